/*
 * Routes a numbered user exit to one cross-field validation and returns its Result. Every call
 * first builds a CrossFieldCheck from all the inputs, and the exit number then picks which of its
 * check methods runs. Exit 30 is decided here by a one-character comparison instead, and any
 * number without a case is logged as severe and raised as a LocException.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CheckUser {

  private static final String COPYRIGHT = "\n" +
  " Licensed materials - Property of Sample Vendor\n" +
  "\n" +
  " 5655-FIN\n" +
  " 5724-D96\n" +
  "\n" +
  " © Copyright Sample Vendor Inc. 2002, 2009  All Rights Reserved.\n" +
  "\n" +
  " US Government Users Restricted Rights - Use, duplication\n" +
  " or disclosure restricted by GSA ADP Schedule Contract\n" +
  " with Sample Vendor Inc.\n";

  private static final String CLS = CheckUser.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  private static final String MTHcheck = "check";

  public static Result check(int exitNumber, String options,
    String userResponseCode, MessageEditingAndValidationApi mev,
    UserExits userExits, String qualifier, String value, String originalVal,
    Hashtable hashTable, String inputSeq, int inputPos) throws LocException {

    // This is built before the switch, so it is created on every call, even for exit 30 and
    // unknown numbers that never use it.
    CrossFieldCheck crossFieldCheck = new CrossFieldCheck(exitNumber, options,
      userResponseCode, mev, userExits, qualifier, value, originalVal,
      hashTable, inputSeq, inputPos);

    // Numbers without a case, such as 4, 5, 12 to 14, 18 or 20 to 29, fall through to the default
    // branch and throw.
    switch (exitNumber) {
      case 1: return crossFieldCheck.checkT22T94T95();
      case 2: return crossFieldCheck.checkCodewordCombinations();
      case 3: return crossFieldCheck.checkAnyInRSEquals();
      case 6: return crossFieldCheck.checkE75();
      case 7: return crossFieldCheck.checkNumberOfFieldsWithMatchingSubfields();
      case 8: return crossFieldCheck.checkMT102CurrenciesInSeqB();
      case 9: return crossFieldCheck.checkRequiredQualifiers();
      case 10: return crossFieldCheck.checkE88E89();
      case 11: return crossFieldCheck.checkE81MT538();
      case 15: return crossFieldCheck.checkGenericCodewordCombinations();
      case 16: return crossFieldCheck.checkF119ConditionalDisplay();
      case 17: return crossFieldCheck.checkF119ReadOnly();
      case 19: return crossFieldCheck.checkField50F();
      case 30:
        // compares the single character located 7 positions before inputPos
        if (inputSeq.substring(inputPos-7, inputPos-6).equals(options)) {
          // A match returns the value with no message attached.
          return new Result(userResponseCode, value);
        }
        else {
          Object[] args = { "Field does not match" };
          // A mismatch reuses the generic one-argument programming-error message with fixed text.
          return new Result(userResponseCode, value,
            ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }
      case 31: return crossFieldCheck.checkMultiLineFields();
      case 32: return crossFieldCheck.checkDuplicateQualifiers();
      case 33: return crossFieldCheck.checkIBANF59();
      case 34: return crossFieldCheck.checkF56CForClearing();
      case 35: return crossFieldCheck.checkFieldPresence();
      case 36: return crossFieldCheck.checkEnvelopePresence();
      case 37: return crossFieldCheck.checkDuplicateSubfieldsInGenericField();
      case 38: return crossFieldCheck.checkDocumentPresent();
      default:
        // One argument array, naming this method and the rejected number, feeds both the severe
        // log entry and the thrown exception.
        Object[] msgArgs = { "CheckUser.check", Integer.toString(exitNumber)};
        LOGGER.logp(Level.SEVERE, CLS, MTHcheck,
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getUserResponseCode().msg(),
          msgArgs);
        throw new LocException(
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, msgArgs);
    }
  }
}
