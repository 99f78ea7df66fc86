package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments;
// SKELETON
public class SavedVideoList extends BaseFragment {
    public static void ShareImage(String path) { }
    public static void DialogDelete(String path) { }
}
