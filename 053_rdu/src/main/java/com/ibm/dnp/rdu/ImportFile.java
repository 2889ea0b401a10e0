package com.ibm.dnp.rdu;

import java.io.File;
import java.sql.Date;

/**
 * Provide access to information about an import file
 */
public class ImportFile {

	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	private static final String CLS = ImportFile.class.getName();
	
	private boolean valid;
	
	private String type;

	private String version;
	
	private Date activationDate;
	
	private File importF;
	
	private boolean finished;
	
	private Date updateDate;
	
	/**
	 * Constructor
	 */
	public ImportFile(){
		
		finished = false;
		valid = false;
		updateDate = null;
		importF = null;
		activationDate = null;
		version = null;
		type = null;
		
	}
	
	
	
	/**
	 * Constructor 
	 */
	public ImportFile(boolean finished, Date updateDate, Date activationDate, String version, String type) {
		// importF is not a constructor argument and stays null until setImportF is called.
		this.updateDate 	= updateDate;
		this.finished = finished;
		this.type = type;
		this.version = version;
		this.activationDate = activationDate;
		importF = null;
	}
	
	
	/**
	 * @return Returns the activationDate.
	 */
	public Date getActivationDate() {
		return activationDate;
	}

	/**
	 * @return Returns the finished.
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * @return Returns the importF.
	 */
	public File getImportF() {
		return importF;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * @return Returns the updateDate.
	 */
	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * Getter for variable valid
	 */
	public boolean isValid(){
		
		return valid;
	}
	
	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * @param activationDate The activationDate to set.
	 */
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}
	
	/**
	 * @param finished The finished to set.
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	
	/**
	 * @param importF The importF to set.
	 */
	public void setImportF(File importF) {
		this.importF = importF;
	}
	
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @param updateDate The updateDate to set.
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	
	/**
	 * Setter for variable valid
	 */
	public void setValid(boolean valid){
		
		this.valid = valid;
		
	}
	
	/**
	 * @param version The version to set.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

}
