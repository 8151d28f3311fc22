/*
 * Declares the per-resolution layout and tuning contract. Most methods return a TextureData
 * holding a width, height and position for a sprite or button. The rest return plain numbers for
 * game tuning, such as fire speeds, grid columns and rows, ball radius and allowed misses.
 * TextureDataProviderFactory picks an implementation from a ScreenSize. Scenes such as RateUsScene
 * read positions from the provider they get through ResourcesManager, so an implementation has to
 * answer every method for its own resolution.
 */
package com.belvolin.sys;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;
import com.selvanor.bl.general.data.GameType;

public interface ITexturesDataProvider {
	
	/**
	 * RateUsScene reads only the position of this entry, to place the later button that appears
	 * after a delay.
	 */
	public TextureData getLaterBtnTextureData();
	
	public TextureData getBackBtnTextureData();
	
	/**
	 * RateUsScene reads only the X and Y of this entry to place the rate button.
	 */
	public TextureData getRateBtnTextureData();
	
	/**
	 * RateUsScene passes only this entry's X and Y to the racoon, both to its constructor and to
	 * setPositions.
	 */
	public TextureData getRacoonTextureRateUsScene();
	
	/**
	 * Unlike most entries, this returns a libGDX Vector2, which is a bare point with no width or
	 * height.
	 */
	public Vector2 getFireworksCenter();
	
	public TextureData getRacoonTexture1Data();
	
	public TextureData getRacoonTexture2Data();
	
	public TextureData getRoofTextureData();
	
	public TextureData getTrofyTextureData();
	
	public TextureData getTroofyTextOffset(int pIndex);
		
	public TextureData getPowerBarSignTextureData();
	
	public TextureData getPowerShootSignTextureData();
		
	public TextureData getFingerData();
		
	public TextureData getFingerFinalPositionData();
	
	public TextureData getFingerTextureData();
	
	public TextureData getPowerTipTextureData();
	
	public TextureData getBallSplashTextureData();
	
	public TextureData getSplashTextureData();
	
	public TextureData getGooglePlusBtnTextureData();
	
	public TextureData getFBBtnTextureData();
	
	public TextureData getShareTextureData();
	
	public TextureData getShowAgainBtnTextureData();
	
	//	Buttons
	public TextureData getPlayBtnNewGameSceneTextureData() ;
	public TextureData getPlayBtnInstructionsSceneTextureData() ;
	public TextureData getSoundOnBtnTextureData() ;
	public TextureData getLargeBallBtnTextureData() ;
	public TextureData getMiddleBallBtnTextureData() ;
	public TextureData getSmallBallBtnTextureData() ;
	public TextureData getLuckyBtnTextureData() ;
	public TextureData getNextBtnSliderTextureData() ;
	public TextureData getNewGameBtnTextureData();
	public TextureData getPrevBtnSliderTextureData() ;
	public TextureData getSliderOffset() ;
	public TextureData getInstrutionsFirePoint();
	public TextureData getClassicTextureData() ;
	public TextureData getLuckyLevelsBtnTextureData() ;
	public TextureData getNormalBtnTextureData() ;
	public TextureData getColorBlindTextureData() ;
	public TextureData getYesBtnTextureData() ;
	public TextureData getNoBtnTextureData() ;
	
	//	Instructions
	public TextureData getBulletTextureData();
	public TextureData getHowToPlayTextureData() ;
	public TextureData getSwapInstructionsData() ;
	
	public TextureData getTapAndHoldTextureData() ;
	
	public TextureData getWorningLineData() ;
	
	public TextureData getColorBlindPopUp() ;
	public TextureData getColorBlindPopUpX() ;
	public TextureData getColorBlindPopUpOnOff() ;
	public TextureData getColorBlindPopUpBubbles() ;

	
	public TextureData getLevelsTextureData() ;
	public TextureData getLevelCompletedTextureData() ;
	public TextureData getLevelFailedTextureData() ;
	public TextureData getReplayLevelTextureData() ;
	public TextureData getNextLevelTextureData() ;
	
	public TextureData getEasyBtnTextureData() ;
	public TextureData getHardBtnTextureData() ;
	public TextureData getExtremeBtnTextureData() ;
	
	public TextureData getLevelIconData() ;
	/**
	 * Returns a plain int rather than TextureData, so no position comes with this value.
	 */
	public int getLelevIconNumberFontSize() ;
	public TextureData getLevelIconNumOffset() ;
	
	public TextureData getMoreGamesMainMenuTextureData() ;
	public TextureData getInHouseAdTextureData() ;
	public TextureData getSoundOnOff();
	public TextureData getMusicOnOff() ;
	
	public TextureData getXTextureData() ;
	
	public TextureData getBackgroundSplashTextureData() ;
	
	
	public String getGFXFolder() ;
	

	public float getYOffset() ;
	public int getMinFireSpeedClassicGame() ;
	public int getMinFireSpeedLevelsGame() ;
	
	public int getPowerLevelSpeedClassicGame() ;
	public int getPowerLevelSpeedLevelsGame();
	/**
	 * The grid queries from here through GetNumOfRowsToInitClassicGame take a BallSize, so each
	 * ball size can give its own columns, radius and starting rows at one resolution.
	 */
	public int getNumOfCols(BallSize pSize);
	public float getRadius(BallSize pSize);
	public int getNumOfRowsToInit(BallSize pSize);
	public int GetNumOfRowsToInitClassicGame(BallSize pSize) ;
	/**
	 * Takes both a GameMode and a BallSize, so an implementation may vary the miss allowance with
	 * either one.
	 */
	public int GetAllowedMisses(GameMode pMode, BallSize pBallsSize) ;
	/**
	 * Level layout takes its ball size from the provider, and getRadiusForLevel and
	 * getNumOfRowsInLevel take no BallSize argument.
	 */
	public BallSize getLevelBallSize() ;
	public float getMatrixUILevelOffSet() ;
	public int getNumOfRowsInLevel(int pLevelNum) ;
	
	public float getRadiusForLevel();
	/**
	 * Keyed by GameType, so each game type can place the fire ball at a different point.
	 */
	public TextureData getFireBallPosition(GameType pGameType);

	public int getFireworksRadius();

	public TextureData getMoreGamesBtnTextureData();

}
