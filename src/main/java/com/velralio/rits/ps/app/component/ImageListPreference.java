/*
 * Preference row showing a title, the chosen entry's text and image, and a Spinner whose drop-down
 * rows can carry images. Entries, values, images, title, default index and background all come
 * from XML attributes. Every selection passes through updateSelection, which writes values[index]
 * under the preference key. For the SCAN_DOC_TYPE key the spinner offers only a slice of the full
 * list, chosen from the stored SCAN_FILE_FORMAT, so adapter positions and full-list indexes differ
 * by getPositionOffset. A first-run flag in AppPreferenceStore tells the listener whether an
 * incoming position is already a full-list index.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.StyleableAttrs;
import com.velralio.rits.ps.app.bean.PreferenceKeys;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.util.Arrays;

/**
 * 带图片的下拉列表
 * 
 */
public class ImageListPreference extends Preference {
    /**
     * Both are recreated on every onBindView; spinner stays null until the first bind, so
     * selectIndex and onSelectionClicked need a bound view.
     */
    Spinner spinner = null;
    ImageItemAdapter adapter = null;
    /**
     * entries, values and entryImages are full lists indexed alike, and updateSelection uses one
     * index for all three.
     */
    private String[] entries = null;
    private int[] entryImages = null;
    /**
     * A copy of entryImages made only for the SCAN_DOC_TYPE key, so getExtraImages can slice it;
     * it stays null for other keys.
     */
    private int[] extraImages = null;
    private String[] values = null;
    /**
     * Overwritten in the constructor, which falls back to 1 when the attribute is absent.
     */
    private int defaultIndex = 0;
    private String title = "";
    private ImageView imageView = null;
    private TextView selectedText = null;
    private LinearLayout selectionLayout = null;
    /**
     * -1 means no Background attribute, and onBindView then keeps the layout's own background.
     */
    private int background = -1;
    /** 作为列表下拉项 */
    public class ImageItemAdapter extends ArrayAdapter<CharSequence> {
        /**
         * When null, getDropDownView leaves every row without an image.
         */
        private int[] images = null;

