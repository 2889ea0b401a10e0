package com.ibm.dni.trc;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.ErrorManager;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;


/**
 * The DnigTraceHandler class provides the Java implementation of the handler to a log
 * file in the DNIG "tr" log file format.
 *
 * DnigTraceHandler writes the log file text in UTF-8 by default; another encoding
 * may be configured.
 * <p>
 * The handler supports the following parameters which may be specified in
 * the standard J2SE logging properties files.
 * <ul>
 * <li>level: the minimum severity level to log
 * <li>limit: the maximum size of the file before it is closed and the next log file opened.
 *     A value of 0 means that no limit is enforced (a single file only).
 * <li>count: the maximum number of files for the DnigTraceHandler to create
 * <li>dir: the path to the trace directory
 * <li>filter: the filter class to use
 * <li>encoding: the character encoding to use
 * </ul>
 * For example, to specify trace file logging up to level 300, defaulting to 10 log files
 * up to 50000000 bytes each:
 * <code>
 * com.ibm.dni.trc.DnigTraceHandler.level=300
 * com.ibm.dni.trc.DnigTraceHandler.limit=50000000
 * </code>
 */
public class DnigTraceHandler extends Handler {

    static final String copyright = "\n* ExampleCo Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright ExampleCo 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

  /**
   * The class name used for logging
   */
  private final static String sourceClass = DnigTraceHandler.class.getName();

  /**
   * The constant value for OFF
   */
  private final static int LEVEL_OFF_VALUE = Level.OFF.intValue();

  /**
   * The class default maximum file size
   */
  public static final int DEFAULT_LIMIT = 2048000;

  /**
   * The class default maximum number of files
   */
  public static final int DEFAULT_COUNT = 10;

  /**
   * The trace file format supported by this class
   */
  public static final byte[] FILE_VERSION = { 68, 78, 73, 71, 48, 48, 48, 51 };

  /**
   * Header value indicating little endian byte order
   */
  public static final int LITTLE_ENDIAN = 76;

  /**
   * Header value indicating big endian byte order
   */
  public static final int BIG_ENDIAN = 66;

  /**
   * Header value indicating ASCII code page
   */
  public static final int CHARSET_ASCII = 65;

  /**
   * Header value indicating EBCDIC code page
   */
  public static final int CHARSET_EBCDIC = 69;

  /**
   * Header value indicating the source of the file is a Java application
   */
  public static final byte[] SOURCE_TYPE_JAVA = { 74, 65, 86, 65 };

  /**
   * The charset name used for ASCII trace output
   */
  public static final String CHARSET_NAME_ASCII = "UTF-8";

  /**
   * The default IBM code page for EBCDIC
   */
  public static final String CHARSET_NAME_EBCDIC = "IBM-1047";

  /**
   * The IANA name for Unicode big-endian character set
   */
  public static final String CHARSET_NAME_UNICODE_BE = "UTF-16BE";

  /**
   * The IANA name for Unicode little-endian character set
   */
  public static final String CHARSET_NAME_UNICODE_LE = "UTF-16LE";

  /**
   * The name of the system default temp directory
   */
  public static final String TEMP_DIR = System.getProperty("java.io.tmpdir").trim();

  /**
   * Configuration property to set the minimum severity level to log
   */
  public static final String CONF_LEVEL = sourceClass + ".level";

  /**
   * Configuration property to set the trace file directory
   */
  public static final String CONF_DIR = sourceClass + ".dir";

  /**
   * Configuration property to set trace file base directory
   */
  public static final String CONF_BASE_DIR = sourceClass + ".baseDir";

  /**
   * Configuration property to set trace file subdirectory
   */
  public static final String CONF_SUB_DIR = sourceClass + ".subDir";

  /**
   * Configuration property to set whether to flush all log events to the trace file
   * immediately.
   */
  public static final String CONF_FLUSH = sourceClass + ".flush";

  /**
   * The trace parameter type for integer values
   */
  public static final int PARAM_TYPE_INTEGER = 0;

  /**
   * The trace parameter type for boolean values
   */
  public static final int PARAM_TYPE_BOOLEAN = 1;

