package com.ibm.dni.msgval.dom;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Data;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//-----------------------------------------------------------------------------
//
// Class:       W3CDom
//
//-----------------------------------------------------------------------------

/**
 * An implementation of the MessageEditingAndValidationDom interface which uses a W3C-compliant DOM.
 *
 */

public class W3CDom implements MessageEditingAndValidationDom {

  // Instance variables
  private Document document;
  private boolean  fAutomaticContentUpdate           = false;
  private boolean  fAutomaticContentUpdateInProgress = false;

  // Variables which track the position set by setPosition
  // positionTo uses these as a shortcut for references beneath this position
  private String positionReference = "";
  private Node   positionNode      = null;

  //Operations
  private static final int ERASE = 0;
  private static final int POSITIONTO = 1;
  private static final int READ = 2;
  private static final int WRITE = 3;

  //Constants for class name
  private static final String CLS = W3CDom.class.getName();

  //Constants for method names
  private static final String MTHconstructor = "contructor";
  private static final String MTHcontentChange = "contentChange";
  private static final String MTHcreateElement = "createElement";
  private static final String MTHerase = "erase";
  private static final String MTHerasePositionToReadWrite = "erasePositionToReadWrite";
  private static final String MTHfindDefinition           = "findDefinition";
  private static final String MTHfindNumberOfOccurrences = "findNumberOfOccurrences";
  private static final String MTHgetNamesOfAttributeNodes = "getNamesOfAttributeNodes";
  private static final String MTHgetNamesOfChildNodes     = "getNamesOfChildNodes";
  private static final String MTHhasChildren            = "hasChildren";
  private static final String MTHnodeMatches            = "nodeMatches";
  private static final String MTHnumberOf               = "numberOf";
  private static final String MTHpositionTo             = "positionTo";
  private static final String MTHpositionToTextOccurrence = "positionToTextOccurrence";
  private static final String MTHread   = "read";
  private static final String MTHreadData = "readData";
  private static final String MTHwrite  = "write";

  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Constructor which creates an empty message
   */
  public W3CDom() {
    LOGGER.logp(Level.FINE, CLS, MTHconstructor, "ENTRY");
    // Create an empty DOM document by using newDocument in a DocumentBuilder
    // Any error leaves the document unset
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder        builder = factory.newDocumentBuilder();
      document = builder.newDocument();
    } catch (Exception e) { }
    LOGGER.logp(Level.FINE, CLS, MTHconstructor, "RETURN");
  }

  /**
   * Constructor which accepts a W3C DOM Document
   * @param document A W3C DOM Document
   */
  public W3CDom(Document document) {
    this.document = document;
  }

  //----------------------------------------------//
  // Utility methods                              //
  //----------------------------------------------//

  /**
   * This method adds an xmlns:<prefix>="namespace" attribute to the current root node
   * @param prefix string containing the namespace prefix
   * @param namespace string containing the namespace
   */
  private void addXmlnsAttribute(String prefix, String namespace) {

    // Nothing to declare if the namespace is empty
    if (namespace.length()==0){
       return;
    }
    // Set up the string which is required to build the xmlns:<prefix> attribute
    Node node = document.getFirstChild();
    String xmlns = "xmlns";
    if (prefix.length()>0) {
      xmlns = "xmlns:" + prefix;
    }
    // Create the xmlns:<prefix> attribute and its value
    NamedNodeMap attributes = node.getAttributes();
    Node attribute = document.createAttribute(xmlns);
    attribute.setNodeValue(namespace);
    attributes.setNamedItem(attribute);
  }

  /**
   * Clears the XML content of the DOM to the empty DOM, that is without any
   * content.
   * @throws LocException if an exception occurs
   */
  public void clear() throws LocException {
    // Find all child nodes of document. This will be nothing or the root element
    NodeList nodeChildren = document.getChildNodes();
    if (nodeChildren.getLength()>0) {
      Node node = nodeChildren.item(0);
      document.removeChild(node);
    }
  }

  /**
   * Notifies the definition of a change to the content of a node when automatic
   * content update is enabled.
   * @param nodeReference the reference to a Node to be updated
   * @param fWriteOperation true indicates the operation is a write or create and false
   *      indicates an erase operation.
   * @throws LocException if an exception occurs
   */

