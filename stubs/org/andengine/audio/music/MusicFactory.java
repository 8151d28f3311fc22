/*
 * Stand-in for AndEngine GLES2's MusicFactory: opens a music asset (from the assets root) in a
 * MediaPlayer and prepares it. A missing or unplayable asset throws IOException. The asset is
 * kept open by the Music, as Sound does.
 */
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAssetPath);
		final MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			mediaPlayer.prepare();
		} catch (RuntimeException e) {
			// Robolectric's MediaPlayer throws this for a data source it knows nothing about.
			mediaPlayer.release();
			throw new IOException("Cannot play the music asset '" + pAssetPath + "'.", e);
		}
		return new Music(pMusicManager, mediaPlayer, assetFileDescriptor);
	}
}
