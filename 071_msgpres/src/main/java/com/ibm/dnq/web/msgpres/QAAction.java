package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.QueueID;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Carrier for information interpreted from an action request.
 * This is the result of a method that interprets the request path.
 */
public final class QAAction {

  private static final String COPYRIGHT =
    "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
    "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";


  /**
   * Enumeration of known actions.
   * The {@link #getPathElement()} result is the first element of the
   * request path.
   */
  public enum ActionType {

    /**
     * Show a message.
     */
    VIEW ("view"),

    /**
     * Open a message from the queue.
     */
    OPEN ("open"),

    /**
     * Create a new message.
     */
    CREATE ("create"),

    /**
     * Instantiate an existing message template to new message.
     */
    INSTANTIATE ("tmpl"),

    /**
     * Trigger a message action.
     */
    TRIGGER ("trigger"),

    /**
     * Parsable rendering of a message.
     */
    PARSABLE ("parse")

    ;




    // MANAGED CONSTANTS

    private static final String COPYRIGHT =
      "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
      "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
      "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp.";


    /**
     * Map that allows to retrieve an instance of this enumeration
     * for a known path element. This allows to use {@code switch} instead of
     * a comparative chain.
     */
    private static final Map<String, ActionType> pe_to_action;


    static
    {
      Map<String, ActionType> pe2a = new HashMap<String, ActionType>();


      // Path elements must be unique, or a later constant would silently replace an earlier one in
      // the map.
      for (ActionType at : values())
        pe2a.put(at.getPathElement(), at);


      // Read-only after class setup, so lookups need no locking.
      pe_to_action = Collections.unmodifiableMap(pe2a);

    }




    // INSTANCE MANAGEMENT

    /**
     * The fixed, unique name that is listed in URLs for this action.
     */
    private final String path_element;


    /**
     * Instantiates a new action type.
     *
     * @param pe
     *          path element of the action
     */
    ActionType(String pe) {

      path_element = pe;

    } // end CTOR




    // STRUCTURAL INFORMATION

    public final String getPathElement() { return path_element; }


    /**
     * Access to the instance that describes the given path element.
     * If the given path element is unknown, returns {@code null}.
     */
    public static final ActionType forPathElement(String pe) {

      // Returns null for an unknown element, and also for null because HashMap accepts a null key.
      return pe_to_action.get(pe);

    } // end ActionType.forPathElement(String)




  } // end ENUM ActionType




  /**
   * Carrier for action specific information.
   * Information not used for a certain type of action is {@code null}.
   */
  public static final class Event {

    // event carrier
    private final ActionType action_type;
    private final InstanceID inst_id;
    private final OrgUnitID orgunit_id;
    private final QueueID queue_id;
    private final MessageID msg_id;
    private final MessageDefSetID msgdefset_id;
    private final String sender_key;
    private final String msgtype_variant;
    private final QAMsgAction msg_action;
    private final String trigger_id;


    /**
     * Constructs an action object for an existing message.
     *
     * @param at
     *          type of action
     * @param instid
     *          instance to act in
     * @param ouid
     *          org unit to act in
     * @param qid
     *          queue which contains the targeted message
     * @param msgid
     *          the message
     */
    protected Event(ActionType at, InstanceID instid, OrgUnitID ouid,
                    QueueID qid, MessageID msgid) {

      action_type = at;

      inst_id = instid;
      orgunit_id = ouid;
      queue_id = qid;

      msg_id = msgid;

      // Fields that do not belong to an existing-message action stay null.
      msgdefset_id = null;
      sender_key = null;
      msgtype_variant = null;
      msg_action = null;
      trigger_id = null;


    } // end Event.CTOR


    /**
     * Constructs a "create new" action object
     *
     * @param at
     *          type of action
     * @param instid
     *          instance to act in
     * @param ouid
     *          org unit to act in
     * @param quid
     *          queue to act in
     * @param rsid
     *          message definition set to use
     * @param sender
     *          sender key
     * @param mtvar
     *          variation of the message type to be used
     */
    protected Event(ActionType at, InstanceID instid, OrgUnitID ouid,
                    QueueID quid, MessageDefSetID rsid, String sender, String mtvar) {

      action_type = at;

      inst_id = instid;
      orgunit_id = ouid;
      queue_id = quid;

      msgdefset_id = rsid;
      sender_key = sender;
      msgtype_variant = mtvar;

      msg_id = null;
      msg_action = null;
      trigger_id = null;

    } // end Event.CTOR


    /**
     * Constructs a trigger action object.
     *
     * @param at
     *          type of action
     * @param msgact
     *          the message action to trigger
     * @param trigid
     *          a trigger id
     */
    protected Event(ActionType at, QAMsgAction msgact, String trigid) {

      action_type = at;

      msg_action = msgact;

      inst_id = null;
      orgunit_id = null;
      queue_id = null;

      msg_id = null;
      msgdefset_id = null;
      sender_key = null;
      msgtype_variant = null;

      trigger_id = trigid;

    } // end Event.CTOR


    protected Event(ActionType at) {

      action_type = at;

      inst_id = null;
      orgunit_id = null;
      queue_id = null;

      msg_id = null;
      msgdefset_id = null;
      sender_key = null;
      msgtype_variant = null;

      msg_action = null;
      trigger_id = null;

    } // Event.CTOR




    // ACCESS METHODS

    public final ActionType getType() {

      return action_type;

    } // end Event.getType()


    public final InstanceID getInstanceID() {

      return inst_id;

    } // end Event.getInstanceID()


