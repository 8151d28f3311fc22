/*
 * Builds the pre-game menu where the player picks a ball size and a difficulty, toggles sound,
 * shares the game or starts a round. createScene sets the background, resets the camera, builds
 * every button, then loads the stored ball size and mode into fields and lets configureButtons
 * highlight the matching buttons. Each "TornOn" method swaps its button's atlas image to the
 * pressed art and records the choice in mBallSize or mGameMode, while each "TornOff" method only
 * swaps back to the plain art. The choices stay in those fields until the play button writes them
 * to Settings and asks SceneManager for a new classic game scene.
 */
package com.selvanor.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;
import com.selvanor.bl.general.data.GameType;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.google.analytics.tracking.android.EasyTracker;
import com.playhaven.android.view.FullScreen;
import com.belvolin.sys.ITexturesDataProvider;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class NewGameScene extends BaseScene {

	private ITexturesDataProvider mTextureDataProvider;
   
    /**
     * Current ball size and difficulty choices. They are only changed by the "TornOn" methods and
     * are written to Settings only when play is tapped, so leaving by the back button keeps the
     * stored values unchanged.
     */
    private BallSize mBallSize;
    private GameMode mGameMode;
    private Boolean mIsFirstRun;
    private Settings mSettings;
    /**
     * Kept as fields so removeAd can unregister and detach the same sprite instances that
     * showInHouseAd created.
     */
    private Sprite mInHouseAdSprite;
    private Sprite mXSprite;

    
    // ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------

	@Override
	public void createScene() {
		// The provider must be fetched first because createButtons reads every button position
		// from it.
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();
		
		createBackground();
		SceneManager.getInstance().resetCamera();
		createButtons();
		
		// The stored values are loaded after the buttons exist and before configureButtons, whose
		// branches compare these fields.
		mBallSize = Settings.getBallSize();
		mGameMode = Settings.getGameMode();
		mIsFirstRun = Settings.isFirstRun();
		configureButtons();
	}
	
	/**
	 * Highlights exactly one ball-size button and one mode button to match the loaded fields. For
	 * example, a stored MEDIUM size and HARD mode turn small and large off, middle on, and easy,
	 * normal and extreme off with hard on. The "TornOn" call reassigns the same value to its
	 * field. If a field matches none of the branches, that group's images are left as they are.
	 */
	private void configureButtons() {
		if (mBallSize == BallSize.SMALL) {
			smallBallBtnTornOn();
			middleBallBtnTornOff();
			largeBallBtnTornOff();
		}
		if (mBallSize == BallSize.MEDIUM) {
			smallBallBtnTornOff();
			middleBallBtnTornOn();
			largeBallBtnTornOff();
		}
		if (mBallSize == BallSize.LARGE) {
			smallBallBtnTornOff();
			middleBallBtnTornOff();
			largeBallBtnTornOn();
		}
		
		if (mGameMode == GameMode.EASY) {
			easyBtnTornOn();
			normalBtnTornOff();
			hardBtnTornOff();
			extremeBtnTornOff();
		}
		if (mGameMode == GameMode.NORMAL) {
			easyBtnTornOff();
			normalBtnTornOn();
			hardBtnTornOff();
			extremeBtnTornOff();
		}
		if (mGameMode == GameMode.HARD) {
			easyBtnTornOff();
			normalBtnTornOff();
			hardBtnTornOn();
			extremeBtnTornOff();
		}
		if (mGameMode == GameMode.EXTREME) {
			easyBtnTornOff();
			normalBtnTornOff();
			hardBtnTornOff();
			extremeBtnTornOn();
		}
	}
	
	/**
	 * Creates every menu sprite, registers it as a touch area and attaches it. Each handler acts
	 * only on action-up, so a tap fires once on release, and each returns true for every action so
	 * the touch counts as handled.
	 */
	private void createButtons() {
		
		Sprite shareBtnSprite = new Sprite(mTextureDataProvider.getShareTextureData().getPosX(), mTextureDataProvider.getShareTextureData().getPosY(), resourcesManager.ShareBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		       
		    	// Builds a plain-text send intent with a subject and message, then wraps it in a
		    	// chooser so the user picks the target app. After that it records a share event in
		    	// analytics with a value of 0.
		    	if (pScceneTouchEvent.isActionUp()) {
			    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
			        shareIntent.setType("text/plain");
			        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bubbles Shooter");
			        String shareMessage = "check out the best game ever: http://play.google.com/store/apps/details?id=com.example.shooter";
			        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			        ResourcesManager.getInstance().activity.startActivity(Intent.createChooser(shareIntent, "Bubble Shooter"));
	
	            EasyTracker.getTracker().sendEvent("Share", "Share", "Share", (long)0);

		    	}
		        return true;
		    }
		};
		registerTouchArea(shareBtnSprite);
		attachChild(shareBtnSprite);
		
		
		Sprite soundBtnSprite = new Sprite(mTextureDataProvider.getSoundOnBtnTextureData().getPosX(), mTextureDataProvider.getSoundOnBtnTextureData().getPosY(), resourcesManager.SoundOnBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        // The toggle reads the current setting to decide the direction. When sound is
		        // turned on, the click plays only after Sound.tornOn, so it can be heard; when
		        // sound is turned off, no click is played.
		        if(pScceneTouchEvent.isActionUp()) {
		        	if (Settings.isSoundOn()) {
		        		soundBtnTornOff();
		        		Sound.tornOff();
		        	} else {
		        		soundBtnTornOn();
		        		Sound.tornOn();
		        		Sound.menuClick();
		        	}
		        }
		        return true;
		    }
		};
		registerTouchArea(soundBtnSprite);
		attachChild(soundBtnSprite);
		// Brings the button image and the sound system in line with the stored setting when the
		// scene opens. soundBtnTornOn and soundBtnTornOff also write the same value back to
		// Settings.
		if (Settings.isSoundOn()) {
			soundBtnTornOn();
    		Sound.tornOn();
    	} else {
    		soundBtnTornOff();
    		Sound.tornOff();
    	}
		
		Sprite playBtnSprite = new Sprite(mTextureDataProvider.getPlayBtnNewGameSceneTextureData().getPosX(), mTextureDataProvider.getPlayBtnNewGameSceneTextureData().getPosY(), resourcesManager.PlayBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	
		        	// Persists the local choices before switching scenes. Without these writes,
		        	// picks made on this screen would be lost, because they live only in the
		        	// fields.
		        	Settings.setBallSize(mBallSize);
		        	Settings.setGameMode(mGameMode);
		        	Sound.Play();
		        	SceneManager.getInstance().createClassicGameScene();
		        }
		        return true;
		    }
		};
		registerTouchArea(playBtnSprite);
		attachChild(playBtnSprite);
		
		Sprite moreGamesBtnSprite = new Sprite(mTextureDataProvider.getMoreGamesBtnTextureData().getPosX(), mTextureDataProvider.getMoreGamesBtnTextureData().getPosY(), resourcesManager.MoreGamesBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	 // Opens the library's full-screen content view for the "more_games" placement
		        	 // on top of the activity.
		        	 ResourcesManager.getInstance().activity.startActivity(FullScreen.createIntent(ResourcesManager.getInstance().activity, "more_games"));
		        }
		        return true;
		    }
		};
		registerTouchArea(moreGamesBtnSprite);
		attachChild(moreGamesBtnSprite);
		
		Sprite backBtnSprite = new Sprite(mTextureDataProvider.getBackBtnTextureData().getPosX(), mTextureDataProvider.getBackBtnTextureData().getPosY(), resourcesManager.BackBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	// The exit depends on the current game type. LEVEL returns to the main menu;
		        	// any other type goes back to the existing classic game scene through
		        	// showClassicGameScene, not by creating a new one.
		        	if (Settings.getCurrentGameType() == GameType.LEVEL) {
		        		SceneManager.getInstance().createMainMenuScene();
		        	} else {
		        		SceneManager.getInstance().showClassicGameScene();
		        	}
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(backBtnSprite);
		attachChild(backBtnSprite);
		
		
		// The four mode buttons act as a radio group. Each handler turns its own button on and the
		// other three off, so exactly one mode stays highlighted and mGameMode ends up equal to
		// that button's mode.
		final AnimatedSprite easyBtnSprite = new AnimatedSprite(mTextureDataProvider.getEasyBtnTextureData().getPosX(), mTextureDataProvider.getEasyBtnTextureData().getPosY(), resourcesManager.easyBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	easyBtnTornOn();
		        	normalBtnTornOff();
		        	hardBtnTornOff();
		        	extremeBtnTornOff();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(easyBtnSprite);
		attachChild(easyBtnSprite);
		
		final AnimatedSprite normalBtnSprite = new AnimatedSprite(mTextureDataProvider.getNormalBtnTextureData().getPosX(), mTextureDataProvider.getNormalBtnTextureData().getPosY(), resourcesManager.normalBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	easyBtnTornOff();
		        	normalBtnTornOn();
		        	hardBtnTornOff();
		        	extremeBtnTornOff();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(normalBtnSprite);
		attachChild(normalBtnSprite);
		
		final AnimatedSprite hardBtnSprite = new AnimatedSprite(mTextureDataProvider.getHardBtnTextureData().getPosX(), mTextureDataProvider.getHardBtnTextureData().getPosY(), resourcesManager.hardBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	easyBtnTornOff();
		        	normalBtnTornOff();
		        	hardBtnTornOn();
		        	extremeBtnTornOff();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(hardBtnSprite);
		attachChild(hardBtnSprite);
		
		final AnimatedSprite extremeBtnSprite = new AnimatedSprite(mTextureDataProvider.getExtremeBtnTextureData().getPosX(), mTextureDataProvider.getExtremeBtnTextureData().getPosY(), resourcesManager.extremeBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	easyBtnTornOff();
		        	normalBtnTornOff();
		        	hardBtnTornOff();
		        	extremeBtnTornOn();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(extremeBtnSprite);
		attachChild(extremeBtnSprite);
		
		// The three ball-size buttons form a second radio group that works the same way, leaving
		// mBallSize set to the size of the last tapped button.
		final AnimatedSprite smallBallBtnSprite = new AnimatedSprite(mTextureDataProvider.getSmallBallBtnTextureData().getPosX(), mTextureDataProvider.getSmallBallBtnTextureData().getPosY(), resourcesManager.smallBallBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	smallBallBtnTornOn();
		        	middleBallBtnTornOff();
		        	largeBallBtnTornOff();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(smallBallBtnSprite);
		attachChild(smallBallBtnSprite);
		
		final AnimatedSprite middleBallBtnSprite = new AnimatedSprite(mTextureDataProvider.getMiddleBallBtnTextureData().getPosX(), mTextureDataProvider.getMiddleBallBtnTextureData().getPosY(), resourcesManager.middleBallBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	smallBallBtnTornOff();
		        	middleBallBtnTornOn();
		        	largeBallBtnTornOff();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(middleBallBtnSprite);
		attachChild(middleBallBtnSprite);
		
		final AnimatedSprite largeBallBtnSprite = new AnimatedSprite(mTextureDataProvider.getLargeBallBtnTextureData().getPosX(), mTextureDataProvider.getLargeBallBtnTextureData().getPosY(), resourcesManager.largeBallBtnTextureRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pScceneTouchEvent.isActionUp()) {
		        	smallBallBtnTornOff();
		        	middleBallBtnTornOff();
		        	largeBallBtnTornOn();
		        	Sound.menuClick();
		        }
		        return true;
		    }
		};
		registerTouchArea(largeBallBtnSprite);
		attachChild(largeBallBtnSprite);
	}
	
	/**
	 * Marks the ad as shown in Settings before it is displayed, then adds the ad sprite and a
	 * close sprite positioned from the texture provider.
	 */
	private void showInHouseAd() {
		Settings.getInstance().setShownInHouseAdd();
		mInHouseAdSprite = new Sprite( mTextureDataProvider.getInHouseAdTextureData().getPosX(),  mTextureDataProvider.getInHouseAdTextureData().getPosY(), resourcesManager.inHouseAddBtnRegion, resourcesManager.vbom) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pScceneTouchEvent.isActionUp()) {
					// Open the store app, fall back to the web page if it is missing
					try {
						// Tries the store app's URI first. If no activity can handle it,
						// startActivity throws ActivityNotFoundException and the handler opens the
						// equivalent web page instead.
						ResourcesManager.getInstance().activity.startActivity(new  Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=com.example.shooter")));
					} catch (ActivityNotFoundException anfe) {
						ResourcesManager.getInstance().activity.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.shooter")));
					}
				}
		        
		        return true;
		    }
		};
		registerTouchArea(mInHouseAdSprite);
		attachChild(mInHouseAdSprite);
		
		 // The close sprite is attached after the ad, so it is drawn on top of it.
		 mXSprite = new Sprite( mTextureDataProvider.getXTextureData().getPosX(),  mTextureDataProvider.getXTextureData().getPosY(), resourcesManager.xBtnRegion, resourcesManager.vbom) {
			    @Override
			    public boolean onAreaTouched(final TouchEvent pScceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			        
			    	if(pScceneTouchEvent.isActionUp()) {
			    		removeAd();
			    	}
			    	
			        return true;
			    }
			};
			registerTouchArea(mXSprite);
			attachChild(mXSprite);
	}
	
	/**
	 * Both steps are needed: touch areas are kept in a list separate from the child entities, so
	 * detaching alone would leave the removed sprites able to catch taps.
	 */
	private void removeAd() {
		unregisterTouchArea(mXSprite);
		unregisterTouchArea(mInHouseAdSprite);
		detachChild(mXSprite);
		detachChild(mInHouseAdSprite);
	}
	
	
	/**
	 * Each button image is replaced the same way. The atlas sources are cleared so the new image
	 * takes the old one's place at atlas position 0,0, and the asset is loaded as a 2-column,
	 * 1-row tiled region. Only the "TornOn" variants change the selection field.
	 */
	public void smallBallBtnTornOn() {
		System.out.println("smallBallBtnTornOn");
		// Clearing first keeps the pressed and plain images from both being added to the same
		// atlas.
		resourcesManager.smallBallBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.smallBallBtnTextureAtlas, resourcesManager.activity, "small-btn-pressed.png", 0, 0, 2, 1);
		mBallSize = BallSize.SMALL;
	}
	
	/**
	 * Changes only the image; mBallSize is left alone, so turning a button off never clears the
	 * selection by itself.
	 */
	public void smallBallBtnTornOff() {
		resourcesManager.smallBallBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.smallBallBtnTextureAtlas, resourcesManager.activity, "small-btn.png", 0, 0, 2, 1);
	}
	
	public void middleBallBtnTornOn() {
		System.out.println("middleBallBtnTornOn");
		resourcesManager.middleBallBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.middleBallBtnTextureAtlas, resourcesManager.activity, "medium-btn-pressed.png", 0, 0, 2, 1);
		mBallSize = BallSize.MEDIUM;
	}
	
	public void middleBallBtnTornOff() {
		resourcesManager.middleBallBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.middleBallBtnTextureAtlas, resourcesManager.activity, "medium-btn.png", 0, 0, 2, 1);
	}
	
	public void largeBallBtnTornOn() {
		System.out.println("largeBallBtnTornOn");
		resourcesManager.largeBallBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.largeBallBtnTextureAtlas, resourcesManager.activity, "large-btn-pressed.png", 0, 0, 2, 1);
		mBallSize = BallSize.LARGE;
	}
	
	public void largeBallBtnTornOff() {
		resourcesManager.largeBallBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.largeBallBtnTextureAtlas, resourcesManager.activity, "large-btn.png", 0, 0, 2, 1);
	}
	
	/**
	 * Mode buttons follow the same pattern as the ball-size buttons. The "TornOn" variant sets
	 * mGameMode, and the "TornOff" variant only restores the plain art.
	 */
	private void easyBtnTornOn() {
		resourcesManager.easyBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.easyBtnTextureAtlas, resourcesManager.activity, "easy-btn-pressed.png", 0, 0, 2, 1);
		mGameMode = GameMode.EASY;
	}
	
	private void easyBtnTornOff() {
		resourcesManager.easyBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.easyBtnTextureAtlas, resourcesManager.activity, "easy-btn.png", 0, 0, 2, 1);
	}
	
	private void normalBtnTornOn() {
		resourcesManager.normalBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.normalBtnTextureAtlas, resourcesManager.activity, "normal-btn-pressed.png", 0, 0, 2, 1);
		mGameMode = GameMode.NORMAL;
	}
	
	private void normalBtnTornOff() {
		resourcesManager.normalBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.normalBtnTextureAtlas, resourcesManager.activity, "normal-btn.png", 0, 0, 2, 1);
	}
	
	private void hardBtnTornOn() {
		resourcesManager.hardBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.hardBtnTextureAtlas, resourcesManager.activity, "hard-btn-pressed.png", 0, 0, 2, 1);
		mGameMode = GameMode.HARD;
	}
	
	private void hardBtnTornOff() {
		resourcesManager.hardBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.hardBtnTextureAtlas, resourcesManager.activity, "hard-btn.png", 0, 0, 2, 1);
	}
	
	private void extremeBtnTornOn() {
		resourcesManager.extremeBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.extremeBtnTextureAtlas, resourcesManager.activity, "extreme-btn-pressed.png", 0, 0, 2, 1);
		mGameMode = GameMode.EXTREME;
	}
	
	private void extremeBtnTornOff() {
		resourcesManager.extremeBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.extremeBtnTextureAtlas, resourcesManager.activity, "extreme-btn.png", 0, 0, 2, 1);
	}
	
	/**
	 * Unlike the other toggles, this one writes Settings right away, so the sound preference is
	 * saved even if play is never tapped. Callers pair it with Sound.tornOff to silence playback.
	 */
	private void soundBtnTornOff() {
		Settings.turnOffSound();
		resourcesManager.SoundOnBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.SoundOnBtnTextureAtlas, resourcesManager.activity, "musicOff.png", 0, 0, 2, 1);
	}
	
	/**
	 * Saves sound as on and shows the on image; callers pair it with Sound.tornOn.
	 */
	private void soundBtnTornOn() {
		Settings.turnOnSound();
		resourcesManager.SoundOnBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.SoundOnBtnTextureAtlas, resourcesManager.activity, "musicOn.png", 0, 0, 2, 1);
	}
	
	private void createBackground()
	{
		// The splash sprite is placed at 0,0 and wrapped in a SpriteBackground, so it is drawn as
		// the scene background behind every attached button.
		Sprite gameBackgroundSplash = new Sprite(0, 0, resourcesManager.newGameBackgroundSplashTextureRegion, resourcesManager.vbom);
		SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
		setBackground(backgroundSprite);
	}

	/**
	 * The hardware back key does nothing in this scene, so leaving it depends on the on-screen
	 * back button.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {
		// Identifies this scene as the new-game menu.
		return SceneType.SCENE_NEWGAME;
	}

	/**
	 * Nothing is released here; the texture atlases and regions used by the buttons belong to
	 * resourcesManager, not to this scene.
	 */
	@Override
	public void disposeScene() {
	}
	
}
