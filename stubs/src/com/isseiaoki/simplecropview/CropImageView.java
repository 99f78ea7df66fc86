/*
 * Loads a photo from a Uri on a worker thread, shows it under a crop frame, and crops the pixels
 * under that frame. The frame is always the largest rectangle of the chosen ratio, centred in the
 * photo, or the whole photo for FREE. Unlike the library, this view handles no touches, so the
 * frame can't be dragged or resized.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the crop library's CropImageView (the library is not served by the registry),
 * written from Crop's calls: it loads a Uri through the ContentResolver, shows the photo with the
 * crop frame of the chosen ratio (the largest frame of that ratio centred in the photo; FREE is the
 * whole photo), and crops the photo's pixels under that frame.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final int width;
        final int height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only SHOW_ALWAYS draws guides or handles here, so SHOW_ON_TOUCH acts like NOT_SHOW. The
     * library instead shows them while the frame is touched.
     */
    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int frameColor = Color.WHITE;
    private int handleColor = Color.WHITE;
    private int guideColor = Color.WHITE;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    /** Decodes the Uri on a worker thread; shows it and reports on the main thread. */
    public void startLoad(final Uri uri, final LoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Throwable error = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) {
                        error = new IOException("Not an image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = decoded;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(failure);
                            return;
                        }
                        bitmap = loaded;
                        setImageBitmap(loaded);
                        callback.onSuccess();
                    }
                });
            }
        }).start();
    }

    /** The frame in the photo's pixels: the largest rectangle of the mode's ratio, centred. */
    private Rect frame(Bitmap photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        if (cropMode != CropMode.FREE) {
            if ((long) w * cropMode.height > (long) h * cropMode.width) {
                w = Math.round((float) h * cropMode.width / cropMode.height);
            } else {
                h = Math.round((float) w * cropMode.height / cropMode.width);
            }
        }
        int left = (photo.getWidth() - w) / 2;
        int top = (photo.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The photo's pixels under the frame, or null before a photo is loaded. */
    public Bitmap getCroppedBitmap() {
        Bitmap photo = bitmap;
        if (photo == null) {
            return null;
        }
        Rect r = frame(photo);
        return Bitmap.createBitmap(photo, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap photo = bitmap;
        if (photo == null) {
            return;
        }
        RectF shown = new RectF(0, 0, photo.getWidth(), photo.getHeight());
        RectF r = new RectF(frame(photo));
        getImageMatrix().mapRect(shown);
        getImageMatrix().mapRect(r);
        shown.offset(getPaddingLeft(), getPaddingTop());
        r.offset(getPaddingLeft(), getPaddingTop());

        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(shown, Path.Direction.CW);
        outside.addRect(r, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(outside, paint);

        paint.setStyle(Paint.Style.STROKE);
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            paint.setStrokeWidth(1);
            paint.setColor(guideColor);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(frameColor);
        canvas.drawRect(r, paint);

        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            float radius = 6 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            canvas.drawCircle(r.left, r.top, radius, paint);
            canvas.drawCircle(r.right, r.top, radius, paint);
            canvas.drawCircle(r.left, r.bottom, radius, paint);
            canvas.drawCircle(r.right, r.bottom, radius, paint);
        }
    }
}
