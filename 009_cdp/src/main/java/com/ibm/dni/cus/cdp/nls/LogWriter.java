package com.ibm.dni.cus.cdp.nls;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.SystemUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public class LogWriter
        implements CDPConstants {
    /**
     * Print writer to the log file.
     */
    public static PrintWriter logPrintWriter = null;

    /**
     * This method writes the log to log file.
     *
     * @param logText The string to be logged.
     */
    public static synchronized void log(String logText) {
        if (CustomizationToolParameters.isLogEnabled()) {
            // A writer that has already reported an error is not used again; the problem is traced
            // instead of thrown.
            if ((logPrintWriter != null) && !logPrintWriter.checkError()) {
                String timestamp = SystemUtilities.getTimeStamp();
                logPrintWriter.println(timestamp + "\t" + logText);
                logPrintWriter.flush();
            } else {
                if (logPrintWriter == null) {
                    // The log file cannot be written, so only trace the problem.
                    TraceWriter.trace("Logs can not be written, logPrintWriter is null.");
                } else {
                    TraceWriter.trace("Logs can not be written, logPrintWriter has errors.");
                }
            }
        }
    }

    /**
     * This method activates logging into the log file of the given directory.
     *
     * @param logFileDir The log file directory.
     * @param pendingLog The list of log entries collected before logging was activated.
     * @param fullLog Not evaluated.
     */
    public static boolean activateLog(String logFileDir, ArrayList<String> pendingLog, boolean fullLog) {
        // The file name is built the same way as in generateLogFileName; both have to change
        // together.
        String defaultPath = FileSystemUtilities.
                mountFilePath(new String[] { logFileDir }, "dnicdp.log");
        String fileName = defaultPath;
        TraceWriter.trace("Activate logging into log file:" + fileName);
        try {
            File kgtFile = new File(fileName);
            // Test the file to be overwritten or renewed. If it does not yet exist,
            // then check if the directory exists.
            if (FileSystemUtilities.checkFilePath(fileName, fileName, 0, true, true) == null) {
                TraceWriter.trace("Log file not found, create a new file:" + fileName);
                // The file does not yet exist. Check if its directory does.
                String filePath = FileSystemUtilities.getPureDirName(fileName);
                // The directory is created only when checkDir returns a positive value.
                if (FileSystemUtilities.checkDir(filePath) > 0) {
                    // create the directory in case it does not exist.
                    FileSystemUtilities.makeDir(filePath, "770");
                }
                // create the file.
                kgtFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(kgtFile.getAbsolutePath(), false);
                logPrintWriter = new PrintWriter(fos);
            } else {
                // the file in the directory already exists: reopen it.
                TraceWriter.trace("Log file exists, use the file:" + fileName);
                FileOutputStream fos = new FileOutputStream(kgtFile.getAbsolutePath(), true);
                logPrintWriter = new PrintWriter(fos);
            }
            // print all delayed infos.
            log("====== CDP starts logging into file:" + fileName + " =======");
            for (String pending : pendingLog) {
                LogWriter.log(pending);
            }
            // The list is cleared so the same entries are not written again on a later activation;
            // a null list ends in the catch and false is returned.
            pendingLog.clear();
            // This confirmation is printed with logging switched off.
            MessageWriter.print("LogFileIs", new Object[] { fileName }, false);
        } catch (Exception ltx) {
            MessageWriter.print("LogFileError", new Object[] { fileName });
            return false;
        }
        return true;
    }

    /**
     * This method generates the cdplog file name. This is the central place to
     * define this name.
     *
     * @return The cdplog file name.
     */
    public static String generateLogFileName(String logFileDir) {
        return FileSystemUtilities.mountFilePath(
                new String[] { logFileDir }, "dnicdp.log");
    }

    /**
     * Test method to check the functions of the methods in this class.
     */
    public static void main(String[] args) {
        String msg = "Parse Exception";
        log(msg);
    }
}
