/*
 * Converts a message held by the editing API between its FIN field layout and a screen editing
 * layout, building a fresh W3C document from the API's DOM. copyAndConvertDomDocument picks the
 * direction and hands the tree to copyChildNodes, which copies nodes recursively and branches off
 * for the fields it knows. Going to the screen, conversionToIBMChildNodes splits coded values into
 * screen elements, with conversionToSwiftChildNodes as the fallback; coming back,
 * conversionFromIBMChildNodes joins them again using pad. Embedded messages and Block5 trailers
 * pass through temporary API instances, which register imb prefixes in
 * userExits.additionalNamespaces. fEditorFormat, fixed at construction, gates the screen layout.
 */
package com.ibm.dni.msgval.swiftFin2011;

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

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Fields are assigned only in the constructor. Besides building the target document, a conversion
 * writes to the API's own root element and registers prefixes in userExits.additionalNamespaces.
 */
public class ConvertDocument {

	private final static String CLS = LineParserWithW3CDom.class.getName();
	private final static Logger LOGGER = Logger.getLogger(CLS);
	private final static String MTHconstructor = "contructor";
	private final static String MTHconvertApiDomFromIBMtoSwiftDocument = "convertApiDomFromIBMtoSwiftDocument";

	/**
	 * Source of the DOM being converted. It is also read for the saved "ComIbmDni:editorView" and
	 * "ComIbmDni:lineParserActive" objects, for its namespace list and, for embedded NOTAGa
	 * blocks, for its FIN export.
	 */
	private MessageEditingAndValidationApi api;
	/**
	 * Supplies the static node helpers getNamedChildNode and getText, addNameSpace, and the
	 * additionalNamespaces collection that the embedded-message conversions fill with imb
	 * prefixes.
	 */
	private UserExits userExits;
	/**
	 * Rules package handed to the temporary APIs for system embedded messages and trailers; the
	 * NOTAGa path builds its temporary API from a fixed rules path instead.
	 */
	private String packageName;
	/**
	 * Both constructor branches overwrite this, so the initial value never takes effect. When
	 * false, copyChildNodes skips the screen field layout, the Block5 trailer handling and the
	 * system-message handling, and copies those elements as they are.
	 */
	private boolean fEditorFormat = true;

	/**
	 * Stores the three references as given and derives fEditorFormat once, so a later change to
	 * the saved editor view does not affect an existing instance.
	 */
	public ConvertDocument(MessageEditingAndValidationApi api, UserExits userExits, String packageName) {
		
		LOGGER.entering(CLS, MTHconstructor);
		
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
		
		//The screen (IBM) editor format is only used when the saved editor view is "FormattedView"
		String editorFormat=(String)api.getSavedObject("ComIbmDni:editorView");
		// The comparison is exact and case-sensitive, so for example "formattedView" also selects
		// the FIN layout.
		if( (editorFormat != null) && (editorFormat.equals("FormattedView"))) {
			fEditorFormat = true;
		}
		else {
			fEditorFormat = false;
		}
		
		
		LOGGER.exiting(CLS, MTHconstructor);
	}

	/*
	 * Copies the DOM of the api into a new document. When fromSwiftToScreen is set, the SWIFT fields are converted
	 * into the screen (IBM) format; otherwise the screen fields are converted back into the SWIFT format.
	 */
	public Document copyAndConvertDomDocument(boolean fromSwiftToScreen) throws LocException {
		// This is the API's live document, not a copy, so the namespace attribute added below
		// stays on the API's own root element after this call. The cast assumes the API's DOM is a
		// W3CDom.
		Document originalDoc = ((W3CDom)api.getDom()).getDocument();

		if (fromSwiftToScreen){

			//The converted XML document must have a screen namespace on it
			Node originalTopNode = originalDoc.getFirstChild();
			// Expects the document's first child to be the root element, because getAttributes is
			// used on it without a null check.
			if (originalTopNode != null){
				NamedNodeMap topAttrList = originalTopNode.getAttributes();
				// setNamedItem replaces an xmlns:screen attribute that is already present, so
				// repeated calls leave one declaration. copyChildNodes copies an attribute with
				// this URN value only onto the first element of the still-empty target, and that
				// carries the declaration to the new root.
				Node nsAttr = originalDoc.createAttribute("xmlns:screen");
				nsAttr.setNodeValue("urn:ibm:xsd:screen.2011");
				topAttrList.setNamedItem(nsAttr);
			}
		}

		
		Document targetDoc = null;
		// Get the DOM document builder
		try {
			// A new empty document is built on each call, so the results of separate calls share
			// no nodes. Any builder failure is reported as a programming-error LocException that
			// carries the original message.
			targetDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}catch(Exception ex)
		{
			Object[] arg = new Object[] { ex.getMessage() };
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,arg);
		}//catch
		
