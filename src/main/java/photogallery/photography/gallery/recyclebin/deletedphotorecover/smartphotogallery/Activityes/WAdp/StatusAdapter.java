/*
 * Shows status images from a list of URLs with endless scrolling. A scroll listener asks for more
 * items when the last visible row is within visibleThreshold of the end, and a null entry is drawn
 * as a loading row. isLoading blocks further requests until the owner calls setLoaded. Taps on an
 * image, share or download go to StatusList.CliclItemsStatus with the row's position as text and
 * the codes 1, 2 or 3.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private ArrayList<String> list;
    private Activity activity;
    /**
     * Set after each load-more request, even when no listener is set, and cleared only by
     * setLoaded.
     */
    private boolean isLoading;
    /**
     * How many rows from the end scrolling must reach before a request is made.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public StatusAdapter(RecyclerView mRecyclerView, ArrayList<String> mList, Activity activity) {
        this.list = mList;
        this.activity = activity;
        // The RecyclerView must already have a LinearLayoutManager set, because both the cast and
        // the scroll listener depend on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 20 rows and row 15 the last visible, 20 <= 15 + 5 holds and a
                // request fires. With row 14 the last visible, nothing happens yet.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; every other entry must be a non-null URL.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_imges_status, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // getItemViewType only returns the two types above, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // The delete control is hidden on every row in this list.
            userViewHolder.ll_delete.setVisibility(View.GONE);
            String url = list.get(position);
            // The thumbnail loads from the URL with each "_o" replaced by "_t". The list keeps the
            // unchanged URL.
            String view_path = url.replace("_o", "_t");
            Glide.with(activity)
                    .load(view_path)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(userViewHolder.img);

            // The listeners capture the position at bind time and send it as a string.
            userViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatusList.CliclItemsStatus(position + "", 1);
                }
            });
            userViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatusList.CliclItemsStatus(position + "", 2);
                }
            });
            userViewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatusList.CliclItemsStatus(position + "", 3);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * The owner calls this after adding new items so that scrolling can request more again.
     */
    public void setLoaded() {
        isLoading = false;
    }


    private class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public LinearLayout ll_delete, ll_share, ll_download;

        public UserViewHolder(View mview) {
            super(mview);
            img = (ImageView) mview.findViewById(R.id.img);
            ll_delete = mview.findViewById(R.id.ll_delete);
            ll_share = mview.findViewById(R.id.ll_share);
            ll_download = mview.findViewById(R.id.ll_download);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View mview) {
            super(mview);
            progressBar = (ProgressBar) mview.findViewById(R.id.progressBar1);
        }
    }
}
