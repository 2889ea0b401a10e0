package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.QcMessage;
import com.ibm.dnq.queue.QcOrganizer;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.util.LocMessageList;
import com.ibm.dnq.util.LocMessageListImpl;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

public abstract class MLBaselet extends ERBasicServlet {
	private static final String COPYRIGHT    = 
			"Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Corp. 2002, 2009 " +
			"  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String CLS = MLBaselet.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	
	private static final String MTHini = "init";
	private static final String MTHdeq = "determineQueue";
	private static final String MTHrml = "refreshMessageList";
	private static final String MTHhmu = "handleMessageUnlock";
	private static final String MTHhma = "handleMessageAction";
	private static final String MTHhmr = "handleMessageRelocation";
			
	protected HeaderSerializationService header_service;
	
	public void init() throws ServletException {
		initServices(EnumSet.of(BaseServices.SECURITY, BaseServices.TOPOLOGY, BaseServices.MSGDOM, BaseServices.QUEUE));
		header_service = initService(HeaderSerializationService.class);
	}
		
	/** Determines the queue from the action event.
	 * 
	 * @param scc Servlet call context
	 * @param event Event parameters
	 * @return Queue, or {@code null} if the queue or the instance or the organizational unit is not accessible.
	 */
	protected QueueMO determineQueue( ServletCallContext scc, MLAction.Event event) throws LocException {
		OrgUnitMO oumo = lookupOrgUnit( scc, event.getInstanceID(), event.getOrgUnitID());
		if ( oumo == null) {
			if ( LOGGER.isLoggable( Level.FINE))
				LOGGER.logp( Level.FINE, CLS, MTHdeq, "instance or OU not accessible: " + event);
			return null;
		}
		QueueMO qmo = ModelBuilder.MO.getQueueMO( oumo, event.getQueueID());
		QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, oumo);	
		if ( !qsf.isAllowed( qmo, EnumSet.of( Action.USE))) {
			if ( LOGGER.isLoggable( Level.FINE))
				LOGGER.logp( Level.FINE, CLS, MTHdeq, "queue not accessible: " + qmo);
			qmo = null;
		}
		if ( LOGGER.isLoggable( Level.FINE))
			LOGGER.logp( Level.FINE, CLS, MTHdeq, "determined queue " + qmo);
		return qmo;
	}
	
	/** Initializes the static state of the message list.
	 * 
	 * Subclasses may override this method to support an extended state.
	 * 
	 * @param scc
	 * @param quemo
	 * @return Message list state
	 */
	protected MLState initState( ServletCallContext scc, QueueMO quemo) throws LocException {
		MLState mls = new MLState();
		mls.setQueue( quemo);
		initColumns( scc, mls);
		initActionInfo( scc, mls);
		return mls;
	}
	
	/** Determines the columns and stores them in the state.
	 * 
	 * This method reads possibly queue-specific configuration properties and stores the
	 * specified MLColumn values in the state.  If no matching property is found, it stores a
	 * default set of columns.
	 * 
	 * Subclasses may override this method to govern what columns are produced.
	 * 
	 * @param scc Servlet call context
	 * @param mls Message list state
	 */
	protected void initColumns( ServletCallContext scc, MLState mls) throws LocException {
		QueueID queid = mls.getQueue().getID();
		String colids = getColumnIDs( queid);
		// Built-in defaults are used only when no configuration key matched at any level. CREATE
		// with TEMPLATE is tested before plain CREATE, so template creation queues get their own
		// set.
		if ( colids == null) {
			colids = "MALIDTSrRadiosp";
			if ( queid.getPurpose() == QueuePurpose.CREATE && queid.getType() == QueueType.TEMPLATE)
				colids = "MALIDTSRC";
			else
				if ( queid.getPurpose() == QueuePurpose.CREATE)
					colids = "MALIDTSrRadp";
				else
					if ( queid.getPurpose() == QueuePurpose.RETYPE)
						colids = "MALIDTSrRiosp";
		}
		mls.setColumns( MLColumn.getColumns( colids));
	}
	
	/** Finds matching configuration properties and returns their values.
	 * 
	 * Subclasses may override this method or the invoked methods to change the way
	 * properties are mapped to queue models.
	 * 
	 * The method looks for initialization parameters with the following naming schemes,
	 * in order of preference:
	 * <ul>
	 * <li><b>columns.<i>queue ID</i></b></li>
	 * <li><b>columns.</b> followed by the first two characters of the queue ID</li>
	 * <li><b>columns.</b> followed by the first character of the queue ID</li>
	 * <li><b>columns.*<i>type character</i></b></li>
	 * <li><b>columns.</b></li>
	 * </ul>
	 * 
	 * @param queid
	 * @return Column property value, or {@code null}
	 */
	protected String getColumnIDs( QueueID queid) {
		String result = null;
		StringBuilder sb = new StringBuilder(50);
		sb.append( "columns.");
		int baselen = sb.length();
		sb.append( queid.toStringID());
		result = getInitParameter( sb.toString());
		if ( result == null) {
			// Falls back from the full queue ID to its first two characters, then to its first
			// character, by truncating the builder. With a hypothetical ID "ABCD" the keys tried
			// are "columns.ABCD", "columns.AB" and "columns.A". This assumes the ID has at least
			// two characters, since setLength pads with null characters when the builder is
			// shorter.
			sb.setLength( baselen + 2);
			result = getInitParameter( sb.toString());
		}
		if ( result == null) {
			sb.setLength( baselen + 1);
			result = getInitParameter( sb.toString());
		}
		if ( result == null) {
			// The builder is cut back to the bare prefix before the type character is appended, so
			// this key is "columns.*" plus the type character and not an extension of the previous
			// key.
			sb.setLength( baselen);
			sb.append( '*');
			sb.append( queid.getType().getTypeChar());
			result = getInitParameter( sb.toString());
		}
		if ( result == null) {
			// The last fallback is the bare "columns." key, which applies to every queue that
			// matched no more specific key.
			sb.setLength( baselen);
			result = getInitParameter( sb.toString());
		}
		// Only a found value is trimmed. A null result stays null so the caller can apply its
		// built-in defaults.
		if ( result != null)
			result = result.trim();
		return result;
	}
	
	/** Initializes the supported actions, and filters them according to security rules.
	 * 
	 * All filtered actions are stored in the state.
	 * 
	 * @param scc Servlet call context
	 * @param mls Message list state
	 * @throws LocException
	 */
	protected void initActionInfo( ServletCallContext scc, MLState mls) throws LocException {
		MLSupportedActions.MessageActionInfo mai = MLSupportedActions.determineMActionInfo( mls.getQueue().getID());
		// The supported button set is passed in directly, so filterButtonActions changes it in
		// place.
		filterButtonActions( scc, mls, mai.getButtonActions());
		EnumSet<Action> secactset = EnumSet.noneOf( Action.class);
		// Security actions are collected once here so refreshMessageList can list only messages
		// the user may act on. MActions without a mapping add nothing to the set.
		for ( MAction mact : mai.getMessageActions()) {
			Action sact = getSecurityAction( scc, mls, mact);
			if ( sact != null)
				secactset.add( sact);
		}
		mls.setActionInfo( mai);
		mls.setSecurityActions( secactset);
	}
	
	/** Applies security filters to buttons.
	 * 
	 * Buttons that are not allowed by security are removed from the set.
	 * 
	 * @param scc Servlet call context
	 * @param mls Message list state
	 * @param buttions Supported buttons
	 * @throws LocException
	 */
	protected void filterButtonActions( ServletCallContext scc, MLState mls, EnumSet<MLButton> buttions) throws LocException {
		// An empty set needs no security lookup.
		if ( buttions.isEmpty())
			return;
		QueueMO queue = mls.getQueue();
		QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, queue.getOrgUnitMO());
		if ( buttions.contains( MLButton.CREATE_TEMPLATE)) {
			// Creating a template or a message is allowed only when the user may USE the TEMPLATE
			// or MAIN queue with the same name and purpose, not the queue being shown.
			QueueID qid = ModelBuilder.ID.getQueueID( queue.getID().getName(), QueueType.TEMPLATE, queue.getID().getPurpose());
			QueueMO qmo = ModelBuilder.MO.getQueueMO( queue.getOrgUnitMO(), qid);
			if ( !qsf.isAllowed( qmo, EnumSet.of( Action.USE)))
				buttions.remove( MLButton.CREATE_TEMPLATE);
		}
		if ( buttions.contains( MLButton.CREATE_MESSAGE)) {
			QueueID qid = ModelBuilder.ID.getQueueID( queue.getID().getName(), QueueType.MAIN, queue.getID().getPurpose());
			QueueMO qmo = ModelBuilder.MO.getQueueMO( queue.getOrgUnitMO(), qid);
			if ( !qsf.isAllowed( qmo, EnumSet.of( Action.USE)))
				buttions.remove( MLButton.CREATE_MESSAGE);
		}
	}
	
	/** Re-reads the message list from the queue.
	 * 
	 * The method will replace the message list in the state, and determine the enabled
	 * message and batch actions and create the corresponding MInfo objects, storing
	 * everything in the state.  The order of messages is the one in the queue, and is
	 * unchanged.
	 * 
	 * @param scc Servlet call context
	 * @param mls {@code out} Message list state
	 * @throws LocException for a severe error
	 */
	protected void refreshMessageList( ServletCallContext scc, MLState mls) throws LocException {
		final boolean trcfiner = LOGGER.isLoggable( Level.FINER);
		QueueMO quemo = mls.getQueue();
		boolean hideretypefields = ( quemo.getID().getPurpose() == QueuePurpose.RETYPE);
		boolean showtmplfields = ( quemo.getID().getType() == QueueType.TEMPLATE);
		OrgUnitMO ou = quemo.getOrgUnitMO();
		QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, ou);
		QcOrganizer qorz = queue_service.getQueueManager( qsf, ou);
		// The timestamp is taken before the queue is read, so the stored list is never newer than
		// its timestamp.
		long timestamp = System.currentTimeMillis();
		QcQueue que = qorz.getQueue( quemo, Action.USE);
		// Reads from offset 0 with -1 as the count and restricts the result to messages matching
		// the state's security actions.
		List<Message> msgs = que.listMessages( 0, -1, mls.getSecurityActions());
		List<MInfo> milist = new ArrayList<MInfo>( msgs.size());
		MLSupportedActions.MessageActionInfo mai = mls.getActionInfo();
		EnumMap<MAction,Action> m2sactmap = new EnumMap<MAction,Action>( MAction.class);
		for ( MAction mact : mai.getMessageActions())
			m2sactmap.put( mact, getSecurityAction( scc, mls, mact));
		// Security filtering is done once for all messages in a single call, and the results are
		// then looked up per message.
		Set<Message> messages = new HashSet<Message>( msgs);
		EnumSet<MAction> msgactions = EnumSet.noneOf( MAction.class);
		// Copied so the filter call cannot alter the security actions held in the state.
		EnumSet<Action> secactions = EnumSet.copyOf( mls.getSecurityActions());
		Map<? extends MessageMO,EnumSet<Action>> filteredactions = qsf.getMessageSecFilter( que).filterActions( messages, secactions);
		boolean batchunlock = false;
		for ( Message msg : msgs) {
			// Each message starts from a fresh copy of the supported actions, so removals for one
			// message do not affect the others.
			EnumSet<MAction> mas = EnumSet.copyOf( mai.getMessageActions());
			EnumSet<Action> sas = filteredactions.get( msg);
			if ( trcfiner)
				LOGGER.logp( Level.FINER, CLS, MTHrml, "security actions for message " + msg.getID().getNumeral() + ": " + sas);
			// A missing entry is logged as severe and treated as an empty set, so every mapped
			// action is disabled for that message rather than failing the whole list.
			if ( sas == null) {
				LOGGER.logp( Level.SEVERE, CLS, MTHrml, "Security Service returned no action set for " + msg);
				sas = EnumSet.noneOf( Action.class);
			}
			for ( MAction mact : mas) {
				Action sact = m2sactmap.get( mact);
				// Actions with no security mapping are never removed by this check.
				if ( sact != null && !sas.contains( sact)) {
					mas.remove( mact);
					if ( trcfiner)
						LOGGER.logp( Level.FINER, CLS, MTHrml, "disabled " + mact);
				}
			}
			// On DOUBLEAUTH queues a user cannot open a message they changed last.
			if ( mas.contains( MAction.OPEN) && quemo.getID().getPurpose() == QueuePurpose.DOUBLEAUTH && msg.isLastChangingUserSelf())
				mas.remove( MAction.OPEN);
			// UNLOCK is offered only on messages locked by the current user. Messages locked by
			// others lose their lock-sensitive actions, and unlocked messages never show UNLOCK.
			if ( msg.isLocked()) {
				if ( msg.isLockedBySelf()) {
					mas.add( MAction.UNLOCK);
					batchunlock = true;
				}
				else
					MLSupportedActions.dropLockedActions( mas);
			}
			else
				mas.remove( MAction.UNLOCK);
			msgactions.addAll( mas);
			milist.add( InfoHelper.toMInfo( quemo, msg, mas, hideretypefields, showtmplfields, msgdom_service.getCurrencies()));
		}
		// Batch actions are limited to those enabled on at least one message. Batch UNLOCK also
		// needs at least one message locked by the current user.
		EnumSet<MAction> bchactions = EnumSet.copyOf( mls.getActionInfo().getBatchActions());
		bchactions.retainAll( msgactions);
		if ( !batchunlock)
			bchactions.remove( MAction.UNLOCK);
		mls.setMessageList( milist, timestamp, msgactions, bchactions);
	}
	
	/** Unlocks a message.
	 * 
	 * @param scc Servlet call context
	 * @param mls Message list state
	 * @param event Related UI event
	 * @throws LocException
	 */
	protected final void handleMessageUnlock( ServletCallContext scc, MLState mls, MLParams.Event event) throws LocException {
		final boolean trcfiner = LOGGER.isLoggable( Level.FINER);
		if ( trcfiner)
			LOGGER.entering( CLS, MTHhmu, event);
		OrgUnitMO ou = mls.getQueue().getOrgUnitMO();
		QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, ou);
		QcOrganizer qorz = queue_service.getQueueManager( qsf, ou);
		boolean success = true;

		QcQueue       qobj = null;
		QcMessage     msg = null;
		LocException  dx = null;
		try {
			// Any failure to get the queue or message is only traced and then reported as a plain
			// failure. A missing message, by contrast, is turned into an exception that is thrown
			// later.
			qobj = qorz.getQueue( mls.getQueue(), Action.USE);
			msg = qobj.peekMessage( event.getMessageID(), Action.VIEW);
			if ( msg == null) {
				success = false;
				dx = new LocException( QueMsgMessages.MESSAGE_NOT_IN_QUEUE_2, 
						            new Object[] {String.valueOf( event.getMessageID().getNumeral()), 
						                          mls.getQueue().getID().getName()});
			}
		}
		catch ( Exception x) {
			if ( trcfiner)
				LOGGER.logp( Level.FINER, CLS, MTHhmu, "failed to obtain queue or message", x);
			success = false;
		}

		// Unlocking an unlocked message is neither an error nor reported as a success.
		if ( success)
			success = msg.isLocked();

		if ( success) {
			try {
				// The current user's own lock is released by ID. Another user's lock is broken,
				// which takes the message model object instead.
				if ( msg.isLockedBySelf()){
					qorz.releaseLock(msg.getID());
				}
				else {
					qorz.breakLock(( MessageMO) msg);
				}
			}
			catch ( LocException lx) {
				LogUtil.log( LOGGER, CLS, MTHhmu, lx);
				Msg2Jsp.addMessage( scc.getRequest(), lx);
				success = false;
			}
		}
		
		// The not-in-queue exception is thrown only after the unlock attempt is skipped, so no
		// success message is added in that case.
		if ( dx != null) {
			if ( trcfiner)
				LOGGER.throwing( CLS, MTHhmu, dx);	
			throw dx;
		}

		if ( success) {
			LocMessage me = new LocMessageImpl( WebUtilMessages.UNLOCK_SUCCESS_1,
					new Object[] {String.valueOf( event.getMessageID().getNumeral())});
			Msg2Jsp.addMessage( scc.getRequest(), me);
		}
		if ( trcfiner)
			LOGGER.exiting( CLS, MTHhmu, "regular exit, success=" + success);
	}
	
	/** Initiates an action on a message.
	 * 
	 * @param scc Servlet call context
	 * @param mls Message list state
	 * @param event Related UI event
	 */
	protected final void handleMessageAction( ServletCallContext scc, MLState mls, MLParams.Event event) throws LocException {
		final boolean trcfiner = LOGGER.isLoggable( Level.FINER);

		if ( trcfiner)
			LOGGER.entering( CLS, MTHhma, event);

		// A failure to obtain the org unit, security filter or queue manager is reported to the
		// page rather than thrown.
		OrgUnitMO ou = null;
		QueueSecFilter qsf = null;
		QcOrganizer qorz = null;
		try {
			ou = mls.getQueue().getOrgUnitMO();	
			qsf = security_factory.getQueueSecFilter( scc, ou);
			qorz = queue_service.getQueueManager( qsf, ou);
		} catch (LocException ex) {
			if ( trcfiner)
				LOGGER.logp( Level.FINER, CLS, MTHhma, "failed to obtain OU or security handler", ex);
			Msg2Jsp.addMessage( scc.getRequest(), ex);
			return;
		}

		boolean success = true;

		QcQueue qobj = null;
		Action  qsecact = Action.USE;
		
		// The security action is resolved before the queue is obtained, and it may be null for an
		// MAction without a mapping.
		Action msecact = getSecurityAction(scc, mls, event.getMAction());
		
		try {
			qobj = qorz.getQueue( mls.getQueue(), qsecact);
		}
		catch ( LocException lx) {
			if ( trcfiner)
				LOGGER.logp( Level.FINER, CLS, MTHhma, "could not obtain queue", lx);
			Msg2Jsp.addMessage( scc.getRequest(), lx);
			success = false;
		}

		if ( success) {
			// Messages produced by the initiator are added to the page whether or not the action
			// succeeded.
			RoutingActionInitiator rai = new RoutingActionInitiator( header_service, scc.getUserIdentity(), qobj, true);
			LocMessageList lml = new LocMessageListImpl();
			success = rai.initiateSimpleAction( event.getMessageID(), event.getMAction(), msecact, lml);

			if ( success) {
				LocMessage umsg = 
					new LocMessageImpl( QueMsgMessages.MESSAGE_ACTION_INITIATED_2,
						new Object[] {event.getMAction().getLocActionName(), 
							String.valueOf( event.getMessageID().getNumeral())});
				LogUtil.log( LOGGER, CLS, MTHhma, umsg);
				Msg2Jsp.addMessage( scc.getRequest(), umsg);
			}
			if( lml.getMessages() != null) {
				Msg2Jsp.getMessageList( scc.getRequest(), true).addMessages( lml);
			}
		}
		if ( trcfiner)
			LOGGER.exiting( CLS, MTHhma, "regular exit, success=" + success);
	}
	
	/** Relocates a message by doing a target action.
	 * 
	 * @param scc Servlet call context
	 * @param state Message list state
	 * @param event Related UI event
	 * @throws LocException
	 */
	protected final void handleMessageRelocation( ServletCallContext scc, MLState state, MLParams.Event event) throws LocException {
		final boolean trcfiner = LOGGER.isLoggable( Level.FINER);
		if ( trcfiner)
			LOGGER.entering( CLS, MTHhmr);

		// A missing target queue makes this a silent no-op with no page message.
		if ( event.getTargetQueueID() == null) {
			if ( trcfiner)
				LOGGER.exiting( CLS, MTHhmr, "no target queue");
			return;
		}

		OrgUnitMO oumo = state.getQueue().getOrgUnitMO();

		Action msecact = getSecurityAction(scc, state, event.getMAction());

		// The target must be visible through the topology in the same org unit as the source
		// queue; otherwise the method returns quietly.
		if ( topology_service.getQueue( oumo, event.getTargetQueueID()) == null) {
			if ( trcfiner)
				LOGGER.exiting( CLS, MTHhmr, "target queue not accessible: " + event.getTargetQueueID().toStringID() + " in " + state.getQueue().getOrgUnitMO());
			return;
		}

		boolean success = true;

		QueueSecFilter qsf = null;
		QcOrganizer qorz = null;
		QcQueue sque = null;

		try {
			qsf = security_factory.getQueueSecFilter( scc, oumo);
			qorz = queue_service.getQueueManager( qsf, oumo);
			sque = qorz.getQueue( state.getQueue(), Action.USE);
		}
		catch ( LocException lx) {
			if ( trcfiner)
				LOGGER.logp( Level.FINER, CLS, MTHhmr, "could not obtain queue", lx);
			Msg2Jsp.addMessage( scc.getRequest(), lx);
			success = false;
		}

		if ( success) {
			RoutingActionInitiator rai = new RoutingActionInitiator( header_service, scc.getUserIdentity(), sque, true);
			LocMessageList lml = new LocMessageListImpl();
			success = rai.initiateTargetAction( event.getMessageID(), event.getMAction(), msecact, event.getTargetQueueID(), lml);

			if ( success) {
				LocMessage lm =
					new LocMessageImpl( QueMsgMessages.MESSAGE_ACTION_INITIATED_2,
						new Object[] {event.getMAction().getLocActionName(),
							String.valueOf( event.getMessageID().getNumeral())});
				LogUtil.log( LOGGER, CLS, MTHhmr, lm);
				Msg2Jsp.addMessage( scc.getRequest(), lm);
			}
			if( lml.getMessages() != null) {
				Msg2Jsp.getMessageList( scc.getRequest(), true).addMessages( lml);
			}
		}
		if ( trcfiner)
			LOGGER.exiting( CLS, MTHhmr, "regular exit, success=" + success);
	}
	
	/** Searches for the MInfo with a given ID in the provided state's messages.
	 * 
	 * @param mls Message list state
	 * @param msgid The ID of the requested MInfo
	 * @return The State's MInfo with the given ID, or {@code null}
	 */
	protected MInfo getMInfo( MLState mls, MessageID msgid) {
		// Null arguments or an empty list yield null instead of an exception. The search is linear
		// and returns the first match.
		if ( mls == null || msgid == null)
			return null;
		List<MInfo> msglist = mls.getMessageList();
		if ( msglist == null || msglist.isEmpty())
			return null;
		for ( MInfo mi : msglist)
			if ( msgid.equals( mi.getID()))
				return mi;
		return null;
	}
	
	/** Maps given MAction values to the equivalent Action values
	 * 
	 * @param scc Servlet call context
	 * @param mls Message list state
	 * @param mact MAction
	 * @return Action equivalent to the given mact, or null if no mapping defined
	 */
	protected Action getSecurityAction(ServletCallContext scc, MLState mls, MAction mact) throws LocException{
		Action secact = null;
		switch (mact){
		case VIEW:
			secact = Action.VIEW;
			break;

		// OPEN and REDIRECT both need EDIT permission. UNDO_REDIRECT and RETRY_ROUTING need only
		// USE on the queue.
		case OPEN:
			secact = Action.EDIT;
			break;

		case MOVE:
			secact = Action.MOVE;
			break;

		case COPY:
			secact = Action.COPY;
			break;

		case DELETE:
			secact = Action.DELETE;
			break;

		case UNLOCK:
			secact = Action.UNLOCK;
			break;
			
		case REDIRECT:
			secact = Action.EDIT;
			break;

		case UNDO_REDIRECT:
			secact = Action.USE;
			break;

		case RETRY_ROUTING:
			secact = Action.USE;
			break;
			
		// Unmapped MActions return null, and callers treat null as having no security restriction.
		default:
			secact = null;
			break;
		}
		return secact;
	}
}
