/*
 * Drives the message-creation page: each request path is parsed into an event, the event is
 * applied to a per-session MCState, and a JSP chosen from that state renders the result. The state
 * holds a chain of selection lists: message domains, then senders, then message definition sets,
 * then a message-type catalog, plus a separate template list. Each level loads only after its
 * parent is selected, and changing a parent clears the lists beneath it. Queue lookup, security
 * filtering and service calls happen in the action phase, while the render phase only hands the
 * state and an MCAction URL helper to the JSPs. Choosing a message type or template ends the flow
 * with a redirect to a queue access link.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dni.msgstds.ibmapi.MtcCatalog;
import com.ibm.dni.msgstds.ibmapi.MtcCatalogFilter;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageAddressMO;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.QcOrganizer;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.MessageAddressSecFilter;
import com.ibm.dnq.security.MessageDomainSecFilter;
import com.ibm.dnq.security.MessageTypeSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.topology.Sender;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.mear.XIEvaluator;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.CustomPageProperties;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Holds no per-user fields. All per-user selection data lives in the HTTP session under
 * MCState.LOOKUP_KEY, so one servlet instance can serve every user's requests.
 */
public final class MessageCreateServlet extends ERBasicServlet {
	
	private static final String COPYRIGHT =
		"Licensed materials - Property of Acme, 5655-FIN, 5724-D96, " +
		"(C) Copyright Acme Corp. 2002, 2009" +
		"   All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with Acme Corp.";

    private static final String CLS = MessageCreateServlet.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
	/**
	 * Method name used as the source-method argument in every log record written by
	 * determineQueue.
	 */
	private static final String MTHdeq = "determineQueue";
	
    public static final String JSP_USER_MESSAGES =
        "/WEB-INF/jsp/user-messages.jsp";
    public static final String JSP_FROM_SCRATCH =
        "/WEB-INF/jsp/MsgCrtFromScratch.jsp";
    public static final String JSP_TEMPLATES =
        "/WEB-INF/jsp/MsgCrtTemplates.jsp";

    /**
     * Built once and set as the "pageprops" request attribute on every render, so all users share
     * one instance. Both body handlers run the same script, on load and on resize.
     */
    private static final CustomPageProperties PAGE_PROPERTIES;
    static {
		CustomPageProperties cpp = new CustomPageProperties();
		cpp.setTitle("Create Message - Entry & Repair");
		cpp.addStylesheets(new String[] { "/quemsg/css/styles.css" });
		cpp.setBodyHandler("onresize", "adjustMBody();");
		cpp.setBodyHandler("onload", "adjustMBody();");
		PAGE_PROPERTIES = cpp;
    }
    
    
    
	/**
	 * The kinds of data prepareSelectables can load. The first four form a chain in which each
	 * needs the one before it selected. TEMPLATE needs only a queue.
	 */
	protected static enum Selectable {
		MSGDOMAIN,
		SENDER,
		MSGDEFSET,
		MSGTYPE,
		TEMPLATE;

		private static final String COPYRIGHT =
			"Licensed materials - Property of Acme, 5655-FIN, 5724-D96, " +
			"(C) Copyright Acme Corp. 2002, 2009" +
			"   All Rights Reserved." +
			" US Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP Schedule " +
			"Contract with Acme Corp.";
	}
	
	//---------------------------------------------------------------

