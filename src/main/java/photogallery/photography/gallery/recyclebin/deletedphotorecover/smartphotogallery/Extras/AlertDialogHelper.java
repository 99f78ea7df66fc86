package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras;
// SKELETON
public class AlertDialogHelper {
    public interface AlertDialogListener {
        void onPositiveClick(int from);
        void onNegativeClick(int from);
        void onNeutralClick(int from);
    }
    public void showAlertDialog(String title, String message, String positive, String negative, int from, boolean isCancelable) {
    }
}
