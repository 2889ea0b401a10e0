/*
 * Supplies the message-specific hooks that a generic editing and validation framework calls for
 * FIN and GPA MT messages held as XML. These cover character set checks, cross-field rules, edit
 * and de-edit of values, default header values, fingerprints, choice of definitions for embedded
 * content, variable lookup, parser choice and mapping of errors to rule ids. Every method works
 * through the inherited api object, which reads, writes and counts nodes by path and returns saved
 * objects such as the editor view mode. Several branches act only when that mode is
 * "FormattedView". getFingerPrint and compareFingerPrint are a pair: the string one builds is
 * split by the other at its first two ';'. Numbered exits switch on iNumber and pass unknown
 * numbers to the superclass, while other hooks forward to static helpers with api, this object and
 * packageName.
 */
package com.ibm.dni.msgval.swiftFin2014;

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
 * Per-instance state is only the three title fields set in the constructor; all message content is
 * read from or written to the inherited api, and packageName prefixes every definition name built
 * here.
 */
public class UserExits extends MessageEditingAndValidationUserExits {

  /**
   * Characters accepted by characterSetCheck for the set named "SWIFT": the punctuation shown,
   * space, both letter cases and the digits.
   */
  private static final String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  /**
   * The same characters as the SWIFT set but without lower-case letters, so "ABC" passes the
   * "SWIFTUPPER" check and "Abc" fails it.
   */
  private static final String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  /**
   * Wider set for "SWIFTZ": it adds further punctuation such as '=', '@', '#', '{', '!', '"', '%',
   * '&', '*', ';', '<', '>' and '_', plus carriage return and line feed, so multi-line text can
   * pass.
   */
  private static final String SWIFTZ = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";

  /**
   * Display titles of the three sets, read from the localized literals bundle in the constructor
   * and returned by characterSetGetTitle; the permitted characters come from the constants above,
   * not from these fields.
   */
  private String CharacterSet_SWIFT;
  private String CharacterSet_SWIFTUPPER;
  private String CharacterSet_SWIFTZ;

  /**
   * Namespace constants shared with other classes; screenNameSpace is also searched for, in
   * quotes, inside operationForReference by identifyImbeddedMessageName exit 1.
   */
  public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2014";
  public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2014";
  public static final String screenNameSpace = "urn:ibm:xsd:screen.2014";
  /**
   * Key of the saved object that defaultSetting reads for the Block1 logical terminal address;
   * when nothing is saved under it the address is left unwritten.
   */
  private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";
  /**
   * Format name of the raw block text view: isPackageForMessage returns it for text starting
   * "{1:", getParser maps it to LineParser, and getFormatNames adds it ahead of the superclass
   * names.
   */
  public static final String Swift_Text_View_Name = "SWIFTFIN";  
 
  // Class name used as part of logging / tracing.
  private static final String CLS = UserExits.class.getName();
  // Logger used.
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Base name of the resource bundle that holds the three character set titles.
   */
  public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2014.nls.Literals";

  /**
   * This package's message constants are registered with the lookup before anything else. The
   * bundle is then loaded for the formatter's default locale; a missing bundle or key raises the
   * standard MissingResourceException, so construction needs all three title keys.
   */
  public UserExits() {
    messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
    Locale loc = Formatter.getDefaultLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(NLS_Literals_Bundle, loc);

    CharacterSet_SWIFT = bundle.getString("CharacterSet_SWIFT");
    CharacterSet_SWIFTUPPER = bundle.getString("CharacterSet_SWIFTUPPER");
    CharacterSet_SWIFTZ = bundle.getString("CharacterSet_SWIFTZ");


  }

  /**
   * Adds the namespace to the api's namespace list under the given prefix;
   * identifyImbeddedMessageName uses it to register the "imb" prefixes of embedded message
   * namespaces.
   */
  protected void addNameSpace(String namespace, String prefix) {
    api.getNamespaces().addNamespace(new Namespace(namespace, prefix, "", false));
  }

  /*
    Checks the data against the character sets SWIFT, SWIFTUPPER and SWIFTZ.

      data         The data which has to be checked for validity
      setName      The name of the character set to be used.

    Any other character set is checked by the superclass.  */
  @Override
  public boolean characterSetCheck(String data, String setName)
    throws com.ibm.dnp.nlsutil.LocException {

    // The three branches differ only in the string searched. Each character of data is looked up
    // with indexOf, and the first character missing from the set returns false at once, so "AB~"
    // fails on '~'. Empty data skips the loop and returns true. The inner loop's outcome depends
    // only on that one indexOf result, not on k.
    if (setName.equals("SWIFT")) {
      String CharacterSetString = SWIFT;

      for (int j = 0; j < data.length(); j++) {
        boolean found = false;
        for (int k = 0; k < CharacterSetString.length(); k++) {
          if (CharacterSetString.indexOf(data.charAt(j)) != -1) {
            found = true;
            break;
          }
        }
        if (!found) {
          return false;
        }
      }
      return true;
    }

    // Upper-case only: "A1/" passes, while "Ab" returns false as soon as 'b' is reached.
    if (setName.equals("SWIFTUPPER")) {
      String CharacterSetString = SWIFTUPPER;

      for (int j = 0; j < data.length(); j++) {
        boolean found = false;
        for (int k = 0; k < CharacterSetString.length(); k++) {
          if (CharacterSetString.indexOf(data.charAt(j)) != -1) {
            found = true;
            break;
          }
        }
        if (!found) {
          return false;
        }
      }
      return true;
    }

    // Only this set admits CR and LF, so "A\r\nB" passes here but fails the SWIFT and SWIFTUPPER
    // checks.
    if (setName.equals("SWIFTZ")) {
      String CharacterSetString = SWIFTZ;

      for (int j = 0; j < data.length(); j++) {
        boolean found = false;
        for (int k = 0; k < CharacterSetString.length(); k++) {
          if (CharacterSetString.indexOf(data.charAt(j)) != -1) {
            found = true;
            break;
          }
        }
        if (!found) {
          return false;
        }
      }
      return true;
    }

    // Any other set name, including one not known anywhere, is left to the superclass.
    return super.characterSetCheck(data, setName);
  }

  @Override
  public String characterSetGetTitle(String setName) throws LocException {
    // Returns the localized title loaded in the constructor, not the list of characters; other set
    // names go to the superclass.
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

  @Override
  public void checkBulkCrossFieldValidations(int iNumber, String controlData, String reference,
                                             List<ValidationError> errorList) throws LocException {
    // Exit 2 runs the E37 check. Exit 1 runs the E76 and qualifier checks for every message and
    // adds rule C24 only when controlData is "942". Any other exit number is handled by the
    // superclass; all checks append to the same errorList.
    switch (iNumber) {
      case 2:
        E37.check(api, controlData, reference, errorList);
        break;
      case 1:
        E76.checkMessage(api, reference, errorList, controlData);
        Qualifiers.checkMessage(api, packageName, reference, errorList, controlData);

        if (controlData.equals("942")) {
          checkC24(reference, errorList);
        }
        break;
      default:
        super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
    }

  }
  
  /**
   * Reports field 86 inside a Loop1 occurrence that has no field 61, unless that occurrence is the
   * last one and the message holds none of F90a_1, F90a_2 or a message-level F86a. Example: with
   * three occurrences, occurrence 2 with F86 and no F61 always gives an error; occurrence 3 in
   * that shape gives one only when one of those three fields is present.
   */
  public void checkC24(String reference, List<ValidationError> errorList)throws LocException {

   // Occurrences are counted relative to reference and numbered from 1, matching the [i]
   // predicates built below; zero occurrences means nothing is checked.
   int occurrences = api.numberOf("Loop1", reference);
   for (int i = 1; i <= occurrences; i++) {
    String referenceF61 = reference + "/Loop1[" + i + "]/F61a[1]"; //F61a is always first occurrence
    int field61Present = api.numberOf(referenceF61, ""); 
    if (field61Present == 0) {
      /* if F61 not present then check for F86 */
      String referenceF86 = reference + "/Loop1[" + i + "]/F86a[1]"; //F86a is always first occurrence
      int field86Present = api.numberOf(referenceF86, ""); 
      // Only a count of exactly one F86a at this position triggers the check; an occurrence
      // without F86 needs nothing.
      if (field86Present == 1) {
        boolean field86IsLastField = false;
        // The last occurrence is the only one that can escape the error, and only when none of the
        // three message-level fields below is present.
        if (i == occurrences) { //if last occurrence of repeating field
          field86IsLastField = true;
          if( api.numberOf(reference + "/F90a_1","") == 1) {
            field86IsLastField = false;
          } else if (api.numberOf(reference + "/F90a_2","") == 1) {
            field86IsLastField = false;
          } else if (api.numberOf(reference + "/F86a", "") == 1) {
            field86IsLastField = false;
          }
        } 
        if(field86IsLastField == false) {
          // The error names the F61 path first and the F86 path second and is attached to the F61
          // path under rule C24.
          Object errorValues[] = { referenceF61, referenceF86 };
          errorList.add(new ValidationError( ValidationMessages.ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2,
                    errorValues, referenceF61, "C24"));
        }
      }
    }
   }
  }

  public Result checkUser(int iNumber, String controlData, String id, String reference,
                          String displayReference, Hashtable<String, PassedVariable> passedVariables,
                          String textValue, int iCurrentPosition) throws LocException {
    // Forwards to the shared CheckUser helper, passing api, this object and packageName along with
    // the caller's arguments; the exit number picks the check there.
    return CheckUser.check(iNumber, controlData, id, api, this, packageName, reference,
                           displayReference, passedVariables, textValue, iCurrentPosition);
  }

  public Result checkVariable(String id, int iNumber, String controlData, String reference,
                              String displayReference,
                              Hashtable<String, PassedVariable> passedVariables, String textValue)
    throws LocException {
    // Forwards to the shared VariableTest helper with api, this object and packageName; the result
    // object comes straight from it.
    return VariableTest.check(id, iNumber, controlData, api, this, packageName, reference,
                              displayReference, passedVariables, textValue);
  }


  // Use the 'fingerPrint' retrieved from the original method which is has to be edited or validated and
  // compare after editing or validation, that this is the same - for instance that the message type is
  // not changed.
  // User exit entry point
  public ValidationError compareFingerPrint(String oldFingerPrint)
    throws LocException {
    // A null old fingerprint means none was kept, so nothing is compared. Otherwise both strings
    // must have the shape built by getFingerPrint, with at least two ';'. The first part is the
    // input/output identifier, the second the message namespace, and the third runs up to but not
    // including the last character, the closing ';'. Example: "I;ns;ABCDEFGHIJKL;" gives "I", "ns"
    // and "ABCDEFGHIJKL".
    if (oldFingerPrint == null) {
      // If for certain reason it decides not to save a fingerprint, then it can return null here.
      return null;
    } else {
      int i = oldFingerPrint.indexOf((int)';');
      int j = oldFingerPrint.indexOf((int)';', i + 1);
      String oldInputOutputIdentifier = oldFingerPrint.substring(0, i);
      String oldType = oldFingerPrint.substring(i + 1, j);
      String oldHomeLt = oldFingerPrint.substring(j + 1, oldFingerPrint.length() - 1);


      // The current fingerprint is rebuilt from the live message and split the same way, so this
      // must run after the edit or validation being checked.
      String newFingerPrint = getFingerPrint();
      i = newFingerPrint.indexOf((int)';');
      j = newFingerPrint.indexOf((int)';', i + 1);
      String newInputOutputIdentifier = newFingerPrint.substring(0, i);
      String newType = newFingerPrint.substring(i + 1, j);
      String newHomeLt = newFingerPrint.substring(j + 1, newFingerPrint.length() - 1);
      // Checks run in the order type, identifier, home LT, and only the first mismatch is
      // returned. The type is the whole namespace, so moving between plain and variant namespaces,
      // such as "fin.103" and "fin.103.STP", also counts as a type change.
      if (!oldType.equals(newType)) {
        return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null,
                                   null);
      }
      // An old identifier of " " means it was neither "I" nor "O" when saved, so any new
      // identifier is accepted; a change from "I" to "O" is rejected.
      if (!oldInputOutputIdentifier.equals(" ") &&
          !oldInputOutputIdentifier.equals(newInputOutputIdentifier)) {
        return new ValidationError(SwiftValidationMessages.ERROR_FIN2014_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0,
                                   null, null);
      }

      // getFingerPrint stores "" for any home LT that is not 12 characters long, so the address is
      // protected only once a full 12-character value existed; going from "" to a value passes.
      if ((oldHomeLt.length() == 12) && (!oldHomeLt.equals(newHomeLt))) {
        return new ValidationError(SwiftValidationMessages.ERROR_FIN2014_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0,
                                   null, null);
      }

      return null;
    }
  }

