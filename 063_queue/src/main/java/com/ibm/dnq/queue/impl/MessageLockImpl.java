/*
 * Holds a fixed snapshot of a lock on one queue message: the message id, the owner's identity,
 * when the lock was taken, and whether the current user holds it. The constructor rejects a null
 * id or owner but accepts a null time. getLockOwner and toString both read the owner's normalized
 * id from QcUserIdent. getLockUser and isOwnedBySelf simply forward to getLockOwner and
 * isLockedBySelf.
 */
package com.ibm.dnq.queue.impl;

import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnq.queue.QcMessageLock;

import java.util.Objects;

public class MessageLockImpl implements QcMessageLock {

    public static final String COPYRIGHT =
        "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    //////////////////////////////////////////////////////////////////////
    // fields
    private final MessageID message_id;
    private final QcUserIdent lock_user;
    private final java.util.Date lock_time;
    private final boolean locked_by_self;

    //////////////////////////////////////////////////////////////////////
    // public methods
    public MessageLockImpl(MessageID msgid,
                           QcUserIdent owner,
                           java.util.Date ts,
                           boolean self) {
        message_id   = Objects.requireNonNull(msgid, "msg id must not be null");
        lock_user    = Objects.requireNonNull(owner, "lock owner must not be null");
        // The timestamp is not checked, so it may be null; getLockTime then returns null, and
        // toString prints "null" after the slash.
        lock_time    = ts;
        locked_by_self = self;
    }


    ///////////////////////////////////////////////////////////////////////
    // implementation of interface QcMessageLock
    public final boolean isLocked() {
        // An instance only ever describes an existing lock, so this answers true whatever the
        // fields hold.
        return true;
    }


    public final boolean isLockedBySelf() {
        return locked_by_self;
    }

    public final MessageID getMessageID() {
        return message_id;
    }

    public final String getLockOwner() {
        return lock_user != null ? lock_user.getNormalizedUID() : null;
    }

    public final java.util.Date getLockTime() {
        return lock_time;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(200);
        // For a message numeral of 42 locked by the current user alice, the text reads
        // MessageLock:42:self:alice/ followed by the lock time.
        sb.append("MessageLock:").append(message_id.getNumeral()).append(':');
        if (locked_by_self) {
            sb.append("self:");
        }
        sb.append(lock_user.getNormalizedUID()).append("/").append(lock_time);

        return sb.toString();
    }

    public final String getLockUser() {
        return getLockOwner();
    }

    public final boolean isOwnedBySelf() {
        return isLockedBySelf();
    }
}
