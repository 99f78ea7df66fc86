package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList;

/**
 * One video of a folder's list; the name is the file's path.
 */
public class VideoModel {
    private String name;

    public VideoModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
