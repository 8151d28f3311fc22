/*
 * Stand-in for AndEngine GLES2's JumpModifier: moves like MoveModifier while rising in one arc
 * of the given height (upward on screen), ending exactly at (toX, toY).
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class JumpModifier extends MoveModifier {

	private final float mJumpHeight;

	public JumpModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		super.onManagedUpdate(pSecondsElapsed, pItem);
		final float percentageDone = getPercentageDone();
		pItem.setPosition(pItem.getX(), pItem.getY() - 4 * mJumpHeight * percentageDone * (1 - percentageDone));
	}
}
