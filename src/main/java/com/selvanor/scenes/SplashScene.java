package com.selvanor.scenes;

import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.belvolin.sys.TextureData;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene shown: the splash image at the provider's splash position, while the game
 * resources load.
 */
public class SplashScene extends BaseScene {

	private Sprite splash;

	@Override
	public void createScene() {

		TextureData splashData = ResourcesManager.getTextureDataProvider().getSplashTextureData();
		splash = new Sprite(splashData.getPosX(), splashData.getPosY(), resourcesManager.splashTextureRegion, resourcesManager.vbom);
		attachChild(splash);
	}

	/**
	 * The back key does nothing while the splash shows.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {

		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {

		splash.detachSelf();
		splash.dispose();
	}
}
