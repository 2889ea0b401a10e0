package com.ibm.dnq.security;

import com.ibm.dnp.util.services.ServiceContext;

/**
 * An interface that extends the {@link com.ibm.dnp.util.services.ServiceContext} with information relevant for security.
 * 
 */
public interface SecurityServiceContext
    extends ServiceContext {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Gets the user identity for which this context is valid.
   * 
   * @return The user identity. Never null.
   */
  public UserIdentity getUserIdentity ();

  /**
   * Gets the user session associated with this context. The user session contains user specific information that persists until the user logs 
   * off and that is valid for this context, and potentially other contexts with the same user identity.
   * 
   * @param create controls whether to create a new user session in case the existing one was already terminated.
   * 
   * @return The user session, or null if no valid one exists which is to be created.
   */
  public SecurityUserSession getUserSession ( boolean create );

}
