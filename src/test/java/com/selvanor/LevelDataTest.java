/*
 * Launches once, then for each level number parses its data, builds the levels game scene and
 * checks that board against the parsed matrix, so a bad level names itself in the failure message.
 */
package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvanor.bl.LevelsUIMatrix;
import com.selvanor.bl.gameElements.MatrixManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.levels.Level;
import com.selvanor.levels.LevelsData;
import com.selvanor.main.Config;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.SceneType;

import org.junit.Test;

/**
 * The levels' data: every level in LevelsData parses and opens, as a level icon opens it, with all its
 * balls on screen and hanging from the roof.
 */
public class LevelDataTest extends GameTestBase {

	@Test
	public void everyLevelParsesAndOpens() {
		launch();
		for (int n = 1; n <= Config.NUM_OF_LEVELS; n++) {
			Level level = new Level(LevelsData.getLevelData(n));
			Settings.setCurrentLevel(n);
			SceneManager.getInstance().createLevelsGameScene();
			// A short idle runs the main looper's pending work before the board is read.
			idle(20);
			assertEquals(SceneType.SCENE_LEVELSGAME, sceneType());

			LevelsUIMatrix board = MatrixManager.getInstance().mUIMatrix;
			int balls = 0;
			for (int k = 0; k < level.getMatrix().length; k++)
				for (int c = 0; c < level.getMatrix()[k].length; c++)
					if (level.getMatrix()[k][c] != null)
						balls++;
			// The parsed matrix's non-null cells must equal the board's balls; for example, 40
			// filled cells need 40 balls.
			assertEquals("level " + n, balls, board.mMatrixBalls.size());
			// A ball's x plus twice its radius must stay within the camera width.
			for (MatrixElementSprite ball : board.mMatrixBalls)
				assertTrue("level " + n, ball.getX() >= 0 && ball.getX() + 2 * ball.GetRadius() <= rm.camera.getWidth() && ball.getY() >= 0);
			assertTrue("level " + n, board.GetUnconnected().isEmpty());
		}
	}
}
