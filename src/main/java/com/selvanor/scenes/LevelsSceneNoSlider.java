package com.selvanor.scenes;

import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.levels.LevelIcon;
import com.selvanor.main.Config;
import com.selvanor.main.GameActivity;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.belvolin.sys.ITexturesDataProvider;
import com.belvolin.sys.ScreenSize;

import java.util.ArrayList;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Level picker that shows one page of level icons at a time, with previous and next buttons to
 * move between pages.
 */
public class LevelsSceneNoSlider extends BaseScene{

	private Settings mSettings;				// Holds singleton of static global preferences class
	private int mUserCurrentLevel;			// Holds user current level (used to get icons status)
	private int mCurrentPage;				// Holds current page index 
	private int mNumOfLevels;				// Holds number of levels
	private int mNumOfIconsInRow;			// Holds number of icons in row
	private int mNumOfIconsInCol;			// Holds number of icons in column
	private int mLastPageIndex;				// Holds index of the last page
	private Sprite playBtnSprite;			// Holds play button sprite object
	private LevelIcon mLevelIcon;			// Holds reference to LevelIcon
	private ArrayList<LevelIcon> mIcons;	// Holds references to the created icons 
	private Sprite prevPageBtn; 			// Holds previous page button reference
	private Sprite nextPageBtn; 			// Holds next page button reference
	private int mNumOfIconsOnPage;			// Holds the number of icon on the slider screen.
	private int mSlderXOffSet;				// Holds the offset in pixels from x axis
	private int mSlderYOffSet;				// Holds the offset in pixels from y axis
	private int mLevelIconNumXOffSet;			// Holds the x offset of icon numbers
	private int mLevelIconNumYOffSet;			// Holds the y offset of icon numbers
	private ArrayList<Text> mTexts;			// Holds all the text objects
	private Text mText;						// Holds reference to single text object
	private int mNumOfIconsPerPage;			// Holds number of icons per page
	private ITexturesDataProvider mTextureDataProvider ;			// Holds object to texture provider


	@Override
	public void createScene() {

		// Reset camera
		SceneManager.getInstance().resetCamera();
		initVariables();
		createBackground();



	}


	/** Initialize all variables */
	private void initVariables(){

		mSettings = Settings.getInstance();
		mTextureDataProvider = ResourcesManager.getTextureDataProvider();
		// One past the last finished level, so this is the level the player plays next. Icons
		// below it show as complete, the icon equal to it as new, and icons above it as locked.
		mUserCurrentLevel = Settings.getUserLastLevel() + 1;
		mNumOfLevels = Config.NUM_OF_LEVELS;
		mNumOfIconsInRow = 5;
		// The grid is 5 columns by 5 rows on 240x320 screens and 5 by 6 elsewhere.
		mNumOfIconsInCol = Device.getScreenSize() == ScreenSize.S240X320 ? 5 : 6;
		mNumOfIconsPerPage = Device.getScreenSize() == ScreenSize.S240X320 ? 25 : 30;
		// This is the index of the last page, not a page count. With 100 levels and 30 per page, 3
		// - 1 + 1 gives 3, so pages run 0 to 3. With exactly 90 levels, 3 - 1 + 0 gives 2.
		mLastPageIndex = (Config.NUM_OF_LEVELS / mNumOfIconsPerPage) - 1 + (Config.NUM_OF_LEVELS % mNumOfIconsPerPage > 0 ? 1 : 0 );
		mSlderXOffSet = ResourcesManager.getTextureDataProvider().getSliderOffset().getWidth();
		mSlderYOffSet = ResourcesManager.getTextureDataProvider().getSliderOffset().getHeight();
		mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth();
		mLevelIconNumYOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getHeight();
		// This comes out equal to mNumOfIconsPerPage on both screen sizes. addIcon(int) uses this
		// value and createPage uses the other, so the two must stay in step.
		mNumOfIconsOnPage = mNumOfIconsInRow * mNumOfIconsInCol;
		mIcons = new ArrayList<LevelIcon>();
		mTexts = new ArrayList<Text>();
		// Opens the page holding the next level to play. For example, level 31 with 30 per page
		// gives page 1.
		if (Config.NUM_OF_LEVELS >  mUserCurrentLevel){
			mCurrentPage = (mUserCurrentLevel - 1) / mNumOfIconsPerPage ;
		}
		else{
			// Once every level is done, the next level is past the end. Subtracting 2 keeps the
			// last level's page: with 90 levels and 30 per page, current level 91 gives 89 / 30,
			// page 2 rather than 3.
			mCurrentPage = (mUserCurrentLevel - 2) / mNumOfIconsPerPage;
		}

		// The buttons must exist before the first page is built, because createPage calls
		// update(), which detaches or attaches them.
		createNavButtons();
		createPage(mCurrentPage);

	}


