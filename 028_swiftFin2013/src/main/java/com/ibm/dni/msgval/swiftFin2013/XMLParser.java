/*
 * Parses SWIFT FIN messages held as XML for the 2013 year, on top of the generic W3C DOM parser.
 * When the saved editor view is "FormattedView", each conversion in either direction is first
 * offered to a ConvertDocument. If the converter declines, the inherited conversion runs; for any
 * other view the inherited conversion is always used. Message identification checks the root
 * element's namespace and builds the expected message namespace from the Block2 message type, the
 * optional Block3 F119 value and year(). It then registers that namespace under the prefix "mt".
 */
package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLParser extends XMLParserForW3CDom {
	/**
	 * True only when a converter was created; both conversion methods test it first, so the
	 * converter is never called while it is null.
	 */
	private boolean fEditorFormat;
	private ConvertDocument converter;

	public XMLParser(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String packageName, boolean beautified) {

		super(api, userExits, beautified);
		this.fEditorFormat = true;
		this.converter = null;

		this.userExits = userExits;

		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		
		if(editorView != null && editorView.equals("FormattedView")) {
			fEditorFormat = true;
			converter = new ConvertDocument(api, userExits, packageName);
		} else {
			fEditorFormat = false;
		}
	}
	
	public void convertFromModelToXML(Node copyOriginalNode, Node copyNewDocumentParentNode, Document copyNewDocument) throws LocException {
		if(!fEditorFormat || !converter.convertFromModelToXML(copyOriginalNode, copyNewDocumentParentNode, copyNewDocument)) {
			super.convertFromModelToXML(copyOriginalNode, copyNewDocumentParentNode, copyNewDocument);
		}
	}
	
	public void convertFromXMLToModel(Node copyNewDocumentTargetNode, MsgDef copyOriginalTargetNode, String reference) throws LocException {
		// For the two embedded-message block references below, bare line feeds in the first
		// child's text are turned into CR LF before conversion.
		if(reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT021[1]/mt:Choice1[1]/mt:Seq2[1]/mt:Seq3[1]/mt:Choice3[1]/mt:texta[1]/mt:TEXT[1]/mt:Block4[1]") || 
				reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT096[1]/mt:CopyMessagea[1]/mt:FINCOPYMSG[1]/mt:Block4[1]")) {
			Node firstChild = copyNewDocumentTargetNode.getFirstChild();
			if(firstChild != null) {
				StringBuffer s = new StringBuffer(firstChild.getNodeValue());
				int j = s.indexOf("\n");
				while (j != -1) {
					// Inserts a carriage return only when the newline is not already preceded by
					// one; after an insert j moves to the shifted newline so the next search
					// starts past it. Example: "a\nb\r\nc" becomes "a\r\nb\r\nc".
					if (j == 0 || s.charAt(j - 1) != '\r') {
						s.insert(j, '\r');
						j++;
					}	
					j = s.indexOf("\n",j+1);
				}
				firstChild.setNodeValue(s.toString());
			}
		}
				
		if(!fEditorFormat || !converter.convertFromXMLToModel(copyNewDocumentTargetNode)) {
			super.convertFromXMLToModel(copyNewDocumentTargetNode, copyOriginalTargetNode, reference);
		}
	}
	
	protected void identifyMessageFromDom() throws LocException {

		// The inherited checks run first; the root element read next is the document's first
		// child.
		super.identifyMessageFromDom(); // do all the checking needed by underlying
		                                  // code
		MessageEditingAndValidationDom dom = api.getDom();
		W3CDom w3drvrbas = (W3CDom) (Object) dom;
		Document document = w3drvrbas.getDocument();

		Node messageNode = document.getFirstChild();
		String wmr = "";
		String pkgName = messageNode.getLocalName();
		// An expected namespace is built only for FinMessage and GpaMessage roots; for any other
		// root wmr stays empty and the validMessageType check decides. Example: a FinMessage with
		// message type 103 and F119 value STP yields "urn:swift:xsd:fin.103.STP.2013".
		if(pkgName.equals("FinMessage") || pkgName.equals("GpaMessage")) {
			if(!messageNode.getNamespaceURI().equals("urn:swift:xsd:mtmsg." + year())) {
				throw new ParseException(SwiftValidationMessages.ERROR_INVALID_NAMESPACE_0,
						0);
			}
			if(pkgName.equals("FinMessage")) {
				wmr = "urn:swift:xsd:fin.";
			} else {
				wmr = "urn:swift:xsd:gpa.";
			}
			Node block2Node = UserExits.getNamedChildNode(messageNode, "Block2");
			Node messageTypeNode = UserExits.getNamedChildNode(block2Node, "MessageType");
			String mt = UserExits.getText(messageTypeNode);
			wmr += mt;
			// F119 becomes part of the namespace only for these five message types, and only when
			// its text is non-empty.
			if(mt.equals("102") || mt.equals("103") || mt.equals("202") || mt.equals("205") || mt.equals("574")) {
				Node block3Node = UserExits.getNamedChildNode(messageNode, "Block3");
				Node f119Node = UserExits.getNamedChildNode(block3Node, "F119");
				String f119 = UserExits.getText(f119Node);
				
				if(f119.length() > 0) {
					wmr += "." + f119;
				}
			}
			wmr += "." + year();
		}
		
		if (!validMessageType(wmr)) {
			
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0,
					0);
		}

  	NamedNodeMap attributes = messageNode.getAttributes();
  	String namespace = "";
  	// Scans the root's namespace declarations, the default one and any prefixed ones, for a value
  	// containing "fin" or "gpa"; when several match, the last in attribute order is kept.
  	for(int i=0; i<attributes.getLength(); i++) {
  		Node n = attributes.item(i);
  		String ns = n.getNodeName();
  		if(ns.equals("xmlns") || (ns.length() >= 6 && ns.substring(0,6).equals("xmlns:"))) {
  			String nsVal = n.getNodeValue();
  			if(nsVal.indexOf("fin") != -1 || nsVal.indexOf("gpa") != -1) {
					namespace = nsVal;	
				}
			}
		}
		
		if(namespace.length() == 0) {
			Node namespaceAttribute = document.createAttribute("xmlns");
			namespaceAttribute.setNodeValue(wmr);
		} else {
			// A declared message namespace must equal the one derived from the message content.
			if(!wmr.equals(namespace)) {
				throw new ParseException(SwiftValidationMessages.ERROR_INVALID_NAMESPACE_0,
						0);
			}
		}
		// The derived namespace is registered under the prefix "mt", so later references use "mt:"
		// steps.
		api.getNamespaces().addNamespace(
				new Namespace(wmr,"mt","",false));
	}

	/** The year in the namespaces this parser checks and builds; the other years' parsers give their own. */
	protected String year() {
		return "2013";
	}

	/** Whether the user exits of this parser's year know the message namespace. */
	protected boolean validMessageType(String namespace) {
		return UserExits.validMessageType(namespace);
	}

}
