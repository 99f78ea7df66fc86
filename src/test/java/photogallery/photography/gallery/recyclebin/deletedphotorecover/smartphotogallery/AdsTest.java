/*
 * Robolectric tests that start Gallery under different stored prefs and network states. Each test
 * checks whether the content is up, whether the ad frame ll_ad stays visible, and whether the
 * progress dialog shows. contentShown is the shared check: both tabs are added and txt_ad is gone.
 * The loader test pauses the choreographer so frames run only as the looper clock advances, which
 * lets it see the screen before the banner's failure arrives. refreshBanner calls the AdView's
 * stored listener directly, as if a new banner had loaded.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Gallery;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;

/**
 * A screen's banner step decides when its content shows (Gallery as the example).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public HostRule host = new HostRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean contentShown(Gallery gallery) {
        TabLayout tabs = gallery.findViewById(R.id.tabs);
        // Both conditions are required, so a screen that has built its tabs but still shows txt_ad
        // does not count as shown.
        return tabs.getTabCount() == 2 && gallery.findViewById(R.id.txt_ad).getVisibility() == View.GONE;
    }

    @Test
    public void onlineWithDefaultsShowsContentAtOnceAndKeepsTheBanner() {
        // Default prefs; setup runs the activity through create, start and resume.
        Gallery gallery = Robolectric.buildActivity(Gallery.class, new Intent(context, Gallery.class)).setup().get();
        assertTrue(contentShown(gallery));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_ad).getVisibility());
    }

    @Test
    public void loaderWaitsForTheBannersFailure() {
        // The pref is written before the activity is built so the launch sees it.
        Utils.setPref(context, "DEFAULT_Loader", "1");
        ShadowChoreographer.setPaused(true);
        // With frames paused and a 16 ms delay, layout waits for the looper clock, so the asserts
        // below see the state before any frame has run.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Gallery gallery = Robolectric.buildActivity(Gallery.class, new Intent(context, Gallery.class)).setup().get();
        assertFalse(contentShown(gallery));
        assertTrue(Utils.progressDialog.isShowing());
        // frames run (the paused choreographer's layout barrier lifts), then the failure arrives
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(contentShown(gallery));
        assertFalse(Utils.progressDialog.isShowing());
    }

    @Test
    public void adsOffOrOfflineHideTheAdFrame() {
        // With this value ll_ad is expected to be gone even while online.
        Utils.setPref(context, "DEFAULT_ADS", "5");
        Gallery gallery = Robolectric.buildActivity(Gallery.class, new Intent(context, Gallery.class)).setup().get();
        assertTrue(contentShown(gallery));
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_ad).getVisibility());

        Utils.setPref(context, "DEFAULT_ADS", "2");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Clearing both network types makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // A fresh activity is built so that it starts with the changed pref and network state.
        gallery = Robolectric.buildActivity(Gallery.class, new Intent(context, Gallery.class)).setup().get();
        assertTrue(contentShown(gallery));
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_ad).getVisibility());
    }

    @Test
    public void reachingTheRepeatCountRequestsAnInterstitialAndRestartsTheCount() {
        // The counter is preset to the repeat value so this launch reaches it; after the launch
        // the test expects it back at 1.
        Home.adcount = Home.adcountRepate;
        Robolectric.buildActivity(Gallery.class, new Intent(context, Gallery.class)).setup();
        assertEquals(1, Home.adcount);
    }

    /** The banner refreshes on its own: its listener hears of a load again. */
    static void refreshBanner(Activity screen) throws Exception {
        // Reads AdView's private "adListener" field. If the field does not exist, getDeclaredField
        // throws and the calling test fails.
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(screen.findViewById(R.id.adView))).onAdLoaded();
    }
}
