package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.TreeMap;

/**
 * This class represents diffences in an ou.
 *
 */
public class DifferenceOu extends ClonableModelObject implements DifferenceObjectWithResources{
	/**
	 * Fixed serial version so serialized forms stay compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = -474490090321189742L;
	
	/**
	 * Name of the Difference ou (equals name of the ou).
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
	public DifferenceOu(String name){
		super();
		this.name = name;		
	}

	/**
	 * The key is just the name, so callers can look up an OU in a map from its name without
	 * building an instance.
	 */
	public static Object provideKey(String name){
		return name;
	}
	
	public Object key(){
		
		// Goes through provideKey so instance keys and lookup keys are always made the same way.
		return provideKey(this.name);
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
			// A trace line is written on every call that finds differences.
			TraceWriter.trace("Differences detected: "+ String.valueOf(diffs) );
		}
		return isEmpty;
	}


	/**
	 * The name is wrapped in parentheses; each section copies the key set to an array on every
	 * pass, so this is quadratic in map size.
	 */
	public String toString(){
		String Name = "("+this.name+")";		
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
		for (int i=0;i<resourceSetsAdmin.size();i++){
			// Admin sets use toStringDiff instead of toString, unlike the other sections.
			Name = Name + resourceSetsAdmin.get(resourceSetsAdmin.keySet().toArray()[i]).toStringDiff();	
			if (i<(resourceSetsAdmin.size()-1)){Name = Name +",";}
		}
		Name = Name +"]"+"\n";		
		
		return Name;
	}	

	public String toStringFormatted(){
		return toStringFormatted(false);
	}
	
	/**
	 * Unlike the instance version, the name is not written first; the "OU:" header is added at the
	 * end and only if some section produced text.
	 */
	public String toStringFormatted(boolean diffOutputOnly){
		String result = "";
		
		// With diffOutputOnly false every section header is written even when empty, so the result
		// is never empty in that mode.
		if (!diffOutputOnly || (diffOutputOnly && resourceSetsCreated.size()>0)) {   
			result = result + " ResourcesetsToBeCreated:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsCreated.keySet().size();i++){
				result = result + "   " + resourceSetsCreated.get(resourceSetsCreated.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}	
		
		if (!diffOutputOnly || (diffOutputOnly && resourceSetsRemoved.size()>0)) {   
			result = result + " ResourcesetsToBeRemoved:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsRemoved.keySet().size();i++){
				result = result + "   " + resourceSetsRemoved.get(resourceSetsRemoved.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}	
		
		if (!diffOutputOnly || (diffOutputOnly && resourceSetsChangedSource.size()>0)) {   
			result = result + " ResourcesetsToBeChangedSource:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsChangedSource.keySet().size();i++){
				result = result + "   " + resourceSetsChangedSource.get(resourceSetsChangedSource.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}	

		if (!diffOutputOnly || (diffOutputOnly && resourceSetsChangedTarget.size()>0)) {   
			result = result + " ResourcesetsToBeChangedTarget:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsChangedTarget.keySet().size();i++){
				result = result + "    " + resourceSetsChangedTarget.get(resourceSetsChangedTarget.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}		

		if (!diffOutputOnly || (diffOutputOnly && phChangedWithChangedValueDesc.size()>0)) {   
			result = result + " PlaceholdersWithChangedValues:" + CDPConstants.NewLine;
			for (int i=0;i<phChangedWithChangedValueDesc.keySet().size();i++){
				result = result + "   " + (phChangedWithChangedValueDesc.get(phChangedWithChangedValueDesc.keySet().toArray()[i])).toExtString() + CDPConstants.NewLine;	
			}
		}	

		// With diffOutputOnly true the admin section is never written, even when it has entries.
		if (!diffOutputOnly){
			result = result + "  ResourcesetsAdmin:" + CDPConstants.NewLine;
			for (int i=0;i<resourceSetsAdmin.size();i++){
				result = result + "   " + resourceSetsAdmin.get(resourceSetsAdmin.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;	
			}
		}
		
		// With diffOutputOnly true and no differences the result stays empty and no header is
		// written.
		if (result.length() > 0) {	result = "OU: " + this.getName() + "\n" + result; }
		
		return result;
	}	
	
	/**
	 * Prints an empty OU, which shows the layout of toString with every section empty.
	 */
	public static void main(String[] args) {
		DifferenceOu aou = new DifferenceOu("BANKA");
		System.out.println(aou.toString());	
	}
	


	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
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


	/**
	 * @return Returns the resourceSetsChangedTarget.
	 */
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

	/**
	 * @return Returns the phChangedWithChangedValueDesc.
	 */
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
