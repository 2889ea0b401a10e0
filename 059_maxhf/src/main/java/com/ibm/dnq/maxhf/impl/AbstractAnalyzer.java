/*
 * Base analyzer that stores the inputs of one extraction in instance fields, gives it a fresh
 * outline and lets a subclass's performExtraction fill that outline and report messages. The two
 * DOM-based overloads wrap the header document and the validator's message DOM in DOMProband
 * probes, take the message type from the validation API and funnel into the type-based overload.
 * Each call replaces the fields of the previous one, so getOutline reflects the latest extraction.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.MessageOutline;
import com.ibm.dnq.maxhf.XProband;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public abstract class AbstractAnalyzer implements MessageAnalyzer {
  private final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";
  //##########
  // Life cycle
  //##########

  public AbstractAnalyzer() {
  }

  //#######################
  // MessageAnalyzer API.
  //#######################

  /**
   * Default implementation that extracts outline data
   * from the msg header and message contents.
   */
  @Override
  public List<Message>
  extractOutline(final String msgtype,
                 final XProband comibmdni,
                 final XProband message,
                 final MessageEditingAndValidationApi meavapi) throws LocException {
    // A null type is rejected before any field changes, so a failed call leaves the previous
    // outline in place.
    if(msgtype == null) throw new NullPointerException();
    msg_type = msgtype;

    msg_header = comibmdni;
    msg_contents = message;
    meav_api = meavapi;
    // A new outline for every call, created before performExtraction so subclasses can write into
    // msg_outline directly.
    msg_outline = newEmptyOutline();
    final List<Message> result = new ArrayList<Message>();
    performExtraction(result);
    // Returns null, not an empty list, when extraction reported no messages; callers must check
    // for null.
    return result.isEmpty()? null : result;
  }

  /**
   * If we recognize the message by its dom and not its type.
   */
  @Override
  public final List<Message>
  extractOutline(final MessageValidator msgval,
                 final Document header_document) throws LocException {
    if(msgval == null) throw new NullPointerException();
    XProband comibmdni = null;
    // With no header document the header probe stays null and is passed on as such.
    if(header_document != null) comibmdni = new DOMProband(header_document);
    final MessageEditingAndValidationApi meavapi = msgval.getInternalApi();
    // Assumes the validator's DOM is a W3CDom; any other type fails with ClassCastException.
    final Document msgdom = ((W3CDom) meavapi.getDom()).getDocument();
    final XProband message = new DOMProband(msgdom);
    final String msgtype = meavapi.getMessageType();
    return extractOutline(msgtype, comibmdni, message, meavapi);
  }

  /**
   * If we recognize the message by its dom and not its type.
   */
  @Override
  public final List<Message>
  extractOutline(final MessageEditingAndValidationApi meavapi,
                 final Document header_document) throws LocException {
    if(meavapi == null) throw new NullPointerException();
    XProband comibmdni = null;
    if(header_document != null) comibmdni = new DOMProband(header_document);
    final Document msgdom = ((W3CDom) meavapi.getDom()).getDocument();
    final XProband message = new DOMProband(msgdom);
    final String msgtype = meavapi.getMessageType();
    return extractOutline(msgtype, comibmdni, message, meavapi);
  }

  @Override
  public MessageOutline
  getOutline() {
    // Null until the first extractOutline call reaches the outline creation.
    return msg_outline;
  }

  //##########
  // New API
  //##########

  protected MsgOutlineImpl
  newEmptyOutline() {
    return new MsgOutlineImpl();
  }

  /**
   * Subclasses provide this.
   */
  protected abstract void
  performExtraction(List<Message> msg_result) throws LocException;

  //##########
  // Instance fields
  //##########

  protected MsgOutlineImpl msg_outline;
  protected String msg_type;
  protected XProband msg_header;
  protected XProband msg_contents;
  protected MessageEditingAndValidationApi meav_api;
}
