/*
 * Converts message DOMs in both directions between a SWIFT FIN envelope form (env namespace,
 * extension headers, mt-namespace fields) and a screen-namespace form, with headers and selected
 * fields laid out differently. convertApiDomFromIBMtoSwiftDocument rewrites the API's own DOM in
 * place from screen form to envelope form. copyAndConvertDomDocument fills a new Document through
 * copyChildNodes in either direction. copyChildNodes walks the tree: it rebuilds the envelope into
 * screen header blocks, wraps listed fields through conversionToIBMChildNodes, and hands
 * screen-namespace subtrees to conversionFromIBMChildNodes, which maps them back. Embedded
 * messages are round-tripped as FIN text through separate MessageEditingAndValidationApi
 * instances, and the editor-view flag read in the constructor turns the field rewriting on or off.
 */
package com.ibm.dni.msgval.swiftFin2008;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Holds the API whose DOM is converted and one flag read at construction; every conversion call
 * reads the API's current DOM afresh.
 */
public class ConvertDocument {

  /**
   * Name given to the logger and passed as the source class in the entering and exiting trace
   * records.
   */
  private static final String CLS= LineParserWithW3CDom.class.getName();

  private static final Logger LOGGER= Logger.getLogger(CLS);

  /**
   * Method names used only in the entering and exiting trace calls.
   */
  private static final String MTHconstructor= "contructor";

  private static final String MTHconvertApiDomFromIBMtoSwiftDocument=  "convertApiDomFromIBMtoSwiftDocument";


  /**
   * Supplies the DOM converted by both public methods, the saved settings (editor view,
   * line-parser flag) and the exported FIN text from which NOTAGa lines are read.
   */
  private MessageEditingAndValidationApi api;

  private MessageEditingAndValidationUserExits userExits;

  /**
   * Used to create the fresh API instances that convert system-embedded messages in
   * copySystemImbeddedMessage.
   */
  private String packageName;

  /**
   * The constructor always overwrites this initial value. It is true only when the saved view is
   * "FormattedView"; when false, copyChildNodes does no field rewrapping and no embedded-message
   * conversion, and copies those elements as they are.
   */
  private boolean fEditorFormat= true;

  public ConvertDocument(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String packageName) {
    LOGGER.entering(CLS, MTHconstructor);
    this.api= api;
    this.userExits= userExits;
    this.packageName= packageName;

    // The saved object is cast to String, so a non-String value under this key throws
    // ClassCastException here; a null value leaves the flag false.
    String value= (String)api.getSavedObject("ComIbmDni:editorView");
    if (value != null && value.equals("FormattedView"))
    fEditorFormat= true;
    else
    fEditorFormat= false;
    LOGGER.exiting(CLS, MTHconstructor);
  }

  /**
   * Converts the IBM screen format held in the DOM of the API back to the SWIFT envelope format.
   */
  public void convertApiDomFromIBMtoSwiftDocument()
  throws LocException {
    LOGGER.entering(CLS, MTHconvertApiDomFromIBMtoSwiftDocument);

    // The work happens inside the API's own document: new nodes are created with targetDocument
    // and attached under its first child, so the API DOM changes in place and nothing is returned.
    Document targetDocument= ((W3CDom)api.getDom()).getDocument();
    // Only the document's first child and that node's first child are looked at; an empty document
    // or an empty Message node leaves the DOM untouched.
    Node Message= targetDocument.getFirstChild();
    if (Message != null) {
      Node RootMessageElement= Message.getFirstChild();

      if (RootMessageElement != null) {
        // Detaching the old root first lets the rebuilt envelope and fields take its place under
        // Message rather than sit beside it; the detached subtree keeps its children, so it can
        // still be read as the source below.
        Message.removeChild(RootMessageElement); // preset target document

        // The root's local name, for example FinInputMessage, is passed as the field code; it
        // equals none of the IBM field codes, so the top-level children are handled only by the
        // header and Document branches.
        conversionFromIBMChildNodes(RootMessageElement, RootMessageElement.getLocalName(), Message, targetDocument);
      }
    }

    LOGGER.exiting(CLS, MTHconvertApiDomFromIBMtoSwiftDocument);
  } // end of convertApiDomFromIBMtoSwiftDocument

  /**
   * Copies the API's DOM into a new, empty Document and returns it, leaving the API's DOM
   * unchanged; swiftToIbm true converts envelope form to screen form and false converts the other
   * way.
   */
  public Document copyAndConvertDomDocument(boolean swiftToIbm)  throws LocException {

    Document targetDocument;
    try {
      // Any failure while creating the JAXP factory or builder is rethrown as a LocException
      // carrying the original message.
      DocumentBuilderFactory documentBuilderFactory= DocumentBuilderFactory.newInstance();
      targetDocument= documentBuilderFactory.newDocumentBuilder().newDocument();
    }
    catch (Exception e) {
      Object[] messageArgs= {e.getMessage()};
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, messageArgs);
    }

    Document sourceDocument= ((W3CDom)api.getDom()).getDocument();
    // The new document is passed both as parent and as owner, so the converted top-level nodes
    // become its own children.
    copyChildNodes(swiftToIbm, sourceDocument, targetDocument, targetDocument);

