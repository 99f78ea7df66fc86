/*
 * Shows saved video files as rows, each with an inline player, a share button and a delete button.
 * Each bind sets up the JCVideoPlayerStandard with the row's file path and has Glide load the same
 * file as a bitmap into the player's thumbnail view. It also wires the buttons to static
 * SavedVideoList methods. Unlike ADPimageF, the buttons pass the file path itself rather than a
 * position. addAll replaces the list with a copy of the given paths and redraws all rows.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Fragments;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class ADPvideoF extends RecyclerView.Adapter<ADPvideoF.MyView> {

    private List<String> list = new ArrayList<>();
    private Context mContext;
    private String TAG = "ADPvideo";

    public ADPvideoF(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup v, int i) {
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.item_videoview, v, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, final int i) {

        // Kept final so the share and delete listeners below act on this row's path even after the
        // adapter list is replaced. A recycled row gets new listeners with its new path on its
        // next bind.
        final String vpath = list.get(i);
        // screen mode 1: player shown inside a list
        myView.jcVideoPlayerStandard.setUp(vpath, 1, "");
        Glide.with(mContext)
                .asBitmap()
                .load(Uri.fromFile(new File(list.get(i))))
                .into(myView.jcVideoPlayerStandard.thumbImageView);

        myView.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedVideoList.ShareImage(vpath);
            }
        });
        myView.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedVideoList.DialogDelete(vpath);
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
        public JCVideoPlayerStandard jcVideoPlayerStandard;

        public MyView(@NonNull View v) {
            super(v);
            ll_main = v.findViewById(R.id.ll_main);
            ll_share = v.findViewById(R.id.ll_share);
            ll_delete = v.findViewById(R.id.ll_delete);
            jcVideoPlayerStandard = v.findViewById(R.id.videoplayer);
        }
    }


    /**
     * Clears and refills the adapter's own list from the given paths, then redraws every row,
     * since no finer change notice is sent.
     */
    public void addAll(ArrayList<String> list_new) {
        list.clear();
        list.addAll(list_new);
        notifyDataSetChanged();

    }

}
