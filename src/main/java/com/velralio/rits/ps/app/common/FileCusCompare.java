/*
 * Orders CusDocument objects for sorting by name, date or size, ascending or descending. compare
 * swaps the operands for descending order and ranks them with compareToLow. Only on a tie does it
 * fall back to compareNoChange, so a name sort is case-insensitive first and case-sensitive
 * second.
 */
package com.velralio.rits.ps.app.common;

import com.velralio.rits.ps.app.bean.CusDocument;

import java.io.Serializable;
import java.text.Collator;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class FileCusCompare implements Comparator, Serializable{

	/**
	 * These values select the switch branches in both rank methods; any value other than 0 or 1,
	 * not just TYPE_SZIE, sorts by size.
	 */
	public static final int TYPE_NAME = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_SZIE = 2;
	private boolean dir;
	private int compareType;
	
	/**
     * 整理規則
     * 
     * @param type - 種別
     * @param dir - 並び順
     */
	public FileCusCompare(final int type, final boolean dir) {
		this.compareType = type;
		this.dir = dir;
	}
	
	 /**
     * 同じ整理規則
     * 
     * @param o1 - オブジェクト1
     * @param o2 - オブジェクト2
     */
	@Override
	public int compare(Object o1, Object o2) {
		CusDocument a = (CusDocument) o1;
        CusDocument b = (CusDocument) o2;
        
		// Swapping the operands, rather than negating the result, gives descending order when dir
		// is false.
		if (!this.dir){
			CusDocument c = a;
			a = b;
			b = c;
		}
		
		int rs = compareToLow(a, b);
		
		if (rs == 0)
			rs = compareNoChange(a, b);  //に応当し、同じ場合、２段の整理規則で整理する
		
		return rs;
	}
	
	 /**
     * 複な整理規則
     * 
     * @param a - ファイル
     * @param b - ファイル
     */
	public int compareNoChange(CusDocument a, CusDocument b) {
		int rs = 0;
		switch (this.compareType) {
		case 0:
			String name1 = a.getDocumentName();
			String name2 = b.getDocumentName();
			// Compares the original-case names with the default-locale Collator, so names such as
			// abc and ABC, which tie in compareToLow, can still be told apart.
			rs = (Collator.getInstance(Locale.getDefault())).compare(name1, name2);
			break;
		case 1:
			Date time1 = a.getDocumentDate();
			Date time2 = b.getDocumentDate();
			Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(time1);
            c2.setTime(time2);
            rs = c1.compareTo(c2);
			break;
		default:
			Long len1 = a.getDocumentSize();
			Long len2 = b.getDocumentSize();
	        rs = len1.compareTo(len2);
	        break;
		}
		return rs;
	}

	 /**
     * 違う整理規則
     * 
     * @param a - ファイル
     * @param b - ファイル
     */
	public int compareToLow(CusDocument a, CusDocument b) {
		int rs = 0;
		switch (this.compareType) {
		case 0:
			String name1 = a.getDocumentName();
			String name2 = b.getDocumentName();
			rs = (Collator.getInstance(Locale.getDefault())).compare(name1.toLowerCase(), name2.toLowerCase());
			break;
		case 1:
			Date time1 = a.getDocumentDate();
			Date time2 = b.getDocumentDate();
			Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(time1);
            c2.setTime(time2);
            rs = c1.compareTo(c2);
            // Documents with the same timestamp are ranked by lowercase name.
            if (rs == 0) {
                String name3 = a.getDocumentName();
    			String name4 = b.getDocumentName();
    			rs = (Collator.getInstance(Locale.getDefault())).compare(name3.toLowerCase(), name4.toLowerCase());
            }
			break;
		default:
			Long len1 = a.getDocumentSize();
			Long len2 = b.getDocumentSize();
	        // Equal sizes return 0 here, and compareNoChange compares the sizes again, so
	        // equal-size documents end with 0.
	        rs = len1.compareTo(len2);
	        break;
		}
		
		return rs;
	}
}
