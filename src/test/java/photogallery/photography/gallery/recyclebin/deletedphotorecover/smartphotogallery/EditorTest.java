/*
 * Robolectric tests of EditerMaker on a 100x100 single-colour PNG. Results are judged by pixels:
 * shown draws img_main_background into a bitmap and reads its centre, so an effect counts only if
 * it changes what is drawn, and a return to the original colour proves it was undone. touch and
 * tap send raw events, so the editor's custom views handle real touches. pick answers a tool's
 * result request with a new PNG path under a given extra. The tests cover a full edit ending in a
 * save to Dir_Fav, every slider being neutral at its middle, and a save that fails because a
 * folder stands at the target path.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.EditerMaker;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.MoreEffect;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ShareImage;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;

/** The photo editor on the photo Crop hands it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Rule
    public HostRule host = new HostRule();

    /**
     * Set by open; every helper reads it.
     */
    private EditerMaker editor;

    private void open() throws Exception {
        File photo = CropTest.photo("cropped.png", 100, 100, 0xFF806040);
        editor = HostRule.start(EditerMaker.class, new Intent().putExtra("image_uri", photo.getPath()));
        ImageView shown = editor.findViewById(R.id.img_main_background);
        // Waits until the photo has loaded into the view.
        HostRule.idleUntil(() -> shown.getDrawable() != null);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private static int pixel(View view, int x, int y) {
        // Renders the view as it is now. createBitmap throws for a zero width or height, so the
        // view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private int shown() {
        View photo = view(R.id.img_main_background);
        return pixel(photo, photo.getWidth() / 2, photo.getHeight() / 2);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void tapItem(RecyclerView list, int position) {
        // getChildAt indexes the laid-out children, which match adapter positions only while the
        // list is not scrolled.
        View item = list.getChildAt(position);
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** Clicks the tool, answers the screen it opens with extra = the path of a new PNG. */
    private void pick(int tool, String extra, int color) throws Exception {
        view(tool).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The file name includes the extra and the colour, so each pick writes its own file.
        File png = CropTest.photo(extra + color + ".png", 40, 40, color);
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(extra, png.getPath()));
    }

    @Test
    public void filtersAdjustsDecoratesPaintsAndSaves() throws Exception {
        open();
        int original = shown();
        // Advances the looper clock by 1.2 s so work posted with a delay has run before the strip
        // is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        RecyclerView strip = editor.findViewById(R.id.recyclerView_insta);
        HostRule.idleUntil(() -> strip.getAdapter() != null);
        view(R.id.ll_insta).performClick();
        HostRule.idle();
        tapItem(strip, 3);
        // The filter at index 3 changes the centre pixel; the tap on index 0 is expected to bring
        // back the unfiltered original.
        assertNotEquals(original, shown());
        tapItem(strip, 0);
        assertEquals(original, shown());

        view(R.id.ll_adjestment).performClick();
        ((SeekBar) view(R.id.seek_adj_contrast)).setProgress(180);
        assertNotEquals(original, shown());
        // Cancelling the adjustment must bring back the original pixel.
        view(R.id.ll_cancel_adj).performClick();
        assertEquals(original, shown());

        ViewGroup stickers = editor.findViewById(R.id.canvasView);
        pick(R.id.ll_sticker, "emoji_path", 0xFFFF0000);
        // The sticker pick adds one child to canvasView.
        HostRule.idleUntil(() -> stickers.getChildCount() == 1);
        ImageView sticker = (ImageView) stickers.getChildAt(0);
        assertTrue(view(R.id.ll_opacity_sticker).isShown());
        float[] handle = {0, 0};
        // Maps the bitmap's (0, 0) through the image matrix to get the sticker's top-left corner
        // on screen, where StickerView draws its delete handle. A tap there deletes only while the
        // sticker is in edit mode.
        sticker.getImageMatrix().mapPoints(handle);
        tap(sticker, handle[0], handle[1]);
        assertEquals(0, stickers.getChildCount());

        pick(R.id.ll_frame, "emoji_path", 0x8000FF00);
        pick(R.id.ll_overly, "emoji_path", 0x800000FF);
        HostRule.idleUntil(() -> ((ImageView) view(R.id.frame)).getDrawable() != null
                && ((ImageView) view(R.id.img_belanding)).getDrawable() != null);
        assertTrue(view(R.id.ll_overlay).isShown());
        pick(R.id.ll_text, "text_path", 0xFFFFFFFF);
        // The text pick adds a sticker, bringing the count back to 1.
        assertEquals(1, stickers.getChildCount());

        view(R.id.ll_magic_brush).performClick();
        RecyclerView brushes = editor.findViewById(R.id.brush_effects_layout);
        HostRule.idleUntil(() -> brushes.getChildCount() > 0);
        brushes.getChildAt(0).performClick();
        // Advances the clock half a second before drawing so the chosen brush is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View brush = view(R.id.brushoverlay);
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_MOVE, 90, 10);
        touch(brush, MotionEvent.ACTION_UP, 90, 10);
        // The stroke runs along y = 10 from x 10 to 90, so (50, 10) lies on it and must hold the
        // brush colour. After undo the pixel is fully transparent (0).
        assertEquals(0xFFE53935, pixel(brush, 50, 10));
        view(R.id.layMagicBrushUndo).performClick();
        assertEquals(0, pixel(brush, 50, 10));
        HostRule.screenshot(editor, "editor");

        ShadowChoreographer.setPaused(true);
        // Frames are paused before the save so they run only as waitFor or idleUntil advance the
        // clock.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        view(R.id.ll_next).performClick();
        // The editor finishes after it has started ShareImage, so the next intent is ready once it
        // is finishing.
        HostRule.idleUntil(editor::isFinishing);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        String saved = share.getStringExtra("image_uri");
        assertEquals(ChangeConstants.Dir_Fav, new File(saved).getParent());
        // The saved picture is in Dir_Fav and has the width of layout_main_frame.
        assertEquals(view(R.id.layout_main_frame).getWidth(), BitmapFactory.decodeFile(saved).getWidth());
    }

    /** Every adjustment slider changes the photo off its middle and leaves it as it is at the middle. */
    @Test
    public void adjustmentsAreNeutralAtTheMiddle() throws Exception {
        open();
        int original = shown();
        view(R.id.ll_adjestment).performClick();
        HostRule.idle();
        // Each slider must change the photo at 0 and at 200 and leave it unchanged at 100, its
        // middle.
        for (int id : new int[]{R.id.seek_adj_brightness, R.id.seek_adj_contrast, R.id.seek_adj_saturation,
                R.id.seek_adj_exposure, R.id.seek_adj_hue}) {
            SeekBar bar = (SeekBar) view(id);
            bar.setProgress(0);
            assertNotEquals(original, shown());
            bar.setProgress(200);
            assertNotEquals(original, shown());
            bar.setProgress(100);
            assertEquals(original, shown());
        }
        View temperature = view(R.id.seekbar_adjustTemp);
        // A tap at the left end moves the temperature bar off its middle; a tap at the centre
        // brings it back.
        tap(temperature, 0, temperature.getHeight() / 2f);
        assertNotEquals(original, shown());
        tap(temperature, temperature.getWidth() / 2f, temperature.getHeight() / 2f);
        assertEquals(original, shown());
    }

    /** A folder where the picture would go: the editor and the shape crop say so and drop the dialog. */
    @Test
    public void failedSaveSaysSo() throws Exception {
        open();
        // MoreEffect is opened on a picture saved by ShareTest's helper.
        MoreEffect effect = HostRule.start(MoreEffect.class, new Intent().putExtra("image_uri", ShareTest.savedPicture("KGF_1")));
        HostRule.idleUntil(() -> ((ImageView) effect.findViewById(R.id.img_shape_crop)).getDrawable() != null);
        ShareTest.pauseFrames();
        for (Activity screen : new Activity[]{editor, effect}) {
            // file_name is read by reflection so a folder can be made at the exact path the save
            // will write; writing a picture over a folder fails.
            Field name = screen.getClass().getDeclaredField("file_name");
            name.setAccessible(true);
            new File(ChangeConstants.Dir_Fav, name.get(screen) + ".png").mkdirs();
            screen.findViewById(R.id.ll_next).performClick();
            // The progress dialog closing marks the end of the failed save.
            ShareTest.waitFor(() -> !Utils.progressDialog.isShowing());
            assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        }
        // Two toasts in all: one failure message from each screen and nothing else.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
