/*
 * Holds the layout instance's name and the placeholders of "instance" scope, gathered from the
 * bundles of every element of a definition. acquireInstancePlaceholders fills the map through
 * DefinitionElement's static acquisition helper. check then compares the name with the instance
 * argument of the customization tool, validates each placeholder's value and prints a message for
 * every problem found.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationTool;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.TreeMap;

/**
 * This class contains the layout instance and its instance placeholders.
 */
public class DefinitionInstance extends ClonableModelObject implements DefinitionObjectWithPlaceholders, CDPConstants
{
	private static final long serialVersionUID = -8230542566215291947L;
	static final String sourceClazz = DefinitionInstance.class.getName();
	private String name = "";
	/**
	 * A single map is shared by all elements and bundles, so an instance placeholder supplied by
	 * several bundles is stored once, as the last copy acquired.
	 */
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();

	/**
	 * Extract the instance placeholders of the bundles of all definition elements from the database.
	 */
	public void acquireInstancePlaceholders(Definition def)
	{
		for (DefinitionElement de : def.getElements().values())
		{
			for (DefinitionSVB defSVB : de.getBundles().values())
			{
				DefinitionElement.acquireElementPlaceholders(def, defSVB.getProduct(), defSVB.getName(), "instance", this.placeholders);
			}
		}
	}

	public String getName()
	{
		return name;
	}

	public void setName(String newName)
	{
		name = newName;
	}

	/**
	 * Return the tree map of placeholders of the instance.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders()
	{
		return this.placeholders;
	}

	public void setPlaceholders(TreeMap<Object, Placeholder> treeMap)
	{
		placeholders = treeMap;
	}

	public String toString()
	{
		String dbString = name + "\n";

		// Each line shows the complete name followed by the value in parentheses, or by the pure
		// name when the value is empty. Next come the Mandatory or Optional descriptor and, for
		// private placeholders, a visibility marker.
		for (int k = 0; k < placeholders.size(); k++)
		{
			Placeholder ph = placeholders.get(placeholders.keySet().toArray()[k]);
			dbString += (ph.getValue().length() == 0) ? INDENT4 + ph.getCompleteName() + "(" + ph.getPureName() + ")" : "    " + ph.getCompleteName() + "(" + ph.getValue() + ")";
			if (ph.isMandatory() == true)
				dbString += INDENT2 + DescriptorResource.getDescriptorString("Mandatory");
			else
				dbString += INDENT2 + DescriptorResource.getDescriptorString("Optional");
			if (ph.getVisibility().equals("private"))
			{
				dbString += " [" + DescriptorResource.getDescriptorString("VisibilityPrivate") + "]";
			}
			dbString += "\n";
		}
		return dbString;
	}

	public String toExtString()
	{
		String dbString = name + "\n";
		dbString += Placeholder.phsToExtString(placeholders, "", INDENT4);
		return dbString;
	}

	public static Object provideKey(String aName)
	{
		// The name alone is the key, so instances differ only by name.
		return aName;
	}

	public Object key()
	{
		return provideKey(name);
	}

	/**
	 * Check the content of the definition instance: name and placeholders.
	 */
	public boolean check()
	{
		// Defaults: considerMandatory true, tolerance off, mandatory placeholders reported.
		return check(true, false);
	}

	public boolean check(boolean considerMandatory, boolean tolerateIncompleteness)
	{
		return check(considerMandatory, tolerateIncompleteness, false);
	}

	/**
	 * Check layout instance: placeholders, trace problems
	 * considerMandatory: only mandatory variables are checked
	 * tolerateIncompleteness: ignore placeholder problems
	 * ignoreMandatory: do not treat placeholders marked as mandatory as errors
	 */
	public boolean check(boolean considerMandatory, boolean tolerateIncompleteness, boolean ignoreMandatory)
	{
		boolean doesComplyWithRequirements = true;
		final String sourceMethod = "check";
		TraceWriter.trace("Entry considerMandatoryOnly:" + String.valueOf(considerMandatory) + " tolerateIncompleteness:" + String.valueOf(tolerateIncompleteness) + " ignoreMandatory:" + String.valueOf(ignoreMandatory), sourceClazz, sourceMethod);

		// Check name
		if (name.length() == 0)
		{
			MessageWriter.print("InstanceNameEmpty", new Object[0], sourceClazz, sourceMethod);
			doesComplyWithRequirements = false;
		}
		// An empty name fails here as well whenever the tool's instance argument is non-empty, so
		// it produces both messages.
		if (name.equals(CustomizationTool.getArgInstance()) == false)
		{
			MessageWriter.print("LayoutInstanceError", new Object[]
			{ name, CustomizationTool.getArgInstance() }, sourceClazz, sourceMethod);
			doesComplyWithRequirements = false;
		}

		// Check the placeholders
		TraceWriter.trace("Check placeholders of instance...", sourceClazz, sourceMethod);
		for (Placeholder ph : this.placeholders.values())
		{
			// Same rule as DefinitionElement.check: true for an optional placeholder under
			// considerMandatory, a set value, or tolerance on.
			boolean check = (ph.isMandatory() == false && considerMandatory == true) || ph.checkValueSet() == true || tolerateIncompleteness == true;
			TraceWriter.trace("Check placeholder " + ph.getCompleteName() + " mandatory:" + String.valueOf(ph.isMandatory()) + " value:" + ph.getValue() + " isNew:" + String.valueOf(ph.isNewPh()) + " isToolPh:" + String.valueOf(ph.isToolPh()) + " checkresult:" + String.valueOf(check), sourceClazz, sourceMethod);

			// Either ignore the placeholder or check whether it is set and whether it contains a valid value
			if (check == false)
			{
				if (ph.isMandatory() && !ignoreMandatory)
				{
					MessageWriter.print("InstancePropertyNotSet", new Object[]
					{ ph.getCompleteName(), name }, sourceClazz, sourceMethod);
					doesComplyWithRequirements = false;
				}
			}
			else if (ph.checkValueSet() == true && ph.checkValue() == false)
			{
				MessageWriter.print("InstancePropertyValue", new Object[]
				{ ph.getValue(), ph.getCompleteName(), name, ph.getPattern() }, sourceClazz, sourceMethod);

				// With tolerance on, the invalid value is reported but the result stays true.
				if (tolerateIncompleteness == false)
					doesComplyWithRequirements = false;
			}
		}

		return doesComplyWithRequirements;

	}

	/**
	 * 
	 * testing
	 */
	public static void main(String[] args)
	{
		// Test driver: an instance named INST4 with no placeholders, whose check passes only if
		// the tool's instance argument is also "INST4".
		DefinitionInstance li = new DefinitionInstance();
		li.setName("INST4");

		System.out.println(li.toString());
		System.out.println("Check: " + li.check());
	}

}
