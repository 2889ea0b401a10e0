/*
 * Contract for copying a message outline into a header, where each implementation decides which
 * header sections it fills. HeaderUtilENI and HeaderUtilFIN extend HeaderUtilBase, which supplies
 * the shared general and MSIF section steps.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.maxhf.MessageOutline;

public interface HeaderUtil {
  final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  /**
   * Update the given "standard" header from the given outline.
   */
  public void
  updateHeaderProperties(ComIbmDniHeader header,
                         MessageOutline outline) throws LocException;
}
