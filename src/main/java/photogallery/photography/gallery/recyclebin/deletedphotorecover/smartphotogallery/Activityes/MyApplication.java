/*
 * Keeps at most one app-open ad loaded. The lifecycle observer registered in onCreate starts a
 * load when the app comes to the foreground without an ad, and isLoadingAd blocks a second request
 * while one is pending. When the held ad is dismissed or fails to show, adClosed drops it and
 * loads the next one. The two refresh methods pass a file path to the media scanner: one to add
 * the file, the other to remove the row of a file that is gone.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.app.Activity;
import android.app.Application;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.io.File;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;

/**
 * The application: keeps an app-open ad ready whenever the app comes to the foreground (events
 * arrive through MyApplication_LifecycleAdapter), and tells the media store about changed files.
 */
public class MyApplication extends Application implements LifecycleObserver {

    private static final String TAG = "MyApplication";
    private static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    /**
     * Null until a load succeeds and again after each show, so null means there is nothing to
     * show.
     */
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    /**
     * Set just before show and cleared in adClosed; while it is true, further showAdIfAvailable
     * calls return without ever calling their listener.
     */
    private boolean isShowingAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Observing the process lifecycle means ON_START arrives when the app's first activity
        // starts, not once for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (appOpenAd == null) {
            loadAppOpenAd();
        }
    }

    private void loadAppOpenAd() {
        // Stops overlapping requests, for example a foreground event and a show call that both ask
        // while one load is still out.
        if (isLoadingAd) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(this, APP_OPEN_AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                isLoadingAd = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared on failure as well, so the next foreground event or show call can try
                // again.
                isLoadingAd = false;
                Debug.e(TAG, "App open ad failed: " + loadAdError);
            }
        });
    }

    /**
     * Shows the loaded app-open ad, if any; the listener is called once it is closed, or at once
     * when there is none to show.
     */
    public void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener listener) {
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            // The listener runs first, so the caller does not wait on the new request.
            listener.onShowAdComplete();
            loadAppOpenAd();
            return;
        }
        // Set before show so that both outcomes reach adClosed, which clears the ad and calls the
        // listener.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adClosed(listener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                adClosed(listener);
            }
        });
        // Set before show so that a second call arriving while the ad opens is ignored.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    private void adClosed(OnShowAdCompleteListener listener) {
        appOpenAd = null;
        isShowingAd = false;
        listener.onShowAdComplete();
        loadAppOpenAd();
    }

    /** Asks the media scanner to add a new file to the media store. */
    public void refreshGallery(File file) {
        // No callback is passed, so nothing waits for the scan to finish.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Asks the media scanner about a removed file and drops its media-store row. */
    public void refreshdeleteGallery(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The row is deleted only when the scan reports a uri and the file no
                        // longer exists; for a file still on disk the row stays.
                        if (uri != null && !new File(path).exists()) {
                            getContentResolver().delete(uri, null, null);
                        }
                    }
                });
    }
}
