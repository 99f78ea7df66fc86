/*
 * Lists status categories. Tapping one opens MySatus with that category's url_path, PHOTOSET_ID,
 * TotalLength and TotalPage extras. The rows get click listeners only in Init, which LoadContent
 * runs once the banner logic decides the content may show. Home.adcount, a counter shared with
 * Home, goes up on each banner load and each tap. When it has reached Home.adcountRepate, onCreate
 * also asks Home to load an ad if the device is online. The preferences "DEFAULT_Loader" and
 * "DEFAULT_ADS" decide whether the content waits for the banner and whether the banner is hidden.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.LocalActivity;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.MySatus;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class MainWa extends LocalActivity implements View.OnClickListener {
    /**
     * The category rows. They stay null, and taps do nothing, until Init runs.
     */
    LinearLayout ll_love, ll_hug, ll_important, ll_trending, ll_hindi, ll_shiva, ll_gujrati_talk, ll_gujrati_lagni;
    /**
     * Stays null when the "5" setting hides the banner or the device is offline, which is why the
     * lifecycle methods check it before use.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_wa);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Status Category");
        mcontext = getActivity();
        // At or above the threshold, type "0" shows the content without waiting for the banner.
        // Below it, type "1" lets the Loader preference choose whether to wait.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes any progress dialog opened in LoadBannerAD, then wires the rows.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        Init();


    }

    private void Init() {
        ll_love = (LinearLayout) findViewById(R.id.ll_love);
        ll_love.setOnClickListener(this);
        ll_hug = (LinearLayout) findViewById(R.id.ll_hug);
        ll_hug.setOnClickListener(this);
        ll_important = (LinearLayout) findViewById(R.id.ll_important);
        ll_important.setOnClickListener(this);
        ll_trending = (LinearLayout) findViewById(R.id.ll_trending);
        ll_trending.setOnClickListener(this);
        ll_hindi = (LinearLayout) findViewById(R.id.ll_hindi);
        ll_hindi.setOnClickListener(this);
        ll_shiva = (LinearLayout) findViewById(R.id.ll_shiva);
        ll_shiva.setOnClickListener(this);
        ll_gujrati_talk = (LinearLayout) findViewById(R.id.ll_gujrati_talk);
        ll_gujrati_talk.setOnClickListener(this);
        ll_gujrati_lagni = (LinearLayout) findViewById(R.id.ll_gujrati_lagni);
        ll_gujrati_lagni.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every tap adds to the shared counter that onCreate checks against Home.adcountRepate.
        Home.adcount++;
        // Each case sends the same four extras to MySatus; only the values differ.
        switch (v.getId()) {
            case R.id.ll_love:
                Intent love = new Intent(getActivity(), MySatus.class);
                love.putExtra("url_path", "love");
                love.putExtra("PHOTOSET_ID", "72157696634009750");
                love.putExtra("TotalLength", 85);
                love.putExtra("TotalPage", 14);
                startActivity(love);
                break;
            case R.id.ll_hindi:
                Intent hindi = new Intent(getActivity(), MySatus.class);
                hindi.putExtra("url_path", "Hindi");
                hindi.putExtra("PHOTOSET_ID", "72157702488911005");
                hindi.putExtra("TotalLength", 133);
                hindi.putExtra("TotalPage", 22);
                startActivity(hindi);
                break;
            case R.id.ll_shiva:
                Intent shiva = new Intent(getActivity(), MySatus.class);
                shiva.putExtra("url_path", "mahadevStatus");
                shiva.putExtra("PHOTOSET_ID", "72157674558218588");
                shiva.putExtra("TotalLength", 73);
                shiva.putExtra("TotalPage", 12);
                startActivity(shiva);
                break;
            case R.id.ll_important:
                Intent importent = new Intent(getActivity(), MySatus.class);
                importent.putExtra("url_path", "importent_things");
                importent.putExtra("PHOTOSET_ID", "72157702307492084");
                importent.putExtra("TotalLength", 301);
                importent.putExtra("TotalPage", 50);
                startActivity(importent);
                break;
            case R.id.ll_trending:
                Intent trending = new Intent(getActivity(), MySatus.class);
                trending.putExtra("url_path", "English");
                trending.putExtra("PHOTOSET_ID", "72157699258480582");
                trending.putExtra("TotalLength", 115);
                trending.putExtra("TotalPage", 19);
                startActivity(trending);
                break;
            case R.id.ll_hug:
                Intent hug = new Intent(getActivity(), MySatus.class);
                hug.putExtra("url_path", "hug");
                hug.putExtra("PHOTOSET_ID", "72157699260679202");
                hug.putExtra("TotalLength", 115);
                hug.putExtra("TotalPage", 19);
                startActivity(hug);
                break;
            case R.id.ll_gujrati_talk:
                Intent Gujrati = new Intent(getActivity(), MySatus.class);
                Gujrati.putExtra("url_path", "whatsup");
                Gujrati.putExtra("PHOTOSET_ID", "72157700942492911");
                Gujrati.putExtra("TotalLength", 181);
                Gujrati.putExtra("TotalPage", 30);
                startActivity(Gujrati);
                break;
            case R.id.ll_gujrati_lagni:
                Intent Gujrati_lagni = new Intent(getActivity(), MySatus.class);
                Gujrati_lagni.putExtra("url_path", "gujrati_romance");
                Gujrati_lagni.putExtra("PHOTOSET_ID", "72157699260877582");
                Gujrati_lagni.putExtra("TotalLength", 181);
                Gujrati_lagni.putExtra("TotalPage", 30);
                startActivity(Gujrati_lagni);
                break;
        }

    }

    /**
     * Also adds to the shared counter. When offline, the ad frame is hidden and the content shows
     * at once. When online, type "0", or Loader set to anything but "1", shows the content right
     * away alongside the banner. Type "1" with Loader "1" opens a progress dialog and waits for
     * the banner's result.
     */
    private void LoadBannerAD(String type) {
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (type.equals("0")) {
                LoadGoogleBanner(0);
            } else {
                if (Loader.equals("1")) {
                    Utils.progressDialog(getActivity());//Start Banner With Progress Bar
                    LoadGoogleBanner(1);
                } else {//Start Normal Banner
                    LoadGoogleBanner(0);
                }
            }

        } else {//no internet: hide the banner and show the content
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();

        }
    }

    private void LoadGoogleBanner(final int adtype) {
        // Falls back to "2" when the preference is unset. The value "5" hides the frame and sends
        // no ad request.
        String val = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
        if (val.equals("5")) {
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else {
            // adtype 0 shows the content before the request. adtype 1 leaves that to the listener
            // below.
            if (adtype == 0) {
                LoadContent();
            }
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {
                // A banner refreshes on its own cycle and calls back again; content is set up once.
                boolean contentLoaded;

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    // A failed load still shows the content, so the screen is not left behind the
                    // progress dialog when no ad arrives.
                    if (adtype == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Code to be executed when an ad finishes loading.
                    if (adtype == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }
            });
            // The listener is attached before the request, so the first result reaches it.
            mAdView.loadAd(adRequest);
        }


    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // The banner pauses before the activity does, and in onResume it resumes only after
            // the activity has.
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
        // Destroy the AdView.
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
        } catch (Exception e) {
            // Errors from destroy are logged, and super.onDestroy still runs.
            Debug.PrintException(e);
        }

        super.onDestroy();
    }
}
