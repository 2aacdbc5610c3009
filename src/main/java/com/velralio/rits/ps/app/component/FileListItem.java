/*
 * Custom list row showing a file's selection checkbox, type icon, name, date and size. The
 * constructor inflates the row layout into this LinearLayout and caches the five child views once.
 * The setters then only update those cached views, so the constructor must finish before any of
 * them runs.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.common.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件列表项: 由"选择状态"、"文档图标"、"文档名"、"日期"、"大小"控件组成。继承自LinearLayout
 * 
 */
public class FileListItem extends LinearLayout {
    /**
     * Filled in the constructor with the five child views found by id, so the setters never search
     * the view tree again.
     */
    private ItemViews views = null;

    public FileListItem(Context context) {
        this(context, null);
    }

    public FileListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToRoot true, so the layout's views become children of this row and
        // findViewById below can find them.
        inflater.inflate(R.layout.file_list_item, this, true);
        views = new ItemViews();
        views.status = (CheckBox) findViewById(R.id.fileitem_status);
        views.image = (ImageView) findViewById(R.id.fileitem_image);
        views.fileName = (TextView) findViewById(R.id.fileitem_filename);
        views.date = (TextView) findViewById(R.id.fileitem_date);
        views.size = (TextView) findViewById(R.id.fileitem_size);
    }

    public void setDocumentDate(Date date) {
        // The pattern comes from FileUtils, so every row formats dates the same way; a new
        // formatter is built on each call.
        SimpleDateFormat s = new SimpleDateFormat(FileUtils.dateFormatPattern);
        views.date.setText(s.format(date));
        return;
    }

    /**
     * 设置文档图标图片
     * */
    public void setDocumentImage(String type) {
        // 根据type的不同设置不同的图片
        if (type.endsWith("JPEG")) {
            views.image.setImageResource(R.drawable.jpg);
        } else if (type.endsWith("TIFF")) {
            views.image.setImageResource(R.drawable.tif);
        } else if (type.endsWith("PDF")) {
            views.image.setImageResource(R.drawable.pdf);
        } else if (type.endsWith("PNG")) {
            views.image.setImageResource(R.drawable.png);
        }
        // The suffix match is case-sensitive, and a type matching none of the four suffixes leaves
        // the image that was already set.
        return;
    }

    /**
     * 设置文档的名字
     * 
     * */
    public void setDocumentName(String name, boolean isRead) {
        views.fileName.setText(name);
        if (isRead) {
            // Read and unread documents differ only in the name's text colour; the text itself is
            // the same.
            views.fileName.setTextColor(getResources().getColor(R.color.file_list_item_name_color));
        } else {
            views.fileName.setTextColor(getResources().getColor(R.color.file_list_item_name_unread_color));
        }
    }

    public void setDocumentSize(long size) {
        // FileUtils turns the raw byte count into the displayed size text.
        views.size.setText(FileUtils.formatFileSize(size));
    }

    /**
     * Only mode 1 shows the checkbox and changes the background; any other mode hides the checkbox
     * and leaves the background as it was.
     */
    public void setSelected(boolean check, int mode) {
        if (mode != 1) {
            views.status.setVisibility(View.GONE);
        } else {
            views.status.setVisibility(View.VISIBLE);
            views.status.setChecked(check);
            // A checked row gets the selector background; an unchecked row in mode 1 is reset to
            // transparent.
            this.setBackgroundResource(check ? R.drawable.listview_item_selector_bg : android.R.color.transparent);
        }

    }
}
