package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Stand-in for the video player library fm.jiecao.jcvideoplayer_lib (its served build needs the old
 * support library): a player on Android's VideoView. One player plays at a time; full screen moves
 * the player over the activity's content and hides the status bar.
 */
public abstract class JCVideoPlayer extends FrameLayout {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PLAYING = 1;
    protected static final int STATE_PAUSED = 2;

    /** The player that is playing or paused, if any. */
    private static JCVideoPlayer current;

    protected VideoView videoView;
    protected String url;
    protected int state = STATE_IDLE;

    /** Where the player sat before full screen; null while not full screen. */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
    }

    /** Sets the source; screen (0 on its own, 1 in a list) changes nothing in this player. */
    public void setUp(String url, int screen, Object... objects) {
        if (current == this) {
            release();
        }
        this.url = url;
        setState(STATE_IDLE);
    }

    protected void startOrPause() {
        if (state == STATE_PLAYING) {
            videoView.pause();
            setState(STATE_PAUSED);
            return;
        }
        if (current != this) {
            releaseAllVideos();
            videoView.setVideoPath(url);
            current = this;
        }
        videoView.start();
        setState(STATE_PLAYING);
    }

    private void release() {
        videoView.stopPlayback();
        if (current == this) {
            current = null;
        }
        setState(STATE_IDLE);
    }

    /** Stops the player that is playing, if any. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    protected void setState(int state) {
        this.state = state;
        onStateChanged();
    }

    protected abstract void onStateChanged();

    public boolean isFullscreen() {
        return normalParent != null;
    }

    /** Enters full screen, or leaves it back into the place the player came from. */
    protected void toggleFullscreen() {
        Activity activity = activity(getContext());
        if (activity == null || (normalParent == null && !(getParent() instanceof ViewGroup))) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        int position = videoView.getCurrentPosition();
        if (normalParent == null) {
            normalParent = (ViewGroup) getParent();
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
            content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            content.removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            normalParent = null;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Moving the view recreates its surface: carry on from where it was.
        if (state == STATE_PLAYING) {
            videoView.seekTo(position);
            videoView.start();
        }
        onStateChanged();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * An accelerometer listener: when the device is turned on its side while a video plays, that
     * player goes full screen.
     */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            boolean sideways = Math.abs(event.values[0]) > 7;
            if (sideways && current != null && current.state == STATE_PLAYING && !current.isFullscreen()) {
                current.toggleFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
