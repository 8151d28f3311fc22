package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.SceneType;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;

/** The main menu's sound, share, more games, Classic and Levels buttons. */
public class MainMenuTest extends GameTestBase {

	@Test
	public void mainMenuButtons() {
		launch();
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());
		List<String> played = activity.getSoundManager().getPlayedSounds();

		// Sound starts off (nothing saved): a tap turns it on, saves it and plays the click.
		assertFalse(Settings.isSoundOn());
		tap(layout.getSoundOnBtnTextureData());
		assertTrue(Settings.isSoundOn());
		assertTrue(Sound.isOn);
		assertImage(rm.SoundOnBtnTextureAtlas, "musicOn.png");
		assertEquals("menuClick.ogg", played.get(played.size() - 1));
		int count = played.size();
		// A second tap turns it off and saved; from then on no button plays anything.
		tap(layout.getSoundOnBtnTextureData());
		assertFalse(Settings.isSoundOn());
		assertFalse(Sound.isOn);
		assertImage(rm.SoundOnBtnTextureAtlas, "musicOff.png");

		// More games opens PlayHaven's "more_games" placement (its click is gated off).
		tap(layout.getMoreGamesMainMenuTextureData());
		assertEquals("more_games", placementOfNextStart());
		assertEquals(count, played.size());

		// Share: a chooser for a plain-text send with the code's subject and text, and the event.
		tap(layout.getShareTextureData());
		assertShared("check out the best game ever: http://play.google.com/store/apps/details?id=com.example.bubbleshooter");

		// First run: Classic opens the new-game screen; its Back returns to the main menu.
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		tap(layout.getBackBtnTextureData());
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());

		// Levels opens the levels screen and marks the first run done (saved).
		tap(layout.getLevelsTextureData());
		assertEquals(SceneType.SCENE_LEVELS, sceneType());
		assertFalse(Settings.isFirstRun());

		// The levels screen has no way back to the menu (its back key only logs), so the menu is
		// opened again as the next start opens it. Classic now opens a classic game built from the
		// saved ball size, with no click while sound is off.
		Settings.setBallSize(BallSize.LARGE);
		SceneManager.getInstance().createMainMenuScene();
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_CLASSICGAME, sceneType());
		assertEquals(layout.getNumOfCols(BallSize.LARGE), topRowBalls());
		assertEquals(count, played.size());
	}

	/** The button's atlas holds only the given image. */
	private void assertImage(BitmapTextureAtlas pAtlas, String pImage) {
		assertEquals(1, pAtlas.getTextureAtlasSources().size());
		assertTrue(pAtlas.getTextureAtlasSources().get(0).toString().endsWith("/" + pImage));
	}
}
