/*
 * Converts levels to and from the text form that Level parses, encoding each colour as a digit
 * from 1 to 7 and empty cells as 0.
 */
package com.selvanor.levels;

import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.general.data.MatrixElement;

public class LevelsFactory {

	// returns the level according to level number; always null here.
	public static ILevel create(int pLevel) {

		return null;
	}

	public static void converLevels() {
		for (int j = 1; j < 1650; j++) {
			ILevel l = create(j);
			System.out.println("data[" + j + "] = \"" + levelToString(l) + "\";");
		}
	}

	public static String levelToString(ILevel pLvl) {
		String matrix = "";

		// Walks a fixed 18 by 11 grid whatever the matrix reports, and each cell keeps a trailing
		// comma.
		for (int j = 0; j < 18; j++) {
			for (int i = 0; i < 11; i++) {
				// get one stone and build it to string.
				IMatrixElement e = pLvl.getMatrix()[j][i];
				if (e != null) {
					matrix += matrixElemToNum(e.getType()) + ",";
				} else {
					matrix += "0,";
				}

			}
		}

		String fireBall = matrixElemToNum(pLvl.getFireBall());
		String spareBall = matrixElemToNum(pLvl.getSpareBall());
		String initialShots = Integer.toString(pLvl.getNumOfAllowedMissesInitial());
		String shots = Integer.toString(pLvl.getNumOfAllowedMisses());

		// Field order matches Level's parser: rows, columns, fire ball, spare ball, initial shots,
		// shots, then cells.
		return pLvl.getMatrix().length + "#" + pLvl.getMatrix()[0].length + "#" + fireBall + "#" + spareBall + "#" + initialShots + "#" + shots + "#" + matrix;

	}

	public static String matrixElemToNum(MatrixElement pElem) {

		String numS = null;
		// Null encodes as 0, which numToMatrixElem turns back into null.
		if (pElem == null) {
			numS = "0";
		} else
			switch (pElem) {
			case BLUE:
				numS = "3";
				break;
			case LIGHTBLUE:
				numS = "4";
				break;
			case PINK:
				numS = "1";
				break;
			case YELLOW:
				numS = "6";
				break;
			case PURPLE:
				numS = "5";
				break;
			case GRAY:
				numS = "7";
				break;
			case GREEN:
				numS = "2";
				break;
			default:
				numS = "0";
				break;
			}

		return numS;
	}

	public static MatrixElement numToMatrixElem(String pNum) {
		// Any string other than 1 to 7, including 0, gives null, so empty cells survive a round
		// trip through matrixElemToNum.
		return pNum.equals("1") ? MatrixElement.PINK : pNum.equals("2") ? MatrixElement.GREEN : pNum.equals("3") ? MatrixElement.BLUE : pNum.equals("4") ? MatrixElement.LIGHTBLUE : pNum
				.equals("5") ? MatrixElement.PURPLE : pNum.equals("6") ? MatrixElement.YELLOW : pNum.equals("7") ? MatrixElement.GRAY : null;

	}

}