	/**
	 * Init-Handler for this servlet.<br>
	 * I.e sets up the services needed by this servlet.
	 *
	 * @throws ServletException
	 */
	public void init() throws ServletException {
		// Asks the base class for the security, topology, message-domain and queue services that
		// the handlers below call.
		initServices(
			EnumSet.of(
				BaseServices.SECURITY,
				BaseServices.TOPOLOGY,
				BaseServices.MSGDOM,
				BaseServices.QUEUE));
	}
	//---------------------------------------------------------------
	protected void initDefaultHeaderJsps() {
		// Keeps the parent's header JSPs and appends the user-messages page. Messages added
		// through Msg2Jsp during the action phase are therefore shown ahead of the page body.
		super.initDefaultHeaderJsps();
		default_header_jsps.add(JSP_USER_MESSAGES);
	}
	//---------------------------------------------------------------
	protected void executeActionPhase(
		ServletCallContext scc, BasicHttpResult bhr)
		throws LocException {

		// Extra info on the request is evaluated first, so any messages it adds join the same list
		// the other handlers write to.
		if (XIEvaluator.haveExtraInfo(scc.getRequest()))
			XIEvaluator.evalExtraInfo(
				super.getParameters(scc), Msg2Jsp.getMessageList(scc.getRequest(), true));

		// Creates the session if needed. The state is created lazily and stored, so later requests
		// in the same session reuse its loaded lists and selections.
		HttpSession sess =
			scc.getRequest().getSession(true);
		MCState mcs =
			(MCState) sess.getAttribute(MCState.LOOKUP_KEY);
		if (mcs == null) {
			mcs = createState(scc);
			sess.setAttribute(MCState.LOOKUP_KEY, mcs);
		}
		
        // The event is encoded in the path info. An unparsable path only adds a message and leaves
        // the state untouched.
        evalAction(
        	scc,
        	mcs, 
        	bhr,
        	scc.getRequest().getPathInfo());
	}
	//---------------------------------------------------------------
	protected void executeRenderPhase(
		HttpServletRequest sreq, HttpServletResponse srsp, BasicHttpResult bhr)
		throws ServletException, IOException {
		sreq.setAttribute("pageprops", PAGE_PROPERTIES);
		// Reads the state that the action phase stored. chooseJsp dereferences it only when no
		// action already chose a JSP.
		MCState mcs =
			(MCState) sreq.getSession(true).getAttribute(MCState.LOOKUP_KEY);

        // Must run before the JSP list is assembled below, so that the chosen body JSP is
        // included.
        chooseJsp(mcs, bhr);

		UrlGenerator urlgen =
			new UrlGenImpl(sreq.getContextPath() + sreq.getServletPath());
		// JSPs build their links through this helper, rooted at the context path plus servlet
		// path. The links lead back to this servlet, where evalAction decodes them.
		sreq.setAttribute("mcaction",
			new MCAction(mcs, urlgen));
		sreq.setAttribute("mcstate", mcs);
		
		// Include order is header JSPs, then the result's body JSPs, then footer JSPs.
		ArrayList<String> jsps = new ArrayList<String>();
		jsps.addAll(default_header_jsps);
		jsps.addAll(bhr.getJspList(true));
		jsps.addAll(default_footer_jsps);
		includeAll(sreq, srsp, jsps);
	}
	//---------------------------------------------------------------
    protected void evalAction(
		ServletCallContext scc, MCState mcs, BasicHttpResult bhr,
		String path) throws LocException {
		MCAction.Event event = null;
		try {
			// parseAction signals a bad path by throwing a RuntimeException. The exception is
			// caught, logged at FINE with its stack, and shown to the user as INVALID_URL_PATH
			// with the exception text. The event then stays null and the method returns.
			event = MCAction.parseAction(path);
		} catch (RuntimeException rtx) {
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(Level.FINE, CLS, "evalAction", path, rtx);
			LocMessage lm =
				new LocMessageImpl(WebUtilMessages.INVALID_URL_PATH_1,
					new Object[] { String.valueOf(rtx) });
			Msg2Jsp.addMessage(scc.getRequest(), lm);
		}
		if (event == null)
			return;
		
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.logp(Level.FINE, CLS, "evalAction", String.valueOf(event));

		// Event types not listed here fall through the switch with no effect.
		switch (event.getType()) {

			case ACCESS_QUEUE :
				handleAccessQueue(scc, mcs, bhr, event);
				break;

			// Leaves the session state as it is and redirects to the queue list page.
			case CHANGE_QUEUE :
				bhr.setRedirect(
					CrossLinks.linkQueueList(scc.getRequest().getContextPath()));
				break;

			case VIA_TEMPLATES :
				handleViaTemplates(scc, mcs, bhr, event);
				break;

			case VIA_MSGTYPES :
				handleViaMsgTypes(scc, mcs, bhr, event);
				break;

			// These three share one handler because it walks the whole domain, sender and
			// definition-set chain, applying whichever ids the event carries.
			case SELECT_MSG_DOMAIN :
			case SELECT_SENDER :
			case SELECT_MSG_DEF_SET :
				handleSelectFromScratch(scc, mcs, bhr, event);
				break;

			case SELECT_MESSAGE_TYPE :
				handleSelectMessageType(scc, mcs, bhr, event);
				break;

			case SELECT_TEMPLATE :
				handleSelectTemplate(scc, mcs, bhr, event);
				break;

		}
    }
	
