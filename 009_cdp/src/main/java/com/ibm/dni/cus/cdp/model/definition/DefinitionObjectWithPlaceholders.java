package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.TreeMap;

/**
 * Objects implementing this interface provide access to a TreeMap of Placeholders
 */
public interface DefinitionObjectWithPlaceholders
{
	/**
	 * The returned map is the implementer's own live map, not a copy.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders();
}
