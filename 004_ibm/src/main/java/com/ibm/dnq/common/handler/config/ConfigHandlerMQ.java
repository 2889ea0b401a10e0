/*
 * Fetches configuration and security data and posts events through IBM MQ. Each public call opens
 * its own queue manager connection from the settings given at construction, builds the queue
 * names, hands the work to DnqRCP or DnqEventHandler, and disconnects in a finally block. No
 * connection is kept between calls, so the calls can come in any order. The fields are written
 * only in the constructor. MQException and DniException failures are rethrown as DnqWilException
 * with IntegrationMessages.EXCEPTION. The list form of sendEvent rejects null or empty input and
 * otherwise sends each event through the single-event path, opening one connection per event.
 */
package com.ibm.dnq.common.handler.config;

import com.ibm.dni.api.datatypes.DniString;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.cfgdata.impl.CfgDataServiceConstants;
import com.ibm.dnq.cfgdata.impl.IntegrationMessages;
import com.ibm.dnq.mq.MQConnection;
import com.ibm.dnq.wil.DnqEvent;
import com.ibm.dnq.wil.impl.DnqEventHandler;
import com.ibm.dnq.wil.impl.DnqRCP;
import com.ibm.dnq.wil.impl.DnqWilException;
import com.ibm.mq.MQQueueManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class uses MQ Interface to access DNQ Components. 
 */
public class ConfigHandlerMQ implements ConfigurationHandlerIf {

	final static String copyright = 
	"Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";	
	
	// Class variables
	// Trace
	private final static String sourceClass = ConfigHandlerMQ.class.getName();
	
	/**
	 * Method names passed to the logger's entering, exiting and throwing calls so trace records
	 * name the operation; the two sendEvent names carry the argument form to tell the overloads
	 * apart.
	 */
	private static final String MTHgCfg       = "getConfiguration";
    private static final String MTHgSecAv    = "getSecurityWithAttrValue";
	private static final String MTHsEvt       = "sendEvent(evt)";
	private static final String MTHsEvtL      = "sendEvent(evtList)";



	private final static Logger logger= Logger.getLogger(sourceClass);

	// instance variables
	private String mqLocalQMgr = "";
	/**
	 * Sent as a DniString with every request and event, separate from mqLocalQMgr, which is the
	 * queue manager actually connected to.
	 */
	private String mqRemoteQMgr = "";
	/**
	 * Filled from the constructor's mqBrkHostName argument; it is the host that every connect call
	 * uses.
	 */
	private String mqLocalQMHostName = "";
	private int mqLocalQMHostPort;   
	private String mqQMgrChannel = "";	
	private String mqTransport   = "";	
	private String wfiUserId = "";
	/**
	 * wfiInstance starts every request and event queue name, as wfiInstance + ".SYSOU." + a
	 * service constant, while wfiQueuePrefix starts the response queue names.
	 */
	private String wfiInstance = "";
	private String wfiQueuePrefix = "";
		
	
	/**
	 * Constructor 
	 */
	public ConfigHandlerMQ(String mqLocalQM,
							  String mqBrkQM,
							  String mqBrkHostName, 
							  int mqBrkHostPort,
							  String mqBrkQMgrCh,
							  String mqTrsp,
							  String wfiUId,
							  String wfiInst,
							  String wfiQPrefix) {
		// Arguments are stored as given, without checks; a null string here becomes the text
		// "null" in the queue names built later.
		mqLocalQMgr = mqLocalQM;	 						  
		mqRemoteQMgr = mqBrkQM;	 						  
		mqLocalQMHostName = mqBrkHostName;
		mqLocalQMHostPort = mqBrkHostPort;
		mqQMgrChannel = mqBrkQMgrCh;
		mqTransport   = mqTrsp;
		wfiUserId = wfiUId;
		wfiInstance = wfiInst;
		wfiQueuePrefix = wfiQPrefix;
	}

