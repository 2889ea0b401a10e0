/*
 * Models one server/OU component of a definition: the service bundles chosen for it and the
 * placeholders those bundles bring at the "ou-server" filling phase. supplementServiceBundles adds
 * missing private mandatory and prerequisite bundles to the bundle map and reports missing public
 * ones. acquireElementPlaceholders then clones each bundle's matching placeholders from the
 * database into the placeholder map, and check validates required private bundles and placeholder
 * values. The static acquireElementPlaceholders is also the shared worker that the instance and OU
 * classes call with their own phase and target map. Getters return both maps and setters store the
 * caller's map, so callers share them.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * The DefinitionElement contains Bundles and Placeholders related to a single ou-server component.
 * DefinitionElements are elements of a Definition.
 */
public class DefinitionElement extends ClonableModelObject implements DefinitionObjectWithPlaceholders, DefinitionObjectWithBundles, CDPConstants
{
	private static final long serialVersionUID = 2214581186817120655L;
	static final String sourceClazz = DefinitionElement.class.getName();
	private String server = "";
	private String ou = "";
	/**
	 * Keyed by DefinitionSVB.key(); supplementServiceBundles puts under that key, so adding a
	 * bundle already present replaces it rather than duplicating it.
	 */
	private TreeMap<Object, DefinitionSVB> bundles = new TreeMap<Object, DefinitionSVB>();
	/**
	 * Filled by acquireElementPlaceholders under Placeholder.key(); a later placeholder with an
	 * equal key replaces the earlier one.
	 */
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();

	public DefinitionElement(Database database)
	{
	}

	/**
	 * Supplement service bundles of definition element for mandatory and prerequisite private service bundles
	 *
	 * @return inputUnchanged
	 */
	public boolean supplementServiceBundles(Definition def, String releaseId)
	{
		final String sourceMethod = "supplementServiceBundles";
		// Only a missing public bundle turns this false; adding private bundles leaves it true
		// even though the bundle map has changed.
		boolean inputUnchanged = true;

		//------------------------------------------------------------
		// Check for missing mandatory bundles
		//------------------------------------------------------------
		TreeMap<Object, SVB> mandBundles = new TreeMap<Object, SVB>();
		// Public and private mandatory bundles for the release go into one map, so the loop below
		// can route each by its visibility.
		def.getDatabase().getSvbSet().collectMandatoryBundles("public", mandBundles, releaseId);
		def.getDatabase().getSvbSet().collectMandatoryBundles("private", mandBundles, releaseId);

		for (SVB mandBundle : mandBundles.values())
		{
			// A bundle counts as present when getReferencedBundles finds any match among this
			// element's bundles; only an empty result leads to a report or an addition.
			if (mandBundle.getReferencedBundles(getBundles()).size() == 0)
			{
				// Public bundles are only reported, never added; a visibility other than "public"
				// or "private" falls through both branches and is ignored.
				if (mandBundle.getVisibility().equals("public"))
				{
					MessageWriter.print("MissingMandSVB", new Object[]
					{ mandBundle.getCompleteName(), server, ou }, sourceClazz, sourceMethod);
					inputUnchanged = false;
				}
				else if (mandBundle.getVisibility().equals("private"))
				{
					// Private mandatory bundles are added with only a trace, and because this pass
					// runs before the prerequisite pass, their prerequisites are collected too.
					DefinitionSVB defSVB = new DefinitionSVB(mandBundle.getProduct(), mandBundle.getPureName(), def.getDatabase());
					getBundles().put(defSVB.key(), defSVB);
					TraceWriter.trace("Private mandatory bundle " + mandBundle.getCompleteName() + " added to " + getServer() + "." + getOu(), sourceClazz, sourceMethod);
				}
			}
		}

		//------------------------------------------------------------
		// Supplement private prerequisite bundles
		//------------------------------------------------------------
		TreeMap<Object, SVB> prereqBundles = new TreeMap<Object, SVB>();
		// Prerequisites are first gathered into a separate map, so the bundle map is not modified
		// while it is being iterated here.
		for (DefinitionSVB bundle : this.getBundles().values())
		{
			SVB svb = def.getDatabase().getSvbSet().provideMatchingSVB(bundle.getProduct(), bundle.getName());
			if (svb != null)
				def.getDatabase().getSvbSet().collectPrereqBundles(svb, prereqBundles);
		}

		for (SVB prereqBundle : prereqBundles.values())
		{
			// Same presence test and visibility routing as the mandatory pass, reported as
			// MissingPrereqSVB.
			if (prereqBundle.getReferencedBundles(getBundles()).size() == 0)
			{
				if (prereqBundle.getVisibility().equals("public"))
				{
					MessageWriter.print("MissingPrereqSVB", new Object[]
					{ prereqBundle.getCompleteName(), server, ou }, sourceClazz, sourceMethod);
					inputUnchanged = false;
				}
				else if (prereqBundle.getVisibility().equals("private"))
				{
					DefinitionSVB defSVB = new DefinitionSVB(prereqBundle.getProduct(), prereqBundle.getPureName(), def.getDatabase());
					getBundles().put(defSVB.key(), defSVB);
					TraceWriter.trace("Private prerequisite bundle " + prereqBundle.getCompleteName() + " added to " + getServer() + "." + getOu(), sourceClazz, sourceMethod);
				}
			}
		}

		return inputUnchanged;
	}

