/*
 * Builds its controls in code: a thumbnail visible only while idle, a title bar hidden when setUp
 * gets no title, a Play/Pause control calling startOrPause and a full screen control calling
 * toggleFullscreen, with onStateChanged refreshing their texts and colours.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the video player library's standard player: the VideoView of JCVideoPlayer with a
 * title, a thumbnail shown until playback starts, a Play / Pause control and a full screen control.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public TextView fullscreenButton;
    private TextView titleTextView;
    private TextView startButton;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setBackgroundColor(0x99000000);
        titleTextView.setPadding(16, 8, 16, 8);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = control(context, "Play", Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrPause();
            }
        });
        fullscreenButton = control(context, "Full screen", Gravity.BOTTOM | Gravity.END);
        fullscreenButton.setBackgroundColor(0xCC3F51B5);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullscreen();
            }
        });
        // Brings the new controls in line with the state that the superclass constructor set.
        onStateChanged();
    }

    private TextView control(Context context, String word, int gravity) {
        TextView control = new TextView(context);
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setPadding(24, 12, 24, 12);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    /** The first of objects, when given, is the title. */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        String title = objects.length > 0 ? String.valueOf(objects[0]) : "";
        titleTextView.setText(title);
        titleTextView.setVisibility(title.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onStateChanged() {
        thumbImageView.setVisibility(state == STATE_IDLE ? VISIBLE : GONE);
        startButton.setText(state == STATE_PLAYING ? "Pause" : "Play");
        // green to play, orange to pause
        startButton.setBackgroundColor(state == STATE_PLAYING ? 0xCCE65100 : 0xCC2E7D32);
        fullscreenButton.setText(isFullscreen() ? "Exit full screen" : "Full screen");
    }
}
