package com.ibm.dnq.web.msgpres;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgstds.ibmapi.ValidatorMode;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.maxhf.MessageInfoService;
import com.ibm.dnq.util.Parameters;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.mear.ERMsgDefSetSelector;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.CustomPageProperties;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet to prepare messages for parsing. 
 */

public final class UnparsableMessageServlet extends ERBasicServlet {

	/* ----- constants ----- */

	private static final String COPYRIGHT =
		  "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String CLS = 
		UnparsableMessageServlet.class.getName();
	
	private static final Logger LOGGER = 
		Logger.getLogger(CLS);

	private static final String MTHini = "init";
	private static final String MTHeva = "evalAction";
	private static final String MTHhic = "handleInitialCall";
	private static final String MTHhfs = "handleFormSubmit";
	private static final String MTHswf = "saveWebForm";
	private static final String MTHhps = "handleParse";
	private static final String MTHhpd = "handleProceed";
	private static final String MTHpsm = "parseMessage";

	/** the state attribute */
	public static final String VAR_UM_STATE = 
		"umstate";
	
	/** the action attribute */
	public static final String VAR_UM_ACTION = 
		"umaction";

	/** the message date attribute */
	public static final String VAR_MSG_DATE = 
		"msgdate";
	
	/** the user messages JSP */
	public static final String JSP_USER_MESSAGES = 
		"/WEB-INF/jsp/user-messages.jsp";

	/** the edit anything JSP */
	public static final String JSP_EDIT_ANYTHING = 
		"/WEB-INF/jsp/UMEditAnything.jsp";

	/** the edit contents JSP */
	public static final String JSP_EDIT_CONTENTS = 
		"/WEB-INF/jsp/UMEditContents.jsp";

	private static final CustomPageProperties DEFAULT_PAGE_PROPERTIES;

	protected static final SimpleDateFormat DATE_FORMAT = 
		new SimpleDateFormat("yyyy-MM-dd");


	/* ----- static ----- */

	static {
		// the custom page properties
		CustomPageProperties cpp = new CustomPageProperties();
		cpp.addStylesheets(new String[]{"/pres/css/styles.css"});
		cpp.setBodyHandler("onresize", "adjustUF();");
		cpp.setBodyHandler("onload", "adjustUF();");
		DEFAULT_PAGE_PROPERTIES = cpp; 
	} // static


	/* ----- instance ----- */ 

	/** the MessageInfoService instance {@link com.ibm.dnq.maxhf.MessageInfoService} */
	protected MessageInfoService msginfo_service;

	/** the HeaderSerializationService instance {@link com.ibm.dnq.comibmdniheader.HeaderSerializationService} */
	protected HeaderSerializationService header_service; 



	/* ----- lifecycle ----- */

	/**
	* Servlet initialization.
	* Initializes the services.
	* Overrides {@link ERBasicServlet#init}.
	* @throws ServletException - for initialization errors
	*/
	public void init() throws ServletException {
		// get the message domain and topology services
		initServices(EnumSet.of(BaseServices.MSGDOM, BaseServices.TOPOLOGY));

		// get the message info service 
		msginfo_service = initService(MessageInfoService.class);

		// get the header serialization service 
		header_service = initService(HeaderSerializationService.class);
	} // init


	/**
	 * Initializes the list of default user messages JSP files.
	 * Overrides {@link com.ibm.dnq.util.mear.ERBasicServlet#initDefaultHeaderJsps}.
	 * <br>Adds the {@link #JSP_USER_MESSAGES}.
	 */
	@Override
	protected void initDefaultHeaderJsps() {
		// The base headers are added first, so the user messages panel follows them in the
		// rendering order.
		super.initDefaultHeaderJsps();
		// add the user messages panel
		default_header_jsps.add(JSP_USER_MESSAGES);
	} // initDefaultHeaderJSPs


	/* ----- controller ----- */

