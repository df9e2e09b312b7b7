package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine (GLES2): a texture that can be loaded; there is no GL memory to load it into.
 */
public interface ITexture {

	void load();
}
