package com.ibm.dni.bap.input.parameters;

/**
 * A parameter without any values... equivalent to a boolean for practical purposes.
 * 
 */
public final class ParmNoVal extends Parm
{
  public ParmNoVal(String paramName)
  {
    // No value is consumed; wasSpecified is the only result.
    super(paramName, false);
  }
}
