/*
 * Reports the hue picked by a touch's angle on a ring, at full saturation, and shows the last pick
 * in the centre. The pikolo picker has separate arcs for saturation and lightness as well, and
 * this one has only the hue ring.
 */
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

/**
 * Stand-in for the pikolo colour picker (the library is not served): a hue ring. The angle of a
 * touch around the centre (0 degrees to the right, clockwise) is the hue of the colour reported, at
 * full saturation and half lightness; the centre shows the last colour picked.
 */
public class HSLColorPicker extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectionListener listener;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        centrePaint.setColor(Color.RED);
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ringPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        ringPaint.setStrokeWidth(Math.min(w, h) / 6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ringPaint.getStrokeWidth() / 2, ringPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 3, centrePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        int color = Color.HSVToColor(new float[]{(float) ((angle + 360) % 360), 1f, 1f});
        centrePaint.setColor(color);
        invalidate();
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onColorSelectionStart(color);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onColorSelected(color);
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onColorSelected(color);
                    listener.onColorSelectionEnd(color);
                    break;
            }
        }
        return true;
    }
}
