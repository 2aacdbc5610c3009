/*
 * Stand-in for the app's native TIFF decoder library (libtiffdecoder, outside code), called by
 * common.TiffDecoder. It decodes with Debian's libtiff: open keeps one current file, the size
 * calls answer its image size, GetBytes returns the first image's pixels as ARGB ints, scaled
 * down by a whole step when a side is longer than the limit given (the size calls then answer
 * the reduced size), and close releases the file.
 */
#include <jni.h>
#include <stdint.h>
#include <tiffio.h>

static TIFF *current = NULL;
static int width = 0;
static int height = 0;

JNIEXPORT jint JNICALL Java_com_velralio_rits_ps_app_common_TiffDecoder_nativeTiffOpen(JNIEnv *env, jclass cls, jstring fileName)
{
    const char *path;
    uint32_t w = 0, h = 0;

    if (current != NULL) {
        TIFFClose(current);
        current = NULL;
    }
    width = height = 0;
    if (fileName == NULL) {
        return -1;
    }
    path = (*env)->GetStringUTFChars(env, fileName, NULL);
    current = TIFFOpen(path, "r");
    (*env)->ReleaseStringUTFChars(env, fileName, path);
    if (current == NULL) {
        return -1;
    }
    TIFFGetField(current, TIFFTAG_IMAGEWIDTH, &w);
    TIFFGetField(current, TIFFTAG_IMAGELENGTH, &h);
    width = (int) w;
    height = (int) h;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_velralio_rits_ps_app_common_TiffDecoder_nativeTiffGetWidth(JNIEnv *env, jclass cls)
{
    return width;
}

JNIEXPORT jint JNICALL Java_com_velralio_rits_ps_app_common_TiffDecoder_nativeTiffGetHeight(JNIEnv *env, jclass cls)
{
    return height;
}

JNIEXPORT jintArray JNICALL Java_com_velralio_rits_ps_app_common_TiffDecoder_nativeTiffGetBytes(JNIEnv *env, jclass cls, jint maxSide)
{
    uint32_t *raster;
    jint *argb;
    jintArray result;
    int step = 1, outW, outH, x, y;

    if (current == NULL || width <= 0 || height <= 0) {
        return NULL;
    }
    raster = (uint32_t *) _TIFFmalloc((tmsize_t) width * height * sizeof(uint32_t));
    if (raster == NULL) {
        return NULL;
    }
    if (!TIFFReadRGBAImageOriented(current, width, height, raster, ORIENTATION_TOPLEFT, 0)) {
        _TIFFfree(raster);
        return NULL;
    }
    if (maxSide > 0) {
        while ((width + step - 1) / step > maxSide || (height + step - 1) / step > maxSide) {
            step++;
        }
    }
    outW = (width + step - 1) / step;
    outH = (height + step - 1) / step;
    argb = (jint *) _TIFFmalloc((tmsize_t) outW * outH * sizeof(jint));
    if (argb == NULL) {
        _TIFFfree(raster);
        return NULL;
    }
    for (y = 0; y < outH; y++) {
        for (x = 0; x < outW; x++) {
            uint32_t p = raster[(size_t) y * step * width + (size_t) x * step];
            argb[(size_t) y * outW + x] = (jint) ((TIFFGetA(p) << 24) | (TIFFGetR(p) << 16) | (TIFFGetG(p) << 8) | TIFFGetB(p));
        }
    }
    _TIFFfree(raster);
    result = (*env)->NewIntArray(env, outW * outH);
    if (result != NULL) {
        (*env)->SetIntArrayRegion(env, result, 0, outW * outH, argb);
        width = outW;
        height = outH;
    }
    _TIFFfree(argb);
    return result;
}

JNIEXPORT void JNICALL Java_com_velralio_rits_ps_app_common_TiffDecoder_nativeTiffClose(JNIEnv *env, jclass cls)
{
    if (current != NULL) {
        TIFFClose(current);
        current = NULL;
    }
    width = height = 0;
}
