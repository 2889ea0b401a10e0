/*
 * Models a group on one server whose members share the same placeholder values, with member names
 * in a sorted set and a name generated from a static counter. belongsTo compares a candidate
 * placeholder map with the group's. updateGroupProperties fills the group's map from a
 * DefinitionOu through the static helper, while updateProperties fills it from a definition
 * element for "ou-server" placeholders. toString, toStringMore and containsCCS walk members,
 * placeholders and resource sets.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

public class DistributionServerOuOuGroup extends ClonableModelObject  implements DistributionObjectWithPlaceholders, DistributionObjectWithResourceSets {
	private static final long serialVersionUID = 3720785698957095888L;
	/**
	 * Shared by every instance and incremented in each constructor; resetId sets it back to zero,
	 * after which generated names start again at 1.
	 */
	private static int id = 0;
	private String server = "";
	private TreeSet<String> members = new TreeSet<String>();
	private String name = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<Object, ResourceSet>();

	
	/**
	 * After resetId, a group built for server S1 is named $SrvOuOuGrp#1 and keyed S1$SrvOuOuGrp#1.
	 */
	public DistributionServerOuOuGroup(String srv) {
		DistributionServerOuOuGroup.id++;
		this.name = "$SrvOuOuGrp#"+DistributionServerOuOuGroup.id;
		this.server = srv;
	}
    /**
     * The key is the plain concatenation of server and group name.
     */
    public static Object provideKey(String server, String name) {
    	return server+name;
    }
    public Object key() {
    	return DistributionServerOuOuGroup.provideKey(this.server, this.name);
    }
    /**
     * Renders (server,name)[members][placeholders][resource sets], each list comma-separated in
     * sorted order.
     */
    public String toString() {
		String regStr = "("+this.server+","+this.name+")"+"[";
		for (int i=0; i<this.members.size();i++) {
			regStr += this.members.toArray()[i];
			if (i<this.members.size()-1) {
				regStr += ",";
			}
		}
		regStr += "][";
		for (int i=0; i<this.placeholders.keySet().size();i++) {
			regStr += this.placeholders.get(this.placeholders.keySet().toArray()[i]);
			if (i<this.placeholders.keySet().size()-1) {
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

		regStr += "]";
		return regStr;
	}
	/**
	 * The header is the generated group name only; the server is not shown in this form.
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
	 * The argument becomes the server, so a fresh run prints (BANKA,$SrvOuOuGrp#1)[][][].
	 */
	public static void main(String[] args) {
		DistributionServerOuOuGroup svb = new DistributionServerOuOuGroup("BANKA");
		System.out.println(svb.toString());
	}
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return this.placeholders;
	}
	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		this.placeholders = placeholders;
	}
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getName() {
		return this.name;
	}
	/**
	 * Filters on scope "ou-server". The static updateProperties below filters on "ou", so the
	 * two paths pick different placeholders.
	 */
	public void updateProperties(Placeholder[] plcPlaceholders, DefinitionElement serverOuConfig) {		
		for (int i=0; i<plcPlaceholders.length; i++) {
			Placeholder plcPlaceholder = plcPlaceholders[i];
			Placeholder propertyValuesPlaceholder = serverOuConfig.getPlaceholders().get(plcPlaceholder.key());  
			if (plcPlaceholder.getScope().equals("ou-server")) {
				if (propertyValuesPlaceholder != null) {
					Placeholder placeholder = plcPlaceholder;
					try {
						placeholder = (Placeholder)plcPlaceholder.clone();
					}catch (Exception e){};
					placeholder.setValue(propertyValuesPlaceholder.getValue());
					// Unlike the static helper, this path also writes the defined value into the
					// caller's placeholder.
					plcPlaceholder.setValue(propertyValuesPlaceholder.getValue());
					this.getPlaceholders().put(placeholder.key(), placeholder);
				}
			}
		}		

	}
	public TreeMap<Object, ResourceSet> getResourceSets() {
		return this.resourceSets;
	}
	public void setResourceSets(TreeMap<Object, ResourceSet> resourceSets) {
		this.resourceSets = resourceSets;
	}
	public TreeSet<String> getMembers() {
		return members;
	}
	public void setMembers(TreeSet<String> members) {
		this.members = members;
	}
	/**
	 * Unlike the server group, no type is compared. A match needs equal sizes and, for each given
	 * placeholder, one held here under the same key with equal complete name and value. The loop
	 * stops at the first mismatch.
	 */
	public boolean belongsTo(TreeMap<Object, Placeholder> grupPlaceholders) {
		boolean res = true;
		if (grupPlaceholders.size() != this.placeholders.size()) {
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
	/**
	 * The target is this group's own placeholder map; entries already held under the same key are
	 * replaced.
	 */
	public void updateGroupProperties(TreeMap<Object, Placeholder> grupPlaceholders, DefinitionOu ou) {
		DistributionServerOuOuGroup.updateProperties(grupPlaceholders, ou, placeholders);
	}
	
	/**
	 * Restarts naming so the next group built is $SrvOuOuGrp#1.
	 */
	public static void resetId() {
		DistributionServerOuOuGroup.id = 0;
	}
	/**
	 * Returns true at the first non-empty switch collection found among own placeholders, then
	 * each resource set's own switches, referenced placeholders and files. Returns false when
	 * there are none.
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
	 * Only placeholders with scope "ou" and an entry in the ou definition are copied, as
	 * clones set to the defined value. The source placeholders are left unchanged unless cloning
	 * fails.
	 */
	private static void updateProperties(TreeMap<Object, Placeholder> fromplaceholders, DefinitionOu ouConfig, TreeMap<Object, Placeholder> toPlaceholders) {		
		Iterator iter = fromplaceholders.values().iterator();
		while (iter.hasNext()) {
			Placeholder plcPlaceholder = (Placeholder)iter.next();
			Placeholder propertyValuesPlaceholder = ouConfig.getPlaceholders().get(plcPlaceholder.key());  
			if (plcPlaceholder.getScope().equals("ou")) {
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
