/*
 * Holds one user's message catalogue browsing state: the current queue, template list and table
 * columns, the templates-versus-message-types mode, and for message domains, senders and message
 * definition sets both the offered list and the current selection, plus the loaded message type
 * catalog. The offered lists, activated def sets, template list and catalog are transient, so
 * after deserialization they are null and must be set again, while the queue, columns, mode and
 * selections are kept. MCAction reads the queue, selected domain, selected sender and catalog when
 * building links. The static is-helpers return false whenever an input or the stored value is
 * null.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dni.msgstds.ibmapi.MtcCatalog;
import com.ibm.dni.msgstds.ibmapi.MtcEntry;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.topology.Sender;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The Message Catalogue's state object.
 */
public class MCState
    implements Serializable
{
    private static final String COPYRIGHT
	= "(C) Copyright Example Corp. All Rights Reserved.";

    public static final String LOOKUP_KEY = MCState.class.getName();

    private QueueMO queue_mo;
    private transient List<? extends MInfo> template_list;
    private List<MLColumn> table_columns;
    /**
     * Defaults to false on a new instance.
     */
    private boolean via_templates;

    private transient List<? extends MessageDomainSO> msgdomain_list;
    private MessageDomainSO selected_msgdomain;

    private transient List<? extends Sender> sender_list;
    /**
     * Selections are serialized with the state, so the runtime Sender and SO objects must be
     * serializable for the state to be saved.
     */
    private Sender selected_sender;

    private transient List<? extends MessageDefSetSO> msgdefset_list;
    private transient Collection<? extends MessageDefSetMO> activated_msgdefsets;
    private MessageDefSetSO selected_msgdefset;

    private transient MtcCatalog msg_type_catalog;

    public MCState() { }

    public final QueueMO getQueue() { return queue_mo; }
    public final void setQueue(QueueMO queue) { queue_mo = queue; }

    /**
     * Whether the state's queue is a template queue.
     */
    public static final boolean isTemplateQueue(MCState mcs)
    {
	if ((mcs == null) || (mcs.getQueue() == null)) {
	    return false;
	}
	// Calling equals on the TEMPLATE constant means a queue ID with a null type gives false
	// instead of throwing.
	return QueueType.TEMPLATE.equals( mcs.getQueue().getID().getType() );
    } // end{isTemplateQueue(MCState)}

    public final List<? extends MInfo> getTemplateList()
	{ return template_list; }
    public final void setTemplateList(List<? extends MInfo> tl)
	{ template_list = tl; }
    public final List<MLColumn> getColumns()
	{ return table_columns; }
    public final void setColumns(List<MLColumn> cols)
	{ table_columns = cols; }
    public final boolean isViaTemplates() { return via_templates; }
    public final void setViaTemplates(boolean flag) { via_templates = flag; }

    public final List<? extends MessageDomainSO> getMessageDomainList()
	{ return msgdomain_list; }
    public final void setMessageDomainList(List<? extends MessageDomainSO> mdl)
	{ msgdomain_list = mdl; }
    public final MessageDomainSO getSelectedMessageDomain()
	{ return selected_msgdomain; }
    public final void setSelectedMessageDomain(MessageDomainSO md)
	{ selected_msgdomain = md; }
    public static final boolean isSelectedMessageDomain(MCState mcs, MessageDomainMO md) {
	if ((md == null) || (mcs == null) || (mcs.getSelectedMessageDomain() == null)) {
	    return false;
	}
	// Compares through the model object's equalsMO, passing the selected service object, rather
	// than through plain equals.
	return md.equalsMO( mcs.getSelectedMessageDomain() );
    } // end{isSelectedMessageDomain(MCState,MessageDomainMO)}

    public final List<? extends Sender> getSenderList()
	{ return sender_list; }
    public final void setSenderList(List<? extends Sender> sndl)
	{ sender_list = sndl; }
    public final Sender getSelectedSender()
	{ return selected_sender; }
    public final void setSelectedSender(Sender snd)
	{ selected_sender = snd; }
    public static final boolean isSelectedSender(MCState mcs, Sender snd) {
	if ((snd == null) || (mcs == null) || (mcs.getSelectedSender() == null)) {
	    return false;
	}
	// Uses plain equals, so the match depends on Sender's own equality.
	return snd.equals( mcs.getSelectedSender() );
    } // end{isSelectedSender(MCState,Sender)}

    public final List<? extends MessageDefSetSO> getMessageDefSetList()
	{ return msgdefset_list; }
    public final Collection<? extends MessageDefSetMO> getActivatedMessageDefSets()
    	{ return activated_msgdefsets; }
    /**
     * The offered def sets and the activated ones are replaced together in one call, keeping the
     * two in step.
     */
    public final void setMessageDefSetList(List<? extends MessageDefSetSO> dsl,
					   Collection<? extends MessageDefSetMO> xas)
	{ msgdefset_list = dsl; activated_msgdefsets = xas; }
    public final MessageDefSetSO getSelectedMessageDefSet()
	{ return selected_msgdefset; }
    public final void setSelectedMessageDefSet(MessageDefSetSO ds)
	{ selected_msgdefset = ds; }
    public static final boolean isSelectedMessageDefSet(MCState mcs, MessageDefSetMO ds) {
	if ((ds == null) || (mcs == null) || (mcs.getSelectedMessageDefSet() == null)) {
	    return false;
	}
	return ds.equalsMO( mcs.getSelectedMessageDefSet() );
    } // end{isSelectedMessageDefSet(MCState,MessageDefSetMO)}

    public static final boolean isActivatedMessageDefSet(MCState mcs, MessageDefSetMO ds) {
	if ((ds == null) || (mcs == null) || (mcs.getActivatedMessageDefSets() == null)) {
	    return false;
	}
	// Membership is decided by the collection's contains, so by the equality the MessageDefSetMO
	// elements define.
	return mcs.getActivatedMessageDefSets().contains(ds);
    } // end{isActivatedMessageDefSet(MCState,MessageDefSetMO)}

    public final MtcCatalog getCatalog() { return msg_type_catalog; }
    public final void setCatalog(MtcCatalog catalog) { msg_type_catalog = catalog; }
    /**
     * A null entry gives an empty title; a null locale falls back to the JVM default before the
     * entry is asked for its title.
     */
    public static final String getTitle(MtcEntry entry, Locale loc) {
	if (entry == null) {
	    return "";
	}
	if (loc == null) {
	    loc = Locale.getDefault();
	}
	return entry.getTitle(loc);
    } // end{getTitle(MtcEntry,Locale)}

} // end{class MCState}
