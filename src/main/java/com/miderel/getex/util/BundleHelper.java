/*
 * Reads Bundle values by key; a missing int reads as 0 and a missing string as null.
 */
package com.miderel.getex.util;

import android.os.Bundle;

public class BundleHelper {

	public static final String getString(Bundle bundle, String key) {
		return bundle.getString(key);
	}

	public static final int getInt(Bundle bundle, String key) {
		return bundle.getInt(key);
	}
}
