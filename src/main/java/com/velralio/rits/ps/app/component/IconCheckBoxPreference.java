/*
 * Checkbox preference shown as a SwitchButton row whose icon follows the on/off state. When the
 * switch changes, the listener updates the preference state and the icon, then writes the boolean
 * under the preference key. For the SERVICE_ENABLED key it also starts SavePreferenceTask, which
 * shows a loading indicator, calls changeServices off the UI thread, waits five seconds and then
 * hides the indicator. The icons and an optional row background come from XML attributes read in
 * the constructor.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.StyleableAttrs;
import com.velralio.rits.ps.app.bean.PreferenceKeys;

/**
 * 带图标的CheckBox设置项，图标随开/关状态切换；
 * 开关变化时保存设置值，服务开关的设置项还会切换服务
 * 
 */
public class IconCheckBoxPreference extends CheckBoxPreference {
    private Drawable checkedIcon = null;
    private Drawable uncheckedIcon = null;
    private ImageView iconView = null;
    private SwitchButton switchButton = null;
    /**
     * -1 means no Background attribute was given, and onBindView then keeps the layout's own
     * background.
     */
    private int backgroundResId = -1;

    public IconCheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_checkbox_top);
        // Slot 0 of CheckBoxIcons is the checked icon and slot 1 the unchecked one; either may be
        // null, and updateIcon then skips that state.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CheckBoxIcons, defStyle, 0);
        TypedArray b = context.obtainStyledAttributes(attrs, StyleableAttrs.Background);
        checkedIcon = a.getDrawable(0);
        backgroundResId = b.getResourceId(0, -1);
        uncheckedIcon = a.getDrawable(1);
        a.recycle();
        b.recycle();
    }
    
    private void saveValue(boolean on) {
        SharedPreferences.Editor editor = this.getEditor();
        editor.putBoolean(getKey(), on);
        // commit writes synchronously, so the value is stored before any service task is started
        // below.
        editor.commit();
        if (PreferenceKeys.SERVICE_ENABLED.equals(getKey())) {
            //User clicked service start/stop switch.
            SavePreferenceTask task = new SavePreferenceTask();
            task.execute(on);
        }
    }
    
    private void updateIcon(boolean checked){
        if (checked) {
            // Does nothing before the first bind (iconView null) or when the icon for this state
            // was not supplied.
            if (iconView == null || checkedIcon == null) {
                return;
            }
            iconView.setImageDrawable(checkedIcon);
        } else {
            if (iconView == null || uncheckedIcon == null) {
                return;
            }
            iconView.setImageDrawable(uncheckedIcon);
        }
    }

    @Override
    public void onBindView(View view) {
        ((SwitchButton) view.findViewById(android.R.id.checkbox)).setOnCheckedChangeListener(null);
        // The switch's listener was removed just before this call because CheckBoxPreference's
        // onBindView sets the checkbox from the stored state. Without the removal, every rebind
        // would fire the old listener, save the value again and, for the service key, restart the
        // task.
        super.onBindView(view);
        if (backgroundResId != -1) {
            view.setBackgroundResource(backgroundResId);
        }
        iconView = (ImageView) view.findViewById(R.id.checkBoxIcon);
        switchButton = (SwitchButton) view.findViewById(android.R.id.checkbox);
        
        //listening for state change
        switchButton.setOnCheckedChangeListener(new CheckedChangeListener());
        // The icon follows the stored value, which is false when the key is unset, rather than
        // isChecked().
        updateIcon(getSharedPreferences().getBoolean(getKey(), false));
    }
    
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps the preference's own checked state in step with the switch, so a later rebind
            // shows the same position.
            setChecked(isChecked);
            updateIcon(isChecked);
            // Saving runs last, after the icon update, because for SERVICE_ENABLED it launches the
            // background task.
            saveValue(isChecked);
        }
    }
    
    /**
     *  Only for user to click service start/stop switch.
     */
    class SavePreferenceTask extends AsyncTask<Boolean, Void, Void> {
        /**
         * Runs off the UI thread, between onPreExecute and onPostExecute. params[0] is the new
         * switch value; the indicator stays up for changeServices plus the 5000 ms sleep.
         */
        @Override
        protected Void doInBackground(Boolean... params) {
            Boolean on = params[0];
            AppDataManager.getInstance().changeServices(IconCheckBoxPreference.this.getContext(), on);
            try {
                // keep the loading indicator visible for a while
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupted sleep only prints the trace and falls through, so onPostExecute
                // still hides the indicator.
                e.printStackTrace();
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            AppNavigator.getInstance().hideLoading();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the indicator is visible while the
            // services change.
            AppNavigator.getInstance().showLoading(IconCheckBoxPreference.this.getContext());
        }

    }
}
