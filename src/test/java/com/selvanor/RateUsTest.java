package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.google.analytics.tracking.android.Tracker;
import com.selvanor.bl.general.Settings;
import com.selvanor.main.GameActivity;
import com.selvanor.scenesys.SceneType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rate-us screen on the third start, its rate and "later" buttons, the happy racoon. */
public class RateUsTest extends GameTestBase {

	@Test
	public void thirdStartShowsRateUsWhoseButtonsWork() throws Exception {
		// Two earlier starts saved their count in the activity's own preferences.
		Robolectric.buildActivity(GameActivity.class).get().getPreferences(Context.MODE_PRIVATE).edit()
				.putInt("NumOfGameInits", 2).commit();
		launch();
		assertEquals(SceneType.SCENE_RATE_US, sceneType());
		assertEquals(3, Settings.getInstance().getNumOfGameInits());
		assertTrue(Tracker.EVENTS.contains("Rate/Rate/Rate/0"));

		// Back does nothing here.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(SceneType.SCENE_RATE_US, sceneType());
		assertFalse(activity.isFinishing());

		// "Later" shows two seconds in; by then the racoon has jumped and dances (happy sheet).
		Sprite later = (Sprite) scene().getChildByIndex(1);
		assertFalse(later.isVisible());
		idle(1600);
		assertTrue(later.isVisible());
		AnimatedSprite idle = (AnimatedSprite) rm.camera.getHUD().getChildByIndex(0);
		AnimatedSprite happy = (AnimatedSprite) rm.camera.getHUD().getChildByIndex(1);
		assertFalse(idle.isVisible());
		assertTrue(happy.isVisible());
		assertTrue(happy.getCurrentTileIndex() >= 15 && happy.getCurrentTileIndex() <= 24);

		// Rate: the store app's page, the rating saved, the HUD cleared.
		tap(layout.getRateBtnTextureData());
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		assertTrue(Settings.getInstance().isRated());
		assertNull(rm.camera.getHUD());
		assertEquals(SceneType.SCENE_RATE_US, sceneType());

		// With no store app, only a browser, the web page opens instead.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		tap(layout.getRateBtnTextureData());
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/apps/details?id="));

		tap(layout.getLaterBtnTextureData());
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());
	}
}
