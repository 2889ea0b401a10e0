package com.ibm.dnq.web.msgpres;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dni.msgstds.ibmapi.ValidatorMode;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.HMsgStandardInfo;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentActionSpec;
import com.ibm.dnq.comibmdniheader.dnqer.ERSection;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.maxhf.MessageInfoService;
import com.ibm.dnq.mpres.ContextImpl;
import com.ibm.dnq.mpres.MPContext;
import com.ibm.dnq.mpres.MPMessageContent;
import com.ibm.dnq.mpres.MPSession;
import com.ibm.dnq.mpres.MessageCtntImpl;
import com.ibm.dnq.mpres.OperationMode;
import com.ibm.dnq.mpres.ProblemNotice;
import com.ibm.dnq.mpres.SessionImpl;
import com.ibm.dnq.mpres.ViewMode;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QcOrganizer;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.topology.OrgUnit;
import com.ibm.dnq.topology.Sender;
import com.ibm.dnq.util.Parameters;
import com.ibm.dnq.util.XPathHelper;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.util.mear.ERMessageOp;
import com.ibm.dnq.util.mear.ERMsgDefSetSelector;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.CustomPageProperties;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * Implements a Message Presentation interface to the MT Queue Engine.
 */

public final class QueueAccessServlet extends ERBasicServlet {

//
// ----- constants
//

	/** Resource usage marker. */
	private static final String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, " //
			+ "(C) Copyright Example Corp. 2002, 2009   " //
			+ "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Corp.";

	/** Class name. */
	private static final String CLS = QueueAccessServlet.class.getName();

	/** Message logger. */
	private static final Logger LOGGER = Logger.getLogger(CLS);

//
// ----- trace method identifiers
//

	/** Trace method identifier for init(). */
	private static final String MTHini = "init";

	/** Trace method identifier for doEither(). */
	private static final String MTHdei = "doEither";

	/** Trace method identifier for evalAction(). */
	private static final String MTHeva = "evalAction";

	/** Trace method identifier for handleMessageAction(). */
	private static final String MTHhma = "handleMessageAction";

	/** Trace method identifier for evalMessageAction(). */
	private static final String MTHema = "evalMessageAction";

	/** Trace method identifier for saveForRouting(). */
	private static final String MTHsfr = "saveForRouting";

	/** Trace method identifier for handleAccessMessage(). */
	private static final String MTHham = "handleAccessMessage";

	/** Trace method identifier for handleNewMessage(). */
	private static final String MTHhnm = "handleNewMessage";

	/** Trace method identifier for handleInstantiateTemplate(). */
	private static final String MTHhit = "handleInstantiateTemplate";

	/** Trace method identifier for handleNowParsable(). */
	private static final String MTHhnp = "handleNowParsable";

	/** Trace method identifier for handleMessageNowParsable(). */
	private static final String MTHhmp = "handleMessageNowParsable";

	/** Trace method identifier for handleMessageUnlock(). */
	private static final String MTHhmu = "handleMessageUnlock";

	/** Trace method identifier for handleMultipleMsgOpening(). */
	private static final String MTHhmo = "handleMultipleMsgOpening";

	/** Trace method identifier for determineMsgDefSet(). */
	private static final String MTHdds = "determineMsgDefSet";

	/** Trace method identifier for currentMsgDefSet(). */
	private static final String MTHcds = "currentMsgDefSet";

	/** Trace method identifier for createValidatorImportMessage(). */
	private static final String MTHcvi = "createValidatorImportMessage";

	/** Trace method identifier for obtainQueueSecFilter(). */
	private static final String MTHqsf = "obtainQueueSecFilter";

	/** Trace method identifier for msgAlreadyOpened(). */
	private static final String MTHmao = "msgAlreadyOpened";

//
// ----- message type constants for msg2xml
//

	/** Format specifier for msg2xml: XML. */
	public static final String MSG_FORMAT_XML = "XML";

	/** Format specifier for msg2xml: SWIFTFIN. */
	public static final String MSG_FORMAT_FIN = "SWIFTFIN";

//
// ----- URLs etc
//

	/** JSP to display user messages. */
	public static final String JSP_USER_MESSAGES = "/WEB-INF/jsp/user-messages.jsp";

	/** JSP to initiate a link for next processing. */
	public static final String JSP_ENTER = "/WEB-INF/jsp/QABefore.jsp";

	/** JSP to conclude and exit link. */
	public static final String JSP_LEAVE = "/WEB-INF/jsp/QAAfter.jsp";

	/** JSP to format whatever. */
	public static final String JSP_WHATEVER = "/WEB-INF/jsp/QueAcc.jsp";

	/** JSP to handle multiple message opening. */
	public static final String JSP_ENTER_MULTI = "/WEB-INF/jsp/QAMultiOpening.jsp";

	/** Variable name for JSP_ENTER/JSP_LEAVE: exit link. */
	public static final String VAR_QA_EXIT_LINK = "exitlink";

	/** Variable name for JSP_ENTER/JSP_LEAVE: next link. */
	public static final String VAR_QA_NEXT_LINK = "nextlink";

	/** Attribute key: exit information. */
	protected static final String ATTR_EXIT_INFO = "exit-info";

	/** Default page properties. */
	private static final CustomPageProperties DEFAULT_PAGE_PROPERTIES;

	static {
		CustomPageProperties cpp = new CustomPageProperties();
		cpp.addStylesheets(new String[] { "/pres/css/styles.css" });
		DEFAULT_PAGE_PROPERTIES = cpp;
	}

//
// ----- small helper data types
//

	/**
	 * Return status when saving a message.
	 */
	public enum ReturnStatus {
		/** Okay, just do your work. */
		OK,
		/** Show information. */
		INFO,
		/** Show conclusion, irregular. */
		FAIL
	}

//
// ----- service references
//

	/** Service reference. */
	protected MessageInfoService msginfo_service;

	/** Service reference. */
	protected HeaderSerializationService header_service;

//
// ----- methods inherited from ERBasicServlet
//

	/**
	 * Initialize this servlet.
	 * Acquire services.
	 * 
	 * @throws ServletException
	 *             if initialization failed.
	 */

	public void init() throws ServletException {

		// @formatter:off
		initServices(EnumSet.of(
				BaseServices.SECURITY, 
				BaseServices.TOPOLOGY,
				BaseServices.MSGDOM, 
				BaseServices.QUEUE));
		// @formatter:on

		msginfo_service = initService(MessageInfoService.class);
		header_service = initService(HeaderSerializationService.class);

	}

	@Override
	protected void initDefaultHeaderJsps() {
		super.initDefaultHeaderJsps();
		// User messages are rendered by a header JSP on every page of this servlet.
		default_header_jsps.add(JSP_USER_MESSAGES);
	}

	@Override
	protected void executeActionPhase(
			ServletCallContext scc,
			BasicHttpResult bhr)
			throws LocException {

		// The session is created up front because every handler stores or reads state in it.
		scc.getRequest().getSession(true);
		QAState qas = (QAState) null;

		try {

			evalAction(scc, qas, bhr, scc.getRequest().getPathInfo());

		} catch (LocException lx) {

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, "executeActionPhase", "evalAction failed", lx);
			}
			Msg2Jsp.addMessage(scc.getRequest(), lx);
			// On failure, the exit page returns to the queue selected by obtainQueueSecFilter, if
			// one was selected.
			prepareExitJsp(scc, bhr, getContextObject(scc, QueueMO.class));
		}

		// With no main JSP the response becomes a redirect, to /pres/show unless a handler chose
		// another target. Once any JSP is queued, a redirect already set is cancelled so the page
		// renders instead.
		List<String> jsps = bhr.getJspList(false);
		if (jsps == null || jsps.isEmpty()) {
			if (bhr.getRedirect() == null) {
				bhr.setRedirect("/pres/show");
			}
		} else {
			bhr.setRedirect(null);
		}

	}

	@Override
	protected void executeRenderPhase(
			HttpServletRequest sreq,
			HttpServletResponse srsp,
			BasicHttpResult bhr)
			throws ServletException, IOException {

		sreq.setAttribute("pageprops", DEFAULT_PAGE_PROPERTIES);

		ArrayList<String> jsps = new ArrayList<String>();

		jsps.addAll(default_header_jsps);

		// Without a main JSP from the action phase, the generic page is rendered between the
		// default header and footer.
		List<String> mainjsps = bhr.getJspList(false);
		if (mainjsps == null || mainjsps.isEmpty()) {
			jsps.add(JSP_WHATEVER);
		} else {
			jsps.addAll(mainjsps);
		}

		jsps.addAll(default_footer_jsps);

		includeAll(sreq, srsp, jsps);

	}

