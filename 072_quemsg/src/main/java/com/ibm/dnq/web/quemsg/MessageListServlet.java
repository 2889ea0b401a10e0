package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.queue.QcMessage;
import com.ibm.dnq.queue.QcOrganizer;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.util.LocMessageListImpl;
import com.ibm.dnq.util.mear.XIEvaluator;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.CustomPageProperties;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** 
 **** List message headers in a selected queue, and provide some simple
 **** actions on selected messages.
 ***/

public final class MessageListServlet extends MLBaselet {


    //============================================================================
    //====  Constants
    //============================================================================

    private static final String CLS = MessageListServlet.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHeva = "evalAction";
    private static final String MTHhsf = "handleSubmitForm";
    private static final String MTHhbu = "handleBatchUnlock";
    private static final String MTHhba = "handleBatchAction";
    private static final String MTHhbr = "handleBatchRelocation";

    public static final String JSP_USER_MESSAGES = "/WEB-INF/jsp/user-messages.jsp";
    public static final String JSP_MSG_LIST      = "/WEB-INF/jsp/MessageList.jsp";
    public static final String JSP_ERR_LIST      = "/WEB-INF/jsp/ErrorList.jsp";

    //============================================================================
    //====  Page properties as static content
    //============================================================================

    private static final CustomPageProperties PAGE_PROPERTIES;
    static {
        CustomPageProperties cpp = new CustomPageProperties();
        cpp.setTitle("Message List - Entry & Repair");
        cpp.addStylesheets(new String[]{"/quemsg/css/styles.css"});
        cpp.setBodyHandler("onresize", "adjustMTab();");
        cpp.setBodyHandler("onload",   "adjustMTab();");
        PAGE_PROPERTIES = cpp;
    }

    //############################################################################
    //####  HELPER CLASS LocMessageListImpl in batch action
    //############################################################################

    /** A helper class for batch operations. Extends a message list to be able
        to hold message and also keep track of successful and undone changes.
        It isn't thread safe. */
    private class BatchResult extends LocMessageListImpl {
        /**
         * The counts start at zero for every new batch; each batch method creates its own instance
         * per request.
         */
        private int success_count;
        private int problem_count;

        /** register a successful modification */
        public final void countSuccess() { this.success_count++;}

        /** register an undone modification */
        public final void countProblem() { this.problem_count++;}

        /** obtain the number of successful changes */
        public int getSuccessCount() { return this.success_count; }

        /** obtain the number of problems */
        public int getProblemCount() { return this.problem_count; }

    } // BatchResult

    /////////////////////////////////////////////////////////////////////////////
    ////  MLBaselet METHODS           
    /////////////////////////////////////////////////////////////////////////////

    /** Initialize the jsps that are common for all displays. */
    @Override
    protected void initDefaultHeaderJsps() {
        // WARNING: superclass already initializes the header jsps
        // ASSUMPTION: super's method merely appends to the list
        // so no need to clear the list before calling
        super.initDefaultHeaderJsps();
        // The user-messages JSP is added after the superclass headers, so it renders after them
        // and before the page body.
        default_header_jsps.add(JSP_USER_MESSAGES);
    }


    /** Action phase related to the message list and the selected queue. */

    protected void executeActionPhase(final ServletCallContext scc, BasicHttpResult bhr)
            throws LocException {

        // check for errors returned by the extended information

        if (XIEvaluator.haveExtraInfo(scc.getRequest())) {
            // Errors from the extended information are added to the request message list, created
            // on demand, before the action is evaluated.
            XIEvaluator.evalExtraInfo(getParameters(scc), Msg2Jsp.getMessageList(scc.getRequest(), true));
        }

        // determine the mlstate if any, and interpret the query string

        MLState state = null;
        {   HttpSession sess = scc.getRequest().getSession(true); // forced session
            state = (MLState) sess.getAttribute(MLState.LOOKUP_KEY);
        }

        // evaluate and execute any actions requested

        this.evalAction(scc, state, bhr, scc.getRequest().getPathInfo());

    } // executeActionPhase


