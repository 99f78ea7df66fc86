/*
 * Shows status images from MySatus.statusList in a two-column grid, starting with the first six
 * paths and adding more pages when the adapter asks for them, up to MySatus.TotalLength. A touch
 * listener saves the path of the tapped row in the static field singleimgpath. CliclItemsStatus
 * then either opens ImageListPager or downloads that path on a DownloadImage task. storeImage
 * saves the bitmap as a PNG and then confirms, shares or opens a "com.whatsapp" share dialog,
 * depending on the stored type. The static entry points read context, singleimgpath and
 * DownloandType, which onCreateView and the touch listener set, so the view must be built and an
 * item tapped before they are called.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.BaseFragment;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageListPager;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.MySatus;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class StatusList extends BaseFragment {
    public static File pictureFile;
    /**
     * Set in onCreateView to the host activity; every static method and the download task use it
     * for toasts, dialogs and intents.
     */
    public static Context context;
    public static String TAG;
    View ChildView1;
    RecyclerView recyclerView;
    int rvimPosition1;
    StatusAdapter statusAdapter;
    static String positionImgpath;
    /**
     * Stored by CliclItemsStatus and read later by storeImage after the download finishes, to
     * choose what happens to the saved file.
     */
    static int DownloandType;
    public static String file_name;
    /**
     * Path of the most recently tapped grid item. The download branch uses it instead of the
     * position argument.
     */
    static String singleimgpath;
    /**
     * Backs the adapter. It holds the loaded prefix of MySatus.statusList, plus a trailing null
     * while a page is pending.
     */
    public static ArrayList<String> statusListHalf = new ArrayList<>();
    /**
     * Both the size of the first batch and the size of each later page.
     */
    int iCount = 6;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_list, container, false);

        TAG = StatusList.this.getClass().getName();
        context = getLifecycleActivity();

        // The list is static and outlives the fragment's view, so clearing it stops entries being
        // duplicated when the view is rebuilt.
        statusListHalf.clear();
        // Precondition: MySatus.statusList must hold at least iCount (six) entries, or get throws.
        for (int i = 0; i < iCount; i++) {
            statusListHalf.add(MySatus.statusList.get(i));
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
        statusAdapter = new StatusAdapter(recyclerView, statusListHalf, getLifecycleActivity());
        recyclerView.setAdapter(statusAdapter);

        statusAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (statusListHalf.size() < MySatus.TotalLength) {
                    // Adds a null placeholder row right away. The real page is added 500 ms later
                    // on the main thread.
                    statusListHalf.add(null);
                    statusAdapter.notifyItemInserted(statusListHalf.size() - 1);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the placeholder first, so that index below counts only real
                            // entries. notifyItemRemoved(size) then names the position the
                            // placeholder had.
                            statusListHalf.remove(statusListHalf.size() - 1);
                            statusAdapter.notifyItemRemoved(statusListHalf.size());
                            int index = statusListHalf.size();
                            int end = Math.min(index + iCount, MySatus.TotalLength);
                            // A page is up to iCount entries. For example, with TotalLength 20,
                            // index 12 loads 12–17 and index 18 loads the last two, 18–19.
                            if (index >= MySatus.TotalLength) {
                                Toast.makeText(getLifecycleActivity(), "Loading Images Completed !", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = index; i < end; i++) {
                                    statusListHalf.add(MySatus.statusList.get(i));
                                }
                                statusAdapter.notifyDataSetChanged();
                                // setLoaded is called only when a page was added. It is not called
                                // on the completed branch.
                                statusAdapter.setLoaded();
                            }

                        }
                    }, 500);
                } else {
                    Toast.makeText(getLifecycleActivity(), "Loading Images Completed ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Returns true only for a single tap, so scrolls and flings do not record a path.
            GestureDetector gestureDetector = new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                ChildView1 = rv.findChildViewUnder(e.getX(), e.getY());

                if (ChildView1 != null && gestureDetector.onTouchEvent(e)) {
                    rvimPosition1 = rv.getChildAdapterPosition(ChildView1);
                    // The child's adapter position is used directly as an index into
                    // statusListHalf, because that list backs the adapter.
                    singleimgpath = statusListHalf.get(rvimPosition1);

                }

                // Always returns false, so the tap is only recorded and still reaches the child
                // views and their click handlers.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }


            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        return view;
    }


    /**
     * position is a numeric string. Type 1 opens the pager at that index, and any other type
     * downloads singleimgpath after checking the connection.
     */
    public static void CliclItemsStatus(String position, int Type) {
        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + Type);

        positionImgpath = position;
        DownloandType = Type;
        if (Type == 1)
            LoadActivityStatus(position);
        else {
            if (Utils.isInternetConnected(context))
                new DownloadImage().execute(singleimgpath);
            else
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
        }

    }


    public static void LoadActivityStatus(String position) {
        Intent intent = new Intent(context, ImageListPager.class);
        // Passes the whole loaded list, so the pager can page through everything shown so far,
        // starting at currentPos.
        intent.putExtra("imagepager", statusListHalf);
        intent.putExtra("currentPos", Integer.parseInt(position));
        intent.putExtra("tabtype", 1);
        context.startActivity(intent);
    }


    public static void storeImage(final Bitmap image) {
        // The name uses whole seconds. For example, 1700000123456 ms gives "KGF_1700000123", so
        // two saves within the same second get the same name.
        file_name = "KGF_" + (System.currentTimeMillis() / 1000);
        Utils.savePicture(context, image, file_name, 100, "png");

        // Types 2 and 3 rebuild the saved file's path as storagePath + name + ".png" and hand it
        // on. Any other type is only saved, with no message.
        if (DownloandType == 1)
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();

        else if (DownloandType == 2) {
            Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
            ShareImage(ChangeConstants.storagePath + file_name + ".png");

        } else if (DownloandType == 3) {
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
            StatusW(ChangeConstants.storagePath + file_name + ".png");
        }

    }

    public static void StatusW(String Photo) {
        ChangeConstants.shareImageDialog(context, Photo, "com.whatsapp");
    }

    public static void ShareImage(String Photo) {
        ChangeConstants.ShareImage(context, Photo);
    }


    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground fetches and decodes
     * off it, and onPostExecute saves the bitmap and dismisses the dialog.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        private String TAG = "DownloadImage";

        /*Before starting background thread Show Progress Bar Dialog */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(context);

        }

        /**
         * Returns null if opening or reading the URL throws, or if BitmapFactory cannot decode the
         * stream.
         */
        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(sUrl).openStream();   // Download Image from URL
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
                inputStream.close();
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // Only the first argument is read; CliclItemsStatus passes exactly one.
            String sUrl = params[0];
            return downloadImageBitmap(sUrl);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);

        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // result is null when the download failed: nothing is saved and the failure is shown.
            if (result != null) {
                storeImage(result);
            } else {
                Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so the dialog opened in onPreExecute is always closed.
            Utils.progressDialogDismiss();

        }

    }

    /**
     * Detaching and reattaching makes the fragment rebuild its view, so onCreateView runs again
     * and resets the grid to its first six items.
     */
    private void refresh() {
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
