package com.ibm.dnq.util.web;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.infra.jee.WSUserIdentity;
import com.ibm.dnq.util.Parameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Very basic HTTP servlet base class.  Provides some common functionality and
 * a basic process flow for specific servlet classes to more easily extend.
 * <p>During initialization, the following init properties are retrieved
 * from the servlet configuration, and are used to initialize the
 * default_header_jsps and default_footer_jsps values:
 * <table border="1">
 * <tr><th>name</th><th>descr</th><th>required</th></tr>
 * <tr><td>page.header.jsp</td><td>The JSP page that is to be shown at the
 *  top of all pages</td><td>no</td></tr>
 * <tr><td>page.footer.jsp</td><td>The JSP page that is to be shown at the
 *  bottom of all pages</td><td>no</td></tr>
 * </table>
 * </p>
 * <p>The processRequest method performs the following steps:
 * <ol>
 * <li>set the request character encoding to UTF-8</li>
 * <li>create new ServletCallContext holding the request and response objects
 *  and populate it with the user identity</li>
 * <li>call executeActionPhase to perform the BL</li>
 * <li>destroy the servlet call context</li>
 * <li>if a redirect target was set, call executeRedirect, otherwise call
 *  executeRenderPhase to render the result page(s)</li>
 * </ol>
 * </p>
 */
public abstract class BasicHttpServlet extends HttpServlet
{
 private static final String COPYRIGHT = "Licensed materials - Property of Examplesoft,"
  + " 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009"
  + "   All Rights Reserved. US Government Users Restricted Rights"
  + " - Use, duplication or disclosure restricted by GSA ADP"
  + " Schedule Contract with Examplesoft Ltd.";

 private static final String CLS = BasicHttpServlet.class.getName();
 private static final Logger LOGGER =
  Logger.getLogger(CLS);
 /**
  * Method names passed to the logger's entering, exiting and logp calls.
  */
 private static final String MTHini = "init",           // method names
                             MTHprq = "processRequest";

 /**
  * Protected so subclasses can log under the same method names as the base flow.
  */
 protected static final String MTHxap = "executeActionPhase";
 protected static final String MTHxrd = "executeRedirect";
 protected static final String MTHxrp = "executeRenderPhase";

 public static final String KEY_HEADER_JSP = "page.header.jsp",
  KEY_FOOTER_JSP = "page.footer.jsp";

 /**
  * Template list of zero or one jsp pages defined as default header pages
  */
 protected Collection<String> default_header_jsps;

 /**
  * Template list of zero or one jsp pages defined as default footer pages
  */
 protected Collection<String> default_footer_jsps;

 /** Default constructor. */
 public BasicHttpServlet() { }

 /**
  * Initialize the servlet, lookup possible default global pages and lists.
  * Lookup the default header jsp to be added to every page (or null) and
  * set the default header_jsps list.
  * Lookup the default footer jsp to be added to every page (or null) and
  * set the default footer_jsps list.
  * @param cfg the servlet config
  * @throws ServletException if there was a servlet error
  */
 public void init(ServletConfig cfg) throws ServletException
 {
  // Logging happens before super.init, so a failing super.init still leaves the entering record.
  LOGGER.entering(CLS, MTHini, cfg);

  // Initialize servlet first
  super.init(cfg);

  // intialize the header JSPs
  initDefaultHeaderJsps();

  // intialize the footer JSPs
  initDefaultFooterJsps();

  LOGGER.exiting(CLS, MTHini);
 }

 /**
  * Lookup the default header JSP for every page and store in
  * default_header_jsps.
  */
 protected void initDefaultHeaderJsps()
 {
  // A fresh list is built on every call, so the collection is never null after init even without
  // the parameter.
  default_header_jsps = new ArrayList<String>();
  String jsp = getInitParameter(KEY_HEADER_JSP);
  if (jsp != null) {
   // Trimming makes a blank parameter value count as absent, so no empty page name gets included.
   jsp = jsp.trim();
   if (jsp.length() > 0) default_header_jsps.add(jsp);
  }
 }

 /**
  * Lookup the default footer JSP for every page and store in
  * default_footer_jsps.
  */
 protected void initDefaultFooterJsps()
 {
  // Same rule as the header list: always non-null, holding zero or one trimmed page name.
  default_footer_jsps = new ArrayList<String>();
  String jsp = getInitParameter(KEY_FOOTER_JSP);
  if (jsp != null) {
   jsp = jsp.trim();
   if (jsp.length() > 0) default_footer_jsps.add(jsp);
  }
 }

