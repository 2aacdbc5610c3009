/*
 * Each method builds a new view for one kind of office document on the given activity. Callers see
 * it only as a DocumentView, whose controller loads and prints the file.
 */
package office.viewer.core;

import android.app.Activity;

/**
 * Makes the view for each office document type.
 */
public class DocumentViewFactory {

    public static DocumentView createWordView(Activity activity) {
        return new com.lanrobex.sdk.word.demo.view.WordDocumentView(activity);
    }

    public static DocumentView createPowerPointView(Activity activity) {
        return new com.lanrobex.office.powerpoint.view.PowerPointDocumentView(activity);
    }

    public static DocumentView createExcelView(Activity activity) {
        return new office.viewer.sheet.SheetView(activity);
    }
}
