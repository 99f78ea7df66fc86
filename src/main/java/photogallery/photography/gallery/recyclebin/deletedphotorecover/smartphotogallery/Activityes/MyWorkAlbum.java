package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.SavedImageList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments.SavedVideoList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * My Work: the pictures and videos saved in ChangeConstants.Dir_Fav, under the tabs "Image" and
 * "Video", laid out as Gallery lays out its folders. MySatus shows its pages the same way.
 */
public class MyWorkAlbum extends LocalActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        getSupportActionBar().hide();
        mcontext = getActivity();

        // As on the other screens, an interstitial is asked for once the action count reaches
        // Home.adcountRepate (online only).
        if (Home.adcount >= Home.adcountRepate && Utils.isInternetConnected(getActivity())) {
            Home.loadAd(this, getActivity());
        }
        LoadBanner();

        Gallery.ViewPagerAdapter adapter = new Gallery.ViewPagerAdapter(getSupportFragmentManager());
        addPages(adapter);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets the title and adds the pages, in tab order.
     */
    void addPages(Gallery.ViewPagerAdapter adapter) {
        ((TextView) findViewById(R.id.header_name)).setText("My Work");
        adapter.addFragment(new SavedImageList(), "Image");
        adapter.addFragment(new SavedVideoList(), "Video");
    }

    /**
     * The content never waits for the banner. Offline, or with DEFAULT_ADS "5", the ad frame is
     * hidden.
     */
    private void LoadBanner() {
        Home.adcount++;
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        if (!Utils.isInternetConnected(getActivity()) || Utils.getPref(getActivity(), "DEFAULT_ADS", "2").equals("5")) {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            return;
        }
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {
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
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }
}
