/*
 * Builds a fixed catalogue of message constants. Each entry is a MessageCode made from an
 * identifier, the shared BUNDLE_NAME and this class's own class loader. Each code is followed by a
 * MessageConst that wraps it with a key string equal to the MessageConst field's own name. Every
 * value is created once, in declaration order, when the class is first initialised. All fields are
 * final and the class cannot be instantiated, so callers can only read the public static
 * constants.
 */
package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Being final, with the private constructor below, the type can be neither subclassed nor
 * instantiated, so every use goes through its static fields.
 */
public final class MsgPresMessages {

	/**
	 * A private notice string built from literals. Each //$NON-NLS-1$ marker tells
	 * string-externalisation tooling that the literal on that line is deliberately left
	 * untranslated, so the tooling does not flag it for the message bundle.
	 */
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
			" Licensed materials - Property of Acme Software\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			" 5655-FIN\n" + //$NON-NLS-1$
			" 5724-D96\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			" \u00a9 Copyright Acme Software 2002, 2009  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			" US Government Users Restricted Rights - Use, duplication\n" + //$NON-NLS-1$
			" or disclosure restricted by GSA ADP Schedule Contract\n" + //$NON-NLS-1$
			" with Acme Software.\n"; //$NON-NLS-1$

	/**
	 * The dotted resource name is passed unchanged as the second argument of every MessageCode
	 * below, so all codes in this class refer to one bundle. Renaming or moving that bundle
	 * therefore means changing only this string.
	 */
	public static final String BUNDLE_NAME = "com.ibm.dnq.web.msgpres.nls.MsgPresMessages"; //$NON-NLS-1$

	/**
	 * Static initialisers run in textual order, and this one sits above every MessageCode that
	 * reads it. If it were moved below them, those codes would be built while the field still held
	 * its default null.
	 */
	private final static ClassLoader CLASS_LOADER = MsgPresMessages.class
			.getClassLoader();

	/**
	 * Prevents construction from outside the class. Nothing inside the class calls it either, so
	 * no instance ever exists.
	 */
	private MsgPresMessages() {
	}

	/**
	 * Every entry follows this pattern: the same string is passed as the first and third argument
	 * and matches the field name. The last two arguments are always false and null. New entries
	 * should copy the pattern exactly, because only the strings, not the field names, reach
	 * MessageCode.
	 */
	public final static MessageCode DNQE6100I = new MessageCode("DNQE6100I",
			BUNDLE_NAME, "DNQE6100I", CLASS_LOADER, false, null);
	/**
	 * The MessageConst reads the code field declared just above it. Each code must therefore
	 * precede its constant: a forward simple-name reference in a static initialiser does not
	 * compile, and a qualified one would see null.
	 */
	public final static MessageConst INFO_1 = new MessageConst(DNQE6100I, null,
			"INFO_1");

	public final static MessageCode DNQE6101E = new MessageCode("DNQE6101E",
			BUNDLE_NAME, "DNQE6101E", CLASS_LOADER, false, null);
	/**
	 * The key passed here is the string, including its trailing digit, and is the same as the
	 * field name. Renaming the field alone leaves the key untouched, so both must be edited
	 * together.
	 */
	public final static MessageConst UNKNOWN_ERROR_1 = new MessageConst(
			DNQE6101E, null, "UNKNOWN_ERROR_1");

	public final static MessageCode DNQE6102E = new MessageCode("DNQE6102E",
			BUNDLE_NAME, "DNQE6102E", CLASS_LOADER, false, null);
	public final static MessageConst COULD_NOT_VALIDATE_MESSAGE_0 = new MessageConst(
			DNQE6102E, null, "COULD_NOT_VALIDATE_MESSAGE_0");

	/**
	 * Codes from here to DNQE6107I are paired with validation and retype constants. The final
	 * letter of each code string varies between entries and is kept exactly as written in the
	 * field name.
	 */
	public final static MessageCode DNQE6103I = new MessageCode("DNQE6103I",
			BUNDLE_NAME, "DNQE6103I", CLASS_LOADER, false, null);
	public final static MessageConst MESSAGE_IS_VALID_0 = new MessageConst(
			DNQE6103I, null, "MESSAGE_IS_VALID_0");

