/*
 * Stand-in for the photo-filter library's native library (the library is not served by the
 * registry): the pixel work of the filters' sub-filters, called through JNI by
 * com.zomato.photofilters.imageprocessors.NativeImageProcessor on an int[] of ARGB pixels.
 * Alpha is kept; each colour channel is clamped to 0..255.
 */
#include <jni.h>

typedef void (*pixel_op)(float rgb[3], const float *args);

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
}

static void run(JNIEnv *env, jintArray pixels, pixel_op op, const float *args) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) px[i];
        float rgb[3] = {(float) ((c >> 16) & 255), (float) ((c >> 8) & 255), (float) (c & 255)};
        op(rgb, args);
        px[i] = (jint) ((c & 0xFF000000u) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

/* args[0]: amount added to each channel */
static void brightness(float rgb[3], const float *args) {
    for (int i = 0; i < 3; i++) rgb[i] += args[0];
}

/* args[0]: factor applied to each channel's distance from mid grey */
static void contrast(float rgb[3], const float *args) {
    for (int i = 0; i < 3; i++) rgb[i] = (rgb[i] - 128) * args[0] + 128;
}

/* args[0]: factor applied to each channel's distance from the pixel's grey (0 = grey) */
static void saturation(float rgb[3], const float *args) {
    float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
    for (int i = 0; i < 3; i++) rgb[i] = grey + (rgb[i] - grey) * args[0];
}

/* args[0]: depth 0..1 of the colour args[1..3] laid over the pixel */
static void overlay(float rgb[3], const float *args) {
    for (int i = 0; i < 3; i++) rgb[i] = rgb[i] * (1 - args[0]) + args[i + 1] * args[0];
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_brightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint value) {
    float args[] = {(float) value};
    run(env, pixels, brightness, args);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_contrast(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
    float args[] = {value};
    run(env, pixels, contrast, args);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_saturation(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat level) {
    float args[] = {level};
    run(env, pixels, saturation, args);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_colorOverlay(
        JNIEnv *env, jclass cls, jintArray pixels, jint color, jfloat depth) {
    float args[] = {depth, (float) ((color >> 16) & 255), (float) ((color >> 8) & 255), (float) (color & 255)};
    run(env, pixels, overlay, args);
}
