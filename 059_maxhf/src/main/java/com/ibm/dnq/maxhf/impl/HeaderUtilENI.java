/*
 * Fills the general and MSIF header sections through the base class, then replaces the ENI section
 * with one carrying the outline's case ID and case creator.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqEniSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqEniSectionSpec;
import com.ibm.dnq.maxhf.MessageOutline;

public class HeaderUtilENI extends HeaderUtilBase {
  private final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  @Override
  public void
  updateHeaderProperties(final ComIbmDniHeader header,
                         final MessageOutline outline) throws LocException {
    updateGeneralProperties(header, outline);
    updateMsifProperties(header, outline);

    // A new spec per call, so case values that are null in the outline are passed on as null
    // rather than keeping earlier header values.
    final DnqEniSectionSpec spec = new DnqEniSectionSpec();

    spec.setCaseId(outline.getCaseId());
    spec.setCaseCreator(outline.getCaseCreator());

    final DnqEniSectionSetter setter =
      header.getSetter(DnqEniSectionSetter.class);
    setter.setEniSection(spec);
  }
}