        public ImageItemAdapter(Context context, int textViewResourceId, CharSequence[] objects, int[] images) {
            super(context, textViewResourceId, objects);
            this.images = images;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on each call instead of reusing convertView, so a checked state
            // never carries over from a recycled row.
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.image_list_item, parent, false);
            if (this.images != null) {
                ImageView image = (ImageView) view.findViewById(R.id.image);
                image.setImageResource(images[position]);
            }
            CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.check);
            ctv.setText(getItem(position));
            // Only the row whose full-list index equals selectedIndex is shown checked.
            if (position + getPositionOffset() == selectedIndex) {
                // Under the TIFF slice, for example, the row at position 1 is checked when
                // selectedIndex is 3.
                ctv.setChecked(true);
            }
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){  
            // Returns the drop_list layout without binding anything from the item; the chosen text
            // and image are shown through updateSelection instead.
            if(convertView == null){ 
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drop_list,null);  
            }
            return  convertView; 
        }
    }

    /**
     * Turns a spinner position into a full-list index, applies it through updateSelection, then
     * for SCAN_FILE_FORMAT checks that the stored SCAN_DOC_TYPE fits the new format. It records
     * selectedIndex last.
     */
    class SelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String key = getKey();
            logDebug("checkflow, after Click 1, key:" + key + ", selectedIndex:" + selectedIndex + ", index:" + position);            
            int index = position;
            if (PreferenceKeys.SCAN_DOC_TYPE.equals(key)) {
                boolean isTiff = isTiffFormat();
                // The first event after onBindView arrives with the first-run flag set unless
                // selectIndex cleared it, so it is taken as a full-list index; later events are offset.
                if (isTiff && (!AppPreferenceStore.isFirstRunDone(getContext()))) {
                    // TIFF时列表只显示后4项，位置需偏移2
                    index = position + 2;
                    // Positions 0–3 map to full-list indexes 2–5, for example position 1 becomes
                    // index 3; any result outside 0–5 falls back to 2.
                    if (index < 0 || index > 5) {
                        index = 2; 
                    }
                    logDebug("checkflow After Click, change to index:" + index);
                }           
                
                // The flag is read above before it is cleared here, so only the first event after
                // a bind can skip the offset, and every later TIFF event is shifted by 2.
                if (AppPreferenceStore.isFirstRunDone(getContext())) {
                    AppPreferenceStore.setFirstRunDone(getContext(), false);
                }
            }
            updateSelection(index);
            // selectedIndex still holds the previous choice at this point; on the first event
            // after construction it is -1, so any index counts as a change.
            if (PreferenceKeys.SCAN_FILE_FORMAT.equals(key) && selectedIndex != index) {

                // Index 4 allows only scan_doc_type_value[0] or [1]; any other stored doc type is
                // replaced with [0] and committed before notifyChanged.
                if (index == 4) {
                    logDebug("checkflow, checkscanfileformat jpeg, index:" + index + ", selectedIndex:" + selectedIndex);
                    SharedPreferences preferences = AppPreferenceStore.getInstance().getPreferences(getContext());
                    String fileFormatPDFMulti = getContext().getResources().getStringArray(R.array.scan_doc_type_value)[0];
                    String fileFormatPDFTrans = getContext().getResources().getStringArray(R.array.scan_doc_type_value)[1];
                    String scanDocTypeValue = preferences.getString(PreferenceKeys.SCAN_DOC_TYPE, fileFormatPDFMulti);
                    if (!((scanDocTypeValue.equals(fileFormatPDFMulti) || scanDocTypeValue.equals(fileFormatPDFTrans)))) {
                        SharedPreferences.Editor output = getEditor();
                        // 重置为默认的扫描类型
                        output.putString(PreferenceKeys.SCAN_DOC_TYPE, fileFormatPDFMulti);
                        output.commit();
                        notifyChanged();
                    }
                } else if (index == 2 || index == 3) {
                    // Indexes 2 and 3 allow scan_doc_type_value[2] to [5], the span the TIFF slice
                    // shows. Any other stored doc type is replaced with [2], and the first-run
                    // flag is set again before notifyChanged.
                    logDebug("checkflow, checkscanfileformat tiff, index:" + index + ", selectedIndex:" + selectedIndex);
                    SharedPreferences preferences = AppPreferenceStore.getInstance().getPreferences(getContext());
                    String fileFormatPDFMulti = getContext().getResources().getStringArray(R.array.scan_doc_type_value)[2];
                    String fileFormatTIFFMulti = getContext().getResources().getStringArray(R.array.scan_doc_type_value)[3];
                    String fileFormatTIFFSingle = getContext().getResources().getStringArray(R.array.scan_doc_type_value)[4];
                    String fileFormatPNG = getContext().getResources().getStringArray(R.array.scan_doc_type_value)[5];
                    String scanDocTypeValue = preferences.getString(PreferenceKeys.SCAN_DOC_TYPE, fileFormatPDFMulti);
                    if (!((scanDocTypeValue.equals(fileFormatPDFMulti) || scanDocTypeValue.equals(fileFormatTIFFMulti) || scanDocTypeValue
                            .equals(fileFormatTIFFSingle) || scanDocTypeValue.equals(fileFormatPNG)))) {
                        logDebug("checkflow, tiff, change default value:" + fileFormatPDFMulti);
                        SharedPreferences.Editor output = getEditor();
                        output.putString(PreferenceKeys.SCAN_DOC_TYPE, fileFormatPDFMulti);
                        output.commit();
                        AppPreferenceStore.setFirstRunDone(getContext(), true);
                        notifyChanged();                    
                    }
                }
            }
            // Assigned only after the SCAN_FILE_FORMAT check so that check compares against the
            // previous choice; getDropDownView reads it to mark the checked row.
            selectedIndex = index;
            logDebug("checkflow, after Click 2, selectedIndex:" + selectedIndex);
        }

        /**
         * Left empty, so the last selection and its stored value remain.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * 下拉区域点击处理
     */
    private View.OnClickListener clickListener = new ImageListClickListener(this);

    /**
     * For SCAN_DOC_TYPE it returns images 2–5 under TIFF and all six otherwise, so extraImages
     * must hold at least six ids. Other keys get null and their rows show no image. With the
     * two-entry slice the adapter asks only for positions 0 and 1, so the first two of the six are
     * used.
     */
    final int[] getExtraImages() {
        String key = getKey();
        logDebug("checkflow Before Click, key:" + key + ",selectedIndex:" + selectedIndex);
        int[] result = null;
        if (PreferenceKeys.SCAN_DOC_TYPE.equals(key)) {
            boolean isTiff = isTiffFormat();
            if (isTiff) {
                result = new int[4];
                for (int i = 0; i < 4; i++) {
                    result[i] = extraImages[i+2];
                }
            } else {
                result = new int[6];
                for (int i = 0; i < 6; i++) {
                    result[i] = extraImages[i];
                }
            }          
        }
        return result;
    }

    final void logDebug(String message) {
        // Every message goes out under the tag ImageListPreference with an empty second argument.
        RestApiHelper.logDebug("ImageListPreference", "", message);
    }

    /** Offset between adapter positions and full-list indexes: 2 for SCAN_DOC_TYPE under TIFF. */
    private int getPositionOffset() {
        // For example, it is 2 for SCAN_DOC_TYPE when the stored format is
        // scan_file_format_value[3], and 0 for any other key.
        return PreferenceKeys.SCAN_DOC_TYPE.equals(getKey()) && isTiffFormat() ? 2 : 0;
    }
    
    final boolean isTiffFormat() {
        SharedPreferences preferences = AppPreferenceStore.getInstance().getPreferences(getContext());
        String fileFormatPDFMulti = getContext().getResources().getStringArray(R.array.scan_file_format_value)[0];
        // An unset format reads as scan_file_format_value[0], and only values [2] and [3] count as
        // TIFF.
        String scanFileFormatValue = preferences.getString(PreferenceKeys.SCAN_FILE_FORMAT, fileFormatPDFMulti);
        String fileFormatTIFFMulti = getContext().getResources().getStringArray(R.array.scan_file_format_value)[2];
        String fileFormatTIFFSingle = getContext().getResources().getStringArray(R.array.scan_file_format_value)[3];
        return scanFileFormatValue.equals(fileFormatTIFFMulti) || scanFileFormatValue.equals(fileFormatTIFFSingle);
    }

    /**
     * For SCAN_DOC_TYPE, format value [4] gives entries 0–1, values [2] or [3] give entries 2–5,
     * and anything else gives the full list. Other keys always get the full list. The slices start
     * at the same index as getExtraImages, so each row's image matches its text. The key must be
     * non-null.
     */
    final String[] getDynamicEntries() {
        String[] result = null;
        String key = this.getKey();
        if (key.equals(PreferenceKeys.SCAN_DOC_TYPE)) {
            SharedPreferences preferences = AppPreferenceStore.getInstance().getPreferences(getContext());
            String fileFormatPDFMulti = getContext().getResources().getStringArray(R.array.scan_file_format_value)[0];
            String scanFileFormatValue = preferences.getString(PreferenceKeys.SCAN_FILE_FORMAT, fileFormatPDFMulti);
            logDebug("[getDynamicScanColor]scanFileFormatValue = " + scanFileFormatValue);
            String fileFormatTIFFMulti = getContext().getResources().getStringArray(R.array.scan_file_format_value)[2];
            logDebug("[getDynamicScanColor]fileFormatTIFFMulti = " + fileFormatTIFFMulti);
            String fileFormatTIFFSingle = getContext().getResources().getStringArray(R.array.scan_file_format_value)[3];
            logDebug("[getDynamicScanColor]fileFormatTIFFSingle = " + fileFormatTIFFSingle);
            String fileFormatTIFFPNG = getContext().getResources().getStringArray(R.array.scan_file_format_value)[4];
            if (scanFileFormatValue.equals(fileFormatTIFFPNG)) {
                result = Arrays.copyOf(entries, 2);
            } else if (scanFileFormatValue.equals(fileFormatTIFFMulti) || scanFileFormatValue.equals(fileFormatTIFFSingle)) {
                // copyOfRange's end is exclusive, so this takes the four entries at indexes 2, 3,
                // 4 and 5.
                result = Arrays.copyOfRange(entries, 2, 6);
            }           
        }
        if (result == null) {
            result = entries;
        }
        return result;
    }

    /**
     * Full-list index of the last spinner event, -1 before any event; updateSelection does not
     * change it.
     */
    int selectedIndex = -1;

    /** 更新选中的项 */
    private void updateSelection(int index) {
        // index is always a full-list index and must be in range for entries, entryImages and
        // values. selectedText and imageView must already be bound by onBindView.
        if (entries != null)
            selectedText.setText(entries[index]);
        if (entryImages != null)
            imageView.setImageResource(entryImages[index]);
        if (values != null)
            saveValue(values[index]);
    }

    /*
     * 构造方法 @param context 上下文对象 @param attrs 可用定义的属性
     */
    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        logDebug("checkflow ImageListPreference()");
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerEntries);
        TypedArray b = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerDefaultIndex);
        TypedArray c = context.obtainStyledAttributes(attrs, StyleableAttrs.Background);
        TypedArray d = context.obtainStyledAttributes(attrs, StyleableAttrs.ImageListPreference);
        TypedArray e = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerTitle);
        TypedArray f = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerValues);
        // Reads the attribute at position getIndexCount() - 1, which is 0 when one attribute is
        // set.
        int resource = a.getResourceId(a.getIndexCount() - 1, -1); // 最大索引下取得id
        entries = context.getResources().getStringArray(resource); 
        // Falls back to 1 when the default-index attribute is unset.
        if (b != null)
            defaultIndex = b.getInt(0, 1);
        if (e != null)
            title = e.getString(0);
        if (f != null) {
            resource = f.getResourceId(f.getIndexCount() - 1, -1); // 最大索引下取得id
            values = context.getResources().getStringArray(resource);
        }
        background = c.getResourceId(0, -1);
        resource = d.getResourceId(d.getIndexCount() - 1, -1); // 最大索引下取得id
        // The same array resource is read twice: as strings only to get its length, and as a
        // TypedArray to get the drawable ids.
        String[] images = context.getResources().getStringArray(resource);
        resource = d.getResourceId(d.getIndexCount() - 1, -1); // 最大索引下取得id
        TypedArray arrays = context.getResources().obtainTypedArray(resource);
        int count = images.length;
        entryImages = new int[count];
        // 扫描类型的preference需要保存全部图片以便动态筛选
        String key = getKey();
        // getKey already works here because the Preference superclass constructor has read the key
        // from attrs.
        if (PreferenceKeys.SCAN_DOC_TYPE.equals(key)) {
            extraImages = new int[count];
        }
        for (int i = 0; i < count; i++) {
            entryImages[i] = arrays.getResourceId(i, -1);
            logDebug("checkflow Before Click, key:" + key + ",selectedIndex:" + selectedIndex);
            if (PreferenceKeys.SCAN_DOC_TYPE.equals(key)) {
                extraImages[i] = entryImages[i];
            }
        }
        if (arrays != null)
            arrays.recycle();
        if (a != null)
            a.recycle();
        if (b != null)
            b.recycle();
        if (c != null)
            c.recycle();
        if (d != null)
            d.recycle();
        if (e != null)
            e.recycle();
        if (f != null)
            f.recycle();
    }

    /**
     * 选中索引项
     * 
     * @param index
     */
    public void selectIndex(int index) {
        // index is a full-list index. Under the TIFF slice it is turned into an adapter position,
        // for example index 3 becomes setSelection(1), and the flag is cleared so the listener
        // adds the 2 back.
        updateSelection(index);
        // Indexes 0 and 1 get no offset, so they reach the spinner unchanged.
        int offset = index >= 2 ? getPositionOffset() : 0;
        if (offset > 0) {
            // The spinner gets the adapter position, so the resulting event must be offset.
            AppPreferenceStore.setFirstRunDone(getContext(), false);
        }
        spinner.setSelection(index - offset);
    }

    /**
     * 当下拉选择框点击时处理
     * 
     */
    public void onSelectionClicked(View v) {
        // Opens the spinner's drop-down as if the spinner itself had been tapped.
        spinner.performClick();
    }

    public void saveValue(String value) {
        SharedPreferences.Editor editor = this.getEditor();
        editor.putString(this.getKey(), value);
        // commit writes synchronously under this preference's own key.
        editor.commit();
    }

    /**
     * 通过值进行选择
     * 
     * @param value
     */
    public void selectByValue(String value) {
        // Each matching index is selected in turn, so with duplicate values the last match wins
        // and no match changes nothing. values must be non-null.
        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                selectIndex(i);
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        logDebug("checkflow onBindView()");
        super.onBindView(view);
        if (background != -1) {
            view.setBackgroundResource(background);
        }
        selectionLayout = (LinearLayout) view.findViewById(R.id.selectionLayout);
        selectionLayout.setOnClickListener(clickListener);
        // 设定下拉框的选项
        spinner = (Spinner) view.findViewById(R.id.spinner);
        // Entries and images are sliced together from the SCAN_FILE_FORMAT stored at bind time, so
        // a format change shows only after the next bind.
        String[] availableEntries = getDynamicEntries();
        adapter = new ImageItemAdapter(getContext(), R.layout.image_list_item, availableEntries, getExtraImages());
        spinner.setAdapter(adapter);
        // Set before the listener is attached; SelectionListener reads it to skip the TIFF offset
        // on the first event, unless selectIndex clears it.
        AppPreferenceStore.setFirstRunDone(getContext(), true);

        // 绑定监听器
        spinner.setOnItemSelectedListener(new SelectionListener());
        imageView = (ImageView) view.findViewById(R.id.viewImage);
        TextView t = (TextView) view.findViewById(R.id.dropTitle);
        t.setText(title);
        selectedText = (TextView) view.findViewById(R.id.selectItem);
        // 默认选中项的值
        String defKey = values == null ? "" : values[defaultIndex];
        SharedPreferences shared = this.getSharedPreferences();
        String selected = shared.getString(this.getKey(), defKey);
        // getString returns defKey when the key is unset, so the defaultIndex branch runs only
        // when the lookup yields null.
        if (selected == null) {
            updateSelection(defaultIndex);
        } else {
            selectByValue(selected);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the same drop_list layout the adapter's getView uses.
        return inflater.inflate(R.layout.drop_list, parent, false);
    }
}
