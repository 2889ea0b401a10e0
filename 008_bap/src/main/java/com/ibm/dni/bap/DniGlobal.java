/*
 * Gathers program-wide constants, mutable shared settings and static helpers for the deployment
 * tool, all used without an instance. The constants name XML tags, command words, flow actions and
 * file names. Public static fields such as FLOW_MAP, BROKER_TP_MAPS, paths and timeouts hold state
 * that any caller may read or replace. The helpers copy, back up, delete or rename files, validate
 * and parse XML against a schema loaded from the classpath, split a flow name into name and
 * version, and test the operating system. The file and XML helpers trace entry through the
 * inherited startFunc and report failures as DniBAPException carrying a numeric message code.
 */
package com.ibm.dni.bap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

// Global class
//
// Universal parameters and methods
//
public class DniGlobal extends DniPutMessages {
  static final String copyright =
    "\n* Example Company Confidential\n*"
      + "\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*"
      + "\n* (C) Copyright Example Company 2002, 2009\n*"
      + "\n* The source code for this program is not published or"
      + "\n* otherwise divested of its trade secrets, irrespective of"
      + "\n* what has been deposited with the U.S. Copyright Office.\n";
  public static final String cln = "DniGlobal";
  //   Constants
  public static final String DNI_BAP_XML = "BrokerList";
  /**
   * Passed to validate or parse as a classpath resource name, not as a file path.
   */
  public static final String TOPOLOGYSCHEMA = "/com/ibm/dni/bap/DniBAPTopology.xsd";
  public static final String DNI_BAP_TR_LG = "bap/";
  public static final String DNI_BAP_LOGFN = "dniczbap.log";
  public static final String DNI_BAP_TRC1 = "dniupdbapCfgMgrPrx.trc";
  public static final String PACKAGE_NAME = "com.ibm.dni.bap";
  /**
   * setFlowNameVersion assigns this version to a flow whose name has no numeric "_" suffix.
   */
  public static final String DEFAULT_FL_VERSION = "0";

  public static final String FLOW_ACTION_REMOVE = "remove";
  public static final String FLOW_ACTION_ADD = "add";
  public static final String FLOW_ACTION_MODIFY = "modify";
  public static final String FLOW_ACTION_NONE = "none";

  //       Run Options
  public static final String CMD_PREPARE = "prepare";
  public static final String CMD_LIST = "list";
  public static final String CMD_HELP = "help";
  public static final String CMD_PARM_BTDD = "btdd";
  public static final String CMD_PARM_UPDATE = "update";
  public static final String CMD_PARM_ALL = "all";
  public static final String CMD_PARM_NEW = "new";
  public static final String CMD_PARM_OLD = "old";
  public static final String CMD_PARM_DEPLOY = "deploy";
  public static final String CMD_PARM_DIR = "dir";
  public static final String CMD_PARM_BAR = "bar";
  public static final int NB_OF_BRK_ARCH = 5;

  public static final int PROCESSED = 1;

  // Variables
  public static String TOPOLOGY;

  /**
   * These collections are public, static and mutable, so any code in the program may add to them
   * or replace them, and their contents depend on the order in which callers run. Vector
   * synchronizes only each single call.
   */
  public static Vector<DniDeploymentOperation> dps = null;
  public static Vector<DniFlowProperty> FLOW_MAP = new Vector<DniFlowProperty>();
  public static Vector<DniDeploymentOperation> BROKER_TP_MAPS = new Vector<DniDeploymentOperation>();

  public static String DNI_BAP_PATH = "/var/dni_03_01/run/";
  public static String INPUT_COMMAND = null;
  public static String DNI_BAP_HOST = null;
  public static String DNI_BAP_MB = null;
  public static String DNI_BAP_CFGMR = null;
  public static String DNI_BAP_QM = null;
  public static int DNI_BAP_QM_PORT = 0;
  public static String DNI_BAP_TRACE = "Warning";
  public static String DNI_DNX_PATHS = null;
  public static int DNI_PROC_ARCH = 32; //default

