/*
 * Looks up a package's PackageInfo with the given flags. An unknown name is rethrown as an
 * unchecked IllegalArgumentException, so callers need no checked catch.
 */
package com.miderel.getex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHelper {

	public static final PackageInfo getPackageInfo(Context context, String packageName, int flags) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
