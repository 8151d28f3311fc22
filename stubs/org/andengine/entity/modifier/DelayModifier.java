/*
 * Stand-in for AndEngine GLES2's DelayModifier: waits its duration, changing nothing, then
 * finishes.
 */
package org.andengine.entity.modifier;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(float pDuration) {
		super(pDuration);
	}
}
