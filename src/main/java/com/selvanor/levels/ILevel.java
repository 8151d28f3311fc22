/*
 * Read-only view of a level: its element grid, two special balls, and two shot counts read from
 * level data.
 */
package com.selvanor.levels;

import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.general.data.MatrixElement;

public interface ILevel {

	IMatrixElement[][] getMatrix();

	MatrixElement getFireBall();

	MatrixElement getSpareBall();

	int getNumOfAllowedMisses();

	int getNumOfAllowedMissesInitial();
	
	int getNumer();
}
