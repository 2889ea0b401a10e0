package com.ibm.dni.bap.input.parameters;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.Exists;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A parameter of type direcotry... equivalent to a String for practical purposes.
 * 
 */
public final class ParmDirectory extends Parm
{
  private final static String srcClass = ParmDirectory.class.getName();
  final static Logger log = Logger.getLogger(srcClass);
  
  /** Directory represented by the string value (if specified) */
  File directory;
  
  /** does the directory need to be there before we are started */
  Exists exists;

  /** constructor */
  public ParmDirectory(String paramName, Exists exists)
  {
    super(paramName);
    this.exists = exists;
  }

  /**
   * Find the value of this parameter in the original parameters
   */
  public final void parse(ArrayList<String> parmList)
  {
    log.entering(srcClass, mthP, exists);
    super.parse(parmList); // do common stuff
    if (fWasSpecified == true)
    {
      // Only built when the parameter was given; otherwise directory stays null.
      directory = new File(sValue);
      log.logp(Level.FINE, srcClass, mthP, "file name <" + directory.getAbsolutePath() + ">");
      // For any Exists value other than must the path is accepted without checking the file
      // system.
      if (exists == Exists.must)
      {
        // isDirectory is false both for a missing path and for a plain file, so both raise the
        // same error.
        if (directory.isDirectory() == false)
        {
          log.logp(Level.SEVERE, srcClass, mthP, "directory: <" + directory.getAbsolutePath()
              + "> does not exist");
          throw new BapInputException(BapMessages.DNIZ1401E, new Object[]{directory.getAbsolutePath()});
        }
        else
        {
          log.logp(Level.FINEST, srcClass, mthP, "directory: <" + directory.getAbsolutePath() + "> exists");
        }
      }
    }
    log.exiting(srcClass, mthP);
  }

  public final File getDirectory()
  {
    enforceWasParsed();
    // Null when the parameter was not specified.
    return directory;
  }

}
