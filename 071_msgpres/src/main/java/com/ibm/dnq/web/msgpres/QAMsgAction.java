package com.ibm.dnq.web.msgpres;

import com.ibm.dnq.util.RoutingStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Message Actions for the Queue and Answer Area.
  * These "message actions" are not the same as the actual buttons/links used to interact with the user;
  * they are "logical" actions, each identified by a key.
  */
public enum QAMsgAction implements MessageAction
{
    /** Submit the message for further processing; requires validation.
      */
    SUBMIT("submit", true, false, RoutingStatus.ROUTING_BUSINESS),
    /** Save the message's current state for later work.
      */
    SAVE_DRAFT("draft", false, false, RoutingStatus.ROUTING_USER_ACTION),
    /** Save the current state as a message template.
      */
    SAVE_TEMPLATE("template", false, false, RoutingStatus.ROUTING_USER_ACTION),
    /** Accept the message for further processing.
      */
    ACCEPT("accept", false, false, RoutingStatus.ROUTING_BUSINESS),
    /** Reject the message.
      */
    REJECT("reject", false, false, RoutingStatus.ROUTING_BUSINESS),
    /** Quit the QA area, discarding changes.
      */
    QUIT("quit", false, true, null);    // routing status n/a

    // typesafe enum constructor
    QAMsgAction(String key, boolean vreq, boolean disc, RoutingStatus rs)
    {
        // The key is what forKey matches, so each constant needs a distinct key; a duplicate would
        // make a later constant hide an earlier one in the lookup map.
        this.action_key = key;
        this.val_required = vreq;
        this.discard_changes = disc;
        this.routing_status = rs;
    }

    // typesafe enum content
    private final String action_key;
    private final boolean val_required;
    private final boolean discard_changes;
    private final RoutingStatus routing_status;


    // lookup support
    private static final Map<String, QAMsgAction> key_to_action;
    /**
     * Runs after all constants are built, so values() is complete here; the map is filled once and
     * never changes afterwards.
     */
    static   // scope for static initializer
    {
        Map<String, QAMsgAction> k2a = new HashMap<String, QAMsgAction>();
        for (QAMsgAction vm : QAMsgAction.values())
            k2a.put(vm.getKey(), vm);
        // Wrapped unmodifiable so callers of forKey cannot alter the shared lookup table.
        key_to_action = Collections.unmodifiableMap(k2a);
    }

    // interface MessageAction
    /** Return the action key for this message action.
      */
    public final String getKey()
    {
        return this.action_key;
    }

    /** Does this action require that the payload be valid?
      */
    public final boolean getValidationRequired()
    {
        return this.val_required;
    }

    /** Does this action discard any changes made by the user?
      */
    public final boolean getDiscardChanges()
    {
        return this.discard_changes;
    }

    /** The routing status to set upon completion of the action; null if not applicable.
      */
    public final RoutingStatus getRoutingStatus()
    {
        // Only QUIT returns null; callers passing this on must accept a null routing status.
        return this.routing_status;
    }

    // look-up
    /** Return the message action for the given key.
      */
    public static final QAMsgAction forKey(String key)
    {
        // Returns null for an unknown or null key, since HashMap accepts a null lookup and finds
        // no entry.
        return key_to_action.get(key);
    }


}
