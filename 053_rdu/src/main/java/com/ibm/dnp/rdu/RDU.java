/*
 * Command-line loader that validates reference data flat files and writes them to database tables,
 * recording each import in a history table. main builds an RDU and calls run, which parses
 * arguments into the static clPara, rebuilds the logger handlers, maps file types to ImportFile
 * objects in the static importFiles, reads the database name and schema from the environment,
 * creates the History and updaters, and locks the history. It then handles CT, CU, BI, FI and B3
 * in that order, each through a tryToStart method and its update method, with its own
 * LogFileWriter in the static logW. Finally it unlocks, closes connections and exits with
 * returnCode.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Meant to be used once per process: run ends in System.exit, and several fields are static, so a
 * second instance in the same JVM would share clPara, importFiles, logW and the logger handlers.
 */
public class RDU {

  public static final String COPYRIGHT =
    "\n" +
    " Licensed materials - Property of ExampleCo\n\n" +
    " 5655-FIN\n" +
    " 5724-D96\n\n" +
    " (C) Copyright ExampleCo 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with ExampleCo.\n";

  /**
   * Logger for RDU
   */
  final static Logger LOGGER = Logger.getLogger(RDU.class.getName());

  /**
   * Passed as the source class to every LOGGER.entering and LOGGER.exiting call, so trace records
   * of all methods carry this class name.
   */
  private final static String CLS = RDU.class.getName();

  /**
   * Method names for an easy change
   */
  private final String MTHrun = "run";
  /**
   * Each of these strings is only the method label handed to LOGGER.entering or LOGGER.exiting;
   * none drives control flow, so renaming one changes trace output only.
   */
  private final String MTHcuUp = "cuUpdate";
  private final String MTHctUp = "ctUpdate";
  private final String MTHbiUp = "biUpdate";
  private final String MTHfiUp = "fiUpdate";
  private final String MTHB3Up = "B3Update";
  private final String MTHrCUF = "readCUFile";
  private final String MTHrCTF = "readCTFile";
  private final String MTHrBIF = "readBIFile";
  private final String MTHrB3F = "readB3File";
  private final String MTHrFIF = "readFIFile";
  private final String MTHtryCU = "tryToStartCUUpdate";
  private final String MTHtryCT = "tryToStartCTUpdate";
  private final String MTHtryBI = "tryToStartBIUpdate";
  private final String MTHtryFI = "tryToStartFIUpdate";
  private final String MTHtryB3 = "tryToStartB3Update";
  private final String MTHsetParaV = "setDefaultParaValues";
  private final String MTHevalF = "evalFilename";
  private final String MTHparseA = "parseCommandLineArgs";
  private final String MTHlH = "lockHistory";
  private final String MTHsH = "setHistory";

  private final String MTHulH = "unlockHistory";
  private final String MTHinit = "init";

  private final String MTHdbPWUP = "dbPWUserPrompting";
  private final String MTHgetDBCD = "getDBConDat";
  private final String MTHcCon = "closeDBCon";

  /**
   * DB name and schema
   */
  private String dbname = null;
  /**
   * Stays null unless the DNI_SN environment variable is set; when null, the FI and B3 branches of
   * run use the bare table name with no schema prefix.
   */
  private String dbschema = null;

  /**
   * Table names
   */
  private final String curtablename = "DNI_CURRENCY_INFO";
  /**
   * These names appear only in the per-import log header written by logImportFileAndParameters;
   * the tables actually written are chosen inside the updaters and, for FI and B3, by the literal
   * name built in run.
   */
  private final String ctytablename = "DNI_COUNTRY_INFO";
  private final String bictablename = "DNI_BIC_INFO";

  /**
   * For record parameter evaluation.
   * If the record parameter is not set from user, this value is used
   */
  private final String defaultRecordPara = "ubic";
  /**
   * OS name for which the db user and password are prompted
   */
  private final String aix = "AIX";

  /**
   * Set by dbPWUserPrompting; when true, init and run pick the constructors that take
   * userDBAccessData, otherwise the ones with schema and database name only.
   */
  private boolean authReq = false;

  /** Hashmap to store the user ids and passwords for db access */
  private HashMap<String, String> userDBAccessData = null;

  /**
   * Captured when the object is built, before run; TraceFileName derives the trace file name from
   * it, so all trace output of one run goes to the same file name.
   */
  private Date startDate = new Date();

  /**
   * Static so that getClPara can hand the parsed options to other classes; it is null until run
   * creates it and filled only after parseCommandLineArgs returns.
   */
  private static Parameter clPara;

  //Modules of RDU
  private FileEvaluator fileEval;
  /**
   * These three helpers are built in run after the logger handlers are replaced, so they receive
   * the logger in its final configuration.
   */
  private Decider importDecider;
  private Authenticator aixAuth;

  /**
   * Null until init runs; exit checks for null so that an early exit does not try to unlock a
   * history that was never created.
   */
  private History rduHistory = null;

  /**
   * The BI, B3 and FI updaters are created in run only when a file of that type was given, so they
   * stay null otherwise; the CU and CT updaters are always created in init.
   */
  private BIUpdater biUpd = null;
  private BDUpdater bdUpd = null;
  private FIUpdater fiUpd = null;
  private CUUpdater cuUpd = null;
  private CTUpdater ctUpd = null;

  /**
   * Static and reassigned by each tryToStart method, so it always points at the log of the import
   * type being processed; each update method closes it at its end, and the logging helpers write
   * nothing while it is null.
   */
  public static LogFileWriter logW = null;

  /**
   * Only set when a trace level was given on the command line; otherwise it stays null.
   */
  public TraceFileName trcFN = null;

  /**
   * Number of rejected rows in cu files.
   * Used for logging purposes.
   */
  private int rejCU = 0;
  /**
   * Number of rejected rows in ct files.
   * Used for logging purposes.
   */
  private int rejCT = 0;

  /*
   * The Exit Codes
   * RC = 8 a sceenario occured which should not happen
   * RC = 0 OK
   *
   * 8 is initial value. Only when there are no error
   * this value changed to 0 (see tryTo* methods).
   */
  private int returnCode = 8;

  /** Storage for given import files */
  private static HashMap<String, ImportFile> importFiles = null;

  /**
   * Format a number with thousands separator
   */
  private static NumberFormat numberFormat = NumberFormat.getInstance();


