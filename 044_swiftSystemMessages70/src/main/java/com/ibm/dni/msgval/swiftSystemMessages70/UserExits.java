package com.ibm.dni.msgval.swiftSystemMessages70;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.DateTest;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An interface to user defined plugins.
 */

public class UserExits extends MessageEditingAndValidationUserExits 
{
	/* ---------------------------------------------------------------------- */
	/* CONSTANTS */
	/* ---------------------------------------------------------------------- */
	
	private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp.\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	/* ---------------------------------------------------------------------- */
	/* DEBUGGING */
	/* ---------------------------------------------------------------------- */

	private static final String CLS = UserExits.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHgetParser = "getParser";
	private static final String MTHgetVariable = "getVariable";
	
	/* ---------------------------------------------------------------------- */
	/* CONSTRUCTORS */
	/* ---------------------------------------------------------------------- */
	 
	public UserExits() {
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
	}
	   
	/* ---------------------------------------------------------------------- */
	/* CHECK METHODS */
	/* ---------------------------------------------------------------------- */

	/**
	* Validates the value held by a Field that has a user or variable check.
	* The Field will have been parsed from the incoming message and the value 
	* is passed in the data argument. 
	* <P>
	* This method is used during <I>validation</I> to perform more complex 
	* Field validation, such as cross-Field validation.
	* <P>
	* The method is passed the various supporting items associated with the 
	* Field being validated. These items are:
	* <LI> Field name
	* <LI> Field xpath
	* <LI> Field default
	* <LI> Parser context
	* <P>
	* @param check 				type of check 
	* @param msgName 			message name
	* @param fieldName 			name reported in the result
	* @param xpath 				xpath of field being checked
	* @param def 				default value
	* @param typeArgs			arguments associated with the check type
	* @param data				string form of value being checked
	* @param typeIndex			index of the check type
	 * @throws LocException 	
	 */

	public Result checkUser(int check, String msgName, String fieldName, String xpath, String def, Hashtable typeArgs, String data, int typeIndex) throws LocException 
	{
		switch (check) 
		{
		// FrTm must not be after ToTm; for xsys.013 the range is limited to one hour
		case 1:
			// Any exception, such as a parse failure or a short substring, is swallowed and the
			// check falls through to a success result. A missing or malformed FrTm or ToTm is
			// therefore not reported here.
			try  
			{
				boolean valid = true;
				
				String from = api.read(xpath+"/FrTm");
				// A missing or badly formed FrTm skips the comparison instead of raising an error.
				if (from == null)
					valid = false;
				else
					if (!checkVariable("00", 6, "", xpath, def, new Hashtable(), from).fResult)
						valid = false;
				
				String to = api.read(xpath+"/ToTm");
				if (to == null)
					valid = false;
				else
					if (!checkVariable("00", 6, "", xpath, def, new Hashtable(), to).fResult)
						valid = false;
										
				if (valid) 
				{
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");					
 
					// Both values passed check 6, so each begins with an xs:dateTime of at least
					// 19 characters; only those first 19 characters (up to the seconds) are kept
					// and read as UTC. Fractional seconds and any zone suffix are dropped, which
					// check 6 allows only when the offset is 00:00.
					Date dateFrom = df.parse(from.substring(0,19) + "Z");
					Date dateTo = df.parse(to.substring(0,19) + "Z");
					
					long timeFrom = dateFrom.getTime();
					long timeTo = dateTo.getTime();
					
					// Equal times pass; only ToTm strictly earlier than FrTm is an error.
					if (timeTo < timeFrom) 
					{
						Object[] args = { xpath, 
								          "ToTm"   , 
								          "FrTm"};

						return new Result(fieldName, xpath,
								          SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_TOTIME_GT_FROMTIME_3, args);				
					}
					
					// 60*60*1000 = 3600000 ms, one hour. A span of exactly one hour passes; one
					// millisecond more fails. The limit applies only when the xpath contains
					// "xsys.013".
					if (xpath.indexOf("xsys.013") != -1 && (timeTo - timeFrom > 60*60*1000))
					{
						Object[] args = { xpath };

						return new Result(fieldName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_TIME_RANGE_LIMIT_1, args);								
					}
				}
			} 
			catch (Exception ex) 
			{ /* do nothing */ }
			
			return new Result(fieldName, xpath.toString());
		
		default:
			return super.checkUser(check, msgName, fieldName, xpath, def, typeArgs, data, typeIndex);
		}
	}

