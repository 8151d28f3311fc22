/*
 * Declares one callback that receives a list of MatrixElementSprite objects and returns nothing.
 */
package com.selvanor.bl.Interfaces;

import com.selvanor.bl.general.elements.MatrixElementSprite;

import java.util.List;

public interface IOnArrivedCallback {
	public void onArrived(List<MatrixElementSprite> pMatrixElementSprites);
}
