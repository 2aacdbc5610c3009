/*
 * Handles a tap on the top menu list. It records the old and new selection in HorizontalMenuView's
 * static fields, with the tapped position stored as is. For type 0 items it highlights the tapped
 * row on screen and resets every visible bottom row. It then asks the view to load the matching
 * content and slide to the content page.
 */
package com.velralio.rits.ps.app.menu;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.velralio.rits.ps.app.R;

class TopMenuItemClickListener implements OnItemClickListener {
	final HorizontalMenuView menuView;
	
	TopMenuItemClickListener(final HorizontalMenuView horizontalMenuView) {
		this.menuView = horizontalMenuView;		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("HorizontalMenuView"," >> lv_menu >> onItemClick >>> ");    
		// A selection of 1 is never stored as previous, because getView highlights previousMenu
		// while the selection is 1.
		if(HorizontalMenuView.selectedMenu!=1)
			HorizontalMenuView.previousMenu=HorizontalMenuView.selectedMenu;
        // Top positions are stored without offset, so they stay below 100 and updateContent reads
        // them from topItems.
        HorizontalMenuView.selectedMenu = position;
        Log.i("HorizontalMenuView","onItemClick >> menu_selected >>> "+ HorizontalMenuView.selectedMenu);
		// Only type 0 items recolor rows. Only rows on screen are changed, and the first visible
		// position maps the child index o to an adapter position.
		if(this.menuView.topItems.get(HorizontalMenuView.selectedMenu).getType()==0){
			int count = parent.getChildCount(); 
	        for (int o = 0; o < count; o++){
	        	View mview = parent.getChildAt(o);
	        	int color = this.menuView.getResources().getColor(R.color.darkgray);
	        	if(HorizontalMenuView.selectedMenu == parent.getFirstVisiblePosition() + o)
	        	{
	        		color = Color.LTGRAY;
	        	}
	        	mview.setBackgroundColor(color);
	        }
	        // The bottom rows on screen are reset to dark gray, so only the top list shows a
	        // highlight.
	        for (int o = 0; o < this.menuView.bottomList.getChildCount(); o++){
	        	View mview = this.menuView.bottomList.getChildAt(o);
	        	int color = this.menuView.getResources().getColor(R.color.darkgray);
	        	mview.setBackgroundColor(color);
	        }
		}			
	    // Must run after selectedMenu is set, since updateContent reads it to choose the content.
	    this.menuView.updateContent();	
		this.menuView.snapToPage(1);	      
	}
}
