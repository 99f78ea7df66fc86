/*
 * Shows the photo passed in the "image_uri" extra inside a maskable frame, lets the user pick a
 * shape from the bundled "shape" assets as the mask, and saves the framed result as a PNG.
 * onCreate decides how the banner is loaded, and the screen content is set up through LoadContent
 * and init, either right away or once the banner loads or fails. Tapping a shape thumbnail loads
 * that asset with Glide and sets it as the mask on masklayout. Next renders layout_main_frame to a
 * bitmap on a background task, saves it, and opens MyWorkAlbum.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter.AdpShape;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.MaskableFrameLayout;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews.MultiTouchListener;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews.MyTouchListener;

public class MoreEffect extends LocalActivity implements View.OnClickListener {
    LinearLayout ll_back,ll_next;
    ImageView img_shape_crop;
    RelativeLayout layout_main_frame;
    String file_path;
    private AdView mAdView;
    /**
     * Computed once when the activity is created, from epoch seconds, so every save from this
     * instance reuses the same name; for example 12345678 ms gives "KGF_12345".
     */
    private String file_name = "KGF_" + System.currentTimeMillis() / 1000;
    RecyclerView shape_crop_list_recyclerView;

    AdpShape adpShape;
    /**
     * Every action is ignored; this only serves as the callback handed to MultiTouchListener once
     * the photo is shown.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View v, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
    };

    RecyclerView.LayoutManager rvm_shape;

    /**
     * Holds asset file names relative to the "shape" folder, in list order; adapter positions
     * index straight into this list.
     */
    ArrayList<String> mIMAGEListshape = new ArrayList<String>();
    View ChildViewshape;
    int rvimPositionshape;
    LinearLayoutManager HorizontalLayoutshape;
    List<String> imgListshape;
    String singleimgpathshape;
    MaskableFrameLayout masklayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_effect);
        getSupportActionBar().hide();
        mcontext = getActivity();

        // Once the shared counter reaches the repeat threshold, Home.loadAd is tried (only when
        // online) and the banner uses type "0" so the content does not wait; below the threshold
        // type "1" may hold the content until the banner answers.
        if (Home.adcount >= Home.adcountRepate){
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(MoreEffect.this, getActivity());
            }
            LoadBannerAD("0");
        }else {
            LoadBannerAD("1");
        }
    }

    /**
     * Dismisses any progress dialog shown while waiting for the banner, hides the ad placeholder
     * text and only then builds the screen, so init runs after the banner decision.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = (TextView) findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        init();
    }
    private void init() {
        masklayout = findViewById(R.id.masklayout);
        layout_main_frame = (RelativeLayout) findViewById(R.id.layout_main_frame);
        img_shape_crop = (ImageView) findViewById(R.id.img_shape_crop);

        Bundle extras = getIntent().getExtras();
        if (extras != null
                && extras.containsKey("image_uri")) {
            // If the extra is missing, file_path stays null and is still passed to Glide below.
            file_path = extras.getString("image_uri");
            Log.e(TAG, "file_path:" + file_path);
        }
        // The photo arrives asynchronously; the touch listener is attached only when the bitmap is
        // ready, so the image cannot be handled before it is shown.
        Glide.with(getActivity())
                .asBitmap()
                .load(file_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        img_shape_crop.setImageBitmap(bitmap);
                        img_shape_crop.setOnTouchListener(new MultiTouchListener(myTouchListener));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        // Runs synchronously while the photo is still loading, so the shape list can appear before
        // the photo.
        LoadShape();
        TextView header_name = (TextView) findViewById(R.id.header_name);
        header_name.setText("Shape Crop");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
    }

    private List<String> getImageshape(Context context) throws IOException {
        // Returns bare file names inside the "shape" asset folder, not full paths, as a fixed-size
        // list.
        return Arrays.asList(context.getAssets().list("shape"));
    }
    private void LoadShape() {
        // On IOException the name list stays as it was and the recycler is still set up, empty on
        // a first run.
        try {
            imgListshape = getImageshape(getActivity());
            Debug.e(TAG, "imgPath2-->" + imgListshape);

            for (int i = 0; i < imgListshape.size(); i++) {
                String img = imgListshape.get(i).toString();

                Debug.e(TAG, "img-->" + img);
                // Names are appended, not replaced, so running this again would list each shape
                // twice.
                mIMAGEListshape.add(img);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        recycleshapeList();
    }
    private void recycleshapeList() {
        shape_crop_list_recyclerView = (RecyclerView) findViewById(R.id.shape_crop_list_recyclerView);
        rvm_shape = new LinearLayoutManager(getApplicationContext());
        shape_crop_list_recyclerView.setLayoutManager(rvm_shape);

        adpShape = new AdpShape(getActivity());
        HorizontalLayoutshape
                = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shape_crop_list_recyclerView.setLayoutManager(HorizontalLayoutshape);
        shape_crop_list_recyclerView.setAdapter(adpShape);
        // The adapter gets the same names in the same order, so adapter position i matches
        // mIMAGEListshape.get(i) in the tap handler.
        adpShape.addAll(mIMAGEListshape);
        shape_crop_list_recyclerView
                .addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                    // onSingleTapUp returns true only for a tap, so scrolls and flings over the
                    // list do not pick a shape.
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });

                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                        // Sees every touch on the list; a shape is applied only when a child is
                        // under the finger and the detector reports a single tap.
                        ChildViewshape = rv.findChildViewUnder(e.getX(), e.getY());
                        if (ChildViewshape != null && gestureDetector.onTouchEvent(e)) {
                            rvimPositionshape = rv.getChildAdapterPosition(ChildViewshape);
                            Debug.e("More", "rvimPositionshape-------->" + rvimPositionshape);
                            Debug.e("More", "rvimPositionshape -------->" + mIMAGEListshape.get(rvimPositionshape));
                            singleimgpathshape = "file:///android_asset/shape/" + mIMAGEListshape.get(rvimPositionshape);
                            Debug.e("More", "singleimgpathshape-------->" + singleimgpathshape);
                            try {
                                setCropMasking(singleimgpathshape);
                            } catch (Exception ex) {
                                Debug.PrintException(ex);

                            }
                        }
                        // Returning false leaves the event with the RecyclerView, so the list
                        // keeps scrolling normally.
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
    }


    /**
     * Loads the mask image asynchronously and sets it on masklayout only when the bitmap arrives,
     * so the previous mask stays until then.
     */
    private void setCropMasking(String maskDrawable) {
        Glide.with(getActivity())
                .asBitmap()
                .load(maskDrawable)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        masklayout.setMask(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // Saves whatever is drawn in layout_main_frame, which holds the masked photo at
                // its current position.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;

        }
    }
    /**
     * type "0" never waits for the banner. With "1", content waits for the banner only when the
     * "DEFAULT_Loader" pref is "1". Every call bumps Home.adcount.
     */
    private void LoadBannerAD(String type) {
        Home.adcount++;
        // Without a connection no banner is requested; the ad frame is hidden and content loads
        // immediately.
        if (Utils.isInternetConnected(getActivity())) {
            final String Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (type.equals("0")) {
                LoadGoogleBanner(0);
            } else {
                if (Loader.equals("1")) {
                    // The dialog covers the wait for the banner; LoadContent dismisses it when the
                    // listener fires.
                    Utils.progressDialog(getActivity());
                    LoadGoogleBanner(1);
                } else LoadGoogleBanner(0);
            }
        } else {
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(final int type) {
        // A "DEFAULT_ADS" value of "5" turns the banner off and shows content at once; any other
        // value, including the default "2", requests a banner.
        String strAds = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
        if (strAds.equals("5")) {
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else {
            // Type 0 shows content before the request is sent; type 1 leaves that to the listener
            // callbacks.
            if (type == 0) {
                LoadContent();
            }
            mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.setAdListener(new AdListener() {
                // A banner refreshes on its own cycle and calls back again; content is set up once.
                boolean contentLoaded;

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Success and failure both release the content when type is 1, so a failed
                    // banner does not keep the screen waiting.
                    if (type == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if (type == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }
            });
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // mAdView is null when no banner was set up, such as offline or with ads turned off, hence
        // the checks here and in onResume and onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    public void onDestroy() {
      // Errors from tearing down the banner are only logged so super.onDestroy still runs.
      try {
          if (mAdView != null) {
              mAdView.destroy();
          }
      }catch (Exception e){
          Debug.PrintException(e);
      }

        super.onDestroy();
    }

    /**
     * Renders the given layout to a bitmap off the main thread, saves it as a PNG at quality 100
     * under file_name, and returns the saved path or null.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare, isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... relativeLayouts) {
            String path = null;
            try {
                Bitmap mbitmap = Utils.getCacheBitMap(relativeLayouts[0]);
                // A null bitmap skips saving and leaves path null, which onPostExecute reports as
                // a failure.
                if (mbitmap != null) {
                    path = Utils.savePicture(getActivity(), mbitmap, file_name, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // A null or empty path counts as failure; on success the album screen opens and this
            // activity finishes, so Back does not return to the editor.
            if (path != null && path.length() != 0) {
                try {
                    Utils.progressDialogDismiss();
                    Intent intent = new Intent(getApplicationContext(), MyWorkAlbum.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            } else {
                Utils.progressDialogDismiss();
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