	/**
	 * Copies into targetPlaceholders every placeholder whose scope equals fillingPhase, taken from
	 * the SVB found by product and pureName. There are two sources: the placeholders referenced by
	 * each resource set whose placeholder scope matches the phase, and the file-type placeholders
	 * of every file in each resource set, which are not gated by matchesPlaceholderScope. The
	 * callers shown pass "ou-server", "instance" and "ou".
	 */
	public static void acquireElementPlaceholders(Definition definition, String product, String pureName, String fillingPhase, TreeMap<Object, Placeholder> targetPlaceholders)
	{
		final String sourceMethod = "acquireElementPlaceholders";

		// Get bundle
		SVB bundle = definition.getDatabase().getSvbSet().provideMatchingSVB(product, pureName);

		// Iterate bundle's resource sets
		Iterator<ResourceSet> rsit = (bundle != null) ? bundle.getResourceSets().values().iterator() : null;
		// When no SVB matches, rsit is null and the bundle != null test short-circuits before
		// rsit.hasNext(), so nothing is added.
		while (bundle != null && rsit.hasNext())
		{
			ResourceSet rs = rsit.next();

			//----------------------------------------------------------------------------------
			// Placeholders of resource set
			//----------------------------------------------------------------------------------
			if (rs.matchesPlaceholderScope(fillingPhase) == true)
			{
				for (Placeholder placeholder : rs.getReferencedPlaceholders().values())
				{
					Placeholder ph = null;

					if (placeholder.getScope().equals(fillingPhase))
					{
						try
						{
							// The database placeholder is cloned so that the value set below lands
							// on the copy stored in the target map.
							ph = (Placeholder) placeholder.clone();
						}
						catch (Exception ex)
						{
							TraceWriter.trace("Acquire resource set placeholder - EXCEPTION ! " + ex.getMessage(), sourceClazz, sourceMethod);
							ExceptionUtilities.handleException(ex, true /*criticalException*/);
						}

						// An unset placeholder takes its initial value
						if (ph.getValue().length() == 0 && ph.getInitValue().length() > 0)
						{
							// Example: value "" with init value "8080" becomes "8080"; a value of
							// "9090" is kept, and an empty init value leaves the value empty.
							ph.setValue(ph.getInitValue());
						}

						// Finalize placeholder
						targetPlaceholders.put(ph.key(), ph);
						TraceWriter.trace("Acquire resource set placeholder " + ph.toString(), sourceClazz, sourceMethod);
					}
				}
			}

			//----------------------------------------------------------------------------------
			// Placeholders of resource in resource set
			//----------------------------------------------------------------------------------
			for (ResourceFile file : rs.getFiles().values())
			{
				for (Placeholder placeholder : definition.getDatabase().getFileType(file.getType().getProduct(), file.getType().getName()).getPlaceholders().values())
				{
					Placeholder ph = null;
					if (placeholder.getScope().equals(fillingPhase))
					{
						try
						{
							ph = (Placeholder) placeholder.clone();
						}
						catch (Exception ex)
						{
							TraceWriter.trace("Acquire file type placeholder - EXCEPTION ! " + ex.getMessage(), sourceClazz, sourceMethod);
							ExceptionUtilities.handleException(ex, true /*criticalException*/);
						}

						// An unset placeholder takes its initial value
						if (ph.getValue().length() == 0 && ph.getInitValue().length() > 0)
						{
							ph.setValue(ph.getInitValue());
						}

						// Finalize placeholder
						targetPlaceholders.put(ph.key(), ph);
						TraceWriter.trace("Acquire file type placeholder " + ph.toString(), sourceClazz, sourceMethod);
					}
				}
			}
		}
	}

