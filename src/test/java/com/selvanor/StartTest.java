package com.selvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selvanor.main.GameActivity;
import com.selvanor.scenesys.SceneType;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

/** The start. Also the README's start command, which prints the scene shown. */
public class StartTest extends GameTestBase {

	private static final Pattern NOT_LOADED = Pattern.compile(
			"CB|ColorBlind|colorBlind|OnOff|Bubble|finger|tapAndHold|never|xBtn|FBPlus|GooglePlus|inHouseAdd|^splash");

	@Test
	public void splashThenEverythingLoadsThenMainMenu() throws Exception {
		start();
		assertEquals(SceneType.SCENE_SPLASH, sceneType());
		idle(2500);
		System.out.println("Scene shown: " + sceneType());
		assertEquals(SceneType.SCENE_MAINMENU, sceneType());

		// Every sound, font and region the start loads; the others are never loaded
		// (colour-blind mode, unused buttons) and the splash region is freed with the splash.
		for (Field field : rm.getClass().getFields()) {
			boolean asset = Sound.class.isAssignableFrom(field.getType()) || Font.class.isAssignableFrom(field.getType())
					|| ITextureRegion.class.isAssignableFrom(field.getType());
			if (asset && !NOT_LOADED.matcher(field.getName()).find())
				assertNotNull(field.getName(), field.get(rm));
		}
		assertNotNull(GameActivity.mDroidFont);
	}
}
