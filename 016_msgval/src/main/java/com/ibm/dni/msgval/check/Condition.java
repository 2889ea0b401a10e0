/*
 * Runs one check, optionally guarded by nested conditions. check() first runs every nested
 * Condition through Conditions.getResults, collecting Results keyed by id, then evaluates the
 * Expression over them. If the Expression is false, the main check is skipped and a Result with
 * null message data is returned. Otherwise the Check runs, and a non-empty ruleName overrides the
 * rule name on its Result. Nested conditions receive the same reference, data, variables and
 * position as this one.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Condition implements Serializable 
{
  private static final String CLS = Condition.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHcheck = "check";
  static final long serialVersionUID = 3L;
  private String id;
  private Check check;
  private Conditions conditions;
  /**
   * Evaluated only when there are nested conditions; the error list passed to it is discarded.
   */
  private Expression expression;
  private String ruleName;
  
  public Condition(String id, Check check, Conditions conditions, Expression expression, String ruleName)
  {
    this.id = id;
    this.check = check;
    this.conditions = conditions;
    this.expression = expression;
    this.ruleName = ruleName;
  }

  Result check(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String data, int iCurrentPosition) throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)) 
    {
      Object[] traceValues = {id, reference};
      LOGGER.entering(CLS, MTHcheck, traceValues);
    }
    // Null data becomes "", so neither nested conditions nor the check see null.
    if (data == null) data = "";
    if (conditions.size() > 0) 
    {
      if (LOGGER.isLoggable(Level.FINEST)) 
      {
        LOGGER.logp(Level.FINEST, CLS, MTHcheck, "{0} before perform condition test",id);
      }
      Hashtable<String,Result> results = new Hashtable<String,Result>();
      conditions.getResults(results, api, userExits, reference, displayReference, passedVariables, data, iCurrentPosition);
      if (LOGGER.isLoggable(Level.FINEST)) 
      {
        LOGGER.logp(Level.FINEST, CLS, MTHcheck, "{0} after perform condition test",id);
      }
      if (!expression.evaluate(results,new ArrayList<Result>())) 
      {
        if (LOGGER.isLoggable(Level.FINER)) 
        {
          LOGGER.exiting(CLS, MTHcheck, id + "=false condition not performed");
        }
        // A skipped check still yields a Result under this id, so callers that look results up by
        // id find an entry.
        return new Result(id,reference,null,null);
      }
      if (LOGGER.isLoggable(Level.FINEST)) 
      {
        LOGGER.logp(Level.FINEST, CLS, MTHcheck, "{0} after perform condition are true",id);
      }
    }
    Result r = check.check(id, api, userExits, reference, displayReference, passedVariables, data, iCurrentPosition);
    // An empty ruleName keeps whatever rule name the check set.
    if (ruleName.length() > 0) r.ruleName = ruleName;
    if (LOGGER.isLoggable(Level.FINER))
    {
      String result = id + "=true";
      if (r.fResult == false) result = id + "=false";
      LOGGER.exiting(CLS, MTHcheck, result);
    }
    return r;
  }
  
  public Check getCheck()
  {
  	return check;
  }
  
  public String getId()
  {
  	return id;
  }

}
