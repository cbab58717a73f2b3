/*
 * Copies Android Build properties into static fields when the class is first initialised, so each
 * field holds the values the device reported at that moment.
 */
package com.miderel.getex.util;

import android.os.Build;

public class DeviceInfo {

	/**
	 * The API level, kept as an int so it can be compared numerically, unlike the string fields.
	 */
	public static final int sdkVersion = Build.VERSION.SDK_INT;
	public static final String board = Build.BOARD;
	public static final String bootloader = Build.BOOTLOADER;
	public static final String brand = Build.BRAND;
	public static final String cpuAbi = Build.CPU_ABI;
	public static final String cpuAbi2 = Build.CPU_ABI2;
	public static final String device = Build.DEVICE;
	/**
	 * The only non-final field, so other code can reassign it.
	 */
	public static String display = Build.DISPLAY;
	public static final String fingerprint = Build.FINGERPRINT;
	public static final String hardware = Build.HARDWARE;
	public static final String manufacturer = Build.MANUFACTURER;
	public static final String serial = Build.SERIAL;
	public static final String model = Build.MODEL;
	public static final String product = Build.PRODUCT;
	/**
	 * RADIO is deprecated in the Android SDK, so the warning is suppressed here.
	 */
	@SuppressWarnings("deprecation")
	public static final String radio = Build.RADIO;
}
