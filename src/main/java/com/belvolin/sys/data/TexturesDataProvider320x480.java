/*
 * Supplies fixed sizes, screen positions and tuning numbers for a 320 by 480 layout. Most methods
 * return a new TextureData per call, built from a width, a height and sometimes a Point position,
 * or return a plain number. A few results depend on their argument: game type, ball size, level
 * number or game mode. getRadius reads the device's screen width and uses getNumOfCols, so the
 * ball radius follows the column count. GetAllowedMisses draws from GameActivity.random, so equal
 * arguments can give different results, and the four color-blind popup getters return null.
 */
package com.belvolin.sys.data;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;
import com.selvanor.bl.general.data.GameType;
import com.selvanor.main.GameActivity;
import com.belvolin.sys.ITexturesDataProvider;
import com.belvolin.sys.TextureData;

public class TexturesDataProvider320x480 implements ITexturesDataProvider {

	@Override
	public TextureData getSplashTextureData() {
		// Same size and position as getInHouseAdTextureData, so both fill the same 253 by 253 area
		// starting at (32, 124).
		return new TextureData(253, 253, new Point(32, 124));
	}

	@Override
	public TextureData getBackgroundSplashTextureData() {
		// Covers the whole 320 by 480 screen, so no position is given.
		return new TextureData(320, 480);
	}

	@Override
	public TextureData getPlayBtnNewGameSceneTextureData() {
		return new TextureData(88, 40, new Point(27, 335));
	}

	@Override
	public TextureData getSoundOnBtnTextureData() {
		return new TextureData(67, 30, new Point(257, 7));
	}

	@Override
	public TextureData getGooglePlusBtnTextureData() {
		return new TextureData(30, 30, new Point(7, 7));
	}

	@Override
	public TextureData getFBBtnTextureData() {
		return new TextureData(30, 30);
	}

	@Override
	public TextureData getBackBtnTextureData() {
		return new TextureData(88, 40, new Point(227, 335));
	}

	@Override
	public TextureData getMoreGamesBtnTextureData() {
		return new TextureData(108, 35, new Point(106, 270));
	}

	@Override
	public TextureData getEasyBtnTextureData() {
		// The four difficulty buttons step 70 along x (20, 90, 160, 230): each is 60 wide with a
		// 10 gap, and the last ends at 290.
		return new TextureData(60, 60, new Point(20, 173));
	}

	@Override
	public TextureData getNormalBtnTextureData() {
		return new TextureData(60, 60, new Point(90, 173));
	}

	@Override
	public TextureData getHardBtnTextureData() {
		return new TextureData(60, 60, new Point(160, 173));
	}

	@Override
	public TextureData getExtremeBtnTextureData() {
		return new TextureData(60, 60, new Point(230, 173));
	}

	@Override
	public TextureData getSmallBallBtnTextureData() {
		// The three ball-size buttons step 75 along x (47, 122, 197), leaving 15 between the
		// 60-wide buttons.
		return new TextureData(60, 60, new Point(47, 52));
	}

	@Override
	public TextureData getMiddleBallBtnTextureData() {
		return new TextureData(60, 60, new Point(122, 52));
	}

	@Override
	public TextureData getLargeBallBtnTextureData() {
		return new TextureData(60, 60, new Point(197, 52));
	}

	@Override
	public String getGFXFolder() {
		// Ends in a slash so callers can add a file name straight after it.
		return "gfx/320X480/";
	}

	@Override
	public TextureData getNewGameBtnTextureData() {
		return new TextureData(88, 40, new Point(7, 365));
	}

	@Override
	public TextureData getLuckyBtnTextureData() {
		return new TextureData(123, 40, new Point(187, 365));
	}

	@Override
	public TextureData getBallSplashTextureData() {
		return new TextureData(45, 45);
	}

	@Override
	public TextureData getShowAgainBtnTextureData() {
		// Uses the same position as getNoBtnTextureData at (200, 335).
		return new TextureData(88, 40, new Point(200, 335));
	}

