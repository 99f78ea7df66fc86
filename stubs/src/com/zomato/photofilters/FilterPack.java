/*
 * Builds six filters of its own from the native sub-filters. The library's pack holds a different
 * set of named filters, so the names and looks differ.
 */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo-filter library's FilterPack (not served by the registry): a few named
 * filters built from the native sub-filters.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Bright", argb -> NativeImageProcessor.brightness(argb, 40),
                argb -> NativeImageProcessor.contrast(argb, 1.1f)));
        filters.add(new Filter("Vivid", argb -> NativeImageProcessor.saturation(argb, 1.6f),
                argb -> NativeImageProcessor.contrast(argb, 1.2f)));
        filters.add(new Filter("Mono", argb -> NativeImageProcessor.saturation(argb, 0f)));
        filters.add(new Filter("Warm", argb -> NativeImageProcessor.colorOverlay(argb, 0xFF8C00, 0.25f)));
        filters.add(new Filter("Cool", argb -> NativeImageProcessor.colorOverlay(argb, 0x0064FF, 0.25f)));
        filters.add(new Filter("Fade", argb -> NativeImageProcessor.contrast(argb, 0.7f),
                argb -> NativeImageProcessor.saturation(argb, 0.6f)));
        return filters;
    }
}
