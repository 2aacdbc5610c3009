package office.viewer.core;

import android.graphics.Rect;

import java.util.List;

/**
 * The print side of a DocumentController: page size, sheets and commands.
 */
public interface PrinterController extends DocumentController {

    void setPageSize(int height, int width, Rect margins);

    List<String> getSheetNames();

    void selectSheet(int index);

    void executeCommand(int command);
}
