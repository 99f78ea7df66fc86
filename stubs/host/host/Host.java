package host;

import android.provider.MediaStore;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

/**
 * Host wiring for runs and tests: Robolectric never creates the manifest's content providers, so
 * this registers lifecycle-process's initializer (ON_START reaches MyApplication) and the media
 * store stand-in, as a device would have them.
 */
public final class Host {
    private Host() {
    }

    public static void install() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }
}
