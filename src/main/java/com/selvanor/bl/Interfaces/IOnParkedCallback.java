/*
 * Declares a single onParked callback that takes no arguments and returns nothing.
 */
package com.selvanor.bl.Interfaces;

public interface IOnParkedCallback {
	public void onParked();
}
