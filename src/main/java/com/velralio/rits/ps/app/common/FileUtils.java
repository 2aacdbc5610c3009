/*
 * Turns print jobs into ready-to-print files and manages the app's document, TEMP and printTemp
 * folders on external storage, along with a few string and file helpers. convertToPrintFiles picks
 * a path from the extension via documentTypeByExtension. Image jobs are decoded, downsampled with
 * calculateInSampleSize, scaled by a Matrix onto a white page-sized canvas and saved as one JPEG
 * in printTemp. DOC, PPT and EXCEL jobs reuse page files already placed in a per-job subfolder of
 * printTemp. Failures surface as exceptions whose message is a ProductCodes value, and the static
 * maps are filled once in the static initializer and only read afterwards.
 */
package com.velralio.rits.ps.app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.velralio.rits.ps.app.bean.ConvertedFile;
import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.JobSettingMap;
import com.velralio.rits.ps.app.bean.PaperSize;
import com.velralio.rits.ps.app.bean.PaperSizes;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.component.ExifParser;
import com.velralio.rits.ps.app.httpserver.handlers.ProductCodes;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class describes the utility methods for documents.
 */
public class FileUtils {

	/**
	 * Log tag used by every log call in this class.
	 */
	private static String TAG = FileUtils.class.getSimpleName();

	/**
	 * Maps a lower-case extension to a coarse media category, read by getMediaCategory.
	 */
	private static Map<String, String> mediaTypeByExtension = new HashMap<String, String>();

	/**
	 * Maps a lower-case extension to the upper-case type string that convertToPrintFiles and
	 * getDocumentList branch on; getDocumentType reports unknown extensions as OTHER.
	 */
	private static Map<String, String> documentTypeByExtension;

	/**
	 * Maps a paper name to its portrait width and height, and is read only by
	 * calculateInSampleSize; prepareImageForPrint takes its page dimensions from PaperSizes
	 * instead.
	 */
	private static Map<String, PaperSize> paperSizes;

	/**
	 * the default time format.
	 */
	public static String dateFormatPattern = "yyyy/MM/dd HH:mm";
	
	static {
		mediaTypeByExtension.put("mp3", "audio");
		mediaTypeByExtension.put("mid", "audio");
		mediaTypeByExtension.put("midi", "audio");
		mediaTypeByExtension.put("asf", "audio");
		mediaTypeByExtension.put("wm", "audio");
		mediaTypeByExtension.put("wma", "audio");
		mediaTypeByExtension.put("wmd", "audio");
		mediaTypeByExtension.put("amr", "audio");
		mediaTypeByExtension.put("wav", "audio");
		mediaTypeByExtension.put("3gpp", "audio");
		mediaTypeByExtension.put("mod", "audio");
		mediaTypeByExtension.put("mpc", "audio");

		mediaTypeByExtension.put("fla", "video");
		mediaTypeByExtension.put("flv", "video");
		mediaTypeByExtension.put("wav", "video");
		mediaTypeByExtension.put("wmv", "video");
		mediaTypeByExtension.put("avi", "video");
		mediaTypeByExtension.put("rm", "video");
		mediaTypeByExtension.put("rmvb", "video");
		mediaTypeByExtension.put("3gp", "video");
		mediaTypeByExtension.put("mp4", "video");
		mediaTypeByExtension.put("mov", "video");
		mediaTypeByExtension.put("swf", "video");
		// This is a real string key, and getMediaCategory looks it up for a null extension, so a
		// null extension yields video.
		mediaTypeByExtension.put("null", "video");

		mediaTypeByExtension.put("jpg", "photo");
		mediaTypeByExtension.put("jpeg", "photo");
		mediaTypeByExtension.put("jpe", "photo");
		mediaTypeByExtension.put("jfif", "photo");
		mediaTypeByExtension.put("jpz", "photo");
		mediaTypeByExtension.put("png", "photo");
		mediaTypeByExtension.put("bmp", "photo");
		mediaTypeByExtension.put("gif", "photo");

		mediaTypeByExtension.put("ppt", "ppt");
		mediaTypeByExtension.put("pptx", "ppt");
		mediaTypeByExtension.put("doc", "doc");
		mediaTypeByExtension.put("docx", "doc");
		mediaTypeByExtension.put("xls", "xls");
		mediaTypeByExtension.put("xlsx", "xls");

		mediaTypeByExtension.put("pdf", "pdf");

		documentTypeByExtension = new HashMap<String, String>();
		documentTypeByExtension.put("tiff", "TIFF");
		documentTypeByExtension.put("tif", "TIFF");
		documentTypeByExtension.put("bmp", "BMP");
		documentTypeByExtension.put("pdf", "PDF");

		// Only jpg and jpeg are JPEG and go straight to prepareImageForPrint; the other JPEG
		// spellings are OTHERJPEG and go through convertOtherImages.
		documentTypeByExtension.put("jpg", "JPEG");
		documentTypeByExtension.put("jpeg", "JPEG");
		documentTypeByExtension.put("jpe", "OTHERJPEG");
		documentTypeByExtension.put("jfif", "OTHERJPEG");
		documentTypeByExtension.put("jpz", "OTHERJPEG");
		documentTypeByExtension.put("gif", "GIF");
		documentTypeByExtension.put("txt", "TXT");
		documentTypeByExtension.put("png", "PNG");
		
		documentTypeByExtension.put("doc", "DOC");
		documentTypeByExtension.put("docx", "DOC");
		documentTypeByExtension.put("ppt", "PPT");
		documentTypeByExtension.put("pptx", "PPT");
		documentTypeByExtension.put("xls", "EXCEL");
		documentTypeByExtension.put("xlsx", "EXCEL");

		paperSizes = new HashMap<String, PaperSize>();

		// for portrait
		paperSizes.put("A4", new PaperSize(1654.0001f, 2338.0f));	

		// In each A pair the long side of the smaller size equals the short side of the larger
		// one; for example, A4 is 1654 by 2338 and A3 is 2338 by 3308.
		paperSizes.put("A3", new PaperSize(2338.0f, 3308.0002f));

		paperSizes.put("A5", new PaperSize(1070.0f, 1654.0001f));
		paperSizes.put("B4", new PaperSize(2024.0f, 2866.0f));
		paperSizes.put("B5", new PaperSize(1434.0f, 2024.0f));		

		paperSizes.put("LETTER", new PaperSize(1700.0f, 2200.0f));
		paperSizes.put("DOUBLE LETTER", new PaperSize(2200.0f, 3400.0f));
		paperSizes.put("HALF LETTER", new PaperSize(1100.0f, 1700.0f));
		paperSizes.put("LEGAL", new PaperSize(1700.0f, 2800.0f));

	}

