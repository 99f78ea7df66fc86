package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;
// SKELETON
public class Sticker extends LocalActivity {
}