  /**
   * The trace parameter type for Unicode strings
   */
  public static final int PARAM_TYPE_UNICODE = 2;

  /**
   * The trace parameter type for single byte code page strings
   */
  public static final int PARAM_TYPE_STRING = 3;

  /**
   * The trace parameter type for binary data
   */
  public static final int PARAM_TYPE_BINARY = 4;

  /**
   * The base file name for the current trace array, minus the
   * '_' and number.
   */
  protected static String baseFileName = null;

  /**
   * The number of the current file, this is used for file wrap
   * detection.
   */
  protected static int currentNum = 0;

  /**
   * The current number of logs files written, this is used
   * for rollover processing.
   */
  protected static int currentCount = 0;

  /**
   * The current trace directory in use
   */
  protected static String currentDir = null;

  /**
   * The directory to store the trace file in
   */
  protected String dir;

  /**
   * The maximum size of a trace file
   */
  protected int limit;

  /**
   * The number of trace files to keep before rolling over
   */
  protected int count;

  /**
   * The encoding to use when writing string parameters. The default is
   * UTF-16BE. This can be overridden when needed by setting this configuration.
   * The valid values are as follows:
   * <ul>
   * <li>UTF-16BE - big endian Unicode
   * <li>UTF-16LE - little endian Unicode
   * </ul>
   */
  public String stringParamEncoding;

  /**
   * Indicates whether:
   * <ul>
   * <li>true - flush all trace records to disk
   * <li>false - flush trace records when the trace buffer fills (default)
   * </ul>
   */
  public boolean flush;

  /**
   * The current size of the trace file
   */
  protected long currentFileSize;

  /**
   * The output stream to write to
   */
  protected DataOutputStream stream;

  /**
   * The last exception that occurred
   */
  protected Exception lastException;

  /**
   * The trace context for this handler
   */
  protected DnigTraceContext context = null;

  /**
   * True to indicate that the handler was configured via
   * configure(String,int,int,Map); this indicates that there is no
   * logging properties and trace should be recorded irrespective of
   * the level/filter settings.
   */
  protected final boolean isStandalone;

  /**
   * Provides CPU usage statistics for each trace event. Gathers these statistics
   * for the current thread.
   */
  protected final ThreadMXBean threadBean;

  /**
   * Constructor to create the default handler to the standard trace directory.
   */
  public DnigTraceHandler() {
    configure();

    this.lastException = null;
    this.threadBean = ManagementFactory.getThreadMXBean();
    this.isStandalone = false;
  }

  /**
   * Constructor to create a handler which traces to the given directory with the
   * default maximum number of trace files and maximum size.
   *
   * @param traceDir the trace file directory or null to use the default trace directory.
   * @param pkgs the map of all code prefixes to try
   */
  public DnigTraceHandler(String traceDir,
                          Map<String, String> pkgs) {
    configure(traceDir,
              DEFAULT_LIMIT,
              DEFAULT_COUNT,
              pkgs);

    this.lastException = null;
    this.threadBean = ManagementFactory.getThreadMXBean();
    this.isStandalone = true;
  }

  /**
   * Constructor to create a handler which traces to the given location with the
   * given maximum number of trace files and size.
   *
   * @param traceDir the trace file directory or null to use the default trace directory.
   * @param maxBytes the maximum number of bytes in a trace file before roll over
   * to another file.
   * @param maxRecs the maximum number of trace files that will be kept
   * @param pkgs the map of all code prefixes to try
   */
  public DnigTraceHandler(String traceDir,
                          int maxBytes,
                          int maxRecs,
                          Map<String, String> pkgs) {
    configure(traceDir,
              maxBytes,
              maxRecs,
              pkgs);

    this.lastException = null;
    this.threadBean = ManagementFactory.getThreadMXBean();
    this.isStandalone = true;
  }

