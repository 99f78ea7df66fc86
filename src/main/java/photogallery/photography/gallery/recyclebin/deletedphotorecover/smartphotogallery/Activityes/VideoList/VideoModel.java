package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList;
// SKELETON
public class VideoModel {
    public String getName() { return null; }
}
