package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Perform DOM tree conversions between the SWIFT FIN structures and the
 * IBM screen structures used by the editor.
 * 
 * The conversion returns a new document as a result and the original
 *    document is left unchanged.
 *     
 * The conversions do the following:-
 * 1. Fin sequences
 *    IBMS<var>_xx -> <var>
 * 2. IBMF30G replacing StartDate and EndDate fields with 1 field
 *    that will contain both fields separated by a "/".
 *    
 * 3. IBMF11R, IBMF11S the SessionNumber and ISN replaced with
 *    SessionNumberAndISN 
 * 4. IBMF72 and F102,103,104, etc the Narrative fields are 
 *    replaced by NarrativeStructuredFormat.
 * 5. Imbedded messages are converted via a further instance of the
 *    msgval engine.
 * 6. The IBM Screen output for the following do not comply to the
 *    schemas and as such need to be re-formatted to comply
 *    
 *    IBMxxx/PartyIdentifier -> [/<DC_Mark>][/<AccountNumber>]
 *    IBMF22 CommonReference -> BankCode1 + LocationCode1 + ReferenceCode + BankCode2 + LocationCode2
 *    IBMF50AFK, IBMF50FGH, IBMF50wCF -> the contained F50 tag
 *    IBMF53J ... IBMF88J, IBMF72 Line -> FirstLine / AdditionalLine
 * 7. Trailers are in Block 5 in a FIN message. 
 */
public class ConvertDocument {
	private static final String CLS = LineParserWithW3CDom.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHconstructor = "contructor";
	private static final String MTHconvertApiDomFromIBMtoSwiftDocument = "convertApiDomFromIBMtoSwiftDocument";
 	private MessageEditingAndValidationApi api;
 	private UserExits userExits;
 	private String packageName;
 	private boolean fEditorFormat = true;

	/**
	 * Constructor - save the parameters passed
	 * 
	 * @param api         - a already initialised api
	 * @param userExits   - user exits object
	 * @param packageName - already initialise, package name of MV engine
	 */
	public ConvertDocument(MessageEditingAndValidationApi api, 
			UserExits userExits,
			String packageName){
		LOGGER.entering(CLS, MTHconstructor);
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
		
		String format = (String)api.getSavedObject("ComIbmDni:editorView");
		/*
		 * Check to see if we have to convert the message or not.
		 * This will be determined by the view of the Editor
		 */
		if (format != null && format.equals("FormattedView")){
			// Only the "FormattedView" editor view enables the screen conversions. Any other
			// value, or none, leaves the tags in their SWIFT form.
			fEditorFormat = true;
		} else {
			fEditorFormat = false;
		}
		LOGGER.exiting(CLS, MTHconstructor);
    }

	/**
	 * This method will copy the DOM of the api into a new document, converting
	 * the structures as required, and return the new document.
	 * It calls other methods to do the real work.
	 * @param forEditor true if converting for the editor
	 * @return the new document
	 */
	public Document copyAndConvertDomDocument(boolean forEditor) 
			throws LocException
	{
		Document copyInDoc;
		
		copyInDoc = ((W3CDom)this.api.getDom()).getDocument();
		
		// If we are converting for the editor then we need to
		// add the screen namespace prefix to the namespaces 
		// in the document.
		if (forEditor){
			Node node = copyInDoc.getFirstChild();
			if (node != null) {
				NamedNodeMap attrMap = node.getAttributes();
				// The screen prefix is declared on the top element of the api's own document,
				// which is then copied with its attributes into the new document.
				Node temp = copyInDoc.createAttribute("xmlns:screen");
				temp.setNodeValue("urn:ibm:xsd:screen.2010");
				attrMap.setNamedItem(temp);
			}
		}

		Document copyOutDoc;
		
		// Create the empty copy out document at the top level.
		try {
			DocumentBuilder docBuilder;
		    docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			copyOutDoc = docBuilder.newDocument();
		} catch (Exception e) {
			Object[] locParms = new Object[1];
			locParms[0] = e.getMessage();
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, locParms);
		}

