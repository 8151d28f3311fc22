/*
 * Builds MatrixElementSprite objects for bubble colors through a lazily created singleton holding
 * the radius, scene and Random that sprite creation needs. prepareManager must run first: obtain
 * reads mRadius and mScene, and GetRndBall uses mRandom, which stays null until then. Every obtain
 * path ends in the Vector2 overload, which picks the texture through GetBubbleTexture.
 */
package com.selvanor.bl.creators;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Settings;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

import java.util.List;
import java.util.Random;

import org.andengine.opengl.texture.region.TextureRegion;

public class BubblesFactory {
	private static BubblesFactory INSTANCE = null;
	private float mRadius;
	private Random mRandom;
	private BaseScene mScene;
	/**
	 * Set to true only by prepareManager, so callers can check whether setup has run.
	 */
	public Boolean isPrepared = false;
	
	public static BubblesFactory getInstance()
	{
		if ( INSTANCE == null )
		{
			INSTANCE = new BubblesFactory();
		}
		return INSTANCE;
	}
	
	/**
	 * Later calls replace the radius, scene and Random, so sprites made afterwards use the new
	 * values.
	 */
	public static void prepareManager(float pRadius,BaseScene pBaseScene)
	{
		getInstance().mRadius = pRadius;
		getInstance().mScene = pBaseScene;
		getInstance().isPrepared = true;
		getInstance().mRandom = new Random();
	}
	
	public static MatrixElementSprite obtain(float pX, float pY, MatrixElement pMatrixElement)
	{
		return BubblesFactory.obtain(new Vector2(pX,pY), pMatrixElement);
	}
	
	public static MatrixElementSprite obtain(Vector2 pPos, MatrixElement pMatrixElement)
	{
		return new MatrixElementSprite(pPos.x, pPos.y, GetBubbleTexture(pMatrixElement), pMatrixElement, BubblesFactory.getInstance().mRadius,BubblesFactory.getInstance().mScene);
	}
	
	/**
	 * Creates a new sprite at the given sprite's position with its type instead of returning that
	 * sprite.
	 */
	public static MatrixElementSprite obtain(MatrixElementSprite pMatrixElementSprite)
	{
		return BubblesFactory.obtain(new Vector2(pMatrixElementSprite.getX(),pMatrixElementSprite.getY()), pMatrixElementSprite.getType());		
	}
	
	/**
	 * Picks an index uniformly from pList and keeps only that element's type; an empty list makes
	 * nextInt throw IllegalArgumentException.
	 */
	public static MatrixElementSprite GetRndBall(Vector2 pos,List<IMatrixElement> pList) {
		int choice = BubblesFactory.getInstance().mRandom.nextInt(pList.size());
		IMatrixElement res = pList.get(choice);
		return BubblesFactory.obtain(pos, res.getType());
	}
	
	/**
	 * Chooses the normal or color-blind texture set from Settings; GRAY maps to the same texture
	 * in both modes, and any constant not listed reaches the default and returns null.
	 */
	public static TextureRegion GetBubbleTexture(MatrixElement pMatrixElement)
	{
		if ( !Settings.getInstance().isColorBlind() )
		{
			switch ( pMatrixElement ) 
			{
			case BLUE :
				return ResourcesManager.getInstance().blueBallSplashTiledTextureRegion;
			case LIGHTBLUE :
				return ResourcesManager.getInstance().lightBlueBallSplashTiledTextureRegion;
			case PINK :
				return ResourcesManager.getInstance().pinkBallSplashTiledTextureRegion;
			case YELLOW :
				return ResourcesManager.getInstance().yellowBallSplashTiledTextureRegion;
			case PURPLE :
				return ResourcesManager.getInstance().purpleBallSplashTiledTextureRegion;
			case GRAY :
				return ResourcesManager.getInstance().grayBallSplashTiledTextureRegion;
			case GREEN :
				return ResourcesManager.getInstance().greenBallSplashTiledTextureRegion;
			default:
				break;
			}
		}
		else
		{
			switch ( pMatrixElement ) 
			{
			case BLUE :
				return ResourcesManager.getInstance().blueCBBallSplashTiledTextureRegion;
			case LIGHTBLUE :
				return ResourcesManager.getInstance().lightBlueCBBallSplashTiledTextureRegion;
			case PINK :
				return ResourcesManager.getInstance().pinkCBBallSplashTiledTextureRegion;
			case YELLOW :
				return ResourcesManager.getInstance().yellowCBBallSplashTiledTextureRegion;
			case PURPLE :
				return ResourcesManager.getInstance().purpleCBBallSplashTiledTextureRegion;
			case GRAY :
				return ResourcesManager.getInstance().grayBallSplashTiledTextureRegion;
			case GREEN :
				return ResourcesManager.getInstance().greenCBBallSplashTiledTextureRegion;
			default:
				break;
			}
		}
		return null;
	}
}
