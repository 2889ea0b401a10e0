package com.ibm.dnq.config.impl;

import com.ibm.dni.api.DniException;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.config.ConfigObject;
import com.ibm.dnq.config.DnqConfigException;
import com.ibm.mq.MQException;
import com.ibm.mq.MQManagedObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Lightweight cache for service configuration data.<br>
 * Configuration data is cached on initialization and filled per OU and
 * COS when first requested. Once the invalidation period has elapsed the
 * cache is cleared and initialized again.
 * </p>
 * 
 * <p><tt>ConfigCache</tt> consist of a number of Maps. The key
 * denotes how the mappings are to be interpreted:</p>
 * <dl>
 * <dt><tt>dniOuCosMap</tt></dt>
 * <dd>Raw configuration data of the initial OU and COS.</dd>
 * <dt><tt>configObjectSets</tt></dt>
 * <dd>Maps "ou:cos" to a list of the names in
 * {@code configObjects}</dd>
 * <dt><tt>configObjects</tt></dt>
 * <dd>Maps the composite element name ("ou:ct:co") to the object</dd>
 * </dl>
 */
public final class ConfigCache {
    
    /**
     * Notice text only; nothing in this class reads it.
     */
    public static final String COPYRIGHT =
	"\n Licensed materials - Property of IBM\n\n 5655-FIN\n" +
	" 5724-D96\n\n \u00a9 Copyright IBM Corp. 2002, 2009" + 
	"  All Rights Reserved.\n\n US Government Users Restricted Rights " +
	"- Use, duplication\n or disclosure restricted by GSA ADP " +
	"Schedule Contract\n with IBM Corp.\n";
    
