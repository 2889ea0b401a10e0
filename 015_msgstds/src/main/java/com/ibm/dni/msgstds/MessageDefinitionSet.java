package com.ibm.dni.msgstds;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Date;

/** Represents a message definitions set.
 *
 * <p>A message definition set references a set of known message types for a particular domain
 * (such as Swift) and the effective dates.</p>
 *
 * <p>The effective dates represent the period during which the message definitions set 
 * are in active use (though this is a suggestive kind of effectiveness as there are no guarantees). 
 * If both the activation and deprecation date are <tt>null</tt>, the message definition set is active
 * for an unlimited period of time.</p>
 *
 * <p>The activation/deprecation dates should be careful if the domain model has potentially overlapping
 * definitions sets or wants to pick one for one message type and a dfferent one for a different message
 * type. This currently is not intended.</p>
 */
public interface MessageDefinitionSet {

    public static final String COPYRIGHT = "";

    /** Returns the (domain-local) name of this message definition set.  */
    public String getName()
        ;

    /** Returns the (localizable) display name of this message definition set.  */
    public String getDisplayName()
        ;

    /** Returns the message domain this definition set is defined for.  */
    public MessageDomain getMessageDomain()
        ;

    /** Returns the activation date of this message definitions set, <tt>null</tt> if unlimited.
     */
    public Date getActivationDate()
        ;

    /**
     * Returns the deprecation date of this message definitions set, null if unlimited; with a null
     * activation date as well, the set is active for an unlimited period.
     */
    public Date getDeprecationDate()
        ;

    /** Checks whether the message type applies for this definitions set.  */
    public boolean isApplicableTo(String msgtype)
        throws LocException
        ;

    /** Checks whether this message definitions is active/effective at the given date.
     */
    public boolean isActiveAt(Date when)
        throws LocException
        ;
}
