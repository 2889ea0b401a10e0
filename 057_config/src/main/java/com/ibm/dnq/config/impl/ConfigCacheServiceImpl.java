package com.ibm.dnq.config.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.config.ConfigCacheService;
import com.ibm.dnq.config.ConfigObject;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Reference Implementation for ConfigCacheService.
 * </p>
 * <p>
 * The read methods return null if there is nothing to read.</p>
 * <p>
 * Cache is invalidated after the specified configuration parameter
 * (ie. 'invalidationTime'); the cache is filled again after
 * invalidation (when first requested).</p>
 * Cache is filled by retrieved parameters as needed; this includes
 * methods for retrieving attributes, attribute lists, config objects
 * lists or all OU names for the config objects.
 */
public class ConfigCacheServiceImpl extends AbstractPermService
				    implements ConfigCacheService {

    //CHECKSTYLE:OFF (Documentation pending)
    private static final String CLS = ConfigCacheServiceImpl.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    // Logger Method name definitions
    private static final String MTHinit  = "init";
    private static final String MTHgaon = "getAllOUNam";
    private static final String MTHgcol = "getConfigObjectList"; 
    private static final String MTHgco  = "getConfigObject";
    private static final String MTHgans = "getAttNamSet";
    private static final String MTHganl = "getAttNamList";
    /**
     * Entries in the FINE messages are separated by the platform line separator.
     */
    private static final String NEW_LINE =
	System.getProperty("line.separator");
    //CHECKSTYLE:ON

    /** XML property for configuration cache invalidation, given in minutes. */
    public static final String CONFIG_INVALIDATION = "config.invalidationTime";

    /** Period before cache is reloaded - in minutes */
    private static final int DEFAULT_INVALIDATION_MINS = 3;

    /** The configuration cache */
    private ConfigCache wbifncfg;

    /**
     * Creates a new instance of ConfigCacheServiceImpl.
     * @throws LocException
     */
    public ConfigCacheServiceImpl() throws LocException {
    }

    /**
     * @see com.ibm.dnq.config.ConfigCacheService#init()
     */
    public void init() throws LocException
    {
        LOGGER.entering(CLS, ConfigCacheServiceImpl.MTHinit);

        // Get cache invalidation time
        int cacheInvalidTime = DEFAULT_INVALIDATION_MINS;
        // A missing entry only logs a warning, and the 3-minute default is kept.
        if (!getConfig().containsKey(CONFIG_INVALIDATION)) {
            this.logWarning(MTHinit, "Config-Cache service config entry '"
                + CONFIG_INVALIDATION + "' missing.");
        } else {
            // A value that is not a number throws NumberFormatException out of init. A zero or
            // negative value makes the cache reload on every lookup.
            cacheInvalidTime = Integer.parseInt(
                getConfig().get(CONFIG_INVALIDATION));
        }

        LOGGER.logp(Level.INFO, CLS, MTHinit,
            "Config-cache invalidation time set to '"
                + cacheInvalidTime + "' minutes.");

	//Obtain reference to the uncached wbplatinfcfg ("Integration Layer")
	this.logFine(ConfigCacheServiceImpl.MTHinit,
	    "Retrieving integration layer service instance from service-registry.");
        // The cast fails if the registry holds no CfgDataService or holds an object of another
        // type.
        CfgDataService integrationApi = this.getRegistry().getService(CfgDataService.class);

        CfgDataService apiToUse = integrationApi;


        // Check whether to wrap up the service with a logging proxy
        // or not.
        if (this.getTrcLevel().intValue() <= Level.FINE.intValue()) {
            //Create a logging proxy to debug server calls
            this.logFine(ConfigCacheServiceImpl.MTHinit,
        	        "Instantiating new config cache (with logging proxy).");

            // The proxy wraps the service only when the trace level is chosen here in init.
            // Changing the log level later does not add or remove it.
            apiToUse = new CfgDataServiceLoggingProxy(integrationApi);
        }

        // Create a new "wbplatinfcfg", i.e. the cache
        wbifncfg = new ConfigCache(apiToUse, cacheInvalidTime);
        LOGGER.exiting(CLS, ConfigCacheServiceImpl.MTHinit);
    }

    //---- API methods
    /**
     * @see com.ibm.dnq.config.ConfigCacheService#getAllOUNam()
     */
    public List<String> getAllOUNam() throws LocException {
        LOGGER.entering(CLS, MTHgaon);
        final List<String> OUs = wbifncfg.getAllOUNam();
        if (OUs == null) {
            this.logWarning(MTHgaon, "returning null");
            return null;
        }
        // The trace level is read again on each call, so detailed output follows the current
        // level.
        if (getTrcLevel().intValue() <= Level.FINE.intValue()) {
            String msg = MTHgaon + "(): returns -> ";
            for (Iterator<String> it = OUs.listIterator(); it.hasNext(); ) {
                // Names are concatenated with no separator between them.
                msg += it.next();
            }
            logFine(MTHgaon, msg);
        }
        LOGGER.exiting(CLS, MTHgaon);
        return OUs;
    }

    /**
     * @see com.ibm.dnq.config.ConfigCacheService#getConfigObjectList(String, String)
     */
    public List<ConfigObject> getConfigObjectList(String ou, String COS)
    throws LocException {
        LOGGER.entering(CLS, MTHgcol);
        final List<ConfigObject> list = wbifncfg.getConfigObjectList(ou, COS);
        if (list == null) {
            this.logWarning(MTHgcol, "(ou='" + ou +
                    "', cos='" + COS + "'): returning null");
            return null;
        }
        if (getTrcLevel().intValue() <= Level.FINE.intValue()) {
            String msg = MTHgcol + "(ou='" + ou + "', cos='" + COS +
                "'): returns " + list.size() + " entries" + NEW_LINE;
            for (final Iterator<ConfigObject> it = list.iterator(); it.hasNext(); ) {
                msg += it.next().toString() + NEW_LINE;
            }
            this.logFine(MTHgcol, msg);
        }
        LOGGER.exiting(CLS, MTHgcol);
        return list;
    }

    /**
     * @see com.ibm.dnq.config.ConfigCacheService#getConfigObject(String,
     *     String, String, String)
     */
    public ConfigObject getConfigObject(String ou, String COS, String CT,
                                        String coName)
    throws LocException {
        LOGGER.entering(CLS, MTHgco);
        final ConfigObject co = wbifncfg.getConfigObject(ou, COS, CT, coName);
        if (co == null) {
            this.logWarning(MTHgco, "(ou='" + ou + "', cos='" + COS +
                    "', ct='" + CT + "', co='" + coName + "'): returning null");
            return null;
        }
        if (getTrcLevel().intValue() <= Level.FINE.intValue()) {
            // This uses the getConfigObjectList method name as the prefix of the message text,
            // while the log record itself names getConfigObject.
            String msg = MTHgcol + "(ou='" + ou + "', cos='" + COS +
                "', ct='" + CT + "', co='" + coName + "'): returns "
                    + NEW_LINE;
            msg += co.toString();
            this.logFine(MTHgco, msg);
        }
        LOGGER.exiting(CLS, MTHgco);
        return co;
    }

    /**
     * @see com.ibm.dnq.config.ConfigCacheService#getAttNamSet(String,
     *     String, String, String)
     */
    public Set<String> getAttNamSet(String ou, String COS, String ct, String co)
    throws LocException {
        LOGGER.entering(CLS, MTHgans);
        final Set<String> set = wbifncfg.getAttNamSet(ou, COS, ct, co);
        if (set == null) {
            this.logWarning(MTHgans, "(ou='" + ou + "', cos='" + COS +
                    "', ct='" + ct + "', co='" + co + "'): returning null");
            return null;
        }
        if (getTrcLevel().intValue() <= Level.FINE.intValue()) {
            String msg = MTHgans + "(ou='" + ou + "', cos='" + COS +
                "', ct='" + ct + "', co='" + co + "'): returns " + NEW_LINE;
            for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                msg += it.next() + NEW_LINE;
            }
            this.logFine(MTHgans, msg);
        }
        LOGGER.exiting(CLS, MTHgans);
        return set;
    }

    /**
     * @see com.ibm.dnq.config.ConfigCacheService#getAttNamList(String,
     *     String, String, String)
     */
    public List<String> getAttNamList(String ou, String COS, String ct, String co)
    throws LocException {
        LOGGER.entering(CLS, MTHganl);
        final List<String> list = wbifncfg.getAttNamList(ou, COS, ct, co);
        if (list == null) {
            this.logWarning(MTHganl, "(ou='" + ou + "', cos='" + COS +
                    "', ct='" + ct + "', co='" + co + "'): returning null");
            return null;
        }
        if (getTrcLevel().intValue() <= Level.FINE.intValue()) {
            String msg = MTHganl + "(ou='" + ou + "', cos='" + COS +
                "', ct='" + ct + "', co='" + co + "'): returns " + NEW_LINE;
            for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
                msg += it.next() + NEW_LINE;
            }
            this.logFine(MTHganl, msg);
        }
        LOGGER.exiting(CLS, MTHganl);
        return list;
    }

    /*---- Helper methods */
    /**
     * Get the current trace level.
     * @return Level
     *     the Trace Level for the given class.
     */
    private static final Level getTrcLevel() {
        // Walks up the parent chain to the first logger with an explicit level. Returns null if
        // none has one.
        Logger logger = ConfigCacheServiceImpl.LOGGER;
        Level level = logger.getLevel();

        // Fallback to parent to find trace level, if set
        while((level == null) && (logger.getParent() != null)) { // have a
            // parent
            logger = logger.getParent();
            level = logger.getLevel();
        }
        return level;
    }

    /**
     * Log a warning message.
     * @param method
     *     the method entered
     * @param msg
     *     the message to log on WARNING level
     */
    private static final void logWarning(final String method, final String msg)
    {
        LOGGER.logp(Level.WARNING, CLS, method, msg);
    }

    /**
     * Log a fine (debug) message.
     * @param method
     *     the method entered
     * @param msg
     *     the message to log on FINE level
     */
    private static final void logFine(final String method, final String msg) {
        LOGGER.logp(Level.FINE, CLS, method, msg);
    }

}
