package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class UserExits extends MessageEditingAndValidationUserExits {

	private static final String COPYRIGHT = "\n"
	    + " Licensed materials - Property of IBM\n"
	    + "\n"
	    + " 5655-FIN\n"
	    + " 5724-D96\n"
	    + "\n"
	    + " \u00a9 Copyright IBM Corp. 2002, 2009"
			+ "  All Rights Reserved.\n"
	    + "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with IBM Corp.\n";
	
  // Characters in the SWIFT character set.
	private static final String SWIFT = "/-?:().,\'+ "
      + "abcdefghijklmnopqrstuvwxyz"
      + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
      + "0123456789";

  // Characters in the SWIFT upper case character set.
	private static final String SWIFTUPPER = "/-?:().,\'+ "
      + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
      + "0123456789";

  // Characters in the SWIFTZ character set.
	private static final String SWIFTZ = ".,-()/=\'+:?@# "
      + "{!\"%&*;<>_"
      + "abcdefghijklmnopqrstuvwxyz"
      + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
      + "0123456789\r\n";
	
	private String CharacterSet_SWIFT;
	private String CharacterSet_SWIFTUPPER;
	private String CharacterSet_SWIFTZ;
	
  public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2010";
  public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2010";
  public static final String screenNameSpace = "urn:ibm:xsd:screen.2010";
	private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";
  public static final String LineParserActive = "ComIbmDni:lineParserActive";
  public static final String Swift_Text_View_Name = "SWIFTFIN";
	private static final String CLS = UserExits.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHimportMessage = "importMessage";
  
 public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2010.nls.Literals";
   

  Namespaces additionalNamespaces = new Namespaces(new ArrayList());

  public UserExits() { 
    // Register the SWIFT specific validation message constants
     messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
     
     // The titles come from the localized literals bundle. A missing key makes getString throw, so
     // construction fails.
     ResourceBundle rb = ResourceBundle.getBundle(NLS_Literals_Bundle, Formatter.getDefaultLocale());
    
    CharacterSet_SWIFT = rb.getString("CharacterSet_SWIFT");
    CharacterSet_SWIFTUPPER = rb.getString("CharacterSet_SWIFTUPPER");
    CharacterSet_SWIFTZ = rb.getString("CharacterSet_SWIFTZ");
 }
  
  /**
   * Add a new namespace to a namespaces object.
   * @param namesspaces Namespaces object to add to
   * @param uri URI
   * @param prefix Prefix
   */
  protected void addNameSpace(Namespaces namesspaces, String uri, String prefix) {
    // The namespace is created with an empty third argument and false, the same values
    // defaultSetting uses for the "mt" namespace.
    Namespace ns = new Namespace(uri, prefix, "", false);
    namesspaces.addNamespace(ns);  
  } 

  public boolean characterSetCheck(String theString, String theCharacterSetName) throws LocException {
    String characterSet;

    // Only the three SWIFT set names are handled here. Other names go to the superclass.
    if (theCharacterSetName.equals("SWIFT")) {
      characterSet = SWIFT;
    } else if (theCharacterSetName.equals("SWIFTUPPER")) {
      characterSet = SWIFTUPPER;
    } else if (theCharacterSetName.equals("SWIFTZ")) {
      characterSet = SWIFTZ;
    } else
      // maybe its one of yours
      return super.characterSetCheck(theString, theCharacterSetName);

    // An empty string always passes. Each character must occur in the chosen set.
    for (int i = 0; i < theString.length(); ++i)
      if (characterSet.indexOf(theString.charAt(i)) == -1)
        return false;
    return true;
  }

  public String characterSetGetTitle(String theCharacterSetName) throws LocException {
    if (theCharacterSetName.equals("SWIFT"))
      return CharacterSet_SWIFT;
    else if (theCharacterSetName.equals("SWIFTUPPER"))
      return CharacterSet_SWIFTUPPER;
    else if (theCharacterSetName.equals("SWIFTZ"))
      return CharacterSet_SWIFTZ;
    else
      // maybe its one of yours
      return super.characterSetGetTitle(theCharacterSetName);
  }
  
  /**
   * Runs the bulk cross field validations for the given action type.
   * Other action types are passed to the super class.
   *
   * @param theActionType
   *          The type of the action.
   * @param theFullName
   *          The name of the node being tested.
   * @param theNonActionPassage
   *          The non action passage.
   * @param theMatrix
   *          The matrix being updated.
   * @throws LocException
   */
  public void checkBulkCrossFieldValidations (int theActionType, String theFullName, 
      String theNonActionPassage, List theMatrix) throws LocException {
    
    switch (theActionType) {
        // Action 1 runs the E76 and qualifier checks over the whole message. Action 2 runs E37.
        // Others go to the superclass.
        case 1:
          E76.checkMessage (api, theNonActionPassage, theMatrix, theFullName);
          Qualifiers.checkMessage (api, packageName, theNonActionPassage, theMatrix, theFullName);
          break;

        case 2:
          E37.check (api, theFullName, theNonActionPassage, theMatrix);
          break;

        default:
          super.checkBulkCrossFieldValidations(theActionType, theFullName, theNonActionPassage, theMatrix);
      }
    
  }//checkBulkCrossFieldValidations

  public Result checkUser(int theUser, String theFullName, String theText, String theFingerPrint, String theNamespaces,
      Hashtable theExtraFiles, String theError, int theRelativePosition) throws LocException {
    
     return CheckUser.check(theUser, theFullName, theText, api, this, packageName, 
       theFingerPrint, theNamespaces, theExtraFiles, theError, theRelativePosition);    
  }
  
  public Result checkVariable(String theVariable, int theVisitorType, String theFullName,
      String theFingerPrint, String theNamespaces, Hashtable theExtraFiles, String theFunction)
      throws LocException {

    return VariableTest.check(theVariable, theVisitorType, theFullName, 
          api, this, packageName,
          theFingerPrint, theNamespaces, theExtraFiles, theFunction);

  }

  public ValidationError compareFingerPrint(String theLastFingerPrint) throws LocException {
    
    /* Compare the finger print held with the message on the repository with the 
    ** finger print of the new message to be saved.
    ** Returns either: null if OK
    ** or an error if there is a difference
    */
    
    //If there is no last finger print, everything is OK
    if (theLastFingerPrint == null) return null;
    
    //If all is as expected, return null. A null return means the fields are the same
    // Otherwise, return an error message
    
    int semiColon = theLastFingerPrint.indexOf(';');
    // The fingerprint has the form "IO;namespace;LTA;". The first two semicolons split off the I/O
    // flag and the type. The last field drops the trailing ';' through length()-1. A string
    // without two semicolons makes substring throw.
    int semiColon2 = theLastFingerPrint.indexOf(';',semiColon+1);
    
    String lastIO = theLastFingerPrint.substring(0, semiColon);
    String lastType = theLastFingerPrint.substring(semiColon+1, semiColon2);
    // For example "I;urn:swift:xsd:fin.103.2010;;" gives lastIO "I", the namespace as lastType,
    // and an empty lastSenLTA.
    String lastSenLTA = theLastFingerPrint.substring(semiColon2+1, theLastFingerPrint.length()-1); 
    
    String fp = getFingerPrint ();
    
    semiColon = fp.indexOf(';');
    semiColon2 = fp.indexOf(';',semiColon+1);
    
    String thisIO = fp.substring(0, semiColon);
    String thisType = fp.substring(semiColon+1, semiColon2);
    String thisSenLTA = fp.substring(semiColon2+1, fp.length()-1);
    
    //The message type cannot be changed
    if (!lastType.equals(thisType)) {
      return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null, null); 
    }
    
    //The input/output indicator cannot be changed,
    // but since not all messages carry an I/O field, the indicator cannot be known
    // In this case it is signalled as a space
    if (!lastIO.equals(" ") && !lastIO.equals(thisIO)) {
      return new ValidationError(SwiftValidationMessages.ERROR_FIN2010_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, null, null);
    }

    
    // The sender address is compared only when a full 12-character address was stored.
    // getFingerPrint stores "" otherwise.
    if (lastSenLTA.length() == 12 && !lastSenLTA.equals(thisSenLTA)) {
      return new ValidationError(SwiftValidationMessages.ERROR_FIN2010_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0, null, null);  
    }
    
    return null;//The flds are the same
  }//compareFingerPrint

  public void contentChange(int theCallKey, String theFullName, String theFingerPrint, 
  String theNamespaces, int theOldValueLen, int theNewValueLen, boolean theContentChangeSupport)
  throws LocException {
    
    ContentChange.contentChange(api, packageName, theCallKey, theFullName, 
        theFingerPrint, theNamespaces, theOldValueLen, theNewValueLen, theContentChangeSupport);
    
    return;
  }//contentChange

  public String deEdit(int theUserId, String theFingerPrint, String theNamespaces, String theCurrentVal)
  throws LocException {
    String str;
    switch (theUserId) {
        case 1:
          String msgtype = api.read(theNamespaces+"/ancestor::Application_Header/Message_Type/#text");
          //Pad the address with X for messages other than system messages
          if (msgtype != null && msgtype.length()==3 && msgtype.charAt(0) != '0') {
            str = theCurrentVal;
            // An 8-character address gets "XXXX". A 9-character one gets "XXX". An 11-character
            // one gets an X inserted at position 8, for example "ABCDEFGH123" becomes
            // "ABCDEFGHX123". Other lengths are returned unchanged.
            if (str.length() == 8) {
              str = str + "XXXX";
            }  // end if
            
            else if (str.length() == 9) {
              str = str + "XXX";
            }  // end else if
            
            else if (str.length() == 11) {
              
              str = str.substring(0, 8) + "X" + str.substring(8, 11);
            }  // end else if
            return str;
          }  //end if
          // falls through
            
        case 2:
          return theCurrentVal;
          
        default:
          
          return super.deEdit(theUserId, theFingerPrint, theNamespaces, theCurrentVal);
      }   // end switch
    
  }   // end deEdit

  public void defaultSetting(String nameSpacedName, String messageType, String messageName) 
  throws LocException {
    
      super.defaultSetting (nameSpacedName, messageType, messageName);
      
      // Block 5 needs none of the header defaults below, so it stops after the superclass
      // defaults.
      if (nameSpacedName.equals ("Block5")) return;
      
      //Get the sender details if there are any
      String ltaSaved = (String) api.getSavedObject(SenderLT_Key);
      
      //Configure a namespace for the message
      
      String serviceCat = "gpa";
      // Characters 3 to 5 of the message name are the three-digit MT number. The name must be at
      // least 6 characters long.
      String messageFamily = messageName.substring(3,6);
      String fin119 = null;
      String MessageCategory = null;
      
      String applicationIdentifier = "F";
      
      if (nameSpacedName.equals("GpaMessage"))
        applicationIdentifier = "A";
      
      //Get the priority and the 119 value for fin messages
      if (nameSpacedName.equals("FinMessage")) {
        serviceCat = "fin";
        
        // A family starting with '0' is a service message, category "S". Any other is a network
        // message, "N".
        if (messageFamily.charAt(0) == '0')
          MessageCategory = "S";//This is a service message
        else
          MessageCategory = "N";//This is a network message
        
      //STP Messages
        if (messageType.equals("FIN102S")||messageType.equals("FIN103S")) {
          fin119 = "STP";
        }else if (messageType.equals("FIN103R")) {
          fin119 = "REMIT";
       //COV Messages   
        }else if (messageType.equals("FIN202C")||messageType.equals("FIN205C")) {
          fin119 = "COV";
        } else if (messageType.equals("FIN574I")) {        
        //IRSLST Messages
          fin119 = "IRSLST";
        } else if (messageType.equals("FIN574W")) {
        //W8BENO Messages    
          fin119 = "W8BENO";
        }
      }
      
      String Namespace;
      
      if (fin119 == null) {
      
        // For example FinMessage MT103 gives "urn:swift:xsd:fin.103.2010". Type FIN103S gives
        // "urn:swift:xsd:fin.103.STP.2010".
        Namespace = "urn:swift:xsd:"+serviceCat+"."+messageFamily+".2010";
        
      } else {
        
        Namespace = "urn:swift:xsd:"+serviceCat+"."+messageFamily+"."+fin119+".2010";
      }
      
      // The namespace is registered under the "mt" prefix. getMtNameSpace and the fingerprint
      // later read it from there.
      Namespace aNamespace = new Namespace(Namespace,"mt","",false);
      
      Namespaces theNamespaces = api.getNamespaces();
      theNamespaces.addNamespace(aNamespace);
                
      //Set the application id
      api.write("/mtmsg:"+nameSpacedName+"/Block1/ApplicationIdentifier/#text",applicationIdentifier);
      //Set the service identifier
      api.write("/mtmsg:"+nameSpacedName+"/Block1/ServiceIdentifier/#text","01");
      
      // Use the saved sender LT address if there is one
      if (ltaSaved != null) {
        // The sender LT address is written only when one was saved. Otherwise the field keeps its
        // existing value.
        api.write("/mtmsg:"+nameSpacedName+"/Block1/LogicalTerminalAddress/#text",ltaSaved);
      }
      
//    Default the session number and sequence number to zeroes:
//    0000 - session, 000000 - sequence

      api.write("/mtmsg:"+nameSpacedName+"/Block1/SessionNumber/#text",
          "0000");
      api.write("/mtmsg:"+nameSpacedName+"/Block1/SequenceNumber/#text",
          "000000");
      // Set the I/O indicator to input
      api.write("/mtmsg:"+nameSpacedName+"/Block2/nodeless::Choice1/nodeless::Sequence1/InputIdentifier/#text", "I");
      // Set the message value to the message type id
      api.write("/mtmsg:"+nameSpacedName+"/Block2/nodeless::Choice1/nodeless::Sequence1/MessageType/#text", messageFamily);
      
      if (MessageCategory != null) {
        // Set the message category
        api.write("/mtmsg:"+nameSpacedName+"/Block2/nodeless::Choice1/nodeless::Sequence1/MessagePriority/#text", MessageCategory);
      } 
      
      // Default block3 F119 if required
      if (fin119 != null) {
        api.write("/mtmsg:"+nameSpacedName+"/Block3/F119/#text",fin119);
      }
      
  }//defaultSetting
    
  /**
   * Edit user exit.
   * @param theUserId internal id for the edit user exit.
   * @param theFingerPrint Finger print indicating element being edited
    * @param theNamespaces XPath for the element being edited
    * @param theCurrentVal original (unedited) value
    * @return edited element
   * @throws LocException
   */
  public String edit(int theUserId, String theFingerPrint, String theNamespaces, String theCurrentVal)
  throws LocException {
    
      switch (theUserId) {
          case 1:
            
            return theCurrentVal;
          case 2:
            
            return theCurrentVal;
            
          default:
            
            return super.edit(theUserId, theFingerPrint, theNamespaces, theCurrentVal);
        }   // end switch
  }   // end edit

  /**
  * Return a finger print to be used as a means of detecting changes to the message.
  * @return The fixed part of a finger print.
  * @throws LocException
  */

  public String getFingerPrint () throws LocException {
      //The finger print is made of:
      // * the input/output identifier of the message
      // * the message type namespace
      // * the senderLTA - if known

      String putativeFP;
      
      String fullName = (api.getDefinition()).getNameSpacedName();
      
      String mtmsg = "/mtmsg:FinMessage";
      
      if (fullName.indexOf ("GpaMessage") != -1)
        mtmsg = "/mtmsg:GpaMessage";//This is a GPA message
    
      String inputIdentifier = api.read (mtmsg + "/Block2/(InputIdentifier|OutputIdentifier)/#text");
      // Any indicator other than "I" or "O", including a missing one, becomes a space.
      // compareFingerPrint then skips the I/O comparison.
      if (inputIdentifier != null && 
          (inputIdentifier.equals("I") ||
           inputIdentifier.equals("O"))) {/*Input/Output is OK*/}
      else
        inputIdentifier = " ";//If an unusual value is marked, no check can be made
    
      String senderLTA;

      senderLTA = api.read(mtmsg + "/Block1/LogicalTerminalAddress/#text");
    
      // Only a 12-character address is kept, so that compareFingerPrint can compare the stored
      // value against a full address.
      if (senderLTA == null || senderLTA.length() != 12)
        senderLTA = "";
//If a non-standard value is marked, no LTA check can be made
      
    
      putativeFP = inputIdentifier + ";" + getMtNameSpace() + ";" + senderLTA + ";";

    return putativeFP;
  }

  
  /**
   * 
   * @param theCallKey Key indicating which literal is wanted.
   * @param theFullName Full name of the element.
   * @param theNamespaces Namespace for the element.
   * @return The literal to display
   * @throws LocException
   */
  public String getLiteral(int theCallKey, String theFullName, String theNamespaces)
  throws LocException {
    
    return DisplayLiteral.getLiteral(api, packageName, theCallKey, theFullName, theNamespaces);
    
  }
  
  /**
  * Find the first child node with the given local name.
  * @param master A Node from the DOM model
  * @param elemName The local name of the child node
  * @return The child node, or null if there is none
  */
  public static Node getNamedChildNode (Node master, String elemName) {
    // A null node gives null. Only direct children are searched, by local name.
    if (master == null) return null;
    
    for (Node child = master.getFirstChild (); child != null; child = child.getNextSibling ()) {
      
      String nsName = child.getLocalName ();
      
      if (nsName != null && nsName.equals (elemName))
        return child;
    }
    
    return null;
  }
  
  /**
   * Determine the namespace of the message being processed. This often contains the
   * message type id.
   * @return The namespace for the "mt" prefix
   */
  public String getMtNameSpace () {
    
    try {
      
      // Any failure, such as no "mt" prefix being registered, yields "".
      String str = api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
      
      return str;
      
    } catch (Exception e) {
      // There is no mt namespace
    }    
    
    return "";
  }
  
  
  /**
  * Get the value of the first child of a node.
  * @param master A Node from the DOM model
  * @return The value, or an empty string if there is none
  */
  public static String getText(Node master) {
    
    String val = null;
    
    // Only the first child's value is returned. A missing or null value becomes "".
    if (master != null && master.hasChildNodes()) {
      
      val = master.getFirstChild().getNodeValue();
    }
    
    if (val == null) val = "";
    
    return val;
  }
  
  /**
   * Get the title key of the message.
   * @return The literal key of the message title
   * @throws LocException
   */
  public LiteralKey getMessageTitleKey () throws LocException {
    
    // The return value is unused here. The call has no effect on the lookup below.
    getMtNameSpace ();
    
    com.ibm.dni.msgval.msgdefs.Field def = (com.ibm.dni.msgval.msgdefs.Field) api.getDefinition();
    
    String docHeader = "/mtmsg:FinMessage";
    String fullName = def.getNameSpacedName();
    
    if (fullName.indexOf("GpaMessage") != -1){
       docHeader = "/mtmsg:GpaMessage";
    }
    
    //Get the current document
    try {
      List list = def.getContents();
      
      // The fourth content entry is expected to hold the block 4 choice. When Block 3 is absent
      // that slot holds Block5, so the third entry is used instead.
      com.ibm.dni.msgval.msgdefs.Field choice5 = (com.ibm.dni.msgval.msgdefs.Field) list.get(3);
      
      String fullnameChoice = choice5.getNameSpacedName();
      
      //If the fourth element is Block5 there is no Block3,
      //so the previous element is used
      if (fullnameChoice.equals("\"urn:swift:xsd:mtmsg.2010\":Block5")){
        choice5 = (com.ibm.dni.msgval.msgdefs.Field) list.get(2);
      }
      
      list = choice5.getChildDefinitions(api, docHeader+"/Block4");
      
      def = (Field) list.get(0);
      
      return def.getMessageTitleKey ();
    //Supply a literal based on the message type rather than the field name
    } catch (Exception ex) {
      String heading = null;
      
      //Get the message type
      String messageType = api.read(docHeader+"/Block2/MessageType");
    
      // A null message type here throws NullPointerException out of the catch block.
      if (messageType.equals("035"))
        heading = "FIN  Delivery Instruction Request";
      else if (messageType.equals("043"))
        heading = "GPA  Non-banking Days List Request";
      else if (messageType.equals("048"))
        heading = "FIN  Undelivered Report Rules Request";
      else if (messageType.equals("049")){
        String app = api.read(docHeader+"/Block1/ApplicationIdentifier");
        // MT049 exists as both FIN and GPA, so the application identifier decides which title
        // applies.
        if (app.equals("F")){
           heading = "FIN  Daily Check Report Time Query";
        } else {
           heading = "GPA  Daily Check Report Time Query";
        }
      }

      if (heading != null) {
        
        LiteralKey key = new LiteralKey("com/ibm/dni/msgval/swiftFin2010/" +
            "rules/nls/literals", heading);
        
        return key;
      }
      
      //Programming error - need to add a handler to cover all cases
      Object[] parms = new Object[1];
      parms[0] = "getMessageTitleKey failed to find docoument";
      
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, parms);
      
    }
  }
  
  public String getMessageType () throws LocException {
    
    
    getMtNameSpace ();
    
    com.ibm.dni.msgval.msgdefs.Field def = (com.ibm.dni.msgval.msgdefs.Field) api.getDefinition();
    
    String docHeader = "/mtmsg:FinMessage";
    String fullName = def.getNameSpacedName();
    
    if (fullName.indexOf("GpaMessage") != -1){
       docHeader = "/mtmsg:GpaMessage";
    }
    
    //Get the current document
    try {
      List list = def.getContents();
      
      // Same content layout as getMessageTitleKey: the fourth entry, or the third when it is
      // Block5.
      com.ibm.dni.msgval.msgdefs.Field block4 = (com.ibm.dni.msgval.msgdefs.Field) list.get(3);
      
      String fullnameChoice = block4.getNameSpacedName();
      
      //If the fourth element is Block5 there is no Block3,
      //so the previous element is used
      if (fullnameChoice.equals("\"urn:swift:xsd:mtmsg.2010\":Block5")){
        block4 = (com.ibm.dni.msgval.msgdefs.Field) list.get(2);
      }
      
      list = block4.getChildDefinitions(api, docHeader+"/Block4");
      
      def = (Field) list.get(0);
      
      return def.getType ();
      
    //If this is a MT035 etc, the type is derived from the message type value
    } catch (Exception ex) {
      String typeName = null;

      //Get the message type
      String messageType = api.read(docHeader+"/Block2/MessageType");
    
      // Fixed type names for the messages without a block 4 definition. MT049 is again split by
      // application identifier.
      if (messageType.equals("035"))
        typeName = "FIN035";
      else if (messageType.equals("043"))
        typeName = "GPA043";
      else if (messageType.equals("048"))
        typeName = "FIN048";
      else if (messageType.equals("049")){
        String app = api.read(docHeader+"/Block1/ApplicationIdentifier");
           if (app.equals("F")){
              typeName = "FIN049";
           } else {
              typeName = "GPA049";
           }
      }
      
      if (typeName != null) {
        
        return typeName;
      }
      
      //Programming error - need to add a handler to cover all cases
      Object[] parms = new Object[1];
      parms[0] = "getMessageType failed to find docoument";
      
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, parms);
      
    }
  }

  public MessageEditingAndValidationParser getParser(String theFormat) throws LocException {
    // Format names are matched exactly. Unknown names raise ERROR_UNKNOWN_PARSER_1 with the name
    // as the argument.
    if (theFormat.equals(Swift_Text_View_Name))
      return new LineParser(api, this, packageName);
    
    if (theFormat.equals("XML"))
      return new XMLParser(api, this, packageName, false);
    
    if (theFormat.equals("XML_BEAUTIFIED"))
      return new XMLParser(api, this, packageName, true);
    
    Object[] parms = new Object[1];
    parms[0] = theFormat;
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,parms);
  }
  
  public void getFormatNames(List theFormatNames) {

    // The SWIFT text view is listed before the formats from the superclass.
    theFormatNames.add(Swift_Text_View_Name);
    super.getFormatNames(theFormatNames);

  }

  public List getPrompts(int theCallKey, String theFullName, String theNamespaces) throws LocException {
    
    return GetPrompts.getPrompts(theCallKey, theFullName, api, packageName, theNamespaces);
    
  }

  public String getVariable(int theVisitorType, String theParameterValue, StringBuilder theFunction) throws LocException {
    
     String xPath = theFunction.toString ();

     switch (theVisitorType) {
          case 1:
            // Return the correspondent, or the value at the given selector
            // and sub path.
            if (theParameterValue.equals("Correspondent")) {
               // Try the destination address
               String str = api.read (theFunction+"/../../../mtmsg:Block2/DestinationAddress/#text");
              
               if (str != null) return str;
              
               // Otherwise use the LT identifier and branch code
               str = api.read (theFunction+"/../../../mtmsg:Block2/MessageInputReference/LTIdentifier/#text");
              
               if (str == null || str.length() != 9) return null;
              
               String branchCode = api.read (theFunction+"/../../../mtmsg:Block2/MessageInputReference/BranchCode/#text");
              
               if (branchCode == null) return null;
              
               return str+branchCode;
            }// Start line processing
           
            // The parameter is split at the first newline into a selector and a sub path. Without
            // a newline, cr is -1 and substring throws.
            int cr = theParameterValue.indexOf ("\n");
           
            String selector = theParameterValue.substring (0,cr);
            String userComment = theParameterValue.substring (cr+1,theParameterValue.length());
           
            theFunction.append ("/"+selector);
           
            String editView = (String) api.getSavedObject ("ComIbmDni:editorView");
    
      //Append the scalar screen prefix that denotes the formatted view.
            if (editView != null && editView.equals("FormattedView")) {
       
              if (api.numberOf("screen:SWIFT"+selector,theFunction.toString ()) != 0) {
                theFunction.append("/screen:SWIFT"+selector);
              } else {
                theFunction.append("/screen:IBM"+selector);
              }   // end if
        
            }   // end if
           
            if (userComment.length () > 0)
              theFunction.append ("/"+userComment);
           
            return api.read(theFunction.toString ());
        
          /*
           * Returns number of occurrences of supplied xpath
           */
          case 3:

            // The path keeps no leading character, so anything shorter than 2 characters is
            // counted as zero occurrences.
            if (xPath.length() < 2)
              return "0";
           
            // Drops the first character of the path and counts from the root.
            return Integer.toString(api.numberOf(xPath.substring (1,xPath.length()),"/"));
        
          case 4:
            
            // Return the given line of the narrative
            
            editView = (String) api.getSavedObject ("ComIbmDni:editorView");
    
            //Append the scalar screen prefix that denotes the formatted view.
            if (editView != null && editView.equals("FormattedView")) {
              
              theFunction.append ("/screen:IBMF72/Narrative/Line["+theParameterValue+"]/#text");
              
            } else {
              
          // In the plain view line 1 is FirstLine and line n is AdditionalLine[n-1]. For example
          // "3" gives AdditionalLine[2]. A non-numeric value throws NumberFormatException.
          if (theParameterValue.equals("1"))
            theFunction.append ("/Narrative/FirstLine/#text");
                      else
            theFunction.append ("/Narrative/AdditionalLine["+Integer.toString(Integer.parseInt(theParameterValue)-1)+"]/#text");
            }//end if
            
            return api.read(theFunction.toString ());
        
          case 5:

            // Return the part before ("1") or after the slash
            xPath = theFunction.toString ();
                           
            String strPath = api.read(xPath);
            
            if (strPath == null)
              return "";
            
            int slashPos = strPath.indexOf ('/');
            
            if (slashPos != -1) {
                
              // "1" returns the part before the first slash, any other value the part after it.
              // Without a slash, "1" returns the whole value and others return "".
              if (theParameterValue.equals ("1"))
                return strPath.substring (0,slashPos);
              else {
                if (slashPos == strPath.length () -1)
                  return "";
                else
                  return strPath.substring (slashPos+1,strPath.length ());
              }
            } else {
              if (theParameterValue.equals ("1"))
                return strPath;
              else
                return "";
            }
            
          default:
        
            Object[] parms = new Object[2];
            parms[0] = "GetVariable.getVariable";
            parms[1] = Integer.toString(theVisitorType);
            
            LOGGER.logp(Level.SEVERE,CLS,"getVariable",ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getUserResponseCode().msg(),parms);
            
            throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, parms);
     }// end switch

  }// end getVariable
  
  /**
  * Get the name of the definition to use for an imbedded message.
  * @return The name of the definition, or null if there is none.
  * @throws LocException
   */
  public String identifyImbeddedMessageName(int theCallKey, String theNodeName, String theFullName,
      String theMtText, int theMtNumberPos, String theXmlText) throws LocException {
    
     switch (theCallKey) {
          // Each case returns on every path, so control reaches the superclass call only for
          // unknown keys.
          case 1:
           /**
            * Screen definition for a field in the formatted view.
            */
                        
      try {
         
         String editView = (String) api.getSavedObject ("ComIbmDni:editorView");
      
         if (editView == null)
           return null;
         
         if (!editView.equals("FormattedView"))
           return null;
        
         String identifyImbeddedMessageType = theNodeName;
        
         if (identifyImbeddedMessageType.length () == 0) {
        
           // When no node name is given, the screen type is taken from the text after the last
           // "IBMS" up to '[' or the end. For example ".../IBMS32A[2]" gives "32A".
           int screenPos = theFullName.lastIndexOf ("IBMS");
          
           int closeScreenPos = theFullName.indexOf ('[',screenPos);
          
           if (closeScreenPos == -1)
             closeScreenPos = theFullName.length ();
          
           identifyImbeddedMessageType = theFullName.substring (screenPos+4,closeScreenPos);
           
         }
         
         String messageType;
         
         // The SWIFT screen is chosen when the XML already uses it or a SWIFT screen node exists,
         // otherwise the IBM screen. The whole case returns null on any exception.
         if (theXmlText != null && theXmlText.indexOf ("\"urn:ibm:xsd:screen.2010\":SWIFT") != -1) {
           
           messageType = packageName+"/SWIFT"+identifyImbeddedMessageType;
                       
         } else if (api.numberOf("screen:SWIFT"+identifyImbeddedMessageType,theFullName) != 0) {
              
            messageType = packageName+"/SWIFT"+identifyImbeddedMessageType;
            
         } else {
              
            messageType = packageName+"/IBM"+identifyImbeddedMessageType;            
         }
         
         // Field 22 inside MT600 or MT601 uses a separate screen definition with the "_1" suffix.
         // The namespace is found from the prefix that comes before the last ':' in the path.
         if (theNodeName.equals ("F22")) {
            String highlevel = theFullName.substring (theFullName.lastIndexOf ('/')+1,theFullName.lastIndexOf (':'));
            Namespaces namespaces = api.getNamespaces ();
            Namespace namepace = namespaces.getNamespaceDefinitionForPrefix (highlevel);
            String nspace = namepace.getNamespace ();
            if (nspace.indexOf ("fin.600") != -1)
              messageType += "_1";
            else if (nspace.indexOf ("fin.601") != -1)
              messageType += "_1";
         }
         
         return messageType;
      } catch (Exception e) {
        return null;
      }     
      
          case 2:
          //No validation is done here          
          String editView = (String) api.getSavedObject ("ComIbmDni:editorView");
          
          if (editView == null)
            return null;
          
          if (editView.equals("FormattedView")) 
            return packageName+"/"+theNodeName;
          else
            return null;                      
     
          case 3:

          Namespaces namespaces = api.getNamespaces();
          List list = namespaces.getNamespaces();
          
          String str = null;
          
          // The loop ends as soon as str is set, so list order decides which match wins.
          for (int i=0; i<list.size() && str==null; ++i) {
            Namespace aNamespace = (Namespace) list.get(i);
            String prefix = aNamespace.getPrefix();
            // For paths inside MT021 or MT096, the first namespace whose prefix contains "imb" is
            // used. Otherwise the "mt" namespace is used. The loop stops at the first match.
            if (theFullName.indexOf("MT021") != -1 ||
                theFullName.indexOf("MT096") != -1) {
              if (prefix.indexOf("imb") != -1) {
                str = aNamespace.getNamespace();
              }   // end if
            }  //end if
            
            else if (prefix.equals("mt"))
              str = aNamespace.getNamespace();
          }  //end for
          
          if (str == null)
            return null;
          
          // Drops the first 14 characters, the length of "urn:swift:xsd:". For example
          // "urn:swift:xsd:fin.103.2010" becomes "fin.103.2010".
          str = str.substring(14, str.length());
          
          return packageName+"/"+str;
          
          case 4:
            
            editView = (String) api.getSavedObject ("ComIbmDni:editorView");
    
            if (editView == null)
              return null;
          
            if (editView.equals("FormattedView")) 
              return packageName+"/Trailers";
            else
              return null;                                
          
          case 5:
            
            editView = (String) api.getSavedObject ("ComIbmDni:editorView");
    
            if (editView == null)
              return null;
          
            if (editView.equals("FormattedView")) {
              
              String F11aXPath = theFullName.substring(0, theFullName.lastIndexOf("/"));
              
              //Get the message type
              List list1 = api.getNamesOfChildNodes(F11aXPath + "/NOTAGa");
              
              if (list1.size() == 1) {

                String nameSpacedName=(String)list1.get(0);
                
                if (nameSpacedName.indexOf("NOTAG") != -1) return null;
                
                int pos=nameSpacedName.lastIndexOf('"');

                // Takes the name between the 15th character and the last quote. With a name of the
                // form "\"urn:swift:xsd:fin.103.2010\":X", this yields "fin.103.2010".
                return packageName+"/"+nameSpacedName.substring(15, pos);
              } else {
          
                String MTNumber = api.read(F11aXPath + "/F11a/(F11R|F11S)/MTNumber/#text");
          
                String MTNumberOrig = MTNumber;
          
                // MT574 has no unsuffixed definition, so it gets no screen here.
                if (MTNumber == null || MTNumber.equals("574"))
                  return null;
          
                // Special case for the MT202/5 COVs
                if (MTNumber.equals("202") || MTNumber.equals("205"))
                  MTNumber += ".COV";
              
                String messageType = packageName+"/fin."+(MTNumber)+".2010";
                try {
                  api.getObject(messageType);
                } catch (Exception e) {
                  return null;
                }
          
                // The namespace prefix keeps the bare number, for example "imb202", even when
                // ".COV" was added to the definition name.
                addNameSpace(api.getNamespaces(), "urn:swift:xsd:fin."+(MTNumber)+".2010", "imb"+MTNumberOrig);
              
                return messageType;
              }   // end if

            }   // end if
            
            else
              return null;
            
          case 6:
            
            editView = (String) api.getSavedObject ("ComIbmDni:editorView");
    
            if (editView == null)
              return null;
          
            if (editView.equals("FormattedView")) {
              
              String MTNumber; 
              
                if (theMtText != null) {
                  try {
                    
                    // The search for block 1 starts at theMtNumberPos, so an earlier message in
                    // the same text is not picked up.
                    int start = theMtText.indexOf ("{1:",theMtNumberPos);
                    
                    if (start == -1)
                    return packageName+"/RetrievedMessageFailure";
                    
                    String messageCategory = "fin";
                    
                    // An application identifier of 'A' right after "{1:" marks a GPA message. Any
                    // other character is taken as FIN.
                    if (theMtText.charAt (start+3) == 'A')
                      messageCategory = "gpa";
                    
                    start = theMtText.indexOf ("{2:",theMtNumberPos);
                    
                    // The three characters after "{2:" plus the I/O flag are the MT number. For
                    // "{2:I103BANK...}", start+4 to start+7 gives "103".
                    MTNumber = theMtText.substring (start+4,start+7);
                                         
                    // Skips past the closing brace of block 2. When block 3 follows, its end is
                    // found by the first "}}", because block 3 holds nested tag braces that close
                    // together with the block itself.
                    int endOfTag = theMtText.indexOf ('}',start)+1;
                    
                    if (theMtText.substring (endOfTag, endOfTag+3).equals ("{3:"))
                      endOfTag = theMtText.indexOf ("}}",endOfTag)+2;
                    
                    // A block 4 that opens with "{421" is treated as a failed retrieval rather
                    // than as a message to identify.
                    if (theMtText.substring (endOfTag, endOfTag+4).equals ("{421"))
                      return packageName+"/RetrievedMessageFailure"; 
                    
                    if (MTNumber.equals ("102") && theMtText.indexOf ("{119:STP",theMtNumberPos) != -1) 
                      MTNumber = MTNumber+".STP";
                    
                    if (MTNumber.equals ("103")) {
                      if (theMtText.indexOf ("{119:STP",theMtNumberPos) != -1) 
                        MTNumber = MTNumber+".STP";
      
                      // The REMIT check runs after the STP check and appends to the result of it,
                      // so text that holds both tags gives "103.STP.REMIT".
                      if (theMtText.indexOf ("{119:REMIT",theMtNumberPos) != -1) 
                        MTNumber = MTNumber+".REMIT";
                    }
                    
                    if ((MTNumber.equals ("202") || MTNumber.equals ("205")) && theMtText.indexOf ("{119:COV",theMtNumberPos) != -1) 
                      MTNumber = MTNumber+".COV";
                    
                    if (MTNumber.equals ("574")) {
                      if (theMtText.indexOf ("{119:IRSLST",theMtNumberPos) != -1) 
                        MTNumber = MTNumber+".IRSLST";
                    
                      // The W8BENO check likewise appends after IRSLST, so both tags together give
                      // "574.IRSLST.W8BENO".
                      if (theMtText.indexOf ("{119:W8BENO",theMtNumberPos) != -1) 
                        MTNumber = MTNumber+".W8BENO";
                    }
                    
                    // The definition name is built as category, number, then "2010". For example
                    // "fin" and "103.STP" give packageName+"/fin.103.STP.2010".
                    String messageType = packageName+"/"+messageCategory+"."+(MTNumber)+".2010";
                    
                    try {
                      // Only a definition that loads is accepted. Any failure falls back to the
                      // RetrievedMessageFailure screen, not to an error.
                      api.getObject(messageType);
                    } catch (Exception e) {
                      return packageName+"/RetrievedMessageFailure";
                    }
  
                    // The imbedded namespace is registered under the prefix "imb" plus the number
                    // with its suffix, for example "imb103.STP".
                    addNameSpace(api.getNamespaces (), "urn:swift:xsd:"+messageCategory+"."+(MTNumber)+".2010", "imb"+MTNumber);
                    
                    if (messageCategory.equals("gpa")){
                        return packageName+"/GpaMessage";
                    }
                    
                    return packageName+"/FinMessage";
                    
                  } catch (Exception e) {
                    // Invalid MT number
                    return packageName+"/RetrievedMessageFailure";
      			  }
                } else {
                    //XML version
                    List list1 = api.getNamesOfChildNodes(theFullName);
                    
                    if (list1.size() == 0) {
                        
                        if (theXmlText != null) {
                            String messageCategory;
          
                            // The result of this call is discarded, so the line has no effect.
                            theFullName.lastIndexOf("/");
      
                            String name3 = "RetrievedMessage";
                            if (theNodeName.equals("096"))
                                name3 = "OriginalMessage";
                            try {
                                // Counts how often the retrieved-message element occurs in the
                                // path. This is the nesting depth used to find the matching
                                // occurrence in the XML text.
                                int tagPos = theFullName.indexOf(name3);
                                int count = 0;
                                while (tagPos != -1) {
                                    tagPos = theFullName.indexOf(name3, tagPos + 1);
                                    ++count;
                                } // end while
                                
                                String xmlText = theXmlText;
                                int tagPosXml = 0;
                                // Walks forward to the count-th occurrence of the same name in the
                                // XML text. If there are fewer occurrences, tagPosXml stays -1 and
                                // the loop stops.
                                for (int i = 1; i <= count && tagPosXml != -1; ++i) {
                                    tagPosXml = xmlText.indexOf(name3, tagPosXml + 1);
                                }   // end for
                          
                                int slash = xmlText.indexOf ("/",tagPosXml+1);
                          
                                // Fixed offsets from the first slash after the tag are read as the
                                // category and the number, which relies on the exact layout of the
                                // namespace URI. Any mismatch throws and ends in
                                // RetrievedMessageFailure.
                                messageCategory = xmlText.substring(slash+22,slash+25);
                                MTNumber = xmlText.substring(slash+26, xmlText.indexOf(".2010", slash+2));
                          
                                String messageType = packageName+"/"+messageCategory+"."+(MTNumber)+".2010";
                                
                                try {
                                    api.getObject(messageType);
                                } catch (Exception e) {
                                    return packageName+"/RetrievedMessageFailure";
                                }
                                 
                                addNameSpace(api.getNamespaces (), "urn:swift:xsd:"+messageCategory+"."+(MTNumber)+".2010", "imb"+MTNumber);
                                                            
                                if (messageCategory.equals("gpa")){
                                    return packageName+"/GpaMessage";
                                }
                                
                                return packageName+"/FinMessage";
                                
                            } catch (Exception e) {
                                return packageName+"/RetrievedMessageFailure";
                            }
                        } else {
                            return null;
                        }
                    } else {
                        
                        // When a child node already exists, its local name after the last ':'
                        // names the definition, so no text needs to be parsed.
                        String childName = (String) list1.get(0);
                        
                        if (childName.indexOf ("RetrievedMessageFailure") != -1)
                            return packageName+"/RetrievedMessageFailure";
                        
                        int pos=childName.lastIndexOf(':');
                        return packageName+"/"+childName.substring(pos+1, childName.length());
                    }
                }                
            } else
              return null;
     }// end switch
    return super.identifyImbeddedMessageName(theCallKey, theNodeName, theFullName, theMtText, theMtNumberPos, theXmlText);
  }
  
  
  /**
  * Determine if format view in enablement is supported.
  * @return True if Format view is supported.
  */
  public boolean isFormattedViewSupported() {
    
    return true;//As opposed to simple view
  }

  /**
   * Determine the format of a message.
   * @param theMessage The message text
   * @return SWIFTFIN if the message starts with a block 1, otherwise XML_BEAUTIFIED
   */
  public static String isPackageForMessage(String theMessage) {
    // Text that starts with block 1 "{1:" is treated as SWIFT FIN. Anything else, including text
    // shorter than 3 characters, is treated as beautified XML.
    if (theMessage.length() >= 3 && theMessage.substring(0, 3).equals("{1:"))
      return Swift_Text_View_Name;
    
    return "XML_BEAUTIFIED";
  }

  /**
   * Determine if the message being edited is Retype by looking for known 
   * retype fields.
   * 
   * @param theXml - The path to be checked
   * 
   * @return true if the message is a Retype message
   * @throws LocException
   */
  public boolean isRetype(String theXml) throws LocException{
      
      StringBuilder testString = new StringBuilder(theXml);
      
      //Remove any instance numbering to simplify the evaluation
      int start = testString.indexOf("[");
      // Removes every bracketed index, so "F32A[2]/Amount" is tested as "F32A/Amount". An
      // unmatched '[' makes end -1 and delete throws.
      while (start != -1){
         int end = testString.indexOf("]", start);
         testString.delete(start, end+1);
         start = testString.indexOf("[");
      }
      
      String testString2 = testString.toString();
      
      //Check any fields that are always retype
      return 
      ( testString2.indexOf("F13K") != -1 && testString2.indexOf("Quantity") != -1 ) ||
      testString2.indexOf("F19") != -1   || 
      testString2.indexOf("F19A") != -1  || 
      testString2.indexOf("F19B") != -1  || 
      testString2.indexOf("F32A") != -1  || 
      testString2.indexOf("F32B") != -1  || 
      testString2.indexOf("F32C") != -1  || 
      testString2.indexOf("F32D") != -1  || 
      testString2.indexOf("F32E") != -1  || 
      testString2.indexOf("F32F") != -1  || 
      testString2.indexOf("F32G") != -1  || 
      testString2.indexOf("F32H") != -1  || 
      testString2.indexOf("F32J") != -1  || 
      (testString2.indexOf("F32K") != -1 && testString2.indexOf("Currency") != -1 ) ||
      (testString2.indexOf("F32K") != -1 && testString2.indexOf("Amount") != -1 ) ||
      testString2.indexOf("F32M") != -1  || 
      testString2.indexOf("F32N") != -1  || 
      testString2.indexOf("F32P") != -1  || 
      testString2.indexOf("F32R") != -1  || 
      testString2.indexOf("F32U") != -1  || 
      testString2.indexOf("F33A") != -1  || 
      testString2.indexOf("F33B") != -1  || 
      testString2.indexOf("F33C") != -1  || 
      testString2.indexOf("F33D") != -1  || 
      testString2.indexOf("F33E") != -1  || 
      testString2.indexOf("F33F") != -1  || 
      testString2.indexOf("F33G") != -1  || 
      testString2.indexOf("F33J") != -1  || 
      (testString2.indexOf("F33K") != -1 && testString2.indexOf("Currency") != -1 ) ||
      (testString2.indexOf("F33K") != -1 && testString2.indexOf("Amount") != -1 ) ||
      testString2.indexOf("F33N") != -1  || 
      testString2.indexOf("F33P") != -1  || 
      testString2.indexOf("F33R") != -1  || 
      testString2.indexOf("F33S") != -1  || 
      testString2.indexOf("F33T") != -1  || 
      testString2.indexOf("F34A") != -1  || 
      testString2.indexOf("F34B") != -1  || 
      testString2.indexOf("F34E") != -1  || 
      testString2.indexOf("F34F") != -1  || 
      testString2.indexOf("F34J") != -1  || 
      testString2.indexOf("F34N") != -1  || 
      testString2.indexOf("F34P") != -1  || 
      testString2.indexOf("F34R") != -1  || 
      (testString2.indexOf("F35A") != -1 && testString2.indexOf("Quantity") != -1 ) ||
      testString2.indexOf("F35H") != -1  || 
      (testString2.indexOf("F35N") != -1 && testString2.indexOf("Quantity") != -1) ||
      (testString2.indexOf("F35S") != -1 && testString2.indexOf("Quantity") != -1) ||
      (testString2.indexOf("F35U") != -1 && testString2.indexOf("Currency") != -1) ||
      (testString2.indexOf("F35U") != -1 && testString2.indexOf("Price") != -1 ) ||
      
      //F36 without any of F36A, F36B, F36C, F36E
      testString2.indexOf("F36") != -1 && testString2.indexOf("F36A") == -1 && testString2.indexOf("F36B") == -1 &&  testString2.indexOf("F36C") == -1 &&  testString2.indexOf("F36E") == -1 || 
      //
      // But other sub elements could be retype
      testString2.indexOf("F36A") != -1 ||
      (testString2.indexOf("F36B") != -1  && testString2.indexOf("Quantity") != -1 && testString2.indexOf("QuantityTypeCode") == -1 ) ||   
      (testString2.indexOf("F36E") != -1  && testString2.indexOf("Quantity") != -1 && testString2.indexOf("QuantityTypeCode") == -1 ) ||
        
      testString2.indexOf("F37G") != -1  || 
      testString2.indexOf("F37H") != -1  || 
      testString2.indexOf("F37K") != -1  || 
      testString2.indexOf("F37L") != -1  || 
      testString2.indexOf("F37M") != -1  || 
      testString2.indexOf("F37P") != -1  || 
      testString2.indexOf("F37R") != -1  || 
      testString2.indexOf("F37U") != -1  || 
      (testString2.indexOf("F39P") != -1 && testString2.indexOf("Currency") != -1 ) ||
      (testString2.indexOf("F39P") != -1 && testString2.indexOf("Amount") != -1 ) ||
      (testString2.indexOf("F61") != -1 && testString2.indexOf("Price") != -1 ) ||
      testString2.indexOf("F60F") != -1  || 
      testString2.indexOf("F60M") != -1  || 
      testString2.indexOf("F62F") != -1  || 
      testString2.indexOf("F62M") != -1  || 
      testString2.indexOf("F64") != -1  || 
      testString2.indexOf("F65") != -1  || 
      testString2.indexOf("F71F") != -1  || 
      testString2.indexOf("F71G") != -1  || 
      testString2.indexOf("F71H") != -1  || 
      testString2.indexOf("F71J") != -1  || 
      testString2.indexOf("F71K") != -1  || 
      (testString2.indexOf("F90B") != -1 && testString2.indexOf("CurrencyCode") != -1 ) ||
      (testString2.indexOf("F90B") != -1 && testString2.indexOf("Price") != -1 ) ||
      testString2.indexOf("F90C") != -1  || 
      testString2.indexOf("F90D") != -1  || 
      (testString2.indexOf("F90F") != -1 && testString2.indexOf("CurrencyCode") != -1) ||
      (testString2.indexOf("F90F") != -1 && testString2.indexOf("Amount") != -1 ) ||
      (testString2.indexOf("F90F") != -1 && testString2.indexOf("Quantity") != -1  && testString2.indexOf("QuantityTypeCode") == -1 ) ||
  
      (testString2.indexOf("F90J") != -1 && testString2.indexOf("CurrencyCode1") != -1 ) ||
      (testString2.indexOf("F90J") != -1 && testString2.indexOf("Amount1") != -1 ) ||
      (testString2.indexOf("F90J") != -1 && testString2.indexOf("CurrencyCode2") != -1 ) ||
      (testString2.indexOf("F90J") != -1 && testString2.indexOf("Amount2") != -1 ) ||
      testString2.indexOf("F92A") != -1  || 
      testString2.indexOf("F92B") != -1  || 
      testString2.indexOf("F92D") != -1  || 
      (testString2.indexOf("F92E") != -1  && testString2.indexOf("Sign") != -1) ||
      (testString2.indexOf("F92E") != -1  && testString2.indexOf("Rate") != -1) ||
      testString2.indexOf("F92F") != -1  || 
      (testString2.indexOf("F92J") != -1  && testString2.indexOf("CurrencyCode") != -1) ||
      (testString2.indexOf("F92J") != -1  && testString2.indexOf("Amount") != -1 ) ||
      testString2.indexOf("F92L") != -1  || 
      testString2.indexOf("F92N") != -1  || 
      
      (testString2.indexOf("F93B") != -1  && testString2.indexOf("Sign") != -1 ) ||
      (testString2.indexOf("F93B") != -1  && testString2.indexOf("Balance") != -1 ) ||
      (testString2.indexOf("F93C") != -1  && testString2.indexOf("Sign") != -1 ) ||
      (testString2.indexOf("F93C") != -1  && testString2.indexOf("Balance") != -1 ) ||
      (testString2.indexOf("F93D") != -1  && testString2.indexOf("Sign") != -1 ) ||
      (testString2.indexOf("F93D") != -1  && testString2.indexOf("Balance") != -1 );
      
    
  }

    public Namespaces setNamespaces(Namespaces theNamespaces) {
      
      // Namespaces queued in additionalNamespaces are added to the new set once, then the queue is
      // cleared.
      Namespaces namespaces = super.setNamespaces(theNamespaces);
      
      //Keep any namespaces added (e.g. imbNNN)
      List list = additionalNamespaces.getNamespaces();
      
      for (int i=0; i<list.size(); ++i) {
        Namespace namespace = (Namespace) list.get(i);
        namespaces.addNamespace(namespace);
      }
      
      list.clear ();
      
      return namespaces;
    }
    
  /**
   * Clean up any XPaths passed as error arguments by removing the screen
   * elements, first instance numbering and nodeless elements.
   * 
   * @param theError - the error to be resolved
   */
  public void tidyUpErrorArgument(ValidationError theError){
    Object[] args = theError.getArguments();
    if (args == null) return;
    
    for (int f=0; f<args.length; f++){
      
      if (args[f] instanceof String){
         String arg = (String)args[f]; 
         StringBuilder text = new StringBuilder(arg);
         
         //Remove all SWIFT Formatted Field junk
         int screenSet = text.indexOf("/screen:IBM");//IBM field
         // Each "/screen:IBM..." step is cut up to the next slash, or to the end when it is last.
         // "/a/screen:IBMF72/b" becomes "/a/b".
         while ( screenSet != -1 ){
           int firstSlash = text.indexOf("/", screenSet + 1);
           if (firstSlash == -1)
              text.delete(screenSet, text.length());
           else
              text.delete(screenSet, firstSlash);
           screenSet = text.indexOf("/screen:IBM");//IBM field;    
        }
        //SWIFT Field
        screenSet = text.indexOf("/screen:SWIFT");
        while ( screenSet != -1 ){
           int firstSlash = text.indexOf("/", screenSet + 1);
           if (firstSlash == -1)
              text.delete(screenSet, text.length());
           else
              text.delete(screenSet, firstSlash);
           screenSet = text.indexOf("/screen:SWIFT");    
        }
        
        //Remove instance numbering 
        if (!text.toString().equals("[1]")){
           int instanceNo = text.indexOf("[1]");
           while (instanceNo != -1 ){
              text.delete(instanceNo, instanceNo + 3);
              instanceNo = text.indexOf("[1]",instanceNo);
           }
        }
        
        //Remove any nodeless
        int nodelessPos = text.indexOf("nodeless::");
        while ( nodelessPos != -1 ){
           int firstSlash = text.indexOf("/",nodelessPos + 1);
           int lastPos = 0;
           if ( firstSlash == -1){
               // Removes "nodeless::" together with its step and the slash after it. A last step
               // loses only the 10-character prefix.
               lastPos = nodelessPos + 10;
           }else{
               lastPos = firstSlash + 1;
           }
           text.delete(nodelessPos, lastPos);
            nodelessPos = text.indexOf("nodeless::");
        }
        args[f] = text.toString();//Update the arguments
      }
    }
    // The SWIFT-specific cleaning runs before the superclass sees the arguments.
    super.tidyUpErrorArgument(theError);    
  }
  
