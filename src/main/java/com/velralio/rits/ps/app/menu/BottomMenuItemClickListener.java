/*
 * Handles a tap on the bottom menu list. It records the old and new selection in
 * HorizontalMenuView's static fields, storing the new one as the tapped position plus 100. For
 * type 0 items it repaints the rows on screen in both lists. It then reloads the content and
 * slides the view to the content page.
 */
package com.velralio.rits.ps.app.menu;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.velralio.rits.ps.app.R;

class BottomMenuItemClickListener implements OnItemClickListener {
	final HorizontalMenuView menuView ;
	BottomMenuItemClickListener(final HorizontalMenuView horizontalMenuView) {
		this.menuView = horizontalMenuView;
	}
			
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("HorizontalMenuView"," >> bottom_menu >> onItemClick >>> ");    
		// A selection of 1 is never saved as the previous one, because getView highlights
		// previousMenu while selectedMenu is 1.
		if(HorizontalMenuView.selectedMenu!=1)
			HorizontalMenuView.previousMenu=HorizontalMenuView.selectedMenu;
		// The offset of 100 marks a bottom item, and updateContent takes 100 off again: tapping
		// bottom position 2 stores 102.
		HorizontalMenuView.selectedMenu = position+100;
	    Log.i("HorizontalMenuView","onItemClick >> menu_selected >>> "+ HorizontalMenuView.selectedMenu);
		if(this.menuView.bottomItems.get(position).getType()==0){
			int count = parent.getChildCount(); 
	        for (int o = 0; o < count; o++){
	        	View mview = parent.getChildAt(o);
	        	int color = this.menuView.getResources().getColor(R.color.darkgray);
	        	// Only rows on screen are recolored, and o is a child index, so the first
	        	// visible position is added to map it to an adapter position.
	        	if(position == parent.getFirstVisiblePosition() + o)
	        	{
	        		color = Color.LTGRAY;
	        	}
	        	mview.setBackgroundColor(color);
	        }
	        // Every visible top row is reset to dark gray, so the only highlight left is the one
	        // in the bottom list.
	        for (int o = 0; o < this.menuView.topList.getChildCount(); o++){
	        	View mview = this.menuView.topList.getChildAt(o);
	        	int color = this.menuView.getResources().getColor(R.color.darkgray);
	        	mview.setBackgroundColor(color);
	        }
		}
	    // updateContent reads the selectedMenu just stored, so the assignment above must come
	    // first.
	    this.menuView.updateContent();	
	    this.menuView.snapToPage(1);    
	}
}
