package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine (GLES2): a cubic curve that starts fast and slows to the end.
 */
public class EaseCubicOut implements IEaseFunction {

	private static EaseCubicOut INSTANCE;

	private EaseCubicOut() {
	}

	public static EaseCubicOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration - 1;
		return t * t * t + 1;
	}
}
