package com.selvanor.main;

import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.belvolin.sys.data.TextureDataProviderFactory;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.scenesys.SceneType;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: sizes the camera to the device, shows the splash, then loads the game
 * and opens the first screen.
 */
public class GameActivity extends BaseGameActivity {

	public static Random random = new Random();
	/** Set from ResourcesManager once the game resources are loaded. */
	public static Font mDroidFont;

	private Camera camera;

	/**
	 * Device is initialised from the display's pixel size before anything reads the screen size.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Device.init(metrics.widthPixels, metrics.heightPixels);
		camera = new Camera(0, 0, Device.getSceenWidth(), Device.getSceenHeight());
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	/**
	 * ResourcesManager must be prepared before Settings or SceneManager are first used.
	 */
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {

		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager(),
				TextureDataProviderFactory.create(Device.getScreenSize()));
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {

		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	/**
	 * The splash stays for two seconds, then the game loads and its first screen opens.
	 */
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {

		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				SceneManager.getInstance().createMenuScene();
				mDroidFont = ResourcesManager.getInstance().mDroidFont;
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * The back key opens the exit menu from the main menu; any other screen handles it itself.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SceneManager.getInstance().getCurrentSceneType() == SceneType.SCENE_MAINMENU)
				SceneManager.getInstance().createExitMenuScene();
			else
				SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
