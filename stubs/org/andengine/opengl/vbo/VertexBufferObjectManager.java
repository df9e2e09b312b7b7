package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine (GLES2): a plain holder; there are no vertex buffers without drawing.
 */
public class VertexBufferObjectManager {
}