 /**
  * Handle GET method by delegating to processRequest.
  * @param sreq a HttpServletRequest holding the request data
  * @param srsp a HttpServletResponse to write the response to
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected void doGet(HttpServletRequest sreq, HttpServletResponse srsp)
 throws ServletException, IOException
 {
  processRequest(sreq, srsp);
 }

 /**
  * Handle POST method by delegating to processRequest.
  * @param sreq a HttpServletRequest holding the request data
  * @param srsp a HttpServletResponse to write the response to
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected void doPost(HttpServletRequest sreq, HttpServletResponse srsp)
 throws ServletException, IOException
 {
  processRequest(sreq, srsp);
 }

 /**
  * Main servlet request processing method.
  * Create and populate the basic ServletCallContext object, destroying
  * the ServletCallContext at the end.  Execute the action phase with the
  * ServletCallContext, then execute the redirect or render phase.
  * @param sreq a HttpServletRequest holding the request data
  * @param srsp a HttpServletResponse to write the response to
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected final void processRequest(HttpServletRequest sreq,
                                     HttpServletResponse srsp)
 throws ServletException, IOException
 {
  // A local copy of the method name, used for the entering, logp and exiting calls below.
  final String MTH = MTHprq;
  LOGGER.entering(CLS, MTH);

  ServletCallContext scc = null;

  // Created before the try block, so the redirect or render step always has a result, even when
  // the action phase throws.
  BasicHttpResult bhr = newHttpResult();

  try {
   // Request parameters are read as UTF-8
   sreq.setCharacterEncoding("UTF-8");

   // Create the call context for this request
   scc = ServletCallContext.create(sreq, srsp);

   // Attach the caller's identity to the call context
   scc.setUserIdentity(WSUserIdentity.getCallerIdentity());

   // Perform all the real work
   executeActionPhase(scc, bhr);

  } catch (LocException lx) {    // add unhandled locale message to UI
   // Only LocException is caught and turned into a UI message; other runtime exceptions skip the
   // redirect and render steps, though the finally block still destroys the context.
   Msg2Jsp.addWithCause(sreq, lx);
   if (LOGGER.isLoggable(Level.CONFIG)) {
    LOGGER.logp(Level.CONFIG, CLS, MTH, "caught exception", lx);
   }

  } finally {
   // Always release the call context
   try {
    // Runs even if create failed and scc is still null, so destroy is keyed by the request rather
    // than by scc.
    ServletCallContext.destroy(sreq);
   } catch (LocException lx) {
    // A failure to destroy the context becomes a UI message instead of replacing an exception from
    // the action phase.
    Msg2Jsp.addWithCause(sreq, lx);
   }
  }

  // The decision comes after the context is destroyed, so neither executeRedirect nor
  // executeRenderPhase can use the ServletCallContext.
  if (bhr.getRedirect() != null) executeRedirect(sreq, srsp, bhr);
  else executeRenderPhase(sreq, srsp, bhr);

  LOGGER.exiting(CLS, MTH);
 }

 /**
  * Method used to create a new BasicHttpResult object.
  * Sub-classes that have a more specific BasicHttpResult sub-class as their
  * output MUST override this to create an instance of their specific data
  * container sub-class.
  * @return a (possibly sub-classed and possibly populated) BasicHttpResult
  *    (sub-class) object
  */
 protected BasicHttpResult newHttpResult()
 {
  // The result type is fixed here; subclasses casting bhr to their own result class depend on
  // overriding this method.
  return new BasicHttpResult();
 }

 /**
  * Perform the application logic, i.e. the action phase, with the call
  * context and fill the result.  Typically this delegates to an external
  * BL object, such as a session bean, to perform most of the work.
  * @param scc the servlet call context (guaranteed to be not null)
  * @param bhr the BasicHttpResult object to be filled
  */
 protected void executeActionPhase(ServletCallContext scc, BasicHttpResult bhr)
 throws LocException
 {
 }

