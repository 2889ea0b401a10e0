package com.ibm.dni.msgval.swiftFin2013;

/**
 * Class to get SerialVersionUID for validation plugin
 */
public final class SerialVersionUID
{
  /**
   * Shared value for serialization of validation plugin classes.
   */
  public static final long serialVersionUID = 2L;

}
