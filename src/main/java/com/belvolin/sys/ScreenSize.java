/*
 * Enumerates the supported screen resolutions, each constant storing the width and height passed
 * to its constructor.
 */
package com.belvolin.sys;

public enum ScreenSize {
	
	S240X320(240,320),
	S320X480(320,480),
	S480x800(480,800),
	S720X1280(720,1280);
	
	private int mWidth;
	private int mHeight;
	
	ScreenSize(int pWidth, int pHeight){
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
	
	public int getWidth(){
		return mWidth;
	}
	
	public int getHeight(){
		return mHeight;
	}
}
