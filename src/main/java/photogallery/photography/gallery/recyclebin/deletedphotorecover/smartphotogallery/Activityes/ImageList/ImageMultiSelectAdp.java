/*
 * Gives the RecyclerView one cell for each ImageModel in usersList. It loads the model's path into
 * the thumbnail with Glide and picks the background of the selection mark by whether
 * selected_usersList holds that same model. Both lists are public fields, so code that changes
 * them must call a notify method before the grid redraws.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

/**
 * Grid of image thumbnails. Items in selected_usersList carry the filled selection mark.
 */
public class ImageMultiSelectAdp extends RecyclerView.Adapter<ImageMultiSelectAdp.MyViewHolder> {

    Context mContext;
    public ArrayList<ImageModel> usersList = new ArrayList<>();
    public ArrayList<ImageModel> selected_usersList = new ArrayList<>();

    public ImageMultiSelectAdp(Context mContext, ArrayList<ImageModel> usersList) {
        this.mContext = mContext;
        // Stores the caller's list itself, without copying it, so later changes to that list
        // appear here.
        this.usersList = usersList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public ImageView img_select;

        public MyViewHolder(View view) {
            super(view);
            img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
            img_select = (ImageView) view.findViewById(R.id.img_select);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imagelist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ImageModel user = usersList.get(position);
        Glide.with(mContext).load(user.getName()).into(holder.img_thumb);

        // contains uses equals, which ImageModel does not override, so the mark shows only for the
        // same object and not for another model with the same path.
        if (selected_usersList.contains(usersList.get(position))) {
            // Both branches set a background, so a recycled cell never keeps the mark of the item
            // it showed before.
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
