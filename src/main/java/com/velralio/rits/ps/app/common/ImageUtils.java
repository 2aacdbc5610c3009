/*
 * Loads, converts and stores images for the app. decodeScaledResource and decodeScaledFile read
 * the image bounds first, pick a power-of-two sample size from the requested limits, and decode
 * while a timer thread waits to ask the decode to cancel. getTiffBitmap decodes a TIFF through the
 * native TiffDecoder and writes a PNG copy, whose path is kept in the static cachedPath.
 * saveUriToFile copies Uri content into the temp directory, and getGifFrameCount walks GIF blocks
 * to count frames.
 */
package com.velralio.rits.ps.app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /**
     * Shared by all callers in the process; written by saveBitmap and setCachedPath.
     */
    private static String cachedPath = null;

    /**
     * Rounds a positive n up to a power of two by spreading its highest set bit into all lower
     * bits: 5 becomes 4, then 7, and 8 is returned. An exact power such as 4 is returned
     * unchanged, and 0 yields 0.
     */
    public static int nextPowerOfTwo(int n) {
        --n;
        n |= n >>> 16;
        n |= n >>> 8;
        n |= n >>> 4;
        n |= n >>> 2;
        n |= n >>> 1;
        return n + 1;
    }

    public static final Bitmap decodeScaledResource(Context context, int resId, int maxWidth,
        int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, which gives
        // the size needed for the sample size below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        int width = options.outWidth;
        int height = options.outHeight;

        float maxLength = maxHeight;
        if (width > height)
            maxLength = maxWidth;

        // The image's longer side is measured against maxWidth and the other side against
        // maxHeight.
        float maxShortLength = maxLength == maxWidth ? maxHeight : maxWidth;

        // The larger ratio makes both sides fit: a 4000x3000 image with limits 1024 and 768 gives
        // ceil(3.91) for both, so 4, which nextPowerOfTwo keeps.
        int length = (int) Math.max(Math.ceil((float) width / maxLength),
            Math.ceil((float) height / maxShortLength));
        length = nextPowerOfTwo(length);

        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inSampleSize = length;
        // After about six seconds the timer calls requestCancelDecode on these options; it is not
        // stopped if the decode finishes first.
        new ScaledDecodeTimeoutThread("BitmapTimeoutThread", options).start();
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static final Bitmap decodeScaledFile(Context context, String fileName, int maxWidth,
        int maxHeight) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);

        int width = options.outWidth;
        int height = options.outHeight;

        float maxLength = maxHeight;
        if (width > height)
            maxLength = maxWidth;

        float maxShortLength = maxLength == maxWidth ? maxHeight : maxWidth;

        int length = (int) Math.max(Math.ceil((float) width / maxLength),
            Math.ceil((float) height / maxShortLength));
        length = nextPowerOfTwo(length);

        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inSampleSize = length;
        new DecodeTimeoutThread("BitmapTimeoutThread", options).start();
        Bitmap decodedBitmap = BitmapFactory.decodeFile(fileName, options);

        // Any null result, from a failed or a cancelled decode, becomes an IOException, so callers
        // never receive a null bitmap.
        if (decodedBitmap == null) {
            Log.e("ImageUtils", "Can't decode file " + fileName
                + ". May be its size is too large.");
            throw new IOException("Can't decode file " + fileName
                + ". May be its size is too large.");
        }

        return decodedBitmap;
    }
    

	public static Bitmap getTiffBitmap(String tiffPath) {
    	if(tiffPath == null) {
    		return null;
    	}
    	// use native library
    	Bitmap originalBitmap = decodeTiff(tiffPath);
    	
    	if(originalBitmap == null) {
    		ImageUtils.logDebug("getTiffBmp, can't get bitmap by library.");
    		return null;
    	}
    	
    	// Writes a PNG copy under the TIFF path plus a fixed suffix and .png, and records that
    	// path in cachedPath.
    	saveBitmap(tiffPath+"aaa", originalBitmap);
    	
        return originalBitmap;
    }
    
	public static String getCachedPath() {
		return cachedPath;
	}
    
	
	@SuppressLint("NewApi")
	public static String getAbsoluteImagePath(Activity context, final Uri uri) {
		Log.i("ImageUtils", "[getAbsoluteImagePath]: uri="+ uri);
		Log.i("ImageUtils", "[getAbsoluteImagePath]: context="+ context);
		return saveUriToFile(context, uri);
	}

	public static String getFileName(Context context, Uri uri) {
	    String result = null;
	    // For content Uris the display name comes from the resolver; an empty cursor returns null,
	    // and the finally block still closes the cursor.
	    if (uri.getScheme().toString().compareTo("content") == 0) {
	        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
	        try {
	            if (!cursor.moveToFirst()) {
	                return result;
	            }
	            int column = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
	            // Parsing the display name as a Uri keeps only its last path segment, so a name
	            // containing slashes is cut down to its final part.
	            result = Uri.parse(cursor.getString(column)).getLastPathSegment();
	        } finally {
	            cursor.close();
	        }
	    } else if (uri.getScheme().compareTo("file") == 0) {
	        result = uri.getLastPathSegment();
	    } else {
	        result =  (String)null + "_" + uri.getLastPathSegment();
	    }

	    return result.toString();
	}


	
	public static String getFilePathFromUri(Uri uri) {
		String filePath = null;
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		Log.i("ImageUtils", "[AppDataManager]openFileFormOtherApp: ExternalStorageDirectory=" + sdcardPath);
	
		String tempUri = Uri.decode(uri.toString());
		if(tempUri.startsWith("file://"+sdcardPath+File.separator)) {
			
			filePath =  tempUri.replaceFirst("file://", "");
	    } else {
	      String src1 = "file:///sdcard" + File.separator;
	      String src2 = "file:///mnt/sdcard" + File.separator;
	      if(tempUri.startsWith(src1)) {
	        filePath = sdcardPath + File.separator + tempUri.substring(src1.length());
	      }
	      else if (tempUri.startsWith(src2)) {
	        filePath = sdcardPath + File.separator + tempUri.substring(src2.length());
	      }
	    }
		
		return filePath;
	}
	
	private static void saveBitmap(final String filePath, final Bitmap bitmap) {
		FileOutputStream fileOutputStream = null;
		File file = new File(filePath+".png");
		// cachedPath is set before the file is opened, so it changes even when creating or opening
		// the file fails.
		cachedPath = filePath + ".png";
		try {
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100,	fileOutputStream);

		try {
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static Bitmap decodeTiff(String path) {
		Bitmap deccodeBitmap = null;
	    // The native decoder keeps the opened file as shared state, so open, the size queries, the
	    // pixel fetch and close must run in this order, for one file at a time.
	    try {
	    	logDebug("getTiffBmpByLib===, imagePath = " + path);
	    	RestApiHelper.logMemory("getTiffBmpByLib,before open lib:"+path);
	        long start = System.currentTimeMillis();
	    
	        // 読み込み
	        TiffDecoder.nativeTiffOpen(path);

	        // TiffファイルからWidthを取得
	        int width = TiffDecoder.nativeTiffGetWidth();
	        int height = TiffDecoder.nativeTiffGetHeight();
	        logDebug("getTiffBmpByLib, width = " + width
	                + " height = " + height);
	        int[] pixels;
		    RestApiHelper.logMemory("getTiffBmpByLib,before get data.");
	        if (Build.VERSION.SDK_INT >= 24) {
	        	pixels = TiffDecoder.nativeTiffGetBytes(3072);
		    } else {
		        pixels = TiffDecoder.nativeTiffGetBytes(1024);
		    }
		    logDebug("getTiffBmpByLib()," + path + ", the cost time is " + (System.currentTimeMillis() - start)
		    		+ ", pixels:" + pixels.length );
		    RestApiHelper.logMemory("getTiffBmpByLib,after get data.");

	        // Width and height are read again after the pixel fetch, and these later values size
	        // the bitmap, which needs at least width*height pixels.
	        width = TiffDecoder.nativeTiffGetWidth();
	        height = TiffDecoder.nativeTiffGetHeight();
	        logDebug("updateTiffImage, the cost time is, width = " + width
	                + " height = " + height);
	        // widthとheightは上記イメージと同じ。指定する必要がある
	        Bitmap bmp = Bitmap.createBitmap(pixels,width, height, Bitmap.Config.ARGB_8888);
	        logDebug("updateTiffImage, bmp, width = " + bmp.getWidth()
	                + " height = " + bmp.getHeight());
	        logDebug("getTiffBmpByLib, After create bitmap.");
		    RestApiHelper.logMemory("getTiffBmpByLib,after creat bmp.");
	        deccodeBitmap = bmp;

	        System.gc();
	    } catch (Exception e) {
	    	logDebug("getTiffBmpByLib, Exception, msg: "	+ e.getMessage());
	    } finally {
	        TiffDecoder.nativeTiffClose();
	    }
	    return deccodeBitmap;
	}
	
	public static String saveUriToFile(Activity context, Uri uri) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null; 
		Bitmap originalBitmap = null;
		String filePath = null;
		try { 
			inputStream = context.getContentResolver().openInputStream(uri);
			String tempDirectory = String.valueOf(FileUtils.getTempDirectory());
			String targetPath = tempDirectory + File.separator + getFileName(context, uri);
			// The canonical-path check rejects a display name such as .., which would resolve to
			// the temp directory's parent. filePath is assigned only after the check passes, so a
			// rejected name returns null.
			if (!isInsideDirectory(new File(tempDirectory), new File(targetPath))) {
				throw new FileNotFoundException("Invalid file name: " + targetPath);
			}
			filePath = targetPath;
			File file = null;
		    file = new File(filePath);
		    if (file.exists() && file.isFile()) {
		    	file.delete();
		    }
				// Files with these lowercase extensions are decoded and re-encoded as JPEG at
				// quality 100 under the original name, whatever that extension is. Any other name,
				// including .JPG, is copied byte for byte.
				if(filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png") || filePath.endsWith(".bmp")){				
					originalBitmap = BitmapFactory.decodeStream(inputStream);
				    fileOutputStream = new FileOutputStream(filePath);
					originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				} else {
					fileOutputStream = new FileOutputStream(filePath);
					byte[] tmpbuf = new byte[2048];
					FileDescriptor fd = fileOutputStream.getFD();

					int l;
					while ((l = inputStream.read(tmpbuf)) != -1) {
						fileOutputStream.write(tmpbuf, 0, l);
					}

					fileOutputStream.flush();
					// sync forces the copied bytes to the storage device before the stream is
					// closed.
					fd.sync();
					originalBitmap = null;
				}

			} catch (FileNotFoundException e) {
				Log.e("ImageUtils", "[saveBitmapToFile] Exception: "+e.getMessage());
			} catch (Throwable tr) {
			    // 致命的なエラーが発生した場合
			    Log.e("ImageUtils", "[saveBitmapToFile] Error: " + tr.getMessage());	
			    // Errors other than FileNotFoundException, including running out of memory while
			    // decoding, clear filePath so the caller gets null.
			    filePath = null;
			} finally {
				// Cleanup runs on every path: the bitmap is recycled because only the file is
				// returned, and both streams are closed.
				if (originalBitmap != null) {
					originalBitmap.recycle();
				}
				
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						Log.e("ImageUtils", "[saveBitmapToFile] Close FileOutputStream:"+ e.getMessage());
					}
				}
				
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Log.e("ImageUtils", "[saveBitmapToFile] Close InputStream:"+ e.getMessage());
					}
				}
				
				// メモリを解放
				System.gc();
			}
		
		return filePath; 
	}
	
	public static void logDebug(final String msg) {
		RestApiHelper.logDebug("ImageUtils", "", msg);
	}

	private static boolean isInsideDirectory(final File base, final File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator stops a sibling such as /tmp/abc from matching the base /tmp/ab.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	
	public static void setCachedPath(String path) {
		ImageUtils.cachedPath = path;
	}  

	/**
	 * Counts the image frames of a GIF stream by walking its blocks; 0 when the stream is not a
	 * readable GIF. The stream is closed.
	 */
	public static int getGifFrameCount(InputStream stream) {
		int frames = 0;
		try {
			InputStream in = new java.io.BufferedInputStream(stream);
			byte[] header = new byte[6];
			if (in.read(header) != 6 || !new String(header, "US-ASCII").startsWith("GIF8")) {
				return 0;
			}
			// Skips the logical screen width and height, then reads the packed flags. Besides the
			// background index and the aspect byte, it skips a global colour table of 3 << (n+1)
			// bytes when bit 0x80 is set, so n = 7 gives 768.
			skipBytes(in, 4);
			int flags = nextByte(in);
			skipBytes(in, 2 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0));
			// Walks the blocks until the 0x3B trailer; an unknown block code returns 0.
			for (int code = nextByte(in); code != 0x3B; code = nextByte(in)) {
				if (code == 0x2C) {		// image descriptor, local colour table, LZW code size
					// Skips the image position and size, then the local colour table and the LZW
					// code size byte; each image descriptor counts as one frame.
					skipBytes(in, 8);
					flags = nextByte(in);
					skipBytes(in, 1 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0));
					frames++;
				} else if (code == 0x21) {	// extension label
					skipBytes(in, 1);
				} else {
					return 0;
				}
				// Images and extensions both end in data sub-blocks, each a length byte followed
				// by that many bytes; a zero length ends the run.
				for (int size = nextByte(in); size != 0; size = nextByte(in)) {
					skipBytes(in, size);
				}
			}
		} catch (IOException e) {
			// Truncated streams throw from nextByte and are reported as 0 frames.
			return 0;
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				Log.w("ImageUtils", "getGifFrameCount: " + e.getMessage());
			}
		}
		return frames;
	}

	private static int nextByte(InputStream in) throws IOException {
		int b = in.read();
		// End of stream becomes an IOException, so every read in the walk stops on truncated data.
		if (b < 0) {
			throw new IOException("Unexpected end of GIF stream.");
		}
		return b;
	}

	/**
	 * Reads one byte at a time through nextByte, so a short stream throws rather than skipping
	 * fewer bytes.
	 */
	private static void skipBytes(InputStream in, int count) throws IOException {
		for (int i = 0; i < count; i++) {
			nextByte(in);
		}
	}
}
