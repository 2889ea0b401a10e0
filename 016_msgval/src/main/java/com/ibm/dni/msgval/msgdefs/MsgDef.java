package com.ibm.dni.msgval.msgdefs;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * The common base class for all message definition objects.
 */
public abstract class MsgDef
  implements Serializable
{
  static final long serialVersionUID = 3L;
  
  /**
   * Build the path reference to this object, including any index. 
   * <p>If the object model is unparsed then indexes are counted from zero. If the model is parsed then indexes are counted from 1 to match 
   * XPath semantics usage.
   *
   * @param   api               The Api implementation.
   * @param   iOccurrence       A sequence number of this object. 1, if it is the first node found at this 
   *                            level in the nodetree. Only the parser knows whether the first object has an 
   *                            associated node or not, so it passes in 0 for an optional first object, if it 
   *                            is initialising "in limbo" objects. The editor can assume that 1 means the first 
   *                            occurrence.
   * @return  string            A full reference, starting at the top of the object tree.
   */
  abstract public String buildReference(MessageEditingAndValidationApi api, int iOccurrence)
    throws LocException;

  /**
   * Perform a mandatory check for the required children of a node. The selected node, parentReference, is either 
   * the root element, or the data contained in a field but not Any, MessageId or Payload. The error list is set
   * at the Api level, to ensure that the lists for both the top level and recursive calls are correct. An error 
   * for the selected node should be raised at a higher level with the simple BAD_MANDATORY_CHECK message, to
   * avoid cascading mandatory errors.
   * @param api                       The Api implementation.
   * @param errorList                 The cumulative list of errors. The method appends to this list.
   * @param siblings                  The MsgDefs of the siblings of this MsgDef.
   * @param parentReference           The path reference of the parent node.
   * @param iParentOccurrence         The occurrence index of the parent node. 1, if it is the first occurrence of
   *                                  the parent.
   * @param parentVariables           The variables in effect in the scope of the parent (varaibles defined on this
   *                                  node are not included).
   * @param objectMustIssueAnErrorMessage Do not set this to true unless the validation and dropping of children
   *                                  is being performed at the same time. It allows the construction of a detailed
   *                                  error message for an unmapped child node.
   */
  abstract public void checkMandatory(MessageEditingAndValidationApi api,
                                      List<ValidationError> errorList,
                                      List<MsgDef> siblings,
                                      String parentReference,
                                      String parentDisplayReference,
                                      int iParentOccurrence,
                                      Hashtable<String, PassedVariable> parentVariables,
                                      boolean objectMustIssueAnErrorMessage)
    throws LocException;

  /**
   * This method is called when this MsgDef is associated with a schema field and the contents of the field have
   * changed. The entire fields contents should be processed and any transposition, conversion and import associated 
   * with a new object.
   *
   * @param   api                       The Api implementation.
   * @param   nodeReference             The full path reference including occurrence index of the node whose content has changed.
   * @param   iNumberOfChildrenBefore   The number of children of this object that were coded before the new data was entered.
   * @param   iNumberOfChildrenAfter    The number of children of this object that are coded after the new data was entered.
   * @param   fWriteOperation           true means this was caused by a write operation. false means it was caused by an import.
   */
  abstract public void contentChange(MessageEditingAndValidationApi api,
                                     String nodeReference,
                                     String childReference,
                                     int iNumberOfChildrenBefore,
                                     int iNumberOfChildrenAfter,
                                     boolean fWriteOperation)
    throws LocException;

  /**
   * Return a List containing the child definitions for the given reference. The parent is guaranteed to exist at this occurrence level. 
   * <b>Any</b> fragments will only have an occurrence index of 1.
   *
   * @param api                       The Api implementation.
   * @param reference                 The parent reference for which children are being requested.
   *
   * @return List                     The child definitions.
   */
  abstract public List<MsgDef> getChildDefinitions(MessageEditingAndValidationApi api, String reference)
    throws LocException;

  /**
   * Return a List containing the child definitions for the given reference. The parent is guaranteed to exist at this occurrence level. 
   * <b>Any</b> fragments will only have an occurrence index of 1.
   *
   * @param api                       The Api implementation.
   * @param reference                 The parent reference for which children are being requested.
   * @param input                     The request, comprising a slash separated fragment list. Either or both of the very last fragments may 
   *                                  be null, signifying the position of the cursor.
   * @param iCurrentPosition          The current position of the cursor within the menu item description. The current position may be outside 
   *                                  of the menu item description if the user does not match any partial, or the user has completed. For 
   *                                  example, if the menu items descriptions are 'a' and 'a/b', for the input 'a/', a current position of 2 
   *                                  would be returned.
   *
   * @return List                     The child definitions.
   */
  abstract public List<MsgDef> getChildDefinitions(MessageEditingAndValidationApi api,
                                                   String reference,
                                                   String input,
                                                   int iCurrentPosition)
    throws LocException;

  /**
   * Return the maximum number of occurrences defined in the message definition
   *
   * @return int  - -1 means there is no maximum.
   */
  abstract public int getMax();

  /**
   * Return the name of the node associated with this definition, in <i>prefix:name</i> format, or null if there is no name.
   *
   * @return String  -The name with a prefix or null.
   */
  abstract public String getNameSpacedName();

  /**
   * Return the name of the node associated with this definition in Xml arborescence format, or null if there is no name.
   *
   * @param namespaces                The namespace information.
   * @return String                   The arborescence name.
   */
  abstract public String getPrefixedName(Namespaces namespaces)
    throws LocException;

  /**
   * Return the relative reference to this object, given the parent object reference.
   *
   * @param api                    The Api implementation.
   * @param parentReference        The reference of the parent node. 
   * @return  the relative reference. If it is a context node, the reference is prefixed with self::. This method can only be called if the 
   *          object path ends in slash followed by the full reference of a node.
   * @exception   com.ibm.dnp.nlsutil.LocException
   */
  public String getRelativeReference(MessageEditingAndValidationApi api,
                                     String parentReference)
    throws LocException
  {
    // A parent whose last path step carries an occurrence index, for example "a/b(2)", makes this
    // a context node, so the result is prefixed with "self::". A reference with no "/" is checked
    // from its start.
    String ref = "";
    int position = parentReference.lastIndexOf("/");
    if (position >= 0 && parentReference.indexOf('(', position) != -1) 
      ref += "self::";
    // Occurrence 0 asks for a reference without a particular index. This is relative to the
    // parent, not a full path.
    ref += buildReference(api, 0);
    return ref;
  }

  /**
   * Does this MsgDef own the node with the passed name?
   *
   * @param name                      The namespaced node name.
   * @param api                       The Api implementation.
   * @param parentReference           The reference of the parent node.
   * @param iOccurrence               The occurrence index of the node.
   * @return boolean                  true if this is the object that owns the node, false otherwise.
   */
  abstract public boolean isDefinitionForNode(String name,
                                              MessageEditingAndValidationApi api,
                                              String parentReference,
                                              int iOccurrence)
    throws LocException;
}
