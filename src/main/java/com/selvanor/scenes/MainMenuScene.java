/*
 * Builds the main menu: a background plus five touch-registered button sprites for sharing, sound,
 * the classic game, more games and the levels list. createScene resets the camera and stores the
 * texture provider before creating the buttons, because the share and sound sprites read their
 * positions from that field. configureSound then makes the sound button image and the Sound state
 * match the saved setting. The sound button toggles the saved setting, and the levels button opens
 * the levels scene and calls Settings.firstRun().
 */
package com.selvanor.scenes;

import android.content.Intent;

import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.levels.LevelsData;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.google.analytics.tracking.android.EasyTracker;
import com.playhaven.android.view.FullScreen;
import com.belvolin.sys.ITexturesDataProvider;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

/** Class which handle main menu scene behavior */
public class MainMenuScene extends BaseScene {

	private Boolean mColorBlind;					// Holds color blind mode flag
	private ITexturesDataProvider mTextureDataProvider ;			// Holds object to texture provider

	@Override
	public void createScene() {

		SceneManager.getInstance().resetCamera();
		// This must run before createButtons(); a null provider here would make the share and
		// sound sprite constructors throw.
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();

		createBackground();
		createButtons();

		configureSound();

		LevelsData.init();
		

	}


	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {

		return SceneType.SCENE_MAINMENU;
	}


	/** Configure sound */
	private void configureSound(){

		// The saved setting chooses both the button image and the audio state. The helper also
		// writes the same value back through Settings.
		if (Settings.isSoundOn()){
			soundBtnTornOn();
			Sound.tornOn();
		}
		else{
			soundBtnTornOff();
			Sound.tornOff();
		}

	}
	/** Creates on screen buttons */
	private void createButtons() {

		// This local provider and the field come from the same call. The first two sprites use the
		// field, and the rest use this local.
		ITexturesDataProvider textureDataProvider = ResourcesManager.getTextureDataProvider();

		final Sprite shareBtnSprite = new Sprite(mTextureDataProvider.getShareTextureData().getPosX(), mTextureDataProvider.getShareTextureData().getPosY(), resourcesManager.ShareBtnTextureRegion, resourcesManager.vbom) {

			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Every handler acts only on action-up, so one tap fires once. Returning true in
				// all cases also consumes the down and move events.
				if (pScceneTouchEvent.isActionUp()) {
					
					Intent shareIntent =       //Generating intent to share message
						    new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						    "Bubbles Shooter");
					String shareMessage = "check out the best game ever: http://play.google.com/store/apps/details?id=com.example.bubbleshooter";
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					    shareMessage);
					// A chooser lets the user pick which app receives the plain-text subject and
					// message.
					ResourcesManager.getInstance().activity.startActivity(Intent.createChooser(shareIntent, "Bubble Shooter"));
					EasyTracker.getTracker().sendEvent("Share", "Share", "Share", 0l);
				}
				return true;

			}
		};
		registerTouchArea(shareBtnSprite);
		this.attachChild(shareBtnSprite);

		final Sprite soundBtnSprite = new Sprite(mTextureDataProvider.getSoundOnBtnTextureData().getPosX(),  mTextureDataProvider.getSoundOnBtnTextureData().getPosY(), resourcesManager.SoundOnBtnTextureRegion, resourcesManager.vbom) {

			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pScceneTouchEvent.isActionUp()) {
					// The button reads the current saved state and flips it. The click sound plays
					// only when turning sound on, after Sound.tornOn().
					if (Settings.isSoundOn()){
						soundBtnTornOff();
						Sound.tornOff();
					}
					else{
						soundBtnTornOn();
						Sound.tornOn();
						Sound.menuClick();
					}
				}
				return true;

			}


		};
		registerTouchArea(soundBtnSprite);
		this.attachChild(soundBtnSprite);


		final Sprite classicBtnSprite = new Sprite(textureDataProvider.getClassicTextureData().getPosX(),  textureDataProvider.getClassicTextureData().getPosY(), resourcesManager.classicBtnRegion, resourcesManager.vbom) {

			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pScceneTouchEvent.isActionUp()) {
					// On first run this opens the new-game scene with no click sound; otherwise it
					// opens the classic scene and plays the click.
					if (Settings.isFirstRun()){
						SceneManager.getInstance().createNewGameScene();
					}
					else{
						SceneManager.getInstance().createClassicGameScene();
						Sound.menuClick();
					}

				}
				return true;

			}
		};
		registerTouchArea(classicBtnSprite);
		this.attachChild(classicBtnSprite);

		
		Sprite moreGamesBtnSprite = new Sprite(textureDataProvider.getMoreGamesMainMenuTextureData().getPosX(), textureDataProvider.getMoreGamesMainMenuTextureData().getPosY(), resourcesManager.moreGamesMainMenuBtnRegion, resourcesManager.vbom){
			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pScceneTouchEvent.isActionUp()) {
									ResourcesManager.getInstance().activity.startActivity(FullScreen.createIntent(ResourcesManager.getInstance().activity, "more_games"));
										Sound.menuClick();
								} 
								return true; 

			}


		};
		registerTouchArea(moreGamesBtnSprite);
		this.attachChild(moreGamesBtnSprite);
		
	



		final Sprite levelsBtnSprite = new Sprite(textureDataProvider.getLevelsTextureData().getPosX(), textureDataProvider.getLevelsTextureData().getPosY(), resourcesManager.levelsBtnRegion, resourcesManager.vbom) {

			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pScceneTouchEvent.isActionUp()) {
					SceneManager.getInstance().createLevelsScene();
					// Settings.firstRun() is called on every tap, after the scene switch has been
					// requested.
					Settings.firstRun();
					Sound.menuClick();
				}
				return true;

			}
		};

		registerTouchArea(levelsBtnSprite);
		this.attachChild(levelsBtnSprite);

		mColorBlind = true;

	}


	/**
	 * Saves sound as on and redraws the sound button from the "on" asset.
	 */
	private void soundBtnTornOn() {

		Settings.turnOnSound();

		// Clearing the atlas sources first makes the new asset replace the old one at 0,0 instead
		// of being added beside it. The region that createTiledFromAsset returns (2 columns, 1
		// row) is discarded, so the button keeps drawing through its existing region on this same
		// atlas.
		resourcesManager.SoundOnBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.SoundOnBtnTextureAtlas, resourcesManager.activity, "musicOn.png", 0, 0, 2, 1);

	}


	private void createBackground() {

		Sprite gameBackgroundSplash = new Sprite(0,0,resourcesManager.mainMenuBackgroundRegion, resourcesManager.vbom);
		SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
		this.setBackground(backgroundSprite);

	}

	/**
	 * Mirrors soundBtnTornOn(): it saves sound as off and reloads the shared atlas from the "off"
	 * asset, so the button image changes without creating a new sprite.
	 */
	private void soundBtnTornOff() {

		Settings.turnOffSound();

		resourcesManager.SoundOnBtnTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(resourcesManager.SoundOnBtnTextureAtlas, resourcesManager.activity, "musicOff.png", 0, 0, 2, 1);
	}

	@Override
	public void disposeScene() {


	}



}