  /**
   * Main method.
   *
   * @param args Only available for RDU parameter
   */
  public static void main(String[] args) {
    // Catching Throwable prints any unexpected error; normal termination does not reach the end of
    // this block, because run always finishes with System.exit.
    try {
      // The constructor only attaches a console handler, so messages logged before run
      // reconfigures the logger already appear on the console.
      RDU runnable = new RDU(args);

      System.out.println(" ");
      System.out.println("\rWebSphere BI for FN Reference Data Utility\r");
      System.out.println("-------------------------------------------------------------------------------");

      // The same args are passed again because the constructor does not store them; run parses
      // them itself.
      runnable.run(args);
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Constructor
   */
  public RDU(String[] args) {

    /*
     * avoid messages regarding to the root logger
     */
    LOGGER.setUseParentHandlers(false);

    //Logging to console
    ConsoleHandler handler = new ConsoleHandler();
    // This INFO console handler serves only until run removes all handlers; without
    // setUseParentHandlers(false) each record would also be printed by the root logger's handler.
    handler.setFormatter(new RDULogFormatter());
    handler.setLevel(Level.INFO);
    LOGGER.addHandler(handler);
  }

  /**
   * This method need the command line args for checking a file directory.
   */
  public void run(String[] args) {
    // Entering is logged at FINER level, so with the constructor's INFO handler this record is not
    // shown.
    LOGGER.entering(CLS, MTHrun);
    LOGGER.log(Level.FINE, "RDU started.");

    /* **************************************
     * Steps:
     * 1. parse all command line parameters
     * 2. check imported files
     * 3. check/create/fill history, type of last import
     * **************************************/

    //Parse all command line parameters
    LOGGER.log(Level.FINE, "Parse command line arguments");
    // The Parameter object must exist before parseCommandLineArgs, which calls clPara.parseCmdLine
    // on it.
    clPara = new Parameter();
    parseCommandLineArgs(args);

    // Help ends the process with code 0 before defaults are applied, before the database is
    // touched and before any history lock is taken, so nothing has to be released.
    if (clPara.isHelp()) {
      LOGGER.log(Level.FINE, "Help requested.");

      //Print help text
      new Manual().showText();
      System.exit(0);
    }

    // Defaults must be set before the log path and record flag are read: LogFileWriter uses
    // getStrLogPath and the read methods call equalsIgnoreCase on getStrRecords, which would fail
    // on null.
    setDefaultParaValues();

    //Settings of trace level
    Handler[] h = LOGGER.getHandlers();
    // Removing every handler drops the constructor's console handler; without this, the handlers
    // added below would print each console message twice.
    for (int i = 0; i < h.length; i++) {
      LOGGER.removeHandler(h[i]);
    }

    // With a trace level, the logger itself is opened to FINEST so that every record reaches the
    // handlers, which then filter: the file handler at the requested level, the console at INFO.
    // For example, a FINE trace level writes FINE and higher to the file while the console still
    // shows only INFO and higher.
    if (clPara.getTraceLevel() != null) {
      String traceMsg =
        RDUMessages.USER_RESPONSE_1.getUserResponseCode().format(new Object[] { clPara.getTraceLevel() });
      System.out.println(traceMsg);
      trcFN = new TraceFileName(startDate);

      try {
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.FINEST);

        // FileHandler opens the trace file at once; if it cannot be created, the IOException
        // branch below takes over.
        Handler logF = new FileHandler(trcFN.getNameAsString());
        logF.setFormatter(new RDULogFormatter());
        logF.setLevel(clPara.getTraceLevel());
        LOGGER.addHandler(logF);

        Handler logC = new ConsoleHandler();
        logC.setFormatter(new RDULogFormatter());
        logC.setLevel(Level.INFO);
        LOGGER.addHandler(logC);

        traceMsg = RDUMessages.USER_RESPONSE_2.getUserResponseCode().format(new Object[] { trcFN.getNameAsString() });
        System.out.println(traceMsg);
      }
      catch (IOException ex) {
        // Fallback when the trace file cannot be opened: a single console handler set to the
        // requested trace level, so trace records go to the console instead of a file.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.FINEST);
        LOGGER.log(
          Level.WARNING,
          RDUMessages.TRACE_FILE_ERROR.getUserResponseCode().format(new Object[] { trcFN.getNameAsString() }));
        LOGGER.log(Level.WARNING, ex.getMessage());
        Handler logC = new ConsoleHandler();
        logC.setFormatter(new RDULogFormatter());
        logC.setLevel(clPara.getTraceLevel());
        LOGGER.addHandler(logC);
      }
      LOGGER.log(Level.FINE, "Trace level set.");
    }
    else {
      // Without a trace level both the logger and its console handler stay at INFO, so the FINE
      // and FINER records logged throughout this class are dropped.
      LOGGER.setUseParentHandlers(false);
      LOGGER.setLevel(Level.INFO);
      Handler logC = new ConsoleHandler();
      logC.setLevel(Level.INFO);
      logC.setFormatter(new RDULogFormatter());
      LOGGER.addHandler(logC);
    }

    //using the new logger instance for the other modules

    //Starting import file evaluation
    fileEval = new FileEvaluator(LOGGER);

    //Starting import deciding
    importDecider = new Decider(LOGGER);

    //Starting aix authentication
    aixAuth = new Authenticator(LOGGER);

    //evaluate the import files
    try {
      // Fills importFiles from the file name and directory options; a failure here exits with 8
      // directly, before any database access or history lock has happened.
      evalFilename();
    }
    catch (LocException e1) {
      LOGGER.log(Level.FINE, "RC: 8");
      LOGGER.log(Level.SEVERE, e1.getMessage());
      System.exit(8);
    }

    //Get DB schema and DB name
    LOGGER.log(Level.FINE, "Set DB name and schema");
    // The order of the next steps matters: getDBConDat exits if no database name is set,
    // dbPWUserPrompting decides authReq and the credentials, init needs both to build History and
    // the updaters, and lockHistory and setHistory need rduHistory from init.
    getDBConDat();

    //DB User PW prompting if OS AIX
    dbPWUserPrompting();

    //initialize connections
    init();

    //lock history table
    lockHistory();

    //setting history table
    setHistory();

    /* **********************************
     *   Country file handling
     * **********************************/
    if (importFiles.get("CT") != null) {

      //Country part
      try {
        // A LocException here means the CT file was judged invalid by tryToStartCTUpdate; it is
        // logged and processing goes on with the next file type, leaving returnCode unchanged.
        tryToStartCTUpdate();
      }
      catch (LocException e) {
        LOGGER.log(Level.SEVERE, e.getMessage());
      }

      //re-print save points
      System.out.flush();
    }

    /* **********************************
     *   Currency file handling
     * **********************************/
    if (importFiles.get("CU") != null) {
      //Currency part
      try {
        // Same handling as for CT: an invalid CU file is only logged and the run continues with
        // the BIC file.
        tryToStartCUUpdate();
      }
      catch (LocException e) {
        LOGGER.log(Level.SEVERE, e.getMessage());
      }

      //re-print save points
      System.out.flush();
    }

    /* **********************************
     *   BIC (IBAN) file handling
     * **********************************/
    if (importFiles.get("BI") != null) {

      // The BIC updater is built here rather than in init, so it exists only when a BI file was
      // given; closeDBCon checks it for null for that reason.
      if (this.authReq) {//AIX
        LOGGER.log(Level.FINE, "init bic db access (user, pw, schema, db name)");
        this.biUpd = new BIUpdater(userDBAccessData, this.dbschema, this.dbname, LOGGER, rduHistory);
      }
      else { //non-AIX
        LOGGER.log(Level.FINE, "init bic db access (schema, db name)");
        this.biUpd = new BIUpdater(this.dbschema, this.dbname, LOGGER, rduHistory);
      }
      // The commit unit is only overridden when the option was given; otherwise BIUpdater keeps
      // its own setting.
      if (clPara.getCommitUBI() != null) biUpd.setCommmitUnit(clPara.getCommitUBI());

      //BIC part
      try {
        tryToStartBIUpdate();
      }
      catch (LocException e) {
        LOGGER.log(Level.SEVERE, e.getMessage());
      }

      //re-print save points
      System.out.flush();

    }

    /* **********************************
     *   FI file handling
     * **********************************/
    if (importFiles.get("FI") != null) {

      //Table name, prefixed with the schema name if one is set
      String tableName = "DNI_BIC_INFO";
      // With a schema set, the table name is qualified; for example a DNI_SN value of S gives
      // S.DNI_BIC_INFO, while without DNI_SN the bare DNI_BIC_INFO is used.
      if (this.dbschema != null) {
        tableName = this.dbschema + "." + tableName;
      }

      DBConnection con = null;

      if (this.authReq) {//AIX
        LOGGER.log(Level.FINE, "init bic db access (user, pw, schema, db name)");

        // FI gets a raw DBConnection on the qualified table name, wrapped by FIUpdater below,
        // instead of a schema and database name as BIUpdater takes.
        con = new DBConnection(userDBAccessData, tableName, this.dbname, rduHistory);
      }
      else { //non-AIX
        LOGGER.log(Level.FINE, "init bic db access (schema, db name)");
        con = new DBConnection(tableName, this.dbname, rduHistory);
      }
      if (con != null) {
        this.fiUpd = new FIUpdater(con, tableName);
      }

      //FI part
      try {
        // Same handling as for the other types: an invalid FI file is only logged.
        tryToStartFIUpdate();
      }
      catch (LocException e) {
        LOGGER.log(Level.SEVERE, e.getMessage());
      }

      //re-print save points
      System.out.flush();

    }

    /* **********************************
     *   B3 file handling
     * **********************************/
    if (importFiles.get("B3") != null) {

      //Table name, prefixed with the schema name if one is set
      String tableName = "DNI_BIC_INFO";
      // Same schema qualification as in the FI branch; B3 writes the same DNI_BIC_INFO table.
      if (this.dbschema != null) {
        tableName = this.dbschema + "." + tableName;
      }

      DBConnection con = null;

      if (this.authReq) {//AIX
        LOGGER.log(Level.FINE, "init bic db access (user, pw, schema, db name)");

        con = new DBConnection(userDBAccessData, tableName, this.dbname, rduHistory);
      }
      else { //non-AIX
        LOGGER.log(Level.FINE, "init bic db access (schema, db name)");
        con = new DBConnection(tableName, this.dbname, rduHistory);
      }
      if (con != null) {
        // BDUpdater is built from the same kind of connection as FIUpdater; closeDBCon closes it
        // only when this branch ran.
        this.bdUpd = new BDUpdater(con, tableName);
      }

      //B3 part
      try {
        // Same handling as for the other types: an invalid B3 file is only logged.
        tryToStartB3Update();
      }
      catch (LocException e) {
        LOGGER.log(Level.SEVERE, e.getMessage());
      }

      //re-print save points
      System.out.flush();
    }

    // The history lock is released after all five types, so a second run started meanwhile fails
    // in lockHistory for the whole duration.
    unlockHistory();

    // After closing, the process exits with returnCode: 0 when any tryToStart method reached its
    // update call, otherwise the initial 8. For example, a run given only a CT file that
    // tryToStartCTUpdate rejects as invalid ends with 8.
    closeDBCon();

    LOGGER.log(Level.FINE, "RC: 0");

    //Exit
    System.exit(this.returnCode);

    LOGGER.exiting(CLS, MTHrun);
  }


  /**
   * get method for the start date of this application.
   *
   * @return startDate
   */
  public Date getStartDate() {
    return this.startDate;
  }

  /**
   * Country update process
   *
   * @param importFile Holds all information about import file
   * @param lastImport
   */
  private void ctUpdate(ImportFile importFile,
                        HistoryEntry lastImport,
                        Timestamp startImportTS,
                        java.sql.Date activationDate) {

    // All five update methods follow the same sequence: log header, show the last import of this
    // type, ask the Decider, read and count the file, create a history entry, load, then mark the
    // entry finished or not and close the log.
    LOGGER.entering(CLS, MTHctUp);

    // Writes the header into the log file opened by tryToStartCTUpdate, which must have set logW
    // before this call.
    logImportFileAndParameters(importFile, this.ctytablename);

    // lastImport is null when no earlier CT import is recorded; then no previous-import message is
    // printed.
    if (lastImport != null) {
      // Millisecond timestamp; a colon, not a dot, separates seconds from milliseconds in this
      // pattern.
      String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(lastImport.getImportTS());
      String isFinished = "no";
      if (lastImport.isFinished()) isFinished = "yes";

      String lastImportMsg =
        RDUMessages.USER_RESPONSE_TYPE_4.getUserResponseCode().format(new Object[] { timeStamp, "CT",
                                                                                     lastImport.getFileVersion() +
                                                                                     ", activation date = " +
                                                                                     lastImport.getActDate(),
                                                                                     isFinished });
      System.out.println(lastImportMsg);
      logLastImportInformation(lastImport);
    }

    logW.write("############################################################################");


    //Check and start update process
    LOGGER.log(Level.FINE, "CT file has a valid filename");

    //Should this import file be used?
    boolean approved = false;
    try {
      // The Decider weighs the file against the command line options and the last CT import; a
      // LocException from it ends the whole process.
      approved = importDecider.approveImport(importFile, clPara, lastImport);
    }
    catch (LocException e) {
      LOGGER.log(Level.SEVERE, e.getMessage());
      System.out.println("RC: 8");
      // exit unlocks the history and closes logW before calling System.exit, unlike a bare
      // System.exit.
      exit(8);
    }

    if (approved) {
      LOGGER.log(Level.FINE, "Decider approved import of CT file");

      boolean canBeUpdated = true;
      //Read import file
      ArrayList<CTRecord> ctRecords = null;
      try {
        // readCTFile also stores the number of rejected rows in rejCT, which the count message
        // below depends on.
        ctRecords = readCTFile(importFile, logW);
        // A file with a valid header but no valid data rows creates no history entry and is
        // reported with the INVALID_FILE_2 message below.
        if (ctRecords.size() == 0) {
          canBeUpdated = false;

          String msg = RDUMessages.USER_RESPONSE_0.getUserResponseCode().format(new Object[] { "CT" });

          LOGGER.log(Level.WARNING, msg);
          logW.write(msg);
        }
        else {
          // The first number is all data rows and the second the valid ones; for example 100 valid
          // and 3 rejected rows give 103 and 100. The header row is in neither count.
          String msg = RDUMessages.NUMBER_OF_ROW.getUserResponseCode().format(
            new Object[] { (ctRecords.size() + this.rejCT), ctRecords.size() });
          System.out.println(msg);
          logW.write(msg);
        }
      }
      catch (LocException e1) {
        // A header or read error lands here and also skips the history entry and the load.
        canBeUpdated = false;
        LOGGER.log(Level.SEVERE, e1.getMessage());
        logW.write(e1.getMessage());
      }
      if (canBeUpdated) {

        // The entry is written with finished set to false before loading, so if the load does not
        // reach updatedNewEntry, the history keeps an unfinished record of this import.
        LOGGER.log(Level.FINE, "Create new or update DNI_RDU_HISTORY entry");
        //Create a new entry in DNI RDU HISTORY with NULL as end date
        rduHistory.createNewEntry(importFile.getType(), activationDate, startImportTS, false,
                                  importFile.getVersion(), logW);
        logW.write("CT file will be imported (decision depends on command line parameter settings and last" +
                   " history entry)");

        // The version comparison ignores case; only a FULL version runs the load, and for any
        // other version the entry created above is left as written.
        if (importFile.getVersion().compareToIgnoreCase("FULL") == 0) {
          LOGGER.log(Level.FINE, "Start FULL update of table DNI_COUNTRY_INFO");
          logW.write("Start FULL update of table DNI_COUNTRY_INFO");
          //Start FULL update
          if (ctUpd.startFULLUpdate(ctRecords, clPara.isForceL(), logW, this.rejCT)) {
            // startFULLUpdate returned true, so the entry is closed as finished and the completion
            // message is shown.
            LOGGER.log(Level.FINE, "Update history table");
            //Update entry in DNI RDU HISTORY with current date
            String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
            System.out.println(lc);
            logW.write(lc);
            rduHistory.updatedNewEntry(true, logW);
          }
          else {
            // A load that returns false still closes the history entry, but with finished set to
            // false.
            LOGGER.log(Level.FINE, "Update history table");
            //Update entry in DNI RDU HISTORY with current date
            rduHistory.updatedNewEntry(false, logW);
          }
        }

      }
      else {
        // Reached when reading failed or found no valid rows; the error message carries only the
        // file name.
        String filename = importFile.getImportF().getName();
        LocException le2 = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { filename });
        LOGGER.log(Level.SEVERE, le2.getMessage());
        logW.write(le2.getMessage());
      }

      // The log is closed on every path through this method, so the next tryToStart method can
      // open a new one.
      logW.closeLogfile();

    }
    else {
      // The Decider refused the file; this is logged as a warning and nothing is written to the
      // database or history.
      String filename = importFile.getImportF().getName();
      LocException le = new LocException(RDUMessages.INVALID_FILE_1, new Object[] { filename });
      LOGGER.log(Level.WARNING, le.getMessage());
      logW.write(le.getMessage());

      logW.closeLogfile();
    }
    LOGGER.exiting(CLS, MTHctUp);
  }

