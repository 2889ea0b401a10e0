/*
 * Holds one broker archive record as plain string settings plus an optional ResourceSet,
 * identified by its name through key(). The constructors only call the setters, and the two string
 * forms format the fields for tracing and for a compact listing.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;

public class BrokerArchive extends ClonableModelObject implements CDPConstants {
	
	private static final long serialVersionUID = -7906407427494295333L;
	//	 record data
    private String name;  // unique
    /**
     * Optional source of the archive; the six-argument constructor leaves it null, and toString
     * adds the bundle and set name only when it is set.
     */
    private ResourceSet resourceSet;
    private String executionGroup;
    private String additionalInstances;
    private String commitCount;
    private String commitInterval;
    private String action;
    
    /**
     * Returns the name as the record key, so two archives with the same name collide in any map
     * keyed by key().
     */
    public Object key()
    {
        return name;
    }
    
    public BrokerArchive()
    {
    }
    
	public BrokerArchive(
		String name_p,
		ResourceSet resourceSet_p,
		String executionGroup_p,
		String additionalInstances_p,
		String commitCount_p,
		String commitInterval_p, 
		String action_p)
	{
        setName(name_p);
        setResourceSet(resourceSet_p);
        setExecutionGroup(executionGroup_p);
        setAdditionalInstances(additionalInstances_p);
        setCommitCount(commitCount_p);
        setCommitInterval(commitInterval_p);
        setAction(action_p);
	}
	
	/**
	 * Same as the full constructor but without a ResourceSet, so resourceSet stays null.
	 */
	public BrokerArchive(
		String name_p,
		String executionGroup_p,
		String additionalInstances_p,
		String commitCount_p,
		String commitInterval_p, 
		String action_p)
	{
        setName(name_p);
        setExecutionGroup(executionGroup_p);
        setAdditionalInstances(additionalInstances_p);
        setCommitCount(commitCount_p);
        setCommitInterval(commitInterval_p);
        setAction(action_p);
	}
    
    public String toString()
    {
    		// Instances, commit count and interval are kept and printed as the given strings, so a
    		// null field appears as "null" in the text.
    		String info = name + "(ExecGrp:" + executionGroup + ", AddInst:" + additionalInstances +
        ", comCnt:" + commitCount + ", comIntval:" + commitInterval + ", action:" + action + ")";
    		if (resourceSet != null) {
    			info += " from SVB.ResourceSet: " + resourceSet.getBundle().getCompleteName() +
    			"." + resourceSet.getName();
    		}
    		return info;
    }
    
    public String toExtString()
    {
        // Compact line without the execution group or resource set; for example, name "A",
        // instances "2", count "10", interval "5" and action "none" give "A AddInst:2, ComCnt:10,
        // ComInt:5" followed by a newline.
        String info = name + " AddInst:" + additionalInstances +
                ", ComCnt:" + commitCount + ", ComInt:" + commitInterval ;
        // Action must not be null here, since equals is called on it; the value "none" is left out
        // of the line.
        if (!action.equals("none"))
        	info += ", " + action;
        info += "\n";
        return info;
    }
    
    public static void main( String[] args )
    {
    }
        
	public String getExecutionGroup() {
		return executionGroup;
	}

	public void setExecutionGroup(String executionGroup) {
		this.executionGroup = executionGroup;
	}

	public String getAdditionalInstances() {
		return additionalInstances;
	}

	public void setAdditionalInstances(String additionalInstances) {
		this.additionalInstances = additionalInstances;
	}

	public String getCommitCount() {
		return commitCount;
	}

	public void setCommitCount(String commitCount) {
		this.commitCount = commitCount;
	}

	public String getCommitInterval() {
		return commitInterval;
	}

	public void setCommitInterval(String commitInterval) {
		this.commitInterval = commitInterval;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public void setResourceSet(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
	}

}
