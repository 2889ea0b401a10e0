package com.ibm.dnq.web.quemsg;

/**
 * Special names used by the message list.
 */
public interface MLConstants
{
  /**
   * The constants below are request or lookup variable names, so changing their text breaks any
   * page or script that uses the old names.
   */
  public static final String COPYRIGHT =
    "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
    ", (C) Copyright Northwind Ltd. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Northwind Ltd.";

  /**
   * "mlstate" - variable name for the message list state.
   */
  public static final String VAR_ML_STATE = "mlstate";

  /**
   * "mlaction" - variable name for the message list action.
   */
  public static final String VAR_ML_ACTION = "mlaction";
}