  /**
   * Currency update process
   *
   * @param importFile Holds all information about import file
   * @param lastImport
   */
  private void cuUpdate(ImportFile importFile,
                        HistoryEntry lastImport,
                        Timestamp startImportTS,
                        java.sql.Date activationDate) {

    // Currency counterpart of ctUpdate with the same sequence; it uses readCUFile, rejCU and
    // cuUpd.
    LOGGER.entering(CLS, MTHcuUp);

    logImportFileAndParameters(importFile, this.curtablename);

    if (lastImport != null) {
      String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(lastImport.getImportTS());
      String isFinished = "no";
      if (lastImport.isFinished()) isFinished = "yes";

      String lastImportMsg =
        RDUMessages.USER_RESPONSE_TYPE_4.getUserResponseCode().format(new Object[] { timeStamp, "CU",
                                                                                     lastImport.getFileVersion() +
                                                                                     ", activation date = " +
                                                                                     lastImport.getActDate(),
                                                                                     isFinished });
      System.out.println(lastImportMsg);
      logLastImportInformation(lastImport);
    }

    logW.write("############################################################################");

    //Check and start update process
    LOGGER.log(Level.FINE, "CU file has a valid filename");

    //Should this import file be used?
    boolean approved = false;
    try {
      // A LocException from the Decider is also written to the CU log before exit closes it.
      approved = importDecider.approveImport(importFile, clPara, lastImport);
    }
    catch (LocException e) {
      LOGGER.log(Level.FINE, "RC: 8");
      LOGGER.log(Level.SEVERE, e.getMessage());
      logW.write(e.getMessage());
      exit(8);
    }

    if (approved) {
      LOGGER.log(Level.FINE, "Decider approved import of CU file");

      boolean canBeUpdated = true;
      //Read import file
      ArrayList<CURecord> cuRecords = null;
      try {

        // readCUFile sets rejCU as a side effect; the count message below relies on that.
        cuRecords = readCUFile(importFile, logW);
        if (cuRecords.size() == 0) {
          canBeUpdated = false;
          String msg = RDUMessages.USER_RESPONSE_0.getUserResponseCode().format(new Object[] { "CU" });

          LOGGER.log(Level.WARNING, msg);
          logW.write(msg);

        }
        else {
          // As for CT: total rows are valid plus rejected, header excluded; 40 valid and none
          // rejected show 40 and 40.
          String msg = RDUMessages.NUMBER_OF_ROW.getUserResponseCode().format(
            new Object[] { (cuRecords.size() + this.rejCU), cuRecords.size() });
          System.out.println(msg);
          logW.write(msg);
        }
      }
      catch (LocException e1) {
        canBeUpdated = false;
        logW.write("ERROR: " + e1.getMessage());
        LOGGER.log(Level.SEVERE, e1.getMessage());
      }
      if (canBeUpdated) {

        // Same order as for CT: the unfinished entry is written first and closed by
        // updatedNewEntry after the load.
        LOGGER.log(Level.FINE, "Create new or update DNI_RDU_HISTORY entry");
        //Create a new entry in DNI RDU HISTORY with NULL as end date
        rduHistory.createNewEntry(importFile.getType(), activationDate, startImportTS, false,
                                  importFile.getVersion(), logW);
        logW.write("CU file will be imported (decision depends on command line parameter settings and" +
                   " last history entry)");
        // Only a FULL version, compared ignoring case, starts the load.
        if (importFile.getVersion().compareToIgnoreCase("FULL") == 0) {
          LOGGER.log(Level.FINE, "Start FULL update of table DNI_CURRENCY_INFO");
          logW.write("Start FULL update of table DNI_CURRENCY_INFO");
          //Start FULL update
          if (cuUpd.startFULLUpdate(cuRecords, clPara.isForceL(), logW, this.rejCU)) {
            LOGGER.log(Level.FINE, "Update history table");
            //Update entry in DNI RDU HISTORY with current date
            String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
            System.out.println(lc);
            logW.write(lc);
            rduHistory.updatedNewEntry(true, logW);

          }
          else {
            LOGGER.log(Level.FINE, "Update history table");
            //Update entry in DNI RDU HISTORY with current date
            rduHistory.updatedNewEntry(false, logW);
          }
        }
      }
      else {
        String filename = importFile.getImportF().getName();
        LocException le2 = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { filename });
        LOGGER.log(Level.SEVERE, le2.getMessage());
        logW.write(le2.getMessage());
      }

      // Closed here so that the next import type starts with its own log file.
      logW.closeLogfile();
    }
    else {
      String filename = importFile.getImportF().getName();
      LocException le = new LocException(RDUMessages.INVALID_FILE_1, new Object[] { filename });
      LOGGER.log(Level.WARNING, le.getMessage());
      logW.write(le.getMessage());

      logW.closeLogfile();
    }
    LOGGER.exiting(CLS, MTHcuUp);
  }

  /**
   * BIC (IBAN) update process
   *
   * @param importFile Holds all information about import file
   * @param lastImport
   */
  private void biUpdate(ImportFile importFile,
                        HistoryEntry lastImport,
                        Timestamp startImportTS,
                        java.sql.Date activationDate) {

    // BIC counterpart of ctUpdate; unlike CT and CU, the file is only counted here and the updater
    // reads it again during the load, and both FULL and DELTA versions are loaded.
    LOGGER.entering(CLS, MTHbiUp);

    logImportFileAndParameters(importFile, this.bictablename);

    if (lastImport != null) {
      String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(lastImport.getImportTS());
      String isFinished = "no";
      if (lastImport.isFinished()) isFinished = "yes";

      String lastImportMsg =
        RDUMessages.USER_RESPONSE_TYPE_4.getUserResponseCode().format(new Object[] { timeStamp, "BIC",
                                                                                     lastImport.getFileVersion() +
                                                                                     ", activation date = " +
                                                                                     lastImport.getActDate(),
                                                                                     isFinished });
      System.out.println(lastImportMsg);
      logLastImportInformation(lastImport);
    }

    logW.write("############################################################################");

    //Check and start update process
    LOGGER.log(Level.FINE, "BI file has a valid filename");


    //Should this import file be used?
    boolean approved = false;

    try {
      // A LocException from the Decider ends the process through exit, which unlocks the history.
      approved = importDecider.approveImport(importFile, clPara, lastImport);
    }
    catch (LocException e) {
      System.out.println("RC: 8");
      LOGGER.log(Level.SEVERE, e.getMessage());
      logW.write(e.getMessage());
      exit(8);
    }


    if (approved) {
      LOGGER.log(Level.FINE, "Decider approved import of BI file");

      boolean canBeUpdated = true;

      //Read import file
      int rowActive = 0;
      int rowInactive = 0;

      int rejRows = 0;
      int accRows = 0;

      HashMap<String, Integer> accMap = new HashMap<String, Integer>();
      ;

      try {
        // Only counts rows; the returned map holds ACCEPTED and REJECTED, both always present, so
        // the unboxing below never sees null.
        accMap = readBIFile(importFile, logW, clPara.getStrRecords()); //only for validation, don't save into a list
        rowActive = accMap.get("ACCEPTED");
        rowInactive = accMap.get("REJECTED");
        // Total of data rows; for example 900 accepted and 12 rejected give 912, and both numbers
        // go into the message.
        int rowTotal = rowActive + rowInactive;

        String msg = RDUMessages.NUMBER_OF_ROW.getUserResponseCode().format(new Object[] { rowTotal, rowActive });
        System.out.println("\n" + msg);
        logW.write(msg);

        // Without accepted rows no history entry is created and no load runs.
        if (rowActive == 0) {
          canBeUpdated = false;
          LOGGER.log(Level.FINE, "No rows for update in file");
        }
      }
      catch (LocException e1) {
        canBeUpdated = false;
        LOGGER.log(Level.SEVERE, e1.getMessage());
        logW.write("ERROR: " + e1.getMessage());
      }

      if (canBeUpdated) {
        //Migration handling
        if (clPara.isMigrate()) {
          // With -migrate, the type of the most recent history entry of any type is passed to the
          // updater; with no history at all there is nothing to migrate.
          HistoryEntry lastHistoryEntry = rduHistory.getLatestEntry();
          if (lastHistoryEntry != null) {
            //-migrate option set
            biUpd.migrateWriteProtected(importFile, lastHistoryEntry.getRefDataType(), clPara.isForceL());
          }
        }

        //Create a new entry in DNI RDU HISTORY with NULL as end date
        LOGGER.log(Level.FINE, "Create new or update DNI_RDU_HISTORY entry");
        // Written unfinished before loading; if the load throws, the catch blocks below only log,
        // and the entry stays unfinished.
        rduHistory.createNewEntry(importFile.getType(), activationDate, startImportTS, false,
                                  importFile.getVersion(), logW);
        logW.write("BI file will be imported (decision depends on command line parameter settings and last" +
                   " history entry)");

        // The version comparison ignores case; every version other than FULL takes the DELTA
        // branch below.
        if (importFile.getVersion().compareToIgnoreCase("FULL") == 0) {
          //Start FULL update

          LOGGER.log(Level.FINE, "Start FULL update of table DNI_BIC_INFO");
          logW.write("Start FULL update of table DNI_BIC_INFO");

          try {
            // The updater rereads the file itself, getting the total of data rows counted above
            // and the record option so it can apply the same acceptance rule.
            if (biUpd.startFULLUpdate(importFile, clPara.isForceL(), logW, rowActive + rowInactive,
                                      clPara.getStrRecords())) {
              LOGGER.log(Level.FINE, "Update history table");
              //Update entry in DNI RDU HISTORY with current date
              String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
              System.out.println(lc);
              logW.write(lc);

              rduHistory.updatedNewEntry(true, logW);

            }
            else {
              LOGGER.log(Level.FINE, "Update history table");
              //Update entry in DNI RDU HISTORY with current date
              rduHistory.updatedNewEntry(false, logW);
            }
          }
          catch (LocException e1) {
            // Both LocException and IOException from the load are logged as SEVERE with a generic
            // BIC error first and the cause second.
            LocException le = new LocException(RDUMessages.BI_ERROR_1);
            LOGGER.log(Level.SEVERE, le.getMessage());
            LOGGER.log(Level.SEVERE, e1.getMessage());
          }
          catch (IOException e) {
            LocException le = new LocException(RDUMessages.BI_ERROR_1);
            LOGGER.log(Level.SEVERE, le.getMessage());
            LOGGER.log(Level.SEVERE, e.getMessage());
          }
        }
        else {
          //Start DELTA update

          LOGGER.log(Level.FINE, "Start DELTA update of table DNI_BIC_INFO");
          logW.write("Start DELTA update of table DNI_BIC_INFO");

          try {
            // DELTA load with the same arguments as the FULL one.
            if (biUpd.startDELTAUpdate(importFile, clPara.isForceL(), logW, rowActive + rowInactive,
                                       clPara.getStrRecords())) {
              LOGGER.log(Level.FINE, "Update history table");
              //Update entry in DNI RDU HISTORY with current date
              String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
              System.out.println(lc);
              logW.write(lc);
              rduHistory.updatedNewEntry(true, logW);
            }

            else {
              LOGGER.log(Level.FINE, "Update history table");
              //Update entry in DNI RDU HISTORY with current date
              rduHistory.updatedNewEntry(false, logW);
            }
          }
          catch (LocException e1) {
            // Same handling as the FULL branch, with the DELTA error message.
            LocException le = new LocException(RDUMessages.BI_ERROR_2);
            LOGGER.log(Level.SEVERE, le.getMessage());
            LOGGER.log(Level.SEVERE, e1.getMessage());
          }
          catch (IOException e) {
            LocException le = new LocException(RDUMessages.BI_ERROR_2);
            LOGGER.log(Level.SEVERE, le.getMessage());
            LOGGER.log(Level.SEVERE, e.getMessage());
          }
        }
      }
      else {
        // Reading failed or no row was accepted; nothing was written to the database or the
        // history.
        String filename = importFile.getImportF().getName();
        LocException le2 = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { filename });
        LOGGER.log(Level.SEVERE, le2.getMessage());
        logW.write(le2.getMessage());
      }

      // Closed on every path so the next type can open its own log.
      logW.closeLogfile();
    }
    else {
      String filename = importFile.getImportF().getName();
      LocException le = new LocException(RDUMessages.INVALID_FILE_1, new Object[] { filename });
      LOGGER.log(Level.WARNING, le.getMessage());
      logW.write(le.getMessage());

      logW.closeLogfile();

    }
    LOGGER.exiting(CLS, MTHbiUp);
  }


  	/**
    * BIC (FI) update process
    *
    * @param importFile Holds all information about import file
    * @param lastImport
    */
   	private void fiUpdate(ImportFile importFile,
                        HistoryEntry lastImport,
                        Timestamp startImportTS,
                        java.sql.Date activationDate) {

    	// FI counterpart of biUpdate with the same steps; it uses readFIFile and fiUpd, and the
    	// load calls take neither a row count nor, for FULL and DELTA, anything beyond file,
    	// locked flag, log and record option.
    	LOGGER.entering(CLS, MTHfiUp);

    	logImportFileAndParameters(importFile, this.bictablename);

    	if (lastImport != null) {
      	String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(lastImport.getImportTS());
      	String isFinished = "no";
      	if (lastImport.isFinished()) isFinished = "yes";

      	String lastImportMsg =
        	RDUMessages.USER_RESPONSE_TYPE_4.getUserResponseCode().format(new Object[] { timeStamp, "BIC",
                                                                                     lastImport.getFileVersion() +
                                                                                     ", activation date = " +
                                                                                     lastImport.getActDate(),
                                                                                     isFinished });
      	System.out.println(lastImportMsg);
      	logLastImportInformation(lastImport);
    	}

    	logW.write("############################################################################");

	    //Check and start update process
	    LOGGER.log(Level.FINE, "FI file has a valid filename");

	    //Should this import file be used?
	    boolean approved = false;

	    try {
	      // Same Decider step as the other types; a LocException ends the process through exit.
	      approved = importDecider.approveImport(importFile, clPara, lastImport);
	    }
	    catch (LocException e) {
	      System.out.println("RC: 8");
	      LOGGER.log(Level.SEVERE, e.getMessage());
	      logW.write(e.getMessage());
	      exit(8);
	    }


	    if (approved) {
	      LOGGER.log(Level.FINE, "Decider approved import of FI file");

	      boolean canBeUpdated = true;

	      //Read import file
	      int rowActive = 0;
	      int rowInactive = 0;
	      int rowTotal = 0;

	      int rejRows = 0;
	      int accRows = 0;

			HashMap<String, Integer> accMap = new HashMap<String, Integer>();;

	      try {
	        // Only counts rows; readFIFile counts each valid data row as accepted whatever the
	        // record option is.
	        accMap = readFIFile(importFile, logW, clPara.getStrRecords()); //only for validation, don't save into a list
	        rowActive = accMap.get("ACCEPTED");
	        rowInactive = accMap.get("REJECTED");
	        rowTotal = rowActive + rowInactive;

	        String msg = RDUMessages.NUMBER_OF_ROW.getUserResponseCode().format(new Object[] { rowTotal, rowActive });
	        System.out.println("\n" + msg);
	        logW.write(msg);

	        // No accepted rows means no history entry and no load for this file.
	        if (rowActive == 0) {
	          canBeUpdated = false;
	          LOGGER.log(Level.FINE, "No rows for update in file");
	        }
	      }
	      catch (LocException e1) {
	        canBeUpdated = false;
	        LOGGER.log(Level.SEVERE, e1.getMessage());
	        logW.write("ERROR: " + e1.getMessage());
	      }

	      if (canBeUpdated) {
	        //Migration handling
	        if (clPara.isMigrate()) {
	          // With -migrate, the type of the latest history entry of any type decides what
	          // migrateWriteProtected does.
	          HistoryEntry lastHistoryEntry = rduHistory.getLatestEntry();
	          if (lastHistoryEntry != null) {
	            //-migrate option set
	            fiUpd.migrateWriteProtected(importFile, lastHistoryEntry.getRefDataType(), clPara.isForceL());
	          }
	        }

	        //Create a new entry in DNI RDU HISTORY with NULL as end date
	        LOGGER.log(Level.FINE, "Create new or update DNI_RDU_HISTORY entry");
	        // Unfinished entry first, so an interrupted FI load leaves an open history record.
	        rduHistory.createNewEntry(importFile.getType(), activationDate, startImportTS, false,
	                                  importFile.getVersion(), logW);
	        logW.write("FI file will be imported (decision depends on command line parameter settings and last" +
	                   " history entry)");

	        // Versions other than FULL, compared ignoring case, run a DELTA load.
	        if (importFile.getVersion().compareToIgnoreCase("FULL") == 0) {
	          //Start FULL update

	          LOGGER.log(Level.FINE, "Start FULL update of table DNI_BIC_INFO");
	          logW.write("Start FULL update of table DNI_BIC_INFO");

	          try {
	            // The load reads the file again; its boolean result decides whether the history
	            // entry is marked finished.
	            if (fiUpd.startFULLUpdate(importFile, clPara.isForceL(), logW, clPara.getStrRecords())) {
	              LOGGER.log(Level.FINE, "Update history table");
	              //Update entry in DNI RDU HISTORY with current date
	              String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
	              System.out.println(lc);
	              logW.write(lc);

	              rduHistory.updatedNewEntry(true, logW);

	            }
	            else {
	              LOGGER.log(Level.FINE, "Update history table");
	              //Update entry in DNI RDU HISTORY with current date
	              rduHistory.updatedNewEntry(false, logW);
	            }
	          }
	          catch (LocException e1) {
	            // Load errors are logged with the FI error message and the cause; the history
	            // entry is not closed here.
	            LocException le = new LocException(RDUMessages.FI_ERROR_1);
	            LOGGER.log(Level.SEVERE, le.getMessage());
	            LOGGER.log(Level.SEVERE, e1.getMessage());
	          }
	          catch (IOException e) {
	            LocException le = new LocException(RDUMessages.FI_ERROR_1);
	            LOGGER.log(Level.SEVERE, le.getMessage());
	            LOGGER.log(Level.SEVERE, e.getMessage());
	          }
	        }
	        else {
	          //Start DELTA update

	          LOGGER.log(Level.FINE, "Start DELTA update of table DNI_BIC_INFO");
	          logW.write("Start DELTA update of table DNI_BIC_INFO");

	          try {
	            // DELTA load, same arguments as the FULL call.
	            if (fiUpd.startDELTAUpdate(importFile, clPara.isForceL(), logW, clPara.getStrRecords())) {
	              LOGGER.log(Level.FINE, "Update history table");
	              //Update entry in DNI RDU HISTORY with current date
	              String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
	              System.out.println(lc);
	              logW.write(lc);
	              rduHistory.updatedNewEntry(true, logW);
	            }
	            else {
	              LOGGER.log(Level.FINE, "Update history table");
	              //Update entry in DNI RDU HISTORY with current date
	              rduHistory.updatedNewEntry(false, logW);
	            }
	          }
	          catch (LocException e1) {
	            // Same handling as the FULL branch, with the DELTA error message.
	            LocException le = new LocException(RDUMessages.FI_ERROR_2);
	            LOGGER.log(Level.SEVERE, le.getMessage());
	            LOGGER.log(Level.SEVERE, e1.getMessage());
	          }
	          catch (IOException e) {
	            LocException le = new LocException(RDUMessages.FI_ERROR_2);
	            LOGGER.log(Level.SEVERE, le.getMessage());
	            LOGGER.log(Level.SEVERE, e.getMessage());
	          }
	        }
	      }
	      else {
	        // Reading failed or nothing was accepted; reported with INVALID_FILE_2.
	        String filename = importFile.getImportF().getName();
	        LocException le2 = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { filename });
	        LOGGER.log(Level.SEVERE, le2.getMessage());
	        logW.write(le2.getMessage());
	      }

	      logW.closeLogfile();
	    }
	    else {
	      String filename = importFile.getImportF().getName();
	      LocException le = new LocException(RDUMessages.INVALID_FILE_1, new Object[] { filename });
	      LOGGER.log(Level.WARNING, le.getMessage());
	      logW.write(le.getMessage());

	      logW.closeLogfile();

	    }
	    LOGGER.exiting(CLS, MTHfiUp);
  	}

	/**
	* BIC (Bank Directory Plus) update process
	*
	* @param importFile Holds all information about import file
	* @param lastImport
	*/
	private void b3Update(ImportFile importFile,
	                       HistoryEntry lastImport,
	                       Timestamp startImportTS,
	                       java.sql.Date activationDate) {
	 	// B3 counterpart of biUpdate; it reads the file with readBDFile, whose activation-date
	 	// check can reject a whole file, and loads through bdUpd.
	 	LOGGER.entering(CLS, MTHbiUp);
	 	logImportFileAndParameters(importFile, this.bictablename);
	    if (lastImport != null) {
	     String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(lastImport.getImportTS());
	     String isFinished = "no";
	     if (lastImport.isFinished()) isFinished = "yes";
	     String lastImportMsg =
	       RDUMessages.USER_RESPONSE_TYPE_4.getUserResponseCode().format(new Object[] { timeStamp, "BIC",
	                                                                                    lastImport.getFileVersion() +
	                                                                                    ", activation date = " +
	                                                                                    lastImport.getActDate(),
	                                                                                    isFinished });
	     System.out.println(lastImportMsg);
	     logLastImportInformation(lastImport);
	   }
	   logW.write("############################################################################");
	   //Check and start update process
	   LOGGER.log(Level.FINE, "B3 file has a valid filename");
	   //Should this import file be used?
	   boolean approved = false;
	   try {
	     // Same Decider step as the other types; a LocException ends the process through exit.
	     approved = importDecider.approveImport(importFile, clPara, lastImport);
	   }
	   catch (LocException e) {
	     System.out.println("RC: 8");
	     LOGGER.log(Level.SEVERE, e.getMessage());
	     logW.write(e.getMessage());
	     exit(8);
	   }
	   if (approved) {
	     LOGGER.log(Level.FINE, "Decider approved import of B3 file");
	     boolean canBeUpdated = true;
	     //Read import file
	     int rowActive = 0;
	     int rowInactive = 0;
	     int rowTotal = 0;
	     int rejRows = 0;
	     int accRows = 0;
	     HashMap<String, Integer> accMap = new HashMap<String, Integer>();;
	     try {
	       // readBDFile throws when rows are not yet active and -future is not set; that
	       // LocException is caught below, so such a file ends in the INVALID_FILE_2 message with
	       // no history entry.
	       accMap = readBDFile(importFile, logW, clPara.getStrRecords()); //only for validation, don't save into a list
	       rowActive = accMap.get("ACCEPTED");
	       rowInactive = accMap.get("REJECTED");
	       rowTotal = rowActive + rowInactive;
	       String msg = RDUMessages.NUMBER_OF_ROW.getUserResponseCode().format(new Object[] { rowTotal, rowActive });
	       System.out.println("\n" + msg);
	       logW.write(msg);
	       // No accepted rows means no load, as for the other types.
	       if (rowActive == 0) {
	         canBeUpdated = false;
	         LOGGER.log(Level.FINE, "No rows for update in file");
	       }
	     }
	     catch (LocException e1) {
	       canBeUpdated = false;
	       LOGGER.log(Level.SEVERE, e1.getMessage());
	       logW.write("ERROR: " + e1.getMessage());
	     }
	     if (canBeUpdated) {
	       // Unlike BI and FI, a migration error is caught here, logged, and the import goes on to
	       // create its history entry and load.
	       try {
	           //Migration handling
	           if (clPara.isMigrate()) {
	             HistoryEntry lastHistoryEntry = rduHistory.getLatestEntry();
	             if (lastHistoryEntry != null) {
	               //-migrate option set
	               bdUpd.migrateWriteProtected(importFile, lastHistoryEntry.getRefDataType(), clPara.isForceL());
	             }
	           }
	       } catch(LocException e1){
	           LocException le = new LocException(RDUMessages.BI_ERROR_1);
	           LOGGER.log(Level.SEVERE, le.getMessage());
	       }
	       //Create a new entry in DNI RDU HISTORY with NULL as end date
	       LOGGER.log(Level.FINE, "Create new or update DNI_RDU_HISTORY entry");
	       // Unfinished entry first; it is closed by updatedNewEntry only after the load returns.
	       rduHistory.createNewEntry(importFile.getType(), activationDate, startImportTS, false,
	                                 importFile.getVersion(), logW);
	       logW.write("B3 file will be imported (decision depends on command line parameter settings and last" +
	                  " history entry)");
	       // Case-insensitive FULL check; any other version runs a DELTA load.
	       if (importFile.getVersion().compareToIgnoreCase("FULL") == 0) {
	         //Start FULL update
	         LOGGER.log(Level.FINE, "Start FULL update of table DNI_BIC_INFO");
	         logW.write("Start FULL update of table DNI_BIC_INFO");
	         try {
	           // This load call takes no log writer, only the file, the locked flag and the record
	           // option.
	           if (bdUpd.startFULLUpdate(importFile, clPara.isForceL(),  clPara.getStrRecords())) {
	             LOGGER.log(Level.FINE, "Update history table");
	             //Update entry in DNI RDU HISTORY with current date
	             String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
	             System.out.println(lc);
	             logW.write(lc);
	             rduHistory.updatedNewEntry(true, logW);
	           }
	           else {
	             LOGGER.log(Level.FINE, "Update history table");
	             //Update entry in DNI RDU HISTORY with current date
	             rduHistory.updatedNewEntry(false, logW);
	           }
	         }
	         catch (LocException e1) {
	           // Load errors are logged with the B3 error message and the cause; the history entry
	           // stays unfinished.
	           LocException le = new LocException(RDUMessages.B3_ERROR_1);
	           LOGGER.log(Level.SEVERE, le.getMessage());
	           LOGGER.log(Level.SEVERE, e1.getMessage());
	         }
	         catch (IOException e) {
	           LocException le = new LocException(RDUMessages.B3_ERROR_1);
	           LOGGER.log(Level.SEVERE, le.getMessage());
	           LOGGER.log(Level.SEVERE, e.getMessage());
	         }
	       } else {
	         //Start DELTA update
	         LOGGER.log(Level.FINE, "Start DELTA update of table DNI_BIC_INFO");
	         logW.write("Start DELTA update of table DNI_BIC_INFO");
	         try {
	           // DELTA load with the same three arguments.
	           if (bdUpd.startDELTAUpdate(importFile, clPara.isForceL(), clPara.getStrRecords())) {
	             LOGGER.log(Level.FINE, "Update history table");
	             //Update entry in DNI RDU HISTORY with current date
	             String lc = RDUMessages.LOAD_COMPLETED.getUserResponseCode().getMessageText();
	             System.out.println(lc);
	             logW.write(lc);
	             rduHistory.updatedNewEntry(true, logW);
	           }
	           else {
	             LOGGER.log(Level.FINE, "Update history table");
	             //Update entry in DNI RDU HISTORY with current date
	             rduHistory.updatedNewEntry(false, logW);
	           }
	         }
	         catch (LocException e1) {
	           // Same handling as the FULL branch, with the DELTA error message.
	           LocException le = new LocException(RDUMessages.B3_ERROR_2);
	           LOGGER.log(Level.SEVERE, le.getMessage());
	           LOGGER.log(Level.SEVERE, e1.getMessage());
	         }
	         catch (IOException e) {
	           LocException le = new LocException(RDUMessages.B3_ERROR_2);
	           LOGGER.log(Level.SEVERE, le.getMessage());
	           LOGGER.log(Level.SEVERE, e.getMessage());
	         }
	       }
	     }
	     else {
	       // Reading failed, the activation check rejected the file, or nothing was accepted.
	       String filename = importFile.getImportF().getName();
	       LocException le2 = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { filename });
	       LOGGER.log(Level.SEVERE, le2.getMessage());
	       logW.write(le2.getMessage());
	     }
	     logW.closeLogfile();
	   }
	   else {
	     String filename = importFile.getImportF().getName();
	     LocException le = new LocException(RDUMessages.INVALID_FILE_1, new Object[] { filename });
	     LOGGER.log(Level.WARNING, le.getMessage());
	     logW.write(le.getMessage());
	     logW.closeLogfile();
	   }
	   LOGGER.exiting(CLS, MTHB3Up);
	}


