package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch event MultiTouchListener handles, with the touched view.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent motionEvent);
}