	/**
	 * Executes the action phase.
	 * Gets the state bean from the session.
	 * Calls {@link #evalAction}.
	 * @param scc - the servlet call context {@link ServletCallContext}
	 * @param bhr - the basic http result {@link BasicHttpResult}
	 * @throws LocException for all fatal exceptions
	 */
	protected void executeActionPhase(ServletCallContext scc, BasicHttpResult bhr)
		throws LocException {
		// get the state bean from the session
		HttpSession sess = scc.getRequest().getSession(true);
		// The state bean is never created here. Without one, action evaluation is skipped, and
		// rendering falls back to JSP_EDIT_ANYTHING without the state attributes.
		UMState state = (UMState)sess.getAttribute(UMState.LOOKUP_KEY);

		// evaluate the action info of the path info
		String pi = scc.getRequest().getPathInfo();
		// A request without a state bean in the session is rendered but never acted on.
		if (state != null) {
			// conversation without a state bean will not be evaluated
			evalAction(scc, state, bhr, pi);
		} // if
	} // executeActionPhase



	/**
	 * Executes the final rendering phase.
	 * Chooses the JSP file to render.
	 * Sets the request attributes.
	 * Adds additional navigation header and footer JSPs.
	 * @param sreq - the servlet request
	 * @param srsp - the servlet response
	 * @param bhr - the basic http result {@link BasicHttpResult}
	 * @throws ServletException for all servlet exceptions
	 * @throws IOException for all IO related errors
	 */
	protected void executeRenderPhase(HttpServletRequest sreq, HttpServletResponse srsp, BasicHttpResult bhr)
		throws ServletException, IOException {
		// note: a null-state will be rendered without the state attributes

		// set the custom page properties as request attribute
		sreq.setAttribute("pageprops", DEFAULT_PAGE_PROPERTIES);

		// get the state bean from the session
		UMState state = (UMState)sreq.getSession(true).getAttribute(UMState.LOOKUP_KEY);

		// choose the JSP source ...
		chooseJsp(state, bhr);

		if (state != null) {
			// wrap the state bean
			UrlGenerator urlgen = new UrlGenImpl(sreq.getContextPath() + sreq.getServletPath());
			// The action wrapper builds its URLs from the context path plus the servlet path, so
			// links point back to this servlet whatever path info the request carried.
			sreq.setAttribute(VAR_UM_ACTION, new UMAction(state, urlgen));
			// set the state bean as request attribute
			sreq.setAttribute(VAR_UM_STATE, state);
			// set the message date as request attribute
			String msgdatestr = "";
			// A missing message date is exposed to the JSP as an empty string rather than null.
			if (state.getMessageDate() != null) {
				synchronized (DATE_FORMAT) {
					msgdatestr = DATE_FORMAT.format(state.getMessageDate());
				} // synchronized
			} // if
			sreq.setAttribute(VAR_MSG_DATE, msgdatestr);
		} // if

		// add header, footer, and additional navigation
		ArrayList<String> jsps = new ArrayList<String>();
		// The order is default headers, then the result's JSPs, then default footers, so the page
		// body sits between header and footer.
		jsps.addAll(default_header_jsps);
		jsps.addAll(bhr.getJspList(true));
		jsps.addAll(default_footer_jsps);
		
		// render all JSPs ...
		includeAll(sreq, srsp, jsps);
	} // executeRenderPhase


	/**
	 * Chooses the JSP source file.
	 * <br>Adds the {@link #JSP_EDIT_ANYTHING} or {@link #JSP_EDIT_CONTENTS} to the
	 * basic http result.
	 * <br>If no state bean is present (null value), the {@link #JSP_EDIT_ANYTHING} is used.
	 * @param state - the state bean or null
	 * @param bhr - the basic http result {@link BasicHttpResult}
	 */
	protected void chooseJsp(UMState state, BasicHttpResult bhr) {
		// select the default JSP
		String jsp = JSP_EDIT_ANYTHING;

		if (state != null) {
			// if the state bean is present ...
			if (state.getMode() == UMState.UMMode.CONTENTS) {
				// Only CONTENTS mode selects the contents JSP. Every other mode, and a missing
				// state, gets the edit-anything JSP.
				jsp = JSP_EDIT_CONTENTS;
			} // if
		} // if
		
		// add the JSP (target) URI to the result ...
		bhr.addJsp(jsp);
	} // chooseJsp


