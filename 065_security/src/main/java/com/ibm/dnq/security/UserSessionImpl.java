package com.ibm.dnq.security;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of the {@link SecurityUserSession} interface.
 */
public class UserSessionImpl
    implements SecurityUserSession {

  /** COPYRIGHT_STATEMENT */
  private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The user identity of this session.
   */
  protected final UserIdentity user_ident;

  /**
   * A map associated with the user identity. Adds the functionality of setting/getting attributes associated with the user session.
   */
  private final Map<Object,Object> attribute_map;

  /**
   * Initializes the user identity and the attribute map
   * 
   * @param user_ident
   * @param attribute_map
   */
  protected UserSessionImpl ( UserIdentity user_ident,
      Map<Object,Object> attribute_map ) {
    // These getClass calls throw NullPointerException right away, so neither field can ever hold
    // null.
    user_ident.getClass ();
    attribute_map.getClass ();
    this.user_ident = user_ident;
    this.attribute_map = attribute_map;
  }
  
  /**
   * Constructor creates a synchronized HashMap for attributes
   * 
   * @param user_ident
   */
  public UserSessionImpl ( UserIdentity user_ident ) {
    // The synchronized map lets contexts with the same user identity share this session across
    // threads.
    this ( user_ident, Collections.synchronizedMap ( new HashMap<Object,Object> () ) );
  }

  public final UserIdentity getUserIdentity () {
    return user_ident;
  }

  public final Object getAttribute ( Object key ) {
    // A null key throws NullPointerException here rather than reaching the map.
    key.getClass ();
    return attribute_map.get ( key );
  }

  public final void setAttribute ( Object key,
      Object attr ) {
    key.getClass ();
    // A null value is stored as given; getAttribute then returns null, the same as for an absent
    // key.
    attribute_map.put ( key, attr );
  }

  public final void removeAttribute ( Object key ) {
    key.getClass ();
    attribute_map.remove ( key );
  }

}
