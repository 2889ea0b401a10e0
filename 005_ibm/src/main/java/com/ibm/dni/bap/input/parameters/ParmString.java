package com.ibm.dni.bap.input.parameters;

/**
 * A parameter of type string
 * 
 */
public final class ParmString extends Parm
{
  public ParmString(String paramName)
  {
    // The raw value is stored as given, with no further checks.
    super(paramName);
  }
}
