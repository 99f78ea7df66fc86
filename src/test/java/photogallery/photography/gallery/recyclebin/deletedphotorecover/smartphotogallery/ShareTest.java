/*
 * Opens ShareImage and MoreEffect with an "image_uri" extra naming a picture made by savedPicture,
 * then checks that the share buttons hand that file on and that a picked shape crops the saved
 * copy. The static helpers also serve MyWorkTest and PagerTest. Where the app loads in the
 * background or shows an animating dialog, tests pause frames first and poll with waitFor or
 * HostRule.idleUntil instead of reading state right after a click.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.*;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;

/** The share screen's buttons share the picture it was opened with; More Effect's shape save. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public HostRule host = new HostRule();

    static final Application app = RuntimeEnvironment.getApplication();

    /** A red picture saved as the editor saves one. */
    static String savedPicture(String name) {
        // 200 by 200 solid red, saved at quality 100 as png; the result is whatever path
        // Utils.savePicture returns.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return Utils.savePicture(app, bitmap, name, 100, "png");
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The file a share intent (or a chooser's) hands on by FileProvider Uri. */
    static File sharedFile(Intent intent) {
        // A chooser wraps the SEND intent in EXTRA_INTENT, so both forms are accepted.
        if (intent.getAction().equals(Intent.ACTION_CHOOSER)) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri path is taken as "/external" followed by the path under external storage:
        // "/external/DCIM/a.png" drops its first 9 characters and becomes DCIM/a.png under the
        // external storage directory.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external".length()));
    }

    /** A finger's tap through the window; then the double-tap time passes. */
    static void tap(View view) {
        press(view);
        // 400 ms passes after the touch so a following tap is not taken as the second half of a
        // double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger's tap through the window, with no time passing. */
    static void press(View view) {
        // Aims at the centre of the view in window coordinates and sends the events to the root
        // view, so they pass through the parents' touch handling as a finger's would; the up is
        // stamped 50 ms later but the looper clock stays put.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Before a SpotsDialog shows (it animates for ever); frames then need the clock to move. */
    static void pauseFrames() {
        // With the choreographer paused and a 16 ms frame delay, frames run only as the clock
        // moves, so an endless animation cannot keep idle() busy for ever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    static void waitFor(BooleanSupplier condition) {
        HostRule.idleUntil(() -> {
            // Each poll moves the clock by one 16 ms frame before checking, so paused frames still
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void shareButtonsShareThePicture() {
        String path = savedPicture("KGF_1");
        install("com.whatsapp");
        ShareImage share = HostRule.start(ShareImage.class, new Intent(app, ShareImage.class).putExtra("image_uri", path));

        share.findViewById(R.id.share_whatup).performClick();
        Intent whatsapp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(new File(path), sharedFile(whatsapp));

        share.findViewById(R.id.share_facebook).performClick();
        // No package com.facebook.katana is installed, so nothing starts and a toast names the
        // missing package.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("App is not installed: com.facebook.katana", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share_other).performClick();
        assertEquals(new File(path), sharedFile(shadowOf(share).getNextStartedActivity()));
    }

    /** More Effect → pick a shape → save: a PNG clear outside the shape, then My Work. */
    @Test
    public void pickedShapeCropsTheSavedPicture() {
        String path = savedPicture("KGF_1");
        ShareImage share = HostRule.start(ShareImage.class, new Intent(app, ShareImage.class).putExtra("image_uri", path));
        share.findViewById(R.id.ll_more_effect).performClick();
        MoreEffect effect = HostRule.start(MoreEffect.class, shadowOf(share).getNextStartedActivity());

        ImageView picture = effect.findViewById(R.id.img_shape_crop);
        RecyclerView shapes = effect.findViewById(R.id.shape_crop_list_recyclerView);
        // The picture and the shape list load after start, so both are waited for before the tap.
        HostRule.idleUntil(() -> picture.getDrawable() != null && shapes.getChildCount() > 0);
        tap(shapes.getChildAt(0));
        View frame = effect.findViewById(R.id.layout_main_frame);
        // The shape is in place once the frame's top-left corner draws clear.
        HostRule.idleUntil(() -> drawn(frame).getPixel(0, 0) == Color.TRANSPARENT);

        pauseFrames(); // the save shows a SpotsDialog
        effect.findViewById(R.id.ll_next).performClick();
        // With frames paused, the next screen is polled for while the clock moves a frame at a
        // time.
        waitFor(() -> shadowOf(effect).peekNextStartedActivity() != null);
        assertEquals(MyWorkAlbum.class.getName(), shadowOf(effect).getNextStartedActivity().getComponent().getClassName());

        // Every file in Dir_Fav except the source KGF_1.png; the crop is expected to be the first
        // of them.
        File[] saved = new File(ChangeConstants.Dir_Fav).listFiles((dir, name) -> !name.equals("KGF_1.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // Both corners lie outside the shape and must be transparent, while the centre keeps the
        // source red.
        assertEquals(Color.TRANSPARENT, png.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, png.getPixel(png.getWidth() - 1, png.getHeight() - 1));
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    /**
     * Draws the view at its current size into a fresh ARGB bitmap so single pixels can be read.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A banner that refreshes leaves the shape list as it is. */
    @Test
    public void bannerRefreshKeepsTheShapes() throws Exception {
        Utils.setPref(ShareTest.app, "DEFAULT_Loader", "1");
        ShareTest.pauseFrames();
        MoreEffect effect = HostRule.start(MoreEffect.class, new Intent().putExtra("image_uri", ShareTest.savedPicture("KGF_1")));
        RecyclerView shapes = effect.findViewById(R.id.shape_crop_list_recyclerView);
        ShareTest.waitFor(() -> shapes.getAdapter() != null);
        int count = shapes.getAdapter().getItemCount();
        AdsTest.refreshBanner(effect);
        assertEquals(count, shapes.getAdapter().getItemCount());
    }
}
