package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Gallery;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList.Video_List;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;

/**
 * Gallery's Image and Video tabs list the folders with their counts, leave out the
 * recycle bin, and a tap opens the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public HostRule host = new HostRule();

    /** Writes size bytes at a path under external storage (or an absolute one). */
    static File write(String path, int size) throws IOException {
        File file = path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Home, its gallery entry, then the tab (0 Image, 1 Video): that tab's folder grid. */
    static RecyclerView galleryTab(int tab) {
        Home home = HostRule.start(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class));
        home.findViewById(R.id.ll_gallery).performClick();
        Gallery gallery = HostRule.start(Gallery.class, shadowOf(home).getNextStartedActivity());
        ((TabLayout) gallery.findViewById(R.id.tabs)).getTabAt(tab).select();
        HostRule.idle();
        ViewPager pager = gallery.findViewById(R.id.pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
    }

    /** The texts of each row, joined by spaces. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    /** Runs the main looper for a few frames, so lists lay out their changes. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /** Touches a row as a finger does: down and up, or down held for a long press. */
    static void tap(RecyclerView list, int position, boolean longPress) {
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        HostRule.idle();
    }

    /** Taps the row in Gallery's tab (0 Image, 1 Video), after checking the rows are all (if given). */
    static Intent openFolder(int tab, String row, String... all) {
        RecyclerView folders = galleryTab(tab);
        List<String> rows = rows(folders);
        if (all.length > 0) {
            assertEquals(new TreeSet<>(Arrays.asList(all)), new TreeSet<>(rows));
        }
        tap(folders, rows.indexOf(row), false);
        return nextStarted(folders);
    }

    static Video_List openVideoFolder(String row) {
        return HostRule.start(Video_List.class, openFolder(1, row));
    }

    static Intent nextStarted(View view) {
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    @Test
    public void imageTabCountsFoldersLeavesOutBinAndOpensPager() throws IOException {
        File a = write("DCIM/Camera/a.jpg", 10);
        File b = write("DCIM/Camera/b.png", 10);
        write("Pictures/Holiday/c.jpg", 10);
        write(ChangeConstants.Dir_bin + "d.jpg", 10);
        // Endings the recycle bin can't list stay out, so nothing deleted from the pager is lost.
        write("DCIM/Camera/e.JPG", 10);
        write("DCIM/Camera/f.webp", 10);

        Intent next = openFolder(0, "Camera 2", "Camera 2", "Holiday 1");
        assertEquals(ImageListPager.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), next.getStringArrayListExtra("imagepager"));
        assertEquals(0, next.getIntExtra("currentPos", -1));
        assertEquals(0, next.getIntExtra("tabtype", -1));
    }

    @Test
    public void videoTabCountsFoldersLeavesOutBinAndOpensVideoList() throws IOException {
        write("Movies/Trips/x.mp4", 10);
        write("Movies/Trips/y.MP4", 10); // as cameras write it
        write("DCIM/Clips/z.3gp", 10);
        write(ChangeConstants.Dir_bin + "w.mp4", 10);

        Intent next = openFolder(1, "Trips 2", "Clips 1", "Trips 2");
        assertEquals(Video_List.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/Trips").getPath(), next.getStringExtra("folderPath"));
    }

    /** A folder holds only its own files: not a subfolder's, nor a sibling's that shares its name's start. */
    @Test
    public void foldersHoldOnlyTheirDirectFiles() throws IOException {
        File a = write("DCIM/Camera/a.jpg", 10);
        write("DCIM/Camera/sub/b.jpg", 10);
        write("DCIM/Camera2/c.jpg", 10);
        write("Movies/Trips/x.mp4", 10);
        write("Movies/Trips/sub/y.mp4", 10);
        write("Movies/Trips2/z.mp4", 10);

        Intent pager = openFolder(0, "Camera 1", "Camera 1", "sub 1", "Camera2 1");
        assertEquals(Arrays.asList(a.getPath()), pager.getStringArrayListExtra("imagepager"));
        Video_List list = HostRule.start(Video_List.class, openFolder(1, "Trips 1", "Trips 1", "sub 1", "Trips2 1"));
        assertEquals(Arrays.asList("x.mp4 00:00 10 B"), rows(list.findViewById(R.id.recycler_view)));
    }
}
