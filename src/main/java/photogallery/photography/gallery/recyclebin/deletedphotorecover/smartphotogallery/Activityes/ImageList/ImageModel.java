package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList;

/**
 * One image of the recycle bin; the name is the file's full path.
 */
public class ImageModel {
    String name;

    public ImageModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
