package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList;
import android.content.Context;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
// SKELETON
public class VideoFolderMultiSelectAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<VideoFolderModel> usersList;
    public ArrayList<VideoFolderModel> selected_usersList;
    public VideoFolderMultiSelectAdp(Context context, ArrayList<VideoFolderModel> usersList, ArrayList<VideoFolderModel> selected_usersList) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