	/** Update buttons regarding current page */
	private void update(){
		// The first page hides the previous button and the last page hides the next one. A middle
		// page puts back whichever button is missing. Touch areas follow attachment, so a hidden
		// button takes no touches.
		if (mCurrentPage == 0) {

			prevPageBtn.detachSelf();
			unregisterTouchArea(prevPageBtn);


		} else if	(mCurrentPage == mLastPageIndex)   {   

			nextPageBtn.detachSelf();
			unregisterTouchArea(nextPageBtn);


		} else  {

			if (!nextPageBtn.hasParent()){
				attachChild(nextPageBtn);
				registerTouchArea(nextPageBtn);
			}

			if (!prevPageBtn.hasParent()){
				attachChild(prevPageBtn);
				registerTouchArea(prevPageBtn);
			}




		}


	}


	/** Creates navigation buttons on the screen */
	public void createNavButtons() {

		nextPageBtn = new Sprite(ResourcesManager.getTextureDataProvider().getNextBtnSliderTextureData().getPosX(), ResourcesManager.getTextureDataProvider().getNextBtnSliderTextureData().getPosY(), 
				resourcesManager.nextLevelSliderBtnRegion, resourcesManager.vbom) {

			// The page turns on touch up only. There is no bound check here, so paging past the
			// last page is prevented only by update() removing this button there.
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pScceneTouchEvent.isActionUp()) {
					clearPage();
					mCurrentPage++;
					createPage(mCurrentPage);
				} 
				return true;
			}
		};
		registerTouchArea(nextPageBtn);
		this.attachChild(nextPageBtn);


		prevPageBtn = new Sprite(ResourcesManager.getTextureDataProvider().getPrevBtnSliderTextureData().getPosX(), ResourcesManager.getTextureDataProvider().getPrevBtnSliderTextureData().getPosY(), resourcesManager.prevLevelSliderBtnRegion, resourcesManager.vbom) {
			public boolean onAreaTouched(TouchEvent pScceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// As with the next button, the page 0 limit rests on update() having removed this
				// button.
				if (pScceneTouchEvent.isActionUp()) {
					clearPage();
					mCurrentPage--;
					createPage(mCurrentPage);  
				} 
				return true;
			}
		};
		registerTouchArea(prevPageBtn);
		this.attachChild(prevPageBtn);


	}

	/** Creates array of icons
	 * @param num
	 *            page to be created
	 */
	public void createPage(int num) {

		// Levels are 1-based and end is exclusive. Page 1 with 30 per page covers levels 31 to 60,
		// and the loop stops early at Config.NUM_OF_LEVELS on a short last page.
		int start  = (mNumOfIconsPerPage * num)  + 1;
		int end = start + mNumOfIconsPerPage;
		for ( int i = start; i < end && i <= Config.NUM_OF_LEVELS  ; ++i ){
			addIcon(i);
		}
		update();

	}


	/** clears all data related to current slider page */
	public void clearPage(){

		// Removes the page's icons and numbers from the scene and stops the icons from taking
		// touches.
		for ( LevelIcon icon :  mIcons  ){
			icon.detachSelf();
			unregisterTouchArea(icon);
		}

		for (Text text : mTexts) {
			text.detachSelf();
		}
	}


	/** Add individual level icon to the screen 
	 * @param page page num
	 * @param row row num
	 * @param coll col num
	 * @param levelNum  level num
	 */
	private void addIcon(int page, int row, int coll, int levelNum) {

		int x,y;

		// The page times background width term would shift each page one screen to the right. The
		// only caller passes page 0, so every page draws at the same spots.
		x = mSlderXOffSet + ((ResourcesManager.getTextureDataProvider().getLevelIconData().getWidth()) * coll) + ResourcesManager.getTextureDataProvider().getBackgroundSplashTextureData().getWidth() * page;
		y = mSlderYOffSet + ((ResourcesManager.getTextureDataProvider().getLevelIconData().getHeight()) * row);
		mLevelIcon = new LevelIcon(x, y, getIconTexture(levelNum), levelNum);
		mLevelIcon.setLevel(levelNum);
		registerTouchArea(mLevelIcon);
		this.attachChild(mLevelIcon);
		// mLevelIcon and mText are reused on each call and hold only the last icon built; the
		// lists hold all of them.
		mIcons.add(mLevelIcon);

		// The number shifts left as its digit count grows so it stays near the icon's centre. On
		// 480x800, a one-digit number sits 5 pixels right of the base offset and a four-digit one
		// sits 10 pixels left. Screen sizes not listed keep the offset left by the previous icon.
		switch (Device.getScreenSize()) {

		case S320X480:

			if (levelNum <= 9) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() + 3;
			} else if (levelNum >= 10 && levelNum <= 99) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth();
			} else if (levelNum >= 100 && levelNum <= 999) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() - 3;
			} else if (levelNum >= 1000) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() - 6;
			}

			// no break: continues with the S240X320 offsets

		case S240X320:						

			if (levelNum <= 9) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() + 3;
			} else if (levelNum >= 10 && levelNum <= 99) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth();
			} else if (levelNum >= 100 && levelNum <= 999) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() - 3;
			} else if (levelNum >= 1000) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() - 5;
			}

			break;


		case  S480x800:


			if (levelNum <= 9) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() + 5;
			} else if (levelNum >= 10 && levelNum <= 99) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth();
			} else if (levelNum >= 100 && levelNum <= 999) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() - 5;
			} else if (levelNum >= 1000) {
				mLevelIconNumXOffSet = ResourcesManager.getTextureDataProvider().getLevelIconNumOffset().getWidth() - 10;
			}
			break;

		}

		// The text is left aligned, so the digit-count shift above decides where the number lands.
		mText = new Text(mLevelIconNumXOffSet+ x, mLevelIconNumYOffSet + y, GameActivity.mDroidFont, Integer.toString(levelNum), new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom); 
		mText.setColor(Color.BLACK);
		attachChild(mText);
		mTexts.add(mText);

	}

	/** Update specific page values
	 * @param pageNum
	 *            Page number to be update
	 */
	public void updatePage(int pageNum) {


		for ( int i = 1 ; i <= mNumOfIconsPerPage ;  ++i  ){
			addIcon(i);
		}


	}	

	/** Gets level icon texture
	 * @param level
	 *            level number
	 * @return ITextureRegion to be implemented in the icon
	 */
	private ITextureRegion getIconTexture(int level) {

		return level <  mUserCurrentLevel ? ResourcesManager.getInstance().levelIconCompleteRegion : 
			level == mUserCurrentLevel ? ResourcesManager.getInstance().levelIconNewRegion :
				level > mUserCurrentLevel ? ResourcesManager.getInstance().levelIconLockRegion : null;

	}

	/** calculates the icons page from icon level
	 * @param levelNum
	 *            icon level num
	 * @return page number
	 */
	public int  getIconPage(int levelNum){

		// With 30 per page, levels 1 to 30 give page 0 and level 31 gives page 1.
		return (levelNum - 1)/ mNumOfIconsOnPage;

	}

	/** add on screen icon using level number
	 * @param levelNum
	 *            level number
	 */
	public void  addIcon(int levelNum){

		// Worked example with 30 per page and level 37: page 1, posOnPage 7 (position within the page),
		// row 1, col 1, all counted from 0 except posOnPage.
		int page = (levelNum - 1)/ mNumOfIconsOnPage;
		int posOnPage = levelNum - mNumOfIconsOnPage * page;
		int row = (posOnPage - 1) / mNumOfIconsInRow;
		int col = posOnPage - (mNumOfIconsInRow * row) - 1;
		// Passing page 0 drops the page shift, so icons on every page share the same grid spots.
		addIcon(0,row,col,levelNum);
	}


	@Override
	public void onBackKeyPressed() {

		final Tracker tracker = EasyTracker.getTracker();
		// The back key only reports an analytics event with the last finished level and the game
		// scene's state; it does not leave this scene.
		tracker.sendEvent("Left", Integer.toString(Settings.getUserLastLevel()), LevelsGameScene.mGameState.toString(), 0l);
	}

	@Override
	public SceneType getSceneType() {

		return SceneType.SCENE_LEVELS;
	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {

		Sprite gameBackgroundSplash = new Sprite(0,0,resourcesManager.levelsBackgroundRegion, resourcesManager.vbom);
		SpriteBackground backgroundSprite = new SpriteBackground(gameBackgroundSplash);
		this.setBackground(backgroundSprite);

	}

}