	@Override
	public TextureData getRateBtnTextureData() {
		return new TextureData(88, 40, new Point(20, 270));
	}

	@Override
	public TextureData getLaterBtnTextureData() {
		return new TextureData(88, 40, new Point(210, 270));
	}

	@Override
	public TextureData getYesBtnTextureData() {
		return new TextureData(77, 35, new Point(40, 335));
	}

	@Override
	public TextureData getNoBtnTextureData() {
		return new TextureData(77, 35, new Point(200, 335));
	}

	@Override
	public TextureData getPlayBtnInstructionsSceneTextureData() {
		return new TextureData(88, 40, new Point(20, 335));
	}

	/**
	 * Only the Point carries data here; width and height are zero. Any GameType other than CLASSIC
	 * and LEVEL gets (325, 299).
	 */
	@Override
	public TextureData getFireBallPosition(GameType pGameType) {
		TextureData textureData;
		switch (pGameType) {
		case CLASSIC:
			textureData = new TextureData(0, 0, new Point(365, 365));
			break;
		case LEVEL:
			textureData = new TextureData(0, 0, new Point(358, 358));
			break;

		default:
			textureData = new TextureData(0, 0, new Point(325, 299));
			break;
		}
		return textureData;
	}

	@Override
	public int getMinFireSpeedClassicGame() {
		return 350;
	}

	@Override
	public int getPowerLevelSpeedClassicGame() {
		return 50;
	}

	@Override
	public int getMinFireSpeedLevelsGame() {
		return 500;
	}

	@Override
	public int getPowerLevelSpeedLevelsGame() {
		return 60;
	}

	@Override
	public Vector2 getFireworksCenter() {
		// The center's x equals the radius from getFireworksRadius, both 133.
		return new Vector2(133, 33);
	}

	@Override
	public int getFireworksRadius() {
		return 133;
	}

	@Override
	public int getNumOfRowsToInit(BallSize pBallSize) {
		// SMALL and any unlisted size keep the starting value of 10; MEDIUM gives 8 and LARGE
		// gives 7.
		int numOfRowsToInit = 10;
		switch (pBallSize) {
		case SMALL:
			break;
		case MEDIUM:
			numOfRowsToInit = 8;
			break;
		case LARGE:
			numOfRowsToInit = 7;
			break;

		default:
			break;
		}
		return numOfRowsToInit;
	}

	@Override
	public float getRadius(BallSize pBallSize) {
		// The screen width is split into 2n+1 radii, which is n diameters plus one radius, where n
		// comes from getNumOfCols. Taking 0.1 off keeps the total just under the width. At width
		// 320 with SMALL balls (n=13), 320/27 is about 11.85, giving a radius of about 11.75.
		return ((float) Device.getSceenWidth() / (getNumOfCols(pBallSize) * 2 + 1)) - 0.1f;
	}

	@Override
	public int getNumOfCols(BallSize pBallSize) {
		// LARGE has no case and keeps 10, so getRadius at width 320 gives 320/21 - 0.1, about
		// 15.14.
		int numOfCols = 10;
		switch (pBallSize) {
		case SMALL:
			numOfCols = 13;
			break;
		case MEDIUM:
			numOfCols = 12;
			break;
		default:
			break;
		}
		return numOfCols;
	}

	@Override
	public float getRadiusForLevel() {
		// Divides by a fixed 22 rather than using getNumOfCols. At width 320 this gives about
		// 14.55 - 0.1 = 14.45, which is larger than the SMALL radius of about 11.75 from
		// getRadius, even though getLevelBallSize returns SMALL.
		return (float) Device.getSceenWidth() / 22 - 0.1f;
	}

	@Override
	public int getNumOfRowsInLevel(int pLevel) {
		// Ignores pLevel, so every level has 11 rows.
		return 11;
	}

	@Override
	public TextureData getRoofTextureData() {
		// 308 wide at x 6 ends at 314, leaving 6 on each side of the 320 width.
		return new TextureData(308, 7, new Point(6, 0));
	}

	@Override
	public BallSize getLevelBallSize() {
		return BallSize.SMALL;
	}

