/*
 * Validates the value as an IBAN in three stages, each run only if the previous one passed. First,
 * the value must be at least 5 characters with digits in positions 2 and 3. Second, the first two
 * characters must be a known country code when the table is loaded, or upper-case letters
 * otherwise. Third, a mod-97 checksum over the rearranged string must equal 1. check always reads
 * the whole value as given, whatever iWhat is, with no stripping of spaces. Any failure gives
 * ERROR_INVALID_IBAN_1.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class IbanTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;

  public IbanTest(int iWhat,
                  int iStart,
                  int iEnd,
                  boolean fFromTheEnd)
  {
    super(iWhat,
          iStart,
          iEnd,
          fFromTheEnd,
          0);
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
    boolean fValid = true;

    // title is only passed as the output argument that getCountryCodeDetails expects.
    StringBuilder title = new StringBuilder();

    // Check check digits:
    if (value.length() < 5 ||
        !messageEditingAndValidationUserExits.characterSetCheck(value.substring(2, 4),
                                               "Numeric"))
    {
      // The length-of-5 guard here keeps the substring calls below in range.
      fValid = false;
    }
    
    // Check country code:
    if (fValid)
    {
      // With a loaded table the country must exist; without one, any two upper-case letters are
      // accepted.
      if (GetCountryCode.areCountryCodesLoaded(messageEditingAndValidationApi))
      {
        if (!GetCountryCode.getCountryCodeDetails(messageEditingAndValidationApi,
                                                  value.substring(0, 2),
                                                  title))
        {
          fValid = false;
        }
      } else
      {
        if (!messageEditingAndValidationUserExits.characterSetCheck(value.substring(0, 2),
                                                   "AlphabeticUpper"))
        {
          fValid = false;
        }
      }
    }

    if (fValid)
    {
      // Push characters 0 to 3 on to the end of the string:
      StringBuilder data = new StringBuilder((value.substring(4, value.length()) +
                                               value.substring(0, 4)).toUpperCase());

      // Character, replace A - Z with digits 10 to 35:
      if (!messageEditingAndValidationUserExits.characterSetCheck(data.toString(),
                                             "AlphaNumericMixed"))
      {
        // After upper-casing, any character outside the "AlphaNumericMixed" set, such as a space,
        // fails the IBAN before the checksum.
        fValid = false;
      } else
      {
        int i;
        char c;
        // The remainder is reduced mod 97 after every character, so it stays below 97 and the int
        // arithmetic cannot overflow on long values.
        int iRemainder = 0;
        int iValue;
        
        for (i=0 ; i<data.length() ; i++)
        {
          c = data.charAt(i);
  
          // A digit adds one decimal place, while a letter adds two: the extra multiply by 10
          // appends its value 10 to 35 as two digits. For example, a remainder of 50 followed by
          // 'A' gives 500 * 10 + 10 = 5010, and 5010 % 97 = 63.
          if (c >= '0' && c <= '9')
          {
            iValue = c - '0';
          } else
          {
            iRemainder *= 10;
            iValue = c - 'A' + 10;
          }
          
          iRemainder = iRemainder * 10 + iValue;
          iRemainder = iRemainder % 97;
        }
        
        // ISO 13616 requires the rearranged number mod 97 to equal 1 for valid check digits.
        if (iRemainder != 1)
        {
          fValid = false;
        }
      }
    }
    
    if (fValid)
    {
      return new Result(id,
                        reference);
    } else
    {
      Object[] errorValues = {displayReference};

      return new Result(id,
                        reference,
                        ValidationMessages.ERROR_INVALID_IBAN_1,
                        errorValues);
    }
  }
}
