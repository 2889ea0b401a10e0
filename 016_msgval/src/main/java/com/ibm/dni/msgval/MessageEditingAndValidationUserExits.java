package com.ibm.dni.msgval;

import static java.util.logging.Level.FINE;
import static java.util.logging.Level.FINER;
import static java.util.logging.Level.FINEST;
import static java.util.logging.Level.SEVERE;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.Currency;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnp.nlsutil.MessageConstLookup;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Default user exits for message editing and validation, including the standard character sets.
 */
public class MessageEditingAndValidationUserExits {
  /**
   * Class name used for debug
   */
  private static final String CLS = MessageEditingAndValidationUserExits.class.getName();

  /**
   * Logger used to capture debugging details
   */
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Constructor used for debug
   */
  private static final String MTHconstructor = "contructor";

  /**
   * amountGetMaximumFractionLength used for debug
   */
  private static final String MTHamountGetMaximumFractionLength = "amountGetMaximumFractionLength";

  /**
   * characterSetCheck used for debug
   */
  private static final String MTHcharacterSetCheck = "characterSetCheck";

  /**
   * characterSetGetTitle used for debug
   */
  private static final String MTHcharacterSetGetTitle = "characterSetGetTitle";

  /**
   * checkBulkCrossFieldValidations used for debug
   */
  private static final String MTHcheckBulkCrossFieldValidations = "checkBulkCrossFieldValidations";

  /**
   * checkUser used for debug
   */
  private static final String MTHcheckUser = "checkUser";

  /**
   * checkVariable used for debug
   */
  private static final String MTHcheckVariable = "checkVariable";

  /**
   * compare used for debug
   */
  private static final String MTHcompare = "compare";

  /**
   * contentChange used for debug
   */
  private static final String MTHcontentChange = "contentChange";

  /**
   * deEdit used for debug
   */
  private static final String MTHdeEdit = "MTHdeEdit";

  /**
   * edit used for debug
   */
  private static final String MTHedit = "edit";

  /**
   * getLiteral used for debug
   */
  private static final String MTHgetLiteral = "getLiteral";

  /**
   * getParser used for debug
   */
  private static final String MTHgetParser = "getParser";

  /**
   * getPrompts used for debug
   */
  private static final String MTHgetPrompts = "getPrompts";

  /**
   * getUserExits used for debug
   */
  private static final String MTHgetUserExits = "getUserExits";

  /**
   * getVariable used for debug
   */
  private static final String MTHgetVariable = "getVariable";

  /**
   * identifyImbeddedMessageName used for debug
   */
  private static final String MTHidentifyImbeddedMessageName = "MTHidentifyImbeddedMessageName";

  /**
   * A character set consisting of AlphabeticLower characters
   */
  private final static String AlphabeticLower = "abcdefghijklmnopqrstuvwxyz";

  /**
   * A character set consisting of AlphabeticMixed characters
   */
  private final static String AlphabeticMixed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

  /**
   * A character set consisting of AlphabeticUpper characters
   */
  private final static String AlphabeticUpper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  /**
   * A character set consisting of AlphaNumericLower characters
   */
  private final static String AlphaNumericLower = "0123456789abcdefghijklmnopqrstuvwxyz";

  /**
   * A character set consisting of AlphaNumericMixed characters
   */
  private final static String AlphaNumericMixed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

  /**
   * A character set consisting of AlphaNumericUpper characters
   */
  private final static String AlphaNumericUpper = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  /**
   * A character set consisting of EDIFACTA characters
   */
  private final static String EDIFACTA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,-()/='+:?!\"%&*<>; \r\n";

  /**
   * A character set consisting of HexaDecimalLower characters
   */
  private final static String HexaDecimalLower = "0123456789abcdef";

  /**
   * A character set consisting of HexaDecimalMixed characters
   */
  private final static String HexaDecimalMixed = "0123456789abcdefABCDEF";
  /**
   * A character set consisting of HexaDecimalUpper characters
   */
  private final static String HexaDecimalUpper = "0123456789ABCDEF";
  /**
   * A character set consisting of Numeric characters
   */
  private final static String Numeric = "0123456789";
  /**
   * A character set consisting of SwiftX characters
   */
  private final static String SwiftX = "/-?:().,\'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

  /**
   * A character set consisting of SwiftXCrLf characters
   */
  private final static String SwiftXCrLf = "/-?:().,\'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";

  private String CharacterSet_AlphabeticLower;
  private String CharacterSet_AlphabeticMixed;
  private String CharacterSet_AlphabeticUpper;

