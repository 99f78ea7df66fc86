package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the pinch-to-zoom library's touch handler: one finger drags the image, two fingers
 * zoom it about their midpoint, both through the ImageView's image matrix. The first touch turns
 * the view to ScaleType.MATRIX, keeping the picture where its old scale type drew it.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix start = new Matrix();
    private final PointF down = new PointF();
    private final PointF mid = new PointF();
    private float startSpacing;
    private boolean zooming;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(imageView.getImageMatrix());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
                start.set(matrix);
                down.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                if (startSpacing > 10f) {
                    start.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(start);
                if (zooming) {
                    float scale = spacing(event) / startSpacing;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else {
                    matrix.postTranslate(event.getX() - down.x, event.getY() - down.y);
                }
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen drags on from where the zoom ended.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                start.set(matrix);
                down.set(event.getX(left), event.getY(left));
                zooming = false;
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
