package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine (GLES2): places the regions of a buildable atlas.
 */
public interface ITextureAtlasBuilder<S, T> {

	class TextureAtlasBuilderException extends Exception {

		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
