package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.TreeMap;

/** 
 * Data class which stores all information on file types.
 */
public class FileType extends ClonableModelObject{
	private static final long serialVersionUID = 6435027009386142865L;
	private String name = "";
	private String product = "";
	private String usageDescription = "";
	private String defaultExtension = "";
	private boolean transfered = false;
	private boolean aggregated = false;
	private TreeMap<Object, DeploymentTool> deploymentTools = new TreeMap<Object, DeploymentTool>();
	private TreeMap<Object, Step> steps = new TreeMap<Object, Step>();
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private boolean customerToolsAllowed = true;
	
	/**
	 * constructor
	 * @param product
	 * @param name
	 * @param usageDescription
	 * @param transfered
	 * @param aggregated
	 * @param defaultExtension
	 * @param steps
	 * @param placeholders
	 */
	public FileType(String product, String name, String usageDescription, boolean transfered, boolean aggregated, String defaultExtension, TreeMap<Object, Step> steps, TreeMap<Object, Placeholder> placeholders) {		
		this.name = name;		
		this.usageDescription = usageDescription;
		this.transfered = transfered;
		this.aggregated = aggregated;
		this.defaultExtension = defaultExtension;
		this.product = product;
		// The maps are stored without copying, so the caller's maps and this file type change
		// together.
		this.steps = steps;
		this.placeholders = placeholders;
	}
	
	/**
	 * returns the name of the file type
	 * @return name
	 */
	public String getName() {
		return name;
	}
	/**
	 * returns the complete name of the file type
	 * @return name
	 */
	public String getCompleteName() {
		return product + "." + name;
	}
	/**
	 * sets the name of the file type.
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}	
	/**
	 * returns true if more than one file of this file type is allowed.
	 * @return true if more files of the same type might coexist in the same file system / OU
	 */
	public boolean isAggregated() {
		return aggregated;
	}

	/**
	 * returns true if the file is to be transfered.
	 * @return true if the file is to be transfered
	 */
	public boolean isTransfered() {
		return transfered;
	}

	/**
	 * returns an info text providing additional information on the usage.
	 * @return info text
	 */
	public String getUsageDescription() {
		return usageDescription;
	}

	/**
	 * true if more files of the same type might coexist in the same file system / OU
	 */
	public void setAggregated(boolean aggregated) {
		this.aggregated = aggregated;
	}
	/**
	 * true if the file is to be transfered
	 */
	public void setTransfered(boolean transfered) {
		this.transfered = transfered;
	}
	/**
	 * sets an info text providing additional information on the usage
	 */
	public void setUsageDescription(String usageDescription) {
		// Whitespace is trimmed first, then leading and trailing newlines are removed. Throws on
		// null.
		String usage = "";
		usage = usageDescription.trim();
		while (usage.length() > 0 && (usage.charAt(0) == '\n')) {
			if (usage.length() > 1) {
				usage = usage.substring(1);
			} else {
				usage = "";
			}
		}
		while (usage.length() > 0 && (usage.charAt(usage.length()-1) == '\n')) {
			if (usage.length() > 1) {
				// This removes two characters for each trailing newline, so the character before
				// it is lost as well, for example "ab\n" becomes "a".
				usage = usage.substring(0, usage.length() -2);
			} else {
				usage = "";
			}
		}
		usage = usage.trim();
		this.usageDescription = usage;
	}
	
	/**
	 * @param product
	 * @param name
	 * @return key built from product and name
	 */
	public static Object provideKey (String product, String name) {
		return product + "." + name;
	}

	/**
	 * key method used by CDP 
	 */
	public Object key() {
		return provideKey(product, name);
	}
	
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String stringRepresentation;
		
		stringRepresentation = name + "(" +
			usageDescription + "," + 
			transfered + "," + 
			aggregated + "," + 
			defaultExtension + "," + 
			customerToolsAllowed + "," + "[";
		for (int counter = 0; counter < deploymentTools.size(); counter++) {
			// The key set is copied to an array on every pass; the order follows the map's key
			// order.
			DeploymentTool deploymentTool = deploymentTools.get(deploymentTools.keySet().toArray()[counter]);
			stringRepresentation = stringRepresentation + deploymentTool;
			if ( counter < deploymentTools.size()-1) {
				stringRepresentation = stringRepresentation + ",";
			}
		}
		stringRepresentation = stringRepresentation + "]" + "," + "[";
		for (int counter = 0; counter < steps.size(); counter++) {
			Step step = steps.get(steps.keySet().toArray()[counter]);
			stringRepresentation = stringRepresentation + step;
			if ( counter < steps.size()-1) {
				stringRepresentation = stringRepresentation + ",";
			}
		}
		stringRepresentation = stringRepresentation + "]" + ")";
		
		return stringRepresentation;
	}

	/**
	 * Returns the default extension.
	 */
	public String getDefaultExtension() {
		return defaultExtension;
	}

	/**
	 * Sets the default extension.
	 */
	public void setDefaultExtension(String defaultExtension) {
		this.defaultExtension = defaultExtension;
	}
	/**
	 * @return Returns the product.
	 */
	public String getProduct() {
		return product;
	}
	/**
	 * @return Returns the deploymentTools.
	 */
	public TreeMap<Object, DeploymentTool> getDeploymentTools() {
		return deploymentTools;
	}
	/**
	 * @return Returns the steps.
	 */
	public TreeMap<Object, Step> getSteps() {
		return steps;
	}
	/**
	 * @param steps The steps to set.
	 */
	public void setSteps(TreeMap<Object, Step> steps) {
		this.steps = steps;
	}
	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return placeholders;
	}

	/**
	 * @return Returns the customerToolsAllowed.
	 */
	public boolean isCustomerToolsAllowed() {
		return customerToolsAllowed;
	}
	public void setCustomerToolsAllowed(boolean value) {
		this.customerToolsAllowed  = value;
	}
}
