package com.miderel.getex.util;

import android.content.ClipboardManager;
import android.content.Context;

public class SystemUtils {

	/**
	 * Copy <code>text</code> into Android's clipboard. 
	 * 
	 * @param context the context used to look up the clipboard service.
	 * @param text the text to copy into Android's clipboard.
	 */
	@SuppressWarnings("deprecation")
	public static final void copyToClipboard(Context context, String text) {
		// This cast works because the clipboard service returns android.content.ClipboardManager.
		ClipboardManager clipMan = (ClipboardManager) 
				context.getSystemService(Context.CLIPBOARD_SERVICE);
		// This replaces whatever was on the clipboard.
		clipMan.setText(text);
	}
	
	/**
	 * Exit application forcefully.
	 * <br>
	 * Exit the program by first {@link System#exit(int)} the virtual machine, and then 
	 * force the application to exit by means of {@link android.os.Process#killProcess(int)}.
	 */
	public static final void forceExit() {
		System.exit(0);
		// This only runs if System.exit returns.
		android.os.Process.killProcess(android.os.Process.myPid());
		forceExit();
	}
}
