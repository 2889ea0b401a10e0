/*
 * Turns message catalogue actions into URL paths and back. Each link method passes an ActionType
 * path element plus name segments to the UrlGenerator, mostly drawing the queue, selected domain,
 * sender and catalog from the shared MCState, so those state values must be set before the
 * matching link is built or a NullPointerException results. parseAction reverses this: it splits
 * the path, maps the first segment to an ActionType, checks the segment count and wraps the
 * decoded identifiers in an immutable Event. The static overloads taking an MCAction first simply
 * delegate to the instance methods.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.util.web.UrlGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Message Catalogue's Action class.
 */
public final class MCAction
{
    private static final String COPYRIGHT
	= "(C) Copyright Example Corp. All Rights Reserved.";

    /**
     * Class name reused as the source-class argument of the logp calls in checkArguments.
     */
    private static final String CLS = MCAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /**
     * Never replaced after construction; the select-link methods read the current queue and
     * selections from it at call time, so each link reflects the state as it is when generated.
     */
    private final MCState mc_state;
    private final UrlGenerator url_generator;

    /**
     * Request parameter names; each constant also has an instance getter returning the same value,
     * so callers holding only an MCAction can read it.
     */
    public static final String PARAM_MSG_DOMAIN = "msgdom";
    public final String getParamMessageDomain() { return PARAM_MSG_DOMAIN; }

    public static final String PARAM_SENDER = "sender";
    public final String getParamSender() { return PARAM_SENDER; }

    public static final String PARAM_MSG_DEF_SET = "msgdefset";
    public final String getParamMessageDefSet() { return PARAM_MSG_DEF_SET; }

    public static final String PARAM_MESSAGE_TYPE = "msgtype";
    public final String getParamMsgType() { return PARAM_MESSAGE_TYPE; }

    public static final String PARAM_TEMPLATE = "template";
    public final String getParamTemplate() { return PARAM_TEMPLATE; }

    /**
     * Each constant carries the short first path segment that identifies it in URLs; generated
     * links start with it and parseAction maps it back.
     */
    public enum ActionType
    {
	// ACTIONS:
	ACCESS_QUEUE("q"),
	CHANGE_QUEUE("cq"),
	VIA_TEMPLATES("vt"),
	VIA_MSGTYPES("vm"),
	SELECT_MSG_DOMAIN("d"),
	SELECT_SENDER("s"),
	SELECT_MSG_DEF_SET("r"),
	SELECT_MESSAGE_TYPE("m"),
	SELECT_TEMPLATE("t");

	private static final String COPYRIGHT
	    = "(C) Copyright Example Corp. All Rights Reserved.";

	/**
	 * Lookup from path element to constant, built once from values() when the enum is initialised
	 * and wrapped read-only so it cannot change afterwards.
	 */
	private static final Map<String,ActionType> pe_to_action;
	static {
	    Map<String,ActionType> pe2a = new HashMap<String,ActionType>();
	    for(ActionType at : values()) {
		pe2a.put(at.getPathElement(), at);
	    }
	    pe_to_action = Collections.unmodifiableMap(pe2a);
	}

	private final String path_element;
	ActionType(String pe) { path_element = pe; }
	public final String getPathElement() { return path_element; }
	/**
	 * Returns null for a segment that names no action, such as "x"; parseAction treats that as an
	 * unrecognised path.
	 */
	public static final ActionType forPathElement(String pe)
	    { return pe_to_action.get(pe); }

    } // end{enum ActionType}

    /**
     * Immutable result of parseAction; which fields are non-null depends on the action type, and
     * every field the chosen constructor does not take is null.
     */
    public static final class Event
    {
	private final ActionType action_type;
	private final InstanceID inst_id;
	private final OrgUnitID ou_id;
	private final QueueID queue_id;
	private final MessageDomainID msgdom_id;
	private final String sender_key;
	private final MessageDefSetID defset_id;
	private final String mt_variant;
	private final MessageID template_id;

	/**
	 * Used for the actions without arguments (change queue and the two mode switches), so only the
	 * type is set.
	 */
	protected Event(ActionType at)
	{
	    action_type = at;
	    inst_id = null;
	    ou_id = null;
	    queue_id = null;
	    msgdom_id = null;
	    sender_key = null;
	    defset_id = null;
	    mt_variant = null;
	    template_id = null;
	} // end{ctor}

