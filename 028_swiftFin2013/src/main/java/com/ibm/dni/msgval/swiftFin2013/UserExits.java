/*
 * Adapts a general message editing and validation framework to FIN and GPA messages of the 2013
 * library by overriding its numbered user exits. The framework passes an exit number and control
 * data; most methods switch on that number, handle their own cases and hand the rest to the
 * superclass, while several pass the shared api and packageName to helper classes. State lives in
 * api: saved objects such as the editor view, the sender address and the F77E reference, plus a
 * namespace table. defaultSetting and the embedded-message lookups register prefixes in that
 * table, and getMtNameSpace, getFingerPrint and identifyImbeddedMessageName read them back.
 */
package com.ibm.dni.msgval.swiftFin2013;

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
 * One instance is built per exit library. The constructor must finish loading the character-set
 * titles before characterSetGetTitle is called, because those fields are only set there.
 */
public class UserExits extends MessageEditingAndValidationUserExits {
  /**
   * Each accepted character appears once; characterSetCheck looks every input character up here
   * with indexOf. Lower-case letters are included, unlike SWIFTUPPER.
   */
  private final static String SWIFT      = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  /**
   * Same as SWIFT but with no lower-case letters, so mixed-case input fails characterSetCheck.
   */
  private final static String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  /**
   * A wider set that includes carriage return and line feed, so multi-line text can pass
   * characterSetCheck without splitting it into lines first.
   */
  private final static String SWIFTZ     = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";
  
  /**
   * Display titles for the three local sets, read from the Literals bundle in the constructor and
   * returned by characterSetGetTitle.
   */
  private String CharacterSet_SWIFT;
  private String CharacterSet_SWIFTUPPER;
  private String CharacterSet_SWIFTZ;

  public static final String envelopeNameSpace        = "urn:swift:xsd:fin.envelope.2013";
  public static final String extensionNameSpace       = "urn:ibm:xsd:fin.envelope.extension.2013";
  public static final String screenNameSpace          = "urn:ibm:xsd:screen.2013";
  /**
   * Key of the saved object that defaultSetting reads to fill Block1/LogicalTerminalAddress. When
   * nothing is saved under it, that element is not written.
   */
  private static final String SenderLT_Key            = "ComIbmDni:swiftfin:SenderLT";
  public static final String Swift_Text_View_Name     = "SWIFTFIN";
  
  /**
   * Class name, used as the source class when getVariable logs an unknown exit number.
   */
  private static final String CLS = UserExits.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Base name of the resource bundle that supplies the three character-set titles.
   */
  public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2013.nls.Literals";

  /**
   * The message constants are registered first, so the SwiftValidationMessages errors built
   * elsewhere can be resolved. The bundle is then loaded for the formatter's default locale.
   * ResourceBundle.getBundle and getString throw MissingResourceException when the bundle or a key
   * is absent, and that would abort construction.
   */
  public UserExits() {
    super();

    messageConstLookup.addMessageConstants(SwiftValidationMessages.class,true); // SwiftValidationMessages contains the message constants for this specific message library
    
    Locale loc = Formatter.getDefaultLocale();
    java.util.ResourceBundle bundle = ResourceBundle.getBundle(NLS_Literals_Bundle,loc);

    CharacterSet_SWIFT = bundle.getString("CharacterSet_SWIFT");
    CharacterSet_SWIFTUPPER = bundle.getString("CharacterSet_SWIFTUPPER");
    CharacterSet_SWIFTZ = bundle.getString("CharacterSet_SWIFTZ");
  }

  /**
   * Registers namespace under prefix in the shared namespace table. identifyImbeddedMessageName
   * uses this for prefixes of the form "imb" plus the message type, so later paths can refer to
   * the embedded message.
   */
  protected void addNameSpace(String namespace, String prefix) {
    api.getNamespaces().addNamespace(new com.ibm.dni.msgval.general.Namespace(namespace,prefix,"",false));
  }

  /**
   * Returns true only if every character of data occurs in the chosen set; empty data therefore
   * passes. Set names other than SWIFT, SWIFTUPPER and SWIFTZ are left entirely to the superclass,
   * which may know other sets.
   */
  public boolean characterSetCheck(String data, String setName) throws LocException
  {
    String set;

    if(setName.equals("SWIFT")) {
      set = SWIFT;
    }
    else if(setName.equals("SWIFTUPPER")) {
      set = SWIFTUPPER;
    }
    else if(setName.equals("SWIFTZ")) {
      set = SWIFTZ;
    }
    else {
      return super.characterSetCheck(data,setName);
    }

    // A linear scan that stops at the first character missing from the set. For example "ABC/1"
    // passes SWIFTUPPER, but "abc" fails it on 'a'.
    for(int i=0;i<data.length();i++) {
      if(set.indexOf(data.charAt(i)) == -1) {
        return false;
      }
    }
    return true;
  }

  /**
   * The titles are the bundle strings loaded in the constructor, so they follow the locale in
   * force at construction, not at call time.
   */
  public String characterSetGetTitle(String setName) throws LocException 
  {
    if(setName.equals("SWIFT")) return CharacterSet_SWIFT;
    if(setName.equals("SWIFTUPPER")) return CharacterSet_SWIFTUPPER;
    if(setName.equals("SWIFTZ")) return CharacterSet_SWIFTZ;
    return super.characterSetGetTitle(setName);
  }

  /**
   * Exit 1 runs E76.checkMessage and then Qualifiers.checkMessage, in that order, both adding to
   * the same errorList. Exit 2 runs E37.check. Any other number goes to the superclass.
   */
  public void checkBulkCrossFieldValidations(int iNumber, String controlData, String reference, List<ValidationError> errorList) throws LocException
  {
    switch(iNumber) {
      case 1:
        E76.checkMessage(api,reference,errorList,controlData);
        Qualifiers.checkMessage(api,packageName,reference,errorList,controlData);
        break;
      case 2:
        E37.check(api,controlData,reference,errorList);
        break;
      default: 
        super.checkBulkCrossFieldValidations(iNumber,controlData,reference,errorList);
    }
  }
  
  /**
   * Delegates user check number iNumber to CheckUser, passing this instance so the helper can call
   * back into the other exits, for example getVariable.
   */
  public Result checkUser(int iNumber, String controlData, String id, String reference,
                          String displayReference,
                          Hashtable<String, PassedVariable> variables, String data,
                          int iCurrentPosition)
     throws LocException
 
  {
    return CheckUser.check(iNumber, controlData, id, api, this, packageName, reference, displayReference, 
                           variables, data, iCurrentPosition);
  }

  /**
   * Delegates variable test number iNumber to VariableTest, with the same shared api, packageName
   * and this instance as checkUser.
   */
  public Result checkVariable(String id, int iNumber, String controlData, String reference,
                              String displayReference,
                              Hashtable<String, PassedVariable> variables, String data)
     throws LocException
 
  {
      return VariableTest.check(id, iNumber, controlData, api, this, packageName, reference, displayReference, 
                                variables, data);
  }

  /**
   * Compares a fingerprint saved earlier with one built now by getFingerPrint, in the form
   * "io;namespace;homeLt;". It returns the first disallowed change as an error, or null when none
   * is found or nothing was saved. The message type namespace is always compared. The input/output
   * identifier is compared only if it was recorded as "I" or "O", and the home address only if it
   * was 12 characters long.
   */
  public ValidationError compareFingerPrint(String oldFingerPrint) throws LocException
  {
    if(oldFingerPrint == null) {
      return null;
    }

    // i and j are the first two separators. The last field runs to length - 1 so the trailing ';'
    // is dropped. For "I;urn:swift:xsd:fin.103.2013;AAAABBCCDXXX;" this gives "I",
    // "urn:swift:xsd:fin.103.2013" and "AAAABBCCDXXX".
    int i = oldFingerPrint.indexOf(';');
    int j = oldFingerPrint.indexOf(';',i+1);
    String oldInputOutputIdentifier = oldFingerPrint.substring(0,i);
    String oldType = oldFingerPrint.substring(i + 1,j);
    String oldHomeLt = oldFingerPrint.substring(j + 1,oldFingerPrint.length() - 1);

    // The current fingerprint has the same layout, so the same split applies to it.
    String newFingerPrint = getFingerPrint();
    i = newFingerPrint.indexOf(';');
    j = newFingerPrint.indexOf(';',i+1);
    String newInputOutputIdentifier = newFingerPrint.substring(0,i);
    String newType = newFingerPrint.substring(i + 1,j);
    String newHomeLt = newFingerPrint.substring(j + 1,newFingerPrint.length() - 1);

    // The type is checked first, so a changed type is reported even when the other fields also
    // differ.
    if(!oldType.equals(newType)) {
      return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0,null,null);
    }

