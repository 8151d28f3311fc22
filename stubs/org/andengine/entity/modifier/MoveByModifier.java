/*
 * Stand-in for AndEngine GLES2's MoveByModifier: moves an entity by (x, y) from wherever it is,
 * a share of the distance each frame.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {

	private final float mX;
	private final float mY;
	private float mPercentageApplied;

	public MoveByModifier(float pDuration, float pX, float pY) {
		super(pDuration);
		mX = pX;
		mY = pY;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		final float percentageDone = getPercentageDone();
		final float step = percentageDone - mPercentageApplied;
		mPercentageApplied = percentageDone;
		pItem.setPosition(pItem.getX() + mX * step, pItem.getY() + mY * step);
	}

	@Override
	public void reset() {
		super.reset();
		mPercentageApplied = 0;
	}
}