	/**
	 * Validates the Field value for the user variable check type.
	 *
	 * @param msgName name of the validation message
	 * @param check check code
	 * @param lookupName name to use for lookup
	 * @param xpath parsed XPath to the field
	 * @param field full XPath to the field
	 * @param typeArgs argument to the check type
	 * @param value data held by the field
	 * @return the results of the validation 
	 * @throws LocException 
	 */
	@SuppressWarnings("unchecked")
	public Result checkVariable(String msgName, int check, String lookupName, String xpath, String field, Hashtable typeArgs, String value) throws LocException 
	{
		List<Object> args = new ArrayList<Object>(); 
		args.add(field);
		
		switch (check) {
		
		// validate time field in system message, must be in HHHMM or RT(run time) format		
		case 1:
			{
				boolean valid = true;
				
				// "RT" is accepted exactly as written and case matters. Otherwise five digits are
				// needed, and the fourth digit (the tens of minutes) must be 0-5. So "12359"
				// passes and "12360" fails; the first three digits are not range-checked.
				if (!value.equals("RT")) {
					if (value.length() == 5) {
						for (int i=0; i < 5 && valid; i++) {
							if (Character.isDigit(value.charAt(i))) {
								if (i == 3 && Integer.parseInt(value.substring(i, i+1)) > 5)
									valid = false;
							} else
								valid = false;
						}
					} else
						valid = false;					
				}

				if (valid) {
					return new Result(msgName, xpath);
				} else {
					return new Result(msgName, xpath, 
							SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_MUST_BE_RT_OR_HHHMM_1, args.toArray());	
				}
			}		
			
		// validate distinguished name field
		case 2:					
			// The 100-character limit is on the raw value, before splitting and trimming.
			if (value.length() > 100) {
				
				//Must be 100 characters or less
			    args.add("1");
			    args.add("100");
			    return new Result(msgName, xpath, ValidationMessages.ERROR_LENGTH_3, args.toArray());
			}
			
			// parse rdn to check particular rules
			List<String> elements = new ArrayList<String>();
			StringBuilder element = new StringBuilder();
			// Splits on every comma with no escape handling, so a comma inside an attribute value
			// starts a new element. Elements are lower-cased, which makes the node-name check
			// case-insensitive. A trailing comma produces an empty last element, which then fails
			// as an invalid segment.
			for(int i = 0; i< value.length(); i++) {
				char c = value.charAt(i);
				if(value.charAt(i) == ',') {
					elements.add(element.toString().toLowerCase());
					element = new StringBuilder();
				} else {
					element.append(c);					
				}			
			}
			elements.add(element.toString().toLowerCase());
			
			// A DN needs 2 to 10 comma-separated elements; "o=x" alone fails on count.
			if (elements.size() >= 2 && elements.size() <= 10) {
				for (int i = 0; i < elements.size(); i++) {
					String dnPart = ((String) elements.get(i)).trim();
					// A bare "*" is allowed only as element 1, for example "*,o=bank". Reported
					// element numbers are 1-based.
					if (dnPart.equals("*")) {
						// wildcard allowed as a whole element but only as first element
						if (i > 0) {		
							args.add(Integer.toString(i + 1));
							return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_2, args.toArray());
						}
					} else {
						// element contents format [node= value]
						int pos = dnPart.indexOf('=');
						// The element needs exactly one '=' with something after it, so "cn=" and
						// "cn=a=b" are invalid. An empty name before '=' is left to the node check
						// below.
						if (pos == -1 || ((pos+1) == dnPart.length()) || dnPart.indexOf('=', pos+1) != -1) {
							args.add(Integer.toString(i + 1));
							return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_SEGMENT_2, args.toArray());																			
						} else {
							String node = dnPart.substring(0, pos).trim();
							if (node.equals("cn") || node.equals("o") || node.equals("ou")) {
								pos = dnPart.indexOf('*');
								// A '*' inside an element is allowed only in the first element,
								// only at its end, and never in an "o" element. "cn=abc*" passes
								// at position 1; "o=ab*" and "ou=a*b" fail.
								if (pos != -1 && 
									(node.equals("o") || (pos+1) != dnPart.length() || i > 0)) {
									args.add(Integer.toString(i + 1));
									return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_2, args.toArray());									
								}
							} else {
								args.add(Integer.toString(i + 1));
								return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_NODE_2, args.toArray());																	
							}
						}
					}
				}
			} else {
				return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_NUMBER_OF_SEGMENTS_1, args.toArray());
			}
			
			return new Result(msgName, xpath);

		// validate name field
		case 3:										   
			boolean valid = true;
			// The name must contain exactly one '_' with at least one character after it. An
			// optional single '!' may follow, at or after the '_' and not as the last character.
			int pos1 = value.indexOf('_');
			int pos2 = -1;
			if (pos1 == -1) {
				valid = false;
			} else {
				if ((pos1+1) == value.length()) {
					valid = false;
				} else {
					pos1 = value.indexOf('_', pos1+1);
					if (pos1 != -1) {
						valid = false;
					} else {
						// pos1 is reset to the only '_' so the domain check below can use its
						// index.
						pos1 = value.indexOf('_');
						pos2 = value.indexOf('!');
						if (pos2 != -1) {
							if (pos2 >= pos1 && (pos2+1) != value.length()) {
								pos2 = value.indexOf('!', pos2+1);
								if (pos2 != -1)
									valid = false;
							} else
								valid = false;
						}
					}
				}
			}
			if (!valid)
				return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_PATTERN_1, args.toArray());
			else							
			{
				direct: {
					// The '_' must sit at index 8: six lowercase letters, then two lowercase
					// letters or digits. For example "abcdef12_name".
					if (pos1 != 8) {
						valid = false;
						break direct;
					}
					if (!characterSetCheck(value.substring(0, 6), "AlphabeticLower") ||
						!characterSetCheck(value.substring(6, 8), "AlphaNumericLower"))
						valid = false;
				}
			}	
			if (!valid)
				return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_DOMAIN_1, args.toArray());
			
			// A '*' is allowed only as the very last character. The 30-character limit is checked
			// only after the pattern, domain and wildcard rules pass.
			int posA = value.indexOf('*');
			if (posA != -1 && (posA + 1) < value.length())
				return new Result(msgName, xpath, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_1, args.toArray());
			else
			if (value.length() > 30) {
				//Must be 30 characters or less
				args.add("1");
				args.add("30");
				return new Result(msgName, xpath, ValidationMessages.ERROR_LENGTH_3, args.toArray());
			}
			
			return new Result(msgName, xpath);

		// valid distinguished name starting with a full wildcard
		case 4:
			// Case 4 accepts a valid DN from case 2 whose first non-space character is '*'. Every
			// failure, including an invalid DN, is reported through the single generic error
			// below.
			if (checkVariable(msgName, 2, "", xpath, field, typeArgs, value).fResult) 
				if (value.trim().charAt(0) == '*')
					return new Result(msgName, xpath);
			
			args.clear();
			args.add("Not a full wildcard");
			
			return new Result(msgName, xpath, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args.toArray());
			
		// report request format version, must be 1 or 2 (leading zeros allowed)
		case 5:
			{
				StringBuilder newValue = new StringBuilder(value);	
				
				// Strips leading zeros so "001" and "2" are both accepted. An all-zero or empty
				// value leaves nothing and fails.
				while (newValue.length() > 0 && newValue.charAt(0) == '0')
						newValue.delete(0, 1);				

				valid = true;
				
				if (newValue.length() == 1) {
					if (newValue.charAt(0) != '1' && newValue.charAt(0) != '2')
						valid = false;
				} else 
					valid = false;
				
				if (valid) {
					return new Result(msgName, xpath);
				} else {
					return new Result(msgName, xpath, 
							SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_REPORT_VERSION_1, args.toArray());	
				}
			}

		// xs:dateTime whose time zone offset, if any, must be 00:00
		case 6:
			{
			    DateTest stest = new DateTest(0, 0, 0, false, "xs:dateTime");
			    
				Result result = stest.check("00", api, this, xpath, field, typeArgs, value, 0);
				
				if (result.fResult) {
				
					// Looks for '-' or '+' only after the 'T', so the date's own dashes are not
					// taken for an offset. When an offset is present, the last five characters
					// must be "00:00"; a trailing 'Z' or no offset passes.
					int tPos = value.indexOf('T');
					int dashPos = value.indexOf('-',tPos);
					int plusPos = value.indexOf('+',tPos);
					if (dashPos != -1 || plusPos != -1) {
						if (!value.substring(value.length() - 5, value.length()).equals("00:00")) {
							result.fResult = false;
						}
					}
				}
					
				if (result.fResult) {
					return new Result(msgName, xpath);
				} else {
					return new Result(msgName, xpath, 
							SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_XML_ZULU_DATETIME_1, args.toArray());	
				}
			}
		
		default:
			return super.checkVariable(msgName, check, lookupName, xpath, field, typeArgs, value);
		}
	}

	/* ---------------------------------------------------------------------- */
	/* API METHODS */
	/* ---------------------------------------------------------------------- */
    /**
     * Optional function to provide values for fields whose
     * Field definition DContent definition references the 
     * built-in defsetting("user") function.
     * 
     * @param msgName name of the message
     * @param setting name of defsetting
     * @param xpath XPath of the field to apply the defsetting to
     * @throws LocException
     */
    public void defaultSetting(
    		String msgName,
    		String setting, String xpath) throws LocException {
		super.defaultSetting(msgName,setting, xpath);
		
    }
    /**
     * Optional function to provide  
     * parsing for an alternate wire format.  
     * Supports the "XML" and "XML_BEAUTIFIED" parsing rules.
     *
	 * @param parsingRule parsing format
	 * @return the parser
	 * @throws LocException if the parsing rule is unknown
     */
    
    public MessageEditingAndValidationParser getParser(
			String parsingRule) throws LocException 
	{
        // The rule names are compared exactly, including case. Any other rule is logged and raised
        // as an unknown-parser error.
        if (parsingRule.equals("XML"))
    		return new com.ibm.dni.msgval.swiftSystemMessages70.XMLParser(api, false);

        if (parsingRule.equals("XML_BEAUTIFIED"))
    		return new com.ibm.dni.msgval.swiftSystemMessages70.XMLParser(api, true);

		Object[] args = {parsingRule};
		LOGGER.logp(Level.SEVERE, CLS, "getParser", 
				    ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(), args);
		
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, args);
	}


    /**
     * Optional function to provide information to 
     * interactive solutions that allows the interactive solution to prompt
     * the end user to supply values for fields.
     *
     * @param type prompt type
     * @param fieldName name of Field to build prompt list for
     * @param parsedXpath repeating Field xpath of Field to get prompts for
     * @return a prompt list
     * @throws LocException
     */
    public List getPrompts(int type, String fieldName, String parsedXpath) throws LocException
    {
        switch (type) 
        {
        // currency prompts
        case 1:
			return GetCurrency.getPrompts(api, fieldName);
        // country code prompts
        case 2:
			return GetCountryCode.getPrompts(api);
		    
		default:
			return super.getPrompts(type, fieldName, parsedXpath);
		}
	}


	/**
	 * identifyImbeddedMessageName should return the 
	 * name of the package used to parse the string into 
	 * a structure message containing more embedded 
	 * Field content where that message has embedded 
	 * Field content that needs validation.  
	 * 
	 * @param check type of embedded content
	 * @param msgName name of message being validated
	 * @param contentName contained Field xpath
	 * @param def default value
	 * @param typeIndex index of the check type
	 * @param data character message Field value 
	 * @return packagename of the message (for parsing) and validation
     */	
	
	public String identifyImbeddedMessageName(
			int check,
			String msgName, String contentName,
			String def,
			int typeIndex, String data ) throws LocException {
		
		switch(check) {
		// embedded XML data
		case 1:	
			String tagField = api.read(contentName);

			// A field value starting with "<Date " or "<Date>" (and longer than six characters)
			// selects the embedded Date message. Otherwise the raw data is searched for the
			// marker; with no match, null is returned.
			if (tagField != null && tagField.length() > 6 &&
					(tagField.substring(0,6).equals("<Date ") || 
					 tagField.substring(0,6).equals("<Date>"))) {
				return packageName + "/Date";
			}

			if (data != null && (data.indexOf("\"\":Date") != -1)) {
				return packageName + "/Date";
			}

			break;
			
		default:
			return super.identifyImbeddedMessageName(check,
													 msgName, contentName,
													 def,
													 typeIndex,  data );
		}
		return null;		
	}




	public void init() throws LocException
	{
	    super.init();
	    
	    Field f = api.getDefinition();

	    // Only the first child definition of the root is used. The tag below it is written empty
	    // under /Doc:Document so a new message starts with that element.
	    List children = f.getChildDefinitions(api, "/" + f.getPrefixedName(api.getNamespaces()));
	    
	    // Subset down to tag.
	    f = (Field)children.get(0);
		
	    api.write("/Doc:Document/" + f.getPrefixedName(api.getNamespaces()), null);
	}
	
	public boolean isFormattedViewSupported() {
		return true;
	}
	
	
	/**
	 * Returns the postition of the next node(opening tag) which isn't
	 * a comment or xml tag.
	 * 
	 * @param s the message text
	 * @param pos position to start searching from
	 * @return position of the '<' of the next node, or -1 if there is none
	 */
	private static int findPositionOfNextNode(String s, int pos) {
		// Skips "<?...?>" and "<!--...-->" blocks. When a closing marker is missing, indexOf gives
		// -1 and the method returns -1.
		for (; pos < s.length(); pos++) {
			if (s.startsWith("<?", pos)) {
				// Skip xml tag
				pos=s.indexOf("?>", pos);
			}
			else if (s.startsWith("<!--", pos)) {
				// Skip comment
				pos=s.indexOf("-->", pos);
			}
			else if (s.startsWith("<", pos)) {
				// Found node
				return pos;
			}
			
			if (pos == -1) {
				return -1;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the name of the node without its namespace prefix.
	 * 
	 * @param s the message text
	 * @param pos place where the '<' of the node is located in s
	 * @return the local name of the node
	 */
	private static String getNodeName(String s, int pos) {
		int spacePos = s.indexOf(' ', pos);
		int bracketPos = s.indexOf('>', pos);
		
		// The name ends at the first space or '>', whichever comes first. With neither present,
		// the substring call throws.
		if (spacePos == -1 || bracketPos < spacePos && bracketPos != -1) {
			spacePos = bracketPos;
		}
		String nodeName = s.substring(pos+1, spacePos);
		
		// Ignore prefix
		int prefixPos = nodeName.indexOf(':');
		if (prefixPos != -1) {
			nodeName = nodeName.substring(prefixPos+1, nodeName.length());
		}
		
		// Removes the '/' of a self-closing tag such as "<Document/>".
		if (nodeName.charAt(nodeName.length()-1) == '/') {
			nodeName = nodeName.substring(0, nodeName.length()-1);
		}
		
		return nodeName;
	}
	
	/**
	 * Checks that message is an XML Document holding a supported
	 * xsys message and returns the parsing rule for it, or null.
	 */
	public static String isPackageForMessage(String msgVal) {
		// Only the root element named Document (any prefix) followed by one of the listed xsys
		// elements is recognised. All of them use the beautified XML parsing rule.
		int pos = findPositionOfNextNode(msgVal, 0);
		
		if (pos == -1) {
			return null;
		}
		
		String node = getNodeName(msgVal, pos);
		if (!node.equals("Document")) {
			return null;
		}
		
		pos = msgVal.indexOf('>', pos);
		if (pos == -1) {
			return null;
		}
		pos = findPositionOfNextNode(msgVal, pos);
		if (pos == -1) {
			return null;
		}
				
		node = getNodeName(msgVal, pos);
		
		if (node.equals("xsys.001.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.002.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.003.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.004.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.005.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.006.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.007.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.008.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.008.001.02")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.009.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.009.001.02")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.010.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.010.001.02")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.011.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.012.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.013.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.014.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.018.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.019.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.026.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.027.001.01")) {
			return "XML_BEAUTIFIED";
		} else if (node.equals("xsys.028.001.01")) {
			return "XML_BEAUTIFIED";
		}
		
		return null;
	}
	

}
