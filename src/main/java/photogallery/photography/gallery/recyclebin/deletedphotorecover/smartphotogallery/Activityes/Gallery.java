/*
 * Shows two tabs, image folders and video folders, but builds them only after deciding how the
 * banner ad interacts with content loading. onCreate compares Home.adcount with Home.adcountRepate
 * to choose a banner mode. LoadBannerAD increments the counter and checks connectivity.
 * LoadGoogleBanner either calls LoadContent at once or waits for the first ad callback.
 * LoadContent dismisses the progress dialog, hides the ad placeholder text and runs Init, which
 * builds the pager and tabs. TAG and context are static and are set in Init, so they point at the
 * most recently initialised Gallery.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageFolderList.ImageFolderList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList.VideoFolderList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class Gallery extends LocalActivity implements ViewPager.OnPageChangeListener {

    public static String TAG;
    public static Context context;
    public static ArrayList<Long> list = new ArrayList<>();
    /**
     * Set only on the banner path, so the lifecycle methods check it for null before pausing,
     * resuming or destroying it.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("FOLDERS");

        mcontext = getActivity();

        // Once the counter reaches the repeat threshold, Home.loadAd is called when online, and
        // the banner uses mode "0", which shows content immediately. Below the threshold, mode "1"
        // may hold back the content until the banner responds.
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
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached from several paths; on the mode 1 path, the listener's flag keeps it to a single
     * call even when the banner calls back repeatedly.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txtAd = findViewById(R.id.txt_ad);
        txtAd.setVisibility(View.GONE);

        Init();
    }

    private void Init() {
        TAG = getClass().getName();
        context = getActivity();
        ViewPager viewPager = findViewById(R.id.pager);

        // The order of addFragment calls sets the tab order: position 0 is Image and position 1 is
        // Video.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ImageFolderList(), "Image");
        adapter.addFragment(new VideoFolderList(), "Video");
        viewPager.setAdapter(adapter);

        // The page change callbacks this registers are all empty.
        viewPager.setOnPageChangeListener(this);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        TextView header_name = (TextView) findViewById(R.id.header_name);
        header_name.setText("Gallery");
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    ViewPagerAdapter adapter;

    /**
     * Keeps two parallel lists where one index holds a fragment and its title. addFragment keeps
     * the lists in step, and an index at or beyond getCount throws IndexOutOfBoundsException.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Each call, and so each time Gallery opens, raises Home.adcount by one. When offline, the ad
     * frame is hidden and the content is loaded directly. For example, mode "1" with the
     * DEFAULT_Loader pref set to "1" shows a progress dialog and calls LoadGoogleBanner(1), so the
     * tabs appear only after the banner succeeds or fails. Any other combination passes 0, and the
     * content loads at once.
     */
    private void LoadBannerAD(String Adtype) {
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String DEFAULT_Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (Adtype.equals("0")) {
                LoadGoogleBanner(0);
            } else {
                if (DEFAULT_Loader.equals("1")) {
                    Utils.progressDialog(getActivity());
                    LoadGoogleBanner(1);
                } else {
                    LoadGoogleBanner(0);
                }
            }

        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(int adtype) {
        // A DEFAULT_ADS pref of "5" turns the banner off; any other value, including the default
        // "2", requests one.
        String DEFAULT_ADS = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
        if (DEFAULT_ADS.equals("5")) {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else {
            // With mode 0, the content is built before the request and the banner loads alongside
            // it; with mode 1, only the listener calls LoadContent.
            if (adtype == 0) {
                LoadContent();
            }
            mAdView = findViewById(R.id.adView);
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
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, so it does
        // not refresh while the screen is hidden.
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
        // An exception while destroying the banner is logged, so super.onDestroy still runs.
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