	@Override
	public TextureData getBulletTextureData() {
		return new TextureData(30, 30);
	}

	@Override
	public TextureData getLevelIconData() {
		return new TextureData(50, 50);
	}

	@Override
	public TextureData getReplayLevelTextureData() {
		return new TextureData(67, 30, new Point(-12, 326));
	}

	@Override
	public TextureData getNextLevelTextureData() {
		return new TextureData(67, 30, new Point(246, 326));
	}

	@Override
	public TextureData getLevelCompletedTextureData() {
		return new TextureData(180, 15, new Point(80, 90));
	}

	@Override
	public TextureData getLevelFailedTextureData() {
		return new TextureData(134, 15, new Point(93, 90));
	}

	@Override
	public TextureData getTrofyTextureData() {
		return new TextureData(55, 55, new Point(126, 150));
	}

	@Override
	public TextureData getClassicTextureData() {
		// The classic, levels and more-games entries share x 84 and width 153, and their y values
		// step by 80 (81, 161, 241).
		return new TextureData(153, 50, new Point(84, 161));
	}

	@Override
	public TextureData getLevelsTextureData() {
		return new TextureData(153, 50, new Point(84, 81));
	}

	@Override
	public TextureData getHowToPlayTextureData() {
		return new TextureData(175, 47, new Point(70, 321));
	}

	@Override
	public TextureData getMoreGamesMainMenuTextureData() {
		return new TextureData(153, 50, new Point(84, 241));
	}

	@Override
	public TextureData getSliderOffset() {
		return new TextureData(26, 38);
	}

	@Override
	public TextureData getLevelIconNumOffset() {
		return new TextureData(18, 5);
	}

	@Override
	public int getLelevIconNumberFontSize() {
		return 12;
	}

	/**
	 * The more digits the level number has, the smaller the x offset. For example, 5 gives (24,
	 * 8), 42 gives (22, 8) and 150 gives (18, 8). Because the third test is below 999, the value
	 * 999 itself takes the last branch and gets (14, 8). Negative numbers take the first branch.
	 */
	@Override
	public TextureData getTroofyTextOffset(int pLevelNum) {
		TextureData textureData;
		if (pLevelNum < 10) {
			textureData = new TextureData(24, 8);
		} else if (pLevelNum >= 10 && pLevelNum < 100) {
			textureData = new TextureData(22, 8);
		} else if (pLevelNum >= 100 && pLevelNum < 999) {
			textureData = new TextureData(18, 8);
		} else {
			textureData = new TextureData(14, 8);
		}

		return textureData;
	}

	@Override
	public TextureData getLuckyLevelsBtnTextureData() {
		return new TextureData(60, 60, new Point(126, 336));
	}

	@Override
	public float getMatrixUILevelOffSet() {
		return 4;
	}

	@Override
	public TextureData getPowerTipTextureData() {
		return new TextureData(175, 175, new Point(70, 150));
	}

	@Override
	public TextureData getShareTextureData() {
		return new TextureData(50, 50, new Point(7, 7));
	}

	@Override
	public TextureData getInHouseAdTextureData() {
		return new TextureData(253, 253, new Point(32, 124));
	}

	@Override
	public TextureData getXTextureData() {
		return new TextureData(30, 30, new Point(270, 110));
	}

	@Override
	public TextureData getFingerTextureData() {
		return new TextureData(2048, 512, new Point(320, 287));
	}

	@Override
	public TextureData getFingerFinalPositionData() {
		return new TextureData(0, 0, new Point(127, 167));
	}

	@Override
	public TextureData getTapAndHoldTextureData() {
		// Uses the same position (87, 221) as getPowerShootSignTextureData, which differs only in
		// size.
		return new TextureData(60, 68, new Point(87, 221));
	}

	@Override
	public TextureData getPowerBarSignTextureData() {
		return new TextureData(70, 58, new Point(117, 281));
	}

	@Override
	public TextureData getPowerShootSignTextureData() {
		return new TextureData(60, 67, new Point(87, 221));
	}

