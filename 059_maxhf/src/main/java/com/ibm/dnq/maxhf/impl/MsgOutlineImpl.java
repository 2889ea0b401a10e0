/*
 * Holds one message's metadata as plain mutable fields and implements both outline interfaces
 * named in the class declaration. Each accessor is final and only reads or writes its own field,
 * with no validation or conversion, so every value starts as null and can be set back to null.
 * toString prints every field under a fixed label, one per line, for logging and debugging.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.maxhf.MessageOutline;
import com.ibm.dnq.maxhf.probe.UpdateableOutline;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Default message product for metadata.
 *
 */
public class MsgOutlineImpl implements MessageOutline, UpdateableOutline {
  /**
   * The notice text is kept only as a constant; no method of this class reads it.
   */
  public static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Routing and identification data of the message; the type and direction are plain values, not
   * checked against any list.
   */
  private String msg_type;
  private MessageDirection  msg_direction;
  private String msg_local_addr;
  private String msg_remote_addr;
  private String msg_priority;
  /**
   * BigDecimal keeps the amount exact, and the currency stays a separate string, so neither field
   * implies the other.
   */
  private BigDecimal msg_amount;
  private String msg_currency;
  private Date msg_val_date;
  private String msg_app_ref;
  private String msg_msg_ref;
  private String msg_sn_ref;
  private String msg_trans_ref;
  /**
   * Integers rather than ints let null mean "not set", which a counter value of 0 could not
   * express.
   */
  private Integer msg_isn;
  private Integer msg_osn;
  private Integer msg_remote_isn;
  private Integer msg_session;
  private Date  msg_date;

  /**
   * Fields for securities-related data and for delivery, service and case handling, filled the
   * same way as the fields above.
   */
  private BigDecimal msg_units;
  private String msg_sec_id;
  private String msg_sec_standard;
  private String msg_order_ref;
  /**
   * A Boolean rather than a boolean gives three states: true, false, and null for "not known yet".
   */
  private Boolean msg_duplicate;
  private String msg_del_mon;
  private String msg_obs_per;
  private String msg_service;
  private String msg_request_type;
  private String msg_related_ref;
  private String msg_case_id;
  private String msg_case_creator;

  /**
   * Application-info fields; the three user-defined slots carry whatever text the caller supplies,
   * with no meaning given here.
   */
  private String ai_app_name;
  private String ai_user_id;
  private String ai_user_def1;
  private String ai_user_def2;
  private String ai_user_def3;


/* ----- interface implementation --------------------------------------- */

  public final String getMessageType() {
    // Returns null until setMessageType has been called, so callers can test for null to see
    // whether a type is known.
    return msg_type;
  }
  public final void setMessageType(String t) {
    // Replaces any earlier type without a check; passing null clears the value.
    msg_type = t;
  }

  public final MessageDirection getMessageDirection() {
    return msg_direction;
  }
  public final void setMessageDirection(MessageDirection d) {
    // Stores the direction as given, including null.
    msg_direction = d;
  }

  public final String getLocalAddress() {
    return msg_local_addr;
  }
  public final void setLocalAddress(String a) {
    msg_local_addr = a;
  }

  public final String getRemoteAddress() {
    return msg_remote_addr;
  }
  public final void setRemoteAddress(String a) {
    msg_remote_addr = a;
  }

  public final String getPriority() {
    return msg_priority;
  }
  public final void setPriority(String p) {
    msg_priority = p;
  }

  public final BigDecimal getAmount() {
    return msg_amount;
  }
  public final void setAmount(BigDecimal a) {
    // The value is stored unchanged, so its scale is kept as supplied: 10.5 and 10.50 stay
    // distinct.
    msg_amount = a;
  }

  public final String getCurrency() {
    return msg_currency;
  }
  public final void setCurrency(String c) {
    msg_currency = c;
  }

  public final Date getValueDate() {
    return msg_val_date;
  }
  public final void setValueDate(Date vd) {
    // The value date and the message date are separate fields; setting one never touches the
    // other.
    msg_val_date = vd;
  }

  public final String getApplicationReference() {
    return msg_app_ref;
  }
  public final void setApplicationReference(String ar) {
    msg_app_ref = ar;
  }

  public final String getMessageReference() {
    return msg_msg_ref;
  }
  public final void setMessageReference(String mr) {
    msg_msg_ref = mr;
  }

  public final String getSwiftReference() {
    return msg_sn_ref;
  }
  public final void setSwiftReference(String sr) {
    // Stored in its own field, apart from the message and transaction references; none of the
    // reference setters copy into another field.
    msg_sn_ref = sr;
  }

  public final String getTransactionReference() {
    return msg_trans_ref;
  }
  public final void setTransactionReference(String tr) {
    msg_trans_ref = tr;
  }

  public final Integer getISN() {
    return msg_isn;
  }
  public final void setISN(Integer n) {
    // The input and output counters and the remote counter are independent; no setter derives one
    // from another.
    msg_isn = n;
  }

  public final Integer getOSN() {
    return msg_osn;
  }
  public final void setOSN(Integer n) {
    msg_osn = n;
  }

  public final Integer getRemoteISN() {
    return msg_remote_isn;
  }
  public final void setRemoteISN(Integer n) {
    msg_remote_isn = n;
  }

  public final Integer getSession() {
    return msg_session;
  }
  public final void setSession(Integer s) {
    // Null is allowed and means no session is known.
    msg_session = s;
  }

  public final Date getMessageDate() {
    return msg_date;
  }
  public final void setMessageDate(Date d) {
    msg_date = d;
  }

  public final BigDecimal getUnits() {
    return msg_units;
  }
  public final void setUnits(BigDecimal u) {
    msg_units = u;
  }

