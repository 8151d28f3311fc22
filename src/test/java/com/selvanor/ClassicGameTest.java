package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.google.analytics.tracking.android.Tracker;
import com.selvanor.bl.ClassicUIMatrix;
import com.selvanor.bl.Matrix;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.main.GameActivity;
import com.selvanor.scenesys.SceneType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The classic game, played as a player would on the smallest layout with large balls.
 * The shots are aimed by the test: it reads the board from the scene, flies each direction by the
 * rules the game sets out (walls, contacts, nearest free cell) and picks the shot it needs. The
 * boards are random, so a lost game is answered, as a player would, with New Game and Play.
 */
@Config(qualifiers = "w240dp-h320dp")
public class ClassicGameTest extends GameTestBase {

	/** Directions tried: from 8 to 172 degrees above the horizon, a quarter degree apart. */
	private static final int DIRECTIONS = 657;

	private float r, width, fireX, fireY, speed, rowHeight;
	private int initialColours;

	@Test
	public void aimFireSwapPopFallMoveDownWinAndGameOver() throws Exception {
		launch();
		GameActivity.random = new Random(7);
		Random draws = new Random(7);

		// First run: Classic opens the new-game screen; Play starts the game chosen there.
		tap(layout.getClassicTextureData());
		assertEquals(SceneType.SCENE_NEWGAME, sceneType());
		tap(layout.getLargeBallBtnTextureData());
		tap(layout.getEasyBtnTextureData());
		tap(layout.getPlayBtnNewGameSceneTextureData());
		assertEquals(SceneType.SCENE_CLASSICGAME, sceneType());
		readLayout();
		float fireCentreX = fireX + r, fireCentreY = fireY + r;

		// A ball sent at a side wall bounces off it and parks in the free cell nearest to where it
		// first touches the board.
		Shot bounce = plan(Aim.BOUNCE);
		MatrixElementSprite ball = shoot(bounce);
		float vx = ball.getVelocity().x;
		while (ball.getVelocity().x == vx)
			idle(16);
		assertEquals(-vx, ball.getVelocity().x, 0.001f);
		endTurn(ball);
		assertEquals(cell(bounce.row, bounce.col), new Vector2(ball.getX(), ball.getY()));

		// A ball that grazes another flies on past it, and the grazed ball is hit once, not again
		// in every frame the two still overlap.
		ball = shoot(plan(Aim.GLANCE));
		while (ball.getVelocity().y != 0) {
			idle(16);
			List<MatrixElementSprite> hit = field("mIgnoreCollisionsBalls");
			assertEquals(new HashSet<MatrixElementSprite>(hit).size(), hit.size());
		}
		endTurn(ball);

		// Every shot that pops nothing is a miss. After the allowed misses (3, then as many as
		// GetAllowedMisses draws from GameActivity.random) the board comes down a row and a new full
		// top row appears.
		for (int moveDowns = 0, allowed = 3; moveDowns < 2; ) {
			int misses = field("mNumOfMisses");
			assertEquals(allowed, (int) (Integer) field("mNumOfAllowedMisses"));
			Map<MatrixElementSprite, Float> ys = new HashMap<MatrixElementSprite, Float>();
			for (MatrixElementSprite each : balls())
				ys.put(each, each.getY());
			Shot miss = plan(Aim.MISS);
			ball = shoot(miss);
			endTurn(ball);
			if (misses + 1 < allowed) {
				assertEquals(misses + 1, (int) (Integer) field("mNumOfMisses"));
				assertEquals(cell(miss.row, miss.col), new Vector2(ball.getX(), ball.getY()));
				continue;
			}
			moveDowns++;
			allowed = 5 + draws.nextInt(3);
			assertEquals(0, (int) (Integer) field("mNumOfMisses"));
			ys.put(ball, cell(miss.row, miss.col).y);
			for (MatrixElementSprite each : balls())
				if (ys.containsKey(each))
					assertEquals(ys.get(each) + rowHeight, each.getY(), 0.01f);
				else
					assertEquals(0, each.getY(), 0);
			MatrixElement[][] board = board();
			for (int i = 0; i < board[0].length; i++)
				assertNotNull(board[0][i]);
		}

		// A tap above the fire ball fires it toward the touch at the lowest speed.
		ball = field("mFiredBallSprite");
		tap(fireCentreX - 60, fireCentreY - 80);
		assertEquals(speed, ball.getVelocity().len(), 0.01f);
		assertEquals(-0.6f, ball.getVelocity().x / speed, 0.001f);
		assertEquals(-0.8f, ball.getVelocity().y / speed, 0.001f);
		endTurn(ball);

		// Held, the power rises level by level and the aim line shows toward the finger; released,
		// the line goes and the ball flies faster.
		ball = field("mFiredBallSprite");
		touch(MotionEvent.ACTION_DOWN, fireCentreX + 21, fireCentreY - 72);
		List<Integer> powers = new ArrayList<Integer>();
		for (int i = 0; i < 6; i++) {
			idle(100);
			powers.add((Integer) field("mPowerLevel"));
			assertTrue(i == 0 || powers.get(i) >= powers.get(i - 1));
		}
		assertTrue(powers.get(0) < 6);
		assertEquals(6, (int) powers.get(5));
		assertEquals(12, aimLine().size());
		for (MatrixElementSprite dot : aimLine()) {
			Vector2 toDot = new Vector2(dot.GetPosition().x - fireCentreX, dot.GetPosition().y - fireCentreY).nor();
			assertEquals(0.28f, toDot.x, 0.001f);
			assertEquals(-0.96f, toDot.y, 0.001f);
		}
		touch(MotionEvent.ACTION_UP, fireCentreX + 21, fireCentreY - 72);
		assertTrue(aimLine().isEmpty());
		float fullSpeed = speed + 6 * (Integer) field("mPowerLevelSpeed");
		assertEquals(fullSpeed, ball.getVelocity().len(), 0.01f);
		assertEquals(0.28f, ball.getVelocity().x / fullSpeed, 0.001f);
		endTurn(ball);

		// A release on the fire ball swaps it with the spare.
		MatrixElementSprite fired = field("mFiredBallSprite"), spare = field("mSpareBallSprite");
		Vector2 firePlace = new Vector2(fired.getX(), fired.getY()), sparePlace = new Vector2(spare.getX(), spare.getY());
		tap(fireCentreX, fireCentreY);
		idle(300);
		assertSame(spare, field("mFiredBallSprite"));
		assertSame(fired, field("mSpareBallSprite"));
		assertEquals(firePlace, new Vector2(spare.getX(), spare.getY()));
		assertEquals(sparePlace, new Vector2(fired.getX(), fired.getY()));

		// A group of three or more of the ball's colour pops at once, and the balls it held up
		// fall a seventh of the screen, shrinking, then burst.
		Shot drop = plan(Aim.DROP);
		for (int i = 0; drop == null && i < 40; i++) {
			endTurn(shoot(plan(Aim.WIN)));
			drop = plan(Aim.DROP);
		}
		assertNotNull(drop);
		List<MatrixElementSprite> popped = new ArrayList<MatrixElementSprite>(), fallen = new ArrayList<MatrixElementSprite>();
		for (Point point : drop.popped)
			popped.add(sprite(point));
		for (Point point : drop.fallen)
			fallen.add(sprite(point));
		Map<MatrixElementSprite, Float> ys = new HashMap<MatrixElementSprite, Float>();
		for (MatrixElementSprite each : fallen)
			ys.put(each, each.getY());
		ball = shoot(drop);
		while (ball.hasParent())
			idle(16);
		for (MatrixElementSprite each : popped) {
			assertFalse(each.hasParent());
			assertFalse(balls().contains(each));
		}
		idle(500);
		for (MatrixElementSprite each : fallen) {
			assertFalse(balls().contains(each));
			assertTrue(each.hasParent());
			assertTrue(each.getY() > ys.get(each));
			assertTrue(each.getScaleX() < each.GetScale());
		}
		idle(600);
		for (MatrixElementSprite each : fallen) {
			assertEquals(ys.get(each) + 320 / 7, each.getY(), 0.01f); // a seventh of the 320-pixel screen
			assertFalse(each.hasParent());
		}
		endTurn(ball);

		// Played on to an empty board, the game is won; in easy no rate button shows.
		win();
		checkWin(false);

		// New Game opens the new-game screen. A hard game won shows the rate button, which opens
		// the store and records the rating; from then on it no longer shows.
		for (int rated = 0; rated < 2; rated++) {
			tap(layout.getNewGameBtnTextureData());
			assertEquals(SceneType.SCENE_NEWGAME, sceneType());
			tap(layout.getHardBtnTextureData());
			tap(layout.getPlayBtnNewGameSceneTextureData());
			win();
			checkWin(rated == 0);
			if (rated == 0) {
				tap(layout.getLuckyBtnTextureData());
				Intent store = shadowOf(activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals("market://details?id=com.example.popgame", store.getDataString());
				assertTrue(Settings.getInstance().isRated());
			}
		}
		// On the way, a ball that met no other parked at the top.
		assertTrue(topParked);

		// Shots that pop nothing bring the board down until a ball reaches the fire row: game over,
		// and the board explodes.
		tap(layout.getNewGameBtnTextureData());
		tap(layout.getPlayBtnNewGameSceneTextureData());
		while (!(Boolean) field("mGameEnd")) {
			assertTrue(deepest() + 2 * r < fireY);
			endTurn(shoot(plan(Aim.LOSE)));
		}
		assertTrue(deepest() + 2 * r >= fireY);
		assertSame(rm.gameOverBackgroundRegion, background());
		for (MatrixElementSprite each : balls())
			assertFalse(each.hasParent());
		idle(200);
		int fragments = 0;
		for (MatrixElementSprite each : sceneBalls())
			if (each.isVisible() && each.getScaleX() < each.GetScale())
				fragments++;
		assertTrue(fragments > 0);
		assertInterstitial();
		assertTrue(Tracker.EVENTS.get(Tracker.EVENTS.size() - 1).startsWith("Classic GameOver"));
	}

	// ---------------------------------------------------------------------------------------
	// Reading the game

	private List<MatrixElementSprite> balls() throws Exception {
		return field("mMatrixBalls");
	}

	private void readLayout() throws Exception {
		r = field("mRadius");
		width = (Integer) field("mSceenResolutionWidth");
		Vector2 fire = field("mFireBallPosition");
		fireX = fire.x;
		fireY = fire.y;
		speed = (Integer) field("mMinFireSpeed");
		rowHeight = r * 2 - r / 5;
		initialColours = field("mInitialNumOfCollors");
		paths = new float[DIRECTIONS][];
		for (int a = 0; a < DIRECTIONS; a++)
			paths[a] = path(a);
	}

	private Vector2 cell(int pRow, int pCol) throws Exception {
		return ((ClassicUIMatrix) field("mUIMatrix")).getUIMatrix()[pRow][pCol];
	}

	private MatrixElementSprite sprite(Point pPoint) throws Exception {
		return (MatrixElementSprite) ((ClassicUIMatrix) field("mUIMatrix")).GetMatrixItem(pPoint);
	}

	private MatrixElement[][] board() throws Exception {
		ClassicUIMatrix matrix = field("mUIMatrix");
		MatrixElement[][] board = new MatrixElement[matrix.getNumOfRows()][matrix.getNumOfCols()];
		for (int k = 0; k < board.length; k++)
			for (int i = 0; i < board[k].length; i++) {
				IMatrixElement element = matrix.GetMatrixItem(new Point(k, i));
				board[k][i] = element == null ? null : element.getType();
			}
		return board;
	}

	private float deepest() throws Exception {
		float res = 0;
		for (MatrixElementSprite each : balls())
			res = Math.max(res, each.getY());
		return res;
	}

	private ITextureRegion background() {
		return ((SpriteBackground) scene().getBackground()).getSprite().getTextureRegion();
	}

	private List<MatrixElementSprite> aimLine() {
		List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();
		for (int i = 0; i < rm.camera.getHUD().getChildCount(); i++) {
			IEntity child = rm.camera.getHUD().getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == rm.bulletTextureRegion && ((Sprite) child).isVisible())
				res.add((MatrixElementSprite) child);
		}
		return res;
	}

