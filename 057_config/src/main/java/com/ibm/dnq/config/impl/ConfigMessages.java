package com.ibm.dnq.config.impl;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Holds the message codes and constants for this package. The text for each code comes from
 * BUNDLE_NAME, loaded through this class's own class loader.
 */
public final class ConfigMessages {

  private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp.\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

  /**
   * This field must stay above the MessageCode fields. Static fields are initialized in source
   * order, so moving it below them would hand them a null loader.
   */
  private static final ClassLoader CLASS_LOADER = ConfigMessages.class.getClassLoader();
  
  private ConfigMessages() {
    // Cannot be instantiated
  }

  /** Bundle name for this Class in File: com/ibm/dnq/config/impl/nls/ConfigMessages.properties */
  public static final String BUNDLE_NAME = "com.ibm.dnq.config.impl.nls.ConfigMessages";

  /**
   * Each MessageCode must be declared before the MessageConst that refers to it. Otherwise the
   * constant would be built with a null code during static initialization.
   */
  public static final MessageCode DNQW2201E = new MessageCode("DNQW2201E", BUNDLE_NAME, "DNQW2201E", CLASS_LOADER, false, null);
  /**
   * Issued when retrieving the configuration failed.
   */
  public static final MessageConst FAILED_TO_RETRIEVE_CONFIG_2 = new MessageConst(DNQW2201E, null, "FAILED_TO_RETRIEVE_CONFIG_2");

  public static final MessageCode DNQW2202E = new MessageCode("DNQW2202E", BUNDLE_NAME, "DNQW2202E", CLASS_LOADER, false, null);
  /**
   * Issued when retrieving the configuration failed due to an MQ error.
   */
  public static final MessageConst FAILED_TO_RETRIEVE_CONFIG_MQ_ERROR_3 = new MessageConst(DNQW2202E, null,
    "FAILED_TO_RETRIEVE_CONFIG_MQ_ERROR_3");

  public static final MessageCode DNQW2203E = new MessageCode("DNQW2203E", BUNDLE_NAME, "DNQW2203E", CLASS_LOADER, false, null);
  /**
   * Issued when retrieving the configuration failed due to timeout.
   */
  public static final MessageConst FAILED_TO_RETRIEVE_CONFIG_TIMEOUT_1 = new MessageConst(DNQW2203E, null,
    "FAILED_TO_RETRIEVE_CONFIG_TIMEOUT_1");

  public static final MessageCode DNQW2204E = new MessageCode("DNQW2204E", BUNDLE_NAME, "DNQW2204E", CLASS_LOADER, false, null);
  /**
   * Issued when retrieving the configuration failed due to an internal error.
   */
  public static final MessageConst FAILED_TO_RETRIEVE_CONFIG_INTERNAL_1 = new MessageConst(DNQW2204E, null,
    "FAILED_TO_RETRIEVE_CONFIG_INTERNAL_1");

}
