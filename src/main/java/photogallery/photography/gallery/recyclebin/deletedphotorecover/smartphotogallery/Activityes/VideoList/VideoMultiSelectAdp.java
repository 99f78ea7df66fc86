/*
 * Shows local video files in a RecyclerView. Each row has the file name, play length, file size, a
 * thumbnail and a selection marker. usersList holds the rows on screen, and Filter_usersList keeps
 * the full list that a search runs over. A query narrows usersList, and an empty query brings the
 * full list back. Every bind reads the video's length through MediaMetadataRetriever and the size
 * from the file, then marks the row when it is in selected_usersList; the marker only changes when
 * the row is bound again.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoList;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class VideoMultiSelectAdp extends RecyclerView.Adapter<VideoMultiSelectAdp.MyViewHolder> implements Filterable {

    Context mContext;
    /**
     * The rows on screen. The filter's publishResults replaces this list, and every adapter
     * position indexes into it.
     */
    public ArrayList<VideoModel> usersList = new ArrayList<>();
    /**
     * The chosen rows. onBindViewHolder checks them with contains, so a match depends on
     * VideoModel equality, which is identity unless VideoModel overrides equals.
     */
    public ArrayList<VideoModel> selected_usersList = new ArrayList<>();
    /**
     * The full list that the filter searches. The constructor points it at the same object as
     * usersList, so both names share one list until a filter result arrives.
     */
    public ArrayList<VideoModel> Filter_usersList = new ArrayList<>();

    /**
     * Binary units: 1 KiB is 1024 bytes and 1 MiB is 1,048,576 bytes, both used by getFileSize.
     */
    private static final long KiB = 1024;
    private static final long MiB = KiB * KiB;
    /**
     * Prints up to two decimals and drops trailing zeros, so 1.5 shows as "1.5", not "1.50".
     */
    private static final DecimalFormat format =
            new DecimalFormat("#.##");


    /**
     * Stores the caller's list as both the shown and the full list without copying it, so later
     * changes to that list show up here too.
     */
    public VideoMultiSelectAdp(Context mContext, ArrayList<VideoModel> usersList) {
        this.mContext = mContext;
        this.usersList = usersList;
        this.Filter_usersList = usersList;


    }

    /**
     * Builds a fresh Filter on each call. performFiltering reads Filter_usersList, never
     * usersList, so each query searches everything rather than the previous result.
     */
    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on the filter's thread, so the result goes to usersList only in
                // publishResults. An empty query shows the full list again.
                ArrayList<VideoModel> found;
                if (charString.isEmpty()) {
                    found = Filter_usersList;
                } else {
                    ArrayList<VideoModel> filteredList = new ArrayList<>();
                    for (VideoModel row : Filter_usersList) {

                        // case-insensitive or exact match on the file path
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().contains(charSequence)) {
                            filteredList.add(row);
                        }

                    }

                    found = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // notifyDataSetChanged redraws every row. selected_usersList is left as it is, so
                // a chosen row is still marked when it comes back into the list.
                usersList = (ArrayList<VideoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_duration;
        public TextView tv_resolution;
        public TextView name;
        public ImageView img_select;
        public LinearLayout ll_listitem;
        public ImageView video_thumb;

        public MyViewHolder(View view) {
            super(view);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            tv_resolution = (TextView) view.findViewById(R.id.tv_resolution);
            name = (TextView) view.findViewById(R.id.name);
            ll_listitem = view.findViewById(R.id.ll_listitem);
            video_thumb = (ImageView) view.findViewById(R.id.video_thumb);
            img_select = (ImageView) view.findViewById(R.id.img_select);
        }
    }

    /**
     * Millisecond counts for one second, one minute and one hour, used by toFormattedTime.
     */
    public class MilliSeconds {

        public static final int ONE_SECOND = 1000;

        public static final int ONE_MINUTE = 60000;

        public static final int ONE_HOUR = 3600000;

    }

    /**
     * Splits the value into whole hours, minutes and seconds by integer division and drops
     * leftover milliseconds. For example, 3,725,500 gives 1 hour with 125,500 left, then 2 minutes
     * with 5,500 left, then 5 seconds, so the result is "01:02:05". 65,000 has no hours and gives
     * "01:05".
     */
    public static String toFormattedTime(int milliseconds) {
        int hours = milliseconds / (MilliSeconds.ONE_HOUR);

        int remainder = (milliseconds - hours * MilliSeconds.ONE_HOUR);

        int minutes = remainder / MilliSeconds.ONE_MINUTE;

        remainder = remainder - minutes * MilliSeconds.ONE_MINUTE;

        int seconds = remainder / MilliSeconds.ONE_SECOND;

        String formattedTime;
        if (hours > 0) {
            formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            formattedTime = String.format("%02d:%02d", minutes, seconds);
        }
        return formattedTime;
    }

    /**
     * Reads the duration metadata as milliseconds and formats it. Any failure, including a missing
     * duration that makes parseInt throw, gives "00:00". The finally block releases the retriever
     * on both paths, and release has its own catch.
     */
    private String getVduaration(String path) {

        String duration = "";
        Uri uri = Uri.parse(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mContext, uri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            duration = toFormattedTime(Integer.parseInt(time));
        } catch (Exception e) {
            System.out.println(e.toString());
            duration = "00:00";
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                System.out.println(e.toString());
            }
        }
        return duration;
    }


    /**
     * Reads width and height from the file's metadata and joins them, for example "1920 X 1080".
     */
    private String getVResolution(String path) throws java.io.IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        retriever.release();
        return width + " X " + height;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videolist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // position indexes the filtered usersList, not Filter_usersList.
        VideoModel user = usersList.get(position);
        String path = user.getName();
        File file = new File(path);
        holder.name.setText(file.getName());
        // An empty path skips both lookups, so the duration and size views keep whatever text the
        // holder already had.
        if (!user.getName().isEmpty()) {
            String duration;
            String size;
            try {
                duration = getVduaration(user.getName());
                size = getFileSize(file);
            } catch (Exception ex) {
                Log.e("DR:", "onBindViewHolder: ", ex.fillInStackTrace());
                duration = "0";
                size = "00";
            }
            holder.tv_duration.setText(duration);
            // The size string is shown in the view named tv_resolution.
            holder.tv_resolution.setText(size);
        }


        final Uri uri = Uri.fromFile(new File(user.getName()));
        // Glide decodes a bitmap from the file's Uri for the thumbnail. The request is tied to
        // mContext.
        Glide.with(mContext).asBitmap().load(uri).into(holder.video_thumb);


        // Both branches set a background, so a recycled holder never keeps the previous row's
        // marker.
        if (selected_usersList.contains(usersList.get(position))) {
            holder.img_select.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_fill));

        } else {
            holder.img_select.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_fill_trans));

        }
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    /**
     * Uses the largest unit the length strictly exceeds, so exactly 1024 bytes stays in bytes. For
     * example, 1,572,864 bytes is over 1 MiB and shows "1.5 MB", 2,048 shows "2 KB", and 1,024
     * shows "1024 B".
     */
    public String getFileSize(File file) {

        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final double length = file.length();

        if (length > MiB) {
            return format.format(length / MiB) + " MB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KB";
        }
        return format.format(length) + " B";
    }
}
