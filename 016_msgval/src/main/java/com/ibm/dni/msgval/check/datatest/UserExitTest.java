package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Data test that runs a user exit.
 */
public class UserExitTest extends DataTest implements Serializable {
  static final long serialVersionUID = 3L; // Serial ID

  /**
   * The user exit number.
   */
  private int iNumber;

  /**
   * The data to pass to the user exit.
   */
  private String controlData;

  /**
   * Create the test.
   * @param iNumber the user exit number.
   * @param controlData the data to pass to the user exit.
   */
  public UserExitTest(int iNumber, String controlData) {
    // Positions are unused; the user exit receives the data from the current position instead.
    super(0, 0, 0, false, 0);
    this.iNumber = iNumber;
    this.controlData = controlData;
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
   * @return the result returned by the user exit.
   * @throws LocException Programming error.
   */
  public Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String, PassedVariable> variables, String data, int iCurrentPosition) throws LocException {
    // Extract the data from the current position
    String data1;
    // A position of 0 passes the whole string unchanged; any position at or beyond the end passes
    // an empty string rather than throwing.
    if (iCurrentPosition == 0) {
      // All of the data since it is the beginning
      data1 = data;
    } else {
      if (iCurrentPosition < data.length()) {
        // Part of the data
        data1 = data.substring(iCurrentPosition, data.length());
      } else {
        // Passed the end
        data1 = "";
      }
    }

    // Variables are substituted into controlData before each call, so the exit sees resolved
    // values; its Result is returned as is.
    return userExits.checkVariable(id, iNumber, PassedVariable.insertVariablesIntoParamter(controlData, reference, variables), reference, displayReference, variables, data1);
  }

}
