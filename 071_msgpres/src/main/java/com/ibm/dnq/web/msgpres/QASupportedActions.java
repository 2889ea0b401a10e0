package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.mpres.OperationMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/** Supported Actions for the Queue and Answer Area.
  * The operation mode and the supported message actions depend on the requested
  * action type and on the type and purpose of the selected queue.
  */
public final class QASupportedActions
{
    // CLASS data
    private static final String CLS = QASupportedActions.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    // METHOD data
    private static final String MTHiva = "invalidAction";


    /** Class implementing the interface for this class' result type data.
      */
    protected static final class UAIImpl implements UserActionInfo
    {
        // data members
        private OperationMode op_mode;
        private List<MessageAction> message_actions;

        // hidden
        private UAIImpl()
        {}

        // interface methods
        public final OperationMode getOpMode()
        {
            return this.op_mode;
        }
        public final List<MessageAction> getMessageActions()
        {
            return this.message_actions;
        }
    }

    // hidden
    private QASupportedActions()
    {}


    /** Determine the user action info for a given queue ID and action type.
      * The op mode and the supported message actions are determined from the queue ID and action type.
      * @param actype the action type
      * @param qid the ID of the queue about which the action request is directed
      * @return the determined user action info result
      * @throws LocException if the action is not supported for the queue
      */
    public static UserActionInfo determineUserActionInfo(QAAction.ActionType actype, QueueID qid) throws LocException
    {
        // Filled in by exactly one fill method below; an unsupported combination throws instead of
        // returning a half-filled result.
        UAIImpl result = new UAIImpl();
        switch (actype)
        {
            case VIEW:
                fillForView(result, actype, qid);
            break;
            case OPEN:
                fillForOpen(result, actype, qid);
            break;
            case CREATE:
            // INSTANTIATE is handled like CREATE, so it is subject to the same queue checks and
            // gets the same actions.
            case INSTANTIATE:
                fillForCreate(result, actype, qid);
            break;
            default:
                throw invalidAction(actype, qid);
        }
        return result;
    }

    /** Determine the User Action Info implementation content for view operations.
      */
    protected static final void fillForView(UAIImpl uai, QAAction.ActionType act, QueueID qid) throws LocException
    {
        // Viewing a retype queue uses its own mode, but in every view the only action offered is
        // QUIT.
        if (QueuePurpose.RETYPE.equals(qid.getPurpose()))
            uai.op_mode = OperationMode.VIEW_RETYPE;
        else
            uai.op_mode = OperationMode.VIEW;
        List<MessageAction> mal = Arrays.asList(new MessageAction[] {QAMsgAction.QUIT});
        uai.message_actions = Collections.unmodifiableList(mal);
    }

    /** Determine the User Action Info implementation content for open operations.
      */
    protected static final void fillForOpen(UAIImpl uai, QAAction.ActionType act, QueueID qid) throws LocException
    {
        // check for (type-) errors before ops mode is determined
        if ((qid.getType() != QueueType.MAIN)
            && (qid.getType() != QueueType.DRAFT)
            && (qid.getType() != QueueType.TEMPLATE))
        {
            // Rejected before the purpose switch, so no op mode is set for a queue type outside
            // MAIN, DRAFT and TEMPLATE.
            throw invalidAction(act, qid);
        }

        List<MessageAction> mal = null;
        // type is fine, and now switch by purpose
        uai.op_mode = OperationMode.VIEW;
        switch (qid.getPurpose())
        {
            // A template queue opened for creation is edited as a template: it can be saved as
            // template but never submitted or saved as a draft.
            case CREATE:
                if (qid.getType() != QueueType.TEMPLATE)
                {
                    uai.op_mode = OperationMode.CREATE;
                    mal = Arrays.asList(new MessageAction[] {MsgPMsgAction.VALIDATE, QAMsgAction.SUBMIT, QAMsgAction.SAVE_DRAFT, QAMsgAction.QUIT});
                }
                else
                {
                    uai.op_mode = OperationMode.EDIT;
                    mal = Arrays.asList(new MessageAction[] {MsgPMsgAction.VALIDATE, QAMsgAction.SAVE_TEMPLATE, QAMsgAction.QUIT});
                }
            break;

            case EDIT:
                uai.op_mode = OperationMode.EDIT;
                mal = Arrays.asList(new MessageAction[] {MsgPMsgAction.VALIDATE, QAMsgAction.SUBMIT, QAMsgAction.SAVE_DRAFT, QAMsgAction.QUIT});
            break;

            // Display offers SUBMIT without VALIDATE, although SUBMIT itself is marked as
            // requiring validation.
            case DISPLAY:
                uai.op_mode = OperationMode.DISPLAY;
                mal = Arrays.asList(new MessageAction[] {QAMsgAction.SUBMIT, QAMsgAction.QUIT});
            break;

            // Both authorization purposes share one mode and the accept/reject choice.
            case AUTHORIZE:
            case DOUBLEAUTH:
                uai.op_mode = OperationMode.AUTHORIZE;
                mal = Arrays.asList(new MessageAction[] {QAMsgAction.ACCEPT, QAMsgAction.REJECT, QAMsgAction.QUIT});
            break;

            case RETYPE:
                uai.op_mode = OperationMode.RETYPE;
                mal = Arrays.asList(new MessageAction[] {QAMsgAction.ACCEPT, QAMsgAction.REJECT, QAMsgAction.QUIT});
            break;

            default:
                // Any purpose not listed, including one added to QueuePurpose later, is refused
                // rather than given a default action set.
                throw invalidAction(act, qid);
        }
        // mal is non-null here because every case either assigns it or throws.
        uai.message_actions = Collections.unmodifiableList(mal);
    }

    /** Determine the User Action Info implementation content for create operations.
      */
    protected static final void fillForCreate(UAIImpl uai, QAAction.ActionType act, QueueID qid) throws LocException
    {
        // Creation needs a CREATE purpose and a MAIN or TEMPLATE queue; DRAFT queues are refused
        // here although fillForOpen accepts them.
        if (qid.getPurpose() != QueuePurpose.CREATE
            || ((qid.getType() != QueueType.MAIN) && (qid.getType() != QueueType.TEMPLATE)))
        {
            throw invalidAction(act, qid);
        }

        List<MessageAction> mal = null;
        uai.op_mode = OperationMode.CREATE;
        if (qid.getType() != QueueType.TEMPLATE)
            mal = Arrays.asList(new MessageAction[] {MsgPMsgAction.VALIDATE, QAMsgAction.SUBMIT, QAMsgAction.SAVE_DRAFT, QAMsgAction.QUIT});
        else
            mal = Arrays.asList(new MessageAction[] {MsgPMsgAction.VALIDATE, QAMsgAction.SAVE_TEMPLATE, QAMsgAction.QUIT});
        uai.message_actions = Collections.unmodifiableList(mal);
    }

    /** Create and log an invalid action locexception.
      */
    private static final LocException invalidAction(QAAction.ActionType act, QueueID qid)
    {

        // The exception is logged here as well as returned, so callers throw it without logging it
        // again.
        LocException lrx = new LocException(MsgPresMessages.QA_INVALID_ACTION_FOR_QUEUE_2, new Object[] {String.valueOf(act), qid.toStringID()});
        LogUtil.log(LOGGER, CLS, MTHiva, lrx);
        return lrx;
    }
}
