package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine (GLES2): GL state switches, kept as values; there is no GL here.
 */
public class GLState {

	private boolean mDither;

	public void enableDither() {
		mDither = true;
	}
}