	public final static MessageCode DNQE6104I = new MessageCode("DNQE6104I",
			BUNDLE_NAME, "DNQE6104I", CLASS_LOADER, false, null);
	public final static MessageConst MESSAGE_NOT_VALID_0 = new MessageConst(
			DNQE6104I, null, "MESSAGE_NOT_VALID_0");

	public final static MessageCode DNQE6105E = new MessageCode("DNQE6105E",
			BUNDLE_NAME, "DNQE6105E", CLASS_LOADER, false, null);
	public final static MessageConst MESSAGE_MUST_BE_VALID_0 = new MessageConst(
			DNQE6105E, null, "MESSAGE_MUST_BE_VALID_0");

	public final static MessageCode DNQE6106I = new MessageCode("DNQE6106I",
			BUNDLE_NAME, "DNQE6106I", CLASS_LOADER, false, null);
	public final static MessageConst RETYPE_SUCCESSFUL_0 = new MessageConst(
			DNQE6106I, null, "RETYPE_SUCCESSFUL_0");

	public final static MessageCode DNQE6107I = new MessageCode("DNQE6107I",
			BUNDLE_NAME, "DNQE6107I", CLASS_LOADER, false, null);
	public final static MessageConst RETYPE_FAILED_TOO_OFTEN_0 = new MessageConst(
			DNQE6107I, null, "RETYPE_FAILED_TOO_OFTEN_0");

	/**
	 * Constants named with the QA_ prefix begin here and recur through DNQE6136E. The prefix is
	 * only part of the key string and carries no separate meaning in this class.
	 */
	public final static MessageCode DNQE6108E = new MessageCode("DNQE6108E",
			BUNDLE_NAME, "DNQE6108E", CLASS_LOADER, false, null);
	public final static MessageConst QA_MISSING_MSGSTDS_INFO_0 = new MessageConst(
			DNQE6108E, null, "QA_MISSING_MSGSTDS_INFO_0");

	public final static MessageCode DNQE6109E = new MessageCode("DNQE6109E",
			BUNDLE_NAME, "DNQE6109E", CLASS_LOADER, false, null);
	public final static MessageConst QA_INVALID_MSGSTDS_INFO_2 = new MessageConst(
			DNQE6109E, null, "QA_INVALID_MSGSTDS_INFO_2");

	public final static MessageCode DNQE6110E = new MessageCode("DNQE6110E",
			BUNDLE_NAME, "DNQE6110E", CLASS_LOADER, false, null);
	public final static MessageConst QA_UNKNOWN_MESSAGE_DOMAIN_1 = new MessageConst(
			DNQE6110E, null, "QA_UNKNOWN_MESSAGE_DOMAIN_1");

	public final static MessageCode DNQE6111E = new MessageCode("DNQE6111E",
			BUNDLE_NAME, "DNQE6111E", CLASS_LOADER, false, null);
	public final static MessageConst QA_UNSUPPORTED_MESSAGE_TYPE_2 = new MessageConst(
			DNQE6111E, null, "QA_UNSUPPORTED_MESSAGE_TYPE_2");

	public final static MessageCode DNQE6112E = new MessageCode("DNQE6112E",
			BUNDLE_NAME, "DNQE6112E", CLASS_LOADER, false, null);
	public final static MessageConst QA_INACTIVE_MSGDEFSET_3 = new MessageConst(
			DNQE6112E, null, "QA_INACTIVE_MSGDEFSET_3");

	public final static MessageCode DNQE6113E = new MessageCode("DNQE6113E",
			BUNDLE_NAME, "DNQE6113E", CLASS_LOADER, false, null);
	public final static MessageConst QA_MESSAGE_NOT_IN_QUEUE_2 = new MessageConst(
			DNQE6113E, null, "QA_MESSAGE_NOT_IN_QUEUE_2");

	public final static MessageCode DNQE6114I = new MessageCode("DNQE6114I",
			BUNDLE_NAME, "DNQE6114I", CLASS_LOADER, false, null);
	public final static MessageConst QA_MSGDEFSET_UPDATE_2 = new MessageConst(
			DNQE6114I, null, "QA_MSGDEFSET_UPDATE_2");