	/**
	 * convert one job to the files for printing.
	 * 
	 * @param jobSetting
	 *            the information of one job.
	 * @return the list of ConvertedFile object.Will be null when then job convert
	 *         to document failed.
	 */
	public static List<ConvertedFile> convertToPrintFiles(JobSetting jobSetting) {
		// Dispatch keys on the job name's extension through getDocumentType. PDF and any unlisted
		// type return null rather than throwing, so callers must treat null as no printable
		// output.
		try {
			String type = FileUtils.getDocumentType(jobSetting.getJobName());
			if (type.equals("JPEG")) {
				return prepareImageForPrint(jobSetting);
			} else if ((type.equals("GIF")) || (type.equals("PNG")) || (type.equals("BMP")) || (type.equals("OTHERJPEG"))) {
				return convertOtherImages(jobSetting);
			} else if (type.equals("PDF")) {
				return null;
			} else if (type.equals("DOC")) {
				return getPrintFilesFromFolder(jobSetting);			
			} else if (type.equals("PPT")) {
				return getPrintFilesFromFolder(jobSetting);
			} else if (type.equals("EXCEL")) {
				return getPrintFilesFromFolder(jobSetting);
			} else {
				return null;
			}
		} catch (Exception ex) {
			// pass the checked exception on to the caller unchanged
			throw rethrow(ex);
		}
	}

	/**
	 * Update date format pattern with current system time format.
	 * 
	 */
	public static void updateDateFormat(Context context) {
		// With a null context the previous pattern stays in place.
		if (context != null) {

			ContentResolver cv = context.getContentResolver();
			String strTimeFormat = android.provider.Settings.System.getString(cv, Settings.System.TIME_12_24);

			// Any value other than "24", including null when the setting is unset, selects the
			// 12-hour pattern.
			if ("24".equals(strTimeFormat)) {
				dateFormatPattern = "yyyy/MM/dd HH:mm";
			} else {
				dateFormatPattern = "yyyy/MM/dd hh:mm a"; // for AM/PM
			}
		}
	}

	/**
	 * Chooses a decode divisor from the linear ratio between image and paper, where rate is the
	 * square root of the area ratio. Below about 1.414 the image keeps full size, below 2 it is
	 * halved, and beyond that the rounded rate is used. With A3 (2338 by 3308), a 3000 by 4000
	 * image gives rate about 1.25 and size 1, and a 7000 by 10000 image gives rate about 3.01 and
	 * size 3. An unknown paper name falls back to A3. Options must already hold outWidth and
	 * outHeight.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			String printPaperSize, boolean isLandscape) {
		double bmpWidth = options.outWidth;
		double bmpHeight = options.outHeight;
		PaperSize size = paperSizes.get(printPaperSize);
		if (size == null) {
			size = paperSizes.get("A3");
		}		
		
		double printPaperWidth = size.getWidth();
		double printPaperHeight = size.getHeight();
		double rate = (bmpWidth * bmpHeight) / (printPaperWidth * printPaperHeight);
		rate = Math.sqrt(rate);
		Log.i(TAG, "Source:A3 rate = " + rate);
		
		int inSampleSize;
		if(rate < Math.sqrt(2)) {
			inSampleSize = 1;			
		} else if(rate >= Math.sqrt(2) && rate < 2) {	
			inSampleSize = 2;
		} else {	
			inSampleSize = (int)Math.round(rate);			
		}	
		
		// A NaN rate fails both comparisons above and reaches the last branch, where Math.round
		// gives 0; this clamp turns that into 1.
		if (inSampleSize < 1) {
			inSampleSize = 1;
		}
		
		Log.i(TAG,"inSampleSize = " + inSampleSize);
		return inSampleSize;
	}

	/**
	 * Returns the orientation read from the image stream, or 0 when the
	 * stream can't be parsed.
	 */
	public static int getExifOrientation(InputStream stream) {
		// parse returns 0 on success; any other offset is treated as unreadable and yields 0.
		ExifParser ifd = new ExifParser();
		int offset = ifd.parse(stream);

		if (offset == 0) {
			return ifd.getOrientation();
		}

		return 0;
	}

	/**
	 * return the directory for saving the documents.
	 * 
	 * @return the document directory.
	 */
	public static String getDocumentDirectory() {
		// Uses the same base-folder choice as getTempDirectory and getPrintTempDirectory:
		// "mnt/sdcard" when it exists, otherwise "/sdcard", then a fixed subfolder. The result of
		// mkdirs is not checked, so the returned path may not exist.
		File file = new File("mnt/sdcard");
		String destDir = "mnt/sdcard";
		if (!file.exists()) {
			destDir = "/sdcard";
		}

		destDir = destDir + File.separator + "MobilePrintScan/document";
		new File(destDir).mkdirs();
		return destDir;
	}

	/**
	 * Format file size of b,kb,mb
	 * 
	 * @param fileSize
	 *            the size of file
	 * @return the formated size of file
	 */
	public static String formatFileSize(long fileSize) {

		// Thresholds step by 1024 with one decimal place. For example, 1536 gives "1.5 KB" and
		// 5242880 gives "5.0 MB". A count of 512 gives "512.0 bytes" because the raw count also
		// goes through the 0.0 pattern.
		double size = fileSize;
		double kbSize = size / 1024;
		double mbSize = kbSize / 1024;

		DecimalFormat df = new DecimalFormat("0.0");

		if (mbSize >= 1) {
			return df.format(mbSize) + " MB";
		} else if (kbSize >= 1) {
			return df.format(kbSize) + " KB";
		} else {
			return df.format(fileSize) + " " + "bytes";
		}
	}

