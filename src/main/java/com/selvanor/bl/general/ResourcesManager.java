/*
 * Loads the game's textures, fonts, sounds and background music through AndEngine atlases and
 * factories, and keeps them in one shared instance whose public fields other code reads directly.
 * prepareManager must run first. It stores the engine, activity, camera, buffer manager and a
 * provider of texture dimensions, graphics folder and font size, and it copies the folder into
 * gfxFolder. loadGameResources then runs graphics, fonts, audio and the two tiled animation sheets
 * in that order, and the graphics step ends by loading the splash, new-game, rate-us and exit
 * screens. Most atlases take their width and height from the provider, so each image must fit the
 * size the provider reports for it.
 */
package com.selvanor.bl.general;

import android.graphics.Color;
import android.graphics.Typeface;

import com.belvolin.sys.ITexturesDataProvider;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Eager singleton. INSTANCE is built when the class initializes, with every field null, and stays
 * empty until prepareManager fills the context and a loader fills the resources. The fields are
 * public and are read and overwritten directly, with no locking here.
 */
public class ResourcesManager {

	/**
	 * Built once at class initialization. getInstance returns this object, and prepareManager
	 * writes its context fields on it.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	/**
	 * Bitmap asset base path, copied from the provider by prepareManager. Each bitmap loader
	 * passes it to BitmapTextureAtlasTextureRegionFactory.setAssetBasePath before creating
	 * regions, so the image file names below are relative to it.
	 */
	public String gfxFolder;
	/**
	 * In this class the engine is read only to reach its music manager when the background track
	 * is created.
	 */
	public Engine engine;
	public BaseGameActivity activity;
	/**
	 * Gives the width and height most atlases are created with, the graphics folder and the
	 * level-number font size. The loaders dereference it, so it must be set by prepareManager
	 * before any of them run.
	 */
	public ITexturesDataProvider textureDataProvider;

	/**
	 * Stored by prepareManager for other code; no method in this class reads camera or vbom.
	 */
	public Camera camera;
	public VertexBufferObjectManager vbom;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------

	public BuildableBitmapTextureAtlas mBubblesTextureAtlas;
	public TiledTextureRegion mBubblesRegion;

	/**
	 * Both racoon atlases are buildable, so a BlackPawn builder places their sheets at build time
	 * instead of at fixed coordinates. loadRacoonGraphics and loadBurundukGraphics both write
	 * these four fields, so whichever ran last decides which sheets are in use.
	 */
	public BuildableBitmapTextureAtlas racoon1TextureAtlas;
	public BuildableBitmapTextureAtlas racoon2TextureAtlas;
	public TiledTextureRegion racoon1TextureRegion;
	public TiledTextureRegion racoon2TextureRegion;

	public BitmapTextureAtlas mMBlueBubbleTextureAtlas;
	public TiledTextureRegion mMBlueBubbleTextureRegion;

	public BitmapTextureAtlas mMLightBlueBubbleTextureAtlas;
	public TiledTextureRegion mMLightBlueBubbleTextureRegion;

	public BitmapTextureAtlas mMGreenBubbleTextureAtlas;
	public TiledTextureRegion mMGreenBubbleTextureRegion;

	public BitmapTextureAtlas mMPurpleBubbleTextureAtlas;
	public TiledTextureRegion mMPurpleBubbleTextureRegion;

	public BitmapTextureAtlas mMYellowBubbleTextureAtlas;
	public TiledTextureRegion mMYellowBubbleTextureRegion;

	public BitmapTextureAtlas mMPinkBubbleTextureAtlas;
	public TiledTextureRegion mMPinkBubbleTextureRegion;

	public BuildableBitmapTextureAtlas finderTextureAtlas;
	public TiledTextureRegion fingerRegion;

	/**
	 * Each ball-splash atlas holds one image at 0,0. loadColorBlind fills the CB variants and
	 * loadGameGraphics fills the rest.
	 */
	public BitmapTextureAtlas blueBallSplashTextureAtlas;
	public TextureRegion blueBallSplashTiledTextureRegion;
	
	public BitmapTextureAtlas blueCBBallSplashTextureAtlas;
	public TextureRegion blueCBBallSplashTiledTextureRegion;
	
	public BitmapTextureAtlas greenCBBallSplashTextureAtlas;
	public TextureRegion greenCBBallSplashTiledTextureRegion;
	
	public BitmapTextureAtlas yellowCBBallSplashTextureAtlas;
	public TextureRegion yellowCBBallSplashTiledTextureRegion;
	
	public BitmapTextureAtlas pinkCBBallSplashTextureAtlas;
	public TextureRegion pinkCBBallSplashTiledTextureRegion;

	public BitmapTextureAtlas lightBlueBallSplashTextureAtlas;
	public TextureRegion lightBlueBallSplashTiledTextureRegion;
	
	public BitmapTextureAtlas lightBlueCBBallSplashTextureAtlas;
	public TextureRegion lightBlueCBBallSplashTiledTextureRegion;

	public BitmapTextureAtlas greenBallSplashTextureAtlas;
	public TextureRegion greenBallSplashTiledTextureRegion;

	public BitmapTextureAtlas grayBallSplashTextureAtlas;
	public TextureRegion grayBallSplashTiledTextureRegion;

	public BitmapTextureAtlas purpleBallSplashTextureAtlas;
	public TextureRegion purpleBallSplashTiledTextureRegion;
	
	public BitmapTextureAtlas purpleCBBallSplashTextureAtlas;
	public TextureRegion purpleCBBallSplashTiledTextureRegion;

	public BitmapTextureAtlas pinkBallSplashTextureAtlas;
	public TextureRegion pinkBallSplashTiledTextureRegion;

	public BitmapTextureAtlas yellowBallSplashTextureAtlas;
	public TextureRegion yellowBallSplashTiledTextureRegion;

	/**
	 * Full-screen backgrounds. All of their atlases, together with the new-game, rate-us and exit
	 * backgrounds, take their size from getBackgroundSplashTextureData, so every background image
	 * must fit those dimensions.
	 */
	public BitmapTextureAtlas gameBackgroundSplashTextureAtlas;
	public ITextureRegion gameBackgroundSplashTextureRegion;

