/*
 * Dialog with the no-title-bar theme for entering a copy count. onCreate inflates the layout,
 * binds the edit field and the back button, then shows the count given to the constructor.
 * confirm, reached through the back key, accepts only whole numbers from 1 to 999. A valid entry
 * goes as text to the registered CopyCountListener and the dialog closes; anything else shows a
 * toast and the dialog stays open.
 */
package com.velralio.rits.ps.app.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.ui.watcher.EditTextWatcher;

public class CopySettingDialog extends Dialog {

    private String copyCount = "";
    CopyCountListener listener = null;
    private EditText copyEdit = null;
    private Button backButton = null;
    private Toast toast = null;

    public CopySettingDialog(Context context, String copyCount) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.copyCount = copyCount;
    }

    public interface CopyCountListener {
        void onCopyCount(String copyCount);
    }

    /***
     * CopyCountListener is the listener of the Copy Count Change.
     * When confirm the copy count, will call back interface method onCopyCount.
     * @param listener
     */
    public void setListener(CopyCountListener listener) {
        this.listener = listener;
    }

    /***
     * set the copycount text.
     * @param copyCount
     */
    public void setCopyCount(String copyCount) {
        // copyEdit exists only after onCreate, so call this only once the dialog has been created.
        // It also replaces the value that loadCopyCount showed.
        this.copyCount = copyCount;
        copyEdit.setText(copyCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_setting_copy_setting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        copyEdit = (EditText) this.findViewById(R.id.copyEdit);
        backButton = (Button) this.findViewById(R.id.print_copy_back_btn);
        bindListeners();
        loadCopyCount();
    }

    private View.OnClickListener backClickListener = new InputDialogOkListener(this);

    private void bindListeners() {
        copyEdit.addTextChangedListener(new EditTextWatcher(copyEdit));
        backButton.setOnClickListener(backClickListener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs confirm instead of closing, so the dialog can only be left with a valid count.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: "0" or "1000" fails the range check and shows the toast. "012" parses to 12 and
     * passes, and the listener receives the text "012" unchanged, not the number. setListener must
     * have been called before this, since listener is used without a check.
     */
    final void confirm() {

        String displayText = copyEdit.getText().toString();

        // empty input
        if (displayText.trim().length() == 0) {
            // Cancelling the previous toast first keeps repeated invalid attempts from queueing
            // several toasts.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(getContext(), getContext().getString(R.string.setting_copy_invalid), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        int copyNum = Integer.parseInt(displayText.toString());

        if (copyNum  < 1 || copyNum > 999 ) {
            // out of range
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(getContext(), getContext().getString(R.string.setting_copy_invalid), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        // callback the copy count
        listener.onCopyCount(displayText);

        // Closes the dialog only after the listener has taken the value; cancel also triggers any
        // cancel listener set on the dialog.
        cancel();
    }

    private void loadCopyCount() {
        setCopyCount(copyCount);
    }
}
