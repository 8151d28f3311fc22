/*
 * Stand-in for AndEngine GLES2's Camera: the visible rectangle of the scene, with its HUD and an
 * entity it can follow. Nothing is drawn.
 */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {

	private float mXMin;
	private float mYMin;
	private final float mWidth;
	private final float mHeight;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/** Left edge of the visible area in scene coordinates. */
	public float getXMin() {
		return mXMin;
	}

	/** Top edge of the visible area in scene coordinates. */
	public float getYMin() {
		return mYMin;
	}

	public float getCenterX() {
		return mXMin + mWidth / 2;
	}

	public float getCenterY() {
		return mYMin + mHeight / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mXMin = pCenterX - mWidth / 2;
		mYMin = pCenterY - mHeight / 2;
	}

	/** Each frame the camera centres on the entity's position; null stops following. */
	public void setChaseEntity(IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	/** null until a HUD is set. */
	public HUD getHUD() {
		return mHUD;
	}

	/** The old HUD and whatever is attached to it are no longer updated or touched. */
	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}

	/** Called by the engine each frame, after the scene: updates the HUD, then follows. */
	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		if (mChaseEntity != null) {
			setCenter(mChaseEntity.getX(), mChaseEntity.getY());
		}
	}
}
