/*
 * Holds a single public serialization version constant, fixed at 1.
 */
package com.ibm.dni.msgval.general;

public final class SerialVersionUID
{
  public static final long serialVersionUID = 1L;
}
