/*
 * An exception that carries an int reason code and, optionally, the exception that caused it.
 * Several constructors turn MQ, I/O and SAX exceptions into WMQ_ERROR, IO_ERROR or XML_ERROR,
 * taking the message from the source exception and keeping the source as the nested exception.
 * Every constructor ends in the three-argument one, which sets the message, the reason and the
 * nested exception. getMessage returns a built-in text for MONITOR_EID_AND_CC_PROVIDED only when
 * no message was given.
 */
package com.ibm.dni.api;

import com.ibm.mq.MQException;
import com.ibm.mq.MQManagedObject;

import java.io.IOException;

import org.xml.sax.SAXException;

public class DniException extends Exception {
  static final String copyright =
    "\n"
      + "* Licensed materials - Property of Examplesoft\n"
      + "*\n"
      + "* SupportPac: WebSphere BI for FN Command Center\n"
      + "*\n"
      + "* (C) Copyright Examplesoft Inc. 2003\n"
      + "*\n"
      + "* All rights reserved.\n"
      + "* Examplesoft provides the code AS IS without any warranty or liability.\n"
      + "* These programs have not been thoroughly tested under all conditions.\n"
      + "* Examplesoft therefore, cannot guarantee or imply reliability, serviceability\n"
      + "* or function of these programs.\n"
      + "*\n"
      + "* US Government Users Restricted Rights - Use, duplication\n"
      + "* or disclosure restricted by GSA ADP Schedule Contract\n"
      + "* with Examplesoft Inc.\n";

  private static final long serialVersionUID = 2927773829095145471L;

  /**
   * Codes 1 to 4 report parse failures. DniDate and DniInt throw them with the rejected input
   * string as the message.
   */
  public static final int WRONG_DATE_FORMAT = 0x01;
  public static final int WRONG_TIME_FORMAT = 0x02;
  public static final int WRONG_TIMESTAMP_FORMAT = 0x03;
  public static final int WRONG_NUMBER_FORMAT = 0x04;

  public static final int WMQ_ERROR = 0x05;

  public static final int IO_ERROR = 0x06;

  public static final int XML_ERROR = 0x07;

  public static final int RESPONSE_ERROR = 0x08;

  public static final int UMG_ERROR = 0x09;

  /**
   * The only negative code. DniPrimitiveDatatype throws it with "missing resource" when its
   * localization bundle cannot be loaded.
   */
  public static final int INTERNAL_ERROR = -1;

  /**
   * The only code that has a default text in getMessage, used when the exception is built with a
   * null explanation.
   */
  public static final int MONITOR_EID_AND_CC_PROVIDED = 0x30;

  /**
   * Starts at 0, which no constant above uses. Every constructor overwrites it, so 0 is never seen
   * after construction.
   */
  protected int reason = 0;

  protected Exception nestedException = null;

  ////////////////////////////////////////
  //
  //  Constructors
  //
  ////////////////////////////////////////

  /**
   * Constructor DniException
   * Create a DniException with a given reason
   * @param lReason
   */
  public DniException(int lReason) {
    this(lReason, null);
  }

  /**
  * Constructor DniException
  * Create a DniException with a reason and an explanation
  * @param lReason
  * @param lExplain
  */
  public DniException(int lReason, String lExplain) {
    this(lReason, lExplain, null);
  }

  /**
   * The message goes to the superclass, so getMessage returns lExplain unless it is null. The
   * nested exception is kept in this class's own field, not passed up as the cause, so callers
   * read it through getNestedException.
   */
  public DniException(int lReason, String lExplain, Exception nestedException) {
    super(lExplain);
    reason = lReason;
    this.nestedException = nestedException;
  }

  public DniException(MQException wmqExc) {
    // If the MQ exception's source is a managed object, the message becomes the localized text
    // plus ", MQObject(<class name>):<trimmed object name>.". For example, an object named "Q1  "
    // gives a suffix ending ":Q1.". Any other source gives just the localized text.
    this(
      DniException.WMQ_ERROR,
      wmqExc.exceptionSource instanceof MQManagedObject
        ? wmqExc.getLocalizedMessage()
          + ", MQObject("
          + ((MQManagedObject) wmqExc.exceptionSource)
            .getClass()
            .getName()
          + "):"
          + ((MQManagedObject) wmqExc.exceptionSource).name.trim()
          + "."
        : wmqExc.getLocalizedMessage(),
      wmqExc);
  }

  public DniException(MQException wmqExc, String objectName) {
    // The caller supplies the object name instead of reading it from the source. A null source
    // leaves the class name empty, for example "msg, MQObject():Q1.".
    this(
      DniException.WMQ_ERROR,
      wmqExc.getLocalizedMessage()
        + ", MQObject("
        + (wmqExc.exceptionSource != null
          ? wmqExc.exceptionSource.getClass().getName()
          : "")
        + "):"
        + objectName
        + ".",
      wmqExc);
  }

  public DniException(IOException ioe) {
    this(DniException.IO_ERROR, ioe.getLocalizedMessage(), ioe);
  }

  public DniException(SAXException se) {
    this(DniException.XML_ERROR, se.getLocalizedMessage(), se);
  }

  ////////////////////////////////////////
  //
  //  public methods
  //
  ////////////////////////////////////////

  public int getReason() {
    return reason;
  }

  public String getMessage() {
    // A message given at construction always wins. The switch only fills in text when that message
    // is null.
    String s = super.getMessage();
    if (s == null) {
      switch (reason) {
        case MONITOR_EID_AND_CC_PROVIDED :
          s = "specify either eventId or compCode, not both";
          break;

        // Any other reason with no explanation leaves the result null.
        default :
          break;
      }
    }
    return s;
  }

  public Exception getNestedException() {
    return nestedException;
  }

}
