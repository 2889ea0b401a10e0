/*
 * Lets callers read the created, removed and changed placeholders as TreeMaps from any
 * implementing difference object, plus its getOu and getServer values, whatever its concrete
 * class.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.TreeMap;

public interface DefinitionDifferenceObjectWithPlaceholders {
	
	public TreeMap<Object, Placeholder> getPlaceholdersCreated();
	public TreeMap<Object, Placeholder> getPlaceholdersRemoved();
	public TreeMap<Object, Placeholder> getPlaceholdersChanged();
	
	public String getOu();
	public String getServer();	

}
