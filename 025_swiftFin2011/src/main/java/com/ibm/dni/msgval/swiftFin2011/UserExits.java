/*
 * Customizes message editing and validation for the 2011 FIN and GPA message models. It names a
 * text view format, hands out a line or XML parser per format, checks three extra character sets,
 * and forwards numbered cross-field, user, variable, prompt, literal and content-change exits to
 * helper classes. The message-facing hooks read and write the current message through the
 * inherited api field and build model names under the inherited packageName. defaultSetting fills
 * the header blocks and binds the mt namespace that getMtNameSpace, getFingerPrint and
 * getMessageType later read, and compareFingerPrint expects a string built earlier by
 * getFingerPrint. identifyImbeddedMessageName resolves nested content to a model and registers
 * imb-prefixed namespaces for it, while tidyUpErrorArgument shortens the model paths carried in
 * error arguments.
 */
package com.ibm.dni.msgval.swiftFin2011;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.swiftFin2010.E76;
import com.ibm.dni.msgval.swiftFin2010.GetPrompts;
import com.ibm.dni.msgval.swiftFin2010.VariableTest;
import com.ibm.dni.msgval.swiftFin2011.qualifiers.Qualifiers;
import com.ibm.dni.msgval.swiftFin2013.CheckUser;
import com.ibm.dni.msgval.swiftFin2013.ContentChange;
import com.ibm.dni.msgval.swiftFin2013.DisplayLiteral;
import com.ibm.dni.msgval.swiftFin2013.E37;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * Its own state is the three loaded set titles and a pending namespace list; everything else,
 * including api and packageName, comes from the base class.
 */
public class UserExits extends MessageEditingAndValidationUserExits {

	private static final String        COPYRIGHT    = "\n" + " Licensed materials - Property of IBM" + "\n\n"
        + " 5655-FIN" + "\n" + " 5724-D96" + "\n\n"
        + " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved." + "\n\n"
        + " US Government Users Restricted Rights - Use, duplication" + "\n"
        + " or disclosure restricted by GSA ADP Schedule Contract" + "\n"
        + " with IBM Corp." + "\n";

	/**
	 * Characters accepted by characterSetCheck for the name SWIFT: the punctuation / - ? : ( ) . ,
	 * ' + and space, letters of both cases and digits. SWIFTUPPER below is the same set without
	 * lower case letters.
	 */
	static final private String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	static final private String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	/**
	 * Wider set for SWIFTZ: it adds = @ # { ! " % & * ; < > _ and also carriage return and line
	 * feed, so values that span several lines pass.
	 */
	static final private String SWIFTZ = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";

	/**
	 * Display titles for the three sets, read from the Literals bundle in the constructor and
	 * returned by characterSetGetTitle.
	 */
	private String CharacterSet_SWIFT;
	private String CharacterSet_SWIFTUPPER;
	private String CharacterSet_SWIFTZ;
	
	static final public String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2011";
	static final public String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2011";
	static final public String screenNameSpace = "urn:ibm:xsd:screen.2011";
				
	/**
	 * Key of the saved object whose value defaultSetting writes to Block1 LogicalTerminalAddress;
	 * when nothing is saved under it, that field is left unwritten.
	 */
	static final private String SenderLT_Key   = "ComIbmDni:swiftfin:SenderLT";

	static final public String LineParserActive      = "ComIbmDni:lineParserActive";
	/**
	 * Format name of the text view; getFormatNames, getParser and isPackageForMessage, which
	 * repeats the literal, must agree on it.
	 */
	static final public String Swift_Text_View_Name  = "SWIFTFIN";
	
	static final private String CLS  = UserExits.class.getName();
	/**
	 * Used only by getVariable, which logs an unknown exit number here before throwing.
	 */
	static final private Logger LOGGER = Logger.getLogger(CLS);
	   
	
	/**
	 ****************************************************************************
	 * getFormatNames() - This method should add a list of the names of the text
	 * editor view formats supported by this customization to the specified List.
	 * 
	 * @param  list  The list of format names.
	 */

	@Override
	public void getFormatNames(List list) {
		// Added ahead of the base class formats, so this text view comes first in the list.
		list.add(Swift_Text_View_Name);
		super.getFormatNames(list);
	}


	private static final String MTHimportMessage = "importMessage";

	/**
	 ****************************************************************************
	 * getParser() - This method returns a MessageEditingAndValidationParser for
	 * each supported format.
	 * 
	 * @param   format  The format name
	 * @return  The parser
	 * @throws  LocException Thrown if there is a problem
	 */

