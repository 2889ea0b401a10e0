package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * group in which exactly one parameter must be specified (-a,-b,-c)
 * usage: if no parameter from the list was specified -> throw exception
 * if two parameters from the list were specified -> throw exception
 * 
 */
public final class ParmGroupMandatoryOneOf extends ParmGroup
{
  private final static String srcClass = ParmGroupMandatoryOneOf.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /**
   * constructor  - creates a group of parameters of which exactly one must be specified
   * @param parameters parameter objects to be added to the list of parameters
   * @see com.ibm.dni.bap.input.parameters.ParmGroup#ParmGroup(String, Parm[])
   */
  public ParmGroupMandatoryOneOf(String sCmdName, Parm[] parameters)
  {
    super(sCmdName, parameters);
  }
  
  /**
   * see abstract class
   * @throws BapInputException in case the group condition is broken
   */
  protected final void checkGroupCondition()
  {
    log.entering(srcClass, mthCGC, parameters.toArray(new Parm[0]));
    boolean fParmFound = false;
    String sFirstParmSpecified = null;

    // Stops at the second specified parameter, naming it together with the first.
    for (Parm parm : parameters)
    {
      if (parm.fWasSpecified)
      {
        if (fParmFound)
        {
          log.logp(Level.SEVERE, srcClass, mthCGC, "two parameters from the group specified: <" + sFirstParmSpecified + "> <" + parm.paramName + ">");
          throw new BapInputException(BapMessages.DNIZ1418E, new Object[]{sCmdName, sFirstParmSpecified, parm.paramName});
        }
        else
        {
          // this is the first parameter we found - save name - we will error out in case we find second one
          fParmFound = true;
          sFirstParmSpecified = parm.paramName;
        }
      }
    }
    // Specifying none is also an error, so exactly one is required.
    if (fParmFound == false)
    {
      // none of the parameters in the group was found
      log.logp(Level.SEVERE, srcClass, mthCGC, "no parameter from group <" + this.sbParmNamesList.toString() + "> found");
      // The message lists every group member, in insertion order.
      throw new BapInputException(BapMessages.DNIZ1426E, new Object[]{sbParmNamesList.toString()});
    }
    log.exiting(srcClass, mthCGC);
  }
}
