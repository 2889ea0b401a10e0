/*
 * Checks a field value against a code word table that CodeWords.getCodeWordTable returns for the
 * configured file and table. An iTest of 0 requires a match, an iTest of 1 forbids one, and any
 * other iTest value never reports a match error. Tables that hold only the boolean spellings
 * "true", "1", "false" and "0" first have whitespace removed from the value. iWhat then decides
 * what is compared: a fixed slice from DataTest.getFixedData, the whole value without trailing
 * spaces, or a search for any code word anywhere in the value. A failed test returns a Result with
 * a ValidationMessages key and display arguments; otherwise a plain Result is returned.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.codeword.CodeWords;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class CodeWordTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;
  
  /**
   * Together, file and table name the code word table that is looked up on every check call.
   */
  private String file = null;
  private String table = null;
  
  public CodeWordTest(int iWhat,
                      int iStart,
                      int iEnd,
                      boolean fFromTheEnd,
                      int iTest,
                      String file,
                      String table)
  {
    super(iWhat,
          iStart,
          iEnd,
          fFromTheEnd,
          iTest);
    
    this.file = file;
    this.table = table;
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
    // The table is fetched on each call, so a check always uses whatever list getCodeWordTable
    // returns at that moment.
    List<CodeWord> list = CodeWords.getCodeWordTable(messageEditingAndValidationApi,
                                                     file,
                                                     table);
    
    // Boolean code word tables ignore whitespace in the value:
    if (list.size() == 2 || list.size() == 4)
    {
      // These flags record which of the four boolean spellings appear in the table; fOther marks
      // any other code.
      boolean fTrue = false;
      boolean fOne = false;
      boolean fFalse = false;
      boolean fZero = false;
      boolean fOther = false;
      
      // The loop stops at the first code outside the four spellings, because fOther alone already
      // rules out removing whitespace.
      for (int i=0 ; i<list.size() && !fOther ; i++)
      {
        CodeWord codeWord = list.get(i);
        
        String code = codeWord.getValue();
        
        if (code.equals("true"))
        {
          fTrue = true;
        } else
        {
          if (code.equals("1"))
          {
            fOne = true;
          } else
          {
            if (code.equals("false"))
            {
              fFalse = true;
            } else
            {
              if (code.equals("0"))
              {
                fZero = true;
              } else
              {
                fOther = true;
              }
            }
          }
        }
      }
      
      // Whitespace is removed for only three shapes: all four spellings, "true" and "1" alone, or
      // "false" and "0" alone. For example, {"true","false"} sets fTrue and fFalse but neither
      // fOne nor fZero, so no branch matches and the value is left as it is.
      if (!fOther)
      {
        if (fTrue && fOne && fFalse && fZero)
        {
          value = Check.removeWhitespace(value);
        } else
        {
          if (fTrue && fOne && !fFalse && !fZero)
          {
            value = Check.removeWhitespace(value);
          } else
          {
            if (!fTrue && !fOne && fFalse && fZero)
            {
              value = Check.removeWhitespace(value);
            }
          }
        }
      }
    }

    // An iWhat other than FIXED, WHOLE or ANY falls through to the plain success Result.
    switch(iWhat)
    {
      case DataTest.FIXED :
        StringBuilder start = new StringBuilder();
        StringBuilder end = new StringBuilder();
        
        // getFixedData appends the 1-based start and end columns to start and end, and the error
        // messages below use them.
        value = getFixedData(messageEditingAndValidationApi,
                             value,
                             iCurrentPosition,
                             start,
                             end);

        // The match is an exact, case-sensitive equals on the slice, and the slice may carry
        // padding spaces that getFixedData added.
        if (isCodeWordInList(value, list))
        {
          if (iTest == 1)
          {
            Object[] errorValues = {displayReference,
                                    start.toString(),
                                    end.toString()};
    
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_X_TO_Y_MUST_NOT_EQUAL_CODE_WORD_3,
                              errorValues);
          }
        } else
        {
          if (iTest == 0)
          {
            Object[] errorValues = {displayReference,
                                    start.toString(),
                                    end.toString()};
    
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_X_TO_Y_MUST_BE_CODE_WORD_3,
                              errorValues);
          }
        }
        
        break;
      case DataTest.WHOLE :
        // Only trailing spaces are stripped, not leading spaces or other whitespace, and the
        // stripped text is what gets matched.
        StringBuilder strippedData = new StringBuilder(value);
        
        while (strippedData.length() > 0 &&
               strippedData.charAt(strippedData.length() - 1) == ' ')
        {
          strippedData.deleteCharAt(strippedData.length() - 1);
        }

        if (isCodeWordInList(strippedData.toString(), list))
        {
          if (iTest == 1)
          {
            Object[] errorValues = {displayReference};
    
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_MUST_NOT_EQUAL_CODE_WORD_1,
                              errorValues);
          }
        } else
        {
          if (iTest == 0)
          {
            Object[] errorValues = {displayReference};
    
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_MUST_BE_A_CODE_WORD_1,
                              errorValues);
          }
        }

        // This line is reached only after the code word test has passed. For example, "ABC " under
        // iTest 0 with code "ABC" matches, yet it returns ERROR_TRAILING_BLANKS_1 instead of
        // success.
        if (strippedData.length() < value.length())
        {
          Object[] errorValues = {displayReference};

          return new Result(id,
                            reference,
                            ValidationMessages.ERROR_TRAILING_BLANKS_1,
                            errorValues);
        }

        break;
      case DataTest.ANY :
        // ANY searches the whole value with indexOf, ignoring iCurrentPosition, and stops at the
        // first code word it finds.
        boolean fCodeWordFound = false;
        
        for (int i=0 ; i<list.size() && ! fCodeWordFound ; i++)
        {
          CodeWord codeWord = list.get(i);
          
          if (value.indexOf(codeWord.getValue()) >= 0)
          {
            fCodeWordFound = true;
          }
        }
        
        if (fCodeWordFound)
        {
          if (iTest == 1)
          {
            Object[] errorValues = {displayReference};
    
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_MUST_NOT_CONTAIN_CODE_WORD_1,
                              errorValues);
          }
        } else
        {
          if (iTest == 0)
          {
            Object[] errorValues = {displayReference};
    
            return new Result(id,
                              reference,
                              ValidationMessages.ERROR_MUST_CONTAIN_CODE_WORD_1,
                              errorValues);
          }
        }

        break;
    }

    return new Result(id,
                      reference);
  }
  
  public String getFile()
  {
    return file;
  }

  public String getTable()
  {
    return table;
  }
  
  /**
   * A linear scan with String.equals; an empty list gives false.
   */
  private boolean isCodeWordInList(String value, List<CodeWord> list)
  {
    for (int i=0 ; i<list.size() ; i++)
    {
      CodeWord codeWord = list.get(i);
      
      if (value.equals(codeWord.getValue()))
      {
        return true;
      }
    }
    
    return false;
  }
}
