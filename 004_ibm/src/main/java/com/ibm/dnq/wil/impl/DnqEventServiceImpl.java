/*
 * Connects event storage to MQ. init reads the queue manager, host, port, channel, transport,
 * user, instance and queue prefix from JNDI and builds one ConfigHandlerMQ from them, which is
 * kept in _mqCfgHandler. Both storeEvent methods send through that handler, so init must run
 * first; before it the handler is null and storeEvent fails with a NullPointerException. The list
 * form checks the list and then calls the single-event form once per element.
 */
package com.ibm.dnq.wil.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.cfgdata.impl.IntegrationMessages;
import com.ibm.dnq.common.handler.config.ConfigHandlerMQ;
import com.ibm.dnq.wil.DnqEvent;
import com.ibm.dnq.wil.DnqEventService;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Implements event handling, reads the event and passes it to the MQ
 * configuration handler.
 * 
 * <p>
 */
public class DnqEventServiceImpl extends AbstractPermService implements
        DnqEventService {

    final String COPYRIGHT = "Licensed materials - Property of Example Corp, " +
			"5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002," +
			" 2009   All Rights Reserved. US Government " +
			"Users Restricted Rights - Use, duplication or disclosure" +
			" restricted by GSA ADP Schedule Contract with Example Corp.";	

	// Trace the source code class automatically
	private static final String sourceClass = DnqEventServiceImpl.class.getName();
	
	private static final Logger
		logger = Logger.getLogger(sourceClass);
	
	// Define methods to trace
	private static final String MTHini = "init";
	/**
	 * Trace labels that carry the parameter, so log entries tell the single-event and list
	 * overloads of storeEvent apart.
	 */
	private static final String MTHsEvt = "storeEvent(evt)";
	private static final String MTHsEvtL = "storeEvent(evtList)";
	
	// Configuration Handler object
	private ConfigHandlerMQ _mqCfgHandler = null;

	/**
	 * @throws LocException
	 * @see com.ibm.dnp.util.services.AbstractPermService#init()
	 */
	public void init() throws LocException {
		logger.entering(sourceClass, MTHini);
		logger.logp(Level.FINE, sourceClass, MTHini, "Initializiation EventDataService MQ ...");
		
		// MQ variables
		String mqLocalQMgr = "";
		// Settings start as empty strings and port 0, and are replaced by the local-test presets
		// and then by the JNDI lookups below.
		String mqRemoteQMgr = "";
		String mqLocalQMHostName = "";
		int mqLocalQMHostPort = 0;
		String mqQMgrChannel = "";
		String mqTransport = "";
		String wfiUserId = "";
		String wfiInstance = "";
		String wfiQueuePrefix = "";
		
		// Check if test scenario enabled in property
		if (getConfig().containsKey("integration.localTest")) {
		    // Preset values for a local test environment
            mqLocalQMgr        = "Q494";
    		mqRemoteQMgr       = "Q494";
    		mqLocalQMHostName  = "mqhost.example";
    		mqLocalQMHostPort  = 1418;
    		mqQMgrChannel      = "SYSTEM.DEF.SVRCONN";
    		mqTransport        = "Client";
    		wfiUserId          = "TESTUSER";
    		wfiInstance        = "ARG4Q494";
    		wfiQueuePrefix     = "IT4";
		} 
		
		// Get container JNDI configuration
		try {
			// Initial context to JNDI variables
			Context initialContext = new InitialContext();
			
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookups ...");
			
			// Lookup names for various components of MQ connection
			mqRemoteQMgr = (String) initialContext
					.lookup("dni/mq/brk/queuemanager");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Remote Queue Manager: " + mqRemoteQMgr);
			
			mqLocalQMgr = (String) initialContext
					.lookup("dni/mq/was/queuemanager");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Local Queue Manager: " + mqLocalQMgr);
			
			mqLocalQMHostName = (String) initialContext
					.lookup("dni/mq/was/hostname");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Broker's Queue Manager host name: " + mqLocalQMHostName);
			
			String portText = 	(String) initialContext 
					.lookup("dni/mq/was/port");
			// The port is bound as text and parsed here, so "1414" becomes 1414; text that is not
			// a number throws NumberFormatException, which the NamingException handler below does
			// not catch.
			mqLocalQMHostPort = new Integer(portText);
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Broker's Queue Manager host port: " + mqLocalQMHostPort);
			
			mqQMgrChannel = (String) initialContext
					.lookup("dni/mq/was/channel");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Broker's Queue Manager channel: " + mqQMgrChannel);
			
			mqTransport = (String) initialContext
					.lookup("dni/mq/was/transport");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup MQ transport type : " + mqTransport );
			
			wfiUserId = (String) initialContext.lookup("dni/mq/mquser");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup WBI FN User: " + wfiUserId);
			
			wfiInstance = (String) initialContext.lookup("dni/instance");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup WBI FN Instance: " + wfiInstance);
			
			wfiQueuePrefix = (String) initialContext.lookup("dni/qprefix");
			logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup WBI FN Queue Prefix: " + wfiQueuePrefix);
			
		} catch (NamingException e) {
			// A failed lookup is logged and rethrown wrapped, so init ends before any handler is
			// created and _mqCfgHandler stays as it was.
			com.ibm.dnp.nlsutil.LogUtil.log(logger, sourceClass, "JNDI lookup", e);
			throw new DnqWilException(IntegrationMessages.EXCEPTION,
			        new Object[] { "JNDI Lookup Exception" }, e);
		}
		
		// Create the MQ configuration handler instance
		_mqCfgHandler = new ConfigHandlerMQ(mqLocalQMgr,
											mqRemoteQMgr,
											mqLocalQMHostName,
											mqLocalQMHostPort,
											mqQMgrChannel,
											mqTransport,
											wfiUserId,
											wfiInstance,
											wfiQueuePrefix);

		logger.exiting(sourceClass, MTHini);
	}
	
	/**
	 * Store event data
	 */
	public void storeEvent(DnqEvent evt) throws DnqWilException {
		// Needs a completed init; the event is passed on unchanged and any DnqWilException from
		// the handler reaches the caller.
		logger.entering(sourceClass, MTHsEvt, evt);
		// Send the event data
		_mqCfgHandler.sendEvent(evt);
		logger.exiting(sourceClass, MTHsEvt);			
	}
	
	/**
	 * Store a list of event data
	 */
	public void storeEvent(List<DnqEvent> evtList)
	throws DnqWilException {
		logger.entering(sourceClass, MTHsEvtL);
			
		// A null list and an empty list are both rejected with NO_EVENT_DATA rather than being
		// treated as nothing to do.
		if (evtList == null || evtList.size() == 0) {
			logger.logp(Level.WARNING, sourceClass, MTHsEvt, "No data");
			throw new DnqWilException(IntegrationMessages.NO_EVENT_DATA, null);
		} else {
			Iterator<DnqEvent> iter = evtList.iterator();
        	while (iter.hasNext())
        	{
         		// Events go out one at a time in list order; if one send throws, the events before
         		// it have already been sent and the ones after it are not sent.
         		storeEvent(iter.next());
			}
		}
	 	
	 	logger.exiting(sourceClass, MTHsEvtL);			
	}

}
