/*
 * Robolectric tests of the recycle bin as reached from Home. openBin seeds Dir_bin with two
 * images, a third image in a subfolder and a text file, clicks ll_bin, and builds Gallery_bin from
 * the intent Home started. touch sends raw down and up events to the centre of a grid item through
 * the RecyclerView, so the adapter's own click and long-press handling runs. actionMenu finds the
 * contextual bar's menu in the view tree. The tests cover a tap opening ImageListPager with the
 * bin paths, long-press selection followed by delete or restore, and a delete made in the pager
 * showing up when the bin resumes.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Gallery_bin;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList.ImageModel;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList.ImageMultiSelectAdp;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;

/**
 * The recycle bin, opened from Home; items are tapped and long-pressed with real touches.
 */
@RunWith(RobolectricTestRunner.class)
public class BinTest {
    @Rule
    public HostRule host = new HostRule();

    /**
     * Fields, so that touch and the pager test can reach the grid and the bin's lifecycle after
     * openBin returns.
     */
    RecyclerView grid;
    ActivityController<Gallery_bin> controller;

    Gallery_bin openBin() throws Exception {
        PagerTest.png(ChangeConstants.Dir_bin, "a.png");
        PagerTest.png(ChangeConstants.Dir_bin + "old", "b.jpg");
        PagerTest.png(ChangeConstants.Dir_bin, "c.png");
        new File(ChangeConstants.Dir_bin, "note.txt").createNewFile();
        Home home = HostRule.start(Home.class, new Intent());
        home.findViewById(R.id.ll_bin).performClick();
        // Home's click only records the intent to start; the test builds Gallery_bin from that
        // intent itself.
        controller = Robolectric.buildActivity(Gallery_bin.class, shadowOf(home).getNextStartedActivity()).setup();
        HostRule.idle();
        Gallery_bin bin = controller.get();
        grid = bin.findViewById(R.id.recycler_view);
        return bin;
    }

    /** Presses the item at position, held for longPress or let go at once. */
    void touch(int position, boolean longPress) {
        // findViewByPosition returns null for an item that is not laid out, so position must be on
        // screen.
        View item = grid.getLayoutManager().findViewByPosition(position);
        // Coordinates are relative to the grid because the events are dispatched to the grid.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // One second of looper time is longer than the platform's long-press timeout, so the
            // held press counts as a long press before the up arrives.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The same downTime ties this up event to its down as one gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        HostRule.idle();
    }

    /** The contextual action bar's menu. */
    static Menu actionMenu(View view) {
        // A search through the tree, depth first, that returns the first shown ActionMenuView it
        // meets. A hidden one is skipped.
        if (view instanceof ActionMenuView && view.isShown()) {
            return ((ActionMenuView) view).getMenu();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Menu menu = actionMenu(((ViewGroup) view).getChildAt(i));
                if (menu != null) {
                    return menu;
                }
            }
        }
        return null;
    }

    @Test
    public void listsBinnedImagesTapOpensPagerLongPressSelectsDelete() throws Exception {
        Gallery_bin bin = openBin();
        // Three items: the two top-level images and the one in the subfolder. The text file is not
        // listed.
        assertEquals(3, grid.getAdapter().getItemCount());
        touch(0, false);
        Intent open = shadowOf(bin).getNextStartedActivity();
        assertEquals(ImageListPager.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tabtype", 0));
        assertEquals(0, open.getIntExtra("currentPos", -1));
        ArrayList<String> order = open.getStringArrayListExtra("imagepager");
        String dir = ChangeConstants.Dir_bin;
        // The paths are compared as sets because the order is not fixed. Later steps assume that
        // order, the list passed to the pager, matches the grid positions.
        assertEquals(new HashSet<>(List.of(dir + "a.png", dir + "c.png", dir + "old/b.jpg")), new HashSet<>(order));
        // The tap started exactly one activity.
        assertEquals(null, shadowOf(bin).getNextStartedActivity());

        // The long press selects item 0 and the tap on 1 adds it, so the delete removes the files
        // at the first two positions.
        touch(0, true);
        touch(1, false);
        actionMenu(bin.getWindow().getDecorView()).performIdentifierAction(R.id.action_delete, 0);
        HostRule.idle();
        assertFalse(new File(order.get(0)).exists());
        assertFalse(new File(order.get(1)).exists());
        assertTrue(new File(order.get(2)).exists());
        // Only the untouched third image is left.
        assertEquals(1, grid.getAdapter().getItemCount());
        touch(0, false); // the pager gets the grid's one item
        // The pager now receives a list holding only the grid's remaining item.
        assertEquals(List.of(order.get(2)), shadowOf(bin).getNextStartedActivity().getStringArrayListExtra("imagepager"));
    }

    /** Restore shows for exactly one selected image and moves that one, not the one tapped last. */
    @Test
    public void restoreMovesTheOneSelectedImageOut() throws Exception {
        Gallery_bin bin = openBin();
        // usersList is read directly to learn which file sits at each position.
        ArrayList<ImageModel> items = ((ImageMultiSelectAdp) grid.getAdapter()).usersList;
        File first = new File(items.get(0).getName()), second = new File(items.get(1).getName());
        touch(0, true);
        // The menu is fetched once while action mode is active, and the later visibility checks
        // read this same Menu.
        Menu menu = actionMenu(bin.getWindow().getDecorView());
        // The long press selected item 0, and this tap toggles it off, leaving none selected.
        touch(0, false);
        assertFalse(menu.findItem(R.id.action_restore).isVisible()); // none selected
        touch(0, false);
        touch(1, false);
        // Items 0 and 1 are both selected now; with two, restore stays hidden.
        assertFalse(menu.findItem(R.id.action_restore).isVisible());
        // Deselecting 1 leaves only item 0, which was not the item tapped last.
        touch(1, false);
        assertTrue(menu.findItem(R.id.action_restore).isVisible());

        menu.performIdentifierAction(R.id.action_restore, 0);
        HostRule.idle();
        // The restored file keeps its name and lands in Dir_saved_path.
        assertTrue(new File(ChangeConstants.Dir_saved_path + first.getName()).exists());
        assertFalse(first.exists());
        assertTrue(second.exists());
        // The grid drops from 3 to 2 and the selection is cleared after the restore.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(((ImageMultiSelectAdp) grid.getAdapter()).selected_usersList.isEmpty());
    }

    /** The bin's pager shares the bin file itself (no download, no new file); deleting it there
     * removes it for good, and the bin drops it on return. */
    @Test
    public void pagerDeletesBinEntryForGoodAndBinRefreshes() throws Exception {
        Gallery_bin bin = openBin();
        touch(0, false);
        // The bin is paused and stopped as if another screen covered it, so the later restart and
        // resume take its return path.
        controller.pause().stop();
        ImageListPager pager = HostRule.start(ImageListPager.class, shadowOf(bin).getNextStartedActivity());
        File first = new File(((ImageMultiSelectAdp) grid.getAdapter()).usersList.get(0).getName());
        pager.findViewById(R.id.ll_share).performClick();
        HostRule.idle();
        // The started intent wraps the send intent in EXTRA_INTENT; the stream Uri points at the
        // bin file itself.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/RecycleBin/" + first.getName()));
        // storagePath was never created, so sharing made no copy.
        assertFalse(new File(ChangeConstants.storagePath).exists());
        pager.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HostRule.idle();
        assertFalse(first.exists());
        pager.onBackPressed();

        // Returning to the bin refreshes the grid, which drops the deleted file: 3 items become 2.
        controller.restart().resume();
        HostRule.idle();
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
