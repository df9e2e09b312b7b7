package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine (GLES2): a plain holder; there is no audio device here.
 */
public class SoundManager {
}