private void contentChange(MessageEditingAndValidationApi model,
                           String nodeReference,
                           String childReference,
                           MsgDef definition,
                           int    iNumberOfChildrenBefore,
                           Node   node,
                           boolean fWriteOperation
                          ) throws LocException {
    LOGGER.entering(CLS, MTHcontentChange, nodeReference);
    // Changes made while a notification is in progress are not notified again
    if (fAutomaticContentUpdate && ! fAutomaticContentUpdateInProgress) {
      fAutomaticContentUpdateInProgress = true;
      try {
        definition.contentChange(model,
                                 nodeReference,
                                 childReference,
                                 iNumberOfChildrenBefore,
                                 node.getChildNodes().getLength(),
                                 fWriteOperation
                                 );
      } finally {
        fAutomaticContentUpdateInProgress = false;
      }
    }
    LOGGER.exiting(CLS, MTHcontentChange);
  }

  /**
   * Converts a DOM Node into XML
   * @param model a MessageEditingAndValidationApi object
   * @param node the node for which XML is to be returned
   * @return a string containing the XML
   * @throws LocException if an exception occurs
   */
  private String convertNodeToXml(MessageEditingAndValidationApi model, Node node, boolean includeNode)
    throws LocException
  {
    if (node == null) {
      return "";
    }
    // Reparent the node to the document
    Node clone = node.cloneNode(true);
    Node documentNode = document.getFirstChild();
    document.removeChild(documentNode);
    document.appendChild(clone);
    // Export the document as XML
    // Just create a parser to do the unparsing - no parsing is performed
    XMLParserForW3CDom xmlParser = new XMLParserForW3CDom(model, null, false);
    String value = xmlParser.exportMessage("XML");

    // Reparent the tree to the original parent
    document.removeChild(clone);
    document.appendChild(documentNode);
    // XML exported by the parser includes an overall node so chop the front and rear of the string
    if (includeNode) {
      return value;
    }
    int i = value.indexOf('>');
    int j = value.lastIndexOf('<');
    if (j < i) {
      return "";
    }
    // Strips the outer element by cutting after the first '>' and before the last '<'. Example:
    // "<a x=\"1\">b<c/></a>" gives "b<c/>". This assumes the export has no prolog and no trailing
    // markup after the root.
    return value.substring(i+1, j);
  }

  /**
   * Create a new element node at the specified point in the document
   * @param model a MessageEditingAndValidationApi object
   * @param parentNode the parent of the new element node
   * @param parentReference a navigation reference class to parentNode
   * @param parentDefinition the definition corresponding to parentNode
   * @param referenceNode the node in parentNode which is to be followed immediately by the
   *     newly-created element node, or null indicating new node is last child of parent node
   * @param name the name of the element node in the message definition.
   * @param relativeChildReference this is the reference to name within the reference for
   *   the entire write, for use by contentChange
   * @return the newly-created element node
   * @throws LocException if an exception occurs
   */
  private Node createElement(MessageEditingAndValidationApi model,
                             Node parentNode,
                             String parentReference,
                             MsgDef parentDefinition,
                             Node referenceNode,
                             String name,
                             String relativeChildReference)
    throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)) {
      String referenceNodeName = null;
      if (referenceNode !=null) {
        referenceNodeName = getFullNameForNode(referenceNode, model.getNamespaces());
      }
      Object[] errorValues = { parentReference, name, referenceNodeName };
      LOGGER.entering(CLS, MTHcreateElement, errorValues);
    }
    // Calculate the start and end content length of parentNode
    // Required to support the change listener
    int iNumberOfChildrenBefore = parentNode.getChildNodes().getLength();
    String namespace;
    String elementName;
    // Check for any:: node
    if (name.length() > 5 && name.substring(0,5).equals("any::")) {
      // Find the qualified element name and namespace defined in the reference to this
      // deferred node through a create operation
      int i = relativeChildReference.indexOf('/',1);
      if (i==-1) {
        // No qualified element name available so supply a dummy
        namespace = "ComIbmDniDummy";
        elementName = "Dummy";
      } else {
        // Qualified element name can be extracted
        int j = relativeChildReference.indexOf("\":",i);
        namespace = relativeChildReference.substring(i+2, j);
        i = j+2;
        j = relativeChildReference.indexOf("/",i);
        if (j==-1) {
          j= relativeChildReference.length();
        }
        String elementPrefix = getPrefixForNamespace(namespace, parentNode, model.getNamespaces(), parentReference + "/" + name);
        if (elementPrefix.length()==0) {
          elementName = relativeChildReference.substring(i,j);
        } else {
          elementName = elementPrefix + ':' + relativeChildReference.substring(i,j);
        }
      }
    }
    else {
      // Create an element node with the specified name and namespace
      int n = name.lastIndexOf(':');
      namespace = name.substring(1, -1 + n);
      String localName = name.substring(n + 1, name.length());
      String elementPrefix = getPrefixForNamespace(namespace, parentNode, model.getNamespaces(), parentReference + "/" + name);
      if (elementPrefix.length()==0) {
        elementName = localName;
      } else {
        elementName = elementPrefix + ':' + localName;
      }
    }
    Node node = document.createElementNS(namespace, elementName);
    // Add the element node into the document
    if (referenceNode==null) {
      parentNode.appendChild(node);
    } else {
      parentNode.insertBefore(node, referenceNode);
    }
    // Notify content change listeners of the change
    contentChange(model,
                  parentReference,
                  relativeChildReference,
                  parentDefinition,
                  iNumberOfChildrenBefore,
                  parentNode,
                  true);
    LOGGER.exiting(CLS, MTHcreateElement);
    return node;
  }

  /**
   * Erases the node in the DOM which is identified by the reference.
   * The node corresponding to the reference is erased along with its empty ancestors.
   * @param model MessageEditingAndValidationApi
   * @param reference to node in a business message to be erased
   * @param messageDefinition The definition of the DOM
   * @throws LocException if the exception occurs
   */
   public void erase(MessageEditingAndValidationApi model,
       String reference,
       Field messageDefinition
     )
     throws LocException
   {
     LOGGER.entering(CLS, MTHerase, reference);

     // Get out of the erase operation if the reference is empty or does not start with a reference
     if (reference == null || reference.length() < 3 || reference.charAt(0)!='/') {
       Object[] errorValues = {reference};
       LOGGER.logp(Level.SEVERE, CLS, MTHerase, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
       throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
     }

     // Extract from reference the node reference, the text occurrence encoded in the reference
     // and the attribute name encoded in the reference.
     StringBuilder referenceOfNode  = new StringBuilder();
     DynamicInteger textOccurrence  = new DynamicInteger(0);
     StringBuilder attributeName    = new StringBuilder();
     Reference.splitNodeAndAttributeReference(reference, referenceOfNode, textOccurrence, attributeName);

     // References involving anys, text occurrences or a "(" after the last "/", and erases
     // with automatic content update, use the slow but comprehensive method.
     // Otherwise the node is found directly by the quick method.
     if (  reference.indexOf("any::")>0
        || textOccurrence.iValue!=0
        || reference.indexOf('(',reference.lastIndexOf('/')) != -1
        || fAutomaticContentUpdate
        )
     {
       // first, decode the reference into the segments

       // Create a list of node segment names
       //  Create a dynamic integer for storing occurrence numbers
       //  Create a stringBuilder for any remaining reference
       List<String> names = new ArrayList<String>();
       DynamicInteger occurrence = new DynamicInteger(0);
       // The leading '/' is dropped before the first segment is split off.
       StringBuilder remaining = new StringBuilder(referenceOfNode.substring(1, referenceOfNode.length()));
       String defaultNamespace = document.getNamespaceURI();

       Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), model.getNamespaces(), defaultNamespace, names, occurrence, remaining);
       // The first segment must name the message root definition. Otherwise the reference does not
       // belong to this message and is rejected.
       if (names.size()==1 && messageDefinition.getNameSpacedName().equals(names.get(0))) {
         // retrieve the document node
         Node node = document.getFirstChild();
         if (node==null) {
           // navigated off document and nothing to erase
           LOGGER.exiting(CLS, MTHerase);
           return;
         }
         // navigate until arrive at either the node to erase or off the document
         erasePositionToReadWrite(model, ERASE, referenceOfNode.toString(), remaining, messageDefinition, node, textOccurrence.iValue, attributeName.toString(), null);
         LOGGER.exiting(CLS, MTHerase);
         return;
       }
       // The definition name does not match the node name at the start of the reference
       Object[] errorValues = {reference};
       LOGGER.logp(Level.SEVERE, CLS, MTHerase, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
       throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);

     }

     // Find the node referenced
     Node node = positionTo(document, referenceOfNode.toString(), model.getNamespaces());
     if (node == null) {
       // Nothing to erase
       LOGGER.exiting(CLS, MTHerase);
       return;
     }

     if (attributeName.length()==0) {
       // Remove the contents of the node
       for (Node child = node.getFirstChild(); child != null; child = node.getFirstChild()) {
         node.removeChild(child);
       }
     } else {
       // The reference is an attribute reference
       NamedNodeMap attributes = node.getAttributes();
       if (attributes != null) {
         Node attribute = attributes.getNamedItem(attributeName.toString());
         if (attribute != null) {
           attributes.removeNamedItem(attributeName.toString());
         }
       }
     }

     Node parentNode;
     LOGGER.logp(Level.FINEST, CLS, MTHerase, "begin erasing ancestors");
     // walk back up the tree erasing the node and its empty ancestors
     while (node != document) {
       if (node.getNodeValue()!=null || node.hasChildNodes() || node.hasAttributes()) {
         LOGGER.exiting(CLS, MTHerase);
         return;
       }
       parentNode = node.getParentNode();
       parentNode.removeChild(node);
       node = parentNode;
     }
     LOGGER.exiting(CLS, MTHerase);
  }
    
  /**
   * Position to the node in the DOM which is to be read, written, or erased.
   * The algorithm employed in this method is recursive.
   * <BR><BR>
   * The following explains the algorithm at a high level. The remaining,
   * node, and definition references represent the current location of the
   * algorithm. Initially, remaining contains the reference string, node
   * is the first child it and definition is the at the position of the initial
   * reference parent's child. The algorithm branches depending upon whether 
   * there is any remaining reference string. If some remaining exists then the 
   * loop below is performed. If not then the facts that the algorithm is at a 
   * position relative to the reference parent's child indicate that it is at the
   * required location or a position suitable for being relative to create the 
   * required node.
   * <BR><BR>
   * The purpose of the while loop below is to position to the correct node and 
   * definition siblings as indicated by the reference. Search for siblings 
   * stops at the first sibling which matches the reference definition and namespace
   * and occurrence.
   * <BR><BR>
   * The call to erasePositionToReadWrite which is made from after the loop has 
   * the node and definition references updated so that they are relative to the 
   * newly found sibling.
   * <BR><BR>
   * The call to erasePositionToReadWrite which is made from after the loop has 
   * a remaining reference which has had the first element removed. If all of the
   * remaining remaining has been consumed then the logic preceding the loop
   * will execute, that is the parentNode for positionTo is node and the 
   * reference parent is not used in the first call. 
   *
   * @param model A MessageEditingAndValidationApi object
   * @param operation POSITIONTO, READ, ERASE or WRITE - indicates operation to be performed
   * @param reference A String containing a Result Tree reference
   * @param remaining A StringBuilder object which contains the remaining reference
   * @param parentDefinition A Field object which is the definition of the parent node
   * @param parentNode The node from which positionTo navigates
   * @param textOccurrence the occurrence of the text child 0 if the target is not text
   * @param attributeName Name of the attribute of interest otherwise zero length
   * @param data data to be written
   * @return The requested node, data, or definition.
   * @exception LocException
   */
  private Object erasePositionToReadWrite(MessageEditingAndValidationApi model,
                                   int    operation,
                                   String reference,
                                   StringBuilder remaining,
                                   Field  parentDefinition,
                                   Node   parentNode,
                                   int    textOccurrence,
                                   String attributeName,
                                   String data)
    throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)) {
      Object[] errorValues = { remaining.toString(), getFullNameForNode(parentNode, model.getNamespaces())};
      LOGGER.entering(CLS, MTHerasePositionToReadWrite, errorValues);
    }

    // Declare definition for use outside if below;
    Node  node = parentNode.getFirstChild();
    MsgDef definition = null;
    // declare flag indicating whether definition is this last sibling of its parent
    boolean definitionIsLastSibling = false;
    String parentReference = null;
    int iNumberOfChildrenBefore;

    // An empty remaining reference means parentNode itself is the target. Roles shift so that the
    // node is treated as a child of the document, with the document as its parent.
    if (remaining.length() == 0) {
      // operation is on the actual parent node
      node = parentNode;
      parentNode = document;
      definition = parentDefinition;
      parentReference = "";
      iNumberOfChildrenBefore = parentNode.getChildNodes().getLength();
    } else {
      // remaining has length > zero
      // The length of the remaining reference is greater than zero so
      // try to find node corresponding to the first reference token
      String name = null;
      // Calculate the start and end content length of parentNode
      iNumberOfChildrenBefore = parentNode.getChildNodes().getLength();
      //  Create a list of node segment names
      //  Create a dynamic integer for storing occurrence numbers
      //  Create a stringBuilder for any remaining reference
      List<String> names = new ArrayList<String>();
      DynamicInteger occurrence = new DynamicInteger(0);
      int currentPosition = 0;
      int currentOccurrence = 0;
      String defaultNamespace = parentNode.getNamespaceURI();
      // Extract parent reference from reference for use by contentChange listener
      parentReference = reference.substring(0,reference.length() - remaining.length() - 1);
      LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite,
        "findNode parentReference={0}", parentReference);
      List<MsgDef> siblings = parentDefinition.getChildDefinitions(model, parentReference);

      // Determine if parent definition is choice
      boolean parentDefinitionIsChoice = false;
      if (parentDefinition instanceof Field && parentDefinition.isContentTypeChoice()) {
        parentDefinitionIsChoice = true;
      }
      Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), model.getNamespaces(), defaultNamespace, names, occurrence, remaining);

      // An occurrence of 0 means none was given, so the first occurrence is used. References count
      // from 1.
      if (occurrence.iValue==0) {
        // Set the default occurrence to be the first occurrence
        occurrence.iValue = 1;
      }
      // If this is a write then we need position to the node name, if this is erase then
      // we don't care about the node name.
      if (operation==WRITE) {
        // A write creates an element with exactly one name, so a segment that lists alternative
        // names cannot be written.
        if (names.size()!=1) {
          Object[] errorValues = {reference};
          LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
          throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
        }
        name = names.get(0);
      }
      LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "before findDefinition");
      int definitionPosition;
      try {
        definitionPosition = findDefinitionForReference(model, siblings, currentPosition, parentReference, names, 1);
      } catch(Exception e) {
        Object[] errorValues = {reference};
        LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
        throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
      }
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "after findDefinition definitionPosition={0}"
                      ,Integer.toString(definitionPosition));
      }
      definition = siblings.get(definitionPosition);

      // Whether the target definition is the last sibling decides, for an Any write, whether
      // namespace validation is needed.
      if (definitionPosition + 1 < siblings.size()) {
        definitionIsLastSibling = false;
      } else {
        definitionIsLastSibling = true;
      }
      while (true) {
        LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "findNodeForDefinition start of loop");
        // The previous position and occurrence are kept so that occurrence counting can continue
        // when the same definition repeats.
        int previousPosition = currentPosition;
        int previousOccurrence = currentOccurrence;

        // Node is null when a definition is encountered before a node
        if (node == null) {
          LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "findNodeForDefinition node=null");
          if (operation != WRITE) {
            // If the node is not found then return null for read or
            // return to the caller for positionTo operation
            LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
            return null;
          }
          int occurrencesForDefinition = 0;
          // Nodes counted so far belong to the target definition only when the last matched
          // position equals it. Otherwise none of its occurrences exist yet.
          if (previousPosition == definitionPosition) {
            occurrencesForDefinition = previousOccurrence;
          }
          // Writes may only append the next occurrence. Example: with 2 existing, writing [3]
          // works and [4] fails, except in the formatted view.
          if (occurrencesForDefinition + 1 != occurrence.iValue) {
          String editorView = (String) model.getSavedObject("ComIbmDni:editorView");
          // The formatted view tolerates missing occurrences
          if (editorView == null || ! editorView.equals("FormattedView")) {
            String errorReference = parentReference + "/" + name + "[" + occurrence.iValue +"]";
            Object[] errorValues = {errorReference};
            LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1.getMessageCode(null).msg(), errorValues);
            throw new LocException(ValidationMessages.ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1, errorValues);
            }
          }

          // create new child nodes until required node found
          String relativeChildReference = reference.substring(parentReference.length(), reference.length());
          // With node null, createElement appends each new node. The last one created is the
          // target occurrence.
          while (occurrencesForDefinition != occurrence.iValue) {
            occurrencesForDefinition++;
            node = createElement(model, parentNode, parentReference, parentDefinition, node, name, relativeChildReference);
          }
          currentPosition = definitionPosition;
        } 

        String nodeName = getFullNameForNode(node, model.getNamespaces());
        LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "findNodeForDefinition node={0}",
                      nodeName);
        // Find the definition for nodeName
        boolean definitionFound = false;
        try {
          // Choose occurrence to use based on whether definition is Any
          int testOccurrence = currentOccurrence;
          // Only an Any continues its occurrence count across nodes. Other definitions are matched
          // as if newly started, because isDefinitionForNode takes the occurrence into account.
          if (!(siblings.get(currentPosition) instanceof Any)) {
            testOccurrence = 0;
          }
          currentPosition = findDefinitionForNode(model, siblings, previousPosition, parentReference, node, testOccurrence);
          definitionFound = true;
        } catch (Exception e) {
           // definition cannot be found for node indicating node should not be present.
           Object[] errorValues = {"Unexpected node found"};
           LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
           throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }

        if (definitionFound) {
          Object[] errorValues = {nodeName, Integer.toString(currentPosition)};
          LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "findNodeForDefinition node={0} definition found position={1}",
                      errorValues);
          // update values which track occurrence counting
          if (previousPosition == currentPosition) {
            currentOccurrence = currentOccurrence + 1;
          } else {
            currentOccurrence = 1;
          }

          // If the definition has changed then the search stops
          if (parentDefinitionIsChoice && currentPosition != definitionPosition) {
            LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite,
              "findNodeForDefinition node={0} choice and definition changed", nodeName);
            if (operation != WRITE) {
              LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
              return null;
            }
            Node nodeAferDefinition = node.getNextSibling();
            parentNode.removeChild(node);
            // Create a new node and position to this new node
            String relativeChildReference = reference.substring(parentReference.length(), reference.length());
            node = createElement(model, parentNode, parentReference, parentDefinition, nodeAferDefinition, name, relativeChildReference);
            currentPosition = definitionPosition;
            currentOccurrence = 1;
          }

          // If the definition now exists after the definition of interest
          // then the search stops
          if (currentPosition > definitionPosition) {
            LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite,
              "findNodeForDefinition node={0} passed definition of interest", nodeName);
            if (operation != WRITE) {
              LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
              return null;
            }
            // Calculate the correct occurrence to avoid any concerns about the
            // definition occurring more than once as may occur in a choice
            currentPosition = definitionPosition;
            if (previousPosition == currentPosition) {
              currentOccurrence = previousOccurrence + 1;
            } else {
              currentOccurrence = 1;
            }
            // Starting from currentOccurrence -1 make nodes until arrive
            // at the occurrence of interest
  
            if (currentOccurrence != occurrence.iValue) {
            String editorView = (String) model.getSavedObject("ComIbmDni:editorView");
            // The formatted view tolerates missing occurrences
            if (editorView == null || ! editorView.equals("FormattedView")) {
              String errorReference = parentReference + "/" + name + "[" + occurrence.iValue +"]";
              Object[] errorValues1 = {errorReference};
              LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1.getMessageCode(null).msg(), errorReference);
              throw new LocException(ValidationMessages.ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1, errorValues1);
              }
            }
            String relativeChildReference = reference.substring(parentReference.length(), reference.length());
            // The count is stepped back one so that the loop creates nodes up to and including the
            // requested occurrence. Each new node is inserted before the previous one.
            currentOccurrence--;
            while (currentOccurrence < occurrence.iValue) {
              node = createElement(model, parentNode, parentReference, parentDefinition, node, name, relativeChildReference);
              currentOccurrence++;
            }
          }

          // If found node corresponding to definition of interest and correct occurrence
          // then the search stops
          if (currentPosition == definitionPosition && currentOccurrence == occurrence.iValue) {
            LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite,
              "findNodeForDefinition node={0} found correct definition and occurrence", nodeName);
            break;
          }
        }

        // Now that one node has been processed move to the next sibling
        node = node.getNextSibling();

      }

    }

    // If remaining not empty and the definition is an Any then we need
    // to move past the any to the child that will reflect the content
    // of the tree under the any
    if (remaining.length() > 0 && definition instanceof Any) {
      // find node in parent for remaining
      String definitionReference = reference.substring(0,reference.length() - remaining.length() - 1);
      List<MsgDef> children = definition.getChildDefinitions(model, definitionReference);
      if (children.size()==0) {
        Object[] errorValues = {reference};
        LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
        throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
      }
      definition = (Field) children.get(0);
      // remove processing content element from reference
      // by searching for the next forward slash
      int index = remaining.indexOf("/");
      if (index==-1) {
        remaining.delete(0,remaining.length());
      } else {
        remaining = remaining.delete(0,index+1);
      }
    }

    // The pattern to be followed by the following code is: a recursive call
    // and then something after the recursive call has completed.
    if (remaining.length() > 0) {
      LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "findNode complete not at required node");
      // Recurses one level down. Except for erase, the result of the deepest level is passed
      // straight back. An erase continues below so that empty parents can be removed as the
      // recursion unwinds.
      Object returnData = erasePositionToReadWrite(model, operation, reference, remaining, (Field) definition, node, textOccurrence, attributeName, data);
      if (operation != ERASE) {
        LOGGER.exiting(CLS, MTHerasePositionToReadWrite);
        return returnData;
      }
    } else {
      //If operation is a complex attribute navigate and erase
      LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "findNode complete at required node");
      if (attributeName.length()>0) {
        // Check that the field contains the attributeName and throw an exception if not
        // This is a necessary check because the attribute can may have been deleted on
        // a write or erase operation and that deleted attribute could then be retrieved
        // in a read if the check wasn't made.
        if ( (! ((Field) definition).isAttributeDefined(attributeName)) &&
             (!attributeName.equals("xmlns")) &&
             (!(attributeName.length() > 6 && attributeName.substring(0,6).equals("xmlns:")))
          ) {
          Object[] errorValues = {reference + "/" + "attribute::" + attributeName};
          LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
          throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
        }
        // The requested attribute is defined so process it
        NamedNodeMap attributes = node.getAttributes();
        if (operation == ERASE) {
          Node attribute = attributes.getNamedItem(attributeName.toString());
          if (attribute != null) {
            attributes.removeNamedItem(attributeName.toString());
          }
        } else if (operation == READ) {
          // For a read the role of parentNode is replaced by node
          Node attribute = attributes.getNamedItem(attributeName.toString());
          if (attribute != null) {
            String value = attribute.getNodeValue();
            LOGGER.exiting(CLS, MTHerasePositionToReadWrite, value);
            return value;
          }
        } else { // WRITE
          // For a write the role of parentNode is replaced by node
          Node attribute;
          // Namespace on attribute?
          if (attributeName.equals("xmlns") || (attributeName.length() > 6 && attributeName.substring(0,6).equals("xmlns:"))) {
            // Namespace cannot specified for an xmlns attribute
            attribute = document.createAttribute(attributeName);
          } else {
            // An empty namespace gives an unqualified attribute. xmlns attributes above are
            // created without a namespace.
            attribute = document.createAttributeNS("",attributeName);
          }
          if (data == null) {
            attribute.setNodeValue("");
          } else {
            attribute.setNodeValue(data);
          }
          // the set operation replaces the attribute if it already exists
          attributes.setNamedItem(attribute);
        }
        if (operation != ERASE) {
          LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
          return null;
        }
      } else {
        // There is no attributeName
        if (definition instanceof Any) {
          if (operation == ERASE) {
            // An erase of Any content returns right away, so the automatic-update cleanup below
            // does not run for it.
            parentNode.removeChild(node);
            return null;
          } else if (operation == READ) {
            // For a read the role of parentNode is replaced by node
            if (node.getNodeType() == Node.TEXT_NODE) {
              String value = node.getNodeValue();
              LOGGER.exiting(CLS, MTHerasePositionToReadWrite, value);
              return value;
            } else {
              String value = convertNodeToXml(model, node, true);
              LOGGER.exiting(CLS, MTHerasePositionToReadWrite, value);
              return value;
            }
          } else if (operation == POSITIONTO) {
            // Build up the return data for the positionTo operation so that
            // a position to is an operation on node and definition and the parent
            // does not have to be reinstated (including parentDefinition).
            List<Object> returnList = new ArrayList<Object>();
            returnList.add(node);
            returnList.add(definition);
            LOGGER.exiting(CLS, MTHerasePositionToReadWrite);
            return returnList;
          } else { // WRITE
            // For a write the node is temporarily replaced by a placeholder, the message is
            // exported, the data is substituted for the placeholder and the message is reimported
            Document oldDocument = document;
            Node documentNode = document.getFirstChild();
            // Hold the next sibling aside so that we can restore the parentNode back to its original form
            Node nextNode = node.getNextSibling();
            // create the temporary tree
            Node newNode = document.createElementNS("ComIbmDniDummy", "Dummy");
            parentNode.removeChild(node);
            if (nextNode==null) {
              parentNode.appendChild(newNode);
            } else {
              parentNode.insertBefore(newNode, nextNode);
            }
            XMLParserForW3CDom xmlParser = new XMLParserForW3CDom(model, null, false);
            String message = xmlParser.exportMessage("XML");
            parentNode.removeChild(newNode);
            if (nextNode==null) {
              parentNode.appendChild(node);
            } else {
              parentNode.insertBefore(node, nextNode);
            }

            // Add data into the XML message content
            int i =message.indexOf("<Dummy xmlns=\"ComIbmDniDummy\"/>");
            // 31 is the length of the placeholder text "<Dummy xmlns=\"ComIbmDniDummy\"/>", so
            // this splices data in place of the placeholder. The exported form must match that
            // text exactly, or indexOf returns -1 and the substring is wrong.
            message = message.substring(0,i) + data + message.substring(i + 31,message.length());
            // Set up for write and then restore original state if necessary
            try {
              xmlParser.importMessage("XML", message);
              // Validate here if this is an Any that is not the last in the parent
              if (!definitionIsLastSibling) {
                Any any = (Any) definition;
                int j = reference.indexOf("/",1);
                StringBuilder referenceOfNode = new StringBuilder(reference.substring(j+1, reference.length()));
                // Skipping to the first '/' after position 1 drops the root segment, so navigation
                // starts from the root element.
                Object obj = erasePositionToReadWrite(model, POSITIONTO, reference, referenceOfNode, model.getDefinition(), document.getFirstChild(), 0, "", null);
                @SuppressWarnings("unchecked")
                Node createdNode = ((List<Node>) obj).get(0);
                if (!any.isValidNamespace(createdNode.getNamespaceURI())) {
                  throw new Exception();
                }
              }
            } catch (Exception e) {
              // On failure the saved document object is reinstated and its root reattached, then
              // the data is stored as plain text. This relies on the failed import having detached
              // the original root.
              document = oldDocument;
              document.appendChild(documentNode);
              parentNode.removeChild(node);

              Node textNode = document.createTextNode(data);
              if (nextNode==null) {
                parentNode.appendChild(textNode);
              } else {
                parentNode.insertBefore(textNode, nextNode);
              }
            }
            return null;
          }
        } else if (textOccurrence == 0) {
          if (operation == ERASE) {
            // Notify content change listeners of the change
            int iNumberOfNodeChildrenBefore = parentNode.getChildNodes().getLength();
            parentNode.removeChild(node);
            String relativeChildReference = reference.substring(parentReference.length(), reference.length());
            contentChange(model, parentReference, relativeChildReference, parentDefinition,
                  iNumberOfNodeChildrenBefore, parentNode, false);
          } else if (operation == READ) {
              // For a read the role of parentNode is replaced by node
              String value = readData(model, node, textOccurrence, attributeName.toString());
              LOGGER.exiting(CLS, MTHerasePositionToReadWrite);
              return value;
          } else if (operation == POSITIONTO) {
            // Build up the return data for the positionTo operation so that
            // a position to is an operation on node and definition and the parent
            // does not have to be reinstated (including parentDefinition).
            List<Object> returnList = new ArrayList<Object>();
            returnList.add(node);
            returnList.add(definition);
            LOGGER.exiting(CLS, MTHerasePositionToReadWrite);
            return returnList;
          }
          // Non-empty data for a write replaces the contents of the node
          if (data != null && data.length() != 0) {
            // create a tmp tree to convert the content
            Document oldDocument = document;
            Node documentNode = document.getFirstChild();
            Node childNode = node.getFirstChild();
            while (childNode != null) {
              node.removeChild(childNode);
              childNode = node.getFirstChild();
            }
            Node newNode = document.createElementNS("ComIbmDniDummy", "Dummy");
            node.appendChild(newNode);
            XMLParserForW3CDom xmlParser = new XMLParserForW3CDom(model, null, false);
            String message = xmlParser.exportMessage("XML");
            int i =message.indexOf("<Dummy xmlns=\"ComIbmDniDummy\"/>");
            // Same splice as the Any write: 31 is the length of the placeholder element text
            // searched for above.
            message = message.substring(0,i) + data + message.substring(i + 31,message.length());
            try {
              xmlParser.importMessage("XML", message);
            } catch (Exception e) {
              document = oldDocument;
              document.appendChild(documentNode);
              node.removeChild(newNode);

              Node textNode = document.createTextNode(data);
              node.appendChild(textNode);
            }
            return null;
          }
          LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
          return null;
        } else { // non-null text occurrence
          // Text occurrences are counted against a Field's child definitions, so other definition
          // types cannot hold them.
          if (!(definition instanceof Field)) {
              String errorReference = reference + "/" + "#text(" + Integer.toString(textOccurrence) + ")";
              Object[] errorValues = {errorReference};
              LOGGER.logp(Level.SEVERE, CLS, MTHerasePositionToReadWrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
              throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
          }
          Field field = (Field) definition;
          List<MsgDef> siblingsOfText = field.getChildDefinitions(model, reference);
          // Now process the text node
          Node textNode = positionToTextOccurrence(model, node, reference, siblingsOfText, textOccurrence, operation);
          if (textNode == null) {
            LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
            return null;
          }
          if (operation != ERASE) {
            if (operation == READ) {
              String value = textNode.getNodeValue();
              LOGGER.exiting(CLS, MTHerasePositionToReadWrite, value);
              return value;
            } else {
              if (data == null) {
                textNode.setNodeValue("");
              } else {
                textNode.setNodeValue(data);
              }
            }
            LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
            return null;
          }
          node.removeChild(textNode);
        }
      }
    }

    //If tree automatic content update - erase the node if it has become empty
    if (fAutomaticContentUpdate) {
      // Scan contents of node for an attribute other than a namespace declaration
      boolean nodeHasAttributes = false;
      {
        NamedNodeMap attributes = node.getAttributes();
        for (int i=0; i < attributes.getLength() && !nodeHasAttributes; i++) {
          Node attribute = attributes.item(i);
          String name = attribute.getNodeName();
          if (!(name.equals("xmlns") || (name.length() >= 6 && name.substring(0,6).equals("xmlns:")))) {
            nodeHasAttributes = true;
          }
        }
      }
      // If the node has a value, children or attributes apart from namespaces then it is kept
      if ((node.getNodeValue() != null) || node.hasChildNodes() || nodeHasAttributes) {
        // Do nothing else if the node has data or has child nodes
      } else {
        LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "erase operation and node empty");
        boolean erase = true;
        if (parentDefinition instanceof Field) {
          Field field = parentDefinition;
          // A parent with selectors keeps its empty child
          if (field.getSelectors().size() > 0) {
          erase = false;
          }
        }
        if (erase) {
          LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "erase node");
          // A failed remove, for example when the node is not a child of parentNode, is ignored.
          // The notification still goes out.
          try {
            parentNode.removeChild(node);
          } catch (Exception e) {}

          // Notify content change listeners of the change
          String relativeChildReference = reference.substring(parentReference.length(), reference.length());
          contentChange(model,
            parentReference,
            relativeChildReference,
            parentDefinition,
            iNumberOfChildrenBefore,
            parentNode,
            false);
        }
      }
    }
    LOGGER.exiting(CLS, MTHerasePositionToReadWrite, null);
    return null;
  }

  /**
   * This method searches definitions defined by siblings to determine the definition
   * corresponding to the reference defined by names and occurrence.
   * @param model The Message Editing and Validation API
   * @param siblings A List of definitions which are siblings of the node being processed
   * @param startPosition The position in siblings to start searching, i.e. to take as a reference point
   * @param parentReference The reference to the parent node from which occurrence is based
   * @param names A list of names representing definition names for which a match is to be found
   * @param occurrence The occurrence to use when matching a definition
   * @return The index into siblings at which the matching definition is to be found
   * @throws LocException Exception thrown if the matching definition cannot be found
   */
   private int findDefinitionForReference(MessageEditingAndValidationApi model,
                                               List<MsgDef> siblings,
                                               int startPosition,
                                               String parentReference,
                                               List<String> names,
                                               int occurrence
                                              ) throws LocException
  {
    // Find the position in the list of definitions of the first definition
    // that matches one of the names.
    if (LOGGER.isLoggable(Level.FINER)) {
      String s = "";
      for (int i=0; i < names.size(); i++) {
        if (i > 0 ) {
          s += "' ";
        }
        s += names.get(i);
      }
      Object[] errorValues = {parentReference, Integer.toString(startPosition), s};
      LOGGER.entering(CLS, MTHfindDefinition, errorValues);
    }
    int currentPosition = startPosition;
    do {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "start of findDefinition loop currentPosition={0}", Integer.toString(currentPosition));
      }
      MsgDef definition = siblings.get(currentPosition);

      // Each definition is checked against each of the names
      for (int i=0; i<names.size(); i++) {
        if (definition.isDefinitionForNode(names.get(i), model, parentReference, occurrence)
         || (definition.getNameSpacedName().equals(names.get(i)) && definition.getMax() > 1)) {
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.exiting(CLS, MTHerasePositionToReadWrite, Integer.toString(currentPosition));
        }
          return currentPosition;
        }
      }
    } while (++currentPosition >= 0 && currentPosition != siblings.size());
    Object[] errorValues = {""};
    LOGGER.logp(Level.FINEST, CLS, MTHfindDefinition, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
    throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
  }

  /**
   * This method searches definitions defined by siblings to determine the earliest possible definition
   * corresponding to the node.
   * @param model The Message Editing and Validation API
   * @param siblings A List of definitions which are siblings of the node being processed
   * @param startPosition The position in siblings to start searching, i.e. to take as a reference point
   * @param parentReference The reference to the parent node from which occurrence is based
   * @param node the node to match to a definition
   * @param occurrence The number of occurrences already counted for the definition at startPosition
   * @return The index into siblings at which the matching definition is to be found
   * @throws LocException Exception thrown if the matching definition cannot be found
   */
  private int findDefinitionForNode(MessageEditingAndValidationApi model,
                                    List<MsgDef>   siblings,
                                    int            startPosition,
                                    String         parentReference,
                                    Node           node,
                                    int            occurrence)
    throws LocException
  {
    String nodeName = getFullNameForNode(node, model.getNamespaces());
    if (LOGGER.isLoggable(Level.FINER)) {
      Object[] errorValues = {parentReference, Integer.toString(startPosition), nodeName};
      LOGGER.entering(CLS, MTHfindDefinition, errorValues);
    }
    // Find the position in the list of definitions for the optional, repeating or mandatory node
    // that matches the namespace and name.
    int currentPosition = startPosition;
    // An any matching a text node skips the namespace test.
    do {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.logp(Level.FINEST, CLS, MTHerasePositionToReadWrite, "start of findDefinition loop currentPosition={0}", Integer.toString(currentPosition));
      }
      // Continue the occurrence count at startPosition; later definitions start at occurrence 1
      if (currentPosition == startPosition) {
        occurrence = occurrence + 1;
      } else {
        occurrence = 1;
      }
      MsgDef definition = siblings.get(currentPosition);
      if (definition instanceof Any) {
        if (occurrence > definition.getMax()) {
          continue;
        }
        if (node.getNodeType() != Node.TEXT_NODE) {
          if (currentPosition + 1 != siblings.size() ) {
            Any any = (Any) definition;
            if (!any.isValidNamespace(node.getNamespaceURI())) {
              continue;
            }
          }
        }
      } else if (definition.isDefinitionForNode(nodeName, model, parentReference, occurrence)
         || (definition.getNameSpacedName().equals(nodeName) && definition.getMax() > 1))
      {
        // matching definition found
      } else {
        continue;
      }
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.exiting(CLS, MTHerasePositionToReadWrite, Integer.toString(currentPosition));
      }
      return currentPosition;
    } while (++currentPosition >= 0 && currentPosition != siblings.size());
    Object[] errorValues = {""};
    LOGGER.logp(Level.FINEST, CLS, MTHfindDefinition, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
    throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
  }

  /**
   * This method determines the number of elements selected by a repeating
   * element definition.
   * It calls itself recursively to perform its task.
   * @param namespaces Namespace definitions
   * @param node The node from which navigation is to occur
   * @param reference The reference to be used in the find
   * @param numberOfOccurrences The object containing the current count of the number of occurrences. 
   */
  private void findNumberOfOccurrences(Namespaces namespaces, 
                                       Node node, 
                                       String reference, 
                                       DynamicInteger numberOfOccurrences,
                                       Node nodeAfterDefinition    // Used to detect when has passed into next definition
                                       )
    throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)) {
      String nodeName = null;
      if (node !=null) {
        nodeName = getFullNameForNode(node, namespaces);
      }
      String nodeAfterDefinitionName = null;
      if (nodeAfterDefinition != null) {
        nodeAfterDefinitionName = getFullNameForNode(nodeAfterDefinition, namespaces);
      }
      Object[] errorValues = {nodeName, reference, nodeAfterDefinitionName};
      LOGGER.entering(CLS, MTHfindNumberOfOccurrences, errorValues);
    }

    // Calculate the node that corresponds to the reference
    if (reference.indexOf('/')==-1 && reference.indexOf("attribute::")==0) {
      NamedNodeMap attributes = node.getAttributes();
      if (attributes.getNamedItem(reference.substring(11, reference.length())) != null) {
        numberOfOccurrences.iValue++;
      }
    } else {
      //  Create a list of node segment names
      //  Create a dynamic integer for storing occurrence numbers of the interesting name
      //  Create a stringBuilder for any remaining reference
      List<String> names = new ArrayList<String>();
      DynamicInteger occurrenceOfInterest = new DynamicInteger(0);
      StringBuilder remaining = new StringBuilder();
      Reference.splitReferenceAndConvertToNameSpaced(reference, namespaces, node.getNamespaceURI(), names, occurrenceOfInterest, remaining);

      int iOccurrence = 0;
      Node child = node.getFirstChild();
      while (child != null) {
        boolean fFound = false;
        for (int j=0; j < names.size(); j++) {
          String name = names.get(j);
          if (nodeMatches(child, name, namespaces)) {
            fFound=true;
          }
        }
        if (fFound) {
          iOccurrence++;
          // With no occurrence given every matching child counts. With one given only that child
          // counts, and the scan stops.
          if (occurrenceOfInterest.iValue==0 || occurrenceOfInterest.iValue==iOccurrence) {
            if (remaining.length()==0) {
              // Add one to the occurrences
              numberOfOccurrences.iValue++;
            } else {
              // check the remaining reference and apply recursively
              findNumberOfOccurrences(namespaces, child, remaining.toString(), 
                                      numberOfOccurrences,
                                      null);
            }
            // Note that it can be assumed that there is only one node at the
            // specified occurrence
            if (occurrenceOfInterest.iValue != 0) {
              break;
            }
          }
        }
        child = child.getNextSibling();
        // Stop looking if gone past node that corresponds to next definition
        if (child == nodeAfterDefinition) {
          child = null;
        }
      }
    }
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLS, MTHfindNumberOfOccurrences, Integer.toString(numberOfOccurrences.iValue));
    }
  }

  /**
   * This method determines the number of elements selected by a reference
   * that exists as the first segment in an Any definition.
   * It calls itself recursively to perform its task.
   */
  private void findNumberOfOccurrencesForAny(MessageEditingAndValidationApi model, 
         String parentReference,  // The parentReference used by findDefinition because doesn't attempt to navigate to parent
         Node node, 
         Field definition, 
         String reference, 
         DynamicInteger numberOfOccurrences)
    throws LocException    
  {

    //  Create a list of node segment names
    //  Create a dynamic integer for storing occurrence numbers
    //  Create a stringBuilder for any remaining reference
    List<String> names = new ArrayList<String>();
    DynamicInteger occurrenceOfInterest = new DynamicInteger(0);
    StringBuilder remaining = new StringBuilder();
    Reference.splitReferenceAndConvertToNameSpaced(reference, model.getNamespaces(), node.getNamespaceURI(), names, occurrenceOfInterest, remaining);

    List<MsgDef> siblings = definition.getContents();

    // First find the definition for the node which corresponds to definition
    // Then use findDefinition to find the next definition which can be compared with
    // subsequent matching nodes until one is at a different definition.

    // get the definition index for the initial reference first segment
    int definitionPosition=0;
    // The position of the definition to count is found first. Children are then mapped to
    // definitions in order, and counting ends once a later definition is reached.
    try {
      definitionPosition = findDefinitionForReference(model, siblings, 0, parentReference, names, 1);
    } catch(Exception e) {
      Object[] errorValues = {reference};
      throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
    }
    int currentPosition = 0;
    int occurrence = 0;
    Node child = node.getFirstChild();
    while (child != null) {
      try {
        int previousPosition = currentPosition;
        currentPosition = findDefinitionForNode(model, siblings, currentPosition, parentReference, child, occurrence);
        if (currentPosition > definitionPosition) {
          // Since this is ordered, if the index of an interesting definition is now greater then just exit
          break;
        }
          // Because the definition is the same for the child then need to set the occurrence
          if (previousPosition == currentPosition) {
            occurrence++;
          } else {
            occurrence = 1;
          }
        if (definitionPosition==currentPosition) {
          // then this should contain a match
          if (remaining.length()==0) {
            // Add one to the occurrences
            numberOfOccurrences.iValue++;
          } else {
            // check the remaining reference and apply recursively
            Field childDefinition = (Field) siblings.get(definitionPosition);
            String myReference = parentReference + "/" + childDefinition.buildReference(model, occurrence);
            // Make a recursive call to apply the reference to the node (recurse down tree)
            findNumberOfOccurrencesForAny(model, myReference, child, childDefinition, remaining.toString(), numberOfOccurrences);
          }
        }
      } catch(Exception e) {
      }
      child = child.getNextSibling();
    }
  }

  /**
   * This method returns the DOM document
   * @return W3C Document corresponding to tree model
   */
  public Document getDocument() {
    return document;
  }

  /**
   * This method returns the full name for an DOM node. This name can be used
   * for comparison against a definition name.
   * @param node The node to be used to calculate the name
   * @param namespaces Required to calculate full name
   * @return The full name of the node
   * @throws LocException if the exception occurs
   */
  public static String getFullNameForNode(Node node, Namespaces namespaces)
         throws LocException
  {
    // Exit if the nodeName is the distinguished name of a text node.
    String name = node.getNodeName();
    if (name.equals("#text")) {
      return name;
    }
    String uri = node.getNamespaceURI();
    // This can occur if node is an element without a namespace
    if (uri == null) {
      uri = "";
    }
    return "\"" + uri + "\":" + node.getLocalName();
  }

  /*
   * This method gets the node at the reference in the document and returns
   * the names of its attribute nodes.
   */
  public List<String> getNamesOfAttributeNodes(MessageEditingAndValidationApi model, 
                                               String reference,
                                               Field messageDefinition)
    throws LocException
  {
    LOGGER.entering(CLS, MTHgetNamesOfAttributeNodes, reference);
    // List to be returned containing the name of each attribute node
    List<String> attributeNames = new ArrayList<String>();
    // Walk to the node in the document.
    Node node = positionTo(document, reference, model.getNamespaces());
    if (node == null) {
      LOGGER.exiting(CLS, MTHgetNamesOfAttributeNodes, "No children");
      return attributeNames;
    }
    // Process each attribute node
    NamedNodeMap attributes = node.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
       Node attribute = attributes.item(i);
       attributeNames.add(attribute.getNodeName());
    }
    LOGGER.exiting(CLS, MTHgetNamesOfAttributeNodes);
    return attributeNames;
  }

  /**
   * Returns a List of Strings, each of which is the full name of a child element or
   * "#text" for an element's children.
   * @param model The Message Editing and Validation API
   * @param reference The base reference
   * @param messageDefinition The definition on the outputstructure at reference
   * @return A List of Strings which are the full name of children nodes
   * @throws LocException if an exception occurs
   */
  public List<String> getNamesOfChildNodes(MessageEditingAndValidationApi model,
                                           String reference,
                                           Field messageDefinition)
    throws LocException
  {
    LOGGER.entering(CLS, MTHgetNamesOfChildNodes, reference);
    List<String> childNames = new ArrayList<String>();
    Node node = positionTo(document, reference, model.getNamespaces());
    if (node==null) {
      LOGGER.exiting(CLS, MTHgetNamesOfChildNodes, "No children");
      return childNames;
    }
    NodeList nodeChildren = node.getChildNodes();
    for (int i = 0; i < nodeChildren.getLength(); i++) {
      Node child = nodeChildren.item(i);
      // Just return the full names of the element and text children
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        childNames.add(getFullNameForNode(child, model.getNamespaces()));
      } else if (child.getNodeType() == Node.TEXT_NODE) {
        childNames.add("#text");
      }
    }
    LOGGER.exiting(CLS, MTHgetNamesOfChildNodes);
    return childNames;
  }

  /**
   * Gets the physical style occurrence used to grab a name other than the one at
   * the logical style occurrence.
   * @param parentReference - The reference to the parent of the list
   * @param fullList - The full list of names to compare
   * @param partialList - The partial list being read from
   * @param logicalIndex - The occurrence in logical style.
   * @param max - The maximum occurrence in physical style
   * @param childName - String Builder to store child names
   * @return int - The found occurrence in physical style
   */
  public int getDisplayOccurrence(String parentReference, 
                                  List<String> fullList, 
                                  List<String> partialList,
                                  int logicalIndex, 
                                  int max,
                                  StringBuilder childName,
                                  Namespaces namespaces) 
    throws LocException
  {
    int physicalOccurrence = 0;
    int logicalOccurrence = 0;

    // Walk to the node in the document.
    Node node = positionTo(document, parentReference, namespaces);
    if (node == null) {
      return 1;
    }

    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      String fullChildName = getFullNameForNode(child, namespaces);
      if (fullList.contains(fullChildName)) {
        // increase physical occurrence regardless and check if it is greater than max
        physicalOccurrence++;
        if (physicalOccurrence > max) {
          return 1;
        }
        // increase logical count and check to see if it is the value passed in
        if (partialList.contains(fullChildName)) {
          logicalOccurrence++;
          if (logicalOccurrence == logicalIndex) {
            // matched the logical occurrence with physical occurrence so pass back
            childName.append(fullChildName);
            return physicalOccurrence;
          }
        }
      } else if (physicalOccurrence > 0) {
        if (physicalOccurrence < max) {
          return physicalOccurrence + 1;
        } else {
          return 1;
        }
      }
    }
    return 1;
  }

   
  /**
   * Gets the namespace prefix corresponding to the namespace of the specified
   * node.
   * If there is no prefix for the namespace then the empty string is returned.
   * Walks up the tree to access namespace definitions, so that it can retrieve them
   * even if the node is deep in the tree.
   * If no prefix exists in the scope in which the namespace appears, create a new 
   * definition using the message prefix.
   * @param namespace namespace to return prefix for
   * @param node node to use to retrieve definitions
   * @param namespaces the namespace definitions object
   * @param reference a reference to the location to report in the case the namespace
   *   definition isn't found
   * @return prefix for namespace in the XML tree
   * @throws LocException thrown if the prefix for the namespace isn't found
   */
  public static String getPrefixForNamespace(String namespace, 
                                             Node node, 
                                             Namespaces namespaces,
                                             String reference)
    throws LocException
   {

    // Recurse up the tree until reach the top node.
    // Check every attribute of the node
    NamedNodeMap attributes = node.getAttributes();
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        Node attribute = attributes.item(i);
        // Handle both no prefix as xmlns and xmlns:prefix
        String value = attribute.getNodeValue();
        if (value != null) {
          if (namespace.equals(value)) {
            String name = attribute.getNodeName();
            if (name.length()==5 && name.equals("xmlns")) {
              return "";
            } else {
              if (name.length() >= 7 && name.substring(0, 6).equals("xmlns:")) {
                return name.substring(6,name.length());
              }
            }
          }
        }
      }
    }
    Node parentNode = node.getParentNode();
    // At the root, with no declaration found, the configured message prefix is declared on the
    // root and returned. An unknown namespace is an invalid reference.
    if (parentNode == node.getOwnerDocument()) {
      // Namespace definition not found
      // Create a new namespace definition using the message prefix
      Namespace ns = namespaces.getNamespaceDefinitionForNamespace(namespace);
      if (ns==null) {
        Object[] errorValues = {reference};
        LOGGER.logp(Level.SEVERE, CLS, MTHwrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
        throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
      }
      String defaultPrefix = ns.getMessagePrefix();
      if (defaultPrefix.length()>0) {
        String xmlns = "xmlns:" + defaultPrefix;
        Node attribute = node.getOwnerDocument().createAttribute(xmlns);
        attribute.setNodeValue(namespace);
        attributes.setNamedItem(attribute);
      }
      return defaultPrefix;
    } else {
      return getPrefixForNamespace(namespace, parentNode, namespaces, reference);
    }
  }

  /**                                                                           
   * Returns a boolean indicating if the node is a parent.                       
   * @param api Not used                                                         
   * @param domNode The node to be tested for having children                    
   * @return true if the node is a parent and false otherwise                    
   */
  public boolean hasChildren(MessageEditingAndValidationApi api, Object domNode)
  throws LocException
  {
    Node node = (Node) domNode;
    boolean value = node.hasChildNodes();
    if (LOGGER.isLoggable(Level.FINER)){
      if(value) {
        LOGGER.logp(Level.FINEST, CLS, MTHhasChildren, "RETURN true");
      } else {
        LOGGER.logp(Level.FINEST, CLS, MTHhasChildren, "RETURN false");
      }
    }
    return value;
  }

  /**
   * This method determines if the named name space reference part matches the node name space reference part
   * @param node The node for which the reference part is to be tested
   * @param name The named reference part
   * @param namespaces The namespace definitions
   * @return true if the node and name match and false otherwise
   * @throws LocException if an exception occurs
   */
  private boolean nodeMatches(Node node, String name, Namespaces namespaces)
    throws LocException
  {
    String nodeName = getFullNameForNode(node, namespaces);
      if (LOGGER.isLoggable(Level.FINER)) {
        Object[] errorValues = { nodeName, name };
        LOGGER.entering(CLS, MTHnodeMatches, errorValues);
      }
    // A name starting with a quote is fully namespaced and must match exactly. A bare name is
    // compared with the local part after the last ':'.
    if (name.charAt(0)=='\"') {
       if (name.equals(nodeName)) {
        LOGGER.exiting(CLS, MTHnodeMatches, "true");
        return true;
      }
    } else {
      String n = nodeName;
      int index = n.lastIndexOf(':');
      if (n.substring(index+1,n.length()).equals(name)) {
        LOGGER.exiting(CLS, MTHnodeMatches, "true");
        return true;
      }
    }
    LOGGER.exiting(CLS, MTHnodeMatches, "false");
    return false;
  }

  /**                                                                           
   * Returns the number of things of a specified type at a position specified    
   * by a reference.                                                             
   * @param api The Message Editing and Validation API                                                  
   * @param of The type of things to be counted                                  
   * @param in The reference to the thing to be counted                          
   * @param messageDefinition the definition inside which the count is to be performed
   * @return An integer containing the number of things of the specified type    
   */                                                                               
  public int numberOf(MessageEditingAndValidationApi api,
                      String of, 
                      String in,
                      Field messageDefinition)
    throws LocException 
    
  {
    if (LOGGER.isLoggable(Level.FINER)){
      Object[] errorValues = {of, in};
      LOGGER.entering(CLS, MTHnumberOf, errorValues);
    }
    // Handle the simple @/A case which returns only whether the attribute exists
    if (in.length()==0) {
      // Extract the node reference and either the text occurrence if it was present
      // or the attribute name.
      StringBuilder ofRef   = new StringBuilder();
      DynamicInteger textOccurrence = new DynamicInteger(0);
      StringBuilder attributeName = new StringBuilder();
      Reference.splitNodeAndAttributeReference(of, ofRef, textOccurrence, attributeName);
      Object obj;
      if (ofRef.indexOf("any::")> 0) {
        // navigate to the node using erasePositionToReadWrite
        //  Create a list of node segment names
        //  Create a dynamic integer for storing occurrence numbers
        //  Create a stringBuilder for any remaining reference
        List<String> names = new ArrayList<String>();
        DynamicInteger occurrence = new DynamicInteger(0);
        StringBuilder remaining = new StringBuilder(ofRef.substring(1, ofRef.length()));
        Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), api.getNamespaces(), document.getNamespaceURI(), names, occurrence, remaining);
        if (names.size()==1 && messageDefinition.getNameSpacedName().equals(names.get(0))) {
          Node node = document.getFirstChild();
          // navigated off document and nothing to count
          if (node==null) {
            LOGGER.exiting(CLS, MTHnumberOf, "0");
            return 0;
          }
          obj = erasePositionToReadWrite(api, POSITIONTO, ofRef.toString(), remaining, messageDefinition, node, 0, "", null);
          if (obj != null) {
            obj = ((List<?>) obj).get(0);
          }
        }
        else {
          // The definition name does not match the node name at the start of the reference
          Object[] errorValues = {of};
          LOGGER.logp(Level.SEVERE, CLS, MTHnumberOf, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
          throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
        }
      } else {
        obj = positionTo(document, ofRef.toString(), api.getNamespaces());
      }
      if (obj==null) {
        LOGGER.exiting(CLS, MTHnumberOf, "0");
        return 0;
      }
      if (attributeName.length() > 0) {
        NamedNodeMap attributes = ((Node) obj).getAttributes();
        if (attributes.getNamedItem(attributeName.toString()) == null) {
          LOGGER.exiting(CLS, MTHnumberOf, "0");
          return 0;
        }
      }
      LOGGER.exiting(CLS, MTHnumberOf, "1");
      return 1;
    } else {
      // reference to parent actually exists so navigate there and count the stuff there
      MsgDef definition = null;
      Node testNode;
      Node nodeAfterDefinition = null;
      // in is the reference to parent node and any references require
      // use of read logic which is capable of navigating to them
      if (in.equals("/")) {
        testNode = document;
      } else if (in.indexOf("any::") == -1 && of.indexOf("any::") == -1) {
        testNode = positionTo(document, in, api.getNamespaces());
      } else {
        // navigate to the node using erasePositionToReadWrite
        //  Create a list of node segment names
        //  Create a dynamic integer for storing occurrence numbers
        //  Create a stringBuilder for any remaining reference
        List<String> names = new ArrayList<String>();
        DynamicInteger occurrence = new DynamicInteger(0);
        StringBuilder remaining = new StringBuilder(in.substring(1, in.length()));
        Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), api.getNamespaces(), document.getNamespaceURI(), names, occurrence, remaining);
        if (names.size()==1 && messageDefinition.getNameSpacedName().equals(names.get(0))) {
          Node node = document.getFirstChild();
          // navigated off document and nothing to count
          if (node==null) {
            LOGGER.exiting(CLS, MTHnumberOf, "0");
            return 0;
          }
          @SuppressWarnings("unchecked")
          List<Object> list = (List<Object>) erasePositionToReadWrite(api, POSITIONTO, in, remaining, messageDefinition, node, 0, "", null);
          if (list==null) {
            LOGGER.exiting(CLS, MTHnumberOf, "0");
            return 0;
          }
          testNode = (Node) list.get(0);
          definition = (MsgDef) list.get(1);
        }
        else {
          // The definition name does not match the node name at the start of the reference
          Object[] errorValues = {in};
          LOGGER.logp(Level.SEVERE, CLS, MTHnumberOf, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
          throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
        }


      }
      // if testNode is null because parent did not exist, then return 0
      if (testNode==null) {
        LOGGER.exiting(CLS, MTHnumberOf, "0");
        return 0;
      }
      // An empty "of" counts every child node, including text and comments.
      if (of.length()==0) {
        int number = testNode.getChildNodes().getLength();
        if (LOGGER.isLoggable(Level.FINER))
          LOGGER.exiting(CLS, MTHnumberOf, Integer.toString(number));
        return number;
      } else {
        DynamicInteger numberOfOccurrences = new DynamicInteger(0);
        if (of.indexOf("any::") != -1) {
          findNumberOfOccurrencesForAny(api, in, testNode, (Field) definition, of, numberOfOccurrences);
        } else {
          findNumberOfOccurrences(api.getNamespaces(), testNode, of, numberOfOccurrences, nodeAfterDefinition);
        }
        if (LOGGER.isLoggable(Level.FINER)){
          LOGGER.exiting(CLS, MTHnumberOf, Integer.toString(numberOfOccurrences.iValue));
        }
        return numberOfOccurrences.iValue;
      }
    }
  }

  /**
   * This method finds the DOM Node referenced by reference and beneath node specified in parent.
   * @param parent The starting point for the reference
   * @param reference The reference to the node to be found
   * @param namespaces The namespace definitions
   * @return The Node referenced by reference, or null if the node can't be found
   * @throws LocException if an exception occurs
   */
  private Node positionTo (Node parent, String reference, Namespaces namespaces)
    throws LocException
  {
    LOGGER.logp(Level.FINE, CLS, MTHpositionTo, "ENTRY");
    // Deal with reference which is empty or simply the document node
    if (reference == null || reference.length()==0) {
      LOGGER.logp(Level.FINE, CLS, MTHpositionTo, "RETURN");
      return document;
    }
    if (LOGGER.isLoggable(Level.FINER)){
      Object[] errorValues = {getFullNameForNode(parent, namespaces), reference};
      LOGGER.entering(CLS, MTHpositionTo, errorValues);
    }
    // Check if reference relates to the current position
    int positionReferenceLength = positionReference.length();
    // If the reference is the saved position or lies below it, the walk starts from positionNode.
    // If it shares the position's parent prefix, the walk starts from positionNode's parent. This
    // is only correct while the DOM has not changed since setPosition.
    if (positionReferenceLength>0) {
      if (reference.length()>=positionReferenceLength
        && reference.substring(0, positionReferenceLength).equals(positionReference)
        && (reference.length() == positionReferenceLength || reference.charAt(positionReferenceLength) == '/'))
      {
        if (reference.length() == positionReferenceLength) {
          LOGGER.logp(Level.FINE, CLS, MTHpositionTo, "RETURN");
          return positionNode;
        }
        reference = reference.substring(positionReferenceLength, reference.length());
        if(positionNode == null){
          return null;
        }
        parent = positionNode;
      } else {
        int i = positionReference.lastIndexOf('/');
        // Example: position "/A/B[2]", reference "/A/C" share "/A". The walk continues from B's
        // parent using "/C".
        if (i > 0 && reference.length() >= i
          && reference.substring(0, i).equals(positionReference.substring(0, i))
          && (reference.length() == i || reference.charAt(i) == '/')) {
          if (positionNode == null) {
            return null;
          }
          parent = positionNode.getParentNode();
          reference = reference.substring(i, reference.length());
          if (reference.length() == 0) {
            return parent;
          }
        }
      }
    }
    //  Create a list of node segment names
    //  Create a dynamic integer for storing occurrence numbers
    //  Create a stringBuilder for any remaining reference
    List<String> names = new ArrayList<String>();
    DynamicInteger occurrence = new DynamicInteger(0);
    StringBuilder remaining = new StringBuilder(reference.substring(1, reference.length()));
    Node node = parent;
    while (remaining.length() > 0) {
      if (LOGGER.isLoggable(Level.FINEST)){
        Object[] errorValues = {remaining.toString(), getFullNameForNode(node, namespaces)};
        LOGGER.logp(Level.FINEST, CLS, MTHpositionTo, "Start of loop remaining={0} node={1}", errorValues);
      }
      String defaultNamespace = node.getNamespaceURI();
      Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), namespaces, defaultNamespace, names, occurrence, remaining);
      if (occurrence.iValue == 0) {
        // Set the default occurrence to be the first occurrence
        occurrence.iValue = 1;
      }
      node = node.getFirstChild();
      if (node == null) {
        LOGGER.logp(Level.FINE, CLS, MTHpositionTo, "RETURN");
        return null;
      }
      int iNumberFound = 0;
      String name = "";
      // Siblings are scanned until the requested occurrence of any listed name is found. It
      // returns null when the children run out first.
      while (iNumberFound != occurrence.iValue) {
        // check to see if node matches the name and if so then check the occurrence
        boolean fFound = false;
        for (int j=0; j < names.size() && !fFound; j++) {
          name = names.get(j);
          if (nodeMatches(node, name, namespaces)) {
            fFound=true;
          }
        }
        if (fFound) {
          iNumberFound++;
        }
        if (iNumberFound != occurrence.iValue) {
          node = node.getNextSibling();
          if (node==null) {
            LOGGER.logp(Level.FINE, CLS, MTHpositionTo, "RETURN");
            return null;
          }
        }
      }
    }
    if (LOGGER.isLoggable(Level.FINER)) {
      String name = null;
      if (node !=null) {
        name = getFullNameForNode(node, namespaces);
      }
      LOGGER.logp(Level.FINER, CLS, MTHpositionTo, "name={0}", name);
    }
    LOGGER.logp(Level.FINE, CLS, MTHpositionTo, "RETURN");
    return node;
  }
  

  /**
   * This method finds the DOM Node which corresponds to the Data definition occurrence.
   * @param model The Message Editing and Validation API
   * @param parent The parent node of the data node to be found
   * @param parentReference The reference to the parent node
   * @param siblings The node definitions to be searched
   * @param textOccurrence The occurrence of text to be found
   * @param operation The operation being performed, POSITIONTO, READ, or WRITE
   * @return The text node, or null if it does not exist.
   */
  private Node positionToTextOccurrence(MessageEditingAndValidationApi model,
                                        Node   parent,
                                        String parentReference,
                                        List<MsgDef>   siblings,
                                        int    textOccurrence,
                                        int    operation
                                       )
    throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)){
      Object[] errorValues = {parentReference, Integer.toString(textOccurrence)};
      LOGGER.entering(CLS, MTHpositionToTextOccurrence, errorValues);
    }

    Node node = parent.getFirstChild();

    // Loop through the sibling nodes returning the text node associated with Data
    // definitions when the occurrences match
    int textOccurrencesFound = 0;
    // Preset variables to prepare for calls to findDefinitionForNode
    // to find definitions corresponding to the child nodes.
    int occurrence = 0;
    int currentPosition = 0;
    while (node != null) {
      // find index for node
      int definitionPosition = findDefinitionForNode(model, siblings, currentPosition, parentReference, node, occurrence);
      // Count Data definitions skipped between the previous node and this node
      for (int i=(node.getPreviousSibling() == null ? 0 : currentPosition+1); i < definitionPosition; i++) {
        if (siblings.get(i) instanceof Data) {
          ++textOccurrencesFound;
          // Create text node if does not exist
          if (textOccurrencesFound==textOccurrence) {
            if (operation==WRITE) {
              Node text = document.createTextNode("");
              parent.insertBefore(text, node);
              LOGGER.exiting(CLS, MTHpositionTo, "text found");
              return text;
            } else {
              LOGGER.exiting(CLS, MTHpositionTo, null);
              return null;
            }
          }
        }
      }
      currentPosition = definitionPosition;
      if (siblings.get(currentPosition) instanceof Data) {
        ++textOccurrencesFound;
        if (textOccurrencesFound==textOccurrence) {
          LOGGER.exiting(CLS, MTHpositionTo, "text found");
          return node;
        }
      }
      node = node.getNextSibling();
    }
    // Occurrence of text of interest does not exist so create as required if write operation.
    if (operation==WRITE) {
      node = document.createTextNode("");
      parent.appendChild(node);
      LOGGER.exiting(CLS, MTHpositionTo, "text found");
      return node;
    } else {
      LOGGER.exiting(CLS, MTHpositionTo, null);
      return null;
    }
  }

  /**
   * This method reads the data referenced by reference.
   * @param model The Message Editing and Validation API
   * @param reference The reference to the data to be read
   * @param messageDefinition The message definition corresponding to the base model
   * @return The data found at the referenced in the DOM, or null if it can't be found
   * @throws LocException if an exception occurs
   */
  public String read(MessageEditingAndValidationApi model,
                     String reference,
                     Field messageDefinition)
    throws LocException
  {
    // Read the message data at representationNode
    LOGGER.logp(Level.FINE, CLS, MTHread, "ENTRY");
    LOGGER.logp(Level.FINE, CLS, MTHread, "reference={0}" , reference);
    if (reference == null || reference.length() < 3 || reference.charAt(0)!='/') {
      Object[] errorValues = {reference};
      LOGGER.logp(Level.SEVERE, CLS, MTHread, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), reference);
      LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");
      throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
    }
    // Extract reference of node whose data is required (which could be a text node)
    StringBuilder referenceOfNode = new StringBuilder();
    DynamicInteger textOccurrence = new DynamicInteger(0);
    StringBuilder attributeName = new StringBuilder();
    Reference.splitNodeAndAttributeReference(reference, referenceOfNode, textOccurrence, attributeName);
    // If a "(" not directly preceded by "/" exists in the reference then a full reference
    // walk must be performed because the fast algorithm does not handle it.
    boolean fullReferenceReadRequired = false;
    // A '(' not directly after '/' marks a qualified segment that the fast path cannot handle.
    // "/(" forms are left to positionTo.
    int position = 0;
    while (position != -1) {
      position = reference.indexOf('(', position + 1);
      if (position != -1 && reference.charAt(position - 1) != '/'){
        fullReferenceReadRequired = true;
        break;
      }
    }
    // Now check that if don't need to perform an any or redirected reference read then
    // can use the fast algorithm.
    if (reference.indexOf("any::")>0 || fullReferenceReadRequired) {
      //  Create a list of node segment names
      //  Create a dynamic integer for storing occurrence numbers
      //  Create a stringBuilder for any remaining reference
      List<String> names = new ArrayList<String>();
      DynamicInteger occurrence = new DynamicInteger(0);
      StringBuilder remaining = new StringBuilder(referenceOfNode.substring(1, referenceOfNode.length()));
      Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), model.getNamespaces(), document.getNamespaceURI(), names, occurrence, remaining);
      if (names.size()==1 && messageDefinition.getNameSpacedName().equals(names.get(0))) {
        Node node = document.getFirstChild();
        String value;
        if (node==null) {
          // navigated off document and nothing to read
          LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");
          return null;
        }
        // navigate until arrive at either the node to read or off the document
        value = (String) erasePositionToReadWrite(model, READ, referenceOfNode.toString(), remaining, messageDefinition, node, textOccurrence.iValue, attributeName.toString(), null);
        LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");
        return value;
      }
      Object[] errorValues = {reference};
      LOGGER.logp(Level.SEVERE, CLS, MTHread, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
      LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");
      throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
    } else {
      // Find the node for which the data is required on the reference
      Node node = positionTo(document, referenceOfNode.toString(), model.getNamespaces());
      String value = readData(model, node, textOccurrence.iValue, attributeName.toString());
      LOGGER.logp(Level.FINE, CLS, MTHread, "RETURN");
      return value;
    }
  }

  /**
   * This method reads the data referenced by reference and beneath node.
   * @param model The Message Editing and Validation API
   * @param node The node from which the reference is to be traced
   * @param textOccurrence The occurrence of text data to be found. A zero textOccurrence means the
   *      contents of the node are returned as XML.
   * @param attributeName The name of the attribute to be found. A zero-length name indicates no attribute to be found.
   * @return A string containing the data value of the text or null if it cannot be found.
   * @throws LocException if an exception occurs
   */
  private String readData(MessageEditingAndValidationApi model,
                          Node node,
                          int    textOccurrence,
                          String attributeName)
    throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)) {
      String nodeName = null;
      if (node != null) {
        nodeName = getFullNameForNode(node, model.getNamespaces());
      }
      Object[] errorValues = {nodeName, Integer.toString(textOccurrence), attributeName};
      LOGGER.entering(CLS, MTHreadData, errorValues);
    }
    if (node == null) {
      LOGGER.exiting(CLS, MTHreadData, null);
      return null;
    }
    if (attributeName.length()!=0) {
      NamedNodeMap attributes = node.getAttributes();
      if (attributes != null) {
        Node attribute = attributes.getNamedItem(attributeName);
        if (attribute != null) {
          String value = attribute.getNodeValue();
          LOGGER.exiting(CLS, MTHreadData, value);
          return value;
        }
      }
    } else {
      // Find selected occurrence of text node
      if (textOccurrence==0) {
        // Return the XML representation of the contents of the node
        String value = convertNodeToXml(model, node, false);
        LOGGER.exiting(CLS, MTHreadData, value);
        return value;
      }
      NodeList children = node.getChildNodes();
      int occurrence = 0;
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        if (child.getNodeType()==Node.TEXT_NODE) {
          occurrence++;
          if (occurrence == textOccurrence) {
            String value = child.getNodeValue();
            LOGGER.exiting(CLS, MTHreadData, value);
            return value;
          }
        }
      }
    }
    LOGGER.exiting(CLS, MTHreadData, null);
    return null;
  }

  /**
   * Sets whether content changes are passed to the definitions automatically.
   */
  public void setAutomaticContentUpdate(boolean fAutomaticContentUpdate) {
    this.fAutomaticContentUpdate = fAutomaticContentUpdate;
  }
  
  /**
   * This method sets the document for the DOM using the document provided.
   * @param document
   */
  public void setDocument(Document document) {
    this.document = document;
  }

  /**
   * Moves the internal position pointer to the specified reference.
   * @param reference A Res Tree Reference
   * @return Node position will be moved to
   * @throws LocException if an exception occurs
   */
  public Object setPosition(String reference,
                            Namespaces namespaces)
    throws LocException
  {
    positionNode = positionTo(document, reference, namespaces);
    positionReference = reference;
    return positionNode;
  }

  /**
   * Set the internal position reference and node pointer to the specified reference.
   * @param reference A reference
   * @param node a W3C dom object
   */
  public void setPosition(String reference, Object node) {
    // An empty reference clears the node, and the assignments that follow leave the reference
    // empty. This turns off the positionTo shortcut.
    if (reference.length()==0) {
      positionReference = "";
      positionNode = null;
    }
    positionReference = reference;
    if (node==null) {
      positionNode = null;
    } else {
      positionNode = (Node) node;
    }

  }

  /**
   * Recursively remove all comments from the document.
   */
  public void stripComments() {
    stripComments(document);
  }

  /**
   * Removes the nodes before the root element, such as a processing instruction or a document
   * type, so that the root element is the first child of the document.
   */
  public void stripNodesBeforeRoot() {
    while (document.getFirstChild() != document.getDocumentElement()) {
      document.removeChild(document.getFirstChild());
    }
  }

  /**
   * Recursively remove all comments from the entire document.
   * @param node a node in the XML Document
   */
  private void stripComments(Node node) {
    Node nextChild;
    // The next sibling is read before any removal, so the walk survives deleting the current
    // child.
    for (Node child = node.getFirstChild(); child != null; child = nextChild) {
      nextChild = child.getNextSibling();
      if (child.getNodeType()==Node.COMMENT_NODE) {
        node.removeChild(child);
      } else {
        stripComments(child);
      }
    }
  }

  /**
   * Strips portions of the document which have only white space because these
   * usually come from pretty printing the XML.
   */
  public void stripWhiteSpace() {
    stripWhiteSpace(document);
  }

  /**
   * Strips portions of the document which have only white space because these
   * usually come from pretty printing the XML.
   * @param node a node in the XML Document
   */
  private void stripWhiteSpace(Node node) {
    // Only a node with an element child is processed: its white-space-only
    // text children are removed and its other children are processed recursively
    Node child;
    boolean  childElementPresent = false;
    Node nextChild;
    // Nodes with no element child, that is pure text content, are left alone, so whitespace inside
    // data values is kept.
    for (child = node.getFirstChild(); child != null && !childElementPresent; child = nextChild) {
      nextChild = child.getNextSibling();
      if (child.getNodeType()==Node.ELEMENT_NODE) {
        childElementPresent = true;
      }
    }
    if (!childElementPresent) {
      return;
    }
    // An element child is present so strip white space text and recurse
    Node nextChild1;
    for (child = node.getFirstChild(); child != null; child = nextChild1) {
      nextChild1 = child.getNextSibling();

      if (child.getNodeType()==Node.TEXT_NODE) {
        String value = child.getNodeValue();
        // Only text that is entirely whitespace is removed, and only in mixed content.
        if (value.trim().equals("")) {
          node.removeChild(child);
        }
      } else {
        stripWhiteSpace(child);
      }
    }
  }

  /**
   * This method writes the data value supplied to the node referenced
   * by reference within the DOM tree. It creates any nodes required for the data
   * and namespace declarations if necessary.
   * @param model The Message Editing and Validation API
   * @param reference The reference to the node to be written
   * @param data The data value to be written to the located node
   * @param messageDefinition The definition corresponding to the root node of the DOM tree on which the operation is to be performed.
   */
  public void write(MessageEditingAndValidationApi model,
      String reference,
      String data,
      Field messageDefinition)
    throws LocException
  {
    if (LOGGER.isLoggable(Level.FINER)) {
      Object[] errorValues = {reference, data};
      LOGGER.entering(CLS, MTHwrite, errorValues);
    }
    // Get out of the write operation if the reference is empty or does not start with a reference
    if (reference == null || reference.length() < 3 || reference.charAt(0)!='/') {
      Object[] errorValues = {reference};
      LOGGER.logp(Level.SEVERE, CLS, MTHwrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
      throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
    }

    // Split out the node reference, text occurrence and attribute name of the reference
    StringBuilder referenceOfNode = new StringBuilder();
    StringBuilder attributeName   = new StringBuilder();
    DynamicInteger textOccurrence = new DynamicInteger(0);
    Reference.splitNodeAndAttributeReference(reference, referenceOfNode, textOccurrence, attributeName);
    // Cannot write null data to an attribute
    if (attributeName.length()>0 && data == null) {
      Object[] errorValues = {reference};
      LOGGER.logp(Level.SEVERE, CLS, MTHwrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
      throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
    }

    //  Create a list of node segment names
    //  Create a dynamic integer for storing occurrence numbers
    //  Create a stringBuilder for any remaining reference
    List<String> names = new ArrayList<String>();
    DynamicInteger occurrence = new DynamicInteger(0);
    StringBuilder remaining = new StringBuilder(referenceOfNode.substring(1, referenceOfNode.length()));
    Reference.splitReferenceAndConvertToNameSpaced(remaining.toString(), model.getNamespaces(), document.getNamespaceURI(), names, occurrence, remaining);
    if (names.size()==1 && messageDefinition.getNameSpacedName().equals(names.get(0))) {
      Node node = document.getFirstChild();
      if (node==null) {
        // no root node so create one and continue making use of erasePositionToReadWrite
        String name = messageDefinition.getNameSpacedName();
        // The root definition name is "\"ns\":local". The second quote ends the namespace, and the
        // local name starts two characters later, after "\":".
        int index = name.indexOf('\"',1);
        String namespace = name.substring(1, index);
        String localName = name.substring(index + 2, name.length());
        // Look up the message prefix for the namespace
        Namespace ns = model.getNamespaces().getNamespaceDefinitionForNamespace(namespace);
        if (ns==null) {
          Object[] errorValues = {reference};
          LOGGER.logp(Level.SEVERE, CLS, MTHwrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
          throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);
        }
        String defaultPrefix = ns.getMessagePrefix();
        if (defaultPrefix.length()==0) {
          name = localName;
        } else {
          name = defaultPrefix + ':' + localName;
        }

        document.appendChild(document.createElementNS(namespace, name));
        node = document.getFirstChild();
        // The root gets its own namespace declaration so that getPrefixForNamespace finds it for
        // descendants.
        addXmlnsAttribute(defaultPrefix, namespace);
      }
      erasePositionToReadWrite(model, WRITE, referenceOfNode.toString(), remaining, messageDefinition, node, textOccurrence.iValue, attributeName.toString(), data);
      LOGGER.exiting(CLS, MTHwrite);
      return;
    }

    // The definition name does not match the node name at the start of the reference
    Object[] errorValues = {reference};
    LOGGER.logp(Level.SEVERE, CLS, MTHwrite, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg() , errorValues);
    throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, errorValues);

  }

}
// end of class W3CDom
