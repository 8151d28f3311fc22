/*
 * Runs sprite animations for the bubble game on the AndEngine engine held by ResourcesManager.
 * explodeEffect waits on a timer, removes a ball and spawns two or three fragments from
 * BubblesFactory that fly off via MatrixElementSprite.explode. fireworks chains a delayed move for
 * each ball into that same explosion. push nudges a hit ball and its grid neighbours away from the
 * shooter, then moves them back to their resting spots. Static initialisation reads
 * Device.getSceenHeight(), so Device.init must have run before this class is first used.
 */
package com.selvanor.bl.general;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.creators.BubblesFactory;
import com.selvanor.bl.gameElements.MatrixManager;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.scenesys.BaseScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class Effects {

	// ====================================================
	// CONSTANTS
	// ====================================================

	static int mEplodeNumOfPointsInRoute = 3;
	private static float mExplodeBallMinSpeed = 0.2f;
	private static float mExplodeBallMaxSpeed = 0.8f;
	private static float mExplodeRadiusMultiplier = 1.0f;
	private static float mFallDownSmallSizeScale = 10f;
	private static float mFallDownDuration = 1f;
	private static float mFallDownDistance = Device.getSceenHeight() / 7;
	private static float mPushForce = 0.5f;
	private static float mPushSpeed = 0.12f;
	private static float mNeighboursPushForce = 0.16f;
	private static float mNeighboursPushSpeed = 0.12f;

	// ====================================================
	// LOCAL MEMBERS
	// ====================================================

	public static Random mRandom = new Random();

	// ====================================================
	// METHODS
	// ====================================================

	public static void explodeEffect (final MatrixElementSprite pBall, float pDelay, final BaseScene pScene){

		float rad = pBall.GetRadius();
		// The default blast radius is 1.5 times the ball's radius, so a 20 px ball scatters
		// fragments over 30.
		explodeEffect(pBall, pDelay, rad*1.5f, pScene);

	}
	
	public static void explodeEffect (final MatrixElementSprite pBall, float pDelay, final float pRad, final BaseScene pScene){

		// a timer needs a positive delay
		if (pDelay <= 0){
			// fireFireworksBall passes 0, so every fireworks explosion takes this minimum delay.
			pDelay = 0.00002f;
		}
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(pDelay, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// The removal is queued to a later engine update, while the fragments below are
				// created immediately in this callback.
				ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					public void run() {

						pBall.clearEntityModifiers();
						pBall.detachSelf();
					}
				});

				// nextInt(2) yields 0 or 1, so two or three fragments appear.
				int rndNumOfBalls = mRandom.nextInt(2) + 2;

				for (int i=0; i < rndNumOfBalls; i++){

					MatrixElementSprite explodeBall = BubblesFactory.obtain(pBall);

					if (!explodeBall.hasParent())
						pScene.attachChild(explodeBall);

					// Each fragment gets its own route length, from 1 to mEplodeNumOfPointsInRoute
					// (3) points.
					int rndNum = mRandom.nextInt(mEplodeNumOfPointsInRoute) + 1;

					MatrixElementSprite.explode(explodeBall, rndNum, explodeBall.GetPosition(), pRad);

				}
			}
		}));

	}

	/**
	 * Fires 100 small random-colour balls from pFireBallPosition toward random points around
	 * pFireworksCenter. They start 0.3 s apart, so the last one starts at about 29.7 s.
	 */
	public static void fireworks (Vector2 pFireworksCenter, int pFireworksRadius, Vector2 pFireBallPosition, BaseScene pScene){

		float delay = 0;

		List<IMatrixElement> elemsList = new ArrayList<IMatrixElement>();

		elemsList.add(MatrixElement.BLUE);
		elemsList.add(MatrixElement.LIGHTBLUE);
		elemsList.add(MatrixElement.PINK);
		elemsList.add(MatrixElement.YELLOW);
		elemsList.add(MatrixElement.PURPLE);
		elemsList.add(MatrixElement.GREEN);

		for (int i = 0; i < 100; i++){

			// Runs once for each i, so exactly one ball starts per 0.3 s step.
			for (int j = 0; j < 1; j ++){

				Vector2 targetPos = Utils.getRNDVectorInRadius(pFireworksCenter, pFireworksRadius);

				MatrixElementSprite ball = BubblesFactory.GetRndBall(pFireBallPosition, elemsList);

				ball.setScale(ball.GetScale() / 3);

				// The ball stays hidden until its start delay ends, when the DelayModifier in
				// fireFireworksBall shows it, so it never sits visible at the launch point.
				ball.setVisible(false);

				if (!ball.hasParent())
					pScene.attachChild(ball);

				fireFireworksBall(ball, targetPos, delay, pScene);
			}
			delay += 0.3f;
		}

	}

	public static void fireFireworksBall(final MatrixElementSprite ball, final Vector2 targetPos, final float pDelay, final BaseScene pScene) {

		DelayModifier dModifier = new DelayModifier(pDelay){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				ball.setVisible(true);
				super.onModifierFinished(pItem);
			}
		};

		// Moves over 1 second from the ball's position at registration time to the target; the
		// start point is captured now, not when the delay ends.
		MoveModifier moveModifier = new MoveModifier(1, ball.getX(),
				targetPos.x, ball.getY(), targetPos.y) {

			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {

				// Arrival triggers an explosion, so this ball is detached and replaced by
				// fragments.
				explodeEffect(ball, 0, pScene);

				super.onModifierFinished(pItem);
			};
		};

		SequenceEntityModifier sModifier = new SequenceEntityModifier(dModifier, moveModifier);

		ball.registerEntityModifier(sModifier);


	}

	public static void push (final MatrixElementSprite pPusherBall, final MatrixElementSprite pPushedBall){

		// The hit ball moves out by half its radius (mPushForce 0.5) over 0.12 s and comes back
		// over another 0.12 s.
		push (pPusherBall, pPushedBall, 
				pPushedBall.GetRadius() * mPushForce, mPushSpeed);

		List<MatrixElementSprite> neighbors = MatrixManager.getInstance().mUIMatrix.GetNeighbors(pPushedBall);

		// The pusher and the pushed ball are removed so that only the surrounding balls get the
		// weaker push.
		neighbors.remove(pPusherBall);
		neighbors.remove(pPushedBall);

		if (neighbors == null)
			return;

		for (final MatrixElementSprite neighborBall : neighbors){

			// Neighbours move by 0.16 of the pushed ball's radius, not their own, in the direction
			// away from the pusher.
			push (pPusherBall, neighborBall, 
					pPushedBall.GetRadius() * mNeighboursPushForce, mNeighboursPushSpeed);

		}

	}

	private static void push (final MatrixElementSprite pPusherBall, final MatrixElementSprite pPushedBall, 
			float pPushForce, float pReturnSpeed){

		Vector2 pusherPos = pPusherBall.GetPosition();
		// The UI position plus the radius gives the ball's resting centre in the grid, so a ball
		// pushed again mid-animation still returns to the same spot rather than to wherever it was
		// caught.
		Vector2 pushedPos = new Vector2(MatrixManager.getInstance().mUIMatrix.getUIPosition(pPushedBall).x + 
				+ pPushedBall.GetRadius(), 
				MatrixManager.getInstance().mUIMatrix.getUIPosition(pPushedBall).y + 
				+ pPushedBall.GetRadius());

		// Example: pusher at (0,0), resting centre (30,40), radius 20 and force 10 give the unit
		// vector (0.6,0.8), scaled to (6,8); the outward target corner is (16,28) and the ball
		// returns to (10,20).
		Vector2 pushVec = new Vector2(pushedPos.x - pusherPos.x, pushedPos.y - pusherPos.y);

		pushVec.nor();
		pushVec.mul(pPushForce);
		float radius = pPushedBall.GetRadius();
		Vector2 targetVec = new Vector2 (pushedPos.x + pushVec.x - radius, 
				pushedPos.y + pushVec.y- radius);

		// Updates are enabled for the animation and switched off again only when the return move
		// finishes, so the ball stays frozen while at rest.
		pPushedBall.setIgnoreUpdate(false);

		pPushedBall.registerEntityModifier(
				new SequenceEntityModifier (
						new MoveModifier(pReturnSpeed, 
								pPushedBall.getX(), targetVec.x,
								pPushedBall.getY(), targetVec.y),
								new MoveModifier(pReturnSpeed, 
										targetVec.x, pushedPos.x- radius,
										targetVec.y, pushedPos.y- radius) {

									@Override
									protected void onModifierFinished(
											IEntity pItem) {

										pPushedBall.setIgnoreUpdate(true);

										super.onModifierFinished(pItem);
									}

								}));

	}

}
