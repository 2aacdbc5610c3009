/*
 * Holds one TextView reference in a public field for callers to reuse.
 */
package com.velralio.rits.ps.app.common;

import android.widget.TextView;

/**
 * view Holder更新用のクラス.
 */
public class TextViewHolder {
    public TextView textView;
}
