/*
 * Stand-in for AndEngine GLES2's DurationEntityModifier: a modifier that runs for a fixed number
 * of seconds. On its first update it calls onModifierStarted; each update it calls
 * onManagedUpdate (where subclasses apply their value); once its time is used up it calls
 * onModifierFinished exactly once, with the final value already applied. A zero duration
 * finishes on its first update.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class DurationEntityModifier implements IEntityModifier {

	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	DurationEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		final float secondsUsed;
		if (mSecondsElapsed + pSecondsElapsed >= mDuration) {
			secondsUsed = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
		} else {
			secondsUsed = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
		}
		onManagedUpdate(secondsUsed, pItem);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	protected void onModifierStarted(IEntity pItem) {
	}

	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
	}

	protected void onModifierFinished(IEntity pItem) {
	}

	/** From 0 at the start to exactly 1 at the end. */
	float getPercentageDone() {
		return mSecondsElapsed >= mDuration ? 1 : mSecondsElapsed / mDuration;
	}

	/** Exactly pTo once pPercentage reaches 1. */
	static float interpolate(float pFrom, float pTo, float pPercentage) {
		return pPercentage >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}
}
