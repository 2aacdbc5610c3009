/*
 * Compound control that pairs a Spinner with a custom selection row showing the chosen entry's
 * text and icon. The constructor reads labels, icons, the default index, a title and optional
 * values from styled attributes, inflates drop_list and shows the default. Tapping the row clicks
 * the spinner so its dropdown opens, and spinner selections flow through SpinnerSelectionListener
 * into showSelection. Getters map the spinner's selected id to entries, icons or values, and the
 * setters select by index or by value.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.StyleableAttrs;

public class DropList extends RelativeLayout {
	private Spinner spinner = null;
	private ImageListAdapter adapter = null;
	private String[] entries = null;
	private int[] imageIds = null;
	private String[] values = null;
	private int defaultIndex = 0;
	private String title = "";
	private ImageView image = null;
	private TextView selectedText = null;
	private LinearLayout selectionLayout = null;
	/**
	 * Optional outer listener that receives each spinner selection after the row is updated; null
	 * means none.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = null;
	
	public DropList(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray spinnerEntries = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerEntries);
		TypedArray spinnerEntryValues = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerDefaultIndex);
		TypedArray listAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.ImageListPreference);
		TypedArray spinnerTitle = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerTitle);
		TypedArray spinnerValues = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerValues);

		// The same array resource is read twice: here only its item count matters, and the typed
		// array below resolves each item to a drawable resource id.
		String[] icons = context.getResources().getStringArray(
				listAttributes.getResourceId(listAttributes.getIndexCount() - 1, -1));
		entries = context.getResources().getStringArray(
				spinnerEntries.getResourceId(spinnerEntries.getIndexCount() - 1, -1));
		// Falls back to index 1 when the default-index attribute is absent.
		defaultIndex = spinnerEntryValues.getInt(0, 1);
		title = spinnerTitle.getString(0);
		// Values are optional; without them getSelectValue returns null.
		if (spinnerValues != null && spinnerValues.getIndexCount() > 0) {
			values = context.getResources().getStringArray(
				spinnerValues.getResourceId(spinnerValues.getIndexCount() - 1, -1));
		}
		// Names of pictures
		TypedArray imageTypedArray = context.getResources().obtainTypedArray(
				listAttributes.getResourceId(
						listAttributes.getIndexCount() - 1, -1));

		//  Obtain the real image resource ID.
		int n = icons.length;
		imageIds = new int[n];
		for (int iconsIndex = 0; iconsIndex < n; ++iconsIndex) {
			// Each slot holds the item's resource id, or -1 when that item is not a resource
			// reference.
			this.imageIds[iconsIndex] = imageTypedArray.getResourceId(iconsIndex, -1);
		}

		LayoutInflater loader = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader.inflate(R.layout.drop_list, this, true);

		selectionLayout = (LinearLayout) findViewById(R.id.selectionLayout);
		// The background set on this view through XML moves to the selection row, which is what
		// the user taps.
		selectionLayout.setBackgroundDrawable(super.getBackground());
		selectionLayout.setOnClickListener(clickListener);
		spinner = (Spinner) findViewById(R.id.spinner);

		adapter = new ImageListAdapter(
				getContext(),
				R.layout.image_list_item,
				entries,
				imageIds,
				defaultIndex);

		spinner.setAdapter(adapter);
		spinner.setSelection(defaultIndex, true);
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener());

		image = (ImageView)findViewById(R.id.viewImage);
		TextView titleTxtView = (TextView)findViewById(R.id.dropTitle);
		titleTxtView.setText(title);

		selectedText = (TextView) findViewById(R.id.selectItem);

		// Shows the default at once rather than waiting for the spinner's selection callback.
		showSelection(defaultIndex);

		// TypedArrays are pooled objects, so each one is recycled after its last read.
		if (imageTypedArray != null) {
			imageTypedArray.recycle();
		}
		// If "attrs" and "styleable" have been set up, the following typedarray should be recycled.
		if (spinnerEntries != null) {
			spinnerEntries.recycle();
		}
		if (spinnerEntryValues != null) {
			spinnerEntryValues.recycle();
		}
		if (listAttributes != null) {
			listAttributes.recycle();
		}
		if (spinnerTitle != null) {
			spinnerTitle.recycle();
		}
		if (spinnerValues != null) {
			spinnerValues.recycle();
		}
	}

	/**
	 * The index must be valid for both arrays whenever they are set; there is no bounds check
	 * here.
	 */
	private void showSelection(int index) {
		if (entries != null) {
			selectedText.setText(entries[index]);
		}
		if (imageIds != null) {
			image.setImageResource(imageIds[index]);
		}
	}

	/**
	 * Initialized before the constructor body runs, so it is ready when the selection row gets it.
	 */
	private OnClickListener clickListener  = new SelectionClickListener(this);
	
	/**
	 * Respond to the tap of the selection item to realize the popup of the "DropList" as the tapping "spinner".
	 * @param v
	 */
	public void onSelectionClicked(View v) {
		// The spinner's own body is an empty view (see getView), so clicking it from code is what
		// opens the dropdown list.
		spinner.performClick();
	}

	public String getSelectEntry() {
		// ArrayAdapter uses positions as item ids, so the selected id doubles as an array index.
		long index = getSelectItemIndex();
		if (entries != null && index < entries.length) {
			return entries[(int)index];
		} else {
			return null;
		}
	}

	public int getSelectImageId() {
		long index = getSelectItemIndex();
		if (imageIds != null && index < imageIds.length) {
			return imageIds[(int)index];
		} else {
			return -1;
		}
	}

	/**
	 * Get the index of the current selection.
	 *
	 * @return the index of the current selection
	 */
	public long getSelectItemIndex() {
		return spinner.getSelectedItemId();
	}

	public String getSelectValue() {
		long index = getSelectItemIndex();
		if (values != null && index < values.length) {
			return values[(int)index];
		} else {
			return null;
		}
	}

	/**
	 *  Set the index of selection.
	 * @param index
	 */
	public void setSelectIndex(int index) {
		// Updates the row directly as well, because the spinner calls its selection listener only
		// when the position actually changes.
		showSelection(index);
		spinner.setSelection(index);
	}

	public void setValue(String value) {
		// Every match selects its index, so with values {"a","b","a"}, setValue("a") ends on index
		// 2.
		for (int index = 0; index < values.length; ++index) {
			if (value.equals(values[index])) {
				setSelectIndex(index);
			}
		}
	}

	/**
	 * Adapter whose dropdown rows show an icon and a checkable label, while the spinner's closed
	 * view is left empty.
	 */
	public static class ImageListAdapter extends ArrayAdapter<CharSequence> {
		private int selectedIndex = 0;
		private int[] imageIds = null;

		/**
		 * Creating an adapter for all items in the DropList by the following parameters.
		 *
		 * @param context
		 * @param resource the ID of item's layout
		 * @param entries	string array for the text of items
		 * @param imageIds	picture array in the DropList
		 * @param defaultIndex the default selection of the DropList
		 */
		public ImageListAdapter(Context context, int resource,
				CharSequence[] entries, int[] imageIds, int defaultIndex) {
			super(context, resource, entries);

			// An index of 0 or less becomes 1, so a default of 0 starts with row 1 checked and a
			// default of 3 stays 3.
			if (defaultIndex <= 0) {
				this.selectedIndex = 1;
			} else {
				this.selectedIndex = defaultIndex;
			}
			this.imageIds = imageIds;
		}

		@Override
		/**
		 * @return item-view of the DropList
		 */
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call, ignoring convertView, so no checked state
			// carries over from a recycled row.
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.image_list_item, parent, false);
			CheckedTextView checkTxtView;

			if (this.imageIds != null) {
				ImageView imgView = (ImageView) view.findViewById(R.id.image);
				imgView.setImageResource(this.imageIds[position]);
			}

			checkTxtView = (CheckedTextView) view.findViewById(R.id.check);
			checkTxtView.setText(this.getItem(position));

			//  Graphically display which item is already selected in current menu
			if (position == selectedIndex) {
				checkTxtView.setChecked(true);
			}

			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The spinner asks for getView at its selected position, so recording that position
			// here keeps the dropdown's check mark in step with the selection.
			View no_item_placeholder = new View(getContext());
			selectedIndex = position;
			return no_item_placeholder;
		}
	}

	class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The row is refreshed before the outer listener runs, so that listener sees the new
			// text and icon.
			showSelection(arg2);
			if (itemSelectedListener != null) {
				itemSelectedListener.onItemSelected(arg0, arg1, arg2, arg3);
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	
}
