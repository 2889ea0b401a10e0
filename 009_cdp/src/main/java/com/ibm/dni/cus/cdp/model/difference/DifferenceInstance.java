package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.TreeMap;

/**
 * This class represents diffences in an instance.
 *
 */
public class DifferenceInstance extends ClonableModelObject implements DifferenceObjectWithResources {
	/**
	 * Fixed serial version so serialized forms stay compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = -1370859132764768254L;
	
	/**
	 * Name of the Difference instance (equals name of the instance).
	 */
	private String name = "";
	
	
	/**
	 * List of resource sets which have to be created.
	 * Key is unique!
	 */	
	private TreeMap<Object,ResourceSet> resourceSetsCreated = new TreeMap<Object,ResourceSet>();
	
	/**
	 * List of resource sets which have to be removed.
	 * Key is unique!
	 */	
	private TreeMap<Object,ResourceSet> resourceSetsRemoved = new TreeMap<Object,ResourceSet>();
	
	/**
	 * List of resource sets which have to be changed but are in the source system.
	 * Key is unique!
	 */	
	private TreeMap<Object,ResourceSet> resourceSetsChangedSource = new TreeMap<Object,ResourceSet>();

	/**
	 * List of resource sets which have to be changed in the target system.
	 * Key is unique!
	 */	
	private TreeMap<Object,ResourceSet> resourceSetsChangedTarget = new TreeMap<Object,ResourceSet>();

	
	
	
	/**
	 * List of admin resource sets.
	 * Key is unique!
	 */	
	private TreeMap<Object,ResourceSet> resourceSetsAdmin = new TreeMap<Object,ResourceSet>();

	/**
	 * These placeholders will be changed: value and/or description (for two different servers)
	 * Key is unique!
	 */	
	private TreeMap<Object,Placeholder> phChangedWithChangedValueDesc = new TreeMap<Object,Placeholder>();
		
	

	
	/**
	 * Constructor.
	 */
	public DifferenceInstance(String line){
		super();
		this.name = line;

	}
	
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Each section copies the key set to an array on every pass, so printing is quadratic in the
	 * size of each map.
	 */
	public String toString(){
		String Name = this.name;		
		Name = Name + " ResourcesetsToBeCreated[";
		for (int i=0;i<resourceSetsCreated.keySet().size();i++){
			Name = Name + resourceSetsCreated.get(resourceSetsCreated.keySet().toArray()[i]);	
			// A comma goes after every element except the last; an empty map prints as "[]".
			if (i<(resourceSetsCreated.keySet().size()-1)){Name = Name +",";}
		}
		Name = Name +"]\n";
		
		Name = Name + " ResourcesetsToBeRemoved[";
		for (int i=0;i<resourceSetsRemoved.keySet().size();i++){
			Name = Name + resourceSetsRemoved.get(resourceSetsRemoved.keySet().toArray()[i]);	
			if (i<(resourceSetsRemoved.keySet().size()-1)){Name = Name +",";}
		}
		Name = Name +"]\n";

		Name = Name + " ResourcesetsToBeChangedSource[";
		for (int i=0;i<resourceSetsChangedSource.keySet().size();i++){
			Name = Name + resourceSetsChangedSource.get(resourceSetsChangedSource.keySet().toArray()[i]);	
			if (i<(resourceSetsChangedSource.keySet().size()-1)){Name = Name +",";}
		}
		Name = Name +"]\n";

		Name = Name + " ResourcesetsToBeChangedTarget[";
		for (int i=0;i<resourceSetsChangedTarget.keySet().size();i++){
			Name = Name + resourceSetsChangedTarget.get(resourceSetsChangedTarget.keySet().toArray()[i]);	
			if (i<(resourceSetsChangedTarget.keySet().size()-1)){Name = Name +",";}
		}
		Name = Name +"]\n";

		Name = Name + " PlaceholdersWithChangedValues[";
		for (int i=0;i<phChangedWithChangedValueDesc.keySet().size();i++){
			Name = Name + phChangedWithChangedValueDesc.get(phChangedWithChangedValueDesc.keySet().toArray()[i]);	
			if (i<(phChangedWithChangedValueDesc.keySet().size()-1)){Name = Name +",";}
		}
		Name = Name +"]\n";
		
		Name = Name + "  ResourcesetsAdmin: [";
		// Admin sets use toStringDiff instead of toString, unlike the other sections.
		for (int i=0;i<resourceSetsAdmin.size();i++){
			Name = Name + resourceSetsAdmin.get(resourceSetsAdmin.keySet().toArray()[i]).toStringDiff();	
			if (i<(resourceSetsAdmin.size()-1)){Name = Name +",";}
		}
		Name = Name +"]";		
		
		return Name;
	}	
	public String toStringFormatted(){
		return toStringFormatted(false);
	}	
		