	/**
	 * Used for access queue, which identifies a queue by instance, org unit and queue ID.
	 */
	protected Event(ActionType at, InstanceID inst, OrgUnitID ou, QueueID queue)
	{
	    action_type = at;
	    inst_id = inst;
	    ou_id = ou;
	    queue_id = queue;
	    msgdom_id = null;
	    sender_key = null;
	    defset_id = null;
	    mt_variant = null;
	    template_id = null;
	} // end{ctor}

	/**
	 * Used for the domain, sender, def-set and message-type selections; parseAction passes null
	 * for whichever of domain, sender key, def set and variant its path does not carry.
	 */
	protected Event(ActionType at, InstanceID inst, OrgUnitID ou, QueueID queue,
			MessageDomainID mdid, String sdrkey, MessageDefSetID dsid, String mtvar)
	{
	    action_type = at;
	    inst_id = inst;
	    ou_id = ou;
	    queue_id = queue;
	    msgdom_id = mdid;
	    sender_key = sdrkey;
	    defset_id = dsid;
	    mt_variant = mtvar;
	    template_id = null;
	} // end{ctor}

	/**
	 * Used for template selection, where the template's message ID takes the place of the domain
	 * and sender fields.
	 */
	protected Event(ActionType at, InstanceID inst, OrgUnitID ou, QueueID queue,
			MessageID tid)
	{
	    action_type = at;
	    inst_id = inst;
	    ou_id = ou;
	    queue_id = queue;
	    msgdom_id = null;
	    sender_key = null;
	    defset_id = null;
	    mt_variant = null;
	    template_id = tid;
	} // end{ctor}

	public final ActionType getType() { return action_type; }
	public final InstanceID getInstanceID() { return inst_id; }
	public final OrgUnitID getOrgUnitID() { return ou_id; }
	public final QueueID getQueueID() { return queue_id; }
	public final MessageDomainID getMsgDomainID() { return msgdom_id; }
	public final String getSenderKey() { return sender_key; }
	public final MessageDefSetID getMsgDefSetID() { return defset_id; }
	public final String getMTVariant() { return mt_variant; }
	public final MessageID getTemplateID() { return template_id; }

	/**
	 * Builds a debug string of the type followed by slash-separated parts: the instance/org
	 * unit/queue block only when a queue is set, then the template numeral and domain name when
	 * present, then sender key/def set/variant only when a sender key is present. For example a
	 * select-sender event prints "MCAction.Event:SELECT_SENDER/I/O/Q/D/K//", the empty tail
	 * standing for the absent def set and variant.
	 */
	public final String toString()
	{
	    StringBuilder sb = new StringBuilder(120);
	    sb.append("MCAction.Event:").append(action_type);
	    if (queue_id != null) {
		sb.append('/');
		if (inst_id != null) {
		    sb.append(inst_id.getName());
		}
		sb.append('/');
		if (ou_id != null) {
		    sb.append(ou_id.getName());
		}
		sb.append('/');
		if (queue_id != null) {
		    sb.append(queue_id.toStringID());
		}
	    }
	    if (template_id != null) {
		sb.append('/').append(template_id.getNumeral());
	    }
	    if (msgdom_id != null) {
		sb.append('/').append(msgdom_id.getName());
	    }
	    if (sender_key != null) {
		// Def set and variant are printed only inside this block, so an event with a def set but
		// no sender key would show neither.
		sb.append('/');
		if (sender_key != null) {
		    sb.append(sender_key);
		}
		sb.append('/');
		if (defset_id != null) {
		    sb.append(defset_id.getName());
		}
		sb.append('/');
		if (mt_variant != null) {
		    sb.append(mt_variant);
		}
	    }
	    return sb.toString();
	} // end{toString()}

    } // end{class Event}

    /**
     * Allocate an instance of this action.
     */
    public MCAction(MCState mcs, UrlGenerator urlgen)
    {
	// Rejecting nulls here lets every link method dereference both fields without further checks.
	if (mcs == null) {
	    throw new NullPointerException();
	}
	if (urlgen == null) {
	    throw new NullPointerException();
	}
	mc_state = mcs;
	url_generator = urlgen;
    }

    /**
     * Generate a link to access the specified queue.
     */
    public final String getLinkAccessQueue(QueueMO que)
    {
	// Takes the queue from its argument rather than from MCState, so it works before any queue is
	// chosen; the segments match the /q/{inst}/{ou}/{queue} form parseAction expects.
	if (que == null) {
	    throw new NullPointerException();
	}
	return url_generator.generateUrl(
	    ActionType.ACCESS_QUEUE.getPathElement(),
	    que.getInstanceID().getName(),
	    que.getOrgUnitID().getName(),
	    que.getID().toStringID()
	    );
    } // end{getLinkAccessQueue(QueueMO)}

