/*
 * An ImageView that holds a checked flag and shows it by background colour, AppThemeColor when
 * checked and AppTextColor otherwise, and keeps its normal measuring.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.vellafen.groopic.R;

public class GalleryScreenItemImageView extends ImageView implements Checkable{

	private boolean checked;

	public GalleryScreenItemImageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GalleryScreenItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryScreenItemImageView(Context context) {
		super(context);
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// The background lies behind the image, so it shows only where the image leaves room, such
		// as padding or transparent pixels.
		this.setBackgroundColor(checked ? getResources().getColor(R.color.AppThemeColor) : getResources().getColor(R.color.AppTextColor));
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
