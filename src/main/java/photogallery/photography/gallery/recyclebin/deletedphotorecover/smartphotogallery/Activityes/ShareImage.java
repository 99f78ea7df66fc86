/*
 * Shows an image and lets the user send its path to share helpers, either for a specific app or
 * through a general share. The screen is built only after a banner ad step decides when. onCreate
 * calls LoadBannerAD, which builds the screen through LoadContent and Init at once when there is
 * no connection, when ads are turned off, or before the ad request; otherwise it waits for the ad
 * listener. Every click handler uses the image_path that Init reads from the launching intent. The
 * ad view's pause, resume and destroy follow the activity lifecycle.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ChangeConstants;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class ShareImage extends LocalActivity implements View.OnClickListener {

    ImageView img_share, share_facebook, share_whatup, share_instagram, share_gplus, share_twitter, share_other, img_right;
    LinearLayout ll_back, ll_next, ll_more_effect;
    private String image_path;
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        getSupportActionBar().hide();
        mcontext = getActivity();

        // The type is always "0" here, so the DEFAULT_Loader branch is skipped and content is
        // built before the ad request goes out.
        LoadBannerAD("0");
        Home.loadAd(this,getActivity());
    }

    private void LoadContent() {
        // Closes the progress dialog that LoadBannerAD opens on the adtype 1 path, which waits for
        // the ad.
        Utils.progressDialogDismiss();
        TextView txt_ad=findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
    }

    private void Init() {

        // finish() only schedules closing, so when the extra is missing the rest of Init still
        // runs with image_path left null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("image_uri")) {
            image_path = getIntent().getExtras().getString("image_uri");
        } else {
            finish();
        }

        ((TextView) findViewById(R.id.header_name)).setText("Share Photo");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);

        img_share = (ImageView) findViewById(R.id.img_share);
        Glide.with(getActivity()).load(image_path).into(img_share);

        share_facebook = (ImageView) findViewById(R.id.share_facebook);
        share_whatup = (ImageView) findViewById(R.id.share_whatup);
        share_instagram = (ImageView) findViewById(R.id.share_instagram);
        share_gplus = (ImageView) findViewById(R.id.share_gplus);
        share_twitter = (ImageView) findViewById(R.id.share_twitter);
        share_other = (ImageView) findViewById(R.id.share_other);

        share_facebook.setOnClickListener(this);
        share_whatup.setOnClickListener(this);
        share_instagram.setOnClickListener(this);
        share_gplus.setOnClickListener(this);
        share_twitter.setOnClickListener(this);
        share_other.setOnClickListener(this);

        ll_more_effect = (LinearLayout) findViewById(R.id.ll_more_effect);
        ll_more_effect.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every click, including back, increments the shared Home.adcount counter.
        Home.adcount++;
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.ll_more_effect:
                // Passes the same path to the next screen and finishes this one, so going back
                // from MoreEffect skips this screen.
                Intent myIntent = new Intent(getApplicationContext(), MoreEffect.class);
                myIntent.putExtra("image_uri", image_path);
                startActivity(myIntent);
                finish();
                break;

            case R.id.ll_next:
                Intent intent = new Intent(getApplicationContext(), Splash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.share_facebook:
                // Each share case passes the image path and the package name of the target app to
                // the shared dialog helper.
                ChangeConstants.shareImageDialog(getActivity(), image_path, "com.facebook.katana");
                break;

            case R.id.share_whatup:
                ChangeConstants.shareImageDialog(getActivity(), image_path, "com.whatsapp");
                break;

            case R.id.share_instagram:
                ChangeConstants.shareImageDialog(getActivity(), image_path, "com.instagram.android");
                break;

            case R.id.share_gplus:
                ChangeConstants.shareImageDialog(getActivity(), image_path, "com.google.android.apps.plus");
                break;

            case R.id.share_twitter:
                ChangeConstants.shareImageDialog(getActivity(), image_path, "com.twitter.android");
                break;

            case R.id.share_other:
                // No package name is given here, so this option is not tied to a particular app.
                ChangeConstants.ShareImage(getActivity(), image_path);
                break;

        }
    }

    private void LoadBannerAD(String type) {
        Home.adcount++;
        // When offline, the ad frame is hidden and the content is built directly, without any ad
        // request.
        if (Utils.isInternetConnected(getActivity())) {
            String adsloaderType = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (type.equals("0"))
                LoadGoogleBanner(0);
            else if (adsloaderType.equals("1")) {
                // In loader mode "1" a progress dialog covers the screen until the ad listener
                // calls LoadContent.
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            } else {
                LoadGoogleBanner(0);
            }
        } else {
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(int adtype) {
        String adsType = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
        // A DEFAULT_ADS value of "5" turns the banner off; the default "2" keeps it on.
        if (adsType.equals("5")) {
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else {
            // With adtype 0 the content is built before the ad loads, and the listener callbacks
            // below do nothing, so LoadContent runs once.
            if (adtype == 0) LoadContent();
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // With adtype 1 the content is built whether the ad fails or loads, so the
                    // progress dialog is always dismissed.
                    if (adtype == 1) LoadContent();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adtype == 1) LoadContent();
                }
            });

            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // mAdView stays null when no ad was requested, either offline or with ads turned off.
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
    }

    @Override
    public void onDestroy() {
        // The destroy call is guarded so that an ad error is logged and super.onDestroy still
        // runs.
        try {
            if (mAdView != null) mAdView.destroy();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
