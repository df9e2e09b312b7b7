package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine (GLES2): something that changes an item as time passes and then ends.
 */
public interface IModifier<T> {

	/** Advances by pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
}
