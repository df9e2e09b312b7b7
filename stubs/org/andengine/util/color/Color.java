/*
 * Holds an RGBA colour in final fields, so unlike AndEngine's Color, which has setters, it cannot
 * change once built.
 */
package org.andengine.util.color;

/**
 * Stand-in for AndEngine (GLES2): an RGBA colour with components from 0 to 1.
 */
public class Color {

	public static final Color BLACK = new Color(0, 0, 0);

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
}
