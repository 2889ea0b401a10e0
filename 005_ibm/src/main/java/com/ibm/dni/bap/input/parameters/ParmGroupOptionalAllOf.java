package com.ibm.dni.bap.input.parameters;

import java.util.logging.Logger;

/**
 * group in which no parameter has to be specified (-a,-b,-c)
 * this class really doesn't do anything, but defines the group as special 
 * 
 */
public final class ParmGroupOptionalAllOf extends ParmGroup
{
  private final static String srcClass = ParmGroupOptionalAllOf.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  /**
   * constructor  - creates a group of parameters which are all optional
   * @param parameters parameter objects to be added to the list of parameters
   * @see com.ibm.dni.bap.input.parameters.ParmGroup#ParmGroup(String, Parm[])
   */
  public ParmGroupOptionalAllOf(String sCmdName, Parm[] parameters)
  {
    super(sCmdName, parameters);
  }
  
  /**
   * not doing anything here because no specification of any parameter in this group is OK
   */
  protected final void checkGroupCondition()
  {
    log.entering(srcClass, mthCGC);
    log.exiting(srcClass, mthCGC);
  }
}
