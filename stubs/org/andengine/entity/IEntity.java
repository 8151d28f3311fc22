/*
 * Stand-in for AndEngine GLES2's IEntity: a node of the entity tree. Every IEntity here is an
 * Entity; the interface carries only what handlers and modifiers use on the entity they drive.
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setScale(float pScale);
}
