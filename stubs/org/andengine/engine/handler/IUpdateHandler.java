/*
 * Stand-in for AndEngine GLES2's IUpdateHandler: something run once a frame with the seconds
 * elapsed since the last frame.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
