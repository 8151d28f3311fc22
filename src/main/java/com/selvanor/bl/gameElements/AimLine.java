/*
 * Draws a dotted aiming guide: a row of gray balls from a root point toward a target, mirrored off
 * the side edges of the screen. The constructor builds the balls once. show() places them along
 * the current direction and attaches them to the camera HUD when they are not already attached,
 * and hide() detaches them. showInstructions() loops a finger sprite left and right and calls
 * show() on each step so the guide tracks the finger.
 */
package com.selvanor.bl.gameElements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class AimLine {
	private MatrixElementSprite[] mBalls;
	/**
	 * Array size; slot 0 is never filled, so at most 12 balls are drawn.
	 */
	private int mNumOfBalls = 13;
	private Vector2 mRootPosition;
	private float mDistanceBetweenBalls;
	private BaseScene mScene;
	private float mRadius;
	private float mYOffSet;
	final Sprite mFinger;
	private Vector2 mDirection;
	private Vector2 mBallPosition;
	private int mNumOfReflectedBalls;

	public AimLine(Vector2 pRootPosition, float pDistance, BaseScene pScene,
			float pRadius, float pYOffSet) {

		mRootPosition = pRootPosition;
		mDistanceBetweenBalls = pDistance;
		mScene = pScene;
		mRadius = pRadius;
		mYOffSet = pYOffSet;
		mFinger = new Sprite(0, 0, ResourcesManager.getInstance().mFinger,
				ResourcesManager.getInstance().vbom);
		mDirection = new Vector2();
		mBallPosition = new Vector2();

		init();
	}

	public void init() {

		mBalls = new MatrixElementSprite[mNumOfBalls];

		// Starts at 1, so slot 0 stays null; every other loop here also starts at 1 and must keep
		// doing so.
		for (int i = 1; i < mNumOfBalls; i++) {
			MatrixElementSprite powerLevelBall = new MatrixElementSprite(0, 0,
					ResourcesManager.getInstance().bulletTextureRegion,
					MatrixElement.GRAY, mRadius / 2.2f, mScene);
			mBalls[i] = powerLevelBall;
			mBalls[i].setVisible(false);
		
		}

	}

	public void show(Vector2 pTarget) {
		// Only the direction matters, so the vector is normalized and each ball is placed at a
		// fixed step along it.
		mDirection.set(pTarget.x - mRootPosition.x, pTarget.y - mRootPosition.y);
		mDirection.nor();
		mNumOfReflectedBalls = 0;

		for (int i = 1; i < mNumOfBalls; i++) {
			mBallPosition.set(mRootPosition.x + mDirection.x
					* mDistanceBetweenBalls * i, mRootPosition.y + mDirection.y
					* mDistanceBetweenBalls * i);

			// A ball past the left edge is mirrored about x = radius: with radius 20, x = -10
			// becomes 10 + 40 = 50. Only one bounce is applied per ball.
			if (mBallPosition.x < mRadius) {
				mBallPosition.set(-mBallPosition.x + (mRadius * 2),
						mBallPosition.y);
				mNumOfReflectedBalls += 1;
			} else if (mBallPosition.x > Device.getSceenWidth() - mRadius) {
				mBallPosition
						.set(Device.getSceenWidth()
								- (mBallPosition.x - Device.getSceenWidth() + (mRadius * 2)),
								mBallPosition.y);
				mNumOfReflectedBalls += 1;
			}

			// The count covers reflected balls, not bounces, so from the fourth reflected ball on
			// the rest stay hidden. Balls at or below the y offset are hidden too.
			if (mBallPosition.y > mYOffSet && mNumOfReflectedBalls < 4) {
				mBalls[i].setPosition(mBallPosition);
				mBalls[i].setVisible(true);
				// hide() detaches the balls, so the next show() attaches them again here.
				if (!mBalls[i].hasParent()) {
					ResourcesManager.getInstance().camera.getHUD().attachChild(
							mBalls[i]);
				}
			} else {
				mBalls[i].setVisible(false);
			}

		}
	}

	public void setYOffSet(float pOffSet) {
		mYOffSet = pOffSet;

	}

	public void hide() {

		for (int i = 1; i < mNumOfBalls; i++) {
			mBalls[i].detachSelf();
	

		}
	}

	public void showInstructions() {

		mFinger.setPosition(ResourcesManager.getTextureDataProvider()
				.getFingerData().getPosX(), ResourcesManager.getTextureDataProvider()
				.getFingerData().getPosY());
		ResourcesManager.getInstance().camera.getHUD().attachChild(mFinger);

		// Shared by both move steps and overwritten on every update, so it is not allocated per
		// frame.
		final Vector2 pos = new Vector2();

		float xPos = ResourcesManager.getTextureDataProvider().getFingerData()
				.getPosX();
		float yPos = ResourcesManager.getTextureDataProvider().getFingerData()
				.getPosY();
		float wight = ResourcesManager.getTextureDataProvider().getFingerData()
				.getWidth();

		// Each 2-second step moves the finger between xPos - width/2 and xPos + width/6 at a fixed
		// y. A full back-and-forth takes 4 seconds.
		final SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
				new MoveModifier(2, xPos - wight / 2, xPos + wight / 6, yPos,
						yPos) {
					@Override
					protected void onManagedUpdate(float pSecondsElapsed,
							IEntity pItem) {
						super.onManagedUpdate(pSecondsElapsed, pItem);

						// Aims at a point three quarters of the finger's width to the right of its
						// x.
						pos.x = mFinger.getX()
								+ ResourcesManager.getTextureDataProvider()
										.getFingerData().getWidth() * 0.75f;
						pos.y = mFinger.getY();
						AimLine.this.show(pos);
					}
				}, new MoveModifier(2, xPos + wight / 6, xPos - wight / 2,
						yPos, yPos) {
					@Override
					protected void onManagedUpdate(float pSecondsElapsed,
							IEntity pItem) {
						super.onManagedUpdate(pSecondsElapsed, pItem);

						pos.x = mFinger.getX()
								+ ResourcesManager.getTextureDataProvider()
										.getFingerData().getWidth() * 0.75f;
						pos.y = mFinger.getY();
						AimLine.this.show(pos);
					}
				});

		// A loop left from an earlier showing goes first, so only one moves the finger.
		mFinger.clearEntityModifiers();
		mFinger.registerEntityModifier(new LoopEntityModifier(
				sequenceModifier));

	}

	public void hideInstuructions() {

		// Only the finger is removed. The balls stay until hide() is called.
		mFinger.detachSelf();
	}

}
