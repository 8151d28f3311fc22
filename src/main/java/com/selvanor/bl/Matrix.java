/*
 * Stores a game grid of IMatrixElement slots indexed [row][col], with Point.x as the row, Point.y
 * as the column and null marking an empty slot. Neighbor lookup treats the grid as staggered rows:
 * the two diagonal neighbors shift left on even rows and right on odd rows. Flood fills grow a
 * point list pass by pass until a pass adds nothing. They share mVisitedPoints and leave their
 * result in a helper field that the public method then returns, so two fills must not run at once.
 * GetUnconnected combines a column scan with repeated neighbor checks to find occupied slots not
 * linked to an unbroken run from row 0.
 */
package com.selvanor.bl;

import android.graphics.Point;

import com.selvanor.bl.Interfaces.IMatrixElement;

import java.util.ArrayList;
import java.util.List;

public class Matrix 
{
	// 2d array which represents our game matrix.
	 protected IMatrixElement[][] mMatrix;
	 /**
	  * Result slot for the same-type flood fill, overwritten by each GetSimilarConnectedItems
	  * call.
	  */
	 private List<Point> mSimilarConnectedItemsHelper = null;
	 /**
	  * Result slot for the any-type flood fill used by GetAllConnectedItems.
	  */
	 private List<Point> mAllConnectedItemsHelper = null;
	 /**
	  * Points already expanded during the current fill; reset at the start of each fill so each
	  * point's neighbors are looked up once per fill.
	  */
	 private List<Point> mVisitedPoints = null;
	 
	 /**
	  * mNumOfCols is the column count and mNumOfRows the row count; both are fixed at construction
	  * and used for bounds checks.
	  */
	 private int mNumOfCols, mNumOfRows;
	 
	 public int getNumOfCols() {
		return mNumOfCols;
	}
	 public int getNumOfRows() {
		return mNumOfRows;
	}

	/**
	 * Keeps the caller's array itself, so Occupy and Release also change it; needs at least one
	 * row, and the column count is read from row 0 only.
	 */
	public Matrix(IMatrixElement[][] pMatrix)
	 {
		 this.mMatrix = pMatrix;
		 this.mNumOfCols = pMatrix[0].length;
		 this.mNumOfRows = pMatrix.length;
	 }
	 
	 /**
	  * Collects non-null slots in row-major order, row 0 left to right before row 1; an empty grid
	  * gives an empty list.
	  */
	 public List<IMatrixElement> getMatrixElements()
	 {
		 List<IMatrixElement> res = new ArrayList<IMatrixElement>();
		 
		for(int i = 0; i < this.mMatrix.length  ;i++) // rows
		{
			for(int j = 0; j < this.mMatrix[i].length ;j++)//cols
			{
				if ( IsOcuppied(new Point(i,j)) )
				{
					res.add(this.mMatrix[i][j]);
				}
			}
		}
		
		return res;
	 }
	 
	 /**
	  * Overwrites the slot with no occupancy or bounds check; an out-of-range point throws
	  * ArrayIndexOutOfBoundsException.
	  */
	 public void Occupy(IMatrixElement pMatrixElement,Point pPoint)
	 {
		 this.mMatrix[pPoint.x][pPoint.y] = pMatrixElement;
	 }
	 
	 public void Release(Point pPoint)
	 {
		 this.mMatrix[pPoint.x][pPoint.y] = null;
	 }
	 
	 public void Release(List<Point> pListOfPoints)
	 {
		 for  ( Point point : pListOfPoints )
		 {
			Release(point);
		 }
	 }
	 
	 /**
	  * Filters GetNeighborsCordinates down to slots holding an element, so every returned point is
	  * both in bounds and occupied.
	  */
	 public List<Point> GetOcupiedNeighborsCoordinates(Point pPoint)
	 {
		 List<Point> res = new ArrayList<Point>();
		 List<Point> temp =  GetNeighborsCordinates(pPoint);
		 for  ( Point point : temp )
		 {
			if ( IsOcuppied(point) )
			{
				res.add(point);
			}
		 }
		 
		 return res;
	 }
	 
