/*
 * Stand-in for AndEngine GLES2's Font: a typeface at a size and colour. Without GL there are no
 * glyphs to render, so load does nothing.
 */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {

	private final Typeface mTypeface;
	private final float mSize;
	private final int mColorARGB;

	Font(Typeface pTypeface, float pSize, int pColorARGB) {
		mTypeface = pTypeface;
		mSize = pSize;
		mColorARGB = pColorARGB;
	}

	public void load() {
	}
}