	/**
	 * Single-tile region for hand.png, set in loadGameGraphics; its atlas lives only in a local
	 * variable there.
	 */
	public TiledTextureRegion mFinger;

	/**
	 * loadSplashScreen replaces both fields on each call, and unloadSplashScreen clears the
	 * region.
	 */
	public BitmapTextureAtlas splashTextureAtlas;
	public ITextureRegion splashTextureRegion;

	public BitmapTextureAtlas gameWinBackgroundAtlas;
	public ITextureRegion gameWinBackgroundRegion;

	public BitmapTextureAtlas gameAllLevelsWinBackgroundAtlas;
	public ITextureRegion gameAllLevelsWinBackgroundRegion;

	public BitmapTextureAtlas gameOverBackgroundAtlas;
	public ITextureRegion gameOverBackgroundRegion;

	public BitmapTextureAtlas levelsBackgroundAtlas;
	public ITextureRegion levelsBackgroundRegion;

	public BitmapTextureAtlas mainMenuBackgroundAtlas;
	public ITextureRegion mainMenuBackgroundRegion;

	public BitmapTextureAtlas roofTextureAtlas;
	public ITextureRegion roofTextureRegion;

	public BitmapTextureAtlas bulletTextureAtlas;
	public TextureRegion bulletTextureRegion;

	public BitmapTextureAtlas rateUsBgAtlas;
	public ITextureRegion rateUsBgRegion;

	public BitmapTextureAtlas warningLineTextureAtlas;
	public ITextureRegion warningLineTextureRegion;

	public BitmapTextureAtlas levelIconCompleteAtlas;
	public ITextureRegion levelIconCompleteRegion;

	public BitmapTextureAtlas levelIconLockAtlas;
	public ITextureRegion levelIconLockRegion;

	public BitmapTextureAtlas levelIconNewAtlas;
	public ITextureRegion levelIconNewRegion;

	public BitmapTextureAtlas swapTextureAtlas;
	public ITextureRegion swapTextureRegion;

	public BitmapTextureAtlas tapAndHoldTextureAtlas;
	public ITextureRegion tapAndHoldTextureRegion;

	public BitmapTextureAtlas replayLevelBtnAtlas;
	public ITextureRegion replayLevelBtnRegion;

	public BitmapTextureAtlas nextLevelBtnAtlas;
	public ITextureRegion nextLevelBtnRegion;

	public BitmapTextureAtlas exitBgTextureAtlas;
	public ITextureRegion exitBgTextureRegion;

	/**
	 * The button regions from here on are TiledTextureRegions made with a 1x1 grid, so tile 0 is
	 * the whole image and there is no second pressed-state tile.
	 */
	public BitmapTextureAtlas YesBtnTextureAtlas;
	public TiledTextureRegion YesBtnTextureRegion;

	public BitmapTextureAtlas NoBtnTextureAtlas;
	public TiledTextureRegion NoBtnTextureRegion;

	public BitmapTextureAtlas rateBtnTextureAtlas;
	public TiledTextureRegion rateBtnTextureRegion;

	public BitmapTextureAtlas laterBtnTextureAtlas;
	public TiledTextureRegion laterBtnTextureRegion;

	public BitmapTextureAtlas neverBtnTextureAtlas;
	public TiledTextureRegion neverBtnTextureRegion;

	public BitmapTextureAtlas newGameBtnTextureAtlas;
	public TiledTextureRegion newGameBtnTextureRegion;

	public BitmapTextureAtlas newGameBackgroundSplashTextureAtlas;
	public ITextureRegion newGameBackgroundSplashTextureRegion;

	public BitmapTextureAtlas easyBtnTextureAtlas;
	public TiledTextureRegion easyBtnTextureRegion;

	public BitmapTextureAtlas normalBtnTextureAtlas;
	public TiledTextureRegion normalBtnTextureRegion;

	public BitmapTextureAtlas hardBtnTextureAtlas;
	public TiledTextureRegion hardBtnTextureRegion;

	public BitmapTextureAtlas extremeBtnTextureAtlas;
	public TiledTextureRegion extremeBtnTextureRegion;

	public BitmapTextureAtlas smallBallBtnTextureAtlas;
	public TiledTextureRegion smallBallBtnTextureRegion;

	public BitmapTextureAtlas middleBallBtnTextureAtlas;
	public TiledTextureRegion middleBallBtnTextureRegion;

	public BitmapTextureAtlas largeBallBtnTextureAtlas;
	public TiledTextureRegion largeBallBtnTextureRegion;

	public BitmapTextureAtlas xBtnAtlas;
	public ITextureRegion xBtnRegion;

	public BitmapTextureAtlas levelsBtnAtlas;
	public ITextureRegion levelsBtnRegion;

	public BitmapTextureAtlas trofyAtlas;
	public ITextureRegion trofyRegion;

	public BitmapTextureAtlas classicdBtnAtlas;
	public ITextureRegion classicBtnRegion;

	public BitmapTextureAtlas levelFailedTitleAtlas;
	public ITextureRegion levelFailedTitleRegion;

	public BitmapTextureAtlas levelCompletedTitleAtlas;
	public ITextureRegion levelCompletedTitleRegion;

	public BitmapTextureAtlas BackBtnTextureAtlas;
	public TiledTextureRegion BackBtnTextureRegion;

	public BitmapTextureAtlas PlayBtnTextureAtlas;
	public TiledTextureRegion PlayBtnTextureRegion;

	public BitmapTextureAtlas SoundOnBtnTextureAtlas;
	public TiledTextureRegion SoundOnBtnTextureRegion;

	public BitmapTextureAtlas ShareBtnTextureAtlas;
	public TiledTextureRegion ShareBtnTextureRegion;

	public BitmapTextureAtlas FBBtnTextureAtlas;
	public TiledTextureRegion FBPlusTextureRegion;

	public BitmapTextureAtlas GooglePlusBtnTextureAtlas;
	public TiledTextureRegion GooglePlusTextureRegion;

	public BitmapTextureAtlas MoreGamesBtnTextureAtlas;
	public TiledTextureRegion MoreGamesBtnTextureRegion;

	public BitmapTextureAtlas moreGamesMainMenuBtnAtlas;
	public ITextureRegion moreGamesMainMenuBtnRegion;

