package com.ibm.dnq.web.msgpres;

import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.mpres.FormButton;
import com.ibm.dnq.mpres.ViewMode;
import com.ibm.dnq.util.Parameters;

import java.util.Iterator;

/**
 * Constant definitions for MessagePresentation.
 */
public final class MsgPParams {

  private static final String COPYRIGHT =
    "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
    "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";


  /**
   * Prefix for request parameter names with view mode keys.
   */
  public static final String PARAM_PREFIX_VIEW_MODE = "msgpf.viewmode.";


  /**
   * Prefix for request parameter names with message action keys.
   */
  public static final String PARAM_PREFIX_MESSAGE_ACTION = "msgpf.action.";


  /**
   * Prefix for request parameter names with header field IDs.
   */
  public static final String PARAM_PREFIX_HEADER_FIELD = "msgpf.headerfield.";


  /**
   * Shared instance giving access to the request parameter names.
   */
  public static final ParamNames NAMES = new ParamNames();


  /**
   * Collection of methods to retrieve names expected for request parameters.
   * These request parameters get values by input fields in the default webform.
   */
  public static final class ParamNames {
    /**
     * Private so that NAMES stays the only instance.
     */
    private ParamNames() { }

    /**
     * Name of instance to refer to.
     * @return a String
     */
    public final String getInstance() { return "wf.InstanceID.pitch"; }

    /**
     * Second name of instance to refer to.
     * @return a String
     */
    public final String getInstanceAgain() { return "wf.InstanceID.catch"; }

    /**
     * Input field for the comment.
     * @return a String
     */
    public final String getComment() { return "wf.Comment"; }

    /**
     * Flat format for text message printable page.
     * @return a String
     */
    public final String getFlatFormat() { return "wf.FlatFormat"; }

    /**
     * Codeword input in codeword dialog.
     * @return a String
     */
    public final String getCodewordWhich() { return "wf.cwd.Codeword"; }

    /**
     * Flag whether pop-up codeword input is to be cancelled.
     * @return a String
     */
    public final String getCodewordCancel() { return "wf.cwd.Cancel"; }

  } // end CLASS ParamNames




  // CONSTRUCTORS AND STRUCTURAL METHODS

  private MsgPParams() { }


  /**
   * Collection of constants for the different types of Event.
   */
  public enum SubmitType {
    /**
     * UNKNOWN is the fallback when no request parameter matched; each other value says which
     * single field of Event is filled.
     */
    UNKNOWN, VIEW_MODE, MESSAGE_ACTION, WEBFORM
  } // end ENUM SubmitType


  /**
   * Carrier for resulting interpretation of request parameters used by
   * the MessagePresentation as a component. The user may make no choice, or chose
   * a view mode, or a message action, or press a form button. Values that do not
   * belong to the type of the event are {@code null}.
   */
  public static final class Event {

    private final SubmitType submit_type;
    private final Parameters submit_params;

    private final ViewMode view_mode;
    private final MessageAction msg_action;
    private final FormButton form_button;


    /**
     * Internal process instantiation.
     * Used internally to select the defaults and alternatives in particular sets.
     */
    protected Event(SubmitType st, Parameters p, ViewMode vm, MessageAction ma,
                    Object fom, FormButton fb) {

      // The fom argument is accepted but not stored, so every Event drops it.
      submit_type = st;
      submit_params = p;

      view_mode = vm;
      msg_action = ma;
      form_button = fb;

    } // end Event.CTOR


    // IDENTIFICATION AND ACCESS

    /**
     * Returns the type of this Event.
     * @return a SubmitType
     */
    public final SubmitType getType() { return submit_type; }


    /**
     * Provides access to the set of parameters argued in the request.
     */
    public final Parameters getParams() { return submit_params; }


    /**
     * Provides access to the view mode that is set by the parameters arguments.
     * @return a ViewMode, or null if {@link #getType()} is not
     *         {@link SubmitType#VIEW_MODE}
     */
    public final ViewMode getViewMode() { return view_mode; }


    /**
     * Provides access to the message action that is set by the parameters
     * arguments.
     * @return a MessageAction, or null if {@link #getType()} is not
     *         {@link SubmitType#MESSAGE_ACTION}
     */
    public final MessageAction getMessageAction() { return msg_action; }


    /**
     * Access to the form button represented by the argued parameters.
     * @return a FormButton, or null if {@link #getType()} is not
     *         {@link SubmitType#WEBFORM}
     */
    public final FormButton getFormButton() { return form_button; }


    // WORKER METHODS

    /**
     * Instantiates an Event for some {@code p} without any special information.
     * A browser submit may not have any relationship with recognized values,
     * and then the interpretation is left up to the client. In this case this
     * class can still be used to access common settings.
     *
     * @param p
     *          a Parameters for the web request
     *
     * @see #getParams()
     * @see Event#Event(Parameters, ViewMode)
     * @see Event#Event(Parameters, MessageAction)
     * @see Event#Event(Parameters, FormButton)
     */
    public Event(Parameters p) {
      // No parameter was recognised; view mode, action and button all stay null.
      this (SubmitType.UNKNOWN, p, null, null, null, null);
    }


    /**
     * Instantiates an Event for some {@code p} with a {@code vm} ViewMode which
     * is in the set of ViewModes given in the request {@code p}. This represents
     * a request by the user to change the ViewMode, and the interpretation is
     * left up to the client.
     *
     * @param p
     *          a Parameters for the web request
     * @param vm
     *          a ViewMode affected
     */
    public Event(Parameters p, ViewMode vm) {
      this (SubmitType.VIEW_MODE, p, vm, null, null, null);
    }


