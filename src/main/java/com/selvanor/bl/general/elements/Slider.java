package com.selvanor.bl.general.elements;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.scenesys.BaseScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Pager that slides every added entity sideways together, one page per mWidth pixels, with a row
 * of bullets marking the current page.
 */
public class Slider implements IOnSceneTouchListener {

	private int mWidth;
	private int mHeight;
	private BaseScene mGameScene;
	private int mNumOfPages;
	private List<Sprite> mPageBullets;
	private int mCurrentPage;
	private int mDistanceBetween;
	private int mSize;
	private List<Entity> mElements;
	private Vector2 touchPos;
	public Vector2 mReferencePos;
	public Entity mReferenceEntity;
	private int mSliderBottomY;
	private int mSliderTopY;
	private int mPageBulletY;
	private Map<Entity, Vector2> mEntity2Vec;
	private float deltaX;
	private Boolean mIsMoving;
	public Boolean mIsInMotion;
	public Boolean mIsMovingHome;

	public Slider(int pNumOfPages, BaseScene pGameScene, int pWidth, int pHeight) {
		mGameScene = pGameScene;
		mNumOfPages = pNumOfPages;
		mWidth = pWidth;
		mHeight = pHeight;
		mElements = new ArrayList<Entity>();
		mEntity2Vec = new HashMap<Entity, Vector2>();
		mCurrentPage = 1;
		mDistanceBetween = 2;
		mSize = 15;
		// Bullets sit above the bottom edge by about a fifth of the height, e.g. height 800 gives
		// 800 - round(145.45) = 655.
		mPageBulletY = pHeight - Math.round(pHeight / 5.5F);
		mSliderBottomY = pHeight;
		mSliderTopY = 0;
		initPageNumbers();
		setPageBullet(1);
		mIsMoving = false;
		mIsInMotion = false;
		mIsMovingHome = false;
	}

	/**
	 * Move all elements into a specific page.
	 * 
	 * @param i
	 *            = page number(0, 1, 2, ..)
	 */
	public void setPage(int i) {
		// move all elements i pages
		for (Entity element : mElements) {
			element.setPosition(element.getX() - (mWidth * i), element.getY());
			if (element == mReferenceEntity) {
				mReferencePos = new Vector2(mReferenceEntity.getX(), mReferenceEntity.getY());
			}
		}
		// i counts pages shifted from the start, so the 1-based page becomes i + 1.
		UpdatePageNumber(i + 1);
	}

	private void setPageBullet(int i) {
		for (Sprite sprite : mPageBullets) {
			sprite.setScale(0.3f);
		}
		// Page numbers are 1-based here, so page i uses bullet i - 1.
		mPageBullets.get(i - 1).setScale(0.5f);
	}

	private void initPageNumbers() {
		mPageBullets = new ArrayList<Sprite>();

		for (int i = 0; i < mNumOfPages; i++) {

			Vector2 pos = CalcPos(i);
			// calculate
			Sprite bulletSprite = new Sprite(pos.x, pos.y, ResourcesManager.getInstance().bulletTextureRegion, ResourcesManager.getInstance().vbom);
			mPageBullets.add(bulletSprite);

			bulletSprite.setScale(0.3f);
			mGameScene.attachChild(bulletSprite);

		}

	}

	// there are odd or even pages, set pos according.
	private Vector2 CalcPos(int i) {

		Vector2 vector;
		if ((mNumOfPages % 2) == 0) {
			// set center target.
			int x = (mWidth / 2) - (mDistanceBetween / 2);
			// With an even count the middle gap is centred on mWidth / 2. For example, width 480
			// and 4 pages give x = 239 and first = 239 - 15 - 17 = 207, so the bullets sit at 207,
			// 224, 241 and 258.
			int firstBallX = x - mSize - ((mNumOfPages / 2) - 1) * (mDistanceBetween + mSize);
			vector = new Vector2((mDistanceBetween + mSize) * i + firstBallX, mPageBulletY);
		}

		else {
			// With an odd count the middle bullet is centred. For example, width 480 and 3 pages
			// give x = 233 and first = 216, so the bullets sit at 216, 233 and 250.
			int x = (mWidth / 2) - (mSize / 2);
			int firstBallX = x - ((mNumOfPages - 1) / 2) * (mDistanceBetween + mSize);
			vector = new Vector2((mDistanceBetween + mSize) * i + firstBallX, mPageBulletY);

		}

		return vector;
	}

