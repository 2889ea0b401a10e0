/*
 * Defines one node of a message definition tree and validates a DOM message against it. The public
 * checkMessage starts at the root and recurses through the protected checkMessage. At each node it
 * builds the node's reference, positions the DOM there and copies the inherited variables and
 * condition results only when it adds its own. It then checks attributes, runs conditions and
 * cross-field validations, and matches the DOM child node names against the child definitions in
 * choice or sequence order. Definitions that are skipped go to checkMandatory. Each nested call
 * moves the shared DOM position, so the caller restores it after every child, and all errors
 * collect in one shared errorList. getChildDefinitions can replace the static contents with a
 * message definition chosen by a user exit, and the remaining members are accessors and rendering
 * flags.
 */
package com.ibm.dni.msgval.msgdefs;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.CrossFieldValidations;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class represents a field placeholder in the message definition.
 * It might represent a node or a node list depending on its maxOccurrence.
 */
public class Field extends MsgDef implements Serializable
{
  /**
   * The class name is passed as the source class in every logp, entering and exiting record
   * written by this class.
   */
  private final static String     CLS   = Field.class.getName();
  private final static Logger     LOGGER    = Logger.getLogger(CLS);
  /**
   * Method names passed to the logger so that trace records can be tied to the method that wrote
   * them.
   */
  private final static String     MTHbuildReference     = "buildReference";
  private final static String     MTHcheckMandatory     = "checkMandatory";
  private final static String     MTHcheckMessage     = "checkMessage";

  /**
   * Java serialization compares this value when reading an instance back, so changing it makes
   * instances serialized under the old value unreadable.
   */
  static final long serialVersionUID = 3;

  /**
   * Compared exactly against DOM child node names in isDefinitionForNode and in the
   * surplus-occurrence loops. getNameSpace expects it to hold a ':' at index 2 or later.
   */
  protected String     name;
  protected Namespaces namespaces;
  protected String     type;

  /**
   * Occurrence bounds. checkMandatory treats occurrences up to iMin as mandatory,
   * isDefinitionForNode refuses occurrences above iMax, and numberOf caps its count at iMax.
   */
  protected int          iMin;
  protected int          iMax;
  protected int          iSiblingPosition;   // position relative to siblings owned by parent

  /**
   * Returned unchanged by getChildDefinitions unless iImbeddedMessageNumber is positive, and even
   * then it is the fallback when the user exit names no message.
   */
  protected List<MsgDef>   contents;         // substructure of sequences and fields
  /**
   * A positive value makes getChildDefinitions ask the user exit for an embedded message name,
   * passing imbeddedMessageControlData along with the call.
   */
  protected int              iImbeddedMessageNumber;
  protected String         imbeddedMessageControlData;

  /**
   * checkMandatory runs every entry with the flag false and checkMessage with the flag true.
   * checkMessage also uses the list to decide which DOM attributes are unexpected.
   */
  protected List<Attribute>  attributes;      // list of attributes defined for
                                                              // a field of message.

  protected boolean          fContentTypeChoice;
  protected boolean          fCheckAtLeastOneChildPresent;
  /**
   * When set, checkMandatory checks the children first and returns their errors instead of issuing
   * a single must-be-present error for this field.
   */
  protected boolean          fUseComponentError;    // represents 'Use component error message' attribute
  /**
   * Lets checkMandatory keep going for occurrences above iMin (but not above iMax), so attribute
   * and component checks still run on optional occurrences.
   */
  protected boolean          fCheckWhenEmpty;   // represents 'check when empty' attribute

  /**
   * A nonzero number selects a bulk cross-field user exit, run after the per-field cross-field
   * validations and only while cross-field validation is on.
   */
  protected int                iBulkCrossFieldValidationsNumber;
  protected String           bulkCrossFieldValidationsControlData;
  protected Variables        variables;              // references/literals to pass to Conditions
  /**
   * Evaluated into a copy of the parent's results, so children see both inherited results and this
   * level's results.
   */
  protected Conditions       conditions;
  protected CrossFieldValidations    crossFieldValidations;

  /**
   * Each holds one of the five constants declared below and is read by the switch statements at
   * the start and the middle of the protected checkMessage.
   */
  protected int              iTurnChildMandatoryValidations;
  protected int              iTurnChildCrossFieldValidations;

  /**
   * contentChange calls the user exit only when this is greater than zero.
   */
  protected int              iContentChangeExitNumber;
  protected String           contentChangeExitControlData;

  protected List<Selector>   selectors;

  /**
   * Selects the user exits for every exit call in this class and forms the resource bundle name
   * used by getToolTipKey.
   */
  protected String packageName;

  /**
   * getPanel returns the first entry whose conditions are met. In checkMessage, an empty list is
   * one of the requirements for the repeated-data-lines error.
   */
  protected List<Panel> panels;
  protected boolean fRenderPanelAndChildren;
  protected LiteralKey    titleKey;
  /**
   * An empty key makes getToolTipKey return null. The value must not be null, because length() is
   * called on it.
   */
  protected String         nlsToolTipKey;
  /**
   * When true, getTitleKey returns null while getMessageTitleKey still returns titleKey.
   */
  protected boolean          fTitleOnlyUsedAsTheMessageTitle;
  protected boolean fBorder;
  protected boolean fCollapsable;
  /**
   * In mixed content, "#text" child nodes are never matched by an Any and are skipped without an
   * error when no definition takes them.
   */
  protected boolean fMixedContent;

  protected boolean          fTitleOnNewLine;
  protected boolean          fOccurrenceRenderedBeforeTitle;
  protected boolean          fOccurrenceOnNewLine;
  protected boolean          fSelectorOnNewLine;
  protected boolean          fContentsOnNewLine;

  /**
   * The variables, conditions and expression are used together only by
   * isConditionalDisplayConditionsMet. An empty condition set means the field is always displayed.
   */
  private Variables variablesForConditionalDisplay;
  protected Conditions conditionsForConditionalDisplay;
  protected Expression expressionForConditionalDisplay;  // Root of expression tree

  /**
   * Looked up by parser key in getParserDefinition. It must be non-null for that call.
   */
  protected Hashtable<String, Object>   parserData;  // map parser to parser definition

  /**
   * TURN_ON and TURN_OFF set the flag for this node and every node below it. TURN_CHILD_ON and
   * TURN_CHILD_OFF change only the value passed to the children, while this node keeps the
   * inherited value. LEAVE_UNCHANGED, like any other number, keeps the inherited flag.
   */
  public static final int LEAVE_UNCHANGED = 0;
  public static final int TURN_ON = 1;
  public static final int TURN_CHILD_OFF = 2;
  public static final int TURN_OFF = 3;
  public static final int TURN_CHILD_ON = 4;

