/*
 * Shared steps for HeaderUtil implementations: each obtains a section setter from the header by
 * class and writes outline values into it. updateGeneralProperties edits individual fields, while
 * updateMsifProperties builds a whole new section spec and replaces the section.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.DnqSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSectionSpec;
import com.ibm.dnq.maxhf.MessageOutline;

/**
 * Shared helpers for updating header sections from a message outline.
 */
public abstract class HeaderUtilBase implements HeaderUtil {
  public static final String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  protected void
  updateGeneralProperties(final ComIbmDniHeader header,
                          final MessageOutline outline) throws LocException {
    final DnqSectionSetter setter =
      header.getSetter(DnqSectionSetter.class);

    // Addresses are converted to address IDs and written only when present, so a null leaves the
    // header's current address.
    if(outline.getLocalAddress() != null) {
      setter.setLocalAddress(
        ModelBuilder.ID.getMessageAddressID(outline.getLocalAddress())
      );
    }
    if(outline.getRemoteAddress() != null) {
      setter.setRemoteAddress(
        ModelBuilder.ID.getMessageAddressID(outline.getRemoteAddress())
      );
    }
    // Unlike the addresses, direction and priority are written unconditionally, so a null in the
    // outline is passed to the setter.
    setter.setMessageDirection(outline.getMessageDirection());
    if(outline.getPossibleDuplicate() != null) setter.setPossibleDuplicate(
      outline.getPossibleDuplicate()
    );
    setter.setPriority(outline.getPriority());
  }

  /**
   * Copies the MSIF-related data from the outline
   * into the header.
   */
  protected void
  updateMsifProperties(final ComIbmDniHeader header,
                       final MessageOutline outline) throws LocException {
    // A fresh spec, so only these three values come from the outline; the header's previous
    // section contents are not read.
    final DnqMsifSectionSpec spec = new DnqMsifSectionSpec();

    spec.setSwiftReference(outline.getSwiftReference());
    spec.setService(outline.getService());
    spec.setAppHdrMsgRef(outline.getMessageReference());

    final DnqMsifSectionSetter setter =
      header.getSetter(DnqMsifSectionSetter.class);
    setter.setMsifSection(spec);
  }
}
