/*
 * Two game types, CLASSIC and LEVEL, with no further data or behaviour.
 */
package com.selvanor.bl.general.data;

public enum GameType {
	CLASSIC,
	LEVEL;
}
