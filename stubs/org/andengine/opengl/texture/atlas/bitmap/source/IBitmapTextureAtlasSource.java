/*
 * Stand-in for AndEngine GLES2's IBitmapTextureAtlasSource: an image to be placed in an atlas,
 * with its pixel size. Its toString() is the asset path.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

	public int getTextureWidth();

	public int getTextureHeight();
}
