/*
 * Serves a page listing org units and, for a selected org unit, the queues the user may use,
 * keeping both lists and the current selections in a QLState held in the HTTP session. The action
 * phase creates that state on the first request of a session by loading the org unit list. It then
 * parses the request path info into an event and either selects an org unit, which rebuilds the
 * queue list, or selects a queue, which redirects to that queue's message list. The render phase
 * hands the state and a URL-building QLAction to the JSPs and includes the header, list and footer
 * pages in that order. Unknown org units, unknown queues and malformed paths are reported to the
 * user as request messages.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageImpl;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.queue.QcOrganizer;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.OrgUnitSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.topology.OrgUnit;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.CustomPageProperties;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * Servlet listing the org units and their queues.
  *  
  */
public final class QueueListServlet extends ERBasicServlet {

	public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Serves as both the logger name and the source class passed to every logp call.
	 */
	private static final String CLS = QueueListServlet.class.getName();

	private static final Logger LOGGER = Logger.getLogger( CLS);
	
	/**
	 * Method names passed to logp so trace lines name the handler that wrote them.
	 */
	private static final String MTHeva = "evalAction"; 
	
	private static final String MTHhso = "handleSelectOU"; 
	
	private static final String MTHhsq = "handleSelectQueue"; 
	
	public static final String JSP_USER_MESSAGES = "/WEB-INF/jsp/user-messages.jsp";
	
	public static final String JSP_OU_QUE_LIST = "/WEB-INF/jsp/QueueList.jsp";
	
	// CTOR.
	
	/**
	  * Constructor.
	  */
	public QueueListServlet() {
	}
	
	// HttpServlet Methods.
	
	/**
	  * Initialize servlet.
	  *  
	  */
	public void init() throws ServletException {
		// Requests the security, topology and queue base services, which back the security
		// filters, org unit lookup and queue access used below.
		initServices( EnumSet.of( 
			BaseServices.SECURITY,
			BaseServices.TOPOLOGY,
			BaseServices.QUEUE));
	}
	//
	
	// Additional Init Helpers.
	
	protected void initDefaultHeaderJsps() {
		super.initDefaultHeaderJsps();
		// Appends the user-messages JSP after the inherited default headers, so it is part of
		// every page this servlet renders.
		default_header_jsps.add( JSP_USER_MESSAGES);
	}
	//
	
	// Phase Templates.
	
	/** Keep the queue list state in the session;
	  * then evaluate the action given by the path info.
	  */
	protected void executeActionPhase( ServletCallContext scc, BasicHttpResult bhr) throws LocException {
		// Passing true creates a session when none exists, so the state survives from one request
		// to the next.
		HttpSession sess = scc.getRequest().getSession( true);
		QLState qls = (QLState) sess.getAttribute( QLState.LOOKUP_KEY);
		// If building the state fails, nothing is stored and no action is evaluated; the error
		// goes to the user, and the next request tries to build the state again.
		if ( qls == null) {
			try {
				qls = initState( scc);
				sess.setAttribute( QLState.LOOKUP_KEY, qls);
			}
			catch ( LocException lx) {
				// need to get across to user
				if ( LOGGER.isLoggable( Level.CONFIG)) {
					LOGGER.logp( Level.CONFIG, CLS, "executeActionPhase", "could not init state", lx);
				}
				Msg2Jsp.addWithCause( scc.getRequest(), lx);
				return;
			}
		}
		evalAction( scc, qls, bhr, scc.getRequest().getPathInfo());
	}
	//
	
