/*
 * Builds an ERCurrentActionSpec that describes a user's current action on a queue, labelled with
 * the user's history name. Both getSpec overloads map the queue type through
 * ERQueueType.forQueueType and set that type and the queue name. They then set function LIST and a
 * user action derived from the MAction. The one-queue form picks a template-only or general
 * mapping by queue type; the two-queue form describes MOVE or COPY against the target queue. An
 * action outside the allowed set throws IllegalArgumentException.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentActionSpec;
import com.ibm.dnq.comibmdniheader.dnqer.ERFunction;
import com.ibm.dnq.comibmdniheader.dnqer.ERQueueType;
import com.ibm.dnq.comibmdniheader.dnqer.ERUserAction;
import com.ibm.dnq.security.UserIdentity;

public final class CurrentActionHelper {


private CurrentActionHelper() {}


public static final ERCurrentActionSpec getSpec(
		final UserIdentity uid,
		final QueueID qid,
		final MAction mact)
	throws LocException
	{

	if ( uid == null )
		{ throw new NullPointerException(); }
	if ( qid == null )
		{ throw new NullPointerException(); }
	if ( mact == null )
		{ throw new NullPointerException(); }

	final ERCurrentActionSpec cas = new ERCurrentActionSpec(uid.getNameForHistory());
	final ERQueueType eqt = ERQueueType.forQueueType(qid.getType());
	// If forQueueType finds no match for the queue's type, the call fails here instead of building
	// a spec without a type.
	if ( eqt == null )
		{ throw new NullPointerException(); }
	cas.setQueueType(eqt);
	cas.setQueueName(qid.getName());
	// The queue type decides which mapping applies and so which actions are accepted.
	switch ( eqt )
		{
	case TEMPLATE:
		updateSpecTemplate(cas, mact);
		break;
	default:
		updateSpecUserAction(cas, qid, mact);
		break;
		}
	return cas;
	}


public static final ERCurrentActionSpec getSpec(
		final UserIdentity uid,
		final QueueID sqid,
		final QueueID tqid,
		final MAction mact)
	throws LocException
	{

	if ( uid == null )
		{ throw new NullPointerException(); }
	if ( sqid == null )
		{ throw new NullPointerException(); }
	if ( tqid == null )
		{ throw new NullPointerException(); }
	if ( mact == null )
		{ throw new NullPointerException(); }

	final ERCurrentActionSpec cas = new ERCurrentActionSpec(uid.getNameForHistory());
	// The queue type and name recorded in the spec come from the target queue.
	final ERQueueType eqt = ERQueueType.forQueueType(tqid.getType());
	if ( eqt == null )
		{ throw new NullPointerException(); }
	cas.setQueueType(eqt);
	cas.setQueueName(tqid.getName());

	ERUserAction uact = null;
	// Only MOVE and COPY are accepted, the two MAction entries flagged as targetted.
	switch ( mact )
		{
	case MOVE:
		uact = ERUserAction.MOVE;
		break;
	case COPY:
		uact = ERUserAction.COPY;
		break;
	default:
		throw new IllegalArgumentException("@@@ " + mact);
		}
	cas.setFunction(ERFunction.LIST);
	cas.setUserAction(uact);
	return cas;
	}


/**
 * Used for non-template queues; VIEW, OPEN, MOVE, COPY and UNLOCK reach the default case and
 * throw.
 */
private static void updateSpecUserAction(
		final ERCurrentActionSpec cas,
		final QueueID qid,
		final MAction mact)
	{

	ERUserAction uact = null;
	switch ( mact )
		{
	case DELETE:
		uact = ERUserAction.DELETE;
		break;
	case REDIRECT:
		uact = ERUserAction.REDIRECT;
		break;
	case UNDO_REDIRECT:
		uact = ERUserAction.UNDO_REDIRECT;
		break;
	case RETRY_ROUTING:
		uact = ERUserAction.RETRY_ROUTING;
		break;
	default:
		throw new IllegalArgumentException("@@@ " + mact);
		}
	cas.setFunction(ERFunction.LIST);
	cas.setUserAction(uact);
	}


/**
 * DELETE is the only action accepted for template queues.
 */
private static void updateSpecTemplate(
		final ERCurrentActionSpec cas,
		final MAction mact)
	{

	ERUserAction uact = null;
	switch ( mact )
		{
	case DELETE:
		uact = ERUserAction.DELETE;
		break;
	default:
		throw new IllegalArgumentException("@@@ " + mact);
		}
	cas.setFunction(ERFunction.LIST);
	cas.setUserAction(uact);
	}


}
