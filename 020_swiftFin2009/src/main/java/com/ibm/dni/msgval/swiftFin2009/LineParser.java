/*
 * Reads and writes line-format financial messages for a message-editing API, adding
 * message-specific exits to a generic line parser. Import and export each set the saved object
 * "ComIbmDni:lineParserActive" to YES while they run and back to NO on every exit, including
 * failures. The saved editor view decides whether the DOM is converted with ConvertDocument: after
 * import, or on a temporary copy before export. The identify methods choose the message definition
 * from the buffer header. findLength and getTag implement the LineParserExits interface and branch
 * on an exit number.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.parser.line.LineParserExits;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Both the base class and the exits interface share one api and userExits pair. The constructor
 * passes the same objects to super and keeps its own references for the conversion and character
 * checks.
 */
public class LineParser extends LineParserWithW3CDom implements LineParserExits {
	private static final String CLS = LineParser.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHimportMessage = "importMessage";
	/**
	 * Shared with the superclass. It holds the DOM being converted and the saved objects that
	 * carry the editor view and the active flag.
	 */
	private MessageEditingAndValidationApi api;
	/**
	 * Used for character-set checks in findLength, for setting the message definition, and as a
	 * ConvertDocument argument.
	 */
	private UserExits userExits;
	/**
	 * Only passed on to each ConvertDocument this class creates.
	 */
	private String packageName;

	public LineParser(MessageEditingAndValidationApi api, UserExits userExits, String packageName) {
		super(api, userExits);
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
	}

	public String exportMessage(String dataBuffer) throws ParseException, LocException {
		// Set before any work so that code running during the export can see that the line parser
		// is active. Each path below resets it to NO.
		api.saveObject("ComIbmDni:lineParserActive", "YES");
		W3CDom w3cDom = (W3CDom) api.getDom();
		// Kept so that the native-view branch can put the caller's document back after exporting
		// from a converted copy.
		Document savedDocument = w3cDom.getDocument();
		try {
			// check if we are in a editor view
			String obj = (String) api.getSavedObject("ComIbmDni:editorView");
			String ret = null;
			// A null or any other saved view counts as native view. Only the exact string
			// "FormattedView" exports the live DOM unchanged.
			if (obj != null && obj.equals("FormattedView")) {
				// if we are in presentation view, export message from api.getDom
				ret = super.exportMessage(dataBuffer);
			} else {
				// if we in native view, convert document and then, export
				Document brokerDocument = new ConvertDocument(api, userExits, packageName).copyAndConvertDomDocument(true);
				// The superclass exports from api.getDom(), so the converted copy has to be
				// installed as the current document for the duration of the call.
				w3cDom.setDocument(brokerDocument);
				ret = super.exportMessage(dataBuffer);
				// Restores the caller's document so that later editing still sees the unconverted
				// tree.
				w3cDom.setDocument(savedDocument);
			}
			api.saveObject("ComIbmDni:lineParserActive", "NO");
			return ret;
		} catch (ParseException e) {
			// On failure the flag is reset and the DOM is cleared. The exception is then rethrown
			// as a new instance with the same message constant, arguments and, for ParseException,
			// position.
			api.saveObject("ComIbmDni:lineParserActive", "NO");
			w3cDom.clear();
			throw new ParseException(e.getMessageConst(), e.getArguments(), e.getPosition());
		} catch (LocException e) {
			api.saveObject("ComIbmDni:lineParserActive", "NO");
			w3cDom.clear();
			throw new LocException(e.getMessageConst(), e.getArguments());
		}
	}

