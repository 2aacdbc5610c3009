package com.aspose.cells;

import com.aspose.TextPdfWriter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the spreadsheet converter (outside code): reads each sheet's cells with Apache POI
 * (.xls and .xlsx) and saves them as a PDF, one row of tab-separated cells per line.
 */
public class Workbook {

    private final List<String> lines = new ArrayList<String>();

    public Workbook(String path) throws Exception {
        DataFormatter formatter = new DataFormatter();
        try (org.apache.poi.ss.usermodel.Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
            for (Sheet sheet : workbook) {
                lines.add(sheet.getSheetName());
                for (Row row : sheet) {
                    StringBuilder sb = new StringBuilder();
                    for (Cell cell : row) {
                        if (sb.length() > 0) {
                            sb.append("    ");
                        }
                        sb.append(formatter.formatCellValue(cell));
                    }
                    lines.add(sb.toString());
                }
                lines.add("");
            }
        }
    }

    /** Saves the workbook; the format argument is the converter's code for PDF (13). */
    public void save(String path, int format) throws Exception {
        TextPdfWriter.write(lines, path);
    }
}
