/*
 * Builds the My Work video page: onCreateView inflates the shared image_list layout, keeps the
 * activity, the empty-state text and the adapter in static fields, then calls GetingFile to fill
 * the adapter with the absolute paths of the .mp4 files directly inside ChangeConstants.Dir_Fav.
 * ShareImage and DialogDelete read the context stored by the latest onCreateView, so that must run
 * before either is called. A confirmed delete that succeeds lists the folder again, which also
 * updates the empty text.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * Lists the videos (.mp4) saved in ChangeConstants.Dir_Fav, one player a row. As in
 * SavedImageList, state is static so ADPvideoF's static callbacks can reach it.
 */
public class SavedVideoList extends BaseFragment {
    /**
     * Set in each onCreateView; the static helpers build toasts, the dialog and the share request
     * from it, so it is null until a view has been created.
     */
    public static Context context;
    static TextView txt_nophoto;
    static ADPvideoF aDPvideoF;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_list, container, false);
        context = getLifecycleActivity();
        txt_nophoto = view.findViewById(R.id.txt_nophoto);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter on each view creation replaces the static one, so later refreshes reach
        // the list currently on screen.
        aDPvideoF = new ADPvideoF(context);
        recyclerView.setAdapter(aDPvideoF);

        GetingFile();
        return view;
    }

    /**
     * Lists the folder again; with no video the "No Videos" text shows in place of the list.
     */
    private static void GetingFile() {
        ArrayList<String> fileList = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read; that case counts as
        // an empty folder and shows the empty text.
        File[] files = new File(ChangeConstants.Dir_Fav).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct children whose names end in lowercase .mp4 count: subfolders are not
                // entered, and a file named clip.MP4 is skipped.
                if (file.getName().endsWith(".mp4")) {
                    fileList.add(file.getAbsolutePath());
                }
            }
        }
        txt_nophoto.setText("No Videos");
        txt_nophoto.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
        aDPvideoF.addAll(fileList);
    }

    /**
     * Passes the stored activity context along with the path; the sharing itself is done by
     * ChangeConstants.ShareImage.
     */
    public static void ShareImage(String path) {
        ChangeConstants.ShareImage(context, path);
    }

    /**
     * Asks first; only the positive button deletes the video.
     */
    public static void DialogDelete(final String path) {
        new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // File.delete returns false instead of throwing when the file is already
                        // gone or cannot be removed, so the error toast shows and the list is not
                        // refreshed.
                        if (new File(path).delete()) {
                            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
                            GetingFile();
                        } else {
                            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
