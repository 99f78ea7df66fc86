package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows its children only where the mask's pixels are opaque. The mask is
 * stretched over the whole layout; with no mask the children show whole.
 */
public class MaskableFrameLayout extends FrameLayout {

    private Drawable mask;
    private final Paint maskPaint = new Paint();

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Replaces the mask and redraws.
     */
    public void setMask(Drawable drawable) {
        mask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The children go to a layer; the mask, drawn in a second layer, is laid over it with
        // DST_IN, which keeps the children's pixels by the mask's alpha.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(layer);
    }
}
