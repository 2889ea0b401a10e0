package com.ibm.dnq.comibmdniheader;

/**
 * DNQ API interface reflecting the &lt;com.ibm.dni_MsgContextInfo&gt; element
 * in the application messages XML.
 */
public interface HMsgContextInfo {
	/**
	 * Read-only view of the message context element; none of these getters declare a parsing
	 * exception.
	 */
	final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
										"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
										"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
										"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	/**
	 * Returns the <code>ouId</code> value which represents the &lt;ouId&gt;
	 * value inside this &lt;com.ibm.dni_MsgContextInfo&gt; element.
	 *
	 * @return the OU ID
	 */
	abstract String getOU();
	
	/**
	 * Returns the <code>businessGrp</code> value which represents the &lt;businessGrp&gt;
	 * value inside this &lt;com.ibm.dni_MsgContextInfo&gt; element.
	 *
	 * @return the business group ID
	 */
	abstract String getBusinessGroup();
	
	/**
	 * Returns the <code>msgGrpId</code> value which represents the &lt;msgGrpId&gt;
	 * value inside this &lt;com.ibm.dni_MsgContextInfo&gt; element.
	 *
	 * @return the message group ID
	 */
	abstract String getMessageGroup();
	
	/**
	 * Returns the <code>externalMsgId</code> value which represents the &lt;externalMsgId&gt;
	 * value inside this &lt;com.ibm.dni_MsgContextInfo&gt; element.
	 *
	 * @return the external message ID
	 */
	abstract String getExternalMessageId();
	
	
	/**
	 * Returns the <code>parentMsgId</code> value which represents the &lt;parentMsgId&gt;
	 * value inside this &lt;com.ibm.dni_MsgContextInfo&gt; element.
	 *
	 * @return the parent message ID
	 */
	abstract String getParentMessageId();
}
