package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.BrushsEffect;
import android.content.Context;
import android.graphics.Bitmap;
// SKELETON
public class LoadBrush {
    public static LoadBrush loadBrushInstance(Context context) { return new LoadBrush(); }
    public Bitmap loadBrushInstance(int position) { return null; }
}
