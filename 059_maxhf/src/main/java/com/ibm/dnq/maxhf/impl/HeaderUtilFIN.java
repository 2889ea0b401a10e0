/*
 * Writes the general header section through the base class, then builds a FIN section from the
 * outline's session and sequence numbers, value date, amount, currency and references, and
 * installs it. It does not call updateMsifProperties, so unlike HeaderUtilENI the MSIF section is
 * not written here.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSectionSpec;
import com.ibm.dnq.maxhf.MessageOutline;

public class HeaderUtilFIN extends HeaderUtilBase {
  public static final String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";
  @Override
  public void
  updateHeaderProperties(final ComIbmDniHeader header,
                         final MessageOutline outline) throws LocException {
    updateGeneralProperties(header, outline);
    // Every field is copied as is, including nulls, into a fresh spec, so the new FIN section
    // reflects only this outline.
    final DnqFinSectionSpec spec = new DnqFinSectionSpec();

    spec.setSessionId(outline.getSession());
    spec.setSessionOSN(outline.getOSN());
    spec.setSessionISN(outline.getISN());
    spec.setRemoteISN(outline.getRemoteISN());
    spec.setValueDate(outline.getValueDate());
    spec.setAmount(outline.getAmount());
    spec.setCurrency(outline.getCurrency());
    spec.setApplicationReference(outline.getApplicationReference());
    spec.setDeliveryMonitoring(outline.getDeliveryMonitoring());
    spec.setObsolescencePeriod(outline.getObsolescencePeriod());
    spec.setRelatedReference(outline.getRelatedReference());
    spec.setService(outline.getService());
    spec.setTransactionReference(outline.getTransactionReference());

    final DnqFinSectionSetter setter =
      header.getSetter(DnqFinSectionSetter.class);
    setter.setFinSection(spec);
  }
}
