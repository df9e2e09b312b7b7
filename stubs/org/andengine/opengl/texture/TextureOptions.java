package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine (GLES2): texture filtering choices, kept as values.
 */
public class TextureOptions {

	public static final TextureOptions NEAREST = new TextureOptions(false, false);
	public static final TextureOptions BILINEAR = new TextureOptions(true, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	/**
	 * Only two flags are kept here, not AndEngine's GL filter and wrap modes.
	 */
	private final boolean mBilinear, mPreMultiplyAlpha;

	private TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
		mBilinear = pBilinear;
		mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
