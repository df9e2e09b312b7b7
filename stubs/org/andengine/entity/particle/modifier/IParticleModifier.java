package org.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine (GLES2): changes particles over their life.
 */
public interface IParticleModifier<T> {
}
