/*
 * Each difficulty gives a random allowed-miss count, from its minimum up to minimum plus range
 * minus one; for example, EASY gives 11 to 16.
 */
package com.selvanor.bl.general.data;

import java.util.Random;

public enum GameMode {
	
	EASY(11,6),
	NORMAL(6,5),
	HARD(2,4),
	EXTREME(2,3)
	
	;
	
	private int mMinAllowedMisses;
	private int mRange;
	private Random mRandom;
	
	GameMode(int pMinMisses, int pRange){
		mMinAllowedMisses = pMinMisses;
		mRange = pRange;
		mRandom = new Random();
	}
	
	public int GetAllowedMisses(){
		return (mMinAllowedMisses + (mRandom.nextInt(mRange)));
	}
}
