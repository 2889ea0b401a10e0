/*
 * Converts between broker message assemblies and protocol PDU objects in both directions. Inbound,
 * lookUpMessageType reads the MQRFH2 ComIbmDni header paths of the message tree to classify the
 * message. The first transform then picks the matching per-type PDU transformer, creating it on
 * first use and caching it in transformerList, and lets it parse the message. Outbound, the second
 * transform picks a transformer by the PDU's runtime class, gets an MbMessage back and wraps it in
 * a new assembly derived from the one held by MessageContext. Both directions share the same
 * per-instance transformer cache, and broker MbExceptions are logged and replaced by a
 * TransformationException carrying a system error code.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbParserException;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.AbstractPdu;
import com.ibm.dnf.rma.protocol.AuthorisationPdu;
import com.ibm.dnf.rma.protocol.DelivNotifPdu;
import com.ibm.dnf.rma.protocol.RejectPdu;
import com.ibm.dnf.rma.protocol.RevocationPdu;
import com.ibm.dnf.rma.protocol.RmaAnswerPdu;
import com.ibm.dnf.rma.protocol.RmaQueryPdu;
import com.ibm.dnf.rma.protocol.SnfAckPdu;
import com.ibm.dnf.rma.protocol.SynchRequestPdu;
import com.ibm.dnf.rma.protocol.SynchResponsePdu;
import com.ibm.dnp.jab.common.MessageTransformerIf;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This message transformer is responsible for transforming the payload of the message
 * into and out of a java PDU object.
 */
public class MessageTransformer implements MessageTransformerIf<MbMessageAssembly, AbstractPdu> {
    /**
     * Static data section 
     */
    private static final String CLAZZ = MessageTransformer.class.getName();
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

    /**
     * Classification used both as the result of lookUpMessageType and as the cache key in
     * transformerList; SNF_ACK_PDU, DELIV_NOTIF_PDU and the two synchronize types are chosen only
     * from header paths, never through MESSAGE_TYPE_MAP, and UNKNOWN covers everything that cannot
     * be classified.
     */
    protected enum MessageType { AUTHORISATION_PDU, REJECT_PDU, REVOCATION_PDU, RMA_QUERY_PDU, RMA_ANSWER_PDU, SNF_ACK_PDU, DELIV_NOTIF_PDU, SYNCH_REQ_PDU, SYNCH_RESP_PDU, UNKNOWN };

    /**
     * Map relating DNI Request Types to the message type enums
     */
    protected static final transient Map <String, MessageType>MESSAGE_TYPE_MAP = new HashMap <String, MessageType> ();
    
    /**
     * Static data initialiser 
     */
    static {
        // Keys are request types with their last dot-separated segment already stripped by
        // lookUpMessageType, so a label such as "xrma.001.001.02" is looked up as "xrma.001.001";
        // the map is filled only here and is read, never modified, afterwards.
        MESSAGE_TYPE_MAP.put("xrma.001.001",    MessageType.AUTHORISATION_PDU);
        MESSAGE_TYPE_MAP.put("xrma.001.002",    MessageType.AUTHORISATION_PDU);

        
        MESSAGE_TYPE_MAP.put("xrma.002.001",    MessageType.REVOCATION_PDU);
        MESSAGE_TYPE_MAP.put("xrma.002.002",    MessageType.REVOCATION_PDU);
        
        MESSAGE_TYPE_MAP.put("xrma.003.001",    MessageType.REJECT_PDU);
        MESSAGE_TYPE_MAP.put("xrma.003.002",    MessageType.REJECT_PDU);

        MESSAGE_TYPE_MAP.put("xrma.004.001",    MessageType.RMA_QUERY_PDU);

        MESSAGE_TYPE_MAP.put("xrma.005.001",    MessageType.RMA_ANSWER_PDU);

        MESSAGE_TYPE_MAP.put("xrma.006.002",    MessageType.AUTHORISATION_PDU);
        MESSAGE_TYPE_MAP.put("xrma.006.001",    MessageType.AUTHORISATION_PDU);
    }

    /**
     * Instance attribute section
     */
    
    /**
     * Map from message type to PduTransformer 
     */
    protected Map<MessageType, AbstractPduTransformer<?>> transformerList = null;
    
    
    /**
     * Constructor
     */
    public MessageTransformer() {
        // Starts empty; each transformer is created the first time its message type is seen in
        // either direction and is reused for every later message handled by this instance.
        transformerList = new HashMap<MessageType, AbstractPduTransformer<?>>();
    }

    /**
     * Inbound direction: classifies the assembly, then delegates parsing of its message part to
     * the transformer cached for that classification.
     */
    public AbstractPdu transform(final MbMessageAssembly assembly)
            throws TransformationException {
        // The guard avoids rendering the whole message tree with toText when FINE logging is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.entering(CLAZZ, "transform", toText(assembly));
        }
        
