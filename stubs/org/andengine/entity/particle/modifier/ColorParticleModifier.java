package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine (GLES2): a particle's colour over a span of its life; plain values.
 */
public class ColorParticleModifier<T> implements IParticleModifier<T> {

	private final float mFromTime, mToTime;
	private final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromRed = pFromRed;
		mToRed = pToRed;
		mFromGreen = pFromGreen;
		mToGreen = pToGreen;
		mFromBlue = pFromBlue;
		mToBlue = pToBlue;
	}
}
