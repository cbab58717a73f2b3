/*
 * Adds size, orientation, padding and dp-margin setters to LinearLayout. The margin setters need
 * the child to be added already, so that its params are LinearLayout's margin params.
 */
package com.miderel.getex.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutComponent extends LinearLayout {

	public LinearLayoutComponent(Context context) {
		super(context);
	}

	public void setWidth(int width) {
		ComponentSize.setWidth(this, width);
	}

	public void setHeight(int height) {
		ComponentSize.setHeight(this, height);
	}

	public void setVertical(boolean vertical) {
		setOrientation(vertical ? VERTICAL : HORIZONTAL);
	}

	public void addComponent(View child) {
		addView(child);
	}

	public void setPadding(String padding) {
		// One dp value, such as "8dp", pads all four sides.
		int px = ComponentSize.toPixels(this, padding);
		setPadding(px, px, px, px);
	}

	public void setMarginTop(View child, String margin) {
		ComponentSize.margins(child).topMargin = ComponentSize.toPixels(this, margin);
		// The margins are changed in place on the params, so requestLayout is needed.
		child.requestLayout();
	}

	public void setMarginLeft(View child, String margin) {
		ComponentSize.margins(child).leftMargin = ComponentSize.toPixels(this, margin);
		child.requestLayout();
	}
}
