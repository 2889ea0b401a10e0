package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.ActivationOverride;
import com.ibm.dni.msgstds.ibmapi.InternalMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnp.util.model.MessageDomainID;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  The default implementation of the activation override.
 *  Message definition sets for test are selected by environment
 *  variables or system properties, per message domain.
 */
public class  DefaultActivationOverride
    implements ActivationOverride {


    // constants -----------------------------------------------------

    private final static String CLS =
        DefaultActivationOverride.class.getName();
    private final static Logger LOGGER =
        Logger.getLogger(DefaultActivationOverride.CLS);

    /** Prefix for the environment variables.
     *  The whole variable name is composed by taking the value
     *  of 'PREFIX_ENV_VARIABLE' followed by the message domain name.
     *  As usual for environment variables, the name is case sensitive.
     */
    public final static String PREFIX_ENV_VARIABLE   = "DNI_TESTMSGDEFSET_";

    /** Prefix for the system properties, set by the user.
     *  The whole property name is composed by taking the value
     *  of 'PREFIX_SYSTEM_PROPERTY' followed by the message domain name.
     *  This property is set with the -D option to Java.
     *  As usual for system properties, the name is case sensitive.
     */
    public final static String PREFIX_SYSTEM_PROPERTY  = "com.ibm.dni.testmsgdefset.";



    // variables -----------------------------------------------------

    /** The map with message definition sets requested for test,
     *  based on the message domain.
     */
    protected final Map<MessageDomainID,MessageDefSetSO> activation_map;


    // methods -------------------------------------------------------
    // Pattern: facet constructor

    /** Create the activation override.
     *  Throws an exception if misconfigured.
     *
     * @throws LocException If anything goes wrong.
     */
    public DefaultActivationOverride(InternalMessageDomainService imds)
        throws LocException {

        // The default prefixes give names like "DNI_TESTMSGDEFSET_" plus the domain name.
        this(imds, PREFIX_ENV_VARIABLE, PREFIX_SYSTEM_PROPERTY);
    }

    /** Create the activation override.
     *  Throws an exception if misconfigured.
     *
     * @throws LocException If anything goes wrong.
     */
    public DefaultActivationOverride(InternalMessageDomainService imds,
                                     String evprefix,
                                     String spprefix)
        throws LocException {

        // initialization
        imds.getClass();  // sanity check
        evprefix.getClass(); // sanity check
        spprefix.getClass(); // sanity check

        // The map is built once at construction; later changes to the environment or properties
        // have no effect.
        this.activation_map = buildMap(imds, evprefix, spprefix);
    }



    /** Build the map from environment.
     *  This is done in the constructor.
     *
     * @param imds The instance of the message domain service the map has to be built for.
     * @param evprefix The prefix for locating environment variables.
     * @param spprefix The prefix for locating system properties.
     *
     * @throws LocException If anything goes wrong.
     */
    public final static Map<MessageDomainID,MessageDefSetSO> buildMap(
        InternalMessageDomainService imds, String evprefix, String spprefix)
        throws LocException {

        // initialization
        imds.getClass();  // sanity check
        evprefix.getClass(); // sanity check
        spprefix.getClass(); // sanity check


        Map<MessageDomainID,MessageDefSetSO> result = new HashMap<MessageDomainID,MessageDefSetSO>();
        boolean secexc = false;
        // Each domain is looked up first in the environment, then in system properties.
        List<? extends MessageDomainSO> mdlist = imds.getMessageDomainSOs();

        // for each message domain
        for (MessageDomainSO mdso : mdlist) {

            // query the 'ev' env variable
            // signal error if internal error (message def set not supported)
            // ignore not set entry values
            MessageConst invalidMsg = DrsMessages.ACTIVATE_INVALID_MSGDEFSET_EV_2;
            String name = evprefix + mdso.getName();
            String dsname = null;
            try {
                // A set environment variable always wins over a system property of the same
                // domain.
                dsname = System.getenv(name);
            }
            catch (SecurityException sx) {
                if (LOGGER.isLoggable(Level.CONFIG))
                    LOGGER.logp(Level.CONFIG, CLS, "buildMap", "could not access environment variable " + name, sx);
                // A denied lookup is logged at CONFIG and counted, but does not stop the build; a
                // single warning is issued at the end.
                secexc = true;
            }

            if (dsname == null) {
                // no environment variable set, query 'sp' system property
                // signal error if internal error (message def set not supported)
                // ignore not set entry values
                invalidMsg = DrsMessages.ACTIVATE_INVALID_MSGDEFSET_SP_2;
                name = spprefix + mdso.getName();
                try {
                    dsname = System.getProperty(name);
                }
                catch (SecurityException sx) {
                    if (LOGGER.isLoggable(Level.CONFIG))
                        LOGGER.logp(Level.CONFIG, CLS, "buildMap", "could not access system property " + name, sx);
                    secexc = true;
                }
            }

            if (dsname != null) {
                // Surrounding blanks are trimmed; a value of only blanks counts as not set.
                dsname = dsname.trim();
            }

            // without a value there is no activation for that domain
            if ((dsname != null) && (dsname.length() > 0)) {
                // try to query the implementation.
                // if supported then put it into the map ... 

                // get a specific message definition set
                MessageDefSetSO dsso = imds.getMessageDefSetSO(dsname);
                // The named set must exist and belong to this same domain, otherwise the whole
                // build fails.
                if ((dsso != null) && mdso.equals(dsso.getMessageDomainSO())) {
                    result.put(mdso.getID(), dsso);
                }
                else {
                    LocException lx = 
                        new LocException(invalidMsg,
                                         new Object[]{ dsname, name });
                    LogUtil.log(LOGGER, CLS, "buildMap", lx);
                    // One bad setting makes the constructor throw, so no partial map is ever used.
                    throw lx;
                }

            }
        }

        // The security warning is issued only after all domains are processed.
        if (secexc) {
            // one or more security exceptions occurred, issue one warning
            LocMessageImpl impl = 
                new LocMessageImpl(DrsMessages.SECURITY_EXCEPTION_IN_ACTIVATE_0);
            LogUtil.log(LOGGER, CLS, "buildMap", impl);
        }

        // The returned map cannot be modified.
        return Collections.unmodifiableMap(result);
    }



    // implementation of the 'ActivationOverride' interface

    /** Get the override message definition set.
     *
     * @param mdid The message domain identifier, cannot be <b>null</b>.
     * @return The message definition set, as a root (Single Object),
     *         overriding the standard activation, or <b>null</b> if there is none for
     *         the given domain.
     */
    public MessageDefSetSO getTestMsgDefSetSO(MessageDomainID mdid) {
        // Null is returned for domains without an override.
        return activation_map.get(mdid);
    }

}
