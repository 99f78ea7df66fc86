package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the photo-filter library's Filter (not served by the registry): a named list of
 * sub-filters run over a bitmap's pixels. A plain new Filter() has none and changes nothing.
 */
public class Filter {
    private final String name;
    private final List<SubFilter> subFilters;

    public Filter() {
        this(null);
    }

    public Filter(String name, SubFilter... subFilters) {
        this.name = name;
        this.subFilters = Arrays.asList(subFilters);
    }

    public String getName() {
        return name;
    }

    /** Filters the given mutable bitmap in place and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        if (subFilters.isEmpty()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(argb);
        }
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