    /** Render the normal jsp output. */
    protected void executeRenderPhase
        (final HttpServletRequest request, final HttpServletResponse response, BasicHttpResult bhr)
            throws ServletException, IOException {

        request.setAttribute("pageprops", PAGE_PROPERTIES);
        response.setContentType("text/html;charset=UTF-8");

        ArrayList<String> jsps = new ArrayList<String>();

        // set up the list of standard jsps

        jsps.addAll(default_header_jsps);

        // determine the included jsp (if possible)

        MLState state = null;
        {   HttpSession sess = request.getSession(true); // forced session
            state = (MLState) sess.getAttribute(MLState.LOOKUP_KEY);
        }

        // Without session state there is no queue to list, so the error list is shown instead of
        // the message list.
        if (state != null) {
            // travelling data for a url link
            UrlGenerator urlgen = new UrlGenImpl(request.getContextPath() + request.getServletPath());
            request.setAttribute("mlstate", state);
            request.setAttribute("mlaction", new MLAction(state, urlgen));
            jsps.add(JSP_MSG_LIST);
        }
        else {
            jsps.add(JSP_ERR_LIST);
        }

        // add standard include for common information
        jsps.addAll(default_footer_jsps);

        // now execute the include calls for all jsps in the list

        includeAll(request, response, jsps);

    } // executeRenderPhase

    /////////////////////////////////////////////////////////////////////////////
    ////  MESSAGE LIST METHODS           
    /////////////////////////////////////////////////////////////////////////////


    /**
     *** Evaluate the navigation path, and execute any actions requested.
     *** @param state the message list sofar active, null if none
     *** @param path contains part of the URL that encodes the user's
     *** intention i.e. which action is requested
     *** @exception LocException may be thrown when navigating to other pages
     **/

