/*
 * Element kinds that implement IMatrixElement: colours, special pieces and M-prefixed kinds. Each
 * constant returns itself from getType, and equals(MatrixElement) matches only the identical
 * constant.
 */
package com.selvanor.bl.general.data;

import com.selvanor.bl.Interfaces.IMatrixElement;

public enum MatrixElement implements IMatrixElement{
	BLUE,
	LIGHTBLUE,
	PINK,
	YELLOW,
	PURPLE,
	GRAY,	
	GREEN,	
	AIR,
	STONE,
	ANYCOLOR,
	BLACKHOLE,
	COIN,
	
	MBLUE,
	MGREEN,
	MLIGHTBLUE,
	MPINK,
	MPURPLE,
	MYELLOW,
	;

    @Override
    public MatrixElement getType() {
        return this;
    }

    @Override
    public boolean equals(MatrixElement pMatrixElement) {
        return this==pMatrixElement;
    }
}
