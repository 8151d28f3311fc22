/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.selvanor.bl.Interfaces;

public interface IColisionHandler {
public void OnCollisionCallBack();
}
