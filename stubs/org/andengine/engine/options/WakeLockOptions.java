package org.andengine.engine.options;

/**
 * Stand-in for AndEngine (GLES2): the wake locks asked for.
 */
public enum WakeLockOptions {
	SCREEN_DIM
}
