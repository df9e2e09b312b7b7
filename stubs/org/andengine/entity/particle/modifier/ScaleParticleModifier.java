package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine (GLES2): a particle's scale over a span of its life; plain values.
 */
public class ScaleParticleModifier<T> extends BaseSingleValueSpanParticleModifier<T> {

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
}