//
// ----- methods implementing the logic of this servlet
//

	/**
	 * Evaluate the pathinfo of this servlet.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param qas
	 *            the page context: queue access state.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param path
	 *            the path info string.
	 * @throws LocException
	 *             if an irregularity occurs or if the action is unsuported.
	 */

	@SuppressWarnings("unchecked")
	protected void evalAction(ServletCallContext scc, QAState qas, BasicHttpResult bhr, String path)
			throws LocException {

		QAAction.Event event = (QAAction.Event) null;
		try {
			event = QAAction.parseAction(path);
		} catch (RuntimeException rtx) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHeva, path, rtx);
			}
			LocMessage uimsg = new LocMessageImpl(WebUtilMessages.INVALID_URL_PATH_1,
					new Object[] { String.valueOf(rtx) });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, (QueueMO) null);
		}
		// A path that does not parse leaves event null. The exit page set above is then the whole
		// response.
		if (event == null)
			return;

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLS, MTHeva, String.valueOf(event));
		}

		// The exit link is stored before dispatch so that the multi-opening page can offer a way
		// back. The handlers refresh it once the queue is known.
		createExitLink(scc, getContextObject(scc, QueueMO.class));

		switch (event.getType()) {
		case VIEW: // ACT_VIEW to display a message
			handleAccessMessage(scc, qas, bhr, event, false);
			break;
		case OPEN: // Open message for Editing
			handleAccessMessage(scc, qas, bhr, event, true);
			break;
		case CREATE: // Create new message
			handleNewMessage(scc, qas, bhr, event);
			break;
		case INSTANTIATE: // Create new message based on template
			handleInstantiateTemplate(scc, qas, bhr, event);
			break;
		case PARSABLE: // message is now Parsable
			handleNowParsable(scc, qas, bhr, event);
			break;
		case TRIGGER: // message action (Save for Routing, or Submit)
			handleMessageAction(scc, qas, bhr, event);
			break;
		default:
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHeva, "unknown action in " + event);
			}
			break;
		}
	}

	/**
	 * View the selected message.
	 * <p>
	 * Method implementation depeds upon the state of message editabilty.
	 * </p>
	 * <p>
	 * If the message is editable (depending upon settings and queue type)
	 * then the message is locked from further modifications.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param state
	 *            the queue access state of this servlet.
	 * @param bhr
	 *            the basic-http-result: framework component
	 * @param event
	 *            the request
	 * @param lock
	 *            whether the message is to be locked for editing
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	@SuppressWarnings("unchecked")
	protected void handleAccessMessage(
			ServletCallContext scc,
			QAState state,
			BasicHttpResult bhr,
			QAAction.Event event,
			boolean lock) throws LocException {

		// Required security action
		Action qlsa = lock ? Action.USE : Action.VIEW;
		// The id defaults to 0 for logging when the event carries no message id.
		long id = 0L;
		if (event != null && event.getMessageID() != null) {
			id = event.getMessageID().getNumeral();
		}
		String msgIdStr = Long.toString(id);

		// A null filter means the org unit or the queue is not accessible for this action. The
		// caller then shows only the exit page.
		QueueSecFilter qsf = obtainQueueSecFilter(
				scc, event.getInstanceID(), event.getOrgUnitID(), event.getQueueID(), qlsa, state);
		if (qsf == null) {
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}
		// Store exit Link in session for wayback action
		createExitLink(scc, getContextObject(scc, QueueMO.class));

		// Check whether message already open
		// msgId == 0: no other msg is opened
		// msgId > 0: another msg is opened with msgId
		// msgId < 0: other messages are open
		Long msgId = msgAlreadyOpened(scc, bhr); // check drops lock status
		// Opening is suspended while another editable message is open. A positive id names that
		// message, and a negative one stands for several.
		if (msgId != 0) {
			LocMessage uimsg = null;
			if (msgId > 0) {
				uimsg = new LocMessageImpl(MsgPresMessages.OPEN_MULTIPLE_MESSAGES_1,
						new Object[] { String.valueOf(msgId) });
			} else {
				uimsg = new LocMessageImpl(MsgPresMessages.OPEN_MULTIPLE_MESSAGES_0);
			}
			handleMultipleMsgOpening(scc, bhr, uimsg);
			return;
		}

		UserActionInfo uai = getUserActionInfo(scc, bhr, event.getType(), getContextObject(scc,
				QueueMO.class));
		if (uai == null)
			return;

		// Always retrieve the message (regardless of editability)
		QcOrganizer qorz = queue_service.getQueueManager(qsf, getContextOU(scc));
		QcQueue que = qorz.getQueue(getContextObject(scc, QueueMO.class), qlsa);
		Message msg = null;
		// Opening for edit takes the message lock. Viewing only peeks and leaves the lock state
		// alone.
		if (lock)
			msg = que.getMessageLocked(event.getMessageID(), Action.EDIT);
		else
			msg = que.peekMessage(event.getMessageID(), Action.VIEW);

		// A null result means the message is not in the queue, or could not be obtained under the
		// required action.
		if (msg == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MESSAGE_NOT_IN_QUEUE_2,
					new Object[] { String.valueOf(event.getMessageID().getNumeral()), que.getID().getName() });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, getContextObject(scc, QueueMO.class));
			return;
		}

		ReturnStatus status = ReturnStatus.OK;
		MsgPState mps = null;
		String nextlink = "";
		try {

			mps = createMsgPState(scc, (MessageMO) msg, uai);

			MPMessageContent mpctnt = null;
			ComIbmDniHeader comibmdni = header_service.readHeader(msg.getWorkFolder());

			MessageDefSetSO msgdefset = null;
			UMState unparstate = null;

			String payload = msg.getPayload();
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.logp(Level.FINEST, CLS, MTHham, "msgid: " + msgIdStr + ", Message Type ID: "
						+ msg.getMessageTypeID());
			}
			if (payload != null && payload.length() > 0 /* generic */) {

				// Unparsable messages are never run through the validator. Their payload goes to
				// the unparsable editor or is shown read-only.
				if (MessageTypeID.UNPARSABLE.equals(msg.getMessageTypeID())) {

					mps.setParsability(MsgPState.Parsability.NOT_PARSABLE);

					// Is content editable?
					if (mps.getOpMode().isMessageEditable()) {

						String unparsable = payload;
						try {
							// If unwrapping fails, the raw payload is kept as editable content,
							// and the error is shown as information instead of aborting.
							unparsable = UnParser.unwrapUnparsable(payload);
						} catch (LocException lx) {
							Msg2Jsp.addMessage(scc.getRequest(), lx);
							status = ReturnStatus.INFO;
						}

						// cannot re-parse
						unparstate = new UMState(UMState.UMMode.ANYTHING, getContextOU(scc), msg
								.getMessageDomainID(), getProceedUrl(scc), mps.getTriggerUrl(QAMsgAction.QUIT, "-"));
						unparstate.setMessageContent(unparsable);

					} else {
						// Message is not editable and thus is for viewing only

						if (LOGGER.isLoggable(Level.FINE))
							LOGGER.logp(Level.FINE, CLS, MTHham, "unparsable message "
									+ event.getMessageID().getNumeral() + " in non-edit mode");

						// Read-only access narrows the offered actions to those of VIEW on this
						// queue.
						uai = QASupportedActions.determineUserActionInfo(QAAction.ActionType.VIEW, que.getID());
						mps.setMessageActions(uai.getMessageActions());
					}

				} else {

					// input composition only for non-unparsable and edit modes ..

					MessageDefSetSO oldmsgdefset = determineMsgDefSet(comibmdni);
					msgdefset = oldmsgdefset;
					if (LOGGER.isLoggable(Level.FINEST)) {
						LOGGER.logp(Level.FINEST, CLS, MTHham, "msgid: " + msgIdStr + ", Msg Def. Set: "
								+ msgdefset.getName());
					}

					MessageDefSetSO newmsgdefset = null;
					// Only templates opened for edit are moved to the current definition set, and
					// only in the DNIFIN domain.
					if (OperationMode.EDIT.equals(mps.getOpMode()) && QueueType.TEMPLATE.equals(que.getID().getType())) {
						// only DNIFIN templates are updated to the current message definition set
						if (msg.getMessageDomainID().getName().equals("DNIFIN")) {
							newmsgdefset = currentMsgDefSet(getContextOU(scc), msg.getMessageDomainID(), msg
									.getMessageTypeID().getType());
							// When the current set is the same as the stored one, newmsgdefset is
							// cleared. Later code then treats the message as needing no upgrade,
							// and no update notice is shown.
							if (oldmsgdefset.equalsMO(newmsgdefset)) {
								newmsgdefset = null; // minor optimization
							}
						}
					}

					if (newmsgdefset != null) {

						if (LOGGER.isLoggable(Level.FINEST)) {
							LOGGER.logp(Level.FINEST, CLS, MTHham, "msgid: " + msgIdStr + ", Current Msg Def. Set: "
									+ newmsgdefset.getName());
						}

						msgdefset = newmsgdefset;

						// The header is updated in memory to the new standards before import, so a
						// later save writes the new set.
						msginfo_service.updateHeaderMessageStandards(newmsgdefset, msg.getMessageTypeID(), comibmdni);

						LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MSGDEFSET_UPDATE_2, new Object[] {
								newmsgdefset.getName(), oldmsgdefset.getName() });
						Msg2Jsp.addMessage(scc.getRequest(), uimsg);
						status = ReturnStatus.INFO;
					}

					try {

						MessageValidator msgval = createValidatorImportMessage(oldmsgdefset, newmsgdefset, payload);

						mpctnt = new MessageCtntImpl(msgval);
						mps.setChecker(new FingerprintChecker(msgval));

					} catch (LocException px) {

						// ParseException is a (subclass of) LocException
						boolean trcfine = LOGGER.isLoggable(Level.FINE);

						if (trcfine) {
							StringBuilder sb = new StringBuilder(200);
							sb.append("import failed for message or template ")
									.append(event.getMessageID().getNumeral()).append(", msgdefset ").append(
											oldmsgdefset.getID());
							if (newmsgdefset != null) {
								sb.append(", new msgdefset ").append(newmsgdefset.getID());
							}
							LOGGER.logp(Level.FINE, CLS, MTHham, sb.toString(), px);
						}

						Msg2Jsp.addMessage(scc.getRequest(), px);
						status = ReturnStatus.INFO;

						// When the import fails on editable access, the payload can still be
						// edited as raw content under its own message type. On read-only access,
						// the actions fall back to VIEW.
						if (mps.getOpMode().isMessageEditable()) {

							// we can edit this thing also in unparsable form
							if (trcfine) {
								LOGGER.logp(Level.FINE, CLS, MTHham, "edit as unparsable, opmode " + mps.getOpMode());
							}
							unparstate = new UMState(UMState.UMMode.CONTENTS, getContextOU(scc), msgdefset
									.getMessageDomainID(), getProceedUrl(scc), mps.getTriggerUrl(QAMsgAction.QUIT, "-"));
							unparstate.setMessageContent(payload);
							unparstate.setMessageType(msg.getMessageTypeID().getType());

						} else {

							// Message is not editable and thus is for viewing
							// only
							if (trcfine) {
								LOGGER.logp(Level.FINE, CLS, MTHham, "non-editable display, opmode " + mps.getOpMode());
							}
							uai = QASupportedActions.determineUserActionInfo(QAAction.ActionType.VIEW, que.getID());
							mps.setMessageActions(uai.getMessageActions());
						}
					}

				}
			}

			MPContext mpctxt = null;
			// The message context is built for every case except the unparsable-message editor. A
			// failed import of a parsable message still gets its header fields.
			if (unparstate == null || mps.getParsability() != MsgPState.Parsability.NOT_PARSABLE) {
				List<? extends HeaderField> hfl = null;
				if (msgdefset != null) {
					hfl = msginfo_service.getHeaderFields(msgdefset);
				} else {
					// Without a definition set, as with an empty payload or an unparsable message,
					// the context gets no header fields.
					hfl = Collections.emptyList();
				}
				mpctxt = new ContextImpl(mps.getMessageMO(), msg.getLockOwner(), msg.getLockTime(), (List) hfl);
				readHeaderFields(mpctxt, comibmdni, false);
				mpctxt.setComment(getComment(comibmdni));

				mps.setComIbmDniHeader(comibmdni);
				mps.setMPContext(mpctxt);
			}

			nextlink = "/pres/show";

			// unparstate decides the next page. Without it, a full presentation session is stored
			// and /pres/show follows. With it, the unparsable editor is linked and no MPSession is
			// created.
			if (unparstate == null) {

				MPSession mpsess = new SessionImpl(scc.getRequest().getSession().getId(), mps.getOpMode(), mpctnt,
						comibmdni, mpctxt);
				// The retype counter is armed only in modes that allow both retyping and comment
				// editing.
				if (mps.getOpMode().isMessageRetypeable() && mps.getOpMode().isCommentEditable()) {
					mpsess.setRetryCount(getInitialRetypeCount());
				}
				mps.setMPSession(mpsess);

				// The history view is offered only when this user may see the message's history.
				boolean history = qsf.getMessageSecFilter(que).isAllowed((MessageMO) msg, EnumSet.of(Action.HISTORY));

				prepareViewModes(que.getID(), mps, history);

				scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);

			} else {

				scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);
				scc.getRequest().getSession(true).setAttribute(UMState.LOOKUP_KEY, unparstate);
				nextlink = CrossLinks.linkUnparsable(scc.getRequest().getContextPath());
			}

		} catch (LocException lx) {

			Msg2Jsp.addMessage(scc.getRequest(), lx);

			// handle potential lock leak
			if (msg != null && mps != null && msg.isLockedBySelf()) {
				handleMessageUnlock(scc, bhr, mps, "NO EXITLINK");
			}

			status = ReturnStatus.FAIL;
		}

		// OK redirects straight on. INFO stops on the entry page so messages are read first, and
		// nextlink is still offered. FAIL leads to the exit page.
		switch (status) {

		case OK:

			createExitLink(scc, getContextObject(scc, QueueMO.class));
			bhr.setRedirect(nextlink);
			break;

		case INFO:

			scc.getRequest().setAttribute(VAR_QA_NEXT_LINK, nextlink);
			bhr.addJsp(JSP_ENTER);
			break;

		case FAIL:

			prepareExitJsp(scc, bhr, getContextObject(scc, QueueMO.class));
			break;

		default:
			break;
		}

	}

	/**
	 * Creates a new message.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param qas
	 *            the queue access state of this servlet.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param event
	 *            the request event (parsed pathinfo).
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected void handleNewMessage(
			ServletCallContext scc,
			QAState qas,
			BasicHttpResult bhr,
			QAAction.Event event)
			throws LocException {

		QueueSecFilter qsf = obtainQueueSecFilter(
				scc, event.getInstanceID(), event.getOrgUnitID(), event.getQueueID(), Action.USE, qas);
		if (qsf == null) {
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}
		// create exit link
		createExitLink(scc, getContextObject(scc, QueueMO.class));

		// Check whether message already open
		// msgId == 0: no other msg is opened
		// msgId > 0: another msg is opened with msgId
		// msgId < 0: other messages are open
		Long msgId = msgAlreadyOpened(scc, bhr); // checks drops lock status
		if (msgId != 0) {
			LocMessage uimsg = null;
			if (msgId > 0) {
				uimsg = new LocMessageImpl(MsgPresMessages.OPEN_MULTIPLE_MESSAGES_1,
						new Object[] { String.valueOf(msgId) });
			} else {
				uimsg = new LocMessageImpl(MsgPresMessages.OPEN_MULTIPLE_MESSAGES_0);
			}
			handleMultipleMsgOpening(scc, bhr, uimsg);
			return;
		}

		QueueMO quemo = getContextObject(scc, QueueMO.class);

		UserActionInfo uai = getUserActionInfo(scc, bhr, event.getType(), quemo);
		if (uai == null)
			return;

		// retrieve pre-requisites

		MessageDefSetSO msgdefset = msgdom_service.getMessageDefSetSO(event.getMsgDefSetID());
		// Each prerequisite of a new message is checked in turn, and the first missing one ends
		// with the exit page.
		if (msgdefset == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_UNKNOWN_MSGDEFSET_1, new Object[] { event
					.getMsgDefSetID().getName() });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, quemo);
			return;
		}

		Sender smo = topology_service.getSender(
				getContextOU(scc), msgdefset.getMessageDomainMO(), event.getSenderKey());
		if (smo == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_UNKNOWN_SENDER_KEY_2, new Object[] {
					event.getSenderKey(), event.getOrgUnitID().getName() });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, quemo);
			return;
		}

		MtcMessageType mtco = msgdom_service.getCatalogEntry(msgdefset, event.getMTVariant());
		if (mtco == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_UNKNOWN_MSGTYPE_KEY_2, new Object[] {
					event.getMTVariant(), event.getMsgDefSetID().getName() });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, quemo);
			return;
		}

		MsgPState mps = null;

		// various exceptions possible here

		MessageMO mmo = ModelBuilder.MO.getMessageMO(
				quemo, MessageID.NEW_MESSAGE, msgdefset.getMessageDomainMO(), mtco.getID(), smo.getID());
		mps = createMsgPState(scc, mmo, uai);

		MPContext mpctxt = new ContextImpl(mps.getMessageMO(), null, null, msginfo_service
				.getHeaderFields(msgdefset));

		// The new header is initialised with the sender's address in every header field marked as
		// initial sender.
		ComIbmDniHeader comibmdni = newHeader(msgdefset, mps.getMessageMO().getMessageTypeID(), mpctxt, smo
				.getID().getAddress());

		readHeaderFields(mpctxt, comibmdni, false);

		MessageValidator msgval = msgdom_service.createMessageValidator(
				msgdefset.getID(), ValidatorMode.INTERACTIVE, mtco.getVariant(), smo.getValue());

		MPMessageContent mpctnt = new MessageCtntImpl(msgval);
		mps.setChecker(new FingerprintChecker(msgval));

		MPSession mpsess = new SessionImpl(scc.getRequest().getSession().getId(), uai.getOpMode(), mpctnt, comibmdni,
				mpctxt);
		mps.setMPSession(mpsess);
		prepareViewModes(quemo.getID(), mps, false);

		scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);

		createExitLink(scc, getContextObject(scc, QueueMO.class));

		// next processing
		bhr.setRedirect("/pres/show");
	}

	/**
	 * Creates a new message from a template.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param qas
	 *            the queue access state of this servlet.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param event
	 *            the request event (parsed pathinfo).
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected void handleInstantiateTemplate(
			ServletCallContext scc,
			QAState qas,
			BasicHttpResult bhr,
			QAAction.Event event)
			throws LocException {

		QueueSecFilter qsf = obtainQueueSecFilter(
				scc, event.getInstanceID(), event.getOrgUnitID(), event.getQueueID(), Action.USE, qas);
		if (qsf == null) {
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}
		// create exit link
		createExitLink(scc, getContextObject(scc, QueueMO.class));

		// Check whether message already open
		// msgId == 0: no other msg is opened
		// msgId > 0: another msg is opened with msgId
		// msgId < 0: other messages are open
		Long msgId = msgAlreadyOpened(scc, bhr); // checks drops lock status
		if (msgId != 0) {
			LocMessage uimsg = null;
			if (msgId > 0) {
				uimsg = new LocMessageImpl(MsgPresMessages.OPEN_MULTIPLE_MESSAGES_1,
						new Object[] { String.valueOf(msgId) });
			} else {
				uimsg = new LocMessageImpl(MsgPresMessages.OPEN_MULTIPLE_MESSAGES_0);
			}
			handleMultipleMsgOpening(scc, bhr, uimsg);
			return;
		}

		QueueMO quemo = getContextObject(scc, QueueMO.class);
		// determine action
		UserActionInfo uai = getUserActionInfo(scc, bhr, event.getType(), quemo);
		if (uai == null)
			return;

		// the template is read from the template queue of the same name and purpose
		QueueMO tquemo = quemo;
		Action tseca = Action.VIEW;
		// For a non-template queue, the template is read from the template queue with the same
		// name and purpose. That needs USE there instead of VIEW.
		if (!QueueType.TEMPLATE.equals(quemo.getID().getType())) {
			QueueID tqueid = ModelBuilder.ID.getQueueID(tquemo.getID().getName(), QueueType.TEMPLATE, tquemo.getID()
					.getPurpose());
			tquemo = ModelBuilder.MO.getQueueMO(quemo.getOrgUnitMO(), tqueid);
			tseca = Action.USE;
		}

		QcOrganizer qorz = queue_service.getQueueManager(qsf, getContextOU(scc));
		QcQueue que = qorz.getQueue(tquemo, Action.VIEW);
		Message template = que.peekMessage(event.getMessageID(), tseca);
		if (template == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MESSAGE_NOT_IN_QUEUE_2,
					new Object[] { String.valueOf(event.getMessageID().getNumeral()), que.getID().getName() });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, quemo);
			return;
		}

		// create message

		MessageMO mmo = ModelBuilder.MO.getMessageMO(
				quemo, MessageID.NEW_MESSAGE, template.getMessageDomainMO(), template.getMessageTypeID(), template
						.getLocalAddressID());
		MsgPState mps = createMsgPState(scc, mmo, uai);

		// create message dependent stuff

		ComIbmDniHeader tmplhdr = header_service.readHeader(template.getWorkFolder());
		MessageDefSetSO msgdefset = determineMsgDefSet(tmplhdr);
		MessageDefSetSO newmsgdefset = currentMsgDefSet(getContextOU(scc), template.getMessageDomainID(), template
				.getMessageTypeID().getType());
		// The update notice and entry page appear only when the template's set differs from the
		// current one.
		if (msgdefset.equalsMO(newmsgdefset)) {
			newmsgdefset = null; // minor optimization
		}

		MPMessageContent mpctnt = null;
		UMState unparstate = null;

		String payload = template.getPayload();
		if (payload != null && payload.length() >= 1) {

			MessageDefSetSO oldmsgdefset = msgdefset;
			if (newmsgdefset != null) {

				msgdefset = newmsgdefset;

				LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MSGDEFSET_UPDATE_2, new Object[] {
						newmsgdefset.getName(), oldmsgdefset.getName() });
				Msg2Jsp.addMessage(scc.getRequest(), uimsg);

				// The entry page is queued so the user reads the update notice before the message
				// opens.
				bhr.addJsp(JSP_ENTER);
			}

			try {

				MessageValidator msgval = createValidatorImportMessage(oldmsgdefset, newmsgdefset, payload);
				mpctnt = new MessageCtntImpl(msgval);

			} catch (LocException px) {

				// ParseException is a (subclass of) LocException
				if (LOGGER.isLoggable(Level.FINE)) {
					StringBuilder sb = new StringBuilder(200);
					sb.append("import failed for template ").append(event.getMessageID().getNumeral()).append(", msgdefset ").append(oldmsgdefset.getID());
					if (newmsgdefset != null) {
						sb.append(", new msgdefset ").append(newmsgdefset.getID());
					}
					LOGGER.logp(Level.FINE, CLS, MTHhit, sb.toString(), px);
				}

				Msg2Jsp.addMessage(scc.getRequest(), px);

				// cannot re-parse
				unparstate = new UMState(UMState.UMMode.CONTENTS, getContextOU(scc), msgdefset.getMessageDomainID(),
						getProceedUrl(scc), mps.getTriggerUrl(QAMsgAction.QUIT, "-"));
				unparstate.setMessageContent(payload);
				unparstate.setMessageType(template.getMessageTypeID().getType());
			}

			MPContext mpctxt = new ContextImpl(mps.getMessageMO(), null, null, msginfo_service
					.getHeaderFields(msgdefset));

			ComIbmDniHeader comibmdni = newHeader(msgdefset, template.getMessageTypeID(), mpctxt, template
					.getLocalAddressID().getAddress());
			readHeaderFields(mpctxt, comibmdni, false);

			// Editable header fields are copied from the template over the freshly initialised
			// values. Non-editable ones keep the new header's values.
			readHeaderFields(mpctxt, tmplhdr, true);
			StringBuilder sb = new StringBuilder(200);
			sb.append("created from template ").append(template.getID().getNumeral());
			String descr = template.getDescription();
			if (descr != null && descr.length() > 0) {
				sb.append(":\r\n").append(descr);
			}
			mpctxt.setComment(sb.toString());

			mps.setComIbmDniHeader(comibmdni);
			mps.setMPContext(mpctxt);

			createExitLink(scc, getContextObject(scc, QueueMO.class));

			if (unparstate == null) {

				mps.setChecker(new FingerprintChecker(mpctnt.getMessageValidator()));
				MPSession mpsess = new SessionImpl(scc.getRequest().getSession().getId(), uai.getOpMode(), mpctnt,
						comibmdni, mpctxt);
				mps.setMPSession(mpsess);
				prepareViewModes(quemo.getID(), mps, false);
				scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);

				// next processing
				bhr.setRedirect("/pres/show");

			} else {

				scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);
				scc.getRequest().getSession(true).setAttribute(UMState.LOOKUP_KEY, unparstate);
				String nextlink = CrossLinks.linkUnparsable(scc.getRequest().getContextPath());
				scc.getRequest().setAttribute(VAR_QA_NEXT_LINK, nextlink);

				// Another JSP is queued only if none exists, such as the entry page from the set
				// update.
				if (bhr.getJspList(true).isEmpty()) {
					bhr.addJsp(JSP_ENTER);
				}
			}

		} else {

			// A template without payload cannot be instantiated. The exit page is shown together
			// with the entry page.
			LocMessage lm = new LocMessageImpl(MsgPresMessages.QA_TEMPLATE_WITHOUT_PAYLOAD_1, new Object[] { String
					.valueOf(event.getMessageID().getNumeral()) });
			LogUtil.log(LOGGER, CLS, MTHhit, lm);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
			prepareExitJsp(scc, bhr, quemo);

			bhr.addJsp(JSP_ENTER);
		}

	}

	/**
	 * Show the selected message.
	 * <p>
	 * The processing depends upon the type of message.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param qas
	 *            the queue access state of this servlet.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param event
	 *            the request event (parsed pathinfo).
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	@SuppressWarnings("unchecked")
	protected void handleNowParsable(
			ServletCallContext scc,
			QAState qas,
			BasicHttpResult bhr,
			QAAction.Event event)
			throws LocException {

		UMState ums = (UMState) scc.getRequest().getSession(true).getAttribute(UMState.LOOKUP_KEY);
		MsgPState mps = (MsgPState) scc.getRequest().getSession(true).getAttribute(MsgPState.LOOKUP_KEY);

		// Both session objects must exist, and the state must allow editing. Otherwise the session
		// data is stale, and only the exit page is shown.
		if (ums == null || mps == null || !mps.getOpMode().isMessageEditable()) {
			if (LOGGER.isLoggable(Level.FINE)) {
				StringBuilder sb = new StringBuilder(80);
				sb.append("UMState:").append(ums != null ? "ok" : "null").append("MsgPState:").append(
						mps != null ? mps.getOpMode() : "null");
				LOGGER.logp(Level.FINE, CLS, MTHhnp, sb.toString());
			}
			LocMessage lm = new LocMessageImpl(MsgPresMessages.BAD_SESSION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}

		switch (ums.getMode()) {
		case ANYTHING:
			handleMessageNowParsable(scc, qas, bhr, event, ums, mps);
			break;
		case CONTENTS:
			handleContentNowParsable(scc, qas, bhr, event, ums, mps);
			break;
		default:
			break;
		}

	}

	/**
	 * Re-import an unparsable message whose content has been corrected by the user.
	 */

	protected void handleMessageNowParsable(
			ServletCallContext scc,
			QAState qas,
			BasicHttpResult bhr,
			QAAction.Event event,
			UMState ums,
			MsgPState mps)
			throws LocException {

		// getClass() throws NullPointerException on a null argument, which stops processing before
		// any state changes.
		ums.getClass(); // NPE check
		mps.getClass(); // NPE check

		boolean trcfiner = LOGGER.isLoggable(Level.FINER);

		// Only a state marked NOT_PARSABLE may be re-parsed this way. Anything else means the
		// session data no longer fits the request.
		if (!MsgPState.Parsability.NOT_PARSABLE.equals(mps.getParsability())) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHhmp, "invalid MsgPState: " + mps.getParsability());
			}
			LocMessage lm = new LocMessageImpl(MsgPresMessages.BAD_SESSION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}

		if (trcfiner)
			LOGGER.logp(Level.FINER, CLS, MTHhmp, "message now parsable: " + mps.getMessageMO().getID().getNumeral());

		QueueMO quemo = mps.getMessageMO().getQueueMO();

		// Required security action
		Action qlsa = Action.USE;

		QueueSecFilter qsf = obtainQueueSecFilter(
				scc, quemo.getInstanceID(), quemo.getOrgUnitID(), quemo.getID(), qlsa, qas);
		if (qsf == null) {
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}

		QcOrganizer qorz = queue_service.getQueueManager(qsf, getContextOU(scc));
		QcQueue que = qorz.getQueue(
				getContextObject(scc, QueueMO.class), Action.USE);

		// Re-locks the message for edit. The unparsable phase may have ended without holding the
		// lock.
		Message msg = que.getMessageLocked(mps.getMessageMO().getID(), Action.EDIT);
		if (msg == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MESSAGE_NOT_IN_QUEUE_2,
					new Object[] { String.valueOf(mps.getMessageMO().getID().getNumeral()), que.getID().getName() });
			Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			prepareExitJsp(scc, bhr, getContextObject(scc, QueueMO.class));
			return;
		}

		ComIbmDniHeader comibmdni = header_service.readHeader(msg.getWorkFolder());

		// TODO refactor to use super method for determination
		MessageDefSetSO msgdefset = null;

		MessageTypeID mtid = ModelBuilder.ID.getMessageTypeID(ums.getMessageType());

		ERMsgDefSetSelector selector = new ERMsgDefSetSelector(msgdom_service, topology_service, getContextOU(scc));
		// The definition set is chosen from the domain, type and date the user supplied in the
		// unparsable editor, not from the stored header.
		msgdefset = selector.getMessageDefSetSO(ums.getMessageDomainID(), mtid.getType(), ums.getMessageDate());

		// The header is rewritten to the chosen standards so that saving the now-parsable message
		// records them.
		msginfo_service.updateHeaderMessageStandards(msgdefset, mtid, comibmdni);

		MPMessageContent mpctnt = null;

		MessageValidator msgval = msgdom_service.createMessageValidator(msgdefset.getID(), ValidatorMode.INTERACTIVE);

		// The domain's classifier picks the import format from the content itself, so XML and
		// other formats are both accepted.
		String format = msgdefset.getMessageDomainSO().getMessageClassifier().determineMessageFormat(
				ums.getMessageContent());
		if (trcfiner) {
			LOGGER.logp(Level.FINER, CLS, MTHhmp,
					"importing message with " + msgdefset + " as " + format + ":\n" + ums.getMessageContent());
		}

		msgval.getInternalApi().importMessage(format, ums.getMessageContent());
		mpctnt = new MessageCtntImpl(msgval);

		mps.setChecker(new FingerprintChecker(msgval));

		MPContext mpctxt = new ContextImpl(mps.getMessageMO(), msg.getLockOwner(),
				msg.getLockTime(), msginfo_service.getHeaderFields(msgdefset));
		readHeaderFields(mpctxt, comibmdni, false);

		MPSession mpsess = new SessionImpl(scc.getRequest().getSession().getId(), mps.getOpMode(), mpctnt, comibmdni,
				mpctxt);
		mpsess.getContext().setComment(getComment(comibmdni));
		if (mps.getOpMode().isMessageRetypeable() && mps.getOpMode().isCommentEditable()) {
			mpsess.setRetryCount(getInitialRetypeCount());
		}

		mps.setMPSession(mpsess);

		// NOW_PARSABLE marks the state so that saving passes nowpar on to the message update.
		mps.setParsability(MsgPState.Parsability.NOW_PARSABLE);

		boolean history = qsf.getMessageSecFilter(que).isAllowed((MessageMO) msg, EnumSet.of(Action.HISTORY));
		prepareViewModes(que.getID(), mps, history);

		// The unparsable editor state is removed only after the new session is complete, so a
		// failed import leaves it in place for another attempt.
		scc.getRequest().getSession(true).removeAttribute(UMState.LOOKUP_KEY);

		mps.setMsgType(ums.getMessageType());

		scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);

		// next processing
		bhr.setRedirect("/pres/show");

	}

	/**
	 * Re-import the corrected content of a message that failed to import.
	 */

	protected void handleContentNowParsable(
			ServletCallContext scc,
			QAState qas,
			BasicHttpResult bhr,
			QAAction.Event event,
			UMState ums,
			MsgPState mps)
			throws LocException {

		ums.getClass(); // NPE check
		mps.getClass(); // NPE check

		// create message context

		MPContext mpctxt = mps.getMPContext();

		// create message content

		MPMessageContent mpctnt = null;

		// Content re-import keeps the definition set named in the header saved before the import
		// failed.
		MessageDefSetSO msgdefset = determineMsgDefSet(mps.getComIbmDniHeader());

		MessageValidator msgval = msgdom_service.createMessageValidator(msgdefset.getID(), ValidatorMode.INTERACTIVE);

		String format = msgdefset.getMessageDomainSO().getMessageClassifier().determineMessageFormat(ums
				.getMessageContent());

		msgval.getInternalApi().importMessage(format, ums.getMessageContent());

		mpctnt = new MessageCtntImpl(msgval);
		mps.setChecker(new FingerprintChecker(msgval));

		// create message session

		MPSession mpsess = new SessionImpl(scc.getRequest().getSession().getId(), mps.getOpMode(), mpctnt, mps
				.getComIbmDniHeader(), mpctxt);
		mps.setMPSession(mpsess);

		mps.setParsability(MsgPState.Parsability.NOW_PARSABLE);

		// No history view is offered after a content re-import.
		boolean history = false;
		prepareViewModes(mps.getMessageMO().getQueueID(), mps, history);

		scc.getRequest().getSession(true).removeAttribute(UMState.LOOKUP_KEY);

		scc.getRequest().getSession(true).setAttribute(MsgPState.LOOKUP_KEY, mps);

		// next processing
		bhr.setRedirect("/pres/show");

	}

	/**
	 * Prepare view modes for this message's session.
	 * <p>
	 * Depending upon the operation mode and the message's payload.
	 * The first view mode listed becomes the <em>initial</em> view mode.
	 * </p>
	 * <p>
	 * Two special cases are considered: In view modes the initial view
	 * is context. In retype modes the flat view is not offered.
	 * </p>
	 * 
	 * @param queid
	 *            the queues' identifier.
	 * @param msgps
	 *            the message processing state to be updated.
	 * @param history
	 *            flag indicating whether a history queue exists
	 *            and is accessible for this user.
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected void prepareViewModes(
			QueueID queid,
			MsgPState msgps,
			boolean history)
			throws LocException {

		List<ViewMode> vml = new ArrayList<ViewMode>(4);

		MPSession mpsess = msgps.getMPSession();
		// The view order matters because the first entry is the initial view. A message without
		// payload gets only the context and history views.
		if (!mpsess.hasNoPayload()) {
			vml.add(ViewMode.FORMED);
			// The flat view is left out on retype queues and in retypeable modes, because it would
			// show the data that is to be retyped.
			if (queid.getPurpose() != QueuePurpose.RETYPE && !mpsess.getOpMode().isMessageRetypeable()) {
				vml.add(ViewMode.FLAT);
			}
		}
		vml.add(ViewMode.CONTEXT);
		if (history) {
			vml.add(ViewMode.HISTORY);
		}
		msgps.setViewModes(vml);

		ViewMode ivm = vml.get(0);
		// View modes always open on the context view, whatever is listed first.
		if (OperationMode.VIEW.equals(mpsess.getOpMode())
				|| OperationMode.VIEW_RETYPE.equals(mpsess.getOpMode())) {
			ivm = ViewMode.CONTEXT;
		}
		mpsess.setViewMode(ivm);
	}

	/**
	 * Obtain the queue security filter and verify the queue' accessibility.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param qaas
	 *            the page context
	 * @param inid
	 *            the message instance identifier (queue processing identifier)
	 * @param ouid
	 *            the message organizational unit identifier
	 * @param qid
	 *            the queues' identifier.
	 * @param secact
	 *            the required queue or message access
	 * @return The logged in user's queue security filter if accessible.
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected QueueSecFilter obtainQueueSecFilter(
			ServletCallContext scc,
			InstanceID inid,
			OrgUnitID ouid,
			QueueID qid,
			Action secact,
			QAState qaas)
			throws LocException {

		// Without an accessible org unit no filter is returned. The user-visible message built
		// here is not added to the request.
		OrgUnit ou = lookupOrgUnit(scc, inid, ouid);
		if (ou == null) {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_ORGUNIT_NOT_ACCESSIBLE_1,
					new Object[] { ouid.getName() });
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHqsf, "OU not accessible: " + inid + " " + ouid);
			}
			return (QueueSecFilter) null;
		}

		QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, ou);

		QueueMO qmo = ModelBuilder.MO.getQueueMO(ou, qid);
		QueueSecFilter result = (QueueSecFilter) null;
		// The filter is returned only when the queue allows the requested action. The selected
		// queue also becomes the context queue used by later getContextObject calls.
		if (qsf.isAllowed(qmo, EnumSet.of(secact))) {
			result = qsf;
			if (qaas != null) {
				qaas.setSelectedQueue(qmo);
			}
			setContextObject(scc, QueueMO.class, qmo);
		} else {
			LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_QUEUE_NOT_ACCESSIBLE_2, new Object[] {
					ouid.getName(), qid.toStringID() });
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLS, MTHqsf, "queue not accessible: " + inid + " " + ouid + " " + qid);
			}
		}

		return result;
	}

	/**
	 * Evaluate message standards information from the header section of the
	 * passed message.
	 * If the value domain information is invalid, then a LocException is thrown.
	 * 
	 * @param comibmdni
	 *            - access to the message's header
	 * @return the message set containing the data from the passed message's
	 *         header section.
	 * @throws LocException
	 *             if an irregular condition occurs.
	 * @see HMsgStandardInfo#getDefinitionSet()
	 * @see HMsgStandardInfo#getDomain()
	 */

	protected MessageDefSetSO determineMsgDefSet(ComIbmDniHeader comibmdni) throws LocException {

		// A header without standards information cannot name a definition set, so it fails instead
		// of falling back to a default.
		HMsgStandardInfo msi = comibmdni.getMsgStandardInfo();
		if (msi == null) {
			LocException lx = new LocException(MsgPresMessages.QA_MISSING_MSGSTDS_INFO_0);
			LogUtil.log(LOGGER, CLS, MTHdds, lx);
			throw lx;
		}

		String mdname = msi.getDomain();
		String dsname = msi.getDefinitionSet();
		MessageDefSetSO result = msgdom_service.getMessageDefSetSO(dsname);
		// The stored domain name must match the domain of the named definition set. A mismatch is
		// treated like an unknown set.
		if (result == null || !result.getMessageDomain().getName().equals(mdname)) {
			LocException lx = new LocException(MsgPresMessages.QA_INVALID_MSGSTDS_INFO_2,
					new Object[] { mdname, dsname });
			LogUtil.log(LOGGER, CLS, MTHdds, lx);
			throw lx;
		}

		return result;
	}

	/**
	 * Return the currently valid message definition set.
	 * 
	 * @param oumo
	 *            identifies the organizational unit to be used to consider its
	 *            topology table for locating an appropriate message defnition set.
	 * @param mdid
	 *            identifies the message domain to be used.
	 * @param mt
	 *            identifies the message type to be used.
	 * @throws LocException
	 *             if no message definition set could be determined.
	 */

	protected MessageDefSetSO currentMsgDefSet(OrgUnitMO oumo, MessageDomainID mdid, String mt)
			throws LocException {

		// Fail fast on null arguments before the selector is built.
		oumo.getClass();
		mdid.getClass();
		mt.getClass();

		ERMsgDefSetSelector selector = new ERMsgDefSetSelector(msgdom_service, topology_service, oumo);
		// No message date is given, so the selector picks the set it considers current.
		MessageDefSetSO result = selector.getMessageDefSetSO(mdid, mt, null);
		// When no set applies to this domain and type, the message type counts as unsupported
		// here.
		if (result == null) {
			LocException lx = new LocException(MsgPresMessages.QA_UNSUPPORTED_MESSAGE_TYPE_2,
					new Object[] { mdid.getName(), mt });
			LogUtil.log(LOGGER, CLS, MTHcds, lx);
			throw lx;
		}

		return result;
	}

	/**
	 * Create a MessageValidator and import a message.
	 * <p>
	 * Without a new message definition set the payload is imported as XML
	 * with the old message definition set.
	 * </p>
	 * <p>
	 * With a new message definition set and a domain supporting SWIFTFIN,
	 * the payload is first imported as XML with the old standard, exported
	 * as SWIFTFIN and then imported as SWIFTFIN with the new standard.
	 * Otherwise the payload is imported directly as XML with the new standard.
	 * </p>
	 * 
	 * @param oldmsgdefset
	 *            the old message definition set.
	 * @param newmsgdefset
	 *            the new message definition set, if any.
	 * @param payload
	 *            the message' payload.
	 * @return a MessageValidator from which a MessageContent can be constructed.
	 * @throws LocException
	 *             if an irregular condition occurs.
	 * @throws ParseException
	 *             if message content is invalid.
	 */

	protected MessageValidator createValidatorImportMessage(
			MessageDefSetSO oldmsgdefset,
			MessageDefSetSO newmsgdefset,
			String payload) throws ParseException, LocException {

		oldmsgdefset.getClass(); // NPE check, this arg must not be null

		boolean trcfine = LOGGER.isLoggable(Level.FINE);
		String format = MSG_FORMAT_XML;

		// Without a new set, the old set validates the payload as XML, and the rest of the method
		// runs unchanged.
		if (newmsgdefset == null) {

			// io: xml, oldmsgdefset

			newmsgdefset = oldmsgdefset;

		} else if (payload != null && payload.length() > 0
				&& oldmsgdefset.getMessageDomainSO().getMessageClassifier().getMessageFormats().contains(
						MSG_FORMAT_FIN)) {

			// io: xml, oldmsgdefset ==> swiftfin, newmsgdefset

			if (trcfine) {
				LOGGER.logp(Level.FINE, CLS, MTHcvi, payload);
			}

			// Standard upgrade path. The payload is read as XML under the old definition set in
			// batch mode, exported as SWIFTFIN, and later re-imported as SWIFTFIN under the new
			// set.
			MessageValidator msgval = msgdom_service.createMessageValidator(oldmsgdefset.getID(), ValidatorMode.BATCH);
			msgval.getInternalApi().importMessage(MSG_FORMAT_XML, payload);
			payload = msgval.getInternalApi().exportMessage(MSG_FORMAT_FIN);
			format = MSG_FORMAT_FIN;

			if (trcfine) {
				LOGGER.logp(Level.FINE, CLS, MTHcvi, payload);
			}
		}

		// The returned validator is always interactive and always built on the new set, which is
		// the old set when none was given.
		MessageValidator msgval = msgdom_service.createMessageValidator(newmsgdefset.getID(),
				ValidatorMode.INTERACTIVE);
		msgval.getInternalApi().importMessage(format, payload);

		return msgval;
	}

	/**
	 * Create a new, empty Entry-Repair Header for a new message.
	 * 
	 * @param dsmo
	 *            the Message Definition Set of the new Header.
	 * @param mtid
	 *            the Message Type of the new Header.
	 * @param mpctxt
	 *            the Message's Context (which holds the Header-Fields).
	 * @param sndr
	 *            the sender address used as initial value of the
	 *            sender header fields.
	 * @return An initialized ComIbmDniHeader object, ready for use.
	 * @throws LocException
	 *             if any error occurs.
	 * @see MessageInfoService#createComIbmDniHeader
	 * @see MessageInfoService#updateHeaderMessageStandards
	 */

	protected ComIbmDniHeader newHeader(
			MessageDefSetMO dsmo,
			MessageTypeID mtid,
			MPContext mpctxt,
			String sndr)
			throws LocException {

		dsmo.getClass();
		mtid.getClass();

		ComIbmDniHeader result = msginfo_service.createComIbmDniHeader(dsmo);
		msginfo_service.updateHeaderMessageStandards(dsmo, mtid, result);

		// Additional set HeaderFields for sender (Sender InitialValue)
		if (mpctxt != null && mpctxt.getHeaderFields() != null && !mpctxt.getHeaderFields().isEmpty()) {
			Document comibmdnidoc = result.getDocument();
			XPathHelper xph = (XPathHelper) null;
			for (HeaderField hf : mpctxt.getHeaderFields()) {
				if (hf.isInitSender()) {
					if (xph == null)
						xph = QAUtil.createXPathHelper();
					QAUtil.updateHeaderField(comibmdnidoc, hf, sndr, xph);
				}
			}
		}

		return result;
	}

	/**
	 * Read the header field values from the header into the message context.
	 * 
	 * @param mpctxt
	 *            the message context holding the header fields.
	 * @param comibmdni
	 *            the entry-repair header of the message.
	 * @param editonly
	 *            if true, only editable header fields are read.
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected void readHeaderFields(
			MPContext mpctxt,
			ComIbmDniHeader comibmdni,
			boolean editonly)
			throws LocException {

		List<? extends HeaderField> hflist = mpctxt.getHeaderFields();
		if (hflist == null || hflist.isEmpty()) {
			return;
		}

		try {

			Document comibmdnidoc = comibmdni.getDocument();
			XPathHelper xph = new XPathHelper();

			for (HeaderField hf : mpctxt.getHeaderFields()) {

				// With editonly set, non-editable fields keep their current context values.
				if (editonly && !hf.isEditable()) {
					continue;
				}

				String value = xph.resolveToText(comibmdnidoc, hf.getXPath());
				mpctxt.setHeaderFieldValue(hf, value);
			}

		} catch (Exception x) {

			LocException lx = new LocException(MsgPresMessages.XML_ACCESS_FAILED_1, new Object[] { x.toString() }, x);
			LogUtil.log(LOGGER, CLS, "readHeaderFields", lx);
			throw lx;
		}

	}

	/**
	 * Create a new MsgPState object for the active message.
	 * 
	 * @param scc
	 *            the servlet call context: user-interface object.
	 * @param mmo
	 *            the message's MO
	 * @param uai
	 *            a userActionInfo element which give the basic info required
	 * @return msgps, MPState filled with basic info
	 */
	protected MsgPState createMsgPState(
			ServletCallContext scc,
			MessageMO mmo,
			UserActionInfo uai) {

		MsgPState mps = new MsgPState(ModelBuilder.MO.normalMO(mmo), uai);

		// set comment limit based upon queue type
		if (uai.getOpMode().isCommentEditable()) {
			mps.setCommentLimit(getCommentLimit(mmo.getQueueID()));
		}

		// Trigger URLs are built as context path, servlet path, then the TRIGGER path element.
		UrlGenerator urlgen = new UrlGenImpl(
				scc.getRequest().getContextPath()
						+ scc.getRequest().getServletPath() + "/" + QAAction.ActionType.TRIGGER.getPathElement());
		mps.setTriggerUrlGen(urlgen);

		return mps;
	}

	/**
	 * Return the URL to proceed with a message that has become parsable.
	 */

	public static final String getProceedUrl(ServletCallContext scc) {
		// @formatter:off
		String retval = scc.getRequest().getContextPath()
				+ scc.getRequest().getServletPath() + "/" 
				+ QAAction.ActionType.PARSABLE.getPathElement();
		// @formatter:on
		return retval;
	}

	/**
	 * Handle a message action.
	 * <p>
	 * <em>Note</em>: trigger id and action are checked against the
	 * active session with available actions.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param qaas
	 *            the queue access state of this servlet.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param event
	 *            the request event (parsed pathinfo).
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected void handleMessageAction(
			ServletCallContext scc,
			QAState qaas,
			BasicHttpResult bhr,
			QAAction.Event event)
			throws LocException {

		boolean trcfine = LOGGER.isLoggable(Level.FINE);
		if (trcfine) {
			LOGGER.logp(Level.FINE, CLS, MTHhma, "event is " + event);
		}

		MsgPState mps = null;

		// An event without a message action does nothing at all, and the action phase then falls
		// back to the default redirect.
		if (event.getMsgAction() == null) {
			return;
		}

		mps = (MsgPState) scc.getRequest().getSession(true).getAttribute(MsgPState.LOOKUP_KEY);
		if (mps == null) {
			if (trcfine) {
				LOGGER.logp(Level.FINE, CLS, MTHhma, "no MsgPState in session");
			}
			LocMessage lm = new LocMessageImpl(MsgPresMessages.BAD_SESSION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
			prepareExitJsp(scc, bhr, (QueueMO) null);
			return;
		}

		// The trigger id and action in the URL must both match the ones stored in the session
		// state. A stale or foreign trigger link is therefore refused before any action runs.
		if (mps.getTriggerID() == null || mps.getTriggerAction() == null
				|| !mps.getTriggerID().equals(event.getTriggerID())
				|| !mps.getTriggerAction().equals(event.getMsgAction())) {
			if (trcfine) {
				LOGGER.logp(Level.FINE, CLS, MTHhma, "trigger-session mismatch, trigger " + event.getMsgAction() + ":"
						+ event.getTriggerID() + ", session " + mps.getTriggerAction() + ":" + mps.getTriggerID());
			}
			LocMessage lm = new LocMessageImpl(MsgPresMessages.QA_INVALID_TRIGGER_DATA_0);
			LogUtil.log(LOGGER, CLS, MTHhma, lm);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
			prepareEntryJsp(scc, bhr);
			return;
		}

		// An action the current state does not offer is dropped silently. Only a log entry is
		// written, and no JSP or redirect is set.
		if (mps.getMessageActions() == null
				|| !mps.getMessageActions().contains(event.getMsgAction())) {
			if (trcfine) {
				LOGGER.logp(Level.FINE, CLS, MTHhma, "action not selectable: " + event.getMsgAction());
			}
			LocMessage lm = new LocMessageImpl(MsgPresMessages.QA_INVALID_ACTION_FOR_STATE_0);
			LogUtil.log(LOGGER, CLS, MTHhma, lm);
			return;
		}

		// Only one trigger may run on a state at a time. A second concurrent trigger is turned
		// away with a locked-session message rather than waiting.
		boolean locked = mps.tryLockState();
		if (!locked) {
			if (trcfine) {
				LOGGER.logp(Level.FINE, CLS, MTHhma, "state is locked");
			}
			LocMessage lm = new LocMessageImpl(MsgPresMessages.LOCKED_SESSION_DATA_0);
			Msg2Jsp.addMessage(scc.getRequest(), lm);
			prepareEntryJsp(scc, bhr);
			return;
		}
		try {

			evalMessageAction(scc, mps, bhr, event);

		} finally {

			// The state lock is released even when evalMessageAction throws, so later triggers on
			// the same state are not blocked.
			mps.unlockState();
		}

	}

	/**
	 * Evaluate an action specifier.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param mps
	 *            a message processing state object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param event
	 *            the request event (parsed pathinfo).
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected void evalMessageAction(
			ServletCallContext scc,
			MsgPState mps,
			BasicHttpResult bhr,
			QAAction.Event event)
			throws LocException {

		boolean showusermsg = false;

		// special case of retype
		QAMsgAction action = event.getMsgAction();
		// Retype check. The session starts with getInitialRetypeCount() tries, which is 3. Each
		// failed check lowers the count by one. With 3 tries, the third failure reaches 0 and the
		// action is forced to REJECT.
		if (mps.getOpMode().isMessageRetypeable() && action == QAMsgAction.ACCEPT) {
			showusermsg = true;
			MPSession mpsess = mps.getMPSession();

			// check and perform retry arithmetics
			List<ProblemNotice> notices = mpsess.checkRetypedData("@NOSESSION@");
			// A null notice list means the retyped data matched, so the counter is left unchanged.
			if (notices != null) {
				int retries = mpsess.getRetryCount() - 1;
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(Level.FINE, CLS, MTHema, "retype failed, new counter " + retries);
				}
				mpsess.setRetryCount(retries);
			}

			// check if remaining counter allows to proceed
			if (mpsess.getRetryCount() <= 0) {

				// force rejection
				action = QAMsgAction.REJECT;
				LocMessage uimsg = new LocMessageImpl(MsgPresMessages.RETYPE_FAILED_TOO_OFTEN_0);
				Msg2Jsp.addMessage(scc.getRequest(), uimsg);

			} else if (notices != null) {

				// With failures but tries left, no user-message page is shown. The page is
				// redisplayed with the notices instead.
				showusermsg = false;

				mpsess.setNotices(notices);
				bhr.setRedirect("/pres/show");

				return; // stay on page to prevent circumventing the retype

			} else {

				LocMessage uimsg = new LocMessageImpl(MsgPresMessages.RETYPE_SUCCESSFUL_0);
				Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			}
		}

		// handle requested server action as appropriate
		switch (action) {

		case QUIT:

			// release the message lock, if any
			handleMessageUnlock(scc, bhr, mps, (String) null);
			break;

		case SUBMIT:
		case SAVE_DRAFT:
		case SAVE_TEMPLATE:
		case ACCEPT:
		case REJECT:

			// FAIL is the default, so an exception from saveForRouting is reported as a failed
			// save with the message id.
			ReturnStatus status = ReturnStatus.FAIL;
			try {

				status = saveForRouting(scc, mps, action);

			} catch (LocException lx) {

				Msg2Jsp.addMessage(scc.getRequest(), lx);
			}

			switch (status) {
			case INFO:
				// action accepted: info message must be prepared for processing below
				showusermsg = true;
				break;
			case FAIL:
				// action rejected: fail message must be prepared for processing below
				LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MESSAGE_NOT_SAVED_1, new Object[] { String
						.valueOf(mps.getMessageMO().getID().getNumeral()) });
				Msg2Jsp.addMessage(scc.getRequest(), uimsg);
				showusermsg = true;
				break;
			default:
				break;
			}
			break;

		// Only the listed actions are handled. Any other action that passes the session checks
		// ends in a runtime exception.
		default:
			throw new UnsupportedOperationException(String.valueOf(event));
		}

		// working session for this message context is no longer needed
		scc.getRequest().getSession(true).removeAttribute(MsgPState.LOOKUP_KEY);

		String exitlink = getExitLink(scc, mps.getMessageMO().getQueueMO());
		// When user messages are pending, the exit page shows them. Otherwise the browser is
		// redirected straight to the queue list.
		if (showusermsg) {

			// stay on page to show user messages
			scc.getRequest().setAttribute(VAR_QA_EXIT_LINK, exitlink);
			bhr.addJsp(JSP_LEAVE);

		} else {

			bhr.setRedirect(exitlink);
		}

	}

	/**
	 * Save the message described by the message session.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param mps
	 *            a message processing state object.
	 * @param action
	 *            the action performed on the message(to be saved)
	 * @return a return status OK (everything in order), INFO (user-messages
	 *         are prepared), FAIL (further processing is aborted).
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected final ReturnStatus saveForRouting(
			ServletCallContext scc,
			MsgPState mps,
			QAMsgAction action)
			throws LocException {

		// New messages carry NEW_MESSAGE as their id. They are added to the queue, while existing
		// ones are re-locked and updated.
		MessageMO msgmo = mps.getMessageMO();
		QueueMO qmo = msgmo.getQueueMO();

		// get queue security filter

		QueueSecFilter qsf = obtainQueueSecFilter(scc, qmo.getInstanceID(), qmo.getOrgUnitID(), qmo.getID(),
				Action.USE, (QAState) null);
		if (qsf == null) {
			return ReturnStatus.FAIL;
		}

		// get action specific security requirements, if any
		Action secact = getSecurityAction(scc, mps, action);

		// create current action log entry spec
		boolean isnew = MessageID.NEW_MESSAGE.equals(msgmo.getID());
		ERCurrentActionSpec cas = CurrentActionHelper.getSpec(scc.getUserIdentity(), qmo.getID(), action, isnew);

		// prepare queue access

		QcOrganizer qorz = queue_service.getQueueManager(qsf, getContextOU(scc));
		QcQueue que = null;
		MessageModifier mm = (MessageModifier) null;
		ReturnStatus result = ReturnStatus.OK;
		List<? extends com.ibm.dnp.nlsutil.Message> uimsgs = null;

		if (isnew) {

			// add new message to queue

			mm = qorz.newMessage(msgmo);
			uimsgs = QAUtil.updateMessage(mm, msginfo_service, mps, action, cas, false);

			que = qorz.getQueue(qmo, Action.USE);

			// The queue assigns the real id on add. It is passed to the exit link so the list page
			// can point at the new message.
			MessageID mid = que.addMessage(mm, secact);
			setExitInfoNewMsg(scc, action, mid);

		} else {

			// prepare update of existing message

			long msgnum = msgmo.getID().getNumeral();
			boolean nowpar = MsgPState.Parsability.NOW_PARSABLE.equals(mps.getParsability());

			que = qorz.getQueue(qmo, Action.USE);
			mm = que.getMessageLocked(msgmo.getID(), secact);

			// Check if the double authorization policy is violated:
			if (qmo.getID().getPurpose() == QueuePurpose.DOUBLEAUTH
					&& mm != null && mm.isLastChangingUserSelf()) {

				LocMessage uimsg = new LocMessageImpl(MsgPresMessages.MESSAGE_ACTION_NOT_PERMITTED_2,
						new Object[] { action.name(), String.valueOf(msgmo.getID().getNumeral()) });
				Msg2Jsp.addMessage(scc.getRequest(), uimsg);
				result = ReturnStatus.FAIL;

				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLS, MTHsfr, " denied " + action.name()
							+ " on msg " + msgmo.getID().getNumeral()
							+ " because of DOUBLE AUTHORIZE");
				}

				try {
					mm.unlock();
				} catch (LocException lx) {
					Msg2Jsp.addMessage(scc.getRequest(), lx);
				}
			} else {

				// If message not null, go ahead with the update

				if (mm != null) {

					// Header and content are written into the modifier first. update() then stores
					// them.
					uimsgs = QAUtil.updateMessage(mm, msginfo_service, mps, action, cas, nowpar);
					mm.update();

				} else {

					LocMessage uimsg = new LocMessageImpl(MsgPresMessages.QA_MESSAGE_NOT_IN_QUEUE_2, new Object[] {
							String.valueOf(msgnum), que.getID().toStringID() });
					Msg2Jsp.addMessage(scc.getRequest(), uimsg);
					result = ReturnStatus.FAIL;
				}

			}

		}

		// prepare user messages, if any
		if (uimsgs != null && !uimsgs.isEmpty()) {
			for (com.ibm.dnp.nlsutil.Message uimsg : uimsgs) {
				Msg2Jsp.addMessage(scc.getRequest(), uimsg);
			}
			result = ReturnStatus.INFO;
		}

		return result;
	}

	/**
	 * Unlock the locked message associated with the passed message session
	 * object.
	 * The service object of this servlet may try to release a potential lock
	 * for the message.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param mps
	 *            a message processing state object.
	 * @param exitlink
	 *            the complete exit link, if known, else null.
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	private final void handleMessageUnlock(
			ServletCallContext scc,
			BasicHttpResult bhr,
			MsgPState mps,
			String exitlink)
			throws LocException {

		boolean trcfiner = LOGGER.isLoggable(Level.FINER);
		if (trcfiner) {
			LOGGER.entering(CLS, MTHhmu, new Object[] {
					scc,
					mps,
					mps.getMessageMO().getID() });
		}

		MessageMO mmo = mps.getMessageMO();
		QueueMO qmo = mmo.getQueueMO();
		OperationMode opmode = mps.getOpMode();

		// Nothing to unlock for viewing, or for new messages outside the draft queue. Edits and
		// draft creation hold a queue lock that must be released.
		if (OperationMode.VIEW.equals(opmode)
				|| OperationMode.VIEW_RETYPE.equals(opmode)
				|| (OperationMode.CREATE.equals(opmode) && qmo.getID().getType() != QueueType.DRAFT)) {

			// is view or (new and other than draft) -> no lock, we're done

		} else {

			// is edit or (create and draft)

			QueueSecFilter qsf = obtainQueueSecFilter(scc, qmo.getInstanceID(), qmo.getOrgUnitID(), qmo.getID(),
					Action.USE, (QAState) null);

			if (qsf == null) {

				// A null exit link means the caller wants this method to supply the exit page on
				// failure. Any non-null value suppresses it.
				if (exitlink == null) {
					prepareExitJsp(scc, bhr, (QueueMO) null);
				}

			} else {

				try {

					QcOrganizer qorz = queue_service.getQueueManager(qsf, getContextOU(scc));
					qorz.releaseLock(mmo.getID());

				} catch (LocException lx) {

					Msg2Jsp.addMessage(scc.getRequest(), lx);
					if (exitlink == null) {
						prepareExitJsp(scc, bhr, (QueueMO) null);
					}
				}

				if (trcfiner) {
					LOGGER.exiting(CLS, MTHhmu);
				}

			}

		}

	}

	/**
	 * Construct user-action-info.
	 * Construction of the user-action-info object and reporting of the
	 * result depends upon the message action, the type of queue and the
	 * arguments' contents.
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param acty
	 *            the action type
	 * @param qmo
	 *            the queues' message object
	 */
	protected UserActionInfo getUserActionInfo(
			ServletCallContext scc,
			BasicHttpResult bhr,
			QAAction.ActionType acty,
			QueueMO qmo) {

		UserActionInfo result = (UserActionInfo) null;

		// determine action
		try {

			// A failed lookup returns null, after queueing the exit page, so callers only need to
			// return.
			result = QASupportedActions.determineUserActionInfo(acty, qmo.getID());

		} catch (LocException lx) {

			Msg2Jsp.addMessage(scc.getRequest(), lx);
			prepareExitJsp(scc, bhr, (QueueMO) null);
		}

		return result;
	}

	/**
	 * How many times a retypeable message may be send for processing.
	 * 
	 * @return A value which indicates the initial number of retries.
	 */

	protected int getInitialRetypeCount() {

		return 3;
	}

	/**
	 * Return the comment of the entry-repair section of the header, if any.
	 */

	protected String getComment(ComIbmDniHeader comibmdni) throws LocException {

		String result = null;

		if (comibmdni == null) {
			return result;
		}

		ERSection ersection = comibmdni.getEntryRepairSection();
		if (ersection == null) {
			return result;
		}

		result = ersection.getComment();
		return result;
	}

	/**
	 * How long a comment may be.
	 * 
	 * @param qid
	 *            the queues' identifier.
	 * @return A value which indicates the maximum length of the message's
	 *         comment text.
	 */

	protected int getCommentLimit(QueueID qid) {

		int limit = 0;
		if (qid.getType() == QueueType.TEMPLATE) {
			limit = 240;
		} else {
			limit = 4000;
		}
		return limit;
	}

	/**
	 * Return the security action for a message action.
	 * Specific checks to be performed when a message is accessed.
	 * 
	 * @param scc
	 *            servlet call context.
	 * @param mps
	 *            the message processing state.
	 * @param mact
	 *            the desired message action.
	 * @return a security action identifier, or null if no additional checks
	 *         are required to be performed/evaluated.
	 * @throws LocException
	 *             in case of some error.
	 */
	protected Action getSecurityAction(
			ServletCallContext scc,
			MsgPState mps,
			QAMsgAction mact)
			throws LocException {

		Action secact = (Action) null;

		switch (mact) {

		case SUBMIT:
		case ACCEPT:
		case REJECT:
			secact = Action.EDIT;
			break;

		case SAVE_DRAFT:
		case SAVE_TEMPLATE:
			secact = Action.EDIT;
			break;

		default:
			break;
		}

		return secact;
	}

	/**
	 * Prepare the default entry jsp page and action link.
	 * 
	 * @param scc
	 *            the servlet call context: user-interface object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 */

	protected void prepareEntryJsp(ServletCallContext scc, BasicHttpResult bhr) {

		scc.getRequest().setAttribute(VAR_QA_NEXT_LINK, "/pres/show");
		bhr.addJsp(JSP_ENTER);
	}

	/**
	 * Prepare the default exit jsp page and action link.
	 * 
	 * @param scc
	 *            the servlet call context: user-interface object.
	 * @param quemo
	 *            the default queues' queue-message object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 */

	protected void prepareExitJsp(
			ServletCallContext scc,
			BasicHttpResult bhr,
			QueueMO quemo) {

		String exitlink = getExitLink(scc, quemo);
		scc.getRequest().setAttribute(VAR_QA_EXIT_LINK, exitlink);
		bhr.addJsp(JSP_LEAVE);
	}

	/**
	 * Report the newly created message-id to the exit action.
	 * <p>
	 * Used to keep track of message creation and facilitate the
	 * editing of messages that have just been created.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param action
	 *            the message action.
	 * @param msgid
	 *            the message' identifier.
	 */

	protected void setExitInfoNewMsg(
			ServletCallContext scc,
			QAMsgAction action,
			MessageID msgid) {

		if (action == null || msgid == null) {
			return;
		}

		ERMessageOp mop = null;
		switch (action) {
		case SUBMIT:
			mop = ERMessageOp.CREATE_MESSAGE;
			break;
		case SAVE_DRAFT:
			mop = ERMessageOp.CREATE_DRAFT;
			break;
		case SAVE_TEMPLATE:
			mop = ERMessageOp.CREATE_TEMPLATE;
			break;
		default:
			break;
		}

		// Only creating actions report exit info, encoded as ximop and ximid query parameters. For
		// example, a draft saved as 42 gives ximop with the draft key and ximid=42.
		if (mop != null) {

			StringBuilder sb = new StringBuilder(40);
			sb.append("ximop").append('=').append(mop.getKey());
			sb.append('&').append("ximid").append('=').append(msgid.getNumeral());

			scc.getRequest().setAttribute(ATTR_EXIT_INFO, sb.toString());
		}
	}

	/**
	 * Return the message's exit-link
	 * 
	 * @param scc
	 *            servlet call context (where the exit-information may be).
	 * @param qmo
	 *            the active queue's message object.
	 * @return the complete exit link URI for the passed queue and the
	 *         exit-information available in the request object.
	 */
	protected String getExitLink(ServletCallContext scc, QueueMO qmo) {

		// make-up the URL: /quemsg/messages/v/name/oname/qid
		StringBuilder sb = new StringBuilder(120);

		// Without a queue, the exit link leads to the queue list. Exit info is appended as the
		// query in both cases.
		if (qmo != null) {

			sb.append("/quemsg/messages/v/");
			sb.append(qmo.getInstanceID().getName()).append('/');
			sb.append(qmo.getOrgUnitID().getName()).append('/');
			sb.append(qmo.getID().toStringID());

		} else {

			sb.append("/quemsg/queues");
		}

		// Remember the optional information on the actions taken
		String xi = (String) scc.getRequest().getAttribute(ATTR_EXIT_INFO);
		if (xi != null) {
			sb.append('?').append(xi);
		}

		return sb.toString();

	}

	/**
	 * Handle multiple message opening.
	 * <p>
	 * Transfers control to a user message that asks the user.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @param lm
	 *            the message to be shown to the user.
	 */

	protected void handleMultipleMsgOpening(ServletCallContext scc, BasicHttpResult bhr, LocMessage lm) {

		MsgPState existingState = (MsgPState) scc.getRequest().getSession(true).getAttribute(MsgPState.LOOKUP_KEY);
		// The earlier state is marked not obsolete here, so a confirmation that is not followed
		// warns again.
		existingState.setObsolete(false);

		// Next repeats the current request. Together with the obsolete toggle, or an explicit
		// proceed, that lets the open go ahead.
		String nextlink = scc.getRequest().getRequestURI();
		scc.getRequest().setAttribute(VAR_QA_NEXT_LINK, nextlink);

		// Second access for exit link. For this case only.
		String exitlink = (String)
				scc.getRequest().getSession(true).getAttribute("hiddenexitlink");
		scc.getRequest().setAttribute(VAR_QA_EXIT_LINK, exitlink);

		bhr.addJsp(JSP_ENTER_MULTI);
		Msg2Jsp.addMessage(scc.getRequest(), lm);

	}

	/**
	 * Check if a message is already opened in this session.
	 * <p>
	 * Check for the presence of an existing MsgPState session attribute
	 * and its operation mode.
	 * If the user chose to proceed, the active message is unlocked.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param bhr
	 *            the basic-http-result of this servlet.
	 * @return the active message's identifier:
	 *         <ul>
	 *         <li>0: no other message is active, the requested may be locked.
	 *         <li>n: another message (id=n) is active, this action must be
	 *         suppressed.
	 *         </ul>
	 * @throws LocException
	 *             if an irregular condition occurs.
	 */

	protected Long msgAlreadyOpened(ServletCallContext scc, BasicHttpResult bhr) throws LocException {

		Parameters para = getParameters(scc);
		String action = para.getValue("action");

		MsgPState existingState = (MsgPState) scc.getRequest().getSession(true).getAttribute(MsgPState.LOOKUP_KEY);

		// process proceed action under these circumstances
		if (action != null && action.equalsIgnoreCase("proceed")) {

			// unlock active message
			if (existingState != null) {
				// The request URI is passed as the exit link so the unlock never adds the exit JSP
				// to this response.
				handleMessageUnlock(scc, bhr, existingState, scc.getRequest().getRequestURI());
			}

			// we're okay ready to continue, lock is gone
			return (Long) 0L;
		}

		if (existingState == null) {
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.logp(Level.FINEST, CLS, MTHmao, "MsgPState is null");
			}
			// No current opened message in session. Proceed
			return (Long) 0L;
		}

		if (LOGGER.isLoggable(Level.FINEST)) {
			String msgId = Long.toString(
					existingState.getMessageMO().getID().getNumeral());
			LOGGER.logp(Level.FINEST, CLS, MTHmao, "msgid: " + msgId + ", MsgPState is not null. ID="
					+ existingState.getMessageMO().getID().getNumeral());
		}

		// check validity of existing state here ..

		if (!existingState.getOpMode().isMessageEditable()
				&& !existingState.getOpMode().isMessageRetypeable()) {
			existingState.setObsolete(false);
			return (Long) 0L;
		}

		// The obsolete flag makes a warning that can be answered by repeating the request. The
		// first request for another editable message marks the open state obsolete and returns its
		// id, so the user is warned. An identical second request finds the flag set, clears it and
		// returns 0, so opening goes ahead. For example, with message 17 open, the first try
		// returns 17 and the second returns 0.
		if (!existingState.isObsolete()) {

			// Setting the flag here is what lets the next identical request through without an
			// explicit proceed.
			existingState.setObsolete(true);
			return (Long) existingState.getMessageMO().getID().getNumeral();

		} else {
			existingState.setObsolete(false);
			return (Long) 0L;
		}

	}

	/**
	 * Save the exit link in the session object.
	 * <p>
	 * Save in the session object as this information is needed
	 * for the multi-opening case.
	 * Replaces potentially earlier contents.
	 * </p>
	 * 
	 * @param scc
	 *            the servlet call context: request object.
	 * @param quemo
	 *            the active queue's message object.
	 */

	protected void createExitLink(
			ServletCallContext scc,
			QueueMO quemo) {
		String exitlink = getExitLink(scc, quemo);
		// Kept in the session, so the multi-opening page of a later request can still find the way
		// back.
		scc.getRequest().getSession(true).setAttribute("hiddenexitlink", exitlink);
	}

}