  /**
   * Configures the DnigTraceHandler from the LogManager configuration.
   */
  protected void configure() {
    try {
      LogManager manager = LogManager.getLogManager();
      String levelProp = manager.getProperty(CONF_LEVEL);
      if (levelProp == null || levelProp.trim().length() == 0) {
        // default is SEVERE
        this.setLevel(Level.SEVERE);
      } else {
        try {
          this.setLevel(Level.parse(levelProp.trim()));
        } catch (Exception e) {
          // bad value is ignored, set default of SEVERE
          this.setLevel(Level.SEVERE);
        }
      }

      String className = manager.getProperty(sourceClass + ".filter");
      if (className != null && className.trim().length() > 0) {
        try {
          this.setFilter((Filter) ClassLoader.getSystemClassLoader().loadClass(className).newInstance());
        } catch (Exception e) {
          // bad value is ignored, no filter is set
        }
      }

      String encoding = manager.getProperty(sourceClass + ".encoding");
      if (encoding == null || encoding.trim().length() == 0) {
        try {
          this.setEncoding(CHARSET_NAME_ASCII);
        } catch (Exception e) {}
      } else {
        try {
          this.setEncoding(encoding);
        } catch (Exception e) {
          // bad value is ignored, set default for ASCII
          try {
            this.setEncoding(CHARSET_NAME_ASCII);
          } catch (Exception e1) {}
        }
      }

      String paramEncoding = manager.getProperty(sourceClass + ".stringParamEncoding");
      try {
        this.setStringParamEncoding(paramEncoding);
      } catch (Exception e) {
        // bad value is ignored, set default
        try {
          this.setStringParamEncoding(CHARSET_NAME_UNICODE_BE);
        } catch (Exception ignore) {}
      }

      String limitProp = manager.getProperty(sourceClass + ".limit");
      try {
        this.limit = Integer.parseInt(limitProp);
      } catch (Exception ignore) {
        this.limit = DEFAULT_LIMIT;
      }

      String countProp = manager.getProperty(sourceClass + ".count");
      try {
        this.count = Integer.parseInt(countProp);
      } catch (Exception ignore) {
        this.count = DEFAULT_COUNT;
      }

      String dirProp = manager.getProperty(CONF_DIR);
      if (dirProp == null || dirProp.trim().length() == 0) {
        String baseDir = manager.getProperty(CONF_BASE_DIR);
        if (baseDir == null || baseDir.trim().length() == 0) {
          this.dir = TEMP_DIR;
        } else {
          this.dir = baseDir.trim();

          // check for subdirectory
          String subDir = manager.getProperty(CONF_SUB_DIR);
          if (subDir != null && subDir.trim().length() > 0) {
            this.dir = (new File(this.dir, subDir.trim())).getPath();
          }
        }
      } else {
        this.dir = dirProp.trim();
      }

      String flushProp = manager.getProperty(CONF_FLUSH);
      this.flush = ("1".equals(flushProp) || "true".equalsIgnoreCase(flushProp) ||
                    "yes".equalsIgnoreCase(flushProp));
    } catch (Exception e) {
      this.reportError("Error configuring DnigTraceHandler", e, ErrorManager.OPEN_FAILURE);
    }
  }

  /**
   * Configures the handler from the given trace directory and limits.
   *
   * @param traceDir the trace directory or null to use the default trace directory
   * @param maxBytes the maximum size in bytes of a single trace file
   * @param maxNum the maxium number of trace files
   * @param pkgs the map of all code prefixes to try
   */
  protected void configure(String traceDir,
                           int maxBytes,
                           int maxNum,
                           Map<String, String> pkgs) {
    this.dir = (traceDir == null ? TEMP_DIR : traceDir);
    this.limit = maxBytes;
    this.count = maxNum;
    this.flush = false; // default is no immediate flush

    try {
      this.setEncoding(CHARSET_NAME_ASCII);
    } catch (Exception ignore) {}
    try {
      this.setStringParamEncoding(null); // default null to UTF-16BE
    } catch (UnsupportedEncodingException e) {}
    this.context = DnigTraceContext.getInstance();

    // add the map of all standalone registered packages
    if (pkgs != null) {
      for (Map.Entry<String, String> entry : pkgs.entrySet()) {
        this.context.addRegisteredPackage(entry.getKey(),
                                          entry.getValue());
      }
    }
  }

