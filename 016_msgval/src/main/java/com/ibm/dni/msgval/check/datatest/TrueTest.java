package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Does not actually check the data.  Always passes.
 */
public class TrueTest extends DataTest implements Serializable {
  static final long serialVersionUID = 3L; // Serial ID

  /**
   * Create the test.
   */
  public TrueTest() {
    // All positions are zero because the data is never read.
    super(0, 0, 0, false, 0);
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
   * @return a successful result.
   * @throws LocException Programming error.
   */
  public Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String, PassedVariable> variables, String data, int iCurrentPosition) throws LocException {
    // Passes unconditionally, even for empty or null data.
    return new Result(id, reference);
  }

}
