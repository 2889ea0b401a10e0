/*
 * Static helpers that check received RMA request and acknowledgement PDUs and derive some of their
 * fields. Each validate method checks that the required fields are present. Each throws a
 * LocRuntimeException carrying the message id when a check fails, and every request-type validator
 * runs validateRequestPdu first. verifyDigest parses the PDU's signature list with one shared SAX
 * parser and DigestHandler under the class lock. It then compares the digest found there with the
 * one calculateDigest rebuilds from the PDU fields. The BIC8 helpers build and split the
 * comma-separated requestor and responder names, which the digest falls back to when issuer or
 * correspondent is absent.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.AbstractSaxHandler;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.XMLDataBuffer;
import com.ibm.dni.crypto.DniqCrypto;
import com.ibm.dni.crypto.DniqCryptoFactory;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Utility class for methods that operate on RMA Pdus.
 */
public class PduUtil {
	/**
	 * Class name passed as the source class to every logp, entering, exiting and throwing call in
	 * this class.
	 */
	private static final String CLAZZ = PduUtil.class.getName();
	private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Whole-string match, applied after lowercasing: "o=", six letters, two letters or digits,
	 * then ",o=swift". For example "o=abcdef12,o=swift" passes, while a name with a leading "cn="
	 * part fails.
	 */
	private static final Pattern REQUESTOR = Pattern.compile("o=[a-z]{6}[a-z0-9]{2},o=swift");
	/**
	 * A responder may carry up to any number of leading comma-terminated parts of 1 to 80
	 * characters before the same organisation and suffix as a requestor. The parts, which may hold
	 * commas themselves, are matched segment by segment (text up to a comma) so that a responder
	 * splits in one way only: no segment is longer than 80 characters, and an empty segment shares
	 * its part with another empty segment or with a neighbouring segment that has room for it.
	 */
	private static final Pattern RESPONDER = Pattern.compile("(?:[a-z0-9=]{80},|,[a-z0-9=]{79},"
			+ "|(?:[a-z0-9=]{1,79},|,[a-z0-9=]{0,78},)(?:[a-z0-9=]{0,79},)*[a-z0-9=]{80},)*"
			+ "(?:(?:[a-z0-9=]{1,79},|,[a-z0-9=]{0,78},)(?:[a-z0-9=]{0,79},)*)?o=[a-z]{6}[a-z0-9]{2},o=swift");

	/**
	 * Maps the concrete PDU class to the status text written first into the digest input; any
	 * other class maps to null.
	 */
	private static final Map<Class<?>, String> PDU_TO_STATUS_MAP = new HashMap<Class<?>, String>();

	static {
		PDU_TO_STATUS_MAP.put(AuthorisationPdu.class, "Enabled");
		PDU_TO_STATUS_MAP.put(RevocationPdu.class, "Revoked");
	}

	/**
	 * The static block below configures this factory once. The parser and handler are built from
	 * it on the first verifyDigest call and then reused, so they are touched only inside that
	 * method's synchronized block.
	 */
	private static SAXParserFactory factory = SAXParserFactory.newInstance();
	private static SAXParser parser = null;
	private static DigestHandler digestHandler = null;

	static {
		// Do not resolve external entities in received signature lists
		for (String feature : new String[] {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd"}) {
			// A parser that does not know a feature makes setFeature throw; the failure is only
			// logged, and the factory stays in use with its default for that feature.
			try {
				factory.setFeature(feature, false);
			} catch (Exception e) {
				LOGGER.logp(Level.WARNING, CLAZZ, "<clinit>", "Failed to set parser feature " + feature, e);
			}
		}
	}

	/**
	 * Collects one map entry per Sw:Reference element of a parsed signature list, keyed by the
	 * text of its Sw:DigestRef and holding the text of its Sw:DigestValue.
	 */
	private static final class DigestHandler extends AbstractSaxHandler {
		private Map<String, String> digestMap = null;
		private String digestRef = null;
		private String digestValue = null;

		public DigestHandler(XMLReader xmlReader) {
			super(xmlReader);
			digestMap = new HashMap<String, String>();
		}

		public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
			// Qualified names are compared, so the prefix must be exactly "Sw". The data text is
			// read before super.endElement runs at the end of this method.
			if (qName.equals("Sw:DigestRef")) {
				digestRef = data.toString();
			} else if (qName.equals("Sw:DigestValue")) {
				digestValue = data.toString();
			} else if (qName.equals("Sw:Reference")) {
				// A reference without a DigestRef is dropped. A repeated DigestRef keeps the later
				// value, and a missing DigestValue stores null.
				if (digestRef != null) {
					digestMap.put(digestRef, digestValue);
				}
				// Cleared at the end of each reference, so values never carry over into the next
				// reference.
				digestRef = null;
				digestValue = null;
			}
			super.endElement(namespaceURI, localName, qName);
		}

		/**
		 * A fresh map keeps entries from the previous signature list out of the next verifyDigest
		 * call.
		 */
		public void reset() {
			super.reset();
			digestMap = new HashMap<String, String>();
		}

		public String getDigestValue(String type) {
			return digestMap.get(type);
		}
	}

