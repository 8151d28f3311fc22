/*
 * Stand-in for AndEngine GLES2's AnimatedSprite: a sprite over a tiled region that steps through
 * frames. animate plays frames[i] for durations[i] milliseconds, once or looping forever, and
 * tells its listener; a new animate call (also from inside onAnimationFinished) replaces the
 * running animation. It keeps running while the sprite is hidden. Nothing is drawn.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private int mFrameIndex;
	private float mFrameMilliseconds;
	private int mLoopsDone;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, boolean pLoop, IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mFrameIndex = 0;
		mFrameMilliseconds = 0;
		mLoopsDone = 0;
		mAnimationRunning = true;
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoop ? LOOP_CONTINUOUS : 0);
		}
	}

	/** The tile shown: the current animation frame, or tile 0 before any animation. */
	public int getCurrentTileIndex() {
		return mFrames == null ? 0 : mFrames[mFrameIndex];
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mAnimationRunning) {
			mFrameMilliseconds += pSecondsElapsed * 1000;
			// Fields are read again on every pass: a listener may have started a new animation.
			while (mAnimationRunning && mFrameMilliseconds >= mFrameDurations[mFrameIndex]) {
				mFrameMilliseconds -= mFrameDurations[mFrameIndex];
				final IAnimationListener listener = mAnimationListener;
				final int oldFrameIndex = mFrameIndex;
				if (mFrameIndex + 1 < mFrames.length) {
					mFrameIndex++;
				} else if (mLoop) {
					mFrameIndex = 0;
					mLoopsDone++;
					if (listener != null) {
						listener.onAnimationLoopFinished(this, LOOP_CONTINUOUS, mLoopsDone);
					}
				} else {
					mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				if (listener != null) {
					listener.onAnimationFrameChanged(this, oldFrameIndex, mFrameIndex);
				}
			}
		}
	}

	public static interface IAnimationListener {

		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pLoopsLeft, int pLoopsDone);

		public void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
