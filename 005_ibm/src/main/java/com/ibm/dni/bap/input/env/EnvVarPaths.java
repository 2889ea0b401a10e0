/*
 * Wraps an environment variable listing several directory paths. The constructor splits the value
 * with a regular expression and builds one File per piece, keeping both the raw strings and the
 * Files in matching order. check runs EnvVar's mandatory test and then checkPathSpecific on each
 * File in turn, so the first entry that fails stops the loop with its exception.
 */
package com.ibm.dni.bap.input.env;

import com.ibm.dni.bap.input.Exists;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Representation of an Environment Variable which has
 * multiple paths specified.
 *
 */
public final class EnvVarPaths extends EnvVarAbstractPath {

    //*********************************************************************
    // CONSTANTS
    //*********************************************************************
    private static final String srcClass = EnvVarPaths.class.getName();
    static final Logger log = Logger.getLogger(srcClass);
    /**
     * method: constructor
     */
    static final String mthC = "constructor";

    //*********************************************************************
    // MEMBERS
    //*********************************************************************
    /**
     * the strings of digested paths, as the user specified
     */
    public String[] pathStrings;
    /**
     * the digested and parsed paths, from the user.
     */
    public File[] paths;

    public EnvVarPaths(String sEnvVarName, Required fMandatory, Exists fPathExists, Access fPathAccess, String sSplitRegex) {
        super(sEnvVarName, fMandatory, fPathExists, fPathAccess);

        if (sEnvVarValue != null) {
            //digest the paths into a parseable form
            this.pathStrings = sEnvVarValue.split(sSplitRegex);
            // sSplitRegex is a regular expression, not a literal; split drops trailing empty
            // strings but keeps inner ones, so with ":" the value "/a::/b:" gives ["/a", "",
            // "/b"], and the empty entry becomes a File with an empty path.
            this.paths = new File[pathStrings.length];
            for (int i = 0; i < pathStrings.length; i++) {
                String sPath = pathStrings[i];
                log.logp(Level.FINE, srcClass, mthC, "Path <" + sPath + "> extracted from env var <" + sEnvVarName + ">");
                paths[i] = new File(sPath);
            }
        }
    }

    @Override
    public final void check() {
        log.entering(srcClass, EnvVar.mthChk, new Object[] {sEnvVarName, sEnvVarValue});
        super.check();
        if (sEnvVarValue != null) {
            // paths is only built when a value is set, so this null test matches the constructor's
            // and keeps the loop off a null array.
            for (File file : paths) {
                checkPathSpecific(file);
            }
        }
        log.exiting(srcClass, EnvVar.mthChk);
    }

}
