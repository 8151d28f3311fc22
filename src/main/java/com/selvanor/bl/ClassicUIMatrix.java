package com.selvanor.bl;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.Interfaces.IMatrixElement;
import com.selvanor.bl.general.elements.MatrixElementSprite;
import com.selvanor.exceptions.ParkingEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps grid cells (row, column) to screen positions in a hexagonal layout. It keeps sprites, their
 * cells and their positions in step with the base Matrix occupancy.
 */
public class ClassicUIMatrix extends Matrix{

    private Vector2[][] mUIMatrix;
    private int mWidth,mHeight;
    private float mRadius;
    private float deltaY; //the delta ofset on the axis Y between to items

    //keeps the location of a ball onScreen
    private Map<Vector2, Point> mVec2PointMap = new HashMap<Vector2, Point>();
    //keeps the point of a MatrixElementSprite
    private Map<MatrixElementSprite, Point> mMatrixElementSprite2PointMap = new HashMap<MatrixElementSprite, Point>();
    //keeps by a point the ball on the position
    private Map<Point, MatrixElementSprite> mPoint2MatrixElementSpriteMap = new HashMap<Point, MatrixElementSprite>();
    //keeps the logic position of a ball on screen
    public Map<MatrixElementSprite, Vector2> mMatrixElementSprite2Vector2Map = new HashMap<MatrixElementSprite, Vector2>();



    /**
     * Builds no screen grid: mUIMatrix stays null and the radius stays 0, so the position-based
     * methods cannot be used on this instance.
     */
    public ClassicUIMatrix(IMatrixElement[][] pMatrix){
        super(pMatrix);
    }

    public Vector2[][] getUIMatrix() {
        return mUIMatrix;
    }

    public ClassicUIMatrix(IMatrixElement[][] pMatrix, int width, int height,float radius){
        super(pMatrix);
        mWidth = width;
        mHeight = height;
        mRadius = radius;
        // deltaY must be set before Initialize, which uses it for every row's y.
        CalculateDeltaY();
        Initialize();
    }

    private void CalculateDeltaY() {
        // Rows overlap so balls nest: 2r - r/5 = 1.8r, so with r = 10 each row sits 18 below the
        // previous one.
        deltaY = mRadius*2 - mRadius/5;
    }

    private void Initialize() {
        // Indexed [row][column]; each Point stores the row in x and the column in y.
        mUIMatrix =  new Vector2[getNumOfRows()][getNumOfCols()];

        for (int i = 0 ; i < getNumOfCols();i++)
        {
            for (int k =0 ; k<getNumOfRows() ;k++)
            {
                Vector2 vec;
                // Odd rows shift right by one radius. With r = 10, column 2 is at x = 40 on even
                // rows and x = 50 on odd rows, and row 3 is at y = 54.
                if (k%2 == 0)
                    vec = new Vector2(i*mRadius*2 ,k * deltaY);
                else
                    vec = new Vector2((i*mRadius*2 + mRadius ) , k * deltaY);
                mUIMatrix[k][i] = vec;
                mVec2PointMap.put(vec, new Point(k,i));
            }
        }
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
        List<Point> similarPoints =  GetSimilarConnectedItems(ballPoint);
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        // Unlike GetNeighbors, a point with no registered sprite adds a null entry.
        for (Point point : similarPoints) {
            res.add(mPoint2MatrixElementSpriteMap.get(point));
        }
        return res;
    }

    public Boolean IsCollisinable(MatrixElementSprite pBall)
    {
        Vector2 ballPosition = mMatrixElementSprite2Vector2Map.get(pBall);
        Point ballPoint = mVec2PointMap.get(ballPosition);
        // A ball with no grid cell always counts as collidable.
        if (ballPoint == null)
            return true;
        return IsCollisionable(ballPoint);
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

        List<Point> neighborPoints = GetNeighborsCordinates(ballPoint);
        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (Point point : neighborPoints) {
            if(mPoint2MatrixElementSpriteMap.get(point)!=null)
                res.add(mPoint2MatrixElementSpriteMap.get(point));
        }
        
        return  res;

    }

    public List<MatrixElementSprite> GetUnconnectedSprites() {
        List<Point> unconnectedPoints = GetUnconnected();

        List<MatrixElementSprite> res = new ArrayList<MatrixElementSprite>();

        for (Point point : unconnectedPoints) {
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
        return mUIMatrix[pRow][pCol];
    }

    /**
     * occupies the position in the matrix the this ball taken.
     * @param pBall - the ball that occupies the position
     * @param pPos - the logic Vector2 of the ball
     */
    public void Occupy(MatrixElementSprite pBall,Vector2 pPos)
    {
        Point point = mVec2PointMap.get(pPos);
        if (point == null)
        {
            // Same == scan as in GetNeighbors; point stays null if no cell matches.
            for (Map.Entry<Vector2,Point>entry:  mVec2PointMap.entrySet()) {

                if (entry.getKey().x == pPos.x && entry.getKey().y == pPos.y)
                point = entry.getValue();

            }
        }
        // All three maps are filled before the base Occupy, so lookups by sprite, by point and by
        // position agree.
        mMatrixElementSprite2PointMap.put(pBall , point);
        mPoint2MatrixElementSpriteMap.put(point, pBall);
        mMatrixElementSprite2Vector2Map.put(pBall, pPos);

        Occupy(pBall,point);
    }

    public void Release(MatrixElementSprite pBall) {
        // If the ball was never occupied, point is null and null is passed to the base Release.
        Point point = mMatrixElementSprite2PointMap.get(pBall);
        mMatrixElementSprite2PointMap.remove(pBall);
        mPoint2MatrixElementSpriteMap.remove(point);
        mMatrixElementSprite2Vector2Map.remove(pBall);

        Release(point);

    }

    public Vector2 GetParking(MatrixElementSprite pBall) throws ParkingEx{

        Vector2 res = null;
        Float dis = new Float(20000);
        Float tempDis = new Float(0);

        // Column-major scan. The strict < keeps the first cell found on a tie, and a cell at
        // distance 20000 or more is never picked.
        for (int i = 0 ; i < getNumOfCols();i++)
        {
            for (int k =0 ; k<getNumOfRows() ;k++)
            {
                if (!IsOcuppied(new Point(k,i)))
                {

                    Vector2 tempVec = mUIMatrix[k][i];
                    // Each free cell is shifted by the ball radius and the ball velocity before
                    // its distance to the ball is measured.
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

        // Thrown when every cell is occupied or too far away.
        if (res == null)
            throw new ParkingEx();

        return res;
    }

    public Vector2 getNextLinePosition(MatrixElementSprite ball) {

        Point pos = mMatrixElementSprite2PointMap.get(ball);
        // Next row, same column. This throws on the last row, and for a ball that was never
        // occupied.
        return mUIMatrix[pos.x+1][pos.y];
    }


    //for move sprite
    public List<Vector2> getFirstLinePositions() {
        List<Vector2> res = new ArrayList<Vector2>();
        for (int i = 0; i < getNumOfCols(); i++)
            res.add(new Vector2((i * mRadius * 2), 0));
        return res;
    }

    //from Sprite to position
    public Vector2 getUIPosition(MatrixElementSprite ball) {
        return mMatrixElementSprite2Vector2Map.get(ball);
    }
}
