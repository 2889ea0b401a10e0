package com.ibm.dnq.comibmdniheader;

/**
 * <tt>HMsgStandardInfo</tt> is an interface object which deals
 * with &lt;com.ibm.dni_MsgStandardInfo&gt;, the standard information of the message header.
 * @see com.ibm.dnq.comibmdniheader.MsgStandardInfoSetter
 */
public interface HMsgStandardInfo {

	final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
										"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
										"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
										"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	/**
	 * Retrieves a <code>String</code> representation of the &lt;state&gt;
	 * element within &lt;MsgStandardInfo&gt;.
	 * @return <code>String</code> - the value of the &lt;state&gt; element
	 */
	abstract String getState();
	
	/**
	 * Retrieves a String representation of the definition set element within MsgStandardInfo.
	 */
	abstract String getDefinitionSet();
	
	/**
	 * Retrieves a <code>String</code> representation of the &lt;domain&gt;
	 * element within &lt;MsgStandardInfo&gt;.
	 *
	 * @return <code>String</code> - the value of the &lt;domain&gt; element
	 * @see com.ibm.dnq.comibmdniheader.MsgStandardInfoSetter
	 */
	abstract String getDomain();
	
	/**
	 * Retrieves a <code>String</code> representation of the &lt;type&gt;
	 * element within &lt;MsgStandardInfo&gt;.
	 *
	 * @return <code>String</code> - the value of the &lt;type&gt; element
	 * @see com.ibm.dnq.comibmdniheader.MsgStandardInfoSetter
	 */
	abstract String getType();
}
