package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine (GLES2): a particle's alpha over a span of its life; plain values.
 */
public class AlphaParticleModifier<T> extends BaseSingleValueSpanParticleModifier<T> {

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
