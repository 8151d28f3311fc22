package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.google.analytics.tracking.android.Tracker;
import com.playhaven.android.view.FullScreen;
import com.selvanor.bl.LevelsUIMatrix;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.gameElements.Cannon;
import com.selvanor.bl.gameElements.MatrixManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.levels.Level;
import com.selvanor.levels.LevelsData;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

/**
 * The levels game, from the levels screen, played by touch: level 99 lost by missing, then
 * replayed and won, then the next level (100, the last) won. Each shot is worked out from the
 * scene's own board.
 */
public class LevelsGameTest extends GameTestBase {

	@Test
	public void loseReplayWinNextWinLast() throws Exception {
		launch();
		Settings.setUserLastLevel(98);
		tap(layout.getLevelsTextureData());
		// Level 99 is the 9th icon on the page the levels screen opens on.
		tap(layout.getSliderOffset().getWidth() + layout.getLevelIconData().getWidth() * 3.5f,
				layout.getSliderOffset().getHeight() + layout.getLevelIconData().getHeight() * 1.5f);
		assertEquals(SceneType.SCENE_LEVELSGAME, sceneType());

		// The level's board is laid out, every ball in its cell.
		MatrixElement[][] level = new Level(LevelsData.getLevelData(99)).getMatrix();
		int balls = 0;
		for (int k = 0; k < level.length; k++) {
			for (int c = 0; c < level[k].length; c++) {
				MatrixElementSprite ball = (MatrixElementSprite) board().GetMatrixItem(new Point(k, c));
				if (level[k][c] == null) {
					assertEquals(null, ball);
					continue;
				}
				balls++;
				assertSame(level[k][c], ball.getType());
				assertTrue(ball.hasParent());
				assertEquals(board().getUIMatrix()[k][c].x, ball.getX(), 0.01);
				assertEquals(board().getUIMatrix()[k][c].y, ball.getY(), 0.01);
			}
		}
		assertEquals(balls, board().mMatrixBalls.size());

		// The racoon appears and idles (blink, look around, yawn: frames 0 to 26).
		assertTrue(racoon(1).isVisible());
		assertFalse(racoon(2).isVisible());
		Set<Integer> tiles = new HashSet<Integer>();
		for (int i = 0; i < 40; i++) {
			idle(100);
			tiles.add(racoon(1).getCurrentTileIndex());
		}
		assertTrue(tiles.toString(), tiles.size() > 1 && Collections.max(tiles) <= 26);

		// A release on the fire and spare balls swaps them.
		MatrixElement fire = cannon().getFiredBall().getType();
		MatrixElement spare = cannon().getSpareBall().getType();
		assertNotSame(fire, spare);
		tap(cannon().getFiredBall().getX(), cannon().getFiredBall().getY() + 2 * cannon().getFiredBall().GetRadius());
		idle(400);
		assertSame(spare, cannon().getFiredBall().getType());
		assertSame(fire, cannon().getSpareBall().getType());

		// A touch above the fire ball, held and released, shoots toward it.
		Plan plan = plan(false);
		MatrixElementSprite ball = cannon().getFiredBall();
		Vector2 from = from();
		touch(MotionEvent.ACTION_DOWN, plan.aim.x, plan.aim.y - offY());
		idle(100);
		assertTrue(between(racoon(1).getCurrentTileIndex(), 27, 33));
		touch(MotionEvent.ACTION_UP, plan.aim.x, plan.aim.y - offY());
		idle(50);
		assertTrue(between(racoon(1).getCurrentTileIndex(), 34, 44));
		assertFalse(contains(rm.camera.getHUD(), ball));
		assertTrue(contains(scene(), ball));
		assertEquals(1, new Vector2(ball.getVelocity()).nor().dot(new Vector2(plan.aim).sub(from).nor()), 0.001);
		arrive(ball);

		// Missing, just below the board: after the allowed shots (8 + 20%) the board moves down a
		// row, the camera following, and the racoon is scared; missing on, a ball crosses the
		// warning line.
		float r = ball.GetRadius();
		int shots = 1;
		while (rm.camera.getCenterY() == rm.camera.getHeight() / 2 && !ended()) {
			shoot(plan(false));
			shots++;
		}
		assertEquals(10, shots);
		assertTrue(between(racoon(1).getCurrentTileIndex(), 45, 62));
		idle(1000);
		assertEquals(rm.camera.getHeight() / 2 - 2 * r, rm.camera.getCenterY(), 0.01);
		for (int i = 0; i < 30 && !ended(); i++)
			shoot(plan(false));
		assertTrue(hud(rm.levelFailedTitleRegion).isVisible());
		assertEquals(1, Settings.getInstance().getNumOfLevelLosts(99));
		idle(500);
		assertFalse(racoon(1).isVisible());
		assertTrue(between(racoon(2).getCurrentTileIndex(), 25, 44));
		assertTrue(Tracker.EVENTS.contains("Failed2/99/99/99"));
		// Past level 15 the first loss shows an interstitial.
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals("interstitial", ad.getStringExtra(FullScreen.EXTRA_PLACEMENT));

		// Replay starts the level afresh; then it is won.
		BaseScene lost = scene();
		tap(layout.getReplayLevelTextureData());
		assertNotSame(lost, scene());
		assertEquals(balls, board().mMatrixBalls.size());
		assertEquals(rm.camera.getHeight() / 2, rm.camera.getCenterY(), 0.01);
		win(99);
		assertTrue(dropped);
		assertTrue(hud(rm.levelCompletedTitleRegion).isVisible());
		assertNotNull(hud(rm.trofyRegion));
		assertEquals("99", hudText().getText().toString());
		assertNotNull(hud(rm.nextLevelBtnRegion));
		assertEquals(99, Settings.getUserLastLevel());
		idle(500);
		assertFalse(racoon(1).isVisible());
		assertTrue(between(racoon(2).getCurrentTileIndex(), 0, 24));

		// The next-level button starts level 100, the last: winning it shows the all-levels
		// background instead of a next-level button.
		tap(layout.getNextLevelTextureData());
		assertEquals(100, Settings.getCurrentLevel());
		assertEquals(1, Settings.mNumOfWins);
		win(100);
		assertSame(rm.gameAllLevelsWinBackgroundRegion, ((SpriteBackground) scene().getBackground()).getSprite().getTextureRegion());
		assertEquals(null, hud(rm.nextLevelBtnRegion));
		assertEquals(100, Settings.getUserLastLevel());

		// A cannon made with the aim line off charges, shoots and ends without one.
		Cannon plain = new Cannon(new Vector2(140, 400), new Vector2(100, 430), board().getElementList(), scene(), true, true, false) {
			@Override
			public void onHideAimLine() {
			}

			@Override
			public void onShowAimLine() {
			}
		};
		plain.init(MatrixElement.BLUE, MatrixElement.PINK);
		plain.setAimLineDelayFlag(false);
		ball = plain.getFiredBall();
		plain.onSceneTouchEvent(scene(), new TouchEvent(150, 100, MotionEvent.ACTION_DOWN));
		plain.onUpdate(0.1f);
		plain.onSceneTouchEvent(scene(), new TouchEvent(150, 100, MotionEvent.ACTION_UP));
		assertTrue(contains(scene(), ball));
		plain.gameEnd();

		// A fired ball set toward a target speed flies at that speed.
		ball.setAccelerator(new Vector2(3, 4), 500, 0);
		assertEquals(500, ball.getVelocity().len(), 0.01);

		// Exploding a ball takes out its group, each ball once, even three that touch each other.
		MatrixManager.prepareManager(new IMatrixElement[][] { { MatrixElement.BLUE, MatrixElement.BLUE }, { MatrixElement.BLUE, null } }, r);
		MatrixManager.drawMatrix(scene());
		MatrixManager.getInstance().recursiveExplode((MatrixElementSprite) board().GetMatrixItem(new Point(0, 0)), 0, scene());
		assertTrue(board().mMatrixBalls.isEmpty());
	}

