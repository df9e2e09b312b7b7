package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine (GLES2): a particle's rotation over a span of its life; plain values.
 */
public class RotationParticleModifier<T> extends BaseSingleValueSpanParticleModifier<T> {

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}
}
