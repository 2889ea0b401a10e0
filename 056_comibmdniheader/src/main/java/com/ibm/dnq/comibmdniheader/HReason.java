package com.ibm.dnq.comibmdniheader;

/**
 * Class represents the value of a &lt;com.ibm.dni_Reason&gt; element.
 */
public interface HReason {
	public abstract String getCode();
	public abstract String getExplanation();
	public abstract String getValue();
	/**
	 * Parameter values for the reason, in the order they appear in the header.
	 */
	public abstract String[] getParameters();
}
