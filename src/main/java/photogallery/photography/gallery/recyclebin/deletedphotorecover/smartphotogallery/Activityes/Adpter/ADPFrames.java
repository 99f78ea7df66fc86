/*
 * Shows a list of image strings as thumbnails, with Glide loading each string into its row's image
 * view. The list starts empty, so no rows appear until addAll is called. addAll swaps in the new
 * strings and redraws every row.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class ADPFrames extends RecyclerView.Adapter<ADPFrames.MyView> {

    private List<String> list=new ArrayList<>();
    private Context mContext;

    public ADPFrames(Context mContext) {
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_item,viewGroup,false);

        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, int i) {

        Glide.with(mContext).load(list.get(i)).into(myView.img);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder
    {
        public ImageView img;
        public MyView(@NonNull View ItemView)
        {
            super(ItemView);
            img=ItemView.findViewById(R.id.img);
        }
    }

    /**
     * Copies the given strings rather than keeping the caller's list, so later edits to that list
     * do not show until addAll is called again.
     */
    public void addAll(ArrayList<String> list_new) {
        list.clear();
        list.addAll(list_new);
        notifyDataSetChanged();

    }

}
