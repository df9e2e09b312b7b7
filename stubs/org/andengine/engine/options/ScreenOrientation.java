package org.andengine.engine.options;

/**
 * Stand-in for AndEngine (GLES2): the screen orientations asked for.
 */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
