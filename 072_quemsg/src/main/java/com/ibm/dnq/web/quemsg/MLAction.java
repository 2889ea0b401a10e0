package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.util.web.UrlGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides support for the actions that a user can perform on a message list page.
 * An action is represented as a URL so that it can be specified in a 'href' link in a JSP page.
 * <p>
 * The following four types of actions, and corresponding path elements, are supported:
 * <dl>
 * <dt><code>"c"</code></dt>
 * <dd>change the queue being viewed</dd>
 * <dt><code>"q"</code></dt>
 * <dd>access the specified queue from the viewed one (via the queue overview page)</dd>
 * <dt><code>"v"</code></dt>
 * <dd>visit the specified queue from the viewed one (not via the queue overview page)</dd>
 * <dt><code>"s"</code></dt>
 * <dd>submit the contents of the list page</dd>
 * </dl>
 * As convenience methods, the <code>getLinkXXX()</code> are also provided as static methods so that
 * they are callable from the JSP page in terms of the EL.
 */
public final class MLAction
{
    private static final String COPYRIGHT =
            "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright" +
                    " IBM Corp. 2002, 2009   All Rights Reserved. US Government Users" +
                    " Restricted Rights - Use, duplication or disclosure restricted by" +
                    " GSA ADP Schedule Contract with IBM Corp.";
    
    private final MLState ml_state;
    private final UrlGenerator url_generator;
    
    
    /**
     * This public enumeration controls the type of action that has taken place.
     */
    public static enum ActionType
    {
        /** The action is the accessing of a queue from the queue list page. */
        ACCESS_QUEUE("q"), 
        /** The action is the visiting of a queue that is not from the queue list page. */
        VISIT_QUEUE("v"), 
        /** Simply change to view another queue. */
        CHANGE_QUEUE("c"), 
        /** Submit the contents of the queue list page. */
        SUBMIT_LIST("s"), 
        ;
        
        private static final String COPYRIGHT =
                "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright" +
                        " IBM Corp. 2002, 2009   All Rights Reserved. US Government Users" +
                        " Restricted Rights - Use, duplication or disclosure restricted by" +
                        " GSA ADP Schedule Contract with IBM Corp.";
        
        private static final Map<String,ActionType> pe_to_action;
        
        static {
            Map<String,ActionType> pe2a = new HashMap<String,ActionType>();
            for (ActionType at : ActionType.values())
                pe2a.put(at.getPathElement(), at);
            pe_to_action = Collections.unmodifiableMap(pe2a);
        }
        
        
        private final String path_element;
        
        ActionType(String pe) {
            path_element = pe;
        }
        
        public final String getPathElement() { return path_element; }
        
        /**
         * Returns null for an unknown or null path element, because HashMap accepts a null key
         * lookup.
         */
        public final static ActionType forPathElement(String pe) { return pe_to_action.get(pe); }
        
    }
    
    
    /**
     * Defines the representation of the main event of a button press/hyperlink traversal.
     * Which of the fields are set and made available is dependent on the action type.
     */
    public static final class Event
    {
        private final ActionType action_type;
        private final InstanceID inst_id;
        private final OrgUnitID ou_id;
        private final QueueID queue_id;
        
        
        /**
         * Only parseAction creates events, so the identifiers are null unless the action type is
         * access or visit.
         */
        protected Event(ActionType at, InstanceID inst, OrgUnitID ou, QueueID queue) {
            action_type = at;
            inst_id = inst;
            ou_id = ou;
            queue_id = queue;
        }
        
        public final ActionType getType() { return action_type; }
        
        public final InstanceID getInstanceID() { return inst_id; }
        
        public final OrgUnitID getOrgUnitID() { return ou_id; }
        
