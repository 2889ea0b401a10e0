package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

/**
 * data class which stores deployment tools associated to the containing file type.
 */
public class DeploymentTool extends ClonableModelObject  {
	private static final long serialVersionUID = -8193888034926265380L;
	public static final String Job = "job";
	public static final String Script = "script";
	/**
	 * Only these values are accepted by setType.
	 */
	private static final String[] AllowedToolTypes = {
		Job,
		Script
	};
/**
 * path to deployment tool. Might contain placeholders. 
 */
private String path = "";
/**
 * possible values: job, script
 */
private String type = "";
private String nameVar = "";
private String path1Var = "";
private String path2Var = "";
private String contentVar = "";
private String ccsid = "";
protected String explanation = "";
protected String product = "";
protected transient Database database = null;
	/**
	 * constructor
	 * @param database
	 * @param product
	 * @param path
	 * @param type
	 * @param nameVar
	 * @param path1Var
	 * @param path2Var
	 * @param contentVar
	 * @param ccsid
	 * @param explanation
	 */
	public DeploymentTool(Database database, String product, String path, String type, String nameVar, String path1Var, String path2Var, String contentVar, String ccsid, String explanation) {
		super();
		this.path = path;
		this.type = type;
		this.nameVar = nameVar;
		this.path1Var = path1Var;
		this.path2Var = path2Var;
		this.contentVar = contentVar;
		this.ccsid = ccsid;
		this.explanation = explanation;
		this.product = product;
		this.database = database;
	}
	
	/**
	 * generates the key from the provided path
	 * @param path
	 * @return key
	 */
	public static Object provideKey (String path) {
		return path;
	}
	public Object key() {
		return provideKey(this.path);
	}
	
	/**
	 * returns the deployment tool as a string
	 */
	public String toString() {
		return path + "(" + this.product + ")" +
				"(" + type + "," + ccsid + 
				"(" + nameVar + "," + path1Var + "," + path2Var + "," + contentVar+")";			
	}
	
	/**
	 * returns the path of the deployment tool. The path might contain placeholders.
	 * @return path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * returns the type of the deployment tool. Possible values are job, script.
	 * @return type
	 */
	public String getType() {
		return type;
	}
	/**
	 * sets the type of the deployment tool. Possible values are 'job', 'script'.
	 * @param type
	 * @return <code>boolean</code>
	 */
	public boolean setType(String type) {
		// An unknown type leaves the current value as it was and returns false; a null type
		// throws.
		boolean isAllowed = false;
		for (int counter = 0; ! isAllowed && counter < DeploymentTool.AllowedToolTypes.length; counter++) {
			if (type.equals(DeploymentTool.AllowedToolTypes[counter])) {				
				isAllowed = true;
			}
		}		
		if ( isAllowed ) {
			this.type = type;
		}
		return isAllowed;
	}
	/**
	 * @return
	 */
	public String getCcsid() {
		return ccsid;
	}

	/**
	 * @return
	 */
	public String getNameVar() {
		return nameVar;
	}

	/**
	 * @return
	 */
	public String getPath1Var() {
		return path1Var;
	}

	/**
	 * @return
	 */
	public String getPath2Var() {
		return path2Var;
	}

	/**
	 * @return
	 */
	public String getContentVar() {
		return contentVar;
	}

	/**
	 * @return Returns the explanation.
	 */
	public String getExplanation() {
		return explanation;
	}


	/**
	 * @param database The database to set.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}
}
