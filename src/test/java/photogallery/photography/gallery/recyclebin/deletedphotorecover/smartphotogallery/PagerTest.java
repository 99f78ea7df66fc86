/*
 * Opens ImageListPager straight from an intent with the extras the image folders send, over real
 * PNG files under external storage. One test walks a page through share, WhatsApp status, delete
 * into the recycle bin and edit, checking each started intent and that the pager keeps its index
 * after a delete. The other turns the loader on and checks that a banner refresh leaves the shown
 * page alone.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.EditerMaker;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;

/**
 * The image pager, opened as the image folders open it (tabtype 0, local files).
 */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    @Rule
    public HostRule host = new HostRule();

    /** Writes a small real PNG at dir/name. */
    static String png(String dir, String name) throws Exception {
        // A 40 by 30 red bitmap saved as PNG, so each page has a decodable picture rather than
        // empty bytes; PNG is lossless, so the quality of 100 does not change it.
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Always starts at position 0; tests move the page themselves with setCurrentItem.
     */
    static ImageListPager pager(ArrayList<String> paths, int tabtype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListPager.class);
        intent.putExtra("imagepager", paths);
        intent.putExtra("currentPos", 0);
        intent.putExtra("tabtype", tabtype);
        return HostRule.start(ImageListPager.class, intent);
    }

    @Test
    public void swipesSharesSendsToStatusDeletesIntoBinAndEdits() throws Exception {
        String dir = Environment.getExternalStorageDirectory() + "/DCIM/Trip";
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png(dir, "a.png"));
        paths.add(png(dir, "b.png"));
        paths.add(png(dir, "c.png"));
        ImageListPager activity = pager(paths, 0);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Idling after the page change lets queued work run before the buttons are pressed.
        pager.setCurrentItem(1);
        HostRule.idle();
        activity.findViewById(R.id.ll_share).performClick();
        // Share goes through a chooser; the SEND intent inside it must carry the Uri of b.png, the
        // page at index 1.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/Trip/b.png"));

        // Registers a package named com.whatsapp with Robolectric's package manager; the status
        // button's intent is then expected to target it.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.ll_status).performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", status.getPackage());
        assertTrue(((Uri) status.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/Trip/b.png"));

        // Delete raises a confirmation dialog; idling after the click lets it show before its
        // positive button is pressed.
        activity.findViewById(R.id.ll_delete).performClick();
        HostRule.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HostRule.idle();
        // The failure message is the folder of the first path, shown if b.png is still there.
        assertFalse(new File(paths.get(0)).getParent(), new File(dir, "b.png").exists());
        // Dir_bin is joined to the file name by plain concatenation, as GalleryTest also does, so
        // the moved file keeps its name.
        assertTrue(new File(ChangeConstants.Dir_bin + "b.png").exists());
        assertEquals(2, pager.getAdapter().getCount());

        // The pager keeps index 1, now c.png: share and edit act on it, not on the deleted b.png.
        activity.findViewById(R.id.ll_share).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/Trip/c.png"));
        // Edit starts EditerMaker with the current page's path as image_uri and finishes the
        // pager.
        activity.findViewById(R.id.ll_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), edit.getComponent().getClassName());
        assertEquals(new File(dir, "c.png").getPath(), edit.getStringExtra("image_uri"));
        assertTrue(activity.isFinishing());
    }

    /** With the loader on, the pages wait for the banner; its refresh leaves the shown page. */
    @Test
    public void bannerRefreshKeepsTheShownPage() throws Exception {
        // Set before the activity starts, so the pager is created with the loader on.
        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_Loader", "1");
        // Frames are paused before the start, then advanced 16 ms at a time by waitFor.
        ShareTest.pauseFrames();
        String dir = Environment.getExternalStorageDirectory() + "/DCIM/Trip";
        ImageListPager activity = pager(new ArrayList<>(List.of(png(dir, "a.png"), png(dir, "b.png"))), 0);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Polled for, since with the loader on the adapter may not be set yet when start returns.
        ShareTest.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        AdsTest.refreshBanner(activity);
        // The page chosen before the refresh must still be current after it.
        assertEquals(1, pager.getCurrentItem());
    }
}
