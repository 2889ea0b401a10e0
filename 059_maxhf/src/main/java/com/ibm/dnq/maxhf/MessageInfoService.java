package com.ibm.dnq.maxhf;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;

import java.util.List;

/**
 * Service that builds analyzers and headers for a message definition set and keeps header
 * properties in step with a message outline.
 */
public interface MessageInfoService extends PermanentService {
  final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  /**
   * Create a suitable (possibly new) message analyzer.
   */
  public MessageAnalyzer
  createAnalyzer(MessageDefSetMO msgdef) throws LocException;

  /**
   * Create and initialize a ComIbmDniHeader instance.
   */
  public ComIbmDniHeader
  createComIbmDniHeader(MessageDefSetMO msgdef) throws LocException;

  /**
   * Make sure "standard" message-derived properties in the given header
   * are up to date.
   */
  public void
  updateHeaderMessageStandards(MessageDefSetMO msgdef,
                               MessageTypeID msgtype,
                               ComIbmDniHeader header) throws LocException;

  /**
   * Update the given "standard" header from the given outline.
   */
  public void
  updateHeaderProperties(MessageDefSetMO msgdef,
                         ComIbmDniHeader header,
                         MessageOutline outline) throws LocException;

  /**
   * Retrieve the set of header fields associated with the given
   * message definition set.
   */
  public List<? extends HeaderField>
  getHeaderFields(MessageDefSetMO msgdef) throws LocException;
}
