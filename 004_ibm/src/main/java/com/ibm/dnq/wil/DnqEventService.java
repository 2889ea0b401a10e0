package com.ibm.dnq.wil;

import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.List;

/**
 * DnqEventService : methods allowing to send one or many events to the Dnq log
 */
public interface DnqEventService extends PermanentService{
   
   /**
    * Service for writing events to the Dnq log, one at a time or as a list.
    */
   public static final String COPYRIGHT =
       "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright " +
       "IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
       "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
       "Contract with IBM Corp.";
   
	/**
	 * Store one event into the Dnq log.
	 * @param event single event to be stored
     * @throws DnqWilException in case of a problem in writing the event to the log
	 */
	public void storeEvent(DnqEvent event) throws DnqWilException;
	/**
	 * Store one or more events into the Dnq log.
	 * @param events events to be stored
     * @throws DnqWilException in case of a problem in writing the event to the log
	 */
	public void storeEvent(List<DnqEvent> events) throws DnqWilException;
}
