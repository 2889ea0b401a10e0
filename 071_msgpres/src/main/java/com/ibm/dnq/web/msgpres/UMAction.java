/*
 * Maps request paths to page flow actions and builds the submit link. parseAction turns a path
 * such as "/call/42" into an Event holding an ActionType and an optional call id, using the
 * path-segment lookup kept inside ActionType. getLinkSubmit goes the other way, handing the
 * "submit" segment to the UrlGenerator given at construction. An instance also holds the UMState
 * it was built with and hands out the shared UMParams names.
 */
package com.ibm.dnq.web.msgpres;

import com.ibm.dnq.util.web.UrlGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** This class represents actions available to the page flow user interface.
  */
public final class UMAction
{
  private static final String COPYRIGHT = (
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
    "(C) Copyright Example Vendor Inc. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor Inc.");

  /**
   * Each constant carries the path segment that selects it, and lookup by segment is an exact,
   * case-sensitive string match.
   */
  public static enum ActionType
  {
    CALL("call"),
    SUBMIT("submit");

    private static final String COPYRIGHT = (
      "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
      "(C) Copyright Example Vendor Inc. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
      "Example Vendor Inc.");

    private final String path_element;

    private ActionType(final String pe)
    {
      path_element = pe;
    }

    public final String getPathElement()
    { return path_element; }

    /**
     * Enum constants are created before the enum's static block runs, so values() is complete when
     * this map is filled; it is then wrapped unmodifiable so lookups cannot change it.
     */
    private static final Map<String,ActionType> pe_to_action;
    static
    {
      final Map<String,ActionType> pe2a = new HashMap<String,ActionType>();

      for (ActionType at : ActionType.values())
      {
        pe2a.put( at.getPathElement(), at );
      }

      pe_to_action = Collections.unmodifiableMap(pe2a);
    }

    public static final ActionType forPathElement(final String pe)
    {
      // Returns null for a segment that matches no constant, such as "Call" or "", and parseAction
      // treats that null as no action.
      return pe_to_action.get(pe);
    }
  }

  public static final class Event
  {
    private static final String COPYRIGHT = (
      "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
      "(C) Copyright Example Vendor Inc. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
      "Example Vendor Inc.");

    private final ActionType action_type;
    /**
     * Null when the parsed path had no second segment, as in "/submit".
     */
    private final String call_id;

    protected Event(final ActionType at, final String cid)
    {
      action_type = at;
      call_id = cid;
    }

    public final ActionType getType()
    { return action_type; }

    public final String getCallID()
    { return call_id; }

    public final String toString()
    {
      final StringBuilder sb = new StringBuilder(120);
      // For CALL with call id "42" this yields "UMAction.Event:CALL/42"; a null call id prints as
      // "null".
      sb.append("UMAction.Event:").append(action_type).append('/').append(call_id);
      return sb.toString();
    }
  }

  private final UMState um_state;
  private final UrlGenerator url_generator;

  public UMAction(final UMState state, final UrlGenerator urlgen)
  {
    // Both arguments are required, so a null fails here at construction rather than at first use.
    if (state == null) throw new NullPointerException();
    if (urlgen == null) throw new NullPointerException();
    um_state = state;
    url_generator = urlgen;
  }

  /**
   * Every UMAction returns the same shared UMParams.NAMES instance.
   */
  public final UMParams.UMNames getNames()
  { return UMParams.NAMES; }

  // Links.

  public final String getLinkSubmit()
  { return url_generator.generateUrl(ActionType.SUBMIT.getPathElement()); }

  // Parsing of actions.

  public static final Event parseAction(final String path)
  {
    // A path needs at least one character after the leading one to hold a segment, so "" and "/"
    // give null.
    if (path == null || path.length() < 2) return null;
    // The first character is dropped without checking that it is a slash; "/call/42" splits into
    // ["call", "42"].
    final String[] fields = path.substring(1).split("/");
    // split drops trailing empty strings, so "//" leaves an empty array and ends here with null.
    if (fields.length < 1) return null;
    final ActionType at = ActionType.forPathElement(fields[0]);
    // An unknown first segment, as in "/view/1", gives null.
    if (at == null) return null;
    // Only the second segment is used: "/call/42/x" gives call id "42", and "/submit" gives null.
    final String call = (fields.length > 1) ? fields[1] : null;
    final Event result = new Event(at, call);
    return result;
  }
}
