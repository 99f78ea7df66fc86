package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp.StatusList;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * The pictures of one status category (the extras MainWa sends), shown by StatusList as My Work
 * shows its pages. The pictures come from the server at status_base_url.
 */
public class MySatus extends MyWorkAlbum {
    /** Every picture of the category, as the URL of its full-size image. */
    public static ArrayList<String> statusList = new ArrayList<>();
    public static int TotalLength;

    /**
     * Picture n (from 1) of a category is BASE + url_path/PHOTOSET_ID/n_o.png; StatusAdapter shows
     * the thumbnail at the same path with "_t".
     */
    @Override
    void addPages(Gallery.ViewPagerAdapter adapter) {
        Bundle extras = getIntent().getExtras();
        String url_path = extras.getString("url_path");
        String folder = getString(R.string.status_base_url) + url_path + "/" + extras.getString("PHOTOSET_ID") + "/";
        TotalLength = extras.getInt("TotalLength");
        Debug.e(TAG, url_path + ": " + TotalLength + " pictures, " + extras.getInt("TotalPage") + " pages");

        statusList.clear();
        for (int i = 1; i <= TotalLength; i++) {
            statusList.add(folder + i + "_o.png");
        }
        ((TextView) findViewById(R.id.header_name)).setText("Status");
        adapter.addFragment(new StatusList(), url_path);
    }
}
