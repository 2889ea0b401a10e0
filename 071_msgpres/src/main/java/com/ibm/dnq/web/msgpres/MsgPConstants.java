package com.ibm.dnq.web.msgpres;

/**
 * Master interface for constants shared within the message presentation code.
 * These are some internal Views' variables for model data.
 */
public interface MsgPConstants {

  public static final String COPYRIGHT =
    "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
    "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";


  // Variables for model data in requests

  public static final String VAR_MP_STATE = "mpstate";
  /**
   * Request attribute names under which the view model data travels; the values are shared keys,
   * so changing one breaks every reader that looks it up.
   */
  public static final String VAR_MP_ACTION = "mpaction";
  public static final String VAR_MP_RENDERING = "mprend";

  public static final String URI_STYLE_SHEET = "/pres/css/styles.css";
  public static final String URI_STYLE_SHEET_PRINT = "/pres/css/stylesprt.css";


  public static final String URI_PRESENT_MSG = "/pres/show";


  // Variables for message state keys (Strings)

  public static final String VAR_MP_INSTANCEID = "instanceid";
  /**
   * Message state keys; the values are plain strings used as lookup names, not display text.
   */
  public static final String VAR_MP_EXIT_LINK = "exitlink";
  public static final String VAR_MP_HIDDEN_EXIT = "hiddenexitlink";

  public static final String URI_QUEUE_LIST = "/quemsg/queues";

  /**
   * Message identifier shown when a presentation page has expired; kept as a key, not as text.
   */
  public static final String MP_EXPIRED_PAGE_MSG = "DNQE6193E";

}
