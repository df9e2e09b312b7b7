package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine (GLES2): turns a touch's DOWN, MOVE and UP into the start, steps and end of a scroll, once the
 * finger has moved past a small distance.
 */
public abstract class ScrollDetector {

	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mListener;
	private boolean mEnabled = true;
	private boolean mTriggering;
	private float mDownX, mDownY, mLastX, mLastY;

	protected ScrollDetector(final IScrollDetectorListener pListener) {
		mListener = pListener;
	}

	protected abstract float getX(TouchEvent pTouchEvent);

	protected abstract float getY(TouchEvent pTouchEvent);

	public void setEnabled(final boolean pEnabled) {
		mEnabled = pEnabled;
	}

	public void reset() {
		mTriggering = false;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!mEnabled) {
			return false;
		}
		final float x = getX(pTouchEvent);
		final float y = getY(pTouchEvent);
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mTriggering = false;
			mDownX = mLastX = x;
			mDownY = mLastY = y;
			return true;
		case TouchEvent.ACTION_MOVE:
			if (mTriggering) {
				// Every touch is treated as one finger, and the listener always gets pointer ID 0,
				// whereas AndEngine follows the pointer that started the scroll and passes its ID.
				mListener.onScroll(this, 0, x - mLastX, y - mLastY);
			} else if (Math.abs(x - mDownX) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(y - mDownY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
				mTriggering = true;
				mListener.onScrollStarted(this, 0, x - mLastX, y - mLastY);
			}
			mLastX = x;
			mLastY = y;
			return true;
		default:
			if (mTriggering) {
				mTriggering = false;
				mListener.onScrollFinished(this, 0, x - mLastX, y - mLastY);
			}
			return true;
		}
	}

	public interface IScrollDetectorListener {

		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
