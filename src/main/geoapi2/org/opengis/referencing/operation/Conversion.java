/*
 * Declares a coordinate conversion as an Operation that exposes a source CRS, a target CRS and an
 * operation version. Each getter is tagged with its ISO 19111 identifier and obligation.
 */
package org.opengis.referencing.operation;

import org.opengis.annotation.Obligation;
import org.opengis.annotation.Specification;
import org.opengis.annotation.UML;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

@UML(identifier="CC_Conversion", specification=Specification.ISO_19111)
public abstract interface Conversion extends Operation
{
  @UML(identifier="sourceCRS", obligation=Obligation.OPTIONAL, specification=Specification.ISO_19111)
  public abstract CoordinateReferenceSystem getSourceCRS();

  @UML(identifier="targetCRS", obligation=Obligation.OPTIONAL, specification=Specification.ISO_19111)
  public abstract CoordinateReferenceSystem getTargetCRS();

  /**
   * Marked conditional in the model, while the two CRS getters above are marked optional.
   */
  @UML(identifier="operationVersion", obligation=Obligation.CONDITIONAL, specification=Specification.ISO_19111)
  public abstract String getOperationVersion();
}
