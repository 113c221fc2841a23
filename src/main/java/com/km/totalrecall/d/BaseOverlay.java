/*
 * Provides a draggable floating view that lives in its own system window. The constructor inflates
 * a layout into the view and adds the view to the window manager hidden, at the position last
 * saved in AppPreferences. While a finger drags it, the window moves and the new position is
 * saved. Each down, move and up event is also passed to hooks that subclasses override. Visibility
 * changes go through setVisibility, which a subclass can refuse with canSetVisibility, while
 * showView and hideView skip that check.
 */
package com.km.totalrecall.d;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.km.totalrecall.AppPreferences;

public abstract class BaseOverlay extends RelativeLayout {
	private int layoutResId;
	private WindowManager windowManager;
	/**
	 * Shared with the window manager. x and y are pixel offsets from the top-left corner set by
	 * getLayoutGravity, and each drag rewrites them before updateViewLayout.
	 */
	protected WindowManager.LayoutParams layoutParams;
	/**
	 * Holds the distance from the window origin to the finger at ACTION_DOWN, so the window does
	 * not jump under the finger. For example, a down at raw (300,500) with the window at (100,400)
	 * stores (200,100), and a move to (350,520) then places the window at (150,420).
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	
	public BaseOverlay(Context context, int layoutResId) {
		super(context);
		this.layoutResId = layoutResId;
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		setLongClickable(true);
		setOnLongClickListener(new OverlayLongClickListener(this));
		// This runs from the constructor, so subclass hooks such as onViewInflated execute before
		// the subclass's own field initializers. A field assigned in a hook keeps that value only
		// if it has no initializer.
		initialize();
	}
	
	public int getLayoutGravity() {
		return Gravity.TOP | Gravity.LEFT;
	}

	private void initLayoutParams() {
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = getLayoutGravity();
		layoutParams.x = AppPreferences.getOverlayX();
		layoutParams.y = AppPreferences.getOverlayY();
		onLayoutParamsSet();
	}

	// Hook
	protected void onLayoutParamsSet() {
	}

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResId, this);
		onViewInflated();
	}
	
	// Hook
	protected void onViewInflated() {
	}

	protected void addToWindow() {
		initLayoutParams();
		windowManager.addView(this, layoutParams);
		// The view is added as GONE, so nothing shows until showView or setVisibility makes it
		// visible.
		super.setVisibility(GONE);
	}

	protected void initialize() {
		inflateLayout();
		addToWindow();
	}

	public void removeFromWindow() {
		windowManager.removeView(this);
		// Clearing the reference makes onTouchEvent stop moving the window or saving its position
		// for any event delivered afterwards.
		windowManager = null;
	}

	// Hooks
	protected boolean canSetVisibility(int visibility) {
		return true;
	}
	
	protected void hideView() {
		super.setVisibility(GONE);
	}
	
	protected void showView() {
		super.setVisibility(VISIBLE);
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Skips the call when the view already has the requested visibility, and lets a subclass
		// refuse the change through canSetVisibility.
		if (getVisibility() != visibility && canSetVisibility(visibility)) {
			super.setVisibility(visibility);
		}
	}

	protected int getLeftOnScreen() {
		int[] myPos = new int[2];
		getLocationOnScreen(myPos);
		return myPos[0];
	}
	
	protected int getTopOnScreen() {
		int[] myPos = new int[2];
		getLocationOnScreen(myPos);
		return myPos[1];
	}

	protected void onTouchUp(MotionEvent event) {
	}

	protected void onTouchMove(MotionEvent event) {
	}

	protected void onTouchDown(MotionEvent event) {
	}

	public boolean onLongPress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			
			if (windowManager != null) {
				touchOffsetX = event.getRawX() - layoutParams.x;
				touchOffsetY = event.getRawY() - layoutParams.y;
			}
			
			onTouchDown(event);
			
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			
			onTouchUp(event);
			
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			
			if (windowManager != null) {
				layoutParams.x = Math.round(event.getRawX() - touchOffsetX);
				layoutParams.y = Math.round(event.getRawY() - touchOffsetY);
				windowManager.updateViewLayout(this, layoutParams);
				AppPreferences.setOverlayX(layoutParams.x);
				AppPreferences.setOverlayY(layoutParams.y);
			}
			
			onTouchMove(event);
		}
		
		// Passing the event on to RelativeLayout keeps long-click detection working, so
		// OverlayLongClickListener can still fire.
		return super.onTouchEvent(event);
	}

}
