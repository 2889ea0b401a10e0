/*
 * Represents the text content ("#text") of an element as a message definition and runs a
 * cross-field validation rule against it. checkData adds this rule's passed variables to a copy of
 * the caller's variable table. It then evaluates the conditions into a table of named results and
 * evaluates the expression over those results. If the expression fails, it builds a
 * ValidationError from the first failing result, an override message, or a default message.
 * checkMandatory works out this definition's "#text(n)" position among its siblings and then calls
 * checkData with empty data. The navigation methods report one occurrence, no children and no
 * attributes, and buildReference always throws.
 */
package com.ibm.dni.msgval.msgdefs;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Data
  extends MsgDef
  implements Serializable
{
  static final long serialVersionUID = 3L;

  private Variables variables;
  private Conditions conditions;
  private Expression expression;
  private String ruleName;
  /**
   * An empty string means no override. checkData calls length() on it, so it must not be null.
   */
  private String overrideMessageNumber;
  /**
   * Each entry has passed variables substituted into it before it is used as a message argument.
   */
  private List<String> overrideMessageParameters;
  protected String packageName;
  /**
   * Keyed by parser name and read through getParserDefinition.
   */
  private Hashtable<String, Object> parserData;

  private static final String CLS = Data.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHbuildReference = "buildReference";

  public Data(String packageName,
              Variables variables,
              Conditions conditions,
              Expression expression,
              String ruleName,
              String overrideMessageNumber,
              List<String> overrideMessageParameters,
              Hashtable<String, Object> parserData)
  {
    this.packageName = packageName;
    this.variables = variables;
    this.conditions = conditions;
    this.expression = expression;
    this.ruleName = ruleName;
    this.overrideMessageNumber = overrideMessageNumber;
    this.overrideMessageParameters = overrideMessageParameters;
    this.parserData = parserData;
  }

  /**
   * Assigns the same references, so the copy shares its variables, conditions, expression,
   * parameter list and parser table with the source.
   */
  public Data(Data data)
  {
    this.packageName = data.packageName;
    this.variables = data.variables;
    this.conditions = data.conditions;
    this.expression = data.expression;
    this.ruleName = data.ruleName;
    this.overrideMessageNumber = data.overrideMessageNumber;
    this.overrideMessageParameters = data.overrideMessageParameters;
    this.parserData = data.parserData;
  }

  public boolean isNode()
  {
    return true;
  }

  public String getNameSpacedName()
  {
    return "#text";
  }

  public String getPrefixedName(Namespaces namespaces)
    throws LocException
  {
    return "#text";
  }

  /**
   * Each Data definition stands for a single text node.
   */
  public int getMax()
  {
    return 1;
  }

  public boolean isAttributeDefined(String name)
  {
    return false;
  }

  /**
   * Always logs and throws, so MsgDef.getRelativeReference, which calls buildReference, also fails
   * for a Data definition. Callers build "#text(n)" references themselves, as checkMandatory does.
   */
  public String buildReference(MessageEditingAndValidationApi api,
                               int iOccurrence)
    throws LocException
  {
    Object[] errorValues = { "Data.#buildReference called" };
    LOGGER.logp(Level.SEVERE, CLS, MTHbuildReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
    throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
  }

  /**
   * Returns null when the expression holds, and otherwise returns exactly one error for the rule.
   */
  public ValidationError checkData(MessageEditingAndValidationApi api,
                                  String data,
                                  String logicalReference,
                                  String displayReference,
                                  Hashtable<String, PassedVariable> passedVariables)
    throws LocException
  {
    MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits(api, this.packageName);

    //
    // Add any passed variables that are in scope
    //
    Hashtable<String, PassedVariable> myVariables = passedVariables;
    if (variables != null)
    {
      // Works on a clone so that variables added by this rule are not seen by the caller or by
      // sibling definitions that share its table.
      Hashtable<String, PassedVariable> localMyVariables = (Hashtable<String, PassedVariable>)passedVariables.clone();
      myVariables = localMyVariables;
      variables.getPassedVariables(myVariables, api, userExits, logicalReference);
    }

    //
    // Evaluate all of the conditions
    //
    Hashtable<String, Result> myResults = new Hashtable<String, Result>();
    conditions.getResults(myResults, api, userExits, logicalReference, displayReference, myVariables, data, 0);

    //
    // Now evaluate the expresion
    //
    List<Result> error = new ArrayList<Result>();
    // A false result means the rule failed; evaluate places the failing condition results in the
    // error list.
    if (!expression.evaluate(myResults, error))
    {
      // The definition's own rule name wins, and the first failing result's name is used only when
      // the own name is empty.
      String rn = ruleName;
      MessageConst messageConst = null;
      Object[] arguments = null;
      if (error.size() > 0)
      {
        Result errorResult = error.get(0);
        messageConst = errorResult.messageConst;
        arguments = errorResult.arguments;
        if (rn.length() == 0)
          rn = errorResult.ruleName;
      }
      // An override message number replaces whatever message and arguments came from the failing
      // result.
      if (overrideMessageNumber.length() > 0)
      {
        messageConst = userExits.getMessageConst(overrideMessageNumber);  

        // The user exits do not know the number, so an unknown-message error is reported instead.
        // Its third argument joins the substituted parameters, so parameters "a" and "b" give "a,
        // b".
        if (messageConst == null)
        {
          messageConst = ValidationMessages.ERROR_UNKNOWN_ERROR_MESSAGE_3;
          arguments = new Object[3];
          arguments[0] = displayReference;
          arguments[1] = overrideMessageNumber;
          StringBuilder parameters = new StringBuilder();
          for (int i = 0; i < overrideMessageParameters.size(); i++)
          {
            if (i > 0)
              parameters.append(", ");
            String parm = overrideMessageParameters.get(i);
            parameters.append(PassedVariable.insertVariablesIntoParamter(parm, displayReference, myVariables));
          }
          arguments[2] = parameters.toString();
        }
        else
        {
          // One argument per override parameter, in list order, after variable substitution.
          arguments = new Object[overrideMessageParameters.size()];
          for (int i = 0; i < overrideMessageParameters.size(); i++)
          {
            String parm = overrideMessageParameters.get(i);
            arguments[i] = PassedVariable.insertVariablesIntoParamter(parm, displayReference, myVariables);
          }
        }
      }
      else if (messageConst == null)
      {
        // Reached only without an override when no failing result supplied a message, so the error
        // still has a message.
        messageConst = ValidationMessages.ERROR_CROSS_FIELD_VALIDATION_WITHOUT_MESSAGE_0;
      }
      return new ValidationError(messageConst, arguments, logicalReference, rn);
    }
    return null;
  }

  public void checkMandatory(MessageEditingAndValidationApi api,
                             List<ValidationError> errorList,
                             List<MsgDef> siblings,
                             String parentReference,
                             String parentDisplayReference,
                             int iOccurrence,
                             Hashtable<String, PassedVariable> parentVariables,
                             boolean objectMustIssueAnErrorMessage)
    throws LocException
  {
    // Only occurrence 1 is checked; any other occurrence returns without adding errors.
    if (iOccurrence != 1)
      return;

    //
    // Create a reference to the text element that corresponds to the passed MsgDef.
    // There may be more than one, so we need to find the correct fragment
    //
    int textOccurrence = 0;
    boolean found = false;
    int numberOfTextOccurrences = 0;
    // textOccurrence counts Data siblings up to and including this object, because the instanceof
    // test runs before the identity test. For siblings [Field, DataA, Field, DataB] with this
    // being DataB, it ends at 2 and numberOfTextOccurrences ends at 1. If this object is not among
    // the siblings, textOccurrence ends at the total number of Data siblings.
    for (int i = 0; i < siblings.size(); i++)
    {
      MsgDef child = siblings.get(i);
      if (child instanceof Data)
      {
        if (!found)
          textOccurrence ++;
      }
      if (child == this)
      {
        found = true;
        numberOfTextOccurrences ++;
      }
    }
    // The logical reference always carries the index, for example parent/#text(2).
    String childReference = parentReference + "/" + "#text" + "(" + Integer.toString(textOccurrence) + ")";

    //
    // Create the reference to display in a message
    //
    StringBuilder childDisplayReference = new StringBuilder(parentDisplayReference);
    // The display reference gets the suffix only when the position is ambiguous, so a lone text
    // definition is shown with just the parent's display reference.
    if (textOccurrence > 1 || numberOfTextOccurrences > 1)
      childDisplayReference.append("/" + "#text" + "(" + Integer.toString(textOccurrence) + ")");

    // Empty data is passed because the mandatory check evaluates the rule without any entered
    // content.
    ValidationError error = checkData(api, 
                                      "",
                                      childReference, 
                                      childDisplayReference.toString(),
                                      parentVariables);
    if (error != null)
      errorList.add(error);
  }

  /**
   * Text content changes need no processing here.
   */
  public void contentChange(MessageEditingAndValidationApi api, 
                            String nodeReference, 
                            String childReference,
                            int iNumberOfChildrenBefore,
                            int iNumberOfChildrenAfter,
                            boolean fWriteOperation)
    throws LocException 
  {
  }

  public boolean isDefinitionForNode(String name,
                                     MessageEditingAndValidationApi api,
                                     String parentReference,
                                     int iOccurrence)
    throws LocException
  {
    // Claims only the first "#text" node, which matches getMax returning 1.
    if (iOccurrence == 1 && name.equals("#text"))
      return true;
    return false;
  }

  public List<MsgDef> getChildDefinitions(MessageEditingAndValidationApi api,
                                          String reference)
    throws LocException
  {
    // A text node has no child definitions, and the shared empty list is immutable.
    return Collections.EMPTY_LIST;
  }

  public List<MsgDef> getChildDefinitions(MessageEditingAndValidationApi api,
                                          String reference,
                                          String input,
                                          int iCurrentPosition)
    throws LocException
  {
    return Collections.EMPTY_LIST;
  }

  public Conditions getConditions()
  {
    return this.conditions;
  }

  public Expression getExpression()
  {
    return this.expression;
  }

  public String getOverrideMessageNumber()
  {
    return this.overrideMessageNumber;
  }

  public List<String> getOverrideMessageParameters()
  {
    return this.overrideMessageParameters;
  }

  public Hashtable<String, Object> getParserData()
  {
    return this.parserData;
  }

  /**
   * Returns null when no definition is stored for the given parser.
   */
  public Object getParserDefinition(String parser)
  {
    return this.parserData.get(parser);
  }

  public void setParserData(Hashtable<String, Object> parserData)
  {
    this.parserData = parserData;
  }

  public String getRuleName()
  {
    return ruleName;
  }

  public Variables getVariables()
  {
    return this.variables;
  }
}