	/**
	 * Extract the placeholders of the definition element's bundles from the database.
	 */
	public void acquireElementPlaceholders(Definition definition)
	{
		for (DefinitionSVB defSVB : this.bundles.values())
		{
			// Element placeholders use the "ou-server" phase and accumulate in this element's own
			// map, where entries with equal keys are overwritten.
			acquireElementPlaceholders(definition, defSVB.getProduct(), defSVB.getName(), "ou-server", this.placeholders);
		}
	}

	public String getOu()
	{
		return ou;
	}

	public String getServer()
	{
		return server;
	}

	public static Object provideKey(String serv, String o)
	{
		// Example: server "srv1" and OU "OU1" give the key "srv1.OU1".
		return serv + "." + o;
	}

	public Object key()
	{
		return provideKey(server, ou);
	}

	public void setOu(String newOu)
	{
		ou = newOu;
	}

	public void setServer(String newServer)
	{
		server = newServer;
	}

	/**
	 * Prints the "server.ou" header, then one indented line per placeholder, then one per bundle,
	 * each group in key order.
	 */
	public String toString()
	{
		String dbString = server + "." + ou + "\n";

		for (Placeholder placeholder : placeholders.values())
		{
			dbString += INDENT4 + placeholder.toString() + "\n";
		}

		for (DefinitionSVB defSVB : bundles.values())
		{
			dbString += INDENT4 + defSVB.toString() + "\n";
		}

		return dbString;
	}

	public String toExtString()
	{
		String dbString = server + "." + ou + "\n";
		dbString += Placeholder.phsToExtString(placeholders, "", INDENT4);
		for (DefinitionSVB defSVB : bundles.values())
		{
			dbString += INDENT4 + defSVB.toExtString();
		}
		return dbString;
	}

	/**
	 * Return the tree map of placeholders of the definition element.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders()
	{
		// Returns the field itself, so callers add, remove or edit this element's placeholders
		// directly.
		return this.placeholders;
	}

	/**
	 * Check definition element: mandatory SVBs and placeholders
	 * 
	 */
	public boolean check(Definition definition, String releaseid)
	{
		return check(definition,true,false,false,releaseid);
	}

	/**
	 * Check definition element: mandatory SVBs and placeholders
	 */
	public boolean check(Definition definition, boolean considerMandatory, boolean skipMandatorySVBs, boolean tolerateIncompleteness, String releaseid)
	{
		// The passed flags are forwarded with ignoreElementMandatoryPlaceholders=false.
		return check(definition,considerMandatory,skipMandatorySVBs,tolerateIncompleteness,releaseid,false);
	}

