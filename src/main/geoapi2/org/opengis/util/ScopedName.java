/*
 * Declares an ISO 19103 multi-part name that splits into a head local name and a tail, with path
 * and tip as further accessors.
 */
package org.opengis.util;

import org.opengis.annotation.Obligation;
import org.opengis.annotation.Specification;
import org.opengis.annotation.UML;

@UML(identifier="ScopedName", specification=Specification.ISO_19103)
public abstract interface ScopedName extends GenericName
{
  /**
   * The string form carries the mandatory scopedName attribute, that is, the whole name.
   */
  @UML(identifier="scopedName", obligation=Obligation.MANDATORY, specification=Specification.ISO_19103)
  public abstract String toString();

  public abstract GenericName path();

  @UML(identifier="tail", obligation=Obligation.MANDATORY, specification=Specification.ISO_19103)
  public abstract GenericName tail();

  @UML(identifier="head", obligation=Obligation.MANDATORY, specification=Specification.ISO_19103)
  public abstract LocalName head();

  public abstract LocalName tip();
}