  /**
   * Stores every argument by plain assignment, so the lists and tables passed in are shared with
   * the caller. Later checks call size() or length() on attributes, variables, conditions,
   * crossFieldValidations, panels, type and the tooltip key, so those arguments must not be null.
   */
  public Field(String          name,                // fully qualified name
             String          packageName,
             Namespaces      namespaces,
             int               iMin,
             int               iMax,
             int               iSiblingPosition,
             List<MsgDef>      contents,             // structure defined below its point of definition
             int               iImbeddedMessageNumber,
             String          imbeddedMessageControlData,
             List<Attribute>   attributes,
             boolean           fContentTypeChoice,
             boolean           fCheckAtLeastOneChildPresent,
             int                 iContentChangeExitNumber,
             String            contentChangeExitControlData,
             List<Selector>    selectors,            // selectors defined at this level
             List<Panel> panels,
             boolean fRenderPanelAndChildren,
             LiteralKey          titleKey,
             boolean             fTitleOnlyUsedAsTheMessageTitle,
             String             toolTipKey,
             String             type,
             boolean fBorder,
             boolean fCollapsable,
             boolean             fTitleOnNewLine,
             boolean             fOccurrenceRenderedBeforeTitle,
             boolean             fOccurrenceOnNewLine,
             boolean             fSelectorOnNewLine,
             boolean             fContentsOnNewLine,
             boolean             fUseComponentError,
             boolean           fCheckWhenEmpty,
             boolean           fMixedContent,
             int                 iTurnChildMandatoryValidations,
             int                 iTurnChildCrossFieldValidations,
             int                 iBulkCrossFieldValidationsNumber,
             String              bulkCrossFieldValidationsControlData,
             Variables        variables,
             Conditions       conditions,
             CrossFieldValidations  crossFieldValidations,
             Variables        variablesForConditionalDisplay,
             Conditions       conditionsForConditionalDisplay,
             Expression       expressionForConditionalDisplay,
             Hashtable<String, Object> parserData )
  {
    this.name                          = name;
    this.packageName                   = packageName;
    this.namespaces                    = namespaces;
    this.iMin                          = iMin;
    this.iMax                          = iMax;
    this.iSiblingPosition              = iSiblingPosition;
    this.contents                      = contents;
    this.iImbeddedMessageNumber        = iImbeddedMessageNumber;
    this.imbeddedMessageControlData    = imbeddedMessageControlData;
    this.attributes                    = attributes;
    this.fContentTypeChoice            = fContentTypeChoice;
    this.fCheckAtLeastOneChildPresent  = fCheckAtLeastOneChildPresent;
    this.iContentChangeExitNumber      = iContentChangeExitNumber;
    this.contentChangeExitControlData  = contentChangeExitControlData;
    this.selectors                     = selectors;
    this.panels                        = panels;
    this.fRenderPanelAndChildren       = fRenderPanelAndChildren;
    this.titleKey                          = titleKey;
    this.fTitleOnlyUsedAsTheMessageTitle   = fTitleOnlyUsedAsTheMessageTitle;
    // The tooltip argument is kept under nlsToolTipKey, which getToolTipKey resolves against the
    // package's tips bundle.
    this.nlsToolTipKey                   = toolTipKey;
    this.type                          = type;
    this.fBorder                       = fBorder;
    this.fCollapsable                  = fCollapsable;
    this.fTitleOnNewLine              = fTitleOnNewLine;
    this.fOccurrenceRenderedBeforeTitle = fOccurrenceRenderedBeforeTitle;
    this.fOccurrenceOnNewLine          = fOccurrenceOnNewLine;
    this.fSelectorOnNewLine           = fSelectorOnNewLine;
    this.fContentsOnNewLine           = fContentsOnNewLine;
    this.fUseComponentError           = fUseComponentError;
    this.fCheckWhenEmpty              = fCheckWhenEmpty;
    this.fMixedContent                = fMixedContent;

    this.iTurnChildMandatoryValidations = iTurnChildMandatoryValidations;
    this.iTurnChildCrossFieldValidations = iTurnChildCrossFieldValidations;

    this.iBulkCrossFieldValidationsNumber = iBulkCrossFieldValidationsNumber;
    this.bulkCrossFieldValidationsControlData = bulkCrossFieldValidationsControlData;
    this.variables                      = variables;
    this.conditions                       = conditions;
    this.crossFieldValidations     = crossFieldValidations;
    this.variablesForConditionalDisplay    = variablesForConditionalDisplay;
    this.conditionsForConditionalDisplay   = conditionsForConditionalDisplay;
    this.expressionForConditionalDisplay   = expressionForConditionalDisplay;

    this.parserData = parserData;
  }

  // Cloning constructor (shallow copy).
  public Field(Field field)
  {
    // Only references are copied. The copy shares contents, attributes, panels, selectors,
    // conditions and parserData with the source, so changing those objects affects both, while a
    // setter on one copy replaces the field in that copy only.
    name                              = field.name;
    packageName                       = field.packageName;
    namespaces                        = field.namespaces;
    iMin                                = field.iMin;
    iMax                                = field.iMax;
    iSiblingPosition                  = field.iSiblingPosition;
    contents                            = field.contents;
    iImbeddedMessageNumber            = field.iImbeddedMessageNumber;
    imbeddedMessageControlData        = field.imbeddedMessageControlData;
    attributes                          = field.attributes;
    fContentTypeChoice                 = field.fContentTypeChoice;
    fCheckAtLeastOneChildPresent       = field.fCheckAtLeastOneChildPresent;
    iContentChangeExitNumber               = field.iContentChangeExitNumber;
    contentChangeExitControlData           = field.contentChangeExitControlData;
    selectors                           = field.selectors;
    panels                              = field.panels;
    fRenderPanelAndChildren            = field.fRenderPanelAndChildren;
    titleKey                               = field.titleKey;
    fTitleOnlyUsedAsTheMessageTitle        = field.fTitleOnlyUsedAsTheMessageTitle;
    nlsToolTipKey                        = field.nlsToolTipKey;
    type                               = field.type;
    fBorder                            = field.fBorder;
    fCollapsable                       = field.fCollapsable;
    fTitleOnNewLine                   = field.fTitleOnNewLine;
    fOccurrenceRenderedBeforeTitle      = field.fOccurrenceRenderedBeforeTitle;
    fOccurrenceOnNewLine               = field.fOccurrenceOnNewLine;
    fSelectorOnNewLine                = field.fSelectorOnNewLine;
    fContentsOnNewLine                = field.fContentsOnNewLine;
    fUseComponentError                = field.fUseComponentError;
    fCheckWhenEmpty                   = field.fCheckWhenEmpty;
    fMixedContent                     = field.fMixedContent;

    iTurnChildMandatoryValidations         = field.iTurnChildMandatoryValidations;
    iTurnChildCrossFieldValidations        = field.iTurnChildCrossFieldValidations;

    iBulkCrossFieldValidationsNumber       = field.iBulkCrossFieldValidationsNumber;
    bulkCrossFieldValidationsControlData   = field.bulkCrossFieldValidationsControlData;
    variables                            = field.variables;
    conditions                             = field.conditions;
    crossFieldValidations                  = field.crossFieldValidations;
    variablesForConditionalDisplay         = field.variablesForConditionalDisplay;
    conditionsForConditionalDisplay        = field.conditionsForConditionalDisplay;
    expressionForConditionalDisplay        = field.expressionForConditionalDisplay;
    parserData                          = field.parserData;
  }

  /**
   * Appends an index only for a positive occurrence. A prefixed name N gives N[2] for occurrence
   * 2, and plain N for 0 or a negative value, which is how numberOf builds a reference that counts
   * every occurrence.
   */
  public String buildReference(MessageEditingAndValidationApi api, int iOccurrence) throws LocException
  {
    String        ret = getPrefixedName(api.getNamespaces());
    StringBuilder reference = new StringBuilder(ret);

    if(iOccurrence > 0)
    {
      reference.append("[" + iOccurrence + "]");
    }

    // The guard avoids building the reference string for the log record when FINEST is off.
    if ( LOGGER.isLoggable(Level.FINEST) )
    {
      LOGGER.logp(Level.FINEST, CLS, MTHbuildReference, "RETURN reference={0}", reference.toString());
    }
    return reference.toString();
  }

