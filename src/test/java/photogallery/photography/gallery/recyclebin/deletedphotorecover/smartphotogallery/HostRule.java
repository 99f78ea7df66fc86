package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import host.Host;

/**
 * Every test runs the app as the host has it: providers registered, the ad counter at rest.
 */
public class HostRule extends ExternalResource {

    /**
     * One external storage for the whole run, emptied before each test: the app's folders
     * (ChangeConstants) are fixed when that class loads.
     */
    private static final File EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "gallery-external-" + ProcessHandle.current().pid());

    @Override
    protected void before() throws IOException {
        if (EXTERNAL.exists()) {
            try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(EXTERNAL.toPath())) {
                paths.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        EXTERNAL.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        Host.install();
        photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home.adcount = 0;
    }

    /** Starts the activity that intent names, through its whole start. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until condition holds, giving background threads (Glide) time. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
