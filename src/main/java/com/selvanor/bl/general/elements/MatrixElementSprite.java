/*
 * Sprite for a ball that is fired into the ball matrix or sits in it. setVelocity drives movement
 * through one PhysicsHandler. While the ball moves vertically, onManagedUpdate bounces it off the
 * side walls, parks it at the roof, or gathers the matrix balls it touches and lets
 * handleCollision decide whether to park. Parking stops the ball, hands it to MatrixManager and
 * passes the touched balls to the arrived callback. fallDown and explode run removal animations
 * that end by detaching the sprite on the update thread. Positions in GetPosition and setPosition
 * are ball centres, offset from the top-left mX, mY by the radius.
 */
package com.selvanor.bl.general.elements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.Interfaces.IOnArrivedCallback;
import com.selvanor.bl.Interfaces.IOnParkedCallback;
import com.selvanor.bl.creators.BubblesFactory;
import com.selvanor.bl.gameElements.MatrixManager;
import com.selvanor.bl.general.Device;
import com.selvanor.bl.general.Effects;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.Utils;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.scenesys.BaseScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class MatrixElementSprite extends Sprite implements IMatrixElement{
	
	// ================ statics ================
	private static float mFallDownSmallSizeScale = 10;
	/**
	 * fallDown lasts one second and drops the ball a seventh of the screen height.
	 */
	private static float mFallDownDuration = 1;
	private static float mFallDownDistance = Device.getSceenHeight() / 7;
	
	/**
	 * Explode step durations start at this minimum plus a random value in [0,1) and are capped at
	 * the maximum, so each step takes 0.2 to 0.8 seconds.
	 */
	private static float mExplodeBallMinSpeed = 0.2f;
	private static float mExplodeBallMaxSpeed = 0.8f;
	private static float mExplodeRadiusMultiplier = 1f;
	
	// ================ Members ================
	private Vector2 mVelocity = new Vector2(0,0);
	/**
	 * Base collision limit, which handleCollision lowers as the power level rises.
	 */
	private float mInitialCollisionDegree = 0.8f;
	private float mPowerLevel;
	private MatrixElementSprite mCurrentCollisionBall;
	/**
	 * Matrix balls touched in the current frame; the list is cleared at the start of each moving
	 * update.
	 */
	private List<MatrixElementSprite> currentCollistionItems = new ArrayList<MatrixElementSprite>();
	private Boolean collisionFlag = false;
	private MatrixElement mBallColor;
	private float mRadius;
	private float mScale;
	private Vector2 mPosition = new Vector2(0,0);
	private Boolean isUpdateSet = false;
	private BaseScene mScene;
	private IOnArrivedCallback mArrivedCallback;
	private IOnParkedCallback mParkedCallback;
	/**
	 * When true, onManagedUpdate skips the wall, roof and collision checks.
	 */
	public Boolean mIgnoreUpdate; 
	
	public MatrixElementSprite(float pX, float pY, TextureRegion pTextureRegion, MatrixElement pBallColor, float pRadius, float pScale, BaseScene pScene) {
		super(pX, pY, pTextureRegion, ResourcesManager.getInstance().vbom);
		this.mBallColor = pBallColor;
		this.mRadius = pRadius;
		this.mScale = pScale;
		
		// set scale and update transformations
		this.setScale(this.mScale);
		this.setScaleCenter(this.mScale, this.mScale);
		this.mScene =  pScene;
		mIgnoreUpdate = false;
	}
	
	/**
	 * Derives the scale so that half the texture height maps to the radius; for example, a
	 * 64-pixel texture with radius 16 gives scale 0.5.
	 */
	public MatrixElementSprite(float pX, float pY, TextureRegion pTextureRegion, MatrixElement pBallColor, float pRadius, BaseScene pScene) {
		super(pX, pY, pTextureRegion, ResourcesManager.getInstance().vbom);
		this.mBallColor = pBallColor;
		this.mRadius = pRadius;
		this.mScale = pRadius / (pTextureRegion.getHeight()/2f);
		
		// set scale and update transformations
		this.setScale(this.mScale);
		this.setScaleCenter(this.mScale, this.mScale);
		this.mScene =  pScene;
		mIgnoreUpdate = false;
	}
	
	public float GetScale(){
		return mScale;
	}
	
	/**
	 * Copies position (top-left), colour, radius, scale and scene, and looks the texture up again
	 * from BubblesFactory by the ball's type.
	 */
	public MatrixElementSprite(MatrixElementSprite pBall){
		this(pBall.mX, pBall.mY, BubblesFactory.GetBubbleTexture(pBall.getType()), pBall.mBallColor, pBall.GetRadius(), pBall.GetScale(), pBall.getScene());
	}
	
	// ================ Getters ================
	public MatrixElement getBallColor(){
		return mBallColor;
	}
	
	public Vector2 getVelocity(){
		return mVelocity;
	}
	
	public BaseScene getScene(){
		return mScene;
	}
	
	// ================ Setters ================
	public void setVelocity(Vector2 pVelocity){
		// Removing the old handlers first leaves only one PhysicsHandler moving the sprite. The
		// vector is kept by reference, so getVelocity returns the caller's own object.
		clearUpdateHandlers();
		final PhysicsHandler physicsHandler = new PhysicsHandler(this);
        this.registerUpdateHandler(physicsHandler);
        
        this.mVelocity = pVelocity;
        physicsHandler.setVelocity(this.mVelocity.x,this.mVelocity.y);
	}
	
	/**
	 * The direction is scaled to length pTargetSpeed; for example, direction (3,4) with speed 10
	 * becomes velocity (6,8).
	 */
	public void setAccelerator(Vector2 pDirection, float pTargetSpeed, float pAccelerator){
		// nor() normalizes pDirection in place; scaled by the target speed it is stored as the
		// velocity.
		setVelocity(pDirection.nor().scl(pTargetSpeed));
	}
	
	/**
	 * Each unit of power lowers the collision limit in handleCollision by 0.06.
	 */
	public void setPowerLevel(float pPowerLevel){
		mPowerLevel = pPowerLevel;
	}
	
	public void registerOnArrivedCallback(IOnArrivedCallback pOnArrivedCallback){
		mArrivedCallback = pOnArrivedCallback;
	}
	
	public void registerOnParkedCallback(IOnParkedCallback pOnParkedCallBack){
		mParkedCallback = pOnParkedCallBack;
	}
	
	/**
	 * Zeroing the velocity first means later updates skip all checks, because the y velocity is 0.
	 * The ball is then registered with MatrixManager and the arrived callback gets the touched
	 * balls.
	 */
	public void park(List<MatrixElementSprite> currentCollistionItems){
		setVelocity(new Vector2(0,0));
    	MatrixManager.getInstance().park(this);
    	if (mArrivedCallback != null){
    		mArrivedCallback.onArrived(currentCollistionItems);
    	}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Runs only while the ball moves vertically and is not ignored, so parked and resting
		// balls do no collision work.
		if (getVelocity().y != 0 && !mIgnoreUpdate){
			currentCollistionItems.clear();
			collisionFlag = false;
			
			// handle left and right walls
    		if (this.GetPosition().x < GetRadius()){ // hit the left wall
    			// Clamps the ball to the wall and flips the x velocity; setVelocity builds a fresh
    			// PhysicsHandler for it.
    			setPosition(new Vector2(GetRadius(), this.GetPosition().y));
    			setVelocity(new Vector2(-getVelocity().x, getVelocity().y));
    		}
    		else if (this.GetPosition().x + GetRadius() > Device.getSceenWidth()){ // hit the right wall
    			setPosition(new Vector2(Device.getSceenWidth()-GetRadius(), this.GetPosition().y));
    			setVelocity(new Vector2(-getVelocity().x, getVelocity().y));
    		}
    		
    		// Reaching the roof parks the ball with the list still empty, since the list was
    		// cleared above.
    		if (this.GetPosition().y < MatrixManager.getInstance().mUIMatrix.getRoofY()+GetRadius()){
    			park(currentCollistionItems);
    		}
    		else{
    			// Checks every matrix ball and collects all of them that are in contact this
    			// frame.
    			for (MatrixElementSprite ball : MatrixManager.getInstance().mUIMatrix.mMatrixBalls){
    				if (collidesWithBall(ball)){
    					collisionFlag = true;
    					currentCollistionItems.add(ball);
    				}
    			}
    			
        		if (currentCollistionItems.size() > 0 && collisionFlag) {
        			collisionFlag = false;
        			handleCollision(currentCollistionItems, this);
        		}
    		}
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	/**
	 * Limit = 0.8 - 0.06 * power; for example, power 5 gives 0.5. With one contact the ball parks
	 * if the absolute degree is below the limit. With two contacts on the same side it parks
	 * unless both degrees exceed the limit; on opposite sides it parks only if the two touched
	 * balls are neighbours. With three or more it always parks. Otherwise the ball keeps flying.
	 */
	private void handleCollision(List<MatrixElementSprite> currentCollistionItems, MatrixElementSprite pFiredBall){
		mCurrentCollisionBall = currentCollistionItems.get(0);
		
		float collisionDegreeLimit = mInitialCollisionDegree - (mPowerLevel * 0.06f);
		
		// The push effect runs on every collision frame, even when the ball does not park.
		Effects.push(this, mCurrentCollisionBall);
		
		if (currentCollistionItems.size() == 1){
			Float colDegree = Utils.getCollitionDegree(mCurrentCollisionBall, pFiredBall);
   			if (Math.abs(colDegree) < collisionDegreeLimit){
   				park(currentCollistionItems);
   			}
		}
		else if (currentCollistionItems.size() == 2){
			Float colDegree1 = Utils.getCollitionDegree(currentCollistionItems.get(0), pFiredBall);
   			Float colDegree2 = Utils.getCollitionDegree(currentCollistionItems.get(1), pFiredBall);
   		
	   		if ( (colDegree1 > 0 && colDegree2 > 0) || (colDegree1 < 0 && colDegree2 < 0)){
				// Both contacts are glancing on the same side, so the ball keeps moving.
				if (Math.abs(colDegree1) > collisionDegreeLimit && Math.abs(colDegree2) > collisionDegreeLimit){ }
				else {
					park(currentCollistionItems);
				}
			}
	   		else{
	   			if (MatrixManager.getInstance().mUIMatrix.GetNeighbors(currentCollistionItems.get(0)).contains(currentCollistionItems.get(1))){						
	   				park(currentCollistionItems);
	   			}
	   		}
		}
		else{
			park(currentCollistionItems);
		}
	}
	
	public boolean collidesWithBall(MatrixElementSprite pOtherBallSprite) {
		// Contact means the centre distance is at most twice this ball's radius, so both balls are
		// taken to share that radius.
		return (this.GetPosition().dst(pOtherBallSprite.GetPosition()) <= 2 * mRadius);
	}
	
	public float GetRadius(){
		return mRadius;
	}
	
	/**
	 * The same Vector2 is refilled on each call, so a result a caller keeps changes at the next
	 * call.
	 */
	public Vector2 GetPosition(){
		mPosition.set(mX+mRadius, mY+mRadius);
		return mPosition;
	}
	
	/**
	 * Writes mX and mY directly, turning a centre back into the top-left corner.
	 */
	public void setPosition(Vector2 pos){
		mX = pos.x - mRadius;
		mY = pos.y - mRadius;
	}
	
	public float Distance(Vector2 pVec){
		return GetPosition().dst(pVec);
	}
	
	@Override public MatrixElement getType() {
		return this.mBallColor;
	}

	/**
	 * Compares element types, so any two sprites of the same colour are equal.
	 */
	@Override public boolean equals(MatrixElement pMatrixElement) {
		return getType() == pMatrixElement.getType();
	}
	
	/**
	 * After pDelay, shrinks the ball to a tenth of its scale while moving it down over one second.
	 * It then either explodes or hides and detaches. Clearing the modifiers first stops any
	 * running animation, and setIgnoreUpdate(false) lets the entity update so the modifiers
	 * advance.
	 */
	public void fallDown(final Boolean pExplode, final BaseScene pScene, float pDelay){
		clearEntityModifiers();
		setIgnoreUpdate(false);
		IEntityModifier scaleModifier = new ParallelEntityModifier(new ScaleModifier(mFallDownDuration, GetScale(), GetScale()/mFallDownSmallSizeScale),new MoveModifier(mFallDownDuration, getX(), getX(), getY(), getY()+mFallDownDistance){
			@Override protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				
				if (pExplode){
					Effects.explodeEffect(MatrixElementSprite.this, 0,pScene);
				}
				else{
					MatrixElementSprite.this.setVisible(false);
					// Detaching is deferred to the update thread rather than done inside the
					// modifier callback.
					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					    @Override public void run() {
							MatrixElementSprite.this.detachSelf();
							BubblesFactory.getInstance();
					    }
					});
				}
			}
		});
		
		// The delay runs first, then the shrink-and-drop pair.
		registerEntityModifier(new SequenceEntityModifier(new DelayModifier(pDelay), scaleModifier));
	}
	
	/**
	 * Each step moves the ball to a random point within pRad of pPos, shrinking on odd steps and
	 * growing on even ones. It recurses with pStep - 1 until the step is at most 1, then detaches
	 * the ball; for example, step 3 shrinks, grows, shrinks, then detaches.
	 */
	public static void explode(final MatrixElementSprite pBall, final int pStep, final Vector2 pPos, final float pRad){
		Vector2 targetPos = Utils.getRNDVectorInRadius(pPos, mExplodeRadiusMultiplier * pRad);
		// speed is used as the step's duration in seconds.
		float speed = mExplodeBallMinSpeed + Effects.mRandom.nextFloat();
		float beginScale = 0f, endScale = 0f;
		
		if (speed > mExplodeBallMaxSpeed){
			speed = mExplodeBallMaxSpeed;
		}
		
		if (pStep % 2 == 0){
			beginScale = pBall.GetScale()/10f;
			endScale = pBall.GetScale()/2f;
		}
		else{
			beginScale = pBall.GetScale()/2f;
			endScale = pBall.GetScale()/10f;
		}
		
		IEntityModifier scaleModifier = new ParallelEntityModifier( new ScaleModifier(speed, beginScale, endScale),new MoveModifier(speed, pBall.getX(), targetPos.x, pBall.getY(), targetPos.y){
			@Override protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				
				// keep exploding until the last step, then remove the ball
				if (pStep > 1){
					explode(pBall, pStep-1, pPos, pRad);
				}
				else{
					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					    @Override public void run() {
							pBall.detachSelf();
					    }
					});
				}
			}
		});
		pBall.registerEntityModifier(scaleModifier);
	}

	/**
	 * Fires the parked callback if one is registered; park() does not call it and only notifies
	 * the arrived callback.
	 */
	public void parked() {
		if (mParkedCallback != null){
			mParkedCallback.onParked();
		}
	}
}
