package com.ibm.dnq.security;

/**
 * An interface to be implemented by classes that filter DNP objects in accordance to security policies.
 * 
 */
public interface SecurityFilter {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Returns for which user this filter applies security policies for.
   * 
   * @return the user identity. Never null.
   */
  public UserIdentity getUserIdentity ();

}
