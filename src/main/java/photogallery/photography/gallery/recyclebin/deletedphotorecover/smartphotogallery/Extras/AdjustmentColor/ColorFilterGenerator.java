package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the editor's adjustment sliders. Each takes a value from -100 to 100, where
 * 0 gives the identity matrix (the photo as it is); adjustTemperature takes the colour picked on
 * the temperature bar, where white is neutral.
 */
public class ColorFilterGenerator {

    /** Adds up to 100 (of 255) to each channel, or takes it away. */
    public static ColorFilter adjustBrightness(int value) {
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
    }

    /** Scales each channel's distance from mid grey from 0 (flat grey) to 2 times. */
    public static ColorFilter adjustContrast(int value) {
        float scale = 1 + value / 100f;
        float offset = 128 * (1 - scale);
        return new ColorMatrixColorFilter(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Multiplies the light by up to one stop more (x2) or less (x0.5). */
    public static ColorFilter adjustExposure(int value) {
        float gain = (float) Math.pow(2, value / 100f);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(gain, gain, gain, 1);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Turns the hue round by up to 180 degrees either way, keeping the luminance. */
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** From grey (-100) to twice as colourful (100). */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Tints the light with the picked colour: each channel is scaled by its part of 255. */
    public static ColorFilter adjustTemperature(int r, int g, int b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(r / 255f, g / 255f, b / 255f, 1);
        return new ColorMatrixColorFilter(matrix);
    }
}
