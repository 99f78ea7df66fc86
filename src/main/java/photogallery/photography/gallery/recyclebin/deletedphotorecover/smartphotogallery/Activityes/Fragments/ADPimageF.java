/*
 * Shows saved image files in the SavedImageList grid and turns taps into calls on that fragment's
 * static CliclItems. Each bind loads the row's file through Glide and sets three click listeners.
 * Each listener sends the row position as text plus an action code: 1 for the picture, 2 for
 * share, 4 for delete. The list is package-visible so SavedImageList can read paths straight from
 * the adapter, and addAll replaces it with a copy of the given paths.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView> {

    List<String> list = new ArrayList<>();
    private Context mContext;
    private String TAG = "ADPimageF";

    public ADPimageF(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup v, int i) {

        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.item_imges, v, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, final int i) {
        Glide.with(mContext)
                .asBitmap()
                .load(Uri.fromFile(new File(list.get(i))))
                .into(myView.img);

        // The listeners are set anew on every bind and capture the position i from that bind, so a
        // recycled row reports the position it was last bound to.
        myView.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, tapping the third picture sends "2" with code 1, which opens the
                // pager at index 2.
                SavedImageList.CliclItems("" + i, 1);

            }
        });

        myView.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems("" + i, 2);
            }
        });

        myView.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems("" + i, 4);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public LinearLayout ll_share;
        public LinearLayout ll_delete;
        public ImageView img;

        public MyView(@NonNull View v) {
            super(v);
            img = v.findViewById(R.id.img);
            ll_main = v.findViewById(R.id.ll_main);
            ll_share = v.findViewById(R.id.ll_share);
            ll_delete = v.findViewById(R.id.ll_delete);
        }
    }


    public void addAll(ArrayList<String> list_new) {
        list.clear();
        list.addAll(list_new);
        notifyDataSetChanged();
    }

}
