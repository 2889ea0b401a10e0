package com.ibm.dnq.comibmdniheader;

import java.util.List;

/**
 * Interface of value object for &lt;com.ibm.dni_Completion&gt; element.
 */
public interface HCompletion {
	/**
	 * The code is a raw string; HCode.forValue can turn it into a constant.
	 */
	public abstract String getCode();
	
	public abstract List<HReason> getReasonList();

	public abstract String getExplanation();
}
