/*
 * Holds the differences found for one server and ou pair, as sorted maps of resource sets to
 * create, to remove, to change on the target or source side and to administer, plus changed
 * placeholders. Getters return the live maps and setters replace whole maps, so callers fill the
 * maps directly. isEmpty reports whether anything actionable exists. toString gives a compact
 * dump, and toStringFormatted gives a readable report that mail output can trim. The pair is
 * joined into one string key.
 */
package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.TreeMap;

/**
 * Entries are kept and printed in ascending key order; keys within one map must be mutually
 * comparable for TreeMap to accept them.
 */
public class DifferenceServerOu extends ClonableModelObject implements DifferenceObjectWithResources {

	private static final long serialVersionUID = -189502105449094837L;

	/**
	 * Together with ou it forms the key; both are set only by the constructor and never changed.
	 */
	private String server = "";

	private String ou = "";

	// Resource sets to be created
	private TreeMap<Object, ResourceSet> resourceSetsCreated = new TreeMap<Object, ResourceSet>();

	// Resource sets to be removed
	private TreeMap<Object, ResourceSet> resourceSetsRemoved = new TreeMap<Object, ResourceSet>();

	// Resource sets to be changed on the target side
	private TreeMap<Object, ResourceSet> resourceSetsChangedTarget = new TreeMap<Object, ResourceSet>();

	// Resource sets to be changed on the source side
	private TreeMap<Object, ResourceSet> resourceSetsChangedSource = new TreeMap<Object, ResourceSet>();

	// Placeholders with changes
	private TreeMap<Object, Placeholder> phChangedWithChangedValueDesc = new TreeMap<Object, Placeholder>();

	// Resource sets to be administrated
	private TreeMap<Object, ResourceSet> resourceSetsAdmin = new TreeMap<Object, ResourceSet>();

	public DifferenceServerOu(String server, String ou) {
		this.server = server;
		this.ou = ou;
	}

	/**
	 * Joins the parts with a dot, so ("SERV1", "BANKA") gives "SERV1.BANKA"; being static, it lets
	 * callers build a lookup key without an instance.
	 */
	public static Object provideKey(String server, String ou) {
		return server + "." + ou;
	}

	/**
	 * Delegates to provideKey so that instance keys and keys built for lookups always have the
	 * same form.
	 */
	@Override
	public Object key() {
		return provideKey(server, ou);
	}

	/**
	 * Sums the sizes of the five difference maps, leaving out admin resource sets; a zero total
	 * returns true, otherwise the total is traced and false returned. Example: one removed set and
	 * two source-side changes give 3.
	 */
	public boolean isEmpty() {
		boolean result = false;
		int size = resourceSetsCreated.size() + resourceSetsRemoved.size() + resourceSetsChangedSource.size() + resourceSetsChangedTarget.size() + phChangedWithChangedValueDesc.size();
		if (size == 0) {
			result = true;
		} else {
			TraceWriter.trace("Differences detected: " + String.valueOf(size));
		}
		return result;
	}

