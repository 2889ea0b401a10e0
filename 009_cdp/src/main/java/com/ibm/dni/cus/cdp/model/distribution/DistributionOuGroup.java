package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class holds the collection of all static components for an
 * individual distribution Ou group.
 *
 */

public class DistributionOuGroup extends ClonableModelObject implements DistributionObjectWithPlaceholders,DistributionObjectWithResourceSets {

  private static final long serialVersionUID = 6126221147179457945L;

  /**
   * This counter is shared by all groups and is not synchronized. Concurrent construction can
   * produce duplicate names.
   */
  private static int id = 0;

	private String name = "";
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<>();
	private TreeSet<String> members = new TreeSet<>();
	private TreeMap<Object, ResourceSet> resourceSets = new TreeMap<>();

  /**
   * Constructor.
   */
  public DistributionOuGroup() {
  	// Each new group gets the next sequence name. For example, after resetId the first two groups
  	// are named "$OuGrp#1" and "$OuGrp#2".
  	id++;
    this.name = "$OuGrp#"+id;
  }

   /**
	 * @return the name, the members, the resource sets and the place holders as string.
	 */
	@Override
	public String toString() {
		String result = this.name + '[';
    for( int i = 0; i < this.members.size(); i++ ){
      result += this.members.toArray()[i];
      if( i < this.members.size()-1 ){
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
    result += "][";
    Set keys = this.placeholders.keySet();
    for (int i = 0; i < keys.size(); i++) {
      Placeholder elem = placeholders.get( keys.toArray()[i] );
      result += elem;
      if (i < keys.size() - 1) {
        result += ',';
      }
    }
    result += ']';
    return result;
	}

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
	 * @return Returns the name.
	 */
	public String getName() {
		return name;

	}

  /**
   * @return the key of this group, which is its name
   */
  public Object key() {
    // The key is the generated name, so it is unique only between calls to resetId.
    return name;
  }

  public static void main( String arg[] ){
  	DistributionOuGroup group = new DistributionOuGroup();
  	Placeholder pp = group.getPlaceholders().get("XXX");
  	if( pp != null ){
	 		pp.setValue("PLANXX");
  	}
  	System.out.println( group.toString() );
  }

	/**
	 * @return Returns the members.
	 */
	public TreeSet<String> getMembers() {
		return members;
	}

	/**
	 * @param members The members to set.
	 */
	public void setMembers(TreeSet<String> members) {
		this.members = members;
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
	 * Returns true if the given place holders match the place holders of this group
	 * in number, complete name and value, false otherwise.
	 * @param groupMembers place holders to check
	 */
	public boolean belongsTo( TreeMap<Object, Placeholder> groupMembers ) {
    // The sizes must match before any entry is checked. An empty given map matches only a group
    // with no placeholders.
    boolean same = groupMembers.size() == this.placeholders.size();
		// The loop stops at the first mismatch, because same becomes false.
		for( Iterator i = groupMembers.values().iterator(); i.hasNext() && same; ){
			Placeholder p1 = (Placeholder)i.next();
			Placeholder p2 = this.placeholders.get( p1.key() );
			// A matching key alone is not enough: the complete name and the value must also be
			// equal. A null value on p1 throws a NullPointerException.
			same = p2 != null && p1.getCompleteName().equals( p2.getCompleteName() ) && p1.getValue().equals( p2.getValue() );
		}
    return same;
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
	 * Copies placeholders of scope "ou" that exist in the definition OU into this group's
	 * placeholders, with the definition's value.
	 */
	public void updateGroupProperties( TreeMap<Object, Placeholder> dplaceholders, DefinitionOu dou ) {
		DistributionOuGroup.updateProperties( dplaceholders, dou, this.placeholders );
	}

	/**
	 * Resets the id to zero.
	 */
	public static void resetId(){
		id = 0;
	}

  /**
   * @return true if this instance (i.e. placeholders and resourcesets) contain(s) any definition of CCS
   */
  public boolean containsCCS() {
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

	/**
	 * Unlike the instance and OU versions, the source placeholders are never changed on success.
	 * Only the clone receives the new value, and the clone goes into target. If clone fails, the
	 * source placeholder itself is modified and stored.
	 */
	private static void updateProperties( TreeMap<Object, Placeholder> placeholders, DefinitionOu dou, TreeMap<Object, Placeholder> target ) {
		for( Iterator i = placeholders.values().iterator(); i.hasNext(); ){
			Placeholder dplaceholder = (Placeholder) i.next();
			Placeholder dplaceholder_t = dou.getPlaceholders().get( dplaceholder.key() );
			// Scope is compared with "ou". Placeholders with other scopes, or
			// with no counterpart in the definition OU, are skipped.
			if( dplaceholder.getScope().equals( "ou" ) && dplaceholder_t != null ){
				try {
	  			dplaceholder = (Placeholder)dplaceholder.clone();
	  		}
	  		catch ( Exception e ) {}
	  		dplaceholder.setValue( dplaceholder_t.getValue() );
	  		target.put( dplaceholder.key(), dplaceholder );
			}
		}
	}
}