	/**
	 * Returns how many characters the field or block at offset spans, with a strategy chosen by
	 * exitNumber. A curStringLen of -1 means the whole buffer length is the limit. Cases 2 and 3
	 * can leave the switch and fall through to the shared terminator search at the end.
	 */
	public int findLength(int exitNumber, String dom, String dataBuffer, int offset, int curStringLen) throws LocException {
		int start = offset;
		int internalStringLen;
		if (curStringLen != -1)
			internalStringLen = curStringLen;
		else
			internalStringLen = dataBuffer.length();

		switch (exitNumber) {
			case 1 : // Def string for buffer exit for :30:
			{
				// Counts the run of consecutive characters from offset that pass the
				// "AlphabeticUpper" check, stopping at the first failure or at the end of the
				// buffer.
				int k = 0;
				while (start + k < dataBuffer.length()) {
					String subStr = dataBuffer.substring(start + k, start + k + 1);
					if (userExits.characterSetCheck(subStr, "AlphabeticUpper")) {
						k++;
					} else {
						break;
					}
				}
				// Only a run of exactly 1 or 4 characters gives 1. For example, "ABCD/" gives k=4
				// and returns 1, while "AB/" gives k=2 and returns 0.
				if (k == 1 || k == 4) {
					return 1;
				} else {
					return 0;
				}
			}
			case 2 : // Def string for field 20
			{
				int length = 0;
				// A letter in the third position makes the length 2. So do the prefixes RC, RD, EC
				// and ED. A numeric first character gives 0, and anything else gives 1. For
				// example, "ABC" gives 2, "RC1" gives 2, "5X" gives 0 and "X1" gives 1. The charAt
				// needs at least three characters from start.
				if (Character.isLetter(dataBuffer.charAt(start + 2))) {
					length = 2; // subcode starts with letter else 1 digit
				} else if (dataBuffer.substring(start, start + 2).equals("RC") || dataBuffer.substring(start, start + 2).equals("RD") || dataBuffer.substring(start, start + 2).equals("EC") || dataBuffer.substring(start, start + 2).equals("ED"))
					length = 2;
				else if (userExits.characterSetCheck(dataBuffer.substring(start, start + 1), "Numeric"))
					length = 0;
				else
					length = 1;
				// The computed length is returned only if it stays within internalStringLen.
				// Otherwise the break below passes control to the terminator search.
				if ((start + length) <= internalStringLen) {
					return length;
				}
				break;
			}
			case 3 : // Def string for option D
				// There is no special handling here, so the length comes from the terminator
				// search after the switch.
				break;
			case 4 : // Def string for multipayment
			{
				// l walks over consecutive brace blocks. old_i remembers the highest block digit
				// seen so far, so that the blocks must appear in non-decreasing order.
				int l = start;
				int old_i = 0;
				try {
					while (l < dataBuffer.length() && dataBuffer.charAt(l) == '{') {
						// The scan accepts only "{1:" to "{5:" or "{421". Any other opening stops
						// it, and the length consumed so far is returned.
						if (dataBuffer.substring(l, l + 3).equals("{1:") || dataBuffer.substring(l, l + 3).equals("{2:") || dataBuffer.substring(l, l + 3).equals("{3:") || dataBuffer.substring(l, l + 3).equals("{4:") || dataBuffer.substring(l, l + 3).equals("{5:") || dataBuffer.substring(l, l + 4).equals("{421")) {
							if (dataBuffer.substring(l, l + 4).equals("{421")) {
								// A "{421" block is accepted only after block 1, 2 or 3 has been
								// seen, and it does not change old_i.
								if (old_i != 1 && old_i != 2 && old_i != 3) {
									break;
								}
							} else {
								// A numbered block whose digit is lower than the previous one ends
								// the scan. For example, "{2:..}{1:.." stops before the "{1:".
								int i = Integer.parseInt(dataBuffer.substring(l + 1, l + 2));
								if (i >= old_i) {
									old_i = i;
								} else {
									break;
								}
							}
							// l first steps past the opening brace. The loop then moves l past the
							// matching closing brace, counting nested pairs.
							l += 1;
							int open = 1;
							while (open > 0) {
								if (dataBuffer.charAt(l) == '{')
									open += 1;
								if (dataBuffer.charAt(l) == '}')
									open -= 1;
								l += 1;
							}
						} else {
							break;
						}
					} // end while
					
					// For example, "{1:X}{2:Y}Z" consumes both blocks and returns 10.
					return l - start;
				} catch (Exception e) {
					// Any runtime failure returns 0, such as a substring or charAt running off the
					// end of an unbalanced block.
					return 0;
				}
			}
			default :
				Object[] inserts = new Object[] { "LineParser.findLength", Integer.toString(exitNumber)};
				throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, inserts);
		} // end switch

