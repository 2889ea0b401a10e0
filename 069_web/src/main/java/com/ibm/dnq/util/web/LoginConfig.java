package com.ibm.dnq.util.web;

import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.misc.PropertiesUtil;
import com.ibm.dnq.util.DnqException;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Login configuration as specified by an XML properties file.
 * <p>Instances of the properties file are expected to contain the following
 * properties:</p>
 * <table border="1">
 *   <tr><th>Key</th><th>Abbrev</th><th>Description</th><th>Default</th></tr>
 *   <tr><td>{@link #KEY_TARGET_LOGIN}</td><td>TGTL</td><td>Login form
 *       display URL, used by Login filter</td>
 *       <td>{@link #DEF_TARGET_LOGIN}</td></tr>
 *   <tr><td>{@link #KEY_TARGET_ERROR}</td><td>TGTE</td><td>Login error
 *       display URL, used by LoginDispatcher servlet</td>
 *       <td>{@link #DEF_TARGET_ERROR}</td></tr>
 * </table>
 */
public final class LoginConfig
{
 private static final String COPYRIGHT = "Licensed materials - Property of "
  + "Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft Ltd. 2002, 2009   All Rights "
  + "Reserved. US Government Users Restricted Rights - Use, duplication "
  + "or disclosure restricted by GSA ADP Schedule Contract with "
  + "Examplesoft Ltd.";

 private static final String CLS = LoginConfig.class.getName();
 private static final Logger LOGGER = Logger.getLogger(CLS);

 private static final String MTHldc = "loadConfig";

 /** The XML properties file from where to load the login default properties. */
 public static final String LOGIN_CONFIG_XML = "/login.xml";

 /** Config key holding login form display target URL (called TGTL). */
 public static final String KEY_TARGET_LOGIN = "redirect.login.form";

 /** Config key holding login error display target URL (called TGTE). */
 public static final String KEY_TARGET_ERROR = "redirect.login.error";

 /**
  * Default login form display target URL.
  * Value is {@value #DEF_TARGET_LOGIN}.
  */
 public static final String DEF_TARGET_LOGIN = "/home/login/Login.jsp";

 /**
  * Default login error display target URL.
  * Value is {@value #DEF_TARGET_ERROR}.
  */
 public static final String DEF_TARGET_ERROR = "/home/LoginFailed.jsp";

 /** Config data lazy-initialzed by getConfig() method. */
 private static Map<String, String> config_props = null;

 /** Prevent accidental instantiation of this class, static stuff only. */
 private LoginConfig() { }

 /**
  * Get the login config properties, loading them if necessary.
  * The returned map object should definitely be treated as read-only.
  * @return the current configuration properties, may be an empty map if the
  *    configuration properties file was not available; the returned map
  *    reference may be the internally held reference, so be careful if
  *    you plan to modify the result after calling this method
  * @throws DnqException if there are no login config properties and the
  *    login config properties file is not loadable
  */
 public static final synchronized Map<String, String> getConfig()
  throws DnqException
 {
  // Synchronized, so only one thread loads the file; the result is cached for the life of the
  // class.
  if (config_props == null) config_props = loadConfig();
  // A null load result is turned into an empty map, so later calls do not reload the file and
  // callers never get null.
  if (config_props == null) config_props = Collections.emptyMap();
  // This is the shared cached map, not a copy, so changes made by one caller are seen by all.
  return config_props;
 }

 /**
  * Load the login config from {@link #LOGIN_CONFIG_XML} and return the
  * configuration properties.  See {@link #getConfig()} for details.
  * @return a Map holding the configuration properties; no order guaranteed
  *    (not necessarily a Properties object, just don't try to cast it)
  * @throws DnqException if something goes wrong while loading the config file
  */
 public static final Map<String, String> loadConfig() throws DnqException
 {
  final String MTH = MTHldc;
  Map<String, String> props = null;
  try {
   // Any exception from loading or converting the file is wrapped in a DnqException naming the
   // file, logged, and rethrown.
   props = PropertiesUtil.toMap
    (PropertiesUtil.loadXML(LOGIN_CONFIG_XML, null), true);
   return props;
  } catch (Exception x) {
   DnqException dx = new DnqException(
    WebUtilMessages.CONFIGURATION_INVALID_1,
    new Object[] { LOGIN_CONFIG_XML },
    x);
   LogUtil.log(LOGGER, CLS, MTH, dx);
   // Because the exception is rethrown, getConfig leaves config_props null and the next call tries
   // the load again.
   throw dx;
  }
 }
}
