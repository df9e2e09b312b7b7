package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine (GLES2): a region of a texture at a place and of a size.
 */
public class BaseTextureRegion implements ITextureRegion {

	private final ITexture mTexture;
	private final float mX, mY, mWidth, mHeight;

	public BaseTextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() { return mWidth; }
	@Override
	public float getHeight() { return mHeight; }
}
