package com.ibm.dnq.queue;

import com.ibm.dnp.util.model.MessageAddressID;
import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.util.RoutingStatus;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Message is a {@link QcMessage} that contains a payload and header etc.
 */
public interface Message extends QcMessage {
    /**
     * Interface fields are implicitly public, static and final, so every implementing class
     * inherits this constant.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Returns the header of this message.
     * 
     * @return String the header of this message.
     * @throws DnqDataAccessErrorException
     *             An error occurred while accessing the persistent data.
     */
    String getHeader() throws DnqDataAccessErrorException;

    /**
     * Returns a <code>BigDecimal</code> object that holds the value of the amount variable of this message. If the variable
     * is null, null is returned.
     * 
     * @return the amount of this message
     */
    BigDecimal getAmount();

    /**
     * Returns the value of the appreference variable. If the variable is null, null is returned.
     * 
     * @return application reference of this message.
     */
    String getApplicationReference();

    /**
     * Returns the value of the Currency variable. If the variable is null, null is returned.
     * 
     * @return the currency associated with this message
     */
    String getCurrency();

    /**
     * Returns <code>String</code> the value of the priority variable. If the variable is null, null is returned.
     * 
     * @return the priority field associated with this message
     */
    String getPriority();

    /**
     * Returns a <code>String</code> object that holds the value of the remoteaddress variable of this message. If the
     * variable is null, null is returned.
     * 
     * @return the remote address
     */
    String getRemoteAddress();

    /**
     * Returns a <code>Integer</code> object that holds the value of the sessionid variable of this message. If the variable
     * is null, null is returned.
     * 
     * @return the session id for this message
     */
    Integer getSessionId();

    /**
     * Returns a <code>java.util.Date</code> object that holds the value of the valuedate variable of this message. If the
     * variable is null, null is returned.
     * 
     * @return the date associated with this message.
     */
    Date getValueDate();

    /**
     * Returns <code>Integer</code> that holds the value of the inputsequencenumber variable of this message. If the variable
     * is null, null is returned.
     * 
     * @return the input sequence number
     */
    Integer getInputSequenceNumber();

    /**
     * Returns <code>Integer</code> that holds the value of the outputsequencenumber variable of this message. If the variable is
     * null, null is returned.
     * 
     * @return output sequence number
     */
    Integer getOutputSequenceNumber();

    /**
     * Return the payload.
     * 
     * @return the payload of this message.
     * @throws DnqDataAccessErrorException
     *             An error occurred while accessing the persistent data.
     */
    String getPayload() throws DnqDataAccessErrorException;

    /**
     * Returns the work folder of this message.
     * 
     * @return String the work folder of this message.
     * @throws DnqDataAccessErrorException
     *             An error occurred while accessing the persistent data.
     */
    String getWorkFolder() throws DnqDataAccessErrorException;

    /**
     * Returns the header encoding of this message.
     * 
     * @return int the header encoding of this message.
     */
    int getHeaderEncoding();

    /**
     * Returns the routing status of this message.
     * 
     * @return the routing status of this message.
     */
    RoutingStatus getRoutingRequired();

    /**
     * Returns the external id of this message.
     * 
     * @return the external id of this message.
     */
    byte[] getExternalId();

    /**
     * Returns a <code>QcMessageLock</code> object that represents the current values of the lock segment of this message.
     * 
     * @return a message lock.
     * @throws DnqDataAccessErrorException
     *             An error occurred while accessing the persistent data.
     */
    QcMessageLock getLock() throws DnqDataAccessErrorException;

    /**
     * Returns the most recent user to update this message.
     * 
     * @return String the user id of the most recent user.
     */
    String getLastChangingUser();

    /**
     * Checks whether the user of the current thread was the most recent user to update the message.
     * 
     * @return true if the user of the current thread was the most recent user to update the message
     */
    boolean isLastChangingUserSelf();

    /**
     * Returns the number of units associated with this message
     * 
     * @return BigDecimal the number of units associated with this message
     */
    BigDecimal getUnits();

    /**
     * Returns the ID of the security asset or product associated with this message
     * 
     * @return String the ID of the security asset or product associated with this message
     */
    String getSecurityID();

    /**
     * Returns the standard used when referring to the security asset or product associated with this message
     * 
     * @return String the standard used to refer to the security asset or product associated with this message
     */
    String getSecurityStandard();

    /**
     * Returns the reference number for the related order associated with this message.
     * 
     * @return String the reference number for the related order associated with this message.
     */
    String getOrderReference();

    /**
     * Returns true if the correspondent indicates that this message is possibly a duplicate, false otherwise.
     * 
     * @return boolean true if the correspondent indicates that this message is possibly a duplicate, false otherwise.
     */
    boolean getPossibleDuplicate();

    /**
     * Returns a <code>String</code> object that is the description of the message.
     * 
     * @return String that is the description of the message.
     * @throws DnqDataAccessErrorException
     *             An error occurred while accessing the persistent data.
     */
    String getDescription() throws DnqDataAccessErrorException;

    /**
     * Returns a <code>MessageAddressID</code> object that holds the remote address when we know if it as an INTERNAL or EXTERNAL address.
     * 
     * @return the remote address ID
     */
    MessageAddressID getRemoteAddressID();

    /**
     * Returns the <code>MessageDirection</code> of the message.
     * 
     * @return the <code>MessageDirection</code> of the message.
     */
    MessageDirection getDirection();

    /**
     * Returns a <code>String</code> object that represent the domain to be used for finding the routing rule.
     * 
     * @return String that is the domain of the message
     */
    String getMessageDomain();
}
