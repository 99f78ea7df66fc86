/*
 * Checks the sticker picker end to end. A saved EMOJI_TYPE value chooses the asset folder, and a
 * real touch on an item returns its asset path. Glide can then load that path as a frame whose
 * middle is see-through. The tap helper is also used by TextMakerTest, on a colour picker and a
 * font list.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Sticker;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;

/** The picker shows the asset folder EMOJI_TYPE names and returns the tapped image. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Rule
    public HostRule host = new HostRule();

    /** A tap as a finger makes it: down and up on the same point. */
    static void tap(View view, float x, float y) {
        // Both events share one down time and one point, 50 ms apart, so views that read the
        // gesture see one short tap rather than a performClick call.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapReturnsTheItemOfTheFolderTheEditorChose() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Utils.setPref(context, "EMOJI_TYPE", "frame");
        Sticker sticker = HostRule.start(Sticker.class, new Intent(context, Sticker.class));
        String[] frames = context.getAssets().list("frame");
        RecyclerView grid = sticker.findViewById(R.id.sticker_recyclerView);
        // Every file in the folder is laid out at once, so the grid holds one child per asset.
        assertEquals(frames.length, grid.getChildCount());
        View item = grid.getChildAt(1);
        // Glide fills the image later, so the screenshot waits until a drawable is set.
        HostRule.idleUntil(() -> ((ImageView) item.findViewById(R.id.img)).getDrawable() != null);
        HostRule.screenshot(sticker, "sticker");

        // getX and getY are relative to the grid, so this is the centre of the second item in the
        // grid's own coordinates, where the touch is dispatched.
        tap(grid, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);

        ShadowActivity shadow = shadowOf(sticker);
        assertTrue(sticker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("emoji_path");
        // The result is an asset URL built from the folder named by the preference and the file's
        // name, here the second entry of the asset listing.
        assertEquals("file:///android_asset/frame/" + frames[1], path);

        // The editor loads the path with Glide; a frame lets the photo show through its middle.
        final Bitmap[] loaded = new Bitmap[1];
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loaded[0] = resource;
            }

            // Nothing to release, because the bitmap is only read by the assertions below.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        HostRule.idleUntil(() -> loaded[0] != null);
        Bitmap frame = loaded[0];
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        assertEquals(255, Color.alpha(frame.getPixel(frame.getWidth() / 2, 1)));
    }
}
