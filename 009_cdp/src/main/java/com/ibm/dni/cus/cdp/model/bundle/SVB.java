/*
 * Models a service bundle identified by product and name, holding resource sets and services in
 * TreeMaps, prerequisite bundle names, allowed server types, control switches and an optional
 * rule. The placeholder methods gather the placeholders referenced by every resource set, push new
 * values into them, compare two bundles, and check mandatory ones against maps chosen by scope.
 * check validates resource-set prerequisites and server types against the database.
 * calculateResourceSetOrders builds dependency trees from the sets without prerequisites, rejects
 * cycles, then stamps each set with dependency and prerequisite orders. The database field is
 * transient, so a deserialized instance has none until setDatabase is called.
 */
package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.Tree;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.FileType;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.model.definition.DefinitionSVB;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class SVB extends ClonableModelObject implements CDPConstants
{

	private static final long serialVersionUID = -5447740806917328691L;

	/**
	 * setVisibility accepts only these exact strings, compared case-sensitively.
	 */
	private static final String[] AllowedVisibilities = {"public","private"};
	
	private String name = "";
	private String definitionFile = "";
	private String explanation = "";
	private Version version = new Version("0");
	private String product = "";
	
	private String visibility = "private";
	private boolean multiple = false;

	/**
	 * TreeMaps keep entries sorted by key, so the index loops below, which read
	 * keySet().toArray()[k], visit services and resource sets in key order.
	 */
	private TreeMap<Object,Service> services = new TreeMap<Object,Service>(); 
	private TreeMap<Object,ResourceSet> resourceSets = new TreeMap<Object,ResourceSet>();
	
	private String[] prerequisiteBundles = {};
	private AllowedServerType[] allowedServerTypes = {};
	private HashMap<String,String> customizationControlSwitches = new HashMap<String,String>();
	
	private SVBRule rule = null;
	
	/**
	 * dependencyOrder and prerequisiteOrder change only through their setters; maxResourceSetOrder
	 * is recomputed by calculateResourceSetOrders.
	 */
	private long dependencyOrder = 0;
	private long prerequisiteOrder = 0;
	private long maxResourceSetOrder = 0;
	private long maxResourceFileOrder = 0;
	private long maxResFileReadOrder = 0;
	private long maxResSetReadOrder = 0;
	/**
	 * Transient, so it is not serialized; clone passes it on to the copy explicitly.
	 */
	private transient Database database =  null;
	private long resourceSetReadOrder = 0;	
	
	/**
	 * The constructor.
	 *
	 * @param name The name of the new service bundle.
	 * @param database The database.
	 */

	public SVB(String name,Database database)
	{
		this.name = name;
		this.database = database;
	}
	/**
	 * Merges the referenced-placeholder maps of all resource sets into one TreeMap, so a key
	 * shared by two sets keeps the placeholder from the set later in key order. The array comes
	 * back in key order, and is empty when there are no resource sets.
	 */
	public Placeholder[] getUsedPlaceholders()
	{
		TreeMap<Object,Placeholder> allPlaceholders = new TreeMap<Object,Placeholder>();
		for(int k=0;k<resourceSets.size();k++)
		{
			ResourceSet rs = resourceSets.get(resourceSets.keySet().toArray()[k]);
			allPlaceholders.putAll(rs.getReferencedPlaceholders());
		}
		Placeholder[] myPlaceholders = new Placeholder[allPlaceholders.size()];
		for(int k=0;k<allPlaceholders.size();k++)
     	{
     		myPlaceholders[k] = allPlaceholders.get(allPlaceholders.keySet().toArray()[k]);
     	}	
		return myPlaceholders;
	}
	/**
	 * Values are matched by complete name only, not scope, and written into the placeholder
	 * objects held by the resource sets. If several entries share a name, the last one in the
	 * array wins; placeholders with no match keep their value.
	 */
	public void updateUsedPlaceholders(Placeholder[] newPlaceholderValues)
	{
		for(int k=0;k<resourceSets.size();k++)
		{
			ResourceSet rs = resourceSets.get(resourceSets.keySet().toArray()[k]);
			TreeMap<Object,Placeholder> allPlaceholders = rs.getReferencedPlaceholders();
			for(int i=0;i<allPlaceholders.size();i++)
			{
				Placeholder phAtHand = allPlaceholders.get(allPlaceholders.keySet().toArray()[i]);
				for(int j=0;j<newPlaceholderValues.length;j++)
				{
					Placeholder phToAssign = newPlaceholderValues[j];
				    if(phToAssign.getCompleteName().equals(phAtHand.getCompleteName()))
				    {
				    	phAtHand.setValue(phToAssign.getValue());
				    }
				}
			}
		}
	}

	/**
	 * True when both bundles use the same number of placeholders and each of this bundle's
	 * placeholders has a counterpart in the other with equal complete name, scope and value. The
	 * outer loop stops at the first placeholder without a match.
	 */
	public boolean isUnchanged(SVB anotherSVB)
	{
		Placeholder[] myUsedPlaceholders = getUsedPlaceholders();
		Placeholder[] anotherUsedPlaceholders = anotherSVB.getUsedPlaceholders();
		boolean result = myUsedPlaceholders.length == anotherUsedPlaceholders.length;
		for(int i=0;result && i < myUsedPlaceholders.length;i++)
	    {
	    	Placeholder myPh = myUsedPlaceholders[i];
	    	boolean found = false;
            for(int j=0;!found && j < anotherUsedPlaceholders.length;j++)	    	
	    	{
            	Placeholder anotherPh = anotherUsedPlaceholders[j];
            	found = myPh.getCompleteName().equals(anotherPh.getCompleteName()) &&
            	        myPh.getScope().equals(anotherPh.getScope()) &&
            	        myPh.getValue().equals(anotherPh.getValue());
	    	}
            if(! found)
            {
            	result = false;
            }
	    }
		return result;
	}

	/**
	 * Delegates to the longer overload with null for the script file type and ph1.
	 */
	public boolean usedPlaceholdersAreAvailable(TreeMap<Object,Placeholder> instancePlaceholders, TreeMap<Object,Placeholder> serverPlaceholders, TreeMap<Object,Placeholder> ouPlaceholders, TreeMap<Object,Placeholder> ouServerPlaceholders, TreeMap<Object,Placeholder> solutionPlaceholders)
	{
		return usedPlaceholdersAreAvailable(instancePlaceholders, serverPlaceholders, ouPlaceholders, ouServerPlaceholders,solutionPlaceholders,null,null);
	}
	/**
	 * Checks mandatory placeholders only, looking each up by its key in the map for its scope;
	 * "bundle" scope reads solutionPlaceholders. A scope outside the five handled leaves value
	 * null and is reported as a null value. Because result is part of the loop condition, checking
	 * stops at the first failure, so at most one message is printed.
	 */
	public boolean usedPlaceholdersAreAvailable(TreeMap<Object,Placeholder> instancePlaceholders, TreeMap<Object,Placeholder> serverPlaceholders, TreeMap<Object,Placeholder> ouPlaceholders, TreeMap<Object,Placeholder> ouServerPlaceholders, TreeMap<Object,Placeholder> solutionPlaceholders,String scriptfiletype,Object[] ph1)
	{
		boolean result = true;
		
		Placeholder[] myUsedPlaceholders = getUsedPlaceholders();
		for(int i=0;result && i < myUsedPlaceholders.length;i++)
		{
			Placeholder p = myUsedPlaceholders[i];
			Placeholder value = null;
			if(p.isMandatory())
			{
				if(p.getScope().equals("instance"))
				{	
					value = instancePlaceholders.get(p.key());
				}
				else if(p.getScope().equals("server"))
				{	
					value = serverPlaceholders.get(p.key());
				}
				else if(p.getScope().equals("ou"))
				{	
					value = ouPlaceholders.get(p.key());
				}
				else if(p.getScope().equals("ou-server"))
				{	
					value = ouServerPlaceholders.get(p.key());
				}
				else if(p.getScope().equals("bundle"))
			    {	
				    value = solutionPlaceholders.get(p.key());
			    }
				if(value == null || (! value.checkValueSet()))
				{
					result = false;
					// Prefers the placeholder found in the scope map, so the message carries its
					// name and scope; falls back to the used placeholder when nothing was found.
					Placeholder reported = value != null ? value : p;
					Object[] install_bundle = {
							reported.getCompleteName(), reported.getScope()
					};
					if (value == null) {
			            TraceWriter.trace("not ok: null");

			            MessageWriter.print("PlaceholderNullValue", install_bundle);
			          }
					else
					{
						TraceWriter.trace("not ok: " + value.getCompleteName());
						MessageWriter.print("PlaceholderValueNotSet",install_bundle);
					}
				}
				else
				{
					TraceWriter.trace("ok: " + value.toExtString());
				}
			}	
			
		}
		return result;
	}
	/**
	 * Joins product and name with a dot, e.g. "P" and "B" give "P.B", the same string
	 * getCompleteName builds, so key() equals the complete name.
	 */
	public static Object provideKey(String product, String name)
	{
		return product + "." + name;
	}
    /**
     * A complete name is already the key, matching what provideKey builds from its two parts.
     */
    public static Object provideCompleteKey(String fullName)
    {
           return fullName;
    }
	public Object key()
	{
		return provideKey(getProduct(),getPureName());
	}
    /**
     * Produces name(explanation,definitionFile,visibility,version,multiple) followed by bracketed,
     * comma-separated server types, services, prerequisite bundles and resource sets, then the
     * rule when one is set.
     */
    public String toString()
    {
              String result = getCompleteName() + "(" + explanation + "," 
                              + definitionFile + "," + visibility + "," + version 
                              + "," + multiple + ")[";
              for (int x = 0; x < getAllowedServerTypes().length; x++)
              {
                       result = result + getAllowedServerTypes()[x];
                       if (x < getAllowedServerTypes().length - 1)
                       {
                                result = result + ",";
                       }
              }

              result = result + "][";

              for (int x = 0; x < getServices().size(); x++)
              {
                       result = result + getServices().get(getServices().keySet().toArray()[x]);

                       if (x < getServices().size() - 1) {
                                result = result + ",";
                       }
              }

              result = result + "][";
              for (int x = 0; x < getPrerequisiteBundles().length; x++)
              {
                       result = result + getPrerequisiteBundles()[x];
                       if (x < getPrerequisiteBundles().length - 1)
                       {
                                result = result + ",";
                       }
              }

              result = result + "][";

              for (int x = 0; x < getResourceSets().size(); x++)
              {
                       result = result + getResourceSets().get(getResourceSets().keySet().toArray()[x]);

                       if (x < getResourceSets().size() - 1)
                       {
                                result = result + ",";
                       }

              }

              result = result + "]";

              if (this.rule != null)
              {
                       result = result + this.rule;
              }
              return result;
    }

	public String getCompleteName()
	{
		return product + "." + name;
	}
	public String getPureName()
	{
		return name;
	}
	public String getDefinitionFile()
	{
		return definitionFile;
	}
	public String getExplanation()
	{
		return explanation;
	}
	public TreeMap<Object,ResourceSet> getResourceSets()
	{
		return resourceSets;
	}
	/**
	 * An empty resourceClass, scope or purpose means no filter on that field; e.g. ("", "x", "")
	 * returns every file of every set whose scope is "x". Arguments must be non-null because
	 * length() is called on them. Files are keyed by their own key, so a later file with an equal
	 * key replaces the earlier one.
	 */
	public TreeMap<Object,ResourceFile> getResourceFiles(String resourceClass,String scope,String purpose)
	{
		TreeMap<Object,ResourceFile> tw = new TreeMap<Object,ResourceFile>();
		for(int i=0;i<resourceSets.size();i++)
		{
			ResourceSet rs = resourceSets.get(resourceSets.keySet().toArray()[i]);
			if((resourceClass.length() == 0 || rs.getResourceclass().equals(resourceClass)) && 
			   (scope.length() == 0 || rs.getScope().equals(scope)))
			{
				
			    for(int j=0;j<rs.getFiles().size();j++)
			    {
				   ResourceFile rf = rs.getFiles().get(rs.getFiles().keySet().toArray()[j]);
				   if(purpose.length() == 0 || rf.getPurpose().equals(purpose))
				   {
					  tw.put(rf.key(),rf);
				   }
			    }
			}
		}	
		return tw;
	}
	public TreeMap<Object,Service> getServices()
	{
		return services;
	}
	public void setDefinitionFile(String value)
	{
		definitionFile = value;
	}
	public void setExplanation(String value)
	{
		explanation = value;
	}
	/**
	 * Stores the caller's map itself, so later changes to that map show up in this bundle.
	 */
	public void setResources(TreeMap<Object,ResourceSet> value)
	{
		resourceSets = value;
	}
	public void setServices(TreeMap<Object,Service> value)
	{
		services = value;
	}
	public String[] getPrerequisiteBundles()
	{
		return prerequisiteBundles;
	}
	public void setPrerequisiteBundles(String[] value)
	{
		prerequisiteBundles = value;
	}
	
	public AllowedServerType[] getAllowedServerTypes()
	{
		return allowedServerTypes;
	}
	public void setAllowedServerTypes(AllowedServerType[] value)
	{
		allowedServerTypes = value;
	}
	
    public String getVisibility()
    {
    	return visibility;
    }
    /**
     * Returns false and keeps the current visibility for anything other than "public" or
     * "private"; a null value throws.
     */
    public boolean setVisibility(String value)
    {
		boolean result = false;
    	for(int k=0;!result && k<AllowedVisibilities.length;k++)
    	{
    		if(value.equals(AllowedVisibilities[k]))
    		{
    			result = true;
    		}
    	}
        if(result)
        {
            visibility = value;
        }
        return result;
    }
    
    /**
     * Runs every check without stopping early, so all problems are printed before false is
     * returned. Prerequisites are looked up by a key built from product, bundle name, an empty
     * string and the resource name. Server types are looked up in the database, which must be set
     * whenever allowedServerTypes is non-empty.
     */
    public boolean check()
    {
		boolean result = true;
        for(int k=0;k<resourceSets.size();k++)
        {
        	if(! resourceSets.get(resourceSets.keySet().toArray()[k]).check())
        	{
        		result = false;
        	}
        }		
        /*
         * Check, if all prerequisite resources are in the service bundle.
         */
        for(int k=0;k<resourceSets.size();k++)
        {
        	ResourceSet rs = resourceSets.get(resourceSets.keySet().toArray()[k]);
        	for(int i=0;i<rs.getPrerequisiteResources().size();i++)
        	{
        		String res = rs.getPrerequisiteResources().get(rs.getPrerequisiteResources().keySet().toArray()[i]);
        		if(res.equals(rs.getName()))
        		{
        			Object[] install_bundle = {
        					res, name
        			};
				    MessageWriter.print("PrereqResourceSelf", install_bundle);
        			result = false;
        		}
        		else if(resourceSets.get(ResourceSet.provideKey(product,name,"",res)) == null)
        		{
        			Object[] install_bundle = {
        					res, name
        			};
				    MessageWriter.print("PrereqResourceNotFound", install_bundle);
        			result = false;
        		}
        	}
        }
        /*
         * Check if the servertypes this service bundle is valid for are existing. 
         */
        for(int k=0;k<allowedServerTypes.length;k++)
        {
        	if(getDatabase().getServerType(allowedServerTypes[k].getName()) == null)
        	{
        		Object[] install_bundle = {
        				allowedServerTypes[k].getName(), name
        		};
			    MessageWriter.print("ServerTypeMissing", install_bundle);
        		result = false;
        	}
        }
        return result;
    }
    
    /**
     * Transitive dependents: e.g. if B requires A and C requires B, dependentResourcesOf("A")
     * returns B and C.
     */
    public TreeMap<Object,ResourceSet> dependentResourcesOf(String resourceName)
    {
        TreeMap<Object,ResourceSet> result = new TreeMap<Object,ResourceSet>();
        collectDependentResources(resourceName,result);
        return result;
    }

    private void collectDependentResources(String resourceName,TreeMap<Object,ResourceSet> result)
    {
        
        for(int k=0;k<resourceSets.size();k++)
        {
        	ResourceSet rs = resourceSets.get(resourceSets.keySet().toArray()[k]);
        	for(int i=0;i<rs.getPrerequisiteResources().size();i++)
        	{
        		String res = rs.getPrerequisiteResources().get(rs.getPrerequisiteResources().keySet().toArray()[i]);
        		if(res.equals(resourceName))
        		{
        			// Recursing only for sets not yet collected stops the search on cycles and
        			// avoids walking a set twice.
        			if(result.get(rs.key()) == null)
        			{
        				result.put(rs.key(),rs);
        				collectDependentResources(rs.getName(),result);
        			}
        		}
        	}
        }
    }

    /**
     * Direct prerequisites only, not transitive. An unknown resource name gives an empty map, and
     * prerequisite names with no resource set in this bundle are skipped.
     */
    public TreeMap<Object,ResourceSet> prerequisiteResourcesOf(String resourceName)
    {
        TreeMap<Object,ResourceSet> result = new TreeMap<Object,ResourceSet>();
        
        ResourceSet rs = resourceSets.get(ResourceSet.provideKey(getProduct(),getPureName(),"",resourceName));
        for(int k=0;rs != null && k<rs.getPrerequisiteResources().size();k++)
        {
        	String res = rs.getPrerequisiteResources().get(rs.getPrerequisiteResources().keySet().toArray()[k]);
        	ResourceSet rs2 = resourceSets.get(ResourceSet.provideKey(getProduct(),getPureName(),"",res));
        	if(rs2 != null)
        	{
        		result.put(rs2.key(),rs2);
        	}
        }
        return result;
    }
	public Version getVersion() {
		return version;
	}
	public void setVersion(Version version) {
		this.version = version;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public SVBRule getRule() {
		return rule;
	}
	public void setRule(SVBRule rule) {
		this.rule = rule;
	}
	public long getDependencyOrder() {
		return dependencyOrder;
	}
	public long getPrerequisiteOrder() {
		return prerequisiteOrder;
	}
	public void setPrerequisiteOrder(long prerequisiteOrder) {
		this.prerequisiteOrder = prerequisiteOrder;
	}
	public long getMaxResourceSetOrder() {
		return maxResourceSetOrder;
	}
	/**
	 * True only if a server type with this exact name is listed and marked mandatory; an unlisted
	 * server type gives false.
	 */
	public boolean isMandatory(String serverType)
	{
		boolean result = false;
		for(int i=0;! result && i<getAllowedServerTypes().length;i++)
		{
			if(getAllowedServerTypes()[i].getName().equals(serverType))
			{
				if(getAllowedServerTypes()[i].isMandatory()) {
		    		result = true;
				}
			}
		}
		return result;
	}
	/**
	 * For each file, the complete file type is looked up in the database by product and name, and
	 * its placeholders are put into the map returned by the set's getReferencedPlaceholders. File
	 * types not found are skipped. Needs a non-null database when any set has files.
	 */
	public void supplementReferencedPlaceholders()
	{
		for(int k=0;k<resourceSets.size();k++)
	    {
			ResourceSet rs = resourceSets.get(resourceSets.keySet().toArray()[k]);
			TreeMap<Object,Placeholder> targetPlCol = rs.getReferencedPlaceholders();
            for(int h=0;h<rs.getFiles().size();h++)
	        {
		        ResourceFile rf = rs.getFiles().get(rs.getFiles().keySet().toArray()[h]);
		        FileType ft = rf.getType();
		        FileType ftComplete = database.getFileType(ft.getProduct(),ft.getName());
		        if(ftComplete != null)
		        {
		        	TreeMap<Object,Placeholder> sourcePlCol = ftComplete.getPlaceholders();
			        targetPlCol.putAll(sourcePlCol);
		        }
	        }
	    }
	}
	/**
	 * The transient database is set on the copy explicitly, and resource sets in the copy's map
	 * that have no database receive this one.
	 */
	public Object clone() throws CloneNotSupportedException
	{
        SVB dolly = (SVB)super.clone();
        dolly.setDatabase(database);
        Iterator<ResourceSet> it = dolly.getResourceSets().values().iterator();
        while(it.hasNext())
        {
        	ResourceSet rs = it.next();
        	if(rs.getDatabase() == null)
        	{
        		rs.setDatabase(database);
        	}
        }
        return dolly;
	}
	public void setDatabase(Database database) {
		this.database = database;
	}
	public Database getDatabase() {
		return database;
	}
	public boolean isMultiple() {
		return multiple;
	}
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	public long getMaxResourceFileOrder() {
		return maxResourceFileOrder;
	}
	public void setDependencyOrder(long dependencyOrder) {
		this.dependencyOrder = dependencyOrder;
	}
	/**
	 * Selects the definitions whose complete name equals this bundle's, keyed by each definition's
	 * own key.
	 */
	public TreeMap<Object,DefinitionSVB> getReferencedBundles(TreeMap<Object,DefinitionSVB> allBundles)
	{
		TreeMap<Object,DefinitionSVB> result = new TreeMap<Object,DefinitionSVB>();
		String myFullName = getCompleteName();
		Iterator<DefinitionSVB> dsvi = allBundles.values().iterator();
		while(dsvi.hasNext())
		{
			DefinitionSVB anotherBundle = dsvi.next();
			if(myFullName.equals(anotherBundle.getCompleteName()))
			{
				result.put(anotherBundle.key(),anotherBundle);
			}
		}
		return result;
	}
	
	/**
	 * Works in three phases. First, each tree rooted at a set without prerequisites is spanned,
	 * stopping at the first cycle. Second, any set not reached from a root is reported as a cycle;
	 * this includes sets on a closed loop and sets whose prerequisite names no set in this bundle.
	 * Third, only if all passed, orders are assigned and the largest root prerequisite order
	 * becomes maxResourceSetOrder, which is reset to 0 even when checks fail.
	 */
	public boolean calculateResourceSetOrders()
	{
		boolean result = true;
		
		Tree dependencyTreeOfResourceSets = new Tree("Dependency Trees");

		Iterator<ResourceSet> rsi = resourceSets.values().iterator();
		while(rsi.hasNext())
		{
			// top level are the resource sets that do not have a prerequisite resource.
			ResourceSet rs = rsi.next();
			if(rs.getPrerequisiteResources().size() == 0)
			{
				dependencyTreeOfResourceSets.addChild(new Tree(rs));
			}
		}
		
		Iterator<Tree> treei = dependencyTreeOfResourceSets.childrenIterator();
		// examine, if the dependency trees of resource sets are valid (meaning: 
		// no circular dependencies).
		while(result && treei.hasNext())
		{
			Tree t = treei.next();
			result = spanResourceSetsDependencyTree(t,resourceSets,new TreeMap<Object,ResourceSet>());
		}
		if(result)
		{
			TreeMap<Object,ResourceSet> reached = new TreeMap<Object,ResourceSet>();
			treei = dependencyTreeOfResourceSets.childrenIterator();
			while(treei.hasNext())
			{
				// Marks every set that appears anywhere in the spanned trees.
				collectReachedResourceSets(treei.next(),reached);
			}
			rsi = resourceSets.values().iterator();
			while(rsi.hasNext())
			{
				ResourceSet rs = rsi.next();
				if(! reached.containsKey(rs.key()))
				{
					Object[] install_bundle = {
							rs.getName(), getCompleteName()
					};
				    MessageWriter.print("PrereqResourceCycle", install_bundle);
					result = false;
				}
			}
		}

		maxResourceSetOrder = 0;
		treei = dependencyTreeOfResourceSets.childrenIterator();
		// Check the order level from the leaves of the dependency trees of resource sets.
		while(result && treei.hasNext())
		{
			Tree t = treei.next();
		    // Example: chain A, then B requiring A, then C requiring B, with C's prerequisite
		    // order 0. Dependency orders become 0, 1 and 2, prerequisite orders 2, 1 and 0, and
		    // foundMax is 2.
		    long foundMax = investigateResourceSetDependencyTree(t,0);
		    if(foundMax > maxResourceSetOrder)
		    {
		    	maxResourceSetOrder = foundMax;
		    }
		}
		return result;
	}
	/**
	 * Depth-first walk adding every node's resource set to reached, keyed by set key.
	 */
	private void collectReachedResourceSets(Tree tree,TreeMap<Object,ResourceSet> reached)
	{
		ResourceSet rs = (ResourceSet)tree.getRoot();
		reached.put(rs.key(), rs);
		Iterator<Tree> treei = tree.childrenIterator();
		while(treei.hasNext())
		{
			collectReachedResourceSets(treei.next(),reached);
		}
	}
	/**
	 * Every set that lists this node's set name as a prerequisite becomes a child, and the
	 * recursion repeats for it. precedingRS holds the sets on the current path below the root,
	 * copied for each branch so siblings do not see each other's paths. A set reached along two
	 * different paths therefore appears in both subtrees without being reported as a cycle.
	 */
	private boolean spanResourceSetsDependencyTree(Tree tree,TreeMap<Object,ResourceSet> allResourceSets,TreeMap<Object,ResourceSet> precedingRS)
	{
		// This local name shadows the bundle's name field, so matching below uses the tree node's
		// set name.
		String name = ((ResourceSet)tree.getRoot()).getName();
		Iterator<ResourceSet> rsi = allResourceSets.values().iterator();
		while(rsi.hasNext())
		{
			ResourceSet rs = rsi.next();
			boolean found = false;
			if(rs.getPrerequisiteResources().containsKey(name))
			{
				found = true;
			}
			if(found)
			{
				// A resource set that has no prerequisite is never the depending set here, so a
				// cycle made only of sets that all have prerequisites is not reached from any root
				// and is reported by calculateResourceSetOrders instead.
				if(precedingRS.containsKey(rs.key()))
				{
					Object[] install_bundle = {
							rs.getName(), getCompleteName()
					};
				    MessageWriter.print("PrereqResourceCycle", install_bundle);
					return false;
				}
				Tree dependingRSTree = new Tree(rs);
				tree.addChild(dependingRSTree);
				TreeMap<Object,ResourceSet> precedingRSNew = new TreeMap<Object,ResourceSet>();
				precedingRSNew.putAll(precedingRS);
				precedingRSNew.put(rs.key(), rs);
				// A cycle found deeper down prints its message and makes this call return false.
				if(! spanResourceSetsDependencyTree(dependingRSTree,allResourceSets,precedingRSNew))
				{
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Dependency order is raised to the deepest level at which a set appears; prerequisite order
	 * is raised to one more than the largest value returned by its children, i.e. the longest path
	 * down to a leaf. Both only grow, so values from earlier paths or calls are never lowered.
	 */
	private long investigateResourceSetDependencyTree(Tree tree,long level)
	{
		ResourceSet rs = (ResourceSet)tree.getRoot();
		if(level > rs.getDependencyOrder())
		{
			rs.setDependencyOrder(level);
			// Diagnostic output printed only when CustomizationToolParameters.showThis is set.
			if(CustomizationToolParameters.showThis)
			    System.out.println("investigateResourceSetDependencyTree:" + rs.getBundleId() + rs.getName() + "depOrder: " + rs.getDependencyOrder());
		}
		if(tree.numberOfChildren() > 0)
		{
			Iterator<Tree> treei = tree.childrenIterator();
			// Check the order level from the leaves of the dependency trees to there
			// roots.
			while(treei.hasNext())
			{
				Tree t = treei.next();
			    long thisChildPreqOrder = investigateResourceSetDependencyTree(t,level+1);
			    if((thisChildPreqOrder + 1)> rs.getPrerequisiteOrder())
			    {
			        rs.setPrerequisiteOrder(thisChildPreqOrder + 1);
			    }
			}
		}
		else {
			// A leaf's prerequisite order is raised to 0 only if it is negative; otherwise its
			// existing value is returned.
			if( rs.getPrerequisiteOrder() < 0) {
				rs.setPrerequisiteOrder(0);
				if(CustomizationToolParameters.showThis)
					System.out.println("investigateResourceSetDependencyTree:" + rs.getBundleId() + rs.getName() + "preReqOrder: " + rs.getPrerequisiteOrder());
			}
		}
		return rs.getPrerequisiteOrder();
	}
	
	public long getMaxResFileReadOrder() {
		return maxResFileReadOrder;
	}
	public void setMaxResFileReadOrder(long maxResFileReadOrder) {
		this.maxResFileReadOrder = maxResFileReadOrder;
	}
	public long getResourceSetReadOrder() {
		return resourceSetReadOrder;
	}
	public void setResourceSetReadOrder(long resourceSetReadOrder) {
		this.resourceSetReadOrder = resourceSetReadOrder;
	}
	public long getMaxResSetReadOrder() {
		return maxResSetReadOrder;
	}
	public void setMaxResSetReadOrder(long maxResSetOrder) {
		this.maxResSetReadOrder = maxResSetOrder;
	}
	/**
	 * Returns the stored map itself, so callers can change the switches in place.
	 */
	public HashMap<String, String> getCustomizationControlSwitches() {
		return customizationControlSwitches;
	}
	public void setCustomizationControlSwitches(
			HashMap<String, String> customizationControlSwitches) {
		this.customizationControlSwitches = customizationControlSwitches;
	}
}
