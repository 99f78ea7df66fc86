/*
 * Shows shape images bundled under the app's assets shape folder, one per row, from a list of file
 * names passed to addAll. Each bind builds an asset URL from the name and has Glide load it. The
 * row shows the launcher icon as a placeholder until the shape is decoded.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class AdpShape extends RecyclerView.Adapter<AdpShape.MyView> {

    private List<String> list=new ArrayList<>();
    private Context mContext;

    public AdpShape(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_echo,viewGroup,false);
        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(MyView myView, int i) {

        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/shape/") +list.get(i))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_launcher)
                .into(myView.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder
    {
        public ImageView img;
        public MyView(View ItemView) {
            super(ItemView);
            img=ItemView.findViewById(R.id.img);
        }
    }

    public void addAll(ArrayList<String> list_new) {
        list.clear();
        list.addAll(list_new);
        notifyDataSetChanged();
    }

}
