/*
 * Lets callers read the created, removed and changed bundle differences as TreeMaps from any
 * implementing object, together with its getOu and getServer values.
 */
package com.ibm.dni.cus.cdp.model.definition;

import java.util.TreeMap;

public interface DefinitionDifferenceObjectWithBundles {
	
	public TreeMap<Object, DefinitionDifferenceSVB> getBundlesCreated();
	public TreeMap<Object, DefinitionDifferenceSVB> getBundlesRemoved();
	public TreeMap<Object, DefinitionDifferenceSVB> getBundlesChanged();
	
	public String getOu();
	public String getServer();	

}
