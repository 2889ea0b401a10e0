package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * This data class stores information on Execution Groups
 */
public class ExecutionGroup extends ClonableModelObject implements CDPConstants{

	private static final long serialVersionUID = 5803188859271031984L;
	/**
	 * Execution Group name
	 */
	private String name = "";
	/**
	 * collection of contained BARs
	 */
	private TreeMap<Object, BrokerArchive> brokerArchives = new TreeMap<Object, BrokerArchive>();
	/**
	 * contains the action associated to the execution group.
	 */
	private String action;
	/**
	 * key of the execution group
	 */
	public Object key() {
		return name;
	}

	/**
	 * Constructor
	 * @param name
	 */
	public ExecutionGroup(String name) {
		this.name = name;			
	}
	/**
	 * Constructor 
	 * @param name
	 * @param brokerArchives
	 */
	public ExecutionGroup(String name, TreeMap<Object, BrokerArchive> brokerArchives) {
		this.name = name;			
		this.brokerArchives.putAll(brokerArchives);
		// This constructor sets the action to "none"; the single-argument constructor leaves it
		// null.
		this.action = "none";
	}
	/**
	 * Constructor 
	 * @param name
	 * @param brokerArchives
	 * @param action
	 */
	public ExecutionGroup(String name, TreeMap<Object, BrokerArchive> brokerArchives, String action) {
		this.name = name;			
		this.brokerArchives.putAll(brokerArchives);
		this.action = action;
	}
	/**
	 * Only archives whose action is "none" receive the new action, so actions that were set
	 * explicitly are kept; the group's own action is not changed.
	 */
	public void setOverallAction(String action) {
		Iterator iter = brokerArchives.values().iterator();
		while( iter.hasNext()) {
			BrokerArchive archive = (BrokerArchive) iter.next();
		    if ( "none".equals(archive.getAction())) {
		        archive.setAction(action);
		    }				    
		}		
	}
	public String toString() {
		String stringRepresentation = "ExecutionGroups: " + name + " action: " + getAction() + "\n";
		Iterator iter = brokerArchives.values().iterator();
		while (iter.hasNext()) {
			BrokerArchive archive = (BrokerArchive)iter.next();
			stringRepresentation = stringRepresentation + "BARs: " + archive.toString() + "\n";
		}
		return stringRepresentation;
	}

	/**
	 * print copy with its extended information
	 * 
	 * @return String
	 */
	public String toExtString() {
		
		String stringRepresentation = "  " + DescriptorResource.getDescriptorString("ExecutionGroupsHeader");

		stringRepresentation += " " + name + "\n";
		Iterator iter = brokerArchives.values().iterator();
		while (iter.hasNext()) {
			BrokerArchive archive = (BrokerArchive)iter.next();
			stringRepresentation += "    " + archive.toExtString();
		}
		stringRepresentation += "\n";
		return stringRepresentation;
	}
	
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the brokerArchives.
	 */
	public TreeMap<Object, BrokerArchive> getBrokerArchives() {
		return brokerArchives;
	}
	/**
	 * @param brokerArchives The brokerArchives to set.
	 */
	public void setBrokerArchives(TreeMap<Object, BrokerArchive> brokerArchives) {
		this.brokerArchives = brokerArchives;
	}
	/**
	 * @return Returns the action.
	 */
	public String getAction() {
		return action;
	}
	/**
	 * @param action The action to set.
	 */
	public void setAction(String action) {
		this.action = action;
	}

}
