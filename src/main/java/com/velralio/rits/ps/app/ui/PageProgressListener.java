package com.velralio.rits.ps.app.ui;

/**
 * Handed to DocumentController.printPageAsImages: each rendered page is reported to the
 * PrintTask's onProgressUpdate, which posts the progress to the activity's handler.
 */
public class PageProgressListener {

    final PrintSettingActivity.PrintTask task;

    PageProgressListener(PrintSettingActivity.PrintTask task) {
        this.task = task;
    }

    /**
     * @param pagesDone number of pages rendered so far (1 after the first page)
     */
    public void onPageProgress(int pagesDone) {
        task.onProgressUpdate(pagesDone);
    }
}
