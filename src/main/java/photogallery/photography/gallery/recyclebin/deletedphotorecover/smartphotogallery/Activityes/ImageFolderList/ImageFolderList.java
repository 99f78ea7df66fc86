/*
 * Builds the image folder grid from the media store. Init reads every image's file path, oldest
 * modified first, groups the files that pass the filters by parent folder in folders, and turns
 * each entry into a VideoFolderModel of folder path and count for a new adapter. A tap looks up
 * the tapped row's path in folders and sends that folder's list to ImageListPager, so user_list
 * and folders must come from the same pass; Init rebuilds both each time.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageFolderList;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.BaseFragment;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList.VideoFolderModel;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList.VideoFolderMultiSelectAdp;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList.VideoFolderRyItem;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * The Gallery's "Image" tab: the folders that hold images, with their counts, in a two-column grid.
 * A tap opens the folder's images in the pager.
 */
public class ImageFolderList extends BaseFragment {

    private static final String TAG = "ImageFolderList";
    /**
     * Set in onCreateView. Init uses it for the content resolver, which works because onResume
     * comes after onCreateView.
     */
    Context context;
    RecyclerView recyclerView;
    TextView txt_media;

    /**
     * Folder path to the paths of its images, in the media store's order.
     */
    LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
    /**
     * Has one entry per key of folders, in the same order, so a grid position maps to a folder
     * path; the count is stored as a string.
     */
    ArrayList<VideoFolderModel> user_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);
        context = getLifecycleActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txt_media = (TextView) view.findViewById(R.id.txt_media);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new VideoFolderRyItem(context, recyclerView, new VideoFolderRyItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ImageListPager.class);
                // The row's name is the folder path used as the key in folders, so this gets that
                // folder's image paths from oldest to newest, and the pager opens on the first of
                // them.
                intent.putStringArrayListExtra("imagepager", folders.get(user_list.get(position).getName()));
                intent.putExtra("currentPos", 0);
                intent.putExtra("tabtype", 0);//0 local: delete moves to the bin
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        return view;
    }

    /**
     * The folders are read again on every resume, so an image the pager moved to the bin is no
     * longer counted on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        Init();
    }

    private void Init() {
        // Cleared first so that a folder emptied since the last resume disappears instead of
        // keeping its old paths.
        folders.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                // Paths containing ChangeConstants.Dir_bin are left out of the folder list, and only
                // the endings the recycle bin lists (case-sensitive) are kept, so a deleted image
                // always shows there.
                String name = file.getName();
                // exists() drops rows whose file is no longer on disk, even though the media store
                // still lists it.
                if (file.exists() && !file.getAbsolutePath().contains(ChangeConstants.Dir_bin)
                        && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    // For /sdcard/DCIM/Camera/a.jpg the key is /sdcard/DCIM/Camera. A file in a
                    // subfolder gets that subfolder as its own key, so a folder counts only the
                    // images directly inside it.
                    String folder = file.getParent();
                    // LinkedHashMap keeps the order in which folders first appear, and that order
                    // becomes the grid order.
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, new ArrayList<String>());
                    }
                    folders.get(folder).add(file.getAbsolutePath());
                }
            }
            cursor.close();
        }
        Debug.e(TAG, "folders:" + folders.keySet());

        user_list.clear();
        for (String folder : folders.keySet()) {
            // A folder holding 3 images becomes the model (its path, "3").
            user_list.add(new VideoFolderModel(folder, folders.get(folder).size() + ""));
        }
        // With no folders the empty text shows, and the grid stays in place with no rows.
        txt_media.setVisibility(user_list.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call builds a new adapter with an empty selection list, so no folder shows as
        // selected.
        recyclerView.setAdapter(new VideoFolderMultiSelectAdp(context, user_list, new ArrayList<VideoFolderModel>()));
    }
}
