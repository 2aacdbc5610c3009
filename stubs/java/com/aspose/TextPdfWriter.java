package com.aspose;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Part of the stand-in for the document converter (outside code): writes lines of text to an A4
 * PDF with Apache PDFBox, one line per row, new pages as needed.
 */
public class TextPdfWriter {

    private static final float MARGIN = 50;
    private static final float FONT_SIZE = 11;
    private static final float LEADING = 14;

    public static void write(List<String> lines, String path) throws IOException {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDDocument document = new PDDocument()) {
            PDPageContentStream stream = null;
            float y = 0;
            for (String line : lines) {
                if (stream == null || y < MARGIN) {
                    if (stream != null) {
                        stream.endText();
                        stream.close();
                    }
                    PDPage page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    stream = new PDPageContentStream(document, page);
                    stream.beginText();
                    stream.setFont(font, FONT_SIZE);
                    y = PDRectangle.A4.getHeight() - MARGIN;
                    stream.newLineAtOffset(MARGIN, y);
                }
                stream.showText(printable(font, line));
                stream.newLineAtOffset(0, -LEADING);
                y -= LEADING;
            }
            if (stream == null) {
                document.addPage(new PDPage(PDRectangle.A4));
            } else {
                stream.endText();
                stream.close();
            }
            document.save(new File(path));
        }
    }

    /** The font has no glyph for some characters: those are shown as '?'. */
    private static String printable(PDType1Font font, String line) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\t' || c == '\r' || c == '\n') {
                c = ' ';
            }
            try {
                font.encode(String.valueOf(c));
                sb.append(c);
            } catch (IllegalArgumentException | IOException ex) {
                sb.append('?');
            }
        }
        return sb.toString();
    }
}
