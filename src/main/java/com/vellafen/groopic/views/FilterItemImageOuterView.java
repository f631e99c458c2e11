/*
 * A LinearLayout that is forced square and shows its checked state by background colour:
 * AppTextColor when checked, AppThemeColor when not.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.vellafen.groopic.R;

public class FilterItemImageOuterView extends LinearLayout implements Checkable{

	private boolean checked;

	public FilterItemImageOuterView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public FilterItemImageOuterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterItemImageOuterView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both dimensions, so the height is measured like the width
		// and the box comes out square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		this.setBackgroundColor(checked ? getResources().getColor(R.color.AppTextColor) : getResources().getColor(R.color.AppThemeColor));
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
