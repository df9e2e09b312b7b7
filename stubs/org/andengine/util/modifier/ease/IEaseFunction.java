package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine (GLES2): maps the time passed to the share of the change made.
 */
public interface IEaseFunction {

	IEaseFunction LINEAR = new IEaseFunction() {
		@Override
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	float getPercentage(float pSecondsElapsed, float pDuration);
}
