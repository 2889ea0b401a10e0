package com.ibm.dni.trc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * <B>DnigTraceManager</B> configures and maintains the trace sensitivity for the
 * DNI Compatibility Group. Therefore it reads the WBI FN configuration from the
 * <CODE>dni.conf</CODE> file and configures Java Logging from the
 * <CODE>dnicg.properties</CODE> resource.
 * 
 * <p>
 * Use <CODE>initialize()</CODE> to initialize trace activation and level,
 * <CODE>registerPackage()</CODE> and <CODE>isRegistered()</CODE> register and
 * check available packages to identify components per package base.
 * <CODE>reset()</CODE> the Java Logging and <CODE>configure()</CODE> them.
 * 
 * <p>
 * <B>Important:</B> The DnigTraceManager is a <I>singleton</I>. Therefore do
 * not try to instantiate it. Always create an instance like
 * <CODE>DnigTraceManager dtm =
 * DnigTraceManager.getInstance();</CODE>.
 * 
 * <p>
 * Take also advantage of the partially exported severity levels, which provide
 * an easy mapping between FN and Java Logging, as well as the
 * WBI - DNI <CODE>SEV</CODE>s.
 */
public class DnigTraceManager {

    // -----------
    // Constants
    // -----------

    /**
     * Identifier of the default properties file.
     */
    public static final String LOG_PROPERTIES_DEFAULT = "com/ibm/dni/trc/dnicg.properties"; //$NON-NLS-1$

    // Java temp directory
    public static final String TEMP_DIR;
    static {
        // The JVM always defines java.io.tmpdir, so trim() is not guarded against null here.
        String s = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
        // We trim it, 'cause otherwise a space at the end
        // makes handling of path names very messy:
        TEMP_DIR = s.trim();
    }

    // Debug mode file. Situated in java.io.tmpdir it activates
    // The finest tracing.
    public static final File DEBUG_MODE_FILE = new File(TEMP_DIR, "dnigtracedebug"); //$NON-NLS-1$
    // The debug level.
    public static final java.util.logging.Level DEBUG_MODE_LEVEL = Level.FINEST;

    // Situated in java.io.tmpdir it indicates the
    // Flushing of the trace.
    public static final File FLUSH_FILE = new File(TEMP_DIR, "dnigtraceflush"); //$NON-NLS-1$

    // FN SPI - DNI Tracing severities definitions
    /** DEBUG Severity for application components. */
    public static final Integer DNI_SEV_DEBUG = new Integer(1);
    /** ERROR Severity for application components. */
    public static final Integer DNI_SEV_ERROR = new Integer(8);
    /** WARNING Severity for application components. */
    public static final Integer DNI_SEV_WARNING = new Integer(4);
    /** INFO Severity for application components. */
    public static final Integer DNI_SEV_INFO = new Integer(2);

    // -----------
    // Singleton
    // -----------

    // The Singleton instance
    protected static DnigTraceManager instance = null;

    // ----------
    // Variables
    // ----------

    // List of component names and their trace level
    protected Map<String, java.util.logging.Level> aLevels = new Hashtable<String, java.util.logging.Level>();

    // Last change:
    protected String timestampOfLastReconfiguration = ""; //$NON-NLS-1$

    // Lazy init
    protected boolean initialized = false;

    // The level we are set to, that is the minimum level in the above map
    protected Level currentJavaLevel = null;
    // The directory specified in the DNI configuration
    protected String dirName = null;
    // The sub-directory to be used, i.e. basically the broker name
    protected String brokerName = null;
    // Flushing?
    protected boolean flush = false;

    /**
     * Pending warning texts; configure() logs and clears them only once its logger accepts
     * WARNING, otherwise they stay queued for a later call.
     */
    protected List messages = new ArrayList();

    // -------
    // Getter
    // -------

    /**
     * Returns the broker name the LogManager is configured with.
     */
    public String getBrokerName() {
        // Null until initialize() or setBrokerName() receives a non-null name; the stored value is
        // trimmed.
        return brokerName;
    }

    // -------
    // Setter
    // -------

    /**
     * Configures the trace mechanism to be used with WBI FN SPI with the given
     * <b>brokerName</b>. The name will be used to create the trace subdirectory
     * below the trace base directory.
     * 
     * @param brokerName_
     *            Name of the broker instance. Will be used as trace output
     *            subdirectory.
     */
    public void setBrokerName(String brokerName_) {
        // A null name keeps the previous broker name, but configure() still runs and reloads Java
        // Logging.
        if (null != brokerName_)
            brokerName = brokerName_.trim();
        // and configure
        configure();
    }

    // -------------------
    // Public construction
    // -------------------

    /** DnigTraceManager constructor. */
    private DnigTraceManager() {
    }