 /**
  * Perform the redirect phase.
  * The default implementation just redirects to the provided redirect URL.
  * @param sreq the servlet request object (guaranteed to be not null)
  * @param srsp the servlet response object (guaranteed to be not null)
  * @param bhr the BasicHttpResult object (guaranteed to be not null)
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected void executeRedirect(HttpServletRequest sreq,
                                HttpServletResponse srsp,
                                BasicHttpResult bhr)
 throws ServletException, IOException
 {
  if (LOGGER.isLoggable(Level.FINE)) {
   LOGGER.logp(Level.FINE, CLS, MTHxrd,
               "redirecting to: " + bhr.getRedirect());
  }

  // Sends the stored target unchanged; processRequest only calls this when the target is non-null.
  srsp.sendRedirect(bhr.getRedirect());
 }

 /**
  * Perform the rendering phase.
  * The default implementation is a no-op.
  * @param sreq the servlet request object (guaranteed to be not null)
  * @param srsp the servlet response object (guaranteed to be not null)
  * @param bhr the BasicHttpResult object (guaranteed to be not null)
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected void executeRenderPhase(HttpServletRequest sreq,
                                   HttpServletResponse srsp,
                                   BasicHttpResult bhr)
 throws ServletException, IOException
 {
 }

 /**
  * Get a read-only view of the request parameters as specified by the user.
  * @param scc the servlet call context (guaranteed to be not null)
  * @return the request parameters, grouped by parameter name, with values
  *    as String[] arrays
  */
 public final Parameters getParameters(ServletCallContext scc)
 {
  return getRequestParams(scc);
 }

 /**
  * Get a read-only view of the request parameters as specified by the user.
  * @param scc the servlet call context (guaranteed to be not null)
  * @return the request parameters, grouped by parameter name, with values
  *    as String[] arrays
  */
 @SuppressWarnings("unchecked")
 public static final
  Parameters getRequestParams(ServletCallContext scc)
 {
  // The raw parameter map is untyped in the servlet API, hence the unchecked suppression.
  return new Parameters.MapOfString(scc.getRequest().getParameterMap());
 }

 /**
  * Helper to include a collection of JSP pages (if any).  May be used
  * by sub-classes to add custom page(s) after having added the header page
  * and before adding the footer page(s).
  * @param sreq the HTTP servlet request object
  * @param srsp the HTTP servlet response object
  * @param jsps the collection of jsp pages, may be null
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  **/
 protected void includeAll(HttpServletRequest sreq,
                           HttpServletResponse srsp,
                           Collection<String> jsps)
 throws ServletException, IOException
 {
  // A null or empty collection includes nothing; null entries inside the collection are skipped
  // one by one.
  if (jsps == null || jsps.size() < 1) return;
  for (String jsp : jsps) {
   if (jsp == null) continue;
   // Pages are included in the collection's iteration order, each writing into the same response.
   RequestDispatcher rd = sreq.getRequestDispatcher(jsp);
   rd.include(sreq, srsp);
  }
 }

 /**
  * Helper to set/override an object in the request attributes.
  * Use of a context object may facilitate the renaming of things without
  * changing JSPs and is cleaner than accessing request attributes directly
  * in a JSP.
  * @param scc the servlet call context (guaranteed to be not null)
  * @param key the class or interface of the object to be stored, guaranteed
  *    not null; its name is used as the request attribute key
  * @param obj the object to store, may be null to remove an existing object
  * @param <T> the type of the object in the request
  */
 protected final <T> void setContextObject(ServletCallContext scc,
                                           Class<T> key, T obj)
 {
  HttpServletRequest req = scc.getRequest();
  // The attribute key is the class name, so getContextObject must be called with the same Class
  // object to find it.
  if (obj != null) req.setAttribute(key.getName(), obj);
  else req.removeAttribute(key.getName());
 }

 /**
  * Helper to get an object from the request attributes, or null.
  * Use of a context object may facilitate the renaming of things without
  * changing JSPs and is cleaner than accessing request attributes directly
  * in a JSP.
  * @param scc the servlet call context (guaranteed to be not null)
  * @param key the class or interface of the object to declare the result as,
  *    guaranteed to be not null; its name is used as the request attribute
  *    key
  * @param <T> the type of the object in the request
  * @return the object found, or null if none was stored for the specified key
  * @throws ClassCastException if an object was stored with the specified key,
  *     and it is not an instance of the same class or interface being used
  *     to query the object
  */
 protected final <T> T getContextObject(ServletCallContext scc, Class<T> key)
  throws ClassCastException
 {
  // Class.cast returns null for a missing attribute and throws ClassCastException when the stored
  // type differs.
  return key.cast(scc.getRequest().getAttribute(key.getName()));
 }
}
