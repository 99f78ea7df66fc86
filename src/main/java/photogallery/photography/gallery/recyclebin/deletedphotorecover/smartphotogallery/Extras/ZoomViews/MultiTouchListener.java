package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews;
import android.view.MotionEvent;
import android.view.View;
// SKELETON
public class MultiTouchListener implements View.OnTouchListener {
    public MultiTouchListener(MyTouchListener myTouchListener) { }
    @Override
    public boolean onTouch(View view, MotionEvent event) { return true; }
}
