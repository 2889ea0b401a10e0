package com.ibm.dni.bap.input.env;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.Exists;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract representation of an env var for checks common between paths and multiple path environment vars.
 *
 */
public abstract class EnvVarAbstractPath extends EnvVar {

    //*********************************************************************
    // CONSTANTS
    //*********************************************************************
    private static final String srcClass = EnvVarAbstractPath.class.getName();
    /**
     * Hides EnvVar.log, so log calls in this class go to this class's logger, not the parent's.
     */
    static final Logger log = Logger.getLogger(srcClass);
    /**
     * method: checkPathSpecific
     */
    static final String mthChkPS = "checkPathSpecific";
    /**
     * method: checkNotFile
     */
    static final String mthChkNF = "checkNotFile";

    //*********************************************************************
    // MEMBERS
    //*********************************************************************
    /**
     * Whether the Path should exist
     */
    Exists fPathExists;
    /**
     * What the user needs access to this path for.
     */
    Access fPathAccess;

    /**
     * fPathExists and fPathAccess are only used by checkPathSpecific, which subclasses call after
     * check has passed.
     */
    public EnvVarAbstractPath(String sEnvVarName, Required fMandatory, Exists fPathExists, Access fPathAccess) {
        super(sEnvVarName, fMandatory);
        this.fPathExists = fPathExists;
        this.fPathAccess = fPathAccess;
    }

    /**
     * Performs misc checks on the Path
     */
    @Override
    public void check() {
        log.entering(srcClass, EnvVar.mthChk, new Object[] {sEnvVarName, sEnvVarValue});
        super.check();
        log.exiting(srcClass, EnvVar.mthChk);
    }

    /**
     *
     * @param path path to check
     * @throws BapInputException
     */
    protected final void checkPathSpecific(File path) {
        // Path must be non-null; the first statement already dereferences it.
        log.entering(srcClass, mthChkPS, new Object[] {sEnvVarName, path.getAbsolutePath()});

        //check for existence
        if (fPathExists == Exists.must) {
            // For must, a missing path is fatal, and an existing one must also be a directory.
            if (!path.exists()) {
                //throw exception
                log.logp(Level.SEVERE, srcClass, EnvVarAbstractPath.mthChk, "Path <" + path.getAbsolutePath() + "> specified in env var <" + sEnvVarName + "> does not exist, but has to");
                throw new BapInputException(BapMessages.DNIZ1405E, new Object[] {path.getAbsolutePath(), sEnvVarName});
            }
            checkNotFile(path);
        }

        else if (fPathExists == Exists.must_not) {
            // Any variable configured with must_not fails at check time with an unchecked
            // exception, not a BapInputException.
            throw new RuntimeException("must_not is not yet supported");
        }

        else if (fPathExists == Exists.can) {
            //if it exists, make sure it's a directory
            if (path.exists()) {
                checkNotFile(path);
            }
            else {
                log.logp(Level.FINE, srcClass, EnvVarAbstractPath.mthChk, "Path <" + path.getAbsolutePath() + "> specified in env var <" + sEnvVarName + "> does not exist");
            }
        }

        else if (fPathExists == Exists.warn_if_not_exists) {
            // Warns on stdout and continues; later read and write checks still run on the missing
            // path.
            if(!path.exists()) {
                //warn only: log and print the message, but go on
                log.logp(Level.SEVERE, srcClass, EnvVarAbstractPath.mthChk, "Warning only: Path <" + path.getAbsolutePath() + "> specified in env var <" + sEnvVarName + "> does not exist");
                System.out.println(BapMessages.DNIZ1405E.format(new Object[] {path.getAbsolutePath(), sEnvVarName}));
            }
            else {
                checkNotFile(path);
            }
        }

        //unsupported
        else {
            throw new RuntimeException("unsupported option: <" + fPathExists + ">");
        }

        //check for read access only if the path exists
        if (path.exists() && !path.canRead()) {
            //read access is always required, whatever the requested access
            log.logp(Level.SEVERE, srcClass, EnvVarAbstractPath.mthChk, "Do not have read access to path <" + path.getAbsolutePath() + "> specified in env var <" + sEnvVarName + ">");
            throw new BapInputException(BapMessages.DNIZ1407E, new Object[] {"read", path.getAbsolutePath(), sEnvVarName});
        }

        //only need to check the writability of the directory itself if the user indicated they needed access to the directory
        if (fPathAccess == Access.write) {
            try {
                // Writability is proven by creating and deleting a real file in the directory,
                // because the directory's permission bits may not reflect what the process can
                // actually write. If the path does not exist under can or warn_if_not_exists,
                // creation fails and is reported as missing write access.
                File tempFile = File.createTempFile("dniczbap", "temp", path);
                // The delete result is ignored; a file that cannot be removed is left behind
                // without an error.
                tempFile.delete();
            } catch (IOException e) {
                log.logp(Level.SEVERE, srcClass, EnvVarAbstractPath.mthChk, "Do not have write access to path <" + path.getAbsolutePath() + "> specified in env var <" + sEnvVarName + ">");
                throw new BapInputException(BapMessages.DNIZ1407E, new Object[] {"write", path.getAbsolutePath(), sEnvVarName});
            }
        }
        log.exiting(srcClass, mthChkPS);
    }

    /**
     * Named for its rule: the path must be a directory, so a regular file or anything else that is
     * not a directory fails.
     */
    private final void checkNotFile(File path) {
        log.entering(srcClass, mthChkNF, new Object[] {sEnvVarName, path.getAbsolutePath()});
        if (!path.isDirectory()) {
            //throw exception
            log.logp(Level.SEVERE, srcClass, mthChkNF, "Path <" + path.getAbsolutePath() + "> specified in env var <" + sEnvVarName + "> exists, but is not a valid directory");
            throw new BapInputException(BapMessages.DNIZ1406E, new Object[] {path.getAbsolutePath(), sEnvVarName});
        }
        log.exiting(srcClass, mthChkNF);
    }

}
