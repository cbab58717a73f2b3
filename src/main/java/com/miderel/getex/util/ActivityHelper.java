package com.miderel.getex.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

public class ActivityHelper {

	/**
	 * Shows or hides the window's action bar.
	 *
	 * @param activity the activity whose action bar is configured.
	 * @param showActionBar true to show the action bar, false to hide it.
	 */
	public static final void configure(Activity activity, boolean showActionBar) {
		// Null when the window's theme has no action bar, in which case this does nothing.
		ActionBar actionBar = activity.getActionBar();
		if (actionBar == null)
			return;
		if (showActionBar)
			actionBar.show();
		else
			actionBar.hide();
	}

	public static final Intent getIntent(Activity activity) {
		return activity.getIntent();
	}

	/**
	 * Lets the user pick an app to send <code>text</code> to the developer with.
	 */
	public static final void sendFeedback(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		// A null title gives the system's default chooser title. The chooser shows even when the
		// user has a default app for sending text.
		activity.startActivity(Intent.createChooser(send, null));
	}
}
