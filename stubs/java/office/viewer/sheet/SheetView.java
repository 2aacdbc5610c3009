package office.viewer.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import office.viewer.core.DocumentController;
import office.viewer.core.DocumentView;

/**
 * Stand-in for the office engine's spreadsheet view (outside code): shows the selected sheet of
 * its SheetController, cells' text on a grid from the top left corner.
 */
public class SheetView extends View implements DocumentView {

    private final SheetController controller = new SheetController();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SheetView(Context context) {
        super(context);
        controller.view = this;
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        SheetController.SheetData sheet = controller.selectedSheet();
        if (sheet == null) {
            return;
        }
        // points to pixels
        float scale = getResources().getDisplayMetrics().density * 160f / 72f;
        canvas.save();
        canvas.scale(scale, scale);
        SheetController.drawCells(canvas, paint, sheet, 0, sheet.rowHeights.length, 0, sheet.columnWidths.length);
        canvas.restore();
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public DocumentController getController() {
        return controller;
    }

    @Override
    public void destroy() {
        controller.view = null;
    }
}
