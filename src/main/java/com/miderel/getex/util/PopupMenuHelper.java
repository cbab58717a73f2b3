/*
 * setAnchorView creates the PopupMenu, so it must be called before getMenu and show, and each call
 * starts over with a new, empty menu. The item listener is read at click time, so it can be set in
 * any order, but before a click.
 */
package com.miderel.getex.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu on an anchor view that hands each clicked item to its listener.
 */
public class PopupMenuHelper {

	public interface PopupMenuItemListener {
		void dispatch(MenuItem item);
	}

	private final Context context;
	private PopupMenu popupMenu;
	private PopupMenuItemListener itemListener;

	public PopupMenuHelper(Context context) {
		this.context = context;
	}

	public void setItemListener(PopupMenuItemListener listener) {
		itemListener = listener;
	}

	public void setAnchorView(View anchor) {
		popupMenu = new PopupMenu(context, anchor);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				itemListener.dispatch(item);
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	public Menu getMenu() {
		return popupMenu.getMenu();
	}

	public void show() {
		popupMenu.show();
	}
}
