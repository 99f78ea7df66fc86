package com.bogdwellers.pinchtozoom;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
// SKELETON
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    public ImageMatrixTouchHandler(Context context) { }
    @Override public boolean onTouch(View view, MotionEvent event) { return true; }
}
