/*
 * Supplies the message-specific user exits that the validation framework calls. They create the
 * XML parser for a format name and give currency and country code prompt lists. They also rewrite
 * the string arguments of validation errors into shorter paths before display.
 */
package com.ibm.dni.msgval.swiftMX;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits {

	private final static String CLS = UserExits.class.getName();
	private final static Logger l = Logger.getLogger(CLS);
	private final static String MTHgetParser = "getParser";

	/**
	 * Both known formats build the same parser and differ only in the beautify flag. Any other
	 * format is logged and thrown as an unknown parser.
	 */
	public MessageEditingAndValidationParser getParser(String format) throws LocException {
		if (format.equals("XML"))
			return new SwiftMxXMLParserForW3Dom(api, this, false, packageName);
		if (format.equals("XML_BEAUTIFIED"))
			return new SwiftMxXMLParserForW3Dom(api, this, true, packageName);
		Object[] msgargs = new Object[] { format };
		l.logp(Level.SEVERE, CLS, MTHgetParser, ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(), msgargs);
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, msgargs);
	}

	@Override
	public List<CodeWord> getPrompts(int iNumber, String fieldContent, String query) throws LocException {
		// Prompt number 1 lists currencies using the field content, and 2 lists country codes. All
		// other numbers fall through to the base class.
		switch (iNumber) {
		case 1:
			return GetCurrency.getPrompts(api, fieldContent);
		case 2:
			return GetCountryCode.getPrompts(api);
		}
		return super.getPrompts(iNumber, fieldContent, query);
	}

	public boolean isFormattedViewSupported() {
		return true;
	}

	/**
	 * The same format name is returned whatever definition is passed.
	 */
	public static String isPackageForMessage(String mdgDef) {
		return "XML_BEAUTIFIED";
	}

	public void tidyUpErrorArgument(ValidationError error) {
		// Errors for too many fraction digits in an amount are reported under the
		// "CurrencyAndAmount" rule name.
		if (error.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2))
			error.setRuleName("CurrencyAndAmount");
		Object[] args = error.getArguments();
		if (args == null)
			return;
		// Arguments are rewritten in place, and those that are not strings are left as they are.
		for (int ix = 0; ix < args.length; ix++) {
			if (args[ix] instanceof String) {
				StringBuilder path = new StringBuilder(Reference.removePrefixFromArgument((String) args[ix], api.getNamespaces()));
				int offset = path.indexOf("[1]");
				while (offset != -1) {
					// Each "[1]" index is dropped, so "/A[1]/B[1]" becomes "/A/B". The search
					// resumes at the deletion point because the following text has shifted left.
					path.delete(offset, offset + 3);
					offset = path.indexOf("[1]", offset);
				}
				offset = path.indexOf("Nodeless");
				while (offset != -1) {
					// The whole path step holding "Nodeless" is cut from its leading slash up to
					// the next slash. For example, "/A/NodelessX/B" loses indices 2 to 11 and
					// becomes "/A/B". A step with no following slash ends the loop and is kept.
					offset = path.lastIndexOf("/", offset);
					int nextSlash = path.indexOf("/", offset + 1);
					if (nextSlash == -1)
						offset = -1;
					else {
						path.delete(offset, nextSlash);
						offset = path.indexOf("Nodeless");
					}
				}
				args[ix] = path.toString();
			}
		}
	}
}
