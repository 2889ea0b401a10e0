/*
 * Defines a wildcard node of a message definition. It accepts an XML element according to
 * namespace rules and then validates it through whichever child definition getChildDefinitions
 * finds. checkMessage works out this node's logical and display references, derives the variable
 * and condition-result tables for its scope, and checks its attributes and cross-field rules. It
 * then applies the namespace test and the processContents mode before handing the first child
 * definition its own checkMessage pass. getPanel and isValidNamespace use the same namespace
 * fields for panel lookup and for a standalone namespace test.
 */
package com.ibm.dni.msgval.msgdefs;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.CrossFieldValidations;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Any extends Field implements Serializable {
	private static final String CLS = Field.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHcheckMessage = "checkMessage";

	static final long serialVersionUID = 3L;

	/**
	 * processContents takes one of these values. SKIP does no child validation, LAX validates only
	 * when a child definition is found, and STRICT also reports an error when none is found.
	 */
	public static final int SKIP = 0;
	public static final int LAX = 1;
	public static final int STRICT = 2;

	// Fields
	protected boolean any;
	/**
	 * When any is false, local, other and namespaces restrict which element namespaces are
	 * accepted, as applied in checkMessage and isValidNamespace.
	 */
	protected boolean local;
	protected String other;
	protected List<String> namespaces;
	protected int processContents;

	public Any(String name, boolean any, boolean local, String other, List<String> namespaces, int processContents,
			String packageName, Namespaces defaultNamespaces, String step, int iMin, int iMax, int iSiblingPosition,
			List<MsgDef> contents, int iImbeddedMessageNumber, String imbeddedMessageControlData,
			List<Attribute> attributes, int iContentChangeExitNumber, String contentChangeExitControlData,
			List<Selector> selectors, List<Panel> panels, LiteralKey titleKey, String toolTipKey, String type,
			boolean fBorder, boolean fCollapsable, boolean fTitleOnNewLine, boolean fOccurrenceRenderedBeforeTitle,
			boolean fOccurrenceOnNewLine, boolean fContentsOnNewLine, int iBulkCrossFieldValidationsNumber,
			String bulkCrossFieldValidationsControlData, Variables variables, Conditions conditions,
			CrossFieldValidations crossFieldValidations, Variables variablesForConditionalDisplay,
			Conditions conditionsForConditionalDisplay, Expression expressionForConditionalDisplay,
			Hashtable<String, Object> parserData) {
		// The literal arguments passed up to Field fix several display and behaviour flags for
		// every wildcard node instead of taking them from the caller.
		super(name, packageName, defaultNamespaces, iMin, iMax, iSiblingPosition, contents, iImbeddedMessageNumber,
				imbeddedMessageControlData, attributes, false, false, iContentChangeExitNumber,
				contentChangeExitControlData, selectors, panels, false, titleKey, false, toolTipKey, type, fBorder,
				fCollapsable, fTitleOnNewLine, fOccurrenceRenderedBeforeTitle, fOccurrenceOnNewLine, true,
				fContentsOnNewLine, false, false, false, 0, 0, iBulkCrossFieldValidationsNumber,
				bulkCrossFieldValidationsControlData, variables, conditions, crossFieldValidations,
				variablesForConditionalDisplay, conditionsForConditionalDisplay, expressionForConditionalDisplay,
				parserData);
		this.any = any;
		this.local = local;
		this.other = other;
		this.namespaces = namespaces;
		this.processContents = processContents;
	}

	@Override
	public String buildReference(MessageEditingAndValidationApi api, int iOccurrence) throws LocException {
		// Example: name "foo" with occurrence 2 gives "any::foo[2]"; an occurrence of 0 or less
		// gives just "any::foo".
		StringBuilder reference = new StringBuilder("any::" + this.name);
		if (iOccurrence > 0) {
			reference.append("[" + iOccurrence + "]");
		}
		return reference.toString();
	}

	List<String> checkMessage(MessageEditingAndValidationApi api, List<ValidationError> errorList,
			String parentReference, String parentDisplayReference, Hashtable<String, PassedVariable> parentsVariables,
			Hashtable<String, Result> parentsResults, int myOccurrence, List<String> siblings,
			boolean checkChildrenAreMandatory, boolean makeCrossFieldValidations, Field messageDefinition,
			String nodeName) throws LocException {

		MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits(api,
				this.packageName);

		// Codes 1 and 3 change the mandatory and cross-field switches for this node itself. Codes
		// 2 and 4 are applied further down and affect only the children.
		switch (this.iTurnChildMandatoryValidations) {
		case 1: // on
			checkChildrenAreMandatory = true;
			break;
		case 3: // off
			checkChildrenAreMandatory = false;
			break;
		}

		switch (this.iTurnChildCrossFieldValidations) {
		case 1: // on
			makeCrossFieldValidations = true;
			break;
		case 3: // off
			makeCrossFieldValidations = false;
			break;
		}

		// The logical reference uses the occurrence passed in by the caller, while the display
		// reference below uses the physical position found among the siblings.
		String myReference = parentReference + "/" + getRelativeReference(api, parentReference) + '[' + myOccurrence
				+ ']';
		String myDisplayReference = parentDisplayReference;

		// Find the occurrence number of where this node is in the input
		siblings.add("any::" + this.name);
		int iPhysicalOccurrence = 0;
		for (int i = 0; i < siblings.size(); i++) {
			if (("any::" + this.name).equals(siblings.get(i))) {
				iPhysicalOccurrence++;
			}
		}

		myDisplayReference = parentDisplayReference + "/any::" + this.name;
		// Only a second or later occurrence gets an index, so the first shows as ".../any::foo"
		// and the second as ".../any::foo[2]".
		if (iPhysicalOccurrence > 1) {
			myDisplayReference = myDisplayReference + "[" + iPhysicalOccurrence + ']';
		}

		Hashtable<String, PassedVariable> myVariables = parentsVariables;
		// The parent's table is cloned before this node adds its own variables, so the parent and
		// later siblings never see them. With no variables, the parent's table is reused as is.
		if (this.variables.size() > 0) {
			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before get variables");
			Hashtable<String, PassedVariable> localMyVariables = (Hashtable<String, PassedVariable>) parentsVariables
					.clone();
			myVariables = localMyVariables;
			this.variables.getPassedVariables(myVariables, api, userExits, myReference);
			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after get variables");
		}

		// If it is a typed message, create a variable to hold the message type
		if (this.type.length() > 0) {
			// Clone only if the table is still the parent's, which avoids a second copy when
			// variables were already added above.
			if (myVariables == parentsVariables) {
				myVariables = (Hashtable<String, PassedVariable>) parentsVariables.clone();
			}
			myVariables.put("mt", new PassedVariable(myReference, this.name));
		}

		// Attribute names present in the document for this node are fetched first, so undeclared
		// ones can be reported.
		List<String> myAttributes = api.getDom().getNamesOfAttributeNodes(api, myReference, messageDefinition);

		// Check any attributes not defined in messages dictionary
		for (int i = 0; i < myAttributes.size(); i++) {
			String attributeName = myAttributes.get(i);
			boolean found = false;
			for (int j = 0; (j < this.attributes.size()) && !found; j++) {
				Attribute attribute = attributes.get(j);
				if (attributeName.equals(attribute.getName())) {
					found = true;
				}
			}
			// Undeclared attributes are reported, except xmlns and names beginning with "xmlns:"
			// or "xsi:", which are left to namespace and schema-instance handling.
			if (!found && !attributeName.equals("xmlns")
					&& (attributeName.length() <= 6 || !attributeName.substring(0, 6).equals("xmlns:"))
					&& (attributeName.length() <= 4 || !attributeName.substring(0, 4).equals("xsi:"))) {
				Object[] errorValues = { myDisplayReference, attributeName };
				errorList.add(new ValidationError(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_ATTRIBUTE_2, errorValues,
						myReference));
			}
		}

		// Validate attributes
		for (int i = 0; i < this.attributes.size(); i++) {
			// Every declared attribute is checked with parentIsPresent true, so its value is read
			// from the document and mandatory ones are enforced.
			Attribute detail = this.attributes.get(i);
			detail.checkAttribute(api, errorList, true, myVariables, myReference.toString(),
					myDisplayReference.toString());
		}

		// Condition results follow the same copy-on-write rule as variables: the parent's table is
		// cloned only when this node has conditions to add.
		Hashtable<String, Result> myResults = parentsResults;
		if (this.conditions.size() > 0) {
			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before build conditions");
			Hashtable<String, Result> localMyResults = (Hashtable<String, Result>) parentsResults.clone();
			myResults = localMyResults;
			this.conditions.getResults(myResults, api, userExits, myReference, myDisplayReference, myVariables, "", 0);
			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after build conditions");
		}

		// Perform cross-field validations
		if (makeCrossFieldValidations) {

			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before cross field checks");
			this.crossFieldValidations.checkMessage(api, userExits, errorList, myReference, myDisplayReference,
					myVariables, myResults);

			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "before bulk cross field checks");
			// A bulk exit number of 0 means no user-exit bulk check is configured.
			if (this.iBulkCrossFieldValidationsNumber != 0) {
				userExits.checkBulkCrossFieldValidations(this.iBulkCrossFieldValidationsNumber,
						this.bulkCrossFieldValidationsControlData, myReference, errorList);
			}

			LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "after cross field checks");
		}

		// Children inherit this node's switches unless code 2 forces a switch off or code 4 forces
		// it on, for the children only.
		boolean childShouldCheckChildrenAreMandatory = checkChildrenAreMandatory;
		switch (this.iTurnChildMandatoryValidations) {
		case 2:
			childShouldCheckChildrenAreMandatory = false;
			break;
		case 4:
			childShouldCheckChildrenAreMandatory = true;
			break;
		}

		boolean childShouldMakeCrossFieldValidations = makeCrossFieldValidations;
		switch (this.iTurnChildCrossFieldValidations) {
		case 2:
			childShouldMakeCrossFieldValidations = false;
			break;
		case 4:
			childShouldMakeCrossFieldValidations = true;
			break;
		}

		// If the node is text, validation has failed
		if (nodeName.equals("#text")) {
			Object[] errorValues = { myDisplayReference };
			errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_XML_1, errorValues, myReference));
		} else {
			boolean validNamespace = true;
			if (!this.any) {
				String namespace = "";
				// The namespace is the text between the first character and the last double quote
				// of the node name. For example, "urn:a"foo gives urn:a, and a name with no quote
				// gives an empty namespace.
				int index = nodeName.lastIndexOf("\"");
				if (index != -1) {
					namespace = nodeName.substring(1, index);
				}
				// The checks run in order, and each later one runs only while the namespace is
				// still valid, so at most one namespace error is added per node.
				if (this.local && namespace.length() > 0) {
					validNamespace = false;
					Object[] errorValues = { myDisplayReference };
					errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_LOCAL_XML_1, errorValues,
							myReference));
				}
				// A non-empty other value names a namespace that is rejected.
				if (validNamespace && this.other.length() > 0 && namespace.equals(this.other)) {
					validNamespace = false;
					Object[] errorValues = { myDisplayReference, this.other };
					errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_XML_NAMESPACE_OTHER_2,
							errorValues, myReference));
				}
				// A non-empty namespaces list works as an allow-list. The error message carries
				// all allowed namespaces joined by single spaces.
				if (validNamespace && this.namespaces.size() > 0) {
					validNamespace = false;
					StringBuilder namespaceList = new StringBuilder();
					for (int i = 0; i < this.namespaces.size(); i++) {
						String ns = this.namespaces.get(i);
						if (i > 0) {
							namespaceList.append(" ");
						}
						namespaceList.append(ns);
						if (namespace.equals(ns)) {
							validNamespace = true;
						}
					}
					if (!validNamespace) {
						Object[] errorValues = { myDisplayReference, namespaceList };
						errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_XML_NAMESPACELIST_2,
								errorValues, myReference));
					}
				}
			}
			// With processContents SKIP, or after a namespace error, the element's content is not
			// examined at all.
			if (validNamespace && this.processContents != SKIP) {
				List<MsgDef> children = getChildDefinitions(api, myReference);
				if (children.size() == 0) {
					if (this.processContents == STRICT) {
						Object[] errorValues = { myDisplayReference };
						errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_KNOWN_XML_1, errorValues,
								myReference));
					}
				} else {
					// Only the first child definition is validated. It always runs as occurrence 1
					// with a new sibling list, since it starts a fresh level.
					Field child = (Field) children.get(0);
					child.checkMessage(api, errorList, myReference, myDisplayReference, myVariables, myResults, 1,
							new ArrayList(), childShouldCheckChildrenAreMandatory,
							childShouldMakeCrossFieldValidations, messageDefinition);
				}
			}

		}
		// Problems are reported only through errorList; the returned list is always empty.
		return new ArrayList<>();
	}

	/**
	 * Panels are offered only when no child definition applies to the reference. The first panel
	 * whose conditions hold is returned, otherwise null.
	 */
	@Override
	public Panel getPanel(MessageEditingAndValidationApi api, String reference) throws LocException {

		if (this.panels.size() == 0) {
			return null;
		}

		List<MsgDef> children = getChildDefinitions(api, reference);
		if (children.size() > 0) {
			return null;
		}

		for (int i = 0; i < this.panels.size(); i++) {
			Panel panel = this.panels.get(i);
			MessageEditingAndValidationUserExits userExits = MessageEditingAndValidationUserExits.getUserExits(api,
					this.packageName);
			if (panel.arePanelConditionsMet(api, userExits, reference)) {
				return panel;
			}
		}

		return null;
	}

	/**
	 * Answers whether a namespace is accepted. A null namespace counts as empty, any accepts
	 * everything, and local accepts the empty namespace. A non-empty other accepts every namespace
	 * different from it; otherwise the namespace must appear in the namespaces list.
	 */
	public boolean isValidNamespace(String namespace) throws LocException {
		if (namespace == null) {
			namespace = "";
		}
		if (this.any) {
			return true;
		}
		if (this.local && namespace.length() == 0) {
			return true;
		}
		if (this.other.length() > 0 && !namespace.equals(this.other)) {
			return true;
		}
		boolean validNamespace = false;
		for (int i = 0; i < this.namespaces.size(); i++) {
			String ns = this.namespaces.get(i);
			if (namespace.equals(ns)) {
				validNamespace = true;
			}
		}
		return validNamespace;
	}
}