	public final static MessageCode DNQE6115E = new MessageCode("DNQE6115E",
			BUNDLE_NAME, "DNQE6115E", CLASS_LOADER, false, null);
	public final static MessageConst QA_MESSAGE_NOT_SAVED_1 = new MessageConst(
			DNQE6115E, null, "QA_MESSAGE_NOT_SAVED_1");

	public final static MessageCode DNQE6116I = new MessageCode("DNQE6116I",
			BUNDLE_NAME, "DNQE6116I", CLASS_LOADER, false, null);
	public final static MessageConst MESSAGE_ACTION_INITIATED_2 = new MessageConst(
			DNQE6116I, null, "MESSAGE_ACTION_INITIATED_2");

	public final static MessageCode DNQE6117E = new MessageCode("DNQE6117E",
			BUNDLE_NAME, "DNQE6117E", CLASS_LOADER, false, null);
	public final static MessageConst MESSAGE_ACTION_NOT_PERMITTED_2 = new MessageConst(
			DNQE6117E, null, "MESSAGE_ACTION_NOT_PERMITTED_2");

	/**
	 * Each entry still gets its own MessageCode even when its key resembles another's, so every
	 * MessageConst maps to exactly one code.
	 */
	public final static MessageCode DNQE6118E = new MessageCode("DNQE6118E",
			BUNDLE_NAME, "DNQE6118E", CLASS_LOADER, false, null);
	public final static MessageConst MESSAGE_FINGERPRINT_MISMATCH_2 = new MessageConst(
			DNQE6118E, null, "MESSAGE_FINGERPRINT_MISMATCH_2");

	public final static MessageCode DNQE6119I = new MessageCode("DNQE6119I",
			BUNDLE_NAME, "DNQE6119I", CLASS_LOADER, false, null);
	/**
	 * COMMENT_TOO_LONG_CHARS_2 and COMMENT_TOO_LONG_BYTES_2 below are two separate keys with
	 * separate codes, DNQE6119I and DNQE6120I. Callers choose between them, not this class.
	 */
	public final static MessageConst COMMENT_TOO_LONG_CHARS_2 = new MessageConst(
			DNQE6119I, null, "COMMENT_TOO_LONG_CHARS_2");

	public final static MessageCode DNQE6120I = new MessageCode("DNQE6120I",
			BUNDLE_NAME, "DNQE6120I", CLASS_LOADER, false, null);
	public final static MessageConst COMMENT_TOO_LONG_BYTES_2 = new MessageConst(
			DNQE6120I, null, "COMMENT_TOO_LONG_BYTES_2");

	public final static MessageCode DNQE6121E = new MessageCode("DNQE6121E",
			BUNDLE_NAME, "DNQE6121E", CLASS_LOADER, false, null);
	public final static MessageConst QA_INVALID_ACTION_FOR_QUEUE_2 = new MessageConst(
			DNQE6121E, null, "QA_INVALID_ACTION_FOR_QUEUE_2");

	public final static MessageCode DNQE6122I = new MessageCode("DNQE6122I",
			BUNDLE_NAME, "DNQE6122I", CLASS_LOADER, false, null);
	/**
	 * The same CHARS/BYTES split appears for the truncation messages. They use consecutive codes,
	 * DNQE6122I and DNQE6123I.
	 */
	public final static MessageConst COMMENT_TRUNCATED_CHARS_1 = new MessageConst(
			DNQE6122I, null, "COMMENT_TRUNCATED_CHARS_1");

	public final static MessageCode DNQE6123I = new MessageCode("DNQE6123I",
			BUNDLE_NAME, "DNQE6123I", CLASS_LOADER, false, null);
	public final static MessageConst COMMENT_TRUNCATED_BYTES_1 = new MessageConst(
			DNQE6123I, null, "COMMENT_TRUNCATED_BYTES_1");

	public final static MessageCode DNQE6124E = new MessageCode("DNQE6124E",
			BUNDLE_NAME, "DNQE6124E", CLASS_LOADER, false, null);
	public final static MessageConst QA_UNKNOWN_MSGDEFSET_1 = new MessageConst(
			DNQE6124E, null, "QA_UNKNOWN_MSGDEFSET_1");