	/**
	 * Plays the level to a win, replaying it after a loss as a player would (this play wins about 5
	 * games in 6 of levels 99 and 100; 8 tries).
	 */
	private void win(int pLevel) throws Exception {
		for (int i = 0; i < 8 && !(ended() && board().mMatrixBalls.isEmpty()); i++) {
			if (ended())
				tap(layout.getReplayLevelTextureData());
			assertEquals(pLevel, Settings.getCurrentLevel());
			idle(500);
			for (int shot = 0; shot < 100 && !ended(); shot++)
				shoot(plan(true));
		}
		assertTrue(board().mMatrixBalls.isEmpty());
		assertTrue(Tracker.EVENTS.contains("Win2/" + pLevel + "/" + pLevel + "/" + pLevel));
	}

	private static boolean between(int pValue, int pLow, int pHigh) {
		return pValue >= pLow && pValue <= pHigh;
	}

	private boolean ended() throws Exception {
		return field("mGameEnd");
	}

	private Cannon cannon() throws Exception {
		return field("mCannon");
	}

	private LevelsUIMatrix board() {
		return MatrixManager.getInstance().mUIMatrix;
	}

	private static boolean contains(Scene pScene, IEntity pEntity) {
		for (int i = 0; i < pScene.getChildCount(); i++)
			if (pScene.getChildByIndex(i) == pEntity)
				return true;
		return false;
	}

