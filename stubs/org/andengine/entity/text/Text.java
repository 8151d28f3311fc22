/*
 * Stand-in for AndEngine GLES2's Text: a fixed string in a font, with its top-left corner at
 * (x, y). Nothing is drawn.
 */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

	private final Font mFont;
	private final CharSequence mText;
	private final TextOptions mTextOptions;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		mX = pX;
		mY = pY;
		mFont = pFont;
		mText = pText;
		mTextOptions = pTextOptions;
	}

	public CharSequence getText() {
		return mText;
	}
}
