package com.ibm.dni.msgval.parser;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.controls.ControlDef;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

import org.w3c.dom.Node;

/**
 * This class is inherited by syntax parsers to perform imports and exports.
 */
public abstract class MessageEditingAndValidationParser
{
  protected MessageEditingAndValidationApi api;

  /**
   * An environment specific syntax parser must be a sub-class of the MessageEditingAndValidationParser class.
   */
  public MessageEditingAndValidationParser(MessageEditingAndValidationApi api)
  {
    this.api = api;
  }

  /**
   * Export a populated message into native format.
   *
   * @param message               The complete message definition.
   * @return string               The message exported as a string (null if the Api is being used only to generate a skeleton message).
   * @exception   com.ibm.dni.msgval.ParseException
   * @exception   com.ibm.dnp.nlsutil.LocException
   */
  abstract public String exportMessage(String message)
    throws LocException, ParseException;

  /**
   * Import data into a generated message.
   *
   * @param data                  The data in native format.
   * @exception   com.ibm.dni.msgval.ParseException
   * @exception   com.ibm.dnp.nlsutil.LocException
   */
  abstract public void importMessage(String message, String data)
    throws LocException, ParseException;

  /**
   * Check the expected and actual children. This method will check whether the editor has deleted or added any nodes without approval
   * from the user exits component.
   */
  public void checkForElementsDroppedByEditor(MessageEditingAndValidationUserExits userExits, Node node, MsgDef field, String reference)
    throws LocException
  {
    // Walks the actual child nodes in document order alongside the ordered child definitions. Each
    // node must match the current definition or a later one, never an earlier one.
    Node childNode = node.getFirstChild();
    int iOccurrence = 0;
    List<MsgDef> childDefinitions = field.getChildDefinitions(api, reference);
    int position = 0;
    while (childNode != null)
    {
      // A node with no definition left to match is unexpected in this position.
      if (position >= childDefinitions.size())
      {
        Object[] errorValues = { reference, W3CDom.getFullNameForNode(childNode, api.getNamespaces()) };
        throw new LocException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues);
      }
      MsgDef childDefinition = childDefinitions.get(position);
      iOccurrence++;
      String childNodeName = W3CDom.getFullNameForNode(childNode, api.getNamespaces());
      // Any accepts every node, so the search stops there. Otherwise it moves to the next
      // definition and restarts the occurrence count at 1.
      while (!(childDefinition instanceof Any) && 
             !childDefinition.isDefinitionForNode(childNodeName, api, reference, iOccurrence))
      {
        position++;
        iOccurrence = 1;
        // No remaining definition accepts this node, so the node is unexpected in this position.
        if (position == childDefinitions.size())
        {
          Object[] errorValues = { reference, childNodeName };
          throw new LocException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues);
        }
        childDefinition = childDefinitions.get(position);
      }
      if (childDefinition instanceof Field)
      {
        //
        // Generated. Check whether the editor has deleted any content.
        //
        Field fieldDefinition = (Field)childDefinition;
        String childReference = reference + "/" + childDefinition.buildReference(api, iOccurrence);
        Panel panel = fieldDefinition.getPanel(api, childReference);
        if (panel == null)
        {
          // With no panel, a generated field element must have some child content unless the user
          // exits allow it to be empty.
          if (childNode.getFirstChild() == null && !userExits.isEmptyElementAllowedByEditor(childReference))
          {
            Object[] errorValues = { childReference };
            throw new LocException(ValidationMessages.ERROR_ELEMENT_WITHOUT_DATA_1, errorValues);
          }
        }
        else
        {
          List<ControlDef> contents = panel.getContents();
          for (int i = 0; i < contents.size(); i++)
          {
            ControlDef control = contents.get(i);
            if (control instanceof TextArea)
            {
              TextArea textArea = (TextArea)control;
              String name = textArea.getPrefixedName(api);
              // An empty attribute is an error only when it is present exactly once and the user
              // exits do not allow it.
              if (name.indexOf("attribute::") != -1)
              {
                String elementReference = childReference + "/" + name;
                String data = api.read(elementReference);
                if ((data == null || data.length() == 0)
                    && !userExits.isEmptyElementAllowedByEditor(elementReference)
                    && api.numberOf(elementReference, "") == 1)
                {
                  Object[] errorValues = { elementReference };
                  throw new LocException(ValidationMessages.ERROR_ELEMENT_WITHOUT_DATA_1, errorValues);
                }
              }
              else if (name.indexOf("[]") != -1)
              {
                String controlReference = childReference + "/" + name;
                int postionOfBrackets = controlReference.indexOf("[]");
                // "[]" is replaced by index 1 to read the first repeat. For example "x/a[]/b"
                // becomes "x/a[1]/b".
                String elementReference = controlReference.substring(0, postionOfBrackets+1) + "1" + controlReference.substring(postionOfBrackets+1, controlReference.length());
                String data = api.read(elementReference);
                if (data == null || data.length() == 0)
                {
                  //
                  // not the first. See whether the second is present. If it is, don't complain as we will inherit the data from the
                  // second.
                  //
                  elementReference = elementReference.substring(0, elementReference.lastIndexOf('/'));
                  // The first repeat is empty. The error is raised only if its parent exists once
                  // and no second repeat exists to supply the data.
                  if (api.numberOf(elementReference, "") == 1)
                  {
                    String elementReference2 = controlReference.substring(0, postionOfBrackets+1) + "2" + controlReference.substring(postionOfBrackets+1, controlReference.length());
                    if (!userExits.isEmptyElementAllowedByEditor(elementReference2) &&
                        api.numberOf(elementReference2, "") == 0)
                    {
                      Object[] errorValues = { elementReference };
                      throw new LocException(ValidationMessages.ERROR_ELEMENT_WITHOUT_DATA_1, errorValues);
                    }
                  }
                }
              }
              else
              {
                String elementReference = childReference + "/" + name;
                // An empty control name means the control edits the field element itself.
                if (name.length() == 0)
                  elementReference = childReference;
                String data = api.read(elementReference);
                if (data == null || data.length() == 0)
                {
                  // After empty data, the check moves to the parent of the read path, taken at the
                  // last "/".
                  elementReference = elementReference.substring(0, elementReference.lastIndexOf('/'));
                  if (api.numberOf(elementReference, "") == 1 &&
                      !userExits.isEmptyElementAllowedByEditor(elementReference) &&
                      api.numberOf(elementReference, "") == 1)
                  {
                    Object[] errorValues = { elementReference };
                    throw new LocException(ValidationMessages.ERROR_ELEMENT_WITHOUT_DATA_1, errorValues);
                  }
                }
              }
            }
          }
        }
        // Recurses into the child's own children when its panel and children are rendered, or when
        // it has no panel at all.
        if (fieldDefinition.isRenderOfPanelAndChildrenRequired() || panel == null)
        {
          //
          // Make sure that the children present match the children defined.
          //
          checkForElementsDroppedByEditor(userExits, childNode, childDefinition, childReference);
        }
      }
      childNode = childNode.getNextSibling();
    }
  }
}