	protected void executeRenderPhase( 
		HttpServletRequest sreq,
		HttpServletResponse srsp,
		BasicHttpResult bhr)
		throws ServletException, IOException {
		sreq.setAttribute( "pageprops", PAGE_PROPERTIES);
		srsp.setContentType( "text/html;charset=UTF-8");
		// The state is absent when its initialization failed; the list JSP is then included
		// without the qlstate and qlaction attributes.
		QLState qls = (QLState) sreq.getSession( true).getAttribute( QLState.LOOKUP_KEY);
		if ( qls != null) {
			// Links built by QLAction are rooted at context path plus servlet path, e.g. "/app"
			// and "/list" give "/app/list".
			UrlGenerator urlgen = new UrlGenImpl( sreq.getContextPath() + sreq.getServletPath());
			sreq.setAttribute( "qlstate", qls);
			sreq.setAttribute( "qlaction", new QLAction( qls, urlgen));
		}
		// Page order: default headers (including user messages), the list page, then default
		// footers.
		ArrayList<String> jsps = new ArrayList<String>();
		jsps.addAll( default_header_jsps);
		jsps.add( JSP_OU_QUE_LIST);
		jsps.addAll( default_footer_jsps);
		includeAll( sreq, srsp, jsps);
	}
	
	// Actions.
	
	/** Based on the given path,
	  * the actual action is selected and applied.
	  */
	protected void evalAction( ServletCallContext scc, QLState qls, BasicHttpResult bhr, String path) throws LocException {
		QLAction.Event event = null;
		// A path that parseAction rejects with a RuntimeException becomes an invalid-URL message;
		// the event then stays null and the request does nothing more.
		try {
			event = QLAction.parseAction( path);
		}
		catch ( RuntimeException rtx) {
			if ( LOGGER.isLoggable( Level.FINE)) {
				LOGGER.logp( Level.FINE, CLS, MTHeva, path, rtx);
			}
			MessageImpl impl = new MessageImpl( WebUtilMessages.INVALID_URL_PATH_1, new Object[] { String.valueOf( rtx)});
			Msg2Jsp.addMessage( scc.getRequest(), impl);
		}
		if ( event == null) {
			return;
		}
		if ( LOGGER.isLoggable( Level.FINE)) {
			LOGGER.logp( Level.FINE, CLS, MTHeva, String.valueOf( event));
		}
		// Selecting and changing an org unit are handled the same way; every other event type is
		// ignored.
		switch ( event.getType()) {
			case SELECT_ORG_UNIT :
			case CHANGE_ORG_UNIT :
				handleSelectOU( scc, qls, event);
				break;
			case SELECT_QUEUE :
				handleSelectQueue( scc, qls, bhr, event);
				break;
			default :
				// invalid or malformed action signature: ignore
		}
	}
	//
	
	protected void handleSelectOU( ServletCallContext scc, QLState qls, QLAction.Event event) throws LocException {
		// The selection is cleared first, so a missing ID leaves no org unit selected. In that
		// case the queue list is left untouched.
		qls.setSelectedOU( null);
		if ( event.getOrgUnitID() == null) {
			return;
		}
		// Passing true lets the lookup reload the org unit list if the state has none.
		OrgUnit ou = locateOrgUnit( scc, qls, event, true);
		if ( ou == null) {
			if ( LOGGER.isLoggable( Level.FINE)) {
				LOGGER.logp( Level.FINE, CLS, MTHhso, "OU not found: " + event.getOrgUnitID());
			}
			MessageImpl impl = new MessageImpl( QueMsgMessages.UNKNOWN_ORG_UNIT_1, new Object[] { event.getOrgUnitID().getName()});
			Msg2Jsp.addMessage( scc.getRequest(), impl);
		}
		// The org unit may be null here; refreshQueueList then clears the queue list as well.
		qls.setSelectedOU( ou);
		// always refresh the queue list
		refreshQueueList( scc, qls);
	}
	//
	
