/*
 * Records the placeholder differences for one bundle, identified by product, name and an optional
 * id copied from a DefinitionSVB at construction. provideKey, key() and getCompleteId all build
 * the same dotted identity, and DefinitionDifferenceServerOu stores these objects in its bundle
 * maps. The three placeholder maps are handed out live by the getters and replaced whole by the
 * setters, and toString lists them after the complete id. getOu and getServer both return null.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Set;
import java.util.TreeMap;

public class DefinitionDifferenceSVB extends ClonableModelObject implements
		DefinitionDifferenceObjectWithPlaceholders {

	private static final long serialVersionUID = -932205387781436893L;
	private String name = "";
	private String id = "";
	private String product = "";
	private TreeMap<Object, Placeholder> placeholdersCreated = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersRemoved = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersChanged = new TreeMap<Object, Placeholder>();

	/**
	 * Takes getPureId, the id part that provideKey appends after the name; svb must not be null.
	 */
	public DefinitionDifferenceSVB(DefinitionSVB svb) {
		super();
		this.name = svb.getName();
		this.id = svb.getPureId();
		this.product = svb.getProduct();
	}

	/**
	 * Example: product "P", name "N", id "7" gives "P.N.7"; with id "" the last part is dropped,
	 * giving "P.N". A null id throws NullPointerException at length().
	 */
	public static Object provideKey(String product, String name, String id) {
		if (id.length() == 0)
			return product+"."+name;
		else
			return product + "." + name + "." + id;
	}

	@Override
	public Object key() {
		return provideKey(this.product, this.name, this.id);
	}

	/**
	 * Always product.name without the id, so two bundles that differ only in id give the same
	 * complete name.
	 */
	public String getCompleteName() {
		String id = this.product + "." + this.name;
		return id;
	}

	/**
	 * Produces the same string as key(), e.g. "P.N.7", or "P.N" when the id is empty.
	 */
	public String getCompleteId() {
		String completeName = getCompleteName();
		if (this.id.length() > 0) {
			completeName = completeName + "." + this.id;
		}
		return completeName;
	}

	public String getPureName() {
		return this.name;
	}

	@Override
	public String toString() {
		String buffer = "(" + this.getCompleteId() + ")" + " placeholders_created[";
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
			Placeholder placeholder = this.placeholdersRemoved
					.get(placeholderKeys.toArray()[i]);
			buffer = buffer + placeholder;
			if (i < placeholderKeys.size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		buffer = buffer + " placeholders_changed[";
		placeholderKeys = this.placeholdersChanged.keySet();
		for (int i = 0; i < placeholderKeys.size(); i++) {
			Placeholder placeholder = this.placeholdersChanged
					.get(placeholderKeys.toArray()[i]);
			buffer = buffer + placeholder;
			if (i < placeholderKeys.size() - 1) {
				buffer = buffer + ",";
			}
		}
		buffer = buffer + "]";
		return buffer;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changing the name also changes key(), so an entry already stored in a map stays under its
	 * old key.
	 */
	public void setName(String name) {
		this.name = name;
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

	@Override
	public String getOu() {
		return null;
	}

	@Override
	public String getServer() {
		return null;
	}

	public String getProduct() {
		return product;
	}

}
