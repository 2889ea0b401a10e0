/*
 * Contract for a report entry: setReportInfo takes a type code and a combined path and name, which
 * getType, getPath and getName then return separately.
 */
package com.ibm.dnp.util.model;

public interface ReportPO
{
	ReportType getType();
	void setReportInfo( String strTypeStr,
			    String strPathNName,
			    String configObject,
			    String ouInfo,
			    boolean reqToolbar);

	String getTypeStr();
	String getName();
	String getPath();
	void setOU(String ouInfo);
	public String getOU();
	String getCO();
	void appendOU(String appendOUInfo);
	public String getDisplayName();
	public void setDisplayName(String displayName);
}