	/**
	 * In loadColorBlind, musicOnOff, soundsOnOff and colorBlindOnOff are each cut into two tiles
	 * side by side (2 columns, 1 row). Tile 0 is the left half of the image and tile 1 the right
	 * half.
	 */
	public TiledTextureRegion musicOnOffTextureRegion;
	public TiledTextureRegion soundsOnOffTextureRegion;
	public TiledTextureRegion colorBlindOnOffTextureRegion;
	public TiledTextureRegion aimOnOffTextureRegion;

	public BitmapTextureAtlas inHouseAddBtnAtlas;
	public ITextureRegion inHouseAddBtnRegion;

	public BitmapTextureAtlas nextLevelSliderBtnAtlas;
	public ITextureRegion nextLevelSliderBtnRegion;

	public BitmapTextureAtlas prevLevelSliderBtnAtlas;
	public ITextureRegion prevLevelSliderBtnRegion;
	
	/**
	 * The pop-up background and its close button are single tiles. The pop-up bubbles sheet is
	 * twelve tiles in one row and the on/off switch is two. A builder lays out all of them in
	 * loadColorBlind.
	 */
	public TiledTextureRegion ColorBlindPopUpRegion;
	
	public TiledTextureRegion ColorBlindPopUpXRegion;
	
	public BuildableBitmapTextureAtlas ColorBlindPopUpBubblesAtlas;
	public TiledTextureRegion ColorBlindPopUpBubblesRegion;
	
	public TiledTextureRegion ColorBlindPopUpOnOffBtnRegion;

	// ---------------------------------------------
	// FONTS
	// ---------------------------------------------

	public Font mDroidFont;
	/**
	 * Made in loadGameGraphics from the bold default typeface at the provider's level-icon size,
	 * cached in a 256x256 font texture.
	 */
	public Font levelIconFont;

	// ---------------------------------------------
	// AUDIO
	// ---------------------------------------------

	public Sound mPlaySnd;
	/**
	 * Each sound stays null until loadGameAudio creates it, and is created there only while still
	 * null, so a sound that is already set survives later calls.
	 */
	public Sound mMenuClickSnd;
	public Sound mStickSnd;
	public Sound mShootSnd;
	public Sound mShootWithPowerSnd;
	public Sound mDzing;
	public Sound mSideBubbleHit;
	public Sound mPop;
	public Sound mMiddlePop;
	public Sound mBigPop;
	public Sound mGameOver;
	public Sound mGameWin;
	public Sound mMoveDown;

	/**
	 * Created in loadGameGraphics, not in loadGameAudio. If creation throws, the field keeps its
	 * previous value, which is null on the first run.
	 */
	public Music mBGMusic;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void loadGameResources() {

		// Call only after prepareManager. The order matters for the last step: loadRacoonGraphics
		// does not set the bitmap asset base path itself and relies on the gfxFolder path that
		// loadGameGraphics and its sub-loaders leave in place.
		System.out.println("loadGameResources");
		
		loadGameGraphics();
		// Does nothing; both fonts are created inside loadGameGraphics.
		loadGameFonts();
		// Independent of the graphics step, because SoundFactory keeps its own base path, separate
		// from the bitmap factory's.
		loadGameAudio();
		loadRacoonGraphics();

	}
	
	/**
	 * Loads two animation sheets as tiled regions. The first is cut 9 columns by 7 rows (63
	 * frames), the second 9 by 5 (45 frames), and each atlas is sized from the provider's data for
	 * that sheet. A tile's width is the image width divided by the column count, so a
	 * 900-pixel-wide sheet gives 100-pixel frames.
	 */
	private void loadRacoonGraphics(){
		
		racoon1TextureAtlas = new BuildableBitmapTextureAtlas(getInstance().activity.getTextureManager(),  textureDataProvider.getRacoonTexture1Data().getWidth(), textureDataProvider.getRacoonTexture1Data().getHeight(), TextureOptions.BILINEAR);
		// Creating the region only registers the asset with the buildable atlas. The region gets
		// its texture coordinates when build runs below, so it has no valid placement until build
		// succeeds.
		racoon1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(racoon1TextureAtlas, getInstance().activity, "ContactSheet1.png", 9, 7);
		System.out.println("7");
		try {
			// Builder arguments are border spacing, spacing between sources and padding per
			// source. The padding of 1 adds a pixel on every side of the sheet, so the atlas needs
			// room for the image plus that padding.
			racoon1TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			// Runs only after a successful build. If build throws, the catch logs the error and
			// skips load, while racoon1TextureRegion still holds the region created above.
			racoon1TextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
			System.out.println("failed to load racoon1TextureRegion");
		}
		
		// Same steps for the second sheet, sized from getRacoonTexture2Data and cut 9 by 5, for
		// example 45 frames of 100 by 100 pixels from a 900 by 500 image.
		racoon2TextureAtlas = new BuildableBitmapTextureAtlas(getInstance().activity.getTextureManager(), textureDataProvider.getRacoonTexture2Data().getWidth(), textureDataProvider.getRacoonTexture2Data().getHeight(), TextureOptions.BILINEAR);
		racoon2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(racoon2TextureAtlas, getInstance().activity, "ContactSheet2.png", 9, 5);
		try {
			racoon2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			racoon2TextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
			System.out.println("failed to load racoon1TextureRegion2");
		}
	
	}
	
	/**
	 * Loads the colour-blind ball images first: each gets its own atlas at 0,0 with premultiplied
	 * alpha, like the normal ball images. Then it builds the three toggle buttons and the
	 * colour-blind pop-up pieces as packed tiled regions. A builder failure is logged and skips
	 * only that atlas's load, so the later atlases are still attempted.
	 */
	private void loadColorBlind() {
		 
		// All six colour-blind atlases share the ball-splash dimensions, so each CB image must fit
		// that size when placed at 0,0.
		blueCBBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blueCBBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(blueCBBallSplashTextureAtlas, activity, "Blue-Ball-CB.png", 0, 0);
		blueCBBallSplashTextureAtlas.load();
		
		lightBlueCBBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lightBlueCBBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightBlueCBBallSplashTextureAtlas,activity, "LigthBlue-Ball-CB.png", 0, 0);
		lightBlueCBBallSplashTextureAtlas.load();
		
		pinkCBBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pinkCBBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pinkCBBallSplashTextureAtlas, activity, "Pink-Ball-CB.png", 0, 0);
		pinkCBBallSplashTextureAtlas.load();
		
		yellowCBBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		yellowCBBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(yellowCBBallSplashTextureAtlas, activity, "Yellow-Ball-CB.png", 0, 0);
		yellowCBBallSplashTextureAtlas.load();
		
		purpleCBBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		purpleCBBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(purpleCBBallSplashTextureAtlas, activity, "Purple-Ball-CB.png", 0, 0);
		purpleCBBallSplashTextureAtlas.load();
		
		greenCBBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		greenCBBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(greenCBBallSplashTextureAtlas, activity, "Green-Ball-CB.png", 0, 0);
		greenCBBallSplashTextureAtlas.load();
		
	
		// The atlas is a local variable, so after this method the region is the only reference
		// this class keeps, and the texture cannot be unloaded through a field here.
		final BuildableBitmapTextureAtlas colorBlindOnOffTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getColorBlindTextureData().getWidth(), textureDataProvider.getColorBlindTextureData().getHeight(), TextureOptions.BILINEAR);
		// Two columns, one row: a 200-pixel-wide image becomes two 100-pixel tiles, tile 0 on the
		// left and tile 1 on the right.
		colorBlindOnOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(colorBlindOnOffTextureAtlas, activity, "color-blind-btn.png", 2, 1);
		try {
			// No padding here, unlike the racoon sheets, so the atlas only has to match the
			// image's own size.
			colorBlindOnOffTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			colorBlindOnOffTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		    
		
		// Music and sound toggles follow the same two-tile pattern, each sized from its own
		// provider entry.
		final BuildableBitmapTextureAtlas musicOnOffTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getMusicOnOff().getWidth(), textureDataProvider.getMusicOnOff().getHeight(), TextureOptions.BILINEAR);
		musicOnOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(musicOnOffTextureAtlas, activity, "music-on-off-btn.png", 2, 1);
		try {
			musicOnOffTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			musicOnOffTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		final BuildableBitmapTextureAtlas soundsOnOffTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getSoundOnOff().getWidth(), textureDataProvider.getSoundOnOff().getHeight(), TextureOptions.BILINEAR);
		soundsOnOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soundsOnOffTextureAtlas, activity, "sounds-on-off-btn.png", 2, 1);
		try {
			soundsOnOffTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			soundsOnOffTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		final BuildableBitmapTextureAtlas ColorBlindPopUpAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getColorBlindPopUp().getWidth(), textureDataProvider.getColorBlindPopUp().getHeight(), TextureOptions.BILINEAR);
		// A 1x1 grid gives a one-tile region that still goes through the builder, so its placement
		// is set only when build succeeds.
		ColorBlindPopUpRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ColorBlindPopUpAtlas, activity, "color-blind-popUp.png", 1, 1);
		try {
			ColorBlindPopUpAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			ColorBlindPopUpAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		final BuildableBitmapTextureAtlas ColorBlindPopUpXAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getColorBlindPopUpX().getWidth(), textureDataProvider.getColorBlindPopUpX().getHeight(), TextureOptions.BILINEAR);
		ColorBlindPopUpXRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ColorBlindPopUpXAtlas, activity, "color-blind-popup-x.png", 1, 1);
		try {
			ColorBlindPopUpXAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			ColorBlindPopUpXAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		 ColorBlindPopUpBubblesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getColorBlindPopUpBubbles().getWidth(), textureDataProvider.getColorBlindPopUpBubbles().getHeight(), TextureOptions.BILINEAR);
		// Twelve columns in one row: a 600-pixel-wide image gives twelve 50-pixel tiles. Unlike
		// the other pop-up atlases, this atlas is kept in a field.
		ColorBlindPopUpBubblesRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ColorBlindPopUpBubblesAtlas, activity, "color-blind-popup-bubbles.png", 12, 1);
		try {
			ColorBlindPopUpBubblesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			ColorBlindPopUpBubblesAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		BuildableBitmapTextureAtlas ColorBlindPopUpOnOffBtnAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),  textureDataProvider.getColorBlindPopUpOnOff().getWidth(), textureDataProvider.getColorBlindPopUpOnOff().getHeight(), TextureOptions.BILINEAR);
		// Two-tile on/off strip for the pop-up's switch, cut like the toggle buttons above.
		ColorBlindPopUpOnOffBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ColorBlindPopUpOnOffBtnAtlas, activity, "color-blind-popup-onOff.png", 2, 1);
		
		try {
			ColorBlindPopUpOnOffBtnAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			ColorBlindPopUpOnOffBtnAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
	}

	/**
	 * Writes the same racoon fields as loadRacoonGraphics, but uses fixed 1024 by 1024 atlases and
	 * does not consult the provider. It cuts contact-sheet1.png 6 by 5 (30 frames) and
	 * contact-sheet2.png 6 by 6 (36 frames). Each sheet plus one pixel of padding per side must
	 * fit within 1024 pixels, or build throws and that atlas is not loaded.
	 */
	private void loadBurundukGraphics() {
		

		racoon1TextureAtlas = new BuildableBitmapTextureAtlas(
				getInstance().activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		racoon1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(racoon1TextureAtlas,
						getInstance().activity, "contact-sheet1.png", 6, 5);
 
		try {
			racoon1TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			racoon1TextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		 
		// Same builder padding of 1 as the first sheet; a failure here is logged and leaves the
		// first sheet's atlas untouched.
		racoon2TextureAtlas = new BuildableBitmapTextureAtlas(getInstance().activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		racoon2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(racoon2TextureAtlas, getInstance().activity, "contact-sheet2.png", 6, 6);
		try {
			racoon2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			racoon2TextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Loads the graphics for every screen in one pass: backgrounds, ball images, buttons, level
	 * icons, titles, both fonts, the background music and the hand image, then the per-screen
	 * loaders. Most images get their own atlas, sized from the provider, placed at 0,0 and loaded
	 * at once, so each call reserves its textures immediately. Apart from the share button, the
	 * entries here are recreated on every call.
	 */
	private void loadGameGraphics() {

		// The base path is static and global to the factory, and every createFromAsset and
		// createTiledFromAsset call below resolves its file name against it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getInstance().gfxFolder);
		
		// Backgrounds use DEFAULT options and .jpg files. The ball and button images below use
		// bilinear filtering with premultiplied alpha.
		gameBackgroundSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
				.getHeight(), TextureOptions.DEFAULT);
		gameBackgroundSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameBackgroundSplashTextureAtlas, activity, "Background.jpg", 0, 0);
		// load hands the atlas to the texture manager for upload. Without it the region would
		// point at a texture that is never sent to the GPU.
		gameBackgroundSplashTextureAtlas.load();
		
		gameWinBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
				.getHeight(), TextureOptions.DEFAULT);
		// Win, all-levels-win and game-over backgrounds reuse the background dimensions, so all
		// four screens need images of that size or smaller.
		gameWinBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameWinBackgroundAtlas, activity, "game-win-bg.jpg", 0, 0);
		gameWinBackgroundAtlas.load();

		gameAllLevelsWinBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				textureDataProvider.getBackgroundSplashTextureData().getWidth(), textureDataProvider
						.getBackgroundSplashTextureData().getHeight(), TextureOptions.DEFAULT);
		gameAllLevelsWinBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameAllLevelsWinBackgroundAtlas, activity, "all-levels-win-bg.jpg", 0, 0);
		gameAllLevelsWinBackgroundAtlas.load();

		gameOverBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
				.getHeight(), TextureOptions.DEFAULT);
		gameOverBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameOverBackgroundAtlas, activity, "game-over-bg.jpg", 0, 0);
		gameOverBackgroundAtlas.load();

		// One atlas per ball colour, all sized from getBallSplashTextureData. Premultiplied alpha
		// blends the transparent edge of each image when it is scaled.
		blueBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blueBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				blueBallSplashTextureAtlas, activity, "Blue-Ball.png", 0, 0);
		blueBallSplashTextureAtlas.load();

		lightBlueBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lightBlueBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				lightBlueBallSplashTextureAtlas, activity, "LigthBlue-Ball.png", 0, 0);
		lightBlueBallSplashTextureAtlas.load();

		pinkBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pinkBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				pinkBallSplashTextureAtlas, activity, "Pink-Ball.png", 0, 0);
		pinkBallSplashTextureAtlas.load();

		yellowBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		yellowBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				yellowBallSplashTextureAtlas, activity, "Yellow-Ball.png", 0, 0);
		yellowBallSplashTextureAtlas.load();

		purpleBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		purpleBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				purpleBallSplashTextureAtlas, activity, "Purple-Ball.png", 0, 0);
		purpleBallSplashTextureAtlas.load();

		// The grey ball alone uses plain BILINEAR without premultiplied alpha, so its transparent
		// edge blends differently from the other colours.
		grayBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR);
		grayBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				grayBallSplashTextureAtlas, activity, "Grey-Ball.png", 0, 0);
		grayBallSplashTextureAtlas.load();

		greenBallSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBallSplashTextureData().getWidth(), textureDataProvider.getBallSplashTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		greenBallSplashTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				greenBallSplashTextureAtlas, activity, "Green-Ball.png", 0, 0);
		greenBallSplashTextureAtlas.load();
