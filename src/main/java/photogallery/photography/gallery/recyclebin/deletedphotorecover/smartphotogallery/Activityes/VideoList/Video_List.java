/*
 * Lists the videos whose parent directory equals the "folderPath" intent extra, read from
 * MediaStore, with a search filter, a tap to play and a long-press selection mode for deletion.
 * onCreate counts an ad action and calls LoadBannerAD, which reaches LoadContent either at once or
 * after the banner answers. LoadContent runs Init, which queries the store, builds
 * VideoMultiSelectAdp and wires the search field and the touch listener. Selection state lives in
 * isMultiSelect, mActionMode and multiselect_list; multi_select and the action mode callbacks keep
 * these in step and hand the list to the adapter through refreshAdapter.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Home;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.LocalActivity;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList.VideoFolderRyItem;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoShowing;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * The videos directly in the "folderPath" folder, with a search field over their names. A tap
 * plays a video; a long press starts a selection whose files can be deleted.
 */
public class Video_List extends LocalActivity {

    private static final String TAG = "Video_List";
    RecyclerView recyclerView;
    TextView txt_media;
    EditText edt_search;
    VideoMultiSelectAdp videoMultiSelectAdp;
    String folderPath;
    private AdView mAdView;

    ActionMode mActionMode;
    boolean isMultiSelect = false;
    ArrayList<VideoModel> user_list = new ArrayList<>();
    ArrayList<VideoModel> multiselect_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        folderPath = getIntent().getStringExtra("folderPath");
        // The starting intent must carry "folderPath", because a missing extra makes new File
        // throw a NullPointerException.
        getSupportActionBar().setTitle(new File(folderPath).getName());

