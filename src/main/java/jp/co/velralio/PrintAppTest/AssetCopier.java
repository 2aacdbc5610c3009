/*
 * Copies files that the print conversion needs into the app's private files directory, taking them
 * from the package assets and from the app's native library directory. copyAssets asks the CPU
 * helper which build of the native converter library to take, and copies it. It then copies a
 * dither file and a color profile into subdirectories it creates, and finally copies each regular
 * file found in the lib directory. Every copy goes through copyStream. PrintAppTestActivity runs
 * copyAssets in its constructor, before runJob passes the same files directory to the native
 * converter.
 */
package jp.co.velralio.PrintAppTest;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.sgcc.cpu.CPUFrameworkHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
    /**
     * The application context.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context
     *            The application context
     */
    public AssetCopier(Context context) {
        this.context = context;
    }

    /**
     * Writes a stream.
     *
     * @param out
     *            The output stream
     * @param in
     *            The input stream
     * @return true:success, false:failure
     */
    private boolean copyStream(OutputStream out, InputStream in) {
        // Copies in 1 KB blocks until read returns -1. An IOException is logged and reported as
        // false rather than thrown; neither stream is closed here, so callers close both.
        boolean result = true;
        try {
            byte ch[] = new byte[1024];
            int len;
            while (-1 != (len = in.read(ch))) {
                out.write(ch, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Copying the asset folder.
     *
     * @return True if succeed to copy asset files.
     */
    public boolean copyAssets() {
        boolean result = true;
        try {
            AssetManager as = context.getResources().getAssets();


            InputStream is = null;
            String copyCommentFormat = "Copy ";
            // Any 64-bit CPU (ARM, MIPS or x86) gets the arm64-v8a build; every other CPU gets the
            // armeabi build.
            if( CPUFrameworkHelper.isArm64Cpu() || CPUFrameworkHelper.isMips64Cpu() || CPUFrameworkHelper.isX86_64Cpu()) {
                is = as.open("files" + "/arm64-v8a/" + "libpdlconv.so");
                copyCommentFormat += "files/arm64-v8a/libpdlconv.so";
            }else{
                is = as.open("files" + "/armeabi/" + "libpdlconv.so");
                copyCommentFormat += "files/armeabi/libpdlconv.so";
            }
            Log.d("CopyPrivateFiles", copyCommentFormat);
            // MODE_PRIVATE replaces any earlier copy in the files directory.
            FileOutputStream fo = context.openFileOutput("libpdlconv.so", Context.MODE_PRIVATE);
            boolean libCopied = copyStream(fo, is);
            is.close();
            fo.close();
            // A failed library copy is deleted so no truncated file remains, and the remaining
            // copies still proceed.
            if (!libCopied) {
                context.deleteFile("libpdlconv.so");
                result = false;
            }

            File dirFile = new File(context.getFilesDir().getAbsolutePath() + "/dither");
            Log.d("copyPrivateFiles", "CreateDir : " + dirFile.getAbsolutePath());
            // The result of mkdir is ignored. An existing directory is fine, but if it cannot be
            // created, opening the output below throws and ends copyAssets through the catch.
            dirFile.mkdir();
            is = as.open("files/dither/crdither.dat");
            fo = new FileOutputStream(dirFile.getAbsolutePath() + "/crdither.dat");
            boolean ret = copyStream(fo, is);
            // Unlike the library copy, a failed copy here is only logged and leaves the returned
            // result unchanged.
            Log.d("CopyPrivateFiles", true == ret ? "succeed to copy dither/crdither.dat into files/dither directory." : "!!!Failure to copy dither/crdither.dat into files/dither directory.");
            is.close();
            fo.close();

            File colarProfileDirFile = new File(context.getFilesDir().getAbsolutePath() + "/colorprofile");
            colarProfileDirFile.mkdir();
            Log.d("copyPrivateFiles", "CreateDir : " + colarProfileDirFile.getAbsolutePath());
            is = as.open("files/colorprofile/crcolorprofile.dat");
            fo = new FileOutputStream(colarProfileDirFile.getAbsolutePath() + "/crcolorprofile.dat");
            ret = copyStream(fo, is);
            Log.d("CopyPrivateFiles", true == ret ? "succeed to copy colorprofile/crcolorprofile.dat into files/colorprofile directory." : "!!!Failure to copy colorprofile/crcolorprofile.dat into files/colorprofile directory.");
            is.close();
            fo.close();

            // listFiles returns null when the directory is missing or unreadable, and the null
            // check then skips the loop.
            File lib = new File("/data/data/" + context.getPackageName() + "/lib");
            File[] files = lib.listFiles();
            if ((null != files) && (files.length > 0)) {
                for (int i = 0; i < files.length; i++) {
                    if (true == files[i].isFile()) {
                        File oFile = context.getFileStreamPath(files[i].getName());
                        is = new FileInputStream(files[i]);
                        fo = context.openFileOutput(oFile.getName(), Context.MODE_PRIVATE);
                        // The copy result is ignored, so failures here do not change the returned
                        // value.
                        copyStream(fo, is);
                        is.close();
                        fo.close();

                        Log.d("CopyPrivateFiles","Copy " + lib.getAbsolutePath() + "/" + files[i].getName() + " to files/" + oFile.getName());

                    }
                }
            }
        } catch (IOException e) {
            // Any IOException, such as a missing asset, stops the remaining copies and makes the
            // method return false.
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