  /**
   * Sets the encoding to use when writing binary string params.
   * Valid values are:
   * <ul>
   * <li>Null - defaults to UTF-16BE
   * <li>UTF-16BE - big endian Unicode
   * <li>UTF-16LE - little endian Unicode
   * <li><code>Any valid SunIO encoding</code> - Any other string
   * will be treated as an EBCDIC or other single byte code page.
   * </ul>
   *
   * @param encoding the encoding to use
   * @throws UnsupportedEncodingException if the given name is not valid
   * or supported
   */
  public void setStringParamEncoding(String encoding) throws UnsupportedEncodingException {
    if (encoding == null) {
      this.stringParamEncoding = CHARSET_NAME_UNICODE_BE;
    } else {
      // this should verify that the encoding is valid
      try {
        java.nio.charset.Charset.forName(encoding);
      } catch (IllegalArgumentException e) {
        throw new UnsupportedEncodingException(encoding);
      }

      this.stringParamEncoding = encoding;
    }
  }

  /**
   * Gets the encoding to use when writing binary string parameters.
   */
  public String getStringParamEncoding() {
    return this.stringParamEncoding;
  }

  /**
   * Gets the LastException property, which provides a record of
   * the last exception to occur within the handler. Since exceptions
   * in logging should probably not stop the client application,
   * this mechanism provides a way to check on the internal status
   * of the handler, if needed. Each call to getLastException will
   * return the last exception that occurred within the handler and then
   * reset the value to null.
   *
   * @return The last exception
   */
  public Exception getLastException() {
    Exception e = this.lastException;

    this.lastException = null;

    return e;
  }

  /**
   * Constructs a trace file name from the given number; this forces all
   * trace files to start with the same date/time and append
   * &lt;i&gt;_NN.trc&lt;/i&gt; to the end.
   *
   * @param num the number of the trace file; only the last two digits are used
   * @return the corresponding trace file name, in the general form
   * YYMMDDHHMMSSmmm000000_NN.trc corresponding to Year, Month, Day, Hour,
   * Minute, Second and millisecond in UTC
   */
  protected String getTraceFileName(int num) {
    if (baseFileName == null) {
      // use UTC to have the same filename in any timezone
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      cal.setTimeInMillis(System.currentTimeMillis());

      StringBuffer buffer = new StringBuffer();

      int temp = cal.get(Calendar.YEAR) % 100;

      if (temp < 10) {
        buffer.append('0');
      }
      buffer.append(temp);

      temp = cal.get(Calendar.MONTH) + 1;

      if (temp < 10) {
        buffer.append('0');
      }
      buffer.append(temp);

      temp = cal.get(Calendar.DATE);

      if (temp < 10) {
        buffer.append('0');
      }
      buffer.append(temp);

      temp = cal.get(Calendar.HOUR_OF_DAY);

      if (temp < 10) {
        buffer.append('0');
      }
      buffer.append(temp);

      temp = cal.get(Calendar.MINUTE);

      if (temp < 10) {
        buffer.append('0');
      }
      buffer.append(temp);

      temp = cal.get(Calendar.SECOND);

      if (temp < 10) {
        buffer.append('0');
      }
      buffer.append(temp);

      temp = cal.get(Calendar.MILLISECOND);

      String millisPart = "00" + temp;

      buffer.append(millisPart.substring(millisPart.length() - 3));

      // sub-millisecond digits are always zero
      buffer.append("000000");

      baseFileName = buffer.toString();
    }

    // append the file number
    StringBuffer buffer = new StringBuffer();

    buffer.append(baseFileName);
    buffer.append("_");

    int temp = num % 100;

    if (temp < 10) {
      buffer.append('0');
    }
    buffer.append(temp);
    buffer.append(".trc");

    return buffer.toString();
  }

