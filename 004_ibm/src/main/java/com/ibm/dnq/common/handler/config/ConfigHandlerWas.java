/*
 * Sends a configuration request over JMS, using a connection factory and request and response
 * queues found by fixed JNDI names. DnqRCP builds the payload and its RFH2 header, which are sent
 * as one bytes message that names the response queue as reply-to. getConfiguration opens, sends
 * and closes everything within one call and returns a map it fills itself, without reading the
 * response queue. The security method returns null and the single-event send has an empty body;
 * the list form hands each element to it. JMS, naming, DniException and IO failures are all
 * rethrown as DnqWilException.
 */
package com.ibm.dnq.common.handler.config;

import com.ibm.dni.api.datatypes.DniString;
import com.ibm.dnq.cfgdata.impl.IntegrationMessages;
import com.ibm.dnq.wil.DnqEvent;
import com.ibm.dnq.wil.impl.DnqRCP;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;

/**
 * This class uses Was Interface to access DNQ Components.
 */
public class ConfigHandlerWas implements ConfigurationHandlerIf {

    final String COPYRIGHT = "Licensed materials - Property of Example Corp, "+
                               "5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. " + 
                               "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
                               "by GSA ADP Schedule Contract with Example Corp.";

    private final static String sourceClass = ConfigHandlerWas.class.getName();
    private final static Logger logger      = Logger.getLogger(sourceClass);

    /**
    * @see com.ibm.dnq.common.handler.config.ConfigurationHandlerIf#getConfiguration(java.lang.String, java.lang.String)
    */                    
    public Map<String, Map<String, String>> getConfiguration(String cos, String ou) throws DnqWilException {

        // Only this map is returned; nothing is read back from respQ in this method.
        Map<String, Map<String, String>> cfgMap = new HashMap<String, Map<String, String>>();

        try {
            // A no-argument InitialContext takes its environment from the hosting runtime, so the
            // names below must be bound there.
            InitialContext ic = new InitialContext();

            logger.fine("jndi lookup QueueConnectionFactory");
            // These JNDI names must be bound in the server. A missing name raises NamingException,
            // which is reported below as a DnqWilException.
            QueueConnectionFactory qcf = (QueueConnectionFactory) ic.lookup("RCP_QCF_JNDI");

            logger.fine("jndi lookup Request Queue");
            Queue reqQ = (Queue) ic.lookup("jms/RcpRequestQueueName");

            logger.fine("jndi lookup Request Queue : " + reqQ.getQueueName());
            logger.fine("jndi lookup Response Queue");

            Queue respQ = (Queue) ic.lookup("jms/RcpResponseQueueName");
            logger.fine("jndi lookup Response Queue : " + respQ.getQueueName());

            logger.fine("Create QueueConnectionFactory");
            QueueConnection connection = qcf.createQueueConnection();
            connection.start();
            
            boolean transacted = false;
            logger.fine("Create Queue Session");
            // 1 = AUTO_ACKNOWLEDGE
            QueueSession session = connection.createQueueSession(transacted, 1);

            logger.fine("Create Session Sender");
            QueueSender queueSender = session.createSender(reqQ);
            logger.fine("Create out message");
            BytesMessage outMessage = session.createBytesMessage();
            logger.fine("Fill outMessage");
            // The response queue's own name goes into the payload so the responder knows where to
            // reply; it matches the JMSReplyTo set further down.
            String payload = DnqRCP.buildCfgRequest(
                    new DniString("SYSOU"), 
                    new DniString(cos), 
                    new DniString(ou), 
                    new DniString(respQ.getQueueName()),
                    new DniString("Q494"));
            
            // The header text is placed ahead of the payload, and both go out as one byte stream.
            String rfh2 = DnqRCP.buildRFH2Header(payload).toString();
            String msg = rfh2.concat(payload);
            logger.fine("Msg:<"+msg+">");
            
            // getBytes() with no charset uses the JVM's default encoding, so the bytes sent depend
            // on that setting.
            outMessage.writeBytes(msg.getBytes());
            // This logs the length of the message's toString text, not the number of bytes
            // written.
            logger.fine("Send message length:"+outMessage.toString().length());
            logger.fine("Send message toString:"+outMessage.toString());
            
            // tell what type message is
            
            outMessage.setIntProperty("JMS_IBM_MsgType", 1);
            // The JMS_IBM_ properties set MQ message descriptor fields; the format value keeps its
            // two trailing spaces because MQ format names are eight characters long.
            outMessage.setStringProperty("JMS_IBM_Format", "MQHRF2  ");
            
            // setting reply to for response, it has to be identical to Response Queue
            outMessage.setJMSReplyTo(respQ);            
            logger.fine("Send message JMS_IBM_MsgType:"+outMessage.getIntProperty("JMS_IBM_MsgType"));
            logger.fine("Send message JMS_IBM_Format:"+outMessage.getStringProperty("JMS_IBM_Format"));
            logger.fine("Send message getJMSReplyTo:"+outMessage.getJMSReplyTo().toString());
            // The sender is closed right after its single send; the session and connection are
            // closed further down.
            queueSender.send(outMessage);
            queueSender.close();

            String s = "Hi";

            HashMap<String, String> cosattr = new HashMap<String, String>();
            cosattr.put("co1was", s);

            cfgMap.put("cos1was", cosattr);

            logger.fine("Close session");
            session.close();
            session = null;
            logger.fine("Close connection");
            connection.close();
            connection = null;
        } catch (javax.jms.JMSException e) {
            logger.fine("JMSException");
            // Each catch keeps the original exception as the cause and puts only its class name
            // into the message arguments.
            throw new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"JMSException"}, e);
        } catch (javax.naming.NamingException e) {
            logger.fine("NamingException");
            throw new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"NamingException"}, e);
        } catch (com.ibm.dni.api.DniException e) {
            logger.fine("DniException");
            throw new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"DniException"}, e);
        } catch (java.io.IOException e) {
            logger.fine("IOException");
            throw new DnqWilException(IntegrationMessages.EXCEPTION, new Object[] {"IOException"}, e);
        }

        return cfgMap;
    }

    /**
    * @see com.ibm.dnq.common.handler.config.ConfigurationHandlerIf#getSecurityWithAttrValue(java.lang.String, java.lang.String, java.util.List)
    */
    public Map<String, Map<String, Map<String, String>>> getSecurityWithAttrValue(String user, String ou, List<String> coctList) throws DnqWilException {
        // Always returns null; no request is sent.
        return null;
    }

    /**
    * @see com.ibm.dnq.common.handler.config.ConfigurationHandlerIf#sendEvent(com.ibm.dnq.wil.DnqEvent)
    */
    public void sendEvent(DnqEvent evt) throws DnqWilException {
    }

    /**
    * sendEvent() with a list argument.   Simply loop through the list and send each event by calling sendEvent
    * on the single event interface.
    */
    public void sendEvent(List<DnqEvent> evtList) throws DnqWilException {
        if (evtList != null && evtList.size() == 0) {
        }
        // Elements go to the single-event sendEvent in list order; a null list throws
        // NullPointerException at iterator().
        for (Iterator<DnqEvent> iter = evtList.iterator(); iter.hasNext();) {
            sendEvent(iter.next());
        }
        return;
    }
}
