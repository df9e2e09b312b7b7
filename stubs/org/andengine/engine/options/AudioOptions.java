package org.andengine.engine.options;

/**
 * Stand-in for AndEngine (GLES2): whether music and sound are needed; plain values.
 */
public class AudioOptions {

	private boolean mNeedsMusic, mNeedsSound;

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}
}
