/*
 * Converts SWIFT FIN 2013 message trees between two forms: plain FIN field elements, and
 * screen-namespace elements that split field text into named subfields. convertFromModelToXML
 * turns screen IBM elements back into FIN field text through conversionFromIBMChildNodes. It also
 * renders embedded messages (NOTAGa, Seq3 in 021, FINCOPYMSG in 096) as raw FIN block or line
 * text. convertFromXMLToModel works in place on a node. It wraps selected FIN fields as
 * screen:IBM… elements (createIBMScreenNode), or as screen:SWIFT… elements when the text cannot be
 * split (createSWIFTScreenNode), and reparses block text into structured elements. Both directions
 * export or import FIN text through temporary MessageEditingAndValidationApi instances built from
 * packageName, and copy subtrees between documents with the copy and delete helpers.
 */
package com.ibm.dni.msgval.swiftFin2013;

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
 * Holds the api of the message being converted; its namespaces are read and extended, and it is
 * exported for NOTAGa. Also holds the package name used to build every temporary working api.
 */
public class ConvertDocument {
	
	/**
	 * The loggers
	 */
	private static final String CLS = LineParserWithW3CDom.class.getName();
	/**
	 * Method entry and exit are traced under the class name held in CLS.
	 */
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHconstructor = "contructor"; //$NON-NLS-1$

	/**
	 * The api of the enclosing message. NOTAGa conversion exports its whole message, and embedded
	 * namespaces are read from it and registered into it.
	 */
	private MessageEditingAndValidationApi api;
	private MessageEditingAndValidationUserExits userExits;
	/**
	 * Package name passed to each temporary MessageEditingAndValidationApi created in this class.
	 */
	private String packageName;

	/**
	 * Keeps the three references as given and does nothing else.
	 */
	public ConvertDocument(MessageEditingAndValidationApi api,
			MessageEditingAndValidationUserExits userExits, String packageName) {
		LOGGER.entering(CLS,MTHconstructor);
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
		LOGGER.exiting(CLS,MTHconstructor);
	}

