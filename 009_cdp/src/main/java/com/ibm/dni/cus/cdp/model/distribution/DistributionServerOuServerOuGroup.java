/*
 * Models a group of same-type servers tied to one server and one OU, named from a counter shared
 * by all instances and holding member names, placeholders keyed by placeholder key, and resource
 * sets. belongsTo tests whether a type and placeholder map match this group exactly.
 * updateProperties copies "ou-server" values from a definition element, and updateGroupProperties
 * merges "server" values from a server definition and "ou" values from an OU definition into
 * clones kept in this group's map. toString, toStringMore and containsCCS read the same three
 * collections.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class representing DistributionServerOuServerOuGroup
 */
public class DistributionServerOuServerOuGroup extends ClonableModelObject
		implements DistributionObjectWithPlaceholders, DistributionObjectWithResourceSets 
{
	private static final long serialVersionUID = -1350658250402572557L;
	/**
	 * Shared by every instance of this class only; each call to the three-argument constructor
	 * increments it before building the name.
	 */
	private static int id = 0;
	private String type = "";
	private String name = "";
	private TreeSet<String> members = new TreeSet<String>();
	private String server = "";
	private String ou = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<Object, ResourceSet>();

	/**
	 * Example: right after resetId, ("sag", "SAG1", "BANKA") gets name "$SrvOuSrvOuGrp#1" and key
	 * "$SrvOuSrvOuGrp#1SAG1BANKA".
	 */
	public DistributionServerOuServerOuGroup(String type, String server, String ou) 
	{
		id++;
		this.name = "$SrvOuSrvOuGrp#" + id;
		this.type = type;
		this.server = server;
		this.ou = ou;
	}

	/**
	 * Leaves all string fields empty and does not advance the shared counter.
	 */
	public DistributionServerOuServerOuGroup() 
	{
	}

	/**
	 * Plain concatenation of name, server and OU, so groups sort by name, then server, then OU.
	 */
	public static Object provideKey(String name, String server, String ou)
	{
		return name + server + ou;
	}
	public Object key()
	{
		return DistributionServerOuServerOuGroup.provideKey(this.name, this.server, this.ou );
	}
	@Override
	public String toString() 
	{
		// Builds "(name,server.ou)[members][placeholders][resource sets]", with server and OU
		// joined by a dot and each list comma-separated in sorted key order.
		String ret = "(" + name + "," + server + "." + ou + ")" + "[";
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
			result += "    Resource set:" + resourceSet.getName()
					+ CDPConstants.NewLine;
			result += "      Referenced place holders:" + CDPConstants.NewLine;
			Iterator<Placeholder> itPhs = resourceSet.getReferencedPlaceholders().values().iterator();
			while (itPhs.hasNext()) 
			{
				result += "      " + itPhs.next().toExtString()
						+ CDPConstants.NewLine;
			}
			result += "      Resource files:" + CDPConstants.NewLine;
			Iterator<ResourceFile>itRfs = resourceSet.getFiles().values().iterator();
			while (itRfs.hasNext()) 
			{
				result += "      " + itRfs.next().toString()
						+ CDPConstants.NewLine;
			}
		}
		return result;
	}

	/**
	 * With nothing added, this prints "(name,SAG1.BANKA)[][][]".
	 */
	public static void main(String[] args) 
	{
		DistributionServerOuServerOuGroup dsosg = new DistributionServerOuServerOuGroup("sag", "SAG1", "BANKA");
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

	public String getServer() 
	{
		return server;
	}

	public String getOu() 
	{
		return ou;
	}

	public void setServer(String server) 
	{
		this.server = server;
	}

	public void setOu(String ou) 
	{
		this.ou = ou;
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
	 * partner here under the same key with equal complete name and value. Same size plus every key
	 * found means identical key sets. Two empty maps with a matching type return true.
	 */
	public boolean belongsTo(String tp, TreeMap<Object, Placeholder> phs) 
	{
		boolean ret = phs.size() == placeholders.size() && type.equals(tp);
		Iterator<Placeholder> it = phs.values().iterator();
		while (ret && it.hasNext()) 
		{
			Placeholder phs1 = it.next();
			Placeholder phd1 = placeholders.get(phs1.key());
			if (!(phd1 != null && phs1.getCompleteName().equals(phd1.getCompleteName())
					&& phs1.getValue().equals(phd1.getValue()))) 
			{
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Only "ou-server" placeholders that ds also holds are handled. The definition value is
	 * written both to the caller's placeholder and to a clone, and the clone is stored here.
	 */
	public void updateProperties(Placeholder[] phs, DefinitionElement ds) 
	{
		for (int k = 0; k < phs.length; k++) 
		{
			Placeholder phd1 = phs[k];
			Placeholder phs1 = ds.getPlaceholders().get(
					phd1.key());
			if (phd1.getScope().equals("ou-server") && phs1 != null) 
			{
				Placeholder phd = phd1;
				try 
				{
					// If clone throws, phd remains the caller's object and is stored as is.
					phd = (Placeholder) phd1.clone();
				} 
				catch (Exception ex) 
				{
				}
				phd.setValue(phs1.getValue());
				phd1.setValue(phs1.getValue());
				this.getPlaceholders().put(phd.key(),phd);
			}
		}
	}
	/**
	 * Delegates with this group's placeholder map as target; ds supplies "server"-scoped values
	 * and dou supplies "ou"-scoped ones.
	 */
	public void updateGroupProperties(TreeMap<Object, Placeholder> phs, DefinitionServer ds, DefinitionOu dou)
	{
		updateProperties(phs, ds, dou, placeholders);
	}
	/**
	 * Restarts this class's numbering so the next three-argument constructor yields "#1".
	 */
	public static void resetId()
	{
		id = 0;
	}
	
	/**
	 * Checks group placeholders, then each resource set, its referenced placeholders and its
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
			Iterator<Placeholder>  it21 = rs1.getReferencedPlaceholders().values().iterator();
			while (it21.hasNext()) 
			{
				Placeholder ph2 = it21.next();
				if (ph2.getCustomizationControlSwitches().size() > 0)
					return true;
			}
			Iterator<ResourceFile>  it22= rs1.getFiles().values().iterator();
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
	 * Placeholders in phs are left unchanged; only clones receive the new value and go into
	 * placeh.
	 */
	private static void updateProperties(TreeMap<Object, Placeholder> phs, DefinitionServer ds, DefinitionOu dou, TreeMap<Object, Placeholder> placeh)
	{
		Iterator<Placeholder> it = phs.values().iterator();
		while (it.hasNext()) 
		{
			Placeholder phd1 = it.next();
			Placeholder phs1 = null;
			// The scope picks the source: "server" looks in ds, "ou" looks in dou, and any other
			// scope leaves phs1 null, so the placeholder is skipped.
			if (phd1.getScope().equals("server")) 
				phs1 = ds.getPlaceholders().get(phd1.key());
			if (phd1.getScope().equals("ou")) 
				phs1 = dou.getPlaceholders().get(phd1.key());

			// A placeholder whose key the chosen definition lacks is also skipped; otherwise its
			// clone replaces any earlier entry under the same key.
			if (phs1 != null) 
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
				placeh.put( phd.key(),phd);
			}
		}
	}
}
