package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.BrushsEffect;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
// SKELETON
public class OverlayBrushView extends View {
    public boolean ontouchoverlayWhenBrushView = true;
    public OverlayBrushView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setBrushResFoundMap(Bitmap brush) { }
    public void RedoBrush() { }
    public void ClearAllBrushes() { }
}
