/*
 * Runs a DataTest against either the value passed to the rule or a named passed variable. For the
 * id "current", the call is forwarded with its own value and position. Otherwise the variable's
 * value and reference replace them, the position becomes 0, and the displayed reference is
 * extended or replaced so that errors point at the variable.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.datatest.DataTest;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class CheckVariable extends Check implements Serializable 
{
  static final long serialVersionUID = 3L;
  private String id;
  private DataTest check;

  public CheckVariable(String id, DataTest check)
  {
    this.id = id;
    this.check = check;
  }

  Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String value, int iCurrentPosition) throws LocException
  {
    // check for current variable which is just value that was passed to the rule
    if (this.id.equals("current")) return check.check(id, api, userExits, reference, displayReference, passedVariables, value, iCurrentPosition );
    String value2 = "";
    try
    {
      String oldReference = reference;
      PassedVariable passedVariable = passedVariables.get(this.id);
      value2 = passedVariable.getValue();
      reference = passedVariable.getReference();
      // If the variable's reference lies under the current one, such as "/a/b/c" under "/a/b", the
      // extra "/c" is appended to displayReference, except for a bare "/#text". Otherwise the
      // variable's reference is shown as is.
      if (reference.length() > oldReference.length() && oldReference.equals(reference.substring(0,oldReference.length())) && reference.charAt(oldReference.length()) == '/')
      {
        String addition = reference.substring(oldReference.length(),reference.length());
        if (!addition.equals("/#text"))
        {
          displayReference = displayReference + addition;
        }
      }
      else
      {
        displayReference = reference;
      }
    }
    catch (Exception e)
    {
    }
    return check.check(id, api, userExits, reference, displayReference, passedVariables, value2, 0);
  }

  public DataTest getCheck()
  {
  	return check;
  }

}