  public final String getSecurityID() {
    return msg_sec_id;
  }
  public final void setSecurityID(String secid) {
    msg_sec_id = secid;
  }

  public final String getSecurityStandard(){
    return msg_sec_standard;
  }
  public final void setSecurityStandard(String secstd) {
    msg_sec_standard = secstd;
  }

  public final String getOrderReference() {
    return msg_order_ref;
  }
  public final void setOrderReference(String or) {
    msg_order_ref = or;
  }

  public final Boolean getPossibleDuplicate() {
    return msg_duplicate;
  }
  public final void setPossibleDuplicate(Boolean dup) {
    // Null here means the flag is unknown, which is different from an explicit false.
    msg_duplicate = dup;
  }

  public final String getDeliveryMonitoring() {
    return msg_del_mon;
  }
  public final void setDeliveryMonitoring(String dm) {
    msg_del_mon = dm;
  }

  public final String getObsolescencePeriod() {
    return msg_obs_per;
  }
  public final void setObsolescencePeriod(String op) {
    // Kept as a string, so no unit or numeric range is checked.
    msg_obs_per = op;
  }

  public final String getService() {
    return msg_service;
  }
  public final void setService(String s) {
    msg_service = s;
  }

  public final String getRequestType() {
    return msg_request_type;
  }
  public final void setRequestType(String rt) {
    msg_request_type = rt;
  }

  public final String getRelatedReference() {
    return msg_related_ref;
  }
  public final void setRelatedReference(String rr) {
    msg_related_ref = rr;
  }

  public final String getCaseId() {
    return msg_case_id;
  }
  public final void setCaseId(String ci) {
    msg_case_id = ci;
  }

  public final String getCaseCreator() {
    return msg_case_creator;
  }
  public final void setCaseCreator(String cc) {
    // Like every setter here, this stores the value directly, so the last call wins.
    msg_case_creator = cc;
  }

  public final String getAppInfoApplicationName(){
    return ai_app_name;
  }
  public final void setAppInfoApplicationName(String n) {
    // The application-info setters follow the same pattern as the message setters: direct
    // assignment, null allowed.
    ai_app_name = n;
  }

  public final String getAppInfoUserID() {
    return ai_user_id;
  }
  public final void setAppInfoUserID(String uid) {
    ai_user_id = uid;
  }

  public final String getAppInfoUserDefined1() {
    return ai_user_def1;
  }
  public final void setAppInfoUserDefined1(String ud) {
    ai_user_def1 = ud;
  }

  public final String getAppInfoUserDefined2() {
    return ai_user_def2;
  }
  public final void setAppInfoUserDefined2(String ud) {
    ai_user_def2 = ud;
  }

  public final String getAppInfoUserDefined3() {
    return ai_user_def3;
  }
  public final void setAppInfoUserDefined3(String ud) {
    // The last of the three user-defined slots; all three are printed by toString in numeric
    // order.
    ai_user_def3 = ud;
  }


  /* ----- Object overrides ----------------------------------------------- */


  public final String toString() {
    // The initial capacity is 3 * 0x400 = 3072 characters; longer output only makes the builder
    // grow, it is not cut off.
    final StringBuilder sb = new StringBuilder(3 * 0x00000400);
    // The dump begins with Object's class-name-and-hash text, then prints each field on its own
    // line after an 11-character label, for example "isn        : 42". A field that is not set
    // appears as the text "null".
    sb
      .append(super.toString())
        .append('\n').append("msg type   : ").append(msg_type)
        .append('\n').append("msg directn: ").append(msg_direction)
        .append('\n').append("local addr : ").append(msg_local_addr)
        .append('\n').append("remote addr: ").append(msg_remote_addr)
        .append('\n').append("priority   : ").append(msg_priority)
        .append('\n').append("amount     : ").append(msg_amount)
        .append('\n').append("currency   : ").append(msg_currency)
        .append('\n').append("value date : ").append(msg_val_date)
        .append('\n').append("appl ref   : ").append(msg_app_ref)
        .append('\n').append("msg ref    : ").append(msg_msg_ref)
        .append('\n').append("swift ref  : ").append(msg_sn_ref)
        .append('\n').append("trans ref  : ").append(msg_trans_ref)
        .append('\n').append("isn        : ").append(msg_isn)
        .append('\n').append("osn        : ").append(msg_osn)
        .append('\n').append("remote isn : ").append(msg_remote_isn)
        .append('\n').append("session    : ").append(msg_session)
        .append('\n').append("msg date   : ").append(msg_date)
        .append('\n').append("units      : ").append(msg_units)
        .append('\n').append("sec id     : ").append(msg_sec_id)
        .append('\n').append("sec std    : ").append(msg_sec_standard)
        .append('\n').append("order ref  : ").append(msg_order_ref)
        .append('\n').append("possbl dupl: ").append(msg_duplicate)
        .append('\n').append("dlvry mntrg: ").append(msg_del_mon)
        .append('\n').append("obsolsc per: ").append(msg_obs_per)
        .append('\n').append("service    : ").append(msg_service)
        .append('\n').append("req type   : ").append(msg_request_type)
        .append('\n').append("related ref: ").append(msg_related_ref)
        .append('\n').append("case id    : ").append(msg_case_id)
        .append('\n').append("case creatr: ").append(msg_case_creator)
        .append('\n').append("ai app name: ").append(ai_app_name)
        .append('\n').append("ai user id : ").append(ai_user_id)
        .append('\n').append("ai usrdef 1: ").append(ai_user_def1)
        .append('\n').append("ai usrdef 2: ").append(ai_user_def2)
        .append('\n').append("ai usrdef 3: ").append(ai_user_def3)
        .append('\n');
    // The result ends with a newline, so consecutive dumps in a log stay on separate lines.
    return sb.toString();
  }

}
