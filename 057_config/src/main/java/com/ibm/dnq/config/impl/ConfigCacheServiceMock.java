package com.ibm.dnq.config.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.config.ConfigCacheService;
import com.ibm.dnq.config.ConfigObject;

import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mock service that builds a ConfigCache over a CfgDataServiceMock instead of a real data source,
 * and forwards each lookup to that cache between entering and exiting log records.
 */
public class ConfigCacheServiceMock extends AbstractPermService implements ConfigCacheService {
  
  private static final String CLS = CfgDataServiceMock.class.getName();

  private static final Logger LOGGER = Logger.getLogger(CLS);

  public static final String CONFIG_INVALIDATION = "config.invalidationTime";
  
  /**
   * Used when the service config has no invalidation entry. The value is passed to ConfigCache as
   * minutes.
   */
  private static final int DEFAULT_INVALIDATION_MINS = 3;
  
  private ConfigCache configCache;
  
  public ConfigCache getWbifncfg() {
    return configCache;
  }
  
  public ConfigCacheServiceMock() throws LocException {
    super();
  }

  @Override
  public void init() throws LocException {
    enter("init");
    int mockInvalidationTime = DEFAULT_INVALIDATION_MINS;
    // A missing entry is only logged as a warning, and init carries on with the default.
    if (!getConfig().containsKey(CONFIG_INVALIDATION)) {
      LOGGER.warning("Config-Cache service config entry '" + CONFIG_INVALIDATION + "' missing.");
    } else {
      // The entry must be a String of decimal digits. Any other type throws ClassCastException and
      // non-numeric text throws NumberFormatException, so init fails instead of falling back to
      // the default.
      mockInvalidationTime = Integer.parseInt(getConfig().get(CONFIG_INVALIDATION));
    }

    LOGGER.info("Config-cache invalidation time set to '" + mockInvalidationTime + "' minutes.");
    
    LOGGER.info("Creating integration layer mock-up and logging proxy.");
    final CfgDataService mockApi = new CfgDataServiceMock();

    // The level is resolved through parent loggers, because a logger with no level of its own
    // inherits one.
    final Level level = getLevel(LOGGER);
    // Lower int values are more verbose (FINE is 500). FINE, FINER, FINEST and ALL therefore wrap
    // the mock in the logging proxy, while INFO (800) and above skip it. The choice is made once
    // here, so later level changes have no effect on it.
    if (level.intValue() <= Level.FINE.intValue()) {
      LOGGER.info("Instantiating new config cache (with logging proxy).");
      CfgDataServiceLoggingProxy proxyApi = new CfgDataServiceLoggingProxy(mockApi);
      configCache = new ConfigCache(proxyApi, mockInvalidationTime);
    } else {
      LOGGER.info("Instantiating new config cache (without logging proxy).");
      configCache = new ConfigCache(mockApi, mockInvalidationTime);
    }

    exit("init");
  }

  /**
   * Returns the named Level, or the next level up, if there wasn't one set.
   * 
   * @param logger
   *          the logger whose effective level is looked up.
   * @return the <tt>Level</tt> for the named logger.
   */
  public static Level getLevel(final Logger logger) {
    // Walks from the given logger up to the root and stops at the first level that is set. If no
    // logger in the chain has a level, this returns null.
    Logger current = logger;
    Level ret = current.getLevel();
    while (ret == null && current.getParent() != null) {
      current = current.getParent();
      ret = current.getLevel();
    }
    return ret;
  }

  /**
   * Use getAllOUNam() to enumerate all OUs. This may be useful if you want to iterate over your entire dataset.
   * 
   * @return A <code>List</code> of Strings representing all the OU short names set.
   */
  @Override
  public List<String> getAllOUNam() throws LocException {
    enter("getAllOUNam");
    // Each lookup below delegates to configCache, so init must run first to create it.
    List<String> OUs = configCache.getAllOUNam();
    exit("getAllOUNam");
    return OUs;
  } 
  
  
  /**
   * getConfigObjectList(ou,COS) is used to return a <code>List</code> of ConfigObjects for a specified Organization Unit
   * (OU) Short Name (OUNam) and Classification of Service Level (COS).
   * 
   * @param ou
   *          The OUNam Short Name of the Organization Unit, which is referencing the set of configuration data.
   * @param COS
   *          The COS Classification of Service, which represents the Service Level of the configuration data.
   * @return A <code>List</code> of config objects for the specified OU and COS.
   */
  @Override
  public List<ConfigObject> getConfigObjectList(String ou, String COS) throws LocException {
    enter("getConfigObjectList");
    List<ConfigObject> list = configCache.getConfigObjectList(ou, COS);
    exit("getConfigObjectList");
    return list;
  }
  
  
  /**
   * getConfigObject(ou,COS,CT,coName) retrieves a single ConfigObject for the specified ou/created and coName.
   * 
   * @param ou
   *        The OUNam Short Name of the Organization Unit, which is referencing the set of configuration data. 
   * @param COS
   *        The COS Classification of Service, which represents the Service Level of the configuration data.
   * @param CT
   *        The configuration type ("Created") of the configuration data. It's a means of grouping like data together.
   * @param coName
   *        The name of the configuration object.
   * @return
   *        A single <code>ConfigObject</code>, identified by its name/CT and OU/COS.
   */
  @Override
  public ConfigObject getConfigObject(String ou, String COS, String CT, String coName) throws LocException {
    enter("getConfigObject");
    ConfigObject co = configCache.getConfigObject(ou, COS, CT, coName);
    exit("getConfigObject");
    return co;
  }
  
  /**
   * getAttNamSet(ou,COS,ct,co) returns a Set of top level attribute names ONLY for the configuration object requested.
   * 
   * 
   * @param ou        The organisation short name.
   * @param COS       The service level.   
   * @param ct         The configuration instance "Created" name, which categorises the type of config object.    
   * @param co         The config object (in context of the category "CT").
   * 
   * 
   * @return
   *        A Set<String> of attribute names for the specified parameters OU, COS, CT and object name.
   */
    
  @Override
  public Set<String> getAttNamSet(String ou, String COS, String ct, String co) throws LocException {
    enter("getAttNamSet");
    Set<String> set = configCache.getAttNamSet(ou, COS, ct, co);
    exit("getAttNamSet");
    return set;
  }
  
  
  /**
   * getAttNamList(ou,COS,ct,co) returns a List of top level attribute names ONLY for the configuration object requested.
   * 
   * 
   * @param ou        The organisation short name.
   * @param COS       The service level.   
   * @param ct         The configuration instance "Created" name, which categorises the 
   *                   type of config object.    
   * @param co         The config object (in context of the category "CT").
   * 
   * @return
   *        A List<String> of attribute names for the specified parameters OU, COS, CT and object name.
   */
  
  @Override
  public List<String> getAttNamList(String ou, String COS, String ct, String co) throws LocException {
    enter("getAttNamList");
    List<String> list = configCache.getAttNamList(ou, COS, ct, co);
    exit("getAttNamList");
    return list;
  }
  
  /**
   * The class and method names are passed to Logger.entering and Logger.exiting, which log at
   * FINER. They only appear when that level is enabled.
   */
  private void enter(String method) {
    LOGGER.entering(this.getClass().getSimpleName(), method + "()");
  }
  
  private void exit(String method) {
    LOGGER.exiting(this.getClass().getSimpleName(), method + "()");
  }
  
}
