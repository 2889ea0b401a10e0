/*
 * Checks the length of the whole value in one of two modes, chosen by the constructor. One mode
 * takes a list of exact allowed lengths. The other takes a minimum and maximum, where -1 means
 * that bound is open. Lengths are counted in Java chars, trailing spaces included. Each failure
 * returns a message naming the limit that was broken.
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
import java.util.List;

public class LengthTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;
  
  /**
   * A non-null list selects list mode; the range constructor leaves it null, so iMin and iMax
   * apply.
   */
  private List<Integer> fixedLengths = null;
  private int iMin = 0;
  private int iMax = 0;

  public LengthTest(List<Integer> fixedLengths)
  {
    super(DataTest.WHOLE,
          0,
          0,
          false,
          0);

    this.fixedLengths = fixedLengths;
  }

  public LengthTest(int iMin,
                    int iMax)
  {
    super(DataTest.WHOLE,
          0,
          0,
          false,
          0);

    this.iMin = iMin;
    this.iMax = iMax;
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
    // In list mode any exact match passes. For an empty list no length matches, and the error
    // shows the list's toString, such as "[4, 6]".
    if (fixedLengths != null)
    {
      int i;
      
      for (i=0 ; i<fixedLengths.size() ; i++)
      {
        if (value.length() == fixedLengths.get(i).intValue())
        {
          return new Result(id,
                            reference);
        }
      }
    
      Object[] errorValues = {displayReference,
                              fixedLengths.toString()};

      return new Result(id,
                        reference,
                        ValidationMessages.ERROR_FIXED_LENGTH_2,
                        errorValues);
    } else
    {
      // -1 means no lower or no upper limit:
      if (iMin == -1)
      {
        // An iMin of -1 means only the upper bound is tested.
        if (value.length() > iMax)
        {
          Object[] errorValues = {displayReference,
                                  Integer.toString(iMax)};

          return new Result(id,
                            reference,
                            ValidationMessages.ERROR_MUST_BE_MAXIMUM_LENGTH_2,
                            errorValues);
        }
      } else
      {
        // An iMax of -1 means only the lower bound is tested.
        if (iMax == -1)
        {
          if (value.length() < iMin)
          {
            Object[] errorValues = {displayReference,
                                    Integer.toString(iMin)};
  
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_MUST_BE_MINIMUM_LENGTH_2,
                              errorValues);
          }
        } else
        {
          // Both bounds are inclusive. For example, iMin 2 and iMax 5 pass "AB" and "ABCDE" but
          // reject "A" with ERROR_LENGTH_3.
          if (value.length() < iMin || value.length() > iMax)
          {
            Object[] errorValues = {displayReference,
                                    Integer.toString(iMin),
                                    Integer.toString(iMax)};
  
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_LENGTH_3,
                              errorValues);
          }
        }
      }
      
      return new Result(id,
                        reference);
    }
  }
}
