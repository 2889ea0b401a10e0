/*
 * Sends configuration and security requests over MQ and turns the XML replies into nested maps.
 * The entry points cfg and secInfo each open the named response queue and call the matching
 * request method, which builds the XML request and returns the byte id from
 * MQCommUtilities.sendRequest. They pass that id to the matching response method, which waits for
 * the correlated reply, and they close the queue in a finally block. Each response method parses
 * the reply folder, throws when the service completion code is not OK, and hands the document to
 * processRcpResponse or processRspResponse. All methods except main are static; the only shared
 * state is the logger and constant labels, and buildCfgRequest, buildRFH2Header and main build
 * request text without sending it.
 */
package com.ibm.dnq.wil.impl;

import com.ibm.dni.api.DniConst;
import com.ibm.dni.api.DniException;
import com.ibm.dni.api.datatypes.DniServiceCompletion;
import com.ibm.dni.api.datatypes.DniString;
import com.ibm.dni.api.datatypes.DniXMLParameter;
import com.ibm.dni.api.datatypes.DniXMLStructParameter;
import com.ibm.dni.api.service.ServiceUtilities;
import com.ibm.dni.communication.DniRequestMessage;
import com.ibm.dni.communication.DniResponseMessage;
import com.ibm.dnq.cfgdata.impl.CfgDataServiceConstants;
import com.ibm.dnq.cfgdata.impl.IntegrationMessages;
import com.ibm.dnq.mq.MQCommUtilities;
import com.ibm.dnq.util.MarkupUtil;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helper methods that send configuration and security requests
 * over MQ and parse the XML responses.
 */

public class DnqRCP {
    static final String copyright="Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor Ltd. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
    /**
     * Class name passed as the source class in every logger call below, so the trace records of
     * all methods share one source.
     */
    private static final String sourceClass = DnqRCP.class.getName();

    /**
     * Method labels passed to the logger's entering, exiting and logp calls; they affect only the
     * text of log records.
     */
    private final static String MTHCfg      = "cfg";
    private final static String MTHCfgRq    = "cfg_request";
    private final static String MTHCfgResponse = "cfg_response";
    private final static String MTHSecI     = "secInfo";
    private final static String MTHSecRq    = "sec_request";
    private final static String MTHSecResponse = "sec_response";
    private final static String MTHbCfgRq   = "buildCfgRequest";
    private final static String MTHbRfh2    = "buildRFH2Header";
    private final static String MTHbSecRq   = "buildSecRequest";
    private final static String MTHpRcpRsp  = "processRcpResponse";
    private final static String MTHpRspRsp  = "processRspResponse";
    
    /**
     * Shared static logger; entry and exit traces and the detailed MQ and XML messages are logged
     * at FINE or finer, so they appear only when this logger is enabled at that level.
     */
    private static final transient Logger logger = 
    	Logger.getLogger(sourceClass);

    /**
     * Request security data.
     * @param mqm Active WAS queue mananager
     * @param userid  Userid for getting the MQ security.
     * @param reqQ    Name of the MQ request queue
     * @param respQ   Name of the MQ response queue
     * @param destOu  Destination OU
     * @param user    User ID to be send in XML Function to validate security access
     * @param ou      Organization Unit
     * @param coctList List of "object:type" entries to be retrieved
     * @param qmgr    Remote queue manager name
     * @return Map of retrieved Security data
     */
    public static Map<String, Map<String, Map<String, String>>> secInfo( MQQueueManager mqm, DniString userid, String reqQ, String respQ, DniString destOu, DniString user, DniString ou, List<String> coctList, DniString qmgr)
               throws DniException, DnqWilException {
    	logger.entering(sourceClass, MTHSecI);
        // This empty map is replaced by sec_response's result, so a timed-out receive makes this
        // method return null rather than an empty map.
        Map<String, Map<String, Map<String, String>>> secObjs = new HashMap<String, Map<String, Map<String, String>>>();
        MQQueue responseQueue = null;
        try {
            // A null userid is passed to accessQueue as an empty alternate user id.
            String uid = "";
            if (userid != null) {
                uid = userid.getDatarepresentation();
            }
            // MQOO_INPUT_SHARED | MQOO_ALTERNATE_USER_AUTHORITY
            responseQueue = mqm.accessQueue(respQ
			          ,4098
				        ,""
					      ,""
						    ,uid);   
            logger.logp(Level.FINE, sourceClass, MTHSecI, "Response queue name: " + responseQueue.name);
            // The byte array sendRequest returns is used as the correlation id when waiting for
            // the reply, so the same response queue object must be used for both calls.
            byte[] correlId = sec_request( mqm, responseQueue, userid, reqQ, destOu, user, ou, coctList, new DniString(responseQueue.name), qmgr);
            logger.logp(Level.FINE, sourceClass, MTHSecI, "CorrelId: " + correlId.toString());
            // Blocks for up to DniConst.DEFAULT_TIMEOUT; exceptions other than MQException, such
            // as a DnqWilException for a non-OK completion, propagate unchanged while the finally
            // block still closes the queue.
            secObjs = sec_response(responseQueue, correlId, DniConst.DEFAULT_TIMEOUT);

        } catch(MQException mqe){
      	    // Only MQExceptions that the callees have not already converted reach this catch, such
      	    // as one from accessQueue.
      	    throw new DniException(mqe);
          } finally {
            // Runs on success and failure alike; closeQueue ignores a null queue, which is the
            // state left when accessQueue itself failed.
            closeQueue(responseQueue);
          }
        logger.exiting(sourceClass, MTHSecI);
        return secObjs; 
    }


