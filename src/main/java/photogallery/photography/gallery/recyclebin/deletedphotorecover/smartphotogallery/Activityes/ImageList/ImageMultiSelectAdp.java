package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList;
import android.content.Context;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
// SKELETON
public class ImageMultiSelectAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ImageModel> usersList;
    public ArrayList<ImageModel> selected_usersList;
    public ImageMultiSelectAdp(Context context, ArrayList<ImageModel> usersList) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
