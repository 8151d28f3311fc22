/*
 * Four ball sizes, SMALL, MEDIUM and LARGE, with no further data.
 */
package com.selvanor.bl.general.data;

public enum BallSize {
	SMALL,
	MEDIUM,
	LARGE,
}
