/*
 * Holds the definition of one broker: its name, the server it runs on, and three maps of broker
 * archives, execution groups and placeholders. The getters hand out the maps held by the object
 * and the setters replace them, so callers edit the contents in place. The key is the server name,
 * not the broker name. Both text renderings walk the execution groups in key order and list each
 * group's broker archives.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;

import java.util.Iterator;
import java.util.TreeMap;

public class DefinitionBroker extends ClonableModelObject {

	private static final long serialVersionUID = -6542960279445267191L;
	private String name = "";
	private String servername= "";
	private TreeMap<Object, BrokerArchive> brokerArchives = new TreeMap<Object, BrokerArchive>();
	private TreeMap<Object, ExecutionGroup> executionGroups = new TreeMap<Object, ExecutionGroup>();
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	
	/**
	 * 
	 * @return Object
	 */
	public Object key()
	{
		// Keyed by server name, so brokers with the same name on different servers get distinct
		// keys, and a broker built with only a name has the empty string as its key.
		return servername;
	}
	public DefinitionBroker()
	{
	}
	/**
	 * 
	 * @param name String
	 */
	public DefinitionBroker(String name)
	{
		this.name = name;
	}
	/**
	 * 
	 * @return name String
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * 
	 * @param name String
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * 
	 * @return TreeMap
	 */
	public TreeMap<Object, BrokerArchive> getBrokerArchives()
	{
		return brokerArchives;
	}
	
	/**
	 * 
	 * @param brokerArchives TreeMap
	 */
	public void setBrokerArchives(TreeMap<Object, BrokerArchive> brokerArchives)
	{
		this.brokerArchives = brokerArchives;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String toString()
	{
		// Placeholders and the broker's own brokerArchives map are not included in this text; only
		// the archives inside each execution group are listed.
		String s = "Broker server: "+getServername()+" Broker name: "+getName()+ " key: " + this.key() + "\n";
		s += "ExecutionGroups: "+ "\n";
		Iterator iter = executionGroups.keySet().iterator();	
		while (iter.hasNext())
		{
			// Casts each execution group key to String, so every key put into executionGroups must
			// be a String, or a ClassCastException is thrown here.
			String key = (String) iter.next();
			s+= "EG: " +key + "\n";
			Iterator iter2 = executionGroups.get(key).getBrokerArchives().values().iterator();
			while (iter2.hasNext()) s += "BARs: " + ((BrokerArchive)iter2.next()).toString() + "\n";
		}
		return s;
	}
	
	/***
	 * 
	 * @return String
	 */
	public String toExtString()
	{
		String s = name + " (" + servername + ")\n";
		Iterator iter = executionGroups.keySet().iterator();	
		while (iter.hasNext())
		{
			String key = (String) iter.next();
			ExecutionGroup eg = executionGroups.get(key);
			// The header label comes from DescriptorResource under the key
			// "ExecutionGroupsHeader". Groups are indented by two spaces and their broker archives
			// by four.
			s += "  " + DescriptorResource.getDescriptorString("ExecutionGroupsHeader") + " " +key + "\n";
			Iterator iter2 = eg.getBrokerArchives().values().iterator();
			while (iter2.hasNext()) s += "    " + ((BrokerArchive)iter2.next()).toExtString();
		}
		return s;
	}	
	/**
	 * @return Returns the servername.
	 */
	public String getServername()
	{
		return servername;
	}
	/**
	 * @param servername The servername to set.
	 */
	public void setServername(String servername)
	{
		this.servername = servername;
	}	
	/***
	 * @return Returns the executionGroups.
	 */
	public TreeMap<Object, ExecutionGroup> getExecutionGroups()
	{
		return executionGroups;
	}
/***
 *  
 * @param executionGroups TreeMap
 */	
	public void setExecutionGroups(TreeMap<Object, ExecutionGroup> executionGroups)
	{
		this.executionGroups = executionGroups;
	}
	
	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders()
	{
		return placeholders;
	}
	/**
	 * @param placeholders The placeholders to set.
	 */
	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders)
	{
		this.placeholders = placeholders;
	}

}
