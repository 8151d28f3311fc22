/*
 * Checked exception type with no fields or methods of its own.
 */
package com.selvanor.exceptions;

public class ParkingEx extends Exception {
}