  private String CharacterSet_AlphaNumericLower;
  private String CharacterSet_AlphaNumericMixed;
  private String CharacterSet_AlphaNumericUpper;
  private String CharacterSet_EDIFACTA;
  private String CharacterSet_HexaDecimalLower;
  private String CharacterSet_HexaDecimalMixed;
  private String CharacterSet_HexaDecimalUpper;
  private String CharacterSet_Numeric;
  private String CharacterSet_SwiftX;
  private String CharacterSet_SwiftXCrLf;

  private String Test_EQUAL;

  private String Test_NOT_EQUAL;

  private String Test_LESS_THAN;

  private String Test_LESS_THAN_OR_EQUAL;

  private String Test_GREATER_THAN_OR_EQUAL;

  private String Test_GREATER_THAN;

  /**
   * The api used.
   */
  protected MessageEditingAndValidationApi api;

  /**
   * The message constant lookup table
   */
  protected MessageConstLookup messageConstLookup;

  /**
   * The name of the package.
   */
  protected String packageName;

  /**
   * Constructs the object.
   */
  public MessageEditingAndValidationUserExits() {
    LOGGER.logp(FINE, CLS, MTHconstructor, "ENTRY");

    // Add the message constants
    messageConstLookup = new MessageConstLookup(null);
    // The ValidationMessages constants are registered so that getMessageConst can resolve their
    // codes.
    messageConstLookup.addMessageConstants(ValidationMessages.class, true);

    Locale loc = Formatter.getDefaultLocale();
    // Every key read below must be present in the bundle for the default locale or its fallback,
    // or getString throws MissingResourceException and construction fails.
    ResourceBundle bundle = java.util.ResourceBundle.getBundle("com.ibm.dni.msgval.general.nls.Literals", loc);

    // Character Sets
    CharacterSet_AlphabeticLower = bundle.getString("CharacterSet_AlphabeticLower");
    CharacterSet_AlphabeticMixed = bundle.getString("CharacterSet_AlphabeticMixed");
    CharacterSet_AlphabeticUpper = bundle.getString("CharacterSet_AlphabeticUpper");

    CharacterSet_AlphaNumericLower = bundle.getString("CharacterSet_AlphaNumericLower");
    CharacterSet_AlphaNumericMixed = bundle.getString("CharacterSet_AlphaNumericMixed");
    CharacterSet_AlphaNumericUpper = bundle.getString("CharacterSet_AlphaNumericUpper");
    CharacterSet_EDIFACTA = bundle.getString("CharacterSet_EDIFACTA");
    CharacterSet_HexaDecimalLower = bundle.getString("CharacterSet_HexaDecimalLower");
    CharacterSet_HexaDecimalMixed = bundle.getString("CharacterSet_HexaDecimalMixed");
    CharacterSet_HexaDecimalUpper = bundle.getString("CharacterSet_HexaDecimalUpper");
    CharacterSet_Numeric = bundle.getString("CharacterSet_Numeric");
    CharacterSet_SwiftX = bundle.getString("CharacterSet_SwiftX");
    CharacterSet_SwiftXCrLf = bundle.getString("CharacterSet_SwiftXCrLf");

    Test_EQUAL = bundle.getString("Test_EQUAL");
    Test_NOT_EQUAL = bundle.getString("Test_NOT_EQUAL");
    Test_LESS_THAN = bundle.getString("Test_LESS_THAN");
    Test_LESS_THAN_OR_EQUAL = bundle.getString("Test_LESS_THAN_OR_EQUAL");
    Test_GREATER_THAN_OR_EQUAL = bundle.getString("Test_GREATER_THAN_OR_EQUAL");
    Test_GREATER_THAN = bundle.getString("Test_GREATER_THAN");

    LOGGER.logp(FINE, CLS, MTHconstructor, "RETURN");
  }