    /**
     * Instantiates an Event for some {@code p} with a {@code ma} MessageAction
     * which is in the set of MessageActions given in the request {@code p}.
     * This represents a request by the user to do something, and the
     * interpretation is left up to the client.
     *
     * @param p
     *          a Parameters for the web request
     * @param ma
     *          a MessageAction that the user provided
     */
    public Event(Parameters p, MessageAction ma) {
      this (SubmitType.MESSAGE_ACTION, p, null, ma, null, null);
    }


    /**
     * Instantiates an Event for some {@code p} which is left to be processed
     * by something else.
     *
     * @param p
     *          a Parameters for the web request
     * @param fb
     *          a FormButton button constant
     */
    public Event(Parameters p, FormButton fb) {
      this (SubmitType.WEBFORM, p, null, null, null, fb);
    }


  } // end CLASS Event




  // STATIC METHODS


  /**
   * Returns the name of the parameter that belongs to a request when the user
   * is to receive a certain ViewMode.
   * @param vmode
   *          a ViewMode
   * @return a name of a expected request parameter
   */
  public static final String getParamViewMode(ViewMode vmode) {

    // An empty name is returned for null, so lookups with it match only a parameter literally
    // named "".
    if (vmode == null)
      return "";

    // For example a view mode with key "text" yields "msgpf.viewmode.text".
    return PARAM_PREFIX_VIEW_MODE + vmode.getKey();

  } // end MsgPParams.getParamViewMode(ViewMode)




  /**
   * Returns the name of the parameter that belongs to a request when the user
   * wants to do the listed action.
   *
   * @param mact
   *          a MessageAction
   * @return a name of a expected request parameter
   */
  public static final String getParamMessageAction(MessageAction mact) {

    if (mact == null)
      return "";

    // For example VALIDATE yields "msgpf.action.validate".
    return PARAM_PREFIX_MESSAGE_ACTION + mact.getKey();

  } // end MsgPParams.getParamMessageAction(MessageAction)




  /**
   * Interprets the given set of request parameters in the context of the given
   * MsgPState.
   * View modes are checked first, then message actions, then form buttons.
   * If none of them matches, an event of type {@link SubmitType#UNKNOWN} is
   * returned.
   *
   * @param mps
   *          A non-null MsgPState for this session/request
   * @param params
   *          The request parameters containing the view, action, and all other
   *          settings sent by the browser, not null
   * @return an Event instance for the given data
   */
  public static final Event interpretParams(MsgPState mps, Parameters params) {

    // Each check below runs only while result is still null, so the first match wins and the order
    // view mode, action, button is the precedence.
    Event result = null;


    // first check view modes
    if (result == null && mps.getViewModes() != null) {

      // Iteration follows the list order of the state, so if a request carries several view mode
      // names the earliest in that list wins.
      Iterator<com.ibm.dnq.mpres.ViewMode> iter = mps.getViewModes().iterator();
      while (result == null && iter.hasNext()) {
        com.ibm.dnq.mpres.ViewMode candidate = iter.next();

        if (params.containsName(getParamViewMode(candidate)))
          result = new MsgPParams.Event(params, candidate);

      } // end WHILE all ViewModes

    } // end IF there are ViewModes


    // next check message actions
    if (result == null && mps.getMessageActions() != null) {

      // Only actions offered by the state are recognised; an action parameter for any other action
      // is ignored.
      Iterator<MessageAction> iter = mps.getMessageActions().iterator();
      while (result == null && iter.hasNext()) {
        MessageAction candidate = iter.next();

        if (params.containsName(getParamMessageAction(candidate)))
          result = new MsgPParams.Event(params, candidate);

      } // end WHILE all MessageActions

    } // end IF there are MessageActions


    // again, check FormButtons
    if (result == null) {
      // Any parameter name is a button candidate here, so a non-button name must make fromName
      // return null to be skipped.
      Iterator<String> iter = params.getNames();

      while (result == null && iter.hasNext()) {
        // For example "save.x" becomes "save". The suffix is cut only when it is two characters
        // long, so a name ending in just "x" stays as it is.
        String param = iter.next();

        // image buttons submit their name with a coordinate suffix ".x", ".y" or ".z"
        if (param.endsWith(".x") || param.endsWith(".y") || param.endsWith(".z")) {
          // remove the suffix to get the button name
          param = param.substring(0, param.length()-2);
        }
          
        FormButton fb = com.ibm.dnq.mpres.FormButton.fromName(param);

        if (fb != null)
          result = new MsgPParams.Event(params, fb);

      } // end WHILE all names

    } // end IF no event found yet


    // if none were found, then it's default handling for unknown request context
    if (result == null)
      result = new Event(params);


    // Never null; at worst an UNKNOWN event.
    return result;

  } // end MsgPParams.interpretParams(MsgPState, Parameters)




  /**
   * Returns the name of the parameter that belongs to a request for a certain
   * header field.
   * @param hf
   *          a HeaderField
   * @return a name of a expected request parameter
   */
  public static final String getParamHeaderField(HeaderField hf) {

    if (hf == null)
      return "";

    // Built from the field ID, for example ID "f1" gives "msgpf.headerfield.f1".
    return PARAM_PREFIX_HEADER_FIELD + hf.getID();

  } // end MsgPParams.getParamHeaderField(HeaderField)




} // end CLASS MsgPParams
