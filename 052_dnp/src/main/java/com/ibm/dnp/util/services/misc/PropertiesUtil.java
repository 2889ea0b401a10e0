package com.ibm.dnp.util.services.misc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Utility methods for loading and using properties.
 */
public final class PropertiesUtil {

    private PropertiesUtil() { }

    /**
     * Load and return a Properties instance based on the name
     * of a system resource, reading it in the plain properties format.
     *
     * @param propsource Mechanism obtaining the resource based on the system resource name.
     * @param reqPropsFile The system resource name of the Properties file.
     * @return The Properties instance, or null if reqPropsFile does not exist in
     * the system resource name search path.
     */
    public static final Properties loadProps(PropertiesSource propsource,
                                             String reqPropsFile)
            throws IOException, IllegalArgumentException {
        // These calls fail fast with a NullPointerException on a null source or resource name,
        // before any resource lookup.
        propsource.getClass();
        reqPropsFile.getClass();

        InputStream is = propsource.getResourceAsStream(reqPropsFile);
        // A missing resource yields null rather than an exception, so callers must check for null.
        if (is == null)
            return null;

        Properties props = new Properties();
        try {
            // Reads the plain key=value format; the stream is not buffered here, which
            // Properties.load tolerates.
            props.load(is);
        } finally {
            // Close failures are swallowed so that an exception from load, if any, is the one that
            // propagates.
            try {
                is.close();
            } catch (Exception ignore) {
            }
        }
        return props;
    }

    /**
     * Convenience overload that loads the resource through the given
     * class loader, or the thread context class loader if it is null.
     *
     * @throws IOException         If an I/O error occurs during reading.
     */
    public static final Properties loadProps(String reqPropsFile, ClassLoader cl)
            throws IOException, IllegalArgumentException {
        return loadProps(new PropertiesSource.Default(cl), reqPropsFile);
    }

    /**
     * Load and return a Properties instance based on the name
     * of a system resource, reading it in the XML properties format.
     *
     * @param propsource Mechanism obtaining the resource based on the system resource name.
     * @param reqPropsFile The system resource name of the Properties file.
     * @return The Properties instance, or null if reqPropsFile does not exist in
     * the system resource name search path.
     * @throws IOException         If an I/O error occurs during reading.
     */
    public static final Properties loadXML(PropertiesSource propsource,
                                           String reqPropsFile)
            throws IOException, IllegalArgumentException {
        // Same null checks as loadProps: a null argument throws NullPointerException rather than
        // returning null.
        propsource.getClass();
        reqPropsFile.getClass();

        InputStream is = propsource.getResourceAsStream(reqPropsFile);
        if (is == null)
            return null;

        Properties props = new Properties();
        try {
            // Reads the XML properties format; a malformed document surfaces as an IOException
            // subtype from loadFromXML.
            props.loadFromXML(is);
        } finally {
            try {
                is.close();
            } catch (Exception ignore) {
            }
        }
        return props;
    }

    /**
     * Convenience overload of loadXML using the given class loader,
     * or the thread context class loader if it is null.
     */
    public static final Properties loadXML(String reqPropsFile, ClassLoader cl)
            throws IOException {
        return loadXML(new PropertiesSource.Default(cl), reqPropsFile);
    }

    /**
     * Convert a Properties instance into a Map.
     *
     * @param props    The Properties instance.
     * @param readonly Whether Map output should be read-only.
     * @return The Map whose keys are strings, null if props is null.
     */
    public static final Map<String, String> toMap(Properties props,
                                                  boolean readonly) {
        if (props == null)
            return null;

        // Sizing from props.size() counts only this table's own entries, not any defaults.
        Map<String, String> result = new HashMap<String, String>(props.size());
        // Only direct keys are walked, so entries reachable solely through the defaults table are
        // left out of the map.
        Iterator<Object> iter = props.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            // Non-String keys are skipped; getProperty then returns null for a String key whose
            // value is not a String.
            if (key instanceof String) {
                result.put((String) key, props.getProperty((String) key));
            }
        }

        if (readonly)
            result = Collections.unmodifiableMap(result);
        return result;
    }

}
