/*
 * Holds the placeholder differences for one server, identified by its name, plus a type shown in
 * toString and a primary-server flag. Equality and key() both rest on the name alone, so two
 * entries with the same name but a different type or flag compare equal and share a key. The three
 * placeholder maps are exposed live through the getters and swapped whole through the setters.
 * getServer returns the name and getOu returns null.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Set;
import java.util.TreeMap;

public class DefinitionDifferenceServer extends ClonableModelObject implements
		DefinitionDifferenceObjectWithPlaceholders {

	private static final long serialVersionUID = 5841849688800393465L;
	private String name = "";
	private String type = "";
	private TreeMap<Object, Placeholder> placeholdersCreated = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersRemoved = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, Placeholder> placeholdersChanged = new TreeMap<Object, Placeholder>();
	/**
	 * Defaults to false and is changed only through setPrimaryServer; equals, key() and toString
	 * do not read it.
	 */
	private boolean primaryServer = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Format is "name(type) placeholders_created[...] placeholders_removed[...]
		// placeholders_changed[...]"; with the default empty fields the text starts with "()".
		String buffer = this.name + "(" + this.type + ")" + " placeholders_created[";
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

	@Override
	public boolean equals(Object o) {
		boolean returnvalue = true;
		if (!(o instanceof DefinitionDifferenceServer)) {
			returnvalue = false;
		} else {
			DefinitionDifferenceServer comparedObject = (DefinitionDifferenceServer) o;
			returnvalue = name.equals(comparedObject.getName());
		}
		return returnvalue;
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

	/**
	 * The key is the bare name, the same field that equals compares.
	 */
	public static Object provideKey(String name) {
		return name;
	}

	@Override
	public Object key() {
		return provideKey(name);
	}

	@Override
	public String getOu() {
		// A server entry belongs to no single OU, so this is always null.
		return null;
	}

	@Override
	public String getServer() {
		return getName();
	}

	public boolean isPrimaryServer() {
		return primaryServer;
	}

	public void setPrimaryServer(boolean primaryServer) {
		this.primaryServer = primaryServer;
	}

}