  /**
   * Closes and opens the next trace file in the sequence. This will attempt to first open the
   * file in the configured trace directory and falls back to the temp directory. Reports
   * errors to the error manager.
   *
   * @throws IOException if an I/O error occurs.
   */
  protected synchronized void nextTraceFile()
    throws IOException {
    // close the current file
    if (this.stream != null) {
      close();
    }

    String filename = getTraceFileName(currentNum++);
    File traceDir = new File(this.dir);

    // make directory if it doesn't exist
    if (!traceDir.exists()) {
      try {
        traceDir.mkdirs();
      } catch (SecurityException ignore) {
        // ignore
      }
    }

    File dnigFile = new File(traceDir, filename);
    boolean writeHeader = (!dnigFile.exists());
    FileOutputStream fos = null;

    // try to use the given directory
    if (!traceDir.equals(new File(TEMP_DIR))) {
      try {
        // report the file name if the level is null or FINE or finer
        if ((getLevel() == null) || (getLevel().intValue() <= Level.FINE.intValue())) {
          System.err.println("DnigTraceHandler (!traceDir.equals(TEMP_DIR)): Opening trace file [" + dnigFile + "]");
        }

        fos = new FileOutputStream(dnigFile, true);
        currentDir = this.dir;
      } catch (Exception e) {
        this.reportError("Error opening trace file [" + dnigFile + "]",
                         e,
                         ErrorManager.OPEN_FAILURE);
      }
    }

    try {
      // if the given directory could not be used then retry with the temp dir
      if (fos == null) {
        dnigFile = new File(TEMP_DIR, filename);
        writeHeader = (!dnigFile.exists());

        // report the file name if the level is null or FINE or finer
        if ((getLevel() == null) || (getLevel().intValue() <= Level.FINE.intValue())) {
          System.err.println("DnigTraceHandler (fos == null): Opening trace file [" + dnigFile + "]");
        }

        fos = new FileOutputStream(dnigFile, true);
        currentDir = TEMP_DIR;
      }

      // wrap in buffered output stream
      this.stream = new DataOutputStream(new BufferedOutputStream(fos));

      if (writeHeader) {
        this.stream.write(FILE_VERSION);
        this.stream.writeByte(BIG_ENDIAN);
        this.stream.writeByte(CHARSET_ASCII);
        currentFileSize = 10;
      } else {
        currentFileSize = dnigFile.length();
      }

      currentCount++;
      if (currentCount > this.count) {
        filename = getTraceFileName(currentNum - this.count - 1);
        dnigFile = new File(currentDir, filename);
        dnigFile.delete(); // ignored if delete fails
      }
    } catch (Exception e2) {
      this.reportError("Error opening trace file [" + dnigFile + "]",
                       e2,
                       ErrorManager.OPEN_FAILURE);
    }
  }

  /**
   * Checks the handler level, the component level and the filter.
   * @see java.util.logging.Handler#isLoggable
   * @param record the log record
   * @return true if we should log, false otherwise
   */
  @Override
  public boolean isLoggable(LogRecord record) {
    // assume not loggable
    boolean loggable = false;

    if (record.getMessage() == null) {
      return false; // record message is required, otherwise don't log
    }

    // check the handler level and that it is not off
    int handlerLevel = getLevel().intValue();

    if (record.getLevel().intValue() >= handlerLevel && (handlerLevel != LEVEL_OFF_VALUE)) {
      // check to see if severity value exists
      if (DnigTraceManager.level2Severity(record.getLevel()) == null) {
        return false;
      }

      // we have an ok handler level, now check the component level
      String traceID =
       DnigTraceContext.getInstance().getComponentCode(record.getSourceClassName());
      Level componentLevel = DnigTraceManager.getInstance().getComponentLevel(traceID);

      int componentLevelValue;

      if (componentLevel == null) {
        componentLevelValue = Level.OFF.intValue();
      } else {
        componentLevelValue = componentLevel.intValue();
      }

      // now check the value, if less then this is a NO
      if (record.getLevel().intValue() >= componentLevelValue && (componentLevelValue !=
                                                                  LEVEL_OFF_VALUE)) {
        // we have a valid component level
        Filter filter = getFilter();

        if (filter != null) {
          // ask the filter if we should log (thats all we do)
          loggable = filter.isLoggable(record);
        } else {
          // nope, no filter, so let it go thru
          loggable = true;
        }
      }
    } // else the level of the log is below the limit set in the handler and/or
    // the saved component level.

    return loggable;
  }

