/*
 * Declares an empty marker interface; implementers need to supply no methods.
 */
package com.selvanor.bl.Interfaces;

public interface ICollisionListener {
}