	/**
	 * Append the date stamp after the file name.For example: round.png ->
	 * round_20100223135952.png
	 * 
	 * @param fileName
	 *            the given fileName
	 * @return the new file name append time stamp.
	 */
	public static String appendTimestamp(String fileName) {
		// The name must contain a dot, or lastIndexOf returns -1 and substring throws. The stamp
		// uses the device clock in 24-hour time, so two calls within the same second produce the
		// same name.
		String extension = getFileExtension(fileName);

		String strDt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String baseName = fileName.substring(0, fileName.lastIndexOf("."));

		return baseName + "_" + strDt + "." + extension;
	}

	/**
	 * get the modified time of one file.
	 * 
	 * @param file
	 *            the file to get the data.
	 * @return the modified time.
	 */
	public static Date getModifiedDate(File file) {
		// lastModified returns 0 for a missing file, which becomes the epoch date.
		long lfile = file.lastModified();
		return new Date(lfile);
	}

	/**
	 * get the directory for saving the temporary documents.
	 * 
	 * @return the temporary document directory.
	 */
	public static String getTempDirectory() {
		File file = new File("mnt/sdcard");
		String destDir = "mnt/sdcard";
		if (!file.exists()) {
			destDir = "/sdcard";
		}

		destDir = destDir + File.separator + "MobilePrintScan/TEMP";
		new File(destDir).mkdirs();
		return destDir;
	}

	/**
	 * get the destination path for the cover.
	 * 
	 * @param jobSetting
	 *            the JobSetting object.
	 * @return the destination path.
	 */
	public static String getCoverDestinationPath(JobSetting jobSetting) {
		// Returns the per-job folder printTemp/<jobId>, creating it if needed.
		// getPrintFilesFromFolder reads page files from it, and deleteUnusedDirectories removes it
		// once the job id is no longer in the map.
		if (jobSetting == null) {
			return null;
		}
		String strJobID = jobSetting.getJobId();
			String directoryPath = FileUtils.getPrintTempDirectory()
					+ File.separator
					+ strJobID;
		
			File file = new File(directoryPath);
			if (file.exists() && file.isDirectory()) {
				return directoryPath;
			} else {
				// If the path already exists as a plain file, mkdirs fails and null is returned.
				boolean success = file.mkdirs();
				if (!success) {
					Log.w(TAG, "GetCoverDestinationPath create new Directory failed.");
					return null;
				}
				return directoryPath;
			}
		
	}

