package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * first parameter is optional; when it is specified, all others must be specified as well
 * usage: if first one is specified, all others have to be specified as well -> or throw exception
 * 
 */
public final class ParmGroupMustFollow extends ParmGroup
{
  /**
   * constructor - creates group in which the whole group needs to be spedified
   * @param parameters parameter objects to be added to the list of parameters
   * @see com.ibm.dni.bap.input.parameters.ParmGroup#ParmGroup(String, Parm[])
   */
  public ParmGroupMustFollow(String sCmdName, Parm[] parameters)
  {
    super(sCmdName, parameters);
  }
  
  private final static String srcClass = ParmGroupMustFollow.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /**
   * see abstract class
   * @throws BapInputException in case the group condition is broken
   */
  protected final void checkGroupCondition()
  {
    log.entering(srcClass, mthCGC, parameters.toArray(new Parm[0]));
    // check if the first parameter was specified
    Parm mandatoryParm = parameters.get(0);

    // When the leading parameter is absent, followers are neither required nor forbidden.
    if (mandatoryParm.fWasSpecified)
    {
      log.logp(Level.FINEST, srcClass, mthCGC, "first parameter from group <" + this.sbParmNamesList.toString() + "> was specified. check that others are specified");
      // first parameter was specified, now check if all others are as well, if not, then throw exception
      for (int i = 1; i < parameters.size(); i++)
      {
        // Reports only the first missing follower.
        if (false == parameters.get(i).fWasSpecified)
        {
          log.logp(Level.SEVERE, srcClass, mthCGC, "parameter <" + parameters.get(i).paramName + "> must be specified when parameter <" + mandatoryParm.paramName + "> is");
          // first parameter is specified but parameter i not -> error
          throw new BapInputException(BapMessages.DNIZ1404E, new Object[]{parameters.get(i).paramName,mandatoryParm.paramName});
        }
      }
    }
    log.exiting(srcClass, mthCGC);
  }
}
