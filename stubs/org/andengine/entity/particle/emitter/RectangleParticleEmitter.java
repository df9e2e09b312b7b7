package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine (GLES2): particles start in a rectangle around a centre; plain values, since none are drawn.
 */
public class RectangleParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
