package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine (GLES2): writes the engine's errors to the Android log.
 */
public final class Debug {

	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
	}
}