    if(!oldInputOutputIdentifier.equals(" ")) { //a blank identifier means it was not set in block 2
      if(!oldInputOutputIdentifier.equals(newInputOutputIdentifier)) {
      return new ValidationError(SwiftValidationMessages.ERROR_FIN2013_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0,null,null);
      }
    }
    if(oldHomeLt.length()==12){   //a home LT that is not 12 long was stored as empty
      if(!oldHomeLt.equals(newHomeLt)) {
        return new ValidationError(SwiftValidationMessages.ERROR_FIN2013_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0,null,null);
      }
    }
    return null;
  }

  /**
   * Forwards a structural change notice, with child counts before and after, to ContentChange,
   * which works on the shared api.
   */
  public void contentChange(int iNumber,String contentChanged,String nodeReference,String childReference,
                            int iNumberOfChildrenBeforeChange, int iNumberOfChildrenAfterChange,
                            boolean changeDone)
    throws LocException
  {
    ContentChange.contentChange(api,packageName,iNumber,contentChanged,nodeReference,childReference,
                                iNumberOfChildrenBeforeChange, iNumberOfChildrenAfterChange,
                                changeDone);
  }

  /**
   * Converts a displayed value back into stored form. Exit 1 fills a short address out to 12
   * characters. Exit 2 returns the text unchanged. Other numbers go to the superclass.
   */
  public String deEdit(int iNumber,String controlData, String digData, String text) 
      throws LocException
  {
    switch(iNumber) {
      case 1: // Expand a BIC to a 12 character address
        {
          // The message type is read from the Application_Header above digData. A missing value, a
          // length other than 3 or a leading '0' leaves the text as typed, so the padding applies
          // only to types such as "103".
          String mt = api.read(digData + "/ancestor::Application_Header/Message_Type/#text");
          if(mt == null || mt.length() != 3 || mt.charAt(0) == '0') {
            return text;
          }

          // Lengths 8, 9 and 11 are padded to 12. "AAAABBCC" becomes "AAAABBCCXXXX", "AAAABBCCD"
          // becomes "AAAABBCCDXXX", and "AAAABBCCDEF" gets an X inserted at index 8, giving
          // "AAAABBCCXDEF". Any other length is returned as is.
          if(text.length() == 8) {
            return text + "XXXX";
          }

          if(text.length() == 9) {
            return text + "XXX";
          }

          if(text.length() == 11) {
            return text.substring(0,8) + "X" + text.substring(8,11);
          }
        }
        return text;
      case 2: // Pass through
        return text;
    }
    return super.deEdit(iNumber,controlData,digData,text);
  }

  /**
   * Fills a newly created message with header defaults after the superclass has set its own.
   * Block5 gets nothing more. For other elements it registers the message type namespace under
   * prefix "mt" and writes the Block1 and Block2 values. It also writes priority, destination and
   * field 119 where those apply.
   */
  public void defaultSetting(String elementName, String msgIdentifier, String msgType) 
         throws LocException
  {
    super.defaultSetting(elementName,msgIdentifier,msgType);
    if(elementName.equals("Block5")) return;
    String senderLT;

    // Can be null when no sender address was saved; Block1/LogicalTerminalAddress is then left
    // unset.
    senderLT = (String) api.getSavedObject(SenderLT_Key);

    // Characters 3 to 5 of msgType are the three-digit type, so msgType must be at least 6 long.
    // For "FIN103" this gives "103".
    String mt = msgType.substring(3,6);

    String mtPrefix = "gpa";
    String applicationIdentifier,field119,messagePriority,struct;

    // Priority and field 119 stay null for GpaMessage, because only the FinMessage branch sets
    // them. Null values are not written further down.
    field119 = messagePriority = null;
    if(elementName.equals("FinMessage")) {
      mtPrefix = "fin";
      // A type starting with '0' gets priority "S" and any other gets "N". For example "021" gives
      // "S" and "103" gives "N".
      messagePriority = (mt.charAt(0) == '0' ? "S" : "N");
      // Some identifiers carry a field 119 value that selects a variant structure. FIN103S gives
      // "STP", so the namespace becomes urn:swift:xsd:fin.103.STP.2013. That value is also written
      // to Block3/F119 at the end.
      if(msgIdentifier.equals("FIN102S") || msgIdentifier.equals("FIN103S")) {
        field119 = "STP";
      }
      else if(msgIdentifier.equals("FIN103R")) {
        field119="REMIT";
      }
      else if(msgIdentifier.equals("FIN202C") || msgIdentifier.equals("FIN205C")) {
        field119="COV";
      }
      else if(msgIdentifier.equals("FIN574I")) {
        field119="IRSLST";
      }
      else if(msgIdentifier.equals("FIN574W")) {
        field119="W8BENO";
      }
    }

    // The namespace is built as prefix, type, optional variant and year. GpaMessage "021" yields
    // "urn:swift:xsd:gpa.021.2013". It is registered as "mt", which is the prefix getMtNameSpace
    // and getFingerPrint read.
    struct = "urn:swift:xsd:" + mtPrefix + "." + mt;
    if(field119 != null) struct += ("." + field119);
    struct += ".2013";
    
    Namespace ns = new Namespace(struct,"mt","",false);
    api.getNamespaces().addNamespace(ns);

    // "F" for FinMessage and any element other than GpaMessage, and "A" for GpaMessage. The same
    // value decides below whether DestinationAddress or RecipientAddress is written.
    applicationIdentifier = "F";
    if(elementName.equals("GpaMessage")) applicationIdentifier = "A";

    // Session and sequence numbers start at zeros. The input identifier is always "I", so a new
    // message starts as an input message in the getFingerPrint sense.
    api.write("/mtmsg:" + elementName + "/Block1/ApplicationIdentifier/#text",applicationIdentifier);
    api.write("/mtmsg:" + elementName + "/Block1/ServiceIdentifier/#text","01");
    if(senderLT != null) {
      api.write("/mtmsg:" + elementName + "/Block1/LogicalTerminalAddress/#text",senderLT);
    }
    api.write("/mtmsg:" + elementName + "/Block1/SessionNumber/#text","0000");
    api.write("/mtmsg:" + elementName + "/Block1/SequenceNumber/#text","000000");
    api.write("/mtmsg:" + elementName + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text","I");
    api.write("/mtmsg:" + elementName + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text",mt);
    
    // Types starting with '0', except "090", get a fixed 12-character destination. "074" uses a
    // different address depending on the application identifier.
    if(mt.charAt(0) == '0' && !mt.equals("090")) {
      String destinationAddress = "SWFTXXXXXXXX";
      if(mt.equals("074")) {
        if(applicationIdentifier.equals("F")) {
          destinationAddress = "SWHQBEBBXBCT";
        }
        else {
          destinationAddress = "SWHQBEBBABCT";
        }        
      }

      // FIN messages store the address as DestinationAddress, which getVariable exit 1 reads for
      // "Correspondent". GPA messages store it as RecipientAddress.
      if(applicationIdentifier.equals("F")) {
        api.write("/mtmsg:" + elementName + "/Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text",destinationAddress);
      }
      else {
        api.write("/mtmsg:" + elementName + "/Block2/NodelessChoice1/NodelessSequence1/RecipientAddress/#text",destinationAddress);
      }
    }

    if(messagePriority != null) {
      api.write("/mtmsg:" + elementName + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text",messagePriority);
    }
    if(field119 != null) {
      api.write("/mtmsg:" + elementName + "/Block3/F119/#text",field119);
    }
  }

  /**
   * Both local exits return the text unchanged; any other number goes to the superclass.
   */
  public String edit(int iNumber,String controlData, String digData, String text) 
      throws LocException
  {
    switch(iNumber) {
      case 1: // Pass through
        return text;
      case 2: // Pass through
        return text;
      default: return super.edit(iNumber,controlData,digData,text);
    }
  }

  /**
   * Builds "io;namespace;homeLt;" from the current message. io becomes a single space unless block
   * 2 holds "I" or "O". homeLt becomes empty unless it is exactly 12 characters.
   * compareFingerPrint relies on these two placeholders to skip the comparisons.
   */
  public String getFingerPrint() throws LocException
  {   
    String struct = api.getDefinition().getNameSpacedName();
    String start = "/mtmsg:FinMessage";

    // The root element is chosen by whether the definition's namespaced name contains GpaMessage.
    // The same test recurs in the title, tooltip and type lookups below.
    if(struct.indexOf("GpaMessage") != -1) {
      start = "/mtmsg:GpaMessage";
    }
    String homeLt = api.read(start + "/Block1/LogicalTerminalAddress/#text");
    // The union path reads whichever identifier is present, input or output, from either block 2
    // sequence.
    String inputOutputIdentifier = api.read(start + "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/(InputIdentifier|OutputIdentifier)/#text");
    if(inputOutputIdentifier == null || (!inputOutputIdentifier.equals("I") && !inputOutputIdentifier.equals("O"))) {
      inputOutputIdentifier = " ";
    }
    if(homeLt == null || homeLt.length() != 12) {
      homeLt = "";
    }
    // The namespace comes from the "mt" prefix. It is empty if none is registered, and then two
    // fingerprints differ in type only when one of them has a namespace.
    return inputOutputIdentifier + ";" + getMtNameSpace() + ";" + homeLt + ";";
  }

  /**
   * Delegates literal number iNumber to DisplayLiteral with the shared api and package name.
   */
  public String getLiteral(int iNumber, String controlData, String digData) throws LocException {
    return DisplayLiteral.getLiteral(api, packageName, iNumber, controlData, digData);
  }

  /**
   * Returns the first direct child whose local name equals name, or null. Children with a null
   * local name, such as text nodes, are skipped, and grandchildren are never searched.
   */
  public static Node getNamedChildNode(Node rootNode, String name) {
    String nm;

    if(rootNode == null) return null;
    for(Node node = rootNode.getFirstChild();node !=null;node = node.getNextSibling())
    {
      nm = node.getLocalName();
      if(nm != null) {
        if( nm.equals(name) ) {
          return node;
        }
      }
    }

    return null;
  }

  /**
   * Any failure to find the "mt" prefix, including a null definition, gives an empty string
   * instead of an exception.
   */
  public String getMtNameSpace()
  {
    try {
      return api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
    }
    catch(Exception e)
    {
      return "";
    }
  }

  /**
   * Only the first child's value is returned. Text split over several child nodes yields only its
   * first piece, and a missing node or a first child without a value yields "".
   */
  public static String getText(Node node)
  {
    String data = null;

    if( (node != null) && node.hasChildNodes() ){
      data  = node.getFirstChild().getNodeValue();
    }
    if(data == null) {
       data = "";
    }

    return data;
  }

  /**
   * The title key comes from the Block4 document definition. For an unknown type, where that
   * definition is an Any, the key is instead built from the bundle path and the result of
   * getMessageType.
   */
  public LiteralKey getMessageTitleKey() throws LocException {   // Return a key that identifies the message title
    Field parent = api.getDefinition();
    String start = "/mtmsg:FinMessage";

    if(parent.getNameSpacedName().indexOf("GpaMessage") != -1) {
      start = "/mtmsg:GpaMessage";
    }
     
    try {
      // Block4 is normally the fourth content of the message definition. When the fourth entry is
      // Block5, Block4 is taken from the third. Any exception in this lookup, such as a short list
      // or a failed cast, is reported as a programming error.
      java.util.List<MsgDef> block4Contents = parent.getContents();
      Field block4 = (Field) block4Contents.get(3);
      if(block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2013\":Block5")) {
        block4 = (Field) block4Contents.get(2); //Block4 is the third entry when the fourth is Block5
      }
      block4Contents = block4.getChildDefinitions(api,start + "/Block4");
      // The first child definition under Block4 is the document. It is an Any when the message
      // type has no specific definition.
      Object doc = (Object) block4Contents.get(0);
      if(doc instanceof Any) { //unknown GPA or FIN message type
        String prefix = getMessageType();
        return new LiteralKey("com/ibm/dni/msgval/swiftFin2013/nls/literals", prefix);                
      }
      else {
        return ((Field) doc).getMessageTitleKey();
      }
    }
    catch(Exception e)
    {
      Object[] args = {"getMessageTitleKey failed to find docoument"}; 
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
    }
  }
  
  /**
   * Follows the same Block4 lookup as getMessageTitleKey. For a known type it takes the tooltip
   * key from the document's first content, the MT element. For an unknown type it returns null
   * rather than a key.
   */
  public LiteralKey getMessageToolTipKey() throws LocException {   // Return a key that identifies the message tool tip
    Field parent = api.getDefinition();
    String start = "/mtmsg:FinMessage";
    if(parent.getNameSpacedName().indexOf("GpaMessage") != -1) {
      start = "/mtmsg:GpaMessage";
    }
    try {
      java.util.List<MsgDef> block4Contents = parent.getContents();
      Field block4 = (Field) block4Contents.get(3);
      if(block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2013\":Block5")) {
        block4 = (Field) block4Contents.get(2); //Block4 is the third entry when the fourth is Block5
      }
      block4Contents = block4.getChildDefinitions(api,start + "/Block4");
      Object doc = (Object) block4Contents.get(0);
      if(doc instanceof Any) { //unknown GPA or FIN message type
        return null;
      }
      else {
        Field field = (Field) ((Field) doc).getContents().get(0);       //document/MTxxx
        return field.getToolTipKey(); 
      }
    }
    catch(Exception e)
    {
      Object[] args = {"getMessageNlsToolTipKey failed to find docoument"}; 
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
    }
  }

  /**
   * Returns the type name from the document definition. When Block4 holds only an Any, it rebuilds
   * the name from the headers, so a GPA message of type "021" gives "GPA021" and a FIN type "103"
   * gives "FIN103".
   */
  public String getMessageType() throws LocException {   // Return the message type, e.g. FIN103
    Field struct = api.getDefinition();
    String start = "/mtmsg:FinMessage";
    if(struct.getNameSpacedName().indexOf("GpaMessage") != -1) {
      start = "/mtmsg:GpaMessage";
    }
    try {
      java.util.List<MsgDef> block4Contents = struct.getContents();
      Field block4 = (Field) block4Contents.get(3);
      if(block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2013\":Block5")) {
        block4 = (Field) block4Contents.get(2); //Block4 is the third entry when the fourth is Block5
      }
      block4Contents = block4.getChildDefinitions(api,start + "/Block4");
      Object doc = (Object) block4Contents.get(0);
      if(doc instanceof Any) { //unknown GPA or FIN message type, so build it from blocks 1 and 2
        String mt;
        // These reads are made without "/#text". Any application identifier other than "F" is
        // treated as GPA, and a null identifier throws, which is turned into the programming-error
        // exception below.
        String prefix = api.read(start + "/Block2/NodelessChoice1/NodelessSequence1/MessageType");
        String applicationIdentifier = api.read(start + "/Block1/ApplicationIdentifier");
        if(applicationIdentifier.equals("F")) {
          mt = "FIN";
        }
        else {
          mt = "GPA";
        }
        return mt + prefix;
      }
      else {
        return ((Field) doc).getType();
      }
    }
    catch(Exception e)
    {
      Object[] args = {"getMessageType failed to find docoument"}; 
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
    }

  }

  /**
   * Maps a format name to a parser. SWIFTFIN gives the line parser, and XML and XML_BEAUTIFIED
   * give the XML parser with the beautify flag off or on. Any other name raises
   * ERROR_UNKNOWN_PARSER_1 with the name as its argument.
   */
  public MessageEditingAndValidationParser getParser(String format) throws LocException
  {
    if(format.equals("SWIFTFIN")) {
      return new LineParser(api,this);
    }
    if(format.equals("XML")) {
      return new XMLParser(api,this,packageName,false);
    }
    if(format.equals("XML_BEAUTIFIED")) {
      return new XMLParser(api,this,packageName,true);
    }
    Object[] args = {format}; 
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, args);
  }

  /**
   * SWIFTFIN is added before the superclass names, so it comes first in the list.
   */
  public void getFormatNames(List<String> formatNames) {
    formatNames.add("SWIFTFIN");
    super.getFormatNames(formatNames);
  }

  /**
   * Delegates prompt list number iNumber to GetPrompts with the shared api and package name.
   */
  public java.util.List<CodeWord> getPrompts(int iNumber, String controlData, String digData) 
        throws LocException
  {
    return GetPrompts.getPrompts(iNumber,controlData,api,packageName,digData);
  }

  /**
   * digData is a StringBuilder so that exits 1 and 4 can append path steps to it, and those
   * appended steps stay visible to the caller. digData2 keeps the path as passed in, before any
   * append. Exit numbers other than 1, 3, 4 and 5 are logged as severe and then thrown as an
   * unknown-exit error.
   */
  public String getVariable(int iNumber, String controlData, StringBuilder digData) throws LocException
  {
    String data;
    int i;

    String digData2 = digData.toString();
    switch(iNumber) {
      case 1: //field value, or the correspondent address
      {
        String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
        // For "Correspondent" the block 2 destination address is returned if present. Otherwise a
        // 9-character LTIdentifier plus BranchCode from the input reference is returned. A missing
        // or wrong-length LTIdentifier, or a missing BranchCode, gives null.
        if(controlData.equals("Correspondent")) {
          String receiver = api.read(digData + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
          if(receiver != null) return receiver;
          String LTIdentifier = api.read(digData + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
          if(LTIdentifier == null || LTIdentifier.length() != 9) return null;
          String BranchCode = api.read(digData + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
          if(BranchCode == null) return null;
          return LTIdentifier + BranchCode;
        }
        else {
          // controlData must contain a newline, which separates a field name from an optional
          // subpath. For "F20\nReference" in the formatted view, the path gains "/F20", then
          // "/screen:SWIFTF20" if that node exists or "/screen:IBMF20" if not, and finally
          // "/Reference".
          i = controlData.indexOf("\n");
          String data1 = controlData.substring(0,i);
          String data2 = controlData.substring(i+1,controlData.length());
          digData.append("/" + data1);
          if(editorView != null && editorView.equals("FormattedView")) {
            if(api.numberOf("screen:SWIFT" + data1,digData.toString()) != 0) {
              digData.append("/screen:SWIFT" + data1);
            }
            else {
              digData.append("/screen:IBM" + data1);
            }
          }
          if(data2.length() > 0) {
            digData.append("/" + data2);
          }
          return api.read(digData.toString());
        }
      }
      case 3: //number of nodes named by the reference
      {
        // The leading character of the saved path is dropped and the nodes it names are counted
        // from the root. A path shorter than 2 counts as "0".
        if(digData2.length() < 2) return "0";
        return Integer.toString(api.numberOf(digData2.substring(1,digData2.length()),"/"));
      }
      case 4: //field 72 narrative line
      {
        String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
        String node1,node2;

        if(editorView != null && editorView.equals("FormattedView")) {
          digData.append("/screen:IBMF72/Narrative/Line[" + controlData + "]/#text");
          return api.read(digData.toString());
        }
        else {
          if(controlData.equals("1")) {
            digData.append("/Narrative/Line1");
            node1 = digData.toString() + "/Code/#text";
            node2 = digData.toString() + "/Narrative/#text";
          }
          else {
            digData.append("/Narrative/Line2to6[" +
              Integer.toString((Integer.parseInt(controlData) - 1)) + "]");
            // A continuation line stored as Narrative1 is returned as "//" plus its text, before
            // the code and narrative form is tried.
            node1 = digData.toString() + "/NodelessSequence1/Narrative1/#text";
            String data4 = api.read(node1);
            if(data4 != null) return "//" + data4;
            node1 = digData.toString() + "/NodelessSequence2/Code/#text";
            node2 = digData.toString() + "/NodelessSequence2/Narrative2/#text";
          }
          // The parts are combined as "/CODE/text". With a code and no text the result is
          // "/CODE/", with text and no code it is "//text", and with neither it is null.
          String node1Data = api.read(node1);
          String node2Data = api.read(node2);
          if(node1Data == null && node2Data == null) return null;
          if(node1Data == null) {
            node1Data = "//";
          }
          else {
            node1Data = "/" + node1Data + "/";
          }
          if(node2Data == null) {
            return node1Data;
          }
          return node1Data + node2Data;
        }
      }
      case 5: //part before or after the first slash
      {
        // Splits the value at its first '/'. For "ABC/DEF", controlData "1" gives "ABC" and any
        // other value gives "DEF". "ABC/" gives "" for the second part. With no slash, "1" gets
        // the whole value and the second part is "". A missing value gives "".
        data  = api.read(digData2);
        if(data == null) return "";
        i = data.indexOf('/');
        if(i != -1) {
          if(controlData.equals("1")) {
            return data.substring(0,i);
          }
          if(i == data.length() - 1) {
            return "";
          }
          return data.substring(i+1,data.length());
        }
        else {
          if(controlData.equals("1")) {
            return data;
          }
          return "";
        }
      }
    }
    Object[] args = {"GetVariable.getVariable",Integer.toString(iNumber)}; 
    LOGGER.logp(Level.SEVERE, CLS,"getVariable",ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),args);

    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
  }

  /**
   * Names the definition to load for an embedded part at reference, or returns null for none. Most
   * exits answer only in the formatted view, using the saved "ComIbmDni:editorView". Numbers
   * outside 1 to 6 go to the superclass.
   */
  public String identifyImbeddedMessageName(int iNumber,String controlData, String reference,
                                          String parserData, int iCurrentPosition,String supportedStructNames) 
      throws LocException
  {
    switch(iNumber) 
    {
      case 1:  //screen definition of a field
        {
          try {
            String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
            if(editorView == null) return null;
            if(!editorView.equals("FormattedView")) return null;
            // An empty controlData takes the block name from reference, after the last "IBMS" and
            // up to the next '[' or the end. For ".../screen:IBMSF20[1]" this gives "F20". Any
            // exception in this exit yields null.
            String block = controlData;
  
            if(block.length() == 0) {
              int i = reference.lastIndexOf("IBMS");
              int j = reference.indexOf('[',i);
              if(j == -1) {
                j = reference.length();
              }
              block = reference.substring(i+4,j);
            }
  
            String messageName;
            // The SWIFT screen definition is chosen when the supported names mention the screen
            // namespace SWIFT or such a node already exists under reference. Otherwise the IBM one
            // is used.
            if(supportedStructNames != null && supportedStructNames.indexOf("\"urn:ibm:xsd:screen.2013\":SWIFT") != -1) {
              messageName = packageName + "/SWIFT" + block;
            }
            else if(api.numberOf("screen:SWIFT" + block,reference) != 0) {
              messageName = packageName + "/SWIFT" + block;
            }
            else {
              messageName = packageName + "/IBM" + block;
            }
            // For F22 the prefix is read between the last '/' and the last ':' of reference. If
            // its namespace contains fin.600 or fin.601, the "_1" variant of the definition is
            // used.
            if(controlData.equals("F22")) {
              String prefix = reference.substring(reference.lastIndexOf('/') + 1,reference.lastIndexOf(':'));
              String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix(prefix).getNamespace();
              if(namespace.indexOf("fin.600") != -1 || 
                 namespace.indexOf("fin.601") != -1) {
                messageName += "_1";
              }
            }
            // The F77E reference is saved so it can be looked up later under that key.
            // isEmptyElementAllowedByEditor separately lets paths containing F77E be empty.
            if(controlData.equals("F77E")) {
              api.saveObject("F77E",reference);
            }
            return messageName;
          }
          catch (Exception e) {
            return null;
          }
        }

      case 2: //SWIFT screen element
      {
        String editorView = (String) api.getSavedObject("ComIbmDni:editorView");

        if(editorView == null || !editorView.equals("FormattedView")) {
          return null;
        }
        return packageName + "/" + controlData;
      }

      // The first namespace whose prefix matches wins, because the loop stops once rv is set.
      // References mentioning MT021 or MT096 look for a prefix containing "imb", and all others
      // look for exactly "mt".
      case 3: //definition named by the mt namespace, or the imbedded one for MT021 and MT096
      {
        java.util.List<Namespace> namespaces = api.getNamespaces().getNamespaces();
        int i;
        String prefix,rv;
        
        rv = null;
        for(i=0;i<namespaces.size() && rv == null;i++) {
          final Namespace namespace = namespaces.get(i);
          prefix = namespace.getPrefix();
          if((reference.indexOf("MT021") != -1) || (reference.indexOf("MT096") != -1)) {
            if( prefix.indexOf("imb") != -1) {
              rv = namespace.getNamespace();
            }
          }
          else { 
            if(prefix.equals("mt")) {
              rv = namespace.getNamespace();
            }
          }
        }

        if(rv == null) return null;
        // The first 14 characters, "urn:swift:xsd:", are cut off, so "urn:swift:xsd:fin.103.2013"
        // names the definition "fin.103.2013". The five listed types return null instead.
        String data = rv.substring(14,rv.length());
        if(data.equals("fin.035.2013") || data.equals("fin.048.2013") || data.equals("fin.049.2013") ||
          data.equals("gpa.043.2013") || data.equals("gpa.049.2013"))
        {
          return null;
        }
        return packageName + "/" + data;
      }
      
      case 4: //trailers in the formatted view
      {
        String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
        if(editorView == null || !editorView.equals("FormattedView")) {
          return null;
        }
        return packageName + "/Trailers";
      }
      
      case 5: //imbedded message named by the NOTAGa child or by the MT number in field 11
      {
        String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
        if(editorView == null || !editorView.equals("FormattedView")) {
          return null;
        }

        // The NOTAGa node under the parent of reference is checked first. If it has exactly one
        // child and that child is not another NOTAG, the child's quoted namespace is used.
        // Skipping the 15 characters of the opening quote and "urn:swift:xsd:" turns
        // "\"urn:swift:xsd:fin.103.2013\":..." into "fin.103.2013".
        String incomingMessageParent = reference.substring(0,reference.lastIndexOf("/"));
        List<String> imbedded = api.getNamesOfChildNodes(incomingMessageParent + "/NOTAGa");

        if(imbedded.size() == 1) {
          String incomingMessageChild = (imbedded.get(0));
          if(incomingMessageChild.indexOf("NOTAG") != -1) {
            return null;
          }
          else {
            int i = incomingMessageChild.lastIndexOf('"');
            return packageName + "/" + incomingMessageChild.substring(15, i);
          }
        }

        // Otherwise the type comes from MTNumber in F11R or F11S. A missing value or 574 gives
        // null, and 202 and 205 become the COV variants. The definition must load through
        // api.getObject. The namespace is registered under "imb" plus the plain number, for
        // example "imb202" for fin.202.COV.2013.
        String prefix = api.read(incomingMessageParent + "/F11a/(F11R|F11S)/MTNumber/#text");
        String mtNumber = prefix;
        if(prefix==null || prefix.equals("574")){
          return null;
        }
        if(prefix.equals("202") || prefix.equals("205"))
          prefix = prefix + ".COV";
        String struct = packageName + "/" + "fin." +  prefix + ".2013";
        try {
          api.getObject(struct);
        }
        catch (Exception e) {
          return null;
        }
        addNameSpace("urn:swift:xsd:fin." + prefix + ".2013","imb" + mtNumber);
        return struct;
      }

      case 6: //imbedded FIN or GPA message
      {
        String editorView = (String) api.getSavedObject("ComIbmDni:editorView");
        if(editorView == null || !editorView.equals("FormattedView")) {
          return null;
        }
        // When parsing text, the embedded message's headers are scanned from iCurrentPosition. An
        // 'A' after "{1:" selects gpa, otherwise fin. The type is the three characters after the
        // identifier letter in block 2, so "{2:I103..." gives "103". Any exception while scanning
        // gives null.
        if(parserData != null) { //for a definition involving an imbedded message type
          try {
            int i = parserData.indexOf("{1:",iCurrentPosition);
             if(i == -1) return null; //no block 1 follows
    
            String prefix = "fin";
            if(parserData.charAt(i + 3) == 'A') {
               prefix = "gpa";
            }
            i = parserData.indexOf("{2:",iCurrentPosition);
            String prefix2 = parserData.substring(i+4,i+7);
    
            // The scan skips to the end of block 2 and, if block 3 follows, past its closing "}}".
            // A "{421" right after the headers gives null.
            i = parserData.indexOf('}',i);           //end of block 2
            if(parserData.substring(i + 1,i + 4).equals("{3:")) {
              i = parserData.indexOf("}}",i) + 1;    //end of block 3
            }
            if(parserData.substring(i+1,i+5).equals("{421")) {
              return null;
            }
            // The field 119 variants are found by searching for "{119:" tags from iCurrentPosition
            // onward. For example "103" with "{119:STP" becomes "103.STP".
            if(prefix2.equals("102") && parserData.indexOf("{119:STP",iCurrentPosition) != -1) {
              prefix2 = prefix2 + ".STP";
            }
            if(prefix2.equals("103")) {
              if(parserData.indexOf("{119:STP",iCurrentPosition) != -1) {
                prefix2 = prefix2 + ".STP";
              }
              if(parserData.indexOf("{119:REMIT",iCurrentPosition) != -1) {
                prefix2 = prefix2 + ".REMIT";
              }
            }
            if(prefix2.equals("202") || prefix2.equals("205")) {
              if(parserData.indexOf("{119:COV",iCurrentPosition) != -1) {
                prefix2 = prefix2 + ".COV";
              }
            }
            if(prefix2.equals("574")) {
              if(parserData.indexOf("{119:IRSLST",iCurrentPosition) != -1) {
                prefix2 = prefix2 + ".IRSLST";
              }
              if(parserData.indexOf("{119:W8BENO",iCurrentPosition) != -1) {
                prefix2 = prefix2 + ".W8BENO";
              }
            }
            // The returned name is the generic FinMessage or GpaMessage wrapper. The specific type
            // is registered as namespace prefix "imb" plus the type, but only after its definition
            // loads. If it does not load, null is returned.
            String struct = packageName + "/" + prefix + "." + prefix2 + ".2013";
            try {
              api.getObject(struct);
            }
            catch (Exception e) {
              return null;
            }
            addNameSpace("urn:swift:xsd:" + prefix + "." + prefix2 + ".2013","imb" + prefix2);
            if(prefix.equals("gpa")) {
              return packageName + "/GpaMessage";
            }
            return packageName + "/FinMessage"; 
          }
          catch (Exception e) {
            return null;
          }
        }

        // With no parser text, the existing children of reference decide. An empty reference means
        // the embedded message is not yet created, and its type must then come from
        // supportedStructNames.
        java.util.List<String> imbedded = api.getNamesOfChildNodes(reference);
        if(imbedded.size()==0){ //i.e. not started creating
          if(supportedStructNames!=null){
            int i = reference.lastIndexOf("/");
            String suffix = "RetrievedMessage";
            if(controlData.equals("096")) {
              suffix = "OriginalMessage";
            }
            try {
              // j counts how many times the suffix appears in reference, which gives the nesting
              // depth. The loop then finds the j-th occurrence of the suffix in
              // supportedStructNames. Controldata "096" uses OriginalMessage; every other value
              // uses RetrievedMessage.
              int i1 = reference.indexOf(suffix);
              int j = 0;
              while(i1 != -1) {
                 j++;
                 i1 = reference.indexOf(suffix,i1+1);
              }

              int k = 1;
              i1 = 0;
              while(k<=j && i1!=-1) {
                 i1 = supportedStructNames.indexOf(suffix,i1+1);
                 k++;
              }

              // After the next '/', the prefix is read from fixed offsets 22 to 25, and the type
              // from offset 26 up to ".2013". As in the parser branch, the type must load and is
              // registered under "imb" plus the type.
              i1 = supportedStructNames.indexOf("/",i1+1);
              String prefix = supportedStructNames.substring(i1+22,i1+25);
              String prefix2 = supportedStructNames.substring(i1+26,supportedStructNames.indexOf(".2013",i1+2));
              String struct = packageName + "/" + prefix + "." + prefix2 + ".2013";
              try {
                api.getObject(struct);
              }
              catch (Exception e) {
                return null;
              }
              addNameSpace("urn:swift:xsd:" + prefix + "." + prefix2 + ".2013","imb" + prefix2);
              if(prefix.equals("gpa")) {
                return packageName + "/GpaMessage";
              }
              else {
                return packageName + "/FinMessage"; 
              }
            }
            catch (Exception e) {
              return null;
            }            
          }
          return null;
        } 

        // For an existing embedded message, the first child's name after its last ':' names the
        // definition. Names containing "headera" or "Choice3" give null.
        String messageType = imbedded.get(0);
        if(messageType.indexOf("headera") != -1 || messageType.indexOf("Choice3") != -1) {
           return null;
        }
          
        int i = messageType.lastIndexOf(':');
        return packageName + "/" + messageType.substring(i + 1,messageType.length()); 
      }
    }       
    return super.identifyImbeddedMessageName(iNumber,controlData,reference,parserData,iCurrentPosition,supportedStructNames);
  }

  /**
   * Only paths containing F77E may be left empty; every other path returns false.
   */
  public boolean isEmptyElementAllowedByEditor(String digData) {
    if(digData.indexOf("F77E") != -1) {
      return true;
    }
    return false;
  }

   public boolean isFormattedViewSupported() {
     return true;
   }

  /**
   * Detects the format of raw input. Text starting "{1:" is SWIFTFIN. XML whose first element is
   * FinMessage, with any prefix, and which contains the quoted mtmsg 2013 namespace is
   * XML_BEAUTIFIED. Everything else, including a GpaMessage root, gives null.
   */
  public static String isPackageForMessage(String data)
  {
    if(data.length() >= 3 && data.substring(0,3).equals("{1:")) {
      return "SWIFTFIN";
    }

    int i = findPositionOfNextNode(data,0);
    if(i == -1) {
       return null;
    }

    String messageName = getNodeName(data,i);

    if(!messageName.equals("FinMessage")) {
       return null;
    }
    if(data.indexOf("\"urn:swift:xsd:mtmsg.2013\"") != -1) {
      return "XML_BEAUTIFIED";
    }
    return null;
  }

  /**
   * Skips processing instructions and comments and returns the index of the first other '<'. An
   * unterminated "<?" or "<!--" returns -1, as does text with no element.
   */
  private static int findPositionOfNextNode(String data, int i)
  {
    while(i < data.length()) {
      if(data.startsWith("<?",i)) {
        i=data.indexOf("?>",i);
      }
      else if(data.startsWith("<!--",i)) {
        i=data.indexOf("-->",i);
      }
      else if(data.substring(i,i+1).equals("<")) { //only access the position of the opening element
        return i;
      }

      if(i == -1) {
        return -1;
      }
      i++;
    }
    return -1;
  }

  /**
   * The name ends at the first space or '>', whichever comes first, and any namespace prefix is
   * dropped. "<mtmsg:FinMessage xmlns..." gives "FinMessage", and a self-closing "<FinMessage/>"
   * loses its trailing '/'.
   */
  private static String getNodeName(String data,int i)
  {
    int j = data.indexOf(' ',i);
    int k = data.indexOf('>',i);
    if(j == -1 || (k < j && k != -1)) {
      j = k;
    }
    String nodeName = data.substring(i+1,j);
    j = nodeName.indexOf(':');
    if(j != -1) { //ignore any prefix
      nodeName = nodeName.substring(j+1,nodeName.length());
    }
    if(nodeName.charAt(nodeName.length() - 1) == '/') {
      return nodeName.substring(0,nodeName.length() - 1);
    }
    return nodeName;
  }

  /**
   * Every bracketed index is removed first, so "F32A[2]" and "F32A" match alike. The path is then
   * tested by substring against the listed field tags, some of which match only together with a
   * component name such as Currency, Amount, Quantity or Price.
   */
  public boolean isRetype(String digDataIn) throws LocException {
    StringBuilder digData = new StringBuilder(digDataIn);
    int i = digData.indexOf("[");
    while(i != -1) {
      int j = digData.indexOf("]",i);
      digData.delete(i,j+1);
      i = digData.indexOf("[");
    }

    String struct = digData.toString();

    if(
       (struct.indexOf("F13K") != -1 && struct.indexOf("Quantity") != -1) ||
       struct.indexOf("F19") != -1 ||
       struct.indexOf("F19A") != -1 ||
       struct.indexOf("F19B") != -1 ||
       struct.indexOf("F32A") != -1 ||
       struct.indexOf("F32B") != -1 ||
       struct.indexOf("F32C") != -1 ||
       struct.indexOf("F32D") != -1 ||
       struct.indexOf("F32E") != -1 ||
       struct.indexOf("F32F") != -1 ||
       struct.indexOf("F32G") != -1 ||
       struct.indexOf("F32H") != -1 ||
       struct.indexOf("F32J") != -1 ||
       (struct.indexOf("F32K") != -1 && struct.indexOf("Currency") != -1) ||
       (struct.indexOf("F32K") != -1 && struct.indexOf("Amount") != -1) ||
       struct.indexOf("F32M") != -1 ||
       struct.indexOf("F32N") != -1 ||
       struct.indexOf("F32P") != -1 ||
       struct.indexOf("F32R") != -1 ||
       struct.indexOf("F32U") != -1 ||
       struct.indexOf("F33A") != -1 ||
       struct.indexOf("F33B") != -1 ||
       struct.indexOf("F33C") != -1 ||
       struct.indexOf("F33D") != -1 ||
       struct.indexOf("F33E") != -1 ||
       struct.indexOf("F33F") != -1 ||
       struct.indexOf("F33G") != -1 ||
       struct.indexOf("F33J") != -1 ||
       (struct.indexOf("F33K") != -1 && struct.indexOf("Currency") != -1) ||
       (struct.indexOf("F33K") != -1 && struct.indexOf("Amount") != -1) ||
       struct.indexOf("F33N") != -1 ||
       struct.indexOf("F33P") != -1 ||
       struct.indexOf("F33R") != -1 ||
       struct.indexOf("F33S") != -1 ||
       struct.indexOf("F33T") != -1 ||
       struct.indexOf("F34A") != -1 ||
       struct.indexOf("F34B") != -1 ||
       struct.indexOf("F34E") != -1 ||
       struct.indexOf("F34F") != -1 ||
       struct.indexOf("F34J") != -1 ||
       struct.indexOf("F34N") != -1 ||
       struct.indexOf("F34P") != -1 ||
       struct.indexOf("F34R") != -1 ||
       (struct.indexOf("F35A") != -1 && struct.indexOf("Quantity") != -1) ||
       struct.indexOf("F35H") != -1 ||
       (struct.indexOf("F35N") != -1 && struct.indexOf("Quantity") != -1) ||
       (struct.indexOf("F35S") != -1 && struct.indexOf("Quantity") != -1) ||
       (struct.indexOf("F35U") != -1 && struct.indexOf("Currency") != -1)  ||
       (struct.indexOf("F35U") != -1 && struct.indexOf("Price") != -1) ||
       (struct.indexOf("F36") != -1 && struct.indexOf("F36A") == -1 && struct.indexOf("F36B") == -1 && struct.indexOf("F36C") == -1 && struct.indexOf("F36E") == -1) ||
       struct.indexOf("F36A") != -1 ||
       (struct.indexOf("F36B") != -1 && struct.indexOf("Quantity") != -1 && struct.indexOf("QuantityTypeCode") == -1) ||
       (struct.indexOf("F36E") != -1 && struct.indexOf("Quantity") != -1 && struct.indexOf("QuantityTypeCode") == -1) ||
       struct.indexOf("F37G") != -1 ||
       struct.indexOf("F37H") != -1 ||
       struct.indexOf("F37K") != -1 ||
       struct.indexOf("F37L") != -1 ||
       struct.indexOf("F37M") != -1 ||
       struct.indexOf("F37P") != -1 ||
       struct.indexOf("F37R") != -1 ||
       struct.indexOf("F37U") != -1 ||
       (struct.indexOf("F39P") != -1 && struct.indexOf("Currency") != -1) ||
       (struct.indexOf("F39P") != -1 && struct.indexOf("Amount") != -1) ||
       (struct.indexOf("F61") != -1 && struct.indexOf("Price") != -1) ||
       struct.indexOf("F60F") != -1 ||
       struct.indexOf("F60M") != -1 ||
       struct.indexOf("F62F") != -1 ||
       struct.indexOf("F62M") != -1 ||
       struct.indexOf("F64") != -1 ||
       struct.indexOf("F65") != -1 ||
       struct.indexOf("F71F") != -1 ||
       struct.indexOf("F71G") != -1 ||
       struct.indexOf("F71H") != -1 ||
       struct.indexOf("F71J") != -1 ||
       struct.indexOf("F71K") != -1 ||
       (struct.indexOf("F90B") != -1 && struct.indexOf("CurrencyCode") != -1) ||
       (struct.indexOf("F90B") != -1 && struct.indexOf("Price") != -1) ||
       struct.indexOf("F90C") != -1 ||
       struct.indexOf("F90D") != -1 ||
       (struct.indexOf("F90F") != -1 && struct.indexOf("CurrencyCode") != -1) ||
       (struct.indexOf("F90F") != -1 && struct.indexOf("Amount") != -1) ||
       (struct.indexOf("F90F") != -1 && struct.indexOf("Quantity") != -1 && struct.indexOf("QuantityTypeCode") == -1) ||
       (struct.indexOf("F90J") != -1 && struct.indexOf("CurrencyCode1") != -1) ||
       (struct.indexOf("F90J") != -1 && struct.indexOf("Amount1") != -1) ||
       (struct.indexOf("F90J") != -1 && struct.indexOf("CurrencyCode2") != -1) ||
       (struct.indexOf("F90J") != -1 && struct.indexOf("Amount2") != -1) ||
       struct.indexOf("F92A") != -1 ||
       struct.indexOf("F92B") != -1 ||
       struct.indexOf("F92D") != -1 ||
       (struct.indexOf("F92E") != -1 && struct.indexOf("Sign") != -1) ||
       (struct.indexOf("F92E") != -1 && struct.indexOf("Rate") != -1) ||
       struct.indexOf("F92F") != -1 ||
       (struct.indexOf("F92J") != -1 && struct.indexOf("CurrencyCode") != -1) ||
       (struct.indexOf("F92J") != -1 && struct.indexOf("Amount") != -1) ||
       struct.indexOf("F92L") != -1 ||
       struct.indexOf("F92N") != -1 ||
       (struct.indexOf("F93B") != -1 && struct.indexOf("Sign") != -1) ||
       (struct.indexOf("F93B") != -1 && struct.indexOf("Balance") != -1) ||
       (struct.indexOf("F93C") != -1 && struct.indexOf("Sign") != -1) ||
       (struct.indexOf("F93C") != -1 && struct.indexOf("Balance") != -1) ||
       (struct.indexOf("F93D") != -1 && struct.indexOf("Sign") != -1) ||
       (struct.indexOf("F93D") != -1 && struct.indexOf("Balance") != -1)) {
      return true;
    }
    return false;
  }
  
  /**
   * Sets the rule name of the error and then shortens its string arguments for display before the
   * superclass runs. A three-character rule name starting with 'K' keeps its rule, and ruleName
   * must not be null.
   */
  public void tidyUpErrorArgument(com.ibm.dni.msgval.ValidationError err) {
    MessageConst message_const = err.getMessageConst();

    String ruleName = err.getRuleName();
    // A must-be-present error with no rule gets D92 for the five listed references and D93 for the
    // MT530 F22a one. Any other reference gets T17, and the match is on the exact reference
    // string.
    if(message_const.equals(ValidationMessages.ERROR_MUST_BE_PRESENT_1) && ruleName.length() == 0) {
      //references that report a specific rule when missing
      String parent = err.getReference();
      if(parent.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT321[1]/mt:SeqB[1]/mt:SeqB3[1]/mt:F95a[1]") ||
         parent.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT527[1]/mt:SeqA[1]/mt:F98a[1]") ||
         parent.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F20a[1]") ||      
         parent.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT558[1]/mt:SeqA[1]/mt:F98a[1]") ||    
         parent.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT568[1]/mt:SeqC[1]/mt:F70a[1]")) {
        err.setRuleName("D92");
      }
      else if(parent.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F22a[1]")) {
        err.setRuleName("D93");
      } else err.setRuleName("T17");
    }
    else if (ruleName.length() != 3 || ruleName.charAt(0) != 'K') {
      //rule names of the form Kxx are left unchanged
      if(message_const.equals(ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1)) {
        err.setRuleName("T31");
      }
      else if (message_const.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1)) {
        err.setRuleName("T33");
      }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1)) {
        err.setRuleName("T33");
      }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2) ||
               message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2)) {
        err.setRuleName("T43");
      }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1) || 
               message_const.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1)) {
        err.setRuleName("T40");
      }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
        // For fraction-length errors the reference decides the rule. The F32F, MT608, F68B, F68C
        // and MT620 cases give C89, F39P in MT303 gives D01, and everything else gives C03.
        String parent = err.getReference();
        if((parent.indexOf("F32F") != -1 && (parent.indexOf("MT600") != -1 || parent.indexOf("MT601") != -1 || parent.indexOf("MT604") != -1 || parent.indexOf("MT605") != -1 || parent.indexOf("MT606") != -1 || parent.indexOf("MT607") != -1)) || 
           parent.indexOf("MT608") != -1 ||
           (parent.indexOf("F68B") != -1 && parent.indexOf("QuantityOfTheCommodity") != -1) ||
           (parent.indexOf("F68C") != -1 && parent.indexOf("AmountOfTheUnderlyingCommodity") != -1) ||
           (parent.indexOf("MT620") != -1 && (parent.indexOf("F32F") != -1 || parent.indexOf("F32R") != -1 || parent.indexOf("F34J") != -1 || parent.indexOf("F33J") != -1))) {
          err.setRuleName("C89");
        }
        else if(parent.indexOf("F39P") != -1 && parent.indexOf("MT303") != -1) {
          err.setRuleName("D01");
        }
        else {
          err.setRuleName("C03");
        }
      }
      else if (message_const.equals(ValidationMessages.ERROR_LENGTH_3)) {
        // T23 and T24 are kept for length errors; any other rule name becomes T33.
        if(!ruleName.equals("T23") && !ruleName.equals("T24")) {
          err.setRuleName("T33");
        }
      }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2)) {
        err.setRuleName("T43");
      }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2)) {
        err.setRuleName("T43");
       }
      else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1)) {
        err.setRuleName("T40");
      }
      else if (message_const.equals(ValidationMessages.ERROR_NUMBER_OF_LINES_3)) {
        // Line-count errors in the listed D-option party fields, F50K, and F59 in the named
        // messages give T77. All other line-count errors give T30.
        String parent = err.getReference();
        if(parent.indexOf("F42D") != -1 ||
           parent.indexOf("F50D") != -1 ||
           parent.indexOf("F50K") != -1 ||
           parent.indexOf("F51D") != -1 ||
           parent.indexOf("F52D") != -1 ||
           parent.indexOf("F53D") != -1 ||
           parent.indexOf("F54D") != -1 ||
           parent.indexOf("F55D") != -1 ||
           parent.indexOf("F56D") != -1 ||
           parent.indexOf("F57D") != -1 ||
           parent.indexOf("F58D") != -1 ||
           (parent.indexOf("F59") != -1 && (parent.indexOf("MT102_STP") != -1 || parent.indexOf("MT103_STP") != -1 || parent.indexOf("MT104") != -1 || parent.indexOf("MT107") != -1)) ||
           parent.indexOf("F82D") != -1 ||
           parent.indexOf("F83D") != -1 ||
           parent.indexOf("F84D") != -1 ||
           parent.indexOf("F85D") != -1 ||
           parent.indexOf("F86D") != -1 ||
           parent.indexOf("F87D") != -1 ||
           parent.indexOf("F88D") != -1) {
          err.setRuleName("T77");
        }
        else {
          err.setRuleName("T30");
        }
      }
    }
    Object[] arguments = err.getArguments();
    if(arguments == null) return;
    for(int i=0;i<arguments.length;i++) {
      if(arguments[i] instanceof String) {
        StringBuilder data = new StringBuilder((String) (arguments[i]));
        // "/screen:IBMS" segments are handled before "/screen:IBM" ones because the shorter
        // pattern also matches them. Here only the 11 characters "screen:IBMS" are deleted,
        // keeping the block name. The text from the next '_' up to the following '/' is then cut,
        // so "/screen:IBMSF20_1/x" becomes "/F20/x".
        int k = data.indexOf("/screen:IBMS");
        while(k != -1) {
          data.delete(k+1,k+12);
          k=data.indexOf("_",k+1);
          if(k != -1) {
            int j=data.indexOf("/",k+1);
            if(j == -1) {
              data.delete(k,data.length());
            }
            else {
              data.delete(k,j);
            }
          }
          k=data.indexOf("/screen:IBMS");
        }
  
        // Whole segments starting "/screen:IBM", then "/screen:SWIFT", then "/#text" are removed
        // up to the next '/' or the end of the string.
        k = data.indexOf("/screen:IBM");
        while(k != -1) {
          int j=data.indexOf("/",k+1);
          if(j == -1) {
            data.delete(k,data.length());
          }
          else {
            data.delete(k,j);
          }
          k=data.indexOf("/screen:IBM");
        }
  
        k = data.indexOf("/screen:SWIFT");
        while(k != -1) {
          int j=data.indexOf("/",k+1);
          if(j == -1) {
            data.delete(k,data.length());
          }
          else {
            data.delete(k,j);
          }
          k=data.indexOf("/screen:SWIFT");
        }
  
        k = data.indexOf("/#text");
        while(k != -1) {
          int j=data.indexOf("/",k+1);
          if(j == -1) {
            data.delete(k,data.length());
          }
          else {
            data.delete(k,j);
          }
          k=data.indexOf("/#text");
        }
  
        // Every "[1]" is removed, but higher indexes such as "[2]" stay. So
        // "/mtmsg:FinMessage[1]/mt:F20[1]/#text" ends as "/mtmsg:FinMessage/mt:F20".
        k = data.indexOf("[1]");
        while(k != -1) {
          data.delete(k,k+3);
          k=data.indexOf("[1]",k);
        }
  
        // Any segment whose name contains "Nodeless" is removed from its preceding '/' to the next
        // one, so those grouping steps never appear in the message.
        k = data.indexOf("Nodeless");
        while(k != -1) {
          k=data.lastIndexOf("/",k);
          int j=data.indexOf("/",k+1);
          if(j == -1) {
            data.delete(k,data.length());
          }
          else {
            data.delete(k,j);
          }
          k=data.indexOf("Nodeless");
        }
        arguments[i] = data.toString();
      }
    }
    super.tidyUpErrorArgument(err);
  }

  /**
   * Returns true only for an exact match with one of the listed namespaces. The variant forms,
   * such as fin.103.STP.2013 or fin.202.COV.2013, are listed separately. Plain fin.574.2013 is not
   * in the list, only its IRSLST and W8BENO forms.
   */
  public static boolean validMessageType(String struct) {
     if(
        struct.equals("urn:swift:xsd:gpa.009.2013") || 
        struct.equals("urn:swift:xsd:gpa.015.2013") || 
        struct.equals("urn:swift:xsd:gpa.020.2013") || 
        struct.equals("urn:swift:xsd:gpa.021.2013") || 
        struct.equals("urn:swift:xsd:gpa.022.2013") || 
        struct.equals("urn:swift:xsd:gpa.023.2013") || 
        struct.equals("urn:swift:xsd:gpa.031.2013") || 
        struct.equals("urn:swift:xsd:gpa.032.2013") || 
        struct.equals("urn:swift:xsd:gpa.036.2013") || 
        struct.equals("urn:swift:xsd:gpa.037.2013") || 
        struct.equals("urn:swift:xsd:gpa.041.2013") || 
        struct.equals("urn:swift:xsd:gpa.042.2013") || 
        struct.equals("urn:swift:xsd:gpa.043.2013") || 
        struct.equals("urn:swift:xsd:gpa.045.2013") || 
        struct.equals("urn:swift:xsd:gpa.047.2013") || 
        struct.equals("urn:swift:xsd:gpa.049.2013") || 
        struct.equals("urn:swift:xsd:gpa.051.2013") || 
        struct.equals("urn:swift:xsd:gpa.052.2013") || 
        struct.equals("urn:swift:xsd:gpa.056.2013") || 
        struct.equals("urn:swift:xsd:gpa.057.2013") || 
        struct.equals("urn:swift:xsd:gpa.061.2013") || 
        struct.equals("urn:swift:xsd:gpa.062.2013") || 
        struct.equals("urn:swift:xsd:gpa.063.2013") || 
        struct.equals("urn:swift:xsd:gpa.065.2013") || 
        struct.equals("urn:swift:xsd:gpa.067.2013") || 
        struct.equals("urn:swift:xsd:gpa.069.2013") || 
        struct.equals("urn:swift:xsd:gpa.072.2013") || 
        struct.equals("urn:swift:xsd:gpa.074.2013") || 
        struct.equals("urn:swift:xsd:gpa.077.2013") || 
        struct.equals("urn:swift:xsd:gpa.081.2013") || 
        struct.equals("urn:swift:xsd:gpa.090.2013") ||
        struct.equals("urn:swift:xsd:gpa.092.2013") || 
        struct.equals("urn:swift:xsd:gpa.094.2013") || 
        struct.equals("urn:swift:xsd:fin.008.2013") || 
        struct.equals("urn:swift:xsd:fin.010.2013") || 
        struct.equals("urn:swift:xsd:fin.011.2013") || 
        struct.equals("urn:swift:xsd:fin.012.2013") || 
        struct.equals("urn:swift:xsd:fin.015.2013") || 
        struct.equals("urn:swift:xsd:fin.019.2013") || 
        struct.equals("urn:swift:xsd:fin.020.2013") || 
        struct.equals("urn:swift:xsd:fin.021.2013") || 
        struct.equals("urn:swift:xsd:fin.022.2013") || 
        struct.equals("urn:swift:xsd:fin.023.2013") || 
        struct.equals("urn:swift:xsd:fin.024.2013") || 
        struct.equals("urn:swift:xsd:fin.025.2013") || 
        struct.equals("urn:swift:xsd:fin.026.2013") || 
        struct.equals("urn:swift:xsd:fin.027.2013") || 
        struct.equals("urn:swift:xsd:fin.028.2013") ||
        struct.equals("urn:swift:xsd:fin.029.2013") || 
        struct.equals("urn:swift:xsd:fin.031.2013") || 
        struct.equals("urn:swift:xsd:fin.032.2013") || 
        struct.equals("urn:swift:xsd:fin.035.2013") || 
        struct.equals("urn:swift:xsd:fin.037.2013") || 
        struct.equals("urn:swift:xsd:fin.041.2013") || 
        struct.equals("urn:swift:xsd:fin.044.2013") || 
        struct.equals("urn:swift:xsd:fin.045.2013") || 
        struct.equals("urn:swift:xsd:fin.046.2013") || 
        struct.equals("urn:swift:xsd:fin.048.2013") || 
        struct.equals("urn:swift:xsd:fin.049.2013") || 
        struct.equals("urn:swift:xsd:fin.051.2013") || 
        struct.equals("urn:swift:xsd:fin.052.2013") || 
        struct.equals("urn:swift:xsd:fin.055.2013") || 
        struct.equals("urn:swift:xsd:fin.057.2013") || 
        struct.equals("urn:swift:xsd:fin.061.2013") || 
        struct.equals("urn:swift:xsd:fin.064.2013") || 
        struct.equals("urn:swift:xsd:fin.065.2013") || 
        struct.equals("urn:swift:xsd:fin.066.2013") || 
        struct.equals("urn:swift:xsd:fin.068.2013") || 
        struct.equals("urn:swift:xsd:fin.069.2013") || 
        struct.equals("urn:swift:xsd:fin.070.2013") ||
        struct.equals("urn:swift:xsd:fin.071.2013") || 
        struct.equals("urn:swift:xsd:fin.073.2013") || 
        struct.equals("urn:swift:xsd:fin.074.2013") || 
        struct.equals("urn:swift:xsd:fin.081.2013") || 
        struct.equals("urn:swift:xsd:fin.082.2013") || 
        struct.equals("urn:swift:xsd:fin.083.2013") || 
        struct.equals("urn:swift:xsd:fin.090.2013") || 
        struct.equals("urn:swift:xsd:fin.092.2013") || 
        struct.equals("urn:swift:xsd:fin.094.2013") || 
        struct.equals("urn:swift:xsd:fin.096.2013") ||
        struct.equals("urn:swift:xsd:fin.097.2013") || 
        struct.equals("urn:swift:xsd:fin.101.2013") || 
        struct.equals("urn:swift:xsd:fin.102.2013") || 
        struct.equals("urn:swift:xsd:fin.102.STP.2013") || 
        struct.equals("urn:swift:xsd:fin.103.2013") || 
        struct.equals("urn:swift:xsd:fin.103.STP.2013") || 
        struct.equals("urn:swift:xsd:fin.103.REMIT.2013") || 
        struct.equals("urn:swift:xsd:fin.104.2013") || 
        struct.equals("urn:swift:xsd:fin.105.2013") || 
        struct.equals("urn:swift:xsd:fin.107.2013") || 
        struct.equals("urn:swift:xsd:fin.110.2013") || 
        struct.equals("urn:swift:xsd:fin.111.2013") || 
        struct.equals("urn:swift:xsd:fin.112.2013") ||
        struct.equals("urn:swift:xsd:fin.190.2013") || 
        struct.equals("urn:swift:xsd:fin.191.2013") || 
        struct.equals("urn:swift:xsd:fin.192.2013") || 
        struct.equals("urn:swift:xsd:fin.195.2013") || 
        struct.equals("urn:swift:xsd:fin.196.2013") || 
        struct.equals("urn:swift:xsd:fin.198.2013") || 
        struct.equals("urn:swift:xsd:fin.199.2013") || 
        struct.equals("urn:swift:xsd:fin.200.2013") ||
        struct.equals("urn:swift:xsd:fin.201.2013") || 
        struct.equals("urn:swift:xsd:fin.202.2013") || 
        struct.equals("urn:swift:xsd:fin.202.COV.2013") || 
        struct.equals("urn:swift:xsd:fin.203.2013") || 
        struct.equals("urn:swift:xsd:fin.204.2013") || 
        struct.equals("urn:swift:xsd:fin.205.2013") || 
        struct.equals("urn:swift:xsd:fin.205.COV.2013") || 
        struct.equals("urn:swift:xsd:fin.207.2013") || 
        struct.equals("urn:swift:xsd:fin.210.2013") || 
        struct.equals("urn:swift:xsd:fin.256.2013") ||
        struct.equals("urn:swift:xsd:fin.290.2013") || 
        struct.equals("urn:swift:xsd:fin.291.2013") || 
        struct.equals("urn:swift:xsd:fin.292.2013") || 
        struct.equals("urn:swift:xsd:fin.295.2013") || 
        struct.equals("urn:swift:xsd:fin.296.2013") || 
        struct.equals("urn:swift:xsd:fin.298.2013") || 
        struct.equals("urn:swift:xsd:fin.299.2013") || 
        struct.equals("urn:swift:xsd:fin.300.2013") ||
        struct.equals("urn:swift:xsd:fin.303.2013") || 
        struct.equals("urn:swift:xsd:fin.304.2013") || 
        struct.equals("urn:swift:xsd:fin.305.2013") || 
        struct.equals("urn:swift:xsd:fin.306.2013") || 
        struct.equals("urn:swift:xsd:fin.307.2013") || 
        struct.equals("urn:swift:xsd:fin.320.2013") || 
        struct.equals("urn:swift:xsd:fin.321.2013") || 
        struct.equals("urn:swift:xsd:fin.330.2013") || 
        struct.equals("urn:swift:xsd:fin.340.2013") || 
        struct.equals("urn:swift:xsd:fin.341.2013") || 
        struct.equals("urn:swift:xsd:fin.350.2013") ||
        struct.equals("urn:swift:xsd:fin.360.2013") || 
        struct.equals("urn:swift:xsd:fin.361.2013") || 
        struct.equals("urn:swift:xsd:fin.362.2013") || 
        struct.equals("urn:swift:xsd:fin.364.2013") || 
        struct.equals("urn:swift:xsd:fin.365.2013") || 
        struct.equals("urn:swift:xsd:fin.370.2013") || 
        struct.equals("urn:swift:xsd:fin.380.2013") || 
        struct.equals("urn:swift:xsd:fin.381.2013") ||
        struct.equals("urn:swift:xsd:fin.390.2013") || 
        struct.equals("urn:swift:xsd:fin.391.2013") || 
        struct.equals("urn:swift:xsd:fin.392.2013") || 
        struct.equals("urn:swift:xsd:fin.395.2013") || 
        struct.equals("urn:swift:xsd:fin.396.2013") || 
        struct.equals("urn:swift:xsd:fin.398.2013") || 
        struct.equals("urn:swift:xsd:fin.399.2013") || 
        struct.equals("urn:swift:xsd:fin.400.2013") ||
        struct.equals("urn:swift:xsd:fin.410.2013") || 
        struct.equals("urn:swift:xsd:fin.412.2013") || 
        struct.equals("urn:swift:xsd:fin.416.2013") ||
        struct.equals("urn:swift:xsd:fin.420.2013") ||
        struct.equals("urn:swift:xsd:fin.422.2013") ||
        struct.equals("urn:swift:xsd:fin.430.2013") ||
        struct.equals("urn:swift:xsd:fin.450.2013") || 
        struct.equals("urn:swift:xsd:fin.455.2013") || 
        struct.equals("urn:swift:xsd:fin.456.2013") || 
        struct.equals("urn:swift:xsd:fin.490.2013") || 
        struct.equals("urn:swift:xsd:fin.491.2013") || 
        struct.equals("urn:swift:xsd:fin.492.2013") || 
        struct.equals("urn:swift:xsd:fin.495.2013") || 
        struct.equals("urn:swift:xsd:fin.496.2013") || 
        struct.equals("urn:swift:xsd:fin.498.2013") || 
        struct.equals("urn:swift:xsd:fin.499.2013") || 
        struct.equals("urn:swift:xsd:fin.500.2013") ||
        struct.equals("urn:swift:xsd:fin.501.2013") || 
        struct.equals("urn:swift:xsd:fin.502.2013") || 
        struct.equals("urn:swift:xsd:fin.503.2013") || 
        struct.equals("urn:swift:xsd:fin.504.2013") || 
        struct.equals("urn:swift:xsd:fin.505.2013") || 
        struct.equals("urn:swift:xsd:fin.506.2013") ||
        struct.equals("urn:swift:xsd:fin.507.2013") || 
        struct.equals("urn:swift:xsd:fin.508.2013") || 
        struct.equals("urn:swift:xsd:fin.509.2013") || 
        struct.equals("urn:swift:xsd:fin.510.2013") || 
        struct.equals("urn:swift:xsd:fin.513.2013") || 
        struct.equals("urn:swift:xsd:fin.514.2013") || 
        struct.equals("urn:swift:xsd:fin.515.2013") ||
        struct.equals("urn:swift:xsd:fin.516.2013") || 
        struct.equals("urn:swift:xsd:fin.517.2013") || 
        struct.equals("urn:swift:xsd:fin.518.2013") || 
        struct.equals("urn:swift:xsd:fin.519.2013") || 
        struct.equals("urn:swift:xsd:fin.524.2013") || 
        struct.equals("urn:swift:xsd:fin.526.2013") || 
        struct.equals("urn:swift:xsd:fin.527.2013") ||
        struct.equals("urn:swift:xsd:fin.530.2013") || 
        struct.equals("urn:swift:xsd:fin.535.2013") || 
        struct.equals("urn:swift:xsd:fin.536.2013") || 
        struct.equals("urn:swift:xsd:fin.537.2013") || 
        struct.equals("urn:swift:xsd:fin.538.2013") || 
        struct.equals("urn:swift:xsd:fin.540.2013") || 
        struct.equals("urn:swift:xsd:fin.541.2013") || 
        struct.equals("urn:swift:xsd:fin.542.2013") ||
        struct.equals("urn:swift:xsd:fin.543.2013") || 
        struct.equals("urn:swift:xsd:fin.544.2013") || 
        struct.equals("urn:swift:xsd:fin.545.2013") || 
        struct.equals("urn:swift:xsd:fin.546.2013") || 
        struct.equals("urn:swift:xsd:fin.547.2013") || 
        struct.equals("urn:swift:xsd:fin.548.2013") || 
        struct.equals("urn:swift:xsd:fin.549.2013") ||
        struct.equals("urn:swift:xsd:fin.558.2013") || 
        struct.equals("urn:swift:xsd:fin.559.2013") || 
        struct.equals("urn:swift:xsd:fin.564.2013") || 
        struct.equals("urn:swift:xsd:fin.565.2013") || 
        struct.equals("urn:swift:xsd:fin.566.2013") || 
        struct.equals("urn:swift:xsd:fin.567.2013") || 
        struct.equals("urn:swift:xsd:fin.568.2013") ||
        struct.equals("urn:swift:xsd:fin.569.2013") || 
        struct.equals("urn:swift:xsd:fin.574.IRSLST.2013") || 
        struct.equals("urn:swift:xsd:fin.574.W8BENO.2013") || 
        struct.equals("urn:swift:xsd:fin.575.2013") || 
        struct.equals("urn:swift:xsd:fin.576.2013") || 
        struct.equals("urn:swift:xsd:fin.577.2013") ||
        struct.equals("urn:swift:xsd:fin.578.2013") || 
        struct.equals("urn:swift:xsd:fin.579.2013") || 
        struct.equals("urn:swift:xsd:fin.581.2013") || 
        struct.equals("urn:swift:xsd:fin.586.2013") || 
        struct.equals("urn:swift:xsd:fin.590.2013") || 
        struct.equals("urn:swift:xsd:fin.591.2013") || 
        struct.equals("urn:swift:xsd:fin.592.2013") ||
        struct.equals("urn:swift:xsd:fin.595.2013") || 
        struct.equals("urn:swift:xsd:fin.596.2013") || 
        struct.equals("urn:swift:xsd:fin.598.2013") || 
        struct.equals("urn:swift:xsd:fin.599.2013") || 
        struct.equals("urn:swift:xsd:fin.600.2013") || 
        struct.equals("urn:swift:xsd:fin.601.2013") || 
        struct.equals("urn:swift:xsd:fin.604.2013") ||
        struct.equals("urn:swift:xsd:fin.605.2013") || 
        struct.equals("urn:swift:xsd:fin.606.2013") || 
        struct.equals("urn:swift:xsd:fin.607.2013") || 
        struct.equals("urn:swift:xsd:fin.608.2013") || 
        struct.equals("urn:swift:xsd:fin.609.2013") || 
        struct.equals("urn:swift:xsd:fin.620.2013") || 
        struct.equals("urn:swift:xsd:fin.643.2013") ||
        struct.equals("urn:swift:xsd:fin.644.2013") || 
        struct.equals("urn:swift:xsd:fin.646.2013") || 
        struct.equals("urn:swift:xsd:fin.649.2013") || 
        struct.equals("urn:swift:xsd:fin.670.2013") || 
        struct.equals("urn:swift:xsd:fin.671.2013") || 
        struct.equals("urn:swift:xsd:fin.690.2013") ||
        struct.equals("urn:swift:xsd:fin.691.2013") || 
        struct.equals("urn:swift:xsd:fin.692.2013") || 
        struct.equals("urn:swift:xsd:fin.695.2013") || 
        struct.equals("urn:swift:xsd:fin.696.2013") || 
        struct.equals("urn:swift:xsd:fin.698.2013") || 
        struct.equals("urn:swift:xsd:fin.699.2013") || 
        struct.equals("urn:swift:xsd:fin.700.2013") ||
        struct.equals("urn:swift:xsd:fin.701.2013") || 
        struct.equals("urn:swift:xsd:fin.705.2013") || 
        struct.equals("urn:swift:xsd:fin.707.2013") || 
        struct.equals("urn:swift:xsd:fin.710.2013") || 
        struct.equals("urn:swift:xsd:fin.711.2013") || 
        struct.equals("urn:swift:xsd:fin.720.2013") || 
        struct.equals("urn:swift:xsd:fin.721.2013") ||
        struct.equals("urn:swift:xsd:fin.730.2013") || 
        struct.equals("urn:swift:xsd:fin.732.2013") || 
        struct.equals("urn:swift:xsd:fin.734.2013") || 
        struct.equals("urn:swift:xsd:fin.740.2013") || 
        struct.equals("urn:swift:xsd:fin.742.2013") || 
        struct.equals("urn:swift:xsd:fin.747.2013") ||
        struct.equals("urn:swift:xsd:fin.750.2013") || 
        struct.equals("urn:swift:xsd:fin.752.2013") || 
        struct.equals("urn:swift:xsd:fin.754.2013") || 
        struct.equals("urn:swift:xsd:fin.756.2013") || 
        struct.equals("urn:swift:xsd:fin.760.2013") || 
        struct.equals("urn:swift:xsd:fin.767.2013") ||
        struct.equals("urn:swift:xsd:fin.768.2013") || 
        struct.equals("urn:swift:xsd:fin.769.2013") || 
        struct.equals("urn:swift:xsd:fin.790.2013") || 
        struct.equals("urn:swift:xsd:fin.791.2013") || 
        struct.equals("urn:swift:xsd:fin.792.2013") || 
        struct.equals("urn:swift:xsd:fin.795.2013") ||
        struct.equals("urn:swift:xsd:fin.796.2013") || 
        struct.equals("urn:swift:xsd:fin.798.2013") || 
        struct.equals("urn:swift:xsd:fin.799.2013") || 
        struct.equals("urn:swift:xsd:fin.800.2013") || 
        struct.equals("urn:swift:xsd:fin.801.2013") || 
        struct.equals("urn:swift:xsd:fin.802.2013") ||
        struct.equals("urn:swift:xsd:fin.824.2013") || 
        struct.equals("urn:swift:xsd:fin.890.2013") || 
        struct.equals("urn:swift:xsd:fin.891.2013") || 
        struct.equals("urn:swift:xsd:fin.892.2013") || 
        struct.equals("urn:swift:xsd:fin.895.2013") || 
        struct.equals("urn:swift:xsd:fin.896.2013") ||
        struct.equals("urn:swift:xsd:fin.898.2013") || 
        struct.equals("urn:swift:xsd:fin.899.2013") || 
        struct.equals("urn:swift:xsd:fin.900.2013") || 
        struct.equals("urn:swift:xsd:fin.910.2013") || 
        struct.equals("urn:swift:xsd:fin.920.2013") || 
        struct.equals("urn:swift:xsd:fin.935.2013") ||
        struct.equals("urn:swift:xsd:fin.940.2013") || 
        struct.equals("urn:swift:xsd:fin.941.2013") || 
        struct.equals("urn:swift:xsd:fin.942.2013") || 
        struct.equals("urn:swift:xsd:fin.950.2013") || 
        struct.equals("urn:swift:xsd:fin.970.2013") || 
        struct.equals("urn:swift:xsd:fin.971.2013") ||
        struct.equals("urn:swift:xsd:fin.972.2013") || 
        struct.equals("urn:swift:xsd:fin.973.2013") || 
        struct.equals("urn:swift:xsd:fin.985.2013") || 
        struct.equals("urn:swift:xsd:fin.986.2013") || 
        struct.equals("urn:swift:xsd:fin.990.2013") || 
        struct.equals("urn:swift:xsd:fin.991.2013") ||
        struct.equals("urn:swift:xsd:fin.992.2013") || 
        struct.equals("urn:swift:xsd:fin.995.2013") || 
        struct.equals("urn:swift:xsd:fin.996.2013") || 
        struct.equals("urn:swift:xsd:fin.998.2013") || 
        struct.equals("urn:swift:xsd:fin.999.2013")) {
       return true;
     }
     else return false;
  }
}