	/** The racoon's sprite 1 or 2, on the HUD. */
	private AnimatedSprite racoon(int pSprite) {
		return (AnimatedSprite) hud(pSprite == 1 ? rm.racoon1TextureRegion : rm.racoon2TextureRegion);
	}

	private Sprite hud(ITextureRegion pRegion) {
		for (int i = 0; i < rm.camera.getHUD().getChildCount(); i++) {
			IEntity child = rm.camera.getHUD().getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion)
				return (Sprite) child;
		}
		return null;
	}

	private Text hudText() {
		for (int i = 0; i < rm.camera.getHUD().getChildCount(); i++)
			if (rm.camera.getHUD().getChildByIndex(i) instanceof Text)
				return (Text) rm.camera.getHUD().getChildByIndex(i);
		return null;
	}

	// ---- shots worked out from the scene's own board ----

	/** A shot: swap first or not, where to touch (scene coordinates), its colour group's size. */
	private static class Plan {
		boolean swap;
		Vector2 aim;
		int group;
		float value = -Float.MAX_VALUE;
	}

	private boolean dropped;

	private void shoot(Plan pPlan) throws Exception {
		if (pPlan.swap) {
			tap(cannon().getFiredBall().getX(), cannon().getFiredBall().getY() + 2 * cannon().getFiredBall().GetRadius());
			idle(400);
		}
		int before = board().mMatrixBalls.size();
		MatrixElementSprite ball = cannon().getFiredBall();
		tap(pPlan.aim.x, pPlan.aim.y - offY());
		arrive(ball);
		// A popped group that took more balls than itself dropped the cut-off ones.
		int gone = before + 1 - board().mMatrixBalls.size();
		if (gone >= 3 && gone > pPlan.group)
			dropped = true;
	}

	/** Waits for the fired ball to park and the next ball to take its place. */
	private void arrive(MatrixElementSprite pBall) throws Exception {
		for (int i = 0; i < 40 && cannon().getFiredBall() == pBall; i++)
			idle(100);
		idle(700);
	}

	/** Scene y minus screen y. */
	private float offY() {
		return rm.camera.getCenterY() - rm.camera.getHeight() / 2;
	}

	/** The fire ball's centre in scene coordinates. */
	private Vector2 from() throws Exception {
		MatrixElementSprite ball = cannon().getFiredBall();
		return new Vector2(ball.getX() + ball.GetRadius(), ball.getY() + ball.GetRadius() + offY());
	}

	/**
	 * To lose: a shot landing as high as it can (so the board lasts until it moves down), popping
	 * nothing if it can. To win: the shot that clears most, else a ball that joins its colour, high up.
	 * Either may swap the balls first.
	 */
	private Plan plan(boolean pWin) throws Exception {
		int[][] grid = new int[board().getNumOfRows()][board().getNumOfCols()];
		for (int k = 0; k < grid.length; k++)
			for (int c = 0; c < grid[k].length; c++)
				grid[k][c] = board().IsOcuppied(new Point(k, c)) ? board().GetMatrixItem(new Point(k, c)).getType().ordinal() : -1;
		int fire = cannon().getFiredBall().getType().ordinal();
		int spare = cannon().getSpareBall().getType().ordinal();
		Plan best = new Plan();
		Map<Point, Vector2> aims = aims(grid);
		for (int swap = 0; swap < 2; swap++) {
			int first = swap == 0 ? fire : spare;
			for (Map.Entry<Point, Vector2> aim : aims.entrySet()) {
				Point land = aim.getKey();
				int[][] after = copy(grid);
				int group = place(after, land, first);
				int cleared = group > 2 ? clear(after, land, first) : 0;
				float value;
				if (!pWin)
					value = -100 * land.x - (cleared > 0 ? 50 : 0) - swap;
				else if (cleared > 0)
					value = 100 * cleared - land.x;
				else
					value = (group > 1 ? 20 : 0) - 2 * land.x;
				if (value > best.value) {
					best.swap = swap == 1;
					best.aim = aim.getValue();
					best.group = group;
					best.value = value;
				}
			}
		}
		return best;
	}

	/**
	 * The cells a shot can reach, each with a touch point in the middle of the directions that
	 * reach it.
	 */
	private Map<Point, Vector2> aims(int[][] pGrid) throws Exception {
		Vector2 from = from();
		float r = cannon().getFiredBall().GetRadius();
		Map<Point, List<Vector2>> ways = new LinkedHashMap<Point, List<Vector2>>();
		for (double angle = 10; angle <= 170; angle += 0.5) {
			Vector2 aim = new Vector2((float) Math.cos(Math.toRadians(angle)), (float) -Math.sin(Math.toRadians(angle))).scl(100).add(from);
			Point land = landing(pGrid, from, aim, r);
			if (land != null) {
				if (!ways.containsKey(land))
					ways.put(land, new ArrayList<Vector2>());
				ways.get(land).add(aim);
			}
		}
		Map<Point, Vector2> res = new LinkedHashMap<Point, Vector2>();
		for (Map.Entry<Point, List<Vector2>> way : ways.entrySet())
			res.put(way.getKey(), way.getValue().get(way.getValue().size() / 2));
		return res;
	}

	/**
	 * The cell a ball shot toward pAim parks in: the free cell nearest where it first touches a
	 * ball or the roof (also a frame's flight later). Null if it would bounce off a wall or glance
	 * off the ball it touches.
	 */
	private Point landing(int[][] pGrid, Vector2 from, Vector2 pAim, float r) {
		Vector2 d = new Vector2(pAim).sub(from).nor();
		float t = (from.y - (board().getRoofY() + r)) / -d.y;
		Vector2 hit = null;
		for (int k = 0; k < pGrid.length; k++) {
			for (int c = 0; c < pGrid[k].length; c++) {
				if (pGrid[k][c] < 0)
					continue;
				Vector2 q = new Vector2(board().getUIMatrix()[k][c]).add(r, r).sub(from);
				float along = q.dot(d);
				float across = q.crs(d);
				if (along > 0 && Math.abs(across) < 2 * r) {
					float tq = along - (float) Math.sqrt(4 * r * r - across * across);
					if (tq < t) {
						t = tq;
						hit = q.add(from);
					}
				}
			}
		}
		Vector2 end = new Vector2(d).scl(t).add(from);
		if (end.x < r || end.x > rm.camera.getWidth() - r)
			return null;
		if (hit != null && Math.abs(new Vector2(hit).sub(end).nor().crs(d)) > 0.6f)
			return null;
		Point first = nearestFree(pGrid, end, r);
		return first.equals(nearestFree(pGrid, new Vector2(d).scl(10).add(end), r)) ? first : null;
	}

	private Point nearestFree(int[][] pGrid, Vector2 pAt, float r) {
		Point res = null;
		float dist = Float.MAX_VALUE;
		for (int k = 0; k < pGrid.length; k++) {
			for (int c = 0; c < pGrid[k].length; c++) {
				float d = new Vector2(board().getUIMatrix()[k][c]).add(r, r).dst(pAt);
				if (pGrid[k][c] < 0 && d < dist) {
					dist = d;
					res = new Point(k, c);
				}
			}
		}
		return res;
	}

	private static int[][] copy(int[][] pGrid) {
		int[][] res = new int[pGrid.length][];
		for (int k = 0; k < pGrid.length; k++)
			res[k] = pGrid[k].clone();
		return res;
	}

	/** Puts a ball of pColour at pCell; returns the size of its same-colour group. */
	private int place(int[][] pGrid, Point pCell, int pColour) {
		pGrid[pCell.x][pCell.y] = pColour;
		return reach(pGrid, pCell, pColour).size();
	}

	/** Pops pCell's group and drops what no longer hangs from row 0; returns how many went. */
	private int clear(int[][] pGrid, Point pCell, int pColour) {
		int gone = 0;
		for (Point p : reach(pGrid, pCell, pColour)) {
			pGrid[p.x][p.y] = -1;
			gone++;
		}
		Set<Point> held = new HashSet<Point>();
		for (int c = 0; c < pGrid[0].length; c++)
			if (pGrid[0][c] >= 0)
				held.addAll(reach(pGrid, new Point(0, c), -1));
		for (int k = 0; k < pGrid.length; k++) {
			for (int c = 0; c < pGrid[k].length; c++) {
				if (pGrid[k][c] >= 0 && !held.contains(new Point(k, c))) {
					pGrid[k][c] = -1;
					gone++;
				}
			}
		}
		return gone;
	}

	/** The occupied cells joined to pFrom, of pColour only (or any colour for -1). */
	private Set<Point> reach(int[][] pGrid, Point pFrom, int pColour) {
		Set<Point> res = new HashSet<Point>();
		List<Point> todo = new ArrayList<Point>();
		res.add(pFrom);
		todo.add(pFrom);
		while (!todo.isEmpty()) {
			for (Point n : board().GetNeighborsCordinates(todo.remove(0))) {
				int colour = pGrid[n.x][n.y];
				if (colour >= 0 && (pColour < 0 || colour == pColour) && res.add(n))
					todo.add(n);
			}
		}
		return res;
	}
}
