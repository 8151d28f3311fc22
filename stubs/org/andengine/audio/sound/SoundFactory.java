/*
 * Stand-in for AndEngine GLES2's SoundFactory: loads a sound from the assets root into the
 * SoundManager's SoundPool. A missing asset throws IOException.
 */
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAssetPath);
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(assetFileDescriptor, 1), assetFileDescriptor, pAssetPath);
	}
}
