package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.BuildConfig;

/**
 * The app's folders on external storage, and sharing of one saved file.
 */
public class ChangeConstants {

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartGallery";

    /** Where edited pictures are saved and My Work reads from. */
    public static String Dir_Fav = ROOT + "/MyWork";
    /** The folder Utils.savePicture writes to, so storagePath + name + ".png" is a saved file. */
    public static String storagePath = Dir_Fav + "/";
    /** The recycle bin; left out of the folder lists. */
    public static String Dir_bin = ROOT + "/RecycleBin/";
    /** Where a file restored from the recycle bin goes. */
    public static String Dir_saved_path = ROOT + "/Restored/";

    public static void ShareImage(Context context, String path) {
        context.startActivity(Intent.createChooser(shareIntent(context, path), "Share Image"));
    }

    /**
     * Shares the file to one app; when that app is not installed, says so instead.
     */
    public static void shareImageDialog(Context context, String path, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "App is not installed: " + packageName, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = shareIntent(context, path);
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    private static Intent shareIntent(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
