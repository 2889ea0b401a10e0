package com.ibm.dni.bap.input.env;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class representing all handling for an Environment Variable
 *
 */
public class EnvVar {

    public static enum Access { read, write, exec }
    public static enum Required { mandatory, not_mandatory }

    //*********************************************************************
    // CONSTANTS
    //*********************************************************************
    private static final String srcClass = EnvVar.class.getName();
    static final Logger log = Logger.getLogger(srcClass);
    /**
     * method: check
     */
    static final String mthChk = "check";

    //*********************************************************************
    // MEMBERS
    //*********************************************************************
    /**
     * name of env var to check
     */
    String sEnvVarName;
    /**
     * the value of the env var. may be null if not specified
     */
    String sEnvVarValue;
    /**
     * whether this env var is required to be set
     */
    Required fMandatory = Required.not_mandatory;

    public EnvVar(String sEnvVarName, Required fMandatory) {
        //no logging in the constructor
        this.sEnvVarName = sEnvVarName;
        // The value is read once at construction, so a later change to the process environment is
        // not seen by check or the getters.
        this.sEnvVarValue = System.getenv(sEnvVarName);
        // An empty string is treated as unset, so a variable set to "" fails the mandatory check
        // just like a missing one.
        if (sEnvVarValue != null && sEnvVarValue.equals("")) {
            sEnvVarValue = null;
        }
        this.fMandatory = fMandatory;
    }

    /**
     * Only enforces presence for mandatory variables; an optional unset variable passes silently.
     * Subclasses call this first, then add type checks.
     */
    public void check() {
        log.entering(srcClass, mthChk, new Object[] {sEnvVarName, sEnvVarValue});

        if (fMandatory == Required.mandatory && (sEnvVarValue == null)) {
            log.logp(Level.SEVERE, srcClass, mthChk, "Mandatory env var <" + sEnvVarName + "> not found");
            throw new BapInputException(BapMessages.DNIZ1473E, new Object[] {sEnvVarName});
        }

        log.exiting(srcClass, mthChk);
    }

    /**
     * NO SIDE EFFECT
     * @return may be null if this is NOT required and is NOT set
     */
    public final String getValue() {
        return sEnvVarValue;
    }

    /**
     * False both when the variable is absent and when it is set to an empty string.
     */
    public final boolean wasSpecified() {
        return sEnvVarValue != null;
    }

    /**
     * To save from all those boring if-then-throws
     * @return the value of the env var, never null
     * @throws BapInputException if the env var has no value
     */
    public final String getValueSafe() {
        // Throws even for a not_mandatory variable, so callers use this only where the current
        // operation needs the value.
        if (sEnvVarValue != null) {
            log.logp(Level.FINE, srcClass, "getValueSafe", "returning value for env var [env var, value]", new Object[] {sEnvVarName, sEnvVarValue});
            return sEnvVarValue;
        }
        else {
            log.logp(Level.SEVERE, srcClass, "getValueSafe", "env var <" + sEnvVarName + "> was not defined, but is required for current operation");
            throw new BapInputException(BapMessages.DNIZ1474E, new Object[] {sEnvVarName});
        }
    }

}
