/*
 * Stand-in for AndEngine GLES2's ITexture: a texture (never uploaded here: no GL).
 */
package org.andengine.opengl.texture;

public interface ITexture {
}