	//---------------------------------------------------------------
	protected void chooseJsp(MCState mcs, BasicHttpResult bhr) {
		List<String> jsplist = bhr.getJspList(true);
		// A JSP already chosen by an action handler wins. Otherwise the body depends only on
		// whether the state is in template mode.
		if (!jsplist.isEmpty())
			return;

        String jsp = null;
        if (mcs.isViaTemplates())
            jsp = JSP_TEMPLATES;
        else
            jsp = JSP_FROM_SCRATCH;

		jsplist.add(jsp);
    }
	//---------------------------------------------------------------
    protected void handleAccessQueue(
    	ServletCallContext scc, MCState mcs, BasicHttpResult bhr,
		MCAction.Event event) throws LocException {
        // determineQueue has already reported the reason to the user when it returns null.
        QueueMO quemo = determineQueue(scc, event);
        if (quemo == null)
            return;

        // refreshQueueSelection returns a new state whenever the old one already had a queue, so
        // the result must be written back to the session to replace it.
        mcs = refreshQueueSelection(scc, mcs, quemo);
        scc.getRequest().getSession(true).setAttribute(MCState.LOOKUP_KEY, mcs);
        
        // Outside template mode, the from-scratch chain runs at once with the same event. Any
        // domain, sender or definition-set ids in the access link are applied in the same request.
        if (!mcs.isViaTemplates())
			handleSelectFromScratch(scc, mcs, bhr, event);
    }
	//---------------------------------------------------------------
    protected void handleViaTemplates(
		ServletCallContext scc, MCState mcs, BasicHttpResult bhr,
		MCAction.Event event) throws LocException {
        // With no templates loaded, the switch to template mode is ignored and the page stays in
        // from-scratch mode.
        if (mcs.getTemplateList() == null
			|| mcs.getTemplateList().isEmpty() ) {
//no templates
            return;
		}

        mcs.setViaTemplates(true);
    }
	//---------------------------------------------------------------
    protected void handleViaMsgTypes(
		ServletCallContext scc, MCState mcs, BasicHttpResult bhr,
		MCAction.Event event) throws LocException {
        mcs.setViaTemplates(false);
    }
	//---------------------------------------------------------------
    protected void handleSelectFromScratch(
		ServletCallContext scc, MCState state, BasicHttpResult bhr,
		MCAction.Event event) throws LocException {
		
        // The queue is resolved again here. When called from handleAccessQueue it matches the
        // state's queue, so no second refresh happens.
        QueueMO quemo = determineQueue(scc, event);
        if (quemo == null)
            return;

//new state, if no state or other queue
        if (state == null
			|| !quemo.equalsMO(state.getQueue())) {
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(
					Level.FINE, CLS, "handleSelectFromScratch",
					"changing queue selection");

            // Passing null forces a brand-new state. Selections made for another queue are never
            // carried over.
            state = refreshQueueSelection(scc, null, quemo);
            state.setViaTemplates(false);
            scc.getRequest().getSession(true).setAttribute(
            	MCState.LOOKUP_KEY, state);
		}

//traverse
        if (!selectMessageDomain(scc, state, event))
            return;
        // Each step returns false when it cannot resolve a selection, and the chain stops there.
        // For example, if no domain can be chosen, the senders and definition sets are not loaded.
        if (!selectSender(scc, state, event))
            return;
        if (!selectMessageDefSet(scc, state, event))
            return;
            
        // The catalog loads only when domain, sender and definition set are all selected. Because
        // replace is false, an existing catalog is kept unless one of the steps above cleared it.
        prepareSelectables(
        	scc, state, EnumSet.of(Selectable.MSGTYPE),false);
    }
	//---------------------------------------------------------------
    protected boolean selectMessageDomain(
		final ServletCallContext scc, final MCState state, final MCAction.Event event)
		throws LocException {
//has to be correct		
        if (!prepareSelectables(
				scc, state, EnumSet.of(Selectable.MSGDOMAIN), false)) {
			// Reached when there is no queue in the state, because the domain list cannot be
			// loaded without one.
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(Level.FINE, CLS, "selectMsgDomain",
					"prepareSelectables failed for " + event);
// store message
			LocMessage lm = new LocMessageImpl(
				QueMsgMessages.MISSING_SELECTION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
            return false;
        }
		// The domain id is taken from the event first. Failing that, it comes from the domain of
		// the event's definition set. Failing that, the domain already selected is used.
		MessageDomainID mdid = event.getMsgDomainID();
		if (mdid == null
			&& event.getMsgDefSetID() != null) {
//check implicitly (validity, and get domain)			
			MessageDefSetSO mdso =
				msgdom_service.getMessageDefSetSO(event.getMsgDefSetID());
			// An unknown definition-set id stops the chain without adding a user message, unlike
			// the other failures in this method.
			if (mdso == null) {
				if (LOGGER.isLoggable(Level.FINE))
					LOGGER.logp(Level.FINE, CLS, "selectMessageDomain",
						"invalid msgdefset: " + event.getMsgDefSetID().getName());
				return false;
            }
            mdid = mdso.getMessageDomainID();
		}
		
//if still nothing, maybe is still ok?
		boolean tentative =
			false;
		// A fallback id is tentative. If it no longer appears in the list, it is dropped silently
		// instead of reported as unknown.
		if (mdid == null
			&& state.getSelectedMessageDomain() != null ) {
            mdid = state.getSelectedMessageDomain().getID();
            tentative = true;
		}

//have an id to evaluate
        MessageDomainSO selected =
			null;
        if (mdid != null) {
            // Linear search by id equality over the list that prepareSelectables loaded above if
            // it was missing.
            for (MessageDomainSO candidate: state.getMessageDomainList())
				if (mdid.equals(candidate.getID())) {
                    selected = candidate;
                    break;
                }
//check if not found
            if (selected == null
				&& !tentative) {
    			if (LOGGER.isLoggable(Level.FINE))
    				LOGGER.logp(Level.FINE, CLS, "selectMessageDomain",
    					"unknown " + mdid);
// store as message
    			LocMessage lm = new LocMessageImpl(
    				QueMsgMessages.UNKNOWN_SELECTION_1,
    				new Object[] { mdid.getName() });
    			Msg2Jsp.addMessage(scc.getRequest(), lm);
                return false;
            }
		} // end if (mdid...)
		
//if still nothing and only one is available, 
//select this
		if (selected == null
			&& state.getMessageDomainList().size() == 1)
			selected =
			 	state.getMessageDomainList().get(0);
//nothing selected: reset all
		if (selected == null) {
			// Clears everything below the domain, so the page shows no stale senders, definition
			// sets or catalog.
			state.setSelectedMessageDomain(null);
			state.setSelectedSender(null);
			state.setSenderList(null);
			state.setSelectedMessageDefSet(null);
			state.setMessageDefSetList(null, null);
			state.setCatalog(null);
			return false;
		}

//if domain gets reselected, all subordinately
//have to be reset.
		if (!selected.equalsMO(state.getSelectedMessageDomain())) {
    		// Only the lists below are cleared. The previously selected sender and definition set
    		// remain and act as tentative fallbacks in the next steps, where they are silently
    		// dropped if missing from the reloaded lists.
    		state.setSelectedMessageDomain(selected);
			state.setSenderList(null);
			state.setMessageDefSetList(null, null);
			state.setCatalog(null);
	    }
    	return true;
	}
	//---------------------------------------------------------------
    protected boolean selectSender(
		final ServletCallContext scc, final MCState state, final MCAction.Event event)
		throws LocException {
//has to be correct		
        if (!prepareSelectables(
				scc, state, EnumSet.of(Selectable.SENDER), false)) {
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(Level.FINE, CLS, "selectSender",
					"prepareSelectables failed for " + event);
// store message
			LocMessage lm = new LocMessageImpl(
				QueMsgMessages.MISSING_SELECTION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
            return false;
        }
//have to be valid argument
		String sndkey = event.getSenderKey();
		// Marks a sender key that came from the previous selection rather than from the event, so
		// failing to find it is not reported.
		boolean tentative =
			false;
		if (sndkey == null
			&& state.getSelectedSender() != null ) {
			// The previous sender is reused when the event names none.
			sndkey = state.getSelectedSender().getKey();
			tentative = true;
		}
								
//have a key to evaluate
        Sender selected =
			null;
        if (sndkey != null) {
            // Sender keys are matched by string equality.
            for (Sender candidate: state.getSenderList())
				if (sndkey.equals(candidate.getKey())) {
                    selected = candidate;
                    break;
                }
//check if not found
            if (selected == null
				&& !tentative) {
    			if (LOGGER.isLoggable(Level.FINE))
    				LOGGER.logp(Level.FINE, CLS, "selectSender",
    					"unknown sender key: " + sndkey);
// store as message
    			LocMessage lm = new LocMessageImpl(
    				QueMsgMessages.UNKNOWN_SELECTION_1,
    				new Object[] { sndkey });
    			Msg2Jsp.addMessage(scc.getRequest(), lm);
                return false;
            }
        } // end if (sndkey ...)
        
//if none is selected, but only one is available,
//select that.
		if (selected == null
			&& state.getSenderList().size() == 1) {
			// Auto-selects the only sender available, as is done for domains.
			selected =
				state.getSenderList().get(0);
		}
        
//nothing selected: reset subordinates
		if (selected == null) {
			// Clears the definition-set level and the catalog, but leaves the domain level intact.
			state.setSelectedSender(null);
			state.setSelectedMessageDefSet(null);
			state.setMessageDefSetList(null, null);
			state.setCatalog(null);
			return false;
		}
		
//if sender gets reselected, all subordinately
//have to be reset.
		if (state.getSelectedSender() == null
			|| !selected.equalsMO(state.getSelectedSender())) {
    		// Reached on a first selection or a change of sender. The definition-set list and
    		// catalog are reloaded for the new sender later in the chain.
    		state.setSelectedSender(selected);
			state.setMessageDefSetList(null, null);
			state.setCatalog(null);
	    }
    	return true;
	}
	//---------------------------------------------------------------
    protected boolean selectMessageDefSet(
		final ServletCallContext scc, final MCState state, final MCAction.Event event)
		throws LocException {
//has to be correct		
        if (!prepareSelectables(
				scc, state, EnumSet.of(Selectable.MSGDEFSET), false)) {
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(Level.FINE, CLS, "selectMessageDefSet",
					"prepareSelectables failed for " + event);
// store message
			LocMessage lm = new LocMessageImpl(
				QueMsgMessages.MISSING_SELECTION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
            return false;
        }
		MessageDefSetID dsid = event.getMsgDefSetID();
		boolean tentative =
			false;
		// Falls back to the current definition set when the event names none. That fallback is
		// tentative, as in the steps above.
		if (dsid == null
			&& state.getSelectedMessageDefSet() != null) {
//if still nothing, maybe is still ok?
			dsid = state.getSelectedMessageDefSet().getID();
			tentative = true;
		}
		
//check for this ident
        MessageDefSetSO selected =
			null;
        if (dsid != null) {
            // Matching is by id against the list built by initMsgDefSets, which holds only sets
            // active now or enabled for test.
            for (MessageDefSetSO candidate: state.getMessageDefSetList())
				if (dsid.equals(candidate.getID())) {
                    selected = candidate;
                    break;
                }
//check if not found
            if (selected == null
				&& !tentative) {
    			if (LOGGER.isLoggable(Level.FINE))
    				LOGGER.logp(Level.FINE, CLS, "selectMessageDefSet",
    					"unknown: " + dsid);
// store as message
    			LocMessage lm = new LocMessageImpl(
    				QueMsgMessages.UNKNOWN_SELECTION_1,
    				new Object[] { dsid });
    			Msg2Jsp.addMessage(scc.getRequest(), lm);
                return false;
            }
		} // end if (dsid...)
		
//if still nothing and only one is available, 
//select this
		if (selected == null)
		 	if (state.getMessageDefSetList().size() == 1) {
				// A single available definition set is selected automatically.
				selected =
			 		state.getMessageDefSetList().get(0);
			}
		// Only the selection and catalog are cleared. The definition-set list is kept, so the user
		// can still choose from it.
		if (selected == null) {
//nothing selected: reset catalog
			state.setSelectedMessageDefSet(null);
			state.setCatalog(null);
			return false;
		}
	
//if def set gets reselected, reset catalog
		if (!selected.equalsMO(state.getSelectedMessageDefSet())) {
		    // Only the catalog depends on the definition set, so it alone is cleared. The chain's
		    // final prepareSelectables call reloads it.
		    state.setSelectedMessageDefSet(selected);
			state.setCatalog(null);
		}
		return true;
	}
	//---------------------------------------------------------------
    protected void handleSelectMessageType(
		ServletCallContext scc, MCState mcs, BasicHttpResult bhr,
		MCAction.Event event) throws LocException {
        // Leaves the state unchanged. The redirect link carries the queue, definition-set id,
        // sender key and type variant from the event.
        QueueMO quemo = determineQueue(scc, event);
        if (quemo == null)
            return;
        String target =
        	CrossLinks.linkQueueAccess(quemo,
				event.getMsgDefSetID(),
				event.getSenderKey(),
				event.getMTVariant());
        bhr.setRedirect(target);
    }

	//---------------------------------------------------------------
    protected void handleSelectTemplate(
		ServletCallContext scc, MCState mcs, BasicHttpResult bhr,
		MCAction.Event event) throws LocException {
        // Leaves the state unchanged and redirects to a queue access link built from the event's
        // template id.
        QueueMO quemo = determineQueue(scc, event);
        if (quemo == null)
            return;
        String target =
        	CrossLinks.linkQueueAccess(quemo,
				event.getTemplateID());
        bhr.setRedirect(target);
    }

//---------------------------------------------------------------
	/**
	 * Helper to parse Event attributes back into queue-representation.
	 * Also checks for validity and eligibility 
	 */
    protected QueueMO determineQueue(
    	final ServletCallContext scc, final MCAction.Event event)
		throws LocException {
//get context for security ...
		OrgUnitMO oumo =
			lookupOrgUnit(scc, event.getInstanceID(), event.getOrgUnitID());
		// A null org unit is reported with the same UNKNOWN_SELECTION message and queue id as a
		// denied queue below.
		if (oumo == null) {
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(Level.FINE, CLS, MTHdeq,
					"instance or OU not accessible: " + event);
			Msg2Jsp.addMessage(scc.getRequest(), new LocMessageImpl(
				QueMsgMessages.UNKNOWN_SELECTION_1,
				new Object[] { event.getQueueID().getStringID() }));
			return null;
		}
		
//fetch queue-mo ...
		QueueMO qmo =
			ModelBuilder.MO.getQueueMO(oumo, event.getQueueID());
	
//check for accessibility for "USE"
		QueueSecFilter qsf =
			security_factory.getQueueSecFilter(scc, oumo);
		// USE permission on the queue, checked with a filter scoped to the org unit, decides
		// whether the queue is returned.
		if (!qsf.isAllowed(qmo, EnumSet.of(Action.USE))) {
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.logp(Level.FINE, CLS, MTHdeq,
					"queue not accessible: " + qmo);
			qmo = null;
			Msg2Jsp.addMessage(scc.getRequest(), new LocMessageImpl(
				QueMsgMessages.UNKNOWN_SELECTION_1,
				new Object[] { event.getQueueID().getStringID() }));
		}
		// Logs the outcome on both paths, so a null here means access was denied.
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.logp(Level.FINE, CLS, MTHdeq,
				"determined queue " + qmo);
		return qmo;
	}
	//---------------------------------------------------------------
    protected MCState createState(
        ServletCallContext scc) throws LocException {
        // A new state gets only its column set. Queue and selection lists are filled later by
        // refreshQueueSelection and the select steps.
        MCState mcs = new MCState();
        initColumns(scc, mcs);
        return mcs;
    }

	//---------------------------------------------------------------
    protected void initColumns(
        ServletCallContext scc, MCState mcs) throws LocException {
        // This id string is passed to MLColumn.getColumns as is to obtain the state's column set.
        String colids = "DTSCI";
        mcs.setColumns(MLColumn.getColumns(colids));
    }
    
    
	//---------------------------------------------------------------
    protected MCState refreshQueueSelection(
        ServletCallContext scc, MCState mcs, QueueMO quemo) throws LocException {
//new state, if none or queue already set
        if (mcs == null
			|| mcs.getQueue() != null)
			mcs = createState(scc);
        // A fresh state is created when the argument is null or already has a queue. Only a
        // queue-less state, such as one straight from createState, is reused, so data for a
        // previous queue never leaks into the new one.
        mcs.setQueue(quemo);

//reset		
        mcs.setViaTemplates(false);
	    // replace=true forces domains and templates to load for this queue even if lists exist.
	    // Senders and lower levels load later through the select chain. The success flag is not
	    // checked here.
	    prepareSelectables(
			scc, mcs,
			EnumSet.of(Selectable.MSGDOMAIN, Selectable.TEMPLATE),
			true);
        return mcs;
    }
    
	
    
//---------------------------------------------------------------
	/**
	 * Prepare user-data, which build on each other:
	 * <tt>MSGDOMAIN ==> SENDER ==> MSGDEFSET ==> MSGTYPE</tt><br>
	 * 
	 * @return true, if successfull.
	 */
    protected boolean prepareSelectables(
        final ServletCallContext scc,
        final MCState mcs,
        final EnumSet<Selectable> what,
		final boolean replace)
        throws LocException {

      // Calling getClass throws NullPointerException when what is null, so a null set fails here
      // before any list is touched.
      what.getClass();	// check for non-null
        // A level that is already loaded, with replace false, counts as success without checking
        // its prerequisites. For example, with what={SENDER} and a sender list present, the result
        // is true even if no domain is selected. With the list missing and no domain selected, it
        // is false.
        boolean success = true;

//already selected?
        if (what.contains(Selectable.MSGDOMAIN))
            if (replace
                || mcs.getMessageDomainList() == null) {
                if (mcs.getQueue() != null)
                    initMsgDomains(scc, mcs);
                else
                    success = false;
            }

        if (what.contains(Selectable.SENDER))
            if (replace
                || mcs.getSenderList() == null) {
                // Senders need both a queue and a selected domain.
                if (mcs.getQueue() != null
                    && mcs.getSelectedMessageDomain() != null)
                    initSenders(scc, mcs);
                else
                    success = false;
            }

        if (what.contains(Selectable.MSGDEFSET))
            if (replace
                || mcs.getMessageDefSetList() == null) {
                // Definition sets also need a selected sender.
                if (mcs.getQueue() != null
                    && mcs.getSelectedMessageDomain() != null
                    && mcs.getSelectedSender() != null)
                    initMsgDefSets(scc, mcs);
                else
                    success = false;
            }

        if (what.contains(Selectable.MSGTYPE))
            if (replace
                || mcs.getCatalog() == null) {
                // The catalog needs the full chain: queue, domain, sender and definition set.
                if (mcs.getQueue() != null
                    && mcs.getSelectedMessageDomain() != null
                    && mcs.getSelectedSender() != null
                    && mcs.getSelectedMessageDefSet() != null)
                    initCatalog(scc, mcs);
                else
                    success = false;
            }

        if (what.contains(Selectable.TEMPLATE))
            if (replace
                || mcs.getTemplateList() == null) {
                // Templates depend only on the queue, not on the domain chain.
                if (mcs.getQueue() != null)
                    initTemplates(scc, mcs);
                else
                    success = false;
            }

        return success;
	}
    
    //---------------------------------------------------------------
    protected void initMsgDomains(
    	ServletCallContext scc, MCState mcs)
    	throws LocException {
    	
//clear
    	mcs.setMessageDomainList(null);
    	
//security filter for message domains
		MessageDomainSecFilter mdsf =
			security_factory.getMessageDomainSecFilter(scc, mcs.getQueue());
    	
//all domains
		List<? extends MessageDomainSO> mdl =
			msgdom_service.getMessageDomainSOs();
    	
//for filtering
		mdl = new ArrayList<MessageDomainSO>(mdl);


//filter
		mdsf.filterMessageDomains(mdl, EnumSet.of(Action.USE));
    	// The list is cleared at the start of the method, so a failure leaves it null and the next
    	// prepareSelectables call loads it again. The filter works on a copy, and that filtered
    	// copy is what gets stored.
    	mcs.setMessageDomainList(mdl);
    }
    //---------------------------------------------------------------
    protected void initSenders(
    	ServletCallContext scc, MCState mcs)
		throws LocException {

//clear stuff		
    	mcs.setSenderList(null);
		
//filter		
		MessageAddressSecFilter mssf =
			security_factory.getLocalAddressSecFilter(scc, mcs.getQueue());

//fetch list of senders
		MessageDomainSO mdso = mcs.getSelectedMessageDomain();
		// Senders are limited to the queue's org unit and the selected domain's address formats.
		// They are also filtered for USE by the local-address security filter.
		List<? extends Sender> senders =
			topology_service.getSenders(
				mcs.getQueue().getOrgUnitMO(),
				mdso,
				mdso.getAddressFormats(),
				mssf,
				EnumSet.of(Action.USE));
		// Storing the list makes later prepareSelectables calls with replace false skip reloading
		// senders.
		mcs.setSenderList(senders);
    }
    //---------------------------------------------------------------
    protected void initMsgDefSets(
    	ServletCallContext scc, MCState mcs)
		throws LocException {
//clear stuff
    	mcs.setMessageDefSetList(null, null);

//fetch from deployment ... those, which are tested!
		List<? extends MessageDefSetMO> activated =
			topology_service.getTestMessageDefSets(
				mcs.getQueue().getOrgUnitMO(),
				mcs.getSelectedMessageDomain());
		
//and all that are from the same domain
		List<? extends MessageDefSetSO> fdsl =
			msgdom_service.getMessageDefSetSOs(
				mcs.getSelectedMessageDomain().getID());
		
//now select those that are
//active now, or activated for test
		Date now =new Date();
		// Keeps each of the domain's definition sets that is active now or is in the test list for
		// this org unit. For example, with A active, B inactive but in the test list, and C
		// neither, the result is A and B.
		List<MessageDefSetSO> adsl =
			new ArrayList<MessageDefSetSO>();
		for (MessageDefSetSO ds: fdsl)
			if (ds.isActiveAt(now))
				adsl.add(ds);
			else
				if (activated != null
					&& activated.contains(ds))
					adsl.add(ds);

		// An empty result is still stored after the message is shown. selectMessageDefSet then
		// finds nothing to select and stops the chain.
		if (adsl.isEmpty()) {
			LocMessage lm = new LocMessageImpl(
				QueMsgMessages.NO_ACTIVE_MSGDEFSET_1,
				new Object[] { mcs.getSelectedMessageDomain().getID().getName() });
			LogUtil.log(LOGGER, CLS, "initMsgDefSets", lm);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
		}
		
		// Test-list entries not among the kept sets are reported one message each. For example, a
		// test entry D that does not belong to the selected domain yields one
		// INVALID_TEST_MSGDEFSET message.
		if (activated != null ) {
			ArrayList<MessageDefSetMO> invalid =
	    	    new ArrayList<MessageDefSetMO>(activated);
			invalid.removeAll(adsl);	    	    
			if (!invalid.isEmpty()) {
				for (MessageDefSetMO mdmo: invalid) {
					LocMessage lm = new LocMessageImpl(
						QueMsgMessages.INVALID_TEST_MSGDEFSET_3,
						new Object[] {
							mdmo.getID().getName(),
							mcs.getQueue().getOrgUnitID().getName(),
							mcs.getSelectedMessageDomain().getID().getName() } );
					LogUtil.log(LOGGER, CLS, "initMsgDefSets", lm);
					Msg2Jsp.addMessage(scc.getRequest(), lm);
				} // endfor ...
			}
		}
		
		// Both the kept list and the raw test list are stored in the state.
		mcs.setMessageDefSetList(adsl, activated);
    }
    //---------------------------------------------------------------
    protected void initCatalog(ServletCallContext scc, MCState mcs)
    	throws LocException {

//clear
    	mcs.setCatalog(null);
		
//security filter
		MessageTypeSecFilter mtsf =
			security_factory.getMessageTypeSecFilter(
				scc, mcs.getQueue());
//for favor of the filter
		final MessageAddressMO
			sender = mcs.getSelectedSender();
			
//filter message types for send
		MtcCatalogFilter filter = new MtcCatalogFilter.Adapter() {
			
			private static final String CPYR =
				"Licensed materials - Property of Acme, 5655-FIN, 5724-D96, " +
				"(C) Copyright Acme Corp. 2002, 2009" +
				"   All Rights Reserved." +
				" US Government Users Restricted Rights - Use, duplication or " +
				"disclosure restricted by GSA ADP Schedule " +
				"Contract with Acme Corp.";
    		// The definition-set argument is ignored. Every message type is checked for USE
    		// against the sender selected when the catalog was built, which is why that sender is
    		// captured in a final local.
    		public void filterMessageTypes(
				MessageDefSetSO ignore,
		  	    Collection<? extends MtcMessageType> mtc)
				throws LocException {
    			mtsf.filterMessageTypes(mtc, sender, EnumSet.of(Action.USE));
			}
		};
    	
    	// The catalog is built for the selected definition set, with message types passed through
    	// the filter above.
    	MtcCatalog catalog =
			msgdom_service.getCatalog(mcs.getSelectedMessageDefSet(), filter);

		mcs.setCatalog(catalog);
    }
    //---------------------------------------------------------------
    protected void initTemplates(
    	ServletCallContext scc, MCState mcs )
    	throws LocException {

// template-queue ...
    	QueueMO qmo = mcs.getQueue();

//organizer
		OrgUnitMO oumo = lookupOrgUnit(
			scc,
			qmo.getInstanceID(),
			qmo.getOrgUnitID() );

//filter
		QueueSecFilter qsf =
			security_factory.getQueueSecFilter(scc, oumo);
		// The queue manager is obtained with a security filter scoped to the queue's org unit.
		QcOrganizer qorz = queue_service.getQueueManager(qsf, oumo);

//queue ...
		EnumSet<Action> taction = null;
		// For a template queue, the queue passes through normalMO and listing uses VIEW. Otherwise
		// the template queue with the same name and purpose is built and listing uses USE.
		if (QueueType.TEMPLATE.equals(qmo.getID().getType())) {
			qmo = ModelBuilder.MO.normalMO(qmo);
			taction = EnumSet.of(Action.VIEW);
        } else {
            QueueID tqid = ModelBuilder.ID.getQueueID(qmo.getID().getName(),
				QueueType.TEMPLATE, qmo.getID().getPurpose());
            qmo = ModelBuilder.MO.getQueueMO(qmo.getOrgUnitMO(), tqid);
            taction = EnumSet.of(Action.USE);
        }

		// The queue is always opened with VIEW. The action chosen above applies only to the
		// message listing.
		QcQueue que = qorz.getQueue(qmo, Action.VIEW);
		
// message list
		List<Message> msgs =
			que.listMessages(0, -1, taction);
		// Presized to the number of listed messages, one MInfo per message in listing order.
		List<MInfo> milist =
			new ArrayList<MInfo>(msgs.size());
		// The same empty action set is passed for every template entry.
		EnumSet<MAction> noma =
			EnumSet.noneOf(MAction.class);
		for (Message msg: msgs) {
			milist.add(
				InfoHelper.toMInfo(qmo, msg, noma, false, true, null));
		}
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.logp(
				Level.FINE, CLS, "initTemplates", String.valueOf(milist));
                
        // An empty list makes handleViaTemplates refuse to switch into template mode.
        mcs.setTemplateList(milist);
    }
    
}
