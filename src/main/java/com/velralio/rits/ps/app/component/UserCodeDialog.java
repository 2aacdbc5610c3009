/*
 * Opens a title-less dialog over the screen and fills its edit field with the code passed in. Both
 * the back button and the back key go through one UserCodeDialogOkListener, which is given the
 * dialog itself.
 */
package com.velralio.rits.ps.app.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.velralio.rits.ps.app.R;

/**
 * Full-screen input of the print user code. The back button and the back key both hand the code
 * to the listener.
 */
public class UserCodeDialog extends Dialog {

    private String userCode = "";
    UserCodeListener listener = null;
    EditText codeEdit = null;
    private Button backButton = null;
    /**
     * Shared by the button and the back key, so both leave the dialog the same way.
     */
    private View.OnClickListener backClickListener = new UserCodeDialogOkListener(this);

    public UserCodeDialog(Context context, String userCode) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.userCode = userCode;
    }

    public interface UserCodeListener {
        void onCodeEntered(String userCode);
    }

    public void setListener(UserCodeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_setting_user_code_setting);
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        codeEdit = (EditText) findViewById(R.id.userCodeEdit);
        backButton = (Button) findViewById(R.id.print_user_code_back_btn);
        backButton.setOnClickListener(backClickListener);
        // Runs once the views exist; a null code simply shows an empty field.
        codeEdit.setText(userCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClickListener.onClick(backButton);
            // Consuming the key keeps Dialog's default back handling from cancelling the dialog,
            // so the shared listener decides what happens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
