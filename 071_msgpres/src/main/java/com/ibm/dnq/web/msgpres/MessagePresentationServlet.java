package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.infra.jee.WSInfra;
import com.ibm.dnq.infra.jee.WSUserIdentity;
import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.mpres.FormButton;
import com.ibm.dnq.mpres.MPContext;
import com.ibm.dnq.mpres.MPMessageContent;
import com.ibm.dnq.mpres.MPRendering;
import com.ibm.dnq.mpres.MPSession;
import com.ibm.dnq.mpres.OperationMode;
import com.ibm.dnq.mpres.PresentationFilter;
import com.ibm.dnq.mpres.PresentationMDC;
import com.ibm.dnq.mpres.ProblemNotice;
import com.ibm.dnq.mpres.RenderingImpl;
import com.ibm.dnq.mpres.ViewMode;
import com.ibm.dnq.mpres.mugen.ClassicMuGenImpl;
import com.ibm.dnq.refdata.RefDataService;
import com.ibm.dnq.util.Parameters;
import com.ibm.dnq.util.web.BasicHttpResult;
import com.ibm.dnq.util.web.BasicHttpServlet;
import com.ibm.dnq.util.web.Msg2Jsp;
import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;
import com.ibm.dnq.util.web.WebUtilMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that presents a message and processes the forms submitted from the presentation pages.
 */
public final class MessagePresentationServlet extends BasicHttpServlet {

  private static final String   COPYRIGHT        =

                                                   "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."                                                 ;

  private static final String   CLS              = MessagePresentationServlet.class.getName();
  private static final Logger   LOGGER           = Logger.getLogger(CLS);
  private static final String   MTHini           = "init";
  private static final String   MTHdei           = "doEither";
  private static final String   MTHhrq           = "handleRequest";
  private static final String   MTHpjv           = "prepareJspView";
  private static final String   MTHeva           = "evalAction";
  private static final String   MTHhsw           = "handleSubmitWhatever";
  private static final String   MTHscf           = "saveContentFlat";
  private static final String   MTHucf           = "updateContentFormat";
  private static final String   MTHhma           = "handleMessageAction";
  private static final String   MTHhwb           = "handleWebformButton";
  private static final String   MTHswf           = "saveWebForm";
  public static final String    JSP_USER_MESSAGES = "/WEB-INF/jsp/user-messages.jsp";
  public static final String    JSP_NULL         = "/WEB-INF/jsp/MsgPres.jsp";
  public static final String    JSP_VIEW_FORMED  = "/WEB-INF/jsp/MsgPresFormed.jsp";
  public static final String    JSP_VIEW_FLAT    = "/WEB-INF/jsp/MsgPresFlat.jsp";
  public static final String    JSP_VIEW_CONTEXT = "/WEB-INF/jsp/MsgPresContext.jsp";
  public static final String    JSP_VIEW_HISTORY = "/WEB-INF/jsp/MsgPresHistory.jsp";

  public static final String    JNDI_EXPANSION_SWITCH =
                                                        "cell/persistent/dnq/web/pres/features/expansion"
                                                       ;
  public static final String    JSP_LEAVE        = "/WEB-INF/jsp/QAAfter.jsp";
  List<PresentationFilter>      pres_filters;

  public class MsgPHttpResult extends BasicHttpResult {
    OperationMode op_mode;
    ViewMode      view_mode;
    String        exit_link;
  }

  public void init() throws ServletException {
    // Expansion is on by default. Only a JNDI value that Boolean.valueOf reads as false disables
    // it, for example "FALSE" or "no".
    boolean expansion = true;
    try {
      InitialContext ic = new InitialContext();
      String s = (String) ic.lookup(JNDI_EXPANSION_SWITCH);
      if (s != null) {
        expansion = Boolean.valueOf(s).booleanValue();
      }
      if (LOGGER.isLoggable(Level.CONFIG)) {
        LOGGER.logp(Level.CONFIG, CLS, MTHini, JNDI_EXPANSION_SWITCH + '=' + expansion + " (" +
        s + ')');
      }
    }
    catch (NamingException nx) {
      if (LOGGER.isLoggable(Level.CONFIG)) {
        LOGGER.logp(Level.CONFIG, CLS, MTHini, JNDI_EXPANSION_SWITCH + '=' + expansion +
        " (<null>)");
      }
    }
    List<PresentationFilter> filters = new ArrayList<PresentationFilter>();
    if (expansion) {
      // The filter is added even when the reference data service cannot be obtained, in which case
      // it is given null.
      RefDataService refdsvc = null;
      try {
        refdsvc = WSInfra.SERVICE_REGISTRY.getService(RefDataService.class);
      }
      catch (Exception x) {
        if (LOGGER.isLoggable(Level.CONFIG)) {
          LOGGER.logp(Level.CONFIG, CLS, MTHini, "RefDataService not available for BIC expansion",
            x);
        }
      }
      filters.add(new ExpansionFilter(refdsvc));
    }
    // The list is fully built before it is assigned, so the field never holds a partial list.
    pres_filters = filters;
  }// init---------------------------------------------------------------------------

