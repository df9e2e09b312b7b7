package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine (GLES2): a plain holder; fonts need no GL updates here.
 */
public class FontManager {
}
