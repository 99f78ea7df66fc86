package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.colorSeekBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
// SKELETON
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
    public ColorSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setColorBarPosition(int position) { }
    public void setOnColorChangeListener(OnColorChangeListener listener) { }
}
