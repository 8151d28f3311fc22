/*
 * Stand-in for AndEngine GLES2's Sound: a short sound in the shared SoundPool, played once per
 * play(). It holds its asset open while it exists: closing an AssetFileDescriptor under
 * Robolectric on Java 17 needs java.io opened to reflection (--add-opens), and one dropped
 * unclosed is logged as a leak.
 */
package org.andengine.audio.sound;

import android.content.res.AssetFileDescriptor;

public class Sound {

	private final SoundManager mSoundManager;
	private final int mSoundID;
	private final AssetFileDescriptor mAssetFileDescriptor;
	private final String mAssetPath;

	Sound(SoundManager pSoundManager, int pSoundID, AssetFileDescriptor pAssetFileDescriptor, String pAssetPath) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
		mAssetFileDescriptor = pAssetFileDescriptor;
		mAssetPath = pAssetPath;
	}

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1);
		mSoundManager.getPlayedSounds().add(mAssetPath);
	}
}
