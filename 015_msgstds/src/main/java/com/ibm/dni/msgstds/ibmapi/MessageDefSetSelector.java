package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainMO;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Support utility for D2C-based implementations of the {@link com.ibm.dni.msgstds.MessageDomainService}
 * API, selecting the message definitions set applicable for a message type in a message domain.
 *
 * <p>If no date is given, an ActivationOverride may inject the activation of a particular
 * message definitions set for testing, overriding the standard selection. Otherwise the
 * selection is delegated to the message domain service.</p>
 *
 */
public class MessageDefSetSelector {

    /**
     * Class name used as logger name and as source class in log records.
     */
    private static final String CLS = MessageDefSetSelector.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    protected final CommonMessageDomainService msgdom_service;
    protected final ActivationOverride activation_override;


    /**
     * The service is mandatory; actover may be null, in which case test activations are never
     * consulted.
     */
    public MessageDefSetSelector(final CommonMessageDomainService msgdomsvc,
            final ActivationOverride actover)
    {
        if (msgdomsvc == null) {
            throw new NullPointerException("msgdomsvc");
        }
        this.msgdom_service = msgdomsvc;
        this.activation_override = actover;
    }

    /** Retrieves the given message definition set instance, from where a message processor
     * for this definition set can be constructed.
     */
    public final MessageDefinitionSet getMessageDefinitionSet(final MessageDomain msgdom,
            final String msgtype)
        throws LocException
    {
        // No date is passed, so a test activation from the override may win over standard
        // selection.
        return determineMsgDefSet(getMsgDomID(msgdom), msgtype, null);
    }

    /** Returns the active message definitions set in the given domain that is applicable
     * for the given message type at the given time.
     */
    public final MessageDefinitionSet getMessageDefinitionSet(final MessageDomain msgdom,
            final String msgtype, final Date when)
        throws LocException
    {
        // An explicit date always bypasses the activation override.
        return determineMsgDefSet(getMsgDomID(msgdom), msgtype, when);
    }

    /**
     * Takes a domain ID directly, skipping the conversion from a MessageDomain.
     */
    public final MessageDefSetSO getMessageDefSetSO(final MessageDomainID mdid,
            final String msgtype, final Date when)
        throws LocException
    {
        return determineMsgDefSet(mdid, msgtype, when);
    }

    /**
     * Model objects supply their own ID; any other domain is identified by its name, so names must
     * be unique among domains.
     */
    protected MessageDomainID getMsgDomID(final MessageDomain msgdom) {
        if (msgdom == null) {
            throw new NullPointerException("msgdom");
        }
        MessageDomainID id = null;
        if (msgdom instanceof MessageDomainMO) {
            id = ((MessageDomainMO) msgdom).getID();
        } else {
            id = IDUtil.getMessageDomainID(msgdom.getName());
        }
        return id;
    }

    /** Returns the active message definitions set in the given domain that is applicable
     * for the given message type at the given time; if no time is given, an explicitly
     * activated test set takes precedence.
     */
    protected MessageDefSetSO determineMsgDefSet(final MessageDomainID mdid,
            final String msgtype, final Date when)
        throws LocException
    {
        if (mdid == null) {
            throw new NullPointerException("mdid");
        }
        if (msgtype == null) {
            throw new NullPointerException("msgtype");
        }
        // Test activations apply only to "now" lookups, never to lookups for an explicit date.
        if ((when == null) && (this.activation_override != null)) {
            final MessageDefSetSO override = this.activation_override.getTestMsgDefSetSO(mdid);
            // An override that does not cover this message type is ignored and normal selection
            // proceeds.
            if ((override != null) && override.isApplicableTo(msgtype)) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.logp(Level.FINE, CLS,  "determineMsgDefSet",
                            " explicitly activated msgdefset " + override + " for " +
                            mdid.getName() + "/" + msgtype);
                }
                return override;
            }
        }

        // Reached when there is a date, no override, or an override not applicable to msgtype.
        return this.msgdom_service.getMessageDefSetSO(mdid, msgtype, when);
    }
}