System.out.println("1");

System.out.println("2");
		
		// Position 0,0 with a 1x1 grid gives a TiledTextureRegion of one tile covering the whole
		// image; fields typed ITextureRegion accept the same kind of region below.
		newGameBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getNewGameBtnTextureData().getWidth(), textureDataProvider
				.getNewGameBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		newGameBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				newGameBtnTextureAtlas, activity, "new-game-btn.png", 0, 0, 1, 1);
		newGameBtnTextureAtlas.load();
		
		roofTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getRoofTextureData().getWidth(), textureDataProvider.getRoofTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Stored in an ITextureRegion field although it is created as a one-tile tiled region.
		roofTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(roofTextureAtlas, activity,
				"roof.png", 0, 0, 1, 1);
		roofTextureAtlas.load();

		bulletTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBulletTextureData().getWidth(), textureDataProvider.getBulletTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Plain TextureRegion from createFromAsset, not tiled, matching the field's TextureRegion
		// type.
		bulletTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bulletTextureAtlas, activity,
				"bullet.png", 0, 0);
		bulletTextureAtlas.load();

		levelsBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
				.getHeight(), TextureOptions.DEFAULT);
		// Levels-screen background, same size rule as the other backgrounds.
		levelsBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelsBackgroundAtlas,
				activity, "levels-bg.jpg", 0, 0);
		levelsBackgroundAtlas.load();

		// The complete, lock and new icons all use the provider's level-icon dimensions, so the
		// three images must each fit that one size.
		levelIconCompleteAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getLevelIconData().getWidth(), textureDataProvider.getLevelIconData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		levelIconCompleteRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				levelIconCompleteAtlas, activity, "level-complete-btn.png", 0, 0, 1, 1);
		levelIconCompleteAtlas.load();
