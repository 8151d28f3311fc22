/*
 * Small vector helpers for ball positions: a random point near a centre, and a signed measure of
 * how a fired ball strikes another.
 */
package com.selvanor.bl.general;

import com.badlogic.gdx.math.Vector2;
import com.selvanor.bl.general.elements.MatrixElementSprite;

import java.util.Random;

public class Utils {

	public static  Vector2 getRNDVectorInRadius (Vector2 pPos, float rad){
		Random random = new Random ();
		// nextInt(2r) gives 0 to 2r-1, so each axis lands from +rad down to -rad+1 around pPos;
		// with rad 10 the offsets run from 10 to -9, covering a square, not a circle. A rad under
		// 0.5 rounds to 0, and nextInt then throws.
		int rndNum = random.nextInt(Math.round(rad) * 2);
		int rndNum2 = random.nextInt(Math.round(rad) * 2);
		return new Vector2 (pPos.x + rad - rndNum, pPos.y + rad - rndNum2);
		
	}
	
	public static Float getCollitionDegree (MatrixElementSprite ball, MatrixElementSprite pFiredBall){
		
		
		Vector2 vec = pFiredBall.GetPosition();
		vec = vec.sub(ball.GetPosition());
		vec.nor(); //normallize to a unit vector
		
		Vector2 vec1 = new Vector2(-vec.x, -vec.y);
		
		Vector2 vel = new Vector2 (pFiredBall.getVelocity());
		
		vel.nor(); //normallize to a unit vector
		
		// The cross product of two unit vectors, the fired-to-target direction and the velocity,
		// is the sine of the angle between them, in -1..1 and signed by side: (1,0) against (0,1)
		// gives 1.
		return vec1.crs(vel);
		
	}
	
}
