package com.ibm.dni.msgstds;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnp.util.services.ServiceRegistry;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Manages message domains and provides related services.
 *
 * <p>A message domain represents a message type family (such as Swift or FIX) or an alike
 * entity (such as "all paymemt messages across all domains") that are handled by one
 * or more applications and share certain properties.</p>
 *
 * <p>A message type family represents a certain syntax/byte representation for
 * messages, that is a function which transforms the string representation of a message into
 * a hierarchy of fields and vice versa. Semantics are not included into this, except for
 * the minimal semantics that field values are either of a numeric (e.g. integer) or character/string-
 * type. Message specifications are kept in respective <tt>MessageDefinitionSet</tt> instances.</p>
 *
 * <p>The <tt>MessageClassifier</tt> instances used for each domain are registered
 * in a registry that matches the domain name with a set of properties to select
 * for determining the domain of an actual string representation of a message.
 * A MessageClassifier.tofMatchService instance is used to build the respective
 * <tt>Matcher</tt> for the property list provided.</p>
 *
 * <p>All of these message type families share a common core of
 * definitions such as currency codes but they use different value representations
 * (e.g. xsd:decimal vs String8-type) or coded representations (such as semicolons
 * vs tilde characters). Furthermore, the specific syntax for specifying coded
 * values (alphanumeric vs leteral indices) differ, and some families also need to
 * store other artifacts in the message type definitions (such as swift file naming
 * template details).</p>
 *
 * <p>User data associated with a message domain could be used during message
 * classification, and for associating the actual data types to the values
 * in a message.</p>
 */
public interface MessageDomainService extends PermanentService {

    public static final String COPYRIGHT = "";

    /** Returns the message domains known to this service.  */
    public List<? extends MessageDomain> getMessageDomains()
        throws LocException
        ;

    /** Returns the message domain of the given name; <tt>null</tt> if none exists.  */
    public MessageDomain getMessageDomain(String name)
        throws LocException
        ;

    /** Returns all known message definitions sets.
     */
    public List<? extends MessageDefinitionSet> getMessageDefinitionSets()
        throws LocException
        ;

    /** Returns the message definitions set of the given name; <tt>null</tt> if none exists.
     */
    public MessageDefinitionSet getMessageDefinitionSet(String name)
        throws LocException
        ;

    /** Returns all message definitions sets for the given message domain.  */
    public List<? extends MessageDefinitionSet> getMessageDefinitionSets(MessageDomain msgdom)
        throws LocException
        ;

    /** Returns all message definitions sets for the given message domain, which are applicable
     * for the given message type.
     *
     */
    public List<? extends MessageDefinitionSet> getMessageDefinitionSets(MessageDomain msgdom,
            String msgtype)
        throws LocException
        ;

    /** Returns the active message definitions set in the given domain that is applicable
     * for the given message type at the current processing time. <tt>null</tt> is returned
     * if none matches.
     */
    public MessageDefinitionSet getMessageDefinitionSet(MessageDomain msgdom, String msgtype)
        throws LocException
        ;

    /** Returns the active message definitions set in the given domain that is applicable
     * for the given message type at the given time, <tt>null</tt> if none matches.
     *
     */
    public MessageDefinitionSet getMessageDefinitionSet(MessageDomain msgdom, String msgtype,
            Date when)
        throws LocException
        ;

    /** Computes the message type id applicable for this message domain model and the
     * message provided. <tt>null</tt> is returned if the message type cannot be derived.
     */
    public String determineMessageType(MessageDomain msgdom, String name, String message)
        throws LocException
        ;

    /**
     * Returns the given message in a form suitable for further processing; the rules applied are
     * up to the implementation.
     */
    public String sanitizeMessage(String message)
        ;

    /** Returns the variable containing the countrycodes to be used for this locale
     *
     */
    public Set<String> getCountryCodes()
        ;

    /** Sets the variable containing the countrycodes to be used for this locale
     *
     */
    public void setCountryCodes(Set<String> cc)
        ;

    /** Returns the variable containing the currencies to be used for this locale
     *
     */
    public Map<String, Integer> getCurrencies()
        ;

    /** Sets the variable containing the currencies to be used for this locale
     *
     */
    public void setCurrencies(Map<String, Integer> cc)
        ;

    /** Creates a new instance of a processor for the given design set/message type.  */
    public MessageProcessor createProcessor(MessageDefinitionSet defset)
        throws LocException
        ;

    /**
     * Static access point to the registered service; the private constructor keeps it from being
     * instantiated.
     */
    public static final class Lookup {

        public static final String COPYRIGHT = "";

        private Lookup() {
        }

        public static final MessageDomainService getService()
            throws LocException
        {
            // The cast holds only if the registry maps this interface to a MessageDomainService
            // implementation; otherwise a ClassCastException is thrown here.
            return ServiceRegistry.getStandalone().getService(MessageDomainService.class);
        }
    }
}
