package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The magic brush layer over the photo: while ontouchoverlayWhenBrushView is false, a finger's
 * path is painted with the chosen brush bitmap, stamped along it. Each stroke can be taken back.
 * While it is true, touches pass to the views below.
 */
public class OverlayBrushView extends View {

    public boolean ontouchoverlayWhenBrushView = true;

    private final List<Stroke> strokes = new ArrayList<>();
    private Bitmap brush;

    private static class Stroke {
        final Bitmap brush;
        final List<PointF> stamps = new ArrayList<>();

        Stroke(Bitmap brush) {
            this.brush = brush;
        }
    }

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushBitmap(Bitmap brush) {
        this.brush = brush;
    }

    /** Takes back the last stroke. */
    public void UndoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView || brush == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke(brush);
            stroke.stamps.add(new PointF(x, y));
            strokes.add(stroke);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            // Stamps are spaced a third of the brush apart, so the path shows as one line.
            List<PointF> stamps = strokes.get(strokes.size() - 1).stamps;
            PointF last = stamps.get(stamps.size() - 1);
            float step = Math.max(1, Math.max(brush.getWidth(), brush.getHeight()) / 3f);
            float distance = (float) Math.hypot(x - last.x, y - last.y);
            for (float d = step; d <= distance; d += step) {
                stamps.add(new PointF(last.x + (x - last.x) * d / distance, last.y + (y - last.y) * d / distance));
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            for (PointF p : stroke.stamps) {
                canvas.drawBitmap(stroke.brush, p.x - stroke.brush.getWidth() / 2f, p.y - stroke.brush.getHeight() / 2f, null);
            }
        }
    }
}
