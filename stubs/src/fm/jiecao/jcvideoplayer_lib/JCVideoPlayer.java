package fm.jiecao.jcvideoplayer_lib;
import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
// SKELETON
public abstract class JCVideoPlayer extends FrameLayout {
    public JCVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }
    public static void releaseAllVideos() { }
    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override public void onSensorChanged(SensorEvent event) { }
        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) { }
    }
}