    /** Logging support */
    private static final String CLAZZ = 
	ConfigCache.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLAZZ);
    
    //XML Tag values
    //CHECKSTYLE:OFF (Documentation pending)
    protected static final String OU = "OU";
    protected static final String CT = "CT";
    protected static final String CO = "CO";
    //CHECKSTYLE:ON
    
    //Default values for initialization of cache
    /** Default OU for initialization of the cache */
    protected static final String initOU = "SYSOU";
    /** Default COS for initialization of the cache */
    protected static final String initCOS = "DniOUCos";
    
    /**
     * Composite key consisting of OU, CT and CO.
     */
    private static class CompositeKey {
        
    	/** Elements of the composite key */
        private String ou;
        /** Elements of the composite key */
        private String ct;
        /** Elements of the composite key */
        private String co;
        
        /**
         * Construction
         * @param ou OrganizationalUnit/Section key
         * @param ct Composite element type key
         * @param co Composite element key
         */
        public CompositeKey(String ou, String ct, String co) {
            // Parts are stored as given, so an empty part from a key such as "a::c" stays an empty
            // string.
            this.ou = ou;
            this.ct = ct;
            this.co = co;
        }
        
        /**
         * Getter
         * @return String
         *     OrganizationalUnit/Section key
         */
        public String getOu() {
            return ou;
        }
        
        /**
         * Getter
         * @return String
         *     Composite element type key
         */
        public String getCt() {
            return ct;
        }
        
        /**
         * Getter
         * @return String
         *     Composite element key
         */
        public String getCo() {
            return co;
        }
    }
    
    /**
     * Internal cache structure that is filled during initialization
     * of the service and as needed.
     */
    protected static class Cache {
        
        /**
         * OU:COS to OU:CT:CO
         * ie key: "ou:COS", values: "ou:CT:CO"
         * ...
         */
        private final Map<String, List<String>> configObjectSets;
        
        /**
         * OU:CT:CO to ConfigObject
         * ie key: "ou:CT:CO", value: ConfigObject
         * ...
         */
        private final Map<String, ConfigObject> configObjects;
        
        /**
         * Configuration data of the initial OU and COS
         */
        private final Map<String, Map<String, String>> dniOuCosMap;
        
        /**
         * Default construction
         */
        public Cache() {
            // These are plain HashMaps. Every write goes through a method that locks this Cache,
            // and ConfigCache also locks it around its reads.
            this.configObjectSets = new HashMap<String, List<String>>();
            this.configObjects = new HashMap<String, ConfigObject>();
            this.dniOuCosMap = 
                new HashMap<String, Map<String, String>>();
        }
        
        /**
         * Clear all values of this cache
         */
        public void clear() {
            // All three maps are emptied under one lock, so a reader holding the same lock never
            // sees them half cleared.
            synchronized(this) {
                this.dniOuCosMap.clear();
                this.configObjects.clear();
                this.configObjectSets.clear();
            }
        }
        
        /**
         * Reset the DNI OU Cos map with new values
         * @param map
         */
        public void resetDniOuCosMap(Map<String, Map<String, String>> map) {
            assert map != null;
            synchronized (this) {
                // The old content is replaced, not merged, so keys missing from the new data
                // disappear from this map.
                this.dniOuCosMap.clear();
                this.dniOuCosMap.putAll(map);
            }
        }
        
        /**
         * Cache configuration data for later retrieval.
         * @param map
         *     Map containing the knowledge about a specific configuration
         * @param cos
         */
        public void addObject(
            final Map<String, Map<String, String>> map,
            final String cos) {
            
            assert map != null;
            assert cos != null;
            
            // One list per "ou:cos" label collects the "ou:ct:co" names of the entries in this
            // call that belong to that OU.
            Map<String, List<String>> objectsInCOS =
                new HashMap<String, List<String>>();
            
            final Set<String> outerKeys = map.keySet();
            
            //Iterate all the different entries
            synchronized (this) {
                // The lock covers the whole batch, so readers holding this Cache see either none
                // or all of the entries of one call.
                for (final String outerKey: outerKeys) {
                    final Map<String, String> values = map.get(outerKey);
                    if (LOGGER.isLoggable(Level.FINE)) { //Optimization
                        LOGGER.logp(Level.FINE, CLAZZ, "addObject",
                            "Attributes for key {0} [{1}]",
                            new Object [] {outerKey, values});
                    }
                    // This throws IllegalArgumentException for a key with fewer than three ':'
                    // parts, and it can do so partway through the batch. Entries written before
                    // that point stay in the maps.
                    CompositeKey key = generateKey(outerKey);
                    
                    //Create the composite keys
                    String COSsLabel = key.getOu() + ":" + cos;
                    // Example: outer key "OU1:Q:Main" with cos "C" gives the set label "OU1:C" and
                    // the object label "OU1:Q:Main". Any fourth or later part of the key is
                    // dropped.
                    String cosObjLbl = key.getOu() + ":" + key.getCt() + 
                        ":" + key.getCo();
                    
                    // A null value for an outer key fails here with a NullPointerException.
                    final Set<String> innerKeys = values.keySet();
                    
                    //Create attributes map for config data
                    Map<String, String> attributes =
                    	new HashMap<String, String>();
                    
                    //Add the attributes
                    for (final String innerKey: innerKeys) {
                        // The attributes are copied into a fresh map, so later changes to the
                        // caller's map do not reach the cached object.
                        attributes.put(innerKey, values.get(innerKey));
                    }
                    
                    //Create the configuration data for later retrieval
                    final ConfigObject confObject
                    = new ConfigObject(key.getOu(), key.getCt(),
                        key.getCo(), attributes);
                    
                    //Put all data into their respective containers
                    List<String> ouObjects = objectsInCOS.get(COSsLabel);
                    if (ouObjects == null) {
                        ouObjects = new ArrayList<String>();
                        objectsInCOS.put(COSsLabel, ouObjects);
                    }
                    ouObjects.add(cosObjLbl);
                    // A repeated "ou:ct:co" replaces the earlier object, but its name is added to
                    // the list a second time.
                    configObjects.put(cosObjLbl, confObject);
                    // Each OU label gets an unmodifiable view of its own list, not a copy.
                    // Names of that OU added later in the loop show up through its label.
                    // Example: keys "A:t:x" and "B:t:y" make "A:C" list "A:t:x" and "B:C" list
                    // "B:t:y".
                    configObjectSets.put(COSsLabel,
                        Collections.unmodifiableList(ouObjects));
                }
            }
        }
        
        /**
         * Get the composite key from the object
         * @param combinedKey
         * @return CompositeKey
         *     The composite key parsed from "ou:ct:co".
         */
        private CompositeKey generateKey(final String combinedKey) {
            // split drops trailing empty strings, so "ou:ct:" yields two parts and is rejected as
            // malformed.
            final String[] parts = combinedKey.split(":");
            //String ou, String ct, String co
            if (parts.length < 3) {
                LOGGER.severe("Key '" + combinedKey + "' is malformed");
                throw new IllegalArgumentException("Key '" + combinedKey + 
                    "' is malformed");
            }
            String ou = parts[0]; //OU
            String ct = parts[1]; //CT
            String co = parts[2]; //CO
            return new CompositeKey(ou, ct, co);
        }
        
        /**
         * @param ou
         * @param COS
         * @return List<String>
         */
        public List<String> getConfigObjectSet(String ou, String COS) {
            // The key must use the same "ou:cos" form that addObject builds.
            String key = ou + ":" + COS;
            List<String> list = this.configObjectSets.get(key);
            // Returns null when nothing is stored for this key, and otherwise a read-only view.
            return(list == null)? null: Collections.unmodifiableList(list);
        }
        
        
        /**
         * Getter
         * @param key - name of the composite element
         * @return ConfigObject
         */
        public ConfigObject getConfigObject(String key) {
            return this.configObjects.get(key);
        }
        
        /**
         * @return int - the size of the cache
         */
        public int size() {
            // Counts config objects only; the set lists and dniOuCosMap are not included.
            return this.configObjects.size();
        }
        
        /**
         * @return boolean
         *     True if this cache (all maps) is emtpy
         */
        public boolean isEmpty() {
            // The cache counts as empty only when all three maps are empty. Once the initial data
            // has filled dniOuCosMap, empty object maps alone do not trigger a reload.
            return
            	(configObjects.isEmpty() && configObjectSets.isEmpty() &&
                dniOuCosMap.isEmpty());
        }
    }
    
    /** The cache itself */
    protected final Cache cache = new Cache();
    
    /** Source of the configuration data */
    protected final CfgDataService wbifncfg;
    
    /** Point in time until which the cache is valid */
    protected Calendar confTimestamp = Calendar.getInstance();
    
    /** Invalidation period in minutes */
    protected final int invalidPeriod;
    
    /**
     * Creates a new instance of ConfigCache.
     * @param wbifncfg
     * @param invalidationTime
     */
    public ConfigCache(final CfgDataService wbifncfg,
        final int invalidationTime) {
        
        // The period is in minutes and is not range-checked. With zero or a negative value,
        // cacheStillValid is false on every check, so every lookup reloads.
        this.invalidPeriod = invalidationTime;
        this.wbifncfg = wbifncfg;
        try {
            // A failed initial load is only logged. The instance is still created, and the next
            // lookup retries because the cache is then empty.
            this.initialize();
        } catch (LocException e) {
            LOGGER.logp(Level.WARNING, CLAZZ, "ConfigCache", 
                "Failed to initialize cache", e);
        }
    }
    
    
    /**
     * @return int
     *     {@link #invalidPeriod}
     */
    public int getInvalidationPeriod() {
    	return this.invalidPeriod;
    }
    
    
    /**
     * Initialize or re-initialize this cache.
     * Cache is filled initially with the "SYSOU" OU and the
     * "DniOUCos" COS parameters
     * @throws DnqConfigException
     *     Should configuration data not be available
     */
    public void initialize()
    throws DnqConfigException {
        
        // lookUpConfigurationData never returns null; it throws instead. So the reset below always
        // gets a map.
        Map<String, Map<String, String>> data = null;
        
        //Lookup the configuration date
        data = this.lookUpConfigurationData(initOU, initCOS);
        
        //Add configuration data to the 'dni OU COS' cache
        this.cache.resetDniOuCosMap(data);
        // Logged under the name "fillDniOuCos", not under this method's name.
        LOGGER.logp(Level.FINE, CLAZZ, "fillDniOuCos",
            "Set initial content of cache [{0}]", data);
        
        synchronized(this.confTimestamp) {
            //Get a new time stamp
            this.confTimestamp = Calendar.getInstance();
            // Calendar is lenient by default, so a minute value past 59 rolls over into the hour.
            // Example: 10:58 plus 3 minutes sets MINUTE to 61, which becomes 11:01.
            int current = this.confTimestamp.get(Calendar.MINUTE);
            this.confTimestamp.set(Calendar.MINUTE, current + this.invalidPeriod);
        }
        
    }
    
    /**
     * Check whether cache is (still) valid.
     * @return boolean
     *     True if cache is still valid.
     */
    public boolean cacheStillValid() {
        final Calendar now;
        synchronized(this.confTimestamp) {
            now = Calendar.getInstance();
            // Valid strictly before the expiry instant; at the exact expiry time the cache already
            // counts as stale.
            return now.before(this.confTimestamp);
        }
    }
    
    /**
     * Invalidates the cache
     */
    public void invalidate() {
        // Only the maps are cleared; the timestamp is left alone. The next lookup finds the cache
        // empty and reloads it.
        this.cache.clear();
        LOGGER.logp(Level.FINE, CLAZZ, "invalidate", "Invalidated cache");
    }
    
    /**
     * Gets the list of all OU names in the cache, taken from the
     * "SYSOU" OU and the "DniOUCos" COS.
     * @return List
     *     Returns null if no entries could be obtained
     * @throws DnqConfigException
     *     Should an exception occure
     */
    public List<String> getAllOUNam()
    throws DnqConfigException {
        
        List<String> ouNameList = null;
        List<String> keys;
        synchronized(this.cache) {
            // This may reload the whole cache, or fetch and store the initial OU and COS, as a
            // side effect.
            keys = getCOSEntryList(initOU, initCOS);
            if (keys != null) {
                ouNameList = new ArrayList<String>();
                for (String key : keys){
                    // Each name is taken as the CO part of the cached object. A listed name whose
                    // object has since been replaced or is missing causes a NullPointerException
                    // here.
                    ouNameList.add(this.cache.getConfigObject(key).getCO());
                }
            }
        }
        LOGGER.logp(Level.FINE, CLAZZ, "getAllOUNam",
            "Retrieved list of OU names [{0}]", ouNameList);
        return ouNameList;
    }
    
    
    /**
     * Get the list of config objects for the specified OU and COS.
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @return List<ConfigObject>
     *     List of ConfigObject's in the specified {@code ou}
     * @throws DnqConfigException
     *     Should an exception occure
     */
    public List<ConfigObject> getConfigObjectList(
        final String ou,
        final String cos)
    throws DnqConfigException {
        List<ConfigObject> coList = null;
        List<String> keys;
        synchronized(this.cache) {
            // Holding the cache lock across the lookup and the reads keeps a concurrent invalidate
            // from emptying the maps between the two.
            keys = this.getCOSEntryList(ou, cos);
            if (keys != null){
                coList = new ArrayList<ConfigObject>();
                for (String key : keys){
                    // Entries can be null if a listed name has no object in configObjects.
                    coList.add(this.cache.getConfigObject(key));
                }
            }
        }
        LOGGER.logp(Level.FINE, CLAZZ, "getConfigObjectList",
            "Retrieved list of COs for OU '{0}' and COS '{1}'",
                new Object [] {ou, cos, coList});
        return coList;
    }
    
    /**
     * Get the specified config object.
     * If the objects of the specified OU and COS are not contained in the
     * cache then the cache is filled with them.
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @param type
     *     Composite element type
     * @param name
     *     Composite element object
     * @return ConfigObject
     * @throws DnqConfigException
     *     Should an exception occure
     */
    public ConfigObject getConfigObject(
        final String ou,
        final String cos,
        final String type,
        final String name)
    throws DnqConfigException {
        ConfigObject object = null;
        List<String> keys;
        synchronized (this.cache) {
            // The key has the "ou:ct:co" form that addObject stores under.
            String key = ou + ":" + type + ":" + name;
            keys = getCOSEntryList(ou, cos);
            // The list is used only to make sure this OU and COS are loaded. The object itself is
            // looked up by key alone, so an object cached under another COS of the same OU can
            // also be returned.
            if (keys != null && !keys.isEmpty()){
                object = this.cache.getConfigObject(key);
            }
        }
        LOGGER.logp(Level.FINE, CLAZZ, "getConfigObject", "Retrieved " +
            "CO for OU '{0}', COS '{1}', type '{2}', and name '{3}'",
            new Object [] {ou, cos, type, name, object});
        return object;
    }
    
    /**
     * Get the set of attribute names with the specified parameters.
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @param ct
     *     Composite element type
     * @param co
     *     Composite element object
     * @return Set<String>
     * @throws DnqConfigException
     *     Should an exception occure
     */
    public Set<String> getAttNamSet(
        final String ou,
        final String cos,
        final String ct,
        final String co)
    throws DnqConfigException {
        Set<String> attrNameSet = null;
        synchronized (this.cache) {
            final String key = ou + ":" + ct + ":" + co;
            final List<String> confObjNms = getCOSEntryList(ou, cos);
            // Unlike getConfigObject, this requires the key to be listed for this OU and COS;
            // otherwise it returns null.
            if (confObjNms != null && confObjNms.contains(key)){
                attrNameSet = this.cache.getConfigObject(key).getAttNamsSt();
            }
        }
        LOGGER.logp(Level.FINE, CLAZZ, "getAttNamSet", "Retrieved " +
            "set of attribute names for OU '{0}', COS '{1}', CT '{2}', " + 
            "and CO '{3}'", new Object [] {ou, cos, ct, co, attrNameSet});
        return attrNameSet;
    }
    
    /**
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @param ct
     *     Composite element type
     * @param co
     *     Composite element object
     * @return List<String>
     * @throws DnqConfigException
     */
    public List<String> getAttNamList(
        final String ou,
        final String cos,
        final String ct,
        final String co)
    throws DnqConfigException {
        List<String> attrNameList = null;
        synchronized (this.cache) {
            String key = ou + ":" + ct + ":" + co;
            List<String> confObjNms = getCOSEntryList(ou, cos);
            // Same membership rule as getAttNamSet: the object must be listed for the given OU and
            // COS.
            if (confObjNms != null && confObjNms.contains(key)){
                attrNameList = this.cache.getConfigObject(key).getAttNamsLs();
            }
        }
        LOGGER.logp(Level.FINE, CLAZZ, "getAttNamList", "Retrieved " +
            "list of attribute names for OU '{0}', COS '{1}', CT '{2}', " +
            "and CO '{3}'", new Object [] {ou, cos, ct, co, attrNameList});
        return attrNameList;
    }
    
    /**
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @param ct
     *     Composite element type
     * @param co
     *     Composite element object
     * @return Map<String, String>
     * @throws DnqConfigException
     */
    public Map<String, String> getAttNamVal(
        final String ou,
        final String cos,
        final String ct,
        final String co)
    throws DnqConfigException {
        Map<String, String> attrNameValue = null;
        synchronized (this.cache) {
            String key = ou + ":" + ct + ":" + co;
            List<String> confObjNms = this.getCOSEntryList(ou, cos);
            // Same membership rule as getAttNamSet: the object must be listed for the given OU and
            // COS.
            if (confObjNms != null && confObjNms.contains(key)){
                attrNameValue = this.cache.getConfigObject(key).getAttNamVals();
            }
        }
        LOGGER.logp(Level.FINE, CLAZZ, "getAttNamVal", "Retrieved " +
            "list of attribute values for OU '{0}', COS '{1}', CT '{2}', " +
            "and CO '{3}'", new Object [] {ou, cos, ct, co, attrNameValue});
        return attrNameValue;
    }
    
    /**
     * Retrieve the configuration for the specified {@code ou} and
     * {@code cos} parameters.
     * The configuration data is returned and added to the cache for
     * later reuse.
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @return List
     *     Potentially empty or null list
     * @throws DnqConfigException
     *     Should an exception occure
     */
    protected List<String> getCOSEntryList(final String ou, final String cos)
    throws DnqConfigException {
        @SuppressWarnings("unused")
        final String METHOD = "getCOSEntryList";
        LOGGER.entering(CLAZZ, "getCOSEntryList", new Object [] {ou, cos});
        
        List<String> keys = null;
        synchronized (this.cache) {
            /* If cache has not been initialized or is invalid,
             * retrieve configuration data.
             */
            if (this.cache.isEmpty() || !cacheStillValid()) {
                LOGGER.logp(Level.FINE, CLAZZ, "getCOSEntryList",
                    "Cache for configuration data is empty or invalid.");
                try {
                    // Clearing comes before reloading. If the reload throws, the cache stays empty
                    // and the next call tries again.
                    invalidate();
                    initialize();
                } catch (final DnqConfigException e) {
                    LOGGER.throwing(CLAZZ, "getCOSEntryList", e);
                    throw e;
                }
            }
            
            // Retrieve entry from cache
            keys = cache.getConfigObjectSet(ou, cos);
            // An empty list is treated like a miss, so a COS with no entries is fetched from the
            // repository on every call.
            if (keys == null || keys.isEmpty()){
                
                // Lookup data in configuration repository
                Map<String, Map<String, String>> data = null;
                try {
                    // The repository call runs while the cache lock is held, so every other reader
                    // waits for it to finish.
                    data = lookUpConfigurationData(ou, cos);
                } catch (final DnqConfigException e) {
                    LOGGER.throwing(CLAZZ, "getCOSEntryList", e);
                    throw e;
                }
                
                // Cache the retrieved information
                cache.addObject(data, cos);
                LOGGER.logp(Level.FINE, CLAZZ, "getCOSEntryList",
                    "Added configuration for OU '{0}' and COS '{1}' " + 
                    "to cache [{2}]", new Object [] {ou, cos, data});
                
                // Lookup the cache once again and return data
                keys = cache.getConfigObjectSet(ou, cos);
            }
        }
        LOGGER.exiting(CLAZZ, "getCOSEntryList", keys);
        return keys;
    }
    
    /**
     * Look up configuration data in given repository.
     * @param ou
     *     OrganizationalUnit/Section
     * @param cos
     *     COS name
     * @return Map
     *     The configuration data, never null
     * @throws DnqConfigException
     *     Any exceptions occuring, or if the lookup gives no result
     */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, String>> lookUpConfigurationData(
        final String ou, final String cos)
    throws DnqConfigException {
        @SuppressWarnings("unused")
        final String METHOD = "lookUpConfigurationData";
        LOGGER.entering(CLAZZ, "lookUpConfigurationData",
            new Object [] {ou, cos});
        
        Map<String, Map<String, String>> data = null;
        try {
            // The arguments go in (cos, ou) order, the reverse of this method's own parameters.
            data = wbifncfg.getConfiguration(cos, ou);
        } catch (final LocException e) {
            LOGGER.logp(Level.WARNING, CLAZZ, "lookUpConfigurationData",
                "Failed to retrieve configuration data for OU '{0}' " + 
                "and COS '{1}'", new Object [] {ou, cos});
            final DnqConfigException ex = wrapLocException(ou, e);
            LOGGER.throwing(CLAZZ, "lookUpConfigurationData", ex);
            throw ex;
        } catch (final Exception e) {
            LOGGER.logp(Level.WARNING, CLAZZ, "lookUpConfigurationData",
                "Failed to retrieve configuration data for OU '{0}' " +
                "and COS '{1}'", new Object [] {ou, cos});
            final DnqConfigException ex =
                new DnqConfigException(
                    ConfigMessages.FAILED_TO_RETRIEVE_CONFIG_INTERNAL_1,
                    new Object[] {ou});
            LOGGER.throwing(CLAZZ, "lookUpConfigurationData", ex);
            throw ex;
        }
        // A null result is reported with the timeout message, so callers never receive null from
        // this method.
        if (data == null) {
        	LOGGER.logp(Level.WARNING, CLAZZ, "lookUpConfigurationData",
        		"Failed to retrieve configuration data for OU '{0}' and " +
        		"COS '{1}'", new Object [] {ou, cos});
            final DnqConfigException ex =
                new DnqConfigException(
                    ConfigMessages.FAILED_TO_RETRIEVE_CONFIG_TIMEOUT_1,
                    new Object[] {ou});
            LOGGER.throwing(CLAZZ, "lookUpConfigurationData", ex);
            throw ex;
        }
        LOGGER.exiting(CLAZZ, "lookUpConfigurationData", data);
        return data;
    }
    
    /**
     * Wrap the exception into a {@link DnqConfigException} for propegation
     * up the application stack.
     * @param ou
     *     the ou that had an error
     * @param e
     *     the exception from the caller
     * @return DnqConfigException
     *     an exception with the Config messages, indicating an error
     *     for the specified {@code ou} and the given {@code e}.
     */
    private DnqConfigException wrapLocException(
        final String ou, final LocException e) {
        DnqConfigException exception = null;
        // There are three cases. An MQ failure inside a DniException is reported with its reason
        // code and object name. Any other DniException becomes an internal error. Otherwise the
        // message code of the LocException is used.
        if (e.getCause() instanceof DniException) {
            final Exception nested = ((DniException) e.getCause())
                .getNestedException();
            if (nested instanceof MQException) {
                final MQException mqe = (MQException) nested;
                String mqobj = "n/a";
                // "n/a" stays in place when the source is not an MQManagedObject, including when
                // it is null.
                if (mqe.exceptionSource instanceof MQManagedObject) {
                    mqobj = ((MQManagedObject) mqe.exceptionSource).name;
                }
                exception = new DnqConfigException(
                    ConfigMessages.FAILED_TO_RETRIEVE_CONFIG_MQ_ERROR_3,
                    new Object [] {ou, String.valueOf(mqe.reasonCode), mqobj});
            } else {
                exception = new DnqConfigException(
                    ConfigMessages.FAILED_TO_RETRIEVE_CONFIG_INTERNAL_1,
                    new Object [] {ou});
            }
        } else {
            LocException cause = e;
            // Only one level of nesting is unwrapped, so the inner LocException's message code is
            // preferred.
            if (e.getCause() instanceof LocException) {
                cause = (LocException) e.getCause();
            }
            MessageConst mct = cause.getMessageConst();
            // The code reported is the user-response one. A null MessageConst or MessageCode would
            // cause a NullPointerException here.
            MessageCode mc = mct.getMessageCode(MessageConst.CodeType.USER_RSP);
            exception = new DnqConfigException(
                ConfigMessages.FAILED_TO_RETRIEVE_CONFIG_2,
                new Object [] {ou, mc.getCode()}, cause);
        }
        return exception;
    }
}
