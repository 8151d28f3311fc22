package com.selvanor.scenesys;

import com.selvanor.bl.general.ResourcesManager;

import org.andengine.entity.scene.Scene;

/**
 * Base of every game scene. The constructor builds the scene, so SceneManager only creates one
 * and passes it to setScene.
 */
public abstract class BaseScene extends Scene {

	protected ResourcesManager resourcesManager;

	/**
	 * resourcesManager is set before createScene, which reads it. Subclass field initialisers run
	 * after this constructor, so they overwrite what createScene set.
	 */
	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();
}
