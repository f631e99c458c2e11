/*
 * A ViewPager whose touch interception survives the IllegalArgumentException the base pager may
 * throw, treating such an event as not intercepted.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GroopicViewPager extends ViewPager {
	public GroopicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	 public boolean onInterceptTouchEvent(MotionEvent event) {
	    // Swallow the IllegalArgumentException the pager may throw and don't intercept then
	    boolean intercept = false;
	    try {
	    	// If this throws, intercept stays false and the event goes on to the children.
	    	intercept = super.onInterceptTouchEvent(event);
	    } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
	    return intercept;
	}
}
