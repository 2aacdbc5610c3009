/*
 * Wraps a PDF file in PJL commands so it can be sent as one print job. buildPjlHeader, or
 * buildPjlHeaderForJob, turns the JobSetting into PJL SET lines. These sit between the shared
 * prefix bytes and an ENTER LANGUAGE = PDF line. The PDF bytes follow, and pjlTrailer closes the
 * job. buildJob builds the whole job as one array. buildChunk cuts the file into chunkSize pieces
 * by a 1-based index, with the header only on chunk 1 and the trailer only on the last. A null
 * header means the page range was rejected, and both builders then return the bytes of an empty
 * string instead of a job.
 */
package com.velralio.rits.ps.app.httpserver;

import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.common.StringUtils;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class PjlByteBuilder {
    // single instance
    public static PjlByteBuilder instance;
    // 10M chunk size
    public final int chunkSize = 10 * 1024 * 1024;
    // 16K read buffer
    public final int bufferSize = 16 * 1024;
    // buffers read per chunk
    public final int maxChunks = chunkSize / bufferSize;
    // ESC %-12345X@PJL LF
    public static final byte[] pjlPrefix = new byte[]{27, 37, 45, 49, 50, 51, 52, 53, 88, 64, 80, 74, 76, 10};
    // ESC %-12345X@PJL EOJ LF
    public static final byte[] pjlTrailer = new byte[]{27, 37, 45, 49, 50, 51, 52, 53, 88, 64, 80, 74, 76, 32,
            69, 79, 74, 10};

    private PjlByteBuilder() {
    }

    /**
     * The instance is created on the first call and that same object is returned afterwards; the
     * class keeps no mutable state besides it.
     */
    public static PjlByteBuilder getInstance() {
        if (instance == null) {
            instance = new PjlByteBuilder();
        }
        return instance;
    }

    /**
     * make up PJL header by print setting
     */
    public byte[] buildPjlHeader(JobSetting job, File file) {
        Log.i("makeUponPJLByteStream()", "dbg 1111");
        String jobName = job.getJobName();
        // The prefix bytes become a String so the SET lines can be appended after them; the
        // finished text goes back to bytes through getBytes at the end.
        StringBuilder pjlJobStringBf = new StringBuilder(new String(pjlPrefix));// PJL Command must starting with ESC char

        // TRACKID is written only for a non-null, non-empty job id; otherwise the line is left
        // out.
        if (job.getJobId() != null && job.getJobId().length() > 0) {
            pjlJobStringBf.append("@PJL SET TRACKID = \"").append(job.getJobId()).append("\" ").append("\r\n");
        }
        pjlJobStringBf.append("@PJL SET RESOLUTION = 600 \r\n");
        Log.i("makeUponPJLByteStream()", "dbg 2222");
        // Only an exact, case-sensitive match on the grayscale constant selects GRAYSCALE; any
        // other format, including null, gets COLOR.
        if (IntentExtras.PRINT_FORMAT_GRAYSCALE.equals(job.getPrintSetting().getPrintFormat())) {
            pjlJobStringBf.append("@PJL SET DATAMODE = GRAYSCALE ").append("\r\n");
            pjlJobStringBf.append("@PJL SET RENDERMODE = GRAYSCALE ").append("\r\n");
        } else {
            pjlJobStringBf.append("@PJL SET DATAMODE = COLOR ").append("\r\n");
            pjlJobStringBf.append("@PJL SET RENDERMODE = COLOR ").append("\r\n");
        }
        Log.i("makeUponPJLByteStream()", "dbg 3333");
        // ORIGINAL stays when the paper size is null or matches none of the names below, because
        // equalsIgnoreCase on a literal is false for null; for example "b4" becomes JISB4 and
        // "Double Letter" becomes LEDGER.
        String fittopagesize = "ORIGINAL";
        String pagesize = job.getPrintSetting().getPrintPaperSize();
        // map the print setting paper size to the PJL paper size
        if ("A3".equalsIgnoreCase(pagesize)) {
            fittopagesize = "A3";
        } else if ("A4".equalsIgnoreCase(pagesize)) {
            fittopagesize = "A4";
        } else if ("A5".equalsIgnoreCase(pagesize)) {
            fittopagesize = "A5";
        } else if ("B4".equalsIgnoreCase(pagesize)) {
            fittopagesize = "JISB4";
        } else if ("B5".equalsIgnoreCase(pagesize)) {
            fittopagesize = "JISB5";
        } else if ("DOUBLE LETTER".equalsIgnoreCase(pagesize)) {
            fittopagesize = "LEDGER";
        } else if ("LETTER".equalsIgnoreCase(pagesize)) {
            fittopagesize = "LETTER";
        } else if ("HALF LETTER".equalsIgnoreCase(pagesize)) {
            fittopagesize = "HALFLETTER";
        } else if ("LEGAL".equalsIgnoreCase(pagesize)) {
            fittopagesize = "LEGAL";
        }
        pjlJobStringBf.append("@PJL SET FITTOPAGESIZE =").append(fittopagesize).append(" ").append("\r\n");
        Log.i("makeUponPJLByteStream()", "dbg 4444");
        boolean isLandscape = job.getjobIsPdfLand(); // true is landscape, false is portrait
        Log.i("makeUponPJLByteStream()", "dbg 5555");
        int count;
        // The page count comes from PdfiumHelper's static getPageCount, not from the job, and is
        // used only for the range check further down.
        count = com.shockwave.pdfium.PdfiumHelper.getPageCount();

        Log.i("PJLInputStream", "PDF Job:" + jobName + " , pageCount=" + count);
        // Orientation is written from the job's own flag, before the rotated-layout flip below
        // changes isLandscape.
        pjlJobStringBf.append(isLandscape ? "@PJL SET ORIENTATION = LANDSCAPE " : "@PJL SET ORIENTATION = PORTRAIT ").append("\r\n");
        String nupSet = job.getPrintSetting().getPrintLayout();
        pjlJobStringBf.append("@PJL SET NUP = ").append(nupSet).append("\r\n");

        // this layout rotates the pages, so the binding edge flips
        if (IntentExtras.PRINT_LAYOUT_ROTATED.equalsIgnoreCase(nupSet)) {
            isLandscape = !isLandscape;
        }
        Log.i("makeUponPJLByteStream()", "dbg 8888");
        Log.i("makeUponPJLByteStream()", "dbg 9999");
        String duplex = job.getPrintSetting().getPrintSide();

        // Binding uses isLandscape after the flip: a portrait job (false) with the rotated layout
        // becomes true, so long-edge duplex writes SHORTEDGE, and the short-edge branch inverts
        // that to LONGEDGE; any other side value writes no DUPLEX or BINDING line.
        if (IntentExtras.PRINT_SIDE_DUPLEX_LONG_EDGE.equalsIgnoreCase(duplex)) {
            pjlJobStringBf.append("@PJL SET DUPLEX = ON ").append("\r\n");
            pjlJobStringBf.append(isLandscape ? "@PJL SET BINDING = SHORTEDGE " : "@PJL SET BINDING = LONGEDGE ").append("\r\n");
        } else if (IntentExtras.PRINT_SIDE_DUPLEX_SHORT_EDGE.equalsIgnoreCase(duplex)) {
            pjlJobStringBf.append("@PJL SET DUPLEX = ON\n");
            pjlJobStringBf.append(!isLandscape ? "@PJL SET BINDING = SHORTEDGE " : "@PJL SET BINDING = LONGEDGE ").append("\r\n");
        }
        Log.i("makeUponPJLByteStream()", "dbg aaaa");
        String printRangeType = job.getPrintSetting().getPrintRangeType();
        // Range handling runs only for the specified range type; any other type writes no
        // PRINTPAGES line and skips the page-count check.
        if (IntentExtras.PRINT_RANGE_TYPE_SPECIFIED.equalsIgnoreCase(printRangeType)) {
            Log.i("makeUponPJLByteStream()", "dbg bbbb");
            // Add page print range settings
            String printRangeSetting = job.getPrintSetting().getPrintRangeSettingString();
            List<Integer> printRangeIntList = StringUtils.parsePageRange(printRangeSetting, false, true);
            Log.i("makeUponPJLByteStream()", "dbg cccc");
            if (printRangeIntList != null && printRangeIntList.size() > 0) {
                // The list is sorted, so its last entry is the highest page. If it is larger than
                // the page count, no header is built and the job is dropped.
                int maxPage = printRangeIntList.get(printRangeIntList.size() - 1);
                // For example, if the parsed list ends in 7 and getPageCount returns 5, null is
                // returned and the caller builds no job.
                if (maxPage <= count) {
                    // The value written is formatPageRange's rendering of the raw setting string,
                    // not the parsed list.
                    pjlJobStringBf.append("@PJL SET PRINTPAGES =\"").append(StringUtils.formatPageRange(printRangeSetting, false, true)).append("\" ").append("\r\n");
                } else {
                    Log.w("PJLInputStream", "The PDF job " + jobName + "Print page range setting might out of range.");
                    return null;
                }
            } else {
                Log.w("PJLInputStream", "Got empty range string. Will print all.");
            }
        }
        Log.i("makeUponPJLByteStream()", "dbg dddd");
        // This must stay the last header line, since buildJob and buildChunk append the PDF bytes
        // directly after it.
        pjlJobStringBf.append("@PJL ENTER LANGUAGE = PDF ").append("\r\n");

        return pjlJobStringBf.toString().getBytes();
    }


    /**
     * Read the File into bytes, or an empty array when it cannot be read
     */
    public byte[] readFileToBytes(File file) {
        // try to read file to byte[]
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        // The file is read in 1000-byte blocks until read returns -1, so its full length ends up
        // in memory.
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream(1000);

            byte[] b = new byte[1000];
            int i = -1;
            while ((i = in.read(b)) != -1) {
                out.write(b, 0, i);
            }

            // The finally block still closes both streams after this return.
            return out.toByteArray();
        } catch (FileNotFoundException e) {
            Log.e("readFileToByteArray" + file.getName() + " not found", e.getMessage());
        } catch (IOException e) {
            Log.e("readFileToByteArray", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after a caught failure; buildJob then puts an empty body between header and
        // trailer.
        return new byte[0];
    }

    /**
     * read one chunk of the file by random access file
     *
     * @param file                the pdf file for read to byte
     * @param skipChunkIndexStart zero-based index of the chunk to read
     * @return the chunk bytes, or an empty array past the end of the file or on error
     */
    public byte[] readChunk(File file, int skipChunkIndexStart) {
        RandomAccessFile randomAccessFile = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        int currentChunkIndex = skipChunkIndexStart;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            randomAccessFile = new RandomAccessFile(file, "r");
            long fileLength = randomAccessFile.length();
            // Chunk k starts at k times 10485760, so index 2 starts at 20971520; casting to long
            // before the multiply keeps indexes of 205 and above from overflowing int.
            long offset = (long) currentChunkIndex * chunkSize;
            // if reach the end of file, finish read
            if (offset > fileLength) {
                Log.w("PJLInputStream", "[readFileToByteArrayByRandomAccess] File is reach to end.");
                return new byte[0];
            } else {
                // A negative index gives a negative offset, which seek rejects with an
                // IOException, so the method ends with an empty array.
                randomAccessFile.seek(offset);
                byte[] buffer = new byte[bufferSize];
                int readSize;
                int bytesRead;
                // At most maxChunks reads of bufferSize, 640 times 16384 = 10485760 bytes, one
                // chunkSize; the loop stops early at end of file, so the final chunk can be
                // shorter.
                for (readSize = 0; readSize < maxChunks; ++readSize) {
                    bytesRead = randomAccessFile.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                // read done
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            }
        } catch (FileNotFoundException e) {
            Log.e("PJLInputStream", "[readFileToByteArrayByRandomAccess]" + e.getMessage());
        } catch (IOException e) {
            Log.e("PJLInputStream", "[readFileToByteArrayByRandomAccess]" + e.getMessage());
        } catch (Throwable e) {
            Log.e("PJLInputStream", "[readFileToByteArrayByRandomAccess]" + e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    Log.w("PJLInputStream", "[readFileToByteArrayByRandomAccess]" + e.getMessage());
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Log.w("PJLInputStream", "[readFileToByteArrayByRandomAccess]" + e.getMessage());
                }
            }
        }
        return new byte[0];
    }


    /**
     * 根据chunkIndex读取chunk
     *
     * @param file       the file read to the chunk
     * @param chunkIndex chunk number in this job, starting at 1
     * @param job        the job self to build the chunk header
     * @return the chunk bytes, with the PJL header on the first chunk and the trailer on the last
     */
    public byte[] buildChunk(File file, int chunkIndex, JobSetting job) {
        // The total comes from AppContextProvider for the file's length; chunkIndex is compared
        // with it to choose the first, last or middle layout.
        long totalChunksCount = AppContextProvider.getInstance().getChunkCount(file.length());
        byte[] pjlChunkBytes;
        // A job that fits in one chunk is the whole job: header, file and trailer.
        if (chunkIndex == 1 && totalChunksCount == 1) {
            return buildJob(file, job);
        }
        // For the first of several chunks the result is the header followed by the file bytes of
        // readChunk index 0, since readChunk counts from zero.
        if (chunkIndex == 1) {
            // express first Send
            byte[] pjlHeadBytes = buildPjlHeader(job, file);
            // A rejected page range returns the bytes of an empty string here, so no file data
            // goes out without its header.
            if (pjlHeadBytes == null) {
                return "".getBytes();
            }
            byte[] middleBytes = readChunk(file, (chunkIndex - 1));
            pjlChunkBytes = new byte[pjlHeadBytes.length + middleBytes.length];
            for (int i = 0; i < pjlHeadBytes.length; i++) {
                pjlChunkBytes[i] = pjlHeadBytes[i];
            }
            for (int i = 0; i < middleBytes.length; i++) {
                pjlChunkBytes[i + pjlHeadBytes.length] = middleBytes[i];
            }
        } else if (chunkIndex == totalChunksCount) {

            byte[] pjlTailBytes = getTrailer();
            byte[] middleBytes = readChunk(file, (chunkIndex - 1));
            // last chunk, append the trailer
            pjlChunkBytes = new byte[pjlTailBytes.length + middleBytes.length];
            for (int i = 0; i < middleBytes.length; i++) {
                pjlChunkBytes[i] = middleBytes[i];
            }
            for (int i = 0; i < pjlTailBytes.length; i++) {
                pjlChunkBytes[i + middleBytes.length] = pjlTailBytes[i];
            }
        } else {
            // current chunk number , not the first and last chunk
            pjlChunkBytes = readChunk(file, (chunkIndex - 1));
        }
        return pjlChunkBytes;
    }

    /**
     * build a job pjl head,file and tail to bytes
     */
    public byte[] buildJob(File file, JobSetting job) {
        // The header is built first, so a rejected range returns before the file is read at all.
        byte[] pjlHeadBytes = buildPjlHeader(job, file);
        if (pjlHeadBytes == null) {
            return "".getBytes();
        }
        byte[] fileBytes = readFileToBytes(file);
        byte[] pjlTailBytes = getTrailer();
        // Header goes at 0, file bytes at the header length, trailer after both; a 200-byte header
        // and a 1000-byte file put the trailer at offset 1200.
        byte[] buffer = new byte[pjlHeadBytes.length + fileBytes.length + pjlTailBytes.length];
        for (int i = 0; i < pjlHeadBytes.length; i++) {
            buffer[i] = pjlHeadBytes[i];
        }
        for (int i = 0; i < fileBytes.length; i++) {
            buffer[i + pjlHeadBytes.length] = fileBytes[i];
        }
        for (int i = 0; i < pjlTailBytes.length; i++) {
            buffer[i + fileBytes.length + pjlHeadBytes.length] = pjlTailBytes[i];
        }

        return buffer;
    }

    /**
     * return pjl tail command (ESC %-12345X@PJL EOJ)
     */
    public byte[] getTrailer() {
        // The shared static array itself is returned, so writing into it would change the trailer
        // for every later job.
        return pjlTrailer;
    }

    /**
     * This builds the same header as buildPjlHeader, except that the page range is checked against
     * job.getJobPageCount(). It also returns null when the range goes past that count.
     */
    public byte[] buildPjlHeaderForJob(JobSetting job, File file) {
        Log.i("makeUponPJLByteStream()", "dbg 1111");
        String jobName = job.getJobName();
        StringBuilder pjlJobStringBf = new StringBuilder(new String(pjlPrefix));// PJL Command must starting with ESC char

        if (job.getJobId() != null && job.getJobId().length() > 0) {
            pjlJobStringBf.append("@PJL SET TRACKID = \"").append(job.getJobId()).append("\" ").append("\r\n");
        }
        pjlJobStringBf.append("@PJL SET RESOLUTION = 600 \r\n");
        Log.i("makeUponPJLByteStream()", "dbg 2222");
        if (IntentExtras.PRINT_FORMAT_GRAYSCALE.equals(job.getPrintSetting().getPrintFormat())) {
            pjlJobStringBf.append("@PJL SET DATAMODE = GRAYSCALE ").append("\r\n");
            pjlJobStringBf.append("@PJL SET RENDERMODE = GRAYSCALE ").append("\r\n");
        } else {
            pjlJobStringBf.append("@PJL SET DATAMODE = COLOR ").append("\r\n");
            pjlJobStringBf.append("@PJL SET RENDERMODE = COLOR ").append("\r\n");
        }
        Log.i("makeUponPJLByteStream()", "dbg 3333");
        String fittopagesize = "ORIGINAL";
        String pagesize = job.getPrintSetting().getPrintPaperSize();
        // map the print setting paper size to the PJL paper size
        if ("A3".equalsIgnoreCase(pagesize)) {
            fittopagesize = "A3";
        } else if ("A4".equalsIgnoreCase(pagesize)) {
            fittopagesize = "A4";
        } else if ("A5".equalsIgnoreCase(pagesize)) {
            fittopagesize = "A5";
        } else if ("B4".equalsIgnoreCase(pagesize)) {
            fittopagesize = "JISB4";
        } else if ("B5".equalsIgnoreCase(pagesize)) {
            fittopagesize = "JISB5";
        } else if ("DOUBLE LETTER".equalsIgnoreCase(pagesize)) {
            fittopagesize = "LEDGER";
        } else if ("LETTER".equalsIgnoreCase(pagesize)) {
            fittopagesize = "LETTER";
        } else if ("HALF LETTER".equalsIgnoreCase(pagesize)) {
            fittopagesize = "HALFLETTER";
        } else if ("LEGAL".equalsIgnoreCase(pagesize)) {
            fittopagesize = "LEGAL";
        }
        pjlJobStringBf.append("@PJL SET FITTOPAGESIZE =").append(fittopagesize).append(" ").append("\r\n");
        Log.i("makeUponPJLByteStream()", "dbg 4444");
        // Unlike buildPjlHeader, no PdfiumHelper page count is read here, so the job's own count
        // is the only one used.
        boolean isLandscape = job.getjobIsPdfLand(); // true is landscape, false is portrait
        pjlJobStringBf.append(isLandscape ? "@PJL SET ORIENTATION = LANDSCAPE " : "@PJL SET ORIENTATION = PORTRAIT ").append("\r\n");
        String nupSet = job.getPrintSetting().getPrintLayout();
        pjlJobStringBf.append("@PJL SET NUP = ").append(nupSet).append("\r\n");

        // this layout rotates the pages, so the binding edge flips
        if (IntentExtras.PRINT_LAYOUT_ROTATED.equalsIgnoreCase(nupSet)) {
            isLandscape = !isLandscape;
        }
        Log.i("makeUponPJLByteStream()", "dbg 9999");
        String duplex = job.getPrintSetting().getPrintSide();

        // Same binding rule as buildPjlHeader: the flipped isLandscape decides the edge, and the
        // short-edge branch inverts it.
        if (IntentExtras.PRINT_SIDE_DUPLEX_LONG_EDGE.equalsIgnoreCase(duplex)) {
            pjlJobStringBf.append("@PJL SET DUPLEX = ON ").append("\r\n");
            pjlJobStringBf.append(isLandscape ? "@PJL SET BINDING = SHORTEDGE " : "@PJL SET BINDING = LONGEDGE ").append("\r\n");
        } else if (IntentExtras.PRINT_SIDE_DUPLEX_SHORT_EDGE.equalsIgnoreCase(duplex)) {
            pjlJobStringBf.append("@PJL SET DUPLEX = ON\n");
            pjlJobStringBf.append(!isLandscape ? "@PJL SET BINDING = SHORTEDGE " : "@PJL SET BINDING = LONGEDGE ").append("\r\n");
        }
        Log.i("makeUponPJLByteStream()", "dbg aaaa");
        String printRangeType = job.getPrintSetting().getPrintRangeType();
        if (IntentExtras.PRINT_RANGE_TYPE_SPECIFIED.equalsIgnoreCase(printRangeType)) {
            Log.i("makeUponPJLByteStream()", "dbg bbbb");
            // Add page print range settings
            String printRangeSetting = job.getPrintSetting().getPrintRangeSettingString();
            List<Integer> printRangeIntList = StringUtils.parsePageRange(printRangeSetting, false, true);
            Log.i("makeUponPJLByteStream()", "dbg cccc");
            if (printRangeIntList != null && printRangeIntList.size() > 0) {
                int maxPage = printRangeIntList.get(printRangeIntList.size() - 1);
                // The range is kept only when its highest page is within the job's own page
                // count.
                if (maxPage <= job.getJobPageCount()) {
                    pjlJobStringBf.append("@PJL SET PRINTPAGES =\"").append(StringUtils.formatPageRange(printRangeSetting, false, true)).append("\" ").append("\r\n");
                } else {
                    Log.w("PJLInputStream", "The PDF job " + jobName + "Print page range setting might out of range.");
                    return null;
                }
            } else {
                Log.w("PJLInputStream", "Got empty range string. Will print all.");
            }
        }
        Log.i("makeUponPJLByteStream()", "dbg dddd");
        // As in buildPjlHeader, this ends the header so the PDF data can follow directly.
        pjlJobStringBf.append("@PJL ENTER LANGUAGE = PDF ").append("\r\n");

        return pjlJobStringBf.toString().getBytes();
    }
}
