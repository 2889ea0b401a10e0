/*
 * Builds one broker message per event and propagates it at once, so events go out in list order.
 * An error stops the remaining events but leaves earlier ones sent. Each message carries the event
 * schema, instance and OU ahead of the fields that write adds recursively, nested causes included.
 */
package com.ibm.dnp.jab.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.dnp.jab.common.EventData;
import com.ibm.dnp.jab.common.EventException;
import com.ibm.dnp.jab.common.EventHandlerIf;
import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnp.util.services.ServiceMessages;

import java.util.Collections;
import java.util.List;

/**
 * Stores events through the event subflow: each event goes out on the event terminal as an XML
 * message /XMLNSC/Event (the subflow writes it to the event tables of the event schema). An event
 * that must survive a backout of the input (persistent false) is sent on the MQ output terminal to
 * the event queue of the instance instead, outside the unit of work.
 */
public class EventHandler implements EventHandlerIf {

	private final MbNode node;
	private final String schemaEvent;
	private final String eventTerm;
	private final String instance;
	private final String mqoutTerm;

	public EventHandler(MbNode node, String schemaEvent, String eventTerm, String instance, String mqoutTerm) {
		this.node = node;
		this.schemaEvent = schemaEvent;
		this.eventTerm = eventTerm;
		this.instance = instance;
		this.mqoutTerm = mqoutTerm;
	}

	/**
	 * A single event goes through the list overload, so both build messages the same way.
	 */
	public void store(String ou, EventData event, boolean persistent) throws EventException {
		store(ou, Collections.singletonList(event), persistent);
	}

	public void store(String ou, List<EventData> events, boolean persistent) throws EventException {
		try {
			for (EventData event : events) {
				MbMessageAssembly in = MessageContext.getInstance().getAssembly();
				// The output assembly is based on the current input assembly from MessageContext,
				// with a new local environment, exception list and message.
				MbMessageAssembly out = new MbMessageAssembly(in, new MbMessage(), new MbMessage(), new MbMessage());
				MbElement e = out.getMessage().getRootElement().createElementAsLastChild("XMLNSC");
				MbElementUtil.create(e, "Event/Schema", schemaEvent);
				MbElementUtil.create(e, "Event/Instance", instance);
				MbElementUtil.create(e, "Event/OU", ou);
				// Schema, Instance and OU are created first, so the Event folder already exists
				// when write looks it up.
				write(e.getFirstElementByPath("Event"), event);
				if (persistent) {
					node.getOutputTerminal(eventTerm).propagate(out);
				} else {
					MbElement d = MbElementUtil.create(out.getLocalEnvironment().getRootElement(),
						"Destination/MQ/DestinationData");
					// The queue name joins instance, OU and a fixed suffix: instance P1 and OU
					// BANK give P1.BANK.DNI_EVENT.
					MbElementUtil.create(d, "queueName", instance + "." + ou + ".DNI_EVENT");
					node.getOutputTerminal(mqoutTerm).propagate(out);
				}
			}
		} catch (MbException e) {
			// Broker errors surface as an EventException with the broker text as its single
			// insert.
			throw new EventException(ServiceMessages.UNKNOWN_ERROR_1, e.toString());
		}
	}

	private static void write(MbElement e, EventData event) throws MbException {
		MessageCode code = event.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT);
		MbElementUtil.create(e, "EventId", code.getCode());
		MbElementUtil.create(e, "Text", code.format(event.getArguments()));
		// With no inserts, no Inserts folder is written. Otherwise each insert becomes its own
		// Insert element, in order, and a null one is written as the text null.
		if (event.getArguments() != null) {
			for (Object a : event.getArguments()) {
				MbElementUtil.create(e, "Inserts/Insert", String.valueOf(a));
			}
		}
		if (event.getHeaderFields() != null) {
			MbElementUtil.create(e, "BusinessGroup", event.getHeaderFields().getBusinessGroup());
			MbElementUtil.create(e, "MessageGroup", event.getHeaderFields().getMessageGroup());
		}
		MbElementUtil.create(e, "Service", event.getService());
		MbElementUtil.create(e, "SystemId", event.getSystemId());
		MbElementUtil.create(e, "Component", event.getComponent());
		MbElementUtil.create(e, "SearchKey", event.getSearchKey());
		// Recursion writes the cause under Nested/Event, one level deeper per cause in the chain.
		if (event.getNested() != null) {
			write(MbElementUtil.create(e, "Nested/Event"), event.getNested());
		}
	}
}
