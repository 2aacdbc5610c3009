package com.shockwave.pdfium;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF renderer wrapper the app bundles (outside code). It opens the PDF with
 * Apache PDFBox and answers the page count and the first page's orientation; it draws no pages.
 */
public class PdfiumHelper {

    private static final PdfiumHelper INSTANCE = new PdfiumHelper();

    private static int pageCount;

    private static boolean landscape;

    public static PdfiumHelper getInstance() {
        return INSTANCE;
    }

    /** Page count of the PDF opened last, 0 when none is open. */
    public static int getPageCount() {
        return pageCount;
    }

    /** Whether the first page of the PDF opened last is wider than high. */
    public static boolean isLandscape() {
        return landscape;
    }

    /** Opens the PDF and shows "1/N" in the label; returns the page count, 0 on failure. */
    public int open(String path, SurfaceView view, Activity activity, TextView label) {
        int count = open(path, activity);
        if (count > 0) {
            label.setText("1/" + count);
        }
        return count;
    }

    /** Opens the PDF; returns its page count, 0 on failure. */
    public int open(String path, Context context) {
        close();
        try (PDDocument document = Loader.loadPDF(new File(path))) {
            pageCount = document.getNumberOfPages();
            if (pageCount > 0) {
                PDPage page = document.getPage(0);
                PDRectangle box = page.getMediaBox();
                boolean turned = page.getRotation() % 180 != 0;
                landscape = (box.getWidth() > box.getHeight()) != turned;
            }
        } catch (IOException ex) {
            pageCount = 0;
        }
        return pageCount;
    }

    /** Releases the open PDF. */
    public void close() {
        pageCount = 0;
        landscape = false;
    }
}
