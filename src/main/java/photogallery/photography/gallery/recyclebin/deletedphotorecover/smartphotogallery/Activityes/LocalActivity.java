/*
 * Base activity giving subclasses a class-name TAG, a static shared Context slot, and getActivity
 * returning the activity itself.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public class LocalActivity extends AppCompatActivity {
    public String TAG = getClass().getName();
    public static Context mcontext;
    public FragmentActivity getActivity() {
        return LocalActivity.this;
    }
}