System.out.println("3");
		levelIconLockAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getLevelIconData().getWidth(), textureDataProvider.getLevelIconData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		levelIconLockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelIconLockAtlas,
				activity, "level-lock-btn.png", 0, 0, 1, 1);
		levelIconLockAtlas.load();

		levelIconNewAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getLevelIconData().getWidth(), textureDataProvider.getLevelIconData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		levelIconNewRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelIconNewAtlas,
				activity, "level-new-btn.png", 0, 0, 1, 1);
		levelIconNewAtlas.load();

		// Replay and next-level buttons each have their own provider entry for size.
		replayLevelBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getReplayLevelTextureData().getWidth(), textureDataProvider.getReplayLevelTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		replayLevelBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(replayLevelBtnAtlas,
				activity, "replay-level-btn.png", 0, 0, 1, 1);
		replayLevelBtnAtlas.load();

		nextLevelBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getNextLevelTextureData().getWidth(), textureDataProvider.getNextLevelTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		nextLevelBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(nextLevelBtnAtlas,
				activity, "next-level-btn.png", 0, 0, 1, 1);
		nextLevelBtnAtlas.load();

		// The slider arrows are sized separately for previous and next, so the two images may
		// differ in size.
		prevLevelSliderBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getPrevBtnSliderTextureData().getWidth(), textureDataProvider.getPrevBtnSliderTextureData()
				.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		prevLevelSliderBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				prevLevelSliderBtnAtlas, activity, "slider-prev-level-btn.png", 0, 0, 1, 1);
		prevLevelSliderBtnAtlas.load();

		nextLevelSliderBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getNextBtnSliderTextureData().getWidth(), textureDataProvider.getNextBtnSliderTextureData()
				.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		nextLevelSliderBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				nextLevelSliderBtnAtlas, activity, "slider-next-level-btn.png", 0, 0, 1, 1);
		nextLevelSliderBtnAtlas.load();

		// Font glyphs are cached in a 256x256 texture at the provider's level-icon size. load must
		// run before any text uses the font.
		levelIconFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				textureDataProvider.getLelevIconNumberFontSize());
		levelIconFont.load();

		mainMenuBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
				.getHeight(), TextureOptions.DEFAULT);
		mainMenuBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mainMenuBackgroundAtlas, activity, "main-menu-bg.jpg", 0, 0);
		mainMenuBackgroundAtlas.load();
  System.out.println("4");
		// The completed and failed titles each use their own provider dimensions.
		levelCompletedTitleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getLevelCompletedTextureData().getWidth(), textureDataProvider.getLevelCompletedTextureData()
				.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		levelCompletedTitleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				levelCompletedTitleAtlas, activity, "level-completed-title.png", 0, 0, 1, 1);
		levelCompletedTitleAtlas.load();
   System.out.println(4.0);	
		levelFailedTitleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getLevelFailedTextureData().getWidth(), textureDataProvider.getLevelFailedTextureData()
				.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		levelFailedTitleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				levelFailedTitleAtlas, activity, "level-failed-title.png", 0, 0, 1, 1);
		levelFailedTitleAtlas.load();
   System.out.println(4.0);	
		
		// Trophy, classic-mode and levels buttons, each a one-tile region in its own atlas.
		trofyAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getTrofyTextureData().getWidth(), textureDataProvider.getTrofyTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		trofyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trofyAtlas, activity, "trofy.png", 0, 0, 1, 1);
		 trofyAtlas.load();
   System.out.println(4.1);		 
		 classicdBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getClassicTextureData().getWidth(), textureDataProvider.getClassicTextureData().getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		classicBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(classicdBtnAtlas, activity, "classic-btn.png", 0, 0, 1, 1);
		 classicdBtnAtlas.load();
System.out.println("4.1.1");
		 levelsBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getLevelsTextureData().getWidth(), textureDataProvider.getLevelsTextureData()
				.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 levelsBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelsBtnAtlas, activity, "levels-btn.png", 0, 0, 1, 1);
		 levelsBtnAtlas.load();
   System.out.println(4.2);	 
		 // Main-menu more-games button, separate from MoreGamesBtnTextureRegion, which the
		 // new-game and exit loaders create.
		 moreGamesMainMenuBtnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getMoreGamesMainMenuTextureData().getWidth(), textureDataProvider
					.getMoreGamesMainMenuTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			moreGamesMainMenuBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(moreGamesMainMenuBtnAtlas, activity, "more-games-main-menu-btn.png", 0, 0, 1, 1);
			moreGamesMainMenuBtnAtlas.load();
