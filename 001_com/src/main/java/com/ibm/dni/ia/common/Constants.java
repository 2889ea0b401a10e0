/*
 * Holds constants shared across the program: required-dependency names with versions, component
 * identifiers with their display and short names, default install directories, a default locale
 * and logging settings. Nothing here is computed per call. The one derived value is a timestamp
 * taken once when the class is initialized, and the log file name is built from it.
 */
package com.ibm.dni.ia.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Constants
{
  final static String copyright = "\n"
    + "* Licensed materials - Property of IBM\n" + "*\n"
    + "* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
    + "* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n"
    + "*\n" + "* \ufffd Copyright IBM Corp. 2002, 2009\n" + "*\n"
    + "* All rights reserved.\n" + "*\n"
    + "* US Government Users Restricted Rights - Use, duplication\n"
    + "* or disclosure restricted by GSA ADP Schedule Contract\n"
    + "* with IBM Corp.\n";

  /**
   * Dependency constants pair a NAME with a VERSION by numeric suffix. The three client NAME
   * entries share the single DEPENDENCE_MQC_VERSION, so changing that value affects all three.
   */
  public static final String DEPENDENCE_MQSI_NAME_1 = "IBM WebSphere Message Broker";
  public static final String DEPENDENCE_MQSI_VERSION_1 = "6.1.0.0";
  public static final String DEPENDENCE_MQS_NAME_1 = "WebSphere MQ Server";
  public static final String DEPENDENCE_MQS_VERSION_1 = "6.0.0.0";
  public static final String DEPENDENCE_MQS_NAME_2 = "WebSphere MQ Server";
  public static final String DEPENDENCE_MQS_VERSION_2 = "7.0.0.0";
  public static final String DEPENDENCE_MQC_NAME_1 = "WebSphere MQ Client for AIX";
  public static final String DEPENDENCE_MQC_NAME_2 = "WebSphere MQ Client for Sun Solaris";
  public static final String DEPENDENCE_MQC_NAME_3 = "IBM WebSphere MQ Server";
  public static final String DEPENDENCE_MQC_VERSION = "6.0.0.0";
  public static final String DEPENDENCE_XLC_NAME_1 = "XL C/C++ Runtime";
  public static final String DEPENDENCE_XLC_VERSION_1 = "9.0.0.0";
  public static final String DEPENDENCE_XLC_NAME_2 = "C Set ++ Runtime";
  public static final String DEPENDENCE_XLC_VERSION_2 = "7.0.0.0";

  /**
   * The database NAME strings repeat their version text, so each one must be kept in step with its
   * paired VERSION constant.
   */
  public static final String DEPENDENCE_DB2_NAME_1 = "DB2 v9.1.0.5";
  public static final String DEPENDENCE_DB2_VERSION_1 = "9.1.0.5";
  public static final String DEPENDENCE_DB2_NAME_2 = "DB2 v9.5.0.1";
  public static final String DEPENDENCE_DB2_VERSION_2 = "9.5.0.1";
  
  /**
   * Fixing the locale keeps the timestamp digits below independent of the host's default locale.
   */
  public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
  /**
   * The COMP, PROD and SHORT groups line up by their middle token (DNI, DNF, MSIF, MM, SAO),
   * giving each component an identifier, a display name and a short name.
   */
  public static final String COMP_DNI_NAME = "ibm.wbifn31.dni";
  public static final String COMP_DNF_NAME = "ibm.wbifn31.dnf";
  public static final String COMP_MSIF_NAME = "ibm.wbifn31.msif";
  public static final String COMP_MM_NAME = "ibm.wbifn31.mm";
  public static final String COMP_SAO_NAME = "ibm.dnf.sagaddon";
  public static final String PROD_DNI_NAME = "Base";
  public static final String PROD_DNF_NAME = "Support for SWIFTNet FIN + Financial Message Transfer + Support for SWIFTNet InterAct";
  public static final String PROD_MSIF_NAME = "Messaging Services for SWIFTNet InterAct and FileAct";
  public static final String PROD_MM_NAME = "Message Management";
  public static final String PROD_SAO_NAME = "SAG Add-On";
  
  public static final String SHORT_DNI_NAME = "dni";
  public static final String SHORT_DNF_NAME = "dnf";
  public static final String SHORT_MM_NAME = "mm";
  public static final String SHORT_MSIF_NAME = "msif";
  public static final String SHORT_SAO_NAME = "sao";
  /**
   * Each default directory ends with a slash, so a file name can be appended directly. Only three
   * such defaults exist.
   */
  public static final String DEFAULT_DNI_DIR = "/opt/IBM/dni_03_01/";
  public static final String DEFAULT_DNF_DIR = "/opt/IBM/dnf_03_01/";
  public static final String DEFAULT_DNQ_DIR = "/opt/IBM/dnq_03_01/";
  
  /**
   * Evaluated once at class initialization. The pattern letter kk gives hours 1 to 24, so a time
   * of 00:30:05 is written as 243005, not 003005.
   */
  public static final String TIME_STAMP = new SimpleDateFormat("yyyyMMddkkmmss",
      DEFAULT_LOCALE).format(new Date());
  public static final String DEFAULT_LOGGER = "IAWlogger";
  /**
   * Built from TIME_STAMP, so the name is fixed for the life of the loaded class. It reads
   * wbifn31.debug, then fourteen digits, then .log, and every logger lookup in one run uses the
   * same file.
   */
  public static final String LOG_FILE_NAME = "wbifn31.debug." + TIME_STAMP + ".log";
}
