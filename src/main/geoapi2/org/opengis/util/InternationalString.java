/*
 * Declares comparable text that renders in a default or requested locale.
 */
package org.opengis.util;

import java.util.Locale;

public abstract interface InternationalString extends CharSequence, Comparable<InternationalString>
{
  public abstract String toString();

  public abstract String toString(Locale locale);
}
