package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;

import java.util.Iterator;
import java.util.TreeMap;

public class DefinitionServer extends ClonableModelObject implements DefinitionObjectWithPlaceholders, CDPConstants {
	private static final long serialVersionUID = -7786732127267879237L;

	private String name = "";
	private String serverType = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private boolean primaryServer = false;

	/**
	 * This is a definition server object. A definition defines the selected
	 * elements with specific values for their properties. The definition model
	 * element is used to define input information for the planning or for the
	 * deployment part of the tool.
	 * 
	 * @param name
	 *            name of a server
	 */
	public DefinitionServer(String name) {
		setName(name);
	}

	public void acquireServerPlaceholders(Definition defFile) {
		Iterator<DefinitionElement> iter = defFile.getElements().values().iterator();
		while (iter.hasNext()) {
			DefinitionElement defElement = iter.next();
			// Collects server-scoped placeholders from every bundle of every element deployed on
			// this server; entries with the same key overwrite earlier ones in the map.
			if (defElement.getServer().equals(name)) {
				// bundle
				Iterator<DefinitionSVB> iter2 = defElement.getBundles().values().iterator();
				while (iter2.hasNext()) {
					DefinitionSVB defSVB = iter2.next();
					DefinitionElement.acquireElementPlaceholders(defFile, defSVB.getProduct(), defSVB.getName(), "server",
							placeholders);
				}
			}
		}
	}

	/**
	 * The toString method is overwritten to output the server in a printable
	 * format.
	 * 
	 * @return the output string representing this object
	 */
	public String toString() {
		String s = name + "(" + serverType + ")";
		if (primaryServer) {
			s += " [primary server]";
		}
		// Unlike DefinitionSVB, a newline always follows the header and each placeholder, so the
		// output ends with a line break.
		s += "\n";

		Iterator<Placeholder> iter = placeholders.values().iterator();
		while (iter.hasNext()) {
			s += INDENT4 + iter.next().toString();
			s += "\n";
		}
		return s;
	}

	/**
	 * The toExtString method is overwritten to output the server in an extended
	 * printable format.
	 * 
	 * @return the output string representing this object
	 */
	public String toExtString() {
		String s = name + "(" + serverType + ")";
		if (primaryServer) {
			s += " [" + DescriptorResource.getDescriptorString("PrimaryServer") + "]";
		}
		s += "\n";

		s += Placeholder.phsToExtString(placeholders, "", INDENT4);
		return s;
	}

	/**
	 * This method returns the server name.<br>
	 * 
	 * @return the server name
	 */
	public String getName() {
		return name;
	}

	/**
	 * This method sets the server name.<br>
	 * 
	 * @param name
	 *            the new server name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This method returns the server type.<br>
	 * 
	 * @return the server type
	 */
	public String getType() {
		return serverType;
	}

