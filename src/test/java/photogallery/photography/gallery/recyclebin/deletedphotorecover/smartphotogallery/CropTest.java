/*
 * Robolectric tests of the crop step. photo writes single-colour PNGs of a chosen size to external
 * storage as inputs. One test goes from Home's pick request to Crop and on to EditerMaker. Another
 * checks every ratio button's crop size on a 400x300 photo, and a third checks the toast for a
 * file that is not an image. Before clicking, each test idles until the CropImageView has a
 * drawable.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Crop;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.EditerMaker;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;

/** Home's editor entry picks a photo, Crop crops it in a ratio and hands it to the editor. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    @Rule
    public HostRule host = new HostRule();

    /** A PNG of one colour on external storage. */
    static File photo(String name, int width, int height, int color) throws IOException {
        // A second call with the same name overwrites the file.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back the exact colour and size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedPhotoCroppedSquareOpensEditor() throws Exception {
        File photo = photo("photo.png", 200, 100, 0xFF3366CC);
        Home home = HostRule.start(Home.class, new Intent());
        home.findViewById(R.id.ll_editor).performClick();
        // The editor entry starts a pick request for a result; receiveResult answers it with a
        // file Uri, as a gallery picker would.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Home starts Crop when it handles the result; the test launches Crop from that intent.
        Crop crop = HostRule.start(Crop.class, shadowOf(home).getNextStartedActivity());
        CropImageView view = crop.findViewById(R.id.cropimageview);
        HostRule.idleUntil(() -> view.getDrawable() != null);
        HostRule.screenshot(crop, "crop");
        // The largest centred square in a 200x100 photo is 100x100, which the asserts below
        // expect.
        crop.findViewById(R.id.crop_11_btn).performClick();
        crop.findViewById(R.id.btn_done).performClick();
        // Crop finishes after it has started the editor, so waiting for that means the next intent
        // is ready.
        HostRule.idleUntil(crop::isFinishing);

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), next.getComponent().getClassName());
        // The editor gets a file path in image_uri, not a Uri; the file is decoded to check its
        // size.
        Bitmap cropped = BitmapFactory.decodeFile(next.getStringExtra("image_uri"));
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }

    /** Each ratio button crops the largest centred frame of its ratio; Free keeps the whole photo. */
    @Test
    public void ratioButtonsCropTheirRatio() throws Exception {
        File photo = photo("wide.png", 400, 300, 0xFF3366CC);
        Crop crop = HostRule.start(Crop.class, new Intent().putExtra("image_uri", photo.getPath()));
        CropImageView view = crop.findViewById(R.id.cropimageview);
        HostRule.idleUntil(() -> view.getDrawable() != null);
        // Each row is button id, width, height, for a 400x300 photo. 1:1 is limited by the height
        // (300x300). 4:3 fits the whole photo. 16:9 is limited by the width (400 * 9 / 16 = 225).
        // 3:4 gives 300 * 3 / 4 = 225 wide, and 9:16 gives 300 * 9 / 16 = 168.75, which the test
        // expects as 169.
        int[][] cases = {{R.id.free_crop_btn, 400, 300}, {R.id.crop_11_btn, 300, 300}, {R.id.crop_43_btn, 400, 300},
                {R.id.crop_169_btn, 400, 225}, {R.id.crop_34_btn, 225, 300}, {R.id.crop_916_btn, 169, 300}};
        for (int[] c : cases) {
            crop.findViewById(c[0]).performClick();
            // getCroppedBitmap is read straight from the view with no done click, so every ratio
            // is checked on the same screen.
            Bitmap cropped = view.getCroppedBitmap();
            assertEquals(c[1] + "x" + c[2], cropped.getWidth() + "x" + cropped.getHeight());
        }
    }

    @Test
    public void unreadablePhotoSaysSo() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(), "junk.png");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // Bytes that no image decoder accepts, so loading fails.
            out.write("not a picture".getBytes());
        }
        HostRule.start(Crop.class, new Intent().putExtra("image_uri", junk.getPath()));
        // Waits until any toast appears, then checks its text.
        HostRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Fail to load image", ShadowToast.getTextOfLatestToast());
    }
}
