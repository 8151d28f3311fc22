package com.selvanor.main;

import com.selvanor.bl.general.ResourcesManager;
import com.playhaven.android.view.FullScreen;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * Shows the full-screen interstitial.
 */
public class AdsManager {

	/**
	 * Callers run on the update thread, so the activity is started on the UI thread.
	 */
	public static void displayInterstitial() {

		final BaseGameActivity activity = ResourcesManager.getInstance().activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(FullScreen.createIntent(activity, "interstitial"));
			}
		});
	}
}
