/*
 * Gives fragments small helpers built on the host activity: a toast and a colour lookup.
 * getLifecycleActivity returns getActivity, which is null while the fragment is detached, and both
 * helpers pass it straight on.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments;

import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {

    public String TAG = getClass().getName();

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected void showToast(String message) {
        Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected int getColorWrapper(int id) {
        return ContextCompat.getColor(getLifecycleActivity(), id);
    }
}
