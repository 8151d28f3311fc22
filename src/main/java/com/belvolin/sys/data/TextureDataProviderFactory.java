/*
 * Maps a ScreenSize to the provider class for that resolution and returns it typed as
 * ITexturesDataProvider.
 */
package com.belvolin.sys.data;

import com.belvolin.sys.ITexturesDataProvider;
import com.belvolin.sys.ScreenSize;

public class TextureDataProviderFactory {
	
	// Returns null for screen sizes without a provider
	public static ITexturesDataProvider create(ScreenSize pScreenSize){
		
		ITexturesDataProvider texturesSizeProvider = null;

		switch (pScreenSize) {
		case S240X320:
			texturesSizeProvider = new TexturesDataProvider240x320();
			break;
		case S320X480:
			texturesSizeProvider = new TexturesDataProvider320x480();
			break;
		case S480x800:
			texturesSizeProvider = new TexturesDataProvider480x800();
			break;
		// S720X1280 is the only constant with no case, so it is the one that lands here.
		default:
			break;
		}
		
		return texturesSizeProvider;
	}

}