	/* ----- evaluation ----- */ 

	/**
	 * Evaluates an action.
	 * <ul>
	 * <li>parse an event from the path info,
	 * <li>depending on the action type call the {@link #handleFormSubmit} or {@link #handleInitialCall} method
	 * </ul>
	 * @param scc - the servlet call context {@link ServletCallContext}
	 * @param state - the state bean
	 * @param bhr - the basic http result
	 * @param path - the action part of the path info
	 * @throws LocException for any fatal error - message already added to the request
	 */
	protected void evalAction(ServletCallContext scc, UMState state, BasicHttpResult bhr, String path)
		throws LocException {
		// parse the action from the path info ...
		UMAction.Event event = UMAction.parseAction(path);

		// A path info that parseAction does not recognise is ignored silently, leaving only
		// rendering to happen.
		if (event == null) {
			return; // not an action for this servlet  
		} // if

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHeva, String.valueOf(event));
		} // if

		switch (event.getType()) {
		case CALL:
			// handle the initial call
			handleInitialCall(scc, state, bhr, event);
			break;
		case SUBMIT:
			// handle the form submit
			handleFormSubmit(scc, state, bhr, event);
			break;
		default:
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHeva, "unknown action in " + event); 
			} // if
			break;
		} // switch

	} // evalAction


	/* ----- action handlers ----- */ 

	/**
	 * Handles the initial call.
	 * <br>If no state bean is defined, immediate return without any action.
	 * <br>set a default example date, if not yet set and not in contents edit mode
	 * @param scc - the servlet call context {@link ServletCallContext}
	 * @param state - the state bean
	 * @param bhr - the basic http result
	 * @param actev - the action event
	 * @throws LocException for any fatal error - mostly just logged and reported to the user
	 */
	protected void handleInitialCall(ServletCallContext scc, UMState state, BasicHttpResult bhr, UMAction.Event actev)
		throws LocException {
		if (state == null) {
			// this is an initial-initial call !!!
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHhic, "no state object");
			} // if
			return;
		} // if

		// The example date defaults to today, formatted as yyyy-MM-dd (for example 2009-03-05). It
		// is set only once, and never in CONTENTS mode.
		if ((state.getExampleDate() == null)&&(state.getMode() != UMState.UMMode.CONTENTS)) {
			// no example date defined?
			String exd = null;
			Date now = new Date();
			synchronized (DATE_FORMAT) {
				exd = DATE_FORMAT.format(now);
			} // synchronized
			state.setExampleDate(exd);
		} // if

	} // handleInitialCall


	/**
	 * Handles the form submit.
	 * @param scc - the servlet call context {@link ServletCallContext}
	 * @param state - the state bean
	 * @param bhr - the basic http result
	 * @param actev - the action event
	 * @throws LocException for any fatal error - mostly just logged and reported to the user
	 */
	protected void handleFormSubmit(ServletCallContext scc, UMState state, BasicHttpResult bhr, UMAction.Event actev)
		throws LocException {
		if (state == null) {
			// this is usually a session error
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHhfs, "no state object");
			} // if
			return;
		} // if

		UMParams.Event event = UMParams.interpretParams(getParameters(scc));

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHhfs, String.valueOf(event)); 
		} // if

		// save the web form
		saveWebForm(scc, state, bhr, event);

		// call for the appropriate action
		switch (event.getType()) {
		case PARSE:
			handleParse(scc, state, bhr, event);
			break;
		case PROCEED:
			handleProceed(scc, state, bhr, event);
			break;
		case QUIT:
			// QUIT only sets a redirect. The state bean is left in the session.
			bhr.setRedirect(state.getQuitLink());
			break;
		default:
			break;
		} // switch

	} // handleFormSubmit


	/*
	 * Saves the web form.
	 * <ul>
	 * <li>some data is only relevant for the anything edit mode
	 * </ul>
	 * @see #handleFormSubmit
	 */
	protected void saveWebForm(ServletCallContext scc, UMState state, BasicHttpResult bhr, UMParams.Event formev)
		throws LocException {
		// QUIT saves nothing from the form, so the redirect to the quit link leaves the state as
		// it was before this submit.
		if (UMParams.SubmitType.QUIT == formev.getType()) {
			return;
		} // if 
		
		Parameters params = formev.getParams();

		String value;
		
		// The date and message type fields are read only in ANYTHING mode. In other modes only the
		// content is taken from the form.
		if (state.getMode() == UMState.UMMode.ANYTHING) {
			// handle data relevant for anything edit mode
			// message date
			value = params.getValue("date");
			if (value != null) {
				value = value.trim();
				if (value.length() > 0) {
					// a simple check of the message date
					Date msgdate = null;
					try {
						// SimpleDateFormat is not thread-safe and DATE_FORMAT is one shared static
						// instance, so every format and parse call locks on it.
						synchronized (DATE_FORMAT) {
							// The parse is lenient by default, so a value such as 2009-13-45 rolls
							// over into a later valid date instead of failing. Trailing text after
							// a valid date is also ignored.
							msgdate = DATE_FORMAT.parse(value);
						} // synchronized
					}
					catch (ParseException px) {
						if (LOGGER.isLoggable(Level.FINE)) {
							LOGGER.logp(Level.FINE, CLS, MTHswf, "invalid date " + value, px);
						} // if
						LocMessage uimsg = new LocMessageImpl(MsgPresMessages.UM_INVALID_DATE_1, new Object[] {
								DATE_FORMAT.toPattern()
							});
						Msg2Jsp.addMessage(scc.getRequest(), uimsg); 
					}
					// On a parse failure msgdate stays null, so the previously stored message date
					// is kept. The user only gets the UM_INVALID_DATE_1 message.
					if (msgdate != null) {
						state.setMessageDate(msgdate);
					} // if
				}
				else {
					// An empty or blank date field clears the message date. An absent field (null)
					// leaves it unchanged.
					state.setMessageDate(null);
				}
			} // if

			// message type
			value = params.getValue("msgtype");
			if (value != null) {
				value = value.trim();
				if (value.length() > 0) {
					state.setMessageType(value);
				}
				else {
					state.setMessageType(null);
				}
			} // if
		} // if

		// message content
		value = params.getValue("content");
		if (value != null) {
			value = value.trim();
			// Unlike date and message type, a blank content field never clears the stored content.
			// The last non-empty content is kept.
			if (value.length() > 0) {
				state.setMessageContent(value);
			} // if
		} // if

	} // saveWebForm


	/**
	 * Handles the parse event.
	 * @param scc - the call context
	 * @param state - the state bean
	 * @param bhr - the basic http result {@link BasicHttpResult}
	 * @param event - the event
	 * @throws LocException for all fatal exceptions
	 */
	protected void handleParse(ServletCallContext scc, UMState state, BasicHttpResult bhr, UMParams.Event event)
		throws LocException {
		// set the parsing state 
		boolean success = parseMessage(scc, state);
		// The result is stored so the page can show whether the current content parsed.
		state.setParsingState(success);

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHhps, "message parsing=" + success); 
		} // if

	} // handleParse


	/**
	 * Handles the proceed event.
	 * @param scc - the call context
	 * @param state - the state bean
	 * @param bhr - the basic http result {@link BasicHttpResult}
	 * @param event - the event
	 * @throws LocException for all fatal exceptions
	 */
	protected void handleProceed(ServletCallContext scc, UMState state, BasicHttpResult bhr, UMParams.Event event)
		throws LocException {
		// set the parsing state 
		boolean success = parseMessage(scc, state);
		state.setParsingState(success);

		// Only a message that parses and matches its type lets the user leave through the proceed
		// link. Otherwise the user stays on the edit page with an explanatory message.
		if (success) {
			// redirect the user back to the context where he came from
			String plink = state.getProceedLink();

			if (LOGGER.isLoggable(Level.FINE)) {
				// The guard tests FINE but the record is logged at FINER, so it only appears when
				// FINER is enabled.
				LOGGER.logp(Level.FINER, CLS, MTHhpd, "message is now parsable, redirecting to " + plink); 
			} // if

			bhr.setRedirect(plink);
		}
		else {
			// edit or abandon the message ?
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.UM_MESSAGE_NOT_PARSABLE_0); 
			Msg2Jsp.addMessage(scc.getRequest(), uimsg); 

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHhpd, "message still not parsable, cannot proceed"); 
			} // if
		} // if

	} // handleProceed




	/* ----- parsing ----- */

	/**
	 * Parses the message.
	 * <ul>
	 * <li>determine the message format
	 * <li>determine the message type
	 * <li>match the parameters to a message definition set
	 * <li>import the message content into a message validator
	 * <li>compare and match the determined message type
	 * </ul>
	 * @param scc - the call context
	 * @param state - the state bean
	 * @return boolean - true if parsing was successful
	 * @throws LocException for all fatal exceptions
	 */
	protected boolean parseMessage(ServletCallContext scc, UMState state)
		throws LocException {
		// The FINER check is made once and reused for all the exception traces in this method.
		boolean trcfiner = LOGGER.isLoggable(Level.FINER);
		LocMessage uimsg = null;

		MessageDomainSO mdso = msgdom_service.getMessageDomainSO(state.getMessageDomainID());

		String fmt = state.getFormat();
		if (fmt == null) {
			// try to determine the message format ...
			try {
				if (trcfiner) {
					LOGGER.logp(Level.FINER, CLS, MTHpsm, "determine message format"); 
				} // if
				fmt = mdso.getMessageClassifier().determineMessageFormat(state.getMessageContent());
			}
			catch (LocException lx) {
				Msg2Jsp.addMessage(scc.getRequest(), lx); 
				if (trcfiner) {
					LOGGER.logp(Level.FINER, CLS, MTHpsm, "exception determining message format", lx); 
				} // if
			}
		} // if

		// This covers both a classifier that returned null and one that threw. In the throwing
		// case the user sees two messages: the exception's and UM_MISSING_MESSAGE_FORMAT_0.
		if (fmt == null) {
			// still not present, so do not try any further ... 
			uimsg = new LocMessageImpl(MsgPresMessages.UM_MISSING_MESSAGE_FORMAT_0);
			Msg2Jsp.addMessage(scc.getRequest(), uimsg); 
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHpsm, "unknown message format"); 
			} // if
			return false;
		} // if

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHpsm, "message format " + fmt); 
		} // if

		String mt = state.getMessageType();
		if (mt == null) {
			// try to determine the message type ...
			try {
				if (trcfiner) {
					LOGGER.logp(Level.FINER, CLS, MTHpsm, "determine message type"); 
				} // if
				mt = mdso.getMessageClassifier().determineMessageType(fmt, state.getMessageContent());
				// The derived type is written back to the state only in ANYTHING mode. In other
				// modes it is used for this parse only and derived again on the next call.
				if ((mt != null)&&(state.getMode() == UMState.UMMode.ANYTHING)) {
					// remember the determined message type
					state.setMessageType(mt);
				} // if
			}
			catch (LocException lx) {
				Msg2Jsp.addMessage(scc.getRequest(), lx); 
				if (trcfiner) {
					LOGGER.logp(Level.FINER, CLS, MTHpsm, "exception determining message type", lx); 
				} // if
			}
		} // if

		// As with the format, a thrown classifier exception and a null result both end here. The
		// parse then stops before a definition set is looked up.
		if (mt == null) {
			// still not present, so do not try any further ... 
			uimsg = new LocMessageImpl(MsgPresMessages.UM_MISSING_MESSAGE_TYPE_0);
			Msg2Jsp.addMessage(scc.getRequest(), uimsg); 
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHpsm, "unknown message type"); 
			} // if
			return false;
		} // if

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHpsm, "message type " + mt); 
		} // if

		// select a matching message definition set ...
		ERMsgDefSetSelector selector = 
			new ERMsgDefSetSelector(msgdom_service, topology_service, state.getOU());
		// The definition set is chosen by domain, type and message date. A null message date is
		// passed through to the selector unchanged.
		MessageDefSetSO dsso = 
			selector.getMessageDefSetSO(mdso.getID(), mt, state.getMessageDate());
		if (dsso == null) {
			// not found ...
			uimsg = new LocMessageImpl(MsgPresMessages.UM_MISSING_MESSAGE_DEFINITION_SET_2, 
				new Object[] {mdso.getName(), mt}); 
			Msg2Jsp.addMessage(scc.getRequest(), uimsg); 
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHpsm, "unknown message definition set"); 
			} // if
			return false;
		} // if

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHpsm, String.valueOf(dsso)); 
		} // if

		// create a message validator for the definition set ...
		MessageValidator msgval = 
			msgdom_service.createMessageValidator(dsso.getID(), ValidatorMode.INTERACTIVE);

		// try to import the message ...
		boolean success = true;
		try {
			msgval.getInternalApi().importMessage(fmt, state.getMessageContent());
		}
		catch (LocException lx) {
			success = false;
			Msg2Jsp.addMessage(scc.getRequest(), lx); 
			if (trcfiner) {
				LOGGER.logp(Level.FINER, CLS, MTHpsm, "exception parsing message", lx); 
			} // if
		}
		catch (RuntimeException rtx) {
			success = false;
			uimsg = new LocMessageImpl(MsgPresMessages.UM_MESSAGE_PARSING_FAILED_2, 
				new Object[] {rtx.getClass().getName(), rtx.getMessage()}); 
			Msg2Jsp.addMessage(scc.getRequest(), uimsg); 
			if (trcfiner) {
				LOGGER.logp(Level.FINER, CLS, MTHpsm, "exception parsing message", rtx); 
			} // if
		} // try

		// A failed import leaves the validator's message type meaningless, so the type comparison
		// is skipped.
		if (!success) {
			return false; // early exit
		} // if

		// compare the message types ...
		String mt2 = null;
		try {
			mt2 = msgval.getInternalApi().getMessageType(); 
		}
		catch (LocException lx) {
			Msg2Jsp.addMessage(scc.getRequest(), lx); 
			if (trcfiner) {
				LOGGER.logp(Level.FINER, CLS, MTHpsm, "could not get message type from internal API", lx); 
			} // if
		} // try

		// mt is known to be non-null here, so calling equals on it is null-safe. If reading mt2
		// failed, mt2 stays null and this is reported as a type mismatch.
		if (!mt.equals(mt2)) {
			// mismatch ...
			uimsg = new LocMessageImpl(MsgPresMessages.UM_MESSAGE_TYPE_MISMATCH_2, 
					new Object[] {mt, mt2}); 
			Msg2Jsp.addMessage(scc.getRequest(), uimsg); 
			if (trcfiner) {
				LOGGER.logp(Level.FINER, CLS, MTHpsm, "message type mismatch: " + mt + " != " + mt2); 
			} // if
			success = false;
		} // if

		return success; 
	} // parseMessage


	/* ----- static ----- */ 

	/**
	 * Determines the message format.
	 * <br>Very simple variant based on the first character of the message.
	 * @param message - the message
	 * @return String - the format ("SWIFTFIN" or "XML") or null
	 * @throws LocException - in case the message could not be classified
	 */
	static final public String determineMessageFormatX(String message)
		throws LocException {
		// Null and empty messages have no format. Other text that starts with neither "{" nor "<"
		// also yields null.
		if ((message == null)||(message.length() < 1)) {
			// no format for an empty message ...
			return null;
		} // if

		String format = null;
		// The decision rests on the first character only, so "{" at the very start means SWIFTFIN
		// and "<" means XML. Leading whitespace prevents a match.
		if (message.startsWith("{")) {
			format = "SWIFTFIN";
		}
		else if (message.startsWith("<")) {
			format = "XML";
		}
		return format;
	} // determineMessageFormatX


 } // UnparsableMessageServlet
