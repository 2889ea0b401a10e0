package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.services.PermanentService;

import java.util.Date;
import java.util.List;

/**
 * The interface that lists additional methods implemented by each Message Domain for the use of dependent
 * engines
 */
public interface InternalMessageDomainService extends PermanentService {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Lists every message domain this service knows, as service objects that carry address formats
     * and a classifier.
     */
    List<? extends MessageDomainSO> getMessageDomainSOs() throws LocException;
    /**
     * Looks up one domain by its identifier; the overload below looks it up by name instead.
     */
    MessageDomainSO getMessageDomainSO(MessageDomainID domainID) throws LocException;
    MessageDomainSO getMessageDomainSO(String name) throws LocException;

    /**
     * Lists every definition set across all domains; the overload taking a domain identifier
     * narrows the list to that domain.
     */
    List<? extends MessageDefSetSO> getMessageDefSetSOs() throws LocException;
    MessageDefSetSO getMessageDefSetSO(MessageDefSetID defSetID) throws LocException;
    MessageDefSetSO getMessageDefSetSO(String name) throws LocException;
    List<? extends MessageDefSetSO> getMessageDefSetSOs(MessageDomainID domainID) throws LocException;
    /**
     * Picks a definition set by domain, name and last update time stamp, so sets that share a name
     * are told apart by the time stamp.
     */
    MessageDefSetSO getMessageDefSetSO(MessageDomainID domainID, String name, Date lastUpdateTS)
            throws LocException;

    /**
     * Lists the definition sets of a domain that hold the given message type.
     */
    List<? extends MessageDefSetSO> getMessageDefSetSOs(MessageDomainID domainID, String msgtype) throws LocException;
    /**
     * Sets the override that decides which definition set is active; the reset below puts back
     * the default one.
     */
    void setActivationOverride(ActivationOverride aocb) throws LocException;
    void resetActivationOverride() throws LocException;

    /**
     * Builds the message type catalog of a definition set after passing it through the filter;
     * pass MtcCatalogFilter.NO_FILTER to keep every entry.
     */
    MtcCatalog getCatalog(MessageDefSetSO defSet, MtcCatalogFilter filter) throws LocException;
    /**
     * Looks up a single catalog entry of the definition set by its type name.
     */
    MtcMessageType getCatalogEntry(MessageDefSetSO defSet, String type) throws LocException;

    // Creates a MessageValidator for the definition set and mode
    MessageValidator createMessageValidator(MessageDefSetID defSetID, ValidatorMode mode)
            throws LocException;
    // Creates a MessageValidator for the definition set and mode, using the given identifier and version
    MessageValidator createMessageValidator(MessageDefSetID defSetID,
                                            ValidatorMode mode,
                                            String identifier,
                                            String version) throws LocException;

    // Determine the message date time stamp
    Date determineMessageDate(MessageDomain messageDomain,
                              String message) throws LocException;
}
