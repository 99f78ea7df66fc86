package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageFolderList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.BaseFragment;
// SKELETON
public class ImageFolderList extends BaseFragment {
}
