package org.andengine.opengl.texture;

import java.util.HashSet;

/**
 * Stand-in for AndEngine (GLES2): keeps the textures loaded.
 */
public class TextureManager {

	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		pTexture.load();
		return mTexturesLoaded.add(pTexture);
	}
}
