package com.selvanor.main;

/**
 * Game-wide switches.
 */
public class Config {

	/** Hold to charge the shot's power, release to fire. */
	public static final boolean IS_POWER_ON = true;

	/** Number of levels in LevelsData. */
	public static final int NUM_OF_LEVELS = 100;
}