	/**
	 * This method converts the children of IBM<field> elements in the screen namespace into the corresponding FIN elements in the fin namespace 
	 * @param originalNode
	 * @param conversionField
	 * @param copyNode
	 * @param copyDocument
	 * @throws LocException 
	 */
	private void conversionFromIBMChildNodes(Node originalNode, String conversionField,
			Node copyNode, Document copyDocument) throws LocException {
		
		// The branch is chosen by the local name of originalNode, while conversionField names the
		// field whose rules apply to inner children. The generic branch recurses with the same
		// conversionField. An IBMS child switches it to IBM plus the selected option name.
		String originalLocalName = originalNode.getLocalName();
		// Every element created in this method uses the target node's namespace, so converted
		// children land in the FIN message's own namespace, not the screen one.
		String copyNodeNameSpace = copyNode.getNamespaceURI();

		//<IBMF128><Priority>A</Priority><BIC>BBBB</BIC></IBMF128><IBMF129><Number>AAAA</Number><Of>BBBB</Of></IBMF129>

		if (originalLocalName.equals("IBMF128") || originalLocalName.equals("IBMF129")) {

			// The subfield names come from conversionField, not the local name. For IBMF128,
			// Priority "U" with BIC "ABCD" becomes "U/ABCD"; an empty BIC gives just "U".
			String subfield1Ref;
			String subfield2Ref;
			
			if (conversionField.equals("IBMF128")) { //$NON-NLS-1$
					subfield1Ref="Priority"; //$NON-NLS-1$
					subfield2Ref="BIC"; //$NON-NLS-1$
			} else { //IBMF129
				subfield1Ref="Number"; //$NON-NLS-1$
				subfield2Ref="Of"; //$NON-NLS-1$
			}

			String subfield1 = UserExits.getText(UserExits.getNamedChildNode(originalNode,subfield1Ref));
			String subfield2 = UserExits.getText(UserExits.getNamedChildNode(originalNode,subfield2Ref));
			
			// The separator is added only when the second subfield has text, matching the reverse
			// split in createIBMScreenNode, where text without '/' yields only the first subfield.
			if (subfield2.length()>0) {
				subfield2 = "/" + subfield2;
			}

			copyNode.appendChild(copyDocument.createTextNode(subfield1 + subfield2));

		//<IBMF132><BS>AAA</BS><Number>BBB</Number></IBMF132><IBMF136><BS>AAA</BS><Number>BBB</Number></IBMF136>
		//<IBMF133><BS>AAA</BS><XXX>BBB</XXX><BroadcastIssuedFrom>CC</BroadcastIssuedFrom><Number>DDD</Number></IBMF133><IBMF137><BS>AAA</BS><XXX>BBB</XXX><BroadcastIssuedFrom>CC</BroadcastIssuedFrom><Number>DDD</Number></IBMF137>
		//<IBMF142><Date>AAAAAAAA</Date><Time>BBBB</Time></IBMF142><IBMF143><Date>AAAAAAAA</Date><Time>BBBB</Time></IBMF143><IBMF177><Date>AAAAAA</Date><Time>BBBB</Time></IBMF177>
		//<IBMF172><StartDate>AAAA</StartDate><EndDate>BBBB</EndDate></IBMF172>
		//<IBMF173><Day>AA</Day><Time>BBBB</Time></IBMF173>

		} else if (originalLocalName.equals("IBMF132") || originalLocalName.equals("IBMF136")) {

			// BS and Number are joined with no separator. createIBMScreenNode splits them back
			// after the first character, so BS "A" with Number "123" becomes "A123" and returns
			// the same parts.
			String BS = UserExits.getText(UserExits.getNamedChildNode(originalNode,"BS")); //$NON-NLS-1$
			String number = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Number")); //$NON-NLS-1$
			
			copyNode.appendChild(copyDocument.createTextNode(BS + number));
			
		} else if (originalLocalName.equals("IBMF133") || originalLocalName.equals("IBMF137")) {

			String BS = UserExits.getText(UserExits.getNamedChildNode(originalNode,"BS")); //$NON-NLS-1$
			String XXX = UserExits.getText(UserExits.getNamedChildNode(originalNode,"XXX")); //$NON-NLS-1$
			
			// XXX is right-padded to 3 and BroadcastIssuedFrom to 2, so the later parts sit at
			// fixed positions. BS "A", XXX "AB", from "C", number "9" gives "AAB C 9", which the
			// reverse parser splits at 1, 4 and 6.
			while (XXX.length()<3) {
				XXX = XXX + " "; //$NON-NLS-1$
			}
	
			String broadcastIssuedFrom = UserExits.getText(UserExits.getNamedChildNode(originalNode,"BroadcastIssuedFrom")); //$NON-NLS-1$
	
			while (broadcastIssuedFrom.length()<2) {
				broadcastIssuedFrom = broadcastIssuedFrom + " "; //$NON-NLS-1$
			}
	
			String number = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Number")); //$NON-NLS-1$
			
			copyNode.appendChild(copyDocument.createTextNode(BS + XXX + broadcastIssuedFrom + number));
				
		} else if (originalLocalName.equals("IBMF142") || originalLocalName.equals("IBMF143")) {

			// Date is padded to 8 so Time always starts at position 8, where the F142/F143 text
			// branch of createIBMScreenNode splits it.
			String date = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Date")); //$NON-NLS-1$
			date = pad(date,8);
			String time = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Time")); //$NON-NLS-1$
			
			copyNode.appendChild(copyDocument.createTextNode(date + time));
				
		} else if (originalLocalName.equals("IBMF172")) { //$NON-NLS-1$

			// StartDate is padded to 4 to match the F172 split at position 4 in
			// createIBMScreenNode.
			String startDate = UserExits.getText(UserExits.getNamedChildNode(originalNode,"StartDate")); //$NON-NLS-1$
			startDate = pad(startDate,4);
			String endDate = UserExits.getText(UserExits.getNamedChildNode(originalNode,"EndDate")); //$NON-NLS-1$
			
			copyNode.appendChild(copyDocument.createTextNode(startDate + endDate));
				
		} else if (originalLocalName.equals("IBMF173")) { //$NON-NLS-1$

			// Day is padded to 2 to match the F173 split at position 2.
			String day = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Day")); //$NON-NLS-1$
			day = pad(day,2);
			String time = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Time")); //$NON-NLS-1$
			
			copyNode.appendChild(copyDocument.createTextNode(day + time));
				
		} else if (originalLocalName.equals("IBMF177")) { //$NON-NLS-1$

			// Date is padded to 6 to match the F177 split at position 6.
			String date = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Date")); //$NON-NLS-1$
			date = pad(date,6);
			String time = UserExits.getText(UserExits.getNamedChildNode(originalNode,"Time")); //$NON-NLS-1$
			
			copyNode.appendChild(copyDocument.createTextNode(date + time));
				
		} else if (originalLocalName.equals("Trailers")) { //$NON-NLS-1$
			// Rebuilds block 5 text from the trailer children, wrapping each in braces. Trailers
			// "CHK:123" and "TNG:" give "{5:{CHK:123}{TNG:}}".
			StringBuilder trailers = new StringBuilder();
			trailers.append("{5:");
			for (Node trailerNode = originalNode.getFirstChild();trailerNode!=null;trailerNode=trailerNode.getNextSibling()) {
				trailers.append('{' + UserExits.getText(trailerNode) + '}');
			}
			trailers.append("}");

			// A throwaway api parses the rebuilt block 5 as a SWIFTFIN message. Any failure
			// becomes the invalid-trailers LocException, and the original exception's detail is
			// not carried over.
			MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
			
			try {
				workingApi.importMessage("SWIFTFIN", trailers.toString());
			} catch(Exception e) {
				throw new LocException(SwiftValidationMessages.ERROR_FIN2013_INVALID_TRAILERS_0);
			}
			
			MessageEditingAndValidationDom dom=workingApi.getDom();
			W3CDom w3cDom=(W3CDom)dom;
			Document workingDocument=w3cDom.getDocument();
			
			// The parsed trailer structure is copied under copyNode with dropNodeless true, so
			// NodelessChoice and NodelessSequence wrappers are replaced by their children.
			copyChildNodes(workingDocument.getFirstChild(), copyNode, copyDocument, true);
				
		} else { //process child nodes.  This will handle most of the IBMF types below
			
			// Generic branch: children are converted one by one. IBM-prefixed children are
			// renamed, known field/child pairs are reformatted, and other elements are recursed
			// into.
			Node originalChild = originalNode.getFirstChild();
			
			//IBMF77E: first child becomes Text1, the remaining children go under Text2
			
			if (originalLocalName.equals("IBMF77E") && originalChild!=null) {
				// For IBMF77E the first child becomes Text1. If more children follow, a Text2
				// element is created, and copyNode is redirected to it, so the loop below appends
				// every remaining child under Text2.
				Node text1 = copyDocument.createElementNS(copyNodeNameSpace, "Text1");
				String value = UserExits.getText(originalChild);
				text1.appendChild(copyDocument.createTextNode(value));
				copyNode.appendChild(text1);
				originalChild = originalChild.getNextSibling();
				if (originalChild!=null) {
					Node text2 = copyDocument.createElementNS(copyNodeNameSpace, "Text2");
					copyNode.appendChild(text2);
					copyNode = text2;
				}
			}
			
			// Only element, text and CDATA children are copied; comments and processing
			// instructions are dropped.
			for(;originalChild != null;originalChild = originalChild.getNextSibling()) {
				
				short type=originalChild.getNodeType();
				
				if (type == Node.ELEMENT_NODE) {
					
					String originalChildLocalName = originalChild.getLocalName();

					// An IBMS child is a chosen option inside a selector. Its name minus "IBMS"
					// and any "_" suffix becomes the field for a recursive call that writes
					// straight into copyNode, with no element of its own. "IBMSF50F_2" yields
					// "IBMF50F".
					if (originalChildLocalName.length()>4 && originalChildLocalName.substring(0,4).equals("IBMS")) {
						String s = originalChildLocalName.substring(4,originalChildLocalName.length());
						int i = s.indexOf('_');
						if (i!=-1) {
							s = s.substring(0,i);
						}
						conversionFromIBMChildNodes(originalChild,"IBM" + s,copyNode,copyDocument); //$NON-NLS-1$
					} else {
						String copyChildNodeName;
						// An IBM-prefixed child is renamed to the text after "IBM" up to any '_'.
						// "IBMF50K" becomes "F50K" and "IBMF50F_1" becomes "F50F". The length
						// check keeps a bare "IBM" name out of this branch.
						if (originalChildLocalName.length()>3 && originalChildLocalName.substring(0,3).equals("IBM")) {
							String s = originalChildLocalName.substring(3,originalChildLocalName.length());
							int i = s.indexOf('_');
							if (i==-1) {
								copyChildNodeName = s;
							} else {
								copyChildNodeName = s.substring(0,i);
							}
						} else if (conversionField.equals("IBMF72") && originalChildLocalName.equals("Narrative") &&
								(copyNodeNameSpace.indexOf("102.")!=-1 ||
								copyNodeNameSpace.indexOf("103.")!=-1 ||
								copyNodeNameSpace.indexOf("104.")!=-1 ||
								copyNodeNameSpace.indexOf("107.")!=-1 ||
								copyNodeNameSpace.indexOf("200.")!=-1 ||
								copyNodeNameSpace.indexOf("201.")!=-1 ||
								copyNodeNameSpace.indexOf("202.")!=-1 ||
								copyNodeNameSpace.indexOf("203.")!=-1 ||
								copyNodeNameSpace.indexOf("204.")!=-1 ||
								copyNodeNameSpace.indexOf("205.")!=-1 ||
								copyNodeNameSpace.indexOf("206.")!=-1 ||
								copyNodeNameSpace.indexOf("207.")!=-1 ||
								copyNodeNameSpace.indexOf("306.")!=-1 ||
								copyNodeNameSpace.indexOf("320.")!=-1 ||
								copyNodeNameSpace.indexOf("330.")!=-1 ||
								copyNodeNameSpace.indexOf("340.")!=-1 ||
								copyNodeNameSpace.indexOf("341.")!=-1 ||
								copyNodeNameSpace.indexOf("350.")!=-1 ||
								copyNodeNameSpace.indexOf("620.")!=-1)) {
							// In F72, Narrative becomes NarrativeStructuredFormat only when the
							// target namespace contains one of the listed message numbers followed
							// by a dot. Otherwise it keeps its name through the default branch.
							copyChildNodeName = "NarrativeStructuredFormat";
						} else if (conversionField.equals("IBMF72") && originalChildLocalName.equals("Line")) {
							// The first F72 Line is named Line1 and later ones Line2to6. This
							// relies on copyNode holding only these lines, because any existing
							// child, even text, makes a line count as not first.
							if (copyNode.getFirstChild()==null) {
								copyChildNodeName = "Line1";
							} else {
								copyChildNodeName = "Line2to6";
							}
						} else if (conversionField.equals("IBMF312") && originalChildLocalName.equals("Line")) {
							// F312 lines are named by position: first when copyNode is still
							// empty, last when the source line has no following sibling, otherwise
							// additional. Any following node, including a whitespace text node,
							// makes a line AdditionalLine.
							if (copyNode.getFirstChild()==null) {
								copyChildNodeName = "FirstLine";
							} else if (originalChild.getNextSibling()!=null) {
								copyChildNodeName = "AdditionalLine";
							} else {
								copyChildNodeName = "LastLine";
							}
						} else {
							copyChildNodeName = originalChildLocalName;
						}
						
						// The renamed child is appended before it is filled. The ErrorInfo branch
						// below depends on this, because it removes the child again.
						Node copyChild = copyDocument.createElementNS(copyNodeNameSpace, copyChildNodeName);
						copyNode.appendChild(copyChild);
						
						//X50F_1-Part 1 on account number
						//X50F_2-Part 2 both BIC/Name and Adrs
						
						if ((conversionField.equals("IBMF42A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF50D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF51A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF52A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF53A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF54A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF55A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF56A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF57A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF58A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF81A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF82A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF83A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF84A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF85A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF86A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF87A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF88A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF89A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF91A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF96A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF52B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF53B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF54B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF55B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF56B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF57B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF58B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF82B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF84B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF85B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF86B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF87B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF88B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF42D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF51D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF52D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF53D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF54D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF55D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF56D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF57D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF58D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF81D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF82D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF83D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF84D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF85D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF86D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF87D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF88D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF89D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF91D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
								(conversionField.equals("IBMF96D") && originalChildLocalName.equals("PartyIdentifier"))) { //$NON-NLS-1$
							
							// Rebuilds the party identifier text from its parts, each preceded by
							// '/' when present. DCMark "D" with AccountNumber "12345" gives
							// "/D/12345", an account alone gives "/12345", and a mark alone gives
							// "/D".
							String dcMark = UserExits.getText(UserExits.getNamedChildNode(originalChild,"DCMark")); //$NON-NLS-1$
							
							if (dcMark.length()>0) {
								dcMark = "/" + dcMark;
							}
							
							String accountNumber = UserExits.getText(UserExits.getNamedChildNode(originalChild,"AccountNumber")); //$NON-NLS-1$
							
							if (accountNumber.length()>0) {
								accountNumber = "/" + accountNumber;
							}
							
							copyChild.appendChild(copyDocument.createTextNode(dcMark + accountNumber));
						
						} else if ((conversionField.equals("IBMF22") && originalChildLocalName.equals("CommonReference"))) { //$NON-NLS-1$
						
							// The five CommonReference parts are padded to 4, 2, 4, 4 and 2
							// characters, so createIBMScreenNode can split the text at 4, 6, 10
							// and 14. BankCode1 "AB" becomes "AB  " so LocationCode1 still starts
							// at position 4.
							String bankCode1 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"BankCode1")); //$NON-NLS-1$
							bankCode1 = pad(bankCode1,4);
							String locationCode1 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LocationCode1")); //$NON-NLS-1$
							locationCode1 = pad(locationCode1, 2);
							String referenceCode = UserExits.getText(UserExits.getNamedChildNode(originalChild,"ReferenceCode")); //$NON-NLS-1$
							referenceCode = pad(referenceCode, 4);
							String bankCode2 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"BankCode2")); //$NON-NLS-1$
							bankCode2 = pad(bankCode2,4);
							String locationCode2 = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LocationCode2")); //$NON-NLS-1$
							locationCode2 = pad(locationCode2, 2);

							copyChild.appendChild(copyDocument.createTextNode(bankCode1 + locationCode1 + referenceCode + bankCode2 + locationCode2));
							
						} else if ((conversionField.equals("IBMF72") && originalChildLocalName.equals("Line"))) { //$NON-NLS-1$
							
							// Splits one F72 line into an optional Code and a narrative. "/ACC/PAY
							// NOW" gives Code "ACC" plus narrative "PAY NOW". "//more" gives no
							// Code and Narrative1 "more". Text without a leading '/' is taken
							// whole as the narrative.
							String text = UserExits.getText(originalChild);
							
							if (text.length()>0) {
								
								// -1 means the line has no "/code/" form. It stays -1 unless the
								// text starts with '/' and has a second '/'.
								int positionOfSecondSlash = -1;
								
								if (text.charAt(0) == '/' && text.length() > 1) {
									positionOfSecondSlash = text.indexOf('/',1);
								}
							
								// A second slash at position 1 ("//...") means a continuation line
								// with no Code. Only a position greater than 1 has code characters
								// between the slashes.
								if (positionOfSecondSlash != -1) {
									if (positionOfSecondSlash > 1) {
										Node codeNode = copyDocument.createElementNS(copyNodeNameSpace, "Code");
										copyChild.appendChild(codeNode);
										if (positionOfSecondSlash > 1) {
											codeNode.appendChild(copyDocument.createTextNode(text.substring(1,positionOfSecondSlash)));
										}
									}
									// Narrative text is added only when something follows the
									// second slash, so "/ACC/" yields a Code element alone.
									if (positionOfSecondSlash+1 < text.length()) {
										String narrativeName;
										// Line1 always uses Narrative. Other lines use Narrative2
										// after a code and Narrative1 after "//".
										// createIBMScreenNode reverses this: it prefixes
										// Narrative1 with "//" and appends other narratives as
										// they are.
										if (copyChildNodeName.equals("Line1")) { //$NON-NLS-1$
											narrativeName = "Narrative";
										} else if (positionOfSecondSlash>1) {
											narrativeName = "Narrative2";
										} else {
											narrativeName = "Narrative1";
										}
										Node narrativeNode = copyDocument.createElementNS(copyNodeNameSpace, narrativeName);
										copyChild.appendChild(narrativeNode);
										narrativeNode.appendChild(copyDocument.createTextNode(text.substring(positionOfSecondSlash+1,text.length())));
									}
								} else {
									// Without the slash form the whole line is the narrative:
									// Narrative on Line1, Narrative1 on later lines.
									String narrativeName;
									if (copyChildNodeName.equals("Line1")) { //$NON-NLS-1$
										narrativeName = "Narrative";
									} else {
										narrativeName = "Narrative1";
									}
									Node narrativeNode = copyDocument.createElementNS(copyNodeNameSpace, narrativeName);
									copyChild.appendChild(narrativeNode);
									narrativeNode.appendChild(copyDocument.createTextNode(text));
								}
							} 
						} else if ((conversionField.equals("IBMF109") && originalChildLocalName.equals("MIR")) || //$NON-NLS-1$
								(conversionField.equals("IBMF280") && originalChildLocalName.equals("MIR")) ||  //$NON-NLS-1$
								(conversionField.equals("IBMF335") && originalChildLocalName.equals("MIR"))) {  //$NON-NLS-1$
							
							// The MIR parts are padded to 6, 12, 4 and 6 characters, giving a
							// 28-character value that createIBMScreenNode splits at 6, 18 and 22.
							String date = UserExits.getText(UserExits.getNamedChildNode(originalChild,"Date")); //$NON-NLS-1$
							date = pad(date,6);
							String LT = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LT")); //$NON-NLS-1$
							LT = pad(LT,12);
							String sessionNumber = UserExits.getText(UserExits.getNamedChildNode(originalChild,"SessionNumber")); //$NON-NLS-1$
							sessionNumber = pad(sessionNumber,4);
							String ISN = UserExits.getText(UserExits.getNamedChildNode(originalChild,"ISN")); //$NON-NLS-1$
							ISN = pad(ISN,6);

							copyChild.appendChild(copyDocument.createTextNode(date + LT + sessionNumber + ISN));
							
						} else if ((conversionField.equals("IBMF280") && originalChildLocalName.equals("ErrorInfo"))) {  //$NON-NLS-1$
						
							// ErrorInfo has no FIN element of its own. The copy appended above is
							// removed, and non-empty ErrorCode and LineTag elements are placed
							// directly under copyNode in that order.
							String errorCode = UserExits.getText(UserExits.getNamedChildNode(originalChild,"ErrorCode")); //$NON-NLS-1$
							String lineTag = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LineTag")); //$NON-NLS-1$
							
							copyNode.removeChild(copyChild);
							
							if (errorCode.length()>0) {
								Node errorCodeNode = copyDocument.createElementNS(copyNodeNameSpace, "ErrorCode");
								errorCodeNode.appendChild(copyDocument.createTextNode(errorCode));
								copyNode.appendChild(errorCodeNode);
							}
							if (lineTag.length()>0) {
								Node lineTagNode = copyDocument.createElementNS(copyNodeNameSpace, "LineTag");
								lineTagNode.appendChild(copyDocument.createTextNode(lineTag));
								copyNode.appendChild(lineTagNode);
							}
							
						} else if ((conversionField.equals("IBMF281") && originalChildLocalName.equals("MOR"))) { //$NON-NLS-1$
							
							// MOR uses the same 6, 12, 4, 6 layout as MIR, with OSN as the last
							// part.
							String date = UserExits.getText(UserExits.getNamedChildNode(originalChild,"Date")); //$NON-NLS-1$
							date = pad(date,6);
							String LT = UserExits.getText(UserExits.getNamedChildNode(originalChild,"LT")); //$NON-NLS-1$
							LT = pad(LT,12);
							String sessionNumber = UserExits.getText(UserExits.getNamedChildNode(originalChild,"SessionNumber")); //$NON-NLS-1$
							sessionNumber = pad(sessionNumber,4);
							String OSN = UserExits.getText(UserExits.getNamedChildNode(originalChild,"OSN")); //$NON-NLS-1$
							OSN = pad(OSN,6);

							copyChild.appendChild(copyDocument.createTextNode(date + LT + sessionNumber + OSN));

						} else if ((conversionField.equals("IBMF252") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF254") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF255") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF256") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF257") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF258") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF259") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF260") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF263") && originalChildLocalName.equals("TimeRange")) ||
								   (conversionField.equals("IBMF264") && originalChildLocalName.equals("TimeRange"))) {

							// Start and end times are each padded to 4, so "930" and "1700" give
							// "930 1700" and the reverse split at position 4 holds.
							String startTime = UserExits.getText(UserExits.getNamedChildNode(originalChild,"StartTime")); //$NON-NLS-1$
							startTime = pad(startTime,4);
							String endTime = UserExits.getText(UserExits.getNamedChildNode(originalChild,"EndTime")); //$NON-NLS-1$
							endTime = pad(endTime, 4);

							copyChild.appendChild(copyDocument.createTextNode(startTime + endTime));

						} else if ((conversionField.equals("IBMF423") && originalChildLocalName.equals("Time"))) {
							
							// F423 Time text longer than 6 characters keeps its first six in Time.
							// The rest goes into a separate HundredthsOfASecond element appended
							// to copyNode after the Time element. "12304599" gives Time "123045"
							// and hundredths "99".
							String time = UserExits.getText(originalChild);
							String hundredthsOfASecond = "";
							if (time.length()>6) {
								hundredthsOfASecond = time.substring(6,time.length());
								time = time.substring(0,6);
							}

							copyChild.appendChild(copyDocument.createTextNode(time));
							
							if (hundredthsOfASecond.length()>0){
								Node hundredthsOfASecondNode = copyDocument.createElementNS(copyNodeNameSpace, "HundredthsOfASecond");
								hundredthsOfASecondNode.appendChild(copyDocument.createTextNode(hundredthsOfASecond));
								copyNode.appendChild(hundredthsOfASecondNode);
							}
	
						} else {
							// Any other element is converted recursively under the field's rules,
							// with its copy as the new target.
							conversionFromIBMChildNodes(originalChild,conversionField,copyChild,copyDocument);
						}
					}
				} else if (type == Node.TEXT_NODE) {
					// Text and CDATA are recreated as new nodes in copyDocument, so no node from
					// the source document is moved.
					copyNode.appendChild(copyDocument.createTextNode(originalChild.getNodeValue()));
				} else if (type == Node.CDATA_SECTION_NODE) {
					copyNode.appendChild(copyDocument.createCDATASection(originalChild.getNodeValue()));
				}
			}
		}
	}
	
	/**
	 * This method converts the message into a format that is more suitable for display in the XMLEditor
	 * and writes out the converted message to the copyNode of the document object
	 * @param originalNode -- portion of model to be converted
	 * @param copyNode -- converted node
	 * @param copyDocument -- document to which we have to append the converted node.
	 * @return whether the children were already copied
	 * @throws LocException 
	 */
	public boolean convertFromModelToXML(Node originalNode, Node copyNode, Document copyDocument) throws LocException {
		
		// Only element nodes are converted. Everything else returns false, as do elements that
		// match no branch.
		short type=originalNode.getNodeType();
		
		if (type == Node.ELEMENT_NODE) {

			String nameSpace = originalNode.getNamespaceURI();
			String name = originalNode.getLocalName();
			
			//process nodes in IBM namespace
			
			if (nameSpace.equals("urn:ibm:xsd:screen.2013")) { //$NON-NLS-1$

				// The caller's placeholder copyNode is taken out, and the converted content is
				// written into its parent, so the screen wrapper element has no counterpart in the
				// output. copyNode must already have a parent.
				Node parent = copyNode.getParentNode();
				parent.removeChild(copyNode);

				conversionFromIBMChildNodes(originalNode,name,parent,copyDocument);
				
				// Trailers return false and every other screen element returns true, although both
				// have already written their content into parent.
				if (name.equals("Trailers")) { //$NON-NLS-1$
					return false;
				}
				return true;
				
			//process NOTAGa, GpaMessage and FINCOPYMSG
			
			} else if (name.equals("NOTAGa")) { //$NON-NLS-1$

				// NOTAGa is rendered as raw lines only when it has a Document child. Otherwise it
				// falls through to return false.
				Node imbeddedMessage = UserExits.getNamedChildNode(originalNode, "Document"); //$NON-NLS-1$
				
				if (imbeddedMessage!=null) {
					// The text comes from exporting this.api's whole message, not from
					// originalNode. The lines taken are those after field :11, skipping a
					// following :79 field, up to the "-}" that ends block 4.
					String output = api.exportMessage("SWIFTFIN");

					int indexField11 = output.indexOf("\r\n:11");
					
					int start = output.indexOf("\r\n:",indexField11+1);
					
					// The two characters after the "\r\n:" that starts a field are its tag digits.
					// When they are "79", start moves on to the next field.
					if (output.substring(start+3,start+5).equals("79")) {
						start = output.indexOf("\r\n:",start+1);
					}
						
					int end = output.lastIndexOf("\r\n-}");
					
					Node copyNOTAG = copyDocument.createElementNS(nameSpace, "NOTAG"); //$NON-NLS-1$
					copyNode.appendChild(copyNOTAG);

					int index;
			
					// The slice skips the leading CRLF of the first kept field and stops before
					// the final "\r\n-}", so data holds only field lines joined by CRLF.
					String data = output.substring(start+2, end);

					// Starting index at -2 makes the first start 0. Each pass cuts from start to
					// the next CRLF, or to the end. "A\r\nB" yields Lines "A" and "B"; empty data
					// yields one empty Line.
					index = -2;
					while (index != -1) {
						start = index + 2;
						index=data.indexOf("\r\n",start);
						end = index;
						if (end == -1) {
							end = data.length();
						}
						Node line = copyDocument.createElementNS(nameSpace, "Line"); //$NON-NLS-1$
						copyNOTAG.appendChild(line);
						line.appendChild(copyDocument.createTextNode(data.substring(start,end)));

					}
					
					return true;
				} //else -- show as NodelessData
				
			} else if ((name.equals("Seq3") && nameSpace.indexOf("021")!=-1) || //$NON-NLS-1$
						(name.equals("FINCOPYMSG") && nameSpace.indexOf("096")!=-1)) {//$NON-NLS-1$

				// If the first child is headera, the content is already in block-text layout and
				// is copied unchanged. Otherwise the first child is treated as a structured
				// embedded message and exported to FIN text.
				Node originalChildNode = originalNode.getFirstChild();
				String originalChildName = originalChildNode.getLocalName();
				
				if (originalChildName.equals("headera")) {
					copyChildNodes(originalNode, copyNode, copyDocument, false);
					return true;
				} //else fall through
					
				//try mapping document
				try {
					
					// The embedded message's Block4/Document element carries the namespace that
					// identifies its message type.
					Node originalBlock4Node = UserExits.getNamedChildNode(originalChildNode, "Block4");
					Node originalBlock4Document = UserExits.getNamedChildNode(originalBlock4Node, "Document");
					
					String block4Namespace = originalBlock4Document.getNamespaceURI();
					
					String mtType="FIN";
					
					if (originalChildName.equals("GpaMessage")) {
						mtType = "GPA";
					}
					// The three characters at 18–21 of the namespace are the message number. For
					// "urn:swift:xsd:fin.103.STP.2013" this gives "FIN103", or "GPA103" under
					// GpaMessage.
					mtType = mtType+block4Namespace.substring(18,21);
					
					// Variant namespaces choose a more specific definition name, such as FIN103S
					// for the STP form. Other namespaces use mtType as it stands.
					String parm = mtType;
					if (block4Namespace.equals("urn:swift:xsd:fin.102.STP.2013")) {
						parm="FIN102S";
					} else if (block4Namespace.equals("urn:swift:xsd:fin.103.REMIT.2013")) {
						parm="FIN103R";
					} else if (block4Namespace.equals("urn:swift:xsd:fin.103.STP.2013")) {
						parm="FIN103S";
					} else if (block4Namespace.equals("urn:swift:xsd:fin.202.COV.2013")) {
						parm="FIN202C";
					} else if (block4Namespace.equals("urn:swift:xsd:fin.205.COV.2013")) {
						parm="FIN205C";
					} else if (block4Namespace.equals("urn:swift:xsd:fin.574.IRSLST.2013")) {
						parm="FIN574I";
					} else if (block4Namespace.equals("urn:swift:xsd:fin.574.W8BENO.2013")) {
						parm="FIN574W";
					}
									
					// A working api creates an empty message of the right type. Its document
					// children are then replaced by a copy of originalNode's children, so the
					// export below reflects the embedded message.
					MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
					
					workingApi.newMessage(originalChildName, parm, mtType);
					workingApi.saveObject("ComIbmDni:editorView", "FormattedView"); //$NON-NLS-1$
					MessageEditingAndValidationDom dom=workingApi.getDom();
					W3CDom w3cDom=(W3CDom)dom;
					Document workingDocument=w3cDom.getDocument();

					deleteChildNodes(workingDocument);
					copyChildNodes(originalNode,workingDocument,workingDocument,false);
					
					// Namespaces of this.api whose prefix contains "imb", other than block 4's
					// own, are added to the working api so it can resolve the embedded elements
					// when exporting.
					List<Namespace> namespaces = api.getNamespaces().getNamespaces();
					for (int i = 0; i < namespaces.size(); i++) {
						Namespace namespace = namespaces.get(i);
						if (namespace.getPrefix().indexOf("imb")!=-1 && !namespace.getNamespace().equals(block4Namespace)) {
							workingApi.getNamespaces().addNamespace(namespace);
						}
					}
					
					String message = workingApi.exportMessage("SWIFTFIN");
					
				    //break up message into blocks (because the structure may be such where we cannot determine by 
					//the nesting of elements what is in what block)
					
					int startBlock2 = message.indexOf("{2:");
					// Block 2 is assumed to hold no nested braces, so its first '}' ends it.
					int endBlock2 = message.indexOf('}',startBlock2);
					
					// Block 1 runs from after "{1:" to just before its closing brace, which
					// directly precedes "{2:". The message is assumed to start with "{1:".
					String block1 = message.substring(3, startBlock2-1);
					String block2 = message.substring(startBlock2+3,endBlock2);
					String block3 = null;
					String block4 = null;
					String block5 = null;
					String f421 = null;

					// startBlock4 first points just past block 2 and moves past block 3 when one
					// is present.
					int startBlock4 = endBlock2+1;
					
					// The three characters after block 2 are compared with "{3:". Block 3 ends at
					// the first "}}" in the message, so its text keeps inner braces:
					// "{3:{108:REF}}" gives "{108:REF}".
					if (message.substring(startBlock4,endBlock2+4).equals("{3:")) {
						int endBlock3 = message.indexOf("}}")+1;
						block3 = message.substring(startBlock4+3,endBlock3);
						startBlock4 = endBlock3+1;
					}
					
					int endBlock4;
					
					// Three layouts are recognised: a 421 field ended by "}}" (or the end of the
					// text), a text block "{4:\r\n…\r\n-}", and any other block 4 ended by "}}".
					// Index +3 lands on the '}' of "\r\n-}", so a text block 4 keeps its leading
					// CRLF and trailing "-".
					if (message.substring(startBlock4,startBlock4+5).equals("{421:")) {
						endBlock4 = message.indexOf("}}",startBlock4)+1;
						if (endBlock4 == 0) {
							endBlock4 = message.length();
						}
						f421 = message.substring(startBlock4+5,endBlock4);
					} else if (message.substring(startBlock4,startBlock4+5).equals("{4:\r\n")) {
						endBlock4 = message.indexOf("\r\n-}",startBlock4)+3;
						block4 = message.substring(startBlock4+3,endBlock4);
					} else {
						endBlock4 = message.indexOf("}}",startBlock4)+1;
						block4 = message.substring(startBlock4+3,endBlock4);
					}

					// endBlock4 is the closing brace of block 4. Anything after it is taken as
					// block 5 by skipping "}{5:" and dropping the final '}'. "-}{5:{CHK:1}}" gives
					// block 5 "{CHK:1}".
					if (endBlock4+1 < message.length()) {
						block5 = message.substring(endBlock4+4, message.length()-1);
					}
				
					String originalNodeNameSpace = originalNode.getNamespaceURI();
					
					// The 021 layout nests the blocks as headera/HEADERS/Block1-3, then Choice3
					// holding either F421a/F421 or texta/TEXT/Block4, then
					// trailersa/TRAILERS/Block5. The 096 layout places Block1 to Block5 directly
					// under copyNode.
					if (nameSpace.indexOf("021")!=-1) { //$NON-NLS-1$
						Node headersaNode = copyDocument.createElementNS(originalNodeNameSpace, "headera");
						copyNode.appendChild(headersaNode);
						
						Node headersNode = copyDocument.createElementNS(originalNodeNameSpace, "HEADERS");
						headersaNode.appendChild(headersNode);
						
						Node block1Node = copyDocument.createElementNS(originalNodeNameSpace, "Block1");
						headersNode.appendChild(block1Node);
						block1Node.appendChild(copyDocument.createTextNode(block1));

						Node block2Node = copyDocument.createElementNS(originalNodeNameSpace, "Block2");
						headersNode.appendChild(block2Node);
						block2Node.appendChild(copyDocument.createTextNode(block2));
						
						if (block3!=null){
							Node block3Node = copyDocument.createElementNS(originalNodeNameSpace, "Block3");
							headersNode.appendChild(block3Node);
							block3Node.appendChild(copyDocument.createTextNode(block3));
						}
						
						Node choice3Node = copyDocument.createElementNS(originalNodeNameSpace,"Choice3");
						copyNode.appendChild(choice3Node);

						if (f421!=null) {
							Node f421aNode = copyDocument.createElementNS(originalNodeNameSpace, "F421a");
							choice3Node.appendChild(f421aNode);
							
							Node f421Node = copyDocument.createElementNS(originalNodeNameSpace, "F421");
							f421aNode.appendChild(f421Node);
							f421Node.appendChild(copyDocument.createTextNode(f421));
						} else {
							Node textaNode = copyDocument.createElementNS(originalNodeNameSpace, "texta");
							choice3Node.appendChild(textaNode);
							
							Node textNode = copyDocument.createElementNS(originalNodeNameSpace, "TEXT");
							textaNode.appendChild(textNode);

							Node block4Node = copyDocument.createElementNS(originalNodeNameSpace, "Block4");
							textNode.appendChild(block4Node);
							block4Node.appendChild(copyDocument.createTextNode(block4));
						}
						
						if (block5!=null){
							Node trailersaNode = copyDocument.createElementNS(originalNodeNameSpace, "trailersa");
							copyNode.appendChild(trailersaNode);
							
							Node trailersNode = copyDocument.createElementNS(originalNodeNameSpace, "TRAILERS");
							trailersaNode.appendChild(trailersNode);

							Node block5Node = copyDocument.createElementNS(originalNodeNameSpace, "Block5");
							trailersNode.appendChild(block5Node);
							block5Node.appendChild(copyDocument.createTextNode(block5));
						}
						
					} else {
						Node block1Node = copyDocument.createElementNS(originalNodeNameSpace, "Block1");
						copyNode.appendChild(block1Node);
						block1Node.appendChild(copyDocument.createTextNode(block1));
					
						Node block2Node = copyDocument.createElementNS(originalNodeNameSpace, "Block2");
						copyNode.appendChild(block2Node);
						block2Node.appendChild(copyDocument.createTextNode(block2));
					
						if (block3!=null){
							Node block3Node = copyDocument.createElementNS(originalNodeNameSpace, "Block3");
							copyNode.appendChild(block3Node);
							block3Node.appendChild(copyDocument.createTextNode(block3));
						}
						
						if (block4!=null){
							Node block4Node = copyDocument.createElementNS(originalNodeNameSpace, "Block4");
							copyNode.appendChild(block4Node);
							block4Node.appendChild(copyDocument.createTextNode(block4));
						}
						
						if (block5!=null){
							Node block5Node = copyDocument.createElementNS(originalNodeNameSpace, "Block5");
							copyNode.appendChild(block5Node);
							block5Node.appendChild(copyDocument.createTextNode(block5));
						}
					}
					
				} catch (Exception e) {

					// Any failure while building or splitting the export, including index errors
					// from unexpected text, is reported as a programming-error ParseException
					// carrying the original message.
					Object[] errorValues = {"Mapping of imbedded message failed : " + e.getMessage()};
					throw new ParseException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues, 0);

				}
				return true;
			}
		}
		return false;
	}

	/**
	 * This method converts the message from XML to Model (used by the XMLEditor)
	 * Pre-processing is done if necessary to correct X50F
	 * @param node
	 * @return whether the children were already handled
	 * @throws LocException
	 */
	public boolean convertFromXMLToModel(Node node) throws LocException {
		
		// All new nodes are created in the node's own document, because this direction edits the
		// tree in place.
		Document document=node.getOwnerDocument();
		
		short type=node.getNodeType();
		
		if (type == Node.ELEMENT_NODE) {

			String nameSpace = node.getNamespaceURI();
			String name = node.getLocalName();
			
			// NOTAGa: the message number is read from the sibling F11a field. A FIN message is
			// built whose block 4 is the NOTAG lines, it is parsed with a working api, and
			// NOTAGa's children are replaced by the parsed block 4 content. Every exception is
			// swallowed, and the method returns true either way.
			if (name.equals("NOTAGa")) {
				try {
					// F11S is looked for first and F11R is the fallback. MTNumber under whichever
					// is found gives the message type.
					Node field11a = UserExits.getNamedChildNode(node.getParentNode(), "F11a"); //$NON-NLS-1$
					Node field11 = null;
					if (field11a != null) {
						field11 = UserExits.getNamedChildNode(field11a, "F11S"); //$NON-NLS-1$
					}
					if (field11 == null) {
						field11 = UserExits.getNamedChildNode(field11a, "F11R"); //$NON-NLS-1$
					}
					String field11MT = UserExits.getText(UserExits.getNamedChildNode(field11, "MTNumber")); //$NON-NLS-1$
					
					// This local packageName hides the field for this branch only, fixing the
					// rules package used for the definition lookup and the working api.
					String packageName = "com/ibm/dni/msgval/swiftFin2013/rules";
					
					String definitionName = packageName +"/fin." + field11MT + ".2013";
					// The definition for fin.<MT>.2013 is requested from this.api before the
					// embedded message is parsed.
					api.getObject(definitionName);
					
					StringBuilder data = new StringBuilder();
					// Fixed block 1 and block 2 text frame the data, with the MT number inserted
					// into block 2. This lets the importer pick the right message definition for
					// block 4.
					data.append("{1:F01XXXXXXXXXXXX0000000000}{2:I" + field11MT + "XXXXXXXXXXXXN}{4:\r\n");
					Node NOTAG = UserExits.getNamedChildNode(node, "NOTAG");
					Node line = UserExits.getNamedChildNode(NOTAG, "Line");
					// Each element Line from the first one onward adds one CRLF-terminated line.
					// Interleaved text nodes are skipped.
					while (line != null) {
						if (line.getNodeType() == Node.ELEMENT_NODE) {
							data.append(UserExits.getText(line) + "\r\n");
						}
						line = line.getNextSibling();
					}
					// "-}" closes block 4, as FIN block 4 text requires.
					data.append("-}");
					
					MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
	
					workingApi.saveObject("ComIbmDni:editorView", "FormattedView");
					workingApi.importMessage("SWIFTFIN", data.toString());
					
					MessageEditingAndValidationDom dom=workingApi.getDom();
					W3CDom w3cDom=(W3CDom)dom;
					Document workingDocument=w3cDom.getDocument();
					
					Node message = UserExits.getNamedChildNode(workingDocument, "FinMessage");
					Node block4 = UserExits.getNamedChildNode(message, "Block4");
					// The old children are cleared only after the import has succeeded. An
					// exception before this line leaves NOTAGa unchanged.
					deleteChildNodes(node);
					
					// systemMessage is false here, so element names keep their prefixed form and
					// only "mt"-prefixed namespaces are renamed.
					copyImbeddedChildNodes(block4,node,document,false,workingApi.getNamespaces());
					// Each namespace of the parsed message is registered in this.api. An "mt"
					// prefix becomes "imb" plus the three characters after "xsd:fin.", for example
					// "imb103". The "mtmsg" and "screen" prefixes are skipped, and errors from
					// addNamespace are ignored.
					List<Namespace> imbeddedMessageNamespaces = workingApi.getNamespaces().getNamespaces();
					for (int i=0;i<imbeddedMessageNamespaces.size();i++) {
						Namespace imbeddedMessageNamespace = imbeddedMessageNamespaces.get(i);
						String imbeddedNameSpace = imbeddedMessageNamespace.getNamespace();
						String prefix = imbeddedMessageNamespace.getPrefix();
						if (prefix.equals("mt")) {
							int j = imbeddedNameSpace.indexOf("xsd:");
							prefix = "imb" + imbeddedNameSpace.substring(j+8,j+11);
						}
						if (!(prefix.equals("mtmsg") || prefix.equals("screen"))) {
							try {
								this.api.getNamespaces().addNamespace(new Namespace(imbeddedNameSpace,prefix,"",false));
							} catch(Exception e) {}
						}
					}

				} catch(Exception e) {
				}
				return true;
			} else if (name.equals("Block5")) {
				// Only structured block 5 content is converted. If the first child is text or
				// there are no children, the node is left as it is and true is still returned.
				Node childNode = node.getFirstChild();
				if (childNode != null && childNode.getNodeType() != Node.TEXT_NODE) {
					
					//take Block5 import as regular SWIFT message, parse it and convert back into IBM Trailers namespace
					MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);

					// A working message of type Block5 receives a copy of the node's children. The
					// XML parser then builds its model, and the model is exported back as FIN
					// text.
					workingApi.newMessage("Block5", "", "");
					
					MessageEditingAndValidationDom dom=workingApi.getDom();
					W3CDom w3cDom=(W3CDom)dom;
					Document workingDocument=w3cDom.getDocument();

					copyChildNodes(node,workingDocument.getFirstChild(), workingDocument, false);
					
					XMLParserForW3CDom parser = new XMLParserForW3CDom(
							workingApi, 
							MessageEditingAndValidationUserExits.getUserExits(
								workingApi,
								packageName),
								true
							);

					Field definition = workingApi.getDefinition();
					// The parser starts at the working document's root, using the working api's
					// definition and a reference path built from it.
					parser.convertFromXMLToModel(workingDocument.getFirstChild(), definition, "/" + definition.buildReference(workingApi, 1));
					String trailers = workingApi.exportMessage("SWIFTFIN");
					
					// The structured children are replaced by a single screen:Trailers element
					// holding one Trailer per trailer field.
					deleteChildNodes(node);
					
					Node trailersNode = document.createElementNS("urn:ibm:xsd:screen.2013", "Trailers");
					node.appendChild(trailersNode);

					int j;
					// The loop starts at 4 to skip "{5:{" and steps by 2 over each "}{". An export
					// of "{5:{CHK:1}{TNG:}}" yields Trailer "CHK:1", then "TNG:", then stops when
					// i reaches the end.
					for (int i=4; i<trailers.length(); i=j+2) {
						j = trailers.indexOf('}',i);
						String trailer = trailers.substring(i,j);
						Node trailerNode = document.createElementNS("urn:ibm:xsd:screen.2013", "Trailer");
						trailerNode.appendChild(document.createTextNode(trailer));
						trailersNode.appendChild(trailerNode);
					}
					
				}
				
				return true;
				
			} else if ((name.equals("Seq3") && nameSpace.indexOf("021")!=-1) || //$NON-NLS-1$
					(name.equals("FINCOPYMSG") && nameSpace.indexOf("096")!=-1)) { //$NON-NLS-1$
				
				// block1 and block2 default to empty strings; the others stay null unless found.
				// Only non-null parts are written into the rebuilt message.
				String block1="";
				String block2="";
				String block3=null;
				String block4=null;
				String block5=null;
				String f421=null;
				
				// In 021, Choice3 holds either texta with block 4 or F421a with a 421 field, so
				// exactly one of block4 and f421 is read.
				if (nameSpace.indexOf("021")!=-1) { //$NON-NLS-1$
					Node headersaNode = UserExits.getNamedChildNode(node, "headera");
					Node headersNode = UserExits.getNamedChildNode(headersaNode,"HEADERS");
					
					Node block1Node = UserExits.getNamedChildNode(headersNode,"Block1");
					block1 = UserExits.getText(block1Node);

					Node block2Node = UserExits.getNamedChildNode(headersNode,"Block2");
					block2 = UserExits.getText(block2Node);
					
					Node block3Node = UserExits.getNamedChildNode(headersNode,"Block3");
					if (block3Node!=null) {
						block3 = UserExits.getText(block3Node);
					}
					
					Node choice3Node = UserExits.getNamedChildNode(node,"Choice3");
					Node textaNode = UserExits.getNamedChildNode(choice3Node,"texta");
					
					if (textaNode!=null) {
						Node textNode = UserExits.getNamedChildNode(textaNode,"TEXT");
						Node block4Node = UserExits.getNamedChildNode(textNode,"Block4");
						block4 = UserExits.getText(block4Node);
						
					} else {
						Node f421aNode = UserExits.getNamedChildNode(choice3Node,"F421a");
						Node f421Node = UserExits.getNamedChildNode(f421aNode,"F421");
						f421 = UserExits.getText(f421Node);
					}

					Node trailersaNode = UserExits.getNamedChildNode(node, "trailersa");
					if (trailersaNode!=null) {
						Node trailersNode = UserExits.getNamedChildNode(trailersaNode,"TRAILERS");
						Node block5Node = UserExits.getNamedChildNode(trailersNode,"Block5");
						block5 = UserExits.getText(block5Node);
					}

				} else { //nameSpace contains 096
					
					// In 096 all five blocks are read directly under the node, with no presence
					// check before getText.
					Node block1Node = UserExits.getNamedChildNode(node,"Block1");
					block1 = UserExits.getText(block1Node);

					Node block2Node = UserExits.getNamedChildNode(node,"Block2");
					block2 = UserExits.getText(block2Node);
					
					Node block3Node = UserExits.getNamedChildNode(node,"Block3");
					block3 = UserExits.getText(block3Node);
					
					Node block4Node = UserExits.getNamedChildNode(node,"Block4");
					block4 = UserExits.getText(block4Node);
					
					Node block5Node = UserExits.getNamedChildNode(node,"Block5");
					block5 = UserExits.getText(block5Node);
				}
				
				//reparse everything into a single document
				StringBuilder output = new StringBuilder();
				// The parts are joined back into one FIN message string in block order, with each
				// part wrapped in its block's braces.
				output.append("{1:" + block1 + "}{2:" + block2 + "}");
				if (block3!=null) {
					output.append("{3:" + block3 + "}");
				}
				if (block4!=null) {
					// Every bare LF in block 4 becomes CRLF, and existing CRLF pairs are kept.
					// "A\nB\r\nC" becomes "A\r\nB\r\nC". The i++ after an insert moves past the
					// new '\r', so the same '\n' is not found again.
					StringBuffer text = new StringBuffer(block4);
					int i = text.indexOf("\n");
					while (i != -1) {
						if (i==0 || text.charAt(i - 1) != '\r') {
							text.insert(i, '\r');
							i++;
						}
						i = text.indexOf("\n",i+1);
					}
					output.append("{4:" + text.toString() + "}");
				}
				if (f421!=null) {
					output.append("{421:" + f421 + "}");
				}
				// An empty block 5 is left out entirely, while block 3 is written whenever it is
				// non-null, even if empty.
				if (block5!=null && block5.length()>0) {
					output.append("{5:" + block5 + "}");
				}
				
				// This local api hides the field and parses the rebuilt text. An import failure
				// returns false and leaves the node unchanged.
				MessageEditingAndValidationApi api = new MessageEditingAndValidationApi(packageName);
				api.saveObject("ComIbmDni:editorView", "FormattedView");
				
				try {
					api.importMessage("SWIFTFIN", output.toString());
				} catch(Exception e) {
					return false;
				}
				MessageEditingAndValidationDom dom=api.getDom();
				W3CDom w3cDom=(W3CDom)dom;
				Document outputDocument=w3cDom.getDocument();
				
				// On success the node's children are replaced by the parsed document.
				// systemMessage true reduces names to local names and registers "imb" namespaces
				// in this.api.
				deleteChildNodes(node);
				copyImbeddedChildNodes(outputDocument,node,document,true,api.getNamespaces());
				return true;

			} else {
				
				// selectedNode is set only for F50a choices. Converted content then goes under the
				// IBMS option element inside a selector, not directly into node.
				Node selectedNode = null;
				boolean fConvert = false;
				
				Node childNode;
				String childName;
				
				
				//X50F can have 2 formats
				
				//<F50F><PartyIdentifier><AccountNumber>1234/XXXXXXX</AccountNumber></PartyIdentifier><BICOrNameAndAddress><Line>XXXXX</Line></BICOrNameAndAddress></F50F>
				//<F50F><PartyIdentifier>/XXXXX</PartyIdentifier><Name>XXXXX</Name><AddressLine>XXXXX</AddressLine></F50F>
				
				if (name.indexOf("F50a")==0) {
					// An F50a choice is converted only when the namespace and the chosen option
					// match one of three groups. Each group has its own screen selector element.
					childNode = node.getFirstChild();
					if (childNode!=null) {
						childName = childNode.getLocalName();
						
						boolean f50AFK = false;
						if ((nameSpace.indexOf("102")!=-1 ||
								nameSpace.indexOf("103")!=-1 ||	
								nameSpace.indexOf("202.COV")!=-1 ||
								nameSpace.indexOf("205.COV")!=-1 ||
								nameSpace.indexOf("910")!=-1 ) &&
								(childName.equals("F50A") ||
								childName.equals("F50F") ||
								childName.equals("F50K"))) {
							f50AFK = true;
						}

						boolean f50FGH = false;
						if (nameSpace.indexOf("101")!=-1 &&
								(childName.equals("F50F") ||
								childName.equals("F50G") ||
								childName.equals("F50H"))) {
							f50FGH = true;
						}

						boolean f50wCF = false;
						if (nameSpace.indexOf("210")!=-1 &&
								(childName.equals("F50") ||
								childName.equals("F50C") ||
								childName.equals("F50F"))) {
							f50wCF = true;
						}
						
						if (f50AFK | f50FGH | f50wCF) {
							fConvert = true;
							
							// F50F has two layouts. A PartyIdentifier with no Account child gets
							// suffix _2; otherwise it gets _1. conversionFromIBMChildNodes removes
							// the suffix again when converting back.
							if (childName.equals("F50F")) { //$NON-NLS-1$
								Node partyIdentifier = UserExits.getNamedChildNode(childNode,"PartyIdentifier");
								Node account = UserExits.getNamedChildNode(partyIdentifier, "Account");
																
								if (partyIdentifier!=null && account==null) {
									childName = childName + "_2"; //$NON-NLS-1$
								} else {
									childName = childName + "_1"; //$NON-NLS-1$
								}
								
							}


							Node selector;
							
							// The groups are tried in order, so a namespace and option that fit
							// more than one group use the first selector listed.
							if (f50AFK) {
								selector = document.createElementNS("urn:ibm:xsd:screen.2013","screen:IBMF50AFK");
							} else if (f50FGH) {
								selector = document.createElementNS("urn:ibm:xsd:screen.2013","screen:IBMF50FGH");
							} else { //f50wCF
								selector = document.createElementNS("urn:ibm:xsd:screen.2013","screen:IBMF50wCF");
							}
	
							// The option element is swapped for the selector, and the IBMS option
							// element is placed inside it. node then points at the detached option
							// element, which still holds its children, so the field checks below
							// test the option's name.
							node.replaceChild(selector,childNode);  //only one child if present
							selectedNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:IBMS"+childName); //$NON-NLS-1$
							selector.appendChild(selectedNode);
							node = childNode;
							name = childName;
						}
					}
				}
				
				//check the rest
				
				if (name.equals("F22") || 	//$NON-NLS-1$
						name.equals("F42A") ||	//$NON-NLS-1$
						name.equals("F42D") ||	//$NON-NLS-1$
						name.equals("F50D") ||	//$NON-NLS-1$
						name.equals("F51A") ||	//$NON-NLS-1$
						name.equals("F51D") || 	//$NON-NLS-1$
						name.equals("F52A") || 	//$NON-NLS-1$
						name.equals("F52B") || 	//$NON-NLS-1$
						name.equals("F52D") || 	//$NON-NLS-1$
						name.equals("F53A") || 	//$NON-NLS-1$
						name.equals("F53B") || 	//$NON-NLS-1$
						name.equals("F53D") || 	//$NON-NLS-1$
						name.equals("F54A") || 	//$NON-NLS-1$
						name.equals("F54B") || 	//$NON-NLS-1$
						name.equals("F54D") || 	//$NON-NLS-1$
						name.equals("F55A") || 	//$NON-NLS-1$
						name.equals("F55B") || 	//$NON-NLS-1$
						name.equals("F55D") || 	//$NON-NLS-1$
						name.equals("F56A") || 	//$NON-NLS-1$
						name.equals("F56B") || 	//$NON-NLS-1$
						name.equals("F56D") || 	//$NON-NLS-1$
						name.equals("F57A") || 	//$NON-NLS-1$
						name.equals("F57B") || 	//$NON-NLS-1$
						name.equals("F57D") || 	//$NON-NLS-1$
						name.equals("F58A") || 	//$NON-NLS-1$
						name.equals("F58B") || 	//$NON-NLS-1$
						name.equals("F58C") || 	//$NON-NLS-1$
						name.equals("F58D")) { 	//$NON-NLS-1$
					// These fields take the IBM form whatever the namespace.
					fConvert=true;
				} else if (name.equals("F72") && ( //$NON-NLS-1$
						nameSpace.indexOf("102.")!=-1 ||
						nameSpace.indexOf("103.")!=-1 ||
						nameSpace.indexOf("104.")!=-1 ||
						nameSpace.indexOf("107.")!=-1 ||
						nameSpace.indexOf("200.")!=-1 ||
						nameSpace.indexOf("201.")!=-1 ||
						nameSpace.indexOf("202.")!=-1 ||
						nameSpace.indexOf("203.")!=-1 ||
						nameSpace.indexOf("204.")!=-1 ||
						nameSpace.indexOf("205.")!=-1 ||
						nameSpace.indexOf("206.")!=-1 ||
						nameSpace.indexOf("207.")!=-1 ||
						nameSpace.indexOf("300.")!=-1 ||
						nameSpace.indexOf("303.")!=-1 ||
						nameSpace.indexOf("304.")!=-1 ||
						nameSpace.indexOf("305.")!=-1 ||
						nameSpace.indexOf("306.")!=-1 ||
						nameSpace.indexOf("320.")!=-1 ||
						nameSpace.indexOf("330.")!=-1 ||
						nameSpace.indexOf("340.")!=-1 ||
						nameSpace.indexOf("341.")!=-1 ||
						nameSpace.indexOf("350.")!=-1 ||
						nameSpace.indexOf("360.")!=-1 ||
						nameSpace.indexOf("361.")!=-1 ||
						nameSpace.indexOf("362.")!=-1 ||
						nameSpace.indexOf("364.")!=-1 ||
						nameSpace.indexOf("365.")!=-1 ||
						nameSpace.indexOf("620.")!=-1)) { 	//$NON-NLS-1$
					// F72 is converted only when the namespace contains one of the listed message
					// numbers followed by a dot.
					fConvert=true;
				} else if (name.equals("F77E") ||  //$NON-NLS-1$
						name.equals("F81A") || 	//$NON-NLS-1$
						name.equals("F81D") || 	//$NON-NLS-1$
						name.equals("F82A") || 	//$NON-NLS-1$
						name.equals("F82B") || 	//$NON-NLS-1$
						name.equals("F82D") || 	//$NON-NLS-1$
						name.equals("F83A") || 	//$NON-NLS-1$
						name.equals("F83D") || 	//$NON-NLS-1$
						name.equals("F84A") || 	//$NON-NLS-1$
						name.equals("F84B") || 	//$NON-NLS-1$
						name.equals("F84D") || 	//$NON-NLS-1$
						name.equals("F85A") || 	//$NON-NLS-1$
						name.equals("F85B") || 	//$NON-NLS-1$
						name.equals("F85D") || 	//$NON-NLS-1$
						name.equals("F86A") || 	//$NON-NLS-1$
						name.equals("F86B") || 	//$NON-NLS-1$
						name.equals("F86D") || 	//$NON-NLS-1$
						name.equals("F87A") || 	//$NON-NLS-1$
						name.equals("F87B") || 	//$NON-NLS-1$
						name.equals("F87D") || 	//$NON-NLS-1$
						name.equals("F88A") || 	//$NON-NLS-1$
						name.equals("F88B") || 	//$NON-NLS-1$
						name.equals("F88D") || 	//$NON-NLS-1$
						name.equals("F89A") || 	//$NON-NLS-1$
						name.equals("F89D") || 	//$NON-NLS-1$
						name.equals("F91A") || 	//$NON-NLS-1$
						name.equals("F91D") || 	//$NON-NLS-1$
						name.equals("F96A") || 	//$NON-NLS-1$
						name.equals("F96D")) { 	//$NON-NLS-1$
					fConvert=true;
				} else if (name.equals("F109") || //$NON-NLS-1$
						name.equals("F128") || //$NON-NLS-1$
						name.equals("F129") || //$NON-NLS-1$
						name.equals("F132") || //$NON-NLS-1$
						name.equals("F133") || //$NON-NLS-1$
						name.equals("F136") || //$NON-NLS-1$
						name.equals("F137") || //$NON-NLS-1$
						name.equals("F142") || //$NON-NLS-1$
						name.equals("F143") || //$NON-NLS-1$
						name.equals("F172") || //$NON-NLS-1$
						name.equals("F173") || //$NON-NLS-1$
						name.equals("F177") || //$NON-NLS-1$
						name.equals("F252") || //$NON-NLS-1$
						name.equals("F254") || //$NON-NLS-1$
						name.equals("F255") || //$NON-NLS-1$
						name.equals("F256") || //$NON-NLS-1$
						name.equals("F257") || //$NON-NLS-1$
						name.equals("F258") || //$NON-NLS-1$
						name.equals("F259") || //$NON-NLS-1$
						name.equals("F260") || //$NON-NLS-1$
						name.equals("F263") || //$NON-NLS-1$
						name.equals("F264") || //$NON-NLS-1$
						name.equals("F280") || //$NON-NLS-1$
						name.equals("F281") || //$NON-NLS-1$
						name.equals("F312") || //$NON-NLS-1$
						name.equals("F335") || //$NON-NLS-1$
						name.equals("F423")) { //$NON-NLS-1$
					fConvert=true;
				}
				
				// The split IBM form is tried first. If createIBMScreenNode reports the text
				// cannot be split, that partly filled element is dropped, and the field is copied
				// whole into the screen namespace under a SWIFT-prefixed name.
				if (fConvert) {
					String ibmChildName = "screen:IBM" + name; //$NON-NLS-1$
					Node ibmChild = document.createElementNS("urn:ibm:xsd:screen.2013",ibmChildName); //$NON-NLS-1$
					
					if (createIBMScreenNode(node,name,ibmChild,document)) {
						if (selectedNode!=null) {
							selectedNode.appendChild(ibmChild);
						} else {
							// Without a selector, the field's own children are cleared before the
							// new wrapper is appended. With a selector, the detached option
							// element is not touched.
							deleteChildNodes(node);
							node.appendChild(ibmChild);
						}
					} else {
						Node swiftChild = document.createElementNS("urn:ibm:xsd:screen.2013","screen:SWIFT" + name);
						createSWIFTScreenNode(node,swiftChild,document);
						if (selectedNode!=null) {
							selectedNode.appendChild(swiftChild);
						} else {
							deleteChildNodes(node);
							node.appendChild(swiftChild);
						}
					}
				}
			}
		}
		
		// Field conversions return false, as do nodes that match no rule. Only the
		// embedded-message and Block5 branches above return true.
		return false;
		
	}

	/**
	 * Copies a subtree recursively, keeping each element's namespace. Namespaces whose prefix is
	 * "mt" or contains "imb" are registered in this.api. Element names become local names whenever
	 * that registration renames the prefix, and always for system messages.
	 */
	private void copyImbeddedChildNodes(Node originalNode, Node copyNode, Document copyDocument, boolean systemMessage,Namespaces namespaces) throws LocException {
		
			String copyNodeNameSpace = copyNode.getNamespaceURI();
			
			for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()) {
				
				short type=originalChild.getNodeType();
				
				if (type == Node.ELEMENT_NODE) {
					
					String originalChildNameSpace = originalChild.getNamespaceURI();
					// Each element namespace must have a definition in namespaces, because its
					// prefix is read without a null check.
					Namespace ns = namespaces.getNamespaceDefinitionForNamespace(originalChildNameSpace);
					
					// By default the copy keeps the source's qualified name, prefix included.
					String copyChildNodeName = originalChild.getNodeName();
					
					if (systemMessage) {
						
						String originalChildLocalName = originalChild.getLocalName();
						String prefix = ns.getPrefix();
						
						if (prefix.equals("mt")) {
							int i = originalChildNameSpace.indexOf("xsd:");
							// For system messages the new prefix is "imb" plus everything between
							// "xsd:fin." and ".2013". "urn:swift:xsd:fin.202.COV.2013" gives
							// "imb202.COV".
							prefix = "imb" + originalChildNameSpace.substring(i+8,originalChildNameSpace.lastIndexOf(".2013"));
							api.getNamespaces().addNamespace(new Namespace(originalChildNameSpace, prefix, "", false));
						} else if (prefix.indexOf("imb")!=-1) {
							api.getNamespaces().addNamespace(new Namespace(originalChildNameSpace, prefix, "", false));
						}
						copyChildNodeName = originalChildLocalName;
					
					} else {
							
							String prefix = ns.getPrefix();

							if (prefix.equals("mt") && !copyNodeNameSpace.equals("originalNodeNameSpace")) {
								int i = originalChildNameSpace.indexOf("xsd:");
								// Outside system messages only the three message-number characters
								// are kept, so the same namespace gives "imb202".
								prefix = "imb" + originalChildNameSpace.substring(i+8,i+11);
									api.getNamespaces().addNamespace(new Namespace(originalChildNameSpace, prefix, "", false));
								String originalChildLocalName = originalChild.getLocalName();
									copyChildNodeName = originalChildLocalName;
							}
					}
				
					Node copyChild = copyDocument.createElementNS(originalChildNameSpace, copyChildNodeName);
					
					// When a child's namespace differs from its new parent's, an explicit xmlns
					// attribute with that namespace is added to the copy.
					if (!originalChildNameSpace.equals(copyNode.getNamespaceURI())) {
						NamedNodeMap attributes = copyChild.getAttributes();
						Node attribute = copyDocument.createAttribute("xmlns");
						attribute.setNodeValue(ns.getNamespace());
						attributes.setNamedItem(attribute);
					}
					
					copyNode.appendChild(copyChild);
					
					copyImbeddedChildNodes(originalChild,copyChild,copyDocument,systemMessage,namespaces);
					
				} else if (type == Node.TEXT_NODE) {
					copyNode.appendChild(copyDocument.createTextNode(originalChild.getNodeValue()));
				} else if (type == Node.CDATA_SECTION_NODE) {
					copyNode.appendChild(copyDocument.createCDATASection(originalChild.getNodeValue()));
				}
			}
	}

	/**
	 * This method copies the child nodes of originalNode into copyNode, optionally dropping
	 * the NodelessChoice and NodelessSequence wrapper elements while keeping their children
	 * @param originalNode
	 * @param copyNode
	 * @param copyDocument
	 * @param dropNodeless
	 * @throws LocException 
	 */
	private void copyChildNodes(Node originalNode, Node copyNode, Document copyDocument, boolean dropNodeless) throws LocException {

		// Builds a fresh element for each source element, using its namespace and local name;
		// source attributes are not copied. With dropNodeless, wrapper elements are skipped, and
		// their children are copied straight into the current target.
		for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()) {
			
			short type=originalChild.getNodeType();
			
			if (type == Node.ELEMENT_NODE) {
				
				String originalChildNameSpace = originalChild.getNamespaceURI();
				
				String originalChildLocalName = originalChild.getLocalName();
				
				// Only names longer than the prefix are treated as wrappers, so "NodelessChoice1"
				// is dropped but an element named exactly "NodelessChoice" is copied.
				if (dropNodeless && 
						((originalChildLocalName.length()>14 && originalChildLocalName.substring(0,14).equals("NodelessChoice")) ||
						 (originalChildLocalName.length()>16 && originalChildLocalName.substring(0,16).equals("NodelessSequence")))) {
					
					copyChildNodes(originalChild, copyNode, copyDocument,dropNodeless);
				
				} else {
				
					Node copyChild = copyDocument.createElementNS(originalChildNameSpace, originalChildLocalName);
					copyNode.appendChild(copyChild);
					
					copyChildNodes(originalChild,copyChild,copyDocument,dropNodeless);
					
				}
			} else if (type == Node.TEXT_NODE) {
				copyNode.appendChild(copyDocument.createTextNode(originalChild.getNodeValue()));
			} else if (type == Node.CDATA_SECTION_NODE) {
				copyNode.appendChild(copyDocument.createCDATASection(originalChild.getNodeValue()));
			}
		}
	}

	
	/**
	 * This method converts the children of the <field></field> element into an <IBM<field>></IBM<field>> format
	 * and writes out the converted children to ibmNode in document
	 * @param originalNode
	 * @param conversionField
	 * @param ibmNode
	 * @param document
	 * @return false if the content cannot be represented in the IBM format
	 */
	private boolean createIBMScreenNode(Node originalNode, String conversionField,
			Node ibmNode, Document document) {
		
		// Walks the field's children, building screen-namespace copies under ibmNode and splitting
		// packed text into subfield elements. A false result from any child aborts at once and
		// propagates up. The caller then falls back to the SWIFT form, leaving what was already
		// added unused.
		for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()) {
			
			short type=originalChild.getNodeType();
			
			if (type == Node.ELEMENT_NODE) {
				
				String originalChildLocalName = originalChild.getLocalName();
				// Element copies default to "screen:" plus the source local name. F72 and F312
				// rename some of them below.
				String copyChildNodeName = "screen:" + originalChildLocalName;
				
				if (conversionField.equals("F72")) {
					if (originalChildLocalName.equals("NarrativeStructuredFormat")) {
						copyChildNodeName = "screen:Narrative";
					} else if (originalChildLocalName.equals("Line1") || originalChildLocalName.equals("Line2to6")) {
						copyChildNodeName = "screen:Line";
					}
				} else if (conversionField.equals("F312")) {
					if (originalChildLocalName.equals("BroadcastText")) {
						copyChildNodeName = "screen:BroadcastText";
					} else {
						// Under F312 every child except BroadcastText becomes a screen Line,
						// whatever its position name was.
						copyChildNodeName = "screen:Line";
					}
				}
				
				if (conversionField.equals("F77E") && originalChildLocalName.equals("Text1")) {
					copyChildNodeName = "screen:Line";
				} else if (conversionField.equals("F77E") && originalChildLocalName.equals("Text2")) {
					// Text2's children are converted straight into ibmNode, with no Line wrapper.
					// Its result is returned at once, so nodes after Text2 are not visited.
					return createIBMScreenNode(originalChild,conversionField,ibmNode,document);
				}
				
				Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2013", copyChildNodeName);
				ibmNode.appendChild(copyChild);
				
				if ((conversionField.equals("F42A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F50D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F51A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F52A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F53A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F54A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F55A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F56A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F57A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F58A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F81A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F82A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F83A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F84A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F85A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F86A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F87A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F88A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F89A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F91A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F96A") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F52B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F53B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F54B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F55B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F56B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F57B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F58B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F82B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F84B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F85B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F86B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F87B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F88B") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F42D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F51D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F52D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F53D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F54D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F55D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F56D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F57D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F58D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F81D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F82D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F83D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F84D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F85D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F86D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F87D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F88D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F89D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F91D") && originalChildLocalName.equals("PartyIdentifier")) || //$NON-NLS-1$
						(conversionField.equals("F96D") && originalChildLocalName.equals("PartyIdentifier"))) { //$NON-NLS-1$

					String text = UserExits.getText(originalChild);
					
					// Party identifiers that do not fit the slash layout are rejected: empty text,
					// no leading '/', a lone "/", or a three-character "/X/". The whole field then
					// falls back to the SWIFT form.
					if (text.length()==0 || text.charAt(0)!='/' || text.equals("/") || (text.length()==3 && text.charAt(2)=='/')) {
						return false;
					}
					
					String dcMark = "";
					String accountNumber = "";
					
					// "/C" and "/D" carry only a mark. "/D/123" gives mark D and account 123. Any
					// other "/text" is all account, so "/12345" gives account "12345".
					if (text.equals("/C") || text.equals("/D")) {
						dcMark = text.substring(1,2);
					} else {
						if (text.length()>=3 && text.charAt( 2 ) == '/') {
							dcMark = text.substring(1,2);
							accountNumber = text.substring(3,text.length());
						} else if (text.length()>1) {
							accountNumber = text.substring(1,text.length());
						}
					}
					
					if (dcMark.length()>0) {
						Node dcMarkNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:DCMark"); //$NON-NLS-1$
						copyChild.appendChild(dcMarkNode);
						dcMarkNode.appendChild(document.createTextNode(dcMark));
					}

					if (accountNumber.length()>0) {
						Node accountNumberNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:AccountNumber"); //$NON-NLS-1$
						copyChild.appendChild(accountNumberNode);
						accountNumberNode.appendChild(document.createTextNode(accountNumber));
					}
				} else if ((conversionField.equals("F22") && originalChildLocalName.equals("CommonReference"))) { //$NON-NLS-1$
					
					// The text is cut at 4, 6, 10 and 14, and only the parts that exist get
					// elements. "ABCDEF1234" yields BankCode1 "ABCD", LocationCode1 "EF" and
					// ReferenceCode "1234".
					String text = UserExits.getText(originalChild);
					
					if (text.length()>0) {
						String bankCode1 = "";
						if (text.length()<4) {
							bankCode1 = text.substring(0,text.length());
						} else {
							bankCode1 = text.substring(0,4);
						}
						Node bankCode1Node = document.createElementNS("urn:ibm:xsd:screen.2013","screen:BankCode1"); //$NON-NLS-1$
						copyChild.appendChild(bankCode1Node);
						bankCode1Node.appendChild(document.createTextNode(bankCode1));
					}
					
					if (text.length()>4) {
						String locationCode1 = "";
						if (text.length()<6) {
							locationCode1 = text.substring(4,text.length());
						} else {
							locationCode1 = text.substring(4,6);
						}
						Node locationCode1Node = document.createElementNS("urn:ibm:xsd:screen.2013","screen:LocationCode1"); //$NON-NLS-1$
						copyChild.appendChild(locationCode1Node);
						locationCode1Node.appendChild(document.createTextNode(locationCode1));
					}
					
					if (text.length()>6) {
						String referenceCode = "";
						if (text.length()<10) {
							referenceCode = text.substring(6,text.length());
						} else {
							referenceCode = text.substring(6,10);
						}
						Node referenceCodeNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:ReferenceCode"); //$NON-NLS-1$
						copyChild.appendChild(referenceCodeNode);
						referenceCodeNode.appendChild(document.createTextNode(referenceCode));
					}

					if (text.length()>10) {
						String bankCode2 = "";
						if (text.length()<14) {
							bankCode2 = text.substring(10,text.length());
						} else {
							bankCode2 = text.substring(10,14);
						}
						Node bankCode2Node = document.createElementNS("urn:ibm:xsd:screen.2013","screen:BankCode2"); //$NON-NLS-1$
						copyChild.appendChild(bankCode2Node);
						bankCode2Node.appendChild(document.createTextNode(bankCode2));
					}

					if (text.length()>14) {
						String locationCode2 = text.substring(14,text.length());
						Node locationCode2Node = document.createElementNS("urn:ibm:xsd:screen.2013","screen:LocationCode2"); //$NON-NLS-1$
						copyChild.appendChild(locationCode2Node);
						locationCode2Node.appendChild(document.createTextNode(locationCode2));
					}
					
				} else if ((conversionField.equals("F72") && (originalChildLocalName.equals("Line1") || originalChildLocalName.equals("Line2to6")))) { //$NON-NLS-1$
					
					// Rebuilds one F72 line from its parts: Code becomes "/code/", Narrative1
					// becomes "//text", and any other narrative is appended as is. Code "ACC" with
					// Narrative2 "PAY" gives "/ACC/PAY".
					Node originalGrandChild = originalChild.getFirstChild();
					
					StringBuffer text = new StringBuffer();
					
					while (originalGrandChild!=null) {
						if (originalGrandChild.getNodeType() == Node.ELEMENT_NODE) {
							String originalGrandChildLocalName = originalGrandChild.getLocalName(); //$NON-NLS-1$
							String originalText = UserExits.getText(originalGrandChild);
							if (originalGrandChildLocalName.equals("Code")) { //$NON-NLS-1$
								text.append("/" + originalText + "/");
							} else if (originalGrandChildLocalName.equals("Narrative1")) { //$NON-NLS-1$
								text.append("//" + originalText);
							} else { //Narrative
								text.append(originalText);
							}
						}
						originalGrandChild = originalGrandChild.getNextSibling();
					}
					
					copyChild.appendChild(document.createTextNode(text.toString()));
					
				} else if ((conversionField.equals("F109") && originalChildLocalName.equals("MIR")) || //$NON-NLS-1$
						(conversionField.equals("F280") && originalChildLocalName.equals("MIR")) ||  //$NON-NLS-1$
						(conversionField.equals("F335") && originalChildLocalName.equals("MIR"))) {  //$NON-NLS-1$
					
					// MIR text is cut at 6, 18 and 22 into Date, LT, SessionNumber and ISN. A
					// shorter text yields only the leading parts.
					String text = UserExits.getText(originalChild);
					
					if (text.length()>0) {
						String date = "";
						if (text.length()<6) {
							date = text.substring(0,text.length());
						} else {
							date = text.substring(0,6);
						}
						Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Date"); //$NON-NLS-1$
						copyChild.appendChild(dateNode);
						dateNode.appendChild(document.createTextNode(date));
					}
					
					if (text.length()>6) {
						String LT = "";
						if (text.length()<18) {
							LT = text.substring(6,text.length());
						} else {
							LT = text.substring(6,18);
						}
						Node LTNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:LT"); //$NON-NLS-1$
						copyChild.appendChild(LTNode);
						LTNode.appendChild(document.createTextNode(LT));
					}
					
					if (text.length()>18) {
						String sessionNumber = "";
						if (text.length()<22) {
							sessionNumber = text.substring(18,text.length());
						} else {
							sessionNumber = text.substring(18,22);
						}
						Node sessionNumberNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:SessionNumber"); //$NON-NLS-1$
						copyChild.appendChild(sessionNumberNode);
						sessionNumberNode.appendChild(document.createTextNode(sessionNumber));
					}

					if (text.length()>22) {
						String ISN = text.substring(22,text.length());
						Node ISNNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:ISN"); //$NON-NLS-1$
						copyChild.appendChild(ISNNode);
						ISNNode.appendChild(document.createTextNode(ISN));
					}
					
				} else if ((conversionField.equals("F280") && (
						originalChildLocalName.equals("ErrorCode") ||
						originalChildLocalName.equals("LineTag")))) { 
					
					// The element just appended for ErrorCode or LineTag is taken back and given
					// its text. It is then moved into one shared ErrorInfo element, which is
					// created for the first of the two and reused for the second if found.
					Node ibmChild = ibmNode.getLastChild();
					ibmNode.removeChild(ibmChild);
					
					String text = UserExits.getText(originalChild);
					
					ibmChild.appendChild(document.createTextNode(text));
					
					Node errorInfoNode = UserExits.getNamedChildNode(ibmNode, "ErrorInfo");
					if (errorInfoNode==null) {
						errorInfoNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:ErrorInfo");
						ibmNode.appendChild(errorInfoNode);
					}
					
					errorInfoNode.appendChild(ibmChild);
					
					
				} else if ((conversionField.equals("F281") && originalChildLocalName.equals("MOR"))) { //$NON-NLS-1$
					
					// MOR is split at 6, 18 and 22 in the same way as MIR, with OSN as the last
					// part.
					String text = UserExits.getText(originalChild);
					
					if (text.length()>0) {
						String date = "";
						if (text.length()<6) {
							date = text.substring(0,text.length());
						} else {
							date = text.substring(0,6);
						}
						Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Date"); //$NON-NLS-1$
						copyChild.appendChild(dateNode);
						dateNode.appendChild(document.createTextNode(date));
					}
					
					if (text.length()>6) {
						String LT = "";
						if (text.length()<18) {
							LT = text.substring(6,text.length());
						} else {
							LT = text.substring(6,18);
						}
						Node LTNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:LT"); //$NON-NLS-1$
						copyChild.appendChild(LTNode);
						LTNode.appendChild(document.createTextNode(LT));
					}
					
					if (text.length()>18) {
						String sessionNumber = "";
						if (text.length()<22) {
							sessionNumber = text.substring(18,text.length());
						} else {
							sessionNumber = text.substring(18,22);
						}
						Node sessionNumberNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:SessionNumber"); //$NON-NLS-1$
						copyChild.appendChild(sessionNumberNode);
						sessionNumberNode.appendChild(document.createTextNode(sessionNumber));
					}

					if (text.length()>22) {
						String OSN = text.substring(22,text.length());
						Node OSNNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:OSN"); //$NON-NLS-1$
						copyChild.appendChild(OSNNode);
						OSNNode.appendChild(document.createTextNode(OSN));
					}
					
				} else if ((conversionField.equals("F252") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F254") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F255") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F256") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F257") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F258") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F259") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F260") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F263") && originalChildLocalName.equals("TimeRange")) ||
						(conversionField.equals("F264") && originalChildLocalName.equals("TimeRange"))) {
					
					// TimeRange text gives StartTime from its first four characters and EndTime
					// from the rest. "09301700" gives "0930" and "1700".
					String text = UserExits.getText(originalChild);
					
					if (text.length()>0) {
						String startTime = "";
						if (text.length()<4) {
							startTime = text.substring(0,text.length());
						} else {
							startTime = text.substring(0,4);
						}
						Node startTimeNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:StartTime"); //$NON-NLS-1$
						copyChild.appendChild(startTimeNode);
						startTimeNode.appendChild(document.createTextNode(startTime));
					}
					
					if (text.length()>4) {
						String endTime = text.substring(4,text.length());
						Node endTimeNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:EndTime"); //$NON-NLS-1$
						copyChild.appendChild(endTimeNode);
						endTimeNode.appendChild(document.createTextNode(endTime));
					}
					
				} else if ((conversionField.equals("F423") && originalChildLocalName.equals("Time"))) {
					
					// Time and the following sibling's text are joined into one value. Moving
					// originalChild onto that sibling makes the loop skip it, so "123045" followed
					// by "99" becomes "12304599".
					String time = UserExits.getText(originalChild);
					Node hundredthsOfASecondNode = originalChild.getNextSibling();
					if (hundredthsOfASecondNode!=null) {
						time = time + UserExits.getText(hundredthsOfASecondNode);
						originalChild=hundredthsOfASecondNode;
					}
					
					copyChild.appendChild(document.createTextNode(time));
				} else {
				
					// Other elements are converted recursively under the same field, and a
					// rejection deep in the tree returns false from here too.
					if (!createIBMScreenNode(originalChild,conversionField,copyChild,document)) {
						return false;
					}
				}
			} else if (type == Node.TEXT_NODE) {
				// A null text value is treated as empty. Each branch below then splits the packed
				// text by position according to the field.
				String text = originalChild.getNodeValue();
				
				if (text == null)	
					text = ""; //$NON-NLS-1$
				
				if (conversionField.equals("F128") || conversionField.equals("F129")) {
					
					String subfield1Ref;
					String subfield2Ref;
					
					if (conversionField.equals("F128")) {
						subfield1Ref="screen:Priority"; //$NON-NLS-1$
						subfield2Ref="screen:BIC"; //$NON-NLS-1$
					} else { //F129
						subfield1Ref="screen:Number"; //$NON-NLS-1$
						subfield2Ref="screen:Of"; //$NON-NLS-1$
			}
					
					// The text splits at the first '/'. With no slash only the first subfield is
					// written, and a trailing slash writes an empty second one. "U/ABCD" gives
					// Priority "U" and BIC "ABCD"; "U/" gives BIC "".
					int i = text.indexOf('/');
					String subfield1;
					String subfield2 = null;

					if (i==-1) {
						subfield1 = text;
					} else {
						subfield1 = text.substring(0,i);

						if (i+1==text.length()) {
							subfield2 = "";
						} else {
							subfield2 = text.substring(i+1,text.length());
						}
					}
					
					Node subfield1Node = document.createElementNS("urn:ibm:xsd:screen.2013",subfield1Ref); //$NON-NLS-1$
					ibmNode.appendChild(subfield1Node);
					subfield1Node.appendChild(document.createTextNode(subfield1));
					
					if (subfield2!=null) {
						Node subfield2Node = document.createElementNS("urn:ibm:xsd:screen.2013",subfield2Ref); //$NON-NLS-1$
						ibmNode.appendChild(subfield2Node);
						subfield2Node.appendChild(document.createTextNode(subfield2));
					}
					
				} else if ((conversionField.equals("F132") || conversionField.equals("F136"))) { 
					
					// The first character is BS and the rest is Number. A one-character text
					// yields BS only.
					if (text.length()>=1) {
						Node bsNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:BS"); 
						ibmNode.appendChild(bsNode);
						bsNode.appendChild(document.createTextNode(text.substring(0,1)));
					}
					
					if (text.length()>=2) {
						Node numberNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Number");
						ibmNode.appendChild(numberNode);
						numberNode.appendChild(document.createTextNode(text.substring(1,text.length())));
					}
				} else if ((conversionField.equals("F133") || conversionField.equals("F137"))) { 
					
					// The text is cut at 1, 4 and 6 into BS, XXX, BroadcastIssuedFrom and Number.
					// "AAB C 9" gives "A", "AB ", "C " and "9"; shorter text yields truncated or
					// missing trailing parts.
					if (text.length()>=1) {
						Node bsNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:BS"); //$NON-NLS-1$
						ibmNode.appendChild(bsNode);
						bsNode.appendChild(document.createTextNode(text.substring(0,1)));
					}
					
					if (text.length()>=2) {
						String XXX;
						if (text.length()>4) {
							XXX = text.substring(1,4);
						} else {
							XXX = text.substring(1,text.length());
						}
						Node xxxNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:XXX");
						ibmNode.appendChild(xxxNode);
						xxxNode.appendChild(document.createTextNode(XXX));
					}
					
					if (text.length()>=5) {
						String broadcastIssuedFrom;
						if (text.length()>6) {
							broadcastIssuedFrom = text.substring(4,6);
						} else {
							broadcastIssuedFrom = text.substring(4,text.length());
						}
						Node broadcastIssuedFromNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:BroadcastIssuedFrom");
						ibmNode.appendChild(broadcastIssuedFromNode);
						broadcastIssuedFromNode.appendChild(document.createTextNode(broadcastIssuedFrom));
					}
					
					if (text.length()>=7) {
						Node numberNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Number");
						ibmNode.appendChild(numberNode);
						numberNode.appendChild(document.createTextNode(text.substring(6,text.length())));
					}

				} else if ((conversionField.equals("F142") || conversionField.equals("F143"))) {
					
					// The first eight characters are Date and the remainder is Time, matching the
					// padding applied in conversionFromIBMChildNodes.
					if (text.length()>=1) {
						String date;
						if (text.length()<=8) {
							date = text.substring(0,text.length());
						} else {
							date = text.substring(0,8);
						}
						Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Date");
						ibmNode.appendChild(dateNode);
						dateNode.appendChild(document.createTextNode(date));
					}
					
					if (text.length()>=9) {
						Node timeNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Time");
						ibmNode.appendChild(timeNode);
						timeNode.appendChild(document.createTextNode(text.substring(8,text.length())));
					}
				} else if (conversionField.equals("F172")) { //$NON-NLS-1$
					
					
					// The first four characters are StartDate and the remainder is EndDate.
					if (text.length()>=1) {
						String startDate;
						if (text.length()<=4) {
							startDate = text.substring(0,text.length());
						} else {
							startDate = text.substring(0,4);
						}
						Node startDateNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:StartDate");
						ibmNode.appendChild(startDateNode);
						startDateNode.appendChild(document.createTextNode(startDate));
					}
					
					if (text.length()>=5) {
						Node endDateNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:EndDate");
						ibmNode.appendChild(endDateNode);
						endDateNode.appendChild(document.createTextNode(text.substring(4,text.length())));
					}
				} else if (conversionField.equals("F173")) { //$NON-NLS-1$
				
					// The first two characters are Day and the remainder is Time.
					if (text.length()>=1) {
						String day;
						if (text.length()<=2) {
							day = text.substring(0,text.length());
						} else {
							day = text.substring(0,2);
						}
						Node dayNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Day");
						ibmNode.appendChild(dayNode);
						dayNode.appendChild(document.createTextNode(day));
					}
					
					if (text.length()>=3) {
						Node timeNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Time");
						ibmNode.appendChild(timeNode);
						timeNode.appendChild(document.createTextNode(text.substring(2,text.length())));
					}
				} else if (conversionField.equals("F177")) { //$NON-NLS-1$
					
					// The first six characters are Date and the remainder is Time.
					if (text.length()>=1) {
						String date;
						if (text.length()<=6) {
							date = text.substring(0,text.length());
						} else {
							date = text.substring(0,6);
						}
						Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Date");
						ibmNode.appendChild(dateNode);
						dateNode.appendChild(document.createTextNode(date));
					}
					
					if (text.length()>=7) {
						Node timeNode = document.createElementNS("urn:ibm:xsd:screen.2013","screen:Time");
						ibmNode.appendChild(timeNode);
						timeNode.appendChild(document.createTextNode(text.substring(6,text.length())));
					}
				} else {
					// Text in any other field is copied unsplit into ibmNode.
					ibmNode.appendChild(document.createTextNode(text));
				}
				
			} else if (type == Node.CDATA_SECTION_NODE) {
				ibmNode.appendChild(document.createCDATASection(originalChild.getNodeValue()));
			}			
		}
		
		// Reaching the end means every child fitted its layout, so the IBM form is kept.
		return true;
	}
	
	/**
	 * This method converts the children of the <field></field> element into an <SWIFT<field>></SWIFT<field>> format
	 * and writes out the converted children to copyNode in document
	 * @param originalNode
	 * @param copyNode
	 * @param document
	 */
	
	private void createSWIFTScreenNode(Node originalNode, Node copyNode, Document document) {

		// Copies the subtree as it is into the screen namespace, giving each element a "screen:"
		// prefixed name. No text is split and no node type other than element, text or CDATA is
		// kept.
		for (Node originalChild = originalNode.getFirstChild(); originalChild != null; originalChild = originalChild.getNextSibling()) {
			
			short type=originalChild.getNodeType();
			
			if (type == Node.ELEMENT_NODE) {
				
				String originalChildLocalName = originalChild.getLocalName();
				String copyChildNodeName = "screen:" + originalChildLocalName;
				
				Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2013", copyChildNodeName);
				copyNode.appendChild(copyChild);
				
				createSWIFTScreenNode(originalChild,copyChild,document);
				
			} else if (type == Node.TEXT_NODE) {
				copyNode.appendChild(document.createTextNode(originalChild.getNodeValue()));
			} else if (type == Node.CDATA_SECTION_NODE) {
				copyNode.appendChild(document.createCDATASection(originalChild.getNodeValue()));
			}
		}
	}
	
	private void deleteChildNodes(Node node) {
		
		// The next sibling is read before each removal, because a removed node no longer links to
		// the rest of the child list.
		Node childNode = node.getFirstChild();
		
		while (childNode != null) {
			Node nextNode = childNode;
			childNode = childNode.getNextSibling();
			node.removeChild(nextNode);
		}
	}

	/**
	 * Right-pads with spaces to the given length and never shortens, so longer input comes back
	 * unchanged. pad("AB",4) gives "AB  " and pad("",2) gives two spaces; a null data argument
	 * throws NullPointerException.
	 */
	public String pad(String data, int length) {
		if (data.length()>=length) {
			return data;
		}
		
		StringBuilder s = new StringBuilder(data);
		
		while (s.length()!=length) {
			s.append(" ");
		}
		
		return s.toString();
	}
}