        // As in Gallery: every Home.adcountRepate actions an interstitial, and then the banner
        // does not hold the list back.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            // With Adtype "1", LoadBannerAD may hold the list until the banner answers, but only
            // when DEFAULT_Loader is "1".
            LoadBannerAD("1");
        }
    }

    private void LoadContent() {
        // Pairs with Utils.progressDialog in LoadBannerAD and is called on every path into the
        // content, whether or not that dialog was shown.
        Utils.progressDialogDismiss();
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        // Init must run only once per screen: a second run would append the same videos to
        // user_list again and add another text watcher and touch listener.
        Init();
    }

    private void Init() {
        recyclerView = findViewById(R.id.recycler_view);
        txt_media = findViewById(R.id.txt_media);
        edt_search = findViewById(R.id.edt_search);

        // Only the DATA column, the file path, is read, oldest modification first, so user_list
        // and the player's array follow that order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_MODIFIED + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The parent must equal folderPath exactly as a string, so an extra with a
                // trailing separator matches nothing. exists drops store rows whose file is gone.
                File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                // only the videos directly in this folder, not in its subfolders
                if (file.exists() && folderPath.equals(file.getParent())) {
                    user_list.add(new VideoModel(file.getAbsolutePath()));
                }
            }
            cursor.close();
        }
        Debug.e(TAG, "videos:" + user_list.size());

        // user_list keeps every video found; the rows shown come from
        // videoMultiSelectAdp.usersList, which the search may narrow.
        videoMultiSelectAdp = new VideoMultiSelectAdp(getActivity(), user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(videoMultiSelectAdp);
        txt_media.setVisibility(user_list.isEmpty() ? View.VISIBLE : View.GONE);

        edt_search.setVisibility(View.VISIBLE);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filter.filter runs on a worker thread and publishes its result later, so the
                // shown positions can change between a keystroke and the next touch.
                videoMultiSelectAdp.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Positions are those of the adapter's list, which the search may have narrowed.
        recyclerView.addOnItemTouchListener(new VideoFolderRyItem(getActivity(), recyclerView, new VideoFolderRyItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In selection mode a tap toggles the item; otherwise it plays the video at that
                // position of the shown list.
                if (isMultiSelect)
                    multi_select(position);
                else
                    PlayVideo(videoMultiSelectAdp.usersList.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!isMultiSelect) {
                    // Each new mode starts from an empty selection.
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        // startActionMode calls onCreateActionMode. The mode stays until it is
                        // finished or dismissed, and onDestroyActionMode then resets these flags.
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }
                // The long-pressed item becomes the first pick; a long press while the mode is
                // already open toggles like a tap.
                multi_select(position);
            }
        }));
    }

    /**
     * Plays video in VideoShowing, with the folder's videos and video's index among them.
     */
    private void PlayVideo(VideoModel video) {
        // The player gets every video of the folder, not the filtered list. indexOf compares with
        // equals, which VideoModel does not define, so video must be the same instance held in
        // user_list or the index is -1.
        ArrayList<File> files = new ArrayList<>();
        for (VideoModel v : user_list) {
            files.add(new File(v.getName()));
        }
        Intent intent = new Intent(getActivity(), VideoShowing.class);
        intent.putExtra("VidoePath", video.getName());
        intent.putExtra("image_array", files);
        // The index travels as a String, for example "3".
        intent.putExtra("position", "" + user_list.indexOf(video));
        startActivity(intent);
    }

    public void multi_select(int position) {
        // With no active mode nothing changes, so a tap that arrives after the mode ended is
        // ignored.
        if (mActionMode != null) {
            VideoModel video = videoMultiSelectAdp.usersList.get(position);
            if (multiselect_list.contains(video))
                multiselect_list.remove(video);
            else
                multiselect_list.add(video);
            // The title is the count, "2" after two picks, and blank once the last pick is
            // removed; the mode stays open either way.
            mActionMode.setTitle(multiselect_list.isEmpty() ? "" : "" + multiselect_list.size());
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        // The adapter now shares this list object, so later edits to multiselect_list show without
        // a new assignment until the field is replaced by a new list.
        videoMultiSelectAdp.selected_usersList = multiselect_list;
        videoMultiSelectAdp.notifyDataSetChanged();
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu keeps its restore action hidden: videos are not binned.
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false leaves the menu unchanged after it is created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    perFormDelete();
                    return true;
            }
            // Any item other than delete is left unhandled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on finish and when the user closes the mode. Clearing the state here readies
            // the screen for the next long press.
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            refreshAdapter();
        }
    };

    /**
     * Deletes the selected files with their media store rows; the ones gone leave the list.
     */
    private void perFormDelete() {
        // The loop removes from the two other lists, never from multiselect_list, so iterating it
        // stays valid. A file whose Utils.deleteing returns false stays listed.
        for (VideoModel video : multiselect_list) {
            if (Utils.deleteing(getActivity(), new File(video.getName()))) {
                user_list.remove(video);
                // Removing from usersList as well keeps a filtered view in step; if it is the same
                // object as user_list, this remove finds nothing and returns false.
                videoMultiSelectAdp.usersList.remove(video);
            }
        }
        // The folder list counts again on return.
        Utils.setPref(getActivity(), "REFRESH_FOLDER_LIST", 1);
        txt_media.setVisibility(user_list.isEmpty() ? View.VISIBLE : View.GONE);
        Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
        // finish triggers onDestroyActionMode, which clears the selection and refreshes the
        // adapter, so the removed rows disappear.
        mActionMode.finish();
    }

    /**
     * The banner as Gallery loads it: offline, or with DEFAULT_ADS "5", the slot is hidden; only
     * Adtype "1" with DEFAULT_Loader "1" waits for the ad's answer before the list.
     */
    private void LoadBannerAD(String Adtype) {
        // Every call counts toward the interstitial cycle that onCreate checks.
        Home.adcount++;
        // The preference defaults to "2" when unset, and only "5" turns the banner off.
        if (!Utils.isInternetConnected(getActivity()) || Utils.getPref(getActivity(), "DEFAULT_ADS", "2").equals("5")) {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
            return;
        }
        final boolean wait = Adtype.equals("1") && Utils.getPref(getActivity(), "DEFAULT_Loader", "0").equals("1");
        if (wait) {
            Utils.progressDialog(getActivity());
        } else {
            // When not waiting, the list is built before the ad is even requested, so the
            // listener's calls below change nothing.
            LoadContent();
        }
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            // A banner refreshes on its own cycle and calls back again; content is set up once.
            boolean contentLoaded;

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (wait && !contentLoaded) {
                    contentLoaded = true;
                    LoadContent();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failed load also releases the list, so a banner with no fill does not leave
                // the user at the loader.
                if (wait && !contentLoaded) {
                    contentLoaded = true;
                    LoadContent();
                }
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        // mAdView is null when LoadBannerAD returned early on the no-banner path, before the view
        // was looked up.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
