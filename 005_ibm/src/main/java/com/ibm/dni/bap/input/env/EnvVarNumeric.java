/*
 * Reads an environment variable through EnvVar and, when check runs, parses its text as a base-ten
 * int, throwing BapInputException with DNIZ1423E if it isn't one. The parsed number lives in a
 * field that starts at Integer.MIN_VALUE, so both getters give the real number only after check
 * has been called.
 */
package com.ibm.dni.bap.input.env;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Representation of an Environment Variable which should be a numeric
 *
 */
public final class EnvVarNumeric extends EnvVar {

    //*********************************************************************
    // CONSTANTS
    //*********************************************************************
    private static final String srcClass = EnvVarNumeric.class.getName();
    static final Logger log = Logger.getLogger(srcClass);

    //*********************************************************************
    // MEMBERS
    //*********************************************************************
    /**
     * The value of the env var, already converted into a real integer.
     */
    int intValue = Integer.MIN_VALUE;

    public EnvVarNumeric(String sEnvVarName, Required fMandatory) {
        super(sEnvVarName, fMandatory);
    }

    @Override
    public final void check() {
        log.entering(srcClass, EnvVar.mthChk, new Object[] {sEnvVarName, sEnvVarValue});
        super.check();
        // An unset variable that isn't mandatory passes super.check and is never parsed, so
        // intValue stays at Integer.MIN_VALUE.
        if (sEnvVarValue != null) {
            //make sure it is in fact a numeric
            try {
                // parseInt takes an optional sign and decimal digits: "8080" gives 8080 and "-5"
                // gives -5, while "8080 ", "0x1F" or anything beyond int range throws.
                intValue = Integer.parseInt(sEnvVarValue);
            } catch (NumberFormatException e) {
                log.logp(Level.SEVERE, srcClass, EnvVar.mthChk, "Env var <" + sEnvVarName + "> value <" + sEnvVarValue + "> is not numeric");
                throw new BapInputException(BapMessages.DNIZ1423E, new Object[] {sEnvVarValue, sEnvVarName});
            }
        }
        log.exiting(srcClass, EnvVar.mthChk);
    }

    public final int getNumericValue() {
        return intValue;
    }

    public final int getNumericValueSafe() {
        // Integer.MIN_VALUE stands for no value, so an unchecked variable, an unset one, or one
        // really set to -2147483648 all end up throwing here.
        if (this.intValue == Integer.MIN_VALUE) {
            log.logp(Level.SEVERE, srcClass, "getNumericValueSafe", "env var <" + sEnvVarName + "> was not defined, but is required for current operation");
            throw new BapInputException(BapMessages.DNIZ1474E, new Object[] {sEnvVarName});
        }
        return intValue;
    }
}
