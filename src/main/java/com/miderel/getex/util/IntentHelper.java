/*
 * Returns the intent's extras, or null when it carries none.
 */
package com.miderel.getex.util;

import android.content.Intent;
import android.os.Bundle;

public class IntentHelper {

	public static final Bundle getExtras(Intent intent) {
		return intent.getExtras();
	}
}
