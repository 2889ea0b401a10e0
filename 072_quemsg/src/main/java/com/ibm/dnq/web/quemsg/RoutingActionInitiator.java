/*
 * Records a user's routing action on a queued message. The message is locked, its work folder
 * header is rewritten with the current action, it is marked for routing by user action, and it is
 * saved. The two public entry points check whether the action is routed and targeted or
 * untargeted, then share initiateAction. That method calls updateComIbmDni, which builds the
 * action spec and rewrites the serialized header through the header service. Failures are turned
 * into localized messages in the caller's list, and the boolean result tells whether the update
 * was applied.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentActionSpec;
import com.ibm.dnq.comibmdniheader.dnqer.ERHeaderSetter;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.dnq.util.LocMessageList;
import com.ibm.dnq.util.RoutingStatus;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RoutingActionInitiator {

	private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	private static final String CLS = RoutingActionInitiator.class.getName();

	private static final Logger LOGGER = Logger.getLogger( CLS);

	private static final String MTHina = "initiateAction"; 
	
	private static final String MTHupd = "updateComIbmDni"; 
	
	private static final String MTHita = "initiateTargetAction"; 
	
	private static final String MTHupt = "updateComIbmDniTarget"; 
	
	// CTOR.

	/** Initializing constructor.
	  */
	public RoutingActionInitiator( HeaderSerializationService hdrsvc, UserIdentity uid, QcQueue queso, boolean verbose) {
		((Object) hdrsvc).getClass();
		((Object) uid).getClass();
		((Object) queso).getClass();
		// The getClass calls above throw NullPointerException for a null argument before any field
		// is assigned.
		header_service = hdrsvc;
		user_identity = uid;
		queue_so = queso;
		be_verbose = verbose;
	}
	//
	
	// Properties.
	
	protected final HeaderSerializationService header_service;
	
	protected final UserIdentity user_identity;
	
	protected final QcQueue queue_so;
	
	/**
	 * Chooses between reporting a failure with its full cause chain and reporting a single
	 * message.
	 */
	protected final boolean be_verbose;
	//
	
	// Public Methods.
	
	public final boolean initiateSimpleAction( MessageID mid, MAction action, Action secact, LocMessageList locmsgs) {
		((Object) mid).getClass();
		action.getClass();
		((Object) secact).getClass();
		((Object) locmsgs).getClass();
		// A simple action must be routed and not targeted; anything else throws
		// IllegalArgumentException carrying the action's localized name. A null target is then
		// passed on.
		if ( ! action.isRouted() || action.isTargetted()) {
			throw new IllegalArgumentException( action.getLocActionName());
		}
		return initiateAction( mid, action, secact, null, locmsgs);
	}
	//
	
	public final boolean initiateTargetAction( MessageID mid, MAction action, Action secact, QueueID target, LocMessageList locmsgs) {
		((Object) mid).getClass();
		action.getClass();
		((Object) secact).getClass();
		((Object) target).getClass();
		((Object) locmsgs).getClass();
		// Targeted actions must be both routed and targeted.
		if ( ! action.isRouted() || ! action.isTargetted()) {
			throw new IllegalArgumentException( action.getLocActionName());
		}
		return initiateAction( mid, action, secact, target, locmsgs);
	}
	//
	
	// Protected Methods.
	
	/** Default implementation.
	  */
	protected boolean initiateAction( MessageID mid, MAction action, Action secact, QueueID target, LocMessageList locmsgs) {
		((Object) mid).getClass();
		action.getClass();
		((Object) secact).getClass();
		((Object) locmsgs).getClass();
		// make trace easy to bypass
		boolean trcfiner = LOGGER.isLoggable( Level.FINER);
		if ( trcfiner) {
			LOGGER.entering( CLS, MTHina, new Object[] { queue_so, mid, action, target});
		}
		boolean success = false;
		MessageModifier msgmod = null;
		try {
			// A null modifier is reported with the message-not-in-queue text, and the method
			// returns false.
			msgmod = queue_so.getMessageLocked( mid, secact);
			if ( msgmod != null) {
				String comibmdni = msgmod.getWorkFolder();
				comibmdni = updateComIbmDni( comibmdni, action, target);
				// The header is rewritten, the routing status is set, and update saves the
				// message. An exception at any of these steps leaves msgmod set, so the unlock
				// below runs.
				msgmod.setWorkFolder( comibmdni);
				msgmod.setRoutingRequired( RoutingStatus.ROUTING_USER_ACTION);
				msgmod.update();
				// Cleared because update releases the lock itself; this keeps the unlock block
				// from running a second time.
				msgmod = null; // note using internal unlock mech in update
				success = true;
			}
			else {
				LocMessage lm = new LocMessageImpl( 
					QueMsgMessages.MESSAGE_NOT_IN_QUEUE_2,
					new Object[] { String.valueOf( mid.getNumeral()), queue_so.getID().getName()});
				LogUtil.log( LOGGER, CLS, MTHina, lm);
				locmsgs.addMessage( lm);
			}
		} 
		catch ( Exception x) {
			// Any failure is wrapped with the action name, the message number and the queue name.
			LocException lx = new LocException( WebUtilMessages.ACTION_FAILED_3,
				new Object[] { action.getLocActionName(), String.valueOf( mid.getNumeral()), queue_so.getID().getName()}, x);
			LogUtil.log( LOGGER, CLS, MTHina, lx);
			// Verbose mode reports the whole cause chain. Otherwise an exception that is itself a
			// LocMessage is shown directly, and anything else is shown as the wrapper.
			if ( be_verbose) {
				// deliver exception with all causes
				locmsgs.addMessageWithCause( lx);
			}
			else {
				// deliver exception as message or simple integral text
				// only single-stage details are presented to user
				if ( x instanceof LocMessage) {
					locmsgs.addMessage( (LocMessage) x);
				}
				else {
					// more interesting to see what we tried to do
					locmsgs.addMessage( lx);
				}
			}
		}	
		// Reached only when an exception occurred after locking. A failed unlock is logged and
		// reported, and success stays false.
		if ( msgmod != null) {
			// we have a modifier - unlock it after an error in the protected block above 
			try {
				msgmod.unlock();
				msgmod = null;
			}
			catch ( Exception x) {
				LogUtil.log( LOGGER, CLS, MTHina, x);
				LocMessage lm = new LocMessageImpl(
					WebUtilMessages.UNLOCK_FAILURE_1,
					new Object[] { String.valueOf( mid.getNumeral())});
				LogUtil.log( LOGGER, CLS, MTHina, lm);
				locmsgs.addMessage( lm);
			}
		}
		if ( trcfiner) {
			LOGGER.exiting( CLS, MTHina, Boolean.valueOf( success));
		}
		return success;
	}
	//
	
	/** Default implementation.
	  * Sets the current action into the header.
	  */
	protected String updateComIbmDni( String header, MAction action, QueueID target) throws LocException {
		if ( LOGGER.isLoggable( Level.FINER)) {
			LOGGER.entering( CLS, MTHupd, header);
		}
		ERCurrentActionSpec cas = null;
		// A null target builds an untargeted action spec; otherwise the spec includes the target
		// queue.
		if ( target == null) {
			cas = CurrentActionHelper.getSpec( user_identity, queue_so.getID(), action);
		}
		else {
			cas = CurrentActionHelper.getSpec( user_identity, queue_so.getID(), target, action);
		}
		if ( LOGGER.isLoggable( Level.FINE)) {
			LOGGER.logp( Level.FINE, CLS, MTHupd, String.valueOf( cas));
		}
		// The header string is parsed, the ER setter stores the current action, and the header is
		// formatted back to a string. A LocException from any of these steps is caught by
		// initiateAction.
		ComIbmDniHeader comibmdni = header_service.readHeader( header);
		ERHeaderSetter ersetter = header_service.getSetter( comibmdni, ERHeaderSetter.class);
		ersetter.setERCurrentAction( cas);
		String result = header_service.formatHeader( comibmdni);
		if ( LOGGER.isLoggable( Level.FINER)) {
			LOGGER.exiting( CLS, MTHupd, result);
		}
		return result;
	}
	//
}
