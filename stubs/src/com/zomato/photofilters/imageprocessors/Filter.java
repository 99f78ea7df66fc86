package com.zomato.photofilters.imageprocessors;
import android.graphics.Bitmap;
// SKELETON
public class Filter {
    public String getName() { return null; }
    public Bitmap processFilter(Bitmap bitmap) { return bitmap; }
}
