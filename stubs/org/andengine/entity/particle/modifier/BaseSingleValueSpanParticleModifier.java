package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine (GLES2): one value changed from one to another between two times of a particle's life; plain
 * values.
 */
public abstract class BaseSingleValueSpanParticleModifier<T> implements IParticleModifier<T> {

	private final float mFromTime, mToTime, mFromValue, mToValue;

	protected BaseSingleValueSpanParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}
}
