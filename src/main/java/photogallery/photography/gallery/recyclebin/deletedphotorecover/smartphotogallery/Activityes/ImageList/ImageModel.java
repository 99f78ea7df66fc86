package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList;
// SKELETON
public class ImageModel {
    public ImageModel(String name) { }
    public String getName() { return null; }
}
