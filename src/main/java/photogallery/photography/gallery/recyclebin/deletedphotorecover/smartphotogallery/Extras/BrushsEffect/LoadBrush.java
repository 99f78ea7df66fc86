package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;

/**
 * Reads the magic brush bitmaps from the assets: brush position p is brushthumb/b(p + 1).png, the
 * order of the editor's brush list.
 */
public class LoadBrush {
    private static final String TAG = "LoadBrush";
    private final Context mContext;

    private LoadBrush(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush(context);
    }

    /** The brush bitmap at position, or null when the asset can't be read. */
    public Bitmap loadBrushBitmap(int position) {
        try (InputStream in = mContext.getAssets().open("brushthumb/b" + (position + 1) + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Debug.e(TAG, "no brush " + position + ": " + e.getMessage());
            return null;
        }
    }
}
