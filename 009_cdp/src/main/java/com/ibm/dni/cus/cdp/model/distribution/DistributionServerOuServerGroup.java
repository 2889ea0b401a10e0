/*
 * Models a group of same-type servers within one OU, named from a counter shared by all instances,
 * holding its member names, its placeholders keyed by placeholder key, and its resource sets. A
 * caller uses belongsTo to test whether a type and placeholder map match this group exactly.
 * updateProperties and updateGroupProperties copy values from definition placeholders into clones
 * stored in this group's map: "ou-server" scope from any definition element, "server" scope from a
 * server definition. toString, toStringMore and containsCCS read the same three collections.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class representing DistributionServerOuServerGroup
 */
public class DistributionServerOuServerGroup extends ClonableModelObject
		implements DistributionObjectWithPlaceholders, DistributionObjectWithResourceSets 
{
	private static final long serialVersionUID = -7189797214117945838L;
	/**
	 * Shared by every instance; each call to the two-argument constructor bumps it before naming,
	 * so numbering continues across groups until resetId.
	 */
	private static int id = 0;
	private String type = "";
	private String name = "";
	private TreeSet<String> members = new TreeSet<String>();
	private String ou = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<Object, ResourceSet>();

	/**
	 * Example: right after resetId, ("sag", "BANKA") gets name "$SrvOuSrvGrp#1" and key
	 * "$SrvOuSrvGrp#1BANKA".
	 */
	public DistributionServerOuServerGroup(String type, String ou) 
	{
		id++;
		this.name = "$SrvOuSrvGrp#" + id;

		this.type = type;
		this.ou = ou;
	}

	/**
	 * Leaves name, type and ou as empty strings and does not advance the shared counter.
	 */
	public DistributionServerOuServerGroup() 
	{
	}

	/**
	 * The key is plain string concatenation, so TreeMaps holding groups sort by name first, then
	 * by OU.
	 */
	public static Object provideKey(String name, String ou) 
	{
		return name + ou;
	}

	public Object key() 
	{
		return DistributionServerOuServerGroup.provideKey(name, ou);
	}

	@Override
	public String toString() 
	{
		// Builds "(name,ou)[members][placeholders][resource sets]", each list comma-separated in
		// the sorted order of its TreeSet or TreeMap keys.
		String ret = "(" + name + "," + ou + ")" + "[";
		for (int j = 0; j < members.size(); j++) 
		{
			ret += members.toArray()[j];
			if (j < members.size() - 1)
				ret += ",";
		}

		ret += "][";
		for (int k = 0; k < placeholders.keySet().size(); k++) 
		{
			ret += placeholders.get(placeholders.keySet().toArray()[k]);
			if (k < placeholders.keySet().size() - 1)
				ret += ",";
		}

		ret += "][";
		for (int k = 0; k < resourceSets.keySet().size(); k++) 
		{
			ret += resourceSets.get(resourceSets.keySet().toArray()[k]);
			if (k < resourceSets.keySet().size() - 1)
				ret += ",";
		}

		ret += "]";

		return ret;
	}

	public String toStringMore() 
	{
		String result = name + CDPConstants.NewLine;
		result += "  Place holders:" + CDPConstants.NewLine;
		Iterator<Placeholder> itPh = placeholders.values().iterator();
		while (itPh.hasNext()) 
		{
			result += "    " + itPh.next().toExtString() + CDPConstants.NewLine;
		}
		Iterator<ResourceSet> itRs = resourceSets.values().iterator();
		while (itRs.hasNext()) 
		{
			ResourceSet resourceSet = itRs.next();
			result += "    Resource set:" + resourceSet.getName() + CDPConstants.NewLine;
			result += "      Referenced place holders:" + CDPConstants.NewLine;
			Iterator<Placeholder> itPhs = resourceSet.getReferencedPlaceholders().values().iterator();
			while (itPhs.hasNext()) 
			{
				result += "      " + itPhs.next().toExtString() + CDPConstants.NewLine;
			}
			result += "      Resource files:" + CDPConstants.NewLine;
			Iterator<ResourceFile> itRfs = resourceSet.getFiles().values().iterator();
			while (itRfs.hasNext()) 
			{
				result += "      " + itRfs.next().toString() + CDPConstants.NewLine;
			}
		}
		return result;
	}

	/**
	 * With no members, placeholders or resource sets this prints "(name,BANKA)[][][]".
	 */
	public static void main(String[] args) 
	{
		DistributionServerOuServerGroup dsosg = new DistributionServerOuServerGroup("sag", "BANKA");
		System.out.println(dsosg.toString());
	}

	public TreeMap<Object, Placeholder> getPlaceholders() 
	{
		return placeholders;
	}

	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) 
	{
		this.placeholders = placeholders;
	}

	public String getName() 
	{
		return name;
	}

	public String getOu() 
	{
		return ou;
	}

	public void setOu(String ou) 
	{
		this.ou = ou;
	}

	/**
	 * Only placeholders with scope "ou-server" that ds also holds under the same key are handled;
	 * others are skipped. The definition value is written to the caller's placeholder and to a
	 * clone, and the clone is what this group stores.
	 */
	public void updateProperties(Placeholder[] phs, DefinitionElement ds) 
	{
		for (int k = 0; k < phs.length; k++) 
		{
			Placeholder phd1 = phs[k];
			Placeholder phs1 = ds.getPlaceholders().get( phd1.key() );
			if (phd1.getScope().equals("ou-server") && phs1 != null) 
			{
				Placeholder phd = phd1;
				try 
				{
					// If clone throws, phd is still the caller's object, so that object itself
					// goes into the map.
					phd = (Placeholder) phd1.clone();
				} 
				catch (Exception ex) 
				{
				}
				phd.setValue( phs1.getValue() );
				phd1.setValue( phs1.getValue() );
				this.getPlaceholders().put( phd.key(), phd );
			}
		}
	}

	public TreeMap<Object, ResourceSet> getResourceSets() 
	{
		return resourceSets;
	}

	public void setResourceSets(TreeMap<Object, ResourceSet> resourceSets) 
	{
		this.resourceSets = resourceSets;
	}

	public String getType() 
	{
		return type;
	}

	public void setType(String type) 
	{
		this.type = type;
	}

	public TreeSet<String> getMembers() 
	{
		return members;
	}

	public void setMembers(TreeSet<String> members) 
	{
		this.members = members;
	}

	/**
	 * True only when the type matches, both maps have the same size, and each entry of phs has a
	 * partner here under the same key with equal complete name and value. Equal size plus every
	 * key found means both maps hold the same key set. Two empty maps with a matching type give
	 * true; the loop stops at the first mismatch.
	 */
	public boolean belongsTo(String tp, TreeMap<Object, Placeholder> phs) 
	{
		boolean ret = phs.size() == placeholders.size() && type.equals(tp);
		Iterator<Placeholder> it = phs.values().iterator();
		while (ret && it.hasNext()) 
		{
			Placeholder phs1 = it.next();
			Placeholder phd1 = this.placeholders.get(phs1.key());
			if (!(phd1 != null 
					&& phs1.getCompleteName().equals(phd1.getCompleteName())
					&& phs1.getValue().equals(phd1.getValue()))) 
			{
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Delegates with this group's own placeholder map as the target, so only "server"-scoped
	 * values from ds are merged in.
	 */
	public void updateGroupProperties(TreeMap<Object, Placeholder> phs, DefinitionServer ds) 
	{
		updateProperties(phs, ds, placeholders);
	}
	/**
	 * Restarts numbering so the next two-argument constructor yields "#1".
	 */
	public static void resetId()
	{
		id = 0;
	}
	
	/**
	 * Checks group placeholders first, then each resource set, its referenced placeholders and its
	 * files, returning true at the first non-empty switch collection and false if none is found.
	 */
	public boolean containsCCS()
	{
		Iterator<Placeholder> it1 = placeholders.values().iterator();
		while (it1.hasNext()) 
		{
			Placeholder ph1 = it1.next();
			if (ph1.getCustomizationControlSwitches().size() > 0)
				return true;
		}
		Iterator<ResourceSet> it2 = resourceSets.values().iterator();
		while (it2.hasNext()) 
		{
			ResourceSet rs1 = it2.next();
			if (rs1.getCustomizationControlSwitches().size() > 0)
				return true;
			Iterator<Placeholder> it21 = rs1.getReferencedPlaceholders().values().iterator();
			while (it21.hasNext()) 
			{
				Placeholder ph2 = it21.next();
				if (ph2.getCustomizationControlSwitches().size() > 0)
					return true;
			}
			Iterator<ResourceFile> it22 = rs1.getFiles().values().iterator();
			while (it22.hasNext()) 
			{
				ResourceFile rf1 = it22.next();
				if (rf1.getCustomizationControlSwitches().size() > 0)
					return true;
			}
		}
		return false;
	}
	/**
	 * Unlike the public updateProperties, this leaves the placeholders in phs unchanged: only the
	 * clone gets the new value, and it is stored in placeh under its key, replacing any earlier
	 * entry.
	 */
	private static void updateProperties(TreeMap<Object, Placeholder> phs, DefinitionServer ds,
			TreeMap<Object, Placeholder> placeh) 
	{
		Iterator<Placeholder> it = phs.values().iterator();
		while (it.hasNext()) 
		{
			Placeholder phd1 = it.next();
			Placeholder phs1 = ds.getPlaceholders().get(phd1.key());
			if (phd1.getScope().equals("server") && phs1 != null) 
			{
				Placeholder phd = phd1;
				try 
				{
					phd = (Placeholder) phd1.clone();
				} 
				catch (Exception ex) 
				{
				}
				phd.setValue(phs1.getValue());
				placeh.put(phd.key(), phd);
			}
		}
	}
}
