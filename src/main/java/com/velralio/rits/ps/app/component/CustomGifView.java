/*
 * ImageView that draws a Movie on a loop timed from the first frame's uptime, and asks for a
 * redraw after every frame.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

public class CustomGifView extends ImageView {
	
	private Movie movie;
	//save the start time
	private long startTime;
	
	@Override
	public void onDraw(Canvas canvas) {
		//now time
		long curTime = SystemClock.uptimeMillis();
		//the first time
		if (startTime == 0) {
			startTime = curTime;
		} 
		
		if (movie != null) {
			int duration = movie.duration();

			if (duration == 0) {
				// A zero duration would make the modulo below divide by zero, so one second is
				// used instead.
				duration = 1000;
			}
			
			// For example, a 1200 ms movie with 2500 ms elapsed plays at 2500 % 1200 = 100 ms.
			int playTime = (int) ((curTime - startTime) % duration);

			//set play time
			movie.setTime(playTime);
			
			movie.draw(canvas, 0, 0);
			// Each draw schedules another onDraw, so the animation keeps running while a movie is
			// set.
			invalidate();
		}
	}

	protected CustomGifView(Context context) {
		super(context);
	}
}
