package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Splash;

/**
 * The README's start: the launcher activity counts down, then opens Home. Screenshots
 * of both screens go to target/screens/splash.png and home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public HostRule host = new HostRule();

    @Test
    public void splashCountsDownThenOpensHome() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Splash splash = HostRule.start(Splash.class, launch);
        TextView timer = splash.findViewById(R.id.timer);
        assertEquals("App is done loading in: 4", timer.getText().toString());
        HostRule.screenshot(splash, "splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Done.", timer.getText().toString());
        // showAdIfAvailable had no ad to show, so it went on at once and asked for the next one,
        // which the stand-in answers with "no fill".
        HostRule.idle();
        assertTrue(ShadowLog.getLogsForTag("MyApplication").get(0).msg.startsWith("App open ad failed"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing()); // back from Home leaves the app

        Home home = HostRule.start(Home.class, next);
        assertTrue(home.findViewById(R.id.ll_gallery).isShown());
        HostRule.screenshot(home, "home");
    }

    /** A splash left before its countdown ends opens nothing. */
    @Test
    public void leftSplashOpensNoHome() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