System.out.println("6.1");
System.out.println("7");
System.out.println("8");
		// Swap and warning-line images are sized from getSwapInstructionsData and
		// getWorningLineData respectively.
		swapTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getSwapInstructionsData().getWidth(),  textureDataProvider.getSwapInstructionsData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		swapTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(swapTextureAtlas, activity, "swap-btn.png", 0, 0, 1, 1);
		swapTextureAtlas.load();

		warningLineTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getWorningLineData().getWidth(), textureDataProvider.getWorningLineData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		warningLineTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(warningLineTextureAtlas, activity, "warning-line.png", 0, 0, 1, 1);
		warningLineTextureAtlas.load();

		
		System.out.println("9");
		// Created only while the region is still null, so a second loadGameGraphics call keeps the
		// first share button instead of allocating another atlas.
		if (ShareBtnTextureRegion == null) {
			ShareBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(),  textureDataProvider.getShareTextureData().getWidth(), textureDataProvider.getShareTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			ShareBtnTextureRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ShareBtnTextureAtlas, activity, "share-btn.png", 0, 0, 1, 1);
			ShareBtnTextureAtlas.load();
		}

		// A separate 256x256 atlas holds the Droid.ttf glyphs; this texture is not kept in a
		// field.
		final ITexture droidFontTexture = new BitmapTextureAtlas(getInstance().activity.getTextureManager(),
				256, 256, TextureOptions.BILINEAR);
		// FontFactory has its own static base path, separate from the bitmap factory's, so this
		// does not change the gfxFolder path set above; Droid.ttf is read from font/ in the
		// assets.
		FontFactory.setAssetBasePath("font/");
		// Antialiased white glyphs at the same provider size as levelIconFont;
		// getTextureDataProvider returns the same provider as the field.
		mDroidFont = FontFactory.createFromAsset(getInstance().activity.getFontManager(), droidFontTexture,
				getInstance().activity.getAssets(), "Droid.ttf", getTextureDataProvider()
						.getLelevIconNumberFontSize(), true, Color.WHITE);
		mDroidFont.load();

        try { 
            // The track resolves against MusicFactory's own base path, not gfxFolder. On
            // IllegalStateException or IOException the trace is printed and loading continues with
            // the hand image.
            this.mBGMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "bg-sound1.mp3");
        } catch (IllegalStateException e) { 
            e.printStackTrace();
        } catch (IOException e) { 
            e.printStackTrace();
        }
		
		// The hand atlas is local, so only mFinger keeps a reference to its region.
		final BitmapTextureAtlas fingerAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getFingerData().getWidth(), textureDataProvider.getFingerData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFinger = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(fingerAtlas, activity, "hand.png", 0, 0, 1, 1);
		fingerAtlas.load();

		// The per-screen loaders run last, and each sets the bitmap base path again. The new-game,
		// rate-us and exit loaders skip regions that are already set, so calling them again later
		// from a scene loads only what is missing. loadSplashScreen always builds a fresh atlas.
		this.loadSplashScreen();
		this.loadInstructionsResources();
		this.loadNewGameScreenResources();
		this.loadRateUsScreenResources();
		this.loadExitMenuScreenResources();

	}

	/**
	 * Empty; the two fonts are created in loadGameGraphics.
	 */
	private void loadGameFonts() {
	}

	/**
	 * Each effect is created only while its field is null, so a call made after a partial failure
	 * retries only the missing ones. All creations share one try, and the first IOException stops
	 * the rest. For example, if stick.ogg fails, mStickSnd and every sound created after it,
	 * through mSideBubbleHit, stay null until the next call.
	 */
	public void loadGameAudio() {

		try {
			
			if (this.mMenuClickSnd == null) {
				mMenuClickSnd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "menuClick.ogg");
			}
			
			if (this.mPlaySnd == null) {
				mPlaySnd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "play.ogg");
			}
			
			if (this.mStickSnd == null) {
				mStickSnd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "stick.ogg");
			}
			
			if (this.mShootSnd == null) {
				mShootSnd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "shoot.ogg");
				
			}
			
			if (this.mShootWithPowerSnd == null) {
				mShootWithPowerSnd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "shoot-with-power.ogg");
			}
			
			if (this.mPop == null) {
				mPop = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "pop.ogg");

			}
			if (this.mMiddlePop == null) {
				mMiddlePop = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "middlePop.ogg");
				
			}

			if (this.mBigPop == null) {
				mBigPop = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "bigPop.ogg");
			}
			if (this.mDzing == null) {
				mDzing = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "dzing.ogg");
			}
			if (this.mGameOver == null) {
				mGameOver = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "gameOver.ogg");
			}
			if (this.mGameWin == null) {
				mGameWin = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "gameWin.ogg");
			}

			if (this.mMoveDown == null) {
				mMoveDown = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "moveDown.ogg");
			}

			if (this.mSideBubbleHit == null) {
				mSideBubbleHit = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity,
						"sideBubbleHit.ogg");
			}

		} catch (IOException e) {
			// The trace is printed and the method returns normally, so callers get no signal that
			// some sounds are missing.
			e.printStackTrace();
		}

	}

	/**
	 * Only resets the bitmap base path; it creates no textures.
	 */
	public void loadInstructionsResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getInstance().gfxFolder);
	}

	/**
	 * Empty; nothing is released here.
	 */
	public void unloadInstructionsResources() {
	}

	/**
	 * Loads the new-game background and its buttons. Each is guarded by a null check on its
	 * region, so repeated calls after the first do not create duplicate atlases. The guards test
	 * the region field, so a region set back to null is loaded again into a new atlas on the next
	 * call.
	 */
	public void loadNewGameScreenResources() {
		
		// The method is public and can run on its own, so it sets the base path again instead of
		// relying on the last path set elsewhere.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getInstance().gfxFolder);

		if (this.newGameBackgroundSplashTextureRegion == null) {
			
			// Same background dimensions as the other full-screen images, with DEFAULT options.
			newGameBackgroundSplashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
					.getHeight(), TextureOptions.DEFAULT);
			newGameBackgroundSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(newGameBackgroundSplashTextureAtlas, activity, "new-game-bg.jpg", 0, 0);
			newGameBackgroundSplashTextureAtlas.load();
			
		}

		if (this.PlayBtnTextureRegion == null) {
			
			// Buttons on this screen each take their own provider entry for width and height.
			PlayBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getPlayBtnNewGameSceneTextureData().getWidth(), textureDataProvider.getPlayBtnNewGameSceneTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			PlayBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(PlayBtnTextureAtlas, activity, "play-btn.png", 0, 0, 1, 1);
			PlayBtnTextureAtlas.load();
		}

		
		if (this.SoundOnBtnTextureRegion == null) {
			
			SoundOnBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getSoundOnBtnTextureData().getWidth(), textureDataProvider.getSoundOnBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			SoundOnBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(SoundOnBtnTextureAtlas, activity, "musicOn.png", 0, 0, 1, 1);
			SoundOnBtnTextureAtlas.load();
		}

		
if (this.BackBtnTextureRegion == null) {
	
	BackBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getBackBtnTextureData().getWidth(), textureDataProvider.getBackBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	BackBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BackBtnTextureAtlas, activity, "back-btn.png", 0, 0, 1, 1);
	BackBtnTextureAtlas.load();
}


// loadExitMenuScreenResources loads this button too, under the same null guard, so whichever runs
// first creates it and the other reuses it.
if (this.MoreGamesBtnTextureRegion == null) {
	
	MoreGamesBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getMoreGamesBtnTextureData().getWidth(), textureDataProvider.getMoreGamesBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	MoreGamesBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MoreGamesBtnTextureAtlas, activity, "more-games-btn.png", 0, 0, 1, 1);
	MoreGamesBtnTextureAtlas.load();
}

// The difficulty buttons (easy, normal, hard, extreme) follow, then the ball-size buttons; each
// loads independently of the others.
if (this.easyBtnTextureRegion == null) {
	
	easyBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getEasyBtnTextureData().getWidth(), textureDataProvider.getEasyBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	easyBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(easyBtnTextureAtlas, activity, "easy-btn.png", 0, 0, 1, 1);
	easyBtnTextureAtlas.load();
}

if (this.normalBtnTextureRegion == null) {
	
	normalBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getNormalBtnTextureData().getWidth(), textureDataProvider.getNormalBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	normalBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(normalBtnTextureAtlas, activity, "normal-btn.png", 0, 0, 1, 1);
	normalBtnTextureAtlas.load();
}

if (this.hardBtnTextureRegion == null) {
	
	hardBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getHardBtnTextureData().getWidth(), textureDataProvider.getHardBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	hardBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hardBtnTextureAtlas, activity, "hard-btn.png", 0, 0, 1, 1);
	hardBtnTextureAtlas.load();
}

if (this.extremeBtnTextureRegion == null) {
	
	extremeBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getExtremeBtnTextureData().getWidth(), textureDataProvider.getExtremeBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	extremeBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(extremeBtnTextureAtlas, activity, "extreme-btn.png", 0, 0, 1, 1);
	extremeBtnTextureAtlas.load();
}