  public static final String TEMP_EG_SUFFIX = "_temp";
  public static final String TEMP_BR_SUFFIX = "_temp";

  public static final int DEFAULT_TIMEOUT = 5;
  /**
   * Starts equal to DEFAULT_TIMEOUT but is public and non-final, so callers can change it while
   * DEFAULT_TIMEOUT keeps the starting value.
   */
  public static int TIMEOUT = 5;
  public static int CHECKEVENT_TIMEOUT = 5;

  // Commom XML schema tags
  public static final String DNIV = "DNIv";
  public static final String DNFV = "DNFv";
  public static final String DNQV = "DNQv";

  //     BTDD TOPOLOGY TAGS
  public static final String ADDI = "additionalInstances";
  public static final String COMC = "commitCount";

  public static final String COMI = "commitInterval";

  public static final String COTR = "coordinatedTransaction";
  public static final String COTRFlag = "yes";

  public static final String BR = "Broker";
  /**
   * Several tag constants share one string: BN, EN, MN, INN, PN and COMPMN are all "name"; PLH and
   * PH are both "Placeholder"; MF and MsFlow are both "MessageFlow".
   */
  public static final String BN = "name";

  public static final String PT = "Port";
  public static final String QMN = "QmgrName";

  public static final String EG = "ExecutionGroup";

  public static final String EGS = "ExecutionGroupList";
  public static final String EN = "name";

  public static final String MF = "MessageFlow";
  public static final String MN = "name";

  public static final String BAR = "Bar";

  public static final String PLHL = "PlaceholderList";
  public static final String PLH = "Placeholder";

  public static final String INST = "Instance";
  public static final String INN = "name";

  public static final String PH = "Placeholder";
  public static final String PN = "name";
  public static final String PV = "value";

  // broker file and new ones
  public static final String BROKERXML = "broker.xml";
  public static final String CONFIG = "ConfigurableProperty";

  public static final String COMPMF = "CompiledMessageFlow";
  public static final String COMPMN = "name";

  // MessageFlow
  public static final String URI = "uri";

  public static final String OVR = "override";
  public static final String LABEL = "label";
  public static final String MsFlow = "MessageFlow";

