package com.miderel.getex.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextComponent extends TextView {

	public TextComponent(Context context) {
		super(context);
	}

	/** Sets the layout width, not TextView's width in pixels. */
	@Override
	public void setWidth(int width) {
		ComponentSize.setWidth(this, width);
	}

	/** Sets the layout height, not TextView's height in pixels. */
	@Override
	public void setHeight(int height) {
		ComponentSize.setHeight(this, height);
	}

	public void setTextSize(String size) {
		// The size is already in pixels, so PX stops a second scaling. Sizes follow dp, not sp, so
		// the user's font scale is not applied.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ComponentSize.toPixels(this, size));
	}

	public void setBold(boolean bold) {
		// A null typeface with a style picks the default family in that style.
		setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
	}

	public void setSelectable(boolean selectable) {
		setTextIsSelectable(selectable);
	}
}
