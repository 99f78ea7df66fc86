/*
 * Lists the files in one asset folder, named by the EMOJI_TYPE preference with "emojis" as the
 * default, and returns the tapped file to the caller. The listing is read once in onCreate into
 * mIMAGEList, and the same list goes to ADPFrames, so a grid position indexes the same path in
 * both. Taps come through an item touch listener that uses a GestureDetector to tell a single tap
 * from a scroll; it never consumes the event, and the first tap ends the activity.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter.ADPFrames;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * Sticker, frame and blend picker: a grid of the asset folder named by the EMOJI_TYPE pref. A tap
 * returns RESULT_OK with "emoji_path", the tapped image as a file:///android_asset/ path.
 */
public class Sticker extends LocalActivity {

    RecyclerView sticker_recyclerView;
    ADPFrames adpFrames;
    ArrayList<String> mIMAGEList = new ArrayList<String>();
    String emoji_type;
    View ChildView;
    int rvimPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        getSupportActionBar().hide();
        mcontext = getActivity();

        // The preference value is used both as the asset folder name and as the header title, so
        // it must match a folder under assets exactly.
        emoji_type = Utils.getPref(getActivity(), "EMOJI_TYPE", "emojis");
        TextView header_name = (TextView) findViewById(R.id.header_name);
        header_name.setText(emoji_type);
        findViewById(R.id.ll_next).setVisibility(View.GONE);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // An IOException from the asset listing is only logged, which leaves the grid empty.
            for (String name : getAssets().list(emoji_type)) {
                mIMAGEList.add("file:///android_asset/" + emoji_type + "/" + name);
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }

        sticker_recyclerView = (RecyclerView) findViewById(R.id.sticker_recyclerView);
        sticker_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adpFrames = new ADPFrames(getActivity());
        sticker_recyclerView.setAdapter(adpFrames);
        adpFrames.addAll(mIMAGEList);
        sticker_recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Because onSingleTapUp returns true, the detector reports true only on the up event
            // of a tap, so drags and flings never select a cell.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Null when the touch lands between cells, and then nothing is selected.
                ChildView = rv.findChildViewUnder(e.getX(), e.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(e)) {
                    rvimPosition = rv.getChildAdapterPosition(ChildView);
                    Debug.e(TAG, "emoji_path-------->" + mIMAGEList.get(rvimPosition));
                    Intent intent = new Intent();
                    intent.putExtra("emoji_path", mIMAGEList.get(rvimPosition));
                    // setResult comes before finish so the caller's onActivityResult gets
                    // RESULT_OK and the path; leaving with back instead gives RESULT_CANCELED and
                    // no data.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Always false, so the RecyclerView keeps scrolling normally and the touch still
                // reaches the cell.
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
}
