package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * This is a definition SVB object.<br>
 * A definition defines the selected elements with specific values for their
 * properties. <br>
 * The definition model element is used to define input information for the
 * planning or for the deployment part of the tool.
 * 
 * 
 */

public class DefinitionSVB extends ClonableModelObject implements DefinitionObjectWithPlaceholders, CDPConstants {
	private static final long serialVersionUID = 6541455948484659497L;

	private String name = "";
	private String id = "";
	private String product = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	transient private Database database = null; // Reference to database model
												// object

	/**
	 * Initializes object with passed SVB name.
	 * 
	 * @param product
	 *            Name of the product to which this SVB belongs
	 * @param name
	 *            name of the bundle
	 * @param database
	 *            reference to database object
	 */
	public DefinitionSVB(String product, String name, Database database) {
		this.product = product;
		this.name = name;
		this.database = database;
	}

	/**
	 * The toString method is overwritten to output the bundle in a printable
	 * format.
	 * 
	 * @return the output string representing this object
	 */
	public String toString() {
		String s = product + "." + name;
		// The id part is appended only when non-empty, so an SVB without id prints as product.name
		// only, the same form as getCompleteName.
		if (id.length() > 0) {
			s += "." + id;
		}
		// The database reference is transient, so after deserialization it must be set again with
		// setDatabase before this runs, or the lookup throws.
		SVB svb = database.getSvbSet().provideMatchingSVB(product, name);
		if (svb != null && svb.getVisibility().equals("private")) {
			s += " [private]";
		}
		if (placeholders.size() > 0) {
			s += "\n";
		}
		Iterator<Placeholder> iter = placeholders.values().iterator();
		while (iter.hasNext()) {
			s += INDENT6 + iter.next().toString();
			if (iter.hasNext()) {
				s += "\n";
			}
		}
		return s;
	}

	/**
	 * The toExtString method is overwritten to output the bundle in an extended
	 * printable format.
	 * 
	 * @return the output string representing this object
	 */
	public String toExtString() {
		String s = product + "." + name;
		if (id.length() > 0) {
			s += "." + id;
		}
		SVB svb = database.getSvbSet().provideMatchingSVB(product, name);
		if (svb != null && svb.getVisibility().equals("private")) {
			s += " [" + DescriptorResource.getDescriptorString("VisibilityPrivate") + "]";
		}
		if (placeholders.size() > 0) {
			s += "\n";
		}
		s += Placeholder.phsToExtString(placeholders, "", INDENT6);
		return s;
	}

	/**
	 * This method returns the complete bundle name consisting of product and
	 * bundle names.<br>
	 * 
	 * @return the complete bundle name
	 */
	public String getCompleteName() {
		return product + "." + name;
	}

	/**
	 * This method returns the complete bundle identification consisting of
	 * product, bundle names, and the pure id (if not empty string).<br>
	 * 
	 * @return the complete bundle identification
	 */
	public String getCompleteId() {
		String completeId = getCompleteName();
		if (id.length() > 0) {
			completeId += "." + id;
		}
		return completeId;
	}

	/**
	 * This method returns the bundle name.<br>
	 * 
	 * @return the bundle name
	 */
	public String getName() {
		return name;
	}

	/*
	 * Returns the unique key identifying this object.
	 */
	static public Object provideKey(String product, String name, String id) {
		if (id.length() == 0) {
			return product + "." + name;
		}
		return product + "." + name + "." + id;
	}

