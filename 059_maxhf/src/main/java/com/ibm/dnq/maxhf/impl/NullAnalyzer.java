/*
 * An analyzer that extracts nothing.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.Message;

import java.util.List;

/**
 * Analyzer for /dev/null output fragment processing.
 *
 */
public final class NullAnalyzer extends AbstractAnalyzer {
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";


  /**
   * Returns at once and adds no problems, so the outline keeps whatever values it already had.
   */
  protected void performExtraction(final List<Message> problems) {
    return;
  }


}