		// t1 is the start of the next line that begins with ':', and t2 is the start of the next
		// line that begins with '-'. The length runs up to the CRLF before them.
		int t1 = dataBuffer.indexOf("\r\n:", start);
		int t2 = dataBuffer.indexOf("\r\n-", start);
		// If neither marker follows, the field runs to the end of the buffer.
		if (t1 == -1 && t2 == -1)
			return dataBuffer.length() - start;
		// For dom "C" only the '-' line ends the field, so the lines that begin with ':' stay
		// inside it.
		if (dom.equals("C"))
			return t2 - start;
		else {
			int t = -1;
			if (t1 == -1)
				t = t2;
			else if (t2 == -1)
				t = t1;
			else
				t = Math.min(t1, t2);
			// For dom "D" a fixed trailer line just before the terminator is excluded together
			// with its leading CRLF. For example, "\r\nBY PAYMENT" is 12 characters, so 12 is
			// subtracted.
			if (dom.equals("D")) {
				if (dataBuffer.substring(t - 15, t).equals("\r\nBY ACCEPTANCE")) {
					return t - start - 15;
				}
				if (dataBuffer.substring(t - 16, t).equals("\r\nBY DEF PAYMENT")) {
					return t - start - 16;
				}
				if (dataBuffer.substring(t - 15, t).equals("\r\nBY MIXED PYMT")) {
					return t - start - 15;
				}
				if (dataBuffer.substring(t - 16, t).equals("\r\nBY NEGOTIATION")) {
					return t - start - 16;
				}
				if (dataBuffer.substring(t - 12, t).equals("\r\nBY PAYMENT")) {
					return t - start - 12;
				}
			}
			return t - start;
		}
	}

	/**
	 * Gives the tag text for a field or block, with a strategy chosen by exitNumber. Case 0
	 * returns the control data unchanged, and any other number outside 0 to 4 throws an
	 * unknown-exit error.
	 */
	public String getTag(MessageEditingAndValidationApi api, int exitNumber, String msgSeq, String dom, boolean valInNativeApi, String dataBuffer, int offset) throws LocException {
		switch (exitNumber) {
			case 0 : // the tag is the control data
				return msgSeq;
			case 1 : // Def tag for field :30:
			{
				// msgSeq is split by position: characters 0 and 1, characters 3 to 6, and the
				// remainder from 8, which is a list of option letters. For example, "AB-CDEF-GH"
				// gives "AB", "CDEF" and "GH", with candidate tags ":ABG::CDEF" and ":ABH::CDEF".
				String letter1 = msgSeq.substring(0, 2);
				String letter2 = msgSeq.substring(3, 7);
				String letter3 = msgSeq.substring(8, msgSeq.length());
				if (valInNativeApi) {
					String tag = null;
					for (int j = 0; j < letter3.length(); j++) {
						// Each option letter is tried in turn against the text at offset in the
						// buffer.
						tag = ":" + letter1 + letter3.substring(j, j + 1) + "::" + letter2;
						// check if tag is already the tag in the buffer
						if (!(offset + tag.length() >= dataBuffer.length()) && tag.equals(dataBuffer.substring(offset, offset + tag.length()))) {
							// A matching tag counts only if it is followed by '/' or CRLF. If the
							// tag matches but something else follows, the placeholder "ABC" is
							// returned instead of a real tag.
							if ((dataBuffer.charAt(offset + tag.length()) == '/') || (dataBuffer.substring(offset + tag.length(), offset + tag.length() + 2).equals("\r\n"))) {
								return tag;
							} else {
								return "ABC";
							}
						}
					}
					// If no candidate matches the buffer, the first option letter is used.
					tag = ":" + letter1 + letter3.substring(0, 1) + "::" + letter2;
					return tag;
				} else {
					// Outside native validation the option comes from the DOM. The last character
					// of the first child's name is used as the option letter.
					List children = api.getNamesOfChildNodes(dom);
					if (children.size() == 0) { // default to first alternative
						String tag = ":" + letter1 + letter3.substring(0, 1) + "::" + letter2;
						return tag;
					} else {
						String child = (String) children.get(0);
						// keep only the last character of the child name
						child = child.substring(child.length() - 1, child.length());
						return ":" + letter1 + child + "::" + letter2;
					}
				}
			}
			case 2 : // Def tag for field 20
			{
				// Takes the text after the last occurrence of the five-character marker, up to the
				// next '_' or, if there is none, the next '['. For example, ".../<marker>20C[1]"
				// yields ":20C:".
				int pos = dom.lastIndexOf("IBMSF");
				int nextPos = dom.indexOf('_', pos);
				if (nextPos == -1)
					nextPos = dom.indexOf('[', pos);
				return ":" + dom.substring(pos + 5, nextPos) + ":";
			}
			case 3 : // Def tag for option D
			{
				int i = dom.lastIndexOf(":Message");
				int j = dom.lastIndexOf('/', i);
				String name = dom.substring(j + 1, i);
				// Looks up the namespace bound to the prefix "mt". If it contains "gpa.0" or
				// "fin.0" the opener is "{4:". Any other namespace gets "{4:\r\n".
				String v = api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
				String match = "gpa.0";
				// The whole namespace string v is searched for "gpa.0" or "fin.0".
				if (v.indexOf(match) != -1) {
				} else if (v.indexOf("fin.0") != -1) {
				} else {
					return "{4:\r\n";
				}
				return "{4:";
			}
			case 4 : // Def tag for multipayment
			{
				int i = dom.lastIndexOf(":Message");
				int j = dom.lastIndexOf('/', i);
				String name = dom.substring(j + 1, i);
				// Uses the same namespace test as case 3. A matching namespace closes the block
				// with "}", and any other namespace with "-}".
				String v = api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
				String match = "gpa.0";
				if (v.indexOf(match) != -1) {
				} else if (v.indexOf("fin.0") != -1) {
				} else {
					return "-}";
				}
				return "}";
			}
			default :
				Object[] args = new Object[] { "LineParser.getTag", Integer.toString(exitNumber)};
				throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
		}
	}

	/**
	 * Parses the buffer into the API DOM through the superclass. Unless the saved editor view is
	 * "FormattedView", the result is then converted in place with ConvertDocument. The active flag
	 * and the failure handling follow the same pattern as exportMessage.
	 */
	public void importMessage(String format, String dataBuffer) throws ParseException, LocException {
		LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "ENTRY");
		api.saveObject("ComIbmDni:lineParserActive", "YES");
		W3CDom dom = (W3CDom) api.getDom();
		try {
			super.importMessage(format, dataBuffer);
			// check the editor view
			String obj = (String) api.getSavedObject("ComIbmDni:editorView");
			// A missing editor view is treated as native view, so conversion also happens when no
			// view has been saved.
			if (obj == null || !obj.equals("FormattedView")) {
				// if we in native view, convert document
				ConvertDocument convert = new ConvertDocument(api, userExits, packageName);
				convert.convertApiDomFromIBMtoSwiftDocument();
			}
			api.saveObject("ComIbmDni:lineParserActive", "NO");
			LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
		} catch (ParseException e) {
			api.saveObject("ComIbmDni:lineParserActive", "NO");
			// Clears the partly built DOM so that no half-imported tree remains after a failure.
			dom.clear();
			LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
			throw new ParseException(e.getMessageConst(), e.getArguments(), e.getPosition());
		} catch (LocException e) {
			api.saveObject("ComIbmDni:lineParserActive", "NO");
			dom.clear();
			LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
			throw new LocException(e.getMessageConst(), e.getArguments());
		}
	}

	/**
	 * Uses the WSID of the message as the name of its definition.
	 */
	public void identifyMessage(String format, String dataBuffer) throws ParseException, LocException {
		// Passes the definition name computed from the buffer header to userExits. A
		// ParseException is thrown if no name can be found.
		userExits.setDefinition(identifyMessageFromString(dataBuffer));
	}

	public String identifyMessageFromDom() throws LocException {
		// Identification is only supported from the raw buffer, so this always returns null.
		return null;
	}

	/**
	 * Gets the WSID.
	 * The WSID has the form mtxml.fin.xxx.2009 or mtxml.gpa.xxx.2009, with variants for {119: values.
	 * 
	 * @param dataBuffer string containing IBM specific edi message
	 * @return the WSID
	 */
	public String identifyMessageFromString(String dataBuffer) throws ParseException, LocException {
		// The W3CDom requirement is checked before the buffer is read, and a programming-error
		// LocException is thrown if it fails.
		if (!(api.getDom() instanceof W3CDom)) {
			Object[] wsid = new Object[] { "Dom must be of type W3CDom"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, wsid);
		}
		String wsid = null;
		String wid = null;
		int pos0 = 0;
		// check HDR of inputBuffer
		if (dataBuffer.length() > 36 && dataBuffer.substring(28, 32).equals("}{2:")) {
			// Searching from index 29 skips the brace at 28, so pos is the first '}' after the
			// start of block 2.
			int pos = dataBuffer.indexOf('}', 29);
			// The three characters at indexes 33 to 35 are used as the message type.
			wid = dataBuffer.substring(33, 36);
			// For types that start with '0', the character at index 3 selects which list is
			// checked and whether the prefix is gpa or fin.
			if (wid.charAt(0) == '0') { // system messages (MT0xx)
				// application identifier of Block 1 (A = GPA)
				if (dataBuffer.charAt(3) == 'A') {
					if (wid.equals("009") || wid.equals("015") || wid.equals("020") || wid.equals("021") || wid.equals("022") || wid.equals("023") || wid.equals("031") || wid.equals("032") || wid.equals("036") || wid.equals("037") || wid.equals("041") || wid.equals("042") || wid.equals("043") || wid.equals("045") || wid.equals("047") || wid.equals("049") || wid.equals("051") || wid.equals("052") || wid.equals("056") || wid.equals("057") || wid.equals("061") || wid.equals("062") || wid.equals("063") || wid.equals("065") || wid.equals("067") || wid.equals("069") || wid.equals("072") || wid.equals("074") || wid.equals("077") || wid.equals("081") || wid.equals("090") || wid.equals("092") || wid.equals("094")) {
						wsid = "mtxml.gpa." + wid + ".2009";
					}
				} else {
					if (wid.equals("008") || wid.equals("010") || wid.equals("011") || wid.equals("012") || wid.equals("015") || wid.equals("019") || wid.equals("020") || wid.equals("021") || wid.equals("022") || wid.equals("023") || wid.equals("024") || wid.equals("025") || wid.equals("028") || wid.equals("029") || wid.equals("031") || wid.equals("032") || wid.equals("035") || wid.equals("037") || wid.equals("041") || wid.equals("044") || wid.equals("045") || wid.equals("046") || wid.equals("048") || wid.equals("049") || wid.equals("051") || wid.equals("052") || wid.equals("055") || wid.equals("057") || wid.equals("061") || wid.equals("064") || wid.equals("065") || wid.equals("066") || wid.equals("068") || wid.equals("069") || wid.equals("073") || wid.equals("074") || wid.equals("081") || wid.equals("082") || wid.equals("083") || wid.equals("090") || wid.equals("092") || wid.equals("094") || wid.equals("096") || wid.equals("097")) {
						wsid = "mtxml.fin." + wid + ".2009";
					}
				}
			} else {
				// FIN messages
				if (wid.equals("101") || wid.equals("102") || wid.equals("103") || wid.equals("104") || wid.equals("105") || wid.equals("107") || wid.equals("110") || wid.equals("111") || wid.equals("112") || wid.equals("190") || wid.equals("191") || wid.equals("192") || wid.equals("195") || wid.equals("196") || wid.equals("198") || wid.equals("199") || wid.equals("200") || wid.equals("201") || wid.equals("202") || wid.equals("203") || wid.equals("204") || wid.equals("205") || wid.equals("207") || wid.equals("210") || wid.equals("256") || wid.equals("290") || wid.equals("291") || wid.equals("292") || wid.equals("295") || wid.equals("296") || wid.equals("298") || wid.equals("299") || wid.equals("300") || wid.equals("303") || wid.equals("304") || wid.equals("305") || wid.equals("306") || wid.equals("307") || wid.equals("308") || wid.equals("320") || wid.equals("321") || wid.equals("330") || wid.equals("340") || wid.equals("341") || wid.equals("350") || wid.equals("360") || wid.equals("361") || wid.equals("362") || wid.equals("364") || wid.equals("365") || wid.equals("380") || wid.equals("381") || wid.equals("390") || wid.equals("391") || wid.equals("392") || wid.equals("395") || wid.equals("396") || wid.equals("398") || wid.equals("399") || wid.equals("400") || wid.equals("405") || wid.equals("410") || wid.equals("412") || wid.equals("416") || wid.equals("420") || wid.equals("422") || wid.equals("430") || wid.equals("450") || wid.equals("455") || wid.equals("456") || wid.equals("490") || wid.equals("491") || wid.equals("492") || wid.equals("495") || wid.equals("496") || wid.equals("498") || wid.equals("499") || wid.equals("500") || wid.equals("501") || wid.equals("502") || wid.equals("503") || wid.equals("504") || wid.equals("505") || wid.equals("506") || wid.equals("507") || wid.equals("508") || wid.equals("509") || wid.equals("510") || wid.equals("513") || wid.equals("514") || wid.equals("515") || wid.equals("516") || wid.equals("517") || wid.equals("518") || wid.equals("519") || wid.equals("524") || wid.equals("526") || wid.equals("527") || wid.equals("528") || wid.equals("529") || wid.equals("530") || wid.equals("535") || wid.equals("536") || wid.equals("537") || wid.equals("538") || wid.equals("540") || wid.equals("541") || wid.equals("542") || wid.equals("543") || wid.equals("544") || wid.equals("545") || wid.equals("546") || wid.equals("547") || wid.equals("548") || wid.equals("549") || wid.equals("558") || wid.equals("559") || wid.equals("564") || wid.equals("565") || wid.equals("566") || wid.equals("567") || wid.equals("568") || wid.equals("569") || wid.equals("574") || wid.equals("575") || wid.equals("576") || wid.equals("577") || wid.equals("578") || wid.equals("579") || wid.equals("581") || wid.equals("582") || wid.equals("584") || wid.equals("586") || wid.equals("587") || wid.equals("588") || wid.equals("589") || wid.equals("590") || wid.equals("591") || wid.equals("592") || wid.equals("595") || wid.equals("596") || wid.equals("598") || wid.equals("599") || wid.equals("600") || wid.equals("601") || wid.equals("604") || wid.equals("605") || wid.equals("606") || wid.equals("607") || wid.equals("608") || wid.equals("609") || wid.equals("620") || wid.equals("643") || wid.equals("644") || wid.equals("645") || wid.equals("646") || wid.equals("649") || wid.equals("690") || wid.equals("691") || wid.equals("692") || wid.equals("695") || wid.equals("696") || wid.equals("698") || wid.equals("699") || wid.equals("700") || wid.equals("701") || wid.equals("705") || wid.equals("707") || wid.equals("710") || wid.equals("711") || wid.equals("720") || wid.equals("721") || wid.equals("730") || wid.equals("732") || wid.equals("734") || wid.equals("740") || wid.equals("742") || wid.equals("747") || wid.equals("750") || wid.equals("752") || wid.equals("754") || wid.equals("756") || wid.equals("760") || wid.equals("767") || wid.equals("768") || wid.equals("769") || wid.equals("790") || wid.equals("791") || wid.equals("792") || wid.equals("795") || wid.equals("796") || wid.equals("798") || wid.equals("799") || wid.equals("800") || wid.equals("801") || wid.equals("802") || wid.equals("810") || wid.equals("812") || wid.equals("813") || wid.equals("820") || wid.equals("821") || wid.equals("822") || wid.equals("823") || wid.equals("824") || wid.equals("890") || wid.equals("891") || wid.equals("892") || wid.equals("895") || wid.equals("896") || wid.equals("898") || wid.equals("899") || wid.equals("900") || wid.equals("910") || wid.equals("920") || wid.equals("935") || wid.equals("940") || wid.equals("941") || wid.equals("942") || wid.equals("950") || wid.equals("970") || wid.equals("971") || wid.equals("972") || wid.equals("973") || wid.equals("985") || wid.equals("986") || wid.equals("990") || wid.equals("991") || wid.equals("992") || wid.equals("995") || wid.equals("996") || wid.equals("998") || wid.equals("999")) {
					// A type in this list gets the plain fin name. 574 is cleared again because it
					// is named only through one of its variants below.
					wsid = "mtxml.fin." + wid + ".2009";
					if (wid.equals("574"))
						wsid = null;
					// The variant check runs only when block 3 begins right after the closing
					// brace of block 2.
					if ((wid.equals("102") || wid.equals("103") || wid.equals("202") || wid.equals("205") || wid.equals("574")) && dataBuffer.length() > pos + 4 && dataBuffer.substring(pos + 1, pos + 4).equals("{3:")) {
						int pos1 = dataBuffer.indexOf("{119:", pos);
						int pos2 = dataBuffer.indexOf("}}", pos);
						// A "{119:" only counts if it lies before the first "}}" after pos. If
						// there is no "}}", pos2 is -1 and the plain name is kept. Once a 119
						// field is found, only the listed values give a name, so "{119:XYZ}" leads
						// to the not-determined error.
						if (pos1 != -1 && pos1 < pos2) {
							wsid = null;
							// check {119: for the 102, 103, 202, 205 and 574
							if (wid.equals("102")) {
								// check STP value of {119: }
								pos1 = dataBuffer.indexOf("{119:STP}", pos);
								if (pos1 != -1 && pos1 < pos2) {
									wsid = "mtxml.fin.102.STP.2009";
								}
							} else {
								if (wid.equals("103")) {
									// check STP value of {119: }
									pos1 = dataBuffer.indexOf("{119:STP}", pos);
									if (pos1 != -1 && pos1 < pos2) {
										wsid = "mtxml.fin.103.STP.2009";
									}
									// check REMIT value of {119: }
									pos1 = dataBuffer.indexOf("{119:REMIT}", pos);
									if (pos1 != -1 && pos1 < pos2) {
										wsid = "mtxml.fin.103.REMIT.2009";
									}
								} else {
									if (wid.equals("202")) {
										// check COV value of {119: }
										pos1 = dataBuffer.indexOf("{119:COV}", pos);
										if (pos1 != -1 && pos1 < pos2) {
											wsid = "mtxml.fin.202.COV.2009";
										}
									} else {
										if (wid.equals("205")) {
											// check COV value of {119: }
											pos1 = dataBuffer.indexOf("{119:COV}", pos);
											if (pos1 != -1 && pos1 < pos2) {
												wsid = "mtxml.fin.205.COV.2009";
											}
										} else { // MT574
											// check IRSLST value of {119: }
											pos1 = dataBuffer.indexOf("{119:IRSLST}", pos);
											if (pos1 != -1 && pos1 < pos2) {
												wsid = "mtxml.fin.574.IRSLST.2009";
											}
											// check W8BENO value of {119: }
											pos1 = dataBuffer.indexOf("{119:W8BENO}", pos);
											if (pos1 != -1 && pos1 < pos2) {
												wsid = "mtxml.fin.574.W8BENO.2009";
											}
										}
									}
								}
							}
						} // if 119
					} // MT 102 103 202 205 574 with block 3
				} // FIN Message
			}
		}
		// if wsid is null -> message not determined
		if (wsid == null) {
			// This covers every failed path: a short or malformed header, an unlisted type, a bare
			// 574, or an unrecognised 119 value. Each one ends in this error at position 0.
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}
		return wsid;
	} // end of identifyMessageFromString()
}
// end of class
