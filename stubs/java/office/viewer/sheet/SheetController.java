/*
 * Builds an in-memory copy of each sheet in a workbook, then shows it on screen or writes selected
 * sheet pages as images. checkEncrypted keeps the file it opens, and loadFile falls back to that
 * file when the path is null. loadFile fills the sheets list and resets the selection to the first
 * sheet; selectSheet and executeCommand change that selection. Page counts and printing read the
 * selected sheet, cut by the size setPageSize last stored, so calling printPageAsImages before a
 * sheet has loaded throws IOException.
 */
package office.viewer.sheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velralio.rits.ps.app.ui.PageProgressListener;

import office.viewer.core.PrinterController;
import office.viewer.core.ProgressListener;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the office engine's spreadsheet controller (outside code): reads the cells' text
 * with Apache POI (.xls, .xlsx), splits the selected sheet into print pages of the page size set
 * and draws them (cells' text on a grid) to image files. Sizes are in points (1/72 inch); page
 * sizes come in print pixels at 200 dpi.
 */
public class SheetController implements PrinterController {

    private static final float PRINT_DPI = 200f;
    private static final float TEXT_SIZE = 10f;
    private static final float CELL_PADDING = 2f;

    /** One sheet's text, column widths and row heights. */
    static class SheetData {
        String name;
        String[][] cells;
        float[] columnWidths;
        float[] rowHeights;
    }

    private File file;
    private final List<SheetData> sheets = new ArrayList<SheetData>();
    private int selected = 0;
    /** Page size and margins (left, top, right, bottom), in points; A4 until setPageSize. */
    private float pageWidth = 1654 * 72f / PRINT_DPI;
    private float pageHeight = 2338 * 72f / PRINT_DPI;
    private Rect margins = new Rect(75, 80, 75, 80);
    SheetView view;

    @Override
    public boolean checkEncrypted(File file) throws IOException {
        this.file = file;
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            return false;
        } catch (EncryptedDocumentException ex) {
            return true;
        } catch (RuntimeException ex) {
            // not a spreadsheet: loadFile reports the error
            return false;
        }
    }

    @Override
    public void loadFile(String path, ProgressListener listener) {
        File source = path != null ? new File(path) : file;
        sheets.clear();
        selected = 0;
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(source, null, true)) {
            int count = workbook.getNumberOfSheets();
            for (int i = 0; i < count; i++) {
                sheets.add(readSheet(workbook.getSheetAt(i), formatter));
                listener.onProgress((i + 1) * 90 / count * 100);
            }
        } catch (EncryptedDocumentException ex) {
            listener.onWrongPassword();
            return;
        } catch (Exception ex) {
            listener.onError(ex.getMessage(), ex);
            return;
        }
        if (view != null) {
            view.postInvalidate();
        }
        listener.onProgress(10000);
    }

    private static SheetData readSheet(Sheet sheet, DataFormatter formatter) {
        SheetData data = new SheetData();
        data.name = sheet.getSheetName();
        int rows = sheet.getLastRowNum() + 1;
        int columns = 0;
        for (Row row : sheet) {
            columns = Math.max(columns, row.getLastCellNum());
        }
        if (sheet.getPhysicalNumberOfRows() == 0) {
            rows = 0;
        }
        data.cells = new String[rows][columns];
        data.rowHeights = new float[rows];
        data.columnWidths = new float[columns];
        for (int r = 0; r < rows; r++) {
            Row row = sheet.getRow(r);
            data.rowHeights[r] = row != null ? row.getHeightInPoints() : sheet.getDefaultRowHeightInPoints();
            for (int c = 0; row != null && c < columns; c++) {
                Cell cell = row.getCell(c);
                data.cells[r][c] = cell != null ? formatter.formatCellValue(cell) : "";
            }
        }
        for (int c = 0; c < columns; c++) {
            // pixels at 96 dpi
            data.columnWidths[c] = sheet.getColumnWidthInPixels(c) * 72f / 96f;
        }
        return data;
    }

    @Override
    public List<String> getSheetNames() {
        List<String> names = new ArrayList<String>();
        for (SheetData sheet : sheets) {
            names.add(sheet.name);
        }
        return names;
    }

    @Override
    public void selectSheet(int index) {
        if (index >= 0 && index < sheets.size()) {
            selected = index;
            if (view != null) {
                view.postInvalidate();
            }
        }
    }

    /** The sheet tabs of the print settings send the sheet's index as the command. */
    @Override
    public void executeCommand(int command) {
        selectSheet(command);
    }

    SheetData selectedSheet() {
        return selected < sheets.size() ? sheets.get(selected) : null;
    }

    @Override
    public void setPageSize(int height, int width, Rect margins) {
        this.pageWidth = width * 72f / PRINT_DPI;
        this.pageHeight = height * 72f / PRINT_DPI;
        this.margins = new Rect(margins);
    }

    /** Splits sizes into runs that fit the length; returns the index each run starts at. */
    private static List<Integer> bands(float[] sizes, float length) {
        List<Integer> starts = new ArrayList<Integer>();
        float used = 0;
        for (int i = 0; i < sizes.length; i++) {
            if (starts.isEmpty() || (used + sizes[i] > length && used > 0)) {
                starts.add(i);
                used = 0;
            }
            used += sizes[i];
        }
        return starts;
    }

    private float printableWidth() {
        return pageWidth - (margins.left + margins.right) * 72f / PRINT_DPI;
    }

    private float printableHeight() {
        return pageHeight - (margins.top + margins.bottom) * 72f / PRINT_DPI;
    }

    @Override
    public int getPrintPageCount() {
        SheetData sheet = selectedSheet();
        if (sheet == null) {
            return 0;
        }
        return bands(sheet.rowHeights, printableHeight()).size()
                * bands(sheet.columnWidths, printableWidth()).size();
    }

    @Override
    public float getPrintPageAspectRatio(int page) {
        return pageWidth / pageHeight;
    }

    /**
     * Draws each page (1-based; down the rows first, then across) scaled into the image, layout
     * pages to an image, and writes the images to outputDir as 1.jpg, 2.jpg, ...
     */
    @Override
    public void printPageAsImages(List<Integer> pages, int width, int height, int layout, boolean landscape,
            int rotation, File outputDir, String extension, PageProgressListener listener) throws Exception {
        SheetData sheet = selectedSheet();
        if (sheet == null) {
            throw new IOException("No sheet loaded.");
        }
        outputDir.mkdirs();
        List<Integer> rowStarts = bands(sheet.rowHeights, printableHeight());
        List<Integer> columnStarts = bands(sheet.columnWidths, printableWidth());
        int perImage = Math.max(1, layout);
        int across = perImage == 4 ? 2 : (perImage == 2 && width > height ? 2 : 1);
        int down = perImage / across;
        float slotWidth = (float) width / across;
        float slotHeight = (float) height / down;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int image = 0;
        for (int i = 0; i < pages.size(); i += perImage) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap);
            for (int j = 0; j < perImage && i + j < pages.size(); j++) {
                int page = pages.get(i + j) - 1;
                if (page < 0 || page >= rowStarts.size() * columnStarts.size()) {
                    continue;
                }
                int rowBand = page % rowStarts.size();
                int columnBand = page / rowStarts.size();
                float scale = Math.min(slotWidth / pageWidth, slotHeight / pageHeight);
                canvas.save();
                canvas.translate((j % across) * slotWidth, (j / across) * slotHeight);
                canvas.scale(scale, scale);
                canvas.translate(margins.left * 72f / PRINT_DPI, margins.top * 72f / PRINT_DPI);
                drawCells(canvas, paint, sheet, rowStarts.get(rowBand), end(rowStarts, rowBand, sheet.rowHeights.length),
                        columnStarts.get(columnBand), end(columnStarts, columnBand, sheet.columnWidths.length));
                canvas.restore();
                listener.onPageProgress(i + j + 1);
            }
            if (rotation % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            image++;
            try (OutputStream out = new FileOutputStream(new File(outputDir, image + "." + extension))) {
                bitmap.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG
                        : Bitmap.CompressFormat.JPEG, 90, out);
            }
            bitmap.recycle();
        }
    }

    private static int end(List<Integer> starts, int band, int count) {
        return band + 1 < starts.size() ? starts.get(band + 1) : count;
    }

    /** Draws rows [firstRow, endRow) and columns [firstColumn, endColumn) from the origin, in points. */
    static void drawCells(Canvas canvas, Paint paint, SheetData sheet, int firstRow, int endRow, int firstColumn,
            int endColumn) {
        paint.setTextSize(TEXT_SIZE);
        float y = 0;
        for (int r = firstRow; r < endRow; r++) {
            float x = 0;
            float rowHeight = sheet.rowHeights[r];
            for (int c = firstColumn; c < endColumn; c++) {
                float columnWidth = sheet.columnWidths[c];
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(x, y, x + columnWidth, y + rowHeight, paint);
                String text = sheet.cells[r][c];
                if (text != null && text.length() > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.BLACK);
                    canvas.save();
                    canvas.clipRect(x, y, x + columnWidth, y + rowHeight);
                    canvas.drawText(text, x + CELL_PADDING, y + rowHeight - CELL_PADDING - paint.descent(), paint);
                    canvas.restore();
                }
                x += columnWidth;
            }
            y += rowHeight;
        }
    }
}