	protected void handleSelectQueue( ServletCallContext scc, QLState qls, BasicHttpResult bhr, QLAction.Event event) throws LocException {
		boolean trcfine = LOGGER.isLoggable( Level.FINE);
		// Cleared first and set again at the end, to the found queue or to null.
		qls.setSelectedQueue( null);
		OrgUnit ou = locateOrgUnit( scc, qls, event, true);
		if ( ou == null) {
			if ( trcfine) {
				LOGGER.logp( Level.FINE, CLS, MTHhsq, "OU not found: " + event);
			}
			// reset OU selection and queue list
			qls.setSelectedOU( null);
			qls.setQueueList( null, 0);
			MessageImpl impl = new MessageImpl( QueMsgMessages.UNKNOWN_ORG_UNIT_1, new Object[] { event.getOrgUnitID().getName()});
			Msg2Jsp.addMessage( scc.getRequest(), impl);
			return;
		}
		// When the queue belongs to a different org unit than the current one, that org unit
		// becomes selected. Its old queue list is dropped so that locateQueue rebuilds the list
		// for it.
		if ( ! ou.equals( qls.getSelectedOU())) {
			if ( trcfine) {
				LOGGER.logp( Level.FINE, CLS, MTHhsq, "queue not in current OU, selecting " + ou);
			}
			qls.setSelectedOU( ou);
			qls.setQueueList( null, 0);
		}
		// This lookup may rebuild the queue list, which resets the selected queue. That is why the
		// selection is stored only after this call.
		QInfo que = locateQueue( scc, qls, event, ou, true);
		if ( que != null) {
			if ( trcfine) {
				LOGGER.logp( Level.FINE, CLS, MTHhsq, "selecting " + que);
			}
			// On success the response redirects to the message list for the queue. The queue is
			// still recorded in the state below.
			String link = CrossLinks.linkMessageList( scc.getRequest().getContextPath(), que);
			bhr.setRedirect( link);
		}
		else {
			if ( trcfine) {
				LOGGER.logp( Level.FINE, CLS, MTHhsq, "queue not found: " + event);
			}
			MessageImpl impl = new MessageImpl( QueMsgMessages.UNKNOWN_QUEUE_2, new Object[] { event.getQueueID().toStringID(), event.getOrgUnitID().getName()});
			Msg2Jsp.addMessage( scc.getRequest(), impl);
		}
		qls.setSelectedQueue( que);
	}
	//
	
	// Methods.
	
	protected OrgUnit locateOrgUnit( ServletCallContext scc, QLState qls, QLAction.Event event, boolean auto) throws LocException {
		// With auto false, a state without a loaded list yields null. With auto true, the list is
		// loaded first.
		List<OrgUnit> oul = qls.getOrgUnitList();
		if ( oul == null && ! auto) {
			return null;
		}
		if ( oul == null) {
			initOrgUnitList( scc, qls);
			oul = qls.getOrgUnitList();
		}
		OrgUnit ou = null;
		Iterator<OrgUnit> iter = oul.iterator();
		// The scan stops at the first entry matching both instance ID and org unit ID, and returns
		// null when none matches.
		while ( ou == null && iter.hasNext()) {
			// match on instance ID and org unit ID
			OrgUnit candidate = iter.next();
			if ( candidate.getInstanceID().equals( event.getInstanceID()) &&
				  candidate.getID().equals( event.getOrgUnitID())) {
				ou = candidate;
			}
		}
		return ou;
	}
	//
	
	protected QInfo locateQueue( ServletCallContext scc, QLState qls, QLAction.Event event, OrgUnitMO oumo, boolean auto) throws LocException {
		if ( oumo == null) {
			return null;
		}
		// Entries are also matched on their org unit, so a list built for another org unit yields
		// no match.
		List<QInfo> quel = qls.getQueueList();
		if ( quel == null && ! auto) {
			return null;
		}
		if ( quel == null) {
			refreshQueueList( scc, qls);
			quel = qls.getQueueList();
		}
		QInfo que = null;
		Iterator<QInfo> iter = quel.iterator();
		while ( que == null && iter.hasNext()) {
			// match on org unit and queue ID
			QInfo candidate = iter.next();
			if ( candidate.getOrgUnitMO().equals( oumo) &&
				  candidate.getID().equals( event.getQueueID())) {
				que = candidate;
			}
		}
		return que;
	}
	//
	
