/*
 * Runs one level of a bubble-shooter. createScene loads the current level's ball matrix and builds
 * the cannon, roof, HUD warning line and end-of-level sprites, then attaches an entity that the
 * camera chases. The cannon calls onFiredBallArrived after each shot lands and checkGameOver when
 * a ball parks. Arrival removes matching groups and balls left unconnected, counts the shot, and
 * after enough shots slides the chase entity so the balls creep toward the warning line. The level
 * is won when no balls remain and lost when any ball crosses the line. The static counters and the
 * game state are shared by every scene instance, so they carry over when the scene is recreated
 * for a replay or the next level.
 */
package com.selvanor.scenes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.Interfaces.IOnArrivedCallback;
import com.selvanor.bl.Interfaces.IOnParkedCallback;
import com.selvanor.bl.LevelsUIMatrix;
import com.selvanor.bl.creators.BubblesFactory;
import com.selvanor.bl.gameElements.Cannon;
import com.selvanor.bl.gameElements.MatrixManager;
import com.selvanor.bl.gameElements.Racoon;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.Effects;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.data.GameType;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.levels.Level;
import com.selvanor.levels.LevelsData;
import com.selvanor.main.AdsManager;
import com.selvanor.main.Config;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.google.analytics.tracking.android.EasyTracker;
import com.belvolin.sys.ITexturesDataProvider;

import java.util.Collections;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * Scene for the numbered-levels mode; a new instance is built by SceneManager for every replay or
 * level change.
 */
public class LevelsGameScene extends BaseScene{
	
	public static enum GameState{
		WIN,LOOSE,ONGOING,BEGIN,NONE
	}
	
	private Racoon mRacoon;
	private Sprite mTroofySprite;
	private Text mLevelNumTroofyText;
	private Sprite mLevelFailedSprite;
	private Sprite mLevelCompleteSprite;
	private float mRadius;
	private int mLevelNum;
	private Level mLevel;
	private ITexturesDataProvider mTextureDataProvider;
	private Cannon mCannon;
	private Sprite mWarningLine;
	/**
	 * Static, so these counters and the first-loss flag last across scene rebuilds; onGameOver
	 * uses them to decide when to show an interstitial.
	 */
	private static int failsCounter=0;
	private static int mGameCounter=0;
	private static boolean firtLost=true;
	private int mNumOfTimesMovedDown;
	private Sprite roofSprite;
	private List<IMatrixElement> elemsList;
	private LevelsUIMatrix mUIMatrix;
	private int mNumOfMisses = 0 ;
	private int mNumOfTimesToMoveDown = 1;
	private Sprite nextLevelBtnSprite;
	/**
	 * Public and static, so other code can read the state of the current level without holding
	 * this scene.
	 */
	public static GameState mGameState = GameState.NONE;
	public Body mFiredBallBody;
	private Vector2 mFireBallPosition;
	private Vector2 mSpareBallPosition;
	/**
	 * Set once the level ends, win or loss; checkGameOver skips its check while it is true, so
	 * onGameOver can run only once per level.
	 */
	private Boolean mGameEnd=false;
	private float mGameOverExplodeSpeed;
	/**
	 * Adds a fraction of the level's miss allowance; with 0.2, an allowance of 10 becomes 10 +
	 * round(2.0) = 12 shots.
	 */
	private float mNumOfAllowedMissedMultiplier;
	private int mNumOfAllowedMisses;
	private int mNumOfPowerShoots;
	private Text mNumOfPowerShootsText;
	private Boolean mShownHiddenRows;
	private Entity mChaseEntity;
	
	@Override
	public void createScene() {
			    
		// initVariables must run first, because createButtons and initGame read
		// mTextureDataProvider and the misses multiplier that it sets.
		SceneManager.getInstance().resetCamera();
		initVariables();
		setBG(resourcesManager.gameBackgroundSplashTextureRegion);		
		createButtons();
		initGame();	
		Settings.setCurrentGameType(GameType.LEVEL);		
		int numOfLinesOffset = 0;
		
			// Row offset by screen size: small screens shift the view down by one row and 480x800
			// shifts it up by one; the default case leaves 0.
			switch (Device.getScreenSize()) {
			case S240X320:
				numOfLinesOffset=1;
				break;
			case S320X480:
				numOfLinesOffset=0;
				break;
			case S480x800:
				numOfLinesOffset=-1;
				break;
			default:
				break;
			}
			// entity followed by the camera
			mChaseEntity = new Entity();
			attachChild(mChaseEntity);
			ResourcesManager.getInstance().camera.setChaseEntity(mChaseEntity);			
			// With radius 10 on a 240x320 screen the chase entity sits 20 units below the camera
			// centre, so the camera follows it down one row.
			mChaseEntity.setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY() + mRadius*2*numOfLinesOffset);		
		
