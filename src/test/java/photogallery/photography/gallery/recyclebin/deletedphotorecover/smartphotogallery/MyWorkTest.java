/*
 * Runs Home into My Work and checks that saved pictures open in the pager, share and delete, and
 * that a saved video shares, survives a cancelled delete and goes on a confirmed one. The files
 * are made before open() starts the screens. The checks read SavedImageList's static
 * recyclerViewIF and fileList, so open() first waits until the grid shows the expected rows.
 * confirm() presses a button on the latest AlertDialog, so it must follow the click that raised
 * that dialog.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.*;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.*;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;

/** Home → My Work: saved pictures open, share and delete; a saved video shares and deletes. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    @Rule
    public HostRule host = new HostRule();

    @Test
    public void myWorkOpensSharesAndDeletesSavedFiles() throws Exception {
        ShareTest.savedPicture("KGF_1");
        ShareTest.savedPicture("KGF_2");
        // The video is written directly, not through the editor's save; 64 zero bytes are enough
        // for the video list to show it as a row.
        File video = new File(ChangeConstants.Dir_Fav, "clip.mp4");
        Files.write(video.toPath(), new byte[64]);
        MyWorkAlbum work = open(2);
        // Child 1 is the second row on screen; the currentPos of 1 and fileList.get(1) below both
        // assume it shows fileList's second entry.
        View second = SavedImageList.recyclerViewIF.getChildAt(1);
        ShareTest.tap(second.findViewById(R.id.img));
        Intent pager = shadowOf(work).getNextStartedActivity();
        assertEquals(ImageListPager.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("currentPos", -1));
        assertEquals(SavedImageList.fileList, pager.getStringArrayListExtra("imagepager"));

        // Read before the delete, so the check after it is on the file this row showed.
        File picture = new File(SavedImageList.fileList.get(1));
        ShareTest.tap(second.findViewById(R.id.ll_share));
        assertEquals(picture, ShareTest.sharedFile(shadowOf(work).getNextStartedActivity()));
        ShareTest.tap(second.findViewById(R.id.ll_delete));
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(picture.exists());
        // The grid is rebuilt after the delete, so this polls until one row is left.
        HostRule.idleUntil(() -> SavedImageList.recyclerViewIF.getChildCount() == 1);

        // The video page has no static handle like SavedImageList, so it is found among the
        // activity's fragments by type.
        RecyclerView videos = null;
        for (Fragment page : work.getSupportFragmentManager().getFragments())
            if (page instanceof SavedVideoList) videos = page.getView().findViewById(R.id.recycler_view);
        View row = videos.getChildAt(0);
        row.findViewById(R.id.ll_share).performClick();
        assertEquals(video, ShareTest.sharedFile(shadowOf(work).getNextStartedActivity()));
        row.findViewById(R.id.ll_delete).performClick();
        // Cancelling must leave the file; only the second, confirmed delete removes it and empties
        // the adapter.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        row.findViewById(R.id.ll_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals(0, videos.getAdapter().getItemCount());
    }

    /** Share tapped right after a delete, while the folder is scanned again, shares that item. */
    @Test
    public void shareDuringTheRescanSharesTheTappedItem() {
        for (String name : new String[]{"KGF_1", "KGF_2", "KGF_3"}) ShareTest.savedPicture(name);
        MyWorkAlbum work = open(3);
        File second = new File(SavedImageList.fileList.get(1));
        View shown = SavedImageList.recyclerViewIF.getChildAt(1);
        // The first file goes while row 1 still shows its old binding and the folder is scanned
        // again.
        SavedImageList.DeleteImage(SavedImageList.fileList.get(0)); // as the dialog's yes does
        // press adds no clock time, so the rescan has not finished when the click lands.
        ShareTest.press(shown.findViewById(R.id.ll_share));
        shown.findViewById(R.id.ll_share).performClick(); // the tap's click, before the scan ends
        // The shared file must be the one row 1 showed, not whatever fileList holds at index 1
        // after the delete.
        assertEquals(second, ShareTest.sharedFile(shadowOf(work).getNextStartedActivity()));
    }

    private static MyWorkAlbum open(int pictures) {
        Home home = HostRule.start(Home.class, new Intent(ShareTest.app, Home.class));
        home.findViewById(R.id.ll_mywork).performClick();
        MyWorkAlbum work = HostRule.start(MyWorkAlbum.class, shadowOf(home).getNextStartedActivity());
        // idleUntil tries up to 500 times with 10 ms sleeps and fails the test if the count is
        // never reached.
        HostRule.idleUntil(() -> SavedImageList.recyclerViewIF.getChildCount() == pictures);
        return work;
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        HostRule.idle();
    }
}
