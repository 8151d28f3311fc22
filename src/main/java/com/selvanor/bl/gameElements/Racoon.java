package com.selvanor.bl.gameElements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.Effects;
import com.selvanor.bl.general.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * The levels mascot, after Burunduk: two sprites at the same spot, attached to the camera's HUD.
 * Sprite 1 (racoon1, 63 frames, 0 to 62) runs the idle, aim, shoot and scare actions; sprite 2
 * (racoon2, 45 frames, 0 to 44) the happy and sad ones.
 */
public class Racoon {

	private AnimatedSprite mCurrentAnimationSprite;
	private AnimatedSprite mCurrentAnimationSprite2;

	private int mWaitingCounter;

	public Racoon(int pX, int pY) {
		// The 240x320 sheets come in a half-size atlas (512 against 1024), so they are drawn
		// unscaled; the two larger layouts share one sheet size and scale like Burunduk.
		float scale = 1;
		switch (Device.getScreenSize()) {
		case S320X480:
			scale = 0.8f;
			break;
		case S480x800:
			scale = 1.2f;
			break;
		default:
			break;
		}

		mCurrentAnimationSprite = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().racoon1TextureRegion,
				ResourcesManager.getInstance().vbom);
		mCurrentAnimationSprite2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().racoon2TextureRegion,
				ResourcesManager.getInstance().vbom);

		ResourcesManager.getInstance().camera.getHUD().attachChild(mCurrentAnimationSprite);
		mCurrentAnimationSprite.setScale(scale);
		ResourcesManager.getInstance().camera.getHUD().attachChild(mCurrentAnimationSprite2);
		// Only one sprite is shown at a time; sprite 2 starts hidden.
		mCurrentAnimationSprite2.setVisible(false);
		mCurrentAnimationSprite2.setScale(scale);
		mWaitingCounter = 0;
	}

	// choose animation to do while waiting to finger
	public void waiting() {
		// Every fifth idle action is a yawn, the others a blink or a look around at random.
		if (mWaitingCounter == 4) {
			doAction(RacoonActions.YAWN);
			mWaitingCounter = 0;
		} else {
			doAction(Effects.mRandom.nextBoolean() ? RacoonActions.BLINK : RacoonActions.LOOK_AROUND);
			mWaitingCounter++;
		}
	}

	/**
	 * First touch of a shot: raises the paws and holds them while the player aims. With no shot
	 * after 3 s it goes back to waiting.
	 */
	public void rPrepare() {
		int speed = 60;
		long[] frameDurration = { speed, speed, speed, speed, speed, speed, 3000 };
		int[] pFrames = { 27, 28, 29, 30, 31, 32, 33 };
		animate(mCurrentAnimationSprite, frameDurration, pFrames, RacoonActions.WAITING);
	}

	public void rShoot() {
		int speed = 40;
		long[] frameDurration = { speed, speed, speed, speed, speed, speed, speed, speed, speed, speed, 300 };
		int[] pFrames = { 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44 };
		animate(mCurrentAnimationSprite, frameDurration, pFrames, RacoonActions.WAITING);
	}

	// The board moves down.
	public void scare() {
		int speed = 80;
		long[] frameDurration = { speed, speed, speed, speed, speed, speed, speed, speed, 800, speed, speed, speed, speed,
				speed, speed, speed, speed, 600 };
		int[] pFrames = { 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62 };
		animate(mCurrentAnimationSprite, frameDurration, pFrames, RacoonActions.WAITING);
	}

	/**
	 * Win and rate-us: switches to sprite 2, plays the jump once, then loops the happy dance.
	 * Sprite 1 is only hidden, so a running idle chain keeps calling waiting() unseen.
	 */
	public void prepareToHappy() {
		int speed = 100;
		long[] frameDurration = { speed, speed, speed, speed, speed, speed, speed, speed, speed, speed, speed, speed, speed,
				speed, speed };
		int[] pFrames = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
		mCurrentAnimationSprite.setVisible(false);
		mCurrentAnimationSprite2.setVisible(true);
		animate(mCurrentAnimationSprite2, frameDurration, pFrames, RacoonActions.HAPPY_LOOP);
	}

	// Loss: same switch as prepareToHappy, then the endless sad loop.
	public void prepareToSad() {
		int speed = 120;
		long[] frameDurration = { speed, speed, speed, speed, speed, speed, speed, speed, speed, speed, speed, 1200 };
		int[] pFrames = { 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36 };
		mCurrentAnimationSprite.setVisible(false);
		mCurrentAnimationSprite2.setVisible(true);
		animate(mCurrentAnimationSprite2, frameDurration, pFrames, RacoonActions.SAD_LOOP);
	}

	private void doAction(RacoonActions pAction) {
		int speed = 100;
		switch (pAction) {
		case WAITING:
			waiting();
			break;
		case BLINK:
			animate(mCurrentAnimationSprite, new long[] { 1500, speed, speed, speed, speed, speed, 1000 }, new int[] { 0, 1, 2, 3, 4,
					5, 6 }, RacoonActions.WAITING);
			break;
		case LOOK_AROUND:
			animate(mCurrentAnimationSprite, new long[] { 2000, speed, speed, 700, speed, speed, 1000 }, new int[] { 7, 8, 9, 10, 11,
					12, 13 }, RacoonActions.WAITING);
			break;
		case YAWN:
			animate(mCurrentAnimationSprite, new long[] { 2100, speed, speed, speed, speed, 420, 420, speed, speed, speed, speed,
					speed, 1400 }, new int[] { 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 }, RacoonActions.WAITING);
			break;
		case HAPPY_LOOP:
			animate(mCurrentAnimationSprite2, new long[] { 140, 140, 140, 140, 140, 140, 140, 140, 140, 140 }, new int[] { 15, 16,
					17, 18, 19, 20, 21, 22, 23, 24 }, null);
			break;
		case SAD_LOOP:
			animate(mCurrentAnimationSprite2, new long[] { 600, 200, 200, 200, 600, 200, 200, 200 }, new int[] { 37, 38, 39, 40, 41,
					42, 43, 44 }, null);
			break;
		}
	}

	/**
	 * Durations and frames pair up by index, so both arrays must keep the same length. The
	 * animation plays once and then runs pNext, or loops forever when pNext is null.
	 */
	private void animate(AnimatedSprite pAnimatedSprite, long[] pFrameDurration, int[] pFrames, final RacoonActions pNext) {
		pAnimatedSprite.animate(pFrameDurration, pFrames, pNext == null, new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pSprite, int pLoop) {

			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pSprite, int pLoopsLeft, int pLoopsDone) {

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pSprite) {
				doAction(pNext);
			}
		});
	}

	/**
	 * Moves both sprites together so switching between them causes no jump.
	 */
	public void setPositions(Vector2 pVec) {
		mCurrentAnimationSprite.setPosition(pVec.x, pVec.y);
		mCurrentAnimationSprite2.setPosition(pVec.x, pVec.y);
	}

	private enum RacoonActions {
		WAITING, BLINK, LOOK_AROUND, YAWN, HAPPY_LOOP, SAD_LOOP
	}
}
