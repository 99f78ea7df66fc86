package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList;

/**
 * One folder of the folder lists: its path (the name) and how many media files it holds.
 */
public class VideoFolderModel {
    private String name;
    private String count;

    public VideoFolderModel(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
