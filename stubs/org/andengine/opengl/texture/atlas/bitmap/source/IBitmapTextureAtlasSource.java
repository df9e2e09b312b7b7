package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine (GLES2): the source of a region's pixels, named as the atlas builder's type.
 */
public interface IBitmapTextureAtlasSource {
}
