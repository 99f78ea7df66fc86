/*
 * Drives the status feature from Home through MainWa's category tiles into MySatus, then checks
 * that screen's list: how many statuses a category holds, how the shown list grows as it scrolls,
 * and what sharing, downloading and a failing server do. Each test gets a fresh server on port
 * 8089. The helper category gives the path into a category, and scroll takes one paging step. The
 * shown items live in the static StatusList.statusListHalf, which the assertions read beside
 * MySatus.statusList, the category's full list.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import host.StatusServer;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.*;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp.*;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;

/** Home → status category → its pictures, paged, from the status server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    @Rule
    public HostRule host = new HostRule();

    private StatusServer server;

    @Before
    public void startServer() throws Exception {
        // Started before every test and stopped after it, so no test sees another's server;
        // failedDownloadSavesAndSharesNothing stops it early to make downloads fail.
        server = StatusServer.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MySatus category(int tile) {
        Home home = HostRule.start(Home.class, new Intent(ShareTest.app, Home.class));
        home.findViewById(R.id.ll_status).performClick();
        // Each screen is started from the intent the previous click fired, so a click that starts
        // nothing leaves getNextStartedActivity with null to pass on.
        MainWa wa = HostRule.start(MainWa.class, shadowOf(home).getNextStartedActivity());
        wa.findViewById(tile).performClick();
        return HostRule.start(MySatus.class, shadowOf(wa).getNextStartedActivity());
    }

    /** Scrolls to the end, lets a page come; returns the list's size. */
    private static int scroll(RecyclerView list) {
        // 10000 pixels is far past any page, so the list lands on its end and triggers the next
        // page; 600 ms of main-looper time lets that page arrive before the size is read.
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return StatusList.statusListHalf.size();
    }

    @Test
    public void categoryPagesOpensSharesAndDownloads() {
        ShareTest.install("com.whatsapp");
        MySatus status = category(R.id.ll_love);
        RecyclerView list = status.findViewById(R.id.recycler_view);
        HostRule.idleUntil(() -> list.getChildCount() >= 2);
        // 85 is this category's full list, and the first six shown equal its first six, so paging
        // starts at the top and in order.
        assertEquals(85, MySatus.statusList.size());
        assertEquals(MySatus.statusList.subList(0, 6), StatusList.statusListHalf.subList(0, 6));

        View first = list.getChildAt(0);
        ShareTest.tap(first.findViewById(R.id.img));
        assertEquals(ImageListPager.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());

        ShareTest.pauseFrames(); // downloads show a SpotsDialog
        ShareTest.tap(first.findViewById(R.id.ll_share));
        ShareTest.waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        File shared = ShareTest.sharedFile(shadowOf(status).getNextStartedActivity());
        // The shared picture is saved straight into storagePath, and it decodes to the server's
        // 480-pixel width.
        assertEquals(ChangeConstants.storagePath, shared.getParent() + "/");
        assertEquals(480, BitmapFactory.decodeFile(shared.getPath()).getWidth());

        // Download on the second item is expected to end in an intent for the com.whatsapp package
        // installed above, carrying a file that exists.
        ShareTest.tap(list.getChildAt(1).findViewById(R.id.ll_download));
        ShareTest.waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        Intent whatsapp = shadowOf(status).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(ShareTest.sharedFile(whatsapp).isFile());

        int shown = scroll(list);
        // One more scroll adds exactly six items, and the item at the old end is the next one of
        // the full list.
        assertEquals(shown + 6, scroll(list));
        assertEquals(MySatus.statusList.get(shown), StatusList.statusListHalf.get(shown));
    }

    /** Paging ends with the category's last, partial page, and a message. */
    @Test
    public void pagingEndsAtTheCategorysLastPage() {
        RecyclerView list = category(R.id.ll_shiva).findViewById(R.id.recycler_view);
        // 73 is twelve pages of six plus one. Fourteen scrolls go past that, so a size that stays
        // at 73 shows that paging stops at the category's end.
        for (int i = 0; i < 14; i++) scroll(list);
        assertEquals(73, StatusList.statusListHalf.size());
        assertEquals("Loading Images Completed ", ShadowToast.getTextOfLatestToast());
    }

    /** A failed download, from the list or the pager, saves and shares nothing and says so. */
    @Test
    public void failedDownloadSavesAndSharesNothing() {
        MySatus status = category(R.id.ll_love);
        RecyclerView list = status.findViewById(R.id.recycler_view);
        HostRule.idleUntil(() -> list.getChildCount() >= 2);
        server.stop();
        ShareTest.pauseFrames();
        ShareTest.tap(list.getChildAt(0).findViewById(R.id.ll_share));
        ShareTest.waitFor(() -> "Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        ShareTest.tap(list.getChildAt(0).findViewById(R.id.img));
        ImageListPager pager = HostRule.start(ImageListPager.class, shadowOf(status).getNextStartedActivity());
        // Clears the toast left by the list's failed share, so the wait below can only pass on the
        // pager's own toast.
        ShadowToast.reset();
        pager.findViewById(R.id.ll_share).performClick();
        ShareTest.waitFor(() -> "Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(pager).getNextStartedActivity());
        assertFalse(new File(ChangeConstants.Dir_Fav).exists());
    }
}
