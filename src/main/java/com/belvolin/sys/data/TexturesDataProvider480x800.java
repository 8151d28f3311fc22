/*
 * Supplies fixed layout and tuning numbers for a 480 by 800 screen, each read through the
 * ITexturesDataProvider interface. Most getters build a new TextureData holding a width, a height
 * and sometimes a top-left Point, so callers never share a returned object. Other getters give the
 * graphics folder, shot speeds, grid column and row counts per BallSize, and ball radii worked out
 * from the live screen width. The class keeps no fields, but the radius methods call getNumOfCols
 * and getLevelBallSize, and GetAllowedMisses draws from the shared GameActivity.random.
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

public class TexturesDataProvider480x800 implements ITexturesDataProvider{
	
	@Override
	public TextureData getSplashTextureData() {
		// The 384 square at (48,208) is centred on the 480 by 800 screen, since 48+384+48 = 480
		// and 208+384+208 = 800; getInHouseAdTextureData repeats these numbers.
		return new TextureData(384,384,new Point(48,208));
	}

	@Override
	public TextureData getBackgroundSplashTextureData() {
		// The two-argument form carries no Point, and its size matches the full screen.
		return new TextureData(480, 800);
	}
	
	@Override
	public TextureData getPlayBtnNewGameSceneTextureData(){
		return new TextureData(110,50,new Point(40,560));
	}
	
	@Override
	public TextureData getSoundOnBtnTextureData() {
		return new TextureData(100,45,new Point(400,12));
	}
	
	@Override
	public TextureData getGooglePlusBtnTextureData() {
		return new TextureData(50,49,new Point(12,12));
	}
	
	@Override
	public TextureData getFBBtnTextureData() {
		return new TextureData(70,69);
	}
	
	@Override
	public TextureData getBackBtnTextureData() {
		// Back, show-again and No all use this same 110 by 50 box at (340,560), and Play and Yes
		// share the box at (40,560).
		return new TextureData(110,50,new Point(340,560));
	}
	
	@Override
	public TextureData getMoreGamesBtnTextureData() {
		return new TextureData(160,52,new Point(160,500));
	}
	
	@Override
	public TextureData getEasyBtnTextureData() {
		// The four difficulty buttons are 100 wide and step 105 in x (30, 135, 240, 345), leaving
		// 5 pixel gaps, with the last ending at 445.
		return new TextureData(100,100,new Point(30,280));
	}
	
	@Override
	public TextureData getNormalBtnTextureData() {
		return new TextureData(100,100,new Point(135,280));
	}
	
	@Override
	public TextureData getHardBtnTextureData() {
		return new TextureData(100,100,new Point(240,280));
	}
	
	@Override
	public TextureData getExtremeBtnTextureData() {
		return new TextureData(100,100,new Point(345,280));
	}
	
	@Override
	public TextureData getSmallBallBtnTextureData() {
		// The three ball-size buttons are 100 wide and step 113 in x (70, 183, 296).
		return new TextureData(100,100,new Point(70,60));
	}
	
	@Override
	public TextureData getMiddleBallBtnTextureData() {
		return new TextureData(100,100,new Point(183,60));
	}
	
	@Override
	public TextureData getLargeBallBtnTextureData() {
		return new TextureData(100,100,new Point(296,60));
	}
	
	@Override
	public String getGFXFolder() {
		// The trailing slash lets callers append a file name directly.
		return "gfx/480X800/";
	}

	@Override
	public TextureData getNewGameBtnTextureData() {
		return new TextureData(110,50,new Point(10,580));
	}

	@Override
	public TextureData getLuckyBtnTextureData() {
		return new TextureData(160,52,new Point(310,580));
	}

	@Override
	public TextureData getBallSplashTextureData() {
		return new TextureData(84,84);
	}

	@Override
	public TextureData getShowAgainBtnTextureData() {
		return new TextureData(110,50,new Point(340,560));
	}

	@Override
	public TextureData getRateBtnTextureData() {
		return new TextureData(110,50,new Point(70,320));
	}

	@Override
	public TextureData getLaterBtnTextureData() {
		return new TextureData(110,50,new Point(300,320));
	}

	@Override
	public TextureData getYesBtnTextureData() {
		return new TextureData(110,50,new Point(40,560));
	}

	@Override
	public TextureData getNoBtnTextureData() {
		return new TextureData(110,50,new Point(340,560));
	}
	
	@Override
	public TextureData getPlayBtnInstructionsSceneTextureData(){
		return new TextureData(110,50,new Point(40,560));
	}

	@Override
	public TextureData getFireBallPosition(GameType pGameType) {
		// pGameType is ignored, so every game type gets the same zero-size data at (580,580).
		return new TextureData(0,0,new Point(580,580));
	}
	
	@Override
	public int getMinFireSpeedClassicGame() {
		// The classic game's minimum shot speed is 600, against 500 for levels, while both
		// power-level speeds are 150.
		return 600;
	}

	@Override
	public int getPowerLevelSpeedClassicGame() {
		return 150;
	}
	
	@Override
	public int getMinFireSpeedLevelsGame() {
		return 500;
	}
	
	@Override
	public int getPowerLevelSpeedLevelsGame() {
		return 150;
	}
	
	@Override
	public Vector2 getFireworksCenter() {
		return new Vector2(200,50);
	}
	
	@Override
	public int getFireworksRadius() {
		return 200;
	}

	@Override
	public int getNumOfCols(BallSize pBallSize) {
		// A null pBallSize throws NullPointerException at this enum switch. The trailing return
		// covers only a constant not listed here.
		switch(pBallSize) {
			case SMALL:
				return 14;		
			case MEDIUM:
				return 11;		
			case LARGE:
				return 10;
		}
		return 10;
	}

	@Override
	public int getNumOfRowsToInit(BallSize pBallSize) {
		switch(pBallSize) {
			case SMALL:
				return 9;		
			case MEDIUM:
				return 8;		
			case LARGE:
				return 7;
		}
		// This default of 10 differs from every listed case, so a new BallSize constant would get
		// more starting rows than SMALL.
		return 10;
	}

	@Override
	public float getRadius(BallSize pBallSize) {
		// The float cast makes this a float division. The width is split into 2n+1 radii, so n
		// balls fit across with one radius to spare, and 0.1 is then taken off. For example, at
		// width 480 with SMALL (n=14), 480/29 gives about 16.55, so the radius is about 16.45 and
		// 29 radii span about 477. Changing getNumOfCols changes this radius.
		return (float)Device.getSceenWidth() / ((this.getNumOfCols(pBallSize) * 2) + 1 )-0.1f;
	}
	
	@Override
	public float getRadiusForLevel() {
		// This divides by 2n rather than 2n+1, leaving no spare radius. With MEDIUM (n=11) at
		// width 480, 480/22 is about 21.82, so the radius is about 21.72, larger than getRadius's
		// roughly 20.77 for the same size.
		return (float)Device.getSceenWidth() / ((this.getNumOfCols(this.getLevelBallSize()) * 2))-0.1f;
	}
	
	@Override
	public int getNumOfRowsInLevel(int pLevel) {
		// pLevel is ignored, so every level has 13 rows.
		return 13;
	}

	@Override
	public TextureData getRoofTextureData() {
		// The roof and the warning line are 460 wide at x=10, leaving 10 pixels on each side of
		// the 480 width.
		return new TextureData(460,11,new Point(10,0));
	}

	@Override
	public BallSize getLevelBallSize() {
		// This value drives getRadiusForLevel through getNumOfCols, so changing it resizes every
		// level ball.
		return BallSize.MEDIUM;
	}

	@Override
	public TextureData getBulletTextureData() {
		return new TextureData(40,40);
	}
	
	@Override
	public TextureData getLevelIconData() {
		return new TextureData(76,76);
	}
	
	@Override
	public TextureData getReplayLevelTextureData() {
		return new TextureData(100,45,new Point(-20,544));
	}

	@Override
	public TextureData getNextLevelTextureData() {
		return new TextureData(100,45,new Point(370,544));
	}

	@Override
	public TextureData getLevelCompletedTextureData() {
		// Both banners are centred to within a pixel: 95+289+96 = 480, and 134+211+135 = 480.
		return new TextureData(289,23,new Point(95,150));
	}

	@Override
	public TextureData getLevelFailedTextureData() {
		return new TextureData(211,23,new Point(134,150));
	}

	@Override
	public TextureData getTrofyTextureData() {
		return new TextureData(80,80,new Point(190,250));
	}

	@Override
	public TextureData getClassicTextureData() {
		// The classic, levels and more-games menu items share a 260 by 85 size at x=105 and are
		// stacked 120 apart in y (75, 195, 315).
		return new TextureData(260,85,new Point(105,195));
	}

	@Override
	public TextureData getLevelsTextureData() {
		return new TextureData(260,85,new Point(105,75));
	}

	@Override
	public TextureData getHowToPlayTextureData() {
		return new TextureData(270,72,new Point(105,467));
	}

	@Override
	public TextureData getMoreGamesMainMenuTextureData() {
		return new TextureData(260,85,new Point(105,315));
	}
	
	@Override
	public TextureData getSliderOffset() {
		return new TextureData(40,63);
	}

	@Override
	public TextureData getLevelIconNumOffset() {
		return new TextureData(26,7);
	}

	@Override
	public int getLelevIconNumberFontSize() {
		return 20;
	}
	
	@Override
	public TextureData getTroofyTextOffset(int pLevelNum) {
		// The x offset shrinks as the level number gains digits: 36 for one digit, 30 for two, 24
		// for three. Because the third test is < 999, level 999 takes the last branch and gets 19,
		// as does any larger number. A negative number takes the first branch.
		if(pLevelNum < 10)
			return new TextureData(36,10);
		else if(pLevelNum >= 10 && pLevelNum < 100)
			return new TextureData(30,10);
		else if(pLevelNum >= 100 && pLevelNum < 999)
			return new TextureData(24,10);
		else 
			return new TextureData(19,10);
	}
	
	@Override
	public TextureData getLuckyLevelsBtnTextureData() {
		// 190+100+190 = 480, so this button is centred horizontally.
		return new TextureData(100,100,new Point(190,560));
	}

	@Override
	public float getMatrixUILevelOffSet() {
		return 0f;
	}

	@Override
	public TextureData getPowerTipTextureData() {
		// 105+270+105 = 480, so the tip image is centred horizontally.
		return new TextureData(270,270,new Point(105,265));
	}

	@Override
	public TextureData getShareTextureData() {
		return new TextureData(50,50,new Point(12,12));
	}

	@Override
	public TextureData getInHouseAdTextureData() {
		return new TextureData(384,384,new Point(48,208));
	}

	@Override
	public TextureData getXTextureData() {
		return new TextureData(50,50,new Point(412,185));
	}
	
	@Override
	public TextureData getFingerTextureData() {
		return new TextureData(2048, 512,new Point(480, 480));
	}
	
	@Override
	public TextureData getFingerFinalPositionData() {
		return new TextureData(0,0,new Point(190,280));
	}

	@Override
	public TextureData getTapAndHoldTextureData() {
		return new TextureData(100,113,new Point(130,370));
	}

	@Override
	public TextureData getPowerBarSignTextureData() {
		return new TextureData(136,113,new Point(145,420));
	}
	
	@Override
	public TextureData getPowerShootSignTextureData() {
		return new TextureData(101,113,new Point(130,370));
	}
	
	@Override
	public TextureData getInstrutionsFirePoint() {
		return new TextureData(0,0,new Point(267,100));
	}
	
	@Override
	public TextureData getSwapInstructionsData() {
		return new TextureData(150,51,new Point(165,530));
	}
	
	@Override
	public float getYOffset() {
		return 0; 
	}
	
	@Override
	public TextureData getWorningLineData() {
		return new TextureData(460,5,new Point(10,542));
	}
	
	@Override
	public TextureData getRacoonTexture1Data() {
		return new TextureData(1024,1024,new Point(50, 550));
	}

	@Override
	public TextureData getRacoonTexture2Data() {
		return new TextureData(1024,1024,new Point(55, 545));
	}
	
	@Override
	public TextureData getRacoonTextureRateUsScene() {
		return new TextureData(0,0,new Point(55, 435));
	}
	
	@Override
	public TextureData getColorBlindTextureData() {
		return new TextureData(267, 60,new Point(10,650));
	}
	
	@Override
	public TextureData getColorBlindPopUp() {
		// This and the next three color-blind pop-up getters return null instead of TextureData,
		// so a caller must check the result before reading a size or position.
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
		return new TextureData(140, 88,new Point(380, 0));
	}
	
	@Override
	public TextureData getSoundOnOff() {
		return new TextureData(140, 88,new Point(310, 0));
	}
	
	@Override
	public int GetAllowedMisses(GameMode pGameMode, BallSize pBallSize) {
		// Unmatched game modes fall through to the next ball size's table
		switch(pBallSize){
			case SMALL:
					switch(pGameMode){
						case EASY:
							// nextInt(2)+4 yields 4 or 5. For SMALL the ranges are EASY 4 to 5,
							// NORMAL 3 to 4, HARD 2 to 3 and EXTREME 1 to 2.
							return GameActivity.random.nextInt(2)+4;						
						case NORMAL:
							return GameActivity.random.nextInt(2)+3;						
						case HARD:
							return GameActivity.random.nextInt(2)+ 2;						
						case EXTREME:
							return GameActivity.random.nextInt(2)+1;
					}
			case MEDIUM:
					switch(pGameMode){
						case EASY:
							return GameActivity.random.nextInt(2)+4;						
						case NORMAL:
							return GameActivity.random.nextInt(2)+3;						
						case HARD:
							return GameActivity.random.nextInt(2)+2;						
						case EXTREME:
							// MEDIUM matches SMALL except here, where nextInt(3)+1 widens EXTREME
							// to 1 to 3.
							return GameActivity.random.nextInt(3)+1;	
						}
			case LARGE:
					switch(pGameMode){
						case EASY:
							// LARGE uses nextInt(3), a spread of three values: EASY 5 to 7, NORMAL
							// 4 to 6, and both HARD and EXTREME 2 to 4.
							return GameActivity.random.nextInt(3)+5;						
						case NORMAL:
							return GameActivity.random.nextInt(3)+4;						
						case HARD:
							return GameActivity.random.nextInt(3)+2;						
						case EXTREME:
							return GameActivity.random.nextInt(3)+2;						
						}
		}
		// This is reached only when LARGE meets an unmatched game mode, or when pBallSize matches
		// no case at all.
		return 5;
	}
	
	@Override
	public int GetNumOfRowsToInitClassicGame(BallSize pBallSize){
		// MEDIUM and LARGE both start the classic game with 19 rows. The default of 25 applies
		// only to an unlisted constant.
		switch(pBallSize){
			case SMALL:
				return 23;		
			case MEDIUM:
				return 19;		
			case LARGE:
				return 19;
		}
		return 25;
	}
	
	@Override
	public TextureData getFingerData() {
		return new TextureData(268,630, new Point(106,400));
	}
	
	@Override
	public TextureData getNextBtnSliderTextureData() {
		// The next and previous slider buttons sit 80 wide at x=370 and x=10, on the same row as
		// the y=560 buttons.
		return new TextureData(80,80,new Point(370,560));
	}
	
	@Override
	public TextureData getPrevBtnSliderTextureData() {
		return new TextureData(80,80,new Point(10,560));
	}

}