        public final QueueID getQueueID() { return queue_id; }
        
        
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(120);
            sb.append("MLAction.Event:").append(action_type).append('/');
            // Null identifiers print as empty segments, so a change event shows as
            // "MLAction.Event:CHANGE_QUEUE///".
            if (inst_id != null)  sb.append(inst_id.getName());
            sb.append('/');
            if (ou_id != null)  sb.append(ou_id.getName());
            sb.append('/');
            if (queue_id != null)  sb.append(queue_id.toStringID());
            return sb.toString();
        }
        
    }
    
    
    /**
     * Both collaborators are required up front so the link methods never fail later on a missing
     * generator.
     */
    public MLAction(MLState mls, UrlGenerator urlgen) {
        if (mls == null)  throw new NullPointerException();
        if (urlgen == null)  throw new NullPointerException();
        ml_state = mls;
        url_generator = urlgen;
    }
    
    /**
     * Returns the prefix to apply to batch action types for a message that is the target of a
     * button press in a list.
     */
    public final String getBatchPrefix() { return "batch.action."; }
    
    /**
     * Returns the name of the page (request) variable that holds a list of message identifiers.
     */
    public final String getBatchMessagesName() { return "batch.ids"; }
    
    /**
     * Generate the URL for accessing the specified queue.
     */
    public final String getLinkAccessQueue(QueueMO que) {
        if (que == null)  throw new NullPointerException();
        // The path elements follow the order that parseAction reads back: action, instance name,
        // org unit name, queue string ID.
        return url_generator.generateUrl(new String[] {
                ActionType.ACCESS_QUEUE.getPathElement(), 
                que.getInstanceID().getName(), 
                que.getOrgUnitID().getName(), 
                que.getID().toStringID()});
    }
    
    /**
     * The static version of 'getLinkAccessQueue()' that can be called from a JSP page using EL.
     */
    public static final String getLinkAccessQueue(MLAction mla, QueueMO que) {
        // Throws NullPointerException if mla is null, as do the other static link helpers.
        return mla.getLinkAccessQueue(que);
    }
    
    /**
     * Generate the URL for submitting the current list.
     */
    public final String getLinkSubmitList() {
        return url_generator.generateUrl(new String[] {ActionType.SUBMIT_LIST.getPathElement()});
    }
    
    /**
     * The static version of 'getLinkSubmitList()' that can be called from a JSP page using EL.
     */
    public static final String getLinkSubmitList(MLAction mla) { return mla.getLinkSubmitList(); }
    
    /**
     * Generate the URL for changing to another queue to view.
     */
    public final String getLinkChangeQueue() {
        return url_generator.generateUrl(new String[] {ActionType.CHANGE_QUEUE.getPathElement()});
    }
    
    /**
     * The static version of 'getLinkChangeQueue()' that can be called from a JSP page using EL.
     */
    public static final String getLinkChangeQueue(MLAction mla) { return mla.getLinkChangeQueue(); }
    
    
    /**
     * Parses the action registered in the supplied 'extra path information' string (which is
     * typically obtained from <code>HttpRequest.getPathInfo()</code>).
     * If the action parses, then an 'Event' instance will be returned, otherwise a null is
     * returned to inform the caller that the path cannot be parsed.
     */
    public static final Event parseAction(String path) {
        // A path shorter than two characters cannot hold a separator plus a path element, so it
        // never names an action.
        if ((path == null) || (path.length() < 2))  return null;
        // The leading character, normally '/', is dropped before splitting, so "/q/I1/OU1/Q1"
        // gives four fields with the action path element first.
        String[] fields = path.substring(1).split("/");
        // String.split drops trailing empty strings, so a path such as "//" yields no fields at
        // all.
        if (fields.length < 1)  return null;
        ActionType at = ActionType.forPathElement(fields[0]);
        // An unknown path element is reported as unparseable rather than defaulting to some
        // action.
        if (at == null)  return null;
        
        MLAction.Event result = null;
        switch (at)
        {
            case ACCESS_QUEUE:
            case VISIT_QUEUE:
                // Access and visit need the instance, org unit and queue names in fields 1 to 3;
                // with fewer fields the result stays null and the path counts as unparseable,
                // while any extra fields are ignored.
                if (fields.length > 3) {
                    InstanceID inid = ModelBuilder.SID.getInstanceID(fields[1]);
                    OrgUnitID ouid = ModelBuilder.SID.getOrgUnitID(fields[2]);
                    QueueID qid = ModelBuilder.SID.getQueueID(fields[3]);
                    result = new MLAction.Event(at, inid, ouid, qid);
                }
                break;
            // Change and submit carry no target, so their event leaves every identifier null.
            default:
                result = new MLAction.Event(at, null, null, null);
                break;
        }
        return result;
    }
    

}