	/**
	 * Lists target-side changes before source-side ones, the reverse of toStringFormatted; each
	 * section shows values in key order separated by commas, and the admin section uses
	 * toStringDiff instead of plain toString.
	 */
	@Override
	public String toString() {
		String ret = "(" + server + "," + ou + ")[";
		ret += " ResourcesetsToBeCreated[";
		for (int i = 0; i < resourceSetsCreated.keySet().size(); i++) {
			ret += resourceSetsCreated.get(resourceSetsCreated.keySet().toArray()[i]);
			if (i < resourceSetsCreated.keySet().size() - 1) {
				ret += ",";
			}
		}
		ret += "]\n";
		ret += " ResourcesetsToBeRemoved[";
		for (int i = 0; i < resourceSetsRemoved.keySet().size(); i++) {
			ret += resourceSetsRemoved.get(resourceSetsRemoved.keySet().toArray()[i]);
			if (i < resourceSetsRemoved.keySet().size() - 1) {
				ret += ",";
			}
		}
		ret += "]\n";
		ret += " ResourcesetsToBeChangedTarget[";
		for (int i = 0; i < resourceSetsChangedTarget.keySet().size(); i++) {
			ret += resourceSetsChangedTarget.get(resourceSetsChangedTarget.keySet().toArray()[i]);
			if (i < resourceSetsChangedTarget.keySet().size() - 1) {
				ret += ",";
			}
		}
		ret += "]\n";
		ret += " ResourcesetsToBeChangedSource[";
		for (int i = 0; i < resourceSetsChangedSource.keySet().size(); i++) {
			ret += resourceSetsChangedSource.get(resourceSetsChangedSource.keySet().toArray()[i]);
			if (i < resourceSetsChangedSource.keySet().size() - 1) {
				ret += ",";
			}
		}
		ret += "]\n";
		ret += " PlaceholdersWithChangedValues[";
		for (int i = 0; i < phChangedWithChangedValueDesc.keySet().size(); i++) {
			ret += phChangedWithChangedValueDesc.get(phChangedWithChangedValueDesc.keySet().toArray()[i]);
			if (i < phChangedWithChangedValueDesc.keySet().size() - 1) {
				ret += ",";
			}
		}
		ret += "]\n";
		ret += "  ResourcesetsAdmin: [";
		for (int i = 0; i < resourceSetsAdmin.size(); i++) {
			ret += resourceSetsAdmin.get(resourceSetsAdmin.keySet().toArray()[i]).toStringDiff();
			if (i < resourceSetsAdmin.size() - 1) {
				ret += ",";
			}
		}
		ret += "]";
		return ret;
	}

	/**
	 * Get formatted difference
	 * 
	 * @return Difference as formatted string
	 */
	public String toStringFormatted() {
		// Passes isMail false, so every heading, the admin section included, appears even when its
		// map is empty.
		return toStringFormatted(false);
	}

