package com.ibm.dnp.rdu;

import java.sql.Date;
import java.sql.Timestamp;

/**
* 
* Entry of an update which is stored in the history table 
* of the database
*
* @context  Reference data update
*
*/


public class HistoryEntry {
	
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	private static final String CLS = HistoryEntry.class.getName();

	private String refDataType;
	private Date actDate;
	private Timestamp importTS;
	private boolean finished;
	private String fileVersion;

	/**
	 * Constructor 
	 */
	public HistoryEntry(String refDataType, Date actDate, Timestamp importTS, boolean finished, String fileVersion) {
		this.refDataType 	= refDataType;
		this.actDate = actDate;
		this.importTS = importTS;
		this.finished = finished;
		this.fileVersion = fileVersion;
	}
	
	/**
	 * No-arg form leaves every field null or false, to be filled through the setters.
	 */
	public HistoryEntry(){
	}
	
	/**
	 * @return Returns the actDate.
	 */
	public Date getActDate() {
		return actDate;
	}

	/**
	 * @return Returns the fileVersion.
	 */
	public String getFileVersion() {
		return fileVersion;
	}

	/**
	 * @return Returns the finished flag
	 */
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * @return Returns the importTS.
	 */
	public Timestamp getImportTS() {
		return importTS;
	}

	/**
	 * @return Returns the refDataType.
	 */
	public String getRefDataType() {
		return refDataType;
	}

		
	/**
	 * @param actDate The actDate to set.
	 */
	public void setActDate(Date actDate) {
		this.actDate = actDate;
	}

	/**
	 * @param fileVersion The fileVersion to set.
	 */
	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	/**
	 * @param finished The finished to set.
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	/**
	 * @param importTS The importTS to set.
	 */
	public void setImportTS(Timestamp importTS) {
		this.importTS = importTS;
	}

	/**
	 * @param refDataType The refDataType to set.
	 */
	public void setRefDataType(String refDataType) {
		this.refDataType = refDataType;
	}

}
