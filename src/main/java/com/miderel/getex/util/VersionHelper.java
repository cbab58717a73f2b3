/*
 * Reads a PackageInfo's versionName, which getVersion also returns, and its int versionCode, a
 * deprecated field read with the warning suppressed.
 */
package com.miderel.getex.util;

import android.content.pm.PackageInfo;

public class VersionHelper {

	public static final String getVersion(PackageInfo info) {
		return getVersionName(info);
	}

	public static final String getVersionName(PackageInfo info) {
		return info.versionName;
	}

	@SuppressWarnings("deprecation")
	public static final int getVersionCode(PackageInfo info) {
		return info.versionCode;
	}
}
