/*
 * Models one server paired with one ou, holding the bundles, placeholders and resource sets for
 * that pair in maps sorted by key. The pair's key joins the server name and ou. updateProperties
 * fills the placeholder map from a definition element for placeholders scoped "ou-server".
 * toString, toStringMore and containsCCS walk the maps.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.TreeMap;

public class DistributionServerOu extends ClonableModelObject  implements DistributionObjectWithPlaceholders, DistributionObjectWithResourceSets, DistributionObjectWithBundles {
	private static final long serialVersionUID = -7782761625518197178L;

	private String server = "";
	private String ou = "";
	/**
	 * Only toString and the bundle accessors read this map; toStringMore and containsCCS look at
	 * placeholders and resource sets alone.
	 */
	private TreeMap<Object, SVB> bundles = new TreeMap<Object, SVB>();
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<Object, ResourceSet>();
	
	public DistributionServerOu(String srvName, String ou) {
		this.server = srvName;
		this.ou = ou;
	}
	public DistributionServerOu() {
	}
    /**
     * The key is the plain concatenation of the two strings; server SERV1 and ou BANKA give
     * SERV1BANKA.
     */
    public static Object provideKey(String serverName, String ou) {
    	return serverName+ou;
    }
    public Object key() {
    	return DistributionServerOu.provideKey(server, ou);
    }
	/**
	 * Renders (server,ou)[bundles][placeholders][resource sets]; the main method below prints
	 * (SERV1,BANKA)[][][] for a new pair.
	 */
	public String toString() {
		String regStr = "("+this.server+","+this.ou+")"+"[";
		for (int i=0; i<this.bundles.keySet().size();i++) {
			regStr += this.bundles.get(this.bundles.keySet().toArray()[i]);
			if (i<this.bundles.keySet().size()-1) {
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
	 * The header line is server.ou, followed by placeholders and then each resource set with its
	 * referenced placeholders and files.
	 */
	public String toStringMore() {
		String regStr = this.server+"."+this.ou+CDPConstants.NewLine;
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

	public static void main(String[] args) {
		DistributionServerOu sg = new DistributionServerOu("SERV1", "BANKA");
		System.out.println(sg.toString());
	}
	public TreeMap<Object, SVB> getBundles() {
		return this.bundles;
	}
	public void setBundles(TreeMap<Object, SVB> bundles) {
		this.bundles = bundles;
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
	public String getOu() {
		return ou;
	}
	public void setOu(String ou) {
		this.ou = ou;
	}
	/**
	 * Only placeholders scoped "ou-server" whose key the definition holds are used. A clone with
	 * the defined value is stored here under its key, replacing any earlier entry, and the given
	 * placeholder is also set to that value.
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
					plcPlaceholder.setValue(propertyValuesPlaceholder.getValue());
					this.getPlaceholders().put(placeholder.key(), placeholder);
				}
			}
		}		

	}
	
	/**
	 * Checks own placeholders, then for each resource set its switches, referenced placeholders
	 * and files, returning true at the first non-empty switch collection. Bundles are not checked.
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
}