    protected void evalAction(final ServletCallContext scc, MLState state,
                              BasicHttpResult bhr, final String path)
            throws LocException {

        MLAction.Event event = null;
        try { event = MLAction.parseAction(path);}
        catch (RuntimeException rtx) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.logp(Level.FINE, CLS, MTHeva, path, rtx);
            }
            // The exception text itself is the single argument of the user message, so the user
            // sees why the path was rejected.
            LocMessage uimsg = new LocMessageImpl(WebUtilMessages.INVALID_URL_PATH_1, new Object [] {String.valueOf(rtx)});
            Msg2Jsp.addMessage(scc.getRequest(), uimsg);
        }
        // A null event means either the path could not be parsed (the message is already queued
        // for the page) or no action was encoded; in both cases the page renders with the current
        // session state.
        if (event == null) { return;}

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, CLS, MTHeva, String.valueOf(event));
        }

        switch (event.getType()) {
        case ACCESS_QUEUE :
        case VISIT_QUEUE  :
            {   // if the chosen queue is a main, for creation of postprocessing, then navigate
                // to view-message with an empty message

                QueueMO quemo = this.determineQueue(scc, event);

                // Only a MAIN queue with purpose CREATE leads straight to message creation; a
                // TEMPLATE queue of the same purpose still shows its list.
                if ((quemo != null) && (QueuePurpose.CREATE.equals(quemo.getID().getPurpose()))
                    && QueueType.MAIN.equals(quemo.getID().getType()))
                {
                    String target = CrossLinks.linkCreateMessage(scc.getRequest().getContextPath(), quemo);
                    String qs = scc.getRequest().getQueryString();
                    // The original query string is carried over to the create-message page, so
                    // parameters given for the queue reach the new message view.
                    if ((qs != null) && (qs.length() > 0)) {target += "?" + qs;}
                    bhr.setRedirect(target);
                    // Clearing quemo makes handleSelectQueue below drop the session state rather
                    // than load a list that will never be shown.
                    quemo = null; // do not render MessageList.jsp
                }
                // ACCESS_QUEUE forces a reload of the message list even when the same queue is
                // already selected; VISIT_QUEUE reuses the session state if the queue is
                // unchanged. After a redirect quemo is null, so the session state is removed
                // instead.
                boolean refresh = (event.getType() == MLAction.ActionType.ACCESS_QUEUE);
                state = this.handleSelectQueue(scc, state, quemo, refresh);
            }
            break;

        case CHANGE_QUEUE :
            {   // redirect to the list of all queues
                state = this.handleSelectQueue(scc, state, null, false);
                bhr.setRedirect(CrossLinks.linkQueueList(scc.getRequest().getContextPath()));
            }
            break;

        case SUBMIT_LIST :
            {
                if (state != null) { this.handleSubmitForm(scc, state, bhr, event);}
                else {
                    LocMessage um = new LocMessageImpl(WebUtilMessages.NO_SESSION_DATA_0);
                    Msg2Jsp.addMessage(scc.getRequest(), um);
                }
            }
            break;

        default: { /* ignore unknown action */}
        } // end switch event.getType()

    } // end method evalAction


    /** Change the queue to a new queue, except if the old queue already
        is the right one. End or erase the session data. Return the new
        message list state object.
        param quemo null if none, else rerquested queue model object
        param refresh whether to refresh even if the old queue equals the new
    **/
    protected MLState handleSelectQueue(final ServletCallContext scc, MLState state,
                                        QueueMO quemo, final boolean refresh)
            throws LocException {

        HttpSession sess = null;

        if (quemo == null) {
            // remove the state information and return
            sess = scc.getRequest().getSession(false);
            if (sess != null) { sess.removeAttribute(MLState.LOOKUP_KEY);}
            return null;
        }
        // Reuse is only possible when both a prior state exists and it holds the same queue;
        // equalsMO compares model objects, not references.
        if (!refresh && (state != null) && (quemo.equalsMO(state.getQueue()))) {
            // continue with the current data displayed
            return state;
        }

        // de-select the current queue
        sess = scc.getRequest().getSession(true);
        // The old state is removed before initState runs, so if initState or refreshMessageList
        // throws, the session holds no stale list of the previous queue.
        sess.removeAttribute(MLState.LOOKUP_KEY);
        state = null;

        // select the requested queue
        state = this.initState(scc, quemo);
        // refresh the info for the newly selected queue
        this.refreshMessageList(scc, state);
        // done with the newly selected queue
        sess.setAttribute(MLState.LOOKUP_KEY, state);
        // The state is stored in the session only after a successful refresh, so the session never
        // holds a half-built state.
        return state;

    } // end method handleSelectQueue


    /** Handle the input from a message list panel. May be the
        readMessage button at the left side, or a button from
        the action bar.
    **/
    protected void handleSubmitForm(final ServletCallContext scc, MLState state,
                                    BasicHttpResult bhr,
                                    final MLAction.Event ignore)
            throws LocException {

        MLParams.Event event = MLParams.interpretParams(state, getParameters(scc));
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, CLS, MTHhsf, String.valueOf(event));
        }

        switch(event.getType()) {
        //////////////////////////////////////////////////////////////////////
        /////  MESSAGE ACTIONS  
        //////////////////////////////////////////////////////////////////////
        case MESSAGE_ACTION:
            {
                switch (event.getMAction()) {
                case DELETE:
                    // fall-through
                case REDIRECT:
                    // fall-through
                case RETRY_ROUTING:
                    // fall-through
                case UNDO_REDIRECT:
                    // The message ID from the form is acted on only if it is still in the current
                    // list state; an ID that is not found is silently ignored and nothing is
                    // marked.
                    if (this.getMInfo(state, event.getMessageID()) != null) {
                        state.markMessage(event.getMessageID());
                        this.handleMessageAction(scc, state, event);
                    }
                    break;
                case UNLOCK:
                    // Unlock does not check the list or mark the message, unlike the other
                    // single-message actions.
                    this.handleMessageUnlock(scc, state, event);
                    break;
                case COPY:
                    // fall-through
                case MOVE:
                    if (this.getMInfo(state, event.getMessageID()) != null) {
                        state.markMessage(event.getMessageID());
                        this.handleMessageRelocation(scc, state, event);
                    }
                    break;
                // OPEN marks the message when it is known, then deliberately falls through to
                // VIEW; VIEW redirects even for an ID not found in the list.
                case OPEN:
                    if (this.getMInfo(state, event.getMessageID()) != null) {
                        state.markMessage(event.getMessageID());
                    }
                    // fall-through to a redirect to the queue access
                case VIEW:
                    bhr.setRedirect(CrossLinks.linkQueueAccess(state.getQueue(),
                                                 event.getMessageID(), event.getMAction()));
                    break;
                default:
                    break;
                } // end of switch on action
            }
            break;

        //////////////////////////////////////////////////////////////////////
        /////  BATCH ACTIONS / CHECKBOX ACTIONS  
        //////////////////////////////////////////////////////////////////////
        case BATCH_ACTION:
            {
                // An empty or missing selection is reported to the user and the list is shown
                // again without calling any batch handler.
                if ((event.getBatchIDs() == null) || event.getBatchIDs().isEmpty()) {
                    LocMessage lm = new LocMessageImpl(QueMsgMessages.BATCH_EMPTY_0);
                    LogUtil.log(LOGGER, CLS, MTHhsf, lm);
                    Msg2Jsp.addMessage(scc.getRequest(), lm);
                    break; // forward back to message list
                }

                // mark them so the batch information remains current
                // unless we repeat it. No marking for UNLOCK

                if (!MAction.UNLOCK.equals(event.getMAction())) {
                    for (MessageID mid : event.getBatchIDs()) {
                        if (this.getMInfo(state, mid) != null) {
                            state.markMessage(mid);
                        }
                    }
                }

                switch (event.getMAction()) {
                case DELETE: // fall-through
                case REDIRECT: // fall-through
                case RETRY_ROUTING: // fall-through
                case UNDO_REDIRECT:
                    this.handleBatchAction(scc, state, event);
                    break; // forward back to message list
                case COPY: // fall-through
                case MOVE:
                    this.handleBatchRelocation(scc, state, event);
                    break; // forward back to message list
                case UNLOCK:
                    this.handleBatchUnlock(scc, state, event);
                    break; // forward back to message list
                // Batch mode supports only the listed actions; OPEN, VIEW and other single-message
                // actions end up here with a message naming the action.
                default:
                    {
                        LocMessage lm = new LocMessageImpl(
                             QueMsgMessages.BATCH_ACTION_NOT_SUPPORTED_1, new Object [] {
                                     event.getMAction().getLocActionName()
                             });

                        LogUtil.log(LOGGER, CLS, MTHhsf, lm);
                        Msg2Jsp.addMessage(scc.getRequest(), lm);
                    }
                    break;
                }
            }
            break;

        //////////////////////////////////////////////////////////////////////
        /////  MESSAGE-LIST BUTTONS  
        //////////////////////////////////////////////////////////////////////


        case BUTTON_ACTION:
            // navigate to request-header for the new (+template) button
            this.handleButtonAction(scc, state, bhr, event);
            break;

        default:
            // unknown case -- nothing to do
            break;
        } // end switch

    } // end method handleSubmitForm

    /** Handle buttons of the message list.
     */
    private final void handleButtonAction(ServletCallContext scc, MLState state,
                                          BasicHttpResult bhr, MLParams.Event event)
            throws LocException {
        // new message / template

        if ((state == null) || (state.getQueue() == null)){return;}

        // verify correctness of request
        QueueID qid = state.getQueue().getID();


        switch (event.getButton()) {
        case CREATE_TEMPLATE :
            {
                // request for template
                if (qid.getPurpose() == QueuePurpose.CREATE) {
                    QueueMO mqmo = state.getQueue();
                    // From a TEMPLATE queue the current queue is used directly; from any other
                    // CREATE queue the TEMPLATE queue with the same name and org unit is built.
                    if (qid.getType() != QueueType.TEMPLATE) {
                        QueueID mqid = ModelBuilder.ID.getQueueID(qid.getName(),
                            QueueType.TEMPLATE, QueuePurpose.CREATE);
                        mqmo = ModelBuilder.MO.getQueueMO(
                            state.getQueue().getOrgUnitMO(), mqid);
                    }
                    // new
                    bhr.setRedirect(CrossLinks.linkCreateMessage(scc.getRequest().getContextPath(), mqmo));
                }
            }
            break;
        case CREATE_MESSAGE :
            {
                // request for normal message
                if ((qid.getPurpose() == QueuePurpose.CREATE)) {
                    QueueID mqid = ModelBuilder.ID.getQueueID(qid.getName(),
                        QueueType.MAIN, QueuePurpose.CREATE);
                    QueueMO mqmo = ModelBuilder.MO.getQueueMO(
                        state.getQueue().getOrgUnitMO(), mqid);
                    // new
                    bhr.setRedirect(CrossLinks.linkCreateMessage(scc.getRequest().getContextPath(), mqmo));
                }
            }
            break;
        default: break;
        }

    } // end handleButtonAction

    //////////////////////////////////////////////////////////////////////
    /////  BATCH ACTIONS / CHECKBOX ACTIONS  
    //////////////////////////////////////////////////////////////////////
    
    /** Unlock the messages of the batch in the current queue.
     */
    protected final void handleBatchUnlock(
            final ServletCallContext scc, final MLState state, final MLParams.Event event)
                throws LocException {

        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
        if (trcfiner) { LOGGER.entering(CLS, MTHhbu, event);}

        OrgUnitMO ou = null;
        QueueSecFilter qsf = null;
        QcOrganizer qorz = null;
        QcQueue qobj = null;

        // first determine the OU
        try {

            // A failure to get the security filter or queue manager ends the batch before any
            // message is touched; the error is shown to the user.
            ou = state.getQueue().getOrgUnitMO();

            // now verify access to that org unit
            // doesn't throw is OU is known
            qsf  = security_factory.getQueueSecFilter(scc, ou); // may throw
            qorz = queue_service.getQueueManager(qsf, ou);

            // do not have the queue yet
            qobj = null;
        }
        catch (LocException lx) {
            if (trcfiner) {
                LOGGER.logp(Level.FINER, CLS, MTHhbu, "failed to obtain OU or security handler", lx);}
            Msg2Jsp.addMessage(scc.getRequest(), lx);
            return;
        }



        // now see which message we can process
        try { qobj = qorz.getQueue(state.getQueue(), Action.USE);}
        catch (LocException lx) {
            if (trcfiner) {
                LOGGER.logp(Level.FINER, CLS, MTHhbu, "could not obtain queue", lx);}
            Msg2Jsp.addMessage(scc.getRequest(), lx);
        }
        if (qobj == null) {
            if (trcfiner) {
                LOGGER.exiting(CLS, MTHhbu, "cannot start batch action");}
            return;
        }

        // now we can track the batch result
        BatchResult batsult = new BatchResult();

        // now take action per applicable message

        int noop = 0; // number of already unlocked messages
        for(MessageID mid : event.getBatchIDs()) {
            // only the selected checkboxes will get checked
            boolean success = false;
            try {
                // peek further in the queue
                QcMessage msg = qobj.peekMessage(mid, Action.VIEW);
                if (msg == null) {
                    LocMessage lm = new LocMessageImpl(QueMsgMessages.MESSAGE_NOT_IN_QUEUE_2,
                                                   new Object [] {
                                    String.valueOf(mid.getNumeral()), qobj.getID().getName()});
                    LogUtil.log(LOGGER, CLS, MTHhbu, lm);
                    batsult.addMessage(lm);
                }
                else if (!msg.isLocked()) {
                    // A message that is already unlocked counts as a success, so the reported
                    // count includes messages needing no change; noop is kept but not reported.
                    noop += 1;
                    success = true;
                }
                else
                if (!msg.isLockedBySelf()) {
                    // count skip, not success
                    LocMessage lm = new LocMessageImpl(
                                        QueMsgMessages.MESSAGE_LOCKED_BY_OTHER_USER_1,
                                            new Object [] { String.valueOf(mid.getNumeral())});
                    LogUtil.log(LOGGER, CLS, MTHhbu, lm);
                    batsult.addMessage(lm);
                }
                else {
                    // unlock always succeeds (?)
                    qorz.releaseLock(msg.getID());
                    success = true;
                }
            }
            catch (LocException lx) {
                batsult.addMessage(lx);
            }
            // Every selected ID adds exactly one to either success or problem count, so for 5 IDs
            // with 3 unlocked, success + problem = 5.
            if (success) {batsult.countSuccess();}
            else {batsult.countProblem();}
        } // end for

        LocMessage lm = null;

        if (batsult.getSuccessCount() > 0) {
            lm = new LocMessageImpl(QueMsgMessages.BATCH_UNLOCKED_1, new Object [] {batsult.getSuccessCount()});
            LogUtil.log(LOGGER, CLS, MTHhbu, lm);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
        }

        // The problem message gives the selection size and the failures, for example 5 and 2.
        if (batsult.getProblemCount() > 0) {
            lm = new LocMessageImpl(QueMsgMessages.BATCH_PROBLEMS_2,
                        new Object [] { event.getBatchIDs().size(), batsult.getProblemCount()});

            LogUtil.log(LOGGER, CLS, MTHhbu, lm);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
        }



        // now copy all the individual messages to the session list

        List<LocMessage> lmlist = batsult.getMessages();
        if (lmlist != null) {
            Msg2Jsp.getMessageList(scc.getRequest(), true).
                        addMessages(lmlist);
        }

        if (trcfiner) {
            LOGGER.exiting(CLS, MTHhbu, "batch executed");}

    } // end handleBatchUnlock

    //////////////////////////////////////////////////////////////////////

    /** Execute a batch action. The queue model and model object appear
        in the given state. We use the header-service to initiate
        actions on the messages identified in event.getBatchIDs().
     */
    protected final void handleBatchAction(final ServletCallContext scc, final MLState state, final MLParams.Event event)
            throws LocException {

        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
        if (trcfiner) { LOGGER.entering(CLS, MTHhba, event);}

        QcQueue qobj = null;
        try {
            // look up that queue -- will elicit security check
            qobj = this.accessQueue(scc, state.getQueue(), Action.USE);
        }
        catch (LocException lx) {
            if (trcfiner) {
                LOGGER.logp(Level.FINER, CLS, MTHhba, "could not access queue", lx);}
            Msg2Jsp.addMessage(scc.getRequest(), lx);
            return;
        }

        // we need to map the simple batch action to a routing action
        Action msecact = this.getSecurityAction(scc, state, event.getMAction());

        // now we can track the batch result
        BatchResult batsult = new BatchResult();


        // use routing action initiator helper class
        RoutingActionInitiator rai =
            new RoutingActionInitiator(this.header_service,
                                            scc.getUserIdentity(), qobj, false);

        // now take action per selected message

        for(MessageID mid : event.getBatchIDs()) {
            // only the selected checkboxes will get checked

            boolean success =
                rai.initiateSimpleAction(mid, event.getMAction(), msecact, batsult);

            if (success) {batsult.countSuccess();}
            else {batsult.countProblem();}
        } // end for

        LocMessage lm = null;

        if (batsult.getSuccessCount() > 0) {
            lm = new LocMessageImpl(QueMsgMessages.BATCH_ACTION_INITIATED_2, new Object [] {
                            event.getMAction().getLocActionName(), batsult.getSuccessCount()});

            LogUtil.log(LOGGER, CLS, MTHhba, lm);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
        }

        if (batsult.getProblemCount() > 0) {
            lm = new LocMessageImpl(QueMsgMessages.BATCH_PROBLEMS_2,
                        new Object [] { event.getBatchIDs().size(), batsult.getProblemCount()});

            LogUtil.log(LOGGER, CLS, MTHhba, lm);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
        }

        // now copy all the individual messages to the session list

        List<LocMessage> lmlist = batsult.getMessages();
        if (lmlist != null) {
            Msg2Jsp.getMessageList(scc.getRequest(), true).
                        addMessages(lmlist);
        }

        if (trcfiner) {
            LOGGER.exiting(CLS, MTHhba, "batch executed");}

    } // end handleBatchAction

    //////////////////////////////////////////////////////////////////////

    /** Execute a batch message relocation. The queue model and model object
        appear in the given state. We use the header-service to initiate
        relocations of the messages identified in event.getBatchIDs().
     */
    protected final void handleBatchRelocation(final ServletCallContext scc,
        final MLState state, final MLParams.Event event)
        throws LocException {

        final boolean trcfiner = LOGGER.isLoggable(Level.FINER);
        if (trcfiner) { LOGGER.entering(CLS, MTHhbr, event);}

        // Without a target queue the relocation silently does nothing; no user message is added.
        if (event.getTargetQueueID() == null) {
            if (trcfiner) {
                LOGGER.exiting(CLS, MTHhbr, "no target queue");}
            return;
        }

        OrgUnitMO oumo = state.getQueue().getOrgUnitMO();
        // The target queue is looked up in the org unit of the source queue, so copy or move only
        // works within that org unit.
        Action msecact = this.getSecurityAction(scc, state, event.getMAction());

        // An unknown or inaccessible target ends the batch before the source queue is opened; the
        // reason is only traced, not shown to the user.
        if (this.topology_service.getQueue(oumo, event.getTargetQueueID()) == null) {
            if (trcfiner) {
                LOGGER.exiting(CLS, MTHhbr, "target queue not accessible: "
                    + event.getTargetQueueID().toStringID() + " in " + state.getQueue().getOrgUnitMO());}
            return;
        }

        QcQueue sque = null;
        try {
            // source queue, look up that queue
            sque = this.accessQueue(scc, state.getQueue(), Action.USE); // --> security check
        }
        catch (LocException lx) {
            if (trcfiner) {
                LOGGER.logp(Level.FINER, CLS, MTHhbr, "could not access queue", lx);}
            Msg2Jsp.addMessage(scc.getRequest(), lx);
            return;
        }


        // now we can track the batch result
        BatchResult batsult = new BatchResult();



        // use routing action initiator helper class
        RoutingActionInitiator rai =
            new RoutingActionInitiator(this.header_service,
                                            scc.getUserIdentity(), sque, false);

        // now take action per applicable message

        for(MessageID mid : event.getBatchIDs()) {
            // only the selected checkboxes will get checked
            boolean success =
                rai.initiateTargetAction(mid, event.getMAction(),
                    msecact, event.getTargetQueueID(), batsult);

            if (success) {batsult.countSuccess();}
            else {batsult.countProblem();}
        } // end for

        LocMessage lm = null;

        if (batsult.getSuccessCount() > 0) {
            lm = new LocMessageImpl(QueMsgMessages.BATCH_ACTION_INITIATED_2, new Object [] {
                            event.getMAction().getLocActionName(), batsult.getSuccessCount()});

            LogUtil.log(LOGGER, CLS, MTHhbr, lm);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
        }

        if (batsult.getProblemCount() > 0) {
            lm = new LocMessageImpl(QueMsgMessages.BATCH_PROBLEMS_2,
                        new Object [] { event.getBatchIDs().size(), batsult.getProblemCount()});

            LogUtil.log(LOGGER, CLS, MTHhbr, lm);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
        }

        // now copy all the individual messages to the session list

        List<LocMessage> lmlist = batsult.getMessages();
        if (lmlist != null) {
            Msg2Jsp.getMessageList(scc.getRequest(), true).
                        addMessages(lmlist);
        }

        if (trcfiner) {
            LOGGER.exiting(CLS, MTHhbr, "batch executed");}

    } // end handleBatchRelocation

    //////////////////////////////////////////////////////////////////////

    /** Set up access to the desired queue. Does not yet refresh the list
        of messages.
        throws LocException if no access for any reason
    **/
    protected QcQueue accessQueue(final ServletCallContext scc,
                                                final QueueMO quemo, final Action secact)
                           throws LocException
    {
        // Org unit, security filter and queue manager are resolved fresh on every call; any
        // failure propagates as LocException to the caller.
        OrgUnitMO ou = quemo.getOrgUnitMO();

        // now verify access to that org unit
        // doesn't throw is OU is known

        QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, ou); // may throw
        QcOrganizer qorz = queue_service.getQueueManager(qsf, ou);

        // look up that queue
        QcQueue queso = qorz.getQueue(quemo, secact);

        return queso;

    } // end method accessQueue


}
