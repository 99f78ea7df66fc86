package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo-filter library's ThumbnailsManager (not served by the registry): a
 * class-level queue of strip items; processThumbs gives each queued item a small copy of its
 * image run through its filter.
 */
public class ThumbnailsManager {
    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static synchronized void clearThumbs() {
        queue.clear();
    }

    public static synchronized void addThumb(ThumbnailItem item) {
        queue.add(item);
    }

    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem item : queue) {
            float scale = (float) size / Math.max(item.image.getWidth(), item.image.getHeight());
            int width = Math.max(1, Math.round(item.image.getWidth() * scale));
            int height = Math.max(1, Math.round(item.image.getHeight() * scale));
            Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(thumb).drawBitmap(item.image, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            item.image = item.filter.processFilter(thumb);
        }
        return new ArrayList<>(queue);
    }
}
