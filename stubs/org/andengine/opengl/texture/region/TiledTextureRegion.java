/*
 * Stand-in for AndEngine GLES2's TiledTextureRegion: an image cut into columns x rows equal
 * tiles, numbered row by row from 0. Its size is one tile's.
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITextureRegion {

	private final float mTileWidth;
	private final float mTileHeight;

	public TiledTextureRegion(float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		mTileWidth = pWidth / pTileColumns;
		mTileHeight = pHeight / pTileRows;
	}

	@Override
	public float getWidth() {
		return mTileWidth;
	}

	@Override
	public float getHeight() {
		return mTileHeight;
	}
}
