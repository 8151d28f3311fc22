/*
 * Stand-in for Google Analytics v2's EasyTracker: hands out the one Tracker. Nothing is sent
 * anywhere; see Tracker.
 */
package com.google.analytics.tracking.android;

public class EasyTracker {

	private static final Tracker TRACKER = new Tracker();

	public static Tracker getTracker() {
		return TRACKER;
	}
}
