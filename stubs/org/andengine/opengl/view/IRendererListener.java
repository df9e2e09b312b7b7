package org.andengine.opengl.view;

/**
 * Stand-in for AndEngine (GLES2): the listener a render surface reports to; there is no GL surface here to report on.
 */
public interface IRendererListener {
}
