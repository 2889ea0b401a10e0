package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.TreeMap;

/**
 * This interface represents objects in a server which contain resource sets.
 *
 */
public interface DifferenceObjectWithResources {


	/**
	 * @return Returns the resourceSetsCreated.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsCreated();

	/**
	 * @return Returns the resourceSetsRemoved.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsRemoved();

	
	/**
	 * @return Returns the resourceSetsChangedSource.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsChangedSource();
	
	
	/**
	 * Resource sets that have to be changed in the target system.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsChangedTarget();
	
	
	/**
	 * @return Returns the ResourceSetsAdmin.
	 */
	public TreeMap<Object,ResourceSet> getResourceSetsAdmin(); 
	
	/**
	 * Implementations decide which maps count; the ones shown ignore the admin sets.
	 */
	public boolean isEmpty();
	
	/**
	 * @return Returns the phChangedWithChangedValueDesc.
	 */
	public TreeMap<Object,Placeholder> getPhChangedWithChangedValueDesc();


	
}
