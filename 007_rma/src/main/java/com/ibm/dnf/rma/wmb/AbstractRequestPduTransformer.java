package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbParserException;
import com.ibm.dnf.rma.common.Constants;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.AbstractRequestPdu;
import com.ibm.dnf.rma.protocol.AbstractRequestPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base class for all request PDU transformers.
 * <p>
 * This extends {@link AbstractPduTransformer} to add support for request PDUs.
 * The types of supported request PDUs must be specified when this class is
 * extended.
 * <p>
 * Subclasses must implement the transformation of MbMessage to a request PDU.
 * This class performs some generic transformations from MbMessage to PDU. To
 * access the payload of the MbMessage, the <code>transform</code> method must
 * be derived to initiate processing by a SAX handler responsible for parsing
 * the XML payload.
 * <p>
 * Sub classes must also implement the transformation of a request PDU to
 * MbMessage. This class performs some generic transformations from PDU to
 * MbMessage. To create the XML payload, sub classes must implement the
 * abstract <code>createRequestPayload</code> method. During the transform, this
 * will construct the SwiftNet XML document containing the request. 
 */
public abstract class AbstractRequestPduTransformer<T extends AbstractRequestPdu> extends AbstractPduTransformer<T> {

    private static final String COPYRIGHT = "\n" + //
            " Licensed materials - Property of IBM\n" + //
            "\n" + //
            " 5655-FIN\n" + //
            " 5724-D96\n" + //
            "\n" + //
            " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //
            "\n" + //
            " US Government Users Restricted Rights - Use, duplication\n" + //
            " or disclosure restricted by GSA ADP Schedule Contract\n" + //
            " with IBM Corp.\n";

    /** Name of the class */
    private static final String CLAZZ = AbstractRequestPduTransformer.class.getName();

    /** Logger for the class */
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

    /** Shared SAX parser factory for all transformers. */
    protected static SAXParserFactory factory = SAXParserFactory.newInstance();
    static {
        // Namespace awareness is needed because the payload uses prefixed elements such as Doc:
        // and SwSec:.
        factory.setNamespaceAware(true);
        // Received payloads must not resolve external entities or DTDs //
        disableFeature("http://xml.org/sax/features/external-general-entities");
        disableFeature("http://xml.org/sax/features/external-parameter-entities");
        disableFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd");
    }
    /** Instance of doc parser */
    protected SAXParser parser = null;

