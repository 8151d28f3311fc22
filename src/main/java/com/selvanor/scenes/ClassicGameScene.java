/*
 * Runs one round of a bubble-shooter game. It builds a random grid of coloured ball sprites and
 * lets the player fire a ball from the bottom of the screen. The ball bounces off the side walls,
 * nudges grid balls it only grazes, and otherwise snaps into a grid slot, where groups of three or
 * more same-coloured balls pop and balls cut loose fall away. Touch callbacks only record the
 * touch position and set flags; the per-frame onUpdateHandler reads them, builds power from hold
 * time and moves the fired ball. mFiredBallArrivedFlag and mMovingDownFlag block a new shot while
 * a ball is flying, being swapped or rows are shifting down. An empty grid ends the round with
 * fireworks, and a ball reaching the launcher line ends it with every ball exploding.
 */
package com.selvanor.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.selvanor.bl.ClassicUIMatrix;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.creators.MatrixCreator;
import com.selvanor.bl.gameElements.AimLine;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;
import com.selvanor.bl.general.data.GameType;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.exceptions.ParkingEx;
import com.selvanor.main.AdsManager;
import com.selvanor.main.Config;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.google.analytics.tracking.android.EasyTracker;
import com.belvolin.sys.ITexturesDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class ClassicGameScene extends BaseScene implements IOnSceneTouchListener, IUpdateHandler {

	private static int mNumOfGames = 0;
	
	/**
	 * Static, so once a touch above the launcher clears it, it stays false for every later scene
	 * in the same process.
	 */
	public static Boolean mShowAimLineInstructions = true;
	
	/**
	 * Set true in initGame and never cleared in this class; on touch, the aim line is drawn only
	 * while this and mAimLineShown are both true.
	 */
	private Boolean mAimFlag;
	/**
	 * Balls already hit during the current flight. They are skipped in collision tests so a pushed
	 * ball is not hit again on every frame. The list is cleared on each wall bounce and when the
	 * ball parks.
	 */
	private List<MatrixElementSprite> mIgnoreCollisionsBalls = new ArrayList<MatrixElementSprite>();
	
	/**
	 * Counts holds that reached power level 4 before the aim-line instructions were marked done;
	 * at 3, updatePower marks them done in Settings.
	 */
	private int mNumOfShownAimLineInstructions;
	private Random mRandom;
	
	// Game variables
	private int mSceenResolutionWidth, mSceenResolutionHeight; // Device sceen resolution
	private ITexturesDataProvider mTextureDataProvider;
	private List<IMatrixElement> elemsList;
	/**
	 * True when a shot or swap may start. It is false while a ball flies, while fire and spare
	 * balls swap, and after the game ends.
	 */
	private Boolean mFiredBallArrivedFlag = true; // Marks when fired ball arrived to the matrix
	private List<MatrixElementSprite> mCollisinableBalls;
	private ClassicUIMatrix mUIMatrix;
	/**
	 * True while moveDown animations are running; firing waits until it clears.
	 */
	private Boolean mMovingDownFlag = false;
	private int mNumOfRowsToInit = 0;
	private List<MatrixElementSprite> mMatrixBalls;
	private Vector2 mFireworksCenter;
	private int mFireworksRadius;
	private AimLine mAimLine;
	private Sprite mSwapInstructions;
	private Sprite mInHouseAdSprite, mXSprite;
	/**
	 * moveDown sets mMovingDownCounter to the number of balls it animates; onMovedDownArrived
	 * counts finished animations until the two match.
	 */
	private int mMovingDownCounter = 0, mMovingDownArrivedCounter = 0;
	/**
	 * A park adds a miss and a popping shot takes it back. When misses equal the allowed count,
	 * the rows shift down and the allowed count is reloaded from the texture data provider.
	 */
	private int mNumOfMisses = 0, mNumOfAllowedMisses = 3;
	/**
	 * Rows added per shift: one plus the number of starting colours no longer on the board (see
	 * updateElementList).
	 */
	private int mNumOfTimesToMoveDown = 1;
	private int mNumOfCols;
	
	/**
	 * Explosion fragments that finished their last hop; fire() detaches them.
	 */
	private List<MatrixElementSprite> mToRemove;

	private Sprite newGameBtnSprite;
	public Body mFiredBallBody; // Fired ball body

	private MatrixElementSprite mFiredBallSprite, mSpareBallSprite; // Fired and spare ball sprites
	private Vector2 mTouchPosition;
	private Boolean mTouchingFlag = false;
	/**
	 * Seconds the finger has been held down; updateTouchCounter maps it to mPowerLevel.
	 */
	private float mTime = 0;
	/**
	 * 0 when idle, up to 6 while held. It raises fire speed in fire() and lowers the glancing-hit
	 * limit in handleCollision; onFiredBallArrived resets it to 0.
	 */
	private int mPowerLevel = 0;
	private Boolean mAimLineShown;
	private Boolean mFired = false;
	private Vector2 mFireBallPosition;
	private Vector2 mSpareBallPosition;
	private float mRadius;
	private Boolean mGameEnd = false;
	private GameMode mGameMode;
	private BallSize mBallSize;
	/**
	 * Colour count at the start: 5 on EASY, where purple is removed, and 6 otherwise.
	 */
	private int mInitialNumOfCollors;

	/**
	 * These tuning initializers are overwritten by initVariables, which sets several of them to
	 * other values, for example explode speeds 0.3 to 1.3.
	 */
	private int mEplodeNumOfPointsInRoute = 3;
	private float mExplodeBallMinSpeed = 0.2f;
	private float mExplodeBallMaxSpeed = 0.8f;
	private float mExplodeRadiusMultiplier = 1;
	private float mFallDownSmallSizeScale;
	private float mFallDownDuration = 1, mRowsMoveDownDuration = 0.3f;
	private float mPowerBarSpeed = 0.05f;
	private float mSpareBallSpeed = 0.2f;
	
	/**
	 * Push forces are multiplied by the pushed ball's radius to get a distance in pixels; the
	 * speeds are seconds per leg of the push animation.
	 */
	private float mPushForce = 0.5f;
	private float mPushSpeed = 0.12f;
	private float mNeighboursPushForce = 0.16f;
	private float mNeighboursPushSpeed = 0.12f;
	
	/**
	 * Both come from the texture data provider; fire speed is mMinFireSpeed + mPowerLevel *
	 * mPowerLevelSpeed.
	 */
	private int mPowerLevelSpeed;
	private int mMinFireSpeed;
	private float mFiredBallParkingSpeed = 0.2f;
	private float mGameOverExplodeSpeed;
	private float mFallDownDistance;

	private int mNumOfShoots = 0;

	@Override
	public void createScene() {
		
		// Handlers left on the engine by an earlier scene are cleared first. initVariables must
		// run before createButtons and initGame, because both read mTextureDataProvider and the
		// screen size it sets.
		ResourcesManager.getInstance().engine.clearUpdateHandlers();
		initVariables();
		createBackground();
		createButtons();
		SceneManager.getInstance().resetCamera();
		initGame();
		
		Settings.setCurrentGameType(GameType.CLASSIC);
		
        // Sends a Google Analytics event tagged with screen size, game mode and ball size.
        EasyTracker.getTracker().sendEvent("Classic begin: " + Device.getScreenSize().toString(), mGameMode.toString(), mBallSize.toString(), 0L);
	}

	/**
	 * Resets every per-game value explicitly, so a fresh scene never starts from the field
	 * initializers or from a previous round.
	 */
	private void initVariables() {
		mSettings = Settings.getInstance();
		mSceenResolutionWidth = Device.getSceenWidth(); // Set the sceen parameters
		mSceenResolutionHeight = Device.getSceenHeight();
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();
		// game variables
		mFiredBallArrivedFlag = true;
		mMovingDownFlag = false;
		mMovingDownCounter = 0;
		mMovingDownArrivedCounter = 0;
		mNumOfMisses = 0;
		mNumOfAllowedMisses = 3;
		mNumOfTimesToMoveDown = 1;
		mTouchingFlag = false;
		mTime = 0f;
		mPowerLevel = 0;
		mFired = false;
		mGameEnd = false;
		mEplodeNumOfPointsInRoute = 3;
		mExplodeBallMinSpeed = 0.3f;
		mExplodeBallMaxSpeed = 1.3f;
		mExplodeRadiusMultiplier = 1;
		mFallDownSmallSizeScale = 10;
		mFallDownDuration = 1;
		// Integer division: a 1280-pixel-high screen gives a fall distance of 182.
		mFallDownDistance = mSceenResolutionHeight / 7;
		mRowsMoveDownDuration = 0.3f;
		mMinFireSpeed = mTextureDataProvider.getMinFireSpeedClassicGame();
		mPowerLevelSpeed = mTextureDataProvider.getPowerLevelSpeedClassicGame();
		mPowerBarSpeed = 0.05f;
		mSpareBallSpeed = 0.2f;

		mPushForce = 0.1f;
		mPushSpeed = 0.3f;
		mNeighboursPushForce = 0.1f;
		mNeighboursPushSpeed = 0.3f;
		
		mFiredBallParkingSpeed = 0.2f;
		mGameOverExplodeSpeed = 0.05f;
		
		mToRemove = new ArrayList<MatrixElementSprite>();
		
		mFireworksCenter = mTextureDataProvider.getFireworksCenter();
		mFireworksRadius = mTextureDataProvider.getFireworksRadius();
	}

	private void initGame() { 
		
		mRandom = new Random();
		setOnSceneTouchListener(this); // Set the scene touch listener to actions touch listener
        
		// matrix elements list
		elemsList = new ArrayList<IMatrixElement>();
		elemsList.add(MatrixElement.BLUE);
		elemsList.add(MatrixElement.LIGHTBLUE);
		elemsList.add(MatrixElement.PINK);
		elemsList.add(MatrixElement.YELLOW);
		elemsList.add(MatrixElement.PURPLE);
		elemsList.add(MatrixElement.GREEN);
		
		// Get ball size
		mBallSize = Settings.getBallSize();
		mGameMode = Settings.getGameMode();
		// Removing purple on EASY happens before mInitialNumOfCollors is taken, so EASY starts
		// with 5 colours.
		if (mGameMode == GameMode.EASY)
			elemsList.remove(MatrixElement.PURPLE);
		
		// get ball radius
		mNumOfRowsToInit = mTextureDataProvider.getNumOfRowsToInit(mBallSize);
		mInitialNumOfCollors = elemsList.size();
		
		mRadius = mTextureDataProvider.getRadius(mBallSize);
		mNumOfCols = mTextureDataProvider.getNumOfCols(mBallSize);
		// Create fire ball point
		mFireBallPosition = new Vector2(
				mSceenResolutionWidth / 2 - mRadius,
						mTextureDataProvider.getFireBallPosition(GameType.CLASSIC).getPosY());
						
		
		// Sprites are placed by their top-left corner, so width / 2 - radius centres the fire ball
		// horizontally. The spare ball sits 2.5 radii lower, one diameter plus half a radius of
		// gap; with radius 40 that is 100 pixels below the fire ball.
		mSpareBallPosition = new Vector2(
				mSceenResolutionWidth / 2 - mRadius,
				mFireBallPosition.y + mRadius * 2.5f
				);
		// generate a matrix
		IMatrixElement matrixArray[][] = MatrixCreator.GenerateRandomMatrix(
				mTextureDataProvider.GetNumOfRowsToInitClassicGame(mBallSize),
				mNumOfCols, 
				mNumOfRowsToInit, elemsList);
		// The grid array is wrapped so that grid cells can be converted to screen coordinates and
		// ball sprites can be registered in cells.
		mUIMatrix = new ClassicUIMatrix(matrixArray, mSceenResolutionWidth, mSceenResolutionHeight,
				mRadius);
		// Place the ball sprites on the matrix
		mCollisinableBalls = new ArrayList<MatrixElementSprite>();
		mMatrixBalls = new ArrayList<MatrixElementSprite>();
   		for(int i = 0; i < matrixArray.length; i++)
    		for (int j = 0; j < matrixArray[i].length; j++)
    		{
    			// Only occupied cells get a sprite. Each sprite is created at its cell's screen
    			// coordinates and registered with Occupy so the grid can find it later.
    			if (mUIMatrix.IsOcuppied(new Point(i, j)))
    			{
    				IMatrixElement currentElemnt = matrixArray[i][j];
    				Vector2 vec = mUIMatrix.GetUICoordinates(i, j);
    				
    				TextureRegion ballTexture = GetTexture(mBallSize, currentElemnt.getType());
    				MatrixElementSprite ballsSprite = new MatrixElementSprite(vec.x, vec.y, ballTexture, 
    						currentElemnt.getType(), mRadius, this);
    				mUIMatrix.Occupy(ballsSprite, vec);
    				attachChild(ballsSprite);
    				mMatrixBalls.add(ballsSprite);
    			}
    		}
   		
   		createFiredBall();
   		createSpareBall();
   		
   		mAimFlag = true;
   		mAimLineShown = false;
   
   		// The aim line is anchored at the fire ball's centre, its top-left corner plus one radius
   		// on each axis.
   		mAimLine = new AimLine(
   				new Vector2(mFireBallPosition.x + mRadius, mFireBallPosition.y + mRadius), 
   				mRadius * 1.5f, this, mFiredBallSprite.GetRadius(), 0);
   		// The anonymous handler forwards each frame to onUpdateHandler.
   		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				onUpdateHandler(pSecondsElapsed);				
			}

			@Override
			public void reset() {
			}
		});
   		
   		// The swap hint is attached to the camera HUD, so it stays fixed on screen when the camera
   		// moves. It bobs 20 pixels down and back up every two seconds until the first swap removes
   		// it.
   		mSwapInstructions = new Sprite(
   				ResourcesManager.getTextureDataProvider().getSwapInstructionsData().getPosX(),
   				mFireBallPosition.y - ResourcesManager.getTextureDataProvider().getSwapInstructionsData().getHeight(),
		ResourcesManager.getInstance().swapTextureRegion,
				ResourcesManager.getInstance().vbom);
   		ResourcesManager.getInstance().camera.getHUD().attachChild(mSwapInstructions);
   		mSwapInstructions.registerEntityModifier(
   				new LoopEntityModifier(new SequenceEntityModifier(
   						new MoveByModifier(1,0,20),
   						new MoveByModifier(1,0,-20))));
   		
   		if (mShowAimLineInstructions)
   		{
   			mAimLine.showInstructions();
   		}
	}
	
	/**
	 * Rebuilds mCollisinableBalls from the grid balls that the grid reports as collisionable,
	 * skipping null entries.
	 */
	private void culcCallisinables() {
		mCollisinableBalls = new ArrayList<MatrixElementSprite>();
		for (MatrixElementSprite ball : mMatrixBalls)
			if (ball != null)
				if (mUIMatrix.IsCollisinable(ball))
					mCollisinableBalls.add(ball);
		
		System.out.println("count:" + mCollisinableBalls.size());
		
	}

	private void createButtons() {
		newGameBtnSprite = new Sprite(
				mTextureDataProvider.getNewGameBtnTextureData().getPosX(),
				mTextureDataProvider.getNewGameBtnTextureData().getPosY(),
				resourcesManager.newGameBtnTextureRegion, 
				resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					// Acts on release only and consumes every touch on the button. The button is
					// unregistered while the aim line is shown and registered again by
					// detachPowerLevelsSprites.
					if (pScceneTouchEvent.isActionUp()) {
						SceneManager.getInstance().createNewGameScene();
						Sound.menuClick();
					}
					return true;
		        }
		};
		registerTouchArea(newGameBtnSprite);
		attachChild(newGameBtnSprite);
	}

	private void createBackground() {
        Sprite gameBackgroundSplash = new Sprite(0, 0, 
        		resourcesManager.gameBackgroundSplashTextureRegion, 
        		resourcesManager.vbom);
        SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
        setBackground(backgroundSprite);
	}
	
	public void setGameWinBG()
	{
        Sprite gameBackgroundSplash = new Sprite(0, 0, 
        		resourcesManager.gameWinBackgroundRegion, 
        		resourcesManager.vbom);
        SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
        setBackground(backgroundSprite);
	}

	public void setGameOverBG()
	{
		Sprite gameBackgroundSplash = new Sprite(0, 0, 
				resourcesManager.gameOverBackgroundRegion, 
        		resourcesManager.vbom);
        SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
        setBackground(backgroundSprite);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_CLASSICGAME;
	}

	@Override
	public void disposeScene() {
	}
	
    /**
     * Maps a ball colour to its texture region; pBallSize does not affect the choice.
     */
    public TextureRegion GetTexture(BallSize pBallSize, MatrixElement pMatrixElement)
    {
    	TextureRegion textureRegion;
    	
    		switch (pMatrixElement){
       			case BLUE:
       				textureRegion = resourcesManager.blueBallSplashTiledTextureRegion;
       				break;
       			case LIGHTBLUE:
       				textureRegion = resourcesManager.lightBlueBallSplashTiledTextureRegion;
       				break;
       			case PINK:
       				textureRegion = resourcesManager.pinkBallSplashTiledTextureRegion;
       				break;
       			case YELLOW:
       				textureRegion = resourcesManager.yellowBallSplashTiledTextureRegion;
       				break;
       			case PURPLE:
       				textureRegion = resourcesManager.purpleBallSplashTiledTextureRegion;
       				break;
       			case GRAY:
       				textureRegion = resourcesManager.grayBallSplashTiledTextureRegion;
       				break;
       			case GREEN:
       				textureRegion = resourcesManager.greenBallSplashTiledTextureRegion;
       				break;
				// Any element outside the seven listed gets a null texture.
				default:
					textureRegion = null;
		    		break;
    		}
		return textureRegion;
    }
    
    private void createFiredBall() {
		// A copy of the position is passed, so mFireBallPosition itself is never handed to the
		// sprite.
		Vector2 firePosition = new Vector2(mFireBallPosition.x, mFireBallPosition.y);
		
		mFiredBallSprite = GetRndBall(firePosition);
		// The ball waits with updates ignored; fire() turns updates on just before setting its
		// velocity.
		mFiredBallSprite.mIgnoreUpdate = true;
		attachChild(mFiredBallSprite);
    }
    
    private void createSpareBall() {
		Vector2 firePosition = new Vector2(mSpareBallPosition.x, mSpareBallPosition.y);
		
		mSpareBallSprite = GetRndBall(firePosition);
		mSpareBallSprite.mIgnoreUpdate = true;
		attachChild(mSpareBallSprite);
    }
    
    private void attachPowerLevelsSprites()
    {
    }
    
    /**
     * Runs after every shot and every release in power mode. It restores the new-game button's
     * touch area and hides the aim line, so the next hold starts with no line shown.
     */
    private void detachPowerLevelsSprites()
    {
		registerTouchArea(newGameBtnSprite);
		mAimLine.hide();
		System.out.println("been detach");
		mAimLineShown = false;
    }

	
    private MatrixElementSprite GetRndBall(Vector2 pos) {
		// Picks uniformly among the colours still in play. elemsList must not be empty, or
		// nextInt(0) throws IllegalArgumentException.
		int choice = mRandom.nextInt(elemsList.size());
		IMatrixElement res = elemsList.get(choice);
		TextureRegion texture = GetTexture(mBallSize, res.getType());
		// This result is discarded; the call only advances the random sequence.
		mRandom.nextInt(elemsList.size());
		return new MatrixElementSprite(pos.x, pos.y, texture, res.getType(), mRadius, this);
	}
    
	@Override
	public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		// The swap check runs on every touch event, before the firing logic.
		checkForBallSwitch(pSceneTouchEvent);
		
		if (Config.IS_POWER_ON) {
			// Screen y grows downward, so this accepts only touches above the launcher.
			if (pSceneTouchEvent.getY() < mFireBallPosition.y) {
				
				// The first touch above the launcher hides the aim-line instructions for good,
				// because the flag is static.
				if (mShowAimLineInstructions)
				{
					mAimLine.hideInstuructions();
					mShowAimLineInstructions = false;
				}
			if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
			{
				// While the finger moves, the aim line follows the touch, and the new-game button
				// is unregistered so a drag cannot trigger it.
				if(mAimFlag) {
					if (mAimLineShown) {
						// Show the aim line.
						mAimLine.show(new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
						// Remove the sprite's from UI
						unregisterTouchArea(newGameBtnSprite);
						
					}
				}
			}
			// register the touch position and set the touching flag
			setTouchPosition(new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
			// While this flag is set, onUpdateHandler adds frame time to mTime, which builds
			// power.
			mTouchingFlag = true;
			
			// This condition is in charge of fireing the ball.
			if (pSceneTouchEvent.isActionUp()) {
				mTouchingFlag = false;
				mTime = 0;
				// Firing on release needs three things: no shot already marked, the previous ball
				// arrived or swapped, and no rows shifting down.
				if (!mFired) {
					if(mFiredBallArrivedFlag) { // Fire only if the previous ball arrived
						if(!mMovingDownFlag) {
							fire();
							
							mTime = 0;
							// Hide the aim line
							mAimLine.hide();
						}
					}

				}
				mFired = false;
			}
			}
			
			// A release anywhere, even below the launcher, hides the aim line and resets the hold
			// timer.
			if (pSceneTouchEvent.isActionUp()) {
				detachPowerLevelsSprites();
				mTouchingFlag = false;
				mTime = 0;
			}
			} else {
				// Without power, a press above the launcher fires at once with the current
				// mPowerLevel, which onFiredBallArrived has reset to 0.
				if (pSceneTouchEvent.getY() < mFireBallPosition.y) {
					if (pSceneTouchEvent.isActionDown()) {
					setTouchPosition(new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
					if(mFiredBallArrivedFlag) { // Fire only if the previous ball arrived
						if(!mMovingDownFlag) {
							fire();							
						}
					}
					}
				}
			}
			
		return true;
	}

	
	// Swaps the fire and spare balls when the touch is released over them.
	private void checkForBallSwitch(final TouchEvent pSceneTouchEvent) {
		// Swap zone: within 3 radii left or right of the fire ball's x, and from the fire ball's y
		// down to 3 radii below the spare ball. Both y bounds are shifted by the camera centre's
		// offset from the screen middle. With radius 40 and fire x 320, x must lie between 200 and
		// 440.
		if ((pSceneTouchEvent.getX() > mFireBallPosition.x - mFiredBallSprite.GetRadius() * 3) &&
				(pSceneTouchEvent.getX() < mFireBallPosition.x + mFiredBallSprite.GetRadius() * 3) &&
				(pSceneTouchEvent.getY() > mFireBallPosition.y + (ResourcesManager.getInstance().camera.getCenterY() -
										Device.getSceenHeight() / 2)) &&
				(pSceneTouchEvent.getY() < mSpareBallPosition.y + 
						(ResourcesManager.getInstance().camera.getCenterY() - Device.getSceenHeight() / 2) + mFiredBallSprite.GetRadius() * 3) &&
							pSceneTouchEvent.isActionUp()
				)
				{
					switchFireAndSpareBall();
				}
		
	}

	public void switchFireAndSpareBall()
	{
		// Refused while a ball is flying or a swap is running. Clearing the flag also blocks
		// firing until the swap finishes.
		if (mFiredBallArrivedFlag) {
			
			if (mSwapInstructions.hasParent()) {
				mSwapInstructions.clearEntityModifiers();
				mSwapInstructions.detachSelf();
			}
			// Lock the balls while moving
			mFiredBallArrivedFlag = false;
			// Move the sprites
			mFiredBallSprite.registerEntityModifier(new MoveModifier(mSpareBallSpeed, mFiredBallSprite.getX(), mSpareBallPosition.x, mFiredBallSprite.getY(), mSpareBallPosition.y));
			// Both moves take mSpareBallSpeed seconds. The field references are exchanged only
			// when the spare's move ends, so until then mFiredBallSprite still names the ball
			// heading to the spare slot.
			mSpareBallSprite.registerEntityModifier(new MoveModifier(mSpareBallSpeed, mSpareBallSprite.getX(), mFireBallPosition.x, mSpareBallSprite.getY(), mFireBallPosition.y) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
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
	
	public void setTouchPosition(Vector2 mTouchPosition) {
		this.mTouchPosition = mTouchPosition;
	}

	public void fire() {
		// Counts shots so that updateTouchCounter shows the aim line during the first three.
		mNumOfShoots++;
		// Levels 5 and 6 play the power shot sound.
		if (mPowerLevel > 4)
			Sound.ShootWithPower();
		else
			Sound.Shoot();

		detachPowerLevelsSprites();
		mFiredBallArrivedFlag = false;
		float x = getTouchPosition().x;
		float y = getTouchPosition().y;
		Vector2 vec = mFiredBallSprite.GetPosition();
		// Direction runs from the fire ball's position to the touch point and is normalised, so
		// only power sets speed.
		Vector2 direction = new Vector2(x - vec.x, y - vec.y);
		direction.nor();
		// For example, min speed 10, level speed 2 and level 3 give 16; the velocity is the unit
		// direction times that.
		float speed = mMinFireSpeed + mPowerLevel * mPowerLevelSpeed;
		Vector2 velocity = new Vector2(direction.x * speed,direction.y * speed);		
		// Culling is turned off before the ball moves, so it keeps being drawn wherever it flies.
		mFiredBallSprite.setCullingEnabled(false);
		mFiredBallSprite.setIgnoreUpdate(false);
		mFiredBallSprite.setVelocity(velocity);
		// The spare slides into the launcher now, but mSpareBallSprite keeps naming it until
		// onFiredBallArrived promotes it.
		MoveModifier spareReturnModifier = new MoveModifier(mSpareBallSpeed, mSpareBallSprite.getX(), mFireBallPosition.x, mSpareBallSprite.getY(), mFireBallPosition.y)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};
		mSpareBallSprite.registerEntityModifier(spareReturnModifier);
		// Pop all sprites
		for (MatrixElementSprite elem : mToRemove)
			detachChild(elem);
		// Fragments finished by explodeStep are detached here, and the queue starts empty again.
		mToRemove = new ArrayList<MatrixElementSprite>();
	}
	
	public Vector2 getTouchPosition() {
		return mTouchPosition;
	}
	
	/**
	 * Called every frame. The fired ball counts as in flight only while its y velocity is
	 * non-zero, so the collision logic rests while it waits at the launcher.
	 */
	private void onUpdateHandler(float pSecondsElapsed) {
		// Collect the balls the fired ball collides with
		List<MatrixElementSprite> currentCollistionItems = new ArrayList<MatrixElementSprite>();
		
		Boolean collisionFlag = false;
		// While the touching is on, descide which radius to show and count the push duration.
		if (mTouchingFlag) {
			if (mGameEnd == false)
				updateTouchCounter(pSecondsElapsed);
		}
		// Handle the fired ball while it is moving
		if (mFiredBallSprite.getVelocity().y != 0) 
		{
			// check X boundries
			if (mFiredBallSprite.GetPosition().x < mFiredBallSprite.GetRadius())
			{
				// Left wall: the ball is clamped to one radius from the edge and its x velocity is
				// mirrored.
				mFiredBallSprite.setPosition(new Vector2(mFiredBallSprite.GetRadius(), mFiredBallSprite.GetPosition().y));
				mFiredBallSprite.setVelocity(new Vector2(-mFiredBallSprite.getVelocity().x, mFiredBallSprite.getVelocity().y));
				// After a bounce, balls pushed earlier can be hit again.
				mIgnoreCollisionsBalls = new ArrayList<MatrixElementSprite>();
			}
			else if (mFiredBallSprite.GetPosition().x + mFiredBallSprite.GetRadius() > mSceenResolutionWidth)
			{
				// Right wall: the ball is clamped so its right edge stays on screen, and its x
				// velocity is mirrored.
				mFiredBallSprite.setPosition(new Vector2(mSceenResolutionWidth - mFiredBallSprite.GetRadius(), mFiredBallSprite.GetPosition().y));
				mFiredBallSprite.setVelocity(new Vector2(-mFiredBallSprite.getVelocity().x, mFiredBallSprite.getVelocity().y));
				mIgnoreCollisionsBalls = new ArrayList<MatrixElementSprite>();
			}

			// check Y boundries
			if (!(mFiredBallSprite.GetPosition().y < mFiredBallSprite.GetRadius())) {
				// check if colides with other balls
				for (MatrixElementSprite ball : mMatrixBalls) {
					// Every grid ball touched this frame and not yet pushed during this flight is
					// collected, so several hits can be judged together.
					if (mFiredBallSprite.collidesWithBall(ball) && !mIgnoreCollisionsBalls.contains(ball)) {
						collisionFlag = true;
						currentCollistionItems.add(ball);
					}
				}
				
				if(currentCollistionItems.size() > 0 && collisionFlag) {
 					handleCollision(currentCollistionItems, mFiredBallSprite);
				}
			} else {
				// Reaching within one radius of the top parks the ball against the ceiling, and
				// then matching groups pop.
				parkFiredBall();
				removeSimilarConnected(
						mUIMatrix.GetSimilarConnectedItems(mFiredBallSprite));
			}
		}
	}
	
	/**
	 * Decides whether the fired ball grazes past what it hit or sticks into the grid. Only the
	 * first collected ball is added to the ignore list or pushed.
	 */
	private void handleCollision(List<MatrixElementSprite> currentCollistionItems, MatrixElementSprite pFiredBall) {
		
		MatrixElementSprite ball = currentCollistionItems.get(0);
		
		// Higher power makes more hits count as glancing: level 0 gives 0.8, level 6 gives 0.44.
		float collisionDegreeLimit = 0.8f - mPowerLevel * 0.06f;
		
		if(currentCollistionItems.size() == 1)
		{
			// The sine of the angle between the flight path and the line to the hit ball. Near 1
			// the ball is grazed from the side; near 0 it is hit head-on.
			Float colDegree = getCollitionDegree(ball, pFiredBall);
			if (Math.abs(colDegree) > collisionDegreeLimit)
			{
				mIgnoreCollisionsBalls.add(ball);
				push(mFiredBallSprite, ball);
			}
			else
			{
				// A head-on hit parks the ball. If no group of 3 or more pops, the hit ball is
				// also nudged as visual feedback.
				mIgnoreCollisionsBalls.add(ball);
				parkFiredBall();
				
				List<MatrixElementSprite> similarConnectedItems 
					= mUIMatrix.GetSimilarConnectedItems(mFiredBallSprite);
				removeSimilarConnected(similarConnectedItems);
				
				// Push the hit ball when nothing was popped
				if (similarConnectedItems.size() < 3)
					push(mFiredBallSprite, ball);
			}
		}
		else
		if(currentCollistionItems.size() == 2)
		{
			MatrixElementSprite ball1 = currentCollistionItems.get(0);
			MatrixElementSprite ball2 = currentCollistionItems.get(1);
			// Get the degree's
			Float colDegree1 = getCollitionDegree(ball1, pFiredBall); 
			Float colDegree2 = getCollitionDegree(ball2, pFiredBall);
			// Both balls were hit on the same side
			if (colDegree1 > 0 && colDegree2 > 0 || colDegree1 < 0 && colDegree2 < 0)
			{
				// Both balls on the same side of the path: the fired ball flies on only if both
				// hits are glancing.
				if (Math.abs(colDegree1) > collisionDegreeLimit && Math.abs(colDegree2) > collisionDegreeLimit)
				{
					mIgnoreCollisionsBalls.add(ball);
					push(mFiredBallSprite, ball);
				}
				else
				{
					mIgnoreCollisionsBalls.add(ball);
					parkFiredBall();
					List<MatrixElementSprite> similarConnectedItems 
						= mUIMatrix.GetSimilarConnectedItems(mFiredBallSprite);
					removeSimilarConnected(similarConnectedItems);
					
					// Push the hit ball when nothing was popped
					if (similarConnectedItems.size() < 3)
						push(mFiredBallSprite, ball);
				}
			}
			else
			{
				// Balls on opposite sides of the path: the fired ball passes between them only
				// when they are not grid neighbours, that is, when there is a gap.
				if (!mUIMatrix.GetNeighbors(ball1).contains(ball2))
				{
					mIgnoreCollisionsBalls.add(ball);
					push(mFiredBallSprite, ball);
				}
				else
				{
					mIgnoreCollisionsBalls.add(ball);
					parkFiredBall();
					List<MatrixElementSprite> similarConnectedItems 
						= mUIMatrix.GetSimilarConnectedItems(mFiredBallSprite);
					removeSimilarConnected(similarConnectedItems);
					
					// Push the hit ball when nothing was popped
					if (similarConnectedItems.size() < 3)
						push(mFiredBallSprite, ball);
				}
			}
		}
		else // more than 2 balls involved (should be parked)
		{
			// Three or more balls touched at once always park the fired ball.
			mIgnoreCollisionsBalls.add(ball);
			parkFiredBall();
			List<MatrixElementSprite> similarConnectedItems 
				= mUIMatrix.GetSimilarConnectedItems(mFiredBallSprite);
			removeSimilarConnected(mUIMatrix.GetSimilarConnectedItems(mFiredBallSprite));
			// Push the hit ball when nothing was popped
			if (similarConnectedItems.size() < 3)
				push(mFiredBallSprite, ball);
		}
	}

	/**
	 * Returns the 2D cross product of the unit vector from the fired ball to the hit ball and the
	 * unit velocity. Example: flying up (0,-1) at a ball straight above gives 0, a head-on hit.
	 * The same flight past a ball to its right, direction (1,0), gives 1*(-1) - 0*0 = -1, a full
	 * graze.
	 */
	private Float getCollitionDegree(MatrixElementSprite ball,
			MatrixElementSprite pFiredBall) {
		Vector2 vec = pFiredBall.GetPosition();
		vec = vec.sub(ball.GetPosition());
		vec.nor();
		Vector2 vec1 = new Vector2(-vec.x, -vec.y);
		Vector2 vel = new Vector2(pFiredBall.getVelocity());
		vel.nor();
		return vec1.crs(vel);
	}
	
	public void push(MatrixElementSprite pPusherBall, MatrixElementSprite pPushedBall)
	{
		// With mPushForce 0.1 and radius 40, the hit ball moves 4 pixels out and back, 0.3 s per
		// leg.
		push(pPusherBall, pPushedBall, pPushedBall.GetRadius() * mPushForce, mPushSpeed);
		
		// The hit ball's grid neighbours get their own smaller push away from the fired ball. The
		// fired ball and the hit ball are first removed from that list.
		List<MatrixElementSprite> neighbors = mUIMatrix.GetNeighbors(pPushedBall);
		
		neighbors.remove(pPusherBall);
		neighbors.remove(pPushedBall);
		
		if (neighbors != null)
		{			
			for (MatrixElementSprite neighborBall : neighbors)
			{
				push(pPusherBall, neighborBall, pPushedBall.GetRadius() * mNeighboursPushForce, mNeighboursPushSpeed);
			}
		}
	}
	
	/**
	 * Animates a nudge from the pushed ball's grid slot, not its current position, and back. A
	 * push that starts while another is running therefore still ends exactly on the slot.
	 */
	private void push(MatrixElementSprite pPusherBall, MatrixElementSprite pPushedBall, float pPushForce, float pReturnSpeed)
	{
		Vector2 pusherPos = pPusherBall.GetPosition();
		// Grid position plus one radius gives the slot's centre.
		Vector2 pushedPos = new Vector2(mUIMatrix.getUIPosition(pPushedBall).x + pPushedBall.GetRadius(),
				mUIMatrix.getUIPosition(pPushedBall).y + pPushedBall.GetRadius());
		
		Vector2 pushVec = new Vector2(pushedPos.x - pusherPos.x, pushedPos.y - pusherPos.y);
		pushVec.nor();
		pushVec.mul(pPushForce);
		float radius = pPushedBall.GetRadius();
		// The target is the slot centre moved pPushForce pixels directly away from the pusher,
		// then shifted back to top-left. Example: slot (100,200), radius 40 gives centre
		// (140,240); a pusher at (140,300) gives direction (0,-1) and force 4, so the target is
		// (100,196), then it returns to (100,200).
		final Vector2 targetVec = new Vector2(pushedPos.x + pushVec.x - radius, pushedPos.y + pushVec.y - radius);
		// Move the colliding ball
		MoveModifier moveModifier = new MoveModifier(pReturnSpeed, pPushedBall.getX(), targetVec.x, pPushedBall.getY(), targetVec.y)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};
		// move back
		MoveModifier moveModifier2 = new MoveModifier(pReturnSpeed, targetVec.x, pushedPos.x - radius, targetVec.y, pushedPos.y - radius)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};
		
		SequenceEntityModifier sModifier = new SequenceEntityModifier(moveModifier, moveModifier2);
		pPushedBall.registerEntityModifier(sModifier);
	}
	
	/**
	 * Power rises only inside 0.05-second windows: level 1 above 0.01 s, then 2 at 0.10 to 0.15 s,
	 * 3 at 0.20, 4 at 0.30, 5 at 0.40 and 6 at 0.50 to 0.55 s. Between windows the last level
	 * holds, and after 0.55 s it stays at 6. If one frame's time spans a whole window, that level
	 * is skipped.
	 */
	private void updateTouchCounter(float pSecondsElapsed) {
			mTime += pSecondsElapsed;
			
			// Show the aim line during the first shots while its instructions are not done
			if (!Settings.isAimLineInstructionsDone() && mNumOfShoots < 3)
			{
				mAimLineShown = true;
				mAimLine.show(new Vector2(getTouchPosition().x, getTouchPosition().y));
			}
			if (mTime > 0.01 && mTime < mPowerBarSpeed){
				updatePower(1);
			}
			else{
				if (mTime > mPowerBarSpeed * 2 && mTime < mPowerBarSpeed * 3){
					updatePower(2);					
				}
				else {
					if (mTime > mPowerBarSpeed * 4 && mTime < mPowerBarSpeed * 5){
						updatePower(3);
						if (!mAimLineShown) {
							// Show the aim line.
							mAimLineShown = true;
							mAimLine.show(new Vector2(getTouchPosition().x, getTouchPosition().y));
						}
					}
					else {
						if (mTime > mPowerBarSpeed * 6 && mTime < mPowerBarSpeed * 7){
							updatePower(4);
							if (!mAimLineShown) {
								// Show the aim line.
								mAimLineShown = true;
								mAimLine.show(new Vector2(getTouchPosition().x, getTouchPosition().y));
							}
						}
						else {
							if (mTime > mPowerBarSpeed * 8 && mTime < mPowerBarSpeed * 9){
								updatePower(5);
								if (!mAimLineShown) {
									// Show the aim line.
									mAimLineShown = true;
									mAimLine.show(new Vector2(getTouchPosition().x, getTouchPosition().y));
								}
							}
							else {
								if (mTime > mPowerBarSpeed * 10 && mTime < mPowerBarSpeed * 11){
									updatePower(6);
									if (!mAimLineShown) {
										// Show the aim line.
										mAimLineShown = true;
										mAimLine.show(new Vector2(getTouchPosition().x, getTouchPosition().y));
									}
								}
							}
						}
					}
				}
			}
	}
	
 	/**
 	 * Stops the ball, registers it in its grid cell at once and animates it there. Because it is
 	 * in the grid before the animation ends, the GetSimilarConnectedItems call right after parking
 	 * already counts it.
 	 */
 	private void parkFiredBall() {
 		mIgnoreCollisionsBalls = new ArrayList<MatrixElementSprite>();
		mFiredBallSprite.setVelocity(new Vector2(0, 0));
		
		// set the parking.
		Vector2 parkingPos = null;
		// If GetParking throws ParkingEx, the trace is printed and parkingPos stays null.
		try{
			parkingPos = mUIMatrix.GetParking(mFiredBallSprite);
		}catch(ParkingEx e)
		{
			e.printStackTrace();
		}
		// Smooth move the sprite to the parking position
		moveToParking(mFiredBallSprite, parkingPos);
		
		// Occupy the matrix position and add the element to the matrix balls list
		mUIMatrix.Occupy(mFiredBallSprite, parkingPos);
		mMatrixBalls.add(mFiredBallSprite);
		// Every park counts as a miss; removeSimilarConnected takes it back when the shot pops a
		// group.
		mNumOfMisses++;
	}
 	/**
 	 * Acts only when the level changes, so each hold that reaches level 4 counts one instruction
 	 * showing.
 	 */
 	private void updatePower(int powerLevel){
		// To increase the level only when diffrent
		if (mPowerLevel != powerLevel) {
			mPowerLevel = powerLevel;
			
			// Show instructions only for the first 3 times
			if (mPowerLevel == 4)
			{
				if (!Settings.isAimLineInstructionsDone())
					++mNumOfShownAimLineInstructions;
				
				if (mNumOfShownAimLineInstructions == 3)
					Settings.setAimLineInstructionsDone();
			}
		}
	}
	
 	/**
 	 * When the snap animation ends, the next turn begins through onFiredBallArrived.
 	 */
 	private void moveToParking(final Sprite ballSprite, final Vector2 target) {
		MoveModifier parkModifier = new MoveModifier(mFiredBallParkingSpeed, ballSprite.getX(), target.x, ballSprite.getY(), target.y)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				onFiredBallArrived();
			}
		};
		ballSprite.registerEntityModifier(parkModifier);
		
	}
 	
	/**
	 * Pops groups of three or more. A null list or a smaller group only plays the stick sound and
	 * leaves the turn to end when the park animation does.
	 */
	private void removeSimilarConnected(List<MatrixElementSprite> similarConnectedItems) {
		float delay = 0;
		if(similarConnectedItems != null)
		{
			if(similarConnectedItems.size() > 2)
			{
				// Cancels the miss that parkFiredBall just counted.
				mNumOfMisses--;
				for(MatrixElementSprite matrixElementSprite : similarConnectedItems)
				{
					explode(matrixElementSprite, 0);
					mMatrixBalls.remove(matrixElementSprite);
					mUIMatrix.Release(matrixElementSprite);
					delay += 0.17;
				}
				Sound.Pop(similarConnectedItems.size());
				// After the pop, every ball no longer joined to the rest falls and explodes, and
				// the colour list and row shifts are updated.
				removeUnconnected(true);
				// A popping shot starts the next turn at once, without waiting for the park
				// animation.
				onFiredBallArrived();
			}
			else
			{
				Sound.Stick();
			}
		}
		else
		{
			Sound.Stick();
		}
	}
	
	/**
	 * Unconnected balls leave the list and the grid immediately, so later checks ignore them while
	 * they are still falling on screen.
	 */
	private void removeUnconnected(Boolean pExplode) {
		List<MatrixElementSprite> unconnectedItems = mUIMatrix.GetUnconnectedSprites();
		for(MatrixElementSprite matrixElementSprite : unconnectedItems) {
			mMatrixBalls.remove(matrixElementSprite);
			mUIMatrix.Release(matrixElementSprite);
			fallDown(matrixElementSprite, pExplode);
		}
		// Four or more falling balls play an extra sound.
		if (unconnectedItems.size() >= 4)
			Sound.Dzing();
		
		updateElementList();
	}

	/**
	 * The game is won when no grid ball remains.
	 */
	private void checkGameWin() {
		if (mMatrixBalls.size() == 0)
		{
			EasyTracker.getTracker().sendEvent("Classic win: " + Device.getScreenSize().toString(), mGameMode.toString(), mBallSize.toString(), 0L);

			AdsManager.displayInterstitial();
			
			// All six colours are restored so the fireworks balls, drawn through GetRndBall, can
			// use every colour.
			elemsList = new ArrayList<IMatrixElement>();
			elemsList.add(MatrixElement.BLUE);
			elemsList.add(MatrixElement.LIGHTBLUE);
			elemsList.add(MatrixElement.PINK);
			elemsList.add(MatrixElement.YELLOW);
			elemsList.add(MatrixElement.PURPLE);
			elemsList.add(MatrixElement.GREEN);
			
			// Clearing the arrival flag blocks any further shot or swap.
			mFiredBallArrivedFlag = false;
			mGameEnd = true;
			mFiredBallSprite.setVisible(false);
			mSpareBallSprite.setVisible(false);
			setGameWinBG();
			
			fireworks();
			Sound.GameWin();
			
			// On HARD or EXTREME, if the player has not rated yet, a rate button appears and the
			// rate-us background replaces the win background.
			if (!Settings.getInstance().isRated()
					&& (mGameMode == GameMode.HARD || mGameMode == GameMode.EXTREME))
			{
				showRateUsBtn();
				setRateUsBG();
			}
			else
				setGameWinBG();
		}
	}
	
	private void setRateUsBG()
	{
		Sprite gameBackgroundSplash = new Sprite(0, 0, 
        		resourcesManager.rateUsBgRegion, 
        		resourcesManager.vbom);
        SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
        setBackground(backgroundSprite);
	}
	
	private void showRateUsBtn() {
        Sprite rateBtnSprite = new Sprite(
        		mTextureDataProvider.getLuckyBtnTextureData().getPosX(),
        		mTextureDataProvider.getLuckyBtnTextureData().getPosY(),
        		resourcesManager.rateBtnTextureRegion, 
                resourcesManager.vbom){
            	@Override
                public boolean onAreaTouched( final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
                    if (pScceneTouchEvent.isActionUp()){
                    	try {
                    		// Opens the store listing through a market URI and falls back to the
                    		// web listing if no activity can handle it; the player is then marked
                    		// as rated.
                    		ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.popgame")));
                    	} catch (ActivityNotFoundException anfe) {
                    		ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.popgame")));
                    	}
                        Sound.menuClick();
                        mSettings.rated();
                    }
                    return true;
                };
            };
        registerTouchArea(rateBtnSprite);
        attachChild(rateBtnSprite);
    }
	
    private void fireworks()
    {
    	float delay = 0;
    	// One hidden, third-size ball per iteration, 100 in all, each launched 0.3 s after the
    	// previous one, so the last starts at 29.7 s.
    	for (int i = 0; i < 100; i++)
    	{
    		int i1 = mRandom.nextInt(3) + 3;
    		for (int j = 0; j < 1; j++)
    		{
    			Vector2 targetPos = getRNDVectorInRadius(mFireworksCenter, mFireworksRadius);
                final MatrixElementSprite ball = GetRndBall(mFireBallPosition); 
    			ball.mIgnoreUpdate = true;
    			ball.setScale(ball.GetScale() / 3);
    			ball.setVisible(false);
    			attachChild(ball);
    			fireFireworksBall(ball, targetPos, delay);
    		}
    		delay += 0.3f;
    	}
    }

	/**
	 * The ball stays hidden during its delay, then flies to its target in 1 s and explodes there.
	 */
	private void fireFireworksBall(final MatrixElementSprite ball, Vector2 targetPos, float pDelay)
	{
		
		DelayModifier dModifier = new DelayModifier(pDelay) {
			protected void onModifierFinished(IEntity pItem) {
				ball.setVisible(true);
				super.onModifierFinished(pItem);
			}
		};
		
		// Move the firework ball
		MoveModifier moveModifier = new MoveModifier(1, ball.getX(), targetPos.x, ball.getY(), targetPos.y)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				explode(ball, 0);
				super.onModifierFinished(pItem);
			}
		};
		SequenceEntityModifier sModifier = new SequenceEntityModifier(dModifier, moveModifier);
		ball.registerEntityModifier(sModifier);
	}

	/**
	 * Rebuilds the colour list from the grid balls and the spare ball, so new balls only use
	 * colours still in play. The spare's colour is added so the list is never empty.
	 */
	private void updateElementList()
	{
		// Update elements list
		elemsList = new ArrayList<IMatrixElement>();
		for (MatrixElementSprite ball : mMatrixBalls)
			if (!elemsList.contains(ball.getType()))
				elemsList.add(ball.getType());
		if (!elemsList.contains(mSpareBallSprite.getType()))
			elemsList.add(mSpareBallSprite.getType());
		//update rows
		if (mNumOfTimesToMoveDown != mInitialNumOfCollors - elemsList.size() + 1)
		{
			// Example: 6 starting colours with 4 left gives 6 - 4 + 1 = 3 rows per shift. A change
			// triggers a shift right away unless one is already running.
			mNumOfTimesToMoveDown = mInitialNumOfCollors - elemsList.size() + 1;
			if (!mMovingDownFlag)
				moveDown(mNumOfTimesToMoveDown);
		}
	}

	/**
	 * Over mFallDownDuration seconds the ball shrinks to a tenth of its scale and drops
	 * mFallDownDistance pixels, then it explodes or is hidden.
	 */
	public void fallDown(final MatrixElementSprite ball, final Boolean pExplode) {
		ParallelEntityModifier modifier = new ParallelEntityModifier(
				new ScaleModifier(mFallDownDuration, ball.GetScale(), ball.GetScale() / mFallDownSmallSizeScale)
				, new MoveModifier(mFallDownDuration, ball.getX(), ball.getX(), ball.getY(), ball.getY() + mFallDownDistance)
		{
		
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (pExplode)
					explode(ball, 0);
				else
					detachBall(ball);
					
			}
		});
		ball.registerEntityModifier(modifier);
	}
	
	private void detachBall(MatrixElementSprite ball)
	{
		// The sprite is only hidden; it stays attached to the scene.
		ball.setVisible(false);
	}

	private void onFiredBallArrived() {
		// Swap the fire and spare balls
		mFiredBallSprite = mSpareBallSprite;
		// The old spare was already moved into the launcher by fire() or by a swap; a fresh spare
		// is created in its slot.
		createSpareBall();
		
		mFiredBallArrivedFlag = true;
		mPowerLevel = 0;
		// check if the game over after each turn
		if (mNumOfMisses == mNumOfAllowedMisses) // check if moving down
		{
			// A shift is skipped if one is already running, but the miss count still resets.
			if(!mMovingDownFlag)
				moveDown(mNumOfTimesToMoveDown);
			mNumOfMisses = 0;
			mNumOfAllowedMisses = mTextureDataProvider.GetAllowedMisses(mGameMode, mBallSize);
		}
		
		// Loss is checked before win. checkGameOver clears mGameEnd at its start, so the check
		// order decides its final value.
		checkGameOver();
		
		checkGameWin();
	}
	
	/**
	 * Ends the game when any grid ball's y plus one radius reaches the fire ball's y.
	 */
	private void checkGameOver() {
		float delay = 0;
		mGameEnd = false;
		for (MatrixElementSprite ball : mMatrixBalls) {
			if (ball.GetPosition().y + mRadius >= mFireBallPosition.y)
			{
				mFiredBallArrivedFlag = false;
				mGameEnd = true;
				break;
			}
		}
		if (mGameEnd) {
			EasyTracker.getTracker().sendEvent("Classic GameOver: " + Device.getScreenSize().toString(), mGameMode.toString(), mBallSize.toString(), 0L);
			
			AdsManager.displayInterstitial();
			
			Sound.GameOver();
			mSpareBallSprite.setVisible(false);
			setGameOverBG();
			
			// Shuffling makes the balls burst in random order, 0.05 s apart. With 40 balls the
			// last grid ball bursts at 1.95 s and the fired ball at 2.0 s.
			Collections.shuffle(mMatrixBalls);
			for (MatrixElementSprite matrixElementSprite : mMatrixBalls)
			{
				explode(matrixElementSprite, delay);
				delay += mGameOverExplodeSpeed;
			}
			explode(mFiredBallSprite, delay);
		}
	}

	/**
	 * Set in initVariables; the rate button uses it to record that the player rated.
	 */
	private Settings mSettings;
 	
	/**
	 * Shows an ad banner that opens the store listing and an X button that removes both; showing
	 * it is recorded in Settings.
	 */
	private void showInHouseAd() {
		Settings.getInstance().setShownInHouseAdd();
		mInHouseAdSprite = new Sprite(
				mTextureDataProvider.getInHouseAdTextureData().getPosX(),
				mTextureDataProvider.getInHouseAdTextureData().getPosY(),
				resourcesManager.inHouseAddBtnRegion
				, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					if (pScceneTouchEvent.isActionUp()) {
				    	try {
				    	    ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.popgame")));
				    	} catch (ActivityNotFoundException anfe) {
				    		ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.popgame")));
				    	}

					}
					return true;
		        }
		};
		registerTouchArea(mInHouseAdSprite);
		attachChild(mInHouseAdSprite);
		
		mXSprite = new Sprite(
				mTextureDataProvider.getXTextureData().getPosX(),
				mTextureDataProvider.getXTextureData().getPosY(),
				resourcesManager.xBtnRegion, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					if (pScceneTouchEvent.isActionUp()) {
						removeAd();
					}
					return true;
		        }
		};
		registerTouchArea(mXSprite);
		attachChild(mXSprite);
	}
	
	private void removeAd() {
		unregisterTouchArea(mXSprite);
		unregisterTouchArea(mInHouseAdSprite);
		detachChild(mXSprite);
		detachChild(mInHouseAdSprite);
	}

	/**
	 * Each call shifts every ball down one row and then waits for all of them. onMovedDownArrived
	 * chains the remaining pNumOfTimes - 1 shifts; zero or less does nothing.
	 */
	private void moveDown(final int pNumOfTimes) {
		if(pNumOfTimes > 0){
		Sound.MoveDown();
		mMovingDownCounter = 0; // Counn of the sprites we want to wait arriving
		mMovingDownFlag = true; // Become true as long as the sprites moves down. When true control buttons disabled.
		// Mark the matrix unocupied, this is to fill the first line after all down.
		for(final MatrixElementSprite ball : mMatrixBalls) {
			// The target is read before the ball's cell is released. The new cell is taken only
			// when the animation ends, so balls moving through each other's cells do not clash.
			Vector2 nextPos = mUIMatrix.getNextLinePosition(ball);
			mUIMatrix.Release(ball);
			mMovingDownCounter++;
			// Move all the sprites
			final Vector2 nextPosition = nextPos;		
			MoveModifier moveModifier = new MoveModifier(mRowsMoveDownDuration, ball.getX(), nextPos.x, ball.getY(), nextPos.y)
			{
				@Override
				protected void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
				}
				
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					mUIMatrix.Occupy(ball, nextPosition);
					onMovedDownArrived(pNumOfTimes);
				}
			};
			ball.registerEntityModifier(moveModifier);
		}
		}
	}
	
	
	/**
	 * Example: moveDown(3) runs three one-row shifts, and each adds a new top row. Only after the
	 * third are unconnected balls dropped (without exploding) and game over checked.
	 */
	private void onMovedDownArrived(int pNumOfTimes) {		
		mMovingDownArrivedCounter++;
		if(mMovingDownCounter == mMovingDownArrivedCounter) {
			mMovingDownArrivedCounter = 0;
			mMovingDownFlag = false;
			// Add the new sprites
			addFirstLine();
			// Called before the cleanup below. When pNumOfTimes is 1 this is moveDown(0), which
			// does nothing.
			moveDown(pNumOfTimes - 1);
			if (pNumOfTimes == 1)
			{
				removeUnconnected(false);
				
				checkGameOver();
			}
		}
	}
	
	/**
	 * Passing the previous ball in makes neighbouring new balls in the top row differ in colour.
	 */
	private void addFirstLine() {

		List<Vector2> firstLinePositions = mUIMatrix.getFirstLinePositions();
		MatrixElementSprite ball = null;
		for(Vector2 pos : firstLinePositions){
			ball = GetRndBall(pos, ball);
			attachChild(ball);
			mUIMatrix.Occupy(ball, pos);
			mMatrixBalls.add(ball);
		}
	}

	// Picks a random ball whose colour differs from the previous one when enough colours remain.
	private MatrixElementSprite GetRndBall(Vector2 pos, MatrixElementSprite ball) {
		MatrixElementSprite res;
		// With three or fewer colours, repeats are allowed.
		if (elemsList.size() > 3 && ball != null)
		{
			res = GetRndBall(pos);
			// Rerolls until the colour differs; with more than three colours another colour always
			// exists, so the loop ends.
			while (res.getType() == ball.getType())
				res = GetRndBall(pos);
			// Only this branch sets mIgnoreUpdate.
			res.mIgnoreUpdate = true;
		}
		else
			res = GetRndBall(pos);
		
		return res;
	}
	
	private void explode(final MatrixElementSprite pBall, final float pDelay)
	{
		// The burst radius is 1.5 ball radii, for example 60 for radius 40.
		float rad = pBall.GetRadius();
		explode(pBall, pDelay, 1.5f * rad);
	}

	private void explode(final MatrixElementSprite pBall, final float pDelay, final float pRad)
	{
		// The original is swapped for a copy at once, so callers can drop the original from the
		// grid while the copy waits out the delay.
		final MatrixElementSprite ballCopy = new MatrixElementSprite(pBall);
		attachChild(ballCopy);
		detachChild(pBall);
		DelayModifier dModifier = new DelayModifier(pDelay) {
			protected void onModifierFinished(IEntity pItem) {
				detachChild(ballCopy);
				// After the delay, 2 to 5 fragments each make 1 to 3 random hops.
				final int rndNumOfBalls = mRandom.nextInt(4) + 2;
				for (int i = 0; i < rndNumOfBalls; i++)
				{
					final MatrixElementSprite explodeBall = new MatrixElementSprite(ballCopy);
					attachChild(explodeBall);
					int rndNum = mRandom.nextInt(mEplodeNumOfPointsInRoute) + 1;
					explodeStep(explodeBall, rndNum, ballCopy.GetPosition(), pRad);
				}
				super.onModifierFinished(pItem);
			}
		};
		// The delay is registered on the spare ball sprite, not on the copy, so it advances with
		// the spare's updates.
		mSpareBallSprite.registerEntityModifier(dModifier);
	}
	
	private void explodeStep(final MatrixElementSprite pBall, final int pStep, Vector2 pPos, final float pRad) {

		// Each hop aims at a random point near the burst's origin, not near the fragment's current
		// position.
		final Vector2 targetPos = getRNDVectorInRadius(pPos, mExplodeRadiusMultiplier * pRad);
		// Move the exploding ball
		float speed = mExplodeBallMinSpeed + mRandom.nextFloat();
		
		// The hop lasts 0.3 s plus up to 1 s of random time, capped at 1.3 s.
		speed = (speed > mExplodeBallMaxSpeed) ? mExplodeBallMaxSpeed : speed;
		
		float beginScale, endScale;
		// pStep counts down on each hop, so a fragment alternately grows and shrinks between a tenth
		// and a half of its scale.
		if (pStep % 2 == 0)
		{
			beginScale = pBall.GetScale() / 10;
			endScale = pBall.GetScale() / 2;
		}
		else
		{
			beginScale = pBall.GetScale() / 2;
			endScale = pBall.GetScale() / 10;
		}
		ParallelEntityModifier modifier = new ParallelEntityModifier(
				new ScaleModifier(speed, beginScale, endScale),
				new MoveModifier(speed, pBall.getX(), targetPos.x, pBall.getY(), targetPos.y)
		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (pStep > 1)
					explodeStep(pBall, pStep - 1, pPos, pRad);
				else
				{
					pBall.setVisible(false);
					mToRemove.add(pBall);
				}
			}
		});
		pBall.registerEntityModifier(modifier);
	}

	/**
	 * Picks a point in a square, not a circle: each offset is rad minus a value in 0 to
	 * 2*round(rad) - 1. With rad 60 that is +60 down to -59. A rad below 0.5 rounds to 0 and makes
	 * nextInt throw.
	 */
	private Vector2 getRNDVectorInRadius(Vector2 pPos, float rad)
	{
 		int rndNum = mRandom .nextInt(Math.round(rad) * 2); 			
		int rndNum2 = mRandom .nextInt(Math.round(rad) * 2);
		return new Vector2(pPos.x + rad - rndNum, pPos.y + rad - rndNum2);
	}
}