  /**
   * Applies the mandatory checks on this field and adds a validation error to errorList when they fail.
   *
   * parameter: siblings - sibling definitions
   * parameter: parentReference / parentDisplayReference - reference of the parent node
   * parameter: iOccurrence - occurrence of this node
   * parameter: parentVariables - variables passed down from the parent
   * parameter: objectMustIssueAnErrorMessage - if false, the error is left to the caller
   **/
  public void checkMandatory(MessageEditingAndValidationApi      api,
                             List<ValidationError>                    errorList,
                             List<MsgDef>                    siblings,
                             String                    parentReference,
                             String                    parentDisplayReference,
                             int                         iOccurrence,
                             Hashtable<String, PassedVariable> parentVariables,
                             boolean                   objectMustIssueAnErrorMessage)
    throws LocException
  {
    // Entry is logged only when FINER is loggable, but the matching exiting calls below are not
    // guarded.
    if ( LOGGER.isLoggable(Level.FINER) )
    {
      Object parms[] = { parentReference, Integer.toString(iOccurrence), name };
      LOGGER.entering(CLS, MTHcheckMandatory, parms);
    }

    // Occurrences above iMin are optional unless fCheckWhenEmpty is set, and occurrences above
    // iMax are never checked. With iMin 1 and iMax 3, occurrence 1 is checked, occurrence 2
    // returns here unless check-when-empty is set, and occurrence 4 always returns here.
    if ((iOccurrence > iMin &&  fCheckWhenEmpty == false) || (iOccurrence > iMax))
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMandatory, "Field is not mandatory");
      LOGGER.exiting(CLS, MTHcheckMandatory);
      return;
    }

    // This snapshot is taken before the attribute checks, so the later comparisons count attribute
    // errors as well as child errors.
    int errorsBefore = errorList.size();
    StringBuilder  myReference = new StringBuilder(parentReference);
    StringBuilder  myDisplayReference = new StringBuilder(parentDisplayReference);
    // Unlike checkMessage, the display reference here is built exactly like the reference, with
    // the relative reference and the occurrence index, and without the physical occurrence count.
    myReference.append ("/" + getRelativeReference(api, parentReference) + "[" + Integer.toString(iOccurrence) + "]");
    myDisplayReference.append("/" + getRelativeReference(api, parentReference) + "[" + Integer.toString(iOccurrence) + "]");

    // variable names are keys, structured values are values
    Hashtable<String, PassedVariable> myVariables = parentVariables;

    // A non-empty type starts a fresh table that holds only "mt", so the parent's variables are
    // not visible to this node's attribute and child checks. checkMessage, by contrast, clones the
    // parent table. type must be non-null.
    if (type.length() > 0)                 // Trap empty
    {
      myVariables = new Hashtable<String, PassedVariable>();
      myVariables.put("mt", new PassedVariable(myReference.toString(), name));
    }


     // we always check attributes
    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute  attribute = attributes.get(i);
      attribute.checkAttribute(api, errorList, false, myVariables, myReference.toString(), myDisplayReference.toString());
    }

    if(fUseComponentError)
    {
      // Uses getChildDefinitions rather than contents, so an embedded message chosen by the user
      // exit is the component that gets checked.
      List<MsgDef>    children = getChildDefinitions(api, myReference.toString());
      List<ValidationError> testErrorList = new ArrayList<ValidationError>();

      for (int i = 0; i < children.size(); i++)
      {
        // Dry run into a scratch list with occurrence 1 and the flag false, only to learn whether
        // any child would complain. The scratch list is then discarded.
        children.get(i).checkMandatory(api,
                                   testErrorList,
                                   children,
                                   myReference.toString(),
                                   myDisplayReference.toString(),
                                   1,
                                   myVariables,
                                   false); // doesn't matter, we are rechecking if errors were discovered without the flag triggered
      }

      // The second pass uses the real error list with the flag true, so the children issue their
      // own messages instead of this field issuing one.
      if(testErrorList.size() > 0)   // if we have something to complain about, rerun the check and keep the errors
      {
        for (int i = 0; i < children.size(); i++)
        {
          children.get(i).checkMandatory(api,
                                     errorList,
                                     children,
                                     myReference.toString(),
                                     myDisplayReference.toString(),
                                     1,
                                     myVariables,
                                     true);
         }
       }

       // Any new error, whether from an attribute or a child, ends the check here without adding
       // this field's own error.
       int errorsAfter = errorList.size();

       if (errorsAfter > errorsBefore)
       {
          LOGGER.logp(Level.FINEST, CLS, MTHcheckMandatory, "error message generated by child");
          LOGGER.exiting(CLS, MTHcheckMandatory);
          return;
       }
    }

    // Reached for an optional occurrence that fCheckWhenEmpty let through. Its attributes and
    // components have now been checked, but a missing optional occurrence is not an error.
    if(iOccurrence > iMin)
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMandatory, "Field is not mandatory");
      LOGGER.exiting(CLS, MTHcheckMandatory);
      return;
    }

    // we know we have a mandatory node here...
    // need to see if a deeper node is already generating an error
    int errorsAfter = errorList.size();

    // A mandatory occurrence whose attribute checks already added an error issues nothing more.
    if (errorsAfter > errorsBefore)
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMandatory, "error message generated by child");
      LOGGER.exiting(CLS, MTHcheckMandatory);
      return;
    }

    // error didn't happen, we need to let parent throw one, if it will
    if(!objectMustIssueAnErrorMessage)
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMandatory, "error message not generated, leave to parent");
      LOGGER.exiting(CLS, MTHcheckMandatory);
      return;
    }

    LOGGER.logp(Level.FINEST, CLS, MTHcheckMandatory, "error message generated");

    // nodeless groups report the names of their children
    if(name.indexOf("NodelessChoice") != -1 || name.indexOf("NodelessSequence") != -1)
    {
      // Groups whose name contains NodelessChoice or NodelessSequence list their children's local
      // names in one message instead of naming themselves.
      StringBuffer childNames = new StringBuffer();

      List<MsgDef> childDefinitions = getChildDefinitions(api, myReference.toString());

      for(int i = 0; i < childDefinitions.size(); i++)
      {
        if(i > 0)
        {
          childNames.append(", ");
        }

        String childName = childDefinitions.get(i).getNameSpacedName();
        // Keeps the text after the last ':'. A name with no ':' gives lastIndexOf -1, so the whole
        // name is kept.
        childName = childName.substring(childName.lastIndexOf(':') + 1, childName.length()) ;
        childNames.append(childName);
      }

      // The error is displayed against the parent's display reference, but it is still keyed to
      // this field's reference.
      Object errorValues[] = {parentDisplayReference, childNames.toString()};
      errorList.add(new ValidationError(ValidationMessages.ERROR_AT_LEAST_ONE_OF_MUST_BE_PRESENT_2, errorValues, myReference.toString()));
    }
    else
    {
      Object errorValues[] = {myDisplayReference.toString()};
      errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues, myReference.toString()));
    }

    LOGGER.exiting(CLS, MTHcheckMandatory);
    return;
  }

  /**
   * Starts at the root with empty references, empty variable and result tables, occurrence 1, a
   * new sibling list, and both mandatory and cross-field checks on.
   */
  public void checkMessage(MessageEditingAndValidationApi api,
                           List<ValidationError>                    errorList,
                           Field                     messageDefinition)
     throws LocException
  {
    //  Top-level entry: validates the whole message from the root,
    //  then resets the DOM position.

    try
    {
     checkMessage(api,
                  errorList,
                  "",
                  "",
                  new Hashtable<String, PassedVariable>(),
                  new Hashtable<String, Result>(),
                  1,
                  new ArrayList(),
                  true,
                  true,
                  messageDefinition);
     // The DOM position is reset after a normal return here, and also in the catch block, so a
     // failed validation does not leave the DOM positioned inside the message.
     api.getDom().setPosition("", null);
    }
    catch(LocException e)
    {
      api.getDom().setPosition("", null);
      // Rethrows a new LocException with the same message constant and arguments. The caught
      // exception is not attached as its cause.
      throw new LocException(e.getMessageConst(), e.getArguments());
    }
  }

  //   parentReference -- reference of the parent node
  //   parentDisplayReference -- display reference of the parent node, for messages
  //   parentsVariables -- local and inherited variables and their values,
  //                       used for cross field validations
  //   parentsResults   -- local and inherited condition results,
  //                       used for cross field validations
  //   myOccurrence  -- occurrence of this node
  //   siblingsNodes -- names of the sibling nodes processed so far, used to
  //                    compute the physical occurrence for display
  //   checkChildrenAreMandatory -- cumulative flag for mandatory checks
  //   makeCrossFieldValidations -- cumulative flag for cross field checks
  //   messageDefinition  -- definition of the whole message

  protected void checkMessage(MessageEditingAndValidationApi      api,
                              List<ValidationError>                    errorList,
                              String                    parentReference,
                              String                    parentDisplayReference,
                              Hashtable<String, PassedVariable> parentsVariables,
                              Hashtable<String, Result> parentsResults,
                              int                         myOccurrence,
                              List<String>                    siblingsNodes,
                              boolean                   checkChildrenAreMandatory,
                              boolean                   makeCrossFieldValidations,
                              Field                     messageDefinition)
    throws LocException
  {
    // User exits are looked up by packageName on every call, so each nested definition uses the
    // exits of its own package.
    MessageEditingAndValidationUserExits   userExits  = MessageEditingAndValidationUserExits.getUserExits(api, packageName);
    MessageEditingAndValidationDom             dom        = api.getDom();

    // TURN_ON and TURN_OFF are applied before any check at this level. They therefore decide this
    // node's own cross-field checks and the mandatory checks of its direct children, and the value
    // is passed further down.
    switch (iTurnChildMandatoryValidations)
    {
      case TURN_ON:
        checkChildrenAreMandatory = true;
        break;
      case TURN_OFF:
        checkChildrenAreMandatory = false;
        break;
      default:
        break;
    }

    switch (iTurnChildCrossFieldValidations)
    {
      case TURN_ON:
        makeCrossFieldValidations = true;
        break;
      case TURN_OFF:
        makeCrossFieldValidations = false;
        break;
      default:
        break;
    }

    // The reference is the parent reference, a '/', the relative reference, then the occurrence in
    // brackets. With parent reference P, relative reference R and occurrence 2, the result is
    // P/R[2].
    String  myReference = parentReference + "/" + getRelativeReference(api, parentReference) + '[' + myOccurrence + ']';
    String  myDisplayReference = parentDisplayReference;

    // The returned position object is kept so that the DOM can be put back on this node after each
    // child call moves it.
    Object    positionNode = dom.setPosition(myReference, api.getNamespaces());

    // siblingsNodes is the list the parent created for all its children, so the count below is the
    // number of same-named siblings processed so far, this one included. For siblings A, B, A, the
    // second A gets a count of 2.
    siblingsNodes.add(name);

    int    iPhysicalOccurrence = 0 ;
    for(int i=0; i < siblingsNodes.size(); i++)
    {
      if (name.equals( siblingsNodes.get(i)))
      {
    	  iPhysicalOccurrence++;
      }

    }

    // the display reference includes namespace prefixes
    myDisplayReference = parentDisplayReference + "/" + Reference.convertNamespacedNameToPrefixedName(name, api.getNamespaces());

    // A count of 1 is left out of the display reference, although the real reference always
    // carries its index. With siblings A, B, A, the first A is shown as .../A and the second as
    // .../A[2].
    if(iPhysicalOccurrence > 1)
    {
    	myDisplayReference = myDisplayReference + "[" + iPhysicalOccurrence + ']';
    }

    // Each node gives its children a fresh list, so physical occurrence counts restart under every
    // parent.
    List<String>   childSiblingsNodes = new ArrayList<String>();
    Hashtable<String, PassedVariable> myVariables = parentsVariables;

    // Copy on write: the parent's table is cloned only when this level adds variables, so siblings
    // never see each other's variables. Hashtable.clone copies only the table, so the
    // PassedVariable values are shared.
    if(variables.size() > 0)                 // if we have variables defined, we need to modify our duplicate copy of parent variables
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before get variables");
      Hashtable<String, PassedVariable> localMyVariables = (Hashtable<String,PassedVariable>)parentsVariables.clone();   // clone as we are potentially going to add variables this level
      myVariables = localMyVariables;
      variables.getPassedVariables(myVariables, api, userExits, myReference);
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after get variables");
    }

    // "mt" replaces any inherited "mt". The table is cloned first if the variables step above did
    // not already clone it.
    if (type.length() > 0)
    {
      if (myVariables == parentsVariables)
      {
        myVariables = (Hashtable<String,PassedVariable>)parentsVariables.clone();
      }
      myVariables.put("mt", new PassedVariable(myReference, name));   // override parent definition of this node if it exists
    }

    //  Report attributes present in the DOM that are not defined

    List<String>   myAttributes = dom.getNamesOfAttributeNodes(api, myReference, messageDefinition);

    // Each attribute name found in the DOM is compared exactly with the defined attribute names.
    // Undefined names are reported unless they are "xmlns" or begin with "xmlns:" or "xsi:"
    // followed by at least one more character.
    for(int i = 0; i < myAttributes.size(); i++)
    {
      String  attributeName = myAttributes.get(i);
      boolean fFound = false;

      for (int j = 0; j < attributes.size() && fFound == false; j++)
      {
        Attribute  attribute = attributes.get(j);

        if(attributeName.equals(attribute.getName()))
        {
          fFound = true;
        }
      }

      // namespace declarations and xsi attributes are not reported

      if(fFound == false && !attributeName.equals("xmlns")                            &&
         !(attributeName.length() > 6 && attributeName.substring(0, 6).equals("xmlns:")) &&
         !(attributeName.length() > 4 && attributeName.substring(0, 4).equals("xsi:")))
      {
        // The message shows the display reference, but the error is keyed to the real reference.
        Object    errorValues[] = {myDisplayReference, attributeName};
        errorList.add(new ValidationError(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_ATTRIBUTE_2, errorValues, myReference));
      }
    }

    // Check the defined attributes
    for(int i = 0; i < attributes.size(); i++)
    {
      Attribute  attribute = attributes.get(i);
      // Passes true where checkMandatory passes false, and uses the variables built above,
      // including "mt".
      attribute.checkAttribute(api, errorList, true, myVariables, myReference.toString(), myDisplayReference.toString());
    }

    // Build results for my conditions if there are any
    // Note, accumulate results, as we COULD have results from the parent.

    Hashtable<String, Result> myResults = parentsResults;

    // Results accumulate: the parent's results are cloned and this level's results are added, so
    // the children inherit both and the parent's table stays unchanged.
    if(conditions.size() > 0)
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before build conditions");

      Hashtable<String, Result> localMyResults = (Hashtable<String,Result>)parentsResults.clone();
      myResults = localMyResults;

      conditions.getResults(myResults, api, userExits, myReference, myDisplayReference, myVariables /* inherited */, "", 0);
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after build conditions");
    }

    // Do cross field checks at our level

    if(makeCrossFieldValidations)
    {
      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before cross field checks");

      // Runs with the variables and results of this level, which include everything inherited. It
      // is skipped entirely when the cumulative flag is off.
      crossFieldValidations.checkMessage(api, userExits, errorList, myReference, myDisplayReference, myVariables, myResults);

      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before bulk cross field checks");

      // The bulk exit runs only when a number is configured and cross-field validation is on.
      if(iBulkCrossFieldValidationsNumber != 0)
      {
        userExits.checkBulkCrossFieldValidations(iBulkCrossFieldValidationsNumber, bulkCrossFieldValidationsControlData, myReference, errorList);
      }

      LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after cross field checks");
    }

    // The flags we send to the children have to be evaluated at THIS level

    boolean childShouldCheckChildrenAreMandatory = checkChildrenAreMandatory;
    // Only the value passed down changes here. With TURN_CHILD_OFF and an inherited true, this
    // node still checks its direct children for missing definitions, but its children pass false
    // on, so their own children are not checked.
    switch (iTurnChildMandatoryValidations)
    {
      case TURN_CHILD_OFF:
        childShouldCheckChildrenAreMandatory = false;
        break;
      case TURN_CHILD_ON:
        childShouldCheckChildrenAreMandatory = true;
        break;
      default:
        break;
    }

    boolean childShouldMakeCrossFieldValidations = makeCrossFieldValidations;

    switch (iTurnChildCrossFieldValidations)
    {
      case TURN_CHILD_OFF:
        childShouldMakeCrossFieldValidations = false;
        break;
      case TURN_CHILD_ON:
        childShouldMakeCrossFieldValidations = true;
        break;
      default:
        break;
    }

    // The local list shadows the contents field, so embedded message substitution applies to the
    // child definitions used here.
    List<MsgDef>   contents = getChildDefinitions(api, myReference);
    // Child node names in the order the DOM returns them. nodePosition walks through this list,
    // and every branch below advances it.
    List<String>        myChildNodes = getNamesOfChildNodes(api, myReference, dom, messageDefinition);
    int                        nodePosition = 0;       //  position of current node
    int                        iChildOccurrence = 0;     //  multiple occurrence#

    /* choice code
    *  find first child def for first (legit choice)
    * error out all other different choices
    * loop on the legit choice as a legit individual
    */

    if (fContentTypeChoice && contents.size() > 1)
    {
        // Choice handling applies only when there are at least two alternatives. A choice with one
        // alternative goes through the sequence path below.
        int definitionPositionOfNode = -1;                 // -1 until a definition for the node is found
        // The occurrence starts at 1 here because the first matching node is the first occurrence
        // of whichever alternative it matches.
        iChildOccurrence++;
        // skip (and report) nodes until one matches a choice
        while(nodePosition < myChildNodes.size() && definitionPositionOfNode == -1)
        {
          // Every alternative is tried against this node at the current occurrence, in definition
          // order, and the first match wins.
          String childNodeName = myChildNodes.get(nodePosition);

          //   find child for this node
          for (int i = 0; i < contents.size() && definitionPositionOfNode == -1; i++)
          {
            MsgDef  searchChild = contents.get(i);

            if(searchChild.isDefinitionForNode(childNodeName, api, myReference, iChildOccurrence ))
            {
              definitionPositionOfNode  = i;
              break;
            }
          }

          // Nodes that match no alternative are reported and skipped until one matches. Nodes
          // after a match are not examined by this loop.
          if (definitionPositionOfNode  == -1)
          {
            Object    errorValues[] = {myDisplayReference, childNodeName};
            errorList.add(new ValidationError (ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues, myReference));
            nodePosition++ ;         // still need to find the proper one
          }
        }
        // Reached when the node list is empty or no node matched any alternative.
        if (definitionPositionOfNode == -1)
        {
          // no node matched a choice:
          // throw a missing mandatory node error, but only if there is something in the group that ISN'T optional
          boolean childIsMandatory = true;

          // A single Field alternative with a minimum of 0 makes the whole choice optional.
          // Alternatives that are not Fields do not change the outcome.
          for(int i = 0; i < contents.size() && childIsMandatory; i++)
          {
            MsgDef  child = contents.get(i);

            if(child instanceof Field)
            {
              Field fieldChild = (Field)child;

              if(fieldChild.getMin() == 0)
              {
                childIsMandatory = false;
              }
            }
          }

          // The error is raised only when mandatory checking is on at this level and every Field
          // alternative is required.
          if(checkChildrenAreMandatory && childIsMandatory && contents.size() > 0)
          {
            Object    errorValues[] = {myDisplayReference};
            errorList.add(new ValidationError (ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1, errorValues, myReference));
          }
        }
        else
        {
          // process one choice group w/ repeats of it if needed
          Field  child = (Field)contents.get(definitionPositionOfNode);

          // The chosen alternative is cast to Field, so the choice path expects Field
          // alternatives. The loop repeats for consecutive nodes that are further occurrences of
          // the same alternative.
          while (definitionPositionOfNode != -1)
          {
            //   check child for this node
            //   reset position to my level, and continue processing

             child.checkMessage(api,
                                errorList,
                                myReference,
                                myDisplayReference,
                                myVariables,
                                myResults,
                                iChildOccurrence,
                                childSiblingsNodes,
                                childShouldCheckChildrenAreMandatory,
                                childShouldMakeCrossFieldValidations,
                                messageDefinition);

            // Puts the DOM back on this node after the child's recursive walk moved it.
            dom.setPosition(myReference, positionNode);

            nodePosition++;
            iChildOccurrence++;

            // the next node is another valid occurrence of the chosen child
            if(nodePosition != myChildNodes.size() &&
               child.isDefinitionForNode(myChildNodes.get(nodePosition), api, myReference, iChildOccurrence))
            {
              // isDefinitionForNode refuses an occurrence above the alternative's iMax, so
              // continue only follows occurrences within the limit.
              continue;
            }

            // report surplus occurrences of the chosen child
            while(nodePosition < myChildNodes.size() && child.name.equals(myChildNodes.get(nodePosition)))
            {
              // Same-named nodes beyond the maximum are reported one by one. With max 2 and nodes
              // A, A, A, the third A fails the check above and is reported as occurrence 3 against
              // max 2. A different alternative that follows is not consumed here and is reported
              // by the final loop.
              String  prefixedChildName = Reference.convertNamespacedNameToPrefixedName(myChildNodes.get(nodePosition), api.getNamespaces());

              // With a maximum of 1, a repeated node is reported as an unexpected child rather
              // than as too many occurrences.
              if(child.getMax() == 1)
              {
                Object errorValues[] = {myDisplayReference, prefixedChildName};
                errorList.add(new ValidationError(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues, myReference));
              }
              else
              {
                Object errorValues[] = {myReference + "/" + prefixedChildName,
                                        Integer.toString(iChildOccurrence),
                                        Integer.toString(child.getMax())};
                errorList.add(new ValidationError(ValidationMessages.ERROR_OCCURRENCE_GREATER_THAN_MAX_3, errorValues, myReference + '/' + prefixedChildName + '[' + Integer.toString(iChildOccurrence) + ']'));
              }
              nodePosition += 1;
              iChildOccurrence += 1;
            }

            // Ends the repeat loop. Only one alternative is ever processed per choice.
            definitionPositionOfNode = -1;
          }
        }
    }
    else
    {
      // *** children

      int contentsIterator = 0;
      // contentsIterator moves only in the skip loop further down. Each pass matches one node to
      // the current definition or a later one, so a repeating definition stays current while its
      // next occurrence is matched.
      while (contentsIterator < contents.size())
      {
        // Counts occurrences of the current definition. It is reset to 1 whenever the skip loop
        // moves to the next definition.
        ++iChildOccurrence;         // DOM occurrence is 1 based
        MsgDef  child = contents.get(contentsIterator);
        int definitionPositionOfNode = -1;             // -1 until a definition for the node is found
        String childNodeName = null;

        // pick off the next occurrence of child in sequence

        while (nodePosition < myChildNodes.size() &&  definitionPositionOfNode == -1)
        {
          childNodeName = myChildNodes.get(nodePosition);
          int searchOccurrence = iChildOccurrence;

          // The search starts at the current definition, so definitions already passed are never
          // matched again and a node that fits only an earlier definition is treated as unmatched.
          for (int i = contentsIterator; i < contents.size() && definitionPositionOfNode == -1; i++)
          {
            MsgDef  searchChild = contents.get(i);

            // Rules for an Any: a mixed-content "#text" node or an occurrence above the Any's
            // maximum never matches. A matching Any takes the node outright when it is the last
            // definition, and otherwise only when the node's namespace is valid for it.
            if(searchChild instanceof Any)
            {
              // if this is a mixed content field, a text node is never matched by an Any
              if(fMixedContent && childNodeName.equals("#text"))
              {
                searchOccurrence = 1;
              }
              else if(searchOccurrence > searchChild.getMax())
              {
                searchOccurrence = 1;
              }
              else
              {
                if(i + 1 == contents.size())      // if this is the last definition, it takes the node
                {
                  definitionPositionOfNode = i;
                }
                else
                {
                  Any  any = (Any)searchChild;

                  String namespace = "";
                  // The namespace is the text between the first character and the last double
                  // quote. A name without a double quote gives an empty namespace.
                  int index = childNodeName.lastIndexOf("\"");

                  if(index != -1)
                  {
                    namespace = childNodeName.substring(1, index);
                  }

                  if(any.isValidNamespace(namespace))
                  {
                    definitionPositionOfNode = i;
                  }
                }
              }
            }
            else if(searchChild.isDefinitionForNode(childNodeName, api, myReference, searchOccurrence))
            {
              definitionPositionOfNode = i;
            }

            // Only the current definition is tried at the running occurrence. Later definitions
            // would be met for the first time, so they are tried at occurrence 1.
            searchOccurrence = 1;            // after first pass, searchOccurrence is always 1
          }

          // The node matched no definition, so it is reported or skipped and nodePosition moves
          // past it.
          if(definitionPositionOfNode == -1)  // no definition found for this node
          {
            // Repeated lines of one data field: a repeating Field without panels whose only child
            // definition is Data. Such nodes get a single number-of-lines error giving the min and
            // max.
            List<MsgDef> grandChildDefinitions = child.getChildDefinitions(api, myReference);

            if(child instanceof Field && ((Field)child).panels.size() == 0 &&
               child.getMax() > 1                                        &&
               childNodeName.equals(child.getNameSpacedName())                 &&    // right type of child error
               grandChildDefinitions.size() == 1                         &&
               grandChildDefinitions.get(0) instanceof Data)
            {
              // too many lines of a repeated data field: report once and skip the repeats
              String errorReference = myReference + "/"
                                    + Reference.convertNamespacedNameToPrefixedName(childNodeName, api.getNamespaces());

              Object errorValues[] = {errorReference,
                                      Integer.toString(((Field)child).getMin()),
                                      Integer.toString(child.getMax())};

              // With max 3 and five consecutive L nodes, L1 to L3 are processed, the fourth L
              // triggers this error, and the loop below moves nodePosition to the fifth L, which
              // the increment after the block then passes.
              errorList.add(new ValidationError(ValidationMessages.ERROR_NUMBER_OF_LINES_3, errorValues, errorReference));

              int nextNodePosition = nodePosition + 1;

              while(nextNodePosition < myChildNodes.size())
              {
                String nextNodeName = myChildNodes.get(nextNodePosition);

                if(!nextNodeName.equals(childNodeName))
                {
                  break;
                }

                nodePosition ++;
                nextNodePosition = nodePosition + 1;
              }
            }
            else
            {
              // Unmatched text in mixed content is dropped without an error.
              if(fMixedContent && childNodeName.equals("#text"))      // text in mixed content is ignored
              {
                // do nothing: nodePosition bumped later in this statement block
              }
              else
              {
                String  prefixedChildName = Reference.convertNamespacedNameToPrefixedName(childNodeName, api.getNamespaces());

                // A surplus occurrence of a repeating Field is reported with its occurrence
                // number, and the count advances so that each further surplus node gets the next
                // number. With max 2, a fourth node is reported as 4.
                if(child instanceof Field && child.getMax() > 1 && childNodeName.equals(child.getNameSpacedName()))
                {
                  Object errorValues[] = {myReference + "/" + prefixedChildName,
                                          Integer.toString(iChildOccurrence),
                                          Integer.toString(child.getMax())};

                  errorList.add(new ValidationError(ValidationMessages.ERROR_OCCURRENCE_GREATER_THAN_MAX_3, errorValues, myReference + '/' + prefixedChildName + '[' + Integer.toString(iChildOccurrence) + ']'));

                  iChildOccurrence++;
                }
                else
                {
                  Object errorValues[] = {myDisplayReference, prefixedChildName};
                  errorList.add(new ValidationError(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues, myReference));
                }
              }
            }

            // The unmatched node is consumed in every branch, so the search always makes progress.
            nodePosition++;
          }
        }

        // definitions skipped before the matching one are checked as missing
        while(true)
        {
           // Keeps going while the matched definition lies ahead of the current one. When nothing
           // matched, it keeps going for all the remaining definitions. Each definition passed
           // over gets a mandatory check at the occurrence it would have had.
           if( definitionPositionOfNode != -1 && contentsIterator < definitionPositionOfNode ||
            definitionPositionOfNode == -1 && contentsIterator < contents.size())
          {
            // Definitions A and B with minimum 1, and a single node C: A and B are checked at
            // occurrence 1 and both report as missing. A definition whose occurrence has already
            // passed iMin, such as A at 2 after one A, returns without an error.
            if(checkChildrenAreMandatory)
            {
              child.checkMandatory(api,
                                   errorList,
                                   contents,
                                   myReference,
                                   myDisplayReference,
                                   iChildOccurrence,
                                   myVariables,
                                   true);
            }

            contentsIterator++;

            if(contentsIterator == contents.size())
            {
              // Reached only when nothing matched, which means every child node has been consumed,
              // so returning here skips nothing in the trailing loop for unexpected nodes.
              return;
            }

            child = contents.get(contentsIterator);
            iChildOccurrence = 1;
          }
          else
          {
            break;
          }
        }

        // child is now the definition for the current node
        if(child instanceof Any)
        {
          // An Any receives the actual node name, because the node name cannot be taken from its
          // definition.
          Any  childField = (Any)child;

          childField.checkMessage(api,
                                  errorList,
                                  myReference,
                                  myDisplayReference,
                                  myVariables,
                                  myResults,
                                  iChildOccurrence,
                                  childSiblingsNodes,
                                  childShouldCheckChildrenAreMandatory,
                                  childShouldMakeCrossFieldValidations,
                                  messageDefinition,
                                  childNodeName);

          // The DOM position is restored and the node consumed, in the same way as for a Field.
          dom.setPosition(myReference, positionNode);
          nodePosition++;
        }
        else if(child instanceof Field)
        {
          Field  childField = (Field)child;

          // browse this down

          childField.checkMessage(api,
                                 errorList,
                                 myReference,
                                 myDisplayReference,
                                 myVariables,
                                 myResults,
                                 iChildOccurrence,
                                 childSiblingsNodes,
                                 childShouldCheckChildrenAreMandatory,
                                 childShouldMakeCrossFieldValidations,
                                 messageDefinition);
          // Restores this node's DOM position, which the child's recursive walk moved, before the
          // next node is matched.
          dom.setPosition(myReference, positionNode);
          nodePosition++;
        }
        else
        {
          //  a data field: read the text of this node and check it
          String  childReference = myReference + "/#text" ;
          // A Data definition is checked against the text read from this node's "#text" child, and
          // it consumes one entry of the child node list.
          String  data = dom.read(api, childReference, messageDefinition);

          // checkData reports a failure by returning an error, and only a non-null result is added
          // to the list.
          ValidationError  error = ((Data)child).checkData(api, data, childReference, myDisplayReference, myVariables);

          if(error != null)
          {
            // One Data check adds at most one error.
            errorList.add(error);
          }

          nodePosition += 1;
        }
      }
    }

    //  Remaining nodes are unexpected

    while(nodePosition < myChildNodes.size())
    {
      // Nodes left after all definitions, or after a choice's chosen alternative, are reported as
      // unexpected under their raw namespaced names.
      Object    errorValues[] = {myDisplayReference, myChildNodes.get(nodePosition)};
      errorList.add(new ValidationError(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues, myReference));
      nodePosition += 1;
    }
  }

  /**
   * Returns a shallow copy made by the copy constructor, so the lists and tables are shared with
   * this instance.
   */
  public Object clone()
  {
    return new Field(this);
  }

  /*
   * Notifies the content change user exit, if one is configured,
   * that the children of a node have changed.
   */
  public void contentChange(MessageEditingAndValidationApi api,
                            String                         nodeReference,
                            String                         childReference,
                            int                              iNumberOfChildrenBefore,
                            int                              iNumberOfChildrenAfter,
                            boolean                        fWriteOperation)
    throws LocException
  {
    // The exit is looked up only when a positive exit number is configured. Otherwise the call
    // does nothing.
    MessageEditingAndValidationUserExits  userExits = null;

    if(iContentChangeExitNumber > 0)
    {
       userExits = MessageEditingAndValidationUserExits.getUserExits(api, packageName);

       userExits.contentChange(iContentChangeExitNumber,
                               contentChangeExitControlData,
                               nodeReference,
                               childReference,
                               iNumberOfChildrenBefore,
                               iNumberOfChildrenAfter,
                               fWriteOperation);
    }
  }

  public List<Attribute> getAttributes()
  {
    return attributes;
  }

  /**
   * Delegates to the DOM. The order of the result sets the order in which checkMessage matches
   * child nodes.
   */
  private List<String>  getNamesOfChildNodes(MessageEditingAndValidationApi api, String reference, MessageEditingAndValidationDom dom, Field messageDefinition) throws LocException
  {
    return dom.getNamesOfChildNodes(api, reference, messageDefinition);
  }

  /**
   * Calls the full form with no input and position 0.
   */
  public List<MsgDef>  getChildDefinitions(MessageEditingAndValidationApi api, String reference) throws LocException
  {
     return getChildDefinitions(api,reference,null,0);
  }


  public List<MsgDef>  getChildDefinitions(MessageEditingAndValidationApi api, String reference, String input, int iCurrentPosition) throws LocException
  {
    // A positive number hands the choice of child definitions to the user exit, which receives the
    // control data, the reference, the input, the position and the operation saved in the API. The
    // saved object must be a String, and its absence is passed as an empty string.
    if(iImbeddedMessageNumber > 0)
    {
      MessageEditingAndValidationUserExits   userExits  = MessageEditingAndValidationUserExits.getUserExits(api, packageName);

      Object obj = api.getSavedObject("ComIbmDni:operationOnReference");
      String operationForReference = "";
      if (obj != null)
      {
        operationForReference = (String)obj;
      }

      String    message = userExits.identifyImbeddedMessageName(iImbeddedMessageNumber, imbeddedMessageControlData, reference,input, iCurrentPosition, operationForReference);

      // If the exit names no message and contents exist, the static contents are used. Otherwise
      // the result holds either the named message definition, looked up through api.getObject and
      // cast to Field, or nothing when no name is given or the name is unknown.
      if(message == null && contents.size() > 0)
      {
        return contents;
      }
      List<MsgDef>  children = new ArrayList<MsgDef>();

      if(message != null)
      {
        Field  definition = (Field)api.getObject(message);

        if(definition != null)
        {
          children.add(definition);
        }
      }

      return children;
    }
    else
    {
      return contents;
    }
  }

  /**
   * Delegates to the package's user exit, passing the reference and this field's namespaced name.
   */
  public int getPositionOfDefaultDisplay( MessageEditingAndValidationApi      api, String reference ) throws LocException
  {
  	MessageEditingAndValidationUserExits   userExits  = MessageEditingAndValidationUserExits.getUserExits(api, packageName);
    return userExits.getPositionOfDefaultDisplay( reference, name );
  }

  /*
   * getContents
   */
  public List<MsgDef> getContents()
  {
    return contents;
  }

  public int getMax()
  {
    return iMax;
  }

  public int getMin()
  {
    return iMin;
  }

  public String getNameSpace()
  {
    //  taken from the fully qualified name

    int    iCloseOfPrefix = name.lastIndexOf(':') - 1;
    // Drops the first character and everything from the character before the last ':' onward. A
    // name without a ':' at index 2 or later gives an end index below the start index, and
    // substring throws.
    return name.substring(1, iCloseOfPrefix);
  }

  public String getNameSpacedName()
  {
    return name;
  }

  public String getPrefixedName(Namespaces namespaces) throws LocException
  {
    // Converts the stored namespaced name with the supplied namespaces. buildReference and the
    // display references use the same conversion.
    return Reference.convertNamespacedNameToPrefixedName(name, namespaces);
  }

  public Namespaces getNamespaces()
  {
    return    namespaces;
  }

  public String getPackageName()
  {
    return packageName;
  }

  /**
   * Returns null when there are no panels or when no panel's conditions are met. Otherwise the
   * first panel in list order whose conditions are met wins.
   */
  public Panel getPanel(MessageEditingAndValidationApi api, String reference) throws LocException
  {
    if(panels.size() == 0)
    {
      return null;
    }
    for (int i = 0; i < panels.size(); i++)
    {
      Panel  panel = panels.get(i);
      // The exit lookup is repeated for each panel tested.
      MessageEditingAndValidationUserExits   userExits  = MessageEditingAndValidationUserExits.getUserExits(api, packageName);

      if ( panel.arePanelConditionsMet(api, userExits, reference ))
      {
        return panel;
      }
    }
    return null;
  }

  public List<Panel> getPanels()
  {
    return panels;
  }

  public Object getParserDefinition(String parser)
  {
    // Returns null when no definition is stored for the key.
    return parserData.get(parser);
  }

  public List<Selector> getSelectors()
  {
    return selectors;
  }

  /**
   * Returns the title whatever the value of fTitleOnlyUsedAsTheMessageTitle, unlike getTitleKey.
   */
  public LiteralKey getMessageTitleKey()
  {
    return titleKey;
  }

  public int getSiblingPosition()
  {
    return iSiblingPosition;
  }

  public LiteralKey getTitleKey() throws LocException
  {
    if(fTitleOnlyUsedAsTheMessageTitle)     // the title is only used as the message title
    {
      return null;
    }
    return titleKey;
  }

  public LiteralKey getToolTipKey() throws LocException
  {
    // An empty key means no tooltip. Otherwise the key is resolved in the "/nls/tips" bundle under
    // packageName.
    if(nlsToolTipKey.length() == 0)
    {
      return null;
    }

    return new LiteralKey(packageName + "/nls/tips", nlsToolTipKey);
  }

	public String getType()
	{
	  return type;
	}

  public boolean isAttributeDefined(String attribute)
  {
    // Names are compared exactly, and the first match ends the search.
    for(int i = 0; i < attributes.size(); i++)
    {
      Attribute  def = attributes.get(i);

      if(def.name.equals(attribute))
      {
        return true;
      }
    }

    return false;
  }

  public boolean isBorder()
  {
    return fBorder;
  }

  public boolean isCollapsable()
  {
    return fCollapsable;
  }

  public boolean isConditionalDisplayConditionsMet( MessageEditingAndValidationApi api, String parentReference) throws LocException
  {
    // With no conditions the field is displayed, and the variables and expression are not touched.
    if (conditionsForConditionalDisplay.size() == 0)
    {
      return true;
    }
    MessageEditingAndValidationUserExits   userExits  = MessageEditingAndValidationUserExits.getUserExits(api, packageName);

    // The reference here carries no occurrence index, and the variables and results start empty
    // instead of being inherited from the walk.
    String  myReference = parentReference + "/" + getRelativeReference(api, parentReference);
    Hashtable<String, PassedVariable> myVariables = new Hashtable<String, PassedVariable>();
    if (variablesForConditionalDisplay != null)
    {
      variablesForConditionalDisplay.getPassedVariables(myVariables, api, userExits, myReference);
    }

    Hashtable<String, Result> myResults = new Hashtable<String, Result>();
    conditionsForConditionalDisplay.getResults(myResults, api, userExits, myReference , myReference, myVariables, "", 0 );

    List<Result>                         error = new ArrayList<Result>();
    // The error list passed to evaluate is created here and then discarded, so only the boolean
    // result is returned.
    return expressionForConditionalDisplay.evaluate(myResults, error);
  }

  public boolean isContentsOnNewLine()
  {
    return fContentsOnNewLine;
  }

  //  tells whether the content is a choice or a sequence
  public boolean isContentTypeChoice()
  {
    return fContentTypeChoice;
  }

  public boolean isDefinitionForNode(String nameOfNode, MessageEditingAndValidationApi api, String parentReference, int iOccurrence) throws LocException
  {
    // The occurrence limit is tested first, so a correctly named node beyond iMax does not match.
    // This is what lets checkMessage detect surplus occurrences.
    if(iOccurrence > iMax)
    {
      return false;
    }

    // names may carry an "any::" prefix
    if( (nameOfNode.length() > 5) && nameOfNode.substring(0,5).equals("any::") &&
        nameOfNode.substring(5, nameOfNode.length()).equals(name))
    {
      return true;
    }
    else if(name.equals(nameOfNode))
    {
      return true;
    }

    return false;
  }

   /*
    *  isDefinitionDefinedWithPanels() - returns true if the Definitions for this field are defined
    *                                     using a Panel object
    */
   public boolean isDefinitionDefinedWithPanels()
   {
      if( panels.size() > 0 )
      {
         return true;
      }
      return false;
   }

  public boolean isNode()
  {
    return true;
  }

  public boolean isOccurrenceOnNewLine()
  {
    return fOccurrenceOnNewLine;
  }

  public boolean isOccurrenceRenderedBeforeTitle()
  {
    return fOccurrenceRenderedBeforeTitle;
  }

  public boolean isSelectorOnNewLine()
  {
    return fSelectorOnNewLine;
  }

  public boolean isRenderOfPanelAndChildrenRequired()
  {
    return fRenderPanelAndChildren;
  }

  public boolean isTitleOnlyUsedAsTheMessageTitle()
  {
    return fTitleOnlyUsedAsTheMessageTitle;
  }

  public boolean isTitleOnNewLine()
  {
    return fTitleOnNewLine;
  }

   /*
    *  numberOf() - returns the number of matching fields in the message, capped at the maximum occurrence
    */
   public int    numberOf(MessageEditingAndValidationApi api, String parentReference) throws LocException
   {
      // Occurrence 0 builds a reference without an index, so every matching node is counted. The
      // result is then capped: with 5 present and iMax 3, it returns 3.
      int iNumber = api.numberOf(buildReference(api, 0), parentReference);

      if(iNumber > iMax)
      {
        return iMax;
      }
      return iNumber;
   }

  public void setBorder( boolean fBorder )
  {
    this.fBorder = fBorder;
  }

  /**
   * Changes when checkMandatory keeps checking occurrences above iMin.
   */
  public void setCheckWhenEmpty(boolean fCheckWhenEmpty)
  {
    this.fCheckWhenEmpty = fCheckWhenEmpty;
  }

  public void setCollapsable( boolean fCollapsable  )
  {
    this.fCollapsable = fCollapsable;
  }

   /**
    * The replacement's size() is called during checkMessage, so it must not be null.
    */
   public void setConditions(Conditions conditions)
   {
      this.conditions = conditions;
   }

   public void setConditionsForConditionalDisplay(Conditions conditions)
   {
     this.conditionsForConditionalDisplay = conditions;
   }

   public void setCrossFieldValidations(CrossFieldValidations crossFieldValidations)
   {
      this.crossFieldValidations = crossFieldValidations;
   }

   /**
    * getChildDefinitions returns this list directly, so it also replaces the children checked by
    * checkMessage and checkMandatory.
    */
   public void setContents(List<MsgDef> contents)
   {
      this.contents = contents;
   }

	public void setContentsOnNewLine( boolean fContentsOnNewLine)
	{
	  this.fContentsOnNewLine = fContentsOnNewLine;
	}

   /**
    * isConditionalDisplayConditionsMet evaluates this expression whenever conditional-display
    * conditions are present.
    */
   public void setExpressionForConditionalDisplay(Expression expression)
   {
     this.expressionForConditionalDisplay = expression;
   }

	/**
	 * Any positive value makes getChildDefinitions consult the user exit instead of returning
	 * contents.
	 */
	public void setImbeddedMessageNumber(int iImbeddedMessageNumber)
	{
		this.iImbeddedMessageNumber = iImbeddedMessageNumber;
	}

	public void setImbeddedMessageControlData(String imbeddedMessageControlData)
	{
		this.imbeddedMessageControlData = imbeddedMessageControlData;
	}

   /**
    * Changes which occurrences isDefinitionForNode accepts and the cap applied by numberOf.
    */
   public void setMax(int iMax)
   {
      this.iMax = iMax;
   }

   /**
    * Changes which occurrences checkMandatory treats as required.
    */
   public void setMin(int iMin)
   {
     this.iMin = iMin;
   }

  /**
   * The new name drives node matching, the "mt" variable, the display reference and the physical
   * occurrence count.
   */
  public void setName(String name)
  {
    this.name = name;
  }

  public void setSelectors(List<Selector> selectors)
  {
    this.selectors = selectors;
  }

	public void setOccurrenceOnNewLine( boolean fOccurrenceOnNewLine )
	{
		this.fOccurrenceOnNewLine = fOccurrenceOnNewLine;
	}

	public void setOccurrenceRenderedBeforeTitle( boolean fOccurrenceRenderedBeforeTitle )
	{
	  this.fOccurrenceRenderedBeforeTitle = fOccurrenceRenderedBeforeTitle;
	}

  /**
   * An empty list makes getPanel return null and lets the repeated-data-lines error apply.
   */
  public void setPanels(List<Panel> panels)
  {
    this.panels = panels;
  }

	public void setParserData(Hashtable<String, Object> parserData)
	{
		this.parserData = parserData;
	}

	public void setRenderPanelAndChildren(boolean fRenderPanelAndChildren)
	{
	  this.fRenderPanelAndChildren = fRenderPanelAndChildren;
	}

  public void setSiblingPosition(int iSiblingPosition)
  {
    this.iSiblingPosition = iSiblingPosition;
  }

   /**
    * Expects one of the five constants. Any other value behaves like LEAVE_UNCHANGED.
    */
   public void setTurnChildMandatoryValidations(int iTurnChildMandatoryValidations)
   {
      this.iTurnChildMandatoryValidations = iTurnChildMandatoryValidations;
   }

   /**
    * Same constants and the same behaviour for unknown values as the mandatory setting, applied to
    * cross-field validation.
    */
   public void setTurnChildCrossFieldValidations(int iTurnChildCrossFieldValidations)
   {
      this.iTurnChildCrossFieldValidations = iTurnChildCrossFieldValidations;
   }

	/**
	 * An empty type leaves "mt" unset, while a non-empty type sets it for this node. A null type
	 * makes both checks throw on length().
	 */
	public void setType(String type)
  	{
  	  this.type = type;
  	}

  /**
   * Sets the key returned by both title getters. getTitleKey hides it while
   * fTitleOnlyUsedAsTheMessageTitle is set.
   */
  public void setTitle(LiteralKey titleKey)
  {
    this.titleKey = titleKey;
  }

  /**
   * An empty key disables the tooltip, and a null key makes getToolTipKey throw.
   */
  public void setNlsToolTipKey(String nlsToolTipKey)
  {
    this.nlsToolTipKey = nlsToolTipKey;
  }

  public void setSelectorOnNewLine( boolean fSelectorOnNewLine )
  {
    this.fSelectorOnNewLine = fSelectorOnNewLine;
  }

  public void setTitleOnNewLine(boolean fTitleOnNewLine)
  {
    this.fTitleOnNewLine = fTitleOnNewLine;
  }

  public void setTitleOnlyUsedAsTheMessageTitle(boolean fTitleOnlyUsedAsTheMessageTitle)
  {
    this.fTitleOnlyUsedAsTheMessageTitle = fTitleOnlyUsedAsTheMessageTitle;
  }

   public void setVariables(Variables variables)
   {
      this.variables = variables;
   }

   /**
    * A null value is allowed: the conditional display check then evaluates with no variables.
    */
   public void setVariablesForConditionalDisplay(Variables variables)
   {
      this.variablesForConditionalDisplay = variables;
   }
}
