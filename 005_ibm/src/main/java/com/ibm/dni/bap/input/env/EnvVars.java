package com.ibm.dni.bap.input.env;

import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.Exists;
import com.ibm.dni.bap.input.env.EnvVar.Access;
import com.ibm.dni.bap.input.env.EnvVar.Required;

import java.io.File;

/**
 * All environment variables used by the BAP, and the check over all of them.
 *
 */
public final class EnvVars {

    //*********************************************************************
    // FIELDS
    //*********************************************************************
    /**
     * Writable path the BAP gets to create its files in
     */
    public final static EnvVarPath envVarBapPath = new EnvVarPath(
            "DNI_BAP_PATH", Required.mandatory, Exists.must, Access.write);
    /**
     * Paths of the products to examine
     */
    public final static EnvVarPaths envVarDnxPaths = new EnvVarPaths(
            "DNI_DNX_PATHS", Required.mandatory, Exists.warn_if_not_exists, Access.read, File.pathSeparator);
    /**
     * Instance to look at
     */
    public final static EnvVar envVarInstance = new EnvVar(
            "DNI_I", Required.mandatory);
    /**
     * Host ip or name to connect to
     */
    public final static EnvVar envVarBapHost = new EnvVar(
            "DNI_BAP_HOST", Required.not_mandatory);
    /**
     * BAP port to connect to
     */
    public final static EnvVarNumeric envVarBapPort = new EnvVarNumeric(
            "DNI_BAP_PORT", Required.not_mandatory);
    /**
     * Config for the qmgr to connect to.
     */
    public final static EnvVar envVarQmgrCfg = new EnvVar(
            "DNI_QMGR_CFG", Required.not_mandatory);
    /**
     * QMgr to connect through
     */
    public final static EnvVar envVarBapQmgrBrk = new EnvVar(
            "DNI_QMGR_BAP", Required.not_mandatory);
    /**
     * Another path for misc storage
     */
    public final static EnvVarPath envVarBapTmp = new EnvVarPath(
            "DNI_BAP_TMP", Required.not_mandatory, Exists.must, Access.write);
    /**
     * timeout to wait on the other end of the BAP to confirm operations were done
     */
    public final static EnvVarNumeric envVarBapTimeout = new EnvVarNumeric(
            "DNI_BAP_TIMEOUT", Required.not_mandatory);
    /**
     * timeout to wait for a connection rebuild
     */
    public final static EnvVarNumeric envVarBapConnTimeout = new EnvVarNumeric(
            "DNI_BAP_CONN_TIMEOUT", Required.not_mandatory);

    /**
     * check visits variables in this order and stops at the first failure, so earlier entries are
     * reported first.
     */
    static final EnvVar[] envVars = new EnvVar[] {
        envVarBapPath,
        envVarDnxPaths,
        envVarInstance,
        envVarBapHost,
        envVarBapPort,
        envVarQmgrCfg,
        envVarBapQmgrBrk,
        envVarBapTmp,
        envVarBapTimeout,
        envVarBapConnTimeout
    };

    /**
     * Each variable's check runs against the values captured when this class was loaded; a numeric
     * variable's parsed value is only available after this runs.
     */
    public static final void check() throws BapInputException {
        for (EnvVar envVar : envVars) {
            envVar.check();
        }
    }

}
