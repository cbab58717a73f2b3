/*
 * Returns a menu item's title as a String, or "null" when it has none.
 */
package com.miderel.getex.util;

import android.view.MenuItem;

public class MenuItemHelper {

	public static final String getTitle(MenuItem item) {
		return String.valueOf(item.getTitle());
	}
}
