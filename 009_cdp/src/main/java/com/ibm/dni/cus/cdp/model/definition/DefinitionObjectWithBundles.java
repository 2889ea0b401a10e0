package com.ibm.dni.cus.cdp.model.definition;

import java.util.TreeMap;

/**
 * Objects implementing this interface provide access to a TreeMap of SVBs
 */
public interface DefinitionObjectWithBundles
{
	/**
	 * The returned map is the implementer's own, so changes made through it alter the object.
	 */
	public TreeMap<Object, DefinitionSVB> getBundles();
}
