/*
 * Runs the player's launcher in a bubble-shooter scene: it keeps a ball ready to fire and a spare
 * ball on the camera HUD, and turns touches into aiming, power charging, shooting and swapping.
 * onSceneTouchEvent records the touch and fires on release, while onUpdate accumulates hold time
 * that raises mPowerLevel in steps. fire moves the ball from the HUD into the scene with a
 * velocity toward the touch. When the ball reports arrival, the spare is promoted and a new spare
 * is drawn from mElemsList. init must run before touch or update events, because it creates both
 * sprites and sets the flags those handlers read.
 */
package com.selvanor.bl.gameElements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.Interfaces.IOnArrivedCallback;
import com.selvanor.bl.Interfaces.IOnParkedCallback;
import com.selvanor.bl.creators.BubblesFactory;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameType;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public abstract class Cannon implements IOnSceneTouchListener, IUpdateHandler {
	// ===========================================================
	// Fields
	// ===========================================================
	private float mTime;
	public BaseScene mScene;
	private Vector2 mTouchPosition;
	private Vector2 mFireBallPosition;
	private Vector2 mSpareBallPosition;
	/**
	 * Boxed flag that stays null until init sets it, so touch and update handlers unboxing it
	 * before init would throw.
	 */
	private Boolean mTouchingFlag;
	private Sprite mSwapInstructions;
	private AimLine mAimLine;
	/**
	 * Gate for firing and swapping: false while a shot is flying or a swap animation runs, true
	 * again once the ball arrives or the swap finishes.
	 */
	private Boolean mFiredBallArrivedFlag = true;
	/**
	 * While true, the aim line waits for the third power window during a hold;
	 * setAimLineDelayFlag(false) lets it show on the first update tick.
	 */
	private Boolean mAimLineDelay;
	private Burunduk mBurunduk;
	private Racoon mRacoon;

	private float mSpareBallSpeed = 0.2f;

	public int mPowerLevel;

	public Boolean mPowerOn = false;
	private Boolean mGameEnd = false;

	private IOnArrivedCallback mArrivedCallback;
	private IOnParkedCallback mParkedCallback;
	private Boolean mSwap;
	private float mPowerBarSpeed;
	private Boolean mPower;
	/**
	 * Set when a full-power auto-shot has already fired during the hold, so the following release
	 * does not fire a second ball.
	 */
	private Boolean mFired;
	private Boolean mAimFlag;
	/**
	 * Becomes true only once updateTouchCounter shows the aim line; touch-move redraws it only
	 * after that.
	 */
	private Boolean mAimLineShown;

	// =======================
	// Working balls
	// =======================
	private MatrixElementSprite mFiredBallSprite;
	private MatrixElementSprite mSpareBallSprite;
	private float mMinFireSpeed;
	private float mPowerFireSpeed;

	private List<IMatrixElement> mElemsList;

	// ===========================================================
	// Constructors
	// ===========================================================
	public Cannon(Vector2 pFirePosition, Vector2 pSpareBallPosition, List<IMatrixElement> pElemsList, BaseScene pScene, Burunduk pBurunduk,
			Boolean pSwap, Boolean pPower, Boolean pAimLine) {
		mFireBallPosition = pFirePosition;
		mSpareBallPosition = pSpareBallPosition;
		mElemsList = pElemsList;
		mScene = pScene;
		mBurunduk = pBurunduk;
		mSwap = pSwap;
		mPower = pPower;
		mAimFlag = pAimLine;
	}

	public Cannon(Vector2 pFirePosition, Vector2 pSpareBallPosition, List<IMatrixElement> pElemsList, BaseScene pScene, Racoon pRacoon,
			Boolean pSwap, Boolean pPower, Boolean pAimLine) {
		mFireBallPosition = pFirePosition;
		mSpareBallPosition = pSpareBallPosition;
		mElemsList = pElemsList;
		mScene = pScene;
		mRacoon = pRacoon;
		mSwap = pSwap;
		mPower = pPower;
		mAimFlag = pAimLine;

	}

	public Cannon(Vector2 pFirePosition, Vector2 pSpareBallPosition, List<IMatrixElement> pElemsList, BaseScene pScene, Boolean pSwap,
			Boolean pPower, Boolean pAimLine) {
		mFireBallPosition = pFirePosition;
		mSpareBallPosition = pSpareBallPosition;
		mElemsList = pElemsList;
		mScene = pScene;
		mRacoon = null;
		mSwap = pSwap;
		mPower = pPower;
		mAimFlag = pAimLine;

	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void init(MatrixElement pFireBallType, MatrixElement pSpareBallType) {
		mFiredBallSprite = BubblesFactory.obtain(mFireBallPosition, pFireBallType);
		ResourcesManager.getInstance().camera.getHUD().attachChild(mFiredBallSprite);

		mSpareBallSprite = BubblesFactory.obtain(mSpareBallPosition, pSpareBallType);
		ResourcesManager.getInstance().camera.getHUD().attachChild(mSpareBallSprite);

		mTouchingFlag = false;
		mFired = false;
		mTime = 0;

		mPowerBarSpeed = 0.05f;

		mMinFireSpeed = ResourcesManager.getTextureDataProvider().getMinFireSpeedLevelsGame();
		mPowerFireSpeed = ResourcesManager.getTextureDataProvider().getPowerLevelSpeedLevelsGame();

		// Swap instructions
		if ((Settings.getCurrentLevel() < 6 && Settings.getCurrentLevel() > 2 && Settings.getCurrentGameType() != GameType.CLASSIC && mSwap)
				|| (!Settings.mIsShownSwapInstructions && Settings.getCurrentLevel() > 2))
		{
			mSwapInstructions = new Sprite(ResourcesManager.getTextureDataProvider().getSwapInstructionsData().getPosX(), mFireBallPosition.y
					- ResourcesManager.getTextureDataProvider().getSwapInstructionsData().getHeight() / 1.5f, ResourcesManager.getInstance().swapTextureRegion,
					ResourcesManager.getInstance().vbom);
			ResourcesManager.getInstance().camera.getHUD().attachChild(mSwapInstructions);
			// Bobs the instructions 20 units down and back, one second each way, forever until
			// cleared.
			mSwapInstructions.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 20), new MoveByModifier(
					1, 0, -20))));
		}

		if (mAimFlag) {
			mAimLine = new AimLine(new Vector2(mFireBallPosition.x + getFiredBall().GetRadius(), mFireBallPosition.y + getFiredBall().GetRadius()),
					getFiredBall().GetRadius() * 1.5f, mScene, mFiredBallSprite.GetRadius(), 0);

			// The AimLine is created only here, so every use of mAimLine is guarded by mAimFlag.
			mAimFlag = true;
			mAimLineShown = false;
		}
		mAimLineDelay = true;
	}

	public void setAimLineOffSet(float pOffSet) {
		if (mAimFlag) {
			mAimLine.setYOffSet(pOffSet);
		}
	}

	public void setFireSpeed(float pSpeed) {
		mMinFireSpeed = pSpeed;
	}

	public void setPowerFireSpped(float pSpeed) {
		mPowerFireSpeed = pSpeed;
	}

	/**
	 * Maps a ball colour to its splash texture region; any colour outside the seven listed returns
	 * null.
	 */
	public TextureRegion GetTexture(BallSize pBallSize, MatrixElement pMatrixElement) {
		TextureRegion t = null;

		switch (pMatrixElement) {
		case BLUE:
			t = ResourcesManager.getInstance().blueBallSplashTiledTextureRegion;
			break;
		case LIGHTBLUE:
			t = ResourcesManager.getInstance().lightBlueBallSplashTiledTextureRegion;
			break;
		case PINK:
			t = ResourcesManager.getInstance().pinkBallSplashTiledTextureRegion;
			break;
		case YELLOW:
			t = ResourcesManager.getInstance().yellowBallSplashTiledTextureRegion;
			break;
		case PURPLE:
			t = ResourcesManager.getInstance().purpleBallSplashTiledTextureRegion;
			break;
		case GRAY:
			t = ResourcesManager.getInstance().grayBallSplashTiledTextureRegion;
			break;
		case GREEN:
			t = ResourcesManager.getInstance().greenBallSplashTiledTextureRegion;
			break;
		default:
			t = null;
		}

		return t;
	}

	/**
	 * When mElemsList is empty no new ball is drawn and the current spare is kept, only
	 * re-attached if it has no parent.
	 */
	public void createSpareBall() {
		if (mElemsList.size() > 0) {
			Vector2 sparePosition = new Vector2(mSpareBallPosition.x, mSpareBallPosition.y);
			mSpareBallSprite = BubblesFactory.GetRndBall(sparePosition, mElemsList);

			// A factory ball that is still attached elsewhere is detached and re-attached on the
			// engine update thread, so the scene graph is not changed mid-frame; after game end it
			// stays detached.
			if (mSpareBallSprite.hasParent()) {
				ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mSpareBallSprite.detachSelf();
						if(!mGameEnd)
						{
							ResourcesManager.getInstance().camera.getHUD().attachChild(mSpareBallSprite);
						}
					}
				});
			}
		}
		if(!mGameEnd && !mSpareBallSprite.hasParent())
		{
			ResourcesManager.getInstance().camera.getHUD().attachChild(mSpareBallSprite);
		}
	}

	/**
	 * After this, onUpdate stops charging power and createSpareBall stops attaching spares to the
	 * HUD.
	 */
	public void gameEnd() {
		mGameEnd = true;
		if (mAimFlag) {
			mAimLine.hide();
		}
	}

	public void setElemsList(List<IMatrixElement> pElemsList) {
		mElemsList = pElemsList;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only touches above the fire ball (in camera-relative coordinates) aim and shoot
		if (pSceneTouchEvent.getY() < mFireBallPosition.y +(ResourcesManager.getInstance().camera.getCenterY() - Device.getSceenHeight()/2)) {

			// The Racoon prepares only on the first event of a touch, since mTouchingFlag is set
			// true below and cleared on release.
			if (!mTouchingFlag && !mGameEnd) {
				if (mRacoon != null) {
					mRacoon.rPrepare();
				}
			}
			
			if (mAimFlag) {
				mAimLine.hideInstuructions();
			}
			
			if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
				if (mAimFlag && mAimLineShown) {
					mAimLine.show(new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()-(ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2)));
					onShowAimLine();
				}
			}
			// Stored in scene coordinates; fire aims at this point and updateTouchCounter converts
			// it back to HUD coordinates for the aim line.
			setTouchPosition(new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
			mTouchingFlag = true;

			if (pSceneTouchEvent.isActionUp()) {
				mTouchingFlag = false;
				mTime = 0;

				// No shot if the hold already auto-fired at full power or if the previous ball is
				// still in flight or a swap is animating.
				if (!mFired && mFiredBallArrivedFlag) {
					fire();
					mTime = 0;
				}
				mFired = false;
			}
		}
		// Any release, even below the firing area, hides the aim line and resets the hold timer.
		if(pSceneTouchEvent.isActionUp())
		{
			hideAimLine();
		}
		// Runs for every touch; checkForBallSwitch itself only acts on a release inside the swap
		// zone.
		if (mSwap) {
			checkForBallSwitch(pSceneTouchEvent);
		}
		// Returning false leaves the touch unconsumed for other scene listeners.
		return false;
	}

	public void hideAimLine() {

		detachPowerLevelsSprites();

		if (mAimFlag) {
			mAimLine.hide();
		}
		// Resetting mTime and mTouchingFlag stops onUpdate from charging further until the next
		// touch.
		mTime = 0;
		mTouchingFlag = false;
		onHideAimLine();
	}

	public abstract void onHideAimLine();

	public abstract void onShowAimLine();

	public AimLine getAimLine() {
		return mAimLine;
	}

	public void setTouchPosition(Vector2 pTouchPosition) {
		this.mTouchPosition = pTouchPosition;
	}

	public void setPowerBarSpeed(float pSpeed) {
		mPowerBarSpeed = pSpeed;
	}

	/**
	 * Only clears mAimLineShown, so touch-move stops redrawing the aim line until it is shown
	 * again.
	 */
	public void detachPowerLevelsSprites() {
		mAimLineShown = false;

	}

	private void checkForBallSwitch(TouchEvent pSceneTouchEvent) {
		// The swap zone spans three ball radii either side of the fire ball horizontally, and
		// vertically from the fire ball down to three radii past the spare ball, both shifted into
		// scene coordinates; only a release counts.
		if (pSceneTouchEvent.getX() > mFireBallPosition.x - mFiredBallSprite.GetRadius() * 3 && pSceneTouchEvent.getX() < mFireBallPosition.x
				+ mFiredBallSprite.GetRadius() * 3 && pSceneTouchEvent.getY() > mFireBallPosition.y
				+(ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2) && pSceneTouchEvent.getY() < mSpareBallPosition.y
				+ (ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2) + mFiredBallSprite.GetRadius() * 3 && pSceneTouchEvent.isActionUp()) {
			switchFireAndSpareBall();
		}
	}

	public void switchFireAndSpareBall() {
		if (mFiredBallArrivedFlag) {
			if ((Settings.getCurrentLevel() < 6 && Settings.getCurrentLevel() > 2 && Settings.getCurrentGameType() != GameType.CLASSIC && mSwap)
					|| (!Settings.mIsShownSwapInstructions && Settings.getCurrentLevel() > 2)) {
				mSwapInstructions.clearEntityModifiers();
				mSwapInstructions.detachSelf();

				Settings.mIsShownSwapInstructions = true;
			}

			// Blocks firing and further swaps until the spare's move finishes.
			mFiredBallArrivedFlag = false;

			mFiredBallSprite.registerEntityModifier(new MoveModifier(mSpareBallSpeed, mFiredBallSprite.getX(), mSpareBallPosition.x, mFiredBallSprite
					.getY(), mSpareBallPosition.y));
			mSpareBallSprite.registerEntityModifier(new MoveModifier(mSpareBallSpeed, mSpareBallSprite.getX(), mFireBallPosition.x, mSpareBallSprite.getY(),
					mFireBallPosition.y) {
				// Swap the ball references once the movement is done
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// The references are exchanged only after the animation, so during the 0.2 s
					// move getFiredBall still returns the ball heading to the spare spot.
					MatrixElementSprite temp = mSpareBallSprite;
					mSpareBallSprite = mFiredBallSprite;
					mFiredBallSprite = temp;
					mFiredBallArrivedFlag = true;
				}

				@Override
				protected void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
				}
			});
		}
	}

	public void setPower(Boolean pPowerOn) {
		mPowerOn = pPowerOn;
	}

	public void fire() {

		if (mAimFlag) {
		}
		if (mRacoon != null) {
			mRacoon.rShoot();
		}

		if (mBurunduk != null) {
			mBurunduk.kick();
		}

		// Levels 5 and 6 use the powered shot sound.
		if (mPowerLevel > 4) {
			Sound.ShootWithPower();
		} else {
			Sound.Shoot();
		}

		detachPowerLevelsSprites();

		// ----
		// SHOOT logics
		// ----
		mFiredBallSprite.detachSelf();
		// Re-parenting from the HUD to the scene requires converting the HUD y into scene
		// coordinates with the same camera offset used for touches.
		mFiredBallSprite.setPosition(mFiredBallSprite.getX(), mFiredBallSprite.getY() +(ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2));
		mScene.attachChild(mFiredBallSprite);
		mFiredBallArrivedFlag = false;

		float x = mTouchPosition.x;
		float y = mTouchPosition.y;
		Vector2 vec = mFiredBallSprite.GetPosition();
		Vector2 direction = new Vector2(x - vec.x, y - vec.y);
		// Normalising leaves a unit vector, so the speed depends only on power, not on how far
		// away the touch was.
		direction.nor();
		// For example, with a minimum speed of 10, a power step of 2 and mPowerLevel 3, the ball
		// moves at 10 + 2 * 3 = 16 along the direction.
		float speed = mMinFireSpeed + (mPowerFireSpeed * mPowerLevel);
		Vector2 velocity = new Vector2(direction.x * speed, direction.y * speed);

		mFiredBallSprite.setCullingEnabled(false);
		mFiredBallSprite.setIgnoreUpdate(false);

		mFiredBallSprite.registerOnArrivedCallback(new IOnArrivedCallback() {
			@Override
			public void onArrived(List<MatrixElementSprite> currentCollistionItems) {
				Cannon.this.onFiredBallArrived(currentCollistionItems);
			}
		});
		mFiredBallSprite.registerOnParkedCallback(new IOnParkedCallback() {
			@Override
			public void onParked() {
				Cannon.this.onFiredBallParked();
			}
		});

		if (mPowerOn) {
			mFiredBallSprite.setVelocity(velocity);

		} else {
			mFiredBallSprite.setVelocity(velocity);
		}

		mFiredBallSprite.setPowerLevel(mPowerLevel);
		// The spare jumps to the fire spot over 0.4 s with an arc height of 1.5 radii, but remains
		// mSpareBallSprite until onFiredBallArrived promotes it.
		mSpareBallSprite.registerEntityModifier(new SequenceEntityModifier(new JumpModifier(mSpareBallSpeed * 2, mSpareBallSprite.getX(),
				mFireBallPosition.x, mSpareBallSprite.getY(), mFireBallPosition.y, mFiredBallSprite.GetRadius() * 1.5f)));

		// ----
		// END SHOOT LOGICS
		// ----
	}

	protected void onFiredBallArrived(List<MatrixElementSprite> currentCollistionItems) {
		// Power is reset for the next shot before listeners run.
		mPowerLevel = 0;
		if (mArrivedCallback != null) {
			// The listener runs while getFiredBall still returns the ball that just arrived.
			mArrivedCallback.onArrived(currentCollistionItems);
		}

		// The spare, already jumped to the fire position by fire, becomes the ball to shoot;
		// createSpareBall then replaces mSpareBallSprite.
		mFiredBallSprite = mSpareBallSprite;

		createSpareBall();

		mFiredBallArrivedFlag = true;
	}
	
	public void onFiredBallParked()
	{
		if(mParkedCallback != null)
		{
			mParkedCallback.onParked();
		}
	}

	public void registerOnArrivedCallback(IOnArrivedCallback pOnArrivedCallback) {
		mArrivedCallback = pOnArrivedCallback;
	}
	
	public void registerOnParkedCallback(IOnParkedCallback pOnParkedCallBack)
	{
		mParkedCallback = pOnParkedCallBack;
	}

	public MatrixElementSprite getFiredBall() {
		return mFiredBallSprite;
	}

	public MatrixElementSprite getSpareBall() {
		return mSpareBallSprite;
	}

	public void setTouchingFlag(Boolean pFlag) {
		mTouchingFlag = pFlag;
	}

	@Override
	public void reset() {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mTouchingFlag && !mGameEnd) {
			updateTouchCounter(pSecondsElapsed);
		}
	}

	public void setAimLineDelayFlag(boolean flag) {
		mAimLineDelay = flag;
	}

	/**
	 * With the default mPowerBarSpeed of 0.05, the windows are 0.01–0.05 s for level 1, 0.10–0.15
	 * for 2, 0.20–0.25 for 3, 0.30–0.35 for 4, 0.40–0.45 for 5 and 0.50–0.55 for 6; between
	 * windows the level stays unchanged.
	 */
	private void updateTouchCounter(float pSecondsElapsed) {
		mTime += pSecondsElapsed;

		if (!mAimLineDelay && mAimFlag) {
			mAimLineShown = true;
			mAimLine.show(new Vector2(mTouchPosition.x, mTouchPosition.y-(ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2)));

		}

		// Power grows in steps while the touch is held
		if (mTime > 0.01 && mTime < mPowerBarSpeed) {
			updatePower(1);
		} else if (mTime > mPowerBarSpeed * 2 && mTime < mPowerBarSpeed * 3) {
			updatePower(2);
		} else if (mTime > mPowerBarSpeed * 4 && mTime < mPowerBarSpeed * 5) {
			updatePower(3);
			// Without the delay flag cleared, this third window, about 0.2 s into a hold, is where
			// the aim line first appears, whether or not power is enabled.
			if (mAimFlag) {
				mAimLineShown = true;
				mAimLine.show(new Vector2(mTouchPosition.x, mTouchPosition.y-(ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2)));
			}
		} else if (mTime > mPowerBarSpeed * 6 && mTime < mPowerBarSpeed * 7) {
			updatePower(4);
		} else if (mTime > mPowerBarSpeed * 8 && mTime < mPowerBarSpeed * 9) {
			updatePower(5);
		} else if (mTime > mPowerBarSpeed * 10 && mTime < mPowerBarSpeed * 11) {
			updatePower(6);
		}
	}

	private void updatePower(int pPowerLevel) {
		// Only acts on a change of level and only when power charging is enabled for this cannon,
		// so each level is handled once per hold.
		if (mPowerLevel != pPowerLevel && mPower) {
			mPowerLevel = pPowerLevel;
			// Reaching level 6 auto-fires only when the last shot has arrived and there is no aim
			// line; mFired then suppresses the shot on release.
			if (mPowerLevel == 6 && mFiredBallArrivedFlag && !mAimFlag) {
				fire();
				mFired = true;
			}
		}
	}

	public void refresh() {
		// If the spare's colour is no longer among the available elements, a fresh spare is drawn
		// and placed at the fire position; the old sprite is hidden.
		if(!mElemsList.contains(getSpareBall().getType()) && mElemsList.size() > 0)
		{
			getSpareBall().setVisible(false);
			createSpareBall();
			getSpareBall().setPosition(mFireBallPosition.x, mFireBallPosition.y);
		}
	}
	
	public void hideInstructions()
	{
		// Safe to call whether or not the instructions were ever created or have already been
		// removed.
		if(mSwapInstructions != null && mSwapInstructions.hasParent())
		{
			mSwapInstructions.detachSelf();
		}
	}

}