	 /**
	  * Does no bounds check of its own, so callers pass points already known to be in range.
	  */
	 public Boolean IsOcuppied(Point pPoint)
	 {
		return (mMatrix[pPoint.x][pPoint.y] != null)  ? true : false;
	 }
	 
	 /**
	  * Returns up to six in-bound neighbors, the four straight ones plus two diagonals chosen by
	  * row parity. For Point(2,3), an even row, the result is (1,3), (3,3), (2,2), (2,4), (1,2),
	  * (3,2); for Point(3,3), an odd row, the diagonals are (2,4) and (4,4).
	  */
	 public ArrayList<Point> GetNeighborsCordinates(Point pPoint)
	 {
		 ArrayList<Point> neighbors = new ArrayList<Point>();
		 Point point;
		 
		 point = new Point(pPoint.x - 1, pPoint.y);
		 if ( IsInBound(point) )
		 {
			 neighbors.add(point);
		 }
		 
		 point = new Point(pPoint.x + 1, pPoint.y);
		 if ( IsInBound(point) )
		 {
			 neighbors.add(point);
		 }
		 
		 point = new Point(pPoint.x, pPoint.y - 1);
		 if ( IsInBound(point) )
		 {
			 neighbors.add(point);
		 }
		 
		 point = new Point(pPoint.x, pPoint.y + 1);
		 if ( IsInBound(point) )
		 {
			 neighbors.add(point);
		 }
		 
		// diagonal neighbors depend on whether the row is even or odd
		 if ( pPoint.x % 2 == 0 )
		{
			 point = new Point(pPoint.x - 1, pPoint.y - 1);
			 if ( IsInBound(point) )
			 {
				 neighbors.add(point);
			 }
			 
			 point = new Point(pPoint.x + 1, pPoint.y - 1);
			 if ( IsInBound(point) )
			 {
				 neighbors.add(point);
			 }
		}
		else
		{
			 point = new Point(pPoint.x - 1, pPoint.y + 1);
			 if ( IsInBound(point) )
			 {
				 neighbors.add(point);
			 }
			 
			 point = new Point(pPoint.x + 1, pPoint.y + 1);
			 if ( IsInBound(point) )
			 {
				 neighbors.add(point);
			 }
		}
		 
		 return neighbors;
	 }
	 
	 public IMatrixElement GetMatrixItem(Point pPoint)
	 {
		 return mMatrix[pPoint.x][pPoint.y];
	 }

	 /**
	  * Returns true as soon as the slot below, left, right or at the lower diagonal is in bounds
	  * and empty; the row above is never checked, so a slot whose only free neighbors are above
	  * returns false.
	  */
	 public Boolean IsCollisionable(Point pPoint)
	 {
		 List<Point> points = new ArrayList<Point>();
		 

		 points.add(new Point(pPoint.x + 1, pPoint.y));// lower
		 points.add(new Point(pPoint.x, pPoint.y - 1));//left
		 points.add(new Point(pPoint.x, pPoint.y + 1));//right
		 
		 if ( pPoint.x % 2 == 0 )
		 {
			 points.add(new Point(pPoint.x + 1, pPoint.y - 1));//down
		 }
		 else
		 {
			 points.add(new Point(pPoint.x + 1, pPoint.y + 1));//down
		 }
		 
		 // if a neighboring slot is free
		for  ( Point point : points )
		 {
			if ( IsInBound(point) && !IsOcuppied(point) )
			{
				return true;
			}
		 }
		 
		return false;
	 }
	 
