package com.ibm.dnq.util.web;

import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnq.util.LocMessageList;
import com.ibm.dnq.util.LocMessageListImpl;

import java.util.List;

import javax.servlet.ServletRequest;

/**
 * Provide access to JSP server side UI message objects.
 * Use {@link #addMessage(ServletRequest, LocMessage)} to add a new
 * application message or {@link #addWithCause(ServletRequest, LocMessage)}
 * to add a new error message that already has a cause assigned.
 * Use {@link #getMessages(ServletRequest)} to get the current set
 * of messages.
 */
public final class Msg2Jsp
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 /**
  * JSP Server-side UI LocMessageList key in servlet request.
  * The constant is the fully qualified class name
  */
 public static final String KEY_UI_MESSAGES = Msg2Jsp.class.getName();

 /** Prevent accidental instantiation. */
 private Msg2Jsp() { }

 /**
  * Get the LocMessageList object in the request, possibly creating the
  * LocMessageList object if it does not exist yet.
  * @param sreq a servlet request object in the servlet call chain
  * @param create true to force creation of the LocMessageList object if
  *    there is no LocMessageList object stored at the
  *    {@link #KEY_UI_MESSAGES} attribute yet
  * @return the LocMessageList object that was transparently associated
  *     with the request at the {@link #KEY_UI_MESSAGES} attribute
  */
 public static final LocMessageList getMessageList(ServletRequest sreq,
                                                   boolean create)
 {
  // The cast checks the attribute type, so a foreign object stored under this key raises
  // ClassCastException here.
  Object attribute = (LocMessageList)
   sreq.getAttribute(KEY_UI_MESSAGES);
  if (attribute == null && create) {
   // One list is kept per request, created on first use and shared by all later adds.
   attribute = new LocMessageListImpl();
   sreq.setAttribute(KEY_UI_MESSAGES, attribute);
  }
  return (LocMessageList) attribute;
 }

 /**
  * Add a message to the message list in the specified request.
  * @param sreq the current servlet request object
  * @param msg the message to add to the message list, may be
  *    null to do nothing
  */
 public static final void addMessage(ServletRequest sreq, LocMessage msg)
 {
  if (msg == null) return;
  LocMessageList lml = getMessageList(sreq, true);
  lml.addMessage(msg);
 }

 /**
  * Add a message along with its cause to the message list in the specified
  * request.
  * @param sreq the current servlet request object
  * @param msg the message to add to the message list, may be
  *    null to do nothing
  */
 public static final void addWithCause(ServletRequest sreq, LocMessage msg)
 {
  if (msg == null) return;
  LocMessageList lml = getMessageList(sreq, true);
  lml.addMessageWithCause(msg);
 }

 /** Get the current messages, or null if there is no message list. */
 public static final List<LocMessage> getMessages(ServletRequest sreq)
 {
  List<LocMessage> result = null;

  LocMessageList lml = getMessageList(sreq, false);
  // Returns null instead of an empty list when nothing was ever added, so JSPs must check for
  // null.
  if (lml != null) result = lml.getMessages();

  return result;
 }
}
