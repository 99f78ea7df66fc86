/*
 * Lists every folder that holds external videos as a two-column grid with a video count per
 * folder, opens a folder's videos on tap, and deletes selected folders from disk after a
 * confirmation dialog. onCreateView sets the static context and calls Init. Init queries
 * MediaStore for video paths, reduces them to parent folders and counts them, then data_load turns
 * the counts into models and fillLIST builds the adapter. user_list and multiselect_list are
 * shared with the adapter, and refreshAdapter hands them over again before each redraw. On resume,
 * a preference flag can trigger a full reload by detaching and reattaching the fragment.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.BaseFragment;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList.Video_List;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.AlertDialogHelper;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class VideoFolderList extends BaseFragment implements AlertDialogHelper.AlertDialogListener {

/**
 * Only the DATA column, the file path, is requested, and Init reads it back by that column name.
 */
String[] proj = { MediaStore.Video.Media.DATA,
};
    private static final String TAG = "VideoFolderList";
    /**
     * One entry per kept video, so a folder appears once for each video in it, and those repeats
     * become the counts.
     */
    private ArrayList<String> parentFolders = new ArrayList<>();
    private ArrayList<String> folderCounts = new ArrayList<>();
    private ArrayList<String> folders = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Static and set in onCreateView, it serves the MediaStore query, the toasts, the rename
     * dialog and the scan callbacks.
     */
    public static Context context;
    VideoFolderMultiSelectAdp videoFolderMultiSelectAdp;

    ActionMode mActionMode;
    Menu context_menu;
    boolean isMultiSelect = false;
    AlertDialogHelper alertDialogHelper;

    /**
     * Backing list of the grid: the adapter receives this same list object, and click positions
     * index into it.
     */
    ArrayList<VideoFolderModel> user_list = new ArrayList<>();
    /**
     * onDestroyActionMode replaces this list with a new object, so refreshAdapter must pass it to
     * the adapter again.
     */
    ArrayList<VideoFolderModel> multiselect_list = new ArrayList<>();

    public static TextView txt_media;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);

        // This must be set before Init, which runs its query through this context.
        context = getLifecycleActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txt_media = (TextView) view.findViewById(R.id.txt_media);


        Init();



        return view;
    }

    /**
     * Queries every external video, reduces each to its parent folder and counts videos per
     * folder. For example, /a/x.mp4, /a/y.mkv and /b/z.3gp give parentFolders [/a, /a, /b], then
     * folders /a and /b with counts "2" and "1".
     */
    private void Init() {
        // The rows come back oldest-modified first, but grouping them through a HashSet later does
        // not keep that order.
        Cursor cursorvideo = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj, null, null, MediaStore.Video.Media.DATE_MODIFIED + " ASC");

        ArrayList<String> VideoList = new ArrayList<>();


        // With a null cursor or no rows, VideoList stays empty and the grid shows the empty-state
        // text.
        if (cursorvideo != null) {
            if (cursorvideo.moveToFirst()) {

                do {
                    int columnIndex = cursorvideo.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    VideoList.add(cursorvideo.getString(columnIndex));
                } while (cursorvideo.moveToNext());

            }
            cursorvideo.close();
        }
        System.out.print("----VideoList" + VideoList);
        Log.e("XXXX--VideoList", "VideoList" + VideoList);

        // refresh reattaches this same fragment instance, which runs Init again on the old fields,
        // so each list is cleared before it is refilled.
        parentFolders.clear();
        for (int i = 0; i < VideoList.size(); i++) {
            final File file = new File(VideoList.get(i));
            // Paths that MediaStore still lists but that are gone from disk are skipped.
            if (file.exists()) {
                String path = file.getAbsolutePath();
                // Paths containing ChangeConstants.Dir_bin are left out of the folder list.
                if (!path.contains(ChangeConstants.Dir_bin)) {
                        // The suffix match ignores case, so a file ending in ".MP4" is counted too.
                        String lowerPath = path.toLowerCase();
                        if (lowerPath.endsWith(".mp4") || lowerPath.endsWith(".avi") || lowerPath.endsWith(".mkv") || lowerPath.endsWith(".3gp") || lowerPath.endsWith(".flv")) {


                        // keep only the parent folder of the video
                        String Path_part = path.substring(path.lastIndexOf("/") + 1);
                        // For example, /storage/a/x.mp4 gives Path_part "x.mp4", and removing
                        // "/x.mp4" leaves /storage/a.
                        path = path.replace("/" + Path_part, "");
                        parentFolders.add(path);
                    }
                }
            }
        }

        // folders and folderCounts are parallel lists, and data_load pairs them by index, so both must
        // be cleared and filled together.
        folderCounts.clear();
        folders.clear();
        // The HashSet removes duplicate folders. frequency counts each folder's repeats, so [/a,
        // /a, /b] gives /a with "2" and /b with "1", in no fixed order.
        for (String path : new HashSet<>(parentFolders)) {
            Log.e("===", path + ": " + Collections.frequency(parentFolders, path));
            folderCounts.add(Collections.frequency(parentFolders, path) + "");
            folders.add(path);
        }
        Log.e("XXXX--path1ext", "path1ext" + parentFolders);

        // data_load only appends, so the old models are dropped here first.
        user_list.clear();
        data_load();
        fillLIST();

    }

    private void fillLIST() {

        // The empty-state text is shown only when no folder qualified.
        if (user_list.isEmpty()) {
            txt_media.setVisibility(View.VISIBLE);
        } else {
            txt_media.setVisibility(View.GONE);
        }
        // A new adapter is built on every call. It takes the fragment's own list objects, so later
        // changes to user_list show up after notifyDataSetChanged.
        videoFolderMultiSelectAdp = new VideoFolderMultiSelectAdp(getLifecycleActivity(), user_list, multiselect_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(videoFolderMultiSelectAdp);

        // A tap and a long press do the same thing: both open Video_List with the folder path in
        // the "folderPath" extra.
        recyclerView.addOnItemTouchListener(new VideoFolderRyItem(getLifecycleActivity(), recyclerView, new VideoFolderRyItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A model's name is the folder path that data_load stored, so it is a full
                // directory path.
                String folderPath = user_list.get(position).getName();
                Intent intent = new Intent(context, Video_List.class)
                        .putExtra("folderPath", folderPath);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                String folderPath = user_list.get(position).getName();
                Intent intent = new Intent(context, Video_List.class)
                        .putExtra("folderPath", folderPath);
                startActivity(intent);
            }
        }));
    }

    /**
     * Pairs folders.get(i) with folderCounts.get(i) into one model per folder and appends it to
     * user_list. The caller must clear user_list first.
     */
    public void data_load() {
        for (int i = 0; i < folders.size(); i++) {
            VideoFolderModel user = new VideoFolderModel(
                    folders.get(i), folderCounts.get(i)
            );
            user_list.add(user);
        }
    }

    /**
     * Toggles the model at position in or out of the selection, but only while an action mode is
     * set. The adapter is then redrawn so it shows the change.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(user_list.get(position)))
                multiselect_list.remove(user_list.get(position));
            else
                multiselect_list.add(user_list.get(position));

            refreshAdapter();

        }
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:

                    // Request code 1 sends the confirmation to the folder-deletion branch of
                    // onPositiveClick.
                    alertDialogHelper.showAlertDialog("", "Delete Folder", "DELETE", "CANCEL", 1, false);


                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing these fields ends selection. The selection list gets a new object, which
            // refreshAdapter then passes to the adapter.
            mActionMode = null;
            isMultiSelect = false;

            multiselect_list = new ArrayList<VideoFolderModel>();
            refreshAdapter();
        }
    };

    /**
     * Reassigns both lists on the adapter before notifying it, because multiselect_list may have
     * been replaced by a new object.
     */
    public void refreshAdapter() {
        videoFolderMultiSelectAdp.selected_usersList = multiselect_list;
        videoFolderMultiSelectAdp.usersList = user_list;
        videoFolderMultiSelectAdp.notifyDataSetChanged();
    }

    /**
     * Request code 1 deletes every selected folder from disk and removes it from the grid, showing
     * one toast per folder. Request code 2 ends the action mode and appends a placeholder model:
     * with three items listed, it adds "Name3" / "posting3".
     */
    @Override
    public void onPositiveClick(int from) {
        if (from == 1) {
            if (multiselect_list.size() > 0) {
                for (int i = 0; i < multiselect_list.size(); i++) {
                    // The model leaves the grid before its deletion is tried, so it is gone from
                    // the list even when deleting it on disk fails.
                    user_list.remove(multiselect_list.get(i));

                    Log.e("SE", "SELECT:::" + multiselect_list.get(i).getName());
                    File folder = new File(multiselect_list.get(i).getName());
                    if (deleteDirectoryImpl(multiselect_list.get(i).getName())) {
                        Log.e("FL", "DIR Deleted ::::");

                        Toast.makeText(context, "Folder Deleted Successfully.", Toast.LENGTH_SHORT).show();
                        // The media scanner is pointed at the deleted folder so that its entries
                        // leave MediaStore.
                        refreshdeleteGallery(folder);
                    } else {
                        Toast.makeText(context, "Faild To Delete.", Toast.LENGTH_SHORT).show();
                        Log.e("FL", "DIR Deleted ::::");
                    }


                }

                videoFolderMultiSelectAdp.notifyDataSetChanged();
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                Toast.makeText(context, "Delete Click", Toast.LENGTH_SHORT).show();
            }
        }else if (from == 2) {
            if (mActionMode != null) {
                mActionMode.finish();
            }
            VideoFolderModel user = new VideoFolderModel(
                    "Name"+user_list.size(), "posting"+user_list.size()

            );
            user_list.add(user);


            videoFolderMultiSelectAdp.notifyDataSetChanged();
        }
    }

    /**
     * Sends a scan request broadcast for the folder and also scans it through
     * MediaScannerConnection. When a scan completes with a uri, that row is deleted from the
     * content provider and ACTION_MEDIA_MOUNTED is broadcast for it. Exceptions from both steps
     * are only logged.
     */
    public void refreshdeleteGallery(File folder) {
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(folder)));

            String[] paths = new String[]{folder.getAbsolutePath()};
            MediaScannerConnection.scanFile(context, paths, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
            Debug.e(TAG, "Gallery Refreshed Successfully");
            try {
                if (s != null)
                    Debug.e(TAG, "Gallery Refreshed path:" + s);
                if (uri != null) {
                    Debug.e(TAG, "Gallery Refreshed uri:" + uri);
                    context.getContentResolver().delete(uri, null, null);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    } );
            } catch(Exception e){
                Debug.PrintException(e);
            }

    }

    /**
     * Deletes depth-first: children go before their parent, and a plain file is deleted directly.
     * It stops at the first child that fails and returns false, and whatever was deleted before
     * that stays deleted.
     */
    public static boolean deleteNon_EmptyDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteNon_EmptyDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Deletes every file and subfolder recursively but ignores their individual results. Success
     * depends only on the final delete of the directory itself, which fails if anything is left
     * inside or the path does not exist. If listFiles returns null, it returns false without
     * deleting anything.
     */
    private boolean deleteDirectoryImpl(String directoryPath) {

        /*
         * get all the files from a directory
         */
        File directory = new File(directoryPath);
        if (directory.exists()) {
            File[] fList = directory.listFiles();
            if(fList == null) return false;
            for (File file : fList) {
                if (file.isDirectory()) {
                    deleteDirectoryImpl(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        return directory.delete();
    }


    private String renamePath;

    /**
     * Shows a dialog prefilled with the file's name, and on Ok renames the file inside the same
     * folder. For example, /a/clip.mp4 with "new.mp4" entered becomes /a/new.mp4. A blank name
     * only shows a toast.
     */
    private void RenameFileName(String path) {//Rename Code

        File renamefile = new File(path);
        String finalRenameNAMEonly = renamefile.getName();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        // this is set the view from XML inside AlertDialog
        alert.setView(view);
        alert.setTitle("Rename");
        final EditText edt_rename = (EditText) view.findViewById(R.id.edt_rename);

        edt_rename.setText(finalRenameNAMEonly);


        edt_rename.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The field shows an error while it is blank, but nothing is blocked. The Ok
                // handler checks for a blank name again on its own.
                if (edt_rename.getText().toString().trim().isEmpty()) {
                    edt_rename.setError("Empty Name Not Allow.");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        alert.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        String finalstrName = edt_rename.getText().toString().trim();
                        if (finalstrName.isEmpty()) {
                            Toast.makeText(context, "Empty Name Not Allow. ", Toast.LENGTH_SHORT).show();
                        } else {
                            String finalRenamePath = path.replace(finalRenameNAMEonly, finalstrName);
                            File to = new File(finalRenamePath);
                            // An existing target is only written to the log. renameTo still runs
                            // below, and its result alone decides which message appears.
                            if (to.exists())
                                try {
                                    throw new IOException("File already exists!");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            if (!renamefile.renameTo(to))
                                System.out.println("Couldn't rename file!");
                            else {
                                System.out.println("File renamed successfully!");
                                Toast.makeText(context, "successfully Renamed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The preference defaults to 1, so the first resume reloads. It is then set to 0, and
        // later resumes reload only after it is set back to 1.
        if (Utils.getPref(getLifecycleActivity(), "REFRESH_FOLDER_LIST", 1) == 1) {
            Utils.setPref(getLifecycleActivity(), "REFRESH_FOLDER_LIST", 0);
            // Any playing video is stopped before the view is rebuilt.
            JCVideoPlayer.releaseAllVideos();
            refresh();
        }
    }

    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
       // Players are released on every visibility change, both when the fragment is shown and when
       // it is hidden.
       JCVideoPlayer.releaseAllVideos();
        if (isVisibleToUser) {
            Debug.e(TAG, "VLIST VISIBLE");
        } else {
            Debug.e(TAG, "VLIST Hide");

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void refresh() {
        // Detaching and reattaching rebuilds the view, which runs onCreateView and Init again on
        // this same instance and its existing fields.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }
}
