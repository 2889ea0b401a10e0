/*
 * Wraps an environment variable holding a single directory path. The constructor turns the value
 * into a File, and check runs the mandatory test from EnvVar and then, if a value was set, hands
 * that File to checkPathSpecific for the existence, directory, read and write tests chosen by the
 * Exists and Access options.
 */
package com.ibm.dni.bap.input.env;

import com.ibm.dni.bap.input.Exists;

import java.io.File;
import java.util.logging.Logger;

/**
 * Representation of an Environment Variable which should be one path.
 *
 */
public final class EnvVarPath extends EnvVarAbstractPath {

    //*********************************************************************
    // CONSTANTS
    //*********************************************************************
    private static final String srcClass = EnvVarPath.class.getName();
    static final Logger log = Logger.getLogger(srcClass);

    //*********************************************************************
    // MEMBERS
    //*********************************************************************
    /**
     * The path the user specified
     */
    public File path = null;

    public EnvVarPath(String sEnvVarName, Required fMandatory, Exists fPathExists, Access fPathAccess) {
        super(sEnvVarName, fMandatory, fPathExists, fPathAccess);

        // EnvVar has already turned empty or unset values into null, so path stays null in that
        // case and is usable only when wasSpecified is true.
        if (sEnvVarValue != null) {
            this.path = new File(sEnvVarValue);
        }
    }

    @Override
    public final void check() {
        log.entering(srcClass, EnvVar.mthChk, new Object[] {sEnvVarName, sEnvVarValue});
        super.check();
        // Skipping an unset value keeps the null path away from checkPathSpecific, which calls
        // getAbsolutePath on it.
        if (sEnvVarValue != null) {
            checkPathSpecific(path);
        }
        log.exiting(srcClass, EnvVar.mthChk);
    }
}
