package com.madrapps.pikolo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.madrapps.pikolo.listeners.OnColorSelectionListener;
// SKELETON
public class HSLColorPicker extends View {
    public HSLColorPicker(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setColorSelectionListener(OnColorSelectionListener listener) { }
}
