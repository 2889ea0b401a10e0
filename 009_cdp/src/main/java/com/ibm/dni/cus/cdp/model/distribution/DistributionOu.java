/*
 * Models a named distribution operational unit holding four ordered maps: system OU products,
 * assigned bundles (SVB), resource sets and placeholders. Its key is the name itself, produced by
 * provideKey. updateProperties fills the placeholder map with OU-scoped placeholders whose values
 * come from a DefinitionOu, and containsCCS searches the placeholders, the resource sets and their
 * contents for any customization control switch. Getters hand out the live maps and setters
 * replace them by reference, so callers share state with this object.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class holds the collection of all static components for an
 * individual distribution operational unit.
 *
 */

public class DistributionOu extends ClonableModelObject implements DistributionObjectWithPlaceholders,DistributionObjectWithResourceSets,DistributionObjectWithBundles {

  private static final long serialVersionUID = 867763266366334047L;

	private String name = "";
	/**
	 * Values are product strings; toString prints the whole map through TreeMap's own string form,
	 * such as {k=v}.
	 */
	private TreeMap<Object, String> systemOuProducts = new TreeMap<>();
	/**
	 * Exposed through the bundle interface as getBundles and setBundles rather than under this
	 * field's name.
	 */
	private TreeMap<Object, SVB> assignedSVBs = new TreeMap<>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<>();
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<>();

  /**
   * Constructor.
   */
  public DistributionOu(String name) {
    this.name = name;
  }

  /**
   * Leaves name as the empty string.
   */
  public DistributionOu(){

  }

