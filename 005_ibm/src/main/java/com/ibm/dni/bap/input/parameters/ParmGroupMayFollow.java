package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * the other parameters may only be specified when the first one is
 * usage: if first one not specified and any of the others is -> throw exception
 * 
 */
public final class ParmGroupMayFollow extends ParmGroup
{
  private final static String srcClass = ParmGroupMayFollow.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /**
   * constructor - creates Group in which Parameters follow the first one optionally
   * @param parameters parameter objects to be added to the list of parameters
   * @see com.ibm.dni.bap.input.parameters.ParmGroup#ParmGroup(String, Parm[])
   */
  public ParmGroupMayFollow(String sCmdName, Parm[] parameters)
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
    // check if the first parameter was specified
    Parm mandatoryParm = parameters.get(0);

    // When the leading parameter was given, any mix of the others is allowed.
    if (mandatoryParm.fWasSpecified == false)
    {
      log.logp(Level.FINEST, srcClass, mthCGC, "first parameter from group <" + this.sbParmNamesList.toString() + "> was not found. check that others are not specified");
      // first parameter was not specified, so the others may not be either - if they are, throw exception
      for (int i = 1; i < parameters.size(); i++)
      {
        if (parameters.get(i).fWasSpecified)
        {
          log.logp(Level.SEVERE, srcClass, mthCGC, "parameter <" + parameters.get(i).paramName + "> may only be specified when parameter <" + mandatoryParm.paramName + "> is");
          // parameter i is specified but first one not -> error
          throw new BapInputException(BapMessages.DNIZ1403E, new Object[]{parameters.get(i).paramName, mandatoryParm.paramName});
        }
      }
    }
    log.exiting(srcClass, mthCGC);
  }
}
