package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;

import java.util.TreeMap;

/**
 * This class represents diffences in Prop-file (generic broker properties).
 *
 */
public class DifferenceBroker implements CDPConstants {
	
	/**
	 * Name of the broker.
	 */
	private String name = "";
		
	/**
	 * Name of the broker's server.
	 */
	private String servername = "";

	/**
	 * Action - differences.
	 */
	private String action="none";

	/**
	 * Keyed by Object, so every key must be mutually comparable or a put into this TreeMap throws
	 * ClassCastException.
	 */
	private TreeMap<Object,BrokerArchive> brokerArchives = new TreeMap<Object,BrokerArchive>();
	
	/**
	 * toString and toExtString cast each key to String, so keys here must be Strings.
	 */
	private TreeMap<Object,ExecutionGroup> executionGroups = new TreeMap<Object,ExecutionGroup>();

	private TreeMap<Object,Placeholder> placeholders = new TreeMap<Object,Placeholder>();

	
	/**
	 * Default constructor.
	 */
	public DifferenceBroker(){
		super();
	}
	
	/**
	 * The key is the server name, not the broker name, so two brokers on one server share a key.
	 */
	public Object key(){
		return servername;
	}
	
	/**
	 * Constructor used for broker add/delete.
	 * @param line - the broker name
	 * @param servername - the broker's server name
	 * @param bars - the broker archives
	 */	
	public DifferenceBroker(String line, String servername, TreeMap<Object,BrokerArchive> bars) {
		super();
		this.name = line;
		this.servername = servername;

		// Entries are copied into this object's own map, but the BrokerArchive values stay shared
		// with the caller; a null map throws NullPointerException.
		this.brokerArchives.putAll(bars);
	}
	
	/**
	 * Constructor used for broker changed.
	 * @param line - the broker name
	 * @param servername - the broker's server name
	 * @param action - the action
	 * @param egs - the execution groups
	 * @param bars - the broker archives
	 * @param phs - the placeholders
	 */
	public DifferenceBroker(String line, String servername, String action, TreeMap<Object,ExecutionGroup> egs, TreeMap<Object,BrokerArchive> bars, TreeMap<Object,Placeholder> phs) {
		super();
		this.name = line;
		this.servername = servername;	
		this.action = action;

		// Execution groups and placeholders keep their empty defaults in the add/delete
		// constructor; only this one fills them.
		this.executionGroups.putAll(egs);
		this.brokerArchives.putAll(bars);
		this.placeholders.putAll(phs);
	}	
	
	/**
	 * Builds the trace text by repeated string concatenation, so cost grows with the number of
	 * execution groups and archives.
	 */
	public String toString(){
		String result = "Broker server: " + this.getServername() + " Broker name: " + this.getName() + " key: " + this.key() + " " + this.getAction() + NewLine;
		
		// Mixes "\n" with NewLine, so line endings in the output may differ where NewLine is not
		// "\n".
		result = result + "Broker relevant server place holders: " + "\n";
		for (Placeholder ph:this.placeholders.values()){
			result = result + ph.toString() + NewLine;
		}
		
		result = result + "ExecutionGroups:" + NewLine;
		for (Object egKey:this.executionGroups.keySet()){
			String egName = (String) egKey;
			result = result + egName+ NewLine;
			for (BrokerArchive bar:this.executionGroups.get(egName).getBrokerArchives().values()){
				result = result + "BARs: "+ bar.toString() +"\n";
			}
		}		
		return result;
	}	
	
	/**
	 * Returns an empty string when there are no execution groups, because the header is added only
	 * once some body text exists.
	 */
	public String toExtString(){
		String result = "";
		for (Object egKey:this.executionGroups.keySet()){
			String egName = (String) egKey;
			result = result + "  "+ DescriptorResource.getDescriptorString("ExecutionGroupsHeader") + " " + egName + " " + executionGroups.get(egName).getAction() + "\n";
			for (BrokerArchive bar:this.executionGroups.get(egName).getBrokerArchives().values()){
				result = result + "    " +bar.toExtString();
			}
		}
		// The header is prepended last so that it appears only when at least one execution group
		// was written.
		if (result.length() > 0) {	result = "Brokers: " + this.name + " (" + this.servername + ")" + "\n" + result; }
		return result;
	}
	
	
	/**
	 * @param value: string containing the new action
	 */
	public void setOverallAction(String value){
		// Only groups still at "none" take the new action, so a group with its own action keeps
		// it; every group is still told the overall action.
		for (ExecutionGroup eg:this.executionGroups.values()){
			if ("none".equals(eg.getAction())){
				eg.setAction(value);	 
			}
			eg.setOverallAction(value);
		}
	}
	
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
	public TreeMap<Object,BrokerArchive> getBrokerArchives() {
		return brokerArchives;
	}

	/**
	 * @param barList The brokerArchives to set.
	 */
	public void setBrokerArchives(TreeMap<Object,BrokerArchive> barList) {
		// Replaces the map reference rather than copying, so later changes by the caller show up
		// here.
		this.brokerArchives = barList;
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
	public TreeMap<Object,ExecutionGroup> getExecutionGroups() {
		return executionGroups;
	}
	/**
	 * @param executionGroups The executionGroups to set.
	 */
	public void setExecutionGroups(TreeMap<Object,ExecutionGroup> executionGroups) {
		this.executionGroups = executionGroups;
	}
	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object,Placeholder> getPlaceholders() {
		return placeholders;
	}
	/**
	 * @param placeholders The placeholders to set.
	 */
	public void setPlaceholders(TreeMap<Object,Placeholder> placeholders) {
		this.placeholders = placeholders;
	}
}
