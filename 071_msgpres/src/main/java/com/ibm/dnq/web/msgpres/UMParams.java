/*
 * Defines the request parameter and button names the message form uses, and turns submitted
 * parameters into a typed Event. interpretParams checks which button name is present and pairs the
 * resulting SubmitType with the same Parameters object. UMNames exposes the same constants through
 * instance getters, and its single instance NAMES is what UMAction.getNames returns.
 */
package com.ibm.dnq.web.msgpres;

import com.ibm.dnq.util.Parameters;

/** Parameters of the servlet.
  */
public final class UMParams
{
  private static final String COPYRIGHT = (
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
    "(C) Copyright Example Vendor Inc. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor Inc.");

  // Names for intra-host transmission.

  public static final String PARAM_FORMAT = "format";
  /**
   * These are compile-time constants, inlined into any class that uses them, so changing a value
   * needs those classes recompiled as well.
   */
  public static final String PARAM_DATE = "date";
  public static final String PARAM_MSG_TYPE = "msgtype";
  public static final String PARAM_CONTENT = "content";

  // Buttons
  public static final String BUTTON_PARSE = "button.parse";
  /**
   * interpretParams classifies a submission only by which of these names is present; their values
   * are not read there.
   */
  public static final String BUTTON_PROCEED = "button.proceed";
  public static final String BUTTON_QUIT = "button.quit";

  // Reusing strings.

  public static final class UMNames
  {
    private static final String COPYRIGHT = (
      "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
      "(C) Copyright Example Vendor Inc. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
      "Example Vendor Inc.");

    /**
     * With a private constructor, NAMES is the only UMNames instance the shown code creates.
     */
    private UMNames() {}

    public final String getParamFormat()
    { return PARAM_FORMAT; }
    public final String getParamDate()
    { return PARAM_DATE; }
    public final String getParamMessageType()
    { return PARAM_MSG_TYPE; }
    public final String getParamContent()
    { return PARAM_CONTENT; }

    public final String getButtonParse()
    { return BUTTON_PARSE; }
    public final String getButtonProceed()
    { return BUTTON_PROCEED; }
    public final String getButtonQuit()
    { return BUTTON_QUIT; }
  }

  /**
   * Holds no state, so one instance serves all callers.
   */
  public static final UMNames NAMES = new UMNames();

  private UMParams() {}

  // Event.

  public enum SubmitType
  {
    /**
     * UNKNOWN marks a submission carrying none of the three button names.
     */
    UNKNOWN, PARSE, PROCEED, QUIT;

    private static final String COPYRIGHT = (
      "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
      "(C) Copyright Example Vendor Inc. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
      "Example Vendor Inc.");
  }

  public static final class Event
  {
    private final SubmitType submit_type;
    /**
     * The constructor stores the reference it is given, so the Event shares the caller's
     * Parameters object.
     */
    private final Parameters submit_params;

    protected Event(final SubmitType st, final Parameters p)
    {
      submit_type = st;
      submit_params = p;
    }

    public final SubmitType getType()
    { return submit_type; }

    public final Parameters getParams()
    { return submit_params; }
  }

  // Submitted action.

  public static final Event interpretParams(final Parameters params)
  {
    // Determine the SubmitType.

    SubmitType st = null;

    // The order of the checks sets precedence: if both parse and proceed are present the result is
    // PARSE; a null params throws NullPointerException here.
    if ( params.containsName(BUTTON_PARSE) )
    {
      st = SubmitType.PARSE;
    }
    else if ( params.containsName(BUTTON_PROCEED) )
    {
      st = SubmitType.PROCEED;
    }
    else if ( params.containsName(BUTTON_QUIT) )
    {
      st = SubmitType.QUIT;
    }
    else // no action to perform!
    {
      // An Event is still returned in this case, so interpretParams never returns null.
      st = SubmitType.UNKNOWN;
    }

    // Create the Event.

    final Event result = new Event(st, params);
    return result;
  }
}