			// warning line
		mWarningLine = new Sprite(mTextureDataProvider.getWorningLineData().getPosX(), mTextureDataProvider.getWorningLineData().getPosY(), resourcesManager.warningLineTextureRegion,resourcesManager.vbom);
		ResourcesManager.getInstance().camera.getHUD().attachChild(mWarningLine);
		
		// The same row offset is added here, so the first visibility check allows for the shifted
		// view.
		updateWarningLine(getDistanceToLine()+numOfLinesOffset*2*mRadius);
			
		mGameState = GameState.BEGIN ;
	}
	

	private void initVariables() {
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();
		
		this.mNumOfMisses = 0;
		this.mNumOfTimesToMoveDown = 1 ;
		this.mGameEnd=false;
		mGameOverExplodeSpeed = 0.05f;
		this.mNumOfAllowedMissedMultiplier = 0.2f ;
		this.mNumOfPowerShoots = 3;
		this.mGameEnd = false;
		this.mShownHiddenRows = false;
}

	/**
	 * Copies the level matrix, turning GRAY cells in the top row into BLUE and keeping nulls and
	 * all other cells. It needs at least one row, because every row of the copy takes its width
	 * from the first row.
	 */
	private IMatrixElement[][] convertMatrix(IMatrixElement[][] pMatrix) {
		IMatrixElement[][] res = new IMatrixElement[pMatrix.length][pMatrix[0].length];
		for (int r=0; r<pMatrix.length; r++){
			for (int c=0; c<pMatrix[r].length; c++){
				if (pMatrix[r][c] != null)
				{
					if (pMatrix[r][c] == MatrixElement.GRAY && r==0){
						res[r][c] = MatrixElement.BLUE;
					}
					else
					{
						res[r][c] = pMatrix[r][c]; 
					}
				}
				else
				{
					res[r][c] = null;
				}
			}
		}
		return res;
	}


	/**
	 * Builds the level from the current level number. The cannon is created after MatrixManager is
	 * prepared and before the matrix is drawn, and the two callbacks it gets drive the rest of the
	 * game loop.
	 */
	private void initGame() {
		
		mLevelNum = Settings.getCurrentLevel();		
		mLevel = new Level( LevelsData.getLevelData(mLevelNum));
		IMatrixElement[][] matrixArray = convertMatrix(mLevel.getMatrix());	
		mRadius = mTextureDataProvider.getRadiusForLevel();		
		BubblesFactory.prepareManager(mRadius, this);
		// The first allowance uses the level's initial value plus 20 percent, rounded; 7 gives 7 +
		// round(1.4) = 8 shots before the first move down.
		mNumOfAllowedMisses = mLevel.getNumOfAllowedMissesInitial() + Math.round(mLevel.getNumOfAllowedMissesInitial()*mNumOfAllowedMissedMultiplier);
		
		this.elemsList = LevelsUIMatrix.getMatrixElements(matrixArray);
		// The x value is the screen centre minus one radius, so a ball of diameter 2*radius drawn
		// from that x is centred; the spare ball sits 4 radii left of centre and 3 radii lower.
		mFireBallPosition = new Vector2(Device.getSceenWidth()/2-mRadius,mTextureDataProvider.getFireBallPosition(GameType.LEVEL).getPosY());//fire ball place-holder
		mSpareBallPosition = new Vector2(Device.getSceenWidth()/2-4*mRadius,mFireBallPosition.y+3*mRadius);//spare ball place-holder
				
		MatrixManager.prepareManager(matrixArray, mRadius);
		mUIMatrix = MatrixManager.getInstance().mUIMatrix;
		
		mRacoon = new Racoon(mTextureDataProvider.getRacoonTexture1Data().getPosX(),mTextureDataProvider.getRacoonTexture1Data().getPosY());
		mRacoon.waiting();
				

		
		mCannon = new Cannon(mFireBallPosition, mSpareBallPosition , elemsList, this, mRacoon,true,Config.IS_POWER_ON,true){
			
			@Override
			public void onHideAimLine() {
			}
			
			@Override
			public void onShowAimLine() {
			}
		};
		
		// init() cannon
		if(mLevel.getFireBall()!=null)
		{
		mCannon.init(mLevel.getFireBall().getType(), mLevel.getSpareBall().getType());		
		}
		else
		{
			mCannon.init(elemsList.get(0).getType() , elemsList.get(0).getType());			
		}

		// The cannon handles touches for aiming and shooting and gets a call every frame; it is
		// removed as the touch listener when the level ends.
		setOnSceneTouchListener(mCannon);
		registerUpdateHandler(mCannon);		
		
		mCannon.registerOnArrivedCallback(new IOnArrivedCallback() {
			
			@Override
			public void onArrived(List<MatrixElementSprite> currentCollistionItems) {
				LevelsGameScene.this.onFiredBallArrived(currentCollistionItems);				
				
			}
		});
		
		mCannon.registerOnParkedCallback(new IOnParkedCallback() {
			
			@Override
			public void onParked() {
				LevelsGameScene.this.checkGameOver();							
			}
		});
		
		MatrixManager.drawMatrix(this);
		// The roof is placed so its bottom edge meets the matrix roof y, and the aim line is
		// offset by the negative of its y.
		roofSprite = new Sprite(mTextureDataProvider.getRoofTextureData().getPosX(), mUIMatrix.getRoofY()-ResourcesManager.getInstance().roofTextureRegion.getHeight(), resourcesManager.roofTextureRegion,resourcesManager.vbom);		
		attachChild(roofSprite);
		
		mCannon.setAimLineOffSet(-roofSprite.getY());
		
		// aim instructions
		if(mLevelNum==1  || mLevelNum==2) mCannon.getAimLine().showInstructions();
		//aim line delay
		if(mLevelNum==1 || mLevelNum==2 || mLevelNum==3) mCannon.setAimLineDelayFlag(false);
		
		//TROFY
		mLevelFailedSprite =  new Sprite(mTextureDataProvider.getLevelFailedTextureData().getPosX(),mTextureDataProvider.getLevelFailedTextureData().getPosY(), resourcesManager.levelFailedTitleRegion,resourcesManager.vbom);
		mLevelCompleteSprite = new Sprite(mTextureDataProvider.getLevelCompletedTextureData().getPosX(), mTextureDataProvider.getLevelCompletedTextureData().getPosY(), resourcesManager.levelCompletedTitleRegion, resourcesManager.vbom);
		mTroofySprite = new Sprite(mTextureDataProvider.getTrofyTextureData().getPosX(), mTextureDataProvider.getTrofyTextureData().getPosY(),resourcesManager.trofyRegion,resourcesManager.vbom);
		// The number text is placed at the trophy position plus an offset chosen for this level
		// number.
		mLevelNumTroofyText = new Text(mTextureDataProvider.getTrofyTextureData().getPosX() + mTextureDataProvider.getTroofyTextOffset(mLevelNum).getWidth(), mTextureDataProvider.getTrofyTextureData().getPosY() + mTextureDataProvider.getTroofyTextOffset(mLevelNum).getHeight(),   ResourcesManager.getInstance().levelIconFont, Integer.toString(mLevelNum), new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
	}
	
	
	
	/**
	 * The replay button goes on the HUD at once. The next-level button is only built here, because
	 * checkGameWin registers and attaches it after a win that is not on the last level.
	 */
	private void createButtons(){
		
		Boolean IsBtnVisble = false;
		//replay this level button
		Sprite replayBtnSprite = new Sprite(mTextureDataProvider.getReplayLevelTextureData().getPosX(), mTextureDataProvider.getReplayLevelTextureData().getPosY(), resourcesManager.replayLevelBtnRegion,resourcesManager.vbom){
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pScceneTouchEvent.isActionUp()){
					// Replays by building a new levels scene; the current level number is left
					// unchanged.
					SceneManager.getInstance().createLevelsGameScene();
					Sound.menuClick();
				}
				return true;
			}
		};
		
	
		ResourcesManager.getInstance().camera.getHUD().registerTouchArea(replayBtnSprite);
		ResourcesManager.getInstance().camera.getHUD().attachChild(replayBtnSprite);
		
		//show next level btn
		nextLevelBtnSprite = new  Sprite(mTextureDataProvider.getNextLevelTextureData().getPosX(), mTextureDataProvider.getNextLevelTextureData().getPosY(), resourcesManager.nextLevelBtnRegion,resourcesManager.vbom){
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
					Settings.getInstance().getNumOfLevelLosts(mLevelNum);
					
					if (pScceneTouchEvent.isActionUp() ){
						// Moves to the next level and counts a win before building the new scene,
						// so the new scene reads the raised level number.
						Settings.setCurrentLevel(Settings.getCurrentLevel()+1);
						Settings.setNumOfWins(Settings.mNumOfWins+1);
						SceneManager.getInstance().createLevelsGameScene();
						
					}				 
				return true;
				
			}
		};		
	}
	
	/**
	 * Wraps the region in a sprite at the origin to use as the scene background; checkGameWin
	 * calls it again to swap the background after the final level.
	 */
	public void setBG(ITextureRegion pBackGround){
		
		Sprite gameBackgroundSplash = new Sprite(0,0, pBackGround ,resourcesManager.vbom);
		SpriteBackground backgroundSprite = new SpriteBackground( gameBackgroundSplash); 
		setBackground(backgroundSprite);		
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LEVELSGAME;
	}

	@Override
	public void disposeScene() {
	}
	
	/**
	 * The level is won only when the matrix ball list is empty. Win and loss both raise the static
	 * game counter that onGameOver uses to space out ads.
	 */
	private void checkGameWin(){// called after each fired ball has arrived
		
		if(this.mUIMatrix.mMatrixBalls.size()==0){
		
			mGameCounter++;
			this.mCannon.gameEnd();
			mGameState = GameState.WIN;
			mRacoon.prepareToHappy();
			
			// Dropping the touch listener stops further aiming and shooting.
			setOnSceneTouchListener(null);
			mGameEnd = true;
			this.mCannon.getFiredBall().setVisible(false);
			this.mCannon.getSpareBall().setVisible(false);		
			this.mCannon.hideInstructions();
						
			ResourcesManager.getInstance().camera.getHUD().attachChild(mLevelCompleteSprite);
			ResourcesManager.getInstance().camera.getHUD().attachChild(mTroofySprite);
			ResourcesManager.getInstance().camera.getHUD().attachChild(mLevelNumTroofyText);
			this.mLevelNumTroofyText.setVisible(true);
			
			
			// calculate  the place holder
			Vector2 newFireworksCenter = new Vector2(mTextureDataProvider.getFireworksCenter().x, mTextureDataProvider.getFireworksCenter().y + (ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2));
			Vector2 dropFireBallPosition = new Vector2(mFireBallPosition.x, mFireBallPosition.y + (ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2));
			
			
			
			Sound.GameWin();
			roofSprite.setVisible(false);
			
			EasyTracker.getTracker().sendEvent("Win2",Integer.toString(mLevelNum),Integer.toString(mLevelNum), (long)mLevelNum);
						
			EasyTracker.getTracker().sendEvent("Win2: " + Device.getScreenSize().toString(), Integer.toString(mLevelNum), Integer.toString(mLevelNum), (long)mLevelNum);
			
			// The furthest level the user has reached only ever goes up, so replaying an older
			// level leaves it unchanged.
			if(Settings.getUserLastLevel()<mLevelNum){
				Settings.setUserLastLevel(mLevelNum);
			}
			
			// The last level shows the all-levels background in place of the next-level button.
			if(mLevelNum==Config.NUM_OF_LEVELS){
				this.setBG(resourcesManager.gameAllLevelsWinBackgroundRegion);
			}
			else
			{
				ResourcesManager.getInstance().camera.getHUD().registerTouchArea(nextLevelBtnSprite);
				ResourcesManager.getInstance().camera.getHUD().attachChild(nextLevelBtnSprite);
				
			}				
		}
	}
	
	/**
	 * Puts a new sprite of the given type where the old one was. The old sprite's cell is read
	 * from the map before Release, so it can be handed to Occupy for the new sprite.
	 */
	public void updateBall(MatrixElement pBallType , MatrixElementSprite toBeReplaced){
			
		MatrixElementSprite myBall = BubblesFactory.obtain(new Vector2(toBeReplaced.getX(),toBeReplaced.getY()), pBallType);
		this.attachChild(myBall);
		
		toBeReplaced.clearEntityModifiers();
		
		// get current position of collided ball.
		Vector2 cellPosition = mUIMatrix.mMatrixElementSprite2Vector2Map.get(toBeReplaced);
		mUIMatrix.Release(toBeReplaced);
		toBeReplaced.setVisible(false);
		mUIMatrix.Occupy(myBall, cellPosition);
	}
	
	public void updateBalls(MatrixElement pBallType,List<MatrixElementSprite> toBeReplacedList)
	{
		for (MatrixElementSprite item : toBeReplacedList) {
			updateBall(pBallType,item);
		}
	}
	
	
	/**
	 * Handles every landed shot: it pops a group of three or more of one type, refreshes the ball
	 * types in play, counts the shot, may move the matrix down, and then checks for a win before a
	 * loss.
	 */
	private void onFiredBallArrived(List<MatrixElementSprite> currentCollistionItems) {
		
		// game on going
		mGameState = GameState.ONGOING;
		List<MatrixElementSprite> similarConnectedNeighbours = mUIMatrix.GetSimilarNeighbors(mCannon.getFiredBall());
		List<MatrixElementSprite> similarConnectedItems = null;
		mCannon.getFiredBall().getType();
		// fired ball touches a single similar ball: check that ball's own similar neighbours
		if (similarConnectedNeighbours.size()==2){
			
			similarConnectedNeighbours.remove(mCannon.getFiredBall());
			if (mUIMatrix.GetSimilarNeighbors(similarConnectedNeighbours.get(0)).size()>2){
				
				similarConnectedItems = mUIMatrix.GetSimilarConnectedItems(mCannon.getFiredBall());
				MatrixManager.getInstance().removeSimilarConnected(similarConnectedItems,this);	
				MatrixManager.getInstance().removeUnconnected(true, this);		
			}	
		}
		else if (similarConnectedNeighbours.size()>2){
			similarConnectedItems = mUIMatrix.GetSimilarConnectedItems(mCannon.getFiredBall());
			MatrixManager.getInstance().removeSimilarConnected(similarConnectedItems,this);		
			MatrixManager.getInstance().removeUnconnected(true, this);
		}
				
		// Raised on every arrival, whether or not anything popped, so this counts shots toward the
		// next move down.
		mNumOfMisses++;
		
		if (similarConnectedItems != null  && similarConnectedItems.size()>2){
			
			elemsList = mUIMatrix.getElementList();
			mCannon.setElemsList(elemsList);	
			
			// If the spare ball's type is no longer on the board and balls remain, a new spare
			// ball is made and placed at the fire position.
			if (!elemsList.contains(mCannon.getSpareBall().getType()) && elemsList.size()>0){
							
				mCannon.getSpareBall().setVisible(false);
				mCannon.createSpareBall();
				mCannon.getSpareBall().setPosition(mFireBallPosition.x, mFireBallPosition.y);				
			}
			
			// move warning line
			updateWarningLine(getDistanceToLine());
			
		}
				
		// move matrix down
		if (mNumOfMisses == mNumOfAllowedMisses){
			moveDown(mNumOfTimesToMoveDown*2*mRadius);
			mNumOfMisses = 0;
			mNumOfAllowedMisses= mLevel.getNumOfAllowedMisses() + Math.round(mLevel.getNumOfAllowedMisses()*mNumOfAllowedMissedMultiplier);
		}
		
		// A win sets mGameEnd, so the loss check that follows does nothing once the board is
		// empty.
		checkGameWin();	
		checkGameOver();
		
	}
	

	/**
	 * Called after each arrival, when a ball parks, and on every frame of the move-down slide. The
	 * guard lets it end the game only once.
	 */
	private void checkGameOver() {
		
		if(!this.mGameEnd){
					
				float distanceToLine = getDistanceToLine();
				
				updateWarningLine(distanceToLine);
					
					if(distanceToLine<0){
						setOnSceneTouchListener(null);
						mGameEnd =true;	
						onGameOver();
					}
					
		}
		
	}
	
	/**
	 * Returns the smallest gap between the warning line and the balls, or 1000 when there are no
	 * balls. The HUD y of the line is turned into scene y by adding how far the camera centre is
	 * from half the screen height.
	 */
	public float getDistanceToLine(){
		
		float distance = 1000;
		for (MatrixElementSprite matrixElementSprite : mUIMatrix.mMatrixBalls) {
			// The line is at HUD y 400, the camera centre is 240 on a 480-high screen (offset 0),
			// and a ball is at y 370 with radius 10, so the gap is 400 - 380 = 20. A negative gap
			// means the ball has crossed the line.
			float gap = mWarningLine.getY() + (ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2) - (matrixElementSprite.GetPosition().y+mRadius);
			
			if(gap<distance) distance = gap;
						
		}		
		return distance;
	}
	
	public void updateWarningLine(float pDistance){
		
	
		// The line shows once any ball is within four radii; with radius 10 that is any gap under
		// 40.
		if(pDistance<4*mRadius){
			mWarningLine.setVisible(true);
		}
		else{		
				mWarningLine.setVisible(false);						
		}
		
	}
	

	public void onGameOver(){
			
		mGameCounter++;
		failsCounter++;
		
		// Ads apply only above level 15. The first loss there since the class loaded shows one if
		// the level is below 100, and clears the flag either way. Later losses show one once the
		// shared game counter passes 4, which then resets to 0.
		if(mLevelNum > 15 ){
		if(firtLost==true){
			if(mLevelNum<100){
			AdsManager.displayInterstitial();
			}
			firtLost = false;
			
		}
		
		
		else if (mGameCounter>4 && mLevelNum<100){
			mGameCounter=0;
			AdsManager.displayInterstitial();
			
		}
		// all level tier
		else if(mGameCounter>4 && mLevelNum>99){
			mGameCounter=0;
			AdsManager.displayInterstitial();
			
		}
	}
		float delay = 0;
		mGameState = GameState.LOOSE;
		mRacoon.prepareToSad();
		this.mCannon.gameEnd();
		this.mCannon.detachPowerLevelsSprites();
		// Freezing the chase entity stops any move-down slide that is running, so the camera stays
		// still while the balls explode.
		this.mChaseEntity.setIgnoreUpdate(true);
		
		EasyTracker.getTracker().sendEvent("Failed2",Integer.toString(mLevelNum),Integer.toString(mLevelNum), (long)mLevelNum);	
		EasyTracker.getTracker().sendEvent("Failed2: " + Device.getScreenSize().toString(), Integer.toString(mLevelNum), Integer.toString(mLevelNum), (long)mLevelNum);
		
		Sound.GameOver();		
		this.mCannon.getSpareBall().setVisible(false);		
		this.mCannon.hideInstructions();
		
		ResourcesManager.getInstance().camera.getHUD().attachChild(mLevelFailedSprite);
						
		// The balls explode in random order, each 0.05 s after the one before; with 20 balls the
		// last starts at 0.95 s and the fired ball at 1.0 s.
		Collections.shuffle(mUIMatrix.mMatrixBalls);
		
		for (MatrixElementSprite matrixElementSprite : mUIMatrix.mMatrixBalls) {
			Effects.explodeEffect(matrixElementSprite, delay,this);
			delay += mGameOverExplodeSpeed;
		}
		
		// shooting cog 
				
		Effects.explodeEffect(mCannon.getFiredBall(), delay, this);		
		roofSprite.setVisible(false);
		
		// Adds one to this level's stored loss count.
		int numOfLevelLosts = Settings.getInstance().getNumOfLevelLosts(mLevelNum) ; // number of times the user has lost this level
		Settings.getInstance().setLevelLost(mLevelNum,numOfLevelLosts+1);
	}

	/**
	 * Only a positive distance does anything. The chase entity slides up by pDistance over one
	 * second, and the camera follows it, so every ball's gap to the warning line shrinks by the
	 * same amount.
	 */
	private void moveDown(float pDistance){
		if(pDistance >0)
		{
			
			mRacoon.scare();
			
			mNumOfTimesMovedDown++;
			
				MoveModifier moveModifier = new MoveModifier(1,mChaseEntity.getX(), mChaseEntity.getX(), mChaseEntity.getY(), mChaseEntity.getY() - pDistance)
												{

												@Override
												protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
														// The check runs on every frame of the slide, so a
														// ball that crosses the line partway through ends
														// the game at once. The aim line offset is kept
														// matched to the moving camera.
														checkGameOver();
														mCannon.setAimLineOffSet(-roofSprite.getY() - (ResourcesManager.getInstance().camera.getCenterY()-Device.getSceenHeight()/2));
														super.onManagedUpdate(pSecondsElapsed, pItem);
												}

												@Override
												protected void onModifierFinished(IEntity pItem) {
														super.onModifierFinished(pItem);
														
												}
		
			};		
			mChaseEntity.registerEntityModifier(moveModifier);		
		}
	}
}
