/*
 * Adapts the generic message editing and validation framework to SWIFT FIN and GPA messages, which
 * are held as XML trees under a FinMessage or GpaMessage root. It does this by overriding numbered
 * and named hooks. A hook handles the exit numbers, set names and format names it knows and passes
 * any other to the superclass. Most hooks read and write the message through the inherited api
 * object using path strings, and they register namespaces on it. The mt prefix that defaultSetting
 * registers is later read by getMtNameSpace and placed in the finger print that compareFingerPrint
 * checks. Many checks, prompts and literals are handed to helper classes together with api, this
 * and packageName. tidyUpErrorArgument renames generic errors to message rule names and strips
 * screen and helper steps from error paths before the superclass handles them.
 */
package com.ibm.dni.msgval.swiftFin2011;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.swiftFin2011.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * Each hook reads the current message through the inherited api field, so a method is only
 * meaningful once the framework has bound api to a message.
 */
public class UserExits extends MessageEditingAndValidationUserExits
{

	/**
	 * Allowed characters for the SWIFT set: the punctuation listed, a space, both letter cases and
	 * digits; characterSetCheck looks each input character up here with indexOf.
	 */
	private static final String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	/**
	 * Same as SWIFT but without lower-case letters, so a lower-case character fails the SWIFTUPPER
	 * check.
	 */
	private static final String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	/**
	 * The widest set; it adds more punctuation and carriage return and line feed, so multi-line
	 * text passes the SWIFTZ check.
	 */
	private static final String SWIFTZ = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";
	
	/**
	 * Localized display titles for the three custom sets, loaded once in the constructor and
	 * returned by characterSetGetTitle.
	 */
	private String CharacterSet_SWIFT;
	private String CharacterSet_SWIFTUPPER;
	private String CharacterSet_SWIFTZ;
	public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2011";
	public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2011";
	public static final String screenNameSpace = "urn:ibm:xsd:screen.2011";
	/**
	 * Saved-object key under which a sender logical terminal address may be stored; defaultSetting
	 * copies that value into Block1 when it is present.
	 */
	private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";
	/**
	 * Format name that getParser maps to the line parser and that isPackageForMessage returns for
	 * raw text messages.
	 */
	public static final String Swift_Text_View_Name = "SWIFTFIN";
	private static final String CLS = UserExits.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	/**
	 * Base name of the resource bundle that holds the localized character-set titles.
	 */
	public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2011.nls.Literals";

	public UserExits()
	{
		// The second argument is passed as true; registering SwiftValidationMessages here lets the
		// SWIFT-specific codes that this class raises be looked up later.
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
		
		// look up character sets for current locale
		Locale loc = Formatter.getDefaultLocale();
		// ResourceBundle.getBundle falls back through the locale chain to the base bundle and
		// throws MissingResourceException if no bundle is found, so a missing bundle makes the
		// constructor fail.
		ResourceBundle bundle = ResourceBundle.getBundle(NLS_Literals_Bundle, loc);
		
		// getString throws MissingResourceException for a missing key, so all three keys must
		// exist in the bundle or construction fails.
		CharacterSet_SWIFT       = bundle.getString("CharacterSet_SWIFT"); 
		CharacterSet_SWIFTUPPER  = bundle.getString("CharacterSet_SWIFTUPPER");
		CharacterSet_SWIFTZ      = bundle.getString("CharacterSet_SWIFTZ"); 
	}

	/**
	 * Registers a namespace URI under a prefix on the shared namespace table, so later path
	 * strings can use that prefix; the embedded-message lookups use it with prefixes built as imb
	 * plus the message type.
	 */
	protected void addNameSpace(String namespace, String prefix)
	{
		api.getNamespaces().addNamespace(new Namespace(namespace,prefix,"",false));
	}

