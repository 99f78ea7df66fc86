/*
 * Hosts the start screen, where each of the five tiles opens its area and every tap, whatever the
 * tile, adds one to the shared adcount. The editor tile opens the system image picker instead;
 * onActivityResult turns the chosen URI into a file path with getPath before starting Crop. loadAd
 * is static so other screens can ask for an interstitial with their own activity, and it resets
 * adcount as soon as the request is made, not when the ad shows.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp.MainWa;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * The entry screen: one entry per area of the app. adcount counts the user's actions across
 * screens; once it reaches adcountRepate a screen calls loadAd for an interstitial.
 */
public class Home extends LocalActivity implements View.OnClickListener {

    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Request code that onActivityResult checks to tell the picker's result apart from any other.
     */
    private static final int PICK_IMAGE = 111;

    /**
     * Shared by all screens and never saved, so it starts again at 0 whenever the process starts.
     */
    public static int adcount = 0;
    public static int adcountRepate = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mcontext = getActivity();
        findViewById(R.id.ll_gallery).setOnClickListener(this);
        findViewById(R.id.ll_editor).setOnClickListener(this);
        findViewById(R.id.ll_mywork).setOnClickListener(this);
        findViewById(R.id.ll_status).setOnClickListener(this);
        findViewById(R.id.ll_bin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Counted before the switch, so a tap on any tile, the picker included, adds exactly one.
        adcount++;
        switch (v.getId()) {
            case R.id.ll_gallery:
                startActivity(new Intent(this, Gallery.class));
                break;
            case R.id.ll_editor:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.ll_mywork:
                startActivity(new Intent(this, MyWorkAlbum.class));
                break;
            case R.id.ll_status:
                startActivity(new Intent(this, MainWa.class));
                break;
            case R.id.ll_bin:
                startActivity(new Intent(this, Gallery_bin.class));
                break;
        }
    }

    /**
     * The picked image is resolved to its file path, which Crop takes as "image_uri".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, and a result may carry no data
        // URI; both are ignored without a message.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getPath(data.getData());
            // getPath gives null when the provider returns no cursor or no row, so the user sees a
            // toast instead of Crop starting without a path.
            if (path == null) {
                Toast.makeText(this, R.string.Fail_to_load_image, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, Crop.class).putExtra("image_uri", path));
        }
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Requests an interstitial and shows it once it loads; the action count starts again.
     */
    public static void loadAd(final Activity activity, Context context) {
        // Resetting before the request means further threshold checks made while the ad loads
        // start no new request, and a failed load still leaves the count at 0.
        adcount = 0;
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure is only logged; no new request is made until the count reaches the
                // threshold again.
                Debug.e("Home", "Interstitial failed: " + loadAdError);
            }
        });
    }
}
