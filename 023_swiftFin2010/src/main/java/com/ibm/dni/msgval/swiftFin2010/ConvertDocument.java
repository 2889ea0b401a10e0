/*
 * Converts message trees in both directions between a plain XML form and a screen form whose
 * elements sit in a separate screen namespace. convertFromXMLToModel works in place on one element
 * and rewrites it: selected field elements become screen:IBM... or screen:SWIFT... elements,
 * structured trailers become one Trailer per braced block, and embedded messages held as text or
 * as NOTAG lines are expanded into element trees. convertFromModelToXML goes the other way while a
 * copy document is being built, handing screen-namespace elements to the recursive
 * conversionFromIBMChildNodes. Both return a flag telling the caller whether the node's children
 * still need processing. Embedded messages and trailers are parsed or printed through short-lived
 * MessageEditingAndValidationApi instances, while the injected api supplies exported text and
 * namespaces and userExits collects namespace prefixes.
 */
package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Instances keep only the three fields set by the constructor. All per-call data lives in the DOM
 * nodes passed in and in working API objects created and dropped inside each call.
 */
public class 
ConvertDocument
{
  /**
   * The logger name, and the source class in the entering and exiting records, come from
   * LineParserWithW3CDom rather than from this class.
   */
  private static final String     CLS           = LineParserWithW3CDom.class.getName();
  private static final Logger     LOGGER        = Logger.getLogger(CLS);

  /**
   * Method label passed to LOGGER.entering and LOGGER.exiting for the constructor, used exactly as
   * spelled.
   */
  private static final String     MTHconstructor = "contructor";
  /**
   * This is the message being edited. Its exported text feeds the NOTAGa conversion, its namespace
   * list is copied into embedded messages, and it gains namespaces registered from embedded
   * messages.
   */
  private MessageEditingAndValidationApi api;
  /**
   * Receives namespace and prefix pairs through addNameSpace while embedded messages are copied.
   * The static helpers getText and getNamedChildNode are called on the UserExits class, not on
   * this field.
   */
  private UserExits userExits;
  /**
   * Passed to every working MessageEditingAndValidationApi except the one in the NOTAGa branch of
   * convertFromXMLToModel, where a local variable with the same name hides this field.
   */
  private String packageName;

  /**
   * Stores the three references as given and does no checks, so a null argument shows up only when
   * a method later uses that field.
   */
  public ConvertDocument(MessageEditingAndValidationApi api,UserExits userExits,String packageName)
  {
    LOGGER.entering(CLS,MTHconstructor);
    this.api = api;
    this.userExits = userExits;
    this.packageName = packageName;
    LOGGER.exiting(CLS,MTHconstructor);
  }
  /* This recursive routine converts the model 
   * to an XML document containing an IBM screen
   */
  private void conversionFromIBMChildNodes(Node originalNode,String conversionField,Node copyNode,Document copyDocument) throws LocException
  {
    // Trailers and IBMF30G are turned into text and end the call. Any other element has its
    // children copied into copyNode, renamed according to conversionField, which is the screen
    // field name in force. Every element created here takes copyNode's namespace, so the output
    // stays in the namespace of the element being filled.
    String originalLocalName = originalNode.getLocalName();
    String copyNodeNameSpace = copyNode.getNamespaceURI();

    /* If we are processing the trailers element then
     * we need to convert the xml trailers into proprietary
     * trailer syntax. This needs to go into the xml instance
     * in a node at the completion of this recursive processing
     */
    if (originalLocalName.equals("Trailers")) {
      // Rebuilds the {5: block as text: each child's text is wrapped in braces. For example,
      // children with texts A and B give "{5:{A}{B}}". Every child, element or not, adds a pair of
      // braces.
      StringBuilder trailers = new StringBuilder();
      trailers.append("{5:");
      for (Node trailerNode = originalNode.getFirstChild();trailerNode != null;trailerNode = trailerNode.getNextSibling()) {
        trailers.append('{' + UserExits.getText(trailerNode) + '}');
      }
      trailers.append("}");
      // A fresh API parses the rebuilt text. Any failure becomes a LocException carrying the
      // invalid-trailers message, and the original exception is not kept.
      MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
      try{
        workingApi.importMessage("SWIFTFIN",trailers.toString());
      } catch (Exception e) {
        throw new LocException(SwiftValidationMessages.ERROR_FIN2010_INVALID_TRAILERS_0);
      }
      MessageEditingAndValidationDom dom = workingApi.getDom();
      W3CDom w3cDom = (W3CDom)dom;
      Document workingDocument = w3cDom.getDocument();
      // Copies the content of the parsed tree's first node, without that node itself, into
      // copyNode. dropNodeless is true, so NodelessSequence and NodelessChoice wrappers are
      // flattened away. The return ends the call because the trailers have been fully replaced.
      copyChildNodes(workingDocument.getFirstChild(), copyNode, copyDocument,true);
      return;
    }
    
    /* If the original element is the IBMF30G (Eligible and available) editor then we need to
     * convert this to a string
     */
    else if (originalLocalName.equals("IBMF30G")) {
      // Joins StartDate and EndDate into one text node. StartDate A with EndDate B gives "A/B". An
      // empty EndDate gives just "A" with no slash. createIBMScreenNode splits this text again at
      // the first slash.
      String startDate = UserExits.getText(UserExits.getNamedChildNode(originalNode, "StartDate"));
      String endDate = UserExits.getText(UserExits.getNamedChildNode(originalNode, "EndDate"));
      if (endDate.length() > 0){
        endDate = "/" + endDate;
      }
      copyNode.appendChild(copyDocument.createTextNode(startDate + endDate));
      return;
    }
    
    else {
      // Any other element: copy its children one by one, with the special cases below.
      Node originalChild = originalNode.getFirstChild();

      /* In the 77E the first occurrence of free text may be absent so if the first child is the
       * second occurrence, then we need to create the first element as free text.
       */
      if (originalLocalName.equals("IBMF77E")) {
        // The first child of an IBMF77E, whatever its node type, becomes a Text1 element holding
        // its text. If more children follow, a Text2 element is added and copyNode is switched to
        // it, so the loop below puts every remaining child inside Text2. createIBMScreenNode
        // undoes this by mapping Text1 to Line and flattening Text2.
        if (originalChild != null) {
          Node text1 = copyDocument.createElementNS(copyNodeNameSpace, "Text1");
          String value = UserExits.getText(originalChild);
          text1.appendChild(copyDocument.createTextNode(value));
          copyNode.appendChild(text1);
          originalChild = originalChild.getNextSibling();
          if (originalChild != null) {
            text1 = copyDocument.createElementNS(copyNodeNameSpace, "Text2");
            copyNode.appendChild(text1);
            copyNode = text1;
          }
        }
      }

      // Only element, text and CDATA children are copied. Comments, processing instructions and
      // attributes are dropped.
      for (;originalChild != null; originalChild = originalChild.getNextSibling()) {
        short type = originalChild.getNodeType();
        if (type == Node.ELEMENT_NODE) {
          String originalChildLocalName = originalChild.getLocalName();

          /* Find the hook for a subscreen
           * Also check for the intercodes (11R and 11S) SessionNumber and ISN 
           */
          if (originalChildLocalName.length() > 4 && originalChildLocalName.substring(0,4).equals("IBMS")) {
            String s = originalChildLocalName.substring(4,originalChildLocalName.length());
            int i = s.indexOf('_');
            if (i != -1) {
              s = s.substring(0,i);
            }
            // The recursion passes the same copyNode, not a new child, so the hook's content lands
            // at the current level.
            conversionFromIBMChildNodes(originalChild,"IBM" + s, copyNode, copyDocument);
          } else if ((conversionField.equals("IBMF11R") || conversionField.equals("IBMF11S")) &&
                   (originalChildLocalName.equals("SessionNumber") || originalChildLocalName.equals("ISN"))) {
                 // Four spaces stand in for an absent SessionNumber, so the ISN still starts at
                 // the fifth character, where createIBMScreenNode splits it. If SessionNumber is
                 // present, its text is taken and the loop moves on to the next sibling, which is
                 // expected to be the ISN. SessionNumber 1234 with ISN 567890 gives "1234567890";
                 // ISN 567890 alone gives four spaces followed by 567890. The session number is
                 // not padded here.
                 String text = "    ";
                 if (originalChildLocalName.equals("SessionNumber")){
                   text = UserExits.getText(originalChild);
                   originalChild = originalChild.getNextSibling();
                 }
                 if (originalChild != null){
                   text = text + UserExits.getText(originalChild);
                 }
                 Node copyChild = copyDocument.createElementNS(copyNodeNameSpace, "SessionNumberAndISN");
                 copyNode.appendChild(copyChild);
                 copyChild.appendChild(copyDocument.createTextNode(text));
                 // The return ends the whole call, so no sibling after the ISN is copied for this
                 // element.
                 return;           
          } else {

            /* Remove the IBM prefix from the node being created on the assumption that this
             * is not a repeating element
             * In the event that the element being created does not have an IBM prefix then we
             * still have to check for repeating fields which need to be cured i.e. the IBMS bits
             * of the narrative fields
             */
            String copyChildNodeName;
            // Strips the IBM prefix and any underscore suffix. IBMF50F_1 becomes F50F, and IBMF72
            // becomes F72.
            if (originalChildLocalName.length() > 3 && originalChildLocalName.substring(0,3).equals("IBM")) {
              String s = originalChildLocalName.substring(3,originalChildLocalName.length());
              int i = s.indexOf('_');
              if (i == -1){
                copyChildNodeName = s;
              } else {
                copyChildNodeName = s.substring(0,i);
              }
            } else if (conversionField.equals("IBMF72") && originalChildLocalName.equals("Narrative")) {
                    // A Narrative under IBMF72 is renamed NarrativeStructuredFormat only when the
                    // namespace of copyNode contains one of the listed numbers followed by a dot,
                    // matched anywhere in the URI. Otherwise it keeps its name.
                    if (     copyNodeNameSpace.indexOf("102.") != -1
                          || copyNodeNameSpace.indexOf("103.") != -1
                          || copyNodeNameSpace.indexOf("104.") != -1
                          || copyNodeNameSpace.indexOf("107.") != -1
                          || copyNodeNameSpace.indexOf("200.") != -1
                          || copyNodeNameSpace.indexOf("201.") != -1
                          || copyNodeNameSpace.indexOf("202.") != -1
                          || copyNodeNameSpace.indexOf("203.") != -1
                          || copyNodeNameSpace.indexOf("204.") != -1
                          || copyNodeNameSpace.indexOf("205.") != -1
                          || copyNodeNameSpace.indexOf("206.") != -1
                          || copyNodeNameSpace.indexOf("207.") != -1
                          || copyNodeNameSpace.indexOf("306.") != -1
                          || copyNodeNameSpace.indexOf("320.") != -1
                          || copyNodeNameSpace.indexOf("330.") != -1
                          || copyNodeNameSpace.indexOf("340.") != -1
                          || copyNodeNameSpace.indexOf("341.") != -1
                          || copyNodeNameSpace.indexOf("350.") != -1
                          || copyNodeNameSpace.indexOf("620.") != -1){
                      copyChildNodeName = "NarrativeStructuredFormat";
                    } else {
                      copyChildNodeName = originalChildLocalName;
                    }
            } else if (     (conversionField.equals("IBMF53J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF56J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF57J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF58J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF82J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF83J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF84J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF85J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF86J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF87J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF88J") && originalChildLocalName.equals("Line"))
                         || (conversionField.equals("IBMF72") && originalChildLocalName.equals("Line"))){
                    // Line children of the J-option fields and of F72 are numbered by position.
                    // The first one becomes FirstLine and later ones become AdditionalLine. The
                    // test is whether copyNode already has any child, so an earlier non-Line child
                    // or text node also makes a Line an AdditionalLine. createIBMScreenNode maps
                    // both names back to Line.
                    if (copyNode.getFirstChild() == null) {
                      copyChildNodeName = "FirstLine";
                    } else {
                      copyChildNodeName = "AdditionalLine";
                    }
            } else {
              copyChildNodeName = originalChildLocalName;
            }

            // The element is appended before it is filled, so the special cases below and the
            // recursion write into a node that is already in the tree.
            Node copyChild = copyDocument.createElementNS(copyNodeNameSpace, copyChildNodeName);
            copyNode.appendChild(copyChild);
            // A screen PartyIdentifier holding DCMark and AccountNumber children is folded back
            // into one text. DCMark C with AccountNumber 123 gives "/C/123". Only AccountNumber
            // 123 gives "/123". Neither gives an empty text node. The split in createIBMScreenNode
            // is the inverse.
            if (    (conversionField.equals("IBMF42A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF50D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF51A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF52A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF53A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF54A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF55A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF56A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF57A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF58A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF82A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF83A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF84A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF85A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF86A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF87A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF88A") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF52B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF53B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF54B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF55B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF56B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF57B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF58B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF82B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF84B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF85B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF86B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF87B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF88B") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF42D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF51D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF52D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF53D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF54D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF55D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF56D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF57D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF58D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF82D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF83D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF84D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF85D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF86D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF87D") && originalChildLocalName.equals("PartyIdentifier"))
                 || (conversionField.equals("IBMF88D") && originalChildLocalName.equals("PartyIdentifier"))){
              String dcMark = UserExits.getText(UserExits.getNamedChildNode(originalChild,"DCMark"));
              if (dcMark.length()>0){
                dcMark = "/" + dcMark;
              }
              String accountNumber = UserExits.getText(UserExits.getNamedChildNode(originalChild,"AccountNumber"));
              if (accountNumber.length()>0){
                accountNumber = "/" + accountNumber;
              }
              copyChild.appendChild(copyDocument.createTextNode(dcMark+accountNumber));
          } else if (conversionField.equals("IBMF22") && originalChildLocalName.equals("CommonReference")){
                // The CommonReference pieces are padded with trailing spaces to widths 4, 2, 4, 4
                // and 2 and then joined. BankCode1 AB becomes "AB  ". pad never shortens a value,
                // so these widths are minimums, and a longer piece shifts every later piece.
                String bankCode1 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"BankCode1"));
                bankCode1 = pad(bankCode1,4);
                String locationCode1 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LocationCode1"));
                locationCode1 = pad(locationCode1,2);
                String referenceCode = UserExits.getText(UserExits.getNamedChildNode(originalChild,"ReferenceCode"));
                referenceCode = pad(referenceCode,4);
                String bankCode2 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"BankCode2"));
                bankCode2 = pad(bankCode2,4);
                String locationCode2 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LocationCode2"));
                locationCode2 = pad(locationCode2,2);
                copyChild.appendChild(copyDocument.createTextNode(bankCode1+locationCode1+referenceCode+bankCode2+locationCode2));
            }  else {
              // Any other element keeps the current conversionField and is converted recursively
              // into its new copy.
              conversionFromIBMChildNodes(originalChild, conversionField, copyChild, copyDocument);
            }
          }
        }
        else if (type == Node.TEXT_NODE) {
          // Text is copied verbatim into copyNode. After the IBMF77E switch, copyNode is Text2.
          copyNode.appendChild(copyDocument.createTextNode(originalChild.getNodeValue()));
        }
        else if (type == Node.CDATA_SECTION_NODE) {
          copyNode.appendChild(copyDocument.createCDATASection(originalChild.getNodeValue()));
        }
      }
    }
  }
  
  /** 
   * This string converts a panel node into an IBM screen format node and returns a flag to indicate
   * whether children of this node should be processed
   * @param originalNode
   * @param copyNode
   * @param copyDocument
   * @return true for children to be processed
   * @throws LocException
   */
  public boolean convertFromModelToXML(Node originalNode, Node copyNode, Document copyDocument) throws LocException {
       
    // Only elements are examined. Other node types fall through to the final return false. The
    // three branches below either handle a screen-namespace element, export an embedded NOTAG
    // message as lines, or print an embedded retrieved or original message as text.
    short type = originalNode.getNodeType();
    
    if (type == Node.ELEMENT_NODE) {
      
      // The namespace URI of an element without a namespace is null, and equals is called on it at
      // the next test.
      String nameSpace = originalNode.getNamespaceURI();
      String name = originalNode.getLocalName();
      
      /* A node containing a panel is identified by its namespace being a panel name 
       * > nodes which are not from a panel are handled as a std model element and processing continues
       */
      if (nameSpace.equals("urn:ibm:xsd:screen.2010")) {
        
        /* Remove the dummy panel element and call the recursive routine
         * to convert the model data (trailers into proprietary text)
         */
        Node parent = copyNode.getParentNode();
        // copyNode is a placeholder that must already have a parent. It is detached, and the
        // converted content is appended to the end of that parent in its place.
        parent.removeChild(copyNode);
        // The local name of the screen element, such as IBMF30G or Trailers, is the first
        // conversionField.
        conversionFromIBMChildNodes(originalNode,name,parent,copyDocument);
        // False for Trailers, true for every other screen element.
        if (name.equals("Trailers")) {
          return false;
        } else {
          return true;
        }
      }
      
      /* Imbedded message */
      if (name.equals("NOTAGa")) {
        // The NOTAG conversion runs only when a Document child exists. Without one, the element
        // falls through to the remaining tests and the method returns false.
        Node imbeddedMessage = UserExits.getNamedChildNode(originalNode,"Document");
        if (imbeddedMessage != null){
          // The text comes from the whole message held by api, not from originalNode.
          String output = api.exportMessage("SWIFTFIN");
          // start is set to the first CRLF-colon after the start of the field 11 line, that is,
          // the next field line. If the two characters after that CRLF-colon are 79, start moves
          // on one more field line.
          int indexField11 = output.indexOf("\r\n:11");
          int start = output.indexOf("\r\n:",indexField11 + 1);
          if (output.substring(start + 3 ,start + 5).equals("79")){
            start = output.indexOf("\r\n:",start + 1);
          }
          // end is the last CRLF followed by "-}", the end of the text block. data runs from
          // start+2, keeping the leading colon, up to that CRLF.
          int end = output.lastIndexOf("\r\n-}");
          Node copyNOTAG = copyDocument.createElementNS(nameSpace,"NOTAG");
          copyNode.appendChild(copyNOTAG);
          String data = output.substring(start+2, end);
          // Setting index to -2 makes the first start 0. Each pass takes text up to the next CRLF,
          // and the last piece runs to the end of data. For example, ":20:A\r\n:21:B" gives two
          // Line elements with texts ":20:A" and ":21:B". Continuation lines of a field become
          // Line elements of their own.
          int index = -2;
          while (index != -1) {
            start = index + 2;
            index = data.indexOf("\r\n",start);
            end = index;
            if (end == -1) {
              end = data.length();
            }
            Node line = copyDocument.createElementNS(nameSpace,"Line");
            copyNOTAG.appendChild(line);
            line.appendChild(copyDocument.createTextNode(data.substring(start, end)));
          }
          return true;
        }
      }

      /* Imbedded RetrievedMessage element containing a SWIFT message */
      if (    (name.equals("RetrievedMessage") && nameSpace.indexOf("021") != -1)
           || (name.equals("OriginalMessage")  && nameSpace.indexOf("096") != -1)) {
        // The first child is used as the message element. Its local name chooses between plain
        // text for a RetrievedMessageFailure and a full export.
        Node originalChildNode = originalNode.getFirstChild();
        String originalChildName = originalChildNode.getLocalName();
        // The failure element is what convertFromXMLToModel writes when it cannot parse the
        // embedded text, so its raw text is simply written back.
        if (originalChildName.equals("RetrievedMessageFailure")){
          copyNode.appendChild(copyDocument.createTextNode(UserExits.getText(originalChildNode)));
        } else {
          try {
            Node originalBlock4Node  = UserExits.getNamedChildNode(originalChildNode,"Block4");
            Node originalBlock4Document = UserExits.getNamedChildNode(originalBlock4Node,"Document");
            String block4Namespace = originalBlock4Document.getNamespaceURI();
            String mtType = "FIN";
            if (originalChildName.equals("GpaMessage")) {
              mtType = "GPA";
            }
            mtType = mtType + block4Namespace.substring(18,21);
            String parm = mtType;
            if (block4Namespace.equals("urn:swift:xsd:fin.102.STP.2010")){
              parm = "FIN102S";
            } else if (block4Namespace.equals("urn:swift:xsd:fin.103.REMIT.2010")){
              parm = "FIN103R";
            } else if (block4Namespace.equals("urn:swift:xsd:fin.103.STP.2010")){
              parm = "FIN103S";
            } else if (block4Namespace.equals("urn:swift:xsd:fin.202.COV.2010")){
              parm = "FIN202C";
            } else if (block4Namespace.equals("urn:swift:xsd:fin.205.COV.2010")){
              parm = "FIN205C";
            } else if (block4Namespace.equals("urn:swift:xsd:fin.574.IRSLST.2010")){
              parm = "FIN574I";
            } else if (block4Namespace.equals("urn:swift:xsd:fin.574.W8BENO.2010")){
              parm = "FIN574W";
            }
            // A fresh API is created for the embedded message, so exporting it does not touch api.
            // The editor view object is set before the tree is filled, as in the other working
            // APIs.
            MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
            workingApi.newMessage(originalChildName, parm, mtType);
            workingApi.saveObject("ComIbmDni:editorView", "FormattedView");
            MessageEditingAndValidationDom dom = workingApi.getDom();
            W3CDom w3cDom = (W3CDom)dom;
            Document workingDocument = w3cDom.getDocument();
            // The new document is emptied. The children of originalNode, meaning the message
            // element and not originalNode itself, are then copied directly under the document
            // node, with no flattening.
            deleteChildNodes(workingDocument);
            copyChildNodes(originalNode, workingDocument,workingDocument,false);
            // Every namespace of api whose prefix contains imb is added to the working API, except
            // the block 4 namespace itself. Those imb prefixes are the ones convertFromXMLToModel
            // registers for embedded messages.
            List<Namespace> namespaces = api.getNamespaces().getNamespaces();
            for (int i = 0;i < namespaces.size();i++) {
              Namespace namespace = namespaces.get(i);
              if (    namespace.getPrefix().indexOf("imb") != -1 
                   && !namespace.getNamespace().equals(block4Namespace)){
                workingApi.getNamespaces().addNamespace(namespace);
              }
            }
            // The exported text becomes a single text node inside copyNode.
            String message = workingApi.exportMessage("SWIFTFIN");
            copyNode.appendChild(copyDocument.createTextNode(message));
          } catch (Exception e) {
            // Any exception from the steps above is rethrown as a ParseException. It carries the
            // programming-error message and the original exception's message text.
            Object[] errorValues = {"Mapping of imbedded message failed : " +  e.getMessage()};
            throw new ParseException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues,0);
          }
        }
        return true;
      }
    }
    // Reached for non-element nodes and for elements that none of the branches above handle.
    return false;
  }
  /**
   * 
   * @param node - The node containing the panel
   * @return - A flag which indicates whether the children of the node should be processed
   * @throws LocException
   */
  public boolean convertFromXMLToModel(Node node) throws LocException {

    // Rewrites node inside its own document. It returns true for NOTAGa, Block5 and the retrieved
    // or original message elements. For every other node it returns false, including an element it
    // has just rewritten into screen form.
    Document document = node.getOwnerDocument();
    short type = node.getNodeType();
    if (type == Node.ELEMENT_NODE)
    {
      String nameSpace = node.getNamespaceURI();
      String name = node.getLocalName();

      /* Imbedded message within block4 of the form NOTAGa */
      if (name.equals("NOTAGa")) {
        try{
          // The MT number is taken from the F11a sibling of node, trying its F11S child first and
          // then F11R. When that field has already been converted, its screen IBMF11S or IBMF11R
          // child is read instead.
          Node field11a = UserExits.getNamedChildNode(node.getParentNode(),"F11a");
          Node field11 = null;
          Node screenField11 = null;
          if (field11a != null) {
            field11 = UserExits.getNamedChildNode(field11a,"F11S");
            if (field11 != null) {
              screenField11 = UserExits.getNamedChildNode(field11,"IBMF11S");
            }
          }
          if (field11 == null) {
            field11 = UserExits.getNamedChildNode(field11a,"F11R");
            if (field11 != null) {
              screenField11 = UserExits.getNamedChildNode(field11,"IBMF11R");
            }
          }
          // screenField11 is set only when the field found holds a screen child. Otherwise
          // MTNumber is read straight from the field.
          String field11MT;
          if (screenField11 != null) {
            field11MT = UserExits.getText(UserExits.getNamedChildNode(screenField11, "MTNumber"));
          } else {
            field11MT = UserExits.getText(UserExits.getNamedChildNode(field11,"MTNumber"));
          }
          // This local variable hides the field of the same name. It names the definition, which
          // is the rules path followed by "/fin.", the MT number and a fixed ending, and it is
          // also the package used for the working API below.
          String packageName = "com/ibm/dni/msgval/swiftFin2010/rules";
          String definitionName = packageName + "/fin." + field11MT + ".2010";
          // If getObject throws, the outer catch ends the branch with node still holding its NOTAG
          // lines, because nothing has been deleted yet.
          this.api.getObject(definitionName);
          StringBuilder data = new StringBuilder();
          // Builds a minimal text message. Header blocks 1 and 2 are fixed filler except for the
          // MT number in block 2, and block 4 is opened with a CRLF.
          data.append("{1:F01XXXXXXXXXXXX0000000000}{2:I" + field11MT + "XXXXXXXXXXXXN}{4:\r\n");
          Node NOTAG = UserExits.getNamedChildNode(node, "NOTAG");
          // Starting at the first Line child of NOTAG, every following element sibling adds its
          // text plus CRLF, whatever its name. Text and other non-element siblings are skipped.
          // "-}" then closes block 4.
          for (Node line = UserExits.getNamedChildNode(NOTAG, "Line"); line != null; line = line.getNextSibling()) {
            if (line.getNodeType() == Node.ELEMENT_NODE) {
              data.append(UserExits.getText(line) + "\r\n");
            }
          }
          data.append("-}");
          // The working API uses the rules package from the local variable, not the constructor's
          // packageName.
          MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
          workingApi.saveObject("ComIbmDni:editorView", "FormattedView");
          workingApi.importMessage("SWIFTFIN", data.toString());
          MessageEditingAndValidationDom dom = workingApi.getDom();
          W3CDom w3cDom = (W3CDom) dom;
          Document workingDocument = w3cDom.getDocument();
          // The Block4 element of the parsed FinMessage is the source. node is emptied only after
          // parsing succeeded, so a parse failure leaves the NOTAG lines in place.
          Node message = UserExits.getNamedChildNode(workingDocument, "FinMessage");
          Node block4 = UserExits.getNamedChildNode(message,"Block4");
          deleteChildNodes(node);
          // systemMessage is false, so elements in namespaces with prefix mt are copied under
          // their local names, and their namespaces are registered with userExits under imb
          // prefixes.
          copyImbeddedChildNodes(block4, node, document,false,workingApi.getNamespaces());
          List<Namespace> imbeddedMessageNamespaces = workingApi.getNamespaces().getNamespaces();
          for (int i = 0; i < imbeddedMessageNamespaces.size(); i++){
            Namespace imbeddedMessageNamespace = imbeddedMessageNamespaces.get(i);
            String imbeddedNameSpace = imbeddedMessageNamespace.getNamespace();
            String prefix = imbeddedMessageNamespace.getPrefix();
            if (prefix.equals("mt")) {
              int j = imbeddedNameSpace.indexOf("xsd:");
              prefix = "imb" + imbeddedNameSpace.substring(j + 8,j + 11);
            }
            if (!prefix.equals("mtmsg") && !prefix.equals("screen")){
              try{
                // Each addNamespace failure is ignored, so one rejected namespace does not stop
                // the rest.
                this.api.getNamespaces().addNamespace(new Namespace(imbeddedNameSpace,prefix,"",false));
              }catch (Exception e){
                // do nothing
              }
            }
          }
        }catch (Exception e){
          // do nothing
        }
        return true;
      }

      /* Process the message trailers */
      else if (name.equals("Block5")) {
        // Runs only when Block5 has a first child that is not a text node. An empty Block5, or one
        // starting with text, is left unchanged.
        Node childNode = node.getFirstChild();
        if (childNode != null && childNode.getNodeType() != Node.TEXT_NODE) {
          MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
          workingApi.newMessage("Block5", "", "");
          MessageEditingAndValidationDom dom = workingApi.getDom();
          W3CDom w3cDom = (W3CDom)dom;
          Document workingDocument = w3cDom.getDocument();
          // The children of Block5 are copied under the root of a fresh Block5 message without
          // flattening, and are then parsed into that API's model using its definition and
          // reference.
          copyChildNodes(node,workingDocument.getFirstChild(),workingDocument,false);

          XMLParserForW3CDom parser = new XMLParserForW3CDom(workingApi,MessageEditingAndValidationUserExits.getUserExits(workingApi, packageName),true);
          Field definition = workingApi.getDefinition();
          parser.convertFromXMLToModel(workingDocument.getFirstChild(),definition,"/"+definition.buildReference(workingApi,1));
          // The trailers are printed as text of the form "{5:{...}{...}}", and that text replaces
          // the XML children of node.
          String trailers = workingApi.exportMessage("SWIFTFIN");
          deleteChildNodes(node);
          Node trailersNode = document.createElementNS("urn:ibm:xsd:screen.2010", "Trailers");
          node.appendChild(trailersNode);
          // Each pass takes the text between the current index and the next closing brace, then
          // jumps past "}{" to the next block. For "{5:{X:1}{Y:2}}", i = 4 gives X:1 (j = 7), i =
          // 9 gives Y:2 (j = 12), and i = 14 reaches the length and stops. A text without "}"
          // would make j equal -1 and substring would throw.
          for (int i = 4,j;i < trailers.length();i=j+2){
            j = trailers.indexOf('}',i);
            String trailer = trailers.substring(i,j);
            Node trailerNode = document.createElementNS("urn:ibm:xsd:screen.2010", "Trailer");
            trailerNode.appendChild(document.createTextNode(trailer));
            trailersNode.appendChild(trailerNode);
          }
        }
        return true;
      }

      /* Imbedded RetrievedMessage element containing a SWIFT message */
      else if (    (name.equals("RetrievedMessage") && nameSpace.indexOf("021") != -1)
                || (name.equals("OriginalMessage")  && nameSpace.indexOf("096") != -1)){
        // Starts as an empty string so the failure element below always has text, even if reading
        // the node's text is what failed.
        String imbeddedMessage = "";
        try{
          // This local api hides the field, so the embedded message is parsed in its own instance.
          MessageEditingAndValidationApi api = new MessageEditingAndValidationApi(this.packageName);
          api.saveObject("ComIbmDni:editorView", "FormattedView");
          imbeddedMessage = UserExits.getText(node);
          // The children are removed before importing. On failure, node therefore holds only the
          // RetrievedMessageFailure element with the raw text, which convertFromModelToXML writes
          // back unchanged.
          deleteChildNodes(node);
          api.importMessage("SWIFTFIN", imbeddedMessage);
          MessageEditingAndValidationDom dom = api.getDom();
          W3CDom w3cDom = (W3CDom) dom;
          Document outputDocument = w3cDom.getDocument();
          // systemMessage is true, so every element is copied under its local name, and imb
          // prefixes are registered for the namespaces it meets.
          copyImbeddedChildNodes(outputDocument, node, document,true,api.getNamespaces());
        }catch (Exception e){
          Node retrievedMessageFailureNode = document.createElementNS("urn:ibm:xsd:screen.2010", "RetrievedMessageFailure");
          retrievedMessageFailureNode.appendChild(document.createTextNode(imbeddedMessage));
          node.appendChild(retrievedMessageFailureNode);
        }
        return true;
      }

      /*
       * At this point we are pretty well certain that this is an element
       * which should be given as screen format
       *
       * If the current element is a field + alpha which can have different
       * structures then we have to split out the level one field
       */
      Node selectedNode = null;
      // selectedNode is set only on the F50a option path. fConvert collects every reason found
      // below for converting the current element.
      boolean fConvert = false;

      // indexOf equal to 0 means the name starts with F50a.
      if (name.indexOf("F50a") == 0) {
        Node childNode = node.getFirstChild();
        if (childNode != null){
          String childName = childNode.getLocalName();
          boolean f50AFK = false;
          // Each flag allows the F50a options only for certain message types, found as substrings
          // of the namespace. F50A, F50F and F50K are allowed in 102, 103, 202.COV, 205.COV and
          // 910. F50F, F50G and F50H are allowed in 101. F50, F50C and F50F are allowed in 210.
          if ( (   nameSpace.indexOf("102") != -1
              || nameSpace.indexOf("103") != -1
              || nameSpace.indexOf("202.COV") != -1
              || nameSpace.indexOf("205.COV") != -1
              || nameSpace.indexOf("910") != -1)
            && (    childName.equals("F50A")
                 || childName.equals("F50F")
                 || childName.equals("F50K"))) {
            f50AFK = true;
          }

          boolean f50FGH = false;
          if ( ( nameSpace.indexOf("101") != -1)
            && (childName.equals("F50F") || childName.equals("F50G") || childName.equals("F50H"))) {
            f50FGH = true;
          }
          boolean f50wCF = false;
          if ( (    nameSpace.indexOf("210") != -1)
            && (childName.equals("F50") || childName.equals("F50C") || childName.equals("F50F"))) {
            f50wCF = true;
          }

          // The non-short-circuit | gives the same result here as ||, since the operands have no
          // side effects.
          if (f50AFK | f50FGH | f50wCF) {
            fConvert = true;
            // An F50F is marked _2 when it has a PartyIdentifier without an Account child, and _1
            // otherwise, including when there is no PartyIdentifier. The suffix reaches the screen
            // names and is stripped again when converting back.
            if (childName.equals("F50F")) {
              Node partyIdentifier = UserExits.getNamedChildNode(childNode,"PartyIdentifier");
              Node account = UserExits.getNamedChildNode(partyIdentifier,"Account");
              if (partyIdentifier != null && account == null) {
                childName = childName + "_2";
              } else {
                childName = childName + "_1";
              }
            }
            Node selector;
            if (f50AFK) {
              selector = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:IBMF50AFK");
            } else if (f50FGH) {
              selector = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:IBMF50FGH");
            } else {
              selector = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:IBMF50wCF");
            }
            // The option element is swapped for a selector element holding an IBMS element. From
            // here on, node and name refer to the detached option element, so the checks and
            // conversion below work on it, and the result goes into selectedNode rather than into
            // the F50a element.
            node.replaceChild(selector,childNode);

            // For example, an F50F with an Account becomes screen:IBMSF50F_1 under
            // screen:IBMF50AFK, and the field itself becomes screen:IBMF50F_1.
            selectedNode = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:IBMS" + childName);

            selector.appendChild(selectedNode);
            node = childNode;
            name = childName;
          }
        }
      }

      /* Process SessionNumber and ISN */
      if (     (name.equals("F11R") || name.equals("F11S"))
            && (   nameSpace.indexOf("195.") != -1
                || nameSpace.indexOf("196.") != -1
                || nameSpace.indexOf("295.") != -1
                || nameSpace.indexOf("296.") != -1
                || nameSpace.indexOf("395.") != -1
                || nameSpace.indexOf("396.") != -1
                || nameSpace.indexOf("495.") != -1
                || nameSpace.indexOf("496.") != -1
                || nameSpace.indexOf("595.") != -1
                || nameSpace.indexOf("596.") != -1
                || nameSpace.indexOf("695.") != -1
                || nameSpace.indexOf("696.") != -1
                || nameSpace.indexOf("795.") != -1
                || nameSpace.indexOf("796.") != -1
                || nameSpace.indexOf("895.") != -1
                || nameSpace.indexOf("896.") != -1
                || nameSpace.indexOf("995.") != -1
                || nameSpace.indexOf("996.") != -1)){
        // F11R and F11S are converted only in messages whose namespace contains one of the listed
        // numbers followed by a dot.
        fConvert = true;
      }

      // These fields are converted in any message, except F30G, which is converted only when the
      // namespace contains 350.
      if (     name.equals("F22")
            || (name.equals("F30G") && nameSpace.indexOf("350") != -1)
            || name.equals("F42A")
            || name.equals("F42D")
            || name.equals("F50D")
            || name.equals("F51A")
            || name.equals("F51D")
            || name.equals("F52A")
            || name.equals("F52B")
            || name.equals("F52D")
            || name.equals("F53A")
            || name.equals("F53B")
            || name.equals("F53D")
            || name.equals("F53J")
            || name.equals("F54A")
            || name.equals("F54B")
            || name.equals("F54D")
            || name.equals("F55A")
            || name.equals("F55B")
            || name.equals("F55D")
            || name.equals("F56A")
            || name.equals("F56B")
            || name.equals("F56D")
            || name.equals("F56J")
            || name.equals("F57A")
            || name.equals("F57B")
            || name.equals("F57D")
            || name.equals("F57J")
            || name.equals("F58A")
            || name.equals("F58B")
            || name.equals("F58C")
            || name.equals("F58D")
            || name.equals("F58J")) {

        // F72 is converted only for the message types listed, matched as a number followed by a
        // dot in the namespace.
        fConvert = true;
      } else if (     name.equals("F72")
                   && (   nameSpace.indexOf("102.") != -1
                       || nameSpace.indexOf("103.") != -1
                       || nameSpace.indexOf("104.") != -1
                       || nameSpace.indexOf("107.") != -1
                       || nameSpace.indexOf("200.") != -1
                       || nameSpace.indexOf("201.") != -1
                       || nameSpace.indexOf("202.") != -1
                       || nameSpace.indexOf("203.") != -1
                       || nameSpace.indexOf("204.") != -1
                       || nameSpace.indexOf("205.") != -1
                       || nameSpace.indexOf("206.") != -1
                       || nameSpace.indexOf("207.") != -1
                       || nameSpace.indexOf("300.") != -1

                       || nameSpace.indexOf("303.") != -1
                       || nameSpace.indexOf("304.") != -1
                       || nameSpace.indexOf("305.") != -1
                       || nameSpace.indexOf("306.") != -1
                       || nameSpace.indexOf("320.") != -1
                       || nameSpace.indexOf("330.") != -1
                       || nameSpace.indexOf("340.") != -1
                       || nameSpace.indexOf("341.") != -1
                       || nameSpace.indexOf("350.") != -1

                       || nameSpace.indexOf("360.") != -1
                       || nameSpace.indexOf("361.") != -1
                       || nameSpace.indexOf("362.") != -1
                       || nameSpace.indexOf("364.") != -1
                       || nameSpace.indexOf("365.") != -1
                       || nameSpace.indexOf("405.") != -1
                       || nameSpace.indexOf("620.") != -1)){

        fConvert = true;
      } else if (     name.equals("F77E")
                   || name.equals("F82A")
                   || name.equals("F82B")
                   || name.equals("F82D")
                   || name.equals("F82J")
                   || name.equals("F83A")
                   || name.equals("F83D")
                   || name.equals("F83J")
                   || name.equals("F84A")
                   || name.equals("F84B")
                   || name.equals("F84D")
                   || name.equals("F84J")
                   || name.equals("F85A")
                   || name.equals("F85B")
                   || name.equals("F85D")
                   || name.equals("F85J")
                   || name.equals("F86A")
                   || name.equals("F86B")
                   || name.equals("F86D")
                   || name.equals("F86J")
                   || name.equals("F87A")
                   || name.equals("F87B")
                   || name.equals("F87D")
                   || name.equals("F87J")
                   || name.equals("F88A")
                   || name.equals("F88B")
                   || name.equals("F88D")
                   || name.equals("F88J")){

        fConvert = true;
      }

      /* For all the fields we want to convert, create an alternate format */
      if (fConvert){
        // The qualified name puts the new element in the screen namespace with the prefix screen.
        Node ibmChild = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:IBM" + name);
        // If the screen form can represent the field, it replaces all of node's children, or goes
        // under selectedNode on the F50a path.
        if (createIBMScreenNode(node, name, ibmChild, document)) {
          if (selectedNode != null) {
            selectedNode.appendChild(ibmChild);
          } else {
            /* Remove the old XML element and replace with subsNode */
            deleteChildNodes(node);
            node.appendChild(ibmChild);
          }
        } else {
          // On a false result, the screen:SWIFT form is built as a straight copy of the children.
          // Whatever was already added to ibmChild is not used when selectedNode is null.
          Node swiftChild = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:SWIFT" + name);
          createSWIFTScreenNode(node, swiftChild, document);
          if (selectedNode != null) {
            selectedNode.appendChild(ibmChild);
          } else {
            /* Remove the old XML element and replace with subsNode */
            deleteChildNodes(node);
            node.appendChild(swiftChild);
          }
        }
      }
    }
    // Field rewrites also return false, since node's content has been fully replaced.
    return false;
  }

  /**
   * This method copies the child nodes of an imbedded SWIFT message
   * into the target node
   * 
   * @param originalNode
   * @param copyNode
   * @param copyDocument
   * @param systemMessage
   * @param namespaces
   * @throws LocException
   */
  private void copyImbeddedChildNodes(Node originalNode,Node copyNode,Document copyDocument,boolean systemMessage, Namespaces namespaces)throws LocException
  {
    // Deep-copies an embedded message tree into copyNode, choosing element names by mode. In
    // system-message mode every element is copied under its local name. Otherwise only elements in
    // namespaces with prefix mt are, and the rest keep their full node name, prefix included.
    String copyNodeNameSpace = copyNode.getNamespaceURI();
    for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()){
      short type = originalChild.getNodeType();
      if (type == Node.ELEMENT_NODE) {
        String originalChildNameSpace = originalChild.getNamespaceURI();
        // The namespace definition is looked up for each element, and its prefix decides whether a
        // new imb prefix is registered with userExits.
        Namespace  ns = namespaces.getNamespaceDefinitionForNamespace(originalChildNameSpace);
        String copyChildNodeName = originalChild.getNodeName();
        if (systemMessage){
          String originalChildLocalName = originalChild.getLocalName();
          String prefix = ns.getPrefix();
          if (prefix.equals("mt")){
            int i = originalChildNameSpace.indexOf("xsd:");
            prefix = "imb" + originalChildNameSpace.substring(i + 8,originalChildNameSpace.lastIndexOf(".2010"));
            userExits.addNameSpace(originalChildNameSpace, prefix);
          } else if (prefix.indexOf("imb") != -1){
            userExits.addNameSpace(originalChildNameSpace, prefix);
          }
          copyChildNodeName = originalChildLocalName;
        } else {
          String prefix = ns.getPrefix();
          if (prefix.equals("mt") && !copyNodeNameSpace.equals("originalNodeNameSpace")){
            int i = originalChildNameSpace.indexOf("xsd:");
            // In the other mode the prefix keeps only three characters, giving imb103 for the same
            // namespace.
            prefix = "imb" + originalChildNameSpace.substring(i + 8,i + 11);
            userExits.addNameSpace(originalChildNameSpace, prefix);
            String originalChildLocalName = originalChild.getLocalName();
            copyChildNodeName = originalChildLocalName;
          }
        }
          
        Node copyChild = copyDocument.createElementNS(originalChildNameSpace, copyChildNodeName);
        // Where an element's namespace differs from that of the node it is copied into, an xmlns
        // attribute holding the namespace URI marks the change.
        if (!originalChildNameSpace.equals(copyNode.getNamespaceURI())){
          NamedNodeMap attributes = copyChild.getAttributes();
          Node attribute = copyDocument.createAttribute("xmlns");
          attribute.setNodeValue(ns.getNamespace());
          attributes.setNamedItem(attribute);
        }
        copyNode.appendChild(copyChild);
        // Each child recurses with the same mode and namespace table.
        copyImbeddedChildNodes(originalChild, copyChild,copyDocument,systemMessage,namespaces);
      } else if (type == Node.TEXT_NODE) {
        copyNode.appendChild(copyDocument.createTextNode(originalChild.getNodeValue()));
      } else if (type == Node.CDATA_SECTION_NODE) {
        copyNode.appendChild(copyDocument.createCDATASection(originalChild.getNodeValue()));
      }
    }    
  }
  
  
  
  /**
   * Deep-copies elements, text and CDATA under their namespace and local names. Attributes,
   * comments and processing instructions are not copied.
   */
  private void copyChildNodes(Node originalNode,Node copyNode,Document copyDocument,boolean dropNodeless)throws LocException
  {
    for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling())
    {
      short type = originalChild.getNodeType();
      if (type == Node.ELEMENT_NODE)
      {
        String originalChildNameSpace = originalChild.getNamespaceURI();
        String originalChildLocalName = originalChild.getLocalName();

        /* Copy a child  default one when we are dealing with imbedded messages
         * i.e. Dropping nodeless trailers
         */
        if (    dropNodeless
            && (   (originalChildLocalName.length()>16 && originalChildLocalName.substring(0,16).equals("NodelessSequence"))
                || (originalChildLocalName.length()>14 && originalChildLocalName.substring(0,14).equals("NodelessChoice")))){
          // With dropNodeless set, a wrapper whose name starts with NodelessSequence or
          // NodelessChoice and is longer than that prefix is replaced by its own children, copied
          // straight into copyNode. An element named exactly NodelessSequence is copied normally.
          copyChildNodes(originalChild,copyNode,copyDocument,dropNodeless);
        } else {
          Node copyChild = copyDocument.createElementNS(originalChildNameSpace, originalChildLocalName);
          copyNode.appendChild(copyChild);
          copyChildNodes(originalChild, copyChild,copyDocument,dropNodeless);
        }
      }
      else if (type == Node.TEXT_NODE)
      {
        copyNode.appendChild(copyDocument.createTextNode(originalChild.getNodeValue()));
      }
      else if (type == Node.CDATA_SECTION_NODE)
      {
        copyNode.appendChild(copyDocument.createCDATASection(originalChild.getNodeValue()));
      }
    }
  }

  /**
   * Create the IBM screen XML node as a child of the node passed in
   * @param originalNode - the node being processed for an IBM screen conversion
   * @param conversionField - name of field for which the conversion is being done
   * @param ibmNode - new node to receive the IBM screen node
   * @param document  - document associated with the new node
   * @return true if the IBM screen node is to be used, false if the SWIFT screen node should be used instead
   */
  private boolean createIBMScreenNode(Node originalNode, String conversionField, Node ibmNode, Document document) {
    // Builds the screen form of the children of originalNode inside ibmNode. It returns false as
    // soon as any value cannot be represented, and true otherwise. A false from a nested call also
    // returns false at once, so one unrepresentable value sends the whole field to the
    // screen:SWIFT form.
    for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()) {
      short type = originalChild.getNodeType();
      if (type == Node.ELEMENT_NODE) {
        String originalChildLocalName = originalChild.getLocalName();

        // By default each child keeps its local name under the screen prefix.
        String copyChildNodeName = "screen:" + originalChildLocalName;
        
        /* Eliminate local elements replacing them with two parts to the intercode
         * which should not repeat i.e. SessionNumber and ISN
         */
        if (    (conversionField.equals("F11R") || conversionField.equals("F11S"))
             && originalChildLocalName.equals("SessionNumberAndISN")){
          // The combined text is split after four characters. "1234567890" gives SessionNumber
          // 1234 and ISN 567890. Text of four characters or fewer all becomes SessionNumber, and
          // no ISN element is made.
          String text = UserExits.getText(originalChild);
          String sessionNumber = "";
          String isn = "";
          if (text.length() > 4) {
            sessionNumber = text.substring(0,4);
            isn = text.substring(4,text.length());
          } else {
            sessionNumber = text;
          }          
          Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:SessionNumber");
          ibmNode.appendChild(copyChild);
          copyChild.appendChild(document.createTextNode(sessionNumber));
          if (isn.length() > 0){
            copyChild = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:ISN");
            ibmNode.appendChild(copyChild);
            copyChild.appendChild(document.createTextNode(isn));
          }
          // F11R and F11S always return false once a SessionNumberAndISN is met, so
          // convertFromXMLToModel uses the screen:SWIFT form for them.
          return false;
        }
        /* Eliminate repeating fields and replace them with the repeating element names defined in the IBM screen */
        else if (conversionField.equals("F72")) {
          // In F72, NarrativeStructuredFormat becomes Narrative, and FirstLine or AdditionalLine
          // become Line, reversing the names chosen in conversionFromIBMChildNodes.
          if (originalChildLocalName.equals("NarrativeStructuredFormat")){
            copyChildNodeName = "screen:Narrative";
          } else if (   originalChildLocalName.equals("FirstLine")
                     || originalChildLocalName.equals("AdditionalLine")){
            copyChildNodeName = "screen:Line" ;
          }
        } else if (     (conversionField.equals("F53J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F56J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F57J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F58J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F82J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F83J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F84J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F85J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F86J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F87J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F88J") && originalChildLocalName.equals("FirstLine"))
                     || (conversionField.equals("F53J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F56J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F57J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F58J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F82J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F83J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F84J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F85J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F86J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F87J") && originalChildLocalName.equals("AdditionalLine"))
                     || (conversionField.equals("F88J") && originalChildLocalName.equals("AdditionalLine"))){
              // For the J options, FirstLine and AdditionalLine both become Line.
              copyChildNodeName = "screen:Line";
        } else if (conversionField.equals("F77E") && originalChildLocalName.equals("Text1")) {
          // F77E Text1 becomes a Line. For Text2, the recursion writes its children straight into
          // ibmNode and its result is returned at once, so any child after Text2 is not visited.
          copyChildNodeName = "screen:Line";
        } else if (conversionField.equals("F77E") && originalChildLocalName.equals("Text2")) {
          return createIBMScreenNode(originalChild, conversionField, ibmNode, document);
        } else if (conversionField.equals("F312")) {
          // In F312, BroadcastText keeps its name and every other child element becomes Line.
          if (originalChildLocalName.equals("BroadcastText")) {
            copyChildNodeName = "screen:BroadcastText" ;
          } else {
            copyChildNodeName = "screen:Line";
          }
        }

        // The child is appended before its content is built, so a later false return leaves a
        // partly filled node inside ibmNode.
        Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2010", copyChildNodeName);
        ibmNode.appendChild(copyChild);

        /*
         * If it is a party identifier then make sure it is as expected
         */
        if (    (conversionField.equals("F42A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F50D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F51A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F52A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F53A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F54A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F55A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F56A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F57A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F58A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F82A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F83A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F84A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F85A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F86A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F87A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F88A") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F52B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F53B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F54B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F55B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F56B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F57B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F58B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F82B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F84B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F85B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F86B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F87B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F88B") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F42D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F51D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F52D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F53D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F54D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F55D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F56D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F57D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F58D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F82D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F83D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F84D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F85D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F86D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F87D") && originalChildLocalName.equals("PartyIdentifier"))
             || (conversionField.equals("F88D") && originalChildLocalName.equals("PartyIdentifier"))){

          /* For each child item in this party identifier break into dcmark and account */
          String text = UserExits.getText(originalChild);
          // A PartyIdentifier is split only when it starts with a slash and carries an account.
          // Empty text, text without a leading slash, a single slash, or three characters ending
          // in a slash such as "/C/" all return false.
          if (  text.length() == 0                                                                                  // if there is nothing to do
             || text.charAt(0) != '/'                                                                               // if it does not start with /
             || text.equals("/")                                                                                    // if all it contains is /
             || (text.length() == 3 && text.charAt(2) == '/')){                                                     // if the dc mark has been entered but no account
            return false;                                                                                           // then finished processing
          }
          String dcMark = "";
          String accountNumber = "";

          // "/C" or "/D" gives only a DCMark. "/C/123" gives DCMark C and AccountNumber 123.
          // "/123" gives AccountNumber 123. "/AB" has no slash at index 2, so it gives
          // AccountNumber AB.
          if (text.equals("/C") || text.equals("/D")){
            dcMark = text.substring(1,2);
          } else if (text.length() >= 3 && text.charAt(2) == '/') {
            dcMark = text.substring(1,2);
            accountNumber = text.substring(3,text.length());
          } else if (text.length() > 1 ){
            accountNumber = text.substring(1,text.length());
          }

          // An element is created only for a non-empty part.
          if (dcMark.length() > 0){
            Node dcMarkNode = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:DCMark");
            copyChild.appendChild(dcMarkNode);
            dcMarkNode.appendChild(document.createTextNode(dcMark));
          }
          if (accountNumber.length()>0){
            Node accountNumberNode = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:AccountNumber");
            copyChild.appendChild(accountNumberNode);
            accountNumberNode.appendChild(document.createTextNode(accountNumber));
          }
        /*
         * Split the common reference into element pieces
         */
        } else if (conversionField.equals("F22") && originalChildLocalName.equals("CommonReference")){
          // CommonReference is cut at fixed positions 4, 6, 10 and 14. "ABCDEF1234GHIJKL" gives
          // BankCode1 ABCD, LocationCode1 EF, ReferenceCode 1234, BankCode2 GHIJ and LocationCode2
          // KL. A shorter text gives fewer elements, with the last one holding whatever remains.
          String text = UserExits.getText(originalChild);
          if (text.length() > 0) {
            String bankCode1 = "";
            if (text.length() < 4) {
              bankCode1 = text.substring(0,text.length());
            } else {
              bankCode1 = text.substring(0,4);
            }
            Node bankCode1Node = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:BankCode1");
            copyChild.appendChild(bankCode1Node);
            bankCode1Node.appendChild(document.createTextNode(bankCode1));
          }
          if (text.length() > 4) {
            String locationCode1 = "";
            if (text.length() < 6) {
              locationCode1 = text.substring(4,text.length());
            } else {
              locationCode1 = text.substring(4,6);
            }
            Node locationCode1Node = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:LocationCode1");
            copyChild.appendChild(locationCode1Node);
            locationCode1Node.appendChild(document.createTextNode(locationCode1));
          }
          if (text.length() > 6){
            String referenceCode = "";
            if (text.length() < 10) {
              referenceCode = text.substring(6,text.length());
            } else {
              referenceCode = text.substring(6,10);
            }
            Node referenceCodeNode = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:ReferenceCode");
            copyChild.appendChild(referenceCodeNode);
            referenceCodeNode.appendChild(document.createTextNode(referenceCode));
          }
          if (text.length() > 10){
            String bankCode2 = "";
            if (text.length() < 14) {
              bankCode2 = text.substring(10,text.length());
            } else {
              bankCode2 = text.substring(10,14);
            }
            Node bankCode2Node = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:BankCode2");
            copyChild.appendChild(bankCode2Node);
            bankCode2Node.appendChild(document.createTextNode(bankCode2));
          }
          if (text.length() > 14){
            String locationCode2 = text.substring(14,text.length());
            Node locationCode2Node = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:LocationCode2");
            copyChild.appendChild(locationCode2Node);
            locationCode2Node.appendChild(document.createTextNode(locationCode2));
          }
        } else if (conversionField.equals("F72") && (originalChildLocalName.equals("Line1") || originalChildLocalName.equals("Line2to6"))) {
                 // The grandchildren of Line1 or Line2to6 are folded into one text. Code X becomes
                 // "/X/", Narrative1 Y becomes "//Y", and any other element adds its text as is.
                 // Code X followed by a plain element Y gives "/X/Y".
                 StringBuffer text1 = new StringBuffer();
                 for (Node originalGrandChild = originalChild.getFirstChild();originalGrandChild != null;originalGrandChild = originalGrandChild.getNextSibling()) {
                   if (originalGrandChild.getNodeType() == Node.ELEMENT_NODE) {
                     String originalGrandChildLocalName = originalGrandChild.getLocalName();
                     String text;
                     text = UserExits.getText(originalGrandChild);
                     if (originalGrandChildLocalName.equals("Code")) {
                       text1.append("/" + text + "/");
                     } else if (originalGrandChildLocalName.equals("Narrative1")) {
                       text1.append("//" + text);
                     } else {
                       text1.append(text);
                     }
                   }
                 }
                 copyChild.appendChild(document.createTextNode(text1.toString()));
        } else {
          // Any other element recurses with the same field, and a false result from the child is
          // passed up at once.
          if (!createIBMScreenNode(originalChild, conversionField, copyChild, document)) {
            return false;
          }
        }
      } else if (type == Node.TEXT_NODE) {
         // A null text value is treated as an empty string.
         String text = originalChild.getNodeValue();
         if (text == null) {
           text = "";
         }
         
         // F30G text is split at the first slash. "A/B" gives StartDate A and EndDate B, "A/"
         // gives an empty EndDate element, and "A" gives no EndDate. The return skips any sibling
         // after this text node.
         if (conversionField.equals("F30G")) {
           String startDate;
           String endDate = null;
           int i = text.indexOf('/');
           if (i == -1) {
             startDate = text;
           } else {
             startDate = text.substring(0, i);
             if (i + 1 == text.length()){
               endDate = "";
             } else {
               endDate = text.substring(i + 1, text.length());
             }
           }

           Node startDateNode = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:StartDate");
           ibmNode.appendChild(startDateNode);
           startDateNode.appendChild(document.createTextNode(startDate));
           if (endDate != null) {
             Node endDateNode = document.createElementNS("urn:ibm:xsd:screen.2010", "screen:EndDate");
             ibmNode.appendChild(endDateNode);
             endDateNode.appendChild(document.createTextNode(endDate));
           }
           return true;
         }
         // Text of other fields is copied unchanged into ibmNode.
         ibmNode.appendChild(document.createTextNode(text));
       } else if (type == Node.CDATA_SECTION_NODE) {
         ibmNode.appendChild(document.createCDATASection(originalChild.getNodeValue()));
       }
    }
    return true;
  }

  /**
   * This creates a screen:fieldName node containing
   * the data of the fieldName of the input node
   * @param originalNode - the node being processed for a SWIFT screen conversion
   * @param copyNode - the node to contain the SWIFT screen node
   * @param document  - the document containing the node
   */
  private void createSWIFTScreenNode(Node originalNode, Node copyNode, Document document) {
    // Mirrors the tree into the screen namespace with the prefix screen and the same local names.
    // It can never refuse a value, which is why it serves as the fallback form.
    for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()) {
      short type = originalChild.getNodeType();
      if (type == Node.ELEMENT_NODE) {
        String originalChildLocalName = originalChild.getLocalName();
        String copyChildNodeName = "screen:" + originalChildLocalName;
        Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2010", copyChildNodeName);
        copyNode.appendChild(copyChild);
        createSWIFTScreenNode(originalChild, copyChild, document);
      } else if (type == Node.TEXT_NODE) {
        copyNode.appendChild(document.createTextNode(originalChild.getNodeValue()));
      } else if (type == Node.CDATA_SECTION_NODE) {
        copyNode.appendChild(document.createCDATASection(originalChild.getNodeValue()));
      }
    }
  }

  /**
   * @param node - the node from which all child nodes are to be deleted
   */
  private void deleteChildNodes(Node node) {
    // The next sibling is read before each removal, because a removed node no longer has siblings
    // to step to.
    Node childNode = node.getFirstChild();
    while (childNode != null) {
      Node nextNode = childNode;
      childNode = childNode.getNextSibling();
      node.removeChild(nextNode);
    }
  }

  /**
   * Pad string to the specified length.
   * @param data
   * @param length
   * @return
   */
  public String pad(String data,int length)
  {
    // Right-pads with spaces to exactly length characters. pad("AB", 4) gives "AB  ". Data already
    // at least that long, including any case where length is zero or negative, is returned
    // unchanged and never cut.
    if (data.length() >= length){
        return data;
    }
    StringBuilder s = new StringBuilder(data);
    // This loop ends because data is shorter than length on entry, and each append adds exactly
    // one character.
    while (s.length() != length)
    {
      s.append(" ");
    }
    return s.toString();
  }
}
