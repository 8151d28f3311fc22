/*
 * Maps a logical grid of ball cells to screen positions and keeps the sprites on that grid, so
 * that queries the base Matrix answers in grid Points can be asked and answered in sprites.
 * Initialize gives every cell a Vector2 and records which Point it belongs to. Occupy and Release
 * keep three maps and mMatrixBalls in step with the base grid. Each sprite query goes sprite to
 * stored Vector2 to Point, calls the base Point overload, then maps the result Points back to
 * sprites. moveDown shifts the whole layout down and rebuilds the cell vectors.
 */
package com.selvanor.bl;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.general.ResourcesManager;
import com.selvanor.bl.general.data.MatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelsUIMatrix extends Matrix{

    /**
     * Indexed [row][column]; Initialize stores each cell at mUIMatrix[k][i] with k as the row.
     */
    private Vector2[][] mUIMatrix;
    private float mRadius;
    /**
     * Vertical offset read from the texture data provider at construction; it is added to every
     * cell's y and grows by 2*mRadius on each moveDown.
     */
    private float offSetY;
    /**
     * Set to 2r - r/5, so rows sit closer than one ball diameter; for r = 20 that is 40 - 4 = 36.
     */
    private float deltaY; //the delta ofset on the axis Y between to items

    /**
     * Subtracted from the row index when cell y values are computed; it is set to 0 in the
     * constructor.
     */
    private int numOfHiddenRows ;

    //keeps the location of a ball onScreen
    private Map<Vector2, Point> mVec2PointMap = new HashMap<Vector2, Point>();
    //keeps the point of a MatrixElementSprite
    private Map<MatrixElementSprite, Point> mMatrixElementSprite2PointMap = new HashMap<MatrixElementSprite, Point>();
    //keeps by a point the ball on the position
    private Map<Point, MatrixElementSprite> mPoint2MatrixElementSpriteMap = new HashMap<Point, MatrixElementSprite>();

    /**
     * Occupy appends to it and Release removes from it; getElementList reads the colours from it.
     */
    public List<MatrixElementSprite> mMatrixBalls;//all mMatrixBalls on screen

    //keeps the logic position of a ball on screen
    public Map<MatrixElementSprite, Vector2> mMatrixElementSprite2Vector2Map = new HashMap<MatrixElementSprite, Vector2>();


    /**
     * Stays 0 until CalculateMatrixHight runs.
     */
    private float mMatrixHight = 0;

    /**
     * Leaves mUIMatrix, mMatrixBalls and the radius unset, so the layout, Occupy and parking
     * methods need the other constructor.
     */
    public LevelsUIMatrix(IMatrixElement[][] pMatrix){
        super(pMatrix);
    }

    public Vector2[][] getUIMatrix() {
        return mUIMatrix;
    }

    /**
     * CalculateDeltaY must run before Initialize, which needs deltaY; offSetY must also be read
     * first.
     */
    public LevelsUIMatrix(IMatrixElement[][] pMatrix,float radius){
        super(pMatrix);
        mRadius = radius;
        offSetY = ResourcesManager.getInstance().textureDataProvider.getYOffset();
        CalculateDeltaY();
        // Must exist before the first Occupy, which appends to it.
        mMatrixBalls = new ArrayList<MatrixElementSprite>() ;
        numOfHiddenRows = 0;
        Initialize();
    }

    private void CalculateDeltaY() {
        deltaY = mRadius*2 - mRadius/5;
    }

    private void Initialize() {
        mUIMatrix =  new Vector2[getNumOfRows()][getNumOfCols()];
        // Replaced rather than cleared, so after moveDown only the new cell vectors resolve to
        // Points.
        mVec2PointMap = new HashMap<Vector2, Point>();

        float xOffSet = 0;


        for (int i = 0 ; i < getNumOfCols();i++)
        {
            for (int k =0 ; k < getNumOfRows(); k++)
            {
                Vector2 vec;
                // Even rows start at x = 0 and odd rows are shifted right by one radius. With r =
                // 20, offSetY = 0 and no hidden rows, cell (0,1) gets (40, 0) and cell (1,1) gets
                // (60, 36).
                if (k%2 == 0)
                    vec = new Vector2((i*mRadius*2+xOffSet) , (k -numOfHiddenRows)* deltaY+offSetY);
                else
                {
                    // odd rows are shifted by a radius, so their last cell is off screen
                    if (i != getNumOfCols() - 1)
                    vec = new Vector2((i*mRadius*2 + mRadius + xOffSet ) , (k - numOfHiddenRows)* deltaY + offSetY);
                    else
                    vec = new Vector2(-155, -155);
                }

                mUIMatrix[k][i] = vec;
                // Point.x holds the row and Point.y the column; the other methods read Points the
                // same way.
                mVec2PointMap.put(vec, new Point(k,i));
            }
        }
    }

    /**
     * Counts rows above the screen from the top-left cell's y, dividing by the diameter rather
     * than deltaY. For y = -90 and r = 20: 90 / 40 = 2.25, which rounds to 2.
     */
    public int GetNumOfHiddenRows()
    {
        int res = 0;
        if (mUIMatrix[0][0].y < 0)
        res = (Math.round(-mUIMatrix[0][0].y  / (mRadius * 2)));

        return res;

    }
    /*************************************************************************************************/
    /**
     * gets a vicinity with similar items (including the item in the input point [same color])
     * @param pBall - The ball in the matrix
     * @return list of all vicinity items
     */
    public List<MatrixElementSprite> GetSimilarConnectedItems(MatrixElementSprite pBall)
    {
        Vector2 ballPosition = mMatrixElementSprite2Vector2Map.get(pBall);
        Point ballPoint = mVec2PointMap.get(ballPosition);
        // Null Points returned for empty cells are not filtered here, unlike in GetNeighbors.
        List<Point> similarPoints =  GetSimilarConnectedItems(ballPoint);
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (Point point : similarPoints) {
            res.add(mPoint2MatrixElementSpriteMap.get(point));
        }
        return res;
    }


    /**
     * gets a vicinity for an input ball.
     * @param pBall - The ball in the matrix
     * @return list of all vicinity items
     */
    public List<MatrixElementSprite> GetNeighbors(MatrixElementSprite pBall)
    {
        Vector2 ballPosition = mMatrixElementSprite2Vector2Map.get(pBall);
        Point ballPoint = mVec2PointMap.get(ballPosition);

        if (ballPoint == null)
        {
            // Fallback when the hash lookup misses: scan every cell comparing x and y with ==. The
            // last match wins, and ballPoint stays null if none matches.
            for (Map.Entry<Vector2,Point>entry:  mVec2PointMap.entrySet()) {

                if (entry.getKey().x == ballPosition.x && entry.getKey().y == ballPosition.y)
                    ballPoint = entry.getValue();

            }
        }

        // Neighbour Points with no sprite on them are skipped below.
        List<Point> neighborPoints = GetNeighborsCordinates(ballPoint);
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (Point point : neighborPoints) {
            if(mPoint2MatrixElementSpriteMap.get(point)!=null)
                res.add(mPoint2MatrixElementSpriteMap.get(point));
        }

        return  res;

    }

    /**
     * Union of the neighbours of every ball in the list, keeping first-seen order; contains()
     * drops repeats, so the cost grows with list size times result size.
     */
    public List<MatrixElementSprite> GetNeighbors(List<MatrixElementSprite> pBallsList)
    {
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (MatrixElementSprite item : pBallsList)
        {
            for (MatrixElementSprite neighborItem : GetNeighbors(item))
            {
                if (!res.contains(neighborItem))
                {
                    res.add(neighborItem);
                }
            }
        }

        return res;
    }

    public List<MatrixElementSprite> GetNeighborsOfType(MatrixElementSprite pBall , MatrixElement pType)
    {
        List<MatrixElementSprite>  temp = GetNeighbors(pBall);
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (MatrixElementSprite item : temp)
        {
            // Type is compared by identity.
            if (item.getType() == pType)
                res.add(item);
        }

        return  res;
    }

    public List<MatrixElementSprite> GetSimilarNeighbors(MatrixElementSprite pBall)
    {
        Vector2 ballPosition = mMatrixElementSprite2Vector2Map.get(pBall);
        Point ballPoint = mVec2PointMap.get(ballPosition);

        if (ballPoint == null)
        {
            for (Map.Entry<Vector2,Point>entry:  mVec2PointMap.entrySet()) {

                if (entry.getKey().x == ballPosition.x && entry.getKey().y == ballPosition.y)
                    ballPoint = entry.getValue();

            }
        }

        // Same sprite-to-Point resolution as GetNeighbors, including the coordinate scan.
        List<Point> similarNeighborPoints = GetSimilarNeighborsItems(ballPoint);
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (Point point : similarNeighborPoints) {
            if(mPoint2MatrixElementSpriteMap.get(point)!=null)
                res.add(mPoint2MatrixElementSpriteMap.get(point));
        }

        return  res;

    }

    public List<MatrixElementSprite> GetUnconnectedSprites() {
        List<Point> unconnectedPoints = GetUnconnected();

        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (Point point : unconnectedPoints) {
            // Adds whatever the map holds for each Point, so null entries are possible if a Point
            // has no sprite.
            res.add(mPoint2MatrixElementSpriteMap.get(point));
        }

        return res;
    }


    /*************************************************************************************************/

    /**
     * gets a Vector2 with sprite location
     * @param pRow - item row location
     * @param pCol - item column location
     * @return Vectre with sprite location
     */
    public Vector2 GetUICoordinates(int pRow, int pCol)
    {
        // Takes the row first, then the column.
        return mUIMatrix[pRow][pCol];
    }

    /**
     * occupies the position in the matrix the this ball taken.
     * @param pBall - the ball that occupies the position
     * @param pPos - the logic Vector2 of the ball
     */
    public void Occupy(MatrixElementSprite pBall,Vector2 pPos) {

        // Null arguments are only printed; execution continues.
        if (pBall == null)
            System.out.println("pball null");

        if (pPos == null)
            System.out.println("pPos null");


        Point point = mVec2PointMap.get(pPos);
        if (point == null) {
            for (Map.Entry<Vector2, Point> entry : mVec2PointMap.entrySet()) {

                if (entry.getKey().x == pPos.x && entry.getKey().y == pPos.y)
                    point = entry.getValue();

            }
        }

        if (point == null) {
            System.out.println("point null");
        }

        // The maps are updated before the base Occupy call, so the sprite, its Point and its
        // Vector2 are registered before the base grid is updated.
        mMatrixElementSprite2PointMap.put(pBall, point);
        mPoint2MatrixElementSpriteMap.put(point, pBall);
        mMatrixElementSprite2Vector2Map.put(pBall, pPos);

        mMatrixBalls.add(pBall);

        Occupy(pBall, point);
    }

    public void Release(MatrixElementSprite pBall) {
        // The Point must be read before the sprite's entries are removed, because it is needed for
        // the Point map and the base Release.
        Point point = mMatrixElementSprite2PointMap.get(pBall);
        mMatrixElementSprite2PointMap.remove(pBall);
        mPoint2MatrixElementSpriteMap.remove(point);
        mMatrixElementSprite2Vector2Map.remove(pBall);
        mMatrixBalls.remove(pBall);

        Release(point);

    }

    public Vector2 GetParking(MatrixElementSprite pBall)
    {

        Vector2 res = null;
        // Starting threshold: cells whose distance is not below 20000 are never chosen, and null
        // is returned if no free cell qualifies.
        Float dis = new Float(20000);
        Float tempDis = new Float(0);
        for (int i = 0 ; i < getNumOfCols();i++)
        {
            for (int k =0 ; k<getNumOfRows() ;k++)
            {
                if (!IsOcuppied(new Point(k,i)))
                {
                    Vector2 tempVec = mUIMatrix[k][i];
                    // Shifts the cell's stored position by the ball's radius and one step of its
                    // velocity before measuring distance. Because the comparison is strict, ties
                    // keep the first cell found, scanning column by column.
                    Vector2 tempVec1 = new Vector2(tempVec.x + pBall.GetRadius() + pBall.getVelocity().x, tempVec.y + pBall.GetRadius() + pBall.getVelocity().y);
                    tempDis = pBall.Distance(tempVec1);
                    if(tempDis < dis )
                    {
                            dis = tempDis;
                            res = mUIMatrix[k][i];
                    }
                }
            }
        }

        return res;
    }

    //for move sprite
    public List<Vector2> getFirstLinePositions() {
        List<Vector2> res = new ArrayList<Vector2>();
        for (int i = 0; i < getNumOfCols(); i++) {
            // Uses y = 0 and no odd-row shift or offSetY; with r = 20 and three columns it gives
            // (0,0), (40,0) and (80,0).
            Vector2 vec = new Vector2((i * mRadius * 2), 0);
            res.add(vec);
        }
        return res;
    }

    //from Sprite to position
    public Vector2 getUIPosition(MatrixElementSprite ball) {
        // Returns the Vector2 recorded by Occupy, not a recomputed cell position.
        return mMatrixElementSprite2Vector2Map.get(ball);
    }

    public void moveDown() {
        // Moves the grid by a full diameter rather than by deltaY. Sprite vectors stored by Occupy
        // are not updated here.
        offSetY += 2 * mRadius;
        Initialize();
    }

    public float getRoofY()
    {
        // The y of the top-left cell, which moves down with offSetY.
        return mUIMatrix[0][0].y;
    }

    public static ArrayList<IMatrixElement> getMatrixElements(List<MatrixElementSprite> matrix)
    {
        ArrayList<IMatrixElement> res = new ArrayList<IMatrixElement>();
        // Collects each distinct colour in first-seen order, then drops GRAY.
        for (MatrixElementSprite ball : matrix)
        {
            if (!res.contains(ball.getType()))
                res.add(ball.getType());
        }

        if (res.contains(MatrixElement.GRAY))
            res.remove(MatrixElement.GRAY);


        return res;
    }

    public static ArrayList<IMatrixElement> getMatrixElements(IMatrixElement[][] matrix)
    {
        ArrayList<IMatrixElement> res = new ArrayList<IMatrixElement>();
        for (int i = 0 ; i < matrix.length ;i++)
        {
            for (int j = 0 ;j < matrix[i].length ; j++)
            {
                // Empty cells are null and are skipped.
                if (matrix[i][j] !=null && !res.contains(matrix[i][j].getType()))
                    res.add(matrix[i][j].getType());
            }
        }

        if (res.contains(MatrixElement.GRAY))
            res.remove(MatrixElement.GRAY);


        return res;
    }

    public List<IMatrixElement> getElementList()
    {
        // Colours are taken from the sprites currently occupying the grid.
        ArrayList<IMatrixElement> elemsList = getMatrixElements(mMatrixBalls);
        elemsList.remove(MatrixElement.GRAY);
        return elemsList;
    }

    public float getMatrixHight()
    {
        return mMatrixHight;
    }

    public void CalculateMatrixHight()
    {
        System.out.println("getLowestOccupiedRow() :" + getLowestOccupiedRow());
        // Height is (lowest occupied row + 1) * deltaY; for row 4 and r = 20 that is 5 * 36 = 180.
        // offSetY is not included.
        mMatrixHight = (getLowestOccupiedRow()+1)*deltaY;

    }
}
