/*
 * Builds the rate-us screen: it resets the camera, sets a sprite background, adds a rate button
 * and a later button placed from the texture data provider, sends a tracker event and readies a
 * happy racoon. A tap on rate opens the app's store listing, falling back to the web listing when
 * no app handles the market link. It then plays a click, records the rating in Settings and clears
 * the camera HUD. The later button shows after two seconds and, on release, clears the HUD and
 * builds the main menu scene.
 */
package com.selvanor.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.gameElements.Racoon;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.google.analytics.tracking.android.EasyTracker;
import com.belvolin.sys.ITexturesDataProvider;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class RateUsScene extends BaseScene {

	/**
	 * Kept as a field rather than a local so the delay modifier's callback in showLaterBtn can
	 * reveal this sprite.
	 */
	private Sprite laterBtnSprite;
	private HUD mHud;
	private Settings mSettings;
	private ITexturesDataProvider mTextureDataProvider;

	@Override
	public void createScene() {
		
		SceneManager.getInstance().resetCamera();
		
		// Has to run first, because createButtons and addRacoon read mTextureDataProvider, and the
		// rate handler uses mSettings.
		initVariables();
		createBackground();
		createButtons();
		// Must follow createButtons, which assigns laterBtnSprite, the entity this registers its
		// modifier on.
		showLaterBtn();
		// Sends the same event with a value of 0 each time this scene is created.
		EasyTracker.getTracker().sendEvent("Rate", "Rate", "Rate", 0L);
		addRacoon();
		
	}
	
	private void addRacoon() {
		Racoon racoon = new Racoon(
				mTextureDataProvider.getRacoonTextureRateUsScene().getPosX(),
				mTextureDataProvider.getRacoonTextureRateUsScene().getPosY());
		racoon.setPositions(new Vector2(
				mTextureDataProvider.getRacoonTextureRateUsScene().getPosX(),
				mTextureDataProvider.getRacoonTextureRateUsScene().getPosY()));
		racoon.prepareToHappy();
	}
	
	private void initVariables() {
		mSettings = Settings.getInstance();
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();
	}
	
	private void createButtons() {
		
		final Sprite rateBtnSprite = new Sprite(
				mTextureDataProvider.getRateBtnTextureData().getPosX(),
				mTextureDataProvider.getRateBtnTextureData().getPosY(), 
				resourcesManager.rateBtnTextureRegion, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts only on the up event, so one tap fires the action once, while returning
				// true consumes down and move events as well.
				if (pScceneTouchEvent.isActionUp()) {
					// Open the store app, falling back to the web store page
					try {
						// ActivityNotFoundException means no activity handles the market scheme,
						// so the catch retries with the web address of the same listing.
						ResourcesManager
								.getInstance()
								.activity
								.startActivity(
										new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.example.app")));
					} catch (ActivityNotFoundException anfe) {
						ResourcesManager
								.getInstance()
								.activity
								.startActivity(
										new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")));
					}
					   // Reached only after the store launch or its web fallback returns without
					   // throwing.
					   Sound.menuClick();
					mSettings.rated();

					// Clears the shared camera's HUD, but unlike the later button this handler
					// does not switch scenes.
					ResourcesManager.getInstance().camera.setHUD(null);

				}
				return true;
			}
		};

		registerTouchArea(rateBtnSprite);
		attachChild(rateBtnSprite);

		laterBtnSprite = new Sprite(
				mTextureDataProvider.getLaterBtnTextureData().getPosX(),
				mTextureDataProvider.getLaterBtnTextureData().getPosY(), 
				resourcesManager.laterBtnTextureRegion, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pScceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pScceneTouchEvent.isActionUp()) {
					// Clears the HUD first, then asks SceneManager to build the main menu scene.
					ResourcesManager.getInstance().camera.setHUD(null);
					SceneManager.getInstance().createMainMenuScene();
				}
				return true;
			}
		};

		registerTouchArea(laterBtnSprite);
		attachChild(laterBtnSprite);
		// Stays hidden until showLaterBtn's delay ends.
		laterBtnSprite.setVisible(false);

	}

	// Shows the "later" button after a short delay
	private void showLaterBtn() {
		// AndEngine modifier durations are in seconds, so the later button becomes visible two
		// seconds after registration.
		DelayModifier dModifier = new DelayModifier(2f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				laterBtnSprite.setVisible(true);
				super.onModifierFinished(pItem);
			}
		};
		laterBtnSprite.registerEntityModifier(dModifier);
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_RATE_US;

	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {
		// The sprite sits at the origin and is wrapped in a SpriteBackground instead of being
		// attached as a child, and it is never registered as a touch area.
		final Sprite gameBackgroundSplash = new Sprite(0f, 0f,
				resourcesManager.rateUsBgRegion, resourcesManager.vbom);
		SpriteBackground backgroundSprite = new SpriteBackground(
				gameBackgroundSplash);
		setBackground(backgroundSprite);
	}
}
