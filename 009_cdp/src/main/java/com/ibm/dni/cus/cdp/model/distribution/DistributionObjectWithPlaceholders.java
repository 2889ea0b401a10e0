package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.TreeMap;

/**
 * Ensures classes which implementing objects holding Placeholders.
 *
 */
public interface DistributionObjectWithPlaceholders {
  /**
   * Returns the placeholders keyed in TreeMap order. Implementations return their live map.
   */
  TreeMap<Object, Placeholder> getPlaceholders();
}
