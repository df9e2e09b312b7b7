package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine (GLES2): a short sound; there is no audio device, so playing it makes no sound.
 */
public class Sound {

	public void play() {
	}
}
