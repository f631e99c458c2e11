/*
 * Stand-in for the SlidingMenu library's com.slidingmenu.lib.SlidingMenu (the members this app
 * calls, without the library's drag handling).
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame holding the activity's content in front and a menu behind it at one edge. Toggling
 * slides the content aside (a short animation, no dragging) so that the menu shows beside it; a
 * tap on the part of the content still in view closes the menu again, and in full-screen touch
 * mode a horizontal fling over the content opens it.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu lies at the left edge (the default mode). */
	public static final int LEFT = 0;
	/** The menu lies at the right edge. */
	public static final int RIGHT = 1;
	/** A fling anywhere over the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int SLIDE_DURATION = 250;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final GestureDetector flingDetector;
	private int mode = LEFT;
	/**
	 * Starts at 0, the library's TOUCHMODE_MARGIN. Under that mode this stub lets no touch open
	 * the menu, while the library lets a drag from the edge margin pull the menu out.
	 */
	private int touchModeAbove;
	private int behindOffset;
	private float fadeDegree;
	private Drawable shadowDrawable;
	private int shadowWidth;
	private boolean menuShowing;
	private boolean closeOnUp;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A mostly horizontal fling towards the menu's far side (leftwards for a menu at
				// the right) pulls the menu out.
				if (!menuShowing && touchModeAbove == TOUCHMODE_FULLSCREEN
						&& Math.abs(velocityX) > Math.abs(velocityY)
						&& (mode == RIGHT ? velocityX < 0 : velocityX > 0)) {
					showMenu();
					return true;
				}
				return false;
			}
		});
	}

	/** Puts v in front as the content, replacing any earlier content. */
	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts v behind the content as the menu, replacing any earlier menu. */
	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Which edge the menu lies at, LEFT or RIGHT. */
	public void setMode(int mode) {
		// Any value is accepted, and every value other than RIGHT acts as LEFT. The SlidingMenu
		// library throws IllegalStateException for a mode other than LEFT, RIGHT or LEFT_RIGHT,
		// and LEFT_RIGHT is not defined here.
		this.mode = mode;
		layoutBehind();
	}

	/** How a touch over the content may open the menu; TOUCHMODE_FULLSCREEN: a fling anywhere. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** The width, from a dimension resource, of the content left in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = (int) getContext().getResources().getDimension(resId);
		layoutBehind();
	}

	/** The width, from a dimension resource, of the shadow the content casts on the menu. */
	public void setShadowWidthRes(int resId) {
		shadowWidth = (int) getContext().getResources().getDimension(resId);
		invalidate();
	}

	/** The drawable, from a resource, painted as the content's shadow on the menu's side. */
	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId, getContext().getTheme());
		invalidate();
	}

	/** How dark (0 to 1) the menu is drawn while it is still hidden behind the content. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Shows the menu when the content is in front, the content when the menu shows. */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** Slides the content aside so that the menu shows beside it. */
	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		slideTo(menuTranslation(getWidth()));
	}

	/** Slides the content back over the menu. */
	public void showContent() {
		menuShowing = false;
		slideTo(0);
	}

	private void slideTo(float translation) {
		above.animate().cancel();
		above.animate().translationX(translation).setDuration(SLIDE_DURATION)
				.setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(android.animation.ValueAnimator animation) {
						invalidate();
					}
				}).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (!menuShowing) {
							behind.setVisibility(View.INVISIBLE);
						}
						invalidate();
					}
				});
	}

	/** Where the content sits while the menu shows, for a frame width wide. */
	private float menuTranslation(int width) {
		int menuWidth = Math.max(0, width - behindOffset);
		return mode == RIGHT ? -menuWidth : menuWidth;
	}

	/** The menu fills the frame but for the behind offset on the side away from its edge. */
	private void layoutBehind() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) behind.getLayoutParams();
		params.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(params);
		if (menuShowing) {
			above.setTranslationX(menuTranslation(getWidth()));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The menu's width follows the frame's, so an open menu keeps the content beside it.
		if (menuShowing) {
			above.animate().cancel();
			above.setTranslationX(menuTranslation(w));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (menuShowing) {
			// A touch on the content still in view is kept from the content and closes the menu.
			float x = ev.getX() - above.getTranslationX();
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && x >= 0 && x < above.getWidth()) {
				closeOnUp = true;
				return true;
			}
			return false;
		}
		return flingDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (closeOnUp) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				closeOnUp = false;
				showContent();
			} else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				closeOnUp = false;
			}
			return true;
		}
		// Touches no view of the content took still count towards a fling.
		flingDetector.onTouchEvent(ev);
		return !menuShowing && touchModeAbove == TOUCHMODE_FULLSCREEN;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int menuWidth = getWidth() - behindOffset;
		float shift = above.getTranslationX();
		if (menuWidth <= 0 || shift == 0) {
			return;
		}
		// The content's edge on the menu's side, where its shadow falls.
		int edge = (int) (mode == RIGHT ? getWidth() + shift : shift);
		float openPart = Math.min(1f, Math.abs(shift) / menuWidth);
		int fadeAlpha = (int) (255 * fadeDegree * (1f - openPart));
		if (fadeAlpha > 0) {
			int save = canvas.save();
			if (mode == RIGHT) {
				canvas.clipRect(edge, 0, getWidth(), getHeight());
			} else {
				canvas.clipRect(0, 0, edge, getHeight());
			}
			canvas.drawColor(Color.argb(fadeAlpha, 0, 0, 0));
			canvas.restoreToCount(save);
		}
		if (shadowDrawable != null && shadowWidth > 0) {
			if (mode == RIGHT) {
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			} else {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}
}