	/**
	 * Get the messageId for a PDU
	 **/
	public static String getMessageId(final AbstractPdu pdu) {
		// Returned for a null PDU or a null id; an empty id array yields an empty string instead.
		String messageId = "."; //dummy messageId if none is available
		if (pdu != null && pdu.getMessageId() != null) {
			StringBuilder sb = new StringBuilder();
			for (byte b: pdu.getMessageId()) {
				// Two lowercase hex digits per byte, with negative bytes shown as their unsigned
				// value: bytes 0x0A and -1 give "0aff".
				sb.append(String.format("%1$02x", b));
			}
			messageId = sb.toString();
		}
		return messageId;
	}

	/**
	 * Construct a requestor Dn value for the given BIC8
	 **/
	public static String createRequestor(final String bic8) {
		// Only the BIC8 is lowercased: "ABCDEF12" gives "o=abcdef12,o=swift".
		return String.format("o=%s,o=swift", bic8.toLowerCase());
	}

	/**
	 * Determine the requestor BIC8 for a request PDU
	 **/
	public static String getRequestorBic8(final AbstractRequestPdu pdu) {
		// Takes the first comma part and drops its two-character "o=" prefix: "o=abcdef12,o=swift"
		// gives "abcdef12", with case kept as stored.
		return pdu.getRequestor().split(",")[0].substring(2);
	}

	/**
	 * Construct a responder Dn value for the given name and BIC8
	 **/
	public static String createResponder(final String name, final String bic8) {
		// Removes every dot, plus the first exclamation mark and everything after it, from the
		// name; the name is otherwise kept as given. Name "a.b!x" with BIC8 "ABCDEF12" gives
		// "cn=ab,o=abcdef12,o=swift".
		return String.format("cn=%1$s,o=%2$s,o=swift", name.replaceAll("\\.|(!.*)", ""), bic8.toLowerCase());
	}

	/**
	 * Determine the responder BIC8 for a request PDU
	 **/
	public static String getResponderBic8(final AbstractRequestPdu pdu) {
		String[] subfields = pdu.getResponder().split(",");
		// The BIC8 is the second-to-last comma part without its first two characters, so any
		// number of leading parts is allowed. For example "cn=ab,o=abcdef12,o=swift" gives
		// "abcdef12". The responder needs at least one comma.
		return subfields[subfields.length - 2].substring(2);
	}

