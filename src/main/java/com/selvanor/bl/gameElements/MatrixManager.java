/*
 * Keeps one shared MatrixManager that holds a grid of matrix elements and the LevelsUIMatrix built
 * from that grid. It uses the LevelsUIMatrix to place, park and remove ball sprites in a scene.
 * prepareManager has to run first, because every other method reads mMatrix or mUIMatrix, which
 * start out null. The removal methods release each sprite from the UI matrix and start its explode
 * or fall effect with a delay that grows by 0.05 per ball, so the balls go off one after another.
 */
package com.selvanor.bl.gameElements;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.LevelsUIMatrix;
import com.selvanor.bl.creators.BubblesFactory;
import com.selvanor.bl.general.Effects;
import com.selvanor.bl.general.Sound;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

import java.util.Collections;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

public class MatrixManager
{

	private static final MatrixManager INSTANCE = new MatrixManager();

	public IMatrixElement[][] mMatrix;
	public LevelsUIMatrix mUIMatrix;
	/**
	 * Duration given to the MoveModifier that slides a fired ball into its parking cell.
	 */
	private float mFiredBallParkingSpeed = 0.2f;

	public static void prepareManager(IMatrixElement[][] pMatrix,
			float pRadius)
	{
		getInstance().mUIMatrix = new LevelsUIMatrix(pMatrix, pRadius);
		getInstance().mMatrix = pMatrix;
	}

	public static MatrixManager getInstance()
	{
		return INSTANCE;
	}

	

	public static void drawMatrix(BaseScene pScene)
	{
		IMatrixElement[][] matrix = getInstance().mMatrix;
		for (int i = 0; i < matrix.length; i++)
			for (int j = 0; j < matrix[i].length; j++)
				if (getInstance().mUIMatrix
						.IsOcuppied(new Point(i, j)))
				{

					// Only cells the UI matrix reports as occupied get a sprite, which is then
					// registered at the same UI coordinates.
					IMatrixElement currentElemnt = matrix[i][j];
					Vector2 vec = getInstance().mUIMatrix
							.GetUICoordinates(i, j);
					MatrixElementSprite ballsSprite = BubblesFactory.obtain(vec.x, vec.y,
							currentElemnt.getType());		
					ballsSprite.setIgnoreUpdate(true);
					getInstance().mUIMatrix
							.Occupy(ballsSprite, vec);
					pScene.attachChild(ballsSprite);
					
				}
	}

	public void recursiveExplode(MatrixElementSprite pBall, float pDelay, BaseScene pScene)
	{
		// A ball already exploded through a sibling's recursion has left the matrix and is skipped.
		if (pBall != null && mUIMatrix.mMatrixBalls.contains(pBall))
		{
			List<MatrixElementSprite> list = getInstance().mUIMatrix.GetSimilarNeighbors(pBall);
			// pBall is removed from its own neighbour list so the loop below does not recurse on
			// it directly; each level of recursion adds 0.05 to the delay.
			list.remove(pBall);
			
			Effects.explodeEffect(pBall, pDelay, pScene);
			mUIMatrix.Release(pBall);

			for (MatrixElementSprite elem : list)
			{
				recursiveExplode(elem, 0.05f + pDelay, pScene);				
			}
			
		}
	}

	public void removeSimilarConnected(
			List<MatrixElementSprite> similarConnectedItems, BaseScene pScene)
	{
		float delay = 0;
		if (similarConnectedItems != null)
		{
			// At least three matching balls are needed to pop, e.g. four items explode at delays
			// 0, 0.05, 0.1 and 0.15. One or two items, or a null list, only play the stick sound.
			if (similarConnectedItems.size() > 2)
			{
				for (MatrixElementSprite matrixElementSprite : similarConnectedItems)
				{
					Effects.explodeEffect(matrixElementSprite, delay, pScene);
					mUIMatrix.Release(matrixElementSprite);
					delay += 0.05;
				}
				Sound.Pop(similarConnectedItems.size());
			} else
				Sound.Stick();
		} else
			Sound.Stick();
	}

	public void removeUnconnected(Boolean pExplode, BaseScene pScene)
	{
		List<MatrixElementSprite> unconnectedItems = mUIMatrix
				.GetUnconnectedSprites();
		float delay = 0;
		// Delays follow list order, so shuffling randomises which detached ball falls first.
		Collections.shuffle(unconnectedItems);
		for (MatrixElementSprite matrixElementSprite : unconnectedItems)
		{
			mUIMatrix.Release(matrixElementSprite);
			matrixElementSprite.fallDown(pExplode, pScene, delay);
			
			delay += 0.05;
		}
		if (unconnectedItems.size() >= 4)
			Sound.Dzing();

	}

	public void park(MatrixElementSprite pBall)
	{
		pBall.setVelocity(new Vector2(0, 0));
		final Vector2 parkingPos = mUIMatrix.GetParking(pBall);
		// The cell is occupied as soon as the move starts, before the 0.2 s slide ends and parked
		// is called.
		mUIMatrix.Occupy(pBall, parkingPos);
		pBall.registerEntityModifier(new MoveModifier(
				mFiredBallParkingSpeed, pBall.getX(), parkingPos.x, pBall
						.getY(), parkingPos.y)
		{
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				pBall.parked();
				super.onModifierFinished(pItem);
			}
		});
	}

	public void explodeBalls(List<MatrixElementSprite> pBallList, BaseScene pScene)
	{
		// Unlike removeSimilarConnected, this applies no minimum count and plays no sound.
		float delay = 0;
		for (MatrixElementSprite matrixElementSprite : pBallList)
		{
			Effects.explodeEffect(matrixElementSprite, delay, pScene);
			mUIMatrix.Release(matrixElementSprite);
			delay += 0.05;
		}

	}

}
