package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine (GLES2): where a particle system's particles start.
 */
public interface IParticleEmitter {
}