	/**
	 * Only the names SWIFT, SWIFTUPPER and SWIFTZ are handled here, and any other name goes to the
	 * superclass. The check passes when every character of data is in the chosen set, so empty
	 * data returns true. For example, "abc" passes SWIFT but fails SWIFTUPPER at its first
	 * character.
	 */
	public boolean characterSetCheck(String data, String setName)  throws LocException {
		String set;
		if (setName.equals("SWIFT")) {
			set = SWIFT;
		}
		else if (setName.equals("SWIFTUPPER")) {
			set = SWIFTUPPER;
		}
		else if (setName.equals("SWIFTZ")) {
			set = SWIFTZ;
		}
		else {
			return super.characterSetCheck(data,setName);
		}
		// A linear scan that stops at the first character not found in the set.
		for (int i = 0 ; i < data.length() ; i++)
		{
			if (set.indexOf(data.charAt(i)) == -1)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the localized title for the three custom sets and the superclass title for any other
	 * name.
	 */
	public String  characterSetGetTitle(String setName) throws LocException {
		if (setName.equals("SWIFT")) {
			return CharacterSet_SWIFT;
		}
		if (setName.equals("SWIFTUPPER")) {
			return CharacterSet_SWIFTUPPER;
		}
		if (setName.equals("SWIFTZ")) {
			return CharacterSet_SWIFTZ;
		}
		return super.characterSetGetTitle(setName);
	}
	
	/**
	 * Exit 1 runs E76 and then Qualifiers against the same errorList, so errors from both are
	 * added in that order. Exit 2 runs E37. Any other number is passed up.
	 */
	public void checkBulkCrossFieldValidations(int iNumber,String controlData, String reference, List<ValidationError> errorList)  throws LocException{
		switch (iNumber)
		{
			case 1: 
			{
				E76.checkMessage(api, reference, errorList,controlData);
				Qualifiers.checkMessage(api,packageName,reference,errorList,controlData);
				break;
			}
			case 2: 
			{
				E37.check(api,controlData,reference,errorList);
				break;
			}
			default:
			{
				super.checkBulkCrossFieldValidations(iNumber,controlData,reference,errorList);
			}
		}
	}

	/**
	 * Delegates numbered user checks to CheckUser and passes this instance so the helper can call
	 * back into the other hooks.
	 */
	public Result checkUser(int iNumber,String controlDataString, String id, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String stringBeingChecked, int iCurrentPosition) throws LocException {
		return CheckUser.check(iNumber,controlDataString,id,api,this,packageName,reference,displayReference,passedVariables,stringBeingChecked,iCurrentPosition);
	}

	/**
	 * Delegates variable tests to VariableTest with the same api and package context.
	 */
	public Result checkVariable(String name, int iNumber, String controlDataString, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String string) throws LocException {
		return VariableTest.check(name,iNumber,controlDataString,api,this,packageName,reference,displayReference,passedVariables,string);
	}

	/*
	  Compares a previously taken finger print with the current one and reports
	  changes of message type, input/output identifier or home LT address.
	*/

	public ValidationError compareFingerPrint(String oldFingerPrint) throws LocException {
		// A null old print means nothing was recorded, so no change can be reported.
		if (oldFingerPrint == null) return null;
		// The print has the form identifier;namespace;homeLT; as built by getFingerPrint. The two
		// indexes mark the first two separators, and the last field ends one before the final
		// character, which drops the trailing separator. For example,
		// "I;urn:swift:xsd:fin.103.2011;;" gives the identifier I, that namespace, and an empty
		// home LT.
		int i = oldFingerPrint.indexOf(';');
		int j = oldFingerPrint.indexOf(';',i+1);
		String oldInputOutputIdentifier = oldFingerPrint.substring(0,i);
		String oldType = oldFingerPrint.substring(i+1,j);
		String oldHomeLT = oldFingerPrint.substring(j+1,oldFingerPrint.length()-1);

		// The current print is parsed the same way, so both sides must come from getFingerPrint.
		String newFingerPrint = getFingerPrint();
		i = newFingerPrint.indexOf(';');
		j = newFingerPrint.indexOf(';',i+1);
		String newInputOutputIdentifier = newFingerPrint.substring(0,i);
		String newType = newFingerPrint.substring(i+1,j);
		String newHomeLT = newFingerPrint.substring(j+1,newFingerPrint.length()-1);

		// A change of message namespace is always reported, and it is checked first, so it wins
		// when several parts have changed.
		if (! oldType.equals(newType)) {
			return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null, null);
		}
		if (! oldInputOutputIdentifier.equals(" ")) {
			if (! oldInputOutputIdentifier.equals(newInputOutputIdentifier)) {
				return new ValidationError(SwiftValidationMessages.ERROR_FIN2011_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, null, null);
			}
		}
		// The home LT is compared only when the old value was a full 12-character address;
		// getFingerPrint stores an empty string for any other length.
		if (oldHomeLT.length() == 12) {
			if (! oldHomeLT.equals(newHomeLT)) {
				return new ValidationError(SwiftValidationMessages.ERROR_FIN2011_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0, null, null);
			}
		}
		return null;
	}

	/**
	 * Passes structural change notifications, such as child counts before and after and whether
	 * the change is a write, to ContentChange.
	 */
	public void contentChange(int iNumber, String controlDataString, String nodeReference, String sequenceNumberPath, int iNumberOfChildrenBefore, int iNumberOfChildrenAfter, boolean fWriteOperation) throws LocException {
		ContentChange.contentChange(api,packageName,iNumber,controlDataString,nodeReference,sequenceNumberPath,iNumberOfChildrenBefore,iNumberOfChildrenAfter,fWriteOperation);
	}

	public String deEdit(int iNumber,String controlData, String reference, String input) throws LocException {
		switch (iNumber) {
			case 1:
				// Exit 1 pads an address to 12 characters, but only when the enclosing
				// Application_Header holds a three-digit message type that does not start with 0;
				// otherwise the input is returned unchanged.
				String mt = api.read(reference + "/ancestor::Application_Header/Message_Type/#text");
				if ( mt == null || mt.length() != 3 || mt.charAt(0) == '0') return input;
				// Worked cases: an 8-character "ABCDEFGH" becomes "ABCDEFGHXXXX", a 9-character
				// input gets "XXX" appended, and an 11-character "ABCDEFGHJKL" becomes
				// "ABCDEFGHXJKL" with X inserted at position 8. Any other length is returned as
				// is.
				if (input.length() == 8) return input + "XXXX";
				if (input.length() == 9) return input + "XXX";
				if (input.length() == 11) return input.substring(0,8) + "X" + input.substring(8,11);
				return input;
			// Exit 2 is an identity de-edit; any number other than 1 and 2 is handled by the
			// superclass.
			case 2:
				return input;
			default:
				return super.deEdit(iNumber,controlData,reference,input);
		}
	}
	
	/**
	 * Fills the default Block1, Block2 and Block3 values of a new message after the superclass
	 * defaults. The file is the root name and parm selects a field 119 variant. Characters 3 to 5
	 * of type are taken as the three-digit message type.
	 */
	public void defaultSetting(String file, String parm, String type) throws LocException {
		super.defaultSetting(file,parm,type);
		// Block5 receives only the superclass defaults, and the header writes below are skipped.
		if (file.equals("Block5")) {
			return;
		}
		String senderLT = (String) api.getSavedObject(SenderLT_Key);
		String mt = type.substring(3,6);
		// GpaMessage and any root other than FinMessage use the gpa namespace prefix and get no
		// priority and no field 119.
		String mtPrefix = "gpa";
		String messagePriority = null;
		String field119 = null;
		if (file.equals("FinMessage")) {
			mtPrefix = "fin";
			// FIN messages whose type starts with 0 get priority S; all other FIN types get N.
			if (mt.charAt(0) == '0') {
				messagePriority = "S";
			}
			else {
				messagePriority = "N";
			}
			// Only these parm codes add a field 119 value, which also becomes part of the
			// namespace. For example, parm FIN103S with type 103 gives
			// urn:swift:xsd:fin.103.STP.2011 and writes STP to Block3/F119.
			if (parm.equals("FIN102S") || parm.equals("FIN103S")) {
				field119 = "STP";
			}
			else if (parm.equals("FIN103R")) {
				field119 = "REMIT";
			}
			else if (parm.equals("FIN202C") || parm.equals("FIN205C")) {
				field119 = "COV";
			}
			else if (parm.equals("FIN574I")) {
				field119 = "IRSLST";
			}
			else if (parm.equals("FIN574W")) {
				field119 = "W8BENO";
			}
		}
		String namespace = "urn:swift:xsd:" + mtPrefix + "." + mt;
		if (field119 != null) {
			namespace += "." + field119;
		}
		namespace += ".2011";
		// Registers the built namespace under the prefix mt, which is the prefix that
		// getMtNameSpace and therefore getFingerPrint read back later.
		Namespace ns = new Namespace(namespace,"mt","",false);
		api.getNamespaces().addNamespace(ns);
		// The application identifier is A for GpaMessage and F for every other root, including
		// FinMessage.
		String applicationIdentifier = "F";
		if (file.equals("GpaMessage")) {
			applicationIdentifier = "A";
		}
		api.write("/mtmsg:" + file + "/Block1/ApplicationIdentifier/#text",applicationIdentifier);
		api.write("/mtmsg:" + file + "/Block1/ServiceIdentifier/#text","01");
		if (senderLT != null) {
			api.write("/mtmsg:" + file + "/Block1/LogicalTerminalAddress/#text",senderLT);
		}
		// Session and sequence numbers start as zero strings of fixed width, four and six digits.
		api.write("/mtmsg:" + file + "/Block1/SessionNumber/#text","0000");
		api.write("/mtmsg:" + file + "/Block1/SequenceNumber/#text","000000");
		// New messages are always created as input messages, so the fingerprint later records I.
		api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text","I");
		api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text",mt);
		if (messagePriority != null) {
			api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text",messagePriority);
		}
		if (field119 != null) {
			api.write("/mtmsg:" + file + "/Block3/F119/#text",field119);
		}
	}

	/**
	 * Exits 1 and 2 leave the input unchanged; other numbers are handled by the superclass.
	 */
	public String edit(int iNumber,String controlData, String reference, String input) throws LocException {
		
		switch (iNumber) {
			case 1:
				return input;
			case 2:
				return input;
			default:
				return super.edit(iNumber,controlData,reference,input);
		}
	}
	
	
	/**
	 * Builds the identifier;namespace;homeLT; string that compareFingerPrint parses. The root is
	 * GpaMessage when the definition name contains GpaMessage and FinMessage otherwise.
	 */
	public String getFingerPrint() throws LocException {
		String type = api.getDefinition().getNameSpacedName();
		String message = "/mtmsg:FinMessage";
		if (type.indexOf("GpaMessage") != -1) {
			message = "/mtmsg:GpaMessage";
		}
		String homeLT = api.read(message + "/Block1/LogicalTerminalAddress/#text");
		String inputOutputIdentifier = api.read(message + "/Block2/(InputIdentifier|OutputIdentifier)/#text");
		if (inputOutputIdentifier == null || (! inputOutputIdentifier.equals("I") && ! inputOutputIdentifier.equals("O"))) {
			inputOutputIdentifier = " ";
		}
		// Only a 12-character address is kept; null or any other length becomes an empty string,
		// which tells compareFingerPrint to skip the address check.
		if (homeLT == null || homeLT.length() != 12) {
			homeLT = "";
		}
		return inputOutputIdentifier + ";" + getMtNameSpace() + ";" + homeLT + ";";
	}

	public String getLiteral(int iNumber,String controlDataString, String reference) throws LocException {
		return DisplayLiteral.getLiteral(api,packageName,iNumber,controlDataString,reference);
	}

	/**
	 * Returns the first direct child whose local name equals name, or null when node is null or no
	 * child matches. Children with no local name, such as text nodes, are skipped.
	 */
	public static Node getNamedChildNode(Node node, String name) {
		if (node == null) return null;
		for (Node child = node.getFirstChild() ; child != null ; child = child.getNextSibling()) {
			String childName = child.getLocalName();
			if (childName != null && childName.equals(name)) return child;
		}
		return null;
	}

	/**
	 * Returns the URI registered for the prefix mt, or an empty string when the lookup throws for
	 * any reason, for example when no mt prefix has been registered.
	 */
	public String getMtNameSpace() {
		try {
			return api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
		} catch (Exception e) {
		}
		return "";
	}
	

	/**
	 * Returns the value of the first child node, which is the text of an element whose first child
	 * is text. Null input, no children, or a first child with a null value (such as an element)
	 * all give an empty string.
	 */
	public static String getText(Node node) {
		String result = null;
		if (node != null && node.hasChildNodes()) {
			result = node.getFirstChild().getNodeValue();
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * Finds the Block4 definition, resolves its child definitions against the message, and returns
	 * the tooltip key of the first element inside the document. A generic Any document has no key,
	 * so null is returned.
	 */
	public LiteralKey getMessageToolTipKey() throws LocException {
		Field mtmsg = api.getDefinition();
		String reference = "/mtmsg:FinMessage";
		if (mtmsg.getNameSpacedName().indexOf("GpaMessage") != -1) {
			reference = "/mtmsg:GpaMessage";
		}
		try {
			List<MsgDef> contents = mtmsg.getContents();
			// Block4 is normally the fourth content entry. When that entry is Block5, the third
			// entry is taken as Block4 instead.
			Field block4 = (Field) contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2011\":Block5")) {
				block4 = (Field) contents.get(2);
			}
			List<MsgDef> block4Contents = block4.getChildDefinitions(api,reference + "/Block4");
			Object document = block4Contents.get(0);
			if (document instanceof Any) {
				return null;
			}
			// The document's first content entry is taken as the message element that carries the
			// key.
			Field message = (Field) ((Field)document).getContents().get(0);
			return message.getToolTipKey();
		} catch (Exception e) {
			Object[] errorValues = {"getMessageNlsToolTipKey failed to find docoument"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
	}

	/**
	 * Follows the same Block4 lookup as getMessageToolTipKey. For a generic Any document it builds
	 * a key from the literals bundle named by the message type from getMessageType; otherwise it
	 * uses the document definition's own title key.
	 */
	public LiteralKey getMessageTitleKey() throws LocException {
		Field message = api.getDefinition();
		String reference = "/mtmsg:FinMessage";
		if (message.getNameSpacedName().indexOf("GpaMessage") != -1) {
			reference = "/mtmsg:GpaMessage";
		}
		try {
			List<MsgDef> contents = message.getContents();
			Field block4 = (Field) contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2011\":Block5")) {
				block4 = (Field) contents.get(2);
			}
			List<MsgDef> block4Contents = block4.getChildDefinitions(api,reference + "/Block4");
			Object document = block4Contents.get(0);
			if (document instanceof Any) {
				String mt  = getMessageType();
				return new LiteralKey("com/ibm/dni/msgval/swiftFin2011/nls/literals",mt);
			}
			return ((Field)document).getMessageTitleKey();
		} catch (Exception e) {
			Object[] errorValues = {"getMessageTitleKey failed to find docoument"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
	}

	/**
	 * Uses the same Block4 lookup as the two key methods. A typed document returns its definition
	 * type directly.
	 */
	public String getMessageType() throws LocException {
		Field message = api.getDefinition();
		String reference = "/mtmsg:FinMessage";
		if (message.getNameSpacedName().indexOf("GpaMessage") != -1) {
			reference = "/mtmsg:GpaMessage";
		}
		try {
			List<MsgDef> contents = message.getContents();
			Field block4 = (Field) contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2011\":Block5")) {
				block4 = (Field) contents.get(2);
			}
			List<MsgDef> block4Contents = block4.getChildDefinitions(api,reference + "/Block4");
			Object document = block4Contents.get(0);
			// For a generic document the type is built from the header instead: FIN or GPA from
			// the Block1 application identifier, then the Block2 message type, so F with 103 gives
			// "FIN103". A null application identifier throws inside the try and is reported as a
			// programming error.
			if (document instanceof Any) {
				String type = null;
				String messageType = api.read(reference + "/Block2/NodelessChoice1/NodelessSequence1/MessageType");
				String applicationIdentifier = api.read(reference + "/Block1/ApplicationIdentifier");
				if (applicationIdentifier.equals("F")) {
					type = "FIN";
				}
				else {
					type = "GPA";
				}
				return type + messageType;
			}
			return ((Field)document).getType();
		} catch (Exception e) {
			Object[] errorValues = {"getMessageType failed to find docoument"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
	}

	/**
	 * Maps the three known format names to parsers; the two XML names differ only in the final
	 * flag. Any other name raises ERROR_UNKNOWN_PARSER_1 with the name as its argument.
	 */
	public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
		if (formatName.equals("SWIFTFIN") )  {
			return new LineParser(api,this);
		}
		if (formatName.equals("XML")) {
			return new XMLParser(api,this,packageName,false);
		}
		if (formatName.equals("XML_BEAUTIFIED")) {
			return new XMLParser(api,this,packageName,true);
		}
		Object[] errorValues = {formatName};
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,errorValues);
	}

	/**
	 * Adds SWIFTFIN ahead of the names that the superclass contributes.
	 */
	public void getFormatNames(List<String> names) {
		names.add("SWIFTFIN");
		super.getFormatNames(names);
	}

	/**
	 * Prompt lists come from GetPrompts, which is also given the location of system definitions.
	 */
	public List<CodeWord> getPrompts(int iNumber, String referenceOfPrompt, String locationOfSystemDefinitions) throws LocException {
		return GetPrompts.getPrompts(iNumber,referenceOfPrompt,api,packageName,locationOfSystemDefinitions);
	}

	/**
	 * Resolves a variable from the message. The reference builder is extended in place by exits 1
	 * and 4, so the caller sees the longer path afterwards. Exit 3 works on the reference as it
	 * was on entry.
	 */
	public String getVariable(int iNumber,String controlData,StringBuilder reference) throws LocException {
		String ref = reference.toString();
		switch ( iNumber ) {
			case 1:
				String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
				// For Correspondent the Block2 destination address is preferred. Otherwise the
				// answer is the 9-character LT identifier from the message input reference with
				// its branch code appended. If either part is missing, or the identifier is not 9
				// characters long, the result is null.
				if (controlData.equals("Correspondent")) {
					String receiver = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
					if (receiver != null) return receiver;
					String LTIdentifier = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
					if (LTIdentifier == null || LTIdentifier.length() != 9) return null;
					String BranchCode = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
					if (BranchCode == null) return null;
					return LTIdentifier + BranchCode;
				}
				// Any other controlData must contain a newline: the text before it is the field
				// step and the text after it is an optional further path. For example,
				// "F20\nValue" appends /F20 and then /Value.
				int index = controlData.indexOf("\n");
				String field = controlData.substring(0,index);
				String remainder = controlData.substring(index+1,controlData.length());
				reference.append("/" + field);
				// In the formatted view the value sits inside a screen element. The SWIFT-prefixed
				// element is used when one exists under the field; otherwise the alternative
				// screen element is used.
				if ( editorView != null && editorView.equals("FormattedView")) {
					if (api.numberOf("screen:SWIFT" + field,reference.toString()) != 0) {
						reference.append("/screen:SWIFT" + field);
					}
					else {
						reference.append("/screen:IBM" + field);
					}
				}
				if (remainder.length() > 0) {
					reference.append("/" + remainder);
				}
				return api.read(reference.toString());
			case 4:
				// Exit 4 rebuilds one line of a narrative field. In the formatted view it reads
				// that line directly from the F72 screen narrative, where controlData is the line
				// number.
				editorView = (String) api.getSavedObject("ComIbmDni:editorView");
				if ( editorView != null && editorView.equals("FormattedView")) {
					reference.append("/screen:IBMF72/Narrative/Line["+controlData+"]/#text");
					return api.read(reference.toString() );
				}
				String codeReference;
				String narrativeReference;
				if (controlData.equals("1")) {
					reference.append("/Narrative/Line1");
					codeReference = reference.toString() + "/Code/#text";
					narrativeReference = reference.toString() + "/Narrative/#text";
				}
				else {
					reference.append("/Narrative/Line2to6[" + Integer.toString(Integer.parseInt(controlData)-1) + "]");
					String narrative1 = api.read(reference.toString() + "/NodelessSequence1/Narrative1/#text");
					// A continuation line is returned as "//" followed by its text, and code and
					// narrative are not read.
					if (narrative1 != null) return "//" + narrative1;
					codeReference = reference.toString() + "/NodelessSequence2/Code/#text";
					narrativeReference = reference.toString() + "/NodelessSequence2/Narrative2/#text";
				}
				String code = api.read(codeReference);
				String narrative = api.read(narrativeReference);
				// With no code and no text the line does not exist. A code is wrapped in slashes
				// and a missing code becomes "//". For example, code ACC with text ABC gives
				// "/ACC/ABC", and code ACC alone gives "/ACC/".
				if (code == null && narrative == null) return null;
				if (code == null) {
					code = "//";
				}
				else {
					code = "/" + code + "/";
				}
				if (narrative == null) return code;
				return code + narrative;
			case 5:
				// Exit 5 splits the value at its first slash: controlData "1" returns the part
				// before it and any other value returns the part after it. "ABC/DEF" gives ABC or
				// DEF, "ABC/" gives an empty second part, and a value with no slash is all part
				// one.
				String data = api.read(reference.toString());
				if (data == null) return "";
				index = data.indexOf('/');
				if (index != -1) {
					if (controlData.equals("1")) return data.substring(0,index);
					if (index == data.length() -1) return "";
					return data.substring(index+1,data.length());
				}
				else {
					if (controlData.equals("1")) return data;
					return "";
				}
			case 3:
				// Exit 3 counts the nodes matching the reference without its leading character,
				// evaluated from the root. A reference shorter than two characters counts as zero.
				if (ref.length() < 2) return "0";
				return Integer.toString(api.numberOf(ref.substring(1,ref.length()),"/"));
		}
		// Any exit number not handled above, including 2, is logged as severe and raised as an
		// unknown user exit error.
		Object[] errorValues = {"GetVariable.getVariable",Integer.toString(iNumber)};
		LOGGER.logp(Level.SEVERE,CLS,"getVariable",ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),errorValues);
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2,errorValues);
	}

	/**
	 * Returns the definition name to use for an embedded message or screen part at the reference,
	 * or null when nothing applies. Exits 1, 2, 4, 5 and 6 act only in the formatted view, and
	 * exits 5 and 6 also register the embedded message's namespace.
	 */
	public String identifyImbeddedMessageName(int iNumber,String controlData,String reference,String input,int iCurrentPosition,String operationForReference)  throws LocException{
		switch (iNumber) {
			case 1 : 
				try {
					String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
					if (editorView == null) return null;
					if (! editorView.equals("FormattedView")) return null;
					// An empty controlData means the field name is cut from the reference, from
					// just after the last screen-element prefix up to the next '[' or the end of
					// the reference.
					String field = controlData;
					if (field.length() == 0) {
						int i = reference.lastIndexOf("IBMS");
						int j = reference.indexOf('[',i);
						if (j == -1) {
							j = reference.length();
						}
						field = reference.substring(i+4,j);
					}
					String name;
					// The SWIFT-prefixed screen definition is chosen when the operation reference
					// names a SWIFT screen element or such a node already exists under the
					// reference; otherwise the alternative screen definition is used.
					if (operationForReference != null && operationForReference.indexOf("\"urn:ibm:xsd:screen.2011\":SWIFT") != -1) {
						name = packageName + "/SWIFT" + field;
					}
					else if (api.numberOf("screen:SWIFT" + field,reference) != 0) {
						name = packageName + "/SWIFT" + field;
					}
					else {
						name = packageName + "/IBM" + field;
					}
					// For F22 the namespace of the reference's last step is looked up by its
					// prefix, and message types 600 and 601 get a distinct definition with the
					// suffix _1.
					if (controlData.equals("F22")) {
						String prefix = reference.substring(reference.lastIndexOf('/')+1,reference.lastIndexOf(':'));
						String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix(prefix).getNamespace();
						if (namespace.indexOf("fin.600") != -1 || namespace.indexOf("fin.601") != -1) {
							name += "_1";
						}
					}
					return name;
				}
				catch (Exception e) {
					return null;
				}
			case 2:
				String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
				if ( editorView != null && editorView.equals("FormattedView")) {
					return packageName + "/" + controlData;
				}
				return null;
			case 3:
				// Exit 3 picks a namespace: for MT021 and MT096 references it takes the first one
				// whose prefix contains imb, registered for embedded messages, and for others the
				// one with prefix mt. The loop stops at the first match.
				List<Namespace> namespaces = api.getNamespaces().getNamespaces();
				String namespace = null;
				for (int i=0 ; i < namespaces.size() && namespace == null ; i++) {
					Namespace ns = namespaces.get(i);
					String prefix = ns.getPrefix();
					if (reference.indexOf("MT021") != -1 || reference.indexOf("MT096") != -1) {
						if (prefix.indexOf("imb") != -1) {
							namespace = ns.getNamespace();
						}
					}
					else if (prefix.equals("mt")){
						namespace = ns.getNamespace();
					}
				}
				if (namespace == null) return null;
				// The first 14 characters are the "urn:swift:xsd:" prefix, so
				// "urn:swift:xsd:fin.103.2011" gives fin.103.2011. The five listed types return
				// null.
				String name = namespace.substring(14,namespace.length());
				if (name.equals("fin.035.2011") || 
					name.equals("fin.048.2011") || 
					name.equals("fin.049.2011") || 
					name.equals("gpa.043.2011") || 
					name.equals("gpa.049.2011")) {
					return null;
				}
				return packageName + "/" + name;
			case 4:
				editorView = (String) api.getSavedObject("ComIbmDni:editorView");
				if ( editorView != null && editorView.equals("FormattedView")) {
					return packageName + "/Trailers";
				}
				return null;
			case 5:
				editorView = (String) api.getSavedObject("ComIbmDni:editorView");
				if ( editorView != null && editorView.equals("FormattedView")) {
					// Exit 5 first looks at the NOTAGa sibling. If it has exactly one child that
					// is not itself a NOTAG node, the definition name is taken from the quoted
					// namespace in that child's name. For example,
					// "\"urn:swift:xsd:fin.103.2011\":Document" gives fin.103.2011.
					String parentReference = reference.substring(0,reference.lastIndexOf("/"));
					List<String> imbedded = api.getNamesOfChildNodes(parentReference + "/NOTAGa");
					if (imbedded.size() == 1) {
						String child = imbedded.get(0);
						if (child.indexOf("NOTAG") != -1) return null;
						int i = child.lastIndexOf('\"');
						return packageName + "/" + child.substring(15,i);
					}
					// Otherwise the type comes from the F11R or F11S MT number. A missing number
					// and 574 give null, and 202 and 205 map to their COV variant.
					String mt = api.read(parentReference + "/F11a/(F11R|F11S)/MTNumber/#text");
					String prefix = mt;
					if (mt == null || mt.equals("574")) return null;
					if (mt.equals("202") || mt.equals("205")) {
						mt += ".COV";
					}
					String definitionName = packageName + "/fin." + mt + ".2011";
					// getObject is used to test that the definition exists; if it throws, the exit
					// returns null and registers nothing.
					try {
						api.getObject(definitionName);
					}
					catch (Exception e) {
						return null;
					}
					// The prefix keeps the plain number, captured before .COV was added. For 202
					// the namespace urn:swift:xsd:fin.202.COV.2011 is registered as imb202.
					addNameSpace("urn:swift:xsd:fin." + mt + ".2011","imb" + prefix);
					return definitionName;
				}
				return null;
			case 6:
				editorView = (String) api.getSavedObject("ComIbmDni:editorView");
				if ( editorView != null && editorView.equals("FormattedView")) {
					if (input != null) {
						try {
							// With raw text, the header blocks are scanned from the current
							// position. An A after "{1:" selects gpa, and the three characters
							// after the I/O flag in "{2:" are the type.
							int i = input.indexOf("{1:",iCurrentPosition);
							if (i == -1) return null;
							String finGpa = "fin";
							if (input.charAt(i+3) == 'A') {
								finGpa = "gpa";
							}
							i = input.indexOf("{2:",iCurrentPosition);
							String mt = input.substring(i+4,i+7);
							i = input.indexOf('}',i);
							// If block 3 follows block 2 it is skipped up to its closing "}}". An
							// embedded message whose next block starts "{421" is not resolved.
							if (input.substring(i+1,i+4).equals("{3:")) {
								i = input.indexOf("}}",i) + 1;
							}
							if (input.substring(i+1,i+5).equals("{421")) return null;
							// The 119 tags are searched from the current position to the end of
							// the input, and each one found adds its suffix. For example, 103 with
							// {119:STP becomes 103.STP.
							if (mt.equals("102") && input.indexOf("{119:STP",iCurrentPosition) != -1) {
								mt += ".STP";
							}
							if (mt.equals("103")) {
								if (input.indexOf("{119:STP",iCurrentPosition) != -1) {
									mt += ".STP";
								}
								if (input.indexOf("{119:REMIT",iCurrentPosition) != -1) {
									mt += ".REMIT";
								}
							}
							if (mt.equals("202") || mt.equals("205")) {
								if (input.indexOf("{119:COV",iCurrentPosition) != -1) {
									mt += ".COV";
								}
							}
							if (mt.equals("574")) {
								if (input.indexOf("{119:IRSLST",iCurrentPosition) != -1) {
									mt += ".IRSLST";
								}
								if (input.indexOf("{119:W8BENO",iCurrentPosition) != -1) {
									mt += ".W8BENO";
								}
							}
							String definitionName = packageName + "/" + finGpa + "." + mt + ".2011";
							try {
								api.getObject(definitionName);
							}
							catch (Exception e) {
								return null;
							}
							// Here the prefix includes any suffix, such as imb103.STP. The
							// returned name is the generic GpaMessage or FinMessage definition,
							// not the type itself.
							addNameSpace("urn:swift:xsd:" + finGpa + "." + mt + ".2011","imb" + mt);
							if (finGpa.equals("gpa")) {
								return packageName + "/GpaMessage";
							}
							return packageName + "/FinMessage";
						}
						catch (Exception e) {
							return null;
						}
					}
					// Without input text, an existing first child names the definition. With no
					// children, the type has to be recovered from the operation reference.
					List<String> child = api.getNamesOfChildNodes(reference);
					if (child.size() == 0) {
						if (operationForReference == null) return null;
						int i = reference.lastIndexOf("/");
						String retrievalName = "RetrievedMessage";
						// The retrieval element is OriginalMessage when controlData is 096 and
						// RetrievedMessage otherwise. Its nesting depth is the number of times it
						// occurs in the reference.
						if (controlData.equals("096")) {
							retrievalName = "OriginalMessage";
						}
						try {
							i = reference.indexOf(retrievalName);
							int depth = 0;
							while (i != -1) {
								depth++;
								i = reference.indexOf(retrievalName,i+1);
							}
							i = 0;
							// The occurrence of the same depth is found in the operation
							// reference, then the next slash. From that slash, fin or gpa is read
							// 22 characters on and the type runs from 26 characters on up to
							// ".2011".
							for (int j = 1; j <= depth && i != -1; j++) {
								i = operationForReference.indexOf(retrievalName,i+1);
							}
							i = operationForReference.indexOf("/",i+1);
							String finGpa = operationForReference.substring(i+22,i+25);
							String mt = operationForReference.substring(i+26,operationForReference.indexOf(".2011",i+2));
							String definitionName = packageName + "/" + finGpa + "." + mt + ".2011";
							try {
								api.getObject(definitionName);
							}
							catch (Exception e) {
								return null;
							}
							addNameSpace("urn:swift:xsd:" + finGpa + "." + mt + ".2011","imb" + mt);
							if (finGpa.equals("gpa")) {
								return packageName + "/GpaMessage";
							}
							return packageName + "/FinMessage";
						}
						catch (Exception e) {
							return null;
						}
					}
					String document = child.get(0);
					// Children whose names contain headera or Choice3 are not embedded documents,
					// so the exit returns null. Otherwise the text after the last colon is used as
					// the definition name.
					if (document.indexOf("headera") != -1 || document.indexOf("Choice3") != -1) return null;
					int i = document.lastIndexOf(':');
					return packageName + "/" + document.substring(i+1,document.length());
				}
				return null;
			default:
				return super.identifyImbeddedMessageName(iNumber,controlData,reference,input,iCurrentPosition,operationForReference);
		}
	}

	public boolean isFormattedViewSupported() {
		return true;
	}

	/**
	 * Guesses the format of a whole message text: text starting "{1:" is the SWIFTFIN text view.
	 * XML whose first element is FinMessage and whose text contains the quoted mtmsg namespace is
	 * XML_BEAUTIFIED. Everything else, including a GpaMessage root, returns null.
	 */
	public static String isPackageForMessage(String message) {
		if (message.length() >= 3 && message.substring(0,3).equals("{1:")) {
			return Swift_Text_View_Name;
		}
		int i = findPositionOfNextNode(message,0);
		if (i == -1) return null;
		String nodeName = getNodeName(message,i);
		if (! nodeName.equals("FinMessage")) return null;
		if (message.indexOf("\"urn:swift:xsd:mtmsg.2011\"") != -1) {
			return "XML_BEAUTIFIED";
		}
		return null;
	}

	/**
	 * Returns the index of the first '<' that starts an element, skipping "<?...?>" and
	 * "<!--...-->". When one of these has no terminator, the result is -1. After a skip, i sits on
	 * the terminator's first character and the loop steps past it.
	 */
	private static int findPositionOfNextNode(String message, int i) {
		while ( i < message.length()) {
			if (message.startsWith("<?",i)) {
				i = message.indexOf("?>",i);
			}
			else if (message.startsWith("<!--",i)) {
				i = message.indexOf("-->",i);
			}
			else if (message.substring(i,i+1).equals("<")) {
				return i;
			}
			if (i == -1) return -1;
			i++;
		}
		return -1;
	}

	/**
	 * The element name ends at the first space or '>', whichever comes first. Any namespace prefix
	 * is dropped, and a trailing '/' from a self-closing tag is removed. For example,
	 * "<mtmsg:FinMessage xmlns=..." gives FinMessage.
	 */
	private static String getNodeName(String message, int i) {
		int space = message.indexOf(' ',i);
		int bar = message.indexOf('>',i);
		if (space == -1 || (bar < space && bar != -1) ) {
			space = bar;
		}
		String name = message.substring(i+1,space);
		space = name.indexOf(':');
		if (space != -1) {
			name = name.substring(space+1,name.length());
		}
		if (name.charAt(name.length()-1) == '/') {
			return name.substring(0,name.length()-1);
		}
		return name;
	}
	
    /**
     * Every bracketed index is removed first, so "/F32A[1]/Amount[2]" is tested as "/F32A/Amount".
     * The result is true when the path contains one of the listed field tags, in some cases only
     * together with a listed sub-element name. Matching is by substring, so "F19" also matches
     * paths containing F19A or F19B.
     */
    public boolean isRetype(String reference) throws LocException {
    	StringBuilder ref = new StringBuilder(reference);
    	for (int index = ref.indexOf("[") ; index != -1 ; index = ref.indexOf("[")) {
    		int end = ref.indexOf("]",index);
    		ref.delete(index,end+1);
    	}
    	String fieldName = ref.toString();                                
		if (fieldName.indexOf("F13K") != -1 && fieldName.indexOf("Quantity") != -1 ||
		fieldName.indexOf("F19") != -1 || fieldName.indexOf("F19A") != -1 || fieldName.indexOf("F19B") != -1 ||
		fieldName.indexOf("F32A") != -1 || fieldName.indexOf("F32B") != -1 || fieldName.indexOf("F32C") != -1 ||
		fieldName.indexOf("F32D") != -1 || fieldName.indexOf("F32E") != -1 || fieldName.indexOf("F32F") != -1 || fieldName.indexOf("F32G") != -1 || fieldName.indexOf("F32H") != -1 || fieldName.indexOf("F32J") != -1 ||
		fieldName.indexOf("F32K") != -1 && fieldName.indexOf("Currency") != -1 ||  fieldName.indexOf("F32K") != -1 && fieldName.indexOf("Amount") != -1  ||  fieldName.indexOf("F32M") != -1 || fieldName.indexOf("F32N") != -1 || fieldName.indexOf("F32P") != -1 || fieldName.indexOf("F32R") != -1 || fieldName.indexOf("F32U") != -1 ||
		fieldName.indexOf("F33A") != -1 || fieldName.indexOf("F33B") != -1 || fieldName.indexOf("F33C") != -1 ||
		fieldName.indexOf("F33D") != -1 || fieldName.indexOf("F33E") != -1 || fieldName.indexOf("F33F") != -1 || fieldName.indexOf("F33G") != -1 || fieldName.indexOf("F33J") != -1 ||
		fieldName.indexOf("F33K") != -1 && fieldName.indexOf("Currency") != -1 ||  fieldName.indexOf("F33K") != -1 && fieldName.indexOf("Amount") != -1  ||  fieldName.indexOf("F33N") != -1 || fieldName.indexOf("F33P") != -1 || fieldName.indexOf("F33R") != -1 || fieldName.indexOf("F33S") != -1 || fieldName.indexOf("F33T") != -1 ||
		fieldName.indexOf("F34A") != -1 || fieldName.indexOf("F34B") != -1 || fieldName.indexOf("F34E") != -1 || fieldName.indexOf("F34F") != -1 || fieldName.indexOf("F34J") != -1 || fieldName.indexOf("F34N") != -1 ||
		fieldName.indexOf("F34P") != -1 || fieldName.indexOf("F34R") != -1 ||
		fieldName.indexOf("F35A") != -1 && fieldName.indexOf("Quantity") != -1 || fieldName.indexOf("F35H") != -1 || fieldName.indexOf("F35N") != -1 && fieldName.indexOf("Quantity") != -1 || fieldName.indexOf("F35S") != -1 && fieldName.indexOf("Quantity") != -1 ||
		fieldName.indexOf("F35U") != -1 && fieldName.indexOf("Currency") != -1 || fieldName.indexOf("F35U") != -1 && fieldName.indexOf("Price") != -1 || (fieldName.indexOf("F36") != -1 && fieldName.indexOf("F36A") == -1 && fieldName.indexOf("F36B") == -1 && fieldName.indexOf("F36C") == -1 && fieldName.indexOf("F36E") == -1) || (fieldName.indexOf("F36A") != -1) ||
		(fieldName.indexOf("F36B") != -1 && fieldName.indexOf("Quantity") != -1 && fieldName.indexOf("QuantityTypeCode") == -1) || (fieldName.indexOf("F36E") != -1 && fieldName.indexOf("Quantity") != -1 && fieldName.indexOf("QuantityTypeCode") == -1) ||
		fieldName.indexOf("F37G") != -1 || fieldName.indexOf("F37H") != -1 || fieldName.indexOf("F37K") != -1 || fieldName.indexOf("F37L") != -1 || fieldName.indexOf("F37M") != -1 || fieldName.indexOf("F37P") != -1 || fieldName.indexOf("F37R") != -1 || fieldName.indexOf("F37U") != -1 ||
		fieldName.indexOf("F39P") != -1 && fieldName.indexOf("Currency") != -1 || fieldName.indexOf("F39P") != -1 && fieldName.indexOf("Amount") != -1 ||
		fieldName.indexOf("F61") != -1 && fieldName.indexOf("Price") != -1 || fieldName.indexOf("F60F") != -1 || fieldName.indexOf("F60M") != -1 || fieldName.indexOf("F62F") != -1 || fieldName.indexOf("F62M") != -1 || fieldName.indexOf("F64") != -1 || fieldName.indexOf("F65") != -1 || fieldName.indexOf("F71F") != -1 || fieldName.indexOf("F71G") != -1 || fieldName.indexOf("F71H") != -1 || fieldName.indexOf("F71J") != -1 || fieldName.indexOf("F71K") != -1 ||
		fieldName.indexOf("F90B") != -1 && fieldName.indexOf("CurrencyCode") != -1 || fieldName.indexOf("F90B") != -1 && fieldName.indexOf("Price") != -1 ||
		fieldName.indexOf("F90C") != -1 || fieldName.indexOf("F90D") != -1 ||
		fieldName.indexOf("F90F") != -1 && fieldName.indexOf("CurrencyCode") != -1 || fieldName.indexOf("F90F") != -1 && fieldName.indexOf("Amount") != -1 || fieldName.indexOf("F90F") != -1 && fieldName.indexOf("Quantity") != -1 && fieldName.indexOf("QuantityTypeCode") == -1 ||
		fieldName.indexOf("F90J") != -1 && fieldName.indexOf("CurrencyCode1") != -1 || fieldName.indexOf("F90J") != -1 && fieldName.indexOf("Amount1") != -1 || fieldName.indexOf("F90J") != -1 && fieldName.indexOf("CurrencyCode2") != -1 || fieldName.indexOf("F90J") != -1 && fieldName.indexOf("Amount2") != -1 ||
		fieldName.indexOf("F92A") != -1 || fieldName.indexOf("F92B") != -1 || fieldName.indexOf("F92D") != -1 || fieldName.indexOf("F92E") != -1 && fieldName.indexOf("Sign") != -1 || fieldName.indexOf("F92E") != -1 && fieldName.indexOf("Rate") != -1 || fieldName.indexOf("F92F") != -1 || fieldName.indexOf("F92J") != -1 && fieldName.indexOf("CurrencyCode") != -1 || fieldName.indexOf("F92J") != -1 && fieldName.indexOf("Amount") != -1 || fieldName.indexOf("F92L") != -1 || fieldName.indexOf("F92N") != -1 ||
		fieldName.indexOf("F93B") != -1 && fieldName.indexOf("Sign") != -1 || fieldName.indexOf("F93B") != -1 && fieldName.indexOf("Balance") != -1 || fieldName.indexOf("F93C") != -1 && fieldName.indexOf("Sign") != -1 || fieldName.indexOf("F93C") != -1 && fieldName.indexOf("Balance") != -1 || fieldName.indexOf("F93D") != -1 && fieldName.indexOf("Sign") != -1 || fieldName.indexOf("F93D") != -1 && fieldName.indexOf("Balance") != -1) 
            return true;
        return false;
    }

	/*
	  Assigns SWIFT rule names to generic validation errors and strips
	  internal path segments from the string arguments of the error.
	*/	

	public void tidyUpErrorArgument(ValidationError error) {
		// Renames generic error constants to message rule names and then strips internal path
		// steps from the string arguments, before the superclass makes its own changes.
		MessageConst message_const;
		
		message_const = error.getMessageConst();
		String ruleName = error.getRuleName();
		// A missing-element error is renamed only when it has no rule name yet. Three exact
		// references map to D92, one to D93, and all others to T17.
		if (message_const.equals(ValidationMessages.ERROR_MUST_BE_PRESENT_1) && ruleName.length() == 0) 
		{
			String reference = error.getReference();
			if (reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT321[1]/mt:SeqB[1]/mt:SeqB3[1]/mt:F95a[1]") ||
				  reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F20a[1]") ||
				  reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT568[1]/mt:SeqC[1]/mt:F70a[1]"))
			{
				error.setRuleName("D92");
			}
			else if (reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F22a[1]")) {
				error.setRuleName("D93");
			}
			else {
				error.setRuleName("T17");
			}
		}
		else if (message_const.equals(ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1))
		{
				error.setRuleName("T31");
		}
		else if (message_const.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1)) {
			error.setRuleName("T33");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1)) 
		{
			error.setRuleName("T33");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2) ||
			message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2))
		{
			error.setRuleName("T43");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1) ||
			message_const.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1))
		{
			error.setRuleName("T40");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2))
		{
			// A fraction-length error becomes C89 for F32F in MT600, MT601 or MT604 to MT607, any
			// path in MT608, F68B quantity, F68C amount, or F32F, F32R, F34J or F33J in MT620.
			// F39P in MT303 becomes D01, and everything else becomes C03.
			String reference = error.getReference();
			if (reference.indexOf("F32F") != -1 && (reference.indexOf("MT600") != -1 || reference.indexOf("MT601") != -1 ||
				reference.indexOf("MT604") != -1 || reference.indexOf("MT605") != -1 || reference.indexOf("MT606") != -1 ||
				reference.indexOf("MT607") != -1) ||  
				reference.indexOf("MT608") != -1 ||   
				reference.indexOf("F68B") != -1 && reference.indexOf("QuantityOfTheCommodity") != -1 ||   
				reference.indexOf("F68C") != -1 && reference.indexOf("AmountOfTheUnderlyingCommodity") != -1 ||   
				reference.indexOf("MT620") != -1 && (reference.indexOf("F32F") != -1 || reference.indexOf("F32R") != -1 ||
				reference.indexOf("F34J") != -1 || reference.indexOf("F33J") != -1))
			{
				error.setRuleName("C89");
			}
			else if (reference.indexOf("F39P") != -1 && reference.indexOf("MT303") != -1) {
				error.setRuleName("D01");
			}
			else  {
				error.setRuleName("C03");
			}
		}
		else if (message_const.equals(ValidationMessages.ERROR_LENGTH_3)) 
		{
			// An existing T23 or T24 rule is kept; any other length error becomes T33.
			if (ruleName.equals("T23") || ruleName.equals("T24"))
			{
			}
			else {
				error.setRuleName("T33");
			}
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2)) 
		{
			error.setRuleName("T43");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2)) 
		{
			error.setRuleName("T43");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1)) 
		{
			error.setRuleName("T40");
		}
		else if (message_const.equals(ValidationMessages.ERROR_NUMBER_OF_LINES_3))
		{
			// Line-count errors on the listed option D party fields, and on F59 only within the
			// listed message types, become T77. All other line-count errors become T30.
			String reference = error.getReference();
			if (reference.indexOf("F42D") != -1 ||  
			reference.indexOf("F50D") != -1 || 
			reference.indexOf("F50K") != -1 || 
			reference.indexOf("F51D") != -1 || 
			reference.indexOf("F52D") != -1 || 
			reference.indexOf("F53D") != -1 || 
			reference.indexOf("F54D") != -1 || 
			reference.indexOf("F55D") != -1 || 
			reference.indexOf("F56D") != -1 || 
			reference.indexOf("F57D") != -1 || 
			reference.indexOf("F58D") != -1 || 
			(reference.indexOf("F59") != -1 &&
			(reference.indexOf("MT102_STP") != -1 || reference.indexOf("MT103_STP") != -1 ||
			reference.indexOf("MT104") != -1 || reference.indexOf("MT107") != -1)) || 
			reference.indexOf("F82D") != -1 || 
			reference.indexOf("F83D") != -1 || 
			reference.indexOf("F84D") != -1 || 
			reference.indexOf("F85D") != -1 || 
			reference.indexOf("F86D") != -1 || 
			reference.indexOf("F87D") != -1 || 
			reference.indexOf("F88D") != -1) 
			{
				error.setRuleName("T77");
			}
			else  {
				error.setRuleName("T30");
			}
		}
		// Only String arguments are rewritten, and each rewritten string replaces its array entry
		// in place.
		Object[] arguments = error.getArguments();
		if (arguments == null) return;
		for (int i = 0 ; i < arguments.length ; i++) 
		{
			if (arguments[i] instanceof String) {
				StringBuilder field = new StringBuilder((String)arguments[i]);
				// For the S-variant screen prefix, only the screen marker is deleted, so the
				// leading slash and the field name stay. If an underscore follows, the text from
				// it to the next slash is also deleted.
				int j = field.indexOf("/screen:IBMS");
				while ( j != -1) {
					field.delete(j+1,j+12);
					j = field.indexOf("_",j+1);
					if (j != -1) {
						int end = field.indexOf("/",j+1);
						if (end == -1) {
							field.delete(j,field.length());
						}
						else {
							field.delete(j,end);
						}
					}
					j = field.indexOf("/screen:IBMS");
				}
				// Remaining screen steps of both kinds are removed whole, from their slash up to
				// the next slash or the end.
				j = field.indexOf("/screen:IBM");
				while ( j != -1) {
					int end = field.indexOf("/",j+1);
					if (end == -1) {
						field.delete(j,field.length());
					}
					else {
						field.delete(j,end);
					}
					j = field.indexOf("/screen:IBM");
				}
				j = field.indexOf("/screen:SWIFT");
				while ( j != -1) {
					int end = field.indexOf("/",j+1);
					if (end == -1) {
						field.delete(j,field.length());
					}
					else {
						field.delete(j,end);
					}
					j = field.indexOf("/screen:SWIFT");
				}
				// Next each "/#text" step and every "[1]" index are removed, and then every step
				// containing Nodeless. For example,
				// "/mtmsg:FinMessage[1]/mtmsg:Block2[1]/NodelessChoice1[1]/MessageType[1]/#text"
				// becomes "/mtmsg:FinMessage/mtmsg:Block2/MessageType".
				j = field.indexOf("/#text");
				while ( j != -1) {
					int end = field.indexOf("/",j+1);
					if (end == -1) {
						field.delete(j,field.length());
					}
					else {
						field.delete(j,end);
					}
					j = field.indexOf("/#text");
				}
				j = field.indexOf("[1]");
				while ( j != -1) {
					field.delete(j,j+3);
					j = field.indexOf("[1]",j);
				}
				j = field.indexOf("Nodeless");
				while ( j != -1) {
					// The cut starts at the slash before the Nodeless marker, so the whole step is
					// deleted and the path stays well formed.
					j = field.lastIndexOf("/",j);
					int end = field.indexOf("/",j+1);
					if (end == -1) {
						field.delete(j,field.length());
					}
					else {
						field.delete(j,end);
					}
					j = field.indexOf("Nodeless");
				}
				arguments[i] = field.toString();
			}
		}
		super.tidyUpErrorArgument(error);
	}

	/**
	 * Returns true only for a namespace that exactly matches one of the listed FIN and GPA type
	 * namespaces, including the STP, REMIT, COV, IRSLST and W8BENO variants. There is no prefix or
	 * pattern matching, so a plain fin.574 namespace is not accepted.
	 */
	public static boolean validMessageType(String namespace) {
		if (namespace.equals("urn:swift:xsd:gpa.009.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.015.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.020.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.021.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.022.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.023.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.031.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.032.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.036.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.037.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.041.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.042.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.043.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.045.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.047.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.049.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.051.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.052.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.056.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.057.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.061.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.062.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.063.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.065.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.067.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.069.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.072.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.074.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.077.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.081.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.090.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.092.2011") ||  
			namespace.equals("urn:swift:xsd:gpa.094.2011") ||  
			namespace.equals("urn:swift:xsd:fin.008.2011") ||  
			namespace.equals("urn:swift:xsd:fin.010.2011") ||  
			namespace.equals("urn:swift:xsd:fin.011.2011") ||  
			namespace.equals("urn:swift:xsd:fin.012.2011") ||  
			namespace.equals("urn:swift:xsd:fin.015.2011") ||  
			namespace.equals("urn:swift:xsd:fin.019.2011") ||  
			namespace.equals("urn:swift:xsd:fin.020.2011") ||  
			namespace.equals("urn:swift:xsd:fin.021.2011") ||  
			namespace.equals("urn:swift:xsd:fin.022.2011") ||  
			namespace.equals("urn:swift:xsd:fin.023.2011") ||  
			namespace.equals("urn:swift:xsd:fin.024.2011") ||  
			namespace.equals("urn:swift:xsd:fin.025.2011") ||  
			namespace.equals("urn:swift:xsd:fin.028.2011") ||  
			namespace.equals("urn:swift:xsd:fin.029.2011") ||  
			namespace.equals("urn:swift:xsd:fin.031.2011") ||  
			namespace.equals("urn:swift:xsd:fin.032.2011") ||  
			namespace.equals("urn:swift:xsd:fin.035.2011") ||  
			namespace.equals("urn:swift:xsd:fin.037.2011") ||  
			namespace.equals("urn:swift:xsd:fin.041.2011") ||  
			namespace.equals("urn:swift:xsd:fin.044.2011") ||  
			namespace.equals("urn:swift:xsd:fin.045.2011") ||  
			namespace.equals("urn:swift:xsd:fin.046.2011") ||  
			namespace.equals("urn:swift:xsd:fin.048.2011") ||  
			namespace.equals("urn:swift:xsd:fin.049.2011") ||  
			namespace.equals("urn:swift:xsd:fin.051.2011") ||  
			namespace.equals("urn:swift:xsd:fin.052.2011") ||  
			namespace.equals("urn:swift:xsd:fin.055.2011") ||  
			namespace.equals("urn:swift:xsd:fin.057.2011") ||  
			namespace.equals("urn:swift:xsd:fin.061.2011") ||  
			namespace.equals("urn:swift:xsd:fin.064.2011") ||  
			namespace.equals("urn:swift:xsd:fin.065.2011") ||  
			namespace.equals("urn:swift:xsd:fin.066.2011") ||  
			namespace.equals("urn:swift:xsd:fin.068.2011") ||  
			namespace.equals("urn:swift:xsd:fin.069.2011") ||  
			namespace.equals("urn:swift:xsd:fin.070.2011") ||  
			namespace.equals("urn:swift:xsd:fin.071.2011") ||  
			namespace.equals("urn:swift:xsd:fin.073.2011") ||  
			namespace.equals("urn:swift:xsd:fin.074.2011") ||  
			namespace.equals("urn:swift:xsd:fin.081.2011") ||  
			namespace.equals("urn:swift:xsd:fin.082.2011") ||  
			namespace.equals("urn:swift:xsd:fin.083.2011") ||  
			namespace.equals("urn:swift:xsd:fin.090.2011") ||  
			namespace.equals("urn:swift:xsd:fin.092.2011") ||  
			namespace.equals("urn:swift:xsd:fin.094.2011") ||  
			namespace.equals("urn:swift:xsd:fin.096.2011") ||  
			namespace.equals("urn:swift:xsd:fin.097.2011") ||  
			namespace.equals("urn:swift:xsd:fin.101.2011") ||  
			namespace.equals("urn:swift:xsd:fin.102.2011") ||  
			namespace.equals("urn:swift:xsd:fin.102.STP.2011") ||  
			namespace.equals("urn:swift:xsd:fin.103.2011") ||  
			namespace.equals("urn:swift:xsd:fin.103.STP.2011") ||  
			namespace.equals("urn:swift:xsd:fin.103.REMIT.2011") ||  
			namespace.equals("urn:swift:xsd:fin.104.2011") ||  
			namespace.equals("urn:swift:xsd:fin.105.2011") ||  
			namespace.equals("urn:swift:xsd:fin.107.2011") ||  
			namespace.equals("urn:swift:xsd:fin.110.2011") ||  
			namespace.equals("urn:swift:xsd:fin.111.2011") ||  
			namespace.equals("urn:swift:xsd:fin.112.2011") ||  
			namespace.equals("urn:swift:xsd:fin.190.2011") ||  
			namespace.equals("urn:swift:xsd:fin.191.2011") ||  
			namespace.equals("urn:swift:xsd:fin.192.2011") ||  
			namespace.equals("urn:swift:xsd:fin.195.2011") ||  
			namespace.equals("urn:swift:xsd:fin.196.2011") ||  
			namespace.equals("urn:swift:xsd:fin.198.2011") ||  
			namespace.equals("urn:swift:xsd:fin.199.2011") ||  
			namespace.equals("urn:swift:xsd:fin.200.2011") ||  
			namespace.equals("urn:swift:xsd:fin.201.2011") ||  
			namespace.equals("urn:swift:xsd:fin.202.2011") ||  
			namespace.equals("urn:swift:xsd:fin.202.COV.2011") ||  
			namespace.equals("urn:swift:xsd:fin.203.2011") ||  
			namespace.equals("urn:swift:xsd:fin.204.2011") ||  
			namespace.equals("urn:swift:xsd:fin.205.2011") ||  
			namespace.equals("urn:swift:xsd:fin.205.COV.2011") ||  
			namespace.equals("urn:swift:xsd:fin.207.2011") ||  
			namespace.equals("urn:swift:xsd:fin.210.2011") ||  
			namespace.equals("urn:swift:xsd:fin.256.2011") ||  
			namespace.equals("urn:swift:xsd:fin.290.2011") ||  
			namespace.equals("urn:swift:xsd:fin.291.2011") ||  
			namespace.equals("urn:swift:xsd:fin.292.2011") ||  
			namespace.equals("urn:swift:xsd:fin.295.2011") ||  
			namespace.equals("urn:swift:xsd:fin.296.2011") ||  
			namespace.equals("urn:swift:xsd:fin.298.2011") ||  
			namespace.equals("urn:swift:xsd:fin.299.2011") ||  
			namespace.equals("urn:swift:xsd:fin.300.2011") ||  
			namespace.equals("urn:swift:xsd:fin.303.2011") ||  
			namespace.equals("urn:swift:xsd:fin.304.2011") ||  
			namespace.equals("urn:swift:xsd:fin.305.2011") ||  
			namespace.equals("urn:swift:xsd:fin.306.2011") ||  
			namespace.equals("urn:swift:xsd:fin.307.2011") ||  
			namespace.equals("urn:swift:xsd:fin.320.2011") ||  
			namespace.equals("urn:swift:xsd:fin.321.2011") ||  
			namespace.equals("urn:swift:xsd:fin.330.2011") ||  
			namespace.equals("urn:swift:xsd:fin.340.2011") ||  
			namespace.equals("urn:swift:xsd:fin.341.2011") ||  
			namespace.equals("urn:swift:xsd:fin.350.2011") ||  
			namespace.equals("urn:swift:xsd:fin.360.2011") ||  
			namespace.equals("urn:swift:xsd:fin.361.2011") ||  
			namespace.equals("urn:swift:xsd:fin.362.2011") ||  
			namespace.equals("urn:swift:xsd:fin.364.2011") ||  
			namespace.equals("urn:swift:xsd:fin.365.2011") ||  
			namespace.equals("urn:swift:xsd:fin.380.2011") ||  
			namespace.equals("urn:swift:xsd:fin.381.2011") ||  
			namespace.equals("urn:swift:xsd:fin.390.2011") ||  
			namespace.equals("urn:swift:xsd:fin.391.2011") ||  
			namespace.equals("urn:swift:xsd:fin.392.2011") ||  
			namespace.equals("urn:swift:xsd:fin.395.2011") ||  
			namespace.equals("urn:swift:xsd:fin.396.2011") ||  
			namespace.equals("urn:swift:xsd:fin.398.2011") ||  
			namespace.equals("urn:swift:xsd:fin.399.2011") ||  
			namespace.equals("urn:swift:xsd:fin.400.2011") ||  
			namespace.equals("urn:swift:xsd:fin.410.2011") ||  
			namespace.equals("urn:swift:xsd:fin.412.2011") ||  
			namespace.equals("urn:swift:xsd:fin.416.2011") ||  
			namespace.equals("urn:swift:xsd:fin.420.2011") ||  
			namespace.equals("urn:swift:xsd:fin.422.2011") ||  
			namespace.equals("urn:swift:xsd:fin.430.2011") ||  
			namespace.equals("urn:swift:xsd:fin.450.2011") ||  
			namespace.equals("urn:swift:xsd:fin.455.2011") ||  
			namespace.equals("urn:swift:xsd:fin.456.2011") ||  
			namespace.equals("urn:swift:xsd:fin.490.2011") ||  
			namespace.equals("urn:swift:xsd:fin.491.2011") ||  
			namespace.equals("urn:swift:xsd:fin.492.2011") ||  
			namespace.equals("urn:swift:xsd:fin.495.2011") ||  
			namespace.equals("urn:swift:xsd:fin.496.2011") ||  
			namespace.equals("urn:swift:xsd:fin.498.2011") ||  
			namespace.equals("urn:swift:xsd:fin.499.2011") ||  
			namespace.equals("urn:swift:xsd:fin.500.2011") ||  
			namespace.equals("urn:swift:xsd:fin.501.2011") ||  
			namespace.equals("urn:swift:xsd:fin.502.2011") ||  
			namespace.equals("urn:swift:xsd:fin.503.2011") ||  
			namespace.equals("urn:swift:xsd:fin.504.2011") ||  
			namespace.equals("urn:swift:xsd:fin.505.2011") ||  
			namespace.equals("urn:swift:xsd:fin.506.2011") ||  
			namespace.equals("urn:swift:xsd:fin.507.2011") ||  
			namespace.equals("urn:swift:xsd:fin.508.2011") ||  
			namespace.equals("urn:swift:xsd:fin.509.2011") ||  
			namespace.equals("urn:swift:xsd:fin.510.2011") ||  
			namespace.equals("urn:swift:xsd:fin.513.2011") ||  
			namespace.equals("urn:swift:xsd:fin.514.2011") ||  
			namespace.equals("urn:swift:xsd:fin.515.2011") ||  
			namespace.equals("urn:swift:xsd:fin.516.2011") ||  
			namespace.equals("urn:swift:xsd:fin.517.2011") ||  
			namespace.equals("urn:swift:xsd:fin.518.2011") ||  
			namespace.equals("urn:swift:xsd:fin.519.2011") ||  
			namespace.equals("urn:swift:xsd:fin.524.2011") ||  
			namespace.equals("urn:swift:xsd:fin.526.2011") ||  
			namespace.equals("urn:swift:xsd:fin.527.2011") ||  
			namespace.equals("urn:swift:xsd:fin.530.2011") ||  
			namespace.equals("urn:swift:xsd:fin.535.2011") ||  
			namespace.equals("urn:swift:xsd:fin.536.2011") ||  
			namespace.equals("urn:swift:xsd:fin.537.2011") ||  
			namespace.equals("urn:swift:xsd:fin.538.2011") ||  
			namespace.equals("urn:swift:xsd:fin.540.2011") ||  
			namespace.equals("urn:swift:xsd:fin.541.2011") ||  
			namespace.equals("urn:swift:xsd:fin.542.2011") ||  
			namespace.equals("urn:swift:xsd:fin.543.2011") ||  
			namespace.equals("urn:swift:xsd:fin.544.2011") ||  
			namespace.equals("urn:swift:xsd:fin.545.2011") ||  
			namespace.equals("urn:swift:xsd:fin.546.2011") ||  
			namespace.equals("urn:swift:xsd:fin.547.2011") ||  
			namespace.equals("urn:swift:xsd:fin.548.2011") ||  
			namespace.equals("urn:swift:xsd:fin.549.2011") ||  
			namespace.equals("urn:swift:xsd:fin.558.2011") ||  
			namespace.equals("urn:swift:xsd:fin.559.2011") ||  
			namespace.equals("urn:swift:xsd:fin.564.2011") ||  
			namespace.equals("urn:swift:xsd:fin.565.2011") ||  
			namespace.equals("urn:swift:xsd:fin.566.2011") ||  
			namespace.equals("urn:swift:xsd:fin.567.2011") ||  
			namespace.equals("urn:swift:xsd:fin.568.2011") ||  
			namespace.equals("urn:swift:xsd:fin.569.2011") ||  
			namespace.equals("urn:swift:xsd:fin.574.IRSLST.2011") ||  
			namespace.equals("urn:swift:xsd:fin.574.W8BENO.2011") ||  
			namespace.equals("urn:swift:xsd:fin.575.2011") ||  
			namespace.equals("urn:swift:xsd:fin.576.2011") ||  
			namespace.equals("urn:swift:xsd:fin.577.2011") ||  
			namespace.equals("urn:swift:xsd:fin.578.2011") ||  
			namespace.equals("urn:swift:xsd:fin.579.2011") ||  
			namespace.equals("urn:swift:xsd:fin.581.2011") ||  
			namespace.equals("urn:swift:xsd:fin.586.2011") ||  
			namespace.equals("urn:swift:xsd:fin.590.2011") ||  
			namespace.equals("urn:swift:xsd:fin.591.2011") ||  
			namespace.equals("urn:swift:xsd:fin.592.2011") ||  
			namespace.equals("urn:swift:xsd:fin.595.2011") ||  
			namespace.equals("urn:swift:xsd:fin.596.2011") ||  
			namespace.equals("urn:swift:xsd:fin.598.2011") ||  
			namespace.equals("urn:swift:xsd:fin.599.2011") ||  
			namespace.equals("urn:swift:xsd:fin.600.2011") ||  
			namespace.equals("urn:swift:xsd:fin.601.2011") ||  
			namespace.equals("urn:swift:xsd:fin.604.2011") ||  
			namespace.equals("urn:swift:xsd:fin.605.2011") ||  
			namespace.equals("urn:swift:xsd:fin.606.2011") ||  
			namespace.equals("urn:swift:xsd:fin.607.2011") ||  
			namespace.equals("urn:swift:xsd:fin.608.2011") ||  
			namespace.equals("urn:swift:xsd:fin.609.2011") ||  
			namespace.equals("urn:swift:xsd:fin.620.2011") ||  
			namespace.equals("urn:swift:xsd:fin.643.2011") ||  
			namespace.equals("urn:swift:xsd:fin.644.2011") ||  
			namespace.equals("urn:swift:xsd:fin.646.2011") ||  
			namespace.equals("urn:swift:xsd:fin.649.2011") ||  
			namespace.equals("urn:swift:xsd:fin.670.2011") ||  
			namespace.equals("urn:swift:xsd:fin.671.2011") ||  
			namespace.equals("urn:swift:xsd:fin.690.2011") ||  
			namespace.equals("urn:swift:xsd:fin.691.2011") ||  
			namespace.equals("urn:swift:xsd:fin.692.2011") ||  
			namespace.equals("urn:swift:xsd:fin.695.2011") ||  
			namespace.equals("urn:swift:xsd:fin.696.2011") ||  
			namespace.equals("urn:swift:xsd:fin.698.2011") ||  
			namespace.equals("urn:swift:xsd:fin.699.2011") ||  
			namespace.equals("urn:swift:xsd:fin.700.2011") ||  
			namespace.equals("urn:swift:xsd:fin.701.2011") ||  
			namespace.equals("urn:swift:xsd:fin.705.2011") ||  
			namespace.equals("urn:swift:xsd:fin.707.2011") ||  
			namespace.equals("urn:swift:xsd:fin.710.2011") ||  
			namespace.equals("urn:swift:xsd:fin.711.2011") ||  
			namespace.equals("urn:swift:xsd:fin.720.2011") ||  
			namespace.equals("urn:swift:xsd:fin.721.2011") ||  
			namespace.equals("urn:swift:xsd:fin.730.2011") ||  
			namespace.equals("urn:swift:xsd:fin.732.2011") ||  
			namespace.equals("urn:swift:xsd:fin.734.2011") ||  
			namespace.equals("urn:swift:xsd:fin.740.2011") ||  
			namespace.equals("urn:swift:xsd:fin.742.2011") ||  
			namespace.equals("urn:swift:xsd:fin.747.2011") ||  
			namespace.equals("urn:swift:xsd:fin.750.2011") ||  
			namespace.equals("urn:swift:xsd:fin.752.2011") ||  
			namespace.equals("urn:swift:xsd:fin.754.2011") ||  
			namespace.equals("urn:swift:xsd:fin.756.2011") ||  
			namespace.equals("urn:swift:xsd:fin.760.2011") ||  
			namespace.equals("urn:swift:xsd:fin.767.2011") ||  
			namespace.equals("urn:swift:xsd:fin.768.2011") ||  
			namespace.equals("urn:swift:xsd:fin.769.2011") ||  
			namespace.equals("urn:swift:xsd:fin.790.2011") ||  
			namespace.equals("urn:swift:xsd:fin.791.2011") ||  
			namespace.equals("urn:swift:xsd:fin.792.2011") ||  
			namespace.equals("urn:swift:xsd:fin.795.2011") ||  
			namespace.equals("urn:swift:xsd:fin.796.2011") ||  
			namespace.equals("urn:swift:xsd:fin.798.2011") ||  
			namespace.equals("urn:swift:xsd:fin.799.2011") ||  
			namespace.equals("urn:swift:xsd:fin.800.2011") ||  
			namespace.equals("urn:swift:xsd:fin.801.2011") ||  
			namespace.equals("urn:swift:xsd:fin.802.2011") ||  
			namespace.equals("urn:swift:xsd:fin.824.2011") ||  
			namespace.equals("urn:swift:xsd:fin.890.2011") ||  
			namespace.equals("urn:swift:xsd:fin.891.2011") ||  
			namespace.equals("urn:swift:xsd:fin.892.2011") ||  
			namespace.equals("urn:swift:xsd:fin.895.2011") ||  
			namespace.equals("urn:swift:xsd:fin.896.2011") ||  
			namespace.equals("urn:swift:xsd:fin.898.2011") ||  
			namespace.equals("urn:swift:xsd:fin.899.2011") ||  
			namespace.equals("urn:swift:xsd:fin.900.2011") ||  
			namespace.equals("urn:swift:xsd:fin.910.2011") ||  
			namespace.equals("urn:swift:xsd:fin.920.2011") ||  
			namespace.equals("urn:swift:xsd:fin.935.2011") ||  
			namespace.equals("urn:swift:xsd:fin.940.2011") ||  
			namespace.equals("urn:swift:xsd:fin.941.2011") ||  
			namespace.equals("urn:swift:xsd:fin.942.2011") ||  
			namespace.equals("urn:swift:xsd:fin.950.2011") ||  
			namespace.equals("urn:swift:xsd:fin.970.2011") ||  
			namespace.equals("urn:swift:xsd:fin.971.2011") ||  
			namespace.equals("urn:swift:xsd:fin.972.2011") ||  
			namespace.equals("urn:swift:xsd:fin.973.2011") ||  
			namespace.equals("urn:swift:xsd:fin.985.2011") ||  
			namespace.equals("urn:swift:xsd:fin.986.2011") ||  
			namespace.equals("urn:swift:xsd:fin.990.2011") ||  
			namespace.equals("urn:swift:xsd:fin.991.2011") ||  
			namespace.equals("urn:swift:xsd:fin.992.2011") ||  
			namespace.equals("urn:swift:xsd:fin.995.2011") ||  
			namespace.equals("urn:swift:xsd:fin.996.2011") ||  
			namespace.equals("urn:swift:xsd:fin.998.2011") ||  
			namespace.equals("urn:swift:xsd:fin.999.2011")) return true;
		return false;
	}
}
