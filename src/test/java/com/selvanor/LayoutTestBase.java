package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import com.belvolin.sys.ScreenSize;
import com.belvolin.sys.TextureData;
import com.playhaven.android.view.FullScreen;
import com.selvanor.bl.gameElements.Cannon;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.data.GameType;
import com.selvanor.main.GameActivity;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Every screen at one display layout. Each subclass sets a display size; the game is
 * played through all its screens by touches at that layout's positions. Each screen must show
 * its images from the layout's folder at the images' own sizes, and its buttons must respond.
 */
public abstract class LayoutTestBase extends GameTestBase {

	private final ScreenSize mScreenSize;
	private final String mFolder;

	protected LayoutTestBase(ScreenSize pScreenSize, String pFolder) {
		mScreenSize = pScreenSize;
		mFolder = pFolder;
	}

	@Test
	public void everyScreenOpensWithThisLayoutsImagesAndButtons() throws Exception {
		// The third start while not rated opens the rate-us screen.
		RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.class.getName(), Context.MODE_PRIVATE).edit()
				.putInt("NumOfGameInits", 2).commit();
		launch();
		assertEquals(mScreenSize, Device.getScreenSize());
		assertEquals(mScreenSize.getWidth(), rm.camera.getWidth(), 0);
		assertEquals(mScreenSize.getHeight(), rm.camera.getHeight(), 0);
		assertEquals(mFolder, layout.getGFXFolder());

		// Rate-us: rate opens the store; "later", shown after 2 s, leads to the main menu.
		assertEquals(SceneType.SCENE_RATE_US, sceneType());
		assertImage(scene(), rm.rateUsBgRegion, rm.rateUsBgAtlas, "rate-us-bg.jpg");
		assertImage(scene(), rm.rateBtnTextureRegion, rm.rateBtnTextureAtlas, "rate-us-btn.png");
		assertImage(scene(), rm.laterBtnTextureRegion, rm.laterBtnTextureAtlas, "later-btn.png");
		assertImage(rm.camera.getHUD(), rm.racoon2TextureRegion, null, "ContactSheet2.png", 9, 5);
		tap(layout.getRateBtnTextureData());
		assertEquals(Intent.ACTION_VIEW, lastStarted().getAction());
		assertTrue(Settings.getInstance().isRated());
		idle(2000);
		tap(layout.getLaterBtnTextureData());

