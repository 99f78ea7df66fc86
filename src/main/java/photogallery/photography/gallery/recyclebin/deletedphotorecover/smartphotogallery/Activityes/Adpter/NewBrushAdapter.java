/*
 * Shows brush images in a list and reports taps to a registered EffectItemClickListener. The
 * constructor keeps the caller's list itself rather than a copy, so the caller can change its
 * items and then call a notify method for the rows to follow. Each bind clears the recycled image
 * view and has Glide load the item's string parsed as a URI. A tap on either the row or its image
 * calls the listener with the tapped view and the holder's position.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.MyViewHolder> {

    private EffectItemClickListener clickListener;
    private List<String> filters_res = new ArrayList<>();
    private Context mContext;

    public NewBrushAdapter(Activity activity, ArrayList<String> list) {
        this.mContext = activity;
        this.filters_res = list;
    }

    public void setClickListener(EffectItemClickListener effectItemClickListener) {
        this.clickListener = effectItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_brush, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        String assetsImageName =filters_res.get(i);
        System.out.println("emoji_path......................"+assetsImageName.toString());
        try {

            // Both calls empty the view, so a recycled row does not keep showing the previous
            // brush while Glide loads the new one.
            myViewHolder.iv_main_gallery.setImageResource(0);
            myViewHolder.iv_main_gallery.setImageBitmap(null);

            Debug.e("Brush ADP",":::"+filters_res.get(i));
                Glide.with(mContext)
                        .load(Uri.parse(filters_res.get(i)))
                        .into(myViewHolder.iv_main_gallery);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public int getItemCount() {
        return this.filters_res.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_main_gallery;

        public MyViewHolder(View view) {
            super(view);
            this.iv_main_gallery = view.findViewById(R.id.iv_main_gallery);
            view.setTag(view);
            view.setOnClickListener(this);
            this.iv_main_gallery.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before setClickListener is called are dropped. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) if the row was removed before the tap was handled, and
            // that value is passed on as is.
            if (NewBrushAdapter.this.clickListener != null) {
                NewBrushAdapter.this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface EffectItemClickListener {
        void onItemClick(View v, int position);

    }
}