	protected void refreshQueueList( ServletCallContext scc, QLState qls) throws LocException {
		OrgUnit ou = qls.getSelectedOU();
		// With no org unit selected, the list is cleared and its timestamp set to 0.
		if ( ou == null) {
			qls.setQueueList( null, 0);
			return;
		}
		QueueSecFilter qsf = security_factory.getQueueSecFilter( scc, ou);
		QcOrganizer qorz = queue_service.getQueueManager( qsf, ou);
		// Only queues allowed for USE by the org unit's queue security filter are listed.
		List<? extends QcQueue> qol = qorz.getQueueList( EnumSet.of( Action.USE));
		List<QInfo> qil = new ArrayList<QInfo>();
		// sweep all queues to collect main queues and so create a template list
		List<QInfo> tqil = new ArrayList<QInfo>();
		for ( QcQueue que : qol) {
			QInfo qinf = InfoHelper.toQInfo( que);
			qil.add( qinf);
			// generate template queue information
			QueueID qid = que.getID();
			// Each main create queue also gets a template create queue of the same name, shown
			// with the main queue's display name. For example, a main create queue "X" adds a
			// template create queue "X".
			if ( qid.getPurpose() == QueuePurpose.CREATE &&
				  qid.getType() == QueueType.MAIN) {
				// template queue for a main create queue
				QueueID tqid = ModelBuilder.SID.getQueueID( qid.getName(), QueueType.TEMPLATE, QueuePurpose.CREATE);
				// display name taken from the main queue
				QInfo tqi = new QInfo( ou, tqid, 0, qinf.getDisplayName());
				if ( ! qol.contains( tqi)) {
					tqil.add( tqi);
				}
			}
		}
		// filter list for template queues
		if ( ! tqil.isEmpty()) {
			// The generated template entries go through the same USE filter before they join the
			// list.
			qsf.filterQueues( tqil, EnumSet.of( Action.USE));
			qil.addAll( tqil);
		}
		// The list is sorted with QInfo.Comparator and stamped with the time it was built.
		Collections.sort( qil, new QInfo.Comparator());
		qls.setQueueList( qil, System.currentTimeMillis());
		// clear selected queue lest it gets out of sync
		qls.setSelectedQueue( null);
	}
	//
	
	/** Returns a fresh QLState.
	  * May raise exception when initialization fails;
	  * called when no state exists.
	  */
	protected QLState initState( ServletCallContext scc) throws LocException {
		// A fresh state starts with the loaded org unit list and no org unit selected.
		QLState qls = new QLState();
		initOrgUnitList( scc, qls);
		return qls;
	}
	//
	
	protected void initOrgUnitList( ServletCallContext scc, QLState qls) throws LocException {
		OrgUnitSecFilter ousf = security_factory.getOrgUnitSecFilter( scc);
		List<OrgUnit> ous = topology_service.getAllOrgUnits( ousf, EnumSet.of( Action.USE));
		// The returned list is copied before sorting, so the service's own list is never
		// reordered.
		ous = new ArrayList<OrgUnit>( ous);
		Collections.sort( ous, new Comparator<OrgUnit>() {
			public int compare( OrgUnit o1, OrgUnit o2) {
				// Sorts by name using String.compareTo, which is case-sensitive: "B1" sorts before
				// "a1".
				return o1.getID().getName().compareTo( o2.getID().getName());
			}
		});
		qls.setOrgUnitList( ous);
		// Any earlier selection is dropped, because that org unit may no longer be in the reloaded
		// list.
		qls.setSelectedOU( null);
	}
	//
	
	private static final CustomPageProperties  PAGE_PROPERTIES;
	static {
		// Built once in the static initializer and shared by every request. adjustQTab() runs on
		// both page load and resize.
		CustomPageProperties  cpp = new CustomPageProperties();
		cpp.setTitle( "OU and Queue List - Entry & Repair");
		cpp.addStylesheets( new String[] { "/quemsg/css/styles.css" });
		cpp.setBodyHandler( "onresize", "adjustQTab();");
		cpp.setBodyHandler( "onload", "adjustQTab();");
		PAGE_PROPERTIES = cpp;
	}
}
