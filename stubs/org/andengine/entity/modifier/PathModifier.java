package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine (GLES2): walks an entity through waypoints spread evenly over the duration, telling its path
 * listener as it starts and ends the path and each stretch.
 */
public class PathModifier extends EntityModifier {

	private final Path mPath;
	private final IPathModifierListener mPathListener;
	private int mWaypoint = -1;

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pListener, final IPathModifierListener pPathListener) {
		super(pDuration, pListener, IEaseFunction.LINEAR);
		mPath = pPath;
		mPathListener = pPathListener;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		final int stretches = mPath.getSize() - 1;
		if (mWaypoint < 0) {
			mWaypoint = 0;
			mPathListener.onPathStarted(this, pItem);
			mPathListener.onPathWaypointStarted(this, pItem, 0);
		}
		if (stretches < 1) {
			pItem.setPosition(mPath.mX.get(0), mPath.mY.get(0));
			mPathListener.onPathWaypointFinished(this, pItem, 0);
			mPathListener.onPathFinished(this, pItem);
			return;
		}
		// This stub gives every stretch an equal share of the duration, where AndEngine shares the
		// time by stretch length. With 3 stretches, a percentage of 0.5 gives position 1.5, which
		// is halfway along stretch 1.
		final float position = pPercentage * stretches;
		final int current = Math.min((int) position, stretches - 1);
		while (mWaypoint < current) {
			mPathListener.onPathWaypointFinished(this, pItem, mWaypoint++);
			mPathListener.onPathWaypointStarted(this, pItem, mWaypoint);
		}
		final float share = position - current;
		pItem.setPosition(between(mPath.mX.get(current), mPath.mX.get(current + 1), share),
				between(mPath.mY.get(current), mPath.mY.get(current + 1), share));
		if (pPercentage >= 1) {
			mPathListener.onPathWaypointFinished(this, pItem, mWaypoint);
			mPathListener.onPathFinished(this, pItem);
		}
	}

	public interface IPathModifierListener {

		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	public static class Path {

		private final ArrayList<Float> mX, mY;

		public Path(final int pCapacity) {
			mX = new ArrayList<Float>(pCapacity);
			mY = new ArrayList<Float>(pCapacity);
		}

		public Path to(final float pX, final float pY) {
			mX.add(pX);
			mY.add(pY);
			return this;
		}

		public int getSize() {
			return mX.size();
		}
	}
}
