package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine (GLES2): the aspect ratio the render surface keeps; a plain value, since nothing is drawn.
 */
public class RatioResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
