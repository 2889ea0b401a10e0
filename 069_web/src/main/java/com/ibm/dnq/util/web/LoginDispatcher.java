package com.ibm.dnq.util.web;

import com.ibm.dnq.util.DnqException;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * LoginDispatcher servlet.
 * This class handles the actual dispatching of the login feature.
 * <p id="init">During initialization, the following init properties are
 * retrieved from either the servlet configuration, the servlet context,
 * or the properties configured in {@link LoginConfig#LOGIN_CONFIG_XML}, in
 * that order of preference, and are used to initialize the corresponding data
 * areas:</p>
 * <table border="1">
 *   <tr><th>Key</th><th>Variable</th><th>Description</th><th>Default</th></tr>
 *   <tr><td>{@link LoginConfig#KEY_TARGET_LOGIN}</td><td>{@link #target_login}</td>
 *       <td>Login form display URL, used by Login filter</td>
 *       <td>{@link LoginConfig#DEF_TARGET_LOGIN}</td></tr>
 *   <tr><td>{@link LoginConfig#KEY_TARGET_ERROR}</td><td>{@link #target_error}</td>
 *       <td>Login error display URL, used by LoginDispatcher servlet</td>
 *       <td>{@link LoginConfig#DEF_TARGET_ERROR}</td></tr>
 * </table>
 * <p>All of the above values may be specified to the login
 * servlet, eg as an &lt;init-param&gt; as follows in the deployment
 * descriptor:</p>
 * <blockquote><pre>
 *  &lt;init-param&gt;
 *   &lt;param-name&gt;redirect.login.form&lt;/param-name&gt;
 *   &lt;param-value&gt;/login/form.jsp&lt;/param-value&gt;
 *  &lt;/init-param&gt;
 * </pre></blockquote>
 * <p>All of the above properties are optional, default values are used
 * if any are missing.</p>
 * @see LoginConfig
 */
public final class LoginDispatcher extends HttpServlet
{
 private static final String COPYRIGHT = "Licensed materials - Property of "
  + "Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009   All Rights "
  + "Reserved. US Government Users Restricted Rights - Use, duplication "
  + "or disclosure restricted by GSA ADP Schedule Contract with "
  + "Examplesoft Ltd.";

 private static final String CLS = LoginDispatcher.class.getName();
 private static final Logger LOGGER = Logger.getLogger(CLS);

 private static final String MTHini = "init",
  MTHluv = "lookupValue";

 /**
  * Redirect target for the login form display, i.e. the login page URL.
  * Refer to {@link LoginConfig#KEY_TARGET_LOGIN} for details.
  */
 protected String target_login;

 /**
  * Redirect target for a login error, i.e. the login error page URL.
  * Refer to {@link LoginConfig#KEY_TARGET_ERROR} for details.
  */
 protected String target_error;

 /** The login form URL suffix. */
 public static final String PATH_TO_LOGIN = "/login";

 /** The error form URL suffix. */
 public static final String PATH_TO_ERROR = "/error";

 /**
  * Initialize the LoginDispatcher servlet.
  * First get the full set of config properties.  Then locate the following
  * instance-based config properties, see class Javadoc for details:
  * <ul>
  * <li>value of KEY_TARGET_LOGIN =&gt; {@link #target_login}</li>
  * <li>value of KEY_TARGET_ERROR =&gt; {@link #target_error}</li>
  * </ul>
  * @throws ServletException if the login config could not be loaded
  */
 public void init()
  throws ServletException
 {
  LOGGER.entering(CLS, MTHini);

  Map<String, String> props = null;
  try {
   // A config load failure makes init fail, so the servlet is not put into service.
   props = LoginConfig.getConfig();
  } catch (DnqException dx) {
   throw new ServletException(dx.getLocalizedMessage(), dx);
  }

  // now we can access individual properties
  if (LOGGER.isLoggable(Level.FINE)) {
   LOGGER.logp(Level.FINE, CLS, MTHini, "login config properties: " + props);
  }
  // Both targets are resolved once at init time; changes to the config after init do not affect
  // them.
  this.target_login = lookupValue(LoginConfig.KEY_TARGET_LOGIN,
                                  LoginConfig.DEF_TARGET_LOGIN,
                                  props);
  this.target_error = lookupValue(LoginConfig.KEY_TARGET_ERROR,
                                  LoginConfig.DEF_TARGET_ERROR,
                                  props);

  LOGGER.exiting(CLS, MTHini);
 }

 /**
  * Lookup a given key and get its value.  Argument key is looked up in the
  * following order:
  * <ol>
  * <li>as servlet config (web.xml) &lt;init-param&gt;</li>
  * <li>as servlet context (web.xml) &lt;init-param&gt;</li>
  * <li>in the specified props object, if any</li>
  * </ol>
  * If not in any of them, then the specified default value is used.
  * @param key the key to look up
  * @param def the default value to use if the value was not found
  * @param props the properties object to search after failing to find a
  *   value in either of the servlet configurations, may be null
  * @return the value found, or the default value
  */
 protected final String lookupValue(String key,
                                    String def,
                                    Map<String, String> props)
 {
  LOGGER.entering(CLS, MTHluv, key);

  // always override with init-param, if given
  String value = null;

  // Always true here; the checks are kept in a chain so each source is tried only while nothing
  // has been found yet.
  if (value == null) {
   value = getInitParameter(key);
   if (value != null && LOGGER.isLoggable(Level.FINE)) {
    LOGGER.logp(Level.FINE, CLS, MTHluv,
                "found in servlet config: " + key + " = " + value);
   }
  }
  if (value == null) {
   // then the servlet context
   value = getServletContext().getInitParameter(key);
   if (value != null && LOGGER.isLoggable(Level.FINE)) {
    LOGGER.logp(Level.FINE, CLS, MTHluv,
                "found in servlet context: " + key + " = " + value);
   }
  }
  // The props map comes last; init-params in web.xml always win over the XML file.
  if (value == null && props != null) {
   value = props.get(key);
   if (value != null && LOGGER.isLoggable(Level.FINE)) {
    LOGGER.logp(Level.FINE, CLS, MTHluv,
                "found in properties: " + key + " = " + value);
   }
  }
  // An empty string found in any source is kept as is; only null falls through to the default.
  if (value == null) {
   value = def;
   if (LOGGER.isLoggable(Level.FINE)) {
    LOGGER.logp(Level.FINE, CLS, MTHluv,
                "using default: " + key + " = " + value);
   }
  }

  LOGGER.exiting(CLS, MTHluv, value);
  return value;
 }

 /**
  * Handle a GET request.  Delegates to #doEither.
  * @param sreq the servlet request object
  * @param srsp the servlet response object
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected void doGet(HttpServletRequest sreq, HttpServletResponse srsp)
  throws ServletException, IOException
 {
  doEither(sreq, srsp);
 }

 /**
  * Handle the GET request.
  * @param sreq the servlet request object
  * @param srsp the servlet response object
  * @throws ServletException if there was a servlet error
  * @throws IOException if there was an I/O error
  */
 protected void doEither(HttpServletRequest sreq, HttpServletResponse srsp)
  throws ServletException, IOException
 {
  // Only the exact path infos "/login" and "/error" are accepted; a trailing slash or a null path
  // info results in 404.
  String target = null, path = sreq.getPathInfo();
  if (PATH_TO_LOGIN.equals(path)) {
   target = this.target_login;
  } else if (PATH_TO_ERROR.equals(path)) {
   target = this.target_error;
  }
  if (target != null) {
   // The target is sent as configured; sendRedirect resolves a relative target against the request
   // URI.
   srsp.sendRedirect(target);
  } else {
   srsp.sendError(HttpServletResponse.SC_NOT_FOUND);
  }
 }
}