	public void addItem(Entity pEntity) {
		mElements.add(pEntity);
		// The last added entity becomes the reference whose distance from its home position
		// decides snapping and page changes.
		mReferenceEntity = pEntity;
		mReferencePos = new Vector2(mReferenceEntity.getX(), mReferenceEntity.getY());
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// if the touch started inside the slidable area
		if (pSceneTouchEvent.getY() > mSliderTopY && pSceneTouchEvent.getY() < mSliderBottomY) {
			if (pSceneTouchEvent.isActionDown()) {
				touchPos = new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

				for (Entity element : mElements) {
					// Start positions are captured so each move event offsets from the drag start
					// rather than accumulating.
					mEntity2Vec.put(element, new Vector2(element.getX(), element.getY()));
				}

				mIsMoving = true;
			}

		}

		// Reset on every event, so a stale value never leaks into the next one.
		deltaX = 0;

		// if the touch is moving inside the slidable area and started in it
		if (pSceneTouchEvent.isActionMove() && mIsMoving) {

			if (pSceneTouchEvent.getY() > mSliderTopY && pSceneTouchEvent.getY() < mSliderBottomY) {

				if (Math.abs(touchPos.x - pSceneTouchEvent.getX()) > 10) {
					// slider is in motion
					mIsInMotion = true;
				}

				// Positive means the finger moved left, toward the next page.
				deltaX = touchPos.x - pSceneTouchEvent.getX();

				// Dragging past the first or last page is ignored.
				if (((mCurrentPage == mNumOfPages) && (deltaX > 0)) || ((mCurrentPage == 1) && (deltaX < 0))) {
					// do nothing
				} else {
					for (Entity element : mElements) {
						Vector2 spritePos = mEntity2Vec.get(element);
						element.setPosition(spritePos.x - deltaX, spritePos.y);
					}
				}

			} else {
				// if touch moves outside the area: slide to home.
				goHome();
			}
		}

		if (pSceneTouchEvent.isActionUp() && mIsMoving) {
			// slide to home.
			goHome();
		}

		// Every touch is reported as handled, whatever its position.
		return true;
	}

	// slides to home
	private void goHome() {
		// Measured from the reference entity's recorded home, not from the touch.
		deltaX = mReferencePos.x - mReferenceEntity.getX();
		mIsMoving = false;

		if (((mCurrentPage == mNumOfPages) && (deltaX > 0)) || ((mCurrentPage == 1) && (deltaX < 0))) {

		} else {
			for (Entity element : mElements) {
				Move(deltaX, element);
			}
			// if the difference between T's pos and home' is more 1/3 than
			// screen length, change page.
			if (deltaX > (mWidth / 3)) {
				UpdatePageNumber(mCurrentPage + 1);
			}

			else if (deltaX < (-mWidth / 3)) {
				UpdatePageNumber(mCurrentPage - 1);
			}
		}

	}

	public boolean isMoved() {
		deltaX = mReferencePos.x - mReferenceEntity.getX();
		// Under 3 px of drift still counts as not moved.
		return (Math.abs(deltaX) > 3 ? true : false);

	}

	private void UpdatePageNumber(int pPageNumber) {
		mCurrentPage = pPageNumber;
		setPageBullet(pPageNumber);

	}

	public Boolean isInMotion() {
		return mIsInMotion;
	}

	// Slides the entity along the X axis to the nearest page.
	public void Move(float pDeltaX, Entity pEntity) {
		Vector2 targetPosition = null;

		// A third of the width is the snap threshold.
		int slideDelta = mWidth / 3;

		if (pDeltaX > slideDelta) {
			// Past the threshold, the slide completes the page. For example, width 480 and a drag
			// of 200 move a further 280, one full page in total.
			targetPosition = new Vector2((pEntity.getX() - (mWidth - pDeltaX)), pEntity.getY());
		} else if ((pDeltaX <= slideDelta) && (pDeltaX >= 0)) {
			// Within the threshold, the entity returns by the dragged distance.
			targetPosition = new Vector2((pEntity.getX() + pDeltaX), pEntity.getY());
		}

		else if ((pDeltaX >= -slideDelta) && (pDeltaX < 0)) {
			targetPosition = new Vector2(pEntity.getX() + pDeltaX, pEntity.getY());
		}

		else if (pDeltaX < -slideDelta) {
			// set negative position.
			targetPosition = new Vector2((pEntity.getX() + (mWidth + pDeltaX)), pEntity.getY());
		}

		Move2Position(pEntity, targetPosition);

	}

	private void Move2Position(Entity pEntity, Vector2 pTarget) {

		MoveModifier moveModifier = new MoveModifier(0.2f, pEntity.getX(), pTarget.x, pEntity.getY(), pTarget.y) {
			@Override
			protected void onModifierFinished(final IEntity pItem) {
				// Once the animation ends, flags clear and the reference's new position becomes
				// home for the next drag.
				mIsInMotion = false;
				mIsMovingHome = false;
				super.onModifierFinished(pItem);

				if (pItem == mReferenceEntity) {
					mReferencePos = new Vector2(mReferenceEntity.getX(), mReferenceEntity.getY());
				}
			}
		};
		pEntity.registerEntityModifier(moveModifier);
	}
}
