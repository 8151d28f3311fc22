package com.selvanor.levels;

import android.widget.Toast;

import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.main.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LevelIcon extends Sprite {

	private int mLevelNumber;

	public LevelIcon(int pX, int pY, ITextureRegion pTextureRegion, int pLevelNum) {
		super(pX, pY, pTextureRegion, ResourcesManager.getInstance().vbom);
		mLevelNumber = pLevelNum;
	}

	public void setLevel(int pNum) {
		mLevelNumber = pNum;

	}

	// on touch
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// event which is triggered only when the finger is raised
		if (pSceneTouchEvent.isActionUp()) {
			// play the level if it is unlocked
			if (Settings.getUserLastLevel() + 1 >= mLevelNumber) {
				// Unlocked means at most one past the user's last level. If the last level is 4,
				// levels up to 5 can be played.
				Settings.setCurrentLevel(mLevelNumber);
				SceneManager.getInstance().createLevelsGameScene();
			}
			// show alert unlocked level
			else {
				// show alert the level is yet to be opened
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

					// Toast must be shown on the UI thread, not the touch thread.
					@Override
					public void run() {

						Toast.makeText(ResourcesManager.getInstance().activity, "The level is locked", Toast.LENGTH_SHORT).show();

					}
				});

			}
		}
		// The event is still passed to Sprite whether or not the level opened.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

	}

}
