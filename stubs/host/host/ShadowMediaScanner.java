package host;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Host stand-in for the device's media scanner (runs and tests only): scanFile adds each existing
 * file to the media store and reports its content Uri to the listener, or null for a path that is
 * gone, on the main thread.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (final String path : paths) {
            Uri uri = null;
            if (new File(path).isFile()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            }
            final Uri scanned = uri;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, scanned));
            }
        }
    }
}
