/*
 * A FrameLayout for gallery items that paints AppThemeColor behind its children when checked and
 * turns transparent when not. It has only the context constructor, so it is built in code rather
 * than inflated from XML.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.vellafen.groopic.R;

public class GroopicGalleryCheckableLayout extends FrameLayout implements Checkable{
	

	private boolean checked;

	public GroopicGalleryCheckableLayout(Context context) {
		super(context);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		this.setBackgroundColor(checked ? getResources().getColor(R.color.AppThemeColor) : Color.TRANSPARENT);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
