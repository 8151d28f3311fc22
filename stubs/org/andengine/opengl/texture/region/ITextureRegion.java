/*
 * Stand-in for AndEngine GLES2's ITextureRegion: a part of a texture, with its pixel size.
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	public float getWidth();

	public float getHeight();
}
