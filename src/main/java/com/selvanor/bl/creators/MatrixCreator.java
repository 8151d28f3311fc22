/*
 * Generates a [rows][cols] grid, filling its first pNumOfRowsToGenerate rows with elements chosen
 * at random from a list and leaving later rows null. Each call resets the Random and the last
 * pick, so one grid's picks don't constrain the next.
 */
package com.selvanor.bl.creators;

import com.selvanor.bl.Interfaces.IMatrixElement;

import java.util.List;
import java.util.Random;

public class MatrixCreator {
	private static Random rand;
	private static IMatrixElement lastGeneratedElem = null;
	
	  public static IMatrixElement[][] GenerateRandomMatrix(int pMatrixNumOfRows, int pMatrixNumOfCols,int pNumOfRowsToGenerate, List<IMatrixElement> pListOfElements)
	  {
		  lastGeneratedElem = null;
		  rand = new Random();
		  IMatrixElement[][] matrix = new IMatrixElement[pMatrixNumOfRows][pMatrixNumOfCols];
		  System.out.println("pNumOfRowsToGenerate:" + pNumOfRowsToGenerate);
		  System.out.println("pMatrixNumOfRows:" + pMatrixNumOfRows);
		  System.out.println("pMatrixNumOfCols:" + pMatrixNumOfCols);
		  for(int i = 0; i < pMatrixNumOfRows ; i++)
		  {
				for(int j = 0; j < pMatrixNumOfCols ;j++)
				{
					if ( i < pNumOfRowsToGenerate )
					{
						matrix[i][j] = MatrixCreator.GetRandomMatrixItem(pListOfElements);
					}
					else
					{
						matrix[i][j] = null;
					}
				}
			}
		return matrix;
	 }
	 
	  /**
	   * Rerolls until the type differs from the previous pick in row-major order, so the list
	   * needs two distinct types; vertically adjacent slots can still match.
	   */
	  private static IMatrixElement GetRandomMatrixItem(List<IMatrixElement> pListOfElements) {
			int choice = rand.nextInt(pListOfElements.size());
			IMatrixElement res = pListOfElements.get(choice);
			if ( lastGeneratedElem != null )
			{
				while( res.getType() == lastGeneratedElem.getType() )// do not generate the same type back to back
				{
				choice = rand.nextInt(pListOfElements.size());
				res = pListOfElements.get(choice);
				}
			}
			lastGeneratedElem = res;
			
			return res;
		}

}
