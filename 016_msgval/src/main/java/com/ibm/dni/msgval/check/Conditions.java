/*
 * Ordered list of Condition objects run against the same input. getResults calls each Condition's
 * check in list order and stores its Result in the caller's table, so a later result with the same
 * id replaces an earlier one.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class Conditions implements Serializable 
{
  static final long serialVersionUID = 3L;
  private List<Condition> conditions;
  
  public Conditions(List<Condition> conditions)
  {
    this.conditions = conditions;
  }
  
  public List<Condition> getConditions()
  {
    return conditions;
  }
  
  public void getResults(Hashtable<String,Result> results, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String data, int iCurrentPosition) throws LocException
  {
    for (int i = 0, j = conditions.size(); i < j; i++)
    {
      Result result = conditions.get(i).check(api, userExits, reference, displayReference, passedVariables, data, iCurrentPosition);
      // The key is the id carried by the returned Result.
      results.put(result.id, result);
    }
  }
    
  public int size()
  {
    return conditions.size();
  }

}
