package com.miderel.getex.util;

public class VersionFormatter {

	/**
	 * Formats an app's name and version, such as <code>Getex 1.0</code>.
	 */
	public static final String format(String version, String appName) {
		// Arguments come version first, but the name is printed first. A null prints as "null".
		return appName + " " + version;
	}
}