	public MessageEditingAndValidationParser getParser(String format)
      throws LocException {
		// Names are compared exactly and case-sensitively, and a null format throws
		// NullPointerException. The two XML names get the same parser class and differ only in the
		// last flag.
		if (format.equals(Swift_Text_View_Name))
			return new LineParser(api, this);
		else if (format.equals("XML"))
			return new XMLParser(api, this, packageName, false);
		else if (format.equals("XML_BEAUTIFIED"))
			return new XMLParser(api, this, packageName, true);
		// Any other name ends here with a localised unknown-parser error that carries the rejected
		// name as its argument.
		Object[] args = { format };
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, args);
	}

	/**
	 * Bundle base name for the character-set titles; it is looked up with the locale given by
	 * Formatter.getDefaultLocale.
	 */
	static final public String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2011.nls.Literals";

	public UserExits() 
	{
	  super();
		// Registers the constants of SwiftValidationMessages, whose codes compareFingerPrint
		// reports, so they can be resolved by the inherited lookup.
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
		// getBundle throws MissingResourceException when no bundle is found and getString does the
		// same for a missing key, so construction fails instead of leaving a title null.
		java.util.ResourceBundle rb = ResourceBundle.getBundle( NLS_Literals_Bundle, Formatter.getDefaultLocale());
      
      CharacterSet_SWIFT = rb.getString( "CharacterSet_SWIFT");
      CharacterSet_SWIFTUPPER = rb.getString( "CharacterSet_SWIFTUPPER");
      CharacterSet_SWIFTZ = rb.getString( "CharacterSet_SWIFTZ");

	}

	// Namespaces merged into the document namespaces by setNamespaces().
	Namespaces additionalNamespaces = new Namespaces( new ArrayList<Namespace>());
   
   /**
    * Reports that the formatted view is available; several exits below branch on whether the saved
    * editor view is FormattedView.
    */
   public boolean isFormattedViewSupported()
   {
      return true;
   }
   
   /**
    * Binds prefix to namespace in the given set, with an empty third argument and false;
    * identifyImbeddedMessageName uses it to register an embedded message type under an imb prefix
    * once its model has been found.
    */
   protected void addNameSpace( Namespaces namespaces, String namespace, String prefix)
   {
      namespaces.addNamespace( new Namespace (namespace, prefix, "", false));
   }

   @Override
   public boolean characterSetCheck( String value, String characterSet) throws LocException
   {
      String allowed;
      // Only the three names defined here are checked locally; any other name is passed to the
      // base class unchanged.
      if (characterSet.equals("SWIFT"))
         allowed = SWIFT;
      else if (characterSet.equals("SWIFTUPPER"))
         allowed = SWIFTUPPER;
      else if (characterSet.equals("SWIFTZ"))
         allowed = SWIFTZ;
      else
         return super.characterSetCheck( value, characterSet);

      // Every character must appear in the chosen set, and an empty value has nothing to reject,
      // so it returns true. Example: "ABC/1" passes SWIFTUPPER, while "abc" fails it at the first
      // character but passes SWIFT.
      for (int i = 0; i < value.length(); i++)
      {
         if (allowed.indexOf(value.charAt(i)) == -1)
            return false;
      }
      return true;
   }

   /**
    * Returns the bundle-loaded title for the three local sets and defers any other name to the
    * base class, in step with characterSetCheck.
    */
   @Override
   public String characterSetGetTitle( String characterSet) throws LocException
   {
      if (characterSet.equals("SWIFT"))
         return CharacterSet_SWIFT;
      if (characterSet.equals("SWIFTUPPER"))
         return CharacterSet_SWIFTUPPER;
      if (characterSet.equals("SWIFTZ"))
         return CharacterSet_SWIFTZ;
      return super.characterSetGetTitle( characterSet);
   }

   @Override
   public void checkBulkCrossFieldValidations( int checkId, String param, String path, List errors) throws LocException
   {
      // Check 1 runs two checks in order that both append to the same errors list, check 2 runs
      // one, and unknown ids are handled by the base class.
      switch (checkId) {
      case 1 :
         E76.checkMessage( api, path, errors, param);
         Qualifiers.checkMessage( api, packageName, path, errors, param);
         return;
      case 2 :
         E37.check( api, param, path, errors);
         return;
      default :
         super.checkBulkCrossFieldValidations( checkId, param, path, errors);
         return;
      }
   }

   /**
    * Passes everything through to CheckUser together with api, this object and packageName, so the
    * helper can read the message and call back into these exits.
    */
   public Result checkUser( int userExitId, String param, String value, String path, String context,
         Hashtable variables, String content, int position) throws LocException
   {
      return CheckUser.check( userExitId, param, value, api, this, packageName, path, context, variables, content, position);
   }

   /**
    * Same pattern as checkUser, for named variables handled by VariableTest.
    */
   public Result checkVariable( String name, int userExitId, String value, String path, String context,
         Hashtable variables, String content) throws LocException
   {
      return VariableTest.check( name, userExitId, value, api, this, packageName, path, context, variables, content);
   }

   /**
    * Compares a fingerprint taken earlier with the current one and reports
    * the first change that is not allowed.
    */
   public ValidationError compareFingerPrint( String oldFingerPrint) throws LocException
   {
      // With no earlier fingerprint there is nothing to compare, so no error is reported.
      if (oldFingerPrint == null)
         return null;

      // Splits "direction;namespace;terminal;" as built by getFingerPrint: the part before the
      // first semicolon, the part between the first two, and the rest minus its final character,
      // the trailing semicolon. Example: "I;urn:swift:xsd:fin.103.2011;;" gives "I", the namespace
      // and an empty terminal. A string with fewer than two semicolons makes substring throw.
      int first = oldFingerPrint.indexOf(';');
      int second = oldFingerPrint.indexOf(';', first + 1);
      String oldInOrOut = oldFingerPrint.substring(0, first);
      String oldMtNameSpace = oldFingerPrint.substring(first + 1, second);
      String oldLogTerm = oldFingerPrint.substring(second + 1, oldFingerPrint.length() - 1);

      // Current state, parsed the same way; getFingerPrint ends its string with a semicolon and
      // puts two more before it, so this side splits into three parts.
      String newFingerPrint = getFingerPrint();
      first = newFingerPrint.indexOf(';');
      second = newFingerPrint.indexOf(';', first + 1);
      String newInOrOut = newFingerPrint.substring(0, first);
      String newMtNameSpace = newFingerPrint.substring(first + 1, second);
      String newLogTerm = newFingerPrint.substring(second + 1, newFingerPrint.length() - 1);

      // Checked in a fixed order and only the first difference is reported: message type first,
      // then direction, then terminal address.
      if (!oldMtNameSpace.equals(newMtNameSpace))
         return new ValidationError( ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null, null);
      // A blank old direction means none was recorded, so any new value is accepted; likewise the
      // old terminal address is compared only when it had the full 12 characters, since
      // getFingerPrint records other lengths as empty.
      if (!oldInOrOut.equals(" ") && !oldInOrOut.equals(newInOrOut))
         return new ValidationError( SwiftValidationMessages.ERROR_FIN2011_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, null, null);
      if (oldLogTerm.length() == 12 && !oldLogTerm.equals(newLogTerm))
         return new ValidationError( SwiftValidationMessages.ERROR_FIN2011_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0, null, null);
      return null;
   }

   /**
    * Forwards the changed range start to end of content, with api and packageName, to
    * ContentChange.
    */
   public void contentChange( int userExitId, String param, String path, String content, int start, int end, boolean flag)
      throws LocException
   {
      ContentChange.contentChange( api, packageName, userExitId, param, path, content, start, end, flag);
   }

   @Override
   public String deEdit( int userExitId, String param, String path, String value) throws LocException
   {
      // deEdit and edit are keyed by the same exit ids; only id 1 in this direction changes the
      // value.
      switch (userExitId) {
      case 1 :
      {
         // Reads the message type from the enclosing Application_Header; if it is missing, not
         // three characters long, or starts with 0, the value is returned untouched.
         String msgType = api.read( path + "/ancestor::Application_Header/Message_Type/#text");
         // Pad the address out to 12 characters for non-system messages.
         if (msgType != null && msgType.length() == 3 && msgType.charAt(0) != '0')
         {
            // Example: an 8-character value gets "XXXX" appended, a 9-character one "XXX", and the
            // 11-character "ABCDEFGHIJK" becomes "ABCDEFGH" + "X" + "IJK". All three reach 12
            // characters, and other lengths, 12 included, pass through unchanged.
            if (value.length() == 8)
               return value + "XXXX";
            if (value.length() == 9)
               return value + "XXX";
            if (value.length() == 11)
               return value.substring(0, 8) + "X" + value.substring(8, 11);
            return value;
         }
         return value;
      }
      case 2 :
         return value;
      default :
         return super.deEdit( userExitId, param, path, value);
      }
   }

   @Override
   public String edit( int userExitId, String param, String path, String value) throws LocException
   {
      // Identity for ids 1 and 2, so the padding added by deEdit is not removed here; other ids go
      // to the base class.
      switch (userExitId) {
      case 1 :
         return value;
      case 2 :
         return value;
      default :
         return super.edit( userExitId, param, path, value);
      }
   }

   public String getLiteral( int userExitId, String param, String path) throws LocException
   {
      // Display literals come from DisplayLiteral, which gets api and packageName to read the
      // message.
      return DisplayLiteral.getLiteral( api, packageName, userExitId, param, path);
   }

   public String getMessageType() throws LocException
   {
		String returnJT = null;
		getMtNameSpace();
		// The root definition's name decides whether the message paths below start at GpaMessage
		// or FinMessage.
		Field definition = api.getDefinition();
		String baseName = "/mtmsg:" + "FinMessage";

		if (definition.getNameSpacedName().indexOf("GpaMessage")!= -1)
		baseName = "/mtmsg:" + "GpaMessage";

		try
		{
			// First attempt: from the root definition's contents take element 3, or element 2 when
			// element 3 is the 2011 Block5 definition, ask it for the child definitions of Block4
			// and return the first one's type. Any exception on the way, such as too few elements,
			// an empty child list or a failed cast, falls through to the lookup by message type
			// below.
			List fieldList = definition.getContents();
					
			Field el = (Field)fieldList.get(3);
			if (el.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2011\":Block5")) 
			el= (Field) fieldList.get(2);
				
			List lift = el.getChildDefinitions (api, baseName + "/Block4");
			returnJT = ((Field)lift.get(0)).getType();
			return returnJT;
		}
		catch (Exception ex)
		{
			returnJT = null;
		}

		// Fallback when Block4 gives no type: only 035, 043, 048 and 049 are mapped, and 049
		// splits on Block1 ApplicationIdentifier, F giving FIN049 and anything else GPA049. The
		// read value is used directly, so a missing MessageType ends in a NullPointerException.
		String MT = api.read(baseName + "/Block2/MessageType");	  
		
		returnJT = null;

		if (MT.equals("035"))
			returnJT = "FIN035";
		else
		if (MT.equals("043"))
				returnJT = "GPA043";
		else
		if (MT.equals("048"))
			returnJT = "FIN048";
		else
		if (MT.equals("049"))
		{
			String APPID = api.read(baseName + "/Block1/ApplicationIdentifier");
			if (APPID.equals("F"))
			returnJT = "FIN049";
			else
			returnJT = "GPA049";
		}
		
		// Any other type means neither route found a definition, and it is reported as a
		// programming error.
		if (returnJT != null)
			return returnJT;

		Object[] args = {"getMessageType failed to find docoument"};
		throw new LocException( ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);

	 }
   
   /**
    * Follows getMessageType step for step, but returns the title key of the first Block4 child
    * definition, and in the fallback uses the title text itself as the key into the rules literals
    * bundle.
    */
   public LiteralKey getMessageTitleKey() throws LocException
   {
		String returnJT = null;
		getMtNameSpace();
		Field definition = api.getDefinition();
		String baseName = "/mtmsg:" + "FinMessage";

		if (definition.getNameSpacedName().indexOf("GpaMessage")!= -1)
		baseName = "/mtmsg:" + "GpaMessage";

		try
		{
			List fieldList = definition.getContents();
					
			Field el = (Field)fieldList.get(3);
			if (el.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2011\":Block5")) 
			el= (Field) fieldList.get(2);
				
			List lift = el.getChildDefinitions (api, baseName + "/Block4");
			return ((Field)lift.get(0)).getMessageTitleKey ();
		}
		catch (Exception ex)
		{
			returnJT = null;
		}

		String MT = api.read(baseName + "/Block2/MessageType");	  
		
		returnJT = null;

		// The fallback covers the same four types as getMessageType, so the two methods have to be
		// kept in step when a type is added.
		if (MT.equals("035"))
			returnJT = "FIN  Delivery Instruction Request";
		else
		if (MT.equals("043"))
				returnJT = "GPA  Non-banking Days List Request";
		else
		if (MT.equals("048"))
			returnJT = "FIN  Undelivered Report Rules Request";
		else
		if (MT.equals("049"))
		{
			String APPID = api.read(baseName + "/Block1/ApplicationIdentifier");
			if (APPID.equals("F"))
			returnJT = "FIN  Daily Check Report Time Query";
			else
			returnJT = "GPA  Daily Check Report Time Query";
		}
		
		if (returnJT != null)
			return  new LiteralKey ("com/ibm/dni/msgval/swiftFin2011/rules/nls/literals", returnJT);

		Object[] args = {"getMessageTitleKey failed to find docoument"};
		throw new LocException( ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);

   }
   
   /**
    * Returns the URI bound to prefix mt, which defaultSetting registers; any exception, such as no
    * namespace set or no mt binding, gives an empty string instead of propagating.
    */
   public String getMtNameSpace()
   {
      try {
         return api.getNamespaces().getNamespaceDefinitionForPrefix( "mt").getNamespace();
      } catch( Exception e1) {
      }
      return "";
   }

   public String getVariable( int userExitId, String name, StringBuilder path) throws LocException
   {
      // path is the caller's builder and cases 1 and 4 append to it, so the caller sees the
      // extended path afterwards; pathString keeps the original for case 3.
      String pathString = path.toString();
      switch (userExitId) {
      case 1 :
      {
         String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
         // Correspondent is taken from Block2 DestinationAddress three levels up; failing that,
         // from a 9-character LTIdentifier with BranchCode appended, and otherwise null.
         if (name.equals( "Correspondent"))
         {
            String destination = api.read( path + "/../../../mtmsg:Block2/DestinationAddress/#text");
            if (destination != null)
               return destination;
            String ltIdentifier = api.read( path + "/../../../mtmsg:Block2/MessageInputReference/LTIdentifier/#text");
            if (ltIdentifier != null && ltIdentifier.length() == 9)
            {
               String branchCode = api.read( path + "/../../../mtmsg:Block2/MessageInputReference/BranchCode/#text");
               if (branchCode == null)
                  return null;
               return ltIdentifier + branchCode;
            }
            return null;
         }
         // name is "<field>\n<sub path>"
         int newLine = name.indexOf( "\n");
         // A name without a newline makes indexOf return -1 and substring throw. Example in the
         // text view: path "/m/Block4" and name "F20\n#text" read "/m/Block4/F20/#text".
         String fieldName = name.substring( 0, newLine);
         String subPath = name.substring( newLine + 1, name.length());
         path.append( "/" + fieldName);
         // In the formatted view the field's own screen element is inserted: the screen:SWIFT
         // variant if one exists under the path, otherwise screen:IBM. Example: F50K with no SWIFT
         // child gives ".../F50K/screen:IBMF50K/...".
         if (editView != null && editView.equals( "FormattedView"))
         {
            if (api.numberOf( "screen:SWIFT" + fieldName, path.toString()) != 0)
               path.append( "/screen:SWIFT" + fieldName);
            else
               path.append( "/screen:IBM" + fieldName);
         }
         if (subPath.length() > 0)
            path.append( "/" + subPath);
         return api.read( path.toString());
      }
      case 3 :
         // Counts the nodes named by the path without its first character, searched from the root.
         // Example: "/Block4" counts "Block4" under "/"; paths under two characters give "0".
         if (pathString.length() < 2)
            return "0";
         return Integer.toString( api.numberOf( pathString.substring( 1, pathString.length()), "/"));
      case 4 :
      {
         String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
         // The formatted view holds the narrative as plain indexed lines, so name is used directly
         // as the index.
         if (editView != null && editView.equals( "FormattedView"))
         {
            path.append( "/screen:IBMF72/Narrative/Line[" + name + "]/#text");
            return api.read( path.toString());
         }
         String codePath;
         String narrativePath;
         if (name.equals( "1"))
         {
            path.append( "/Narrative/Line1");
            codePath = path.toString() + "/Code/#text";
            narrativePath = path.toString() + "/Narrative/#text";
         }
         else
         {
            path.append( "/Narrative/Line2to6[" + Integer.toString( Integer.parseInt( name) - 1) + "]");
            // A continuation line stored as Narrative1 is returned as "//" plus its text, without
            // looking at Code.
            String continuation = api.read( path.toString() + "/Narrative1/#text");
            if (continuation != null)
               return "//" + continuation;
            codePath = path.toString() + "/Code/#text";
            narrativePath = path.toString() + "/Narrative2/#text";
         }
         String code = api.read( codePath);
         String narrative = api.read( narrativePath);
         // Rebuilds the line as "/code/narrative": no code gives "//narrative", no narrative gives
         // "/code/", and neither gives null. Example: code "ABC" with narrative "TEXT" gives
         // "/ABC/TEXT".
         if (code == null && narrative == null)
            return null;
         String line;
         if (code == null)
            line = "//";
         else
            line = "/" + code + "/";
         if (narrative == null)
            return line;
         return line + narrative;
      }
      case 5 :
      {
         // Splits the value at its first slash: name "1" gets the part before it, any other name
         // the part after. Example: "EUR/123" gives "EUR" and "123", "EUR/" gives "EUR" and "",
         // "EUR" gives "EUR" and ""; a missing value gives "".
         String value = api.read( path.toString());
         if (value == null)
            return "";
         int slash = value.indexOf( '/');
         if (slash != -1)
         {
            if (name.equals( "1"))
               return value.substring( 0, slash);
            if (slash == value.length() - 1)
               return "";
            return value.substring( slash + 1, value.length());
         }
         if (name.equals( "1"))
            return value;
         return "";
      }
      default :
      {
         // Id 2 and every other unlisted number are logged as severe and then raised as an
         // unknown-exit error with the same arguments.
         Object[] args = { "GetVariable.getVariable", Integer.toString( userExitId) };
         LOGGER.logp( Level.SEVERE, CLS, "getVariable",
               ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode( null).msg(), args);
         throw new LocException( ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
      }
      }
   }

   @Override
   public String identifyImbeddedMessageName( int DynamicRef_or_User, String name, String contentPath, String content, int position, String allContent) 
      throws LocException
   {      
      // Each case returns a model name under packageName for embedded content, or null when no
      // embedded model applies; of the local cases, all but case 3 return null outside
      // FormattedView.
      switch (DynamicRef_or_User) {

      case 1 : //embedded field model in the formatted view
         try {
            String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
            if( editView == null)
               return null;
            if( !editView.equals( "FormattedView"))
               return null;

            // With no name given, the tag is cut from the path after the last "IBMS", up to the
            // next '[' or the end. Example: ".../screen:IBMSF50K[1]" gives "F50K".
            String tagName = name;   //name passed into fn
            if( tagName.length() == 0)
            {
               //get name from path passed into fn
               int iIB = contentPath.lastIndexOf( "IBMS");
               int iBracket = contentPath.indexOf( '[', iIB);
               if( iBracket == -1)
                  iBracket = contentPath.length();
               tagName = contentPath.substring( iIB + 4, iBracket);
            }
            String modelName;
            // The SWIFT model is chosen when the whole content mentions the 2011 screen SWIFT
            // element or the path has a screen:SWIFT child; otherwise the IBM model.
            if( allContent != null && allContent.indexOf( "\"urn:ibm:xsd:screen.2011\":SWIFT") != -1)
               modelName = packageName + "/SWIFT" + tagName; // Free format field given.
            else if (api.numberOf("screen:SWIFT" + tagName, contentPath) != 0)
               modelName = packageName + "/SWIFT" + tagName;
            else
               modelName = packageName + "/IBM" + tagName;

            //special for F22
            if (name.equals("F22"))
            {
               // For F22 the prefix of the last path step, between the last '/' and the last ':',
               // is resolved; if its namespace contains fin.600 or fin.601 the model name gets
               // "_1". A prefix without a binding throws, which the catch turns into null.
               int slashPos = contentPath.lastIndexOf('/');
               String prefix = contentPath.substring(slashPos + 1, contentPath.lastIndexOf(':'));
               String ns = api.getNamespaces().getNamespaceDefinitionForPrefix(prefix).getNamespace();
               if (ns.indexOf("fin.600") != -1 || ns.indexOf("fin.601" ) != -1) {
                  modelName = modelName + "_1";
               }
            }
            return modelName;
         }
         catch( Exception ex) {
            // Any failure while locating the tag or its namespace means no embedded model.
            return null;
         }
      case 2 :
      {
         String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
         if( editView != null && editView.equals( "FormattedView"))
            return packageName + "/" + name;
         return null;
      }
      case 3 :
      {
         // Picks one namespace: for paths containing MT021 or MT096 the first whose prefix
         // contains "imb", otherwise the one with prefix mt; the loop stops at the first match.
         List namespaceList = api.getNamespaces().getNamespaces();
  
         String addrN = null;
         for (int i = 0; i < namespaceList.size() && addrN == null; i++)
         {
            Namespace namespace = (Namespace)namespaceList.get(i);
            String name2 = namespace.getPrefix();
            if (contentPath.indexOf("MT021") != -1 || contentPath.indexOf("MT096" ) != -1)
            {
               if (name2.indexOf("imb") != -1) {
                  addrN = namespace.getNamespace();
               }
            }
            else if (name2.equals("mt"))
               addrN = namespace.getNamespace();
         }
         if (addrN == null)
            return null;
         // Drops the 14-character "urn:swift:xsd:" start, so "urn:swift:xsd:fin.103.2011" gives
         // "fin.103.2011".
         String prefix = addrN.substring( 14, addrN.length());
         // No embedded model for these root messages.
         if( prefix.equals( "fin.035.2011") || prefix.equals( "fin.048.2011") || prefix.equals( "fin.049.2011") || prefix.equals( "gpa.043.2011") || prefix.equals( "gpa.049.2011"))
            return null;
         return packageName + "/" + prefix;
      }
      case 4 :
      {
         String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
         if( editView != null && editView.equals( "FormattedView"))
            return packageName + "/Trailers";
         return null;
      }
      case 5 : //message embedded via field 11a
      {
         String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
         if( editView != null && editView.equals( "FormattedView"))
         {
            // Works from the parent of the current step. If NOTAGa has exactly one child, its name
            // has the form "\"urn:swift:xsd:<type>\":<local>", and characters 15 up to the last
            // quote give the type, e.g. "fin.103.2011"; a child that is itself a NOTAG element
            // gives null.
            String parentPath = contentPath.substring( 0, contentPath.lastIndexOf( "/"));
            List childNames = api.getNamesOfChildNodes( parentPath + "/NOTAGa");
            if( childNames.size() == 1)
            {
               String childName = (String) childNames.get( 0);
               if( childName.indexOf( "NOTAG") != -1)
                  return null;
               int lastQuote = childName.lastIndexOf( '"');
               return packageName + "/" + childName.substring( 15, lastQuote);
            }
            // Otherwise the embedded type is read from F11a in either its R or S option; 574 is
            // excluded, and 202 or 205 map to their COV variant, so 202 gives fin.202.COV.2011.
            String mtNumber = api.read( parentPath + "/F11a/(F11R|F11S)/MTNumber/#text");
            String mtId = mtNumber;
            if( mtNumber != null && !mtNumber.equals( "574"))
            {
               if( mtNumber.equals( "202") || mtNumber.equals( "205"))
                  mtNumber += ".COV";
               String modelName = packageName + "/fin." + mtNumber + ".2011";
               // api.getObject throwing is taken to mean there is no such model, so null is
               // returned before any namespace is added.
               try {
                  api.getObject( modelName);
               } catch( Exception ePass1) {
                  return null;
               }
               // The prefix uses the plain number kept in mtId, e.g. imb202, while the URI carries
               // the variant.
               addNameSpace( api.getNamespaces(), "urn:swift:xsd:fin." + mtNumber + ".2011", "imb" + mtId);
               return modelName;
            }
            return null;
         }
         return null;
      }
      case 6 : //for RetrievedMessage and OriginalMessage
      {
         String editView = (String) api.getSavedObject( "ComIbmDni:editorView");
         if( editView != null && editView.equals( "FormattedView"))
         {
            if( content != null)
            {
               try {
                  // Text form: "{1:" at or after position starts the embedded message, and an 'A'
                  // right after it selects the gpa family, anything else fin.
                  int blockIndex = content.indexOf( "{1:", position);
                  if( blockIndex == -1)
                     return null;
               
                  String family = "fin";
                  if (content.charAt( blockIndex + 3) == 'A')
                     family = "gpa";
               
                  blockIndex = content.indexOf("{2:", position);
                  // The type is the three characters after "{2:" and its one-character direction,
                  // so "{2:I103" gives "103"; the search starts at position again, not after block
                  // 1.
                  String mtNumber = content.substring( blockIndex + 4, blockIndex + 7);
               
                  // skip a block 3 following block 2
                  int endBlock2 = content.indexOf('}', blockIndex);
                  // Block 3 holds nested braces, so its end is the first "}}" after it and
                  // endBlock2 then points at its last brace. Content whose next four characters
                  // are "{421" is not resolved to a model.
                  if (content.substring(endBlock2 + 1, endBlock2 + 4).equals("{3:"))
                     endBlock2 = content.indexOf("}}", endBlock2) + 1;

                  if ( content.substring(endBlock2 + 1, endBlock2 + 5).equals("{421"))
                     return null;

                  // Variants come from {119: tags found anywhere after position, e.g. 202 with
                  // "{119:COV" becomes "202.COV" and 574 with "{119:IRSLST" becomes "574.IRSLST".
                  if (mtNumber.equals("102") && content.indexOf("{119:STP", position) != -1)
                     mtNumber += ".STP";
                  if (mtNumber.equals("103"))
                  {
                     if (content.indexOf("{119:STP", position) != -1)
                        mtNumber += ".STP";
                     if (content.indexOf("{119:REMIT", position) != -1)
                        mtNumber += ".REMIT";
                  }
                  if ((mtNumber.equals("202") || mtNumber.equals("205")) && content.indexOf("{119:COV", position) != -1)
                     mtNumber += ".COV";
                  if (mtNumber.equals("574"))
                  {
                     if (content.indexOf("{119:IRSLST", position) != -1)
                        mtNumber += ".IRSLST";
                     if (content.indexOf("{119:W8BENO", position) != -1)
                        mtNumber += ".W8BENO";
                  }

                  // Example: fin and 103 with "{119:STP" give the model
                  // packageName/fin.103.STP.2011; the namespace is then bound to prefix
                  // imb103.STP, and the name returned is the FinMessage or GpaMessage root rather
                  // than the type model.
                  String modelName = packageName + "/" + family + "." + mtNumber + ".2011";
                  try {
                     api.getObject( modelName);
                  } catch( Exception ePass1) {
                     return null; // not a valid FIN message.
                  }
                  addNameSpace( api.getNamespaces(), "urn:swift:xsd:" + family + "." + mtNumber + ".2011", "imb" + mtNumber);
                  if( family.equals( "gpa"))
                     return packageName + "/GpaMessage";
                  return packageName + "/FinMessage";
               }
               catch( Exception ex) {
                  return null;
               }
            }

            // Without text, the children of the current node decide; an empty node falls back to
            // searching the full content string.
            List childNames = api.getNamesOfChildNodes( contentPath);
            if( childNames.size() == 0)
            {
               if( allContent != null)
               {
                  contentPath.lastIndexOf( "/");
                  String tag = "RetrievedMessage";
                  // Type 096 nests under OriginalMessage, every other name under RetrievedMessage.
                  if( name.equals( "096"))
                     tag = "OriginalMessage";
                  try {
                     // Locate the matching nested message in the full content and read its family and type.
                     int count = 0;
                     // The number of tag occurrences in contentPath is the nesting depth, and the
                     // occurrence with that number in allContent is the one used. The family is
                     // the three characters 22 to 25 past the next slash, and the type runs from
                     // 26 past it up to the next ".2011".
                     for( int pos = contentPath.indexOf( tag); pos != -1; pos = contentPath.indexOf( tag, pos + 1))
                        count++;
                     int found = 0;
                     for( int n = 1; n <= count && found != -1; n++)
                        found = allContent.indexOf( tag, found + 1);
                     int slashPos = allContent.indexOf( "/", found + 1);
                     String family = allContent.substring( slashPos + 22, slashPos + 25);
                     String mtNumber = allContent.substring( slashPos + 26, allContent.indexOf( ".2011", slashPos + 2));
                     String modelName = packageName + "/" + family + "." + mtNumber + ".2011";
                     try {
                        api.getObject( modelName);
                     } catch( Exception ePass1) {
                        return null;
                     }
                     // Registered and returned in the same way as in the text branch above.
                     addNameSpace( api.getNamespaces(), "urn:swift:xsd:" + family + "." + mtNumber + ".2011", "imb" + mtNumber);
                     if( family.equals( "gpa"))
                        return packageName + "/GpaMessage";
                     return packageName + "/FinMessage";
                  }
                  catch( Exception ex) {
                     return null;
                  }
               }
               return null;
            }
            // Otherwise the first child's local name, after its last ':', is the model, unless it
            // contains headera or Choice3, which give null.
            String childName = (String) childNames.get( 0);
            if( childName.indexOf( "headera") == -1 && childName.indexOf( "Choice3") == -1)
            {
               int lastColon = childName.lastIndexOf( ':');
               return packageName + "/" + childName.substring( lastColon + 1, childName.length());
            }
            return null;
         }
         return null;
      }
      default :
         return super.identifyImbeddedMessageName( DynamicRef_or_User, name, contentPath, content, position, allContent);
      }
   }
   
   public static String isPackageForMessage(String content)
   {
      // Text beginning "{1:" is read with the SWIFTFIN line format; anything else, including
      // content under 3 characters, with beautified XML. A null content throws
      // NullPointerException.
      if (content.length() >= 3 && content.substring(0,3).equals("{1:"))
    	  return "SWIFTFIN";
      return "XML_BEAUTIFIED";
   }
 

   public List getPrompts( int userExitId, String param, String promptPath) throws LocException
   {
      // Prompt lists come from GetPrompts, which gets api and packageName to read the message.
      return GetPrompts.getPrompts( userExitId, param, api, packageName, promptPath);
   }

   public static Node getNamedChildNode(Node parent, String name)
	{
		// Looks only at direct children and compares local names, so any namespace matches; nodes
		// without a local name, as created by DOM Level 1 methods, are skipped, and the first
		// match wins.
		if (parent == null)
			return null;
			
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			String localName = child.getLocalName();
			if ((localName != null) && localName.equals(name))
				return child;
		}
		return null;
	}

   public static String getText(Node parent)
	{
		String result = null;

		// Only the first child's value is used: text split over several nodes returns just its
		// first part, and an element child, whose node value is null, gives "".
		if (parent != null && parent.hasChildNodes()) result = parent.getFirstChild().getNodeValue();

		// make sure not to return null result.
		return result == null ? "" : result;
	}

   // Fingerprint format: "<I|O| >;<mt namespace>;<logical terminal address>;"
   public String getFingerPrint() throws LocException
   {
      // The definition name picks the root element, as in getMessageType.
      String defining = api.getDefinition().getNameSpacedName();

		String baseName = "/mtmsg:FinMessage";
		if (defining.indexOf("GpaMessage") != -1)
			baseName = "/mtmsg:GpaMessage";

		String block2Path = "/Block2/(InputIdentifier|OutputIdentifier)/#text";
		// The alternation reads whichever of InputIdentifier or OutputIdentifier is present.
		String inOrOut = api.read(baseName + block2Path);
		block2Path = "/Block1/LogicalTerminalAddress/#text";
		String logTerm = api.read(baseName + block2Path);


		if (inOrOut == null || (!inOrOut.equals("I") && !inOrOut.equals("O")))
		{
			inOrOut = " ";
		}

		if (logTerm == null || logTerm.length() != 12)
		{
			logTerm = "";
		}

		// Example: an input message with no terminal address and mt bound to the 103 URI gives
		// "I;urn:swift:xsd:fin.103.2011;;". compareFingerPrint strips the last character, so the
		// trailing semicolon has to stay.
		return inOrOut + ";" + getMtNameSpace() + ";" + logTerm + ";";
   }
	
	 @Override
	 public void defaultSetting(String element, String mType, String defn) throws LocException
   {

		// Base defaults are applied first and then overwritten here; Block5 gets no header values.
		super.defaultSetting(element, mType, defn);

		if (element.equals("Block5"))
			return;
 
		String lt = (String)api.getSavedObject(SenderLT_Key);
		// defn must carry the three-digit type at characters 3 to 5, so "FIN103" gives "103"; a
		// shorter string throws.
		String MTId = defn.substring(3,6);
		String family = "gpa";
		String priority = null;
		String variant = null;

		// Only FinMessage sets the fin family and a priority, S for types starting with 0 and N
		// otherwise; any other element keeps the gpa family and writes no priority. The variant is
		// chosen from the mType code.
		if (element.equals("FinMessage"))
		{
			family = "fin";
			if (MTId.charAt(0) == '0')
				priority = "S";
			else
				priority = "N";

			if (mType.equals("FIN102S") || mType.equals("FIN103S"))
				variant = "STP";
			else if (mType.equals("FIN103R"))
				variant = "REMIT";
			else if (mType.equals("FIN202C") || mType.equals("FIN205C"))
				variant = "COV";
			else if (mType.equals("FIN574I"))
				variant = "IRSLST";
			else if (mType.equals("FIN574W"))
				variant = "W8BENO";
		}

		// Example: FinMessage, type 103 and mType FIN103R give "urn:swift:xsd:fin.103.REMIT.2011",
		// which is bound to prefix mt so getMtNameSpace and getFingerPrint see it.
		String addrxsd = "urn:swift:xsd:" + family + "." + MTId;
		if (variant != null)
			addrxsd = addrxsd + "." + variant;
		addrxsd = addrxsd + ".2011";

		Namespace extns2 = new Namespace(addrxsd, "mt", "", false);
		api.getNamespaces().addNamespace( extns2);

		// set the application id field on each block1
		String appID = "F";
		// GpaMessage gets application id A; any other element gets F.
		if (element.equals("GpaMessage"))
			appID = "A";
		String baseName = "/mtmsg:" + element;
		// The header starts with fixed values: service 01, session and sequence numbers all zeros,
		// and direction I.
		api.write(baseName + "/Block1/ApplicationIdentifier/#text", appID);
		api.write(baseName + "/Block1/ServiceIdentifier/#text", "01");
		if (lt != null)
			api.write(baseName + "/Block1/LogicalTerminalAddress/#text", lt);
		api.write(baseName + "/Block1/SessionNumber/#text", "0000");
		api.write(baseName + "/Block1/SequenceNumber/#text", "000000");
		api.write(baseName + "/Block2/nodeless::Choice1/nodeless::Sequence1/InputIdentifier/#text", "I");
		api.write(baseName + "/Block2/nodeless::Choice1/nodeless::Sequence1/MessageType/#text", MTId);
		if (priority != null)
			api.write(baseName + "/Block2/nodeless::Choice1/nodeless::Sequence1/MessagePriority/#text", priority);
		// The variant, when set, is also written to Block3 field 119.
		if (variant != null)
			api.write(baseName + "/Block3/F119/#text", variant);
      }
   
   public boolean isRetype(String context) throws LocException
   {
      // Strips every [n] index first, so "Block4/F32A[2]/Amount" is tested as
      // "Block4/F32A/Amount". Matching below is by substring, so "F19" also matches F19A and F19B.
      StringBuilder sb = new StringBuilder(context);
      
      // remove all the [n] indexes from the context.
      int i = sb.indexOf("[");
      while( i != -1)
      {
         sb.delete( i, sb.indexOf("]", i) + 1);
         i = sb.indexOf("[");
      }
      context = sb.toString();

      // The condition holds, giving false, only when no rule matches. A rule is either a bare
      // field tag anywhere in the context, or a tag together with a sub-element name such as
      // Quantity, Currency, Amount, Price, Sign, Rate or Balance. Bare F36 counts only when none
      // of F36A, F36B, F36C or F36E appears, and F36B, F36E and F90F count with Quantity only when
      // QuantityTypeCode is absent.
      if ((context.indexOf("F13K") == -1 || context.indexOf("Quantity") == -1) //F13K
            && (context.indexOf("F19") == -1)         //F19
            && (context.indexOf("F19A") == -1)         //F19A
            && (context.indexOf("F19B") == -1)         //F19B
            && (context.indexOf("F32A") == -1)         //F32A
            && (context.indexOf("F32B") == -1)         //F32B
            && (context.indexOf("F32C") == -1)         //F32C
            && (context.indexOf("F32D") == -1)         //F32D
            && (context.indexOf("F32E") == -1)         //F32E
            && (context.indexOf("F32F") == -1)         //F32F
            && (context.indexOf("F32G") == -1)         //F32G
            && (context.indexOf("F32H") == -1)         //F32H
            && (context.indexOf("F32J") == -1)         //F32J
            && ((context.indexOf("F32K") == -1 || context.indexOf("Currency") == -1)	//F32K
               && (context.indexOf("F32K") == -1 || context.indexOf("Amount") == -1))
            && (context.indexOf("F32M") == -1)         //F32M
            && (context.indexOf("F32N") == -1)         //F32N
            && (context.indexOf("F32P") == -1)         //F32P
            && (context.indexOf("F32R") == -1)         //F32R
            && (context.indexOf("F32U") == -1)         //F32U
            && (context.indexOf("F33A") == -1)         //F33A
            && (context.indexOf("F33B") == -1)         //F33B
            && (context.indexOf("F33C") == -1)         //F33C
            && (context.indexOf("F33D") == -1)         //F33D
            && (context.indexOf("F33E") == -1)         //F33E
            && (context.indexOf("F33F") == -1)         //F33F
            && (context.indexOf("F33G") == -1)         //F33G
            && (context.indexOf("F33J") == -1)         //F33J
            && ((context.indexOf("F33K") == -1 || context.indexOf("Currency") == -1)   //F33K
               && (context.indexOf("F33K") == -1 || context.indexOf("Amount") == -1))
            && (context.indexOf("F33N") == -1)         //F33N
            && (context.indexOf("F33P") == -1)         //F33P
            && (context.indexOf("F33R") == -1)         //F33R
            && (context.indexOf("F33S") == -1)			 //F33S
            && (context.indexOf("F33T") == -1)         //F33T
            && (context.indexOf("F34A") == -1)         //F34A
            && (context.indexOf("F34B") == -1)         //F34B
            && (context.indexOf("F34E") == -1)         //F34E
            && (context.indexOf("F34F") == -1)         //F34F
            && (context.indexOf("F34J") == -1)         //F34J
            && (context.indexOf("F34N") == -1)         //F34N
            && (context.indexOf("F34P") == -1)         //F34P
            && (context.indexOf("F34R") == -1)         //F34R
            && (context.indexOf("F35A") == -1 || context.indexOf("Quantity") == -1)	//F35A
            && (context.indexOf("F35H") == -1)         //F35H
            && (context.indexOf("F35N") == -1 || context.indexOf("Quantity") == -1)   //F35N
            && (context.indexOf("F35S") == -1 || context.indexOf("Quantity") == -1)   //F35S
            && (context.indexOf("F35U") == -1 || context.indexOf("Currency") == -1)   //F35U
            && (context.indexOf("F35U") == -1 || context.indexOf("Price") == -1)      //F35U
            && (context.indexOf("F36") == -1 || (context.indexOf("F36A") != -1 || context.indexOf("F36B") != -1 || context.indexOf("F36C") != -1 || context.indexOf("F36E") != -1))	//F36
            && (context.indexOf("F36A") == -1)         //F36A
            && ((context.indexOf("F36B") == -1 || context.indexOf("Quantity") == -1 || context.indexOf("QuantityTypeCode") != -1)	//F36B
               && (context.indexOf("F36E") == -1 || context.indexOf("Quantity") == -1 || context.indexOf("QuantityTypeCode") != -1)) //F36E
            && (context.indexOf("F37G") == -1)         //F37G
            && (context.indexOf("F37H") == -1)         //F37H
            && (context.indexOf("F37K") == -1)         //F37K
            && (context.indexOf("F37L") == -1)        //F37L
            && (context.indexOf("F37M") == -1)        //F37M
            && (context.indexOf("F37P") == -1)        //F37P
            && (context.indexOf("F37R") == -1)        //F37R
            && (context.indexOf("F37U") == -1)        //F37U
            && ((context.indexOf("F39P") == -1 || context.indexOf("Currency") == -1)	//F39P
               && (context.indexOf("F39P") == -1 || context.indexOf("Amount") == -1))
               && ((context.indexOf("F61") == -1 || context.indexOf("Price") == -1))   //F61
            && (context.indexOf("F60F") == -1)
            && (context.indexOf("F60M") == -1)
            && (context.indexOf("F62F") == -1)
            && (context.indexOf("F62M") == -1)
            && (context.indexOf("F64") == -1)
            && (context.indexOf("F65") == -1)
            && (context.indexOf("F71F") == -1)
            && (context.indexOf("F71G") == -1)
            && (context.indexOf("F71H") == -1)
            && (context.indexOf("F71J") == -1)
            && (context.indexOf("F71K") == -1)
            && ((context.indexOf("F90B") == -1 || context.indexOf("CurrencyCode") == -1) //F90B
               && (context.indexOf("F90B") == -1 || context.indexOf("Price") == -1))
            && (context.indexOf("F90C") == -1)
            && (context.indexOf("F90D") == -1)
            && ((context.indexOf("F90F") == -1 || context.indexOf("CurrencyCode") == -1) //F90F
               && (context.indexOf("F90F") == -1 || context.indexOf("Amount") == -1) 
               && (  context.indexOf("F90F") == -1 || context.indexOf("Quantity") == -1 || context.indexOf("QuantityTypeCode") != -1))
            && ((context.indexOf("F90J") == -1 || context.indexOf("CurrencyCode1") == -1) //F90J
               && (context.indexOf("F90J") == -1 || context.indexOf("Amount1") == -1)
               && (context.indexOf("F90J") == -1 || context.indexOf("CurrencyCode2") == -1)
               && (context.indexOf("F90J") == -1 || context.indexOf("Amount2") == -1))
            && ((context.indexOf("F92A") == -1)         //F92A
               && (context.indexOf("F92B") == -1)			//F92B
               && (context.indexOf("F92D") == -1)      //F92D
               && ((context.indexOf("F92E") == -1 || context.indexOf("Sign") == -1) //F92E
                  && (context.indexOf("F92E") == -1 || context.indexOf("Rate") == -1))
               && (context.indexOf("F92F") == -1)      //F92F
               && ((context.indexOf("F92J") == -1 || context.indexOf("CurrencyCode") == -1)	//F92J
                  && (context.indexOf("F92J") == -1 || context.indexOf("Amount") == -1))
               && (context.indexOf("F92L") == -1)      //F92L
               && (context.indexOf("F92N") == -1))     //F92N
            && ((context.indexOf("F93B") == -1 || context.indexOf("Sign") == -1)			//F93B
               && (context.indexOf("F93B") == -1 || context.indexOf("Balance") == -1)	//F93B
               && (context.indexOf("F93C") == -1 || context.indexOf("Sign") == -1)		//F93C
               && (context.indexOf("F93C") == -1 || context.indexOf("Balance") == -1)   //F93C
               && (context.indexOf("F93D") == -1 || context.indexOf("Sign") == -1)      //F93D
               && (context.indexOf("F93D") == -1 || context.indexOf("Balance") == -1)))	//F93D
      		   { return false;}
		// Example: ".../F32A/Amount" and ".../F92E/Rate" return true, while ".../F20/Reference"
		// returns false.
		return true;
   }

   @Override
   public Namespaces setNamespaces( Namespaces namespaces)
   {
      // The base result comes first, then every pending entry from additionalNamespaces is added;
      // the pending list is cleared afterwards, so each entry is added once.
      Namespaces result = super.setNamespaces( namespaces);
      List extra = additionalNamespaces.getNamespaces();
      for( int i = 0; i < extra.size(); i++)
         result.addNamespace( (Namespace) extra.get( i));
      extra.clear();
      return result;
   }
   
   static public boolean validMessageType(String name)
	{
		// Exact, case-sensitive match against a fixed list of 2011 FIN and GPA namespace URIs;
		// anything else returns false. For 574 only the IRSLST and W8BENO variants are listed, so
		// "urn:swift:xsd:fin.574.2011" returns false, while 102, 103, 202 and 205 are listed both
		// plain and with their variants. A null name throws NullPointerException.
		boolean returnValue = true;
		if (name.equals("urn:swift:xsd:gpa.009.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.015.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.020.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.021.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.022.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.023.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.031.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.032.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.036.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.037.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.041.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.042.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.043.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.045.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.047.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.049.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.051.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.052.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.056.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.057.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.061.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.062.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.063.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.065.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.067.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.069.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.072.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.074.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.077.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.081.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.090.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.092.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:gpa.094.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.008.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.010.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.011.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.012.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.015.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.019.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.020.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.021.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.022.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.023.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.024.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.025.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.028.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.029.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.031.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.032.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.035.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.037.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.041.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.044.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.045.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.046.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.048.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.049.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.051.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.052.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.055.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.057.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.061.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.064.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.065.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.066.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.068.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.069.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.070.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.071.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.073.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.074.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.081.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.082.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.083.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.090.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.092.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.094.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.096.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.097.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.101.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.102.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.102.STP.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.103.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.103.STP.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.103.REMIT.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.104.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.105.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.107.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.110.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.111.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.112.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.190.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.191.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.192.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.195.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.196.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.198.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.199.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.200.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.201.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.202.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.202.COV.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.203.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.204.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.205.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.205.COV.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.207.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.210.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.256.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.290.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.291.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.292.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.295.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.296.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.298.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.299.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.300.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.303.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.304.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.305.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.306.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.307.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.320.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.321.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.330.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.340.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.341.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.350.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.360.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.361.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.362.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.364.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.365.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.380.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.381.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.390.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.391.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.392.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.395.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.396.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.398.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.399.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.400.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.410.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.412.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.416.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.420.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.422.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.430.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.450.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.455.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.456.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.490.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.491.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.492.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.495.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.496.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.498.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.499.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.500.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.501.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.502.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.503.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.504.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.505.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.506.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.507.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.508.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.509.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.510.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.513.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.514.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.515.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.516.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.517.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.518.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.519.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.524.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.526.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.527.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.530.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.535.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.536.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.537.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.538.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.540.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.541.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.542.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.543.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.544.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.545.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.546.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.547.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.548.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.549.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.558.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.559.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.564.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.565.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.566.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.567.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.568.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.569.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.574.IRSLST.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.574.W8BENO.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.575.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.576.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.577.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.578.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.579.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.581.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.586.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.590.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.591.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.592.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.595.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.596.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.598.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.599.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.600.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.601.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.604.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.605.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.606.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.607.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.608.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.609.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.620.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.643.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.644.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.646.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.649.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.670.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.671.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.690.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.691.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.692.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.695.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.696.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.698.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.699.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.700.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.701.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.705.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.707.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.710.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.711.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.720.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.721.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.730.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.732.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.734.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.740.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.742.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.747.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.750.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.752.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.754.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.756.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.760.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.767.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.768.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.769.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.790.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.791.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.792.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.795.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.796.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.798.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.799.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.800.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.801.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.802.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.824.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.890.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.891.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.892.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.895.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.896.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.898.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.899.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.900.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.910.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.920.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.935.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.940.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.941.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.942.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.950.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.970.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.971.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.972.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.973.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.985.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.986.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.990.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.991.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.992.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.995.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.996.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.998.2011"))
		{returnValue = true;}
		else
		if (name.equals("urn:swift:xsd:fin.999.2011"))
		{returnValue = true;}
		else
		{returnValue = false;}

		return returnValue;
	}

	

   @Override
   public void tidyUpErrorArgument( ValidationError error)
   {
      // Rewrites each String argument from a model path into a shorter path; arguments of other
      // types are left alone, and the base class runs last on the rewritten values.
      Object[] args = error.getArguments();
      if( args == null)
         return;
      for( int j = 0; j < args.length; j++) {
         if( args[ j] instanceof String) {
            StringBuilder sb = new StringBuilder( (String) args[ j]);
            
            // Remove all references to /screen:IBMS and others 
            int i = sb.indexOf( "/screen:IBMS");
            // Each "/screen:IBMS" keeps its slash but loses the 11 characters "screen:IBMS"; then
            // the next '_' and everything up to the following '/' or the end is removed. Example:
            // "/a/screen:IBMSF22_1/b" becomes "/a/F22_1/b" and then "/a/F22/b".
            while( i != -1) {
               sb.delete( i + 1, i + 12);
               // Now find the '_' suffix and delete it.
               int ji = sb.indexOf( "_", i + 1);
               if( ji != -1) {
                  int j2 = sb.indexOf( "/", ji + 1);
                  if( j2 != -1)
                     sb.delete( ji, j2);
                  else
                     sb.delete( ji, sb.length()); // End of string.
               }
               i = sb.indexOf( "/screen:IBMS");
            }
            
            // The remaining screen:IBM and, below, screen:SWIFT steps are removed whole, up to but
            // not including the next '/'. Example: "/a/F50K/screen:IBMF50K/Name" becomes
            // "/a/F50K/Name".
            i = sb.indexOf( "/screen:IBM");
            while( i != -1) {
               int ji = sb.indexOf( "/", i + 1);
               if( ji != -1) {
                  sb.delete( i, ji);
               }
               else
                  sb.delete( i, sb.length()); // End of string.
               i = sb.indexOf( "/screen:IBM");
            }

            i = sb.indexOf( "/screen:SWIFT");
            while( i != -1) {
               int ji = sb.indexOf( "/", i + 1);
               if( ji != -1) {
                  sb.delete( i, ji);
               }
               else
                  sb.delete( i, sb.length()); // End of string.
               i = sb.indexOf( "/screen:SWIFT");
            }
            
            // Where single fields have only one instance index remove the
            // instance index of 1
            if( !sb.toString().equals( "[1]")) {
               // Example: "/Block4/F20[1]" becomes "/Block4/F20", while "/Block4/F20[2]" is
               // unchanged. The search resumes at the deletion point, so back-to-back "[1]"
               // indexes are all removed.
               i = sb.indexOf( "[1]");
               while( i != -1) {
                  sb.delete( i, i + 3);
                  i = sb.indexOf( "[1]", i);
               }
            }
            
            // Each "nodeless::" is removed with the rest of its step and the following '/'; if no
            // '/' follows, only the 10-character marker goes. Example:
            // "/Block2/nodeless::Choice1/nodeless::Sequence1/MessageType" becomes
            // "/Block2/MessageType".
            i = sb.indexOf( "nodeless::" );
            while( i != -1) {
               int ji = sb.indexOf( "/", i + 1);
               int delEnd = 0;
               if( ji != -1) {
                  delEnd = ji + 1;
               }
               else
                  delEnd = i + 10; // len of 'nodeless::'
               sb.delete( i, delEnd);
               i = sb.indexOf( "nodeless::");
            }

            args[ j] = sb.toString();
         }
      }
      // The base class receives the arguments after all of the shortening above.
      super.tidyUpErrorArgument( error);
   }

}