		// The document node itself is the source, so the root element is appended straight to
		// targetDoc. The direction flag becomes the showMessage parameter of the whole recursion.
		copyChildNodes(fromSwiftToScreen,originalDoc, targetDoc,targetDoc);
		return targetDoc;
	}
    

    
	//Converts the screen (IBM) format child nodes of sourceNode back into the SWIFT format under lastTargetNode
    private void conversionFromIBMChildNodes(Node sourceNode, String currentField, Node lastTargetNode, Document targetDoc) throws LocException{
       	
    	// Works on one screen element. sourceNode is that element, currentField is the
    	// IBM-prefixed field name that selects the rule, and lastTargetNode is the FIN element
    	// that receives the result. New elements take lastTargetNode's namespace, which is read
    	// once into targetNameSpace. Coded fields are joined back into single text values;
    	// everything else is rebuilt element by element through recursion.
    	Node targetNode;   	
    	
    	String sourceNodeLocalName = sourceNode.getLocalName();
    	String targetNameSpace = lastTargetNode.getNamespaceURI();

    	//The following fields are collapsed back into a single text value
    	if (sourceNodeLocalName.equals("IBMF128") ||  sourceNodeLocalName.equals("IBMF129")) {
    		// For these fields the whole element becomes one text node under lastTargetNode and
    		// the method returns, so no child element of sourceNode is copied. Example: Priority
    		// "U" and BIC "ABC" give "U/ABC"; an empty BIC text gives just "U".
    		String priorityStr; 
    		String bic;
    		// The children are read as Priority/BIC for IBMF128 and as Number/Of otherwise; Number
    		// "1" and Of "3" join to "1/3".
    		if (currentField.equals("IBMF128")) {
    			priorityStr = "Priority";
    			bic = "BIC";
    		}
    		else {
    			priorityStr = "Number";
    			bic = "Of";
    		}
    		
    		String priority = UserExits.getText(UserExits.getNamedChildNode(sourceNode, priorityStr));
    		String bicValue = UserExits.getText(UserExits.getNamedChildNode(sourceNode, bic));
    		if (bicValue.length() > 0) {
    			bicValue = "/"+ bicValue;
    		}
    		String newString = priority + bicValue;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;
    	}
    	else if (sourceNodeLocalName.equals("IBMF132") ||  sourceNodeLocalName.equals("IBMF136")) {  
    		// BS and Number are concatenated without padding: BS "A" and Number "123" give "A123",
    		// the inverse of the one-character split made going to the screen.
    		String bs = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "BS"));
    		String number = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Number"));
    		
    		String newString = bs + number;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;    		
    	}
    	else if (sourceNodeLocalName.equals("IBMF133") ||  sourceNodeLocalName.equals("IBMF137")) {  
    		// The widths are fixed at 1 (BS), 3 (XXX) and 2 (BroadcastIssuedFrom), followed by
    		// Number. Short parts are right-padded and long ones are kept whole. Example: BS "A",
    		// XXX "B", BroadcastIssuedFrom "C" and Number "12" give "AB  C 12", which the screen
    		// split cuts back at offsets 1, 4 and 6.
    		String bs = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "BS"));
    		String xXX = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "XXX"));
    		//Pad out on the right if necessary
    		while (xXX.length() < 3) {
    			xXX = xXX + " ";
    		}
    		String broadcastIssuedFrom = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "BroadcastIssuedFrom"));
    		//Pad out on the right if necessary
    		while (broadcastIssuedFrom.length() < 2) {
    			broadcastIssuedFrom = broadcastIssuedFrom + " ";
    		}    		
    		String number = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Number"));
    		
    		String newString = bs + xXX + broadcastIssuedFrom + number;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;    		
    	}    	
    	else if (sourceNodeLocalName.equals("IBMF142") ||  sourceNodeLocalName.equals("IBMF143")) {  
    		// Date is padded to 8 characters so that Time starts at offset 8, where the screen
    		// split expects it: Date "1234" and Time "56" give "1234    56".
    		String date = pad(UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Date")),8);
    		String time = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Time"));
    		
    		String newString = date + time;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;    		
    	}   
    	else if (sourceNodeLocalName.equals("IBMF172")) {        		
    		// StartDate is padded to 4 characters, matching the 4-character cut made for F172
    		// going to the screen.
    		String startDate = pad(UserExits.getText(UserExits.getNamedChildNode(sourceNode, "StartDate")),4);
    		String endDate = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "EndDate"));
    		
    		String newString = startDate + endDate;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;
    	}   
    	else if (sourceNodeLocalName.equals("IBMF173")) {        		
    		// Day is padded to 2 characters, matching the 2-character Day cut made for F173.
    		String day = pad(UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Day")),2);
    		String time = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Time"));
    		
    		String newString = day + time;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;
    	}  
    	else if (sourceNodeLocalName.equals("IBMF177")) {        		
    		// Date is padded to 6 characters, matching the 6-character Date cut made for F177.
    		String date = pad(UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Date")),6);
    		String time = UserExits.getText(UserExits.getNamedChildNode(sourceNode, "Time"));
    		
    		String newString = date + time;
    		targetNode = targetDoc.createTextNode(newString);
    		lastTargetNode.appendChild(targetNode);
    		return;
    	}    	
    	
    	//F77E: the first child becomes Text1, the remaining children are put under Text2
    	Node tsNode = sourceNode.getFirstChild();
    	if ( (sourceNodeLocalName.equals("IBMF77E")) && tsNode != null) {
    		// Text1 gets the text of the first child, whatever its node type. When further
    		// children exist, a Text2 element is created and lastTargetNode is switched to it, so
    		// every later child lands under Text2 instead of the field element.
    		Node tsNodeField1 = targetDoc.createElementNS(targetNameSpace, "Text1");
    		Node text = targetDoc.createTextNode(UserExits.getText(tsNode));
    		tsNodeField1.appendChild(text);
    		lastTargetNode.appendChild(tsNodeField1);
    		
    		tsNode = tsNode.getNextSibling();
    		if(tsNode!=null) {
    			Node tsNodeField2 = targetDoc.createElementNS(targetNameSpace, "Text2");
    			lastTargetNode.appendChild(tsNodeField2);    			
    			lastTargetNode = tsNodeField2;
    		}
    	}
    	
      	// Only element, text and CDATA children are carried over; comments and processing
      	// instructions are dropped.
      	for ( ; tsNode!=null; tsNode = tsNode.getNextSibling()){
    		short nodeType = tsNode.getNodeType();   
    		if (nodeType == Node.ELEMENT_NODE) {
    			// nodeName holds the namespace URI, not a name. Because equals is called on it, an
    			// element without a namespace would throw here.
    			String nodeName = tsNode.getNamespaceURI();
    			String nodeLocalName = tsNode.getLocalName();
    			
    			//Check for the screen Document nodes
    			if (nodeName.equals("urn:ibm:xsd:screen.2011") && nodeLocalName.equals("Document")) {
    				
    				// if the lineParser Doc conversion is active, the content of the Document node is copied over as it is
    				String lineParserDocConversionToSwift = (String) this.api.getSavedObject("ComIbmDni:lineParserActive");
    				// When the saved flag is "YES", only the first child of the Document element
    				// is imported, deep and with its own namespaces, and any further children are
    				// not copied. Otherwise the Document level is dropped and its children go
    				// through copyChildNodes in the FIN direction.
    				if ( (lineParserDocConversionToSwift != null) && lineParserDocConversionToSwift.equals("YES") ) {
    					//do not add a targetnode in. Instead copy the child node of this node to the last target node
    					Node documentChild = tsNode.getFirstChild();
    					if (documentChild!=null) {
    						lastTargetNode.appendChild(targetDoc.importNode(documentChild, true));
    					}     					
    				}
    				else {
    					//This drops the screen Document level and copies its children to the last target node
    					copyChildNodes(false,tsNode,lastTargetNode,targetDoc);   
    				}
    			}
    			else {
    				String newField;
    				// An IBMS wrapper creates no element of its own. IBMSF50F_1 becomes
    				// currentField IBMF50F and its children are handled under the same
    				// lastTargetNode, so the IBMF50F_1 child inside it produces the F50F element.
    				if (nodeLocalName.length() > 4 && nodeLocalName.substring(0, 4).equals("IBMS") ) {
    					//then we have a conversion to field in the form of IBMSF50F or IBMSF50F_1
    					//Need to reduce this to just IBMF50F
    					String temp2 = nodeLocalName.substring(4, nodeLocalName.length());
    					int index = temp2.indexOf('_');
    					if (index != -1) {
    						temp2 = temp2.substring(0, index);
    					}
    					newField = "IBM" + temp2;
    					conversionFromIBMChildNodes(tsNode, newField, lastTargetNode,targetDoc); 
    				}
    				else {
    					//This is going IBM to SWIFT
    					if (nodeLocalName.length() > 3 && nodeLocalName.substring(0, 3).equals("IBM") ) {
    						// Strips "IBM" and any suffix from the first underscore on, so
    						// IBMF50F_2 gives F50F and IBMF22 gives F22. currentField is not
    						// changed, so the children keep the rules of the enclosing field.
    						String temp2 = null;
    						temp2 = nodeLocalName.substring(3, nodeLocalName.length());
    						int index = temp2.indexOf('_');
    						if (index == -1) {
    							newField = temp2;
    						}
    						else {
    							newField = temp2.substring(0, index);
    						}
    					}
						else if (  (currentField.equals("IBMF72")) && (nodeLocalName.equals("Narrative")) && 
								((targetNameSpace.indexOf("102.")!=-1) || (targetNameSpace.indexOf("103.")!=-1) || (targetNameSpace.indexOf("104.")!=-1) ||
								 (targetNameSpace.indexOf("107.")!=-1) || (targetNameSpace.indexOf("200.")!=-1) || (targetNameSpace.indexOf("201.")!=-1) ||
								 (targetNameSpace.indexOf("202.")!=-1) || (targetNameSpace.indexOf("203.")!=-1) || (targetNameSpace.indexOf("204.")!=-1) ||
								 (targetNameSpace.indexOf("205.")!=-1) || (targetNameSpace.indexOf("206.")!=-1) || (targetNameSpace.indexOf("207.")!=-1) ||
								 (targetNameSpace.indexOf("306.")!=-1) || (targetNameSpace.indexOf("320.")!=-1) || (targetNameSpace.indexOf("330.")!=-1) ||
								 (targetNameSpace.indexOf("340.")!=-1) || (targetNameSpace.indexOf("341.")!=-1) || (targetNameSpace.indexOf("350.")!=-1) ||
								 (targetNameSpace.indexOf("620.")!=-1)) ) {
							// A Narrative is renamed only when the target namespace contains one
							// of the listed fragments; in other namespaces the final else keeps
							// the name Narrative.
							newField = "NarrativeStructuredFormat";
						}
						else if (currentField.equals("IBMF72") && (nodeLocalName.equals("Line")) ) {
							// Position decides the name. With no child yet in lastTargetNode the
							// Line becomes Line1, otherwise Line2to6. Any earlier child counts,
							// including text copied from the source, because each created node is
							// appended before the next sibling is examined.
							if (lastTargetNode.getFirstChild() == null) {
								newField = "Line1";
							}
							else {
								newField = "Line2to6";
							}
    					}
						else if (currentField.equals("IBMF312")  && (nodeLocalName.equals("Line")) ) {
							// The first Line becomes FirstLine, a Line followed by any sibling
							// node becomes AdditionalLine, and the Line with no next sibling
							// becomes LastLine. Three adjacent Lines map to FirstLine,
							// AdditionalLine and LastLine; a single Line becomes FirstLine.
							if (lastTargetNode.getFirstChild() == null) {
								newField = "FirstLine";
							}
							else if (tsNode.getNextSibling() != null) {
								newField = "AdditionalLine";
							}
							else {
								newField = "LastLine";
							}
    					}
						else {
							newField = nodeLocalName;
						}
    					
						//createElement for the new location of the nodeLocalName
    					targetNode = targetDoc.createElementNS(targetNameSpace, newField);
    					lastTargetNode.appendChild(targetNode);
    					
    					//The DCMark and the AccountNumber of the following fields are combined into /DCMark/AccountNumber
    					if( (currentField.equals("IBMF42A") && nodeLocalName.equals("PartyIdentifier")) || 
    							(currentField.equals("IBMF50D") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF51A") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF52A") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF53A") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF54A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF55A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF56A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF57A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF58A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF82A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF83A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF84A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF85A") && nodeLocalName.equals("PartyIdentifier"))||						
    							(currentField.equals("IBMF86A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF87A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF88A") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF52B") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF53B") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF54B") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF55B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF56B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF57B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF58B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF82B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF84B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF85B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF86B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF87B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF88B") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF42D") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF51D") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF52D") && nodeLocalName.equals("PartyIdentifier"))|| 
    							(currentField.equals("IBMF53D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF54D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF55D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF56D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF57D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF58D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF82D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF83D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF84D") && nodeLocalName.equals("PartyIdentifier"))||
       							(currentField.equals("IBMF85D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF86D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF87D") && nodeLocalName.equals("PartyIdentifier"))||
    							(currentField.equals("IBMF88D") && nodeLocalName.equals("PartyIdentifier"))) {
    						
    						// Joins the two parts of the listed party fields with leading slashes.
    						// DCMark "D" and AccountNumber "12345" give "/D/12345"; the account
    						// alone gives "/12345"; the mark alone gives "/D". This is the inverse
    						// of the split in conversionToIBMChildNodes.
    						String dcmark = UserExits.getText(UserExits.getNamedChildNode(tsNode, "DCMark"));
    						if (dcmark.length() > 0) {
    							dcmark = "/" + dcmark;
    						}
    						
    						String accountNumber = UserExits.getText(UserExits.getNamedChildNode(tsNode, "AccountNumber"));  
    						if (accountNumber.length() > 0) {
    							accountNumber = "/" + accountNumber;
    						}
    						Node textNode = targetDoc.createTextNode(dcmark+accountNumber); 
    						//Do not continue and try to put any child nodes under this
    						targetNode.appendChild(textNode);
    					}
    					//F22 CommonReference is put back into its single line
    					else if ( (currentField.equals("IBMF22") && nodeLocalName.equals("CommonReference")) ) {
    						// The parts are padded to widths 4, 2, 4, 4 and 2 so that each starts
    						// at a fixed offset (0, 4, 6, 10, 14), as the screen split expects.
    						// Over-long parts are not cut and shift the rest. Example: BankCode1
    						// "AB" and LocationCode1 "CD", with the rest empty, give "AB  CD"
    						// followed by ten spaces.
    						String bankCode1 = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "BankCode1")), 4);
    						String locationCode1 = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "LocationCode1")), 2);
    						String referenceCode = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "ReferenceCode")), 4);
    						String bankCode2 = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "BankCode2")), 4);
    						String locationCode2 = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "LocationCode2")), 2);    						
    						String codedField = bankCode1 + locationCode1 + referenceCode + bankCode2 + locationCode2;
    						Node textNode = targetDoc.createTextNode(codedField);
    						//Do not continue and try to put any child nodes under this
    						targetNode.appendChild(textNode);    						
    					}
    					//F72 Line: a line of the form /Code/Narrative is split into a Code node and a Narrative node
    					else if ( (currentField.equals("IBMF72")) && (nodeLocalName.equals("Line")) ) {						
    						// The line text is split into an optional Code and a Narrative part;
    						// an empty text leaves the Line element empty.
    						String narrativeString = UserExits.getText(tsNode);
    						if (narrativeString.length() > 0) {
	    						int codeIndex = -1; //this is the location of the slash that ends the code
	    						//if the first char in this string is a slash, and the string is greater than 1 char, then assume the start of a code
	    						if ( (narrativeString.charAt(0) == '/') && (narrativeString.length() > 1) ){
	    							codeIndex = narrativeString.indexOf('/',1); //look for the closing slash of the code
	    						}
	    						
	    						if (codeIndex != -1)  { //then found a code in the format /XXXX/Remainder
	    							// A Code element is made only when at least one character sits
	    							// between the slashes, so "//rest" produces no Code.
	    							if (codeIndex > 1) {
		    							Node tempCodeNode = targetDoc.createElementNS(targetNameSpace, "Code");
			    	    				String newString = narrativeString.substring(1, codeIndex);		    	    				
			    	    				targetNode.appendChild(tempCodeNode);
			    	    				if (codeIndex > 1)	{		    	    				
			    	    					tempCodeNode.appendChild( targetDoc.createTextNode(newString));   
			    	    				}
	    							}
	    							
	    							//If there are more bytes left in the string, then create the appropriate narrative with the String after the /
	    							if (codeIndex+1 < narrativeString.length() ) {
	    								// Line1 always uses Narrative. Line2to6 uses Narrative2
	    								// after a real code and Narrative1 for the "//" form. On
	    								// Line2to6, "/ABC/rest" gives Code "ABC" plus Narrative2
	    								// "rest"; "/ABC/" gives only the Code, because nothing
	    								// follows the second slash.
	    								String narrative;
	    								//the name of the Narrative. If line1, then Narrative
	    								if (newField.equals("Line1")) {
	    									narrative = "Narrative";
	    								}
	    								//Handles the Line2to6 case.
	    								else {
	    									//Handles the /XXX/ case
	    									if ( codeIndex > 1) {
	    										 narrative = "Narrative2";
	    									}
	    									//Handles the //XXX case
	    									else {
	    										narrative = "Narrative1";
	    									}
	    								}
	    								//Need to attach the Narrative
		    	    					Node tempNarrativeNode = targetDoc.createElementNS(targetNameSpace, narrative);
		    	    					targetNode.appendChild(tempNarrativeNode);
		    	    					tempNarrativeNode.appendChild( targetDoc.createTextNode(narrativeString.substring(codeIndex+1,narrativeString.length())));	    	    					
	    							}    							
	    						}
	    						
	    						//This implies that there was a line without any code
	    						else {
	    							// Text with no code form, such as "plain", or "/ABC" without a
	    							// closing slash, goes whole into Narrative on Line1 and into
	    							// Narrative1 otherwise.
	    							String narrative;
									//the name of the Narrative. If line1, then Narrative, if Line2to6, then Narrative1
									if (newField.equals("Line1")) {
										narrative = "Narrative";
									}
									//Handles the Line2to6 case.
									else {
										narrative = "Narrative1";
									}
	    							Node tempNarrativeNode = targetDoc.createElementNS(targetNameSpace, narrative);
	    							targetNode.appendChild(tempNarrativeNode);
	    							tempNarrativeNode.appendChild( targetDoc.createTextNode(narrativeString));
	    						}
    						}
    					}
						else if ( (currentField.equals("IBMF109") && nodeLocalName.equals("MIR")) || 
								  (currentField.equals("IBMF280") && nodeLocalName.equals("MIR")) || 
								  (currentField.equals("IBMF335") && nodeLocalName.equals("MIR"))
								)
    					{
    						// The widths 6, 12, 4 and 6 put Date, LT, SessionNumber and ISN at
    						// offsets 0, 6, 18 and 22, the cut points used when the MIR value goes
    						// to the screen.
    						String date = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "Date")), 6);
    						String lt = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "LT")), 12);
    						String sessionNumber = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "SessionNumber")), 4);    						
    						String isn = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "ISN")), 6);
    						String codedField = date + lt + sessionNumber + isn;
    						Node textNode = targetDoc.createTextNode(codedField);
    						//Do not continue and try to put any child nodes under this
    						targetNode.appendChild(textNode);    						
    					}
						else if ( (currentField.equals("IBMF281") && nodeLocalName.equals("MOR"))
    					)   					
    					{
    						// Same layout as MIR, with OSN in place of ISN at offset 22.
    						String date = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "Date")), 6);
    						String lt = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "LT")), 12);
    						String sessionNumber = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "SessionNumber")), 4);    						
    						String osn = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "OSN")), 6);
    						String codedField = date + lt + sessionNumber + osn;
    						Node textNode = targetDoc.createTextNode(codedField);
    						//Do not continue and try to put any child nodes under this
    						targetNode.appendChild(textNode);    						
    					}						
						else if ( (currentField.equals("IBMF252") && nodeLocalName.equals("TimeRange")) || 
								  (currentField.equals("IBMF254") && nodeLocalName.equals("TimeRange"))
								)
						{
							// StartTime is padded to 4 characters so that EndTime begins at offset
							// 4: "900" and "1730" give "900 1730". EndTime is not padded.
							String startTime = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "StartTime")), 4);
							String endTime = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "EndTime")), 4);
														
							String codedField = startTime + endTime;
							Node textNode = targetDoc.createTextNode(codedField);
							//Do not continue and try to put any child nodes under this
							targetNode.appendChild(textNode);    						
						}    
						else if(
								  (currentField.equals("IBMF255") && nodeLocalName.equals("TimeRange")) || 
								  (currentField.equals("IBMF256") && nodeLocalName.equals("TimeRange")) ||
								  (currentField.equals("IBMF257") && nodeLocalName.equals("TimeRange")) ||
								  (currentField.equals("IBMF258") && nodeLocalName.equals("TimeRange")) ||
								  (currentField.equals("IBMF259") && nodeLocalName.equals("TimeRange")) ||
								  (currentField.equals("IBMF260") && nodeLocalName.equals("TimeRange")) ||
								  (currentField.equals("IBMF263") && nodeLocalName.equals("TimeRange")) ||
								  (currentField.equals("IBMF264") && nodeLocalName.equals("TimeRange"))
								)
						{
							// The same joining applies to the remaining TimeRange fields.
							String startTime = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "StartTime")), 4);
							String endTime = pad(UserExits.getText(UserExits.getNamedChildNode(tsNode, "EndTime")), 4);
														
							String codedField = startTime + endTime;
							Node textNode = targetDoc.createTextNode(codedField);
							//Do not continue and try to put any child nodes under this
							targetNode.appendChild(textNode);    						
						}    
						
    					else {
	    					//And convert its children under the new node for the same field
	    					conversionFromIBMChildNodes(tsNode, currentField, targetNode,targetDoc);	    					    					
    					}
    				}
    			}//else
    		}
    		else if (nodeType == Node.TEXT_NODE){
    			// Text and CDATA go to lastTargetNode, which for IBMF77E may by now be the Text2
    			// element.
    			Text tn = targetDoc.createTextNode(tsNode.getNodeValue(	));
    			lastTargetNode.appendChild(tn);
    		}
    		else if (nodeType == Node.CDATA_SECTION_NODE){
    			CDATASection tn = targetDoc.createCDATASection(tsNode.getNodeValue());
    			lastTargetNode.appendChild(tn);
    		}	
    	}
  	}
   
    //Converts the SWIFT child nodes of sourceNode into the screen (IBM) format. Returns false if a value cannot be converted
    private boolean conversionToIBMChildNodes(Node sourceNode, String currentField, Node lastTargetNode, Document targetDoc){
    	// Walks the children of one FIN element and rebuilds them as screen-namespace elements
    	// under lastTargetNode. currentField is the FIN field name, carrying the _1/_2 suffix for
    	// the F50F variants. Returns false as soon as a party identifier cannot be split and
    	// passes false up from nested calls. The top caller then never attaches the partly built
    	// result, so nothing has to be undone here.
    	Node targetNode;   	
   		String targetNodeName;
    	String lastTargetNodeNameSpace = lastTargetNode.getNamespaceURI();
		String lastTargetNodePrefix = lastTargetNode.getPrefix();
		
    	//create the childnode
    	Node tsNode = sourceNode.getFirstChild();
      	for ( ; tsNode!=null; tsNode = tsNode.getNextSibling()){
      		short nodeType = tsNode.getNodeType();   
    		if (nodeType == Node.ELEMENT_NODE) {
    			String originalNodeName = tsNode.getLocalName();
    			// By default an element keeps its local name with a "screen:" prefix in the screen
    			// namespace; the checks below only rename it.
    			targetNodeName = "screen:" + originalNodeName;
    			
    			// NarrativeStructuredFormat and the Line1/Line2to6 lines of F72 fall back to the
    			// screen names Narrative and Line. conversionFromIBMChildNodes resolves them again
    			// by namespace and position.
    			if (currentField.equals("F72")) {
    				if (originalNodeName.equals("NarrativeStructuredFormat")){
    					targetNodeName = "screen:Narrative";
    				}
    				else if (originalNodeName.equals("Line1") || originalNodeName.equals("Line2to6") ){
    					targetNodeName = "screen:Line";
    				}
    			}
    			else if (currentField.equals("F312")){
    				// Every F312 element other than BroadcastText becomes a Line, so on the way
    				// back FirstLine, AdditionalLine and LastLine are told apart by position
    				// alone.
    				if (originalNodeName.equals("BroadcastText")) {
    					targetNodeName = "screen:BroadcastText";
    				}
    				else {
    					targetNodeName = "screen:Line";
    				}
    			}
    			
    			if ( (currentField.equals("F77E")) && (originalNodeName.equals("Text1"))) {
    				targetNodeName = "screen:Line";
    			}
    			//Handle these Text2 lines.
    			else if ( (currentField.equals("F77E")) && (originalNodeName.equals("Text2") ) ) {
    				// Text2 itself leaves no screen element: its children are converted directly
    				// under lastTargetNode and their result is returned at once, so the loop does
    				// not reach any sibling after Text2.
    				return conversionToIBMChildNodes(tsNode, currentField, lastTargetNode,targetDoc);
    			}
    			
   				// The new element is attached before its content is built. When a nested value is
   				// rejected, the element stays inside the detached tree that the caller discards.
   				targetNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011",targetNodeName );
   				lastTargetNode.appendChild(targetNode);
		    	
				//Split values of the form /DCMark/AccountNumber of the following fields
		    	if( (currentField.equals("F42A") && originalNodeName.equals("PartyIdentifier")) || 
		    		(currentField.equals("F50D") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F51A") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F52A") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F53A") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F54A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F55A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F56A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F57A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F58A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F82A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F83A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F84A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F85A") && originalNodeName.equals("PartyIdentifier")) ||						
					(currentField.equals("F86A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F87A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F88A") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F52B") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F53B") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F54B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F55B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F56B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F57B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F58B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F82B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F84B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F85B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F86B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F87B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F88B") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F42D") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F51D") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F52D") && originalNodeName.equals("PartyIdentifier")) || 
					(currentField.equals("F53D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F54D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F55D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F56D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F57D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F58D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F82D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F83D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F84D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F85D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F86D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F87D") && originalNodeName.equals("PartyIdentifier")) ||
					(currentField.equals("F88D") && originalNodeName.equals("PartyIdentifier")) ) {
		    		
		    		// These values are rejected, which makes the whole field keep its FIN copy:
		    		// empty text, text not starting with "/", "/" alone, and three-character text
		    		// ending in "/", such as "/D/".
		    		String dcmarkPlusr = UserExits.getText(tsNode);
		    		
		    		//Values that cannot be split into DCMark and AccountNumber
		    		if ( dcmarkPlusr.length() == 0 || dcmarkPlusr.charAt(0) != '/' || dcmarkPlusr.equals("/") || (dcmarkPlusr.length() == 3 && dcmarkPlusr.charAt(2) == '/' ) ) {
		    			return false;
		    		}
		    		//This is for a valid string of either /D/AccountNumber, /C, /D or just /AccountNumber
		    		else {
		    			// Both parts start empty, and an empty part gets no element below, so the
		    			// screen form never holds an empty DCMark or AccountNumber element.
		    			String dcmark="";
		    			String accountNumber="";
		    					    			
		    			// Exactly "/C" or "/D" is a mark alone. A "/" in the third position
		    			// separates a one-character mark from the account, so "/D/12345" gives
		    			// DCMark "D" and AccountNumber "12345", and "/X/9" gives DCMark "X".
		    			// Anything else after the first "/" is an account: "/12345" gives
		    			// AccountNumber "12345" and "/E" gives AccountNumber "E".
		    			if (dcmarkPlusr.equals("/C") || dcmarkPlusr.equals("/D") ) {
		    				dcmark = dcmarkPlusr.substring(1,2);
		    			}
		    			//A slash in the third character separates the DCMark from the AccountNumber
		    			else if (dcmarkPlusr.length() >= 3 && dcmarkPlusr.charAt(2) == '/' ) { 
		    				dcmark = dcmarkPlusr.substring(1,2);
		    				accountNumber=dcmarkPlusr.substring(3,dcmarkPlusr.length());
		    			}
		    			else if (dcmarkPlusr.length() > 1) {
		    				accountNumber = dcmarkPlusr.substring(1,dcmarkPlusr.length());
		    			}
 		    			
		    			//Now add values to dcmark and accountNumber
		    			if (dcmark.length() > 0) {
		    				Node dcmarkNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:DCMark" );
		    				targetNode.appendChild(dcmarkNode);
		    				Text tn = targetDoc.createTextNode(dcmark);		
		    				dcmarkNode.appendChild(tn);		
		    			}		    			
		    			
		    			if (accountNumber.length() > 0) {
		    				Node accountNumberNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:AccountNumber" );
		    				targetNode.appendChild(accountNumberNode);
		    				Text tn = targetDoc.createTextNode(accountNumber);		
		    				accountNumberNode.appendChild(tn);		
		    			}
		    		}
		    	}
		    	
				//Split F22 CommonReference into its parts
		    	else if (currentField.equals("F22") && originalNodeName.equals("CommonReference")  ) {
		    		// The text is cut at offsets 4, 6, 10 and 14, and LocationCode2 takes
		    		// everything after offset 14. Shorter text gives fewer elements: "ABCD12"
		    		// yields BankCode1 "ABCD" and LocationCode1 "12" only, and "AB" yields just
		    		// BankCode1 "AB". Empty text yields no children.
		    		String codedField = UserExits.getText(tsNode);
		    		if (codedField.length() > 0) {		    		
			    		String newNodeName;
			    		String bankCode1 = "";
			    		String locationCode1 = "";
			    		String referenceCode = "";
			    		String bankCode2 = "";
			    		String locationCode2 = "";
						if (codedField.length() < 4)  {
							bankCode1 = codedField.substring(0, codedField.length());
						}
			    		else {
			    			bankCode1 = codedField.substring(0, 4);
			    		}
			    		newNodeName = "screen:BankCode1";	
			    		Node bankCode1Node = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
						Text tn = targetDoc.createTextNode(bankCode1);		
						bankCode1Node.appendChild(tn);
						targetNode.appendChild(bankCode1Node);			    		
			    		
			    		if (codedField.length() > 4) {
			    			if (codedField.length() < 6)  {
			    				locationCode1 = codedField.substring(4, codedField.length());
			    			}
			    			else  {
			    				locationCode1 = codedField.substring(4, 6);
			    			}
				    		newNodeName = "screen:LocationCode1";	
				    		Node locationCode1Node = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
							tn = targetDoc.createTextNode(locationCode1);		
							locationCode1Node.appendChild(tn);
							targetNode.appendChild(locationCode1Node);			    		
						}
			    		
			    		if (codedField.length() > 6) {
				    		if (codedField.length() < 10)  {
				    			referenceCode = codedField.substring(6, codedField.length());				    		
				    		}
				    		else {
				    			referenceCode = codedField.substring(6, 10);	
				    		}
				    		newNodeName = "screen:ReferenceCode";	
				    		Node referenceCodeNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
							tn = targetDoc.createTextNode(referenceCode);	
							referenceCodeNode.appendChild(tn);
							targetNode.appendChild(referenceCodeNode);			    		
						}
			    		
			    		if (codedField.length() > 10) {
				    		if (codedField.length() < 14) {
				    			bankCode2 = codedField.substring(10, codedField.length());	
				    		}
				    		else {
				    			bankCode2 = codedField.substring(10, 14);
				    		}
				    		newNodeName = "screen:BankCode2";	
				    		Node bankCode2Node = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
							tn = targetDoc.createTextNode(bankCode2);
							bankCode2Node.appendChild(tn);
							targetNode.appendChild(bankCode2Node);			    		
						}
			    						    		
			    		if (codedField.length() > 14) {
			    			locationCode2 = codedField.substring(14, codedField.length());		
			    			newNodeName = "screen:LocationCode2";	
			    			Node locationCode2Node = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
							tn = targetDoc.createTextNode(locationCode2);
							locationCode2Node.appendChild(tn);
							targetNode.appendChild(locationCode2Node);			    		
						}					
		    		}
		    	}
		    	
			    //F72 Line1/Line2to6: the Code and Narrative parts are joined back into a single line
		    	else if ( (currentField.equals("F72")) && (originalNodeName.equals("Line1") || originalNodeName.equals("Line2to6") ) ){
		    		// Only element children are joined, in document order. A Code adds "/value/",
		    		// Narrative1 adds "//value", and any other element, such as Narrative or
		    		// Narrative2, adds its text unchanged. Code "ABC" with Narrative2 "rest" gives
		    		// "/ABC/rest".
		    		Node tempNode = tsNode.getFirstChild();
		    		StringBuffer strBuf = new StringBuffer();

		    		for ( ; tempNode!=null; tempNode = tempNode.getNextSibling()){
			    		if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
			    			String currOrigNodeName = tempNode.getLocalName();
			    			String currOrigNodeValue = UserExits.getText(tempNode);
			    			
			    			if (currOrigNodeName.equals("Code")) {
			    				strBuf.append("/" + currOrigNodeValue + "/");
			    			}
			    			else if (currOrigNodeName.equals("Narrative1")) {
			    				strBuf.append("//" + currOrigNodeValue);
			    			}
			    			else {
			    				strBuf.append(currOrigNodeValue);
			    			}
			    		} 
			    	}
		    		Text adText = targetDoc.createTextNode(strBuf.toString());
		    		targetNode.appendChild(adText);
		    	}
		    	
		    	//Split the MIR fields into Date, LT, SessionNumber and ISN
		    	else if ( ((currentField.equals("F109") && originalNodeName.equals("MIR"))) || 
		    			  ((currentField.equals("F280") && originalNodeName.equals("MIR"))) || 
		    			  ((currentField.equals("F335") && originalNodeName.equals("MIR"))) ){
		    		// The text is cut at 6, 18 and 22: Date is the first 6 characters, LT the next
		    		// 12, SessionNumber the next 4, and ISN everything after offset 22. A
		    		// 10-character text gives Date and a 4-character LT and nothing more; empty
		    		// text gives no children.
		    		String codedField = UserExits.getText(tsNode);
		    		if (codedField.length() > 0) {	
			    		String newNodeName;
			    		String  date = "";
			    		String  lt = "";
			    		String  sessionNumber = "";
			    		String  isn = "";
			    						    		
						if (codedField.length() < 6)  {
							date = codedField.substring(0, codedField.length());
						}
			    		else {
			    			date = codedField.substring(0, 6);
			    		}
			    		newNodeName = "screen:Date";	
			    		Node dateNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
			    		targetNode.appendChild(dateNode);
			    		Text tn = targetDoc.createTextNode(date);		
			    		dateNode.appendChild(tn);
			    		
			    		if (codedField.length() > 6 ) {
			    			if (codedField.length() < 18 )  { 
			    				lt = codedField.substring(6, codedField.length());
			    			}
			    			else  {
			    				lt = codedField.substring(6, 18);
			    			}
			    			newNodeName = "screen:LT";	
				    		Node ltNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(ltNode);
				    		tn = targetDoc.createTextNode(lt);		
				    		ltNode.appendChild(tn);
			    		}
			    		
			    		if (codedField.length() > 18 ) {
			    			if (codedField.length() < 22 )  { 
			    				sessionNumber = codedField.substring(18, codedField.length());
			    			}
			    			else  {
			    				sessionNumber = codedField.substring(18, 22);
			    			}
			    			newNodeName = "screen:SessionNumber";	
				    		Node sessionNumberNode  = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(sessionNumberNode);
				    		tn = targetDoc.createTextNode(sessionNumber);		
				    		sessionNumberNode.appendChild(tn);
			    		}
						
			    		if (codedField.length() > 22 ) {
			    			isn = codedField.substring(22, codedField.length());
			    			
			    			newNodeName = "screen:ISN";	
				    		Node isnNode  = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(isnNode);
				    		tn = targetDoc.createTextNode(isn);		
				    		isnNode.appendChild(tn);
			    		}			    		
		    		}		    		
		    	}
				
		    	//Split the F281 MOR field into Date, LT, SessionNumber and OSN
		    	else if (currentField.equals("F281")  && originalNodeName.equals("MOR")){
		    		// Same cuts as for MIR, with the tail after offset 22 going to OSN.
		    		String codedField = UserExits.getText(tsNode);
		    		if (codedField.length() > 0) {	
			    		String newNodeName;
			    		String  date = "";
			    		String  lt = "";
			    		String  sessionNumber = "";
			    		String  osn = "";
			    						    		
						if (codedField.length() < 6)  {
							date = codedField.substring(0, codedField.length());
						}
			    		else {
			    			date = codedField.substring(0, 6);
			    		}
			    		newNodeName = "screen:Date";	
			    		Node dateNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
			    		targetNode.appendChild(dateNode);
			    		Text tn = targetDoc.createTextNode(date);		
			    		dateNode.appendChild(tn);
			    		
			    		if (codedField.length() > 6 ) {
			    			if (codedField.length() < 18 )  { 
			    				lt = codedField.substring(6, codedField.length());
			    			}
			    			else  {
			    				lt = codedField.substring(6, 18);
			    			}
			    			newNodeName = "screen:LT";	
				    		Node ltNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(ltNode);
				    		tn = targetDoc.createTextNode(lt);		
				    		ltNode.appendChild(tn);
			    		}
			    		
			    		if (codedField.length() > 18 ) {
			    			if (codedField.length() < 22 )  { 
			    				sessionNumber = codedField.substring(18, codedField.length());
			    			}
			    			else  {
			    				sessionNumber = codedField.substring(18, 22);
			    			}
			    			newNodeName = "screen:SessionNumber";	
				    		Node sessionNumberNode  = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(sessionNumberNode);
				    		tn = targetDoc.createTextNode(sessionNumber);		
				    		sessionNumberNode.appendChild(tn);
			    		}
						
			    		if (codedField.length() > 22 ) {
			    			osn = codedField.substring(22, codedField.length());
			    			
			    			newNodeName = "screen:OSN";	
				    		Node isnNode  = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(isnNode);
				    		tn = targetDoc.createTextNode(osn);		
				    		isnNode.appendChild(tn);
			    		}			    		
		    		}		    		
		    	}		    	
		    	else if (  (currentField.equals("F252") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F254") && originalNodeName.equals("TimeRange"))	) {
		    		// StartTime is the first 4 characters and EndTime all the rest: "09001730"
		    		// gives "0900" and "1730", while "0900" gives no EndTime.
		    		String codedField = UserExits.getText(tsNode);
		    		if (codedField.length() > 0) {	
			    		String newNodeName;
			    		String  startTime = "";
			    		String  endTime = "";
			    						    		
						if (codedField.length() < 4)  {
							startTime = codedField.substring(0, codedField.length());
						}
			    		else {
			    			startTime = codedField.substring(0, 4);
			    		}
			    		newNodeName = "screen:StartTime";	
			    		Node startTimeNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
			    		targetNode.appendChild(startTimeNode);
			    		Text tn = targetDoc.createTextNode(startTime);		
			    		startTimeNode.appendChild(tn);			    		
			    		
			    		if (codedField.length() > 4 ) {			    			
			    			endTime = codedField.substring(4, codedField.length());
			    			newNodeName = "screen:EndTime";	
				    		Node endTimeNode  = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(endTimeNode);
				    		tn = targetDoc.createTextNode(endTime);		
				    		endTimeNode.appendChild(tn);
			    		}			    			    		
		    		}		    		
		    	}
		    	else if (  (currentField.equals("F255") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F256") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F257") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F258") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F259") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F260") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F263") && originalNodeName.equals("TimeRange")) ||
		    			   (currentField.equals("F264") && originalNodeName.equals("TimeRange"))) {
		    		
		    		// The same split applies to the remaining TimeRange fields.
		    		String codedField = UserExits.getText(tsNode);
		    		if (codedField.length() > 0) {	
			    		String newNodeName;
			    		String  startTime = "";
			    		String  endTime = "";
			    						    		
						if (codedField.length() < 4)  {
							startTime = codedField.substring(0, codedField.length());
						}
			    		else {
			    			startTime = codedField.substring(0, 4);
			    		}
			    		newNodeName = "screen:StartTime";	
			    		Node startTimeNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
			    		targetNode.appendChild(startTimeNode);
			    		Text tn = targetDoc.createTextNode(startTime);		
			    		startTimeNode.appendChild(tn);			    		
			    		
			    		if (codedField.length() > 4 ) {			    			
			    			endTime = codedField.substring(4, codedField.length());
			    			newNodeName = "screen:EndTime";	
				    		Node endTimeNode  = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", newNodeName);
				    		targetNode.appendChild(endTimeNode);
				    		tn = targetDoc.createTextNode(endTime);		
				    		endTimeNode.appendChild(tn);
			    		}			    			    		
		    		}		    		
		    	}		    	
		    	else if (!conversionToIBMChildNodes(tsNode, currentField, targetNode, targetDoc)) {
		    		// A false from a nested element ends this level with false too.
		    		return false;
		    	}
    		}//else
    		else if (nodeType == Node.TEXT_NODE ){
    			// A null value is treated as empty, so the splits below see a zero-length string
    			// and create no part elements, except Priority or Number for F128/F129.
    			String tnText = tsNode.getNodeValue();
    			if (tnText == null) { tnText=""; }
    			String child1 = "";
    			String child2 = "";
    			Node swiftTempNode;
    			Node newOval;
    			Text tn;

    			//F128 and F129 are split at the '/'
    			if (currentField.equals("F128") || currentField.equals("F129")){
    				String child1Name;
    				String child2Name;
    				if (currentField.equals("F128")) {
    					child1Name = "screen:Priority";
    					child2Name = "screen:BIC";
    				}
    				else {
    					child1Name = "screen:Number";
    					child2Name = "screen:Of";
    				}
    				
    	    		// The text is cut at the first "/". "U/ABC" gives Priority "U" and BIC "ABC";
    	    		// "U/" gives an empty BIC element; "U" without a slash gives Priority only,
    	    		// because child2 stays null and no second element is made.
    	    		int separator = tnText.indexOf('/');
    	    		if (separator == -1){
    	    			child1 = tnText;
   	    				child2=null;
    	    		}
    	    		else {
    	    			child1 = tnText.substring(0, separator);
    	    			
    	    			if (separator + 1 == tnText.length() ){
    	    				child2="";        	    				
    	    			}
    	    			else {
    	    				child2 = tnText.substring(separator+1, tnText.length());
    	    			}
    	    		}
    	    		
    	    		swiftTempNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", child1Name);
    	    		lastTargetNode.appendChild(swiftTempNode);
    				tn = targetDoc.createTextNode(child1);		
    				swiftTempNode.appendChild(tn);
    				
    	    		if (child2 != null) {
    	    			swiftTempNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", child2Name);
	    	    		lastTargetNode.appendChild(swiftTempNode);
	    				tn = targetDoc.createTextNode(child2);		
	    				swiftTempNode.appendChild(tn);
    	    		}  	    		
    			}
    			else if (currentField.equals("F132") || currentField.equals("F136")){
    				// BS is the first character and Number the rest: "A123" gives BS "A" and
    				// Number "123", and "A" gives BS only.
    				if (tnText.length() >= 1) {
    					child1 = tnText.substring(0, 1);
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:BS" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child1);		
 						newOval.appendChild(tn);
    				}
    				if (tnText.length() >= 2) {
    					child2 = tnText.substring(1, tnText.length());
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:Number" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child2);		
 						newOval.appendChild(tn);
    				}
    			}
    			
    			else if (currentField.equals("F133") || currentField.equals("F137")){
    				// The text is cut at offsets 1, 4 and 6: "AXYZPQ123" gives BS "A", XXX "XYZ",
    				// BroadcastIssuedFrom "PQ" and Number "123". Shorter text stops early, so
    				// "AXY" gives BS "A" and XXX "XY".
    				if (tnText.length() >= 1) {
    					child1 = tnText.substring(0, 1);
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:BS" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child1);		
 						newOval.appendChild(tn);
    				}
    				if (tnText.length() >= 2) {
    					if ( tnText.length() > 4 ) {
    						child2 = tnText.substring(1, 4);
    					}
    					else {
    						child2 = tnText.substring(1, tnText.length());
    					}
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:XXX" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child2);		
 						newOval.appendChild(tn);
    				}
    				if (tnText.length() >= 5) {
    					if ( tnText.length() > 6 ) {
    						child1 = tnText.substring(4, 6);
    					}
    					else {
    						child1 = tnText.substring(4, tnText.length());
    					}
					
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:BroadcastIssuedFrom" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child1);		
 						newOval.appendChild(tn);
    				}
    				
    				if (tnText.length() >= 7) {
    					child1 = tnText.substring(6, tnText.length());
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:Number" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child1);		
 						newOval.appendChild(tn);
    				}
    			}
    			
    			else if (currentField.equals("F142") || currentField.equals("F143")){  
    				// Date is at most the first 8 characters and Time the rest: "12345678AB" gives
    				// Date "12345678" and Time "AB".
    				if (tnText.length() >= 1) {
    					if ( tnText.length() > 8 ) {
    						child1 = tnText.substring(0, 8);
    					}
    					else {
    						child1 = tnText.substring(0, tnText.length());
    					}
					
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:Date" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child1);		
 						newOval.appendChild(tn);
    				}
    				
    				if (tnText.length() >= 9) {
    					child1 = tnText.substring(8, tnText.length());
    					newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:Time" );
 						lastTargetNode.appendChild(newOval);
 						tn = targetDoc.createTextNode(child1);		
 						newOval.appendChild(tn);
    				}
    			}
    			else if (currentField.equals("F172")){  
					// StartDate is at most 4 characters and EndDate everything from offset 4.
					if (tnText.length() >= 1) {
						
						if ( tnText.length() > 4 ){
							child1 = tnText.substring(0, 4);
						}
						else {
							child1 = tnText.substring(0, tnText.length());
						}
						newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:StartDate" );
						lastTargetNode.appendChild(newOval);
						tn = targetDoc.createTextNode(child1);		
						newOval.appendChild(tn);
					}

					if (tnText.length() >= 5) {
						child2 = tnText.substring(4, tnText.length());
						newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:EndDate");
						lastTargetNode.appendChild(newOval);
						tn = targetDoc.createTextNode(child2);
						newOval.appendChild(tn);
					}
    			}
    			else if (currentField.equals("F173")){  
					// Day is at most 2 characters and Time everything from offset 2.
					if (tnText.length() >= 1) {
						
						if ( tnText.length() > 2 ){
							child1 = tnText.substring(0, 2);
						}
						else {
							child1 = tnText.substring(0, tnText.length());
						}
						
						newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:Day" );
						lastTargetNode.appendChild(newOval);
						tn = targetDoc.createTextNode(child1);		
						newOval.appendChild(tn);
					}

					if (tnText.length() >= 3) {
						child2 = tnText.substring(2, tnText.length());
						newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:Time");
						lastTargetNode.appendChild(newOval);
						tn = targetDoc.createTextNode(child2);
						newOval.appendChild(tn);
					}
    			}
    			else if (currentField.equals("F177")){  
					// Date is at most 6 characters and Time everything from offset 6.
					if (tnText.length() >= 1) {
						
						if ( tnText.length() > 6 ){
							child1 = tnText.substring(0, 6);
						}
						else {
							child1 = tnText.substring(0, tnText.length());
						}
						newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011","screen:Date" );
						lastTargetNode.appendChild(newOval);
						tn = targetDoc.createTextNode(child1);		
						newOval.appendChild(tn);
					}

					if (tnText.length() >= 7) {
						child2 = tnText.substring(6, tnText.length());
						newOval = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:Time");
						lastTargetNode.appendChild(newOval);
						tn = targetDoc.createTextNode(child2);
						newOval.appendChild(tn);
					}
    			}
    			else {
    				// Text of any other field is copied unchanged under lastTargetNode.
    				tn = targetDoc.createTextNode(tnText);		
    				lastTargetNode.appendChild(tn);
    			}
    		}
    		else if (nodeType == Node.CDATA_SECTION_NODE){
    			CDATASection tn = targetDoc.createCDATASection(tsNode.getNodeValue());		
				lastTargetNode.appendChild(tn);
    		}	
    	}
    	// Reached only when no party identifier anywhere in the subtree was rejected.
    	return true;
  	}      
    
    // This routine copies a node as it is under the screen namespace
	private void conversionToSwiftChildNodes(Node sourceNode, Node targetNode, Document targetDoc){
    	// Copies the subtree as it stands but moves every element into the screen namespace with a
    	// "screen:" prefix; text and CDATA are kept, while attributes and other node types are
    	// not. It fills the screen:SWIFT<field> fallback, whose elements
    	// conversionFromIBMChildNodes later recreates in the field's own namespace by local name.
    	Node newNode;   	
   		String targetNodeName;
    	String nodeName = targetNode.getNamespaceURI();
		String prefixName = targetNode.getPrefix();
		
    	//create the childnode
    	Node tsNode = sourceNode.getFirstChild();
      	for ( ; tsNode!=null; tsNode = tsNode.getNextSibling()){
      		short nodeType = tsNode.getNodeType();   
    		if (nodeType == Node.ELEMENT_NODE) {
    			String localName = tsNode.getLocalName();
    			targetNodeName = "screen:" + localName;
   				newNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011",targetNodeName );
   				targetNode.appendChild(newNode);
   				conversionToSwiftChildNodes(tsNode, newNode,targetDoc); 	
    		}//else
    		else if (nodeType == Node.TEXT_NODE ){
    			Text tn = targetDoc.createTextNode(tsNode.getNodeValue());		
				targetNode.appendChild(tn);
    		}
    		else if (nodeType == Node.CDATA_SECTION_NODE){
    			CDATASection tn = targetDoc.createCDATASection(tsNode.getNodeValue());		
				targetNode.appendChild(tn);
    		}	
    	}
      	  	
  	}      
    
    //Writes the child nodes of sourceNode as an XML string. With screenConversion the text is escaped
    private void  convertChildNodesToString(Node sourceNode, StringBuilder builder, boolean screenConversion ) throws LocException {
		
		// Writes each child element as a start tag using its qualified name plus an xmlns
		// attribute set to its namespace URI, then its content, then the end tag. Only element and
		// text children produce output, and attributes are not written. Example: a Block1 element
		// in namespace U holding "A" becomes <Block1 xmlns="U">A</Block1>.
		Node tsNode = sourceNode.getFirstChild();
      	for ( ; tsNode!=null; tsNode = tsNode.getNextSibling()){
    		short nodeType = tsNode.getNodeType();
    		if (nodeType == Node.ELEMENT_NODE) {      			      			
      			String nodeName = tsNode.getNodeName();
      			String nodeNameSpace = tsNode.getNamespaceURI();
      			builder.append( "<" + nodeName + " xmlns=\""  + nodeNameSpace + "\">"  )  ;
      			convertChildNodesToString(tsNode, builder, screenConversion);
      			builder.append( "</" + nodeName + ">")  ;
    		}
    		else if (nodeType == Node.TEXT_NODE){
    			// Without screenConversion the text is written raw.
    			StringBuilder nodeValue = new StringBuilder(tsNode.getNodeValue());
    			// Only &, <, > and CR are escaped; the ampersand is escaped first.
    			if (screenConversion)
    			{
    				//Replace "&" with "&amp;"
    				int startIndex = nodeValue.indexOf("&");
    				// Each "&" becomes "&amp;", and the search resumes five places on, past the
    				// inserted entity whose own "&" would otherwise be found again: "a&b&c"
    				// becomes "a&amp;b&amp;c". Doing this first keeps the entities added below
    				// from being escaped twice.
    				while (startIndex != -1 ) {
    					nodeValue.replace(startIndex, startIndex+1, "&amp;");
    					startIndex = nodeValue.indexOf("&", startIndex+5);
    				}
    				
    				//Replace "<" with "&lt;"
    				startIndex = nodeValue.indexOf("<");
    				while (startIndex != -1 ) {
    					// Searching from index 0 again is safe because "&lt;" contains no "<", so
    					// the loop stops.
    					nodeValue.replace(startIndex, startIndex+1, "&lt;");
    					startIndex = nodeValue.indexOf("<");
    				}
    				
    				startIndex = nodeValue.indexOf(">");
    				// "&gt;" contains no ">", so restarting the search at the beginning ends once
    				// every ">" is replaced.
    				while (startIndex != -1 ) {
    					nodeValue.replace(startIndex, startIndex+1, "&gt;");
    					startIndex = nodeValue.indexOf(">");
    				}
    				
    				//replace '\r' with '&#13;'
    				startIndex = nodeValue.indexOf("\r");
    				// "&#13;" keeps carriage returns through the XML import, because an XML parser
    				// otherwise normalises line ends.
    				while (startIndex != -1 ) {
    					nodeValue.replace(startIndex, startIndex+1, "&#13;");
    					startIndex = nodeValue.indexOf("\r");
    				}    				
    			}
    			builder.append(nodeValue.toString());
    		}
    	}//for  		
	}
    
    
    //Copies an imbedded message tree. The mt namespaces of the imbedded message are registered with an imb prefix
    private void copyImbeddedChildNodes(Node originalImbeddedNode, Node targetParentNode, Document targetDoc, boolean toWhatSwiftGen, Namespaces originalNamespaceList) throws LocException {

		// Copies the DOM of a temporary API under targetParentNode. originalNamespaceList is that
		// API's namespace list and must hold every element namespace met, since the lookup result
		// is used without a check. toWhatSwiftGen true, used for system embedded messages, writes
		// unprefixed local names; false, used for NOTAGa, writes mt-prefixed elements under a
		// derived imb prefix. Derived prefixes are registered in userExits.additionalNamespaces.
		Node newNode = null;
		String newNodeName = "";
    	String nodeTargetNamespace="";
    	
		String targetNameSpace = targetParentNode.getNamespaceURI();
		String localName = originalImbeddedNode.getLocalName();
		
		Node tsNode = originalImbeddedNode.getFirstChild();
     	for ( ; tsNode!=null; tsNode = tsNode.getNextSibling()){
     		short nodeType = tsNode.getNodeType();  
    		if (nodeType == Node.ELEMENT_NODE) {
    			nodeTargetNamespace = tsNode.getNamespaceURI();	
    			//Need the namespace prefix from the namespace of the tsNode
    			Namespace tsNodeNamespace = originalNamespaceList.getNamespaceDefinitionForNamespace(nodeTargetNamespace); 
    			
    			newNodeName = tsNode.getNodeName();
    			if (toWhatSwiftGen){
        			localName = tsNode.getLocalName();
        			// For the mt prefix, the new prefix is "imb" followed by a slice of the
        			// namespace URI located after "xsd:". Prefixes that already contain "imb" are
        			// registered unchanged, and any other prefix is not registered.
        			String prefix = tsNodeNamespace.getPrefix();
        			if (prefix.equals("mt")) {
        				int sw2011Pos=nodeTargetNamespace.indexOf("xsd:");
        				String sw2011 = nodeTargetNamespace.substring(sw2011Pos+8, nodeTargetNamespace.lastIndexOf(".2011"));
        				prefix = "imb" + sw2011;
        				userExits.addNameSpace(userExits.additionalNamespaces, nodeTargetNamespace, prefix );
        			}
        			else if (prefix.indexOf("imb") != -1  ) {
        				userExits.addNameSpace(userExits.additionalNamespaces, nodeTargetNamespace, prefix);
        			}
        			newNodeName = localName;
    			}
    			else {
    				if (tsNodeNamespace.getPrefix().equals("mt") && !targetNameSpace.equals("originalNodeNameSpace")  ) {
    					//The mt prefix is replaced by imbNNN taken from the namespace
    					int sw2011Pos=nodeTargetNamespace.indexOf("xsd:");
    					// Here the slice after "xsd:" has a fixed length of three characters, and
    					// the element name becomes prefix:localName; in all other cases the
    					// source's qualified name is kept.
    					String sw2011 = nodeTargetNamespace.substring(sw2011Pos+8, sw2011Pos+11);
    					String prefix = "imb" + sw2011;
    					userExits.addNameSpace(userExits.additionalNamespaces, nodeTargetNamespace, prefix );
    					localName = tsNode.getLocalName();
    					newNodeName = prefix + ":" + localName;
    				}
    			}
    			
    			newNode = targetDoc.createElementNS(nodeTargetNamespace, newNodeName);
    			
    			
    			// An element whose namespace differs from its new parent's gets an explicit xmlns
    			// attribute holding its namespace URI, so the declaration sits on that element as
    			// a plain attribute.
    			if (!nodeTargetNamespace.equals(targetParentNode.getNamespaceURI())) {
    				NamedNodeMap attrList = newNode.getAttributes();
    				Node nsAttr = targetDoc.createAttribute("xmlns");
    				nsAttr.setNodeValue(tsNodeNamespace.getNamespace());
    				attrList.setNamedItem(nsAttr);
    			}
    			targetParentNode.appendChild(newNode);
 				// The recursion keeps the mode and the namespace list, so nested elements follow
 				// the same naming rules.
 				copyImbeddedChildNodes(tsNode, newNode,targetDoc,toWhatSwiftGen,originalNamespaceList); 	 
    		}//else
    		else if (nodeType == Node.TEXT_NODE ){
    			Text tn = targetDoc.createTextNode(tsNode.getNodeValue());		
				targetParentNode.appendChild(tn);
    		}
    		else if (nodeType == Node.CDATA_SECTION_NODE){
    			CDATASection tn = targetDoc.createCDATASection(tsNode.getNodeValue());		
				targetParentNode.appendChild(tn);
    		}	
    	}
     	 	
    }
    
    /**
     * Recursive copy driver for both directions: showMessage true means field layout to screen,
     * false the reverse. Element, text and CDATA children are copied in order, and other node
     * types are dropped. An element keeps its namespace, qualified name and attributes unless one
     * of the branches below rebuilds it.
     */
    private void  copyChildNodes(boolean showMessage, Node originalNode, Node targetNode, Document targetDoc) throws LocException {
		Node newNode = null;
		String targetNodeName = "";
		String nodeName = originalNode.getNamespaceURI();
		String nodeLocalName = originalNode.getLocalName();
		String nodeTargetNamespace="";
		
		Node tsNode = originalNode.getFirstChild();
      	for ( ; tsNode!=null; tsNode = tsNode.getNextSibling()){
      		short nodeType = tsNode.getNodeType();  
    		if (nodeType == Node.ELEMENT_NODE) {
    			nodeTargetNamespace = tsNode.getNamespaceURI();	
    			String targetNodeNameLocal = tsNode.getLocalName();
    			
    			//Imbedded messages in the MT messages are broken down into their parts
    			if (targetNodeNameLocal.equals("NOTAGa")){
					//If we are going from SWIFT To Screen
					if (showMessage) {
						// Anything thrown inside this block sends control to the empty catch,
						// after which the NOTAGa element is copied as it is by the code after this
						// block. That includes an out-of-range substring, a missing node or an
						// import failure. The first substring's result is discarded; the call
						// throws only for a namespace URI shorter than 21 characters.
						try {
							//Fails when the namespace carries no message type
							tsNode.getNamespaceURI().substring(18, 21);
							//See if there is an 11a containing an 11S or 11R
							Node f11a = UserExits.getNamedChildNode(tsNode.getParentNode(),"F11a");
							// The type of the embedded message is the MTNumber inside F11S, or
							// inside F11R when no F11S is found, both under an F11a sibling of
							// NOTAGa.
							Node f11SorR = null;
							if (f11a != null) {
								f11SorR = UserExits.getNamedChildNode(f11a,"F11S");
							}
							if (f11SorR == null) {
								f11SorR = UserExits.getNamedChildNode(f11a,"F11R");
							}
							
							String messageTypeTemp = UserExits.getText(UserExits.getNamedChildNode(f11SorR, "MTNumber"));
							String rulesPackage = "com/ibm/dni/msgval/swiftFin2011/rules";
							String messageTag = rulesPackage + "/fin." + messageTypeTemp + ".2011";
							// Its result is not used; an exception from it aborts the embedded
							// conversion.
							this.api.getObject(messageTag);
							
							StringBuilder newMessageToParse = new StringBuilder();
							// The embedded text is wrapped in placeholder header blocks carrying
							// the message type, so the temporary API can import it as a whole FIN
							// message. Block 4 holds one line per element, each ended by CRLF, and
							// is closed with "-}".
							newMessageToParse.append("{1:F01XXXXXXXXXXXX0000000000}"
									+ "{2:I"
									+ messageTypeTemp
									+ "XXXXXXXXXXXXN}"
									+ "{4:"
									+ "\r\n");
							Node tempOrigNode = UserExits.getNamedChildNode(tsNode, "NOTAG");
							// now we are at the <NOTAG> node
							Node tempChildNode = UserExits.getNamedChildNode(tempOrigNode, "Line");
							// Starts at the first Line child and then takes the text of every
							// following element sibling, whatever its name.
							while (tempChildNode != null) {
								if ((tempChildNode.getNodeType() == Node.ELEMENT_NODE)){
									String stringToAddToRootString = UserExits.getText(tempChildNode) + "\r\n";
									newMessageToParse.append(stringToAddToRootString);
								}	    					
								tempChildNode = tempChildNode.getNextSibling();
							}
							newMessageToParse.append("-}");
							
							String tempPackage = "com/ibm/dni/msgval/swiftFin2011/rules";
							// A separate API instance does the parse, so this.api is not reparsed.
							// The instance is given the FormattedView editor view, the value the
							// constructor tests for.
							MessageEditingAndValidationApi msgval = new MessageEditingAndValidationApi(tempPackage);
							msgval.saveObject("ComIbmDni:editorView", "FormattedView");
							msgval.importMessage("SWIFTFIN", newMessageToParse.toString());
							Node newDocument = UserExits.getNamedChildNode((Node)((W3CDom)msgval.getDom()).getDocument(),"FinMessage");
							
							// Only the Block4 contents of the parsed message are copied, under a
							// new mt:NOTAGa element in the original NOTAGa namespace.
							Node tempBlock4Node = UserExits.getNamedChildNode(newDocument, "Block4");
							targetNodeName = "mt:NOTAGa";
							newNode = targetDoc.createElementNS(nodeTargetNamespace, targetNodeName);
							
							targetNode.appendChild(newNode);
							copyImbeddedChildNodes(tempBlock4Node, newNode,targetDoc,false,msgval.getNamespaces());	
							//now add all of these namespaces to the additional namespaces, with the mt prefixes changed to imbNNN
							Namespaces tempNamespaces = userExits.additionalNamespaces;
							// The temporary API's namespaces are added to
							// userExits.additionalNamespaces, with mt renamed to imb plus a
							// three-character slice of the URI after "xsd:". The mtmsg and screen
							// prefixes are skipped, and an entry whose addNamespace throws is
							// passed over.
							Namespaces nsSpaces = msgval.getNamespaces();
							List<Namespace> nsDefs = nsSpaces.getNamespaces();
							for (int ix = 0; ix < nsDefs.size(); ix++) {
								Namespace ns = nsDefs.get(ix);
								String tempNamespace = ns.getNamespace();
								String tempPrefix = ns.getPrefix();
								
								if (tempPrefix.equals("mt")) {
									int sw2011Pos=tempNamespace.indexOf("xsd:");
						    		String sw2011 = tempNamespace.substring(sw2011Pos+8, sw2011Pos+11);
						    		tempPrefix = "imb" + sw2011;
								}//if
								
								if (tempPrefix.equals("mtmsg") || tempPrefix.equals("screen") ) {
									continue;
								}
								
								try {
									tempNamespaces.addNamespace(new Namespace(tempNamespace, tempPrefix, "", false));
								}catch (Exception e) {
									continue;
								}
							}//for
							return;
						}//try
						catch (Exception e) {
							//fall through and copy the node as it is
						}//catch
					}
					else {
					//If we are going from Screen To SWIFT
    					Node tempOrigNode = UserExits.getNamedChildNode(tsNode, "Document");
    					if (tempOrigNode != null) {
    						//Fails when a namespace carries no message type
    						tsNode.getNamespaceURI().substring(18, 21);
    						tempOrigNode.getNamespaceURI().substring(18, 21);
    						
							// The embedded text is recovered from the FIN export of the whole
							// message held by this.api, not from the screen nodes. It starts at
							// the field after the first field 11, skipping one field 79 directly
							// after it, and ends before the final "-}".
							String exportedMessage = this.api.exportMessage("SWIFTFIN");
							//Start at the field following field 11
							int field11Index = exportedMessage.indexOf("\r\n:11");
							int subIndex = exportedMessage.indexOf("\r\n:", field11Index + 1);
							// fieldTag is the two characters after the colon that opens that
							// field, so a field ":79:" yields "79".
							String fieldTag = exportedMessage.substring(subIndex + 3, subIndex + 5);
							//Skip a field 79
							if (fieldTag.equals("79")) {
								subIndex = exportedMessage.indexOf("\r\n:", subIndex + 1);
							}
							int lastIndex = exportedMessage.lastIndexOf("\r\n-}");

							// The rebuilt structure is NOTAGa holding NOTAG, with one Line element
							// per line of the exported text, all in the original NOTAGa namespace.
							targetNodeName = "NOTAGa";
							newNode = targetDoc.createElementNS(nodeTargetNamespace, targetNodeName);
							targetNode.appendChild(newNode);

							targetNodeName = "NOTAG";
							Node notagNode = targetDoc.createElementNS(nodeTargetNamespace, targetNodeName);
							newNode.appendChild(notagNode);

							// Split the remaining text into one Line node per line
							int end = -2;
							// lines starts at the colon of the first kept field, because subIndex
							// points at the CRLF before it.
							String lines = exportedMessage.substring( subIndex + 2, lastIndex );
							// end starts at -2, so the first begin is 0. For ":20:A\r\n:21:B", the
							// loop makes the Line ":20:A", then finds no further CRLF and makes
							// the Line ":21:B" from the rest.
							while (end != -1) {
								// go past the \r\n
								int begin = end + 2;
								end = lines.indexOf("\r\n", begin);
								// if you can't find anymore \r\n, then the line ends at the end of the string
								int lineEnd = end;
								if (lineEnd == -1) {
									lineEnd = lines.length();
								}
								Node lineNode = targetDoc.createElementNS(nodeTargetNamespace, "Line");
								notagNode.appendChild(lineNode);
								lineNode.appendChild(targetDoc.createTextNode(lines.substring(begin, lineEnd)));
							}
							return;
    					}//if
					}//else
    			}//if
    			//End of the Imbedded Message Extraction Code

 				//Screen nodes going out to SWIFT are converted back into the SWIFT fields
 				if (!showMessage && nodeTargetNamespace.equals("urn:ibm:xsd:screen.2011")) {
 					// A screen element met on the way back produces no element of its own.
 					// conversionFromIBMChildNodes writes the rebuilt field content into the
 					// current target element, using the screen local name, such as IBMF22, as the
 					// rule key.
 					conversionFromIBMChildNodes(tsNode,targetNodeNameLocal, targetNode,targetDoc);
 				}
 				else {
 					// The copy keeps the source's qualified name, prefix included, in the same
 					// namespace.
 					targetNodeName=tsNode.getNodeName();
 					newNode = targetDoc.createElementNS(nodeTargetNamespace, targetNodeName);

       				NamedNodeMap originalAttrList  = tsNode.getAttributes();
       				NamedNodeMap targetAttrList  = newNode.getAttributes();	   					
 					
       				// Attributes are copied by qualified name, so namespace declarations travel as
       				// plain attributes, and null values are skipped. An attribute whose value is
       				// the screen URN is kept only while targetDoc is still empty. That holds for
       				// the root element alone, because newNode is appended after this loop, so
       				// nested screen declarations are dropped.
       				if (originalAttrList != null){
       					for (int i = 0; i < originalAttrList.getLength(); i++){
       						Node tempOriginalAttr = originalAttrList.item(i);
       						Node nsAttr = targetDoc.createAttribute(tempOriginalAttr.getNodeName());
       						String attrNodeValue = tempOriginalAttr.getNodeValue();
       						
       						//An attribute containing "urn:ibm:xsd:screen.2011" is only copied while the target document is empty
       						if (attrNodeValue != null && 
       								(!attrNodeValue.equals("urn:ibm:xsd:screen.2011") || 
       										(targetDoc.getFirstChild() == null) ) ) {
       							
       							nsAttr.setNodeValue(attrNodeValue);
       							targetAttrList.setNamedItem(nsAttr);
       						}
    					}		
       				}
               				   
       				boolean specialCodeToPutIntoEditorMode = false;

   					// Marks the fields that have a screen layout. Some qualify only when the
   					// namespace contains one of the listed fragments, as for F72 and several F50
   					// variants.
   					if ( targetNodeNameLocal.equals("F22") || 
   							targetNodeNameLocal.equals("F42A") || 
   							targetNodeNameLocal.equals("F42D") ||
   							(targetNodeNameLocal.equals("F50") && (nodeTargetNamespace.indexOf("210") != -1)) || 
   							(targetNodeNameLocal.equals("F50C")  && (nodeTargetNamespace.indexOf("210") != -1)) || 
   							(targetNodeNameLocal.equals("F50A") && ((nodeTargetNamespace.indexOf("102")!=-1) 
   							  || (nodeTargetNamespace.indexOf("103")!=-1) || (nodeTargetNamespace.indexOf("202.COV")!=-1) 
   							  || (nodeTargetNamespace.indexOf("205.COV")!=-1) || (nodeTargetNamespace.indexOf("910")!=-1) ) ) ||
   							targetNodeNameLocal.equals("F50D") ||
   							targetNodeNameLocal.equals("F50F") || 
   							(targetNodeNameLocal.equals("F50G") && (nodeTargetNamespace.indexOf("101")!=-1) ) || 
   							(targetNodeNameLocal.equals("F50H") && (nodeTargetNamespace.indexOf("101")!=-1) ) || 
   							(targetNodeNameLocal.equals("F50K") && ((nodeTargetNamespace.indexOf("102")!=-1) 
   							|| (nodeTargetNamespace.indexOf("103")!=-1) || (nodeTargetNamespace.indexOf("202.COV")!=-1)
   							|| (nodeTargetNamespace.indexOf("205.COV")!=-1) || (nodeTargetNamespace.indexOf("910")!=-1) ) ) ||
   							targetNodeNameLocal.equals("F51A") ||
							targetNodeNameLocal.equals("F51D") ||   								
   							targetNodeNameLocal.equals("F52A") ||
   							targetNodeNameLocal.equals("F52B") ||
   							targetNodeNameLocal.equals("F52D") ||
   							targetNodeNameLocal.equals("F53A") ||
   							targetNodeNameLocal.equals("F53B") ||
   							targetNodeNameLocal.equals("F53D") ||
   							targetNodeNameLocal.equals("F54A") ||
   							targetNodeNameLocal.equals("F54B") ||
   							targetNodeNameLocal.equals("F54D") ||
   							targetNodeNameLocal.equals("F55A") ||
   							targetNodeNameLocal.equals("F55B") ||
   							targetNodeNameLocal.equals("F55D") ||
   							targetNodeNameLocal.equals("F56A") ||
   							targetNodeNameLocal.equals("F56B") ||
   							targetNodeNameLocal.equals("F56D") ||
   							targetNodeNameLocal.equals("F57A") ||
							targetNodeNameLocal.equals("F57B") ||
							targetNodeNameLocal.equals("F57D") ||
							targetNodeNameLocal.equals("F58A") ||
							targetNodeNameLocal.equals("F58B") ||
							targetNodeNameLocal.equals("F58C") ||
   							targetNodeNameLocal.equals("F58D") ||
				            (targetNodeNameLocal.equals("F72") && (  nodeTargetNamespace.indexOf("102.")!=-1  || nodeTargetNamespace.indexOf("103.")!=-1 
				            		|| nodeTargetNamespace.indexOf("104.")!=-1 || nodeTargetNamespace.indexOf("107.")!=-1 
				            		|| nodeTargetNamespace.indexOf("200.")!=-1 || nodeTargetNamespace.indexOf("201.")!=-1 
				            		|| nodeTargetNamespace.indexOf("202.")!=-1 || nodeTargetNamespace.indexOf("203.")!=-1 
				            		|| nodeTargetNamespace.indexOf("204.")!=-1 || nodeTargetNamespace.indexOf("205.")!=-1 
				            		|| nodeTargetNamespace.indexOf("206.")!=-1 || nodeTargetNamespace.indexOf("207.")!=-1 
				            		|| nodeTargetNamespace.indexOf("300.")!=-1 || nodeTargetNamespace.indexOf("303.")!=-1 
				            		|| nodeTargetNamespace.indexOf("304.")!=-1 || nodeTargetNamespace.indexOf("305.")!=-1 
				            		|| nodeTargetNamespace.indexOf("306.")!=-1 || nodeTargetNamespace.indexOf("320.")!=-1 
				            		|| nodeTargetNamespace.indexOf("330.")!=-1 || nodeTargetNamespace.indexOf("340.")!=-1
				            		|| nodeTargetNamespace.indexOf("341.")!=-1 || nodeTargetNamespace.indexOf("350.")!=-1 
				            		|| nodeTargetNamespace.indexOf("360.")!=-1 || nodeTargetNamespace.indexOf("361.")!=-1 
				            		|| nodeTargetNamespace.indexOf("362.")!=-1 || nodeTargetNamespace.indexOf("364.")!=-1 
				            		|| nodeTargetNamespace.indexOf("365.")!=-1  || nodeTargetNamespace.indexOf("620.")!=-1) ) || 
	       					targetNodeNameLocal.equals("F77E")  || 
       						targetNodeNameLocal.equals("F82A") ||
       						targetNodeNameLocal.equals("F82B") ||
       						targetNodeNameLocal.equals("F82D") ||
       						targetNodeNameLocal.equals("F83A") ||
       						targetNodeNameLocal.equals("F83D") ||
       						targetNodeNameLocal.equals("F84A") ||
       						targetNodeNameLocal.equals("F84B") ||
       						targetNodeNameLocal.equals("F84D") ||
       						targetNodeNameLocal.equals("F85A") ||
       						targetNodeNameLocal.equals("F85B") ||
       						targetNodeNameLocal.equals("F85D") ||
       						targetNodeNameLocal.equals("F86A") ||
       						targetNodeNameLocal.equals("F86B") ||
       						targetNodeNameLocal.equals("F86D") ||
       						targetNodeNameLocal.equals("F87A") ||
       						targetNodeNameLocal.equals("F87B") ||
       						targetNodeNameLocal.equals("F87D") ||
       						targetNodeNameLocal.equals("F88A") ||
       						targetNodeNameLocal.equals("F88B") ||
       						targetNodeNameLocal.equals("F88D") ||
       						targetNodeNameLocal.equals("F109") ||
							targetNodeNameLocal.equals("F128") || 
							targetNodeNameLocal.equals("F129") ||
							targetNodeNameLocal.equals("F132") || 
							targetNodeNameLocal.equals("F133") ||
							targetNodeNameLocal.equals("F136") || 
							targetNodeNameLocal.equals("F137") ||
							targetNodeNameLocal.equals("F142") || 
							targetNodeNameLocal.equals("F143") || 
							targetNodeNameLocal.equals("F172") ||
							targetNodeNameLocal.equals("F173") ||								
							targetNodeNameLocal.equals("F177") ||
							targetNodeNameLocal.equals("F252") ||
							targetNodeNameLocal.equals("F254") ||
							targetNodeNameLocal.equals("F255") ||
							targetNodeNameLocal.equals("F256") ||
							targetNodeNameLocal.equals("F257") ||
							targetNodeNameLocal.equals("F258") ||
							targetNodeNameLocal.equals("F259") ||
							targetNodeNameLocal.equals("F260") ||
							targetNodeNameLocal.equals("F263") ||
							targetNodeNameLocal.equals("F264") ||
							targetNodeNameLocal.equals("F280") ||
							targetNodeNameLocal.equals("F281") ||		
   						    targetNodeNameLocal.equals("F312") ||
							targetNodeNameLocal.equals("F335") ) {
   							    specialCodeToPutIntoEditorMode = true;     
	        		}                                                                                               
        				   		
    				//Put these fields into the screen format: the SWIFT field keeps its node and gets an IBM field child,
    				//or a SWIFT field child when the value cannot be converted
       				if ( fEditorFormat && showMessage && specialCodeToPutIntoEditorMode ) {
       					
    	        	    //F50A, F50F and F50K share one screen field
       					boolean fieldsAFK = false;
    	        	    // In the screen layout the FIN element stays and gets one child:
    	        	    // screen:IBM<field> with the split parts, or screen:SWIFT<field> with a
    	        	    // plain screen copy when a value is rejected. In namespaces containing
    	        	    // these fragments, F50A, F50F and F50K share the IBMF50AFK wrapper; the
    	        	    // next tests do the same for F50F/G/H with "101" and for F50, F50C and
    	        	    // F50F with "210".
    	        	    if ( (nodeTargetNamespace.indexOf("102")!=-1) || (nodeTargetNamespace.indexOf("103")!=-1) || (nodeTargetNamespace.indexOf("202.COV")!=-1) || (nodeTargetNamespace.indexOf("205.COV")!=-1) || (nodeTargetNamespace.indexOf("910")!=-1)  ) {
    	        	    	if (  (targetNodeNameLocal.equals("F50A") )|| (targetNodeNameLocal.equals("F50F")) || (targetNodeNameLocal.equals("F50K")) ){
    	        	    		fieldsAFK = true;
    	        	    	}
    	        	    }
    	        	    
    	        	    //F50F, F50G and F50H share one screen field
    	        	    boolean fieldsFGH = false;
    	        	    if ( (nodeTargetNamespace.indexOf("101")!=-1) ) {
    	        	    	if (  (targetNodeNameLocal.equals("F50F") )|| (targetNodeNameLocal.equals("F50G")) || (targetNodeNameLocal.equals("F50H")) ){
    	        	    		fieldsFGH = true;
    	        	    	}
    	        	    }  
    	        	    
    	        	    //F50, F50C and F50F share one screen field
    	        	    boolean fieldsWCF = false;
    	        	    // When more than one group matches, AFK wins over FGH and FGH over wCF,
    	        	    // following the order of the checks below.
    	        	    if ( (nodeTargetNamespace.indexOf("210") != -1) ) { 
       	        	    	if (  (targetNodeNameLocal.equals("F50") )|| (targetNodeNameLocal.equals("F50C")) || (targetNodeNameLocal.equals("F50F")) ){
    	        	    		fieldsWCF = true;
    	        	    	}  
    	        	    }  
    	        	    // A grouped field drops its FIN element. The group wrapper is appended to
    	        	    // targetNode, and newNode is reassigned to an IBMS element inside it, so
    	        	    // the IBM child below hangs under the IBMS element. Example: F50K in an
    	        	    // AFK namespace becomes screen:IBMF50AFK holding screen:IBMSF50K, which
    	        	    // holds screen:IBMF50K.
    	        	    if (fieldsAFK || fieldsFGH || fieldsWCF) {
    	        	    	// F50F gets a variant suffix: a PartyIdentifier child without an
    	        	    	// Account child selects _2, and any other shape selects _1. The suffix
    	        	    	// is carried into the IBMS and IBM element names and into
    	        	    	// currentField, and it is stripped again on the way back.
    	        	    	if (targetNodeNameLocal.equals("F50F")) {
    	        	    		//F50F with a PartyIdentifier but no Account is the _2 variant, everything else the _1 variant
    	        	    		Node partyIdentifierNode =  UserExits.getNamedChildNode(tsNode, "PartyIdentifier");
    	        	    		Node accountNode = UserExits.getNamedChildNode(partyIdentifierNode, "Account");
    	        	    		if ( (partyIdentifierNode != null) && (accountNode == null) ) {
    	        	    			targetNodeNameLocal = targetNodeNameLocal + "_2";
    	        	    		}
    	        	    		else {
    	        	    			targetNodeNameLocal = targetNodeNameLocal + "_1";
    	        	    		}	    	            		        
    	        	    	}

    	        	    	Node childNode;
    	        	    	if (fieldsAFK) {
    	        	    		childNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:IBMF50AFK");
    	        	    	}
    	        	    	else if (fieldsFGH) {
    	        	    		childNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:IBMF50FGH");
    	        	    	}
    	        	    	else {
    	        	    		childNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:IBMF50wCF");
    	        	    	}	        	    	
    	        	    	targetNode.appendChild(childNode);        	    	
    	        	    	newNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:IBMS" + targetNodeNameLocal);
    	        	    	childNode.appendChild(newNode);
    	        	    }
    	        	    else {
    	        	    	targetNode.appendChild(newNode);
    	        	    }
    				
    	        	    // The IBM element is built detached and attached only when conversion
    	        	    // succeeds, so a rejected party identifier leaves no partial screen
    	        	    // elements behind.
    	        	    Element ibmNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:IBM" + targetNodeNameLocal);
    	        	    if (conversionToIBMChildNodes(tsNode, targetNodeNameLocal, ibmNode, targetDoc) ) {
    	        	    	newNode.appendChild(ibmNode);
    	        	    }
    	        	    //The value cannot be put into the IBM field, so the SWIFT field is kept
    	        	    else {
    	        	    	Element swiftNewNode = targetDoc.createElementNS("urn:ibm:xsd:screen.2011", "screen:SWIFT" + targetNodeNameLocal);
    	        	    	newNode.appendChild(swiftNewNode);
    	        	    	conversionToSwiftChildNodes(tsNode, swiftNewNode, targetDoc);		        	    		
    	        	    }
	 			}
	       		//Now copy the info for Block 5 Nodes
				else if ( fEditorFormat && targetNodeNameLocal.equals("Block5")) {
					// This branch does not depend on direction. A text first child is copied
					// alone; an element first child hands the whole block to copyTrailers; an
					// empty Block5 is appended with no children.
					targetNode.appendChild(newNode);	
					Node tempNode = tsNode.getFirstChild();
					if ( tempNode != null) {
						if (tempNode.getNodeType() == Node.TEXT_NODE) {
							newNode.appendChild( targetDoc.createTextNode(tempNode.getNodeValue() ) );	
						}
						else {
		    	    		copyTrailers(showMessage, tsNode,newNode,targetDoc);	        	    		
						}
					}
				}//else if
				
        		//Imbedded system messages of MT021 (Seq3) and MT096 (FINCOPYMSG)
				else if ( fEditorFormat && 
						( (targetNodeNameLocal.equals("Seq3") && nodeTargetNamespace.indexOf("021") != -1) ||
						  (targetNodeNameLocal.equals("FINCOPYMSG") && nodeTargetNamespace.indexOf("096") != -1) ) ) {
					// fMT021 uses the same namespace test as the branch condition, so the Seq3
					// case is treated as the MT021 layout.
					boolean fMT021 = false;
					if (nodeTargetNamespace.indexOf("021") != -1) {
						fMT021 = true;
					}
					targetNode.appendChild(newNode);
					copySystemImbeddedMessage( showMessage, tsNode, newNode,targetDoc, fMT021);
				}//else if
				else {				
					// Every other element is appended as copied, and its children are processed by
					// the same rules.
					targetNode.appendChild(newNode);	
					copyChildNodes(showMessage, tsNode, newNode,targetDoc);
				}
 			}//else
     	}// if element_node
      		else if (nodeType == Node.TEXT_NODE){
      			Text tn = targetDoc.createTextNode(tsNode.getNodeValue());		
      			targetNode.appendChild(tn);
      		}
      		else if (nodeType == Node.CDATA_SECTION_NODE){
      			CDATASection tn = targetDoc.createCDATASection(tsNode.getNodeValue());		
				targetNode.appendChild(tn);
      		}	
      	}//for loop    	      	
    	
	}//copyChildNodes
				
	//Copies an imbedded system message (MT021 Seq3 or MT096 FINCOPYMSG).
	//Going from SWIFT to Screen, the blocks are joined into a FIN message, which is parsed and copied as an imbedded message.
	//Going from Screen to SWIFT, the screen message is exported as a FIN message and split back into its blocks.
	private void  copySystemImbeddedMessage(boolean showMessage, Node originalNode, Node targetNode, Document targetDoc, boolean fOriginalisMT021) throws LocException {
		
		//If we are going from SWIFT To Screen
		if (showMessage) {
			// Going to the screen, the blocks are gathered as text and reassembled into a FIN
			// message for a fresh parse. Any exception in this block makes the catch copy the
			// original children in the same direction instead.
			StringBuilder finMessage = new StringBuilder();
			try {
				String block1;
				String block2;
				String block3 = null;
				String block4 = null;
				String block5 = null;
				String field421 = null;
				// For MT021 the blocks sit under headera/HEADERS. Block 4 sits under
				// Choice3/texta/TEXT, or field 421 under Choice3/F421a/F421 when texta is absent,
				// and block 5 sits under trailersa/TRAILERS. Otherwise the blocks are direct
				// children.
				if (fOriginalisMT021) {
					Node headersNode = UserExits.getNamedChildNode(UserExits.getNamedChildNode(originalNode, "headera"), "HEADERS");
					block1 = UserExits.getText(UserExits.getNamedChildNode(headersNode, "Block1"));
					block2 = UserExits.getText(UserExits.getNamedChildNode(headersNode, "Block2"));
					Node block3Node = UserExits.getNamedChildNode(headersNode, "Block3");
					if (block3Node != null) {
						block3 = UserExits.getText(block3Node);
					}
					Node choice3Node = UserExits.getNamedChildNode(originalNode, "Choice3");
					Node textaNode = UserExits.getNamedChildNode(choice3Node, "texta");
					if (textaNode != null) {
						block4 = UserExits.getText(UserExits.getNamedChildNode(UserExits.getNamedChildNode(textaNode, "TEXT"), "Block4"));
					}
					else {
						field421 = UserExits.getText(UserExits.getNamedChildNode(UserExits.getNamedChildNode(choice3Node, "F421a"), "F421"));
					}
					Node trailersaNode = UserExits.getNamedChildNode(originalNode, "trailersa");
					if (trailersaNode != null) {
						block5 = UserExits.getText(UserExits.getNamedChildNode(UserExits.getNamedChildNode(trailersaNode, "TRAILERS"), "Block5"));
					}
				}
				else {
					block1 = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Block1"));
					block2 = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Block2"));
					block3 = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Block3"));
					block4 = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Block4"));
					block5 = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Block5"));
				}
				// Example: Block1 "A", Block2 "B", no Block3, Block4 "C" and an empty Block5 give
				// "{1:A}{2:B}{4:C}". An empty block 5 is left out, while block 3 and block 4 are
				// written whenever they are not null.
				finMessage.append("{1:" + block1 + "}{2:" + block2 + "}");
				if (block3 != null) {
					finMessage.append("{3:" + block3 + "}");
				}
				if (block4 != null) {
					finMessage.append("{4:" + block4 + "}");
				}
				if (field421 != null) {
					finMessage.append("{421:" + field421 + "}");
				}
				if (block5 != null && block5.length() > 0) {
					finMessage.append("{5:" + block5 + "}");
				}
				// The message is parsed by a fresh API on packageName, and its whole document,
				// from the document node down, is copied under targetNode with unprefixed names.
				MessageEditingAndValidationApi msgval = new MessageEditingAndValidationApi(packageName);
				msgval.saveObject("ComIbmDni:editorView", "FormattedView");
				msgval.importMessage("SWIFTFIN", finMessage.toString());
				copyImbeddedChildNodes(((W3CDom)msgval.getDom()).getDocument(), targetNode, targetDoc, true, msgval.getNamespaces());
				return;
			}
			catch(Exception e){
				//The message could not be parsed, so it is copied as it is
				copyChildNodes(showMessage, originalNode, targetNode, targetDoc);
				return;
			}
		}
		
		//If we are going from Screen To SWIFT
		if (!originalNode.getFirstChild().getLocalName().equals("headera")) {
			// A first child named headera means the element already has its FIN block layout, so
			// it goes to the plain copy at the end. The first child must be an element, since its
			// local name is compared.
			StringBuilder xmlMessage = new StringBuilder();
			// The screen subtree is serialised with escaping and re-imported by a fresh API as an
			// XML message, then exported as FIN text.
			convertChildNodesToString(originalNode, xmlMessage, true);
			try {
				MessageEditingAndValidationApi msgval = new MessageEditingAndValidationApi(packageName);
				msgval.importMessage("XML_BEAUTIFIED", xmlMessage.toString());
				msgval.saveObject("ComIbmDni:editorView", "FormattedView");
				String mtNamespace = msgval.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
				//Add the imb namespaces of the original message to the new message
				List<Namespace> nsDefs = this.api.getNamespaces().getNamespaces();
				for (int ix = 0; ix < nsDefs.size(); ix++) {
					Namespace ns = nsDefs.get(ix);
					String nsValue = ns.getNamespace();
					String prefixValue = ns.getPrefix();
					if (prefixValue.indexOf("imb") != -1 && !mtNamespace.equals(nsValue)) {
						userExits.addNameSpace(msgval.getNamespaces(), ns.getNamespace(), prefixValue);
					}
				}
				
				//Split the exported FIN message into its blocks
				String exportedMessage = msgval.exportMessage("SWIFTFIN");
				// The export is cut apart by position. For
				// "{1:A}{2:B}{3:{A:X}}{4:\r\n:20:R\r\n-}{5:{T:1}}", block2Start is 5 and block2End
				// is 9. So block1 is "A", taken from index 3 to the "}" before "{2:", and block2
				// is "B".
				int block2Start = exportedMessage.indexOf("{2:");
				int block2End = exportedMessage.indexOf('}', block2Start);
				String block1 = exportedMessage.substring(3, block2Start - 1);
				String block2 = exportedMessage.substring(block2Start + 3, block2End);
				String block3 = null;
				String block4 = null;
				String block5 = null;
				String field421 = null;
				int position = block2End + 1;
				// Block 3 ends at the first "}}" in the whole text, so in the example it is
				// "{A:X}", and position moves to 19, the start of block 4.
				if (exportedMessage.substring(position, block2End + 4).equals("{3:")) {
					int block3End = exportedMessage.indexOf("}}") + 1;
					block3 = exportedMessage.substring(position + 3, block3End);
					position = block3End + 1;
				}
				int blockEnd;
				// A "{421:" block ends at the next "}}" plus one, or at the end of the text when
				// none is found, since indexOf then gives -1 and blockEnd becomes 0.
				if (exportedMessage.substring(position, position + 5).equals("{421:")) {
					blockEnd = exportedMessage.indexOf("}}", position) + 1;
					if (blockEnd == 0) {
						blockEnd = exportedMessage.length();
					}
					field421 = exportedMessage.substring(position + 5, blockEnd);
				}
				else if (exportedMessage.substring(position, position + 5).equals("{4:\r\n")) {
					// A block 4 that starts with CRLF ends after the "-" of "\r\n-}": in the
					// example blockEnd is 32 and block4 is "\r\n:20:R\r\n-", keeping its line
					// breaks. Any other block 4 ends at the next "}}".
					blockEnd = exportedMessage.indexOf("\r\n-}", position) + 3;
					block4 = exportedMessage.substring(position + 3, blockEnd);
				}
				else {
					blockEnd = exportedMessage.indexOf("}}", position) + 1;
					block4 = exportedMessage.substring(position + 3, blockEnd);
				}
				// Text remaining after blockEnd is block 5. Its first four characters, "}{5:", are
				// skipped and the final "}" is dropped, giving "{T:1}" for the example.
				if (blockEnd + 1 < exportedMessage.length()) {
					block5 = exportedMessage.substring(blockEnd + 4, exportedMessage.length() - 1);
				}
				
				String nodeTargetNamespace = originalNode.getNamespaceURI();
				// The blocks are written back in the original element's namespace, in the same
				// nesting that the screen-bound branch reads, so the two directions mirror each
				// other.
				if (fOriginalisMT021) {
					Node headeraNode = targetDoc.createElementNS(nodeTargetNamespace, "headera");
					targetNode.appendChild(headeraNode);
					Node headersNode = targetDoc.createElementNS(nodeTargetNamespace, "HEADERS");
					headeraNode.appendChild(headersNode);
					Node block1Node = targetDoc.createElementNS(nodeTargetNamespace, "Block1");
					headersNode.appendChild(block1Node);
					block1Node.appendChild(targetDoc.createTextNode(block1));
					Node block2Node = targetDoc.createElementNS(nodeTargetNamespace, "Block2");
					headersNode.appendChild(block2Node);
					block2Node.appendChild(targetDoc.createTextNode(block2));
					if (block3 != null) {
						Node block3Node = targetDoc.createElementNS(nodeTargetNamespace, "Block3");
						headersNode.appendChild(block3Node);
						block3Node.appendChild(targetDoc.createTextNode(block3));
					}
					Node choice3Node = targetDoc.createElementNS(nodeTargetNamespace, "Choice3");
					targetNode.appendChild(choice3Node);
					if (field421 != null) {
						Node f421aNode = targetDoc.createElementNS(nodeTargetNamespace, "F421a");
						choice3Node.appendChild(f421aNode);
						Node f421Node = targetDoc.createElementNS(nodeTargetNamespace, "F421");
						f421aNode.appendChild(f421Node);
						f421Node.appendChild(targetDoc.createTextNode(field421));
					}
					else {
						Node textaNode = targetDoc.createElementNS(nodeTargetNamespace, "texta");
						choice3Node.appendChild(textaNode);
						Node textNode = targetDoc.createElementNS(nodeTargetNamespace, "TEXT");
						textaNode.appendChild(textNode);
						Node block4Node = targetDoc.createElementNS(nodeTargetNamespace, "Block4");
						textNode.appendChild(block4Node);
						block4Node.appendChild(targetDoc.createTextNode(block4));
					}
					if (block5 != null) {
						Node trailersaNode = targetDoc.createElementNS(nodeTargetNamespace, "trailersa");
						targetNode.appendChild(trailersaNode);
						Node trailersNode = targetDoc.createElementNS(nodeTargetNamespace, "TRAILERS");
						trailersaNode.appendChild(trailersNode);
						Node block5Node = targetDoc.createElementNS(nodeTargetNamespace, "Block5");
						trailersNode.appendChild(block5Node);
						block5Node.appendChild(targetDoc.createTextNode(block5));
					}
				}
				else {
					Node block1Node = targetDoc.createElementNS(nodeTargetNamespace, "Block1");
					targetNode.appendChild(block1Node);
					block1Node.appendChild(targetDoc.createTextNode(block1));
					Node block2Node = targetDoc.createElementNS(nodeTargetNamespace, "Block2");
					targetNode.appendChild(block2Node);
					block2Node.appendChild(targetDoc.createTextNode(block2));
					if (block3 != null) {
						Node block3Node = targetDoc.createElementNS(nodeTargetNamespace, "Block3");
						targetNode.appendChild(block3Node);
						block3Node.appendChild(targetDoc.createTextNode(block3));
					}
					if (block4 != null) {
						Node block4Node = targetDoc.createElementNS(nodeTargetNamespace, "Block4");
						targetNode.appendChild(block4Node);
						block4Node.appendChild(targetDoc.createTextNode(block4));
					}
					if (block5 != null) {
						Node block5Node = targetDoc.createElementNS(nodeTargetNamespace, "Block5");
						targetNode.appendChild(block5Node);
						block5Node.appendChild(targetDoc.createTextNode(block5));
					}
				}
				return;
			}
			catch (Exception e) {
				// Any failure in the parse, export or slicing above is reported as a
				// programming-error ParseException whose message includes the cause text.
				Object[] arg = new Object[] { "Mapping of imbedded message failed : " + e.getMessage() };
				throw new ParseException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, arg, 0);
			}
		}
		copyChildNodes(showMessage, originalNode, targetNode, targetDoc);
	}
	
	
	//copies the trailers when converting from SWIFT to Screen. Screen trailers are contained
	//inside a Trailers node wrapper and each trailer is nested inside a Trailer node
	
	//when converting to SWIFT we just need to get the text for each trailer and create
	//a Block5 and fill in the trailers
	private void copyTrailers(boolean fromSwiftToScreen, Node fromNode, Node toNode, Document doc) throws LocException {
		
		//create new temp api
		
		MessageEditingAndValidationApi msgVal = new MessageEditingAndValidationApi(packageName);
		// Both directions go through the temporary API on packageName, whose FIN export or import
		// supplies the trailer text.
		if (fromSwiftToScreen){
			//create wrapper Trailers node
			Node trailersNode = doc.createElementNS("urn:ibm:xsd:screen.2011", "screen:Trailers");
			//add the Trailers node to the output node
			toNode.appendChild(trailersNode);
			
			//create block5 and add to temp doc inside temp api
			msgVal.newMessage("Block5", "", "");
			// A new message with a Block5 root is created in the temporary API, and the FIN Block5
			// children are copied under its root. The loop below expects the export to have the
			// form "{5:{A:1}{B:2}}".
			Document origDoc = ((W3CDom)msgVal.getDom()).getDocument();
			
			//copy children to the block5 in the temp doc.
			copyChildNodes(fromSwiftToScreen, fromNode, origDoc.getFirstChild(), origDoc);
			
			//just need to extract trailers now
			String mMsg = msgVal.exportMessage("SWIFTFIN");
			int trailerStart = 4;
			int trailerEnd;
			// Starting at 4 skips "{5:{". Each trailer ends at the next "}", and the next one
			// starts two places on, past "}{". For "{5:{A:1}{B:2}}" this gives Trailer "A:1" and
			// Trailer "B:2", and the start then reaches 14, the length, which ends the loop; an
			// export of "{5:}" gives no Trailer.
			while (trailerStart < mMsg.length()){
				//the trailer ends at the next closing brace
				trailerEnd = mMsg.indexOf('}', trailerStart);
				String trailerValue = mMsg.substring(trailerStart, trailerEnd);

				//create trailer node
				Node trailerNode = doc.createElementNS("urn:ibm:xsd:screen.2011", "screen:Trailer");
				
				//add trailer value to node
				Text trailerData = doc.createTextNode(trailerValue);
				trailerNode.appendChild(trailerData);
				trailersNode.appendChild(trailerNode);
									
				//increment start of next trailer
				trailerStart = trailerEnd + 2;
				
			}			
		}
		else {
			//goal is to create {5:trailers} from screen trailers node
			
			StringBuilder b = new StringBuilder();
			b.append("{5:");
			//get inside of the trailers element
			Node trailersNode = fromNode.getFirstChild().getFirstChild();
			while (trailersNode != null){
				//append {trailerValue}
				b.append('{' + UserExits.getText(trailersNode) + '}');
				trailersNode = trailersNode.getNextSibling();
			}
			b.append("}");
			
			try {
				msgVal.importMessage("SWIFTFIN", b.toString());
			}catch (Exception e){
				// A trailer string that cannot be imported is reported with the trailer-specific
				// message; the original exception is not passed on.
				throw new LocException(SwiftValidationMessages.ERROR_FIN2011_INVALID_TRAILERS_0);
			}
			//copy children from the import document into the doc we are copying into to get back namespace attributes
			Document importDom = ((W3CDom)msgVal.getDom()).getDocument();
			copyChildNodes(fromSwiftToScreen, importDom.getFirstChild(), toNode, doc);
		}
		
		
		
	}

	/**
	 * Right-pads with spaces up to length and never truncates: pad("AB", 4) is "AB  " and
	 * pad("ABCDE", 4) is "ABCDE". A length of zero or below returns the input unchanged. The joins
	 * in conversionFromIBMChildNodes rely on it to put each part at a fixed offset.
	 */
	public String pad(String inValue, int length) {

		if (inValue.length() >= length) {
			return inValue;
		}
		StringBuilder sb = new StringBuilder(inValue);
		while (sb.length() != length) {
			sb.append(" ");
		}
		return sb.toString();

	}//pad

	
	
}
