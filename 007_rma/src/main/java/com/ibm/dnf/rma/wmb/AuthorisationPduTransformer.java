/*
 * Converts between broker messages and Authorisation request PDUs. Inbound, transform(MbMessage)
 * creates an empty AuthorisationPdu and passes it, with this instance's SAX handler, to the base
 * transform, which fills the header fields and parses the payload through the handler. Outbound,
 * transform(AuthorisationPdu) lets the base transform build the MQMD, the SendMsg request header
 * and the UTF-8 BLOB payload that createRequestPayload produces. It then adds the request type,
 * payload type and SHA-256 signature options to that header.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMADataUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.XMLDataBuffer;
import com.ibm.dnf.rma.protocol.AuthorisationPdu;
import com.ibm.dnf.rma.protocol.AuthorisationPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Transforms between MbMessage and an {@link AuthorisationPdu}.
 * <p>
 * This accepts an <code>Authorisation</code> request as an input MbMessage and
 * creates an output MbMessage containing an <code>Authorisation</code>
 * request.
 */
public class AuthorisationPduTransformer extends AbstractRequestPduTransformer<AuthorisationPdu> {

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
    private static final String CLAZZ = AuthorisationPduTransformer.class.getName();

    /** Logger for the class */
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

    /** SAX handler */
    private AuthorisationPduHandler handler = null;

    /**
     * Create a new transformer.
     * 
     * @throws TransformationException if the SAX parser can't be created
     */
    public AuthorisationPduTransformer() throws TransformationException {
        LOGGER.entering(CLAZZ, "<init>");
        try {
            // The handler is bound to the XML reader of the parser that the superclass constructor
            // has already created, so it can only be built after super() returns; each transformer
            // therefore pairs one parser with one handler.
            handler = new AuthorisationPduHandler(parser.getXMLReader());
        } catch (SAXException se) {
            // A handler failure is only logged and the handler stays null. The base transform then
            // skips payload parsing, so inbound PDUs get header fields only.
            LOGGER.logp(Level.WARNING, CLAZZ, "<init>", "Failed to create SAX handler", se);
        }
        LOGGER.exiting(CLAZZ, "<init>");
    }

