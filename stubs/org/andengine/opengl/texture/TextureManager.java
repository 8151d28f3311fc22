/*
 * Stand-in for AndEngine GLES2's TextureManager: where textures are loaded (nothing to manage
 * without GL).
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
