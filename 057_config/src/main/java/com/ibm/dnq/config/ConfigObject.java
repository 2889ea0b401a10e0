package com.ibm.dnq.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable view of one configuration object: its OU, class type, object name and attribute
 * name/value pairs, identified by the key "<ou>:<ct>:<co>".
 */
public class ConfigObject {
	
	private static final String 		NEW_LINE = System.getProperty("line.separator");
	
	private final String        		key;
	private final String				ou;
	private final String				ct;
	private final String				co;
	private final Map<String,String>	attNamVal;
	private final Set<String>			attNamSt;
	private final List<String>			attNamLs;

	/** Constructor for ConfigObject class
	 * @param orgU
	 * @param conT
	 * @param conO
	 * @param atts
	 */
	public ConfigObject(String orgU, String conT, String conO, Map<String,String> atts) {
		
		ou = orgU;
		ct = conT;
		co = conO;
		// Key joins the three names with ':', so OU "HOST", type "Application", object "DNQ" give
		// "HOST:Application:DNQ"; a null part appears as "null".
		key = ou+":"+ct+":"+co;		
		// The map is wrapped, not copied, so later changes by the caller to atts remain visible
		// through this object.
		attNamVal = Collections.unmodifiableMap(atts);
		attNamSt = Collections.unmodifiableSet(attNamVal.keySet());
		// The list is a snapshot in the map's iteration order taken at construction; the set is a
		// live view of the keys.
		attNamLs = Collections.unmodifiableList(new ArrayList<String>(attNamSt));

		
		}
	
	/** Return the Organizational Unit
	 * @return Organizational Unit Name
	 */
	public String getOU() { return ou; }
	
	/** Return the Class Type Name
	 * @return Class Type Name
	 */
	public String getCT() { return ct; }
	
	/** Return the Configuration Object Name
	 * @return Configuration Object Name
	 */
	public String getCO() { return co; }
	
	/** Return a List of Attribute Names for this Config Object
	 * @return List<String> List of Attribute Names for this Config Object
	 */
	public List<String> getAttNamsLs() {
		return attNamLs;
	}
	
	/** Return a Set of Attribute Names for this Config Object
	 * @return Set<String> Set of Attribute Names for this Config Object
	 */
	public Set<String> getAttNamsSt() {
		return attNamSt;
	}
	
	/** Return a Map of Attribute Names and their values for the Config Object
	 * @return Map<String,String> Map of attribute name, attribute value for the Config Object
	 */
	public Map<String,String> getAttNamVals() {
		return attNamVal;
	}
	
	/** Return the Configuration Object key
	 * @return String Configuration Object key
	 */
	public String getKey() { return key; }

	
	/* 
	 * Produces a header line, the key line and one line per attribute:
	 * 
	 * 		Config Object
	 * 		   key = <ou>:<ct>:<co>
	 * 		      attribute = <name,value>
	 */
	@Override
	public String toString() {
		
		String output = "Config Object"+NEW_LINE;
		output += "   key = "+ou+":"+ct+":"+co+NEW_LINE;
		for (Map.Entry<String, String> att : attNamVal.entrySet())		    
			output += "      attribute = <"+att.getKey()+","+att.getValue()+">"+NEW_LINE;
		return output;
	}
	
}
