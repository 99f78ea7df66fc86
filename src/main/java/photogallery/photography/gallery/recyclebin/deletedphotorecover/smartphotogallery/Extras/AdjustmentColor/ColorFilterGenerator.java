package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.AdjustmentColor;
import android.graphics.ColorFilter;
// SKELETON
public class ColorFilterGenerator {
    public static ColorFilter adjustBrightness(int value) { return null; }
    public static ColorFilter adjustContrast(int value) { return null; }
    public static ColorFilter adjustExposure(int value) { return null; }
    public static ColorFilter adjustHue(int value) { return null; }
    public static ColorFilter adjustSaturation(int value) { return null; }
    public static ColorFilter adjustTemperature(int r, int g, int b) { return null; }
}
