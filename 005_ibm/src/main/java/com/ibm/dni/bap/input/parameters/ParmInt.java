package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A parameter of type int
 * 
 */
public final class ParmInt extends Parm
{
  private final static String srcClass = ParmInt.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /** actual integer value of the string if specified */
  int iValue = Integer.MIN_VALUE;
  
  /** was a default value specified */
  boolean fDefaultSpecified = false;
  
  /** has a default value and was not specified in parameter list */
  boolean fHasDefaultValue = false;

  /** constructor */
  public ParmInt(String paramName)
  {
    // default value not specified
    super(paramName);
  }

  /** constructor - with default value int */
  public ParmInt(String paramName, int defaultValue)
  {
    super(paramName);
    iValue = defaultValue;
    fDefaultSpecified = true;
    fHasDefaultValue = true;
  }

  /**
   * Find the value of this parameter in the original parameters
   */
  public final void parse(ArrayList<String> parmList)
  {
    log.entering(srcClass, mthP);
    super.parse(parmList); // do common stuff
    if (fWasSpecified == true)
    {
      try
      {
        // Accepts an optional sign and decimal digits only; out-of-range values also raise the
        // input error.
        iValue = Integer.parseInt(sValue);
        // Once a value is given it counts as non-default, even if equal to the default.
        fHasDefaultValue = false;
      }
      catch (NumberFormatException nfe)
      {
        log.logp(Level.SEVERE, srcClass, mthP, "value <" + sValue + "> is not an integer");
        throw new BapInputException(BapMessages.DNIZ1420E, new Object[]{sValue, paramName});
      }
    }
    log.exiting(srcClass, mthP);
  }

  public final int getInt()
  {
    enforceWasParsed();
    return iValue;
  }

  public final boolean isDefaultValue()
  {
    enforceWasParsed();
    // True only if a default was configured and the parameter was not given.
    return (fDefaultSpecified && fHasDefaultValue);
  }

}
