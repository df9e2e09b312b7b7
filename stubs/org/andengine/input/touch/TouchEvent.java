package org.andengine.input.touch;

/**
 * Stand-in for AndEngine (GLES2): a touch in scene coordinates, with where it was on the render surface.
 */
public class TouchEvent {

	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;

	private final int mAction;
	private final float mX, mY, mSurfaceX, mSurfaceY;

	public TouchEvent(final int pAction, final float pX, final float pY, final float pSurfaceX, final float pSurfaceY) {
		mAction = pAction;
		mX = pX;
		mY = pY;
		mSurfaceX = pSurfaceX;
		mSurfaceY = pSurfaceY;
	}

	public int getAction() { return mAction; }
	public float getX() { return mX; }
	public float getY() { return mY; }
	public float getSurfaceX() { return mSurfaceX; }
	public float getSurfaceY() { return mSurfaceY; }
}
