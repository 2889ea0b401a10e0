package com.ibm.dnq.comibmdniheader.dnqer;

import java.util.Date;

/**
 * Specifies details about the current action, including the user-action and routing values.
 */
public final class ERCurrentActionSpec {
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /** ...for the DNQ component. */
    public static final String COMPONENT_DNQ = "DNQ"; //$NON-NLS-1$
    /** ...for the Entry Repair service. */
    public static final String SERVICE_ENTRY_REPAIR = "ER"; //$NON-NLS-1$
    private final String user_id;
    private final String component_name;
    private final String service_name;
    /**
     * The Date is stored and returned as given, so a caller mutating it changes this instance's
     * timestamp.
     */
    private final Date time_stamp;
    /**
     * Routing, function and user action fields are optional and mutable; they stay null until
     * their setters run.
     */
    private ERQueueType queue_type;
    private String queue_name;
    private String queue_manager;
    private ERFunction func_tion;
    private ERUserAction user_action;
    /**
     * Constructs an instance, given the required field-values.
     * @param uid user identity
     * @param comp originating component name
     * @param svc originating service name
     * @param ts null indicates current
     */
    public ERCurrentActionSpec(String uid, String comp, String svc, Date ts) {
        // Calling getClass forces a NullPointerException at construction when the user ID,
        // component or service is null, so these three are never null afterwards.
        uid.getClass();
        comp.getClass();
        svc.getClass();
        // A null timestamp means the moment of construction; toString relies on the timestamp
        // never being null.
        if (ts == null) {
            ts = new Date();
        }
        user_id = uid;
        component_name = comp;
        service_name = svc;
        time_stamp = ts;
    }
    /**
     * Constructs an instance, given just the user identity, using other default values for the
     * other fields.
     * @param uid user identity
     */
    public ERCurrentActionSpec(String uid) {
        // Defaults to component DNQ, service ER and the current time.
        this(uid, COMPONENT_DNQ, SERVICE_ENTRY_REPAIR, (Date) null);
    }
    /**
     * Obtains the user ID element of the descriptor.
     */
    public final String getUserID() {
        return user_id;
    }
    /**
     * Obtains the component name.
     */
    public final String getComponent() {
        return component_name;
    }
    /**
     * Obtains the name of the service.
     */
    public final String getService() {
        return service_name;
    }
    /**
     * Obtains the timestamp.
     */
    public final Date getTimestamp() {
        return time_stamp;
    }
    /**
     * Obtains the routing information's queue type &#151 can be <tt>null</tt> if not specified
     * yet.
     */
    public final ERQueueType getQueueType() {
        return queue_type;
    }
    /**
     * Sets the routing information's queue type.
     */
    public final void setQueueType(ERQueueType qt) {
        queue_type = qt;
    }
    /**
     * Obtains the routing information's queue name &#151 can be <tt>null</tt> if not specified yet.
     */
    public final String getQueueName() {
        return queue_name;
    }
    /**
     * Sets the routing information's queue name.
     */
    public final void setQueueName(String qn) {
        queue_name = qn;
    }
    /**
     * Obtains the routing information's queue manager name &#151 can be <tt>null</tt> if not
     * specified yet.
     */
    public final String getQueueManager() {
        return queue_manager;
    }
    /**
     * Sets the routing information's queue manager name.
     */
    public final void setQueueManager(String qm) {
        queue_manager = qm;
    }
    /**
     * Obtains the function &#151 can be <tt>null</tt> if not specified.
     */
    public final ERFunction getFunction() {
        return func_tion;
    }
    /**
     * Sets the function.
     */
    public final void setFunction(ERFunction f) {
        func_tion = f;
    }
    /**
     * Obtains the user action &#151 can be <tt>null</tt> if not specified.
     */
    public final ERUserAction getUserAction() {
        return user_action;
    }
    /**
     * Sets the user action.
     */
    public final void setUserAction(ERUserAction ua) {
        user_action = ua;
    }
    /**
     * Produces class:component/service/user/millis:[manager/]queue/type:function[/action]; for
     * example, with no manager or action, "...:DNQ/ER/u1/1000:Q1/MAIN:EDIT". Unset queue name,
     * queue type and function print as "null".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(300);
        sb.append(this.getClass().getName()).append(':').append(component_name).append('/')
          .append(service_name).append('/').append(user_id).append('/')
          .append(time_stamp.getTime()).append(':');
        if (queue_manager != null) {
            sb.append(queue_manager).append('/');
        }
        sb.append(queue_name).append('/').append(queue_type).append(':').append(func_tion);
        if (user_action != null) {
            sb.append('/').append(user_action);
        }
        return sb.toString();
    }
}