  protected void initDefaultHeaderJsps() {
    super.initDefaultHeaderJsps();
    default_header_jsps.add(JSP_USER_MESSAGES);
  }


  protected void doGet(HttpServletRequest sreq, HttpServletResponse srsp) throws ServletException,
    IOException {
    doEither(sreq, srsp);
  }// doGet---------------------------------------------------------------------------

  protected void doPost(HttpServletRequest sreq, HttpServletResponse srsp)
    throws ServletException, IOException {
    doEither(sreq, srsp);
  }// doPost---------------------------------------------------------------------------

  /**
   * This is the common method that processes the GET and POST.
   * @param sreq the request providing the input
   * @param srsp the response receiving the output
   * @throws ServletException in case of unrecoverable error
   * @throws IOException in case of I/O error
   */
  protected void doEither(HttpServletRequest sreq, HttpServletResponse srsp)
    throws ServletException, IOException {
    final String MTH = MTHdei;
    ServletCallContext scc = null;
    MsgPState mps = null;
    MsgPHttpResult mhr = new MsgPHttpResult();
    // These attributes are set before the state lookup, so the error paths render with the same
    // defaults.
    sreq.setAttribute("pageprops", MsgPState.DEFAULT_PAGE_PROPERTIES);
    srsp.setContentType("text/html;charset=UTF-8");
    boolean locked = false;
    try {
      try {
        // The request encoding has to be set before any parameter is read, otherwise form fields
        // are decoded with the container default.
        sreq.setCharacterEncoding("UTF-8");
        scc = ServletCallContext.create(sreq, srsp);
        scc.setUserIdentity(WSUserIdentity.getCallerIdentity());
        // getSession(true) creates a session when none exists, in which case no MsgPState is found
        // and the bad-session message is shown.
        mps = (MsgPState) sreq.getSession(true).getAttribute(MsgPState.LOOKUP_KEY);
        if (mps != null) {
          // The state object is shared by every request of the session, so a request that cannot
          // take the lock gets the locked-session message instead of running concurrently. The
          // outer finally releases the lock only when it was taken here.
          locked = mps.tryLockState();
        }
        if (locked) {
          handleRequest(scc, mps, mhr);
        }
        else {
          LocMessage lm = null;
          if (mps == null) {
            lm = new LocMessageImpl(MsgPresMessages.BAD_SESSION_DATA_0);
          }
          else {
            lm = new LocMessageImpl(MsgPresMessages.LOCKED_SESSION_DATA_0);
          }
          LogUtil.log(LOGGER, CLS, MTH, lm);
          Msg2Jsp.addMessage(sreq, lm);
          mhr.addJsp(JSP_NULL);
        }
      }
      catch (LocException lx) {
        Msg2Jsp.addWithCause(scc.getRequest(), lx);
      }
      finally {
        try {
          ServletCallContext.destroy(sreq);
        }
        catch (LocException lx) {
          Msg2Jsp.addMessage(scc.getRequest(), lx);
        }
      }
      // ok, now lets prepare the JSP to be processed predicated on ...
      if (mhr.getRedirect() != null) { // ... in case we need to redirect ...
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, CLS, MTHhrq, "redirecting to: " + mhr.getRedirect());
        }
        scc.getResponse().sendRedirect(mhr.getRedirect());
      }
      else { // .. in case we need to generate the user interface.
        // chooseJsp runs even without state, so an empty list falls back to JSP_NULL.
        chooseJsp(mps, mhr);
        if (mps != null) {
          prepareJspView(scc, mps, mhr);
        }
        List<String> jsps = new ArrayList<String>();
        jsps.addAll(default_header_jsps);
        jsps.addAll(mhr.getJspList(true));
        jsps.addAll(default_footer_jsps);
        includeAll(scc.getRequest(), scc.getResponse(), jsps);
      }
    }
    finally {
      // release the state lock taken above
      if (locked) {
        mps.unlockState();
      }
    }
  }// doEither---------------------------------------------------------------------------

  /**
   * This method is the core of this servlet. It is processing the incoming HTTP request by
   * identifying the action to take and by actually executing it, updating the existing state if
   * required and filling the http result with the information required for rendering.
   * @param scc the context of this call
   * @param mps the existing state
   * @param mhr the result to be produced
   * @throws ServletException in case of unrecoverable error
   * @throws IOException in case of I/O error
   */
  protected void handleRequest(ServletCallContext scc, MsgPState mps, MsgPHttpResult mhr)
    throws ServletException, IOException {
    // The exit link held by the state takes precedence. The session attribute is used only when
    // the state has none, and it is then copied into the state so later requests keep it.
    if (mps != null) {
      mhr.exit_link = mps.getExitLink();
    }
    if (mhr.exit_link == null) {
      mhr.exit_link = (String) scc.getRequest().getSession().getAttribute("hiddenexitlink");
      if (mps != null) {
        mps.setExitLink(mhr.exit_link);
      }
    }
    if (mhr.exit_link != null) {
      scc.getRequest().setAttribute("hiddenexitlink", mhr.exit_link);
    }
    if (mps != null) {
      mps.setObsolete(false);
    }
    try {
      evalAction(scc, mps, mhr, scc.getRequest().getPathInfo());
    }
    catch (LocException dx) {
      // Only a message constant whose text contains DNQE6193E gets the exit handling below; every
      // other LocException is just reported on the page.
      if (dx.getMessageConst().toString().indexOf("DNQE6193E") > -1) {
        Parameters para = getParameters(scc);
        MsgPParams.Event event = MsgPParams.interpretParams(mps, para);
        // A discard-changes message action leaves by redirect, using "/quemsg/queues" when no
        // acceptable exit link was submitted. Any other event stays on the page and renders
        // JSP_LEAVE with the exit link as a request attribute.
        if (MsgPParams.SubmitType.MESSAGE_ACTION.equals(event.getType()) &&
        event.getMessageAction().getDiscardChanges()) {
          String exitlink = exitLinkParam(para, mhr.exit_link);
          if (exitlink != null) {
            mhr.setRedirect(exitlink);
          }
          else {
            mhr.setRedirect("/quemsg/queues");
          }
        }
        else {
          Msg2Jsp.addMessage(scc.getRequest(), dx);
          mhr.addJsp(JSP_LEAVE);
          String exitlink = exitLinkParam(para, mhr.exit_link);
          if (exitlink == null) {
            exitlink = "/quemsg/queues";
          }
          scc.getRequest().setAttribute("exitlink", exitlink);
        }
      }
      else {
        Msg2Jsp.addWithCause(scc.getRequest(), dx);
      }
    }
    if (mps != null && mps.getMPSession() != null) {
      mhr.op_mode = mps.getMPSession().getOpMode();
      mhr.view_mode = mps.getMPSession().getViewMode();
    }
  }// handleRequest---------------------------------------------------------------------------

  /**
   * Returns the submitted exit link if it is the one known to the session or a path on this
   * server, otherwise <code>null</code>.
   */
  private static String exitLinkParam(Parameters para, String known) {
    String link = para.getValue("hiddenexitlink");
    // A null link is returned as null, and a link equal to the one already held by the session is
    // returned unchecked.
    if (link == null || link.equals(known)) {
      return link;
    }
    if (!link.startsWith("/") || link.startsWith("//") || link.indexOf('\\') >= 0) {
      return null;
    }
    // Rejects any space or control character, so a value such as "/a\r\nLocation: x" cannot be
    // passed on as a redirect target.
    for (int i = 0; i < link.length(); i++) {
      if (link.charAt(i) <= ' ') {
        return null;
      }
    }
    return link;
  }

  /**
   * Here we collect all preparation work for allowing the selected JSP to render the current view.
   * @param scc the context of this call
   * @param mps the existing MsgPState
   * @param mhr the result which we are going to edit
   * @throws ServletException in case of unrecoverable error
   * @throws IOException in case of I/O error
   */
  protected void prepareJspView(ServletCallContext scc, MsgPState mps, MsgPHttpResult mhr)
    throws ServletException, IOException {
    final String MTH = MTHpjv;
    // Pages reflect the mutable session state, so they must not be served from a cache.
    scc.getResponse().addHeader("Cache-Control", "no-cache");
    UrlGenerator urlgen = new UrlGenImpl(
      scc.getRequest().getContextPath() + scc.getRequest().getServletPath()
      );
    scc.getRequest().setAttribute("mpaction", new MsgPAction(mps, urlgen));
    scc.getRequest().setAttribute("mpstate", mps);

    // ensure that the MPMessageContent is in the correct format so that appropriate
    // rendering may be done
    if (mhr.view_mode != null) {
      try {
        MPMessageContent mpctnt = mps.getMPSession().getMessageContent();
        ViewMode vmode = mps.getMPSession().getViewMode();
        switch (vmode) {
          case FLAT:
          case PRINT_FLAT: {
            mpctnt.updateFormat(MPMessageContent.Format.FLAT);
            break;
          }
          default: {
            if (vmode.requiresPDOM()) {
              mpctnt.updateFormat(MPMessageContent.Format.FORMED);
            }
            break;
          }
        }
      }
      catch (LocException lx) {
        Msg2Jsp.addWithCause(scc.getRequest(), lx);
      }
    }

    if (mps.getMPSession() != null) {
      // Clears the registered form so that only the instance generated below can be submitted
      // back.
      mps.getMPSession().registerForm(null);
    }

    // Only view modes that need the presentation DOM get a rendering. Interactive ones also
    // register a fresh form instance, whose ID the next submit must echo.
    if (mhr.view_mode != null && mhr.view_mode.requiresPDOM()) {
      ViewMode vmode = mhr.view_mode;
      MPSession mpsess = mps.getMPSession();

      MPRendering mpr = new RenderingImpl(
        mpsess, vmode, new ClassicMuGenImpl(), pres_filters
      );

      try {
        mpr.prepareGeneration();
        scc.getRequest().setAttribute("mprend", mpr);
        if (vmode.isInteractive()) {
          mpr.registerForm();
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, CLS, MTH, "generated form instance " + mpr.getInstanceID());
          }
        }
      }
      catch (Exception x) {
        LocException lx =
          new LocException(MsgPresMessages.MP_PDOM_GENERATION_FAILED_0, x);
        Msg2Jsp.addWithCause(scc.getRequest(), lx);
        LogUtil.log(LOGGER, CLS, MTH, lx);
      }
    }
  }// prepareJspView---------------------------------------------------------------------------

  /**
   * This helper method parses the action that the requestor has asked for from the extra path
   * and executes it.
   * @param scc the context of this call
   * @param mps the existing or absent MsgPState object
   * @param bhr the HTTP result that this method influences by updating the current result
   * @param path the extra path to determine the action
   * @throws LocException in case of error
   */
  protected void evalAction(ServletCallContext scc, MsgPState mps, BasicHttpResult bhr, String path)
    throws LocException {
    final String MTH = MTHeva;
    MsgPAction.Event event = null;
    try {
      event = MsgPAction.parseAction(path);
    }
    catch (RuntimeException rtx) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLS, MTH, path, rtx);
      }
      LocMessage uimsg = new LocMessageImpl(WebUtilMessages.INVALID_URL_PATH_1,
        new Object[] { String.valueOf(rtx) }
        );
      Msg2Jsp.addMessage(scc.getRequest(), uimsg);
    }
    // A path that cannot be parsed has already been reported, and a null event means there is
    // nothing to do.
    if (event == null) {
      return;
    }
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, CLS, MTH, String.valueOf(event));
    }
    switch (event.getType()) {
      case SUBMIT_FORMED:
      case SUBMIT_FLAT:
      case SUBMIT_CONTEXT:
      case SUBMIT_HISTORY: {
        handleSubmitWhatever(scc, mps, bhr, event);
        break;
      }
      default: {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, CLS, MTH, "unknown action in " + event);
        }
        break;
      }
    }
  }// evalAction---------------------------------------------------------------------------

  protected void handleSubmitWhatever(
                                      ServletCallContext scc, MsgPState mps, BasicHttpResult bhr, MsgPAction.Event reqev
  )
    throws LocException {
    final String MTH = MTHhsw;
    // Without state there is nothing to update, and the request just renders the default page.
    if (mps == null) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLS, MTH, "missing state object");
      }
      return;
    }
    // Form data is saved before the event is dispatched, so view-mode changes and message actions
    // work on the latest edits.
    MsgPParams.Event event = MsgPParams.interpretParams(mps, getParameters(scc));
    saveWebForm(scc, mps, bhr, reqev, event);
    switch (event.getType()) {
      case VIEW_MODE: {
        handleViewMode(scc, mps, bhr, reqev, event);
        break;
      }
      case MESSAGE_ACTION: {
        handleMessageAction(scc, mps, bhr, reqev, event);
        break;
      }
      case WEBFORM: {
        handleWebformButton(scc, mps, bhr, reqev, event);
        break;
      }
      default: {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, CLS, MTH, "unknown event in " + event);
        }
        break;
      }
    }
  }// handleSubmitWhatever---------------------------------------------------------------------------

  /**
   * Stores the submitted form data in the session, unless the changes are to be discarded.
   * @param scc the context of this call
   * @param mps the existing state
   * @param bhr the HTTP result
   * @param reqev the requested action
   * @param wfev the interpreted form parameters
   * @throws LocException in case of invalid form data
   */
  protected void saveWebForm(
                             ServletCallContext scc, MsgPState mps, BasicHttpResult bhr, MsgPAction.Event reqev,
                             MsgPParams.Event wfev
  )
    throws LocException {
    final String MTH = MTHswf;
    // A discard-changes action skips saving entirely, so nothing typed on the page reaches the
    // message.
    if (MsgPParams.SubmitType.MESSAGE_ACTION.equals(wfev.getType()) &&
    wfev.getMessageAction().getDiscardChanges()) {
      return;
    }
    MPSession mpsess = mps.getMPSession();
    switch (reqev.getType()) {
      case SUBMIT_FORMED: {
        String pitchid = wfev.getParams().getValue(MsgPParams.NAMES.getInstance());
        String catchid = wfev.getParams().getValue(MsgPParams.NAMES.getInstanceAgain());
        // The reference comparison covers the case where both IDs are null. A form must echo the
        // same instance ID in both fields, otherwise the submission is rejected as invalid form
        // data.
        boolean same = (pitchid == catchid);
        if (!same && pitchid != null) {
          same = pitchid.equals(catchid);
        }
        if (!same) {
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(
              Level.FINE, CLS, MTH, "instance ID mismatch:\n" + pitchid + '\n' + catchid
              );
          }
          LocException lx = new LocException(MsgPresMessages.MP_INVALID_FORM_DATA_0);
          LogUtil.log(LOGGER, CLS, MTH, lx);
          throw lx;
        }
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, CLS, MTH, "form instance ID " + catchid);
        }
        PresentationMDC mdc = null;
        // A null instance ID, or one not registered in the MPSession, fails with invalid metadata
        // before the form is interpreted.
        if (catchid != null) {
          mdc = mpsess.lookupForm(catchid);
        }
        if (mdc == null) {
          LocException lx = new LocException(MsgPresMessages.MP_INVALID_METADATA_0);
          LogUtil.log(LOGGER, CLS, MTH, lx);
          throw lx;
        }
        mpsess.interpretForm(pitchid, wfev.getParams());
        break;
      }
      case SUBMIT_FLAT: {
        if (mpsess.getOpMode().isMessageEditable()) {
          saveContentFlat(scc, mps, wfev);
        }
        break;
      }
      case SUBMIT_CONTEXT: {
        if (mps.getMPSession().getOpMode().isCommentEditable()) {
          saveUserComment(scc, mps, wfev);
        }
        if (mps.getMPSession().getOpMode().isMessageEditable()) {
          saveHeaderFields(scc, mps, wfev);
        }
        break;
      }
    }
  }// saveWebForm---------------------------------------------------------------------------

  /**
   * Stores the submitted FLAT content in the message, ignoring an empty one.
   * @param scc the context of this call
   * @param mps the existing state
   * @param wfev the interpreted form parameters
   * @throws LocException in case of error
   */
  protected void saveContentFlat(ServletCallContext scc, MsgPState mps, MsgPParams.Event wfev)
    throws LocException {
    final String MTH = MTHscf;
    if (!mps.getOpMode().isMessageEditable()) {
      return;
    }
    String flat = wfev.getParams().getValue(MsgPParams.NAMES.getFlatFormat());
    if (flat != null) {
      // Line breaks are first normalized to CRLF, for example "a\nb" and "a\r\nb" both become
      // "a\r\nb". The text is then trimmed, and content that is empty after trimming leaves the
      // message unchanged.
      flat = flat.replaceAll("\r?\n", "\r\n");
      flat = flat.trim();
    }
    if (flat != null && flat.length() >= 1) {
      MPMessageContent mpctnt = mps.getMPSession().getMessageContent();
      mpctnt.setContentFlat(flat);
      // Converting to INTERNAL parses the flat text into the message, and the optional checker
      // then validates the result.
      mpctnt.updateFormat(MPMessageContent.Format.INTERNAL);
      if (mps.getChecker() != null) {
        mps.getChecker().check(mpctnt.getMessageValidator());
      }
    }
    else {
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.logp(Level.FINER, CLS, MTH, "ignoring empty message in FLAT format");
      }
    }
  }// saveContentFlat---------------------------------------------------------------------------

  /**
   * Stores the submitted user comment, warning if it exceeds the comment limit.
   * @param scc the context of this call
   * @param mps the existing state
   * @param wfev the interpreted form parameters
   * @throws LocException in case of error
   */
  protected void saveUserComment(ServletCallContext scc, MsgPState mps, MsgPParams.Event wfev)
    throws LocException {
    MPContext mpctxt = mps.getMPSession().getContext();
    String comment = wfev.getParams().getValue(MsgPParams.NAMES.getComment());
    if (comment != null) {
      comment = comment.trim();
    }
    // An unchanged comment is not written back, so its too-long warning is not repeated.
    if (comment != null && comment.equals(mpctxt.getComment())) {
      return;
    }
    if (comment != null && comment.length() > 0) {
      mpctxt.setComment(comment);
      // A limit of zero or below disables the check. An overlong comment is still stored, and only
      // a warning message is added.
      if (mps.getCommentLimit() > 0 && comment.length() > mps.getCommentLimit()) {
        LocMessage lm = new LocMessageImpl(
          MsgPresMessages.COMMENT_TOO_LONG_CHARS_2,
          new Object[] {
          String.valueOf(comment.length()), String.valueOf(mps.getCommentLimit())
          }
          );
        Msg2Jsp.addMessage(scc.getRequest(), lm);
      }
    }
    else {
      // A blank or absent comment is stored as the empty string rather than as null.
      mpctxt.setComment("");
    }
  }// saveUserComment---------------------------------------------------------------------------

  /**
   * Stores the submitted values of the editable header fields.
   * @param scc the context of this call
   * @param mps the existing state
   * @param wfev the interpreted form parameters
   * @throws LocException in case of error
   */
  protected void saveHeaderFields(ServletCallContext scc, MsgPState mps, MsgPParams.Event wfev)
    throws LocException {
    MPContext mpctxt = mps.getMPSession().getContext();
    if (mpctxt.getHeaderFields() == null) {
      return;
    }
    for (HeaderField hf : mpctxt.getHeaderFields()) {
      if (hf.isEditable()) {
        String param = MsgPParams.getParamHeaderField(hf);
        String value = wfev.getParams().getValue(param);
        if (value != null) {
          value = value.trim();
        }
        // A missing parameter stores null for an editable field, which is not the same as the
        // empty string.
        mpctxt.setHeaderFieldValue(hf, value);
      }
    }
  }// saveHeaderFields---------------------------------------------------------------------------

  /**
   * Changes the view mode and updates the content format as necessary.
   */
  protected void handleViewMode(
                                ServletCallContext scc, MsgPState mps, BasicHttpResult bhr, MsgPAction.Event reqev,
                                MsgPParams.Event wfev
  )
    throws LocException {
    MPMessageContent.Format mcf = null;
    switch (wfev.getViewMode()) {
      case FLAT:
      case PRINT_FLAT: {
        mcf = MPMessageContent.Format.FLAT;
        break;
      }
      case FORMED:
      case PRINT_FORMED: {
        mcf = MPMessageContent.Format.FORMED;
        break;
      }
    }
    if (mcf != null) {
      updateContentFormat(scc, mps, mcf);
    }
    mps.getMPSession().setViewMode(wfev.getViewMode());
  }// handleViewMode---------------------------------------------------------------------------

  /**
   * Ensures that the content is in the expected format
   */
  protected void updateContentFormat(
                                     ServletCallContext scc, MsgPState mps, MPMessageContent.Format mcf
  )
    throws LocException {
    final String MTH = MTHucf;
    MPSession mpsess = mps.getMPSession();
    // Without a session or a payload there is nothing to convert, and this counts as success.
    if (mpsess == null || mpsess.hasNoPayload()) {
      return;
    }
    List<ProblemNotice> notices = mpsess.getMessageContent().updateFormat(mcf);
    // Conversion problems are kept on the session for display, and the exception stops the
    // handling of the action.
    if (notices != null && !notices.isEmpty()) {
      mpsess.setNotices(notices);
      LocException lx = new LocException(MsgPresMessages.MP_FORMAT_UPDATE_FAILED_0);
      LogUtil.log(LOGGER, CLS, MTH, lx);
      throw lx;
    }
  }// updateContentFormat---------------------------------------------------------------------------

  protected void handleMessageAction(
                                     ServletCallContext scc, MsgPState mps, BasicHttpResult bhr, MsgPAction.Event reqev,
                                     MsgPParams.Event wfev
  )
    throws LocException {
    final String MTH = MTHhma;
    MessageAction mact = wfev.getMessageAction();
    // Validation is skipped for a payload-less message, and the action then proceeds as if the
    // message were valid.
    if (mact.getValidationRequired() && !mps.getMPSession().hasNoPayload()) {
      boolean ok = false;
      MPMessageContent ctnt = mps.getMPSession().getMessageContent();
      try {
        List<ProblemNotice> problems = ctnt.validateMessage();
        mps.setValidated(true);
        mps.getMPSession().setNotices(problems);
        ok = (problems == null || problems.isEmpty());
      }
      catch (Exception x) {
        LogUtil.log(LOGGER, CLS, MTH, x);
        LocException lx = new LocException(MsgPresMessages.COULD_NOT_VALIDATE_MESSAGE_0, x);
        LogUtil.log(LOGGER, CLS, MTH, lx);
        throw lx;
      }
      // An invalid message blocks the action. Apart from VALIDATE itself, the user is also told
      // that the message must be valid.
      if (!ok) {
        LocMessage lm = new LocMessageImpl(MsgPresMessages.MESSAGE_NOT_VALID_0);
        Msg2Jsp.addMessage(scc.getRequest(), lm);
        if (!MsgPMsgAction.VALIDATE.equals(mact)) {
          lm = new LocMessageImpl(MsgPresMessages.MESSAGE_MUST_BE_VALID_0);
          Msg2Jsp.addMessage(scc.getRequest(), lm);
        }
        return;
      }
    }

    if (mact instanceof MsgPMsgAction) {
      switch ((MsgPMsgAction) mact) {
        case VALIDATE: {
          if (!mps.getMPSession().hasNoPayload()) {
            LocMessage lm = new LocMessageImpl(MsgPresMessages.MESSAGE_IS_VALID_0);
            Msg2Jsp.addMessage(scc.getRequest(), lm);
          }
          break;
        }
        case PRINT: {
          if (LOGGER.isLoggable(Level.CONFIG)) {
            LOGGER.logp(Level.CONFIG, CLS, MTH, "PRINT view not implemented");
          }
          break;
        }
      }
    } // if MsgPMsgAction
    else if (mact != null) {
      // any other action redirects to its trigger URL
      if (!mact.getDiscardChanges() && !mps.getMPSession().hasNoPayload()) {
        // update the message content in case the user has been editing it
        mps.getMPSession()
          .getMessageContent()
          .updateFormat(MPMessageContent.Format.INTERNAL);
      }
      // The random value only makes each trigger URL distinct, for example so that a repeated
      // action is not served from a cache.
      String trigid = String.valueOf(Math.random());
      String target = mps.getTriggerUrl(mact, trigid);
      bhr.setRedirect(target);
    }
  }// handleMessageAction---------------------------------------------------------------------------

  protected void handleWebformButton(
                                     ServletCallContext scc, MsgPState mps, BasicHttpResult bhr, MsgPAction.Event reqev,
                                     MsgPParams.Event wfev
  )
    throws LocException {
    final String MTH = MTHhwb;

    // bring the FORMED content up to date so that pending edits are not lost
    updateContentFormat(scc, mps, MPMessageContent.Format.FORMED);

    // look up the metadata of the submitted form instance
    PresentationMDC mdc = mps.getMPSession()
      .lookupForm(wfev.getParams().getValue(MsgPParams.NAMES.getInstance()));
    if (mdc == null) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLS, MTH, "missing metadata");
      }
      return;
    }

    FormButton button = wfev.getFormButton();
    // Button references are relative to the form instance, and a reference the metadata cannot
    // resolve is ignored.
    String fullref = mdc.toRef(button.getReference());
    if (fullref == null) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLS, MTH, "missing full reference for " +
        button.getReference());
      }
      return;
    }
    String cursor = null;
    switch (button.getType()) {
      case OCC_CREATE: {
        cursor = mps
          .getMPSession()
          .getMessageContent()
          .getContentFormed()
          .createOccurrence(fullref);
        break;
      }
      case OCC_REMOVE: {
        cursor = mps
          .getMPSession()
          .getMessageContent()
          .getContentFormed()
          .removeOccurrence(fullref);
        break;
      }
      case REFRESH: {
        // Refresh revalidates only when the message was validated before, so that the displayed
        // notices stay current.
        if (mps.isValidated()) {
          validateAfterRefresh(scc, mps, wfev);
        }
        cursor = fullref;

        break;
      }
    }
    // A null cursor leaves the previous cursor position in place.
    if (cursor != null) {
      mps.getMPSession().setCursor(cursor);
    }
  }// handleWebformButton---------------------------------------------------------------------------

  protected void chooseJsp(MsgPState mps, BasicHttpResult bhr) {
    final String MTH = "chooseJsp";
    List<String> jsplist = bhr.getJspList(true);
    // if the list is not empty, we presume to have a complete control of the
    // JSP list and we are done
    if (!jsplist.isEmpty()) {
      return;
    }

    String jsp = JSP_NULL; // this is the JSP that is going to be called
    if (mps != null && mps.getMPSession() != null) {
      switch (mps.getMPSession().getViewMode()) {
        case FLAT: {
          jsp = JSP_VIEW_FLAT;
          break;
        }
        case FORMED: {
          jsp = JSP_VIEW_FORMED;
          break;
        }
        case CONTEXT: {
          jsp = JSP_VIEW_CONTEXT;
          break;
        }
        case HISTORY: {
          jsp = JSP_VIEW_HISTORY;
          break;
        }
        // PRINT view modes and any other view mode not listed here fall through to JSP_NULL.
        default: {
          if (LOGGER.isLoggable(Level.CONFIG)) {
            LOGGER.logp(
              Level.CONFIG, CLS, MTH,
              "unexpected view mode " + mps.getMPSession().getViewMode()
              );
          }
          break;
        }
      }
    }
    jsplist.add(jsp);
  }// chooseJsp---------------------------------------------------------------------------


  protected void validateAfterRefresh(
                                      ServletCallContext scc, MsgPState mps, MsgPParams.Event wfev
  )
    throws LocException {
    final String MTH = MTHhma;
    wfev.getMessageAction();
    if (!mps.getMPSession().hasNoPayload()) {
      boolean ok = false;
      MPMessageContent ctnt = mps.getMPSession().getMessageContent();
      try {
        List<ProblemNotice> problems = ctnt.validateMessage();
        mps.getMPSession().setNotices(problems);
        ok = (problems == null || problems.isEmpty());
      }
      catch (Exception x) {
        LogUtil.log(LOGGER, CLS, MTH, x);
        LocException lx = new LocException(MsgPresMessages.COULD_NOT_VALIDATE_MESSAGE_0, x);
        LogUtil.log(LOGGER, CLS, MTH, lx);
        throw lx;
      }
      if (!ok) {
        LocMessage lm = new LocMessageImpl(MsgPresMessages.MESSAGE_NOT_VALID_0);
        Msg2Jsp.addMessage(scc.getRequest(), lm);
        return;
      }
    }
    if (!mps.getMPSession().hasNoPayload()) {
      LocMessage lm = new LocMessageImpl(MsgPresMessages.MESSAGE_IS_VALID_0);
      Msg2Jsp.addMessage(scc.getRequest(), lm);
    }
  }// validateAfterRefresh---------------------------------------------------------------------------

}// MessagePresentationServlet---------------------------------------------------------------------------
