package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Broker entry in a definition difference. It is keyed by broker name, unlike DefinitionBroker,
 * which is keyed by server name.
 */
public class DefinitionDifferenceBroker extends ClonableModelObject {

	private static final long serialVersionUID = 3996656252847605694L;
	private String name = "";
	private String servername = "";
	/**
	 * The action defaults to "none" when the two-argument or empty constructor is used.
	 */
	private String action = "none";
	private TreeMap<Object, ExecutionGroup> executionGroups = new TreeMap<Object, ExecutionGroup>();
	
	public DefinitionDifferenceBroker()
	{
	}
	/**
	 * 
	 * @param name String
	 * @param servername String
	 */
	public DefinitionDifferenceBroker(String name, String servername)
	{
		this.name = name;
		this.servername = servername;
	}
	/**
	 * 
	 * @param name String
	 * @param servername String
	 * @param action String
	 */
	public DefinitionDifferenceBroker(String name, String servername, String action)
	{
		this.name = name;
		this.servername = servername;
		this.action = action;
	}
	/**
	 * @return String
	 */
	public String toString()
	{
		String s = "Broker server: "+getServername()+" Broker name: "+getName()+"\n";
		s += "ExecutionGroups: "+ "\n";
		Iterator iter = executionGroups.keySet().iterator();	
		while (iter.hasNext())
		{
			// Execution group keys are assumed to be Strings. The line also prints each group's
			// own action.
			String key = (String) iter.next();
			s += "EG: " +key + " " + (executionGroups.get(key)).getAction() +"\n";
			Iterator iter2 = executionGroups.get(key).getBrokerArchives().values().iterator();
			while (iter2.hasNext()) s += "BARs: " + ((BrokerArchive)iter2.next()).toString() + "\n";
		}
		return s;
	}	
	/**
	 * 
	 * @param name String
	 * @return Object
	 */
	public static Object provideKey(String name)
	{
		// The key is the broker name alone, so brokers with the same name on different servers
		// collide.
		return name;
	}	
	/**
	 * 
	 * @return Object
	 */
	public Object key()
	{
		return provideKey(name);
	}		
	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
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
	/**
	 * @return Returns the action.
	 */
	public String getAction()
	{
		return action;
	}
	/**
	 * @param action The action to set.
	 */
	public void setAction(String action)
	{
		this.action = action;
	}
	/***
	 * @return Returns the executionGroups.
	 */
	public TreeMap<Object, ExecutionGroup> getExecutionGroups()
	{
		// The live map is returned without copying.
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

}
