/*
 * Plays one video file full screen in landscape. onCreate reads the file path, the file list and
 * the position from the launching intent. It configures the JCVideoPlayerStandard player with the
 * path and the file name as title, and loads the video as the thumbnail through Glide. It then
 * presses the player's fullscreen button and locks the orientation to landscape. Tapping the main
 * frame reveals the ll_np panel, and the shared click handler is attached to the previous, share
 * and next controls.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class VideoShowing extends LocalActivity implements View.OnClickListener {
    JCVideoPlayerStandard jcVideoPlayerStandard;
    LinearLayout ll_next, ll_np, ll_share, ll_prev;
    FrameLayout frm_mian;
    String vpath;
    File fname;
    public ArrayList<File> image_uris = new ArrayList<>();
    private String pos;
    private static final String TAG = "VideoShowing";
    private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_showing);
        getSupportActionBar().hide();

        Intent intent = getIntent();
        // This is an unchecked cast of the serialized extra. It is only logged here.
        image_uris = (ArrayList<File>) intent.getSerializableExtra("image_array");
        vpath = intent.getStringExtra("VidoePath");
        pos = intent.getStringExtra("position");

        // fname only supplies the title passed to setUp.
        fname = new File(vpath);

        Debug.e(TAG, "vpath:::" + vpath);
        Debug.e(TAG, "image_uris:::" + image_uris);
        Debug.e(TAG, "pos:::" + pos);
        ll_np = findViewById(R.id.ll_np);
        ll_prev = findViewById(R.id.ll_prev);
        ll_share = findViewById(R.id.ll_share);
        ll_next = findViewById(R.id.ll_next);
        ll_prev.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_next.setOnClickListener(this);
        frm_mian = findViewById(R.id.frm_mian);
        // This only shows the ll_np panel. Nothing in this class hides it again.
        frm_mian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Debug.e(TAG, "----CLICK oN Frm");
                ll_np.setVisibility(View.VISIBLE);
            }
        });
        jcVideoPlayerStandard = findViewById(R.id.videoplayer);
        jcVideoPlayerStandard.setUp(vpath, 0, fname.getName());
        // Glide decodes a frame of the local video file as a bitmap for the player's thumbnail
        // view.
        Glide.with(this)
                .asBitmap()
                .load(Uri.fromFile(new File(vpath)))
                .into(jcVideoPlayerStandard.thumbImageView);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

        // The fullscreen button is clicked in code, so playback opens in full screen without a
        // user tap. The landscape lock is then applied to the activity.
        jcVideoPlayerStandard.fullscreenButton.performClick();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_share:


                break;
            case R.id.ll_prev:

                break;
            case R.id.ll_next:


                break;
        }

    }
}
