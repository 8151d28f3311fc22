/*
 * Builds a level from one '#'-separated string holding the grid size, the fire and spare balls,
 * two shot counts, and a comma list of cells; the getters then hand back those parsed fields.
 */
package com.selvanor.levels;

import com.selvanor.bl.general.data.MatrixElement;

public class Level implements ILevel {
	String mData;
	int mRows, mcolls;
	MatrixElement fireBall;
	MatrixElement spareBall;
	int initialShots;
	int shoots;

	MatrixElement[][] mMatrix;

	// init new level
	public Level(String data) {
		this.mData = data;

		// parse
		// 1. read dims
		String[] arr = mData.split("#");

		mRows = Integer.parseInt(arr[0]);
		mcolls = Integer.parseInt(arr[1]);

		// read special balls.
		fireBall = LevelsFactory.numToMatrixElem(arr[2]);
		spareBall = LevelsFactory.numToMatrixElem(arr[3]);
		initialShots = Integer.parseInt(arr[4]);
		shoots = Integer.parseInt(arr[5]);

		// Any cell that the comma list does not reach stays null.
		mMatrix = new MatrixElement[mRows][mcolls];

		// read matrix
		String[] matrix = arr[6].split(",");

		// store into matrix
		for (int i = 0; i < matrix.length; i++) {
			// Cells fill row by row: with 11 columns, list item 13 lands at row 1, column 2.
			int row = i / mcolls;
			int coll = i % mcolls;
			mMatrix[row][coll] = LevelsFactory.numToMatrixElem(matrix[i]);
		}

	}

	@Override
	public MatrixElement[][] getMatrix() {
		return mMatrix;
	}

	@Override
	public int getNumOfAllowedMissesInitial() {
		return initialShots;
	}

	@Override
	public int getNumOfAllowedMisses() {
		return shoots;
	}

	@Override
	public MatrixElement getFireBall() {
		return fireBall;
	}

	@Override
	public MatrixElement getSpareBall() {
		return spareBall;
	}

	@Override
	public int getNumer() {
		// Always 0 here, not read from the data string.
		return 0;
	}
}