        AbstractPdu requestMessage = null;
        
        try {
            AbstractPduTransformer<?> transformer;
            // lookUpMessageType falls back to UNKNOWN instead of throwing when the header is
            // missing or cannot be parsed, so an unrecognised message still reaches a transformer.
            final MessageType messageType = lookUpMessageType(assembly);
            
                    
            if (messageType != null) {
                transformer = transformerList.get(messageType);
                if (transformer == null) {
                    /* 
                     * No transformer available for this message type, Instantate and store one for next time
                     */
                    final AbstractPduTransformer<?> newTransformer;
                    // Each case must create the same transformer class the outbound method stores
                    // under that key, because the outbound method casts cached entries to its
                    // expected class; UNKNOWN and any unlisted value get UnknownPduTransformer.
                    switch (messageType) {
                        case AUTHORISATION_PDU:
                            newTransformer = new AuthorisationPduTransformer();
                            break;
                        case REVOCATION_PDU:
                            newTransformer = new RevocationPduTransformer();
                            break;
                        case REJECT_PDU:
                            newTransformer = new RejectPduTransformer();
                            break;
                        case RMA_QUERY_PDU:
                            newTransformer = new RmaQueryPduTransformer();
                            break;
                        case RMA_ANSWER_PDU:
                            newTransformer = new RmaAnswerPduTransformer();
                            break;
                        case SNF_ACK_PDU:
                            newTransformer = new SnfAckPduTransformer();
                            break;
                        case DELIV_NOTIF_PDU:
                            newTransformer = new DelivNotifPduTransformer();
                            break;
                        case SYNCH_REQ_PDU:
                            newTransformer = new SynchRequestPduTransformer();
                            break;
                        case SYNCH_RESP_PDU:
                            newTransformer = new SynchResponsePduTransformer();
                            break;
                        case UNKNOWN:
                        default:
                            newTransformer = new UnknownPduTransformer();
                            break;
                    }
                    transformer = newTransformer;
                    // Caching under the message type means the switch only runs once per type for
                    // this instance.
                    transformerList.put(messageType, transformer);
                }
                
                /*
                 * Transform the message using the dedicated transformer
                 */
                if (transformer != null) {
                    // Only the message part of the assembly is passed on, not its local
                    // environment or exception list; the result is cast to AbstractPdu, so a
                    // transformer returning any other type would raise ClassCastException here.
                    requestMessage = (AbstractPdu)transformer.transform(assembly.getMessage());
                }
            }
        } catch (MbException mbex) {
            // A broker access failure is logged with its detail, then replaced by a
            // TransformationException that carries only the message key, so callers handle a
            // single exception type.
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "MbException: {0}", mbex);
            final TransformationException exception = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", exception);
            throw exception;
        }
        // Logged without a level check because the PDU itself is the exit value and needs no
        // rendering.
        LOGGER.exiting(CLAZZ, "transform", requestMessage);
        return requestMessage;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.dnp.jab.common.MessageTransformerIf#transform(java.lang.Object)
     */
    public MbMessageAssembly transform(final AbstractPdu message)
            throws TransformationException {
        // Outbound direction: chooses the transformer by the PDU's runtime class through the
        // instanceof chain below; a PDU of none of the listed classes, or null, leaves outMessage
        // null and the method returns null.
        LOGGER.entering(CLAZZ, "transform", message);

        MbMessageAssembly assembly = null;
        
        try {
            MbMessage outMessage = null;
            Object returnMessage = null;
            
            if ( message instanceof AuthorisationPdu) {
                // Same lazy create-and-cache step as the inbound switch, keyed by the matching
                // MessageType so both directions reuse one instance.
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.AUTHORISATION_PDU);
                if ( transformer == null ) {
                    transformer = new AuthorisationPduTransformer();
                    transformerList.put(MessageType.AUTHORISATION_PDU, transformer);
                }
                
                final AuthorisationPdu input = (AuthorisationPdu)message;
                // Class.cast succeeds because this key is only ever filled with an
                // AuthorisationPduTransformer by either method; it yields a typed reference so the
                // AuthorisationPdu-specific transform can be called.
                final AuthorisationPduTransformer t = AuthorisationPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                // The transformer result is held as Object and then cast, so a transformer that
                // does not produce an MbMessage fails here with ClassCastException.
                outMessage = (MbMessage)returnMessage;
                
            } else if ( message instanceof RevocationPdu) {
                // Revocation branch follows the same cache, cast and convert pattern as the
                // authorisation branch.
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.REVOCATION_PDU);
                if ( transformer == null ) {
                    transformer = new RevocationPduTransformer();
                    transformerList.put(MessageType.REVOCATION_PDU, transformer);
                }
                
                final RevocationPdu input = (RevocationPdu)message;
                final RevocationPduTransformer t = RevocationPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;
                
                
            } else if ( message instanceof RejectPdu) {
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.REJECT_PDU);
                if ( transformer == null ) {
                    transformer = new RejectPduTransformer();
                    transformerList.put(MessageType.REJECT_PDU, transformer);
                }
                
                final RejectPdu input = (RejectPdu)message;
                final RejectPduTransformer t = RejectPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;
            
            } else if ( message instanceof RmaQueryPdu) {
                // Query and answer PDUs have separate cache keys and transformer classes even
                // though both belong to the same request family.
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.RMA_QUERY_PDU);
                if ( transformer == null ) {
                    transformer = new RmaQueryPduTransformer();
                    transformerList.put(MessageType.RMA_QUERY_PDU, transformer);
                }
                
                final RmaQueryPdu input = (RmaQueryPdu)message;
                final RmaQueryPduTransformer t = RmaQueryPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;
            
            } else if ( message instanceof RmaAnswerPdu) {
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.RMA_ANSWER_PDU);
                if ( transformer == null ) {
                    transformer = new RmaAnswerPduTransformer();
                    transformerList.put(MessageType.RMA_ANSWER_PDU, transformer);
                }
                
                final RmaAnswerPdu input = (RmaAnswerPdu)message;
                final RmaAnswerPduTransformer t = RmaAnswerPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;
                
            } else if ( message instanceof SnfAckPdu) {

                // SnfAckPdu is handled like the other types here, although inbound it is only
                // recognised from the SendMsg response header path.
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.SNF_ACK_PDU);
                if ( transformer == null ) {
                    transformer = new SnfAckPduTransformer();
                    transformerList.put(MessageType.SNF_ACK_PDU, transformer);
                }
                
                final SnfAckPdu input = (SnfAckPdu)message;
                final SnfAckPduTransformer t = SnfAckPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;            
            } else if ( message instanceof DelivNotifPdu) {

                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.DELIV_NOTIF_PDU);
                if ( transformer == null ) {
                    transformer = new DelivNotifPduTransformer();
                    transformerList.put(MessageType.DELIV_NOTIF_PDU, transformer);
                }
                
                final DelivNotifPdu input = (DelivNotifPdu)message;
                final DelivNotifPduTransformer t = DelivNotifPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;
             } else if ( message instanceof SynchRequestPdu) {

                // Request and response synchronize PDUs use distinct transformers, matching the
                // separate SYNCH_REQ_PDU and SYNCH_RESP_PDU keys set by lookUpMessageType.
                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.SYNCH_REQ_PDU);
                if ( transformer == null ) {
                    transformer = new SynchRequestPduTransformer();
                    transformerList.put(MessageType.SYNCH_REQ_PDU, transformer);
                }
                
                final SynchRequestPdu input = (SynchRequestPdu)message;
                final SynchRequestPduTransformer t = SynchRequestPduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;            
            } else if ( message instanceof SynchResponsePdu) {

                AbstractPduTransformer<?> transformer = transformerList.get(MessageType.SYNCH_RESP_PDU);
                if ( transformer == null ) {
                    transformer = new SynchResponsePduTransformer();
                    transformerList.put(MessageType.SYNCH_RESP_PDU, transformer);
                }
                
                final SynchResponsePdu input = (SynchResponsePdu)message;
                final SynchResponsePduTransformer t = SynchResponsePduTransformer.class.cast(transformer);
                returnMessage = t.transform(input);
                outMessage = (MbMessage)returnMessage;            
            }            
            // Only a produced message gets wrapped, so unmatched PDUs return null instead of an
            // empty assembly.
            if (outMessage != null) {
                // MessageContext must already hold an assembly, and the new one is built from it;
                // the broker constructor takes the local environment, the exception list and the
                // message, so the output gets a fresh empty local environment and exception list
                // with outMessage as its body.
                final MbMessageAssembly oldAssembly = MessageContext.getInstance().getAssembly();
               assembly = new MbMessageAssembly(oldAssembly, new MbMessage(), new MbMessage(), outMessage);
               
            } 
        } catch (TransformationException tex) {
            // A TransformationException from a PDU transformer is rethrown unchanged so its own
            // message code reaches the caller, unlike broker exceptions, which are rewrapped
            // below.
            LOGGER.throwing(CLAZZ, "transform", tex);
            
            throw tex;
        } catch (MbException mbex) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "MbException: {0}", mbex);
            final TransformationException exception = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", exception);
            throw exception;
        }
        
        // The toText rendering of the new assembly is done only when FINER is enabled.
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.exiting(CLAZZ, "transform", toText(assembly));
        }
        
        return assembly;
    }

    /**
     * Calculates the correct parsing mechanism for the input message.
     * At this point we are particlarly interested in the Request type and provides DNI metadata 
     * available in these messages.
     * @param assembly  The assembly containing the message to look deeper into.
     * @return  The enumerated value that classifies message.
     */
    protected static MessageType lookUpMessageType(
            final MbMessageAssembly assembly)
    {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.entering(CLAZZ, "lookUpMessageType", toText(assembly));            
        }

        // UNKNOWN is the default that survives an empty message, an unmatched header and any
        // caught broker exception.
        MessageType messageType = MessageType.UNKNOWN;
        
        try {
            final MbMessage input = assembly.getMessage();
            final MbElement rootElement = input.getRootElement();
            
            if(rootElement != null) {
                // Header paths are tested in a fixed order, namely received-message notification,
                // send response, delivery acknowledgement and then synchronize, and the first one
                // present decides the type.
                if ( rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification") != null) {
                    // Grab the elements that identify this message
                    final MbElement receiveDetailsElement = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification").getFirstElementByPath("ReceiveDetails");
                    // Without a ReceiveDetails element the type stays UNKNOWN and no mapping is
                    // logged.
                    if (receiveDetailsElement != null) {
                        final String ussdLabel = MbElementUtil.getValueAsString(receiveDetailsElement,"RequestType");
        
                        /*
                         *  Remove any 'Version' field from the ussdLabel as we do not need it to make decisions
                         */
                        String requestType = ussdLabel;
                        // Only the last segment is dropped: for "xrma.001.001.02" lastIndexOf('.')
                        // is 12, giving "xrma.001.001"; a label with no dot, or whose only dot is
                        // at index 0, is used unchanged because of the greater-than-zero test.
                        if ( ussdLabel.lastIndexOf('.') > 0) {
                            requestType = ussdLabel.substring(0, ussdLabel.lastIndexOf('.'));
                        }
                        /*
                         *  Do we know about this request type.
                         */
                        if ( MESSAGE_TYPE_MAP.containsKey(requestType)) {
                            // A stripped label absent from the map, for example "xrma.001"
                            // produced from an unversioned "xrma.001.001", leads to UNKNOWN.
                            messageType = MESSAGE_TYPE_MAP.get(requestType);                    
                        } else {
                            messageType = MessageType.UNKNOWN;                    
                        }
        
                        // Both the raw label and the resulting type are logged so a failed mapping
                        // can be traced back to its version suffix.
                        LOGGER.logp(Level.FINE, CLAZZ, "lookUpMessageType", "Mapped '{0}' to message type {1}", new Object[] {ussdLabel, messageType});
                    }
                     
                } else if (rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Response") != null) {
                     // A SendMsg response is classified purely by its header path, with no request
                     // type lookup.
                     messageType = MessageType.SNF_ACK_PDU;
                       
                } else if (rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/DeliveryAck/Notification") != null) {
                    messageType = MessageType.DELIV_NOTIF_PDU;
                    
                } else if (rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Request") != null
                        || rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response") != null) {
                    /*
                     * Need to know if it a Response or a Request
                     */
                   if (rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response") == null) {
                       messageType = MessageType.SYNCH_REQ_PDU;
                   } else {
                       messageType = MessageType.SYNCH_RESP_PDU;
                   }
                }else {
                    messageType = MessageType.UNKNOWN;
                }
            } else {
                // A message without a root element is left as UNKNOWN and logged only at FINE.
                LOGGER.logp(Level.FINE, CLAZZ, "lookUpMessageType", "Empty message");
            }
        } catch (MbParserException mbpex) {
            // Parse and access failures are both logged and swallowed, so the caller still gets
            // UNKNOWN and never sees an exception from classification.
            LOGGER.logp(Level.WARNING, CLAZZ, "lookUpMessageType", "Failed to parse message [{0}]", mbpex);
        } catch (MbException mbex) {
            LOGGER.logp(Level.WARNING, CLAZZ, "lookUpMessageType", "Failed to access message [{0}]", mbex);
        }
        
        // Exit is logged without a level check since the enum value is cheap to log.
        LOGGER.exiting(CLAZZ, "lookUpMessageType", messageType);
        
        return messageType;
    }
    
    /**
     * Convert the root element of an MbMessageAssembly into a String for the purposes of diagnostics and debugging.
     * @param assembly  The message assembly to convert to text.
     * @return  The textual version of the message root element.
     */
    private static String toText(final MbMessageAssembly assembly) {
        // The empty string is returned when rendering fails, so this helper never breaks the
        // logging call that uses it.
        String message = "";
        
        try {
            // Renders only the message root element, not the local environment or exception list
            // of the assembly.
            message = MbElementUtil.toText(assembly.getMessage().getRootElement());
        } catch (MbException mbex) {
            // Ignore
        }
        
        return message;
    }
}
