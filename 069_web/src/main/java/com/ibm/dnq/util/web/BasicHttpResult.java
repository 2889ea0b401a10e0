package com.ibm.dnq.util.web;

import java.util.ArrayList;
import java.util.List;

/**
 * Very basic data container representing the output of a BasicHttpServlet.
 * Specific servlet implementations should extend this class.
 * The flow of control is as follows:
 * BasicHttpServlet.doPost(HttpServletRequest, HttpServletResponse)
 * BasicHttpServlet.processRequest(HttpServletRequest, HttpServletResponse)
 *  BasicHttpServlet.executeActionPhase(ServletCallContext, BasicHttpResult)
 *  if (BasicHttpResult.getRedirect() != null) {
 *   then BasicHttpServlet.executeRedirect(HttpServletRequest, HttpServletResponse, BasicHttpResult)
 *  } else {
 *   else BasicHttpServlet.executeRenderPhase(HttpServletRequest, HttpServletResponse,  BasicHttpResult)
 * }
 * BasicHttpResult.getJspList(boolean) - returns exactly the list of JSP pages added via BasicHttpResult.addJsp(String)
 */
public class BasicHttpResult
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 /**
  * Null until setRedirect is called with a non-null URL; processRequest redirects instead of
  * rendering whenever this is non-null.
  */
 protected String redirect_target;
 /**
  * Created lazily by getJspList(true), so it stays null for a result that never had a JSP added.
  */
 protected List<String> jsp_list;

 /** Default constructor. */
 public BasicHttpResult() {}

 /**
  * Get the redirect target URL, or null if not redirecting.
  * @return the URL to redirect to, or null if no redirect is in effect
  */
 public final String getRedirect() {
  return redirect_target;
 }

 /**
  * Set the redirect target URL, to redirect to another URL instead of
  * rendering page(s).  If not null, then all rendered page(s) will be ignored.
  * @param target the URL to redirect to
  */
 public final void setRedirect(String target) {
  redirect_target = target;
 }

 /**
  * Get the list of JSP pages, or null or empty list if none are defined.
  * @param create true to create the list if there currently is none
  * @return the list of JSP pages (or null if there currently is none and
        create is false)
  */
 public final List<String> getJspList(boolean create)
 {
  // With create false a missing list stays null, so callers that only read must handle null as
  // well as an empty list.
  if (jsp_list == null && create) {
   jsp_list = new ArrayList<String>();
  }
  return jsp_list;
 }

 /**
  * Add the specified JSP page to the list of JSPs to render.
  * @param jsp the JSP page to add
  */
 public final void addJsp(String jsp)
 {
  // Forces the list into existence so the add never hits null; duplicates and null entries are
  // kept as given.
  List<String> list = getJspList(true);
  list.add(jsp);
 }

}
