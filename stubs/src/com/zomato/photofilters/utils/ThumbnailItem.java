package com.zomato.photofilters.utils;
import android.graphics.Bitmap;
import com.zomato.photofilters.imageprocessors.Filter;
// SKELETON
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
