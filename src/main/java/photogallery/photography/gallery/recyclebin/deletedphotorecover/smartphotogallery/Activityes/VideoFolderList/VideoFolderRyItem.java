/*
 * Turns touches on a RecyclerView into item taps and long presses, reported to an
 * OnItemClickListener with the child view under the finger and its adapter position. A
 * GestureDetector fed from onInterceptTouchEvent makes the decision. On a single tap up the
 * detector returns true and the click is reported there, while a long press is reported from the
 * detector's own callback. The listener never takes the events over, so the RecyclerView keeps
 * scrolling as usual.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap or a long press on a RecyclerView item, with the item's view and adapter position.
 */
public class VideoFolderRyItem implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public VideoFolderRyItem(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes onTouchEvent return true on the up event of a tap,
                // and that triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                    // adapter has changes not yet laid out, so callers must handle that value.
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    /**
     * A tap is reported from here; the detector calls onLongPress itself.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because && short-circuits, the detector is fed only while a child is under the finger
        // and a listener is set; touches between items never reach it.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never intercepts, so onTouchEvent below is not called and the
        // RecyclerView handles scrolling itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