    public final OrgUnitID getOrgUnitID() {

      return orgunit_id;

    } // end Event.getOrgUnitID()


    public final QueueID getQueueID() {

      return queue_id;

    } // end Event.getQueueID()


    public final MessageID getMessageID() {

      return msg_id;

    } // end Event.getMessageID()


    public final MessageDefSetID getMsgDefSetID() {

      return msgdefset_id;

    } // end Event.getMsgDefSetID()


    public final String getSenderKey() {

      return sender_key;

    } // end Event.getSenderKey()


    public final String getMTVariant() {

      return msgtype_variant;

    } // end Event.getMTVariant()


    public final QAMsgAction getMsgAction() {

      return msg_action;

    } // end Event.getMsgAction()


    public final String getTriggerID() {

      return trigger_id;

    } // end Event.getTriggerID()


    @Override
    public final String toString() {

      StringBuilder sb = new StringBuilder(120);

      // Builds a debug string such as "QAAction.Event:VIEW/inst:ou:queue/42"; a section is added
      // only when its leading field is set.
      sb.append("QAAction.Event:").append(action_type);

      if (inst_id != null) {

        sb.append('/').append(inst_id.getName()).append(':');

        if (orgunit_id != null)
          sb.append(orgunit_id.getName());

        sb.append(':');

        if (queue_id != null)
          sb.append(queue_id.toStringID());

      } // end IF instance set


      if (msg_id != null)
        sb.append('/').append(msg_id.getNumeral());


      if (msgdefset_id != null) {

        sb.append('/').append(msgdefset_id.getName()).append(':');

        if (sender_key != null)
          sb.append(sender_key);

        sb.append(':');

        if (msgtype_variant != null)
          sb.append(msgtype_variant);

      } // end IF message definition set set


      if (msg_action != null) {

        sb.append('/').append(msg_action).append(':');

        if (trigger_id != null)
          sb.append(trigger_id);

      } // end IF msg action set


      return sb.toString();

    } // end Event.toString()




  } // end CLASS Event




  // INSTANCE MANAGEMENT

  /**
   * The associated {@link QAState}.
   */
  private final QAState ql_state;




  // CONSTRUCTORS AND INSTANCE INITIALIZER

  /**
   * Instantiates a new action interpreter.
   *
   * @param qas
   *          a non-null QAState instance
   */
  public QAAction(QAState qas) {

    // Rejects a null state at once with a NullPointerException.
    qas.getClass();  //null ptr exc
    ql_state = qas;

  } // end CTOR




  // PARSING

  


  /**
   * Parses a request path to extract information for how to proceed with a message.
   * The first path element names the action type, the following elements
   * carry the action specific information.
   *
   * @param path
   *          the path to the application as listed by the user agent
   * @return an Event which was interpreted from the path, or null if the action
   *         is not known or the path lacks required elements
   */
  public static final Event parseAction(String path) {

    // Needs a leading character, which is skipped, plus at least one more; "/" alone gives null.
    if (path == null || path.length() < 2)
      return null;

    // make a vector of the parts on the path, starting after the first '/'
    // and interpret the elements appropriately
    String[] fields = path.substring(1).split("/");
    // split never returns an empty array, so this guard does not trigger.
    if (fields.length < 1) {

      return null;

    } // end IF first field not given


    // interpret action first
    ActionType at = ActionType.forPathElement(fields[0]);
    if (at == null) {

      return null;

    } // end IF unknown action keyword


    Event result = null;

    switch (at) {

      case VIEW:
      case OPEN:
      case INSTANTIATE:

        // Needs the action plus four elements. For example "/view/i/o/q/42" gives message numeral
        // 42.
        if (fields.length > 4) {

          String inst = fields[1];
          String ou = fields[2];
          String que = fields[3];
          String msg = fields[4];

          // A part that is not a number throws NumberFormatException here instead of returning
          // null.
          long numeral = Long.parseLong(msg);

          InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
          OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
          QueueID qid = ModelBuilder.SID.getQueueID(que);
          MessageID msgid = ModelBuilder.SID.getMessageID(numeral);
          result = new Event(at, inid, ouid, qid, msgid);

        }
        // end IF fields supplied

        break;


      case CREATE:

        // Needs the action plus six elements: instance, org unit, queue, definition set, sender
        // key and variant.
        if (fields.length > 6) {

          String inst = fields[1];
          String ou = fields[2];
          String que = fields[3];
          String ds = fields[4];
          String sk = fields[5];
          String mtv = fields[6];

          InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
          OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
          QueueID qid = ModelBuilder.SID.getQueueID(que);
          MessageDefSetID dsid = ModelBuilder.SID.getMessageDefSetID(ds);
          result = new Event(at, inid, ouid, qid, dsid, sk, mtv);

        }   // end IF fields supplied

        break;


      case TRIGGER:

        // extract the intended message action and trigger id
        if (fields.length < 3)
          break;

        // Only a known action key gives an event; an unknown key leaves the result null.
        QAMsgAction msgact = QAMsgAction.forKey(fields[1]);
        String trigid = fields[2];

        if (msgact != null) {

          result = new Event(at, msgact, trigid);

        }   // end IF message action was known

        break;
        
        
      case PARSABLE:
          
          // Always at least one field here, so any path whose first element is "parse" yields an
          // event.
          if (fields.length < 1)
              break;
          
          result = new Event(at);
          
          break;


      default:
          break;

    }   // end SWITCH over kind of action


    return result;

  } // end parseAction(String)




} // end CLASS QAAction
