package com.ibm.dnp.jab.common;

import java.util.List;

/**
 * Stores events for an OU.
 */
public interface EventHandlerIf {

	/**
	 * @param persistent whether the event survives a restart of the queue manager
	 */
	void store(String ou, EventData event, boolean persistent) throws EventException;

	/**
	 * Stores every event of the list for the OU with the same persistence flag.
	 */
	void store(String ou, List<EventData> events, boolean persistent) throws EventException;
}
