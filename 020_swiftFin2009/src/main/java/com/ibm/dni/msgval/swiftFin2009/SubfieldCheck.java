/*
 * Validates single subfield values of SWIFT FIN messages, using rules specific to each field. Each
 * boolean check reads the subfield value in text and its element path in reference, reads
 * neighbouring elements through api, and tests character sets through userExits. The constructor
 * splits exitControlData on "\n" into parms, which the checks read as rule parameters such as a
 * message type and a field tag. When a check fails, it sets errorMessage and appends values to
 * errorValues, whose first entry is displayReference. Calls share state:
 * buildMessageTypeFromParameter must run before iMessageType or messageTypeSuffix is read,
 * checkFld72 and checkFld72_STP rewrite text, and checkRejtRetn sets fTestOfRejtRetn, which
 * changes checkCurrencyAmount for the rest of the object's life.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.datatest.DateTest;
import com.ibm.dni.msgval.currency.Currency;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class SubfieldCheck {

  private int    iExitNumber;
  /**
   * Raw exit parameter string with one parameter per "\n"-separated line; the constructor splits
   * it into parms, while checkLine2ToNMustNotStartWith reads it directly as a list of forbidden
   * line prefixes.
   */
  private String exitControlData;

  private MessageEditingAndValidationApi api;
  private UserExits                      userExits;
  private String                         packageName;
  /**
   * Path of the element being checked; methods take it apart (last '[', ":MT" after "Document",
   * ":Message", "/F19a") and extend it with "/../" steps to read related elements through api.
   */
  private String                         reference;
  private String                         displayReference;
  /**
   * Values keyed by string; checkField50F reads key "00" as a PassedVariable whose value is the
   * field option number.
   */
  private Hashtable                      passedVariables;
  /**
   * Subfield value under test, and not final: checkFld72(true) and checkFld72_STP remove its CR LF
   * pairs, so any later call on this object sees the joined value.
   */
  private String                         text;

  /**
   * One String per line of exitControlData, with empty lines kept as ""; it stays empty when
   * exitControlData is empty, and buildMessageTypeFromParameter then throws.
   */
  private List   parms = new ArrayList();

  /**
   * Null until a check fails; each failing path sets it to the message that describes the failure.
   */
  public  MessageConst errorMessage;
  /**
   * Message values in order: the constructor adds displayReference first and each failing path
   * appends its own values after it, so values accumulate if several checks fail on one object.
   */
  public  List         errorValues = new ArrayList();

  /**
   * Three-digit message type such as 103, set by buildMessageTypeFromParameter and zero before
   * that.
   */
  private int    iMessageType;
  /**
   * Text after the type digits and one separator, such as "STP" or "COV"; null until
   * buildMessageTypeFromParameter runs.
   */
  private String messageTypeSuffix;
  /**
   * Set by checkRejtRetn and never cleared in this class; while true, checkCurrencyAmount applies
   * the currency's maximum fraction length instead of the 32767 default.
   */
  private boolean fTestOfRejtRetn=false;


  /**
   * Stores the context for one subfield and splits exitControlData into parms before any check can
   * run.
   */
  SubfieldCheck(int               iExitNumber,
                String            exitControlData,
                MessageEditingAndValidationApi api,
                UserExits         userExits,
                String            packageName,
                String            reference,
                String            displayReference,
                Hashtable         passedVariables,
                String            text
                ) {
    this.iExitNumber      = iExitNumber;
    this.exitControlData  = exitControlData;
    this.api              = api;
    this.userExits        = userExits;
    this.packageName      = packageName;
    this.reference        = reference;
    this.displayReference = displayReference;
    this.passedVariables  = passedVariables;
    this.text             = text;

    // displayReference is always the first message value, ahead of anything a check appends later.
    errorValues.add(displayReference);

    if (exitControlData.length() == 0) {
      return;
    }

    // Splits on "\n" and keeps empty lines as "": "103\n\nF72" gives ["103", "", "F72"], and a
    // trailing "\n" adds a final "" entry.
    int iNewLineStartingPos = 0;
    int iNewLinePosition = exitControlData.indexOf("\n");

    while (iNewLinePosition != -1) {
      if (iNewLinePosition - iNewLineStartingPos == 0) {
        parms.add("");
      } else {
        parms.add(exitControlData.substring(iNewLineStartingPos, iNewLinePosition));
      }
      iNewLineStartingPos = iNewLinePosition + 1;

      iNewLinePosition =
        exitControlData.indexOf("\n", iNewLineStartingPos);
    }
    //add in the final line
    if (exitControlData.length() - iNewLineStartingPos == 0) {
      parms.add("");
    } else {
      parms.add(exitControlData.substring(iNewLineStartingPos, exitControlData.length()));
    }

  }

  /**
   * Reports the code word as the text up to and including the first slash after index 0, e.g.
   * "/TREF/ABC" becomes "/TREF/"; with no such slash indexOf gives -1 and the value added is "".
   * buildErrorInvalid, buildErrorInvalidFormat and buildErrorWrongPosition use the same prefix
   * rule.
   */
  void buildErrorDuplicate(String codeWord) throws LocException {
    errorValues.add(codeWord.substring(0, codeWord.indexOf("/", 1) + 1));
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_DUPLICATE_CODE_WORD_2;
  }

  void buildErrorInvalid(String codeWord) throws LocException {
    errorValues.add(codeWord.substring(0, codeWord.indexOf("/", 1) + 1));
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_INVALID_CODE_WORD_2;
  }

  void buildErrorInvalidFormat(String codeWord) throws LocException {
    errorValues.add(codeWord.substring(0, codeWord.indexOf("/", 1) + 1));
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_CODE_WORD_INVALID_FORMAT_2;
  }

  /**
   * Appends nothing, so only the values already in errorValues go with this message;
   * buildErrorSpansALine does the same.
   */
  void buildErrorInvalidMixture() throws LocException {
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_CODE_WORD_INVALID_MIXUTRE_1;
  }

  /**
   * iLineNumber is 1-based; callers pass iCounter + 1 or a literal line number such as 2.
   */
  void buildErrorLineMustStartWith(int iLineNumber) throws LocException {
    errorValues.add(Integer.toString(iLineNumber));
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_LINE_MUST_START_WITH_2;
  }

  /**
   * Unlike the other builders, adds codeWord unchanged, so callers pass complete strings such as
   * "/NAME/" or "/REJT/, /RETN/".
   */
  void buildErrorMandatory(String codeWord) throws LocException {
    errorValues.add(codeWord);
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_CODE_WORD_MANDATORY_2;
  }

  void buildErrorSpansALine() throws LocException {
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_CODE_WORD_SPANS_A_LINE_1;
  }

  void buildErrorWrongPosition(String codeWord) throws LocException {
    errorValues.add(codeWord.substring(0, codeWord.indexOf("/", 1) + 1));
    errorMessage = SwiftValidationMessages.ERROR_FIN2009_CODE_WORD_WRONG_POSITION_2;
  }

  /**
   * Sets iMessageType and messageTypeSuffix from parms[0]. A value starting "IBM" means they are
   * taken from reference; any other value is read directly, e.g. "103+STP" gives 103 and "STP"
   * because the character at index 3 is skipped as a separator. With no parameters it throws a
   * programming-error LocException.
   */
  void buildMessageTypeFromParameter() throws LocException {
    if (parms.size() == 0) {
      Object[] errorValues = new Object[1];
      errorValues[0] = "Error in rules parm indicating message type expected";

      throw new LocException(ValidationMessages.
                             ERROR_PROGRAMMING_ERROR_1,
                             errorValues);
    }

    String sMessageTypeParm = (String) parms.get(0);
    if (sMessageTypeParm.substring(0, 3).equals("IBM")) {
      // Finds the first ":MT" after the last "Document" and reads the three digits after it, e.g.
      // "...Document/x:MT202_COV[1]/..." gives 202.
      int iStart = reference.lastIndexOf("Document");

      iStart = reference.indexOf(":MT", iStart) + 3;
      iMessageType = Integer.parseInt(reference.substring(iStart, iStart + 3));

      // The suffix ends at whichever of '[' and '/' comes first, or at '/' when there is no '[';
      // in the example it ends at '[' and, skipping the separator after the digits, is "COV".
      int iEnd = reference.indexOf('[', iStart);
      int iEnd2 = reference.indexOf('/', iStart);

      if ((iEnd == -1) || (iEnd > iEnd2)) {
        iEnd = iEnd2;
      }

      // No end marker, or one directly after the digits as in "MT103/", means there is no suffix.
      if ( (iEnd == -1) || ( (iStart + 3) == iEnd)) {
        messageTypeSuffix = "";
      } else {
        messageTypeSuffix = reference.substring(iStart + 4, iEnd);
      }
    } else {
      iMessageType = Integer.parseInt(sMessageTypeParm.substring(0, 3));
      if (sMessageTypeParm.length() > 4) {
        messageTypeSuffix = sMessageTypeParm.substring(4, sMessageTypeParm.length());
      } else {
        messageTypeSuffix = "";
      }
    }
  }

  /**
   * Applies a code word test that Qualifiers finds from the two exit parameters, and passes when
   * no test exists. The first flag set on the test decides: three digits, four digits, "UNS" or
   * three digits, otherwise exact membership in the test's code word list, where an empty list
   * always fails.
   */
  boolean checkAdditionalGeneric() throws LocException {
    // Exactly two parameters are required; any other count is reported as a programming error that
    // names reference.
    if (parms.size() != 2) {
      Object[] errorValues = new Object[1];
      errorValues[0] = reference + " uses variable test exit 23 but exit expects 2 parameters";

      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }


    CodeWordTest codeWordTest = Qualifiers.getAdditionalCodeWordTest(
      api,
      packageName,
      (String) parms.get(0),
      (String) parms.get(1),
      reference);

    if (codeWordTest == null) {
      return true;
    }

    boolean fTestWhenDSSAbsent = codeWordTest.isTestWhenDSSAbsent();
    String sTestDSSEquals      = codeWordTest.getTestDSSEquals();

    // A data source scheme condition can switch the test off. With isTestWhenDSSAbsent the test
    // runs only when DataSourceScheme, two levels above reference, is missing or empty. Otherwise,
    // with a non-empty getTestDSSEquals, it runs only when the scheme equals that value.
    if (fTestWhenDSSAbsent || (sTestDSSEquals.length() > 0)) {
      String sDSS = api.read(reference + "/../../DataSourceScheme/#text");

      if (fTestWhenDSSAbsent) {
        if ( (sDSS != null) && (sDSS.length() > 0)) {
          return true;
        }
      } else {
        if ( (sDSS == null) || (sDSS.equals(sTestDSSEquals) == false)) {
          return true;
        }
      }
    }

    if (codeWordTest.isCodeWordMustBe3Numeric()) {
      // An all-zero value gets the literal error before the length test, so "000" gets that
      // message rather than the fixed-length one.
      if (text.equals("000")) {
        errorValues.add(Check.getTestAsLiteral(1));
        errorValues.add("000");

        errorMessage = ValidationMessages.ERROR_LITERAL_3;
        return false;
      }

      // Any value that is not exactly three Numeric characters fails, e.g. "12" or "1A3".
      if ( (text.length() != 3) ||
          (userExits.characterSetCheck(text, "Numeric") == false)) {
        errorValues.add("3");
        errorValues.add(userExits.characterSetGetTitle("Numeric"));

        errorMessage = ValidationMessages.
          ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3;
        return false;
      }

      return true;
    }

    if (codeWordTest.isCodeWordMustBe4Numeric()) {
      if (text.equals("0000")) {
        errorValues.add(Check.getTestAsLiteral(1));
        errorValues.add("0000");

        errorMessage = ValidationMessages.ERROR_LITERAL_3;
        return false;
      }

      if ( (text.length() != 4) ||
          (userExits.characterSetCheck(text, "Numeric") == false)) {
        errorValues.add("4");
        errorValues.add(userExits.characterSetGetTitle("Numeric"));

        errorMessage = ValidationMessages.
          ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3;
        return false;
      }

      return true;

    }

    if (codeWordTest.isCodeWordMustBeUNSor3NumericNonZero()) {
      // "UNS" is accepted as it is; other values follow the three-digit rules but share one
      // combined message.
      if (text.equals("UNS")) {
        return true;
      }

      if (text.equals("000")) {
        errorValues.add(Check.getTestAsLiteral(1));
        errorValues.add("000");

        errorMessage = ValidationMessages.ERROR_LITERAL_3;
        return false;
      }

      if ( (text.length() != 3) ||
          (userExits.characterSetCheck(text, "Numeric") == false)) {
        errorMessage = SwiftValidationMessages.ERROR_FIN2009_UNS_OR_3NUMERICS_1;
        return false;
      }

      return true;
    }

    // Compares exactly and case-sensitively against each listed code word.
    List codeWords = codeWordTest.getCodeWords();

    for (int iCounter = 0; iCounter < codeWords.size(); iCounter++) {
      if (text.equals( (String) codeWords.get(iCounter))) {
        return true;
      }
    }

    errorMessage = ValidationMessages.ERROR_MUST_BE_A_CODE_WORD_1;
    return false;
  }

  /**
   * Validates one code word and its data: the code word is everything up to the first slash after
   * index 0, and the data is the rest, so "/USFW/123456789" splits into "/USFW/" and "123456789".
   * Code words without a rule here pass. So does text with no second slash, whose code word is ""
   * and matches no branch. The parameter hides the field text. Failures are reported through
   * buildErrorInvalidFormat with the code word.
   */
  boolean checkCodeWordFormat(String text) throws LocException {
    String sCodeWord;
    String sData;
    boolean fResult = true;

    sCodeWord = text.substring(0, text.indexOf("/", 1) + 1);
    sData     = "";

    if (text.length() > sCodeWord.length()) {
      sData = text.substring(sCodeWord.length(), text.length());
    }

    // A floating comment "//" needs at least one non-space data character; "//" followed by blanks
    // or nothing fails.
    if (sCodeWord.equals("//")) {
      fResult = false;

      for (int iCounter = 0; iCounter < sData.length(); iCounter++) {
        if (sData.substring(iCounter, iCounter + 1).equals(" ") == false) {
          fResult = true;
        }
      }

    } else if (sCodeWord.equals("/NETS/") || sCodeWord.equals("/SSIS/")) {
      if (sData.length() != 0) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/INS/")) {
      // INS data must be 8 or 11 characters, and the first six must be uppercase letters.
      if ( (sData.length() != 8) && (sData.length() != 11)) {
        fResult = false;
      } else if (userExits.characterSetCheck(sData.substring(0, 6),
                                             "AlphabeticUpper") == false) {
        fResult = false;
      } else if (userExits.characterSetCheck(text.substring(6, text.length()),
                                             "AlphaNumericUpper") == false) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/ABIC/")) {
      // ABIC follows the INS length and letter rules but also accepts exactly "UKWN".
      if ( (sData.length() != 8) && (sData.length() != 11)) {
        if (sData.equals("UKWN") == false) {
          fResult = false;
        }

      } else if (userExits.characterSetCheck(sData.substring(0, 6),
                                             "AlphabeticUpper") == false) {
        fResult = false;
      } else if (userExits.characterSetCheck(text.substring(6, text.length()),
                                             "AlphaNumericUpper") == false) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/GBSC/") || sCodeWord.equals("/USCH/")) {
      // GBSC and USCH need exactly six digits, AABA one to nine, and USFW exactly nine.
      if (sData.length() != 6) {
        fResult = false;
      } else if (userExits.characterSetCheck(sData, "Numeric") == false) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/AABA/")) {
      if ( (sData.length() <= 0) || (sData.length() > 9)) {
        fResult = false;
      } else if (userExits.characterSetCheck(sData, "Numeric") == false) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/USFW/")) {
      if (sData.length() != 9) {
        fResult = false;
      } else if (userExits.characterSetCheck(sData, "Numeric") == false) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/NONICOM/") || sCodeWord.equals("/VARICOM/")) {
      // The free-text code words bound only the data length: NONICOM and VARICOM 1 to 26, ICOM 1
      // to 29, ACCT and NAME 1 to 34, and ADD1, ADD2, CITY and CLRC 1 to 35.
      if ( (sData.length() <= 0) || (sData.length() > 26)) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/ICOM/")) {
      if ( (sData.length() == 0) || (sData.length() > 29)) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/ACCT/") || sCodeWord.equals("/NAME/")) {
      if ( (sData.length() == 0) || (sData.length() > 34)) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/ADD1/") || sCodeWord.equals("/ADD2/") ||
               sCodeWord.equals("/CITY/") || sCodeWord.equals("/CLRC/")) {
      if ( (sData.length() == 0) || (sData.length() > 35)) {
        fResult = false;
      }
    } else if (sCodeWord.equals("/OCMT/") || sCodeWord.equals("/CHGS/")) {
      // OCMT and CHGS data is a currency and amount closed by '/', e.g. "EUR100,/". The slash is
      // removed and "EUR100," goes to checkCurrencyAmount with iMax 15.
      if ( (sData.length() <= 1) || (sData.charAt(sData.length() - 1) != '/')) {
        fResult = false;
      } else {
        fResult = checkCurrencyAmount(sData.substring(0, sData.length() - 1), 15);
      }
    } else if (sCodeWord.equals("/REJT/") || sCodeWord.equals("/RETN/")) {
      // REJT and RETN data is two digits, optionally an uppercase letter, then optionally '/' plus
      // two uppercase alphanumerics. The valid lengths are therefore 2, 3 and 6, e.g. "12", "12A"
      // or "12A/B3".
      if ( (sData.length() != 2) && (sData.length() != 3) &&
          (sData.length() != 6)) {
        fResult = false;
      } else if (userExits.characterSetCheck(sData.substring(0, 2), "Numeric") ==
                 false) {
        fResult = false;
      } else if ( (sData.length() >= 3) &&
                 (userExits.characterSetCheck(sData.substring(2, 3),
                                              "AlphabeticUpper") == false)) {
        fResult = false;
      } else if ( (sData.length() == 6) &&
                 ( (sData.charAt(3) != '/') ||
                  (userExits.characterSetCheck(sData.substring(4, 6),
                                               "AlphaNumericUpper") == false))) {
        fResult = false;
      }

    }

    if (fResult) {
      return true;
    }

    buildErrorInvalidFormat(sCodeWord);
    return false;
  }

  /**
   * Accepts two characters that are a known country code or, when no country code table is loaded,
   * any two uppercase letters.
   */
  boolean checkCountryCode(String text) throws LocException {
    if (text.length() != 2) {
      return false;
    }

    if (GetCountryCode.areCountryCodesLoaded(api)) {
      if (GetCountryCode.getCountryCodeDetails(api,
                                               text,
                                               new StringBuilder())) {
        return true;
      }
    } else {
      if (userExits.characterSetCheck(text, "AlphabeticUpper")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Checks a three-letter currency followed by an amount, e.g. "EUR100,"; fewer than five
   * characters fail at once. With currency codes loaded, the currency must exist and must not be a
   * historic non-euro one; otherwise any three uppercase letters are taken. Any exception from
   * Amount.validate turns into false.
   */
  boolean checkCurrencyAmount(String text, int iMax) throws LocException {
    if (text.length() < 5) {
      return false;
    }

    int iMaxFractionLength = 32767;
    if (GetCurrency.areCurrencyCodesLoaded(api)) {
      Currency currency = GetCurrency.getCurrencyDetails(api, text.substring(0, 3));
      if (currency == null || currency.isHistoricNonEuroCurrency()) {
        return false;
      }
      // The currency's limit read here is replaced again below unless fTestOfRejtRetn is set.
      iMaxFractionLength = currency.getMaximumFractionLength();
    } else {
      if (userExits.characterSetCheck(text.substring(0, 3),
                                      "AlphabeticUpper") == false) {
        return false;
      }
    }

    try {
      //the currency's fraction length only applies to REJT/RETN checks
      if (!fTestOfRejtRetn) {
        iMaxFractionLength = 32767;
      }
      Amount.validate(text.substring(3, text.length()),
                      reference, 0, 2, 0, 2, true, iMax, -1,
                      false, false, iMaxFractionLength, true);
    } catch (Exception exception) {
      return false;
    }

    return true;
  }

  /**
   * Joins the text's lines and checks the OCMT and CHGS code words inside the free text. Field 79
   * of types 195, 199, 295 and 299 that starts with REJT or RETN goes to checkRejtRetn instead.
   * Needs at least two parameters: the message type, read by buildMessageTypeFromParameter, and
   * the party field tag in parms[1].
   */
  boolean checkERI_FLD()
      throws LocException {
    buildMessageTypeFromParameter();

    String sPartyField = (String) parms.get(1);

    //
    //get rid of new lines, as they are just for presentation
    //
    String sTemp = text;
    int iPos = sTemp.indexOf("\r\n");

    while (iPos != -1) {
      sTemp = sTemp.substring(0, iPos) + sTemp.substring(iPos + 2, sTemp.length());
      iPos = sTemp.indexOf("\r\n");
    }

    // Tests the unjoined field text, so the REJT or RETN prefix must be in its first six
    // characters.
    if (sPartyField.equals("F79") && (iMessageType == 195 || iMessageType == 199 || iMessageType == 295 ||
                                      iMessageType == 299) && this.text.length() >= 6 &&
        (this.text.substring(0, 6).equals("/REJT/") || this.text.substring(0, 6).equals("/RETN/"))) {
      return checkRejtRetn();
    }
    //see if we can find OCMT
    iPos = sTemp.indexOf("/OCMT/");
    // Without OCMT the text passes; this method never looks for CHGS on its own.
    if (iPos == -1) {
      return true;
    }
    // OCMT data ends at its own closing slash, so the next slash after the code word ends the
    // segment, e.g. "/OCMT/EUR100,/CHGS/..." checks "/OCMT/EUR100,/".
    int iPos2 = sTemp.indexOf("/", iPos + 6);
    if (iPos2 == -1) { buildErrorInvalidFormat("/OCMT/"); return false;}

    if (!checkCodeWordFormat(sTemp.substring(iPos, iPos2+1))) {return false;}

    //check for any duplicates
    if (sTemp.indexOf("/OCMT/", iPos2) != -1) {
      buildErrorDuplicate("/OCMT/");
      return false;
    }
    //is /CHGS/ directly after the /OCMT/ codeword?
    if ((iPos2 + 1) == sTemp.indexOf("/CHGS/", iPos2 + 1)) {
      // CHGS is checked only when it starts directly after the OCMT closing slash; a CHGS anywhere
      // else is not examined here.
      iPos = iPos2 + 1;

      //find next codeword
      iPos2 = sTemp.indexOf("/", iPos + 6);
      if (iPos2 == -1) { buildErrorInvalidFormat("/CHGS/"); return false;}

      if (!checkCodeWordFormat(sTemp.substring(iPos, iPos2+1))) {return false;}

      //check for any duplicates
      if (sTemp.indexOf("/CHGS/", iPos2) != -1) {
        buildErrorDuplicate("/CHGS/");
        return false;
      }
    }

    return true;
  }

  /**
   * Checks field 119 against the message type taken from the namespace bound to the prefix before
   * the last ":Message" in reference. A type with a suffix requires that suffix as the value. Type
   * 104 requires RFDD when F23E in sequence A holds RFDD, and otherwise an empty, absent field.
   * Types 503 to 507 require 1 to 8 uppercase alphanumerics matching the first F22F or F22H
   * indicator found. Any other type requires an empty, absent field.
   */
  boolean checkField119() throws LocException {
    //get Namespace for this element and from that get the message type
    int iPos1 = reference.lastIndexOf(":Message");
    int iPos2 = reference.lastIndexOf('/', iPos1);
    String sNamespacePrefix2 = reference.substring(iPos2 + 1, iPos1);

    String sNamespaceValue2 = api.getNamespaces()
        .getNamespaceDefinitionForPrefix(sNamespacePrefix2).getNamespace();
    //get the message type
    String sMessageType = "";
    // The type is cut from the namespace URI starting ten characters after the start of "mtxml."
    // and ending five before the end; without "mtxml." it stays "" and the final else branch
    // applies.
    iPos2 = sNamespaceValue2.lastIndexOf("mtxml.");
    if ( iPos2 != -1) {
      sMessageType = sNamespaceValue2.substring(iPos2 + 10, sNamespaceValue2.length() - 5);
    }

    // message type with a suffix: the field must equal the suffix
    if (sMessageType.length() > 3) {
      // Skips the three digits and one separator, so only the suffix is compared.
      String sNotIndicator = sMessageType.substring(4, sMessageType.length());

      if (text.equals(sNotIndicator) == false) {
        errorValues.add(Check.getTestAsLiteral(0));
        errorValues.add(sNotIndicator);

        errorMessage = ValidationMessages.ERROR_LITERAL_3;
        return false;
      }
    } else if (sMessageType.equals("104")) {

      String accessor;
      // Sequence A is reached by a different relative path depending on whether the saved editor
      // view is "FormattedView".
      String displayView = (String) api.getSavedObject("ComIbmDni:editorView");

      if ( (displayView != null) && displayView.equals("FormattedView")) {
        accessor = reference + "/../../../screen:Document/mt:Document/MT" +
            sMessageType + "/SeqA";
      } else {
        accessor = reference + "/../../../../mt:Document/MT" +
            sMessageType + "/SeqA";
      }

      String sType = api.read(accessor + "/F23a/F23E/Type/#text");
      if (sType != null && sType.equals("RFDD")){
        if (text.equals("RFDD") == false) {
          errorValues.add(Check.getTestAsLiteral(0));
          errorValues.add("RFDD");

          errorMessage = ValidationMessages.ERROR_LITERAL_3;
          return false;
        }
      } else {
        if (text.length() > 0) {
          errorMessage = ValidationMessages.ERROR_MUST_BE_EMPTY_1;
          return false;
        }
        // The element must also not be present: a non-zero api.numberOf count for the path without
        // its last step is reported as must-be-absent.
        if ( api.numberOf(
              reference.substring(0, reference.lastIndexOf('/')), "") > 0) {
            errorMessage = ValidationMessages.
                          ERROR_MUST_BE_ABSENT_1;
            return false;
          }
      }

    } else if (sMessageType.equals("503") || sMessageType.equals("504") || sMessageType.equals("505") ||
               sMessageType.equals("506") || sMessageType.equals("507"))
    {
      // The format is checked before the indicator comparison, so a badly formed value gets the
      // format error first.
      if ((text.length() < 1) || (text.length() > 8) || (userExits.characterSetCheck(text, "AlphaNumericUpper") == false)) {
        errorValues.add("1");
        errorValues.add("8");
        errorValues.add(userExits.characterSetGetTitle("AlphaNumericUpper"));

        errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
        return false;
      }

      String accessor;
      String displayView = (String) api.getSavedObject("ComIbmDni:editorView");

      if ( (displayView != null) && displayView.equals("FormattedView"))
      {
        accessor = reference + "/../../../screen:Document/mt:Document/MT" +
            sMessageType + "/SeqA";
      } else
      {
        accessor = reference + "/../../../../mt:Document/MT" +
            sMessageType + "/SeqA";
      }
      // Walks the F22a repetitions in order and stops at the first whose indicator reads non-null;
      // with none found, the value is not compared.
      int iSeqACount = api.numberOf("F22a", accessor);
      String sIndicator = null;
      String sIndicatorPath = "";
      for (int iCounter = 1; iCounter <= iSeqACount && sIndicator == null; iCounter++)
      {
        sIndicatorPath = accessor + "/F22a[" + Integer.toString(iCounter) + "]/COLA/(F22F|F22H)/Indicator/#text";
        sIndicator = api.read(sIndicatorPath);
      }
      if (sIndicator != null)
      {
        if (text.equals(sIndicator) == false) {
          // The error names the indicator's path after Reference removes its ancestor and parent.
          String sSubfieldRef = Reference.removeAncestorAndParentFromReference(sIndicatorPath);
          errorValues.add(sSubfieldRef);
          errorMessage = SwiftValidationMessages.ERROR_FIN2009_F119_MUST_EQUAL_INDICATOR_2;
          return false;
        }
      }
    } else{
      if (text.length() > 0) {
        errorMessage = ValidationMessages.ERROR_MUST_BE_EMPTY_1;
        return false;
      }
      if ( api.numberOf(
            reference.substring(0, reference.lastIndexOf('/')), "") > 0) {
          errorMessage = ValidationMessages.
                        ERROR_MUST_BE_ABSENT_1;
          return false;
        }
    }

    return true;

  }

  boolean checkField77E() throws LocException {
    //sequence numbers always at the end in this method
    int iStart = reference.lastIndexOf('[');
    iStart++;
    int iEnd = reference.lastIndexOf(']');

    int iSeq = Integer.parseInt(reference.substring(iStart, iEnd));

    String sTemp = reference.substring(0, iStart) + Integer.toString(iSeq + 1) + "]/#text";
    String sNext = api.read(sTemp);

    //special case when 1st line and 0 length, then this is the last line
    if ((iSeq == 1) && (text.length() == 0)) {
      // An empty first line is accepted only when another line follows; an empty field is reported
      // as a 1-to-73 length error.
      if (sNext == null)
      {
        errorValues.add("1");
        errorValues.add("73");
        errorValues.add(userExits.characterSetGetTitle("SWIFT"));
        errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
        return false;
      }
      return true;
    }

    int iMax = 78;

    if (iSeq == 1) {
      iMax = 73;
    }

    if ( (text.length() == 0) || (text.length() > iMax) ||
        (userExits.characterSetCheck(text, "SWIFT") == false)) {
      errorValues.add("1");
      errorValues.add(Integer.toString(iMax));
      errorValues.add(userExits.characterSetGetTitle("SWIFT"));

      errorMessage = ValidationMessages.
          ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
      return false;
    }

    //if negating, then no more lines please
    if ( (sNext != null) && (text.charAt(0) == '-')) {
      errorValues.add("1");
      errorValues.add("1");
      errorValues.add(Check.getTestAsLiteral(1));
      errorValues.add("-");

      errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
      return false;
    }

    return true;
  }

  boolean checkFld72(boolean fTrimLineBreaks) throws LocException {
    List lines = stringIntoLines(text);
    for (int iCounter = 0; iCounter < lines.size(); iCounter++) {
      String sTemp = (String) lines.get(iCounter);
      //is it a floating comment?
      if ( (sTemp.length() < 2) || (sTemp.substring(0, 2).equals("//") == false)) {
        //no - so check code word
        if (startsWithAcodeword(sTemp) == false) {
          buildErrorLineMustStartWith(iCounter + 1);
          return false;
        }
        if (startsWithAnAlphanumericCodeword(sTemp) == false) {
          buildErrorInvalid(sTemp);
          return false;
        }
        int iPos = sTemp.indexOf("/", 1);
        // A code word followed only by spaces is rejected: in "/ACC/  " the trimmed length puts
        // the closing slash last. "/ACC/" alone passes because its slash is also the real last
        // character.
        if ((iPos != sTemp.length() -1 ) &&
             iPos == sTemp.trim().length() -1) {
          buildErrorInvalidFormat(sTemp);
          return false;
        }
      } else {
        if (iCounter == 0) {
          buildErrorLineMustStartWith(1);
          return false;
        }
        if (checkCodeWordFormat(sTemp) == false) {
          return false;
        }
      }
    }

    if (fTrimLineBreaks){

      //get rid of new lines, as they are just for presentation
      //remove the line breaks before floating comments
      int iPos = text.indexOf("\r\n//");
      while (iPos != -1){
        text = text.substring(0, iPos) + text.substring(iPos+4, text.length());
        iPos = text.indexOf("\r\n//");
      }
      iPos = text.indexOf("\r\n");
      while (iPos != -1) {
        text = text.substring(0, iPos) + text.substring(iPos + 2, text.length());
        iPos = text.indexOf("\r\n");
      }
      //now check as if ERI_FLD
      return checkERI_FLD();

    }
    return true;
  }

  boolean checkFld72_STP() throws LocException {
    boolean fINSSeen = false;
    List lines = stringIntoLines(text);

    for (int iCounter = 0; iCounter < lines.size(); iCounter++) {
      String sTemp = (String) lines.get(iCounter);
      //is it a floating comment?
      if ( (sTemp.length() < 2) || (sTemp.substring(0, 2).equals("//") == false)) {
        //no - so check code word
        if (startsWithAcodeword(sTemp) == false) {
          buildErrorLineMustStartWith(iCounter + 1);
          return false;
        }
        if (startsWithAnAlphanumericCodeword(sTemp) == false) {
          buildErrorInvalid(sTemp);
          return false;
        }
        if (iCounter == 0) {
          //are we trying to reject or return first line?
          if (sTemp.length() >= 6 &&
              (sTemp.substring(0,6).equals("/REJT/") || sTemp.substring(0,6).equals("/RETN/"))) {
            buildErrorInvalid(sTemp);
            return false;
          }
        }
        //check INS
        if (sTemp.length() >= 5 && sTemp.substring(0,5).equals("/INS/")) {
          // INS format is checked before the duplicate test, so a second INS line with bad data
          // gets the format error.
          if (checkCodeWordFormat(sTemp) == false) {return false;}
          if (fINSSeen) {
            buildErrorDuplicate("/INS/");
            return false;
          }
          fINSSeen=true;
        }
      } else {
        if (iCounter == 0) {
          buildErrorLineMustStartWith(1);
          return false;
        }
        if (checkCodeWordFormat(sTemp) == false) {
          return false;
        }
      }
    }


      //get rid of new lines, as they are just for presentation
      //remove the line breaks before floating comments
      int iPos = text.indexOf("\r\n//");
      while (iPos != -1){
        text = text.substring(0, iPos) + text.substring(iPos+4, text.length());
        iPos = text.indexOf("\r\n//");
      }
      iPos = text.indexOf("\r\n");
      while (iPos != -1) {
        text = text.substring(0, iPos) + text.substring(iPos + 2, text.length());
        iPos = text.indexOf("\r\n");
      }

      // Searched after joining, so an OCMT split across two lines is still found.
      if (text.indexOf("/OCMT/") != -1) { buildErrorInvalid("/OCMT/"); return false;}
      return true;
  }

  /**
   * Returns true only when a line break follows at least one character and the next line does not
   * start with ':' or '-'. A trailing "\r\n" has no next line, so it gives false.
   */
  boolean checkField41D() throws LocException {
    // Only the first CR LF is examined, e.g. "ABC\r\nDEF" gives true and "ABC\r\n:X" gives false.
    int iPos = text.indexOf("\r\n");
    if (iPos > 0 && iPos + 2 < text.length()) {
      char nextChar = text.charAt(iPos + 2);
      if ( (nextChar != ':') && (nextChar != '-')) {
        return true;
      }
    }
    return false;
  }

  /**
   * Field 50F: the party identifier element and the numbered lines follow different rules, chosen
   * by whether reference contains "PartyIdentifier".
   */
  boolean checkField50F() throws LocException {
    if (reference.indexOf("PartyIdentifier") != -1) {
      if ( (text.trim().length() == 1) || (text.length() < 2) ||
          (text.length() > 35) ||
          (userExits.characterSetCheck(text, "SWIFT") == false)) {
        errorValues.add("2");
        errorValues.add("35");
        errorValues.add(userExits.characterSetGetTitle("SWIFT"));

        errorMessage = ValidationMessages.
            ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
        return false;
      }

      // A value starting with '/' passes once the 2-to-35 length and SWIFT character set hold.
      if (text.charAt(0) == '/') {
        return true;
      }

      boolean fResult = false;

      // Otherwise the value must be a listed four-letter code, '/', a country code in positions 6
      // and 7, '/' and at least one more non-blank character, e.g. "CUST/GB/12345"; "CUST/GB/"
      // fails with a 9-to-35 error.
      if (text.length() >= 4) {
        String sTemp = text.substring(0, 4);
        if ( ( (sTemp.equals("ARNU") == true) ||
              (sTemp.equals("CCPT") == true) ||
              (sTemp.equals("CUST") == true) ||
              (sTemp.equals("DRLC") == true) ||
              (sTemp.equals("EMPL") == true) ||
              (sTemp.equals("NIDN") == true) ||
              (sTemp.equals("SOSE") == true) ||
              (sTemp.equals("TXID") == true))) {
          fResult = true;
        }
      }

      if (fResult == false) {
        errorValues.add("1");
        errorValues.add("4");

        errorMessage = ValidationMessages.
            ERROR_X_TO_Y_MUST_BE_CODE_WORD_3;
        return false;
      }

      // Index 4 is position 5, so the message reports positions 5 to 5 with the literal "/".
      if ( (text.length() < 5) || (text.charAt(4) != '/')) {
        errorValues.add("5");
        errorValues.add("5");
        errorValues.add("=");
        errorValues.add("/");

        errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
        return false;
      }

      if ( (text.length() < 7) ||
          (checkCountryCode(text.substring(5, 7)) == false)) {
        errorValues.add("6");
        errorValues.add("7");

        errorMessage = SwiftValidationMessages.ERROR_X_TO_Y_COUNTRY_3;
        return false;
      }

      if ( (text.length() < 8) || (text.charAt(7) != '/')) {
        errorValues.add("7");
        errorValues.add("7");
        errorValues.add("=");
        errorValues.add("/");

        errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
        return false;
      }

      if (text.trim().length() == 8) {
        errorValues.add("9");
        errorValues.add("35");
        errorValues.add(userExits.characterSetGetTitle("SWIFT"));

        errorMessage = ValidationMessages.
            ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
        return false;
      }
    } else {
      // For the other lines the option number comes from passed variable "00". Option 4 is a
      // CCYYMMDD date. Options 3, 5, 6 and 7 are a country code, '/' and text, 4 to 33 characters
      // in all. Any other option is 1 to 33 SWIFT characters.
      String sOpt = ((PassedVariable) passedVariables.get(
          "00")).getValue();

      if (sOpt.equals("4")) {
        DateTest dateTest = new DateTest(0, 0, 0, false, "CCYYMMDD");

        if (dateTest.check(
            "00",
            api,
            userExits,
            reference,
            displayReference,
            passedVariables,
            text,
            0).fResult == false) {
          errorValues.add("CCYYMMDD");

          errorMessage = ValidationMessages.
              ERROR_DATE_TIME_2;
          return false;
        }
      } else if (sOpt.equals("3") || sOpt.equals("5") || sOpt.equals("6") ||
                 sOpt.equals("7")) {

        if ( (text.length() < 2) ||
            (checkCountryCode(text.substring(0, 2)) == false)) {
          errorValues.add("1");
          errorValues.add("2");

          errorMessage = SwiftValidationMessages.ERROR_X_TO_Y_COUNTRY_3;
          return false;
        }

        if ( (text.length() < 3) || (text.charAt(2) != '/')) {
          errorValues.add("3");
          errorValues.add("3");
          errorValues.add("=");
          errorValues.add("/");

          errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
          return false;
        }

        // trim().length() == 3 rejects a country code and slash such as "GB/" followed only by
        // blanks.
        if ( (text.trim().length() == 3) || (text.length() < 4) ||
            (text.length() > 33) ||
            (userExits.characterSetCheck(text, "SWIFT") == false)) {
          errorValues.add("4");
          errorValues.add("33");
          errorValues.add(userExits.characterSetGetTitle("SWIFT"));

          errorMessage = ValidationMessages.
              ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
          return false;
        }
      } else {
        if ( (text.length() < 1) || (text.length() > 33) ||
            (userExits.characterSetCheck(text, "SWIFT") == false)) {
          errorValues.add("1");
          errorValues.add("33");
          errorValues.add(userExits.characterSetGetTitle("SWIFT"));

          errorMessage = ValidationMessages.
              ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Routes field 72 to a rule set chosen by the message type from the first exit parameter. REJT
   * or RETN text goes to checkRejtRetn for 110, 195, 295, non-STP 102 and 103, and 200 to 205,
   * while 104, 107 and 207 always use it. A long list of types uses checkERI_FLD and another group
   * uses checkFld72(true). Unlisted types pass unless their last two digits are 90 or 91.
   */
  boolean checkField72() throws LocException {
    buildMessageTypeFromParameter();

    switch (iMessageType) {

      case 110:
        if (text.length() >= 6 &&
            (text.substring(0,6).equals("/REJT/") || text.substring(0,6).equals("/RETN/"))) {
          return checkRejtRetn();
        }
        return checkERI_FLD();

      // For 195 and 295, text that does not start with REJT or RETN is not checked further.
      case 195:
      case 295:
        if (text.length() >= 6 &&
          (text.substring(0, 6).equals("/REJT/") || text.substring(0, 6).equals("/RETN/"))) {
        return checkRejtRetn();
      }
      return true;
      case 104:
      case 107:
      case 207:
        return checkRejtRetn();

      case 102:
      case 103:
        // STP variants take checkFld72_STP before the REJT/RETN test, so a REJT or RETN first line
        // is rejected for them.
        if (messageTypeSuffix.equals("STP")) {
          return checkFld72_STP();
        }
        if (text.length() >= 6 &&
              (text.substring(0,6).equals("/REJT/") ||
               text.substring(0,6).equals("/RETN/")))
        {
          return checkRejtRetn();
        }
        //don't put anything else as this will start checking for INS
        return checkFld72(false);

      case 200:
      case 201:
      case 202:
      case 203:
      case 204:
      case 205:
        if (text.length() >= 6 &&
              (text.substring(0,6).equals("/REJT/") ||
               text.substring(0,6).equals("/RETN/")))
        {
          return checkRejtRetn();
        }
        // COV variants of 202 and 205 in sequence B keep the line rules but skip joining and the
        // OCMT/CHGS checks; every other case from 200 to 205 falls through to checkFld72(true).
        if ((iMessageType == 202 || iMessageType == 205) &&
            messageTypeSuffix.equals("COV") &&
            reference.indexOf("SeqB") != -1) {
            //don't check for floating comments in SeqB
            return checkFld72(false);
          }

          //drop into the next case
      case 206:
      case 300:
      case 303:
      case 304:
      case 305:
      case 306:
      case 320:
      case 330:
      case 340:
      case 341:
      case 350:
      case 360:
      case 361:
      case 362:
      case 364:
      case 365:
      case 405:
      case 620:
        return this.checkFld72(true);
      case 400:
      case 410:
      case 412:
      case 420:
      case 422:
      case 430:
      case 450:
      case 456:
      case 512:
      case 516:
      case 520:
      case 521:
      case 522:
      case 523:
      case 526:
      case 530:
      case 531:
      case 532:
      case 533:
      case 534:
      case 550:
      case 551:
      case 552:
      case 553:
      case 554:
      case 555:
      case 556:
      case 559:
      case 560:
      case 561:
      case 562:
      case 563:
      case 570:
      case 571:
      case 572:
      case 573:
      case 577:
      case 580:
      case 581:
      case 583:
      case 600:
      case 601:
      case 604:
      case 605:
      case 606:
      case 607:
      case 609:
      case 643:
      case 644:
      case 645:
      case 646:
      case 700:
      case 705:
      case 707:
      case 710:
      case 720:
      case 730:
      case 732:
      case 734:
      case 740:
      case 742:
      case 747:
      case 750:
      case 752:
      case 754:
      case 756:
      case 760:
      case 767:
      case 768:
      case 769:
      case 800:
      case 802:
      case 812:
      case 813:
      case 820:
      case 821:
      case 822:
      case 823:
      case 824:
      case 900:
      case 910:
      case 935:
        return checkERI_FLD();
      default:
        {
          // Types whose last two digits are 90 or 91, e.g. 190 or 391, get checkERI_FLD; the rest
          // pass unchecked.
          int iValue = iMessageType % 100;
          if (iValue == 90 || iValue == 91) {
            return checkERI_FLD();
          }
          return true;
        }

    }
  }


  //MT303 sequence C: only the interest code words are allowed
  boolean checkField77Dmt303SeqC() throws  LocException{
    Set setAllowed = new TreeSet();
    setAllowed.add("/ICOM/");
    setAllowed.add("/VARICOM/");
    setAllowed.add("/NONICOM/");

    // A fresh set per call, so duplicates are counted only within this field.
    Set setCodeWordsUsed = new TreeSet();

    return checkFloatingCodeWord(setAllowed, setCodeWordsUsed);

  }

  /**
   * Parses text as a run of code words, each from a slash to the next slash, with data running up
   * to the next slash. Each is checked in turn: no "//", no code word split by a line break, no
   * repeats, CHGS only directly after OCMT, only code words in setAllowed, valid format, and no
   * data made only of blanks. Code words are added to the caller's setCodeWordsUsed as they are
   * read, and checkPartyFLDJ inspects that set afterwards.
   */
  boolean checkFloatingCodeWord(Set setAllowed, Set setCodeWordsUsed) throws LocException {
    if (text.length() == 0 || text.charAt(0) != '/') {
      buildErrorLineMustStartWith(1);
      return false;
    }


    boolean fSeenOcmt=false;
    int iPos1 = 0;
    while (iPos1 < text.length()) {
      int iPos2 = text.indexOf("/", iPos1+1);
      // A code word with no closing slash, e.g. "/NAME", is reported as spanning a line.
      if (iPos2 == -1) { buildErrorSpansALine(); return false;}
      String sCodeWord = text.substring(iPos1, iPos2 + 1);

      //special case. floating comment line
      if (sCodeWord.equals("//")) {
        buildErrorInvalid(sCodeWord);
        return false;
      }

      if (sCodeWord.indexOf("\r\n") != -1) {
        buildErrorSpansALine();
        return false;
      }

      // setCodeWordsUsed may already hold entries from the caller; those code words then count as
      // used.
      if (setCodeWordsUsed.contains(sCodeWord)) {
        buildErrorDuplicate(sCodeWord);
        return false;
      }

      setCodeWordsUsed.add(sCodeWord);

      // Any slash ends the data, so a slash inside data starts a new code word. OCMT and CHGS data
      // ends in its own slash, so for them the slash after that one starts the next code word:
      // "/OCMT/EUR1,/CHGS/EUR2,/" keeps "EUR1,/" as the OCMT data.
      iPos1 = text.indexOf("/", iPos2+1);

      if (iPos1 == -1) {
        iPos1 = text.length();
      } else if (sCodeWord.length() == 6 &&
                 (sCodeWord.equals("/OCMT/") || sCodeWord.equals("/CHGS/"))) {
        int iPos3 = text.indexOf("/", iPos1+1);
        if (iPos3 == -1) {
          iPos1 = text.length();
        } else {
          iPos1 = iPos3;
        }
      }

      String sData = "";
      if (iPos2  <  iPos1) {
        sData = text.substring(iPos2+1, iPos1);
      }
      //get rid of new lines from data
      int iPosX = sData.indexOf("\r\n");

      while (iPosX != -1) {
        sData = sData.substring(0, iPosX) + sData.substring(iPosX + 2, sData.length());
        iPosX = sData.indexOf("\r\n");
      }


      // fSeenOcmt is true only when the code word just before was OCMT, so a CHGS that comes first
      // or follows any other code word is in the wrong position.
      if (sCodeWord.equals("/OCMT/")) {
        fSeenOcmt = true;
      } else {
        if (sCodeWord.equals("/CHGS/") && fSeenOcmt == false) {
          buildErrorWrongPosition(sCodeWord);
          return false;
        }
        fSeenOcmt = false;
      }
      if (setAllowed.contains(sCodeWord) == false) {
        buildErrorInvalid(sCodeWord);
        return false;
      }

      if (checkCodeWordFormat(sCodeWord + sData.toString()) == false) { return false; };

      // Data made only of spaces fails here even where the format rule allows it; empty data is
      // left to checkCodeWordFormat.
      if (sData.length() > 0) {
        boolean fBlanks = true;

        for (int iCounter = 0; iCounter < sData.length() && fBlanks == true; iCounter++) {
          if (sData.charAt(iCounter) != ' ') {
            fBlanks = false;
          }
        }
        if (fBlanks) {
          buildErrorInvalidFormat(sCodeWord);
          return false;
        }
      }

    }
    return true;
  }

  /**
   * Each "\n"-separated line of exitControlData is a prefix that no line after the first may start
   * with; text is searched for "\n" followed by the prefix. The error gives positions 1 to the
   * prefix length and the prefix itself.
   */
  boolean checkLine2ToNMustNotStartWith()
      throws LocException {
    int iStart = -1;
    int iEnd=0;
    while (iStart < exitControlData.length()) {
      iEnd = exitControlData.indexOf("\n", iStart+1);
      if (iEnd == -1) {iEnd = exitControlData.length();}
      String sCheck = exitControlData.substring(iStart+1, iEnd);
      if (text.indexOf("\n" + sCheck, 1) > 0 ) {
        errorValues.add("1");
        errorValues.add(Integer.toString(sCheck.length()));
        errorValues.add(Check.getTestAsLiteral(1));
        errorValues.add(sCheck);

        errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
        return false;
      }
      iStart = iEnd;
    }
    return true;
  }

  boolean checkPartyFLDJ() throws LocException {
    buildMessageTypeFromParameter();
    // The field number is characters 1 and 2 of parms[1], e.g. "F57" gives 57.
    int iFieldNumber = Integer.parseInt( ( (String) parms.get(1)).substring(1, 3));
    Set setAllowed = new TreeSet();
    setAllowed.add("/ABIC/");
    setAllowed.add("/NAME/");
    setAllowed.add("/ACCT/");
    setAllowed.add("/ADD1/");
    setAllowed.add("/ADD2/");
    setAllowed.add("/CITY/");
    setAllowed.add("/USFW/");
    setAllowed.add("/USCH/");
    setAllowed.add("/GBSC/");
    setAllowed.add("/CLRC/");
    // NETS and SSIS are allowed only in fields 53, 56, 57 and 86.
    if (iFieldNumber == 53 || iFieldNumber == 56 || iFieldNumber == 57 || iFieldNumber == 86) {
      setAllowed.add("/NETS/");
      setAllowed.add("/SSIS/");
    }

    Set setCodeWordsUsed = new TreeSet();
    boolean fResult = this.checkFloatingCodeWord(setAllowed, setCodeWordsUsed);
    if (fResult == false) { return fResult;}

    //NETS or SSIS must be used alone
    if (setCodeWordsUsed.contains("/NETS/") || setCodeWordsUsed.contains("/SSIS/")) {
      if (setCodeWordsUsed.size() != 1) {
        buildErrorInvalidMixture();
        return false;
      }
      return true;
    }

    //check NAME
    if (setCodeWordsUsed.contains("/NAME/") == false) {
      buildErrorMandatory("/NAME/");
      return false;
    }

    //check ABIC
    if (iFieldNumber == 83) {
      // Field 83 needs NAME but not ABIC; all other fields need both.
      return true;
    }

    if (setCodeWordsUsed.contains("/ABIC/") == false) {
      buildErrorMandatory("/ABIC/");
      return false;
    }

    return true;
  }

  boolean checkRejtRetn() throws LocException {
    // Set before any check, so OCMT/CHGS amounts checked through checkCodeWordFormat use the
    // currency's fraction limit; it stays set for later calls.
    fTestOfRejtRetn=true;
    List sublines = stringIntoLines(text);

    // Empty text has no lines and is reported as missing REJT/RETN.
    if (sublines.size() == 0) {
      buildErrorMandatory("/REJT/, /RETN/");
      return false;
      }

    String s1stLine = (String) sublines.get(0);

    if (s1stLine.length() < 6 ||
        (s1stLine.substring(0, 6).equals("/REJT/") == false &&
         s1stLine.substring(0, 6).equals("/RETN/") == false)) {
      buildErrorMandatory("/REJT/, /RETN/");
      return false;
    }

    if (checkCodeWordFormat(s1stLine) == false) { return false;}
    if (sublines.size() == 1) {
      buildErrorLineMustStartWith(2);
      return false;
    }
    String s2ndLine = (String)sublines.get(1);
    if (this.startsWithAcodeword(s2ndLine) == false) {
      buildErrorLineMustStartWith(2);
      return false;
    }

    if (s2ndLine.length() < 6) {
      buildErrorInvalid(s2ndLine);
      return false;
    }

    String sTemp = s2ndLine.substring(0, 6);

    if (sTemp.equals("/AC01/") == false &&
        sTemp.equals("/AC02/") == false &&
        sTemp.equals("/AC03/") == false &&
        sTemp.equals("/AC04/") == false &&
        sTemp.equals("/AC05/") == false &&
        sTemp.equals("/AC06/") == false &&
        sTemp.equals("/AM01/") == false &&
        sTemp.equals("/AM02/") == false &&
        sTemp.equals("/AM03/") == false &&
        sTemp.equals("/AM04/") == false &&
        sTemp.equals("/AM05/") == false &&
        sTemp.equals("/AM06/") == false &&
        sTemp.equals("/AM07/") == false &&
        sTemp.equals("/AM08/") == false &&
        sTemp.equals("/AG01/") == false &&
        sTemp.equals("/AG02/") == false &&
        sTemp.equals("/BE01/") == false &&
        sTemp.equals("/BE02/") == false &&
        sTemp.equals("/BE03/") == false &&
        sTemp.equals("/BE04/") == false &&
        sTemp.equals("/BE05/") == false &&
        sTemp.equals("/DT01/") == false &&
        sTemp.equals("/MS01/") == false &&
        sTemp.equals("/PY01/") == false &&
        sTemp.equals("/RC01/") == false &&
        sTemp.equals("/RC02/") == false &&
        sTemp.equals("/RC03/") == false &&
        sTemp.equals("/RC04/") == false &&
        sTemp.equals("/RF01/") == false &&
        sTemp.equals("/RR01/") == false &&
        sTemp.equals("/RR02/") == false &&
        sTemp.equals("/RR03/") == false &&
        sTemp.equals("/TM01/") == false) {
      // Reason codes outside the fixed list are accepted only in the form "/X", an uppercase
      // letter, two digits and '/', e.g. "/XA12/".
      if (sTemp.substring(0, 2).equals("/X") == false ||
          userExits.characterSetCheck(sTemp.substring(2, 3), "AlphabeticUpper") == false ||
          userExits.characterSetCheck(sTemp.substring(3, 5), "Numeric") == false ||
          sTemp.substring(5, 6).equals("/") == false) {
        buildErrorInvalid(s2ndLine);
        return false;
      }
    }

    if (sublines.size() == 2) {
      buildErrorMandatory("/MREF");
      return false;
    }

    String s3rdLine = (String)sublines.get(2);

    if (s3rdLine.length() >= 6 && s3rdLine.substring(0, 6).equals("/MREF/") == true) {
      // Length 6 means "/MREF/" with no data, and more than 22 means more than 16 data characters.
      if (s3rdLine.length() == 6 || s3rdLine.length() > 22) {
        buildErrorInvalidFormat(s3rdLine);
        return false;
      }

    } else {
      buildErrorMandatory("/MREF");
      return false;
    }

    boolean fSeenTREF = false;
    boolean fSeenCHGS = false;
    boolean fSeenTEXT = false;

    for (int iCounter = 3; iCounter < sublines.size(); iCounter++) {
      String sLine = (String) sublines.get(iCounter);

      // "//" lines after TEXT are checked as floating comments and so need non-blank content.
      if (sLine.length() >= 2 && sLine.substring(0, 2).equals("//")) {
        if (fSeenTEXT) {
          if (checkCodeWordFormat(sLine) == false) { return false;}
        } else {
          errorMessage = SwiftValidationMessages.ERROR_FIN2009_DOUBLE_SLASH_ONLY_AFTER_TEXT_1;
          return false;
        }
      } else if (sLine.length() >= 6 && sLine.substring(0, 6).equals("/TREF/")) {
        if (fSeenTREF) {
          buildErrorDuplicate(sLine);
          return false;
        } else if (fSeenCHGS || fSeenTEXT) {
          buildErrorWrongPosition(sLine);
          return false;
        }
        fSeenTREF = true;
        if (sLine.length() == 6 || sLine.length() > 22) {
          buildErrorInvalidFormat(sLine);
          return false;
        }
      } else if (sLine.length() >= 6 && sLine.substring(0, 6).equals("/CHGS/")) {
        if (fSeenCHGS) {
          buildErrorDuplicate(sLine);
          return false;
        }
        if (fSeenTEXT) {
          buildErrorWrongPosition(sLine);
          return false;
        }
        fSeenCHGS = true;
        // The slash is appended because checkCodeWordFormat expects CHGS data closed by '/', so
        // "/CHGS/EUR5," is checked as "/CHGS/EUR5,/".
        if (checkCodeWordFormat(sLine + '/') == false) { return false; }
      } else if (sLine.length() >= 6 && sLine.substring(0, 6).equals("/TEXT/")) {
        if (fSeenTEXT) {
          buildErrorDuplicate(sLine);
          return false;
        }
        fSeenTEXT = true;
        if (sLine.length() == 6) {buildErrorInvalidFormat(sLine); return false;}

      } else if (startsWithAcodeword(sLine)) {
        // Any other code word is invalid here; a line that is not a code word at all is reported
        // as needing to start with one.
        buildErrorInvalid(sLine);
        return false;
      } else {
        buildErrorLineMustStartWith(iCounter + 1);
        return false;
      }
    }
    return true;
  }

  /**
   * Compares text, an amount, with the sum of Number times Denomination over each F68A repetition;
   * e.g. 10 × 5 and 3 × 20 require 110. MT820 paths repeat F68a directly, others repeat Loop2. Any
   * exception, such as a reference without "/F19a" or an unreadable number, makes the check pass.
   */
  boolean checkSumOfField68A() throws LocException {
    try {
      boolean fMt820 = false;
      if (reference.indexOf("MT820") != -1) {
        fMt820 = true;
      }
      Amount amount1 = new Amount();
      amount1.set(text, "", 0, 2);

      // Repetitions are counted under the part of reference before "/F19a".
      String sLoopRef = reference.substring(0, reference.indexOf("/F19a"));
      int iSeqbCount = 0;

      if (fMt820) {
        iSeqbCount = api.numberOf("F68a", sLoopRef);
      } else {
        iSeqbCount = api.numberOf("Loop2", sLoopRef);
      }

      Amount amount2 = new Amount();
      for (int iCounter = 0; iCounter < iSeqbCount; iCounter++) {
        String sTag;
        if (fMt820) {
          sTag = sLoopRef + "/F68a[" + Integer.toString(iCounter + 1) + "]" ;
          sTag += "/F68A";
        } else {
          sTag = sLoopRef + "/Loop2[" + Integer.toString(iCounter + 1) + "]/F68a";
          sTag += "/F68A";
        }
        // Long.parseLong throws on a missing or non-numeric value, and the catch below turns that
        // into a pass.
        long lNumber = Long.parseLong(api.read(sTag + "/Number/#text"));
        long lDenomination = Long.parseLong(api.read(sTag +"/Denomination/#text"));
        Amount amountTemp = new Amount();
        // The product gets a trailing ',' so it is in the same amount form as "0," before Amount
        // reads it.
        amountTemp.set(Long.toString(lNumber * lDenomination) + ",", "", 0, 2);
        amount2.add(amountTemp);
      }
      if (0 != amount1.compareTo(amount2)) {
        errorValues.add(Check.getTestAsLiteral(0));
        // The computed total is reported as the value text had to equal.
        errorValues.add(amount2.get(0, false, true, false, 0));

        errorMessage = ValidationMessages.ERROR_LITERAL_3;
        return false;
      }

    } catch (Exception ex) {
      return true;
    }

    return true;
  }

  /**
   * Accepts only "N", and rejects even that when the related sibling value is zero. The field tag
   * is the four characters before the second-to-last slash of reference, or before that segment's
   * '[' when it is indexed; a reference ending "F92A[2]/S/T" gives F92A. The tag picks the
   * sibling: Quantity, Rate, Balance, NumberOfDays, Number, or Amount by default.
   */
  boolean checkT14()
      throws LocException {
    boolean fAmount = true;

    if (text.equals("N") == false) {
      errorValues.add(Check.getTestAsLiteral(0));
      errorValues.add("N");

      errorMessage = ValidationMessages.ERROR_LITERAL_3;
      return false;
    } else {
      int iLastSlash = reference.lastIndexOf("/");
      int iNextToLastSlash = reference.lastIndexOf("/", iLastSlash - 1);

      //Find the next-to-the-last slash. Will allow us to get
      //a reference to the previous sequence.
      String sPreviousElementsPath = reference.substring(
          0, reference.indexOf("/", iNextToLastSlash - 1));

      //Find out if the next-to-the-last slash might be inside brackets.
      //Get the position of the start bracket of the next-to-the last slash
      int iBracketStartOfPreviousField = reference.lastIndexOf(
          "[", iNextToLastSlash);
      //Get the position of the slash before the next-to-the last slash
      int iBracketEndOfPreviousField = reference.lastIndexOf(
          "/", iNextToLastSlash - 1);

      //if the start bracket of the next to last slash is bigger than
      //the end bracket, then you know the next to last slash is within brackets
      if (iBracketStartOfPreviousField > iBracketEndOfPreviousField) {
        iNextToLastSlash = iBracketStartOfPreviousField;
      }

      //the four characters in front of iNextToLastSlash
      String sTag = reference.substring(iNextToLastSlash - 4, iNextToLastSlash);

      String sPreviousElement = "";
      if (sTag.equals("F35H")) {
        sPreviousElement = sPreviousElementsPath + "/Quantity";
      } else if (sTag.equals("F36E")) {
        sPreviousElement = sPreviousElementsPath + "/Quantity";
      } else if (sTag.equals("F37G")) {
        sPreviousElement = sPreviousElementsPath + "/Rate";
      } else if (sTag.equals("F37M")) {
        sPreviousElement = sPreviousElementsPath + "/Rate";
      } else if (sTag.equals("F37R")) {
        sPreviousElement = sPreviousElementsPath + "/Rate";
      } else if (sTag.equals("F92A")) {
        sPreviousElement = sPreviousElementsPath + "/Rate";
      } else if (sTag.equals("F92E")) {
        sPreviousElement = sPreviousElementsPath + "/Rate";
      } else if (sTag.equals("F93B")) {
        sPreviousElement = sPreviousElementsPath + "/Balance";
      } else if (sTag.equals("F93C")) {
        sPreviousElement = sPreviousElementsPath + "/Balance";
      } else if (sTag.equals("F93D")) {
        sPreviousElement = sPreviousElementsPath + "/Balance";
      } else if (sTag.equals("F98D")) {
        fAmount = false;
        sPreviousElement = sPreviousElementsPath + "/NumberOfDays";
      } else if (sTag.equals("F99A")) {
        fAmount = false;
        sPreviousElement = sPreviousElementsPath + "/Number";
      } else {
        sPreviousElement = sPreviousElementsPath + "/Amount";
      }

      boolean fNotAllowNegative = false;

      //get value
      String sPreviousElementValueText =
          api.read(sPreviousElement + "/#text");

      if (fAmount) {
        //when the value of the field is "N" and the previous field is 0, then the check fails.
        Amount amount = new Amount();

        // A value Amount cannot parse makes the check pass.
        try {
          amount.set(sPreviousElementValueText, "", 0, 2);
        } catch (Exception ex) {
          return true;
        }
        if (amount.compareTo(new Amount()) == 0) {
          fNotAllowNegative = true;
        }

      } else {
        // Non-amount values count as zero only when non-empty and made of '0' characters only,
        // e.g. "000"; an empty or missing value lets "N" pass.
        if (sPreviousElementValueText != null &&
            sPreviousElementValueText.length() > 0) {
          fNotAllowNegative = true;

          for (int iCounter = 0; iCounter < sPreviousElementValueText.length(); iCounter++) {
            if (sPreviousElementValueText.charAt(iCounter) != '0') {
              fNotAllowNegative = false;
            }
          }
        }
      }

      if (fNotAllowNegative) {
        errorValues.add("N");
        errorValues.add(sPreviousElement);
        if (fAmount) {
          errorValues.add("0,");
        } else {
          errorValues.add("0");
        }

        errorMessage = ValidationMessages.ERROR_MUST_NOT_BE_WHEN_IS_4;
        return false;
      }
    }

    return true;
  }

  /**
   * Frequency MONT with timing OTHR makes this subfield mandatory, while any other pair with both
   * values non-empty forbids it. If either sibling is missing, the check passes.
   */
  boolean checkT75() throws LocException {
    String sFrequecy = api.read(reference + "/../../Frequency/#text");
    if (sFrequecy == null) {
      return true;
    }
    String sTiming = api.read(reference + "/../../TimingInPeriod/#text");
    if (sTiming == null) {
      return true;
    }

    if (sFrequecy.equals("MONT") && sTiming.equals("OTHR")) {
      if (text.length() == 0) {
        errorValues.add("MONT/OTHR");
        errorMessage = SwiftValidationMessages.ERROR_FIN2009_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2;
        return false;
      }
    } else {
      if (text.length() != 0 && sFrequecy.length() > 0 && sTiming.length() > 0) {
        errorValues.add(sFrequecy + "/" + sTiming);
        errorMessage = SwiftValidationMessages.ERROR_FIN2009_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2;
        return false;
      }
    }
    return true;
  }

  /**
   * Checks a party identifier that must start with '/'. A "/C/" or "/D/" opening allows 37
   * characters instead of 35, e.g. "/D/12345".
   */
  boolean checkText_PartyId()
      throws LocException {
    //length 2-37 in the SWIFT character set
    if ( (text.length() < 2) || (text.length() > 37) ||
        (userExits.characterSetCheck(text, "SWIFT") == false)) {
      errorValues.add("2");
      errorValues.add("37");
      errorValues.add(userExits.characterSetGetTitle("SWIFT"));

      errorMessage = ValidationMessages.
          ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
      return false;
    }

    if (text.charAt(0) != '/') {
      errorValues.add("1");
      errorValues.add("1");
      errorValues.add("=");
      errorValues.add("/");

      errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
      return false;
    }

    String sTemp = text.trim();
    // A lone '/' followed only by spaces has no identifier and fails.
    if (sTemp.length() == 1) {
      errorValues.add("2");
      errorValues.add("35");
      errorValues.add(userExits.characterSetGetTitle("SWIFT"));

      errorMessage = ValidationMessages.
          ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
      return false;
    }
    // Beyond 35 characters the third must be '/', since only the C or D opening allows the two
    // extra characters.
    if (text.length() > 35 && text.charAt(2) != '/') {
      errorValues.add("1");
      errorValues.add("35");
      errorValues.add(userExits.characterSetGetTitle("SWIFT"));
      errorValues.add("3");
      errorValues.add("/");

      errorMessage = SwiftValidationMessages.
          ERROR_FIN2009_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6;
      return false;
    }
    // A slash at index 2 is allowed only after C or D, so "/X/123" fails.
    if (text.length() >= 3 &&
      text.charAt(2) == '/' &&
      text.charAt(1) != 'C' && text.charAt(1) != 'D') {
      errorMessage = SwiftValidationMessages.ERROR_FIN2009_CHARACTER2_MUST_CD_1;
      return false;
    }
    // "/C/" or "/D/" followed by nothing or only blanks fails with a 4-to-37 error.
    if (text.length() >= 3 && sTemp.length() == 3 &&
        text.charAt(2) == '/') {
      errorValues.add("4");
      errorValues.add("37");
      errorValues.add(userExits.characterSetGetTitle("SWIFT"));
      errorValues.add("3");
      errorValues.add("/");

      errorMessage = SwiftValidationMessages.
          ERROR_FIN2009_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6;
      return false;
    }

    return true;
  }

  /**
   * Accepts a line whose first code word, between the leading slash and the next one, is uppercase
   * alphanumeric with its closing slash at index 9 or earlier: "/ACC/x" checks "ACC", and
   * "/ABCDEFGH/" is the longest form.
   */
  boolean startsWithAnAlphanumericCodeword(String sLine) throws LocException {
    //make sure text string is an alpha numeric code word
    //at least three characters long
    if (sLine.length() >= 3 && sLine.substring(0, 1).equals("/") &&
        sLine.indexOf("/", 2) != -1) {
      int iPos = sLine.indexOf("/", 1);
      if (iPos > 0 && iPos <= 9) {
        return userExits.characterSetCheck(sLine.substring(1, iPos),  "AlphaNumericUpper");
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Checks a trailer value only for input messages, read from the application header by a path
   * that depends on the editor view. The first four characters choose the rule: MAC: and PAC: need
   * 8 uppercase hex digits, CHK: 12, and TNG: nothing. PDE: takes either nothing or 32 more
   * characters. Anything else is an invalid code word.
   */
  boolean checkTrailer() throws LocException {
    String accessor;
    String displayView = (String) api.getSavedObject("ComIbmDni:editorView");

    if ( (displayView != null) && displayView.equals("FormattedView")) {
      accessor = reference + "/../../../screen:ApplicationHeader/screen:InputOutputIdentifier/#text";
    } else {
      accessor = reference + "/../../ext:ApplicationHeader/(ext:InputHeader|ext:OutputHeader)/ext:InputOutputIdentifier/#text";
    }
    String sInputOutput = api.read(accessor);

    //only check trailer when input message
    if (sInputOutput == null || sInputOutput.equals("I") == false) {
      return true;
    }

    // Math.min avoids an exception on values shorter than four characters; an empty value gives ""
    // and the invalid code word error.
    String sCodeword = text.substring(0, Math.min(4, text.length()));

    boolean fResult = true;

    if (sCodeword.equals("MAC:") || sCodeword.equals("PAC:")) {
      if (text.length() != 12 ||
          userExits.characterSetCheck(text.substring(4, 12), "HexaDecimalUpper") ==
          false) {
        fResult = false;
      }
    } else if (sCodeword.equals("CHK:")) {
      if (text.length() != 16 ||
          userExits.characterSetCheck(text.substring(4, 16),
                                      "HexaDecimalUpper") == false) {
        fResult = false;
      }
    } else if (sCodeword.equals("TNG:")) {
      if (text.length() != 4) {
        fResult = false;
      }
    } else if (sCodeword.equals("PDE:")) {
      if (text.length() == 4) {
        return true;
      }
      // A full PDE value is 36 characters: a 4-character and a 6-character part checked by
      // DateTest, then 6 uppercase letters, 6 uppercase alphanumerics and 10 digits.
      if (text.length() != 36 ||
          DateTest.checkADateTime(api, userExits, text.substring(4, 8), 4) ==
          false ||
          DateTest.checkADateTime(api, userExits, text.substring(8, 14), 27) ==
          false ||
          userExits.characterSetCheck(text.substring(14, 20),
                                      "AlphabeticUpper") == false ||
          userExits.characterSetCheck(text.substring(20, 26),
                                      "AlphaNumericUpper") == false ||
          userExits.characterSetCheck(text.substring(26, 36), "Numeric") ==
          false) {
        fResult = false;
      }
    } else {
      errorValues.add(sCodeword);
      errorMessage = SwiftValidationMessages.ERROR_FIN2009_INVALID_CODE_WORD_2;
      return false;
    }

    if (fResult) {
      return true;
    }

    errorValues.add(sCodeword);
    errorMessage = SwiftValidationMessages.
        ERROR_FIN2009_CODE_WORD_INVALID_FORMAT_2;
    return false;
  }



  /**
   * Accepts HH, NHH, HHMM or NHHMM with hours 00 to 23 and minutes 00 to 59, e.g. "0530" or
   * "N0530"; "2400", "N5" and "1260" fail. "N00" and "N0000" are rejected separately as a negative
   * zero.
   */
  boolean checkUTC() throws LocException {
    boolean fResult = true;

    String sHH = "";
    String sMM = "";

    switch (text.length()) {
    case 2:
      sHH = text;
      break;
    case 3:
      if (text.charAt(0) != 'N') {
        fResult = false;
      }
      sHH = text.substring(1, 3);
      break;
    case 4:
      sHH = text.substring(0, 2);
      sMM = text.substring(2, 4);
      break;
    case 5:
      if (text.charAt(0) != 'N') {
        fResult = false;
      }
      sHH = text.substring(1, 3);
      sMM = text.substring(3, 5);
      break;
    default:
      fResult = false;
    }

    if (fResult) {
      if (sHH.charAt(0) < '0' || sHH.charAt(0) > '2' || sHH.charAt(1) < '0' ||
          sHH.charAt(1) > '9') {
        fResult = false;
      } else {
        if (sHH.charAt(0) == '2' && sHH.charAt(1) > '3') {
          fResult = false;
        }
      }
    }

    if (fResult && sMM.length() == 2) {
      if (sMM.charAt(0) < '0' || sMM.charAt(0) > '5' || sMM.charAt(1) < '0' ||
          sMM.charAt(1) > '9') {
        fResult = false;
      }
    }

    if (fResult == false) {
      errorMessage = SwiftValidationMessages.ERROR_FIN2009_UTC_FORMAT_1;
      return false;
    }

    if (text.equals("N00") || text.equals("N0000")) {
      errorMessage = SwiftValidationMessages.
          ERROR_FIN2009_UTC_NEGATIVE_ZERO_1;
      return false;
    }
    return true;
  }

  /**
   * Requires a leading '/' and another '/' at index 2 or later, so "/A/" is the shortest match and
   * "/AB" fails; the code word's characters are not checked.
   */
  boolean startsWithAcodeword(String sLine) {
    //make sure text string starts with a code word
    //at least three characters long
    if (sLine.length() >= 3 && sLine.substring(0, 1).equals("/") &&
        sLine.indexOf("/", 2) != -1) {
      return true;
    }
    return false;
  }

  /**
   * Splits on CR LF only, so a lone "\n" stays inside a line. An empty string gives no lines, and
   * a trailing CR LF gives a final "" line, e.g. "A\r\nB\r\n" gives ["A", "B", ""].
   */
  List stringIntoLines(String stringToSplit){
    List linesSplitOut = new ArrayList();
    int iPos2;
    if (stringToSplit.length() == 0) {
      return linesSplitOut;
    }
    int iPos1 = 0;
    while (iPos1 != -1) {
      iPos2 = stringToSplit.indexOf("\r\n", iPos1);
      if (iPos2 == -1) {
        if (iPos1 == stringToSplit.length()) {
          linesSplitOut.add("");
        } else {
          linesSplitOut.add(stringToSplit.substring(iPos1, stringToSplit.length()));
        }
        iPos1 = -1;
      }  else {
        linesSplitOut.add(stringToSplit.substring(iPos1, iPos2));
        iPos1 = iPos2 + 2;
      }
    }
     return linesSplitOut;
  }

}
