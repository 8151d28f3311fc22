/*
 * Pools MatrixElementSprite objects through AndEngine's GenericPool so balls are reused instead of
 * rebuilt. obtainPoolItem takes a sprite and resets it to a visible, updating, untinted,
 * modifier-free state at the given position. Recycling does the reverse, hiding the sprite and
 * stopping its updates, handlers and modifiers. The constructor only stores the texture, element,
 * radius and scene it is given.
 */
package com.selvanor.bl.general;

import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SpritePool extends GenericPool <MatrixElementSprite>{

	// ====================================================
	// MEMBERS
	// ====================================================
	
	TiledTextureRegion mTextureRegion;
	MatrixElement mMatrixElement;
	float mRadius;
	BaseScene mScene;
	
	// ====================================================
	// CONSTRUCTORS
	// ====================================================
	
	public SpritePool (TiledTextureRegion pTextureRegion, 
			MatrixElement pMatrixElement, float pRadius, BaseScene pScene){
		
		mTextureRegion = pTextureRegion;
		mMatrixElement = pMatrixElement;
		mRadius = pRadius;
		mScene = pScene;
		
	}
	
	// ====================================================
	// METHODS
	// ====================================================
	
	@Override
	protected MatrixElementSprite onAllocatePoolItem() {
		
		return null;
	}
	
	/**
	 * Synchronized on the pool, so a sprite is fully reset before another thread can obtain or
	 * recycle through this pool.
	 */
	public synchronized MatrixElementSprite obtainPoolItem(float pX, float pY){
		MatrixElementSprite sprite  = super.obtainPoolItem();
		
		sprite.setPosition(pX, pY);	
		
		sprite.setVisible(true);
		
		sprite.setIgnoreUpdate(false);
		
		// A white tint shows the texture in its own colours, clearing any tint left from an
		// earlier use.
		sprite.setColor(1.0f, 1.0f, 1.0f);

		sprite.clearEntityModifiers();
		
		return sprite;
		
	}

	@Override
	protected void onHandleRecycleItem(MatrixElementSprite pItem) {
		super.onHandleRecycleItem(pItem);
		
		pItem.setVisible(false);
		
		pItem.setScale(pItem.GetScale());
		
		// Frozen so that a pooled sprite costs nothing in updates until obtainPoolItem turns them
		// back on.
		pItem.setIgnoreUpdate(true);
		
		pItem.clearUpdateHandlers();
		
		pItem.clearEntityModifiers();
	}
	
}
