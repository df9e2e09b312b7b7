package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/**
 * Stand-in for AndEngine (GLES2): an atlas whose regions a builder places; without GL there is nothing to place, so build
 * only marks it built.
 */
public class BuildableBitmapTextureAtlas implements ITexture {

	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;
	private boolean mBuilt, mLoaded;

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}

	/**
	 * Never throws here; AndEngine throws when the sources do not fit the atlas.
	 */
	public void build(final ITextureAtlasBuilder<?, ?> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		mBuilt = true;
	}

	@Override
	public void load() {
		mLoaded = true;
	}
}
