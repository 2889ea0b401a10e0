/*
 * Compares a value, or part of it, with a literal that Values resolves against the passed
 * variables on each call. FIXED and WHOLE pass the slice or the whole value to Check.compare
 * together with iTest and iBy. On failure the message includes the test's wording from
 * getTestAsLiteral. ANY searches for the literal in the text after iCurrentPosition: iTest 1
 * forbids it, iTest 0 requires it, and other iTest values pass either way. An unknown iWhat always
 * passes.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.general.Values;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class LiteralTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;
  
  /**
   * values is resolved on every check, so the literal can depend on the current passedVariables.
   */
  private Values values = null;
  /**
   * iBy is handed unchanged to Check.compare, which decides its meaning.
   */
  private int iBy = 0;

  public LiteralTest(int iWhat,
                     int iStart,
                     int iEnd,
                     boolean fFromTheEnd,
                     int iTest,
                     Values values,
                     int iBy)
  {
    super(iWhat,
          iStart,
          iEnd,
          fFromTheEnd,
          iTest);
    
    this.values = values;
    this.iBy = iBy;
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
    String literal = values.getValue(messageEditingAndValidationApi,
    		passedVariables);

    switch(iWhat)
    {
      case DataTest.FIXED :
        StringBuilder start = new StringBuilder();
        StringBuilder end = new StringBuilder();
        
        // The slice may carry padding spaces from getFixedData, and these take part in the
        // comparison.
        value = getFixedData(messageEditingAndValidationApi,
                             value,
                             iCurrentPosition,
                             start,
                             end);
  
        if (Check.compare(messageEditingAndValidationUserExits,
                          value,
                          literal,
                          iTest,
                          iBy))
        {
          return new Result(id,
                            reference);
        }
  
        // The five message arguments are the reference, the start and end columns, the test
        // wording and the resolved literal.
        Object[] errorValues = {displayReference,
                                start.toString(),
                                end.toString(),
                                messageEditingAndValidationUserExits.getTestAsLiteral(iTest),
                                literal};
  
        return new Result(id,
                          reference,
                          ValidationMessages.ERROR_X_TO_Y_LITERAL_5,
                          errorValues);
  
      case DataTest.WHOLE :
        // WHOLE compares the full value as it is, without stripping trailing spaces.
        if (Check.compare(messageEditingAndValidationUserExits,
                          value,
                          literal,
                          iTest,
                          iBy))
        {
          return new Result(id,
                            reference);
        }
  
        Object[] errorValues2 = {displayReference,
                                 messageEditingAndValidationUserExits.getTestAsLiteral(iTest),
                                 literal};
  
        return new Result(id,
                          reference,
                          ValidationMessages.ERROR_LITERAL_3,
                          errorValues2);
  
      case DataTest.ANY :
        // If iCurrentPosition is at or past the end, data stays empty, so a non-empty literal is
        // not found.
        String data = "";
        
        if (iCurrentPosition < value.length())
        {
          data = value.substring(iCurrentPosition, value.length());
        }
        
        if (data.indexOf(literal) >= 0)
        {
          // A literal that is found fails only under iTest 1; every other iTest passes.
          if (iTest == 1)
          {
            Object[] errorValues3 = {displayReference,
                                     literal};

            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_MUST_NOT_CONTAIN_LITERAL_2,
                              errorValues3);
          }
          
          return new Result(id,
                            reference);
        }

        // A literal that is not found fails only under iTest 0. For example, iTest 1 passes here
        // because the forbidden literal is absent.
        if (iTest != 0)
        {
          return new Result(id,
                            reference);
        }

        Object[] errorValues4 = {displayReference,
                                 literal};

        return new Result(id,
                          reference,
                          ValidationMessages.ERROR_MUST_CONTAIN_LITERAL_2,
                          errorValues4);
  
      // An iWhat outside the three known values is treated as a pass.
      default :
        return new Result(id,
                          reference);
    }
  }
}
