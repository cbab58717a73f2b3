package com.miderel.getex.util;

import java.text.SimpleDateFormat;

public class TimeUtils {

	/**
	 * Formats the current system time. 
	 * 
	 * @param format the {@link SimpleDateFormat} pattern to use.
	 * @return the formatted current system time.
	 */
	public static final String formatCurrentTime(String format) {
		// A new instance on each call, since SimpleDateFormat is not thread-safe. It uses the
		// default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		
		return sdf.format(System.currentTimeMillis());
	}
}
