package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class contains an OU of a definition and its OU placeholders.
 */
public class DefinitionOu extends ClonableModelObject implements DefinitionObjectWithPlaceholders, CDPConstants
{
	private static final long serialVersionUID = -1121531220921114130L;
	private String name = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	/**
	 * The database is transient, so it is null after deserialization until setDatabase is called,
	 * and toString would then fail.
	 */
	private transient Database database = null;

	public DefinitionOu(Database databa)
	{
		database = databa;
	}

	public String toString()
	{
		String zwi = name;
		// A non-null result names what this OU is the system OU of; null means it is an ordinary
		// OU.
		String systemOu = database.isSystemOu(name);
		if (systemOu != null)
		{
			zwi += " [system OU of " + systemOu + "]";
		}

		String dbString = zwi + "\n";

		Iterator it = placeholders.values().iterator();
		while (it.hasNext())
		{
			Placeholder ph = (Placeholder) it.next();
			dbString += "    " + ph.toString() + "\n";
		}
		return dbString;
	}

	public String toExtString()
	{
		String zwi = name;
		String systemOu = database.isSystemOu(name);
		if (systemOu != null)
		{
			zwi += " [" + DescriptorResource.getDescriptorString("SystemOuOf") + " " + systemOu + "]";
		}

		String dbString = zwi + "\n";
		dbString += Placeholder.phsToExtString(placeholders, "", INDENT4);

		return dbString;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String newName)
	{
		name = newName;
	}

	public static Object provideKey(String aName)
	{
		return aName;
	}

	public Object key()
	{
		return provideKey(name);
	}

	public boolean check()
	{
		return check(true, false);
	}

	/**
	 * Check OU: placeholders, trace problems
	 * considerMandatory: only mandatory variables are checked
	 * tolerateIncompleteness: ignore variable problems
	 */
	public boolean check(boolean considerMandatory, boolean tolerateIncompleteness)
	{
		return check(considerMandatory, tolerateIncompleteness, false);
	}

	/**
	 * Check OU: placeholders, trace problems
	 * considerMandatory: only mandatory variables are checked
	 * tolerateIncompleteness: ignore variable problems
	 * ignoreMandatory: do not treat placeholders marked as mandatory as errors
	 */
	public boolean check(boolean considerMandatory, boolean tolerateIncompleteness, boolean ignoreMandatory)
	{
		boolean doesComplyWithRequirements = true;

		// Check name
		if (name.length() == 0)
		{
			MessageWriter.print("BOUNameEmpty", new Object[0]);
			doesComplyWithRequirements = false;
		}

		TraceWriter.trace("Check placeholders of OU " + name);
		for (Placeholder ph : placeholders.values())
		{
			// A placeholder goes on to value checks when it is optional and considerMandatory is
			// set, when it is set, or when incompleteness is tolerated.
			boolean check = (ph.isMandatory() == false && considerMandatory == true) || ph.checkValueSet() == true || tolerateIncompleteness == true;
			TraceWriter.trace("Check placeholder " + ph.getCompleteName() + " mandatory:" + String.valueOf(ph.isMandatory()) + " value:" + ph.getValue() + " isNew:" + String.valueOf(ph.isNewPh()) + " isToolPh:" + String.valueOf(ph.isToolPh()) + " checkresult:" + String.valueOf(check));

			// Either ignore the placeholder or check whether it is set and whether it contains a valid value
			if (check == false)
			{
				if (ph.isMandatory() && !ignoreMandatory)
				{
					MessageWriter.print("OuPropertyNotSet", new Object[]
					{ ph.getCompleteName(), name });
					doesComplyWithRequirements = false;
				}
			}
			else if (ph.checkValueSet() == true)
			{
				// Check for valid placeholder value
				if (ph.checkValue() == false)
				{
					MessageWriter.print("OuPropertyValue", new Object[]
					{ ph.getValue(), ph.getCompleteName(), name, ph.getPattern() });

					if (tolerateIncompleteness == false)
						doesComplyWithRequirements = false;
				}
			}
		}

		return doesComplyWithRequirements;

	}

