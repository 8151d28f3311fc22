/*
 * Stand-in for AndEngine GLES2's GenericPool: hands out items made by onAllocatePoolItem. Nothing
 * in the game recycles items (its only pool is never built), so there is no free list to reuse.
 */
package org.andengine.util.adt.pool;

public abstract class GenericPool<T> {

	public synchronized T obtainPoolItem() {
		return onAllocatePoolItem();
	}

	protected abstract T onAllocatePoolItem();

	protected void onHandleRecycleItem(T pItem) {
	}
}
