/*
 * Message is the root of one message type's qualifier tree, holding its Sequence children in
 * order. checkMessage runs every sequence from the root path. getTableForReference resolves the
 * first path step to a sequence and lets that sequence resolve the rest.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	
	public Message(String messageName, List Sequences) {
		super();
		name = messageName;
		children = Sequences;
	}
	
	/**
	 * messageText is used as the starting path for every sequence; Qualifiers.checkMessage passes
	 * the cleaned path in this position.
	 */
	public void checkMessage(MessageEditingAndValidationApi imicv, String messageText, List DM)
	throws LocException
	{
		
		for (int i = 0; i < children.size(); i++)	
		{
			Sequence seq = (Sequence) children.get(i);
			seq.checkMessage(imicv, DM, messageText);
		}
	}
	
	/**
	 * splitReference peels off the first step, and the first sequence whose "Seq" name equals it
	 * gets the remaining path; null here is turned into an exception by Qualifiers.
	 */
	public Table getTableForReference(String reference) throws LocException	{
		StringBuilder itemName = new StringBuilder();
		
		StringBuilder newReference = new StringBuilder();
		
		Qualifiers.splitReference(reference, itemName, newReference);
		
		for (int i = 0; i < children.size(); i++) {
			Sequence seq = (Sequence) children.get(i);
			if (seq.isDefinitionFor(itemName.toString())) {
				Table table = seq.getTableForReference(newReference.toString());
				return table;
			}
		}
		return null;
	}
	
	static final long serialVersionUID = 1L;
	
	String name;
	List children;
}