  /**
   * Every content change is forwarded to the shared ContentChange helper with api and packageName;
   * the child counts before and after and the write flag pass through unchanged.
   */
  public void contentChange(int iNumber, String controlData, String nodeReference,
                            String childReference, int iNumberOfChildrenBefore,
                            int iNumberOfChildrenAfter, boolean fWriteOperation)
    throws LocException {
    // Perform any addition processing required whenever the content of a field changes i.e.
    // update a total field.
    // User exit entry point
    ContentChange.contentChange(api, packageName, iNumber, controlData, nodeReference,
                                childReference, iNumberOfChildrenBefore, iNumberOfChildrenAfter,
                                fWriteOperation);
  }


  // NLS get method
  public String getLiteral(int iNumber, String controlData, String reference)
    throws LocException {

    // The literal text is resolved by the shared DisplayLiteral helper from the exit number, the
    // control data and the reference.
    return DisplayLiteral.getLiteral(api, packageName, iNumber, controlData, reference);

  }


  @Override
  public String deEdit(int iNumber, String controlData, String reference, String data)
    throws LocException {
    // Exit 2 returns the stored value as given; exit 1 may pad it to 12 characters depending on
    // the message type; other numbers go to the superclass.
    switch (iNumber) {

    case 2:
      return data;

    case 1:
      //pad de-edit values when saving if the message type does not start with 0
      String mt = api.read(reference + "/ancestor::Application_Header/Message_Type/#text");

      // Padding applies only to a three-character type not starting with '0'; a type starting with
      // '0' or an unreadable type leaves data unchanged. Examples: "ABCDEFGH" (8) becomes
      // "ABCDEFGHXXXX", "ABCDEFGHI" (9) becomes "ABCDEFGHIXXX", and "ABCDEFGH123" (11) becomes
      // "ABCDEFGHX123" with an X inserted at index 8. Each padded result has 12 characters; other
      // lengths pass through.
      if ((mt != null) && (mt.length() == 3) && (mt.charAt(0) != '0')) {
        if (data.length() == 8) {
          return data + "XXXX";
        } else if (data.length() == 9) {
          return data + "XXX";
        } else if (data.length() == 11) {
          return data.substring(0, 8) + "X" + data.substring(8, 11);
        } else {
          return data;
        }

      } else {
        return data;
      }

    default:
      return super.deEdit(iNumber, controlData, reference, data);
    }
  }

  /**
   * Runs the superclass defaults first, so the header values written below are applied after them.
   */
  @Override
  public void defaultSetting(String file, String parm, String type)
    throws LocException {
    /* processing before default configuration has been applied */
    super.defaultSetting(file, parm, type);

    // Block5 files get only the superclass defaults and none of the header values below.
    if (file.equals("Block5")) {
      /* No further default configuration necessary */
      return;
    }

    /* processing after default configuration has been applied */
    String senderLT = (String)api.getSavedObject(SenderLT_Key);
    // type must have at least six characters, with the three-digit message type at positions 3 to
    // 5: "FIN103" gives "103" and "GPA074" gives "074". A shorter type throws
    // StringIndexOutOfBoundsException.
    String mt = type.substring(3, 6);

    // set message namespace
    String mtPrefix = "gpa";
    String messagePriority = null;
    String field119 = null;

    // Only FinMessage files get a priority and a field 119 value; the priority is "S" for types
    // starting with '0' and "N" otherwise. Any other file keeps the "gpa" prefix.
    if (file.equals("FinMessage")) {
      mtPrefix = "fin";
      if (mt.charAt(0) == '0') {
        messagePriority = "S";
      } else {
        messagePriority = "N";
      }

      // parm picks the variant: FIN102S and FIN103S give STP, FIN103R gives REMIT, FIN202C and
      // FIN205C give COV, FIN574I gives IRSLST and FIN574W gives W8BENO. Any other parm leaves
      // field 119 unset.
      if (parm.equals("FIN102S") || parm.equals("FIN103S")) {
        field119 = "STP";
      } else if (parm.equals("FIN103R")) {
        field119 = "REMIT";
      } else if (parm.equals("FIN202C") || parm.equals("FIN205C")) {
        field119 = "COV";
      } else if (parm.equals("FIN574I")) {
        field119 = "IRSLST";
      } else if (parm.equals("FIN574W")) {
        field119 = "W8BENO";
      }
    }

    // The namespace is "urn:swift:xsd:" + prefix + "." + type, then "." + variant when one was
    // chosen, then the fixed suffix. Example: FinMessage with type "FIN103" and parm "FIN103S"
    // gives "urn:swift:xsd:fin.103.STP" plus the suffix. It is bound to prefix "mt", which
    // getMtNameSpace and getFingerPrint read back.
    String namespace = "urn:swift:xsd:" + mtPrefix + "." + mt;
    if (field119 != null) {
      namespace = namespace + "." + field119;
    }
    namespace = namespace + ".2014";
    Namespace ns = new Namespace(namespace, "mt", "", false);
    api.getNamespaces().addNamespace(ns);


    // Assign application identifier
    // GPA messages use app id 'A', all others use app id 'F'
    String applicationIdentifier = "F";
    if (file.equals("GpaMessage")) {
      applicationIdentifier = "A";
    }

    // Block paths are built as "/mtmsg:" + file, so file must name the root element, such as
    // FinMessage or GpaMessage. Session and sequence numbers are then written as fixed strings of
    // four and six zeros.
    api.write("/mtmsg:" + file + "/Block1/ApplicationIdentifier/#text", applicationIdentifier);

    // Assign service identifier
    api.write("/mtmsg:" + file + "/Block1/ServiceIdentifier/#text", "01");



    // Assign logical terminal address here
    if (senderLT != null) {
      api.write("/mtmsg:" + file + "/Block1/LogicalTerminalAddress/#text", senderLT);
    }


    // Assign session number here
    api.write("/mtmsg:" + file + "/Block1/SessionNumber/#text", "0000");

    // Assign sequence number here
    api.write("/mtmsg:" + file + "/Block1/SequenceNumber/#text", "000000");

    // Block2 is written in input form here, with identifier "I" and the three-digit type in
    // NodelessSequence1; getFingerPrint can read either sequence.
    api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text",
              "I");
    api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text", mt);

    // Set Destination Address for system messages other than MT090
    if (mt.charAt(0) != '0' || mt.equals("090")) {
      // no destination address is set
    } else {
      // Types starting with '0', other than "090", get a fixed default destination, and "074" uses
      // one of two other fixed values picked by application identifier. Identifier "F" writes it
      // as DestinationAddress and "A" as RecipientAddress; types such as "103" or "090" write
      // neither.
      String destinationAddress = "SWFTXXXXXXXX";
      if (mt.equals("074")) {
        if (applicationIdentifier.equals("F")) {
          destinationAddress = "SWHQBEBBXBCT";
        } else {
          destinationAddress = "SWHQBEBBABCT";
        }
      }

      if (applicationIdentifier.equals("F")) {
        api.write("/mtmsg:" + file +
                  "/Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text",
                  destinationAddress);
      } else {
        api.write("/mtmsg:" + file +
                  "/Block2/NodelessChoice1/NodelessSequence1/RecipientAddress/#text",
                  destinationAddress);
      }
    }

