package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Data test that checks a range.
 */
public class RangeTest extends DataTest implements Serializable {
  static final long serialVersionUID = 3L; // Serial ID

  /**
   * How the min and max are compared (0 text, 1 hexadecimal, 2 decimal).
   */
  private int iBy;

  /**
   * The minimum value.
   */
  private String iMin;

  /**
   * The maximum value.
   */
  private String iMax;

  /**
   * Create the test.
   * @param iWhat the TYPE_XXX.
   * @param iStart the start position to extract or the length to extract.
   * @param iEnd the end position or length to extract.
   * @param fFromTheEnd true if going from the End to the Start.
   * @param iBy how the min and max are compared (0 text, 1 hexadecimal, 2 decimal).
   * @param iMin the minimum value.
   * @param iMax the maximum value.
   */
  public RangeTest(int iWhat, int iStart, int iEnd, boolean fFromTheEnd, int iBy, String iMin, String iMax) {
    super(iWhat, iStart, iEnd, fFromTheEnd, 0);
    this.iBy = iBy;
    this.iMin = iMin;
    this.iMax = iMax;
  }

  /**
   * Run the test.
   * @param id the identifier of the test to show in warnings/errors.
   * @param api the callable functions.
   * @param userExits the user exits to call.
   * @param reference the reference of the field to show in warnings/errors,
   * @param displayReference another reference to display (if the referene is long and need to be indented).
   * @param variables the map of variable names and values.
   * @param data the data to test.
   * @param iCurrentPosition the current position in the data.
   * @return the result of the test.
   * @throws LocException Programming error.
   */
  public Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String, PassedVariable> variables, String data, int iCurrentPosition) throws LocException {
    switch (iWhat) {
    case 0:
      // Remove trailing spaces before testing
      StringBuilder dataToTest = new StringBuilder(data); // The trimmed data that can be tested.
      // Only space characters (0x20) are stripped, and only at the end; tabs and leading spaces
      // stay part of the value.
      while ((dataToTest.length() > 0) && (dataToTest.charAt(dataToTest.length() - 1) == 0x20)) {
        dataToTest.deleteCharAt(dataToTest.length() - 1);
      }

      // Data that is empty or all spaces fails as out of range before the range check runs.
      if ((dataToTest.length() == 0) || !isInRange(api, userExits, dataToTest.toString())) {
        Object[] errorValues = {
          displayReference, iMin, iMax};
        return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_IN_RANGE_3, errorValues);
      }

      // The range error takes precedence: trailing blanks are reported only once the trimmed value
      // is in range.
      if (dataToTest.length() < data.length()) {
        // It is in range, but has trailing blanks, which are not allowed
        Object[] errorValues = {
          displayReference};
        return new Result(id, reference, ValidationMessages.ERROR_TRAILING_BLANKS_1, errorValues);
      }
      break;
    case 1:
      StringBuilder lastCode = new StringBuilder();
      StringBuilder finalCode = new StringBuilder();
      // Case 1 does not strip trailing spaces, so the extracted slice is tested exactly as
      // returned.
      String test = getFixedData(api, data, iCurrentPosition, lastCode, finalCode);

      if (!isInRange(api, userExits, test)) {
        Object[] errorValues = {
          displayReference, lastCode.toString(), finalCode.toString(), iMin, iMax};
        return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_MUST_BE_IN_RANGE_5, errorValues);
      }
      break;
    default:
      break;
    }

    return new Result(id, reference);
  }

  /**
   * Test if a value is in the range.
   * @param api the callable functions.
   * @param userExits the user exits to call.
   * @param data the data to test.
   * @return true if in the range, otherwise false.
   * @throws LocException Programming error.
   */
  private boolean isInRange(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String data) throws LocException {
    switch (iBy) {
    case 0:
      // Text comparison is by UTF-16 code units, so "9" is greater than "10"; numeric ranges need
      // iBy 1 or 2.
      if ((data.compareTo(iMin) < 0) || (data.compareTo(iMax) > 0)) {
        return false;
      }
      break;
    case 1:
      // The character set check runs first so Integer.valueOf does not see non-hex characters.
      if (!userExits.characterSetCheck(data, "HexaDecimalMixed")) {
        return false;
      }
      // Hex bounds are parsed on every call; for example data "1F" is 31 and lies within "0A" (10)
      // to "FF" (255).
      Integer hexValue; // The hexadecimal value of the data.
      try {
        hexValue = Integer.valueOf(data, 16);
      } catch (NumberFormatException e) {
        // All hex digits but beyond the int range, so it cannot lie within the range.
        return false;
      }
      if ((hexValue.compareTo(Integer.valueOf(iMin, 16)) < 0) || (hexValue.compareTo(Integer.valueOf(iMax, 16)) > 0)) {
        return false;
      }
      break;
    case 2:
      if (!userExits.characterSetCheck(data, "Numeric")) {
        return false;
      }
      // Decimal comparison is numeric, so "010" equals 10 and lies within 5 to 20.
      Integer value; // The decimal value of the data.
      try {
        value = Integer.valueOf(data);
      } catch (NumberFormatException e) {
        // All digits but beyond the int range, so it cannot lie within the range.
        return false;
      }
      if ((value.compareTo(Integer.valueOf(iMin)) < 0) || (value.compareTo(Integer.valueOf(iMax)) > 0)) {
        return false;
      }
      break;
    default:
      // An unknown comparison mode makes every value out of range.
      return false;
    }

    return true;
  }

}
