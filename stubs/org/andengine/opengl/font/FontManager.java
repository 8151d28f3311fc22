/*
 * Stand-in for AndEngine GLES2's FontManager: where fonts are loaded (nothing to manage without
 * GL).
 */
package org.andengine.opengl.font;

public class FontManager {
}
