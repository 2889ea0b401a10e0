package com.ibm.dnq.cfgdata.impl;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * @generated
 */
public final class IntegrationMessages {
  private static final String COPYRIGHT =
"\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n \u00A9 Copyright IBM Corp. 2002, 2009" +
"  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

  public static final String BUNDLE_NAME = "com.ibm.dnq.cfgdata.impl.nls.IntegrationMessages";

  private static final ClassLoader CLASS_LOADER = IntegrationMessages.class.getClassLoader();

  private IntegrationMessages() {
  }

  /**
   * @generated
   */
  public static final MessageCode DNQW4001E = new MessageCode("DNQW4001E", BUNDLE_NAME, "DNQW4001E", CLASS_LOADER, false, null);

  public static final MessageConst EXCEPTION = new MessageConst(DNQW4001E, null, "EXCEPTION");
  
  /**
   * @generated
   */
  public static final MessageCode DNQW4002E = new MessageCode("DNQW4002E", BUNDLE_NAME, "DNQW4002E", CLASS_LOADER, false, null);

  public static final MessageConst NO_EVENT_DATA = new MessageConst(DNQW4002E, null, "NO_EVENT_DATA");
  
  /**
   * @generated
   */
  public static final MessageCode DNQW4003E = new MessageCode("DNQW4003E", BUNDLE_NAME, "DNQW4003E", CLASS_LOADER, false, null);

  public static final MessageConst MISSING_EVENT_DATA = new MessageConst(DNQW4003E, null, "MISSING_EVENT_DATA");
}