	public final static MessageCode DNQE6125E = new MessageCode("DNQE6125E",
			BUNDLE_NAME, "DNQE6125E", CLASS_LOADER, false, null);
	public final static MessageConst QA_UNKNOWN_SENDER_KEY_2 = new MessageConst(
			DNQE6125E, null, "QA_UNKNOWN_SENDER_KEY_2");

	public final static MessageCode DNQE6126E = new MessageCode("DNQE6126E",
			BUNDLE_NAME, "DNQE6126E", CLASS_LOADER, false, null);
	public final static MessageConst QA_UNKNOWN_MSGTYPE_KEY_2 = new MessageConst(
			DNQE6126E, null, "QA_UNKNOWN_MSGTYPE_KEY_2");

	public final static MessageCode DNQE6127E = new MessageCode("DNQE6127E",
			BUNDLE_NAME, "DNQE6127E", CLASS_LOADER, false, null);
	public final static MessageConst MP_FORMAT_UPDATE_FAILED_0 = new MessageConst(
			DNQE6127E, null, "MP_FORMAT_UPDATE_FAILED_0");

	public final static MessageCode DNQE6128E = new MessageCode("DNQE6128E",
			BUNDLE_NAME, "DNQE6128E", CLASS_LOADER, false, null);
	public final static MessageConst MP_PDOM_GENERATION_FAILED_0 = new MessageConst(
			DNQE6128E, null, "MP_PDOM_GENERATION_FAILED_0");

	public final static MessageCode DNQE6129E = new MessageCode("DNQE6129E",
			BUNDLE_NAME, "DNQE6129E", CLASS_LOADER, false, null);
	public final static MessageConst QA_ORGUNIT_NOT_ACCESSIBLE_1 = new MessageConst(
			DNQE6129E, null, "QA_ORGUNIT_NOT_ACCESSIBLE_1");

	public final static MessageCode DNQE6130E = new MessageCode("DNQE6130E",
			BUNDLE_NAME, "DNQE6130E", CLASS_LOADER, false, null);
	public final static MessageConst QA_QUEUE_NOT_ACCESSIBLE_2 = new MessageConst(
			DNQE6130E, null, "QA_QUEUE_NOT_ACCESSIBLE_2");

	public final static MessageCode DNQE6131E = new MessageCode("DNQE6131E",
			BUNDLE_NAME, "DNQE6131E", CLASS_LOADER, false, null);
	public final static MessageConst QA_TEMPLATE_WITHOUT_PAYLOAD_1 = new MessageConst(
			DNQE6131E, null, "QA_TEMPLATE_WITHOUT_PAYLOAD_1");

	/**
	 * BAD_SESSION_DATA_0 here and LOCKED_SESSION_DATA_0 at DNQE6137E are distinct constants. Code
	 * numbers follow declaration order through this first block, which ends at DNQE6137E.
	 */
	public final static MessageCode DNQE6132E = new MessageCode("DNQE6132E",
			BUNDLE_NAME, "DNQE6132E", CLASS_LOADER, false, null);
	public final static MessageConst BAD_SESSION_DATA_0 = new MessageConst(
			DNQE6132E, null, "BAD_SESSION_DATA_0");

	public final static MessageCode DNQE6133E = new MessageCode("DNQE6133E",
			BUNDLE_NAME, "DNQE6133E", CLASS_LOADER, false, null);
	public final static MessageConst XML_ACCESS_FAILED_1 = new MessageConst(
			DNQE6133E, null, "XML_ACCESS_FAILED_1");

	public final static MessageCode DNQE6134E = new MessageCode("DNQE6134E",
			BUNDLE_NAME, "DNQE6134E", CLASS_LOADER, false, null);
	public final static MessageConst MP_INVALID_FORM_DATA_0 = new MessageConst(
			DNQE6134E, null, "MP_INVALID_FORM_DATA_0");

	public final static MessageCode DNQE6135E = new MessageCode("DNQE6135E",
			BUNDLE_NAME, "DNQE6135E", CLASS_LOADER, false, null);
	public final static MessageConst QA_INVALID_TRIGGER_DATA_0 = new MessageConst(
			DNQE6135E, null, "QA_INVALID_TRIGGER_DATA_0");

