package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;
// SKELETON
public class Gallery_bin extends LocalActivity {
}
