/*
 * Immutable holder of a local address, a remote address and a direction. Every field may be null,
 * but the UNKNOWN direction is refused. isComplete reports whether all three are set.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.Relationship;
import com.ibm.dnp.util.model.MessageDirection;

/**
 * Implementation of the IBO {@link Relationship} interface.
 */

public class
RelationshipImpl
    implements Relationship
{
    /**
     * The local address of the relationship.
     */
    private final String local_address;

    /**
     * The remote address of the relationship.
     */
    private final String remote_address;

    /**
     * The direction of the relationship from the local AS's point of view.
     */
    private final MessageDirection message_direction;


    /**
     * Create a relationship.
     */
    public
    RelationshipImpl(
        String                  local_addr,
        String                  remote_addr,
        MessageDirection message_direction
    )
    {
        // A null direction passes this check; such a relationship is then never complete.
        if (message_direction == MessageDirection.UNKNOWN)
            throw new IllegalArgumentException("MessageDirection.UNKNOWN");

        this.local_address      = local_addr;
        this.remote_address     = remote_addr;
        this.message_direction  = message_direction;
    }


    public final String
    getLocalAddress()
    {
        return this.local_address;
    }

    public final String
    getRemoteAddress()
    {
        return this.remote_address;
    }

    public final MessageDirection
    getMessageDirection()
    {
        return this.message_direction;
    }


    public boolean
    isComplete()
    {
        // True only when both addresses and the direction are non-null.
        return
            this.local_address      != null
        &&  this.remote_address     != null
        &&  this.message_direction  != null
        ;
    }

    public String
    toString()
    {
        StringBuilder sb = new StringBuilder(50);

        // Null fields print as "null"; with local "x" and the rest null the result is
        // "Relationship(x,null,null)".
        sb.append("Relationship(")
          .append(this.local_address)
          .append(',')
          .append(this.remote_address)
          .append(',')
          .append(this.message_direction)
          .append(')')
          ;

        return sb.toString();
    }

};
