package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine (GLES2): called on every step of the engine clock.
 */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);
}
