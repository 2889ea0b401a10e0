package com.ibm.dnq.mq;

import com.ibm.dni.api.DniException;
import com.ibm.dni.api.datatypes.DniString;
import com.ibm.dni.communication.DniRequestMessage;
import com.ibm.dni.communication.DniResponseMessage;
import com.ibm.dnq.cfgdata.impl.CfgDataServiceConstants;
import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utilities for communicating with MQ applications
 */
public class MQCommUtilities {
   final String COPYRIGHT = 
	   "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright " +
	   "IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
	   "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	   "Contract with IBM Corp.";

	// Class, message and log parmeters
	private static final String sourceClass = MQCommUtilities.class.getName();
   private static final String MTHSndRq = "sendRequest";
   private static final String MTHSnERq = "sendEventRequest";
   private static final String MTHRcRsp = "receiveResponse";
   private static final transient Logger logger = Logger.getLogger(sourceClass);

   /**
    * Send dnirequest message to MQ, and return message id.
    * @param mqm MQ Queue Manager
    * @param responseQueue MQ response queue
    * @param userid userid
    * @param requestMsg MQ Request Message
    * @param requestQueueName MQ request Queue Name
    * @param remoteQmgrName MQ remote Queue Manager Name
    */
   public static byte[] sendRequest(MQQueueManager mqm,
                                    MQQueue responseQueue,
                                    DniString userid,
                                    DniRequestMessage requestMsg,
                                    String requestQueueName,
                                    DniString remoteQmgrName)
                                   throws com.ibm.mq.MQException
   {
      logger.entering(sourceClass,MTHSndRq);
      
      String rQMgr = remoteQmgrName.getDatarepresentation();
      
      // A remote queue manager name equal to the local one is blanked, so the queue is opened as a
      // local queue on mqm rather than routed through a remote definition.
      if(mqm.name.equals(rQMgr))  //don't use mqm for remote if local.
          rQMgr="";

      logger.logp(Level.FINE,sourceClass,MTHSndRq,
         "Access queue:" + requestQueueName + "; UserId:" + userid.getDatarepresentation() 
                         + " QMgr:"+ rQMgr + " OpenOptions: MQC.MQOO_OUTPUT | MQC.MQOO_SET_IDENTITY_CONTEXT");

      MQQueue requestQueue;
      // Set identity context is required for the put below to carry the given userId in the
      // message descriptor; without it the put option is rejected.
      requestQueue = mqm.accessQueue(requestQueueName,
                                     MQC.MQOO_OUTPUT + MQC.MQOO_SET_IDENTITY_CONTEXT,
                                     rQMgr,
                                     "",
                                     userid.getDatarepresentation());

      // A null response queue means no reply is expected, so the message goes out as a datagram
      // with no reply-to fields set.
      if (responseQueue != null)
      {
         requestMsg.replyToQueueManagerName = mqm.name;
         requestMsg.replyToQueueName = responseQueue.name;
         requestMsg.messageType = MQC.MQMT_REQUEST;
         requestMsg.report = MQC.MQRO_NONE;
      }
      else
         requestMsg.messageType = MQC.MQMT_DATAGRAM;

      // 1208 is the coded character set id for UTF-8, telling the receiver how to decode the body.
      requestMsg.characterSet = 1208; //UTF-8
      requestMsg.userId = userid.getDatarepresentation();
      logger.logp(Level.FINE,sourceClass,MTHSndRq,
         " requestMQMD: " +
         "replyToQM:"+requestMsg.replyToQueueManagerName+" " +
         "replyToQ: " +requestMsg.replyToQueueName+ " " +
         "characterSet: " +requestMsg.characterSet+ " " +
         "userId: " +requestMsg.userId);
      MQPutMessageOptions putMsgOpts = new MQPutMessageOptions();
      // Must match the MQOO_SET_IDENTITY_CONTEXT open option; otherwise the userId set on the
      // message is replaced by the connection's identity.
      putMsgOpts.options = MQC.MQPMO_SET_IDENTITY_CONTEXT;
      requestQueue.put(requestMsg, putMsgOpts);
      // The queue is closed only after a successful put; an exception from put leaves it open.
      requestQueue.close();

      logger.logp(Level.FINE,sourceClass,MTHSndRq,
      "Message sent. MessageId:"+ requestMsg.messageId.toString() + ";");

      logger.exiting(sourceClass,MTHSndRq);

      // The message id is filled in by the put, and callers use it as the correlation id for
      // receiveResponse.
      return requestMsg.messageId;
   }
   
