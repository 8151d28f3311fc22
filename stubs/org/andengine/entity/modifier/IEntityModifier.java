/*
 * Stand-in for AndEngine GLES2's IEntityModifier: changes an entity over time. Its entity runs it
 * once a frame until it is finished, then drops it.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {

	/** Returns the seconds it used of pSecondsElapsed (less once it finishes). */
	public float onUpdate(float pSecondsElapsed, IEntity pItem);

	public boolean isFinished();

	/** Makes it run again from the start, hooks included. */
	public void reset();
}
