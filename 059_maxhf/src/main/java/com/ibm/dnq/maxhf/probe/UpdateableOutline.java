/*
 * Extends MessageOutline with one setter for each writable field. The updater classes in this
 * package write through these setters; each calls one setter, except UpdateSecurityInfo, which may
 * call two. Parameters use wrapper and object types such as Integer, Boolean and Date, so null is
 * allowed at the type level, and the shown updaters filter it out before calling.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.maxhf.MessageOutline;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>This interface provides the public setter methods for updating the
 * fields of the outline.</p>
 */
public interface UpdateableOutline extends MessageOutline {
  /**
   * Twenty-four of the setters take String, and each has a matching nested class in UpdateString.
   */
  void setMessageType(String value);
  void setMessageDirection(MessageDirection value);
  void setLocalAddress(String value);
  void setRemoteAddress(String value);
  void setPriority(String value);
  /**
   * BigDecimal keeps decimal amounts exact. This is the type XPathPicker.PickBigDecimal produces.
   */
  void setAmount(BigDecimal value);
  void setCurrency(String value);
  void setValueDate(Date value);
  void setApplicationReference(String value);
  void setMessageReference(String value);
  void setSwiftReference(String value);
  void setTransactionReference(String value);
  /**
   * The four Integer setters are fed by the UpdateInteger subclasses of the same names.
   */
  void setISN(Integer value);
  void setOSN(Integer value);
  void setRemoteISN(Integer value);
  void setSession(Integer value);
  void setMessageDate(Date value);
  void setUnits(BigDecimal value);
  /**
   * Also written by UpdateSecurityInfo, so two updaters can target this field.
   */
  void setSecurityID(String value);
  void setSecurityStandard(String value);
  void setOrderReference(String value);
  /**
   * Takes a Boolean wrapper, so a call may pass true, false or null.
   */
  void setPossibleDuplicate(Boolean value);
  void setDeliveryMonitoring(String value);
  void setObsolescencePeriod(String value);
  void setService(String value);
  void setRequestType(String value);
  void setRelatedReference(String value);
  void setCaseId(String value);
  void setCaseCreator(String value);
  void setAppInfoApplicationName(String value);
  void setAppInfoUserID(String value);
  void setAppInfoUserDefined1(String value);
  void setAppInfoUserDefined2(String value);
  void setAppInfoUserDefined3(String value);

  public static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
