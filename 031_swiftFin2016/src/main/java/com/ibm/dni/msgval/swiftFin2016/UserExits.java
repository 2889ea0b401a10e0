/*
 * Adapts the generic message editing and validation framework to 2016 FIN and GPA messages by
 * overriding its user-exit hooks. Most hooks switch on an exit number and either handle the case
 * inline or pass it to a helper class along with the inherited api and packageName; most numbers
 * they do not handle fall through to the superclass. The hooks share state only through api: the
 * namespace table (the mt prefix registered by defaultSetting and the imb prefixes added while
 * imbedding), saved objects such as the editor view and the sender logical terminal, and message
 * content read and written through path references. The constructor must run first, because it
 * registers the message constants and loads the localized character-set titles. A static helper
 * inspects raw message text to choose the parser format.
 */
package com.ibm.dni.msgval.swiftFin2016;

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
import com.ibm.dni.msgval.swiftFin2013.CheckUser;
import com.ibm.dni.msgval.swiftFin2013.ContentChange;
import com.ibm.dni.msgval.swiftFin2013.DisplayLiteral;
import com.ibm.dni.msgval.swiftFin2013.E37;
import com.ibm.dni.msgval.swiftFin2013.E76;
import com.ibm.dni.msgval.swiftFin2013.GetPrompts;
import com.ibm.dni.msgval.swiftFin2013.VariableTest;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.Qualifiers;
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
 * Three character-set names, SWIFT, SWIFTUPPER and SWIFTZ, are checked here; other set names go to
 * the superclass. Exit numbers this class does not recognize either go to the superclass or raise
 * a LocException, depending on the hook.
 */
public class UserExits extends MessageEditingAndValidationUserExits { 
    /**
     * Allowed characters for the SWIFT set: upper- and lower-case letters, digits, space and the
     * punctuation / - ? : ( ) . , ' +. characterSetCheck tests each input character against this
     * string with indexOf, so the order of characters here does not matter.
     */
    private static final String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Same punctuation, space and digits as SWIFT, but upper-case letters only. An input such as
     * "abc" fails here and passes SWIFT.
     */
    private static final String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * The widest of the three sets. It adds characters such as = @ # { ! " % & * ; < > _ and also
     * carriage return and line feed, so text that spans several lines can pass as a whole.
     */
    private static final String SWIFTZ = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";
    /**
     * Localized display titles for the three sets. They are filled once in the constructor and
     * returned by characterSetGetTitle.
     */
    private String CharacterSet_SWIFT;
    private String CharacterSet_SWIFTUPPER;
    private String CharacterSet_SWIFTZ;
    
    /**
     * Public namespace constants for the envelope, the extension and the screen schemas. The
     * screen namespace text also appears in quoted form in identifyImbeddedMessageName, so both
     * must change together.
     */
    public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2016";
	public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2016";
    public static final String screenNameSpace = "urn:ibm:xsd:screen.2016";
    /**
     * Key of a saved api object that holds the sender logical terminal address. defaultSetting
     * only reads it and writes it into Block1 when it is present; nothing in this class stores it.
     */
    private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";
    /**
     * Format name of the line-oriented text view. getFormatNames lists it, getParser maps it to
     * LineParser, and isPackageForMessage returns it for input that starts with "{1:".
     */
    public static final String Swift_Text_View_Name = "SWIFTFIN";
    
    private static final String CLS = UserExits.class.getName();
    /**
     * The only logging in this class is in getVariable, for an unknown exit number; it is logged
     * at SEVERE before the exception is thrown.
     */
    private static final Logger LOGGER = Logger.getLogger(CLS);				// Used to log errors
    /**
     * Base name of the resource bundle that holds the character-set titles, loaded with the
     * formatter's default locale.
     */
    public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2016.nls.Literals";
    
    /**
     * Registers this package's SwiftValidationMessages with the message-constant lookup so its
     * error codes can be resolved, then reads the three set titles. ResourceBundle.getBundle and
     * getString throw MissingResourceException when the bundle or a key is absent, which makes
     * construction fail.
     */
    public UserExits(){    	    	
    	messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
    	Locale loc = Formatter.getDefaultLocale();    	
    	ResourceBundle bundle = ResourceBundle.getBundle(NLS_Literals_Bundle, loc);
    	CharacterSet_SWIFT = bundle.getString("CharacterSet_SWIFT");
    	CharacterSet_SWIFTUPPER = bundle.getString("CharacterSet_SWIFTUPPER");
    	CharacterSet_SWIFTZ = bundle.getString("CharacterSet_SWIFTZ");
    }
    
    /**
     * Registers a namespace URI under the given prefix in the api namespace table, with an empty
     * third argument and false as the flag. identifyImbeddedMessageName calls it before returning
     * an imbedded definition, so that references using the imb prefix can be resolved.
     */
    protected void addNameSpace(String namespace,String prefix){    
    	api.getNamespaces().addNamespace(new Namespace(namespace, prefix, "", false));
    }
    
    /**
     * Checks every character of data against the chosen set and returns false at the first one
     * that is not in it. Empty data passes because the loop never runs. Example: "AB/1" passes
     * SWIFTUPPER, "a@b" fails SWIFT because of the @, and "a@b" passes SWIFTZ.
     */
    @Override
    public boolean characterSetCheck(String data,String setName) throws LocException{
    	String set;
    	if (setName.equals("SWIFT"))
    		set = SWIFT;
    	else if (setName.equals("SWIFTUPPER"))
    		set = SWIFTUPPER;
    	else if (setName.equals("SWIFTZ"))
    		set = SWIFTZ;
    	else
    		return super.characterSetCheck(data, setName);
    	// A linear search per character, so the cost is data length times set length. That is
    	// acceptable for field-sized input.
    	for (int i = 0;i < data.length();i++)
    		if (set.indexOf(data.charAt(i)) == -1)
    			return false;
		return true;
    }
    
    @Override
    public String characterSetGetTitle(String setName) throws LocException{
    	if (setName.equals("SWIFT"))
    		return CharacterSet_SWIFT;
    	if (setName.equals("SWIFTUPPER"))
    		return CharacterSet_SWIFTUPPER;
    	if (setName.equals("SWIFTZ"))
    		return CharacterSet_SWIFTZ;
    	return super.characterSetGetTitle(setName);
    }
    
    /**
     * Exit 1 runs E76, then Qualifiers, then checkC24, but checkC24 runs only when controlData is
     * exactly "942". Exit 2 runs E37. All of them append to the shared errorList rather than
     * returning a result, so errors from the earlier checks stay in the list ahead of the later
     * ones.
     */
    @Override
    public void checkBulkCrossFieldValidations(int iNumber,String controlData,String reference,List<ValidationError> errorList) throws LocException{
    	switch (iNumber){
    		case 1:
				E76.checkMessage(api, reference, errorList, controlData);
    		  	Qualifiers.checkMessage(api,packageName,reference,errorList,controlData);
    		  	if (controlData.equals("942"))
    		   		checkC24(reference, errorList);
    		  	break;
    		case 2:
    			E37.check(api, controlData, reference, errorList);
    			break;
    		default:
    			super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
    	}
    }
    
