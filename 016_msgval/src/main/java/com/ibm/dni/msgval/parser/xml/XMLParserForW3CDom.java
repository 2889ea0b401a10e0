/*
 * Parses XML text into the W3C document held by the api's DOM, and writes that document back out
 * as XML text. On import, a shared DocumentBuilder parses the string and the W3CDom strips
 * comments, whitespace and nodes before the root. When user exits are set, the message definition
 * is then picked from the root element name, and convertFromXMLToModel walks the tree against the
 * definitions, wrapping runs of siblings that match nodeless sequences or choices in new elements.
 * On export, convertFromModelToXML copies the tree while dissolving those wrapper elements, then a
 * Transformer writes UTF-8 text whose numeric character references are checked. The two builders
 * are static, shared by every instance, and each is guarded by its own lock object.
 */
package com.ibm.dni.msgval.parser.xml;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParserForW3CDom extends MessageEditingAndValidationParser {
	private final static String CLS = XMLParserForW3CDom.class.getName();
	private final static Logger LOGGER = Logger.getLogger(CLS);

	private final static String MTHidentifyMessageFromDom = "MTHidentifyMessageFromDom";
	private final static String MTHexportMessage = "exportMessage";
	private final static String MTHimportMessage = "importMessage";

	private final static String NODELESS_CHOICE = "NodelessChoice";
	private final static String NODELESS_SEQUENCE = "NodelessSequence";
	private final static String FORWARD_SLASH_STR = "/";
	private final static String MVP_PROPERTY_EDITOR_VIEW = "ComIbmDni:editorView";
	private final static String MVP_PROPERTY_EDITOR_VIEW_IS_DISPLAY_ONLY = "ComIbmDni:editorViewDisplayOnly";
	private final static String EDITOR_FORMATTED_VIEW = "FormattedView";

	/**
	 * Created on the first import and reset on later ones; creation, reset and parse all happen
	 * while holding this lock.
	 */
	private final static Object docBldrImpMsgSyncObj = new Object();
	private static DocumentBuilder docBldrImpMsg;
	/**
	 * Created on the first export and reset on later ones while holding this lock.
	 */
	private final static Object docBldrExpMsgSyncObj = new Object();
	private static DocumentBuilder docBldrExpMsg;

	/**
	 * When null, import skips the mapping to the model and export writes the internal document
	 * unchanged.
	 */
	protected MessageEditingAndValidationUserExits userExits;
	/**
	 * When true, export indents its output by four spaces.
	 */
	protected boolean beautified;

	/**
	 * Constructor for XMLParserForW3CDom
	 * 
	 * @param api
	 *            MessageEditingAndValidationApi
	 */
	public XMLParserForW3CDom(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, boolean beautified) {
		super(api);
		this.userExits = userExits;
		this.beautified = beautified;
	}

	public void convertFromModelToXML(Node fromNode, Node toNode, Document toDoc) throws LocException {
		Node fromChild = fromNode.getFirstChild();
		while(fromChild != null) {
			short fromChildNodeType = fromChild.getNodeType();
			if(fromChildNodeType == Node.ELEMENT_NODE) {
				String fromLocalName = fromChild.getLocalName();
				// The strict length test means a name exactly equal to NodelessChoice or
				// NodelessSequence is copied as an ordinary element.
				if(((fromLocalName.length() > NODELESS_CHOICE.length() && fromLocalName.substring(0, NODELESS_CHOICE.length()).equals(NODELESS_CHOICE))) || (fromLocalName.length() > NODELESS_SEQUENCE.length() && fromLocalName.substring(0, NODELESS_SEQUENCE.length()).equals(NODELESS_SEQUENCE))) {
					convertFromModelToXML(fromChild, toNode, toDoc);
				} else {
					String fromNameSpace = fromChild.getNamespaceURI();
					Node toChild = toDoc.createElementNS(fromNameSpace, fromChild.getNodeName());
					NamedNodeMap fromAttributes = fromChild.getAttributes();
					NamedNodeMap toAttributes = toChild.getAttributes();
					if(fromAttributes != null) {
						for(int idxA = 0; idxA < fromAttributes.getLength(); ++idxA) {
							Node fromAttribute = fromAttributes.item(idxA);
							// Attributes are recreated by qualified name with createAttribute
							// rather than createAttributeNS, and those whose value is null are
							// skipped.
							Node toAttribute = toDoc.createAttribute(fromAttribute.getNodeName());
							String value = fromAttribute.getNodeValue();
							if(value != null) {
								toAttribute.setNodeValue(value);
								toAttributes.setNamedItem(toAttribute);
							}
						}
					}
					toNode.appendChild(toChild);
					convertFromModelToXML(fromChild, toChild, toDoc);
				}
			} else if(fromChildNodeType == Node.TEXT_NODE) {
				toNode.appendChild(toDoc.createTextNode(fromChild.getNodeValue()));
			} else if(fromChildNodeType == Node.CDATA_SECTION_NODE) {
				toNode.appendChild(toDoc.createCDATASection(fromChild.getNodeValue()));
			}
			fromChild = fromChild.getNextSibling();
		}
	}

	/**
	 * Matches node's children in order against msgDef's child definitions, moving to the next
	 * definition when the current one stops matching. Throws ERROR_DOM_NODE_UNEXPECTED_CHILD_2 if
	 * a child matches none of the definitions left. occurrence counts consecutive matches of one
	 * definition. Each child's reference is parentReference plus "/" plus the definition's
	 * reference for that occurrence, and recursion goes only into Field definitions.
	 */
	public void convertFromXMLToModel(Node node, MsgDef msgDef, String parentReference) throws LocException {
		Node child = node.getFirstChild();
		List<MsgDef> childDefinitions = msgDef.getChildDefinitions(api, parentReference);
		int occurrence = 0;
		int childDefinitionIdx = 0;
		MsgDef childDefinition;
		while(child != null) {
			// A node with no definition left to match is unexpected in this position.
			if(childDefinitionIdx >= childDefinitions.size()) {
				Object[] values = { parentReference, W3CDom.getFullNameForNode(child, api.getNamespaces()) };
				throw new LocException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, values);
			}
			childDefinition = childDefinitions.get(childDefinitionIdx);
			++occurrence;
			List<Node> nodeAfterAddedNode = new ArrayList<Node>();
			// A repeatable definition (max > 1) is always tested as occurrence 1, while the real
			// count still builds the reference; the third repeat is tested as 1 but referenced as
			// 3.
			int testOccurrence = occurrence;
			if(childDefinition.getMax() > 1) {
				testOccurrence = 1;
			}
			// On a mismatch the next definition is tried with occurrence reset to 1. When a
			// nodeless group matches, isDefinitionForNode fills nodeAfterAddedNode with the first
			// sibling after the group.
			while(!isDefinitionForNode(childDefinition, child, parentReference, testOccurrence, nodeAfterAddedNode)) {
				++childDefinitionIdx;
				occurrence = 1;
				testOccurrence = occurrence;
				if(childDefinitionIdx == childDefinitions.size()) {
					String nodeName = W3CDom.getFullNameForNode(child, api.getNamespaces());
					Object[] values = { parentReference, nodeName };
					throw new LocException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, values);
				}
				childDefinition = childDefinitions.get(childDefinitionIdx);
			}
			// An Any definition accepts the node without recursing, so its subtree is not checked
			// against definitions.
			if(!(childDefinition instanceof Any)) {
				if(childDefinition instanceof Field) {
					// A nodeless group matched, so an element is created for it and the matched
					// siblings are moved inside. Recursion then sees the group as one child.
					if(nodeAfterAddedNode.size() > 0) {
						String nameSpacedName = childDefinition.getNameSpacedName();
						int idx0 = nameSpacedName.lastIndexOf(":");
						// The namespace drops the first character and the character just before
						// the last colon; the name is the text after that colon.
						String namespace = nameSpacedName.substring(1, idx0 - 1);
						String name = nameSpacedName.substring(idx0 + 1, nameSpacedName.length());
						// The prefix comes from the parent's name: parent "p:msg" with name
						// "NodelessSequence1" gives "p:NodelessSequence1", and an unprefixed
						// parent gives the bare name.
						String childNodeName = node.getNodeName();
						idx0 = childNodeName.lastIndexOf(':');
						String fullName;
						if(idx0 == -1) {
							fullName = name;
						} else {
							fullName = childNodeName.substring(0, idx0 + 1) + name;
						}
						Node newNode = node.getOwnerDocument().createElementNS(namespace, fullName);
						node.insertBefore(newNode, child);
						// move nodes which are being embedded in the new newly added node.
						Node nodeAfter = nodeAfterAddedNode.get(0);
						// Moves siblings up to, but not including, nodeAfter. If the group ran to
						// the end, nodeAfter is null and every remaining sibling is moved.
						while(child != nodeAfter) {
							Node next = child.getNextSibling();
							node.removeChild(child);
							newNode.appendChild(child);
							child = next;
						}
						// Continuing from newNode makes the getNextSibling below land on
						// nodeAfter.
						child = newNode;
					}
					String childReference = parentReference + "/" + childDefinition.buildReference(api, occurrence);
					convertFromXMLToModel(child, childDefinition, childReference);
				}
			}
			child = child.getNextSibling();
		}
	}

	/**
	 * Serializes the internal W3C document to XML text without an XML declaration. formatToUseName
	 * is not read here.
	 */
	public String exportMessage(String formatToUseName) throws LocException, ParseException {
		LOGGER.logp(Level.FINE, CLS, MTHexportMessage, "ENTRY");

		MessageEditingAndValidationDom dom = api.getDom();
		if(!(dom instanceof W3CDom)) {
			Object[] values = { "Dom must be of type W3CDom" };
			LOGGER.logp(Level.SEVERE, CLS, MTHexportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), values);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, values);
		}
		W3CDom w3cDom = (W3CDom) dom;
		Document dom0 = w3cDom.getDocument();

		// Set up export document.
		Document exportDoc;
		// Any failure to obtain the builder or the new document is reported as a programming
		// error.
		try {
			synchronized(docBldrExpMsgSyncObj) {
				if(docBldrExpMsg == null) {
					DocumentBuilderFactory docBldrFac = DocumentBuilderFactory.newInstance();
					docBldrExpMsg = docBldrFac.newDocumentBuilder();
				} else {
					docBldrExpMsg.reset();
				}
			}
			exportDoc = docBldrExpMsg.newDocument();
		} catch(Exception e) {
			Object[] values = { e.getMessage() != null ? e.getMessage() : e.toString() };
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, values);
		}

		// Transfer information from internal Dom Document to export document.
		if(userExits == null) {
			exportDoc = dom0;
		} else {
			convertFromModelToXML(dom0, exportDoc, exportDoc);
		}

		String js0;
		try {
			TransformerFactory transformerFac = TransformerFactory.newInstance();
			Transformer transformer = transformerFac.newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			if(beautified) {
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// The indent width of four is set through a transformer-specific property name,
				// because OutputKeys has no key for it.
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			}
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource domSource = new DOMSource(exportDoc);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(baos);
			transformer.transform(domSource, result);
			// The bytes are decoded with the same UTF-8 encoding the transformer wrote them in.
			js0 = new String(baos.toByteArray(), "UTF-8");
		} catch(Exception e) {
			Object[] values = { e.getMessage() };
			LOGGER.logp(Level.SEVERE, CLS, MTHexportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), values);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, values);
		}

		// Reject numeric character references that are not legal XML characters.
		for(int idx0 = js0.indexOf("&#"); idx0 != -1; idx0 = js0.indexOf("&#", idx0)) {
			int idx2 = js0.indexOf(';', idx0);
			boolean valid = true;
			try {
				String js1 = js0.substring(idx0 + 2, idx2);
				int idx3;
				// An empty reference such as "&#;" makes charAt(0) throw, and a stripped "&#x0;"
				// leaves an empty string that parseInt rejects. Both end up in the invalid-value
				// error below.
				if(js1.charAt(0) == 'x') {
					js1 = js1.substring(1, js1.length());
					while(js1.length() > 0 && js1.charAt(0) == '0') {
						js1 = js1.substring(1, js1.length());
					}
					// Leading zeros are stripped first, so "&#x0000041;" is still accepted. More
					// than five significant hex digits cannot be a valid code point, so it is
					// flagged before parsing rather than letting a large value overflow.
					if(js1.length() > 5) {
						valid = false;
					}
					idx3 = Integer.parseInt(js1, 16);
				} else {
					while(js1.length() > 0 && js1.charAt(0) == '0') {
						js1 = js1.substring(1, js1.length());
					}
					// The largest code point, 1114111, has seven decimal digits, so a longer value
					// is flagged before parsing.
					if(js1.length() > 7) {
						valid = false;
					}
					idx3 = Integer.parseInt(js1);
				}
				// Accepted values are tab, LF, CR, 0x20–0xD7FF, 0xE000–0xFFFD and
				// 0x10000–0x10FFFF. For example, 0xFFFE fails all three range tests.
				if(idx3 != 0x9 && idx3 != 0x0A && idx3 != 0x0D) {
					if((idx3 < 0x20) || (idx3 > 0xD7FF)) {
						if((idx3 < 0xE000) || (idx3 > 0xFFFD)) {
							if((idx3 < 0x10000) || (idx3 > 0x10FFFF)) {
								valid = false;
							}
						}
					}
				}
				if(!valid) {
					// Throwing here lets invalid values and unparseable references share one error
					// path.
					throw new Exception("");
				}
			} catch(Exception exc) {
				// The error names the whole reference including "&#" and ";", for example "&#1;".
				String invalidValue = js0.substring(idx0, idx2 + 1);
				Object[] values = { invalidValue };
				LOGGER.logp(Level.FINE, CLS, MTHexportMessage, ValidationMessages.ERROR_INVALID_XML_VALUE_1.getMessageCode(null).msg(), values);
				throw new LocException(ValidationMessages.ERROR_INVALID_XML_VALUE_1, values);
			}
			idx0 = idx2;
		}

		// The full output is logged only at FINER.
		LOGGER.logp(Level.FINER, CLS, MTHexportMessage, "output={0}", js0);
		LOGGER.logp(Level.FINE, CLS, MTHexportMessage, "RETURN");
		return js0;
	}

	/**
	 * Finds the first element child of the document, takes the text after the last colon of its
	 * name, and passes it to userExits.setDefinition; "p:Order" gives "Order". Any exception,
	 * including running out of siblings without finding an element, becomes
	 * ERROR_MESSAGE_NOT_DETERMINED_0 at position 0.
	 */
	protected void identifyMessageFromDom() throws LocException {
		W3CDom dom = (W3CDom) api.getDom();
		try {
			Node msgContents = dom.getDocument().getFirstChild();
			while(msgContents.getNodeType() != Node.ELEMENT_NODE) {
				msgContents = msgContents.getNextSibling();
			}
			String nameSpacedName = msgContents.getNodeName();
			int idx = nameSpacedName.lastIndexOf(':');
			String name = nameSpacedName.substring(idx + 1, nameSpacedName.length());
			userExits.setDefinition(name);
		} catch(Exception e) {
			LOGGER.logp(Level.SEVERE, CLS, MTHidentifyMessageFromDom, ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}
	}

	/**
	 * Replaces the DOM contents with the parsed text. The DOM is cleared first, so a failed parse
	 * leaves it empty.
	 */
	public void importMessage(String formatToUseName, String importedData) throws LocException, ParseException {
		MessageEditingAndValidationDom dom = api.getDom();
		if(!(dom instanceof W3CDom)) {
			Object[] values = { "Dom must be of type W3CDom" };
			LOGGER.logp(Level.SEVERE, CLS, MTHimportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), values);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, values);
		}
		W3CDom w3cDom = (W3CDom) dom;
		w3cDom.clear();

		Document document = null;
		try {
			synchronized(docBldrImpMsgSyncObj) {
				if(docBldrImpMsg == null) {
					DocumentBuilderFactory docBldrFac = DocumentBuilderFactory.newInstance();
					docBldrFac.setValidating(false);
					docBldrFac.setNamespaceAware(true);
					// Deferred node expansion is turned off so the whole tree is built during
					// parse.
					docBldrFac.setAttribute("http://apache.org/xml/features/dom/defer-node-expansion", Boolean.FALSE);
					// Do not resolve external entities or DTDs from imported data.
					docBldrFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
					docBldrFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					docBldrFac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					docBldrImpMsg = docBldrFac.newDocumentBuilder();
				} else {
					docBldrImpMsg.reset();
				}
				// The text is passed to the parser as characters, so an encoding named in an XML
				// declaration does not change how it is decoded.
				document = docBldrImpMsg.parse(new InputSource(new StringReader(importedData)));
			}
		} catch(SAXException e) {
			Object[] values = { e.getMessage() != null ? e.getMessage() : e.toString() };
			LOGGER.logp(Level.FINE, CLS, MTHimportMessage, ValidationMessages.ERROR_XML_PARSE_FAILED_1.getMessageCode(null).msg(), values);
			throw new ParseException(ValidationMessages.ERROR_XML_PARSE_FAILED_1, values, 0);
		} catch(Exception e) {
			Object[] values = { e.getMessage() != null ? e.getMessage() : e.toString() };
			LOGGER.logp(Level.SEVERE, CLS, MTHimportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), values);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, values);
		}

		w3cDom.setDocument(document);
		// Cleanup runs before the mapping so that convertFromXMLToModel walks the stripped tree.
		w3cDom.stripComments();
		w3cDom.stripWhiteSpace();
		w3cDom.stripNodesBeforeRoot();

		if(userExits != null) {
			// The definition is set from the root element name before api.getDefinition is read on
			// the next lines.
			identifyMessageFromDom();
			Node nodeUserLocation = document.getDocumentElement();
			Field messageDefinition = api.getDefinition();
			if(nodeUserLocation != null) {
				convertFromXMLToModel(nodeUserLocation, messageDefinition, FORWARD_SLASH_STR + messageDefinition.buildReference(api, 1));
				String view = (String) api.getSavedObject(MVP_PROPERTY_EDITOR_VIEW);
				Boolean isDisplayOnly = (Boolean) api.getSavedObject(MVP_PROPERTY_EDITOR_VIEW_IS_DISPLAY_ONLY);
				// The dropped-element check runs only for the FormattedView editor view when
				// display-only is not set or is false.
				if(view != null && view.equals(EDITOR_FORMATTED_VIEW) && (isDisplayOnly == null || isDisplayOnly.equals(Boolean.FALSE))) {
					checkForElementsDroppedByEditor(userExits, nodeUserLocation, messageDefinition, FORWARD_SLASH_STR + messageDefinition.buildReference(api, 1));
				}
			}
		}
		LOGGER.exiting(CLS, MTHimportMessage);
	}

	/**
	 * Returns true if msgDef is Any or its own test matches the node's full name. Otherwise, a
	 * definition whose local name starts with NodelessSequence or NodelessChoice tries to match a
	 * run of siblings starting at node against its children. On success it appends the first
	 * sibling after the run to nodesAfterAdded, or null when the run reaches the end. Any other
	 * definition gives false.
	 */
	boolean isDefinitionForNode(MsgDef msgDef, Node node, String parentReference, int occurrence, List<Node> nodesAfterAdded) throws LocException {
		String nodeName = W3CDom.getFullNameForNode(node, api.getNamespaces());
		if(msgDef instanceof Any) {
			return true;
		} else if(msgDef.isDefinitionForNode(nodeName, api, parentReference, occurrence)) {
			return true;
		} else {
			String nameSpacedName = msgDef.getNameSpacedName();
			int idx = nameSpacedName.lastIndexOf(":");
			String name = nameSpacedName.substring(idx + 1, nameSpacedName.length());
			// indexOf == 0 is a prefix test, so unlike convertFromModelToXML this also accepts a
			// name exactly equal to the prefix.
			if(name.indexOf(NODELESS_SEQUENCE) == 0) {
				String childParentReference = parentReference + "/" + msgDef.buildReference(api, occurrence);
				List<MsgDef> childDefinitions = msgDef.getChildDefinitions(api, childParentReference);

				Node child = node;
				MsgDef childDef;
				int childDefIdx = 0;
				int childOccur = 0;
				// Sequence: each sibling matches the current or a later child definition, and a
				// nested group makes child jump past it. When the definitions run out, the run
				// ends at child; ending on the starting node means nothing matched. With
				// definitions [a, b] and siblings a b c, a then b match, c fails both, and c is
				// recorded.
				while(child != null) {
					childDef = childDefinitions.get(childDefIdx);
					++childOccur;
					List<Node> nodeAfterAddedNode = new ArrayList<Node>();
					while(!isDefinitionForNode(childDef, child, childParentReference, childOccur, nodeAfterAddedNode)) {
						++childDefIdx;
						childOccur = 1;
						if(childDefIdx == childDefinitions.size()) {
							if(node == child) {
								return false;
							}
							nodesAfterAdded.add(child);
							return true;
						}
						childDef = childDefinitions.get(childDefIdx);
					}
					if(!(nodeAfterAddedNode.size() == 0)) {
						child = nodeAfterAddedNode.get(0);
					} else {
						child = child.getNextSibling();
					}
				}
				if(node == child) {
					return false;
				}
				nodesAfterAdded.add(child);
				return true;
			} else if(name.indexOf(NODELESS_CHOICE) == 0) {
				String childParentReference = parentReference + "/" + msgDef.buildReference(api, occurrence);
				List<MsgDef> childDefinitions = msgDef.getChildDefinitions(api, childParentReference);
				Node child = node;
				MsgDef childDef;
				int childDefIdx = 0;
				int childOccur = 1;
				childDef = childDefinitions.get(childDefIdx);
				List<Node> nodeAfterAddedNode = new ArrayList<Node>();
				while(!isDefinitionForNode(childDef, child, childParentReference, childOccur, nodeAfterAddedNode)) {
					++childDefIdx;
					if(childDefIdx == childDefinitions.size()) {
						return false;
					} else {
						childDef = childDefinitions.get(childDefIdx);
					}
				}
				if(!(nodeAfterAddedNode.size() == 0)) {
					nodesAfterAdded.add( nodeAfterAddedNode.get(0));
					return true;
				}
				// Following siblings that match the chosen definition are absorbed, with the
				// single list entry replaced each time. With choice [x, y] and siblings y y z, z
				// is recorded.
				nodesAfterAdded.add(child.getNextSibling());
				child = child.getNextSibling();
				++childOccur;
				while(child != null && isDefinitionForNode(childDef, child, childParentReference, childOccur, nodeAfterAddedNode)) {
					child = child.getNextSibling();
					nodesAfterAdded.remove(0);
					nodesAfterAdded.add(child);
				}
				return true;
			} else {
				return false;
			}
		}
	}
}
