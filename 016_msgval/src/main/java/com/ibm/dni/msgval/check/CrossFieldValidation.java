/*
 * Turns a false cross-field Expression into a ValidationError. checkMessage evaluates the
 * Expression over Results already gathered by id. When it fails, the message comes from an
 * override number looked up through the user exit, from the first failing Result the Expression
 * reported, or from a generic default. The error is positioned at the current reference or at the
 * Result for the Expression's first id, and it carries this rule name or, when that is empty, that
 * Result's rule name.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CrossFieldValidation implements Serializable 
{
  private static final String CLS = CrossFieldValidation.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHcheckMessage = "checkMessage";
  static final long serialVersionUID = 3L;
  private Expression expression;
  private boolean fPositionToCurrentReference;
  /**
   * Empty means no override, so the first failing Result's message is used.
   */
  private String overrideMessageNumber;
  /**
   * Parameter templates, filled through PassedVariable.insertVariablesIntoParamter with
   * displayReference and the variables.
   */
  private List<String> overrideMessageParameters;
  private String ruleName;
  
  public CrossFieldValidation(Expression expression, boolean fPositionToCurrentReference, String overrideMessageNumber, List<String> overrideMessageParameters, String ruleName)
  {
    this.expression = expression;
    this.fPositionToCurrentReference = fPositionToCurrentReference;
    this.overrideMessageNumber = overrideMessageNumber;
    this.overrideMessageParameters = overrideMessageParameters;
    this.ruleName = ruleName;
  }

  public void checkMessage(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, List<ValidationError> errorList, String reference, String displayReference, Hashtable<String,PassedVariable> variables, Hashtable<String,Result> results) throws LocException
  {
    List<Result> error = new ArrayList<Result>();
    if(!expression.evaluate(results,error)) 
    {
      // not valid supply error
      MessageConst messageConst = null;
      Object[] arguments = null;
      // Only the first reported failure supplies the default message and arguments.
      if (error.size() > 0)
      {
        Result errorResult = error.get(0);
        messageConst = errorResult.messageConst;
        arguments = errorResult.arguments;
      }
      int i,j;
      if (overrideMessageNumber.length() > 0)
      {
        messageConst = userExits.getMessageConst(overrideMessageNumber);
        // An unknown override number is reported as ERROR_UNKNOWN_ERROR_MESSAGE_3 with the display
        // reference, the number and the filled parameters joined by ", ", as in "A, B".
        if (messageConst == null)
        {
          messageConst = ValidationMessages.ERROR_UNKNOWN_ERROR_MESSAGE_3;
          arguments = new Object[3];
          arguments[0] = displayReference;
          arguments[1] = overrideMessageNumber;
          StringBuilder parameters = new StringBuilder();
          for (i = 0, j = overrideMessageParameters.size(); i < j; i++)
          {
            if (i > 0) parameters.append(", ");
            String parm = overrideMessageParameters.get(i);
            parameters.append(PassedVariable.insertVariablesIntoParamter(parm, displayReference, variables));
          }
          arguments[2] = parameters.toString();
        }
        else
        {
          // A known override message gets one argument per parameter template, in order, and the
          // failing Result's arguments are replaced.
          arguments = new Object[overrideMessageParameters.size()];  
          for (i = 0, j = overrideMessageParameters.size(); i < j; i++)
          {
            String parm = overrideMessageParameters.get(i);
            arguments[i] = PassedVariable.insertVariablesIntoParamter(parm, displayReference, variables);
          }
        }
      }
      else if (messageConst == null) messageConst = ValidationMessages.ERROR_CROSS_FIELD_VALIDATION_WITHOUT_MESSAGE_0;
      String positionReference;
      // Without this flag, the error points at the Result for the Expression's first id, which
      // must be present in results.
      if (fPositionToCurrentReference)
      {
    	positionReference = reference;
      }
      else
      {
    	  positionReference = results.get(expression.getFirstId()).reference;
      }
        
      String r = ruleName;
      // When this validation has no rule name, the rule name is taken from the Result for the
      // Expression's first id.
      if (r.length() == 0)
      {
    	  r = results.get(expression.getFirstId()).ruleName;
      }
      errorList.add(new ValidationError(messageConst,arguments,positionReference,r));
      if (LOGGER.isLoggable(Level.FINEST)) 
      {
        LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, messageConst.getMessageCode(null).msg(),arguments);     	
      }
    }
  }

}