    // The priority is non-null only for FinMessage, so GpaMessage headers never receive one here.
    if (messagePriority != null) {
      api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text",
                messagePriority);
    }

    // Block3 F119 is written only when a variant was chosen, which keeps it in step with the
    // namespace suffix built above.
    if (field119 != null) {
      api.write("/mtmsg:" + file + "/Block3/F119/#text", field119);
    }

  }

  @Override
  public String edit(int iNumber, String controlData, String reference, String data)
    throws LocException {
    // Both exits return the value as stored, so exit 1 does not undo the padding that deEdit adds;
    // other numbers go to the superclass.
    switch (iNumber) {

    case 2:
      return data;

    case 1:
      return data;

    default:
      return super.edit(iNumber, controlData, reference, data);
    }
  }

  /* A 'fingerPrint' is a string which uniquely identifies a specific logical MT Message.
    * you should ensure that if this fingerprint changes that any other objects which are open
    * for the same logical message are closed
    * (e.g. any Back Office Message which has been mapped to the now non-existent fingerPrint)
    */
  // User exit entry point
  public String getFingerPrint()
    throws LocException {
    /* The 'fingerPrint' is built from the input/output identifier, the message namespace
     * and the home LT address, each followed by ';'.
     */

    String type = api.getDefinition().getNameSpacedName();
    // The root path is GpaMessage when the definition's namespaced name contains "GpaMessage", and
    // FinMessage otherwise; getMessageType and the key methods use the same rule.
    String homeLt;
    String inputOutputIdentifier;
    String message = "/mtmsg:FinMessage";
    if (type.indexOf("GpaMessage") != -1) {
      message = "/mtmsg:GpaMessage";
    }

    homeLt = api.read(message + "/Block1/LogicalTerminalAddress/#text");
    // The identifier is read from whichever Block2 sequence exists, so both input and output forms
    // are covered.
    inputOutputIdentifier = api.read(message + "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/(InputIdentifier|OutputIdentifier)/#text");

    // Anything but "I" or "O", including a missing node, is stored as a single space, which
    // compareFingerPrint treats as having no identifier to protect.
    if ((inputOutputIdentifier == null) ||
        ((!inputOutputIdentifier.equals("I") && !inputOutputIdentifier.equals("O")))) {
      inputOutputIdentifier = " ";
    }

    // A home LT that is missing or not exactly 12 characters becomes "", giving a fingerprint such
    // as "I;ns;;", and compareFingerPrint then skips the address check.
    if ((homeLt == null) || (homeLt.length() != 12)) {
      homeLt = "";
    }

    // No part is escaped, so the split in compareFingerPrint depends on the identifier and
    // namespace holding no ';'.
    return inputOutputIdentifier + ';' + getMtNameSpace() + ';' + homeLt + ';';
  }

  // Returns the first child element with the given local name, or null.
  public static Node getNamedChildNode(Node node, String name) {
    // Only direct children are scanned, in document order. Nodes with no local name, such as text
    // nodes or nodes created without namespace support, are skipped; a null node or no match gives
    // null.
    if (node == null) {
      return null;
    }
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

  // Returns the namespace bound to the "mt" prefix, or "" if there is none.
  public String getMtNameSpace() {
    try {
      // Any exception from this lookup chain yields "", which getFingerPrint then places as an
      // empty middle part of the fingerprint.
      return api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
    } catch (Exception e) {
      return "";
    }
  }

  // Returns the value of the first child of the node, or "" if there is none.
  public static String getText(Node node) {
    // Only the first child's value is used: for an element whose first child is text, that text.
    // If the first child is an element its value is null and "" is returned. Text split across
    // several child nodes returns only the first piece.
    String text = null;
    if (node != null && node.hasChildNodes()) {
      text = node.getFirstChild().getNodeValue();
    }
    if (text == null) {
      text = "";
    }
    return text;
  }

  /* 
  * This method may be used to identify that the content of the
  * field being passed should be represented via an imbedded message. This 
  * ensures that messages are selected based on the current content of the 
  * reference field rather than the navigation rules of the editor. 
  * It enables the editor to identify that a message referenced by a field
  * has changed.    
  * Returns the fully qualified definition name for a message, or null if the 
  * field is not to be represented via a message definition.
  */
  // User exit entry point
  public String identifyImbeddedMessageName(int iNumber, String controlData, String fieldReference,
                                            String data, int iCurrentPosition,
                                            String operationForReference)
    throws LocException {

    // Each exit number chooses a different way to find the definition. Most branches return null
    // unless the saved object "ComIbmDni:editorView" equals "FormattedView".
    String name;

    switch (iNumber) {

    // Exit 6 handles an envelope field. With raw text in data it parses the blocks; without it, it
    // looks at the field's current children.
    case 6: {
      /**
      * Return null if this field is not an Envelope
      * else return name of an appropriate imbedded message definition
      */
      String formattedViewMode = (String)api.getSavedObject("ComIbmDni:editorView");

      if (formattedViewMode == null) {
          return null;
      }

      if (!formattedViewMode.equals("FormattedView")) {
          return null;
      }

      if (data!=null) {
        try {
            // Parsing starts at iCurrentPosition. The character right after "{1:" is the
            // application identifier: 'A' selects the gpa definitions and anything else fin.
            int i = data.indexOf("{1:",iCurrentPosition);
            if (i==-1) {
            return null;
            }
            String FinGpa = "fin";
            if (data.charAt(i+3)=='A') {
                FinGpa = "gpa";
            }
            
            // The type is taken from the three characters after "{2:" and its one identifier
            // character, so "{2:I103..." gives "103". "{2:" is searched from iCurrentPosition, not
            // from the Block1 match.
            i = data.indexOf("{2:",iCurrentPosition);
            
            String Mt = data.substring(i+4,i+7);
            
            // j starts on Block2's closing brace.
            int j = data.indexOf('}', i);
            
            // If there is a block 3 then move past it to block 4 anchor
            if (data.substring(j + 1, j + 4).equals("{3:")) {
                // Block3 holds nested "{tag:value}" groups and ends with "}}", so j moves onto the
                // second of those braces; with "{3:{119:STP}}{4:" j ends on the '}' just before
                // "{4:".
                j = data.indexOf("}}", j) + 1;
            }
            
            // A Block4 that starts with "{421" gives null, so no embedded definition is chosen for
            // it.
            if (data.substring(j + 1, j + 5).equals("{421")) {
                return null;
            }
            
            // Variant suffixes come from "{119:" text found anywhere from iCurrentPosition onward.
            // For 103, STP and REMIT are both tested and each one found is appended in that order;
            // 574 tests IRSLST then W8BENO. Example: 202 with "{119:COV" present becomes
            // "202.COV".
            if (Mt.equals("102")) {
                j = data.indexOf("{119:STP",iCurrentPosition);
                if (j!= -1) {
                    Mt = Mt + ".STP";
                }
            }
            if (Mt.equals("103")) {
                j = data.indexOf("{119:STP",iCurrentPosition);
                if (j!= -1) {
                    Mt = Mt + ".STP";
                }
                j = data.indexOf("{119:REMIT",iCurrentPosition);
                if (j!= -1) {
                    Mt = Mt + ".REMIT";
                }
            }
            if((Mt.equals("202")) || (Mt.equals("205"))) {
                j = data.indexOf("{119:COV",iCurrentPosition);
                if (j!= -1) {
                    Mt = Mt + ".COV";
                }
            }
            
            if (Mt.equals("574")) {
                j = data.indexOf("{119:IRSLST",iCurrentPosition);
                if (j!= -1) {
                    Mt = Mt + ".IRSLST";
                }
                if (data.indexOf("{119:W8BENO",iCurrentPosition) != -1) {
                    Mt = Mt + ".W8BENO";
                }
                
            }
            
            // The variant definition must exist, and api.getObject throwing is taken as its
            // absence, giving null. Its namespace is added under "imb" plus type and variant, e.g.
            // "imb103.STP", while the name returned is the generic FinMessage or GpaMessage
            // definition.
            name = packageName + "/" + FinGpa + "." + Mt + ".2014";
            
            try {
                api.getObject(name);
                }
                catch(Exception e1) {
                return null;
            }
            String namespace2 = "urn:swift:xsd:"+FinGpa+"."+Mt+".2014";
            addNameSpace(namespace2, "imb"+Mt);
            if (FinGpa.equals("gpa")) {
                name = packageName + "/GpaMessage";
            } else {
                name = packageName + "/FinMessage";
            }
            return name;
        } catch (Exception e) {
          return null;
        }
      }
        

      // Without raw text the choice depends on the field's current children.
      List<String> nodes = api.getNamesOfChildNodes(fieldReference);
      if (nodes.size() == 0) {

        /**
        * this field is empty, so to avoid our rules automatically selecting
        * another definition you must always return the default MT message definition being used
        */
        if (operationForReference != null) {

          int i = fieldReference.lastIndexOf("/");
          String retrievalOperation = "RetrievedMessage";
          // Control data "096" switches the marker to OriginalMessage; any other value uses
          // RetrievedMessage.
          if (controlData.equals("096")) {
            retrievalOperation = "OriginalMessage";
          }
          try {

            // j counts the marker's occurrences in fieldReference, and the next loop moves i to
            // the j-th occurrence in operationForReference, so nested retrieved messages are
            // matched level by level. Example: two RetrievedMessage steps in fieldReference give j
            // = 2, and i lands on the second one.
            i = fieldReference.indexOf(retrievalOperation);
            int j = 0;

            while (i != -1) {
              i++;
              j++;
              i = fieldReference.indexOf(retrievalOperation, i);
            }
            i = 0;
            for (int k = 1; k <= j && i != -1; k++) {
              i++;
              i = operationForReference.indexOf(retrievalOperation, i);
            }

            // From the next '/' after that marker, the prefix (fin or gpa) and the type, up to the
            // namespace suffix, are cut at fixed offsets; text of another shape throws and the
            // catch returns null.
            i = operationForReference.indexOf("/", i+1);
            String FinGpa = operationForReference.substring(i+22, i+25);
            String Mt = operationForReference.substring(i+26, operationForReference.indexOf(".2014", i+2));

            // As in the raw-text branch: the definition must exist, its namespace is added under
            // an "imb" prefix, and the generic message name is returned.
            name = packageName + "/" + FinGpa + "." + Mt + ".2014";

            try {
            api.getObject(name);
            } catch (Exception e1) {
              return null;
            }
            String namespace = "urn:swift:xsd:" + FinGpa + "." + Mt + ".2014";
            addNameSpace(namespace, "imb" + Mt);
            if (FinGpa.equals("gpa")) {
              name = packageName + "/GpaMessage";
            } else {
              name = packageName + "/FinMessage";
            }
            return name;
          } catch (Exception e1) {
            return null;
          }
        }


        return null;
      } else {
        // A non-empty field takes its definition from the first child's local name, so "mt:MT103"
        // gives packageName + "/MT103"; children whose names contain "Headera" or "Choice3" give
        // null.
        String tagName = nodes.get(0);
        if (tagName.indexOf("Headera") == -1 && tagName.indexOf("Choice3") == -1) {
          int i = tagName.lastIndexOf((int)':');
          
          name = packageName + "/" + tagName.substring(i + 1, tagName.length());
          return name;
        }
                  
        return null;
      }
    }

    // Exit 5 works from the parent of fieldReference, first checking its NOTAGa children and then
    // the type in F11a.
    case 5: { // selects the definition for the content of the NOTAG field

      String fmNS = (String)api.getSavedObject("ComIbmDni:editorView");
      if (fmNS != null && fmNS.equals("FormattedView")){

      String altGuessReference = fieldReference.substring(0, fieldReference.lastIndexOf("/"));
      List<String> children = api.getNamesOfChildNodes(altGuessReference + "/NOTAGa");
          
      // With exactly one NOTAGa child, a name containing "NOTAG" gives null; otherwise the
      // definition name is cut from character 15 up to the child name's last '"'.
      if (children.size() == 1) {
        String option = children.get(0);
        if (option.indexOf("NOTAG") != -1) {
          return null;
        }
        int k = option.lastIndexOf('"');
        String newdefname = packageName + "/" + option.substring(15, k);
        return newdefname;
      }

      // Otherwise the type comes from F11R or F11S MTNumber, and a missing value or "574" gives
      // null. "202" and "205" use their COV definitions, so "202" yields packageName +
      // "/fin.202.COV" plus the suffix. The namespace is added under "imb" plus the plain type,
      // e.g. "imb202", and unlike exit 6 the specific definition name is returned.
      String mtType = api.read(altGuessReference + "/F11a/(F11R|F11S)/MTNumber/#text");
      String mtNumberForDefinition = mtType;

      if ((mtType == null) || mtType.equals("574")) {
        // MT574 messages are not imbedded
        return null;
      } else {
        if (mtType.equals("202")) {
          mtNumberForDefinition = "202.COV";
        } else if (mtType.equals("205")) {
          mtNumberForDefinition = "205.COV";
        }
        String definition = packageName + "/fin." + mtNumberForDefinition + ".2014";

        try {
          api.getObject(definition);
        } catch (Exception e) {
          return null;
        }
        // Register the namespace of the imbedded message
        String namespace = "urn:swift:xsd:fin." + mtNumberForDefinition + ".2014";

        addNameSpace(namespace, "imb" + mtType);
        return definition;
      }
      } else {
        return null;
      }
    }

    // Exit 4 returns the fixed Trailers definition in the formatted view and null otherwise.
    case 4: //By specifying the name of the message which is to be used.

      String trailer;

      trailer = (String)api.getSavedObject("ComIbmDni:editorView");
      if (trailer != null && trailer.equals("FormattedView")){
          name = packageName + "/" + "Trailers";
          return name;
      } else {
          return null;
      }

    // Stops at the first namespace that fits. For references containing MT021 or MT096, the fit is
    // any prefix containing "imb", such as those added for embedded messages above; otherwise it
    // is the prefix "mt".
    case 3: { //get the namespace and remove the "urn:swift:xsd:" bit.
      List<Namespace> namespaces = api.getNamespaces().getNamespaces();
      Namespace n = null;
      String namespace = null;
      for (int i = 0; i < namespaces.size() && namespace == null; i++) {
        n = namespaces.get(i);
        String prefix = n.getPrefix();

        if (fieldReference.indexOf("MT021") != -1 || fieldReference.indexOf("MT096") != -1) {
          if (prefix.indexOf("imb") != -1) {
            namespace = n.getNamespace();
          }
        } else {
          if (prefix.equals("mt")) {
            namespace = n.getNamespace();
          }
        }
      }
      if (namespace == null) {

        return null;
      }
      // Dropping the 14 characters of "urn:swift:xsd:" leaves the definition name, e.g. "fin.103"
      // plus the suffix. The five definitions listed give null, as does finding no fitting
      // namespace.
      String definitionName = namespace.substring(14, namespace.length());
      if (definitionName.equals("fin.035.2014") || definitionName.equals("fin.048.2014") ||
          definitionName.equals("fin.049.2014") || definitionName.equals("gpa.043.2014") ||
          definitionName.equals("gpa.049.2014")) {
        /* these messages are not imbedded */
        return null;
      }

      definitionName = packageName + "/" + definitionName;

      return definitionName;
    }

    // Exit 2 treats controlData as the whole definition name and prefixes it with packageName, in
    // the formatted view only.
    case 2: //Return the value of controlData - assume it contains the full field name.
      trailer = (String)api.getSavedObject("ComIbmDni:editorView");
      if (trailer != null && trailer.equals("FormattedView")){

      return packageName + "/" + controlData;
      } else {
          return null;
      }

    case 1: //Should assume that control data contains a prefix for the fields name
      /**
      * if the control data is empty, the field name is taken from the reference.
      */
      try {
        // Exit 1 picks a screen definition for a single field; any exception on the way gives
        // null.
        String editorMode = (String)api.getSavedObject("ComIbmDni:editorView");
        if (editorMode == null) {
          return null;
        }
        if (!editorMode.equals("FormattedView")) {
          return null;
        }
        String fieldName = controlData;

        // must extract field details from tag information
        if (fieldName.length() == 0) {
          // With empty controlData the field id is what follows the last "IBMS" in fieldReference,
          // up to '[' or the end, so ".../screen:IBMSF59[1]" gives "F59". If "IBMS" is absent, i
          // is -1 and the id starts at index 3.
          int i = fieldReference.lastIndexOf("IBMS");
          int j = fieldReference.indexOf('[', i);
          if (j == -1) {
            j = fieldReference.length();
          }
          fieldName = fieldReference.substring(i + 4, j);
        }

        String definitionName;
        // The "/SWIFT" definition is chosen when operationForReference names the quoted screen
        // namespace with a SWIFT element, or when a "screen:SWIFT" + id node exists under
        // fieldReference. Otherwise the "/IBM" one is used, so "F59" gives packageName +
        // "/IBMF59".
        if (operationForReference != null &&
            operationForReference.indexOf("\"" + screenNameSpace + "\":SWIFT") != -1) {
          // particular case where we are editing a restricted field.
          definitionName = packageName + "/SWIFT" + fieldName;
        } else if (api.numberOf("screen:SWIFT" + fieldName, fieldReference) != 0) {
          // this is a field which has been restricted by SWIFT, but the restriction has not been included.
          // select definition of the restriction.
          definitionName = packageName + "/SWIFT" + fieldName;
        } else {
          definitionName = packageName + "/IBM" + fieldName;
        }

        // For F22 the prefix of the last path step is looked up, and namespaces of MT600 or MT601
        // switch to the "_1" definition. A last step with no ':' throws, and the catch returns
        // null.
        if (controlData.equals("F22")) {

          int k = fieldReference.lastIndexOf((int)'/');
          String prefix = fieldReference.substring(k + 1, fieldReference.lastIndexOf((int)':'));

          String namespace =
            api.getNamespaces().getNamespaceDefinitionForPrefix(prefix).getNamespace();
          if (namespace.indexOf("fin.600") != -1 || namespace.indexOf("fin.601") != -1) {
            definitionName += "_1";
          }

        }
        // Stores the F77E field path as saved object "F77E" before the name is returned.
        if (controlData.equals("F77E")) {
          api.saveObject("F77E", fieldReference);
        }

        return definitionName;

      } catch (Exception e) {
        return null;
      }

    default:
      // Any other exit number is handled by the superclass with the same arguments.
      return super.identifyImbeddedMessageName(iNumber, controlData, fieldReference, data,
                                               iCurrentPosition, operationForReference);
    }
  }

  /** Method called on an edit of an empty tag,
   * allows the setting of a flag to ensure that an empty elements is
   * created. The Formatted view editor must have created this element
   * therefore it must be saved.
   **/
  // User exit entry point
  public boolean isEmptyElementAllowedByEditor(String reference) {
    // Substring match, so any reference containing "F77E" at any level, components included,
    // returns true; a null reference throws NullPointerException.
    if (reference.indexOf("F77E") != -1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The formatted view is supported for every message of this package.
   */
  public boolean isFormattedViewSupported() {
    return true;
  }

  // Returns the format name of the message if it belongs to this package, else null.
  public static String isPackageForMessage(String message) {
    // Text that starts "{1:" is treated as block text. Otherwise it must be XML whose first
    // element, after processing instructions and comments, has local name FinMessage and whose
    // text holds the quoted mtmsg namespace anywhere. Any exception, including a null message or a
    // scan running past the end of short input, gives null. A GpaMessage root also gives null
    // here.
    try {
      if (message.length() >= 3 && message.substring(0, 3).equals("{1:")) {
        return Swift_Text_View_Name;
      }
      int nodePosition = findPositionOfNextNode(message, 0);
      if (nodePosition == -1) {
        return null;
      }
      String nodeName = getNodeName(message, nodePosition);
      if (!nodeName.equals("FinMessage")) {
        return null;
      }
      if (message.indexOf("\"urn:swift:xsd:mtmsg.2014\"") == -1) {
        return null;
      }
      return "XML_BEAUTIFIED";
    } catch (Exception e) {
      return null;
    }
  }

  // Finds the start of the next element, skipping processing instructions and comments.
  private static int findPositionOfNextNode(String message, int currentPosition) {
    // Moves one character at a time. "<?" jumps to its "?>" and "<!--" to its "-->", and the
    // increment then steps past their first character, so only a later '<' can be returned. An
    // unterminated construct gives -1. The fixed-length substrings throw near the end of the
    // string, and isPackageForMessage catches that.
    while (currentPosition < message.length()) {
      if (message.substring(currentPosition, currentPosition + 2).equals("<?")) {
        currentPosition = message.indexOf("?>", currentPosition);
      } else if (message.substring(currentPosition, currentPosition + 4).equals("<!--")) {
        currentPosition = message.indexOf("-->", currentPosition);
      } else if (message.substring(currentPosition, currentPosition + 1).equals("<")) {
        return currentPosition;
      }
      if (currentPosition == -1) {
        return -1;
      }
      currentPosition++;
    }
    return -1;
  }

  // Returns the local name of the element starting at currentPosition.
  private static String getNodeName(String message, int currentPosition) {
    // The name ends at the first space or '>', whichever comes first, and any prefix is removed,
    // so "<a:FinMessage xmlns:a='x'>" gives "FinMessage". A self-closing "<FinMessage/>" drops its
    // trailing '/'.
    int end = message.indexOf(' ', currentPosition);
    int close = message.indexOf('>', currentPosition);
    if (end == -1 || (close < end && close != -1)) {
      end = close;
    }
    String nodeName = message.substring(currentPosition + 1, end);
    int colon = nodeName.indexOf(':');
    if (colon != -1) {
      nodeName = nodeName.substring(colon + 1, nodeName.length());
    }
    if (nodeName.charAt(nodeName.length() - 1) == '/') {
      return nodeName.substring(0, nodeName.length() - 1);
    }
    return nodeName;
  }
  
   public String getMessageType() throws LocException {
    // The document field is expected at content index 3, or at index 2 when index 3 is Block5. Its
    // child definitions are resolved against Block4, and only the first is inspected.
    Field message = api.getDefinition();
    String reference = "/mtmsg:FinMessage";
    if (message.getNameSpacedName().indexOf("GpaMessage") != -1) {
      reference = "/mtmsg:GpaMessage";
    }
    try {
      List<MsgDef> children = message.getContents();
      Field docField = (Field)(children.get(3));
      if (docField.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2014\":Block5")) {
        docField = (Field)(children.get(2));
      }
      List<MsgDef> document = docField.getChildDefinitions(api, reference + "/Block4");
      Object obj = document.get(0);
      // A generic Any child means the type is built from the headers: "FIN" or "GPA" plus the
      // Block2 message type. Identifier "F" with type "103" gives "FIN103", the six-character form
      // that defaultSetting slices. A specific definition returns its own type instead.
      if (obj instanceof Any) {
        // find FinXXX or GpaXXX
        String type;
        String value =
          api.read(reference + "/Block2/NodelessChoice1/NodelessSequence1/MessageType");
        String identi = api.read(reference + "/Block1/ApplicationIdentifier");
        // Only "F" maps to FIN and any other identifier to GPA; a missing identifier throws and is
        // reported through the catch below.
        if (identi.equals("F")) {
          type = "FIN";
        } else {
          type = "GPA";
        }

        return type + value;
      } else {
        Field field = (Field)obj;
        String literalKey = field.getType();
        return literalKey;
      }
    } catch (Exception e) {
      // Any failure in the lookup, such as a missing index or a failed cast, is reported as one
      // programming-error LocException.
      Object errorValues[] = { "getMessageType failed to find docoument" };
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
  }
   
   public LiteralKey getMessageTitleKey() throws LocException {
     // Follows the same lookup as getMessageType. For generic content the title is the literal
     // named by the type string, e.g. "FIN103", in the literals bundle; a specific definition
     // supplies its own title key.
     Field message = api.getDefinition();
     String reference = "/mtmsg:FinMessage";
     if (message.getNameSpacedName().indexOf("GpaMessage") != -1) {
       reference = "/mtmsg:GpaMessage";
     }
  	try {
  		List<MsgDef> children = message.getContents();
  		Field docField = (Field)(children.get(3));
  		if (docField.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2014\":Block5")) {
  		  docField = (Field)(children.get(2));
      }
  		List<MsgDef> document = docField.getChildDefinitions(api, reference + "/Block4");
  		Object obj = document.get(0);
  		if (obj instanceof Any) {
  		  // getMessageType repeats the same lookup, and a LocException it throws is caught below
  		  // and replaced by this method's own error.
  		  String mt = this.getMessageType();
  		  return new LiteralKey("com/ibm/dni/msgval/swiftFin2014/nls/literals", mt);
  		} else {
  		  Field field = (Field)obj; 
        return field.getMessageTitleKey();
  		}
  	} catch (Exception  e) {
  		Object errorValues[] = {
  				"getMessageTitleKey failed to find docoument"
  		};
  		throw  new  LocException( ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues );
  	}
  }

  public LiteralKey getMessageToolTipKey() throws LocException {
    // Generic content has no tooltip key, so null is returned. For a specific definition the key
    // comes from its first content, which must be a Field; any other shape throws and is reported
    // as a programming error.
    Field mtmsg = api.getDefinition();
    String reference = "/mtmsg:FinMessage";
    if (mtmsg.getNameSpacedName().indexOf("GpaMessage") != -1) {
      reference = "/mtmsg:GpaMessage";
    }
    try {
      List<MsgDef> children = mtmsg.getContents();
      Field docField = (Field)(children.get(3));
      if (docField.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2014\":Block5")) {
        docField = (Field)(children.get(2));
      }
      List<MsgDef> document = docField.getChildDefinitions(api, reference + "/Block4");
      Object obj = document.get(0);
      if (obj instanceof Any) {
        return null;
      } else {
        Field message = (Field)obj;
        Field field = (Field)(message.getContents().get(0)); // FinXXX and GpaXXX has single child field
        return field.getToolTipKey();
      }
    } catch (Exception e) {
      Object errorValues[] = { "getMessageNlsToolTipKey failed to find docoument" };
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
  }

  public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
    // Accepts the format names produced by getFormatNames and isPackageForMessage. Both XML names
    // use XMLParser and differ only in the last flag. A new parser is built on each call, and an
    // unknown name throws ERROR_UNKNOWN_PARSER_1 carrying that name.
    if (formatName.equals(Swift_Text_View_Name)) {
      return new LineParser(api, this);
    } else if (formatName.equals("XML")) {
      return new XMLParser(api, this, packageName, false);
    } else if (formatName.equals("XML_BEAUTIFIED")) {
      return new XMLParser(api, this, packageName, true);
    } else {
      Object[] errorValues = { formatName };
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);
    }
  }
  
  @Override
	public void getFormatNames(List<String> formatNames) {
	 	// The block text view is listed ahead of the names the superclass adds.
	 	formatNames.add(Swift_Text_View_Name);
	 	super.getFormatNames(formatNames);
	}

  public List<CodeWord> getPrompts(int iNumber, String controlData, String reference)
    throws LocException {
    // Code word prompts come from the shared GetPrompts helper with api and packageName.
    return GetPrompts.getPrompts(iNumber, controlData, api, packageName, reference);
  }

  // User exit entry point
  public String getVariable(int iNumber, String controlData, StringBuilder sb)
    throws LocException {
    // sb holds the starting reference. Exits 4 and 1 append to it, so the caller's builder is
    // changed, while reference keeps the original text.
    String reference = sb.toString();

    switch (iNumber) {
    case 5: {
      // Exit 5 splits the field value at its first '/'. controlData "1" returns the part before
      // and any other value the part after. "/ABC/" gives "" and "ABC/"; "ABC" gives "ABC" and "";
      // a missing field gives "".
      String data = api.read(sb.toString());
      if (data == null) {
        return "";
      }
      int idx = data.indexOf('/');
      if (idx != -1) {
        if (controlData.equals("1")) {
          return data.substring(0, idx);
        } else {
          // e.g. tag might be

          // <F25>/ABC/</F25>

          if (idx == (data.length() - 1)) {
            return "";
          } else {
            return data.substring(idx + 1, data.length());
          }
        }
      } else {
        if (controlData.equals("1")) {
          return data;
        } else {
          // e.g. tag might be <F25>ABC</F25>
          return "";
        }
      }
    }


    case 4: { //Getting a line of the field 72 narrative.
      // controlData is the line number as a string.
      // In the formatted view the line is read from the screen field,
      // otherwise it is built from the code and narrative of the line.

      String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
      // In the formatted view the line comes from the screen narrative, with controlData used
      // directly as the line index.
      if (editorView != null && editorView.equals("FormattedView")) {
        sb.append("/screen:IBMF72/Narrative/Line[" + controlData + "]/#text");
        return api.read(sb.toString());
      } else {
        String codePath, narrativePath;
        if (controlData.equals("1")) {
          sb.append("/Narrative/Line1");
          codePath = sb.toString() + "/Code/#text";
          narrativePath = sb.toString() + "/Narrative/#text";
        } else {
          /**
             * a continuation line holds either narrative 1, returned as "//" + narrative1,
             * or a code and narrative 2, returned as "/" + code + "/" + narrative2.
             */
          int lineNumber = Integer.parseInt(controlData);
          controlData = Integer.toString(lineNumber - 1);
          sb.append("/Narrative/Line2to6[" + controlData + "]");
          String narrative1 = api.read(sb.toString() + "/NodelessSequence1/Narrative1/#text");

          // A continuation line holding Narrative1 returns "//" plus that text, without reading a
          // code.
          if (narrative1 != null) {
            return "//" + narrative1;
          } else { //the content of nodeless sequence 2 will be returned
            codePath = sb.toString() + "/NodelessSequence2/Code/#text";
            narrativePath = sb.toString() + "/NodelessSequence2/Narrative2/#text";
          }
        }
        String code = api.read(codePath);
        String narrative = api.read(narrativePath);
        // The parts are joined as follows: both missing gives null; no code gives "//" +
        // narrative; code "ABC" with narrative "DEF" gives "/ABC/DEF"; code alone gives "/ABC/".
        if (code == null && narrative == null) {
          return null;
        }
        if (code == null) {
          code = "//";
        } else {
          code = "/" + code + "/";
        }
        if (narrative == null) {
          return code;
        } else {
          return code + narrative;
        }

      }

    }

    case 3: //Return the number of instances of the field referenced by data
    {
      // Exit 3 drops the first character of reference and counts matches from the root, so "/F20"
      // counts "F20" under "/"; a reference shorter than two characters gives "0".
      if (reference.length() < 2) {
        return "0";
      } else {
        return Integer.toString(api.numberOf(reference.substring(1, reference.length()), "/"));
      }
    }

    case 1: { // return swift content of field represented by data.
      String editorView = (String)api.getSavedObject("ComIbmDni:editorView");

      // For "Correspondent", the paths climb three steps from reference to the root's Block2. The
      // destination address wins if present. Otherwise a 9-character LT identifier plus its branch
      // code is returned, giving 12 characters from a 3-character branch code. Any other
      // identifier length or a missing branch code gives null.
      if (controlData.equals("Correspondent")) {
        // the destination address, else the LT identifier and branch code of the message input reference
        String receiver = api.read(reference +
          "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
        if (receiver != null) {
          return receiver;
        }
        String ltIdentifier = api.read(reference +
          "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
        if (ltIdentifier != null && ltIdentifier.length() == 9) {
          String branchCode = api.read(reference +
            "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
          if (branchCode == null) {
            return null;
          }
          return ltIdentifier + branchCode;
        }
        return null;
      }

      // Other control data must hold a field id, a newline and a component path, e.g.
      // "F32A\nAmount"; without a newline the substring throws StringIndexOutOfBoundsException.
      int idx = controlData.indexOf("\n");
      String sFieldId = controlData.substring(0, idx);
      String fieldLine = controlData.substring(idx + 1, controlData.length());

      sb.append("/" + sFieldId);
      // In the formatted view a screen step is placed between field and component, using the SWIFT
      // one when it exists and the IBM one otherwise, e.g. reference +
      // "/F32A/screen:IBMF32A/Amount". An empty component reads the field or screen node itself.
      if (editorView != null && editorView.equals("FormattedView")) {
        if (api.numberOf("screen:SWIFT" + sFieldId, sb.toString()) != 0) {
          sb.append("/screen:SWIFT" + sFieldId);
        } else {
          sb.append("/screen:IBM" + sFieldId);
        }

      }

      if (fieldLine.length() > 0) {
        sb.append("/" + fieldLine);
      }
      return api.read(sb.toString());
    }

    default: {
      // Unknown exit numbers are logged at SEVERE with the same parameters as the LocException
      // that follows.
      Object[] msgParms = { "GetVariable.getVariable", Integer.toString(iNumber) };
      LOGGER
        .logp(Level.SEVERE, CLS, "getVariable",
              ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),
              msgParms);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, msgParms);
    }
    }
  }

  /**
  * Identifies whether or not the field referred to by the passed reference is
  * a 'retype' field. The set of characters identified by its class are the only ones
  * that are valid for entry via a retype.
  *
  * @param reference The absolute or relative reference of the tag.
  *
  * @return true if the field is a retype.
  */
  public boolean isRetype(String reference) throws LocException {

    // Every bracketed index is stripped first, so "F32A[1]/Amount[2]" becomes "F32A/Amount" and
    // occurrence numbers never affect the answer.
    StringBuilder fName = new StringBuilder(reference);
    int b = fName.indexOf("[");
    while (b != -1) {
      int e = fName.indexOf("]", b);
      fName.delete(b, e + 1);
      b = fName.indexOf("[");
    }

    // Matching is by substring over the whole path, so a code matches at any level and also
    // matches longer codes that begin with it: "F19" holds for F19A paths, and "F64" for any path
    // containing that text. Some codes also need a component name: F33K only with Currency or
    // Amount, and F36B and F36E only on Quantity but not QuantityTypeCode. && binds tighter than
    // ||, so each unbracketed pair still reads as field and component. Example:
    // ".../F33K/Currency" gives true, ".../F33K/Code" false.
    String s = fName.toString();


    /* Fields A11 of types F13K, F19, F19A, F19B, F32A, F32B, F32C, F32D, F32E, F32F, F32G, F32H, F32J, F32K, F32M, F32N, F32P, F32R, F32U,
    F33A, F33B, F33C, F33D, F33E, F33F, F33G, F33J, F33K, F33N, F33P, F33R, F33S,F33T, F34A, F34B, F34E, F34F, F34J, F34N, F34P, F34R,
    F35A, F35H, F35N. F35S, F35U, F36, F36A, F36B, F36E, F37G, F37H, F37K, F37L, F37M, F37P, F37R, F37U,
    F39P, F61, F60F, F60M, F62F, F62M, F64, F65, F71F, F71G, F71H, F71J, F71K, F90B, F90C, F90D, F90F, F90J, F92A, F92B,
    F92D, F92E, F92F, F92J, F92L, F92N, F93B, F93C, F93D. */

    if ((s.indexOf("F13K") != -1 && s.indexOf("Quantity") != -1) || s.indexOf("F19") != -1 || s.indexOf("F19A") != -1 ||
        s.indexOf("F19B") != -1 || s.indexOf("F32A") != -1 || s.indexOf("F32B") != -1 ||
        s.indexOf("F32C") != -1 || s.indexOf("F32D") != -1 || s.indexOf("F32E") != -1 ||
        s.indexOf("F32F") != -1 || s.indexOf("F32G") != -1 || s.indexOf("F32H") != -1 ||
        s.indexOf("F32J") != -1 || (s.indexOf("F32K") != -1 && s.indexOf("Currency") != -1) ||
        (s.indexOf("F32K") != -1 && s.indexOf("Amount") != -1) || s.indexOf("F32M") != -1 ||
        s.indexOf("F32N") != -1 || s.indexOf("F32P") != -1 || s.indexOf("F32R") != -1 ||
        s.indexOf("F32U") != -1 || s.indexOf("F33A") != -1 || s.indexOf("F33B") != -1 ||
        s.indexOf("F33C") != -1 || s.indexOf("F33D") != -1 || s.indexOf("F33E") != -1 ||
        s.indexOf("F33F") != -1 || s.indexOf("F33G") != -1 || s.indexOf("F33J") != -1 ||
        (s.indexOf("F33K") != -1 && s.indexOf("Currency") != -1) ||
        (s.indexOf("F33K") != -1 && s.indexOf("Amount") != -1) || s.indexOf("F33N") != -1 ||
        s.indexOf("F33P") != -1 || s.indexOf("F33R") != -1 || s.indexOf("F33S") != -1 ||
        s.indexOf("F33T") != -1 || s.indexOf("F34A") != -1 || s.indexOf("F34B") != -1 ||
        s.indexOf("F34E") != -1 || s.indexOf("F34F") != -1 || s.indexOf("F34J") != -1 ||
        s.indexOf("F34N") != -1 || s.indexOf("F34P") != -1 || s.indexOf("F34R") != -1 ||
        (s.indexOf("F35A") != -1 && s.indexOf("Quantity") != -1) || s.indexOf("F35H") != -1 ||
        (s.indexOf("F35N") != -1 && s.indexOf("Quantity") != -1) ||
        (s.indexOf("F35S") != -1 && s.indexOf("Quantity") != -1) ||
        (s.indexOf("F35U") != -1 && s.indexOf("Currency") != -1) ||
        (s.indexOf("F35U") != -1 && s.indexOf("Price") != -1) ||
        (s.indexOf("F36") != -1 && (s.indexOf("F36A") == -1 && s.indexOf("F36B") == -1 &&
                                    s.indexOf("F36C") == -1 && s.indexOf("F36E") == -1)) ||
        s.indexOf("F36A") != -1 ||
        (s.indexOf("F36B") != -1 && s.indexOf("Quantity") != -1 &&
         s.indexOf("QuantityTypeCode") == -1) ||
        (s.indexOf("F36E") != -1 && s.indexOf("Quantity") != -1 &&
         s.indexOf("QuantityTypeCode") == -1) || s.indexOf("F37G") != -1 || s.indexOf("F37H") != -1 ||
        s.indexOf("F37K") != -1 || s.indexOf("F37L") != -1 || s.indexOf("F37M") != -1 ||
        s.indexOf("F37P") != -1 || s.indexOf("F37R") != -1 || s.indexOf("F37U") != -1 ||
        (s.indexOf("F39P") != -1 && s.indexOf("Currency") != -1) ||
        (s.indexOf("F39P") != -1 && s.indexOf("Amount") != -1) ||
        (s.indexOf("F61") != -1 && s.indexOf("Price") != -1) || s.indexOf("F60F") != -1 ||
        s.indexOf("F60M") != -1 || s.indexOf("F62F") != -1 || s.indexOf("F62M") != -1 ||
        s.indexOf("F64") != -1 || s.indexOf("F65") != -1 || s.indexOf("F71F") != -1 ||
        s.indexOf("F71G") != -1 || s.indexOf("F71H") != -1 || s.indexOf("F71J") != -1 ||
        s.indexOf("F71K") != -1 ||
        (s.indexOf("F90B") != -1 && s.indexOf("CurrencyCode") != -1) || s.indexOf("F90B") != -1 &&
        s.indexOf("Price") != -1 ||
        s.indexOf("F90C") != -1 || s.indexOf("F90D") != -1 || s.indexOf("F90F") != -1 &&
        s.indexOf("CurrencyCode") != -1 ||
        s.indexOf("F90F") != -1 && s.indexOf("Amount") != -1 || s.indexOf("F90F") != -1 &&
        s.indexOf("Quantity") != -1 &&
        s.indexOf("QuantityTypeCode") == -1 || s.indexOf("F90J") != -1 &&
        s.indexOf("CurrencyCode1") != -1 ||
        s.indexOf("F90J") != -1 && s.indexOf("Amount1") != -1 || s.indexOf("F90J") != -1 &&
        s.indexOf("CurrencyCode2") != -1 ||
        s.indexOf("F90J") != -1 && s.indexOf("Amount2") != -1 || s.indexOf("F92A") != -1 ||
        s.indexOf("F92B") != -1 ||
        s.indexOf("F92D") != -1 ||
        s.indexOf("F92E") != -1 && s.indexOf("Sign") != -1 || (s.indexOf("F92E") != -1 &&
        s.indexOf("Rate") != -1) ||
        s.indexOf("F92F") != -1 || s.indexOf("F92J") != -1 &&
        s.indexOf("CurrencyCode") != -1 || (s.indexOf("F92J") != -1 && s.indexOf("Amount") != -1) ||
        s.indexOf("F92L") != -1 || s.indexOf("F92N") != -1 ||
        s.indexOf("F93B") != -1 && s.indexOf("Sign") != -1 || (s.indexOf("F93B") != -1 &&
        s.indexOf("Balance") != -1) ||
        s.indexOf("F93C") != -1 && s.indexOf("Sign") != -1 || (s.indexOf("F93C") != -1 &&
        s.indexOf("Balance") != -1) ||
        s.indexOf("F93D") != -1 && s.indexOf("Sign") != -1 ||
        s.indexOf("F93D") != -1 && s.indexOf("Balance") != -1) {
      return true;
    }
    return false;
  }

  // Sets the rule name for certain errors and tidies the references in the error arguments.
  // User exit entry point
  @Override
  public void tidyUpErrorArgument(ValidationError ve)
  {
    // The rule id is set by message constant in a single if-else chain, so only the first matching
    // branch applies. The string arguments are then rewritten, and the superclass runs last.
    MessageConst msgConst;
    msgConst = ve.getMessageConst();
    String ruleNameId = ve.getRuleName();
    // Modify the rule Ids for certain specific errors, before the core processing of class-based
    // rule Is is applied.
    if (msgConst.equals(ValidationMessages.ERROR_MUST_BE_PRESENT_1) && ruleNameId.length() == 0) {
      // For a must-be-present error with no rule yet, the full reference, [1] indexes included, is
      // compared exactly. Any other path, even the same field at another index, gets T17.
      String ref = ve.getReference();
      if (ref.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT321[1]/mt:SeqB[1]/mt:SeqB3[1]/mt:F95a[1]") ||
          ref.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT527[1]/mt:SeqA[1]/mt:F98a[1]") ||
          ref.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F20a[1]") ||
          ref.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT558[1]/mt:SeqA[1]/mt:F98a[1]") ||
          ref.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT568[1]/mt:SeqC[1]/mt:F70a[1]")) {
        ve.setRuleName("D92");
      } else if (ref.equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F22a[1]")) {
        ve.setRuleName("D93");
      } else {
        ve.setRuleName("T17");
      }
    } else if (ruleNameId.length() == 3 && ruleNameId.charAt(0) == 'K') {
      // We've got a rule Id starting with K, so it can safely be left as it is.
    } else if (msgConst.equals(ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1)) {
      // A three-character rule id starting with K has already ended the chain with its id
      // untouched. From here each constant maps to a fixed rule, and the later branches also
      // decide by reference or by the existing id.
      ve.setRuleName("T31");
    } else if (msgConst.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1)) {
      ve.setRuleName("T33");
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1)) {
      ve.setRuleName("T33");
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2) ||
               msgConst.equals(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2)) {
      ve.setRuleName("T43");
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1) ||
               msgConst.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1)) {
      ve.setRuleName("T40"); 
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
      // Rule C03 for all components except:
      // C89: the commodity fields and F32F/F32R/F33J/F34J cases below
      // D01: 303: F39P
      String reference = ve.getReference();
      // C89 covers F32F in MT600 to MT607, any reference containing MT608, the commodity
      // components of F68B and F68C, and F32F, F32R, F33J or F34J in MT620. D01 covers F39P in
      // MT303, and every other reference gets C03.
      if (((reference.indexOf("F32F") != -1) &&
           ((reference.indexOf("MT600") != -1) || (reference.indexOf("MT601") != -1) || (reference.indexOf("MT604") != -1) ||
            (reference.indexOf("MT605") != -1) || (reference.indexOf("MT606") != -1) ||
            (reference.indexOf("MT607") != -1))) || (reference.indexOf("MT608") != -1) ||
          (reference.indexOf("F68B") != -1 && reference.indexOf("QuantityOfTheCommodity") != -1) ||
          (reference.indexOf("F68C") != -1 && reference.indexOf("AmountOfTheUnderlyingCommodity") != -1) ||
          (reference.indexOf("MT620") != -1 && (reference.indexOf("F32F") != -1 || reference.indexOf("F32R") != -1 ||
                                                reference.indexOf("F34J") != -1 ||
                                                reference.indexOf("F33J") != -1))
          ) {
        ve.setRuleName("C89");
      } else if ((reference.indexOf("F39P") != -1) && (reference.indexOf("MT303") != -1)) {
        ve.setRuleName("D01");
      } else {
        ve.setRuleName("C03");
      }
    } else if (msgConst.equals(ValidationMessages.ERROR_LENGTH_3)) {
      // Length errors keep T23 and T24; any other id, including an empty one, becomes T33.
      if (ruleNameId.equals("T23") || ruleNameId.equals("T24")) {
        // T23 and T24 are kept.
      } else {
        ve.setRuleName("T33");
      }      
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2)) { 
      ve.setRuleName("T43"); 
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2)) {
      ve.setRuleName("T43"); 
    } else if (msgConst.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1)) {
      ve.setRuleName("T40");
    } else if (msgConst.equals(ValidationMessages.ERROR_NUMBER_OF_LINES_3)) {
      // T77 for the party fields below, T30 otherwise.
      String reference = ve.getReference();
      // The party fields count wherever their code appears in the path, while F59 counts only in
      // references holding MT102_STP, MT103_STP, MT104 or MT107; a match gives T77 and anything
      // else T30.
      if ((reference.indexOf("F42D") != -1)  || (reference.indexOf("F50D") != -1) || (reference.indexOf("F50K") != -1) ||
          (reference.indexOf("F51D") != -1)  || (reference.indexOf("F52D") != -1) || (reference.indexOf("F53D") != -1) ||
          (reference.indexOf("F54D") != -1)  || (reference.indexOf("F55D") != -1) || (reference.indexOf("F56D") != -1) ||
          (reference.indexOf("F57D") != -1)  || (reference.indexOf("F58D") != -1) || 
          ((reference.indexOf("F59") != -1) && ((reference.indexOf("MT102_STP") != -1) || (reference.indexOf("MT103_STP") != -1) ||
                                                (reference.indexOf("MT104") != -1) || (reference.indexOf("MT107") != -1))) ||
          (reference.indexOf("F82D") != -1)  || (reference.indexOf("F83D") != -1) || (reference.indexOf("F84D") != -1) ||
          (reference.indexOf("F85D") != -1)  || (reference.indexOf("F86D") != -1) || (reference.indexOf("F87D") != -1) ||
          (reference.indexOf("F88D") != -1)) {
        ve.setRuleName("T77");
      } else {
        ve.setRuleName("T30");
      }
    }
    
    // strip the screen prefixes, '_n' suffixes, /#text, [1] indexes and nodeless groups
    // from the references in the arguments
    Object args[] = ve.getArguments();
    // With no arguments the method returns here, before the superclass step.
    if (args == null) {
      return; 
    }
    // Only String arguments are rewritten and others are kept as they are. "/screen:IBMS" must be
    // handled before "/screen:IBM", because the latter also matches IBMS steps and would drop the
    // field id with them.
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String) {
        StringBuilder arg = new StringBuilder((String)args[i]);
        // replace screen:IBMS<field_id> with <field_id> and remove its '_n' suffix
        int pos = arg.indexOf("/screen:IBMS");
        while (pos != -1) {
          // "screen:IBMS" is deleted but its slash kept, so the field id becomes its own step, and
          // then the text from the next '_' up to the following '/' is deleted. Example:
          // "/Seq/screen:IBMSF50K_1[2]/Name" becomes "/Seq/F50K/Name".
          arg.delete(pos + 1, pos + 12);
          pos = arg.indexOf("_", pos + 1);
          if (pos != -1) {
            int end = arg.indexOf("/", pos+1);
            if (end == -1) {
              arg.delete(pos, arg.length());
            } else {
              arg.delete(pos, end);
            }
          }
          pos = arg.indexOf("/screen:IBMS");
        }
        
        // Whole "/screen:IBM..." steps are removed up to the next '/' or the end, so
        // "/F32A/screen:IBMF32A/Amount" becomes "/F32A/Amount".
        pos = arg.indexOf("/screen:IBM");
        while (pos != -1) {
            int end = arg.indexOf("/", pos+1);
            if (end == -1) {
              arg.delete(pos, arg.length());
            } else {
              arg.delete(pos, end);
            }
          pos = arg.indexOf("/screen:IBM");
        }
        
        // "/screen:SWIFT..." steps are removed in the same way, leaving the field step in front of
        // them.
        pos = arg.indexOf("/screen:SWIFT");
        while (pos != -1) {
            int end = arg.indexOf("/", pos+1);
            if (end == -1) {
              arg.delete(pos, arg.length());
            } else {
              arg.delete(pos, end);
            }
          pos = arg.indexOf("/screen:SWIFT");
        }
        
        // A "/#text" step is removed together with anything up to the next '/'.
        pos = arg.indexOf("/#text");
        while (pos != -1) {
            int end = arg.indexOf("/", pos+1);
            if (end == -1) {
              arg.delete(pos, arg.length());
            } else {
              arg.delete(pos, end);
            }
          pos = arg.indexOf("/#text");
        }

        // Only "[1]" is removed, so "[2]" and higher keep later occurrences distinct; the search
        // resumes at pos because the text after it has shifted left.
        pos = arg.indexOf("[1]");
        while (pos != -1) {
          arg.delete(pos, pos+3);
          pos = arg.indexOf("[1]", pos);
        }
        
        // strip off Nodeless part
        pos = arg.indexOf("Nodeless");
        while (pos != -1) {
          // Each step containing "Nodeless" is cut from the '/' before it up to the next '/', so
          // "/Block2/NodelessChoice1/NodelessSequence1/MessageType" becomes "/Block2/MessageType".
          pos = arg.lastIndexOf("/", pos);
          int end = arg.indexOf("/", pos+1);
          if (end == -1) {
            arg.delete(pos, arg.length());
          } else {
            arg.delete(pos, end);
          }
          pos = arg.indexOf("Nodeless");          
        }
        
        args[i] = arg.toString();
      }
    }
    // The superclass runs after the rewrites, so it receives the cleaned arguments and the rule id
    // set above.
    super.tidyUpErrorArgument(ve);
  }

  //validate message type,
  public static boolean validMessageType(String namespace)
  {
    // Exact string match against the fixed list; a null namespace throws NullPointerException. 574
    // appears only with IRSLST or W8BENO, so the plain fin.574 namespace gives false. 102, 103,
    // 202 and 205 are accepted both plain and with the variants listed.
    if (
        //GPA
        namespace.equals("urn:swift:xsd:gpa.009.2014") ||
        namespace.equals("urn:swift:xsd:gpa.015.2014") ||
        namespace.equals("urn:swift:xsd:gpa.020.2014") ||
        namespace.equals("urn:swift:xsd:gpa.021.2014") ||
        namespace.equals("urn:swift:xsd:gpa.022.2014") ||
        namespace.equals("urn:swift:xsd:gpa.023.2014") ||
        namespace.equals("urn:swift:xsd:gpa.031.2014") ||
        namespace.equals("urn:swift:xsd:gpa.032.2014") ||
        namespace.equals("urn:swift:xsd:gpa.036.2014") ||
        namespace.equals("urn:swift:xsd:gpa.037.2014") ||
        namespace.equals("urn:swift:xsd:gpa.041.2014") ||
        namespace.equals("urn:swift:xsd:gpa.042.2014") ||
        namespace.equals("urn:swift:xsd:gpa.043.2014") ||
        namespace.equals("urn:swift:xsd:gpa.045.2014") ||
        namespace.equals("urn:swift:xsd:gpa.047.2014") ||
        namespace.equals("urn:swift:xsd:gpa.049.2014") ||
        namespace.equals("urn:swift:xsd:gpa.051.2014") ||
        namespace.equals("urn:swift:xsd:gpa.052.2014") ||
        namespace.equals("urn:swift:xsd:gpa.056.2014") ||
        namespace.equals("urn:swift:xsd:gpa.057.2014") ||
        namespace.equals("urn:swift:xsd:gpa.061.2014") ||
        namespace.equals("urn:swift:xsd:gpa.062.2014") ||
        namespace.equals("urn:swift:xsd:gpa.063.2014") ||
        namespace.equals("urn:swift:xsd:gpa.065.2014") ||
        namespace.equals("urn:swift:xsd:gpa.067.2014") ||
        namespace.equals("urn:swift:xsd:gpa.069.2014") ||
        namespace.equals("urn:swift:xsd:gpa.072.2014") ||
        namespace.equals("urn:swift:xsd:gpa.074.2014") ||
        namespace.equals("urn:swift:xsd:gpa.077.2014") ||
        namespace.equals("urn:swift:xsd:gpa.081.2014") ||
        namespace.equals("urn:swift:xsd:gpa.090.2014") ||
        namespace.equals("urn:swift:xsd:gpa.092.2014") ||
        namespace.equals("urn:swift:xsd:gpa.094.2014") ||
        
        //FIN 
        namespace.equals("urn:swift:xsd:fin.008.2014") ||
        namespace.equals("urn:swift:xsd:fin.010.2014") ||
        namespace.equals("urn:swift:xsd:fin.011.2014") ||
        namespace.equals("urn:swift:xsd:fin.012.2014") ||
        namespace.equals("urn:swift:xsd:fin.015.2014") ||
        namespace.equals("urn:swift:xsd:fin.019.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.020.2014") ||
        namespace.equals("urn:swift:xsd:fin.021.2014") ||
        namespace.equals("urn:swift:xsd:fin.022.2014") ||
        namespace.equals("urn:swift:xsd:fin.023.2014") ||
        namespace.equals("urn:swift:xsd:fin.024.2014") ||
        namespace.equals("urn:swift:xsd:fin.025.2014") ||
        namespace.equals("urn:swift:xsd:fin.026.2014") ||
        namespace.equals("urn:swift:xsd:fin.027.2014") ||
        namespace.equals("urn:swift:xsd:fin.028.2014") ||
        namespace.equals("urn:swift:xsd:fin.029.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.031.2014") ||
        namespace.equals("urn:swift:xsd:fin.032.2014") ||
        namespace.equals("urn:swift:xsd:fin.035.2014") ||
        namespace.equals("urn:swift:xsd:fin.037.2014") ||
        namespace.equals("urn:swift:xsd:fin.041.2014") ||
        namespace.equals("urn:swift:xsd:fin.044.2014") ||
        namespace.equals("urn:swift:xsd:fin.045.2014") ||
        namespace.equals("urn:swift:xsd:fin.046.2014") ||
        namespace.equals("urn:swift:xsd:fin.048.2014") ||
        namespace.equals("urn:swift:xsd:fin.049.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.051.2014") ||
        namespace.equals("urn:swift:xsd:fin.052.2014") ||
        namespace.equals("urn:swift:xsd:fin.055.2014") ||
        namespace.equals("urn:swift:xsd:fin.057.2014") ||
        namespace.equals("urn:swift:xsd:fin.061.2014") ||
        namespace.equals("urn:swift:xsd:fin.064.2014") ||
        namespace.equals("urn:swift:xsd:fin.065.2014") ||
        namespace.equals("urn:swift:xsd:fin.066.2014") ||
        namespace.equals("urn:swift:xsd:fin.068.2014") ||
        namespace.equals("urn:swift:xsd:fin.069.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.070.2014") ||
        namespace.equals("urn:swift:xsd:fin.071.2014") ||
        namespace.equals("urn:swift:xsd:fin.073.2014") ||
        namespace.equals("urn:swift:xsd:fin.074.2014") ||
        namespace.equals("urn:swift:xsd:fin.081.2014") ||
        namespace.equals("urn:swift:xsd:fin.082.2014") ||
        namespace.equals("urn:swift:xsd:fin.083.2014") ||
        namespace.equals("urn:swift:xsd:fin.090.2014") ||
        namespace.equals("urn:swift:xsd:fin.092.2014") ||               
        namespace.equals("urn:swift:xsd:fin.094.2014") ||
                
        namespace.equals("urn:swift:xsd:fin.096.2014") ||
        namespace.equals("urn:swift:xsd:fin.097.2014") ||
        
        
        namespace.equals("urn:swift:xsd:fin.101.2014") ||
        namespace.equals("urn:swift:xsd:fin.102.2014") ||
        namespace.equals("urn:swift:xsd:fin.102.STP.2014") ||
        namespace.equals("urn:swift:xsd:fin.103.2014") ||
        namespace.equals("urn:swift:xsd:fin.103.STP.2014") ||
        namespace.equals("urn:swift:xsd:fin.103.REMIT.2014") ||
        namespace.equals("urn:swift:xsd:fin.104.2014") ||
        namespace.equals("urn:swift:xsd:fin.105.2014") ||
        namespace.equals("urn:swift:xsd:fin.107.2014") ||
        namespace.equals("urn:swift:xsd:fin.110.2014") ||
        namespace.equals("urn:swift:xsd:fin.111.2014") ||
        namespace.equals("urn:swift:xsd:fin.112.2014") ||
        namespace.equals("urn:swift:xsd:fin.190.2014") ||
        namespace.equals("urn:swift:xsd:fin.191.2014") ||
        namespace.equals("urn:swift:xsd:fin.192.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.195.2014") ||
        namespace.equals("urn:swift:xsd:fin.196.2014") ||
        namespace.equals("urn:swift:xsd:fin.198.2014") ||
        namespace.equals("urn:swift:xsd:fin.199.2014") ||
        namespace.equals("urn:swift:xsd:fin.200.2014") ||
        namespace.equals("urn:swift:xsd:fin.201.2014") ||
        namespace.equals("urn:swift:xsd:fin.202.2014") ||
        namespace.equals("urn:swift:xsd:fin.202.COV.2014") ||
        namespace.equals("urn:swift:xsd:fin.203.2014") ||
        namespace.equals("urn:swift:xsd:fin.204.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.205.2014") ||
        namespace.equals("urn:swift:xsd:fin.205.COV.2014") ||
        namespace.equals("urn:swift:xsd:fin.207.2014") ||
        namespace.equals("urn:swift:xsd:fin.210.2014") ||
        namespace.equals("urn:swift:xsd:fin.256.2014") ||
        namespace.equals("urn:swift:xsd:fin.290.2014") ||
        namespace.equals("urn:swift:xsd:fin.291.2014") ||
        namespace.equals("urn:swift:xsd:fin.292.2014") ||
        namespace.equals("urn:swift:xsd:fin.295.2014") ||
        namespace.equals("urn:swift:xsd:fin.296.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.298.2014") ||
        namespace.equals("urn:swift:xsd:fin.299.2014") ||
        namespace.equals("urn:swift:xsd:fin.300.2014") ||
        namespace.equals("urn:swift:xsd:fin.303.2014") ||
        namespace.equals("urn:swift:xsd:fin.304.2014") ||
        namespace.equals("urn:swift:xsd:fin.305.2014") ||
        namespace.equals("urn:swift:xsd:fin.306.2014") ||
        namespace.equals("urn:swift:xsd:fin.307.2014") ||
        namespace.equals("urn:swift:xsd:fin.320.2014") ||
        namespace.equals("urn:swift:xsd:fin.321.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.330.2014") ||
        namespace.equals("urn:swift:xsd:fin.340.2014") ||
        namespace.equals("urn:swift:xsd:fin.341.2014") ||
        namespace.equals("urn:swift:xsd:fin.350.2014") ||
        namespace.equals("urn:swift:xsd:fin.360.2014") ||
        namespace.equals("urn:swift:xsd:fin.361.2014") ||
        namespace.equals("urn:swift:xsd:fin.362.2014") ||
        namespace.equals("urn:swift:xsd:fin.364.2014") ||
        namespace.equals("urn:swift:xsd:fin.365.2014") ||
        namespace.equals("urn:swift:xsd:fin.370.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.380.2014") ||
        namespace.equals("urn:swift:xsd:fin.381.2014") ||
        namespace.equals("urn:swift:xsd:fin.390.2014") ||
        namespace.equals("urn:swift:xsd:fin.391.2014") ||
        namespace.equals("urn:swift:xsd:fin.392.2014") ||
        namespace.equals("urn:swift:xsd:fin.395.2014") ||
        namespace.equals("urn:swift:xsd:fin.396.2014") ||
        namespace.equals("urn:swift:xsd:fin.398.2014") ||
        namespace.equals("urn:swift:xsd:fin.399.2014") ||
        namespace.equals("urn:swift:xsd:fin.400.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.410.2014") ||
        namespace.equals("urn:swift:xsd:fin.412.2014") ||
        namespace.equals("urn:swift:xsd:fin.416.2014") ||
        namespace.equals("urn:swift:xsd:fin.420.2014") ||
        namespace.equals("urn:swift:xsd:fin.422.2014") ||
        namespace.equals("urn:swift:xsd:fin.430.2014") ||
        namespace.equals("urn:swift:xsd:fin.450.2014") ||
        namespace.equals("urn:swift:xsd:fin.455.2014") ||
        namespace.equals("urn:swift:xsd:fin.456.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.490.2014") ||
        namespace.equals("urn:swift:xsd:fin.491.2014") ||
        namespace.equals("urn:swift:xsd:fin.492.2014") ||
        namespace.equals("urn:swift:xsd:fin.495.2014") ||
        namespace.equals("urn:swift:xsd:fin.496.2014") ||
        namespace.equals("urn:swift:xsd:fin.498.2014") ||
        namespace.equals("urn:swift:xsd:fin.499.2014") ||
        namespace.equals("urn:swift:xsd:fin.500.2014") ||
        namespace.equals("urn:swift:xsd:fin.501.2014") ||
        namespace.equals("urn:swift:xsd:fin.502.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.503.2014") ||
        namespace.equals("urn:swift:xsd:fin.504.2014") ||
        namespace.equals("urn:swift:xsd:fin.505.2014") ||
        namespace.equals("urn:swift:xsd:fin.506.2014") ||
        namespace.equals("urn:swift:xsd:fin.507.2014") ||
        namespace.equals("urn:swift:xsd:fin.508.2014") ||
        namespace.equals("urn:swift:xsd:fin.509.2014") ||
        namespace.equals("urn:swift:xsd:fin.510.2014") ||
        namespace.equals("urn:swift:xsd:fin.513.2014") ||
        namespace.equals("urn:swift:xsd:fin.514.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.515.2014") ||
        namespace.equals("urn:swift:xsd:fin.516.2014") ||
        namespace.equals("urn:swift:xsd:fin.517.2014") ||
        namespace.equals("urn:swift:xsd:fin.518.2014") ||
        namespace.equals("urn:swift:xsd:fin.519.2014") ||
        namespace.equals("urn:swift:xsd:fin.524.2014") ||
        namespace.equals("urn:swift:xsd:fin.526.2014") ||
        namespace.equals("urn:swift:xsd:fin.527.2014") ||
        namespace.equals("urn:swift:xsd:fin.530.2014") ||
        namespace.equals("urn:swift:xsd:fin.535.2014") ||  
        namespace.equals("urn:swift:xsd:fin.536.2014") || 
        namespace.equals("urn:swift:xsd:fin.537.2014") || 
        namespace.equals("urn:swift:xsd:fin.538.2014") || 
        namespace.equals("urn:swift:xsd:fin.540.2014") ||
        namespace.equals("urn:swift:xsd:fin.541.2014") ||
        namespace.equals("urn:swift:xsd:fin.542.2014") ||
        namespace.equals("urn:swift:xsd:fin.543.2014") ||
        namespace.equals("urn:swift:xsd:fin.544.2014") ||
        namespace.equals("urn:swift:xsd:fin.545.2014") ||
        namespace.equals("urn:swift:xsd:fin.546.2014") ||
        namespace.equals("urn:swift:xsd:fin.547.2014") ||
        namespace.equals("urn:swift:xsd:fin.548.2014") ||
        namespace.equals("urn:swift:xsd:fin.549.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.558.2014") ||
        namespace.equals("urn:swift:xsd:fin.559.2014") ||
        namespace.equals("urn:swift:xsd:fin.564.2014") ||
        namespace.equals("urn:swift:xsd:fin.565.2014") ||
        namespace.equals("urn:swift:xsd:fin.566.2014") ||
        namespace.equals("urn:swift:xsd:fin.567.2014") ||
        namespace.equals("urn:swift:xsd:fin.568.2014") ||
        namespace.equals("urn:swift:xsd:fin.569.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.574.IRSLST.2014") ||
        namespace.equals("urn:swift:xsd:fin.574.W8BENO.2014") ||
        namespace.equals("urn:swift:xsd:fin.575.2014") ||
        namespace.equals("urn:swift:xsd:fin.576.2014") ||
        namespace.equals("urn:swift:xsd:fin.577.2014") ||
        namespace.equals("urn:swift:xsd:fin.578.2014") ||
        namespace.equals("urn:swift:xsd:fin.579.2014") ||
        namespace.equals("urn:swift:xsd:fin.581.2014") || 
        namespace.equals("urn:swift:xsd:fin.586.2014") ||
        namespace.equals("urn:swift:xsd:fin.590.2014") ||
        namespace.equals("urn:swift:xsd:fin.591.2014") ||
        namespace.equals("urn:swift:xsd:fin.592.2014") ||
        namespace.equals("urn:swift:xsd:fin.595.2014") ||
        namespace.equals("urn:swift:xsd:fin.596.2014") ||
        namespace.equals("urn:swift:xsd:fin.598.2014") ||
        namespace.equals("urn:swift:xsd:fin.599.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.600.2014") ||
        namespace.equals("urn:swift:xsd:fin.601.2014") ||
        namespace.equals("urn:swift:xsd:fin.604.2014") ||
        namespace.equals("urn:swift:xsd:fin.605.2014") ||
        namespace.equals("urn:swift:xsd:fin.606.2014") ||
        namespace.equals("urn:swift:xsd:fin.607.2014") ||
        namespace.equals("urn:swift:xsd:fin.608.2014") ||
        namespace.equals("urn:swift:xsd:fin.609.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.620.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.643.2014") ||
        namespace.equals("urn:swift:xsd:fin.644.2014") ||
        namespace.equals("urn:swift:xsd:fin.646.2014") ||
        namespace.equals("urn:swift:xsd:fin.649.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.670.2014") ||
        namespace.equals("urn:swift:xsd:fin.671.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.690.2014") ||
        namespace.equals("urn:swift:xsd:fin.691.2014") ||
        namespace.equals("urn:swift:xsd:fin.692.2014") ||
        namespace.equals("urn:swift:xsd:fin.695.2014") ||
        namespace.equals("urn:swift:xsd:fin.696.2014") ||
        namespace.equals("urn:swift:xsd:fin.698.2014") ||
        namespace.equals("urn:swift:xsd:fin.699.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.700.2014") ||
        namespace.equals("urn:swift:xsd:fin.701.2014") ||
        namespace.equals("urn:swift:xsd:fin.705.2014") ||
        namespace.equals("urn:swift:xsd:fin.707.2014") ||
        namespace.equals("urn:swift:xsd:fin.710.2014") ||
        namespace.equals("urn:swift:xsd:fin.711.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.720.2014") ||
        namespace.equals("urn:swift:xsd:fin.721.2014") ||
        namespace.equals("urn:swift:xsd:fin.730.2014") ||
        namespace.equals("urn:swift:xsd:fin.732.2014") ||
        namespace.equals("urn:swift:xsd:fin.734.2014") ||
        namespace.equals("urn:swift:xsd:fin.740.2014") ||
        namespace.equals("urn:swift:xsd:fin.742.2014") || 
        namespace.equals("urn:swift:xsd:fin.747.2014") || 
        namespace.equals("urn:swift:xsd:fin.750.2014") ||
        namespace.equals("urn:swift:xsd:fin.752.2014") ||
        namespace.equals("urn:swift:xsd:fin.754.2014") || 
        namespace.equals("urn:swift:xsd:fin.756.2014") || 
        namespace.equals("urn:swift:xsd:fin.760.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.767.2014") || 
        namespace.equals("urn:swift:xsd:fin.768.2014") || 
        namespace.equals("urn:swift:xsd:fin.769.2014") || 
        
        namespace.equals("urn:swift:xsd:fin.790.2014") || 
        namespace.equals("urn:swift:xsd:fin.791.2014") || 
        namespace.equals("urn:swift:xsd:fin.792.2014") || 
        namespace.equals("urn:swift:xsd:fin.795.2014") || 
        namespace.equals("urn:swift:xsd:fin.796.2014") || 
        namespace.equals("urn:swift:xsd:fin.798.2014") || 
        namespace.equals("urn:swift:xsd:fin.799.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.800.2014") || 
        namespace.equals("urn:swift:xsd:fin.801.2014") || 
        namespace.equals("urn:swift:xsd:fin.802.2014") || 
        
        namespace.equals("urn:swift:xsd:fin.824.2014") || 
        
        namespace.equals("urn:swift:xsd:fin.890.2014") ||
        namespace.equals("urn:swift:xsd:fin.891.2014") || 
        namespace.equals("urn:swift:xsd:fin.892.2014") || 
        namespace.equals("urn:swift:xsd:fin.895.2014") || 
        namespace.equals("urn:swift:xsd:fin.896.2014") || 
        namespace.equals("urn:swift:xsd:fin.898.2014") || 
        namespace.equals("urn:swift:xsd:fin.899.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.900.2014") ||
        namespace.equals("urn:swift:xsd:fin.910.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.920.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.935.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.940.2014") ||
        namespace.equals("urn:swift:xsd:fin.941.2014") ||
        namespace.equals("urn:swift:xsd:fin.942.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.950.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.970.2014") ||
        namespace.equals("urn:swift:xsd:fin.971.2014") ||
        namespace.equals("urn:swift:xsd:fin.972.2014") || 
        namespace.equals("urn:swift:xsd:fin.973.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.985.2014") ||
        namespace.equals("urn:swift:xsd:fin.986.2014") || 
        
        namespace.equals("urn:swift:xsd:fin.990.2014") || 
        namespace.equals("urn:swift:xsd:fin.991.2014") ||
        namespace.equals("urn:swift:xsd:fin.992.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.995.2014") || 
        namespace.equals("urn:swift:xsd:fin.996.2014") ||
        
        namespace.equals("urn:swift:xsd:fin.998.2014") ||
        namespace.equals("urn:swift:xsd:fin.999.2014")) {
      return true;
    } else {
      return false;
    }
  }

}
