/*
 * Builds the action spec that records which user did what on which queue. getSpec rejects null
 * arguments, fills in the user's history name, the queue type and the queue name, then branches on
 * the queue type. Template queues go to updateSpecTemplate and all other queues to
 * updateSpecUserAction; each sets the function and user action or throws IllegalArgumentException
 * for an action that does not fit that queue kind.
 */
package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentActionSpec;
import com.ibm.dnq.comibmdniheader.dnqer.ERFunction;
import com.ibm.dnq.comibmdniheader.dnqer.ERQueueType;
import com.ibm.dnq.comibmdniheader.dnqer.ERUserAction;
import com.ibm.dnq.security.UserIdentity;

public final class CurrentActionHelper
{


// ---------------------------- CLASS INFO -----------------------------------


/** Duplication restrictions. */
private static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


// ---------------------------- CONSTRUCTORS ---------------------------------

private CurrentActionHelper()
{
}


//---------------------------- METHODS --------------------------------------


public static final ERCurrentActionSpec getSpec(
    UserIdentity userid,
    QueueID queueid,
    QAMsgAction mact,
    boolean isnew)
        throws LocException
{
    // These getClass() calls throw NullPointerException for a null argument before any spec is
    // built.
    userid.getClass();
    queueid.getClass();
    mact.getClass();
    final ERCurrentActionSpec cas =
        new ERCurrentActionSpec( userid.getNameForHistory());
    final ERQueueType eqt =
        ERQueueType.forQueueType( queueid.getType());
    // Throws NullPointerException if forQueueType returned null, so no spec leaves here without a
    // queue type.
    eqt.getClass();
    cas.setQueueType( eqt );
    cas.setQueueName( queueid.getName());
    // Only TEMPLATE queues take the template path; every other type is treated as a user action on
    // a purpose-based queue.
    switch( eqt )
    {
        case TEMPLATE:
            updateSpecTemplate( cas, mact, isnew );
            break;
        default:
            updateSpecUserAction( cas, queueid, mact );
    }
    return( cas );
}


private static void updateSpecUserAction(
    ERCurrentActionSpec cas,
    QueueID queueid,
    QAMsgAction mact)
{
    final ERFunction func =
        ERFunction.forQueuePurpose( queueid.getPurpose());
    // The same null guard applies to the function derived from the queue purpose.
    func.getClass();
    ERUserAction uact = null;
    switch( mact )
    {
        case SUBMIT:
            uact = ERUserAction.SUBMIT;
            break;
        case SAVE_DRAFT:
            uact = ERUserAction.SAVE;
            break;
        case ACCEPT:
            uact = ERUserAction.ACCEPT;
            break;
        case REJECT:
            uact = ERUserAction.REJECT;
            break;
        // For example, SAVE_TEMPLATE on a non-template queue ends up here and throws.
        default:
            throw( new IllegalArgumentException( "@@@ " + mact )); //$NON-NLS-1$
    }
    // The setters run only after mapping succeeds, so a rejected action never sets a function or
    // user action on cas.
    cas.setFunction( func );
    cas.setUserAction( uact );
}


private static void updateSpecTemplate(
    ERCurrentActionSpec cas,
    QAMsgAction mact,
    boolean isnew)
{
    // Template queues accept only SAVE_TEMPLATE; isnew then picks CREATE or EDIT, and both are
    // recorded as SAVE.
    if( mact != QAMsgAction.SAVE_TEMPLATE )
    {
        throw( new IllegalArgumentException( "@@@ " + mact )); //$NON-NLS-1$
    }
    final ERFunction func =
        isnew 
        ? ERFunction.CREATE 
        : ERFunction.EDIT;
    cas.setFunction( func );
    cas.setUserAction( ERUserAction.SAVE );        
}


}

// CurrentActionHelper
