package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine (GLES2): a scene's background colour.
 */
public class Background {

	private float mRed, mGreen, mBlue;

	protected Background() {
	}

	public Background(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