    /**
     * For each Loop1 repetition, numbered from 1, an F86a without an F61a is reported as rule C24,
     * unless it is in the last repetition and no message-level F90a_1, F90a_2 or F86a follows it.
     * Example with 3 loops: an F86a alone in loop 2 is reported; an F86a alone in loop 3 is not
     * reported when none of those three fields exist, and is reported when reference/F86a exists.
     */
    public void checkC24(String reference,List<ValidationError> errorList)throws LocException{
    	// Counts Loop1 relative to reference. The checks below instead pass a full path and an
    	// empty context to numberOf.
    	int occurrences = api.numberOf("Loop1",reference);
    	for (int i = 1;i <= occurrences;i++){
    		String referenceF61 = reference + "/Loop1[" + i + "]/F61a[1]";
    		int field61Present = api.numberOf(referenceF61,"");
    		// Only a repetition that lacks F61a is examined. When F61a is present, F86a is allowed
    		// and nothing more is checked.
    		if (field61Present == 0){
    			String referenceF86 = reference + "/Loop1[" + i + "]/F86a[1]";
          		int field86Present = api.numberOf(referenceF86,"");          		
          		if (field86Present==1){
          			boolean field86IsLastField = false;
          			// Only the final repetition can hold the statement's closing F86a. Any of the
          			// three message-level fields after the loops means the F86a is not last, so
          			// the error still applies.
          			if (i == occurrences){
          				field86IsLastField = true;          				
          				if (api.numberOf(reference + "/F90a_1","")==1)
          					field86IsLastField = false;          				
          				else if (api.numberOf(reference + "/F90a_2","")==1)
          					field86IsLastField = false;
    	      			else if (api.numberOf(reference + "/F86a","")==1)
    	      				field86IsLastField = false;          				
          			}
    	      		if (!field86IsLastField){
    		      		// The error carries both the F61a and the F86a paths as message arguments
    		      		// and is anchored on the missing F61a reference.
    		      		Object[] errorValues = {referenceF61,referenceF86};    		      		
    		      		errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2, errorValues,referenceF61,"C24"));    	      			
    	      		}
          		}
    		}
    	}
    }
    
    /**
     * Passes this object along with api and packageName, so the CheckUser helper can call back
     * into the exits here, such as characterSetCheck or getVariable.
     */
    public Result checkUser(int iNumber,String controlData,String id,String reference,String displayReference,Hashtable<String,PassedVariable> passedVariables,String text,int iCurrentPosition) throws LocException{
    	return CheckUser.check(iNumber,controlData,id,api,this,packageName,reference,displayReference,passedVariables,text,iCurrentPosition);    	    	    
    }
    
    /**
     * Delegates in the same way as checkUser, but without the cursor position.
     */
    public Result checkVariable(String id,int iNumber,String controlData,String reference,String displayReference,Hashtable<String,PassedVariable> passedVariables,String text) throws LocException{
    	return VariableTest.check(id,iNumber,controlData,api,this,packageName,reference,displayReference,passedVariables,text);
    }
        
    public ValidationError compareFingerPrint(String oldFingerPrint) throws LocException{

    	if (oldFingerPrint==null) return null;    	    	    	
    	
    	// i is the first separator and j the second. The namespace between them contains colons
    	// but no semicolons, so two indexOf calls are enough to split it.
    	int i = oldFingerPrint.indexOf(';');
    	int j = oldFingerPrint.indexOf(';',i+1);
    	String oldInputOutputIdentifier = oldFingerPrint.substring(0,i);
    	String oldType = oldFingerPrint.substring(i+1,j);
    	// Ends one character before the end to drop the trailing ';'. Example:
    	// "I;urn:swift:xsd:fin.103.2016;AAAABBCCXDDD;" gives identifier "I", the namespace, and
    	// the LT "AAAABBCCXDDD"; "I;ns;;" gives an empty LT.
    	String oldHomeLt = oldFingerPrint.substring(j+1,oldFingerPrint.length()-1);    	
    	String newFingerPrint = getFingerPrint();    	
    	i = newFingerPrint.indexOf(';');
    	j = newFingerPrint.indexOf(';',i+1);
    	String newInputOutputIdentifier = newFingerPrint.substring(0,i);
    	String newType = newFingerPrint.substring(i+1,j);
    	String newHomeLt = newFingerPrint.substring(j+1,newFingerPrint.length()-1);    	

    	// A change of namespace means a change of message type, and that is rejected before the
    	// other two checks.
    	if (!oldType.equals(newType))
    		return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0 , null, (String) null);
    	
    	// A blank identifier means none was recorded, so any new identifier is accepted.
    	if (!oldInputOutputIdentifier.equals(" "))
    		if (!oldInputOutputIdentifier.equals(newInputOutputIdentifier))
    			return new ValidationError(SwiftValidationMessages.ERROR_FIN2016_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, null, (String) null);
    	
    	// getFingerPrint stores an empty LT unless it is exactly 12 characters, so only a recorded
    	// full-length address is protected against change.
    	if (oldHomeLt.length()==12)
    		if (!oldHomeLt.equals(newHomeLt))
    			return new ValidationError(SwiftValidationMessages.ERROR_FIN2016_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0, null, (String) null);
    	
    	return null;    	
    }
    
    /**
     * Passes the node counts from before and after the change, and the write flag, unchanged to
     * the ContentChange helper.
     */
    public void contentChange(int iNumber,String controlData,String nodeReference,String childReference,int iNumberOfChildrenBefore, int iNumberOfChildrenAfter,boolean fWriteOperation) throws LocException{    	

    	ContentChange.contentChange(api,packageName,iNumber,controlData,nodeReference,childReference,iNumberOfChildrenBefore,iNumberOfChildrenAfter,fWriteOperation);    		        
    }
    
    @Override
    public String deEdit(int iNumber,String controlData,String reference,String input) throws LocException{    	    	
    	switch (iNumber){    	
			case 1:	// pad a BIC to a 12 character logical terminal address for non system messages
	    		// Reads the message type from the Application_Header ancestor of the field being
	    		// de-edited, not from a fixed root path.
	    		String mt = api.read(reference+"/ancestor::Application_Header/Message_Type/#text");
	    		if (mt==null) return input;
	    		if (mt.length()!=3) return input;
	    		// A missing type, a type that is not three characters, or a type starting with '0'
	    		// (a system message) leaves the input untouched.
	    		if (mt.charAt(0)=='0') return input;
	    		// Example: "ABCDUS33" becomes "ABCDUS33XXXX", and "ABCDUS33A" becomes
	    		// "ABCDUS33AXXX".
	    		if (input.length()==8) return input + "XXXX";
	    		if (input.length()==9) return input + "XXX";	    		
	    		// The 'X' is inserted at position 9 ahead of the three-character branch. Example:
	    		// "ABCDUS33XYZ" becomes "ABCDUS33XXYZ". Any other length, including 12, is
	    		// returned as it is.
	    		if (input.length()==11) return input.substring(0,8)+"X"+input.substring(8,11);
	    		return input;

    		case 2:
    			return input;
    		default:
    			return super.deEdit(iNumber, controlData, reference, input);    		    	
    	}    	
    }    
    
    @Override
    public void defaultSetting(String file,String parm,String type)throws LocException{
    	super.defaultSetting(file, parm, type);
    	
    	if (file.equals("Block5")) return;
    	// May be null when no sender LT was saved; in that case the LogicalTerminalAddress write
    	// below is skipped.
    	String senderLT = (String) api.getSavedObject(SenderLT_Key);
    	String mt = type.substring(3, 6);
    	String mtPrefix ="gpa";
    	String messagePriority = null;
    	String field119 = null;
    	
    	// Only FinMessage switches the prefix to fin and sets a priority. Every other file keeps
    	// the gpa prefix and gets no priority or F119.
    	if (file.equals("FinMessage")){
    		mtPrefix = "fin";
    		// Leading '0' marks a system message: priority S for those, N otherwise.
    		if (mt.charAt(0)=='0') 
    			messagePriority = "S";
    		else
    			messagePriority = "N";
    		// parm picks the F119 variant. For example "FIN103S" gives STP, and "FIN202C" gives
    		// COV. Any other parm leaves field119 null, so the namespace gets no variant part and
    		// no F119 is written.
    		if (parm.equals("FIN102S") || parm.equals("FIN103S"))
    				field119 = "STP";
    		else if (parm.equals("FIN103R"))
    			field119 = "REMIT";
    		else if (parm.equals("FIN202C") || parm.equals("FIN205C"))
    			field119 = "COV";
    		else if (parm.equals("FIN574I"))
    			field119 = "IRSLST";
    		else if (parm.equals("FIN574W"))
    			field119 = "W8BENO";
    	}    		
    		
    	// Example: FinMessage, type "FIN103" and parm "FIN103S" give
    	// "urn:swift:xsd:fin.103.STP.2016". Without a variant the result is
    	// "urn:swift:xsd:fin.103.2016". The namespace is registered under prefix mt, which
    	// getMtNameSpace and identifyImbeddedMessageName exit 3 look up later.
    	String namespace = "urn:swift:xsd:" + mtPrefix + "." + mt;
    	if (field119 !=null)
    		namespace = namespace + "." + field119;
    	namespace = namespace + ".2016";
    	Namespace ns = new Namespace(namespace,"mt","",false);
    	api.getNamespaces().addNamespace(ns);
    	
    	// A only for GpaMessage, F for everything else. The choice also selects the address
    	// element written for system messages below.
    	String applicationIdentifier = "F";
    	if (file.equals("GpaMessage"))
    		applicationIdentifier = "A";
    	api.write("/mtmsg:" + file + "/Block1/ApplicationIdentifier/#text",applicationIdentifier);
    	api.write("/mtmsg:" + file + "/Block1/ServiceIdentifier/#text","01");
    	if (senderLT !=null)
    		api.write("/mtmsg:" + file + "/Block1/LogicalTerminalAddress/#text",senderLT);
    	// Session and sequence numbers start as zeros, and the input identifier is fixed at I, so
    	// a new message is always an input message.
    	api.write("/mtmsg:" + file + "/Block1/SessionNumber/#text","0000");
    	api.write("/mtmsg:" + file + "/Block1/SequenceNumber/#text","000000");
    	api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text","I");
    	api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text",mt);
    	
    	// System messages other than 090 get a default address: "SWHQBEBBXBCT" or "SWHQBEBBABCT"
    	// for 074, depending on the application identifier, and "SWFTXXXXXXXX" otherwise.
    	if (mt.charAt(0)=='0' && !mt.equals("090")){
    		String destinationAddress = "SWFTXXXXXXXX";
    		if (mt.equals("074"))
    			if (applicationIdentifier.equals("F"))    				
    				destinationAddress = "SWHQBEBBXBCT";
    			else
    				destinationAddress = "SWHQBEBBABCT";
    		
        	// The same address goes into DestinationAddress for F messages and into
        	// RecipientAddress for A messages.
        	if (applicationIdentifier.equals("F"))		    	
        		api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text",destinationAddress);
        	else
        		api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/RecipientAddress/#text",destinationAddress);
    	}
    	
    	if (messagePriority !=null)
    		api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text",messagePriority);
    	
    	if (field119 !=null)
    		api.write("/mtmsg:" + file + "/Block3/F119/#text",field119);
    }
       
    /**
     * Exits 1 and 2 return the input unchanged; any other number goes to the superclass.
     */
    @Override
    public String edit(int iNumber,String controlData,String reference,String input) throws LocException{    	    	
    	
    	switch (iNumber){    	
    		case 1:    			
    			return input;
    		case 2:    			
    			return input;
    		default:
    			return super.edit(iNumber, controlData, reference, input);    		    	
    	}    	
    }

    /**
     * Builds the string that compareFingerPrint parses: identifier, mt namespace and home LT, each
     * followed by ';'. The root is GpaMessage when the definition's name contains that text and
     * FinMessage otherwise. Example: an output message without an LT gives
     * "O;urn:swift:xsd:fin.103.2016;;".
     */
    public String getFingerPrint() throws LocException{    	
    	String type = api.getDefinition().getNameSpacedName();
    	String message = "/mtmsg:FinMessage";
    	if (type.indexOf("GpaMessage")!=-1)
    		message = "/mtmsg:GpaMessage";
    	String homeLt = api.read(message + "/Block1/LogicalTerminalAddress/#text");
    	// The alternations accept either sequence and either identifier element, so input and
    	// output headers are read with one path.
    	String inputOutputIdentifier = api.read(message + "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/(InputIdentifier|OutputIdentifier)/#text");
    	    	
    	if (inputOutputIdentifier==null)
    		inputOutputIdentifier = " ";
    	else if (!inputOutputIdentifier.equals("I") && !inputOutputIdentifier.equals("O"))
    		inputOutputIdentifier = " ";
    	// A missing LT, or one that is not 12 characters, is stored as empty, so a partial address
    	// is never compared later.
    	if (homeLt==null) 
    		homeLt = "";
    	else if (homeLt.length()!=12)
    		homeLt = "";
    	return inputOutputIdentifier + ";" + getMtNameSpace()  + ";" + homeLt + ";";
    }
    
    /**
     * Delegates to DisplayLiteral with api and packageName.
     */
    public String getLiteral(int iNumber,String controlData,String reference)throws LocException{
    	return DisplayLiteral.getLiteral(api,packageName,iNumber,controlData,reference);
    }
    
    /**
     * Searches only the direct children of node and returns the first one whose local name equals
     * name, whatever its namespace or prefix. Children without a local name, such as text nodes or
     * nodes created with DOM level 1 methods, are skipped. A null node or no match gives null.
     */
    public static Node getNamedChildNode(Node node,String name){        
        if (node==null) return null;        	    
        
	    // search the children of the specified node to find a child with the specified local name    
	    for (Node child = node.getFirstChild();child!=null;child = child.getNextSibling() ) {
	    	String childName = child.getLocalName();	    	
	        if (childName!=null)
	        	if (childName.equals(name))
	        		return child;
	    }
	    return null;
    }
    
    /**
     * Looks up the URI bound to prefix mt. Any exception during the lookup gives an empty string,
     * so getFingerPrint can still build a fingerprint before a namespace is registered.
     */
    public String getMtNameSpace(){
    	try{
    		return api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
    	}
    	catch(Exception e){
    		return "";
    	}
    }
    
    /**
     * Returns the value of the first child only. For an element whose first child is a text node
     * that is its text. If the first child is an element, DOM getNodeValue returns null and the
     * result is "". A null node or one without children also gives "".
     */
    public static String getText(Node node) {
        String result = null;

        if ((node != null) && node.hasChildNodes()) {            
                result = node.getFirstChild().getNodeValue();
        }

        if (result == null) result = "";

        return result;
    }
    
    /**
     * Finds the definition of the first child of Block4. When it is an Any, the title key is the
     * message type (for example "FIN103") looked up in this package's literals. Otherwise it is
     * that field's own title key. Every failure, including a LocException from getMessageType, is
     * turned into a programming-error LocException.
     */
    public LiteralKey getMessageTitleKey() throws LocException{

		Field message = api.getDefinition();		
	    String reference = "/mtmsg:FinMessage";	        	    		    
	    if (message.getNameSpacedName().indexOf("GpaMessage")!=-1)
	    	reference = "/mtmsg:GpaMessage";
	    
		try{														
			List<MsgDef>contents = message.getContents();
			// Block4 is taken from position 3 of the root's contents. If that slot holds Block5,
			// Block4 is assumed to be at position 2. The same lookup is repeated in the tool-tip
			// and message-type methods, so a change to the block layout must be made in all three.
			Field block4=(Field)contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2016\":Block5"))
				block4=(Field)contents.get(2);				
			// Child definitions are resolved against the instance at reference/Block4, so the
			// result can depend on the message content, not only on the schema.
			List<MsgDef> block4Contents = block4.getChildDefinitions(api,reference + "/Block4");	    							
			Object document = block4Contents.get(0);							
			if (document instanceof Any){ // where there is any child, it is alway first only child
		    	String mt = getMessageType();
		    	return new LiteralKey("com/ibm/dni/msgval/swiftFin2016/nls/literals",mt);
			}
			else
			 return ((Field)document).getMessageTitleKey();
		}
		catch(Exception e){					
			Object[] errorValues = {"getMessageTitleKey failed to find docoument"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}    	
    }
    
    /**
     * Uses the same Block4 lookup as getMessageTitleKey. It returns null when the document child
     * is an Any, and otherwise the tool-tip key of the document's first content definition. Any
     * failure becomes a programming-error LocException.
     */
    public LiteralKey getMessageToolTipKey() throws LocException{
		  Field mtmsg = api.getDefinition();		
	        String reference = "/mtmsg:FinMessage";	        	    		    
	        if (mtmsg.getNameSpacedName().indexOf("GpaMessage")!=-1)
	        	reference = "/mtmsg:GpaMessage";	       
		    try{
			    List<MsgDef>contents = mtmsg.getContents();
				Field block4=(Field)contents.get(3);
				if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2016\":Block5"))
					block4=(Field)contents.get(2);				
				List<MsgDef> block4Contents = block4.getChildDefinitions(api,reference + "/Block4");	    										
				Object document = block4Contents.get(0);				
				if (document instanceof Any) return null; //where there is any child, it is alway first only child
			    // Goes one level below the document to reach the message definition itself,
			    // because the tool tip is taken from there rather than from the document.
			    Field message = (Field) ((Field)document).getContents().get(0);			    
			    return message.getToolTipKey();
			}
			catch(Exception e){					
				Object[] errorValues = {"getMessageNlsToolTipKey failed to find docoument"};
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
		  
    }
    
    /**
     * Uses the same Block4 lookup. With an Any child, the type is built from the instance headers:
     * "FIN" when the application identifier is "F", otherwise "GPA", followed by the Block2
     * message type. For example "F" and "103" give "FIN103". Otherwise it returns the document
     * definition's type.
     */
    public String getMessageType() throws LocException{
		Field message = api.getDefinition();		
	    String reference = "/mtmsg:FinMessage";	        	    		    
	    if (message.getNameSpacedName().indexOf("GpaMessage")!=-1)
	    	reference = "/mtmsg:GpaMessage";
	    
	    try{														
			List<MsgDef>contents = message.getContents();
			Field block4 = (Field) contents.get(3);
			if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2016\":Block5"))
				block4=(Field)contents.get(2);			
			List<MsgDef> block4Contents = block4.getChildDefinitions(api,reference + "/Block4");				
			Object document = block4Contents.get(0);		
			if (document instanceof Any){
				String type = null;
				// These two reads use element paths without /#text, unlike most reads in this
				// class.
				String messageType = api.read(reference+"/Block2/NodelessChoice1/NodelessSequence1/MessageType");
				String applicationIdentifier = api.read(reference+"/Block1/ApplicationIdentifier");
				// A missing application identifier makes equals throw. The catch below turns that
				// into the same programming-error LocException as a failed lookup.
				if (applicationIdentifier.equals("F"))
					type = "FIN";
				else
					type = "GPA";
				return type + messageType;						
			}
			return ((Field)document).getType();
		}
		catch(Exception e){					
			Object[] errorValues = {"getMessageType failed to find docoument"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}    
    }
    
    /**
     * Maps the three known format names to parsers. The two XML names differ only in the last
     * XMLParser argument, true for the beautified form. Any other name raises an unknown-parser
     * LocException with the name as its argument.
     */
    public MessageEditingAndValidationParser getParser(String formatName) throws LocException{
    	if (formatName.equals(Swift_Text_View_Name))    	
    		return new LineParser(api,this);
    	if (formatName.equals("XML"))
    		return new XMLParser(api,this,packageName,false);
    	if (formatName.equals("XML_BEAUTIFIED"))
    		return new XMLParser(api,this,packageName,true);
		Object[] errorValues = {formatName};
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,errorValues);    	
    }
    
    @Override
    public void getFormatNames(List<String> names){    	
    	names.add(Swift_Text_View_Name);
    	super.getFormatNames(names);
    }
    
    /**
     * Delegates to GetPrompts with api and packageName.
     */
    public List<CodeWord> getPrompts(int iNumber,String controlData,String reference) throws LocException{
    	return GetPrompts.getPrompts(iNumber,controlData,api,packageName,reference);    	    	
    }        
        
    /**
     * Exits: 1 cross-reference, 3 count of a path, 4 one line of an F72 narrative, 5 one side of a
     * '/' split. Exits 1 and 4 append to the caller's reference builder, so the caller sees the
     * extended path afterwards. Any other number is logged and raises a LocException.
     */
    public String getVariable(int iNumber,String controlData,StringBuilder reference) throws LocException{

    	String ref = reference.toString();
    	
    	switch (iNumber){    	    		
    		case 1: // cross-reference
    			// The editor view saved in api decides whether paths pass through the
    			// formatted-view screen wrappers. A null view means the plain paths are used.
    			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
    			// Correspondent is the destination address from Block2 when there is one.
    			// Otherwise it is a 9-character LT identifier from MessageInputReference joined
    			// with its branch code. Any other missing part, or an identifier of a different
    			// length, gives null. The paths climb three levels from reference.
    			if (controlData.equals("Correspondent")){
    				String receiver = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
    				if (receiver != null) return receiver;    				
    				String LTIdentifier = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
    				if (LTIdentifier==null) return null;    				
    				if (LTIdentifier.length()==9){
    					String BranchCode = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
    					if (BranchCode==null) return null;
    					return LTIdentifier + BranchCode;
    				}
    				return null;
    			}
    			else{
        			// controlData is a field name, a newline, and an optional sub-path. Example:
        			// "F20\nReference" appends "/F20". In the formatted view it then appends
        			// "/screen:SWIFTF20" if such a child exists and "/screen:IBMF20" if not.
        			// Finally it appends "/Reference" and reads that path.
        			int index = controlData.indexOf("\n");
        			String field=controlData.substring(0,index);
        			String remainder=controlData.substring(index+1,controlData.length());        			    			
        			reference.append("/" + field);
        			if (editorView != null)    			
        				if (editorView.equals("FormattedView"))
        					if (api.numberOf("screen:SWIFT"+field,reference.toString())!=0) // cross-reference may point to a non SWIFT field!
        						reference.append("/" + "screen:SWIFT"+field);
        					else
        						reference.append("/" + "screen:IBM"+field);
        			if (remainder.length()>0) reference.append("/"+remainder);    			
        			return api.read(reference.toString());
    			}

    		case 3: // is message
    			// Drops the leading character and counts the rest against "/". A reference shorter
    			// than two characters gives "0" without a lookup.
    			if (ref.length()<2) return "0";
    			return Integer.toString(api.numberOf(ref.substring(1,ref.length()),"/"));
    		case 4: // get F72 narrative
    			// controlData is the line number, 1 to 6. In the formatted view each line is read
    			// directly from the merged Narrative/Line[n] text under the IBMF72 screen element.
    			editorView = (String)api.getSavedObject("ComIbmDni:editorView");

    			if (editorView != null)    			
    				if (editorView.equals("FormattedView")){ // formatted view, merged text in fixed field starting at beginning
    	    			reference.append("/screen:IBMF72/Narrative/Line[" + controlData + "]/#text");
    	    			return api.read(reference.toString());    	    			    				    				
    				}
    			
    			String codeReference,narrativeReference;
    			if (controlData.equals("1")){
        			reference.append("/Narrative/Line1"); // text view   		
        			codeReference = reference.toString() + "/Code/#text";
        			narrativeReference = reference.toString() + "/Narrative/#text";
    			}

    			else{
    				reference.append("/Narrative/Lines2to6[" + Integer.toString(Integer.parseInt(controlData)-1) + "]");
    				String narrative1 = api.read(reference.toString() + "/NodelessSequence1/Narrative1/#text");
    				// A Narrative1 value continues the previous line's text, so it is returned
    				// with a "//" prefix and the code path below is not used.
    				if (narrative1 != null) return "//" + narrative1; // continuation of text field with previous line
    				codeReference = reference.toString() + "/NodelessSequence2/Code/#text";
    				narrativeReference = reference.toString() + "/NodelessSequence2/Narrative2/#text";    				
    			}
    			
    			String code = api.read(codeReference);
    			String narrative = api.read(narrativeReference);    			
    			
    			// Composition: code "ABC" with narrative "XYZ" gives "/ABC/XYZ". A missing code
    			// gives "//XYZ". A missing narrative gives "/ABC/". Both missing gives null.
    			if (code == null && narrative == null) return null;
    			
    			if (code == null)
    				code = "//";
    			else
    				code = "/" + code + "/";    			
    			if (narrative == null) return code; 
    			return code + narrative;						    			
    		// controlData "1" selects the part before the first '/', and any other value selects
    		// the part after it. Example: "ABC/DEF" gives "ABC" or "DEF", and "ABC/" gives "ABC"
    		// or "". Without a '/', "1" gets the whole value and other values get "". An
    		// unreadable value gives "".
    		case 5: // split field data at the first '/'
    			String data = api.read(reference.toString()); 
    			if (data==null) return "";
    			int index = data.indexOf('/');
    			if (index!=-1){
    				if (controlData.equals("1"))
    					return data.substring(0,index);
    				else
    				{
    					if (index == data.length()-1)
    						return "";
    					else
    						return data.substring(index+1,data.length());
    				}
    			}
				if (controlData.equals("1"))
					return data;
				return "";								
    		default:
    			// Logs the message code of the unknown-exit error with the method name and the
    			// exit number, then throws the same constant with the same arguments.
    			Object[] errorValues = {"GetVariable.getVariable",Integer.toString(iNumber)};            	
    			LOGGER.logp(Level.SEVERE, CLS,"getVariable",ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues );
    			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);    					    					    	
    	}    	    	
    }            
    
    /**
     * Returns the name of a definition to imbed at reference, as packageName plus "/" plus a
     * definition name, or null when nothing is to be imbedded. Exits 1, 2, 4, 5 and 6 only act in
     * the formatted view. Exits 5 and 6 also check that the definition exists and register an imb
     * namespace for it.
     */
    @Override
    public String identifyImbeddedMessageName(int iNumber, String controlData, String reference, String input, int iCurrentPosition,String operationForReference) throws LocException{
    	switch (iNumber){    	    		
    		case 1: // imbed a screen sub message
    			try{
					String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
					if (editorView==null) return null;
					if (!editorView.equals("FormattedView")) return null;					
					String field = controlData;
					// With no controlData the field is taken from the reference, after its last
					// "IBMS" and up to the next '[' or the end. Example: ".../screen:IBMSF50K[1]"
					// gives "F50K".
					if (field.length()==0){ // no control data, take the field from the reference
						int i = reference.lastIndexOf("IBMS");
						int j = reference.indexOf('[',i);
						if (j==-1) j = reference.length();
						field = reference.substring(i+4,j);
					}						
    				String name;										
										
					// get from outside table with xml view, must be SWIFT
					if ((operationForReference!=null) && (operationForReference.indexOf("\"urn:ibm:xsd:screen.2016\":SWIFT")!=-1)){
						name = packageName + "/"+"SWIFT"+field;
					}
					else if (api.numberOf("screen:SWIFT"+field,reference)!=0) 
						name = packageName + "/"+"SWIFT"+field;
					else
						name = packageName + "/"+"IBM"+field;
					
    				// The prefix is the text between the last '/' and the last ':' of reference,
    				// for example "mt" in ".../mt:F22". When its namespace is a fin.600 or fin.601
    				// one, the F22 definition gets the "_1" suffix.
    				if (controlData.equals("F22")){
    					String prefix = reference.substring(reference.lastIndexOf('/')+1,reference.lastIndexOf(':'));
    					String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix(prefix).getNamespace();    					
    					if (namespace.indexOf("fin.600")!=-1 || namespace.indexOf("fin.601")!=-1)
    						name += "_1";
    				}
    					
    				// Saves the F77E reference in api under the key "F77E", so later exits can
    				// find the field.
    				if (controlData.equals("F77E"))
    					api.saveObject("F77E", reference);
    				
    				return name;						
    								
    			}
    			catch(Exception e){
    				// Any failure while resolving the field, prefix or namespace means nothing is
    				// imbedded.
    				return null;
    			}    			
    		case 2: // sub message in guidelines tables
    			// In the formatted view controlData is the definition name itself; in any other
    			// view no sub message is used.
    			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
    			if (editorView==null) return null;
    			if (editorView.equals("FormattedView"))
    				return packageName + "/" + controlData;
    			return null;
    		case 3: // get mt definition for usage rule T66
                // Messages whose reference contains MT021 or MT096 take the first namespace whose
                // prefix contains "imb". All others take the namespace bound to mt. The loop stops
                // at the first match.
                List<Namespace> namespaces = api.getNamespaces().getNamespaces();                            
                String namespace = null;
                for (int i = 0;i < namespaces.size() && namespace == null;i++){
                    Namespace ns = namespaces.get(i);            
                    String prefix = ns.getPrefix();
                    if (reference.indexOf("MT021")!=-1 || reference.indexOf("MT096")!=-1){
                    	if (prefix.indexOf("imb")!=-1)
                    		namespace = ns.getNamespace();
                    } else if (prefix.equals("mt")) namespace = ns.getNamespace();
                }
                if (namespace==null) return null; // should never happen
                // Drops the 14-character "urn:swift:xsd:" prefix. Example:
                // "urn:swift:xsd:fin.103.2016" gives "fin.103.2016".
                String name = namespace.substring(14,namespace.length());
                // These five types are excluded and give null; any other name is returned as a
                // definition in this package.
                if (name.equals("fin.035.2016") || 
                		name.equals("fin.048.2016") ||
                		name.equals("fin.049.2016") ||
                		name.equals("gpa.043.2016") ||
                		name.equals("gpa.049.2016")) // schema definition, not a definition for a T66 check
                	return null;
                return packageName + "/" + name ;  
    		case 4: // sub message for trailer Any    			
    			// Trailer content is imbedded from the Trailers definition, but only in the
    			// formatted view.
    			String editorViewOld = (String)api.getSavedObject("ComIbmDni:editorView");
    			if (editorViewOld==null) return null;
    			if (editorViewOld.equals("FormattedView"))
    				return packageName + "/Trailers";
    			return null;
    		case 5: // imbed a sub message    			    			
    			editorViewOld = (String)api.getSavedObject("ComIbmDni:editorView");
    			if ((editorViewOld==null) || !editorViewOld.equals("FormattedView"))
    				return null;
    			
    			// Works on the parent of reference. A single named child under NOTAGa gives the
    			// imbedded type directly. Otherwise the type comes from the MT number in F11R or
    			// F11S.
    			String parentReference = reference.substring(0,reference.lastIndexOf("/"));    			    			
    			List<String> imbedded = api.getNamesOfChildNodes(parentReference + "/NOTAGa");
    			if (imbedded.size()==1){ // FIN messages (no nodeless)    	
    				String child = imbedded.get(0);
    				if (child.indexOf("NOTAG")!=-1)
    					return null;
    				int i = child.lastIndexOf('"');    				
    				// The child name is a quoted namespace followed by a local name. Position 15
    				// skips the opening quote and "urn:swift:xsd:". Example:
    				// "\"urn:swift:xsd:fin.103.2016\":Document" gives "fin.103.2016".
    				return packageName + "/" + child.substring(15,i);
    			}
    			    			
    			String mt = api.read(parentReference + "/F11a/(F11R|F11S)/MTNumber/#text");
    			// prefix keeps the bare number, so 202 is registered as imb202 even though its
    			// definition gets the ".COV" variant.
    			String prefix = mt;
    			// A missing number, or 574, imbeds nothing. 202 and 205 are mapped to their COV
    			// variant. Example: 202 gives packageName + "/fin.202.COV.2016".
    			if (mt == null || mt.equals("574")) return null;
    			if (mt.equals("202") || mt.equals("205")) mt += ".COV";
    			String definitionName = packageName + "/fin." + mt + ".2016";
    			try{
    				// getObject is used only as an existence test; a definition that cannot be
    				// loaded gives null instead of an error.
    				api.getObject(definitionName);
    			}
    			catch(Exception e){
    				return null;
    			}
    			
    			addNameSpace(
                       "urn:swift:xsd:fin." + mt + ".2016",
                       "imb" + prefix);
    			
				return definitionName; 
    		// Imbeds a whole FIN or GPA message. When text input is given, the type is parsed from
    		// the blocks found at or after iCurrentPosition. Otherwise it comes from the child
    		// node names at reference or, when there are none, from operationForReference. The
    		// result is the FinMessage or GpaMessage wrapper definition, not the type definition
    		// itself.
    		case 6: // imbed a swift message, can be FIN or GPA    			
    			editorViewOld = (String)api.getSavedObject("ComIbmDni:editorView");
    			if ((editorViewOld==null) || !editorViewOld.equals("FormattedView"))
    				return null;    			
    			
    			if (input != null){    				    			    				
    				try{
	    				// The character after "{1:" is the application identifier: 'A' selects
	    				// gpa, anything else fin.
	    				int i = input.indexOf("{1:",iCurrentPosition);
	    				if (i==-1) return null;
	    				String finGpa = "fin";
	    				if (input.charAt(i+3)=='A') finGpa = "gpa";
	    				i = input.indexOf("{2:",iCurrentPosition);
	    				// Skips "{2:" and the I/O character, so "{2:I103..." gives "103".
	    				mt = input.substring(i+4,i+7);
	    				i = input.indexOf('}',i); // end of block 2
	    				// After the '}' that closes block 2, a following "{3:" block is skipped up
	    				// to its "}}", so that the check below looks at what follows block 3.
	    				if (input.substring(i+1,i+4).equals("{3:"))
	    					i = input.indexOf("}}",i) + 1; // skip block 3 so its {421: is not taken for the start of block 4
	    				if (input.substring(i+1,i+5).equals("{421")) return null; // nothing to define for this message
	    				// The F119 variant is found by searching the rest of the input from the
	    				// cursor for "{119:" with the code, not only inside block 3. Example: a
	    				// 103 with "{119:STP" gives type "103.STP" and namespace prefix
	    				// "imb103.STP".
	    				if (mt.equals("102") && input.indexOf("{119:STP",iCurrentPosition)!=-1) mt += ".STP";
	    				if (mt.equals("103")){
	    					if (input.indexOf("{119:STP",iCurrentPosition)!=-1) mt += ".STP";
	    					if (input.indexOf("{119:REMIT",iCurrentPosition)!=-1) mt += ".REMIT";
	    				}
	    				if (mt.equals("202") || mt.equals("205"))
	    					if (input.indexOf("{119:COV",iCurrentPosition)!=-1) mt += ".COV";
	    				if (mt.equals("574")){
	    					if (input.indexOf("{119:IRSLST",iCurrentPosition)!=-1) mt += ".IRSLST";
	    					if (input.indexOf("{119:W8BENO",iCurrentPosition)!=-1) mt += ".W8BENO";
	    				}
	    				// Checks that the definition exists, then registers the namespace under
	    				// the imb prefix built from the type including any variant.
	    				definitionName = packageName + "/" + finGpa + "." + mt + ".2016";
	    				try{
	    					api.getObject(definitionName);
	    				}
	    				catch(Exception e){
	    					return null;
	    				}
	    				addNameSpace("urn:swift:xsd:" + finGpa + "." + mt + ".2016","imb"+mt);
	    				if (finGpa.equals("gpa")) return packageName + "/GpaMessage";
	    				return packageName + "/FinMessage";    				
    				}
    				catch(Exception e){
    					// Any index or parse failure in the text, such as a missing "{2:", gives
    					// null.
    					return null;
    				}
    			}
    			
    			List<String> child = api.getNamesOfChildNodes(reference);
    			if (child.size()==0){
    				// Without child nodes, the type is taken from operationForReference. The
    				// number of nested retrieval wrappers in reference, named RetrievedMessage, or
    				// OriginalMessage for controlData "096", sets which occurrence in
    				// operationForReference is used.
    				if (operationForReference != null){    					
    					int i = reference.lastIndexOf("/");
    					String retrievalName = "RetrievedMessage";
    					if (controlData.equals("096"))
    						retrievalName = "OriginalMessage";
    					try{
	    					i = reference.indexOf(retrievalName);
	    					int depth = 0;
	        				while (i!=-1){
	        					depth++;        					
	        					i = reference.indexOf(retrievalName,i+1);
	        				}
	    					i = 0;
	    					int j=1;
	    					// Moves to the depth-th occurrence of the wrapper name in
	    					// operationForReference. Example: a reference with two
	    					// RetrievedMessage wrappers stops at the second occurrence.
	    					while (j<=depth && i != -1){
	    						i = operationForReference.indexOf(retrievalName,i+1);
	    						j++;
	    					}
	    					i = operationForReference.indexOf("/",i+1);
	    					// The three characters at a fixed offset after the next '/' are read
	    					// as fin or gpa, and the text from a further fixed offset up to
	    					// ".2016" as the type. The definition name and imb namespace are built
	    					// from these two parts.
	    					String finGpa = operationForReference.substring(i+22,i+25);
	        				mt = operationForReference.substring(i+26,operationForReference.indexOf(".2016",i+2));        				
	        				definitionName = packageName + "/" + finGpa + "." + mt + ".2016";
	        				try{
	        					api.getObject(definitionName);
	        				}
	        				catch(Exception e){
	        					return null;
	        				}
	        				addNameSpace("urn:swift:xsd:" + finGpa + "." + mt + ".2016","imb"+mt);
	        				if (finGpa.equals("gpa")) return packageName + "/GpaMessage";
	        				return packageName + "/FinMessage";					    					    						
						}
						catch(Exception e){
							return null;
						}
    				}				
    				
    				return null;
    			}
    				
    			// Only the first child is examined. Header wrappers and the Choice3 version
    			// wrapper imbed nothing. Any other child imbeds the definition named after the
    			// last ':' of its name, for example "MT103".
    			String document = child.get(0);
    			if (document.indexOf("Headera")!=-1) // wrappers for instance documents, in the case of Choices this is a Choice        								
    				return null;
    			    			    			
    			if (document.indexOf("Choice3")!=-1) // wrapper for the header version, not needed
    				return null;
    			    			    			
    			int i = document.lastIndexOf(':');
				return packageName + "/" + document.substring(i+1,document.length());
            default:
            	return super.identifyImbeddedMessageName(iNumber, controlData, reference, input, iCurrentPosition, operationForReference);
    	}    	    	
    }                
    
    /**
     * Only references that contain F77E may hold an empty element; every other element must have
     * content.
     */
    public boolean isEmptyElementAllowedByEditor(String reference){
    	if (reference.indexOf("F77E")!=-1) return true;   
    	return false;
    }
    
    public boolean isFormattedViewSupported(){
    	return true;
    }
    
    /**
     * Returns the text view name for input starting "{1:". It returns "XML_BEAUTIFIED" when the
     * first XML element is FinMessage, under any prefix, and the quoted mtmsg.2016 namespace
     * appears anywhere in the text. In every other case, including a GpaMessage root and any
     * exception while scanning, it returns null.
     */
    public static String isPackageForMessage(String message){
    	try{	
    		if (message.length()>=3)
    			if (message.substring(0,3).equals("{1:")) return Swift_Text_View_Name;
	    	int nodePosition = findPositionOfNextNode(message,0);
	    	if (nodePosition == -1) return null;
	    	String nodeName = getNodeName(message,nodePosition);
	    	if (!nodeName.equals("FinMessage")) return null;
	    	
	    	// beautified files always have the nsref to mtmsg on the FinMessage element - use this to say beautified files are OK in the shipped sample
	    	if (message.indexOf("\"urn:swift:xsd:mtmsg.2016\"")==-1) return null;
	    	
	    	return "XML_BEAUTIFIED"; // default other files
    	}
    	catch(Exception e){
    		return null;
    	}    	
    }
    
	/**
	 * Returns the index of the first '<' that does not start a processing instruction or comment.
	 * For other characters, such as whitespace, it advances by one. Example: "<?xml
	 * version=\"1.0\"?><mtmsg:FinMessage>" returns the index of "<mtmsg". It returns -1 when the
	 * end of the text, or the end of an unclosed instruction or comment, is reached.
	 */
	private static int findPositionOfNextNode(String message,int currentPosition){		
		while (currentPosition < message.length()){
			// skip over XML PI's and comments which are only allowed before the start of the root element
	        if (message.substring(currentPosition,currentPosition + 2).equals("<?"))
	            currentPosition = message.indexOf("?>",currentPosition); // end of XML PI
	        else if (message.substring(currentPosition,currentPosition + 4).equals("<!--"))
	            currentPosition = message.indexOf("-->",currentPosition); // end of comment
	        else if (message.substring(currentPosition,currentPosition + 1).equals("<")) return currentPosition; // found the start of the next node		                    
            // The jump lands on the first character of "?>" or "-->". The increment then moves
            // past it, and the rest of the marker is skipped one character at a time because it is
            // not '<'.
            if (currentPosition==-1) return -1; // end of skipped PI or comment not found
            currentPosition++;
		}
		return -1;
	}
	
	/**
	 * Takes the tag name from just after '<' to the first space or '>', whichever comes first. It
	 * drops any namespace prefix and a trailing '/'. Example: "<mtmsg:FinMessage xmlns..." gives
	 * "FinMessage", and "<FinMessage/>" gives "FinMessage".
	 */
	private static String getNodeName(String message,int currentPosition){
		
		// get the name of the element starting at the < up to the space or > or also if is /
	    int position = message.indexOf(' ',currentPosition);
	    int close = message.indexOf('>',currentPosition);
	    // A '>' before the first space ends the name, and so does a '>' when there is no space at
	    // all.
	    if (position == -1 || (close < position && close != -1)) position = close;
	    String name = message.substring(currentPosition + 1,position);
	    
	    // encountered a tag name with a colon, means its namespace stuff, just want the element name after that
	    position = name.indexOf(':');
	    if (position != -1) name = name.substring(position + 1,name.length());
	    if (name.charAt(name.length() - 1) == '/') return name.substring(0,name.length() - 1);
	    
	    return name;
	}
	    
    /**
     * Removes every [n] index from the reference, then returns true when the path contains one of
     * the listed field tags, sometimes only together with a component name such as Amount or
     * Currency. Matching is by substring anywhere in the path. Example: "/mt:F32A[1]/Amount[1]"
     * becomes "/mt:F32A/Amount" and returns true.
     */
    public boolean isRetype(String reference) throws LocException{  
    	StringBuilder ref = new StringBuilder(reference);
    	int index = ref.indexOf("[");
    	while (index !=-1){
    		int end = ref.indexOf("]",index);
    		// Deletes from '[' through the matching ']' and searches again from the start, so
    		// nested or repeated indexes all go.
    		ref.delete(index,end + 1);
    		index = ref.indexOf("[");
    	}
    	String fieldName = ref.toString();
		if (fieldName.indexOf("F13K")!=-1       && fieldName.indexOf("Quantity")!=-1 )                           return true;				
		if (fieldName.indexOf("F19")!=-1) 	                                         return true;		
		if (fieldName.indexOf("F19A")!=-1)       		                                return true;		
		if (fieldName.indexOf("F19B")!=-1)       		                                return true;		
		if (fieldName.indexOf("F32A")!=-1)       		                                return true;				
		if (fieldName.indexOf("F32B")!=-1)       		                                return true;				
		if (fieldName.indexOf("F32C")!=-1)       		                                return true;				
		if (fieldName.indexOf("F32D")!=-1)       		                                return true;				
		if (fieldName.indexOf("F32E")!=-1)       		                                return true;				
		if (fieldName.indexOf("F32F")!=-1)       		                                return true;
		if (fieldName.indexOf("F32G")!=-1)       		                                return true;
		if (fieldName.indexOf("F32H")!=-1)       		                                return true;
		if (fieldName.indexOf("F32J")!=-1)       		                                return true;
		if (fieldName.indexOf("F32K")!=-1 && fieldName.indexOf("Currency")!=-1 )         return true;		
		if (fieldName.indexOf("F32K")!=-1 && fieldName.indexOf("Amount")!=-1)			return true;
		if (fieldName.indexOf("F32M")!=-1)                                               return true;
		if (fieldName.indexOf("F32N")!=-1)                                               return true;
		if (fieldName.indexOf("F32P")!=-1)                                               return true;
		if (fieldName.indexOf("F32R")!=-1)                                               return true;
		if (fieldName.indexOf("F32U")!=-1)                                               return true;
		if (fieldName.indexOf("F33A")!=-1)       		                                return true;				
		if (fieldName.indexOf("F33B")!=-1)       		                                return true;				
		if (fieldName.indexOf("F33C")!=-1)       		                                return true;				
		if (fieldName.indexOf("F33D")!=-1)       		                                return true;				
		if (fieldName.indexOf("F33E")!=-1)       		                                return true;				
		if (fieldName.indexOf("F33F")!=-1)       		                                return true;
		if (fieldName.indexOf("F33G")!=-1)       		                                return true;
		if (fieldName.indexOf("F33J")!=-1)       		                                return true;
		if (fieldName.indexOf("F33K")!=-1 && fieldName.indexOf("Currency")!=-1 )		 return true;				
		if (fieldName.indexOf("F33K")!=-1 && fieldName.indexOf("Amount")!=-1)			return true;
		if (fieldName.indexOf("F33N")!=-1)                                               return true;
		if (fieldName.indexOf("F33P")!=-1)                                               return true;
		if (fieldName.indexOf("F33R")!=-1)                                               return true;
		if (fieldName.indexOf("F33S")!=-1)                                               return true;
		if (fieldName.indexOf("F33T")!=-1)                                               return true;
		if (fieldName.indexOf("F34A")!=-1)                                               return true;
		if (fieldName.indexOf("F34B")!=-1)                                               return true;
		if (fieldName.indexOf("F34E")!=-1)                                               return true;
		if (fieldName.indexOf("F34F")!=-1)                                               return true;
		if (fieldName.indexOf("F34J")!=-1)                                               return true;
		if (fieldName.indexOf("F34N")!=-1)                                               return true;
		if (fieldName.indexOf("F34P")!=-1)                                               return true;
		if (fieldName.indexOf("F34R")!=-1)                                               return true;
		if (fieldName.indexOf("F35A")!=-1 && fieldName.indexOf("Quantity")!=-1 )          return true;		
		if (fieldName.indexOf("F35H")!=-1)                                               return true;
		if (fieldName.indexOf("F35N")!=-1 && fieldName.indexOf("Quantity")!=-1 )          return true;		
		if (fieldName.indexOf("F35S")!=-1 && fieldName.indexOf("Quantity")!=-1 )          return true;		
		if (fieldName.indexOf("F35U")!=-1 && fieldName.indexOf("Currency")!=-1 )			return true;
		if (fieldName.indexOf("F35U")!=-1 && fieldName.indexOf("Price")!=-1 )				return true;		
		// Any F36 other than A, B, C and E matches on its own. F36A matches below, F36B and F36E
		// match only on a Quantity component that is not QuantityTypeCode, and F36C never matches.
		// Example: "/mt:F36B/QuantityTypeCode" returns false.
		if (fieldName.indexOf("F36")!=-1   &&
		    fieldName.indexOf("F36A")==-1 &&
		    fieldName.indexOf("F36B")==-1 &&
		    fieldName.indexOf("F36C")==-1 &&
		    fieldName.indexOf("F36E")==-1	)                                              return true;				
		if (fieldName.indexOf("F36A")!=-1)               					             return true;
		if (fieldName.indexOf("F36B")!=-1 && 
			fieldName.indexOf("Quantity")!=-1 &&
			fieldName.indexOf("QuantityTypeCode")==-1 ) 			               return true;						
		if (fieldName.indexOf("F36E")!=-1 && 
				fieldName.indexOf("Quantity")!=-1 &&
				fieldName.indexOf("QuantityTypeCode")==-1 ) 			               return true;						
		if (fieldName.indexOf("F37G")!=-1)       		                                return true;
		if (fieldName.indexOf("F37H")!=-1)       		                                return true;
		if (fieldName.indexOf("F37K")!=-1)       		                                return true;
		if (fieldName.indexOf("F37L")!=-1)       		                                return true;
		if (fieldName.indexOf("F37M")!=-1)                                               return true;
		if (fieldName.indexOf("F37P")!=-1)                                               return true;
		if (fieldName.indexOf("F37R")!=-1)                                               return true;
		if (fieldName.indexOf("F37U")!=-1)                                               return true;
		if (fieldName.indexOf("F39P")!=-1 && fieldName.indexOf("Currency")!=-1 )          return true;				
		if (fieldName.indexOf("F39P")!=-1 && fieldName.indexOf("Amount")!=-1)               return true;
		if (fieldName.indexOf("F61")!=-1 && fieldName.indexOf("Price")!=-1 )             return true;
		if (fieldName.indexOf("F60F")!=-1)				                                return true;
		if (fieldName.indexOf("F60M")!=-1)				                                return true;
		if (fieldName.indexOf("F62F")!=-1)										        return true;
		if (fieldName.indexOf("F62M")!=-1)										        return true;
		if (fieldName.indexOf("F64")!=-1)										        return true;
		if (fieldName.indexOf("F65")!=-1)										        return true;		
		if (fieldName.indexOf("F71F")!=-1)										        return true;
		if (fieldName.indexOf("F71G")!=-1)										        return true;
		if (fieldName.indexOf("F71H")!=-1)										        return true;
		if (fieldName.indexOf("F71J")!=-1)										        return true;
		if (fieldName.indexOf("F71K")!=-1)										        return true;
		if (fieldName.indexOf("F90B")!=-1 && fieldName.indexOf("CurrencyCode")!=-1 )      return true;		
		if (fieldName.indexOf("F90B")!=-1 && fieldName.indexOf("Price")!=-1)             return true;
		if (fieldName.indexOf("F90C")!=-1)	                                            return true;
		if (fieldName.indexOf("F90D")!=-1)	                                            return true;
		if (fieldName.indexOf("F90F")!=-1 && fieldName.indexOf("CurrencyCode")!=-1 )      return true;		
		if (fieldName.indexOf("F90F")!=-1 && fieldName.indexOf("Amount")!=-1)            return true;
		// "QuantityTypeCode" also contains "Quantity", so it is excluded explicitly.
		if (fieldName.indexOf("F90F")!=-1 && 
				fieldName.indexOf("Quantity")!=-1 &&
				fieldName.indexOf("QuantityTypeCode")==-1 ) return true;
		if (fieldName.indexOf("F90J")!=-1 && fieldName.indexOf("CurrencyCode1")!=-1 )     return true;		
		if (fieldName.indexOf("F90J")!=-1 && fieldName.indexOf("Amount1")!=-1)           return true;
		if (fieldName.indexOf("F90J")!=-1 && fieldName.indexOf("CurrencyCode2")!=-1 )     return true;		
		if (fieldName.indexOf("F90J")!=-1 && fieldName.indexOf("Amount2")!=-1)           return true;
		if (fieldName.indexOf("F92A")!=-1)										        return true;
		if (fieldName.indexOf("F92B")!=-1)										        return true;
		if (fieldName.indexOf("F92D")!=-1)												return true;
		if (fieldName.indexOf("F92E")!=-1 && fieldName.indexOf("Sign")!=-1)			return true;
		if (fieldName.indexOf("F92E")!=-1 && fieldName.indexOf("Rate")!=-1)			return true;
		if (fieldName.indexOf("F92F")!=-1)												return true;
		if (fieldName.indexOf("F92J")!=-1 && fieldName.indexOf("CurrencyCode")!=-1 )		return true;				
		if (fieldName.indexOf("F92J")!=-1 && fieldName.indexOf("Amount")!=-1)			return true;
		if (fieldName.indexOf("F92L")!=-1)												return true;		
		if (fieldName.indexOf("F92N")!=-1)												return true;
		if (fieldName.indexOf("F93B")!=-1 && fieldName.indexOf("Sign")!=-1)				return true;
		if (fieldName.indexOf("F93B")!=-1 && fieldName.indexOf("Balance")!=-1)			return true;
		if (fieldName.indexOf("F93C")!=-1 && fieldName.indexOf("Sign")!=-1)				return true;
		if (fieldName.indexOf("F93C")!=-1 && fieldName.indexOf("Balance")!=-1)			return true;				
		if (fieldName.indexOf("F93D")!=-1 && fieldName.indexOf("Sign")!=-1)				return true;
		if (fieldName.indexOf("F93D")!=-1 && fieldName.indexOf("Balance")!=-1)			return true;				
		return false;		
    }
    
    /**
     * First replaces the error's rule name according to its message constant and, for some
     * constants, its reference. Then it strips screen wrappers, #text, [1] indexes and Nodeless
     * segments from every String argument, and finally calls the superclass. Constants not handled
     * here keep their rule name.
     */
    @Override
    public void tidyUpErrorArgument(ValidationError error){
		MessageConst message_const = error.getMessageConst();
		String ruleName = error.getRuleName();		    
		// A must-be-present error without a rule becomes D92 for five exact instance paths, D93
		// for one MT530 path, and T17 otherwise. The paths must match exactly, indexes included.
		if (message_const.equals(ValidationMessages.ERROR_MUST_BE_PRESENT_1) && ruleName.length()==0){			
			String reference = error.getReference();
			if (reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT321[1]/mt:SeqB[1]/mt:SeqB3[1]/mt:F95a[1]") || 
					reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT527[1]/mt:SeqA[1]/mt:F98a[1]") ||
					reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F20a[1]") ||
					reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT558[1]/mt:SeqA[1]/mt:F98a[1]") ||
					reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT568[1]/mt:SeqC[1]/mt:F70a[1]"))
				error.setRuleName("D92");
			else if (reference.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F22a[1]"))
				error.setRuleName("D93");
			else
				error.setRuleName("T17");
		}
		else if (ruleName.length()==3 && ruleName.charAt(0)=='K'){
			// no adjustment
		}
		else if (message_const.equals(ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1)){
			error.setRuleName("T31");
		}
		else if (message_const.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1))
			error.setRuleName("T33");	 				
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1))
			error.setRuleName("T33");
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2) ||
			message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2))
			error.setRuleName("T43");
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1) ||
				message_const.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1) )
			error.setRuleName("T40");
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)){
			// A fraction-length error becomes C89 for F32F in MT600 to 601 and 604 to 607, for
			// anything in MT608, for the two named F68 components, and for four MT620 fields. It
			// becomes D01 for F39P in MT303 and C03 in every other case. The first matching test
			// wins.
			String reference = error.getReference();
			
			// if length of amount in F32F exceeds the one position after the comma it is a C89
			if (reference.indexOf("F32F")!=-1 &&
					(reference.indexOf("MT600")!=-1 ||
					 reference.indexOf("MT601")!=-1 ||
					 reference.indexOf("MT604")!=-1 ||
					 reference.indexOf("MT605")!=-1 ||
					 reference.indexOf("MT606")!=-1 ||
					 reference.indexOf("MT607")!=-1)) 
				error.setRuleName("C89");
			
			else if (reference.indexOf("MT608")!=-1)
				error.setRuleName("C89");
			else if	(reference.indexOf("F68B")!=-1 && reference.indexOf("QuantityOfTheCommodity")!=-1)
				error.setRuleName("C89");
			else if	(reference.indexOf("F68C")!=-1 && reference.indexOf("AmountOfTheUnderlyingCommodity")!=-1)
				error.setRuleName("C89");
			else if (reference.indexOf("MT620")!=-1 &&
					(reference.indexOf("F32F")!=-1 ||
			         reference.indexOf("F32R")!=-1 ||
			         reference.indexOf("F34J")!=-1 ||
			         reference.indexOf("F33J")!=-1)) 
				error.setRuleName("C89");
			
			
			else if (reference.indexOf("F39P")!=-1 && reference.indexOf("MT303")!=-1) 
				error.setRuleName("D01");
			else
				error.setRuleName("C03");
		}
		else if (message_const.equals(ValidationMessages.ERROR_LENGTH_3)){
			// T23 and T24 length errors keep their rule; every other length error becomes T33.
			if (ruleName.equals("T23") || ruleName.equals("T24"))
				; //dont adjust
			else
				error.setRuleName("T33");
		}
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2))
			error.setRuleName("T43");
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2))
			error.setRuleName("T43");
		else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1))
			error.setRuleName("T40");
		else if (message_const.equals(ValidationMessages.ERROR_NUMBER_OF_LINES_3)){
	    	// A number-of-lines error becomes T77 for the listed D-option party fields, for F82D
	    	// to F88D, and for F59 in MT102_STP, MT103_STP, MT104 or MT107. It becomes T30
	    	// otherwise.
	    	String reference = error.getReference();
	    	if (reference.indexOf("F42D")!=-1 ||
	    			reference.indexOf("F50D")!=-1 ||
	    			reference.indexOf("F50K")!=-1 ||
	    			reference.indexOf("F51D")!=-1 ||
	    			reference.indexOf("F52D")!=-1 ||
	    			reference.indexOf("F53D")!=-1 ||
	    			reference.indexOf("F54D")!=-1 ||
	    			reference.indexOf("F55D")!=-1 ||
	    			reference.indexOf("F56D")!=-1 ||
	    			reference.indexOf("F57D")!=-1 ||
	    			reference.indexOf("F58D")!=-1 ||
	    			(reference.indexOf("F59")!=-1 && (reference.indexOf("MT102_STP")!=-1 ||
	    					reference.indexOf("MT103_STP")!=-1 ||
	    					reference.indexOf("MT104")!=-1 ||
	    					reference.indexOf("MT107")!=-1)) ||
	    			reference.indexOf("F82D")!=-1 ||
	    			reference.indexOf("F83D")!=-1 ||
	    			reference.indexOf("F84D")!=-1 ||
	    			reference.indexOf("F85D")!=-1 ||
	    			reference.indexOf("F86D")!=-1 ||
	    			reference.indexOf("F87D")!=-1 ||
	    			reference.indexOf("F88D")!=-1) 
	    		error.setRuleName("T77");
	    	else	
			    error.setRuleName("T30");
		}
		else // if you can't map it to the standards, keep the DnI original ruleName
			;		    		    
		
    	// Only String arguments are rewritten, and each result is stored back into the array
    	// returned by getArguments. A null array ends the method before the superclass call.
    	Object[] arguments = error.getArguments();
    	if (arguments == null)
			return;
		for (int i = 0;i < arguments.length;i++){
			if (arguments[i] instanceof String){
				StringBuilder argument = new StringBuilder((String) arguments[i]);
				// get out the original messages from formatted view, swift field elements and #text
				int j = argument.indexOf("/screen:IBMS");
				while (j != -1){
					argument.delete(j + 1,j + 12);
					j = argument.indexOf("_",j + 1);
					if (j != -1){
						int end = argument.indexOf("/",j + 1);
						if (end == -1)
							argument.delete(j,argument.length());
						else
							argument.delete(j,end);
					}
					j = argument.indexOf("/screen:IBMS");
				}				
				// Runs after the IBMS pass, so only the remaining screen segments, whole from '/'
				// to the next '/', are removed here and in the SWIFT pass below.
				j = argument.indexOf("/screen:IBM");
				while (j != -1){
					int end = argument.indexOf("/",j + 1);
					if (end == -1)
						argument.delete(j,argument.length());
					else
						argument.delete(j,end);
					j = argument.indexOf("/screen:IBM");
				}
				j = argument.indexOf("/screen:SWIFT");
				while (j != -1){
					int end = argument.indexOf("/",j + 1);
					if (end == -1)
						argument.delete(j,argument.length());
					else
						argument.delete(j,end);
					j = argument.indexOf("/screen:SWIFT");
				}
				// Removes "/#text" segments. Example: ".../mt:F20[1]/#text" becomes
				// ".../mt:F20[1]", and the next pass turns that into ".../mt:F20".
				j = argument.indexOf("/#text");
				while (j != -1){
					int end = argument.indexOf("/",j + 1);
					if (end == -1)
						argument.delete(j,argument.length());
					else
						argument.delete(j,end);
					j = argument.indexOf("/#text");
				}
				// Only "[1]" indexes are dropped. "[2]" and higher stay, so repeated occurrences
				// remain distinguishable.
				j = argument.indexOf("[1]");
				while (j != -1){
					argument.delete(j,j + 3);
					j = argument.indexOf("[1]",j);
				}
				// Removes the whole path segment that contains "Nodeless", from its leading '/' to
				// the next '/'. Example: "/a/NodelessChoice1/b" becomes "/a/b".
				j = argument.indexOf("Nodeless");
				while (j != -1){
					j = argument.lastIndexOf("/",j);
					int end = argument.indexOf("/",j + 1);
					if (end == -1)
						argument.delete(j,argument.length());
					else
						argument.delete(j,end);
					j = argument.indexOf("Nodeless");
				}								
				arguments[i] = argument.toString();
			}
		}
		super.tidyUpErrorArgument(error);
    }

    /**
     * Accepts a namespace only if it equals one of the listed 2016 fin or gpa namespaces,
     * including the STP, REMIT, COV, IRSLST and W8BENO variants. Example:
     * "urn:swift:xsd:fin.103.2016" is accepted, but "urn:swift:xsd:fin.574.2016" is rejected
     * because only the two 574 variants are listed.
     */
    public static boolean validMessageType(String namespace){
    	if (!namespace.equals("urn:swift:xsd:gpa.009.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.015.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.020.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.021.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.022.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.023.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.031.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.032.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.036.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.037.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.041.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.042.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.043.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.045.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.047.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.049.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.051.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.052.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.056.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.057.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.061.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.062.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.063.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.065.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.067.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.069.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.072.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.074.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.077.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.081.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.090.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.092.2016") &&
    			!namespace.equals("urn:swift:xsd:gpa.094.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.008.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.010.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.011.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.012.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.015.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.019.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.020.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.021.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.022.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.023.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.024.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.025.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.026.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.027.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.028.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.029.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.031.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.032.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.035.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.037.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.041.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.044.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.045.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.046.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.048.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.049.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.051.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.052.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.055.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.057.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.061.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.064.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.065.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.066.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.068.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.069.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.070.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.071.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.073.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.074.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.081.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.082.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.083.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.090.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.092.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.094.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.096.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.097.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.101.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.102.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.102.STP.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.103.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.103.STP.2016") &&       			
       			!namespace.equals("urn:swift:xsd:fin.103.REMIT.2016") &&       			
    			!namespace.equals("urn:swift:xsd:fin.104.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.105.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.107.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.110.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.111.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.112.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.190.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.191.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.192.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.195.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.196.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.198.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.199.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.200.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.201.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.202.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.202.COV.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.203.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.204.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.205.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.205.COV.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.207.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.210.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.256.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.290.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.291.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.292.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.295.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.296.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.298.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.299.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.300.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.303.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.304.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.305.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.306.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.307.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.320.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.321.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.330.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.340.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.341.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.350.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.360.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.361.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.362.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.364.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.365.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.370.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.380.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.381.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.390.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.391.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.392.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.395.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.396.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.398.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.399.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.400.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.410.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.412.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.416.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.420.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.422.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.430.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.450.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.455.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.456.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.490.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.491.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.492.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.495.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.496.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.498.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.499.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.500.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.501.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.502.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.503.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.504.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.505.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.506.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.507.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.508.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.509.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.510.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.513.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.514.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.515.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.516.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.517.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.518.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.519.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.524.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.526.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.527.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.530.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.535.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.536.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.537.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.538.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.540.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.541.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.542.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.543.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.544.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.545.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.546.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.547.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.548.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.549.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.558.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.559.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.564.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.565.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.566.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.567.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.568.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.569.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.574.IRSLST.2016") &&
       			!namespace.equals("urn:swift:xsd:fin.574.W8BENO.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.575.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.576.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.577.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.578.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.579.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.581.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.586.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.590.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.591.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.592.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.595.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.596.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.598.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.599.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.600.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.601.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.604.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.605.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.606.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.607.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.608.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.609.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.620.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.643.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.644.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.646.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.649.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.670.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.671.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.690.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.691.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.692.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.695.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.696.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.698.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.699.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.700.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.701.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.705.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.707.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.710.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.711.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.720.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.721.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.730.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.732.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.734.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.740.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.742.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.747.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.750.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.752.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.754.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.756.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.760.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.767.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.768.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.769.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.790.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.791.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.792.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.795.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.796.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.798.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.799.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.800.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.801.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.802.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.824.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.890.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.891.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.892.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.895.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.896.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.898.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.899.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.900.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.910.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.920.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.935.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.940.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.941.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.942.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.950.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.970.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.971.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.972.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.973.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.985.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.986.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.990.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.991.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.992.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.995.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.996.2016") &&
    			!namespace.equals("urn:swift:xsd:fin.998.2016") &&    			
    			!namespace.equals("urn:swift:xsd:fin.999.2016")
    			) return false;    	    		
    	// Reached only when the namespace matched one of the entries above.
    	return true;
    }

}