   /**
    * Send event dnirequest message to MQ.
    * @param mqm MQ Queue Manager
    * @param evtQN MQ request Queue Name
    * @param evtRequest Event request
    * @param userId userid
    * @param remoteQmgrName MQ remote Queue Manager Name
    */
   public static void sendEventRequest(MQQueueManager mqm, 
                                       String evtQN, 
                                       String evtRequest, 
                                       DniString userId,  
                                       DniString remoteQmgrName)
                                        throws DniException
   {
      logger.entering(sourceClass,MTHSnERq);

      try {
         String[] rqs = new String[1];
         rqs[0] = evtRequest;

         // Passing a null response queue makes the event a datagram, so nothing is awaited.
         sendRequest(mqm, null, userId, new DniRequestMessage(rqs), evtQN, remoteQmgrName);
      } 
      catch (MQException mqe) {
         logger.logp(Level.SEVERE,sourceClass,MTHSnERq,
                     "CommUtilities.sendRequest(): " + 
                     "MQExceptionService:"+ CfgDataServiceConstants.R_EVENT_SERVICE +", " +
                     "MQManager:"+ mqm.name.trim() +"," + 
                     "completionCode:"+mqe.completionCode+"," +
                     "reasonCode:"+mqe.reasonCode);
         throw new DniException(mqe);   //MQ API exception
      } 
      
      catch (java.io.IOException ioe) {
          // IOException is wrapped with code -1 because it carries no MQ completion or reason
          // code.
          throw new DniException(-1,ioe.getLocalizedMessage());  //IO exception
      }
      
      logger.exiting(sourceClass,MTHSnERq);
   }

   /**
    * Get dniresponse message from MQ.
    * @param responseQueue MQ response Queue
    * @param correlId correlationId
    * @param timeout number of milliseconds to wait for a message to arrive
    * @return response Response message, or null if no message arrives within timeout.
    */
   public static DniResponseMessage receiveResponse(MQQueue responseQueue, byte[] correlId,
   int timeout) throws MQException {
      logger.entering(sourceClass,MTHRcRsp," Queue:"+responseQueue.name+";");
      MQGetMessageOptions gmo = new MQGetMessageOptions();

      // Zero or a negative timeout means poll once without waiting.
      if (timeout<=0)
         gmo.options = MQC.MQGMO_NO_WAIT;
      else {
         gmo.options =  MQC.MQGMO_WAIT;
         gmo.waitInterval = timeout;
      }

      // Only a message whose correlation id equals correlId is taken; other replies stay on the
      // queue.
      gmo.matchOptions = MQC.MQMO_MATCH_CORREL_ID;
      DniResponseMessage responseMsg = new DniResponseMessage();
      responseMsg.correlationId = correlId;

      try {
         responseQueue.get(responseMsg, gmo);
         logger.logp(Level.FINE,sourceClass,MTHRcRsp,responseMsg.toString());
      } 
      catch (MQException mqe) {
         // An empty queue or a timeout is not an error here and is reported to the caller as null;
         // every other MQ failure propagates.
         if (mqe.reasonCode == MQC.MQRC_NO_MSG_AVAILABLE) {
            responseMsg = null;
         } 
         else
            throw mqe;
      }

      if(responseMsg==null)
         logger.logp(Level.FINE,sourceClass,MTHRcRsp,
              "CommUtilities.receiveResponse()"+responseQueue.name+
              ": Response message is null");
      else   
         logger.logp(Level.FINE,sourceClass,MTHRcRsp,
              "CommUtilities.receiveResponse()"+responseQueue.name+
              ": Message Received. CorrelId:"+
              responseMsg.correlationId+";");

      logger.exiting(sourceClass,MTHRcRsp);              

      return responseMsg;
   }
}
