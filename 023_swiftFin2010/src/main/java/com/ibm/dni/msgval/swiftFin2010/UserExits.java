package com.ibm.dni.msgval.swiftFin2010;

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
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Qualifiers;
import com.ibm.dni.msgval.swiftFin2013.CheckUser;
import com.ibm.dni.msgval.swiftFin2013.ContentChange;
import com.ibm.dni.msgval.swiftFin2013.DisplayLiteral;
import com.ibm.dni.msgval.swiftFin2013.E37;
import com.ibm.dni.msgval.swiftFin2013.LineParser;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class UserExits extends MessageEditingAndValidationUserExits {
	
	private static final String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final String SWIFTZ =
		".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";
		
	private String CharacterSet_SWIFT;
	private String CharacterSet_SWIFTUPPER;
	private String CharacterSet_SWIFTZ;
	
	public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2010";
	public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2010"; 
	public static final String screenNameSpace = "urn:ibm:xsd:screen.2010";
	
	private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";

	public static final String Swift_Text_View_Name  = "SWIFTFIN";

	private static final String CLS = UserExits.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2010.nls.Literals";
	
	
	public UserExits() { 
		super();
				
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
		Locale loc = Formatter.getDefaultLocale();
		// The titles are loaded once, for the default locale at construction time.
		ResourceBundle bundle = ResourceBundle.getBundle(NLS_Literals_Bundle , loc);
		CharacterSet_SWIFT = bundle.getString("CharacterSet_SWIFT");
		CharacterSet_SWIFTUPPER = bundle.getString("CharacterSet_SWIFTUPPER");
		CharacterSet_SWIFTZ = bundle.getString("CharacterSet_SWIFTZ");
	}

	protected void addNameSpace(String namespace, String prefix) {
		api.getNamespaces().addNamespace(new Namespace(namespace,prefix,"",false));		
	}
	
	
	
	/* This method is called to check if characterSet (String) only contains characters from 
	 * the set characterSetName, which should contain no duplicates. The operation should return 
	 * false as soon as a character is found which is not in characterSetName, or true if
	 * characterSet only contains characters from characterSetName.
	 * 
	 * This operation may throw a LocException if it wishes to provide more information about the 
	 * failure.
	 */
	
	@Override
	public boolean characterSetCheck(String characterSet, String characterSetName) throws LocException {
		
		String characterSetArg = null;
		if (characterSetName.equals("SWIFT")) {
			characterSetArg = SWIFT;
		} else if (characterSetName.equals("SWIFTUPPER")) {
			characterSetArg = SWIFTUPPER;
		} else if (characterSetName.equals("SWIFTZ")) {
			characterSetArg = SWIFTZ;
		} else {
			// Names other than the three SWIFT sets are passed to the inherited check.
			return super.characterSetCheck(characterSet, characterSetName);
		}
		// An empty string passes. The check fails on the first character not in the set.
		for (int i = 0; i < characterSet.length(); i++) {
			if (characterSetArg.indexOf(characterSet.charAt(i)) == -1) {
				return false;
			}
		}
		return true;
	}

	/* This method is called to get the displayable title to be used for a character set. 
	 * The string returned should be a human-readable string which will identify the 
	 * character-set in error messages and on field help facilities.
	 * 
	 * This operation may throw a LocException if it wishes to provide more information about the 
	 * failure.
	 */
	@Override
	public String characterSetGetTitle(String characterSetName) throws LocException {
		
		if (characterSetName.equals("SWIFT")) {
			return CharacterSet_SWIFT;
		} else if (characterSetName.equals("SWIFTUPPER")) {
			return CharacterSet_SWIFTUPPER;
		} else if (characterSetName.equals("SWIFTZ")) {
			return CharacterSet_SWIFTZ;
		} 
		// Titles for the three SWIFT sets come from the NLS bundle loaded in the constructor;
		// other names use the inherited title.
		return super.characterSetGetTitle(characterSetName);
		
	}

	/* This method is called to perform cross-field checks across a set of nodes. The nodes are chosen 
	 * using XPath. Any errors should be appended to errorList.
	 *
	 * Parameter:	iNumber,		Control value passed from XXIL or a field help definition	
	 * 				controlData,	Control string passed from XXIL or a field help definition	
	 * 				reference,		Node to which a cross field validation should be called
	 * 				errorList		Returned error packet
	 * Returns:		Nothing
	 * Throws:		LocException
     *
     */
	@Override
	public void checkBulkCrossFieldValidations(int iNumber, String controlData, String reference, List<ValidationError> errorList) throws LocException {
		
		switch (iNumber) {
			case 1: // "checkMessage"
					{
					// Exit 1 runs the E76 check and then the qualifier checks, both on the same
					// error list.
					E76.checkMessage(api,reference,errorList,controlData);
					Qualifiers.checkMessage(api,packageName,reference,errorList,controlData);
					break;
					}
			case 2:
					{
					E37.check(api,controlData,reference,errorList);
					break;
					}
			default: 
				super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
		}
	}

	/* This method allows user-written code to change the outcome of some pre-defined validations.
	 * It is called:
	 * 		- before the mandatory field check for this node;
	 * 		- before the call to charaterSetCheck for the contents of this node;
	 * 		- before the pics check for the conents of this node;
	 * 		- before the range check for the contents of this node;
	 * 		- before the check to ensure that the contents of this node are a valid value
	 * 		  to this node def.
	 *
	 * Parameter:	iNumber,		Control value passed from XXIL or a field help definition	
	 * 				controlData,	Control string passed from XXIL or a field help definition	
	 * 				id,				One of:
	 * 								 "mandatory", "characterSet", "pic", "range", "valueCheck"
	 * 				reference,		Currently pointing to the node that is about to be validated
	 * 				displayReference, Node for error display
	 * 				passedVariables	Variables passed by pervasive code
	 *				text,			The value of this node
	 *				iCurrentPosition, Offset of this node in broker buffer
	 * Returns:		Result
	 * Throws:		LocException
     *
     */
	public Result checkUser(int iNumber, String controlData, String id, String reference, String displayReference, 
			Hashtable<String, PassedVariable> passedVariables, String text, int iCurrentPosition) throws LocException {
		// Delegates to CheckUser, passing this instance and the package name along with the values
		// it was given; the returned Result decides the outcome.
		return CheckUser.check(iNumber, controlData, id, api, this, packageName, reference, displayReference, passedVariables, text, iCurrentPosition);
	}

	/* This method allows user-written code to check both an arbitrary condition (e.g. from XXIL) 
	 * assigned to this node. This very much mirrors the ability within XXIL to specifying the !if 
	 * condition on a node to perform a valueCheck.
	 *
	 * Parameter:	id,			Currently pointing to the node that has been identified as suspected being in error.
	 * 				iNumber,	Control value passed from XXIL or a field help definition	
	 * 				controlData,Control string passed from XXIL or a field help definition	
	 * 				reference,	The absolute Xpath to the suspect node (id).
	 * 				displayReference, Node for error display
	 * 				passedVariables	Variables passed by pervasive code
	 *				text,		The value of this node.
	 * Returns:		Result
	 * Throws:		LocException
     *
     */
	public Result checkVariable(String id, int iNumber, String controlData, String reference, String displayReference, 
			Hashtable<String, PassedVariable> passedVariables, String text) throws LocException {
		return VariableTest.check(id, iNumber, controlData, api, this, packageName, reference, displayReference, passedVariables, text);
	}

	
    /* Compares a previously taken fingerprint with the current one and returns an error
     * if the message type, the input/output identifier or the home LT address has changed.
     */
	
	
	public ValidationError compareFingerPrint(String oldFingerPrint)
	throws LocException {

		// No earlier fingerprint means there is nothing to compare, so no error is returned. The
		// parsing below assumes the layout built by getFingerPrint: at least two ';' and a
		// trailing ';'.
		if (oldFingerPrint == null) return null;
		int i = oldFingerPrint.indexOf(';');
		int j = oldFingerPrint.indexOf(';',i+1);
		String oldInputOutputIdentifier = oldFingerPrint.substring(0,i);
		String oldType = oldFingerPrint.substring(i+1,j);
		// The last character is dropped because every fingerprint ends with ';'. For
		// "I;urn:swift:xsd:fin.103.2010;ABCDEFGHXXXX;" the parts are "I", the namespace, and
		// "ABCDEFGHXXXX".
		String oldHomeLt = oldFingerPrint.substring(j+1,oldFingerPrint.length()-1);
		String newFingerPrint = getFingerPrint();
		i = newFingerPrint.indexOf(';');
		j = newFingerPrint.indexOf(';',i+1);
		String newInputOutputIdentifier = newFingerPrint.substring(0,i);
		String newType = newFingerPrint.substring(i+1,j);
		String newHomeLt = newFingerPrint.substring(j+1,newFingerPrint.length()-1);
		// The message type is checked first, so a type change is the error reported even if the
		// other parts also changed.
		if (!oldType.equals(newType)) {
			return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null, null);
		}
		else if (!oldInputOutputIdentifier.equals(" ") &&
			    !oldInputOutputIdentifier.equals(newInputOutputIdentifier)) {
			return new ValidationError(SwiftValidationMessages.ERROR_FIN2010_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, null, null);
		}
		else if (oldHomeLt.length() == 12 && !oldHomeLt.equals(newHomeLt)) {
			return new ValidationError(SwiftValidationMessages.ERROR_FIN2010_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0, null, null);
		}
		return null;		
	}
	
	/* This method is called by pervasive code to check whether relationships among elements 
	 * within the content element need to be enforced. The operation that is called and the parameters
	 * passed to it can be specified in the desktop and associated with an element. This operation 
	 * should then re-establish the relationships between the children of the element by inserting, 
	 * deleting or modifying elements. 	 
     *
     * Parameter: 	iNumber,		Control value passed from XXIL or a field help definition	
	 * 				controlData,	Control string passed from XXIL or a field help definition	
	 * 				nodeReference,	Currently pointing to the content element
	 * 				childReference,	The absolute Xpath to the child node where the change occurred
	 * 				iNumberOfChildrenBefore The number of children before the operation occurred
	 * 				iNumberOfChildrenAfter The number of children after the operation occurred 				
	 *				fWriteOperation,	Indicates whether the operation is a reading or a writing operation 
	 								on the broker database 
	 * Returns:		Nothing
	 * Throws:		LocException
     *
     */
	public void contentChange(int iNumber, String controlData, String nodeReference, String  childReference, 
			int iNumberOfChildrenBefore,int iNumberOfChildrenAfter,  boolean fWriteOperation) 
			throws LocException {
		ContentChange.contentChange(api, packageName, iNumber, controlData, nodeReference,
				 childReference, iNumberOfChildrenBefore, iNumberOfChildrenAfter, fWriteOperation); 
	}

	/* This method is the de-edit half of the edit/deEdit pair.
	 * Case 1 pads an 8, 9 or 11 character address to 12 characters for user messages.
	 */
	@Override
	public String deEdit(int iNumber, String controlData, String reference,String input) throws LocException {
    	switch (iNumber) {
    		case 1:
    				{
    				String mt = api.read(reference + "/ancestor::Application_Header/Message_Type/#text");
    				// Padding applies only when the message type has exactly 3 characters and does
    				// not start with '0'. Types starting with '0' keep the address exactly as
    				// typed.
    				if (mt != null && mt.length() == 3 && mt.charAt(0) != '0') {
    					if (input.length() == 8) {
   							// An 8 character address gets "XXXX", so "ABCDEFGH" becomes
   							// "ABCDEFGHXXXX".
   							return input + "XXXX";
   						}  else if (input.length() == 9) {
   							return input + "XXX";
   						}  else if (input.length() == 11) {
   							// An 11 character address gets an 'X' after its 8th character. For
   							// example "ABCDEFGHJKL" becomes "ABCDEFGHXJKL", which is 12 characters
   							// like the other two cases.
   							return input.substring(0,8) + "X" + input.substring(8,11);
   						}
    				}
    				// Other lengths, and messages without a usable type, are returned unchanged.
    				return input;
    				}
   			case 2:
   					{
   					return input;
   					}
    	default: 
    		return super.deEdit(iNumber, controlData, reference, input);
    }
	}
	
	/* This method is called to provide user default settings for elements in the broker source database.
	 * 
	 * Parameter:
	 * 		fileName		The name of the element to be defaulted
	 * 		literal			The message reference literal for the complex element
	 * 		qualifiedQName	The fully qualified name of the element
	 * Returns:			Nothing
	 * Throws:			LocException
     *
     */
	
	@Override
	public void defaultSetting(String fileName, String literal, String qualifiedQName) throws LocException {
		super.defaultSetting(fileName, literal, qualifiedQName);
		// Block5 gets only the inherited defaults; the block headers below are not written for it.
		if (fileName.equals("Block5")) return;
		String senderLT = (String) api.getSavedObject(SenderLT_Key);		
		 		
 		// Characters 3 to 5 of the qualified name are taken as the three digit message type. The
 		// name must therefore be at least 6 characters long.
 		String mt = qualifiedQName.substring(3,6);
 		String mtPrefix = "gpa";
 		String messagePriority = null;
 		String field119 = null;
 		if (fileName.equals("FinMessage")) {
 			mtPrefix = "fin";
 	 		// For a FinMessage, a type starting with '0' gets priority "S"; every other type gets
 	 		// "N". GPA messages get no priority.
 	 		if (mt.charAt(0) == '0') {
 	 			messagePriority = "S";
  			} else {
 	 			messagePriority = "N";
 	 		}
 			// Only these literals set field 119. The suffix is also added to the namespace, for
 			// example "urn:swift:xsd:fin.103.STP.2010".
 			if (literal.equals("FIN102S") || literal.equals("FIN103S")) {
 				field119 = "STP";
 			}
 			else if (literal.equals("FIN103R")) {
 				field119 = "REMIT";
 			} else if (literal.equals("FIN202C") || literal.equals("FIN205C")) {
 				field119 = "COV";
 			} else if (literal.equals("FIN574I")) {
 				field119 = "IRSLST";
 			} else if (literal.equals("FIN574W")) {
 				field119 = "W8BENO";
 			}
 		}
		String namespace = "urn:swift:xsd:" + mtPrefix + "." + mt;
		if (field119 != null) namespace += "." + field119;
		namespace += ".2010";
 		// The namespace is bound to the "mt" prefix, which getMtNameSpace and the fingerprint read
 		// back later.
 		Namespace ns = new Namespace(namespace,"mt","",false);
 		api.getNamespaces().addNamespace(ns);
 		
 		String applicationIdentifier = "F";
 		if (fileName.equals("GpaMessage")) applicationIdentifier = "A";
 		api.write("/mtmsg:" + fileName + "/Block1/ApplicationIdentifier/#text", applicationIdentifier);
 		api.write("/mtmsg:" + fileName + "/Block1/ServiceIdentifier/#text", "01");
 		// The sender address is written only if one has been saved under SenderLT_Key.
 		if (senderLT != null) {
 			api.write("/mtmsg:" + fileName + "/Block1/LogicalTerminalAddress/#text", senderLT);
 		}
 		api.write("/mtmsg:" + fileName + "/Block1/SessionNumber/#text", "0000");
 		api.write("/mtmsg:" + fileName + "/Block1/SequenceNumber/#text", "000000");
 		// New messages are always defaulted as input messages with zeroed session and sequence
 		// numbers.
 		api.write("/mtmsg:" + fileName + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text", "I");
 		api.write("/mtmsg:" + fileName + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text", mt);
 		if (messagePriority != null) {
 			api.write("/mtmsg:" + fileName + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text", messagePriority);
 		}
 		if (field119 != null) {
 			api.write("/mtmsg:" + fileName + "/Block3/F119/#text", field119);
 		}
	}

	/* This method is the edit half of the edit/deEdit pair.
	 */

	@Override
	public String edit(int iNumber, String controlData, String reference, String input ) throws LocException {
    	switch (iNumber) {
			case 1:
					{
					return input;
					}
			case 2:
					{
					return input;
					}
			default: 
				return super.edit(iNumber, controlData, reference, input);
	    }
	}

	/**
     * This method returns a String which contains a number of fragments, each being followed by ';'.
	 * The first fragment is the input/output identifier ("I", "O" or a blank).
	 * The second fragment is the namespace bound to the mt prefix.
	 * The third fragment is the 12 character home logical terminal address, or empty.
     *
     * @throws LocException
     */
		public String getFingerPrint()
	    throws LocException {
		
		String type = api.getDefinition().getNameSpacedName();
		String message = "/mtmsg:FinMessage";
		if (type.indexOf("GpaMessage") != -1) message = "/mtmsg:GpaMessage";
	 	String inputOutputIdentifier = api.read(message + "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/(InputIdentifier|OutputIdentifier)/#text");
	 	String homeLt = api.read(message + "/Block1/LogicalTerminalAddress/#text");
	 	if (inputOutputIdentifier == null || 
	 			(!inputOutputIdentifier.equals("I") && ! inputOutputIdentifier.equals("O"))) inputOutputIdentifier = " ";
	 	// Only a full 12 character address is kept, so a partly typed address is never locked in
	 	// by compareFingerPrint.
	 	if (homeLt == null || homeLt.length() != 12) homeLt = "";
		// The result is always three fragments, each followed by ';'. compareFingerPrint splits on
		// the first two ';' and drops the final one, so this layout must not change.
		return inputOutputIdentifier + ";" + getMtNameSpace() + ";" + homeLt + ";";
	}

	
	/* This method is called to get the NLS formatting for a literal. The literal is described in the message 
	 * definition source so the definition i required. This overcomes the problem that much of the data used for 
	 * the NLS formatting occurs in nested messages.
	 * 
	 * Parameter:
	 * 		iNumber,		Control value passed from XXIL or a field help definition	
	 * 		controlData,	Control string passed from XXIL or a field help definition	
	 * 		reference,		Node for which variable value is required
	 * Returns:			The format of the literal with the reference given 
	 * Throws:			LocException
     *
     */
	
	public String getLiteral(int iNumber, String controlData, String reference) throws LocException {
		return DisplayLiteral.getLiteral(api, packageName, iNumber, controlData, reference);
	}
		
		
	public static Node getNamedChildNode(Node node, String name)  {
		if (node == null) return null;
		Node child = node.getFirstChild();
		while (child != null) {
			String childName = child.getLocalName();
			if (childName != null && childName.equals(name)) {
				return child;
			}
			child = child.getNextSibling();
		}
		return null;
	}

	
	
	/**
	 * Returns the namespace bound to the mt prefix, or an empty string if there is none.
	 *
	 * @return
	 */
	
	public String getMtNameSpace() {
		try {
			// Returns "" if no "mt" binding exists, or if the lookup fails in any way.
			return api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String getText(Node node) {
		Node child;
		String result = null;
		if (node != null && node.hasChildNodes()) {
			child = node.getFirstChild();
			// Only the first child's value is used; a node with no children, or a null value,
			// gives "".
			result = child.getNodeValue();
			
		}
		if (result == null) result = "";
		return result;
	}
	
	/**
	 * Returns the title key of the document in Block4. For an unknown document the key is
	 * built from the message type.
	 *
	 * @return
	 * @throws LocException
	 */

	public LiteralKey getMessageTitleKey() throws LocException {
		Field message = api.getDefinition();
		String reference = "/mtmsg:FinMessage";
		if (message.getNameSpacedName().indexOf("GpaMessage") != -1) reference = "/mtmsg:GpaMessage";
		
		try {
			List<MsgDef> contents = message.getContents();
			// The document is taken from the fourth definition; if that is Block5, the third is
			// used instead. An unknown document (Any) is named from the message type. Any failure
			// becomes a programming error.
			Field block4 = (Field) contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2010\":Block5")) block4 = (Field)contents.get(2);		
			List<MsgDef> block4Contents = block4.getChildDefinitions(api, reference  + "/Block4");
			Object document = block4Contents.get(0);
			if (document instanceof Any) {
				String mt = "";
				mt = getMessageType();
				return new LiteralKey("com/ibm/dni/msgval/swiftFin2010/nls/literals",mt);
			} else {
				return ((Field)document).getMessageTitleKey();
			}
		} catch (Exception e) {
			Object[] errorValues = new Object[1];
			errorValues[0] = "getMessageTitleKey failed to find docoument";
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
		}
	}
	
	/**
	 * Returns the type of the document in Block4. For an unknown document it returns FIN or GPA
	 * followed by the message type from Block2.
	 *
	 * @return
	 * @throws LocException
	 */
	
	public String getMessageType() throws LocException {
		Field message = api.getDefinition();
		String reference = "/mtmsg:FinMessage";
		if (message.getNameSpacedName().indexOf("GpaMessage") != -1) reference = "/mtmsg:GpaMessage";
		
		try {
			List<MsgDef> contents = message.getContents();
			Field block4 = (Field) contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2010\":Block5")) block4 = (Field)contents.get(2);		
			List<MsgDef> block4Contents = block4.getChildDefinitions(api, reference  + "/Block4");
			Object document = block4Contents.get(0);
			if (document instanceof Any) {
				String type = null;
				String messageType = api.read(reference + "/Block2/NodelessChoice1/NodelessSequence1/MessageType");
				String applicationIdentifier = api.read(reference + "/Block1/ApplicationIdentifier");
				// Any identifier other than "F" gives "GPA". For example, "F" with type "103"
				// gives "FIN103".
				if (applicationIdentifier.equals("F")) type = "FIN"; else type = "GPA"; 
				return type + messageType;
			} else {
				return ((Field)document).getType();
			}
		} catch (Exception e) {
			Object[] errorValues = new Object[1];
			errorValues[0] = "getMessageType failed to find docoument";
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
		}
	}
	
	

	
	/**
	 * This method returns the correct parser for the format name: the line parser for the
	 * SWIFT FIN text format, or the XML parser, beautified or not.
	 *
	 * @param formatName
	 * @return
	 * @throws LocException
	 */

	public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
		// Any format name not listed here is rejected with an unknown-parser error.
		if (formatName.equals(Swift_Text_View_Name)) {
			return new LineParser(api, this);
		} else if (formatName.equals("XML")) {
			return new XMLParser(api,this,packageName,false);
		} else if (formatName.equals("XML_BEAUTIFIED")) {
			return new XMLParser(api,this,packageName,true);
		} 
		Object[] errorValues = new Object[1];
		errorValues[0] = formatName;
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);
		
	}

	
	
	/* Adds the SWIFT FIN text format to the supported format names.
     */

	@Override
	public void getFormatNames(List<String> v) {
		// The SWIFT FIN text format is added before the inherited format names.
		v.add(Swift_Text_View_Name);
		super.getFormatNames(v);
	}
		
	/**
	 * This method is used to get the prompts which are referred to by the Field Help. The prompts tell the
	 * user the best action to correct the validation error.
	 *
	 * Parameter:	iNumber,		Control value passed from XXIL or a field help definition	
	 * 				controlData,	Control string passed from XXIL or a field help definition	
	 * 				reference,		The absolute Xpath to the field in error
	 * Returns:		List of CodeWords
	 * Throws:	LocException
    
     */

	public List<CodeWord>  getPrompts(int iNumber, String controlData, String reference) throws LocException {
		return GetPrompts.getPrompts(iNumber, controlData, api, packageName, reference);
	}

	
	 
	
	/* This method is called when the call-back function specified as Get-Source-Variable is invoked 
	 * against a node. This gives the validation engine the means to locate the values of variables given 
	 * a particular node. If a variable needs to be found, then this operation should locate the variable 
	 * known by Variable-Name and value it found for this element.
	 *
	 * Parameter:	iNumber,		Control value passed from XXIL or a field help definition	
	 * 				controlData,	Control string passed from XXIL or a field help definition	
	 * 				reference		Node for which variable value is required
	 * Returns:		Value of variable
	 * Throws:	LocException
     *
     */

	public String getVariable(int iNumber, String controlData, StringBuilder reference) 
	throws LocException {
		String ref = reference.toString();
		switch (iNumber) {
			case 1:
				{
				// Field help definition called this to describe the correspondent
				String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
				if (controlData.equals("Correspondent")) {
					// The correspondent is the destination address if there is one. Otherwise it
					// is a 9 character LT identifier followed by its branch code, or null.
					String receiver = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
					if (receiver != null) return receiver;
					String LTIdentifier = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
					if (LTIdentifier != null && LTIdentifier.length() == 9) {
						String BranchCode = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
						if (BranchCode == null) {
							return null;
						} else {
							return LTIdentifier + BranchCode;
						}
					} else {
						return null;
					}
				}
				// The control data must hold a field name, then a newline, then an optional
				// remaining path. Without a newline, substring throws.
				int index = controlData.indexOf("\n");
				String field = controlData.substring(0,index);
				String remainder = controlData.substring(index + 1,controlData.length());
				// The reference builder is changed in place, so the caller sees the extended path.
				reference.append("/" + field);
				// In the formatted view, a SWIFT screen node is preferred if one exists; otherwise
				// the IBM screen node is used.
				if (editorView != null && editorView.equals("FormattedView")) {
					if (api.numberOf("screen:SWIFT" + field, reference.toString()) != 0) {
						reference.append("/screen:SWIFT" + field);
					} else {
						reference.append("/screen:IBM" + field);
					}
				}
				if (remainder.length() > 0) reference.append("/" + remainder);
				return api.read(reference.toString());
				}
			case 3:
				// Counts the nodes named by the reference
				if (ref.length() < 2) {
					return "0";
				} else {
					return Integer.toString(api.numberOf(ref.substring(1,ref.length()),"/"));
				}
			case 4:
				{
				// Field help definition called this to find the line.
				String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
				if (editorView != null && editorView.equals("FormattedView")) {
					reference.append("/screen:IBMF72/Narrative/Line[" + controlData + "]/#text");
				} 
 				else {
 						// Outside the formatted view, line 1 is FirstLine and line n is
 						// AdditionalLine[n-1]. For example, "3" reads AdditionalLine[2].
 						// controlData must be a number.
 						if (controlData.equals("1")) {
									reference.append("/Narrative/FirstLine/#text");
				} else {
							reference.append("/Narrative/AdditionalLine[" + Integer.toString(Integer.parseInt(controlData) - 1) + "]/#text");
						}
		
 				}
 				return api.read(reference.toString());
				}
			case 5:
				// Two part value separated by '/'
				{
				// Splits on the first '/'. For "ABC/DEF", part 1 is "ABC" and any other part is
				// "DEF". A missing value, a missing second part, or a trailing '/' gives "".
				String data = api.read(reference.toString());
				if (data == null) return "";
				int index = data.indexOf('/');
				if (index != -1) {
					if (controlData.equals("1")) {
						return data.substring(0,index);
					} else {
						if (index == data.length() - 1) return "";
						return data.substring(index + 1, data.length());
					}
				} else {
					if (controlData.equals("1")) {
						return data;
					} else {
						return "";
					}
				}
				}
		}
		// Any number not handled above is logged and rejected.
		Object[] errorValues = new Object[2];
		errorValues[0] = "GetVariable.getVariable";
		errorValues[1] = Integer.toString(iNumber);
		LOGGER.logp(Level.SEVERE,CLS,"getVariable",ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg() , errorValues);
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
	}
	
	
