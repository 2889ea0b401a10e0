/*
 * Static entry points into the qualifier definitions. They load the list of Message definitions
 * stored for a package and pick the one for a message type. From there they either run its group
 * checks over a message, or resolve a field reference to its Table to look up an extra code-word
 * test. References are cut down one step at a time with splitReference as they descend through
 * Message, Sequence and Field.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Qualifiers {
	private static final String CLS = Qualifiers.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHgetTableForReference = "getTableForReference";

	public static CodeWordTest getAdditionalCodeWordTest(MessageEditingAndValidationApi api, String packageName, String messageType, String subfield, String reference) throws LocException {
		Table table = getTableForReference(api, packageName, messageType, reference);
		// The subfield must be a decimal number, or Integer.parseInt throws NumberFormatException.
		return table.getAdditionalCodeWordTest(api, reference, Integer.parseInt(subfield));
	}

	public static void checkMessage(MessageEditingAndValidationApi api,
			String packageName,
			String reference,
			List<ValidationError> errorList,
			String mt)
					throws LocException {

		// Removes every occurrence of the three characters "": from the reference, searching again
		// from the start after each removal.
		StringBuilder temp = new StringBuilder(reference);
		int idx = temp.indexOf("\"\":");
		while(idx != -1) {
			temp.delete(idx, idx+3);
			idx = temp.indexOf("\"\":");
		}
		reference = temp.toString();

		String messageType = "MT" + mt;
		// The two MT574 variants map to their own definition names; any other type is prefixed
		// with "MT", so "103" looks up "MT103".
		if(mt.equals("574_IRSLST")) {
			messageType = "MT574I";
		} else if(mt.equals("574_W8BENO")) {
			messageType = "MT574W";
		}
		
		List<Message> messages = loadMessages(api, packageName);
		
		for(int i = 0; i < messages.size(); i++) {
			Message message = messages.get(i);
			if(message.name.equals(messageType)) {

				// Only the first definition with a matching name is checked; an unknown type adds
				// no errors.
				message.checkMessage(api, reference, errorList);
        	return;
			}
		}
	}

	private static Table getTableForReference (
			MessageEditingAndValidationApi api, String packageName, String mt,
			String reference) throws LocException {
		List<Message> messages = loadMessages(api, packageName);

    int i;
    int idx;
    String tableMt = mt;
    // Find the message type element in the reference; the rest is relative to the message
		if(tableMt.equals("574.IRSLST")) {
			tableMt = "574I";
			idx = reference.lastIndexOf("MT574_IRSLST");
		} else if(tableMt.equals("574.W8BENO")) {
			tableMt = "574W";
			idx = reference.lastIndexOf("MT574_W8BENO");
		} else {
			tableMt = mt;
			idx = reference.lastIndexOf("MT"+ mt);
		}
		
		// The relative reference starts after the first '/' that follows the last occurrence of
		// the message element. Example: for mt "103" and ".../mt:MT103[1]/mt:SeqA[1]/mt:F22F[1]"
		// it is "mt:SeqA[1]/mt:F22F[1]".
		idx = reference.indexOf('/',idx);
		String referenceRelativeToMessage = reference.substring(idx+1, reference.length());

		for (i = 0; i < messages.size(); i++) {
			Message message = messages.get(i);
			if(message.name.equals("MT" + tableMt)) {

				// A matching message with no table for the reference is reported like a missing
				// message: logged as SEVERE and thrown as a LocException.
				Table table = message.getTableForReference(referenceRelativeToMessage);
				if(table != null) {
					return table;
				} else {
					Object[] errorValues = new Object[] {
							"Generic Qualifier Table not found for field " + reference,
					};
					LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference,
							ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
							errorValues);
					throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
							errorValues);
				}
			}
		}

		Object[] errorValues = new Object[] {
				"Generic Qualifier Table not found for field " + reference,
		};
		LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference,
				ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
				errorValues);
		throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
				errorValues);
	}

	/**
	 * The definitions are the object the API holds under packageName + "/tables/qualifiers"; the
	 * cast to a list of Message is unchecked.
	 */
	public static List<Message> loadMessages(MessageEditingAndValidationApi api, String packageName) throws LocException {
		@SuppressWarnings("unchecked")
		List<Message> messages =
				(List<Message>) api.getObject(packageName + "/tables/qualifiers");
		return messages;
	}

	/**
	 * Splits off the first step of a reference. remaining gets everything after the first '/', or
	 * the whole reference when there is none. name gets the text between the last ':' and the last
	 * '[' of that step. Example: "mt:SeqA[1]/mt:F22F[1]" gives name "SeqA" and remaining
	 * "mt:F22F[1]".
	 */
	public static void splitReference(String reference, StringBuilder name, StringBuilder remaining) throws LocException {
		int idx;
		
		int endOfTagName = reference.indexOf('/');
		remaining.append(reference.substring(endOfTagName+1, reference.length()));
		if(endOfTagName == -1) {
			endOfTagName = reference.length();
		}
		
		idx = reference.lastIndexOf(':',endOfTagName);
		int idx1 = reference.lastIndexOf('[',endOfTagName);
		if(idx1 == -1) {
			idx1 = endOfTagName;
		}
		name.append(reference.substring(idx+1, idx1));
	}

}
