/*
 * Draws an aiming guide from 22 gray sprites that are created once on the camera HUD and start
 * hidden. Each show call moves them along the line from mBeginPos toward the target. Points that
 * cross a side wall are mirrored back once, and only points above mYOffSet are made visible.
 */
package com.selvanor.bl.gameElements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

public class CopyOfAimLine
{
	private Vector2 mBeginPos;
	private float mDistance;
	private MatrixElementSprite[] mGrayPowerLevelBalls;
	private int mNumOfBalls;
	private float mRadius;
	private BaseScene mScene;
	private float mYOffSet;

	public CopyOfAimLine(Vector2 pBeginPos, float pDistance, BaseScene pScene, float pRadius, float pYOffSet)
	{
		this.mBeginPos = pBeginPos;
		this.mDistance = pDistance;
		this.mScene = pScene;
		this.mRadius = pRadius;
		this.mYOffSet = pYOffSet;
		this.init();
	}

	public void init()
	{
//simulate a line with invisible balls
		mNumOfBalls = 22;

		// The array is filled only here, and show and hide loop up to mNumOfBalls, so the count
		// must stay fixed after init.
		mGrayPowerLevelBalls = new MatrixElementSprite[mNumOfBalls];
		
		for (int i = 0; i < mNumOfBalls; i++)
		{
			MatrixElementSprite powerLevelBall;
			powerLevelBall = new MatrixElementSprite(0, 0,
					ResourcesManager.getInstance().bulletTextureRegion,
					MatrixElement.GRAY, mRadius/2.2f, mScene);
			mGrayPowerLevelBalls[i] = powerLevelBall;
			mGrayPowerLevelBalls[i].setVisible(false);
			ResourcesManager.getInstance().camera.getHUD()
			.attachChild(mGrayPowerLevelBalls[i]);
		}

	}

	public void show(Vector2 pTarget)
	{
		Vector2 direction = new Vector2(pTarget.x - mBeginPos.x, pTarget.y
				- mBeginPos.y);
		// If the target equals mBeginPos the vector has zero length, nor leaves it at zero, and
		// every ball lands on the start point.
		direction.nor();
		Vector2 temp;
		for (int i = 0; i < mNumOfBalls; i++)
		{
			// next point
			temp = new Vector2(mBeginPos.x + direction.x * mDistance * i,
					mBeginPos.y + direction.y * mDistance * i);
			// reflect the line off the side walls
			if (temp.x < mRadius)
			{
				// Mirrors about x = mRadius: with radius 10, x 4 becomes 16; on the right, x 475
				// on a 480 wide screen becomes 465.
				temp = new Vector2(-temp.x + mRadius * 2, temp.y);
			} else if (temp.x > Device.getSceenWidth()-mRadius)
			{
				temp = new Vector2(Device.getSceenWidth()- (temp.x-Device.getSceenWidth()+mRadius*2), temp.y);
			}
			if (temp.y > mYOffSet)
			{
				mGrayPowerLevelBalls[i].setPosition(temp);
				mGrayPowerLevelBalls[i].setVisible(true);
			} else
			{
				mGrayPowerLevelBalls[i].setVisible(false);
			}
		}
	}

	public void setYOffSet(float pOffSet)
	{
		this.mYOffSet = pOffSet;
	}

	public void hide()
	{
		for (int i = 0; i < mNumOfBalls; i++)
			mGrayPowerLevelBalls[i].setVisible(false);
	}

}