	/**
	 * delete the files in the temp directory that no job refers to.
	 * 
	 * @param jobSettingMap
	 *            the JobSettingMap object.
	 */
	public static void deleteUnusedTempDocuments(JobSettingMap jobSettingMap) {
		String tempDir = getTempDirectory();
		// With no job map, every plain file in TEMP is removed.
		if (jobSettingMap == null || jobSettingMap.getJobs() == null) {
			deleteFilesInDirectory(tempDir);
			return;
		}
		HashMap<String, JobSetting> jobSettings = jobSettingMap.getJobs();
		// Used as a set of document names referenced by any job; matching is by bare file name and
		// is case-sensitive.
		HashMap<String, Boolean> usedDocuments = new HashMap<String, Boolean>();
		for (Map.Entry<String, JobSetting> entry : jobSettings.entrySet()) {
			usedDocuments.put(entry.getValue().getDocumentName(), true);
		}

		File tempFile = new File(tempDir);
		if (!tempFile.exists()) {
			return;
		}
		if (!tempFile.isDirectory()) {
			return;
		}
		File[] files = tempFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// Subfolders are never touched; only plain files that no job refers to are deleted.
			if (!file.isDirectory() && usedDocuments.get(file.getName()) == null) {
				file.delete();
			}
		}
	}

	/**
	 * create file name for new file.
	 * 
	 * @param dir
	 *            the directory for saving the new file.
	 * @param filename
	 *            the name of the file.
	 * @return the created file.
	 */
	public static String getUniqueFileName(String dir, String filename) {

		// Null input gives the empty string rather than null.
		if (dir == null || filename == null) {
			return "";
		}

		String baseName = FileUtils.removeExtension(filename);
		String ext = FileUtils.getFileExtension(filename);

		String path = "";
		if (dir.endsWith(File.separator)) {
			path = dir + filename;

		} else {
			path = dir + File.separator + filename;
		}
		File file = new File(path);
		// The first candidate is the name as given; numbering starts only on a collision.
		if (!file.exists()) {
			return filename;
		}

		int version = 1;
		while (true) {

			// getFileExtension returns the whole name when there is no usable extension, and that
			// is how this test detects an extensionless name. With a.txt and a_1.txt present, the
			// loop returns a_2.txt; for README it tries README_1.
			String nextName = ext.equals(filename) ? baseName + "_" + version
					: baseName + "_" + version + "." + ext;
			String nextPath = dir + File.separator + nextName;
			file = new File(nextPath);
			if (!file.exists()) {
				return nextName;
			}

			version++;
		}
	}

	/**
	 * delete the file from document directory when it is empty.
	 * 
	 * @param fileName
	 *            the name of the file.
	 */
	public static void deleteEmptyTempFile(String fileName) {
		// Despite the method name, this looks in the document directory, not TEMP, and deletes the
		// file only when its length is zero.
		String tempDir = getDocumentDirectory();
		if (!tempDir.endsWith(File.separator)) {
			tempDir += File.separator;
		}

		File file = new File(tempDir + fileName);

		if (file.isFile()) {
			Log.i(TAG, "File: " + fileName + " length is " + file.length());
			if (file.length() <= 0) {

				file.delete();
			}
		}
	}

	/**
	 * Renames a file within the document directory and reports the outcome as a code. It returns 0
	 * on success or when both names are the same existing file, 1 when another file already holds
	 * newName, 2 when oldName is missing, and -1 when renameTo fails.
	 */
	public static int renameDocument(String oldName, String newName) {
		String docDirectory = getDocumentDirectory();
		if (!docDirectory.endsWith(File.separator)) {
			docDirectory += File.separator;
		}

		File oldFile = new File(docDirectory + oldName);

		File newFile = new File(docDirectory + newName);

		// The target check comes first, so an identical old and new name that exists counts as
		// success without touching the disk.
		if (newFile.exists()) {
            if(oldName.equals(newName)){
                return 0;
            }else{
			    return 1;
            }
		}
		if (!oldFile.exists()) {
			return 2;
		}

		if (oldFile.renameTo(newFile)) {
			return 0;
		} else {
			return -1;
		}

	}

	/**
	 * get the directory for saving the temporary documents for print.
	 * 
	 * @return the directory.
	 */
	public static String getPrintTempDirectory() {
		File file = new File("mnt/sdcard");
		String destDir = "mnt/sdcard";
		if (!file.exists()) {
			destDir = "/sdcard";
		}

		destDir = destDir + File.separator + "MobilePrintScan/printTemp";
		new File(destDir).mkdirs();
		return destDir;
	}

	/**
	 * NO_PADDING lets input without trailing padding decode; the bytes are turned into text with
	 * the platform default charset.
	 */
	public static String decodeBase64(String references) {
		byte[] source = Base64.decode(references, Base64.NO_PADDING);
		return new String(source);
	}
	
	/**
	 * DOC, PPT and EXCEL jobs are printed from page files already placed in the job's own
	 * printTemp directory. Each file becomes one ConvertedFile with the job's orientation.
	 * listFiles returns names in no guaranteed order.
	 */
	private static List<ConvertedFile> getPrintFilesFromFolder(JobSetting jobSetting) throws Exception {

		// getCoverDestinationPath creates the folder when it is missing, so an empty folder is the
		// usual failure and leads to the second PRODUCT_CODE_002 below.
		String tempPath = FileUtils.getCoverDestinationPath(jobSetting);

		File file = new File(tempPath);
		if (!file.exists() || !file.isDirectory()) {
			Log.w(TAG, "Couldn't find the print files: " + tempPath);
			throw new Exception(ProductCodes.PRODUCT_CODE_002);
		}

		List<ConvertedFile> l = new ArrayList<ConvertedFile>();
		File[] files = file.listFiles();
		
		Log.w(TAG, "files.length: " + files.length);

		for (int i = 0; i < files.length; i++) {
			Log.w(TAG, "file[" + i + "],path:" + files[i].getPath() + ", ori:" + jobSetting.getPrintSetting().getOrientation());
			ConvertedFile pf = new ConvertedFile(files[i].getPath(), jobSetting.getPrintSetting().getOrientation());
			l.add(pf);

		}
		// An empty folder is treated the same as a missing one.
		if (l.size() <= 0)
			throw new Exception(ProductCodes.PRODUCT_CODE_002);

		return l;
	
	}	
	
	/**
	 * delete the file from print temp directory.
	 * 
	 * @param fileName
	 *            the given file name.
	 */
	public static void deletePrintTempFile(String fileName) {
		// Removes a plain file or an empty directory by name from printTemp; File.delete quietly
		// fails on a non-empty directory.
		String tempDir = getPrintTempDirectory();
		if (!tempDir.endsWith(File.separator)) {
			tempDir += File.separator;
		}

		File file = new File(tempDir + fileName);

		if (file.exists()) {
			file.delete();
		}

	}
	
	/**
	 * GIF, PNG, BMP and the other JPEG spellings take the same path as JPEG, and
	 * prepareImageForPrint re-encodes each of them to JPEG.
	 */
	private static List<ConvertedFile> convertOtherImages(JobSetting jobSetting) throws Exception {
		Log.i(TAG,"Convert Other format images(PNG/GIF/BMP) to JPG");
		return prepareImageForPrint(jobSetting);
	}
	
	
	/**
	 * delete the file from temp directory.
	 * 
	 * @param fileName
	 *            the given file name.
	 */
	public static void deleteTempFile(String fileName) {
		String tempDir = getTempDirectory();
		if (!tempDir.endsWith(File.separator)) {
			tempDir += File.separator;
		}

		File tempFile = new File(tempDir + fileName);

		if (tempFile.exists()) {
			tempFile.delete();
		}

	}
	
	private static String createPrintImageFile(JobSetting jobSetting) {
		if (jobSetting == null) {
			return null;
		}
		String strFileName = jobSetting.getDocumentName();
		
			String destinationPath = FileUtils.getPrintTempDirectory()
					+ File.separator
					+ FileUtils.removeExtension(strFileName)
					+ ".jpeg";
		
		
			File file = new File(destinationPath);
			// Deleting first replaces any leftover output from an earlier run.
			if (file.exists()) {
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.w(TAG, "getCoverDestinationPath catch IOException.");
				return null;
			}
			if (file.exists()) {
				return destinationPath;
			} else {
				Log.w(TAG, "getCoverDestinationPath create new file failed.");
				return null;
			}
		
	}

	/**
	 * Returns the media category of the extension following.
	 * 
	 * @param extension
	 *            the given extension.
	 * @return the media category.
	 */
	public static String getMediaCategory(String extension) {
		// The lookup ignores case. An unknown extension gives null, and a null extension gives the
		// category stored under the string key "null".
		String mediaCategory = mediaTypeByExtension.get("null");
		if (extension != null) {
			mediaCategory = mediaTypeByExtension.get(extension.toLowerCase());
		}
		return mediaCategory;

	}

	/**
	 * get the documents in the given directory.
	 * 
	 * @param docDir
	 *            the document directory.
	 * @return the document list.
	 */
	public static DocumentList getDocumentList(String docDir) {
		// Builds one CusDocument per plain file, skipping subfolders. Ids are numbered 0, 1, 2 in
		// listing order, so they are dense but not stable between calls.
		List<CusDocument> docList = new ArrayList<CusDocument>();
		
		File directory = new File(docDir);
		Log.i(TAG, "[getDocList]docDir =" + docDir);
		if(directory.exists()) {
			Log.i(TAG, "[getDocList]docDir is exist");
		}
		
		// A missing path also fails isDirectory, so both cases return null.
		if (!directory.isDirectory()) {							
			Log.i(TAG, "the document folder is not a directory.");
			return null;
		}

		File[] docFiles = directory.listFiles();
		Log.i(TAG, "fileSize" + docFiles.length);		
		
		String docName;
		String suffix;
		int id = 0;
		for (int i = 0; i < docFiles.length; i++) {

			File document = docFiles[i];

			if (document.isDirectory()) {// doesn't treat the directory.
				continue;
			}
			docName = document.getName();
			suffix = getDocumentType(docName);

			CusDocument doc = new CusDocument();
			doc.setDocumentID(id);
			doc.setDocumentName(docName);
			doc.setDocumentType(suffix);
			doc.setDocumentSize(document.length());
			doc.setDocumentDate(FileUtils.getModifiedDate(document));
			if (suffix.equals("PDF")) {
			}
			id++;

			docList.add(doc);
		}

		return new DocumentList(docList);

	}

	/**
	 * Source 1 means the document was saved in TEMP, and any other value means the document
	 * directory. Returns null when the file isn't there.
	 */
	private static String getPrintDocumentPath(JobSetting jobSetting) {
		if (jobSetting == null) {
			return null;
		}
		String documentName = jobSetting.getDocumentName();
		String documentPath;
			if (jobSetting.getJobDocumentSource() == 1) {
				documentPath = FileUtils.getTempDirectory()
						+ File.separator + documentName;
			} else {
				documentPath = FileUtils.getDocumentDirectory()
						+ File.separator + documentName;
			}
			File file = new File(documentPath);
			if (!file.exists()) {
				Log.w(TAG, "don't find the document for print");
				return null;
			}
			return documentPath;
		
	}
    /**
     * Renders one image job onto a page-sized white canvas and writes it as a single JPEG. It
     * returns one ConvertedFile with the orientation taken from the decoded image. The steps run
     * in a fixed order: locate the source, flatten PNG transparency, reserve the output, check the
     * print setting and range, measure the image, pick the page, decode with downsampling, build
     * the layout matrix and save. Each failure throws an Exception whose message is a ProductCodes
     * value.
     */
    private static List<ConvertedFile> prepareImageForPrint(JobSetting jobSetting) throws Exception {		
    	String documentName = getPrintDocumentPath(jobSetting);
    	String outputPath = "";
    	if (documentName == null) {
    		Log.w(TAG, "Don't find the print job file.");
    		throw new Exception(ProductCodes.PRODUCT_CODE_002);
    	}
    
    	// paint the transparent parts of a PNG white
    	if(documentName.contains(".png")){
    		BitmapFactory.Options options=new BitmapFactory.Options();
    		options.inSampleSize = 1;
    		Bitmap bmpSrc = BitmapFactory.decodeFile(documentName,options);
    		if (bmpSrc != null) {
    		Bitmap bmpDst =bmpSrc.copy(Bitmap.Config.ARGB_8888,true);
    		Canvas canvas = new Canvas(bmpDst);
    		canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bmpSrc, 0,0, null);
			
			FileOutputStream fos = null;
			File file = new File(documentName);
			
			try{
				fos = new FileOutputStream(file);
				if(bmpDst.compress(Bitmap.CompressFormat.PNG,100,fos)){
					fos.flush();
		            fos.close();
				}
				
			} catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (OutOfMemoryError e) {
	            e.printStackTrace();
	        } finally {
	            if (fos != null) {
	                try {
	                    fos.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
    		}
    	}
    	
    	// The output is reserved before the checks below; if one of them throws, the empty file
    	// remains until printTemp is cleared.
    	outputPath = createPrintImageFile(jobSetting);    	
		    	
        File documentFile = new File(documentName);
		
		if ((!documentFile.exists()) || (!documentFile.isFile())) {
			Log.w(TAG, "Don't find the print job file.");
			throw new Exception(ProductCodes.PRODUCT_CODE_002);
		}
		
		PrintSetting ps = jobSetting.getPrintSetting();
		if (ps == null) {
			Log.w(TAG, "Don't find the print setting for this job.");
			throw new Exception(ProductCodes.PRODUCT_CODE_006);
		}
		
		// An image has only one page, so a range whose parsed pages don't include page 1 fails
		// with PRODUCT_CODE_007.
		if (IntentExtras.PAGE_RANGE.equalsIgnoreCase(ps.getPrintRangeType())) {
			String rangestr = ps.getPrintRangeSettingString();
			List<Integer> rangelist = StringUtils.parsePageRange(
					rangestr, false, true);
			if (!rangelist.contains(1)) {
				Log.e(TAG, "The print range is invalid.");
				throw new Exception(ProductCodes.PRODUCT_CODE_007);
			}
		}
		
		int bmpWidth;
		int bmpHeight;
		int paperWidth;
		int paperHeight;
		
    	String printPaperSize;
    	 // get image size      
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = true;
    	// A bounds-only decode fills outWidth and outHeight without allocating pixels, and
    	// calculateInSampleSize later reads them from this same options object.
    	options.inJustDecodeBounds = true;
   	    BitmapFactory.decodeFile(documentName,options);
   	    bmpHeight = options.outHeight;
   	    bmpWidth = options.outWidth;   
   	    
   	    Log.i(TAG, "[Source]bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);
		printPaperSize = ps.getPrintPaperSize();
		// use the half paper size for A3, DOUBLE LETTER and B4
		if("A3".equalsIgnoreCase(printPaperSize)){
			printPaperSize="A4";
		}else if("DOUBLE LETTER".equalsIgnoreCase(printPaperSize)){
			printPaperSize="LETTER";
		}else if("B4".equalsIgnoreCase(printPaperSize)){
			printPaperSize="B5";
		}			
		// Index 0 is taken as the short side and index 1 as the long side.
		int[] paperSizesTemp = PaperSizes.getDimensions(printPaperSize);
		
		int shortSide = paperSizesTemp[0];
		int longSide = paperSizesTemp[1];
		
		// The page is turned to match the image: a wider-than-tall image gets a landscape page,
		// and a square one gets a portrait page.
		if(bmpWidth > bmpHeight) {
			paperWidth = longSide;
			paperHeight = shortSide;
		} else {
			paperWidth = shortSide;
			paperHeight = longSide;
		}		
		
		// Downsampling is always measured against A3, whatever paper was chosen. The RGB_565 and
		// dither options set above apply to this real decode.
		options.inSampleSize = calculateInSampleSize(options,"A3",true);     
    	options.inJustDecodeBounds = false; 
    	Bitmap bmp;    	
		// Throwable is caught so that an OutOfMemoryError during decoding becomes
		// PRODUCT_CODE_003.
		try {
			bmp = BitmapFactory.decodeFile(documentName,options);
		} catch (Throwable ex) {
			Log.e(TAG,"[decodeFile] Error: " + ex.getMessage());
			throw new Exception(ProductCodes.PRODUCT_CODE_003);
		}
		if (bmp == null) {
			Log.w(TAG, "Failed to load File: " + documentName);
			throw new Exception(ProductCodes.PRODUCT_CODE_002);
		}
		
		int newHeight = bmp.getHeight();
   	    int newWidth = bmp.getWidth();
   	    Log.i(TAG, "[inSampleSize]bmpWidth = " + newWidth + ", bmpHeight = " + newHeight);
   		// set orientation
   		int orientation;
   		// Orientation follows the decoded bitmap: 1 for portrait or square and 0 for landscape. It
   		// is written back into the job's print setting.
   		if (newHeight >= newWidth){
   			orientation = 1;
   		} else {
   			orientation = 0;
   		}
   		ps.setOrientation(orientation);

		String layout = ps.getPrintLayout();
		Matrix matrixs = new Matrix();
		float sx = 1.0f, sy = 1.0f;
		String fitSize = ps.getPrintFitSize();
		Log.i(TAG,"fitSize=====" + fitSize);
		// In the 4-in-1 layout, each image gets half the page width and half the page height. With
		// a 1000 by 1400 page and a 500 by 500 image, sx is 1.0 and sy is 1.4, or 1.0 for both
		// with EQUAL PROPORTION. Only scaling is applied, so the image sits in the top-left
		// quarter.
		if (IntentExtras.LAYOUT_4_IN_1.equals(layout)) {
			Log.i(TAG, "NumberUP = 4 in 1");
			
			sx = paperWidth / (float) (newWidth * 2);
			sy = paperHeight / (float) (newHeight * 2);
			
			// EQUAL PROPORTION keeps the aspect ratio by using the smaller factor on both axes, so
			// the image fits without cropping and the rest of the page stays white.
			if("EQUAL PROPORTION".equals(fitSize)){
				if(sx > sy){
					sx = sy;				
				}else{
					sy = sx;
				}		
			}
			
			Log.i(TAG,"[Landscape]sx=" + sx + "   sy =" + sy);
			Log.i(TAG,"destwidth=" + paperWidth + "   destHeight =" + paperHeight);

			matrixs.postScale(sx, sy);
		} else if (IntentExtras.LAYOUT_2_IN_1.equals(layout)) {
			Log.i(TAG, "NumberUP = 2 in 1");
			// Rotating 270 degrees about the origin sends (x, y) to (y, -x), and the translation
			// makes it (y, paperHeight - x). The image is turned a quarter turn, with its width
			// running up the page from the bottom edge.
			matrixs.postRotate(270, 0, 0);
			matrixs.postTranslate(0, paperHeight);
						
			// For a portrait image, its height spans the full page width and its width spans half
			// the page height. With a 1000 by 1400 page and a 500 by 1000 image, sx is 1.0 and sy
			// is 1.4.
			if(newWidth <= newHeight){
				sx = paperWidth / (float) newHeight;
				sy = paperHeight / (float) (newWidth * 2);	
				Log.i(TAG,"[Portrait]sx=" + sx + "   sy =" + sy);
			}else{
				sx = paperWidth / (float) (newHeight * 2);
				sy = paperHeight / (float) newWidth;				
				Log.i(TAG,"[Landscape]sx=" + sx + "   sy =" + sy);
			}
			
			if("EQUAL PROPORTION".equals(fitSize)){
				if(sx > sy){
					sx = sy;
				}else{
					sy = sx;
				}
			}
			
			// Scaling about (0, paperHeight) keeps the rotated image pinned to the bottom-left
			// corner. A portrait image fills the lower half of the page, and a landscape image
			// fills the left half.
			matrixs.postScale(sx, sy, 0, paperHeight);

		} else {
			Log.i(TAG, "NumberUP = 1 in 1");
			
			// The 1-in-1 layout stretches the image to the full page unless EQUAL PROPORTION keeps
			// its aspect ratio. With a 1000 by 1400 page and a 2000 by 2000 image, sx is 0.5 and
			// sy is 0.7, then 0.5 for both.
			sx = paperWidth / (float) newWidth;
			sy = paperHeight / (float) newHeight;
			
			if("EQUAL PROPORTION".equals(fitSize)){
				if(sx > sy){
					sx = sy;
				}else{
					sy = sx;				
				}
			}
			
			Log.i(TAG,"destwidth=" + paperWidth + "   destHeight =" + paperHeight);				
			Log.i(TAG,"[Landscape]sx=" + sx + "   sy =" + sy);
			
			matrixs.postScale(sx, sy);
		}
		
		{			 
			// saveBitmapToFile recycles bmp, so bmp must not be used after this call.
			if(!saveBitmapToFile(bmp, matrixs, paperWidth, paperHeight, outputPath,Bitmap.CompressFormat.JPEG)) {
				Log.e(TAG,"Faild to Save Image file.");
				throw new Exception(ProductCodes.PRODUCT_CODE_008);
			}
		}
		
		List<ConvertedFile> fileList = new ArrayList<ConvertedFile>();
		ConvertedFile printFile = new ConvertedFile(outputPath, orientation);
		fileList.add(printFile);
    		
    	return fileList;    	
    }
    
    /**
     * Draws srcBitmap through the matrix onto a new white ARGB canvas of the given size and writes
     * it at quality 100. Both bitmaps are recycled on every exit, so the caller loses srcBitmap. A
     * FileNotFoundException gives PRODUCT_CODE_002, and any other failure, including running out
     * of memory, gives PRODUCT_CODE_003. Otherwise the result is true.
     */
    private static boolean saveBitmapToFile(Bitmap srcBitmap,Matrix matrix,
			int bmpWidth, int bmpHeight, String fileName,Bitmap.CompressFormat format) throws Exception {
		
		if (srcBitmap == null)
		{
			Log.e(TAG,"Source Bitmap is Null.");
			throw new Exception(ProductCodes.PRODUCT_CODE_002);
		}
		
		FileOutputStream fos = null;
		Bitmap bmpDst = null;
		File file = new File(fileName);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		try {
			bmpDst = Bitmap.createBitmap(bmpWidth, bmpHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmpDst);
			// The white fill comes first, so areas the scaled image doesn't cover come out white
			// in the output.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(srcBitmap, matrix, null); 
			fos = new FileOutputStream(fileName);
			bmpDst.compress(format, 100, fos); //save image			
		} catch (FileNotFoundException e) {
			Log.e(TAG, "[saveBitmapToFile] Exception: " + e.getMessage());
			throw new Exception(ProductCodes.PRODUCT_CODE_002);	
		} catch (Throwable ex) {
			Log.e(TAG, "[saveBitmapToFile] Error: " + ex.getMessage());
			throw new Exception(ProductCodes.PRODUCT_CODE_003);			
		} finally		
		{
			if (bmpDst != null) {
				bmpDst.recycle();
			}
			if (srcBitmap != null) {
				srcBitmap.recycle();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(TAG, "[saveBitmapToFile] Close FileOutputStream:" + e.getMessage());
				}
			}
			System.gc();			
		}
		
		return true;
	}
    
    /**
     * Copy file from src path to dist path
     * 
     * @param src
     *            the source file path.
     * @param dist
     *            the destination file path.
     * @return true when the file was copied.
     */
    public static boolean copyFile(String src, String dist) {
		// Any existing target is replaced. Returns false on a missing source or any I/O failure,
		// and true once all bytes are written; a failure mid-copy can leave a partial target.
		File scrFile = new File(src);
		if (!scrFile.exists()) {			
			return false;
		}
		File desFile = new File(dist);
		Log.i(TAG, "[copyFile]desPath =" + dist);
		if (desFile.exists()) {
			try {
				desFile.delete();
			} catch (Exception ex) {
				return false;
			}
		}
		try {
			desFile.createNewFile();
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
		if(!desFile.exists()){
			return false;
		}
		
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(scrFile);
			fos = new FileOutputStream(desFile);
			int readSize = -1;
			// The chunk size only affects how many read calls are made, not the result.
			byte[] buf = new byte[1444];
			while ((readSize = fis.read(buf)) != -1) {
				fos.write(buf, 0, readSize);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return true;
	}
    
    /**
     * remove all files from print temp Directory
     * @param jobSettingMap
     */
    public static void clearPrintTempFiles(JobSettingMap jobSettingMap) {
    	// Loose files go first, then job folders whose id isn't in the map, or every job folder
    	// when the map is null.
    	String path = FileUtils.getPrintTempDirectory();
    	deleteFilesInDirectory(path);
    	deleteUnusedDirectories(path, jobSettingMap);
    }
    
    /**
     * delete the given files.
     * 
     * @param files
     *            the given list of file paths.
     */
    public static void deleteFiles(List<String> files) {
    	// Each path is deleted on its own, so a SecurityException on one doesn't stop the rest,
    	// and File.delete ignores missing files.
    	int size = files.size();    	
		for (int i = 0; i < size; i++) {
			String path = files.get(i);

			File file = new File(path);
			try {
				file.delete();
			} catch (SecurityException e) {
				continue;
			}
		}
	}
    
    
    /**
     * deleter all files from given directory
     * @param path
     */
    private static void deleteFilesInDirectory(String path) {    
    	// Only the top level is cleared; subfolders and their contents remain.
    	File tempFile = new File(path);
		if (!tempFile.exists()) {
			return;
		}
		if (!tempFile.isDirectory()) {
			return;
		}
		File[] files = tempFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				continue;
			}
			file.delete();
		}
    }

    
    /**
     * Delete unused job directory
     * @param path
     * @param jobSettingMap
     */
    private static void deleteUnusedDirectories(String path, JobSettingMap jobSettingMap) {
		File tempFile = new File(path);
		if (!tempFile.exists()) {
			return;
		}
		if (!tempFile.isDirectory()) {
			return;
		}
		File[] files = tempFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				String dirName = file.getName();
				// Folder names are job ids, as created by getCoverDestinationPath.
				if(jobSettingMap == null || !jobSettingMap.containsJobId(dirName)) {
					deleteDirectory(file);
				}			
			} else {
				continue;
			}
		}
	}
   
    /**
     * Delete directory
     * @param curPath
     */
    public synchronized static void deleteDirectory(File curPath) {
    	// Deletes depth-first, because File.delete can't remove a non-empty directory. It is
    	// synchronized on the class together with clearDirectory, and the recursive calls re-enter
    	// the same lock.
    	if(null == curPath) {
    		return;
    	}
		if (!curPath.exists()) {
			return;
		}
		if (!curPath.isDirectory()) {
			return;
		}
		 
		// Subdirectories are removed together with their contents.
		File[] files = curPath.listFiles();
		for (int i = 0; i < files.length; i++) {
			if(files[i].isDirectory()){
				deleteDirectory(files[i]); 
			}else {
				files[i].delete();
			}
		}
		curPath.delete();
     }
    
    /**
     * Clear directory, only delete inside file
     * @param curPath
     */
    public synchronized static void clearDirectory(File curPath) {
    	// Walks the tree like deleteDirectory but keeps every folder, including curPath, and
    	// removes only the files at all depths.
    	if(null == curPath) {
    		return;
    	}
		if (!curPath.exists()) {
			return;
		}
		if (!curPath.isDirectory()) {
			return;
		}
		File[] files = curPath.listFiles();
		for (int i = 0; i < files.length; i++) {
			if(files[i].isDirectory()){
				clearDirectory(files[i]);
			}else {
				files[i].delete();
			}
		}
    }
     
	/**
	 * Returns the text after the last dot. With no dot, or a dot as the last character, the whole
	 * name comes back instead of an empty string: "a.tar.gz" gives "gz", "README" gives "README"
	 * and "a." gives "a.". Null stays null.
	 */
	public static String getFileExtension(String fileName) {
		if (fileName != null && fileName.length() > 0) {
			int i = fileName.lastIndexOf(".");

			if (i > -1 && i < (fileName.length() - 1)) {
				return fileName.substring(i + 1);
			}
		}
		return fileName;
	}

	/**
	 * get the name of the file at the given path.
	 * 
	 * @param path
	 *            the file path.
	 * @return the file name, or an empty string for an empty path.
	 */
	public static String getFileName(String path) {
		// A blank path returns "" before File is built; otherwise only the last path segment is
		// returned.
		if (StringUtils.isBlank(path)) {
			return "";
		}
		return new File(path).getName();
	}

	/**
	 * remove the Extension of the file name.For example: round.png -> round
	 * 
	 * @param fileName
	 *            The given file name.
	 * @return the file name whose extension is removed.
	 */
	public static String removeExtension(String fileName) {
		// Mirrors getFileExtension: "round.png" gives "round", ".png" gives "", and a name without
		// a usable dot comes back unchanged.
		if (fileName != null && fileName.length() > 0) {
			int i = fileName.lastIndexOf(".");
			if (i > -1 && i < (fileName.length() - 1)) {
				return fileName.substring(0, i);
			}
		}
		return fileName;
	}

	/**
	 * The lookup ignores case. Because getFileExtension returns the whole name when there is no
	 * extension, a bare name equal to a known extension, such as "pdf", is typed PDF.
	 */
	public static String getDocumentType(String docName) {
		if (docName == null) {
			return "OTHER";
		}
		String extension = FileUtils.getFileExtension(docName);

		String type = documentTypeByExtension.get(extension.toLowerCase());
		if (type == null) {
			return "OTHER";
		}
		return type;

	}

	public static String formatIpAddress(String ipaddress) {
		String destaddr = "";

		String[] ipstr = ipaddress.split("[.]");
		int lenapp = ipstr.length;
		if (lenapp != 4) {
			return "";
		}
		for (int i = 0; i < lenapp; i++) {
			int ipIntValue = Integer.parseInt(ipstr[i]);
			destaddr = destaddr + ipIntValue + ".";
		}

		// Removes the trailing dot added after the last part.
		destaddr = destaddr.substring(0, destaddr.length() - 1);
		return destaddr;

	}

	/**
	 * Reads a whole text file, choosing the charset from its first bytes and falling back to GBK.
	 * Every line, including the last, is followed by '\n', so the original line endings are not
	 * kept. Returns "" when the file can't be opened or read.
	 */
	public static String readFileString(String path) {
		File file = new File(path);
		FileInputStream fin = null;
		BufferedReader reader = null;

		BufferedInputStream bin = null;
		try {
			fin = new FileInputStream(file);
			bin = new BufferedInputStream(fin);
			byte[] bt = new byte[3];

			// mark and reset rewind the buffered stream so the reader starts at the first byte,
			// and the peeked bytes are not skipped. A file shorter than three bytes leaves the
			// rest of bt at zero and falls through to GBK.
			bin.mark(4);
			bin.read(bt);
			bin.reset();

			if ((bt[0] == (byte) 0xef)&&(bt[1] == (byte) 0xbb)&&(bt[2] == (byte) 0xbf))
			{
				reader = new BufferedReader(new InputStreamReader(bin,"utf-8"));
			} else if((bt[0] == (byte) 0xff)&&(bt[1] == (byte) 0xfe))
			{
				reader = new BufferedReader(new InputStreamReader(bin,"unicode"));
			} else if((bt[0] == (byte) 0xfe)&&(bt[1] == (byte) 0xff))
			{
				reader = new BufferedReader(new InputStreamReader(bin,"utf-16be"));
			} else if((bt[0] == (byte) 0xff)&&(bt[1] == (byte) 0xff))
			{
				reader = new BufferedReader(new InputStreamReader(bin,"utf-16le"));
			} else
			{
				reader = new BufferedReader(new InputStreamReader(bin,"GBK"));
			}

			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			return sb.toString();
		} catch (FileNotFoundException e) {
			Log.w(TAG, "readFileString catch FileNotFoundException.");
			
		} catch (IOException e) {
			Log.w(TAG, "readFileString catch IOException.");

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.w(TAG, "readFileString catch IOException.");
				}
			}
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException ex) {
					Log.w(TAG, "readFileString catch IOException.");
				}
			}
			if (bin != null) {
				try {
					bin.close();
				} catch (IOException ex) {
					Log.w(TAG, "readFileString catch IOException.");
				}
			}
		}
		return "";

	}

	/**
	 * Throws the given Throwable unchanged while the compiler treats it as unchecked, because T is
	 * erased and the cast does nothing at run time. The RuntimeException return type only lets
	 * callers write throw rethrow(ex); the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
