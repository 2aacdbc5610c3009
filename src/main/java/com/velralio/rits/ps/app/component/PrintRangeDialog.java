/*
 * Full-screen dialog for choosing between all pages and a typed page range. onCreate inflates the
 * layout, binds the radio and back-button listeners, and fills the widgets from the PrintRange
 * passed in. The back button and the Back key both call applyRange. It keeps the dialog open with
 * a toast for an empty, "0" or invalid special range; otherwise it builds a new PrintRange, hands
 * it to the listener and cancels. setListener must be called first, since applyRange uses the
 * listener without a null check.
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
import android.widget.RadioButton;
import android.widget.Toast;

import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.FileSource;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.bean.PrintRange;
import com.velralio.rits.ps.app.ui.util.PageRangeValidator;

/**    
* @Description : Manage the range-setting user-interface.
*  
*/
public class PrintRangeDialog extends Dialog {

	private PrintRange range = null;
	private Button backButton = null;

	RangeSettingListener listener = null;
	RadioButton allRadio = null;// print all pages
	RadioButton specialRadio = null;// print pages in specified range
	EditText rangeInput = null;// pages input edittext
	
	private Toast toast = null;

	/**
	 * The range may be null; showRange then leaves the widgets as the layout defines them.
	 */
	public PrintRangeDialog(Context context, PrintRange range) {
		// The dialog doesn't have a title and occupy the full screen.
		super(context, android.R.style.Theme_NoTitleBar);

		this.range = range;
	}

	private View.OnClickListener radioClickListener = new RangeRadioClickListener(this);
	private View.OnClickListener backClickListener = new ConfirmClickListener(this);
	/**  
	* @Description : method to apply the specified range
	*/
	final void applyRange() {
		String inputText = rangeInput.getText().toString();
		PageRangeValidator validator = new PageRangeValidator();
		if (specialRadio.isChecked()
				&& ((inputText.length() == 0) || inputText.equals("0") || !validator.isValid(inputText))) {
			// Cancels any earlier toast so that repeated presses replace the message instead of
			// queueing several.
			if(toast != null){
				toast.cancel();
				toast = null;
			}
			toast = Toast.makeText(
					getContext(),
					getContext().getString(R.string.setting_invalid_print_range),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// When neither radio is checked the type stays FileSource.DEFAULT_TYPE; the input text
			// is stored whatever the type.
			String type = FileSource.DEFAULT_TYPE;
			if (allRadio.isChecked()) {
				type = IntentExtras.ALL_TYPE;
			} else if (specialRadio.isChecked()) {
				type = IntentExtras.SPECIAL_TYPE;
			}
			range = new PrintRange(type, inputText);
			listener.onRangeSet(range);

			// Closes the dialog only after the listener has received the new range.
			cancel();
		}
	}

	/**  
	* @Description : method to add action-lister to the two widgets of the
	* setting-item.
	*/
	private void bindListeners() {
		allRadio.setOnClickListener(radioClickListener);
		specialRadio.setOnClickListener(radioClickListener);

		backButton.setOnClickListener(backClickListener);
	}

	private void showRange() {
		if (range == null) {
			return;
		}

		String type = range.getType();
		// NONE_TYPE clears both radios, and an unknown type leaves them as they are; the range
		// text is set in every case.
		if (type.equals(IntentExtras.ALL_TYPE)) {
			allRadio.setChecked(true);
			specialRadio.setChecked(false);
			rangeInput.setEnabled(false);
		} else if (type.equals(IntentExtras.NONE_TYPE)) {
			allRadio.setChecked(false);
			specialRadio.setChecked(false);
			rangeInput.setEnabled(false);
		} else if (type.equals(IntentExtras.SPECIAL_TYPE)) {
			allRadio.setChecked(false);
			specialRadio.setChecked(true);
			rangeInput.setEnabled(true);
		}
		rangeInput.setText(range.getRange());
	}
	
	public interface RangeSettingListener {

		
		/**  
		* @Description : callback for applyRange() to return the specified range.
		*/
		public void onRangeSet(PrintRange range);
	}

	public void setListener(RangeSettingListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_setting_range_setting);
		// Keeps the soft keyboard hidden when the dialog opens, even though it holds an EditText.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.allRadio = (RadioButton) findViewById(R.id.rangeAll);
		this.specialRadio = (RadioButton) findViewById(R.id.rangeSpecial);
		this.rangeInput = (EditText) findViewById(R.id.rangeSpecialInput);
		
		this.backButton = (Button) findViewById(R.id.printRangeBackBtn);

		bindListeners();
		showRange();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is consumed and goes through the same validation, so invalid special input
		// keeps the dialog open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			applyRange();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
