/*
 * Adds size, child, gravity and margin setters to FrameLayout. The child-based setters cast the
 * child's layout params, so the child must already be added with addComponent.
 */
package com.miderel.getex.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutComponent extends FrameLayout {

	public FrameLayoutComponent(Context context) {
		super(context);
	}

	public void setWidth(int width) {
		ComponentSize.setWidth(this, width);
	}

	public void setHeight(int height) {
		ComponentSize.setHeight(this, height);
	}

	public void addComponent(View child) {
		addView(child);
	}

	public void setCenterHorizontal(View child, boolean center) {
		setGravity(child, Gravity.CENTER_HORIZONTAL, center);
	}

	public void setCenterVertical(View child, boolean center) {
		setGravity(child, Gravity.CENTER_VERTICAL, center);
	}

	public void setAlignRight(View child, boolean right) {
		setGravity(child, Gravity.RIGHT, right);
	}

	public void setMarginStart(View child, String margin) {
		ComponentSize.margins(child).setMarginStart(ComponentSize.toPixels(this, margin));
		// The params are changed in place, so requestLayout is needed for the new margin to take
		// effect.
		child.requestLayout();
	}

	public void setMarginBottom(View child, String margin) {
		ComponentSize.margins(child).bottomMargin = ComponentSize.toPixels(this, margin);
		child.requestLayout();
	}

	private void setGravity(View child, int gravity, boolean set) {
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		// UNSPECIFIED_GRAVITY is replaced by 0 before masking, because ORing a flag into it would
		// keep all its bits. The horizontal flags share bits, so clearing right also clears
		// horizontal centering.
		int current = params.gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : params.gravity;
		params.gravity = set ? current | gravity : current & ~gravity;
		child.requestLayout();
	}
}
