/*
 * Stand-in for AndEngine GLES2's Entity: a node of the entity tree, positioned by its top-left
 * corner (y grows downward) in its parent's coordinates. Nothing is drawn, so visibility, scale,
 * colour and culling are kept or ignored but change nothing here. Each frame an attached entity
 * that does not ignore updates runs its modifiers, then its update handlers, then its children.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

	/** The position: getX/getY and setPosition read and write these, and subclasses may too. */
	protected float mX;
	protected float mY;

	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private boolean mIgnoreUpdates;
	private boolean mVisible = true;
	private float mScale = 1;

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	/** Hidden entities still update and can still be touched. */
	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public float getScaleX() {
		return mScale;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	/** Nothing is held on a GPU, so there is nothing to free. */
	public void dispose() {
	}

	@Override
	public void setScale(float pScale) {
		mScale = pScale;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	public void setColor(Color pColor) {
	}

	public void setCullingEnabled(boolean pCullingEnabled) {
	}

	/** While set, the entity's own update, handlers, modifiers and children are all frozen. */
	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdates = pIgnoreUpdate;
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	/** Running modifiers are dropped without their onModifierFinished. */
	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public boolean hasParent() {
		return mParent != null;
	}

	/** Throws if the entity already has a parent. */
	public void attachChild(IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		child.mParent = this;
		mChildren.add(child);
	}

	/** Does nothing if pEntity is not a child of this entity. */
	public boolean detachChild(IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != this) {
			return false;
		}
		child.mParent = null;
		return mChildren.remove(child);
	}

	/** Does nothing if the entity has no parent. */
	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdates) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Nothing in the game resets an entity. */
	@Override
	public void reset() {
	}

	/**
	 * Runs over copies of the lists, so callbacks may register, clear, attach and detach freely:
	 * what is removed meanwhile is skipped, and what is added runs from the next frame on.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!mEntityModifiers.isEmpty()) {
			for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
				if (mEntityModifiers.contains(entityModifier)) {
					entityModifier.onUpdate(pSecondsElapsed, this);
					if (entityModifier.isFinished()) {
						mEntityModifiers.remove(entityModifier);
					}
				}
			}
		}
		if (!mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
				if (mUpdateHandlers.contains(updateHandler)) {
					updateHandler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (!mChildren.isEmpty()) {
			for (final Entity child : new ArrayList<Entity>(mChildren)) {
				if (child.mParent == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}
}
