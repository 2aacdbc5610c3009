package office.viewer.core;

import android.view.View;

/**
 * A document shown in a view, with the controller that loads and prints it.
 */
public interface DocumentView {

    View asView();

    DocumentController getController();

    void destroy();
}
