/*
 * Stand-in for AndEngine GLES2's Music: a prepared MediaPlayer over a music asset (the game never
 * plays it). It holds its asset open while it exists, as Sound does.
 */
package org.andengine.audio.music;

import android.content.res.AssetFileDescriptor;

import android.media.MediaPlayer;

public class Music {

	private final MusicManager mMusicManager;
	private final MediaPlayer mMediaPlayer;
	private final AssetFileDescriptor mAssetFileDescriptor;

	Music(MusicManager pMusicManager, MediaPlayer pMediaPlayer, AssetFileDescriptor pAssetFileDescriptor) {
		mMusicManager = pMusicManager;
		mMediaPlayer = pMediaPlayer;
		mAssetFileDescriptor = pAssetFileDescriptor;
	}
}
