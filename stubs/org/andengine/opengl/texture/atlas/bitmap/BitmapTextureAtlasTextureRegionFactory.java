/*
 * Stand-in for AndEngine GLES2's BitmapTextureAtlasTextureRegionFactory: makes texture regions
 * from asset images, named under a static base path. A region takes its size from the image
 * (its bounds read with BitmapFactory, nothing decoded). An image placed past the edge of a plain
 * atlas throws IllegalArgumentException; images for a buildable atlas are checked by its build.
 * A missing or unreadable asset throws IllegalArgumentException.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		final IBitmapTextureAtlasSource source = place(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		// The region keeps only the image's pixel size. AndEngine's TextureRegion also holds its
		// atlas and the (x, y) place in it, which this stub does not keep.
		return new TextureRegion(source.getTextureWidth(), source.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		final IBitmapTextureAtlasSource source = place(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		// This tiled region likewise keeps only the tile size worked out from the image, not the
		// atlas or the position in it.
		return new TiledTextureRegion(source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
		final IBitmapTextureAtlasSource source = readAsset(pContext, pAssetPath);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(source);
		return new TiledTextureRegion(source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows);
	}

	private static IBitmapTextureAtlasSource place(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		final IBitmapTextureAtlasSource source = readAsset(pContext, pAssetPath);
		pBitmapTextureAtlas.addTextureAtlasSource(source);
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + source.getTextureWidth() > pBitmapTextureAtlas.getWidth()
				|| pTextureY + source.getTextureHeight() > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("The " + source.getTextureWidth() + "x" + source.getTextureHeight() + " image '" + sAssetBasePath + pAssetPath
					+ "' does not fit in its " + pBitmapTextureAtlas.getWidth() + "x" + pBitmapTextureAtlas.getHeight() + " atlas at (" + pTextureX + ", " + pTextureY + ").");
		}
		return source;
	}

	private static IBitmapTextureAtlasSource readAsset(Context pContext, String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the asset image '" + path + "'.", e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("The asset '" + path + "' is not an image.");
		}
		final int width = options.outWidth;
		final int height = options.outHeight;
		return new IBitmapTextureAtlasSource() {
			@Override
			public int getTextureWidth() {
				return width;
			}

			@Override
			public int getTextureHeight() {
				return height;
			}

			@Override
			public String toString() {
				return path;
			}
		};
	}
}
