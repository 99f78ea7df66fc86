/*
 * Shows filter previews from the photofilters library, one row per ThumbnailItem with its filter
 * name and its preview bitmap. The bitmaps are set directly with no loading step, so they must
 * already be rendered when addAll is called.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class AdpInsta extends RecyclerView.Adapter<AdpInsta.MyView> {

    private List<ThumbnailItem> list=new ArrayList<>();
    private Context mContext;

    public AdpInsta(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_item,viewGroup,false);
        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(MyView myView, int i) {
        myView.f_name.setText(list.get(i).filterName);
        // A null bitmap in the item simply leaves the image view empty.
        myView.img.setImageBitmap(list.get(i).image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder
    {
       public ImageView img;
       public TextView f_name;

        public MyView(View ItemView) {
            super(ItemView);
            img=ItemView.findViewById(R.id.img);
            f_name=ItemView.findViewById(R.id.f_name);
        }
    }

    /**
     * Replaces the adapter's items with a copy of the given ones and redraws all rows, so later
     * edits to the caller's list are not seen until the next call.
     */
    public void addAll(List<ThumbnailItem> list_new) {
        list.clear();
        list.addAll(list_new);
        notifyDataSetChanged();
    }

}
