package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;
import java.util.ArrayList;
// SKELETON
public class MySatus extends LocalActivity {
    public static ArrayList<String> statusList = new ArrayList<>();
    public static int TotalLength;
}
