/*
 * Reads the app's display label through the PackageManager, and its package name, from any
 * Context.
 */
package com.miderel.getex.util;

import android.content.Context;

public class AppInfoHelper {

	public static final String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static final String getPackageName(Context context) {
		return context.getPackageName();
	}
}
