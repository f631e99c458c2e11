/*
 * A checkable filter item that keeps its own checked flag and mirrors it onto the inner
 * FilterItemImageOuterView found after inflation, which does the colouring.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.vellafen.groopic.R;

public class FilterItemView extends LinearLayout implements Checkable{

	private FilterItemImageOuterView outerImage;
	private boolean checked;

	public FilterItemView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public FilterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Set only after inflation, and setChecked dereferences it, so this view must come from a
		// layout holding a view with this id before it is checked.
		outerImage = (FilterItemImageOuterView) findViewById(R.id.imageOuterLayout);
		
	}

	public FilterItemView(Context context) {
		super(context);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		
		// A hidden or gone inner view is not updated, so it keeps its old colour until it is
		// checked again while visible.
		if(outerImage.getVisibility() == View.VISIBLE){
			outerImage.setChecked(this.checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
