/*
 * Every layout component here uses these helpers, so dp strings and layout params behave the same
 * way across them.
 */
package com.miderel.getex.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns sizes such as "10dp" into pixels and sets the layout sizes of components.
 */
final class ComponentSize {

	/**
	 * Removes "dp", reads the rest as dp and truncates the pixel result, so "10dp" at density 2.5
	 * gives 25. A bare "10" is also read as dp, and a non-number throws NumberFormatException.
	 */
	static int toPixels(View view, String size) {
		float dp = Float.parseFloat(size.replace("dp", ""));
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				view.getResources().getDisplayMetrics());
	}

	static void setWidth(View view, int width) {
		ViewGroup.LayoutParams params = layoutParams(view);
		params.width = width;
		view.setLayoutParams(params);
	}

	static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = layoutParams(view);
		params.height = height;
		view.setLayoutParams(params);
	}

	static ViewGroup.MarginLayoutParams margins(View child) {
		return (ViewGroup.MarginLayoutParams) child.getLayoutParams();
	}

	/**
	 * A view that has not been added yet has no params, so wrap_content defaults let its size be
	 * set first.
	 */
	private static ViewGroup.LayoutParams layoutParams(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		return params != null ? params : new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
