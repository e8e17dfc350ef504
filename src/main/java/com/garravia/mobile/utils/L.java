/*
 * Wraps android.util.Log behind one static switch, isDebug, so all logging through this class can
 * be silenced at once. The one-argument methods log under a fixed tag, the two-argument ones under
 * the caller's tag.
 */
package com.garravia.mobile.utils;

import android.util.Log;

/**
 * Log统一管理类
 */
public class L {

	/**
	 * The constructor throws, so the class is used only through its static methods, even if
	 * instantiated by reflection.
	 */
	private L() {
		/* cannot be instantiated */
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Public and mutable: setting it false at runtime suppresses every later call of every method
	 * here.
	 */
	public static boolean isDebug = true;// 是否需要打印bug
	private static final String TAG = "way";

	// 下面四个是默认tag的函数
	public static void i(String msg) {
		if (isDebug) {
			Log.i(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (isDebug) {
			Log.v(TAG, msg);
		}
	}

	// 下面四个是自定义tag的函数
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}
