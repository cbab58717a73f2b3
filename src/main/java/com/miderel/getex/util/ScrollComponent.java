/*
 * Adds pixel size setters to ScrollView, a single-child addComponent (ScrollView takes only one
 * direct child) and a toggle for the vertical scrollbar.
 */
package com.miderel.getex.util;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class ScrollComponent extends ScrollView {

	public ScrollComponent(Context context) {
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

	public void setScrollbarsVisible(boolean visible) {
		setVerticalScrollBarEnabled(visible);
	}
}
