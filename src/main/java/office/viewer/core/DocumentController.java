package office.viewer.core;

import com.velralio.rits.ps.app.ui.PageProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Loads a document and draws its print pages.
 */
public interface DocumentController {

    /**
     * Remembers the file; true when it needs a password to open.
     */
    boolean checkEncrypted(File file) throws IOException;

    /**
     * Loads the file named, or the one given to checkEncrypted when path is null.
     */
    void loadFile(String path, ProgressListener listener);

    int getPrintPageCount();

    float getPrintPageAspectRatio(int page);

    void printPageAsImages(List<Integer> pages, int width, int height, int layout, boolean landscape,
            int rotation, File outputDir, String extension, PageProgressListener listener) throws Exception;
}
