package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.swiftFin2008.XMLParser;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits
{
    //----------------------------------------------------------------------------------
	// Constants that represents the characters in various character sets.
    //----------------------------------------------------------------------------------
	private static final String COPYRIGHT = 
    "\n" +
    " Licensed materials - Property of Example Corp.\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Example Corp.\n";

	/**
	 * Character sets checked by characterSetCheck: each string lists every character allowed in
	 * that set, and SWIFTZ also admits CR and LF.
	 */
	private static final String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final String SWIFTZ = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";

    // Readable titles of the above character sets, read from the literals bundle
	private String CharacterSet_SWIFT;
	private String CharacterSet_SWIFTUPPER;
	private String CharacterSet_SWIFTZ;

	/**
	 * Namespaces of the envelope, its extension and the formatted screens.
	 */
	public static final String envelopeNameSpace =		"urn:swift:xsd:fin.envelope.2009";
	public static final String extensionNameSpace =		"urn:ibm:xsd:fin.envelope.extension.2009";
	public static final String screenNameSpace =		"urn:ibm:xsd:screen.2009";

	//.......................................................................
	// Key of the saved sender LT address
	//.......................................................................
	private static final String SenderLT_Key			= "ComIbmDni:swiftfin:SenderLT";

    /**
     * Saved object key which, when set to YES, marks the line parser as active.
     */
	public  static final String LineParserActive		= "ComIbmDni:lineParserActive";
						
    //.......................................................................
    // The name of the SWIFT text view.
    //.......................................................................
	public static final String Swift_Text_View_Name		= "SWIFTFIN";	

    private static final String  CLS = UserExits.class.getName();
    private static final Logger  LOGGER = Logger.getLogger(CLS);

    private static final String  MTHimportMessage = "importMessage";

	public 	static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2009.nls.Literals";

//----------------------------------------------------------------------------------

	Namespaces additionalNamespaces = new Namespaces(new ArrayList<Namespace>());

	//----------------------------------------------------------------------------------
	// Construct a user exit instance.
	// Adds the messages for this message model and reads the character set titles.
	//----------------------------------------------------------------------------------
	public UserExits() 
	{
		// Setup the validation messages of this message model
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class,true);

		// Read the readable titles of the character sets
		ResourceBundle rb = ResourceBundle.getBundle(NLS_Literals_Bundle, Formatter.getDefaultLocale());
		// A missing key in the literals bundle makes getString throw, so the constructor fails.
		CharacterSet_SWIFT = rb.getString("CharacterSet_SWIFT");
		CharacterSet_SWIFTUPPER = rb.getString("CharacterSet_SWIFTUPPER");
		CharacterSet_SWIFTZ = rb.getString("CharacterSet_SWIFTZ");
	}

	//----------------------------------------------------------------------------------
	// Adds a namespace with the given prefix to the document namespaces
	//----------------------------------------------------------------------------------
	protected void addNameSpace(String prefixNS,String ns)
	{
        api.getNamespaces().addNamespace(new Namespace(prefixNS,ns,ns,true));    
	}

	//-----------------------------------------------------------------------------------
	// characterSetCheck method
	// Verify if a string is in a script name given.
	// This is called by the model datafields as they are getting set to ensure they are in
	// the correct script.
	//-----------------------------------------------------------------------------------
	@Override
	public boolean characterSetCheck(String value, String script) throws LocException
	{
		String validchars;

		// Unknown script names are handed to the inherited check.
		if (script.equals("SWIFT"))
			validchars = SWIFT;
		else if (script.equals("SWIFTUPPER"))
			validchars = SWIFTUPPER;
		else if (script.equals("SWIFTZ"))
			validchars = SWIFTZ;
		else
        	return super.characterSetCheck(value,script);

		// An empty value always passes.
		for (int i=0; i<value.length(); i++)
			if (validchars.indexOf(value.charAt(i)) == -1)
				return false;

		return true;
	}


	//-----------------------------------------------------------------------------------
	// characterSetGetTitle method
	// get the long readable name for the character sets
	//-----------------------------------------------------------------------------------
	@Override
	public String characterSetGetTitle(String s) throws LocException
	{
		if(s.equals("SWIFT"))
			return CharacterSet_SWIFT;
		else if (s.equals("SWIFTUPPER"))
			return CharacterSet_SWIFTUPPER;
		else if (s.equals("SWIFTZ"))
			return CharacterSet_SWIFTZ;
		else
    	   	return super.characterSetGetTitle(s);
	}
	@Override
	public void checkBulkCrossFieldValidations(
		int userExitNo,
		String modelClassname,
		String path,
		List childNames) throws LocException
	{
		switch (userExitNo)
		{
		case 1:
			// Exit 1 runs the E76 and qualifier checks in this order on the same children.
			E76.checkMessage(api,path,childNames,modelClassname);
			Qualifiers.checkMessage(api,packageName,path,childNames,modelClassname);
			break;
		case 2:
			E37.check(api,modelClassname,path,childNames);
			break;
		default:
			super.checkBulkCrossFieldValidations(userExitNo,modelClassname,path,childNames); break;
		
		}
	}

	//-----------------------------------------------------------------------------------
	// checkUser method
	// Do the check user method scripts.
	// This is called by the model when it needs to call the check user exits.
	//
	// Parms are:
	//		userExitNo	   - number that is part of the name of the checkUser itself.
	//		modelClassname - name of class where this was called from
	//		auxData		   - string containing the details from the model text property
	//		qualifiers     - Qualifiers string as passed on the call
	//		datafieldName  - datafield this check user is for.
	//		params         - hashtable containing the names along with the values.
	//		errorMessage   - the error message for a failed check.
	//		occurrence     - integer value of the occurrence of the repeating datafield.
	// The return of the checkUser is a Result.
	//-----------------------------------------------------------------------------------
	public Result checkUser(
		int userExitNo,
		String modelClassname,
		String auxData,
		String qualifiers,
		String datafieldName,
		Hashtable params,
		String errorMessage,
		int occurrence) throws com.ibm.dnp.nlsutil.LocException
	{
		return CheckUser.check(userExitNo,modelClassname,auxData,api,this,packageName,qualifiers,datafieldName,params,errorMessage,occurrence);
	}
	
	//-----------------------------------------------------------------------------------
	// checkVariable method
	// Do the check variable scripts.
	// This is called by the model when it needs to call the check variable exits.
	//
	// Parms are:
	// 		modelClassname 	- name of class where this was called from
	//		userExitNo	   	- number that is part of the name of the checkVariable itself.
	//		datafieldvalue  - string containing the test variable to be tested.
	//		qualifiers     	- Qualifiers string as passed on the call
	//		datafieldName   - datafield this check is for.
	//		params          - hashtable containing the names along with the values.
	//		checkLR			- The localized reponse file message for a failed check.
	// The return of the checkVariable is a Result.
	//-----------------------------------------------------------------------------------
	public Result checkVariable(
		String      modelClassName,	int         userExitNum,
		String      datafieldValue,	String      qualifiers,
		String      datafieldName,	Hashtable   params,
		String      checkLR) 
	throws com.ibm.dnp.nlsutil.LocException
	{
		return VariableTest.check(modelClassName,userExitNum,datafieldValue,api,this,packageName,qualifiers,datafieldName,params,checkLR);
	}

	public ValidationError compareFingerPrint(String fingerprint) throws LocException
	{
		// The fingerprint stored earlier is compared with the one of the current message.
		// The direction, the message type and the LT address must not be changed.
		// The stored fingerprint may be null, in which case nothing is checked.

		if (fingerprint == null)
			return null;

		int pos = fingerprint.indexOf(';');
		int pos2 = fingerprint.indexOf(';', pos+1);

		// Example: " ;ns:fin.103;BANKDEFFAXXX;" gives io_id " ", scope "ns:fin.103" and lt
		// "BANKDEFFAXXX".
		String stored_io_id = fingerprint.substring(0,pos);
		String stored_scope = fingerprint.substring(pos+1,pos2);
		// The stored fingerprint has the form "io_id;scope;lt;" as built by getFingerPrint; the
		// final character is dropped because it is the trailing ';'. A fingerprint without two ';'
		// separators makes substring throw.
		String stored_lt = fingerprint.substring(pos2+1,fingerprint.length()-1);

		String current_fingerprint = getFingerPrint();
		pos = current_fingerprint.indexOf(';');
		pos2 = current_fingerprint.indexOf(';', pos+1);
		String current_io_id = current_fingerprint.substring(0,pos);
		String current_scope = current_fingerprint.substring(pos+1,pos2);
		String current_lt = current_fingerprint.substring(pos2+1,current_fingerprint.length()-1);

		// The Message Type must be the same
		if (!stored_scope.equals(current_scope))
			 return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0,null,null);

		// The Input/Output identifier cannot be changed.  It MAY be empty if the user did not include the block
		// on an import.
		if (((!stored_io_id.equals(" ")) && (!stored_io_id.equals(current_io_id))))
			return new ValidationError(SwiftValidationMessages.ERROR_FIN2009_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0,null,null);


		// If an LT address was in the original it cannot be changed
		if (stored_lt.length()==12) {
			if (!stored_lt.equals(current_lt))
				return new ValidationError(SwiftValidationMessages.ERROR_FIN2009_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0,null,null);	
		}

		// Processing was Ok
		return null;
	}
	
	public void contentChange(
		    int userExitNum,	String modelClassName,
		    String datafieldName,	String previousValue,
		int occurrences,	int changeType,
		boolean addDatafield) throws com.ibm.dnp.nlsutil.LocException
	{
	    	ContentChange.contentChange(api,packageName,userExitNum,modelClassName,
							datafieldName,previousValue,occurrences,
							changeType,addDatafield);
	}
		
	@Override
	public String deEdit(int userExitNo,
       String moduleClassName,
       String datafieldName,
       String value) throws LocException
	{
		switch (userExitNo)
		{
		case 1:		// LT addresses
			String node = "/Message_Type/#text";
			// The message type decides the padding: a missing type, one that is not three
			// characters, or one beginning with '0' leaves the address unchanged.
			String msgType = api.read(datafieldName + "/ancestor::Application_Header" + node);
			if ((msgType == null) || (msgType.length() != 3) || (msgType.charAt(0) == '0'))
				return value;
			// For user messages pad the address out to a 12 character LT address
			if (value.length() == 8)
				value = value + "XXXX";
			else if (value.length() == 9)
				value = value+"XXX";
			else if (value.length() == 11)
				value = value.substring(0,8)+"X"+value.substring(8,11);
			return value; 
		case 2:
			return value;
		default:
			return super.deEdit(userExitNo,moduleClassName,datafieldName,value);
		}	
	}

	//-----------------------------------------------------------------------------------
	// defaultSetting method
	// Do the default settings.
	//
	// The following message informations are then setup:
	// a) The basic and application header data
	// b) The Application ID and service ID
	// c) Sender data, if a sender LT address has been saved
	//
	// Parm is the string representing the models path to the root.
	//-----------------------------------------------------------------------------------
	@Override
	public void defaultSetting(String datafieldName,String docElemClass,String namespace) throws LocException
	{
		super.defaultSetting(datafieldName,docElemClass,namespace);

		// Sets the header fields of a new input message and the sender address
		// from the saved sender LT address.
		
		String SenderAddress = (String)api.getSavedObject(SenderLT_Key);
		String msgtype;
		String variant = null;
		String app_id;

		// The datafield name is expected to carry ten leading characters and five trailing ones
		// around the message type; for example a middle part of "103.STP" gives msgtype "103" and
		// variant "STP".
		msgtype = datafieldName.substring(10, datafieldName.length()-5);
		// Anything past the three digit type is a variant; the separator at position 3 is skipped
		// when taking it.
		if (msgtype.length() > 3) {
			variant = msgtype.substring(4, msgtype.length());
			msgtype = msgtype.substring(0,3);
		}

		app_id = "F";
		// A name containing "gpa.0" selects application identifier A instead of F; the same test
		// picks the GPA screen paths below.
		if (datafieldName.indexOf("gpa.0") != -1)
			app_id = "A";

		// See if user is in formatted view
		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		boolean formattedView = editorView != null && editorView.equals("FormattedView");

		// Magic literal represent paths for basic header (base), application header (app) and block 3 (block3)
		String base;
		String app;
		String block3;
		String priority;
		String sender;

		// The formatted view uses the screen namespace and the envelope view uses env/ext paths,
		// so every header path differs between the two.
		if (formattedView) {

			// GPA input screens have neither block 3 nor a priority field, so those two paths stay
			// null and their writes are skipped.
			if( datafieldName.indexOf("gpa.0") != -1 ) {
				base = "/mtmsg:Message/screen:GpaInputMessage/screen:BasicHeader";
				app  = "/mtmsg:Message/screen:GpaInputMessage/screen:ApplicationHeader";
				block3 = null;		
				priority = null;	
				sender = base+"/LTAddress";
			} else if( datafieldName.indexOf("fin.0") != -1 ) {
				base = "/mtmsg:Message/screen:FinSysInputMessage/screen:BasicHeader";
				app  = "/mtmsg:Message/screen:FinSysInputMessage/screen:ApplicationHeader";
				block3 = null;	
				priority = app + "/MessagePriority";
				sender = base+"/LTAddress";
			} else {
				base = "/mtmsg:Message/screen:FinInputMessage/screen:BasicHeader";
				app  = "/mtmsg:Message/screen:FinInputMessage/screen:ApplicationHeader";
				block3 = "/mtmsg:Message/screen:FinInputMessage/screen:Block3/screen:F119";
				priority = app + "/MessagePriority";
				sender = base+"/LTAddress";
			}
		} else {
			base = "/mtmsg:Message/env:Envelope/ext:BasicHeader";
			app  = "/mtmsg:Message/env:Envelope/ext:ApplicationHeader/ext:InputHeader";
			block3 = "/mtmsg:Message/env:Envelope/env:Block3/env:F119";
			priority = app + "/ext:MessagePriority";
			sender = "/mtmsg:Message/env:Envelope/env:Sender";
		}

		api.write(base+"/ApplicationIdentifier/#text",app_id);	
		api.write(base+"/ServiceIdentifier/#text",         "01"        );	
		// The sender is only written when a sender LT address was saved earlier under
		// SenderLT_Key.
		if (SenderAddress != null)
			api.write(sender+"/#text",         						SenderAddress    );
		api.write(base+"/SessionNumber/#text",     				"0000"      );	
		api.write(base+"/SequenceNumber/#text",    				"000000"    );	
		api.write(app+"/InputOutputIdentifier/#text",			"I"			);
		api.write(app+"/MessageType/#text",						msgtype		);	
		if (priority != null) {
			// Message types beginning with '0' get priority S, all others N.
			if (msgtype.charAt(0) == '0')
				api.write(priority+"/#text",						"S"			);
			else
				api.write(priority+"/#text",						"N"			);
		}

		// The variant goes into field 119 of block 3 only where a block 3 path exists.
		if (block3 != null && variant!=null)
			api.write(block3+"/#text", variant);
	}
	
	@Override
	public String edit(int userExitNo, String moduleClassName, String datafieldName, String value) throws LocException
	{
		switch (userExitNo)
		{
		case 1:
			return value; 
		case 2:
			return value;
		default:
			return super.edit(userExitNo,moduleClassName,datafieldName,value);
		}	
	}

	//-----------------------------------------------------------------------------------
	// getFingerPrint method
	// Builds "io_id;scope;lt;" from the current message so that changes can be detected
	// by compareFingerPrint.
	//-----------------------------------------------------------------------------------
	public String getFingerPrint() throws LocException
	{
		String scope = api.getDefinition().getNameSpacedName();
		String textView = (String)api.getSavedObject("ComIbmDni:editorView");
		String io_id;
		String lt;

		if (textView != null && textView.equals("FormattedView")) {
			String root = "/mtmsg:Message/(screen:FinInputMessage|screen:FinOutputMessage|screen:FinSysInputMessage|screen:FinSysOutputMessage|screen:GpaInputMessage|screen:GpaOutputMessage)";
			io_id = api.read(root + "/screen:ApplicationHeader/screen:InputOutputIdentifier/#text");
			lt = api.read(root + "/screen:BasicHeader/screen:LTAddress/#text");
		} else {
			io_id = api.read("/mtmsg:Message/env:Envelope/ext:ApplicationHeader/(ext:InputHeader|ext:OutputHeader)/ext:InputOutputIdentifier/#text");
			// For output messages the own address is the receiver, for input messages it is the
			// sender.
			if ("O".equals(io_id))
				lt = api.read("/mtmsg:Message/env:Envelope/env:Receiver/#text");
			else
				lt = api.read("/mtmsg:Message/env:Envelope/env:Sender/#text");
		}

		if (io_id == null || (!io_id.equals("I") && !io_id.equals("O")))
			io_id = " ";
		// A missing LT, or one that is not 12 characters, is kept as an empty string so it is
		// never compared later.
		if (lt == null || lt.length() != 12)
			lt = "";

		return io_id + ";" + scope + ";" + lt + ";";
	}

	public String getLiteral(int userExitNum,String tag,String nodevalue)throws com.ibm.dnp.nlsutil.LocException
	{
		return DisplayLiteral.getLiteral(api,packageName,userExitNum,tag,nodevalue);
	}

	public MessageEditingAndValidationParser getParser(String key) throws LocException
	{
        // Any other key is reported as an unknown parser.
        if (key.equals(Swift_Text_View_Name))
            return new LineParser(api,this,packageName);
        else if (key.equals("XML"))
            return new XMLParser(api,this,packageName,false);
        else if (key.equals("XML_BEAUTIFIED"))
			return new XMLParser(api,this,packageName,true);
		else {
			Object[] errobj = {key};
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errobj);
		}
	}


	/**
	 * Adds the SWIFT text view to the format names.
	 */
	@Override
	public void getFormatNames(List names) {
		// The SWIFT text view is listed ahead of the inherited format names.
		names.add(Swift_Text_View_Name);
		super.getFormatNames(names);
	}

	/**
	 * getPrompts exit.
	 */
	public java.util.List getPrompts(int userExitNum,String prompt,String tag) throws LocException
	{
		return GetPrompts.getPrompts(userExitNum,prompt,api,packageName,tag);
	}
	
	/**
	 * getVariable exit.
	 */
	public String getVariable(
		int userExitNo,
		String modelClassname,
		StringBuilder contextBuffer) throws LocException
	{
		String current = contextBuffer.toString();

		switch (userExitNo) {

			// get value exit for the GetValue[var$userExit$1]
		case 1 :

			// The text view is held as a saved object
			String textView = (String)api.getSavedObject("ComIbmDni:editorView");

			if( modelClassname.indexOf("env:Block3") != -1 || modelClassname.equals("env:Sender") || modelClassname.equals("env:Receiver") ) {
				if (textView != null && textView.equals("FormattedView")) {
					// In the formatted view the context is moved three levels up to the screen
					// root, in the envelope view two levels up to the envelope.
					contextBuffer.append("/../../../");
					if (modelClassname.indexOf("env:Block3") != -1)
						contextBuffer.append("screen:ApplicationHeader/screen:DestinationAddress");
					else if (modelClassname.equals("env:Sender"))
						contextBuffer.append("screen:BasicHeader/screen:LTAddress");
					else
						contextBuffer.append("screen:ApplicationHeader/(screen:DestinationAddress|screen:SendingAddress)");
				} else {
					contextBuffer.append("/../../env:Envelope/" + modelClassname);
				}
				return api.read(contextBuffer.toString()+"/#text");
			} else {
				// The field name is followed by a newline and an optional path below the field.
				int ns = modelClassname.indexOf("\n");
				String field = modelClassname.substring(0,ns);
				String testns = modelClassname.substring(ns+1,modelClassname.length());
				contextBuffer.append("/" + field);

				if (textView != null && textView.equals("FormattedView")) {

					// Choose between the SWIFT screen and the IBM screen of the field.
					if (api.numberOf("screen:SWIFT" + field, contextBuffer.toString()) != 0)
						contextBuffer.append("/screen:SWIFT" + field);
					else
						contextBuffer.append("/screen:IBM" + field);
				}
				if (testns.length() > 0) // user wants specific namespace known to this field
					contextBuffer.append("/" + testns);
				return api.read(contextBuffer.toString());
			}

		case 3:
			//--------------------------------------------------------------------------------
			//(GetVNumberLeafNodes[var$userExit$3])
			// Counts the nodes at the path held in the context.
    		if (current.length() < 2)
    		{
    			return "0";
    		}
    		else
    		{
	    		int ret = 0;
	    		// The leading character of the context is dropped before counting.
	    		ret = api.numberOf(current.substring(1,current.length()), "/");
	    		return Integer.toString(ret);
    		}

		case 4:
			// GetValue[var$userExit$4$$narrative.(returns container)]

			// The text view is held as a saved object
			String textView1 = (String)api.getSavedObject("ComIbmDni:editorView");
			if (textView1 != null && textView1.equals("FormattedView")) {
				contextBuffer.append("/screen:IBMF72/Narrative/Line[" + modelClassname + "]/#text");
			}
			else {
				// Line 1 is the FirstLine element and line n is AdditionalLine[n-1]; for example
				// line 3 reads AdditionalLine[2]. A non-numeric line number makes parseInt throw.
				if (modelClassname.equals("1"))
					contextBuffer.append("/Narrative/FirstLine/#text");
				else
					contextBuffer.append("/Narrative/AdditionalLine[" + Integer.toString(Integer.parseInt(modelClassname) - 1) + "]/#text");
			}
			return api.read(contextBuffer.toString());

			case 5:

				current = api.read(contextBuffer.toString());
				
				if (current == null)
					return "";

				// 47 is the character '/'. Part "1" returns the text before the first slash and
				// any other part returns the text after it; for example "ABC/DEF" gives "ABC" or
				// "DEF".
				int delim = current.indexOf(47);

			    if (delim != -1) {
					if (modelClassname.equals("1"))
		            	return current.substring(0,delim);
					// A slash as the final character leaves an empty second part.
					if (delim == current.length() -1)
						return "";
		            return current.substring(delim+1,current.length());
			        }
			   	else {
			   		// Without a slash the whole value is part 1 and the second part is empty.
			   		if (modelClassname.equals("1"))
			   			return current;
			   		else
			   			return "";
			   	}


			default :
    		// Exit number 2 and all unlisted numbers are logged and rejected.
    		Object[] errobj1 = new Object[] {"GetVariable.getVariable",Integer.toString(userExitNo)};
    		LOGGER.logp(Level.SEVERE, CLS, "getVariable", ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(
				                         null).msg(), errobj1);
    		throw new com.ibm.dnp.nlsutil.LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errobj1);
		}
	}

    @Override
    public String identifyImbeddedMessageName(int userExitNum,
            String moduleClassName,
            String previousSibling,
            String message,
            int startFrom,
            String xsdType) 
	throws LocException {
		String textView;
		String prop;
		String modelname;
		String Mtnumber;
		String tag;
		int start;
		int end;

		switch (userExitNum) {
		case 1	:		// Based on previous sibling
    	// Any exception in this case, including index errors on an unexpected sibling path, ends
    	// in null.
    	try
    	{
			textView   = (String)api.getSavedObject("ComIbmDni:editorView");

			// Save on all the tests below if we were not even in the formatted view before
			if (textView==null)
				return null;

			if (!textView.equals("FormattedView"))
				return null;

			prop = moduleClassName;

			if (prop.length()==0) {
				// With no class name given, the name is taken from the previous sibling after the
				// last "IBMS" up to any index bracket; for example ".../screen:IBMSF50K[2]" gives
				// "F50K".
				start = previousSibling.lastIndexOf("IBMS");
		        end = previousSibling.indexOf('[',start);

		        if (end==-1)
			        end = previousSibling.length();

			    prop = previousSibling.substring(start+4,end);
		    }

			// Need to choose between SWIFT screen and IBM screen.
		    if (xsdType != null && xsdType.indexOf("\"urn:ibm:xsd:screen.2009\":SWIFT") != -1)
			    modelname = packageName +"/SWIFT"+prop;
			else if (api.numberOf("screen:SWIFT" + prop, previousSibling) != 0)
			    modelname = packageName +"/SWIFT"+prop;
		    else		// else its a proprietary xml
		    	modelname = packageName +"/IBM"+prop;
		     
		    // F50K gets the "_1" variant in sequence B of the fin.104 model and in fin.405.
		    if (moduleClassName.equals("F50K")) {
		    	String temp = previousSibling.substring(previousSibling.lastIndexOf('/')+1,previousSibling.lastIndexOf(':'));
		    	String ns = api.getNamespaces().getNamespaceDefinitionForPrefix(temp).getNamespace();
		    	if (((previousSibling.indexOf("SeqB") != -1) && (ns.indexOf("fin.104") != -1)) || (ns.indexOf("fin.405") != -1))
		    		modelname = modelname + "_1";
		    }
		    
		    return modelname;
    	} catch (Exception e) {
    		// Any problem and we just return null
    		return null;
    	}

	case 2 : // based on namespace
		textView   = (String)api.getSavedObject("ComIbmDni:editorView");
			if (textView!=null) {
				if (textView.equals("FormattedView"))
					return packageName +"/" + moduleClassName;
			}
        return null;
	case 3 : // file is either envelope or raw swift message
   		    textView   = (String)api.getSavedObject("ComIbmDni:editorView");
   		    String lineParse = (String)api.getSavedObject(LineParserActive);
   		    if (textView== null)
   		    	textView = "";
   		    if (lineParse == null)
   		    	lineParse = "";
   		    // Only the formatted view or an active line parser identify the envelope; otherwise
   		    // null.
   		    if (!textView.equals("FormattedView") && !lineParse.equals("YES"))
   		    		return null;
		    if (message!=null) {
			    // The raw text must reach at least 34 characters past startFrom, since the
			    // application id at offset 3, the I/O flag at offset 32 and the message type from
			    // offset 33 are read.
			    if (message.length() < startFrom+34)
				    return null;
			    if (message.charAt(startFrom+3)=='A')
			    {
			    	// Application id A means a GPA message; otherwise the I/O flag and the first
			    	// digit of the type choose between user and system FIN messages.
			    	if (message.charAt(startFrom+32)=='O')
			 	        return packageName +"/GpaOutputMessage";
				    else
				    	return packageName +"/GpaInputMessage";
			    }
			    else {
			    	if (message.charAt(startFrom+32)=='O') {
				    	// Output type 096 is a user output message even though it starts with '0';
				    	// other output types starting with '0' are system messages.
				    	if ((message.substring(startFrom+33,startFrom+36)).equals("096"))
					        return packageName +"/FinOutputMessage";
					    else if (message.charAt(startFrom+33)=='0')
					        return packageName +"/FinSysOutputMessage";
					    else
						    return packageName +"/FinOutputMessage";
				    }
				    else if (message.charAt(startFrom+33)=='0')
					    return packageName +"/FinSysInputMessage";
				    else
						return packageName +"/FinInputMessage";
			    }
		    }

		    // Now see which envelope the message is in.
		    else {
			    // Output envelopes are tested before input ones, and FinSys before Fin.
			    if ((api.numberOf("screen:GpaOutputMessage",previousSibling)) != 0)
			    	return packageName +"/GpaOutputMessage";
			    if ((api.numberOf("screen:FinSysOutputMessage",previousSibling)) != 0)
			    	return packageName +"/FinSysOutputMessage";
			    if ((api.numberOf("screen:FinOutputMessage",previousSibling)) != 0)
			    	return packageName +"/FinOutputMessage";
			    if ((api.numberOf("screen:GpaInputMessage",previousSibling)) != 0)
			    	return packageName +"/GpaInputMessage";
			    if ((api.numberOf("screen:FinSysInputMessage",previousSibling)) != 0)
			    	return packageName +"/FinSysInputMessage";
			    if ((api.numberOf("screen:FinInputMessage",previousSibling)) != 0)
			    	return packageName +"/FinInputMessage";

			    // Otherwise take the envelope from the path element of the type that follows the previous sibling
				try
			    {
			    	if (xsdType == null)
						throw new Exception();

			    	// The type path is cut after the part shared with the previous sibling and the
			    	// next path element names the envelope; no slash after it makes substring
			    	// throw and falls through to the sibling test.
			    	String reducedType = xsdType.substring(previousSibling.length(), xsdType.length());
			    	start = reducedType.indexOf('/');
			    	end = reducedType.indexOf('/',start+1);
			    	prop = reducedType.substring(start+1, end);
			    
				    
				     if (prop.indexOf("GpaOutputMessage") != -1)
				         return packageName +"/GpaOutputMessage";
				     if (prop.indexOf("FinSysOutputMessage") != -1)
				         return packageName +"/FinSysOutputMessage";
				     if (prop.indexOf("FinOutputMessage") != -1)
				         return packageName +"/FinOutputMessage";
    				// Only this test includes the prefix colon, so "FinSysInputMessage" and
    				// similar names do not match here.
    				if (prop.indexOf(":GpaInputMessage") != -1)
    				    return packageName +"/GpaInputMessage";
				     if (prop.indexOf("FinSysInputMessage") != -1)
				         return packageName +"/FinSysInputMessage";
				     return packageName +"/FinInputMessage";
			    }
				catch (Exception e) {
					// Any issues with the reducedType fall back to the previous sibling.
				}

		
		         // Final fallback: the namespace fragment in the previous sibling picks GPA, FIN
		         // system or FIN input.
		         if (previousSibling.indexOf("gpa.0")!=-1)
		             return packageName +"/GpaInputMessage";
		         if (previousSibling.indexOf("fin.0")!=-1)
		             return packageName +"/FinSysInputMessage";
		         return packageName +"/FinInputMessage";

		    }

	case 4 :	// Identification of the MT name from the namespace
		// The prefix before ":Message" in the last path element is resolved to its namespace.
		int  start1   = previousSibling.lastIndexOf(":Message");
		int  start2   = previousSibling.lastIndexOf('/',start1);
		prop = previousSibling.substring(start2+1,start1);

		modelname = api.getNamespaces().getNamespaceDefinitionForPrefix(prop).getNamespace();

		start = modelname.lastIndexOf("mtxml.");
		if (start != -1) {
			// Characters 10 to 12 after "mtxml." are taken as the message type; for example
			// "mtxml.fin.103.2009" gives "103". Types 035, 043, 048 and 049 are not identified.
			String sixthree    = modelname.substring(start+10,start+13);
			if (sixthree.equals("035") ||
				sixthree.equals("043") ||
				sixthree.equals("048") ||
				sixthree.equals("049"))
				return null;
			else
				return packageName + "/" + modelname.substring(start+6,modelname.length());
		}
		else
			return null;
	
	case 5 :
		textView = (String)api.getSavedObject("ComIbmDni:editorView");
		if (textView == null)
			return null;
		if (!textView.equals("FormattedView"))
			return null;
		prop = previousSibling.substring(0,previousSibling.lastIndexOf("/"));
		java.util.List names = api.getNamesOfChildNodes(prop + "/NOTAGa");

    	// A single child below NOTAGa names the message type.
    	if (names.size() == 1) {
    		// A single child name is read from position 15 for seven characters.
    		tag = (String)names.get(0);
    		if (tag.indexOf("NOTAG") != -1)
    			return null;
    		else
    			return packageName+"/"+tag.substring(15,22) + ".2009";
    	}

    	// Otherwise the MT number is taken from field 11R or 11S.
		Mtnumber = api.read(prop + "/F11a/(F11R|F11S)/MTNumber/#text");

	    // MT 574 is excluded here; any other type is accepted only when its model object can be
	    // loaded.
	    if (Mtnumber != null && !Mtnumber.equals("574")) {
       		modelname = packageName+"/fin."+Mtnumber+".2009";
   		    try {
				api.getObject(modelname);
			} catch (Exception e) {
				return null ;
			}
   			// The namespace is registered only after the model loads, so failed lookups add
   			// nothing.
   			addNameSpace("urn:swift:xsd:fin."+Mtnumber+".2009","imb"+Mtnumber);
		    return modelname;
		}
		else
			return null ;		

	case 6	:		// identify an incoming retrieval structure.
		textView = (String)api.getSavedObject("ComIbmDni:editorView");
		if (textView == null)
			return null;
		if (!textView.equals("FormattedView"))
			return null;

		// Retrieval message in text format (with {1:, {2:)
		if ( message != null ) {
			try
			{
				// No block 1 from startFrom is treated as a failure message.
				start = message.indexOf("{1:", startFrom);
				if (start == -1) {

						// Failure message encountered
						return packageName+"/RetrievedMessageFailure";
				}

				prop = "fin";
				if (message.charAt(start+3)=='A')
					prop = "gpa";
				start = message.indexOf("{2:", startFrom);

				// The type is the three characters after "{2:" and the I/O flag.
				Mtnumber = message.substring(start+4, start+7);

				start = message.indexOf('}', start+1);
				// When block 3 follows block 2 the position moves to the end of block 3, which
				// ends with "}}".
				if (message.substring(start+1, start+4).equals("{3:"))
					start = message.indexOf("}}", start) + 1;


				// A block starting "{421" after the headers marks a failure.
				if (message.substring(start+1, start+5).equals("{421")) {

					// Failure message encountered
					return packageName+"/RetrievedMessageFailure";

				}

		        // deal with Service Type Identifier facility
		        if (Mtnumber.equals("102") &&
							    (message.indexOf("{119:STP", startFrom) != -1)) {
		            // The block 119 searches run from startFrom to the end of the text, not only
		            // inside block 3.
		            Mtnumber = Mtnumber + ".STP";
		        }

		        if (Mtnumber.equals("103")) {
			        // For MT 103 both STP and REMIT can be appended in that order when both tags
			        // appear.
			        if (message.indexOf("{119:STP", startFrom) != -1)
			            Mtnumber = Mtnumber + ".STP";
			        if (message.indexOf("{119:REMIT", startFrom) != -1)
			            Mtnumber = Mtnumber + ".REMIT";
		        }

		        if ((Mtnumber.equals("202") || Mtnumber.equals("205")) &&
							    (message.indexOf("{119:COV", startFrom) != -1)) {
		            Mtnumber = Mtnumber + ".COV";
		        }

				// deal with MT 574
				if (Mtnumber.equals("574")) {
			        if (message.indexOf("{119:IRSLST", startFrom) != -1)
				        Mtnumber = Mtnumber + ".IRSLST";
					if (message.indexOf("{119:W8BENO", startFrom) != -1)
						Mtnumber = Mtnumber + ".W8BENO";
			    }

		        // A model that cannot be loaded yields the failure model, and namespaces are only
		        // added for models that load.
		        modelname = packageName+"/mtxml."+ prop +"." + Mtnumber+".2009";

		        try {
					api.getObject(modelname);
				} catch (Exception e) {
					// Failure message encountered
					return packageName+"/RetrievedMessageFailure";
				}
		        addNameSpace("urn:swift:xsd:mtxml."+prop+"."+Mtnumber+".2009","imbmsg"+Mtnumber);
		        addNameSpace("urn:swift:xsd:"+prop+"."+Mtnumber+".2009","imb"+Mtnumber);
		        return modelname;
			}
			catch (Exception e1)
			{
				// If we get here then the retrieval format failed to parse.
	            return packageName+"/RetrievedMessageFailure";
	        }
	    }


	    // To identify the retrieved message from swiftnet format (without {1}, {2})
	    java.util.List testNodeList = api.getNamesOfChildNodes(previousSibling);

		if (testNodeList.size() == 0) {
			// Return the modelclassname based on the type path
			if (xsdType != null) {
				// The result of this call is not used.
				previousSibling.lastIndexOf("/");
				tag = "RetrievedMessage";
				if (moduleClassName.equals("096"))
					tag = "OriginalMessage";

				try
				{

					// Count the occurrences of the tag in the previous sibling
					int hit = previousSibling.indexOf(tag);
					int num = 0;

					while (hit != -1) {
		                num ++;
						hit =  previousSibling.indexOf(tag, hit + 1);
					}

					// Find the same occurrence in the type path
					int search2 = 0;
		            int myHit = 1;
					while ((myHit <= num) && (search2 != -1)) {
						search2 =  xsdType.indexOf(tag, search2 + 1);
						myHit ++;
		            }

		            start = xsdType.indexOf("/", search2 + 1);
					// The area code and type are read at fixed offsets after the slash that
					// follows the matched tag; any index error ends in the failure model.
					prop = xsdType.substring(start + 22,start + 25);
					Mtnumber     = xsdType.substring(start + 26, xsdType.indexOf(".2009",start + 2));
					modelname    = packageName+"/mtxml."+ prop +"." + Mtnumber+".2009";
                    // Drop out if the parsing failed
    		        try {
    					api.getObject(modelname);
    				} catch (Exception e) {
    					// Failure message encountered
    					return packageName+"/RetrievedMessageFailure";
    				}

					addNameSpace("urn:swift:xsd:mtxml."+prop+"."+Mtnumber+".2009","imbmsg"+Mtnumber);
					addNameSpace("urn:swift:xsd:"+prop+"."+Mtnumber+".2009","imb"+Mtnumber);
					return modelname;
				}
				catch (Exception e1)
				{
					// If we get here then the retrieval format failed to parse.
        		    return packageName+"/RetrievedMessageFailure";
                }
			}
			else {
				return null;
			}
		}
		else {
			String testNode = (String)testNodeList.get(0);

			if (testNode.indexOf("RetrievedMessageFailure") != -1) {

				// Failure message encountered
				return packageName+"/RetrievedMessageFailure";
			}

	        // The model name runs from position 15 up to the closing quotation mark
	        int ind2 = testNode.indexOf('"', 1);
	        return packageName+"/" + testNode.substring(15, ind2);
		}
    default: return super.identifyImbeddedMessageName(userExitNum,
            								moduleClassName,
            								previousSibling,
            								message,
            								startFrom,
            								xsdType);

    }
	}

	    /**
	     * Allows the API and saveDocuments to determine if this user exit instance supports formatted view.
	     * 
	     * @return true = the message supports formatted views.
	     */
	    public boolean isFormattedViewSupported() {
			return true;
	    }

    /**
	 * Returns the format name for the given message text.
	 */
	public static String isPackageForMessage(String message) 
	{
		// Text starting "{1:" is raw SWIFT text and uses the line parser; everything else is read
		// as beautified XML.
		if (message.length() >= 3) {
			if (message.substring(0,3).equals("{1:")) {
				return Swift_Text_View_Name;
			}
		} 
		return "XML_BEAUTIFIED";
	}

	public boolean isRetype(String keyname) throws LocException
	{
		// S = does not always conform to a standard retype
		// R = Retype (non-financial)
		// F = True retype

		StringBuilder builder = new StringBuilder(keyname);

		// Remove all indexes
		int sta = builder.indexOf("[");
		while (sta != -1) {
			int endpos = builder.indexOf("]",sta);
			builder.delete(sta,endpos+1);
			sta = builder.indexOf("[");
		}
		
		keyname = builder.toString();
			
		// Order matters: the broad "F19" test already covers F19A and F19B, and the F36 test
		// excludes A, B, C and E so their narrower rules below apply.
		if (keyname.indexOf("F13K")!=-1 && (keyname.indexOf("Quantity")!=-1)) return true;// S
		else if (keyname.indexOf("F19")!=-1) return true;// S  This include F19A and F19B
		else if (keyname.indexOf("F19A")!=-1) return true;// F
		else if (keyname.indexOf("F19B")!=-1) return true;// F
		else if (keyname.indexOf("F32A")!=-1) return true;// F
		else if (keyname.indexOf("F32B")!=-1) return true;// F
		else if (keyname.indexOf("F32C")!=-1) return true;// F
		else if (keyname.indexOf("F32D")!=-1) return true;// F
		else if (keyname.indexOf("F32E")!=-1) return true;// F
		else if (keyname.indexOf("F32F")!=-1) return true;// F
		else if (keyname.indexOf("F32G")!=-1) return true;// F
		else if (keyname.indexOf("F32H")!=-1) return true;// F
		else if (keyname.indexOf("F32J")!=-1) return true;// F
		else if (keyname.indexOf("F32K")!=-1 && (keyname.indexOf("Currency")!=-1))return true;// F
		else if (keyname.indexOf("F32K")!=-1 && (keyname.indexOf("Amount")!=-1))return true;// F
		else if (keyname.indexOf("F32M")!=-1) return true;// F
		else if (keyname.indexOf("F32N")!=-1) return true;// F
		else if (keyname.indexOf("F32P")!=-1) return true;// F
		else if (keyname.indexOf("F32R")!=-1) return true;// F
		else if (keyname.indexOf("F32U")!=-1) return true;// F
		else if (keyname.indexOf("F33A")!=-1) return true;// F
		else if (keyname.indexOf("F33B")!=-1) return true;// F
		else if (keyname.indexOf("F33C")!=-1) return true;// F
		else if (keyname.indexOf("F33D")!=-1) return true;// F
		else if (keyname.indexOf("F33E")!=-1) return true;// F
		else if (keyname.indexOf("F33F")!=-1) return true;// F
		else if (keyname.indexOf("F33G")!=-1) return true;// F
		else if (keyname.indexOf("F33J")!=-1) return true;// F
		else if (keyname.indexOf("F33K")!=-1 && (keyname.indexOf("Currency")!=-1))return true;// F
		else if (keyname.indexOf("F33K")!=-1 && (keyname.indexOf("Amount")!=-1))return true;// F
		else if (keyname.indexOf("F33N")!=-1) return true;// F
		else if (keyname.indexOf("F33P")!=-1) return true;// F
		else if (keyname.indexOf("F33R")!=-1) return true;// F
		else if (keyname.indexOf("F33S")!=-1) return true;// F
		else if (keyname.indexOf("F33T")!=-1) return true;// F
		else if (keyname.indexOf("F34A")!=-1) return true;// F
		else if (keyname.indexOf("F34B")!=-1) return true;// F
		else if (keyname.indexOf("F34E")!=-1) return true;// F
		else if (keyname.indexOf("F34F")!=-1) return true;// F
		else if (keyname.indexOf("F34J")!=-1) return true;// F
		else if (keyname.indexOf("F34N")!=-1) return true;// F
		else if (keyname.indexOf("F34P")!=-1) return true;// F
		else if (keyname.indexOf("F34R")!=-1) return true;// F
		else if (keyname.indexOf("F35A")!=-1 && (keyname.indexOf("Quantity")!=-1))return true;// S
		else if (keyname.indexOf("F35H")!=-1) return true;// S
		else if (keyname.indexOf("F35N")!=-1 && (keyname.indexOf("Quantity")!=-1))return true;// S
		else if (keyname.indexOf("F35S")!=-1 && (keyname.indexOf("Quantity")!=-1))return true;// S
		else if (keyname.indexOf("F35U")!=-1 && (keyname.indexOf("Currency")!=-1))return true;// S
		else if (keyname.indexOf("F35U")!=-1 && (keyname.indexOf("Price")!=-1))return true;// S
		else if (keyname.indexOf("F36")!=-1 &&
			(keyname.indexOf("F36A")==-1 && keyname.indexOf("F36B")==-1 && 
				keyname.indexOf("F36C")==-1 && keyname.indexOf("F36E")==-1))return true;// S
		else if (keyname.indexOf("F36A")!=-1) return true;// Rewrite
		else if (keyname.indexOf("F36B")!=-1 && (keyname.indexOf("Quantity")!=-1) && keyname.indexOf("QuantityTypeCode")==-1)return true;// S
		else if (keyname.indexOf("F36E")!=-1 && (keyname.indexOf("Quantity")!=-1) && keyname.indexOf("QuantityTypeCode")==-1)return true;// S
		else if (keyname.indexOf("F37G")!=-1) return true;// F
		else if (keyname.indexOf("F37H")!=-1) return true;// F
		else if (keyname.indexOf("F37K")!=-1) return true;// F
		else if (keyname.indexOf("F37L")!=-1) return true;// F
		else if (keyname.indexOf("F37M")!=-1) return true;// F
		else if (keyname.indexOf("F37P")!=-1) return true;// F
		else if (keyname.indexOf("F37R")!=-1) return true;// F
		else if (keyname.indexOf("F37U")!=-1) return true;// F
		else if (keyname.indexOf("F39P")!=-1 && (keyname.indexOf("Currency")!=-1))return true;// S
		else if (keyname.indexOf("F39P")!=-1 && (keyname.indexOf("Amount")!=-1))return true;// S
		else if (keyname.indexOf("F61")!=-1 && (keyname.indexOf("Price")!=-1)) return true;// Rewrite
		else if (keyname.indexOf("F60F")!=-1) return true;// S
		else if (keyname.indexOf("F60M")!=-1) return true;// S
		else if (keyname.indexOf("F62F")!=-1) return true;// S
		else if (keyname.indexOf("F62M")!=-1) return true;// S
		else if (keyname.indexOf("F64")!=-1) return true;// S
		else if (keyname.indexOf("F65")!=-1) return true;// S
		else if (keyname.indexOf("F71F")!=-1) return true;// F
		else if (keyname.indexOf("F71G")!=-1) return true;// F
		else if (keyname.indexOf("F71H")!=-1) return true;// F
		else if (keyname.indexOf("F71J")!=-1) return true;// F
		else if (keyname.indexOf("F71K")!=-1) return true;// F
		else if (keyname.indexOf("F90B")!=-1 && (keyname.indexOf("CurrencyCode")!=-1))return true;// F
		else if (keyname.indexOf("F90B")!=-1 && (keyname.indexOf("Price")!=-1))return true;// F
		else if (keyname.indexOf("F90C")!=-1) return true;// F
		else if (keyname.indexOf("F90D")!=-1) return true;// F
		else if (keyname.indexOf("F90F")!=-1 && (keyname.indexOf("CurrencyCode")!=-1))return true;// F
		else if (keyname.indexOf("F90F")!=-1 && (keyname.indexOf("Amount")!=-1))return true;// F
		else if (keyname.indexOf("F90F")!=-1 && (keyname.indexOf("Quantity")!=-1) && keyname.indexOf("QuantityTypeCode")==-1)return true;// F
		else if (keyname.indexOf("F90J")!=-1 && (keyname.indexOf("CurrencyCode1")!=-1))return true;// F
		else if (keyname.indexOf("F90J")!=-1 && (keyname.indexOf("Amount1")!=-1))return true;// F
		else if (keyname.indexOf("F90J")!=-1 && (keyname.indexOf("CurrencyCode2")!=-1))return true;// F
		else if (keyname.indexOf("F90J")!=-1 && (keyname.indexOf("Amount2")!=-1))return true;// F
		else if (keyname.indexOf("F92A")!=-1) return true;// S
		else if (keyname.indexOf("F92B")!=-1) return true;// S
		else if (keyname.indexOf("F92D")!=-1) return true;// S
		else if (keyname.indexOf("F92E")!=-1 && (keyname.indexOf("Sign")!=-1))return true;// S
		else if (keyname.indexOf("F92E")!=-1 && (keyname.indexOf("Rate")!=-1))return true;// S
		else if (keyname.indexOf("F92F")!=-1) return true;// S
		else if (keyname.indexOf("F92J")!=-1 && (keyname.indexOf("CurrencyCode")!=-1))return true;// F
		else if (keyname.indexOf("F92J")!=-1 && (keyname.indexOf("Amount")!=-1))return true;// F
		else if (keyname.indexOf("F92L")!=-1) return true;// S
		else if (keyname.indexOf("F92N")!=-1) return true;// S
		else if (keyname.indexOf("F93B")!=-1 && (keyname.indexOf("Sign")!=-1))return true;// S
		else if (keyname.indexOf("F93B")!=-1 && (keyname.indexOf("Balance")!=-1))return true;// S
		else if (keyname.indexOf("F93C")!=-1 && (keyname.indexOf("Sign")!=-1))return true;// S
		else if (keyname.indexOf("F93C")!=-1 && (keyname.indexOf("Balance")!=-1))return true;// S
		else if (keyname.indexOf("F93D")!=-1 && (keyname.indexOf("Sign")!=-1))return true;// S
		else if (keyname.indexOf("F93D")!=-1 && (keyname.indexOf("Balance")!=-1))return true;// S
		else return false;
	}

	//----------------------------------------------------------------------------------
	// setNamespaces.
	// Adds the additional namespaces held by this user exit to the namespaces set by
	// the super and then clears the additional list.
	//----------------------------------------------------------------------------------
	@Override
	public Namespaces setNamespaces(Namespaces namespaces)  {


		// The extra namespaces collected by addNameSpace are added once and then cleared, so each
		// identification adds them only to the next namespace set.
		Namespaces ns = super.setNamespaces(namespaces);
		java.util.List ns1 = additionalNamespaces.getNamespaces();

		for (int i=0; i<ns1.size(); i++)
			ns.addNamespace((Namespace)ns1.get(i));

		ns1.clear();

		return ns;
	}


	/**
		 * Remove any document name references that have got into the validation message
		 */
		@Override
		public void tidyUpErrorArgument(ValidationError error)
		{
    		Object[] args =   error.getArguments();
    		if (args == null) return;
    		
		    // Only String arguments are changed; other argument types are left as they are.
		    for (int i=0; i<args.length; i++) {
		    	if (args[i] instanceof String) {
		    		StringBuilder tmp = new StringBuilder((String)args[i]);
		    		int sta = tmp.indexOf("screen:FinInputMessage");
		    		while (sta != -1) {
		    			int endpos = tmp.indexOf("/",sta);
		    			if (endpos==-1)
		    				endpos = tmp.length();
		    			else
		    				endpos++;
		    			tmp.delete(sta,endpos);
		    			sta = tmp.indexOf("screen:FinInputMessage");
		    		}

		    		sta = tmp.indexOf("screen:FinOutputMessage");
		    		while (sta != -1) {
		    			int endpos = tmp.indexOf("/",sta);
		    			if (endpos==-1)
		    				endpos = tmp.length();
		    			else
		    				endpos++;
		    			tmp.delete(sta,endpos);
		    			sta = tmp.indexOf("screen:FinOutputMessage");
		    		}

		    		sta = tmp.indexOf("screen:Document");
		    		while (sta != -1) {
		    			int endpos = tmp.indexOf("/",sta);
		    			if (endpos==-1)
		    				endpos = tmp.length();
		    			else
		    				endpos++;
		    			tmp.delete(sta,endpos);
		    			sta = tmp.indexOf("screen:Document");
		    		}

		    		// The /screen:IBMS prefix must be removed before we change any others
		    		sta = tmp.indexOf("/screen:IBMS");
		    		while (sta != -1) {
		    			// Eleven characters after the slash are deleted, which is the length of
		    			// "screen:IBMS".
		    			tmp.delete(sta+1,sta+12);
		    			// Remove any _ suffix from the remaining name
		    			int endpos = tmp.indexOf("_",sta+1);
		    			if (endpos != -1) {
			    			int endpos2 = tmp.indexOf("/",endpos+1);
			    			if (endpos2 == -1)
			    				tmp.delete(endpos,tmp.length());
			    			else
			    				tmp.delete(endpos,endpos2);
		    			}
		    			sta = tmp.indexOf("/screen:IBMS");
		    		}

		    		sta = tmp.indexOf("screen:IBM");
		    		while (sta != -1) {
    					// A screen:IBM or screen:SWIFT element is removed together with its
    					// leading slash; at the start of the path its trailing slash is removed
    					// instead.
    					int start = tmp.lastIndexOf("/",sta);
    					int endpos = tmp.indexOf("/",sta);
    					if (start == -1) {
    						if (endpos == -1)
    							tmp.delete(0,tmp.length());
    						else
    							tmp.delete(0,endpos+1);
    					}
    					else {
    						if (endpos == -1)
    							tmp.delete(start,tmp.length());
    						else
    							tmp.delete(start,endpos);
    					}
		    			sta = tmp.indexOf("screen:IBM");
		    		}

		    		sta = tmp.indexOf("screen:SWIFT");
		    		while (sta != -1) {
    					int start = tmp.lastIndexOf("/",sta);
    					int endpos = tmp.indexOf("/",sta);
    					if (start == -1) {
    						if (endpos == -1)
    							tmp.delete(0,tmp.length());
    						else
    							tmp.delete(0,endpos+1);
    					}
    					else {
    						if (endpos == -1)
    							tmp.delete(start,tmp.length());
    						else
    							tmp.delete(start,endpos);
    					}
		    			sta = tmp.indexOf("screen:SWIFT");
		    		}

		    		// "[1]" indexes are stripped unless the argument is nothing but "[1]", so a
		    		// bare index stays visible.
		    		if (!tmp.toString().equals("[1]")) {
			    		sta = tmp.indexOf("[1]");
			    		while (sta != -1) {
			    			tmp.delete(sta,sta+3);
							sta = tmp.indexOf("[1]",sta);
			    		}					
		    		}

					sta = tmp.indexOf("nodeless::");
		    		while (sta != -1) {
		    			int endpos = tmp.indexOf("/",sta+1);
		    			// Without a following slash only "nodeless::" itself, ten characters, is
		    			// removed.
		    			if (endpos==-1)
		    				endpos = sta+10;
		    			else
		    				endpos++;
		    			tmp.delete(sta,endpos);
		    			sta = tmp.indexOf("nodeless::");
		    		}

		    		  
					args[i] = tmp.toString();
		    	}
		    }
		    	    
			// The message model's own clean-up runs first, then the inherited one.
			super.tidyUpErrorArgument(error);
		}

}