    return targetDocument;
  } // end of copyAndConvertDomDocument



  /**
   * Writes the children of sourceNode, converted from screen form, under Message. sourceNode gets
   * no element of its own, because each element is created in its parent's loop. fieldCode is the
   * IBM field code in force for this subtree, such as IBMF50A, and selects the Account,
   * PartyIdentifier, F72 and slash rules. A new env:Envelope for header-like children is created
   * only when sourceNode is one of the six message categories.
   */
  private void conversionFromIBMChildNodes(Node sourceNode, String fieldCode, Node Message, Document t) throws LocException {
    String n_ns= sourceNode.getNamespaceURI();
    String n_local= sourceNode.getLocalName();

    Node TheEnvelope= null;
    Node TheSender= null;
    Node TheReceiver= null;

    // Set to 1 for the three Input categories, whose names contain "InputMessage", and 0 for
    // Output; it decides which address becomes the Sender and which the Receiver.
    int isInput= 0;

    if (n_ns.equals("urn:ibm:xsd:screen.2008")
    && (n_local.equals("GpaInputMessage") || n_local.equals("GpaOutputMessage")
       || n_local.equals("FinInputMessage") || n_local.equals("FinOutputMessage")
       || n_local.equals("FinSysInputMessage") || n_local.equals("FinSysOutputMessage"))) {
      if (n_local.indexOf("InputMessage") != -1)
      isInput= 1;

      // The envelope is attached to the output parent before the loop runs, so it comes ahead of
      // the Document content written later.
      TheEnvelope= t.createElementNS("urn:swift:xsd:fin.envelope.2008", "env:Envelope");
      Message.appendChild(TheEnvelope);

    }

    // Namespace and prefix are taken from the output parent before Message can be swapped for
    // Text2. Every renamed field below is created with them, so the fields follow the target
    // message's namespace.
    String parentNamespace= Message.getNamespaceURI();
    String parentPrefix= Message.getPrefix();

    Node child= sourceNode.getFirstChild();

    // If the first field is the IBMF77E, create a Text1 element and move the
    // first line of text there.

    if (n_local.equals("IBMF77E")) {
      if(child != null) {
        Node Text1= t.createElementNS(parentNamespace, parentPrefix + ":Text1");
        // getText reads only the first child's value, so the first line becomes the single text of
        // Text1; the loop then starts from the second child.
        Text1.appendChild(t.createTextNode(getText(child)));
        Message.appendChild(Text1);
        // Then move second line in Text2,
        child= child.getNextSibling();
        if(child != null) {
          Node Text2= t.createElementNS(parentNamespace, parentPrefix + ":Text2");
          Message.appendChild(Text2);
          // Swapping Message for Text2 makes the loop write every remaining line inside Text2; a
          // single line creates no Text2. Example: three lines give Text1 with line one and a
          // Text2 holding two Line elements.
          Message= Text2;
        }
      }
    }
    while (child != null) {

      // Only element, text and CDATA children are handled; comments and processing instructions
      // are dropped.
      short nodeType= child.getNodeType();
      if (nodeType == Node.ELEMENT_NODE) {
        String namespace= child.getNamespaceURI();
        String local= child.getLocalName();

        if (namespace.equals("urn:ibm:xsd:screen.2008") && local.equals("Document")) {
          // With the line parser active the first child of the embedded Document is copied as it
          // is into the target document; the source tree is left as it is.
          String lineParser= (String)api.getSavedObject("ComIbmDni:lineParserActive");
          // The flag is read from the API again for each Document element; any value other than
          // "YES", null included, takes the copy path below.
          if (lineParser != null && lineParser.equals("YES")) {
            // optimize imbed message with line parser active:
            Node child4Mt= child.getFirstChild();
            // Only the first child is imported, deep; any later children of the screen Document
            // are not carried over in this mode.
            if(child4Mt != null) Message.appendChild(t.importNode(child4Mt, true));
          }
          else {
            // With swiftToIbm false, copyChildNodes copies the mt-namespace fields and sends any
            // nested screen-namespace wrapper back into this method.
            copyChildNodes(false, child, Message, t);
          }
        }
        else if (local.length() > 4 && local.substring(0,4).equals("IBMS")) {
          String s= local.substring(4,local.length());
          int i1= s.indexOf('_');
          if (i1 != -1)
          s= s.substring(0,i1);
          conversionFromIBMChildNodes(child, "IBM" + s, Message, t);
        }
        else if(namespace.equals("urn:ibm:xsd:screen.2008")
           && (local.equals("BasicHeader")
            || local.equals("ApplicationHeader")
            || local.equals("Trailers"))) {

          // Trailers come last in the envelope, so any Sender or Receiver not yet written for a
          // Block3 is appended before them. This keeps the Sender, Receiver, Block3, Trailers
          // order that copyChildNodes enforces when it reads the envelope back.
          if (local.equals("Trailers")) {
            if(TheSender != null) {
              TheEnvelope.appendChild(TheSender);
              TheSender= null;
            }
            if(TheReceiver != null) {
              TheEnvelope.appendChild(TheReceiver);
              TheReceiver= null;
            }
          }
          // BasicHeader, ApplicationHeader and Trailers keep their local names but move into the
          // envelope extension namespace.
          Node TheParentExt= t.createElementNS("urn:ibm:xsd:fin.envelope.extension.2008", "ext:" + local);
          TheEnvelope.appendChild(TheParentExt);

          Node TheApplicationHeader= null;
          // The application header gets an extra level. ext:ApplicationHeader holds
          // ext:OutputHeader when InputOutputIdentifier is "O" and ext:InputHeader for any other
          // value, including a missing one (getText gives ""), and the fields go into that inner
          // element.
          if (local.equals("ApplicationHeader")) {
            TheApplicationHeader= TheParentExt;
            Node TheDirection= getNamedChildNode(child, "InputOutputIdentifier");
            String direction= getText(TheDirection);
            if (direction.equals("O"))
            TheParentExt= t.createElementNS("urn:ibm:xsd:fin.envelope.extension.2008", "ext:OutputHeader");
            else
            TheParentExt= t.createElementNS("urn:ibm:xsd:fin.envelope.extension.2008", "ext:InputHeader");
            TheApplicationHeader.appendChild(TheParentExt);
          }
          Node headerChild= child.getFirstChild();

          while (headerChild != null) {
            String headerFieldLocal= headerChild.getLocalName();
            String txt= getText(headerChild);


            // Address fields do not become extension fields. They become env:Sender or
            // env:Receiver, held in TheSender or TheReceiver and appended after the headers. For
            // input, LTAddress is the Sender and the other address the Receiver; output swaps
            // them. Example: output with LTAddress "A" and SendingAddress "B" gives Receiver "A"
            // and Sender "B".
            if (headerFieldLocal.equals("LTAddress") || headerFieldLocal.equals("DestinationAddress") || headerFieldLocal.equals("SendingAddress")) {
              String TheRole;
              if (isInput == 1) {
                if (headerFieldLocal.equals("LTAddress"))
                TheRole= "Sender";
                else
                TheRole= "Receiver";
              }
              else {
                if (headerFieldLocal.equals("LTAddress"))
                TheRole= "Receiver";
                else
                TheRole= "Sender";
              }
              // A second address of the same role replaces the held node, so only the last one is
              // written.
              if (TheRole.equals("Sender")) {
                TheSender= t.createElementNS("urn:swift:xsd:fin.envelope.2008", "env:Sender");
                TheSender.appendChild(t.createTextNode(txt));
              }
              else {
                TheReceiver= t.createElementNS("urn:swift:xsd:fin.envelope.2008", "env:Receiver");
                TheReceiver.appendChild(t.createTextNode(txt));
              }
            }
            else {
              // Every other header field is copied with its text under the current extension
              // parent; for ApplicationHeader that parent is the Input or OutputHeader created
              // above.
              Node TheHeaderField= t.createElementNS("urn:ibm:xsd:fin.envelope.extension.2008", "ext:" + headerFieldLocal);
              TheParentExt.appendChild(TheHeaderField);
              TheHeaderField.appendChild(t.createTextNode(txt));
            }
            headerChild= headerChild.getNextSibling();
          }
        }
        else if(namespace.equals("urn:ibm:xsd:screen.2008")
           && local.equals("Block3")) {

          // Held addresses are flushed before Block3 so they come ahead of it in the envelope.
          if(TheSender != null) {
            TheEnvelope.appendChild(TheSender);
            TheSender= null;
          }
          if(TheReceiver != null) {
            TheEnvelope.appendChild(TheReceiver);
            TheReceiver= null;
          }
          // Block3 and its fields stay in the SWIFT envelope namespace with the env prefix, not
          // the extension namespace; each child becomes an env element of the same local name
          // holding the child's first text.
          Node TheParentExt= t.createElementNS("urn:swift:xsd:fin.envelope.2008", "env:" + local);
          TheEnvelope.appendChild(TheParentExt);
          Node headerChild= child.getFirstChild();
          while (headerChild != null) {
            String txt;
            String headerFieldLocal= headerChild.getLocalName();
            Node TheHeaderField= t.createElementNS("urn:swift:xsd:fin.envelope.2008", "env:" + headerFieldLocal);
            TheParentExt.appendChild(TheHeaderField);

            txt= getText(headerChild);
            TheHeaderField.appendChild(t.createTextNode(txt));
            headerChild= headerChild.getNextSibling();
          }
        }
        else {
          String elementName;
          // Plain IBM-prefixed elements become a field element named after the rest of the name,
          // cut at the first underscore, under the parent's prefix, while the field code is left
          // unchanged; for example IBMF50F_1 becomes prefix:F50F.
          if (local.length() > 3 && local.substring(0,3).equals("IBM")) {
            String s= local.substring(3,local.length());
            int i1= s.indexOf('_');
            if (i1 == -1)
            elementName= parentPrefix + ":" + s;
            else
            elementName= parentPrefix + ":" + s.substring(0,i1);
          }
          else if (local.length() > 5 && local.substring(0,5).equals("SWIFT")) {
            String s= local.substring(5,local.length());
            int i1= s.indexOf('_');
            if (i1 == -1)
            elementName= parentPrefix + ":" + s;
            else
            elementName= parentPrefix + ":" + s.substring(0,i1);
            fieldCode= "SWIFTF50F";
          }
          else if (fieldCode.equals("IBMF72") && local.equals("Narrative")
            && (parentNamespace.indexOf("102.") != -1
            || parentNamespace.indexOf("103.") != -1
            || parentNamespace.indexOf("104.") != -1
            || parentNamespace.indexOf("107.") != -1
            || parentNamespace.indexOf("200.") != -1
            || parentNamespace.indexOf("201.") != -1
            || parentNamespace.indexOf("202.") != -1
            || parentNamespace.indexOf("203.") != -1
            || parentNamespace.indexOf("204.") != -1
            || parentNamespace.indexOf("205.") != -1
            || parentNamespace.indexOf("206.") != -1
            || parentNamespace.indexOf("207.") != -1
            || parentNamespace.indexOf("306.") != -1
            || parentNamespace.indexOf("320.") != -1
            || parentNamespace.indexOf("330.") != -1
            || parentNamespace.indexOf("340.") != -1
            || parentNamespace.indexOf("341.") != -1
            || parentNamespace.indexOf("350.") != -1
            || parentNamespace.indexOf("620.") != -1))
          elementName= parentPrefix + ":NarrativeStructuredFormat";
          else if (fieldCode.equals("IBMF72") && local.equals("Line")) {
            // IBMF72 Line elements become FirstLine while nothing has been written under Message
            // yet and AdditionalLine after that, so the order of the Line children decides which
            // one is first.
            if(Message.getFirstChild() == null)
            elementName= parentPrefix + ":FirstLine";
            else
            elementName= parentPrefix + ":AdditionalLine";
          }
          else
          elementName= parentPrefix + ":" + local;

          // here for each field and sub-field ...
          Node Message2= t.createElementNS(parentNamespace, elementName);
          // Each field is attached before its content is built, so fields keep the source order.
          Message.appendChild(Message2);

          // Account sub-fields of these codes are written with a leading slash, which
          // conversionToIBMChildNodes strips on the way in. Example: Account "12345" under IBMF59
          // becomes "/12345".
          if ((fieldCode.equals("IBMF50A") && local.equals("Account"))
          ||(fieldCode.equals("IBMF50F") && local.equals("Account"))
          ||(fieldCode.equals("IBMF50G") && local.equals("Account"))
          ||(fieldCode.equals("IBMF50K") && local.equals("Account"))
          ||(fieldCode.equals("IBMF50H") && local.equals("Account"))
          ||(fieldCode.equals("IBMF52G") && local.equals("Account"))
          ||(fieldCode.equals("IBMF59") && local.equals("Account"))
          ||(fieldCode.equals("IBMF59A") && local.equals("Account"))
          ||(fieldCode.equals("IBMF82S") && local.equals("AccountId"))) {
            String t1= getText(child);
            Message2.appendChild(t.createTextNode("/" + t1));
          }
          else if ((fieldCode.equals("IBMF50D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF51A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF52A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF53A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF54A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF55A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF56A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF57A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF58A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF82A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF83A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF84A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF85A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF86A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF87A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF88A") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF52B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF53B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF54B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF55B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF56B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF57B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF58B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF82B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF84B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF85B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF86B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF87B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF88B") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF51D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF52D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF53D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF54D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF55D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF56D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF57D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF58D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF82D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF83D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF84D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF85D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF86D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF87D") && local.equals("PartyIdentifier"))
               ||(fieldCode.equals("IBMF88D") && local.equals("PartyIdentifier"))) {
            // PartyIdentifier is rebuilt from its DCMark and AccountNumber children, each given a
            // slash only when non-empty. Example: DCMark "D" and AccountNumber "123" give
            // "/D/123"; AccountNumber "123" alone gives "/123"; both missing give an empty text
            // node.
            Node TheDCMark= getNamedChildNode(child, "DCMark");
            String t1= getText(TheDCMark);
            if (t1.length() > 0) t1= "/" + t1;
            Node TheAccount= getNamedChildNode(child, "AccountNumber");
            String t2= getText(TheAccount);
            if (t2.length() > 0) t2= "/" + t2;
            Message2.appendChild(t.createTextNode(t1 + t2));
          }
          else {
            // Any other element is descended into with the same field code, and its children are
            // written under the new element.
            conversionFromIBMChildNodes(child, fieldCode, Message2, t);
          }
        }
      }
      else if (nodeType == Node.TEXT_NODE) {
        // here only if mixed content
        String text= child.getNodeValue();
        // For these codes, mixed text directly under the field gets a leading slash, matching the
        // slash conversionToIBMChildNodes removes for the same fields. Example: "ABC" becomes
        // "/ABC".
        if ((fieldCode.equals("IBMF25A"))
          ||(fieldCode.equals("IBMF52C"))
          ||(fieldCode.equals("IBMF53C"))
          ||(fieldCode.equals("IBMF56C"))
          ||(fieldCode.equals("IBMF57C"))
          ||(fieldCode.equals("IBMF58C"))
          ||(fieldCode.equals("IBMF83C"))) {
            Message.appendChild(t.createTextNode("/" + text));
          }
          else
          Message.appendChild(t.createTextNode(text));
      }
      else if (nodeType == Node.CDATA_SECTION_NODE) {
        // here only if mixed content
        String cdata= child.getNodeValue();
        Message.appendChild(t.createCDATASection(cdata));
      }
      child= child.getNextSibling();
    }
    // Addresses still held because no Block3 or Trailers followed are appended at the end of the
    // envelope.
    if(TheSender != null) {
      TheEnvelope.appendChild(TheSender);
    }
    if(TheReceiver != null) {
      TheEnvelope.appendChild(TheReceiver);
    }

  } // end of conversionFromIBMChildNodes


  /**
   * Copies one header or trailer field into a screen:<subFieldLocal> element under Message. When
   * Element is null, the field is looked up by local name in header_or_trailer. A missing field,
   * or a null header, adds nothing; a field present without text gives an empty element.
   */
  private void conversionFromSwiftHeaderFieldToIBMField(Node header_or_trailer, String subFieldLocal, Node Element, Node Message, Document t) {


    if(Element == null) {
      Element= getNamedChildNode(header_or_trailer, subFieldLocal);
    }
    if(Element != null) {
      Node match= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:" + subFieldLocal);
      String text= getText(Element);
      if(text.length() > 0) {
        match.appendChild(t.createTextNode(text));
      }
      Message.appendChild(match);
    }
  }

  /**
   * Copies the children of sourceNode into the screen namespace under Message, splitting slashed
   * values into IBM sub-fields, and returns false as soon as a value does not fit its form. Nodes
   * written before a failure stay under Message, so the caller passes an element not yet in the
   * tree and drops it on false. fieldCode is a SWIFT field name such as F50A, or F50F_1 once
   * copyChildNodes has added the suffix.
   */
  private boolean conversionToIBMChildNodes(Node sourceNode, String fieldCode, Node Message, Document t) {

    String parentNamespace= "urn:ibm:xsd:screen.2008";

    Node child= sourceNode.getFirstChild();
    while (child != null) {

      short nodeType= child.getNodeType();
      if (nodeType == Node.ELEMENT_NODE) {
        String local= child.getLocalName();
        String elementName= "screen:" + local;
        // For F72, NarrativeStructuredFormat becomes Narrative, and FirstLine and AdditionalLine
        // both become Line; conversionFromIBMChildNodes rebuilds the first/additional split from
        // position.
        if (fieldCode.equals("F72")) {
          if (local.equals("NarrativeStructuredFormat"))
          elementName= "screen:Narrative";
          else if((local.equals("FirstLine"))
            ||(local.equals("AdditionalLine")))
          elementName= "screen:Line";
        }
        if (fieldCode.equals("F77E")) {
          if (local.equals("Text1")) {
            elementName= "screen:Line";
          }
          else
          if (local.equals("Text2")) {
            // the lines of Text2 continue on the same level
            return conversionToIBMChildNodes(child, fieldCode, Message, t);
          }
        }
        // Elements not renamed above keep their local name under the screen prefix.
        Node Message2= t.createElementNS(parentNamespace, elementName);
        Message.appendChild(Message2);
        // Account values must start with a slash, which is removed; an empty value or one without
        // the slash fails the whole field. Example: "/12345" gives "12345", while "12345" returns
        // false.
        if ((fieldCode.equals("F50A") && local.equals("Account"))
        ||(fieldCode.equals("F50F_1") && local.equals("Account"))
        ||(fieldCode.equals("F50G") && local.equals("Account"))
        ||(fieldCode.equals("F50H") && local.equals("Account"))
        ||(fieldCode.equals("F50K") && local.equals("Account"))
        ||(fieldCode.equals("F52G") && local.equals("Account"))
        ||(fieldCode.equals("F59") && local.equals("Account"))
        ||(fieldCode.equals("F59A") && local.equals("Account"))
        ||(fieldCode.equals("F82S") && local.equals("AccountId"))) {
          String t1= getText(child);
          if (t1.length()== 0 || t1.charAt(0) != '/') {
            return false;
          }
          Message2.appendChild(t.createTextNode(t1.substring(1, t1.length())));
        }
        else if ((fieldCode.equals("F50D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F51A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F52A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F53A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F54A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F55A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F56A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F57A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F58A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F82A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F83A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F84A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F85A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F86A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F87A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F88A") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F52B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F53B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F54B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F55B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F56B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F57B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F58B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F82B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F84B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F85B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F86B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F87B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F88B") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F51D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F52D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F53D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F54D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F55D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F56D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F57D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F58D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F82D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F83D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F84D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F85D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F86D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F87D") && local.equals("PartyIdentifier"))
        ||(fieldCode.equals("F88D") && local.equals("PartyIdentifier"))) {
          String t1= getText(child);
          // PartyIdentifier must look like "/mark", "/mark/account" or "/account". It is rejected
          // when empty, without a leading slash, a lone "/", or three characters ending in a slash
          // such as "/C/". Examples: "/C" gives DCMark "C"; "/D/123" gives DCMark "D" and
          // AccountNumber "123"; "/123" gives AccountNumber "123".
          if (t1.length()== 0 || t1.charAt(0) != '/' || t1.equals("/") || (t1.length()== 3 && t1.charAt(2) == '/')) {
            return false;
          }
          String partIne1= "";
          String partInec= "";
          // "/C" and "/D" are the only values taken as a mark alone; any other two-character "/x"
          // becomes an account number through the last branch.
          if (t1.equals("/C") || t1.equals("/D")) {
            partIne1= t1.substring(1,2);
          }
          else {
            // A slash in third position means a one-character mark followed by an account, and
            // everything after that slash is the account.
            if(t1.length()>= 3 && t1.charAt(2) == '/') {
              partIne1= t1.substring(1,2);
              partInec= t1.substring(3,t1.length());
            }
            else if (t1.length()>1) {
              partInec= t1.substring(1,t1.length());
            }
          }
          // Each part yields an element only when non-empty, so a mark-only value has no
          // AccountNumber element.
          if (partIne1.length() > 0) {
            Node partInmt= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:DCMark");
            Message2.appendChild(partInmt);
            partInmt.appendChild(t.createTextNode(partIne1));
          }
          if (partInec.length() > 0) {
            Node partInmt= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:AccountNumber");
            Message2.appendChild(partInmt);
            partInmt.appendChild(t.createTextNode(partInec));
          }
        }
        else {
          // A failure deeper in the subtree is passed up unchanged, so the caller discards the
          // whole field.
          if(!conversionToIBMChildNodes(child, fieldCode, Message2, t)) {
            return false;
          }
        }
      }
      else if (nodeType == Node.TEXT_NODE) {
        // here only if mixed content
        String text= child.getNodeValue();
        if((fieldCode.equals("F25A"))
          ||(fieldCode.equals("F52C"))
          ||(fieldCode.equals("F53C"))
          ||(fieldCode.equals("F56C"))
          ||(fieldCode.equals("F57C"))
          ||(fieldCode.equals("F58C"))
          ||(fieldCode.equals("F83C"))) {
            // For these codes, mixed text must start with a slash, which is removed; otherwise the
            // field fails. This undoes the slash added in conversionFromIBMChildNodes.
            if (text.length()== 0 || text.charAt(0) != '/') {
              return false;
            }
            Message.appendChild(t.createTextNode(text.substring(1,text.length())));
          }
          else
          Message.appendChild(t.createTextNode(text));
      }
      else if (nodeType == Node.CDATA_SECTION_NODE) {
        // here only if mixed content
        String cdata= child.getNodeValue();
        Message.appendChild(t.createCDATASection(cdata));
      }
      child= child.getNextSibling();
    }
    // Reached only when every child at every depth has converted.
    return true;

  } // end of conversionToIBMChildNodes


  /**
   * Copies a subtree into the screen namespace, keeping each local name and all text and CDATA as
   * they are, with no slash or renaming rules. copyChildNodes uses it to fill a SWIFT-prefixed
   * element when conversionToIBMChildNodes rejects a field, and it returns no failure.
   */
  private void conversionToSwiftChildNodes(Node sourceNode, Node Message, Document t) {

    Node child= sourceNode.getFirstChild();

    while (child != null) {

      short nodeType= child.getNodeType();
      if (nodeType == Node.ELEMENT_NODE) {
        String local= child.getLocalName();
        Element Message2= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:" + local);
        Message.appendChild(Message2);
        conversionToSwiftChildNodes(child, Message2, t);
      }
      else if (nodeType == Node.TEXT_NODE) {
        // here only if mixed content
        String text= child.getNodeValue();
        Message.appendChild(t.createTextNode(text));
      }
      else if (nodeType == Node.CDATA_SECTION_NODE) {
        // here only if mixed content
        String cdata= child.getNodeValue();
        Message.appendChild(t.createCDATASection(cdata));
      }
      child= child.getNextSibling();
    }

  } // end of conversionToSwiftChildNodes



  /**
   * Appends the subtree below sourceNode to stringMessage as XML text, giving each element its own
   * xmlns declaration for its prefix. Each element name must contain a colon, since the prefix is
   * cut at the first one. Only elements and text are written, so attributes, CDATA and comments
   * are left out.
   */
  private void convertChildNodesToString(Node sourceNode, StringBuilder stringMessage) throws LocException {
    Node child= sourceNode.getFirstChild();
    while (child != null) {

      short nodeType= child.getNodeType();

      if (nodeType == Node.ELEMENT_NODE) {
        String nodeName= child.getNodeName();
        String ns= child.getNamespaceURI();
        String prefix= nodeName.substring(0, nodeName.indexOf(':'));

        stringMessage.append("<" + nodeName + " " + "xmlns:" + prefix + "=\"" + ns + "\">");
        // The recursive call writes the children between the start and end tags, so the nesting
        // follows the DOM.
        convertChildNodesToString(child, stringMessage);

        stringMessage.append("</" + nodeName + ">");
      }
      else if (nodeType == Node.TEXT_NODE) {
        String text= child.getNodeValue();
        stringMessage.append(text);
      }
      child= child.getNextSibling();
    }
  }


  /**
   * Deep-copies the children of sourceNode under targetParent in document t, keeping namespaces,
   * text, CDATA and attributes. With swiftToIbm, the mt and mtmsg prefixes are renamed to prefixes
   * carrying a message type and their xmlns attributes are dropped. Without it, names stay as they
   * are. Attributes whose value is the screen namespace are never copied.
   */
  private void copyImbeddedChildNodes(Node sourceNode, Node targetParent, Document t, boolean swiftToIbm)  throws LocException {

    Node child= sourceNode.getFirstChild();

    while(child != null) {

      short nodeType= child.getNodeType();

      if (nodeType == Node.ELEMENT_NODE) {
        String n_local= child.getNamespaceURI();
        String nodeName= child.getNodeName();

        if(swiftToIbm) {
          String l_local= child.getLocalName();
          String prefix= nodeName.substring(0, nodeName.indexOf(':'));   // mt or mtmsg and local

          // mtmsg becomes "imbmsg" plus the three characters starting ten past the start of
          // "mtxml." in the namespace, four past the end of that marker; the namespace must
          // contain the marker followed by at least seven characters.
          if(prefix.equals("mtmsg")) {
            // find message type
            int index= n_local.indexOf("mtxml.");
            prefix= "imbmsg" + n_local.substring(index + 10, index + 13);

          }
          else if(prefix.equals("mt")) {
            int index= n_local.indexOf("xsd:");
            prefix= "imb" + n_local.substring(index + 8, index + 11);

          }
          // The new name keeps the source local name under the new prefix; the namespace URI
          // itself is not changed.
          nodeName= prefix + ":" + l_local;
        }
        Node newChild= t.createElementNS(n_local, nodeName);

        NamedNodeMap sourceNodeNamedNodeMapSource= child.getAttributes();
        NamedNodeMap targetNodeNamedNodeMapTarget= newChild.getAttributes();

        if(sourceNodeNamedNodeMapSource != null) {
          for (int b= 0; b < sourceNodeNamedNodeMapSource.getLength(); b++) {
            Node item= sourceNodeNamedNodeMapSource.item(b);
            String name= item.getNodeName();
            boolean appendAttribute= true;

            // on mt-namespace do not copy xmlns:mt or xmlns:mtmsg
            if(swiftToIbm && (name.equals("xmlns:mtmsg") || name.equals("xmlns:mt"))) {
              appendAttribute= false;
            }
            if(appendAttribute) {
              // Attributes are recreated by node name with createAttribute, without a namespace,
              // and set by name on the new element; null values and the screen namespace value are
              // skipped.
              Node newAttribute= t.createAttribute(name);
              String nodeValue= item.getNodeValue();

              if(nodeValue != null) { // skip null attributes
                if(!nodeValue.equals("urn:ibm:xsd:screen.2008")) {
                  newAttribute.setNodeValue(nodeValue);
                  targetNodeNamedNodeMapTarget.setNamedItem(newAttribute);
                }
              }
            }
          }
        }
        targetParent.appendChild(newChild);


        // Children are copied after their element is attached, depth first, so document order is
        // kept.
        copyImbeddedChildNodes(child, newChild, t, swiftToIbm);

      }
      else if (nodeType == Node.TEXT_NODE) {
        // here only if mixed content
        String text= child.getNodeValue();

        targetParent.appendChild(t.createTextNode(text));
      }

      else if (nodeType == Node.CDATA_SECTION_NODE) {
        // here only if mixed content
        String cdata= child.getNodeValue();
        targetParent.appendChild(t.createCDATASection(cdata));
      }

      child= child.getNextSibling();

    }

  }  // end of copyImbeddedChildNodes

  /**
   * Main walk for both directions: copies each child of sourceNode under targetParent in document
   * t, with special handling for NOTAGa fields, the mtxml Message element, listed fields in editor
   * format and system-embedded messages. With swiftToIbm false, screen-namespace elements go to
   * conversionFromIBMChildNodes rather than being copied. Envelope errors raise ParseException.
   */
  private void copyChildNodes(boolean swiftToIbm, Node sourceNode, Node targetParent, Document t)  throws LocException {

    Node child= sourceNode.getFirstChild();

    while(child != null) {

      short nodeType= child.getNodeType();

      if (nodeType == Node.ELEMENT_NODE) {
        String n_local= child.getNamespaceURI();
        String l_local= child.getLocalName();

        // NOTAGa holds an embedded message as text lines. Toward IBM form the message is rebuilt
        // as FIN text, parsed in a separate API, and the parsed NOTAGa copied in. Back toward
        // SWIFT with a Document child, the lines come from the API's own FIN export. If neither
        // path returns, the element falls through to the general copy below.
        if (l_local.equals("NOTAGa")) {
          if(swiftToIbm) {
            try {
              // Takes characters 18 to 20 of the namespace; for a URI starting with the 18
              // characters "urn:swift:xsd:fin." these are the three that follow.
              String imbedded_msgType= child.getNamespaceURI().substring(18, 21);
              // The embedded type comes from MTNumber under F11S, or under F11R when F11S is
              // absent, inside the sibling F11a. A missing F11a only yields a null chain, and
              // getText then returns "", so nothing throws here.
              Node F11aElement= getNamedChildNode(child.getParentNode(), "F11a");
              Node F11SR= null;
              if (F11aElement != null) F11SR= getNamedChildNode(F11aElement, "F11S");
              if (F11SR == null) F11SR= getNamedChildNode(F11aElement, "F11R");
              Node MTImbedded= getNamedChildNode(F11SR, "MTNumber");
              String c_MTImbedded= getText(MTImbedded);
              // This local packageName names a fixed rules path and hides the field of the same
              // name inside this block, so the nested API below is created from this path.
              String packageName= "com/ibm/dni/msgval/swiftFin2008/rules";

              String packageName_imbedded= packageName + "/fin." + c_MTImbedded + ".2008";
              @SuppressWarnings("unused")
              Object object= api.getObject(packageName_imbedded);

              StringBuilder stringMessage= new StringBuilder();

              // Builds FIN text: fixed blocks 1 and 2 carrying the type taken from the NOTAGa
              // namespace, then block 4 opening with field 11R holding the MTNumber text and a
              // fixed line. The NOTAG lines follow, each ended by CRLF, and "-}" closes the block.
              stringMessage.append("{1:F01XXXXXXXXXXXX0000000000}{2:I" + imbedded_msgType + "XXXXXXXXXXXXN}{4:\r\n:11R:" + c_MTImbedded + "\r\n010101\r\n");

              // The outer loop advances through child, not sourceNode, so only the lookups below
              // see the new value.
              sourceNode= child;

              Node main= getNamedChildNode(sourceNode, "NOTAG");
              Node line= getNamedChildNode(main, "Line");
              while(line != null) {
                // Whitespace text between Line elements is skipped, so each CRLF-terminated line
                // comes from one Line element.
                if (line.getNodeType() != Node.ELEMENT_NODE) {
                  line= line.getNextSibling();
                  continue;
                }
                String text= getText(line);
                stringMessage.append(text + "\r\n");
                line= line.getNextSibling();
              }

              stringMessage.append("-}");

              // now import imbedded message to EDIT
              MessageEditingAndValidationApi api_imbedded= null;
              // A fresh API set to the formatted view parses the text, so its DOM is in screen
              // form; any parse error ends in the catch below.
              api_imbedded= new MessageEditingAndValidationApi(packageName);
              api_imbedded.saveObject("ComIbmDni:editorView", "FormattedView");

              api_imbedded.importMessage("SWIFTFIN", stringMessage.toString());

              // now create XML-Document

              W3CDom w3cDom= (W3CDom)api_imbedded.getDom();
              Document sourceDocument= w3cDom.getDocument();

              // find the message element of the imported message
              Node rootNode= getNamedChildNode(sourceDocument, "Message");
              // The imported message element is searched under Message in this fixed order of the
              // six categories; if none matches, the lookups below receive null and return null.
              Node finInput= getNamedChildNode(rootNode, "FinInputMessage");
              if(finInput == null)
                finInput= getNamedChildNode(rootNode, "FinOutputMessage");
              if(finInput == null)
                finInput= getNamedChildNode(rootNode, "FinSysInputMessage");
              if(finInput == null)
                finInput= getNamedChildNode(rootNode, "FinSysOutputMessage");
              if(finInput == null)
                finInput= getNamedChildNode(rootNode, "GpaInputMessage");
              if(finInput == null)
                finInput= getNamedChildNode(rootNode, "GpaOutputMessage");


              // get MTXXX node
              Node SWIFTMessage= getNamedChildNode(finInput, "Document");
              SWIFTMessage= getNamedChildNode(SWIFTMessage, "Document");
              SWIFTMessage= getNamedChildNode(SWIFTMessage, "MT" + imbedded_msgType);

              // now get access to data, when inserting the NOTAG in XML
              SWIFTMessage= getNamedChildNode(SWIFTMessage, "NOTAGa");

              Element TheNOTAGaXML= t.createElementNS(n_local, "mt:NOTAGa");
              targetParent.appendChild(TheNOTAGaXML);

              // Copied without prefix renaming (false) into a new mt:NOTAGa in the source
              // namespace.
              copyImbeddedChildNodes(SWIFTMessage, TheNOTAGaXML, t, false);
              return;
            }
            catch (Exception e) {
              // fall back to a plain copy of the element
            }
          }
          else {

            int i1, i2;

            // Only a NOTAGa with a Document child takes this path, and its lines come from the
            // API's whole SWIFTFIN export rather than from the DOM.
            Node Documant= getNamedChildNode(child, "Document");
            if(Documant != null) {
              String msgType= child.getNamespaceURI().substring(18, 21);
              String msgTypeImbedded= Documant.getNamespaceURI().substring(18, 21);

              // take the text block lines from the exported message
              String fullMessageString= api.exportMessage("SWIFTFIN");
              // i1 finds the first "\r\n:" after the start of the first "\r\n:11", which is the
              // tag following field 11; if that tag is 79, i1 moves one tag further. i2 is the
              // start of the last "\r\n-}". Example: "...\r\n:11R:103\r\n:20:X\r\n-}" puts i1 on
              // the CRLF before ":20:".
              i1= fullMessageString.indexOf("\r\n:", fullMessageString.indexOf("\r\n:11") + 1);
              if (fullMessageString.substring(i1 + 3, i1 + 5).equals("79"))
              i1= fullMessageString.indexOf("\r\n:", i1 + 1);
              i2= fullMessageString.lastIndexOf("\r\n-}");

              Element NOTAGa= t.createElementNS(n_local, "mt:NOTAGa");
              targetParent.appendChild(NOTAGa);
              Element NOTAGElement= t.createElementNS(n_local, "mt:NOTAG");
              NOTAGa.appendChild(NOTAGElement);
              Element lineElement;

              // Adding 2 to i1 skips the CRLF, so the text starts at the tag's colon and ends
              // before the closing CRLF.
              String editorLines= fullMessageString.substring(i1 + 2, i2);
              // Starting i1 at -2 makes the first lineStart 0. Each pass cuts up to the next CRLF,
              // and the pass that finds none takes the rest and ends the loop. Example: "a\r\nb"
              // gives Lines "a" and "b"; an empty string gives one empty Line.
              i1= -2;
              while (i1 != -1) {
                int lineStart= i1 + 2;
                i1= editorLines.indexOf("\r\n", lineStart);
                i2= i1;
                if (i2 == -1) i2= editorLines.length();
                lineElement= t.createElementNS(n_local, "mt:Line");
                NOTAGElement.appendChild(lineElement);
                lineElement.appendChild(t.createTextNode(editorLines.substring(lineStart, i2)));
              }
              return;
            }
          }
        }

        if (!swiftToIbm && n_local.equals("urn:ibm:xsd:screen.2008")) {
          // Toward SWIFT form, a screen-namespace element is converted whole, with its local name
          // as field code, so a wrapper such as IBMF50AFK adds no element and its children land
          // directly in targetParent.
          conversionFromIBMChildNodes(child, l_local, targetParent, t);
        }
        else {
          // The general copy keeps the namespace and qualified name; attributes are recreated by
          // node name without a namespace, skipping null values and the screen namespace value.
          Node newChild= t.createElementNS(n_local, child.getNodeName());


          NamedNodeMap sourceNodeNamedNodeMapSource= child.getAttributes();
          NamedNodeMap targetNodeNamedNodeMapTarget= newChild.getAttributes();

          if(sourceNodeNamedNodeMapSource != null)
          for (int b= 0; b < sourceNodeNamedNodeMapSource.getLength(); b++) {
            Node item= sourceNodeNamedNodeMapSource.item(b);
            Node newAttribute= t.createAttribute(item.getNodeName());
            String nodeValue= item.getNodeValue();

            if(nodeValue != null) { // skip null attributes
              if(!nodeValue.equals("urn:ibm:xsd:screen.2008")) {
                newAttribute.setNodeValue(nodeValue);
                targetNodeNamedNodeMapTarget.setNamedItem(newAttribute);
              }
            }
          }
          // Toward IBM form, an mtxml Message element is rebuilt: its Envelope is read into header
          // parts, and a screen category element with BasicHeader, ApplicationHeader, Block3,
          // Document and Trailers is built under the copied Message.
          if(swiftToIbm && n_local.indexOf("mtxml") != -1 && l_local.equals("Message")) {
            targetParent.appendChild(newChild);

            // get header and trailer fields

            Node header= getNamedChildNode(child, "Envelope");
            // The copied Message element is already attached to targetParent when this is thrown.
            if (header == null) {
              Object[] messageArgs= {};
              throw new ParseException(SwiftValidationMessages.ERROR_FIN2008_MANDATORY_HEADER_INFORMATION_MISSING_0, messageArgs, 0);
            }

            Node basicHeader= null;
            Node ApplicationHeader= null;
            Node TheSender= null;
            Node TheReceiver= null;
            Node block3= null;
            Node Trailers= null;
            Node trailer= header.getFirstChild();

            // Envelope children must come in the order BasicHeader, ApplicationHeader, Sender,
            // Receiver, Block3, Trailers, each at most once; each test checks that no later part
            // has been seen yet, and any part may be missing at this stage. Example: Sender after
            // Block3, a second Sender, or an unknown element raises the unexpected-child error
            // with "Envelope" and its local name.
            while (trailer != null) {
              if (trailer.getNodeType() == Node.ELEMENT_NODE) {
                // get namespace and local part name
                String Nnamespace;
                String Nlocal;
                boolean headerSequenceIsOK= true;

                Nnamespace= trailer.getNamespaceURI();
                // A null namespace becomes "", so the equals tests fail and the element is
                // rejected as unexpected.
                if (Nnamespace == null)
                Nnamespace= "";
                Nlocal= trailer.getLocalName();
                if (Nnamespace.equals("urn:ibm:xsd:fin.envelope.extension.2008") && Nlocal.equals("BasicHeader")) {
                  if(basicHeader == null && ApplicationHeader == null && TheSender == null && TheReceiver == null && block3 == null && Trailers == null )
                  basicHeader= trailer;
                  else
                  headerSequenceIsOK= false;

                }
                else if (Nnamespace.equals("urn:ibm:xsd:fin.envelope.extension.2008") && Nlocal.equals("ApplicationHeader")) {
                  // ApplicationHeader is set to the inner InputHeader or OutputHeader child, not
                  // to the extension element; an extension header with neither is rejected as
                  // missing header information.
                  if(ApplicationHeader == null && TheSender == null && TheReceiver == null && block3 == null && Trailers == null) {
                    ApplicationHeader= getNamedChildNode(trailer, "InputHeader");
                    if (ApplicationHeader == null)
                    ApplicationHeader= getNamedChildNode(trailer, "OutputHeader");
                    if (ApplicationHeader == null) {

                      Object[] messageArgs= {};
                      throw new ParseException(SwiftValidationMessages.ERROR_FIN2008_MANDATORY_HEADER_INFORMATION_MISSING_0, messageArgs, 0);
                    }

                  }
                  else
                  headerSequenceIsOK= false;

                }
                else if (Nnamespace.equals("urn:swift:xsd:fin.envelope.2008") && Nlocal.equals("Sender")) {
                  if(TheSender == null && TheReceiver == null && block3 == null && Trailers == null ) {
                    TheSender= trailer;
                  }
                  else
                  headerSequenceIsOK= false;
                }
                else if (Nnamespace.equals("urn:swift:xsd:fin.envelope.2008") && Nlocal.equals("Receiver")) {
                  if(TheReceiver == null && block3 == null && Trailers == null) {
                    TheReceiver= trailer;
                  }
                  else
                  headerSequenceIsOK= false;
                }
                else if (Nnamespace.equals("urn:swift:xsd:fin.envelope.2008") && Nlocal.equals("Block3")) {
                  if(block3 == null && Trailers == null) {
                    block3= trailer;
                  }
                  else
                  headerSequenceIsOK= false;
                }
                else if (Nnamespace.equals("urn:ibm:xsd:fin.envelope.extension.2008") && Nlocal.equals("Trailers")) {
                  if(Trailers == null) {
                    Trailers= trailer;
                  }
                  else
                  headerSequenceIsOK= false;
                }
                else
                headerSequenceIsOK= false;
                if(!headerSequenceIsOK) {

                  Object[] messageArgs= {"Envelope", Nlocal};
                  throw new ParseException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, messageArgs, 0);
                }
              }
              trailer= trailer.getNextSibling();
            }

            // get all header elements
            String ApplicationId= "";
            String Direction= "";
            String MessageType= "";

            String Sender= "";
            String Receiver= "";
            String messageNamespace= "urn:ibm:xsd:screen.2008";
            String namespacePrefix= "screen";

            // Missing parts yield "" through getNamedChildNode and getText, which the category
            // test then rejects; for example, no BasicHeader gives ApplicationId "" and the
            // ParseException below.
            ApplicationId= getText(getNamedChildNode(basicHeader, "ApplicationIdentifier"));
            Direction= getText(getNamedChildNode(ApplicationHeader, "InputOutputIdentifier"));
            MessageType= getText(getNamedChildNode(ApplicationHeader, "MessageType"));

            Sender= getText(TheSender);
            Receiver= getText(TheReceiver);

            boolean isInput= true;
            String MessageCategory;
            String TheHeaderText;
            String TheTrailerText;

            if (ApplicationId.equals("F") && Direction.equals("I")) {
              if (MessageType.length()> 0 && MessageType.charAt(0) == '0')
              MessageCategory= "FinSysInputMessage";
              else
              MessageCategory= "FinInputMessage";
              TheHeaderText= Sender;
              TheTrailerText= Receiver;
            }
            else if (ApplicationId.equals("F") && Direction.equals("O")) {
              isInput= false;
              if (MessageType.length()> 0 && MessageType.charAt(0) == '0' && !MessageType.equals("096"))
              MessageCategory= "FinSysOutputMessage";
              else
              MessageCategory= "FinOutputMessage";
              TheHeaderText= Receiver;
              TheTrailerText= Sender;
            }
            else if (ApplicationId.equals("A") && Direction.equals("I")) {
              MessageCategory= "GpaInputMessage";
              TheHeaderText= Sender;
              TheTrailerText= Receiver;
            }
            else if (ApplicationId.equals("A") && Direction.equals("O")) {
              isInput= false;
              MessageCategory= "GpaOutputMessage";
              TheHeaderText= Receiver;
              TheTrailerText= Sender;
            }
            else {
              Object[] messageArgs= {};
              throw new ParseException(SwiftValidationMessages.ERROR_FIN2008_MANDATORY_HEADER_INFORMATION_MISSING_0, messageArgs, 0);
            }

            // Every screen element here is created in the screen namespace with the "screen"
            // prefix.
            Element XMLInputMessage= t.createElementNS(messageNamespace, namespacePrefix + ":" + MessageCategory);
            newChild.appendChild(XMLInputMessage);

            Element TheBasicHeaderXML= t.createElementNS(messageNamespace, namespacePrefix + ":BasicHeader");
            XMLInputMessage.appendChild(TheBasicHeaderXML);
            // Basic header fields are written in a fixed order, with LTAddress inserted between
            // ServiceIdentifier and SessionNumber; absent source fields are skipped.
            conversionFromSwiftHeaderFieldToIBMField(basicHeader, "ApplicationIdentifier", null, TheBasicHeaderXML, t);
            conversionFromSwiftHeaderFieldToIBMField(basicHeader, "ServiceIdentifier", null, TheBasicHeaderXML, t);

            Element TheLTAddressXML= t.createElementNS(messageNamespace, namespacePrefix + ":LTAddress");
            TheLTAddressXML.appendChild(t.createTextNode(TheHeaderText));
            TheBasicHeaderXML.appendChild(TheLTAddressXML);

            conversionFromSwiftHeaderFieldToIBMField(basicHeader, "SessionNumber", null, TheBasicHeaderXML, t);
            conversionFromSwiftHeaderFieldToIBMField(basicHeader, "SequenceNumber", null, TheBasicHeaderXML, t);

            //ApplicationHeader
            Element ApplicationHeaderXML= t.createElementNS(messageNamespace, namespacePrefix + ":ApplicationHeader");
            XMLInputMessage.appendChild(ApplicationHeaderXML);

            conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "InputOutputIdentifier", null, ApplicationHeaderXML, t);
            conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "MessageType", null, ApplicationHeaderXML, t);
            // The layout depends on direction: input adds DestinationAddress, then priority,
            // monitoring and obsolescence; output adds input time and date, SendingAddress, input
            // session and sequence, output date and time, and priority.
            if (isInput) {
              Element DestinationAddressXML= t.createElementNS(messageNamespace, namespacePrefix + ":DestinationAddress");
              DestinationAddressXML.appendChild(t.createTextNode(TheTrailerText));
              ApplicationHeaderXML.appendChild(DestinationAddressXML);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "MessagePriority", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "DeliveryMonitoring", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "ObsolescencePeriod", null, ApplicationHeaderXML, t);
            }
            else {
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "InputTime", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "InputDate", null, ApplicationHeaderXML, t);
              Element SendingAddressXML= t.createElementNS(messageNamespace, namespacePrefix + ":SendingAddress");
              SendingAddressXML.appendChild(t.createTextNode(TheTrailerText));
              ApplicationHeaderXML.appendChild(SendingAddressXML);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "InputSessionNumber", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "InputSequenceNumber", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "OutputDate", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "OutputTime", null, ApplicationHeaderXML, t);
              conversionFromSwiftHeaderFieldToIBMField(ApplicationHeader, "MessagePriority", null, ApplicationHeaderXML, t);
            }

            //now Block3
            if (block3 != null) {
              Element Block3XML= t.createElementNS(messageNamespace, namespacePrefix + ":Block3");
              XMLInputMessage.appendChild(Block3XML);
              // Block3 fields are copied in source order under their own local names; the node
              // found is passed in, so no lookup by name is done.
              Node userHeaderField= block3.getFirstChild();

              while (userHeaderField != null) {
                if  (userHeaderField.getNodeType() == Node.ELEMENT_NODE) {
                  String local= userHeaderField.getLocalName();
                  conversionFromSwiftHeaderFieldToIBMField(block3, local, userHeaderField, Block3XML, t);
                }
                userHeaderField= userHeaderField.getNextSibling();
              }
            }

            // now Document
            Node SWIFTMessage= getNamedChildNode(child, "Document");
            if (SWIFTMessage != null) {

              Element DocumentXML= t.createElementNS(messageNamespace, namespacePrefix + ":Document");
              XMLInputMessage.appendChild(DocumentXML);
              n_local= SWIFTMessage.getNamespaceURI();
              l_local= SWIFTMessage.getNodeName();
              Element XMLMessageCategorie= t.createElementNS(n_local, l_local);

              DocumentXML.appendChild(XMLMessageCategorie);

              copyChildNodes(swiftToIbm, SWIFTMessage, XMLMessageCategorie, t);
            }


            //now Trailers
            if (Trailers != null) {

              Element TrailersXML= t.createElementNS(messageNamespace, namespacePrefix + ":Trailers");
              XMLInputMessage.appendChild(TrailersXML);
              // Trailers are copied field by field in source order, like Block3.
              Node userTrailerField= Trailers.getFirstChild();
              while (userTrailerField != null) {
                if (userTrailerField.getNodeType() == Node.ELEMENT_NODE) {
                  String local= userTrailerField.getLocalName();
                  conversionFromSwiftHeaderFieldToIBMField(Trailers, local, userTrailerField, TrailersXML, t);
                }
                userTrailerField= userTrailerField.getNextSibling();
              }
            }

          } // end of mtxml Message

          else {  //editor format for single messages

            boolean moveF50wCF;
            boolean moveF50AFK;
            boolean moveF50FGH;
            // A field is rewritten into screen IBM form only in editor format, toward IBM form,
            // and only for the listed fields (F50 and F50C only in namespaces containing "210",
            // F72 only in the listed message namespaces); every other element falls to the
            // branches below.
            if  (fEditorFormat && swiftToIbm && (l_local.equals("F25A")
              || (l_local.equals("F50") && n_local.indexOf("210") != -1)
              || (l_local.equals("F50C") && n_local.indexOf("210") != -1)
              || l_local.equals("F50A")
              || l_local.equals("F50D")
              || l_local.equals("F50F")
              || l_local.equals("F50G")
              || l_local.equals("F50H")
              || l_local.equals("F50K")
              || l_local.equals("F51A")
              || l_local.equals("F51D")
              || l_local.equals("F52A")
              || l_local.equals("F52B")
              || l_local.equals("F52C")
              || l_local.equals("F52D")
              || l_local.equals("F52G")
              || l_local.equals("F53A")
              || l_local.equals("F53B")
              || l_local.equals("F53C")
              || l_local.equals("F53D")
              || l_local.equals("F54A")
              || l_local.equals("F54B")
              || l_local.equals("F54D")
              || l_local.equals("F55A")
              || l_local.equals("F55B")
              || l_local.equals("F55D")
              || l_local.equals("F56A")
              || l_local.equals("F56B")
              || l_local.equals("F56C")
              || l_local.equals("F56D")
              || l_local.equals("F57A")
              || l_local.equals("F57B")
              || l_local.equals("F57C")
              || l_local.equals("F57D")
              || l_local.equals("F58A")
              || l_local.equals("F58B")
              || l_local.equals("F58C")
              || l_local.equals("F58D")
              || l_local.equals("F59")
              || l_local.equals("F59A")
              || l_local.equals("F72") && (n_local.indexOf("102.") != -1
              || n_local.indexOf("103.") != -1
              || n_local.indexOf("104.") != -1
              || n_local.indexOf("107.") != -1
              || n_local.indexOf("200.") != -1
              || n_local.indexOf("201.") != -1
              || n_local.indexOf("202.") != -1
              || n_local.indexOf("203.") != -1
              || n_local.indexOf("204.") != -1
              || n_local.indexOf("205.") != -1
              || n_local.indexOf("206.") != -1
              || n_local.indexOf("207.") != -1
              || n_local.indexOf("300.") != -1
              || n_local.indexOf("303.") != -1
              || n_local.indexOf("304.") != -1
              || n_local.indexOf("305.") != -1
              || n_local.indexOf("306.") != -1
              || n_local.indexOf("320.") != -1
              || n_local.indexOf("330.") != -1
              || n_local.indexOf("340.") != -1
              || n_local.indexOf("341.") != -1
              || n_local.indexOf("350.") != -1
              || n_local.indexOf("360.") != -1
              || n_local.indexOf("361.") != -1
              || n_local.indexOf("362.") != -1
              || n_local.indexOf("364.") != -1
              || n_local.indexOf("365.") != -1
              || n_local.indexOf("405.") != -1
              || n_local.indexOf("620.") != -1)
              || l_local.equals("F77E")
              || l_local.equals("F82A")
              || l_local.equals("F82B")
              || l_local.equals("F82D")
              || l_local.equals("F82S")
              || l_local.equals("F83A")
              || l_local.equals("F83C")
              || l_local.equals("F83D")
              || l_local.equals("F84A")
              || l_local.equals("F84B")
              || l_local.equals("F84D")
              || l_local.equals("F85A")
              || l_local.equals("F85B")
              || l_local.equals("F85D")
              || l_local.equals("F86A")
              || l_local.equals("F86B")
              || l_local.equals("F86D")
              || l_local.equals("F87A")
              || l_local.equals("F87B")
              || l_local.equals("F87D")
              || l_local.equals("F88A")
              || l_local.equals("F88D")
              || l_local.equals("F88D"))) {

              // Three wrapping cases are decided by substring tests on the namespace, without the
              // dot: F50A, F50F and F50K in 102, 103 or 910 get IBMF50AFK; F50F, F50G, F50H and
              // F52G in 101 get IBMF50FGH; F50, F50C and F50F in 210 get IBMF50wCF. When more than
              // one holds, AFK wins over FGH, and FGH over wCF.
              moveF50AFK= false;
              moveF50FGH= false;
              if((n_local.indexOf("102") != -1
              || n_local.indexOf("103") != -1
              || n_local.indexOf("910") != -1)
              && (l_local.equals("F50A")
               || l_local.equals("F50F")
               || l_local.equals("F50K")))
              moveF50AFK= true;

              if(n_local.indexOf("101") != -1
              && (l_local.equals("F50F")
               || l_local.equals("F50G")
               || l_local.equals("F50H")
               || l_local.equals("F52G")))
              moveF50FGH= true;

              moveF50wCF= false;
              if(n_local.indexOf("210") != -1
              && (l_local.equals("F50")
               || l_local.equals("F50C")
               || l_local.equals("F50F")))
              moveF50wCF= true;

              // With a wrapper, the copied element in newChild is replaced by screen:IBMS<field>
              // inside the wrapper, so the field's own namespace and attributes are not kept.
              if(moveF50AFK | moveF50FGH | moveF50wCF) {
                // wrap the field in its option group element
                Node XMLMessageParent;
                if(moveF50AFK)
                XMLMessageParent= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:IBMF50AFK");
                else if(moveF50FGH)
                XMLMessageParent= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:IBMF50FGH");
                else
                XMLMessageParent= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:IBMF50wCF");

                targetParent.appendChild(XMLMessageParent);

                // F50F gets a suffix showing its form: _2 when it has a PartyIdentifier without an
                // Account child, and _1 otherwise, including when PartyIdentifier is missing. The
                // suffix also becomes the field code, which is why the Account rule lists F50F_1.
                if (l_local.equals("F50F")) {
                  Node PartyIdentifier= getNamedChildNode(child, "PartyIdentifier");
                  Node Account= getNamedChildNode(PartyIdentifier, "Account");
                  if(PartyIdentifier != null && Account == null)
                  l_local += "_2";
                  else
                  l_local += "_1";
                }

                newChild= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:IBMS" + l_local);

                XMLMessageParent.appendChild(newChild);
              }
              else targetParent.appendChild(newChild);

              // now complete Message
              // and beautify additional Account and PartyIdentifier fields
              Node newChild2= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:IBM" + l_local);
              if(conversionToIBMChildNodes(child, l_local, newChild2, t)) {
                newChild.appendChild(newChild2);
              }
              else {
                // append to normal mt-compatible xml-tag
                newChild2= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:SWIFT" + l_local);
                newChild.appendChild(newChild2);
                conversionToSwiftChildNodes(child, newChild2, t);
              }
            }
            else if  (fEditorFormat &&
              ((l_local.equals("RetrievedMessage") && n_local.indexOf("021") != -1)
             ||(l_local.equals("OriginalMessage") && n_local.indexOf("096") != -1))) {
              // convert the embedded message
              targetParent.appendChild(newChild);
              copySystemImbeddedMessage(swiftToIbm, child, newChild, t);
            }
            else {
              targetParent.appendChild(newChild);
              // Any other element is copied and descended into in the same direction.
              copyChildNodes(swiftToIbm, child, newChild, t);
            }
          }
        }
      }
      else if (nodeType == Node.TEXT_NODE) {
        // here only if mixed content
        String text= child.getNodeValue();

        // Text and CDATA are copied unchanged at every level.
        targetParent.appendChild(t.createTextNode(text));
      }

      else if (nodeType == Node.CDATA_SECTION_NODE) {
        // here only if mixed content
        String cdata= child.getNodeValue();
        targetParent.appendChild(t.createCDATASection(cdata));
      }

      child= child.getNextSibling();

    }

  } // end of copyChildNodes

  /**
   * Converts an embedded message held in sourceNode through a separate API built from the
   * packageName field. Toward IBM form, the node's text is parsed as FIN and the resulting
   * document copied in with prefixes renamed; a failure leaves a RetrievedMessageFailure element
   * holding the text. Toward SWIFT form, the subtree is serialized, imported as XML_BEAUTIFIED and
   * exported as FIN text; a failure throws LocException.
   */
  private void copySystemImbeddedMessage(boolean swiftToIbm, Node sourceNode, Node targetParent, Document t)
  throws LocException {
    if(swiftToIbm) {
      // on conversion failure keep the message as text
      String shortMessage= getText(sourceNode);
      try {
        MessageEditingAndValidationApi api= null;
        api= new MessageEditingAndValidationApi(packageName);
        api.saveObject("ComIbmDni:editorView", "FormattedView");
        api.importMessage("SWIFTFIN", shortMessage);
        // The whole imported document is copied, so targetParent receives the parsed root with the
        // mt and mtmsg prefixes renamed.
        copyImbeddedChildNodes(((W3CDom)api.getDom()).getDocument(), targetParent, t, true);
      }
      catch (Exception e) {
        Node failure= t.createElementNS("urn:ibm:xsd:screen.2008", "screen:RetrievedMessageFailure");
        targetParent.appendChild(failure);
        failure.appendChild(t.createTextNode(shortMessage));
      }
    }
    else {
      // serialize the embedded XML and convert it back to SWIFT FIN
      StringBuilder stringMessage= new StringBuilder();
      // Serialization runs before the try, so an error there reaches the caller directly rather
      // than through the wrapped message below.
      convertChildNodesToString(sourceNode, stringMessage);
      try {
        MessageEditingAndValidationApi api= null;
        api= new MessageEditingAndValidationApi(packageName);
        api.importMessage("XML_BEAUTIFIED", stringMessage.toString());
        api.saveObject("ComIbmDni:editorView", "FormattedView");
        String shortMessage= api.exportMessage("SWIFTFIN");
        // The FIN text goes in as one text node in place of the XML subtree.
        targetParent.appendChild(t.createTextNode(shortMessage));
      }
      catch (Exception e) {
        Object[] messageArgs= {"Mapping of imbedded message failed : " + e.getMessage()};
        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, messageArgs);
      }
    }
  }

  /**
   * Returns the first direct child whose local name equals ln, ignoring namespace; returns null
   * when parent is null or nothing matches, which lets lookups be chained through missing levels.
   */
  private static Node getNamedChildNode(Node parent, String ln) {
    if (parent == null)
    return null;
    Node child= parent.getFirstChild();
    while (child != null) {
      String localName= child.getLocalName();
      if (localName != null && localName.equals(ln)) {
        return child;
      }
      child= child.getNextSibling();
    }
    return null;
  }
  /**
   * Returns the value of the node's first child; the catch turns a null node or a node without
   * children into "", so callers get "" for missing fields.
   */
  private static String getText(Node node)
  {
    String text= "";

    try
    {
      text= node.getFirstChild().getNodeValue();
    }
    catch (Exception e)
    {
      // invalid messages throw exception
    }
    return text;
  }

}
