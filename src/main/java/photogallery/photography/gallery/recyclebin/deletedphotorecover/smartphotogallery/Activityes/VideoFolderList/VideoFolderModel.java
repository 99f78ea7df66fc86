package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList;
// SKELETON
public class VideoFolderModel {
    public VideoFolderModel(String name, String count) { }
    public String getName() { return null; }
}
