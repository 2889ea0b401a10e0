package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data test that checks a pattern.
 */
public class PatternTest extends DataTest implements Serializable {
  static final long serialVersionUID = 3L; // Serial ID

  /**
   * The pattern.
   */
  private String pattern;

  /**
   * Create the test.
   * @param iWhat the TYPE_XXX.
   * @param iStart the start position to extract or the length to extract.
   * @param iEnd the end position or length to extract.
   * @param fFromTheEnd true if going from the End to the Start.
   * @param pattern the pattern to test.
   */
  public PatternTest(int iWhat, int iStart, int iEnd, boolean fFromTheEnd, String pattern) {
    // The trailing 0 is fixed for every pattern test.
    super(iWhat, iStart, iEnd, fFromTheEnd, 0);
    this.pattern = pattern;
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
    // The pattern is compiled on every call, so an invalid pattern surfaces here as a
    // PatternSyntaxException rather than at construction.
    Pattern p = Pattern.compile(pattern);
    Matcher m;

    switch (iWhat) {
    case 0:
      // Case 0 tests the complete data, ignoring the start, end and current position.
      m = p.matcher(data);

      // matches() requires the whole string to fit the pattern, not just a substring, so the
      // pattern needs no anchors.
      if (!m.matches()) {
        Object[] errorValues = {
          displayReference, pattern};
        return new Result(id, reference, ValidationMessages.ERROR_PATTERN_2, errorValues);
      }
      break;
    case 1:
      StringBuilder lastCode = new StringBuilder();
      StringBuilder finalCode = new StringBuilder();
      // Case 1 tests only the extracted slice; lastCode and finalCode are filled by getFixedData
      // and then shown as the bounds in the error.
      String test = getFixedData(api, data, iCurrentPosition, lastCode, finalCode);

      m = p.matcher(test);

      if (!m.matches()) {
        Object[] errorValues = {
          displayReference, lastCode.toString(), finalCode.toString(), pattern};
        return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_PATTERN_4, errorValues);
      }
      break;
    default:
      break;
    }

    return new Result(id, reference);
  }

}
