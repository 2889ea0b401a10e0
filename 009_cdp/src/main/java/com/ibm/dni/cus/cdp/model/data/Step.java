/*
 * Holds one step of a product: its name, a sort order, a usage description, a dependency usage
 * description, and two optional files for commit and deploy. Identity is the name alone, through
 * key and provideKey. toString prints the name, usage description and order. setUsageDescription
 * is the only member that changes its input before storing it; the constructor and every other
 * setter store values as given.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;

import java.io.File;

public class Step extends ClonableModelObject {

	private static final long serialVersionUID = -1424872949005541443L;
	private String name = "";
    private String product = "";
    private int order = 1;
    private String usageDescription = "";
    /**
     * Null unless it is supplied to the constructor or set later; this class only carries the file
     * and never reads it.
     */
    private File appendCommitFile = null;
    private File appendDeployFile = null; 
    private String depUsageDescription = "";

    /***
     * 
     * @param product String
     * @param name String
     * @param order int
     * @param usageDescription String
     * @param appendCommitFile File
     * @param appendDeployFile File
     * @param depUsageDescription String
     */
    public Step(String product, String name, int order, String usageDescription, File appendCommitFile, File appendDeployFile, String depUsageDescription)
    {
        this.name = name;
        this.order = order;
        this.product = product;
        this.usageDescription = usageDescription;
        this.appendCommitFile = appendCommitFile;
        this.appendDeployFile = appendDeployFile;
        this.depUsageDescription = depUsageDescription;
    }
    /***
     *  
     * @return String
     */
    public String getName()
    {
        return name;
    }
    /***
     *  
     * @return int
     */
    public int getOrder()
    {
        return order;
    }
    /***
     * 
     * @param name String
     */
    public void setName(String name)
    {
        this.name = name;
    }    
    /***
     * 
     * @param order int
     */
    public void setOrder(int order)
    {
        this.order = order;
    }
    /***
     *  
     * @param name String
     * @return Object
     */
    public static Object provideKey(String name)
    {
        return name;
    }
    /***
     *  
     * @return Object
     */
    public Object key()
    {
        return provideKey(name);
    }
    /***
     *  
     * @return String
     */
    public String toString()
    {
        // Example: name "install", description "copy files" and order 2 give "install(copy
        // files,2)".
        return name+"("+usageDescription+","+order+")";
    }
    /***
     *  
     * @return String
     */
    public String getProduct()
    {
        return product;
    }
   /***
     *  
     * @return String
     */   
    public String getUsageDescription()
    {
    	return usageDescription;
    }
    /***
     *  
     * @param usageDescription String
     */    
    public void setUsageDescription(String usageDescription)
    {
    	// Calls trim on the argument first, so a null description throws NullPointerException, and
    	// leading or trailing spaces, tabs and newlines are stripped before the loops run.
    	String tmp = usageDescription.trim();
    	
    	//remove leading
    	while (tmp.length() > 0)
    	{
    		if (tmp.charAt(0) == '\n')
    		{
    			if (tmp.length() > 1)
    			{
    				tmp = tmp.substring(1);
    			}
    			else
    			{
    				tmp = "";
    			}
    		}
    		else break;
    	}

    	//remove ending
    	while (tmp.length() > 0)
    	{
    		if (tmp.charAt(tmp.length()-1) == '\n')
    		{
    			if (tmp.length() > 1)
    			{
    				tmp = tmp.substring(0, tmp.length()-2);
    			}
    			else
    			{
    				tmp = "";
    			}
    		}
    		else break;
    	}
    	
    	// The result is trimmed again before it is stored, so the stored description never starts
    	// or ends with a character that String.trim removes.
    	this.usageDescription = tmp.trim();
    }
    /***
     * getAppendCommitFile
     * @return File
     */
	public File getAppendCommitFile() {
		return appendCommitFile;
	}
	/***
	 * setAppendCommitFile
	 * @param appendCommitFile
	 */
	public void setAppendCommitFile(File appendCommitFile) {
		this.appendCommitFile = appendCommitFile;
	}
	/****
	 * getAppendDeployFile
	 * @return File
	 */
	public File getAppendDeployFile() {
		return appendDeployFile;
	}
	/***
	 * setAppendDeployFile
	 * @param appendDeployFile
	 */
	public void setAppendDeployFile(File appendDeployFile) {
		this.appendDeployFile = appendDeployFile;
	}
	/***
	 * 
	 * @return String
	 */
	public String getDepUsageDescription() {
		return depUsageDescription;
	}
	/***
	 * setDepUsageDescription
	 * @param depUsageDescription
	 */
	public void setDepUsageDescription(String depUsageDescription) {
		this.depUsageDescription = depUsageDescription;
	}

}