    /**
     * Static form takes the action as first argument and delegates; a null mca throws
     * NullPointerException.
     */
    public static final String getLinkAccessQueue(MCAction mca,
						  QueueMO que)
    {
	return mca.getLinkAccessQueue(que);
    }

    /**
     * Generate a link to allow the user to change queues.
     */
    public final String getLinkChangeQueue()
    {
	// The path is just the change-queue element, which parseAction handles in its zero-argument
	// default branch.
	return url_generator.generateUrl(
	    ActionType.CHANGE_QUEUE.getPathElement() );
    } // end{getLinkChangeQueue()}

    public static final String getLinkChangeQueue(MCAction mca)
    {
	return mca.getLinkChangeQueue();
    }

    /**
     * Generate a link to initiate the "Via Templates" mode.
     */
    public final String getLinkViaTemplates()
    {
	return url_generator.generateUrl( ActionType.VIA_TEMPLATES.getPathElement() );
    }

    public static final String getLinkViaTemplates(MCAction mca)
    {
	return mca.getLinkViaTemplates();
    }

    /**
     * Generate a link to initiate the "Via Message Types" mode.
     */
    public final String getLinkViaMessageTypes()
    {
	return url_generator.generateUrl( ActionType.VIA_MSGTYPES.getPathElement() );
    }

    public static final String getLinkViaMessageTypes(MCAction mca)
    {
	return mca.getLinkViaMessageTypes();
    }

    /**
     * Generate a link to select a different Message Domain.
     */
    public static final String getLinkSelectMsgDomain(MCAction mca, MessageDomainSO mdso)
        { return mca.getLinkSelectMsgDomain(mdso); }

    public final String getLinkSelectMsgDomain(MessageDomainSO mdso)
    {
	// Needs the state's queue set; the domain segment is the domain ID's name, which parseAction
	// turns back into a MessageDomainID.
	return url_generator.generateUrl(
	    ActionType.SELECT_MSG_DOMAIN.getPathElement(),
	    mc_state.getQueue().getInstanceID().getName(),
	    mc_state.getQueue().getOrgUnitID().getName(),
	    mc_state.getQueue().getID().toStringID(),
	    mdso.getID().getName()
	    );
    } // end{getLinkSelectMsgDomain(MessageDomainSO)}

    /**
     * Generate a link to select a different Sender.
     */
    public static final String getLinkSelectSender(MCAction mca, String sk)
        { return mca.getLinkSelectSender(sk); }

    public final String getLinkSelectSender(String sk)
    {
	// Also needs a selected message domain in the state, whose name becomes the segment before the
	// sender key, in the order parseAction's select-sender case reads them.
	return url_generator.generateUrl(
	    ActionType.SELECT_SENDER.getPathElement(),
	    mc_state.getQueue().getInstanceID().getName(),
	    mc_state.getQueue().getOrgUnitID().getName(),
	    mc_state.getQueue().getID().toStringID(),
	    mc_state.getSelectedMessageDomain().getID().getName(),
	    sk
	    );
    } // end{getLinkSelectSender(String)}

    /**
     * Generate a link to select a different Message Definition Set.
     */
    public static final String getLinkSelectMsgDefSet(MCAction mca, MessageDefSetSO dsso)
        { return mca.getLinkSelectMsgDefSet(dsso); }

    public final String getLinkSelectMsgDefSet(MessageDefSetSO dsso)
    {
	// The sender segment comes from the state's selected sender; no domain segment is included,
	// and the def set is sent by its name.
	return url_generator.generateUrl(
	    ActionType.SELECT_MSG_DEF_SET.getPathElement(),
	    mc_state.getQueue().getInstanceID().getName(),
	    mc_state.getQueue().getOrgUnitID().getName(),
	    mc_state.getQueue().getID().toStringID(),
	    mc_state.getSelectedSender().getKey(),
	    dsso.getName()
	    );
    } // end{getLinkSelectMsgDefSet}

    /**
     * Generate a link to select a different Message Type.
     */
    public static final String getLinkSelectMessageType(MCAction mca, MtcMessageType mt)
        { return mca.getLinkSelectMessageType(mt); }