	/**
	 * In mail mode a section is written only when its map has entries, and the admin section is
	 * never written; placeholders are rendered with toExtString.
	 */
	public String toStringFormatted(boolean isMail) {
		String ret = "";
		if (!isMail || (isMail && resourceSetsCreated.size() > 0)) {
			ret += " ResourcesetsToBeCreated:" + CDPConstants.NewLine;
			for (int i = 0; i < resourceSetsCreated.keySet().size(); i++) {
				ret += "   " + resourceSetsCreated.get(resourceSetsCreated.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;
			}
		}
		if (!isMail || (isMail && resourceSetsRemoved.size() > 0)) {
			ret += " ResourcesetsToBeRemoved:" + CDPConstants.NewLine;
			for (int i = 0; i < resourceSetsRemoved.keySet().size(); i++) {
				ret += "   " + resourceSetsRemoved.get(resourceSetsRemoved.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;
			}
		}
		if (!isMail || (isMail && resourceSetsChangedSource.size() > 0)) {
			ret += " ResourcesetsToBeChangedSource:" + CDPConstants.NewLine;
			for (int i = 0; i < resourceSetsChangedSource.keySet().size(); i++) {
				ret += "   " + resourceSetsChangedSource.get(resourceSetsChangedSource.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;
			}
		}
		if (!isMail || (isMail && resourceSetsChangedTarget.size() > 0)) {
			ret += " ResourcesetsToBeChangedTarget:" + CDPConstants.NewLine;
			for (int i = 0; i < resourceSetsChangedTarget.keySet().size(); i++) {
				// Entries here are indented by four spaces, one more than in the other sections.
				ret += "    " + resourceSetsChangedTarget.get(resourceSetsChangedTarget.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;
			}
		}
		if (!isMail || (isMail && phChangedWithChangedValueDesc.size() > 0)) {
			ret += " PlaceholdersWithChangedValues:" + CDPConstants.NewLine;
			for (int i = 0; i < phChangedWithChangedValueDesc.keySet().size(); i++) {
				ret += "   " + phChangedWithChangedValueDesc.get(phChangedWithChangedValueDesc.keySet().toArray()[i]).toExtString() + CDPConstants.NewLine;
			}
		}
		if (!isMail) {
			ret += "  ResourcesetsAdmin:" + CDPConstants.NewLine;
			for (int i = 0; i < resourceSetsAdmin.size(); i++) {
				ret += "   " + resourceSetsAdmin.get(resourceSetsAdmin.keySet().toArray()[i]).toStringFormatted() + CDPConstants.NewLine;
			}
		}
		// A header built from key() is prefixed only if some section was written; mail mode with
		// all maps empty therefore returns the empty string, while non-mail output always carries
		// the header.
		if (ret.length() > 0) {
			ret = "Server.OU: " + key() + "\n" + ret;
		}
		return ret;
	}

	/**
	 * Builds an instance with no differences and prints its toString, which shows (SERV1,BANKA)[
	 * followed by the six sections, each with empty brackets.
	 */
	public static void main(String[] args) {
		DifferenceServerOu x = new DifferenceServerOu("SERV1", "BANKA");
		System.out.println(x.toString());
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		return server;
	}

	/**
	 * @return the ou
	 */
	public String getOu() {
		return ou;
	}

	/**
	 * @return the resourceSetsCreated
	 */
	public TreeMap<Object, ResourceSet> getResourceSetsCreated() {
		// Returns the field itself, so callers add and remove entries on this object directly; the
		// other getters behave the same way.
		return resourceSetsCreated;
	}

	/**
	 * @param resourceSetsCreated
	 *            the resourceSetsCreated to set
	 */
	public void setResourceSetsCreated(TreeMap<Object, ResourceSet> resourceSetsCreated) {
		// Replaces the map reference instead of copying entries; the other setters behave the same
		// way, and later changes to the passed map show up here.
		this.resourceSetsCreated = resourceSetsCreated;
	}

	/**
	 * @return the resourceSetsRemoved
	 */
	public TreeMap<Object, ResourceSet> getResourceSetsRemoved() {
		return resourceSetsRemoved;
	}

	/**
	 * @param resourceSetsRemoved
	 *            the resourceSetsRemoved to set
	 */
	public void setResourceSetsRemoved(TreeMap<Object, ResourceSet> resourceSetsRemoved) {
		this.resourceSetsRemoved = resourceSetsRemoved;
	}

	/**
	 * @return the resourceSetsChangedTarget
	 */
	public TreeMap<Object, ResourceSet> getResourceSetsChangedTarget() {
		return resourceSetsChangedTarget;
	}

	/**
	 * @param resourceSetsChangedTarget
	 *            the resourceSetsChangedTarget to set
	 */
	public void setResourceSetsChangedTarget(TreeMap<Object, ResourceSet> resourceSetsChangedTarget) {
		this.resourceSetsChangedTarget = resourceSetsChangedTarget;
	}

	/**
	 * @return the resourceSetsChangedSource
	 */
	public TreeMap<Object, ResourceSet> getResourceSetsChangedSource() {
		return resourceSetsChangedSource;
	}

	/**
	 * @param resourceSetsChangedSource
	 *            the resourceSetsChangedSource to set
	 */
	public void setResourceSetsChangedSource(TreeMap<Object, ResourceSet> resourceSetsChangedSource) {
		this.resourceSetsChangedSource = resourceSetsChangedSource;
	}

	/**
	 * @return the resourceSetsAdmin
	 */
	public TreeMap<Object, ResourceSet> getResourceSetsAdmin() {
		return resourceSetsAdmin;
	}

	/**
	 * @param resourceSetsAdmin
	 *            the resourceSetsAdmin to set
	 */
	public void setResourceSetsAdmin(TreeMap<Object, ResourceSet> resourceSetsAdmin) {
		this.resourceSetsAdmin = resourceSetsAdmin;
	}

	/**
	 * @return the phChangedWithChangedValueDesc
	 */
	public TreeMap<Object, Placeholder> getPhChangedWithChangedValueDesc() {
		return phChangedWithChangedValueDesc;
	}

	/**
	 * @param phChangedWithChangedValueDesc
	 *            the phChangedWithChangedValueDesc to set
	 */
	public void setPhChangedWithChangedValueDesc(TreeMap<Object, Placeholder> phChangedWithChangedValueDesc) {
		this.phChangedWithChangedValueDesc = phChangedWithChangedValueDesc;
	}
}
