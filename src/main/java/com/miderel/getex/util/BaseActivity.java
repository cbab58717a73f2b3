package com.miderel.getex.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * An activity that builds its screen in {@link #onInit()} and then fills it in
 * {@link #populateCrashInfo()}.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onInit must build and set the layout first, because populateCrashInfo fills those views.
		// Both run again whenever the activity is recreated.
		onInit();
		populateCrashInfo();
	}

	public abstract void onInit();

	public abstract void populateCrashInfo();

	public void setLayout(View view) {
		setContentView(view);
	}
}