    /**
     * Return the instance of the DnigTraceManager. There is only _one_
     * instance.
     * 
     * @return The DnigTraceManager.
     */
    public static DnigTraceManager getInstance() {
        // Double-checked locking; the field is not volatile, so only the synchronized block
        // guarantees a single construction.
        if (null == instance) {
            synchronized (DnigTraceManager.class) {
                if (null == instance) {
                    instance = new DnigTraceManager();
                }
            }
        }
        return instance;
    }

    // -------------------
    // End Public API
    // -------------------

    /**
     * Initialize the DNI trace manager only once.
     * 
     * @param factory
     *            Not used.
     * @param brokerName_
     *            Name of the broker, also used for the subdirectory
     *            below the trace directory
     */
    public void initialize(Object factory, String brokerName_) {
        // Only RuntimeExceptions are caught and printed, so a failing dni.conf read leaves
        // initialized false and the next call retries.
        try {
            // lazy init
            if (!initialized) {
            }

            // The flag is set only after configure() returns, so two threads entering together may
            // both read dni.conf and configure.
            if (!initialized) {
                // lazy init
                // read the dni.conf file
                DnigDniConf dni = new DnigDniConf();
                // Must run before getValue(); the trace directory comes from the "dnitrace" key of
                // dni.conf.
                dni.read();

                // get the trace directory from the dni.conf file
                dirName = dni.getValue("dnitrace"); //$NON-NLS-1$
                // A missing key leaves dirName null, and updateProperties() then keeps the base
                // directory from the properties resource.
                if (null != dirName)
                    dirName = dirName.trim();
                // A null argument keeps any broker name set earlier by setBrokerName().
                if (null != brokerName_)
                    brokerName = brokerName_.trim();

                // Overwrite if debug file is present
                if (DEBUG_MODE_FILE.isFile()) {
                    // Without the debug file currentJavaLevel stays null here, so the resource's
                    // own levels apply until reconfigure() sets one.
                    currentJavaLevel = DEBUG_MODE_LEVEL;
                }

                // get the flush indicator
                flush = FLUSH_FILE.isFile();

                // Configure Java Logging with the
                // defined Level
                configure();

                // done
                initialized = true;
            }
        } catch (RuntimeException e) {
            // Errors go to System.err because Java Logging may not be configured at this point.
            System.err.print("Error when configuring WBI FN Trace and Java Logging: "); //$NON-NLS-1$
            e.printStackTrace(System.err);
        }
    }

    /**
     * Register a package with the trace context.
     * 
     * @param packageName
     *            Name of the package identifier.
     * @param namespace
     *            Namespace the package relates to.
     */
    public void registerPackage(String packageName, String namespace) {
        // Registration is kept in DnigTraceContext; this manager holds no package state of its
        // own.
        DnigTraceContext.getInstance().addRegisteredPackage(packageName, namespace);
    }

    /**
     * Return whether the given package is registered or not.
     * 
     * @param packageName
     *            The package name.
     * @return <CODE>true</CODE> if the package is registered,
     *         <CODE>false</CODE> otherwise.
     */
    public boolean isRegistered(String packageName) {
        // Delegates to the same DnigTraceContext that registerPackage() writes to.
        return DnigTraceContext.getInstance().isRegistered(packageName);
    }

    /**
     * Reconfigure the tracing according to the information in the Map. The Map
     * contains components mapped to the SEV level. Furthermore the timestamp of
     * the last configuration change is stored.
     * 
     * @param timestamp
     *            Timestamp of last configuration change.
     * @param componentMapping
     *            Maps components to SEV levels for tracing.
     */
    public void reconfigure(String timestamp, Map<String, String> componentMapping) {
        // min starts at OFF, the highest level value, so any mapped component lowers it; an empty
        // mapping keeps OFF.
        java.util.logging.Level min = java.util.logging.Level.OFF, level;
        boolean config = false;

        // Store the level mapping
        aLevels.clear();

        // Check for DEBUG Mode
        if (DEBUG_MODE_FILE.isFile()) {
            // Check state change
            if (!DEBUG_MODE_LEVEL.equals(currentJavaLevel)) {
                // We switch to FINEST
                currentJavaLevel = min = DEBUG_MODE_LEVEL;
                // configure() runs only when the level actually changes; repeating debug mode does
                // not reload Java Logging.
                config = true;
            }
            // Update ALL to the debug log level (in order not to
            // loose some)
            Iterator i = componentMapping.keySet().iterator();
            // Every component of componentMapping is stored with the debug level.
            while (i.hasNext()) {
                // In debug mode getComponentLevel() therefore returns FINEST for mapped components.
                aLevels.put((String) i.next(), DEBUG_MODE_LEVEL);
            }
        } else {
            // Work through the severity values
            for (Map.Entry<String, String> e : componentMapping.entrySet()) {
                // Get the level
                level = severity2Level(e.getValue());
                // Store its level's name mapped to the severity
                aLevels.put(e.getKey(), level);

                // Lowest level so far?
                if (level.intValue() < min.intValue())
                    min = level;
            }

            // Check that we really have a change:
            if (!min.equals(currentJavaLevel)) {
                // Example: ERROR and DEBUG components map to SEVERE (1000) and FINER (400), so the
                // global level becomes FINER.
                config = true;
                // ...and set it
                currentJavaLevel = min;
            }
        }

        // Check if we should flush
        if (FLUSH_FILE.isFile() && !flush) {
            // Remember that we flushed
            flush = true;
        }

        // Reconfigure
        if (config)
            configure();

        // ...and store the timestamp
        timestampOfLastReconfiguration = timestamp;
    }