    public final String getLinkSelectMessageType(MtcMessageType mt)
    {
	// Reads the def set name from the state's catalog rather than from the selected def set, so a
	// catalog must be loaded; the path ends with the message type's variant string.
	return url_generator.generateUrl(
	    ActionType.SELECT_MESSAGE_TYPE.getPathElement(),
	    mc_state.getQueue().getInstanceID().getName(),
	    mc_state.getQueue().getOrgUnitID().getName(),
	    mc_state.getQueue().getID().toStringID(),
	    mc_state.getSelectedSender().getKey(),
	    mc_state.getCatalog().getMessageDefSetSO().getID().getName(),
	    mt.getVariant()
	    );
    } // end{getLinkSelectMessageType}

    /**
     * Generate a link to select a different Template.
     */
    public static final String getLinkSelectTemplate(MCAction mca, MInfo minf)
        { return mca.getLinkSelectTemplate(minf); }

    public final String getLinkSelectTemplate(MInfo minf)
    {
	// The template is identified by its numeral written in decimal, which parseAction reads back
	// with Long.parseLong.
	return url_generator.generateUrl(
	    ActionType.SELECT_TEMPLATE.getPathElement(),
	    mc_state.getQueue().getInstanceID().getName(),
	    mc_state.getQueue().getOrgUnitID().getName(),
	    mc_state.getQueue().getID().toStringID(),
	    String.valueOf( minf.getID().getNumeral() )
	    );
    } // end{getLinkSelectTemplate(MInfo)}

