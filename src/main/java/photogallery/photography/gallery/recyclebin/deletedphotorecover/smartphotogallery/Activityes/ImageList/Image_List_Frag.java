/*
 * Lists the images held in the recycle-bin folder as a two-column grid and lets the user open,
 * delete or restore them. Inint walks the bin folder with getfile and keeps png, jpg and jpeg
 * paths. data_load turns those paths into ImageModel items in user_list, and fillRYList binds that
 * list to the grid. A tap opens ImageListPager on the tapped path, while a long press starts an
 * action mode in which taps toggle items in multiselect_list and the mode's menu deletes the
 * selection or restores a single item. Both lists are shared by these callbacks and handed to the
 * adapter by refreshAdapter, and a stored REFRESH_FOLDER_LIST flag decides whether onResume
 * rescans the folder.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.snatik.storage.Storage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.BaseFragment;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class Image_List_Frag extends BaseFragment {

    /**
     * Set in onCreateView and read by the static LoadActivityIMGLISTFrag, the restore and toast
     * calls and refreshdeleteGallery, so all of those need the view to have been created first.
     */
    public static Context context;
    private ArrayList<File> fileList = new ArrayList<>();
    private ArrayList<File> fileListImage = new ArrayList<>();
    RecyclerView recyclerView;
    TextView txt_media;
    ImageMultiSelectAdp imageMultiSelectAdp;
    ImageRyItem imageRyItem;

    // ActionMode instance
    ActionMode mActionMode;
    Menu context_menu;
    boolean isMultiSelect = false;
    /**
     * Hidden as soon as the layout is inflated, and nothing in this class shows it again.
     */
    public static FrameLayout ll_ad;

    /**
     * Grid items, one per image path found under the bin folder; data_load rebuilds it, and delete
     * and restore shrink it in place.
     */
    ArrayList<ImageModel> user_list = new ArrayList<ImageModel>();
    /**
     * Items picked in the action mode, in the order they were picked; it is replaced with a new
     * empty list whenever the mode starts or ends.
     */
    ArrayList<ImageModel> multiselect_list = new ArrayList<ImageModel>();
    private static final String TAG = "Image_List";
    /**
     * Drives the contextual bar opened by a long press; however the mode ends, whether a menu
     * action calls finish or the user backs out, control lands in onDestroyActionMode, which
     * clears the selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here; restore
            // visibility is toggled in multi_select instead.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Deletes every selected file; perFormDelete also finishes the mode.
                    perFormDelete(1);
                    return true;
                case R.id.action_restore:
                    // restorepath holds the one selected image. It leaves the grid and the selection
                    // ends.
                    RestoreFileName(restorepath);
                    user_list.remove(multiselect_list.get(0));
                    // finish triggers onDestroyActionMode, whose refreshAdapter redraws the grid
                    // without the removed item.
                    mode.finish();
                    return true;

            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<ImageModel>();
            refreshAdapter();
        }
    };
    /**
     * Path of the only selected item, written by multi_select when the selection count is exactly
     * one, which is also the only time the restore action is visible.
     */
    private String restorepath;
    private String renamePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_list, container, false);
        context = getLifecycleActivity();
        recyclerView = view.findViewById(R.id.recycler_view);
        txt_media = view.findViewById(R.id.txt_media);
        ll_ad = view.findViewById(R.id.ll_ad);
        ll_ad.setVisibility(View.GONE);

        // Inint needs recyclerView and txt_media looked up above, since fillRYList writes to both.
        Inint();

        return view;
    }
    /**
     * Rebuilds the list from disk by clearing and rescanning, filtering, rebuilding user_list and
     * creating a new adapter. Example: a bin holding a.jpg and a folder sub with b.png gives
     * fileList [a.jpg, sub, sub/b.png] in listing order, and the extension check below drops sub,
     * leaving two grid items.
     */
    private void Inint() {
        File binDir = new File(ChangeConstants.Dir_bin);
        fileList.clear();
        getfile(binDir);
        Log.e("fileList", "--" + fileList);

        fileListImage.clear();
        for (int i = 0; i < fileList.size(); i++) {
            String str = fileList.get(i).getAbsolutePath();

            // This second check is what removes the directory entries that getfile also collects.
            if (str.endsWith(".png") || str.endsWith(".jpg") || str.endsWith(".jpeg")) {
                fileListImage.add(new File(str));
            }
        }
        Log.e("---", "fileList-->" + fileListImage);
        data_load();
        fillRYList();
    }
    private void fillRYList() {
        // The empty-state text shows when the bin holds no images.
        if (user_list.size() == 0) {
            txt_media.setVisibility(View.VISIBLE);
        } else {
            txt_media.setVisibility(View.GONE);
        }
        // A new adapter is built on every rescan and holds user_list by reference.
        imageMultiSelectAdp = new ImageMultiSelectAdp(getLifecycleActivity(), user_list);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(imageMultiSelectAdp);

        // fillRYList runs again on each rescan from onResume, so the previous touch listener is
        // removed first; otherwise listeners would pile up and one tap would fire each of them.
        recyclerView.removeOnItemTouchListener(imageRyItem);
        recyclerView.addOnItemTouchListener(imageRyItem = new ImageRyItem(getLifecycleActivity(), recyclerView, new ImageRyItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Once a long press has started selection, plain taps toggle items instead of
                // opening the viewer.
                if (isMultiSelect)
                    multi_select(position);
                else {
                    // The static path list is rebuilt on each tap so the pager gets the current
                    // grid order and the tapped position indexes into it.
                    imageListAdpFrag = new ArrayList<>();
                    imageListAdpFrag.clear();

                    // positions match user_list, the grid's items, which deletes and restores keep
                    // current
                    for (int i = 0; i < user_list.size(); i++) {
                        imageListAdpFrag.add(user_list.get(i).getName());
                    }
                    LoadActivityIMGLISTFrag(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the first long press starts the mode and a fresh selection; later long
                // presses just toggle items the same way taps do.
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<ImageModel>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        mActionMode = getLifecycleActivity().startActionMode(mActionModeCallback);
                    }
                }
                multi_select(position);
            }
        }));
    }
    /**
     * Static so the static launcher below can read it; it holds the paths from the most recent
     * tap.
     */
    public static ArrayList<String> imageListAdpFrag;
    /**
     * Sends the path list, the tapped index and the tab type to ImageListPager, and depends on
     * context and imageListAdpFrag being set beforehand.
     */
    public static void LoadActivityIMGLISTFrag(int position) {
        Intent i = new Intent(context, ImageListPager.class);
        i.putExtra("imagepager", imageListAdpFrag);
        i.putExtra("currentPos", position);
        i.putExtra("tabtype", 1);//1 bin
        context.startActivity(i);
    }
    /**
     * Recursive depth-first walk that appends to fileList, which the caller must clear first. Each
     * subfolder is added itself and then descended into, and files are kept only for the three
     * image extensions. listFiles gives null for a missing or unreadable folder, and the null
     * check turns that into no entries.
     */
    public void getfile(File dir) {

        File[] listFile = dir.listFiles();

        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".png")
                            || listFile[i].getName().endsWith(".jpg")
                            || listFile[i].getName().endsWith(".jpeg")) {
                        fileList.add(listFile[i]);
                    }
                }

            }
        }

    }
    /**
     * Rebuilds user_list from fileListImage, one ImageModel per absolute path, keeping scan order.
     */
    public void data_load() {

        user_list.clear();

        for (int i = 0; i < fileListImage.size(); i++) {

            user_list.add(new ImageModel(fileListImage.get(i).getAbsolutePath()));
        }

    }
    /**
     * Toggles the item at position in the selection, then sets the bar title to the count and
     * shows restore only for a count of one. Example: picking A gives title 1, restore shown and
     * restorepath A; picking B gives 2 and hides restore; unpicking B brings back 1 and sets
     * restorepath to A again from the first slot. Does nothing when no action mode is open.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(user_list.get(position)))
                multiselect_list.remove(user_list.get(position));
            else
                multiselect_list.add(user_list.get(position));

            if (multiselect_list.size() > 0) {
                mActionMode.setTitle("" + multiselect_list.size());
                if (multiselect_list.size() == 1) {
                    mActionMode.getMenu().findItem(R.id.action_restore).setVisible(true);
                    restorepath = multiselect_list.get(0).getName();
                } else {
                    mActionMode.getMenu().findItem(R.id.action_restore).setVisible(false);
                }
            } else {
                // Nothing is selected, so there is nothing to restore.
                mActionMode.setTitle("");
                mActionMode.getMenu().findItem(R.id.action_restore).setVisible(false);
            }

            refreshAdapter();

        }
    }
    /**
     * Hands both lists to the adapter by reference and redraws every cell, so selection highlights
     * follow multiselect_list.
     */
    public void refreshAdapter() {
        imageMultiSelectAdp.selected_usersList = multiselect_list;
        imageMultiSelectAdp.usersList = user_list;
        imageMultiSelectAdp.notifyDataSetChanged();
    }
    /**
     * Moves the file from the bin to the saved folder under the same file name, then passes the
     * old File to Utils.deleteing.
     */
    private void RestoreFileName(String restorepath) {
        File separatedRestoredfile = new File(restorepath);
        Storage storage = new Storage(context);
        // The target is Dir_saved_path with the name appended directly, so that constant needs a
        // trailing separator for the file to land inside the folder.
        storage.move(restorepath, ChangeConstants.Dir_saved_path + separatedRestoredfile.getName());
        Utils.deleteing(context, separatedRestoredfile);
    }
    /**
     * In mode 1 it removes each selected item from user_list, deletes the file at the path given
     * by getName, and sets REFRESH_FOLDER_LIST to 1 so a later onResume rescans.
     */
    private void perFormDelete(int Sdelete) {
        if (Sdelete == 1) {
            if (multiselect_list.size() > 0) {
                for (int i = 0; i < multiselect_list.size(); i++) {
                    user_list.remove(multiselect_list.get(i));
                    Log.e("SE", "SELECT:::" + multiselect_list.get(i).getName());
                    File fdelete = new File(multiselect_list.get(i).getName());
                    fdelete.delete();
                    Utils.setPref(getLifecycleActivity(), "REFRESH_FOLDER_LIST", 1);
                    Debug.e(TAG, "fdelete---------" + fdelete);
                }
                // Redraws the grid right away so the removed cells disappear before the mode
                // closes.
                imageMultiSelectAdp.notifyDataSetChanged();
                if (mActionMode != null) {
                    // Finishing the mode clears the selection through onDestroyActionMode.
                    mActionMode.finish();
                }
                Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            }
        } else if (Sdelete == 2) {
            if (mActionMode != null) {
                mActionMode.finish();
            }
            ImageModel imageModel = new ImageModel("Name" + user_list.size());
            user_list.add(imageModel);
            imageMultiSelectAdp.notifyDataSetChanged();
        }

    }
    private void RenameFileName(String renamePath) {
        File fileRename = new File(renamePath);
        String renameNAME = fileRename.getName();
        String renameNAMEonly = new String();
        int pos = renameNAME.lastIndexOf(".");
        if (pos > 0) {
            renameNAMEonly = renameNAME.substring(0, pos);
        }
        EditText edt_rename;
        LayoutInflater li = LayoutInflater.from(getLifecycleActivity());
        View promptsView = li.inflate(R.layout.dialog_rename, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getLifecycleActivity());
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setTitle("Rename");

        edt_rename = promptsView
                .findViewById(R.id.edt_rename);
        edt_rename.setText(renameNAMEonly);
        edt_rename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edt_rename.getText().toString().isEmpty()) {
                    edt_rename.setError("Empty Name Not Allow.");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        final String finalRenameNAMEonly = renameNAMEonly;

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String NewName = edt_rename.getText().toString().trim();

                        if (NewName.isEmpty()) {
                            Toast.makeText(context, "Empty Name Not Allow. ", Toast.LENGTH_SHORT).show();
                        } else {
                            File newfile = new File(renamePath.replace(finalRenameNAMEonly, NewName));

                            if (newfile.exists())
                                try {
                                    throw new IOException("File already exists!");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            if (fileRename.renameTo(newfile)) {
                                System.out.println("File renamed successfully!");
                            } else {
                                System.out.println("Couldn't rename file!");
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Asks the media scanner to look at the given file, both by broadcast and through
     * MediaScannerConnection. When the scan returns a content uri, that uri's row is deleted
     * through the content resolver and a media-mounted broadcast is sent for it. Exceptions in
     * either step are only logged.
     */
    public void refreshdeleteGallery(File DelFile) {
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(DelFile)));
            MediaScannerConnection.scanFile(context, new String[]{DelFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Debug.e(TAG, "Gallery Refreshed Successfully");
                    try {
                        if (path != null) {
                            Debug.e(TAG, "Gallery Refreshed path:" + path);
                        }

                        if (uri != null) {
                            Debug.e(TAG, "Gallery Refreshed uri:" + uri);
                            // Runs inside the scanner's completion callback, so it uses the static
                            // context rather than the fragment.
                            context.getContentResolver().delete(uri, null, null);
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
        } catch (Exception exe) {
            Debug.PrintException(exe);
        }
    }

    /**
     * Only logs the visibility change; the list itself is refreshed in onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Debug.e(TAG, "setUserVisibleHint BIN ImageList VISIBLE");
        } else {
            Debug.e(TAG, "setUserVisibleHint BIN ImageList Hide");
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.e(TAG, "setUserVisibleHint BIN onResume ImageList Hide");
        // Rescans only when the stored flag reads 1, then sets it to 0 so later resumes skip the
        // disk walk until a delete sets it back to 1.
        if (Utils.getPref(getLifecycleActivity(), "REFRESH_FOLDER_LIST", 1) == 1) {
            Inint();
            Utils.setPref(getLifecycleActivity(), "REFRESH_FOLDER_LIST", 0);
        }
    }

    @Override
    public void onPause() {
        // Only logs; no state is saved or released when the fragment pauses.
        super.onPause();
        Debug.e(TAG, "setUserVisibleHint BIN onPause ImageList Hide");
    }
}