	@Override
	public TextureData getInstrutionsFirePoint() {
		return new TextureData(0, 0, new Point(178, 100));
	}

	@Override
	public TextureData getSwapInstructionsData() {
		return new TextureData(100, 34, new Point(110, 330));
	}

	@Override
	public float getYOffset() {
		// Zero, so no vertical shift is applied in this layout.
		return 0f;
	}

	@Override
	public TextureData getWorningLineData() {
		// 308 wide at x 7 ends at 315, one pixel right of the roof from getRoofTextureData.
		return new TextureData(308, 3, new Point(7, 325));
	}

	@Override
	public TextureData getRacoonTexture1Data() {
		return new TextureData(1024, 1024, new Point(30, 330));
	}

	@Override
	public TextureData getRacoonTexture2Data() {
		return new TextureData(1024, 1024, new Point(32, 328));
	}

	@Override
	public TextureData getRacoonTextureRateUsScene() {
		return new TextureData(0, 0, new Point(32, 318));
	}

	@Override
	public TextureData getColorBlindTextureData() {
		return new TextureData(222, 50, new Point(5, 410));
	}

	@Override
	public TextureData getColorBlindPopUp() {
		// Returns null, as do the next three popup getters, so callers must check before use.
		return null;
	}

	@Override
	public TextureData getColorBlindPopUpX() {
		return null;
	}

	@Override
	public TextureData getColorBlindPopUpBubbles() {
		return null;
	}

	@Override
	public TextureData getColorBlindPopUpOnOff() {
		return null;
	}

	@Override
	public TextureData getMusicOnOff() {
		// Music and sound controls share size 79 by 50 and y 0, and differ only in x (230 and
		// 270).
		return new TextureData(79, 50, new Point(230, 0));
	}

	@Override
	public TextureData getSoundOnOff() {
		return new TextureData(79, 50, new Point(270, 0));
	}

	@Override
	public int GetAllowedMisses(GameMode pGameMode, BallSize pBallSize) {
		// An unmatched game mode falls through to the next ball size's table.
		switch (pBallSize) {
		case SMALL:
			switch (pGameMode) {
			case EASY:
				return 4 + GameActivity.random.nextInt(2);
			case NORMAL:
				return 3 + GameActivity.random.nextInt(2);
			case HARD:
				return 2 + GameActivity.random.nextInt(2);
			case EXTREME:
				return 1 + GameActivity.random.nextInt(2);
			default:
				break;
			}
		case MEDIUM:
			switch (pGameMode) {
			case EASY:
				return 4 + GameActivity.random.nextInt(2);
			case NORMAL:
				return 3 + GameActivity.random.nextInt(2);
			case HARD:
				return 2 + GameActivity.random.nextInt(2);
			case EXTREME:
				return 1 + GameActivity.random.nextInt(3);
			default:
				break;
			}
		case LARGE:
			switch (pGameMode) {
			case EASY:
				return 5 + GameActivity.random.nextInt(3);
			case NORMAL:
				return 4 + GameActivity.random.nextInt(3);
			case HARD:
				return 2 + GameActivity.random.nextInt(3);
			case EXTREME:
				return 2 + GameActivity.random.nextInt(3);
			default:
				break;
			}
		// Reached both for an unlisted ball size and when no mode matched in the inner switches
		// above, so either path returns 5.
		default:
			return 5;
		}

	}

	@Override
	public int GetNumOfRowsToInitClassicGame(BallSize pBallSize) {
		// Ignores pBallSize and always returns 25, unlike getNumOfRowsToInit, which varies by
		// size.
		return 25;
	}

	@Override
	public TextureData getFingerData() {
		return new TextureData(183, 430, new Point(70, 240));
	}

	@Override
	public TextureData getNextBtnSliderTextureData() {
		// The next and previous slider buttons share y 346 and size 55. Next starts at x 246 and
		// previous at x 7.
		return new TextureData(55, 55, new Point(246, 346));
	}

	@Override
	public TextureData getPrevBtnSliderTextureData() {
		return new TextureData(55, 55, new Point(7, 346));
	}
}
