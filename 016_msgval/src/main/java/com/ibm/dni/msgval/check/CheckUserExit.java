/*
 * Delegates a check to a numbered user exit. check() passes the stored exit number and control
 * data, plus every call argument except api, to userExits.checkUser and returns its Result
 * unchanged.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class CheckUserExit extends Check implements Serializable 
{
  static final long serialVersionUID = 3L;
  /**
   * Selects which user check checkUser runs; controlData is passed along as is.
   */
  private int iNumber;
  private String controlData;

  public CheckUserExit(int iNumber, String controlData)
  {
    this.iNumber = iNumber;
    this.controlData = controlData;
  }

  Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String value, int iCurrentPosition) throws LocException
  {
    return userExits.checkUser(iNumber, controlData, id, reference, displayReference, passedVariables, value, iCurrentPosition );
  }

}
