/*
 * Holds one report's type, folder path, name, OU text, config object, optional description and
 * toolbar flag. setReportInfo fills most of these from a type code and a "path#name" string.
 * getTypeStr maps the type back to a short code.
 */
package com.ibm.dnp.util.model;

public class ReportObject
implements ReportPO
{
	private ReportType type;
	private String strPath;
	private String strName;
	private String strOU;
	private String strConfigObject;
	private String strDesc;
	private boolean fToolbar;
	
	/**
	 * Argument order is name, then path; type stays NONE until setReportInfo runs.
	 */
	public ReportObject(String strName, String strPath)
	{
		this.strPath = strPath;
		this.strName = strName;
		this.strDesc = null;
		this.type = ReportType.NONE;
		this.fToolbar = false;
	}
	public ReportObject()
	{
		this.strPath = null;
		this.strName = null;
		this.strDesc = null;
		this.type = ReportType.NONE;
		
	}
	public void setReportInfo(String strReportType, String strPathPlusName, String strConfigObject, String ouInfo, boolean fToolbar)
	{
		int i;
		
		// Reset first so an unrecognised code leaves NONE rather than an earlier type.
		type = ReportType.NONE;
		this.fToolbar = fToolbar;

		if(strReportType.equalsIgnoreCase("FIN"))
			type = ReportType.FIN;
		// Matching ignores case; MX and IA both map to INTERACT, so getTypeStr returns IA for
		// either.
		if(strReportType.equalsIgnoreCase("MX"))
			type = ReportType.INTERACT;
		if(strReportType.equalsIgnoreCase("IA"))
			type = ReportType.INTERACT;
		if(strReportType.equalsIgnoreCase("FA"))
			type = ReportType.FILEACT;
		if(strReportType.equalsIgnoreCase("CUSTOM"))
			type = ReportType.CUSTOM;
		if(strReportType.equalsIgnoreCase("REPVIEW"))
			type = ReportType.REPVIEW;
		if(strReportType.equalsIgnoreCase("USER"))
			type = ReportType.USER;
		if(strReportType.equalsIgnoreCase("ROLES"))
			type = ReportType.ROLES;

		// path and name are separated by '#'
		i = strPathPlusName.indexOf('#');
		// Needs a '#' after at least one character: "reports/daily#Summary" gives path
		// "reports/daily" and name "Summary". A leading or absent '#' throws after type and
		// toolbar flag are already set.
		if(i > 0)
		{
			strPath = strPathPlusName.substring(0, i);
			strName = strPathPlusName.substring(i + 1);
			this.strOU = ouInfo;
			this.strConfigObject = strConfigObject;
		}
		else
			throw new java.lang.IllegalArgumentException();
	}
	
	public final String getTypeStr()
	{
		String strType;
		
		strType = "";
		switch (type)
		{
			case INTERACT:
				strType = "IA";
				break;
			case FILEACT:
				strType = "FA";
				break;
			case FIN:
				strType = "FIN";
				break;
			// REPVIEW comes back as "View", not the code setReportInfo accepts.
			case REPVIEW:
				strType = "View";
				break;
			case CUSTOM:
				strType = "CUSTOM";
				break;
			case USER:
				strType = "USER";
				break;
			case ROLES:
				strType = "ROLES";
				break;
			// NONE leaves the empty string.
			default:
				break;
		}
		return strType;
	}
	
	public final String getName()
	{
		return strName;
	}
	
	public final String getPath()
	{
		return strPath;
	}
	
	public ReportType getType()
	{
		return type;
	}
	public String getDisplayName()
	{
		// Without a description from setDisplayName, the report name is shown.
		if (strDesc == null)
			return strName;
		else
			return strDesc;
	}
	public void setDisplayName(String displayName)
	{
		strDesc = displayName;
	}
	
	public void setOU(String ouInfo)
	{
	   this.strOU = ouInfo;
	}
	
	public String getOU()
	{
	   return(strOU);
	}
	
	public String getCO()
	{
	   return(strConfigObject);
	}
	
	public void appendOU(String appendOUInfo)
	{
	   // Adds the new text after a single space.
	   this.strOU = this.strOU + " " + appendOUInfo;
	}
	
	public boolean isToolbarRequired()
	{
		return fToolbar;
	}
}