  /**
   * Called to retrieve the maximum fraction length of an amount.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit, e.g. a currency code.
   * @param reference
   *          - the reference to the amount that is being formatted
   * @return the amount's maximum fraction length.
   * @throws LocException
   *           - Thrown when there is a problem determining the maximum fraction length.
   */
  public int amountGetMaximumFractionLength(int iNumber,
      String controlData,
      String reference)
        throws LocException {
    LOGGER.logp(FINE, CLS, MTHamountGetMaximumFractionLength, "ENTRY");
    if (LOGGER.isLoggable(FINER) || LOGGER.isLoggable(FINEST)) {
      final Object[] traceValues = new Object[] {
          Integer.toString(iNumber), controlData, reference };
      LOGGER.logp(FINER, CLS, MTHamountGetMaximumFractionLength,
          "number={0} controlData={1} reference={2}", traceValues);
    }

    // 32767 is the length returned when no currency data are loaded or the code in controlData is
    // not found.
    int iLength = 32767;

    // Only exit number 1, the currency lookup, is supported; any other number is reported and
    // thrown as an unknown user exit.
    switch (iNumber) {
      case 1:
        if (GetCurrency.areCurrencyCodesLoaded(api)) {
          // Get the details used for this currency, if available.
          final Currency currencyRecord = GetCurrency.getCurrencyDetails(api,
              controlData);
          if (currencyRecord != null) {
            iLength = currencyRecord.getMaximumFractionLength();
          }
        }

        LOGGER.logp(FINER, CLS, MTHamountGetMaximumFractionLength, "length={0}", Integer.toString(iLength));
        LOGGER.logp(FINE, CLS, MTHamountGetMaximumFractionLength, "RETURN");
        return iLength;
      default:
        final Object[] errorValues = new Object[] {
            "AmountMaximumFractionLength", Integer.toString(iNumber) };
        LOGGER.logp(SEVERE, CLS, MTHamountGetMaximumFractionLength,
            ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),
            errorValues);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
    }
  }

  /**
   * Called to check whether data match a character set definition.
   *
   * @param data
   *          - the current data.
   * @param setName
   *          - the name of the character set to be used.
   * @return A boolean value indicating whether a character matches.
   * @throws LocException
   *           Thrown when there is a problem checking the character set
   */
  public boolean characterSetCheck(String data,
      String setName)
        throws LocException {
    LOGGER.logp(FINE, CLS, MTHcharacterSetCheck, "ENTRY");
    if (LOGGER.isLoggable(FINER) || LOGGER.isLoggable(FINEST)) {
      final Object[] traceValues = new Object[] { data, setName };
      LOGGER.logp(FINER, CLS, MTHcharacterSetCheck, "data={0} setName={1}", traceValues);
    }

    String set;

    // The names are matched case-sensitively. The sets here are the literal character lists, while
    // characterSetGetTitle returns the localized titles for the same names; a new set name has to
    // be added to both methods.
    if (setName.equals("AlphabeticLower")) {
      set = AlphabeticLower;
    } else if (setName.equals("AlphabeticMixed")) {
      set = AlphabeticMixed;
    } else if (setName.equals("AlphabeticUpper")) {
      set = AlphabeticUpper;
    } else if (setName.equals("AlphaNumericLower")) {
      set = AlphaNumericLower;
    } else if (setName.equals("AlphaNumericMixed")) {
      set = AlphaNumericMixed;
    } else if (setName.equals("AlphaNumericUpper")) {
      set = AlphaNumericUpper;
    } else if (setName.equals("EDIFACTA")) {
      set = EDIFACTA;
    } else if (setName.equals("HexaDecimalLower")) {
      set = HexaDecimalLower;
    } else if (setName.equals("HexaDecimalMixed")) {
      set = HexaDecimalMixed;
    } else if (setName.equals("HexaDecimalUpper")) {
      set = HexaDecimalUpper;
    } else if (setName.equals("Numeric")) {
      set = Numeric;
    } else if (setName.equals("SwiftX")) {
      set = SwiftX;
    } else if (setName.equals("SwiftXCrLf")) {
      set = SwiftXCrLf;
    } else {
      final Object[] errorValues = new Object[] { setName };
      LOGGER.logp(SEVERE, CLS, MTHcharacterSetCheck,
          ValidationMessages.ERROR_UNKNOWN_CHARACTER_SET_1.getMessageCode(null).msg(),
          errorValues);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_CHARACTER_SET_1, errorValues);
    }

    // Every character of data must appear in the chosen set. Empty data matches any known set, and
    // a null data or setName throws a NullPointerException.
    for (int i = 0; i < data.length(); i++) {
      if (set.indexOf(data.charAt(i)) == -1) {
        LOGGER.logp(FINER, CLS, MTHcharacterSetCheck, "false");
        LOGGER.logp(FINE, CLS, MTHcharacterSetCheck, "RETURN");
        return false;
      }
    }

    LOGGER.logp(FINER, CLS, MTHcharacterSetCheck, "true");
    LOGGER.logp(FINE, CLS, MTHcharacterSetCheck, "RETURN");
    return true;
  }

  /**
   * Called to get a character set details.
   *
   * @param setName
   *          - the name of the character set.
   * @return a returned string containing the character set details
   * @throws LocException
   *           Thrown when there is a problem getting the character set
   */
  public String characterSetGetTitle(String setName)
      throws LocException {
    LOGGER.logp(FINE, CLS, MTHcharacterSetGetTitle, "ENTRY");
    LOGGER.logp(FINEST, CLS, MTHcharacterSetGetTitle, setName);

    String set;

    // The returned value is the localized title loaded from the Literals bundle in the
    // constructor, not the set of characters.
    if (setName.equals("AlphabeticLower")) {
      set = CharacterSet_AlphabeticLower;
    } else if (setName.equals("AlphabeticMixed")) {
      set = CharacterSet_AlphabeticMixed;
    } else if (setName.equals("AlphabeticUpper")) {
      set = CharacterSet_AlphabeticUpper;
    } else if (setName.equals("AlphaNumericLower")) {
      set = CharacterSet_AlphaNumericLower;
    } else if (setName.equals("AlphaNumericMixed")) {
      set = CharacterSet_AlphaNumericMixed;
    } else if (setName.equals("AlphaNumericUpper")) {
      set = CharacterSet_AlphaNumericUpper;
    } else if (setName.equals("EDIFACTA")) {
      set = CharacterSet_EDIFACTA;
    } else if (setName.equals("HexaDecimalLower")) {
      set = CharacterSet_HexaDecimalLower;
    } else if (setName.equals("HexaDecimalMixed")) {
      set = CharacterSet_HexaDecimalMixed;
    } else if (setName.equals("HexaDecimalUpper")) {
      set = CharacterSet_HexaDecimalUpper;
    } else if (setName.equals("Numeric")) {
      set = CharacterSet_Numeric;
    } else if (setName.equals("SwiftX")) {
      set = CharacterSet_SwiftX;
    } else if (setName.equals("SwiftXCrLf")) {
      set = CharacterSet_SwiftXCrLf;
    } else {
      final Object[] errorValues = new Object[] { setName };
      LOGGER.logp(SEVERE, CLS, MTHcharacterSetGetTitle,
          ValidationMessages.ERROR_UNKNOWN_CHARACTER_SET_1.getMessageCode(null).msg(),
          errorValues);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_CHARACTER_SET_1, errorValues);
    }

    LOGGER.logp(FINEST, CLS, MTHcharacterSetGetTitle, set);
    LOGGER.logp(FINE, CLS, MTHcharacterSetGetTitle, "RETURN");
    return set;
  }

  /**
   * Called to perform bulk cross field validations
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @param errorList
   *          - this list of validation errors to be returned.
   * @throws LocException
   *           Thrown when there is a problem performing the validations.
   */
  public void checkBulkCrossFieldValidations(int iNumber,
      String controlData,
      String reference,
      List<ValidationError> errorList)
        throws LocException {
    // No bulk validation exits are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        MTHcheckBulkCrossFieldValidations, Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHcheckBulkCrossFieldValidations,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * Called to perform custom validations for a field.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param id
   *          - not used.
   * @param reference
   *          - the reference to the object that is being validated.
   * @param displayReference
   *          - the display reference for the object
   * @param passedVariables
   *          - a hashtable containing the variable values passed to this validation. The key to this hashtable is a
   *          String containing the variable name and the value a PassedVariable object.
   * @param text
   *          - the data to be checked, if this is a character field.
   * @param iCurrentPosition
   *          - the current position in the data for multiple (or complex) fields.
   * @return a Result object containing the status code and information.
   * @throws LocException
   *           Thrown when there is a problem performing the validations.
   */
  public Result checkUser(int iNumber,
      String controlData,
      String id,
      String reference,
      String displayReference,
      Hashtable<String, PassedVariable> passedVariables,
      String text,
      int iCurrentPosition)
        throws LocException {
    // No custom field checks are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        MTHcheckUser, Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHcheckUser,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),
        errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * Called to perform SubVariable validations.
   *
   * @param id
   *          - the name of the subvariable
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @param displayReference
   *          - the display reference for the object
   * @param passedVariables
   *          - a hashtable containing the variable values passed to this validation. The key to this hashtable is a
   *          String containing the variable name and the value a PassedVariable object.
   * @param text
   *          - the data to be checked, if this is a character field.
   * @return a Result object containing the data.
   * @throws LocException
   *           Thrown when there is a problem performing the validations.
   */
  public Result checkVariable(String id,
      int iNumber,
      String controlData,
      String reference,
      String displayReference,
      Hashtable<String, PassedVariable> passedVariables,
      String text)
        throws LocException {
    // No variable checks are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        MTHcheckVariable, Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHcheckVariable,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),
        errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * Called to compare two Strings.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @param value1
   *          - the first String
   * @param value2
   *          - the second String
   * @throws LocException
   *           Thrown when there is a problem performing the validations.
   */
  public boolean compare(int iNumber,
      String controlData,
      String reference,
      String value1,
      String value2)
        throws LocException {
    if (value1 == null) {
      value1 = "";
    }

    if (value2 == null) {
      value2 = "";
    }

    // Null is treated as empty, so two null or empty values are equal under every exit number,
    // even an unknown one, before iNumber is checked.
    if (value1.length() == 0 && value2.length() == 0) {
      return true;
    }

    // Exit 0 is exact string equality; exit 11 compares the two values as amounts; any other
    // number throws.
    if (iNumber == 0) {
      // standard equality
      return value1.equals(value2);
    } else if (iNumber == 11) {
      // Numeric comparison of the values as amounts instead of a string comparison.
      try {
        final Amount amount1 = new Amount();
        // Both values are parsed with the same arguments, so only their numeric values are
        // compared and not their text.
        amount1.set(value1, reference, 0, 2);
        final Amount amount2 = new Amount();
        amount2.set(value2, reference, 0, 2);
        if (amount1.compareTo(amount2) != 0) {
          return false;
        } else {
          return true;
        }
      } catch (LocException e) {
        return false;
      }
    } else {
      final Object[] errorValues = new Object[] {
          MTHcompare, Integer.toString(iNumber) };
      LOGGER.logp(SEVERE, CLS, MTHcompare,
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),
          errorValues);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
    }
  }

  /**
   * Check that the fingerprint of the message still matches the one taken when the document was opened.
   */
  public ValidationError compareFingerPrint(String oldFingerPrint)
      throws LocException {
    // Both a missing old fingerprint and a matching one return null, meaning there is no error.
    if (oldFingerPrint == null) {
      // No previous fingerprint, nothing to compare
      return null;
    }

    // The fingerprint is the message type, so a null return here means the type is unchanged since
    // the old fingerprint was taken.
    if (oldFingerPrint.equals(getFingerPrint())) {
      return null;
    }

    // The message type has been changed, raise an error.
    return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null, null);

  }

  /**
   * Called when the content of a node has changed.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param nodeReference
   *          - the reference to the node that has been changed.
   * @param childReference
   *          - the reference of the child that has been added or removed from the node
   * @param iNumberOfChildrenBefore
   *          - the number of the children before the change
   * @param iNumberOfChildrenAfter
   *          - the number of the children after the change
   * @param fWriteOperation
   *          - a flag indicating whether this is from a write process.
   * @throws LocException
   *           Thrown when there is a problem performing the validations.
   */
  public void contentChange(int iNumber,
      String controlData,
      String nodeReference,
      String childReference,
      int iNumberOfChildrenBefore,
      int iNumberOfChildrenAfter,
      boolean fWriteOperation)
        throws LocException {
    // No content-change exits are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        MTHcontentChange, Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHcontentChange,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * Called to convert the value before it is written to the Document object.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @param input
   *          - the data that is to be converted
   * @return String containing the data
   * @throws LocException
   *           Thrown when there is a problem converting the data.
   */
  public String deEdit(int iNumber,
      String controlData,
      String reference,
      String input)
        throws LocException {
    if (LOGGER.isLoggable(FINER)) {
      final Object[] traceValues = new Object[] {
          Integer.toString(iNumber), controlData, reference, input };
      LOGGER.entering(CLS, MTHdeEdit, traceValues);
    }

    switch (iNumber) {
      case 4:
        // An input that already holds \r\n gains a second \r, because the loop does not check the
        // character before each \n.
        final StringBuilder out = new StringBuilder(input);

        // Convert each \n to \r\n
        for (int iIndex = out.toString().indexOf("\n");
            iIndex != -1;
            iIndex = out.toString().indexOf("\n", iIndex + 2)) {
          out.insert(iIndex, "\r");
        }

        final String output = out.toString();
        LOGGER.exiting(CLS, MTHdeEdit, output);
        return output;
      default:
        final Object[] errorValues = new Object[] {
            "deEdit", Integer.toString(iNumber) };
        LOGGER.logp(SEVERE, CLS, MTHdeEdit,
            ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
    }
  }

  /**
   * Initialises the message with its default settings.
   * 
   * @param file
   *          - not used
   * @param parm
   *          - not used
   * @param type
   *          - not used
   * @throws LocException
   *           Thrown when there is a problem initialising the message.
   */
  public void defaultSetting(String file, String parm, String type)
      throws LocException {
    // All three arguments are ignored; the message is built only from the current api definition.
    init();
  }

  /**
   * Called to convert a value for editing.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @param input
   *          - the data that is to be converted
   * @return String containing the data
   * @throws LocException
   *           Thrown when there is a problem converting the data.
   */
  public String edit(int iNumber,
      String controlData,
      String reference,
      String input)
        throws LocException {
    if (LOGGER.isLoggable(FINER)) {
      final Object[] traceValues = new Object[] {
          Integer.toString(iNumber), controlData, reference, input };
      LOGGER.entering(CLS, MTHedit, traceValues);
    }

    switch (iNumber) {
      case 4:
        final StringBuilder out = new StringBuilder(input);

        // Remove \r from each \r\n
        for (int iIndex = out.toString().indexOf("\r\n");
            iIndex != -1;
            iIndex = out.toString().indexOf("\r\n", iIndex)) {
          out.deleteCharAt(iIndex);
        }

        final String output = out.toString();
        LOGGER.exiting(CLS, MTHedit, output);
        return output;
      default:
        final Object[] errorValues = new Object[] {
            MTHedit, Integer.toString(iNumber) };
        LOGGER.logp(SEVERE, CLS, MTHedit,
            ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
    }
  }

  /**
   * Get a fingerprint identifying the message, which is its message type.
   */
  public String getFingerPrint()
      throws LocException {
    return getMessageType();
  }

  /**
   * Add format names that are supported by this plugin.
   * 
   * @param names
   *          - list of names
   */
  public void getFormatNames(List<String> names) {
    names.add("XML_BEAUTIFIED");
    names.add("XML");
  }

  /**
   * Called to retrieve a literal
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @return String containing the literal
   * @throws LocException
   *           Thrown when there is a problem getting the literal.
   */
  public String getLiteral(int iNumber,
      String controlData,
      String reference)
        throws LocException {
    // No literal exits are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        MTHgetLiteral, Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHgetLiteral,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * @return the MessageConst object
   * @param code
   *          the message code
   */
  public final MessageConst getMessageConst(String code) {
    return messageConstLookup.get(code);
  }

  /**
   * @return the name of the literal for this field.
   * @throws LocException
   *           - Thrown when there is a problem determining the literal name.
   */
  public LiteralKey getMessageTitleKey()
      throws LocException {
    return api.definition.getMessageTitleKey();
  }

  /**
   * @return the tooltip literal key.
   * @throws LocException
   *           Thrown when there is a problem getting the tooltip.
   */
  public LiteralKey getMessageToolTipKey()
      throws LocException {
    return api.definition.getToolTipKey();
  }

  /**
   * @return the message Type for this message.
   * @throws LocException
   *           - Thrown when there is a problem determining the message type.
   */

  public String getMessageType()
      throws LocException {
    return api.definition.getType();
  }

  /**
   * This is called to get the parser
   *
   * @param formatName
   *          the requested format name
   * @return the parser
   * @throws LocException
   *           Thrown when the parser name is not recognised.
   */
  public MessageEditingAndValidationParser getParser(String formatName)
      throws LocException {
    // Format names are matched case-sensitively and must match those added by getFormatNames; the
    // boolean argument selects beautified output.
    if (formatName.equals("XML")) {
      return new XMLParserForW3CDom(api, this, false);
    }

    if (formatName.equals("XML_BEAUTIFIED")) {
      return new XMLParserForW3CDom(api, this, true);
    }

    final Object[] errorValues = new Object[] { formatName };
    LOGGER.logp(SEVERE, CLS, MTHgetParser,
        ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(),
        errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);

  }

  /**
   * Get the display position for the specified reference. This will get overridden by the messages if they need to
   * rearrange the display positions.
   * 
   * @param reference
   *          - reference to the parent
   * @param name
   *          - the name of the child.
   * @return integer containing the display position of child.
   */
  public int getPositionOfDefaultDisplay(String reference, String name) {
    // The default display position is 0 for every child.
    return 0;
  }

  /**
   * Called to retrieve a list of prompt values.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @throws LocException
   *           Thrown when there is a problem getting the list of prompts.
   */
  public List<CodeWord> getPrompts(int iNumber,
      String controlData,
      String reference)
        throws LocException {
    // Exit 1 returns the currency prompts selected by controlData; any other number is rejected.
    if (iNumber == 1) {
      return GetCurrency.getPrompts(api, controlData);
    } else {
      // Unexpected value
      final Object[] errorValues = new Object[] {
          "GetPrompts.getPrompts", Integer.toString(iNumber) };
      LOGGER.logp(SEVERE, CLS, MTHgetPrompts,
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
    }
  }

  /**
   * Called to display a test.
   *
   * @param iTest
   *          - the test displayed
   * @return String containing the test.
   */
  public String getTestAsLiteral(int iTest) {
    String test;

    // The tests are numbered 0 to 5. Any number outside 1 to 5, including 0, gives the EQUAL
    // literal.
    switch (iTest) {
      case 1:
        test = Test_NOT_EQUAL;
        break;
      case 2:
        test = Test_LESS_THAN;
        break;
      case 3:
        test = Test_LESS_THAN_OR_EQUAL;
        break;
      case 4:
        test = Test_GREATER_THAN_OR_EQUAL;
        break;
      case 5:
        test = Test_GREATER_THAN;
        break;
      default:
        // case zero
        test = Test_EQUAL;
        break;
    }

    return test;
  }

  /**
   * Get the user exits for the specific package.
   *
   * @param api
   *          the api
   * @param packageName
   *          the name of the package
   * @return the user exits.
   * @throws LocException
   *           Thrown when there is a problem loading the user exits.
   */
  public final static MessageEditingAndValidationUserExits getUserExits(MessageEditingAndValidationApi api,
      String packageName)
        throws LocException {
    // The key is lower-cased, matching the way loadUserExits registers it, so a package name
    // matches regardless of case.
    MessageEditingAndValidationUserExits exit = api.allUserExits.get(packageName.toLowerCase());
    if (exit != null) {
      return exit;
    }

    // The package name doesn't appear in the list of loaded user exits. This should not occur,
    // so report an error.
    final Object[] errorValues = new Object[] {
        "Package name "
            + packageName
            + " used at rules serialization time does not match specified rules location" };

    LOGGER.logp(SEVERE, CLS, MTHgetUserExits,
        ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);

    throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
  }

  /**
   * Called to retrieve details about a reference.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object.
   * @return the data at this reference
   * @throws LocException
   *           Thrown when there is a problem getting the value.
   */
  public String getVariable(int iNumber,
      String controlData,
      StringBuilder reference)
        throws LocException {
    // No variable exits are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        MTHgetVariable, Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHgetVariable,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * This method is called when the message contains an imported message.
   *
   * @param iNumber
   *          - the identifier of this user exit
   * @param controlData
   *          - information passed for this exit
   * @param reference
   *          - the reference to the object that is being validated.
   * @param input
   *          - the text to be used to determine which message is imported.
   * @param iCurrentPosition
   *          the current position
   * @param operationForReference
   *          the operation that will be performed at the reference.
   * @return a String containing the name of the message used.
   * @throws LocException
   *           thrown when there is a problem identifying the imported message.
   */
  public String identifyImbeddedMessageName(int iNumber,
      String controlData,
      String reference,
      String input,
      int iCurrentPosition,
      String operationForReference)
        throws LocException {
    // No imported-message exits are defined by default, so every exit number is rejected.
    final Object[] errorValues = new Object[] {
        "identifyImbeddedMessageName", Integer.toString(iNumber) };
    LOGGER.logp(SEVERE, CLS, MTHidentifyImbeddedMessageName,
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * called to initialise a new message.
   */
  public void init()
      throws LocException {
    // Create the root element
    String name = api.definition.getPrefixedName(api.getNamespaces());
    // The root element is written first, because the namespace attributes below are written under
    // its path.
    api.write('/' + name, null);

    // Write any namespace attributes to the document node
    String nameSpace = api.definition.getNameSpacedName();
    // The namespaced name is expected to start with a quote; the namespace URI runs from index 1
    // up to the next quote. If that second quote is missing, indexOf returns -1 and substring
    // throws.
    int index = nameSpace.indexOf('\"', 1);
    nameSpace = nameSpace.substring(1, index);

    // An empty namespace URI skips attribute writing entirely, so no xmlns attributes are written
    // for a root element without a namespace.
    if (nameSpace.length() > 0) {
      List<Namespace> namespaces = api.getNamespaces().getNamespaces();
      for (int i = 0; i < namespaces.size(); i++) {
        Namespace ns = namespaces.get(i);
        // The root element's own namespace is skipped here; only the other namespaces flagged for
        // the document node get an xmlns attribute.
        if (!nameSpace.equals(ns.getNamespace())) {
          if (ns.isNamespaceAttributeWrittenToDocumentNode()) {
            String prefix = ns.getMessagePrefix();
            // An empty message prefix becomes the default namespace attribute "xmlns"; any other
            // prefix becomes "xmlns:prefix".
            if (prefix.equals("")) {
              api.write('/' + name + "/attribute::xmlns", ns.getNamespace());
            } else {
              api.write('/' + name + "/attribute::xmlns:" + prefix, ns.getNamespace());
            }
          }
        }
      }
    }
  }

  /**
   * Can be used to override the automatic deletion of an invalid empty value. It is called only when an empty
   * child has been encountered.
   *
   * @param reference
   *          the reference of the parent of the element with the empty value
   * @return true indicates that the empty value is allowed
   */
  public boolean isEmptyElementAllowedByEditor(String reference) {
    // By default empty values are never allowed, so invalid empty values are deleted
    // automatically.
    return false;
  }

  /**
   * @return the isFormattedViewSupported flag
   */
  public boolean isFormattedViewSupported() {
    return true;
  }

  /**
   * Get the package name for the supplied message.
   * 
   * @param message
   *          the name of the message
   * @return the package name, always "XML_BEAUTIFIED"
   */
  public static String isPackageForMessage(String message) {
    return "XML_BEAUTIFIED";
  }

  /**
   * Checks whether retype is required on a value.
   *
   * @param reference
   *          the reference of the value.
   * @return true indicates that retype is required.
   */
  public boolean isRetype(String reference)
      throws LocException {
    return false;
  }

  /**
   * This is called to load the user exits.
   *
   * @param api
   *          the api
   * @param packageName
   *          The name of a Java package
   * @throws LocException
   *           Thrown when the user exits cannot be loaded
   */
  public final static void loadUserExits(MessageEditingAndValidationApi api,
      String packageName)
        throws LocException {
    // The name of the user exits class is stored under the package name
    String userExitsClassName = (String) api.getObject(packageName + "/" + "userExitsClassName");

    final MessageEditingAndValidationUserExits userExits;
    try {
      // Any failure to find, instantiate or cast the class is reported as a load failure along
      // with the class name. The class must have a public no-argument constructor.
      final Class c = Class.forName(userExitsClassName);
      userExits = (MessageEditingAndValidationUserExits) c.newInstance();

    } catch (Exception e) {
      final Object[] errorValues = new Object[] { userExitsClassName, e.getMessage() };
      throw new LocException(ValidationMessages.ERROR_LOAD_OF_OBJECT_FAILED_2, errorValues);
    }

    // api and packageName are set only after construction, so the constructor itself must not use
    // them.
    userExits.api = api;
    userExits.packageName = packageName;

    // Register the user exits under the lower-case package name
    api.allUserExits.put(packageName.toLowerCase(), userExits);
  }

  /**
   * Set the variable definition for the data that should be written to the document.
   */
  public void setDefinition(String message)
      throws LocException {
    // This replaces the api's current definition and its namespaces; init, getMessageType and
    // getFingerPrint read whatever definition is set most recently.
    api.definition = (Field) api.getObject(packageName + '/' + message);

    setNamespaces(new Namespaces(api.definition.getNamespaces()));
  }

  /**
   * Set the namespaces the api uses for the current message. A package adds its own namespaces
   * by overriding this.
   *
   * @return the namespaces now in use
   */
  public Namespaces setNamespaces(Namespaces namespaces) {
    api.namespaces = namespaces;
    return namespaces;
  }

  /**
   * Tidy up the arguments for the error.
   * 
   * @param error
   *          the error whose arguments are tidied up
   */
  public void tidyUpErrorArgument(ValidationError error) {
    // Tidy up the potential References in the arguments before logging the error
    Object[] arguments = error.getArguments();
    // An error without arguments is left unchanged.
    if (arguments == null) {
      return;
    }
    for (int i = 0; i < arguments.length; i++) {
      if (arguments[i] instanceof String) {
        // Only String arguments are rewritten, and they are replaced in the array the error
        // returns, so the error's own arguments are changed in place.
        StringBuilder argument = new StringBuilder(Reference.removePrefixFromArgument((String) arguments[i],
            api.getNamespaces()));
        // remove [1] components
        for (int j = argument.indexOf("[1]"); j != -1; j = argument.indexOf("[1]", j)) {
          argument.delete(j, j + 3);
        }
        arguments[i] = argument.toString();
      }
    }
  }

  /**
   * Called to write a value to the internal message data structure. This allows for any specific changes to be made.
   *
   * @param reference
   *          - the reference to be changed
   * @param data
   *          - the data to be added or null to remove the existing value.
   * @throws LocException
   *           Thrown when there is a problem writing the value
   */
  public boolean write(String reference,
      String data)
        throws LocException {
    // The default accepts every write without any change.
    return true;
  }
}
