/*
 * Stand-in for AndEngine GLES2's MoveModifier: moves an entity's top-left corner in a straight
 * line from (fromX, fromY) to (toX, toY). The from-values are fixed here and applied from its
 * first update on, even if that comes after a delay.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends DurationEntityModifier {

	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		final float percentageDone = getPercentageDone();
		pItem.setPosition(interpolate(mFromX, mToX, percentageDone), interpolate(mFromY, mToY, percentageDone));
	}
}
