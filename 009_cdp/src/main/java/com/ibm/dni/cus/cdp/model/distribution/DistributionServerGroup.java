/*
 * Models a group of servers of one type that share the same server-scoped placeholder values, with
 * member names kept in a sorted set. Each new group takes a generated name from a static counter.
 * belongsTo tests whether a candidate's type and placeholders match the group, and
 * updateGroupProperties fills the group's placeholders from a server definition. toString,
 * toStringMore and containsCCS walk members, resource sets and placeholders.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DistributionServerGroup extends ClonableModelObject  implements DistributionObjectWithPlaceholders, DistributionObjectWithResourceSets {
	
	private static final long serialVersionUID = 3514976539727705790L;
	/**
	 * Shared by every instance and incremented in each constructor, so generated names differ from
	 * one another only until resetId sets it back to zero.
	 */
	private static int id = 0;
	private String name = "";
	private String type = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeSet<String> members = new TreeSet<String>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<Object, ResourceSet>();
	
	/**
	 * After resetId, the first group built is named $SrvGrp#1 and the next $SrvGrp#2; the type is
	 * stored as given.
	 */
	public DistributionServerGroup(String type) {
		DistributionServerGroup.id++;
		this.name = "$SrvGrp#"+DistributionServerGroup.id;
		this.type = type;

	}
	
	
	/**
	 * Renders name(type)[members][resource sets][placeholders], each list comma-separated in
	 * sorted order.
	 */
	public String toString() {
		String regStr = this.name+"("+this.type+")"+"[";
		for (int i=0; i<this.members.size();i++) {
			regStr += this.members.toArray()[i];
			if (i<this.members.size()-1) {
				regStr += ",";
			}
		}
		regStr += "][";
		for (int i=0; i<this.resourceSets.keySet().size();i++) {
			regStr += this.resourceSets.get(this.resourceSets.keySet().toArray()[i]);
			if (i<this.resourceSets.keySet().size()-1) {
				regStr += ",";
			}
		}
		regStr += "][";
		Set keys = this.placeholders.keySet();
		for (int i=0; i<keys.size();i++) {
			regStr += this.placeholders.get(keys.toArray()[i]);
			if (i<keys.size()-1) {
				regStr += ",";
			}
		}

		regStr += "]";
		return regStr;
	}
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

	public String getName() {
		return this.name;
	}
	
	/**
	 * Keyed by the generated name, so two groups share a key only if the counter was reset between
	 * their creation.
	 */
	public Object key() {
		return this.name;
	}
	
	
	/**
	 * A new group's placeholder map is empty, so the lookup returns null and no value is set; in a
	 * fresh run this prints $SrvGrp#1()[][][].
	 */
	public static void main(String[] args) {
		DistributionServerGroup sg = new DistributionServerGroup("");
		Placeholder plaOUNAME = sg.getPlaceholders().get("XXX"); 
		if (plaOUNAME!=null) {
			plaOUNAME.setValue("PLANXX");
		}
		System.out.println(sg.toString());
	}

	public TreeSet<String> getMembers() {
		return members;
	}

	public void setMembers(TreeSet<String> members) {
		this.members = members;
	}

	/**
	 * A match needs the same type, the same number of placeholders, and for each given placeholder
	 * one held here under the same key with equal complete name and value. The loop stops at the
	 * first mismatch. For example, a group holding two placeholders rejects a map of three without
	 * comparing any of them.
	 */
	public boolean belongsTo(String type, TreeMap<Object, Placeholder> grupPlaceholders) {
		boolean res = true;
		if (grupPlaceholders.size() != this.placeholders.size() ||
				!this.type.equals(type)) {
			res = false;
		} else {
			Iterator iter = grupPlaceholders.values().iterator();
			while (res && iter.hasNext()) {
				Placeholder placeholder = (Placeholder)iter.next();
				Placeholder ph = placeholders.get(placeholder.key());
				if (ph == null || 
				        !placeholder.getCompleteName().equals(ph.getCompleteName()) ||
						!placeholder.getValue().equals(ph.getValue())) {
					res =  false;
				}
			}	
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
	 * Delegates to the static helper with this group's own map as the target, so matching entries
	 * overwrite those already held under the same key.
	 */
	public void updateGroupProperties(TreeMap<Object, Placeholder> grupPlaceholders, DefinitionServer srv) {
		DistributionServerGroup.updateProperties(grupPlaceholders, srv, placeholders);
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public TreeMap<Object, ResourceSet> getResourceSets() {
		return this.resourceSets;
	}
	public void setResourceSets(TreeMap<Object, ResourceSet> resourceSets) {
		this.resourceSets = resourceSets;
	}
	
	/**
	 * Restarts naming so the next group built is $SrvGrp#1.
	 */
	public static void resetId() {
		DistributionServerGroup.id = 0;
	}


	/**
	 * Checks own placeholders first, then for each resource set its own switches, its referenced
	 * placeholders and its files. Returns true on the first non-empty switch collection.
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
	

	/**
	 * Copies each source placeholder that has scope "server" and whose key the definition holds
	 * into the target map under its key. The copy is a clone carrying the defined value. Unlike
	 * the instance update on the single server, the source placeholder's own value is not set
	 * here.
	 */
	private static void updateProperties(TreeMap<Object, Placeholder> fromPlaceholders, DefinitionServer definedServer, TreeMap<Object, Placeholder> toPlaceholders) {
		Iterator iter = fromPlaceholders.values().iterator();
		while (iter.hasNext()) {
			Placeholder plcPlaceholder = (Placeholder)iter.next();
			Placeholder propertyValuesPlaceholder = definedServer.getPlaceholders().get(plcPlaceholder.key());  
			if (plcPlaceholder.getScope().equals("server")) {
				if (propertyValuesPlaceholder != null) {
					Placeholder placeholder = plcPlaceholder;
					try {
						placeholder = (Placeholder)plcPlaceholder.clone();
					}catch (Exception e){};
					placeholder.setValue(propertyValuesPlaceholder.getValue());
					toPlaceholders.put(placeholder.key(), placeholder);
				}
			}
		}		
	}


	
}
