/*
 * Checks a video folder's list and the player it opens, building files on storage with
 * GalleryTest's helpers (write, openVideoFolder, rows, tap, frames, texts, nextStarted). The first
 * test covers each row's text, search, and deleting by long press. The second checks that a tap
 * opens VideoShowing in landscape and full screen, showing the tapped file.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.GalleryTest.*;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList.Video_List;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoShowing;

/**
 * A folder's video list (name, duration, size; search; long press and delete), and
 * the player it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public HostRule host = new HostRule();

    @Test
    public void listShowsVideosSearchNarrowsAndDeleteRemovesTheFile() throws IOException {
        write("Movies/Trips/beach.mp4", 2048);
        File party = write("Movies/Trips/party.mp4", 100);

        Video_List list = openVideoFolder("Trips 2");
        RecyclerView videos = list.findViewById(R.id.recycler_view);
        // Rows read name, duration and size: 2048 bytes show as 2 KB, and 100 bytes as 100 B.
        assertEquals(Arrays.asList("beach.mp4 00:00 2 KB", "party.mp4 00:00 100 B"), rows(videos));

        EditText search = list.findViewById(R.id.edt_search);
        // Upper-case PAR still finds party.mp4, so search ignores case.
        search.setText("PAR");
        // The filter updates the adapter later, so the test waits on its count before reading
        // rows.
        HostRule.idleUntil(() -> videos.getAdapter().getItemCount() == 1);
        frames();
        assertEquals(Arrays.asList("party.mp4 00:00 100 B"), rows(videos));

        tap(videos, 0, true);
        // The long press starts selection, and the delete action is looked up in the window's
        // decor view, outside the activity's content.
        list.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        HostRule.idle();
        assertFalse(party.exists());
        // Clearing the search shows the whole folder again, so a single row left proves the
        // deleted video left the list too.
        search.setText("");
        HostRule.idleUntil(() -> videos.getAdapter().getItemCount() == 1);
        frames();
        assertEquals(Arrays.asList("beach.mp4 00:00 2 KB"), rows(videos));
    }

    @Test
    public void tapPlaysTheVideoFullScreenInLandscape() throws IOException {
        write("Movies/Trips/beach.mp4", 10);
        File party = write("Movies/Trips/party.mp4", 10);

        RecyclerView videos = openVideoFolder("Trips 2").findViewById(R.id.recycler_view);
        tap(videos, 1, false);
        VideoShowing showing = HostRule.start(VideoShowing.class, nextStarted(videos));

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, showing.getRequestedOrientation());
        assertTrue((showing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        android.view.View player = showing.findViewById(R.id.videoplayer);
        // The player is expected to sit directly in the content view.
        assertEquals(showing.findViewById(android.R.id.content), player.getParent());
        assertTrue(texts(player).contains(party.getName()));
    }
}
