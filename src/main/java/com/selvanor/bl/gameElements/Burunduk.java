/*
 * Runs a character's idle and reaction animations on two sprites that share a position, each
 * holding one set of frames. The first sprite plays blink, hands, look, kick, afraid and yawn.
 * Each of these calls waiting() when it ends, so once one starts, the idle clips keep following
 * each other. sad() and happy() hide the first sprite and play on the second; nothing in this
 * class makes the first sprite visible again. Each duration pairs with the frame at the same
 * index, so the two arrays in each clip must stay the same length.
 */
package com.selvanor.bl.gameElements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.Effects;
import com.selvanor.bl.general.ResourcesManager;
import com.belvolin.sys.ScreenSize;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Burunduk {

	/**
	 * Plays the idle and one-shot clips from the first frame sheet.
	 */
	private AnimatedSprite mCurrentAnimationSprite;
	/**
	 * Holds the sad and happy clips from the second frame sheet. It starts hidden.
	 */
	private AnimatedSprite mCurrentAnimationSprite2;

	public static BuildableBitmapTextureAtlas burundukTextureAtlas;
	public static TiledTextureRegion burundukTextureRegion;

	public BuildableBitmapTextureAtlas burundukTextureAtlas2;
	public TiledTextureRegion burundukTextureRegion2;

	/**
	 * Pool for the random idle pick; it holds only BLINK, so the random choice always lands on
	 * BLINK.
	 */
	private List<BurundukActions> mWaitigActionsList;
	/**
	 * Counts the idle picks since the last yawn; waiting() resets it at 4.
	 */
	private int mWaitingCounter;

	public Burunduk() {
		// The default case leaves scale at 0, so on any other screen size both sprites are drawn
		// at zero size.
		float scale = 0;
		switch (Device.getScreenSize()) {

		case S240X320:
			scale = 0.52f;

			break;
		case S320X480:
			scale = 0.8f;
			break;
		case S480x800:
			scale = 1.2f;
			break;
		default:
			break;
		}

		// The factory's base path is static, so every later asset load through it uses this
		// folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/480X800/");
		// Both sprites start 20 units above the stored texture position, so they overlap exactly.
		mCurrentAnimationSprite = new AnimatedSprite(
				ResourcesManager.getInstance().textureDataProvider
						.getRacoonTexture1Data().getPosX(),
				ResourcesManager.getInstance().textureDataProvider.getRacoonTexture1Data()
						.getPosY() - 20,
				ResourcesManager.getInstance().racoon1TextureRegion,
				ResourcesManager.getInstance().vbom);

		mCurrentAnimationSprite2 = new AnimatedSprite(
				ResourcesManager.getInstance().textureDataProvider
						.getRacoonTexture1Data().getPosX(),
				ResourcesManager.getInstance().textureDataProvider.getRacoonTexture1Data()
						.getPosY() - 20,
				ResourcesManager.getInstance().racoon2TextureRegion,
				ResourcesManager.getInstance().vbom);

		ResourcesManager.getInstance().camera.getHUD().attachChild(
				mCurrentAnimationSprite);
		mCurrentAnimationSprite.setScale(scale);
		ResourcesManager.getInstance().camera.getHUD().attachChild(
				mCurrentAnimationSprite2);
		mCurrentAnimationSprite2.setVisible(false);
		mCurrentAnimationSprite2.setScale(scale);
		mWaitigActionsList = new ArrayList<BurundukActions>();
		mWaitingCounter = 0;
		mWaitigActionsList.add(BurundukActions.BLINK);

	}

	// ****************************************BURUNDUK1
	// ACTIONS***************************************************************//

	public void sad() {
		int speed = 120;
		// The first four frames last 120 * 1.3 = 156 ms each, and frame 4 holds for 1200 ms.
		long[] frameDurration = { (long) (speed * 1.3f),
				(long) (speed * 1.3f), (long) (speed * 1.3f),
				(long) (speed * 1.3f), 1200, speed, speed, speed, speed, speed,
				speed };

		int[] pFrames = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

		mCurrentAnimationSprite.setVisible(false);
		mCurrentAnimationSprite2.setVisible(true);
		mCurrentAnimationSprite2.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						// Hands off to the endless three-frame loop once the one-shot part ends.
						sadLoop();

					}
				});
	}

	// ****************************************SAD
	// ACTIONS***************************************************************//
	public void sadLoop() {
		int speed = 200;
		// Loops frames 8 to 10 for 600 + 100 + 200 = 900 ms per cycle, with no end.
		long[] frameDurration = { 600, 100, speed };

		int[] pFrames = { 8, 9, 10 };

		mCurrentAnimationSprite2.animate(frameDurration, pFrames, true,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {

					}
				});

	}

	// ****************************************BLINK
	// ACTIONS***************************************************************//
	public void blink() {
		int speed = 100;
		// Holds frame 0 for 1.5 s, blinks over five 100 ms frames, then holds frame 6 for 1 s.
		long[] frameDurration = { 1500, speed, speed, speed, speed, speed, 1000 };

		int[] pFrames = { 0, 1, 2, 3, 4, 5, 6 };

		mCurrentAnimationSprite.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						// Ending here keeps the idle chain running.
						waiting();
					}
				});

	}

	// **************************************** HANDS
	// ACTIONS***************************************************************//
	public void hands() {
		int speed = 120;
		long[] frameDurration = { 1800, speed, speed, 600, speed, speed, speed };

		// Starts and ends on frame 20 and holds frame 89 for 600 ms in the middle.
		int[] pFrames = { 20, 87, 88, 89, 88, 87, 20 };

		mCurrentAnimationSprite.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						waiting();
					}
				});

	}

	// ****************************************LOOK UP AND DOWN
	// ACTIONS***************************************************************//
	public void lookUpAndDown() {
		int speed = 100;
		long[] frameDurration = { 2000, speed, speed, 700, speed, speed, 1000 };

		// Plays frames 14 to 17 and back, with 2 s on the first frame and 700 ms on frame 17.
		int[] pFrames = { 14, 15, 16, 17, 16, 15, 14 };

		mCurrentAnimationSprite.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						waiting();
					}
				});

	}

	// ****************************************HAPPY
	// ACTIONS***************************************************************//
	public void happy() {
		int speed = 140;
		mCurrentAnimationSprite2.setVisible(true);
		mCurrentAnimationSprite.setVisible(false);

		// Twenty frames at 140 ms give 2.8 s per loop. The clip loops with no end, so the idle
		// chain does not resume after it.
		long[] frameDurration = { speed, speed, speed, speed, speed, speed,
				speed, speed, speed, speed, speed, speed, speed, speed, speed,
				speed, speed, speed, speed, speed };

		int[] pFrames = { 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
				24, 25, 26, 27, 28, 29, 30 };

		mCurrentAnimationSprite2.animate(frameDurration, pFrames, true,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {

					}
				});

	}

	// ****************************************KICK
	// ACTIONS***************************************************************//
	public void kick() {
		int speed = 40;
		long[] frameDurration = { speed, speed, speed, speed, speed, speed,
				speed, speed, speed, speed };

		// Ten 40 ms frames run for 400 ms in total. The return leg skips frame 8.
		int[] pFrames = { 12, 11, 10, 9, 8, 7, 9, 10, 11, 12 };

		mCurrentAnimationSprite.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						waiting();
					}
				});

	}

	// ****************************************AFRAID
	// ACTIONS***************************************************************//
	public void afraid() {
		int speed = 80;
		// Twelve 80 ms frames plus an 800 ms hold on frame 19 come to 1760 ms.
		long[] frameDurration = { speed, speed, speed, speed, speed, speed,
				800, speed, speed, speed, speed, speed, speed };

		int[] pFrames = { 13, 14, 15, 16, 17, 18, 19, 18, 17, 16, 15, 14, 13 };

		mCurrentAnimationSprite.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						waiting();
					}
				});

	}

	// ****************************************YAWN
	// ACTIONS***************************************************************//
	public void yawn() {
		int speed = 140;
		int[] pFrames = { 20, 28, 21, 22, 23, 24, 25, 26, 27, 26, 25, 24, 23,
				22, 21, 28, 20 };
		// Indices 6 and 7 (frames 25 and 26) last 3 * 140 = 420 ms. The clip opens with 2.1 s and
		// closes with 1.4 s on frame 20.
		long[] frameDurration = { 2100, speed, speed, speed, speed, speed,
				(long) (speed * 3f), (long) (speed * 3f), speed, speed, speed,
				speed, speed, speed, speed, speed, 1400 };

		mCurrentAnimationSprite.animate(frameDurration, pFrames, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pSprite,
							int pLoop) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pSprite, int pLoopsLeft,
							int pLoopsDone) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pSprite, int pOldFrame, int pNewFrame) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite pSprite) {
						waiting();
					}
				});

	}

	// ****************************************WAITING
	// ACTIONS***************************************************************//

	// choose animation to do while waiting to finger
	public void waiting() {
		// Counts 0 to 3 pick from the pool and then increment, so four picks are followed by a
		// yawn that resets the count: blink, blink, blink, blink, yawn, and then the pattern
		// repeats.
		if (mWaitingCounter == 4) {
			doAction(BurundukActions.YAWN);
			mWaitingCounter = 0;
		} else {

			int rndActionIndex = Effects.mRandom.nextInt(mWaitigActionsList
					.size());
			doAction(mWaitigActionsList.get(rndActionIndex));
			mWaitingCounter++;

		}

	}

	// ****************************************OBJECT ACTIONS
	// **************************************************//
	public void doAction(BurundukActions pAction) {

		// Handles only the four enum values. Kick, afraid, sad and happy are reached only by
		// calling them directly.
		switch (pAction) {
		case BLINK:
			blink();
			break;
		case LOOK_DOWN_AND_UP:
			lookUpAndDown();
			break;
		case YAWN:
			yawn();
			break;
		case HANDS:
			hands();
		}

	}

	/**
	 * Moves both sprites together so switching between them does not make the character jump.
	 */
	public void setPositions(Vector2 pVec) {
		mCurrentAnimationSprite.setPosition(pVec.x, pVec.y);
		mCurrentAnimationSprite2.setPosition(pVec.x, pVec.y);
	}

	/**
	 * Actions that doAction() can dispatch and that the waiting pool may hold.
	 */
	public enum BurundukActions {
		BLINK, LOOK_DOWN_AND_UP, YAWN, HANDS
	}
}
