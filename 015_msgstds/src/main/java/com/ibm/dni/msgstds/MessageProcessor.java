package com.ibm.dni.msgstds;

import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Facilitates the import, export, modification of the field structure of
 * of a single message.
 *
 *
 * <p>A message processor focusses on a single message type, but it
 * permits to import multiple representations (e.g. in the D2C UI, a
 * FIN and a XML flavore are supported). Any such flavor is
 * imported into the message processor's internal abstract field
 * model, and can exported in any of the flavors, regardless how
 * it was imported resp. when/whether this flavor is considered
 * within the UI.</p>
 *
 * <p>Note that different flavors may be of different formality; a FIN flavor
 * is "valid" if it is syntactically correct, an informal format may also
 * have no further direct criteria what makes it "valid".</p>
 *
 * <p>The message type structure is enforced when content is imported (i.e. if the message does
 * not declare a valid type in the given domain)
 * and on the export side. Validation of message type constraints is not perfomed by the validation
 * method of this interface, this API only permits to invoke the checking
 * of the species-specific kind of validation.</p>
 *
 */
public interface MessageProcessor {

    public static final String COPYRIGHT = "";

    /** Returns the message definition set associated with this message processor instance.  */
    public MessageDefinitionSet getMessageDefinitionSet()
        ;

    /**
     * Returns the names of the flavors this processor can import and export, which are the values
     * accepted as msgformat.
     */
    public List<String> getMessageFormats()
        throws LocException
        ;

    /** Reads the contents of the given message into the message processor's internal structure.  */
    public void importMessage(String msgformat, final String message)
        throws ParseException,LocException
        ;

    /** Generates and returns the contents of the given message,
     * based on the message processor's internal structure.
     */
    public String exportMessage(String msgformat)
        throws LocException
        ;

    /** Validates the message processor state (i.e. the field structure not any defective string-
     * representation) and returns the found problems. An empty list is returned if none
     * were found.
     * */
    public List<? extends ValidationProblem> validateMessage()
        throws LocException
        ;

    /** Clears all message content of this message processor instance,
     * including the message type.
     */
    public void clearMessage()
        throws LocException
        ;

    /** Returns the message type id currently selected.  */
    public String getMessageType()
        throws LocException
        ;

    /**
     * Country codes used by this processor instance, as with the matching service accessors.
     */
    public Set<String> getCountryCodes()
        ;

    /**
     * Replaces the country codes used by this processor instance.
     */
    public void setCountryCodes(Set<String> countryCodes)
        ;

    /**
     * Currencies used by this processor instance, keyed by currency code.
     */
    public Map<String, Integer> getCurrencies()
        ;

    /**
     * Replaces the currency map used by this processor instance.
     */
    public void setCurrencies(Map<String, Integer> currencies)
        ;
}
