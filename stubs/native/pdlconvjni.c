/*
 * Stand-in for the printer-language converter library "pdlconvjni" behind
 * jp.co.velralio.PrintAppTest.PrintAppTestActivity's native methods (a printer driver).
 * It renders nothing: it writes the destination .prn as a PJL job header made from setJobInfo,
 * then each page image as "ESC *b<length>W" followed by the image file's bytes, then the PJL
 * end-of-job trailer. Calls return 1 on success and 0 on failure (PrintPageImage's result is
 * the one its caller checks).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    FILE *out;
    char job[512];
    int pages;
} Converter;

#define CONV(h) ((Converter *) (intptr_t) (h))
#define FN(name) Java_jp_co_velralio_PrintAppTest_PrintAppTestActivity_##name

static void copy_string(JNIEnv *env, jstring s, char *dst, size_t size)
{
    const char *c;
    dst[0] = 0;
    if (s == NULL) {
        return;
    }
    c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(dst, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT jlong JNICALL FN(CreatePDLConverterHandle)(JNIEnv *env, jclass cls, jint verify, jstring path)
{
    return (jlong) (intptr_t) calloc(1, sizeof(Converter));
}

JNIEXPORT jint JNICALL FN(DeletePDLConverterHandle)(JNIEnv *env, jclass cls, jlong handle)
{
    free(CONV(handle));
    return 1;
}

JNIEXPORT jint JNICALL FN(CreateHandle)(JNIEnv *env, jclass cls, jlong handle)
{
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(DeleteHandle)(JNIEnv *env, jclass cls, jlong handle)
{
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(OpenDestination)(JNIEnv *env, jclass cls, jlong handle, jint port, jstring path)
{
    char name[4096];
    if (handle == 0) {
        return 0;
    }
    copy_string(env, path, name, sizeof(name));
    CONV(handle)->out = fopen(name, "wb");
    return CONV(handle)->out != NULL;
}

JNIEXPORT jint JNICALL FN(CloseDestination)(JNIEnv *env, jclass cls, jlong handle)
{
    if (handle == 0 || CONV(handle)->out == NULL) {
        return 0;
    }
    fclose(CONV(handle)->out);
    CONV(handle)->out = NULL;
    return 1;
}

JNIEXPORT jint JNICALL FN(SetPageInformation)(JNIEnv *env, jclass cls, jlong handle, jint orientation,
        jint pageSize, jint units, jint spoolType)
{
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(setJobInfo)(JNIEnv *env, jclass cls, jlong handle, jstring jobName, jstring userName,
        jint format, jint duplex, jint binding, jint secure, jstring secureUser, jstring securePass)
{
    char name[128], user[128], holder[128];
    if (handle == 0) {
        return 0;
    }
    copy_string(env, jobName, name, sizeof(name));
    copy_string(env, userName, user, sizeof(user));
    copy_string(env, secureUser, holder, sizeof(holder));
    snprintf(CONV(handle)->job, sizeof(CONV(handle)->job),
            "@PJL JOB NAME = \"%s\"\r\n@PJL SET USERNAME = \"%s\"\r\n"
            "@PJL SET RENDERMODE = %s\r\n@PJL SET DUPLEX = %s\r\n@PJL SET BINDING = %d\r\n"
            "@PJL SET HOLD = %d\r\n@PJL SET HOLDUSER = \"%s\"\r\n",
            name, user, format == 0 ? "GRAYSCALE" : "COLOR", duplex ? "ON" : "OFF", binding,
            secure, holder);
    return 1;
}

JNIEXPORT jint JNICALL FN(GetDeviceCaps)(JNIEnv *env, jclass cls, jlong handle)
{
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(StartJob)(JNIEnv *env, jclass cls, jlong handle)
{
    if (handle == 0 || CONV(handle)->out == NULL) {
        return 0;
    }
    fprintf(CONV(handle)->out, "\033%%-12345X@PJL\n%s@PJL ENTER LANGUAGE = PCL\r\n", CONV(handle)->job);
    return 1;
}

JNIEXPORT jint JNICALL FN(PrintPageImage)(JNIEnv *env, jclass cls, jlong handle, jstring path)
{
    char name[4096], buffer[16384];
    FILE *in;
    long length;
    size_t n;
    if (handle == 0 || CONV(handle)->out == NULL) {
        return 0;
    }
    copy_string(env, path, name, sizeof(name));
    in = fopen(name, "rb");
    if (in == NULL) {
        return 0;
    }
    fseek(in, 0, SEEK_END);
    length = ftell(in);
    fseek(in, 0, SEEK_SET);
    if (length <= 0) {
        fclose(in);
        return 0;
    }
    fprintf(CONV(handle)->out, "\033*b%ldW", length);
    while ((n = fread(buffer, 1, sizeof(buffer), in)) > 0) {
        fwrite(buffer, 1, n, CONV(handle)->out);
    }
    fclose(in);
    CONV(handle)->pages++;
    return 1;
}

JNIEXPORT jint JNICALL FN(EndJob)(JNIEnv *env, jclass cls, jlong handle)
{
    if (handle == 0 || CONV(handle)->out == NULL) {
        return 0;
    }
    fprintf(CONV(handle)->out, "\033%%-12345X@PJL EOJ\n");
    return 1;
}
