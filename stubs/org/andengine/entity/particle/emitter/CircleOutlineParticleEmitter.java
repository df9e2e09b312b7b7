package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine (GLES2): particles start on a circle; plain values, since none are drawn.
 */
public class CircleOutlineParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY, mRadius;

	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mRadius = pRadius;
	}
}
