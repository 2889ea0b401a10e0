package com.ibm.dni.msgval.general;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.controls.ChildPanel;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Reference {
	
	private static final String COPYRIGHT =
			
		   "\n Licensed materials - Property of Example Corp" +
		   "\n" +
		   "\n 5655-FIN" +
		   "\n 5724-D96" +
		   "\n" +
		   "\n \u00A9 Copyright Example Corp. 2002, 2009  All Rights Reserved." +
		   "\n" +
		   "\n US Government Users Restricted Rights - Use, duplication" +
		   "\n or disclosure restricted by GSA ADP Schedule Contract" +
		   "\n with Example Corp.\n";

	private static final String CLS = Reference.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHfindDisplayReference = "findDisplayReference";
	private static final String MTHremoveAncestorAndParentFromReference = "removeAncestorAndParentFromReference";
	private static final String MTHsplitAndBuildElementReference = "splitAndBuildElementReference";
	private static final String MTHsplitNodeAndAttributeReference = "splitNodeAndAttributeReference";

	/**
	 * Joins alternate names into choice form: ["a","b"] gives "(a|b)", a single name gives "a"
	 * without parentheses, and an empty list gives "".
	 */
	public static String buildNameFromList(List names) {
		String name = "";
		if (names.size() > 1)
			name = "(";
		for (int i = 0; i < names.size(); i++) {
			if (i > 0)
				name += "|";
			name += (String) names.get(i);
		}
		if (names.size() > 1)
			name += ")";

		return name;
	}

	/**
	 * Uses the root definition's namespace as the starting default. The root name is expected in
	 * the quoted form "\"ns\":name", and the text between the first two quotes is taken as the
	 * namespace. A root name without a second quote fails in substring.
	 */
	public static String convertReferenceToNameSpacedReference(MessageEditingAndValidationApi mva, String reference)
			throws LocException {
		// An empty reference is returned as it is, before any logging or lookup.
		if (reference.length() == 0)
			return reference;
		LOGGER.logp(Level.FINE, CLS, "convertReferenceToNameSpacedReference_1", "ENTRY");
		Field definition = mva.getDefinition();
		Namespaces nameSpacePrefixes = mva.getNamespaces();
		String rootName = definition.getNameSpacedName();
		String newReference = convertReferenceToNameSpacedReference(reference, nameSpacePrefixes, rootName.substring(1,
				rootName.indexOf('\"', 1)));
		LOGGER.logp(Level.FINE, CLS, "convertReferenceToNameSpacedReference_1", "RETURN");
		return newReference;
	}

	/**
	 * Same as the overload above, except that the caller supplies the starting default namespace.
	 */
	public static String convertReferenceToNameSpacedReference(MessageEditingAndValidationApi mva, String reference,
			String defaultNameSpace) throws LocException {
		if (reference.length() == 0)
			return reference;
		LOGGER.logp(Level.FINE, CLS, "convertReferenceToNameSpacedReference_2", "ENTRY");
		String newReference = convertReferenceToNameSpacedReference(reference, mva.getNamespaces(),
				defaultNameSpace);

		LOGGER.logp(Level.FINE, CLS, "convertReferenceToNameSpacedReference_2", "RETURN");
		return newReference;
	}

	/**
	 * Rewrites every unqualified or prefixed node name as "\"namespace\":name" and copies
	 * separators, predicates and axes through unchanged. A node without a prefix takes the
	 * namespace of the most recent qualified node, not the root's. For example, with p mapped to
	 * urn:p and a default of urn:d, "/a/p:b/c" becomes "/\"urn:d\":a/\"urn:p\":b/\"urn:p\":c".
	 */
	private static String convertReferenceToNameSpacedReference(String reference, Namespaces nameSpacePrefixes,
			String defaultNameSpace) throws LocException {
		try {
			StringBuilder existingRef = new StringBuilder();
			int len = reference.length();
			int startOfNode = 0;
			while (startOfNode < reference.length()) {
				if (reference.charAt(startOfNode) == '/' || reference.charAt(startOfNode) == '('
						|| reference.charAt(startOfNode) == '|' || reference.charAt(startOfNode) == ')') {
					// Skip over separators
					existingRef.append(reference.charAt(startOfNode));
					startOfNode++;
					continue;
				} else if (reference.charAt(startOfNode) == '[') {
					// Copy predicate
					int endOfPredicate = reference.indexOf(']', startOfNode);
					// A '[' without a closing ']' makes indexOf return -1, and substring then
					// throws. The catch below reports that as an invalid reference.
					existingRef.append(reference.substring(startOfNode, endOfPredicate + 1));
					startOfNode = endOfPredicate + 1;
					continue;

				}
				int startOfAttributeName = -1;
				// Each length guard makes sure the whole keyword fits before substring is called,
				// so a short tail such as a trailing "." falls through to node-name handling
				// instead of throwing.
				if (startOfNode + 1 < len && reference.substring(startOfNode, startOfNode + 2).equals("..")) {
					existingRef.append("..");
					startOfNode = startOfNode + 2;
					continue;
				} else if (startOfNode + 9 < len && reference.substring(startOfNode, startOfNode + 10)
						.equals("ancestor::")) {
					existingRef.append("ancestor::");
					startOfNode = startOfNode + 10;
					continue;
				} else if (startOfNode + 6 < len && reference.substring(startOfNode, startOfNode + 7).equals("child::")) {
					existingRef.append("child::");
					startOfNode = startOfNode + 7;
					continue;
				} else if (startOfNode + 10 < len && reference.substring(startOfNode, startOfNode + 11).equals(
						"following::")) {
					existingRef.append("following::");
					startOfNode = startOfNode + 11;
					continue;
				} else if (startOfNode + 9 < len && reference.substring(startOfNode, startOfNode + 10).equals(
						"nodeless::")) {
					existingRef.append("nodeless::");
					startOfNode = startOfNode + 10;
					continue;
				} else if (startOfNode + 10 < len && reference.substring(startOfNode, startOfNode + 11).equals(
						"preceding::")) {
					existingRef.append("preceding::");
					startOfNode = startOfNode + 11;
					continue;
				} else if (startOfNode + 5 < len && reference.substring(startOfNode, startOfNode + 6)
						.equals("self::")) {
					existingRef.append("self::");
					startOfNode = startOfNode + 6;
					continue;
				} else if (startOfNode + 11 < len && reference.substring(startOfNode, startOfNode + 11).equals(
						"attribute::")) {
					// An attribute step is copied unchanged up to the next '/' and never gets a
					// namespace.
					startOfAttributeName = reference.indexOf('/', startOfNode);
					if (startOfAttributeName == -1)
						startOfAttributeName = len;
					existingRef.append(reference.substring(startOfNode, startOfAttributeName));
					startOfNode = startOfAttributeName;
					continue;
				} else if (startOfNode + 4 < len && reference.substring(startOfNode, startOfNode + 5).equals("#text")) {
					int endOfText = reference.indexOf('/', startOfNode);
					if (endOfText == -1)
						endOfText = len;
					existingRef.append(reference.substring(startOfNode, endOfText));
					startOfNode = endOfText;
					continue;
				}

				// Node name section of reference has been reached.
				int startOfSeparator = reference.indexOf('/', startOfNode);
				{
					int otherSeparator = reference.indexOf('|', startOfNode);
					if (startOfSeparator == -1 || otherSeparator != -1 && otherSeparator < startOfSeparator)
						startOfSeparator = otherSeparator;
					otherSeparator = reference.indexOf(')', startOfNode);
					if (startOfSeparator == -1 || otherSeparator != -1 && otherSeparator < startOfSeparator)
						startOfSeparator = otherSeparator;
				}
				String nodeName;
				if (startOfSeparator == -1) {
					nodeName = reference.substring(startOfNode, len);
					startOfNode = len;
				} else {
					nodeName = reference.substring(startOfNode, startOfSeparator);
					startOfNode = startOfSeparator;
				}
				// A node that already carries a namespace makes it the default for the following nodes.
				if (nodeName.charAt(0) == '\"') {
					existingRef.append(nodeName);
					defaultNameSpace = nodeName.substring(1, nodeName.indexOf('\"', 1));
					continue;
				}
				String nameSpace;
				String actualNodeName;
				{
					int startOfSeparatorInNodeName = nodeName.indexOf(':', 0);
					String nameSpacePrefix = null;
					if (startOfSeparatorInNodeName == -1) {
						actualNodeName = nodeName;
						nameSpacePrefix = "";
					} else {
						nameSpacePrefix = nodeName.substring(0, startOfSeparatorInNodeName);
						actualNodeName = nodeName.substring(startOfSeparatorInNodeName + 1, nodeName.length());
						// Use the earliest entry in the list that has this prefix.
						Namespace nameSpacePrefix_Details = nameSpacePrefixes.getNamespaceDefinitionForPrefix(nameSpacePrefix);
						if (nameSpacePrefix_Details == null)
							throw new Exception("");
						defaultNameSpace = nameSpacePrefix_Details.getNamespace();
					}
				}
				existingRef.append("\"" + defaultNameSpace + "\":" + actualNodeName);
			}
			return (existingRef.toString());
		} catch (Exception e) {
			Object[] objectArray = { reference };
			throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
		}
	}

	/**
	 * Reverse of the namespaced form: "\"namespace\":name" becomes "prefix:name" using the first
	 * list entry whose namespace matches. Empty predicates "[]" become "[1]", and "/nodeless::"
	 * steps are removed.
	 */
	public static String convertReferenceToXPATHReference(MessageEditingAndValidationApi mva, String reference)
			throws LocException {
		Field definition = mva.getDefinition();
		Namespaces nameSpacePrefixes = mva.getNamespaces();
		try {
			StringBuilder existingRef = new StringBuilder();
			int len = reference.length();
			int startOfNode = 0;
			while (startOfNode < reference.length()) {
				if (reference.charAt(startOfNode) == '/' || reference.charAt(startOfNode) == '('
						|| reference.charAt(startOfNode) == '|' || reference.charAt(startOfNode) == ')') {
					// Skip over separators
					existingRef.append(reference.charAt(startOfNode));
					startOfNode++;
					continue;
				} else if (reference.charAt(startOfNode) == '[') {
					// Copy predicate
					int endOfPredicate = reference.indexOf(']', startOfNode);
					// Convert empty predicates to 1 since that is what they imply for XPATH
					if (startOfNode + 1 == endOfPredicate)
						existingRef.append("[1]");
					else
						existingRef.append(reference.substring(startOfNode, endOfPredicate + 1));
					startOfNode = endOfPredicate + 1;
					continue;

				}
				int startOfAttributeName = -1;
				if (startOfNode + 1 < len && reference.substring(startOfNode, startOfNode + 2).equals("..")) {
					existingRef.append("..");
					startOfNode = startOfNode + 2;
					continue;
				} else if (startOfNode + 9 < len && reference.substring(startOfNode, startOfNode + 10).equals(
						"ancestor::")) {
					existingRef.append("ancestor::");
					startOfNode = startOfNode + 10;
					continue;
				} else if (startOfNode + 6 < len && reference.substring(startOfNode, startOfNode + 7).equals("child::")) {
					existingRef.append("child::");
					startOfNode = startOfNode + 7;
					continue;
				} else if (startOfNode + 10 < len && reference.substring(startOfNode, startOfNode + 11).equals(
						"following::")) {
					existingRef.append("following::");
					startOfNode = startOfNode + 11;
					continue;
				} else if (startOfNode + 9 < len && reference.substring(startOfNode, startOfNode + 10).equals(
						"nodeless::")) {
					existingRef.append("nodeless::");
					startOfNode = startOfNode + 10;
					continue;
				} else if (startOfNode + 10 < len && reference.substring(startOfNode, startOfNode + 11).equals(
						"preceding::")) {
					existingRef.append("preceding::");
					startOfNode = startOfNode + 11;
					continue;
				} else if (startOfNode + 5 < len && reference.substring(startOfNode, startOfNode + 6)
						.equals("self::")) {
					existingRef.append("self::");
					startOfNode = startOfNode + 6;
					continue;
				} else if (startOfNode + 11 < len && reference.substring(startOfNode, startOfNode + 11).equals(
						"attribute::")) {
					startOfAttributeName = reference.indexOf('/', startOfNode);
					if (startOfAttributeName == -1)
						startOfAttributeName = len;
					existingRef.append(reference.substring(startOfNode, startOfAttributeName));
					startOfNode = startOfAttributeName;
					continue;
				} else if (startOfNode + 4 < len && reference.substring(startOfNode, startOfNode + 5).equals("#text")) {
					int endOfText = reference.indexOf('/', startOfNode);
					if (endOfText == -1)
						endOfText = len;
					existingRef.setLength(existingRef.length() - 1);
					startOfNode = endOfText;
					continue;
				}

				// Node name section of reference has been reached.
				int startOfSeparator = reference.indexOf('/', startOfNode);
				{
					int otherSeparator = reference.indexOf('|', startOfNode);
					if (startOfSeparator == -1 || otherSeparator != -1 && otherSeparator < startOfSeparator)
						startOfSeparator = otherSeparator;
					otherSeparator = reference.indexOf(')', startOfNode);
					if (startOfSeparator == -1 || otherSeparator != -1 && otherSeparator < startOfSeparator)
						startOfSeparator = otherSeparator;
				}
				String nodeName;
				if (startOfSeparator == -1) {
					nodeName = reference.substring(startOfNode, len);
					startOfNode = len;
				} else {
					nodeName = reference.substring(startOfNode, startOfSeparator);
					startOfNode = startOfSeparator;
				}
				// A name already in prefixed form, as the definitions build references, is kept.
				if (nodeName.charAt(0) != '\"') {
					existingRef.append(nodeName);
					continue;
				}
				String nameSpacePrefix;
				String actualNodeName;
				{
					// Node names here are expected in quoted form. For "\"urn:p\":b" the last ':'
					// is at index 7, so substring(1, 6) gives "urn:p" without its quotes. A name
					// written as "\"\":b" yields an empty namespace and is emitted bare.
					int startOfSeparatorInNodeName = nodeName.lastIndexOf(':');
					nameSpacePrefix = nodeName.substring(1, startOfSeparatorInNodeName - 1);
					actualNodeName = nodeName.substring(startOfSeparatorInNodeName + 1, nodeName.length());
				}
				// A node with no namespace is written without a prefix.
				if (nameSpacePrefix.length() == 0) {
					existingRef.append(actualNodeName);
					continue;
				}
				// Use the earliest entry in the list that has this namespace.
				Namespace nameSpacePrefix_Details = nameSpacePrefixes.getNamespaceDefinitionForNamespace(nameSpacePrefix);
				// A namespace with no registered prefix cannot be expressed in XPath, so the whole
				// conversion fails with an invalid-reference error.
				if (nameSpacePrefix_Details == null)
					throw new Exception("");
				if (nameSpacePrefix_Details.getPrefix().length() > 0)
					existingRef.append(nameSpacePrefix_Details.getPrefix() + ":");
				existingRef.append(actualNodeName);
			}
			// A second pass fills in any "[]" that reached the output by another route, so the
			// result never keeps an empty predicate.
			int existingPosition = existingRef.indexOf("[]");
			while (existingPosition != -1) {
				existingRef = existingRef.insert(existingPosition + 1, '1');
				existingPosition = existingRef.indexOf("[]");
			}
			// nodeless steps have no XPath equivalent. Each one is removed from its leading '/' up
			// to the next '/'.
			existingPosition = existingRef.indexOf("/nodeless::");
			while (existingPosition != -1) {
				int endOfNodeless = existingRef.indexOf("/", existingPosition + 1);
				if (endOfNodeless == -1)
					endOfNodeless = existingRef.length();
				existingRef = existingRef.delete(existingPosition, endOfNodeless);
				existingPosition = existingRef.indexOf("/nodeless::");
			}
			return (existingRef.toString());
		} catch (Exception e) {
			Object[] objectArray = { reference };
			throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
		}
	}

	/**
	 * Resolves a reference to the element that is actually shown in the editor, starting from the
	 * root definition. The result stays in namespaced form while the saved editor view is
	 * "FormattedView" and is converted to XPath otherwise.
	 */
	public static String findDisplayReference(MessageEditingAndValidationApi mva,
											  MessageEditingAndValidationUserExits meu, MessageEditingAndValidationDom med,
											  String reference) throws LocException {
		try {
			Field definition = mva.getDefinition();
			String rootName = definition.getNameSpacedName();
			String nameSpaceReference = convertReferenceToNameSpacedReference(reference, mva.getNamespaces(),
					rootName.substring(1, rootName.indexOf('\"', 1)));
			List sourceDefinitions = new ArrayList();
			sourceDefinitions.add(definition);
			String foundReference = findDisplayReference(mva, meu, med, sourceDefinitions, 0, "", nameSpaceReference, 0, "");
			String saveObject = (String) mva.getSavedObject("ComIbmDni:editorView");

			// If an editor request is active and the formatted view is selected
			if (saveObject != null && saveObject.equals("FormattedView"))
				return foundReference;
			else {
				// A displayable reference that cannot be expressed in XPath gives null rather than
				// an error.
				try {
					return (convertReferenceToXPATHReference(mva, foundReference));
				} catch (Exception e) {
					return null;
				}
			}
		} catch (Exception e) {
			Object[] objectArray = { "Error reference is not displayable " + reference };
			LOGGER.logp(Level.SEVERE, CLS, MTHfindDisplayReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getUserResponseCode().msg(), objectArray);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, objectArray);
		}
	}

	/**
	 * Recursive step of the walk down the definitions. sourceReference is the part of
	 * locatorReference that has already been resolved, and sourceDefinitions with sourcePosition
	 * identify the definition it matched. occurrence and attributeReference carry the text
	 * occurrence and attribute that were split off at the root through every level.
	 */
	private static String findDisplayReference(MessageEditingAndValidationApi mva,
											   MessageEditingAndValidationUserExits meu, MessageEditingAndValidationDom med,
											   List sourceDefinitions, int sourcePosition, String sourceReference, String locatorReference, int occurrence,
											   String attributeReference) throws LocException {
		List wrkSourceDefinitions;
		StringBuilder wrkLocatorRef;
		int count_4;
		String selector;
		// Strip off referenced node name
		String slashAxis = "";
		// slashAxis is the unresolved remainder after sourceReference and the '/' that follows it.
		// It is empty once the whole locator has been matched.
		if (locatorReference.length() > sourceReference.length())
			slashAxis = locatorReference.substring(sourceReference.length() + 1, locatorReference.length());
		// Section to resolve references found at the root of a message and not at the root of a MessageElement
		if (sourceReference.length() == 0) {
			StringBuilder elementReference = new StringBuilder();
			DynamicInteger axisOccurrence = new DynamicInteger(0);
			StringBuilder occurrenceReference = new StringBuilder();
			splitNodeAndAttributeReference(locatorReference, elementReference, // element reference
					axisOccurrence, // text occurrence
					occurrenceReference);  // attribute reference
			occurrence = axisOccurrence.iValue;
			attributeReference = occurrenceReference.toString();
			wrkSourceDefinitions = sourceDefinitions;
			wrkLocatorRef = new StringBuilder(removeAncestorAndParentFromReference(elementReference.toString()));
			// Insure node occurrence is always specified
			int startOfOccurrence = 0;
			boolean endOfString = false;
			// Adds "[1]" to each step that has no predicate. For example, "/a/b[2]/c" becomes
			// "/a[1]/b[2]/c[1]". The search starts at index 1, so the leading '/' is never taken
			// as the end of a step.
			while (!endOfString) {
				startOfOccurrence = wrkLocatorRef.indexOf("/", startOfOccurrence + 1);
				if (startOfOccurrence == -1) {
					endOfString = true;
					startOfOccurrence = wrkLocatorRef.length();
				}
				if (wrkLocatorRef.charAt(startOfOccurrence - 1) != ']')
					wrkLocatorRef.insert(startOfOccurrence, "[1]");
			}
			locatorReference = wrkLocatorRef.toString();
			// The rest to resolve is the element path without the text or attribute step.
			slashAxis = locatorReference.substring(1);
			// General section to resolve subsequent references through the message and accelerate if possible
			// if the insertion point being searched represents a panel.
		} else {
			MsgDef sourceDefinition = (MsgDef) sourceDefinitions.get(sourcePosition);
			boolean sibblingReference = false;
			// preceding:: and following:: move among siblings, so the panel of the current node
			// must not intercept them.
			if (slashAxis.length() > 11
					&& (slashAxis.substring(0, 11).equals("preceding::") || slashAxis.substring(0, 11).equals("following::")))
				sibblingReference = true;
			Panel panel = null;
			if (sourceDefinition instanceof Field && !sibblingReference)
				panel = ((Field) sourceDefinition).getPanel(mva, sourceReference);
			// If a panel and it is not referred to by sibbling axis
			if (panel != null) {
				String rootName = ((Field) sourceDefinition).getNameSpacedName();
				String nameSpace = rootName.substring(1, rootName.indexOf('\"', 1));
				List contents = panel.getContents();
				// With neither an occurrence nor an attribute, match the first text occurrence.
				int actualOccurrence = occurrence;
				if (actualOccurrence == 0 && attributeReference.length() == 0)
					actualOccurrence = 1;
				for (int count_2 = 0; count_2 < contents.size(); count_2++) {
					if (contents.get(count_2) instanceof TextArea) {
						TextArea textArea = (TextArea) contents.get(count_2);
						Namespaces namespacePrefixes = mva.getNamespaces();
						String nameSpacedReference = convertReferenceToNameSpacedReference(textArea.getNameSpacedName(),
								namespacePrefixes, nameSpace);
						StringBuilder elementReference = new StringBuilder();
						DynamicInteger axisOccurrence = new DynamicInteger(0);
						StringBuilder attribute = new StringBuilder();
						splitNodeAndAttributeReference(nameSpacedReference, elementReference, // element reference
								axisOccurrence, // text occurrence
								attribute);
						// A text area matches only when both its text occurrence and its attribute
						// equal the ones requested.
						if (actualOccurrence == axisOccurrence.iValue && attributeReference.equals(attribute.toString())) {
							String areaReference = elementReference.toString();
							String locator = slashAxis.toString();
							// A "[]" in the text area's name stands for any occurrence. When the
							// locator agrees with the area reference up to that point, the
							// locator's predicate is emptied so the two can be compared. For
							// example, "x[3]/y" against "x[]/y" becomes "x[]/y".
							int startOfOccurrence = areaReference.indexOf("[]");
							if (startOfOccurrence != -1 && locator.length() >= startOfOccurrence + 2
									&& locator.substring(0, startOfOccurrence).equals(areaReference.substring(0, startOfOccurrence))) {
								int endOfOccurrence = locator.indexOf(']', startOfOccurrence);
								locator = locator.substring(0, startOfOccurrence + 1)
										+ locator.substring(endOfOccurrence, locator.length());
							}
							// A locator that stops at a '/' boundary of the area reference is
							// extended with the rest of the area reference, so it matches an area
							// nested below it.
							if (locator.length() < areaReference.length()
									&& areaReference.charAt(locator.length()) == '/')
								locator = locator + areaReference.substring(locator.length(), areaReference.length());
							if (areaReference.equals(locator)) {
								// The wildcard "[]" in the returned reference is filled with 1.
								if (startOfOccurrence != -1)
									nameSpacedReference = nameSpacedReference.substring(0, startOfOccurrence + 1) + "1" + nameSpacedReference.substring(startOfOccurrence + 1, nameSpacedReference.length());
								return sourceReference + "/" + nameSpacedReference;
							}
						}
					}
				}

				// If we reach here there is no panel value referenced.
				List elements = ((Field) sourceDefinition).getChildDefinitions(mva, sourceReference);
				// Locator reference reflects a node within this composition
				if (slashAxis.length() > 0) {
					// Parse the locator reference
					StringBuilder start2 = new StringBuilder();
					List names = new ArrayList();
					DynamicInteger axisOccurrence = new DynamicInteger(0);
					splitAndBuildElementReference(slashAxis.toString(), start2, names, axisOccurrence, new StringBuilder());

					// If the name references the first occurrence, set it to 1 to allow
					// match checking to be made
					if (axisOccurrence.iValue == 0)
						axisOccurrence.iValue = 1;
					for (int count_2 = 0; count_2 < contents.size(); count_2++) {
						if (contents.get(count_2) instanceof ChildPanel) {
							String nameSpacedReference = convertReferenceToNameSpacedReference(((ChildPanel) contents.get(count_2)).getName(), mva.getNamespaces(), nameSpace);
							for (int count_3 = 0; count_3 < elements.size(); count_3++) {
								MsgDef child_2 = (MsgDef) elements.get(count_3);
								// Only children that appear as child panels of this panel are
								// considered for the next step.
								if (child_2.getNameSpacedName().equals(nameSpacedReference)) {
									// If a match was detected then return immediately.
									boolean foundReference = false;
									for (count_4 = 0; count_4 < names.size() && !foundReference; count_4++) {
										selector = (String) names.get(count_4);
										// General match reference
										if (start2.toString().equals("nodeless::"))
											foundReference = child_2.getNameSpacedName().equals(selector);
										else
											foundReference = child_2.isDefinitionForNode(selector, mva, sourceReference, axisOccurrence.iValue);
									}
									if (foundReference) {
										return findDisplayReferenceForChild(mva, meu, med, sourceReference, locatorReference, occurrence, attributeReference,
												elements, count_3, child_2, slashAxis, names, axisOccurrence);
									}
								}
							}
						}
					}
				} else {
					// Without further locator, occurrence or attribute the panel itself is the reference.
					if (occurrence == 0 && attributeReference.length() == 0)
						return sourceReference;
				}
				Object[] objectArray = { "Error reference is not displayable " + locatorReference };
				LOGGER.logp(Level.SEVERE, CLS, MTHfindDisplayReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, objectArray);
			} else {
				// The node is not a panel. With nothing left to resolve it is the answer. A
				// sibling axis searches the same definition list, and any other axis searches the
				// node's children.
				if (slashAxis.length() == 0)
					return sourceReference;
				else if (sibblingReference)
					wrkSourceDefinitions = sourceDefinitions;
				else
					wrkSourceDefinitions = ((Field) sourceDefinition).getChildDefinitions(mva, sourceReference);
			}
		}

		// Parse the next locator reference
		StringBuilder start2 = new StringBuilder();
		List names = new ArrayList();
		DynamicInteger axisOccurrence = new DynamicInteger(0);
		splitAndBuildElementReference(slashAxis.toString(), start2, // element reference
				names, axisOccurrence, // axis occurrence for the reference
				new StringBuilder());            // ignore attribute information for the element

		// Reference the first occurrence if none was specified
		if (axisOccurrence.iValue == 0)
			axisOccurrence.iValue = 1;

		// Range where the following node is located.
		int startLocator;
		int endLocator;
		// preceding:: scans backwards from the previous sibling, following:: scans forwards from
		// the next one, and any other axis scans all candidates from the start. The loop stops
		// when the index leaves [0, size).
		if (start2.toString().equals("preceding::"))
			startLocator = sourcePosition - 1;
		else if (start2.toString().equals("following::"))
			startLocator = sourcePosition + 1;
		else {
			startLocator = 0;
		}
		endLocator = wrkSourceDefinitions.size();

		// Process the children to find a match to the locator description
		for (int count_2 = startLocator; count_2 >= 0 && count_2 < endLocator; ) {
			MsgDef child_2 = (MsgDef) wrkSourceDefinitions.get(count_2);
			boolean foundReference = false;
			for (count_4 = 0; count_4 < names.size() && !foundReference; count_4++) {
				selector = (String) names.get(count_4);
				// General match reference
				if (start2.toString().equals("nodeless::"))
					foundReference = child_2.getNameSpacedName().equals(selector);
				else
					foundReference = child_2.isDefinitionForNode(selector, mva, sourceReference, axisOccurrence.iValue);
			}
			if (foundReference) {
				return findDisplayReferenceForChild(mva, meu, med, sourceReference, locatorReference, occurrence, attributeReference,
						wrkSourceDefinitions, count_2, child_2, slashAxis, names, axisOccurrence);
			} else {
				if (start2.toString().equals("preceding::"))
					count_2--;
				else
					count_2++;
			}
		}
		//  If a reference has not been found at this location then that is an error
		Object[] objectArray = { "Error reference is not displayable " + locatorReference };
		throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, objectArray);
	}

	/**
	 * Builds the reference for a matched child, with an explicit occurrence, and either returns it
	 * or continues the walk below the child. Choice definitions that are not nodes need an extra
	 * self:: step naming the alternate that is present.
	 */
	private static String findDisplayReferenceForChild(MessageEditingAndValidationApi mva,
													   MessageEditingAndValidationUserExits meu, MessageEditingAndValidationDom med,
													   String sourceReference, String locatorReference, int occurrence, String attributeReference, List parentDefinitions,
													   int childPosition, MsgDef child, String slashAxis, List names, DynamicInteger axisOccurrence)
			throws LocException {

		// Determine whether the child locator points to a choice node
		boolean isChoice = (child instanceof Field && ((Field) child).isContentTypeChoice() && !((Field) child)
				.isNode());

		// Find the part of the reference that refers to the matched element reference
		int endOfLocatedChild = locatorReference.indexOf('/', sourceReference.length() + 2);
		if (endOfLocatedChild == -1)
			endOfLocatedChild = locatorReference.length();
		String sourceChildReference = locatorReference.substring(0, endOfLocatedChild);

		// Build the reference for the child field
		String childReference = sourceReference + "/" + child.getRelativeReference(mva, sourceReference) + "["
				+ Integer.toString(axisOccurrence.iValue) + "]";

		// If the reference has not changed, it is because it specified the relative reference
		String actualReference = locatorReference;
		// When the locator already has the child written exactly as the definition builds it, the
		// locator is kept. Otherwise the rest of slashAxis is re-attached to the rebuilt child
		// reference.
		if (!sourceChildReference.equals(childReference)) {
			actualReference = childReference;
			// For a choice node, the actual reference may be used to store the element index
			// so remove this fake index to allow further processing of references to continue
			if (isChoice) {
				// Figure out actual occurrence from selectors
				String selectorOnLocator = child.getRelativeReference(mva, sourceReference);
				List selectors = new ArrayList(); // superset of possible node names
				// Parse the choice selectors and find the repeating index that is being processed
				for (int count = 0; count < selectorOnLocator.length(); ) {
					int charPosition = selectorOnLocator.indexOf('|', count + 1);
					if (charPosition == -1) {
						charPosition = selectorOnLocator.length();
						selectors.add(selectorOnLocator.substring(count + 1, charPosition - 1));
					} else
						selectors.add(selectorOnLocator.substring(count + 1, charPosition));
					count = charPosition;
				}
				// Figure out the actual occurrence of the particular child
				// pick the first alternate in the list of selectors
				StringBuilder subset = new StringBuilder();
				// The DOM chooses which occurrence of the choice is displayed and can return the
				// alternate in subset. With no subset, the choice occurrence itself is the result.
				int specificOccurrence = med.getDisplayOccurrence(sourceReference, selectors, names, axisOccurrence.iValue,
						child.getMax(), subset, mva.getNamespaces());
				//	Always insure that the element with the occurrence is located
				childReference = sourceReference + "/" + child.getRelativeReference(mva, sourceReference) + "[" + Integer.toString(specificOccurrence) + "]";

				// Without a subset the reference to the occurrence is the result.
				if (subset.length() == 0)
					return childReference;
				actualReference = childReference + "/self::" + subset.toString() + "[1]";
			}
			// Build the Reference from the match and the slash axis the caller should have ended with '/'
			// however that isn't guaranteed
			if (slashAxis.indexOf('/') != -1) {
				actualReference += slashAxis.substring(slashAxis.indexOf('/'), slashAxis.length());
			}
		}

		// Figure out what is referred to by definitionAxis
		String definitionAxis = "";
		// Then the whole reference has been processed
		if (actualReference.length() > childReference.length())
			definitionAxis = actualReference.substring(childReference.length() + 1, actualReference.length());

		// If a choice remove the trailing self axis which will be dangling off the end of the list of choices
		if (isChoice) {
			// except if the test defines a reference to the parent in which case leave it alone
			int startOfParentNode = sourceChildReference.lastIndexOf('/');
			// A choice reached through a nodeless:: step is treated like an ordinary node.
			if (sourceChildReference.startsWith("nodeless::", startOfParentNode + 1))
				isChoice = false;
		}
		if (isChoice) {
			// If accessing the element itself then use that element also
			if (definitionAxis.length() < 6
					|| !definitionAxis.substring(0, 6).equals("self::")) {
				// If a choice, then find the choice occurrence that points to the child element
				String axis = "";
				// Uses the first alternate name that has at least one instance under this choice
				// occurrence.
				for (int count = 0; count < names.size() && axis.length() == 0; count++) {
					String selector = (String) names.get(count);
					if (mva.numberOf(childReference + "/self::" + selector, "") > 0) {
						axis = "self::" + selector;
					}
				}
				// If no match then use the default choice
				if (axis.length() == 0) {
					 //If a panel then the panel is the stop point.
			         Field childField = (Field)child;
			         // With no instance present, a choice that is shown as a panel stops here.
			         // Otherwise the definition's default display child is used.
			         if(childField.getPanel(mva, sourceChildReference) != null)
			             return childReference;
			         // otherwise use the default child
					int childIndex = childField.getPositionOfDefaultDisplay(mva, childReference);
					// Default axis refers to a child of the choice
					axis = childField.getContents().get(childIndex).getRelativeReference(mva, childReference);
				}
				// Make the new dependencies
				actualReference = childReference + "/" + axis + "[1]";
				if (definitionAxis.length() > 0)
					actualReference += "/" + definitionAxis;
			}
			// Leave it as a reference to self if the axis specifies self
		} else {
			// A self:: step below a node that is not a choice has nothing to select.
			if (definitionAxis.length() > 6
					&& definitionAxis.substring(0, 6).equals("self::")) {
				// A self axis below a node that is not a choice cannot be displayed.
				Object[] objectArray = { "Error reference is not displayable " + actualReference };
				LOGGER.logp(Level.SEVERE, CLS, MTHfindDisplayReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, objectArray);
			}
		}
		// If the child is a choice that has no possible nodes to display
		// then return the location as the display so it can be displayed as a text value
		if (child instanceof Field && ((Field) child).isContentTypeChoice() && 
			((Field) child).getSelectors().size() > 0 &&
			(definitionAxis.length() == 0 || definitionAxis.indexOf('/') == -1))
			return actualReference;
		// Locator reference points to a child in the national language message structure
		// defined by the current source reference and occurrence
		// Look for the next reference to be matched.
		return findDisplayReference(mva, meu, med, parentDefinitions, childPosition, childReference, actualReference, occurrence, attributeReference);
	}

	/**
	 * Folds parent and ancestor steps into the path. For example, "/a/b/.." becomes "/a", and
	 * "/a/b/c/ancestor::a/d" becomes "/a/d". The reference must be absolute or empty.
	 */
	public static String removeAncestorAndParentFromReference(String reference) throws LocException {
		// An empty reference stands for the root, as numberOf(of, "") uses it.
		if (reference.length() == 0)
			return reference;
		if (reference.indexOf("/") != 0) {
			Object[] objectArray = { reference };
			LOGGER.logp(Level.SEVERE, CLS, MTHremoveAncestorAndParentFromReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
			throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
		}
		StringBuilder existingRef = new StringBuilder(reference);
		int parentAxisPosition = existingRef.indexOf("/..");
		while (parentAxisPosition != -1) {
			int startOfAxis = existingRef.lastIndexOf("/", parentAxisPosition - 1);
			// A ".." that would remove the first step, or go above it, is rejected. For example,
			// "/a/.." fails.
			if (startOfAxis <= 1) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHremoveAncestorAndParentFromReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			// Removes the step before the "/.." together with the "/.." itself, then rescans from
			// the start because positions have shifted.
			existingRef = existingRef.replace(startOfAxis, parentAxisPosition + 3, "");
			parentAxisPosition = existingRef.indexOf("/..");
		}
		int ancestorAxisPosition = existingRef.indexOf("/ancestor::", 0);
		while (ancestorAxisPosition != -1) {
			int endOfNextAxis = existingRef.indexOf("/", ancestorAxisPosition + 3);
			if (endOfNextAxis == -1)
				endOfNextAxis = existingRef.length();
			String ancestorName = existingRef.substring(ancestorAxisPosition + 11, endOfNextAxis);
			if (ancestorName.length() == 0) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHremoveAncestorAndParentFromReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			// The nearest earlier step naming the ancestor is used, whether it is written bare or
			// with the child, preceding, following or self axis. Everything after that step, up to
			// the end of the ancestor step, is removed.
			int startOfAncestorName = existingRef.lastIndexOf("/" + ancestorName, ancestorAxisPosition - 1);
			int startOfChild = existingRef.lastIndexOf("/child::" + ancestorName, ancestorAxisPosition);
			if (startOfChild > startOfAncestorName)
				startOfAncestorName = startOfChild;
			startOfChild = existingRef.lastIndexOf("/preceding::" + ancestorName, ancestorAxisPosition);
			if (startOfChild > startOfAncestorName)
				startOfAncestorName = startOfChild;
			startOfChild = existingRef.lastIndexOf("/following::" + ancestorName, ancestorAxisPosition);
			if (startOfChild > startOfAncestorName)
				startOfAncestorName = startOfChild;
			startOfChild = existingRef.lastIndexOf("/self::" + ancestorName, ancestorAxisPosition);
			if (startOfChild > startOfAncestorName)
				startOfAncestorName = startOfChild;
			if (startOfAncestorName == -1) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHremoveAncestorAndParentFromReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			int nextSlash = existingRef.indexOf("/", startOfAncestorName + 1);
			existingRef = existingRef.replace(nextSlash, endOfNextAxis, "");
			ancestorAxisPosition = existingRef.indexOf("/ancestor::");
		}
		return (existingRef.toString());
	}

	/**
	 * Removes every "\"namespace\":" qualifier whose namespace is the first element of an entry.
	 * The extra 3 characters cover the two quotes and the colon. Names with an unlisted namespace
	 * keep their qualifier.
	 */
	public static String removeNameSpaceFromReference(String reference, List nameSpacePrefixes) {
		StringBuilder nameSpacedReference = new StringBuilder(reference);
		for (int i = 0; i < nameSpacePrefixes.size(); i++) {
			List nameSpace = (List) nameSpacePrefixes.get(i);
			String prefix = (String) nameSpace.get(0);
			// Remove the prefix
			int startOfPrefix = nameSpacedReference.indexOf("\"" + prefix + "\":");
			while (startOfPrefix != -1) {
				// Remove name space from reference
				nameSpacedReference = nameSpacedReference.delete(startOfPrefix,
						startOfPrefix + prefix.length() + 3);
				startOfPrefix = nameSpacedReference.indexOf("\"" + prefix + "\":");
			}
		}

		return (nameSpacedReference.toString());
	}
	/**
	 * Parses only the first step of a relative reference. The axis goes to axis and is left empty
	 * for child, the alternate names go to names, and the integer predicate goes to occurrence,
	 * which is 0 when there is none. The text after the first '/' goes to attributeReference. For
	 * example, "following::(a|b)[2]/c" gives "following::", [a,b], 2 and "c". All outputs are
	 * cleared first, so an empty reference leaves them empty.
	 */
	public static void splitAndBuildElementReference(
		String reference, // Element reference to parse
		StringBuilder axis, 
		List names,                             
		DynamicInteger occurrence,                        
		StringBuilder attributeReference       // Rest of the reference string delimited by slash
	) throws LocException {
		axis.delete(0, axis.length());
		names.clear();
		occurrence.iValue = 0;
		attributeReference.delete(0,attributeReference.length());
		if (reference.length() == 0)
			return;
		String subElement = reference;
		int startOfElement = subElement.indexOf("/");
		if (startOfElement != -1) {
			attributeReference.append(subElement.substring(startOfElement + 1, subElement.length()));
			subElement = subElement.substring(0, startOfElement);
		}
		startOfElement = subElement.indexOf("[");
		if (startOfElement != -1) {
			// The predicate must close the step and must hold a plain integer. Otherwise the
			// reference is invalid.
			if (subElement.charAt(subElement.length() - 1) != ']') {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			try {
				occurrence.iValue = Integer.valueOf(subElement.substring(startOfElement + 1, subElement.length() - 1)); 
			} catch (Exception e) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			subElement = subElement.substring(0, startOfElement);
		}
		//	General information about the first part of the reference here and determine if it is a search axis
		boolean followingAxis = false;
		boolean precedingAxis = false;
		boolean selfAxis = false;
		boolean defaultChild = false;
		boolean defaultAxis = false;
		boolean nodelessAxis = false;
		if (subElement.length() > 7 && subElement.substring(0, 7).equals("child::")) {
			defaultChild = true;
			defaultAxis = true;
			subElement = subElement.substring(7, subElement.length());
		} else if (subElement.length() > 11
				&& subElement.substring(0, 11).equals("following::")) {
			followingAxis = true;
			defaultAxis = true;
			subElement = subElement.substring(11, subElement.length());
		} else if (subElement.length() > 11
				&& subElement.substring(0, 11).equals("preceding::")) {
			precedingAxis = true;
			defaultAxis = true;
			subElement = subElement.substring(11, subElement.length());
		} else if (subElement.length() > 6
				&& subElement.substring(0, 6).equals("self::")) {
			selfAxis = true;
			defaultAxis = true;
			subElement = subElement.substring(6, subElement.length());
		} else if(subElement.length() > 10
			&& subElement.substring(0,10).equals("nodeless::")) {
			nodelessAxis = true;
			defaultAxis = true;
			subElement = subElement.substring(10, subElement.length());
		}

		// If the rest of the element is in parenthesis then it is probably a choice
		boolean parenthesisFound = false;
		// Alternates must be enclosed in parentheses. A '|' outside them is rejected below.
		if (subElement.length() > 0 && subElement.charAt(0) == '('
				&& subElement.charAt(subElement.length() - 1) == ')') {
			parenthesisFound = true;
			subElement = subElement.substring(1, subElement.length() - 1);
		}

		// Count the distinct axes used by the alternates
		int multipleText = 0;
		// loop thru given subElement and obtain required info
		for (int startOffSubElement = 0; startOffSubElement < subElement.length();) {
			int endOffSubElement = subElement.indexOf("|", startOffSubElement);
			if (endOffSubElement == -1) {
				endOffSubElement = subElement.length();
			} else if (!parenthesisFound) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			String subElementName = subElement.substring(startOffSubElement, endOffSubElement);
			// Determine what axis the node uses in the search
			// If no axis reset to start over when dealing with different axis
			if (subElementName.length() > 7
					&& subElementName.substring(0, 7).equals("child::")) {
				// An axis written inside the alternates forces an error when the step already had
				// an axis. Otherwise each new axis counts once, so alternates that mix axes are
				// rejected after the loop.
				if (defaultAxis)
					multipleText = 2;
				if (!defaultChild)
					multipleText++;
				defaultChild = true;
				subElementName = subElementName.substring(7, subElementName.length());
			} else if (subElementName.length() > 11
					&& subElementName.substring(0, 11).equals("following::")) {
				if (defaultAxis)
					multipleText = 2;
				if (!followingAxis)
					multipleText++;
				followingAxis = true;
				subElementName = subElementName.substring(11, subElementName.length());
			} else if (subElementName.length() > 11
					&& subElementName.substring(0, 11).equals("preceding::")) {
				if (defaultAxis)
					multipleText = 2;
				if (!precedingAxis)
					multipleText++;
				precedingAxis = true;
				subElementName = subElementName.substring(11, subElementName.length());
			} else if (subElementName.length() > 6
					&& subElementName.substring(0, 6).equals("self::")) {
				if (defaultAxis)
					multipleText = 2;
				if (!selfAxis)
					multipleText++;
				selfAxis = true;
				subElementName = subElementName.substring(6, subElementName.length());
			} else if (subElementName.length() > 10
				&& subElementName.substring(0, 10).equals("nodeless::")) {
				if (defaultAxis)
					multipleText = 2;
				if (!nodelessAxis)
					multipleText++;
				nodelessAxis = true;
				subElementName = subElementName.substring(10, subElementName.length());
			} else {
				// Default behavior is child::
				if (!defaultChild)
					multipleText++;
				defaultChild = true;
			}
			startOffSubElement = endOffSubElement + 1;
			// A leftover "::" means an axis was not recognised or was too short to be stripped,
			// for example "self::" with nothing after it.
			if (subElementName.indexOf("::") >= 0) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			names.add(subElementName.toString());
		}

		if (multipleText > 1) {
			Object[] objectArray = { reference };
			LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
			throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
		}
		if (followingAxis)
			axis.append("following::");
		else if (precedingAxis)
			axis.append("preceding::");
		else if (selfAxis)
			axis.append("self::");
		else if(nodelessAxis)
			axis.append("nodeless::");
		
		// Validate if the attribute reference have any refers to the self part of the message
		if (attributeReference.length() > 6 && attributeReference.substring(0, 6).equals("self::")) {
			String nodeName = attributeReference.substring(6, attributeReference.length());
			int startOfOption = nodeName.indexOf("[");
			if (startOfOption != -1)
				nodeName = nodeName.substring(0, startOfOption);
			startOfOption = nodeName.indexOf("/");
			if (startOfOption != -1)
				nodeName = nodeName.substring(0, startOfOption);
			// Validate that the called reference is available in the names supplied
			boolean match = false;
			for (int i = 0; i < names.size() && !match; i++) {
				if(((String)names.get(i)).equals(nodeName))
					match = true;
			}
			if (!match) {
				Object[] objectArray = { reference };
				LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
		}

	}

	/**
	 * Separates a trailing "#text" or "attribute::" step from the element path. "#text" gives
	 * occurrence 1 and "#text(3)" gives 3. For example, "/a/attribute::x" gives the element "/a"
	 * and the attribute "x". Text and attribute cannot be combined, and an attribute predicate may
	 * only be [1], which is removed.
	 */
	public static void splitNodeAndAttributeReference(String reference, StringBuilder existingReference_RawForm, DynamicInteger axisOccurrence, StringBuilder occurrenceReference) throws LocException {
		existingReference_RawForm.delete(0,existingReference_RawForm.length());
		axisOccurrence.iValue = 0;
		occurrenceReference.delete(0, occurrenceReference.length());
		try {
			String slashForm = reference;
			int indexOfLastSlash = slashForm.lastIndexOf("/");
			String textReference = "";
			// A bare "#text" step with no element path leaves the element part empty.
			if (indexOfLastSlash == -1 && slashForm.length() >= 5 && slashForm.substring(0, 5).equals("#text")) {
				textReference = slashForm;
				slashForm = "";
			}
			else if (indexOfLastSlash > 0 && indexOfLastSlash + 6 <= slashForm.length() && slashForm.substring(indexOfLastSlash + 1, indexOfLastSlash + 6).equals("#text")) {
				textReference = slashForm.substring(indexOfLastSlash + 1, slashForm.length());
				slashForm = slashForm.substring(0, indexOfLastSlash);
			}
			// Text has been found now figure out if the subsequent parameters are present.
			if (textReference.length() > 0) {
				indexOfLastSlash = textReference.indexOf('(');
				if (indexOfLastSlash == -1)
					axisOccurrence.iValue = 1;
				else {
					axisOccurrence.iValue = Integer.valueOf(textReference.substring(indexOfLastSlash + 1, textReference.length() - 1));
				}
			}

			if (indexOfLastSlash == -1 && slashForm.length() >= 12 && slashForm.substring(0, 11).equals(
				"attribute::")) {
				occurrenceReference.append(slashForm.substring(11, slashForm.length()));
			} else if (indexOfLastSlash > 0 && indexOfLastSlash + 13 <= slashForm.length() && slashForm.substring(
				indexOfLastSlash + 1, indexOfLastSlash + 12).equals("attribute::")) {
				existingReference_RawForm.append(slashForm.substring(0, indexOfLastSlash));
				occurrenceReference.append(slashForm.substring(indexOfLastSlash + 12, slashForm.length()));
			} else
				existingReference_RawForm.append(slashForm);
			// Validate the element has only an element name in it.
			//	return cases that have axis information in them also
			if (existingReference_RawForm.toString().indexOf("attribute::") != -1 || 
				existingReference_RawForm.toString().indexOf("#text") != -1 || 
				occurrenceReference.length() > 0 && axisOccurrence.iValue > 0) {
				throw new Exception("");
			}
			//	Check the reference is only a [1] reference as processing requires that be true.
			int startOfPredicate = occurrenceReference.toString().indexOf("[");
			if (startOfPredicate != -1) {
				if (occurrenceReference.length() != startOfPredicate + 3 && !occurrenceReference.substring(
					startOfPredicate, startOfPredicate + 3).equals("[1]")) {
					throw new Exception("");
				} else {
					occurrenceReference.delete(startOfPredicate, startOfPredicate + 3);
				}
			}
		} catch (Exception e) {
			Object[] objectArray = { reference };
			LOGGER.logp(Level.SEVERE, CLS, MTHsplitNodeAndAttributeReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
			throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
		}
	}

	/**
	 * Converts every "\"namespace\":name" in a name or reference to "prefix:name" with the prefix
	 * the namespaces give for it. A name in no namespace, or whose prefix is empty, is written
	 * bare. A namespace that is not listed is an invalid reference.
	 */
	public static String convertNamespacedNameToPrefixedName(String name, Namespaces namespaces) throws LocException {
		StringBuilder prefixedName = new StringBuilder();
		int position = 0;
		for (int start = name.indexOf('\"'); start != -1; start = name.indexOf('\"', position)) {
			int end = name.indexOf("\":", start + 1);
			if (end == -1)
				break;
			String nameSpace = name.substring(start + 1, end);
			prefixedName.append(name, position, start);
			position = end + 2;
			if (nameSpace.length() == 0)
				continue;
			Namespace definition = namespaces.getNamespaceDefinitionForNamespace(nameSpace);
			if (definition == null) {
				Object[] objectArray = { name };
				throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
			}
			if (definition.getPrefix().length() > 0)
				prefixedName.append(definition.getPrefix()).append(':');
		}
		prefixedName.append(name.substring(position));
		return prefixedName.toString();
	}

	/**
	 * Removes the namespace qualifiers from a reference given as an error argument, so that it
	 * reads as plain names: both "\"namespace\":name" and a listed "prefix:name" become "name".
	 * Text that is not a reference comes back unchanged.
	 */
	public static String removePrefixFromArgument(String argument, Namespaces namespaces) {
		String plain = argument.replaceAll("\"[^\"/]*\":", "");
		if (namespaces == null)
			return plain;
		for (Namespace namespace : namespaces.getNamespaces()) {
			if (namespace.getPrefix() != null && namespace.getPrefix().length() > 0)
				plain = plain.replaceAll("(^|[/(|])" + java.util.regex.Pattern.quote(namespace.getPrefix()) + ":(?!:)", "$1");
		}
		return plain;
	}

	/**
	 * Splits the first step off a reference (without its leading '/'). The step's alternate names
	 * go to names in namespaced form "\"namespace\":name", its "[n]" predicate to occurrence (0
	 * when there is none) and the text after the step's '/' to remaining. A prefixed name takes
	 * the namespace of its prefix; a bare name that of the empty prefix, else defaultNamespace.
	 * "any::" and "#text" steps are kept as written. For example, "(a|p:b)[2]/c" gives
	 * [\"d\":a, \"urn:p\":b], 2 and "c".
	 */
	public static void splitReferenceAndConvertToNameSpaced(String reference, Namespaces namespaces,
			String defaultNamespace, List<String> names, DynamicInteger occurrence, StringBuilder remaining)
			throws LocException {
		names.clear();
		occurrence.iValue = 0;
		remaining.delete(0, remaining.length());
		// The end of the step is the first '/' that is not inside a quoted namespace.
		int endOfStep = reference.length();
		boolean quoted = false;
		for (int i = 0; i < reference.length(); i++) {
			char c = reference.charAt(i);
			if (c == '\"')
				quoted = !quoted;
			else if (c == '/' && !quoted) {
				endOfStep = i;
				remaining.append(reference.substring(i + 1));
				break;
			}
		}
		String step = reference.substring(0, endOfStep);
		try {
			if (step.endsWith("]")) {
				int startOfPredicate = step.lastIndexOf('[');
				occurrence.iValue = Integer.parseInt(step.substring(startOfPredicate + 1, step.length() - 1));
				step = step.substring(0, startOfPredicate);
			}
			if (step.startsWith("(") && step.endsWith(")"))
				step = step.substring(1, step.length() - 1);
			Namespace emptyPrefix = namespaces == null ? null : namespaces.getNamespaceDefinitionForPrefix("");
			if (emptyPrefix != null)
				defaultNamespace = emptyPrefix.getNamespace();
			else if (defaultNamespace == null)
				defaultNamespace = "";
			for (String name : step.split("\\|(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1)) {
				if (name.length() == 0)
					throw new Exception("");
				if (name.charAt(0) == '\"' || name.startsWith("any::") || name.startsWith("#"))
					names.add(name);
				else if (name.indexOf(':') == -1)
					names.add("\"" + defaultNamespace + "\":" + name);
				else {
					Namespace namespace = namespaces.getNamespaceDefinitionForPrefix(name.substring(0, name.indexOf(':')));
					names.add("\"" + namespace.getNamespace() + "\":" + name.substring(name.indexOf(':') + 1));
				}
			}
		} catch (Exception e) {
			Object[] objectArray = { reference };
			LOGGER.logp(Level.SEVERE, CLS, MTHsplitAndBuildElementReference, ValidationMessages.ERROR_INVALID_REFERENCE_1.getUserResponseCode().msg(), objectArray);
			throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1, objectArray);
		}
	}

}
