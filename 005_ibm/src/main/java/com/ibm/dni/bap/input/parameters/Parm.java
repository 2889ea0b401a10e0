package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.commands.Commands;
import com.ibm.dni.bap.input.BapInputException;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A parameter which is not yet typed, equivalent to a String for practical purposes.
 * 
 */
public abstract class Parm
{
  private final static String srcClass = Parm.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  final static String mthP = "parse";
  
  /** name of the parameter */
  String paramName = null;
  
  /** not all parameters have values... this is worth remembering */
  boolean hasValue = true;
  
  /** string containing the value which is specified for this parameter */
  String sValue = null;
  
  /** specifies whether this parameter was specified on the command */
  boolean fWasSpecified = false;

  /** specifies whether this parameter has already been parsed */
  boolean fWasParsed = false;

  /** constructor for parameter with a value */
  public Parm(String paramName)
  {
    this.paramName = paramName;
  }

  /** constructor for parameter that may have no value */
  public Parm(String paramName, boolean fHasValue)
  {
    this.paramName = paramName;
    this.hasValue = fHasValue;
  }

  /**
   * Find the value of this parameter in the original parameters and remove it (and its value) from the list
   */
  public void parse(ArrayList<String> parmList)
  {
    log.entering(srcClass, mthP, parmList.toArray(new String[0]));
    // Parsing only once matters because a second pass would find nothing after the first pass
    // removed the entry.
    if (fWasParsed == false)
    {
      // iterate over all input parameters
      for (int parmIndex = 0; parmIndex < parmList.size(); parmIndex++)
      {
        if (parmList.get(parmIndex).equals(paramName))
        {
          fWasSpecified = true;
          log.logp(Level.FINEST, srcClass, mthP, "parameter <" + paramName + "> found");
          if (hasValue == true)
          {
            if (parmIndex + 1 < parmList.size())
            {
              // the value is the entry following the parameter name
              sValue = parmList.get(parmIndex + 1);
              // The value is removed before the name so that parmIndex still points at the name
              // for the remove below.
              parmList.remove(parmIndex + 1);
              log.logp(Level.FINEST, srcClass, mthP, "read value: <" + sValue + ">");
            }
            else
            {
              log.logp(Level.SEVERE, srcClass, mthP, "no value specified! param: <" + paramName
                  + ">, parm index:<" + parmIndex + ">, args size:<" + parmList.size() + ">");
              // A missing trailing value leaves sValue empty rather than null before the exception
              // is thrown.
              sValue = "";
              throw new BapInputException(BapMessages.DNIZ1476E, new Object[]{Commands.getCommandName(), paramName});
            }
          }
          // Removing the name (and value) keeps it from being seen again by later parameters or by
          // the check for leftover arguments.
          parmList.remove(parmIndex);
          // Only the first occurrence is consumed; a repeated name stays in the list for whoever
          // inspects it next.
          break; // only the first occurrence is taken
        }
      }
      // Set even when the name was absent, so the getters work and a second parse call is a no-op.
      fWasParsed = true;
      log.logp(Level.FINEST, srcClass, mthP, "parsing of parameter <" + paramName + "> finished. fWasSpecified=<"
          + fWasSpecified + ">");
    }
    else
    {
      log.logp(Level.FINEST, srcClass, mthP, "did parse for parameter <" + paramName + "> earlier already, skipping now");
    }
    log.exiting(srcClass, mthP, parmList.toArray(new String[0]));
  }

  public final boolean wasSpecified()
  {
    // Callers must call parse first; otherwise this throws IllegalStateException.
    enforceWasParsed();
    return fWasSpecified;
  }

  public final String toString()
  {
    if (hasValue == false)
    {
      return paramName;
    }
    else
    {
      // For a parameter that was never specified this prints "name null".
      return paramName + " " + sValue;
    }
  }

  public final String getValueAsString()
  {
    enforceWasParsed();
    return sValue;
  }
  
  /**
   * Throws an IllegalStateException if parsing of the parameter was not yet done
   * @throws IllegalStateException if parameter was not parsed
   */
  protected final void enforceWasParsed() throws IllegalStateException
  {
    if (fWasParsed == false)
    {
      throw new IllegalStateException("Parameter <" + paramName + "> was not yet parsed.");
    }
  }
}
