package org.andengine.entity;

/**
 * Stand-in for AndEngine (GLES2): what the modifiers change on an entity.
 */
public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);
}
