/*
 * Stand-in for AndEngine GLES2's HorizontalAlign: how a Text's lines are aligned.
 */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT
}
