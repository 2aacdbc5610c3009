/*
 * Shows a menu of file actions: save as, send by email, open in another app, and print. The mode
 * given at construction decides which buttons are visible. Callers set the click listeners and
 * then show the dialog. onCreate inflates the layout, adjusts the buttons for the mode and
 * attaches the listeners. Listeners are read only in onCreate, so a listener set after the dialog
 * is first created is never attached.
 */
package com.velralio.rits.ps.app.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velralio.rits.ps.app.R;

public class FileMenuDialog extends Dialog {
    /**
     * The modes handled are 1 to 4. Any other value leaves all four buttons visible and print
     * enabled.
     */
    private int mode = 0;
private Button saveAsButton;
private Button sendByEmailButton;
private Button openByAppButton;
    private Button printButton;
    /**
     * A listener left null leaves its button with no click handler.
     */
    private View.OnClickListener saveAsListener = null;
    private View.OnClickListener sendByEmailListener = null;
    private View.OnClickListener openByAppListener = null;
    private View.OnClickListener printListener = null;

    public FileMenuDialog(Context context, int mode) {
        super(context, R.style.AppDialog);
        this.mode = mode;
    }

    public void setOpenByAppListener(View.OnClickListener openByAppListener) {
        this.openByAppListener = openByAppListener;
    }

    public void setSaveAsListener(View.OnClickListener saveAsListener) {
        this.saveAsListener = saveAsListener;
    }

    public void setSendByEmailListener(View.OnClickListener sendByEmailListener) {
        this.sendByEmailListener = sendByEmailListener;
    }

    public void setPrintListener(View.OnClickListener printListener) {
        this.printListener = printListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fie_view_menu_dialog);

        saveAsButton = (Button)this.findViewById(R.id.jpgFileSaveAs);
        sendByEmailButton = (Button)this.findViewById(R.id.jpgFileSendByEmail);
        openByAppButton = (Button)this.findViewById(R.id.jpgFileOpenByApp);
        printButton = (Button)this.findViewById(R.id.jpgFilePrint);

        refreshButtons();

        bindListeners();
    }

    private void refreshButtons() {
        // Mode 1 hides only save as. Mode 2 hides save as, email and print. Modes 3 and 4 both
        // hide save as, email and open-in-app, which leaves print.
        if (mode == 1) {
            saveAsButton.setVisibility(View.GONE);
        } else if (mode == 3) {
            saveAsButton.setVisibility(View.GONE);
            sendByEmailButton.setVisibility(View.GONE);
            openByAppButton.setVisibility(View.GONE);
        } else if (mode == 2) {
            saveAsButton.setVisibility(View.GONE);
            sendByEmailButton.setVisibility(View.GONE);
            printButton.setVisibility(View.GONE);
        } else if (mode == 4) {
            saveAsButton.setVisibility(View.GONE);
            sendByEmailButton.setVisibility(View.GONE);
            openByAppButton.setVisibility(View.GONE);
        }
        // Print is disabled only in mode 1 when the PDF helper's static page count is zero or
        // less. Every other case enables it; for example, mode 3 with zero pages still enables
        // print.
        boolean ispdf = (com.shockwave.pdfium.PdfiumHelper.getPageCount() > 0);
        if (!ispdf && mode == 1) {
            printButton.setEnabled(false);
        } else {
            printButton.setEnabled(true);
        }
    }

    private void bindListeners() {
        if (saveAsListener != null) {
            saveAsButton.setOnClickListener(saveAsListener);
        }
        if(sendByEmailListener != null) {
            sendByEmailButton.setOnClickListener(sendByEmailListener);
        }
        if (openByAppListener != null) {
            openByAppButton.setOnClickListener(openByAppListener);
        }
        if (printListener != null) {
            printButton.setOnClickListener(printListener);
        }
        // Both the menu key and a touch outside the dialog close it.
        this.setOnKeyListener(new FileMenuKeyListener(this));
        this.setCanceledOnTouchOutside(true);
    }

}
