package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Stand-in for the photo-filter library's ThumbnailItem (not served by the registry): one entry
 * of the filter strip. The filter starts as an empty Filter, which leaves the photo as it is.
 */
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
