package org.andengine.audio.music;

/**
 * Stand-in for AndEngine (GLES2): a music track that keeps whether it plays, loops and where it stands; no sound is made.
 */
public class Music {

	private boolean mPlaying, mLooping;
	private int mPosition;

	public boolean isPlaying() { return mPlaying; }
	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public void seekTo(final int pMilliseconds) { mPosition = pMilliseconds; }
}
