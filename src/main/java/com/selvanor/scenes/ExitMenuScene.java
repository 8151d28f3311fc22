/*
 * Builds the exit confirmation screen: a background, three buttons, and a request to AdsManager
 * for an interstitial. The "no" button builds a new main menu scene. "More games" opens a
 * full-screen activity and grows slightly after half a second. "Yes" finishes the activity and
 * ends the process. showInHouseAd adds an ad sprite that opens the store page, plus a close sprite
 * that calls removeAd to take both away again.
 */
package com.selvanor.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.main.AdsManager;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.playhaven.android.view.FullScreen;
import com.belvolin.sys.ITexturesDataProvider;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class ExitMenuScene extends BaseScene{

	private ITexturesDataProvider mTextureDataProvider;
	private Sprite mInHouseAdSprite;
	private Sprite mXSprite;

	@Override
	public void createScene() {
		
		// Kept in a field for showInHouseAd, while createButtons fetches its own reference.
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();
				
		createBackground();
		createButtons();
		AdsManager.displayInterstitial();

	}

	private void createButtons() {
		
		ITexturesDataProvider textureDataProvider = ResourcesManager.getTextureDataProvider();
		
		// The position comes from the texture data provider and the image from the inherited
		// resourcesManager; the button sprites follow this same pattern.
		Sprite noBtnSprite = new Sprite(textureDataProvider.getNoBtnTextureData().getPosX(),textureDataProvider.getNoBtnTextureData().getPosY(), resourcesManager.NoBtnTextureRegion, resourcesManager.vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Acting only on ACTION_UP makes one tap fire once; returning true still consumes
				// the down and move events.
				if (pScceneTouchEvent.isActionUp())	{					
					
					Sound.menuClick();
					// createMainMenuScene disposes any earlier main menu and makes a new one
					// active; this scene itself is not disposed here.
					SceneManager.getInstance().createMainMenuScene();	
				}
				
				return true;
			}
		};
		registerTouchArea(noBtnSprite);
		attachChild(noBtnSprite);
		
		//more games btn
		
		final Sprite moreGamesBtnSprite = new Sprite(textureDataProvider.getMoreGamesBtnTextureData().getPosX(),textureDataProvider.getMoreGamesBtnTextureData().getPosY(), resourcesManager.MoreGamesBtnTextureRegion, resourcesManager.vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The activity is started without a click sound, unlike the other two buttons.
				if (pScceneTouchEvent.isActionUp())				
                ResourcesManager.getInstance().activity.startActivity(FullScreen.createIntent(ResourcesManager.getInstance().activity, "more_games"));
				
				return true;
			}
		};		
		
		// wait for .5 sec then launch animation etc for more games btn
		
		DelayModifier dModifier = new DelayModifier(.5f)
				  {
					// Runs once the 0.5 s delay ends, then scales from 1 to 1.2 over another 0.5
					// s, so the button stays 20% larger afterwards.
					protected void onModifierFinished(IEntity pItem) {

						ScaleModifier scaleModifier = new ScaleModifier(.5f, 1f, 1.2f);
						moreGamesBtnSprite.registerEntityModifier(scaleModifier);

						super.onModifierFinished(pItem);
					}
			};

		moreGamesBtnSprite.registerEntityModifier(dModifier);
			
		registerTouchArea(moreGamesBtnSprite);
		attachChild(moreGamesBtnSprite);
		
		
//yes btn
		
		Sprite yesBtnSprite = new Sprite(textureDataProvider.getYesBtnTextureData().getPosX(),textureDataProvider.getYesBtnTextureData().getPosY(), resourcesManager.YesBtnTextureRegion, resourcesManager.vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pScceneTouchEvent.isActionUp())	{
					Sound.menuClick();
					// finish closes the activity, and System.exit(0) then ends the whole process
					// at once.
					ResourcesManager.getInstance().activity.finish();
					System.exit(0);
				}
				return true;
			}
		};
		
		registerTouchArea(yesBtnSprite);
		attachChild(yesBtnSprite);
	
	}
	
    private void showInHouseAd() {	

    	// The flag is saved before any sprite is built, so it is set even if the player never taps
    	// the ad.
    	Settings.getInstance().setShownInHouseAdd();
    	
    	mInHouseAdSprite = new Sprite(mTextureDataProvider.getInHouseAdTextureData().getPosX(),mTextureDataProvider.getInHouseAdTextureData().getPosY(), resourcesManager.inHouseAddBtnRegion, resourcesManager.vbom)
		{
            
			@Override
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if (pScceneTouchEvent.isActionUp())	
				{
					// Tries the store app first; if no activity can handle that intent, the
					// ActivityNotFoundException branch opens the same page in a browser.
					try {
						ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.arcadegame")));

						} catch (ActivityNotFoundException anfe) {
									ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.example.arcadegame")));

						}
					
				}
										
				return true;
			}
			

		};
		
		registerTouchArea(mInHouseAdSprite);
		attachChild(mInHouseAdSprite);
		
		
		mXSprite = new Sprite(mTextureDataProvider.getXTextureData().getPosX(),mTextureDataProvider.getXTextureData().getPosY(), resourcesManager.xBtnRegion, resourcesManager.vbom)
        		{
        			@Override
        			public boolean onAreaTouched(TouchEvent pScceneTouchEvent,
        					float pTouchAreaLocalX, float pTouchAreaLocalY) {

        				if (pScceneTouchEvent.isActionUp()) {

        					// Taps on the close sprite only hide the ad; the ad sprite's own
        					// handler is not called.
        					removeAd();
        				}

        				return true;
        			}
        		};

        		registerTouchArea(mXSprite);
        		attachChild(mXSprite);
		
	}
    
    /**
     * Touch areas are unregistered as well as detached, so the hidden sprites stop receiving taps;
     * both sprites stay referenced by their fields.
     */
    private void removeAd() {
    	
    	unregisterTouchArea(mXSprite);
    	unregisterTouchArea(mInHouseAdSprite);
    	
    	detachChild(mXSprite);
    	detachChild(mInHouseAdSprite);
    				
	}

	private void createBackground() {
		
		// Placed at (0, 0) and wrapped in a SpriteBackground, so it sits behind all attached
		// children.
		Sprite gameBackgroundSplash = new Sprite(0,0, resourcesManager.exitBgTextureRegion , resourcesManager.vbom);
		SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
		setBackground(backgroundSprite);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {

		// SceneManager.setScene(SceneType) has no case for this type, so the scene is shown only
		// through createExitMenuScene.
		return SceneType.SCENE_EXIT;
	}

	@Override
	public void disposeScene() {
		
		
	}

}