    /**
     * Switch off a parser factory feature, ignoring parsers that don't support it.
     * 
     * @param feature the feature URI
     */
    private static void disableFeature(final String feature) {
        // Each feature is disabled on its own so that one the parser does not support leaves the
        // others set.
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException pce) {
            // feature not supported by this parser
        } catch (SAXException se) {
            // feature not supported by this parser
        }
    }

    /**
     * Create a new transformer and configure the SAX parser.
     * 
     * @throws TransformationException if a parser can't be created
     */
    protected AbstractRequestPduTransformer() throws TransformationException {
        LOGGER.entering(CLAZZ, "<init>");
        try {
            // One parser per transformer instance; it is reused for every payload and is not
            // thread safe on its own, hence the class lock around parse.
            parser = factory.newSAXParser();
        } catch (ParserConfigurationException pce) {
            LOGGER.logp(Level.WARNING, CLAZZ, "<init>", "Failed to create SAX parser", pce);
            TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_INTERNAL_ERROR_0);
            LOGGER.throwing(CLAZZ, "<init>", e);
            throw e;
        } catch (SAXException se) {
            LOGGER.logp(Level.WARNING, CLAZZ, "<init>", "Failed to create SAX parser", se);
            TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_INTERNAL_ERROR_0);
            LOGGER.throwing(CLAZZ, "<init>", e);
            throw e;
        }
        LOGGER.exiting(CLAZZ, "<init>");
    }

    /**
     * Transform an MbMessage into a request PDU.
     * <p>
     * It is necessary for the payload of the MbMessage to be transformed by a
     * SAX parser. This method sets up the parser to carry out the additional
     * transformation using the specified handler.
     * 
     * @param message the source MbMessage
     * @param pdu the target request PDU
     * @param handler SAX handler
     * @throws TransformationException if an error occurs during the
     * transformation
     */
    protected void transform(final MbMessage message, final T pdu, final AbstractRequestPduHandler<T> handler) throws TransformationException {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.entering(CLAZZ, "transform", new Object[] {
                    toText(message), pdu });
        }
        super.transform(message, pdu);
        try {
            MbElement root = message.getRootElement();

            // Process MQRFH2 header //
            MbElement notification = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification");
            if (notification != null) {
                pdu.setMiReference(MbElementUtil.getValueAsString(notification, "Reference"));
                MbElement receiveDetails = notification.getFirstElementByPath("ReceiveDetails");
                if (receiveDetails != null) {
                    pdu.setRequestor(MbElementUtil.getValueAsString(receiveDetails, "RemoteDN"));
                    pdu.setResponder(MbElementUtil.getValueAsString(receiveDetails, "LocalDN"));
                    pdu.setRequestType(MbElementUtil.getValueAsString(receiveDetails, "RequestType"));
                    pdu.setSwiftReference(MbElementUtil.getValueAsString(receiveDetails, "SwiftRef"));
                    pdu.setRequestReference(MbElementUtil.getValueAsString(receiveDetails, "RequestRef"));
                    MbElement signatureList = receiveDetails.getFirstElementByPath("RequestSignatureList");
                    if (signatureList != null) {
                        MbElement signature = signatureList.getFirstElementByPath("SwSec:SignatureList/SwSec:Signature");
                        // Self-closing tags are rewritten as open/close pairs, e.g. "<a x=\"1\"/>"
                        // becomes "<a x=\"1\"></a>"; CRLF is folded to LF first. The greedy ".*"
                        // means only one tag per line is rewritten correctly.
                        pdu.setSignatureList(Pattern.compile("<([^ ]*)(.*)/>").matcher(toText(signature).replace("\r\n", "\n")).replaceAll("<$1$2></$1>"));
                    }
                }
                MbElement completion = notification.getFirstElementByPath("Completion");
                if (completion != null) {
                    pdu.setCompletion(transformCompletion(completion));
                }
            } else {
                // A Synchronize request has no notification, so is accepted as well //
                if (root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Request") == null) {
                    final String path = "MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification";
                    LOGGER.logp(Level.WARNING, CLAZZ, "transform", "PDU root not found [{0}]", path);
                    pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_ELEMENT_NOT_FOUND_1, path));
                }
            }

            // Obtain the payload //
            root = root.getLastChild();
            // The payload is taken to be the last child of the root; a name starting with "MQ"
            // means the last child is a header, so there is no payload.
            if (root != null && !root.getName().startsWith("MQ")) {
                // Get the CSID and encoding from the preceding header //
                int encoding = 0;
                int csid = 0;
                Object scope = null;
                // The element before the payload is taken to be the header that carries the
                // Encoding and CodedCharSetId of the body; a missing field leaves 0 passed to
                // toBitstream.
                MbElement psi = root.getPreviousSibling();
                MbElement xsid = psi.getFirstElementByPath("Encoding");
                if (xsid != null) {
                    encoding = MbElementUtil.getValueAsInteger(xsid);
                }
                xsid = psi.getFirstElementByPath("CodedCharSetId");
                if (xsid != null) {
                    csid = MbElementUtil.getValueAsInteger(xsid);
                }
                // Extract payload bit stream //
                final byte[] b = root.toBitstream(null, null, null, encoding, csid, 0);

                // A null handler means the bit stream is extracted but never parsed, so the PDU
                // keeps only the header fields.
                if(handler != null) {
                    // Parse and transform the payload //
                    synchronized(AbstractRequestPduTransformer.class) {
                        handler.reset(); // Reset the handler to clean out old content
                        handler.setPdu(pdu);
                        parser.parse(new InputSource(new ByteArrayInputStream(b)), handler);
                    }
                }
            } else {
                // No payload!
                LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Payload not found");
                pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_PAYLOAD_NOT_FOUND_0));
            }
        } catch (SAXException se) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to parse payload [{0}]", se);
            pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_PAYLOAD_PARSER_ERROR_1, new String[] { se.getMessage() }));
        } catch (IOException ioe) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to parse payload [{0}]", ioe);
            pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_PAYLOAD_PARSER_ERROR_1, new String[] { ioe.getMessage() }));
        } catch (MbParserException pe) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to parse message [{0}]", pe);
            pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_PARSER_ERROR_1, new String[] { pe.getMessage() }));
        } catch (MbException me) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to access MbMessage [{0}]", me);
            final TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", e);
            throw e;
        }
        LOGGER.logp(Level.FINE, CLAZZ, "transform", "Updated PDU", pdu);
        LOGGER.exiting(CLAZZ, "transform");
    }

    /** {@inheritDoc} */
    @Override
    protected void transform(final T pdu, final MbMessage message) throws TransformationException {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.entering(CLAZZ, "transform", new Object[] {
                    pdu, toText(message) });
        }
        super.transform(pdu, message);
        try {
            MbElement root = message.getRootElement();

            // Rework the header options //
            MbElement headers = root.getFirstElementByPath("MQMD");
            // MQMD fields are set on the existing header, so super.transform is expected to have
            // created MQMD first.
            MbElementUtil.create(headers, "MsgType", Constants.MQMT_REQUEST);
            MbElementUtil.create(headers, "ReplyToQMgr", pdu.getReplyToQueueManager());
            MbElementUtil.create(headers, "ReplyToQ", pdu.getReplyToQueue());
            headers = MbElementUtil.create(root, "MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request");
            final String ref = pdu.getRequestReference();
            if (ref != null) {
                MbElementUtil.create(headers, "RequestRef", ref);
            }
            MbElementUtil.create(headers, "TransferOptionSet", pdu.getTransferOptionSet());

            MbElement options = MbElementUtil.create(headers, "TransferOptions");
            MbElementUtil.create(options, "LocalDN", pdu.getRequestor());
            MbElementUtil.create(options, "RemoteDN", pdu.getResponder());

            options = MbElementUtil.create(headers, "SendOptions");
            MbElementUtil.create(options, "DeliveryNotif", Boolean.valueOf(pdu.isRequestDelivNotif()));

            options = MbElementUtil.create(headers, "AppHdr");
            // The message reference is derived from the current time, so two requests built at the
            // same instant may share it.
            MbElementUtil.create(options, "MsgRef", DateUtil.formatDniDateTime(new Date()));

            options = MbElementUtil.create(headers, "ProductInfoOptions");
            MbElementUtil.create(options, "VendorName1", "PTSADEJJ");
            MbElementUtil.create(options, "ProductName1", "WBIFNRMA");
            MbElementUtil.create(options, "ProductVersion1", "3.1.1");

            // Generate the payload //
            final String s = createRequestPayload(pdu);
            if (s != null) {
                // The payload is always sent as UTF-8 bytes in a BLOB, whatever the header CCSID;
                // a null payload leaves the message with headers only.
                final byte b[] = s.getBytes("UTF-8");
                headers = root.createElementAsLastChild("BLOB");
                MbElementUtil.create(headers, "BLOB", b);
            }

        } catch (UnsupportedEncodingException uee) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to convert payload [{0}]", uee);
            final TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_INTERNAL_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", e);
            throw e;
        } catch (MbException me) {
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to update MbMessage [{0}]", me);
            final TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", e);
            throw e;
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, CLAZZ, "transform", "Updated MbMessage", toText(message));
        }
        LOGGER.exiting(CLAZZ, "transform");
    }

    /**
     * Creates the SwiftNet XML payload using the request PDU.
     * <p>
     * This will be different for each request type, so must be implemented by
     * the sub class.
     * 
     * @param pdu the request PDU
     * @return SwiftNet XML payload as a String
     */
    protected abstract String createRequestPayload(final T pdu);

    /**
     * Simple utility to return the MbMessage as text.
     * 
     * @param message the MBMessage
     * @return text representation
     */
    protected static String toText(final MbMessage message) {
        // An empty string, not null, is returned when the message cannot be rendered, so it can be
        // logged safely.
        String s = "";
        try {
            s = MbElementUtil.toText(message.getRootElement());
        } catch (MbException e) {
            // ignored, empty text is returned
        }
        return s;
    }

    /**
     * Simple utility to return the MbElement as text.
     * 
     * @param element the MbElement
     * @return text representation
     */
    protected static String toText(final MbElement element) {
        String s = "";
        try {
            s = MbElementUtil.toText(element);
        } catch (MbException e) {
            // ignored, empty text is returned
        }
        return s;
    }

}
