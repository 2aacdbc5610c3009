package com.aspose.words;

import com.aspose.TextPdfWriter;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the Word document converter (outside code): reads the document's text with
 * Apache POI (.doc and .docx) and saves it as a PDF.
 */
public class Document {

    private final String text;

    public Document(String path) throws Exception {
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(new File(path))) {
            text = extractor.getText();
        }
    }

    public void save(String path) throws Exception {
        TextPdfWriter.write(Arrays.asList(text.split("\r?\n|\r")), path);
    }
}
