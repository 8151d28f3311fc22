package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;

import java.security.Permission;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The back key on the main menu opens the exit menu; No, more games and Yes. */
public class ExitMenuTest extends GameTestBase {

	@Test
	public void backKeyOpensExitMenuWhoseButtonsWork() {
		launch();
		BaseScene menu = scene();
		pressBack();
		assertEquals(SceneType.SCENE_EXIT, sceneType());
		assertEquals("interstitial", placementOfNextStart());

		// More games: its intent, and the button grows from 1x to 1.2x after half a second.
		Sprite moreGames = childAt(layout.getMoreGamesBtnTextureData().getPosX(), layout.getMoreGamesBtnTextureData().getPosY());
		idle(400);
		assertEquals(1f, moreGames.getScaleX(), 0.001f);
		idle(800);
		assertEquals(1.2f, moreGames.getScaleX(), 0.001f);
		tap(layout.getMoreGamesBtnTextureData());
		assertEquals(SceneType.SCENE_EXIT, sceneType());
		assertEquals("more_games", placementOfNextStart());

		// No: a new main menu, where back opens the exit menu again.
		tap(layout.getNoBtnTextureData());
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());
		assertNotSame(menu, scene());
		pressBack();
		assertEquals(SceneType.SCENE_EXIT, sceneType());

		// Yes: the activity finishes and the process is asked to exit (refused here).
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission pPermission) {
			}

			@Override
			public void checkExit(int pStatus) {
				throw new SecurityException("exit " + pStatus);
			}
		});
		try {
			tap(layout.getYesBtnTextureData());
			fail("System.exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		assertTrue(activity.isFinishing());
	}

	private void pressBack() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
		assertFalse(activity.isFinishing());
	}

	private Sprite childAt(float pX, float pY) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			Sprite sprite = (Sprite) scene().getChildByIndex(i);
			if (sprite.getX() == pX && sprite.getY() == pY)
				return sprite;
		}
		throw new AssertionError("no sprite at " + pX + "," + pY);
	}
}