	/**
	 * Returns the unique key identifying this object.
	 */
	public Object key() {
		return provideKey(product, name, id);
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
	 * handling..<br>
	 * 
	 * @param allowOptionalUnset
	 *            true, if unset optional properties are accepted
	 * @param forceValueCheck
	 *            true, if patterns have to be checked, even if passwort
	 *            encrypting mode is active
	 * 
	 * @return true, if no error has been detected
	 */
	public boolean check(boolean allowOptionalUnset, boolean forceValueCheck) {
		boolean ok = true;

		if (name.length() == 0) {
			MessageWriter.print("SVBNameEmpty", new Object[0]);
			ok = false;
		}

		// Check placeholders
		TraceWriter.trace("Check placeholders of SVB " + name);
		boolean propertySet;
		Iterator<Placeholder> iter = placeholders.values().iterator();
		while (iter.hasNext()) {
			Placeholder ph = iter.next();
			// if optional: do not have to be set
			propertySet = (!ph.isMandatory() && allowOptionalUnset) || ph.checkValueSet() || forceValueCheck;

			TraceWriter.trace("Check placeholder " + ph.getCompleteName() + " " + ph.isMandatory() + " "
					+ ph.getValue() + " " + propertySet);
			if (propertySet == false) {
				MessageWriter.print("SVBPropertyNotSet", new Object[] { ph.getCompleteName(),
						getCompleteId() });
				ok = false;
			} else {
				// The pattern is checked only for placeholders that passed the set test, so an
				// unset optional placeholder never reports a pattern error.
				boolean propertyCorrect = ph.checkValue() || forceValueCheck;
				if (!propertyCorrect) {
					MessageWriter.print("SVBPropertyValue", new Object[] { ph.getValue(), ph.getCompleteName(),
							getCompleteId(), ph.getPattern() });
					ok = false;
				}
			}
		}
		return ok;
	}

	/**
	 * Checks if derivation log information differs from this object.
	 * 
	 * @param deffSVB
	 *            deployment descriptor log to compare with
	 * @return true, if derivation logs does not differ and therefore nothing has
	 *         been changed locally
	 */
	public boolean isUnchanged(DefinitionSVB deffSVB) {
		// Both SVBs are looked up by this object's product; only the name is taken from deffSVB,
		// so a deffSVB with another product is still compared against this product.
		SVB svb1 = database.getSvbSet().provideMatchingSVB(product, name);
		SVB svb2 = database.getSvbSet().provideMatchingSVB(product, deffSVB.name);

		// Take placeholders from the SVBs in the database, not from deffSVB
		Placeholder[] ph1 = new Placeholder[0];
		if (svb1 != null) {
			ph1 = svb1.getUsedPlaceholders();
		}
		Placeholder[] ph2 = new Placeholder[0];
		if (svb2 != null) {
			ph2 = svb2.getUsedPlaceholders();
		}

		// Equal counts plus every ph1 entry found in ph2 by name, scope and value; duplicates in
		// ph1 can match the same ph2 entry, so this is not a strict multiset comparison.
		boolean equal = ph1.length == ph2.length;
		for (int i = 0; equal && i < ph1.length; i++) {
			// ph1[i] in ph2?
			Placeholder ph = ph1[i];
			boolean found = false;
			for (int j = 0; !found && j < ph2.length; j++) {
				Placeholder ph0 = ph2[j];
				found = ph.getCompleteName().equals(ph0.getCompleteName()) && ph.getScope().equals(ph0.getScope())
						&& ph.getValue().equals(ph0.getValue());
			}
			if (!found) {
				equal = false;
			}
		}
		return equal;
	}

	// Functional test
	public static void main(String args[]) {
		// TEST1
		DefinitionSVB defSVB0 = new DefinitionSVB("aaa", "DNFSVBXX", new Database());
		System.out.println(defSVB0.toString());
		System.out.println("Check: " + defSVB0.check());
	}

	public String getProduct() {
		return product;
	}

	/**
	 * check by comparing number of properties with used properties in SVB at the database
	 * 
	 * @param placeholders
	 *            the placeholders to look up the mandatory used properties in
	 * @return true, if no mandatory property is missing
	 */
	public boolean checkForMissingPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		boolean ok = true;

		// Looks the SVB up directly in the bundle map by complete key; if it is absent, no
		// placeholder is required and the check passes.
		SVB svb = database.getSvbSet().getBundles().get(SVB.provideCompleteKey(getCompleteName()));
		Placeholder[] usedPlaceholders = new Placeholder[0];
		if (svb != null) {
			usedPlaceholders = svb.getUsedPlaceholders();
		}

		for (int i = 0; i < usedPlaceholders.length; i++) {
			// The parameter shadows the field, so the lookup goes to the passed map, not to this
			// object's placeholders.
			if (usedPlaceholders[i].isMandatory() && placeholders.get(usedPlaceholders[i].key()) == null) {
				ok = false;
				MessageWriter.print("PlaceholderMissing", new Object[] {
						usedPlaceholders[i].getCompleteName(), usedPlaceholders[i].getScope(), getCompleteName() });
			}
		}
		return ok;
	}

	/**
	 * @return a clone
	 */
	public Object clone() throws CloneNotSupportedException {
		DefinitionSVB svb = (DefinitionSVB) (super.clone());
		// database reference has to be set, as it is transient
		svb.setDatabase(database);

		return svb;
	}

	/**
	 * @param database
	 *            The database to set.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	/**
	 * @return Returns the database.
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return placeholders;
	}

	/**
	 * @return Returns the id.
	 */
	public String getPureId() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

   // Fills the placeholders with the "bundle"-level placeholders of the definition
   public void acquireBundlePlaceholders(Definition defFile) {
	  DefinitionElement.acquireElementPlaceholders(defFile, getProduct(), getName(), "bundle", placeholders);
	  
   }
   
   
   //Update the SVB tree map with value from definition file 
	public void updatePlaceholders(Placeholder[] usedPlaceholders, DefinitionSVB deffSVB) {
		for(int i=0; i<usedPlaceholders.length; i++) {
			Placeholder usedPlaceholder = usedPlaceholders[i];
			Placeholder defSVBPh = deffSVB.getPlaceholders().get(usedPlaceholder.key());
			// Only bundle-scoped placeholders that the definition also holds are taken over; other
			// scopes and missing keys are left unchanged.
			if(usedPlaceholder.getScope().equals("bundle") && defSVBPh != null) {
				 Placeholder toUpdate = usedPlaceholder;
				 try {
					 // A clone is stored so the map entry does not share state with the SVB's
					 // placeholder; if cloning fails the shared instance is stored instead.
					 toUpdate = (Placeholder)usedPlaceholder.clone();
				 } catch (Exception e) {
					 // if cloning fails, the used placeholder itself is stored
				 }
				 toUpdate.setValue(defSVBPh.getValue());
				 // The used placeholder is updated as well, so the SVB in the database reflects
				 // the definition value too.
				 usedPlaceholder.setValue(defSVBPh.getValue());
				 getPlaceholders().put(toUpdate.key(), toUpdate);
			}
		}		
	}
}
