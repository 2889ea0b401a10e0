/*
 * Read-only view of the data extracted from one message: header-record properties such as
 * addresses, references, amounts and sequence numbers, then application-info fields.
 * AbstractAnalyzer.getOutline hands out an instance, and the HeaderUtil classes copy its values
 * into header sections.
 */
package com.ibm.dnq.maxhf;

import com.ibm.dnp.util.model.MessageDirection;

import java.math.BigDecimal;
import java.util.Date;

/**
 * As complete as (except for the message type) possible message data.
 */
public interface MessageOutline {
  String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  //##################################
  // Properties from the header record
  //##################################

  String
  getMessageType();

  MessageDirection
  getMessageDirection();

  String
  getLocalAddress();

  String
  getRemoteAddress();

  String
  getPriority();

  BigDecimal
  getAmount();

  String
  getCurrency();

  Date
  getValueDate();

  String
  getApplicationReference();

  String
  getMessageReference();

  String
  getSwiftReference();

  String
  getTransactionReference();

  /**
   * Sequence numbers use Integer rather than int, so a missing value can come back as null;
   * HeaderUtilFIN passes these straight into the FIN section.
   */
  Integer
  getISN();

  Integer
  getOSN();

  Integer
  getRemoteISN();

  Integer
  getSession();

  Date
  getMessageDate();

  BigDecimal
  getUnits();

  String
  getSecurityID();

  String
  getSecurityStandard();

  String
  getOrderReference();

  /**
   * HeaderUtilBase sets the possible-duplicate flag only when this is non-null, so null leaves the
   * header's value untouched.
   */
  Boolean
  getPossibleDuplicate();

  String
  getDeliveryMonitoring();

  String
  getObsolescencePeriod();

  String
  getService();

  String
  getRequestType();

  String
  getRelatedReference();

  String
  getCaseId();

  String
  getCaseCreator();

  //##################################
  // Application info properties
  //##################################

  String
  getAppInfoApplicationName();

  String
  getAppInfoUserID();

  String
  getAppInfoUserDefined1();

  String
  getAppInfoUserDefined2();

  String
  getAppInfoUserDefined3();
}
