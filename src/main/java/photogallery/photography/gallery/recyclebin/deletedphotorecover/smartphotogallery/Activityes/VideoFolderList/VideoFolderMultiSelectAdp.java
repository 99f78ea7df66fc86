/*
 * Binds a list of VideoFolderModel entries into item_folder rows for a RecyclerView. Each row
 * shows the last path segment of the folder's name, its count string, and a filled or transparent
 * round mark, depending on whether selected_usersList contains that entry. Both lists are public
 * fields, so a change to either one shows only after the adapter is notified and the rows rebind.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * Adapter over folders: the folder's name, its count and a selection mark from selected_usersList.
 */
public class VideoFolderMultiSelectAdp extends RecyclerView.Adapter<VideoFolderMultiSelectAdp.MyViewHolder> {

    Context mContext;
    public ArrayList<VideoFolderModel> usersList;
    /**
     * Rows are matched against this list with contains, which uses equals. VideoFolderModel
     * defines no equals, so a selection must hold the very instances found in usersList.
     */
    public ArrayList<VideoFolderModel> selected_usersList;

    public VideoFolderMultiSelectAdp(Context mContext, ArrayList<VideoFolderModel> usersList, ArrayList<VideoFolderModel> selected_usersList) {
        this.mContext = mContext;
        this.usersList = usersList;
        this.selected_usersList = selected_usersList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tv_count;
        public ImageView img_select;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            img_select = (ImageView) view.findViewById(R.id.img_select);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_folder, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        VideoFolderModel folder = usersList.get(position);
        // getName holds a full path, and File.getName keeps only the part after the last
        // separator, so "/a/b/Camera" shows as "Camera".
        holder.name.setText(new File(folder.getName()).getName());
        holder.tv_count.setText(folder.getCount());

        if (selected_usersList.contains(folder)) {
            // Both branches set the background, because a recycled holder may still carry the mark
            // of the row it showed before.
            holder.img_select.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_fill));
        } else {
            holder.img_select.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_fill_trans));
        }
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }
}