		// Main menu: share, more games and sound respond; the back key opens the exit menu.
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());
		assertImage(scene(), rm.mainMenuBackgroundRegion, rm.mainMenuBackgroundAtlas, "main-menu-bg.jpg");
		assertImage(scene(), rm.classicBtnRegion, rm.classicdBtnAtlas, "classic-btn.png");
		assertImage(scene(), rm.levelsBtnRegion, rm.levelsBtnAtlas, "levels-btn.png");
		assertImage(scene(), rm.moreGamesMainMenuBtnRegion, rm.moreGamesMainMenuBtnAtlas, "more-games-main-menu-btn.png");
		assertImage(scene(), rm.ShareBtnTextureRegion, rm.ShareBtnTextureAtlas, "share-btn.png");
		assertImage(scene(), rm.SoundOnBtnTextureRegion, rm.SoundOnBtnTextureAtlas, "musicOff.png");
		tap(layout.getShareTextureData());
		assertEquals(Intent.ACTION_CHOOSER, lastStarted().getAction());
		tap(layout.getMoreGamesMainMenuTextureData());
		assertEquals("more_games", lastStarted().getStringExtra(FullScreen.EXTRA_PLACEMENT));
		tap(layout.getSoundOnBtnTextureData());
		assertTrue(Settings.isSoundOn());
		tap(layout.getSoundOnBtnTextureData());
		assertFalse(Settings.isSoundOn());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// Exit menu: more games responds; No rebuilds the main menu. (Yes ends the process.)
		assertEquals(SceneType.SCENE_EXIT, sceneType());
		assertImage(scene(), rm.exitBgTextureRegion, rm.exitBgTextureAtlas, "exit-bg.jpg");
		assertImage(scene(), rm.YesBtnTextureRegion, rm.YesBtnTextureAtlas, "yes-btn.png");
		assertImage(scene(), rm.NoBtnTextureRegion, rm.NoBtnTextureAtlas, "no-btn.png");
		assertImage(scene(), rm.MoreGamesBtnTextureRegion, rm.MoreGamesBtnTextureAtlas, "more-games-btn.png");
		idle(50);
		assertEquals("interstitial", lastStarted().getStringExtra(FullScreen.EXTRA_PLACEMENT));
		tap(layout.getMoreGamesBtnTextureData());
		assertEquals("more_games", lastStarted().getStringExtra(FullScreen.EXTRA_PLACEMENT));
		tap(layout.getNoBtnTextureData());

		// New game (Classic on first run): each choice button takes its pressed image; Back
		// returns to the main menu, as no classic game has been played.
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		assertImage(scene(), rm.newGameBackgroundSplashTextureRegion, rm.newGameBackgroundSplashTextureAtlas, "new-game-bg.jpg");
		assertImage(scene(), rm.PlayBtnTextureRegion, rm.PlayBtnTextureAtlas, "play-btn.png");
		assertImage(scene(), rm.BackBtnTextureRegion, rm.BackBtnTextureAtlas, "back-btn.png");
		assertImage(scene(), rm.MoreGamesBtnTextureRegion, rm.MoreGamesBtnTextureAtlas, "more-games-btn.png");
		assertImage(scene(), rm.ShareBtnTextureRegion, rm.ShareBtnTextureAtlas, "share-btn.png");
		assertImage(scene(), rm.SoundOnBtnTextureRegion, rm.SoundOnBtnTextureAtlas, "musicOff.png");
		Object[][] choices = { { layout.getEasyBtnTextureData(), rm.easyBtnTextureRegion, rm.easyBtnTextureAtlas, "easy" },
				{ layout.getNormalBtnTextureData(), rm.normalBtnTextureRegion, rm.normalBtnTextureAtlas, "normal" },
				{ layout.getHardBtnTextureData(), rm.hardBtnTextureRegion, rm.hardBtnTextureAtlas, "hard" },
				{ layout.getExtremeBtnTextureData(), rm.extremeBtnTextureRegion, rm.extremeBtnTextureAtlas, "extreme" },
				{ layout.getSmallBallBtnTextureData(), rm.smallBallBtnTextureRegion, rm.smallBallBtnTextureAtlas, "small" },
				{ layout.getMiddleBallBtnTextureData(), rm.middleBallBtnTextureRegion, rm.middleBallBtnTextureAtlas, "medium" },
				{ layout.getLargeBallBtnTextureData(), rm.largeBallBtnTextureRegion, rm.largeBallBtnTextureAtlas, "large" } };
		for (Object[] choice : choices) {
			tap((TextureData) choice[0]);
			assertImage(scene(), (ITextureRegion) choice[1], (BitmapTextureAtlas) choice[2], choice[3] + "-btn-pressed.png");
		}
		tap(layout.getShareTextureData());
		assertEquals(Intent.ACTION_CHOOSER, lastStarted().getAction());
		tap(layout.getMoreGamesBtnTextureData());
		assertEquals("more_games", lastStarted().getStringExtra(FullScreen.EXTRA_PLACEMENT));
		tap(layout.getSoundOnBtnTextureData());
		assertTrue(Settings.isSoundOn());
		tap(layout.getBackBtnTextureData());

		// Levels: next and previous page, a locked level, then the first level.
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());
		tap(layout.getLevelsTextureData());
		assertEquals(SceneType.SCENE_LEVELS, sceneType());
		assertImage(scene(), rm.levelsBackgroundRegion, rm.levelsBackgroundAtlas, "levels-bg.jpg");
		assertImage(scene(), rm.levelIconNewRegion, rm.levelIconNewAtlas, "level-new-btn.png");
		assertImage(scene(), rm.levelIconLockRegion, rm.levelIconLockAtlas, "level-lock-btn.png");
		assertImage(null, rm.levelIconCompleteRegion, rm.levelIconCompleteAtlas, "level-complete-btn.png");
		assertImage(scene(), rm.nextLevelSliderBtnRegion, rm.nextLevelSliderBtnAtlas, "slider-next-level-btn.png");
		tap(layout.getNextBtnSliderTextureData());
		assertFalse(showsText(scene(), "1"));
		assertImage(scene(), rm.prevLevelSliderBtnRegion, rm.prevLevelSliderBtnAtlas, "slider-prev-level-btn.png");
		tap(layout.getPrevBtnSliderTextureData());
		assertTrue(showsText(scene(), "1"));
		TextureData offset = layout.getSliderOffset();
		TextureData icon = layout.getLevelIconData();
		tap(offset.getWidth() + icon.getWidth() * 1.5f, offset.getHeight() + icon.getHeight() / 2f);
		assertEquals("The level is locked", ShadowToast.getTextOfLatestToast());
		tap(offset.getWidth() + icon.getWidth() / 2f, offset.getHeight() + icon.getHeight() / 2f);

		// Levels game: level 1 with the racoon; the replay button rebuilds it.
		assertEquals(SceneType.SCENE_LEVELSGAME, sceneType());
		assertEquals(1, Settings.getCurrentLevel());
		assertImage(scene(), rm.gameBackgroundSplashTextureRegion, rm.gameBackgroundSplashTextureAtlas, "Background.jpg");
		assertImage(scene(), rm.roofTextureRegion, rm.roofTextureAtlas, "roof.png");
		assertBalls();
		assertImage(rm.camera.getHUD(), rm.replayLevelBtnRegion, rm.replayLevelBtnAtlas, "replay-level-btn.png");
		assertImage(rm.camera.getHUD(), rm.warningLineTextureRegion, rm.warningLineTextureAtlas, "warning-line.png");
		assertImage(rm.camera.getHUD(), rm.racoon1TextureRegion, null, "ContactSheet1.png", 9, 7);
		assertImage(rm.camera.getHUD(), rm.mFinger, null, "hand.png");
		// The fire ball sits at the height of the layout's fire point.
		assertEquals(layout.getFireBallPosition(GameType.LEVEL).getPosY(), this.<Cannon> field("mCannon").getFiredBall().getY(), 0);
		BaseScene level = scene();
		tap(layout.getReplayLevelTextureData());
		assertEquals(SceneType.SCENE_LEVELSGAME, sceneType());
		assertNotSame(level, scene());

		// Nothing leads back from a level, so the menu is rebuilt as the exit menu's No does.
		SceneManager.getInstance().createMainMenuScene();

		// Classic game (Classic after the first run): New Game opens the new game screen, whose
		// Play starts a new classic game.
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_CLASSICGAME, sceneType());
		assertImage(scene(), rm.gameBackgroundSplashTextureRegion, rm.gameBackgroundSplashTextureAtlas, "Background.jpg");
		assertImage(scene(), rm.newGameBtnTextureRegion, rm.newGameBtnTextureAtlas, "new-game-btn.png");
		assertImage(rm.camera.getHUD(), rm.swapTextureRegion, rm.swapTextureAtlas, "swap-btn.png");
		assertImage(rm.camera.getHUD(), rm.mFinger, null, "hand.png");
		assertImage(null, rm.bulletTextureRegion, rm.bulletTextureAtlas, "bullet.png");
		assertBalls();
		assertEquals(layout.getFireBallPosition(GameType.CLASSIC).getPosY(), this.<Sprite> field("mFiredBallSprite").getY(), 0);
		BaseScene game = scene();
		tap(layout.getNewGameBtnTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		tap(layout.getPlayBtnNewGameSceneTextureData());
		assertEquals(SceneType.SCENE_CLASSICGAME, sceneType());
		assertNotSame(game, scene());
	}

	/** Touches only where a player can: on the screen. */
	@Override
	protected void tap(float pX, float pY) {
		assertTrue(pX + ", " + pY + " on screen", pX >= 0 && pX < rm.camera.getWidth() && pY >= 0 && pY < rm.camera.getHeight());
		super.tap(pX, pY);
	}

	/** The scene shows balls, and every ball image comes from this layout's folder at its size. */
	private void assertBalls() throws IOException {
		String[] files = { "Blue-Ball.png", "LigthBlue-Ball.png", "Pink-Ball.png", "Yellow-Ball.png", "Purple-Ball.png",
				"Grey-Ball.png", "Green-Ball.png" };
		ITextureRegion[] regions = { rm.blueBallSplashTiledTextureRegion, rm.lightBlueBallSplashTiledTextureRegion,
				rm.pinkBallSplashTiledTextureRegion, rm.yellowBallSplashTiledTextureRegion, rm.purpleBallSplashTiledTextureRegion,
				rm.grayBallSplashTiledTextureRegion, rm.greenBallSplashTiledTextureRegion };
		BitmapTextureAtlas[] atlases = { rm.blueBallSplashTextureAtlas, rm.lightBlueBallSplashTextureAtlas,
				rm.pinkBallSplashTextureAtlas, rm.yellowBallSplashTextureAtlas, rm.purpleBallSplashTextureAtlas,
				rm.grayBallSplashTextureAtlas, rm.greenBallSplashTextureAtlas };
		boolean shown = false;
		for (int i = 0; i < files.length; i++) {
			assertImage(null, regions[i], atlases[i], files[i]);
			shown |= shows(scene(), regions[i]);
		}
		assertTrue("balls shown", shown);
	}

	private void assertImage(Entity pRoot, ITextureRegion pRegion, BitmapTextureAtlas pAtlas, String pFile) throws IOException {
		assertImage(pRoot, pRegion, pAtlas, pFile, 1, 1);
	}

	/**
	 * pRoot (unless null) shows pRegion, which holds pFile from this layout's folder (the image
	 * last placed in pAtlas, unless null) at the image's size, cut into pColumns x pRows tiles.
	 */
	private void assertImage(Entity pRoot, ITextureRegion pRegion, BitmapTextureAtlas pAtlas, String pFile, int pColumns, int pRows)
			throws IOException {
		if (pRoot != null)
			assertTrue(pFile + " shown", shows(pRoot, pRegion));
		if (pAtlas != null) {
			List<?> sources = pAtlas.getTextureAtlasSources();
			assertEquals(mFolder + pFile, sources.get(sources.size() - 1).toString());
		}
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		InputStream in = activity.getAssets().open(mFolder + pFile);
		BitmapFactory.decodeStream(in, null, size);
		in.close();
		assertEquals(pFile, size.outWidth / (float) pColumns, pRegion.getWidth(), 0);
		assertEquals(pFile, size.outHeight / (float) pRows, pRegion.getHeight(), 0);
	}

	/** Whether pRoot's background or one of its sprites draws pRegion. */
	private boolean shows(Entity pRoot, ITextureRegion pRegion) {
		if (pRoot instanceof Scene && ((Scene) pRoot).getBackground() instanceof SpriteBackground
				&& ((SpriteBackground) ((Scene) pRoot).getBackground()).getSprite().getTextureRegion() == pRegion)
			return true;
		for (int i = 0; i < pRoot.getChildCount(); i++)
			if (pRoot.getChildByIndex(i) instanceof Sprite && ((Sprite) pRoot.getChildByIndex(i)).getTextureRegion() == pRegion)
				return true;
		return false;
	}

	private boolean showsText(Entity pRoot, String pText) {
		for (int i = 0; i < pRoot.getChildCount(); i++)
			if (pRoot.getChildByIndex(i) instanceof Text && pText.equals(((Text) pRoot.getChildByIndex(i)).getText().toString()))
				return true;
		return false;
	}

	/** The intent started last, and clears those before it. */
	private Intent lastStarted() {
		Intent last = null;
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
			last = next;
		return last;
	}
}
