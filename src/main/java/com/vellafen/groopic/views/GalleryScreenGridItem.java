/*
 * A square frame for gallery grid cells that marks selection by background colour: AppThemeColor
 * when checked and AppTextColor otherwise, the reverse of the filter item's colours.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.vellafen.groopic.R;

public class GalleryScreenGridItem extends FrameLayout implements Checkable{

	private boolean checked;

	public GalleryScreenGridItem(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GalleryScreenGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryScreenGridItem(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is used for the height too, so each cell is as tall as it is wide.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		this.setBackgroundColor(checked ? getResources().getColor(R.color.AppThemeColor) : getResources().getColor(R.color.AppTextColor));
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