	 private Boolean IsInBound(Point pPoint)
	 {
		 return ( pPoint.x < mNumOfRows && pPoint.y < mNumOfCols && pPoint.x >= 0 && pPoint.y >= 0 ) ? true : false;
	 }
	 
	 
	 /**
	  * Compares types with ==, which matches identical enum constants, and needs pPoint to be
	  * occupied since its type is read. The point itself is appended last, so a lone element
	  * yields just its own point.
	  */
	 public List<Point> GetSimilarNeighborsItems(Point pPoint) 
	 {
		 List<Point> res = new ArrayList<Point>();
		 IMatrixElement myItem = GetMatrixItem(pPoint);
		 IMatrixElement neighborItem;
		 
		 for  ( Point point : GetOcupiedNeighborsCoordinates(pPoint) )
		 {
			 neighborItem = GetMatrixItem(point);
			 if ( neighborItem.getType() == myItem.getType() )
			 {
				 res.add(point);
			 }	 
		 }
		 
		 // add itself
		 res.add(pPoint);
		 
		 return res;
	 }
	 
	/**
	 * Starts a fresh visited list, runs the fill from one occupied point and returns the list the
	 * helper left in mSimilarConnectedItemsHelper.
	 */
	public List<Point> GetSimilarConnectedItems(Point pPoint)
	{
		List<Point> temp = new ArrayList<Point>();
		this.mVisitedPoints = new ArrayList<Point>();
		 
		 temp.add(pPoint);
		 CalculateSimilarConnectedItemsHelper(temp);
		return this.mSimilarConnectedItemsHelper;
	}
	
	 /**
	  * Each pass copies the input, expands every unvisited point by its same-type neighbors and
	  * recurses on the larger list; size grows each recursion and is capped by the grid. Example:
	  * blues at (0,0), (0,1), (0,2) grow [(0,0)] to [(0,0),(0,1)], then to all three, then a pass
	  * adds nothing and the list is stored.
	  */
	 private void CalculateSimilarConnectedItemsHelper(List<Point> pPoints)
	 {
		List<Point> res = new ArrayList<Point>(pPoints);
		 
		 for ( Point pPoint : pPoints)
		 {
			 if ( !this.mVisitedPoints.contains(pPoint) )
			 {
				 this.mVisitedPoints.add(pPoint);
				 for  ( Point point : GetSimilarNeighborsItems(pPoint) )
				 {
					 if ( !res.contains(point) )
					 {
						 res.add(point);
					 }
				 }	
			 }
		 }
		 
		 if ( pPoints.size() != res.size() )
		{
			CalculateSimilarConnectedItemsHelper(res);
		}
		else
		{
			mSimilarConnectedItemsHelper = res;
		}
	 }
	 
	 /**
	  * Scans each column from row 0 downward: occupied slots before the first empty one count as
	  * connected, occupied slots after it are only suspicious. For a column with rows 0 and 2
	  * filled and row 1 empty, (0,c) is connected and (2,c) suspicious.
	  */
	 public ArrayList<Point> GetUnconnected()
	 {
		 ArrayList<Point> connectedItems = new ArrayList<Point>();
		 ArrayList<Point> unconnectedFromRoof = new ArrayList<Point>();
		boolean gapRead = false;// from top, to bottom of each column
		 int j;
		 Point point;

		 for(int i = 0; i < mMatrix[0].length  ;i++)
		 {
			 gapRead = false;
			 j=0;
				while(j < mMatrix.length)
				{
					point = new Point(j,i);
					if ( IsOcuppied(point)  )
					{
						if ( !gapRead )
						{
							connectedItems.add(point);
						}
						else
						{
							unconnectedFromRoof.add(point);
						}
					}
					else
					{
						gapRead = true;
					}
					j++;
				}
		 }
		 
		 return GetUnconnectedHelper(connectedItems, unconnectedFromRoof);
	 }
	 