    /**
     * Parse the incoming path info to determine which action
     * has been requested and record any associated parameters.
     * Returns null if the path is unrecognised or lacks arguments.
     *
     * | /q/{inst}/{ou}/{queue}                                 | access queue       |
     * | /cq                                                    | change queue       |
     * | /vt                                                    | via templates      |
     * | /vm                                                    | via message types  |
     * | /d/{inst}/{ou}/{queue}/{msgdom}                        | select msg domain  |
     * | /s/{inst}/{ou}/{queue}/{msgdom}/{sender-key}           | select sender      |
     * | /r/{inst}/{ou}/{queue}/{sender-key}/{msgdefset}        | select msg def set |
     * | /m/{inst}/{ou}/{queue}/{sender-key}/{msgdefset}/{var}  | select msg type    |
     * | /t/{inst}/{ou}/{queue}/{template-numeral}              | select template    |
     */
    public static final Event parseAction(String path)
    {
	// A null path, an empty one or a single character such as "/" cannot hold an action segment
	// and yields null.
	if ((path == null) || (path.length() < 2)) {
	    return null;
	}
	// The first character, taken as the leading slash, is dropped before splitting. String.split
	// discards trailing empty strings, so "/q/I/O/" gives ["q","I","O"] and counts as one argument
	// short.
	final String[] fields = path.substring(1).split("/");
	// This can happen: for path "//" the remainder "/" splits to an empty array.
	if (fields.length < 1) {
	    return null;
	}
	final ActionType at = ActionType.forPathElement( fields[0] );
	if (at == null) {
	    return null;
	}
	Event result = null;
	// Each case passes the number of arguments after the action segment; fields[0] is the action
	// itself, so arguments sit at index 1 onward.
	switch (at) {
	case ACCESS_QUEUE:
	{
	    // "/q/I/O/Q" splits to four fields, one more than the three expected, so the check passes
	    // and fields[1] to fields[3] are safe to read.
	    if (checkArguments(at, 3, fields, path)) {
		final String inst = fields[1]; // instance
		final String ou = fields[2];   // org. unit
		final String que = fields[3];  // queue
		final InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
		final OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
		final QueueID qid = ModelBuilder.SID.getQueueID(que);
		result = new Event(at, inid, ouid, qid);
	    } // endif{arguments}
	    break;
	}
	case SELECT_MSG_DOMAIN:
	{
	    if (checkArguments(at, 4, fields, path)) {
		final String inst = fields[1]; // instance
		final String ou = fields[2];   // org. unit
		final String que = fields[3];  // queue
		final String md = fields[4];   // msg.domain
		final InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
		final OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
		final QueueID qid = ModelBuilder.SID.getQueueID(que);
		final MessageDomainID mdid = ModelBuilder.SID.getMessageDomainID(md);
		result = new Event(at, inid, ouid, qid, mdid, null, null, null);
	    } // endif{arguments}
	    break;
	} // end{case SELECT_MSG_DOMAIN}
	case SELECT_SENDER:
	{
	    if (checkArguments(at, 5, fields, path)) {
		final String inst = fields[1]; // instance
		final String ou = fields[2];   // org. unit
		final String que = fields[3];  // queue
		final String md = fields[4];   // msg.domain
		final String snd = fields[5];  // sender
		final InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
		final OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
		final QueueID qid = ModelBuilder.SID.getQueueID(que);
		final MessageDomainID mdid = ModelBuilder.SID.getMessageDomainID(md);
		result = new Event(at, inid, ouid, qid, mdid, snd, null, null);
	    } // endif{arguments}
	    break;
	} // end{case SELECT_SENDER}
	case SELECT_MSG_DEF_SET:
	{
	    if (checkArguments(at, 5, fields, path)) {
		final String inst = fields[1]; // instance
		final String ou = fields[2];   // org. unit
		final String que = fields[3];  // queue
		final String snd = fields[4];  // sender
		final String ds = fields[5];   // defn. set
		final InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
		final OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
		final QueueID qid = ModelBuilder.SID.getQueueID(que);
		final MessageDefSetID dsid = ModelBuilder.SID.getMessageDefSetID(ds);
		result = new Event(at, inid, ouid, qid, null, snd, dsid, null);
	    } // endif{arguments}
	    break;
	} // end{case SELECT_MSG_DEF_SET}
	case SELECT_MESSAGE_TYPE:
	{
	    if (checkArguments(at, 6, fields, path)) {
		final String inst = fields[1]; // instance
		final String ou = fields[2];   // org. unit
		final String que = fields[3];  // queue
		final String snd = fields[4];  // sender
		final String ds = fields[5];   // defn. set
		final String mtv = fields[6];  // m.type variant
		final InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
		final OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
		final QueueID qid = ModelBuilder.SID.getQueueID(que);
		final MessageDefSetID dsid = ModelBuilder.SID.getMessageDefSetID(ds);
		result = new Event(at, inid, ouid, qid, null, snd, dsid, mtv);
	    } // endif{arguments}
	    break;
	} // end{case SELECT_MESSAGE_TYPE}
	case SELECT_TEMPLATE:
	{
	    if (checkArguments(at, 4, fields, path)) {
		final String inst = fields[1]; // instance
		final String ou = fields[2];   // org. unit
		final String que = fields[3];  // queue
		final String tmpl = fields[4]; // template
		// A non-numeric template segment makes parseLong throw NumberFormatException, which
		// propagates out of parseAction instead of yielding null.
		final long numeral = Long.parseLong(tmpl);
		final InstanceID inid = ModelBuilder.SID.getInstanceID(inst);
		final OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(ou);
		final QueueID qid = ModelBuilder.SID.getQueueID(que);
		final MessageID tid = ModelBuilder.SID.getMessageID(numeral);
		result = new Event(at, inid, ouid, qid, tid);
	    } // endif{arguments}
	    break;
	}
	// Reached by the change-queue and two mode actions; "/cq" gives one field, enough for zero
	// expected arguments.
	default:
	{
	    if (checkArguments(at, 0, fields, path)) {
		result = new Event(at);
	    }
	    break;
	} // end{default}
	} // end{switch(at)}
	return result;
    } // end{parseAction(String path)}

    /**
     * Returns false when fields holds fewer than expected+1 entries (the action plus its
     * arguments). Extra segments are only logged at FINE and still return true, so the parser
     * reads the first expected arguments and ignores the rest. With expected 3, five fields logs
     * excess but passes; three fields logs missing and fails.
     */
    private static boolean checkArguments(ActionType at, int expected,
					  String[] fields, String path)
    {
	boolean ok = true;
	if (fields.length <= expected) {
	    ok = false;
	    // The isLoggable guard avoids building the message string when FINE logging is off.
	    if ( LOGGER.isLoggable(Level.FINE) ) {
		LOGGER.logp(Level.FINE, CLS, "checkArguments",
			    at.name()
			    + ": missing arguments, expected " + expected
			    + " but received " + path );
	    }
	} else if (fields.length > (expected + 1)) {
	    if ( LOGGER.isLoggable(Level.FINE) ) {
		LOGGER.logp(Level.FINE, CLS, "checkArguments",
			    at.name()
			    + ": excess arguments, expected " + expected
			    + " but received " + path );
	    }
	} // endif{arguments}
	return ok;
    } // end{checkArguments}

} // end{class MCAction}