	/**
	 * @see com.ibm.dnq.common.handler.config.ConfigurationHandlerIf#getConfiguration(java.lang.String, java.lang.String)
	 */
	public Map<String, Map<String, String>> getConfiguration(String cos, String ou) throws DnqWilException{
		logger.entering(sourceClass, MTHgCfg);

		// Logs the connection settings at FINE before connecting, so a failed connect can be
		// matched to the values it used.
		logger.logp(Level.FINE, sourceClass, MTHgCfg, "ConfigHandlerMQ.getConfiguration " +
				             "connect to QMgr:" + mqLocalQMgr +	
		                     " host:" + mqLocalQMHostName + 
		                     " port:" + mqLocalQMHostPort +
		                     " channel:" + mqQMgrChannel + 
		                     " transport:" + mqTransport);
		
		// Declared outside the try so the finally block can reach it; if connect throws it stays
		// null, and the null check then skips disconnect.
		MQQueueManager qMgr = null;
		try {						
			
			//MQConnection class connects to QMgr
			qMgr = MQConnection.connect(mqLocalQMgr, mqLocalQMHostName, mqLocalQMHostPort, mqQMgrChannel, mqTransport);
								
			// This empty map is replaced by the result of DnqRCP.cfg, so the method returns
			// exactly that result.
			Map<String, Map<String, String>> resp = new HashMap<String, Map<String,String>>();
			// With wfiInstance "WFI1" the name is "WFI1.SYSOU." followed by
			// CfgDataServiceConstants.RCP_SERVICE; SYSOU is also passed as the component OU
			// argument below.
			String requestQueueName = wfiInstance + "." + 
									  "SYSOU"    + "." + 
									  CfgDataServiceConstants.RCP_SERVICE;
			// With wfiQueuePrefix "APP" the reply queue is "APP.DNQ_RCP_RESPONSE".
			String responseQueueName = wfiQueuePrefix + "." + 
									   "DNQ_RCP_RESPONSE";
				
			/**
			 * DnqRCP.cfg() sends the configuration request to the component request queue
			 * and returns the response read from the response queue as a Map
			 */
			resp = DnqRCP.cfg(qMgr,
							  new DniString(wfiUserId),
							  requestQueueName,
							  responseQueueName,
							  new DniString("SYSOU"),
							  new DniString(ou),
							  new DniString(cos),
							  new DniString(mqRemoteQMgr));

			logger.exiting(sourceClass, MTHgCfg, resp);
			
			return resp;									  
		} 
		catch (com.ibm.dni.api.DniException e) {
			LogUtil.log (logger, sourceClass, MTHgCfg, e);
			// DniException is logged through LogUtil first and then wrapped; the message argument
			// names only the exception type, and the details stay in the cause.
			DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"DniException"}, e);
			logger.throwing(sourceClass, MTHgCfg, ex);				
			throw ex;
		} 
		catch (com.ibm.mq.MQException mqe){
			// The MQ completion and reason codes and every connection setting go into the message,
			// so the failing endpoint shows without the trace log.
			DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"MqException(cc=" + mqe.completionCode + ", rc=" + mqe.reasonCode + ") in "+ MTHgCfg +". WasQueueManager: " + mqLocalQMgr + " host: " + mqLocalQMHostName + " port: " + mqLocalQMHostPort + " channel: " + mqQMgrChannel + " transport:" + mqTransport}, mqe);
			logger.throwing(sourceClass, MTHgCfg, ex);				
			throw ex;
		} 
		finally{
			// Disconnect errors are swallowed so they never replace the value being returned or
			// the DnqWilException already thrown.
			try{
				if (qMgr!=null)
					MQConnection.disconnect(qMgr);
			}
			catch(com.ibm.mq.MQException mqe){
			}
		}
		
	}


	/**
	 * @see com.ibm.dnq.common.handler.config.ConfigurationHandlerIf#getSecurityWithAttrValue(java.lang.String, java.lang.String, java.util.List)
	 */
	public Map<String, Map<String, Map<String, String>>> getSecurityWithAttrValue(String user, String ou, List<String> coctList) throws DnqWilException{
		logger.entering(sourceClass, MTHgSecAv);
		
		Map<String, Map<String, Map<String, String>>> secObjs = new HashMap<String, Map<String,Map<String,String>>>();
        MQQueueManager qMgr = null;
		try {						
			
			//MQConnection class connects to QMgr
			qMgr = MQConnection.connect(mqLocalQMgr, mqLocalQMHostName, mqLocalQMHostPort, mqQMgrChannel, mqTransport);
								
			// Same pattern as getConfiguration, but it ends in
			// CfgDataServiceConstants.RSP_SERVICE, and replies come from prefix +
			// ".DNQ_RSP_RESPONSE".
			String requestQueueName = wfiInstance + "." + 
									  "SYSOU"    + "." + 
									  CfgDataServiceConstants.RSP_SERVICE;
			String responseQueueName = wfiQueuePrefix + "." + 
									   "DNQ_RSP_RESPONSE";												
				
			/**
			 * DnqRCP.secInfo() sends the security request for the given Charged object types
			 * and returns the response read from the response queue as a Map
			 */
			secObjs = DnqRCP.secInfo(qMgr,
									 new DniString(wfiUserId),
									 requestQueueName,
									 responseQueueName,
									 new DniString("SYSOU"),
									 new DniString(user),
									 new DniString(ou),
									 coctList,
									 new DniString(mqRemoteQMgr));
			logger.exiting(sourceClass, MTHgSecAv, secObjs);
			
			return secObjs;									  
		} 
		catch (com.ibm.dni.api.DniException e) {
			LogUtil.log (logger, sourceClass, MTHgSecAv, e);
			DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"DniException"}, e);
			logger.throwing(sourceClass, MTHgSecAv, ex);				
			throw ex;
		} 
		catch (com.ibm.mq.MQException mqe){
			// Unlike getConfiguration, this message leaves out the completion and reason codes;
			// they can be read only from the wrapped cause.
			DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"MqException: in getSecurity. WasQueueManager: " + mqLocalQMgr + " host: " + mqLocalQMHostName + " port: " + mqLocalQMHostPort + " channel: " + mqQMgrChannel + " transport:" + mqTransport}, mqe);
			logger.throwing(sourceClass, MTHgSecAv, ex);				
			throw ex;
		} 
		finally{
			try{
				if (qMgr!=null)
					MQConnection.disconnect(qMgr);
			}
			catch(com.ibm.mq.MQException mqe){
			}
		}
			
	}

	/**
	 *@see com.ibm.dnq.common.handler.config.ConfigurationHandlerIf#sendEvent(com.ibm.dnq.wil.DnqEvent)
	 */
	public void sendEvent(DnqEvent evt) throws DnqWilException {
		logger.entering(sourceClass, MTHsEvt);

		// for the MQ interface we need a native MQQueueManager object
		MQQueueManager qMgr = null;
		try {		 

			// A fresh connection for each event; the list overload therefore connects and
			// disconnects once per element.
			qMgr = MQConnection.connect(mqLocalQMgr, mqLocalQMHostName, mqLocalQMHostPort, mqQMgrChannel, mqTransport);
		
			DnqEventHandler evtHandler = new DnqEventHandler();
		
			// Events go to wfiInstance + ".SYSOU." + R_EVENT_SERVICE; no response queue is
			// involved.
			String eventQueueName = wfiInstance + "." + 
									   "SYSOU"    + "." + 
									   CfgDataServiceConstants.R_EVENT_SERVICE;
			
			// A null evt throws NullPointerException here, after the connection is open; the
			// finally block still disconnects.
			logger.logp(Level.FINE, sourceClass, MTHsEvt, "ConfigHandlerMQ.sendEvent Id:" + evt.getEventId() + " EvtQName:" + eventQueueName + " user:" + wfiUserId);
		
			evtHandler.store(evt, qMgr, eventQueueName, new DniString(wfiUserId), new DniString(mqRemoteQMgr));
		
		} 
		catch(com.ibm.mq.MQException mqe){
			// Only MQException is caught and wrapped here, and unlike the other methods it is not
			// logged with logger.throwing before being thrown.
			throw new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"MqException: in sendEvent. WasQueueManager: " + mqLocalQMgr + " host: " + mqLocalQMHostName + " port: " + mqLocalQMHostPort + " channel: " + mqQMgrChannel + " transport:" + mqTransport}, mqe);
		}
		finally{
			try{
				if (qMgr!=null)
					MQConnection.disconnect(qMgr);
			}
			catch(com.ibm.mq.MQException mqe){
			}
		}

		// Reached only when store returns normally.
		logger.exiting(sourceClass, MTHsEvt);
	
		return;
	}

	/**
	 * sendEvent() with a list argument.   Simply loop through the list and send each event by calling sendEvent
	 * on the single event interface.
	 */
	public void sendEvent(List<DnqEvent> evtList) throws DnqWilException {
		logger.entering(sourceClass, MTHsEvtL);
		
		// A null or empty list is refused. A failure in any element's sendEvent propagates at
		// once, so earlier events are already stored and later ones are never sent.
		if(evtList != null && (evtList.size() != 0) ) {
			for (Iterator<DnqEvent> iter = evtList.iterator(); iter.hasNext();) {
				sendEvent(iter.next());
			}	
		} else {
			logger.logp(Level.WARNING, sourceClass, MTHsEvt, "No event data");
			// NO_EVENT_DATA takes no message arguments, so null is passed.
			throw new DnqWilException(IntegrationMessages.NO_EVENT_DATA, null);
		}
		
		logger.exiting(sourceClass, MTHsEvtL);
		return;
	}
}
