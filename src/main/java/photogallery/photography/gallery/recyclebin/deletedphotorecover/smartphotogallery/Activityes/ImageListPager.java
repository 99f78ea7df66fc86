/*
 * Shows a swipeable list of image paths taken from the launching intent and acts on the page on
 * screen: delete, share, send through a status share dialog, or open the editor. Startup goes
 * through the banner path: onCreate calls LoadBannerAD, which either calls LoadContent at once or
 * waits for the banner's load or failure callback, and LoadContent runs Init, which reads the
 * extras and builds the pager. Imagepath and positionPager track the shown page and are what the
 * buttons act on. Network paths go through DownloadImage and storeImage, where DownloandType picks
 * the follow-up step.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.snatik.storage.Storage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * Full-screen pager over the paths passed in the "imagepager" extra. Entries that are network URLs
 * (status images) are downloaded before sharing; local files are shared as they are. When tabtype
 * is 1 (bin, status, My Work), delete removes the file for good; otherwise it moves it into the
 * recycle bin.
 */
public class ImageListPager extends LocalActivity implements View.OnClickListener {
    /**
     * Created in Init, so it stays null until LoadContent has run.
     */
    ImgPagerAdp mImgPagerAdp;
    ImageView img_edit;
    LinearLayout ll_delete, ll_share, ll_status, ll_edit;
    /**
     * Replaced in Init by the intent's list; the adapter reads it directly, and Deleting removes
     * entries from it.
     */
    ArrayList<String> imglist = new ArrayList<>();
    Animation animBlink;
    private AlertDialog materialDialog;
    /**
     * Defaults to 1 when the extra is absent, which selects permanent deletion and
     * download-before-share for URLs.
     */
    int tabtype;
    private AdView mAdView;
    /**
     * Chooses what storeImage does after saving: 1 shares, 2 only confirms, 3 opens the status
     * share dialog.
     */
    int DownloandType;
    int Currentpos;
    /**
     * Becomes "YES" after a successful delete and is written to the FLAG_REFRESH_PAGER pref by
     * onBackPressed.
     */
    String Imagepath, flagdelete = "NO";
    int positionPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("IMAGE");
        mcontext = getActivity();
        // Once Home.adcount reaches Home.adcountRepate, a full-screen ad is requested if online
        // and the banner uses type "0", which sets up content at once; below the threshold, type
        // "1" may wait for the banner first.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(ImageListPager.this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Dismisses the progress dialog LoadBannerAD shows while waiting on the banner, then builds
     * the pager.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        ((TextView) findViewById(R.id.txt_ad)).setVisibility(View.GONE);
        Init();
    }

    private void Init() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imglist = bundle.getStringArrayList("imagepager");
            Intent i = getIntent();
            Currentpos = i.getIntExtra("currentPos", 0);
            // Currentpos must be a valid index into imglist, because get(Currentpos) below throws
            // otherwise.
            tabtype = i.getIntExtra("tabtype", 1);
        } else {
            finish();
        }
        Debug.e(TAG, "---tabtype---" + tabtype);
        Debug.e(TAG, "---currentPos---" + Currentpos);
        Debug.e(TAG, "---imglist---" + imglist);

        // Set by hand because the listener is attached after setCurrentItem, so onPageSelected
        // does not report the starting page.
        Imagepath = imglist.get(Currentpos);
        positionPager = Currentpos;
        mImgPagerAdp = new ImgPagerAdp(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(mImgPagerAdp);
        pager.setCurrentItem(Currentpos);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                Imagepath = imglist.get(position);
                positionPager = position;
            }

            public void onPageScrollStateChanged(int state) {
                // Fires on every scroll state change, so one swipe (dragging, settling, idle) can
                // add several counts.
                Home.adcount++;
            }

        });

        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        img_edit.startAnimation(animBlink);
        ll_delete.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_status.setOnClickListener(this);
        ll_edit.setOnClickListener(this);

        // The edit button shows unless the FLAG_EDIT pref has been set to something other than
        // "YES".
        if (Utils.getPref(getActivity(), "FLAG_EDIT", "YES").equals("YES")) {
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            ll_edit.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Every button tap counts toward the full-screen ad threshold in Home.
        Home.adcount++;
        switch (v.getId()) {
            case R.id.ll_delete:
                // Passes the index shown now; the dialog keeps it until the user confirms.
                ShoeDeleteDialog(positionPager);
                break;
            case R.id.ll_share:
                // Only in tabtype 1 are http or https paths downloaded first; any other path is
                // shared as a local file.
                if (tabtype == 1 && URLUtil.isNetworkUrl(Imagepath)) {
                    DownloandType = 1;
                    DownlaondImage();
                } else {
                    ShareImage(Imagepath);
                }
                break;
            case R.id.ll_status:
                // Set before the branch, so it is in place whichever way the status action goes.
                DownloandType = 3;
                if (tabtype == 1 && URLUtil.isNetworkUrl(Imagepath)) {
                    DownlaondImage();
                } else {
                    StatusW(Imagepath);
                }
                break;
            case R.id.ll_edit:
                Intent intentEdit = new Intent(getApplicationContext(), EditerMaker.class);
                intentEdit.putExtra("image_uri", Imagepath);
                startActivity(intentEdit);
                // Closes the pager so returning from the editor does not land back here.
                finish();
                break;
        }
    }

    /**
     * When offline, only a toast is shown and no download starts.
     */
    private void DownlaondImage() {
        if (Utils.isInternetConnected(getActivity())) {
            new DownloadImage().execute(Imagepath);

        } else {
            Toast.makeText(getApplicationContext(), "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        /**
         * Returns null on any exception or when the stream does not decode to an image;
         * onPostExecute treats null as failure.
         */
        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(sUrl).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            return downloadImageBitmap(url);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A failed download (null) saves nothing and shows the failure.
            if (result != null) {
                storeImage(result);
            } else {
                Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
            Utils.progressDialogDismiss();
        }
    }

    private void storeImage(Bitmap image) {
        // The name uses whole seconds, so 1700000000123 ms gives "KGF_1700000000", and two saves
        // in the same second share a name.
        String imgName = "KGF_" + System.currentTimeMillis() / 1000;
        Utils.savePicture(getApplicationContext(), image, imgName, 100, "png");
        // The path handed on is rebuilt here as storagePath + imgName + ".png" and must match
        // where Utils.savePicture writes.
        Log.e("PAGER", "------>" + ChangeConstants.storagePath + imgName + ".png");
        if (DownloandType == 1) {
            Toast.makeText(getApplicationContext(), "Download completed.", Toast.LENGTH_SHORT).show();
            ShareImage(ChangeConstants.storagePath + imgName + ".png");
        } else if (DownloandType == 2) {
            Toast.makeText(getApplicationContext(), "Successfully Saved.", Toast.LENGTH_SHORT).show();
        } else if (DownloandType == 3) {
            Toast.makeText(getApplicationContext(), "Download completed.", Toast.LENGTH_SHORT).show();
            StatusW(ChangeConstants.storagePath + imgName + ".png");
        }
    }


    private void StatusW(String path) {
        // Passes the path and a fixed target app package to ChangeConstants.shareImageDialog.
        ChangeConstants.shareImageDialog(getActivity(), path, "com.whatsapp");
    }

    private void ShareImage(String path) {
        ChangeConstants.ShareImage(getActivity(), path);
    }

    /**
     * Sets REFRESH_FOLDER_LIST before anything else, so the flag is raised whatever the outcome;
     * tabtype 1 deletes the file outright, any other tabtype moves it to the bin folder.
     */
    private void Deleting(int index) throws IOException {
        Utils.setPref(getActivity(), "REFRESH_FOLDER_LIST", 1);
        if (tabtype == 1) {

            File file = new File(imglist.get(index));
            // If File.delete fails, the list, pager and flag stay unchanged and no message is
            // shown.
            if (file.delete()) {
                flagdelete = "YES";
                Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
                // The last page was the deleted one, so the pager closes.
                if (imglist.size() == 1) {
                    onBackPressed();
                } else {
                    // The entry is removed before notifyDataSetChanged because getCount reads
                    // imglist directly.
                    imglist.remove(index);
                    mImgPagerAdp.notifyDataSetChanged();
                    followShownPage();
                }
            }
        } else {

            // Move the file into the recycle bin folder
            File from = new File(imglist.get(index));
            Debug.e(TAG, "in---" + imglist.get(index));
            Debug.e(TAG, "out---" + ChangeConstants.Dir_bin + from.getName());
            Storage storage = new Storage(getApplicationContext());
            // Moves with the Storage library to Dir_bin plus the original file name, so a
            // same-named file from another folder lands on the same target.
            storage.move(imglist.get(index), ChangeConstants.Dir_bin + from.getName());


            Debug.e(TAG, "Delete Path---" + imglist.get(index));
            // from still names the original path, so once the move has removed the file there,
            // deleteing reports true.
            boolean isDeleted = deleteing(getActivity(), from);

            if (isDeleted)
                Toast.makeText(getActivity(), "Successfully Deleted...", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), "Successfully Not Deleted...", Toast.LENGTH_SHORT).show();
            if (isDeleted) {
                flagdelete = "YES";
                Utils.setPref(getActivity(), "REFRESH_FOLDER_LIST", 1);
            }

            // The page is dropped whether or not isDeleted came back true.
            imglist.remove(index);
            mImgPagerAdp.notifyDataSetChanged();
            followShownPage();
            Toast.makeText(getActivity(), "Put In Recycle Bin.", Toast.LENGTH_SHORT).show();
            // Checked after removal here, unlike the tabtype 1 branch, which checks for one entry
            // before removing.
            if (imglist.size() == 0) {
                onBackPressed();
            }
        }
    }

    // After a page is dropped, the pager may keep its index (no onPageSelected), so Imagepath and
    // positionPager are read again from the page it now shows.
    private void followShownPage() {
        // Example: with three pages and index 2 shown, deleting leaves two and the pager clamps to
        // 1, so Imagepath becomes imglist.get(1); the bounds check covers an emptied list.
        positionPager = ((ViewPager) findViewById(R.id.pager)).getCurrentItem();
        if (positionPager < imglist.size()) {
            Imagepath = imglist.get(positionPager);
        }
    }

    // Removes the file's MediaStore entry; true if the file no longer exists
    public static boolean deleteing(Context context, File file) {
        try

        {
            String[] path = new String[]{file.getAbsolutePath()};
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = android.provider.MediaStore.Files.getContentUri("external");
            contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", path);

            if (file.exists()) {
                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !file.exists();
    }

    /**
     * Clears any earlier dialog so a second tap does not stack dialogs; failures are only logged.
     */
    private void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * pos is captured when the dialog opens and is what Deleting uses on Yes.
     */
    private void ShoeDeleteDialog(final int pos) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Utils.GetDialogContext(getActivity()));
            alertDialogBuilder.setTitle("Delete");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Deleting(pos);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
            materialDialog = alertDialogBuilder.create();
            materialDialog.show();
            // Button colours are set after show because AlertDialog.getButton returns null before
            // the dialog is shown.
            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.lite_colorPrimary));
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Deleting also closes the pager through this method, so the flag is saved on that path
        // too.
        Utils.setPref(getActivity(), "FLAG_REFRESH_PAGER", flagdelete);
        finish();
    }

    /**
     * Asks the media scanner to rescan the file; when the scan reports a URI, that content row is
     * deleted and a MEDIA_MOUNTED broadcast is sent for it.
     */
    public void refreshdeleteGallery(File file) {
        try {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(final String path, final Uri uri) {
                            Debug.e(TAG, "Gallery Refreshed Successfully");
                            try {
                                if (path != null)
                                    Debug.e(TAG, "Gallery Refreshed path:" + path);
                                if (uri != null) {
                                    Debug.e(TAG, "Gallery Refreshed uri:" + uri);
                                    getContentResolver().delete(uri, null, null);
                                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Builds pages straight from the activity's imglist, so the list and page count change
     * together.
     */
    class ImgPagerAdp extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public ImgPagerAdp(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return imglist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Assumes every page root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_list_item, container, false);
            String imagePath = new File(imglist.get(position)).getName();
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // Glide loads either a local path or a network URL into the page's ImageView.
            Glide.with(mContext)
                    .asBitmap()
                    .load(imglist.get(position))
                    .into(imageView);
            // The pinch-zoom handler gets the static context set in onCreate rather than mContext.
            imageView.setOnTouchListener(new ImageMatrixTouchHandler(LocalActivity.mcontext));

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        // Forces all pages to be recreated after the list changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Offline, the ad frame is hidden and content loads at once; type "0" loads content before the
     * banner; type "1" with DEFAULT_Loader "1" shows a progress dialog and waits for the banner
     * callback.
     */
    private void LoadBannerAD(String type) {
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (type.equals("0")) {
                LoadGoogleBanner(0);
            } else {
                if (Loader.equals("1")) {
                    Utils.progressDialog(getActivity());
                    LoadGoogleBanner(1);
                } else {
                    LoadGoogleBanner(0);
                }
            }
        } else {
            FrameLayout fram_layout = (FrameLayout) findViewById(R.id.ll_ad);
            fram_layout.setVisibility(View.GONE);
            LoadContent();
        }

    }

    private void LoadGoogleBanner(int adtype) {
        // A DEFAULT_ADS pref of "5" skips the banner entirely; the default "2" requests it.
        String AD_TYPE = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
        if (AD_TYPE.equals("5")) {
            FrameLayout fram_layout = (FrameLayout) findViewById(R.id.ll_ad);
            fram_layout.setVisibility(View.GONE);
            LoadContent();
        } else {
            // adtype 0 sets up content before the request; adtype 1 leaves that to the listener,
            // so the screen stays blank until the banner loads or fails.
            if (adtype == 0) {
                LoadContent();
            }
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.setAdListener(new AdListener() {
                // A banner refreshes on its own cycle and calls back again; content is set up once.
                boolean contentLoaded;

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adtype == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if (adtype == 1 && !contentLoaded) {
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
        // mAdView stays null when the banner was never requested (offline or ads pref "5"), hence
        // the null checks here and below.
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
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
