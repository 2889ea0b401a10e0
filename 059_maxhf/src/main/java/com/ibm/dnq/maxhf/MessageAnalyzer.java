package com.ibm.dnq.maxhf;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.Message;

import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Extracts a MessageOutline from a message. Each extractOutline call replaces the outline that
 * getOutline returns.
 */
public interface MessageAnalyzer {
  final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  /**
   * If we only recognize the message by its type (e.g. "MT 199",
   * "Order", etc.) then call here.
   */
  public List<Message>
  extractOutline(String msgtype,
                 XProband comibmdni,
                 XProband message,
                 MessageEditingAndValidationApi meavapi) throws LocException;

  /**
   * If we recognize the message by its dom and not its type.
   */
  public List<Message>
  extractOutline(MessageValidator msgval,
                 Document header_document) throws LocException;

  /**
   * If we recognize the message by its dom and not its type.
   */
  public List<Message>
  extractOutline(MessageEditingAndValidationApi meavapi,
                 Document header_document) throws LocException;

  /**
   * Returns the outline built by the most recent extractOutline call, or null before any call.
   */
  public MessageOutline
  getOutline();

  /**
   * Shared extraction logger.
   */
  final static Logger EXTRACTION_LOGGER = Logger.getLogger(
    MessageAnalyzer.class.getName() + ".Extraction"
  );
}