    /**
     * Internal method to secnd out Security parameters
     * @param mqm         WAS queue manager
     * @param responseQueue Response queue
     * @param userid      Userid for getting the MQ security
     * @param reqQ        Name of the MQ request queue
     * @param destOu      Destination OU
     * @param user        As Needed
     * @param ou          Organization Unit
     * @param coctList    List of "object:type" entries to be retrieved.
     * @param qname       Response queue name
     * @param remoteQmgrName Remote queue manager name
     * @return Bbyte array of message.
     */
    public static byte[] sec_request( MQQueueManager mqm
			                           ,MQQueue responseQueue
                                 ,DniString userid
				                         ,String reqQ
				                         ,DniString destOu
				                         ,DniString user
                                 ,DniString ou
                                 ,List<String> coctList
                                 ,DniString qname
                                 ,DniString remoteQmgrName) throws DniException 
    {
          logger.entering(sourceClass, MTHSecRq);
          
          // The request body comes from buildSecRequest, so only destOu, user, ou and coctList
          // shape its XML.
          String request              = buildSecRequest( destOu, user, ou, coctList);
          logger.logp(Level.FINE, sourceClass, MTHSecRq, request);
          byte[] sendMsgId            = null ;
          try {
        	  // DniRequestMessage takes an array of request strings; this call always sends
        	  // exactly one.
        	  String[] rqs = new String[1];
        	  rqs[0] = request;
        	  try {
        	  // The inner try converts only IOException; an MQException passes through to the
        	  // outer catch, which logs the manager name and MQ codes before wrapping it.
        	  sendMsgId                   = MQCommUtilities.sendRequest( mqm, responseQueue, userid, new DniRequestMessage(rqs), reqQ, remoteQmgrName);
        	  } catch (IOException ioe) {
                  // IO failures become a DniException built from only the code -1 and the IO
                  // message.
                  throw new DniException(-1, ioe.getLocalizedMessage());
        	  }
          } catch( MQException mqe ) {
        	  logger.logp(Level.FINE, sourceClass, MTHSecRq, "CommUtilities.sendRequest(): MQException",
                      "Service:" + CfgDataServiceConstants.RSP_SERVICE +
                      ", MQManager:" + mqm.name.trim() +
                      ",completionCode:" + mqe.completionCode +
                      ",reasonCode:" + mqe.reasonCode);
              throw new DniException(mqe);
          }
          logger.exiting(sourceClass, MTHSecRq, sendMsgId);
          return sendMsgId;
    }

    /** 
     * Internal method to receive the security response.
     * @param   responseQueue Response Queue
     * @param   correlationId Correlation id of the request message
     * @param   timeout Receive timeout
     * @return Map of security objects, or null on timeout
     */
    public static Map<String, Map<String, Map<String, String>>> sec_response( MQQueue responseQueue, byte[] correlationId, int timeout) throws DniException, DnqWilException {
     logger.entering(sourceClass, MTHSecResponse);
     Map<String, Map<String, Map<String, String>>> secObjs = new HashMap<String, Map<String, Map<String, String>>>();
     String rfh2Response = null;
     try {
      logger.logp(Level.FINE, sourceClass, MTHSecResponse, ": Service:" + CfgDataServiceConstants.RSP_SERVICE +
                    ", ResponseQueue:" + responseQueue.name.trim() +
                    " CorrelId: " + correlationId.toString());
       // Returns null when no message with this correlation id arrives within the timeout; that
       // null is handed back to the caller instead of an exception.
       DniResponseMessage resp = MQCommUtilities.receiveResponse(responseQueue, correlationId, timeout);
       if (resp == null) {
          logger.logp(Level.FINE, sourceClass, MTHSecResponse,
                      "Sec:DniResponseMessage: No response, timed out");
          logger.exiting(sourceClass, MTHSecResponse, null);
     	  return null;
       }
       // The reply's RFH2 folder text is the XML document parsed below; parsing happens outside
       // the try, so its exceptions are not converted to DniException here.
       rfh2Response = resp.getDniRFH2Folder();
       logger.logp(Level.FINE, sourceClass, MTHSecResponse,
                      "Sec:DniResponseMessage.getDniRFH2Folder(): Response: " + rfh2Response);
      } catch(MQException mqe){
         logger.logp(Level.FINE, sourceClass, MTHSecResponse,"DnqRCP.sec_response(): MQException",
                         "Service:" + CfgDataServiceConstants.RSP_SERVICE +
                         ", MQQueue:" + responseQueue.name.trim() +
                         ",completionCode:" + mqe.completionCode +
                         ",reasonCode:" + mqe.reasonCode);
         throw new DniException(mqe);
      }
      Document doc = ServiceUtilities.returnParsedXMLString(rfh2Response);
      DniServiceCompletion cmpl =
       	    ServiceUtilities.buildServiceCompletion(doc, CfgDataServiceConstants.DNI_SECURITY_SERVICE,
       	    		CfgDataServiceConstants.FUNCTION_RSP, null);
       	
      logger.logp(Level.FINE, sourceClass, MTHSecResponse,
             "DnqRcp:Completion:", cmpl.getCompletionCode());
      // Any completion code other than COMPLETION_CODE_OK stops before the body is read; the
      // exception goes through LogUtil.log and is thrown as that call returns it.
      if (!CfgDataServiceConstants.COMPLETION_CODE_OK.equals(
      	    cmpl.getCompletionCode()))
           throw LogUtil.log(new DnqWilException(cmpl));
      // Only a successful completion reaches the body parser, which keys the results by role name.
      secObjs = processRspResponse(doc);     
		 
      logger.exiting(sourceClass, MTHSecResponse);
      return secObjs;

    }