	/**
	 * Calculate the digest used as the DigestValue in the SwSig value of a request PDU
	 **/
	public static String calculateDigest(final AbstractRequestPdu pdu)
		throws LocException {
		LOGGER.entering(CLAZZ, "calculateDigest", pdu);

		String digest = null;

		// Elements are appended in a fixed order and the text is hashed exactly as built.
		// Reordering, renaming or reformatting any element changes the digest, and verifyDigest
		// then no longer matches digests computed from the previous layout.
		XMLDataBuffer buffer = new XMLDataBuffer("Doc:");
		buffer.appendElement("Sw:RMASts", PDU_TO_STATUS_MAP.get(pdu.getClass()));
		// Without an explicit issuer, the requestor BIC8 is used in upper case; the correspondent
		// likewise falls back to the responder BIC8. These fallbacks therefore rely on the name
		// formats that validateRequestPdu checks.
		String issuer = pdu.getIssuer() != null ? pdu.getIssuer() : getRequestorBic8(pdu).toUpperCase();
		buffer.appendElement("Issr", issuer);
		String correspondent = pdu.getCorrespondent() != null ? pdu.getCorrespondent() : getResponderBic8(pdu).toUpperCase();
		buffer.appendElement("Crspdt", correspondent);
		buffer.appendElement("SvcNm", pdu.getService());
		buffer.appendElement("IssdDtTm", DateUtil.formatSwiftDateTime(pdu.getIssuedDate()));
		if (pdu instanceof AuthorisationPdu) {
			AuthorisationPdu auth = (AuthorisationPdu) pdu;
			// The validity period element is written only when at least one bound is set, and each
			// bound only when present.
			if (auth.getValidityStart() != null || auth.getValidityEnd() != null) {
				buffer.appendSTag("VldtyPrd");
				if (auth.getValidityStart() != null) {
					buffer.appendElement("FrDt", DateUtil.formatSwiftDate(auth.getValidityStart()));
				}
				if (auth.getValidityEnd() != null) {
					buffer.appendElement("ToDt", DateUtil.formatSwiftDate(auth.getValidityEnd()));
				}
				buffer.appendETag("VldtyPrd");
			}
			if (auth.getPermissions() != null) {
				// The permissions text is appended directly rather than wrapped as an element.
				buffer.append(auth.getPermissions());
			}
		}

		LOGGER.logp(Level.FINE, CLAZZ, "calculateDigest", "Input for digest calculation: {0}", buffer);

		//
		// The digest input is encoded as UTF-8
		//
		DniqCrypto dniqCrypto = DniqCryptoFactory.createDniqCrypto();
		// SHA-256 over the UTF-8 bytes, then base64. Any failure is logged and replaced by a
		// LocException with the generic system error, without the original cause.
		try {
			digest = dniqCrypto.encodeBase64(dniqCrypto.calculateSHA256(
				buffer.toString().getBytes("UTF-8")));
		} catch (Exception se) {
			LOGGER.logp(Level.WARNING, CLAZZ, "calculateDigest", "Failed to calculate digest", se);
			LocException le = new LocException(RMAMessages.RMT_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "calculateDigest", le);
			throw le;
		}

		LOGGER.exiting(CLAZZ, "calculateDigest", digest);
		return digest;
	}

	/**
	 * Verify the digest used as the DigestValue in the SwSig value of a request PDU
	 **/
	public static boolean verifyDigest(final AbstractRequestPdu pdu)
		throws LocRuntimeException, LocException {
		LOGGER.entering(CLAZZ, "verifyDigest", pdu);

		// Starts true and is cleared only on a missing or differing digest; every failure before
		// that point throws instead.
		boolean success = true;

		try {
			String providedDigest = null;
			String calculatedDigest = null;

			//
			// Retrieve signature list contained in SwSig
			//
			synchronized (PduUtil.class) {
				// Parser and handler are created once and shared by all callers. The class lock
				// allows one parse at a time, because the handler's single map is cleared and
				// refilled on each call.
				if (parser == null) {
					parser = factory.newSAXParser();
				}
				if (digestHandler == null) {
					digestHandler = new DigestHandler(parser.getXMLReader());
				} else {
					digestHandler.reset();
				}
				// Without a signature list nothing is parsed, the freshly reset handler has no
				// entries, and the result is false.
				if (pdu.getSignatureList() != null) {
					parser.parse(new InputSource(new StringReader(pdu.getSignatureList())), digestHandler);
				}

				// The DigestRef looked up depends on the PDU type; for any other request type
				// providedDigest stays null and the check fails.
				if (pdu instanceof AuthorisationPdu) {
					providedDigest = digestHandler.getDigestValue("Authorisation");
				} else if (pdu instanceof RevocationPdu) {
					providedDigest = digestHandler.getDigestValue("Revocation");
				}
			}

			//
			// Calculate the digest
			//
			calculatedDigest = calculateDigest(pdu);

			// The digest is calculated outside the lock, and the comparison is exact and
			// case-sensitive on the base64 text.
			if (providedDigest == null || !providedDigest.equals(calculatedDigest)) {
				success = false;
			}
		} catch (ParserConfigurationException pce) {
			// A failure to create the parser is treated as a system error, not as a fault in the
			// message.
			LOGGER.logp(Level.WARNING, CLAZZ, "verifyDigest", "Failed to create parser", pce);
			LocException le = new LocException(RMAMessages.RMT_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "verifyDigest", le);
			throw le;
		} catch (SAXException se) {
			// Malformed signature XML is reported against the message as an unchecked exception,
			// carrying the message id and the parser's message.
			LOGGER.logp(Level.WARNING, CLAZZ, "verifyDigest", "Failed to parse signature list", se);
			String[] params = {getMessageId(pdu), se.getMessage()};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INVALID_SIGNATURE_LIST_2, params);
			LOGGER.throwing(CLAZZ, "verifyDigest", ne);
			throw ne;
		} catch (Exception e) {
			// Anything else, including a LocException from calculateDigest, is rewrapped as a new
			// system-error LocException without the original cause.
			LOGGER.logp(Level.WARNING, CLAZZ, "verifyDigest", "Failed to verify digest", e);
			LocException le = new LocException(RMAMessages.RMT_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "verifyDigest", le);
			throw le;
		}