	private void assertInterstitial() {
		idle(50);
		assertEquals("interstitial", placementOfNextStart());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The win: background, fireworks, interstitial, and the rate button when asked for. */
	private void checkWin(boolean pRateButton) throws Exception {
		assertTrue(balls().isEmpty());
		assertSame(pRateButton ? rm.rateUsBgRegion : rm.gameWinBackgroundRegion, background());
		assertInterstitial();
		assertTrue(Tracker.EVENTS.get(Tracker.EVENTS.size() - 1).startsWith("Classic win"));
		boolean rateButton = false;
		for (int i = 0; i < scene().getChildCount(); i++)
			if (scene().getChildByIndex(i) instanceof Sprite && ((Sprite) scene().getChildByIndex(i)).getTextureRegion() == rm.rateBtnTextureRegion)
				rateButton = true;
		assertEquals(pRateButton, rateButton);
		// Fireworks: a hundred small balls wait at the fire ball and rise one after another.
		int waiting = 0, flying = 0;
		for (MatrixElementSprite each : sceneBalls())
			if (each.getScaleX() == each.GetScale() / 3)
				if (!each.isVisible())
					waiting++;
				else if (each.getY() < fireY)
					flying++;
		assertTrue(waiting > 90);
		assertTrue(flying > 0);
	}

	// ---------------------------------------------------------------------------------------
	// Shooting

	private MatrixElementSprite shoot(Shot pShot) throws Exception {
		if (pShot.swap) {
			tap(fireX + r, fireY + r);
			idle(300);
		}
		MatrixElementSprite ball = field("mFiredBallSprite");
		double angle = Math.toRadians(8 + pShot.direction * 0.25);
		float x = (float) (fireX + r - Math.cos(angle) * 100), y = (float) (fireY + r - Math.sin(angle) * 100);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return ball;
	}

	/** Waits until the shot's turn is over (or the game), and the nudged balls are back. */
	private void endTurn(MatrixElementSprite pBall) throws Exception {
		for (int i = 0; i < 1000; i++) {
			idle(16);
			if ((Boolean) field("mGameEnd") || field("mFiredBallSprite") != pBall && (Boolean) field("mFiredBallArrivedFlag")
					&& !(Boolean) field("mMovingDownFlag"))
				break;
		}
		idle(450);
	}

	private boolean topParked;
	private int lostGames;

	/** Plays until a game is won, starting another with New Game and Play after a lost one. */
	private void win() throws Exception {
		while (!playToTheEnd()) {
			assertTrue(++lostGames < 40);
			while (shadowOf(activity).getNextStartedActivity() != null)
				continue;
			tap(layout.getNewGameBtnTextureData());
			tap(layout.getPlayBtnNewGameSceneTextureData());
		}
	}

	/** Plays aimed shots until the game ends; true if it was won. */
	private boolean playToTheEnd() throws Exception {
		readLayout();
		for (int i = 0; i < 250 && !(Boolean) field("mGameEnd"); i++) {
			Shot top = topParked ? null : plan(Aim.TOP);
			if (top != null) {
				MatrixElementSprite ball = shoot(top);
				endTurn(ball);
				assertEquals(0, top.row);
				assertEquals(cell(top.row, top.col), new Vector2(ball.getX(), ball.getY()));
				topParked = true;
			} else
				endTurn(shoot(plan(Aim.WIN)));
		}
		return (Boolean) field("mGameEnd") && balls().isEmpty();
	}

	// ---------------------------------------------------------------------------------------
	// Aiming: the test's own flight of a ball by the rules the game sets out

	private enum Aim { WIN, MISS, DROP, LOSE, BOUNCE, TOP, GLANCE }

	private static class Shot implements Cloneable {
		boolean swap;
		int direction, row, col;
		boolean bounced, glanced, top;
		double score;
		List<Point> popped = new ArrayList<Point>(), fallen = new ArrayList<Point>();
		MatrixElement[][] after;
		int rows;
		boolean won, over;

		Shot copy() throws CloneNotSupportedException {
			return (Shot) clone();
		}
	}

	private float cellX(int pRow, int pCol) {
		return pCol * r * 2 + (pRow % 2 == 0 ? 0 : r);
	}

	/**
	 * The ball's flight in each direction with no other ball about: per frame its centre, its
	 * velocity and whether it has bounced, until it reaches the top.
	 */
	private float[][] paths;

	private float[] path(int pDirection) {
		double angle = Math.toRadians(8 + pDirection * 0.25);
		Vector2 velocity = new Vector2((float) -Math.cos(angle) * 100, (float) -Math.sin(angle) * 100).nor().scl(speed);
		float x = fireX, y = fireY, seconds = 16 / 1000f, bounced = 0;
		List<Float> res = new ArrayList<Float>();
		while (res.isEmpty() || res.get(res.size() - 4) >= r) {
			if (x < 0 || x + 2 * r > width) {
				x = x < 0 ? 0 : width - 2 * r;
				velocity.x = -velocity.x;
				bounced = 1;
			}
			res.addAll(Arrays.asList(x + r, y + r, velocity.x, velocity.y, bounced));
			x += velocity.x * seconds;
			y += velocity.y * seconds;
		}
		float[] path = new float[res.size()];
		for (int i = 0; i < path.length; i++)
			path[i] = res.get(i);
		return path;
	}

	/**
	 * Where a ball fired in direction pDirection parks on pBoard: {row, col, bounced (a frame or more
	 * before), glanced, top}.
	 */
	private int[] fly(MatrixElement[][] pBoard, int pDirection) {
		float[] path = paths[pDirection];
		Matrix matrix = new Matrix(pBoard);
		int depth = depth(pBoard), glanced = 0;
		Set<Point> grazed = new HashSet<Point>(); // grazed balls are passed over until a wall
		for (int frame = 0; frame < path.length; frame += 5) {
			if (frame > 0 && path[frame + 4] != path[frame - 1])
				grazed.clear();
			if (path[frame + 1] > depth * rowHeight + 2 * r)
				continue;
			Vector2 centre = new Vector2(path[frame], path[frame + 1]), velocity = new Vector2(path[frame + 2], path[frame + 3]);
			boolean park = centre.y < r;
			List<Point> contacts = new ArrayList<Point>();
			for (int k = Math.max(0, (int) ((centre.y - 3 * r) / rowHeight)); !park && k < Math.min(depth, (centre.y + r) / rowHeight + 1); k++)
				for (int i = Math.max(0, (int) ((centre.x - 4 * r) / (2 * r))); i < Math.min(pBoard[k].length, (centre.x + r) / (2 * r) + 1); i++)
					if (pBoard[k][i] != null && centre.dst(cellX(k, i) + r, k * rowHeight + r) <= 2 * r && !grazed.contains(new Point(k, i)))
						contacts.add(new Point(k, i));
			if (contacts.size() == 1)
				park = Math.abs(sine(contacts.get(0), centre, velocity)) <= 0.8f;
			else if (contacts.size() == 2) {
				float sine1 = sine(contacts.get(0), centre, velocity), sine2 = sine(contacts.get(1), centre, velocity);
				if (sine1 > 0 && sine2 > 0 || sine1 < 0 && sine2 < 0)
					park = Math.abs(sine1) <= 0.8f || Math.abs(sine2) <= 0.8f;
				else
					park = matrix.GetNeighborsCordinates(contacts.get(0)).contains(contacts.get(1));
			} else if (contacts.size() > 2)
				park = true;
			if (!park && !contacts.isEmpty()) {
				glanced = 1;
				grazed.add(contacts.get(0));
			}
			if (park) {
				int[] res = null;
				float distance = 20000;
				for (int i = 0; i < pBoard[0].length; i++)
					for (int k = 0; k < pBoard.length; k++)
						if (pBoard[k][i] == null && centre.dst(cellX(k, i) + r, k * rowHeight + r) < distance) {
							distance = centre.dst(cellX(k, i) + r, k * rowHeight + r);
							res = new int[] { k, i, frame > 0 ? (int) path[frame - 1] : 0, glanced, centre.y < r ? 1 : 0 };
						}
				return res;
			}
		}
		return null;
	}

	private float sine(Point pContact, Vector2 pCentre, Vector2 pVelocity) {
		Vector2 away = new Vector2(pCentre.x - cellX(pContact.x, pContact.y) - r, pCentre.y - pContact.x * rowHeight - r).nor();
		return new Vector2(-away.x, -away.y).crs(new Vector2(pVelocity).nor());
	}

	/** Every direction's landing, kept only where the directions beside it land alike. */
	private int[][] sweep(MatrixElement[][] pBoard) {
		int[][] cells = new int[DIRECTIONS][];
		for (int a = 0; a < DIRECTIONS; a++)
			cells[a] = fly(pBoard, a);
		int[][] sure = new int[DIRECTIONS][];
		for (int a = 1; a < DIRECTIONS - 1; a++)
			if (cells[a] != null && Arrays.equals(cells[a], cells[a - 1]) && Arrays.equals(cells[a], cells[a + 1]))
				sure[a] = cells[a];
		return sure;
	}

	private static int depth(MatrixElement[][] pBoard) {
		int res = 0;
		for (int k = 0; k < pBoard.length; k++)
			for (MatrixElement each : pBoard[k])
				if (each != null)
					res = k + 1;
		return res;
	}

	private static Set<MatrixElement> colours(MatrixElement[][] pBoard) {
		Set<MatrixElement> res = new HashSet<MatrixElement>();
		for (MatrixElement[] row : pBoard)
			for (MatrixElement each : row)
				if (each != null)
					res.add(each);
		return res;
	}

	/**
	 * What parking pColour at pLanding does: the group it pops, the balls that fall, the rows
	 * that come down (a colour gone, or the last allowed miss), the win or game over, and a score.
	 */
	private Shot land(MatrixElement[][] pBoard, int[] pLanding, MatrixElement pColour, MatrixElement pOther, int pColours,
			int pMissesLeft, int pRowsPerMoveDown) throws CloneNotSupportedException {
		String key = pLanding[0] + " " + pLanding[1] + " " + pColour + " " + pOther + " " + pMissesLeft;
		landed.putIfAbsent(pBoard, new HashMap<String, Shot>());
		if (!landed.get(pBoard).containsKey(key))
			landed.get(pBoard).put(key, land(pBoard, pLanding[0], pLanding[1], pColour, pOther, pColours, pMissesLeft, pRowsPerMoveDown));
		Shot shot = landed.get(pBoard).get(key).copy();
		shot.bounced = pLanding[2] == 1;
		shot.glanced = pLanding[3] == 1;
		shot.top = pLanding[4] == 1;
		return shot;
	}

	/** Outcomes already worked out, per board of the plan under way. */
	private final Map<MatrixElement[][], Map<String, Shot>> landed = new IdentityHashMap<MatrixElement[][], Map<String, Shot>>();

	private Shot land(MatrixElement[][] pBoard, int pRow, int pCol, MatrixElement pColour, MatrixElement pOther, int pColours,
			int pMissesLeft, int pRowsPerMoveDown) {
		Shot shot = new Shot();
		shot.row = pRow;
		shot.col = pCol;
		MatrixElement[][] after = new MatrixElement[pBoard.length][];
		for (int k = 0; k < pBoard.length; k++)
			after[k] = pBoard[k].clone();
		after[shot.row][shot.col] = pColour;
		Matrix matrix = new Matrix(after);
		List<Point> group = matrix.GetSimilarConnectedItems(new Point(shot.row, shot.col));
		if (group.size() > 2) {
			matrix.Release(group);
			shot.fallen = matrix.GetUnconnected();
			matrix.Release(shot.fallen);
			shot.popped = new ArrayList<Point>(group);
			shot.popped.remove(new Point(shot.row, shot.col));
		}
		Set<MatrixElement> colours = colours(after);
		shot.won = colours.isEmpty();
		int lost = colours(pBoard).size() - colours.size();
		colours.add(pOther);
		if (colours.size() != pColours)
			shot.rows = initialColours - colours.size() + 1;
		if (group.size() < 3 && pMissesLeft == 1)
			shot.rows += pRowsPerMoveDown;
		int depth = depth(after) + shot.rows;
		shot.over = !shot.won && (depth - 1) * rowHeight + 2 * r >= fireY;
		shot.after = new MatrixElement[after.length][];
		for (int k = 0; k < after.length; k++) {
			shot.after[k] = k < shot.rows ? new MatrixElement[after[0].length] : after[k - shot.rows];
			if (k < shot.rows)
				Arrays.fill(shot.after[k], MatrixElement.STONE);
		}
		int removed = shot.popped.size() + shot.fallen.size();
		shot.score = shot.won ? 1e9 : shot.over ? -1e9 : removed * 10 - depth * 6 - Math.max(0, depth - 7) * 20 + lost * 60
				+ (group.size() == 2 ? 4 : 0) - (group.size() < 3 ? 8 : 0);
		return shot;
	}

	/** The shot that best serves pAim, or null if none does. */
	private Shot plan(Aim pAim) throws Exception {
		landed.clear();
		MatrixElement[][] board = board();
		MatrixElement[] inHand = { ((MatrixElementSprite) field("mFiredBallSprite")).getType(),
				((MatrixElementSprite) field("mSpareBallSprite")).getType() };
		int colours = ((List<?>) field("elemsList")).size();
		int missesLeft = (Integer) field("mNumOfAllowedMisses") - (Integer) field("mNumOfMisses");
		int rowsPerMoveDown = field("mNumOfTimesToMoveDown");
		int[][] landings = sweep(board);
		List<Shot> shots = new ArrayList<Shot>();
		for (int swap = 0; swap < 2; swap++)
			for (int a = 0; a < DIRECTIONS; a++)
				if (landings[a] != null) {
					Shot shot = land(board, landings[a], inHand[swap], inHand[1 - swap], colours, missesLeft, rowsPerMoveDown);
					shot.swap = swap == 1;
					shot.direction = a;
					boolean pops = !shot.popped.isEmpty();
					if (pAim == Aim.WIN || pAim == Aim.DROP && pops && !shot.fallen.isEmpty() && !shot.won && !shot.glanced && shot.rows == 0
							|| (pAim == Aim.MISS || pAim == Aim.LOSE) && !pops && !shot.glanced
							|| pAim == Aim.BOUNCE && !pops && shot.bounced && !shot.glanced && shot.rows == 0
							|| pAim == Aim.TOP && !pops && shot.top && !shot.glanced && shot.rows == 0
							|| pAim == Aim.GLANCE && !pops && shot.glanced && shot.rows == 0)
						shots.add(shot);
				}
		Shot best = null;
		for (Shot shot : shots) {
			double score = pAim == Aim.LOSE ? shot.row : pAim == Aim.MISS ? -shot.row - (shot.over ? 1000 : 0) : shot.score - (shot.swap ? 0.5 : 0);
			shot.score = score;
			if (best == null || score > best.score)
				best = shot;
		}
		if (pAim != Aim.WIN)
			return best;
		// Looking one ball further: the best few shots are scored with the next ball's best shot.
		shots.sort((p, q) -> Double.compare(q.score, p.score));
		Set<String> tried = new HashSet<String>();
		double bestTotal = -1e18;
		for (Shot shot : shots) {
			if (tried.size() == 6)
				break;
			if (!tried.add(shot.swap + " " + shot.row + " " + shot.col))
				continue;
			double total = shot.score;
			if (!shot.won && !shot.over) {
				MatrixElement next = inHand[shot.swap ? 0 : 1];
				int[][] nextLandings = sweep(shot.after);
				double nextBest = -1e9;
				for (int a = 0; a < DIRECTIONS; a++)
					if (nextLandings[a] != null)
						nextBest = Math.max(nextBest, land(shot.after, nextLandings[a], next, MatrixElement.STONE, colours,
								shot.rows > 0 ? 3 : shot.popped.isEmpty() ? missesLeft - 1 : missesLeft, rowsPerMoveDown).score);
				total += 0.7 * nextBest;
			}
			if (total > bestTotal) {
				bestTotal = total;
				best = shot;
			}
		}
		return best;
	}
}