	/**
	 * This method set the server type.
	 * 
	 * @param type
	 *            the new server type
	 */
	public boolean setType(String type) {
		// Always returns true; callers cannot detect a rejected type through this result.
		serverType = type;
		return true;
	}

	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return placeholders;
	}

	/**
	 * @param placeholders
	 *            The placeholders to set.
	 */
	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		this.placeholders = placeholders;
	}

	/**
	 * @return Returns true, if this server is a primary server.
	 */
	public boolean isPrimaryServer() {
		return primaryServer;
	}

	/**
	 * Marks this object as a primary server.
	 * 
	 * @param primaryServer
	 *            muster be true to mark this server as primary server.
	 */
	public void setPrimaryServer(boolean primaryServer) {
		this.primaryServer = primaryServer;
	}

	/*
	 * Returns the unique key identifying this object.
	 */
	static public String provideKey(String name) {
		return name;
	}

	/**
	 * Returns the unique key identifying this object.
	 */
	public String key() {
		return provideKey(name);
	}

	/**
	 * This method checks the contained data of the definition.
	 * 
	 * @return true, if no error has been detected
	 */
	public boolean check() {
		return check(true, false);
	}

	/**
	 * This method checks the contained data of the definition extended by flag
	 * handling.<br>
	 * 
	 * @param allowOptionalUnset
	 *            true, if unset optional properties are accepted
	 * @param forceValueCheck
	 *            indicates if value check is done if password encrypting is active
	 * 
	 * 
	 * @return true, if no error has been detected
	 */
	public boolean check(boolean allowOptionalUnset, boolean forceValueCheck) {
		return check(allowOptionalUnset, forceValueCheck, false);
	}
	
	/**
	 * This method checks the contained data of the definition extended by flag
	 * handling.<br>
	 * 
	 * @param allowOptionalUnset
	 *            true, if unset optional properties are accepted
	 * @param forceValueCheck
	 *            indicates if value check is done if password encrypting is active
	 * @param forceNoMandatoryError
	 * 			  no error if a mandatory property is missing
	 * 
	 * @return true, if no error has been detected
	 */
	public boolean check(boolean allowOptionalUnset, boolean forceValueCheck,
				boolean forceNoMandatoryError) {
		boolean ok = true;

		if (name.length() == 0) {
			MessageWriter.print("ServerNameEmpty", new Object[0]);
			ok = false;
		}
		if (serverType.length() == 0) {
			MessageWriter.print("ServerTypeEmpty", new Object[0]);
			ok = false;
		}

		// Check placeholders
		TraceWriter.trace("Check placeholders of server " + name);
		boolean propertySet;
		Iterator<Placeholder> iter = placeholders.values().iterator();
		while (iter.hasNext()) {
			Placeholder ph = iter.next();
			// if optional: do not have to be set
			propertySet = (!ph.isMandatory() && allowOptionalUnset) || ph.checkValueSet() || forceValueCheck;

			TraceWriter.trace("Check placeholder " + ph.getCompleteName() + " mandatory:" + ph.isMandatory() + " value:"
					+ ph.getValue() + " isNew:" + ph.isNewPh() + " isToolPh:" + ph.isToolPh() + " checkresult:"
					+ propertySet);
			if (propertySet == false) {
				// An unset optional placeholder is silently accepted here, and
				// forceNoMandatoryError suppresses the error for mandatory ones too.
				if (ph.isMandatory() && !forceNoMandatoryError) {
					MessageWriter.print("ServerPropertyNotSet", new Object[] { ph.getCompleteName(), name });
					ok = false;
				}
			} else if (ph.checkValueSet() && (!ph.checkValue()) && !forceValueCheck) {
				MessageWriter.print("ServerPropertyValue", new Object[] { ph.getValue(), ph.getCompleteName(),
						name, ph.getPattern() });
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * This methods checks whether the properties of this model element belong
	 * to a passed subset of properties (given as parameter).
	 * 
	 * @param subsetPlaceholders
	 *            is a set of properties which is compared with the properties
	 *            of this object
	 * @return true, if the properties of this object provide a subset of the
	 *         passed properties
	 */
	public boolean belongsToSubset(TreeMap<Object, Placeholder> subsetPlaceholders) {
		// All subset placeholders must exist in this object and have at least to be set
		boolean ok = (subsetPlaceholders.size() <= placeholders.size());
		Iterator<Placeholder> iter = subsetPlaceholders.values().iterator();
		while (iter.hasNext()) {
			Placeholder subsetPh = iter.next();
			Placeholder ph = placeholders.get(subsetPh.key());
			// Presence of the key is enough for optional placeholders; mandatory ones must also
			// hold a value here.
			if (ph == null || (subsetPh.isMandatory() && !ph.checkValueSet())) {
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * This methods checks whether this server provides properties with the
	 * specified name, scope and value.
	 * 
	 * @param subsetPlaceholder
	 *            is a property which is compared with the properties
	 *            of this object
	 * @return true, if this server provide the passed property
	 */
	public boolean belongsToPhs(Placeholder subsetPlaceholder) {
		boolean ok = true;
		Placeholder ph = placeholders.get(subsetPlaceholder.key());
		// Same rule as belongsToSubset for a single placeholder: the key must exist and, if
		// mandatory, carry a value.
		if (ph == null || (subsetPlaceholder.isMandatory() && !ph.checkValueSet())) {
			ok = false;
		}
		return ok;
	}

	/*
	 * Replace all placeholders in the passed list by copies of the instances of this object.
	 */
	public void updatePlaceholders(TreeMap<Object, Placeholder> placeholders) {
		Iterator<Placeholder> iter = placeholders.values().iterator();
		while (iter.hasNext()) {
			Placeholder ph = iter.next();
			// Matches by key only, so a passed placeholder whose key exists here is replaced
			// regardless of its value or scope.
			Placeholder thisPh = this.placeholders.get(ph.key());
			if (thisPh != null) {
				try {
					thisPh = (Placeholder) thisPh.clone();
				} catch (Exception ex) {
					// If cloning fails, the exception is handled and this object's own instance is
					// stored, so both maps then share it.
					ExceptionUtilities.handleException(ex);
				}
				// Putting an existing key into the map while iterating its values is not a
				// structural change, so the iterator stays valid.
				placeholders.put(thisPh.key(), thisPh);
			}
		}
	}

	// Functional test
	public static void main(String args[]) {
		// TEST1
		DefinitionServer server = new DefinitionServer("SERV1");
		Placeholder ph = server.getPlaceholders().get("XXX");
		if (ph != null) {
			ph.setValue("PLANXX");
		}
		System.out.println(server.toString());
		System.out.println("Check: " + server.check());
	}
}
