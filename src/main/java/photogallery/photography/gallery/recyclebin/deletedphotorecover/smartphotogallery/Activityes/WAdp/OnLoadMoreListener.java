/*
 * Called by StatusAdapter when scrolling nears the end of the list.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.WAdp;

public interface OnLoadMoreListener {
    void onLoadMore();
}
