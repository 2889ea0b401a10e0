/*
 * Builds the URL paths that link the queue pages to each other: the queue list, the message list
 * or message-creation page for one queue, and queue-access paths for viewing, opening, creating
 * and template use. Each method first rejects any null argument with NullPointerException. It then
 * uses a StringBuilder to join a fixed prefix with slash-separated segments taken from the queue:
 * instance name, org unit name and queue ID string. The first three methods start from the
 * caller's context path, while the linkQueueAccess overloads start from a fixed absolute path.
 * Nothing is stored between calls.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.QueueMO;

public final class CrossLinks {


/**
 * Private constructor, because the class has only static helpers.
 */
private CrossLinks() {}


private static final String QL_SERVLET_PATH = "/queues";
private static final String ML_SERVLET_PATH = "/messages";
private static final String MC_SERVLET_PATH = "/create";
/**
 * Unlike the servlet paths above, this prefix is used as a complete path, with no context path in
 * front.
 */
private static final String QA_FULL_PATH = "/pres/que";


public static final String linkQueueList(final String ctxtpath) {

	if ( ctxtpath == null )
		{ throw new NullPointerException(); }

	final StringBuilder sb = new StringBuilder(80);
	// Example: the context path "/app" gives "/app/queues", and an empty context path gives just
	// "/queues".
	sb.append(ctxtpath) .append(QL_SERVLET_PATH);
	return sb.toString();
	}


public static final String linkMessageList(final String ctxtpath, final QueueMO quemo)
	{

	if ( ctxtpath == null )
		{ throw new NullPointerException(); }
	if ( quemo == null )
		{ throw new NullPointerException(); }

	final StringBuilder sb = new StringBuilder(120);
	// The result has the form ctxtpath/messages/<visit-queue element>/<instance>/<org unit>/<queue
	// id>, and the names are appended exactly as returned.
	sb .append(ctxtpath)
	   .append(ML_SERVLET_PATH)
	   .append('/') .append(MLAction.ActionType.VISIT_QUEUE.getPathElement())
	   .append('/') .append(quemo.getInstanceID().getName())
	   .append('/') .append(quemo.getOrgUnitID().getName())
	   .append('/') .append(quemo.getID().toStringID())
	   ;
	return sb.toString();
	}


public static final String linkCreateMessage(final String ctxtpath, final QueueMO quemo)
	{

	if ( ctxtpath == null )
		{ throw new NullPointerException(); }
	if ( quemo == null )
		{ throw new NullPointerException(); }

	final StringBuilder sb = new StringBuilder(120);
	// Uses the same queue segments as linkMessageList, but under the create servlet and with the
	// access-queue path element of MCAction.
	sb .append(ctxtpath)
	   .append(MC_SERVLET_PATH)
	   .append('/') .append(MCAction.ActionType.ACCESS_QUEUE.getPathElement())
	   .append('/') .append(quemo.getInstanceID().getName())
	   .append('/') .append(quemo.getOrgUnitID().getName())
	   .append('/') .append(quemo.getID().toStringID())
	   ;
	return sb.toString();
	}


public static final String linkQueueAccess(
		final QueueMO quemo,
		final MessageID msgid,
		final MAction action)
	{

	if ( quemo == null )
		{ throw new NullPointerException(); }
	if ( msgid == null )
		{ throw new NullPointerException(); }
	if ( action == null )
		{ throw new NullPointerException(); }

	String actname = null;
	// Only VIEW and OPEN have a path segment here; any other action, such as DELETE or MOVE, fails
	// with UnsupportedOperationException.
	switch ( action )
		{
	case VIEW:
		actname = "view";
		break;
	case OPEN:
		actname = "open";
		break;
	default:
		throw new UnsupportedOperationException(action.toString());
		}

	final StringBuilder sb = new StringBuilder(120);
	// The message numeral is the last segment, e.g. /pres/que/view/<instance>/<org unit>/<queue
	// id>/<numeral>.
	sb.append(QA_FULL_PATH)
	  .append('/') .append(actname)
	  .append('/') .append(quemo.getInstanceID().getName())
	  .append('/') .append(quemo.getOrgUnitID().getName())
	  .append('/') .append(quemo.getID().toStringID())
	  .append('/') .append(msgid.getNumeral())
	  ;
	return sb.toString();
	}


public static final String linkQueueAccess(
		final QueueMO quemo,
		final MessageDefSetID dsid,
		final String sender,
		final String mtvar)
	{

	if ( quemo == null )
		{ throw new NullPointerException(); }
	if ( dsid == null )
		{ throw new NullPointerException(); }
	if ( sender == null )
		{ throw new NullPointerException(); }
	if ( mtvar == null )
		{ throw new NullPointerException(); }

	final String actname = "create";

	final StringBuilder sb = new StringBuilder(120);
	// After the three queue segments come the definition set name, the sender and mtvar, in that
	// order.
	sb.append(QA_FULL_PATH)
	  .append('/') .append(actname)
	  .append('/') .append(quemo.getInstanceID().getName())
	  .append('/') .append(quemo.getOrgUnitID().getName())
	  .append('/') .append(quemo.getID().toStringID())
	  .append('/') .append(dsid.getName())
	  .append('/') .append(sender)
	  .append('/') .append(mtvar)
	  ;
	return sb.toString();
	}


public static final String linkQueueAccess(
		final QueueMO quemo,
		final MessageID tmplid)
	{

	if ( quemo == null )
		{ throw new NullPointerException(); }
	if ( tmplid == null )
		{ throw new NullPointerException(); }

	final String actname = "tmpl";

	final StringBuilder sb = new StringBuilder(120);
	// The template message's numeral ends the path, after the fixed "tmpl" segment and the queue
	// segments.
	sb.append(QA_FULL_PATH)
	  .append('/') .append(actname)
	  .append('/') .append(quemo.getInstanceID().getName())
	  .append('/') .append(quemo.getOrgUnitID().getName())
	  .append('/') .append(quemo.getID().toStringID())
	  .append('/') .append(tmplid.getNumeral())
	  ;
	return sb.toString();
	}


}
