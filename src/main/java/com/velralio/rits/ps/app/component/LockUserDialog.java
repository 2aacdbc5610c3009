/*
 * Full-screen dialog for editing a print job type together with a lock user id and password,
 * prefilled from the ListItem passed in. Both the back button and the hardware back key go through
 * confirm. Only when the value is LOCK_USER_JOB_TYPE does confirm require a 1–8 character user id
 * and a 4–8 character password. A failed check shows a centred toast and keeps the dialog open; on
 * success a new ListItem built from the three inputs goes to the listener and the dialog is
 * cancelled.
 */
package com.velralio.rits.ps.app.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.bean.ListItem;

/**
 * 打印类型变更的弹出窗口
 * 
 */
public class LockUserDialog extends Dialog {

    private EditText userIdEdit;
    private EditText passwordEdit;
    private DropList jobTypeList;
    private Button backButton;
    /**
     * Must be set through setListener before confirm can succeed, since confirm calls it directly.
     */
    OnLockUserSelectedListener listener = null;
    private ListItem setting;
    /**
     * Keeps the last toast so a new error message replaces it instead of queueing behind it.
     */
    private Toast toast = null;

    /**
     * 添加实际保存处理
     */
    private android.view.View.OnClickListener backClickListener = new LockDialogOkListener(this);

    final void confirm() {
        String value = jobTypeList.getSelectValue();
        String userid = userIdEdit.getText().toString();
        String passwd = passwordEdit.getText().toString();

        if (value.equals(IntentExtras.LOCK_USER_JOB_TYPE)) {
            // For example, an empty id or a nine-character id fails this check and confirm returns
            // early.
            if (userid.length() > 0 && userid.length() <= 8) {

            } else {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
                toast = Toast
                        .makeText(getContext(), getContext().getString(R.string.setting_lock_user_id_invalid), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // For example, "1234" passes and "123" fails; the length check runs only after the
            // user id check has passed.
            if (passwd.length() >= 4 && passwd.length() <= 8) {

            } else {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
                toast = Toast.makeText(getContext(), getContext()
                        .getString(R.string.setting_lock_user_password_invalid), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }
        // For other job types the id and password are taken as entered, even when empty.
        setting = new ListItem(jobTypeList.getSelectValue(), userIdEdit.getText().toString(), passwordEdit.getText().toString());
        listener.onSelected(setting);
        // Cancelled only after the listener has received the new item.
        this.cancel();
    }

    public LockUserDialog(Context context, ListItem user) {
        // Theme_NoTitleBar shows the dialog full screen with no title bar.
        super(context, android.R.style.Theme_NoTitleBar);
        setting = user;
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    private void fillFields() {
        // Needs the views found in onCreate; a null setting leaves the fields as the layout
        // defines them.
        if (jobTypeList == null) {
            return;
        }
        if (setting == null) {
            return;
        }
        jobTypeList.setValue(setting.getValue());
        userIdEdit.setText(setting.getUserId());
        passwordEdit.setText(setting.getPassword());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_setting_job_type_setting);
        // The soft keyboard stays hidden when the dialog opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        jobTypeList = (DropList) findViewById(R.id.printJobTypeSelection);
        userIdEdit = (EditText) findViewById(R.id.lockUserIdEdit);
        passwordEdit = (EditText) findViewById(R.id.lockPasswordEdit);
        backButton = (Button) findViewById(R.id.print_type_back_btn);
        bindListeners();
        fillFields();

    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is intercepted, so the dialog closes only once confirm passes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setListener(OnLockUserSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLockUserSelectedListener {
        public void onSelected(ListItem setting);
    }

}