		LOGGER.exiting(CLAZZ, "verifyDigest", Boolean.valueOf(success));
		return success;
	}

	/**
	 * Verify that the IssuedDate of the request PDU is not more than a day after
	 * the date in the SwiftReference.
	 **/
	public static boolean verifyIssuedDate(final AbstractRequestPdu pdu) {
		LOGGER.entering(CLAZZ, "verifyIssuedDateForPdu", pdu);

		boolean success = true;

		// A PDU without a reference passes.
		String swiftReference = pdu.getSwiftReference();
		if (swiftReference != null) {
			Date swiftDate = null;
			Date issuedDate = pdu.getIssuedDate();

			//
			// The SWIFT date follows the first '-' in the reference
			//
			int idxStart = swiftReference.indexOf('-');
			if (idxStart != -1) {
				// Takes the 19 characters after the first hyphen and appends "Z" before parsing,
				// so the reference needs at least 19 characters after the hyphen or substring
				// throws. With no hyphen, swiftDate stays null and the check passes.
				swiftDate = DateUtil.parseSwiftDateTime(swiftReference.substring(idxStart + 1, idxStart + 20) + 'Z');
			}

			LOGGER.logp(Level.FINE, CLAZZ, "verifyIssuedDateForPdu", "Compare issued date [{0}] to SWIFT date [{1}]",
				new Object[] {issuedDate, swiftDate});

			if (swiftDate != null) {
				// 86400000 ms is 24 hours. Because after() is strict, an issued date exactly one
				// day after the reference date still passes, and one a millisecond later fails.
				if (issuedDate.after(new Date(swiftDate.getTime() + 86400000L))) {
					success = false;
				}
			}
		}

		LOGGER.exiting(CLAZZ, "verifyIssuedDateForPdu", Boolean.valueOf(success));
		return success;
	}

	/**
	 * Verify the permissions of an Authorisation PDU
	 **/
	public static boolean verifyPermissions(final AuthorisationPdu pdu)
		throws LocRuntimeException, LocException {
		LOGGER.entering(CLAZZ, "verifyPermissionsForPdu", pdu);

		boolean success = true;

		// The result comes from the PDU itself; this method adds only trace logging.
		success = pdu.isPermissionsValid();

		LOGGER.exiting(CLAZZ, "verifyPermissionsForPdu", Boolean.valueOf(success));
		return success;
	}

	/**
	 * Validate an authorisationPdu
	 **/
	public static void validateAuthorisationPdu(final AuthorisationPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateAuthorisationPdu", pdu);

		boolean fail = false;
		// The generic checks run first and throw on their own, so the issued-date check only sees
		// PDUs that passed them.
		validateRequestPdu(pdu);

		// A missing issued date gives the same incomplete-message error as a missing generic
		// field.
		if (!fail && pdu.getIssuedDate() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateAuthorisationPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateAuthorisationPdu");
	}

	/**
	 * Validate a revocationPdu
	 **/
	public static void validateRevocationPdu(final RevocationPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateRevocationPdu", pdu);

		// Revocations need nothing beyond the generic request fields.
		validateRequestPdu(pdu);

		LOGGER.exiting(CLAZZ, "validateRevocationPdu");
	}

	/**
	 * Validate a rejectPdu
	 **/
	public static void validateRejectPdu(final RejectPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateRejectPdu", pdu);

		boolean fail = false;
		validateRequestPdu(pdu);

		// A reject also needs its code.
		if (!fail && pdu.getCode() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateRejectPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateRejectPdu");
	}

	/**
	 * Validate an rmaQueryPdu
	 **/
	public static void validateRmaQueryPdu(final RmaQueryPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateRmaQueryPdu", pdu);

		boolean fail = false;
		validateRequestPdu(pdu);

		// A query also needs its request reference.
		if (!fail && pdu.getRequestReference() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateRmaQueryPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateRmaQueryPdu");
	}

	/**
	 * Validate an rmaAnswerPdu
	 **/
	public static void validateRmaAnswerPdu(final RmaAnswerPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateRmaAnswerPdu", pdu);

		boolean fail = false;
		validateRequestPdu(pdu);

		// The reference is checked before the text. Both gaps give the same error, so the error
		// does not say which field is missing.
		if (!fail && pdu.getRequestReference() == null) {
			fail = true;
		} else if (!fail && pdu.getText() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateRmaAnswerPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateRmaAnswerPdu");
	}

	/**
	 * Validate a generic request PDU
	 **/
	public static void validateRequestPdu(final AbstractRequestPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateRequestPdu", pdu);

		//
		// Check if an error occurred during unmarshalling
		//
		if (pdu.getErrorList().size() > 0) {
			// Only the first recorded unmarshalling error is reported, by its event code, and it
			// is kept as the cause.
			LocException le = pdu.getErrorList().get(0);
			String[] params = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocRuntimeException e = new LocRuntimeException(RMAMessages.RMT_RCV_UNRECOVERABLE_ERROR_1, params, le);
			LOGGER.throwing(CLAZZ, "validateRequestPdu", e);
			throw e;
		}

		boolean fail = false;
		// Presence checks run in a fixed order and the first missing field ends them, but the
		// error does not name that field.
		if (pdu.getRequestor() == null) {
			fail = true;
		} else if (pdu.getResponder() == null) {
			fail = true;
		} else if (pdu.getService() == null) {
			fail = true;
		} else if (pdu.getRequestType() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateRequestPdu", ne);
			throw ne;
		}

		String requestor = pdu.getRequestor();
		// The value is lowercased before matching, so upper-case names pass; the error carries the
		// name as received.
		if (requestor == null || !REQUESTOR.matcher(requestor.toLowerCase()).matches()) {
			String[] params = {getMessageId(pdu), pdu.getRequestor()};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INVALID_REQUESTOR_2, params);
			LOGGER.throwing(CLAZZ, "validateRequestPdu", ne);
			throw ne;
		}

		String responder = pdu.getResponder();
		// The responder gets the same treatment using the RESPONDER pattern, which requires the
		// requestor-style ending after any leading parts.
		if (responder == null || !RESPONDER.matcher(responder.toLowerCase()).matches()) {
			String[] params = {getMessageId(pdu), pdu.getResponder()};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INVALID_RESPONDER_2, params);
			LOGGER.throwing(CLAZZ, "validateRequestPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateRequestPdu");
	}

	/**
	 * Validate a snfAckPdu
	 **/
	public static void validateSnfAckPdu(final SnfAckPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateSnfAckPdu", pdu);

		//
		// Check if an error occurred during unmarshalling
		//
		if (pdu.getErrorList().size() > 0) {
			LocException le = pdu.getErrorList().get(0);
			String[] params = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocRuntimeException e = new LocRuntimeException(RMAMessages.RMT_RCV_UNRECOVERABLE_ERROR_1, params, le);
			LOGGER.throwing(CLAZZ, "validateSnfAckPdu", e);
			throw e;
		}

		boolean fail = false;
		// Acknowledgements skip the request checks. Completion is tested for null before its code
		// is read, so the order of these branches matters.
		if (pdu.getMiReference() == null) {
			fail = true;
		} else if (pdu.getCompletion() == null) {
			fail = true;
		} else if (pdu.getCompletion().getCode() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateSnfAckPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateSnfAckPdu");
	}

	/**
	 * Validate a delivNotifPdu
	 **/
	public static void validateDelivNotifPdu(final DelivNotifPdu pdu)
		throws LocRuntimeException {
		LOGGER.entering(CLAZZ, "validateDelivNotifPdu", pdu);

		//
		// Check if an error occurred during unmarshalling
		//
		if (pdu.getErrorList().size() > 0) {
			LocException le = pdu.getErrorList().get(0);
			String[] params = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocRuntimeException e = new LocRuntimeException(RMAMessages.RMT_RCV_UNRECOVERABLE_ERROR_1, params, le);
			LOGGER.throwing(CLAZZ, "validateDelivNotifPdu", e);
			throw e;
		}

		boolean fail = false;
		// Same presence checks as validateSnfAckPdu, in the same order.
		if (pdu.getMiReference() == null) {
			fail = true;
		} else if (pdu.getCompletion() == null) {
			fail = true;
		} else if (pdu.getCompletion().getCode() == null) {
			fail = true;
		}

		if (fail) {
			String[] params = {getMessageId(pdu)};
			LocRuntimeException ne = new LocRuntimeException(RMAMessages.RMT_RCV_INCOMPLETE_MESSAGE_1, params);
			LOGGER.throwing(CLAZZ, "validateDelivNotifPdu", ne);
			throw ne;
		}

		LOGGER.exiting(CLAZZ, "validateDelivNotifPdu");
	}
}
