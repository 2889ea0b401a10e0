package com.ibm.dnp.jab.common;

/**
 * The header fields of an event, which group it with the events of the same business object and
 * message.
 */
public class HeaderFields {

	/**
	 * Both groups stay null until set, and toString then prints "null" for them.
	 */
	private String businessGroup;
	private String messageGroup;

	public void setBusinessGroup(String businessGroup) {
		this.businessGroup = businessGroup;
	}

	public void setMessageGroup(String messageGroup) {
		this.messageGroup = messageGroup;
	}

	public String getBusinessGroup() {
		return businessGroup;
	}

	public String getMessageGroup() {
		return messageGroup;
	}

	public String toString() {
		return "{BusinessGroup=" + businessGroup + ",MessageGroup=" + messageGroup + "}";
	}
}
