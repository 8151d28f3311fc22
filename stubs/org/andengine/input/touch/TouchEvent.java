/*
 * Stand-in for AndEngine GLES2's TouchEvent: one finger event (down, move or up, as the
 * MotionEvent action) at a point in the coordinates of whoever receives it: screen coordinates
 * for the HUD, scene coordinates for the scene.
 */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	private final float mX;
	private final float mY;
	private final int mAction;

	/** pAction is a MotionEvent action: ACTION_DOWN, ACTION_MOVE, ACTION_UP. */
	public TouchEvent(float pX, float pY, int pAction) {
		mX = pX;
		mY = pY;
		mAction = pAction;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionMove() {
		return mAction == MotionEvent.ACTION_MOVE;
	}

	public boolean isActionUp() {
		return mAction == MotionEvent.ACTION_UP;
	}
}
