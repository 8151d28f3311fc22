/*
 * Stand-in for Google Analytics v2's Tracker: instead of sending an event it logs it and adds it
 * to EVENTS as "category/action/label/value", for tests to read.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

	/** Every event sent so far, oldest first. */
	public static final List<String> EVENTS = new ArrayList<String>();

	private static final String TAG = "EasyTracker";

	Tracker() {
	}

	public void sendEvent(String pCategory, String pAction, String pLabel, Long pValue) {
		final String event = pCategory + "/" + pAction + "/" + pLabel + "/" + pValue;
		EVENTS.add(event);
		Log.i(TAG, "sendEvent " + event);
	}
}
