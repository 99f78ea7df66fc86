package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photo-filter library (not served by the registry): the JNI bridge to the
 * native library NativeImageProcessor (stubs/c/NativeImageProcessor.c), which the app loads with
 * System.loadLibrary. Each call changes the ARGB pixels in place.
 */
public final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    /** Adds value (-255..255) to each colour channel. */
    public static native void brightness(int[] argb, int value);

    /** Scales each channel's distance from mid grey by value (1 = unchanged). */
    public static native void contrast(int[] argb, float value);

    /** Scales each pixel's colourfulness by level (0 = grey, 1 = unchanged). */
    public static native void saturation(int[] argb, float level);

    /** Lays colour (RGB) over each pixel at depth 0..1. */
    public static native void colorOverlay(int[] argb, int color, float depth);
}
