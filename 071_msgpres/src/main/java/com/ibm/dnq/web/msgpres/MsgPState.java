package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.mpres.MPContext;
import com.ibm.dnq.mpres.MPSession;
import com.ibm.dnq.mpres.OperationMode;
import com.ibm.dnq.mpres.ViewMode;
import com.ibm.dnq.util.web.CustomPageProperties;
import com.ibm.dnq.util.web.PageLinkImpl;
import com.ibm.dnq.util.web.UrlGenerator;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State object for MessagePresentation.
 * An instance of this class is tied to every user interaction with
 * a message. All information related to the user's conduct and current status
 * are maintained here.
 */
public class MsgPState
{
    private static final String COPYRIGHT =
        "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
        "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
        "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    public static enum Parsability {
        PARSABLE, NOT_PARSABLE, NOW_PARSABLE;

        private static final String COPYRIGHT =
            "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
            "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
            "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";
    }
    

    /**
     * Key for storing an instance of MsgPState in some user interaction scope
     */
    public static final String LOOKUP_KEY = MsgPState.class.getName();


    /**
     * Shared page settings built once: the screen and print style sheets, plus body handlers that
     * call dnqOnLoad() and adjustBody() on page load and resize.
     */
    static final CustomPageProperties DEFAULT_PAGE_PROPERTIES;
    
    private MessageMO message_mo;
    
    private OperationMode op_mode;
    private List<MessageAction> msg_actions;
    
    private ComIbmDniHeader comibmdni_header;
    private MPContext mp_context;
    private MPSession mp_session;
    private List<ViewMode> view_modes;

    /**
     * Null means not yet decided; getParsability then reports PARSABLE.
     */
    private Parsability parse_ability;
    
	private MessageEditChecker msg_edit_checker;
	private int comment_limit;

    
    /**
     * Guards one request at a time on this state; callers pair tryLockState with unlockState.
     */
    private final Lock state_lock;

    private boolean is_obsolete;
    private boolean is_validated;
    
    private UrlGenerator trigger_urlgen;
    private MessageAction trigger_action;
    private String trigger_id;
    
    private String msg_type_parsable;
    private String exit_link;


    static
    {
        CustomPageProperties cpp = new CustomPageProperties();
        cpp.addPageLink(PageLinkImpl.linkStylesheet(MsgPConstants.URI_STYLE_SHEET));
        cpp.addPageLink(PageLinkImpl.linkStylesheetMedia(MsgPConstants.URI_STYLE_SHEET_PRINT, "print"));
        cpp.setBodyHandler("onload", "dnqOnLoad();");
        cpp.setBodyHandler("onresize", "adjustBody();");
        DEFAULT_PAGE_PROPERTIES = cpp;
    }


    /**
     * Initializes a new message presentation context state.
     *
     * @param mmo  The MessageMO for this window, not null
     * @param uai  a UserActionInfo, not null
     */
    public MsgPState(MessageMO mmo, UserActionInfo uai) {

        // Fails fast with a NullPointerException on a null argument, before any field is set.
        mmo.getClass();  //null ptr exc
        uai.getClass();  //dto
        this.message_mo = mmo;

        op_mode = uai.getOpMode();
        msg_actions = uai.getMessageActions();
        state_lock = new ReentrantLock();

    } // end CTOR


    // KEY ITEMS

    public final MessageMO getMessageMO() { return message_mo; }

    /**
     * Rejects null the same way as the constructor.
     */
    public final void setMessageMO(MessageMO mmo) { mmo.getClass(); message_mo = mmo; }

    public final OperationMode getOpMode() { return op_mode; }

    

    /**
     * Returns the ComIbmDniHeader for the current message.
     * @return a ComIbmDniHeader
     */
    public final ComIbmDniHeader getComIbmDniHeader() {

        // A locally set header wins over the one in the session.
        ComIbmDniHeader cidhdr = comibmdni_header;
        if (cidhdr == null && mp_session != null)
            cidhdr = mp_session.getComIbmDniHeader();

        return cidhdr;

    } // end getComIbmDniHeader()

    /**
     * Sets a ComIbmDniHeader that takes precedence over the one of the MPSession.
     */
    public final void setComIbmDniHeader(ComIbmDniHeader hdr) { comibmdni_header = hdr; }



    /**
     * Provides access to the MPContext of the current message.
     * A context set with {@link #setMPContext(MPContext)} takes precedence,
     * otherwise the context of the MPSession is returned.
     * @return a MPContext instance or null
     */
    public final MPContext getMPContext() {

        MPContext ctxt = mp_context;
        if (ctxt == null && mp_session != null)
            ctxt = mp_session.getContext();

        return ctxt;
    }

    public final void setMPContext(MPContext ctxt) { mp_context = ctxt; }


    /**
     * Access to the currently valid MPSession.
     */
    public final MPSession getMPSession() { return mp_session; }

    /**
     * Sets the MPSession and drops the locally set context and header
     * where the session provides them.
     */
    public final void setMPSession(MPSession sess) {

        mp_session = sess;
        // A local context or header is dropped only when the new session has its own, so the
        // getters keep returning a value. A null session throws here.
        if (sess.getContext() != null)
            mp_context = null;
        if (sess.getComIbmDniHeader() != null)
            comibmdni_header = null;

    } // end setMPSession(MPSession sess)



    // DERIVED INFORMATION




    public static final String getMessageTitle(MsgPState mps, Locale loc) {
        // Returns an empty title when there is no state, no session, no payload or no content, so
        // callers need no null checks.
        if (null == mps || null == mps.getMPSession() || mps.getMPSession().hasNoPayload() || null == mps.getMPSession().getMessageContent())
            return "";
        
        if (null == loc)
            loc = Locale.getDefault();
        
        return mps.getMPSession().getMessageContent().getMessageTitle(loc);
        
    }
    



    // DISPATCHING

    public final List<ViewMode> getViewModes() { return view_modes; }

    public final void setViewModes(List<ViewMode> vml) { view_modes = vml; }

    public static final boolean isCurrentViewMode(MsgPState mps, ViewMode vmode) {

        // False whenever any part is null; the comparison is against the view mode held by the
        // session.
        return vmode != null && mps != null && mps.getMPSession() != null &&
                vmode.equals(mps.getMPSession().getViewMode());

    } // end MsgPState.isCurrentViewMode(MsgPState, ViewMode)



    public final List<MessageAction> getMessageActions() { return msg_actions; }

    public final void setMessageActions(List<MessageAction> mal) { msg_actions = mal; }



    public static final boolean isConfirmedAction(MsgPState mps, MessageAction ma) {

        if (mps == null || mps.getMPSession() == null || ma == null)
            return false;

        // Confirmation is needed only for actions that discard changes while the message or its
        // comment can be edited.
        if (!ma.getDiscardChanges())
            return false;

        OperationMode opmode = mps.getOpMode();
        // The operation mode comes from the constructor, so it is not null unless UserActionInfo
        // returned null.
        return opmode.isMessageEditable() || opmode.isCommentEditable();

    } // end MsgPState.isConfirmedAction(MsgPState, MessageAction)




    public static final String getHeaderFieldValue(MsgPState mps, HeaderField hf) {

        if (hf != null && mps != null && mps.getMPSession() != null &&
              mps.getMPSession().getContext() != null) {

            // Reads from the session context only, not from a locally set context.
            return mps.getMPSession().getContext().getHeaderFieldValue(hf);
        }

        return null;
    }

    

    public final Parsability getParsability() {

        // Defaults to PARSABLE until a value is set.
        return ((parse_ability != null) ? parse_ability : Parsability.PARSABLE);
    }

    public final void setParsability(Parsability party) {

        parse_ability = party;
    }

    

    public final MessageEditChecker getChecker() {
        return msg_edit_checker;
    }

    public final void setChecker(MessageEditChecker checker) {
        msg_edit_checker = checker;
    }

    public final int getCommentLimit() {
        return comment_limit;
    }

    public final void setCommentLimit(int maxlen) {
        comment_limit = maxlen;
    }

    
    
    public final void setTriggerUrlGen(UrlGenerator urlgen) {
        trigger_urlgen = urlgen;
    }
    
    public final String getTriggerUrl(MessageAction msgact, String trigid) {

        // Both arguments must be non-null. They are remembered before the URL is built, so
        // getTriggerAction and getTriggerID report the last URL requested.
        msgact.getClass();  //null ptr exc
        trigid.getClass();  //dto
        trigger_action = msgact;
        trigger_id = trigid;
        
        String[] args = { msgact.getKey(), trigid };
        // The URL generator must be set first; the arguments are passed in the order action key,
        // then trigger id.
        return trigger_urlgen.generateUrl(args);
    }

    public final MessageAction getTriggerAction() {
        return trigger_action;
    }

    public final String getTriggerID() {
        return trigger_id;
    }

    

    public final boolean tryLockState() {
        // Does not wait; false means another holder has the lock.
        return state_lock.tryLock();
    }

    public final void unlockState() {
        // Only the thread holding the lock may call this, or the lock throws
        // IllegalMonitorStateException.
        state_lock.unlock();
    }
    
    public void setMsgType(String mt) {
        msg_type_parsable = mt;
    }

    public String getMsgType() {
        return msg_type_parsable;
    }

    public void setExitLink(String link) {
        exit_link = link;
    }

    public String getExitLink() {
        return exit_link;
    }

    public boolean isObsolete() {
        return is_obsolete;
    }

    public void setObsolete(boolean obsolete) {
        is_obsolete = obsolete;
    }
    
    public void setValidated(boolean validated) {
        is_validated = validated;
    }

    public boolean isValidated() {
        return is_validated;
    }

} // end CLASS MsgPState
