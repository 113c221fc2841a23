/*
 * A view group that holds one delegate child view, sizes itself to that child and fills itself
 * with it, and passes the annotation, size and click-listener settings straight to the delegate.
 */
package com.google.android.gms.plus;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.s;

public final class PlusOneButton extends ViewGroup {
	private s delegate;

	protected PlusOneButton() {
		super(null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Child coordinates are relative to this group, so the delegate is placed at the origin
		// with the group's own width and height.
		this.delegate.layout(0, 0, right - left, bottom - top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View child = this.delegate;
		this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
		// The group takes exactly the child's measured size and adds nothing of its own.
		this.setMeasuredDimension(child.getMeasuredWidth(),
				child.getMeasuredHeight());
	}

	public void setAnnotation(int annotation) {
		this.delegate.setAnnotation(annotation);
	}

	public void setOnPlusOneClickListener(
			PlusOneButton$OnPlusOneClickListener listener) {
		this.delegate.setOnPlusOneClickListener(listener);
	}

	public void setSize(int size) {
		this.delegate.setSize(size);
	}
}
