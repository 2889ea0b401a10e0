package com.ibm.dni.cus.cdp.util;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.nls.MessageResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class FileSystemUtilities implements CDPConstants {

    protected static Properties envProps = new Properties();

    /***********************************************************
	* Checks if operating system is AIX.
	***********************************************************/
    public static boolean isAix() {

        // Linux is treated as AIX here, so it takes the AIX/ksh paths elsewhere in this class.
        return (System.getProperty("os.name").equals("AIX") || System.getProperty("os.name").equals("Linux"));
    }

    /***********************************************************
	* Checks if operating system is Solaris.
	***********************************************************/
    public static boolean isSolaris() {

        return (System.getProperty("os.name").indexOf("Sun") != -1);
    }

    /***********************************************************
	* Checks if operating system is Mvs.
	***********************************************************/
    public static boolean isMvs() {

        return (System.getProperty("os.name").indexOf("OS/390") != -1 || System.getProperty("os.name").indexOf("z/OS") != -1);
    }

    /***********************************************************
	* Checks if operating system is Windows.
	***********************************************************/
    public static boolean isWindows() {

        return (System.getProperty("os.name").indexOf("Windows") != -1);
    }

    /***********************************************************
	* Checks if operating system is any Unix variant.
	***********************************************************/
    public static boolean isUnix() {

        // Windows is the only platform not counted as Unix; Linux counts through isAix.
        return (isAix() || isSolaris() || isMvs());
    }

    /***********************************************************
	* Checks if given directory exists
	* <PRE>
	* returns 0 if directory exists and it's accesible.
	* returns 4 if directory does not exists.
	* returns 8 if file is not a directory or error occurs.
	* </PRE>
	***********************************************************/
    public static int checkDir(String name) {

        // A null name throws; only the empty string is reported as an error.
        if (name.length() == 0) {
            MessageWriter.print("CheckDir", null);
            return 8;
        }

        File file = new File(name);

        // Codes 0, 4 and 8 are what makeDir and removeDir test against, so their meaning must not
        // change.
        if (!file.exists()) {
            return 4;
        } else if (!file.isDirectory()) {
            MessageWriter.print("CheckDirFile", new Object[] { name });
            return 8;
        } else {
            return 0;
        }
    }

    /***********************************************************
	* Checks a full file path.
	* <PRE>
	* Util with mustExists=true: use for reading or using a file.
	* Util with mustExists=false: use for creating a results file.
	* 
	* Returns the absolute file path if the file exists and is a file.
	* If(!mustExists) returns absolute file path if file does not exists and can be created.
	* returns null in case of errors.
	* </PRE>
	***********************************************************/
    public static String checkFilePath(String filePath, String propName, int maxLength, boolean mustExists) {
        return FileSystemUtilities.checkFilePath(filePath, propName, maxLength, mustExists, false);
    }

    /***********************************************************
    * Checks a full file path.
    * <PRE>
    * filePath-      The file path to check
    * propName-      The property name used to compose error
    * maxLength-     The maximum Length which is allowed
    * mustExists     true - file must be existing, false - file may be created
    * muteMessages   true - don't display error messages
    * 
    * Util with mustExists=true: use for reading or using a file.
    * Util with mustExists=false: use for creating a results file.
    * 
    * Returns the absolute file path if the file exists and is a file.
    * If(!mustExists) returns absolute file path if file does not exists and can be created.
    * returns null in case of errors.
    * </PRE>
    ***********************************************************/
    public static String checkFilePath(String filePath, String propName, int maxLength, boolean mustExists, boolean muteMessages) {

        String returnValue = "";

        // A null or empty path is reported as invalid and yields null.
        if (filePath != null && filePath.length() > 0) {

            // Create file

            File targetFile = new File(filePath);

            // Check if it exists

            if (!targetFile.exists()) {

                // If it should existing perform check

                if (mustExists) {

                    if (!muteMessages) {

                        MessageWriter.print("CheckPathExistError", new Object[] { propName, targetFile.getAbsolutePath() });
                    }

                    returnValue = null;

                }

                // Otherwise check if parent directories must be created, file created
                // deleted again. and parent directories being removed.

                else {

                    try {

                        File parentDir = targetFile.getParentFile();

                        boolean createParents = false;

                        // Create parent directories of file

                        if (parentDir != null && !parentDir.exists()) {

                            // Only parents created here are removed again below. mkdirs failing is
                            // not reported here; createNewFile then throws.
                            if (parentDir.mkdirs()) {
                                createParents = true;
                            }
                        }

                        // Create file and remove it again. Thereby we can check if file can be used
                        // for write operations.

                        targetFile.createNewFile();
                        targetFile.delete();

                        // Remove the parent directories again

                        if (createParents) {

                            // Only the innermost created directory is deleted; further parents
                            // created by mkdirs remain.
                            parentDir.delete();
                        }

                    }

                    catch (IOException ioe) {

                        if (!muteMessages) {

                            MessageWriter.print("CheckPathExceptionError", new Object[] { propName, targetFile.getAbsolutePath(), ioe.getMessage() });
                        }

                        returnValue = null;
                    }

                }

            }

            // File exists now. If it already exists and is simply not a file then this is an
            // error

            else {

                if (!targetFile.isFile()) {

                    if (!muteMessages) {

                        MessageWriter.print("CheckPathInvalidError", new Object[] { propName, targetFile.getAbsolutePath() });
                    }

                    returnValue = null;
                }

            }

            // If no error occured then check the path length

            if (returnValue != null) {

                String tmp = targetFile.getAbsolutePath();

                // Check maximum length of the full path

                if (maxLength > 0 && tmp.length() > maxLength) {

                    if (!muteMessages) {

                        MessageWriter.print("CheckPathLengthError", new Object[] { propName, new Integer(maxLength) });
                    }

                    returnValue = null;

                }

                else {

                    returnValue = tmp;
                }

            }

        }

        else {

            if (!muteMessages) {

                MessageWriter.print("CheckPathInvalidError", new Object[] { propName, filePath });
            }

            returnValue = null;
        }

        return returnValue;
    }

    /***********************************************************
	* Checks a full directory path.
	* <PRE>
	* Util with mustExists=true: use for reading or using a directory.
	* Util with mustExists=false: use for accessing a result directory which may not exist yet.
	* 
	* Returns absolute directory path if directory exists.
	* If(!mustExists) returns absolute directory path if directory does not exists and can be created.
	* returns null in case of errors.
	* </PRE>
	***********************************************************/
    public static String checkDirPath(String dirPath, String propName, int maxLength, boolean mustExists) {

        String returnValue = "";

        // A null dirPath throws here, unlike checkFilePath.
        if (dirPath.length() > 0) {

            // Compose new file

            File targetFile = new File(dirPath);

            // Perform the check depending on flag

            if (targetFile != null) {

                // Check if it exists

                if (!targetFile.exists()) {

                    // If it should existing perform check

                    if (mustExists) {

                        MessageWriter.print("CheckPathExistError", new Object[] { propName, targetFile.getAbsolutePath() });

                        returnValue = null;

                    }

                    // Otherwise check if file will be creatable

                    else {

                        // The directory is created to test that it can be made, then removed
                        // again; only the last level is deleted, not created parents.
                        if (!targetFile.mkdirs()) {

                            MessageWriter.print("CheckPathExceptionError", new Object[] { propName, targetFile.getAbsolutePath(), "Directory not creatable." });

                            returnValue = null;

                        }

                        else {

                            // Direcory is creatable - delete it again and everthing is allright
                            targetFile.delete();
                        }

                    }

                }

                // File exists now. Then check if it's a directory

                else {

                    if (!targetFile.isDirectory()) {

                        MessageWriter.print("CheckPathInvalidError", new Object[] { propName, targetFile.getAbsolutePath() });

                        returnValue = null;
                    }

                }

            }

            else {

                MessageWriter.print("CheckPathInvalidError", new Object[] { propName, dirPath });

                returnValue = null;
            }

            // If no error occured then check the path length

            if (returnValue != null) {

                String tmp = targetFile.getAbsolutePath();

                // Check maximum length of the full path

                if (maxLength > 0 && tmp.length() > maxLength) {

                    MessageWriter.print("CheckPathLengthError", new Object[] { propName, new Integer(maxLength) });

                    returnValue = null;

                }

                else {

                    returnValue = tmp;
                }

            }

        }

        else {

            MessageWriter.print("CheckPathInvalidError", new Object[] { propName, dirPath });

            returnValue = null;
        }

        return returnValue;
    }

    /***********************************************************
	* Creates a directory if it doesn't exists and sets its rights on Unix.
	***********************************************************/
    public static int makeDir(String name, String chmod) {

        File file = null;

        int rc = checkDir(name);

        // 8 means empty name or an existing non-directory; nothing is created then.
        if (rc == 8)
            return 8;

        // An existing directory (rc 0) is left as is and its rights are not changed.
        if (rc == 4) {

            file = new File(name);

            if (!file.mkdirs()) {

                MessageWriter.print("CreateDirectory", new Object[] { file.getAbsolutePath() });
                return 8;
            } else {

                checkDir(name);
            }

            try {

                if (isUnix()) {

                    // chmod only runs on Unix platforms; Windows keeps default rights.
                    SystemUtilities.ExecResult result = SystemUtilities.execute(new String[] { "chmod", chmod, file.getAbsolutePath() });

                    if (result.rc != 0) {

                        throw new Exception("Change file flags error: " + result.msg);
                    }
                }

            }

            catch (Exception e) {

                MessageWriter.print("ChangeMod", new Object[] { file.getAbsolutePath(), chmod });

                ExceptionUtilities.handleException(e);

                return 8;
            }

        }

        return 0;
    }

    /***********************************************************
	* Creates a directory with name below dirName, including missing parents.
	***********************************************************/
    public static int makeDir(String dirName, String name, String chmod) {

        // Unlike makeDir(name, chmod) the base directory must already exist, and mkdirs fails when
        // the target already exists.
        if (dirName.length() == 0 || name.length() == 0) {

            MessageWriter.print("MakeDir", null);
            return 8;
        }

        int rc = checkDir(dirName);
        File file = null;

        if (rc != 0) {
            MessageWriter.print("MakeDirWrongBase", new Object[] { dirName });
            return 8;
        }

        else {

            file = new File(dirName, name);

            if (!file.mkdirs()) {

                MessageWriter.print("CreateDirectory", new Object[] { file.getAbsolutePath() });
                return 8;
            }

            try {

                if (isUnix()) {

                    SystemUtilities.ExecResult result = SystemUtilities.execute(new String[] { "chmod", chmod, file.getAbsolutePath() });

                    if (result.rc != 0) {

                        throw new Exception("Change file flags error: " + result.msg);
                    }
                }

                return 0;

            }

            catch (Exception e) {

                MessageWriter.print("ChangeMod", new Object[] { file.getAbsolutePath(), chmod });

                ExceptionUtilities.handleException(e);

                return 8;
            }

        }

    }

    /***********************************************************
	* Removes a directory.
	* If directory containts files it deletes them.
	***********************************************************/
    public static int removeDir(String directory) {

        return removeDir(directory, false);
    }

    /***********************************************************
	* Removes a directory.
	* If directory containts files/folders it deletes them.
	* If onlyIfEmpty = true it deletes the folder only if is empty 
	* If onlyIfEmpty = false it deletes the folder as it contains files/folders
	***********************************************************/
    public static int removeDir(String directory, boolean onlyIfEmpty) {

        if (directory.length() == 0) {

            MessageWriter.print("RemoveDir");
            return 8;
        }

        // The path must exist and be a directory, so a missing directory counts as an error.
        if (checkDir(directory) != 0) {

            MessageWriter.print("RemoveDirWrongBase", new Object[] { directory });
            return 8;
        }

        boolean error = false;
        File dir = new File(directory);
        // listFiles gives null on an I/O error, which makes the length test throw.
        File[] directoryContent = dir.listFiles();

        // only if is empty
        if (onlyIfEmpty) {
            // With onlyIfEmpty a directory with content is left alone and still returns 0.
            if (directoryContent.length == 0 && !dir.delete()) {

                MessageWriter.print("DeleteDirectoryError", new Object[] { dir.getAbsolutePath() });
                error = true;
            }
        }

        // no matter if is empty
        else {
            if (directoryContent.length > 0) {

                for (int i = 0; i < directoryContent.length; i++) {

                    if (directoryContent[i].isFile()) {
                        if (!directoryContent[i].delete()) {

                            MessageWriter.print("DeleteFileError", new Object[] { directoryContent[i].getAbsolutePath() });
                            error = true;
                        }
                    } else {

                        // Subdirectories are always removed with all their content, whatever
                        // onlyIfEmpty says.
                        if (removeDir(directoryContent[i].getAbsolutePath()) != 0)
                            error = true;
                    }
                }
            }

            // Deletion of the directory is tried even after earlier errors; any failure gives 8.
            if (!dir.delete()) {

                MessageWriter.print("DeleteDirectoryError", new Object[] { dir.getAbsolutePath() });
                error = true;
            }
        }

        if (error)
            return 8;
        else
            return 0;
    }

    /***********************************************************
	* Deletes a file.
	***********************************************************/
    public static boolean deleteFile(String path) {

        boolean returnCode = false;

        if (path.length() == 0)
            return returnCode;

        File file = new File(path);

        // Only regular files are deleted; a directory or missing path returns false.
        if (file.isFile()) {

            if (file.delete()) {

                returnCode = true;
            }

        }

        return returnCode;

    }

    /***********************************************************
	* Reads a binary template.
	***********************************************************/
    public static byte[] readBinaryTemplate(String name) throws Exception {

        FileInputStream in = null;
        File file = new File(name);

        try {

            in = new FileInputStream(file);

        }

        catch (FileNotFoundException fnfe) {

            Object[] args = new Object[1];
            args[0] = name;
            MessageWriter.print("LoadResourceTemplate", args);
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplate", args));
        }

        long size = file.length();

        // An array holds at most Integer.MAX_VALUE elements, so larger files are refused.
        if (size > Integer.MAX_VALUE) {

            Object[] args = new Object[2];
            args[0] = name;
            args[1] = new Long(size);
            MessageWriter.print("LoadResourceTemplateSize", args);
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplateSize", args));
        }

        byte[] fileData = new byte[(int) size];

        try {

            // A single read may fill fewer bytes than the array; the rest stay zero.
            in.read(fileData);
            in.close();

        }

        catch (IOException ioe) {

            try {
                in.close();
            } catch (Exception ex) {
            }

            Object[] args = new Object[1];
            args[0] = name;
            MessageWriter.print("LoadResourceTemplate", args);
            ExceptionUtilities.handleException(ioe);
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplate", args));
        }

        return fileData;

    }

    /***********************************************************
	* Reads a text template.
	***********************************************************/
    public static String readTemplate(String name, String dbType) throws Exception {

        FileInputStream in = null;
        File file = new File(name);
        InputStreamReader isr = null;

        // A null converter falls back to the platform default charset.
        String converter = Database.getConverter(dbType);

        try {

            in = new FileInputStream(file);

            if (converter != null) {

                isr = new InputStreamReader(in, converter);

            }

            else {

                isr = new InputStreamReader(in);
            }

        }

        catch (FileNotFoundException fnfe) {

            Object[] args = new Object[1];
            args[0] = name;
            MessageWriter.print("LoadResourceTemplate", args);
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplate", args));
        }

        long size = file.length();

        if (size > Integer.MAX_VALUE) {

            Object[] args = new Object[2];
            args[0] = name;
            args[1] = new Long(size);
            MessageWriter.print("LoadResourceTemplateSize", args);
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplateSize", args));
        }

        // The buffer is sized in bytes; with multi-byte encodings fewer chars are read and the
        // rest of the array is not taken into the result.
        char[] fileData = new char[(int) size];
        int count = 0;

        try {

            count = isr.read(fileData);
            in.close();

        }

        catch (IOException ioe) {

            try {
                in.close();
            } catch (Exception ex) {
            }

            Object[] args = new Object[1];
            args[0] = name;
            MessageWriter.print("LoadResourceTemplate", args);
            ExceptionUtilities.handleException(ioe);
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplate", args));
        }

        return (new String(fileData, 0, Math.max(count, 0)));

    }

    /***********************************************************
	* Writes binary data and optional appended data to a file
	* and sets the file rights on Unix.
	***********************************************************/
    public static boolean writeFileBinary(String fileName, byte[] binaryData, byte[] appendData, String fileRights, boolean append) throws Exception {

        boolean rec = true;

        try {

            FileOutputStream os = new FileOutputStream(fileName, append);

            // The stream is only closed on success; on an exception it stays open.
            os.write(binaryData);

            if (appendData != null) {
                os.write(appendData);
            }

            os.close();

            // A null fileRights leaves the rights untouched.
            if (fileRights != null) {
                if (isUnix()) {

                    SystemUtilities.ExecResult result = SystemUtilities.execute(new String[] { "chmod", fileRights, fileName });
                    if (result.rc != 0)
                        throw new Exception("Change file flags error: " + result.msg);
                }
            }
        }

        catch (Exception e) {

            ExceptionUtilities.handleException(e);

            MessageWriter.print("WriteResourceTemplate", new Object[] { fileName, e.getMessage() });

            rec = false;
        }

        return rec;
    }

    /***********************************************************
	* Composes a File Path
	***********************************************************/
    public static String mountFilePath(String[] pathComponents, String filename) {

        if (filename == null)
            filename = "";

        String tempFilePath = "";

        // Compose Path

        for (int i = 0; i < pathComponents.length; i++) {

            tempFilePath += FileSystemUtilities.appendDelimiter(pathComponents[i]);
        }

        tempFilePath += filename;

        return tempFilePath;

    }

    /***********************************************************
	* Composes a Dir Path
	***********************************************************/
    public static String mountDirPath(String[] pathComponents) {

        String tempDirPath = "";

        // Compose Path

        for (int i = 0; i < pathComponents.length; i++) {

            tempDirPath += FileSystemUtilities.appendDelimiter(pathComponents[i]);
        }

        return tempDirPath;

    }

    /***********************************************************
    * Copies the contents of a directory into a newly created
    * target directory.
    ***********************************************************/
    public static SystemUtilities.ExecResult copyDirectory(String source, String target) {
        SystemUtilities.ExecResult execResult = new SystemUtilities.ExecResult(0, "");
        // See if target exists.
        if (checkDir(target) == 0) {
            // An existing target is emptied and deleted first, so the copy always starts from an
            // empty directory.
            int rc = removeDir(target);
            if (rc != 0) {
                execResult.rc = rc;
                execResult.msg = "FileSystemUtilities.copyDirectory:Error removeDir " + target;
                return execResult;
            }
        }

        // Target doesn't exist or was removed. Create target.

        int rc = makeDir(target, "770");
        if (rc != 0) {
            execResult.rc = rc;
            execResult.msg = "FileSystemUtilities.copyDirectory:Error makeDir " + target;
            return execResult;
        }
        // Now start filling the target from the source directory.
        try {
            // xcopy expands the wildcard itself, so the source path is passed unquoted as its own
            // argument.
            String wildCart = source + File.separator + "*";
            String[] cmds = null;
            if (isWindows()) {
                cmds = new String[7];
                cmds[0] = "cmd";
                cmds[1] = "/c";
                cmds[2] = "xcopy";
                cmds[3] = "/e";
                cmds[4] = "/y";
                cmds[5] = wildCart;
                cmds[6] = target;
            } else if (isAix() || isSolaris()) {
                cmds = new String[3];
                cmds[0] = "ksh";
                cmds[1] = "-c";
                // The wildcard stays outside the quotes so ksh still expands it, while the source
                // directory and target stay single words even with spaces. ksh receives the whole
                // command through -c.
                cmds[2] = "cp -r  " + shellQuote(source + File.separator) + "*" + " " + shellQuote(target);
            } else if (isMvs()) {
                cmds = new String[3];
                cmds[0] = "sh";
                cmds[1] = "-c";
                // The MVS shell gets the command through -c; quoting and the unquoted wildcard
                // follow the same rule as the ksh branch.
                cmds[2] = "cp -r  " + shellQuote(source + File.separator) + "*" + " " + shellQuote(target);
            }
            // cmds stays null when no platform branch matches; the exception from execute is
            // caught below and the target is removed again.
            execResult = SystemUtilities.execute(cmds);
            // A failed copy removes the half-filled target so no partial copy is left behind.
            if (execResult.rc != 0)
                removeDir(target);
        } catch (Exception e) {
            removeDir(target);
            ExceptionUtilities.handleException(e);
            execResult.rc = 8;
            execResult.msg = "FileSystemUtilities.copyDirectory:Error execute " + target;
        }
        return execResult;
    }

    /***********************************************************
    * Copies a file to a file.
    ***********************************************************/
    public static SystemUtilities.ExecResult copyFile(String source, String target) {
        SystemUtilities.ExecResult execResult = new SystemUtilities.ExecResult(0, "");

        ///////////////////////////////////////////////////////////////////////
        // See if the target file exits, if yes delete it
        ///////////////////////////////////////////////////////////////////////
        boolean rc = deleteFile(target);
        // A failed delete is recorded only in msg; rc stays 0, so a missing target does not block
        // the copy. The msg is overwritten by the execute result below.
        if (rc == false) {
            execResult.rc = 0;
            execResult.msg = "FileSystemUtilities.copyFile:Error deleteFile " + target;
        }

        ///////////////////////////////////////////////////////////////////////
        // Copy the file with the platform's copy command.
        ///////////////////////////////////////////////////////////////////////
        try {
            String[] cmds = null;
            if (isWindows()) {
                cmds = new String[5];
                cmds[0] = "cmd";
                cmds[1] = "/c";
                cmds[2] = "copy";
                cmds[3] = source;
                cmds[4] = target;
            } else if (isAix() || isSolaris()) {
                cmds = new String[3];
                cmds[0] = "ksh";
                cmds[1] = "-c";
                cmds[2] = "cp " + shellQuote(source) + " " + shellQuote(target);
            } else if (isMvs()) {
                cmds = new String[3];
                cmds[0] = "sh";
                cmds[1] = "-c";
                cmds[2] = "cp " + shellQuote(source) + " " + shellQuote(target);
            }

            // Any exception from execute gives rc 8.
            execResult = SystemUtilities.execute(cmds);

        } catch (Exception e) {
            ExceptionUtilities.handleException(e);
            execResult.rc = 8;
            execResult.msg = "FileSystemUtilities.copyFile:Error execute " + target;
        }

        return execResult;
    }

    /***********************************************************
	* Reads all Environment Variables.
	***********************************************************/
    public static void prepareEnvironmentProperties() {

        try {

            // Environment variables are read by running the shell's set into a temp file and
            // parsing it as a Properties file.
            File outFile = File.createTempFile("dni", null);
            outFile.deleteOnExit();

            String[] cmds = null;

            if (isWindows()) {

                cmds = new String[2];
                cmds[0] = "cmd";
                // On Windows the cmd line is not quoted, so the temp path is passed as is.
                cmds[1] = "/c set >" + outFile.getAbsolutePath();

            }

            else if (isAix() || isSolaris()) {

                cmds = new String[3];
                cmds[0] = "ksh";
                cmds[1] = "-c";
                cmds[2] = "set >" + shellQuote(outFile.getAbsolutePath());

            }

            else if (isMvs()) {

                cmds = new String[3];
                cmds[0] = "sh";
                cmds[1] = "-c";
                cmds[2] = "set >" + shellQuote(outFile.getAbsolutePath());
            }

            Process process = Runtime.getRuntime().exec(cmds);

            // The output is only loaded when the shell exits with 0; otherwise envProps keeps what
            // it held before.
            if (process.waitFor() == 0) {

                FileInputStream fInputStream = new FileInputStream(outFile);

                envProps.load(fInputStream);

            }

        }

        catch (Exception e) {

            ExceptionUtilities.handleException(e);
        }

    }

    /***********************************************************
	* Retrieves a a property from the Properties object.
	***********************************************************/
    public static String getEnv(String environmentVariable) {

        // Unknown variables give "" rather than null.
        String environmentValue = envProps.getProperty(environmentVariable, "");

        // Check for AIX and remove surrounding quotes

        if (isAix() || isSolaris()) {

            // ksh set output quotes some values in single quotes; those are stripped only when
            // both ends are quotes.
            if (environmentValue.length() > 0 && environmentValue.charAt(0) == '\'' && environmentValue.charAt(environmentValue.length() - 1) == '\'')
                environmentValue = environmentValue.substring(1, environmentValue.length() - 1);

        }

        // Check for MVS and remove first and last character

        else if (isMvs()) {

            // On MVS the first and last characters are always dropped when the value has at least
            // two characters.
            if (environmentValue.length() > 1)
                environmentValue = environmentValue.substring(1, environmentValue.length() - 1);

        }

        return environmentValue;
    }

    /***********************************************************
	* Returnes the filename of a path
	***********************************************************/
    public static String getPureFileName(String namePath) {

        // Search for last occurence of File.separator

        int index = namePath.lastIndexOf(File.separator);

        // Without a separator index is -1 and the whole string is returned.
        return namePath.substring(index + 1);

    }

    /***********************************************************
	* Returnes the path of a filepath without filename
	***********************************************************/
    public static String getPureDirName(String namePath) {

        // Search for last occurence of File.separator

        int index = namePath.lastIndexOf(File.separator);

        // Without a separator index is -1 and substring throws.
        return namePath.substring(0, index);

    }

    /***********************************************************
	* Returnes the contents of a file as a String.
	***********************************************************/
    public static String readDefinitionFile(boolean encodingUsed, String name) throws IOException {

        int bufferSize = 0;
        int read = 0;
        String fileContent = "";
        char[] definitionBuffer = null;

        // Grow the buffer until the whole file fits into it
        while (read >= bufferSize) {

            bufferSize += 100000;
            definitionBuffer = new char[bufferSize];
            // Each round opens a new stream so reading restarts at the file start.
            FileInputStream is = new FileInputStream(name);
            InputStreamReader d = null;
            if (encodingUsed)
                d = new InputStreamReader(is, "UTF-8");
            else
                d = new InputStreamReader(is);

            try {

                read = d.read(definitionBuffer);
            }

            catch (Exception e) {

                // On a read error the loop stops and read keeps its last value, so content from an
                // earlier round can still be returned.
                ExceptionUtilities.handleException(e, true);

                MessageWriter.print("FileReadError", new Object[] { name, d.getEncoding() });

                fileContent = "";

                break;
            }

            finally {

                d.close();
            }

        }

        // The buffer is larger than the data read. Take only the characters read.
        if (read > 0) {

            fileContent = new String(definitionBuffer, 0, read);
        }

        return fileContent;
    }

    /***********************************************************
	* Write the definition content to a file.
	***********************************************************/
    public static void writeBTDDFile(Document definitionDoc, String fileName, boolean encodingUsed) throws IOException {

        String newContent = "";

        StringWriter sw = new StringWriter();

        // Get xml transformer factory

        TransformerFactory transfac = TransformerFactory.newInstance();

        // Creating transformer

        try {

            Transformer trans = transfac.newTransformer();
            definitionDoc.normalize();

            // Preparations for xml output
            DOMSource source = new DOMSource(definitionDoc);

            // The transformer writes into the StringWriter
            StreamResult result = new StreamResult(sw);

            // Set formatting to nice printed file content.
            trans.setOutputProperty(OutputKeys.INDENT, "yes");
            // Output property used by Apache-based transformers to set the indent width; INDENT
            // alone does not set the width.
            trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            // BTDD files keep the XML declaration, unlike writeDefinitionFile, which omits it.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

            // Now write out the xml.
            trans.transform(source, result);
            newContent = beautifyComment(sw.toString());
        } catch (TransformerConfigurationException tce) {
            TraceWriter.trace("Transformer Factory error: " + tce.getMessage());

            Throwable x = tce;

            if (tce.getException() != null)
                x = tce.getException();

            ExceptionUtilities.handleException(x);
            throw new IOException(tce.getMessage());

        } catch (TransformerException te) {
            TraceWriter.trace("Transformation error: " + te.getMessage());
            Throwable x = te;
            if (te.getException() != null)
                x = te.getException();

            ExceptionUtilities.handleException(x);
            throw new IOException(te.getMessage());
        }
        // Open file
        FileOutputStream os = new FileOutputStream(fileName, false);

        // Without encodingUsed the platform default charset is used, matching readDefinitionFile
        // when it reads without encoding.
        if (encodingUsed)
            os.write(newContent.getBytes("UTF-8"));
        else
            os.write(newContent.getBytes());

        // Close file
        os.close();

    }

    /***********************************************************
	* Writes the contents of a definitionDoc back to a file.
	***********************************************************/
    public static void writeDefinitionFile(Document definitionDoc, Definition definition, boolean encodingUsed) throws IOException {

        StringWriter sw = new StringWriter();
        String newContent = "";

        // Get xml transformer factory

        TransformerFactory transfac = TransformerFactory.newInstance();

        // Creating transformer

        try {

            Transformer trans = transfac.newTransformer();
            definitionDoc.normalize();

            // Preparations for xml output
            DOMSource source = new DOMSource(definitionDoc);

            // The transformer writes into the StringWriter
            StreamResult result = new StreamResult(sw);

            // Set formatting to nice printed file content.
            trans.setOutputProperty(OutputKeys.INDENT, "yes");
            trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            // Definition files are written without an XML declaration.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            // Now write out the xml.
            trans.transform(source, result);
            newContent = beautifyComment(sw.toString());
        } catch (TransformerConfigurationException tce) {
            TraceWriter.trace("Transformer Factory error: " + tce.getMessage());

            Throwable x = tce;

            if (tce.getException() != null)
                x = tce.getException();

            ExceptionUtilities.handleException(x);
            throw new IOException(tce.getMessage());

        } catch (TransformerException te) {
            TraceWriter.trace("Transformation error: " + te.getMessage());
            Throwable x = te;
            if (te.getException() != null)
                x = te.getException();

            ExceptionUtilities.handleException(x);
            throw new IOException(te.getMessage());
        }
        // Open file
        FileOutputStream os = new FileOutputStream(definition.getFileName(), false);

        // Same rule as writeBTDDFile: UTF-8 only when encodingUsed is set.
        if (encodingUsed)
            os.write(newContent.getBytes("UTF-8"));
        else
            os.write(newContent.getBytes());

        // Close file
        os.close();

    }

    /***********************************************************
	* Reformats the transformer output: moves each <!--NEW-->
	* marker behind the following line and breaks comment lines
	* after every '>'.
	***********************************************************/
    private static String beautifyComment(String content) {

        String newContent = "";
        BufferedReader reader = new BufferedReader(new StringReader(content));
        String sRet = "";

        try {

            sRet = reader.readLine();

            while (sRet != null) {

                String contentLine = sRet.trim();

                String s = ">";
                String def = "-->";
                String newDefintion = "";

                // If line contains "<!--NEW-->" append it to the following line
                if (contentLine.equals("<!--NEW-->")) {
                    String nextLine = reader.readLine();
                    nextLine += "<!--NEW-->";
                    newContent = newContent + nextLine + NewLine;
                }

                else if (contentLine.indexOf(def) > -1) {

                    int i = contentLine.indexOf(s);

                    String t = "" + contentLine;

                    while (i > -1) {

                        newContent = newContent + t.substring(0, i + s.length()) + NewLine;

                        // i points at the '>' and s is one char long, so i + 1 skips exactly the
                        // '>' just written.
                        t = t.substring(i + 1);

                        i = t.indexOf(s);

                    }

                    // The rest after the last '>' gets no line break, so the next line is joined
                    // directly to it.
                    newContent = newContent + t;

                }

                else {

                    newContent = newContent + sRet + NewLine;
                }

                sRet = reader.readLine();

            }
        }

        catch (IOException e) {
        }

        return newContent;

    }

    /*************************************************************
	 * Method handleCSSTextFile()
	 * 
	 * Description:
	 * Parses a text file containing CDP ifdef directives of the form
	 * 
	 *   ###CDP_ifdef_name(value) ... ###CDP_endif_name(value)
	 * 
	 * Lines inside a block are kept only if "name(value)" is one of
	 * the given defines. All directives are removed and the file is
	 * rewritten if at least one directive was found.
	 * 
	 * The parameters for this run are:
	 * Path: the file name and location to handle.
	 * Map<String, String>: a list of keys/values with
	 * constants defined to handle.
	 * fileNameOnly: the originally given file name, used in messages.
	 *************************************************************/
    public static boolean handleCSSTextFile(String path, HashMap<String, String> defineParms, String fileNameOnly) throws Exception {
        String Mark = "###CDP_";

        String lineContents = "";

        // This list will contain all lines to be written back to the file
        List<String> emitListEntries = new ArrayList<String>();

        // this list will contain all parameters as one entry
        List<String> definesFound = new ArrayList<String>();

        PrintWriter pw = null;

        int lineCounter = 0;
        String blockOpenMark = null;
        String blockCloseMark = null;

        // inside an ifdef block ?
        boolean startLineFound = false;

        // on true text inside the block is stored
        // on false text is removed up to the end directive
        boolean copyMode = true;

        // at least one directive found and the file has to be rewritten
        boolean modified = false;

        String line = null;

        // build list of all defines from front-end
        for (int i = 0; i < defineParms.size(); i++) {

            // Each define becomes "key(value)" so it can be compared directly with the text
            // returned by extractBlockMarker. Example: key os, value aix gives "os(aix)".
            String value = defineParms.get(defineParms.keySet().toArray()[i]);
            // Both lookups index the same keySet array, so key and value here belong to the same
            // entry.
            String key = (String) defineParms.keySet().toArray()[i];
            definesFound.add(key + "(" + value + ")");
        }

        try {

            BufferedReader br = new BufferedReader(new FileReader(path));

            while ((line = br.readLine()) != null) {
                lineCounter++;

                // inside a block opened by a begin directive
                if (startLineFound) {

                    // text inside the block, stored only if its define is set
                    if (!line.contains(Mark + "ifdef_") && !line.contains(Mark + "endif_") && copyMode) {
                        emitListEntries.add(line);
                    }

                    // a begin directive inside an open block is an error
                    if (line.contains(Mark + "ifdef_")) {
                        br.close();
                        Object[] args = new Object[1];
                        args[0] = fileNameOnly;
                        throw new Exception(MessageResource.getDefMessage("BeginDirectiveUnexpected", args));
                    }

                    if (line.contains(Mark + "endif_")) {
                        blockCloseMark = extractBlockMarker(line, Mark + "endif_");

                        // Text behind an endif directive is taken off but not emitted, so anything
                        // after the closing marker on that line is dropped.
                        line = removeBlockMarker(line, Mark + "endif_");

                        // The endif must name the same "name(value)" as the open ifdef; otherwise
                        // the run aborts.
                        if (blockCloseMark.equals(blockOpenMark)) {
                            startLineFound = false;
                            blockOpenMark = "";
                            copyMode = true;
                            continue;
                        }

                        // end directive does not match the open block
                        br.close();
                        Object[] args = new Object[1];
                        args[0] = fileNameOnly;
                        throw new Exception(MessageResource.getDefMessage("EndDirectiveUnexpected", args));
                    }
                    // Inside a block every line is handled above; nothing below may see it.
                    continue;
                }

                if (!line.contains(Mark + "ifdef_") && !line.contains(Mark + "endif_")) {
                    // a simple line without any CSS directive
                    // store it as is
                    emitListEntries.add(line);
                    continue;
                }

                if (line.contains(Mark + "ifdef_")) {
                    startLineFound = true;
                    modified = true;

                    blockOpenMark = extractBlockMarker(line, Mark + "ifdef_");
                    TraceWriter.trace("CCS directive found [" + blockOpenMark + "] in file [" + fileNameOnly + "]");

                    // text behind the begin directive
                    String textBehindBeginDirective = removeBlockMarker(line, Mark + "ifdef_");

                    // blocks whose define is not given are dropped
                    if (!definesFound.contains(blockOpenMark)) {
                        copyMode = false;
                    } else if (textBehindBeginDirective.length() > 0) {
                        emitListEntries.add(textBehindBeginDirective);
                    }
                }

                // end instruction found without start instruction
                if (line.contains(Mark + "endif_") && !startLineFound) {
                    br.close();
                    Object[] args = new Object[1];
                    args[0] = fileNameOnly;
                    throw new Exception(MessageResource.getDefMessage("EndDirectiveUnexpected", args));
                }
            }

            br.close();
            // The file ended inside a block; the run fails and the file is left as it was.
            if (startLineFound) {
                Object[] args = new Object[1];
                args[0] = fileNameOnly;
                throw new Exception(MessageResource.getDefMessage("EndDirectiveMissing", args));

            }
            // Files without any directive are never rewritten, so their content and line endings
            // stay untouched.
            if (modified) {

                //Write the modified content into the file
                TraceWriter.trace("File contains CCS directives and has been modified!");

                pw = new PrintWriter(new FileWriter(path));

                for (String lineToStore : emitListEntries) {
                    // println uses the platform line separator, so a rewritten file takes this
                    // platform's line endings.
                    pw.println(lineToStore);
                }
                pw.close();
            }

            return true;

        }

        catch (FileNotFoundException fnfe) {
            TraceWriter.trace("FileNotFoundException:" + fnfe.getMessage());
            Object[] args = new Object[1];
            args[0] = path;
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplate", args));

        } catch (IOException ioe) {
            TraceWriter.trace("IOException:" + ioe.getMessage());
            Object[] args = new Object[1];
            args[0] = path;
            throw new Exception(MessageResource.getDefMessage("LoadResourceTemplate", args));
        }
    }

    /*************************************************************
	 * Returns the directive argument following Mark, up to and
	 * including the closing ')'.
	 *************************************************************/
    private static String extractBlockMarker(String line, String Mark) {
        int charIndexFrom = line.indexOf(Mark);
        int charIndexTo = line.indexOf(')', charIndexFrom);

        // The marker runs from just after Mark up to and including the first ')' after it.
        // Example: "###CDP_ifdef_os(aix) x" with Mark "###CDP_ifdef_" gives "os(aix)". Without a
        // ')' charIndexTo is -1 and substring throws.
        return line.substring(charIndexFrom + Mark.length(), charIndexTo + 1);
    }

    /**
     * Returns the text after the first ')' following Mark, or the line unchanged when it is no
     * longer than Mark. Example: "###CDP_ifdef_os(aix) x" gives " x".
     */
    private static String removeBlockMarker(String line, String Mark) {
        int charIndexFrom = line.indexOf(Mark);
        int charIndexTo = line.indexOf(')', charIndexFrom);

        // return only the sub string behind the end mark,
        // if the line is longer than the mark.
        if (line.length() > Mark.length())
            line = line.substring(charIndexTo + 1, line.length());
        return line;
    }

    /*************************************************************
	 * Quotes a value as a single word for a Unix shell.
	 *************************************************************/
    private static String shellQuote(String value) {
        // Wraps the value in single quotes and rewrites each embedded quote as '\'' (close,
        // escaped quote, reopen), so a path with spaces or quotes stays one shell word. Example:
        // it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static String appendDelimiter(String directoryName) {

        String path;

        if (directoryName != null)
            path = new String(directoryName);
        else
            path = "";

        // Append delimiter
        if (path.length() > 0 && path.lastIndexOf(File.separator) != path.length() - 1)
            path += File.separator;

        return path;
    }

}