		copyChildNodes(forEditor, 
				copyInDoc, 
				copyOutDoc, 
				copyOutDoc);
		return copyOutDoc;
		
	}
		
	/**
	 * Convert the data passed from the IBM DOM (From an IBM Screen Document)
	 * into a SWIFT DOM, ready to be serialized (later).  We will receive the
	 * source element as a parameter and create the destination elements in the
	 * current DOM.
	 * @param inEle the input element to be processed
	 * @param tag   the IBM screen tag being processed
	 * @param outEle output element
	 * @param doc   current document
	 */
	private void conversionFromIBMChildNodes(
			Node inEle,         
			String tag,
			Node outEle,        
			Document doc)       
		throws LocException     
	{                           

		@SuppressWarnings("unused")
		String inNS;            
		String inName;          
                                                                            
		String outNS;

		inNS = inEle.getNamespaceURI();
		inName = inEle.getLocalName();
		outNS = outEle.getNamespaceURI();
		
		// Start and end dates are joined into one text as "start/end". When there is no end date,
		// the result is only the start date with no "/".
		if (inName.equals("IBMF30G")) {
			String date_1 = UserExits.getText(UserExits.getNamedChildNode(inEle, "StartDate"));
			String date_2 = UserExits.getText(UserExits.getNamedChildNode(inEle, "EndDate"));
			if (date_2.length() > 0){date_2 = "/" + date_2;}
			outEle.appendChild(doc.createTextNode(date_1 + date_2));
			return;
		}        

		// Now process the child nodes.
		Node inElePrototype = (Node)inEle.getFirstChild();

		// For 77E, the first child becomes Text1, and all the following children are written
		// inside a single Text2 element.
		if (inName.equals("IBMF77E") && inElePrototype != null) {
			// Need to create the two text nodes
			Node tempNode = doc.createElementNS(outNS,"Text1");
			tempNode.appendChild(doc.createTextNode(UserExits.getText(inElePrototype)));
			outEle.appendChild(tempNode);
			// Head onto the second field 
			inElePrototype = inElePrototype.getNextSibling();
			if (inElePrototype != null){
				// Create a surrounding structure for the second text field
				tempNode = doc.createElementNS(outNS,"Text2");
				outEle.appendChild(tempNode);
				outEle = tempNode;
			}
		}

		for (Node tempNode = (Node)inElePrototype; 
		     tempNode != null; 
		     tempNode = (Node)tempNode.getNextSibling() ) {
			
			switch (tempNode.getNodeType()){
			
			case Node.ELEMENT_NODE:
				String nameSpace;
				String localName;
				String screenName;
				String tempData;
				int ibmsIndex;
				
				nameSpace = tempNode.getNamespaceURI();
				localName = tempNode.getLocalName();

				if (nameSpace.equals("urn:ibm:xsd:screen.2010") &&
					localName.equals("Document")){
					// If the line parser is active then the content of the
					// Document is copied to the output as it is, otherwise it is converted.
					tempData = (String)api.getSavedObject("ComIbmDni:lineParserActive");
					// With the line parser active, only the first child of Document is copied, and
					// the input tree is left as it is. Otherwise the children of Document are
					// copied.
					if (tempData != null && tempData.equals("YES")){
						Node documentContent = tempNode.getFirstChild();
						if (documentContent != null){
							outEle.appendChild(doc.importNode(documentContent, true));
						}
					} else {
						copyChildNodes(false, tempNode, outEle, doc);
					}
					continue;
				}
				
				// We need to process this node, first of all check to see if we
				// have IBMS_<number> elements as opposed to IBM<number> as we
				// need to remove the _<number> extension if there is one.
				if (localName.length() > 4 && 
						localName.substring(0, 4).equals("IBMS")) {
					
					// Now trim off the trailing _<number> if it exists.
					screenName = localName.substring(4,localName.length());
					// Only the part before the first "_" is kept, so IBMSF50F_1 is handled as
					// IBMF50F.
					ibmsIndex = screenName.indexOf('_');
					if (ibmsIndex != -1){
						screenName = screenName.substring(0,ibmsIndex);
					}
					
					// Convert the IBMS prefix to an IBM prefix so
					// that we call ourself again and treat the
					// IBMS as if was an IBM.
					conversionFromIBMChildNodes(tempNode, "IBM" + screenName, outEle, doc);
					continue;
				}

				
				/*
				 * This section is for tags as noted in item 3 of the
				 * general description of this class.
				 * SessionNumber and ISN -> SessionNumberAndISN (Tags 11R & 11S)
				 */
				if ( (tag.equals("IBMF11R") ||
						tag.equals("IBMF11S")) &&
					(localName.equals("SessionNumber") ||
					 localName.equals("ISN")) ) {
					
					// Four spaces stand in for a missing session number, so that the ISN still
					// starts at offset 4 when the field is split again on reading.
					String sessionNumber = "    ";
					String ISN;
					
					if (localName.equals("SessionNumber")) {
						sessionNumber = UserExits.getText(tempNode);
						tempNode = tempNode.getNextSibling();						
					}
					
					// From here on, ISN holds the joined session number and ISN.
					ISN = sessionNumber;
					
					if (tempNode != null) {
						ISN += UserExits.getText(tempNode);
					}

					tempNode = doc.createElementNS(outNS,"SessionNumberAndISN");
					outEle.appendChild(tempNode);
					tempNode.appendChild(doc.createTextNode(ISN));
					// This returns rather than continues, so any siblings after SessionNumber/ISN
					// in this element are not processed.
					return;
				}
				
				
				/*
				 * Work out the name of the output element.
				 * 1. IBM<name>[_<number>] -> <name>
				 * 2. IBMF72 Narrative -> NarrativeStructuredFormat
				 * 3. IBMF72 and IBMFxxJ Line -> FirstLine / AdditionalLine
				 */
				
				if (localName.length() > 3 && 
						localName.substring(0, 3).equals("IBM")) {
					// 1. Get rid of 1st 3 characters.
					screenName = localName.substring(3,localName.length());
					
					// 2. now see if we have an index on the Element name
					ibmsIndex = screenName.indexOf('_');
					
					// 3. If we have an index then we want to copy up till the index
					//    otherwise we copy the whole string.
					if (ibmsIndex == -1) {
						screenName = screenName;
					} else {
						screenName = screenName.substring(0,ibmsIndex);
					}
				} else if (tag.equals("IBMF72") && 
						localName.equals("Narrative") && 
							(outNS.indexOf("102.") != -1 ||
							 outNS.indexOf("103.") != -1 ||
							 outNS.indexOf("104.") != -1 ||
							 outNS.indexOf("107.") != -1 ||
							 outNS.indexOf("200.") != -1 ||
							 outNS.indexOf("201.") != -1 ||
							 outNS.indexOf("202.") != -1 ||
							 outNS.indexOf("203.") != -1 ||
							 outNS.indexOf("204.") != -1 ||
							 outNS.indexOf("205.") != -1 ||
							 outNS.indexOf("206.") != -1 ||
							 outNS.indexOf("207.") != -1 ||
							 outNS.indexOf("306.") != -1 ||
							 outNS.indexOf("320.") != -1 ||
							 outNS.indexOf("330.") != -1 ||
							 outNS.indexOf("340.") != -1 ||
							 outNS.indexOf("341.") != -1 ||
							 outNS.indexOf("350.") != -1 ||
							 outNS.indexOf("620.") != -1)) {
					screenName = "NarrativeStructuredFormat";
				} else if ( (tag.equals("IBMF53J") && localName.equals("Line")) ||
					        (tag.equals("IBMF56J") && localName.equals("Line")) ||
					        (tag.equals("IBMF57J") && localName.equals("Line")) ||
					        (tag.equals("IBMF58J") && localName.equals("Line")) ||
					        (tag.equals("IBMF82J") && localName.equals("Line")) ||
					        (tag.equals("IBMF83J") && localName.equals("Line")) ||
					        (tag.equals("IBMF84J") && localName.equals("Line")) ||
					        (tag.equals("IBMF85J") && localName.equals("Line")) ||
					        (tag.equals("IBMF86J") && localName.equals("Line")) ||
					        (tag.equals("IBMF87J") && localName.equals("Line")) ||
					        (tag.equals("IBMF88J") && localName.equals("Line")) ||
					        (tag.equals("IBMF72") && localName.equals("Line")) ) {

					// The first Line of a tag becomes FirstLine and every later one becomes
					// AdditionalLine, decided by whether the output element is still empty.
					if (outEle.getFirstChild() == null) {
						screenName = "FirstLine";
					} else {
						screenName = "AdditionalLine";
					}
					
				} else {
					screenName = localName;
				}
			
				/*
				 * Create the output element and fill in its content, 
				 * re-formatting the sub-fields that do not comply to 
				 * the schemas.
				 */
				Node ibmTempNode = doc.createElementNS(outNS,screenName);
				outEle.appendChild(ibmTempNode);
				
				if ( (tag.equals("IBMF42A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF50D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF51A") && localName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("IBMF52A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF53A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF54A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF55A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF56A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF57A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF58A") && localName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("IBMF82A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF83A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF84A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF85A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF86A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF87A") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF88A") && localName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("IBMF52B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF53B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF54B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF55B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF56B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF57B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF58B") && localName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("IBMF82B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF84B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF85B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF86B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF87B") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF88B") && localName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("IBMF42D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF51D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF52D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF53D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF54D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF55D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF56D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF57D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF58D") && localName.equals("PartyIdentifier")) ||

					 (tag.equals("IBMF82D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF83D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF84D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF85D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF86D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF87D") && localName.equals("PartyIdentifier")) ||
					 (tag.equals("IBMF88D") && localName.equals("PartyIdentifier")) ) {
					
					String dcMark = UserExits.getText(UserExits.getNamedChildNode(tempNode, "DCMark"));
					// The DC mark and the account are each given a leading "/" only when present,
					// so "C" with "123" gives "/C/123" and an empty mark gives "/123".
					if (dcMark.length() > 0) {
						dcMark = "/" + dcMark;
					}
					String account = UserExits.getText(UserExits.getNamedChildNode(tempNode, "AccountNumber"));
					if (account.length() > 0) {
						account = "/" + account;
					}
					ibmTempNode.appendChild(doc.createTextNode(dcMark+account));

				} else if (tag.equals("IBMF22") && localName.equals("CommonReference")) {
					// Need to construct a common reference field from data in the
					// common reference.
					String bankCode1 = pad(UserExits.getText(UserExits.getNamedChildNode(tempNode, "BankCode1")),4);
					String locationCode1 = pad(UserExits.getText(UserExits.getNamedChildNode(tempNode, "LocationCode1")),2);
					String referenceCode = pad(UserExits.getText(UserExits.getNamedChildNode(tempNode, "ReferenceCode")),4);
					String bankCode2 = pad(UserExits.getText(UserExits.getNamedChildNode(tempNode, "BankCode2")),4);
					String locationCode2 = pad(UserExits.getText(UserExits.getNamedChildNode(tempNode, "LocationCode2")),2);

					ibmTempNode.appendChild(doc.createTextNode(
							bankCode1 +
							locationCode1 +
							referenceCode +
							bankCode2 +
							locationCode2
							));

				} else {
					conversionFromIBMChildNodes(tempNode, tag, ibmTempNode, doc);
				}
				break;
			
			case Node.TEXT_NODE:
				// Append a new Text Node to the current element.
				ibmTempNode = doc.createTextNode(tempNode.getNodeValue());
				outEle.appendChild(ibmTempNode);
				break;
				
			case Node.CDATA_SECTION_NODE:
				// Append a new CDATA section to the current element.
				ibmTempNode = doc.createCDATASection(tempNode.getNodeValue());
				outEle.appendChild(ibmTempNode);
				break;

			case Node.ENTITY_REFERENCE_NODE:
			case Node.ENTITY_NODE:
			case Node.PROCESSING_INSTRUCTION_NODE:
			case Node.COMMENT_NODE:
			case Node.DOCUMENT_NODE:
			case Node.DOCUMENT_TYPE_NODE:
			case Node.DOCUMENT_FRAGMENT_NODE:
			case Node.NOTATION_NODE:
				// Ignore as of the moment
				break;
			}
		}
	}
	

	/**
	 * Copy the SWIFT structures of a tag, which could not be converted to the
	 * IBM screen structures, into elements of the screen namespace.
	 * 
	 * @param inEle 
	 * 		The source SWIFT node
	 * @param outEle 
	 * 		The output element
	 * @param doc
	 * 		The output document
	 */
	private void conversionToSwiftChildNodes(
			Node inEle,         
			Node outEle,        
			Document doc)       
	{
		// Now process the child nodes.
		Node inFirstNode = inEle.getFirstChild();
		
		String outPrefix = outEle.getPrefix();
		String outNS = outEle.getNamespaceURI();

		for (Node tempNode = inFirstNode; 
	     	tempNode != null; 
	     	tempNode = tempNode.getNextSibling() ) {
			Element tempOutEle;
			
			switch (tempNode.getNodeType()){
			
			case Node.ELEMENT_NODE:
				String nodeName;
				
				nodeName = tempNode.getLocalName();
				
				tempOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:"+nodeName);
				outEle.appendChild(tempOutEle);

				conversionToSwiftChildNodes(tempNode, tempOutEle, doc);
				break;
			
			case Node.TEXT_NODE:
				outEle.appendChild(doc.createTextNode(tempNode.getNodeValue()));
				break;
				
			case Node.CDATA_SECTION_NODE:
				outEle.appendChild(doc.createCDATASection(tempNode.getNodeValue()));
				break;
			}
		}
	}
		
	/**
	 * Convert the data passed from the SWIFT DOM into a IBM Screen DOM, ready to be
	 * serialized.  We will receive the source element as a parameter and create 
	 * the destination elements in the current DOM.
	 * @param inEle 
	 * 		The source SWIFT xmlns XML Document
	 * @param tag
	 * 		The tag that is being processed
	 * @param outEle 
	 * 		The output IBM screen XML Document
	 * @param doc
	 * 		The output document to which we will add the screen fields.
	 * @return 
	 * 		True if we have successfully converted the whole and False if we have
	 * 		to ignore the conversion
	 */
	private boolean conversionToIBMChildNodes(
			Node inEle,         
			String tag,
			Node outEle,        
			Document doc)       
	{
		boolean result;
		String outNS;
		String outPrefix;

		result = true;

		outNS = outEle.getNamespaceURI();
		outPrefix = outEle.getPrefix();
		
		// Now process the child nodes.
		Node inFirstNode = inEle.getFirstChild();
		
		for (Node tempNode = inFirstNode; 
	     	tempNode != null; 
	     	tempNode = tempNode.getNextSibling() ) {
			
			Element tempOutEle;
			String tempElementName;
			
			switch (tempNode.getNodeType()){
			
			case Node.ELEMENT_NODE:
				String nodeName = tempNode.getLocalName();
				
				tempElementName = "screen:" + nodeName;
				
				/*
				 * This section is for tags as noted in item 3 of the
				 * general description of this class.
				 * SessionNumberAndISN -> SessionNumber and ISN (Tags 11R & 11S)
				 */
				if ( (tag.equals("F11R") ||
					  tag.equals("F11S")) &&
					 nodeName.equals("SessionNumberAndISN")) {
					
					String sessionNumberAndISN;
					String sessionNumber = "";
					String ISN = "";
					
					sessionNumberAndISN = UserExits.getText(tempNode);

					// The first 4 characters are the session number and the rest is the ISN. For
					// example, "1234567890" gives "1234" and "567890". Text of 4 characters or
					// fewer becomes the session number only.
					if (sessionNumberAndISN.length() > 4) {
						sessionNumber = sessionNumberAndISN.substring(0, 4);
						ISN = sessionNumberAndISN.substring(4,sessionNumberAndISN.length());
					} else {
						sessionNumber = sessionNumberAndISN;
					}

					// Now create the various bits of data
					tempOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:SessionNumber");
					outEle.appendChild(tempOutEle);
					tempOutEle.appendChild(doc.createTextNode(sessionNumber));
					
					if (ISN.length() > 0) {
						tempOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:ISN");
						outEle.appendChild(tempOutEle);
						tempOutEle.appendChild(doc.createTextNode(ISN));
					}					
					// This returns at once, so elements following SessionNumberAndISN in the same
					// parent are not copied.
					return true;
				}
				
				/*
				 * This section is for tags as noted in items 4 and 6 of the
				 * general description of this class.
				 * 1. F72 NarrativeStructuredFormat -> Narrative
				 * 2. F72 and FxxJ FirstLine / AdditionalLine -> Line
				 */
				if (tag.equals("F72")) { 
					if (nodeName.equals("NarrativeStructuredFormat")) {
						tempElementName = "screen:Narrative";
					} else if (nodeName.equals("FirstLine") || 
							   nodeName.equals("AdditionalLine") ) {
						tempElementName = "screen:Line";
					} 
				} else if (tag.equals("F53J") ||
						   tag.equals("F56J") ||
						   tag.equals("F57J") ||
						   tag.equals("F58J") || 
						   tag.equals("F82J") || 
						   tag.equals("F83J") || 
						   tag.equals("F84J") || 
						   tag.equals("F85J") || 
						   tag.equals("F86J") || 
						   tag.equals("F87J") || 
						   tag.equals("F88J")) { 
						tempElementName = "screen:Line";
				}
				
				if (tag.equals("F77E") && nodeName.equals("Text1")) {
					tempElementName = "screen:Line";
				} else if (tag.equals("F77E") && nodeName.equals("Text2")) {
					// The contents of Text2 are flattened into the same parent as Text1's Line,
					// and the return ends this loop.
					return conversionToIBMChildNodes(tempNode, tag, outEle, doc);
				}
				
				tempOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", tempElementName);
				outEle.appendChild(tempOutEle);
				
				/*
				 * Re-format the sub-fields that are held in one field by
				 * the schemas into the separate screen fields.
				 */
				if ( (tag.equals("F42A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F50D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F51A") && nodeName.equals("PartyIdentifier")) ||

					 (tag.equals("F52A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F53A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F54A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F55A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F56A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F57A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F58A") && nodeName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("F82A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F83A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F84A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F85A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F86A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F87A") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F88A") && nodeName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("F52B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F53B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F54B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F55B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F56B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F57B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F58B") && nodeName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("F82B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F84B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F85B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F86B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F87B") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F88B") && nodeName.equals("PartyIdentifier")) ||
					 
					 (tag.equals("F42D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F51D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F52D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F53D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F54D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F55D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F56D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F57D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F58D") && nodeName.equals("PartyIdentifier")) ||

					 (tag.equals("F82D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F83D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F84D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F85D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F86D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F87D") && nodeName.equals("PartyIdentifier")) ||
					 (tag.equals("F88D") && nodeName.equals("PartyIdentifier")) ) {
					
					/*
					 *   [/<DC_Mark>][/<AccountNumber>] -> DCMark, AccountNumber
					 * Need to split out the information as necesary between the
					 * DC Mark and the account number.
					 */
					String idData;
					idData = UserExits.getText(tempNode);

					// If we do not have any data then we can ignore
					if (idData.length() == 0) {
						// A false result makes the caller replace the whole tag with its SWIFT
						// form.
						return false;
					}
					
					// Now verify that we have a sensible format.
					if (idData.charAt(0) != '/' || 					// Not the correct format
						idData.equals("/") ||         				// We have just a /
						idData.length() == 3 && idData.charAt(2) == '/'	// Invalid format
						) {
						return false;
					}

					String dcMark = "";
					String accountNumber = "";
					
					if (idData.equals("/C") ||
						idData.equals("/D") ) {
						// Just the DCMark
						dcMark = idData.substring(1,2);
					} else if (idData.length() >= 3 && idData.charAt(2) == '/') {
						// We have a DCMark and the account number
						dcMark = idData.substring(1,2);
						accountNumber = idData.substring(3,idData.length());
					} else if (idData.length() > 1) {
						// We have just the account number.
						accountNumber = idData.substring(1,idData.length());
					}
					
					// Now create the various bits of data
					if (dcMark.length() > 0) {
						Element dcMarkEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:DCMark");
						dcMarkEle.appendChild(doc.createTextNode(dcMark));
						tempOutEle.appendChild(dcMarkEle);
					}
					
					if (accountNumber.length() > 0) {
						Element accountEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:AccountNumber");
						accountEle.appendChild(doc.createTextNode(accountNumber));
						tempOutEle.appendChild(accountEle);
					}					
						
				} else if (tag.equals("F22") &&
						   nodeName.equals("CommonReference")) {
					
					// Need to split the common reference field into the
					// separate fields of the common reference.
					String commonRef = "";
					String bankCode1 = "";
					String locationCode1 = "";
					String referenceCode = "";
					String bankCode2 = "";
					String locationCode2 = "";
					Element refEle;
					
					commonRef = UserExits.getText(tempNode);

					// The fixed widths are 4, 2, 4 and 4, with the remainder going to
					// LocationCode2, so the offsets are 0, 4, 6, 10 and 14. A short text yields
					// only the leading fields, and the last of these may be partial.
					if (commonRef.length() > 0) {
						bankCode1 = "";
						if (commonRef.length() < 4) {
							bankCode1 = commonRef.substring(0, commonRef.length());
						} else {
							bankCode1 = commonRef.substring(0, 4);
						}
						refEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:BankCode1");
						refEle.appendChild(doc.createTextNode(bankCode1));
						tempOutEle.appendChild(refEle);
					}

					if (commonRef.length() > 4) {
						locationCode1 = "";
						if (commonRef.length() < 6) {
							locationCode1 = commonRef.substring(4, commonRef.length());
						} else {
							locationCode1 = commonRef.substring(4, 6);
						}
						refEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:LocationCode1");
						refEle.appendChild(doc.createTextNode(locationCode1));
						tempOutEle.appendChild(refEle);
					}
					
					if (commonRef.length() > 6) {
						referenceCode = "";
						if (commonRef.length() < 10) {
							referenceCode = commonRef.substring(6, commonRef.length());
						} else {
							referenceCode = commonRef.substring(6, 10);
						}
						refEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:ReferenceCode");
						refEle.appendChild(doc.createTextNode(referenceCode));
						tempOutEle.appendChild(refEle);
					}

					if (commonRef.length() > 10) {
						bankCode2 = "";
						if (commonRef.length() < 14) {
							bankCode2 = commonRef.substring(10, commonRef.length());
						} else {
							bankCode2 = commonRef.substring(10, 14);
						}
						refEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:BankCode2");
						refEle.appendChild(doc.createTextNode(bankCode2));
						tempOutEle.appendChild(refEle);
					}

					if (commonRef.length() > 14) {
						locationCode2 = commonRef.substring(14, commonRef.length());
						refEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:LocationCode2");
						refEle.appendChild(doc.createTextNode(locationCode2));
						tempOutEle.appendChild(refEle);
					}
				} else {
					if (!conversionToIBMChildNodes(tempNode, tag, tempOutEle, doc)) {
						return false;
					}
				}
				break;
			
			case Node.TEXT_NODE:
				String text;
				
				text = tempNode.getNodeValue();
				if (text == null){ 
					text = "";
				}
					
				/*
				 * F30G: split the text at the "/" and create the 2 fields
				 * StartDate and EndDate.
				 */
				if (tag.equals("F30G")) {
					int index;
					String date1 = null;
					String date2 = null;
					index = text.indexOf('/');
					if (index == -1){
						date1 = text;
					} else { 
						date1 = text.substring(0, index);
						if (index + 1 == text.length()) {
							date2 = "";
						} else {
							date2 = text.substring(index + 1, text.length());
						}
					}
					
					tempOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:StartDate");
					outEle.appendChild(tempOutEle);
					tempOutEle.appendChild(doc.createTextNode(date1));
					if (date2 != null) {
						tempOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:EndDate");
						outEle.appendChild(tempOutEle);
						tempOutEle.appendChild(doc.createTextNode(date2));
					}
				} else {
					// Append a new Text Node to the current element.
					outEle.appendChild(doc.createTextNode(text));
				}
				break;
				
			case Node.CDATA_SECTION_NODE:
				// Append a new CDATA section to the current element.
				outEle.appendChild(doc.createCDATASection(tempNode.getNodeValue()));
				break;
			
			}
		}
		
		return result;
	}
	
	/**
	 * Serialize the child nodes of the passed node into XML text, each element
	 * with its namespace as the default namespace.
	 * @param inEle 
	 * 		The source node
	 * @param outEle
	 * 		The builder to which the text is appended
	 * @param convertXmlSpecialChars
	 * 		True if the characters <, > and carriage return in the text are to be escaped
	 */
	private void convertChildNodesToString(
			Node inEle,         
			StringBuilder outEle,        
			boolean convertXmlSpecialChars)       
		throws LocException     
	{                           
		// Now process the child nodes.
		Node inElePrototype = (Node)inEle.getFirstChild();

		for (Node tempNode = (Node)inElePrototype; 
		     tempNode != null; 
		     tempNode = (Node)tempNode.getNextSibling() ) {
			
			switch (tempNode.getNodeType()){
			
			case Node.ELEMENT_NODE:
				String nodeName;
				String nodeNameSpace;
				
				nodeName = tempNode.getNodeName();
				nodeNameSpace = tempNode.getNamespaceURI();
				
				// Every element restates its namespace as the default, so the text can be parsed
				// without knowing the prefixes in use.
				outEle.append("<" + nodeName + " xmlns=\"" + nodeNameSpace + "\">");
				convertChildNodesToString(tempNode, outEle, convertXmlSpecialChars);
				outEle.append("</" + nodeName + ">");
				
				break;
			
			case Node.TEXT_NODE:
				StringBuilder text;
				int index;
				
				text = new StringBuilder(tempNode.getNodeValue());

				// Escape the special xml characters if requested.
				if (convertXmlSpecialChars){
					// Convert the less than character.
					index = text.indexOf("<");
					// Each pass scans from the start of the text again. The replacement contains
					// no "<", so the loop ends.
					while (index != -1){
						text.replace(index, index + 1, "&lt;");
						index = text.indexOf("<");
					}
					
					// Convert the greater than character.
					index = text.indexOf(">");
					while (index != -1){
						text.replace(index, index + 1, "&gt;");
						index = text.indexOf(">");
					}
					
					// Convert the carriage return character.
					final String CR = "\r";
					index = text.indexOf(CR);
					while (index != -1){
						text.replace(index, index + 1, "&#13;");
						index = text.indexOf(CR);
					}
				}

				
				outEle.append(text.toString());
				break;
				
			// CDATA content is left out of the produced text.
			case Node.CDATA_SECTION_NODE:
				break;

			case Node.ENTITY_REFERENCE_NODE:
			case Node.ENTITY_NODE:
			case Node.PROCESSING_INSTRUCTION_NODE:
			case Node.COMMENT_NODE:
			case Node.DOCUMENT_NODE:
			case Node.DOCUMENT_TYPE_NODE:
			case Node.DOCUMENT_FRAGMENT_NODE:
			case Node.NOTATION_NODE:
				// Ignore as of the moment
				break;
			}
		}
	}
	

	/**
	 * Copy the nodes of an imbedded message, giving the elements with the 
	 * prefix mt a unique imb prefix so that they do not clash with the
	 * name spaces of the copied in document.
	 * 
	 * @param inEle    - parent input node
	 * @param outEle   - output node
	 * @param doc      - output document
	 * @param forEditor - if converting for the editor
	 * @param namespaces - the prefixes associated with the copied elements NS.
	 */
	private void copyImbeddedChildNodes(
			Node inEle, 
			Node outEle, 
			Document doc, 
			boolean forEditor,
			Namespaces namespaces)
		throws LocException
	{
		String inNS;
		String inName;
		String outNS;
		
		outNS = outEle.getNamespaceURI();
		
		inNS = inEle.getNamespaceURI();
		inName = inEle.getLocalName();

		// Now process the child nodes.
		Node tempNode;
		Node inElePrototype = (Node)inEle.getFirstChild();
		for (tempNode = (Node)inElePrototype; 
	     	tempNode != null; 
	     	tempNode = (Node)tempNode.getNextSibling() ) {
			Element tempOutEle;
			
			switch (tempNode.getNodeType()){
			case (Node.ELEMENT_NODE):
				// Need to see if we have a name space and if this namespace is 
				// else than the one of the parent which is outEle
				String newNodeNS = tempNode.getNamespaceURI();
				Namespace namespaceDefinition;
				namespaceDefinition = namespaces.getNamespaceDefinitionForNamespace(newNodeNS);
				String nodeName;

				nodeName = tempNode.getNodeName();
				
				//-------------------------------------------
				// Now change the name space prefix as it is 
				// currently given the value 'mt' but MUST  
				// be unique
				//-------------------------------------------
				if (forEditor){
					nodeName = tempNode.getLocalName();
					// For the editor, the local name is used, and an "mt" prefix is replaced by a
					// unique "imb" prefix that is recorded in the additional namespaces.
					String imbedededPrefix = namespaceDefinition.getPrefix();
					
					if (imbedededPrefix.equals("mt")){
						// Create a unique prefix based on the name space.
						int startIndex = newNodeNS.indexOf("xsd:");
						int lastIndex = newNodeNS.lastIndexOf(".2010");
						// The unique prefix is "imb" followed by the part of the namespace from 8
						// characters after "xsd:" up to ".2010".
						imbedededPrefix = "imb" + newNodeNS.substring(startIndex + 8, lastIndex);
						
						userExits.addNameSpace(
								userExits.additionalNamespaces,
								newNodeNS, 
								imbedededPrefix);
					} else if (imbedededPrefix.indexOf("imb") != -1){
						// Now add the name space to our list of new
						// name spaces, which will be added as we finish processing.
						userExits.addNameSpace(
								userExits.additionalNamespaces,
								newNodeNS, 
								imbedededPrefix);
					}
				} else {
					if (namespaceDefinition.getPrefix().equals("mt") &&
							!outNS.equals("originalNodeNameSpace")){
						int startIndex = newNodeNS.indexOf("xsd:");
						// Outside the editor, the prefix uses exactly three characters from 8
						// after "xsd:". This matches the renaming done in copyChildNodes for the
						// nested namespaces.
						String imbedededPrefix = "imb" + newNodeNS.substring(startIndex + 8, startIndex + 11);

						userExits.addNameSpace(
								userExits.additionalNamespaces,
								newNodeNS, 
								imbedededPrefix);
						
						nodeName = tempNode.getLocalName();
						nodeName = imbedededPrefix + ':' + nodeName;
					}
				}				
				//-------------------------------------------
				
				tempOutEle = doc.createElementNS(newNodeNS,nodeName);

	            // Now add to the element the namespace as an attribute if the
				// name space is different from that of the parent.
				if (!newNodeNS.equals(outEle.getNamespaceURI())){
					NamedNodeMap attrMap;
					
					attrMap = tempOutEle.getAttributes();

					Node temp = doc.createAttribute("xmlns");						
					temp.setNodeValue(namespaceDefinition.getNamespace());						
					attrMap.setNamedItem(temp);
				}							
				
				// Go and add this node under the node we have been passed
				outEle.appendChild(tempOutEle);
				copyImbeddedChildNodes(tempNode, tempOutEle, doc, forEditor, namespaces);
				break;
				
			case Node.TEXT_NODE:
				outEle.appendChild(doc.createTextNode(tempNode.getNodeValue()));
				break;

			case Node.CDATA_SECTION_NODE:
				outEle.appendChild(doc.createCDATASection(tempNode.getNodeValue()));
				break;
			}
		}
	}
	
	
	/**
	 * Copy all part of the original DOM tree into a new DOM tree replacing altered or
	 * moved tags with the appropriate ones.
	 */
	private void copyChildNodes(
			boolean forEditor,
			Node inEle, 
			Node outEle, 
			Document doc)
		throws LocException
	{
		String inNS;
		String inName;
		
		inNS = inEle.getNamespaceURI();
		inName = inEle.getLocalName();

		
		// Now process the child nodes.
		Node tempNode;
		Node inElePrototype = (Node)inEle.getFirstChild();
		for (tempNode = (Node)inElePrototype; 
	     	tempNode != null; 
	     	tempNode = (Node)tempNode.getNextSibling() ) {
			Element tempOutEle;
			
			switch (tempNode.getNodeType()){
			case (Node.ELEMENT_NODE):
				String newNodeNS = tempNode.getNamespaceURI();
				
				String newNodeName = tempNode.getLocalName();
				
				if (newNodeName.equals("NOTAGa")){
					// When converting for the editor the imbedded message held as lines
					// of text is converted into its structures, when saving it is
					// converted back into lines of text.
					if (forEditor){
						try {
							// Get the message type from tag 11R or 11S.
							String type = newNodeNS.substring(18, 21);
							Node tempN = UserExits.getNamedChildNode(tempNode.getParentNode(), "F11a");  
							Node tempN1 = null;
							if (tempN != null) { 
								tempN1 = UserExits.getNamedChildNode(tempN, "F11S");
							}
							if (tempN1 == null) { 
								tempN1 = UserExits.getNamedChildNode(tempN, "F11R");
							}
							type = UserExits.getText(UserExits.getNamedChildNode(tempN1, "MTNumber")); 
							
							String packageName = "com/ibm/dni/msgval/swiftFin2010/rules";
							String defName1 = packageName + "/fin." + type + ".2010";
							this.api.getObject(defName1);
						
							// Build a FIN message of this type from the lines of the
							// imbedded message.
							StringBuilder hexString = new StringBuilder();
							// Now really start the importing
							hexString.append("{1:F01XXXXXXXXXXXX0000000000}");
							// Block 2 carries the imbedded message type, so the nested engine
							// parses the lines as that message type. Block 4 is then filled with
							// the lines and closed by "-}".
							hexString.append("{2:I" + type + "XXXXXXXXXXXXN}");
							hexString.append("{4:\r\n");
							
							Node tempInNode = 
								UserExits.getNamedChildNode(UserExits.getNamedChildNode(tempNode, "NOTAG"), "Line");
							while (tempInNode != null) {
						
								if (tempInNode.getNodeType() == Node.ELEMENT_NODE) {
									// Only element children are taken as lines, and each line ends
									// with CRLF as in a FIN block 4.
									hexString.append(UserExits.getText(tempInNode) + "\r\n");
								}
								tempInNode = (Node)tempInNode.getNextSibling();  
							};
							
							hexString.append("-}");


							MessageEditingAndValidationApi nestedApi;
							
							nestedApi = new MessageEditingAndValidationApi (packageName);
							
							// Now set the fact that we want the document to later be
							// formed for the Editor.
							nestedApi.saveObject("ComIbmDni:editorView", "FormattedView");

							nestedApi.importMessage("SWIFTFIN",hexString.toString());
														
							Document nestedDoc = ((W3CDom)nestedApi.getDom()).getDocument();
							Node finMessage = UserExits.getNamedChildNode(nestedDoc, "FinMessage");
							Node block4 = UserExits.getNamedChildNode(finMessage, "Block4");
							tempOutEle =
								doc.createElementNS(newNodeNS, "mt:NOTAGa");
							outEle.appendChild(tempOutEle);
							copyImbeddedChildNodes(block4, tempOutEle, doc, false, nestedApi.getNamespaces());
							
							// Now get the name spaces from the nestedApi and stick them into our
							// list of name spaces for later use.
							Namespaces additionalNamespaces = userExits.additionalNamespaces;
							List<Namespace> nested = nestedApi.getNamespaces().getNamespaces();
							for (int i = 0; i < nested.size(); i++){
								Namespace namespace;
								namespace = nested.get(i);
								String namespaceName;
								String prefix;
								
								namespaceName = namespace.getNamespace();
								prefix = namespace.getPrefix();
								// Prefixes "mt" are renamed to "imb" followed by the three
								// characters that start 8 characters after "xsd:". The same rule
								// is used in copyImbeddedChildNodes, so that the elements and the
								// namespace list agree.
								if (prefix.equals("mt")){
									int startIndex = namespaceName.indexOf("xsd:");
									prefix = "imb" + namespaceName.substring(startIndex + 8, startIndex + 11);
								}
								
								// Now enter the name space into our list unless it
								// has the prefix mtmsg or screen
								if (!prefix.equals("mtmsg") &&
									!prefix.equals("screen")){
									// A namespace that cannot be added, for example because it is
									// already in the list, is skipped silently.
									try {
										additionalNamespaces.addNamespace(new Namespace(namespaceName, prefix, "", false));
									} catch (Exception e2) {
									}
								}
							}

							// On success the NOTAGa element is fully handled here, and the rest of
							// the siblings are not processed by this call.
							return;
						} catch (Exception e1) {
						}
					} else {
						// Here we need to convert back an imbedded document
						// into the lines of text of the message.

						Node tempN = 
							UserExits.getNamedChildNode(tempNode, "Document");  
						if (tempN != null) {
							String prefix1 = newNodeNS.substring(18, 21);
							String prefix2 = tempN.getNamespaceURI().substring(18, 21);
							
							String hexString = api.exportMessage("SWIFTFIN");
							// Start at the field following tag 11, skipping a tag 79
							int startIndex = hexString.indexOf("\r\n:11");
							startIndex = hexString.indexOf("\r\n:", startIndex + 1);
							// These are the two characters of the tag number that follow "\r\n:".
							String blah = hexString.substring(startIndex + 3, startIndex + 5);
							if (blah.equals("79")){
								startIndex = hexString.indexOf("\r\n:", startIndex + 1);
							}
							// Also remove the last -}
							int endIndex = hexString.lastIndexOf("\r\n-}");
							
							tempOutEle =
								doc.createElementNS(newNodeNS, "NOTAGa");
							outEle.appendChild(tempOutEle);

							Element tempN1 = 
								doc.createElementNS(newNodeNS, "NOTAG");
							tempOutEle.appendChild(tempN1);
													
							// Adding 2 drops the CRLF in front of the first kept field, and
							// endIndex cuts off the closing "\r\n-}", so only the field lines
							// remain.
							hexString = hexString.substring(startIndex + 2, endIndex);
							// Starting at -2 makes the first segment begin at offset 0. Each pass
							// emits the text up to the next CRLF as one Line, and the final
							// segment runs to the end of the string once indexOf returns -1. For
							// example, "A\r\nB" gives Line "A" (0..1) and then Line "B" (3..4),
							// and the loop then stops.
							int index1 = -2;
							while (index1 != -1){
								endIndex = index1 + 2;
								
								index1 = hexString.indexOf("\r\n", endIndex);
								startIndex = index1;
								
								if (startIndex == -1) {
									startIndex = hexString.length();
								}
								blah = hexString.substring(endIndex, startIndex);

								Element lineEle = 
									doc.createElementNS(newNodeNS, "Line");
								
								tempN1.appendChild(lineEle);
								lineEle.appendChild(doc.createTextNode(blah));
							}
							return;
						}
					}
				}
			
				boolean convertTag = true;

				if (forEditor == false && newNodeNS.equals("urn:ibm:xsd:screen.2010")) {
					// Converting back from the IBM Screen format to the Swift xsd.
					conversionFromIBMChildNodes(tempNode, newNodeName, outEle, doc);
					continue;
				}

				// Go and add this node under the node we have been passed
				tempOutEle = doc.createElementNS(newNodeNS,tempNode.getNodeName());

	            // Now copy in all the atributes from the input element to
				// the output element
				NamedNodeMap attrMap;
				NamedNodeMap tempAttrMap;
				Node temp;
				int index;
				
				attrMap = tempNode.getAttributes();
				tempAttrMap = tempOutEle.getAttributes();
				if (attrMap != null){
					for (index = 0; index < attrMap.getLength(); index++){
						Node tempNode1;
						
						tempNode1 = attrMap.item(index);
						temp = doc.createAttribute(tempNode1.getNodeName());
						String value = tempNode1.getNodeValue();
						if (value != null){
							// Only add the screen name space if the document
							// does not have a first child yet.
							if (value == null || 
									(!value.equals("urn:ibm:xsd:screen.2010") || doc.getFirstChild() == null)){
								temp.setNodeValue(value);						
								tempAttrMap.setNamedItem(temp);
							}
						}
					}
				}
				
				String temp1 = tempNode.getLocalName();

				// Only the tags listed below are converted to the IBM form.
				convertTag = false;

				if ((temp1.equals("F11R") || 
					 temp1.equals("F11S")) && 
						(newNodeNS.indexOf("195.") != -1 ||
							newNodeNS.indexOf("196.") != -1 ||
							newNodeNS.indexOf("295.") != -1 ||
							newNodeNS.indexOf("296.") != -1 ||
							newNodeNS.indexOf("395.") != -1 ||
							newNodeNS.indexOf("396.") != -1 ||
							newNodeNS.indexOf("495.") != -1 ||
							newNodeNS.indexOf("496.") != -1 ||
							newNodeNS.indexOf("595.") != -1 ||
							newNodeNS.indexOf("596.") != -1 ||
							newNodeNS.indexOf("695.") != -1 ||
							newNodeNS.indexOf("696.") != -1 ||
							newNodeNS.indexOf("795.") != -1 ||
							newNodeNS.indexOf("796.") != -1 ||
							newNodeNS.indexOf("895.") != -1 ||
							newNodeNS.indexOf("896.") != -1 ||
							newNodeNS.indexOf("995.") != -1 ||
							newNodeNS.indexOf("996.") != -1)){
					convertTag = true;
				} else if (temp1.equals("F22") ||
						(temp1.equals("F30G") && newNodeNS.indexOf("350") != -1) ||
						temp1.equals("F42A") ||
						temp1.equals("F42D") ||
						(temp1.equals("F50") && newNodeNS.indexOf("210") != -1) ||
						(temp1.equals("F50C") && newNodeNS.indexOf("210") != -1)	){
					
					convertTag = true;
										
				} else if (temp1.equals("F50A") && 
						   (newNodeNS.indexOf("102") != -1 ||
							newNodeNS.indexOf("103") != -1 ||
							newNodeNS.indexOf("202.COV") != -1 ||
							newNodeNS.indexOf("205.COV") != -1 ||
							newNodeNS.indexOf("910") != -1)){

					convertTag = true;

				} else if (temp1.equals("F50D") || 
						   temp1.equals("F50F") ||
						   (temp1.equals("F50G") && newNodeNS.indexOf("101") != -1) ||
						   (temp1.equals("F50H") && newNodeNS.indexOf("101") != -1)){
					
					convertTag = true;

				} else if (temp1.equals("F50K") && 
						   (newNodeNS.indexOf("102") != -1	||
							newNodeNS.indexOf("103") != -1	||
							newNodeNS.indexOf("202.COV") != -1	||
							newNodeNS.indexOf("205.COV") != -1 ||
							newNodeNS.indexOf("910") != -1)){

					convertTag = true;
					
				} else if (temp1.equals("F51A") ||
						   temp1.equals("F51D") ||
						   temp1.equals("F52A") ||
						   temp1.equals("F52B") ||
						   temp1.equals("F52D") ||
						   temp1.equals("F52J") ||
						   temp1.equals("F53A") ||
						   temp1.equals("F53B") ||
						   temp1.equals("F53D") ||
						   temp1.equals("F54A") ||
						   temp1.equals("F54B") ||
						   temp1.equals("F54D") ||
						   temp1.equals("F55A") ||
						   temp1.equals("F55B") ||
						   temp1.equals("F55D") ||
						   temp1.equals("F56A") ||
						   temp1.equals("F56B") ||
						   temp1.equals("F56D") ||
						   temp1.equals("F56J") ||
						   temp1.equals("F57A") ||
						   temp1.equals("F57B") ||
						   temp1.equals("F57D") ||
						   temp1.equals("F57J") ||
						   temp1.equals("F58A") ||
						   temp1.equals("F58B") ||
						   temp1.equals("F58C") ||
						   temp1.equals("F58D") ||
						   temp1.equals("F58J")){

					convertTag = true;

				} else if (temp1.equals("F72") &&
						(newNodeNS.indexOf("102.") != -1	||
						newNodeNS.indexOf("103.") != -1 ||
						newNodeNS.indexOf("104.") != -1 ||
						newNodeNS.indexOf("107.") != -1 ||
						newNodeNS.indexOf("200.") != -1 ||
						newNodeNS.indexOf("201.") != -1	||
						newNodeNS.indexOf("202.") != -1	||	
						newNodeNS.indexOf("203.") != -1 ||
						newNodeNS.indexOf("204.") != -1 ||
						newNodeNS.indexOf("205.") != -1 ||
						newNodeNS.indexOf("206.") != -1 ||
						newNodeNS.indexOf("207.") != -1 ||
						newNodeNS.indexOf("300.") != -1 ||
						newNodeNS.indexOf("303.") != -1 ||
						newNodeNS.indexOf("304.") != -1 ||
						newNodeNS.indexOf("305.") != -1 ||
						newNodeNS.indexOf("306.") != -1 ||
						newNodeNS.indexOf("320.") != -1 ||
						newNodeNS.indexOf("330.") != -1 ||
						newNodeNS.indexOf("340.") != -1 ||
						newNodeNS.indexOf("341.") != -1 ||
						newNodeNS.indexOf("350.") != -1 ||
						newNodeNS.indexOf("360.") != -1 ||
						newNodeNS.indexOf("361.") != -1 ||
						newNodeNS.indexOf("362.") != -1 ||
						newNodeNS.indexOf("364.") != -1 ||
						newNodeNS.indexOf("365.") != -1 ||
						newNodeNS.indexOf("405.") != -1 ||
						newNodeNS.indexOf("620.") != -1)){

					convertTag = true;

				} else if (temp1.equals("F77E") ||
						temp1.equals("F82A") ||
						temp1.equals("F82B") ||
						temp1.equals("F82D") ||
						temp1.equals("F82J") ||
						temp1.equals("F83A") ||
						temp1.equals("F83D") ||
						temp1.equals("F83J") ||
						temp1.equals("F84A") ||
						temp1.equals("F84B") ||
						temp1.equals("F84D") ||
						temp1.equals("F84J") ||
						temp1.equals("F85A") ||
						temp1.equals("F85B") ||
						temp1.equals("F85D") ||
						temp1.equals("F85J") ||
						temp1.equals("F86A") ||
						temp1.equals("F86B") ||
						temp1.equals("F86D") ||
						temp1.equals("F86J") ||
						temp1.equals("F87A") ||
						temp1.equals("F87B") ||
						temp1.equals("F87D") ||
						temp1.equals("F87J") ||
						temp1.equals("F88A") ||
						temp1.equals("F88B") ||
						temp1.equals("F88D") ||
						temp1.equals("F88J")){

					convertTag = true;

				}
				
				
				// Now check to see if we are formatting the document for the Editor.
				if (!fEditorFormat || !forEditor || !convertTag){
					// Trailers and system imbedded messages still get their own handling in the
					// formatted view, including when saving.
					if (fEditorFormat && temp1.equals("Block5")){
						outEle.appendChild(tempOutEle);
						copyTrailers(forEditor, tempNode, tempOutEle, doc);
					} else if (fEditorFormat
							&& ((temp1.equals("RetrievedMessage") && newNodeNS.indexOf("021") != -1) || (temp1
									.equals("OriginalMessage") && newNodeNS
									.indexOf("096") != -1))) {
                        outEle.appendChild(tempOutEle);
						copySystemImbeddedMessage(forEditor, tempNode, tempOutEle, doc);
					} else {
						outEle.appendChild(tempOutEle);
						// Now process the current node.
						copyChildNodes(forEditor, tempNode, tempOutEle, doc);
					}
					continue;
				}

				
				// Container for the F50 options, if one is needed.
				Node tempIBMOutEle;

				boolean plusIBM50needed = false;
				// Tags 50A, 50F and 50K of messages 102, 103, 202.COV, 205.COV
				// and 910 are put into an IBMF50AFK structure.
				if (newNodeNS.indexOf("102") != -1 ||
					newNodeNS.indexOf("103") != -1 ||
					newNodeNS.indexOf("202.COV") != -1 ||
					newNodeNS.indexOf("205.COV") != -1 ||
					newNodeNS.indexOf("910") != -1){
				
					if (newNodeName.equals("F50A") ||
							newNodeName.equals("F50F") ||
							newNodeName.equals("F50K")) {
						plusIBM50needed = true;
					}
				}
				// Tags 50F, 50G and 50H of message 101 are put into an
				// IBMF50FGH structure.
				if (!plusIBM50needed &&
					newNodeNS.indexOf("101") != -1){
				
					if (newNodeName.equals("F50F") ||
							newNodeName.equals("F50G") ||
							newNodeName.equals("F50H")) {
						plusIBM50needed = true;
					}
				}

				// Tags 50, 50C and 50F of message 210 are put into an
				// IBMF50wCF structure.
				if (!plusIBM50needed &&
					newNodeNS.indexOf("210") != -1){
				
					if (newNodeName.equals("F50") ||
						newNodeName.equals("F50C") ||
						newNodeName.equals("F50F")) {
						plusIBM50needed = true;
					}
				}
				
				Element tempIBMOutEle1 = null;
				
				if (plusIBM50needed) {
					temp1 = tempNode.getLocalName();
					
					if (newNodeName.equals("F50F")){
						String newTag = null;
						Node partyIdNode = UserExits.getNamedChildNode(tempNode, "PartyIdentifier");
						Node tempTempNode = UserExits.getNamedChildNode(partyIdNode, "Account");
						// A 50F goes to option _1 when it has no PartyIdentifier or when the
						// PartyIdentifier has an Account, and to option _2 otherwise.
						if (partyIdNode == null || tempTempNode != null){
							newTag = newNodeName + "_1";
						} else {
							newTag = newNodeName + "_2";
						}
						temp1 = newTag;
					} 
					
					if ((newNodeNS.indexOf("102") != -1 ||
						newNodeNS.indexOf("103") != -1 ||
						newNodeNS.indexOf("202.COV") != -1 ||
						newNodeNS.indexOf("205.COV") != -1 ||
						newNodeNS.indexOf("910") != -1) &&
						(newNodeName.equals("F50A") ||
							newNodeName.equals("F50F") ||
							newNodeName.equals("F50K"))){
						// Create the extra structure.
						tempIBMOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:IBMF50AFK");
					} else if (newNodeNS.indexOf("101") != -1 &&
						(newNodeName.equals("F50F") ||
							newNodeName.equals("F50G") ||
							newNodeName.equals("F50H"))){
						// Create the extra structure.
						tempIBMOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:IBMF50FGH");
					} else {
						// Create the extra structure for the 50 options
						// of message 210
						tempIBMOutEle = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:IBMF50wCF");
					}
					
					outEle.appendChild(tempIBMOutEle);	
					tempIBMOutEle1 =
						doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:IBMS"+temp1);
					tempIBMOutEle.appendChild(tempIBMOutEle1);
				} else {
					tempIBMOutEle1 = tempOutEle;
					outEle.appendChild(tempIBMOutEle1);
				}

				boolean result;
				
				// The IBM element is only added if the conversion succeeds.
				Element ibmElement = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:IBM"+temp1);
				result = conversionToIBMChildNodes(tempNode, temp1, ibmElement, doc);

				if (result) {
					tempIBMOutEle1.appendChild(ibmElement);
				} else {
					// The conversion failed, i.e. the data is of the wrong type
					// so just treat the data as it was.
					Element swiftElement = doc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:SWIFT"+temp1);
					tempIBMOutEle1.appendChild(swiftElement);
					conversionToSwiftChildNodes(tempNode, swiftElement, doc);
				}
				break;
			
			case Node.TEXT_NODE:
				outEle.appendChild(doc.createTextNode(tempNode.getNodeValue()));
				break;
				
			case Node.CDATA_SECTION_NODE:
				outEle.appendChild(doc.createCDATASection(tempNode.getNodeValue()));
				break;
			
			case Node.ENTITY_REFERENCE_NODE:
			case Node.ENTITY_NODE:
			case Node.PROCESSING_INSTRUCTION_NODE:
			case Node.COMMENT_NODE:
			case Node.DOCUMENT_NODE:
			case Node.DOCUMENT_TYPE_NODE:
			case Node.DOCUMENT_FRAGMENT_NODE:
			case Node.NOTATION_NODE:
				// Ignore
				break;
			}
		}
	}
	
	
	/**
	 * We can have a system sent message in the RetrievedMessage or the 
	 * OriginalMessage tag regions and we have to process it as if it were 
	 * a whole message.
	 * We have to get round the name space tags with the prefix mt in them
	 * and we do it through copyImbeddedChildNodes.
	 * 
	 * @param forEditor true when converting for the editor, false when saving
	 * @param inEle input Element
	 * @param outEle outElement
	 * @param outDoc outDocument
	 */
	private void copySystemImbeddedMessage(boolean forEditor, Node inEle, Node outEle, Document outDoc) 
		throws LocException {
		
		// Create another API engine, import the original system message and then
		// copy its DOM into the output, or export it as text when saving.
		if (forEditor) { // Editor processing
			StringBuilder importEngine = new StringBuilder();
			// Special characters are not escaped here because the text is imported as SWIFTFIN.
			// The save path imports XML and needs them escaped.
			convertChildNodesToString(inEle, importEngine, false);
			
			try {
				// Create a new engine to import the imbedded message.
				MessageEditingAndValidationApi blockImportingApi = 
					new MessageEditingAndValidationApi (packageName);
				
				blockImportingApi.saveObject("ComIbmDni:editorView", "FormattedView");

				blockImportingApi.importMessage("SWIFTFIN",importEngine.toString());
				
				// Now copy the document of the imbedded message into the output.
				Document subDoc = ((W3CDom)blockImportingApi.getDom()).getDocument();
				
				copyImbeddedChildNodes(subDoc, outEle, outDoc, true, blockImportingApi.getNamespaces());
			} catch (Exception e) {
				Object[] args4 = {"Mapping of imbedded message failed : " + e.getMessage()};
				throw new ParseException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args4, 0);
			}
		}else {
			StringBuilder importEngine = new StringBuilder();
			convertChildNodesToString(inEle, importEngine, true);

			try {
				// Create a new engine to import the imbedded message.
				MessageEditingAndValidationApi blockImportingApi = 
					new MessageEditingAndValidationApi (packageName);
				
				// The editor view is only saved after the import, so it does not affect this
				// import.
				blockImportingApi.importMessage("XML_BEAUTIFIED",importEngine.toString());

				blockImportingApi.saveObject("ComIbmDni:editorView", "FormattedView");
				String mtNS = 
					blockImportingApi.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
				
				// Add the namespaces of the api which have an imb prefix
				// and are not the mt namespace of the imbedded message.
				List<Namespace> namespaces = api.getNamespaces().getNamespaces();
				// The api's "imb" namespaces are added to the nested engine, except for the one
				// that is its own mt namespace, so the nested elements can be resolved on export.
				for (int i = 0; i < namespaces.size(); i++){
					Namespace temp = namespaces.get(i);
					String ns_1 = temp.getNamespace();
					String prefix_1 = temp.getPrefix();
					if (prefix_1.indexOf("imb") != -1 &&
						!mtNS.equals(ns_1)){
						userExits.addNameSpace(blockImportingApi.getNamespaces(), temp.getNamespace(),
							prefix_1);
					}
				}				
				
				// Now export the imbedded message as an MT message.
				outEle.appendChild(
						outDoc.createTextNode(
								blockImportingApi.exportMessage("SWIFTFIN")));
			} catch (Exception e) {
				Object[] args4 = {"Mapping of imbedded message failed : " + e.getMessage()};
				throw new ParseException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args4, 0);
			}
		}
	}
	
	/**
	 * For the trailers create a structure as we would expect from the Editor and add the
	 * trailer components as tags into this structure, or convert the structure back when
	 * saving.
	 * 
	 * @param forEditor true when converting for the editor
	 * @param inEle input node
	 * @param outEle output node
	 * @param outDoc output document
	 */
	private void copyTrailers (boolean forEditor, Node inEle, Node outEle, Document outDoc) 
		throws LocException {
		
		// Create another API engine, import our trailer block and then retrieve
		// the DOM, eventualy extracting the trailers from this and putting them
		// into the MT message as normal tags in our trailers structure.
		MessageEditingAndValidationApi blockImportingApi = 
			new MessageEditingAndValidationApi (packageName);
		
		if (forEditor) {
			Element trailers =
				outDoc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:Trailers");
			outEle.appendChild(trailers);
			
			// Skip the leading "{5:" and take one trailer at a time.
			int startIndex = 4;
			
			blockImportingApi.newMessage("Block5", "", "");
			Document subDoc = ((W3CDom)blockImportingApi.getDom()).getDocument();
			// The input Block5 is copied into a fresh engine only so that it can be exported as
			// FIN text and split into single trailers.
			copyChildNodes(forEditor, inEle, subDoc.getFirstChild(), subDoc);

			String trailerString = blockImportingApi.exportMessage("SWIFTFIN");
			while (startIndex < trailerString.length()) {
				Element trailerEle;
				int endIndex;
				
				endIndex = trailerString.indexOf('}', startIndex);
				
				String trailerData = trailerString.substring(
						startIndex, endIndex);

				trailerEle =
					outDoc.createElementNS ("urn:ibm:xsd:screen.2010", "screen:Trailer");
				trailerEle.appendChild(outDoc.createTextNode(trailerData));
				trailers.appendChild(trailerEle);
				
				// Adding 2 skips the "}" that ends this trailer and the "{" that opens the next.
				// For "{5:{CHK:ABC}{TNG:}}" the trailers are "CHK:ABC" and "TNG:", after which
				// startIndex reaches the length and the loop ends.
				startIndex = endIndex + 2;
			}
		} else {
			// Build the trailer block from the Trailer elements, import it and
			// copy the resulting structures into Block5.
			StringBuilder importEngine = new StringBuilder();
			
			importEngine.append("{5:");
			Node singleTrailerNode;
			
			// The first child of the saved Block5 is taken as the Trailers structure, and each of
			// its children is one trailer.
			inEle = inEle.getFirstChild(); // Trailers
			singleTrailerNode = inEle.getFirstChild();

			while (singleTrailerNode != null) {
				// Each trailer is wrapped back in braces, and the closing "}" below completes the
				// "{5:...}" block.
				importEngine.append('{' + UserExits.getText(singleTrailerNode) + '}');
				singleTrailerNode = singleTrailerNode.getNextSibling();
			}
			importEngine.append("}");

			try {
				blockImportingApi.importMessage("SWIFTFIN",importEngine.toString());
			} catch (Exception e) {
				// Any failure to import the rebuilt block is reported as invalid trailers, and the
				// original cause is not kept.
				throw new LocException(SwiftValidationMessages.ERROR_FIN2010_INVALID_TRAILERS_0);
			}
			
			Document tempDoc = ((W3CDom)blockImportingApi.getDom()).getDocument();
			// Pick out the sub fields from the message and set up the tags as required.
			copyChildNodes(forEditor, tempDoc.getFirstChild(), outEle, outDoc);
		}
	}
	
	/**
	 * Pad the string passed up to at least the width specified starting on the 
	 * left (when printed).
	 * @param string The string that is to be padded out with spaces
	 * @param width The minimum length of the resultant string
	 * @return the padded string
	 */
	public String pad(String string, int width){
		if (string.length() >= width){
			return string;
		} else {
			StringBuilder newString = new StringBuilder(string);
			// The length is always below width here, so appending single spaces reaches it
			// exactly.
			while (newString.length() != width){
				newString.append(" ");
			}
			return newString.toString();
		}
	}
	
}
