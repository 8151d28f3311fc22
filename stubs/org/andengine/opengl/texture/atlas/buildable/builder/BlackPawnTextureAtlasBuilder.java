/*
 * Stand-in for AndEngine GLES2's BlackPawnTextureAtlasBuilder: checks that the images fit in the
 * atlas, each grown by the source padding on every side, kept the source spacing apart and the
 * border spacing from the edges. It lays them in rows rather than by Black Pawn's tree; the game
 * puts one image in each buildable atlas, where the two agree.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, A> {

	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
		mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(A pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final int right = pTextureAtlas.getWidth() - mTextureAtlasBorderSpacing;
		final int bottom = pTextureAtlas.getHeight() - mTextureAtlasBorderSpacing;
		int x = mTextureAtlasBorderSpacing;
		int y = mTextureAtlasBorderSpacing;
		int rowHeight = 0;
		for (final S source : pTextureAtlasSources) {
			final int width = source.getTextureWidth() + 2 * mTextureAtlasSourcePadding;
			final int height = source.getTextureHeight() + 2 * mTextureAtlasSourcePadding;
			if (x + width > right && x > mTextureAtlasBorderSpacing) {
				x = mTextureAtlasBorderSpacing;
				y += rowHeight + mTextureAtlasSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > right || y + height > bottom) {
				throw new TextureAtlasBuilderException("Could not build: a " + source.getTextureWidth() + "x" + source.getTextureHeight()
						+ " image does not fit in the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			x += width + mTextureAtlasSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
