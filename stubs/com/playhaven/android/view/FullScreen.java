/*
 * Stand-in for PlayHaven's FullScreen: the activity that would show a placement's full-screen ad.
 * No ad service is rebuilt: the activity shows nothing, and createIntent only names the placement.
 */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FullScreen extends Activity {

	/** The Intent extra that holds the placement tag. */
	public static final String EXTRA_PLACEMENT = "placement";

	public static Intent createIntent(Context pContext, String pPlacementTag) {
		return new Intent(pContext, FullScreen.class).putExtra(EXTRA_PLACEMENT, pPlacementTag);
	}
}
