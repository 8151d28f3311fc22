/*
 * Plays named sound effects from ResourcesManager, each gated by one static isOn flag. isOn starts
 * false, so nothing plays until tornOn is called, and tornOff silences every method at once. The
 * sound objects must already be loaded in ResourcesManager before any call made while the flag is
 * on.
 */
package com.selvanor.bl.general;

public class Sound {

	// ====================================================
	// LOCAL MEMBERS
	// ====================================================
	
	public static boolean isOn;
	
	// ====================================================
	// TURN ON OR OFF
	// ====================================================
	
	public static void tornOn(){
		isOn = true;
	}
	
	public static void tornOff(){
		isOn = false;
	}
	
	// ====================================================
	// SOUNDS
	// ====================================================
	
	public static void menuClick(){
		// Printed to standard output on every call, whether sound is on or off.
		System.out.println("menuClick");
		if (isOn)
			ResourcesManager.getInstance().mMenuClickSnd.play();
	}
	
	public static void Play(){
		if (isOn)
			ResourcesManager.getInstance().mPlaySnd.play();
	}
	
	public static void Stick(){
		if (isOn)
			ResourcesManager.getInstance().mStickSnd.play();
	}
	
	public static void Shoot(){
		if (isOn)
			ResourcesManager.getInstance().mShootSnd.play();
	}
	
	public static void ShootWithPower (){
		
		if (isOn)
			ResourcesManager.getInstance().mShootWithPowerSnd.play();
		
	}
	
	public static void Pop(int pNumOfBalls){
		if (isOn){
			// Picks the sound by how many balls popped: 1–5 plays mPop, 6 or 7 plays mMiddlePop,
			// and 8 or more plays mBigPop; zero or negative counts also fall into the first case.
			if (pNumOfBalls <= 5)
				ResourcesManager.getInstance().mPop.play();
			else if (pNumOfBalls > 5 && pNumOfBalls <= 7)
				ResourcesManager.getInstance().mMiddlePop.play();
			else
				ResourcesManager.getInstance().mBigPop.play();
		}
	}
	
	public static void Dzing (){
		
		if (isOn) {
			
			ResourcesManager.getInstance().mDzing.play();
			
		}
		
	}
	
	public static void GameOver (){
		
		if (isOn)
			ResourcesManager.getInstance().mGameOver.play();
		
	}
	
	public static void GameWin (){
		
		if (isOn)
			ResourcesManager.getInstance().mGameWin.play();
		
	}
	
public static void MoveDown (){
		
		if (isOn)
			ResourcesManager.getInstance().mMoveDown.play();
		
	}

public static void SideBubbleHit (){
	
	if (isOn)
		ResourcesManager.getInstance().mSideBubbleHit.play();
	
}
}
