/*
 * A broker node that records its three configured properties in the global environment and then
 * forwards the message. On each evaluate it finds or creates ComIbmDni and adds a new
 * StandardsProcessing folder holding MessageDomain, TransformationMode and MessageValidation from
 * the fields. It then propagates the unchanged assembly to "out". Blank domain values are stored
 * as null.
 */
package com.ibm.dni.mst.broker;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbInputTerminal;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbNodeInterface;
import com.ibm.broker.plugin.MbOutputTerminal;

public class DniStandardsProcessingIfNode extends MbNode implements
		MbNodeInterface {
	String domain;
	String mode;
	String validate;

	public DniStandardsProcessingIfNode() throws MbException {
		// Create the terminals 'in', 'out' and 'failure'.
		createInputTerminal("in");
		createOutputTerminal("out");
		createOutputTerminal("failure");

	}

	// The 'getNodeName' defines the node type.
	// This is the value required in the 'mqsicreatemsgflowcomponent -t <type>
	// command.
	public static String getNodeName() {
		return "ComIbmDniSPINode";
	}

	public void evaluate(MbMessageAssembly assembly, MbInputTerminal in)
			throws MbException {
		MbElement root = assembly.getGlobalEnvironment().getRootElement();
		MbElement temp = null;

		// An existing ComIbmDni folder is reused, so several nodes in a flow share it.
		temp = root.getFirstElementByPath("ComIbmDni");

		if (temp == null) {
			temp = root.createElementAsFirstChild(MbElement.TYPE_NAME);
			temp.setName("ComIbmDni");
		}

		// Each evaluation adds a new StandardsProcessing as the first child, so the newest record
		// comes first.
		temp = temp.createElementAsFirstChild(MbElement.TYPE_NAME);
		temp.setName("StandardsProcessing");
		// Each value is inserted as the first child, which leaves the order MessageValidation,
		// TransformationMode, MessageDomain.
		temp.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,
				"MessageDomain", getDomain());

		temp.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,
				"TransformationMode", getMode());

		temp.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,
				"MessageValidation", getValidate());

		MbOutputTerminal out = getOutputTerminal("out");

		out.propagate(assembly);
	}

	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		// Will return null rather than an empty string if the
		// property is present but unspecified
		if (domain != null && domain.trim().length() == 0 ) {
			this.domain = null;
		} else {
			this.domain = domain;
		}
	}
	
	public String getMode() {
		return this.mode;
	}

	public void setMode(String mode) {
		this.mode=mode;
	}

	public String getValidate() {
		return this.validate;
	}

	/**
	 * The parameter named mode is stored into validate.
	 */
	public void setValidate(String mode) {
		this.validate=mode;
	}

}