    /**
     * Reset the logging.
     */
    public void reset() {
        // Reset the Java Logging
        LogManager.getLogManager().reset();
    }

    /**
     * Configuration of Java Logging in general: It reads the configuration from
     * the <code>dnicg.properties</code> file and changes appropriate entries to
     * the desired values. The lowest level is updated according to the
     * <CODE>aLevels</CODE> list.
     */
    protected void configure() {
        // Kept outside the try so the finally block can close the stream.
        InputStream in = null;
        // Starts empty so the log text is defined even if the lookup throws before assignment.
        String resourceName = ""; //$NON-NLS-1$

        // Any exception, including IOException from load or readConfiguration, is printed to
        // System.err and leaves the previous logging setup active.
        try {
            // get the resource classloader
            ClassLoader rcl = getClass().getClassLoader();

            // create the input stream for reading the properties file
            resourceName = LOG_PROPERTIES_DEFAULT;
            in = rcl.getResourceAsStream(resourceName);
            // A missing resource is reported but not thrown, and Java Logging keeps its current
            // configuration.
            if (null == in) {
                System.err.println("DnigTraceManager.configure(): " //$NON-NLS-1$
                        + "Error opening default resource [" //$NON-NLS-1$
                        + resourceName + "]"); //$NON-NLS-1$
            }

            // The resource is loaded, patched with the current state and passed to
            // readConfiguration as an in-memory copy.
            if (null != in) {
                // load it
                Properties p = new Properties();
                // Properties.load reads ISO 8859-1, which matches what store() writes below.
                p.load(in);

                // update
                updateProperties(p);

                // Create stream from current content.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The comment argument is empty, so store() writes only a header line and the
                // timestamp line, which the loader ignores as comments.
                p.store(out, ""); //$NON-NLS-1$
                // ByteArrayOutputStream holds everything in memory; the flush call has no effect.
                out.flush();

                // Create the reader as input stream.
                ByteArrayInputStream memin = new ByteArrayInputStream(out.toByteArray());

                // configure java logging with it
                LogManager.getLogManager().readConfiguration(memin);

                // get a logger for self-logging
                Logger log = Logger.getLogger(getClass().getName());
                // This logger is created after readConfiguration, so its level reflects the
                // configuration just applied.
                if (log.isLoggable(Level.FINE)) {
                    // The files are checked again here, so the message shows their presence now,
                    // not the presence that decided the levels.
                    String debugMode = DEBUG_MODE_FILE.isFile() ? "present" : "not present"; //$NON-NLS-1$ //$NON-NLS-2$
                    String flushMode = FLUSH_FILE.isFile() ? "present" : "not present"; //$NON-NLS-1$ //$NON-NLS-2$
                    log.fine("LogManager configured from [" + resourceName //$NON-NLS-1$
                            + "]" //$NON-NLS-1$
                            + ", debug file [" //$NON-NLS-1$
                            + DEBUG_MODE_FILE.getPath() + "] " //$NON-NLS-1$
                            + debugMode + ", flush file [" + FLUSH_FILE.getPath() //$NON-NLS-1$
                            + "] " //$NON-NLS-1$
                            + flushMode + "."); //$NON-NLS-1$
                }
                // Queued messages are dropped only after they have actually been logged.
                if (log.isLoggable(Level.WARNING)) {
                    // Unchecked cast; the list must hold Strings only or this loop throws
                    // ClassCastException.
                    for (String m : (List<String>) messages) {
                        log.warning(m);
                    }
                    // Clearing prevents the same warnings from being repeated on the next
                    // configure().
                    messages.clear();
                }
            }
        } catch (Exception e) {
            // The same message prefix is used for a missing resource and for a failed load.
            System.err.print("Error reading configuration for WBI FN trace: "); //$NON-NLS-1$
            e.printStackTrace(System.err);
        } finally {
            // Closing is best effort; a failed close is ignored because the configuration has
            // already been applied.
            if (null != in)
                try {
                    in.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Update the given properties from the DnigTraceManager configuration state
     * variables.
     * 
     * @param p
     *            The properties to be updated.
     */
    protected void updateProperties(Properties p) {
        // Any config at all?
        if (null != currentJavaLevel) {
            // Update root also
            p.setProperty(".level", currentJavaLevel.getName());
            // and default log handler
            p.setProperty(DnigTraceHandler.CONF_LEVEL, currentJavaLevel.getName());
        }

        // Set base directory if given
        if (null != dirName && dirName.length() > 0)
            p.setProperty(DnigTraceHandler.CONF_BASE_DIR, dirName);

        // An empty or null broker name leaves the sub-directory entry from the resource unchanged.
        if (null != brokerName && brokerName.length() > 0)
            p.setProperty(DnigTraceHandler.CONF_SUB_DIR, brokerName);

        // Set the flushing
        if (flush) {
            // The flush entry is always written, overriding any value from the resource.
            p.setProperty(DnigTraceHandler.CONF_FLUSH, "true"); //$NON-NLS-1$
        } else {
            p.setProperty(DnigTraceHandler.CONF_FLUSH, "false"); //$NON-NLS-1$
        }
    }

    /**
     * Map the Java Level to the corresponding SEV level.
     * 
     * @param level
     *            The level to be mapped
     * @return Its Integer equivalent.
     */
    public static Integer level2Severity(java.util.logging.Level level) {
        // Compares int values, so custom Level instances with a standard value map like the
        // standard level.
        int lev = level.intValue();

        // ALL and FINE through FINEST all map to DEBUG, so level2Severity(severity2Level(s)) is
        // not always s.
        if (java.util.logging.Level.ALL.intValue() == lev)
            return DNI_SEV_DEBUG;
        if (java.util.logging.Level.SEVERE.intValue() == lev)
            return DNI_SEV_ERROR;
        if (java.util.logging.Level.WARNING.intValue() == lev)
            return DNI_SEV_WARNING;
        if (java.util.logging.Level.INFO.intValue() == lev)
            return DNI_SEV_INFO;
        // CONFIG has no SEV of its own and is reported as INFO.
        if (java.util.logging.Level.CONFIG.intValue() == lev)
            return DNI_SEV_INFO;
        if (java.util.logging.Level.FINE.intValue() == lev)
            return DNI_SEV_DEBUG;
        if (java.util.logging.Level.FINER.intValue() == lev)
            return DNI_SEV_DEBUG;
        if (java.util.logging.Level.FINEST.intValue() == lev)
            return DNI_SEV_DEBUG;

        // Values between the standard levels, and OFF, have no severity and return null.
        return null;
    }

    /**
     * Map the SEV level to the corresponding Java Level.
     * 
     * @param sev
     *            The SEV as a string.
     * @return The equivalent Java level.
     */
    public static java.util.logging.Level severity2Level(String sev) {
        // Matching ignores case, and a null sev falls through to the SEVERE default.
        if ("ERROR".equalsIgnoreCase(sev)) //$NON-NLS-1$
            return Level.SEVERE;
        if ("WARNING".equalsIgnoreCase(sev)) //$NON-NLS-1$
            return Level.WARNING;
        if ("INFORMATIONAL".equalsIgnoreCase(sev)) //$NON-NLS-1$
            return Level.INFO;
        // DEBUG maps to FINER, not FINEST; only the debug file enables FINEST.
        if ("DEBUG".equalsIgnoreCase(sev)) //$NON-NLS-1$
            return Level.FINER;
        // default to Java SEVERE == Fn-ERROR:
        return Level.SEVERE;
    }

    /**
     * Return the level of the requested component.
     * 
     * @param component
     *            Component the Level is required for.
     * @return <CODE>Level</CODE> of the given component.
     */
    public java.util.logging.Level getComponentLevel(String component) {
        // Returned when no prefix of the name of more than 2 characters is registered.
        java.util.logging.Level level = Level.OFF;

        // test component specific logger
        String cname = component;
        // Prefixes are tried one character at a time, not per package segment, so "com.ibm.x" also
        // matches an entry "com.ib". A null component throws NullPointerException.
        while (cname.length() > 2) {
            // Do we have an entry for the component?
            if (aLevels.containsKey(cname)) {
                // Take this level
                level = aLevels.get(cname);
                // Put under current name for faster access
                // if we matched a shorter prefix
                if (cname.length() < component.length())
                    aLevels.put(component, level);
                // We found the right class.package and level. Stop the loop:
                break;
            }
            // Cut off the last character
            cname = cname.substring(0, cname.length() - 1);
        }

        // Return found log level
        return level;
    }

    /**
     * Returns the timestamp of the last configuration change.
     * 
     * @return Timestamp of last configuration change as String.
     */
    public String getTimestampOfLastReconfiguration() {
        // Empty string until the first reconfigure(); then whatever the caller passed, which may
        // be null.
        return timestampOfLastReconfiguration;
    }

}
