/*
 * Drags a view with one finger and pinch-scales and rotates it with two, by changing its
 * translationX/Y, scaleX/Y and rotation. Finger positions are mapped into the parent's coordinates
 * first, so moving or turning the view does not change the measured positions. The pinch start is
 * captured when the second finger lands, and each move is applied relative to it. Every event goes
 * first to myTouchListener.callback, and every event is consumed.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales and rotates it with two, through the view's
 * translation, scale and rotation. Every event is also handed to the MyTouchListener.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener myTouchListener;
    private float lastX, lastY;
    /**
     * The finger distance, finger angle, scale and rotation at the moment the second finger
     * landed.
     */
    private float startSpacing, startAngle, startScale, startRotation;
    private boolean pinching;

    public MultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        myTouchListener.callback(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] down = inParent(view, event, 0);
                lastX = down[0];
                lastY = down[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the start values as
                // they were.
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    startSpacing = spacing(view, event);
                    startAngle = angle(view, event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // startSpacing 0, with both fingers on one point, would divide by zero, so the
                    // scale is kept then. Fingers 100 px apart at scale 1.0, spread to 150 px,
                    // give scale 1.5.
                    if (startSpacing > 0) {
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Rotation adds the change in the line between the fingers: going from 10 to
                    // 40 degrees turns the view 30 degrees more.
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                } else if (!pinching) {
                    float[] move = inParent(view, event, 0);
                    // The delta is taken in parent space and added to the translation, so a finger
                    // moving from x 200 to 230 moves the view 30 px right whatever its scale or
                    // rotation.
                    view.setTranslationX(view.getTranslationX() + move[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + move[1] - lastY);
                    lastX = move[0];
                    lastY = move[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
        }
        return true;
    }

    /** Pointer i in the parent's coordinates, so the view's own moves do not feed back. */
    private static float[] inParent(View view, MotionEvent event, int i) {
        float[] point = {event.getX(i), event.getY(i)};
        // getMatrix holds the view's translation, scale and rotation about its pivot; after it,
        // adding left and top gives parent coordinates.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float spacing(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0);
        float[] b = inParent(view, event, 1);
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0);
        float[] b = inParent(view, event, 1);
        // atan2 returns -180 to 180 degrees, so crossing that edge makes the difference jump by
        // 360, which setRotation shows as the same angle.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
