package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.sys.ITexturesDataProvider;
import com.google.analytics.tracking.android.Tracker;
import com.playhaven.android.view.FullScreen;
import com.belvolin.sys.TextureData;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.main.GameActivity;
import com.selvanor.main.SceneManager;
import com.selvanor.scenesys.BaseScene;
import com.selvanor.scenesys.SceneType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts GameActivity as Android would and plays it as a player would: touches on the engine's
 * view at camera coordinates, and the main looper advanced for time to pass. The game keeps
 * static state per process, so each test class launches it once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected GameActivity activity;
	protected ResourcesManager rm;
	protected ITexturesDataProvider layout;

	/** Starts the game: the splash shows. */
	protected void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		rm = ResourcesManager.getInstance();
		layout = ResourcesManager.getTextureDataProvider();
	}

	/** Starts the game and lets the splash pass. */
	protected void launch() {
		start();
		idle(2500);
	}

	protected void idle(long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	protected SceneType sceneType() {
		return SceneManager.getInstance().getCurrentSceneType();
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	/** Reads a field of the scene shown. */
	@SuppressWarnings("unchecked")
	protected <T> T field(String pName) throws Exception {
		Field field = scene().getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return (T) field.get(scene());
	}

	/** The balls among the scene's children. */
	protected List<MatrixElementSprite> sceneBalls() {
		List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();
		for (int i = 0; i < scene().getChildCount(); i++)
			if (scene().getChildByIndex(i) instanceof MatrixElementSprite)
				res.add((MatrixElementSprite) scene().getChildByIndex(i));
		return res;
	}

	/** Board balls in the classic game's top row. */
	protected int topRowBalls() {
		float top = Float.MAX_VALUE;
		int count = 0;
		for (MatrixElementSprite ball : sceneBalls()) {
			if (ball.getY() < top) {
				top = ball.getY();
				count = 0;
			}
			if (ball.getY() == top)
				count++;
		}
		return count;
	}

	/** Sends one touch at camera (screen) coordinates to the engine's view. */
	protected void touch(int pAction, float pX, float pY) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float sx = view.getWidth() == 0 ? 1 : view.getWidth() / rm.camera.getWidth();
		float sy = view.getHeight() == 0 ? 1 : view.getHeight() / rm.camera.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		idle(50);
	}

	/** Taps the middle of a button laid out by the provider. */
	protected void tap(TextureData pButton) {
		tap(pButton.getPosX() + pButton.getWidth() / 2f, pButton.getPosY() + pButton.getHeight() / 2f);
	}

	/** The PlayHaven placement of the activity started last. */
	protected String placementOfNextStart() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(FullScreen.EXTRA_PLACEMENT);
	}

	/** Share: a chooser for a plain-text send with the code's subject and pText, and the event. */
	protected void assertShared(String pText) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Bubbles Shooter", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(pText, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Share/Share/Share/0", Tracker.EVENTS.get(Tracker.EVENTS.size() - 1));
	}

	/** Holds the finger down at one point, then lifts it there. */
	protected void hold(float pX, float pY, long pMillis) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		idle(pMillis);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}
}
