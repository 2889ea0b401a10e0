/*
 * Base for transformers between a broker MbMessage and a PDU, handling the MQMD and MQRFH2
 * headers. The inbound transform copies the message id, reply-to queue and queue manager, user id
 * and the ComIbmDni OU into the pdu. A missing header or a parse failure is added to the pdu as an
 * error and the method returns normally. Any other MbException is rethrown as a system-error
 * TransformationException. The outbound transform makes sure both headers exist and writes the
 * RFH2 format and the ComIbmDni version and OU.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbParserException;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.AbstractPdu;
import com.ibm.dnf.rma.protocol.Completion;
import com.ibm.dnp.jab.common.MessageTransformerIf;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Message transformer responsible for populating the MQRFH2 and MQMD headers 
 */
public abstract class AbstractPduTransformer <T extends AbstractPdu>
  implements MessageTransformerIf<MbMessage, T>
{
  private final static String   CLAZZ    =
    AbstractPduTransformer.class.getName();
  private final static transient Logger LOGGER  = Logger.getLogger(CLAZZ);

  /**
   * Filled once by the static block with the three code texts; a code not in the map gives null
   * when looked up.
   */
  protected static final Map<String, Completion.Code> MSIF_COMPLETION_CODE_MAP = new HashMap<String, Completion.Code>();
  
  static
  {
    MSIF_COMPLETION_CODE_MAP.put("Ok", Completion.Code.OK);
    MSIF_COMPLETION_CODE_MAP.put("PartialOk", Completion.Code.PARTIAL_OK);
    MSIF_COMPLETION_CODE_MAP.put("Failed", Completion.Code.FAILED);
  }
  
  
  /**
   * Parses the message for MQMD and MQRFH2 headers
   */
  protected void transform(MbMessage mbMessage, T pdu)
    throws TransformationException
  {
    // The guard keeps the serialisation in toText from running unless FINE logging is on.
    if ( LOGGER.isLoggable(Level.FINE) )
    {
      LOGGER.entering(CLAZZ, "transform", new Object[]{ toText(mbMessage), pdu });
    }

    try
    {
      MbElement rootElement = mbMessage.getRootElement();
      
      // get MQMD
      MbElement mqmdElement = rootElement.getFirstElementByPath("MQMD");
      if ( mqmdElement != null )
      {
        pdu.setMessageId(MbElementUtil.getValueAsBinary(mqmdElement, "MsgId"));
        pdu.setReplyToQueueManager(MbElementUtil.getValueAsString(mqmdElement, "ReplyToQMgr"));
        pdu.setReplyToQueue(MbElementUtil.getValueAsString(mqmdElement, "ReplyToQ"));
        pdu.setUserId(MbElementUtil.getValueAsString(mqmdElement, "UserIdentifier"));
      }
      else
      {
        LOGGER.logp(Level.WARNING, CLAZZ, "transform", "MQMD not found");
        
        TransformationException te =
          new TransformationException(RMAMessages.TRANSFORMER_MQMD_NOT_FOUND_0);
        // Processing goes on so that a missing MQRFH2 is also recorded on the same pdu.
        pdu.addError(te);
      }
      
      // get MQRFH2
      MbElement rfh2Element = rootElement.getFirstElementByPath("MQRFH2");
      if ( rfh2Element != null )
      {
        String ou = MbElementUtil.getValueAsString(rfh2Element, "ComIbmDni/OU");
        pdu.setOu(ou);
      }
      else
      {
        LOGGER.logp(Level.WARNING, CLAZZ, "transform", "MQRFH2 not found");
        
        TransformationException te =
          new TransformationException(RMAMessages.TRANSFORMER_MQRFH2_NOT_FOUND_0);
        pdu.addError(te);
      }
    }
    catch ( MbParserException mpe )
    {
      // A parse failure becomes a pdu error carrying the parser's message, and the method still
      // returns normally.
      LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to parse message [{0}]", mpe);
      
      String[] tokens = { mpe.getMessage() };
      TransformationException te = 
        new TransformationException(RMAMessages.TRANSFORMER_PARSER_ERROR_1, tokens);
      pdu.addError(te);
    }
    catch ( MbException me )
    {
      LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to access MbMessage [{0}]", me);
      
      TransformationException te =
        new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
      
      LOGGER.throwing(CLAZZ, "transform", te);
      throw te;
    }
        
    LOGGER.logp(Level.FINE, CLAZZ, "transform", "Updated PDU", pdu);
    LOGGER.exiting(CLAZZ, "transform");
  }
    
  
  /**
   * Updates the MQMD and MQRFH2 headers of the message with the values
   * from the PDU
   */
  protected void transform(T pdu, MbMessage mbMessage)
    throws TransformationException
  {
    if ( LOGGER.isLoggable(Level.FINE) )
    {
      LOGGER.entering(CLAZZ, "transform", new Object[]{ pdu, toText(mbMessage) });
    }

    try
    {
      MbElement rootElement = mbMessage.getRootElement();
      
      // set MQMD      
      MbElement mqmdElement = rootElement.getFirstElementByPath("MQMD");
      if ( mqmdElement == null )
      {
        mqmdElement = rootElement.createElementAsLastChild("MQHMD");
      }
      
      // MQ format names are eight characters, hence the two trailing spaces; this marks an RFH2
      // header as following the MQMD.
      MbElementUtil.create(mqmdElement, "Format", "MQHRF2  ");
            
      // set MQRFH2
      MbElement rfh2Element = rootElement.getFirstElementByPath("MQRFH2");
      if( rfh2Element == null )
      {
        // Only a newly created header gets these fields: version 2, a blank eight-character format
        // and CCSID 1208 (UTF-8). An existing header keeps its own values for them.
        rfh2Element = rootElement.createElementAsLastChild("MQHRF2");
        
        MbElementUtil.create(rfh2Element, "@Version", new Integer(2));
        MbElementUtil.create(rfh2Element, "@Format", "        ");
        MbElementUtil.create(rfh2Element, "@CodedCharSetId", new Integer(1208));
        MbElementUtil.create(rfh2Element, "@Flags", new Integer(0));
        MbElementUtil.create(rfh2Element, "@NameValueCCSID", new Integer(1208));
      }
      
      String ou = pdu.getOu();   

      MbElementUtil.create( rfh2Element, "ComIbmDni/Version", "1.0" );
      // A pdu without an OU is sent with DNFSYSOU.
      MbElementUtil.create( rfh2Element, "ComIbmDni/OU", ou != null ? ou : "DNFSYSOU" );
      
    }
    catch ( MbException me )
    {
      LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to update MbMessage [{0}]", me);
      
      TransformationException te =
        new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
      
      LOGGER.throwing(CLAZZ, "transform", te);
      throw te;
    } 
    
    if ( LOGGER.isLoggable(Level.FINE) )
    {
      LOGGER.logp(Level.FINE, CLAZZ, "transform", "Updated MbMessage", toText(mbMessage));
    }
    LOGGER.exiting(CLAZZ, "transform");
  }

  
  /**
   * Reads Code, then walks from the first ReasonList/Reason through its following siblings,
   * keeping each non-null Explanation. For example, Code PartialOk with two reasons, one without
   * an Explanation, gives PARTIAL_OK with a one-item list. An unknown code gives a Completion
   * built with null.
   */
  protected static Completion transformCompletion(MbElement dniCompletion)
    throws MbException
  {
    Completion completion = null;

    String code = MbElementUtil.getValueAsString(dniCompletion, "Code");
    List<String> reasonList = new ArrayList<String>();
    
    MbElement reason = dniCompletion.getFirstElementByPath("ReasonList/Reason");
    while ( reason != null )
    {
      String explanation = MbElementUtil.getValueAsString(reason, "Explanation");
      if ( explanation != null )
      {
        reasonList.add(explanation);
      }
      
      reason = reason.getNextSibling();
    }  

    completion = new Completion(MSIF_COMPLETION_CODE_MAP.get(code));
    completion.setReasonList(reasonList);
    completion.setRaw(toText(dniCompletion));
    
    return completion;
  }
  

  /**
   * Returns an empty string when the message cannot be read, so logging never makes a transform
   * fail.
   */
  protected static String toText(MbMessage mbMessage)
  {
    String rtnval = "";
    try
    {
      rtnval = MbElementUtil.toText(mbMessage.getRootElement());
    }
    catch ( MbException e )
    {
      //NOP
    }
    return rtnval;
  }
  
  /**
   * Same as the message form but for a single element; it also supplies the raw text of a
   * Completion.
   */
  protected static String toText(MbElement mbElement)
  {
    String rtnval = "";
    try
    {
      rtnval = MbElementUtil.toText(mbElement);
    }
    catch ( MbException e )
    {
      //NOP
    }
    return rtnval;
  }
  
}
