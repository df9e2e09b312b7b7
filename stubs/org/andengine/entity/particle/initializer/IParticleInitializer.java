package org.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine (GLES2): sets up each new particle.
 */
public interface IParticleInitializer<T> {
}
