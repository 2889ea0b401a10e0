/*
 * Routing states, each identified by one character. A static map from character to constant is
 * built once when the class is initialized, and get() uses it to look a constant up.
 */
package com.ibm.dnq.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Routing status, identified by a single character.
 */
public enum RoutingStatus
{
  ROUTING_NONE('A', false, false),
  ROUTING_BUSINESS('B', true, false),
  ROUTING_USER_ACTION('U', true, false);

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Example Corp.\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";


  private final char routing_status;

  private static final Map<Character, RoutingStatus> char_to_rstype;

  /**
   * Runs after all constants exist, so values() is complete; a repeated character makes class
   * initialization fail.
   */
  static
  {
    Map<Character, RoutingStatus> c2rs = new HashMap<Character, RoutingStatus>();
    for (RoutingStatus qt : values())
    {
      RoutingStatus old = c2rs.put(qt.getRoutingStatusChar(), qt);
      if (old != null)
        throw new IllegalStateException("duplicate routing state char '" +
                                        qt.getRoutingStatusChar() + "' for " +
                                        old + " and " + qt);
    }
    char_to_rstype = c2rs;
  }

  // The two flags are accepted but not stored.
  RoutingStatus(char routingChar, boolean routed, boolean reserved)
  {
    this.routing_status = routingChar;
  }

  public final char getRoutingStatusChar()
  {
    return this.routing_status;
  }

  /**
   * Return the routing status for the given character, or null if unknown.
   */
  public static final RoutingStatus get(char tc)
  {
    // The char is boxed to a Character key: get('B') returns ROUTING_BUSINESS, and an unknown
    // character such as 'X' returns null.
    return char_to_rstype.get(tc);
  }


}
