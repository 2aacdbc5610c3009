/*
 * Compound view that inflates the auth_pattern_lock layout into itself, sends taps on its inner
 * linear layout to a PatternLockListener given this view, and lets callers show or hide the lock
 * image.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.rits.ps.app.R;

public class AuthPatternLock extends RelativeLayout{
	
	private LinearLayout lockLayout = null;
	private TextView lockTitle = null;
	Context context = null;
	
	private ImageView lockImage = null;
	
	public AuthPatternLock(Context context, AttributeSet attrs){
		// The two-argument constructor, the one used when the view is built from XML, delegates
		// with an empty style string.
		this(context, attrs, "");
	}
	
	public AuthPatternLock(Context context, AttributeSet attrs, String defStyle){
		super(context, attrs);
		
		this.context = context;
		Log.d("AuthPatternLock", "called");
		
		LayoutInflater loader = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		// Inflating with attachToRoot true makes the layout's views children of this view, so the
		// findViewById calls below can find them.
		loader.inflate(R.layout.auth_pattern_lock, this, true);
		
		lockLayout = (LinearLayout)findViewById(R.id.AuthPatternLockLayout);
		// The clickListener field is already set here because field initializers run right after
		// super() and before the rest of the constructor body.
		lockLayout.setOnClickListener(clickListener);
		
		lockImage = (ImageView)findViewById(R.id.lockImage);
		
	}
	
	 /**  
    * @Description : method to show/hide lock image
    */
	public void showLockImage(boolean show){
		System.out.println("---showLockImage: " + show);
		// Returns quietly when the inflated layout has no lockImage view.
		if(lockImage == null)
			return;
		
		// INVISIBLE rather than GONE keeps the image's space, so the surrounding layout does not
		// shift when it toggles.
		lockImage.setVisibility(show?View.VISIBLE: View.INVISIBLE);
	}
	
	private OnClickListener clickListener = new PatternLockListener(this);

}