    /**
     * Request configuration data.
     * @param mqm WAS Queue Manager
     * @param responseQueue Response queue
     * @param userid Userid for getting the MQ security
     * @param reqQ    Name of the MQ request queue
     * @param destOu  Destination Organization Unit 
     * @param ou      Organization Unit to search
     * @param cos     Class of Service name
     * @param qname   Queue name to use in searching for cos.
     * @param remoteQmgrName Remote queue manager name
     * @return Bbyte array of message.
     */
    public static byte[] cfg_request( MQQueueManager mqm
			                           ,MQQueue responseQueue
                                 ,DniString userid
				                         ,String reqQ
				                         ,DniString destOu
				                         ,DniString ou
				                         ,DniString cos
                                 ,DniString qname
                                 ,DniString remoteQmgrName )
    throws DniException, DnqWilException {
          logger.entering(sourceClass, MTHCfgRq);
          
          // Optional parameters are added in a fixed order (COS name, queue name, queue manager
          // name), each only when its argument is non-null; the OU structure is always added last.
          ArrayList<DniXMLParameter> v = new ArrayList<DniXMLParameter>();
          if (cos != null) {
             v.add(new DniXMLParameter(CfgDataServiceConstants.COSNAME, cos));
          }
          if (qname != null) {
             v.add(new DniXMLParameter(CfgDataServiceConstants.QUEUENAME, qname));
          }
          if (remoteQmgrName != null) {
              String rQMgr = remoteQmgrName.getDatarepresentation();
              // The QMGRNAME parameter carries the local manager's name, not rQMgr, and is added
              // only when the two differ by exact string comparison; e.g. local QMA with remote
              // QMB adds QMGRNAME=QMA, while a remote name of QMA adds nothing.
              if (!mqm.name.equals(rQMgr)) {
                  v.add(new DniXMLParameter(CfgDataServiceConstants.QMGRNAME, new DniString(mqm.name)));
              }
          }
          // <OU>
          DniXMLParameter[] ous = { new DniXMLParameter(CfgDataServiceConstants.NAME, ou) };
          v.add(new DniXMLStructParameter(CfgDataServiceConstants.OU, ous));
          // </OU>
          DniXMLParameter[] params = v.toArray(new DniXMLParameter[]{});
          // Builds the request text from the destination OU, the configuration service and
          // function names, and the parameter array; it is then sent as the single request string.
          String request = 
			ServiceUtilities.createRequestStringForCommand(destOu,
			CfgDataServiceConstants.RCP_SERVICE, CfgDataServiceConstants.FUNCTION_RCP,
			params);
          logger.logp(Level.FINE, sourceClass, MTHCfgRq, 
          		"ServiceUtilities.createComIbmDniWithRequestFolder(): Request " + request );
          byte[] sendMsgId            = null ;
          try {
       	      String[] rqs = new String[1];
       	      rqs[0] = request;
       	      try {
       	        sendMsgId                   = MQCommUtilities.sendRequest( mqm, responseQueue, userid, new DniRequestMessage(rqs), reqQ, remoteQmgrName);
        	  } catch (IOException ioe) {
                  throw new DniException(-1, ioe.getLocalizedMessage());
        	  }
          } catch( MQException mqe ) {
             // MQ send failures here become a DnqWilException whose message lists the MQ codes,
             // both queue names, the remote manager and the user id, with the MQException passed
             // as the last constructor argument.
             DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION,
                     new Object[] {"MqException(cc="+mqe.completionCode+", rc="+ mqe.reasonCode +") in cfg_request. WasQueueManager: " + mqm.name
                            + " responseQueue: " + responseQueue.name
                            + " requestQueue: " + reqQ
                            + " BrokerQueueManager: " + remoteQmgrName
                            + " userid: " +  userid
                    }, mqe);
     	     logger.logp(Level.FINE, sourceClass, MTHSecResponse, "CommUtilities.sendRequest(): MQException",
                       "Service:" + CfgDataServiceConstants.RCP_SERVICE +
                       ", MQManager:" + mqm.name.trim() +
                       ",completionCode:" + mqe.completionCode +
                       ",reasonCode:" + mqe.reasonCode);
              throw ex;
          }
          
