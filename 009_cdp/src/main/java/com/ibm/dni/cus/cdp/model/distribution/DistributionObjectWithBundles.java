package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.model.bundle.SVB;

import java.util.TreeMap;

/**
 * Ensures classes which implementing objects holding bundles.
 *
 */
public interface DistributionObjectWithBundles {
  /**
   * Returns the bundles keyed in TreeMap order. Implementations return their live map.
   */
  public TreeMap<Object, SVB> getBundles();
}
