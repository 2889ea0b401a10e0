package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.Exists;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A parameter of type file... equivalent to a String for practical purposes.
 * 
 */
public final class ParmFile extends Parm
{
  private final static String srcClass = ParmFile.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  final static String mthP = "parse";
  
  /** File represented by the string value (if specified) */
  File file = null;
  
  /** does the file need to be there before we are started */
  Exists exists = Exists.can;
  
  /** this is the file type (e.g. XML) if specified for this parameter to be checked. otherwise null */
  String sFileType2Check = null;

  /** constructor */
  public ParmFile(String paramName, Exists exists, String sFileType2Check)
  {
    super(paramName);
    this.exists = exists;
    this.sFileType2Check = sFileType2Check;
  }

  /**
   * Find the value of this parameter in the original parameters
   */
  public final void parse(ArrayList<String> parmList)
  {
    log.entering(srcClass, mthP, new Object[]{exists, sFileType2Check});
    super.parse(parmList); // do common stuff
    if (fWasSpecified == true)
    {
      file = new File(sValue);
      log.logp(Level.FINE, srcClass, mthP, "file name <" + file.getAbsolutePath() + ">");
      // check explicit file type if requested
      if (sFileType2Check != null)
      {
        // The extension is whatever follows the last dot, e.g. "a.b.XML" gives "XML", compared
        // ignoring case.
        int iExtensionIndex = sValue.lastIndexOf('.');
        if (iExtensionIndex == -1)
        {
          // no "." in file name -> no extension -> let next "if" toss exception
          iExtensionIndex = sValue.length() - 1;
        }
        String fileType = sValue.substring(iExtensionIndex + 1);
        if (fileType.equalsIgnoreCase(sFileType2Check) == false)
        {
          throw new BapInputException(BapMessages.DNIZ1402E, new Object[]{sValue, paramName, sFileType2Check});
        }
        else
        {
          log.logp(Level.FINEST, srcClass, mthP, "file type: <" + fileType + "> matches");
        }
      }
      if (exists == Exists.must)
      {
        // isFile rejects directories as well as missing paths.
        if (file.isFile() == false)
        {
          log.logp(Level.SEVERE, srcClass, mthP, "file: <" + file.getAbsolutePath() + "> does not exist");
          throw new BapInputException(BapMessages.DNIZ1401E, new Object[]{file.getAbsolutePath()});
        }
        else
        {
          log.logp(Level.FINEST, srcClass, mthP, "file: <" + file.getAbsolutePath() + "> exists");
        }
      }
    }
    log.exiting(srcClass, mthP);
  }

  public final File getFile()
  {
    enforceWasParsed();
    // Null when the parameter was not specified.
    return file;
  }

}
