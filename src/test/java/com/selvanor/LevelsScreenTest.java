/*
 * Exercises the levels screen from the main menu with the last played level set to 33. It checks
 * that page 1 opens first, pages through with the next and previous buttons to both ends, then
 * checks that the back key only logs and that tapping a locked icon leaves the screen while
 * tapping the next level opens it. The helpers find scene children either by their grid position
 * or by their texture region. The next and previous buttons are looked up once, and assertPage
 * uses them to check whether each is attached on the current page.
 */
package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.google.analytics.tracking.android.Tracker;
import com.selvanor.bl.general.Settings;
import com.selvanor.levels.LevelIcon;
import com.selvanor.main.Config;
import com.selvanor.scenesys.SceneType;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The levels screen, from the main menu's Levels button. */
public class LevelsScreenTest extends GameTestBase {

	private static final int PER_PAGE = 30; // 320x480 layout: 5 columns by 6 rows

	/**
	 * Set right after the levels screen opens and before the first assertPage, which reads their
	 * hasParent.
	 */
	private Sprite next, prev;

	@Test
	public void pagesOfIconsOpenOrLockLevelsAndBackLogs() {
		launch();
		Settings.setUserLastLevel(33);
		tap(layout.getLevelsTextureData());
		assertEquals(SceneType.SCENE_LEVELS, sceneType());

		// Opens on page 1 (levels 31 to 60), where level 34 is the next to play.
		next = button(rm.nextLevelSliderBtnRegion);
		prev = button(rm.prevLevelSliderBtnRegion);
		assertPage(1);
		// With 33 as the last level, 33 shows complete, 34 shows new and 35 shows locked.
		assertSame(rm.levelIconCompleteRegion, icon(33).getTextureRegion());
		assertSame(rm.levelIconNewRegion, icon(34).getTextureRegion());
		assertSame(rm.levelIconLockRegion, icon(35).getTextureRegion());

		// Next page up to the last one, where the next button is gone and a touch there does
		// nothing; back to the first likewise.
		int last = (Config.NUM_OF_LEVELS - 1) / PER_PAGE;
		for (int page = 2; page <= last; page++) {
			tap(layout.getNextBtnSliderTextureData());
			assertPage(page);
		}
		// On the last page the next button is detached, so a tap at its spot leaves the page
		// unchanged.
		tap(layout.getNextBtnSliderTextureData());
		assertPage(last);
		for (int page = last - 1; page >= 0; page--) {
			tap(layout.getPrevBtnSliderTextureData());
			assertPage(page);
		}
		// Back on page 0, level 1 is below the last level 33 and so shows complete.
		assertSame(rm.levelIconCompleteRegion, icon(1).getTextureRegion());
		tap(layout.getPrevBtnSliderTextureData());
		assertPage(0);
		tap(layout.getNextBtnSliderTextureData());
		assertPage(1);

		// The back key only records where the player left.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The newest tracker event records where the player left, here level 33.
		assertEquals("Left/33/NONE/0", Tracker.EVENTS.get(Tracker.EVENTS.size() - 1));
		assertEquals(SceneType.SCENE_LEVELS, sceneType());

		// A locked level stays locked; the next level opens.
		tapIcon(35);
		assertEquals("The level is locked", ShadowToast.getTextOfLatestToast());
		assertEquals(SceneType.SCENE_LEVELS, sceneType());
		tapIcon(34);
		assertEquals(SceneType.SCENE_LEVELSGAME, sceneType());
		assertEquals(34, Settings.getCurrentLevel());
	}

	/** The page shows its levels' icons, each with its number, and no other. */
	private void assertPage(int pPage) {
		// Page 1 gives first 31 and last 60; on the last page, last is clipped to NUM_OF_LEVELS.
		int first = pPage * PER_PAGE + 1;
		int last = Math.min(first + PER_PAGE - 1, Config.NUM_OF_LEVELS);
		int icons = 0;
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			if (child instanceof LevelIcon)
				icons++;
		}
		// Counting every LevelIcon child proves the page shows no icons beyond its own range.
		assertEquals(last - first + 1, icons);
		for (int level = first; level <= last; level++) {
			LevelIcon icon = icon(level);
			assertNotNull("level " + level, icon);
			assertEquals(Integer.toString(level), numberOn(icon));
		}
		assertEquals(pPage > 0, prev.hasParent());
		assertEquals(pPage < (Config.NUM_OF_LEVELS - 1) / PER_PAGE, next.hasParent());
	}

	/** The icon shown at a level's place on its page. */
	private LevelIcon icon(int pLevel) {
		float[] at = place(pLevel);
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			// Matches by exact float equality with the position that place computes.
			if (child instanceof LevelIcon && child.getX() == at[0] && child.getY() == at[1])
				return (LevelIcon) child;
		}
		return null;
	}

	private String numberOn(LevelIcon pIcon) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			// Picks the first Text whose origin lies inside the icon's cell, so the number label
			// must be placed within that cell.
			if (child instanceof Text && child.getX() >= pIcon.getX() && child.getX() < pIcon.getX() + layout.getLevelIconData().getWidth()
					&& child.getY() >= pIcon.getY() && child.getY() < pIcon.getY() + layout.getLevelIconData().getHeight())
				return ((Text) child).getText().toString();
		}
		return null;
	}

	private Sprite button(ITextureRegion pRegion) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion)
				return (Sprite) child;
		}
		return null;
	}

	private float[] place(int pLevel) {
		// Level 34 gives inPage 3, so column 3 and row 0; level 35 gives column 4, row 0.
		int inPage = (pLevel - 1) % PER_PAGE;
		return new float[] { layout.getSliderOffset().getWidth() + layout.getLevelIconData().getWidth() * (inPage % 5),
				layout.getSliderOffset().getHeight() + layout.getLevelIconData().getHeight() * (inPage / 5) };
	}

	private void tapIcon(int pLevel) {
		float[] at = place(pLevel);
		// Taps the centre of the icon's cell so the touch lands inside it.
		tap(at[0] + layout.getLevelIconData().getWidth() / 2f, at[1] + layout.getLevelIconData().getHeight() / 2f);
	}
}
