/*
 * Builds a two-page sliding menu. Child 0 is a menu panel pageSizes[0] wide, and child 1 is a
 * content area as wide as the screen; the two are laid out side by side. Horizontal scroll runs
 * from 0, where the menu shows (page 0), to pageSizes[0], where the content fills the screen (page
 * 1). Drags move the scroll, and on release a fling or the nearest page decides where it settles,
 * animated through a Scroller and computeScroll. The static selectedMenu picks which item
 * updateContent shows: it hosts that item's activity in the content area through the ActivityGroup
 * context, or opens an image picker.
 */
package com.velralio.rits.ps.app.menu;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velralio.rits.ps.app.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class HorizontalMenuView extends ViewGroup {
	/**
	 * Static, so it is shared with the click listeners and every instance. Values under 100 index
	 * topItems, and values of 100 or more index bottomItems at value minus 100. It starts at 0, so
	 * building the view loads top item 0, which requires a non-empty topItems when that list is
	 * not null.
	 */
	public static int selectedMenu;
	/**
	 * Holds the selection made before the latest change; getView highlights this row while
	 * selectedMenu is 1.
	 */
	public static int previousMenu;
	/**
	 * Set by each MenuAdapter constructor, so both adapters use the last one assigned.
	 */
	private LayoutInflater inflater;
	private VelocityTracker velocityTracker;
	private int currentPage = 1;
	private LinearLayout contentContainer;
	private Scroller scroller;
	/**
	 * One adapter class serves both lists; isBottom chooses whether rows come from bottomItems or
	 * topItems.
	 */
	class MenuAdapter extends BaseAdapter {
		private boolean isBottom; 
		public MenuAdapter(Context context, boolean isBottom) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.isBottom = isBottom;
		}
		
		@Override
		public int getCount() {
			if(isBottom)
			{
				if (bottomItems == null) {
					return 0;
				} else {
					return bottomItems.size();
				}
			}
			else
			{
				if (topItems == null) {
					return 0;
				} else {
					return topItems.size();
				}
				
			}
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Inflates a new row on each call, without reusing convertView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuItem menuItem = null;
			if(isBottom)
				menuItem = bottomItems.get(position);
			else
				menuItem = topItems.get(position);

			View view = inflater.inflate(R.layout.menu_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.menu_image);
			viewHolder.label = (TextView) view.findViewById(R.id.menu_text);
			if (menuItem != null) {
				viewHolder.icon.setBackgroundResource(menuItem.getIconResId());
				LayoutParams params = viewHolder.icon.getLayoutParams();
				int size = 80;
				// Icons are 50 px square on screens up to 800 px tall, otherwise 80 px: a height
				// of 1280 gives 80.
				if(screenHeight<=800)
			    {
					size=50;
				}
				else
				{
					size=80;
				}
				params.height = size;
				params.width = size;
				viewHolder.icon.setLayoutParams(params);
				viewHolder.label.setText(menuItem.getTitle());
			}
			// While selectedMenu is 1, the previous selection is highlighted instead: previousMenu
			// 103 lights bottom row 3, and selectedMenu 2 lights top row 2. Other rows keep the
			// background from the layout.
			if(selectedMenu==1 && ((position==previousMenu && !isBottom)||(position==previousMenu-100 && isBottom)))
			{
				view.setBackgroundColor(Color.LTGRAY);
			}
			else if(selectedMenu!=1 && ((position==selectedMenu && !isBottom)||(position==selectedMenu-100 && isBottom)))
				view.setBackgroundColor(Color.LTGRAY);
			viewHolder.label.setTextColor(Color.WHITE);
			viewHolder.label.setTypeface(null, Typeface.BOLD);
			view.setTag(viewHolder);
			return view;
		}
	}

	static class ViewHolder {
		TextView label;
		ImageView icon;
	}
	
	ListView topList,bottomList;
	private MenuAdapter topAdapter, bottomAdapter;
	private Context context;
	List<MenuItem> topItems, bottomItems;
	/**
	 * Index 0 is the menu width and index 1 the screen width; onLayout takes child widths from
	 * here by child index.
	 */
	private int[] pageSizes = new int[2];
	private ViewHolder viewHolder;
	private float downX;
	private float downY;
	private float lastX;
	private boolean intercepting = false;
    private int screenWidth,screenHeight;
    private float screenDensity=1;
	/**
	 * In landscape the menu takes a third of the width, otherwise two thirds: a portrait width of
	 * 1080 gives 720.
	 */
	public HorizontalMenuView(Context context, int width, int height,float density,
			List<MenuItem> topItems, List<MenuItem> bottomItems) {
		super(context);

		this.context = context;
		this.topItems = topItems;
		this.screenWidth= width;
		this.screenHeight= height;	
		this.screenDensity = density;
		Log.i("HorizontalMenuView", " >> screenDensity >>> "+this.screenDensity);
		this.bottomItems = bottomItems;
		int menuWidth =0;
	    Configuration config = this.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			menuWidth = width/3;
		} 
		else {
			menuWidth = (2 * width) / 3;
		}
		pageSizes[0] = menuWidth;
		pageSizes[1] = width;
		scroller = new Scroller(context);
    	buildViews();
	}
	/**
	 * Destroys the hosted activity with the given id and also removes that id from the manager's
	 * private mActivities map, reached by reflection. A failed lookup is printed and ignored.
	 */
	private void clearActivity(Context parent, String name) {
	       if(parent instanceof ActivityGroup) {

	          LocalActivityManager activityManager = ((ActivityGroup) parent).getLocalActivityManager();
	            activityManager.destroyActivity(name, true);
	            try
	            {
		            // drop the destroyed activity from the manager's internal map
		            Field activitiesField = activityManager.getClass().getDeclaredField("mActivities");
		            if(activitiesField != null)
		            {
		                activitiesField.setAccessible(true);
		                Map<String, Object> activities = (Map<String, Object>) activitiesField.get(activityManager);
		                if(activities != null)
		                {
		                    activities.remove(name);
		                }
		            }
	            }
	            catch(NoSuchFieldException e)
	            {
	            	e.printStackTrace();
	            }
	            catch(IllegalArgumentException e)
	            {
	            	e.printStackTrace();
	            }
	            catch(IllegalAccessException e)
	            {
	            	e.printStackTrace();
	            }
	       }
	    }
	
	/**
	 * Child order matters: the menu panel must be added first and the content container second, to
	 * match pageSizes in onLayout.
	 */
	private void buildViews() {
		RelativeLayout scrollView = new RelativeLayout(context);
		scrollView.setLayoutParams(new LayoutParams(pageSizes[0], LayoutParams.MATCH_PARENT));
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    // The bottom list wraps its height and is pinned to the panel bottom. The top list fills
	    // the panel and is added first, so the bottom list draws over its lower part.
	    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomList = new ListView(context);
		bottomList.setLayoutParams(params);
		bottomList.setCacheColorHint(Color.TRANSPARENT);
		bottomList.setBackgroundColor(getResources().getColor(R.color.darkgray));
		bottomList.setFocusable(false);
		    
	    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topList = new ListView(context);
		topList.setLayoutParams(params);
		topList.setCacheColorHint(Color.TRANSPARENT);
		topList.setBackgroundColor(getResources().getColor(R.color.darkgray));
		topList.setFocusable(false);

		scrollView.addView(topList);
		scrollView.addView(bottomList);
		addView(scrollView);
		contentContainer = new LinearLayout(context);
	    ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(pageSizes[1],LayoutParams.MATCH_PARENT);
		contentContainer.setOrientation(LinearLayout.HORIZONTAL);
		contentContainer.setLayoutParams(viewParams);
		contentContainer.setBackgroundColor(getResources().getColor(R.color.setting_window_bg));
		addView(contentContainer);
		topAdapter= new MenuAdapter(context,false);
		topList.setAdapter(topAdapter);
		topList.setOnItemClickListener(new TopMenuItemClickListener(this));
		bottomAdapter= new MenuAdapter(context,true);
		bottomList.setAdapter(bottomAdapter);
		bottomList.setOnItemClickListener(new BottomMenuItemClickListener(this));
		// Loads the first content and scrolls to page 1, so the view opens with the content
		// showing.
		updateContent();
		snapToPage(1);
	}

	/**
	 * xDiff is lastX minus the current x, so it is positive when the finger moves left. A drag is
	 * refused only when it pushes past an edge. At scroll 0, xDiff 3 is refused and 10 is allowed.
	 * At scroll pageSizes[0], any positive xDiff is refused.
	 */
	private boolean canScroll(int xDiff) {
		if ((getScrollX() > 0 || xDiff > 5)
				&& (getScrollX() < pageSizes[0] || xDiff <= 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only acts when the chosen item has an intent and the context is an ActivityGroup. A type 1
	 * item starts an openable image picker with request code 0 and leaves the current content in
	 * place.
	 */
	final void updateContent() {
		if(topItems!=null && selectedMenu < 100)
		{
			Intent intent = topItems.get(selectedMenu).getIntent();
			int type = topItems.get(selectedMenu).getType();
			if (intent != null && context instanceof ActivityGroup) {
				if(type==1)
				{
					Intent i= new Intent(Intent.ACTION_GET_CONTENT);
                	i.addCategory(Intent.CATEGORY_OPENABLE);
                	i.setType("image/*");
                	((ActivityGroup)context).startActivityForResult(i,0);
				}
				else
				{
					// The old view is removed and the previous "content" activity destroyed before
					// a new one starts under the same id. Its decor window is then placed in the
					// container to fill it.
					contentContainer.removeAllViews();
			        clearActivity(context,"content");
			        final Window w = ((ActivityGroup)context).getLocalActivityManager().startActivity("content",intent);
			        final View wd = w.getDecorView();
		            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
		                    LayoutParams.MATCH_PARENT);
		            contentContainer.addView(wd,contentParams);
		            invalidate();
				}
	        }
		}
		if(bottomItems!=null && selectedMenu >= 100)
		{
			// Same steps as the top branch, indexing bottomItems after taking off the 100 offset.
			Intent intent = bottomItems.get(selectedMenu-100).getIntent();
			int type = bottomItems.get(selectedMenu-100).getType();
			if (intent != null && context instanceof ActivityGroup) {
				if(type==1)
				{
					Intent i= new Intent(Intent.ACTION_GET_CONTENT);
                	i.addCategory(Intent.CATEGORY_OPENABLE);
                	i.setType("image/*");
                	((ActivityGroup)context).startActivityForResult(i,0);
				}
				else
				{
					contentContainer.removeAllViews();
					clearActivity(context,"content");
			        final Window w = ((ActivityGroup)context).getLocalActivityManager().startActivity("content",intent);
			        final View wd = w.getDecorView();
		            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
		                    LayoutParams.MATCH_PARENT);
		            contentContainer.addView(wd, contentParams);
		            invalidate();
				}
	        }
		}
	}
	/**
	 * The threshold is half the menu width: with pageSizes[0] of 720, scroll 300 picks page 0 and
	 * 400 picks page 1.
	 */
	private void snapToNearestPage() {
		int whichPage = 0;

		if ((getScrollX() < (pageSizes[0] / 2))) {
			whichPage = 0;
		} else {
			whichPage = 1;
		}
		snapToPage(whichPage);
	}
	/**
	 * Width and height are swapped on each call, whatever the new orientation is. Stored 1080x1920
	 * turned to landscape becomes 1920x1080 with a 640 px menu. The new sizes reach children only
	 * at the next onLayout.
	 */
	public void onOrientationChanged(){
		int temp = this.screenWidth ;
		int menuWidth =0;
	    Configuration config = this.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			this.screenWidth= this.screenHeight;
			this.screenHeight= temp;
			menuWidth = screenWidth/3;
		} 
		else {
			this.screenWidth= this.screenHeight;
			this.screenHeight= temp;
			menuWidth = (2 * screenWidth) / 3;
		}
		pageSizes[0] = menuWidth;
		pageSizes[1] = screenWidth;
		snapToPage(currentPage);
	}
	/**
	 * currentPage is stored even when no scroll is needed. The animation lasts as many
	 * milliseconds as pixels travelled: from scroll 200 to page 1 at 720, dx is 520 over 520 ms.
	 */
	public void snapToPage(int whichPage) {
		this.currentPage = whichPage;

		if ((whichPage == 0 && getScrollX() != 0)
				|| (whichPage == 1 && getScrollX() != pageSizes[0])) {
			int newX = 0;
			if (whichPage == 0) {
				newX = 0 - getScrollX();
			} else {
				newX = pageSizes[0] - getScrollX();
			}

			scroller.startScroll(getScrollX(), 0, newX, 0, Math.abs(newX));

			invalidate();
		}
	}

	/**
	 * Each frame moves to the Scroller's current offset and posts another redraw until the
	 * animation ends.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Takes the gesture from the child lists once horizontal movement exceeds vertical, passes 4
	 * px, and stays under screenWidth minus 400. On a 1080 px screen, that is up to 680 px.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
			}

			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = ev.getX();
			downY = ev.getY();
			lastX = ev.getX();

			intercepting = false;
			break;

		case MotionEvent.ACTION_MOVE:

			final float curX = ev.getX();
			final float curY = ev.getY();

			final float xDiff = curX - downX;
			final float yDiff = curY - downY;

			// If X difference is greater by 4
			// then begin interception to scroll
			if ((Math.abs(xDiff) - Math.abs(yDiff)) > 0
					&& Math.abs(xDiff) > 4
					&& Math.abs(xDiff) < this.screenWidth-400) {
				intercepting = true;
			} else {
				intercepting = false;
			}
			break;

		// intercepting is not cleared here; the next ACTION_DOWN resets it.
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			break;

		} // switch
		return intercepting;
	}

	/**
	 * Children sit side by side, each as wide as pageSizes at its index. A GONE child is skipped
	 * but still uses up its index.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int childLeft = 0;
		final int count = childCount;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = pageSizes[i];
				child.layout(childLeft, 0, childLeft + childWidth,
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * Each child gets the parent's specs unchanged. onLayout ignores measured widths and uses only
	 * the measured heights.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int i = 0;
		int currentChild = 0;

		currentChild = getChildCount();

		for (i = 0; i <currentChild; i++) {
			final View child = getChildAt(i);

			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();// get action code of event
		float eventX=event.getX();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(event);
				}
	
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}			
				break;
			case MotionEvent.ACTION_MOVE:							
				// Positive when the finger moved left since the last event, which scrolls toward
				// the content page.
				int delta = (int) (lastX - eventX);
	
				if (this.canScroll(delta)) {
					
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
					scrollBy(delta, 0);
				}
				// Keeps the scroll within 0 to pageSizes[0], whatever delta was applied.
				if (getScrollX() < 0) {
					scrollTo(0, 0);
				}
				if (getScrollX() > pageSizes[0]) {
					scrollTo(pageSizes[0], 0);
				}				
				break;
			case MotionEvent.ACTION_UP:
	
				final VelocityTracker vt = velocityTracker;
				int velocityX = 0;
				if (vt != null) {
					vt.addMovement(event);
					// Velocity is in pixels per second. Faster than 600 to the right snaps to the
					// menu, faster than 600 to the left snaps to the content, and anything slower
					// snaps to the nearest page.
					vt.computeCurrentVelocity(1000);
					velocityX = (int) vt.getXVelocity();
				}
				
				if ((velocityX) > 600) {
					snapToPage(0);
				} else if (velocityX < -600) {
					snapToPage(1);
				} else {
					snapToNearestPage();
				}
	
				// The tracker is recycled and cleared so the next ACTION_DOWN obtains a new one.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
							
				return true;
			// Other actions are consumed without updating lastX.
			default:
				return true;
		}
		// Reached only after DOWN and MOVE, so the next MOVE measures from this point.
		lastX = eventX;
		return true;
	}
	
	/**
	 * Unlike the click listeners, this always saves the old selection as previous, even when it is
	 * 1. Both adapters are refreshed so their rows repaint by the getView highlight rule.
	 */
	public void setmenu_selected(int i)
	{	
		previousMenu = selectedMenu;
		selectedMenu = i;
		updateContent();
		snapToPage(1);	
		topAdapter.notifyDataSetChanged();
		bottomAdapter.notifyDataSetChanged();
	}
}