          logger.exiting(sourceClass, MTHCfgRq, sendMsgId);
          return sendMsgId;
    }

    /** 
     * Internal method to receive the configuration response.
     * @param   responseQueue Response Queue
     * @param   correlationId Correlation id of the request message
     * @param   timeout Receive timeout
     * @return Map of configuration objects, or null on timeout
     */
    public static Map<String, Map<String, String>> cfg_response( MQQueue responseQueue, byte[] correlationId, int timeout) throws DnqWilException, DniException {
     logger.entering(sourceClass, MTHCfgResponse);
     // Replaced by processRcpResponse's output; a timeout returns null instead.
     Map<String, Map<String, String>> CfgResp = new HashMap<String, Map<String, String>>();
     String rfh2Response = null;
     try {
      logger.logp(Level.FINE, sourceClass, MTHCfgResponse, "DnqRCP.cfg_response(): Service:" + CfgDataServiceConstants.RCP_SERVICE +
                    ", ResponseQueue:" + responseQueue.name.trim() +
                    " CorrelId: " + correlationId.toString());
       // Null means no correlated reply arrived within the timeout, and the method then returns
       // null.
       DniResponseMessage resp = MQCommUtilities.receiveResponse(responseQueue, correlationId, timeout);
       if (resp == null) {
          logger.logp(Level.FINE, sourceClass, MTHCfgResponse,
                      "Cfg:DniResponseMessage: No response, timed out");
          logger.exiting(sourceClass, MTHCfgResponse, null);
     	  return null;
       }
       rfh2Response = resp.getDniRFH2Folder();
       logger.logp(Level.FINE, sourceClass, MTHCfgResponse,
                      "DniResponseMessage.getDniRFH2Folder(): Response: " + rfh2Response);
      } catch(MQException mqe){ 
         // Receive failures are wrapped as DnqWilException naming the response queue, matching how
         // cfg and cfg_request report MQ errors.
         DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION,
                 new Object[] {"MqException(cc="+mqe.completionCode+", rc="+ mqe.reasonCode +") in cfg_response. ResponseQueue: " + responseQueue.name
                }, mqe);
         logger.logp(Level.FINE, sourceClass, MTHCfgResponse,"DqRCP.cfg_response(): MQException",
                         "Service:" + CfgDataServiceConstants.RCP_SERVICE +
                         ", MQQueue:" + responseQueue.name.trim() +
                         ",completionCode:" + mqe.completionCode +
                         ",reasonCode:" + mqe.reasonCode);
         throw ex;
      }
      // Parsing sits outside both try blocks, so a malformed folder fails with whatever
      // ServiceUtilities throws.
      Document doc = ServiceUtilities.returnParsedXMLString(rfh2Response);
      try {
	      // Checked against the configuration service and function; a non-OK code throws before
	      // processRcpResponse runs.
	      DniServiceCompletion cmpl =
	       	     ServiceUtilities.buildServiceCompletion(doc, CfgDataServiceConstants.RCP_SERVICE,
	       	    		                                             CfgDataServiceConstants.FUNCTION_RCP, null);
	      logger.logp(Level.FINE, sourceClass, MTHSecResponse,
	             "DnqRcp Cfg:Completion:" + cmpl.getCompletionCode());
	      if (!CfgDataServiceConstants.COMPLETION_CODE_OK.equals(
	      	    cmpl.getCompletionCode()))
	           throw LogUtil.log(new DnqWilException(cmpl));
      } catch (DniException de) { throw de; }
	    // Result keys have the form ou:type:name, built by processRcpResponse.
	    CfgResp = processRcpResponse(doc);    
      logger.exiting(sourceClass, MTHCfgResponse, CfgResp);
      return CfgResp;

    }

    /**
     * Request configuration data.
     * @param mqm    Active WAS queue mananager
     * @param userid Userid for getting the MQ security
     * @param reqQ   Name of the MQ request queue
     * @param respQ  Name of the MQ response queue
     * @param destOu  Destination OU
     * @param ou      Organization Unit to search
     * @param cos     Class of Service name
     * @param remoteQmgrName Remote queue manager name
     * @return Map of attribute name and its value
     */
    public static Map<String, Map<String, String>> cfg( MQQueueManager mqm, DniString userid, String reqQ, String respQ, DniString destOu, DniString ou, DniString cos, DniString remoteQmgrName )
               throws DniException, DnqWilException {
    	logger.entering(sourceClass, MTHCfg);
        // Without a userid, the response queue is opened with an empty alternate user id.
        String uid = "";
        if (userid != null) {
            uid = userid.getDatarepresentation();
        }
        Map<String, Map<String, String>> resp = new HashMap<String, Map<String, String>>();
        MQQueue responseQueue = null;
        try {
          // MQOO_INPUT_SHARED | MQOO_ALTERNATE_USER_AUTHORITY
          responseQueue = mqm.accessQueue(respQ
			          ,4098
				        ,""
					      ,""
						    ,uid);
          logger.logp(Level.FINE, sourceClass, MTHCfg, "Response queue name: " + responseQueue.name);
          // The opened response queue's name is passed as qname, so the request's QUEUENAME
          // parameter is always the response queue; remoteQmgrName both decides whether QMGRNAME
          // is added and is passed on to sendRequest.
          byte[] correlId = cfg_request(mqm, responseQueue, userid, reqQ, destOu, ou, cos, 
            new DniString(responseQueue.name), remoteQmgrName);
          // Waits up to DniConst.DEFAULT_TIMEOUT; a null result from a timeout is returned as is.
          resp = cfg_response(responseQueue, correlId, DniConst.DEFAULT_TIMEOUT);
        } catch(MQException mqe){ 
          // Reached for MQ failures that the callees have not already wrapped, such as accessQueue
          // failing; the message uses the respQ argument because responseQueue may still be null.
          DnqWilException ex = new DnqWilException(IntegrationMessages.EXCEPTION,
                 new Object[] {"MqException(cc="+mqe.completionCode+", rc="+ mqe.reasonCode +") in cfg. WasQueueManager: " + mqm.name
                        + " responseQueue: " + respQ
                        + " userid: " + userid
                }, mqe);
          logger.throwing(sourceClass, "cfg", ex);
          throw ex;
          } finally {
            // Closes the queue whether the exchange succeeded, timed out or threw; closeQueue
            // skips a null queue.
            closeQueue(responseQueue);
          }
        logger.exiting(sourceClass, MTHCfg, resp);
        return resp; 
    }

    /** 
     * INTERNAL method
     * Return the configuration request document
     * in String format.
     * @param destOu Destination OU
     * @param ou     Organization Unit to search
     * @param cos    Class of Service name
     * @param qname  Queue name
     * @param qmgr   Queue manager name
     */
    public static String buildCfgRequest(DniString destOu, DniString ou, DniString cos, DniString qname, DniString qmgr) 
       throws DniException {
      logger.entering(sourceClass, MTHbCfgRq);
      // Same layout as cfg_request but with literal tag names and no sending; here qmgr is added
      // whenever it is non-null, with no comparison against a local manager name.
      ArrayList<DniXMLParameter> v = new ArrayList<DniXMLParameter>();
      if (cos != null) {
         v.add(new DniXMLParameter("COSName", cos));
      }
      if (qname != null) {
         v.add(new DniXMLParameter("QueueName", qname));
      }
      if (qmgr != null) {
         v.add(new DniXMLParameter("QmgrName", qmgr));
      }
      // <OU>
      DniXMLParameter[] ous = { new DniXMLParameter("Name", ou) };
      // The OU structure is always the last parameter, after any optional ones.
      v.add(new DniXMLStructParameter("OU", ous));
      // </OU>
      DniXMLParameter[] params = v.toArray(new DniXMLParameter[]{});
      // Only builds the string; nothing is sent.
      String request = 
		ServiceUtilities.createRequestStringForCommand(destOu,
		CfgDataServiceConstants.RCP_SERVICE, CfgDataServiceConstants.FUNCTION_RCP,
		params);
      logger.exiting(sourceClass, MTHbCfgRq, request);
      return request;
    }
    
    
    /** 
     * INTERNAL method
     * Build RFH2 sTest
     * @param ComIbmDniFolder ComIbmDni folder
     */
    public static byte[] buildRFH2Header(String ComIbmDniFolder) throws IOException {
      logger.entering(sourceClass, MTHbRfh2,ComIbmDniFolder);      
      
      byte[] rfh2Header = null;
      // Every field is written as text: the four-character structure id first, then each number as
      // its decimal digits with no padding, so field widths vary with the values.
      String StrucId = "RFH ";   /* MQRFH_STRUC_ID */
      int Version = 2;           /* MQRFH_VERSION_2 */
      
      // Convert the Version to a string.
      
      StringBuffer vb = new StringBuffer (8);     
      // The capacity of 8 does not fix a width; inserting at 0 into an empty buffer just yields
      // the number's decimal form, e.g. Version 2 becomes "2".
      vb.insert(0, Version);
      //  Build the Length field
      long StrucLength = 40 + ComIbmDniFolder.length();
      StringBuffer slb = new StringBuffer (8);
      slb.insert(0, StrucLength);
      //  Set the Encoding to the MQRFH_ENCODING_DEFAULT
      long Encoding = 0x00000111;
      StringBuffer encb = new StringBuffer (8);
      encb.insert(0, Encoding);
      // Set the CodedCharSet to the MQRFH_CCSID_DEFAULT
      long CodedCharSetId = 0x000004B8;
      StringBuffer ccsb = new StringBuffer (8);
      ccsb.insert(0, CodedCharSetId );
      // Format is all blanks.
      String Format = "        ";
      // Flags are all zero.
      long Flags = 0;
      StringBuffer flb = new StringBuffer (8);
      flb.insert(0, Flags);
      // NameValueCCSID (1208)
      long NameValueCCSID = 0x000004B8;
      StringBuffer nvcb = new StringBuffer (8);
      nvcb.insert(0, NameValueCCSID);
      
      // build the RFH2 header string
      String rfh2Str = new String(StrucId);
      rfh2Str = rfh2Str.concat(vb.toString());
      rfh2Str = rfh2Str.concat(slb.toString());
      rfh2Str = rfh2Str.concat(encb.toString());
      rfh2Str = rfh2Str.concat(ccsb.toString());
      rfh2Str = rfh2Str.concat(Format);
      rfh2Str = rfh2Str.concat(flb.toString());
      rfh2Str = rfh2Str.concat(nvcb.toString());
      
      // convert to byte array and return
      rfh2Header = rfh2Str.getBytes();
      logger.exiting(sourceClass, MTHbRfh2, rfh2Header);
      return rfh2Header;       
    }
    
    /**
     * Helper to construct the security request document.
     * @param destOu   Destination OU
     * @param user     User name
     * @param ou       Organization Unit
     * @param coctList List of "object:type" entries
     * @return the payload string
     */
    public static String buildSecRequest(DniString destOu, DniString user, DniString ou, List<String> coctList)
    {
      logger.entering(sourceClass, MTHbSecRq);
      
      // The request is assembled by hand; the outer OU is the destination OU, while the OU inside
      // Request is the organization unit being queried.
      StringBuffer str = new StringBuffer("<ComIbmDni>");
      str.append("<OU>");
      // DniString values are appended through their toString form with characters such as '<'
      // or '&' in the OU, user or object names escaped as XML entities.
      str.append(MarkupUtil.escapeXmlText(String.valueOf(destOu)));
      str.append("</OU>");
 
      // Function holds the security service element wrapping the function element; both are closed
      // in reverse order further down.
      str.append("<Function>");
      str.append('<');
      str.append( CfgDataServiceConstants.DNI_SECURITY_SERVICE );
      str.append('>');
      str.append('<');      
      str.append( CfgDataServiceConstants.FUNCTION_RSP );
      str.append('>');
     
      str.append("<Request>");
      
      str.append("<OU>");
      str.append(MarkupUtil.escapeXmlText(String.valueOf(ou)));
      str.append("</OU>");
      
      str.append("<UserName>");
      str.append(MarkupUtil.escapeXmlText(String.valueOf(user)));
      str.append("</UserName>");
      
      str.append("<ConfigObjectList>");
      // The cast requires coctList to be an ArrayList; any other List type fails with
      // ClassCastException before the loop starts.
      ArrayList<String> attrLst = (ArrayList<String>)coctList;

      for (Iterator<String> ita = attrLst.iterator(); ita.hasNext();) {
         String attr = ita.next();
         // Each entry is split on ':' into name then type, e.g. "Q1:queue" yields Name Q1 and Type
         // queue; an entry with nothing after a ':' or with no ':' at all throws
         // ArrayIndexOutOfBoundsException, and text after a second ':' is dropped.
         String [] parts = attr.split(":");
         String co = parts[0];
         String ct = parts[1];
        
        // Type is written before Name, the reverse of the entry order; an empty list leaves an
        // empty ConfigObjectList element.
        str.append("<ConfigObject>");
        str.append("<Type>");
        str.append(MarkupUtil.escapeXmlText(ct));
        str.append("</Type>");
        str.append("<Name>");
        str.append(MarkupUtil.escapeXmlText(co));      
        str.append("</Name>");
        str.append("</ConfigObject>");
      }
      str.append("</ConfigObjectList>");
      str.append("</Request>");
      
      // Closing tags mirror the opening order so the function and service elements nest correctly.
      str.append("</");
      str.append( CfgDataServiceConstants.FUNCTION_RSP );
      str.append('>');
      str.append("</");      
      str.append( CfgDataServiceConstants.DNI_SECURITY_SERVICE );
      str.append('>');      
      str.append("</Function>");
      str.append("</ComIbmDni>");

      String request = str.toString();
      logger.exiting(sourceClass, MTHbSecRq, request);
      return request;
    }
    
    /**
     * Reads only the first OU element in document order and maps ou:type:name to each config
     * object's attribute name/value pairs; the map is empty when the document has no OU element.
     */
    public static Map<String, Map<String, String>> processRcpResponse(Document doc)
    {
        logger.entering(sourceClass, MTHpRcpRsp, doc.toString());
        String ou = "";
        Map<String, Map<String, String>> cfgObjs = new HashMap<String, Map<String, String>>();
        NodeList nodeList = doc.getElementsByTagName(CfgDataServiceConstants.OU);
        if (nodeList != null && nodeList.getLength() > 0)
        {
            Node node = nodeList.item(0);
            NodeList nl = node.getChildNodes();
            for (int i1 = 0; (nl != null) && (i1 < nl.getLength()); i1++)
            {
                Node node1 = nl.item(i1);
                if (node1.getNodeName().equals(CfgDataServiceConstants.NAME))
                {
                    // ou is set when the loop meets the Name child, so it applies only to
                    // ConfigObjectList elements that come after it; a list before Name gets keys
                    // that start with an empty ou. A Name with no text child throws
                    // NullPointerException.
                    ou = node1.getFirstChild().getNodeValue();
                }
                if (node1.getNodeName().equals(CfgDataServiceConstants.CONFIGOBJECTLIST))
                {
                    NodeList nlCO = node1.getChildNodes();
                    for (int i2 = 0; (nlCO != null) && (i2 < nlCO.getLength()); i2++)
                    {
                        Node nodeCO = nlCO.item(i2);
                        // Only ConfigObject children are read; whitespace text nodes and other
                        // elements fail the name check and are skipped.
                        if (nodeCO.getNodeName().equals(CfgDataServiceConstants.CONFIGOBJECT))
                        {
                            NodeList nlCO2 = nodeCO.getChildNodes();
                            String key = "";
                            String ct = "";
                            String co = "";
                            // Fresh map per config object; ct and co also start empty, so a
                            // missing Type or Name leaves an empty segment in the key.
                            Map<String, String> coAttr = new HashMap<String, String>();
                            for (int i3 = 0; (nlCO2 != null) && (i3 < nlCO2.getLength()); i3++)
                            {
                                Node nodeCO2 = nlCO2.item(i3);
                                if (nodeCO2.getNodeName().equals(CfgDataServiceConstants.TYPE))
                                {
                                    ct = nodeCO2.getFirstChild().getNodeValue();
                                }
                                if (nodeCO2.getNodeName().equals(CfgDataServiceConstants.NAME))
                                {
                                    co = nodeCO2.getFirstChild().getNodeValue();
                                }
                                if (nodeCO2.getNodeName().equals(CfgDataServiceConstants.ATTRIBUTELIST))
                                {
                                    NodeList nlAl = nodeCO2.getChildNodes();
                                    for (int i4 = 0; (nlAl != null) && (i4 < nlAl.getLength()); i4++)
                                    {
                                        Node nodeAl = nlAl.item(i4);
                                        if (nodeAl.getNodeName().equals(CfgDataServiceConstants.ATTRIBUTE))
                                        {
                                            String attr = "";
                                            String attrValue = "";
                                            NodeList nlA2 = nodeAl.getChildNodes();
                                            for (int i5 = 0; (nlA2 != null) && (i5 < nlA2.getLength()); i5++)
                                            {
                                                Node nodeA2 = nlA2.item(i5);
                                                if (nodeA2.getNodeName().equals(CfgDataServiceConstants.NAME))
                                                {
                                                    attr = nodeA2.getFirstChild().getNodeValue();
                                                }
                                                if (nodeA2.getNodeName().equals(CfgDataServiceConstants.VALUE))
                                                {
                                                    // An empty Value element has no child, so
                                                    // getFirstChild returns null and the resulting
                                                    // exception is swallowed, leaving the value as the
                                                    // empty string; Name reads have no such guard.
                                                    try
                                                    {
                                                        attrValue = nodeA2.getFirstChild().getNodeValue();
                                                    }
                                                    catch (Exception e) {}
                                                }
                                            }
                                            // Attributes with the same name overwrite each other,
                                            // so the last one wins; an attribute without a Name is
                                            // stored under the empty key.
                                            coAttr.put(attr, attrValue);
                                        }
                                    }
                                }
                            }
                            // e.g. ou OU1, type queue and name Q1 give the key OU1:queue:Q1; a
                            // later config object with the same key replaces the earlier map.
                            key = ou + ":" + ct + ":" + co;
                            cfgObjs.put(key, coAttr);
                        }
                    }
                }

            }
        }
        logger.exiting(sourceClass, MTHpRcpRsp);
        return cfgObjs;
    }
    
    
    /**
     * Reads the first RESPONSE element and, for each SECURITYSET under its SECURITYSETLIST
     * children, maps the role name to a map from type:name to attribute name/value pairs; the
     * result is empty when there is no RESPONSE element.
     */
    public static Map<String, Map<String, Map<String,String>>> processRspResponse(Document doc)
    
    {
        logger.entering(sourceClass, MTHpRspRsp, doc.toString());
        
        Map<String, Map<String, Map<String, String>>> secObjs = new HashMap<String, Map<String, Map<String, String>>>();
        
        NodeList nodeList = doc.getElementsByTagName(CfgDataServiceConstants.RESPONSE);

        if (nodeList != null && nodeList.getLength() > 0)
        {
            Node node = nodeList.item(0);
            NodeList nl = node.getChildNodes();
            for (int i1 = 0; (nl != null) && (i1 < nl.getLength()); i1++)
            {
                Node node1 = nl.item(i1);
                
                if (node1.getNodeName().equals(CfgDataServiceConstants.SECURITYSETLIST)) 
                {
                    NodeList nlsl = node1.getChildNodes();

                    for ( int ii2 = 0; (nlsl != null) && (ii2 < nlsl.getLength()); ii2++)
                    {
                        
                        Node nss = nlsl.item(ii2);
                        if (nss.getNodeName().equals(CfgDataServiceConstants.SECURITYSET))
                        {
                                                        
                            NodeList nlss = nss.getChildNodes();
                            // Per security set, a new object map is made and the role name is
                            // reset to empty, so a set without a role name is stored under the
                            // empty key.
                            Map<String, Map<String, String>> coctMap =  new HashMap<String, Map<String, String>>();
                            
                            String roleName = "";
                            for (int ii3 = 0; (nlss != null) && (ii3 < nlss.getLength()); ii3++)
                            {
                            
                                Node nn3 = nlss.item(ii3); 
                                
                                if (nn3.getNodeName().equals(CfgDataServiceConstants.ROLENAME)) 
                                {
                                    // The role name can appear anywhere among the set's children,
                                    // because it is used only after the loop, when the set is
                                    // stored.
                                    roleName = nn3.getFirstChild().getNodeValue();
                                }
                                
                                
                                if (nn3.getNodeName().equals(CfgDataServiceConstants.CONFIGOBJECT)) 
                                {
                                    
                                    NodeList nlco = nn3.getChildNodes();
                                    // One attribute map per config object, shared by all of its
                                    // attribute lists.
                                    Map<String, String> attrMap = new HashMap<String, String>();
                                    String ct = "";
                                    String co = "";
                                    
                                    for (int ii4 = 0 ; (nlco != null) && (ii4 < nlco.getLength()); ii4++)
                                    
                                    {
                                        
                                        
                                        Node nco = nlco.item(ii4);
                                        
                                        
                                        if (nco.getNodeName().equals(CfgDataServiceConstants.TYPE)) 
                                        {
                                            ct = nco.getFirstChild().getNodeValue();
                                        }
                                        
                                        if (nco.getNodeName().equals(CfgDataServiceConstants.NAME)) 
                                        {
                                            co = nco.getFirstChild().getNodeValue();
                                        }
                                                                  
                                        if (nco.getNodeName().equals(CfgDataServiceConstants.ATTRIBUTELIST)) 
                                        {
                                            NodeList nlatt = nco.getChildNodes();
                                            // attribute and value are declared once per attribute
                                            // list, not per attribute, so they carry over from one
                                            // Attribute element to the next within the same list.
                                            String attribute = "";
                                            String value = "";
                                       
                                            for ( int ii5 = 0; (nlatt != null) && (ii5 < nlatt.getLength()); ii5++)
                                            {
                                                
                                                Node natt = nlatt.item(ii5);
                                                
                                                if (natt.getNodeName().equals(CfgDataServiceConstants.ATTRIBUTE)) 
                                                {
                                                    
                                                    NodeList nlatName = natt.getChildNodes();
                                                    
                                                    for (int ii6 = 0;(nlatName != null) && (ii6 < nlatName.getLength()); ii6++)
                                                    {
                                                        
                                                        Node nAttrName = nlatName.item(ii6);
                                                        
                                                        if (nAttrName.getNodeName().equals(CfgDataServiceConstants.NAME)) 
                                                        {
                                                            attribute = nAttrName.getFirstChild().getNodeValue();
                                                        }
                                                        if (nAttrName.getNodeName().equals(CfgDataServiceConstants.VALUE)) 
                                                        {
                                                            value = nAttrName.getFirstChild().getNodeValue();
                                                        }
                                                        // The pair is written after every child once a name
                                                        // is known, so when Name is followed by Value the
                                                        // map ends with the Value text; a Name or Value with
                                                        // no text child throws NullPointerException.
                                                        if (attribute.length() > 0)                                                            
                                                            attrMap.put(attribute, value);                                                
                                                        
                                                        
                                                    }
                                                    
                                                }
                                            
                                            }
                                                                                           
                                        }
                                                                                   
                                    }

                                    // The key is type:name, e.g. queue:Q1, or just ":" when
                                    // neither was found; a duplicate key within a set keeps the
                                    // last object.
                                    coctMap.put(ct +":"+ co, attrMap);
                                    
                                }
                            }
                            
                            // A set with the same role name as an earlier one replaces it, so only
                            // the last set for each role remains.
                            secObjs.put(roleName, coctMap);
                                
                        }
                        
                    }
                    
                }    
  
            }
            
        }
            
        logger.exiting(sourceClass, MTHpRspRsp);
        return secObjs;
    }
    
    /**
     * Closes a queue opened by cfg or secInfo; a null queue is ignored, and an MQException on
     * close is logged at FINE and swallowed so it cannot replace an exception already leaving the
     * caller's finally block.
     */
    private static void closeQueue(MQQueue queue) {
        if (queue != null) {
            try {
                queue.close();
            } catch (MQException e) {
                logger.logp(Level.FINE, sourceClass, "closeQueue",
                        "MQException on close, reasonCode:" + e.reasonCode);
            }
        }
    }

    /**
     * An instance method with no parameters, so it is not the JVM entry point; it builds a sample
     * configuration request and its header text and prints the header without any MQ connection.
     */
    public void main() {
        String ou = "OU1";
        String cos = "DnfSWIFTDnCos";
        String payload = "";
        try {
          // Because every argument is non-null, the request gets the COSName, QueueName and
          // QmgrName parameters before the OU structure.
          payload = buildCfgRequest(new DniString("SYSOU")
                  , new DniString(ou)
                  , new DniString(cos)
                  , new DniString("SAMPLEQ.LOCAL"), new DniString("Q494"));
          byte[] msg = buildRFH2Header(payload);
          System.out.println("ByteMsg:<" + msg.toString() + ">");
        } catch (DniException e) {
           e.printStackTrace();
        } catch (IOException e) {
           e.printStackTrace();
        }
    }
}