  //----------------------------------------------------------------------
  // Method:   backup
  // @param sourceName source file name
  // @param  targetName target file name
  // @throws DniBAPException
  //----------------------------------------------------------------------
  public static void backup(String sourceName, String targetName) throws DniBAPException {
    final String mtn = "backup";
    startFunc(cln, mtn);
    File source = new File(sourceName);
    File target = new File(targetName);
    FileInputStream in = null;
    FileOutputStream out = null;

    // The source checks run before any stream opens, and each has its own code: 64 when the source
    // is missing, 51 when it is not a regular file and 50 when it is unreadable.
    if (!source.exists()) {
      throw new DniBAPException(64, 11, cln, sourceName);
    }

    if (!source.isFile()) {
      throw new DniBAPException(51, 11, cln, sourceName.toString());
    }

    if (!source.canRead()) {
      throw new DniBAPException(50, 11, cln, sourceName.toString());
    }

    // if destination is directory, create a new file with the same name as old file.
    if (target.isDirectory()) {
      putTrace(cln, mtn, target + " is a directory, create a new file with the name");
      target = new File(target, source.getName());
    }

    // exist destination file?
    if (target.exists()) {
      putTrace(cln, mtn, target + " is in " + target.getAbsolutePath());
      if (!target.canWrite()) {
        throw new DniBAPException(49, 11, cln, target.toString());
      }
    } else {
      // if there is no parent for target file, then get it from current work directory
      String parent = target.getParent();
      if (parent == null) {
        // get directory where this file locates (.)
        putTrace(cln, mtn, "get directory where this file locates");
        parent = System.getProperty("user.dir");
        putTrace(cln, mtn, "parent is: " + parent);
      }
      File dir = new File(parent);

      if (!dir.exists()) {
        throw new DniBAPException(48, 11, cln, parent);
      }

      if (dir.isFile()) {
        throw new DniBAPException(47, 11, cln, parent);
      }

      if (!dir.canWrite()) {
        throw new DniBAPException(46, 11, cln, parent);
      }
    }

    try {
      in = new FileInputStream(source);
      out = new FileOutputStream(target);

      // Copies in 4096-byte blocks until read returns -1; FileOutputStream truncates an existing
      // target before the first write.
      byte[] buf = new byte[4096];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException e) {
      putTrace(cln, mtn, e.getMessage());
      throw new DniBAPException(53, 11, cln, "IOException", "" + e.getMessage());
    } finally {
      // The streams are closed whether or not the copy failed. A close error is only traced, so it
      // cannot replace an exception already thrown from the loop.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          putTrace(cln, mtn, "unable to close the file input stream: " + in);
        }
      }

      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          putTrace(cln, mtn, "unable to close the file output stream: " + in);
        }
      }
      endFunc(cln, mtn);
    }
  } // backup

  //----------------------------------------------------------------------
  // Method:   copyDirectory
  // @param sourceLocation source file or directory
  // @param  targetLocation target file or directory
  // @throws DniBAPException
  //----------------------------------------------------------------------
  public static void copyDirectory(File sourceLocation, File targetLocation) throws DniBAPException {
    final String mtn = "copyDirectory";
    startFunc(cln, mtn);

    // Recurses depth first: a directory is mirrored by creating the target directory when it is
    // absent and calling this method for each child name. mkdir's result is not checked, so a
    // failure there shows up only when a child copy opens its output.
    if (sourceLocation.isDirectory()) {
      if (!targetLocation.exists()) {
        targetLocation.mkdir();
      }

      String[] children = sourceLocation.list();
      for (int i = 0; i < children.length; i++) {
        copyDirectory(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
      }
    } else {
      // A path that is neither a directory nor an existing entry fails here with code 48, and this
      // also covers a missing top-level source.
      if (!sourceLocation.exists()) {
        putTrace(cln, mtn + "_1", "File or directory does not exist.");
        throw new DniBAPException(48, 11, cln, sourceLocation.toString());
      }
      try {
        InputStream in = new FileInputStream(sourceLocation);
        OutputStream out = new FileOutputStream(targetLocation);
        // Copy the bits from instream to outstream
        byte[] buf = new byte[1024];
        int len;
        // Loops while read returns a positive count; -1 marks end of file.
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
        in.close();
        out.close();
      } catch (FileNotFoundException ex) {
        putTrace(cln, mtn + "_2", ex.getMessage());
        throw new DniBAPException(
          53,
          11,
          cln,
          "FileNotFoundException",
          ex.getMessage());
      } catch (IOException ex) {
        putTrace(cln, mtn + "_3", ex.getMessage());
        throw new DniBAPException(
          53,
          11,
          cln,
          "IOException",
          ex.getMessage());
      }
    }
  } // copyDirectory
  //----------------------------------------------------------------------
  // Method:   delete
  // @param dir file or directory
  // @return true if deleted
  //----------------------------------------------------------------------

  public static boolean delete(File dir) {
    final String mtn = "delete";
    startFunc(cln, mtn);

    putTrace(cln, mtn, "Delete -->" + dir.getPath() + dir.getName());
    // A missing or unwritable entry returns false rather than throwing, unlike in deleteXmlFile.
    if (!dir.exists()) {
      String msg = "The file or directory doesn't exist: " + dir.getName();
      putTrace(cln, mtn + "_1", msg);
      endFunc(cln, mtn);
      return false;
    }

    if (!dir.canWrite()) {
      String msg = "The file or directory is protected: " + dir.getName();
      putTrace(cln, mtn + "_2", msg);
      endFunc(cln, mtn);
      return false;
    }

    // Children are deleted first because File.delete fails on a non-empty directory. The first
    // child that cannot be deleted stops the walk and returns false, and the remaining entries
    // stay in place.
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = delete(new File(dir, children[i]));
        if (!success) {
          putTrace(cln, mtn + "_3", "File deletion failed");
          endFunc(cln, mtn);
          return success;
        }
      }
      boolean successd = dir.delete();
      endFunc(cln, mtn);
      return successd;
    }
    boolean success = dir.delete();
    if (!success) {
      putTrace(cln, mtn + "_4", "File deletion failed");
      endFunc(cln, mtn);
      return success;
    }
    endFunc(cln, mtn);
    return success;
  } // Delete

  /**
   * Compiles the schema read from the classpath resource fileXsd, checks fileName against it and
   * returns the compiled Schema. A document that breaks the schema ends in a SAXException; the
   * message is written and the stack trace recorded before the method throws code 53.
   */
  public static Schema validate(String fileXsd, String fileName) throws DniBAPException {
    final String mtn = "validate";
    startFunc(cln, mtn);

    String language = XMLConstants.W3C_XML_SCHEMA_NS_URI;
    SchemaFactory factory = SchemaFactory.newInstance(language);
    Schema schema;
    try {
      // A leading '/', as in TOPOLOGYSCHEMA, makes getResourceAsStream search from the classpath
      // root rather than from this package.
      InputStream fis = DniGlobal.class.getResourceAsStream(fileXsd);
      StreamSource source = new StreamSource(fis);
      schema = factory.newSchema(source);
      putTrace(cln, mtn, "try to new a validator");
      Validator validator = schema.newValidator();
      // no external DTDs or entities in the validated document
      validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
      putTrace(cln, mtn, "begin validate with " + validator.toString());
      // StreamSource(String) takes fileName as a system identifier, either a URI or a path string.
      validator.validate(new StreamSource(fileName));
    } catch (SAXException e) {
      write(cln, 53, "SAXException", e.getMessage());
      putTrace(cln, mtn, "SAX error " + e.getMessage());
      stackTrace(e);
      endFunc(cln, mtn);
      throw new DniBAPException(
        53,
        11,
        cln,
        "SAXException",
        e.getMessage());
    } catch (IOException e) {
      putTrace(cln, mtn, "File not found: " + e.getMessage());
      endFunc(cln, mtn);
      throw new DniBAPException(
        53,
        11,
        cln,
        "IOException",
        e.getMessage());
    }
    return schema;
  } // validate

  /**
   * Returns a DOM Document for fileName. When fileXsd is non-null, validate checks the file first,
   * so a schema violation fails there before any DOM is built. When fileXsd is null, the file is
   * parsed without any schema check.
   */
  public static Document parse(String fileXsd, String fileName) throws DniBAPException {
    final String mtn = "parse";
    startFunc(cln, mtn);

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // no external DTDs or entities in the parsed document
    factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
    DniErrorHandler errorHandler = new DniErrorHandler();
    Document doc = null;

    putTrace(cln, mtn, "fileName=" + fileName + " schemaName=" + fileXsd);
    try {
      Schema schema = null;
      if (fileXsd != null) {
        schema = validate(fileXsd, fileName);
      }
      DocumentBuilder docBuilder = factory.newDocumentBuilder();
      factory.setSchema(schema);
      // Parser warnings and errors go to DniErrorHandler. A SAXException during parsing maps to
      // code 43, builder setup errors map to 42 and read errors to 53.
      docBuilder.setErrorHandler(errorHandler);
      doc = docBuilder.parse(new File(fileName));
    } catch (ParserConfigurationException e) {
      putTrace(cln, mtn, "parse error: " + e.getMessage());
      endFunc(cln, mtn);
      throw new DniBAPException(42, 11, cln, e.getMessage());
    } catch (SAXException e) {
      putTrace(cln, mtn, "SAX error: " + e.getMessage());
      endFunc(cln, mtn);
      throw new DniBAPException(
        43,
        11,
        cln,
        "SAXException",
        e.getMessage());
    } catch (IOException e) {
      putTrace(cln, mtn, "File not found: " + e.getMessage());
      endFunc(cln, mtn);
      throw new DniBAPException(
        53,
        11,
        cln,
        "IOException",
        e.getMessage());
    }
    endFunc(cln, mtn);
    return doc;
  }

  /**
   * Splits a flow name at its last underscore. "Orders_0123" gives flowName1 "Orders" and version
   * "10123" once setVersion normalizes it. "Orders_main" or "Orders" fail parseInt, so the version
   * becomes DEFAULT_FL_VERSION and flowName1 keeps the whole name. flowName is set to the full
   * input before the split.
   */
  public static void setFlowNameVersion(DniFlowProperty fpr, String pflowName) {
    fpr.setFlowName(pflowName);

    int index = pflowName.lastIndexOf("_");
    String substring = pflowName.substring(index + 1);
    try {
      Integer.parseInt(substring);
      fpr.setVersion(substring);
      fpr.setFlowName1(pflowName.substring(0, index));
    } catch (NumberFormatException e) {
      fpr.setVersion(DEFAULT_FL_VERSION);
      fpr.setFlowName1(pflowName);
    }
  } // setFlowNameVersion

  //----- checkPlatform --------------------------

  public static boolean isAix() {
    // Each check reads the os.name system property: isAix needs an exact match, the others look
    // only for a substring, and isMvs accepts either of two names.
    return System.getProperty("os.name").equals("AIX");
  }

  public static boolean isSolaris() {
    return System.getProperty("os.name").indexOf("Sun") != -1;
  }

  public static boolean isMvs() {
    return System.getProperty("os.name").indexOf("OS/390") != -1
      || System.getProperty("os.name").indexOf("z/OS") != -1;
  }

  public static boolean isWindows() {
    return System.getProperty("os.name").indexOf("Windows") != -1;
  }
  //----------------------------------------------------------------------
  // Method:   deleteXmlFile
  // @param path file or directory
  // @return true.  false
  //----------------------------------------------------------------------
  public static boolean deleteXmlFile(String path) throws DniBAPException {
    final String mtn = "deleteXmlFile";
    startFunc(cln, mtn);

    boolean success = true;
    File fdir = new File(path);
    putTrace(cln, mtn, "Path -->" + fdir.getPath());
    // The entry checks throw rather than return: code 48 when the path is missing and 46 when it
    // is not writable.
    if (!fdir.exists()) {
      String msg = "The file or directory doesn't exist: " + fdir.getName();
      putTrace(cln, mtn + "_1", msg);
      endFunc(cln, mtn);
      throw new DniBAPException(48, 11, cln, fdir.getPath());
    }

    if (!fdir.canWrite()) {
      String msg = "The file or directory is protected: " + fdir.getName();
      putTrace(cln, mtn + "_2", msg);
      endFunc(cln, mtn);
      throw new DniBAPException(46, 11, cln, fdir.getPath());
    }

    // In a directory nothing is deleted: each entry whose name contains ".xml" is renamed in place
    // with a timestamp prefix. The method returns false at the first rename that fails, so later
    // files are left untouched.
    if (fdir.isDirectory()) {
      String[] children = fdir.list();
      Date dt = new Date();
      String sdt = dt.toString();
      // Cuts fields out of Date.toString's fixed layout "EEE MMM dd HH:mm:ss zzz yyyy", so "Mon
      // Jan 05 14:03:09 ..." yields "Mon_Jan_05_14.03.09". Time zone and year are dropped, so two
      // runs within the same second produce the same prefix.
      String sup =
        sdt.substring(0, 3)
          + "_"
          + sdt.substring(4, 7)
          + "_"
          + sdt.substring(8, 10)
          + "_"
          + sdt.substring(11, 13)
          + "."
          + sdt.substring(14, 16)
          + "."
          + sdt.substring(17, 19);
      for (int i = 0; i < children.length; i++) {
        if (children[i].contains(".xml")) {
          putTrace(cln, mtn + "_4", "File -->" + children[i]);
          File fl = new File(fdir, children[i]);
          // The last three characters are replaced by "old", so "topo.xml" becomes
          // "Mon_Jan_05_14.03.09_topo.old". A name that only contains ".xml", such as "a.xml.bak",
          // becomes "..._a.xml.old".
          success = fl.renameTo(new File(
            fdir,
            sup + "_" + children[i].substring(0, children[i].length() - 3) + "old"));
        }
        if (!success) {
          String msg = "Delete file '" + children[i] + "' failed";
          putTrace(cln, mtn + "_3", msg);
          endFunc(cln, mtn);
          return success;
        }
      }

      endFunc(cln, mtn);
      return success;
    }

    // A path that names a plain file is deleted outright, and a failure throws code 46 instead of
    // returning false.
    success = fdir.delete();
    if (!success) {
      String fl = fdir.getPath() + "/" + fdir.getName();
      putTrace(
        cln,
        mtn + "_4",
        "delete file '" + fdir.getPath() + "/" + fdir.getName() + "'.");
      endFunc(cln, mtn);
      throw new DniBAPException(46, 11, cln, fdir.getPath() + "/" + fdir.getName());
    }
    endFunc(cln, mtn);
    return success;
  } // deleteXmlFile
  //----------------------------------------------------------------------
  // Method:   getXmlFile
  // @param path directory
  // @return xml file name
  // @throws  DniBAPException  if Directory doesn't contain BTDD xml file
  //                           if Directory doesn't exist,
  //                           is protected,
  //----------------------------------------------------------------------
  public static String getXmlFile(String path) throws DniBAPException {
    final String mtn = "getXmlFile";
    startFunc(cln, mtn);
    String bfname = null;
    File fdir = new File(path);
    putTrace(cln, mtn, "deleteXmlFileFile -->" + fdir.getPath());
    // Uses the same entry checks as deleteXmlFile, code 48 when the path is missing and 46 when it
    // is not writable, even though this method only reads.
    if (!fdir.exists()) {
      String msg = "The file or directory doesn't exist: " + fdir.getName();
      putTrace(cln, mtn + "_1", msg);
      endFunc(cln, mtn);
      throw new DniBAPException(48, 11, cln, fdir.getPath());
    }

    if (!fdir.canWrite()) {
      String msg = "The file or directory is protected: " + fdir.getName();
      putTrace(cln, mtn + "_2", msg);
      endFunc(cln, mtn);
      throw new DniBAPException(46, 11, cln, fdir.getPath());
    }

    // Takes the first entry whose name contains ".xml" and returns only its bare name. File.list
    // gives no guaranteed order, so with several XML files the one chosen may vary. A path that
    // names a file, or a directory with no match, falls through to code 64.
    if (fdir.isDirectory()) {
      String[] children = fdir.list();
      for (int i = 0; i < children.length; i++) {
        if (children[i].contains(".xml")) {
          bfname = children[i]; // return name of xml file
          break;
        }
      }
    }
    if (bfname == null) {
      String msg = "There is no BTDD file stored in directory '" + fdir.getName() + "'.";
      putTrace(cln, mtn + "_2", msg);
      endFunc(cln, mtn);
      throw new DniBAPException(64, 11, cln, fdir.getPath() + "/" + "...xml");
    }

    endFunc(cln, mtn);

    return bfname;
  } // getXmlFile

} // class DniGlobal
