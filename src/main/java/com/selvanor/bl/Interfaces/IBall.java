/*
 * Declares a contract for objects that expose their radius as a float.
 */
package com.selvanor.bl.Interfaces;

public interface IBall {
	public float GetRadius();
}