//*********************************** methods for reading imported flat files *****************************************************************
  
  /**
   * Read the currency flat file.
   *
   * @param importFile
   * @param logW
   *
   * @return ArrayList<CURecord> 
   * @throws LocException
   */
  private ArrayList<CURecord> readCUFile(ImportFile importFile, LogFileWriter logW) throws LocException {

    // Reads the whole file into memory as CURecord objects; the first line must be a valid header,
    // and every later line is either added to the list or counted as rejected.
    LOGGER.entering(CLS, MTHrCUF);

    CURecord cu = null;

    // Counts rejected data rows, both blank and unparseable; the header never counts here.
    int flagF = 0;//not valid records

    HashMap<String, Integer> flagMap = new HashMap<String, Integer>();
    // Per-flag counters for the log summary; only D, A, U and M are keys, so the count relies on
    // each parsed record reporting one of these four flags.
    flagMap.put("D", 0);
    flagMap.put("A", 0);
    flagMap.put("U", 0);
    flagMap.put("M", 0);

    BufferedReader reader = null;

    try {
      // A missing file becomes a LocException with the system message, which ctUpdate's caller
      // path turns into the INVALID_FILE_2 report.
      reader = new BufferedReader(new FileReader(importFile.getImportF()));
    }
    catch (FileNotFoundException e) {
      LocException ex = new LocException(RDUMessages.UNKNOWN_ERROR_1, new Object[] { e.getMessage() });
      throw ex;
    }

    ArrayList<CURecord> curList = new ArrayList<CURecord>();
    LOGGER.log(Level.FINE, "Start to read CU File");

    String inputLine = null;

    String logMsg = RDUMessages.READING_FILE.getUserResponseCode().format(new Object[] { "currency" });

    System.out.println(logMsg);
    int i = 0;
    logW.write("############################################################################");
    logW.write("Read CU file");
    //Iterate through the CU file
    try {
      while ((inputLine = reader.readLine()) != null) {
        i++;

        if (i == 1) { //Header check

          try {
            cu = new CURecord(inputLine, i, LOGGER);
          }
          catch (LocException e) {
            //an invalid header stops the update
            throw e;
          }
        }
        else {
          String iStr = "" + i;
          if (i < 10) {
            iStr = "0" + iStr;
          }
          if (i < 100) {
            iStr = "0" + iStr;
          }

          // A line with only whitespace counts as rejected and is noted in the log, then skipped
          // without parsing.
          if (inputLine.trim().length() == 0) {
            flagF++;
            logW.write("Row " + this.getNumberFormat().format(i) + " of CU import file is empty");
            continue;
          }

          // A row that fails to parse is logged with its number and reason and counted as
          // rejected; reading goes on with the next line.
          try {
            cu = new CURecord(inputLine, i, LOGGER);
            curList.add(cu);
            String flag = cu.getModificationF();
            int flagAmount = flagMap.get(flag);
            flagAmount++;
            flagMap.put(flag, flagAmount);
          }
          catch (LocException e) {
            LOGGER.log(Level.FINE, "row " + i + " is not valid");
            flagF++;
            logW.write("Row " + this.getNumberFormat().format(i) + " of CU import file is not valid. " +
                       e.getMessage());
          }
        }

      }
    }
    catch (IOException e) {
      // Any read error after opening aborts the file with INVALID_CUFILE_1; records read so far
      // are discarded.
      throw new LocException(RDUMessages.INVALID_CUFILE_1);
    }

    // i includes the header; for example a header, three valid rows and one blank line give i = 5,
    // flagF = 1 and a list of three.
    logCountFlagSummary(i, flagF, flagMap);
    // Stored for cuUpdate, which adds it to the list size for the total row count.
    this.rejCU = flagF;

    if (curList.size() == 0) {
      logW.write("No rows for update in file");
    }
    LOGGER.exiting(CLS, MTHrCUF);

    return curList;
  }


  /**
   * Read the country flat file.
   *
   * @param importFile
   * @param logW
   *
   * @return ArrayList<CTRecord> 
   * @throws LocException
   */
  private ArrayList<CTRecord> readCTFile(ImportFile importFile, LogFileWriter logW) throws LocException {

    // Same algorithm as readCUFile, producing CTRecord objects and storing the rejected count in
    // rejCT.
    LOGGER.entering(CLS, MTHrCTF);

    CTRecord ct = null;

    int flagF = 0;//not valid records

    HashMap<String, Integer> flagMap = new HashMap<String, Integer>();
    flagMap.put("D", 0);
    flagMap.put("A", 0);
    flagMap.put("U", 0);
    flagMap.put("M", 0);

    BufferedReader reader = null;

    try {
      reader = new BufferedReader(new FileReader(importFile.getImportF()));
    }
    catch (FileNotFoundException e) {
      LocException ex = new LocException(RDUMessages.UNKNOWN_ERROR_1, new Object[] { e.getMessage() });
      throw ex;
    }

    ArrayList<CTRecord> ctyList = new ArrayList<CTRecord>();
    LOGGER.log(Level.FINE, "Start to read CT File");

    String inputLine = null;

    String logMsg = RDUMessages.READING_FILE.getUserResponseCode().format(new Object[] { "country" });

    System.out.println(logMsg);
    int i = 0;
    logW.write("############################################################################");
    logW.write("Read CT file");
    //Iterate through the CT file
    try {
      while ((inputLine = reader.readLine()) != null) {
        i++;

        if (i == 1) { //Header check

          try {
            // The header is validated only; a LocException here aborts the read and propagates to
            // ctUpdate.
            ct = new CTRecord(inputLine, i, LOGGER);
          }
          catch (LocException e) {
            //an invalid header stops the update
            throw e;
          }
        }
        else {
          String iStr = "" + i;
          if (i < 10) {
            iStr = "0" + iStr;
          }
          if (i < 100) {
            iStr = "0" + iStr;
          }

          // Blank data lines are rejected without parsing.
          if (inputLine.trim().length() == 0) {
            flagF++;
            logW.write("Row " + this.getNumberFormat().format(i) + " of CT import file is empty");
            continue;
          }

          // Valid rows are kept and counted by modification flag; invalid ones are logged and
          // counted in flagF.
          try {
            ct = new CTRecord(inputLine, i, LOGGER);
            ctyList.add(ct);
            String flag = ct.getModificationF();
            int flagAmount = flagMap.get(flag);
            flagAmount++;
            flagMap.put(flag, flagAmount);
          }
          catch (LocException e) {
            LOGGER.log(Level.FINE, "Row " + i + " is not valid");
            flagF++;
            logW.write("Row " + this.getNumberFormat().format(i) + " of CT import file is not valid. " +
                       e.getMessage());
          }
        }

      }
    }
    catch (IOException e) {
      // A read error after opening aborts with INVALID_CTFILE_1.
      throw new LocException(RDUMessages.INVALID_CTFILE_1);
    }

    logCountFlagSummary(i, flagF, flagMap);
    // Read by ctUpdate for its total row count.
    this.rejCT = flagF;

    if (ctyList.size() == 0) {
      logW.write("No rows for update in file");
    }
    LOGGER.exiting(CLS, MTHrCTF);

    return ctyList;
  }
  
  
  /**
   * Read BIC file and check for valid file type
   *
   * @param importFile Wrapper for import file with type and version
   * @param logW
   * @param recFlag value of the -records parameter
   * @return HashMap<String, Integer> with the number of accepted and rejected rows
   * @throws LocException
   */
  public HashMap<String, Integer> readBIFile(ImportFile importFile, LogFileWriter logW,
                                             String recFlag) throws LocException {

    // Validates and counts the BIC file without keeping rows: one BIRecord is filled line by line
    // through setValues, and the result is a map with ACCEPTED and REJECTED counts.
    LOGGER.entering(CLS, MTHrBIF);

    HashMap<String, Integer> accMap = new HashMap<String, Integer>();
    accMap.put("ACCEPTED", 0);
    accMap.put("REJECTED", 0);

    int rejected = 0;

    int accepted = 0;

    BufferedReader reader = null;

    try {
      reader = new BufferedReader(new FileReader(importFile.getImportF()));
    }
    catch (FileNotFoundException e) {
      LocException ex = new LocException(RDUMessages.UNKNOWN_ERROR_1, new Object[] { e.getMessage() });
      throw ex;
    }

    LOGGER.log(Level.FINE, "Start to read BI File");

    String inputLine = null;
    Timestamp importTS = null;

    BIRecord bi = null;

    int i = 0;
    HashMap<String, Integer> flagMap = new HashMap<String, Integer>();
    flagMap.put("D", 0);
    flagMap.put("A", 0);
    flagMap.put("U", 0);
    flagMap.put("M", 0);


    String logMsg = RDUMessages.READING_FILE.getUserResponseCode()
      .format(new Object[] { "BIC" });

    System.out.println(logMsg);
    logW.write("############################################################################");
    logW.write(logMsg);
    //Iterate through the BI file
    try {
      while ((inputLine = reader.readLine()) != null) {
        i++;
        // Prints one dot per 10,000 lines read as progress on the console.
        if (i % 10000 == 0) {
          System.out.print(".");
        }

        if (i == 1) { //Header check

          try {

            if (bi == null) {
              bi = new BIRecord(inputLine, i, logW, LOGGER);
            }
            else {
              bi.setValues(inputLine, i, logW);
            }
          }
          catch (LocException e) {
            //an invalid header stops the update
            throw e;
          }
        }
        else {
          String iStr = "" + i;
          if (i < 10) {
            iStr = "0" + iStr;
          }
          if (i < 100) {
            iStr = "0" + iStr;
          }

          // Blank lines count as rejected.
          if (inputLine.trim().length() == 0) {
            rejected++;
            logW.write("Row " + this.getNumberFormat().format(i) + " of BI import file is empty");
            continue;
          }

          try {
            if (bi == null) {
              bi = new BIRecord(inputLine, i, logW, LOGGER);
            }
            else {
              bi.setValues(inputLine, i, logW);
            }
            String flag = bi.getModificationF();
            int flagAmount = flagMap.get(flag);
            flagAmount++;
            flagMap.put(flag, flagAmount);
            // A row with a UBIC is always accepted; without one, it is rejected when the record
            // option equals ubic ignoring case, and accepted for any other option value. The
            // option is never null here because setDefaultParaValues fills it.
            if (bi.getUBic() != null) {
              accepted++;
            }
            else {
              if (recFlag.equalsIgnoreCase(this.defaultRecordPara)) {
                rejected++;
              }
              else { //not only rows with ubic
                accepted++;
              }
            }
          }
          catch (LocException e) {
            LOGGER.log(Level.FINE, "Row " + i + " is not valid" + e.getMessage());
            rejected++;
            logW.write("Row " + this.getNumberFormat().format(i) + " of BI import file is not valid. " +
                       e.getMessage());
          }
        }
      }
    }
    catch (IOException e) {
      // A read error after opening aborts with INVALID_BIFILE_1.
      throw new LocException(RDUMessages.INVALID_BIFILE_1);
    }

    // The summary gets the line count including the header, the rejected rows and the per-flag
    // counts.
    logCountFlagSummary(i, rejected, flagMap);

    if (accepted == 0) {
      logW.write("No rows for update in file");
    }
    LOGGER.exiting(CLS, MTHrCTF);

    // Both keys are always written, so callers can unbox them without a null check.
    accMap.put("ACCEPTED", accepted);
    accMap.put("REJECTED", rejected);
    return accMap;

  }


