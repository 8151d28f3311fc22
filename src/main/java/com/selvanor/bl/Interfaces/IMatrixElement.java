/*
 * Declares comparison against a MatrixElement value and access to the element's MatrixElement
 * type.
 */
package com.selvanor.bl.Interfaces;

import com.selvanor.bl.general.data.MatrixElement;

public interface IMatrixElement {
public boolean equals(MatrixElement pElement);
public MatrixElement getType();
}
