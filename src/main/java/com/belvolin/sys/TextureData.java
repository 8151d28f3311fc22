/*
 * Holds a texture's width and height plus a position kept as an Android Point, which the getters
 * expose as separate X and Y values.
 */
package com.belvolin.sys;

import android.graphics.Point;

public class TextureData {
	
	private int mWidth;
	private int mHeight;
	private Point mPos;
	
	public TextureData(int pWidth, int pHeight){
		mWidth = pWidth;
		mHeight = pHeight;
		// The two-argument form puts the position at the origin, so getPosX and getPosY return 0.
		mPos = new Point(0,0);
	}
	
	public TextureData(int pWidth, int pHeight, Point pPos){
		mWidth = pWidth;
		mHeight = pHeight;
		mPos = pPos;
	}
	
	public int getWidth(){
		return mWidth;
	}
	
	public int getHeight(){
		return mHeight;
	}
	
	public int getPosX() {
		return mPos.x;
	}
	
	public int getPosY() {
		return mPos.y;
	}

}
