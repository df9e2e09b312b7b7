package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine (GLES2): loads the textures it is given; there is no GL memory to manage.
 */
public class TextureManager {

	/**
	 * Always true here; AndEngine returns false for a texture it already manages.
	 */
	public boolean loadTexture(final ITexture pTexture) {
		pTexture.load();
		return true;
	}
}