  /**
   * Writes the trace event to the log file.
   *
   * @param record the record to be logged
   */
  @Override
  public void publish(LogRecord record) {
    // in standalone mode everything is logged; otherwise the level and filter settings apply
    if (this.isStandalone || isLoggable(record)) {
      try {
        byte[] traceRecord = createTraceLine(record);

        if (traceRecord != null) {
          synchronized (this) {
            if (this.stream == null) {
              nextTraceFile();
            }

            // Update the current file size by the length of the trace record
            currentFileSize += (4 + traceRecord.length); // add 4 for the int

            // If the current trace file size is going to exceed the limit roll over the trace file.
            // Any trace record that is too large to write to a single file goes in a file by itself.
            if (limit > 0 && currentFileSize > limit) {
              nextTraceFile();
              currentFileSize += (4 + traceRecord.length); // add 4 for the int
            }

            this.stream.writeInt(traceRecord.length);
            this.stream.write(traceRecord);

            if (this.flush) {
              this.stream.flush();
            }
          }
        }
      } catch (Exception e) {
        this.lastException = e;
        this.reportError(null, e, ErrorManager.WRITE_FAILURE);
      }
    }
  }

  /**
   * Closes the current output file for writing, logs all errors it receives
   * to the error manager and records the last error in the LastException property.
   */
  @Override
  public void close() {
    if (this.stream != null) {
      try {
        this.stream.close();
      } catch (Exception e) {
        this.lastException = e;
        this.reportError(null, e, ErrorManager.CLOSE_FAILURE);
      } finally {
        this.stream = null;
      }
    }
  }

  /**
   * Flushes the stream of all pending records, logs all errors
   * it receives to the error manager and records the last error
   * in the LastException property.
   */
  @Override
  public void flush() {
    if (this.stream != null) {
      try {
        this.stream.flush();
      } catch (Exception e) {
        this.lastException = e;
        this.reportError(null, e, ErrorManager.FLUSH_FAILURE);
      }
    }
  }

