package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The new-game screen's radio groups, Play, Back, sound, share and more games. */
@Config(qualifiers = "w480dp-h800dp")
public class NewGameTest extends GameTestBase {

	@Test
	public void chooseAndPlay() {
		launch();
		// In level mode (no classic game yet) Back returns to the main menu.
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		tap(layout.getBackBtnTextureData());
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());

		// First run: Classic opens the new-game screen with the saved defaults pressed.
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		assertPressed("medium", "small", "large");
		assertPressed("normal", "easy", "hard", "extreme");

		// Each group is a radio group: the pressed image follows the touched button.
		tap(layout.getLargeBallBtnTextureData());
		assertPressed("large", "small", "medium");
		tap(layout.getEasyBtnTextureData());
		assertPressed("easy", "normal", "hard", "extreme");

		// Sound, share and more games as on the main menu.
		List<String> played = activity.getSoundManager().getPlayedSounds();
		int count = played.size();
		tap(layout.getSoundOnBtnTextureData());
		assertTrue(Settings.isSoundOn());
		assertTrue(Sound.isOn);
		assertEquals("menuClick.ogg", played.get(count));
		tap(layout.getShareTextureData());
		assertShared("check out the best game ever: http://play.google.com/store/apps/details?id=com.example.shooter");
		tap(layout.getMoreGamesBtnTextureData());
		assertEquals("more_games", placementOfNextStart());

		// Play saves the choice and starts a classic game built from it: large balls, no purple.
		tap(layout.getPlayBtnNewGameSceneTextureData());
		assertEquals(BallSize.LARGE, Settings.getBallSize());
		assertEquals(GameMode.EASY, Settings.getGameMode());
		assertEquals(SceneType.SCENE_CLASSICGAME, sceneType());
		assertEquals("play.ogg", played.get(played.size() - 1));
		BaseScene game = scene();
		List<MatrixElementSprite> balls = sceneBalls();
		assertEquals(layout.getNumOfCols(BallSize.LARGE), topRowBalls());
		for (MatrixElementSprite ball : balls)
			assertNotEquals(MatrixElement.PURPLE, ball.getBallColor());

		// After a classic game, New Game opens the screen with the saved choice, and Back returns
		// to the same running game with its balls in place.
		tap(layout.getNewGameBtnTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		assertPressed("large", "small", "medium");
		assertPressed("easy", "normal", "hard", "extreme");
		tap(layout.getSmallBallBtnTextureData());
		tap(layout.getBackBtnTextureData());
		assertSame(game, scene());
		assertEquals(SceneType.SCENE_CLASSICGAME, sceneType());
		assertEquals(balls, sceneBalls());
		assertEquals(BallSize.LARGE, Settings.getBallSize());
	}

	/** The first button of a group shows its pressed image, the others their plain one. */
	private void assertPressed(String pOn, String... pOff) {
		assertImage(pOn, pOn + "-btn-pressed.png");
		for (String off : pOff)
			assertImage(off, off + "-btn.png");
	}

	private void assertImage(String pButton, String pImage) {
		BitmapTextureAtlas atlas;
		switch (pButton) {
			case "small": atlas = rm.smallBallBtnTextureAtlas; break;
			case "medium": atlas = rm.middleBallBtnTextureAtlas; break;
			case "large": atlas = rm.largeBallBtnTextureAtlas; break;
			case "easy": atlas = rm.easyBtnTextureAtlas; break;
			case "normal": atlas = rm.normalBtnTextureAtlas; break;
			case "hard": atlas = rm.hardBtnTextureAtlas; break;
			default: atlas = rm.extremeBtnTextureAtlas; break;
		}
		assertEquals(1, atlas.getTextureAtlasSources().size());
		assertTrue(pImage, atlas.getTextureAtlasSources().get(0).toString().endsWith("/" + pImage));
	}
}
