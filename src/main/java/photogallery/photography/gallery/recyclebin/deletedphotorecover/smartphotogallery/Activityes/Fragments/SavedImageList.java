/*
 * Lists the .jpg and .png files found anywhere under ChangeConstants.Dir_Fav in a two-column grid,
 * and lets the user open, share or delete them. onCreateView stores the context and views in
 * static fields, then starts GetingFile. GetingFile clears fileList, walks the folder on a
 * background task with getfile, and builds the grid in setRecycleView. Taps arrive from ADPimageF
 * through CliclItems. Opening uses the position it is given, while share and delete use the path
 * the grid's touch listener recorded.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class SavedImageList extends BaseFragment {
    public static String TAG;
    public static Context context;
    public static TextView txt_nophoto;
    public static RecyclerView recyclerViewIF;
    /**
     * Filled by getfile on the background thread and copied into the adapter on the main thread;
     * GetingFile clears it before each scan.
     */
    public static ArrayList<String> fileList = new ArrayList<>();
    static ADPimageF aDPimageF;
    static View ChildView1IF;
    static int rvimPositionIF;
    static String singleimgpathIF;
    static String positionImgpath;
    static int DownloandType;
    static RecyclerView.OnItemTouchListener tapRecorder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_list, container, false);
        TAG = getClass().getName();
        // Set before the scan starts because setRecycleView and the static actions build views,
        // dialogs and intents from it.
        context = getLifecycleActivity();

        recyclerViewIF = view.findViewById(R.id.recycler_view);
        txt_nophoto = view.findViewById(R.id.txt_nophoto);

        GetingFile();

        return view;
    }

    private static void GetingFile() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clearing on the main thread, before the background walk starts, keeps a rescan
                // from adding paths on top of the previous results.
                fileList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Any exception ends the walk where it stopped, and the paths gathered so far
                    // are still shown.
                    getfile(new File(ChangeConstants.Dir_Fav));

                } catch (Exception io) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                setRecycleView();
            }
        }.execute();

    }

    private static void setRecycleView() {
        // An empty result shows the "No Photos" text but still installs an empty grid, so the
        // previous items disappear from view.
        if (fileList.size() == 0) {
            txt_nophoto.setVisibility(View.VISIBLE);
            txt_nophoto.setText("No Photos");

        } else {
            txt_nophoto.setVisibility(View.GONE);

        }

        recyclerViewIF.setLayoutManager(new GridLayoutManager(context, 2));
        aDPimageF = new ADPimageF(context);
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);

        // Records which item a single tap lands on, so share and delete (types 2 and 4) know which
        // file path to use. One recorder per grid: the previous scan's is removed first.
        recyclerViewIF.removeOnItemTouchListener(tapRecorder);
        recyclerViewIF.addOnItemTouchListener(tapRecorder = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }
            });

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }


            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                ChildView1IF = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if ((ChildView1IF != null) && (gestureDetector.onTouchEvent(e))) {
                    rvimPositionIF = recyclerView.getChildAdapterPosition(ChildView1IF);
                    // Recorded on the tap's up event, which reaches this listener before the
                    // item's click listener calls CliclItems. Read from the adapter, which holds
                    // what the grid shows while a rescan refills fileList in the background.
                    singleimgpathIF = aDPimageF.list.get(rvimPositionIF);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

        }); // remembers the path of the tapped item
    }

    /**
     * Walks dir depth first, descending into every subfolder, and appends the absolute path of
     * each file whose name ends in ".jpg" or ".png" to fileList. The match is case-sensitive, so
     * "a.JPG" is skipped. A folder that is empty or cannot be listed adds nothing. The returned
     * list is fileList itself.
     */
    public static ArrayList<String> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".jpg") || listFile[i].getName().endsWith(".png")) {
                        fileList.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Counts every tap in Home.adcount, then picks the action by code. Code 1 opens the pager at
     * the given position; 2 shares and 4 asks to delete the last recorded path. Other codes only
     * update the count and stored values.
     */
    public static void CliclItems(String position, int type) {
        Home.adcount++;
        positionImgpath = position;
        DownloandType = type;
        if (type == 1)
        {
            LoadActivitySaved(position);

        } else if (type == 2)
        {
            ShareImage(singleimgpathIF);

        }
        else if (type == 4)
        {
            DialogDelete(singleimgpathIF);
        }
    }

    public static void LoadActivitySaved(String position) {

        Intent intent = new Intent(context, ImageListPager.class);
        // Passes a copy of what the grid shows, so the pager's indices line up with the tapped
        // position.
        intent.putExtra("imagepager", new ArrayList<>(aDPimageF.list));
        // For example, "3" opens the pager on the grid's fourth entry.
        intent.putExtra("currentPos", Integer.parseInt(position));
        intent.putExtra("tabtype",1);
        context.startActivity(intent);
    }

    /**
     * The path is passed in, so the dialog deletes the file that was tapped when it opened, even
     * if singleimgpathIF changes before the user answers.
     */
    private static void DialogDelete(final String singleimgpathIF) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DeleteImage(singleimgpathIF);
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    public static void DeleteImage(String singleimgpathIF) {
        File file = new File(singleimgpathIF);
        // File.delete returns false when the file is gone or cannot be removed. Only a successful
        // delete rescans the folder, which rebuilds the grid.
        if (file.delete())
        {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFile();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    public static void ShareImage(String singleimgpathIF) {
        ChangeConstants.ShareImage(context,singleimgpathIF);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The preference defaults to 1, so a resume with nothing stored rebuilds the view. It is
        // then set to 0, so later resumes skip the rebuild until something stores 1 again.
        if (Utils.getPref(context, "REFRESH_FOLDER_LIST", 1) == 1) {
            Utils.setPref(context, "REFRESH_FOLDER_LIST", 0);
            refresh();
        }
    }

    private void refresh() {
        // Detaching and reattaching destroys and recreates the fragment's view, so onCreateView
        // runs again and starts a fresh scan.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }



}