/**
  * Determine if the supplied namespace is a recognised message type.
  * @param nameSpacedName Namespace to validate.
  * @return True if the message is a standard (known) message.
  */
public static boolean validMessageType(String nameSpacedName) {
        
   // Exact match against the 2010 namespaces. MT574 is valid only with its IRSLST or W8BENO
   // suffix.
   if (nameSpacedName.equals("urn:swift:xsd:gpa.009.2010") || // MT 009
   nameSpacedName.equals("urn:swift:xsd:gpa.015.2010") || // MT 015
   nameSpacedName.equals("urn:swift:xsd:gpa.020.2010") || // MT 020
   nameSpacedName.equals("urn:swift:xsd:gpa.021.2010") || // MT 021
   nameSpacedName.equals("urn:swift:xsd:gpa.022.2010") || // MT 022
   nameSpacedName.equals("urn:swift:xsd:gpa.023.2010") || // MT 023
   nameSpacedName.equals("urn:swift:xsd:gpa.031.2010") || // MT 031
   nameSpacedName.equals("urn:swift:xsd:gpa.032.2010") || // MT 032
   nameSpacedName.equals("urn:swift:xsd:gpa.036.2010") || // MT 036
   nameSpacedName.equals("urn:swift:xsd:gpa.037.2010") || // MT 037
   nameSpacedName.equals("urn:swift:xsd:gpa.041.2010") || // MT 041
   nameSpacedName.equals("urn:swift:xsd:gpa.042.2010") || // MT 042
   nameSpacedName.equals("urn:swift:xsd:gpa.043.2010") || // MT 043
   nameSpacedName.equals("urn:swift:xsd:gpa.045.2010") || // MT 045
   nameSpacedName.equals("urn:swift:xsd:gpa.047.2010") || // MT 047
   nameSpacedName.equals("urn:swift:xsd:gpa.049.2010") || // MT 049
   nameSpacedName.equals("urn:swift:xsd:gpa.051.2010") || // MT 051
   nameSpacedName.equals("urn:swift:xsd:gpa.052.2010") || // MT 052
   nameSpacedName.equals("urn:swift:xsd:gpa.056.2010") || // MT 056
   nameSpacedName.equals("urn:swift:xsd:gpa.057.2010") || // MT 057
   nameSpacedName.equals("urn:swift:xsd:gpa.061.2010") || // MT 061
   nameSpacedName.equals("urn:swift:xsd:gpa.062.2010") || // MT 062
   nameSpacedName.equals("urn:swift:xsd:gpa.063.2010") || // MT 063
   nameSpacedName.equals("urn:swift:xsd:gpa.065.2010") || // MT 065
   nameSpacedName.equals("urn:swift:xsd:gpa.067.2010") || // MT 067
   nameSpacedName.equals("urn:swift:xsd:gpa.069.2010") || // MT 069
   nameSpacedName.equals("urn:swift:xsd:gpa.072.2010") || // MT 072
   nameSpacedName.equals("urn:swift:xsd:gpa.074.2010") || // MT 074
   nameSpacedName.equals("urn:swift:xsd:gpa.077.2010") || // MT 077
   nameSpacedName.equals("urn:swift:xsd:gpa.081.2010") || // MT 081
   nameSpacedName.equals("urn:swift:xsd:gpa.090.2010") || // MT 090
   nameSpacedName.equals("urn:swift:xsd:gpa.092.2010") || // MT 092
   nameSpacedName.equals("urn:swift:xsd:gpa.094.2010") || // MT 094
   nameSpacedName.equals("urn:swift:xsd:fin.008.2010") || // MT 008
   nameSpacedName.equals("urn:swift:xsd:fin.010.2010") || // MT 010
   nameSpacedName.equals("urn:swift:xsd:fin.011.2010") || // MT 011
   nameSpacedName.equals("urn:swift:xsd:fin.012.2010") || // MT 012
   nameSpacedName.equals("urn:swift:xsd:fin.015.2010") || // MT 015
   nameSpacedName.equals("urn:swift:xsd:fin.019.2010") || // MT 019
   nameSpacedName.equals("urn:swift:xsd:fin.020.2010") || // MT 020
   nameSpacedName.equals("urn:swift:xsd:fin.021.2010") || // MT 021
   nameSpacedName.equals("urn:swift:xsd:fin.022.2010") || // MT 022
   nameSpacedName.equals("urn:swift:xsd:fin.023.2010") || // MT 023
   nameSpacedName.equals("urn:swift:xsd:fin.024.2010") || // MT 024
   nameSpacedName.equals("urn:swift:xsd:fin.025.2010") || // MT 025
   nameSpacedName.equals("urn:swift:xsd:fin.028.2010") || // MT 028
   nameSpacedName.equals("urn:swift:xsd:fin.029.2010") || // MT 029
   nameSpacedName.equals("urn:swift:xsd:fin.031.2010") || // MT 031
   nameSpacedName.equals("urn:swift:xsd:fin.032.2010") || // MT 032
   nameSpacedName.equals("urn:swift:xsd:fin.035.2010") || // MT 035
   nameSpacedName.equals("urn:swift:xsd:fin.037.2010") || // MT 037
   nameSpacedName.equals("urn:swift:xsd:fin.041.2010") || // MT 041
   nameSpacedName.equals("urn:swift:xsd:fin.044.2010") || // MT 044
   nameSpacedName.equals("urn:swift:xsd:fin.045.2010") || // MT 045
   nameSpacedName.equals("urn:swift:xsd:fin.046.2010") || // MT 046
   nameSpacedName.equals("urn:swift:xsd:fin.048.2010") || // MT 048
   nameSpacedName.equals("urn:swift:xsd:fin.049.2010") || // MT 049
   nameSpacedName.equals("urn:swift:xsd:fin.051.2010") || // MT 051
   nameSpacedName.equals("urn:swift:xsd:fin.052.2010") || // MT 052
   nameSpacedName.equals("urn:swift:xsd:fin.055.2010") || // MT 055
   nameSpacedName.equals("urn:swift:xsd:fin.057.2010") || // MT 057
   nameSpacedName.equals("urn:swift:xsd:fin.061.2010") || // MT 061
   nameSpacedName.equals("urn:swift:xsd:fin.064.2010") || // MT 064
   nameSpacedName.equals("urn:swift:xsd:fin.065.2010") || // MT 065
   nameSpacedName.equals("urn:swift:xsd:fin.066.2010") || // MT 066
   nameSpacedName.equals("urn:swift:xsd:fin.068.2010") || // MT 068
   nameSpacedName.equals("urn:swift:xsd:fin.069.2010") || // MT 069
   nameSpacedName.equals("urn:swift:xsd:fin.073.2010") || // MT 073
   nameSpacedName.equals("urn:swift:xsd:fin.074.2010") || // MT 074
   nameSpacedName.equals("urn:swift:xsd:fin.081.2010") || // MT 081
   nameSpacedName.equals("urn:swift:xsd:fin.082.2010") || // MT 082
   nameSpacedName.equals("urn:swift:xsd:fin.083.2010") || // MT 083
   nameSpacedName.equals("urn:swift:xsd:fin.090.2010") || // MT 090
   nameSpacedName.equals("urn:swift:xsd:fin.092.2010") || // MT 092
   nameSpacedName.equals("urn:swift:xsd:fin.094.2010") || // MT 094
   nameSpacedName.equals("urn:swift:xsd:fin.096.2010") || // MT 096
   nameSpacedName.equals("urn:swift:xsd:fin.097.2010") || // MT 097
   nameSpacedName.equals("urn:swift:xsd:fin.101.2010") || // MT 101
   nameSpacedName.equals("urn:swift:xsd:fin.102.2010") || // MT 102
   nameSpacedName.equals("urn:swift:xsd:fin.102.STP.2010") || // MT 102
   nameSpacedName.equals("urn:swift:xsd:fin.103.2010") || // MT 103
   nameSpacedName.equals("urn:swift:xsd:fin.103.STP.2010") || // MT 103
   nameSpacedName.equals("urn:swift:xsd:fin.103.REMIT.2010") || // MT 103
   nameSpacedName.equals("urn:swift:xsd:fin.104.2010") || // MT 104
   nameSpacedName.equals("urn:swift:xsd:fin.105.2010") || // MT 105
   nameSpacedName.equals("urn:swift:xsd:fin.107.2010") || // MT 107
   nameSpacedName.equals("urn:swift:xsd:fin.110.2010") || // MT 110
   nameSpacedName.equals("urn:swift:xsd:fin.111.2010") || // MT 111
   nameSpacedName.equals("urn:swift:xsd:fin.112.2010") || // MT 112
   nameSpacedName.equals("urn:swift:xsd:fin.190.2010") || // MT 190
   nameSpacedName.equals("urn:swift:xsd:fin.191.2010") || // MT 191
   nameSpacedName.equals("urn:swift:xsd:fin.192.2010") || // MT 192
   nameSpacedName.equals("urn:swift:xsd:fin.195.2010") || // MT 195
   nameSpacedName.equals("urn:swift:xsd:fin.196.2010") || // MT 196
   nameSpacedName.equals("urn:swift:xsd:fin.198.2010") || // MT 198
   nameSpacedName.equals("urn:swift:xsd:fin.199.2010") || // MT 199
   nameSpacedName.equals("urn:swift:xsd:fin.200.2010") || // MT 200
   nameSpacedName.equals("urn:swift:xsd:fin.201.2010") || // MT 201
   nameSpacedName.equals("urn:swift:xsd:fin.202.2010") || // MT 202
   nameSpacedName.equals("urn:swift:xsd:fin.202.COV.2010") || // MT 202
   nameSpacedName.equals("urn:swift:xsd:fin.203.2010") || // MT 203
   nameSpacedName.equals("urn:swift:xsd:fin.204.2010") || // MT 204
   nameSpacedName.equals("urn:swift:xsd:fin.205.2010") || // MT 205
   nameSpacedName.equals("urn:swift:xsd:fin.205.COV.2010") || // MT 205
   nameSpacedName.equals("urn:swift:xsd:fin.207.2010") || // MT 207
   nameSpacedName.equals("urn:swift:xsd:fin.210.2010") || // MT 210
   nameSpacedName.equals("urn:swift:xsd:fin.256.2010") || // MT 256
   nameSpacedName.equals("urn:swift:xsd:fin.290.2010") || // MT 290
   nameSpacedName.equals("urn:swift:xsd:fin.291.2010") || // MT 291
   nameSpacedName.equals("urn:swift:xsd:fin.292.2010") || // MT 292
   nameSpacedName.equals("urn:swift:xsd:fin.295.2010") || // MT 295
   nameSpacedName.equals("urn:swift:xsd:fin.296.2010") || // MT 296
   nameSpacedName.equals("urn:swift:xsd:fin.298.2010") || // MT 298
   nameSpacedName.equals("urn:swift:xsd:fin.299.2010") || // MT 299
   nameSpacedName.equals("urn:swift:xsd:fin.300.2010") || // MT 300
   nameSpacedName.equals("urn:swift:xsd:fin.303.2010") || // MT 303
   nameSpacedName.equals("urn:swift:xsd:fin.304.2010") || // MT 304
   nameSpacedName.equals("urn:swift:xsd:fin.305.2010") || // MT 305
   nameSpacedName.equals("urn:swift:xsd:fin.306.2010") || // MT 306
   nameSpacedName.equals("urn:swift:xsd:fin.307.2010") || // MT 307
   nameSpacedName.equals("urn:swift:xsd:fin.320.2010") || // MT 320
   nameSpacedName.equals("urn:swift:xsd:fin.321.2010") || // MT 321
   nameSpacedName.equals("urn:swift:xsd:fin.330.2010") || // MT 330
   nameSpacedName.equals("urn:swift:xsd:fin.340.2010") || // MT 340
   nameSpacedName.equals("urn:swift:xsd:fin.341.2010") || // MT 341
   nameSpacedName.equals("urn:swift:xsd:fin.350.2010") || // MT 350
   nameSpacedName.equals("urn:swift:xsd:fin.360.2010") || // MT 360
   nameSpacedName.equals("urn:swift:xsd:fin.361.2010") || // MT 361
   nameSpacedName.equals("urn:swift:xsd:fin.362.2010") || // MT 362
   nameSpacedName.equals("urn:swift:xsd:fin.364.2010") || // MT 364
   nameSpacedName.equals("urn:swift:xsd:fin.365.2010") || // MT 365
   nameSpacedName.equals("urn:swift:xsd:fin.380.2010") || // MT 380
   nameSpacedName.equals("urn:swift:xsd:fin.381.2010") || // MT 381
   nameSpacedName.equals("urn:swift:xsd:fin.390.2010") || // MT 390
   nameSpacedName.equals("urn:swift:xsd:fin.391.2010") || // MT 391
   nameSpacedName.equals("urn:swift:xsd:fin.392.2010") || // MT 392
   nameSpacedName.equals("urn:swift:xsd:fin.395.2010") || // MT 395
   nameSpacedName.equals("urn:swift:xsd:fin.396.2010") || // MT 396
   nameSpacedName.equals("urn:swift:xsd:fin.398.2010") || // MT 398
   nameSpacedName.equals("urn:swift:xsd:fin.399.2010") || // MT 399
   nameSpacedName.equals("urn:swift:xsd:fin.400.2010") || // MT 400
   nameSpacedName.equals("urn:swift:xsd:fin.405.2010") || // MT 405
   nameSpacedName.equals("urn:swift:xsd:fin.410.2010") || // MT 410
   nameSpacedName.equals("urn:swift:xsd:fin.412.2010") || // MT 412
   nameSpacedName.equals("urn:swift:xsd:fin.416.2010") || // MT 416
   nameSpacedName.equals("urn:swift:xsd:fin.420.2010") || // MT 420
   nameSpacedName.equals("urn:swift:xsd:fin.422.2010") || // MT 422
   nameSpacedName.equals("urn:swift:xsd:fin.430.2010") || // MT 430
   nameSpacedName.equals("urn:swift:xsd:fin.450.2010") || // MT 450
   nameSpacedName.equals("urn:swift:xsd:fin.455.2010") || // MT 455
   nameSpacedName.equals("urn:swift:xsd:fin.456.2010") || // MT 456
   nameSpacedName.equals("urn:swift:xsd:fin.490.2010") || // MT 490
   nameSpacedName.equals("urn:swift:xsd:fin.491.2010") || // MT 491
   nameSpacedName.equals("urn:swift:xsd:fin.492.2010") || // MT 492
   nameSpacedName.equals("urn:swift:xsd:fin.495.2010") || // MT 495
   nameSpacedName.equals("urn:swift:xsd:fin.496.2010") || // MT 496
   nameSpacedName.equals("urn:swift:xsd:fin.498.2010") || // MT 498
   nameSpacedName.equals("urn:swift:xsd:fin.499.2010") || // MT 499
   nameSpacedName.equals("urn:swift:xsd:fin.500.2010") || // MT 500
   nameSpacedName.equals("urn:swift:xsd:fin.501.2010") || // MT 501
   nameSpacedName.equals("urn:swift:xsd:fin.502.2010") || // MT 502
   nameSpacedName.equals("urn:swift:xsd:fin.503.2010") || // MT 503
   nameSpacedName.equals("urn:swift:xsd:fin.504.2010") || // MT 504
   nameSpacedName.equals("urn:swift:xsd:fin.505.2010") || // MT 505
   nameSpacedName.equals("urn:swift:xsd:fin.506.2010") || // MT 506
   nameSpacedName.equals("urn:swift:xsd:fin.507.2010") || // MT 507
   nameSpacedName.equals("urn:swift:xsd:fin.508.2010") || // MT 508
   nameSpacedName.equals("urn:swift:xsd:fin.509.2010") || // MT 509
   nameSpacedName.equals("urn:swift:xsd:fin.510.2010") || // MT 510
   nameSpacedName.equals("urn:swift:xsd:fin.513.2010") || // MT 513
   nameSpacedName.equals("urn:swift:xsd:fin.514.2010") || // MT 514
   nameSpacedName.equals("urn:swift:xsd:fin.515.2010") || // MT 515
   nameSpacedName.equals("urn:swift:xsd:fin.516.2010") || // MT 516
   nameSpacedName.equals("urn:swift:xsd:fin.517.2010") || // MT 517
   nameSpacedName.equals("urn:swift:xsd:fin.518.2010") || // MT 518
   nameSpacedName.equals("urn:swift:xsd:fin.519.2010") || // MT 519
   nameSpacedName.equals("urn:swift:xsd:fin.524.2010") || // MT 524
   nameSpacedName.equals("urn:swift:xsd:fin.526.2010") || // MT 526
   nameSpacedName.equals("urn:swift:xsd:fin.527.2010") || // MT 527
   nameSpacedName.equals("urn:swift:xsd:fin.528.2010") || // MT 528
   nameSpacedName.equals("urn:swift:xsd:fin.529.2010") || // MT 529
   nameSpacedName.equals("urn:swift:xsd:fin.530.2010") || // MT 530
   nameSpacedName.equals("urn:swift:xsd:fin.535.2010") || // MT 535
   nameSpacedName.equals("urn:swift:xsd:fin.536.2010") || // MT 536
   nameSpacedName.equals("urn:swift:xsd:fin.537.2010") || // MT 537
   nameSpacedName.equals("urn:swift:xsd:fin.538.2010") || // MT 538
   nameSpacedName.equals("urn:swift:xsd:fin.540.2010") || // MT 540
   nameSpacedName.equals("urn:swift:xsd:fin.541.2010") || // MT 541
   nameSpacedName.equals("urn:swift:xsd:fin.542.2010") || // MT 542
   nameSpacedName.equals("urn:swift:xsd:fin.543.2010") || // MT 543
   nameSpacedName.equals("urn:swift:xsd:fin.544.2010") || // MT 544
   nameSpacedName.equals("urn:swift:xsd:fin.545.2010") || // MT 545
   nameSpacedName.equals("urn:swift:xsd:fin.546.2010") || // MT 546
   nameSpacedName.equals("urn:swift:xsd:fin.547.2010") || // MT 547
   nameSpacedName.equals("urn:swift:xsd:fin.548.2010") || // MT 548
   nameSpacedName.equals("urn:swift:xsd:fin.549.2010") || // MT 549
   nameSpacedName.equals("urn:swift:xsd:fin.558.2010") || // MT 558
   nameSpacedName.equals("urn:swift:xsd:fin.559.2010") || // MT 559
   nameSpacedName.equals("urn:swift:xsd:fin.564.2010") || // MT 564
   nameSpacedName.equals("urn:swift:xsd:fin.565.2010") || // MT 565
   nameSpacedName.equals("urn:swift:xsd:fin.566.2010") || // MT 566
   nameSpacedName.equals("urn:swift:xsd:fin.567.2010") || // MT 567
   nameSpacedName.equals("urn:swift:xsd:fin.568.2010") || // MT 568
   nameSpacedName.equals("urn:swift:xsd:fin.569.2010") || // MT 569
   nameSpacedName.equals("urn:swift:xsd:fin.574.IRSLST.2010") || // MT 574
   nameSpacedName.equals("urn:swift:xsd:fin.574.W8BENO.2010") || // MT 574
   nameSpacedName.equals("urn:swift:xsd:fin.575.2010") || // MT 575
   nameSpacedName.equals("urn:swift:xsd:fin.576.2010") || // MT 576
   nameSpacedName.equals("urn:swift:xsd:fin.577.2010") || // MT 577
   nameSpacedName.equals("urn:swift:xsd:fin.578.2010") || // MT 578
   nameSpacedName.equals("urn:swift:xsd:fin.579.2010") || // MT 579
   nameSpacedName.equals("urn:swift:xsd:fin.581.2010") || // MT 581
   nameSpacedName.equals("urn:swift:xsd:fin.582.2010") || // MT 582
   nameSpacedName.equals("urn:swift:xsd:fin.584.2010") || // MT 584
   nameSpacedName.equals("urn:swift:xsd:fin.586.2010") || // MT 586
   nameSpacedName.equals("urn:swift:xsd:fin.587.2010") || // MT 587
   nameSpacedName.equals("urn:swift:xsd:fin.588.2010") || // MT 588
   nameSpacedName.equals("urn:swift:xsd:fin.589.2010") || // MT 589
   nameSpacedName.equals("urn:swift:xsd:fin.590.2010") || // MT 590
   nameSpacedName.equals("urn:swift:xsd:fin.591.2010") || // MT 591
   nameSpacedName.equals("urn:swift:xsd:fin.592.2010") || // MT 592
   nameSpacedName.equals("urn:swift:xsd:fin.595.2010") || // MT 595
   nameSpacedName.equals("urn:swift:xsd:fin.596.2010") || // MT 596
   nameSpacedName.equals("urn:swift:xsd:fin.598.2010") || // MT 598
   nameSpacedName.equals("urn:swift:xsd:fin.599.2010") || // MT 599
   nameSpacedName.equals("urn:swift:xsd:fin.600.2010") || // MT 600
   nameSpacedName.equals("urn:swift:xsd:fin.601.2010") || // MT 601
   nameSpacedName.equals("urn:swift:xsd:fin.604.2010") || // MT 604
   nameSpacedName.equals("urn:swift:xsd:fin.605.2010") || // MT 605
   nameSpacedName.equals("urn:swift:xsd:fin.606.2010") || // MT 606
   nameSpacedName.equals("urn:swift:xsd:fin.607.2010") || // MT 607
   nameSpacedName.equals("urn:swift:xsd:fin.608.2010") || // MT 608
   nameSpacedName.equals("urn:swift:xsd:fin.609.2010") || // MT 609
   nameSpacedName.equals("urn:swift:xsd:fin.620.2010") || // MT 620
   nameSpacedName.equals("urn:swift:xsd:fin.643.2010") || // MT 643
   nameSpacedName.equals("urn:swift:xsd:fin.644.2010") || // MT 644
   nameSpacedName.equals("urn:swift:xsd:fin.646.2010") || // MT 646
   nameSpacedName.equals("urn:swift:xsd:fin.649.2010") || // MT 649
   nameSpacedName.equals("urn:swift:xsd:fin.690.2010") || // MT 690
   nameSpacedName.equals("urn:swift:xsd:fin.691.2010") || // MT 691
   nameSpacedName.equals("urn:swift:xsd:fin.692.2010") || // MT 692
   nameSpacedName.equals("urn:swift:xsd:fin.695.2010") || // MT 695
   nameSpacedName.equals("urn:swift:xsd:fin.696.2010") || // MT 696
   nameSpacedName.equals("urn:swift:xsd:fin.698.2010") || // MT 698
   nameSpacedName.equals("urn:swift:xsd:fin.699.2010") || // MT 699
   nameSpacedName.equals("urn:swift:xsd:fin.700.2010") || // MT 700
   nameSpacedName.equals("urn:swift:xsd:fin.701.2010") || // MT 701
   nameSpacedName.equals("urn:swift:xsd:fin.705.2010") || // MT 705
   nameSpacedName.equals("urn:swift:xsd:fin.707.2010") || // MT 707
   nameSpacedName.equals("urn:swift:xsd:fin.710.2010") || // MT 710
   nameSpacedName.equals("urn:swift:xsd:fin.711.2010") || // MT 711
   nameSpacedName.equals("urn:swift:xsd:fin.720.2010") || // MT 720
   nameSpacedName.equals("urn:swift:xsd:fin.721.2010") || // MT 721
   nameSpacedName.equals("urn:swift:xsd:fin.730.2010") || // MT 730
   nameSpacedName.equals("urn:swift:xsd:fin.732.2010") || // MT 732
   nameSpacedName.equals("urn:swift:xsd:fin.734.2010") || // MT 734
   nameSpacedName.equals("urn:swift:xsd:fin.740.2010") || // MT 740
   nameSpacedName.equals("urn:swift:xsd:fin.742.2010") || // MT 742
   nameSpacedName.equals("urn:swift:xsd:fin.747.2010") || // MT 747
   nameSpacedName.equals("urn:swift:xsd:fin.750.2010") || // MT 750
   nameSpacedName.equals("urn:swift:xsd:fin.752.2010") || // MT 752
   nameSpacedName.equals("urn:swift:xsd:fin.754.2010") || // MT 754
   nameSpacedName.equals("urn:swift:xsd:fin.756.2010") || // MT 756
   nameSpacedName.equals("urn:swift:xsd:fin.760.2010") || // MT 760
   nameSpacedName.equals("urn:swift:xsd:fin.767.2010") || // MT 767
   nameSpacedName.equals("urn:swift:xsd:fin.768.2010") || // MT 768
   nameSpacedName.equals("urn:swift:xsd:fin.769.2010") || // MT 769
   nameSpacedName.equals("urn:swift:xsd:fin.790.2010") || // MT 790
   nameSpacedName.equals("urn:swift:xsd:fin.791.2010") || // MT 791
   nameSpacedName.equals("urn:swift:xsd:fin.792.2010") || // MT 792
   nameSpacedName.equals("urn:swift:xsd:fin.795.2010") || // MT 795
   nameSpacedName.equals("urn:swift:xsd:fin.796.2010") || // MT 796
   nameSpacedName.equals("urn:swift:xsd:fin.798.2010") || // MT 798
   nameSpacedName.equals("urn:swift:xsd:fin.799.2010") || // MT 799
   nameSpacedName.equals("urn:swift:xsd:fin.800.2010") || // MT 800
   nameSpacedName.equals("urn:swift:xsd:fin.801.2010") || // MT 801
   nameSpacedName.equals("urn:swift:xsd:fin.802.2010") || // MT 802
   nameSpacedName.equals("urn:swift:xsd:fin.824.2010") || // MT 824
   nameSpacedName.equals("urn:swift:xsd:fin.890.2010") || // MT 890
   nameSpacedName.equals("urn:swift:xsd:fin.891.2010") || // MT 891
   nameSpacedName.equals("urn:swift:xsd:fin.892.2010") || // MT 892
   nameSpacedName.equals("urn:swift:xsd:fin.895.2010") || // MT 895
   nameSpacedName.equals("urn:swift:xsd:fin.896.2010") || // MT 896
   nameSpacedName.equals("urn:swift:xsd:fin.898.2010") || // MT 898
   nameSpacedName.equals("urn:swift:xsd:fin.899.2010") || // MT 899
   nameSpacedName.equals("urn:swift:xsd:fin.900.2010") || // MT 900
   nameSpacedName.equals("urn:swift:xsd:fin.910.2010") || // MT 910
   nameSpacedName.equals("urn:swift:xsd:fin.920.2010") || // MT 920
   nameSpacedName.equals("urn:swift:xsd:fin.935.2010") || // MT 935
   nameSpacedName.equals("urn:swift:xsd:fin.940.2010") || // MT 940
   nameSpacedName.equals("urn:swift:xsd:fin.941.2010") || // MT 941
   nameSpacedName.equals("urn:swift:xsd:fin.942.2010") || // MT 942
   nameSpacedName.equals("urn:swift:xsd:fin.950.2010") || // MT 950
   nameSpacedName.equals("urn:swift:xsd:fin.970.2010") || // MT 970
   nameSpacedName.equals("urn:swift:xsd:fin.971.2010") || // MT 971
   nameSpacedName.equals("urn:swift:xsd:fin.972.2010") || // MT 972
   nameSpacedName.equals("urn:swift:xsd:fin.973.2010") || // MT 973
   nameSpacedName.equals("urn:swift:xsd:fin.985.2010") || // MT 985
   nameSpacedName.equals("urn:swift:xsd:fin.986.2010") || // MT 986
   nameSpacedName.equals("urn:swift:xsd:fin.990.2010") || // MT 990
   nameSpacedName.equals("urn:swift:xsd:fin.991.2010") || // MT 991
   nameSpacedName.equals("urn:swift:xsd:fin.992.2010") || // MT 992
   nameSpacedName.equals("urn:swift:xsd:fin.995.2010") || // MT 995
   nameSpacedName.equals("urn:swift:xsd:fin.996.2010") || // MT 996
   nameSpacedName.equals("urn:swift:xsd:fin.998.2010") || // MT 998
   nameSpacedName.equals("urn:swift:xsd:fin.999.2010"))   // MT 999
      return  true;
    
    return false;
    
  }
  
  
}
