/*
 * Stand-in for AndEngine GLES2's SoundManager: holds the one SoundPool every sound is loaded
 * into. It also lists the asset path of every sound played, in order, for tests to read:
 * Robolectric gives each sound loaded from an asset the same id, so its SoundPool cannot tell
 * them apart.
 */
package org.andengine.audio.sound;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

	private static final int MAX_SIMULTANEOUS_STREAMS = 5;

	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_SIMULTANEOUS_STREAMS).build();
	private final List<String> mPlayedSounds = new ArrayList<String>();

	SoundPool getSoundPool() {
		return mSoundPool;
	}

	public List<String> getPlayedSounds() {
		return mPlayedSounds;
	}
}