	/**
	 * With diffOutputOnly true, empty sections are skipped entirely and the admin section is never
	 * written.
	 */
	public String toStringFormatted(boolean diffOutputOnly){
		String Name = this.name + CDPConstants.NewLine;
		
		// The diffOutputOnly check inside the OR is redundant; the test amounts to "not diff-only,
		// or the map is non-empty".
		if (!diffOutputOnly || (diffOutputOnly && resourceSetsCreated.size()>0)) {   
			Name = Name + " ResourcesetsToBeCreated:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsCreated.keySet().size();i++){
				Name = Name + "   " + resourceSetsCreated.get(resourceSetsCreated.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}	
		
		if (!diffOutputOnly || (diffOutputOnly && resourceSetsRemoved.size()>0)) {   
			Name = Name + " ResourcesetsToBeRemoved:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsRemoved.keySet().size();i++){
				Name = Name + "   " + resourceSetsRemoved.get(resourceSetsRemoved.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}	
		
		if (!diffOutputOnly || (diffOutputOnly && resourceSetsChangedSource.size()>0)) {   
			Name = Name + " ResourcesetsToBeChangedSource:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsChangedSource.keySet().size();i++){
				Name = Name + "   " + resourceSetsChangedSource.get(resourceSetsChangedSource.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}	

		if (!diffOutputOnly || (diffOutputOnly && resourceSetsChangedTarget.size()>0)) {   
			Name = Name + " ResourcesetsToBeChangedTarget:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsChangedTarget.keySet().size();i++){
				// This section is indented four spaces while the others use three.
				Name = Name + "    " + resourceSetsChangedTarget.get(resourceSetsChangedTarget.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}		

		if (!diffOutputOnly || (diffOutputOnly && phChangedWithChangedValueDesc.size()>0)) {   
			Name = Name + " PlaceholdersWithChangedValues:" + CDPConstants.NewLine;
			for (int i=0;i<phChangedWithChangedValueDesc.keySet().size();i++){
				Name = Name + "   " + (phChangedWithChangedValueDesc.get(phChangedWithChangedValueDesc.keySet().toArray()[i])).toExtString() + CDPConstants.NewLine;	
			}
		}	

		if (!diffOutputOnly){
			Name = Name + "  ResourcesetsAdmin:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsAdmin.size();i++){
				Name = Name + "   " + resourceSetsAdmin.get(resourceSetsAdmin.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}

		return Name;
	}	
	
	
	/**
	 * Check, if the DifferenceObject is empty, that means all lists are empty.
	 * @return boolean
	 */
	public boolean isEmpty(){
		int diffs = 0;
		boolean isEmpty = false;
		diffs = resourceSetsCreated.size() + resourceSetsRemoved.size() + 
			resourceSetsChangedSource.size() + resourceSetsChangedTarget.size()+ phChangedWithChangedValueDesc.size();
		if (diffs==0){
			isEmpty = true;
		} else {
			// A trace line is written on every call that finds differences, not only the first.
			TraceWriter.trace("Differences detected: "+ String.valueOf(diffs) );
		}
		return isEmpty;
	}


	/**
	 * @return Returns the resourceSetsCreated.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsCreated() {
		return resourceSetsCreated;
	}

	/**
	 * @param resourceSetsCreated The resourceSetsCreated to set.
	 */
	public void setResourceSetsCreated(
			TreeMap<Object,ResourceSet> resourceSetsCreated) {
		this.resourceSetsCreated = resourceSetsCreated;
	}

	/**
	 * @return Returns the resourceSetsRemoved.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsRemoved() {
		return resourceSetsRemoved;
	}

	/**
	 * @param resourceSetsRemoved The resourceSetsRemoved to set.
	 */
	public void setResourceSetsRemoved(TreeMap<Object,ResourceSet> resourceSetsRemoved) {
		this.resourceSetsRemoved = resourceSetsRemoved;
	}

	
	/**
	 * @return Returns the resourceSetsChangedSource.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsChangedSource() {
		return resourceSetsChangedSource;
	}

	/**
	 * @param resourceSetsChangedSource The resourceSetsChangedSource to set.
	 */
	public void setResourceSetsChangedSource(
			TreeMap<Object,ResourceSet> resourceSetsChangedSource) {
		this.resourceSetsChangedSource = resourceSetsChangedSource;
	}

	public TreeMap<Object,ResourceSet> getResourceSetsChangedTarget() {
		return resourceSetsChangedTarget;
	}

	/**
	 * @param resourceSetsChangedTarget The resourceSetsChangedTarget to set.
	 */
	public void setResourceSetsChangedTarget(
			TreeMap<Object,ResourceSet> resourceSetsChangedTarget) {
		this.resourceSetsChangedTarget = resourceSetsChangedTarget;
	}

	
    /**
     * Equality rests on the name alone, so the diff maps are ignored; a null name throws
     * NullPointerException here. hashCode is not overridden alongside it.
     */
    public boolean equals(Object other) {      		   
        if ( !( other instanceof DifferenceInstance ) ) return false;		   
        return (this.name.equals(((DifferenceInstance)other).getName()));		   	
    }

	/**
	 * @return Returns the resourceSetsAdmin.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsAdmin() {
		return resourceSetsAdmin;
	}
	/**
	 * @param resourceSetsAdmin The resourceSetsAdmin to set.
	 */
	public void setResourceSetsAdmin(TreeMap<Object,ResourceSet> resourceSetsAdmin) {
		this.resourceSetsAdmin = resourceSetsAdmin;
	}

	public TreeMap<Object,Placeholder> getPhChangedWithChangedValueDesc() {
		return phChangedWithChangedValueDesc;
	}

	/**
	 * @param phChangedWithChangedValueDesc The phChangedWithChangedValueDesc to set.
	 */
	public void setPhChangedWithChangedValueDesc(TreeMap<Object,Placeholder> phChangedWithChangedValueDesc) {
		this.phChangedWithChangedValueDesc = phChangedWithChangedValueDesc;
	}



}
