package com.ibm.dnq.util;

/**
 * Class to wrap an object that should not be serialized.
 */
public final class NoSerWrapper implements java.io.Serializable
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
  /**
   * Transient, so the held object is lost when the wrapper is serialized.
   */
  private transient Object do_not_serialize;
  
  /**
   * Constructor with object that should not be serialized.
   */
  public NoSerWrapper(Object dns)
  {
    set(dns);
  }
  /**
   * Null constructor.
   */
  public NoSerWrapper()
  {
    // Starts empty, so isEmpty is true until set is called.
    this(null);
  }
  /**
   * Return object that should not be serialized.
   */
  public final Object get()
  {
    return do_not_serialize;
  }
  /**
   * Set object that should not be serialized.
   */
  public final void set(Object dns)
  {
    do_not_serialize = dns;
  }
  /**
   * Return true if no object held.
   */
  public final boolean isEmpty()
  {
    return do_not_serialize == null;
  }
  /**
   * Generic test method to see if this is an in-use NoSerWrapper.
   */
  public static final boolean inUse(Object obj)
  {
    // False for null, for other types, and for a wrapper holding nothing.
    return (obj instanceof NoSerWrapper) && ! ((NoSerWrapper) obj).isEmpty();
  }
  // class NoSerWrapper
}
