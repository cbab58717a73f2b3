/*
 * Wraps AlertDialog.Builder so that item clicks and positive-button clicks reach the two listener
 * fields, which the anonymous click handlers read only when a click happens. The listeners can
 * therefore be set before or after setMultiChoiceItems and setPositiveButton, but they must be set
 * before the user clicks.
 */
package com.miderel.getex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds an {@link AlertDialog} whose item and confirm clicks go to listeners that may be set
 * after the items and buttons.
 */
public class AlertDialogBuilder {

	public interface DialogItemClickListener {
		void dispatch(int which);
	}

	public interface DialogConfirmListener {
		void dispatch();
	}

	private final AlertDialog.Builder builder;
	private DialogItemClickListener itemClickListener;
	private DialogConfirmListener positiveListener;

	public AlertDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public void setTitle(String title) {
		builder.setTitle(title);
	}

	public void setMultiChoiceItems(String[] items, boolean[] checkedItems) {
		// Only the clicked index is passed on and isChecked is dropped, so a listener has to track
		// ticks itself, for example by toggling its own flag for that index.
		builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				itemClickListener.dispatch(which);
			}
		});
	}

	public void setPositiveButton(String text) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				positiveListener.dispatch();
			}
		});
	}

	public void setNegativeButton(String text) {
		// With no listener, the negative button only dismisses the dialog.
		builder.setNegativeButton(text, null);
	}

	public void setItemClickListener(DialogItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setPositiveListener(DialogConfirmListener listener) {
		positiveListener = listener;
	}

	public AlertDialog show() {
		return builder.show();
	}
}
