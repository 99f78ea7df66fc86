/*
 * Holds one font choice: its asset path, which AdpFont reads, and whether it shows as selected.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter;

public class FontModel {

    public String font;
    public boolean isSelected;

    public FontModel(String font,boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;
    }
}