/**
 * This method is called whenever an embedded message is about to be validated.
 *
 */
@Override
public String identifyImbeddedMessageName(int iNumber, String controlData, String reference, String input,int iCurrentPosition, String operationForReference) throws LocException {
	switch (iNumber) {
		case 1:  // general		
		try {
		
		// Only in the formatted view: names the SWIFT or IBM screen definition for the field.
		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		if (editorView == null) return null;
		if (!editorView.equals("FormattedView")) return null;
		String field = controlData;
		if (field.length() == 0) {
			// No field given: take it from the IBMS screen node in the reference
			int i = reference.lastIndexOf("IBMS");
			int j = reference.indexOf('[',i);
			if (j == -1) j = reference.length();
			field = reference.substring(i+4, j);
		}
		String name;
		// A SWIFT screen is used if the operation reference already names one, or if a SWIFT
		// screen node already exists; otherwise the IBM screen is used.
		if (operationForReference != null && operationForReference.indexOf("\"urn:ibm:xsd:screen.2010\":SWIFT") != -1) {
			name =  packageName + "/SWIFT" + field;
		} else if (api.numberOf("screen:SWIFT" + field,reference) != 0) {
			name =  packageName + "/SWIFT" + field;
		} else { 
			name =  packageName + "/IBM" + field;
		}
		// In fin.600 and fin.601 messages, field F22 uses a separate definition with the suffix
		// "_1". The namespace is found from the prefix of the last step in the reference.
		if (controlData.equals("F22")) {
			String prefix = reference.substring(reference.lastIndexOf('/') + 1, reference.lastIndexOf(':'));
			String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix(prefix).getNamespace();
			if (namespace.indexOf("fin.600") != -1 || namespace.indexOf("fin.601") != -1) {
				name += "_1"; 
			}
		}
		return name;
		} catch (Exception e) {
			return null;
		}
		
		case 2: //definition attached to an element
			{
			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")) {
				return packageName + "/" + controlData;
			} else {
				return null;
			}
			}
			case 3: //raw
			{
			List<Namespace> namespaces = api.getNamespaces().getNamespaces();
			String namespace = null;
			for (int i = 0; i < namespaces.size() && namespace == null; i++) {
				Namespace ns = namespaces.get(i);
				String prefix = ns.getPrefix();
				// For MT021 and MT096 references, the first namespace whose prefix contains "imb"
				// is used; otherwise the namespace bound to "mt" is used.
				if (reference.indexOf("MT021") != -1  ||
					 reference.indexOf("MT096") != -1) {
					//	find the prefix substring imb and use that
					if (prefix.indexOf("imb") != -1) namespace = ns.getNamespace();
				} else {
					if (prefix.equals("mt")) namespace = ns.getNamespace();
				}
			}
			if (namespace == null) return null;
			// The first 14 characters are "urn:swift:xsd:", so "urn:swift:xsd:fin.103.2010" gives
			// "fin.103.2010".
			String name = namespace.substring(14,namespace.length());
			// These message types have no raw embedded definition, so null is returned for them.
			if (name.equals("fin.035.2010") || name.equals("fin.048.2010") || name.equals("fin.049.2010") ||
					name.equals("gpa.043.2010") || name.equals("gpa.049.2010")) return null;
			return packageName + "/" + name;			
			}

			case 4: //raw Trailer
			{
			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")) {
				return packageName + "/Trailers";
			} else {
				return null;
			}
			}
				
			case 5: // message type given in field 11R or 11S
			{
			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")) {
				String parentReference = reference.substring(0, reference.lastIndexOf("/"));
				List<String> imbedded = api.getNamesOfChildNodes(parentReference + "/NOTAGa");
				// If exactly one child already exists under NOTAGa, its name is reused. A child
				// that is still a NOTAG placeholder means nothing is set up yet.
				if (imbedded.size() == 1) {  // One has been set up
					String child = imbedded.get(0);
					if (child.indexOf("NOTAG") != -1) {
						return null;
					}
					int i = child.lastIndexOf('"');
					// Skipping 15 characters removes the opening quote and "urn:swift:xsd:" from
					// the quoted namespace, and the text stops at the closing quote. For example,
					// a child whose namespace is "urn:swift:xsd:fin.202.2010" gives
					// "fin.202.2010".
					return packageName + "/" + child.substring(15, i);
				}
				// The MT number is read from the plain field first, then from the IBM screen form
				// of F11R or F11S.
				String mt = api.read(parentReference + "/F11a/(F11R|F11S)/MTNumber/#text");
				if (mt == null) mt = api.read(parentReference + "/F11a/(F11R|F11S)/(screen:IBMF11R|screen:IBMF11S)/MTNumber/#text");
				// The prefix keeps the bare number, so 202 is bound to "imb202" even when ".COV"
				// is added to the definition name.
				String prefix = mt;
				// Type 574 is not resolved here because its definition depends on field 119.
				if (mt == null || mt.equals("574")) return null;
				if (mt.equals("202") || mt.equals("205")) mt += ".COV";
				String definitionName = packageName + "/fin." + mt + ".2010";
				// Only a definition that can actually be loaded is returned. If loading fails,
				// null is returned and no namespace is added.
				try {
					api.getObject(definitionName);
				} catch (Exception e) {
					return null;
				}
				addNameSpace("urn:swift:xsd:fin." +  mt + ".2010","imb" + prefix);
				return definitionName;
			} else {
				return null;
			}
			}

			case 6: // validationExit for RetrievedMessage
			{
			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")) {
				// if there is a raw message on which to base naming the definitions, use that.
				if (input != null) {
					try {
						// All searches start at iCurrentPosition, so only the raw message at or
						// after the current point is examined.
						int i = input.indexOf("{1:",iCurrentPosition);
						if (i == -1) return packageName + "/RetrievedMessageFailure";
						String finGpa = "fin";
						// The character right after "{1:" is the application identifier; 'A'
						// selects GPA, anything else selects FIN.
						if (input.charAt(i + 3) == 'A') finGpa = "gpa";
						i = input.indexOf("{2:",iCurrentPosition);
						// Skipping "{2:" and the one character after it leaves the three digit
						// message type. For example "{2:I103..." gives "103".
						String mt =  input.substring(i + 4, i + 7);
						i = input.indexOf('}',i);
						// If a block 3 follows block 2, the scan moves past its closing "}}" so
						// the next check looks at what follows block 3.
						if (input.substring(i+1,i+4).equals("{3:")) i = input.indexOf("}}",i) + 1;
						// If the text after these headers starts with "{421", the message is not
						// resolved and the failure definition is used.
						if (input.substring(i+1,i+5).equals("{421")) return packageName + "/RetrievedMessageFailure";
						// The field 119 value found in the raw text picks the variant definition,
						// such as "103.STP" or "574.IRSLST".
						if (mt.equals("102") && input.indexOf("{119:STP",iCurrentPosition)  != -1) mt += ".STP";
						if (mt.equals("103")) {
							if (input.indexOf("{119:STP",iCurrentPosition)  != -1) mt += ".STP";
							if (input.indexOf("{119:REMIT",iCurrentPosition) != -1) mt += ".REMIT";	
						}
				 		if ((mt.equals("202") || mt.equals("205")) && input.indexOf("{119:COV",iCurrentPosition) != -1) mt += ".COV";
						if (mt.equals("574")) {
							if (input.indexOf("{119:IRSLST",iCurrentPosition) != -1) mt += ".IRSLST"; 
							if (input.indexOf("{119:W8BENO",iCurrentPosition) != -1) mt += ".W8BENO";
						}
						
						String definitionName = packageName + "/" + finGpa + "." + mt + ".2010";
						try {
							api.getObject(definitionName);
						} catch (Exception e) {
							return packageName + "/RetrievedMessageFailure";
						}
						// The namespace is bound to "imb" followed by the full type, variant
						// suffix included, for example "imb103.STP".
						addNameSpace("urn:swift:xsd:" + finGpa +  "." + mt + ".2010","imb" + mt);
						if (finGpa.equals("gpa")) return packageName + "/GpaMessage";
				 		else return packageName + "/FinMessage";
					} catch (Exception e) {
						return packageName + "/RetrievedMessageFailure";
					}
				}
				
			
				List<String> child = api.getNamesOfChildNodes(reference);
				if (child.size() == 0) {
 					if (operationForReference != null) {
 						// Derive the message type from the operation reference; MT096 uses OriginalMessage.
						int i = reference.lastIndexOf("/");
						String retrievalName = "RetrievedMessage";
						if (controlData.equals("096")) retrievalName = "OriginalMessage";
						try {
							// The number of retrieval names in the reference gives the nesting
							// depth. The same occurrence in operationForReference is then found,
							// so nested retrieved messages each resolve to their own level.
							i = reference.indexOf(retrievalName);
							int depth = 0;
							while (i != -1) {
								depth++;
								i = reference.indexOf(retrievalName,i + 1);
							}
							i = 0; 
							for (int j = 1; j <= depth && i != -1; j++) {
								i = operationForReference.indexOf(retrievalName,i+1);
							}
							i = operationForReference.indexOf("/",i+1);
							// The FIN/GPA marker and the message type are read at fixed offsets
							// after the '/' that follows the matched occurrence. This depends on
							// the exact layout of operationForReference. The type runs up to the
							// next ".2010".
							String finGpa = operationForReference.substring(i+22,i+25);
							String mt = operationForReference.substring(i+26,operationForReference.indexOf(".2010",i+2));
							String definitionName = packageName + "/" + finGpa + "." + mt + ".2010";
							try {
								api.getObject(definitionName);
							} catch (Exception e) {
								return packageName + "/RetrievedMessageFailure";
							}
							addNameSpace("urn:swift:xsd:" + finGpa +  "." + mt + ".2010","imb" + mt);
							if (finGpa.equals("gpa")) return packageName + "/GpaMessage";
					 		else return packageName + "/FinMessage";
						} catch (Exception e) {
							return packageName + "/RetrievedMessageFailure";
						}
					} else {
						return null;
					}
				} else { // Already described by the parsers.
					// If the parsers have already created a child, its local name after the last
					// ':' is used as the definition name.
					String document = child.get(0);
					if (document.indexOf("RetrievedMessageFailure") != -1) return packageName + "/RetrievedMessageFailure";
					int i = document.lastIndexOf(':');
					return packageName + "/" + document.substring(i+1,document.length());
				}
			} else {
				return null;
			}
			}

		default: 
 		return super.identifyImbeddedMessageName(iNumber, controlData, reference, input, iCurrentPosition, operationForReference);
	}
}

		
 	
	
	
	
	/*   The formatted view is supported for this package.
      */
	
	
	public boolean isFormattedViewSupported() {
		return true;
	}

	public static String isPackageForMessage(String message) {
		// Text starting with "{1:" is SWIFT FIN line format.
		if (message.length() >= 3 && message.substring(0,3).equals("{1:")) {
			return Swift_Text_View_Name;
		}
		// Not block-1 text: the first element, after processing instructions and comments, must be
		// FinMessage in the mtmsg.2010 namespace.
		int nodePosition = findPositionOfNextNode(message,0);
		if (nodePosition == -1) return null;
		String nodeName = getNodeName(message,nodePosition);
		if (!nodeName.equals("FinMessage")) return null;
		if (message.indexOf("\"urn:swift:xsd:mtmsg.2010\"") == -1) return null;
		return "XML_BEAUTIFIED";
	}
		
	// Skips processing instructions and comments; returns the position of the next '<' or -1
	private static int findPositionOfNextNode(String message, int currentPosition) {
		while (currentPosition < message.length()) {
			// Moves to the end marker. The increment below then steps past its first character,
			// and the search continues from there. A marker with no end returns -1.
			if (message.startsWith("<?",currentPosition)) {
				currentPosition = message.indexOf("?>",currentPosition);
			} else if (message.startsWith("<!--",currentPosition)) {
				currentPosition = message.indexOf("-->",currentPosition);
			}  else if (message.substring(currentPosition,currentPosition + 1).equals("<")) {
				return currentPosition;
			}
			if (currentPosition == -1) return -1;
			currentPosition++;
		}
		return -1;
	}

	private static String getNodeName(String message, int currentPosition) {
		int position = message.indexOf(' ',currentPosition);
		int close = message.indexOf('>',currentPosition);
		// The name ends at the first space or '>', whichever comes first. If there is neither,
		// substring throws.
		if (position == -1 || (close < position && close != -1)) {
			position = close;
		}
		String name = message.substring(currentPosition + 1,position);
		position = name.indexOf(':');
		if (position != -1) {
			name = name.substring(position + 1,name.length());
		}
		// A trailing '/' from a self-closing tag such as "<a:FinMessage/>" is dropped. Any
		// namespace prefix has already been removed.
		if (name.charAt(name.length() - 1)  == '/') {
			return name.substring(0,name.length() - 1);
		} else {
			return name;
		}
	}

	public boolean isRetype(String reference)  throws LocException { 
	
		// We need to strip off any qualifies like [1]
		
		StringBuilder ref = new StringBuilder(reference);
		// Removes every "[...]" predicate, so "F32A[1]/Amount" is matched as "F32A/Amount". An
		// unclosed '[' makes end -1, and everything from the '[' is deleted.
		int index = ref.indexOf("[");
		while (index != -1) {
			int end = ref.indexOf("]",index);
			ref.delete(index,end + 1);
			index = ref.indexOf("[");
		}
		String fieldName = ref.toString();
		// Matching is by substring, so "F19" also matches "F19A". '&&' binds tighter than '||', so
		// each paired condition is its own alternative.
		if ( fieldName.indexOf("F13K") != -1 			 		&& fieldName.indexOf("Quantity") != -1 		||
			 fieldName.indexOf("F19") != -1  					||
			 fieldName.indexOf("F19A") != -1 					|| 
			 fieldName.indexOf("F19B") != -1 					|| 
			 fieldName.indexOf("F32A") != -1 					|| 
			 fieldName.indexOf("F32B") != -1 					|| 
			 fieldName.indexOf("F32C") != -1 					|| 
			 fieldName.indexOf("F32D") != -1 					|| 
			 fieldName.indexOf("F32E") != -1 					||	
			 fieldName.indexOf("F32F") != -1 					|| 
			 fieldName.indexOf("F32G") != -1 					||
			 fieldName.indexOf("F32H") != -1 					|| 
			 fieldName.indexOf("F32J") != -1 					||
			 fieldName.indexOf("F32K") != -1 && fieldName.indexOf("Currency") != -1 	 		||
			 fieldName.indexOf("F32K") != -1 && fieldName.indexOf("Amount") != -1 	 			||
			 fieldName.indexOf("F32M") != -1 					||
			 fieldName.indexOf("F32N") != -1 					|| 
			 fieldName.indexOf("F32P") != -1 					||
			 fieldName.indexOf("F32R") != -1 					|| 
			 fieldName.indexOf("F32U") != -1 					|| 
			 fieldName.indexOf("F33A") != -1 					|| 
			 fieldName.indexOf("F33B") != -1 					|| 
			 fieldName.indexOf("F33C") != -1 					|| 
			 fieldName.indexOf("F33D") != -1 					|| 
			 fieldName.indexOf("F33E") != -1 					|| 
			 fieldName.indexOf("F33F") != -1 					|| 
			 fieldName.indexOf("F33G") != -1 					|| 
			 fieldName.indexOf("F33J") != -1 					||
			 fieldName.indexOf("F33K") != -1 && fieldName.indexOf("Currency") != -1 	 		||
			 fieldName.indexOf("F33K") != -1 && fieldName.indexOf("Amount") != -1 	 			||
			 fieldName.indexOf("F33N") != -1 					|| 
			 fieldName.indexOf("F33P") != -1 					||
			 fieldName.indexOf("F33R") != -1 					|| 
			 fieldName.indexOf("F33S") != -1 					|| 
			 fieldName.indexOf("F33T") != -1 					|| 
			 fieldName.indexOf("F34A") != -1 					|| 
			 fieldName.indexOf("F34B") != -1 					|| 
			 fieldName.indexOf("F34E") != -1 					|| 
			 fieldName.indexOf("F34F") != -1 					|| 
			 fieldName.indexOf("F34J") != -1 					|| 
			 fieldName.indexOf("F34N") != -1 					|| 
			 fieldName.indexOf("F34P") != -1 					|| 
			 fieldName.indexOf("F34R") != -1 					|| 
			 fieldName.indexOf("F35A") != -1 && fieldName.indexOf("Quantity") != -1				   ||
			 fieldName.indexOf("F35H") != -1					   ||
			 fieldName.indexOf("F35N") != -1 && fieldName.indexOf("Quantity") != -1					 ||
			 fieldName.indexOf("F35S") != -1 && fieldName.indexOf("Quantity") != -1					 ||
			 fieldName.indexOf("F35U") != -1 && fieldName.indexOf("Currency") != -1					   ||
			 fieldName.indexOf("F35U") != -1 && fieldName.indexOf("Price") != -1 						 ||
			 fieldName.indexOf("F36") != -1  && fieldName.indexOf("F36A") == -1 && fieldName.indexOf("F36B") == -1 &&
			 								fieldName.indexOf("F36C") == -1 && fieldName.indexOf("F36E") == -1			 ||
			 fieldName.indexOf("F36A") != -1																																					 ||
			 fieldName.indexOf("F36B") != -1 && fieldName.indexOf("Quantity") != -1 && fieldName.indexOf("QuantityTypeCode") == -1 ||
			 fieldName.indexOf("F36E") != -1 && fieldName.indexOf("Quantity") != -1 && fieldName.indexOf("QuantityTypeCode") == -1 || 
			 fieldName.indexOf("F37G") != -1 												 ||
			 fieldName.indexOf("F37H") != -1 												 ||
			 fieldName.indexOf("F37K") != -1 												 ||
			 fieldName.indexOf("F37L") != -1 												 ||
			 fieldName.indexOf("F37M") != -1 												 ||
			 fieldName.indexOf("F37P") != -1 												 ||
			 fieldName.indexOf("F37R") != -1 												 ||
			 fieldName.indexOf("F37U") != -1 												 ||
			 fieldName.indexOf("F39P") != -1 && fieldName.indexOf("Currency") != -1							 || 
			 fieldName.indexOf("F39P") != -1 && fieldName.indexOf("Amount") != -1 								 ||
			 fieldName.indexOf("F61") != -1 && fieldName.indexOf("Price") != -1										 || 
			 fieldName.indexOf("F60F") != -1 														 ||
			 fieldName.indexOf("F60M") != -1 														 ||
			 fieldName.indexOf("F62F") != -1 														 ||
			 fieldName.indexOf("F62M") != -1 														 ||
			 fieldName.indexOf("F64") != -1 																			 || 
			 fieldName.indexOf("F65") != -1 																			 ||  
			 fieldName.indexOf("F71F") != -1 														 ||
			 fieldName.indexOf("F71G") != -1 														 ||
			 fieldName.indexOf("F71H") != -1 														 ||
			 fieldName.indexOf("F71J") != -1 														 ||
			 fieldName.indexOf("F71K") != -1 														 ||
			 fieldName.indexOf("F90B") != -1 && fieldName.indexOf("CurrencyCode") != -1 		 		||
			 fieldName.indexOf("F90B") != -1 && fieldName.indexOf("Price") != -1 				 				 ||
			 fieldName.indexOf("F90C") != -1 														 ||
			 fieldName.indexOf("F90D") != -1 														 ||
			 fieldName.indexOf("F90F") != -1 && fieldName.indexOf("CurrencyCode") != -1 		 		||
			 fieldName.indexOf("F90F") != -1 && fieldName.indexOf("Amount") != -1 				 			 ||
			 fieldName.indexOf("F90F") != -1 && fieldName.indexOf("Quantity") != -1 		&& fieldName.indexOf("QuantityTypeCode") == -1 		||
			 fieldName.indexOf("F90J") != -1 && fieldName.indexOf("CurrencyCode1") != -1 		 ||
			 fieldName.indexOf("F90J") != -1 && fieldName.indexOf("Amount1") != -1 		 				 || 
			 fieldName.indexOf("F90J") != -1 && fieldName.indexOf("CurrencyCode2") != -1 		 ||
			 fieldName.indexOf("F90J") != -1 && fieldName.indexOf("Amount2") != -1 		 				 ||  
			 fieldName.indexOf("F92A") != -1																				 ||
			 fieldName.indexOf("F92B") != -1																				 || 
			 fieldName.indexOf("F92D") != -1 																				 ||
			 fieldName.indexOf("F92E") != -1 && fieldName.indexOf("Sign") != -1 													 ||
			 fieldName.indexOf("F92E") != -1 && fieldName.indexOf("Rate") != -1 														 ||
			 fieldName.indexOf("F92F") != -1 																				 ||
			 fieldName.indexOf("F92J") != -1 && fieldName.indexOf("CurrencyCode") != -1 			 								||
			 fieldName.indexOf("F92J") != -1 && fieldName.indexOf("Amount") != -1 														 ||
			 fieldName.indexOf("F92L") != -1 																				 ||
			 fieldName.indexOf("F92N") != -1 																				 ||
			 fieldName.indexOf("F93B") != -1 && fieldName.indexOf("Sign") != -1 													 ||
			 fieldName.indexOf("F93B") != -1 && fieldName.indexOf("Balance") != -1 													 ||
			 fieldName.indexOf("F93C") != -1 && fieldName.indexOf("Sign") != -1 													 ||
			 fieldName.indexOf("F93C") != -1 && fieldName.indexOf("Balance") != -1 													 ||
			 fieldName.indexOf("F93D") != -1 && fieldName.indexOf("Sign") != -1 													 ||
			 fieldName.indexOf("F93D") != -1 && fieldName.indexOf("Balance") != -1 														 )    	    	
			return true;
		return false;
	}
	
	@Override
	public void tidyUpErrorArgument(ValidationError error) {
		Object[] arguments = error.getArguments();
		if (arguments == null) return;
		for (int i = 0; i < arguments.length; i++) {
			if (arguments[i] instanceof String) {
				StringBuilder argument = new StringBuilder((String)arguments[i]);
				// "screen:IBMS" is 11 characters; deleting j+1 to j+12 keeps the leading '/'. The
				// following "_" suffix is then cut up to the next '/'. For example,
				// "/screen:IBMS20_1/x" becomes "/20/x".
				int j = argument.indexOf("/screen:IBMS");
				while (j != -1) {
					argument.delete(j + 1, j + 12);
					j = argument.indexOf("_", j + 1);
					if (j != -1) {
						int end = argument.indexOf("/",j + 1);
						if (end == -1) {
							argument.delete(j,argument.length()); 
						} else {
							argument.delete(j,end); 
						}
					}
					j = argument.indexOf("/screen:IBMS");
				}
				// This must run after the IBMS loop, because "/screen:IBM" also matches
				// "/screen:IBMS" and would remove the whole step.
				j = argument.indexOf("/screen:IBM");
				while (j != -1) {
					int end = argument.indexOf("/",j + 1);
					if (end == -1) {
						argument.delete(j,argument.length()); 
					} else {
						argument.delete(j,end); 
					}
					j = argument.indexOf("/screen:IBM");
				}
				j = argument.indexOf("/screen:SWIFT");
				while (j != -1) {
					int end = argument.indexOf("/",j + 1);
					if (end == -1) {
						argument.delete(j,argument.length()); 
					} else {
						argument.delete(j,end); 
					}
					j = argument.indexOf("/screen:SWIFT");
				}
				// Each "/#text" step is removed, and any text up to the next '/' with it.
				j = argument.indexOf("/#text");
				while (j != -1) {
					int end = argument.indexOf("/",j + 1);
					if (end == -1) {
						argument.delete(j,argument.length()); 
					} else {
						argument.delete(j,end); 
					}
					j = argument.indexOf("/#text");
				}
				j = argument.indexOf("[1]");
				while (j != -1) {
					 argument.delete(j, j + 3);
					 // The search restarts at the same index, because the deletion moved the
					 // following text there.
					 j = argument.indexOf("[1]",j);
				} 

				j = argument.indexOf("Nodeless");
				while (j != -1) {
					// The whole path step that contains "Nodeless" is removed, from its leading
					// '/' up to the next '/'.
					j = argument.lastIndexOf("/", j);
					int end = argument.indexOf("/",j + 1);
					if (end == -1) {
						argument.delete(j,argument.length()); 
					} else {
						argument.delete(j,end); 
					}
					j = argument.indexOf("Nodeless");
				} 	
				arguments[i] = argument.toString();
			}
		}
		// The inherited tidy-up runs after the arguments have been rewritten here.
		super.tidyUpErrorArgument(error);
	}
	
	public static boolean validMessageType(String namespace) {
		// Only namespaces in this list are valid message types; the comparison is exact and
		// case-sensitive.
		if (!( /* GPA message namespaces */
			namespace.equals("urn:swift:xsd:gpa.009.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.015.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.020.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.021.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.022.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.023.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.031.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.032.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.036.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.037.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.041.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.042.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.043.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.045.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.047.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.049.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.051.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.052.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.056.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.057.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.061.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.062.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.063.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.065.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.067.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.069.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.072.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.074.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.077.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.081.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.090.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.092.2010") 				||
			namespace.equals("urn:swift:xsd:gpa.094.2010") 				||
			namespace.equals("urn:swift:xsd:fin.008.2010") 				||
			namespace.equals("urn:swift:xsd:fin.010.2010") 				||
			namespace.equals("urn:swift:xsd:fin.011.2010") 				||
			namespace.equals("urn:swift:xsd:fin.012.2010") 				||
			namespace.equals("urn:swift:xsd:fin.015.2010") 				||
			namespace.equals("urn:swift:xsd:fin.019.2010") 				||
			namespace.equals("urn:swift:xsd:fin.020.2010") 				||
			namespace.equals("urn:swift:xsd:fin.021.2010") 				||
			namespace.equals("urn:swift:xsd:fin.022.2010") 				||
			namespace.equals("urn:swift:xsd:fin.023.2010") 				||
			namespace.equals("urn:swift:xsd:fin.024.2010") 				||
			namespace.equals("urn:swift:xsd:fin.025.2010") 				||
			namespace.equals("urn:swift:xsd:fin.028.2010") 				||
			namespace.equals("urn:swift:xsd:fin.029.2010") 				||
			namespace.equals("urn:swift:xsd:fin.031.2010") 				||
			namespace.equals("urn:swift:xsd:fin.032.2010") 				||
			namespace.equals("urn:swift:xsd:fin.035.2010") 				||
			namespace.equals("urn:swift:xsd:fin.037.2010") 				||
			namespace.equals("urn:swift:xsd:fin.041.2010") 				||
			namespace.equals("urn:swift:xsd:fin.044.2010") 				||
			namespace.equals("urn:swift:xsd:fin.045.2010") 				||
			namespace.equals("urn:swift:xsd:fin.046.2010") 				||
			namespace.equals("urn:swift:xsd:fin.048.2010") 				||
			namespace.equals("urn:swift:xsd:fin.049.2010") 				||
			namespace.equals("urn:swift:xsd:fin.051.2010") 				||
			namespace.equals("urn:swift:xsd:fin.052.2010") 				||
			namespace.equals("urn:swift:xsd:fin.055.2010") 				||
			namespace.equals("urn:swift:xsd:fin.057.2010") 				||
			namespace.equals("urn:swift:xsd:fin.061.2010") 				||
			namespace.equals("urn:swift:xsd:fin.064.2010") 				||
			namespace.equals("urn:swift:xsd:fin.065.2010") 				||
			namespace.equals("urn:swift:xsd:fin.066.2010") 				||
			namespace.equals("urn:swift:xsd:fin.068.2010") 				||
			namespace.equals("urn:swift:xsd:fin.069.2010") 				||
			namespace.equals("urn:swift:xsd:fin.073.2010") 				||
			namespace.equals("urn:swift:xsd:fin.074.2010") 				||
			namespace.equals("urn:swift:xsd:fin.081.2010") 				||
			namespace.equals("urn:swift:xsd:fin.082.2010") 				||
			namespace.equals("urn:swift:xsd:fin.083.2010") 				||
			namespace.equals("urn:swift:xsd:fin.090.2010") 				||
			namespace.equals("urn:swift:xsd:fin.092.2010") 				||
			namespace.equals("urn:swift:xsd:fin.094.2010") 				||
			namespace.equals("urn:swift:xsd:fin.096.2010") 				||
			namespace.equals("urn:swift:xsd:fin.097.2010") 				||
			namespace.equals("urn:swift:xsd:fin.101.2010") 				||
			namespace.equals("urn:swift:xsd:fin.102.2010") 				||
			namespace.equals("urn:swift:xsd:fin.102.STP.2010") 			||
			namespace.equals("urn:swift:xsd:fin.103.2010") 				||
			namespace.equals("urn:swift:xsd:fin.103.STP.2010") 			||
			namespace.equals("urn:swift:xsd:fin.103.REMIT.2010") 		||
			namespace.equals("urn:swift:xsd:fin.104.2010") 				||
			namespace.equals("urn:swift:xsd:fin.105.2010") 				||
			namespace.equals("urn:swift:xsd:fin.107.2010") 				||
			namespace.equals("urn:swift:xsd:fin.110.2010") 				||
			namespace.equals("urn:swift:xsd:fin.111.2010") 				||
			namespace.equals("urn:swift:xsd:fin.112.2010") 				||
			namespace.equals("urn:swift:xsd:fin.190.2010") 				||
			namespace.equals("urn:swift:xsd:fin.191.2010") 				||
			namespace.equals("urn:swift:xsd:fin.192.2010") 				||
			namespace.equals("urn:swift:xsd:fin.195.2010") 				||
			namespace.equals("urn:swift:xsd:fin.196.2010") 				||
			namespace.equals("urn:swift:xsd:fin.198.2010") 				||
			namespace.equals("urn:swift:xsd:fin.199.2010") 				||
			namespace.equals("urn:swift:xsd:fin.200.2010") 				||
			namespace.equals("urn:swift:xsd:fin.201.2010") 				||
			namespace.equals("urn:swift:xsd:fin.202.2010") 				||
			namespace.equals("urn:swift:xsd:fin.202.COV.2010") 			||
			namespace.equals("urn:swift:xsd:fin.203.2010") 				||
			namespace.equals("urn:swift:xsd:fin.204.2010") 				||
			namespace.equals("urn:swift:xsd:fin.205.2010") 				||
			namespace.equals("urn:swift:xsd:fin.205.COV.2010") 			||
			namespace.equals("urn:swift:xsd:fin.207.2010") 				||
			namespace.equals("urn:swift:xsd:fin.210.2010") 				||
			namespace.equals("urn:swift:xsd:fin.256.2010") 				||
			namespace.equals("urn:swift:xsd:fin.290.2010") 				||
			namespace.equals("urn:swift:xsd:fin.291.2010") 				||
			namespace.equals("urn:swift:xsd:fin.292.2010") 				||
			namespace.equals("urn:swift:xsd:fin.295.2010") 				||
			namespace.equals("urn:swift:xsd:fin.296.2010") 				||
			namespace.equals("urn:swift:xsd:fin.298.2010") 				||
			namespace.equals("urn:swift:xsd:fin.299.2010") 				||
			namespace.equals("urn:swift:xsd:fin.300.2010") 				||
			namespace.equals("urn:swift:xsd:fin.303.2010") 				||
			namespace.equals("urn:swift:xsd:fin.304.2010") 				||
			namespace.equals("urn:swift:xsd:fin.305.2010") 				||
			namespace.equals("urn:swift:xsd:fin.306.2010") 				||
			namespace.equals("urn:swift:xsd:fin.307.2010") 				||
			namespace.equals("urn:swift:xsd:fin.320.2010") 				||
			namespace.equals("urn:swift:xsd:fin.321.2010") 				||
			namespace.equals("urn:swift:xsd:fin.330.2010") 				||
			namespace.equals("urn:swift:xsd:fin.340.2010") 				||
			namespace.equals("urn:swift:xsd:fin.341.2010") 				||
			namespace.equals("urn:swift:xsd:fin.350.2010") 				||
			namespace.equals("urn:swift:xsd:fin.360.2010") 				||
			namespace.equals("urn:swift:xsd:fin.361.2010") 				||
			namespace.equals("urn:swift:xsd:fin.362.2010") 				||
			namespace.equals("urn:swift:xsd:fin.364.2010") 				||
			namespace.equals("urn:swift:xsd:fin.365.2010") 				||
			namespace.equals("urn:swift:xsd:fin.380.2010") 				||
			namespace.equals("urn:swift:xsd:fin.381.2010") 				||
			namespace.equals("urn:swift:xsd:fin.390.2010") 				||
			namespace.equals("urn:swift:xsd:fin.391.2010") 				||
			namespace.equals("urn:swift:xsd:fin.392.2010") 				||
			namespace.equals("urn:swift:xsd:fin.395.2010") 				||
			namespace.equals("urn:swift:xsd:fin.396.2010") 				||
			namespace.equals("urn:swift:xsd:fin.398.2010") 				||
			namespace.equals("urn:swift:xsd:fin.399.2010") 				||
			namespace.equals("urn:swift:xsd:fin.400.2010") 				||
			namespace.equals("urn:swift:xsd:fin.405.2010") 				||
			namespace.equals("urn:swift:xsd:fin.410.2010") 				||
			namespace.equals("urn:swift:xsd:fin.412.2010") 				||
			namespace.equals("urn:swift:xsd:fin.416.2010") 				||
			namespace.equals("urn:swift:xsd:fin.420.2010") 				||
			namespace.equals("urn:swift:xsd:fin.422.2010") 				||
			namespace.equals("urn:swift:xsd:fin.430.2010") 				||
			namespace.equals("urn:swift:xsd:fin.450.2010") 				||
			namespace.equals("urn:swift:xsd:fin.455.2010") 				||
			namespace.equals("urn:swift:xsd:fin.456.2010") 				||
			namespace.equals("urn:swift:xsd:fin.490.2010") 				||
			namespace.equals("urn:swift:xsd:fin.491.2010") 				||
			namespace.equals("urn:swift:xsd:fin.492.2010") 				||
			namespace.equals("urn:swift:xsd:fin.495.2010") 				||
			namespace.equals("urn:swift:xsd:fin.496.2010") 				||
			namespace.equals("urn:swift:xsd:fin.498.2010") 				||
			namespace.equals("urn:swift:xsd:fin.499.2010") 				||
			namespace.equals("urn:swift:xsd:fin.500.2010") 				||
			namespace.equals("urn:swift:xsd:fin.501.2010") 				||
			namespace.equals("urn:swift:xsd:fin.502.2010") 				||
			namespace.equals("urn:swift:xsd:fin.503.2010") 				||
			namespace.equals("urn:swift:xsd:fin.504.2010") 				||
			namespace.equals("urn:swift:xsd:fin.505.2010") 				||
			namespace.equals("urn:swift:xsd:fin.506.2010") 				||
			namespace.equals("urn:swift:xsd:fin.507.2010") 				||
			namespace.equals("urn:swift:xsd:fin.508.2010") 				||
			namespace.equals("urn:swift:xsd:fin.509.2010") 				||
			namespace.equals("urn:swift:xsd:fin.510.2010") 				||
			namespace.equals("urn:swift:xsd:fin.513.2010") 				||
			namespace.equals("urn:swift:xsd:fin.514.2010") 				||
			namespace.equals("urn:swift:xsd:fin.515.2010") 				||
			namespace.equals("urn:swift:xsd:fin.516.2010") 				||
			namespace.equals("urn:swift:xsd:fin.517.2010") 				||
			namespace.equals("urn:swift:xsd:fin.518.2010") 				||
			namespace.equals("urn:swift:xsd:fin.519.2010") 				||
			namespace.equals("urn:swift:xsd:fin.524.2010") 				||
			namespace.equals("urn:swift:xsd:fin.526.2010") 				||
			namespace.equals("urn:swift:xsd:fin.527.2010") 				||
			namespace.equals("urn:swift:xsd:fin.528.2010") 				||
			namespace.equals("urn:swift:xsd:fin.529.2010") 				||
			namespace.equals("urn:swift:xsd:fin.530.2010") 				||
			namespace.equals("urn:swift:xsd:fin.535.2010") 				||
			namespace.equals("urn:swift:xsd:fin.536.2010") 				||
			namespace.equals("urn:swift:xsd:fin.537.2010") 				||
			namespace.equals("urn:swift:xsd:fin.538.2010") 				||
			namespace.equals("urn:swift:xsd:fin.540.2010") 				||
			namespace.equals("urn:swift:xsd:fin.541.2010") 				||
			namespace.equals("urn:swift:xsd:fin.542.2010") 				||
			namespace.equals("urn:swift:xsd:fin.543.2010") 				||
			namespace.equals("urn:swift:xsd:fin.544.2010") 				||
			namespace.equals("urn:swift:xsd:fin.545.2010") 				||
			namespace.equals("urn:swift:xsd:fin.546.2010") 				||
			namespace.equals("urn:swift:xsd:fin.547.2010") 				||
			namespace.equals("urn:swift:xsd:fin.548.2010") 				||
			namespace.equals("urn:swift:xsd:fin.549.2010") 				||
			namespace.equals("urn:swift:xsd:fin.558.2010") 				||
			namespace.equals("urn:swift:xsd:fin.559.2010") 				||
			namespace.equals("urn:swift:xsd:fin.564.2010") 				||
			namespace.equals("urn:swift:xsd:fin.565.2010") 				||
			namespace.equals("urn:swift:xsd:fin.566.2010") 				||
			namespace.equals("urn:swift:xsd:fin.567.2010") 				||
			namespace.equals("urn:swift:xsd:fin.568.2010") 				||
			namespace.equals("urn:swift:xsd:fin.569.2010") 				||
			namespace.equals("urn:swift:xsd:fin.574.IRSLST.2010") 		||
			namespace.equals("urn:swift:xsd:fin.574.W8BENO.2010") 		||
			namespace.equals("urn:swift:xsd:fin.575.2010") 				||
			namespace.equals("urn:swift:xsd:fin.576.2010") 				||
			namespace.equals("urn:swift:xsd:fin.577.2010") 				||
			namespace.equals("urn:swift:xsd:fin.578.2010") 				||
			namespace.equals("urn:swift:xsd:fin.579.2010") 				||
			namespace.equals("urn:swift:xsd:fin.581.2010") 				||
			namespace.equals("urn:swift:xsd:fin.582.2010") 				||
			namespace.equals("urn:swift:xsd:fin.584.2010") 				||
			namespace.equals("urn:swift:xsd:fin.586.2010") 				||
			namespace.equals("urn:swift:xsd:fin.587.2010") 				||
			namespace.equals("urn:swift:xsd:fin.588.2010") 				||
			namespace.equals("urn:swift:xsd:fin.589.2010") 				||
			namespace.equals("urn:swift:xsd:fin.590.2010") 				||
			namespace.equals("urn:swift:xsd:fin.591.2010") 				||
			namespace.equals("urn:swift:xsd:fin.592.2010") 				||
			namespace.equals("urn:swift:xsd:fin.595.2010") 				||
			namespace.equals("urn:swift:xsd:fin.596.2010") 				||
			namespace.equals("urn:swift:xsd:fin.598.2010") 				||
			namespace.equals("urn:swift:xsd:fin.599.2010") 				||
			namespace.equals("urn:swift:xsd:fin.600.2010") 				||
			namespace.equals("urn:swift:xsd:fin.601.2010") 				||
			namespace.equals("urn:swift:xsd:fin.604.2010") 				||
			namespace.equals("urn:swift:xsd:fin.605.2010") 				||
			namespace.equals("urn:swift:xsd:fin.606.2010") 				||
			namespace.equals("urn:swift:xsd:fin.607.2010") 				||
			namespace.equals("urn:swift:xsd:fin.608.2010") 				||
			namespace.equals("urn:swift:xsd:fin.609.2010") 				||
			namespace.equals("urn:swift:xsd:fin.620.2010") 				||
			namespace.equals("urn:swift:xsd:fin.643.2010") 				||
			namespace.equals("urn:swift:xsd:fin.644.2010") 				||
			namespace.equals("urn:swift:xsd:fin.646.2010") 				||
			namespace.equals("urn:swift:xsd:fin.649.2010") 				||
			namespace.equals("urn:swift:xsd:fin.690.2010") 				||
			namespace.equals("urn:swift:xsd:fin.691.2010") 				||
			namespace.equals("urn:swift:xsd:fin.692.2010") 				||
			namespace.equals("urn:swift:xsd:fin.695.2010") 				||
			namespace.equals("urn:swift:xsd:fin.696.2010") 				||
			namespace.equals("urn:swift:xsd:fin.698.2010") 				||
			namespace.equals("urn:swift:xsd:fin.699.2010") 				||
			namespace.equals("urn:swift:xsd:fin.700.2010") 				||
			namespace.equals("urn:swift:xsd:fin.701.2010") 				||
			namespace.equals("urn:swift:xsd:fin.705.2010") 				||
			namespace.equals("urn:swift:xsd:fin.707.2010") 				||
			namespace.equals("urn:swift:xsd:fin.710.2010") 				||
			namespace.equals("urn:swift:xsd:fin.711.2010") 				||
			namespace.equals("urn:swift:xsd:fin.720.2010") 				||
			namespace.equals("urn:swift:xsd:fin.721.2010") 				||
			namespace.equals("urn:swift:xsd:fin.730.2010") 				||
			namespace.equals("urn:swift:xsd:fin.732.2010") 				||
			namespace.equals("urn:swift:xsd:fin.734.2010") 				||
			namespace.equals("urn:swift:xsd:fin.740.2010") 				||
			namespace.equals("urn:swift:xsd:fin.742.2010") 				||
			namespace.equals("urn:swift:xsd:fin.747.2010") 				||
			namespace.equals("urn:swift:xsd:fin.750.2010") 				||
			namespace.equals("urn:swift:xsd:fin.752.2010") 				||
			namespace.equals("urn:swift:xsd:fin.754.2010") 				||
			namespace.equals("urn:swift:xsd:fin.756.2010") 				||
			namespace.equals("urn:swift:xsd:fin.760.2010") 				||
			namespace.equals("urn:swift:xsd:fin.767.2010") 				||
			namespace.equals("urn:swift:xsd:fin.768.2010") 				||
			namespace.equals("urn:swift:xsd:fin.769.2010") 				||
			namespace.equals("urn:swift:xsd:fin.790.2010") 				||
			namespace.equals("urn:swift:xsd:fin.791.2010") 				||
			namespace.equals("urn:swift:xsd:fin.792.2010") 				||
			namespace.equals("urn:swift:xsd:fin.795.2010") 				||
			namespace.equals("urn:swift:xsd:fin.796.2010") 				||
			namespace.equals("urn:swift:xsd:fin.798.2010") 				||
			namespace.equals("urn:swift:xsd:fin.799.2010") 				||
			namespace.equals("urn:swift:xsd:fin.800.2010") 				||
			namespace.equals("urn:swift:xsd:fin.801.2010") 				||
			namespace.equals("urn:swift:xsd:fin.802.2010") 				||
			namespace.equals("urn:swift:xsd:fin.824.2010") 				||
			namespace.equals("urn:swift:xsd:fin.890.2010") 				||
			namespace.equals("urn:swift:xsd:fin.891.2010") 				||
			namespace.equals("urn:swift:xsd:fin.892.2010") 				||
			namespace.equals("urn:swift:xsd:fin.895.2010") 				||
			namespace.equals("urn:swift:xsd:fin.896.2010") 				||
			namespace.equals("urn:swift:xsd:fin.898.2010") 				||
			namespace.equals("urn:swift:xsd:fin.899.2010") 				||
			namespace.equals("urn:swift:xsd:fin.900.2010") 				||
			namespace.equals("urn:swift:xsd:fin.910.2010") 				||
			namespace.equals("urn:swift:xsd:fin.920.2010") 				||
			namespace.equals("urn:swift:xsd:fin.935.2010") 				||
			namespace.equals("urn:swift:xsd:fin.940.2010") 				||
			namespace.equals("urn:swift:xsd:fin.941.2010") 				||
			namespace.equals("urn:swift:xsd:fin.942.2010") 				||
			namespace.equals("urn:swift:xsd:fin.950.2010") 				||
			namespace.equals("urn:swift:xsd:fin.970.2010") 				||
			namespace.equals("urn:swift:xsd:fin.971.2010") 				||
			namespace.equals("urn:swift:xsd:fin.972.2010") 				||
			namespace.equals("urn:swift:xsd:fin.973.2010") 				||
			namespace.equals("urn:swift:xsd:fin.985.2010") 				||
			namespace.equals("urn:swift:xsd:fin.986.2010") 				||
			namespace.equals("urn:swift:xsd:fin.990.2010") 				||
			namespace.equals("urn:swift:xsd:fin.991.2010") 				||
			namespace.equals("urn:swift:xsd:fin.992.2010") 				||
			namespace.equals("urn:swift:xsd:fin.995.2010") 				||
			namespace.equals("urn:swift:xsd:fin.996.2010") 				||
			namespace.equals("urn:swift:xsd:fin.998.2010") 				||
			namespace.equals("urn:swift:xsd:fin.999.2010"))) {
				return false;				
		}
		return true;
}

}

// UserExits
