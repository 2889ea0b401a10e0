/*
 * Holds the differences found for one server, identified by its name, each kind in its own
 * TreeMap: resource sets to create, to remove, to change on the source or target side and to
 * administer, plus changed placeholders and resource files. Callers fill the maps through the
 * getters, which return the live maps, or replace whole maps through the setters. isEmpty decides
 * whether any actionable difference exists. toString gives a compact dump, and toStringFormatted
 * gives a report that can be trimmed for mail. Both equals and key rest on the name alone.
 */
package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.TreeMap;

/**
 * Every map iterates in ascending key order, so all output lists entries sorted by key; keys of an
 * Object-keyed map must be mutually comparable, or TreeMap rejects them on insertion.
 */
public class DifferenceServer extends ClonableModelObject implements DifferenceObjectWithResources {

	private static final long serialVersionUID = -303809261810436078L;

	/**
	 * Set only by the constructor and the sole basis of equals and key, so it must not be null
	 * when equals runs.
	 */
	private String name = "";

	/**
	 * Stays empty until setType is called; it is printed in parentheses after the name.
	 */
	private String type = "";

	/**
	 * Fixed at construction and only read back through isPrimaryServer; equals, key and isEmpty
	 * ignore it.
	 */
	private boolean primaryServer = false;

	// Resource sets to be created
	private TreeMap<Object, ResourceSet> resourceSetsCreated = new TreeMap<Object, ResourceSet>();

	// Resource sets to be removed
	private TreeMap<Object, ResourceSet> resourceSetsRemoved = new TreeMap<Object, ResourceSet>();

	// Resource sets to be changed on the source side
	private TreeMap<Object, ResourceSet> resourceSetsChangedSource = new TreeMap<Object, ResourceSet>();

	// Resource sets to be changed on the target side
	private TreeMap<Object, ResourceSet> resourceSetsChangedTarget = new TreeMap<Object, ResourceSet>();

	// Resource sets to be administrated
	private TreeMap<Object, ResourceSet> resourceSetsAdmin = new TreeMap<Object, ResourceSet>();

	// Placeholders with changes
	private TreeMap<Object, Placeholder> phChangedWithChangedValueDesc = new TreeMap<Object, Placeholder>();

	// Resource files
	private TreeMap<String, ResourceFile> resourceFiles = new TreeMap<String, ResourceFile>();

	public DifferenceServer(boolean primaryServer, String name) {
		this.primaryServer = primaryServer;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Emits six bracketed sections in a fixed order, each listing the map's values comma
	 * separated, e.g. name(type) ResourcesetsToBeCreated[a,b] and a newline; the admin section
	 * uses toStringDiff and ends without a newline.
	 */
	@Override
	public String toString() {
		String ret = name + "(" + type + ")";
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
		ret += " ResourcesetsToBeChangedSource[";
		for (int i = 0; i < resourceSetsChangedSource.keySet().size(); i++) {
			ret += resourceSetsChangedSource.get(resourceSetsChangedSource.keySet().toArray()[i]);
			if (i < resourceSetsChangedSource.keySet().size() - 1) {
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

	public String toStringFormatted() {
		return toStringFormatted(false);
	}

	/**
	 * With isMail false every heading is written even for empty maps, plus the admin section; with
	 * isMail true only non-empty sections appear and admin is left out.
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
		// The header goes on only if some section was written, so non-mail output always has it,
		// while mail mode with no differences returns the empty string.
		if (ret.length() > 0) {
			ret = "Server: " + getName() + " (" + getType() + ")\n" + ret;
		}
		return ret;
	}

	/**
	 * Counts only the five difference maps, so a server holding just admin sets or resource files
	 * is still empty. Example: 2 created sets plus 1 changed placeholder give 3, which is traced,
	 * and false is returned.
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
	 * Any DifferenceServer with an equal name matches; type, primary flag and map contents are
	 * ignored, and a null argument fails instanceof and returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DifferenceServer)) {
			return false;
		} else {
			DifferenceServer obj2 = (DifferenceServer) obj;
			return name.equals(obj2.getName());
		}
	}

	/**
	 * Returns the field itself, so the caller's changes land directly in this object; every getter
	 * below does the same.
	 */
	public TreeMap<Object, ResourceSet> getResourceSetsCreated() {
		return resourceSetsCreated;
	}

	/**
	 * Replaces the map reference rather than copying entries, as every setter below does.
	 */
	public void setResourceSetsCreated(TreeMap<Object, ResourceSet> resourceSetsCreated) {
		this.resourceSetsCreated = resourceSetsCreated;
	}

	public TreeMap<Object, ResourceSet> getResourceSetsRemoved() {
		return resourceSetsRemoved;
	}

	public void setResourceSetsRemoved(TreeMap<Object, ResourceSet> resourceSetsRemoved) {
		this.resourceSetsRemoved = resourceSetsRemoved;
	}

	public TreeMap<Object, ResourceSet> getResourceSetsChangedSource() {
		return resourceSetsChangedSource;
	}

	public void setResourceSetsChangedSource(TreeMap<Object, ResourceSet> resourceSetsChangedSource) {
		this.resourceSetsChangedSource = resourceSetsChangedSource;
	}

	public TreeMap<Object, ResourceSet> getResourceSetsChangedTarget() {
		return resourceSetsChangedTarget;
	}

	public void setResourceSetsChangedTarget(TreeMap<Object, ResourceSet> resourceSetsChangedTarget) {
		this.resourceSetsChangedTarget = resourceSetsChangedTarget;
	}

	/**
	 * Static so a lookup key can be built from a bare server name without an instance; the key is
	 * the name unchanged.
	 */
	public static Object provideKey(String server) {
		return server;
	}

	@Override
	public Object key() {
		return provideKey(name);
	}

	public boolean isPrimaryServer() {
		return primaryServer;
	}

	/**
	 * Keyed by String and left out of isEmpty and both string forms.
	 */
	public TreeMap<String, ResourceFile> getResourceFiles() {
		return resourceFiles;
	}

	public void setResourceFiles(TreeMap<String, ResourceFile> resourceFiles) {
		this.resourceFiles = resourceFiles;
	}

	public TreeMap<Object, ResourceSet> getResourceSetsAdmin() {
		return resourceSetsAdmin;
	}

	public void setResourceSetsAdmin(TreeMap<Object, ResourceSet> resourceSetsAdmin) {
		this.resourceSetsAdmin = resourceSetsAdmin;
	}

	public TreeMap<Object, Placeholder> getPhChangedWithChangedValueDesc() {
		return phChangedWithChangedValueDesc;
	}

	public void setPhChangedWithChangedValueDesc(TreeMap<Object, Placeholder> phChangedWithChangedValueDesc) {
		this.phChangedWithChangedValueDesc = phChangedWithChangedValueDesc;
	}
}
