package fm.jiecao.jcvideoplayer_lib;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
// SKELETON
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ImageView fullscreenButton;
    public JCVideoPlayerStandard(Context context, AttributeSet attrs) { super(context, attrs); thumbImageView = new ImageView(context); fullscreenButton = new ImageView(context); }
    public boolean setUp(String url, int screen, Object... objects) { return true; }
}
