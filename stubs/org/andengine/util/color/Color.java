/*
 * Stand-in for AndEngine GLES2's Color: a red, green, blue tint (each 0 to 1).
 */
package org.andengine.util.color;

public class Color {

	public static final Color BLACK = new Color(0, 0, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
