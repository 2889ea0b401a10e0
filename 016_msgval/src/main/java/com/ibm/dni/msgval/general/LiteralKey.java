/*
 * Holds a pair of a resource bundle base name and a key, set only by the constructor and read back
 * through two getters; it is Serializable so it can travel inside serialized objects.
 */
package com.ibm.dni.msgval.general;

import java.io.Serializable;

/**
 * Java class for literal key.
 */
public class LiteralKey implements Serializable {
  private final static String COPYRIGHT = 
    "\n Licensed materials - Property of Example Vendor\n\n "
    + "5655-FIN\n 5724-D96\n\n " 
    + "\u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n "
    + "US Government Users Restricted Rights - Use, duplication\n "
    + "or disclosure restricted by GSA ADP Schedule Contract\n "
    + "with Example Vendor.\n";
  static final long serialVersionUID = 1L;

  /**
   * Both fields keep whatever the constructor received, including null, and nothing checks that
   * the key exists in the named bundle.
   */
  private String resourceBundleBaseName;
  private String key;

  /**
   * Construct literal key object.
   */
  public LiteralKey(String _resourceBundleBaseName, String _key)
  {
    resourceBundleBaseName = _resourceBundleBaseName;
    key = _key;
  }

  /**
   * Get key.
   */
  public String getKey()
  {
    return key;
  }

  /**
   * Get resource bundle base name.
   */
  public String getResourceBundleBaseName()
  {
    return resourceBundleBaseName;
  }
}
