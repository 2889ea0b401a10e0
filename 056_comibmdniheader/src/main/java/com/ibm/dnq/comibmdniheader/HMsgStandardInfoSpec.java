/*
 * Mutable holder for the definition set, domain, type and optional state that identify a message
 * type. The two three-argument constructors take the same values in a different order and are told
 * apart by their argument types. Neither sets the state; it stays null until the four-argument
 * constructor or setState supplies it.
 */
package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageTypeID;

/**
 * Value object holding the defining properties of a MessageType.
 */
public final class HMsgStandardInfoSpec {
	
	static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
										"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
										"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
										"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	private MessageDefSetID definitionSet;
	private MessageDomainID domain;
	private MessageTypeID type;
	/**
	 * Null unless the four-argument constructor or setState gives it a value; no other path sets
	 * it.
	 */
	private String state;
	
	/** Creates a new instance of HMsgStandardInfoSpec */
	public HMsgStandardInfoSpec(
		MessageDomainID domain,
		MessageDefSetID definitionSet,
		MessageTypeID type
		) {
		// Domain-first overload; it assigns the same fields as the definition-set-first one, so
		// both orders yield the same field values.
		this.definitionSet = definitionSet;
		this.domain = domain;
		this.type = type;
	}

	public HMsgStandardInfoSpec(
		MessageDefSetID definitionSet,
		MessageDomainID domain,
		MessageTypeID type
		) {
		this.definitionSet = definitionSet;
		this.domain = domain;
		this.type = type;
	}

	public HMsgStandardInfoSpec(
		MessageDefSetID definitionSet,
		MessageDomainID domain,
		MessageTypeID type,
		String state
	) {
	    // Delegates the three identifying values to the definition-set-first constructor, then
	    // adds the state.
	    this(definitionSet, domain, type);
		this.state = state;
	}
	
	public void setState(String state)
	{
		this.state = state;
	}
	
	public MessageDefSetID getDefinitionSet(){
		return definitionSet;
	}
	
	public void setDefinitionSet(MessageDefSetID value){
		definitionSet=value;
	}
	
	public MessageDomainID getDomain(){
		return domain;
	}
	
	public void setDomain(MessageDomainID newData){
		domain=newData;
	}

	public MessageTypeID getType(){
		return type;
	}

	public void setType(MessageTypeID newData){
		type=newData;
	}

	public String getState() {
		return this.state;
	}
}
