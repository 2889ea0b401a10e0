/*
 * Tests whether the whole value is empty. An iTest of 0 requires it to be empty and any other
 * iTest requires it to be non-empty, and only a length of zero counts as empty. Under iTest 0, a
 * value made only of spaces gets the trailing blanks message rather than the must-be-empty one.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class EmptyTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;
  
  /**
   * Only iTest matters for this test; the position settings are fixed at WHOLE and zero.
   */
  public EmptyTest(int iTest)
  {
    super(DataTest.WHOLE,
          0,
          0,
          false,
          iTest);
  }

  @Override
  public Result check(String id,
                      MessageEditingAndValidationApi messageEditingAndValidationApi,
                      MessageEditingAndValidationUserExits messageEditingAndValidationUserExits,
                      String reference,
                      String displayReference,
                      Hashtable<String,PassedVariable> passedVariables,
                      String value,
                      int iCurrentPosition) throws LocException
  {
    if (iTest == 0)
    {
      if (value.length() == 0)
      {
        return new Result(id,
                          reference);
      }
      
      StringBuilder strippedData = new StringBuilder(value);
      
      while (strippedData.length() > 0 &&
             strippedData.charAt(strippedData.length() - 1) == ' ')
      {
        strippedData.deleteCharAt(strippedData.length() - 1);
      }

      Object[] errorValues = {displayReference};

      // If stripping trailing spaces leaves nothing, the value held only blanks, so the trailing
      // blanks message is given.
      if (strippedData.length() == 0)
      {
        return new Result(id,
                          reference,
                          ValidationMessages.ERROR_TRAILING_BLANKS_1,
                          errorValues);
      } else
      {
        return new Result(id,
                          reference,
                          ValidationMessages.ERROR_MUST_BE_EMPTY_1,
                          errorValues);
      }
    } else
    {
      // Any non-zero length passes here, including a value of only spaces.
      if (value.length() != 0)
      {
        return new Result(id,
                          reference);
      }

      Object[] errorValues = {displayReference};
  
      return new Result(id,
                        reference,
                        ValidationMessages.ERROR_MUST_NOT_BE_EMPTY_1,
                        errorValues);
    }
  }
}
