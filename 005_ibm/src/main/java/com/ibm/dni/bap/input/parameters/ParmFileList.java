package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.Exists;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A parameter of type file list... equivalent to a String for practical purposes.
 * (colon separated list of file names)
 */
public final class ParmFileList extends Parm
{
  private final static String srcClass = ParmFileList.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /** List of files represented by the string value (if specified) */
  File[] files;
  
  /** does the file need to be there before we are started */
  Exists exists;
  
  /** this is the file type (e.g. XML) if specified for this parameter to be checked. otherwise null */
  String sFileType2Check = null;
  
  /** paths in which to look for resources if they do not exist directly */
  File[] pathsToSearch;
  
  /** sub directory of the search paths where the resource can live when not found directly */
  String subDirToSearch;

  /**
   * constructor
   * @param paramName name of the file parameter
   * @param exists exist policy
   * @param sFileType2Check file type (e.g. "xml") or null if no file type check is to be performed
   * @param pathsToSearch paths in which to look for files that do not exist directly
   * @param subDirToSearch sub directory of the search paths to look into as well
   */
  public ParmFileList(String paramName, Exists exists, String sFileType2Check, File[] pathsToSearch, String subDirToSearch)
  {
    super(paramName);
    this.exists = exists;
    this.sFileType2Check = sFileType2Check;
    this.pathsToSearch = pathsToSearch;
    this.subDirToSearch = subDirToSearch;
  }

  /**
   * Find the value of this parameter in the original parameters
   */
  public final void parse(ArrayList<String> parmList)
  {
    log.entering(srcClass, mthP, new Object[]{exists, sFileType2Check, pathsToSearch, subDirToSearch});
    super.parse(parmList); // do common stuff
    if (fWasSpecified == true)
    {
      // split up value by colons
      String parmValues[] = sValue.split(":");
      files = new File[parmValues.length];
      // loop over array of "file names" specified
      for (int i = 0; i < parmValues.length; i++)
      {
        log.logp(Level.FINE, srcClass, mthP, "file string <" + i + ">: <" + parmValues[i] + ">");
        files[i] = new File(parmValues[i]);

        if (exists == Exists.must)
        {
          // A name not found as given is tried next in each search path, then in each search
          // path's subDirToSearch.
          if ((files[i].exists() == false) || (files[i].isFile() == false))
          {
            log.logp(Level.SEVERE, srcClass, mthP, "file: <" + files[i].getAbsolutePath() + "> does not exist");
            boolean fFileIsAlive = false;
            // check whether the file is in one of the DNX search paths
            for (File searchPath : pathsToSearch)
            {
              // files[i] is overwritten on every attempt, so after a failed search it holds the
              // last path tried, not the original.
              files[i] = new File(searchPath, parmValues[i]);
              if (files[i].exists() && files[i].isFile())
              {
                // file was found directly
                fFileIsAlive = true;
                break;
              }
            }
            if (fFileIsAlive == false)
            {
              log.logp(Level.FINE, srcClass, mthP, "not found in DNX paths directly, going to look into subdirs");
              // check whether the file is in one of the DNX search paths - subdirs
              for (File searchPath : pathsToSearch)
              {
                File extraSearchPath = new File(searchPath, subDirToSearch);
                if (extraSearchPath.exists() && extraSearchPath.isDirectory())
                {
                  // search dir exists
                  files[i] = new File(extraSearchPath, parmValues[i]);
                  if (files[i].exists() && files[i].isFile())
                  {
                    // file was found in sub dir
                    fFileIsAlive = true;
                    break;
                  }
                }
              }
            }
            // file also could not be found in DNX paths -> throw exception
            if (fFileIsAlive == false)
            {
              log.logp(Level.SEVERE, srcClass, mthP, "file not found in any search path, giving up");
              // The error reports the name as typed, not any of the resolved paths.
              throw new BapInputException(BapMessages.DNIZ1401E, new Object[]{parmValues[i]});
            }
            else
            {
              // file was found in a DNX path
              log.logp(Level.FINEST, srcClass, mthP, "file: <" + files[i].getAbsolutePath() + "> exists");
            }
          }
          else
          {
            // file was found directly
            log.logp(Level.FINEST, srcClass, mthP, "file: <" + files[i].getAbsolutePath() + "> exists");
          }

        }
        // Without Exists.must, files[i] is the name as given and is never resolved against the
        // search paths.
        log.logp(Level.FINE, srcClass, mthP, "file name <" + files[i].getAbsolutePath() + ">");

        // check file type if requested
        // every file in the list must have the requested file type
        if (sFileType2Check != null)
        {
          // The extension is taken from the typed name, not the resolved path; a dot in a
          // directory part also counts, e.g. "dir.x/file" yields "x/file".
          int iExtensionIndex = parmValues[i].lastIndexOf('.');
          if (iExtensionIndex == -1)
          {
            // no "." in file name -> no extension -> let next "if" toss exception
            iExtensionIndex = parmValues[i].length() - 1;
          }
          String fileType = parmValues[i].substring(iExtensionIndex + 1);
          if (fileType.equalsIgnoreCase(sFileType2Check) == false)
          {
            log.logp(Level.SEVERE, srcClass, mthP, "file type for parameter <" + paramName + "> does not match: <" + fileType
              + "> <" + sFileType2Check + ">");
            throw new BapInputException(BapMessages.DNIZ1402E, new Object[]{parmValues[i], paramName, sFileType2Check}); 
          }
          else
          {
            log.logp(Level.FINEST, srcClass, mthP, "file type: <" + fileType + "> matches");
          }
        }
      }
    }
    log.exiting(srcClass, mthP);
  }

  /**
   * get list of files from parameter
   * @return list of files
   * @see com.ibm.dni.bap.input.parameters.Parm#enforceWasParsed()
   */
  public final File[] getFiles()
  {
    enforceWasParsed();
    // Null when the parameter was not specified.
    return files;
  }

}
