/*
 * Represents a message definition set that belongs to a message domain and is fixed at
 * construction. It holds a resource path, an optional display name, an activation date, an
 * optional deprecation date and a filter over message type names. isActiveAt tests a time against
 * the half-open window from activation up to deprecation. isNewerThan orders two sets by their
 * activation dates.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDefSetModelObject;

import java.util.Date;

public class DrsMsgDefSetImpl extends MessageDefSetModelObject implements MessageDefSetSO
{
    public DrsMsgDefSetImpl(MessageDomainSO md, MessageDefSetID id, 
        String respath, String dispname, 
        Date since, Date until, StringFilter mtf)
    {
        super(md, id);
        // The resource path, the activation date and the filter are required. The display name and
        // the deprecation date may be null.
        if (respath == null || since == null || mtf == null) throw new NullPointerException();
        this.display_name = dispname;
        this.resource_path = respath;
        this.activation_date = since;
        this.deprecation_date = until;
        this.msgtype_filter = mtf;
    }
    
    public final String getName() { return getID().getName(); }
    
    public final String getDisplayName() 
    {
        // When no display name is given, the ID name is used in its place.
        return display_name != null ? display_name : getID().getName();
    }
    
    public final MessageDomain getMessageDomain() { return (MessageDomain)getMessageDomainMO(); }
    
    /**
     * A clone is returned, so callers cannot change the stored activation date.
     */
    public final Date getActivationDate() { return (Date)activation_date.clone(); }
    
    /**
     * A null result means the set is never deprecated.
     */
    public final Date getDeprecationDate() { return deprecation_date == null ? null : (Date)deprecation_date.clone(); }
    
    public final boolean isApplicableTo(String msgtype) throws LocException
    {
        if (msgtype == null) throw new NullPointerException();
        // The filter alone decides whether a type applies. A null type is rejected before the
        // filter is ever consulted.
        return msgtype_filter.accept(msgtype);
    }
    
    public final boolean isActiveAt(Date when)
    {
        if (when == null) throw new NullPointerException();
        // The activation instant itself counts as active. With activation at 10 and deprecation at
        // 20, a time of 10 or 19 is active, while 9 is not.
        boolean active = !activation_date.after(when);
        // The deprecation instant is excluded, so a time of 20 in the example above is inactive.
        if (active && deprecation_date != null) active = deprecation_date.after(when);
        return active;
    }
    
    //===== implementation of the IBM API =====
    
    public final MessageDomainSO getMessageDomainSO() { return (MessageDomainSO)getMessageDomainMO(); }
    
    public final String getResourcePath() { return resource_path; }
    /**
        @param mds the message definition set to compare with, may be null
        @return true if this message definition set was activated more recently than the
        specified one. If mds is null return true.
    */
    public final boolean isNewerThan(MessageDefSetSO mds)
    {
        Date then = null;
        // For this class the stored date is read directly, without a clone. Other implementations
        // go through their getter. A null argument leaves then as null.
        if (mds instanceof DrsMsgDefSetImpl) then = ((DrsMsgDefSetImpl)mds).activation_date;
        else if (mds != null) then = mds.getActivationDate();
        // Equal activation dates give false, so neither set counts as newer than the other.
        return then == null || then.before(activation_date);
    }
    
    /**
     * Regular sets are never empty, and EmptyMsgDefSet overrides this method.
     */
    public boolean isEmpty() { return false; }
    
    //===== data =====
    
    private final String display_name;
    private final String resource_path;
    private final Date activation_date, deprecation_date;
    private final StringFilter msgtype_filter;
}
