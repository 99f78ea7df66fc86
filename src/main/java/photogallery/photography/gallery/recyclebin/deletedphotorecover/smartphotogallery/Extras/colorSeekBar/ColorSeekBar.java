/*
 * Keeps an integer position between 0 and 100 and draws it as a thumb over a three-stop horizontal
 * gradient. onDraw and onTouchEvent compute the same track, inset from each side by the thumb
 * radius (a third of the view height), so the thumb centre sits at the track ends at 0 and 100 and
 * a touch x maps back onto the drawn thumb. colorAt blends linearly between the two stops around a
 * position, so the thumb fill matches the gradient beneath it. onTouchEvent ignores the action
 * type, so down, move and up events all move the thumb and notify the listener.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar with a thumb, positions 0 to 100: warm orange at 0, white in the middle, cool blue
 * at 100. A touch moves the thumb and reports the position and the colour under it.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /**
         * Receives the clamped position, a fixed alpha of 255 and the colour colorAt gives for
         * that position.
         */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;
    private static final int[] COLORS = {0xFFFFA040, Color.WHITE, 0xFF80B0FF};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorBarPosition(int position) {
        // Clamping pins the thumb at an end when a drag goes past the bar, and keeps colorAt
        // inside its 0..100 range.
        this.position = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.onColorChangeListener = listener;
    }

    private float thumbRadius() {
        // The track inset, the bar thickness (r, half above and half below the centre line) and
        // the thumb size all come from this value.
        return getHeight() / 3f;
    }

    /** The bar's colour at a position: a blend of the two stops around it. */
    private static int colorAt(int position) {
        // Example: position 75 gives at = 0.75 * 2 = 1.5, so i = 1 and f = 0.5, halfway between
        // stops 1 and 2. At 100, at = 2, and the min keeps i at 1 with f = 1, so COLORS[i + 1]
        // never reads past the end of the array.
        float at = (float) position / MAX_POSITION * (COLORS.length - 1);
        int i = Math.min((int) at, COLORS.length - 2);
        float f = at - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        // The gradient is rebuilt on every draw because its end points depend on the current width
        // and padding. CLAMP repeats the end colours beyond those points.
        paint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, cy - r / 2, right, cy + r / 2, paint);
        // The shader is cleared so that setColor, and not the gradient, fills the thumb.
        paint.setShader(null);
        float x = left + (right - left) * position / MAX_POSITION;
        paint.setColor(colorAt(position));
        canvas.drawCircle(x, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, cy, r, paint);
        // The style goes back to FILL so the next onDraw fills the bar instead of outlining it.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float width = getWidth() - getPaddingRight() - r - left;
        // A track of zero or negative width would divide by zero below, so such a touch is
        // declined.
        if (width <= 0) {
            return false;
        }
        // Keeps a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Example: left 20, width 200 and a touch at x 120 give (100 / 200) * 100 = 50, the
        // middle.
        setColorBarPosition(Math.round((event.getX() - left) / width * MAX_POSITION));
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(position, 255, colorAt(position));
        }
        return true;
    }
}
