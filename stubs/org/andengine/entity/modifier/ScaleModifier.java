/*
 * Stand-in for AndEngine GLES2's ScaleModifier: sets an entity's uniform scale from one value to
 * another. The final scale stays after it finishes.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {

	private final float mFromScale;
	private final float mToScale;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration);
		mFromScale = pFromScale;
		mToScale = pToScale;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		pItem.setScale(interpolate(mFromScale, mToScale, getPercentageDone()));
	}
}