if (this.smallBallBtnTextureRegion == null) {
	
	smallBallBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getSmallBallBtnTextureData().getWidth(), textureDataProvider.getSmallBallBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	smallBallBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(smallBallBtnTextureAtlas, activity, "small-btn.png", 0, 0, 1, 1);
	smallBallBtnTextureAtlas.load();
}

// The middle ball-size button reads medium-btn.png.
if (this.middleBallBtnTextureRegion == null) {
	
	middleBallBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getMiddleBallBtnTextureData().getWidth(), textureDataProvider.getMiddleBallBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	middleBallBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(middleBallBtnTextureAtlas, activity, "medium-btn.png", 0, 0, 1, 1);
	middleBallBtnTextureAtlas.load();
}

if (this.largeBallBtnTextureRegion == null) {
	
	largeBallBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider.getLargeBallBtnTextureData().getWidth(), textureDataProvider.getLargeBallBtnTextureData().getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	largeBallBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(largeBallBtnTextureAtlas, activity, "large-btn.png", 0, 0, 1, 1);
	largeBallBtnTextureAtlas.load();
}
		
	}

	/**
	 * Loads the rate-us background and its rate and later buttons under the same null-guard rule
	 * as the new-game loader.
	 */
	public void loadRateUsScreenResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getInstance().gfxFolder);

		// Background sized from the shared background dimensions with DEFAULT options, like the
		// other full-screen images.
		if (this.rateUsBgRegion == null) {
			rateUsBgAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
					.getHeight(), TextureOptions.DEFAULT);
			rateUsBgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rateUsBgAtlas, activity,
					"rate-us-bg.jpg", 0, 0);
			rateUsBgAtlas.load();
		}

		// Both buttons are one-tile regions with premultiplied alpha, each sized from its own
		// provider entry.
		if (this.rateBtnTextureRegion == null) {
			rateBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getRateBtnTextureData().getWidth(), textureDataProvider.getRateBtnTextureData()
					.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			rateBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rateBtnTextureAtlas,
					activity, "rate-us-btn.png", 0, 0, 1, 1);
			rateBtnTextureAtlas.load();
		}

		if (this.laterBtnTextureRegion == null) {
			laterBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getLaterBtnTextureData().getWidth(), textureDataProvider.getLaterBtnTextureData()
					.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			laterBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(laterBtnTextureAtlas,
					activity, "later-btn.png", 0, 0, 1, 1);
			laterBtnTextureAtlas.load();
		}

	}

	/**
	 * Loads the exit background, the yes and no buttons and the more-games button, each skipped
	 * when its region is already set.
	 */
	public void loadExitMenuScreenResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getInstance().gfxFolder);

		if (this.exitBgTextureRegion == null) {
			exitBgTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getBackgroundSplashTextureData().getWidth(), textureDataProvider.getBackgroundSplashTextureData()
					.getHeight(), TextureOptions.DEFAULT);
			exitBgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(exitBgTextureAtlas, activity,
					"exit-bg.jpg", 0, 0);
			exitBgTextureAtlas.load();
		}

		// Yes and no each get their own atlas sized from their own provider entries.
		if (this.YesBtnTextureRegion == null) {

			YesBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getYesBtnTextureData().getWidth(), textureDataProvider.getYesBtnTextureData().getHeight(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			YesBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(YesBtnTextureAtlas,
					activity, "yes-btn.png", 0, 0, 1, 1);
			YesBtnTextureAtlas.load();
		}
		
		if (this.NoBtnTextureRegion == null) {

			NoBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getNoBtnTextureData().getWidth(), textureDataProvider.getNoBtnTextureData().getHeight(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			NoBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(NoBtnTextureAtlas,
					activity, "no-btn.png", 0, 0, 1, 1);
			NoBtnTextureAtlas.load();
		}

		// Within loadGameGraphics the new-game loader has already run, so this block is skipped
		// there and only creates the button when this method runs first.
		if (this.MoreGamesBtnTextureRegion == null) {
			MoreGamesBtnTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
					.getMoreGamesBtnTextureData().getWidth(), textureDataProvider.getMoreGamesBtnTextureData()
					.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			MoreGamesBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					MoreGamesBtnTextureAtlas, activity, "more-games-btn.png", 0, 0, 1, 1);
			MoreGamesBtnTextureAtlas.load();
		}

	}

	/**
	 * There is no null guard here. Every call builds and loads a new atlas and overwrites
	 * splashTextureAtlas, so unloadSplashScreen reaches only the most recent one.
	 */
	public void loadSplashScreen() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getInstance().gfxFolder);
		// Unlike the buttons, the splash uses plain BILINEAR without premultiplied alpha.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), textureDataProvider
				.getSplashTextureData().getWidth(), textureDataProvider.getSplashTextureData().getHeight(),
				TextureOptions.BILINEAR);
		splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity,
				"splash.png", 0, 0);
		splashTextureAtlas.load();
	}
	

	/**
	 * loadSplashScreen must have run first, otherwise splashTextureAtlas is null and unload throws
	 * NullPointerException. The region is set to null, while the atlas field still holds the
	 * unloaded texture object.
	 */
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		splashTextureRegion = null;
	}

	/**
	 * Static shortcut to the singleton's provider; returns null before prepareManager has run.
	 */
	public static ITexturesDataProvider getTextureDataProvider() {
		return getInstance().textureDataProvider;
	}


	/**
	 * Must run before any loader. It stores the context on the singleton and derives gfxFolder
	 * from the provider, so a null provider makes the last line throw NullPointerException.
	 * Calling it again replaces the context, but regions behind null guards keep the textures
	 * already loaded.
	 */
	public static void prepareManager(Engine engine, BaseGameActivity activity, Camera camera,
			VertexBufferObjectManager vbom, ITexturesDataProvider textureDataProvider) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().textureDataProvider = textureDataProvider;
		// gfxFolder is read once here; a provider whose folder changes later has no effect until
		// prepareManager runs again.
		getInstance().gfxFolder = getInstance().textureDataProvider.getGFXFolder();
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------

	public static ResourcesManager getInstance() {
		// Returns the eagerly built instance; it exists as soon as the class is initialized, so
		// there is no lazy creation to guard.
		return INSTANCE;
	}

}