	/**
	 * Extract the OU placeholders of the bundles of all definition elements belonging to this OU.
	 */
	public void acquireOuPlaceholders(Definition def)
	{
		for (DefinitionElement de : def.getElements().values())
		{
			// Only elements whose OU name equals this OU's name contribute; the comparison is
			// exact and case-sensitive.
			if (de.getOu().equals(this.name) == true)
			{
				for (DefinitionSVB defSVB : de.getBundles().values())
				{
					DefinitionElement.acquireElementPlaceholders(def, defSVB.getProduct(), defSVB.getName(), "ou", this.placeholders);
				}
			}
		}
	}

	/**
	 * Return the tree map of placeholders of the definition ou.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders()
	{
		return this.placeholders;
	}

	public void setPlaceholders(TreeMap<Object, Placeholder> treeMap)
	{
		placeholders = treeMap;
	}

	/**
	 * 
	 * testing
	 */
	public static void main(String[] args)
	{
		DefinitionOu ou = new DefinitionOu(new Database());
		ou.setName("BANKA");

		System.out.println(ou.toString());
		System.out.println("Check: " + ou.check());
	}

	/**
	 * Check whether the placeholders provided as the function parameter can be found in the
	 * definition ou. The parameter must not have more placeholders than the definition ou,
	 * and each of its mandatory placeholders must be set in the definition ou.
	 * 
	 * @param tmapPhs
	 * @return isSubset
	 */
	public boolean belongsToSubset(TreeMap<Object, Placeholder> tmapPhs)
	{
		// The size comparison alone does not prove inclusion; each key is also looked up below.
		// Unset optional placeholders still count as matching.
		boolean isSubset = tmapPhs.size() <= placeholders.size();
		for (Placeholder ph : tmapPhs.values())
		{
			Placeholder fitPh = placeholders.get(ph.key());
			// An entry fails if its key is missing from this OU, or if it is mandatory and the
			// OU's copy is unset.
			if (fitPh == null || (ph.isMandatory() == true && fitPh.checkValueSet() == false))
			{
				isSubset = false;
			}
		}

		return isSubset;
	}

	/**
	 * Check whether the placeholder provided as the function parameter can be found in the
	 * definition ou and, if it is mandatory, is set there.
	 * 
	 * @param phParam
	 * @return belongsToSubset
	 */
	public boolean belongsToPhs(Placeholder phParam)
	{
		boolean belongsToSubset = true;
		Placeholder fitPh = placeholders.get(phParam.key());
		if (fitPh == null || (phParam.isMandatory() == true && fitPh.checkValueSet() == false))
		{
			belongsToSubset = false;
		}

		return belongsToSubset;
	}

	/**
	 * Replace matching placeholders of the provided tree map with clones of the placeholders stored in the ou.
	 * 
	 * @param tmapPhs
	 */
	public void updatePlaceholders(TreeMap<Object, Placeholder> tmapPhs)
	{
		// Replacing the value for an existing key while iterating values() does not change the
		// map's structure, so the iteration stays valid.
		for (Placeholder tmapPh : tmapPhs.values())
		{
			Placeholder ouPh = placeholders.get(tmapPh.key());
			if (ouPh != null)
			{
				try
				{
					// If cloning fails and handleException returns, the uncloned OU placeholder is
					// put into the map and becomes shared with it.
					ouPh = (Placeholder) ouPh.clone();
				}
				catch (Exception ex)
				{
					ExceptionUtilities.handleException(ex);
				}
				tmapPhs.put(ouPh.key(), ouPh);
			}
		}
	}

	public void setDatabase(Database database)
	{
		this.database = database;
	}

	public Database getDatabase()
	{
		return database;
	}

}