	public final static MessageCode DNQE6136E = new MessageCode("DNQE6136E",
			BUNDLE_NAME, "DNQE6136E", CLASS_LOADER, false, null);
	public final static MessageConst QA_INVALID_ACTION_FOR_STATE_0 = new MessageConst(
			DNQE6136E, null, "QA_INVALID_ACTION_FOR_STATE_0");

	public final static MessageCode DNQE6137E = new MessageCode("DNQE6137E",
			BUNDLE_NAME, "DNQE6137E", CLASS_LOADER, false, null);
	public final static MessageConst LOCKED_SESSION_DATA_0 = new MessageConst(
			DNQE6137E, null, "LOCKED_SESSION_DATA_0");

	/**
	 * Numbering jumps from DNQE6137E to DNQE6170E here. Code numbers are therefore not contiguous,
	 * and the next free number in a block cannot be found by counting entries.
	 */
	public final static MessageCode DNQE6170E = new MessageCode("DNQE6170E",
			BUNDLE_NAME, "DNQE6170E", CLASS_LOADER, false, null);
	public final static MessageConst UNPAR_UNWRAP_FAILED_0 = new MessageConst(
			DNQE6170E, null, "UNPAR_UNWRAP_FAILED_0");

	public final static MessageCode DNQE6171E = new MessageCode("DNQE6171E",
			BUNDLE_NAME, "DNQE6171E", CLASS_LOADER, false, null);
	public final static MessageConst UNPAR_NESTED_ELEMENT_1 = new MessageConst(
			DNQE6171E, null, "UNPAR_NESTED_ELEMENT_1");

	public final static MessageCode DNQE6172E = new MessageCode("DNQE6172E",
			BUNDLE_NAME, "DNQE6172E", CLASS_LOADER, false, null);
	public final static MessageConst UNPAR_BAD_ROOT_1 = new MessageConst(
			DNQE6172E, null, "UNPAR_BAD_ROOT_1");

	public final static MessageCode DNQE6173E = new MessageCode("DNQE6173E",
			BUNDLE_NAME, "DNQE6173E", CLASS_LOADER, false, null);
	public final static MessageConst UNPAR_EXTERNAL_ENTITY_2 = new MessageConst(
			DNQE6173E, null, "UNPAR_EXTERNAL_ENTITY_2");

	/**
	 * A third block starts at DNQE6180E and runs without gaps to DNQE6193E. Its keys mostly carry
	 * the UM_ prefix.
	 */
	public final static MessageCode DNQE6180E = new MessageCode("DNQE6180E",
			BUNDLE_NAME, "DNQE6180E", CLASS_LOADER, false, null);
	public final static MessageConst UM_MISSING_MESSAGE_FORMAT_0 = new MessageConst(
			DNQE6180E, null, "UM_MISSING_MESSAGE_FORMAT_0");

	public final static MessageCode DNQE6181I = new MessageCode("DNQE6181I",
			BUNDLE_NAME, "DNQE6181I", CLASS_LOADER, false, null);
	public final static MessageConst UM_MESSAGE_FORMAT_1 = new MessageConst(
			DNQE6181I, null, "UM_MESSAGE_FORMAT_1");

	public final static MessageCode DNQE6182E = new MessageCode("DNQE6182E",
			BUNDLE_NAME, "DNQE6182E", CLASS_LOADER, false, null);
	public final static MessageConst UM_MISSING_MESSAGE_TYPE_0 = new MessageConst(
			DNQE6182E, null, "UM_MISSING_MESSAGE_TYPE_0");

	public final static MessageCode DNQE6183I = new MessageCode("DNQE6183I",
			BUNDLE_NAME, "DNQE6183I", CLASS_LOADER, false, null);
	public final static MessageConst UM_MESSAGE_TYPE_1 = new MessageConst(
			DNQE6183I, null, "UM_MESSAGE_TYPE_1");