/**
	 * Read FI file and check for valid file type
	 *
	 * @param importFile Wrapper for import file with type and version
	 * @param logW
	 * @param recFlag value of the -records parameter
	 * @return HashMap<String, Integer> with the number of accepted and rejected rows
	 * @throws LocException
	 */
	public HashMap<String, Integer> readFIFile(ImportFile importFile, LogFileWriter logW, String recFlag) throws LocException {

	    // Validates and counts an FI file like readBIFile, but every valid data row counts as
	    // accepted; the record option plays no part in the count.
	    LOGGER.entering(CLS, MTHrFIF);

	    HashMap<String, Integer> accMap = new HashMap<String, Integer>();
	    accMap.put("ACCEPTED", 0);
	    accMap.put("REJECTED", 0);

	    int rejected = 0;

	    int accepted = 0;

	    BufferedReader reader = null;

	    try {
	      reader = new BufferedReader(new FileReader(importFile.getImportF()));
	    }
	    catch (FileNotFoundException e) {
	      LocException ex = new LocException(RDUMessages.UNKNOWN_ERROR_1, new Object[] { e.getMessage() });
	      throw ex;
	    }

	    LOGGER.log(Level.FINE, "Start to read FI File");

	    String inputLine = null;
	    Timestamp importTS = null;

	    FIRecord fi = null;

	    int i = 0;
	    HashMap<String, Integer> flagMap = new HashMap<String, Integer>();
	    flagMap.put("D", 0);
	    flagMap.put("A", 0);
	    flagMap.put("U", 0);
	    flagMap.put("M", 0);

	    String logMsg = RDUMessages.READING_FILE.getUserResponseCode().format(new Object[] { "BIC" });

	    System.out.println(logMsg);
	    logW.write("############################################################################");
	    logW.write(logMsg);
	    //Iterate through the FI file
	    try {
	      while ((inputLine = reader.readLine()) != null) {
	        i++;
	        // One dot per 10,000 lines as console progress.
	        if (i % 10000 == 0) {
	          System.out.print(".");
	        }

	        if (i == 1) { //Header check

	          try {

	            // The header line creates the FIRecord, so every data row later takes the
	            // setValues branch.
	            if (fi == null) {
	              fi = new FIRecord(inputLine, i, LOGGER);
	            }
	            else {
	              fi.setValues(inputLine, i);
	            }
	          }
	          catch (LocException e) {
	            //an invalid header stops the update
	            throw e;
	          }
	        }
	        else {
	          String iStr = "" + i;
	          if (i < 10) {
	            iStr = "0" + iStr;
	          }
	          if (i < 100) {
	            iStr = "0" + iStr;
	          }
	          // Blank data lines count as rejected.
	          if (inputLine.trim().length() == 0) {
	            rejected++;
	            logW.write("Row " + getNumberFormat().format(i) + " of FI import file is empty");
	            continue;
	          }
	          try {
	            if (fi == null) {
	              fi = new FIRecord(inputLine, i, LOGGER);
	            }
	            else {
	              // Each data row that parses is counted as accepted here and then counted by its
	              // modification flag.
	              fi.setValues(inputLine, i);
	              accepted++;
	            }
	            String flag = fi.getModificationF();
	            int flagAmount = flagMap.get(flag);
	            flagAmount++;
	            flagMap.put(flag, flagAmount);
	          }
	          catch (LocException e) {
	            LOGGER.log(Level.FINE, "Row " + i + " is not valid" + e.getMessage());
	            rejected++;
	            logW.write("Row " + getNumberFormat().format(i) + " of FI import file is not valid. " + e.getMessage());
	          }
	        }
	      }
	    }
	    catch (IOException e) {
	      // A read error after opening aborts with INVALID_FIFILE_1.
	      throw new LocException(RDUMessages.INVALID_FIFILE_1);
	    }
	    logCountFlagSummary(i, rejected, flagMap);
	    if (accepted == 0) {
	      logW.write("No rows for update in file");
	    }
	    LOGGER.exiting(CLS, MTHrFIF);
	    // Both keys are written, so fiUpdate can unbox them directly.
	    accMap.put("ACCEPTED", accepted);
	    accMap.put("REJECTED", rejected);
	    return accMap;
	}
	
	
  /**
	* Read B3 file and check for valid file type
	* @param importFile Wrapper for import file with type and version
	* @return HashMap<String, Integer>
	*
	* @throws LocException
	*/
	public HashMap<String, Integer> readBDFile(ImportFile importFile, LogFileWriter logW, String recFlag) throws LocException {
	    // Validates and counts a B3 file like readBIFile, and also checks activation: unless
	    // -future is set, a single row not yet active makes the method throw after the whole file
	    // is read.
	    LOGGER.entering(CLS, MTHrB3F);
	    // Becomes 0 as soon as an inactive row is found without -future; it decides between
	    // returning counts and throwing.
	    int greenLight = 1;
	    HashMap<String, Integer> accMap = new HashMap<String, Integer>();
	    accMap.put("ACCEPTED", 0);
	    accMap.put("REJECTED", 0);
	    int rejected = 0;
	    int accepted = 0;
	    BufferedReader reader = null;
	    // Starts at the current time, so only activation dates later than now replace it; the
	    // message thus names the latest future activation date found.
	    Date lastActivationDate = new Date();
	    try {
	      reader = new BufferedReader(new FileReader(importFile.getImportF()));
	    }
	    catch (FileNotFoundException e) {
	      LocException ex = new LocException(RDUMessages.UNKNOWN_ERROR_1, new Object[] { e.getMessage() });
	      throw ex;
	    }
	    LOGGER.log(Level.FINE, "Start to read B3 File");
	    String inputLine = null;
	    Timestamp importTS = null;
	    BDRecord bi = null;
	    int i = 0;
	    HashMap<String, Integer> flagMap = new HashMap<String, Integer>();
	    flagMap.put("D", 0);
	    flagMap.put("A", 0);
	    flagMap.put("U", 0);
	    flagMap.put("M", 0);
	    String logMsg =
	      RDUMessages.READING_FILE.getUserResponseCode().format(new Object[] { "BIC" });
	    System.out.println(logMsg);
	    logW.write("############################################################################");
	    logW.write(logMsg);
	    //Iterate through the B3 file
	    try {
	      while ((inputLine = reader.readLine()) != null) {
	        i++;
	        if (i % 10000 == 0) {
	          System.out.print(".");
	        }
	        if (i == 1) { //Header check
	          try {
	            // The header line creates the BDRecord that later rows refill through setValues.
	            if (bi == null) {
	              bi = new BDRecord(inputLine, i, LOGGER);
	            }
	            else {
	              bi.setValues(inputLine, i);
	            }
	          }
	          catch (LocException e) {
	            //an invalid header stops the update
	            throw e;
	          }
	        }
	        else {
	          String iStr = "" + i;
	          if (i < 10) {
	            iStr = "0" + iStr;
	          }
	          if (i < 100) {
	            iStr = "0" + iStr;
	          }
	          // Blank data lines count as rejected.
	          if (inputLine.trim().length() == 0) {
	            rejected++;
	            logW.write("Row " + getNumberFormat().format(i) + " of BI import file is empty");
	            continue;
	          }
	          try {
	            if (bi == null) {
	              bi = new BDRecord(inputLine, i, LOGGER);
	            }
	            else {
	              bi.setValues(inputLine, i);
	              // A row with a BIC is accepted; without one, the record option ubic (any case)
	              // rejects it and any other value accepts it.
	              if (bi.getBic() != null) {
	                accepted++;
	              }
	              else {
	                if (recFlag.equalsIgnoreCase(this.defaultRecordPara)) {
	                  rejected++;
	                }
	                else { //not only rows with ubic
	                  accepted++;
	                }
	              }
	            }
	            //rows not yet active stop the import unless -future is set
	            if ((!clPara.isForceF()) && (!bi.isActive())) {
	              greenLight = 0;
	              accepted = 0;
	              if (bi.activationDate.after(lastActivationDate)) lastActivationDate =
	                  (Date)bi.activationDate.clone();
	            }
	            // Flags are counted for every row that parsed, active or not.
	            String flag = bi.getModificationF();
	            int flagAmount = flagMap.get(flag);
	            flagAmount++;
	            flagMap.put(flag, flagAmount);
	          }
	          catch (LocException e) {
	            logW.write("Row " + getNumberFormat().format(i) + " of B3 import file is not valid. " +
	                       e.getMessage());
	            rejected++;
	          }
	        }
	      }
	      // The reader is closed here once the loop ends normally.
	      reader.close();
	    }
	    catch (IOException e) {
	      // A read error aborts with INVALID_B3_FILE_1.
	      throw new LocException(RDUMessages.INVALID_B3_FILE_1);
	    }
	    // With no inactive row found, the counts are logged and returned as in readBIFile.
	    if (greenLight != 0) {
	      logCountFlagSummary(i, rejected, flagMap);
	      if (accepted == 0) {
	        logW.write("No rows for update in file");
	      }
	      LOGGER.exiting(CLS, MTHrCTF);
	      accMap.put("ACCEPTED", accepted);
	      accMap.put("REJECTED", rejected);
	      return accMap;
	    }
	    else {
	      // The latest activation date is formatted as year-month-day and sent, with the file, in
	      // the BD_ACTIVATION_DATE error; b3Update catches it and skips the import.
	      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	      String dateStr = dateFormat.format(lastActivationDate.getTime());
	      System.out.println("\n");
	      throw new LocException(RDUMessages.BD_ACTIVATION_DATE, new Object[] { importFile.getImportF(), dateStr });
	    }
	}
	  
	
  //*********************************** auxiliary methods *****************************************************************

  /**
   * This method check RDU parameters and set the required ones with default values.
   *
   */
  private void setDefaultParaValues() {

    // Fills only the options the user left unset, so explicit values always win.
    LOGGER.entering(CLS, MTHsetParaV);

    //Default -dir parameter
    if (clPara.getStrFileDir() == null) {
      // The file directory defaults to the working directory of the JVM.
      LOGGER.log(Level.FINE, "Directory parameter -dir not set, look in current directory: " +
                 System.getProperty("user.dir"));

      clPara.setFileDir(System.getProperty("user.dir"));
    }

    //Default -records parameter
    if (clPara.getStrRecords() == null) {
      LOGGER.log(Level.FINE, "Record parameter -record not set, use default value 'ubic'");

      // The ubic default makes the BIC and B3 readers reject rows that lack the identifier.
      clPara.setRecordFlag(defaultRecordPara);
    }

    //Default log file directory
    if (clPara.getStrLogPath() == null) {
      LOGGER.log(Level.FINE, "Logfile directory not set, use default value: current directory");
      // Log files go to the working directory unless a path was given.
      clPara.setStrLogPath(System.getProperty("user.dir"));
    }

    LOGGER.exiting(CLS, MTHsetParaV);
  }

  /**
   * Check currency import file process and after that, initialize currency update process.
   * 
   * @throws LocException
   */
  private void tryToStartCUUpdate() throws LocException {

    // All five tryToStart methods share this pattern: an invalid file throws INVALID_FILE_2 to
    // run, a valid one opens a log writer and calls the update method, and only that path sets
    // returnCode to 0.
    LOGGER.entering(CLS, MTHtryCU);
    System.out.println("-------------------------------------------------------------------------------");
    //Get the import file
    ImportFile importFile = importFiles.get("CU");

    // Logs whether the map holds a CU entry; run calls this method only when it does.
    String typeMsg =
      RDUMessages.USER_RESPONSE_TYPE_1.getUserResponseCode().format(new Object[] { "CU", importFiles.containsKey("CU") });

    LOGGER.log(Level.FINE, typeMsg);

    if (importFile != null) {
      // An invalid file throws to run, which logs it and moves on; returnCode is not changed.
      if (importFile.isValid()) {
        String nameMsg =
          RDUMessages.USER_RESPONSE_TYPE_0.getUserResponseCode().format(new Object[] { "currency",
                                                                                       importFile.getImportF().getName() });
        System.out.println(nameMsg);

        Date today = new Date();
        Timestamp startImportTS = new Timestamp(today.getTime());
        // The activation date is turned into java.sql.Date for the history entry.
        java.sql.Date activationDate = new java.sql.Date(importFile.getActivationDate().getTime());

        //Last history entry of this file type
        HistoryEntry lastImportCU = rduHistory.getLastEntry("CU");

        //Create log file handle writer
        try {
          // A log writer that cannot be opened ends the process with 8 through exit, which also
          // releases the history lock.
          logW = new LogFileWriter("CU", today, clPara.getStrLogPath(), LOGGER);
        }
        catch (LocException e) {
          LOGGER.log(Level.FINE, "RC: 8");
          LOGGER.log(Level.SEVERE, e.getMessage());
          exit(8);
        }

        cuUpdate(importFile, lastImportCU, startImportTS, activationDate);

        // Set after cuUpdate returns, whether or not the data was loaded; a refused or empty file
        // still yields 0.
        this.returnCode = 0;

      }
      else {
        LocException ie = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { importFile.getImportF().getName() });
        LOGGER.log(Level.FINE, ie.getMessage());
        throw ie;
      }
    }

    LOGGER.exiting(CLS, MTHtryCU);
  }


  /**
   * Check country import file process and after that, initialize country update process.
   * 
   * @throws LocException
   */
  private void tryToStartCTUpdate() throws LocException {

    // Same steps as tryToStartCUUpdate for the CT file and history type CT.
    LOGGER.entering(CLS, MTHtryCT);
    System.out.println("-------------------------------------------------------------------------------");
    //Get the import file
    ImportFile importFile = importFiles.get("CT");

    String typeMsg =
      RDUMessages.USER_RESPONSE_TYPE_1.getUserResponseCode().format(new Object[] { "CT", importFiles.containsKey("CT") });

    LOGGER.log(Level.FINE, typeMsg);

    if (importFile != null) {
      // An invalid CT file is thrown to run and logged there.
      if (importFile.isValid()) {
        String nameMsg =
          RDUMessages.USER_RESPONSE_TYPE_0.getUserResponseCode().format(new Object[] { "country",
                                                                                       importFile.getImportF().getName() });
        System.out.println(nameMsg);

        Date today = new Date();
        Timestamp startImportTS = new Timestamp(today.getTime());
        java.sql.Date activationDate = new java.sql.Date(importFile.getActivationDate().getTime());

        //Last history entry of this file type
        HistoryEntry lastImportCT = rduHistory.getLastEntry("CT");

        //Create log file handle writer
        try {
          // A log writer failure ends the process with 8 through exit.
          logW = new LogFileWriter("CT", today, clPara.getStrLogPath(), LOGGER);
        }
        catch (LocException e) {
          LOGGER.log(Level.FINE, "RC: 8");
          LOGGER.log(Level.SEVERE, e.getMessage());
          exit(8);
        }
        ctUpdate(importFile, lastImportCT, startImportTS, activationDate);

        // Reached after ctUpdate, whatever its outcome.
        this.returnCode = 0;

      }
      else {
        LocException ie = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { importFile.getImportF().getName() });
        LOGGER.log(Level.FINE, ie.getMessage());
        throw ie;
      }
    }

    LOGGER.exiting(CLS, MTHtryCT);
  }

  /**
   * Check bic import file process and after that, initialize bic update process.
   *
   * @throws LocException
   */
  private void tryToStartBIUpdate() throws LocException {

    // BIC variant: besides the CU steps, it compares the file with the latest history entry of any
    // type and stops the process when switching from another type is not allowed.
    LOGGER.entering(CLS, MTHtryBI);
    System.out.println("-------------------------------------------------------------------------------");
    //Get the import file
    ImportFile importFile = importFiles.get("BI");

    String typeMsg = RDUMessages.USER_RESPONSE_TYPE_1.getUserResponseCode()
      .format(new Object[] { "BI", importFiles.containsKey("BI") });

    LOGGER.log(Level.FINE, typeMsg);

    if (importFile != null) {
      if (importFile.isValid()) {
        String nameMsg = RDUMessages.USER_RESPONSE_TYPE_0.getUserResponseCode()
          .format(new Object[] { "BIC", importFile.getImportF().getName() });
        System.out.println(nameMsg);

        Date today = new Date();

        //open the required logFile for logging current import information
        try {
          // Opened before the history lookups so that the migration messages below can be written
          // to it.
          logW = new LogFileWriter("BI", today, clPara.getStrLogPath(), LOGGER);
        }
        catch (LocException e) {
          LOGGER.log(Level.FINE, "RC: 8");
          LOGGER.log(Level.SEVERE, e.getMessage());
          exit(8);
        }

        Timestamp startImportTS = new Timestamp(today.getTime());
        java.sql.Date activationDate = new java.sql.Date(importFile.getActivationDate().getTime());

        //Last history entry of this file type
        HistoryEntry lastImportBI = rduHistory.getLastEntry("BI");
        //look for the latest entry in the database
        HistoryEntry latestImport = rduHistory.getLatestEntry();
        // With an empty history there is no earlier type to switch from, so the import goes ahead.
        if (latestImport != null) {
          LOGGER.log(Level.FINE,
                     "Last Import was: " + latestImport.getFileVersion() + "  " + latestImport.getRefDataType());
          // A latest entry of type BI or LT needs no migration and the import continues.
          if (latestImport.getRefDataType().equals("BI") || latestImport.getRefDataType().equals("LT")) {
            //do nothing
          }
          else { //migration but not allowed
            // With -migrate, only a DELTA version (exact, case-sensitive comparison) is refused:
            // the history is unlocked and the process exits with 8. Any other version continues,
            // and biUpdate then calls migrateWriteProtected.
            if (clPara.isMigrate()) {
              LOGGER.log(Level.FINE, "migrate parameter is used");
              if (importFile.getVersion().equals("DELTA")) {

                String migrateMsg =
                  RDUMessages.DELTA_MIGRATION.getUserResponseCode().format(new Object[] { })
                  ;
                LOGGER.log(Level.FINE, migrateMsg);
                System.out.println(migrateMsg);
                if (logW != null) {
                  logW.write(migrateMsg);
                }
                unlockHistory();
                System.exit(8);
              }
            }
            else {//no migration
              // Without -migrate a switch from another type is refused: the lock is released, the
              // message and the manual are shown, and the process exits with 8. For example, a
              // latest entry of type FI blocks a BI import here.
              unlockHistory();
              String migrateMsg;
              migrateMsg = RDUMessages.BICPLUSIBAN_DIR_0.getUserResponseCode().format(new Object[] { });

              LOGGER.log(Level.FINE, migrateMsg);
              System.out.println(migrateMsg);
              if (logW != null) logW.write(migrateMsg);
              LOGGER.log(Level.FINE, migrateMsg);
              new Manual().showText();
              System.exit(8);
            }
          }
        }
        // Reached when no migration block stopped the run.
        biUpdate(importFile, lastImportBI, startImportTS, activationDate);
        this.returnCode = 0;
      }
      else {
        LocException ie = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { importFile.getImportF().getName() });
        LOGGER.log(Level.FINE, ie.getMessage());
        throw ie;
      }
    }

    LOGGER.exiting(CLS, MTHtryBI);
  }

  /**
   * Check fi import file process and after that, initialize fi update process.
   *
   * @throws LocException
   */
  private void tryToStartFIUpdate() throws LocException {

    // FI variant of tryToStartBIUpdate: the same migration rules apply, with FI or LT as the types
    // that need no migration.
    LOGGER.entering(CLS, MTHtryFI);
    System.out.println("-------------------------------------------------------------------------------");
    //Get the import file
    ImportFile importFile = importFiles.get("FI");

    String typeMsg = RDUMessages.USER_RESPONSE_TYPE_1.getUserResponseCode()
      .format(new Object[] { "FI", importFiles.containsKey("FI") });

    LOGGER.log(Level.FINE, typeMsg);

    if (importFile != null) {
      if (importFile.isValid()) {
        String nameMsg = RDUMessages.USER_RESPONSE_TYPE_0.getUserResponseCode()
          .format(new Object[] { "BIC", importFile.getImportF().getName() });
        System.out.println(nameMsg);

        Date today = new Date();

        //open the required logFile for logging current import information
        try {
          // Opened first so the migration messages can be logged.
          logW = new LogFileWriter("FI", today, clPara.getStrLogPath(), LOGGER);
        }
        catch (LocException e) {
          LOGGER.log(Level.FINE, "RC: 8");
          LOGGER.log(Level.SEVERE, e.getMessage());
          exit(8);
        }

        Timestamp startImportTS = new Timestamp(today.getTime());
        java.sql.Date activationDate = new java.sql.Date(importFile.getActivationDate().getTime());

        //Last history entry of this file type
        HistoryEntry lastImportFI = rduHistory.getLastEntry("FI");
        //look for the latest entry in the database
        HistoryEntry latestImport = rduHistory.getLatestEntry();
        if (latestImport != null) {
          LOGGER.log(Level.FINE,
                     "Last Import was: " + latestImport.getFileVersion() + "  " + latestImport.getRefDataType());
          // A latest entry of type FI or LT lets the import proceed without migration.
          if (latestImport.getRefDataType().equals("FI") || latestImport.getRefDataType().equals("LT")) {
            //do nothing
          }
          else { //migration but not allowed
            // With -migrate only a DELTA version is refused, after unlocking, with exit code 8.
            if (clPara.isMigrate()) {
              LOGGER.log(Level.FINE, "-migrate parameter is used");
              if (importFile.getVersion().equals("DELTA")) {

                String migrateMsg =
                  RDUMessages.DELTA_MIGRATION.getUserResponseCode().format(new Object[] { })
                  ;
                LOGGER.log(Level.FINE, migrateMsg);
                System.out.println(migrateMsg);
                if (logW != null) {
                  logW.write(migrateMsg);
                }
                unlockHistory();
                System.exit(8);
              }
            }
            else {//no migration
              // Without -migrate the switch is refused with BIC_DIR_0, the manual and exit code 8.
              unlockHistory();
              String migrateMsg;
              migrateMsg = RDUMessages.BIC_DIR_0.getUserResponseCode().format(new Object[] { });

              LOGGER.log(Level.FINE, migrateMsg);
              System.out.println(migrateMsg);
              if (logW != null) logW.write(migrateMsg);
              LOGGER.log(Level.FINE, migrateMsg);
              new Manual().showText();
              System.exit(8);
            }
          }
        }
        // Reached when the history allows this FI import.
        fiUpdate(importFile, lastImportFI, startImportTS, activationDate);
        this.returnCode = 0;
      }
      else {
        LocException ie = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { importFile.getImportF().getName() });
        LOGGER.log(Level.FINE, ie.getMessage());
        throw ie;
      }
    }

    LOGGER.exiting(CLS, MTHtryFI);
  }
  
  /**
	* Check B3 import file process and after that, initialize bic update process.
	*
	* @throws LocException
	*/
	
	private void tryToStartB3Update() throws LocException {
		
		// B3 variant of tryToStartBIUpdate: the same migration rules apply, with B3 or LT as the
		// types that need no migration.
		LOGGER.entering(CLS, MTHtryB3);
		System.out.println("-------------------------------------------------------------------------------");
		//Get the import file
		ImportFile importFile = importFiles.get("B3");
		String typeMsg = RDUMessages.USER_RESPONSE_TYPE_1.getUserResponseCode()
		 		 			.format(new Object[] { "B3", importFiles.containsKey("B3") });
		LOGGER.log(Level.FINE, typeMsg);
		if (importFile != null) {
			if (importFile.isValid()) {
		    		String nameMsg = RDUMessages.USER_RESPONSE_TYPE_0.getUserResponseCode()
		        	.format(new Object[] { "B3", importFile.getImportF().getName() });
		      	System.out.println(nameMsg);
		      	Date today = new Date();
		      
		      	//open the required logFile for logging current import information
		      	try {
		        		// A log writer failure ends the process with 8 through exit.
		        		logW = new LogFileWriter("B3", today, clPara.getStrLogPath(), LOGGER);
		     	}
		       catch (LocException e) {
		        		LOGGER.log(Level.FINE, "RC: 8");
		       		LOGGER.log(Level.SEVERE, e.getMessage());
		        		exit(8);
		       }
		   	Timestamp startImportTS = new Timestamp(today.getTime());
		   	java.sql.Date activationDate = new java.sql.Date(importFile.getActivationDate().getTime());
		   	//Last history entry of this file type
		   	HistoryEntry lastImportBi = rduHistory.getLastEntry("B3");
		   	//look for the latest entry in the database
		   	HistoryEntry latestImport = rduHistory.getLatestEntry();
		   	if (latestImport != null) {
		   		LOGGER.log(Level.FINE,
		   		"Last Import was: " + latestImport.getFileVersion() + "  " + latestImport.getRefDataType());
		   		// A latest entry of type B3 or LT allows the import without migration.
		   		if (latestImport.getRefDataType().equals("B3") || latestImport.getRefDataType().equals("LT")) {
		   			//do nothing
		   		}
		   		else { //migration but not allowed
		   			// With -migrate only a DELTA version is refused, after unlocking, with exit
		   			// code 8.
		   			if (clPara.isMigrate()) {
		   				LOGGER.log(Level.FINE, "migrate parameter is used");
		   				if (importFile.getVersion().equals("DELTA")) {
		   					String migrateMsg = RDUMessages.DELTA_MIGRATION.getUserResponseCode()
		   					.format(new Object[] { });
		   					LOGGER.log(Level.FINE, migrateMsg);
		   					System.out.println(migrateMsg);
		   					if (logW != null) {
		   						logW.write(migrateMsg);
		   					}
		   					unlockHistory();
		   					System.exit(8);
		   				}
		   			} 
		   			else { //no migration
		   				// Without -migrate the switch is refused with BANK_DIR_0, the manual and
		   				// exit code 8.
		   				unlockHistory();
		   				String migrateMsg = RDUMessages.BANK_DIR_0.getUserResponseCode().format(new Object[] { });
		   				LOGGER.log(Level.FINE, migrateMsg);
		   				System.out.println(migrateMsg);
		   				if (logW != null) logW.write(migrateMsg);
		   				LOGGER.log(Level.FINE, migrateMsg);
		   				new Manual().showText();
		   				System.exit(8);
		   				unlockHistory();
		   			}
		   		}
		   	}
		   	// Reached when the history allows this B3 import.
		   	b3Update(importFile, lastImportBi, startImportTS, activationDate);
		   	this.returnCode = 0;
		   }
		   else {
		   	LocException ie = new LocException(RDUMessages.INVALID_FILE_2, new Object[] { importFile.getImportF().getName() });
		   	LOGGER.log(Level.FINE, ie.getMessage());
		   	throw ie;
		   }
	
		}
		LOGGER.exiting(CLS, MTHtryBI);
	}

  /**
   * Evaluate the import file names.
   *
   * @throws LocException
   */
  private void evalFilename() throws LocException {

    // Must run before anything reads importFiles; run calls it right after the helpers are built.
    LOGGER.entering(CLS, MTHevalF);

    importFiles = new HashMap<String, ImportFile>();

    // FileEvaluator.check returns the map that replaces the empty one; run later looks entries up
    // by the codes CT, CU, BI, FI and B3.
    if (clPara.getStrFileName() != null) {
      importFiles = fileEval.check(clPara.getStrFileName(), clPara.getStrFileDir());
    }
    else {
      // Without a file name option the process ends with 8; exit finds no history and no log
      // writer yet, so it only calls System.exit.
      LOGGER.log(Level.FINE, "RC: 8");
      LocException ie = new LocException(RDUMessages.WRONG_PARAMETER_2);
      LOGGER.log(Level.SEVERE, ie.getMessage());
      exit(8);
    }

    LOGGER.exiting(CLS, MTHevalF);
  }

  /**
   * Parse command line arguments using parameter class.
   *
   * @param args
   */
  private void parseCommandLineArgs(String[] args) {

    // Runs before defaults are applied and before any lock exists, so each failure can end the
    // process without cleanup.
    LOGGER.entering(CLS, MTHparseA);

    // No arguments, or a single blank one, shows the manual and exits with 8.
    if (args.length == 0 || (args.length == 1 && args[0].trim().length() < 1)) {
      LOGGER.log(Level.FINE, "No command line arguments. Show help text.");
      LOGGER.log(Level.FINE, "RC: 8");
      new Manual().showText();
      System.exit(8);
    }
    else {
      // Each raw argument is logged at FINE, before the logger is reconfigured.
      for (int i = 0; i < args.length; i++) {
        LOGGER.log(Level.FINE, "arg No " + i + " = " + args[i]);
      }
    }

    try {
      // Parameter reports bad options with IllegalArgumentException, whose message is placed into
      // the WRONG_PARAMETER_3 text.
      clPara.parseCmdLine(args);
    }
    catch (IllegalArgumentException iae) {
      LOGGER.log(Level.FINE, "RC: 8");
      String ue = iae.getMessage();
      LocException ie = new LocException(RDUMessages.WRONG_PARAMETER_3, new Object[] { ue });
      LOGGER.log(Level.SEVERE, ie.getMessage());
      exit(8);
    }

    LOGGER.exiting(CLS, MTHparseA);
  }

  /**
   * Set the lock for the table
   */
  private void lockHistory() {
    // The lock call gets the current time both as activation date and as import timestamp, plus
    // the force option.
    LOGGER.entering(CLS, MTHlH);

    Date today = new Date();
    Timestamp startImportTS = new Timestamp(today.getTime());

    java.sql.Date activationDate = new java.sql.Date(today.getTime());

    // lock returns false when it cannot set the lock; the process then stops with RDU_PROCESSING
    // and code 8, calling System.exit directly without unlocking.
    boolean lockSuccess = rduHistory.lock(activationDate, startImportTS, clPara.force());

    if (!lockSuccess) {
      LocException ie = new LocException(RDUMessages.RDU_PROCESSING);
      LOGGER.log(Level.SEVERE, ie.getMessage());
      System.exit(8);
    }

    LOGGER.exiting(CLS, MTHlH);
  }

  /**
   * Set up the history table
   */
  private void setHistory() {
    // Delegates to History; run calls it right after the lock is taken.
    LOGGER.entering(CLS, MTHsH);

    rduHistory.setHistory();

    LOGGER.exiting(CLS, MTHsH);
  }

  /**
   * Unlock the history table
   */
  private void unlockHistory() {
    LOGGER.entering(CLS, MTHulH);
    // Delegates to History; called at the normal end of run, by exit, and before the migration
    // refusals in the tryToStart methods.
    rduHistory.unlock();
    LOGGER.exiting(CLS, MTHulH);
  }

  /**
   * Close all db connections
   */
  private void closeDBCon() {
    LOGGER.entering(CLS, MTHcCon);
    // The BIC, FI and B3 updaters exist only when their files were given, so each is checked for
    // null.
    if (biUpd != null) {
      biUpd.closeCon();
    }
    if (fiUpd != null) {
      fiUpd.closeCon();
    }
    if (bdUpd != null) {
      bdUpd.closeCon();
    }
    // The CU and CT updaters are always created by init, so they are closed without a check.
    cuUpd.closeCon();
    ctUpd.closeCon();

    LOGGER.exiting(CLS, MTHcCon);
  }

  /**
   * DB connection initializing
   */
  private void init() {
    // Builds the history access first, because both updaters receive rduHistory in their
    // constructors.
    LOGGER.entering(CLS, MTHinit);
    // With authReq the constructors also receive the prompted credentials.
    if (this.authReq) {//AIX
      LOGGER.log(Level.FINE, "init rdu history db access (user, pw, schema, db name)");
      this.rduHistory = new History(userDBAccessData, this.dbschema, this.dbname, LOGGER);
      LOGGER.log(Level.FINE, "init country db access (user, pw, schema, db name)");
      this.ctUpd = new CTUpdater(userDBAccessData, this.dbschema, this.dbname, LOGGER, rduHistory);
      LOGGER.log(Level.FINE, "init currency db access (user, pw, schema, db name)");
      this.cuUpd = new CUUpdater(userDBAccessData, this.dbschema, this.dbname, LOGGER, rduHistory);

    }
    else { //non-AIX
      LOGGER.log(Level.FINE, "init rdu history db access (schema, db name)");
      this.rduHistory = new History(this.dbschema, this.dbname, LOGGER);
      LOGGER.log(Level.FINE, "init currency db access (schema, db name)");
      this.cuUpd = new CUUpdater(this.dbschema, this.dbname, LOGGER, rduHistory);
      LOGGER.log(Level.FINE, "init country db access (schema, db name)");
      this.ctUpd = new CTUpdater(this.dbschema, this.dbname, LOGGER, rduHistory);
    }
    // Commit units are only overridden when the matching options were given.
    if (clPara.getCommitUCU() != null) cuUpd.setCommmitUnit(clPara.getCommitUCU());
    if (clPara.getCommitUCT() != null) ctUpd.setCommmitUnit(clPara.getCommitUCT());

    LOGGER.exiting(CLS, MTHinit);
  }

  /**
   * In case the operating system is AIX, the user is
   * requested to enter his user and password for db
   * access.
   */
  private void dbPWUserPrompting() {
    LOGGER.entering(CLS, MTHdbPWUP);

    LOGGER.log(Level.FINE, "DB User PW prompting if OS AIX");
    LOGGER.log(Level.FINE, "OS=" + System.getProperty("os.name"));
    
    //Check OS
    if (System.getProperty("os.name").compareToIgnoreCase(aix) == 0) {
      String promptMsg =
        RDUMessages.USER_RESPONSE_4.getUserResponseCode().format(new Object[] { " " });
      LOGGER.log(Level.FINE, promptMsg);

      this.authReq = true;

      // The Authenticator result is cast to HashMap and kept for every later connection, including
      // the BIC, FI and B3 ones built in run.
      this.userDBAccessData = (HashMap<String, String> )this.aixAuth.startAuthentication();

    }
    else {
      // On every other system no credentials are collected and userDBAccessData stays null.
      this.authReq = false;
      String promptMsg =
        RDUMessages.USER_RESPONSE_4.getUserResponseCode().format(new Object[] { " not " });
      LOGGER.log(Level.FINE, promptMsg);
    }

    LOGGER.exiting(CLS, MTHdbPWUP);
  }

  /**
   * Assigning the DB schema and the DB name.
   */
  private void getDBConDat() {

    LOGGER.entering(CLS, MTHgetDBCD);

    //Schema name from the DNI_SN environment variable
    if (System.getenv().containsKey("DNI_SN")) {
      this.dbschema = System.getenv("DNI_SN");
      LOGGER.log(Level.FINE, "DB schema name set: " + this.dbschema);
    }
    else {
      LOGGER.log(Level.FINE, "DB schema name not set.");
    }

    //DB name from the DNI_DSN environment variable
    if (System.getenv().containsKey("DNI_DSN")) {
      this.dbname = System.getenv("DNI_DSN");
      LOGGER.log(Level.FINE, "DB location set: " + this.dbname);
    }
    else { //no DB information given by an environment variable
      LOGGER.log(Level.FINE, "RC: 8");
      LocException ie = new LocException(RDUMessages.DB_ERROR_1);
      LOGGER.log(Level.SEVERE, ie.getMessage());
      exit(8);
    }

    LOGGER.exiting(CLS, MTHgetDBCD);

  }

  /**
   * Clean exit.
   *
   * @param RC
   */
  private void exit(int RC) {

    // The history exists only after init, so exits before that only close the log and end the
    // process.
    if (rduHistory != null) {
      rduHistory.unlock();
    }

    // logW may point at a writer already closed by an update method; it is closed again in that
    // case.
    if (logW != null) {
      logW.closeLogfile();
    }

    System.exit(RC);
  }

  /**
   * Returns logger object of this module
   *
   * @return Logger object
   */
  public Logger getLogger() {
    return LOGGER;
  }

  /**
   * Returns the storage of import files
   *
   * @return
   */
  public static HashMap<String, ImportFile> getImportFiles() {
    return importFiles;
  }

  /**
   * Returns the format for numbers with a
   * thousand separator
   *
   * @return
   */
  public static NumberFormat getNumberFormat() {
    // Default-locale NumberFormat with grouping, so 12345 prints as 12,345 under an English
    // locale; it is shared by all row-number and summary messages.
    return numberFormat;
  }
  /**
   * Writes a summary to the current log only when one is open; rows is the full line count
   * including the header, so a file of a header and 10 data rows reports 11 rows.
   */
  public void logCountFlagSummary(int rows, int rejected, HashMap<String, Integer> flagC) {

    if (logW != null) {
      logW.write(" ");
      logW.write("Summary: File contains " + this.getNumberFormat().format(rows) + " rows.");
      logW.write("         Row 1 contains the column names.");
      logW.write("         " + this.getNumberFormat().format(rejected) + " row(s) are not valid.");
      logW.write(" ");
      // The flag map must hold all four keys A, M, U and D; the read methods put all four before
      // reading.
      logW.write("Modification Flag 'A': " + this.getNumberFormat().format(flagC.get("A")));
      logW.write("Modification Flag 'M': " + this.getNumberFormat().format(flagC.get("M")));
      logW.write("Modification Flag 'U': " + this.getNumberFormat().format(flagC.get("U")));
      logW.write("Modification Flag 'D': " + this.getNumberFormat().format(flagC.get("D")));
      logW.write(" ");
    }
  }

  /**
   * Records the file details and every relevant command line option at the top of each import log;
   * nothing is written while logW is null.
   */
  public void logImportFileAndParameters(ImportFile importFile, String tableName) {

    if (logW != null) {
      logW.write("Start update of table " + tableName);
      logW.write("Import file name           : " + importFile.getImportF().getAbsolutePath());
      logW.write("Import file type           : " + importFile.getType());
      logW.write("Import file version        : " + importFile.getVersion());
      logW.write("Import file activation date: " + importFile.getActivationDate());
	  logW.write("");
      logW.write("Command line parameter settings:\t");
      logW.write("-future\t" + clPara.isForceF());
      logW.write("-locked\t" + clPara.isForceL());
      logW.write("-old\t\t" + clPara.isForceO());
      logW.write("-force\t\t" + clPara.isForce());
      logW.write("-migrate\t" + clPara.isMigrate());
      logW.write("-records\t" + clPara.getStrRecords());
      logW.write("-bankdirdelta\t" + clPara.isBankdirdelta());
      logW.write("-trace\t\t" + clPara.getTraceLevel());
    }

  }
  
  /**
   * Expects a non-null lastImport; every caller checks for null before calling.
   */
  public void logLastImportInformation(HistoryEntry lastImport) {

    if (logW != null) {
      logW.write("");
      logW.write("Last entry in rdu history table: ");
      logW.write("Last imported file type:\t\t" + lastImport.getRefDataType());
      logW.write("Last imported file version:\t\t" + lastImport.getFileVersion());
      logW.write("Last imported file activation date:\t" + lastImport.getActDate());
      logW.write("Last import finished:\t\t\t" + lastImport.isFinished());
    }

  }

  /**
   * Null until run has created the Parameter object.
   */
  public static Parameter getClPara() {
    return clPara;
  }

}