    /**
     * Transform an MbMessage into an Authorisation PDU.
     * 
     * @param message the source MbMessage
     * @return the Authorisation PDU
     * @throws TransformationException if the message can't be accessed
     */
    public AuthorisationPdu transform(final MbMessage message) throws TransformationException {
        // The guard avoids rendering the whole message tree as text when FINE logging is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.entering(CLAZZ, "transform", AbstractRequestPduTransformer.toText(message));
        }
        // A new PDU is made for each call. Parse and payload errors are added to it rather than
        // thrown; only a failure to access the message surfaces as a TransformationException.
        final AuthorisationPdu pdu = new AuthorisationPdu();
        super.transform(message, pdu, handler);
        LOGGER.exiting(CLAZZ, "transform", pdu);
        return pdu;
    }

    /**
     * Transform an Authorisation PDU into a new MbMessage.
     * 
     * @param pdu the source Authorisation PDU
     * @return the created MbMessage
     * @throws TransformationException if the message can't be created
     */
    public MbMessage transform(final AuthorisationPdu pdu) throws TransformationException {
        LOGGER.entering(CLAZZ, "transform", pdu);
        MbMessage message = null;
        try {
            // The message starts from an empty assembly, so every header and the payload below are
            // built from nothing.
            message = MessageContext.getInstance().getEmptyAssembly().getMessage();
            MbElement root = message.getRootElement();
            // This must run before the lookups below. It creates the SendMsg/Request header with
            // its TransferOptions and SendOptions children and appends the BLOB payload; without
            // it the path lookup finds no element.
            super.transform(pdu, message);

            MbElement headers = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request");
            MbElementUtil.create(headers.getFirstElementByPath("TransferOptions"), "RequestType", pdu.getRequestType());
            // The payload type is derived from the same request type that names the payload's
            // inner element and namespace in createRequestPayload.
            MbElementUtil.create(headers.getFirstElementByPath("SendOptions"), "PayloadType", RMADataUtil.getPayloadType(pdu.getRequestType()));
            MbElement signatureOptions = MbElementUtil.create(headers, "SignatureOptions");
            // This is digest entry number 1, labelled Authorisation. The digest value is taken
            // from the PDU as given and is not computed here.
            MbElementUtil.create(signatureOptions, "DigestRef1", "Authorisation");
            MbElementUtil.create(signatureOptions, "DigestAlgorithm1", "SHA-256");
            MbElementUtil.create(signatureOptions, "DigestValue1", pdu.getDigestValue());

        } catch (MbException me) {
            // Any broker failure while building becomes a system-error TransformationException, so
            // no partly built message is returned.
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to create MbMessage [{0}]", me);
            final TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", e);
            throw e;
        }
        // Exit logging is at FINER only, because it renders the whole built message as text.
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.exiting(CLAZZ, "transform", AbstractRequestPduTransformer.toText(message));
        }
        return message;
    }

    /** {@inheritDoc} */
    @Override
    protected String createRequestPayload(final AuthorisationPdu pdu) {
        // The Document is built by hand: start tags are appended in order and end tags in reverse,
        // so each optional block emits its end tag under the same condition as its start tag.
        XMLDataBuffer buf = new XMLDataBuffer("Doc:"); // elements use the Doc namespace prefix
        final Map<String, String> atts = new HashMap<String, String>();
        atts.put("xmlns:Xsi", "http://www.w3.org/2001/XMLSchema-instance");
        // The Doc namespace ends with the request type, and the same value names the element
        // inside Document. For example, a request type R gives urn:swift:xsd:swift.rma$R and a
        // child element R.
        atts.put("xmlns:Doc", "urn:swift:xsd:swift.rma$" + pdu.getRequestType());
        (buf.appendSTag("Document", atts)).appendSTag(pdu.getRequestType());
        // TTDstn is written only if the issuer or the correspondent is set; with only the issuer
        // set, it holds just Issr.
        if (pdu.getIssuer() != null || pdu.getCorrespondent() != null) {
            buf.appendSTag("TTDstn");
            if (pdu.getIssuer() != null) {
                buf.appendElement("Issr", pdu.getIssuer());
            }
            if (pdu.getCorrespondent() != null) {
                buf.appendElement("Crspdt", pdu.getCorrespondent());
            }
            buf.appendETag("TTDstn");
        }
        // Authstn is always written. IssdDtTm is optional, but SvcNm is appended unconditionally.
        buf.appendSTag("Authstn");
        if (pdu.getIssuedDate() != null) {
            buf.appendElement("IssdDtTm", DateUtil.formatSwiftDateTime(pdu.getIssuedDate()));
        }
        buf.appendElement("SvcNm", pdu.getService());
        buf.appendETag("Authstn");
        // Vldty and VldtyPrd wrap the period only when at least one bound exists, and use
        // date-only formatting, unlike the date-time formatting of IssdDtTm.
        if (pdu.getValidityStart() != null || pdu.getValidityEnd() != null) {
            (buf.appendSTag("Vldty")).appendSTag("VldtyPrd");
            if (pdu.getValidityStart() != null) {
                buf.appendElement("FrDt", DateUtil.formatSwiftDate(pdu.getValidityStart()));
            }
            if (pdu.getValidityEnd() != null) {
                buf.appendElement("ToDt", DateUtil.formatSwiftDate(pdu.getValidityEnd()));
            }
            buf.appendETag("VldtyPrd").appendETag("Vldty");
        }
        if (pdu.getPermissions() != null) {
            // Permissions are a prebuilt string appended after the validity block and before the
            // closing tags.
            buf.append(pdu.getPermissions());
        }
        // This closes the request-type element and then Document, matching the two start tags.
        buf.appendETag(pdu.getRequestType()).appendETag("Document");
        return buf.toString();
    }
}
