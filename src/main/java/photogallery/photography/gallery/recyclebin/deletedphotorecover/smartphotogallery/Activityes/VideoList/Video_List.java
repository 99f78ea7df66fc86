package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.LocalActivity;
// SKELETON
public class Video_List extends LocalActivity {
}
