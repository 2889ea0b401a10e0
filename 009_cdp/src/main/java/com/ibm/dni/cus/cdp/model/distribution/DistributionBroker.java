package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class holds the collection of all static components for an
 * individual WMB broker.
 *
 */

public class DistributionBroker {
	private String name = "";
	private String servername = "";

	/**
	 * The key is the server name, not the broker name, so two brokers with the same name on
	 * different servers get different keys.
	 */
	public Object key() {
		return servername;
	}

	private TreeMap<Object, BrokerArchive> brokerArchives = new TreeMap<>();
	private String action = "none";
	private TreeMap<Object, ExecutionGroup> executionGroups = new TreeMap<>();
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<>();

	/**
	 * Constructor.
	 */
	public DistributionBroker() {
	}

	/**
	 * Constructor.
	 */
	public DistributionBroker(String name,String servername,String action,TreeMap<Object, ExecutionGroup> executionGroupMap,
		TreeMap<Object, BrokerArchive> brokerArchiveMap, TreeMap<Object, Placeholder> placeholderMap) {

		this.name = name;
		this.servername = servername;
		this.action = action;
		// The three maps are copied into this instance's own maps, so later changes to the
		// caller's maps do not show up here. A null map argument throws a NullPointerException.
		executionGroups.putAll(executionGroupMap);
		brokerArchives.putAll(brokerArchiveMap);
		placeholders.putAll(placeholderMap);
	}

  /**
   * Converts instance to a human readable string. The string contains
   * the broker identification and the broker archives of every execution group.
   * @see Object#toString()
   */
  @Override
  public String toString() {
    String result = "Broker server: "+getServername()+" Broker name: "+getName()+" key: "+key()+'\n';
    result += "ExecutionGroups: \n";
    for (Iterator i1 = this.executionGroups.keySet().iterator(); i1.hasNext();) {
			// The cast assumes every execution group key is a String. Any other key type throws a
			// ClassCastException while the string is being built.
			String key = (String) i1.next();
			result += "EG: "+key+'\n';
			// Only the archives of each execution group are listed here. The broker-level
			// brokerArchives map is not printed.
			Iterator itr = this.executionGroups.get(key).getBrokerArchives().values().iterator();
			while(itr.hasNext()){
				 BrokerArchive bar = (BrokerArchive)itr.next();
				result += "BARs: "+bar.toString()+'\n';
			}
    }
    return result;
  }

  /**
   * This builds the indented listing of the broker. It has one localized header line per execution
   * group, followed by that group's archives.
   */
  public String toExtString() {
    String result = this.name+" ("+this.servername+")\n";
    for (Iterator i1 = this.executionGroups.keySet().iterator(); i1.hasNext();) {
			String key = (String) i1.next();
			result += "  "+DescriptorResource.getDescriptorString("ExecutionGroupsHeader")+' '+key+'\n';
			Iterator itr = this.executionGroups.get(key).getBrokerArchives().values().iterator();
			while(itr.hasNext()){
				 BrokerArchive bar = (BrokerArchive)itr.next();
				result += "    "+bar.toExtString();
			}
			// Adds an empty line after each execution group, so the groups stay visually separate
			// in the listing.
			result += '\n';
    }
    return result;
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
	 * @return Returns the servername.
	 */
	public String getServername() {
		return servername;
	}

	/**
	 * @param servername The servername to set.
	 */
	public void setServername(String servername) {
		this.servername = servername;
	}

	/**
	 * @return Returns the brokerArchives.
	 */
	public TreeMap<Object, BrokerArchive> getBrokerArchives() {
		// This returns the live map and not a copy, so changes made by the caller affect this
		// broker.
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

	/**
	 * @return Returns the executionGroups.
	 */
	public TreeMap<Object, ExecutionGroup> getExecutionGroups() {
		return executionGroups;
	}

	/**
	 * @param executionGroups The executionGroups to set.
	 */
	public void setExecutionGroups(TreeMap<Object, ExecutionGroup> executionGroups) {
		this.executionGroups = executionGroups;
	}

	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return placeholders;
	}

	/**
	 * @param placeholders The placeholders to set.
	 */
	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		this.placeholders = placeholders;
	}
}
