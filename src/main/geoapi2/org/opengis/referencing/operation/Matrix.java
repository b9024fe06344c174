/*
 * Declares a mutable two-dimensional matrix of doubles, read and written by row and column index,
 * with a typed clone and an identity test.
 */
package org.opengis.referencing.operation;

import org.opengis.annotation.Specification;
import org.opengis.annotation.UML;

@UML(identifier="PT_Matrix", specification=Specification.OGC_01009)
public abstract interface Matrix extends org.opengis.util.Cloneable
{
  public abstract int getNumRow();

  public abstract int getNumCol();

  public abstract double getElement(int row, int column);

  public abstract void setElement(int row, int column, double value);

  public abstract Matrix clone();

  public abstract boolean isIdentity();
}
