/*
 * Keeps one field per scene and makes one of them the engine's active scene, recording it as the
 * current scene and type. Most create methods dispose any earlier instance of that scene, build a
 * new one and show it. createSplashScene hands the first scene to the engine's callback.
 * createMenuScene later loads the game resources, counts the start, shows either the rate-us or
 * the main menu scene, and only then disposes the splash. All callers share the single static
 * instance.
 */
package com.selvanor.main;

import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.scenes.ClassicGameScene;
import com.selvanor.scenes.ExitMenuScene;
import com.selvanor.scenes.LevelsGameScene;
import com.selvanor.scenes.LevelsSceneNoSlider;
import com.selvanor.scenes.MainMenuScene;
import com.selvanor.scenes.NewGameScene;
import com.selvanor.scenes.RateUsScene;
import com.selvanor.scenes.SplashScene;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.ui.IGameInterface;

public class SceneManager {
	private BaseScene splashScene;
	private BaseScene mainMenuScene;
	private BaseScene levelsGameScene;
	private BaseScene loadingScene;
	private BaseScene levelsScene;
	private BaseScene classicGameScene;
	/**
	 * Read once, when the static instance is built at class initialization, so ResourcesManager
	 * must already hold the engine when SceneManager is first touched.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;
	private BaseScene currentScene;
	/**
	 * Reported by getCurrentSceneType until the first setScene call replaces it.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;	
	private BaseScene newGameScene;
	private BaseScene exitMenuScene;
	private BaseScene rateUsScene;
	private BaseScene instructionsScene;
	private BaseScene newInstructionsScene;
	private BaseScene menuScene;

/**
 * Every scene change made here goes through this method, so currentScene and currentSceneType
 * always match what the engine shows.
 */
public void setScene(BaseScene scene) 
{
	engine.setScene(scene);
	currentScene = scene;
	// The argument must not be null, because its type is read here.
	currentSceneType = scene.getSceneType();
}

/**
 * Clears any chase target, re-centres the camera on half its size and swaps in an empty HUD. For
 * example, an 800 by 480 camera is centred on (400, 240).
 */
public void resetCamera() {
	ResourcesManager.getInstance().camera.setChaseEntity(null);
	ResourcesManager.getInstance().camera.setCenter(ResourcesManager.getInstance().camera.getWidth()/2,ResourcesManager.getInstance().camera.getHeight()/2);
	ResourcesManager.getInstance().camera.setHUD(new HUD());
}

	
public void setScene(SceneType sceneType) {
// Only shows scenes already built by the create methods, since a null field fails in setScene.
// Types with no case here, such as SCENE_EXIT, reach default and leave the current scene
// unchanged.
switch(sceneType) {
	case SCENE_SPLASH:
		setScene(splashScene);
		break;
	case SCENE_MENU:
		setScene(menuScene);
		break;
	case SCENE_LEVELSGAME:
		setScene(levelsGameScene);
		break;
	case SCENE_CLASSICGAME:
		setScene(classicGameScene);
		break;		
	case SCENE_LOADING:
		setScene(loadingScene);	
		break;
	case SCENE_LEVELS:
		setScene(levelsScene);
		break;
	case SCENE_MAINMENU:
		setScene(mainMenuScene);
		break;
	case SCENE_INSTRUCTIONS:
		setScene(instructionsScene);
		break;
	case SCENE_NEW_INSTRUCTIONS:
		setScene(newInstructionsScene);
		break;
	default:
		break;
	}
}

// ---------------------------------------------
// CLASS SINGLETON PATTERN
// ---------------------------------------------

private final static SceneManager INSTANCE = new SceneManager();

public static SceneManager getInstance() {
return INSTANCE;
}

public SceneType getCurrentSceneType() {
return currentSceneType;
}

public BaseScene getCurrentScene() {
return currentScene;
}


/**
 * The splash goes to the engine through the callback rather than setScene, so currentScene stays
 * null and the type keeps its initial value.
 */
public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
	ResourcesManager.getInstance().loadSplashScreen();
	splashScene = new SplashScene();
	pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	private void disposeSplashScene() {
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}
	
	/**
	 * Loads the game, counts the start and opens the rate-us screen on every third start until the
	 * player has rated, else the main menu. The splash is disposed last.
	 */
	public void createMenuScene() {
		ResourcesManager.getInstance().loadGameResources();
		Settings settings = Settings.getInstance();
		// The counter is raised before the test, so the first start counts as 1. Going from 2 to 3
		// gives 3 % 3 == 0 and shows rate-us if the player has not rated.
		settings.setNumOfGameInits(settings.getNumOfGameInits() + 1);
		if (!settings.isRated() && settings.getNumOfGameInits() % 3 == 0)
			createRateUsScene();
		else
			createMainMenuScene();
		// Runs after the next scene is active, so the engine is never left showing a disposed
		// splash.
		disposeSplashScene();
	}
	
	public void createLevelsScene() {
		levelsScene = new LevelsSceneNoSlider();
		setScene(levelsScene);
	}
	
	/**
	 * Needs a levelsScene built earlier by createLevelsScene.
	 */
	public void disposeLevelsScene() {
		levelsScene.disposeScene();
		levelsScene = null;
	}
	
	public void createLevelsGameScene() {
		// Any earlier instance is disposed first, so each call starts from a fresh scene.
		if (levelsGameScene != null) {
			disposeLevelsGameScene();
		}
		levelsGameScene = new LevelsGameScene();
		setScene(levelsGameScene);
	}
	
	public void disposeLevelsGameScene() {
		levelsGameScene.disposeScene();
		levelsGameScene = null;
	}
	
	public void createClassicGameScene() {
		if (classicGameScene != null) {
			disposeClassicGameScene();
		}
		classicGameScene = new ClassicGameScene();
		setScene(classicGameScene);
	}

	public void disposeClassicGameScene() {
		classicGameScene.disposeScene();
		classicGameScene = null;
		}
	
	public void createNewGameScene() {
		if (newGameScene != null) {
			disposeNewGameScene();
		}
		newGameScene = new NewGameScene();
		setScene(newGameScene);
	}
	
	public void disposeNewGameScene() {
		newGameScene.disposeScene();
		newGameScene = null;		
	}
	
	/**
	 * Shows the existing instance as it is, keeping its state. createClassicGameScene must have
	 * run before this.
	 */
	public void showClassicGameScene() {
		setScene(classicGameScene);
	}
	
	public void createExitMenuScene() {
		exitMenuScene = new ExitMenuScene();
		setScene(exitMenuScene);
	}

	public void createRateUsScene() {
		rateUsScene = new RateUsScene();
		setScene(rateUsScene);
	}
	
	public void createMainMenuScene() {
		if (mainMenuScene != null) {
			disposeMainMenuScene();
		}
		mainMenuScene = new MainMenuScene();
		setScene(mainMenuScene);
	}

public void disposeMainMenuScene() {
	mainMenuScene.disposeScene();
	mainMenuScene = null;	
}
}
