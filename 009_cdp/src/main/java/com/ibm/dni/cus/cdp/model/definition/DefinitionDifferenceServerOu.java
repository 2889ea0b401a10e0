/*
 * Collects the differences found for one server and OU pair: bundles, held as
 * DefinitionDifferenceSVB entries, that were created, removed or changed, and placeholders
 * created, removed or changed, each set in its own sorted map. provideKey and key() join the pair
 * into one key, and getServer/getOu report the two parts separately. Callers fill the six maps
 * through the getters, which return the live maps, or replace them through the setters. toString
 * renders the pair, then the created and removed bundles by complete name, then the three
 * placeholder maps.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Set;
import java.util.TreeMap;

public class DefinitionDifferenceServerOu extends ClonableModelObject implements
		DefinitionDifferenceObjectWithPlaceholders,
		DefinitionDifferenceObjectWithBundles {

	private static final long serialVersionUID = 8955886738108382712L;
	private String server = "";
	private String ou = "";
	/**
	 * Values are DefinitionDifferenceSVB objects, whose own key() is product.name or
	 * product.name.id; the TreeMap orders the toString listing by whatever keys the caller stores.
	 */
	private TreeMap<Object, DefinitionDifferenceSVB> loadedSVBsCreated = new TreeMap<Object, DefinitionDifferenceSVB>();
	private TreeMap<Object, DefinitionDifferenceSVB> loadedSVBsRemoved = new TreeMap<Object, DefinitionDifferenceSVB>();
	private TreeMap<Object, DefinitionDifferenceSVB> loadedSVBsChanged = new TreeMap<Object, DefinitionDifferenceSVB>();
	private TreeMap<Object, Placeholder> placeholdersCreated = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersRemoved = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersChanged = new TreeMap<Object, Placeholder>();

	public DefinitionDifferenceServerOu(String server, String ou) {
		super();
		this.server = server;
		this.ou = ou;
	}

	/**
	 * Leaves server and ou empty, so key() returns "." until both setters are called.
	 */
	public DefinitionDifferenceServerOu() {
		super();
	}

	/**
	 * Example: server "A" and ou "B" give "A.B"; the parts are joined as they are, with no
	 * escaping of dots inside them.
	 */
	public static Object provideKey(String server, String ou) {
		return server + "." + ou;
	}

	@Override
	public Object key() {
		return provideKey(this.server, this.ou);
	}

	@Override
	public String toString() {
		// With server "A" and ou "B" the text starts "(A,B)[ bundles_created[" and the sections
		// follow one after another.
		String buffer = "(" + this.server + "," + this.ou + ")" + "[";
		buffer = buffer + " bundles_created[";
		// Bundles are printed with getCompleteName, i.e. product.name without the id, so two
		// bundles that differ only in id look alike here; a null value in the map would throw
		// NullPointerException.
		for (int i = 0; i < this.loadedSVBsCreated.keySet().size(); i++) {
			DefinitionDifferenceSVB svb = this.loadedSVBsCreated.get(this.loadedSVBsCreated.keySet().toArray()[i]);
			buffer = buffer + svb.getCompleteName();
			if (i < this.loadedSVBsCreated.keySet().size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		buffer = buffer + " bundles_removed[";
		for (int i = 0; i < this.loadedSVBsRemoved.keySet().size(); i++) {
			DefinitionDifferenceSVB svb = this.loadedSVBsRemoved.get(this.loadedSVBsRemoved.keySet().toArray()[i]);
			buffer = buffer + svb.getCompleteName();
			if (i < this.loadedSVBsRemoved.keySet().size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		buffer = buffer + " placeholders_created[";
		Set<Object> placeholderKeys = this.placeholdersCreated.keySet();
		for (int i = 0; i < placeholderKeys.size(); i++) {
			Placeholder placeholder = this.placeholdersCreated.get(placeholderKeys.toArray()[i]);
			buffer = buffer + placeholder;
			if (i < placeholderKeys.size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		buffer = buffer + " placeholders_removed[";
		placeholderKeys = this.placeholdersRemoved.keySet();
		for (int i = 0; i < placeholderKeys.size(); i++) {
			Placeholder placeholder = this.placeholdersRemoved.get(placeholderKeys.toArray()[i]);
			buffer = buffer + placeholder;
			if (i < placeholderKeys.size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		buffer = buffer + " placeholders_changed[";
		placeholderKeys = this.placeholdersChanged.keySet();
		for (int i = 0; i < placeholderKeys.size(); i++) {
			Placeholder placeholder = this.placeholdersChanged.get(placeholderKeys.toArray()[i]);
			buffer = buffer + placeholder;
			if (i < placeholderKeys.size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		return buffer;
	}

	public TreeMap<Object, DefinitionDifferenceSVB> getBundlesCreated() {
		return loadedSVBsCreated;
	}

	public void setBundlesCreated(TreeMap<Object, DefinitionDifferenceSVB> loadedSVBs) {
		this.loadedSVBsCreated = loadedSVBs;
	}

	public TreeMap<Object, DefinitionDifferenceSVB> getBundlesRemoved() {
		return loadedSVBsRemoved;
	}

	/**
	 * Setters store the given map reference itself, so later changes the caller makes to that map
	 * show up here.
	 */
	public void setBundlesChanged(TreeMap<Object, DefinitionDifferenceSVB> loadedSVBsChanged) {
		this.loadedSVBsChanged = loadedSVBsChanged;
	}

	public TreeMap<Object, DefinitionDifferenceSVB> getBundlesChanged() {
		return loadedSVBsChanged;
	}

	public void setBundlesRemoved(TreeMap<Object, DefinitionDifferenceSVB> loadedSVBs) {
		this.loadedSVBsRemoved = loadedSVBs;
	}

	/**
	 * Returns the server part of the key; unlike the other difference types, getServer and getOu
	 * here both return the stored fields.
	 */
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

	public TreeMap<Object, Placeholder> getPlaceholdersCreated() {
		return placeholdersCreated;
	}

	public void setPlaceholdersCreated(
			TreeMap<Object, Placeholder> placeholdersCreated) {
		this.placeholdersCreated = placeholdersCreated;
	}

	public TreeMap<Object, Placeholder> getPlaceholdersRemoved() {
		return placeholdersRemoved;
	}

	public void setPlaceholdersRemoved(
			TreeMap<Object, Placeholder> placeholdersRemoved) {
		this.placeholdersRemoved = placeholdersRemoved;
	}

	public TreeMap<Object, Placeholder> getPlaceholdersChanged() {
		return placeholdersChanged;
	}

	public void setPlaceholdersChanged(
			TreeMap<Object, Placeholder> placeholdersChanged) {
		this.placeholdersChanged = placeholdersChanged;
	}

}
