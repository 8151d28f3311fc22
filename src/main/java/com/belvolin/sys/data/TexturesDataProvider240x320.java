/*
 * Supplies fixed layout and tuning values for a 240x320 screen. Most getters build a new
 * TextureData on each call from a literal width and height, and often a Point position. A few
 * return null instead. Other methods return gameplay numbers chosen by BallSize, GameMode or
 * GameType, such as miss allowances, row and column counts and fire speeds. The class holds no
 * state. The two radius methods read Device.getSceenWidth at call time, and getRadius calls
 * getNumOfCols, so a change to a column count also changes the ball radius.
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

public class TexturesDataProvider240x320 implements ITexturesDataProvider{
	
	@Override
	public String getGFXFolder()
	{
		// The trailing slash is part of the returned string.
		return "gfx/240X320/";
	}

/////////////////////
// MAIN MENU SCENE //
/////////////////////
	
	@Override
	public TextureData getBackgroundSplashTextureData()
	{
		// The two-argument form gives only a width and a height, with no Point. These values match
		// the full 240x320 size in the folder name.
		return new TextureData(240,320); 
	}
	
	@Override
	public TextureData getBallSplashTextureData()
	{
		return new TextureData(45,45);
	}

	@Override
	public TextureData getSplashTextureData()
	{
		// The same 192x192 size at (24,74) is used by getInHouseAdTextureData. With 24 + 192 + 24
		// = 240, the image sits centred across the screen width.
		return new TextureData(192,192,new Point(24,74)); 
	}
	
	@Override
	public TextureData getClassicTextureData()
	{
		// The classic, levels and more-games buttons share a 153x50 size at x = 44. Their y values
		// of 44, 104 and 164 step by 60, which leaves 10 pixels between buttons that are 50 tall.
		return new TextureData(153,50,new Point(44,104)); 
	}
	
	@Override
	public TextureData getLevelsTextureData()
	{
		return new TextureData(153,50,new Point(44,44)); 
	}
	
	@Override
	public TextureData getHowToPlayTextureData()
	{
		return new TextureData(115,31,new Point(44,204));
	}

	@Override
	public TextureData getMoreGamesMainMenuTextureData()
	{
		return new TextureData(153,50,new Point(44,164));
	}

	@Override
	public TextureData getSoundOnOff() 
	{
		return new TextureData(56,35,new Point(203,0));
	}
	
	@Override
	public TextureData getMusicOnOff() 
	{
		return new TextureData(56,35,new Point(173,0));
	}
	
	@Override
	public TextureData getXTextureData()
	{
		return new TextureData(25,25,new Point(206,62));
	}
	
	@Override
	public TextureData getRateBtnTextureData()
	{
		return new TextureData(77,35,new Point(20,125));
	}

	@Override
	public TextureData getLaterBtnTextureData()
	{
		return new TextureData(77,35,new Point(150,125));
	}

	@Override
	public TextureData getYesBtnTextureData()
	{
		return new TextureData(77,35,new Point(20,200));
	}

	@Override
	public TextureData getNoBtnTextureData()
	{
		return new TextureData(77,35,new Point(150,200));
	}

	@Override
	public TextureData getShowAgainBtnTextureData()
	{	
		// This returns exactly the size and position of getNoBtnTextureData, so both buttons sit
		// on the same spot.
		return new TextureData(77,35,new Point(150,200)); 
	}
	
	@Override
	public TextureData getRoofTextureData() 
	{
		return new TextureData(230,6,new Point(5,0));
	}

	@Override
	public TextureData getGooglePlusBtnTextureData() 
	{
		return new TextureData(25,25,new Point(6,5));
	}

	@Override
	public TextureData getShareTextureData() 
	{
		return new TextureData(30,30,new Point(6,5));
	}

	@Override
	public TextureData getInHouseAdTextureData() 
	{
		return new TextureData(192,192,new Point(24,74));
	}
	
	@Override
	public TextureData getSoundOnBtnTextureData() 
	{
		return new TextureData(67,30,new Point(180,5));
	}
	
	@Override
	public TextureData getFBBtnTextureData() 
	{
		return new TextureData(70,69);
	}
	
	@Override
	public TextureData getFingerFinalPositionData() 
	{
		// A zero size marks this entry as a position only. Callers use just its Point.
		return new TextureData(0,0,new Point(95,112));
	}
	
	@Override
	public TextureData getColorBlindPopUp() 
	{
		// Returns null, so any caller on this layout must handle having no color-blind pop-up
		// data. The next three getters do the same.
		return null;
	}

	@Override
	public TextureData getColorBlindPopUpX() 
	{
		return null;
	}
	
	@Override
	public TextureData getColorBlindPopUpBubbles() 
	{
		return null;
	}
	
	@Override
	public TextureData getColorBlindPopUpOnOff() 
	{
		return null;
	}
	
/////////////////////
// MORE GAMES SCENE //
/////////////////////
	
	@Override
	public TextureData getPlayBtnNewGameSceneTextureData()
	{
		return new TextureData(77,35,new Point(10,224));
	}
	
	@Override
	public TextureData getMoreGamesBtnTextureData() 
	{
		return new TextureData(108,35,new Point(66,160));
	}
	@Override
	public TextureData getBackBtnTextureData() {
		return new TextureData(77,35,new Point(160,224));
	}
		
/////////////////////////////
// NEW GAME SELECTION SCENE//
/////////////////////////////
		
	@Override
	public TextureData getNewGameBtnTextureData()
	{
		return new TextureData(77,35,new Point(5,244));
	}
	
	@Override
	public TextureData getLuckyBtnTextureData() {
		return new TextureData(108,35,new Point(125,244));
	}

	//defines the difficulty
	@Override
	public int GetAllowedMisses(GameMode pGameMode, final BallSize pBallSize)
	{
		// Random.nextInt(n) returns 0 to n-1, so each case yields an offset plus a random spread.
		// For example, LARGE with EXTREME computes nextInt(3) + 2, which gives 2, 3 or 4. Each
		// call draws a new number, so two calls with the same inputs can return different values.
		switch(pBallSize)
		{
			case SMALL:
				switch(pGameMode)
				{
				case EASY:
					return GameActivity.random.nextInt(2) + 4; //4-5
				case NORMAL:
					return GameActivity.random.nextInt(2) + 3; //3-4
				case HARD:
					return GameActivity.random.nextInt(2) + 2; // 2 - 3
				case EXTREME:
					return GameActivity.random.nextInt(2) + 1; //1-2
				default:
					break;
				}
		// This break leaves the outer switch, so a GameMode with no matching case ends at the
		// final return of 5.
		break;
		case MEDIUM:
				switch(pGameMode)
				{
				case EASY:
					return GameActivity.random.nextInt(2) + 4; //4-5
				case NORMAL:
					return GameActivity.random.nextInt(2) + 3; //3-4
				case HARD:
					return GameActivity.random.nextInt(2) + 2; // 2 - 3
				case EXTREME:
					return GameActivity.random.nextInt(3) + 1; //1-3
				default:
					break;
				}
		break;
		case LARGE:
				switch(pGameMode)
				{
				case EASY:
					return GameActivity.random.nextInt(3) + 5; //5-7
				case NORMAL:
					return GameActivity.random.nextInt(3) + 4; //4-6
				case HARD:
					return GameActivity.random.nextInt(3) + 2; // 2 - 4
				case EXTREME:
					return GameActivity.random.nextInt(3) + 2; //2-4
				default:
					break;
				}
		break;
		default:
			break;
		}
		// This is reached only when no inner case has returned, and it gives a fixed 5.
		return 5;
	}
	
	@Override
	public float getRadius(final BallSize pBallSize)
	{
		// The cast makes this a float division. Dividing the width by 2 * cols + 1 leaves room for
		// cols diameters plus one extra radius. For SMALL with 13 columns and a width of 240, the
		// result is 240 / 27 ≈ 8.889, minus 0.1 ≈ 8.789. The 0.1 keeps 27 radii at about 237.3,
		// just under the width.
		return (float)Device.getSceenWidth()/(getNumOfCols(pBallSize) * 2 + 1) - 0.1f;
	}

	@Override
	public int getNumOfCols(final BallSize pBallSize)
	{
		switch(pBallSize)
		{
		case SMALL:
			return 13;
		case MEDIUM:
			return 12;
		case LARGE:
			return 10;
		default:
			// Any other size gets 10, the same as LARGE.
			return 10;
		}
	}

	@Override
	public int getNumOfRowsToInit(final BallSize pBallSize)
	{
		switch(pBallSize)
		{
		case SMALL:
			return 7;
		case MEDIUM:
			return 6;
		case LARGE:
			return 4;
		default:
			// Any other size gets 10 rows, which is not the LARGE value of 4.
			return 10;
		}
	}
	
	@Override
	public TextureData getSmallBallBtnTextureData() 
	{
		// The three ball-size buttons are 48x48 on the row y = 32, at x = 35, 92 and 148.
		return new TextureData(48,48,new Point(35,32));
	}
	
	@Override
	public TextureData getMiddleBallBtnTextureData() 
	{
		return new TextureData(48,48,new Point(92,32));
	}
	
	@Override
	public TextureData getLargeBallBtnTextureData() 
	{
		return new TextureData(48,48,new Point(148,32));
	}
	
	@Override
	public TextureData getEasyBtnTextureData() 
	{
		// The four difficulty buttons are 48x48 on the row y = 106, at x = 15, 68, 120 and 173.
		return new TextureData(48,48,new Point(15,106));
	}
	
	@Override
	public TextureData getNormalBtnTextureData()
	{
		return new TextureData(48,48,new Point(68,106));
	}
	
	@Override
	public TextureData getHardBtnTextureData()
	{
		return new TextureData(48,48,new Point(120,106));
	}
	
	@Override
	public TextureData getExtremeBtnTextureData()
	{
		return new TextureData(48,48,new Point(173,106));
	}
	
	@Override
	public TextureData getBulletTextureData() 
	{
		return new TextureData(20,20);
	}

	@Override
	public int getMinFireSpeedClassicGame()
	{
		// Classic mode and the levels game share this minimum of 250. Only their power steps
		// differ: 50 here and 30 in getPowerLevelSpeedLevelsGame.
		return 250;
	}
	
	@Override
	public int getPowerLevelSpeedClassicGame() 
	{
		return 50;
	}
	
	@Override
	public Vector2 getFireworksCenter()
	{
		// x = 120 is half of the 240 width. The radius of 120 from getFireworksRadius therefore
		// reaches both side edges.
		return new Vector2(120,16);
	}
	
	@Override
	public int getFireworksRadius()
	{
		return 120;
	}
	
	@Override
	public int GetNumOfRowsToInitClassicGame(final BallSize pBallSize)
	{
		switch(pBallSize)
		{
		case SMALL:
			return 18;
		case MEDIUM:
			return 17;
		case LARGE:
			return 16;
		default:
			// Any other size gets 25 rows.
			return 25;
		}
	}
	
	@Override
	public TextureData getSliderOffset()
	{
		return new TextureData(20,25);
	}
	
	@Override
	public TextureData getPrevBtnSliderTextureData()
	{
		return new TextureData(40,40,new Point(5,230));
	}
	
	@Override
	public TextureData getNextBtnSliderTextureData()
	{
		return new TextureData(40,40,new Point(185,230));
	}
	
	@Override
	public TextureData getLuckyLevelsBtnTextureData()
	{
		return new TextureData(48,48,new Point(95,224));
	}
	
/////////////////////////////
// LEVELS SCENE//
///////////////////////////
	
	@Override
	public TextureData getLevelIconData()
	{
		return new TextureData(38,38);
	}
	
	@Override
	public TextureData getTrofyTextureData()
	{
		return new TextureData(50,50,new Point(95,100));
	}
	
	@Override
	public float getMatrixUILevelOffSet()
	{
		return 6;
	}
	
	@Override
	public TextureData getTroofyTextOffset(final int pLevelNum)
	{
		// The offset shrinks as the level number gains digits. For example, 7 gives 21, 42 gives
		// 19 and 150 gives 15. Because the third test is < 999, the number 999 and anything above
		// it fall to the else branch and give 12. Negative numbers take the first branch.
		if(pLevelNum < 10)
			return new TextureData(21,6);
		else if(pLevelNum >= 10 && pLevelNum < 100)
			return new TextureData(19,6);
		else if(pLevelNum >= 100 && pLevelNum < 999)
			return new TextureData(15,6);
		else
			return new TextureData(12,6);
	}
	
	@Override
	public BallSize getLevelBallSize()
	{
		return BallSize.SMALL;
	}
	
	@Override
	public float getRadiusForLevel()
	{
		// The 22f literal makes this a float division. This radius does not depend on
		// getNumOfCols. For example, a width of 240 gives 240 / 22 ≈ 10.909, so the radius is
		// about 10.809.
		return Device.getSceenWidth()/22f - 0.1f;
	}
	
	@Override
	public int getNumOfRowsInLevel(final int pLevel)
	{
		// The level argument is not read, so every level reports 10 rows.
		return 10;
	}
	
	@Override
	public int getLelevIconNumberFontSize()
	{
		return 12;
	}
	
	@Override
	public TextureData getLevelIconNumOffset()
	{
		return new TextureData(12,2);
	}
	
	@Override
	public TextureData getLevelCompletedTextureData()
	{
		return new TextureData(120,10,new Point(60,60));
	}
	
	@Override
	public TextureData getReplayLevelTextureData()
	{
		// The negative x places the replay texture 10 pixels past the left edge. The next-level
		// texture at x = 195 with a width of 45 ends at 240, the right edge.
		return new TextureData(45,20,new Point(-10,215));
	}
	
	@Override
	public TextureData getNextLevelTextureData()
	{
		return new TextureData(45,20,new Point(195,215));
	}
	
	@Override
	public TextureData getLevelFailedTextureData()
	{
		return new TextureData(89,10,new Point(75,60));
	}
	
	@Override
	public int getMinFireSpeedLevelsGame()
	{
		return 250;
	}
	
	@Override
	public int getPowerLevelSpeedLevelsGame()
	{
		return 30;
	}
	
/////////////////////
// INSTRUCTIONS //
/////////////////////
	
	@Override
	public TextureData getInstrutionsFirePoint()
	{
		return new TextureData(0,0,new Point(129,100));
	}

	@Override
	public TextureData getPlayBtnInstructionsSceneTextureData()
	{
		return new TextureData(77,35,new Point(20,200));
	}
	
	@Override
	public TextureData getSwapInstructionsData()
	{
		return new TextureData(80,27,new Point(80,200));
	}
	
	@Override
	public TextureData getTapAndHoldTextureData()
	{
		return new TextureData(45,51,new Point(65,158));
	}
	
	@Override
	public TextureData getPowerBarSignTextureData()
	{
		return new TextureData(60,50,new Point(80,180));
	}
	
	@Override
	public TextureData getPowerShootSignTextureData()
	{
		return new TextureData(45,50,new Point(65,148));
	}
	
	@Override
	public TextureData getPowerTipTextureData()
	{
		return new TextureData(115,115,new Point(63,100));
	}
	
/////////////////////
//  FREVER MODE    //
////////////////////
	
	@Override
	public TextureData getFireBallPosition(final GameType pGameType)
	{
		TextureData textureData;
		// Each branch gives a position-only entry with a zero size. CLASSIC is at y = 200 and
		// LEVEL is at y = 250, both at x = 235. Any other GameType gets (325,299).
		switch(pGameType)
		{
			case CLASSIC:
				textureData = new TextureData(0,0,new Point(235,200));
			break;
			case LEVEL:
				textureData = new TextureData(0,0,new Point(235,250));
			break;
			default:
				textureData = new TextureData(0,0,new Point(325,299));
			break;
		}
		
		return textureData;
	}
	
	@Override
	public float getYOffset()
	{
		// A zero offset means no vertical shift is applied on this layout.
		return 0;
	}
	
////////////////////
//WORNING LINE    //
//////////////////
	
	@Override
	public TextureData getWorningLineData()
	{
		// This line spans x = 5 to 235, the same span as getRoofTextureData, and sits at y = 215.
		return new TextureData(230,3, new Point(5,215));
	}
	
	@Override
	public TextureData getFingerData() 
	{
		return new TextureData(140,330,new Point(60,160));
	}
	
	@Override
	public TextureData getRacoonTexture1Data()
	{
		// The two raccoon textures share a 512x512 size. Their positions differ by 2 pixels on
		// each axis: (30,220) here and (32,218) in getRacoonTexture2Data.
		return new TextureData(512,512,new Point(30,220));
	}
	
	@Override
	public TextureData getRacoonTexture2Data()
	{
		return new TextureData(512,512,new Point(32,218));
	}
	
	@Override
	public TextureData getRacoonTextureRateUsScene()
	{
		// Only the Point matters here, since the size is zero.
		return new TextureData(0,0,new Point(32,178));
	}
	
	@Override
	public TextureData getFingerTextureData()
	{
		// This reports a 2048x512 size, positioned at (240,192).
		return new TextureData(2048,512,new Point(240,192));
	}
	
	@Override
	public TextureData getColorBlindTextureData()
	{
		// The color-blind texture is 178x40 at (5,240), inside the 240-pixel width.
		return new TextureData(178,40,new Point(5,240));
	}
}
