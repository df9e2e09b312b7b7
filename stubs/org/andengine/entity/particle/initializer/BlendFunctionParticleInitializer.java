package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine (GLES2): a particle's blend function; plain values.
 */
public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {

	private final int mSourceBlendFunction, mDestinationBlendFunction;

	public BlendFunctionParticleInitializer(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}
}