  /**
   * Creates a trace record of the given severity in binary format.
   *
   * @param record the log record
   */
  protected byte[] createTraceLine(LogRecord record)
    throws IOException {
    // Get the elapsed CPU time for the current thread in nanoseconds.
    long elapCpuTime = 0;
    if (threadBean.isCurrentThreadCpuTimeSupported()) {
      elapCpuTime = threadBean.getCurrentThreadCpuTime();
    }
    // buffer the record until complete since must write out byte count at start
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(buffer);

    DnigTraceContext oldContext;

    // use the handler's own context in standalone mode
    if (isStandalone) {
      oldContext = this.context;
    } else {
      oldContext = DnigTraceContext.getInstance();
    }

    // add the timestamp field in UTC
    Calendar cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));

    cal.setTimeInMillis(record.getMillis());
    out.writeShort(cal.get(java.util.Calendar.YEAR) - 1900);
    out.writeByte(cal.get(java.util.Calendar.MONTH));
    out.writeByte(cal.get(java.util.Calendar.DATE));
    out.writeByte(cal.get(java.util.Calendar.HOUR_OF_DAY));
    out.writeByte(cal.get(java.util.Calendar.MINUTE));
    out.writeByte(cal.get(java.util.Calendar.SECOND));
    out.writeInt(cal.get(java.util.Calendar.MILLISECOND) * 1000000 + (int)(record.getSequenceNumber() % 1000));

    // add the cpu time field split into hours, minutes, seconds and nanoseconds
    cal.setTimeInMillis(elapCpuTime/1000000); // convert nanoseconds to milliseconds
    out.writeByte(cal.get(java.util.Calendar.HOUR_OF_DAY));
    out.writeByte(cal.get(java.util.Calendar.MINUTE));
    out.writeByte(cal.get(java.util.Calendar.SECOND));
    out.writeInt(Long.valueOf(elapCpuTime%1000000000).intValue());

    // add the trace source type
    out.write(SOURCE_TYPE_JAVA);

    // add the component identifier by looking up the record's class name,
    // padded with blanks to 8 bytes
    byte[] component = oldContext.getComponentCode(record.getSourceClassName()).getBytes(getEncoding());

    out.write(component);

    for (int i = component.length; i < 8; i++) {
      out.writeByte(' ');
    }

    java.lang.Integer severity = DnigTraceManager.level2Severity(record.getLevel());

    // provide safety for bad severity
    if (severity == null) {
      return null;
    }

    // map the level to a severity
    out.writeByte(severity);

    // add the module identifier as the class and method name
    out.write((record.getSourceClassName() + "." + record.getSourceMethodName()).getBytes(getEncoding()));
    out.writeByte(0);

    // add record type
    out.writeInt(0);

    // add process id
    out.writeInt(DnigTraceContext.getProcessId());

    // add thread id
    out.writeInt(record.getThreadID());

    // add the formatted message. Convert embedded nulls to a printable characters
    // before converting the message to a byte array.
    out.write(record.getMessage().replace('\u0000', ' ').getBytes(getEncoding()));
    out.writeByte(0);

    // add the parameters (or extract from an exception if available)
    Object[] params = record.getParameters();

    if (params != null) {
      out.writeByte(params.length);

      // Write out each parameter to the trace file.
      for (int i = 0; i < params.length; i++) {
        // Strings are tagged as PARAM_TYPE_UNICODE for UTF-16 encodings and as
        // PARAM_TYPE_STRING for any other code page.
        if (params[i] instanceof String) {
          String encodingName = getStringParamEncoding();
          byte[] paramBytes = ((String)params[i]).replace('\u0000', ' ').getBytes(encodingName);
          if (encodingName.startsWith("UTF-16")) {
            // add the unicode parameters
            out.writeByte(PARAM_TYPE_UNICODE);
            out.write(paramBytes);
            // add a two byte nul terminator
            out.writeByte(0);
            out.writeByte(0);
          } else {
            // add the string parameters
            out.writeByte(PARAM_TYPE_STRING);
            out.write(paramBytes);
            out.writeByte(0); // Always terminate strings with nul
          }
        } else if (params[i] instanceof Integer) {
          // Set the parameter type
          out.writeByte(PARAM_TYPE_INTEGER);
          // Set the actual integer value
          out.writeInt(((Integer)params[i]).intValue()); // Signed
        // For Long treat it like an Integer do not preserve the full 64-bit value.
        } else if (params[i] instanceof Long) {
          // Set the parameter type
          out.writeByte(PARAM_TYPE_INTEGER);
          // Set the actual long value
          out.writeInt((new Long(((Long)params[i]).longValue())).intValue()); // Signed
        } else if (params[i] instanceof Boolean) {
          // Set the parameter type
          out.writeByte(PARAM_TYPE_BOOLEAN);
          // 0xFF is true, 0 is false
          out.writeByte(((Boolean)params[i]).booleanValue() ? -1 : 0);
        } else if (params[i] instanceof byte[]) {
          // add the binary parameters
          byte[] bytes = (byte[])params[i];

          // Set the parameter type
          out.writeByte(PARAM_TYPE_BINARY);
          // Write the length of the array
          out.writeShort(bytes.length);
          // Write the byte array
          out.write(bytes);
        } else {
          // add the string parameters
          // written in the handler encoding
          String value = String.valueOf(params[i]);

          out.writeByte(PARAM_TYPE_STRING);
          out.write(value.getBytes(getEncoding()));
          out.writeByte(0); // Always terminate strings with nul
        }
      }
    } else if (record.getThrown() != null) {
      // add the exception text
      out.writeByte(1);
      out.writeByte(PARAM_TYPE_STRING);

      // format the stack trace
      StringWriter tempString = new StringWriter();
      PrintWriter writer = new PrintWriter(tempString);

      record.getThrown().printStackTrace(writer);
      writer.close();

      out.write(tempString.toString().getBytes(getEncoding()));
      out.writeByte(0);
    } else {
      out.writeByte(0);
    }

    // done
    return buffer.toByteArray();
  }

}
