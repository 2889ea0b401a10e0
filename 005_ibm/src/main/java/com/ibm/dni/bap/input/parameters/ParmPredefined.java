package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A parameter of type string, with the characteristics that it has to be one of a list of previously defined possible values
 * 
 */
public final class ParmPredefined extends Parm
{
  private final static String srcClass = ParmPredefined.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /** list of possible values for this parameter */
  String possibleValues[];
  
  /** String representing the list of possible values for the parameter (human readable) */
  String sPossibleValues;

  /** constructor */
  public ParmPredefined(String paramName, String[] possibleValues)
  {
    super(paramName);
    this.possibleValues = possibleValues;

    // create diplayable version of possibleValues
    this.sPossibleValues = possibleValues[0];
    for (int i = 1; i < possibleValues.length; i++)
    {
      this.sPossibleValues += ", " + possibleValues[i];
    }
  }

  /**
   * Find the value of this parameter in the original parameters
   */
  public final void parse(ArrayList<String> parmList)
  {
    log.entering(srcClass, mthP, new Object[]{sValue, possibleValues});
    super.parse(parmList); // do common stuff
    if (fWasSpecified == true)
    {
      boolean valueMatched = false;
      for (String possibleValue : possibleValues)
      {
        // Matching ignores case, and sValue keeps the user's spelling rather than the listed one.
        if (possibleValue.equalsIgnoreCase(sValue))
        {
          valueMatched = true;
        }
      }
      if (valueMatched == false)
      {
        log.logp(Level.SEVERE, srcClass, mthP, "parameter: <" + paramName + ">, value: <" + sValue + "> is not allowed. <"
                              + this.sPossibleValues + ">");
        throw new BapInputException(BapMessages.DNIZ1421E, new Object[]{paramName, sPossibleValues, sValue});
      }
    }
    log.exiting(srcClass, mthP);
  }

}
