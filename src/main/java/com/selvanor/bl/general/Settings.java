/*
 * Exposes game settings through methods that mostly forward to one shared DB instance, so those
 * values persist in SharedPreferences. The current level, game type, win count, aim-line flag and
 * ads-time flags live only in static fields and reset with the process. Loading this class creates
 * the DB, so ResourcesManager's activity must already be set. Some forwarding methods are instance
 * methods and need getInstance(), though they reach the same static DB.
 */
package com.selvanor.bl.general;

import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;
import com.selvanor.bl.general.data.GameType;

public class Settings {

	// ====================================================
	// CONSTANTS
	// ====================================================

	private static final Settings INSTANCE = new Settings();

	/**
	 * Kept in memory only: it starts at level 1 and is not written to DB, unlike the user's last
	 * level below.
	 */
	public static int mCurrentLevel = 1;

	/**
	 * Shared by every static and instance accessor, and built during class initialisation.
	 */
	private static DB mDB = new DB();

	/**
	 * Defaults to LEVEL until setCurrentGameType is called.
	 */
	private static GameType mCurrentGameType = GameType.LEVEL;

	public static int mNumOfWins = 0;

	public static Boolean mAimLineInstructionsDone = false;

	public static Boolean mIsShownSwapInstructions = false;


	// ====================================================
	// GETTTERS AND SETTERS
	// ====================================================

	public static void setNumOfWins(int num){
		mNumOfWins =num ;
	}

	public static void setCurrentGameType (GameType pGameType) {

		mCurrentGameType = pGameType;

	}

	public static GameType getCurrentGameType () {

		return mCurrentGameType;

	}

	public static void setCurrentLevel (int level) {

		mCurrentLevel = level;

	}

	public static int getCurrentLevel () {

		return mCurrentLevel;

	}

	public static int getUserLastLevel (){
		// Persisted, and 0 when it has never been saved.
		return mDB.getUserLastLevel();
	}

	public static void setUserLastLevel (int level){
		mDB.setUserLastLevel(level);
	}

	public static boolean getShowSwapInstructions (){
		return mDB.getShowSwapInstructions();
	}

	public static void setShowSwapInstructions (boolean flag){
		mDB.setShowSwapInstructions(flag);
	}

	public BallSize mBallSize;

	public static BallSize getBallSize(){
		return mDB.getBallSize();
	}

	public static void setBallSize(BallSize pBallSize){
		mDB.setBallSize(pBallSize);
	}

	public GameMode mGameMode;

	public static GameMode getGameMode(){
		return mDB.getGameMode();
	}

	public static void setGameMode(GameMode pGameMode){
		mDB.setGameMode(pGameMode);
	}

	public static Settings getInstance(){
		return INSTANCE;
	}

	// ====================================================
	// FIRST RUN
	// ====================================================

	public Boolean mIsFirstRun;

	public static Boolean isFirstRun(){
		return mDB.isFirstRun();
	}

	public static void firstRun(){
		mDB.run();
	}

	// ====================================================
	// SOUND
	// ====================================================

	public Boolean mSound = true;

	public static Boolean isSoundOn(){
		return mDB.isSoundOn();
	}

	public static void turnOnSound(){
		mDB.turnOnSound();
	}

	public static void turnOffSound(){
		mDB.turnOffSound();
	}


	// ====================================================
	// RATE US
	// ====================================================

	public void rated(){
		mDB.rated();
	}

	public Boolean isRated(){
		return mDB.isRated();
	}

	// ====================================================
	// COMMERCIALS
	// ====================================================

	public void setNumOfGameInits(int pNumOfInits){
		mDB.setNumOfGameInits(pNumOfInits);
	}

	public int getNumOfGameInits(){
		return mDB.getNumOfGameInits();
	}

	public void setLastShowAdd(String addName){
		mDB.setLastShownAdd(addName);
	}

	public String getLastShowAdd(){
		return mDB.getLastShownAdd();
	}

	/**
	 * Static even though its accessors are instance methods; it stays null until
	 * setIsAdsTimeLevels runs, and isAdsTimeLevels then returns null, which fails if unboxed to
	 * boolean.
	 */
	public static Boolean mIsAdsTimeLevels;
	
	public void setIsAdsTimeLevels (Boolean p) {
		
		mIsAdsTimeLevels = p;
		
	}
	
	public Boolean isAdsTimeLevels () {
		
		return mIsAdsTimeLevels;
		
	}

	/**
	 * Follows the same pattern as mIsAdsTimeLevels and is null until set.
	 */
	public static Boolean mIsAdsTimeClassic;
	
	public void setIsAdsTimeClassic (Boolean p) {
		
		mIsAdsTimeClassic = p;
		
	}
	
	public Boolean isAdsTimeClassic () {
		
		return mIsAdsTimeClassic;
		
	}
	
	// ====================================================
	// LEVELS
	// ====================================================

	public int getNumOfLevelLosts(int level) {
		return mDB.getNumOfLevelLosts(level);
	}

	/**
	 * numOfLosts is stored as given, replacing the earlier count rather than adding to it.
	 */
	public void setLevelLost(int numOfLevel, int numOfLosts) {
		mDB.setNumOfLevelLosts(numOfLevel, numOfLosts);
	}


	public void setShownInHouseAdd(){
		mDB.setShownInHouseAdd();
	}

	public boolean isShownInHouseAdd(){
		return mDB.isShownInHouseAdd();
	}

	public void setColorBlind(Boolean pColorBlind) {

		mDB.setColorBlind(pColorBlind);

	}

	public boolean isColorBlind() {
		return mDB.isColorBlind();
	}


	public void setBGMusic (Boolean pBGMusic){

		mDB.setBGMusic(pBGMusic);

	}

	public boolean isSetBGMusic() {
		return mDB.isBGMusic();
	}

	public static void setAimLineInstructionsDone(){

		// Only ever set to true here, so once done it stays true for the rest of the process.
		mAimLineInstructionsDone = true;


	}

	public static boolean isAimLineInstructionsDone (){

		return mAimLineInstructionsDone;

	}

}
