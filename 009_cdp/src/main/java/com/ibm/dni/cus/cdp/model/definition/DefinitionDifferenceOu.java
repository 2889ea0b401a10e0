/*
 * Holds the placeholder differences found for one OU, identified only by its name, in three sorted
 * maps for created, removed and changed placeholders. Callers fill the maps through the getters,
 * which hand out the live maps, or replace them whole through the setters. key() and the static
 * provideKey build the same name-based key, and getOu/getServer report this entry as an OU with no
 * server. toString renders the name and then the three maps in a fixed order.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Set;
import java.util.TreeMap;

public class DefinitionDifferenceOu extends ClonableModelObject implements
		DefinitionDifferenceObjectWithPlaceholders {

	private static final long serialVersionUID = 5096083123268987164L;
	private String name = "";
	/**
	 * The TreeMap keeps entries in ascending key order, which is the order toString lists them in.
	 */
	private TreeMap<Object, Placeholder> placeholdersCreated = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersRemoved = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersChanged = new TreeMap<Object, Placeholder>();

	public DefinitionDifferenceOu(String name) {
		super();
		this.name = name;
	}

	/**
	 * Leaves name as the empty string, so key() returns "" until setName is called.
	 */
	public DefinitionDifferenceOu() {
		super();
	}

	/**
	 * The key is the bare name, so two OU entries with the same name share one key; being static,
	 * it lets a key be built from a name without an instance.
	 */
	public static Object provideKey(String name) {
		return name;
	}

	@Override
	public Object key() {
		return provideKey(name);
	}

	@Override
	public String toString() {
		// Output looks like "(X) placeholders_created[a,b] placeholders_removed[]
		// placeholders_changed[]", with each placeholder printed through its own toString and a
		// comma only between entries.
		String buffer = "(" + this.name + ")" + " placeholders_created[";
		Set<Object> placeholderKeys = this.placeholdersCreated.keySet();
		// Each pass turns the key set into an array and takes element i, so entries come out in
		// ascending key order; an empty map yields just the brackets.
		for (int i = 0; i < placeholderKeys.size(); i++) {
			Placeholder placeholder = this.placeholdersCreated
					.get(placeholderKeys.toArray()[i]);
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
		return getName();
	}

	@Override
	public String getServer() {
		// An OU entry has no server, so this is always null.
		return null;
	}

}
