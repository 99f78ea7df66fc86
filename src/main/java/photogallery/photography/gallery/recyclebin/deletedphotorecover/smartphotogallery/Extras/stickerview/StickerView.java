/*
 * Places a bitmap on screen through one matrix, which maps bitmap pixels to view coordinates.
 * onLayout sets the matrix once for each bitmap. onTouchEvent then shifts it by finger deltas or,
 * for a two-finger pinch, rebuilds it from the matrix saved when the pinch began. corners projects
 * the bitmap corners through the current matrix, so the border, the handle and both handle hit
 * tests follow every move, scale and rotation. onSticker runs the opposite way, mapping a touch
 * back into bitmap space. A down that hits neither the handle nor the bitmap returns false, which
 * leaves the rest of that gesture to the views beneath.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker over the photo: the bitmap is placed by a matrix, dragged with one finger and scaled
 * and rotated with two. In edit mode a border and a delete handle (top-left corner) are drawn; a
 * tap on the handle calls onDeleteClick, a touch on the sticker calls onEdit. Touches outside the
 * sticker pass to the views below.
 */
public class StickerView extends ImageView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    /**
     * 12 dp, converted to pixels with the screen density.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean isInEdit;
    /**
     * Reset by setBitmap so the next layout centres the new bitmap, then set to true so later
     * layout passes keep the user's moves.
     */
    private boolean placed;
    /**
     * Set on down when the handle is hit. While it is set the sticker neither moves nor scales,
     * and the up event decides whether to delete.
     */
    private boolean onHandle;
    /**
     * True from the second finger's down until up or cancel. Lifting one finger leaves it set, so
     * the remaining finger does not drag the sticker until the gesture ends.
     */
    private boolean pinching;
    /**
     * lastX and lastY hold the previous drag point. startSpacing and startAngle hold the two
     * fingers' distance and direction when the pinch began.
     */
    private float lastX, lastY, startSpacing, startAngle;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        setImageBitmap(bitmap);
        requestLayout();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Centres the sticker at half the view's smaller side, once the view has a size. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!placed && bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 400x300 view and a 100x50 bitmap give 300 / 2 / 100 = 1.5. The bitmap
            // becomes 150x75 and is shifted by (125, 112.5) to sit in the centre.
            float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            setImageMatrix(matrix);
            placed = true;
        }
    }

    /** The bitmap's corners on screen: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        // x,y pairs in the order left-top, right-top, right-bottom, left-bottom. mapPoints
        // overwrites them with view coordinates.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEdit || bitmap == null) {
            return;
        }
        float[] c = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // Draws the four edges; (i + 2) % 8 wraps the last corner back to the first to close
            // the outline.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // The handle sits on the mapped top-left corner, so it turns with the sticker.
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        float d = handleRadius / 2;
        // Two diagonals with arms of half the radius draw a cross inside the red circle.
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch back through the inverse lets a plain rectangle test work on a rotated
        // or scaled sticker.
        inverse.mapPoints(point);
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The handle counts only in edit mode. It is tested first because half of its
                // circle lies outside the bitmap.
                onHandle = isInEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= handleRadius;
                if (!onHandle && !onSticker(event.getX(), event.getY())) {
                    // Declining the down means no further events of this gesture reach this view.
                    return false;
                }
                // A press on the handle does not call onEdit.
                if (!onHandle && operationListener != null) {
                    operationListener.onEdit(this);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, so a third finger does not reset the
                // saved start state.
                if (!onHandle && event.getPointerCount() == 2) {
                    pinching = true;
                    startMatrix.set(matrix);
                    startSpacing = spacing(event);
                    startAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onHandle) {
                    break;
                }
                // The startSpacing check avoids dividing by zero when both fingers went down on
                // the same point.
                if (pinching && event.getPointerCount() >= 2 && startSpacing > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float scale = spacing(event) / startSpacing;
                    // Each move applies the total scale and angle since the pinch began to the
                    // saved matrix, so small per-move errors do not build up. Example: fingers 100
                    // px apart at the start and 150 px now scale by 1.5 about their midpoint.
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (!pinching) {
                    // A one-finger drag moves the sticker by the distance since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                setImageMatrix(matrix);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float[] corner = corners();
                // The delete fires only if the finger lifts still inside the handle, so sliding
                // off the handle cancels it.
                if (onHandle && operationListener != null
                        && Math.hypot(event.getX() - corner[0], event.getY() - corner[1]) <= handleRadius) {
                    operationListener.onDeleteClick();
                }
                onHandle = false;
                pinching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                onHandle = false;
                pinching = false;
                break;
        }
        // Every event after an accepted down is consumed, including actions that no case handles.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
