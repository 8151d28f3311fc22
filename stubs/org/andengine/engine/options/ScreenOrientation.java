/*
 * Stand-in for AndEngine GLES2's ScreenOrientation: the orientation an EngineOptions asks for.
 */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
