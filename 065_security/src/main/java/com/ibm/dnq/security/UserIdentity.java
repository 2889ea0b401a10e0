package com.ibm.dnq.security;

/**
 * An interface that identifies the user to whom a given {@link SecurityServiceContext} is valid for.
 * 
 */
public interface UserIdentity {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The maximum length of the name returned by {@link #getNameForBroker()}.
   */
  public int BROKER_MAX_LEN = 24;

  /**
   * Gets a print friendly name to identify the user if the message information is being inserted into a broker info field.
   * 
   * @return the user name.
   */
  public String getNameForBroker ();

  /**
   * Gets a print friendly name to identify the user if the message information is being inserted into a history record.
   * 
   * @return the user name.
   */
  public String getNameForHistory ();

  /**
   * Gets the local name to identify the user.
   * 
   * @return the user name
   */
  public String getNameForLocal ();
}
