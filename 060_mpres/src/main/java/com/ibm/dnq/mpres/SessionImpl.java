package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnp.nlsutil.MessageImpl;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.util.Parameters;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Per-request presentation session: holds the operation mode, payload, header and context, plus
 * mutable view mode, notices, cursor and retry count.
 */
public class SessionImpl implements MPSession {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Class name for Logger
    private static final String CLS = SessionImpl.class.getName();
    // Logger
    private static final Logger LOGGER = Logger.getLogger(CLS);

    // Method names for Loggers
    private static final String MTHipf = "interpretForm";
    private static final String MTHcrd = "checkRetypedData";


    private final String session_id;
    private final OperationMode op_mode;
    private ViewMode view_mode;
    private final ComIbmDniHeader comibmdni_header;
    private final MPMessageContent message_content;
    private final MPContext message_context;

    private List<ProblemNotice> problem_notices;
    private String cursor_position;
    private int retry_count;

    private transient PresentationMDC current_metadata;


    // =====================================================================
    // constructors
    // =====================================================================

    // constructor with parameters
    public SessionImpl(String sessid, OperationMode op,
                           MPMessageContent content,
                           ComIbmDniHeader comibmdni,
                           MPContext context) {
        // getClass() on a null reference throws NullPointerException, so construction fails fast
        // when op or context is null; the other arguments may be null.
        op.getClass(); // null pointer check op
        context.getClass(); // null pointer check context
        // rest is optional
        session_id = sessid;
        op_mode = op;
        comibmdni_header = comibmdni;
        message_content = content;
        message_context = context;
    }

    // constructor with parameters
    public SessionImpl(OperationMode op,
                           MPMessageContent content,
                           ComIbmDniHeader comibmdni,
                           MPContext context) {
        // Delegates with a null session id, so getSessionID() returns null for sessions built this
        // way.
        this(null, op, content, comibmdni, context);
    }


    // =====================================================================
    // getters
    // =====================================================================

    // getter for session id
    public final String getSessionID() {
        return session_id;
    }

    // getter for op_mode
    public final OperationMode getOpMode() {
        return op_mode;
    }

    // getter for view_mode
    public final ViewMode getViewMode() {
        return view_mode;
    }

    // setter for view_mode
    public final void setViewMode(ViewMode vm) {
        view_mode = vm;
    }

    // check if there is no payload
    public final boolean hasNoPayload() {
        // A null content means no payload; interpretForm and checkRetypedData dereference
        // message_content and throw NullPointerException in that case.
        return message_content == null;
    }

    // getter for message_content
    public final MPMessageContent getMessageContent() {
        return message_content;
    }

    // getter for message_context
    public final MPContext getContext() {
        return message_context;
    }

    // getter for comibmdni_header
    public final ComIbmDniHeader getComIbmDniHeader() {
        return comibmdni_header;
    }

    // getter for comibmdni_header alias method name
    public final ComIbmDniHeader getComIbmDni() {
        return comibmdni_header;
    }

    // getter for problem_notices (never returns null)
    public final List<ProblemNotice> getNotices() {
        // Substitutes an immutable empty list when no notices were set, so callers never get null
        // but also cannot add to the result.
        List<ProblemNotice> result = problem_notices;
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }


    // =====================================================================
    // setters
    // =====================================================================

    // setter for problem_notices
    public final void setNotices(List<ProblemNotice> pnl) {
        problem_notices = pnl;
    }


    // =====================================================================
    // cursor handling
    // =====================================================================

    // set cursor position
    public final void setCursor(String ref) {
        cursor_position = ref;
    }

    // get cursor position, optionally reset
    public final String getCursor(boolean clear) {
        // Reads before clearing so the caller receives the last position even when clear is true;
        // a second call with clear then returns null.
        String cp = cursor_position;
        if (clear) {
		cursor_position = null;
        }
        return cp;
    }


    // =====================================================================
    // retry count handling
    // =====================================================================

    /**
     * @return the retry_count
     */
    public int getRetryCount() {
        return retry_count;
    }

    /**
     * @param count the retry count to set
     */
    public void setRetryCount(int count) {
        retry_count = count;
    }

    // =====================================================================
    // deal with presentation metadata
    // =====================================================================

    // tell the session about the current form
    public void registerForm(PresentationMDC mdc) {
        // Only one form is remembered; registering a new one replaces the previous metadata.
        current_metadata = mdc;
    }

    // look up the form designated by the given instance id
    public PresentationMDC lookupForm(String formid) {
        // The "@NOSESSION@" id bypasses the instance-id comparison and returns the registered
        // form, which may be null. A null formid throws NullPointerException here.
        if (formid.equals("@NOSESSION@")) {
            return current_metadata;
        }
        if (current_metadata != null) {
            // A form without an instance id can only be reached through "@NOSESSION@".
            String instID = current_metadata.getInstanceID();
            if (instID != null) {
                if (formid.compareTo(instID) == 0) {
                    return current_metadata;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    // interpret parameters into content
    // (identify the form and process the parameters)
    public final List<ProblemNotice>
        interpretForm(String formid, Parameters params)
        throws LocException {
        // Both interpreting methods share this lookup, so an unknown or mismatched form id logs
        // and throws METADATA_NOT_AVAILABLE_0 before any content is touched.
        PresentationMDC mdc = lookupForm(formid);
        if (mdc == null) { // no form to interpret (an error)
            // report
            LocException lx =
                new LocException(MsgPresMessages.METADATA_NOT_AVAILABLE_0);
            Message umsg = new MessageImpl(MsgPresMessages.METADATA_NOT_AVAILABLE_0, null);
            LogUtil.log(LOGGER, CLS, MTHipf, umsg);
            // throw
            throw lx;
        }
        List<ProblemNotice> result = message_content.getContentFormed()
            .interpretParameters(op_mode, mdc, params);
        return result;
    }

    // check retyped data
    public final List<ProblemNotice> checkRetypedData(String formid)
        throws LocException {
        // Same lookup and failure handling as interpretForm, logged under this method's name.
        PresentationMDC mdc = lookupForm(formid);
        if (mdc == null) { // no form to interpret (an error)
            // report
            LocException lx =
                new LocException(MsgPresMessages.METADATA_NOT_AVAILABLE_0);
            Message umsg = new MessageImpl(MsgPresMessages.METADATA_NOT_AVAILABLE_0, null);
            LogUtil.log(LOGGER, CLS, MTHcrd, umsg);
            // throw
            throw lx;
        }
        return message_content.getContentFormed().checkRetypedContent(op_mode, mdc); // delegate the data retype test
    }

}
