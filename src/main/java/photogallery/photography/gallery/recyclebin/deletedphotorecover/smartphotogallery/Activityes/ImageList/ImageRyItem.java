package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.ImageList;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.VideoFolderList.VideoFolderRyItem;

/**
 * Tap and long press on the recycle bin's grid: the same listener as the folder grids use.
 */
public class ImageRyItem extends VideoFolderRyItem {
    public ImageRyItem(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        super(context, recyclerView, listener);
    }
}
