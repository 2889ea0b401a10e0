/*
 * Models a named distribution instance that owns two ordered maps, one of placeholders and one of
 * resource sets, both keyed by Object. updateProperties fills the placeholder map from an array of
 * placeholders, taking instance-scoped values from a DefinitionInstance. containsCCS walks the
 * placeholders, the resource sets and everything inside each set to report whether any
 * customization control switch is defined. toString gives a one-line summary and toStringMore a
 * multi-line listing; equality depends on the name alone.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionInstance;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class holds the collection of all static components for an
 * individual distribution instance.
 *
 */

public class DistributionInstance extends ClonableModelObject implements DistributionObjectWithPlaceholders,DistributionObjectWithResourceSets {

  private static final long serialVersionUID = 317567364224221654L;

	private String name = "";

	/**
	 * Keyed by Placeholder.key(), as updateProperties shows; the TreeMap keeps keys sorted, so
	 * both string forms list entries in key order.
	 */
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<>();

	/**
   * Constructor.
   */
  public DistributionInstance() {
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
   * Converts instance to a human readable string. The string contains
   * the name, all place holders and all resource sets.
   * @see Object#toString()
   */
  @Override
  public String toString() {
    // Builds name[p1,p2][r1,r2]; for example, name "X" with placeholders A and B and no resource
    // sets gives "X[A,B][]".
    String result = this.name + '[';
    Set keys = this.placeholders.keySet();
    for (int i = 0; i < keys.size(); i++) {
      Placeholder elem = placeholders.get( keys.toArray()[i] );

      result += elem;
      if (i < keys.size() - 1) {
        result += ',';
      }
    }
    result += "][";
    int i=0;
    for (Iterator iter = this.resourceSets.keySet().iterator();iter.hasNext();){
    	ResourceSet rs = this.resourceSets.get(iter.next());
    	result += rs;
    	// The post-increment compares the old index, so with two resource sets the first gets a
    	// comma (0 < 1) and the second does not (1 < 1 is false).
    	if(i++<this.resourceSets.keySet().size()-1)
    		result += ',';

    }
    result += ']';
    return result;
  }

  /**
   * Lists each placeholder, then each resource set with its referenced placeholders and files, one
   * entry per CDPConstants.NewLine-terminated line, with indentation showing the nesting.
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
   * Two distribution instances are equal if their names are equal.
   */
  @Override
  public boolean equals(Object instance) {
    if (!(instance instanceof DistributionInstance)) {
      return false;
    }

    DistributionInstance dpi = (DistributionInstance) instance;

    // this.name must be non-null here, or the call throws NullPointerException; placeholder and
    // resource set contents play no part in equality.
    return this.name.equals(dpi.getName());
  }

	/**
	 * Only placeholders of scope "instance" whose key is also present in di are used; all others
	 * are skipped. Each getScope() must return non-null, because equals is called on it.
	 */
	public void updateProperties(Placeholder[] placeholders, DefinitionInstance di) {
		for(int i=0;i<placeholders.length;i++){
			Placeholder dPH = placeholders[i];
			Placeholder odPH = di.getPlaceholders().get(dPH.key());
			if( dPH.getScope().equals( "instance" ) && odPH != null ){
				Placeholder copy = dPH;
				try {
  				// If cloning throws, the exception is swallowed and copy stays the caller's own
  				// object, so that object itself is stored in the map below.
  				copy = (Placeholder)dPH.clone();
  			}
  			catch ( Exception e ) {}
  			copy.setValue( odPH.getValue() );
				// The passed-in placeholder is updated too, so the caller's array also carries the
				// definition value after the call; the put below replaces any entry with the same
				// key.
				dPH.setValue(odPH.getValue());
  			getPlaceholders().put(copy.key(), copy);
			}
		}
	}

  /**
   * @return true if this instance (i.e. placeholders and resourcesets) contain(s) any definition of CCS
   */
  public boolean containsCCS() {
    // Returns at the first placeholder, resource set, referenced placeholder or resource file
    // whose customization control switch collection is non-empty; it returns false only when all
    // are empty, including when both maps are empty.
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
