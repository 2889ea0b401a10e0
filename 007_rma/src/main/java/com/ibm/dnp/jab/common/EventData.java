/*
 * A mutable event holder. The message constant and inserts are fixed at construction; header
 * fields, origin, search key and nested cause are set afterward and default to null. Nesting forms
 * a chain of causes that toString prints recursively.
 */
package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.MessageConst;

/**
 * An event: a message with its inserts, where it comes from and, optionally, a nested event that
 * tells its cause.
 */
public class EventData {

	private final MessageConst messageConst;
	/**
	 * The array is stored as given, not copied, so later changes by the caller show in the event.
	 */
	private final Object[] arguments;
	private HeaderFields headerFields;
	private String service;
	private String systemId;
	private String component;
	private String searchKey;
	private EventData nested;

	public EventData(MessageConst messageConst, Object[] arguments) {
		this.messageConst = messageConst;
		this.arguments = arguments;
	}

	public void setHeaderFields(HeaderFields headerFields) {
		this.headerFields = headerFields;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setNested(EventData nested) {
		this.nested = nested;
	}

	public EventData getNested() {
		return nested;
	}

	public MessageConst getMessageConst() {
		return messageConst;
	}

	public Object[] getArguments() {
		return arguments;
	}

	public HeaderFields getHeaderFields() {
		return headerFields;
	}

	public String getService() {
		return service;
	}

	public String getSystemId() {
		return systemId;
	}

	public String getComponent() {
		return component;
	}

	public String getSearchKey() {
		return searchKey;
	}

	/**
	 * Prints only the message, search key, header and nested event; service, system id, component
	 * and inserts are left out.
	 */
	public String toString() {
		return "{Message=" + messageConst + ",SearchKey=" + searchKey + ",Header=" + headerFields
			+ ",Nested=" + nested + "}";
	}
}
