package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;

import java.util.TreeMap;

/**
 * Ensures classes which implementing objects holding ResourceSets.
 *
 */
public interface DistributionObjectWithResourceSets {
  /**
   * Returns the resource sets keyed in TreeMap order. Implementations return their live map.
   */
  public TreeMap<Object, ResourceSet> getResourceSets();

  /**
   * @return true if this instance (i.e. placeholders and resourcesets) contain(s) any definition of CCS
   */
  boolean containsCCS();

  /**
   * @see Object#toString()
   */
  String toStringMore();
}
