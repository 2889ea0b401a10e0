/*
 * Models one distribution server by name, type and a primary flag, holding its server-scoped
 * placeholders and resource sets in maps sorted by key. updateProperties fills the placeholder map
 * from a DefinitionServer. toString, toStringMore and containsCCS then walk the two maps. Identity
 * for equals and key() rests on the name alone.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Set;
import java.util.TreeMap;

public class DistributionServer extends ClonableModelObject implements DistributionObjectWithPlaceholders, DistributionObjectWithResourceSets {

	private static final long serialVersionUID = 1667847372483497068L;
	private String name = "";
	private boolean primaryServer = false;
	private String type = "";
	/**
	 * Both maps are sorted by key, so the string forms list entries in key order; the getters
	 * return these same maps, so callers that add to them change this server.
	 */
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<Object, ResourceSet>();
	
		
	public DistributionServer() {
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Renders name(type,primary)[placeholders][resource sets] with commas between entries; a
	 * server named S1 of type T, not primary and with no entries, gives S1(T,false)[][].
	 */
	public String toString() {
		String regStr = this.name+"("+this.type+","+this.primaryServer+")"+"[";
		Set keys = this.placeholders.keySet();
		for (int i=0; i<keys.size();i++) {
			regStr += this.placeholders.get(keys.toArray()[i]);
			if (i<keys.size()-1) {
				regStr += ",";
			}
		}
		
		regStr += "][";
		keys = this.resourceSets.keySet();
		for (int i=0; i<keys.size();i++) {
			regStr += this.resourceSets.get(keys.toArray()[i]);
			if (i<keys.size()-1) {
				regStr += ",";
			}
		}
		
		regStr += "]";
		return regStr;
	}
	/**
	 * Builds a multi-line listing: the name, then placeholders indented four spaces, then for each
	 * resource set its referenced placeholders and files indented six spaces.
	 */
	public String toStringMore() {
		String regStr = this.name+CDPConstants.NewLine;
		regStr += "  "+"Place holders:"+CDPConstants.NewLine;
		for (Placeholder p : this.placeholders.values()) {
			regStr += "    "+p.toExtString()+CDPConstants.NewLine;
		}
		for (ResourceSet rs : this.resourceSets.values()) {
			regStr += "    "+"Resource set:"+rs.getName()+CDPConstants.NewLine;
			regStr += "      "+"Referenced place holders:"+CDPConstants.NewLine;
			for (Placeholder p : rs.getReferencedPlaceholders().values()) {
				regStr += "      "+p.toExtString()+CDPConstants.NewLine;
			}
			regStr += "      "+"Resource files:"+CDPConstants.NewLine;
			for (ResourceFile rf : rs.getFiles().values()) {
				regStr += "      "+rf.toString()+CDPConstants.NewLine;
			}
		}
		return regStr;
	}
	/**
	 * Two servers are equal when their names match; type, primary flag, placeholders and resource
	 * sets are ignored.
	 */
	public boolean equals(Object obj) {
		boolean res = true;
		if (!(obj instanceof DistributionServer)) {
			res = false;
		} else {
			DistributionServer dw = (DistributionServer)obj;
			res = this.name.equals(dw.getName());
		}		
		return res;
	}
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return this.placeholders;
	}
	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		this.placeholders = placeholders;
	}
	/**
	 * The key is the name itself, so key() and lookups built with provideKey(name) agree.
	 */
	public static Object provideKey(String name) {
		return name;
	}
	public Object key() {
		return DistributionServer.provideKey(name);
	}
	/**
	 * For each given placeholder with scope "server" whose key the definition also holds, a clone
	 * takes the defined value and is stored here under its key, replacing any earlier entry. The
	 * given placeholder is set to that value too, so the caller's array sees it. Other scopes and
	 * keys missing from the definition are skipped.
	 */
	public void updateProperties(Placeholder[] plcPlaceholders, DefinitionServer serverConfig) {		
		for (int i=0; i<plcPlaceholders.length; i++) {
			Placeholder plcPlaceholder = plcPlaceholders[i];
			Placeholder propertyValuesPlaceholder = serverConfig.getPlaceholders().get(plcPlaceholder.key());  
			if (plcPlaceholder.getScope().equals("server")) {
				if (propertyValuesPlaceholder != null) {
					Placeholder placeholder = plcPlaceholder;
					try {
						placeholder = (Placeholder)plcPlaceholder.clone();
					}catch (Exception e){};
					placeholder.setValue(propertyValuesPlaceholder.getValue());
					plcPlaceholder.setValue(propertyValuesPlaceholder.getValue());
					this.getPlaceholders().put(placeholder.key(), placeholder);
				}
			}
		}		

	}
	
	/**
	 * Returns true as soon as any own placeholder, resource set, referenced placeholder or
	 * resource file has at least one customization control switch, checked in that order. Returns
	 * false when none has any, including when both maps are empty.
	 */
	public boolean containsCCS() {
		for (Placeholder placeholder : this.placeholders.values()) {
			if (placeholder.getCustomizationControlSwitches().size()>0) {
				return true;
			}
		}
		for (ResourceSet set : this.resourceSets.values()) {
			if (set.getCustomizationControlSwitches().size()>0) {
				return true;
			}
			for (Placeholder placeholder : set.getReferencedPlaceholders().values()) {
				if (placeholder.getCustomizationControlSwitches().size()>0) {
					return true;
				}
			}
			for (ResourceFile file : set.getFiles().values()) {
				if (file.getCustomizationControlSwitches().size()>0) {
					return true;
				}
			}
		}
		
		return false;
	}
		
	public TreeMap<Object, ResourceSet> getResourceSets() {
		return this.resourceSets;
	}
	public void setResourceSets(TreeMap<Object, ResourceSet> resourceSets) {
		this.resourceSets = resourceSets;
	}
	public boolean isPrimaryServer() {
		return primaryServer;
	}
	public void setPrimaryServer(boolean primary) {
		this.primaryServer = primary;
	}
	
}