	public final static MessageCode DNQE6184E = new MessageCode("DNQE6184E",
			BUNDLE_NAME, "DNQE6184E", CLASS_LOADER, false, null);
	/**
	 * The key string includes its trailing digit and matches the field name exactly, like every
	 * other entry. The key written here is the string that actually reaches MessageConst.
	 */
	public final static MessageConst UM_MISSING_MESSAGE_DEFINITION_SET_2 = new MessageConst(
			DNQE6184E, null, "UM_MISSING_MESSAGE_DEFINITION_SET_2");

	public final static MessageCode DNQE6185I = new MessageCode("DNQE6185I",
			BUNDLE_NAME, "DNQE6185I", CLASS_LOADER, false, null);
	public final static MessageConst UM_MESSAGE_DEFINITION_SET_1 = new MessageConst(
			DNQE6185I, null, "UM_MESSAGE_DEFINITION_SET_1");

	public final static MessageCode DNQE6186E = new MessageCode("DNQE6186E",
			BUNDLE_NAME, "DNQE6186E", CLASS_LOADER, false, null);
	public final static MessageConst UM_MESSAGE_PARSING_FAILED_2 = new MessageConst(
			DNQE6186E, null, "UM_MESSAGE_PARSING_FAILED_2");

	public final static MessageCode DNQE6187E = new MessageCode("DNQE6187E",
			BUNDLE_NAME, "DNQE6187E", CLASS_LOADER, false, null);
	public final static MessageConst UM_MESSAGE_TYPE_MISMATCH_2 = new MessageConst(
			DNQE6187E, null, "UM_MESSAGE_TYPE_MISMATCH_2");

	public final static MessageCode DNQE6188I = new MessageCode("DNQE6188I",
			BUNDLE_NAME, "DNQE6188I", CLASS_LOADER, false, null);
	/**
	 * The parsable and not-parsable constants sit on adjacent codes, DNQE6188I and DNQE6189E.
	 * Their final letters differ, as written in the code strings.
	 */
	public final static MessageConst UM_MESSAGE_PARSABLE_0 = new MessageConst(
			DNQE6188I, null, "UM_MESSAGE_PARSABLE_0");

	public final static MessageCode DNQE6189E = new MessageCode("DNQE6189E",
			BUNDLE_NAME, "DNQE6189E", CLASS_LOADER, false, null);
	public final static MessageConst UM_MESSAGE_NOT_PARSABLE_0 = new MessageConst(
			DNQE6189E, null, "UM_MESSAGE_NOT_PARSABLE_0");

	public final static MessageCode DNQE6190E = new MessageCode("DNQE6190E",
			BUNDLE_NAME, "DNQE6190E", CLASS_LOADER, false, null);
	public final static MessageConst UM_INVALID_DATE_1 = new MessageConst(
			DNQE6190E, null, "UM_INVALID_DATE_1");

	public final static MessageCode DNQE6191I = new MessageCode("DNQE6191I",
			BUNDLE_NAME, "DNQE6191I", CLASS_LOADER, false, null);
	/**
	 * OPEN_MULTIPLE_MESSAGES_1 and OPEN_MULTIPLE_MESSAGES_0, on the next entry, share a base name
	 * but differ in their trailing digit. Each has its own code, DNQE6191I and DNQE6192I, so they
	 * are two independent keys.
	 */
	public final static MessageConst OPEN_MULTIPLE_MESSAGES_1 = new MessageConst(
			DNQE6191I, null, "OPEN_MULTIPLE_MESSAGES_1");

	public final static MessageCode DNQE6192I = new MessageCode("DNQE6192I",
			BUNDLE_NAME, "DNQE6192I", CLASS_LOADER, false, null);
	public final static MessageConst OPEN_MULTIPLE_MESSAGES_0 = new MessageConst(
			DNQE6192I, null, "OPEN_MULTIPLE_MESSAGES_0");

	/**
	 * This is the last entry. A new one appended after it must still declare its MessageCode
	 * before its MessageConst and use a code string not already present above.
	 */
	public final static MessageCode DNQE6193E = new MessageCode("DNQE6193E",
			BUNDLE_NAME, "DNQE6193E", CLASS_LOADER, false, null);
	public final static MessageConst MP_INVALID_METADATA_0 = new MessageConst(
			DNQE6193E, null, "MP_INVALID_METADATA_0");

}
