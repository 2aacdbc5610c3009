/*
 * Receives a multipart upload of a scanned document and stores the embedded file in the document
 * directory. The whole request body is first spooled to a uniquely named temp file, then the
 * file's bytes are located inside it. handle refuses with 507 below 5 MB of free space, takes the
 * boundary from Content-Type, reads the part's file name from the first 4 KB, and picks the
 * document type from that name. The start is a signature found in the first 4 KB. The end is a
 * trailer signature for PDF and JPEG, or the closing boundary for TIFF, searched in the head
 * buffer for small bodies and in the last 1 KB otherwise. After the temp file is written, every
 * exit broadcasts the file name and deletes the temp file; success also answers 201 with a
 * Location.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.common.ScanPrintIntents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class DownloadFileAction implements HttpRequestHandler
{
    /**
     * These signature constants feed the search helpers. PDF_HEADER, JPEG_START and the TIFF
     * headers mark where copying starts. PDF_EOF and JPEG_END are trailers whose length is added
     * to the copy range.
     */
    public static final byte[] PDF_HEADER = new byte[] {
                                                            (byte) 0x25, (byte) 0x50, (byte) 0x44,
                                                            (byte) 0x46, (byte) 0x2D
                                                        };      // %PDF-
    public static final byte[] PDF_EOF = new byte[] {
                                                        (byte) 0x25, (byte) 0x25, (byte) 0x45,
                                                        (byte) 0x4F, (byte) 0x46
                                                    };          // %%EOF
    public static final byte[] JPEG_START = new byte[] {
                                                           (byte) 0xFF, (byte) 0xD8
                                                       };       // SOI
    public static final byte[] JPEG_END   = new byte[] {
                                                           (byte) 0xFF, (byte) 0xD9
                                                       };       // EOI
    public static final byte[] TIFF_LE_HEADER   = new byte[] {
                                                           (byte) 0x49, (byte) 0x49, (byte) 0x2A, (byte) 0x00
                                                       };       // II*\0 (little-endian TIFF)
    public static final byte[] TIFF_BE_HEADER   = new byte[] {
                                                           (byte) 0x4D, (byte) 0x4D, (byte) 0x00, (byte) 0x2A
                                                       };       // MM\0* (big-endian TIFF)
    /**
     * The trailer for TIFF: its end comes from the closing boundary rather than a marker, so
     * nothing extra is appended.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    private Context context = null;
    
    
    
    
    public DownloadFileAction(Context context)
    {
        super();
        this.context = context;
    }
    /**
     * Returns the offset of the first signature in the head buffer, or -1. TIFF tries the
     * little-endian header before the big-endian one, and any type other than PDF or TIFF is
     * searched for the JPEG start marker. The whole 4 KB buffer is searched even when fewer bytes
     * were read; bytes that were not filled are zero.
     */
    private int findHeaderIndex(String docType, byte[] contentHead) {
        byte[] header = PDF_HEADER;
        if ("PDF".equals(docType)) {
            header = PDF_HEADER;
        } else if ("TIFF".equals(docType)) {
            int index = indexOfBytes(contentHead, TIFF_LE_HEADER);
            if (index != -1) {
                return index;
            }
            header = TIFF_BE_HEADER;
        } else {
            header = JPEG_START;
        }
        return indexOfBytes(contentHead, header);
    }
    /**
     * An offset of -1 means searching from 0. findSequence skips start.length bytes past the base,
     * so the tail buffer's first bytes are never checked either. Every type other than PDF is
     * searched with the JPEG markers.
     */
    private int findTrailerIndex(String docType, byte[] contentTail , int offset) {
        int base = (offset == -1) ? 0 : offset;
        
        if ("PDF".equals(docType)) {
            return findSequence(contentTail, base, PDF_HEADER, PDF_EOF);
        } else {
            return findSequence(contentTail, base, JPEG_START, JPEG_END);
        }
    }
    /**
     * Scans backward for the last "--boundary--" within the first contentLength bytes, then steps
     * back over CR and LF. The result is the index just after the part's data. Example: for
     * "...XYZ\r\n--b--" it returns the index of '\r'. It returns -1 when there is no match or when
     * a candidate would start before index 0.
     */
    private int findBoundaryEnd(byte[] content, int contentLength ,
            String boundaryId) {
        String endBoundary = "--" + boundaryId + "--";
        try {
            byte[] endB = endBoundary.getBytes("UTF-8");
            int index = -1;
            for (int i = contentLength - 1; i >= 0; i--) {
                int j = 0;
                for (j = endB.length - 1; j >= 0; j--) {
                    index = i - endB.length + j + 1;
                    if(index< 0){
                        return -1;
                    }
                    if (content[index] != endB[j]) {
                        break;
                    }
                }
                if (j == -1) {
                    // skip the line breaks in front of the closing boundary
                    while(index > 0){
                        if(content[index - 1] == '\n' || content[index - 1] == '\r'){
                            index--;
                        }else{
                            break;
                        }
                    }
                    return index;
                }
            }
            
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }
    /**
     * Returns the index of the first byte of the end marker, not the index after it, which is why
     * callers add getTrailer's length when copying.
     */
    private int findSequence(byte[] content,int base, byte[] start, byte[] end) {
        int contentLength = content.length;

        for (int i = base + start.length; i <= contentLength - end.length; i++) {

            int j = 0;
            for (j = 0; j < end.length; j++) {
                if (content[i + j] != end[j]) {
                    break;
                }
            }
            if (j == end.length) {
                return i;
            }
        }
        return -1;
    }
    /**
     * A plain forward search; it returns -1 when there is no match or when content is shorter than
     * start.
     */
    private int indexOfBytes(byte[] content, byte[] start) {

        int contentLength = content.length;

        for (int i = 0; i <= contentLength - start.length; i++) {

            int j = 0;
            for (j = 0; j < start.length; j++) {
                if (content[i + j] != start[j]) {
                    break;
                }
            }
            if (j == start.length) {
                return i;
            }

        }
        return -1;
    }
    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so that a sibling such as "/docs2/x" does not count as inside "/docs".
     */
    private boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
    /**
     * The length of the returned array extends the copy past the end index. For PDF and JPEG that
     * index is the start of the trailer, so the trailer is included; for TIFF the index is already
     * the data end.
     */
    private byte[] getTrailer(String docType){
        if ("PDF".equals(docType)) {
            return PDF_EOF;
        } else if ("TIFF".equals(docType)) {
            return EMPTY_BYTES;
        }else{
            return JPEG_END;
        }
    }

    /**
     * Uses the account name as the file-name prefix and falls back to the user id when the name is
     * null or empty.
     */
    public String getTempFileName()
    {
        String name = AppPreferenceStore.getInstance().getAccountName(context);
        if (name == null || name.length() == 0)
        {
            return AppPreferenceStore.getInstance().getUserId(context);
        }
        return name;
        
    }

   

    public void broadcastFileName(String fileName)
    {
        Intent fileIntent = new Intent();
        fileIntent.putExtra(ScanPrintIntents.scanDocumentNameKey, fileName);
        fileIntent.setAction(ScanPrintIntents.scanFileAction);
        context.sendBroadcast(fileIntent);

    }

    /**
     * Uses addHeader, so any Location header already present stays, and marks the import as
     * created with 201.
     */
    public void setImportedLocation(HttpResponse response, String fileName)
    {
        String local_ip = AppContextProvider.getNetwork().getLocalIp();
        response.addHeader("Location",
            "http://" + local_ip + ":58080/widgets/3a836fa512cf31be/imported/" + fileName);
        response.setStatusCode(HttpStatus.SC_CREATED);
    }

    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
        throws IOException
    {

        String fileName = "";
        Log.w("DownloadFileAction","handle: " + request.getRequestLine().getUri());
        // 5 MB, which is 5,242,880 bytes.
        final long MIN_FREE_SPACE = 1024 * 1024 * 5;

        if (AppContextProvider.getNetwork().getFreeSpace() < MIN_FREE_SPACE)
        {
            Log.e("DownloadFileAction", "Android free space < 5M");
            response.setStatusCode(HttpStatus.SC_INSUFFICIENT_STORAGE);
            return;
        }
        getTempFileName();
        if (request instanceof BasicHttpEntityEnclosingRequest)
        {
            BasicHttpEntityEnclosingRequest ree = (BasicHttpEntityEnclosingRequest) request;
            HttpEntity reqEntity = ree.getEntity();
            Log.i("DownloadFileAction", "reqEntity = " + reqEntity);
            Header contentType = reqEntity.getContentType();
            String contentTypeValue = contentType.getValue();
            Log.i("DownloadFileAction", "header = " + contentType);
            Log.i("DownloadFileAction", "value = " + contentTypeValue);

            // A quoted value is cut at its closing quote; otherwise the value is cut at ';' and
            // trimmed. Example: `boundary="abc"; x=1` and `boundary=abc; charset=x` both give abc.
            int boundaryIndex = contentTypeValue.indexOf("boundary=");
            if (boundaryIndex == -1)
            {
                Log.e("DownloadFileAction", "Cannot get file content");
                // Returns without reading the body or changing the status.
                return;
            }
            String boundaryId = contentTypeValue.substring(boundaryIndex + "boundary=".length());
            if (boundaryId.startsWith("\"") && boundaryId.indexOf('"', 1) != -1)
            {
                boundaryId = boundaryId.substring(1, boundaryId.indexOf('"', 1));
            }
            else if (boundaryId.indexOf(';') != -1)
            {
                boundaryId = boundaryId.substring(0, boundaryId.indexOf(';')).trim();
            }
            Log.i("DownloadFileAction", "boundary = " + boundaryId);
            byte[] readBytes = new byte[1024 * 4];
            InputStream inputStream = null;
            inputStream = reqEntity.getContent();
            Log.i("DownloadFileAction", "InputStream = " + inputStream);
            String tempfileName = getTempFileName();
            Log.i("DownloadFileAction", "tempfileName = " + tempfileName);
            String tmpDir = FileUtils.getTempDirectory();
            // The random UUID suffix keeps concurrent uploads under the same prefix from sharing
            // one spool file.
            String tmpFile = tmpDir + File.separator + tempfileName + "_" + UUID.randomUUID();
            Log.i("DownloadFileAction", "tempFilePath = " + tmpFile);
            if (tmpFile.lastIndexOf("/") == tmpFile.length() - 1)
            {
                tmpFile = tmpFile + "1";
            }
            File tempFile = new File(tmpFile);
            Log.i("DownloadFileAction", "tempFile = " + tempFile);
            FileOutputStream fout = null;
            try
            {
                if (tempFile.exists() && tempFile.isFile())
                {
                    tempFile.delete();
                    Log.i("DownloadFileAction", "fileDeleted");
                }

                fout = new FileOutputStream(tempFile);
                Log.i("DownloadFileAction", "fout = " + fout);
                int n;
                // The whole body is spooled first so that its end can be reached later by seeking.
                while (-1 != (n = inputStream.read(readBytes)))
                {
                    fout.write(readBytes, 0, n);
                }
                Log.i("DownloadFileAction", "fout2 = " + fout);
                fout.flush();
            }
            catch (IOException e)
            {
                Log.e("DownloadFileAction", "[IOException]Write temp file exception:" + tmpFile
                    + "\nmessage=" + e.getMessage());
                // Rethrown after the finally block closes both streams.
                throw e;
            }
            finally
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                if (fout != null)
                {
                    fout.close();
                }
            }
            // read the file header
            byte[] contentHead = new byte[1024 * 4];
            // read the file trailer
            byte[] contenTail = new byte[1024];
            RandomAccessFile raOrigifile = null;
            FileOutputStream fot = null;
            try
            {
                raOrigifile = new RandomAccessFile(tmpFile, "r");
                int bytes = -1;
                String str;

                long size = raOrigifile.length();
                Log.i("DownloadFileAction", "raOrigifile = " + raOrigifile);
                // Reads up to 4 KB. Fewer bytes means the whole body fits in the head buffer, and
                // that decides which end search runs below.
                bytes = raOrigifile.read(contentHead);
                if (bytes != -1)
                {
                    // Decoded with the platform default charset; the string is only used to find
                    // ASCII tags.
                    str = new String(contentHead);
                    Log.i("DownloadFileAction", "str = " + str);
                    // Retrieve File Name
                    int indexNameTag = str.indexOf("name=\"_data\"; filename=\"");
                    if (indexNameTag != -1)
                    {
                        String subStr = str
                            .substring(indexNameTag + "name=\"_data\"; filename=\"".length());
                        int last = subStr.indexOf("\"");
                        if (tempfileName == null || tempfileName.length() == 0
                            || "".equals(tempfileName))
                        {
                            fileName = subStr.substring(0, last);
                        }
                        else
                        {
                            fileName = tempfileName + "_" + subStr.substring(0, last);
                        }
                        Log.i("DownloadFileAction", "The Scanned File is " + fileName);
                    }
                    else
                    {
                        Log.e("DownloadFileAction", "Can't obtain the File Name");
                        response.setStatusCode(HttpStatus.SC_BAD_REQUEST);

                        broadcastFileName(fileName);
                        raOrigifile.close();
                        if (tempFile.exists() && tempFile.isFile())
                        {
                            tempFile.delete();
                        }
                        return;

                    }
                    // The type is decided from the file name alone, not from the content.
                    String docType = FileUtils.getDocumentType(fileName);
                    int begin = findHeaderIndex(docType, contentHead);
                    long end = begin;
                    if (begin == -1)
                    {
                        Log.e("DownloadFileAction", "Can't find the begin str's index.");
                        response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
                        broadcastFileName(fileName);
                        raOrigifile.close();
                        if (tempFile.exists() && tempFile.isFile())
                        {
                            tempFile.delete();
                        }
                        return;
                    }
                    else
                    {
                        // For a short body the head buffer holds everything: TIFF looks for the
                        // closing boundary, and the other types look for the trailer after begin.
                        if (bytes < contentHead.length)
                        {
                            if("TIFF".equals(docType)){
                                end = findBoundaryEnd(contentHead, bytes, boundaryId);
                            }else{
                                end = findTrailerIndex(docType, contentHead, begin);
                            }
                        }
                        else
                        {
                            // For larger bodies only the last 1 KB is searched. Example: size
                            // 100,000 gives tailOffset 98,976, and a trailer at tail index 1,000
                            // gives end 99,976.
                            long tailOffset = size - contenTail.length;
                            raOrigifile.seek(tailOffset);

                            bytes = raOrigifile.read(contenTail);
                            if (bytes == -1)
                            {
                                Log.e("DownloadFileAction", "Can't read file end contents.");
                                response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
                                broadcastFileName(fileName);
                                raOrigifile.close();
                                if (tempFile.exists() && tempFile.isFile())
                                {
                                    tempFile.delete();
                                }
                                return;

                            }
                            int tailIndex;
                            if("TIFF".equals(docType)){
                                tailIndex = findBoundaryEnd(contenTail, bytes, boundaryId);
                            }
                            else{
                                tailIndex = findTrailerIndex(docType, contenTail, -1);
                            }
                            end = (tailIndex == -1) ? -1 : tailOffset + tailIndex;
                        }
                        // Covers both a missing end (-1) and an end that is not after the start.
                        if (end <= begin)
                        {
                            Log.e("DownloadFileAction", "Parsing Scan file faied.");
                            response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
                            broadcastFileName(fileName);
                            raOrigifile.close();
                            if (tempFile.exists() && tempFile.isFile())
                            {
                                tempFile.delete();
                            }
                            return;
                        }
                        
                        // Copying starts at the signature, which drops the multipart headers in
                        // front of it.
                        readBytes = new byte[1024 * 4];
                        raOrigifile.seek(begin);
                        String filrPathString = FileUtils.getDocumentDirectory();
                        String fileNameStrings = filrPathString + File.separator + fileName;
                        File file = new File(fileNameStrings);
                        // The check runs on the resolved path, because fileName comes from the
                        // request body.
                        if (!isInsideDirectory(new File(filrPathString + File.separator), file))
                        {
                            Log.e("DownloadFileAction", "Invalid Scan file name.");
                            response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
                            broadcastFileName(fileName);
                            raOrigifile.close();
                            if (tempFile.exists() && tempFile.isFile())
                            {
                                tempFile.delete();
                            }
                            return;
                        }
                        // An existing document with the same name is overwritten.
                        fot = new FileOutputStream(file);

                        while (true)
                        {
                            if (end - begin <= 0)
                            {
                                break;
                            }

                            Log.e("DownloadFileAction",
                                "Reading File: (end - begin)=" + (end - begin));
                            // Whole 4 KB chunks are copied while at least 4 KB remain, and the
                            // last piece is extended by the trailer length. Example for PDF: begin
                            // 200 and end 9,000 give two chunks up to 8,392, then 608 + 5 = 613
                            // bytes, ending just past the end marker.
                            if (end - begin >= readBytes.length)
                            {
                                raOrigifile.read(readBytes);
                                fot.write(readBytes, 0, readBytes.length);
                                begin += 1024 * 4;
                            }
                            else
                            {
                                byte[]  endArray = getTrailer(docType);
                                int endToBegin = (int) (end - begin) + endArray.length;
                                byte[] endToReadBytes = new byte[endToBegin];
                                raOrigifile.read(endToReadBytes);
                                fot.write(endToReadBytes, 0, endToReadBytes.length);
                                begin += endToBegin;
                            }
                        }
                        fot.flush();
                        // Status 201 and the Location are set only on this path.
                        setImportedLocation(response, fileName);

                        broadcastFileName(fileName);
                        raOrigifile.close();
                        fot.close();
                        if (tempFile.exists() && tempFile.isFile())
                        {
                            tempFile.delete();
                        }
                        Log.w("DownloadFileAction","handle finish");
                        return;
                    }
                }
                else
                {
                    Log.e("DownloadFileAction", "Can't read file begin contents.");
                    response.setStatusCode(HttpStatus.SC_BAD_REQUEST);

                    broadcastFileName(fileName);
                    raOrigifile.close();
                    if (tempFile.exists() && tempFile.isFile())
                    {
                        tempFile.delete();
                    }
                    return;

                }

            }
            catch (Throwable e)
            {
                // Any failure after spooling answers 500, broadcasts the name, closes both files,
                // deletes the temp file and rethrows.
                if (e instanceof IOException)
                {
                    Log.e("DownloadFileAction", "[IOException]Processing file exception:" + tmpFile
                        + ": " + e.getMessage());
                }
                response.setStatusCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
                broadcastFileName(fileName);
                if (raOrigifile != null)
                {
                    raOrigifile.close();
                }
                if (fot != null)
                {
                    fot.close();
                }
                if (tempFile.exists() && tempFile.isFile())
                {
                    tempFile.delete();
                }
                throw e;
            }
        }
        // Reached only for requests without an entity.
        Log.w("DownloadFileAction","handle finish");
    }
}