	/**
	 * Check definition element: mandatory SVBs and placeholders
	 * 
	 * @param tolerateIncompleteness: ignore placeholder problems
	 */
	public boolean check(Definition definition, boolean considerMandatory, boolean skipMandatorySVBs, boolean tolerateIncompleteness, String releaseid, boolean ignoreElementMandatoryPlaceholders)
	{
		final String sourceMethod = "check";
		boolean doesComplyWithRequirements = true;

		if (skipMandatorySVBs==false)
		{
			TraceWriter.trace("Check mandatory SVBs ...", sourceClazz, sourceMethod);
			// Only private bundles that are mandatory for releaseid are checked here; public
			// mandatory bundles are the ones supplementServiceBundles reports.
			for (SVB svb : definition.getDatabase().getSvbSet().getBundles().values())
			{
				if (svb.isMandatory(releaseid)==true && svb.getVisibility().equals("private"))
				{
					TraceWriter.trace("Check SVB: "+svb.getCompleteName(), sourceClazz, sourceMethod);
					if (svb.getReferencedBundles(this.getBundles()).size()==0)
					{
						MessageWriter.print("ComponentMandSVBError", new Object[]{ svb.getCompleteName(), server, ou }, sourceClazz, sourceMethod);
						doesComplyWithRequirements = false;
					}
					
				}
			}
		}

		TraceWriter.trace("Check placeholders of definition element " + this.server + "." + this.ou, sourceClazz, sourceMethod);
		for (Placeholder ph : this.placeholders.values())
		{
			// True when the placeholder is optional under considerMandatory, already set, or
			// tolerance is on. Example: a mandatory unset placeholder with considerMandatory true
			// and tolerance off gives false||false||false = false and reaches the not-set branch.
			boolean check = (ph.isMandatory() == false && considerMandatory == true) || ph.checkValueSet() == true || tolerateIncompleteness == true;
			TraceWriter.trace("Check placeholder: " + ph.getCompleteName() + " " + ph.isMandatory() + " " + ph.getValue() + " " + check, sourceClazz, sourceMethod);

			// Either ignore the placeholder or check whether it is set and whether it contains a valid value
			if (check == false)
			{
				// An unset optional placeholder with considerMandatory false also lands here and
				// passes silently; ignoreElementMandatoryPlaceholders suppresses the error for
				// mandatory ones.
				if (ph.isMandatory() && !ignoreElementMandatoryPlaceholders)
				{
					MessageWriter.print("ComponentPropertyNotSet", new Object[]
					{ ph.getCompleteName(), server, ou }, sourceClazz, sourceMethod);
					doesComplyWithRequirements = false;
				}
			}
			else
			{
				// Check for valid placeholder value
				if (ph.checkValue() == false)
				{
					// This branch also runs for unset optional placeholders when considerMandatory
					// is true, so checkValue judges them as well.
					MessageWriter.print("ComponentPropertyValue", new Object[]
					{ ph.getValue(), ph.getCompleteName(), server, ou, ph.getPattern() }, sourceClazz, sourceMethod);

					// With tolerance on, the invalid value is still reported but does not fail the
					// check.
					if (tolerateIncompleteness == false)
						doesComplyWithRequirements = false;
				}
			}
		}

		return doesComplyWithRequirements;
	}

	/**
	 * testing
	 * 
	 */
	public static void main(String[] args)
	{
		// Test driver: prints an element holding one bundle and runs the default check; the "AAA"
		// lookup finds nothing in the fresh map, so setValue is skipped.
		DefinitionElement def = new DefinitionElement(new Database());
		def.getBundles().put("DNFSVBFN", new DefinitionSVB("kk", "hh", new Database()));
		def.setOu("DNFSYSOU");
		Placeholder ph = def.getPlaceholders().get("AAA");
		if (ph != null)
		{
			ph.setValue("XX44");
		}
		System.out.println(def.toString());

		System.out.println("Check: " + def.check(new Definition("",new Database()),"sag"));
	}

	public TreeMap<Object, DefinitionSVB> getBundles()
	{
		return bundles;
	}

	public void setBundles(TreeMap<Object, DefinitionSVB> treeMap)
	{
		// Stores the caller's map itself, so later changes through either reference are shared.
		bundles = treeMap;
	}

	public void setPlaceholders(TreeMap<Object, Placeholder> treeMap)
	{
		placeholders = treeMap;
	}

}
