/*
 * Stand-in for AndEngine GLES2's ITimerCallback: told when a TimerHandler's delay has passed.
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

	public void onTimePassed(TimerHandler pTimerHandler);
}
