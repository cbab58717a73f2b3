/*
 * Builds on FrameLayoutComponent with one GradientDrawable as the background, so radius, stroke
 * and fill changes show on the view at once. ComponentSize turns the string sizes into pixels.
 */
package com.miderel.getex.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A container with a rounded, bordered background.
 */
public class ContainerComponent extends FrameLayoutComponent {

	private final GradientDrawable background = new GradientDrawable();

	public ContainerComponent(Context context) {
		super(context);
		setBackground(background);
	}

	public void setWidth(String width) {
		setWidth(ComponentSize.toPixels(this, width));
	}

	public void setHeight(String height) {
		setHeight(ComponentSize.toPixels(this, height));
	}

	public void setRadius(int radius) {
		background.setCornerRadius(radius);
	}

	public void setStrokeWidth(int width) {
		// The stroke width is in pixels, and its color is always gray.
		background.setStroke(width, Color.GRAY);
	}

	public void setPadding(String padding) {
		int px = ComponentSize.toPixels(this, padding);
		// Applies the same pixel padding to all four sides.
		setPadding(px, px, px, px);
	}

	public void setTouchEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	/** Also fills the container, so that it shows as a button and looks different while pressed. */
	public void setClickListener(final ButtonComponent.ButtonClickListener listener) {
		// The empty state set matches every state, so it must come after the pressed entry: the
		// container shows gray while pressed and light gray otherwise.
		background.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
				new int[]{Color.GRAY, Color.LTGRAY}));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.dispatch();
			}
		});
	}
}
