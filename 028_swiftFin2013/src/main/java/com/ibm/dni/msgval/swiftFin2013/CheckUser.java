package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static methods to re-direct to the cross-field and other checks.
 * 
 * The program processes different type of "user-exits", (re-)directing to the
 * appropriate processing method based on a "user-exit number" (i.e. the first
 * parameter to this method).
 */
public class CheckUser {

    /**
     * Fully qualified class name, used both as the logger name and as the source class in logp
     * calls.
     */
    private static final String CLS = CheckUser.class.getName();
    
  private static final Logger LOGGER = Logger.getLogger(CheckUser.CLS);
  
  /**
   * Passed to logp as the source method so log entries can be traced to check.
   */
  private static final String MTHcheck = "check";

  /**
   * Static method which redirects checks to the correct processing method,
   * based on the user-exit number.
   * 
   * @param iNumber
   *          The user-exit number.
   * @param controlData
   *          The control data of the check
   * @param sFieldOrCompRef
   *          Field or component reference
   * @param apiLink
   *          The link to the API on this message
   * @param editingAndValidation
   *          Other user-exits which may be called from within the check.
   * @param sRulesPackage
   *          The rules package used for validation
   * @param refFieldOrComp
   *          The reference to the field or component being checked.
   * @param displayRef
   *          Reference to be displayed.
   * @param passedVariables
   *          Hashtable with variables passed in by the check where the user
   *          exit is attached.
   * @param fieldText
   *          Complete tag/field text
   * @param iCurrentPosition
   *          Offset into the tag/field
   * 
   * @return Result of check/operation, may be an error report/message
   * 
   * @throws com.ibm.dnp.nlsutil.LocException
   * When the user-exit number is unknown.
   */
  public static Result check (
      final int iNumber,
      final String controlData,
      final String sFieldOrCompRef,
      final MessageEditingAndValidationApi apiLink,
      final MessageEditingAndValidationUserExits editingAndValidation,
      final String sRulesPackage,
      final String refFieldOrComp,
      final String displayRef,
      final Hashtable<String, PassedVariable> passedVariables,
      final String fieldText,
      final int iCurrentPosition)

    throws LocException {
    // Create object which does checks and performs other operations
    final CrossFieldCheck CrossFieldCheck = 
      new CrossFieldCheck(
        iNumber,
        controlData,
        sFieldOrCompRef,
        apiLink,
        editingAndValidation,
        sRulesPackage,
        refFieldOrComp,
        displayRef,
        passedVariables,
        fieldText,
        iCurrentPosition);

    // Any number without a case here falls out of the switch to the logging and throw below, so
    // gaps such as 4-6, 10, 12-14, 20-21 and 24-29 are rejected rather than ignored.
    switch (iNumber) {

    case 1:
      /**
       * checkT22T94T95.
       */
      return CrossFieldCheck.checkT22T94T95();

    case 2:
      /**
       * Check of combinations of codewords.
       */
      return CrossFieldCheck.checkCodewordCombinations();
    case 3:
      /**
       * Check against values in a repetitive sequence.
       */
      return CrossFieldCheck.checkAnyInRSEquals();
  
    case 7:
      /**
       * Check the number of fields with matching subfields.
       */
      return CrossFieldCheck.checkNumberOfFieldsWithMatchingSubfields();

    case 8:
      /**
       * Special check for MT 102, for currencies in sequence B.
       */
      return CrossFieldCheck.checkMT102CurrenciesInSeqB();

    case 9:
      /**
       * Check of required qualifiers.
       */
      return CrossFieldCheck.checkRequiredQualifiers();

  
    case 11:
      /**
       * Special check E81 for MT 538.
       */
      return CrossFieldCheck.checkE81MT538();
  
    case 15:
      /**
       * Check of combinations of codewords in generic fields.
       */
      return CrossFieldCheck.checkGenericCodewordCombinations();
  
    case 16:
      /**
       * Conditional display of field F119.
       */
      return CrossFieldCheck.checkF119ConditionalDisplay();
    case 17:
      /**
       * Check for read only field F119.
       */
      return CrossFieldCheck.checkF119ReadOnly();
    case 18:
      /**
       * Check of trailers, called from screen editor.
       */
      return CrossFieldCheck.checkTrailersInScreenEditor();
    case 19:
      /**
       * Check of field 50F.
       */
      return CrossFieldCheck.checkField50F();
    // Unlike the other cases this one calls its check without any explanatory text.
    case 22:
      return CrossFieldCheck.checkCodewordAllowedPosition();
    case 23:
      /**
       * Special check D09.
       */
      return CrossFieldCheck.checkD09();
    // Needs iCurrentPosition of at least 7 and within fieldText, or substring throws
    // StringIndexOutOfBoundsException; the single character taken sits seven places before the
    // current offset.
    case 30:
      /**
       * Check that the option character of the tag matches the
       * control data.
       */
      { final String sTmp = fieldText.substring(
        iCurrentPosition - 7,
        iCurrentPosition - 6);
      // A match returns a Result with no message, which is the passing outcome; comparison is
      // exact and case-sensitive, so controlData must be exactly one character to ever match.
      if (sTmp.equals(controlData)) return new Result(sFieldOrCompRef, refFieldOrComp);
      final Object [] asPar = { "Field does not match" };
      return new Result(
        sFieldOrCompRef,
        refFieldOrComp,
        ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
        asPar);
    }
    case 31:
      /**
       * Special check for multi-line fields.
       */
      return CrossFieldCheck.checkMultiLineFields();
    case 32:
      /**
       * Check for duplicate qualifiers.
       */
      return CrossFieldCheck.checkDuplicateQualifiers();
    case 33:
      /**
       * Field :59: IBAN check.
       */
      return CrossFieldCheck.checkIBANF59();
    case 34:
      /**
       * Special check of field :56C: for clearing.
       */
      return CrossFieldCheck.checkF56CForClearing();
  
    case 35:
      /**
       * Check for field presence.
       */
      return CrossFieldCheck.checkFieldPresence();
  
    case 36:
      /**
       * Check for Block 4 presence.
       */
      return CrossFieldCheck.checkBlock4Presence();
  
    case 37:
      /**
       * Check duplicate subfields in a generic field.
       */
      return CrossFieldCheck.checkDuplicateSubfieldsInGenericField();
  
    case 38:
      /**
       * Check to see if a document is present.
       */
      return CrossFieldCheck.checkDocumentPresent();
  
    case 39:
      /**
       * Check blank line.
       */
      return CrossFieldCheck.checkBlankLine();

    }

    // Log error message so that it can be searched for in log-file,
    // including the unknown user-exit number.
    final Object [] asPar = {"CheckUser.check", Integer.toString(iNumber)};
    // The message text is read with a null argument only to give the log entry a searchable
    // pattern; the two parameters fill it in when the record is formatted.
    final String sMsg =
        ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg();
    LOGGER.logp(Level.SEVERE, CLS, MTHcheck, sMsg, asPar);

    // The same parameter array is reused so that the logged line and the thrown exception report
    // the same method name and number.
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, asPar);
  }
}
