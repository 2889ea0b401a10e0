package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.input.BapInputException;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Methodology for restricting the use of certain parameters to groups of other ones
 * 
 * using this class it is possible to specify the following parameter dependencies:
 * - mandatory one from group (-a,-b,-c)
 * - allowed only with another parameter
 * 
 */
public abstract class ParmGroup
{
  private final static String srcClass = ParmGroup.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  final static String mthP = "parse";
  final static String mthCGC = "checkGroupCondition";
  
  /** name of the command for which the group is to be checked */
  String sCmdName;
  
  /** list of parameters which are part of the group */
  ArrayList<Parm> parameters = new ArrayList<Parm>();
  
  /** list of the names of the parameters in the group - to display to the user in case of problems */
  StringBuilder sbParmNamesList = new StringBuilder();
  
  /**
   * constructor - creates new Group in which Parameters can be added
   * @param parameters array with the parameters to be included in the parameter groupx
   */
  public ParmGroup(String sCmdName, Parm[] parameters)
  {
    this.sCmdName = sCmdName;
    // include these parameters in our list of parameters within the group
    addParm(parameters);
  }
  
  /**
   * add parameter(s) to the parameter group
   * @param parameters parameter object to be added to the list of parameters
   */
  public final void addParm(Parm[] parameters)
  {
    // Members keep their insertion order; the Follow groups treat index 0 as the leading
    // parameter.
    for (Parm thisParm : parameters)
    {
      this.parameters.add(thisParm);
      addParmName2List(thisParm);
    }
  }
  
  /**
   * add a parameter name to the list of parameter names (to display to the user in case of problems)
   * @param parm parameter whose name is to be added to the list of parameter names
   */
  private final void addParmName2List(Parm parm)
  {
    // Builds a list like "-a, -b, -c" for error messages, with no separator before the first name.
    if (sbParmNamesList.length() != 0)
    {
      sbParmNamesList.append(", ");
    }
    sbParmNamesList.append(parm.paramName);
  }

  /**
   * Trigger the parsing of all parameters of the group list and check the group condition 
   * @param parmList list with all the parameters. the parameters this group object is managiung will be removed from the list.
   * @throws BapInputException thrown when the group condition (e.g. "allowed only if ...") is not met
   */
  public final void parse(ArrayList<String> parmList) throws BapInputException
  {
    log.entering(srcClass, mthP, parmList.toArray(new String[0]));

    // here the parsing of the individual parameters happens
    for (Parm parm : parameters)
    {
      // Each member removes its own entries from parmList, so the caller's list shrinks as a side
      // effect.
      parm.parse(parmList);
    }
    
    /* after what was parsed now, check if the group condition was met, e.g.
     *  one from group (-a, -b, -c) mandatory, one allowed only with another parameter etc */
    checkGroupCondition();
    
    log.exiting(srcClass, mthP, parmList.toArray(new String[0]));
  }
  
  /**
   * this method is overridden by the child class depending on what condition shall be checked
   * @throws BapInputException in case the group condition is broken
   */
  abstract void checkGroupCondition();
}