	 /**
	  * Rescues each suspicious point with an occupied neighbor already in connectedItems, adding
	  * it there so later points can chain through it, and repeats on the shrunken list until a
	  * pass rescues nothing. The recursive result is ignored because suspicious is changed in
	  * place and that same list is returned.
	  */
	 private ArrayList<Point> GetUnconnectedHelper(ArrayList<Point> connectedItems, ArrayList<Point> suspicious)
	 {
		ArrayList<Point> connectedSuspiciousItems = new ArrayList<Point>();
		 
		for(Point point : suspicious)
		{
			for(Point neighborPoint : GetOcupiedNeighborsCoordinates(point))
			{
				if ( connectedItems.contains(neighborPoint) )
				{
					connectedItems.add(point);
					connectedSuspiciousItems.add(point);
				}
			}
		}
		
		
		if ( connectedSuspiciousItems.size() > 0 )
		{
			suspicious.removeAll(connectedSuspiciousItems);
			GetUnconnectedHelper(connectedItems, suspicious);
		}
			
		return suspicious;
	 }
	 
	 /**
	  * Same fill as GetSimilarConnectedItems but follows any occupied neighbor regardless of type,
	  * giving the whole group touching pPoint.
	  */
	 private List<Point> GetAllConnectedItems(Point pPoint)
	 {
		 List<Point> temp = new ArrayList<Point>();
		 
		 temp.add(pPoint);
		 this.mVisitedPoints = new ArrayList<Point>();
		 GetAllConnectedItemsHelper(temp);
		return this.mAllConnectedItemsHelper;
	}
	
	 private void GetAllConnectedItemsHelper(List<Point> pPoints)
	 {
		List<Point> res = new ArrayList<Point>(pPoints);
		 
		 for ( Point pPoint : pPoints)
		 {
			 if ( !this.mVisitedPoints.contains(pPoint) )
			 {
				 this.mVisitedPoints.add(pPoint);
				 for  ( Point point : GetOcupiedNeighborsCoordinates(pPoint) )
				 {
					 if ( !res.contains(point) )
					 {
						 res.add(point);
					 }
				 }	
			 }
		 }
		 
		 if ( pPoints.size() != res.size() )
		{
			GetAllConnectedItemsHelper(res);
		}
		else
		{
			mAllConnectedItemsHelper = res;
		}
	 }
	 
	 /**
	  * Returns the first slot of each run of occupied slots in row 0; for row 0 holding X, X,
	  * empty, X the result is (0,0) and (0,3).
	  */
	 private List<Point> GetFirstLineUnconnectedHelper()
	 {
		 List<Point> res = new ArrayList<Point>();
		boolean inRun = false;
		 
			for(int i = 0; i < mMatrix[0].length  ;i++)
			{
				if ( mMatrix[0][i] != null )
				{
					if ( !inRun )
					{
						res.add(new Point(0,i));
						inRun = true;
					}
				}
				else
				{
					inRun = false;
				}
			}
		return res;	 
	 }
	 
	 /**
	  * Returns one more than the highest occupied row index, or 0 for an empty grid; occupied rows
	  * 0 and 4 give 5.
	  */
	 public int getNumOfFilledRows()
	{
		 int res = 0;
		 
		for(int i = 0; i < this.mMatrix.length  ;i++) // rows
		{
			for(int j = 0; j < this.mMatrix[i].length ;j++)//cols
			{
				if ( IsOcuppied(new Point(i,j)) )
				{
					if ( i >= res )
					{
						res = i+1;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Returns the highest occupied row index, which is 0 both for an empty grid and when only row
	 * 0 is occupied, unlike getNumOfFilledRows.
	 */
	public int getLowestOccupiedRow()
	{
		int res = 0;
		
		for(int i = 0; i < this.mMatrix.length  ;i++) // rows
		{
			for(int j = 0; j < this.mMatrix[i].length ;j++)//cols
			{
				if ( IsOcuppied(new Point(i,j)) )
				{
					if ( i > res )
					{
						res = i;
					}
				}
			}
		}
		return res;
	}
}
