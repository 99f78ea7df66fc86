package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews;
import android.view.MotionEvent;
import android.view.View;
// SKELETON
public interface MyTouchListener {
    void callback(View view, MotionEvent motionEvent);
}