	/**
	 * @return Returns the placeholders.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders() {
		return placeholders;
	}

	/**
	 * @param placeholders The placeholders to set.
	 */
	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		this.placeholders = placeholders;
	}

  /**
   * @return the key of this OU, derived from its name
   */
  public Object key() {
  	// Delegates to provideKey, so a key computed from a bare name string equals the key of an OU
  	// with that name.
  	return provideKey( this.name );
  }

  /**
   * Provides a key for the OU name that can be used for sorting and comparison purposes.
   * @return a key used for comparison, sorting, etc.
   */
  public static Object provideKey(String name) {
  	// Returns the name unchanged, so "BANKA" gives the key "BANKA" and OUs sort alphabetically by
  	// name.
  	return name;
  }

   /**
	 * @return the name, the system OU products, the bundles and the resource sets as string.
	 */
	@Override
	public String toString() {
		// Builds (name,products)[bundles][resourcesets]; an OU named "BANKA" with all maps empty
		// gives "(BANKA,{})[][]".
		String result = "("+this.name+","+systemOuProducts+")[";
	    // Each pass rebuilds the key array and indexes it, so entries appear in key order with
	    // commas only between them.
	    for( int i = 0; i < this.assignedSVBs.keySet().size(); i++ ){
	      SVB sbvEnt = this.assignedSVBs.get(this.assignedSVBs.keySet().toArray()[i]);
	      result += sbvEnt;
	      if( i < this.assignedSVBs.keySet().size()-1 ){
	        result += ',';
	      }
	    }
	    result += "][";
	    for( int i = 0; i < this.resourceSets.keySet().size(); i++ ){
	      ResourceSet rsEnt = this.resourceSets.get(this.resourceSets.keySet().toArray()[i]);
	      result += rsEnt;
	      if( i < this.resourceSets.keySet().size()-1 ){
	        result += ',';
	      }
	    }
	    result += ']';
		return result;
	}

  /**
   * Uses the same nested layout as DistributionInstance.toStringMore: placeholders first, then
   * each resource set with its referenced placeholders and files, one line each.
   */
  public String toStringMore() {
    String result = this.name + CDPConstants.NewLine;
    result += "  Place holders:"+CDPConstants.NewLine;
    for( Iterator i1 = this.placeholders.values().iterator(); i1.hasNext(); ){
      Placeholder ent = (Placeholder)i1.next();
      result += "    "+ent.toExtString()+CDPConstants.NewLine;
    }
    for( Iterator i1 = this.resourceSets.values().iterator(); i1.hasNext(); ){
      ResourceSet rs = (ResourceSet)i1.next();
      result += "    Resource set:"+rs.getName()+CDPConstants.NewLine;
      result += "      Referenced place holders:"+CDPConstants.NewLine;
      for( Iterator i2 = rs.getReferencedPlaceholders().values().iterator(); i2.hasNext(); ){
        Placeholder ent = (Placeholder)i2.next();
        result += "      "+ent.toExtString()+CDPConstants.NewLine;
      }
      result += "      Resource files:"+CDPConstants.NewLine;
      for( Iterator i2 = rs.getFiles().values().iterator(); i2.hasNext(); ){
        ResourceFile file = (ResourceFile)i2.next();
        result += "      "+file.toString()+CDPConstants.NewLine;
      }
    }
    return result;
  }

  /**
   * Prints the summary of an empty OU named "BANKA", which is "(BANKA,{})[][]".
   */
  public static void main( String arg[] ){
  	DistributionOu ou = new DistributionOu( "BANKA" );
  	System.out.println( ou.toString() );
  }

  /**
	 * @return Returns the assignedSVBs.
	 */
	public TreeMap<Object, SVB> getBundles() {
		return assignedSVBs;
	}

	/**
	 * @param assignedSVBs The assignedSVBs to set.
	 */
	public void setBundles(TreeMap<Object, SVB> assignedSVBs) {
		this.assignedSVBs = assignedSVBs;
	}

	/**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }

  /**
   * @param name The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }

	/**
	 * @see com.ibm.dni.cus.cdp.model.distribution.DistributionObjectWithResourceSets#getResourceSets()
	 */
	public TreeMap<Object, ResourceSet> getResourceSets() {
    return this.resourceSets;
	}

	/**
	 * @param resourceSets The resourceSets to set.
	 */
	public void setResourceSets(TreeMap<Object, ResourceSet> resourceSets) {
		this.resourceSets = resourceSets;
	}

	/**
	 * For each given placeholder of scope "ou" whose key also exists in the definition OU, stores
	 * a copy carrying the definition's value under its key, replacing any earlier entry. Other
	 * scopes and keys absent from ou are skipped, and getScope() must return non-null.
	 */
	public void updateProperties(Placeholder[] placeholders, DefinitionOu ou ) {
		for (int i = 0; i < placeholders.length; i++) {
			Placeholder dPH = placeholders[i];
			Placeholder odPH = ou.getPlaceholders().get(dPH.key());
			if( dPH.getScope().equals( "ou" ) && odPH != null ){
				Placeholder copy = dPH;
				try {
	  			// A failed clone is ignored, leaving copy pointing at the caller's placeholder,
	  			// which then goes into the map itself.
	  			copy = (Placeholder)dPH.clone();
	  		}
	  		catch ( Exception e ) {}
	  		copy.setValue( odPH.getValue() );
				// The caller's placeholder receives the definition value as well, so the input
				// array is changed too.
				dPH.setValue(odPH.getValue());
	  		getPlaceholders().put(copy.key(), copy);
			}

		}
	}

	/**
	 * @return Returns the systemOuProducts.
	 */
	public TreeMap<Object, String> getSystemOuProducts() {
		return systemOuProducts;
	}

	/**
	 * @param systemOuProducts The systemOuProducts to set.
	 */
	public void setSystemOuProducts(TreeMap<Object, String> systemOuProducts) {
		this.systemOuProducts = systemOuProducts;
	}

  /* (non-Javadoc)
   * @see com.ibm.dni.cus.cdp.model.distribution.DistributionObjectWithResourceSets#containsCCS()
   */
  public boolean containsCCS() {
    // Short-circuits on the first non-empty switch collection found on a placeholder, a resource
    // set, one of its referenced placeholders or one of its files; empty maps yield false.
    for (Iterator i = this.placeholders.values().iterator(); i.hasNext();) {
      Placeholder placeholder = (Placeholder)i.next();
      if (placeholder.getCustomizationControlSwitches().size() > 0) {
        return true;
      }
    }
    for (Iterator i = this.resourceSets.values().iterator(); i.hasNext();) {
      ResourceSet resourceSet = (ResourceSet)i.next();
      if (resourceSet.getCustomizationControlSwitches().size() > 0) {
        return true;
      }
      for (Iterator i1 = resourceSet.getReferencedPlaceholders().values().iterator(); i1.hasNext();) {
        if (((Placeholder)i1.next()).getCustomizationControlSwitches().size() > 0) {
          return true;
        }
      }
      for (Iterator i1 = resourceSet.getFiles().values().iterator(); i1.hasNext();) {
        if (((ResourceFile)i1.next()).getCustomizationControlSwitches().size() > 0) {
          return true;
        }
      }
    }
    return false;
  }
}
