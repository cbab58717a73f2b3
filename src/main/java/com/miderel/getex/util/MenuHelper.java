/*
 * Adds an item with the given title, and no id or group, to a menu.
 */
package com.miderel.getex.util;

import android.view.Menu;

public class MenuHelper {

	public static final void addMenuItem(Menu menu, String title) {
		menu.add(title);
	}
}
